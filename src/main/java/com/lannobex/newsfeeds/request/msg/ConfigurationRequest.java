/*
 * Builds the URL that fetches configuration data for the configured enterprise. It uses BASE_URL
 * and adds no auth header. getBuilder returns null, so the request carries only the URL, and
 * ConfigurationParser reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.parser.msg.ConfigurationParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class ConfigurationRequest extends SMSClubBaseRequest {

	public static final String TAG = "ConfigurationRequest";

	/** Default Constructor */
	public ConfigurationRequest() {
	}

	@Override
	public String getRequestUrl() {

		StringBuffer mBuffer = new StringBuffer();
		mBuffer.append(AppConstants.BASE_URL);
		mBuffer.append("getConfigurationData?enterpriseId=");
		// ENTERPRISE_ID is a constant, so every instance produces the same URL.
		mBuffer.append(AppConstants.ENTERPRISE_ID);

		AppUtils.log(TAG, "ConfigurationRequest: " + mBuffer.toString());
		return mBuffer.toString();

	}

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		return new ConfigurationParser();
	}

}
