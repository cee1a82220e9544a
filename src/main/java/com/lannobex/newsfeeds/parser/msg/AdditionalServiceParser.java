/*
 * Parser whose two parse overloads are both empty, so getData always returns the BaseResponse
 * built with the parser, holding only whatever defaults that class gives it.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.response.msg.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalServiceParser extends JSONParser {
	public static final String TAG = "MemberListParser";

	private BaseResponse mResponse = new BaseResponse();

	@Override
	protected Object getData() {
		return mResponse;
	}

	@Override
	protected void parseDocument(JSONArray jsonArray) throws JSONException,
			Exception {

	}

	@Override
	protected void parseDocument(JSONObject jsonObject) throws JSONException,
			Exception {

	}

}
