/*
 * Has no members besides serialVersionUID, so instances carry no data.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Product_details_parameterList implements Serializable{

	private static final long serialVersionUID = 385006997081323156L;

}
