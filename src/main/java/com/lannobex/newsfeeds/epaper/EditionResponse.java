/*
 * Response model extending BaseDO that holds editions both as EditionBean objects and as a plain
 * string array. Nothing here keeps the two in step, and both start null.
 */
package com.lannobex.newsfeeds.epaper;

import com.lannobex.newsfeeds.model.BaseDO;

import java.util.ArrayList;

public class EditionResponse  extends BaseDO{
	
	ArrayList<EditionBean> editionBeanArrayList;
	String[] editionArray;
	
	public String[] getEditionArray() {
		return editionArray;
	}
	public void setEditionArray(String[] editionArray) {
		this.editionArray = editionArray;
	}
	public ArrayList<EditionBean> getEditionBeanArrayList() {
		return editionBeanArrayList;
	}
	public void setEditionBeanArrayList(
			ArrayList<EditionBean> editionBeanArrayList) {
		this.editionBeanArrayList = editionBeanArrayList;
	}

}
