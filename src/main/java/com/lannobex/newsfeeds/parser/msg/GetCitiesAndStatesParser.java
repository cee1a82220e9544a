/*
 * Builds a list of states, each with its nested cities, from a JSON array. The list is stored both
 * in the CollectionDO that getData returns and in the DataHolder singleton. Only the array form of
 * parseDocument does work, and the object form is a no-op. Null or empty input leaves the
 * collection without a state list.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.States;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ***********************************************************************************
 *
 * @CLass : GetCitiesAndStatesParser
 * @description : This class is used for parsing the json response of states with their cities
 *****************************************************************************************
 */
public class GetCitiesAndStatesParser extends JSONParser {
    public static final String TAG = "GetCitiesAndStatesParser";
    private CollectionDO collectionDO;
    /**
     * Rebuilt on every non-empty parse, so it holds only the states of the last array parsed.
     */
    private ArrayList<States> mListOfStates;

    public GetCitiesAndStatesParser() {
        collectionDO = new CollectionDO();
    }

    @Override
    protected Object getData() {

        return collectionDO;
    }

    @Override
    protected void parseDocument(JSONObject jsonObject) throws JSONException, Exception {

    }

    @Override
    protected void parseDocument(JSONArray jsonArray) throws JSONException, Exception {
        if (jsonArray != null && jsonArray.length() > 0) {
            mListOfStates = new ArrayList<>();
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                States aState = new States();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // stateId is required (getInt throws when it is missing), while stateName is
                // optional.
                aState.setStateId(jsonObject.getInt("stateId"));
                aState.setStateName(jsonObject.optString("stateName"));

                // cityList is optional; a state without cities gets no city list set at all, not
                // an empty one. These cities carry no stateId, because nesting already ties them
                // to their state.
                JSONArray cityArray = jsonObject.optJSONArray("cityList");
                if (cityArray != null && cityArray.length() > 0) {
                    ArrayList<Cities> cities = new ArrayList<>();
                    for (int j = 0, length = cityArray.length(); j < length; j++) {
                        Cities aCities = new Cities();
                        JSONObject cityJSON = cityArray.getJSONObject(j);
                        // cityId is required and cityName is optional, the same rule as for
                        // states.
                        aCities.setCityId(cityJSON.getInt("cityId"));
                        aCities.setCityName(cityJSON.optString("cityName"));
                        cities.add(aCities);
                    }
                    aState.setCityList(cities);
                }

                mListOfStates.add(aState);
            }
            // The same list goes to the collection and to DataHolder.
            collectionDO.setStateList(mListOfStates);
            DataHolder.getInstance().setmListOfStates(mListOfStates);
        }
    }
}
