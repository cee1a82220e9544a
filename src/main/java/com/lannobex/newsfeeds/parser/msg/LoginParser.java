/*
 * Parses a login reply into a ReportersDetailResponse that getData returns. A reply that has a
 * token key is read into a UserDO attached to the response. Otherwise, a reply that mentions
 * responseCode has its response text stored as the message. The array form of parseDocument does
 * nothing.
 */
package com.lannobex.newsfeeds.parser.msg;

import android.util.Log;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.response.msg.ReportersDetailResponse;
import com.lannobex.newsfeeds.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends JSONParser {

    private static Boolean res = false;
    private static final String NETWORK_FAIL = "No network Connection";
    private static final String INVALID_UNM_OR_PASS = "invalid user name or password";
    private static final String TOKEN = "token";
    /**
     * Created once in the constructor, so one parser instance fills one response.
     */
    private ReportersDetailResponse mReportersDetailResponse;
    private int responseCode;

    public LoginParser() {

        Log.e("Login parse", "Entered");
        mReportersDetailResponse = new ReportersDetailResponse();
    }

    @Override
    protected Object getData() {

        return mReportersDetailResponse;
    }

    protected void parseDocument(JSONObject jsonObj) throws JSONException, Exception {

        // Only a reply with a "token" key is a login; "token" in a message text is not.
        if (jsonObj.has(TOKEN)) {

            UserDO userDO = new UserDO();
            // The optX fields fall back to defaults when absent, while isActive, isDeleted,
            // joinDate, joiningDate and token are read with getX and throw JSONException when
            // missing.
            userDO.setFirstName(jsonObj.optString("firstName"));
            userDO.setLastName(jsonObj.optString("lastName"));
            userDO.setUsername(jsonObj.optString("userName"));
            userDO.setEmail(jsonObj.optString("emailId"));
            userDO.setEnterpriceId(jsonObj.optInt("enterpriseId"));
            userDO.setMobile(jsonObj.optString("mobileNumber1"));
            userDO.setPhoneNumber(jsonObj.optString("phoneNo"));
            userDO.setIsActive(jsonObj.getString("isActive"));
            userDO.setIsDeleted(jsonObj.getString("isDeleted"));
            userDO.setJoinDate(jsonObj.getLong("joinDate"));
            userDO.setDepartmentId(jsonObj.optInt("departmentId"));
            userDO.setUserID(jsonObj.optInt("userId"));
            userDO.setRoleID(jsonObj.optInt("roleId"));
            userDO.setJoiningDate(jsonObj.getString("joiningDate"));
            userDO.setToken(jsonObj.getString("token"));
            mReportersDetailResponse.setUserDO(userDO);

        } else if (jsonObj.toString().contains("responseCode")) {
            int responseCode = jsonObj.getInt("responseCode");
            // Every branch stores the same response text, and the code itself goes into a local
            // variable, not into the response or the field of the same name.
            switch (responseCode) {

                case 404:
                    mReportersDetailResponse.setResponse((jsonObj.getString("response")));

                    break;

                case AppConstants.ERROR_CODE_SERVER_CRASH://internal server error
                    mReportersDetailResponse.setResponse((jsonObj.getString("response")));
                    break;


                default:
                    mReportersDetailResponse.setResponse(jsonObj.getString("response"));
                    break;
            }
        }


    }

    /**
     * Maps exactly 1 to true and every other value to false.
     */
    private boolean getValue(int val) {

        if (val == 1)
            return true;
        else
            return false;
    }

    /**
     * The array form does nothing, so an array reply leaves the response empty.
     */
    @Override
    protected void parseDocument(JSONArray response) throws JSONException, Exception {


    }
}
