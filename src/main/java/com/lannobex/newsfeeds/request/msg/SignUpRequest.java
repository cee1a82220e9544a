/*
 * Registers a new user: the caller sets a UserDO, getBuilder returns a SignUpBuilder and
 * BaseParser reads the reply. The URL is BASE_URL plus addUser with no query. No auth token header
 * is added, so the only header set in this class tree is the JSON content type from
 * SMSClubBaseRequest.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.builder.SignUpBuilder;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class SignUpRequest extends SMSClubBaseRequest {
    public static final String TAG = "SignUpRequest";
    private UserDO userDO;

    /**
     * userDO stays null until this is called, and getRequestUrl does not use it.
     */
    public void setUserDO(UserDO userDO) {
        this.userDO = userDO;
    }

    public UserDO getUserDO() {
        return userDO;
    }

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        AppUtils.log(TAG, "Sign up-> getRequestURL");
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.BASE_URL);
        mStringBuffer.append("addUser");
        AppUtils.log(TAG, "SignUpRequest: " + mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    /**
     * @see NetworkRequest#getBuilder()
     */
    @Override
    public AbstractBuilder getBuilder() {
        return new SignUpBuilder();
    }

    /**
     * @see NetworkRequest#getParser()
     */
    @Override
    public AbstractParser getParser() {
        return new BaseParser();
    }
}
