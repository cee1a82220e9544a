/*
 * Turns a JSON array of city objects into a list of Cities. It stores that list both in the
 * CollectionDO returned by getData and in the shared DataHolder singleton. A JSON object input is
 * ignored.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityParser extends JSONParser {

	public static final String TAG = "CityParser";

	private ArrayList<Cities> mListOfCities;
	private CollectionDO collectionDO = new CollectionDO();

	public CityParser() {

	}

	@Override
	protected Object getData() {

		return collectionDO;
	}

	@Override
	protected void parseDocument(JSONObject jsonObject) throws JSONException,
			Exception {

	}

	@Override
	protected void parseDocument(JSONArray jsonArray) throws JSONException,
			Exception {
		// On a null array nothing is stored. Each element must carry cityId, stateId and cityName;
		// a missing or mistyped key throws JSONException and aborts the whole parse before either
		// store is updated.
		if (jsonArray!=null) {
			mListOfCities = new ArrayList<Cities>();
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				Cities cities = new Cities();
				cities.setCityId(jsonObject.getInt("cityId"));
				cities.setStateId(jsonObject.getInt("stateId"));
				cities.setCityName(jsonObject.getString("cityName"));
				mListOfCities.add(cities);
			}
			collectionDO.setmCitiesList(mListOfCities);
			DataHolder.getInstance().setmListOfCities(mListOfCities);
		}
		
	}
}
