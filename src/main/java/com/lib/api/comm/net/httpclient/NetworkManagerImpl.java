/*
 * Wraps the system connectivity service for a connected-network check and offers two static tests
 * of HTTP status codes. HttpCommunicator calls checkResponseCode after copying headers to decide
 * whether to read the body.
 */
package com.lib.api.comm.net.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;

/**
 * Network helper: connectivity check and HTTP response code checks
 */
public class NetworkManagerImpl {
	private ConnectivityManager mConnectivityManager = null;

	/**
	 * Constructor
	 */
	public NetworkManagerImpl(Context appContext) {
		// With a null context the manager stays null and isNetworkAvailable always returns false.
		if (appContext != null) {
			mConnectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
        
	}
	
    /**
     * Checks network connection availability
     * 
     * @return boolean
     */
    public boolean isNetworkAvailable() {
    	boolean retValue = false;
    	if (mConnectivityManager != null) {
    		// No active network gives null info; a network that exists but is not connected also
    		// yields false.
    		NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
    		if (netInfo != null && netInfo.isConnected()) {
    			retValue = true;
    		}
    	}
    	return retValue;
    }
    
    // true when the code is neither a 2xx success nor a handled 4xx client error
    public static boolean checkResponseCode(int responseCode) {
    	// Accepted codes are 200 to 206 and 400 to 406; for example 204 or 404 gives false, while
    	// 302 or 500 gives true.
    	return !(responseCode == HttpURLConnection.HTTP_OK 
    			|| responseCode == HttpURLConnection.HTTP_CREATED 
    			|| responseCode == HttpURLConnection.HTTP_ACCEPTED 
    			|| responseCode == HttpURLConnection.HTTP_NO_CONTENT
    			|| responseCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE 
    			|| responseCode == HttpURLConnection.HTTP_RESET 
    			|| responseCode == HttpURLConnection.HTTP_PARTIAL 
    			|| responseCode == HttpURLConnection.HTTP_BAD_REQUEST 
    			|| responseCode == HttpURLConnection.HTTP_UNAUTHORIZED 
    			|| responseCode == HttpURLConnection.HTTP_PAYMENT_REQUIRED 
    			|| responseCode == HttpURLConnection.HTTP_FORBIDDEN 
    			|| responseCode == HttpURLConnection.HTTP_NOT_FOUND 
    			|| responseCode == HttpURLConnection.HTTP_BAD_METHOD 
    			|| responseCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE);
    }
    
    /**
     * True only for 400 to 406, the client errors that checkResponseCode lets through; 404 gives
     * true, 200 or 500 gives false.
     */
    public static boolean isErrorCode(int responseCode) {
    	return (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED 
    			|| responseCode == HttpURLConnection.HTTP_BAD_REQUEST 
    			|| responseCode == HttpURLConnection.HTTP_PAYMENT_REQUIRED
    			|| responseCode == HttpURLConnection.HTTP_FORBIDDEN
    			|| responseCode == HttpURLConnection.HTTP_NOT_FOUND
    			|| responseCode == HttpURLConnection.HTTP_BAD_METHOD
    			|| responseCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE);
    }
	
}
