/*
 * Serializable record of one edition: the e-paper and upload ids it belongs to, its city, and its
 * date as an unparsed string.
 */
package com.lannobex.newsfeeds.epaper;

import java.io.Serializable;

public class EditionBean implements Serializable {
	private int epaperId;
	private int uploadId;
	private int cityId;
	private String editionDate;
	
	public int getEpaperId() {
		return epaperId;
	}
	public void setEpaperId(int epaperId) {
		this.epaperId = epaperId;
	}
	public int getUploadId() {
		return uploadId;
	}
	public void setUploadId(int uploadId) {
		this.uploadId = uploadId;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getEditionDate() {
		return editionDate;
	}
	public void setEditionDate(String editionDate) {
		// The date has no default and stays null until this setter is called.
		this.editionDate = editionDate;
	}

}
