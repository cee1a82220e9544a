/*
 * Wraps a server response as a set of lists: a general BaseDO collection, typed lists of cities,
 * categories, bhawans, states and bookings, and its own response code, text and type. Each list
 * starts empty, so a getter returns a non-null list until a setter replaces it with null. The
 * addToCollection overloads merge another CollectionDO's general list into this one, and the index
 * methods read, replace or remove items only when the index is below the size.
 */
package com.lannobex.newsfeeds.model;

import com.lib.api.net.NetworkResponse;

import java.util.ArrayList;

public class CollectionDO extends NetworkResponse {

    private ArrayList<Cities> mCitiesList = new ArrayList<Cities>();
    private ArrayList<BaseDO> mCollectionList=new ArrayList<BaseDO>();
    private ArrayList<CategoryDO> mCategoryList= new ArrayList<CategoryDO>();
    private ArrayList<CategoryDO> mSimpleCategoryList= new ArrayList<CategoryDO>();
    private ArrayList<CategoryDO> mBhawanCategoryList= new ArrayList<CategoryDO>();
    private ArrayList<BhawanDO> mBhawanList= new ArrayList<BhawanDO>();
    private ArrayList<States> mStateList= new ArrayList<States>();
    private ArrayList<BhawanBooking> mBhawanBookingList= new ArrayList<BhawanBooking>();
    /**
     * getResponseCode and setResponseCode are overridden to use this field, so calls made through
     * a NetworkResponse reference read and write it.
     */
    private int responseCode;
    private String mResponse;

    private int responseType;

    public ArrayList<Cities> getmCitiesList() {
        return mCitiesList;
    }

    public void setmCitiesList(ArrayList<Cities> mCitiesList) {
        this.mCitiesList = mCitiesList;
    }

    public ArrayList<CategoryDO> getmCategoryList() {
        return mCategoryList;
    }

    public ArrayList<CategoryDO> getmSimpleCategoryList() {
        return mSimpleCategoryList;
    }

    public void setmSimpleCategoryList(ArrayList<CategoryDO> mSimpleCategoryList) {
        this.mSimpleCategoryList = mSimpleCategoryList;
    }

    public ArrayList<CategoryDO> getmBhawanCategoryList() {
        return mBhawanCategoryList;
    }

    public void setmBhawanCategoryList(ArrayList<CategoryDO> mBhawanCategoryList) {
        this.mBhawanCategoryList = mBhawanCategoryList;
    }

    public ArrayList<BhawanDO> getBhawanList() {
        return mBhawanList;
    }

    public void setBhawanList(ArrayList<BhawanDO> mBhawanList) {
        this.mBhawanList = mBhawanList;
    }

    public ArrayList<States> getStateList() {
        return mStateList;
    }

    public void setStateList(ArrayList<States> mStateList) {
        this.mStateList = mStateList;
    }

    public ArrayList<BhawanBooking> getBhawanBookingList() {
        return mBhawanBookingList;
    }

    public void setBhawanBookingList(ArrayList<BhawanBooking> mBhawanBookingList) {
        this.mBhawanBookingList = mBhawanBookingList;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String mResponse) {
        this.mResponse = mResponse;
    }

    public void addToCollection(CollectionDO collection) {
        // Merges only when the other collection is non-null and its general list has items, so an
        // empty or null collection is ignored.
        if (collection != null && collection.size() > 0) {
            mCollectionList.addAll(collection.getCollectionList());
        }
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void addToCollection(CollectionDO collection, int position) {
        if (collection != null && collection.size() > 0) {
            // Inserts the other list at position and shifts later items right; a position above
            // the size makes ArrayList.addAll throw IndexOutOfBoundsException.
            mCollectionList.addAll(position, collection.getCollectionList());
        }
    }

    public ArrayList<BaseDO> getCollectionList() {
        return mCollectionList;
    }

    public void setCollectionList(ArrayList<BaseDO> mCollectionDO) {
        mCollectionList = mCollectionDO;
    }

    public void removeElementAtIndex(int index) {
        // Only the upper bound is checked: with 3 items, index 3 is skipped, while a negative
        // index reaches ArrayList.remove and throws.
        if (mCollectionList.size() > index) {
            mCollectionList.remove(index);
        }
    }

    public BaseDO elementAtIndex(int index) {
        // Returns null for an index at or past the end, and also when the list has been set to
        // null.
        if(mCollectionList != null) {
            if (mCollectionList.size() > index) {
                return mCollectionList.get(index);
            }
        }
        return null;
    }

    public void setElementAtIndex(int index, NewsDetailDO newsDetailDO) {
        if (mCollectionList.size() > index) {
            mCollectionList.set(index, newsDetailDO);
        }
    }

    public void addToCollection(BaseDO data) {
        mCollectionList.add(data);
    }

    public int size() {
        return mCollectionList.size();
    }

    /**
     * Null objects are ignored; any other object goes into both the general list and the category
     * list, the second through a cast to CategoryDO.
     */
    public void add(BaseDO object) {
        if (object != null) {
            mCollectionList.add(object);
            mCategoryList.add((CategoryDO)object);
        }
    }

    public int getTypeForResponse() {
        return responseType;
    }

    public void setTypeForResponse(int type) {
        responseType = type;
    }

}
