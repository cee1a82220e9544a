/*
 * Describes the request for an e-paper's edition list for one city. It supplies a GET URL built
 * from the enterprise, city and e-paper ids, no builder, and a new EpaperEditionParser to turn the
 * reply into an EditionResponse.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class EpaperEditionRequest extends SMSClubBaseRequest {

    public static final String TAG = "EpaperEditionRequest";
    private String enterpriseId;
    private int epaperId;
    private int cityId;

    public int getEpaperId() {
        return epaperId;
    }

    public void setEpaperId(int epaperId) {
        this.epaperId = epaperId;
    }

    public int getCityId() {   // city id to getEpaper city wise.
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * With enterprise id "E", city 5 and e-paper 7, this yields SUPER_BASE_URL +
     * "epaper/getEpaperForCity?enterpriseId=E&cityId=5&epaperId=7". Values are appended without
     * URL encoding, and a null enterprise id appears as "null".
     */
    @Override
    public String getRequestUrl() {
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append(AppConstants.SUPER_BASE_URL);
        mBuffer.append("epaper/getEpaperForCity?");
        mBuffer.append("enterpriseId=");
        mBuffer.append(getEnterpriseId());
        mBuffer.append("&");
        mBuffer.append("cityId=");
        mBuffer.append(cityId);
        mBuffer.append("&");
        mBuffer.append("epaperId=");
        mBuffer.append(epaperId);
        AppUtils.log(TAG, "EpaperRequest: " + mBuffer.toString());
        return mBuffer.toString();
    }

    @Override
    public AbstractBuilder getBuilder() {
        // No builder is supplied; all parameters travel in the query string.
        return null;
    }

    @Override
    public AbstractParser getParser() {
        // The parser holds its own response object, so each call returns a fresh parser and
        // responses are never shared between requests.
        return new EpaperEditionParser();
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
