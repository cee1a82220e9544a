/*
 * Holds the fields of one advertisement as a plain bean: two URLs, an integer id, an
 * uploaded-image string, a name, an integer type and a category id kept as a string. Because it
 * extends BaseDO it is also a NetworkResponse, so it can sit in a CollectionDO's general BaseDO
 * list.
 */
package com.lannobex.newsfeeds.model;

public class AdvertisementDO extends BaseDO {
    private String mAdImageUrl;
    private String mNevigationUrl;
    private int mAdvertisementID;
    private String mUploadImage;
    private String mAddName;
    private int mAddType;
    /**
     * Kept as a String, unlike the int category ids in CategoryDO, so code comparing the two must
     * convert one side.
     */
    private String mCategoryId;

    public String getAdImageUrl() {
        return mAdImageUrl;
    }

    public void setAdImageUrl(String mAdImageUrl) {
        this.mAdImageUrl = mAdImageUrl;
    }

    public String getNevigationUrl() {
        return mNevigationUrl;
    }

    public void setNevigationUrl(String mNevigationUrl) {
        this.mNevigationUrl = mNevigationUrl;
    }

    public int getAdvertisementID() {
        return mAdvertisementID;
    }

    public void setAdvertisementID(int mAdvertisementID) {
        this.mAdvertisementID = mAdvertisementID;
    }

    public String getUploadImage() {
        return mUploadImage;
    }

    public void setUploadImage(String mUploadImage) {
        this.mUploadImage = mUploadImage;
    }

    public String getAddName() {
        return mAddName;
    }

    public void setAddName(String mAddName) {
        this.mAddName = mAddName;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public int getAddType() {
        return mAddType;
    }

    public void setAddType(int mAddType) {
        this.mAddType = mAddType;
    }
}
