/*
 * Carries the fields of a news item that is being created or updated. The same endpoint serves
 * both cases, so the URL never depends on newsId. The request data goes through AddNewsBuilder and
 * the reply through AddNewsParser. The constructor adds the stored auth token as a header.
 * Attachments travel as a list of NewsAttachmentDO held in mUuid.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.builder.AddNewsBuilder;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.parser.msg.AddNewsParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

public class AddNewsRequest extends SMSClubBaseRequest {
	public static final String TAG = "AddNewsRequest";
	private String mTitle;
	private String mHeading;
	private String mURL;
	/**
	 * Reached through getDescriptionForUrl and setDescriptionForUrl, not through getDescription.
	 */
	private String mDescription;
	/**
	 * Backs getDescription and setDescription. It is a separate field from mDescription, so
	 * setting one description leaves the other unchanged.
	 */
	private String mNewsDescription;
	private int status;
	/**
	 * A long, unlike the int ids in the bhawan requests. It defaults to 0 when setNewsId is never
	 * called.
	 */
	private long newsId;
	private String mVideoUrl;

	private String mkeywords;
	private int mCatID;

	/**
	 * setUuid stores the caller's list reference rather than a copy, so later changes the caller
	 * makes to that list show here too.
	 */
	private ArrayList<NewsAttachmentDO> mUuid;

	public String getmVideoUrl() {
		return mVideoUrl;
	}

	public void setmVideoUrl(String mVideoUrl) {
		this.mVideoUrl = mVideoUrl;
	}

	public AddNewsRequest() {
		// The token is read once, at construction.
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	public String getHeading() {
		return mHeading;
	}

	public void setHeading(String mHeading) {
		this.mHeading = mHeading;
	}

	public String getDescription() {
		return mNewsDescription;
	}

	public void setDescription(String mNewsDescription) {
		this.mNewsDescription = mNewsDescription;
	}

	public int getCatID() {
		return mCatID;
	}

	public void setCatID(int mCatID) {
		this.mCatID = mCatID;
	}

	@Override
	public String getRequestUrl() {
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(AppConstants.SUPER_BASE_URL);

		mStringBuffer.append("loginUser/");
		// Adding and updating share "loginUser/addOrUpdateNews"; nothing in the URL tells the two
		// apart.
		mStringBuffer.append("addOrUpdateNews");

		AppUtils.log(TAG, "AddNewsRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return new AddNewsBuilder();
	}

	@Override
	public AbstractParser getParser() {
		return new AddNewsParser();
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getNewsId() {
		return newsId;
	}

	public void setNewsId(long newsid) {
		this.newsId = newsid;
	}

	public ArrayList<NewsAttachmentDO> getUuid() {
		return mUuid;
	}

	public void setUuid(ArrayList<NewsAttachmentDO> attachIds) {
		this.mUuid = attachIds;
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

	public String getkeywords() {
		return mkeywords;
	}

	public void setkeywords(String mKeywords) {
		this.mkeywords = mKeywords;
	}

	public String getDescriptionForUrl() {
		return mDescription;
	}

	public void setDescriptionForUrl(String mDescription) {
		this.mDescription = mDescription;
	}
}
