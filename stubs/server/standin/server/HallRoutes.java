/*
 * Stand-in for the app's backend, written for the tests and the start command: the hall (bhawan)
 * endpoints under /rest/bhawanDetail/ and /rest/bhawan/. The halls and their bookings are kept in
 * memory, loaded from /standin/halls.json; states and cities are the store's (the configuration's
 * lists), and the category the hall service is shown under is the one of the store's categories
 * with categoryType 1. Every answer is computed from them and from the request.
 * Seed dates written "+N" / "-N" are N days after / before the day the store is loaded.
 * A few small helpers used by the other route classes of this package live here too.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class HallRoutes {

	/** The app joins contact names with this text and contact numbers with ",". */
	private static final String NAME_SEPARATOR = "$$@@##";

	private static JSONArray halls;
	private static JSONArray bookings;

	static void register() {
		JSONObject seed = (JSONObject) seed("halls.json");
		halls = seed.optJSONArray("halls");
		bookings = seed.optJSONArray("bookings");
		try {
			for (int i = 0; i < halls.length(); i++) {
				JSONObject hall = halls.getJSONObject(i);
				hall.put("bookingDates", days(hall.optString("bookingDates")));
			}
			for (int i = 0; i < bookings.length(); i++) {
				JSONObject booking = bookings.getJSONObject(i);
				booking.put("startDate", day(booking.optString("startDate")));
				booking.put("endDate", day(booking.optString("endDate")));
			}
		} catch (JSONException e) {
			throw new IllegalStateException("seed file /standin/halls.json", e);
		}

		StandInServer.on("bhawanDetail/getAllBhawan", HallRoutes::getAllBhawan);
		StandInServer.on("bhawan/hideBhawan", HallRoutes::hideBhawan);
		StandInServer.on("bhawan/addBhawan", HallRoutes::addOrEditBhawan);
		StandInServer.on("bhawan/editBhawan", HallRoutes::addOrEditBhawan);
		StandInServer.on("bhawan/addCity", HallRoutes::addCity);
		StandInServer.on("bhawan/getStateCity", HallRoutes::getStateCity);
		StandInServer.on("bhawan/addBhawanBooking", HallRoutes::addBooking);
		StandInServer.on("bhawan/getAllBooking", HallRoutes::getAllBooking);
		StandInServer.on("bhawan/deleteBhawanBooking", HallRoutes::deleteBooking);
		StandInServer.on("bhawan/getBhawanCategory", HallRoutes::getBhawanCategory);
		StandInServer.on("bhawan/updateBhawanConfiguration", HallRoutes::updateBhawanConfiguration);
	}

	/** Readers (isHide=0) get the visible halls; isHide=1 (a logged-in user) gets all of them. */
	private static Object getAllBhawan(Call call) throws JSONException {
		boolean all = "1".equals(call.query("isHide"));
		if (all && StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONArray list = new JSONArray();
		if (!StandInServer.enterpriseId().equals(call.query("enterpriseId"))) {
			return list;
		}
		for (int i = 0; i < halls.length(); i++) {
			JSONObject hall = halls.getJSONObject(i);
			if (all || hall.optInt("isHide") == 0) {
				list.put(hallAnswer(call, hall));
			}
		}
		return list;
	}

	private static JSONObject hallAnswer(Call call, JSONObject hall) throws JSONException {
		int id = hall.getInt("bhawanId");
		JSONObject state = StandInServer.find(states(), "stateId", hall.optInt("state"));
		JSONObject city = StandInServer.find(cities(), "cityId", hall.optInt("city"));
		JSONObject answer = new JSONObject();
		answer.put("bhawanId", id);
		answer.put("isHide", hall.optInt("isHide"));
		answer.put("categoryId", hallCategory());
		answer.put("state", hall.optInt("state"));
		answer.put("stateName", state == null ? "" : state.optString("stateName"));
		answer.put("city", hall.optInt("city"));
		answer.put("cityName", city == null ? "" : city.optString("cityName"));
		answer.put("photo", imageUrl(call, hall.optString("photo")));
		for (String key : new String[]{"nameOfBuilding", "contactPerson", "mobileNumber", "phoneNumber",
				"purchaseUrl", "addressOfBuilding", "description", "contactInformationName", "contactInformationNumber"}) {
			answer.put(key, hall.optString(key));
		}
		// The calendar shows the dates set on the hall together with every day of its bookings.
		TreeSet<String> booked = new TreeSet<>(list(hall.optString("bookingDates")));
		for (int i = 0; i < bookings.length(); i++) {
			if (bookings.getJSONObject(i).optInt("bhawanId") == id) {
				booked.addAll(bookedDays(bookings.getJSONObject(i)));
			}
		}
		answer.put("bookingDates", String.join(",", booked));
		// Contacts are stored as the two joined texts the app sends and paired back by position.
		String[] names = hall.optString("contactInformationName").split(Pattern.quote(NAME_SEPARATOR), -1);
		String[] numbers = hall.optString("contactInformationNumber").split(",", -1);
		JSONArray contacts = new JSONArray();
		for (int i = 0; i < Math.max(names.length, numbers.length); i++) {
			String name = i < names.length ? names[i].trim() : "";
			String number = i < numbers.length ? numbers[i].trim() : "";
			if (name.length() > 0 || number.length() > 0) {
				JSONObject contact = new JSONObject();
				contact.put("bhawanId", id);
				contact.put("bookingId", 0);
				contact.put("enterpriseId", Integer.parseInt(StandInServer.enterpriseId()));
				contact.put("contactInfoName", name);
				contact.put("contactInfoNumber", number);
				contacts.put(contact);
			}
		}
		answer.put("bhawanContactInfoList", contacts);
		return answer;
	}

	/** status=true hides the hall, status=false shows it again. */
	private static Object hideBhawan(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONObject hall = StandInServer.find(halls, "bhawanId", number(call.query("bhawanId")));
		if (hall == null) {
			return StandInServer.result(404, "Bhawan not found");
		}
		boolean hide = Boolean.parseBoolean(call.query("status"));
		hall.put("isHide", hide ? 1 : 0);
		return StandInServer.result(200, hide ? "Bhawan hidden" : "Bhawan visible");
	}

	/** addBhawan makes a new hall; editBhawan changes the one named by the body's bhawanId. */
	private static Object addOrEditBhawan(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONObject body = call.json();
		boolean edit = call.path.endsWith("editBhawan");
		JSONObject hall;
		if (edit) {
			hall = StandInServer.find(halls, "bhawanId", body.optInt("bhawanId"));
			if (hall == null) {
				return StandInServer.result(404, "Bhawan not found");
			}
		} else {
			hall = new JSONObject();
			hall.put("isHide", 0);
			hall.put("photo", "");
		}
		if (body.optString("nameOfBuilding").trim().length() == 0) {
			return StandInServer.result(400, "Name of building is required");
		}
		JSONObject city = StandInServer.find(cities(), "cityId", body.optInt("city"));
		if (city == null || city.optInt("stateId") != body.optInt("state")) {
			return StandInServer.result(400, "Please select a state and a city");
		}
		for (String key : new String[]{"nameOfBuilding", "contactPerson", "mobileNumber", "phoneNumber",
				"purchaseUrl", "addressOfBuilding", "description", "contactInformationName", "contactInformationNumber"}) {
			hall.put(key, body.optString(key));
		}
		hall.put("state", body.optInt("state"));
		hall.put("city", body.optInt("city"));
		if (body.has("photo")) {
			hall.put("photo", imagePath(call, body.optString("photo")));
		}
		// The dates sent back from an edit include the booked days; those stay with their bookings.
		TreeSet<String> dates = new TreeSet<>(list(body.optString("bookingDates")));
		for (int i = 0; edit && i < bookings.length(); i++) {
			if (bookings.getJSONObject(i).optInt("bhawanId") == hall.getInt("bhawanId")) {
				dates.removeAll(bookedDays(bookings.getJSONObject(i)));
			}
		}
		hall.put("bookingDates", String.join(",", dates));
		if (!edit) {
			hall.put("bhawanId", StandInServer.nextId());
			halls.put(hall);
		}
		return StandInServer.result(200, edit ? "Bhawan updated" : "Bhawan added").put("id", hall.getInt("bhawanId"));
	}

	/** Adds a city to a state; the answer's id is the new city's id. */
	private static Object addCity(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONObject state = StandInServer.find(states(), "stateId", number(call.query("stateId")));
		String name = call.query("cityName") == null ? "" : call.query("cityName").trim();
		if (state == null) {
			return StandInServer.result(404, "State not found");
		}
		if (name.length() == 0) {
			return StandInServer.result(400, "City name is required");
		}
		JSONArray cities = cities();
		for (int i = 0; i < cities.length(); i++) {
			JSONObject city = cities.getJSONObject(i);
			if (city.optInt("stateId") == state.getInt("stateId") && city.optString("cityName").equalsIgnoreCase(name)) {
				return StandInServer.result(400, "City already exists");
			}
		}
		int id = StandInServer.nextId();
		cities.put(new JSONObject().put("stateId", state.getInt("stateId")).put("cityId", id).put("cityName", name));
		return StandInServer.result(200, "City added").put("id", id);
	}

	private static Object getStateCity(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONArray states = states();
		JSONArray cities = cities();
		JSONArray list = new JSONArray();
		for (int i = 0; i < states.length(); i++) {
			JSONObject state = states.getJSONObject(i);
			JSONArray cityList = new JSONArray();
			for (int j = 0; j < cities.length(); j++) {
				JSONObject city = cities.getJSONObject(j);
				if (city.optInt("stateId") == state.getInt("stateId")) {
					cityList.put(new JSONObject().put("cityId", city.getInt("cityId")).put("cityName", city.optString("cityName")));
				}
			}
			list.put(new JSONObject().put("stateId", state.getInt("stateId")).put("stateName", state.optString("stateName"))
					.put("cityList", cityList));
		}
		return list;
	}

	/** The store's states: the ones the configuration lists. */
	static JSONArray states() throws JSONException {
		return StandInServer.store().getJSONObject("configuration").getJSONArray("states");
	}

	/** The store's cities, each with its stateId: the ones the configuration lists. */
	static JSONArray cities() throws JSONException {
		return StandInServer.store().getJSONObject("configuration").getJSONArray("cities");
	}

	private static Object addBooking(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONObject body = call.json();
		JSONObject hall = StandInServer.find(halls, "bhawanId", body.optInt("bhawanId"));
		if (hall == null) {
			return StandInServer.result(404, "Bhawan not found");
		}
		Date start = parse(body.optString("startDate"));
		Date end = parse(body.optString("endDate"));
		if (start == null || end == null) {
			return StandInServer.result(400, "Please give the start and end dates as yyyy-MM-dd");
		}
		if (end.before(start)) {
			return StandInServer.result(400, "End date is before the start date");
		}
		JSONObject booking = new JSONObject();
		booking.put("bookingId", StandInServer.nextId());
		booking.put("bhawanId", hall.getInt("bhawanId"));
		booking.put("startDate", body.optString("startDate"));
		booking.put("endDate", body.optString("endDate"));
		booking.put("comments", body.optString("comments"));
		bookings.put(booking);
		return StandInServer.result(200, "Booking added").put("id", booking.getInt("bookingId"));
	}

	private static Object getAllBooking(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < bookings.length(); i++) {
			JSONObject booking = bookings.getJSONObject(i);
			JSONObject hall = StandInServer.find(halls, "bhawanId", booking.optInt("bhawanId"));
			JSONObject answer = new JSONObject(booking.toString());
			answer.put("nameOfBuilding", hall == null ? "" : hall.optString("nameOfBuilding"));
			answer.put("bookingDates", String.join(",", bookedDays(booking)));
			list.put(answer);
		}
		return list;
	}

	/** The app names the booking by its hall and its dates, as it received them. */
	private static Object deleteBooking(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONObject body = call.json();
		for (int i = 0; i < bookings.length(); i++) {
			JSONObject booking = bookings.getJSONObject(i);
			if (booking.optInt("bhawanId") == body.optInt("bhawanId")
					&& booking.optString("startDate").equals(body.optString("startDate"))
					&& booking.optString("endDate").equals(body.optString("endDate"))) {
				bookings.remove(i);
				return StandInServer.result(200, "Booking deleted");
			}
		}
		return StandInServer.result(404, "Booking not found");
	}

	/**
	 * The news categories the hall service can be shown under (categoryType 0), with the one it is
	 * shown under now (categoryType 1), from the store's category list.
	 */
	private static Object getBhawanCategory(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONArray categories = StandInServer.store().getJSONArray("categories");
		JSONArray list = new JSONArray();
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			if (category.optInt("categoryType") <= 1 && !"Y".equals(category.optString("isDeleted"))) {
				JSONObject answer = new JSONObject(category.toString());
				answer.remove("addBean");
				list.put(answer);
			}
		}
		return list;
	}

	/** Shows the hall service under the chosen category instead of the current one. */
	private static Object updateBhawanConfiguration(Call call) throws JSONException {
		if (StandInServer.userFor(call) == null) {
			return unauthorised();
		}
		JSONArray categories = StandInServer.store().getJSONArray("categories");
		JSONObject category = StandInServer.find(categories, "catagoryId", number(call.query("category")));
		if (category == null || category.optInt("categoryType") > 1) {
			return StandInServer.result(404, "Category not found");
		}
		for (int i = 0; i < categories.length(); i++) {
			if (categories.getJSONObject(i).optInt("categoryType") == 1) {
				categories.getJSONObject(i).put("categoryType", 0);
			}
		}
		category.put("categoryType", 1);
		return StandInServer.result(200, "Bhawan configured");
	}

	/** The id of the category the hall service is shown under, or 0. */
	private static int hallCategory() throws JSONException {
		JSONArray categories = StandInServer.store().getJSONArray("categories");
		JSONObject category = StandInServer.find(categories, "categoryType", 1);
		return category == null ? 0 : category.getInt("catagoryId");
	}

	/** Every day from the booking's start to its end, as yyyy-MM-dd. */
	private static ArrayList<String> bookedDays(JSONObject booking) {
		ArrayList<String> days = new ArrayList<>();
		Date start = parse(booking.optString("startDate"));
		Date end = parse(booking.optString("endDate"));
		if (start != null && end != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(start);
			while (!calendar.getTime().after(end)) {
				days.add(format(calendar.getTime()));
				calendar.add(Calendar.DATE, 1);
			}
		}
		return days;
	}

	// ---- helpers shared by the route classes of this package ----

	/** The code the app's BaseParser reads as "session expired". */
	static JSONObject unauthorised() throws JSONException {
		return StandInServer.result(3009, "Session expired, please log in again");
	}

	/** A seed file from the class path: a JSON object or array. */
	static Object seed(String name) {
		try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			String text = new String(out.toByteArray(), "UTF-8").trim();
			return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
		} catch (Exception e) {
			throw new IllegalStateException("seed file /standin/" + name, e);
		}
	}

	/** A whole-number query value, or -1. */
	static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** The absolute address under which the server serves a stored path ("" stays ""). */
	static String imageUrl(Call call, String path) {
		if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) {
			return path == null ? "" : path;
		}
		return call.baseUrl() + path;
	}

	/** The stored path of an address this server handed out (an upload's uuidName stays as it is). */
	static String imagePath(Call call, String url) {
		return url.startsWith(call.baseUrl()) ? url.substring(call.baseUrl().length()) : url;
	}

	/** A seed date: "+N" / "-N" days from today, or a yyyy-MM-dd date as it is. */
	static String day(String value) {
		if (value.startsWith("+") || value.startsWith("-")) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, Integer.parseInt(value.substring(1)) * (value.startsWith("-") ? -1 : 1));
			return format(calendar.getTime());
		}
		return value;
	}

	static String days(String values) {
		ArrayList<String> resolved = new ArrayList<>();
		for (String value : list(values)) {
			resolved.add(day(value));
		}
		return String.join(",", resolved);
	}

	static ArrayList<String> list(String values) {
		ArrayList<String> list = new ArrayList<>();
		for (String value : values.split(",")) {
			if (value.trim().length() > 0) {
				list.add(value.trim());
			}
		}
		return list;
	}

	static Date parse(String date) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			format.setLenient(false);
			return format.parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
