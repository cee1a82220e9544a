/*
 * Builds the request for one page of a service's member list: the caller sets a service id and an
 * index, getRequestUrl puts them into a query string with the fixed enterprise id, and getParser
 * supplies the parser for the reply.
 */
package com.lannobex.newsfeeds.member;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;

/**
 * Class for Member List Request.
 * 
 */
public class GetAllMemberRequest  extends SMSClubBaseRequest {
	private int serviceId;
	private int index ;
	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public String getRequestUrl() {
		// For example serviceId 3 and index 20 give SUPER_BASE_URL +
		// "managemember/getMemberList?enterpriseId=" + ENTERPRISE_ID + "&serviceId=3&index=20".
		StringBuffer mBuffer = new StringBuffer();
		mBuffer.append(AppConstants.SUPER_BASE_URL+"managemember/getMemberList?enterpriseId=");
		mBuffer.append(AppConstants.ENTERPRISE_ID);
		mBuffer.append("&serviceId=");
		mBuffer.append(serviceId);
		mBuffer.append("&index=");
		mBuffer.append(index);
		return mBuffer.toString();
	}

	public GetAllMemberRequest() {
	}

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		// A new parser, and with it a new response object, is made on each call.
		return new MemberListParser();
	}

}
