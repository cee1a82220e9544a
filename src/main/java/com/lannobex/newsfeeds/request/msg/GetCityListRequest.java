/*
 * Requests the list of states and cities and reads the reply with GetCitiesAndStatesParser. The
 * auth token is attached in the constructor, the address is SUPER_BASE_URL plus a fixed path with
 * no query string, and no body builder is supplied.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.GetCitiesAndStatesParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class GetCityListRequest extends SMSClubBaseRequest {
    public static final String TAG = "GetCityListRequest";
    public GetCityListRequest() {
        // Sent as AUTH_TOKEN alongside the JSON content-type header that SMSClubBaseRequest adds
        // first.
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
    }
    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        AppUtils.log(TAG, "GetAllBhawanRequest-> getRequestURL");
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        // Unlike the bhawan calls that carry serviceId=1, nothing is appended after this path.
        mStringBuffer.append("bhawan/getStateCity");
        AppUtils.log(TAG, "GetCityListRequest: " + mStringBuffer.toString());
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
        return new GetCitiesAndStatesParser();
    }
}
