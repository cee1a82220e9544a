package com.lannobex.newsfeeds.response.msg;

import com.lib.api.net.NetworkResponse;

/**
 * Plain reply of the server: the response code (inherited) and text, the id of an item the call
 * created, and the enterprise id of an enterprise lookup. The ids stay 0 until set.
 */
public class BaseResponse extends NetworkResponse {

	private String mResponse;
	private int mId;
	private int mEnterpriseId;

	public String getResponse() {
		return mResponse;
	}

	public void setResponse(String mResponse) {
		this.mResponse = mResponse;
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public int getEnterpriseId() {
		return mEnterpriseId;
	}

	public void setEnterpriseId(int mEnterpriseId) {
		this.mEnterpriseId = mEnterpriseId;
	}
}
