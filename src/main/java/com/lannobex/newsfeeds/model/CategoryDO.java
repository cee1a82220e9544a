/*
 * Models one category node: a name, an integer id and type, parent and sub-category markers,
 * deletion flags and attached advertisements. Categories can form a tree through subCategoryList,
 * which holds further CategoryDO objects, but nothing here builds or checks that tree, so callers
 * fill it. CollectionDO.add casts each object it adds to this type, and DataHolder keeps lists and
 * a map of these.
 */
package com.lannobex.newsfeeds.model;

import java.util.ArrayList;

public class CategoryDO extends BaseDO {

    private String mCategoryName;

    private int mParentCategory;
    private int mSubCategory;

    /**
     * Starts null, not empty, so getSubCategoryList returns null until a list is set.
     */
    private ArrayList<CategoryDO> subCategoryList;

    private int mCategoryID;
    private int mCategoryType;
    /**
     * Two delete markers exist side by side: this boolean, defaulting to false, and the String
     * mIsDeleted. Neither setter touches the other, so they can disagree.
     */
    private boolean mIsDelete = false;
    /**
     * Stored as an int, not a boolean, and the class gives no meaning to its values.
     */
    private int mShowHeadingOnly;
    private String mIsDeleted;
    /**
     * A single advertisement and a list of them are kept separately, and setting one leaves the
     * other unchanged.
     */
    private AdvertisementDO mAdvertisementDO;
    private ArrayList<AdvertisementDO> mAdvertisementDOList;
    private int mEnterpriseId;

    public int getmSubCategory() {
        return mSubCategory;
    }

    public void setmSubCategory(int mSubCategory) {
        this.mSubCategory = mSubCategory;
    }

    public int getmParentCategory() {
        return mParentCategory;
    }

    public void setmParentCategory(int mParentCategory) {
        this.mParentCategory = mParentCategory;
    }

    public ArrayList<CategoryDO> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(ArrayList<CategoryDO> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public int getmCategoryType() {
        return mCategoryType;
    }

    public void setmCategoryType(int mCategoryType) {
        this.mCategoryType = mCategoryType;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public int getCategoryID() {
        return mCategoryID;
    }

    public void setCategoryID(int mCategoryID) {
        this.mCategoryID = mCategoryID;
    }

    public boolean isDelete() {
        return mIsDelete;
    }

    public void setDelete(boolean delete) {
        mIsDelete = delete;
    }

    public AdvertisementDO getAdvertisementDO() {
        return mAdvertisementDO;
    }

    public void setAdvertisementDO(AdvertisementDO mAdvertisementDO) {
        this.mAdvertisementDO = mAdvertisementDO;
    }

    public ArrayList<AdvertisementDO> getAdvertisementDOList() {
        return mAdvertisementDOList;
    }

    public void setAdvertisementDOList(ArrayList<AdvertisementDO> mAdvertisementDOList) {
        this.mAdvertisementDOList = mAdvertisementDOList;
    }

    public int getShowHeadingOnly() {
        return mShowHeadingOnly;
    }

    public void setShowHeadingOnly(int mShowHeadingOnly) {
        this.mShowHeadingOnly = mShowHeadingOnly;
    }

    public String getIsDeleted() {
        return mIsDeleted;
    }

    public void setIsDeleted(String mIsDeleted) {
        this.mIsDeleted = mIsDeleted;
    }

    public int getEnterpriseId() {
        return mEnterpriseId;
    }

    public void setEnterpriseId(int mEnterpriseId) {
        this.mEnterpriseId = mEnterpriseId;
    }
}
