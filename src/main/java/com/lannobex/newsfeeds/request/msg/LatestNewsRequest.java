/*
 * Fetches published news across all categories for the enterprise set in AppConstants, using a
 * datetime value supplied by the caller. The time is given to the constructor and can be changed
 * with the setter before getRequestUrl runs. LatestNewsParser reads the reply. No auth header is
 * added and no body builder is supplied.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.parser.msg.LatestNewsParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class LatestNewsRequest extends SMSClubBaseRequest {
    public static final String TAG = "LatestNewsRequest";
    private long lastTimeForLatestNews;

    public LatestNewsRequest(long lastTimeForLatestNews) {
        this.lastTimeForLatestNews = lastTimeForLatestNews;
    }

    public long getLastTimeForLatestNews() {
        return lastTimeForLatestNews;
    }

    public void setLastTimeForLatestNews(long lastTimeForLatestNews) {
        this.lastTimeForLatestNews = lastTimeForLatestNews;
    }

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        AppUtils.log(TAG, "LatestNewsRequest-> getRequestURL");
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.BASE_URL);
        mStringBuffer.append("getNewsListWithoutCategory?status=");
        // status uses NewsForCategoryRequest's published constant, which is 1.
        mStringBuffer.append(NewsForCategoryRequest.NEWS_STATUS_PUBLISHED);
        mStringBuffer.append("&enterpriseId="+AppConstants.ENTERPRISE_ID);
        mStringBuffer.append("&datetime=");
        // The value is read through the getter and appended as plain decimal digits, so 0 gives
        // datetime=0.
        mStringBuffer.append(getLastTimeForLatestNews());
        mStringBuffer.append("&oldNews=");
        // oldNews reuses the same constant, so it is also sent as 1.
        mStringBuffer.append(NewsForCategoryRequest.NEWS_STATUS_PUBLISHED);
        AppUtils.log(TAG, "LatestNewsRequest: " + mStringBuffer.toString());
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
        return new LatestNewsParser();
    }
}
