/*
 * Turns the committee detail JSON array into a CommityResponse. Each array element becomes one
 * CommityDO, copied field by field, and the list and a response code are stored in mResponse,
 * which getData hands back. Only an array document is handled; the JSONObject overload sets
 * nothing.
 */
package com.lannobex.newsfeeds.commity;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.NetworkConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommityParser extends JSONParser {
    public static final String TAG = "CommityParser";

    /**
     * Created once per parser, so one instance serves one reply, and a second parse would
     * overwrite its code and list.
     */
    private CommityResponse mResponse;

    public CommityParser() {
        mResponse = new CommityResponse();
    }

    /**
     * An object-shaped reply leaves mResponse with no list and no response code set by this class.
     */
    @Override
    protected void parseDocument(JSONObject document)
            throws JSONException, Exception {
    }

    /**
     * Parses the committee member list.
     */
    @Override
    protected void parseDocument(JSONArray document)
            throws JSONException, Exception {


        ArrayList<CommityDO> commityDOList = new ArrayList<CommityDO>();

        if (document != null && document.length() > 0) {

            int len = document.length();
            for (int i = 0; i < len; i++) {
                // getJSONObject throws JSONException if an element is not an object, which ends
                // the whole parse rather than skipping that element.
                JSONObject object = document.getJSONObject(i);
                if(object != null) {
                    CommityDO commityDO = new CommityDO();

                    // id, enterpriseId, name, address, designation, mobileNumber and phoneNumber
                    // are required: getInt or getString throws if any is missing, so one
                    // incomplete member aborts the whole list.
                    commityDO.setCommityId(object.getInt("id"));
                    commityDO.setEnterpriseId(object.getInt("enterpriseId"));
                    commityDO.setName(object.getString("name"));
                    commityDO.setAddress(object.getString("address"));
                    commityDO.setDesignation(object.getString("designation"));
                    commityDO.setMobileNumber(object.getString("mobileNumber"));
                    commityDO.setPhoneNumber(object.getString("phoneNumber"));
                    // The remaining fields use optString and optInt, which give "" and 0 for a
                    // missing key, and the adapter hides rows for those values.
                    commityDO.setEmailId(object.optString("emailId"));
                    commityDO.setChild1Dob(object.optString("child1Dob"));
                    commityDO.setSpouseDob(object.optString("spouseDob"));
                    commityDO.setChild2Dob(object.optString("child2Dob"));
                    commityDO.setOtherNumber(object.optString("otherNumber"));
                    commityDO.setSpouseMobile(object.optString("spouseMobile"));
                    commityDO.setAnniversary(object.optString("anniversary"));
                    commityDO.setMemberResponsibilty(object.optString("memberResponsibilty"));
                    commityDO.setSpouseBloodGroup(object.optString("spouseBloodGroup"));
                    commityDO.setHusbandBloodGroup(object.optString("husbandBloodGroup"));
                    commityDO.setNoOfMember(object.optInt("noOfMember"));
                    commityDO.setArea(object.optString("area"));
                    // The husband's date of birth is read from the "dateOfBirth" key, not from a
                    // husband-prefixed one.
                    commityDO.setHusbandDob(object.optString("dateOfBirth"));
                    commityDO.setSpouseName(object.optString("spouseName"));
                    commityDO.setChild1(object.optString("child1"));
                    commityDO.setChild2(object.optString("child2"));
                    commityDO.setMaritalStatus(object.optString("maritalStatus"));
                    commityDOList.add(commityDO);
                }
            }
            // A non-empty array gets SUCCESS and an empty or null one gets FAILURE. Either way the
            // list is set, so callers never get a null list after a successful parse.
            mResponse.setResponseCode(AppConstants.NET_SUCCESS);
            mResponse.setCommityDOList(commityDOList);
        } else {
            mResponse.setResponseCode(NetworkConstants.FAILURE);
            mResponse.setCommityDOList(commityDOList);
        }
    }

    /**
     * Returns the same CommityResponse instance on every call.
     */
    @Override
    protected Object getData() {
        return mResponse;
    }

}
