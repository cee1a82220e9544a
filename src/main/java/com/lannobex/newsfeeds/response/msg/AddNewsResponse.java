package com.lannobex.newsfeeds.response.msg;

import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lib.api.net.NetworkResponse;

/**
 * Reply to saving a news item: either the server's code and text, or the saved item itself.
 */
public class AddNewsResponse extends NetworkResponse {

	private String mResponse;
	private NewsDetailDO mNewsDetailDO;

	public String getResponse() {
		return mResponse;
	}

	public void setResponse(String mResponse) {
		this.mResponse = mResponse;
	}

	public NewsDetailDO getNewsDetailDO() {
		return mNewsDetailDO;
	}

	public void setNewsDetailDO(NewsDetailDO mNewsDetailDO) {
		this.mNewsDetailDO = mNewsDetailDO;
	}
}
