/*
 * Serializes the BhawanDO held by an AddBhawanRequest into a flat JSON object string for the
 * JSONBuilder base class. Each getter's value goes under a fixed key. With org.json a null value
 * removes the key, so unset fields are simply absent.
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.request.msg.AddBhawanRequest;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class AddBhawanBuilder extends JSONBuilder {

	private static final String TAG = "AddBhawanBuilder";

	public AddBhawanBuilder() {
	}

	@Override
	protected String buildJSONObject(Object request) {
		AppUtils.log(TAG, "Builder");
		// Any other request type throws ClassCastException here, outside the try.
		AddBhawanRequest addBhawanRequest = (AddBhawanRequest) request;
		// A null BhawanDO makes the first put throw NullPointerException inside the try; it is
		// caught, so the result is "{}".
		BhawanDO bhawanDO = addBhawanRequest.getBhawanDO();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("state", bhawanDO.getState());
			jsonObject.put("city", bhawanDO.getCity());
			jsonObject.put("photo", bhawanDO.getPhoto());
			jsonObject.put("contactPerson", bhawanDO.getContactPerson());
			jsonObject.put("addressOfBuilding", bhawanDO.getAddressOfBuilding());
			jsonObject.put("purchaseUrl", bhawanDO.getPurchaseUrl());
			jsonObject.put("nameOfBuilding", bhawanDO.getNameOfBuilding());
			jsonObject.put("mobileNumber", bhawanDO.getMobileNumber());
			jsonObject.put("phoneNumber", bhawanDO.getPhoneNumber());
			// An id of zero or below leaves bhawanId out of the body. For example, id 7 adds
			// "bhawanId":7.
			if (bhawanDO.getBhawanId() > 0) {
				jsonObject.put("bhawanId", bhawanDO.getBhawanId());
			}
			jsonObject.put("description", bhawanDO.getDescription());
			jsonObject.put("cityName", bhawanDO.getCityName());
			jsonObject.put("bookingDates", bhawanDO.getBookingDates());
			jsonObject.put("contactInformationName", bhawanDO.getContactInformationName());
			jsonObject.put("contactInformationNumber", bhawanDO.getContactInformationNumber());
		} catch (Exception e) {
			AppUtils.log(TAG, "buildJSONObject " + e.toString());
		}
		AppUtils.log(TAG, jsonObject.toString());
		return jsonObject.toString();
	}

}
