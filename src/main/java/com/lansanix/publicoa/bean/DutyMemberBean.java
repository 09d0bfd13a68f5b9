/*
 * Models a person with contact details and a nested list of further people, where each list entry
 * reuses the same shape with C-prefixed field names. Callers read the top-level values directly
 * and walk getMemberList for the entries. The list is stored and returned by reference, so a
 * change made through either the caller's list or the bean's list shows in both.
 */
package com.lansanix.publicoa.bean;

import java.util.List;

/**
 * All fields start null, and MemberList is never created here, so a caller iterating getMemberList
 * must handle null until setMemberList has been called.
 */
public class DutyMemberBean {

    private String UserID;
    private String RealName;
    private String HeadIcon;
    private String Telephone;
    private List<MemberListBean> MemberList;
    private String TypeName;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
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

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public List<MemberListBean> getMemberList() {
        return MemberList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later adds or removes on that list
     * change this bean's member list.
     */
    public void setMemberList(List<MemberListBean> MemberList) {
        this.MemberList = MemberList;
    }

    /**
     * Declared static, so entries can be created without an outer DutyMemberBean instance, and a
     * list of them can be built on its own before it is passed to setMemberList.
     */
    public static class MemberListBean {

        /**
         * Each C field mirrors the outer field of the same name without the C, but the two sets
         * are independent; nothing copies values between an entry and its parent.
         */
        private String CUserID;
        private String CRealName;
        private String CHeadIcon;
        private String CTelephone;
        private String CTypeName;

        public String getCTypeName() {
            return CTypeName;
        }

        public void setCTypeName(String CTypeName) {
            this.CTypeName = CTypeName;
        }

        public String getCUserID() {
            return CUserID;
        }

        public void setCUserID(String CUserID) {
            this.CUserID = CUserID;
        }

        public String getCRealName() {
            return CRealName;
        }

        public void setCRealName(String CRealName) {
            this.CRealName = CRealName;
        }

        public String getCHeadIcon() {
            return CHeadIcon;
        }

        public void setCHeadIcon(String CHeadIcon) {
            this.CHeadIcon = CHeadIcon;
        }

        public String getCTelephone() {
            return CTelephone;
        }

        public void setCTelephone(String CTelephone) {
            this.CTelephone = CTelephone;
        }
    }
}
