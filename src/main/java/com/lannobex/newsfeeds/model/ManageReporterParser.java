/*
 * Turns a JSON array of reporter records into a list of UserDO objects and stores it in a
 * ReportersDetailResponse, which getData returns. The JSONObject form of parseDocument does
 * nothing, so only array input fills the list. The response object is built once per parser, in
 * the constructor.
 */
package com.lannobex.newsfeeds.model;

import android.util.Log;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.response.msg.ReportersDetailResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageReporterParser extends JSONParser {
    private ReportersDetailResponse mReportersDetailResponse;

    public ManageReporterParser() {
        Log.e("ManageReporterParser", "Entered");
        mReportersDetailResponse = new ReportersDetailResponse();

    }


    /**
     * Returns mReportersDetailResponse, whose reporter list the array form fills.
     */
    @Override
    protected Object getData() {
        return mReportersDetailResponse;
    }

    @Override
    protected void parseDocument(JSONObject jsonObject) throws JSONException, Exception {
    }

    @Override
    protected void parseDocument(JSONArray jsonArray) throws JSONException, Exception {
        ArrayList<UserDO> reporterList = new ArrayList<UserDO>();
        // A null or empty array skips the loop, so an empty list is still set on the response.
        if (jsonArray != null && jsonArray.length() > 0) {
            int size = jsonArray.length();
            for (int counter = 0; counter < size; counter++) {
                // Every field below is read with the throwing getX accessors, so a missing key or
                // a wrong type raises JSONException and stops the whole parse before the list is
                // stored.
                JSONObject jsonObj = jsonArray.optJSONObject(counter);

                UserDO mUserDo = new UserDO();
                mUserDo.setFirstName(jsonObj.getString("firstName"));
                mUserDo.setLastName(jsonObj.getString("lastName"));
                mUserDo.setUsername(jsonObj.getString("userName"));
                mUserDo.setEmail(jsonObj.getString("emailId"));
                mUserDo.setEnterpriceId(jsonObj.getInt("enterpriseId"));
                mUserDo.setMobile(jsonObj.getString("mobileNumber1"));
                mUserDo.setPhoneNumber(jsonObj.getString("phoneNo"));
                mUserDo.setIsActive(jsonObj.getString("isActive"));
                mUserDo.setIsDeleted(jsonObj.getString("isDeleted"));
                // joinDate is read as a long number and joiningDate as a string, and both are
                // kept.
                mUserDo.setJoinDate(jsonObj.getLong("joinDate"));
                mUserDo.setDepartmentId(jsonObj.getInt("departmentId"));
                mUserDo.setUserID(jsonObj.getInt("userId"));
                mUserDo.setRoleID(jsonObj.getInt("roleId"));
                mUserDo.setJoiningDate(jsonObj.getString("joiningDate"));
                reporterList.add(mUserDo);

            }
        }
        mReportersDetailResponse.setmReportersList(reporterList);
    }
}
