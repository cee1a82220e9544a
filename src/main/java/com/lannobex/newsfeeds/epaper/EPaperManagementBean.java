/*
 * Serializable description of one e-paper as an enterprise manages it: its name, category, enabled
 * flag, page count and the cities it covers. Cities are held twice, as a raw city-id string and as
 * per-city EPaperCityBean entries, and nothing here keeps the two consistent. EpaperAdapter reads
 * the name from this bean for each row it shows.
 */
package com.lannobex.newsfeeds.epaper;

import java.io.Serializable;
import java.util.List;

public class EPaperManagementBean implements Serializable{

	private int categoryId;
	
	/**
	 * The flag is an int, not a boolean, and the class places no range on its values.
	 */
	private int isEnable;
	
	/**
	 * This is one string that the bean never splits or validates, so its format is set by whoever
	 * fills it.
	 */
	private String cityIds;
	
	private int epaperId;
	
	private String nameOfEpaper;
	
	private String cityName;
	
	private long epaperPages;
	
	private int enterpriseId;
	
	/**
	 * The setter stores the given list by reference, so the caller and this bean share later
	 * changes.
	 */
	private List<EPaperCityBean> ePaperCityBeans;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}

	public List<EPaperCityBean> getePaperCityBeans() {
		return ePaperCityBeans;
	}

	public void setePaperCityBeans(List<EPaperCityBean> ePaperCityBeans) {
		this.ePaperCityBeans = ePaperCityBeans;
	}

	public String getCityIds() {
		return cityIds;
	}

	public void setCityIds(String cityIds) {
		this.cityIds = cityIds;
	}

	public int getEpaperId() {
		return epaperId;
	}

	public void setEpaperId(int epaperId) {
		this.epaperId = epaperId;
	}

	public String getNameOfEpaper() {
		return nameOfEpaper;
	}

	public void setNameOfEpaper(String nameOfEpaper) {
		this.nameOfEpaper = nameOfEpaper;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public long getEpaperPages() {
		return epaperPages;
	}

	public void setEpaperPages(long epaperPages) {
		this.epaperPages = epaperPages;
	}

	public int getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(int enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	
	
}
