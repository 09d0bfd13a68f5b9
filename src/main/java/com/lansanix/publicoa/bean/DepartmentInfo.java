/*
 * Holds one department's name and members. The member list starts as an empty list rather than
 * null, so callers can iterate it without a check unless setUserList is passed null.
 */
package com.lansanix.publicoa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个部门及其人员（DepartmentList 数组中的一项）
 */
public class DepartmentInfo {

    private String DepartmentName;
    private List<UserList> UserList = new ArrayList<>();

    public DepartmentInfo() {
    }

    /**
     * 复制部门信息，人员列表为空（搜索时只放入匹配的人员）
     */
    public DepartmentInfo(DepartmentInfo info) {
        // Only the name is copied; the copy keeps its own new list, so adding matched people to it
        // never changes the source department's list.
        this.DepartmentName = info.DepartmentName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public List<UserList> getUserList() {
        return UserList;
    }

    public void setUserList(List<UserList> UserList) {
        this.UserList = UserList;
    }
}
