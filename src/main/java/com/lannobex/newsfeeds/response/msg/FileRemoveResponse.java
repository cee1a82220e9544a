/*
 * Carries the outcome of a file removal call as two strings, an error text and a response text,
 * both null until set.
 */
package com.lannobex.newsfeeds.response.msg;

import com.lib.api.net.NetworkResponse;

public class FileRemoveResponse extends NetworkResponse {

	private String mError;
	private String mResponse;

	public String getError() {
		return mError;
	}

	public void setError(String mError) {
		this.mError = mError;
	}

	public String getResponse() {
		return mResponse;
	}

	public void setResponse(String mResponse) {
		this.mResponse = mResponse;
	}
}
