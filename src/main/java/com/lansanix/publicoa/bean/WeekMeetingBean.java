/*
 * Holds one record of key, title, campus, release time and file URL as String fields with plain
 * accessors, each null until set.
 */
package com.lansanix.publicoa.bean;

public class WeekMeetingBean {

	private String KeyID;
	private String WMTitle;
	private String Campus;
	private String ReleaseTime;
	private String WMFileUrl;

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String keyID) {
		KeyID = keyID;
	}

	public String getWMTitle() {
		return WMTitle;
	}

	public void setWMTitle(String wMTitle) {
		WMTitle = wMTitle;
	}

	public String getCampus() {
		return Campus;
	}

	public void setCampus(String campus) {
		Campus = campus;
	}

	public String getWMFileUrl() {
		return WMFileUrl;
	}

	public void setWMFileUrl(String wMFileUrl) {
		WMFileUrl = wMFileUrl;
	}

	public String getReleaseTime() {
		return ReleaseTime;
	}

	/**
	 * Here the parameter has the same name as the field, so `this.` is required. Without it the
	 * assignment would set the parameter to itself and leave the field null.
	 */
	public void setReleaseTime(String ReleaseTime) {
		this.ReleaseTime = ReleaseTime;
	}

}
