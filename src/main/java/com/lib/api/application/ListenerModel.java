/*
 * Holds one network request together with the listener object meant for it; ServiceLauncher stores
 * one of these per request in application metadata.
 */
package com.lib.api.application;

import com.lib.api.net.NetworkRequest;

/**
 * Service listener model class
 */
public class ListenerModel {

    private NetworkRequest mServiceRequest = null;

    /**
     * Typed as Object, so a reader must cast it back to the listener type that was stored.
     */
    private Object mListenerObject = null;

    public ListenerModel() {
    }

    public void setServiceRequest(NetworkRequest obj) {
        mServiceRequest = obj;

    }

    /**
     * @return ServiceRequest object
     */
    public NetworkRequest getServiceRequest() {
        return mServiceRequest;
    }

    public void setListenerObject(Object obj) {
        mListenerObject = obj;

    }

    /**
     * @return listener object of user
     */
    public Object getListenerObject() {
        return mListenerObject;
    }

}
