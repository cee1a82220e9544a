/*
 * Authenticates a user. The caller fills in the user name, the password and the userLiginAllow
 * flag; getBuilder returns a LoginBuilder and LoginParser reads the reply. The flag chooses
 * between two auth paths under BASE_URL_LOGIN. No auth token header is added here.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.builder.LoginBuilder;
import com.lannobex.newsfeeds.parser.msg.LoginParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class LoginRequest extends SMSClubBaseRequest {
    public static final String TAG = "LoginRequest";
    private String userName;
    private String password;
    public boolean userLiginAllow;

    /**
     * This getter and the setter below override the base pair to use this class's own field, so
     * SMSClubBaseRequest's mUserName stays null on a LoginRequest.
     */
    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isUserLiginAllow() {
        return userLiginAllow;
    }

    public void setUserLiginAllow(boolean userLiginAllow) {
        this.userLiginAllow = userLiginAllow;
    }

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.BASE_URL_LOGIN);
        // true gives BASE_URL_LOGIN plus managemember/auth; false, the field's default, gives
        // login/auth.
        if (userLiginAllow) {
            mStringBuffer.append("managemember/auth");
        } else {
            mStringBuffer.append("login/auth");
        }
        AppUtils.log(TAG, "LoginRequest: " + mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    /**
     * @see NetworkRequest#getBuilder()
     */
    @Override
    public AbstractBuilder getBuilder()
    {
        return new LoginBuilder();
    }

    /**
     * @see NetworkRequest#getParser()
     */
    @Override
    public AbstractParser getParser() {
        return new LoginParser();
    }
}
