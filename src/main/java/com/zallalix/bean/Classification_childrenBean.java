/*
 * Empty serializable class with a fixed version identifier and no fields.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Classification_childrenBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
}
