/*
 * Holds one news item's full data as a mutable bean on top of CategoryDO: text fields, numeric ids
 * and flags, a timestamp kept both as a long and as a ready-made string, several URLs, an ordered
 * list of section beans, and attachment objects. Callers fill it through the setters and read it
 * back through the getters. Each setter stores its argument as given, except setImageURL, which
 * encodes the URL first and ignores null. No field is checked against any other, so keeping them
 * consistent is up to the code that fills the object.
 */
package com.lannobex.newsfeeds.model;

import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

public class NewsDetailDO extends CategoryDO {
	public static final String TAG = "NewsDetailDO";
	private int mAdvertisingId;
	private String mApprovedBy;
	/**
	 * Kept apart from mDateTimeString: setting one never updates the other, so whoever fills this
	 * object must set both if both are read.
	 */
	private long mDateTime;
	private String mDetailNews;
	private String mHeadLine;
	private String mDateTimeString;
	private String mImageURL;
	private long mNewsId;
	private String mReporter;
	private String mVideoUrl;
	/**
	 * Null until setDetailNewsList is called; the getter returns the same list object, so a caller
	 * that changes it changes this item's sections too.
	 */
	private ArrayList<NewsSectionDetailBean> detailNewsList;
	
	/**
	 * Defaults to 0 until set; any int is accepted without checks.
	 */
	private int mStatus;

	/**
	 * False by default; written through setCheckedForAction and read through isCheckedForAction.
	 */
	private boolean mIsCheckedForAction;

	/**
	 * Separate from mURL; the two URL fields are set and read on their own.
	 */
	private String mNewsUrl;
	
	/**
	 * Stored as int flags rather than booleans, so callers compare numbers; both default to 0.
	 */
	private int mBreakingNews;
	private int mFacebookPost;
	private String mKeywords;
	private String mDiscription;
	private String mTitle;

	private String mURL;

	public String getVideoUrl() {
		return mVideoUrl;
	}

	public void setVideoUrl(String mVideoUrl) {
		this.mVideoUrl = mVideoUrl;
	}

	public ArrayList<NewsSectionDetailBean> getDetailNewsList() {
		return detailNewsList;
	}

	public void setDetailNewsList(ArrayList<NewsSectionDetailBean> detailNewsList) {
		this.detailNewsList = detailNewsList;
	}

	/**
	 * Each of these four single attachment slots stays null until its own setter runs, and none of
	 * them is added to or taken from mNewsAttachmentDOs.
	 */
	private NewsAttachmentDO homeNewsAttachment = null;
	
	private NewsAttachmentDO latestNewsAttachment = null;
	
	private NewsAttachmentDO recentNewsAttachment = null;
	
	private NewsAttachmentDO popularNewsAttachment = null;
	
	/**
	 * Null until setNewsAttachmentDOs is called; the list reference is shared with the caller, not
	 * copied.
	 */
	private ArrayList<NewsAttachmentDO> mNewsAttachmentDOs;

	private int mReporterID;
	
	public int getReporterID() {
		return mReporterID;
	}

	public void setReporterID(int reporterID) {
		this.mReporterID = reporterID;
	}
		
	private int mApprovedID;
	
	/**
	 * Defaults to 0 and is not checked against the size of any attachment list, so a caller using
	 * it as an index must check the range itself.
	 */
	private int mCurrentImagePosition;

	public NewsAttachmentDO getHomeNewsAttachment() {
		return homeNewsAttachment;
	}

	public void setHomeNewsAttachment(NewsAttachmentDO homeNewsAttachment) {
		this.homeNewsAttachment = homeNewsAttachment;
	}

	public NewsAttachmentDO getLatestNewsAttachment() {
		return latestNewsAttachment;
	}

	public void setLatestNewsAttachment(NewsAttachmentDO latestNewsAttachment) {
		this.latestNewsAttachment = latestNewsAttachment;
	}

	public NewsAttachmentDO getRecentNewsAttachment() {
		return recentNewsAttachment;
	}

	public void setRecentNewsAttachment(NewsAttachmentDO recentNewsAttachment) {
		this.recentNewsAttachment = recentNewsAttachment;
	}

