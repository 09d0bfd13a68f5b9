/*
 * Serializable user record that also serves as the process-wide current user. getInstance creates
 * an empty user on first use, and setInstance replaces it. Passing null to setInstance makes the
 * next getInstance call return a fresh empty user, so callers never receive null. The instance
 * lives only in a static field, so it is gone when the process dies and this class does not
 * restore it.
 */
package com.lansanix.publicoa.bean;

import java.io.Serializable;

/**
 * 当前登录用户：登录时由服务器 Base_User 的一行（fastjson）生成，字段名同该行的键
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed at 1, so a serialized copy can still be read back after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	private static UserInfo mInstance;

	private String UserId;
	private String RealName;
	private String DepartmentId;
	private String DepartmentName;
	private String HeadIcon;
	private String Gender;
	private String Birthday;
	/**
	 * 是否为续勤（用车申请中可填写车辆信息、车辆司机）
	 */
	private boolean Xuqin;

	/**
	 * 当前用户，未登录时为空的用户（不为 null）
	 */
	public static UserInfo getInstance() {
		// Building an empty user here, instead of returning null, lets callers read fields before
		// login; those fields then simply return null, and isXuqin returns false.
		if (mInstance == null) {
			mInstance = new UserInfo();
		}
		return mInstance;
	}

	public static void setInstance(UserInfo info) {
		mInstance = info;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getDepartmentId() {
		return DepartmentId;
	}

	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public boolean isXuqin() {
		return Xuqin;
	}

	public void setXuqin(boolean xuqin) {
		Xuqin = xuqin;
	}

	public String getHeadIcon() {
		return HeadIcon;
	}

	public void setHeadIcon(String headIcon) {
		HeadIcon = headIcon;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
}
