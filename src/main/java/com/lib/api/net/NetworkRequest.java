package com.lib.api.net;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p><b>Abstract Class</b> representing the basic structure to perform network request.
 */
public abstract class NetworkRequest {

    /**
     * Cancellation is only a flag here; NetworkHTTPService reads it when a response arrives and
     * reports onServiceCancelled instead of parsing.
     */
    private boolean mIsCancelled = false;
    /**
     * holder for the content type
     */
    private String  mRequestContentType = "";
    /**
     * holder for headers that should be sent along with the request
     */
    private Hashtable<String,String>  mHeaders = new Hashtable<String,String>();
    
    /**
     * url where the request should be sent
     */
    private String mURL = "";
    
    /**
     * builder instance
     */
    private AbstractBuilder mBuilder = null;
    
    /**
     * parser instance
     */
    private AbstractParser mParser = null;
    
    public String getRequestContentType() {
        return mRequestContentType;
    }
    
    public void setRequestContentType(String contentType) {
        mRequestContentType = contentType;
    }
    
    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }
    
    public String getHeader(String key) {
        return mHeaders.get(key);
    }

    /**
     * Raw Enumeration over the header names; each element is a String key.
     */
    public Enumeration getHeaderKeys() {
        return mHeaders.keys();
    }
    
    public boolean isCancelled() {
        return mIsCancelled;
    }
    
    public void setCancelled(boolean cancel) {
        mIsCancelled = cancel;
    }
    
    /**
     * the fully qualified url used for the request
     * 
     * @return
     */
    public String getRequestUrl() {
        // Starts as an empty string until setRequestUrl is called.
        return mURL;
    }
    
    public void setRequestUrl(String url) {
        mURL = url;
    }
    
    public void setBuilder(AbstractBuilder builder) {
        mBuilder = builder;
    }
    
    public AbstractBuilder getBuilder() {
       return mBuilder;
    }
    
    /**
     * NetworkHTTPService reports ERROR_PARSER_REQUIRED when this is left null.
     */
    public void setParser(AbstractParser parser) {
        mParser = parser; 
    }
    
    public AbstractParser getParser() {
        return mParser;
    }
    
    
}
