/*
 * Turns a JSON array of member objects into a MemberListResponse. The array overload skips any
 * userId already in the set held by DataHolder, copies the rest into new UserDO objects in array
 * order, then stores the grown set back in DataHolder and puts both the set and the new list on
 * the response, which getData returns. Because the set persists in DataHolder between parses, a
 * member seen in an earlier page is not returned again.
 */
package com.lannobex.newsfeeds.member;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.UserDO;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to parser the json response coming from server, set the data the set the object of MemberList. .
 * 
 */
public class MemberListParser extends JSONParser {

	// Constant
	public static final String TAG = "MemberListParser";
	/**
	 * One response per parser instance; getData always returns this same object.
	 */
	private MemberListResponse mResponse = new MemberListResponse();

	/**
	 * A JSON object reply is ignored, so the response keeps a null list and set.
	 */
	@Override
	protected void parseDocument(JSONObject jsonObject) throws JSONException, Exception {

	}

	@Override
	protected Object getData() {
		return mResponse;
	}

	@Override
	protected void parseDocument(JSONArray jsonArray) throws JSONException, Exception {
		ArrayList<UserDO> mMemberList = new ArrayList<UserDO>();

		HashSet<Integer> memberLIstSet = DataHolder.getInstance().getMemberSet();
		// On a null or empty array nothing is set: the response list and set stay null and
		// DataHolder is left unchanged.
		if (jsonArray != null && jsonArray.length() > 0) {
			final int size = jsonArray.length();
			if (memberLIstSet == null) {
				memberLIstSet = new HashSet<>();
			}
			for (int i = 0; i < size; i++) {
				JSONObject jsonObj = jsonArray.optJSONObject(i);
				UserDO userDO = new UserDO();
				// For example, if an earlier page recorded ids 5 and 7 and this array holds 7 and
				// 9, only 9 becomes a UserDO. The id is added before its fields are read, so if a
				// later get call throws, the id stays in the set while that member is not
				// returned.
				if (!memberLIstSet.contains(jsonObj.getInt("userId"))) {
					memberLIstSet.add(jsonObj.getInt("userId"));
					userDO.setUserId(jsonObj.getInt("userId"));
					userDO.setPerCity(jsonObj.getString("perCity"));
					userDO.setPerState(jsonObj.getString("perState"));
					userDO.setDateOfBirth(jsonObj.getString("dateOfBirth"));
					userDO.setAnniversaryDate(jsonObj.getString("anniversaryDate"));
					userDO.setLastBloodDonateDate(jsonObj.getString("lastBloodDonateDate"));
					userDO.setTwitterAccount(jsonObj.getString("twitterAccount"));
					userDO.setFacebookAccount(jsonObj.getString("facebookAccount"));
					userDO.setUserDescription(jsonObj.getString("userDescription"));
					userDO.setBloodGroup(jsonObj.getString("bloodGroup"));
					userDO.setProfilePhoto(jsonObj.getString("profilePhoto"));
					userDO.setPerStreet1 (jsonObj.getString("perStreet1"));
					userDO.setPerCountry(jsonObj.getString("perCountry"));
					// getString and getInt throw JSONException when a key is missing or of the
					// wrong type, while the opt calls here fall back to an empty string or zero.
					userDO.setSex(jsonObj.optString("sex"));
					userDO.setCity(jsonObj.getInt("city"));
					userDO.setServiceId(jsonObj.getInt("serviceId"));
					userDO.setIsOnlyUser(jsonObj.getInt("isOnlyUser"));
					userDO.setBloodDonorCheck(jsonObj.getInt("bloodDonorCheck"));
					userDO.setIsBloodDonor(jsonObj.getInt("isBloodDonor"));
					userDO.setIsVerifiedUser(jsonObj.getInt("isVerifiedUser"));
					userDO.setVerificationStatus(jsonObj.getInt("verificationStatus"));
					userDO.setIsLoginAllowed(jsonObj.getInt("isLoginAllowed"));
					userDO.setIsUsingMobileApp(jsonObj.getInt("isUsingMobileApp"));
					userDO.setIsMetrimonialMember(jsonObj.getInt("isMetrimonialMember"));
					userDO.setIsOnlyFamilyMember(jsonObj.getInt("isOnlyFamilyMember"));
					userDO.setState(jsonObj.getInt("state"));
					userDO.setFirstName(jsonObj.getString("firstName"));
					userDO.setLastName(jsonObj.getString("lastName"));
					userDO.setUsername(jsonObj.getString("userName"));
					userDO.setEmail(jsonObj.getString("emailId"));
					userDO.setEnterpriceId(jsonObj.getInt("enterpriseId"));
					// phoneNo fills both the mobile and the phone number fields.
					userDO.setMobile(jsonObj.getString("phoneNo"));
					userDO.setPhoneNumber(jsonObj.getString("phoneNo"));
					userDO.setIsActive(jsonObj.getString("isActive"));
					userDO.setIsDeleted(jsonObj.optString("isDeleted"));
					userDO.setJoinDate(jsonObj.optLong("joinDate"));
					userDO.setDepartmentId(jsonObj.optInt("departmentId"));
					userDO.setRoleID(jsonObj.getInt("roleId"));
					userDO.setJoiningDate(jsonObj.optString("joiningDate"));
					mMemberList.add(userDO);
				}
			}
			// Stores the set back so that a set newly created above is kept for the next parse.
			DataHolder.getInstance().setMemberSet(memberLIstSet);
			mResponse.setMemberSet(memberLIstSet);
			mResponse.setmMemberList(mMemberList);
		}
	}

}
