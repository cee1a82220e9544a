/*
 * Sends a logout call carrying the stored auth token, with BaseParser reading the reply. It
 * extends NetworkRequest directly instead of SMSClubBaseRequest. As a result, the JSON
 * content-type header and that class's user name, password and token fields are not part of it.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lib.api.net.NetworkRequest;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class LogoutRequest extends NetworkRequest {
    public static final String TAG = "LogoutRequest";

    public LogoutRequest() {
        // The token is read from preferences when the object is created, not when the URL is
        // built.
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
    }

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        // The path is loginUser/logout under SUPER_BASE_URL, with no query.
        mStringBuffer.append("loginUser/");
        mStringBuffer.append("logout");
        AppUtils.log(TAG, "LogoutRequest: " + mStringBuffer.toString());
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
        return new BaseParser();
    }
}
