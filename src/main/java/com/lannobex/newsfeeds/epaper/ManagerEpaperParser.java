package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.DataHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the e-paper list JSON array into an EpaperResponse and also stores the same list in
 * DataHolder.
 */
public class ManagerEpaperParser extends JSONParser {

    public static final String TAG = "ManagerEpaperParser";
    private EpaperResponse mResponse;

    public ManagerEpaperParser() {
        mResponse = new EpaperResponse();
    }

    @Override
    protected Object getData() {
        return mResponse;
    }

    /**
     * A JSON object response yields nothing; getData then returns an EpaperResponse with no list
     * set.
     */
    @Override
    protected void parseDocument(JSONObject object) throws JSONException, Exception {

    }

    @Override
    protected void parseDocument(JSONArray jsonArray) throws JSONException, Exception {

        // A null array leaves the response list unset rather than empty; an empty array sets an
        // empty list.
        if (jsonArray != null) {
            ArrayList<EpaperBean> epaperBeenList = new ArrayList<EpaperBean>();
            int jsonSize = jsonArray.length();

            for (int i = 0; i < jsonSize; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {

                    EpaperBean epaperBean = new EpaperBean();
                    // opt* getters give "" or 0 for absent keys, so a missing field becomes a
                    // default instead of an error.
                    epaperBean.setCityName(jsonObject.optString("cityName"));
                    epaperBean.setEpaperId(jsonObject.optInt("epaperId"));
                    epaperBean.setNameOfEpaper(jsonObject.optString("nameOfEpaper"));
                    epaperBean.setEpaperPages(jsonObject.optInt("epaperPages"));
                    epaperBean.setIsEnable(jsonObject.optInt("isEnable"));
                    epaperBean.setCityIds(jsonObject.optString("cityIds"));

                    // getJSONArray throws when "ePaperCityBeans" is absent, failing the whole
                    // parse, unlike the opt* fields above; the null check below never fires.
                    JSONArray epaperCityArray = jsonObject.getJSONArray("ePaperCityBeans");

                    if (epaperCityArray != null){
                        int ePaperSize = epaperCityArray.length();
                        // With an empty city array the bean's city list is never set.
                        if (ePaperSize > 0){
                            ArrayList<EPaperCityBean> ePaperCityBeanArrayList = new ArrayList<EPaperCityBean>();
                            for (int j = 0; j < ePaperSize; j++) {

                                EPaperCityBean paperCityBean = new EPaperCityBean();
                                JSONObject city = epaperCityArray.getJSONObject(j);
                                paperCityBean.setCityName(city.optString("cityName"));
                                // getInt throws if a city has no "cityId", while a missing
                                // cityName is tolerated.
                                paperCityBean.setCityId(city.getInt("cityId"));

                                ePaperCityBeanArrayList.add(paperCityBean);
                            }
                            epaperBean.setEpaperCityBeans(ePaperCityBeanArrayList);
                        }
                    }
                    epaperBeenList.add(epaperBean);
                }
            }
            mResponse.setEpaperBeanArrayList(epaperBeenList);
            DataHolder.getInstance().setEpaperUploadList(epaperBeenList);
        }
    }

}
