/*
 * Mutable holder for one configurable form field, with every property kept as a String. It carries
 * display settings, a default value, a verify string, data-source and database lookup settings,
 * ids tying the field to its form, and a sort code. It has no logic of its own: getters return
 * exactly what the setters stored. Every field starts null, except type when the one-argument
 * constructor is used.
 */
package com.lansanix.publicoa.bean;

public class AbsentFormBean {

	/**
	 * Numeric-looking values such as height and sortCode are Strings too, so callers parse and
	 * check them; nothing here rejects bad text.
	 */
	private String ID;
	private String label;
	private String type;
	private String defaultValue;
	private String field;
	private String verify;
	private String height;

	private String fileformat;
	private String dataSource;
	private String dataItemCode;
	private String dbld;
	private String dbTable;
	private String dbFiledText;
	private String dbFiledValue;

	/**
	 * These fields start with a capital letter, and their setter parameters differ only in case,
	 * so each bare assignment writes the field.
	 */
	private String FiledID;
	private String dataItmeCodeId;
	private String FrmID;
	private String FrmName;
	private String FormSetMainID;

	private String sortCode;

	/**
	 * Fixes only the type; all other fields stay null until their setters run.
	 */
	public AbsentFormBean(String type) {
		this.type = type;
	}

	/**
	 * Leaves every field null, including type.
	 */
	public AbsentFormBean() {
		super();
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getFileformat() {
		return fileformat;
	}

	public void setFileformat(String fileformat) {
		this.fileformat = fileformat;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getDataItemCode() {
		return dataItemCode;
	}

	public void setDataItemCode(String dataItemCode) {
		this.dataItemCode = dataItemCode;
	}

	public String getDbld() {
		return dbld;
	}

	public void setDbld(String dbld) {
		this.dbld = dbld;
	}

	public String getDbTable() {
		return dbTable;
	}

	public void setDbTable(String dbTable) {
		this.dbTable = dbTable;
	}

	public String getDbFiledText() {
		return dbFiledText;
	}

	public void setDbFiledText(String dbFiledText) {
		this.dbFiledText = dbFiledText;
	}

	public String getDbFiledValue() {
		return dbFiledValue;
	}

	public void setDbFiledValue(String dbFiledValue) {
		this.dbFiledValue = dbFiledValue;
	}

	public String getFiledID() {
		return FiledID;
	}

	/**
	 * The parameter filedID is a separate name from the field FiledID, so this line stores into
	 * the field.
	 */
	public void setFiledID(String filedID) {
		FiledID = filedID;
	}

	public String getDataItmeCodeId() {
		return dataItmeCodeId;
	}

	public void setDataItmeCodeId(String dataItmeCodeId) {
		this.dataItmeCodeId = dataItmeCodeId;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getFrmID() {
		return FrmID;
	}

	public void setFrmID(String frmID) {
		FrmID = frmID;
	}

	public String getFrmName() {
		return FrmName;
	}

	public void setFrmName(String frmName) {
		FrmName = frmName;
	}

	/**
	 * The class does not override equals or hashCode, so two instances with identical values are
	 * still unequal and hash apart in sets and maps.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getFormSetMainID() {
		return FormSetMainID;
	}

	public void setFormSetMainID(String formSetMainID) {
		FormSetMainID = formSetMainID;
	}

}
