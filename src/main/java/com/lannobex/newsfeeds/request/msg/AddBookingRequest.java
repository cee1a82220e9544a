/*
 * Builds the network request that adds a bhawan booking. The URL is fixed and carries no query
 * values, so everything about the booking has to travel through AddBookingBuilder. The constructor
 * adds the stored auth token as a header, and BaseParser reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.builder.AddBookingBuilder;
import com.lannobex.newsfeeds.model.BhawanBooking;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Add Bhawan Booking Request
 * 
 * 
 */
public class AddBookingRequest extends SMSClubBaseRequest {

	private static final String TAG = "AddBookingRequest";

	/**
	 * Held for callers through getBhawanBooking and setBhawanBooking; getRequestUrl never reads
	 * it, so the URL is the same for every booking.
	 */
	private BhawanBooking bhawanBooking;

	public BhawanBooking getBhawanBooking() {
		return bhawanBooking;
	}

	public void setBhawanBooking(BhawanBooking bhawanBooking) {
		this.bhawanBooking = bhawanBooking;
	}

	/** Default Constructor */
	public AddBookingRequest() {
		// The token is taken from preferences at construction time, not when the URL is built.
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	@Override
	public String getRequestUrl() {
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(AppConstants.SUPER_BASE_URL);

		// The endpoint has no query string, unlike the city and listing requests in this package.
		mStringBuffer.append("bhawan/addBhawanBooking");
		AppUtils.log(TAG, "AddBookingRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return new AddBookingBuilder();
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}

}
