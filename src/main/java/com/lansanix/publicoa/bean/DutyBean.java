/*
 * Plain holder for one duty record, with four string fields and a getter and setter for each. The
 * date is kept as text and is not parsed here, so formatting or comparing it is left to the code
 * that reads it.
 */
package com.lansanix.publicoa.bean;

/**
 * 一条值班记录（GetDutyRecordList 返回的数组中的一项）
 */
public class DutyBean {

    private String KeyId;
    private String DutyRecord;
    private String UserName;
    private String CreateDate;

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String KeyId) {
        this.KeyId = KeyId;
    }

    public String getDutyRecord() {
        return DutyRecord;
    }

    public void setDutyRecord(String DutyRecord) {
        this.DutyRecord = DutyRecord;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }
}
