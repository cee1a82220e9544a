/*
 * Sends the news ids of a DeleteNewsRequest as a bare JSON array rather than an object; for
 * example, ids 12 and 15 become [12,15].
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.request.msg.DeleteNewsRequest;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class DeleteNewsBuilder extends JSONBuilder {
	
	private final static String TAG = "DeleteNewsBuilder";
	
	@Override
	protected String buildJSONObject(Object request) {
		AppUtils.log(TAG, "buildJSONObject");
		DeleteNewsRequest deleteNewsRequest = (DeleteNewsRequest) request;
		ArrayList<Long> mNewsIDList = deleteNewsRequest.getNewsID();
		JSONArray json = new JSONArray();
		// A null or empty id list yields "[]". The non-empty check also keeps get(0) in the log
		// call from throwing.
		if (mNewsIDList != null && mNewsIDList.size() > 0) {
			try {
				AppUtils.log(TAG, "NewsID=====" + mNewsIDList.get(0));
				for (int i = 0; i<mNewsIDList.size(); i++) {
					json.put(mNewsIDList.get(i));
				}
			} catch (Exception e) {
				AppUtils.log(TAG, "buildJSONObject " + e.toString());
			}
		}
		AppUtils.log(TAG, "DeleteNewsBuilder: " + json.toString());
		return json.toString();
	}
}
