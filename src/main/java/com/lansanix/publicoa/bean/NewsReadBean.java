/*
 * Carries one reader entry for a news item as plain String fields whose setters store values as
 * given and whose getters return them, with null until set. Unlike NewsBean it does not implement
 * Serializable, so writing it with ObjectOutputStream throws NotSerializableException.
 */
package com.lansanix.publicoa.bean;

public class NewsReadBean {
	private String UserId;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
	private String RealName;
	private String ReadTime;
	private String HeadIcon;
	private String DepartmentName;
	private String SortCode;
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getReadTime() {
		return ReadTime;
	}
	public void setReadTime(String readTime) {
		ReadTime = readTime;
	}
	public String getHeadIcon() {
		return HeadIcon;
	}
	public void setHeadIcon(String headIcon) {
		HeadIcon = headIcon;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
	public String getSortCode() {
		return SortCode;
	}
	public void setSortCode(String sortCode) {
		SortCode = sortCode;
	}
}
