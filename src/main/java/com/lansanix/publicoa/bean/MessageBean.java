/*
 * Holds one message entry as plain strings, with each setter storing its argument as given and
 * each getter returning it, or null until it is set. There are no derived values and no checks.
 */
package com.lansanix.publicoa.bean;

/**
 * Shares several field names with CommisionBean, such as CustomName, MessageInfor, KeyID,
 * CoverPicUrl, PID and isFinish, but the two are separate types, so data moves between them only
 * by copying field by field.
 */
public class MessageBean {

    private String CTime;
    private String CustomName;
    private String TypeName;
    private String MessageInfor;
    /**
     * CTime and MTime are independent strings, and no ordering is kept between them.
     */
    private String MTime;
    private String Type;
    private String KeyID;
    private String CoverPicUrl;
    private String ActivityID;
    /**
     * ProcessSchemeid and processId are two separate fields; setting one does not touch the other.
     */
    private String ProcessSchemeid;
    private String processId;
    private String isFinish;
    private String PID;

    public String getCTime() {
        return CTime;
    }

    public void setCTime(String CTime) {
        this.CTime = CTime;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String customName) {
        CustomName = customName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getMessageInfor() {
        return MessageInfor;
    }

    public void setMessageInfor(String MessageInfor) {
        this.MessageInfor = MessageInfor;
    }

    public String getMTime() {
        return MTime;
    }

    public void setMTime(String MTime) {
        this.MTime = MTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String KeyID) {
        this.KeyID = KeyID;
    }

    public String getCoverPicUrl() {
        return CoverPicUrl;
    }

    public void setCoverPicUrl(String CoverPicUrl) {
        this.CoverPicUrl = CoverPicUrl;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getProcessSchemeid() {
        return ProcessSchemeid;
    }

    public void setProcessSchemeid(String ProcessSchemeid) {
        this.ProcessSchemeid = ProcessSchemeid;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    /**
     * Declared last, after the other accessors; its placement makes no difference, and it starts
     * null like every other field.
     */
    private String CreateUserName;

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }
}
