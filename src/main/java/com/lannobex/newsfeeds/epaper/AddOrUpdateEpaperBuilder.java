package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.json.JSONBuilder;
import com.lannobex.newsfeeds.util.AppUtils;

import org.json.JSONObject;

public class AddOrUpdateEpaperBuilder extends JSONBuilder {
    private static final String TAG = "AddOrUpdateEpaperBuilder";

    @Override
    protected String buildJSONObject(Object arg0) {
        AppUtils.log(TAG, "Builder");
        AddOrUpdateEpaperRequest addOrUpdateEpaperRequest = (AddOrUpdateEpaperRequest) arg0;
        EpaperBean epaperBean = addOrUpdateEpaperRequest.getEpaperBean();
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("nameOfEpaper", epaperBean.getNameOfEpaper());
            localJSONObject.put("epaperPages", epaperBean.getEpaperPages());
            localJSONObject.put("cityName",epaperBean.getCityName());
            localJSONObject.put("cityIds", epaperBean.getCityIds());
            // epaperId is sent only when positive, so a new paper is posted without it and an
            // existing one is updated.
            if(epaperBean.getEpaperId()>0) {
                localJSONObject.put("epaperId",epaperBean.getEpaperId());
            }
        } catch (Exception e) {
            AppUtils.log(TAG, "buildJSONObject " + e.toString());
        }
        AppUtils.log(TAG, localJSONObject.toString());
        return localJSONObject.toString();


    }
}
