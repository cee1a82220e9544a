/*
 * Keeps app-wide shared state in one lazily created instance: category trees, state and city
 * lists, a state-to-city map, bhawan and e-paper data, service entries, configuration and an
 * update status. getInstance creates the object on its first call under a class-level lock and
 * returns the same object afterwards. Other code reads and replaces fields through plain getters
 * and setters, which are not synchronized. The constructor starts most collections empty, while
 * parent categories, the sub-category map, member set, service map, configuration, service access
 * bean and the two special categories stay null until set.
 */
package com.lannobex.newsfeeds.model;

import com.lannobex.newsfeeds.epaper.EpaperAttachmentBean;
import com.lannobex.newsfeeds.epaper.EpaperBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DataHolder {

    public static final String TAG = "DataHolder";
    /**
     * Public and static, so code can read or overwrite the singleton directly without going
     * through getInstance; setting it to null makes the next getInstance build a fresh, empty
     * holder.
     */
    public static DataHolder mDataHolder;
    /**
     * Static, so it is shared by every instance and is not reset when a new holder is built.
     */
    public static int mStorageAllowed;
    private ArrayList<CategoryDO> mParentCategoryList;
    /**
     * Maps an integer key to a list of categories; nothing here fixes which id the key is, and the
     * map is null until setmSubCategory is called.
     */
    private HashMap<Integer,ArrayList<CategoryDO>> mSubCategory;
    /**
     * Package-private with no initializer, so getMemberSet returns null until setMemberSet runs.
     */
    HashSet<Integer> memberSet;
    private ArrayList<States> mListOfStates;
    private ArrayList<Cities> mListOfCities;
    private ArrayList<States> mCongiguretionListOfStates;
    /**
     * Maps an integer key to a list of cities, and starts as an empty map in the constructor.
     */
    private HashMap<Integer,ArrayList<Cities>> mStateCityMap;
    private ArrayList<Cities> mConfiguretionListOfCities;

    private CategoryDO mCategoryForBhawan;
    private CategoryDO mCategoryForEpaper;

    private ArrayList<BhawanDO> mBhawanList;
    private ArrayList<EpaperBean> epaperBeanArrayList;

    HashMap<Integer, EpaperBean> epaperHashMap;
    private ArrayList<EpaperAttachmentBean> epaperAttachmentList;
    private ArrayList<EpaperBean> epaperUploadList;
    /**
     * Keyed by String, and null until setServiceHashMap is called.
     */
    private HashMap<String,ServiceDO> serviceHashMap;
    /**
     * Starts at 0, and the class attaches no meaning to other values.
     */
    private int updateStatus =0;

    private ServiceAccessBean mServiceAccessBean;

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public ServiceAccessBean getServiceAccessBean() {
        return mServiceAccessBean;
    }

    public void setServiceAccessBean(ServiceAccessBean mServiceAccessBean) {
        this.mServiceAccessBean = mServiceAccessBean;
    }

    public CategoryDO getmCategoryForBhawan() {
        return mCategoryForBhawan;
    }

    public void setmCategoryForBhawan(CategoryDO mCategoryForBhawan) {
        this.mCategoryForBhawan = mCategoryForBhawan;
    }
    /**
     * Declared among the methods, but it is an ordinary instance field that stays null until
     * setConfigurationDO is called, so ConfigurationDO's defaults apply only after an object is
     * set.
     */
    private ConfigurationDO mConfigurationDO;

    public ArrayList<CategoryDO> getmParentCategoryList() {
        return mParentCategoryList;
    }

    public void setmParentCategoryList(ArrayList<CategoryDO> mParentCategoryList) {
        this.mParentCategoryList = mParentCategoryList;
    }

    public HashMap<Integer, ArrayList<CategoryDO>> getmSubCategory() {
        return mSubCategory;
    }

    public void setmSubCategory(HashMap<Integer, ArrayList<CategoryDO>> mSubCategory) {
        this.mSubCategory = mSubCategory;
    }

    public CategoryDO getmCategoryForEpaper() {
        return mCategoryForEpaper;
    }

    public void setmCategoryForEpaper(CategoryDO mCategoryForEpaper) {
        this.mCategoryForEpaper = mCategoryForEpaper;
    }

    public ArrayList<States> getmListOfStates() {
        return mListOfStates;
    }

    public void setmListOfStates(ArrayList<States> mListOfStates) {
        this.mListOfStates = mListOfStates;
    }

    public ArrayList<EpaperBean> getEpaperBeanArrayList() {
        return epaperBeanArrayList;
    }

    public void setEpaperBeanArrayList(ArrayList<EpaperBean> epaperBeanArrayList) {
        this.epaperBeanArrayList = epaperBeanArrayList;
    }

    public HashMap<Integer, EpaperBean> getEpaperHashMap() {
        return epaperHashMap;
    }

    public void setEpaperHashMap(HashMap<Integer, EpaperBean> epaperHashMap) {
        this.epaperHashMap = epaperHashMap;
    }

    public ArrayList<EpaperAttachmentBean> getEpaperAttachmentList() {
        return epaperAttachmentList;
    }

    public void setEpaperAttachmentList(ArrayList<EpaperAttachmentBean> epaperAttachmentList) {
        this.epaperAttachmentList = epaperAttachmentList;
    }

    public ArrayList<EpaperBean> getEpaperUploadList() {
        return epaperUploadList;
    }

    public void setEpaperUploadList(ArrayList<EpaperBean> epaperUploadList) {
        this.epaperUploadList = epaperUploadList;
    }

    public HashMap<String, ServiceDO> getServiceHashMap() {
        return serviceHashMap;
    }

    public void setServiceHashMap(HashMap<String, ServiceDO> serviceHashMap) {
        this.serviceHashMap = serviceHashMap;
    }

    public HashMap<Integer, ArrayList<Cities>> getmStateCityMap() {
        return mStateCityMap;
    }

    public void setmStateCityMap(HashMap<Integer, ArrayList<Cities>> mStateCityMap) {
        this.mStateCityMap = mStateCityMap;
    }

    public ArrayList<States> getmCongiguretionListOfStates() {
        return mCongiguretionListOfStates;
    }

    public void setmCongiguretionListOfStates(ArrayList<States> mCongiguretionListOfStates) {
        this.mCongiguretionListOfStates = mCongiguretionListOfStates;
    }

    public ArrayList<Cities> getmConfiguretionListOfCities() {
        return mConfiguretionListOfCities;
    }

    public void setmConfiguretionListOfCities(ArrayList<Cities> mConfiguretionListOfCities) {
        this.mConfiguretionListOfCities = mConfiguretionListOfCities;
    }

    public ArrayList<Cities> getmListOfCities() {
        return mListOfCities;
    }

    public void setmListOfCities(ArrayList<Cities> mListOfCities) {
        this.mListOfCities = mListOfCities;
    }

    public ArrayList<BhawanDO> getmBhawanList() {
        return mBhawanList;
    }

    public void setmBhawanList(ArrayList<BhawanDO> mBhawanList) {
        this.mBhawanList = mBhawanList;
    }

    public DataHolder() {
        // Each collection created here starts empty, so its getter returns a non-null value on a
        // fresh holder unless a setter later passes null.
        epaperAttachmentList = new ArrayList<EpaperAttachmentBean>();
        epaperHashMap = new HashMap<Integer, EpaperBean>();
        this.epaperBeanArrayList = new ArrayList<>();
        epaperUploadList = new ArrayList<>();
        this.mListOfStates = new ArrayList<>();
        this.mListOfCities= new ArrayList<>();
        this.mCongiguretionListOfStates = new ArrayList<>();
        this.mStateCityMap= new HashMap<>();
        this.mConfiguretionListOfCities = new ArrayList<>();
        mBhawanList = new ArrayList<>();

    }

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build two
     * holders; the lock covers only this check-and-create step.
     */
    public static synchronized DataHolder getInstance() {
        if (mDataHolder == null) {
            mDataHolder = new DataHolder();
        }
        return mDataHolder;

    }

    public ConfigurationDO getConfigurationDO() {
        return mConfigurationDO;
    }

    public void setConfigurationDO(ConfigurationDO mConfigurationDO) {
        this.mConfigurationDO = mConfigurationDO;
    }

    public HashSet<Integer> getMemberSet() {
        return memberSet;
    }

    public void setMemberSet(HashSet<Integer> memberSet) {
        this.memberSet = memberSet;
    }

}
