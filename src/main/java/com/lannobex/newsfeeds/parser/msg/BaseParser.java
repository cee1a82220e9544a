package com.lannobex.newsfeeds.parser.msg;

import android.util.Log;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.NetworkConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base implementation of Json Parser
 */
public class BaseParser extends JSONParser {


	
	BaseResponse baseResponse;

	/**
	 * public constructor to initialize the DO
	 */
	public BaseParser(){
		// Logged on every construction, at error level.
		Log.e("Login parse", "Entered");
		baseResponse = new BaseResponse();

	}

	@Override
	protected Object getData() {
		return baseResponse;
	}

	/*
	 * Overrides the parserdocument method to parse particular fields
	 */
	@Override
	protected void parseDocument(JSONObject object) throws JSONException,
			Exception {
		// Responses without the "responseCode" text leave baseResponse unset except for its
		// defaults.
		if (object.toString().contains("responseCode")) {
			//Checks for responsecode first to differentiate the type of response
			String response =   object.getString("response");
			int responseCode =object.getInt("responseCode");
			
			baseResponse.setId(object.optInt("id"));

			// The server code is mapped to an app code: 200 becomes 3001, 3009 stays 3009, and
			// every other value becomes 3017.
			switch (responseCode) {
			case 200:

				baseResponse.setResponseCode(AppConstants.NET_SUCCESS);
				break;

			
			case 3009:

				baseResponse.setResponseCode(3009);
				break;

			default:

				baseResponse.setResponseCode(NetworkConstants.FAILURE);
				break;
			}
			baseResponse.setResponse(response);

		}
	}

	@Override
	protected void parseDocument(JSONArray jsonArray) throws JSONException,
			Exception {
		
	}
}
