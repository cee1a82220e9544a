/*
 * Holds the result of one network request: the raw body bytes, the HTTP response code, an error
 * code and a header table. These are filled through setters and read back when the response is
 * dispatched to a listener.
 */
package com.lib.api.net;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p><b>Class</b> representing the reponse from a network request.
 */
public class NetworkResponse {
    private byte[]    mData        ;
    /**
     * Stays -1 until setResponseCode runs, so -1 means no code was recorded; mErrorCode starts at
     * 0 by default.
     */
    private int       mResponseCode = -1;
    private Hashtable mHeaders      = null;
    private int       mErrorCode    ;
    
    
    /**
     * Constructor
     * 
     */
    public NetworkResponse() {
        mHeaders = new Hashtable();
    }

    /**
     * Hashtable rejects null keys and values, so a null here throws NullPointerException.
     */
    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    public String getHeader(String key) {
        return (String) mHeaders.get(key);
    }

    public Enumeration getHeaderKeys() {
        return mHeaders.keys();
    }
    
    
    /**
     * Hands out the table itself, so changes made through it show in getHeader and getHeaderKeys.
     */
    public Hashtable getHeaderTable() {
    	return mHeaders;
    }
    
    public void setData(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
    
    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
