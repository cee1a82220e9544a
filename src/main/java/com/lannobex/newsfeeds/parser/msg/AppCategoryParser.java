/*
 * Parses a JSON array of categories into a CollectionDO and publishes the category structure to
 * the DataHolder singleton. An entry with subCatagory 1 is grouped under its parentCatagory value
 * in a map. Any other entry goes to the parent list. categoryType 0 entries also go into a simple
 * list; type 1 and type 3 entries are handed to DataHolder. getData and getCategoryCollection both
 * return the collection, which is null until an array has been parsed. The object overload does
 * nothing.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of JsonParser to parse app category
 */
public class AppCategoryParser extends JSONParser {

	/*
	 * Tag
	 */
	public static final String TAG = "AppCategoryParser";

	/**
	 * Variables
	 */

	private DataHolder mDataHolder;
	/**
	 * Created with the parser and never cleared, so a second array parse on the same instance
	 * appends to it; DataHolder receives this same list object.
	 */
	private ArrayList<CategoryDO> mParentCatList = new ArrayList<CategoryDO>();
	/**
	 * Maps a parent category value to its sub categories, in array order; rebuilt on every array
	 * parse.
	 */
	private HashMap<Integer, ArrayList<CategoryDO>> categoryDOHashMap;
	private ArrayList<AdvertisementDO> advertisementDOList;

	@Override
	protected Object getData() {
		return mCategoryCollection;
	}

	private CollectionDO mCategoryCollection;

	@Override
	protected void parseDocument(JSONObject jsonObject) throws JSONException,
			Exception {
	}

	@Override
	protected void parseDocument(JSONArray categoryCollection)
			throws JSONException, Exception {

		// Fetched on every parse, so parent, sub, bhawan and e-paper results go to the shared
		// singleton rather than only to this parser.
		mDataHolder = DataHolder.getInstance();

		// A null array changes nothing. An empty one still publishes an empty map and the current
		// parent list to DataHolder.
		if (categoryCollection != null) {
			ArrayList<CategoryDO> simpleCategoryList = new ArrayList<CategoryDO>();

			categoryDOHashMap = new HashMap<Integer, ArrayList<CategoryDO>>();
			mCategoryCollection = new CollectionDO();
			// all data related to category
			for (int j = 0; j < categoryCollection.length(); j++) {

				JSONObject categoryData = (JSONObject) categoryCollection.get(j);
				CategoryDO mDO = new CategoryDO();
				mDO.setmSubCategory(categoryData.getInt("subCatagory"));
				mDO.setmParentCategory(categoryData.getInt("parentCatagory"));

				// Example: {subCatagory 0, catagoryId 5} goes to mParentCatList, and {subCatagory
				// 1, parentCatagory 5} is added to the map list under key 5. A second sub entry
				// for 5 joins that same list.
				if (mDO.getmSubCategory() == 1) {
                    ArrayList<CategoryDO> catDo;
					if (categoryDOHashMap.get(mDO.getmParentCategory()) != null) {
                        categoryDOHashMap.get(mDO.getmParentCategory()).add(mDO);
                    } else {
                        catDo = new ArrayList<CategoryDO>();
						catDo.add(mDO);

						categoryDOHashMap.put(mDO.getmParentCategory(), catDo);
					}

				} else {
					mParentCatList.add(mDO);
				}

				// The DO is already in a list or the map, but these setters still show there,
				// because the same object is shared.
				mDO.setCategoryID(categoryData.getInt("catagoryId"));
				mDO.setCategoryName(categoryData.getString("catagoryName"));
				mDO.setShowHeadingOnly(categoryData.getInt("showType"));
				// category type == e paper type and bhawan type
				mDO.setmCategoryType(categoryData.getInt("categoryType"));

				String status = categoryData.getString("isDeleted");
				// Only the exact string "Y" sets the delete flag; any other value leaves
				// CategoryDO's default.
				if (status.equals("Y")) {
					mDO.setDelete(true);
				}

				// Categories without an addBean key never get setAdvertisementDOList called.
				// Unlike AddNewsParser, no uploaded-image field is read here.
				if (categoryData.has("addBean")) {
					JSONArray advertisementArray = categoryData
							.getJSONArray("addBean");
					// A fresh list per category, so categories never share advertisement lists.
					advertisementDOList = new ArrayList<AdvertisementDO>();
					if (advertisementArray != null
							&& advertisementArray.length() > 0) {
						for (int i = 0; i < advertisementArray.length(); i++) {
							JSONObject advertisementData = advertisementArray
									.getJSONObject(i);
							AdvertisementDO advertisementDO = null;
							if (advertisementData != null) {
								advertisementDO = new AdvertisementDO();
								advertisementDO.setCategoryId(advertisementData
										.getString("categoryId"));
								advertisementDO.setAddType(advertisementData
										.getInt("addType"));
								advertisementDO.setAddName(advertisementData
										.getString("addName"));
								advertisementDO
										.setNevigationUrl(advertisementData
												.getString("nevigationUrl"));
								advertisementDO
										.setAdvertisementID(advertisementData
												.getInt("addId"));
								advertisementDO.setAdImageUrl(advertisementData
										.getString("imageUrl"));

							}
							advertisementDOList.add(advertisementDO);
						}
						mDO.setAdvertisementDOList(advertisementDOList);
					} else {
						mDO.setAdvertisementDOList(advertisementDOList);
					}
				}

				if (mDO.getmCategoryType() == 0) {
					simpleCategoryList.add(mDO);
				}

				// adds DO to collection
				mCategoryCollection.add(mDO);
				// Set inside the loop, but it is the same list object each time, so after the loop
				// the collection holds every type-0 entry.
				mCategoryCollection
						.setmSimpleCategoryList(simpleCategoryList);
				// Called for each matching entry in array order, so with several type-1 entries
				// the DataHolder setter runs once per match.
				if (mDO.getmCategoryType() == 1) {
					mDataHolder.setmCategoryForBhawan(mDO);
				}
				if (mDO.getmCategoryType() == 3) {
					mDataHolder.setmCategoryForEpaper(mDO);
				}

				// Set only when at least one entry is parsed; an empty array leaves the type
				// unset.
				mCategoryCollection.setTypeForResponse(1);

			}
			// Published after the loop, so DataHolder sees nothing from a parse that throws
			// midway.
			mDataHolder.setmParentCategoryList(mParentCatList);
			mDataHolder.setmSubCategory(categoryDOHashMap);
			AppUtils.log(TAG, "Category parsing complete");
		}

	}

	public CollectionDO getCategoryCollection() {
		return mCategoryCollection;
	}

	/**
	 * Does nothing before the first array parse, since the collection is still null then.
	 */
	public void addToCategoryCollection(CategoryDO pCategoryDo) {
		if (mCategoryCollection != null)
			mCategoryCollection.add(pCategoryDo);
	}

}
