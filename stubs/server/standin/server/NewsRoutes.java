/*
 * Stand-in for the app's backend (the JSON server behind BASE_URI), written for tests and the start command.
 * Start-up and reading: the enterprise by its domain, its configuration, the category list, published news by category
 * and across categories, in the shapes the app's EnterpriseParser, ConfigurationParser, AppCategoryParser,
 * NewsForCategoryParser and LatestNewsParser read. Also the two views of a story the other routes answer with.
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsRoutes {

	/** Stories per page; the app asks for the next page after every 30 rows. */
	static final int PAGE = 30;

	static void register() {
		StandInServer.on("news/getEnterpriseMaangementByDomain", NewsRoutes::enterprise);
		StandInServer.on("news/getConfigurationData", NewsRoutes::configuration);
		StandInServer.on("news/getCategoryList", NewsRoutes::categories);
		StandInServer.on("news/getNewsListByCategory", NewsRoutes::newsForCategory);
		StandInServer.on("news/getNewsListWithoutCategory", NewsRoutes::latestNews);
	}

	/** The enterprise whose domain is the host the app addressed; enterpriseId 0 when none is. */
	private static Object enterprise(Call call) throws JSONException {
		String host = String.valueOf(call.header("Host")).replaceFirst(":\\d+$", "");
		JSONObject enterprise = StandInServer.store().getJSONObject("enterprise");
		JSONArray domains = enterprise.getJSONArray("domains");
		for (int i = 0; i < domains.length(); i++) {
			if (domains.getString(i).equalsIgnoreCase(host)) {
				return new JSONObject().put("enterpriseId", enterprise.getInt("enterpriseId"));
			}
		}
		return new JSONObject().put("enterpriseId", 0);
	}

	static boolean ourEnterprise(String enterpriseId) {
		return StandInServer.enterpriseId().equals(String.valueOf(enterpriseId).trim());
	}

	private static Object configuration(Call call) throws JSONException {
		if (!ourEnterprise(call.query("enterpriseId"))) {
			return StandInServer.result(404, "Enterprise not found");
		}
		return StandInServer.store().getJSONObject("configuration");
	}

	/** Every category with its adverts; advert image and link paths are made absolute on this server. */
	private static Object categories(Call call) throws JSONException {
		JSONArray answer = new JSONArray();
		if (!ourEnterprise(call.query("enterpriseId"))) {
			return answer;
		}
		JSONArray categories = StandInServer.store().getJSONArray("categories");
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = new JSONObject(categories.getJSONObject(i).toString());
			JSONArray adverts = category.optJSONArray("addBean");
			for (int a = 0; adverts != null && a < adverts.length(); a++) {
				JSONObject advert = adverts.getJSONObject(a);
				advert.put("imageUrl", call.baseUrl() + advert.getString("imageUrl"));
				advert.put("nevigationUrl", call.baseUrl() + advert.getString("nevigationUrl"));
			}
			answer.put(category);
		}
		return answer;
	}

	private static Object newsForCategory(Call call) throws JSONException {
		if (!ourEnterprise(call.query("enterpriseId"))) {
			return new JSONArray();
		}
		long category = call.queryLong("catagoryId", -1);
		long status = call.queryLong("status", 1);
		List<JSONObject> stories = new ArrayList<>();
		for (JSONObject story : stories()) {
			if (story.getLong("catagoryId") == category && story.getLong("status") == status
					&& "N".equals(story.getString("isDelete"))) {
				stories.add(story);
			}
		}
		return page(stories, call, true);
	}

	private static Object latestNews(Call call) throws JSONException {
		if (!ourEnterprise(call.query("enterpriseId"))) {
			return new JSONArray();
		}
		long status = call.queryLong("status", 1);
		List<JSONObject> stories = new ArrayList<>();
		for (JSONObject story : stories()) {
			if (story.getLong("status") == status && "N".equals(story.getString("isDelete"))) {
				stories.add(story);
			}
		}
		return page(stories, call, true);
	}

	static List<JSONObject> stories() throws JSONException {
		List<JSONObject> stories = new ArrayList<>();
		JSONArray news = StandInServer.store().getJSONArray("news");
		for (int i = 0; i < news.length(); i++) {
			stories.add(news.getJSONObject(i));
		}
		return stories;
	}

	/**
	 * Newest first: with oldNews=1 every story newer than datetime, otherwise the next PAGE stories older than it.
	 * Readers get the reader view, authors the author view.
	 */
	static JSONArray page(List<JSONObject> stories, Call call, boolean forReaders) throws JSONException {
		long time = call.queryLong("datetime", Long.MAX_VALUE);
		boolean newer = "1".equals(call.query("oldNews"));
		stories.sort((a, b) -> Long.compare(b.optLong("dateTime"), a.optLong("dateTime")));
		JSONArray answer = new JSONArray();
		for (JSONObject story : stories) {
			long at = story.getLong("dateTime");
			if (newer ? at > time : at < time && answer.length() < PAGE) {
				answer.put(forReaders ? readerView(story, call) : authorView(story, call));
			}
		}
		return answer;
	}

	/** A story as NewsForCategoryParser and LatestNewsParser read it (the body under both keys they use). */
	static JSONObject readerView(JSONObject story, Call call) throws JSONException {
		JSONObject view = common(story, call);
		view.put("description", story.getString("detailNews"));
		JSONArray sections = story.optJSONArray("detailNewsList");
		if (sections == null) {
			// A story written in the app keeps its pictures as attachments: they make its one top section.
			sections = new JSONArray();
			JSONArray attachments = story.getJSONArray("listAttechment");
			if (attachments.length() > 0) {
				sections.put(new JSONObject().put("newsSectionId", story.getLong("newsId"))
						.put("newsSectionTypeId", 1).put("newsSectionTypeName", "Top").put("newsSectionDetail", "")
						.put("newsDetailSectionAttachments", new JSONArray(attachments.toString())));
			}
		} else {
			sections = new JSONArray(sections.toString());
		}
		for (int i = 0; i < sections.length(); i++) {
			sections.getJSONObject(i).put("newsId", story.getLong("newsId"));
		}
		view.put("detailNewsList", sections);
		return view;
	}

	/** A story as MyNewsParser and AddNewsParser read it. */
	static JSONObject authorView(JSONObject story, Call call) throws JSONException {
		JSONObject view = common(story, call);
		view.put("enterpriseId", Integer.parseInt(StandInServer.enterpriseId()));
		view.put("url", fullUrl(story));
		view.put("title", story.getString("title"));
		view.put("description", story.getString("description"));
		view.put("keywords", story.getString("keywords"));
		view.put("isDelete", story.getString("isDelete"));
		JSONObject configuration = story.optJSONObject("newsConfiguration");
		if (configuration != null) {
			view.put("newsConfiguration", configuration);
		}
		return view;
	}

	private static JSONObject common(JSONObject story, Call call) throws JSONException {
		JSONArray users = StandInServer.store().getJSONArray("users");
		JSONObject reporter = StandInServer.find(users, "userId", story.getLong("reporterId"));
		JSONObject approver = StandInServer.find(users, "userId", story.optLong("approvedId"));
		JSONObject category = StandInServer.find(StandInServer.store().getJSONArray("categories"), "catagoryId",
				story.getLong("catagoryId"));
		return new JSONObject()
				.put("newsId", story.getLong("newsId"))
				.put("headLine", story.getString("headLine"))
				.put("detailNews", story.getString("detailNews"))
				.put("status", story.getInt("status"))
				.put("dateTime", story.getLong("dateTime"))
				.put("dateTimeString", new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
						.format(new Date(story.getLong("dateTime"))))
				.put("newsUrl", call.baseUrl() + "news/" + fullUrl(story))
				.put("videoUrl", story.optString("videoUrl"))
				.put("addId", story.optInt("addId"))
				.put("reporterId", story.getLong("reporterId"))
				.put("reporter", name(reporter))
				.put("approvedId", story.optLong("approvedId"))
				.put("approvedBy", name(approver))
				.put("catagoryId", story.getLong("catagoryId"))
				.put("catagoryName", category == null ? "" : category.getString("catagoryName"))
				.put("listAttechment", new JSONArray(story.getJSONArray("listAttechment").toString()));
	}

	static String name(JSONObject user) {
		return user == null ? "" : (user.optString("firstName") + " " + user.optString("lastName")).trim();
	}

	/** The stored slug with the story's id and the enterprise id after it, as the app's editor expects to cut off. */
	static String fullUrl(JSONObject story) throws JSONException {
		return story.getString("url") + "-" + story.getLong("newsId") + "-" + StandInServer.enterpriseId();
	}
}
