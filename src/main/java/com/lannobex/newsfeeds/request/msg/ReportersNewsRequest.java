/*
 * Fetches news by user from loginUser/getNewsByUserId, filtered by a numeric type, a datetime and
 * an optional oldNews flag. The caller sets requestFor, dateTime and the latest flag before
 * getRequestUrl reads them. The token header is added in the constructor, MyNewsParser reads the
 * reply, and no body builder is supplied.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.MyNewsParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class ReportersNewsRequest extends SMSClubBaseRequest {
    public static final String TAG = "ReportersNewsRequest";
    private int requestFor;
    private boolean isLatestNewsRequest;
    private long dateTime;


    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setLatestNewsRequest(boolean latestNewsRequest) {
        isLatestNewsRequest = latestNewsRequest;
    }

    public ReportersNewsRequest() {
        // The token is read from preferences here, once per object.
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
    }

    public void setRequestFor(int requestFor) {
        this.requestFor = requestFor;
    }

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        AppUtils.log(TAG, "getRequestUrl, Request type ====" + requestFor);
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        mStringBuffer.append("loginUser/");
        // requestFor is sent as type; if it is left unset it is 0.
        mStringBuffer.append("getNewsByUserId?type=" + requestFor);
        mStringBuffer.append("&datetime=");
        mStringBuffer.append(dateTime);

        // Only a latest-news request adds oldNews=1. For example, type 2, dateTime 0 and latest
        // true end in type=2&datetime=0&oldNews=1.
        if (isLatestNewsRequest) {
            mStringBuffer.append("&oldNews=1");
        }

        AppUtils.log(TAG, "ReportersNewsRequest: " + mStringBuffer.toString());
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
        return new MyNewsParser();
    }
}
