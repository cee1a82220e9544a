/*
 * Sends the same request as GetAllCitiesRequest: epaper/getCity with the stored auth token, with
 * the reply read by CityParser, so the reply has the city-list shape.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class GetAllEditionsRequest extends SMSClubBaseRequest {
    public static final String TAG="GetAllEditionsRequest";
    public GetAllEditionsRequest(){
        // The header is added with whatever the stored-token lookup returns, with no null check.
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
    }
    @Override
    public String getRequestUrl() {
        AppUtils.log(TAG,TAG+"-> getRequestURL");
        StringBuffer mStringBuffer=new StringBuffer();

        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        // The path is epaper/getCity with no parameters, so this URL equals the one
        // GetAllCitiesRequest builds.
        mStringBuffer.append("epaper/getCity");
        return mStringBuffer.toString();
    }

    @Override
    public AbstractBuilder getBuilder() {
        return null;
    }

    @Override
    public AbstractParser getParser() {
        return new CityParser();
    }
}
