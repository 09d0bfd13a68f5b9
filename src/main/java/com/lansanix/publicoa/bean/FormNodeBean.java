/*
 * Holds one form node record as thirteen string values with matching get and set pairs and no
 * other behaviour. Values go in and come out unchanged, null included. Every field is null until
 * it is set, because no constructor or initializer assigns anything.
 */
package com.lansanix.publicoa.bean;

public class FormNodeBean {

    private String ID;
    private String Content;
    private String CreateUserName;
    private String CreateDate;
    private String FinishName;
    private String DepmentName;
    private String HeadIcon;
    private String ManagerId;
    private String NodeID;
    /**
     * IsIndex is text, not a boolean, so any test on it is a string comparison made by the caller,
     * and a null value must be handled there.
     */
    private String IsIndex;
    private String ISCustom;
    /**
     * CheckState holds whatever string was set; no set of allowed values is enforced here.
     */
    private String CheckState;
    private String HandSignImg;

    public String getID() {
        return ID;
    }

    /**
     * The parameter and the field share the name ID, so this.ID is needed; without it the
     * assignment would write the parameter to itself and the field would stay null.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDepmentName() {
        return DepmentName;
    }

    public void setDepmentName(String DepmentName) {
        this.DepmentName = DepmentName;
    }

    public String getHeadIcon() {
        return HeadIcon;
    }

    public void setHeadIcon(String HeadIcon) {
        this.HeadIcon = HeadIcon;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getFinishName() {
        return FinishName;
    }

    public void setFinishName(String FinishName) {
        this.FinishName = FinishName;
    }

    public String getManagerId() {
        return ManagerId;
    }

    public void setManagerId(String ManagerId) {
        this.ManagerId = ManagerId;
    }

    public String getCheckState() {
        return CheckState;
    }

    public void setCheckState(String CheckState) {
        this.CheckState = CheckState;
    }

    public String getHandSignImg() {
        return HandSignImg;
    }

    public void setHandSignImg(String HandSignImg) {
        this.HandSignImg = HandSignImg;
    }

    public String getNodeID() {
        return NodeID;
    }

    public void setNodeID(String NodeID) {
        this.NodeID = NodeID;
    }

    public String getIsIndex() {
        return IsIndex;
    }

    public void setIsIndex(String IsIndex) {
        this.IsIndex = IsIndex;
    }

    public String getISCustom() {
        return ISCustom;
    }

    public void setISCustom(String ISCustom) {
        this.ISCustom = ISCustom;
    }
}
