/*
 * Builds the forgot-password request, which goes to a fixed login endpoint. The user name is held
 * on the request for ForgotPasswordBuilder, while BaseParser reads the reply. There is no
 * constructor and no auth header, so this request does not depend on a stored token.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lib.api.net.NetworkRequest;
import com.lannobex.newsfeeds.builder.ForgotPasswordBuilder;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * This class responsible for ForgotPassword API call request
 * 
 */
public class ForgotPasswordRequest extends NetworkRequest {

	/** LOGTAG constant used for DEBUGGING */
	private static final String TAG = "ForgotPasswordRequest";

	/** variable for user name */
	private String mUserName;

	@Override
	public AbstractParser getParser() {
		// BaseParser reads the reply, the same parser used by the bhawan and booking requests.
		return new BaseParser();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return new ForgotPasswordBuilder();
	}

	@Override
	public String getRequestUrl() {
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(AppConstants.SUPER_BASE_URL);
		// The path has no query string, so the user name never appears in the URL.
		mStringBuffer.append("login/forgotPassword");

		AppUtils.log(TAG, "ForgotPasswordRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	/**
	 * These accessors give the builder and other callers the name set through setUserName; the
	 * field is null until it is set.
	 */
	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

}
