/*
 * Serializes an UnpublishNewsRequest into a JSON array string holding its news IDs in list order,
 * so IDs 5 and 9 give "[5,9]".
 */
package com.lannobex.newsfeeds.builder;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.request.msg.UnpublishNewsRequest;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class UnpublishBuiler extends JSONBuilder {
    private static final String TAG = "UnpublishBuiler";

    /**
     * Builds a JSON array of the news IDs to unpublish.
     */
    @Override
    protected String buildJSONObject(Object args) {
        AppUtils.log(TAG, "buildJSONObject");
        // args must be an UnpublishNewsRequest; any other object throws ClassCastException here.
        UnpublishNewsRequest unpublishNewsRequest = (UnpublishNewsRequest) args;
        ArrayList<Long> mNewsIDList = unpublishNewsRequest.getNewsID();
        JSONArray jsonBody = new JSONArray();
        // A null or empty ID list skips the loop, and the method returns "[]".
        if (mNewsIDList != null && mNewsIDList.size() > 0) {
            try {
                AppUtils.log(TAG, "NewsID=====" + (mNewsIDList.get(0)));
                for (int i = 0; i < mNewsIDList.size(); i++) {
                    jsonBody.put(mNewsIDList.get(i));
                }
            } catch (Exception ex) {
                // A failure while adding is only logged, and the IDs added before it are still
                // returned.
                AppUtils.log(TAG, "buildJSONObject " + ex.toString());
            }
        }
        AppUtils.log(TAG, "UnpublishBuiler: " + jsonBody.toString());
        return jsonBody.toString();
    }
}
