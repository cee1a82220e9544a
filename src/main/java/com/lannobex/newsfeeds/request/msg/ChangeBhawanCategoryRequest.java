/*
 * Builds the request that changes the bhawan category setting. The new category id goes in the
 * query, together with a fixed service id of 1. The constructor adds the stored auth token as a
 * header. The class supplies no builder, and BaseParser reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Change Bhawan category request
 * 
 *
 */
public class ChangeBhawanCategoryRequest extends SMSClubBaseRequest {

	public static final String TAG = "ChangeBhawanCategoryRequest";

	/**
	 * Only newId reaches the URL; oldId is just held for getOldId and setOldId.
	 */
	private int oldId;
	private int newId;

	public int getOldId() {
		return oldId;
	}
	public void setOldId(int oldId) {
		this.oldId = oldId;
	}
	public int getNewId() {
		return newId;
	}
	public void setNewId(int newId) {
		this.newId = newId;
	}
	/** Default Constructor */
	public ChangeBhawanCategoryRequest() {
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	@Override
	public String getRequestUrl() {
		AppUtils.log(TAG, "ChangeBhawanCategoryRequest-> getRequestURL");

		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(AppConstants.SUPER_BASE_URL);
		// For newId 4 the URL ends "bhawan/updateBhawanConfiguration?category=4&serviceId=1".
		// serviceId is always 1 here, whatever service the caller is working with.
		mStringBuffer.append("bhawan/updateBhawanConfiguration?category="+newId+"&serviceId=1");
		AppUtils.log(TAG,  mStringBuffer.toString());
		return mStringBuffer.toString();

	}

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}
}
