package com.lib.api.services.lib;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lib.api.application.BaseApplication;
import com.lib.api.application.BaseApplicationException;
import com.lib.api.application.ListenerModel;
import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;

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
		// there rather than on the thread that called notify*. The listener and request are the
		// ones the message was posted with.
		public void handleMessage(Message msg) {
			ResponseDispatcher respObject= (ResponseDispatcher)msg.obj;
			ServiceListener listener = respObject.getServiceListener();
			
			switch(respObject.getNetworkCallBackType()) {
				case KEY_ON_SERVICE_COMPLETE:
					listener.onServiceComplete(respObject.getRequest(), respObject.getNetworkResponse());
					break;
				
				case KEY_ON_SERVICE_ERROR:
					listener.onServiceError(respObject.getRequest(), respObject.getNetworkResponse());
					break;
				
				case KEY_ON_SERVICE_UPDATE:
					listener.onServiceUpdate(respObject.getRequest(), respObject.getNetworkResponse());
					break;
				
				case KEY_ON_SERVICE_CANCELLED:
					listener.onServiceCancelled(respObject.getRequest());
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
	 * @param request {@link NetworkRequest} the request answered
	 * @param response {@link NetworkResponse}
	 * 
	 * Notifies on the Completion of service.
	 */
	protected void notifyComplete(NetworkRequest request, NetworkResponse response) {
		
		// The listener is looked up by the request answered, as a service may have several in
		// flight. With no listener found, the notification is dropped silently.
		ServiceListener listener = getServiceListener(request, true);
		
		if(null != listener) {
			ResponseDispatcher respObject = new ResponseDispatcher(request, listener, response, KEY_ON_SERVICE_COMPLETE);
			Message invokeMsg = new Message();
			
			// Message.obtain replaces the freshly built Message; the handler looks only at
			// msg.obj, so the what value 0 is unused.
			invokeMsg = Message.obtain(mDispatcherHandler,  0, respObject);
			mDispatcherHandler.sendMessage(invokeMsg);
		}
	}
	
	/**
	 * @param request {@link NetworkRequest} the request cancelled
	 * Notifies on the Cancellation of service.
	 */
	protected void notifyCancelled(NetworkRequest request) {
		ServiceListener listener = getServiceListener(request, true);
		if(listener!=null) {
			// Cancelled carries no response; the handler calls onServiceCancelled with the request
			// only.
			ResponseDispatcher respObject = new ResponseDispatcher(request, listener, null, KEY_ON_SERVICE_CANCELLED);
			Message invokeMsg = new Message();
			invokeMsg = Message.obtain(mDispatcherHandler, 0, respObject);
			mDispatcherHandler.sendMessage(invokeMsg);
			
		}
	}
	
	/**
	 * @param request the request answered
	 * @param response
	 * Notifies on the error thrown by service.
	 */
	protected void notifyError(NetworkRequest request, NetworkResponse response) {
		ServiceListener listener = getServiceListener(request, true);
		if(listener!=null) {
			ResponseDispatcher respObject = new ResponseDispatcher(request, listener, response, KEY_ON_SERVICE_ERROR);
			
			Message invokeMsg = new Message();
			invokeMsg = Message.obtain(mDispatcherHandler, 0, respObject);
			mDispatcherHandler.sendMessage(invokeMsg);
		}
	}
	
	/**
	 * @param request the request updated
	 * @param response
	 * 
	 * Notifies on the Update of service.
	 */
	protected void notifyUpdate(NetworkRequest request, NetworkResponse response) {
		ServiceListener listener = getServiceListener(request, false);
		if(listener!=null) {
			ResponseDispatcher respObject = new ResponseDispatcher(request, listener, response, KEY_ON_SERVICE_UPDATE);
			
			Message invokeMsg = new Message();
			invokeMsg = Message.obtain(mDispatcherHandler, 0, respObject);
			mDispatcherHandler.sendMessage(invokeMsg);
		}
		
	}
	
	/**
	 * To retrieve the ServiceListener Object of a request from the application's Hashtable
	 * 
	 * @param request the request being answered
	 * @param last true for the request's final notification, which drops its entry
	 * @return the listener, or null if none is stored for the request
	 */
	private ServiceListener getServiceListener(NetworkRequest request, boolean last) {
		
	    String key = ServiceLauncher.listenerKeyOf(request);
	    ListenerModel model = (ListenerModel)getIMPApplication().getComponentMetaData(key);
	    if(last) {
	    	BaseApplication.removeComponentMetaData(key);
	    }
	    
	    return model==null ? null : (ServiceListener)model.getListenerObject();
	}
	
	/**
	 * Class representing response to be dispatched to listener.
	 *
	 */
	class ResponseDispatcher {

		/**
		 * Request the response answers.
		 */
		private NetworkRequest mRequest = null;
		
		/**
		 * Listener of that request.
		 */
		private ServiceListener mServiceListener = null;
		
		/**
		 * Network response object.
		 */
		private NetworkResponse mResponse = null;
		
		/**
		 * Type indicating the type of response to be dispatched to service listener.
		 */
		private int mNetworkCallBackType = -1;

		/**
		 * @param request {@link NetworkRequest}
		 * @param listener {@link ServiceListener}
		 * @param response {@link NetworkResponse}
		 * @param networkCallBackType {@link Integer}
		 */
		public ResponseDispatcher(NetworkRequest request, ServiceListener listener,
				NetworkResponse response, int networkCallBackType) {
			mRequest = request;
			mServiceListener = listener;
			mResponse = response;
			mNetworkCallBackType = networkCallBackType;
		}
		
		/**
		 *  Returns the request answered.
		 */
		protected NetworkRequest getRequest() {
			return mRequest;
		}
		
		/**
		 *  Returns the listener of the request.
		 */
		protected ServiceListener getServiceListener() {
			return mServiceListener;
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
