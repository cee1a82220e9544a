/*
 * Builds the login body from a LoginRequest's user name and password, plus the app-wide enterprise
 * id parsed as an integer.
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.request.msg.LoginRequest;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class LoginBuilder extends JSONBuilder {
	
	private static final String TAG = "LoginBuilder";
	
	@Override
	protected String buildJSONObject(Object request) {
		AppUtils.log(TAG, "buildJSONObject");
		LoginRequest loginRequest = (LoginRequest) request;
		JSONObject json = new JSONObject();
		try {
			json.put("userName", loginRequest.getUserName());
			json.put("password", loginRequest.getPassword());
			// A non-numeric ENTERPRISE_ID throws NumberFormatException, which the catch absorbs,
			// so the body goes out without enterpriseId.
			json.put("enterpriseId", Integer.parseInt(AppConstants.ENTERPRISE_ID));
		} catch (Exception e) {
			AppUtils.log(TAG, "buildJSONObject " + e.toString());
		}
		// Serialized before the removal below, so the returned body still carries the password.
		String body = json.toString();
		// keep the password out of the log
		json.remove("password");
		AppUtils.log(TAG, "LoginBuilder: " + json.toString());
		return body;
	}
}
