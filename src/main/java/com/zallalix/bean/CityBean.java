/*
 * Has no fields or methods beyond its serialVersionUID, so it carries no data.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class CityBean implements Serializable{

	private static final long serialVersionUID = 2056287204430278850L;

}
