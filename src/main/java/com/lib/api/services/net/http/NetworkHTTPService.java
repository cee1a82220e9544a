/*
 * Runs one HTTP request for BaseService. doStartService wraps the stored request in a
 * CommunicatorRequest with this service as the observer, and the reply comes back through
 * onComplete. dealWithResponse then turns the raw reply into exactly one listener notification:
 * cancelled, error, or complete with the NetworkResponse the parser produced. The error codes set
 * along the way can be turned into text by onNetworkHttpServiceError.
 */
package com.lib.api.services.net.http;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lib.api.comm.net.httpclient.CommunicatorObserver;
import com.lib.api.comm.net.httpclient.CommunicatorRequest;
import com.lib.api.comm.net.httpclient.HttpCommunicator;
import com.lib.api.comm.net.httpclient.NetworkManager;
import com.lib.api.comm.net.httpclient.NetworkManagerImpl;
import com.lib.api.handlers.lib.AbstractParser;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.BaseService;

import java.util.Enumeration;

/**
 * This class provides basic services for HTTP communication
 */
public class NetworkHTTPService extends BaseService implements CommunicatorObserver {
	
	/**
	 * Error code for service response not found
	 */
	public static final int ERROR_NOT_A_NETWORK_SERVICE_RESPONSE = 2007;
	
	/**
	 * holds the current request Id
	 */
	private int mRequestId = -1;
	
    /**
     * error code for invoking service withour parser
     */
    public static final int ERROR_PARSER_REQUIRED = 2006;
    
    /**
	 * Error code for parsing network data
	 */
	public static final int ERROR_ON_DATA_PARSING = 2008;	
	
	
	@Override
	protected void  doStartService() {
		
		mRequest.setRequestUrl(mRequest.getRequestUrl());
		mRequest.setBuilder(mRequest.getBuilder());
		mRequest.setParser(mRequest.getParser());
		
		
		  // create the communication object
		CommunicatorRequest commRequest = new CommunicatorRequest( this, mRequest, mRequest.getBuilder());
      		
      	// The communicator object isn't stored; commRequest carries this service as its
      	// CommunicatorObserver, which is how the result reaches onComplete.
      	new HttpCommunicator(commRequest);
        	
	}
	
	/**
	 * Parses data based on the format to represent response
	 * @param commRequest {@link CommunicatorRequest}
	 * @param response {@link NetworkResponse}
	 */
	private void dealWithResponse(CommunicatorRequest commRequest, NetworkResponse response){
		NetworkRequest request = commRequest.getRequest();
		
		// Cancellation is checked before the response code, so a cancelled request gets
		// notifyCancelled whatever the server replied.
		if (request.isCancelled()) {
			notifyCancelled(request);
		} else {
			// A true result from checkResponseCode marks the HTTP code as failing, and the raw,
			// unparsed response goes to the listener.
			if (NetworkManagerImpl.checkResponseCode(response.getResponseCode())) {
				notifyError(request, response);
			} else {
				NetworkResponse respData;
				try {
					AbstractParser parser = request.getParser();
					
					// A missing parser stamps ERROR_PARSER_REQUIRED (2006) on the raw response and
					// returns, so the listener sees onServiceError.
					if(parser==null) {
						response.setErrorCode(ERROR_PARSER_REQUIRED);
						notifyError(request, response);	
						return;
					}else {
						Object obj = parser.parseResponse(response.getData());
						
						// The parser may return any object; only a NetworkResponse goes on, and
						// anything else sets 2007 on the raw response.
						if(obj instanceof NetworkResponse) {
							respData = (NetworkResponse)obj;
						}else {
							response.setErrorCode(ERROR_NOT_A_NETWORK_SERVICE_RESPONSE);
							notifyError(request, response);												
							return ;
						}
					}
				}catch(Exception e) {
					// Any exception from the parser becomes ERROR_ON_DATA_PARSING (2008) on the
					// raw response, and the exception itself only reaches the debug log.
					Log.d("","NetworkHTTPService.dealWithResponse(): " + e);
					response.setErrorCode(ERROR_ON_DATA_PARSING);
					notifyError(request, response);
							
					return ;
				}

				Enumeration headerKeys = respData.getHeaderKeys();
				
				 while (headerKeys.hasMoreElements()) {
					 String key = (String) headerKeys.nextElement();
					 String value = respData.getHeader(key);
					 if (null != value) {
						 respData.addHeader(key, value);
					 }
			     }
				 
				 respData.setResponseCode(respData.getResponseCode());
				 
				 // The parsed response's own error code decides between error and completion, so a
				 // parser can report a failure found inside the body.
				 if (NetworkManagerImpl.isErrorCode(respData.getErrorCode())) {
					 respData.setErrorCode(respData.getErrorCode());
					 notifyError(request, respData);
				 }else {
					 notifyComplete(request, respData);
				 }
			}
		}
	}
	
	/**
	 * @param value {@link Integer}
	 * 
	 * @returns error message in {@link String}
	 * 
	 * programs against all error code responses scripted.
	 */
	public static String onNetworkHttpServiceError(int value) {
		// A code with no matching case returns this empty string; for example, 2006 yields "Parser
		// is missing".
		String message = "";
		
		switch(value) {
			case NetworkManager.ERROR_UNAUTHORISED_USER:
				message = "HTTP Response Code 401 : Unauthorised User";
				break;
			case NetworkManager.ERROR_URL_NOT_FOUND :
				message = "The requested URL not found";
				break;
			case NetworkManager.ERROR_GATEWAY_TIME_OUT:
				message = "Service Temporary Unavailable";
				break;
			case ERROR_PARSER_REQUIRED:
					message = "Parser is missing";
					break;	
			case ERROR_NOT_A_NETWORK_SERVICE_RESPONSE:
				message = "Parsed response is not a network response";
				break;
			case ERROR_ON_DATA_PARSING:
				message = "Error in Parsing the data";
				break;
			case NetworkManager.ERROR_HTTP_INVALID_URL : 
				message="Invalid URL Used";
			    break;
			case NetworkManager.ERROR_HTTP_INVALID_RESPONSE : 
			    message="Invalid HTTP Response";
			    break;
			 case NetworkManager.ERROR_HTTP_NO_NETWORK : 
			   message="No Network Coverage";
				break;
			 case NetworkManager.ERROR_NETWORK_IO : 
				message="Network Input Output Error";
			    break;
			 case NetworkManager.ERROR_NETWORK_TIMEOUT : 
				 message="Network TimeOut";
					break;
			 case NetworkManager.ERROR_NETWORK_INVALID_RESPONSE : 
				 message="Invalid Network Response";
					break;
			 case NetworkManager.ERROR_NETWORK_UNKNOWN : 
				 message="Unknown Network";
					break;
			 case NetworkManager.ERROR_NETWORK_NO_DATA : 
				 message="Network Error no data";
					break;
			 case NetworkManager.ERROR_SOCKET_CONNECTION : 
				 message="Socket Connection Error";
					break;
			 case NetworkManager.ERROR_UNKNOWN_HOST : 
				 message="Unknown Host";
					break;
		}
			
		return message;
	}

	@Override
	public void onComplete(CommunicatorRequest  request,
			NetworkResponse respData) {
		  // Observer callback; all handling, including the cancellation check, happens in
		  // dealWithResponse.
		  dealWithResponse(request, respData);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means a bind gets no interface; requests arrive through start intents
		// handled in BaseService.onStart.
		return null;
	}

	/**
	 * stop the service command
	 */
	protected void doStopService() {
		
	}
}
