/*
 * Holds one check record as strings plus a list of names, and fixes the fastjson key names for
 * most of its properties. The @JSONField annotations sit on the getters, so they decide the key
 * each annotated property gets when fastjson writes the bean, keeping the capitalized spelling of
 * the field. Setters store what they are given with no checking, and every value starts null.
 */
package com.lansanix.publicoa.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shares twelve fields with FormNodeBean and adds ISEndCheck, NextStepUserIDs, CheckPeopleIDs and
 * CheckPeopleNames; the two classes are unrelated types, so moving a record between them means
 * copying field by field.
 */
public class FormCheckBean implements Serializable {

    private String Content;
    private String CreateUserName;
    private String CreateDate;
    private String FinishName;
    private String DepmentName;
    private String HeadIcon;
    private String NodeID;
    private String CheckState;
    private String ManagerId;
    private String ISCustom;
    private String HandSignImg;
    private String ISEndCheck;
    private String ID;
    private String NextStepUserIDs;
    /**
     * CheckPeopleIDs is a single string while CheckPeopleNames is a list; nothing here ties their
     * counts or order together.
     */
    private String CheckPeopleIDs;
    /**
     * Typed as ArrayList rather than List, so a caller of setCheckPeopleNames has to pass that
     * concrete class.
     */
    private ArrayList<String> CheckPeopleNames;

    public String getNextStepUserIDs() {
        return NextStepUserIDs;
    }

    public void setNextStepUserIDs(String nextStepUserIDs) {
        NextStepUserIDs = nextStepUserIDs;
    }

    public String getISCustom() {
        return ISCustom;
    }

    public void setISCustom(String ISCustom) {
        this.ISCustom = ISCustom;
    }
    @JSONField(name ="CheckPeopleIDs" )
    public String getCheckPeopleIDs() {
        return CheckPeopleIDs;
    }

    public void setCheckPeopleIDs(String checkPeopleIDs) {
        CheckPeopleIDs = checkPeopleIDs;
    }
    /**
     * Returns the stored list itself, not a copy, so a caller that adds to or clears it changes
     * this record.
     */
    @JSONField(name ="CheckPeopleNames" )
    public ArrayList<String> getCheckPeopleNames() {
        return CheckPeopleNames;
    }

    public void setCheckPeopleNames(ArrayList<String> checkPeopleNames) {
        CheckPeopleNames = checkPeopleNames;
    }

    @JSONField(name = "CheckState")
    public String getCheckState() {
        return CheckState;
    }

    public void setCheckState(String checkState) {
        CheckState = checkState;
    }
    @JSONField(name = "ManagerId")
    public String getManagerId() {
        return ManagerId;
    }

    public void setManagerId(String managerId) {
        ManagerId = managerId;
    }
    @JSONField(name = "ID")
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @JSONField(name ="HeadIcon" )
    public String getHeadIcon() {
        return HeadIcon;
    }

    public void setHeadIcon(String HeadIcon) {
        this.HeadIcon = HeadIcon;
    }

    @JSONField(name ="Content" )
    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
    @JSONField(name ="CreateUserName" )
    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    @JSONField(name ="CreateDate" )
    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }
    @JSONField(name ="FinishName" )
    public String getFinishName() {
        return FinishName;
    }

    public void setFinishName(String FinishName) {
        this.FinishName = FinishName;
    }

    @JSONField(name ="DepmentName" )
    public String getDepmentName() {
        return DepmentName;
    }

    public void setDepmentName(String DepmentName) {
        this.DepmentName = DepmentName;
    }

    @JSONField(name ="HandSignImg" )
    public String getHandSignImg() {
        return HandSignImg;
    }

    public void setHandSignImg(String handSignImg) {
        HandSignImg = handSignImg;
    }

    @JSONField(name ="NodeID" )
    public String getNodeID() {
        return NodeID;
    }

    public void setNodeID(String NodeID) {
        this.NodeID = NodeID;
    }

    @JSONField(name ="ISEndCheck" )
    public String getISEndCheck() {
        return ISEndCheck;
    }

    public void setISEndCheck(String ISEndCheck) {
        this.ISEndCheck = ISEndCheck;
    }
}
