package com.lib.api.services.lib;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lib.api.application.BaseApplication;
import com.lib.api.application.BaseApplicationException;
import com.lib.api.application.ListenerModel;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.util.StringUtilities;

/**
 * BaseService validates a service request and performs the service.
 * 
 * It provides the interface for registering a listener.
 */
public abstract  class BaseService extends Service {
	
	/**
	 * Key used as a string extra in an intent for storing unique
	 * identifier of request object to the service
	 */
	public static final String KEY_SERVICE_REQUEST = "com.lib.api.services.lib.BaseService.ServiceRequestKey";
	
	/**
	 * Key used for unique identifier of the service listener 
	 */
	public static final String KEY_SERVICE_LISTENER = "com.lib.api.services.lib.BaseService.ServiceLisetnerKey";
	
	/**
	 * Key used for notifying on completion of service
	 */
	private static final int KEY_ON_SERVICE_COMPLETE = 1;
	
	/**
	 * Key used for notifying error in a service
	 */
	private static final int KEY_ON_SERVICE_ERROR = 2;
	
	/**
	 * Key used for update of a service
	 */
	private static final int KEY_ON_SERVICE_UPDATE = 3;
	/**
	 * Key used for calling on service cancelled
	 */
	private static final int KEY_ON_SERVICE_CANCELLED = 4;
	
	/**
	 * unique identifier key of service listener
	 */
	private String listenerKey = null; 
	
	/**
	 * Service listener
	 */
	private ServiceListener mServiceListener = null;
	
	/**
	 * Lsitener model
	 */
	private ListenerModel mListenerModel = null;

	/**
	 * request object of client
	 */
	protected NetworkRequest mRequest = null;
	
	/**
	 * Handler for posting Messages
	 */
	private Handler mDispatcherHandler = new Handler() {
		
		// Runs on the thread whose Looper the handler was built with, so listener callbacks arrive
		// there rather than on the thread that called notify*. mServiceListener is read here, not
		// when the message was posted.
		public void handleMessage(Message msg) {
			ResponseDispatcher respObject= (ResponseDispatcher)msg.obj;
			
			switch(respObject.getNetworkCallBackType()) {
				case KEY_ON_SERVICE_COMPLETE:
					mServiceListener.onServiceComplete(mRequest, respObject.getNetworkResponse());
					break;
				
				case KEY_ON_SERVICE_ERROR:
					mServiceListener.onServiceError(mRequest, respObject.getNetworkResponse());
					break;
				
				case KEY_ON_SERVICE_UPDATE:
					mServiceListener.onServiceUpdate(mRequest, respObject.getNetworkResponse());
					break;
				
				case KEY_ON_SERVICE_CANCELLED:
					mServiceListener.onServiceCancelled(mRequest);
					break;
			}
		}
	};
	

