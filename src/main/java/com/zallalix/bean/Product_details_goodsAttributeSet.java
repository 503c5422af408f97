/*
 * Serializable type with no fields or behavior beyond its serialVersionUID.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Product_details_goodsAttributeSet implements Serializable{

	private static final long serialVersionUID = -4490282839692666546L;

}
