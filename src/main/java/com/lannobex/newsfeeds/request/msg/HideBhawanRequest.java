/*
 * Sends one bhawan's id and a true or false status to the hideBhawan endpoint, with the reply read
 * by BaseParser. The caller must set bhawanId and status before the URL is built, since
 * getRequestUrl reads both into the query. The auth token is attached in the constructor.
 * getBuilder is not overridden here, so the NetworkRequest default applies.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class HideBhawanRequest extends SMSClubBaseRequest {
    private static final String TAG = "HideBhawanRequest";
    private boolean status;
    private int bhawanId;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getBhawanId() {
        return bhawanId;
    }

    public void setBhawanId(int bhawanId) {
        this.bhawanId = bhawanId;
    }

    public HideBhawanRequest() {
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
    }
    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        mStringBuffer.append("bhawan/hideBhawan?bhawanId=");
        // With no setter called, bhawanId is 0 and status is false, giving
        // ...hideBhawan?bhawanId=0&status=false&serviceId=1.
        mStringBuffer.append(bhawanId);
        mStringBuffer.append("&status="+status);
        mStringBuffer.append("&serviceId=1");
        AppUtils.log(TAG, "AddNewsRequest: " + mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    /**
     * @see NetworkRequest#getParser()
     */
    @Override
    public AbstractParser getParser() {
        return new BaseParser();
    }
}
