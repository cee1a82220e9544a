/*
 * Asks the server for every bhawan booking under service 1. The constructor puts the auth token
 * from preferences into an AUTH_TOKEN header. getRequestUrl joins SUPER_BASE_URL with a fixed path
 * and query, getBuilder supplies no body builder, and getParser hands the reply to
 * BhawanBookingParser.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BhawanBookingParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class GetAllBookingsRequest extends SMSClubBaseRequest {
    public static final String TAG = "GetAllBookingsRequest";
    private boolean isLatestNewsRequest;
    private int requestFor;

    public GetAllBookingsRequest() {
        // The token is read here, once, when the object is created; the JSON content-type header
        // has already been added by the superclass constructor.
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
    }

    public void setRequestFor(int requestFor) {
        this.requestFor = requestFor;
    }

    /**
     * @see com.lib.api.net.NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        // Constant query: serviceId is always 1 and nothing else in the address varies.
        mStringBuffer.append("bhawan/getAllBooking?serviceId=1");
        AppUtils.log(TAG, "GetAllBookingsRequest: " + mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    /**
     * @see com.lib.api.net.NetworkRequest#getBuilder()
     */
    @Override
    public AbstractBuilder getBuilder() {
        return null;
    }

    /**
     * @see com.lib.api.net.NetworkRequest#getParser()
     */
    @Override
    public AbstractParser getParser() {
        return new BhawanBookingParser();
    }
}
