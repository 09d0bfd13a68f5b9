/*
 * Carries one meeting's details as strings, with getters and setters that pass values through
 * unchanged. The header comment names the first group of fields; the others, such as EndDate,
 * Guest, mdate, the Yqd and Wqd values, YqdTime and AccountList, sit beside them with the same
 * plain accessors. Fields whose names end in List are typed String, so splitting them into items
 * is left to callers.
 */
package com.lansanix.publicoa.bean;

import java.io.Serializable;

/**
 1： 会议ID,
 2： 开始日期,
 3： 会议名称,
 4： 会议地点,
 5： 会议内容,
 6： 参加人员 字段,
 7： 会议状态 字段,
 8： 用户名(创建者),
 9： 会议标题，
 10：是否阅读的头像列表
 */

public class MeetingBean implements Serializable {
    /**
     * MeetingName and MeetingTitle are separate fields with separate setters; nothing here copies
     * one into the other.
     */
    private String MeetingID ;
    private String StartDate ;
    private String MeetingName ;
    private String Ads ;
    private String ScheduleContent ;
    private String Participant ;
    private String Mstate ;
    private String CreateUserName ;
    private String MeetingTitle ;
    /**
     * mdate, StartDate and EndDate are three independent strings, and no check keeps EndDate after
     * StartDate.
     */
    private String mdate ;
    private String Guest ;
    private String EndDate ;
    /**
     * HeadIconList, YqdHeadIconList and WqdHeadIconList are independent, so setting the Yqd and
     * Wqd values does not rebuild HeadIconList.
     */
    private String HeadIconList ;
    private String YqdHeadIconList ;
    private String WqdHeadIconList ;
    /**
     * YqdParticipant and WqdParticipant are kept apart from Participant in the same way, and each
     * must be set on its own.
     */
    private String YqdParticipant ;
    private String WqdParticipant ;

    public String getYqdTime() {
        return YqdTime;
    }

    public void setYqdTime(String yqdTime) {
        YqdTime = yqdTime;
    }

    /**
     * Declared between methods; the accessors above still reach it because Java resolves a field
     * anywhere in the class body.
     */
    private String YqdTime ;

    public String getAccountList() {
        return AccountList;
    }

    public void setAccountList(String accountList) {
        AccountList = accountList;
    }

    /**
     * Like YqdTime, this field starts null and changes only through setAccountList.
     */
    private String AccountList ;

    public String getMeetingID() {
        return MeetingID;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public String getMeetingTitle() {
        return MeetingTitle;
    }

    public void setMeetingTitle(String meetingTitle) {
        MeetingTitle = meetingTitle;
    }

    public String getMeetingName() {
        return MeetingName;
    }

    public void setMeetingName(String meetingName) {
        MeetingName = meetingName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getMstate() {
        return Mstate;
    }

    public void setMstate(String mstate) {
        Mstate = mstate;
    }

    public String getMdate() {
        return mdate;
    }

    public void setMdate(String mdate) {
        // The parameter shadows the field here, so this.mdate is what writes the field.
        this.mdate = mdate;
    }

    public String getAds() {
        return Ads;
    }

    public void setAds(String ads) {
        Ads = ads;
    }

    public String getParticipant() {
        return Participant;
    }

    public void setParticipant(String participant) {
        Participant = participant;
    }

    public String getGuest() {
        return Guest;
    }

    public void setGuest(String guest) {
        Guest = guest;
    }

    public String getScheduleContent() {
        return ScheduleContent;
    }

    public void setScheduleContent(String scheduleContent) {
        ScheduleContent = scheduleContent;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }


    public String getHeadIconList() {
        return HeadIconList;
    }

    public void setHeadIconList(String headIconList) {
        HeadIconList = headIconList;
    }
    public String getYqdHeadIconList() {
        return YqdHeadIconList;
    }

    public void setYqdHeadIconList(String yqdHeadIconList) {
        YqdHeadIconList = yqdHeadIconList;
    }

    public String getWqdHeadIconList() {
        return WqdHeadIconList;
    }

    public void setWqdHeadIconList(String wqdHeadIconList) {
        WqdHeadIconList = wqdHeadIconList;
    }

    public String getYqdParticipant() {
        return YqdParticipant;
    }

    public void setYqdParticipant(String yqdParticipant) {
        YqdParticipant = yqdParticipant;
    }

    public String getWqdParticipant() {
        return WqdParticipant;
    }

    public void setWqdParticipant(String wqdParticipant) {
        WqdParticipant = wqdParticipant;
    }
}
