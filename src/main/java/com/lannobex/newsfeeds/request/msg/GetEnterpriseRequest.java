/*
 * Fetches enterprise data from BASE_URL, not SUPER_BASE_URL, and reads the reply with
 * EnterpriseParser. No AUTH_TOKEN header is added, so the only header this class tree adds is the
 * JSON content type from SMSClubBaseRequest. No body builder is supplied.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.parser.msg.EnterpriseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class GetEnterpriseRequest extends SMSClubBaseRequest {
    public static final String TAG = "GetEnterpriseRequest";

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        AppUtils.log(TAG, "GetEnterpriseRequest-> getRequestURL");
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.BASE_URL);
        // The path has no query, so nothing from the client is added to the address.
        mStringBuffer.append("getEnterpriseMaangementByDomain");
        AppUtils.log(TAG, "GetEnterpriseRequest: " + mStringBuffer.toString());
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
        return new EnterpriseParser();
    }
}
