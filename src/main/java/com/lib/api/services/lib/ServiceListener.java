package com.lib.api.services.lib;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;

/**
 * <p><b>Interface</b> holding the basic structure of listener
 */
public interface ServiceListener {

   /**
    * 
    * Method for indicating the completion of a service request
    * 
    * @param request {@link NetworkRequest} object which was to be fulfilled
    * @param response {@link NetworkResponse} object that holds the response generated
    */
  
    public void onServiceComplete(NetworkRequest request, NetworkResponse response);
    /**
     * 
     * Method for indicating the cancel of a service request
     * 
     * @param request {@link NetworkRequest} object which was to be fulfilled
     */
   
    public void onServiceCancelled(NetworkRequest request);
    /**
     * 
     * Method for indicating the error in a service request
     * 
     * @param request {@link NetworkRequest} object which was to be fulfilled
     * @param response {@link NetworkResponse} object that holds the partial/error response generated
     */
    
    public void onServiceError(NetworkRequest request, NetworkResponse response);
    
    /**
     * 
     * Method for providing an update of progress for a service request
     * 
     * @param request {@link NetworkRequest} object which was to be fulfilled
     * @param response {@link NetworkResponse} object that holds the partial response generated
     */
    
    public void onServiceUpdate(NetworkRequest request, NetworkResponse response);
    
}
