/*
 * Serializable holder for one city's edition of an e-paper. It carries the city, edition date,
 * front page and attachment list, plus the ids of the paper and enterprise it belongs to. It has
 * only getters and setters, with no checks.
 */
package com.lannobex.newsfeeds.epaper;

import java.io.Serializable;
import java.util.List;

public class EPaperCityBean implements Serializable{

	/**
	 * The date is kept as a string and is never parsed or format-checked here.
	 */
	private String editionDate;
	private String cityName;
	private String frontPage;
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * through this bean. Serializing the bean also needs the runtime list and its elements to be
	 * serializable.
	 */
	private List<EpaperAttachmentBean> epaperAttachmentBeans;
	private int cityId;
	private int epaperId;
	private int enterpriseId;
	
	public String getEditionDate() {
		return editionDate;
	}
	public void setEditionDate(String editionDate) {
		this.editionDate = editionDate;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getFrontPage() {
		return frontPage;
	}
	public void setFrontPage(String frontPage) {
		this.frontPage = frontPage;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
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
	public List<EpaperAttachmentBean> getEpaperAttachmentBeans() {
		return epaperAttachmentBeans;
	}
	public void setEpaperAttachmentBeans(List<EpaperAttachmentBean> epaperAttachmentBeans) {
		this.epaperAttachmentBeans = epaperAttachmentBeans;
	}
	
	
}
