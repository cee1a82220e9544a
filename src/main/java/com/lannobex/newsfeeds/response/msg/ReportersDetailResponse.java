/*
 * Carries a reporter-details reply: one UserDO, a list of reporters, a validity flag, an error
 * code and several raw text fields such as a token and its expiry. All of it is exposed through
 * getters and setters that hold no logic.
 */
package com.lannobex.newsfeeds.response.msg;

import com.lib.api.net.NetworkResponse;
import com.lannobex.newsfeeds.model.UserDO;

import java.util.ArrayList;

public class ReportersDetailResponse extends NetworkResponse {

	private UserDO userDO;
	/**
	 * response and mResponseString are separate fields with separate accessors; setting one leaves
	 * the other unchanged.
	 */
	private String response;
	/**
	 * Defaults mark the response as not valid, with error code -1, until a setter says otherwise.
	 */
	private boolean mIsValid = false;
	private int mErrorCode = -1;
	private String TokenExp;
	private String mResponseData;
	private String mResponseString;
	private String mToken;

	/**
	 * Package-private, unlike the other fields, and null until setmReportersList is called.
	 */
	ArrayList<UserDO> mReportersList;

	public ArrayList<UserDO> getmReportersList() {
		return mReportersList;
	}

	public void setmReportersList(ArrayList<UserDO> mReportersList) {
		this.mReportersList = mReportersList;
	}

	public UserDO getUserDO() {
		return userDO;
	}

	public void setUserDO(UserDO userDO) {
		this.userDO = userDO;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getTokenExp() {
		return TokenExp;
	}

	public void setTokenExp(String tokenExp) {
		TokenExp = tokenExp;
	}

	public boolean ismIsValid() {
		return mIsValid;
	}

	public void setmIsValid(boolean mIsValid) {
		this.mIsValid = mIsValid;
	}

	public int getmErrorCode() {
		return mErrorCode;
	}

	public void setmErrorCode(int mErrorCode) {
		this.mErrorCode = mErrorCode;
	}

	public String getmResponseData() {
		return mResponseData;
	}

	public void setmResponseData(String mResponseData) {
		this.mResponseData = mResponseData;
	}

	public String getmResponseString() {
		return mResponseString;
	}

	public void setmResponseString(String mResponseString) {
		this.mResponseString = mResponseString;
	}

	public String getmToken() {
		return mToken;
	}

	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

}
