/*
 * Response object that overrides the code accessors of NetworkResponse, starting at ERROR_RESPONSE
 * and logging each change of the code.
 */
package com.lannobex.newsfeeds.model;

import com.lib.api.net.NetworkResponse;
import com.lannobex.newsfeeds.util.AppUtils;

public class ResponseDO extends NetworkResponse {
	public static final int SUCCESS_RESPONSE = 0;
	public static final int ERROR_RESPONSE = 1;
	
	public static final String TAG = "ResponseDO";
	
	private String mErrorMessage;
	
	/**
	 * Starts at ERROR_RESPONSE, so a response whose code is never set reads as an error.
	 */
	private int mResponseCode = ERROR_RESPONSE;
	
	public ResponseDO() {
		super();
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public void setErrorMessage(String mErrorMessage) {
		this.mErrorMessage = mErrorMessage;
	}

	@Override
	public int getResponseCode() {
		return mResponseCode;
	}

	@Override
	public void setResponseCode(int mResponseCode) {
		this.mResponseCode = mResponseCode;
		// Each call writes the new code both to the app log and to standard output.
		AppUtils.log(TAG, "Response Set To..." + mResponseCode);
		System.out.println("Response Set To..." + mResponseCode);
	}

}
