/*
 * Holds one news record as a mutable, Serializable JavaBean in which every field is a String,
 * including times, counters and marks, so no field is parsed, validated or defaulted. Each setter
 * stores its argument as passed and each getter returns it, and a field that was never set reads
 * as null. Fields are capitalised while setter parameters are lower-case, so each assignment
 * reaches the field without `this.`. No field depends on another, so setters may be called in any
 * order.
 */
package com.lansanix.publicoa.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and instances serialized
 * earlier then fail to deserialize with InvalidClassException.
 */
public class NewsBean implements Serializable{

	private String NewsId;
	private String CategoryID;
	private String Category;
	private String Category1;
	private String FullHead;
	private String FullHeadColor;
	private String BriefHead;
	private String SourceName;
	private String SourceAddress;
	private String CompileName;
	private String AuthorName;
	private String NewsContent;
	private String TypeId;
	private String Description;
	private String ReleaseTime;
	private String Keyword;
	/**
	 * SortCode is text, so ordering by it compares characters. "10".compareTo("9") is negative,
	 * which puts 10 before 9 unless the value is parsed first.
	 */
	private String SortCode;
	private String DeleteMark;
	private String EnabledMark;
	private String CreateDate;
	private String CreateUserId;
	private String CreateUserName;
	private String ModifyDate;
	private String ModifyUserId;
	private String ModifyUserName;
	private String TagWord;
	/**
	 * PV is a String, so any arithmetic on it needs parsing first. Integer.parseInt throws
	 * NumberFormatException on null or on text that is not digits.
	 */
	private String PV;
	private String ParentId;
	private String EnclosureUrl;
	private String ISCollection;
	private String IsRead;//是否已读
	
	
	public String getAuthorName() {
		return AuthorName;
	}
	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}
	public String getBriefHead() {
		return BriefHead;
	}
	public void setBriefHead(String briefHead) {
		BriefHead = briefHead;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}
	public String getCompileName() {
		return CompileName;
	}
	public void setCompileName(String compileName) {
		CompileName = compileName;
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
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getEnabledMark() {
		return EnabledMark;
	}
	public void setEnabledMark(String enabledMark) {
		EnabledMark = enabledMark;
	}
	public String getFullHead() {
		return FullHead;
	}
	public void setFullHead(String fullHead) {
		FullHead = fullHead;
	}
	public String getFullHeadColor() {
		return FullHeadColor;
	}
	public void setFullHeadColor(String fullHeadColor) {
		FullHeadColor = fullHeadColor;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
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
	public String getNewsContent() {
		return NewsContent;
	}
	public void setNewsContent(String newsContent) {
		NewsContent = newsContent;
	}
	public String getNewsId() {
		return NewsId;
	}
	public void setNewsId(String newsId) {
		NewsId = newsId;
	}
	public String getParentId() {
		return ParentId;
	}
	public void setParentId(String parentId) {
		ParentId = parentId;
	}
	/**
	 * Under JavaBeans naming rules, getPV exposes the property "PV" rather than "pV" because its
	 * first two letters are uppercase, while getNewsId exposes "newsId".
	 */
	public String getPV() {
		return PV;
	}
	public void setPV(String pV) {
		PV = pV;
	}
	public String getReleaseTime() {
		return ReleaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	public String getSortCode() {
		return SortCode;
	}
	public void setSortCode(String sortCode) {
		SortCode = sortCode;
	}
	public String getSourceAddress() {
		return SourceAddress;
	}
	public void setSourceAddress(String sourceAddress) {
		SourceAddress = sourceAddress;
	}
	public String getSourceName() {
		return SourceName;
	}
	public void setSourceName(String sourceName) {
		SourceName = sourceName;
	}
	public String getTagWord() {
		return TagWord;
	}
	public void setTagWord(String tagWord) {
		TagWord = tagWord;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	/**
	 * Returns the stored flag text exactly as set; the class gives no meaning to particular
	 * values.
	 */
	public String getIsRead() {
		return IsRead;
	}
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	public String getEnclosureUrl() {
		return EnclosureUrl;
	}
	public void setEnclosureUrl(String enclosureUrl) {
		EnclosureUrl = enclosureUrl;
	}
	/**
	 * getISCollection likewise maps to the property "ISCollection" and keeps its uppercase start.
	 */
	public String getISCollection() {
		return ISCollection;
	}
	public void setISCollection(String iSCollection) {
		ISCollection = iSCollection;
	}
	public String getCategory1() {
		return Category1;
	}
	public void setCategory1(String category1) {
		Category1 = category1;
	}
	
	

}
