package com.lib.api.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/**
 * 
 * This class will maintain the metadata of Applications and components used for
 * Application related inter application communication. This is a singleton
 * class which manages all Components metadata and shares the same across all
 * components.
 * 
 */
public class BaseApplication extends Application {

    /**
     * Set only in onCreate, so getContext() before the application is created throws a
     * NullPointerException.
     */
    private static BaseApplication instance;

    /**
     * Application and components metadata container
     */
    private static Hashtable<String, Object> mComponentMetaData = new Hashtable<String, Object>();

    public BaseApplication() {
        Log.d("BaseApplication", "in BaseApplication constrctor");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Replaces any earlier entry under the same key; a null key or value throws, since Hashtable
     * rejects both.
     */
    public static void setComponentMetaData(String strKey, Object objData) {
        mComponentMetaData.put(strKey, objData);
    }

    /**
     * @param strKey
     * @return the stored metadata, or null if there is none for the key
     */
    public static Object getComponentMetaData(String strKey) {
        Object retVal = null;

        // Hashtable rejects null keys, so a null key throws here rather than returning null.
        if (mComponentMetaData.containsKey(strKey)) {
            retVal = mComponentMetaData.get(strKey);
        }
        return retVal;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Removing an absent key does nothing.
     */
    public static void removeComponentMetaData(String strKey) {
        if (mComponentMetaData.containsKey(strKey)) {
            mComponentMetaData.remove(strKey);
        }
    }

    public static boolean hasContain(String key) {
        return mComponentMetaData.containsKey(key);
    }

}
