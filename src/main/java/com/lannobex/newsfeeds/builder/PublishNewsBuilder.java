/*
 * Builds the publish request for one news item: its id, its breaking-news and Facebook-post flags,
 * and up to four placement sections that each add keys only when set.
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.request.msg.RequestForPublishNews;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class PublishNewsBuilder extends JSONBuilder {
	
	private static final String TAG = "PublishNewsBuilder";
	
	@Override
	protected String buildJSONObject(Object request) {
		AppUtils.log(TAG, "buildJSONObject");
		RequestForPublishNews requestForPublishNews = (RequestForPublishNews) request;
		JSONObject json = new JSONObject();
		try {
			json.put("newsId", requestForPublishNews.getNewsId());
			json.put("isBreakingNews", requestForPublishNews.getIsBreakingNews());
			json.put("isFacebookPost", requestForPublishNews.getIsFacebookPost());
			// Each placement follows one pattern. A value above zero sets its flag key to 1 and
			// also sends that value under the section's image key, while zero or below omits both.
			// For example, a home-selection value of 3 gives "isHomeSelection":1 and
			// "homeSelectionImage":3.
			if (requestForPublishNews.getIsHomeSelection() > 0) {
				json.put("isHomeSelection", 1);
				json.put("homeSelectionImage", requestForPublishNews.getIsHomeSelection());
			}
			if (requestForPublishNews.getIsLatestStory() > 0) {
				json.put("isLatestStory", 1);
				json.put("latestStoryImage", requestForPublishNews.getIsLatestStory());
			}
			if (requestForPublishNews.getIsPopularNews() > 0) {
				json.put("isPopularNews", 1);
				json.put("popularNewsImage", requestForPublishNews.getIsPopularNews());
			}
			if (requestForPublishNews.getIsrecentNews() > 0) {
				json.put("isrecentNews", 1);
				json.put("recentNewsImage", requestForPublishNews.getIsrecentNews());
			}
		} catch (Exception e) {
			// A failure skips the remaining sections but still returns what was built.
			AppUtils.log(TAG, "buildJSONObject " + e.toString());
		}
		AppUtils.log(TAG, "PublishNewsBuilder: " +  json.toString());
		return json.toString();
	}
}
