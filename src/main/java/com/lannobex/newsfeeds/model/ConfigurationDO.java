/*
 * Holds app settings: a bhawan flag and name, plus two time periods that the setters take in
 * minutes and store in milliseconds.
 */
package com.lannobex.newsfeeds.model;

import com.lannobex.newsfeeds.util.AppConstants;

public class ConfigurationDO {

    private int isBhawanAllowed;
    private String mBhawanName;
    private long mNotificationTime;
    private long mAdvertiseTimePeriod;

    public String getmBhawanName() {
        return mBhawanName;
    }

    public void setmBhawanName(String mBhawanName) {
        this.mBhawanName = mBhawanName;
    }

    public int getIsBhawanAllowed() {
        return isBhawanAllowed;
    }

    public void setIsBhawanAllowed(int isBhawanAllowed) {
        this.isBhawanAllowed = isBhawanAllowed;
    }

    public long getNotificationTime() {
        // A stored 0 means unset and falls back to the AppConstants default; for example,
        // setNotificationTime(5) stores 300000 and this getter returns 300000.
        if(mNotificationTime ==0)
            return AppConstants.NOTIFICATION_SYNC_DEFAULT_TIME;
        else
            return mNotificationTime;
    }

    public void setNotificationTime(long mNotificationTime) {
        this.mNotificationTime = mNotificationTime*60000;
    }

    public long getAdvertiseTimePeriod() {
        // Uses the same zero fallback as getNotificationTime, so passing 0 to the setter yields
        // the default period.
        if(mAdvertiseTimePeriod ==0)
            return AppConstants.ADVERTISE_DEFAULT_TIME_PERIOD;
        else
            return mAdvertiseTimePeriod;
    }

    public void setAdvertiseTimePeriod(long mAdvertiseTimePeriod) {
        this.mAdvertiseTimePeriod = mAdvertiseTimePeriod*60000;
    }
}
