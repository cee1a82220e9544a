/*
 * Keeps three String-to-String Hashtables in a lazily created singleton, so every caller of
 * getInstance shares the same tables. The getters return the live tables, so entries one class
 * adds are seen, and can be removed, by all others.
 */
package com.lannobex.newsfeeds.util;

import java.util.Hashtable;

public class HashTableClass {

    private static HashTableClass mHashTableClass;

    private static Hashtable<String, String> mMobileNumbers;
    private static Hashtable<String, String> mGroupHashList;
    private static Hashtable<String, String> mMobileGroups;

    /**
     * The tables are static but created only here, so they stay null until getInstance first runs.
     */
    private HashTableClass() {
        mMobileNumbers = new Hashtable<String, String>();

        mGroupHashList = new Hashtable<String, String>();
        mMobileGroups = new Hashtable<String, String>();
    }

    public static HashTableClass getInstance() {
        if (mHashTableClass == null) {
            mHashTableClass = new HashTableClass();
        }
        return mHashTableClass;

    }

    public Hashtable<String, String> getHashMobNos() {
        return mMobileNumbers;
    }

    public Hashtable<String, String> getHashMobGroups() {
        return mMobileGroups;
    }

    public Hashtable<String, String> getGroupHashList() {
        return mGroupHashList;
    }


}
