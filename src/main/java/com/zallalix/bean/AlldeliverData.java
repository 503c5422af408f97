/*
 * Has no fields or methods, only a serialVersionUID, so instances carry no data.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class AlldeliverData implements Serializable{

	private static final long serialVersionUID = -697054620215252619L;

}
