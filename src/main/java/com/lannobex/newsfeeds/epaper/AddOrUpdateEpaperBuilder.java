/*
 * Turns the EpaperBean held by an AddOrUpdateEpaperRequest into the JSON body string, with the
 * keys nameOfEpaper, epaperPages, cityName and cityIds.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class AddOrUpdateEpaperBuilder extends JSONBuilder {
    private static final String TAG = "AddOrUpdateEpaperBuilder";

    @Override
    protected String buildJSONObject(Object request) {
        AppUtils.log(TAG, "Builder");
        AddOrUpdateEpaperRequest addOrUpdateEpaperRequest = (AddOrUpdateEpaperRequest) request;
        EpaperBean epaperBean = addOrUpdateEpaperRequest.getEpaperBean();
        JSONObject json = new JSONObject();
        try {
            json.put("nameOfEpaper", epaperBean.getNameOfEpaper());
            json.put("epaperPages", epaperBean.getEpaperPages());
            json.put("cityName",epaperBean.getCityName());
            json.put("cityIds", epaperBean.getCityIds());
            // epaperId is sent only when it is positive, so a bean without a positive id goes out
            // with no epaperId key.
            if(epaperBean.getEpaperId()>0) {
                json.put("epaperId",epaperBean.getEpaperId());
            }
        } catch (Exception e) {
            // A failed put is only logged, and the keys added before it are still returned.
            AppUtils.log(TAG, "buildJSONObject " + e.toString());
        }
        AppUtils.log(TAG, json.toString());
        return json.toString();


    }
}
