/*
 * Stand-in for the app's backend, written for the tests and the start command: the paged member
 * list (/rest/managemember/getMemberList). The members are kept in memory, loaded from
 * /standin/members.json; each page is computed from them and from the request: serviceId 5 (the
 * blood group service) lists the blood donors, any other service all members; index is the page,
 * starting at 1, of PAGE_SIZE members; a page past the end is empty. Seed dates written "+N" / "-N"
 * are days from today.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberRoutes {

	static final int PAGE_SIZE = 5;

	private static final int SERVICE_TYPE_BLOOD_GROUP = 5;

	/** Keys the app's MemberListParser reads with getString / getInt: always sent. */
	private static final String[] TEXTS = {"perCity", "perState", "dateOfBirth", "anniversaryDate",
			"lastBloodDonateDate", "twitterAccount", "facebookAccount", "userDescription", "bloodGroup",
			"perStreet1", "perCountry", "firstName", "lastName", "userName", "emailId", "phoneNo"};
	private static final String[] NUMBERS = {"city", "isOnlyUser", "bloodDonorCheck", "isBloodDonor",
			"isVerifiedUser", "verificationStatus", "isLoginAllowed", "isUsingMobileApp", "isMetrimonialMember",
			"isOnlyFamilyMember", "state", "roleId"};

	private static JSONArray members;

	static void register() {
		members = (JSONArray) HallRoutes.seed("members.json");
		try {
			for (int i = 0; i < members.length(); i++) {
				JSONObject member = members.getJSONObject(i);
				member.put("lastBloodDonateDate", HallRoutes.day(member.optString("lastBloodDonateDate")));
			}
		} catch (JSONException e) {
			throw new IllegalStateException("seed file /standin/members.json", e);
		}
		StandInServer.on("managemember/getMemberList", MemberRoutes::getMemberList);
	}

	private static Object getMemberList(Call call) throws JSONException {
		JSONArray page = new JSONArray();
		if (!StandInServer.enterpriseId().equals(call.query("enterpriseId"))) {
			return page;
		}
		int serviceId = HallRoutes.number(call.query("serviceId"));
		int index = Math.max(1, HallRoutes.number(call.query("index")));
		int first = (index - 1) * PAGE_SIZE;
		int position = 0;
		for (int i = 0; i < members.length() && page.length() < PAGE_SIZE; i++) {
			JSONObject member = members.getJSONObject(i);
			if (serviceId == SERVICE_TYPE_BLOOD_GROUP && member.optInt("isBloodDonor") != 1) {
				continue;
			}
			if (position++ >= first) {
				page.put(answer(call, member, serviceId));
			}
		}
		return page;
	}

	private static JSONObject answer(Call call, JSONObject member, int serviceId) throws JSONException {
		JSONObject answer = new JSONObject(member.toString());
		for (String key : TEXTS) {
			answer.put(key, member.optString(key));
		}
		for (String key : NUMBERS) {
			answer.put(key, member.optInt(key));
		}
		answer.put("bloodDonorCheck", member.optInt("isBloodDonor"));
		answer.put("isActive", member.optString("isActive", "Y"));
		answer.put("serviceId", serviceId);
		answer.put("enterpriseId", Integer.parseInt(StandInServer.enterpriseId()));
		answer.put("profilePhoto", HallRoutes.imageUrl(call, member.optString("profilePhoto")));
		return answer;
	}
}
