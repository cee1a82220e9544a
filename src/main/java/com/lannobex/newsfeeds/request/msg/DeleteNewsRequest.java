/*
 * Builds the request that deletes or restores news items. Unlike the other requests here, it
 * extends NetworkRequest directly rather than SMSClubBaseRequest. The operation type goes in the
 * query string, while the list of news ids is held for DeleteNewsBuilder. The constructor adds the
 * stored auth token as a header, and BaseParser reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lib.api.net.NetworkRequest;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.builder.DeleteNewsBuilder;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

/**
 * This class provides implementation for getting response for DeleteNewsRequest
 * 
 * 
 */
public class DeleteNewsRequest extends NetworkRequest {
	/** LOGTAG constant used for DEBUGGING */
	private static final String TAG = "DeleteNewsRequest";
	/**
	 * Sent as the "type" query value; it defaults to 0 when setType is never called.
	 */
	private int type;
	/**
	 * setNewsID stores the caller's list reference, so later edits the caller makes to that list
	 * are seen here.
	 */
	private ArrayList<Long> newsID;

	public DeleteNewsRequest() {

		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	@Override
	public String getRequestUrl() {
		AppUtils.log(TAG, " =======  " + type);
		StringBuffer mStringBuffer = new StringBuffer();

		mStringBuffer.append(AppConstants.SUPER_BASE_URL);

		mStringBuffer.append("loginUser/");

		// For type 2 the URL ends "loginUser/deleteOrRestoreNews?type=2". The ids are not part of
		// the URL.
		mStringBuffer.append("deleteOrRestoreNews?type=" + type);
		AppUtils.log(TAG, "DeleteNewsRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return new DeleteNewsBuilder();
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<Long> getNewsID() {
		return newsID;
	}

	public void setNewsID(ArrayList<Long> newsID) {
		this.newsID = newsID;
	}

}
