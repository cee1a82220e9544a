/*
 * Reads an enterprise lookup reply into a BaseResponse that getData returns. Only the JSON object
 * form of parseDocument does work. A reply without enterpriseId is marked FAILURE with the text
 * "fail". A non-positive id still reports code 200, together with a not-found message.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.util.AppUtils;
import com.lannobex.newsfeeds.util.NetworkConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseParser extends JSONParser {

    public BaseResponse mResponse;

    public EnterpriseParser() {
        mResponse = new BaseResponse();
    }

    @Override
    protected Object getData() {

        return mResponse;
    }

    @Override
    protected void parseDocument(JSONObject json) throws JSONException,
            Exception {

        AppUtils.log("EnterpriseParser", "Json: " + json.toString());
        if (json != null) {

            if (json.has("enterpriseId")) {
                int enterpriseId = json.getInt("enterpriseId");

                // Zero or negative ids count as not found but keep code 200, so the code alone
                // does not tell a found enterprise from a missing one; the message and the stored
                // id do.
                if (enterpriseId > 0) {
                    mResponse.setEnterpriseId(enterpriseId);
                    mResponse.setResponseCode(200);

                } else {
                    mResponse.setResponseCode(200);
                    mResponse.setResponse("Enterprise not found");
                }

                AppUtils.log("BaseResponse", "Json: " + json.toString());
            } else {
                // This branch is reached only when the enterpriseId key is absent.
                mResponse.setResponseCode(NetworkConstants.FAILURE);
                mResponse.setResponse("fail");
            }
        }
    }

    @Override
    protected void parseDocument(JSONArray response) throws JSONException,
            Exception {

    }

}
