/*
 * Stand-in for the app's backend (the JSON server behind BASE_URI), written for tests and the start command.
 * Reporters admin: the enterprise's staff (roles admin 1 to manager 4) from the store's "users", current or deleted,
 * in the shape ManageReporterParser reads.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReporterRoutes {

	static void register() {
		StandInServer.on("managereporter/getallreporters", call -> staff("N"));
		StandInServer.on("managereporter/getdeletedreporters", call -> staff("Y"));
	}

	private static Object staff(String deleted) throws JSONException {
		JSONArray users = StandInServer.store().getJSONArray("users");
		JSONArray answer = new JSONArray();
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getInt("roleId") <= AccountRoutes.ROLE_MANAGER && deleted.equals(user.getString("isDeleted"))) {
				answer.put(AccountRoutes.view(user));
			}
		}
		return answer;
	}
}
