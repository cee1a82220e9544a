/*
 * Describes the unpublish-news network call. It builds the endpoint URL, attaches the stored auth
 * token as a header, and names UnpublishBuiler as its builder and BaseParser as its parser. It
 * also carries the list of news IDs the caller sets.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lib.api.net.NetworkRequest;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.builder.UnpublishBuiler;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

public class UnpublishNewsRequest extends NetworkRequest {

	private static final String TAG = "UnpublishNewsRequest";

	/**
	 * Null until setNewsID is called; the list is stored as passed, not copied.
	 */
	private ArrayList<Long> newsID;

	public ArrayList<Long> getNewsID() {
		return newsID;
	}

	public void setNewsID(ArrayList<Long> newsID) {
		this.newsID = newsID;
	}

	public UnpublishNewsRequest() {

		// The token is read once, here, so a token saved after construction is not used by this
		// request.
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());

	}

	@Override
	public String getRequestUrl() {

		// Pieces are appended with no separator, so the URL is SUPER_BASE_URL directly followed by
		// "loginUser/updateNewsForUnpublished" and the base is expected to end with a slash.
		StringBuffer mStringBuffer = new StringBuffer();

		mStringBuffer.append(AppConstants.SUPER_BASE_URL);

		mStringBuffer.append("loginUser/");

		mStringBuffer.append("updateNewsForUnpublished");
		AppUtils.log(TAG, "UnpublishNewsRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return new UnpublishBuiler();
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}
}