	@Override
	public final void onStart(Intent intent, int startId) {
		// A null intent makes the service stop without calling doStartService.
		if(intent!=null) {
			// Accepts an intent carrying either extra; only the listener key is used by init, so
			// an intent with only the request key leaves mRequest null and fails the next check.
			if (!isValidRequest(intent)) {
				throw new InvalidServiceRequestException(
						"Missing request & listener object required for starting "
								+ intent.getComponent().toString());
			}
			
			init(intent);
			// mRequest comes from the listener model in the application, never from the intent
			// itself.
			if (mRequest == null) {
				throw new InvalidServiceRequestException(
						"Invalid Service Request for " 
								+ intent.getComponent().toString());
			}
			// onStart is final, so subclasses start their work only through doStartService.
			doStartService();
		}else {
			stopSelf();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	/**
	 * 
	 * validate request built from the services activity.
	 * 
	 * @param intent {@link Intent} object to validate for the existance of request.
	 * 
	 * @return true - if valid | false -> otherwise
	 */
	private boolean isValidRequest(Intent intent) {
		boolean valid = false;
		
		if(intent!=null) {
			// Either key alone passes; both are not required.
			if (intent.hasExtra(KEY_SERVICE_REQUEST) || intent.hasExtra(KEY_SERVICE_LISTENER)) {
				valid = true;
			}
		}
		
		return valid;
	}
	
	/**
	 * 
	 * gets the {@link BaseApplication}'s instance
	 * 
	 * @return the {@link BaseApplication}'s instance
	 */
	protected final BaseApplication getIMPApplication() {
		Application appObj = getApplication();
		// Throws unless the manifest names BaseApplication or a subclass as the application class.
		if (appObj instanceof BaseApplication) {
		} else {
			throw new BaseApplicationException(
					"BaseApplication has not been set as Application. Please set \"com.lib.api.application.BaseApplication\" as application name in the Manifest file.");
		}

		return (BaseApplication) appObj;
	}
	
	/**
	 * @param service {@link Intent}
	 * Initializes the data required for service
	 */
	private void init(Intent service) {
		listenerKey = service.getStringExtra(KEY_SERVICE_LISTENER);
		// Save current request.
		if (listenerKey != null) {
			
			// Throws NullPointerException when the application holds no model for this key.
			mListenerModel = (ListenerModel)getIMPApplication().getComponentMetaData(listenerKey);
			mRequest = mListenerModel.getServiceRequest();
		}
		
	}

	/**
	 * Abstract method which needs to be defined by every service.
	 */
	abstract protected void doStartService();
		
	/**
	 * Abstract method which needs to be defined by every service.
	 */	
	abstract protected void doStopService();
	
	
	@Override
	public final void onDestroy() {
		
		// onDestroy is final, so subclasses release resources only through doStopService.
		doStopService();
	}
	
	/**
	 * @param response {@link NetworkResponse}
	 * 
	 * Notifies on the Completion of service.
	 */
	protected void notifyComplete(NetworkResponse response) {
		
		// The listener is fetched again on every notify, so a listener replaced in the application
		// model is picked up. With no listener found, the notification is dropped silently.
		getServiceListener();
		
		if(null != mServiceListener) {
			ResponseDispatcher respObject = new ResponseDispatcher(response, KEY_ON_SERVICE_COMPLETE);
			Message invokeMsg = new Message();
			
			// Message.obtain replaces the freshly built Message; the handler looks only at
			// msg.obj, so the what value 0 is unused.
			invokeMsg = Message.obtain(mDispatcherHandler,  0, respObject);
			mDispatcherHandler.sendMessage(invokeMsg);
		}
	}
	
	/**
	 * Notifies on the Cancellation of service.
	 */
	protected void notifyCancelled() {
		getServiceListener();
		if(mServiceListener!=null) {
			// Cancelled carries no response; the handler calls onServiceCancelled with the request
			// only.
			ResponseDispatcher respObject = new ResponseDispatcher(null, KEY_ON_SERVICE_CANCELLED);
			Message invokeMsg = new Message();
			invokeMsg = Message.obtain(mDispatcherHandler, 0, respObject);
			mDispatcherHandler.sendMessage(invokeMsg);
			
		}
	}
	
	/**
	 * @param response
	 * Notifies on the error thrown by service.
	 */
	protected void notifyError(NetworkResponse response) {
		getServiceListener();
		if(mServiceListener!=null) {
			ResponseDispatcher respObject = new ResponseDispatcher(response, KEY_ON_SERVICE_ERROR);
			
			Message invokeMsg = new Message();
			invokeMsg = Message.obtain(mDispatcherHandler, 0, respObject);
			mDispatcherHandler.sendMessage(invokeMsg);
		}
	}
	
	/**
	 * @param response
	 * 
	 * Notifies on the Update of service.
	 */
	protected void notifyUpdate(NetworkResponse response) {
		getServiceListener();
		if(mServiceListener!=null) {
			ResponseDispatcher respObject = new ResponseDispatcher(response, KEY_ON_SERVICE_UPDATE);
			
			Message invokeMsg = new Message();
			invokeMsg = Message.obtain(mDispatcherHandler, 0, respObject);
			mDispatcherHandler.sendMessage(invokeMsg);
		}
		
	}
	
	/**
	 * To retrieve the ServiceListener Object from the application's Hashtable
	 */
	private void getServiceListener() {
		
	    // An empty or null key leaves the previously fetched listener in place.
	    if(!StringUtilities.isEmpty(listenerKey)) {
	        mListenerModel = (ListenerModel)getIMPApplication().getComponentMetaData(listenerKey);
	        
	        if(mListenerModel!=null) {
	        	mServiceListener = (ServiceListener)mListenerModel.getListenerObject();
	        }
	    } 	    
	}
	
	/**
	 * Class representing response to be dispatched to listener.
	 *
	 */
	class ResponseDispatcher {

		/**
		 * Network response object.
		 */
		private NetworkResponse mResponse = null;
		
		/**
		 * Type indicating the type of response to be dispatched to service listener.
		 */
		private int mNetworkCallBackType = -1;

		/**
		 * @param response {@link NetworkResponse}
		 * @param networkCallBackType {@link Integer}
		 */
		public ResponseDispatcher(NetworkResponse response,
				int networkCallBackType) {
			mResponse = response;
			mNetworkCallBackType = networkCallBackType;
		}
		
		/**
		 *  Returns the network response object.
		 */
		protected NetworkResponse getNetworkResponse() {
			return mResponse;
		}
		
		/**
		 * Returns the type of callback to be sent to service listener. 
		 */
		protected int getNetworkCallBackType() {
			return mNetworkCallBackType;
		}

	}
}
