/*
 * Fetches news for one category of the enterprise set in AppConstants, with NewsForCategoryParser
 * reading the reply. The constructor fixes the category, the start time and whether this is a
 * latest-news fetch. getRequestUrl turns these and statusID into a query string. Its status
 * constants are also read by LatestNewsRequest. No auth header and no body builder are added.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.parser.msg.NewsForCategoryParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class NewsForCategoryRequest extends SMSClubBaseRequest {
    public static final String TAG = "NewsForCategoryRequest";
    public static final int NEWS_STATUS_PUBLISHED = 1;
    public static final int NEWS_STATUS_PENDING = 0;
    /**
     * Public and mutable, so a caller can switch to NEWS_STATUS_PENDING (0) before the URL is
     * built; it defaults to published (1).
     */
    public int statusID = NEWS_STATUS_PUBLISHED;
    private boolean mLatestNewsRequest;
    /**
     * The -1 default is always replaced, because the only constructor assigns it.
     */
    private int categoryID = -1;
    /**
     * This is never changed in this class, so oldNews is sent as 1 whenever it is sent at all.
     */
    private int oldNews = 1;
    private long newsStartTime = 0;

    public NewsForCategoryRequest(int categoryID, long newsStartTime, boolean isLatestNewsRequest) {
        this.categoryID = categoryID;
        this.newsStartTime = newsStartTime;
        mLatestNewsRequest = isLatestNewsRequest;
    }

    public boolean isLatestNewsRequest() {
        return mLatestNewsRequest;
    }

    public void setLatestNewsRequest(boolean mLatestNewsRequest) {
        this.mLatestNewsRequest = mLatestNewsRequest;
    }

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        AppUtils.log(TAG, "NewsForCategoryRequest-> getRequestURL");
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.BASE_URL);
        mStringBuffer.append("getNewsListByCategory?status=");
        mStringBuffer.append(statusID);
        mStringBuffer.append("&catagoryId=");
        mStringBuffer.append(categoryID);
        mStringBuffer.append("&enterpriseId=");
        mStringBuffer.append(AppConstants.ENTERPRISE_ID);
        mStringBuffer.append("&datetime=");
        mStringBuffer.append(newsStartTime);
        // Only latest-news requests add oldNews. For example, category 5, time 0 and latest true
        // end in catagoryId=5, the enterprise id, datetime=0&oldNews=1; with latest false the
        // query stops after datetime=0.
        if (mLatestNewsRequest) {
            mStringBuffer.append("&oldNews=");
            mStringBuffer.append(oldNews);
        }
        AppUtils.log(TAG, "NewsForCategoryRequest: " + mStringBuffer.toString());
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
        return new NewsForCategoryParser();
    }
}
