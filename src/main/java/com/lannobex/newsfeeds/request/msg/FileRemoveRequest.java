/*
 * Builds the request that removes one attachment from a news item. Both ids travel in the query
 * string. It extends NetworkRequest directly and adds the stored auth token as a header in its
 * constructor. getBuilder returns null, so the request carries only the URL, and FileRemoveParser
 * reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lib.api.net.NetworkRequest;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.FileRemoveParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class FileRemoveRequest extends NetworkRequest {
	/** LOGTAG constant used for DEBUGGING */
	private static final String TAG = "FileRemoveRequest";
	/**
	 * Both ids are longs that default to 0 when their setters are never called, and 0 is then sent
	 * as is.
	 */
	private long newsId;
	private long attachmentId;

	public FileRemoveRequest() {
		addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
	}

	@Override
	public String getRequestUrl() {

		AppUtils.log(TAG, "file Upload  REQUEST_");

		StringBuffer mStringBuffer = new StringBuffer();

		mStringBuffer.append(AppConstants.SUPER_BASE_URL);
		mStringBuffer.append("loginUser/");
		// For attachmentId 7 and newsId 42 the URL ends
		// "loginUser/removeNewsAttachment?attachmentId=7&newsId=42"; attachmentId always comes
		// first.
		mStringBuffer.append("removeNewsAttachment?attachmentId="
				+ attachmentId);
		mStringBuffer.append("&newsId=" + newsId);
		AppUtils.log(TAG, "FileRemoveRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		return new FileRemoveParser();
	}

	public long getNewsId() {
		return newsId;
	}

	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}

	public long getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(long attachmentId) {
		this.attachmentId = attachmentId;
	}

}
