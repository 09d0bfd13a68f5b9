/*
 * Holds one option as three String fields, ID, KeyID and Value, each null until its setter stores
 * a value.
 */
package com.lansanix.publicoa.bean;

public class SelectBean {

	private String ID;
	private String KeyID;
	private String Value;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String keyID) {
		KeyID = keyID;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

}
