/*
 * Parses a JSON array of bhawan categories into CategoryDO entries. Each entry carries its id,
 * name, show type, category type, delete flag and optional advertisements. The list is stored on a
 * CollectionDO, which getData and getCategoryCollection both return. That collection stays null
 * until a non-empty array is parsed. The object overload is empty.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of JsonParser to parse bhawan category
 */
public class BhawanCategoryParser extends JSONParser {

	/*
	 * Tag
	 */
	public static final String TAG = "BhawanCategoryParser";

	/**
	 * Variables
	 */

	private CollectionDO mCategoryCollection;
	/**
	 * Replaced for each category that has an addBean key, so each category gets its own list.
	 */
	private ArrayList<AdvertisementDO> advertisementDOList;

	@Override
	protected Object getData() {
		return mCategoryCollection;
	}

	@Override
	protected void parseDocument(JSONObject jsonObject) throws JSONException,
			Exception {

	}

	@Override
	protected void parseDocument(JSONArray categoryCollection)
			throws JSONException, Exception {

		// A null or empty array leaves mCategoryCollection as before, which is null on a new
		// parser.
		if (categoryCollection != null && categoryCollection.length() > 0) {
			ArrayList<CategoryDO> categoryDOs = new ArrayList<CategoryDO>();
			mCategoryCollection = new CollectionDO();
			// all data related to category
			for (int j = 0; j < categoryCollection.length(); j++) {

				// Each element is cast directly, so a non-object element throws ClassCastException
				// and ends the parse.
				JSONObject jsonObject = (JSONObject) categoryCollection.get(j);
				CategoryDO mDO = new CategoryDO();
				mDO.setCategoryID(jsonObject.getInt("catagoryId"));
				mDO.setCategoryName(jsonObject.getString("catagoryName"));
				mDO.setShowHeadingOnly(jsonObject.getInt("showType"));
				mDO.setmCategoryType(jsonObject.getInt("categoryType"));
				// isDeleted is required; only the exact value "Y" sets the delete flag.
				String status = jsonObject.getString("isDeleted");
				if (status.equals("Y")) {
					mDO.setDelete(true);
				}
				// Without an addBean key the category keeps no advertisement list at all; with an
				// empty array it gets an empty one.
				if (jsonObject.has("addBean")) {
					JSONArray jsonArray = jsonObject.getJSONArray("addBean");
					advertisementDOList = new ArrayList<AdvertisementDO>();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonData = jsonArray.getJSONObject(i);
							AdvertisementDO advertisementDO = null;
							if (jsonData != null) {
								advertisementDO = new AdvertisementDO();
								advertisementDO.setCategoryId(jsonData
										.getString("categoryId"));
								advertisementDO.setAddType(jsonData
										.getInt("addType"));
								advertisementDO.setAddName(jsonData
										.getString("addName"));
								advertisementDO.setNevigationUrl(jsonData
										.getString("nevigationUrl"));
								advertisementDO.setAdvertisementID(jsonData
										.getInt("addId"));
								advertisementDO.setAdImageUrl(jsonData
										.getString("imageUrl"));

							}
							// Added even when jsonData is null, so the list has one slot per array
							// element.
							advertisementDOList.add(advertisementDO);
						}
						mDO.setAdvertisementDOList(advertisementDOList);
					} else {
						mDO.setAdvertisementDOList(advertisementDOList);
					}
				}
				// Order follows the array; the whole list is attached to the collection only after
				// the loop finishes.
				categoryDOs.add(mDO);
			}
			// adds DOs to collection
			mCategoryCollection.setmBhawanCategoryList(categoryDOs);
			AppUtils.log(TAG, "Category parsing complete");
		}

	}

	public CollectionDO getCategoryCollection() {
		return mCategoryCollection;
	}

	/**
	 * Does nothing before a successful array parse, because the collection is still null.
	 */
	public void addToCategoryCollection(CategoryDO pCategoryDo) {
		if (mCategoryCollection != null)
			mCategoryCollection.add(pCategoryDo);
	}

}
