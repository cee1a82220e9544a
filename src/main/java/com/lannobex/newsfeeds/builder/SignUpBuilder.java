/*
 * Builds the registration body from the UserDO of a SignUpRequest and adds the enterprise id as
 * the raw string from AppConstants, not parsed to a number.
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.request.msg.SignUpRequest;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class SignUpBuilder extends JSONBuilder {

	private static final String TAG = "SignUpBuilder";

	public SignUpBuilder() {
	}

	@Override
	protected String buildJSONObject(Object request) {
		SignUpRequest signUpRequest = (SignUpRequest) request;
		UserDO userDO = signUpRequest.getUserDO();
		JSONObject jsonObject = new JSONObject();
		// A null UserDO skips every field and returns "{}".
		if (userDO != null) {
			try {
				jsonObject.put("firstName", userDO.getFirstName());
				jsonObject.put("lastName", userDO.getLastName());
				jsonObject.put("userName", userDO.getUsername());
				jsonObject.put("mobileNumber1", userDO.getMobile());
				jsonObject.put("emailId", userDO.getEmail());
				jsonObject.put("description", userDO.getDescription());
				jsonObject.put("password", userDO.getPassword());
				jsonObject.put("enterpriseId", AppConstants.ENTERPRISE_ID);
			} catch (Exception e) {
				AppUtils.log(TAG, "buildJSONObject " + e.toString());
			}
			// Taken before the removal below, so the request keeps the password even though the
			// logged copy does not.
			String body = jsonObject.toString();
			// keep the password out of the log
			jsonObject.remove("password");
			AppUtils.log(TAG, "SignUpBuilder: " + jsonObject.toString());
			return body;
		}
		return jsonObject.toString();
	}
}
