/*
 * Serializes the BhawanBooking of a DeleteBookingRequest into a JSON object string of start date,
 * end date, booking dates and bhawan id.
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.model.BhawanBooking;
import com.lannobex.newsfeeds.request.msg.DeleteBookingRequest;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class DeleteBookingBuilder extends JSONBuilder {
	
	private final static String TAG = "DeleteBookingBuilder";
	
	@Override
	protected String buildJSONObject(Object request) {
		AppUtils.log(TAG, "buildJSONObject");
		DeleteBookingRequest deleteBookingRequest = (DeleteBookingRequest) request;
		BhawanBooking bhawanBooking = deleteBookingRequest.getBhawanBooking();
		JSONObject json = new JSONObject();
		// A null booking gives the body "{}". Keys whose getters return null are left out, as
		// org.json removes a key put with a null value.
		if (bhawanBooking != null) {
			try {
				json.put("startDate", bhawanBooking.getStartDate());
				json.put("endDate", bhawanBooking.getEndDate());
				json.put("bookingDates", bhawanBooking.getBookingDates());
				json.put("bhawanId", bhawanBooking.getBhawanId());
			} catch (Exception e) {
				AppUtils.log(TAG, "buildJSONObject " + e.toString());
			}
		}
		AppUtils.log(TAG, "DeleteBookingBuilder: " + json.toString());
		return json.toString();
	}
}
