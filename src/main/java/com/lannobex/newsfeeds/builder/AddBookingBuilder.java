/*
 * Turns the BhawanBooking inside an AddBookingRequest into a JSON object string with its start
 * date, end date, comments and bhawan id.
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.model.BhawanBooking;
import com.lannobex.newsfeeds.request.msg.AddBookingRequest;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class AddBookingBuilder extends JSONBuilder {
	
	private final static String TAG = "AddBookingBuilder";
	
	@Override
	protected String buildJSONObject(Object request) {
		AppUtils.log(TAG, "buildJSONObject");
		AddBookingRequest addBookingRequest = (AddBookingRequest) request;
		BhawanBooking bhawanBooking = addBookingRequest.getBhawanBooking();
		JSONObject json = new JSONObject();
		// With no booking the method returns "{}" rather than failing, and any field whose getter
		// returns null is left out.
		if (bhawanBooking != null) {
			try {
				json.put("startDate", bhawanBooking.getStartDate());
				json.put("endDate", bhawanBooking.getEndDate());
				json.put("comments", bhawanBooking.getComments());
				json.put("bhawanId", bhawanBooking.getBhawanId());
			} catch (Exception e) {
				AppUtils.log(TAG, "buildJSONObject " + e.toString());
			}
		}
		AppUtils.log(TAG, "AddBookingBuilder: " + json.toString());
		return json.toString();
	}
}
