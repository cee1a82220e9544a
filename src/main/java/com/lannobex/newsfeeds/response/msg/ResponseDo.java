/*
 * Holds the text fields of a message reply: a code, response data and four balance values (MSGDND,
 * PROMO, TRANS and Normal). Each is a String read and written by its own accessor pair.
 */
package com.lannobex.newsfeeds.response.msg;

import com.lib.api.net.NetworkResponse;

public class ResponseDo extends NetworkResponse {

	private String mResponseMSGDNDBal;

	public String getmResponsePROMOBal() {
		return mResponsePROMOBal;
	}

	public void setmResponsePROMOBal(String mResponsePROMOBal) {
		this.mResponsePROMOBal = mResponsePROMOBal;
	}

	public String getmResponseTRANSBal() {
		return mResponseTRANSBal;
	}

	public void setmResponseTRANSBal(String mResponseTRANSBal) {
		this.mResponseTRANSBal = mResponseTRANSBal;
	}

	private String mResponsePROMOBal;

	private String mResponseTRANSBal;

	public String getmResponseMSGDNDBal() {
		return mResponseMSGDNDBal;
	}

	public void setmResponseMSGDNDBal(String mResponseMSGDNDBal) {
		this.mResponseMSGDNDBal = mResponseMSGDNDBal;
	}

	public String getmResponseNormalBal() {
		return mResponseNormalBal;
	}

	public void setmResponseNormalBal(String mResponseNormalBal) {
		this.mResponseNormalBal = mResponseNormalBal;
	}

	private String mResponseNormalBal;

	/**
	 * getMSGResponseCode and setMSGResponseCode read and write the mCode field declared just
	 * below.
	 */
	public String getMSGResponseCode() {
		return mCode;
	}

	public void setMSGResponseCode(String mCode) {
		this.mCode = mCode;
	}

	private String mCode;

	public String getResponseData() {
		return mResponseData;
	}

	public void setResponseData(String mResponseData) {
		this.mResponseData = mResponseData;
	}

	/**
	 * The explicit null matches the default of the other String fields; all of them start null.
	 */
	private String mResponseData = null;

}
