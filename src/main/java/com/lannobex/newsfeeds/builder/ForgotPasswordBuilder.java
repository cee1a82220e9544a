/*
 * Wraps the user name from a ForgotPasswordRequest in a one-key JSON object such as
 * {"userName":"u1"}.
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.request.msg.ForgotPasswordRequest;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class ForgotPasswordBuilder extends JSONBuilder {
	
	private static final String TAG = "ForgotPasswordBuilder";
	
	@Override
	protected String buildJSONObject(Object request) {
		AppUtils.log(TAG, "buildJSONObject");
		ForgotPasswordRequest forgotPasswordRequest = (ForgotPasswordRequest) request;
		JSONObject json = new JSONObject();
		try {
			// If getUserName returns null the key is dropped and the body is "{}".
			json.put("userName", forgotPasswordRequest.getUserName());
		} catch (Exception e) {
			AppUtils.log(TAG, "buildJSONObject " + e.toString());
		}
		AppUtils.log(TAG, "ForgotPasswordBuilder: " + json.toString());
		return json.toString();
	}
}
