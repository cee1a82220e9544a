/*
 * Turns the configuration JSON object into a ConfigurationResponse and also pushes parts of it
 * into the DataHolder singleton. parseDocument(JSONObject) first reads the apiSetting block, then
 * the states, cities, serviceBeans and serviceAccessBeans sections in that order, and fills each
 * section only when its key is present. The response is created once in the constructor and
 * returned by getData, so one parser instance builds one response. Cities are grouped by stateId
 * into a map that DataHolder keeps beside the flat lists. A null document marks the response as a
 * failure instead.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.model.ConfigurationDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.ServiceAccessBean;
import com.lannobex.newsfeeds.model.ServiceDO;
import com.lannobex.newsfeeds.model.States;
import com.lannobex.newsfeeds.response.msg.ConfigurationResponse;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;
import com.lannobex.newsfeeds.util.NetworkConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationParser extends JSONParser {

    /**
     * Created by the constructor, filled by parseDocument and handed out unchanged by getData.
     */
    public ConfigurationResponse mResponse;

    public ConfigurationParser() {
        mResponse = new ConfigurationResponse();
    }

    @Override
    protected Object getData() {

        return mResponse;
    }

    @Override
    protected void parseDocument(JSONObject json) throws JSONException,
            Exception {

        // Both stay null on the failure branch, so a null document yields a response with a null
        // configuration and a null service map.
        ConfigurationDO configurationDO = null;
        HashMap<String, ServiceDO> hashMap = null;

        if (json != null) {
            // optLong and optInt give 0 when a setting key is absent, so a missing
            // advertiseTimePeriod, notificationTime or isBhawanServiceAllowed reads as 0.
            JSONObject configJOBJ = json.optJSONObject("apiSetting");
            configurationDO = new ConfigurationDO();
            configurationDO.setAdvertiseTimePeriod(configJOBJ.optLong("advertiseTimePeriod"));
            configurationDO.setNotificationTime(configJOBJ.optLong("notificationTime"));

            //checked for knowing whether bhawan allowed or not
            configurationDO.setIsBhawanAllowed(configJOBJ.optInt("isBhawanServiceAllowed"));

            configurationDO.setmBhawanName(configJOBJ.optString("bhawanServiceName"));
            mResponse.setConfigurationDO(configurationDO);

            // getJSONArray throws JSONException if states holds something other than an array; an
            // empty array sets neither the response list nor the DataHolder list.
            if(json.has("states")){
                JSONArray stateArray = json.getJSONArray("states");
                if(stateArray != null && stateArray.length() > 0){
                    States aStates = null;
                    ArrayList<States> listOfStates = new ArrayList<States>();
                    int lengthOfStates = stateArray.length();
                    for(int i =0; i< lengthOfStates; i++){
                        aStates = new States();
                        JSONObject subJson = stateArray.getJSONObject(i);
                        // stateId is required because getInt throws when it is missing; stateName
                        // is optional.
                        aStates.setStateId(subJson.getInt("stateId"));
                        aStates.setStateName(subJson.optString("stateName"));
                        listOfStates.add(aStates);
                    }
                    mResponse.setmListOfStates(listOfStates);
                    // The same parsed list is handed both to the response and to DataHolder.
                    DataHolder.getInstance().setmCongiguretionListOfStates(listOfStates);
                }
            }


            // The map is built even when cities is absent, but it reaches DataHolder only when the
            // cities array is non-empty. Example: cities with stateId 5 and cityId 1, stateId 5
            // and cityId 2, and stateId 7 and cityId 3 give a map of 5 to [1, 2] and 7 to [3].
            HashMap<Integer, ArrayList<Cities>> mStateCityMAp = new HashMap<>();
            if(json.has("cities")){
                JSONArray cityArray = json.optJSONArray("cities");
                if(cityArray != null && cityArray.length() > 0){
                    Cities cities = null;
                    ArrayList<Cities> listOfCities = new ArrayList<Cities>();
                    int lengthOfCities = cityArray.length();
                    for(int i =0; i< lengthOfCities; i++){
                        cities = new Cities();
                        JSONObject subJson = cityArray.getJSONObject(i);
                        // All three city fields are required; getInt and getString throw
                        // JSONException when any of them is missing.
                        cities.setStateId(subJson.getInt("stateId"));
                        cities.setCityId(subJson.getInt("cityId"));
                        cities.setCityName(subJson.getString("cityName"));

                        // The first city of a state creates that state's list, and later cities
                        // with the same stateId are appended to it in array order.
                        if (mStateCityMAp.containsKey(cities.getStateId())) {
                            if (mStateCityMAp.get(cities.getStateId()) != null) {
                                mStateCityMAp.get(cities.getStateId()).add(cities);
                            }
                        } else {
                            ArrayList<Cities> aList = new ArrayList<Cities>();
                            aList.add(cities);
                            mStateCityMAp.put(cities.getStateId(), aList);
                        }

                        listOfCities.add(cities);
                    }
                    mResponse.setmListOfCities(listOfCities);
                    DataHolder.getInstance().setmConfiguretionListOfCities(listOfCities);
                    DataHolder.getInstance().setmStateCityMap(mStateCityMAp);
                }
            }


            // Each key of the serviceBeans object becomes a key of the service map, and all five
            // fields of each entry are required. The response code is set to NET_SUCCESS only
            // inside this branch, so a document without serviceBeans leaves the code as this
            // method found it.
            if (json.has("serviceBeans")) {
                JSONObject serviceBeans = json
                        .optJSONObject("serviceBeans");
                Iterator<?> iterator = serviceBeans.keys();

                hashMap = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    JSONObject value = serviceBeans.getJSONObject(key);
                    ServiceDO serviceDO = new ServiceDO();
                    serviceDO.setServiceName(value.getString("serviceName"));
                    serviceDO.setCategoryId(value.getInt("categoryId"));
                    serviceDO.setIsAllowed(value.getInt("isAllowed"));
                    serviceDO.setServiceType(value.getInt("serviceType"));
                    serviceDO.setId(value.getInt("id"));
                    hashMap.put(key, serviceDO);
                }

                mResponse.setHashMap(hashMap);
                mResponse.setResponseCode(AppConstants.NET_SUCCESS);
            }

            // A single object, not a list: every flag is read with getInt and is required, and the
            // result goes only to DataHolder, not into the response.
            if (json.has("serviceAccessBeans")) {
                JSONObject serviceAccessBeans = json
                        .optJSONObject("serviceAccessBeans");
                if (serviceAccessBeans != null) {

                    ServiceAccessBean serviceAccessBean = new ServiceAccessBean();
                    serviceAccessBean.setId(serviceAccessBeans.getInt("id"));
                    serviceAccessBean.setDefaultBloodDonorService(
                            serviceAccessBeans.getInt("defaultBloodDonorService"));
                    serviceAccessBean.setDefaultMemberService(
                            serviceAccessBeans.getInt("defaultMemberService"));
                    serviceAccessBean.setIsUserLoginAllowed(serviceAccessBeans.getInt("isUserLoginAllowed"));
                    serviceAccessBean.setIsUserSignUpAllowed(
                            serviceAccessBeans.getInt("isUserSignUpAllowed"));
                    serviceAccessBean.setIsDonorSignUpAllowed(
                            serviceAccessBeans.getInt("isDonorSignUpAllowed"));
                    serviceAccessBean.setIsFamilyRegistrationAllowed(
                            serviceAccessBeans.getInt("isFamilyRegistrationAllowed"));
                    serviceAccessBean.setIsMatrimonialRegistrationAllowed(
                            serviceAccessBeans.getInt("isMatrimonialRegistrationAllowed"));

                    DataHolder.getInstance().setServiceAccessBean(serviceAccessBean);
                }
            }

            // Logs the whole document after all sections have been parsed.
            AppUtils.log("ConfigurationParser", "Json: " + json.toString());
        } else {
            // A null document sets the FAILURE code and stores the two null locals.
            mResponse.setResponseCode(NetworkConstants.FAILURE);
            mResponse.setConfigurationDO(configurationDO);
            mResponse.setHashMap(hashMap);
        }
    }

    /**
     * The array form does nothing, so an array reply leaves the response as the constructor made
     * it.
     */
    @Override
    protected void parseDocument(JSONArray response) throws JSONException,
            Exception {

    }

}
