/*
 * Stand-in for the app's backend (the JSON server behind BASE_URI), written for tests and the start command.
 * Writing news (loginUser/...): a writer's list by status, save (create or update with uploaded pictures), remove a
 * picture, delete/restore/erase, and the admin's publish and unpublish. Stories live in the store's "news":
 * status 0 pending, 1 published, 2 draft; isDelete "Y" for deleted. A published story shows in the readers' lists.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AuthoringRoutes {

	private static final int PENDING = 0, PUBLISHED = 1, DRAFT = 2;
	private static final String[] BANNERS = {"homeSelectionImage", "latestStoryImage", "popularNewsImage",
			"recentNewsImage"};

	static void register() {
		StandInServer.on("loginUser/getNewsByUserId", AuthoringRoutes::newsOfUser);
		StandInServer.on("loginUser/addOrUpdateNews", AuthoringRoutes::save);
		StandInServer.on("loginUser/removeNewsAttachment", AuthoringRoutes::removeAttachment);
		StandInServer.on("loginUser/deleteOrRestoreNews", AuthoringRoutes::deleteOrRestore);
		StandInServer.on("loginUser/updateNewsForPublished", AuthoringRoutes::publish);
		StandInServer.on("loginUser/updateNewsForUnpublished", AuthoringRoutes::unpublish);
	}

	private static JSONObject expired() {
		return StandInServer.result(3009, "Session expired, please log in again");
	}

	private static boolean isAdmin(JSONObject user) throws JSONException {
		return user.getInt("roleId") == AccountRoutes.ROLE_ADMIN;
	}

	/** A writer works on their own stories; the admin on everyone's but other writers' drafts. */
	private static boolean mayEdit(JSONObject user, JSONObject story) throws JSONException {
		return story.getLong("reporterId") == user.getLong("userId")
				|| isAdmin(user) && story.getInt("status") != DRAFT;
	}

	private static JSONObject story(long newsId) throws JSONException {
		return StandInServer.find(StandInServer.store().getJSONArray("news"), "newsId", newsId);
	}

	/** type: 1 published, 2 draft, 3 pending, 4 deleted; any other type lists every story not deleted. */
	private static Object newsOfUser(Call call) throws JSONException {
		JSONObject user = StandInServer.userFor(call);
		if (user == null) {
			return expired();
		}
		long type = call.queryLong("type", 0);
		List<JSONObject> stories = new ArrayList<>();
		for (JSONObject story : NewsRoutes.stories()) {
			boolean deleted = "Y".equals(story.getString("isDelete"));
			int status = story.getInt("status");
			boolean wanted = type == 1 ? !deleted && status == PUBLISHED
					: type == 2 ? !deleted && status == DRAFT
					: type == 3 ? !deleted && status == PENDING
					: type == 4 ? deleted : !deleted;
			if (wanted && mayEdit(user, story)) {
				stories.add(story);
			}
		}
		return NewsRoutes.page(stories, call, false);
	}

	/** newsId 0 creates a story and answers its new id; otherwise updates it and answers the whole story. */
	private static Object save(Call call) throws JSONException {
		JSONObject user = StandInServer.userFor(call);
		if (user == null) {
			return expired();
		}
		JSONObject body = call.json();
		if (StandInServer.find(StandInServer.store().getJSONArray("categories"), "catagoryId",
				body.optLong("catagoryId")) == null) {
			return StandInServer.result(404, "Category not found");
		}
		long newsId = body.optLong("newsId");
		JSONObject story;
		if (newsId == 0) {
			story = new JSONObject()
					.put("newsId", StandInServer.nextId())
					.put("reporterId", user.getLong("userId"))
					.put("dateTime", System.currentTimeMillis())
					.put("isDelete", "N")
					.put("addId", 0)
					.put("approvedId", 0)
					.put("listAttechment", new JSONArray());
			StandInServer.store().getJSONArray("news").put(story);
		} else {
			story = story(newsId);
			if (story == null) {
				return StandInServer.result(404, "News not found");
			}
			if (!mayEdit(user, story)) {
				return StandInServer.result(3061, "Access denied");
			}
		}
		story.put("headLine", body.optString("headLine"))
				.put("detailNews", body.optString("detailNews"))
				.put("catagoryId", body.getLong("catagoryId"))
				.put("status", body.optInt("status"))
				.put("title", body.optString("title"))
				.put("description", body.optString("description"))
				.put("keywords", body.optString("keywords"))
				.put("url", slug(body.optString("url"), story.getLong("newsId")))
				.put("videoUrl", body.optString("videoUrl"));
		JSONArray uploads = body.optJSONArray("listAttechment");
		for (int i = 0; uploads != null && i < uploads.length(); i++) {
			String name = uploads.getJSONObject(i).getString("name");
			story.getJSONArray("listAttechment").put(new JSONObject().put("attechmentId", StandInServer.nextId())
					.put("name", name).put("attechmentUrl", name).put("type", 0));
		}
		if (newsId == 0) {
			return StandInServer.result(200, String.valueOf(story.getLong("newsId")));
		}
		return NewsRoutes.authorView(story, call);
	}

	/** The slug as sent, without the "-newsId-enterpriseId" the author view adds when the app sends that back. */
	private static String slug(String url, long newsId) {
		String suffix = "-" + newsId + "-" + StandInServer.enterpriseId();
		return url.endsWith(suffix) ? url.substring(0, url.length() - suffix.length()) : url;
	}

	private static Object removeAttachment(Call call) throws JSONException {
		JSONObject user = StandInServer.userFor(call);
		if (user == null) {
			return expired();
		}
		JSONObject story = story(call.queryLong("newsId", 0));
		if (story == null || !mayEdit(user, story)) {
			return StandInServer.result(201, "News not found");
		}
		long attachmentId = call.queryLong("attachmentId", 0);
		JSONArray attachments = story.getJSONArray("listAttechment");
		for (int i = 0; i < attachments.length(); i++) {
			if (attachments.getJSONObject(i).getLong("attechmentId") == attachmentId) {
				attachments.remove(i);
				JSONObject configuration = story.optJSONObject("newsConfiguration");
				for (String banner : BANNERS) {
					if (configuration != null && configuration.getLong(banner) == attachmentId) {
						configuration.put(banner, 0);
					}
				}
				return StandInServer.result(200, "Attachment removed");
			}
		}
		return StandInServer.result(201, "Attachment not found");
	}

	/** type 0 moves the listed stories to deleted, 1 restores them, 2 erases them. */
	private static Object deleteOrRestore(Call call) throws JSONException {
		JSONObject user = StandInServer.userFor(call);
		if (user == null) {
			return expired();
		}
		long type = call.queryLong("type", 0);
		JSONArray ids = call.jsonArray();
		JSONArray news = StandInServer.store().getJSONArray("news");
		int done = 0;
		for (int i = 0; i < ids.length(); i++) {
			JSONObject story = story(ids.getLong(i));
			if (story == null || !mayEdit(user, story)) {
				continue;
			}
			if (type == 2) {
				for (int n = 0; n < news.length(); n++) {
					if (news.getJSONObject(n) == story) {
						news.remove(n);
						break;
					}
				}
			} else {
				story.put("isDelete", type == 1 ? "N" : "Y");
			}
			done++;
		}
		if (done == 0) {
			return StandInServer.result(404, "News not found");
		}
		return StandInServer.result(200, done + (type == 1 ? " news restored" : " news deleted"));
	}

	/** The admin publishes one story with its flags and banner pictures; it then heads the readers' list. */
	private static Object publish(Call call) throws JSONException {
		JSONObject user = StandInServer.userFor(call);
		if (user == null) {
			return expired();
		}
		if (!isAdmin(user)) {
			return StandInServer.result(3061, "Only an admin can publish news");
		}
		JSONObject body = call.json();
		JSONObject story = story(body.optLong("newsId"));
		if (story == null) {
			return StandInServer.result(404, "News not found");
		}
		JSONObject configuration = new JSONObject()
				.put("isBreakingNews", body.optInt("isBreakingNews"))
				.put("isFacebookPost", body.optInt("isFacebookPost"));
		for (String banner : BANNERS) {
			configuration.put(banner, body.optLong(banner));
		}
		story.put("status", PUBLISHED)
				.put("isDelete", "N")
				.put("approvedId", user.getLong("userId"))
				.put("dateTime", System.currentTimeMillis())
				.put("newsConfiguration", configuration);
		return StandInServer.result(200, "News published");
	}

	/** The admin takes the listed published stories back to pending. */
	private static Object unpublish(Call call) throws JSONException {
		JSONObject user = StandInServer.userFor(call);
		if (user == null) {
			return expired();
		}
		if (!isAdmin(user)) {
			return StandInServer.result(3061, "Only an admin can unpublish news");
		}
		JSONArray ids = call.jsonArray();
		int done = 0;
		for (int i = 0; i < ids.length(); i++) {
			JSONObject story = story(ids.getLong(i));
			if (story != null && story.getInt("status") == PUBLISHED) {
				story.put("status", PENDING);
				done++;
			}
		}
		if (done == 0) {
			return StandInServer.result(404, "News not found");
		}
		return StandInServer.result(200, done + " news unpublished");
	}
}
