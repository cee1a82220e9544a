/*
 * Builds the URL that asks for the member list of one service within the configured enterprise.
 * Both values travel in the query string. The class adds no auth header and supplies no builder,
 * and AdditionalServiceParser reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.parser.msg.AdditionalServiceParser;
import com.lannobex.newsfeeds.util.AppConstants;

public class AdditionalServiceRequest extends SMSClubBaseRequest {

	private int serviceId;

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	@Override
	public String getRequestUrl() {
		StringBuffer mBuffer = new StringBuffer();
		mBuffer.append(AppConstants.SUPER_BASE_URL);
		mBuffer.append("managemember/getMemberList?enterpriseId=");
		mBuffer.append(AppConstants.ENTERPRISE_ID);
		mBuffer.append("&serviceId=");
		// serviceId defaults to 0 if it is never set; with 3 the URL ends
		// "getMemberList?enterpriseId=" + ENTERPRISE_ID + "&serviceId=3".
		mBuffer.append(serviceId);
		return mBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		return new AdditionalServiceParser();
	}

}
