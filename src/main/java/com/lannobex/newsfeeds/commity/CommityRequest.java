/*
 * Describes the committee detail call: the URL carries the enterprise ID as a query parameter,
 * there is no body builder, and a new CommityParser turns each reply into a CommityResponse.
 */
package com.lannobex.newsfeeds.commity;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;

public class CommityRequest extends SMSClubBaseRequest {
    private String enterpriseId;

    @Override
    public String getRequestUrl() {
        // For enterpriseId "7" the URL is SUPER_BASE_URL followed by
        // "committee/getCommitteDetail?enterpriseId=7". An unset ID appends the text "null", and
        // the value is not URL-encoded.
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append(AppConstants.SUPER_BASE_URL);
        mBuffer.append("committee/getCommitteDetail?enterpriseId=");
        mBuffer.append(getEnterpriseId());
        return mBuffer.toString();
    }

    @Override
    public AbstractBuilder getBuilder() {
        return null;
    }

    @Override
    public AbstractParser getParser() {
        return new CommityParser();
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
