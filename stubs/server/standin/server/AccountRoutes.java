/*
 * Stand-in for the app's backend (the JSON server behind BASE_URI), written for tests and the start command.
 * Accounts: log in (staff on login/auth, any user on managemember/auth), forgotten password, sign up and log out,
 * over the store's "users". A login opens a session whose token the app sends back as AUTH_TOKEN.
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountRoutes {

	static final int ROLE_ADMIN = 1, ROLE_MANAGER = 4, ROLE_USER = 5;

	static void register() {
		StandInServer.on("login/auth", call -> login(call, true));
		StandInServer.on("managemember/auth", call -> login(call, false));
		StandInServer.on("login/forgotPassword", AccountRoutes::forgotPassword);
		StandInServer.on("news/addUser", AccountRoutes::signUp);
		StandInServer.on("loginUser/logout", AccountRoutes::logout);
	}

	static JSONObject user(String userName) throws JSONException {
		JSONArray users = StandInServer.store().getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString("userName").equalsIgnoreCase(String.valueOf(userName).trim())) {
				return user;
			}
		}
		return null;
	}

	/** The user as the app reads it: every stored field but the password. */
	static JSONObject view(JSONObject user) throws JSONException {
		JSONObject view = new JSONObject(user.toString());
		view.remove("password");
		return view;
	}

	private static Object login(Call call, boolean staffOnly) throws JSONException {
		JSONObject body = call.json();
		JSONObject user = user(body.optString("userName"));
		if (user == null || !user.getString("password").equals(body.optString("password"))
				|| !NewsRoutes.ourEnterprise(body.optString("enterpriseId"))
				|| "Y".equals(user.getString("isDeleted"))
				|| staffOnly && user.getInt("roleId") > ROLE_MANAGER) {
			return StandInServer.result(3003, "Invalid user name or password");
		}
		if (!"Y".equals(user.getString("isActive"))) {
			return StandInServer.result(3061, "Your account is not active");
		}
		return view(user).put("token", StandInServer.openSession(user));
	}

	private static Object forgotPassword(Call call) throws JSONException {
		JSONObject user = user(call.json().optString("userName"));
		if (user == null || "Y".equals(user.getString("isDeleted"))) {
			return StandInServer.result(404, "User name is not registered");
		}
		return StandInServer.result(200, "Your password has been sent to " + user.getString("emailId"));
	}

	private static Object signUp(Call call) throws JSONException {
		JSONObject body = call.json();
		String userName = body.optString("userName").trim();
		if (!NewsRoutes.ourEnterprise(body.optString("enterpriseId"))) {
			return StandInServer.result(404, "Enterprise not found");
		}
		if (userName.isEmpty() || body.optString("password").isEmpty()) {
			return StandInServer.result(400, "User name and password are required");
		}
		if (user(userName) != null) {
			return StandInServer.result(3022, "User name is not available");
		}
		long now = System.currentTimeMillis();
		JSONObject user = new JSONObject()
				.put("userId", StandInServer.nextId())
				.put("userName", userName)
				.put("password", body.getString("password"))
				.put("firstName", body.optString("firstName"))
				.put("lastName", body.optString("lastName"))
				.put("emailId", body.optString("emailId"))
				.put("mobileNumber1", body.optString("mobileNumber1"))
				.put("phoneNo", "")
				.put("description", body.optString("description"))
				.put("enterpriseId", Integer.parseInt(StandInServer.enterpriseId()))
				.put("roleId", ROLE_USER)
				.put("departmentId", 0)
				.put("isActive", "Y")
				.put("isDeleted", "N")
				.put("joinDate", now)
				.put("joiningDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(now)));
		StandInServer.store().getJSONArray("users").put(user);
		return StandInServer.result(200, "Registration successful").put("id", user.getInt("userId"));
	}

	private static Object logout(Call call) throws JSONException {
		if (StandInServer.closeSession(call)) {
			return StandInServer.result(200, "Logged out");
		}
		return StandInServer.result(3009, "Session expired, please log in again");
	}
}
