/*
 * A lighter news-item bean on top of CategoryDO that holds an int news id, a timestamp as both a
 * long and a string, headline and body text, reporter data and attachments given as plain strings.
 * Each setter stores its argument unchanged, including setImageURL, which does no encoding here.
 */
package com.lannobex.newsfeeds.model;

import java.util.List;

public class NewsForCategoryDO extends CategoryDO {

	private int mNewsId;
	private long mDateTime;
	private String mDetailNews;
	private String mHeadLine;
	private String mDateTimeString;
	/**
	 * Null until set; the caller's list is stored by reference, so later changes to it show up
	 * here.
	 */
	private List<String> mAttechmentList;
	private String mReporter;
	private String mImageURL;
	private int mReporterID;
	

	public int getReporterID() {
		return mReporterID;
	}

	public void setReporterID(int reporterID) {
		this.mReporterID = reporterID;
	}

	public int getNewsId() {
		return mNewsId;
	}

	public void setNewsId(int mNewsId) {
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

	public List<String> getAttechmentList() {
		return mAttechmentList;
	}

	public void setAttechmentList(List<String> mAttechmentList) {
		this.mAttechmentList = mAttechmentList;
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

	/**
	 * Stores the value unchanged, and null does overwrite the previous URL.
	 */
	public void setImageURL(String mImageURL) {
		this.mImageURL = mImageURL;
	}
}
