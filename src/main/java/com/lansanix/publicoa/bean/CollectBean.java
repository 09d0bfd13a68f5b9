/*
 * Mutable holder for one collection record merged with the article it points to, held as String
 * fields with plain getters and setters. The first block describes the collection entry itself.
 * The block from NewsId onward describes the article, and names that repeat the first block carry
 * a 1 suffix so both copies can coexist in one object. Nothing is computed, checked or converted
 * here, and every field is null until its setter is called.
 */
package com.lansanix.publicoa.bean;

public class CollectBean {
	
	/**
	 * Every field is a String, including times, marks and counts, so callers parse these values
	 * themselves; null and empty text pass through unchanged.
	 */
	private String KeyID ;
	private String ArticleID ;
	private String CollectionUserID ;
	private String CollectionDataTime ;
	private String Type ;
	private String SortCode ;
	private String DeleteMark ;
	private String EnabledMark ;
	/**
	 * The creation and modification fields here belong to the collection entry; the article's
	 * copies are the 1-suffixed fields further down.
	 */
	private String CreateDate ;
	private String CreateUserId ;
	private String CreateUserName ;
	private String ModifyDate ;
	private String ModifyUserId ;
	private String ModifyUserName ;
	/**
	 * Fields from here on hold the referenced article's data next to the collection entry's.
	 */
	private String NewsId ;
	private String TypeId ;
	private String ParentId ;
	private String Category ;
	private String FullHead ;
	private String FullHeadColor ;
	private String BriefHead ;
	private String AuthorName ;
	private String CompileName ;
	private String TagWord ;
	private String Keyword ;
	private String SourceName ;
	private String SourceAddress ;
	private String NewsContent ;
	/**
	 * PV is a String like the rest, so reading it as a number needs parsing, which can fail on
	 * null or non-digit text.
	 */
	private String PV ;
	private String ReleaseTime ;
	private String EnclosureUrl ;
	/**
	 * Each 1-suffixed field is stored separately from its unsuffixed twin, so setting SortCode
	 * leaves SortCode1 unchanged, and the reverse holds too.
	 */
	private String SortCode1 ;
	private String DeleteMark1 ;
	private String EnabledMark1 ;
	private String Description ;
	private String CreateDate1 ;
	private String CreateUserId1 ;
	private String CreateUserName1 ;
	private String ModifyDate1 ;
	private String ModifyUserId1 ;
	private String ModifyUserName1 ;
	/**
	 * CategoryID and Participant have no unsuffixed twin; FullHead1 and Category1 pair with
	 * FullHead and Category above.
	 */
	private String CategoryID;
	private String Participant;
	private String FullHead1;
	private String Category1;
	
