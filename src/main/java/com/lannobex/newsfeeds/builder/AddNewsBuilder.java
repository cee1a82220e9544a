/*
 * Builds the JSON body for an AddNewsRequest: ten scalar fields under fixed keys plus an optional
 * array of attachment names.
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.request.msg.AddNewsRequest;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddNewsBuilder extends JSONBuilder {

	private final static String TAG = "AddNewsBuilder";

	@Override
	protected String buildJSONObject(Object request) {
		AppUtils.log(TAG, "Builder");
		AddNewsRequest addNewsRequest = (AddNewsRequest) request;
		JSONObject json = new JSONObject();
		try {
			json.put("headLine", addNewsRequest.getHeading());
			json.put("detailNews", addNewsRequest.getDescription());
			json.put("catagoryId", addNewsRequest.getCatID());
			json.put("status", addNewsRequest.getStatus());
			json.put("newsId", addNewsRequest.getNewsId());
			json.put("title", addNewsRequest.getTitle());
			json.put("description", addNewsRequest.getDescriptionForUrl());
			json.put("keywords", addNewsRequest.getkeywords());
			json.put("url", addNewsRequest.getURL());
			json.put("videoUrl", addNewsRequest.getmVideoUrl());
			// The attachment array is added only when the request has at least one entry. Each
			// entry's uuid becomes an object under "name", so two entries a and b give
			// [{"name":"a"},{"name":"b"}].
			if (addNewsRequest.getUuid() != null && addNewsRequest.getUuid().size() > 0) {
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObj = null;
				for (int i = 0; i < addNewsRequest.getUuid().size(); i++) {
					jsonObj = new JSONObject();
					jsonObj.put("name", addNewsRequest.getUuid().get(i).getUuid());
					jsonArray.put(jsonObj);
				}
				json.put("listAttechment", jsonArray);
			}
		} catch (Exception e) {
			AppUtils.log(TAG, "buildJSONObject " + e.toString());
		}
		AppUtils.log(TAG, "AddNewsBuilder: " + json.toString());
		return json.toString();
	}
}
