/*
 * Stand-in for the app's backend, written for the tests and the start command: the e-paper
 * endpoints under /rest/epaper/. The e-papers and their editions (one upload per paper, city and
 * date, with its page images) are kept in memory, loaded from /standin/epapers.json; the cities are
 * the store's (HallRoutes.cities). Every answer is computed from them and from the request.
 * Readers see the published editions of enabled papers; page and front-page images are answered
 * as absolute addresses on this server. Seed dates written "+N" / "-N" are days from today.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class EpaperRoutes {

	private static JSONArray epapers;
	private static JSONArray editions;

	static void register() {
		JSONObject seed = (JSONObject) HallRoutes.seed("epapers.json");
		epapers = seed.optJSONArray("epapers");
		editions = seed.optJSONArray("editions");
		try {
			// Each page path of the seed becomes an attachment with its own id and its page number.
			int attachmentId = 0;
			for (int i = 0; i < editions.length(); i++) {
				JSONObject edition = editions.getJSONObject(i);
				edition.put("editionDate", HallRoutes.day(edition.optString("editionDate")));
				edition.put("lastModifiedDate", HallRoutes.day(edition.optString("lastModifiedDate")));
				JSONArray paths = edition.optJSONArray("pages");
				JSONArray pages = new JSONArray();
				for (int j = 0; paths != null && j < paths.length(); j++) {
					pages.put(new JSONObject().put("attachmentId", ++attachmentId).put("pageId", j + 1)
							.put("path", paths.getString(j)));
				}
				edition.put("pages", pages);
			}
			// Kept in the store too, where tests read them and add records.
			StandInServer.store().put("epapers", epapers).put("editions", editions);
		} catch (JSONException e) {
			throw new IllegalStateException("seed file /standin/epapers.json", e);
		}

		StandInServer.on("epaper/getAllUploadedEpaper", EpaperRoutes::getAllUploadedEpaper);
		StandInServer.on("epaper/getEpaperForCity", EpaperRoutes::getEpaperForCity);
		StandInServer.on("epaper/getDetailedEpaper", EpaperRoutes::getDetailedEpaper);
		StandInServer.on("epaper/getEpaperList", EpaperRoutes::getEpaperList);
		StandInServer.on("epaper/getCity", EpaperRoutes::getCity);
		StandInServer.on("epaper/addEpaper", EpaperRoutes::addEpaper);
		StandInServer.on("epaper/deleteEpaper", EpaperRoutes::deleteEpaper);
		StandInServer.on("epaper/deleteUploadedEpaper", EpaperRoutes::deleteUploadedEpaper);
		StandInServer.on("epaper/enableDisableEpaper", EpaperRoutes::enableDisableEpaper);
		StandInServer.on("epaper/publishEpaper", EpaperRoutes::publishEpaper);
	}

	/**
	 * Rows newest first within each paper: status=1 the newest edition readers see of each paper
	 * and city (the reader picks a city, then a date), status=0 (a logged-in user) every edition.
	 */
	private static Object getAllUploadedEpaper(Call call) throws JSONException {
		boolean published = "1".equals(call.query("status"));
		if (!published && StandInServer.userFor(call) == null) {
			return HallRoutes.unauthorised();
		}
		JSONArray list = new JSONArray();
		if (!StandInServer.enterpriseId().equals(call.query("enterpriseId"))) {
			return list;
		}
		ArrayList<String> shown = new ArrayList<>();
		for (JSONObject edition : sorted(editions)) {
			String paperCity = edition.optInt("epaperId") + "/" + edition.optInt("cityId");
			if (!published || (readable(edition) && !shown.contains(paperCity))) {
				shown.add(paperCity);
				JSONObject epaper = StandInServer.find(epapers, "epaperId", edition.getInt("epaperId"));
				JSONObject row = editionAnswer(call, edition);
				row.put("editionDate", edition.optString("editionDate"));
				row.put("cityName", cityName(edition.optInt("cityId")));
				row.put("ePaperManagementBean", new JSONObject()
						.put("nameOfEpaper", epaper.optString("nameOfEpaper"))
						.put("epaperPages", epaper.optInt("epaperPages")));
				list.put(row);
			}
		}
		return list;
	}

	/** The dates of the editions readers can open for one paper and city, newest first. */
	private static Object getEpaperForCity(Call call) throws JSONException {
		JSONArray list = new JSONArray();
		if (!StandInServer.enterpriseId().equals(call.query("enterpriseId"))) {
			return list;
		}
		int epaperId = HallRoutes.number(call.query("epaperId"));
		int cityId = HallRoutes.number(call.query("cityId"));
		for (JSONObject edition : sorted(editions)) {
			if (edition.optInt("epaperId") == epaperId && edition.optInt("cityId") == cityId && readable(edition)) {
				list.put(new JSONObject().put("cityId", cityId).put("epaperId", epaperId)
						.put("editionDate", edition.optString("editionDate"))
						.put("uploadId", edition.getInt("uploadId")));
			}
		}
		return list;
	}

	/** One edition with its pages in order. */
	private static Object getDetailedEpaper(Call call) throws JSONException {
		JSONObject edition = StandInServer.find(editions, "uploadId", HallRoutes.number(call.query("uploadId")));
		if (edition == null || !StandInServer.enterpriseId().equals(call.query("enterpriseId"))
				|| (!readable(edition) && StandInServer.userFor(call) == null)) {
			return StandInServer.result(404, "Edition not found");
		}
		return editionAnswer(call, edition);
	}

	private static Object getEpaperList(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return HallRoutes.unauthorised();
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < epapers.length(); i++) {
			JSONObject epaper = epapers.getJSONObject(i);
			JSONArray ids = epaper.getJSONArray("cities");
			JSONArray cityBeans = new JSONArray();
			ArrayList<String> names = new ArrayList<>();
			ArrayList<String> idTexts = new ArrayList<>();
			for (int j = 0; j < ids.length(); j++) {
				String name = cityName(ids.getInt(j));
				cityBeans.put(new JSONObject().put("cityId", ids.getInt(j)).put("cityName", name));
				names.add(name);
				idTexts.add("" + ids.getInt(j));
			}
			list.put(new JSONObject()
					.put("epaperId", epaper.getInt("epaperId"))
					.put("nameOfEpaper", epaper.optString("nameOfEpaper"))
					.put("epaperPages", epaper.optInt("epaperPages"))
					.put("isEnable", epaper.optInt("isEnable"))
					.put("cityName", String.join(",", names))
					.put("cityIds", String.join(",", idTexts))
					.put("ePaperCityBeans", cityBeans));
		}
		return list;
	}

	private static Object getCity(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return HallRoutes.unauthorised();
		}
		return new JSONArray(HallRoutes.cities().toString());
	}

	/**
	 * Adds a paper, or changes the one named by epaperId. Its cities are the ids in cityIds; each
	 * name in cityName that is not yet a city becomes a new city of the paper (a name already known
	 * is taken only when no cityIds are sent, since an edit sends back the names it was given).
	 */
	private static Object addEpaper(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return HallRoutes.unauthorised();
		}
		JSONObject body = call.json();
		JSONObject epaper = null;
		if (body.has("epaperId")) {
			epaper = StandInServer.find(epapers, "epaperId", body.optInt("epaperId"));
			if (epaper == null) {
				return StandInServer.result(404, "Epaper not found");
			}
		}
		String name = body.optString("nameOfEpaper").trim();
		if (name.length() == 0) {
			return StandInServer.result(400, "Please enter name");
		}
		JSONArray chosen = new JSONArray();
		for (String id : HallRoutes.list(body.optString("cityIds"))) {
			if (StandInServer.find(HallRoutes.cities(), "cityId", HallRoutes.number(id)) == null) {
				return StandInServer.result(400, "Unknown city " + id);
			}
			chosen.put(HallRoutes.number(id));
		}
		boolean idsSent = chosen.length() > 0;
		for (String cityName : HallRoutes.list(body.optString("cityName"))) {
			JSONObject city = cityNamed(cityName);
			if (city == null) {
				city = new JSONObject().put("stateId", 0).put("cityId", StandInServer.nextId()).put("cityName", cityName);
				HallRoutes.cities().put(city);
			} else if (idsSent) {
				continue;
			}
			if (!contains(chosen, city.getInt("cityId"))) {
				chosen.put(city.getInt("cityId"));
			}
		}
		if (chosen.length() == 0) {
			return StandInServer.result(400, "Please select atleast 1 city.");
		}
		if (epaper == null) {
			epaper = new JSONObject().put("epaperId", StandInServer.nextId()).put("isEnable", 1);
			epapers.put(epaper);
		}
		epaper.put("nameOfEpaper", name);
		epaper.put("epaperPages", body.optInt("epaperPages"));
		epaper.put("cities", chosen);
		return StandInServer.result(200, body.has("epaperId") ? "Epaper updated" : "Epaper added")
				.put("id", epaper.getInt("epaperId"));
	}

	/** Deletes a paper with all its editions. */
	private static Object deleteEpaper(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return HallRoutes.unauthorised();
		}
		int epaperId = HallRoutes.number(call.query("epaperId"));
		JSONObject epaper = StandInServer.find(epapers, "epaperId", epaperId);
		if (epaper == null) {
			return StandInServer.result(404, "Epaper not found");
		}
		remove(epapers, epaper);
		for (int i = editions.length() - 1; i >= 0; i--) {
			if (editions.getJSONObject(i).optInt("epaperId") == epaperId) {
				editions.remove(i);
			}
		}
		return StandInServer.result(200, "Epaper deleted");
	}

	private static Object deleteUploadedEpaper(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return HallRoutes.unauthorised();
		}
		JSONObject edition = StandInServer.find(editions, "uploadId", HallRoutes.number(call.query("uploadId")));
		if (edition == null) {
			return StandInServer.result(404, "Edition not found");
		}
		remove(editions, edition);
		return StandInServer.result(200, "Edition deleted");
	}

	/** status=true enables the paper for readers, status=false disables it. */
	private static Object enableDisableEpaper(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return HallRoutes.unauthorised();
		}
		JSONObject epaper = StandInServer.find(epapers, "epaperId", HallRoutes.number(call.query("epaperId")));
		if (epaper == null) {
			return StandInServer.result(404, "Epaper not found");
		}
		boolean enable = Boolean.parseBoolean(call.query("status"));
		epaper.put("isEnable", enable ? 1 : 0);
		return StandInServer.result(200, enable ? "Enabled" : "Disabled");
	}

	/** status=true publishes the edition, status=false takes it back. */
	private static Object publishEpaper(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return HallRoutes.unauthorised();
		}
		JSONObject edition = StandInServer.find(editions, "uploadId", HallRoutes.number(call.query("uploadId")));
		if (edition == null) {
			return StandInServer.result(404, "Edition not found");
		}
		boolean publish = Boolean.parseBoolean(call.query("status"));
		edition.put("isPublished", publish ? 1 : 0);
		edition.put("lastModifiedDate", HallRoutes.format(new Date()));
		return StandInServer.result(200, publish ? "Published" : "Unpublished");
	}

	/** The fields of one edition both the list and the detail carry, with its pages. */
	private static JSONObject editionAnswer(Call call, JSONObject edition) throws JSONException {
		// The e-paper service is shown under the store's category with categoryType 3.
		JSONObject category = StandInServer.find(StandInServer.store().getJSONArray("categories"), "categoryType", 3);
		JSONArray pages = edition.getJSONArray("pages");
		JSONArray attachments = new JSONArray();
		for (int i = 0; i < pages.length(); i++) {
			JSONObject page = pages.getJSONObject(i);
			attachments.put(new JSONObject().put("attachmentId", page.getInt("attachmentId"))
					.put("pageId", page.getInt("pageId"))
					.put("attachmentURL", HallRoutes.imageUrl(call, page.getString("path"))));
		}
		return new JSONObject()
				.put("epaperId", edition.getInt("epaperId"))
				.put("uploadId", edition.getInt("uploadId"))
				.put("cityId", edition.optInt("cityId"))
				.put("categoryId", category == null ? 0 : category.getInt("catagoryId"))
				.put("enterpriseId", Integer.parseInt(StandInServer.enterpriseId()))
				.put("isPublished", edition.optInt("isPublished"))
				.put("lastModifiedDate", edition.optString("lastModifiedDate"))
				.put("frontPage", attachments.length() > 0 ? attachments.getJSONObject(0).getString("attachmentURL") : "")
				.put("epaperAttachmentBeans", attachments);
	}

	/** A published edition of an enabled paper, for a city the paper still has. */
	private static boolean readable(JSONObject edition) throws JSONException {
		JSONObject epaper = StandInServer.find(epapers, "epaperId", edition.optInt("epaperId"));
		return edition.optInt("isPublished") == 1 && epaper != null && epaper.optInt("isEnable") == 1
				&& contains(epaper.getJSONArray("cities"), edition.optInt("cityId"));
	}

	/** The editions by paper, then newest date first. */
	private static ArrayList<JSONObject> sorted(JSONArray list) throws JSONException {
		ArrayList<JSONObject> sorted = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			sorted.add(list.getJSONObject(i));
		}
		Collections.sort(sorted, (a, b) -> a.optInt("epaperId") != b.optInt("epaperId")
				? Integer.compare(a.optInt("epaperId"), b.optInt("epaperId"))
				: b.optString("editionDate").compareTo(a.optString("editionDate")));
		return sorted;
	}

	private static String cityName(int cityId) throws JSONException {
		JSONObject city = StandInServer.find(HallRoutes.cities(), "cityId", cityId);
		return city == null ? "" : city.optString("cityName");
	}

	private static JSONObject cityNamed(String name) throws JSONException {
		JSONArray cities = HallRoutes.cities();
		for (int i = 0; i < cities.length(); i++) {
			if (cities.getJSONObject(i).optString("cityName").equalsIgnoreCase(name)) {
				return cities.getJSONObject(i);
			}
		}
		return null;
	}

	private static boolean contains(JSONArray ids, int id) throws JSONException {
		for (int i = 0; i < ids.length(); i++) {
			if (ids.getInt(i) == id) {
				return true;
			}
		}
		return false;
	}

	private static void remove(JSONArray list, JSONObject item) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i) == item) {
				list.remove(i);
				return;
			}
		}
	}
}
