/*
 * Describes a request that sends one e-paper bean to the epaper/addEpaper endpoint under the base
 * URL. The auth token header is attached when the request is constructed. The body comes from the
 * builder returned by getBuilder, and the reply goes to a BaseParser.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;

public class AddOrUpdateEpaperRequest extends SMSClubBaseRequest {

	private EpaperBean epaperBean;

	public AddOrUpdateEpaperRequest() {

		// The token is read once, at construction, so a token changed later is not picked up by an
		// existing instance.
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	public EpaperBean getEpaperBean() {
		return epaperBean;
	}

	public void setEpaperBean(EpaperBean epaperBean) {
		this.epaperBean = epaperBean;
	}

	@Override
	public String getRequestUrl() {

		StringBuffer mBuffer = new StringBuffer();

		mBuffer.append(AppConstants.SUPER_BASE_URL);

		mBuffer.append("epaper/addEpaper");

		return mBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {

		return new AddOrUpdateEpaperBuilder();
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}

}
