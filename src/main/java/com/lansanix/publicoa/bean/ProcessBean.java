/*
 * One labelled form field with its type, value and sort code, all stored as strings. Because
 * sortCode is text, ordering by it as a number needs a conversion in the code that sorts.
 */
package com.lansanix.publicoa.bean;

/**
 * 流程详情中的一个表单项（GetProcessSchemeEntityDetial 返回的数组中的一项）：名称、类型、填写的值
 */
public class ProcessBean {

    private String label;
    private String type;
    private String value;
    private String sortCode;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }
}
