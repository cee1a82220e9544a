package com.lib.api.comm.net.httpclient;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.net.NetworkRequest;

/**
 * Main purpose of this class is to hold objects for Request and Referance to
 * observer list and is not used for user processing
 * 
 */
public class CommunicatorRequest {
	 
	/**
	 * Receives the response after the send loop ends, whether it succeeded or failed.
	 */
	private CommunicatorObserver mObserver = null;
	
	/**
	 * The send loop makes at most this many attempts, and only an unexpected exception uses up an
	 * attempt.
	 */
	private int mNumOfTries = 2;
	
	/**
	 * A non-null value makes the request a POST with this body; null makes it a GET.
	 */
	private byte[] mData;
	
	private NetworkRequest mRequest = null;
	
	private AbstractBuilder mBuilder = null;
	
	public CommunicatorRequest (CommunicatorObserver observer, NetworkRequest request, AbstractBuilder builder) {		
		mObserver = observer;
		mRequest = request;
		mBuilder = builder;
	}
	
	public CommunicatorObserver getCommunicatorObserver() {
		return mObserver;
	}
	
	public int getNumberOfTries() {
		return mNumOfTries;
	}
	
	public void setData(byte[] data) {
		mData = data;
	}
	
	public byte[] getData() {
		return mData;
	}
	
	public NetworkRequest getRequest(){
		return mRequest;
	}
	
	public AbstractBuilder getBuilder() {
		return mBuilder;
	}
}
