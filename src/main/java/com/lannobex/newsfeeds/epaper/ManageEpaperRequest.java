/*
 * Builds the fixed URL that fetches the e-paper management list for serviceId 3, sends the stored
 * auth token, and parses the reply with ManagerEpaperParser.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;

public class ManageEpaperRequest extends SMSClubBaseRequest {

    private String enterpriseId;
    public  ManageEpaperRequest()
    {
        // The header is added with whatever the stored-token lookup returns, with no null check.
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());

    }

    @Override
    public String getRequestUrl() {
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append(AppConstants.SUPER_BASE_URL);
        mBuffer.append("epaper/getEpaperList");
        // serviceId is fixed at 3 here, whereas EpaperRequest takes it from a setter, and
        // getRequestUrl appends no other parameter.
        mBuffer.append("?serviceId=3");
        return mBuffer.toString();
    }

    @Override
    public AbstractBuilder getBuilder() {
        return null;
    }

    @Override
    public AbstractParser getParser() {
        return new ManagerEpaperParser();
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

}
