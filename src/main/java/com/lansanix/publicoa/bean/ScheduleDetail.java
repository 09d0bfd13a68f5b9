/*
 * One schedule entry of a day: its id, start and end time, and text, all as raw strings. The times
 * are not parsed here, so formatting and comparing them is up to the callers.
 */
package com.lansanix.publicoa.bean;

/**
 * 某一天的一条日程（GetScheduleDetail 返回的 ScheduleDetail 数组中的一项）
 */
public class ScheduleDetail {

    private String SID;
    private String StartTime;
    private String EndTime;
    private String SInfor;

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getSInfor() {
        return SInfor;
    }

    public void setSInfor(String SInfor) {
        this.SInfor = SInfor;
    }
}
