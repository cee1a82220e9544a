/*
 * Serializable record for one e-paper edition, carrying names, dates, ids, flags and its city
 * data. The admin screen reads uploadId to identify an edition in delete and publish requests,
 * epaperId to filter by paper, nameOfEpaper for labels and isPublished for the toggle. Being
 * Serializable lets the whole bean travel as an Intent extra to the edit screen. equals is not
 * overridden, so list lookups such as indexOf and remove match by identity.
 */
package com.lannobex.newsfeeds.epaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpaperBean implements Serializable {
    private String frontPage;
    private String editionDate;
    private int epaperPages;
    private int isEnable;
    private int cityId;
    private String cityName;
    /**
     * Shared by all editions of one paper; the admin spinner filters on this value.
     */
    private int epaperId;
    private int enterpriseId;
    private String lastModifiedDate;
    /**
     * Sent as the id in delete and publish-toggle requests.
     */
    private int uploadId;
    private int categoryId;
    /**
     * The admin screen treats 1 as published and any other value as unpublished, and only writes 0
     * or 1.
     */
    private int isPublished;
    private EPaperManagementBean ePaperManagementBean;
    /**
     * Null until addToCityBeanList or setEpaperCityBeans runs, so getEpaperCityBeans can return
     * null.
     */
    private List<EPaperCityBean> ePaperCityBeanList;
    private String nameOfEpaper;
    private EPaperCityBean ePaperCityBean;
    private String cityIds;

    public EPaperCityBean getePaperCityBean() {
        return ePaperCityBean;
    }

    public void setePaperCityBean(EPaperCityBean ePaperCityBean) {
        this.ePaperCityBean = ePaperCityBean;
    }

    public String getCityIds() {
        return cityIds;
    }

    public void setCityIds(String cityIds) {
        this.cityIds = cityIds;
    }

    public int getEpaperPages() {
        return epaperPages;
    }

    public void setEpaperPages(int epaperPages) {
        this.epaperPages = epaperPages;
    }

    public String getNameOfEpaper() {
        return nameOfEpaper;
    }

    public void setNameOfEpaper(String nameOfEpaper) {
        this.nameOfEpaper = nameOfEpaper;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public List<EPaperCityBean> getEpaperCityBeans() {
        return ePaperCityBeanList;
    }

    /**
     * Creates the list on first use, so callers can add cities without setting a list first.
     */
    public void addToCityBeanList(EPaperCityBean ePaperCityBean){
        if(ePaperCityBeanList == null){
            ePaperCityBeanList = new ArrayList<>();
        }
        ePaperCityBeanList.add(ePaperCityBean);
    }

    /**
     * Keeps the given list itself, so later addToCityBeanList calls append to the caller's list.
     */
    public void setEpaperCityBeans(List<EPaperCityBean> epaperAttachmentBeans) {
        this.ePaperCityBeanList = epaperAttachmentBeans;
    }

    public String getFrontPage() {
        return frontPage;
    }

    public void setFrontPage(String frontPage) {
        this.frontPage = frontPage;
    }

    public EPaperManagementBean getePaperManagementBean() {
        return ePaperManagementBean;
    }

    public void setePaperManagementBean(EPaperManagementBean ePaperManagementBean) {
        this.ePaperManagementBean = ePaperManagementBean;
    }

    public int getUploadId() {
        return uploadId;
    }

    public void setUploadId(int uploadId) {
        this.uploadId = uploadId;
    }

    public String getEditionDate() {
        return editionDate;
    }

    public void setEditionDate(String editionDate) {
        this.editionDate = editionDate;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getEpaperId() {
        return epaperId;
    }

    public void setEpaperId(int epaperId) {
        this.epaperId = epaperId;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(int isPublished) {
        this.isPublished = isPublished;
    }
}
