/*
 * Declares no fields or methods, only a serialVersionUID for serialization.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Product_addedServiceList implements Serializable{

	private static final long serialVersionUID = 1344421471922969150L;

}
