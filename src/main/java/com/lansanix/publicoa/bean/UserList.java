/*
 * One person in a department: id, display name and the ISCheck flag. ISCheck is an int and stays 0
 * when the reply does not set it.
 */
package com.lansanix.publicoa.bean;

/**
 * 部门中的一个人员；ISCheck 为 1 时默认选中
 */
public class UserList {

    private String UserId;
    private String RealName;
    private int ISCheck;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public int getISCheck() {
        return ISCheck;
    }

    public void setISCheck(int ISCheck) {
        this.ISCheck = ISCheck;
    }
}
