/*
 * Holds one record as a mutable, Serializable JavaBean of String fields covering content, period,
 * writer, department, inputter, urgency and progress. Each setter stores its argument unchanged
 * and each getter returns it, with null for anything never set. No field is parsed or checked
 * against another.
 */
package com.lansanix.publicoa.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields. Changing any field
 * makes earlier serialized instances fail to deserialize with InvalidClassException.
 */
public class WeekBean implements Serializable{

	private String KeyID;
	private String InfoContent;
	/**
	 * StartDate and EndDate are text, and the class does not check that the start comes before the
	 * end. Comparing them as strings orders them correctly only when both use the same fixed-width
	 * format.
	 */
	private String StartDate;
	private String EndDate;
	private String Cycles;
	private String WriteName;
	private String WriteID;
	private String DepmentName;
	private String DepmentID;
	private String InputerID;
	private String Inputer;
	private String InputerDate;
	private String ISFalg;
	private String UrgentLevel;
	/**
	 * RateProgress is text, so "50" and "50%" are both accepted. Callers that compute with it must
	 * parse it and handle NumberFormatException.
	 */
	private String RateProgress;

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String keyID) {
		KeyID = keyID;
	}

	public String getInfoContent() {
		return InfoContent;
	}

	public void setInfoContent(String infoContent) {
		InfoContent = infoContent;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getCycles() {
		return Cycles;
	}

	public void setCycles(String cycles) {
		Cycles = cycles;
	}

	public String getWriteName() {
		return WriteName;
	}

	public void setWriteName(String writeName) {
		WriteName = writeName;
	}

	public String getWriteID() {
		return WriteID;
	}

	public void setWriteID(String writeID) {
		WriteID = writeID;
	}

	public String getDepmentName() {
		return DepmentName;
	}

	public void setDepmentName(String depmentName) {
		DepmentName = depmentName;
	}

	public String getDepmentID() {
		return DepmentID;
	}

	public void setDepmentID(String depmentID) {
		DepmentID = depmentID;
	}

	public String getInputerID() {
		return InputerID;
	}

	public void setInputerID(String inputerID) {
		InputerID = inputerID;
	}

	public String getInputer() {
		return Inputer;
	}

	public void setInputer(String inputer) {
		Inputer = inputer;
	}

	public String getInputerDate() {
		return InputerDate;
	}

	public void setInputerDate(String inputerDate) {
		InputerDate = inputerDate;
	}

	/**
	 * getISFalg exposes the JavaBeans property "ISFalg" because its first two letters are
	 * uppercase.
	 */
	public String getISFalg() {
		return ISFalg;
	}

	public void setISFalg(String iSFalg) {
		ISFalg = iSFalg;
	}

	public String getUrgentLevel() {
		return UrgentLevel;
	}

	public void setUrgentLevel(String urgentLevel) {
		UrgentLevel = urgentLevel;
	}

	public String getRateProgress() {
		return RateProgress;
	}

	public void setRateProgress(String rateProgress) {
		RateProgress = rateProgress;
	}

}
