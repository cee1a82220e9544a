/*
 * Base class whose constructor adds a JSON content-type header. It holds user name, password and
 * token strings for subclasses and callers, each null until its setter is called.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.net.NetworkRequest;

public class SMSClubBaseRequest extends NetworkRequest {
    private String mUserName = null;
    private String mPassword = null;
    private String mToken = null;

    public SMSClubBaseRequest() {
        addHeader("Content-type", "application/json; charset=utf-8");
    }

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserPass() {
        return mPassword;
    }

    public void setUserPass(String mPassword) {
        this.mPassword = mPassword;
    }
}
