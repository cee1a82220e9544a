/*
 * Builds the URL that fetches the category list for the configured enterprise. The constructor
 * adds no auth header, and getBuilder returns null, so the request carries only the URL.
 * AppCategoryParser reads the reply.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.parser.msg.AppCategoryParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class CategoryListRequest extends SMSClubBaseRequest {

	public static final String TAG = "CategoryListRequest";

	/** Default Constructor */
	public CategoryListRequest() {
	}

	@Override
	public String getRequestUrl() {
		AppUtils.log(TAG, "CategoryListRequest-> getRequestURL");

		StringBuffer mStringBuffer = new StringBuffer();
		// Starts from BASE_URL, not SUPER_BASE_URL, so this request goes to a different base
		// address than the bhawan and news requests.
		mStringBuffer.append(AppConstants.BASE_URL);
		mStringBuffer.append("getCategoryList?enterpriseId=");
		mStringBuffer.append(AppConstants.ENTERPRISE_ID);
		AppUtils.log(TAG, "CategoryListRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();

	}

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		return new AppCategoryParser();
	}

}