	public NewsAttachmentDO getPopularNewsAttachment() {
		return popularNewsAttachment;
	}

	public void setPopularNewsAttachment(NewsAttachmentDO popularNewsAttachment) {
		this.popularNewsAttachment = popularNewsAttachment;
	}

	public long getNewsId() {
		return mNewsId;
	}

	public void setNewsId(long mNewsId) {
		this.mNewsId = mNewsId;
	}

	public long getDateTime() {
		return mDateTime;
	}

	public void setDateTime(long mDateTime) {
		this.mDateTime = mDateTime;
	}

	public String getDetailNews() {
		return mDetailNews;
	}

	public void setDetailNews(String mDetailNews) {
		this.mDetailNews = mDetailNews;
	}

	public String getHeadLine() {
		return mHeadLine;
	}

	public void setHeadLine(String mHeadLine) {
		this.mHeadLine = mHeadLine;
	}

	public String getDateTimeString() {
		return mDateTimeString;
	}

	public void setDateTimeString(String mDateTimeString) {
		this.mDateTimeString = mDateTimeString;
	}

	public String getReporter() {
		return mReporter;
	}

	public void setReporter(String mReporter) {
		this.mReporter = mReporter;
	}

	public String getImageURL() {
		return mImageURL;
	}

	public void setImageURL(String mImageURL) {
		// A null argument is ignored and the previous value is kept, so this setter cannot clear
		// the URL. A non-null value is stored in its encoded form, so getImageURL returns the
		// encoded string, not the raw input, and passing an already encoded URL encodes it once
		// more.
		if(mImageURL != null){
			this.mImageURL = AppUtils.encodeImageURL(mImageURL);
		}
	}

	public String getApprovedBy() {
		return mApprovedBy;
	}

	public void setApprovedBy(String mApprovedBy) {
		this.mApprovedBy = mApprovedBy;
	}

	public int getApprovedID() {
		return mApprovedID;
	}

	public void setApprovedID(int mApprovedID) {
		this.mApprovedID = mApprovedID;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public int getAdvertisingId() {
		return mAdvertisingId;
	}

	public void setAdvertisingId(int mAdvertisingId) {
		this.mAdvertisingId = mAdvertisingId;
	}

	public boolean isCheckedForAction() {
		return mIsCheckedForAction;
	}

	/**
	 * The parameter name differs from the field, but the value goes straight into
	 * mIsCheckedForAction.
	 */
	public void setCheckedForAction(boolean isCheckedForDeleted) {
		this.mIsCheckedForAction = isCheckedForDeleted;
	}

	public ArrayList<NewsAttachmentDO> getNewsAttachmentDOs() {
		return mNewsAttachmentDOs;
	}

	public void setNewsAttachmentDOs(
			ArrayList<NewsAttachmentDO> mNewsAttachmentDOs) {
		this.mNewsAttachmentDOs = mNewsAttachmentDOs;
	}

	public String getNewsUrl() {
		return mNewsUrl;
	}

	public void setNewsUrl(String mNewsUrl) {
		this.mNewsUrl = mNewsUrl;
	}

	public int getCurrentImagePosition() {
		return mCurrentImagePosition;
	}

	public void setCurrentImagePosition(int mCurrentImagePosition) {
		this.mCurrentImagePosition = mCurrentImagePosition;
	}

	public int getBreakingNews() {
		return mBreakingNews;
	}

	public void setBreakingNews(int mBreakingNews) {
		this.mBreakingNews = mBreakingNews;
	}

	public int getFacebookPost() {
		return mFacebookPost;
	}

	public void setFacebookPost(int mFacebookPost) {
		this.mFacebookPost = mFacebookPost;
	}

	public String getKeywords() {
		return mKeywords;
	}

	public void setKeywords(String mKeywords) {
		this.mKeywords = mKeywords;
	}

	public String getDiscription() {
		return mDiscription;
	}

	public void setDiscription(String mDiscription) {
		this.mDiscription = mDiscription;
	}

	
	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getURL() {
		return mURL;
	}

	public void setURL(String mURL) {
		this.mURL = mURL;
	}

}
