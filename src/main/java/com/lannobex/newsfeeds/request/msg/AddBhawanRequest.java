/*
 * Builds the network request that saves a bhawan record: getRequestUrl sends it to the edit
 * endpoint when the record already has a positive id, and to the add endpoint otherwise. The
 * constructor attaches the stored auth token as a header. getBuilder supplies AddBhawanBuilder and
 * getParser supplies BaseParser for the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.builder.AddBhawanBuilder;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Add New Bhawan Request
 * 
 * 
 */
public class AddBhawanRequest extends SMSClubBaseRequest {

	private static final String TAG = "AddBhawanRequest";

	/**
	 * Must be set through setBhawanDO before getRequestUrl runs, because that method reads its id
	 * without a null check.
	 */
	private BhawanDO bhawanDO;

	public BhawanDO getBhawanDO() {
		return bhawanDO;
	}

	public void setBhawanDO(BhawanDO bhawanDO) {
		this.bhawanDO = bhawanDO;
	}

	/** Default Constructor */
	public AddBhawanRequest() {
		// The token is read once, when the request object is created, so a token saved after that
		// point is not picked up by this instance.
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	@Override
	public String getRequestUrl() {
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(AppConstants.SUPER_BASE_URL);
		// A positive id selects the edit path: id 12 gives "bhawan/editBhawan", while id 0 or any
		// negative id gives "bhawan/addBhawan".
		if (bhawanDO.getBhawanId() > 0) {
			mStringBuffer.append("bhawan/editBhawan");
		} else {

			mStringBuffer.append("bhawan/addBhawan");
		}
		AppUtils.log(TAG, "AddNewsRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return new AddBhawanBuilder();
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}

}
