/*
 * Builds the GET URL that lists uploaded e-papers of the configured enterprise, filtered by status
 * and serviceId, and pairs it with EpaperParser to read the reply.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class EpaperRequest extends SMSClubBaseRequest {

    public static final String TAG = "EpaperRequest";
    /**
     * status and serviceId default to 0 and are read only when getRequestUrl runs, so they must be
     * set before the request is sent.
     */
    private int status;
    private int serviceId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public EpaperRequest() {
        // The AUTH_TOKEN header is added only when a stored token exists. Without one, the request
        // goes out with no token header.
        if (NewsFeedsApplication.getTokenFromPreferencs() != null) {
            super.addHeader("AUTH_TOKEN",NewsFeedsApplication.getTokenFromPreferencs());
        }
    }

    @Override
    public String getRequestUrl() {
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append(AppConstants.SUPER_BASE_URL);
        // For example, status 1 and serviceId 3 give SUPER_BASE_URL followed by
        // epaper/getAllUploadedEpaper?enterpriseId=, then ENTERPRISE_ID, then
        // &status=1&serviceId=3.
        mBuffer.append("epaper/getAllUploadedEpaper?");
        mBuffer.append("enterpriseId=");
        mBuffer.append(AppConstants.ENTERPRISE_ID);
        mBuffer.append("&status=");
        mBuffer.append(this.status);
        mBuffer.append("&serviceId=");
        mBuffer.append(this.serviceId);
        AppUtils.log(TAG, "EpaperRequest: " + mBuffer.toString());
       return mBuffer.toString();
    }

    @Override
    public AbstractBuilder getBuilder() {
        return null;
    }

    @Override
    public AbstractParser getParser() {
        return new EpaperParser();
    }
}
