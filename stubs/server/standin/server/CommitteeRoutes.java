/*
 * Stand-in for the app's backend, written for the tests and the start command: the committee list
 * (/rest/committee/getCommitteDetail). The committee members are kept in memory, loaded from
 * /standin/committee.json; the answer is computed from them and from the request.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitteeRoutes {

	/** Keys the app's CommityParser reads with getString: always sent, "" when the seed has none. */
	private static final String[] REQUIRED = {"name", "address", "designation", "mobileNumber", "phoneNumber"};

	private static JSONArray committee;

	static void register() {
		committee = (JSONArray) HallRoutes.seed("committee.json");
		StandInServer.on("committee/getCommitteDetail", CommitteeRoutes::getCommitteDetail);
	}

	/** The committee of the enterprise asked for (the stand-in serves one enterprise). */
	private static Object getCommitteDetail(Call call) throws JSONException {
		JSONArray list = new JSONArray();
		if (!StandInServer.enterpriseId().equals(call.query("enterpriseId"))) {
			return list;
		}
		for (int i = 0; i < committee.length(); i++) {
			JSONObject member = new JSONObject(committee.getJSONObject(i).toString());
			member.put("enterpriseId", Integer.parseInt(StandInServer.enterpriseId()));
			for (String key : REQUIRED) {
				member.put(key, member.optString(key));
			}
			list.put(member);
		}
		return list;
	}
}
