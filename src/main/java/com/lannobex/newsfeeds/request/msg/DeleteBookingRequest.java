/*
 * Builds the request that deletes a bhawan booking. It sends to a fixed endpoint with no query
 * values, so the booking has to travel through DeleteBookingBuilder. The constructor adds the
 * stored auth token as a header, and BaseParser reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.builder.DeleteBookingBuilder;
import com.lannobex.newsfeeds.model.BhawanBooking;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Delete Bhawan Booking Request
 * 
 * 
 */
public class DeleteBookingRequest extends SMSClubBaseRequest {

	private static final String TAG = "DeleteBookingRequest";

	/**
	 * Held for callers through getBhawanBooking and setBhawanBooking. getRequestUrl never reads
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
	public DeleteBookingRequest() {
		// The token is taken from preferences when the object is created.
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	@Override
	public String getRequestUrl() {
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(AppConstants.SUPER_BASE_URL);

		// This is the same base and path prefix as the add-booking request; only the final segment
		// differs.
		mStringBuffer.append("bhawan/deleteBhawanBooking");
		AppUtils.log(TAG, "deleteBhawanBooking: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	@Override
	public AbstractBuilder getBuilder() {
		return new DeleteBookingBuilder();
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}

}
