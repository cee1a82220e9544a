/*
 * Parses the edition-list JSON array into one EditionResponse. Each array element becomes an
 * EditionBean, and its edition date is also copied into a parallel string array that the activity
 * shows in its spinner.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.json.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpaperEditionParser extends JSONParser {

    public static final String TAG = "EpaperEditionParser";
    private EditionResponse mResponse = new EditionResponse();

    @Override
    protected Object getData() {
        return mResponse;
    }

    @Override
    protected void parseDocument(JSONObject object) throws JSONException, Exception {

    }

    @Override
    protected void parseDocument(JSONArray mArray) throws JSONException, Exception {
        JSONObject tmpObject = null;

        // A null array leaves the response's lists unset.
        if (mArray != null) {
            int length = mArray.length();
            // The date array is sized to the JSON array, so dates[i] and editionBeans.get(i)
            // describe the same edition.
            String[] editionDates = new String[length];
            ArrayList<EditionBean> editionBeans = new ArrayList<EditionBean>();
            for (int i = 0; i < length; i++) {
                tmpObject = mArray.getJSONObject(i);

                EditionBean editionBean = new EditionBean();
                // optInt gives 0 and optString gives an empty string for missing keys.
                // getJSONObject throws JSONException when an element is not an object.
                editionBean.setCityId(tmpObject.optInt("cityId"));
                editionBean.setEditionDate(tmpObject.optString("editionDate"));
                editionBean.setEpaperId(tmpObject.optInt("epaperId"));
                editionBean.setUploadId(tmpObject.optInt("uploadId"));
                editionDates[i] = tmpObject.optString("editionDate");
                editionBeans.add(editionBean);
            }
            mResponse.setEditionBeanArrayList(editionBeans);
            mResponse.setEditionArray(editionDates);
        }
    }
}
