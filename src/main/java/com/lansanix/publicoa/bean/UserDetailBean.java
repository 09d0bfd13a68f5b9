/*
 * Holds one user's account, profile, organisation, login and audit details as a mutable JavaBean
 * in which every field is a String. Setters store values as passed and getters return them, so
 * nothing is validated, parsed or defaulted, and unset fields read as null. The fields are
 * independent, so any subset may be filled in any order. The class does not implement
 * Serializable, so writing an instance with ObjectOutputStream throws NotSerializableException.
 */
package com.lansanix.publicoa.bean;

public class UserDetailBean {

	/**
	 * Ids are opaque strings here, and no format or uniqueness is checked. The class does not
	 * override equals or hashCode, so two beans holding the same UserId are still unequal under
	 * equals.
	 */
	private String UserId;
	private String Account;
	private String RealName;
	private String NickName;
	private String FullName;
	private String HeadIcon;
	private String Mobile;
	private String Gender;
	private String OpenId;

	private String WorkGroupId;
	private String OrganizeId;
	private String DepartmentId;
	private String RoleId;
	private String DutyId;
	private String PostId;
	private String PostName;
	/**
	 * Password and Secretkey are plain String fields; the setter keeps the exact value passed and
	 * the getter hands it back unchanged.
	 */
	private String Password;
	private String Secretkey;
	private String Birthday;
	private String SecurityLevel;
	private String OICQ;
	private String WeChat;
	private String MSN;
	private String Email;
	private String Telephone;
	private String Question;
	private String AnswerQuestion;
	private String CheckOnLine;
	/**
	 * AllowStartTime/AllowEndTime and LockStartDate/LockEndDate are held as text, so any range
	 * check needs both ends parsed. The class does not enforce that a start comes before its end.
	 */
	private String AllowStartTime;
	private String AllowEndTime;
	private String LockStartDate;
	private String LockEndDate;
	/**
	 * As text, "10" sorts before "9", so parse this value before relying on numeric order.
	 */
	private String SortCode;
	private String DeleteMark;
	private String EnabledMark;
	private String EnCode;
	private String Description;
	private String CreateDate;
	private String CreateUserId;
	private String CreateUserName;
	private String ModifyDate;
	private String ModifyUserId;
	private String ModifyUserName;
	/**
	 * LogOnCount is text, so incrementing it needs Integer.parseInt, which throws
	 * NumberFormatException on null or non-digit values, followed by String.valueOf to store the
	 * result back.
	 */
	private String LogOnCount;
	private String PreviousVisit;
	private String LastVisit;
	private String UserOnLine;
	private String QuickQuery;
	private String SimpleSpelling;
	private String DutyName;
	/**
	 * Manager and ManagerId are set separately, so nothing keeps the name in step with the id.
	 */
	private String Manager;
	private String ManagerId;
	private String FirstVisit;
	
	
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getAccount() {
		return Account;
	}
	public void setAccount(String account) {
		Account = account;
	}
	public String getAllowEndTime() {
		return AllowEndTime;
	}
	public void setAllowEndTime(String allowEndTime) {
		AllowEndTime = allowEndTime;
	}
	public String getAllowStartTime() {
		return AllowStartTime;
	}
	public void setAllowStartTime(String allowStartTime) {
		AllowStartTime = allowStartTime;
	}
	public String getAnswerQuestion() {
		return AnswerQuestion;
	}
	public void setAnswerQuestion(String answerQuestion) {
		AnswerQuestion = answerQuestion;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getCheckOnLine() {
		return CheckOnLine;
	}
	public void setCheckOnLine(String checkOnLine) {
		CheckOnLine = checkOnLine;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getCreateUserId() {
		return CreateUserId;
	}
	public void setCreateUserId(String createUserId) {
		CreateUserId = createUserId;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	public String getDeleteMark() {
		return DeleteMark;
	}
	public void setDeleteMark(String deleteMark) {
		DeleteMark = deleteMark;
	}
	public String getDepartmentId() {
		return DepartmentId;
	}
	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getDutyId() {
		return DutyId;
	}
	public void setDutyId(String dutyId) {
		DutyId = dutyId;
	}
	public String getDutyName() {
		return DutyName;
	}
	public void setDutyName(String dutyName) {
		DutyName = dutyName;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getEnabledMark() {
		return EnabledMark;
	}
	public void setEnabledMark(String enabledMark) {
		EnabledMark = enabledMark;
	}
	public String getEnCode() {
		return EnCode;
	}
	public void setEnCode(String enCode) {
		EnCode = enCode;
	}
	/**
	 * FirstVisit, PreviousVisit and LastVisit are separate text fields. Nothing moves LastVisit
	 * into PreviousVisit when a new visit is stored, so a caller that updates them must do so
	 * itself.
	 */
	public String getFirstVisit() {
		return FirstVisit;
	}
	public void setFirstVisit(String firstVisit) {
		FirstVisit = firstVisit;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getHeadIcon() {
		return HeadIcon;
	}
	public void setHeadIcon(String headIcon) {
		HeadIcon = headIcon;
	}
	public String getLastVisit() {
		return LastVisit;
	}
	public void setLastVisit(String lastVisit) {
		LastVisit = lastVisit;
	}
	public String getLockEndDate() {
		return LockEndDate;
	}
	public void setLockEndDate(String lockEndDate) {
		LockEndDate = lockEndDate;
	}
	public String getLockStartDate() {
		return LockStartDate;
	}
	public void setLockStartDate(String lockStartDate) {
		LockStartDate = lockStartDate;
	}
	public String getLogOnCount() {
		return LogOnCount;
	}
	public void setLogOnCount(String logOnCount) {
		LogOnCount = logOnCount;
	}
	public String getManager() {
		return Manager;
	}
	public void setManager(String manager) {
		Manager = manager;
	}
	public String getManagerId() {
		return ManagerId;
	}
	public void setManagerId(String managerId) {
		ManagerId = managerId;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getModifyDate() {
		return ModifyDate;
	}
	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}
	public String getModifyUserId() {
		return ModifyUserId;
	}
	public void setModifyUserId(String modifyUserId) {
		ModifyUserId = modifyUserId;
	}
	public String getModifyUserName() {
		return ModifyUserName;
	}
	public void setModifyUserName(String modifyUserName) {
		ModifyUserName = modifyUserName;
	}
	/**
	 * getMSN maps to the JavaBeans property "MSN" because its first two letters are uppercase;
	 * getOICQ likewise maps to "OICQ".
	 */
	public String getMSN() {
		return MSN;
	}
	public void setMSN(String mSN) {
		MSN = mSN;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getOICQ() {
		return OICQ;
	}
	public void setOICQ(String oICQ) {
		OICQ = oICQ;
	}
	public String getOpenId() {
		return OpenId;
	}
	public void setOpenId(String openId) {
		OpenId = openId;
	}
	public String getOrganizeId() {
		return OrganizeId;
	}
	public void setOrganizeId(String organizeId) {
		OrganizeId = organizeId;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getPostId() {
		return PostId;
	}
	public void setPostId(String postId) {
		PostId = postId;
	}
	public String getPostName() {
		return PostName;
	}
	public void setPostName(String postName) {
		PostName = postName;
	}
	public String getPreviousVisit() {
		return PreviousVisit;
	}
	public void setPreviousVisit(String previousVisit) {
		PreviousVisit = previousVisit;
	}
	public String getQuestion() {
		return Question;
	}
	public void setQuestion(String question) {
		Question = question;
	}
	public String getQuickQuery() {
		return QuickQuery;
	}
	public void setQuickQuery(String quickQuery) {
		QuickQuery = quickQuery;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getRoleId() {
		return RoleId;
	}
	public void setRoleId(String roleId) {
		RoleId = roleId;
	}
	/**
	 * The lower-case k in getSecretkey yields the property "secretkey", not "secretKey".
	 */
	public String getSecretkey() {
		return Secretkey;
	}
	public void setSecretkey(String secretkey) {
		Secretkey = secretkey;
	}
	public String getSecurityLevel() {
		return SecurityLevel;
	}
	public void setSecurityLevel(String securityLevel) {
		SecurityLevel = securityLevel;
	}
	public String getSimpleSpelling() {
		return SimpleSpelling;
	}
	public void setSimpleSpelling(String simpleSpelling) {
		SimpleSpelling = simpleSpelling;
	}
	public String getSortCode() {
		return SortCode;
	}
	public void setSortCode(String sortCode) {
		SortCode = sortCode;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getUserOnLine() {
		return UserOnLine;
	}
	public void setUserOnLine(String userOnLine) {
		UserOnLine = userOnLine;
	}
	public String getWeChat() {
		return WeChat;
	}
	public void setWeChat(String weChat) {
		WeChat = weChat;
	}
	public String getWorkGroupId() {
		return WorkGroupId;
	}
	public void setWorkGroupId(String workGroupId) {
		WorkGroupId = workGroupId;
	}
	/**
	 * FullName is set independently of RealName and NickName, so none of them is derived from
	 * another.
	 */
	public String getFullName() {
		return FullName;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	
	
}
