/*
 * Fetches the bhawan categories for service 1 and reads the reply with BhawanCategoryParser. The
 * stored auth token is sent as an AUTH_TOKEN header. No builder is returned, so this class
 * produces no request body, and the URL is SUPER_BASE_URL plus a fixed path and query.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BhawanCategoryParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class GetBhawanCategory extends SMSClubBaseRequest {
    public static final String TAG = "GetBhawanCategory";
    public GetBhawanCategory() {
        // The token comes from preferences at construction time, after the superclass has set the
        // JSON content type.
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
    }
    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        AppUtils.log(TAG, "GetBhawanCategory-> getRequestURL");
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        mStringBuffer.append("bhawan/getBhawanCategory?serviceId=1");
        AppUtils.log(TAG, mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    /**
     * @see NetworkRequest#getBuilder()
     */
    @Override
    public AbstractBuilder getBuilder() {
        return null;
    }

    /**
     * @see NetworkRequest#getParser()
     */
    @Override
    public AbstractParser getParser() {
        return new BhawanCategoryParser();
    }
}
