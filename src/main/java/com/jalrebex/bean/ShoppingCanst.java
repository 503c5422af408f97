/*
 * Holds one static, mutable channel list shared by the whole process; it is null until some code
 * assigns it.
 */
package com.jalrebex.bean;

import java.util.List;

public class ShoppingCanst {
	public static List<ChannelItem> list;
}