	/**
	 * Getter and setter names follow the JavaBean pattern, so introspection reports the property
	 * keyID for field KeyID.
	 */
	public String getKeyID() {
		return KeyID;
	}
	/**
	 * The parameter keyID differs from the field KeyID only in case, so no this prefix is needed;
	 * the same holds for every setter below.
	 */
	public void setKeyID(String keyID) {
		KeyID = keyID;
	}
	public String getArticleID() {
		return ArticleID;
	}
	public void setArticleID(String articleID) {
		ArticleID = articleID;
	}
	public String getCollectionUserID() {
		return CollectionUserID;
	}
	public void setCollectionUserID(String collectionUserID) {
		CollectionUserID = collectionUserID;
	}
	public String getCollectionDataTime() {
		return CollectionDataTime;
	}
	public void setCollectionDataTime(String collectionDataTime) {
		CollectionDataTime = collectionDataTime;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getSortCode() {
		return SortCode;
	}
	public void setSortCode(String sortCode) {
		SortCode = sortCode;
	}
	public String getDeleteMark() {
		return DeleteMark;
	}
	public void setDeleteMark(String deleteMark) {
		DeleteMark = deleteMark;
	}
	public String getEnabledMark() {
		return EnabledMark;
	}
	public void setEnabledMark(String enabledMark) {
		EnabledMark = enabledMark;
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
	public String getNewsId() {
		return NewsId;
	}
	public void setNewsId(String newsId) {
		NewsId = newsId;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	public String getParentId() {
		return ParentId;
	}
	public void setParentId(String parentId) {
		ParentId = parentId;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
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
	public String getBriefHead() {
		return BriefHead;
	}
	public void setBriefHead(String briefHead) {
		BriefHead = briefHead;
	}
	public String getAuthorName() {
		return AuthorName;
	}
	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}
	public String getCompileName() {
		return CompileName;
	}
	public void setCompileName(String compileName) {
		CompileName = compileName;
	}
	public String getTagWord() {
		return TagWord;
	}
	public void setTagWord(String tagWord) {
		TagWord = tagWord;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public String getSourceName() {
		return SourceName;
	}
	public void setSourceName(String sourceName) {
		SourceName = sourceName;
	}
	public String getSourceAddress() {
		return SourceAddress;
	}
	public void setSourceAddress(String sourceAddress) {
		SourceAddress = sourceAddress;
	}
	public String getNewsContent() {
		return NewsContent;
	}
	public void setNewsContent(String newsContent) {
		NewsContent = newsContent;
	}
	public String getPV() {
		return PV;
	}
	/**
	 * The parameter pV is a separate name from the field PV; the property seen through getPV stays
	 * PV, because names starting with two capitals are not lowercased.
	 */
	public void setPV(String pV) {
		PV = pV;
	}
	public String getReleaseTime() {
		return ReleaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	public String getEnclosureUrl() {
		return EnclosureUrl;
	}
	public void setEnclosureUrl(String enclosureUrl) {
		EnclosureUrl = enclosureUrl;
	}
	/**
	 * Each suffixed getter and setter works only on its own suffixed field and never falls back to
	 * the unsuffixed value.
	 */
	public String getSortCode1() {
		return SortCode1;
	}
	public void setSortCode1(String sortCode1) {
		SortCode1 = sortCode1;
	}
	public String getDeleteMark1() {
		return DeleteMark1;
	}
	public void setDeleteMark1(String deleteMark1) {
		DeleteMark1 = deleteMark1;
	}
	public String getEnabledMark1() {
		return EnabledMark1;
	}
	public void setEnabledMark1(String enabledMark1) {
		EnabledMark1 = enabledMark1;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getCreateDate1() {
		return CreateDate1;
	}
	public void setCreateDate1(String createDate1) {
		CreateDate1 = createDate1;
	}
	public String getCreateUserId1() {
		return CreateUserId1;
	}
	public void setCreateUserId1(String createUserId1) {
		CreateUserId1 = createUserId1;
	}
	public String getCreateUserName1() {
		return CreateUserName1;
	}
	public void setCreateUserName1(String createUserName1) {
		CreateUserName1 = createUserName1;
	}
	public String getModifyDate1() {
		return ModifyDate1;
	}
	public void setModifyDate1(String modifyDate1) {
		ModifyDate1 = modifyDate1;
	}
	public String getModifyUserId1() {
		return ModifyUserId1;
	}
	public void setModifyUserId1(String modifyUserId1) {
		ModifyUserId1 = modifyUserId1;
	}
	public String getModifyUserName1() {
		return ModifyUserName1;
	}
	public void setModifyUserName1(String modifyUserName1) {
		ModifyUserName1 = modifyUserName1;
	}
	/**
	 * The class implements no interface, so it cannot be passed to Bundle.putSerializable the way
	 * UserInfo is in BaseActivity.
	 */
	public String getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}
	public String getParticipant() {
		return Participant;
	}
	public void setParticipant(String participant) {
		Participant = participant;
	}
	public String getFullHead1() {
		return FullHead1;
	}
	public void setFullHead1(String fullHead1) {
		FullHead1 = fullHead1;
	}
	/**
	 * The class has no equals, hashCode or toString override, so instances compare by identity and
	 * print as class name and hash.
	 */
	public String getCategory1() {
		return Category1;
	}
	public void setCategory1(String category1) {
		Category1 = category1;
	}
	
	
	
	
	
	
	
}
