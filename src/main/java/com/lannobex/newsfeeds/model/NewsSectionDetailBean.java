/*
 * Describes one section of a news item: its ids, type, text, position value, date and attachments,
 * plus a current image position. It is a plain mutable bean whose setters store values without any
 * checks.
 */
package com.lannobex.newsfeeds.model;

import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;

import java.util.List;

public class NewsSectionDetailBean {
	private int newsId;
	/**
	 * Read and written by two accessor pairs, getNewsSectionId/setNewsSectionId and
	 * getNewsDetailSectionId/setNewsDetailSectionId, so a write through either pair is seen by
	 * both getters.
	 */
	private int newsDetailSectionId;
	private String newsSectionDetail;
	private int newsSectionTypeId;
	/**
	 * Only stored here; this class does not sort anything by it, so callers that need sections in
	 * order must sort them.
	 */
	private int sequance;
	private String newsSectionTypeName;
	/**
	 * Held as an int, not a long, so it can only hold values in the int range.
	 */
	private int newsDate;
	
	/**
	 * Defaults to 0 and is not checked against the attachment list size.
	 */
	private int mCurrentImagePosition;
	
	public int getCurrentImagePosition() {
		return mCurrentImagePosition;
	}
	public void setCurrentImagePosition(int mCurrentImagePosition) {
		this.mCurrentImagePosition = mCurrentImagePosition;
	}
	/**
	 * Null until setNewsDetailSectionAttachments is called, and stored by reference.
	 */
	private List<NewsAttachmentDO> newsDetailSectionAttachments;
	
	
	public List<NewsAttachmentDO> getNewsDetailSectionAttachments() {
		return newsDetailSectionAttachments;
	}
	public void setNewsDetailSectionAttachments(
			List<NewsAttachmentDO> newsDetailSectionAttachments) {
		this.newsDetailSectionAttachments = newsDetailSectionAttachments;
	}
	public String getNewsSectionTypeName() {
		return newsSectionTypeName;
	}
	public void setNewsSectionTypeName(String newsSectionTypeName) {
		this.newsSectionTypeName = newsSectionTypeName;
	}
	public int getNewsSectionId() {
		return newsDetailSectionId;
	}
	public void setNewsSectionId(int newsSectionId) {
		this.newsDetailSectionId = newsSectionId;
	}
	public int getNewsId() {
		return newsId;
	}
	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}
	public int getNewsDetailSectionId() {
		return newsDetailSectionId;
	}
	public void setNewsDetailSectionId(int newsDetailSectionId) {
		this.newsDetailSectionId = newsDetailSectionId;
	}
	public String getNewsSectionDetail() {
		return newsSectionDetail;
	}
	public void setNewsSectionDetail(String newsSectionDetail) {
		this.newsSectionDetail = newsSectionDetail;
	}
	public void setNewsSectionTypeId(int newsSectionTypeId) {
		this.newsSectionTypeId = newsSectionTypeId;
	}
	public int getNewsSectionTypeId() {
		return newsSectionTypeId;
	}
	public int getSequance() {
		return sequance;
	}
	public void setSequance(int sequance) {
		this.sequance = sequance;
	}
	public int getNewsDate() {
		return newsDate;
	}
	public void setNewsDate(int newsDate) {
		this.newsDate = newsDate;
	}
}
