package com.lib.api.comm.net.httpclient;

import com.lib.api.net.NetworkResponse;

/**
 * Observer Interface For communication with Network Manager
 * 
 */
public interface CommunicatorObserver {

    /**
     * Response callback should return data to listener object
     * 
     * @param request
     * @param response
     */
    public void onComplete(CommunicatorRequest request, NetworkResponse response);

}
