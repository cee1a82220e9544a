package com.lib.api.application;

import android.content.ComponentName;
import android.content.Intent;

import com.lib.api.net.NetworkRequest;
import com.lib.api.services.lib.BaseService;
import com.lib.api.services.lib.InvalidServiceRequestException;
import com.lib.api.services.lib.ServiceListener;

/**
 * Service caller class that call next class and send the data amd listener
 * data.
 * 
 */
public class ServiceLauncher {

    /** service listener key */
    private String listenerKey = null;

    /**
     * This method will be invoked to when it needs to start the network
     * service. It is responsible to maintain the metadata of the object passed
     * to the method.
     * <P>
     * Metadata is maintained as follows
     * <LI>Save reference to the NetworkRequest object
     * <LI>Save reference to the ServiceListener object
     * 
     * <P>
     * This will eventually start the service with intent to process
     * this request.
     * 
     * @param intent
     * @param requestObj
     * @param listener
     * @throws InvalidServiceRequestException
     */
    public final ComponentName startService(Intent intent,
            NetworkRequest requestObj, ServiceListener listener) {
        if (requestObj == null) {
            throw new InvalidServiceRequestException(
                    "Pass a non null NetworkRequest for starting a NetworkHTTPService");
        }

        /*
         * Entry of the listener is stored in Application meta data. This will
         * be used to notify the reslut. The key is the request's identity, so
         * requests in flight at once keep their own entry; BaseService looks
         * it up again by the request it answers.
         */
        listenerKey = listenerKeyOf(requestObj);

        ListenerModel model = new ListenerModel();
        model.setServiceRequest(requestObj);
        model.setListenerObject(listener);

        // The model must be stored before the service starts, or the service could look up the key
        // and find nothing.
        BaseApplication.setComponentMetaData(listenerKey, model);

        // The service reads this extra to find the stored model again.
        intent.putExtra(
                BaseService.KEY_SERVICE_LISTENER,
                listenerKey);
        // Needs BaseApplication.onCreate to have run, since getContext() relies on the stored
        // instance.
        return BaseApplication.getContext().startService(intent);
    }

    /**
     * @param request the request a listener is stored for
     * @return the key of that request's entry in the application meta data
     */
    public static String listenerKeyOf(NetworkRequest request) {
        return String.valueOf(System.identityHashCode(request));
    }
}
