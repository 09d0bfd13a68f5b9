/*
 * Carries the two ids and the scheme code and name of one form as strings, with a getter and
 * setter per field. Nothing is checked or derived here, and any field that is never set stays
 * null.
 */
package com.lansanix.publicoa.bean;

/**
 * 我的办公中的一个表单（Form_Module 数组中的一项）
 */
public class FormBean {

    private String KeyID;
    private String FrmID;
    private String SchemeCode;
    private String SchemeName;

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String KeyID) {
        this.KeyID = KeyID;
    }

    public String getFrmID() {
        return FrmID;
    }

    public void setFrmID(String FrmID) {
        this.FrmID = FrmID;
    }

    public String getSchemeCode() {
        return SchemeCode;
    }

    public void setSchemeCode(String SchemeCode) {
        this.SchemeCode = SchemeCode;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String SchemeName) {
        this.SchemeName = SchemeName;
    }
}
