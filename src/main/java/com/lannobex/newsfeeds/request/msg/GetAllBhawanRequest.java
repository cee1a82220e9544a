/*
 * Builds the URL that lists every bhawan for the configured enterprise, filtered by a hide flag
 * and a service id. The hide flag is fixed at construction and also decides whether the auth token
 * header is added. The service id can be changed through setServiceType. getBuilder returns null,
 * and BhavanParser reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BhavanParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Get all bhawan request
 * 
 * 
 */
public class GetAllBhawanRequest extends SMSClubBaseRequest {

	public static final String TAG = "GetAllBhawanRequest";
	private int isHide;
	/**
	 * Sent under the query name "serviceId", not "serviceType". It defaults to 0 when it is never
	 * set.
	 */
	private int serviceType;
	
	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	/** Constructor; the auth token is sent only when ishide is 1 */
	public GetAllBhawanRequest(int ishide) {
		this.isHide = ishide;
		// Any value other than 1, for example 0 or 2, leaves the request without an AUTH_TOKEN
		// header, yet that value is still sent as isHide.
		if(ishide == 1)
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	@Override
	public String getRequestUrl() {
		AppUtils.log(TAG, "GetAllBhawanRequest-> getRequestURL");

		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(AppConstants.SUPER_BASE_URL);
		mStringBuffer.append("bhawanDetail/getAllBhawan?enterpriseId=");
		mStringBuffer.append(AppConstants.ENTERPRISE_ID);
		// For ishide 1 and serviceType 2 the URL ends "getAllBhawan?enterpriseId=" + ENTERPRISE_ID
		// + "&isHide=1&serviceId=2".
		mStringBuffer.append("&isHide="+isHide);
		mStringBuffer.append("&serviceId="+serviceType);
		AppUtils.log(TAG, "GetAllBhawanRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();

	}

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		return new BhavanParser();
	}
}
