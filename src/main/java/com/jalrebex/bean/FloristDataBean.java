/*
 * Serializable data part wrapping a single nested business object. @JsonProperty ties it to the
 * JSON key busbase, so Jackson reads and writes that exact key.
 */
package com.jalrebex.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FloristDataBean implements Serializable {
	private static final long serialVersionUID = 6269450031972884690L;
	@JsonProperty("busbase")
	private FloristDataBase_Bean busbase;

	public FloristDataBase_Bean getBusbase() {
		return busbase;
	}

	public void setBusbase(FloristDataBase_Bean busbase) {
		this.busbase = busbase;
	}
}
