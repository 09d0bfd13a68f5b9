/*
 * Carries a flat set of workflow-item values, all held as strings, with plain get and set pairs
 * and no other behaviour. Each setter stores its argument unchanged with no check, so null, empty
 * or malformed text passes straight through. Each getter returns null until its setter has run,
 * because no constructor or initializer assigns anything. Dates, flags, levels and counts are all
 * kept as text, so any comparison or arithmetic on them needs parsing by the caller. Implementing
 * Serializable lets instances be written whole with Java serialization, and that covers every
 * field since all of them are String.
 */
package com.lansanix.publicoa.bean;

import java.io.Serializable;

/**
 * Every field is private and non-final, so an instance stays mutable after it is handed out, and
 * nothing guards against one thread setting a field while another reads it.
 */
public class CommisionBean implements Serializable {
    /**
     * Field names keep their upper-case first letter, and each accessor is get or set followed by
     * that name, so getId reads Id and getFrmId reads FrmId.
     */
    private String Id;
    private String FrmId;
    private String Code;
    private String CustomName;
    private String ActivityId;
    private String ActivityName;
    private String ActivityType;
    private String ProcessSchemeId;
    private String SchemeType;
    /**
     * SchemeType, SchemeTypeCheck and SchemeTypeName are three independent strings; nothing here
     * keeps them consistent, so setting one leaves the other two as they were.
     */
    private String SchemeTypeCheck;
    private String SchemeTypeName;
    private String MakerList;
    private String EnabledMark;
    private String CreateDate;
    private String CreateUserId;
    private String CreateUserName;
    /**
     * isFinish, FinishName and isFinishName are also stored separately; changing isFinish updates
     * neither of the name fields.
     */
    private String isFinish;
    private String FinishName;
    private String Description;
    /**
     * wfLevel, fLevelName and wfLevelName are likewise independent, and a caller that changes one
     * must set the others itself if they should agree.
     */
    private String wfLevel;
    private String fLevelName;
    private String NowCreateUserId;
    private String RealName;
    private String HeadIcon;
    private String wfLevelName;
    private String KeyID;
    private String PID;
    private String isFinishName;
    /**
     * Declared here, but its accessors sit at the end of the class; the order of fields and
     * methods has no effect in Java.
     */
    private String ISreadNum;
    private String gmid;
    private String SchemeName;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFrmId() {
        return FrmId;
    }

    /**
     * Assigns through the bare field name because the parameter is spelled frmId, which does not
     * shadow FrmId.
     */
    public void setFrmId(String frmId) {
        FrmId = frmId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String CustomName) {
        this.CustomName = CustomName;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String ActivityType) {
        this.ActivityType = ActivityType;
    }

    public String getProcessSchemeId() {
        return ProcessSchemeId;
    }

    public void setProcessSchemeId(String ProcessSchemeId) {
        this.ProcessSchemeId = ProcessSchemeId;
    }

    public String getSchemeType() {
        return SchemeType;
    }

    public void setSchemeType(String SchemeType) {
        this.SchemeType = SchemeType;
    }

    public String getSchemeTypeCheck() {
        return SchemeTypeCheck;
    }

    public void setSchemeTypeCheck(String SchemeTypeCheck) {
        this.SchemeTypeCheck = SchemeTypeCheck;
    }

    public String getSchemeTypeName() {
        return SchemeTypeName;
    }

    public void setSchemeTypeName(String SchemeTypeName) {
        this.SchemeTypeName = SchemeTypeName;
    }

    public String getMakerList() {
        return MakerList;
    }

    public void setMakerList(String MakerList) {
        this.MakerList = MakerList;
    }

    public String getEnabledMark() {
        return EnabledMark;
    }

    public void setEnabledMark(String EnabledMark) {
        this.EnabledMark = EnabledMark;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getFinishName() {
        return FinishName;
    }

    public void setFinishName(String FinishName) {
        this.FinishName = FinishName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getWfLevel() {
        return wfLevel;
    }

    public void setWfLevel(String wfLevel) {
        this.wfLevel = wfLevel;
    }

    /**
     * Reads fLevelName, which is a different field from wfLevelName; getWfLevelName further down
     * reads that other field.
     */
    public String getFLevelName() {
        return fLevelName;
    }

    public void setFLevelName(String fLevelName) {
        this.fLevelName = fLevelName;
    }

    public String getNowCreateUserId() {
        return NowCreateUserId;
    }

    public void setNowCreateUserId(String NowCreateUserId) {
        this.NowCreateUserId = NowCreateUserId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getHeadIcon() {
        return HeadIcon;
    }

    public void setHeadIcon(String HeadIcon) {
        this.HeadIcon = HeadIcon;
    }

    public String getWfLevelName() {
        return wfLevelName;
    }

    public void setWfLevelName(String wfLevelName) {
        this.wfLevelName = wfLevelName;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String KeyID) {
        this.KeyID = KeyID;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getIsFinishName() {
        return isFinishName;
    }

    public void setIsFinishName(String isFinishName) {
        this.isFinishName = isFinishName;
    }


    public String getGmid() {
        return gmid;
    }

    public void setGmid(String gmid) {
        this.gmid = gmid;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    /**
     * The lower-case parameter schemeName does not shadow SchemeName, so the plain assignment
     * writes the field without needing this.
     */
    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }


    /**
     * These two fields are declared after the accessors above, which Java allows anywhere in the
     * class body; they start null like the rest.
     */
    private String CoverPicUrl;
    private String MessageInfor;

    public String getCoverPicUrl() {
        return CoverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        CoverPicUrl = coverPicUrl;
    }

    public String getMessageInfor() {
        return MessageInfor;
    }

    public void setMessageInfor(String messageInfor) {
        MessageInfor = messageInfor;
    }
    /**
     * Returns the field declared near the top of the class; it stays null until setISreadNum runs.
     */
    public String getISreadNum() {
        return ISreadNum;
    }

    public void setISreadNum(String ISreadNum) {
        this.ISreadNum = ISreadNum;
    }

}
