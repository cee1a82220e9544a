/*
 * Serves as a startup screen that loads the configuration and the category list before handing
 * over to NewsListActivity. If categories are already in the session holder it goes straight on.
 * Otherwise it sends a ConfigurationRequest and follows it with a CategoryListRequest, whatever
 * the configuration's response code. A successful configuration is stored in DataHolder. A
 * non-null category collection is stored in the session holder under CATEGORYDO_SESSION_KEY before
 * the hand-over. Without network, or on a service error, a retry dialog appears; its retry button
 * goes through the handler to try again after a delay.
 */
package com.lannobex.newsfeeds.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.ServiceListener;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.request.msg.CategoryListRequest;
import com.lannobex.newsfeeds.request.msg.ConfigurationRequest;
import com.lannobex.newsfeeds.response.msg.ConfigurationResponse;
import com.lannobex.newsfeeds.ui.lib.SMSClubActivity;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * This class used as Dummy, it will help in hitting configuration API
 */
public class DummyActivity extends SMSClubActivity implements ServiceListener {

    /**
     * Shown while a request is in flight, and hidden when the retry dialog appears for lack of
     * network.
     */
    public ProgressBar mProgressBar;

    /**
     * Runs the delayed retry posted by the retry button. It checks the network when the message
     * arrives, not when the button was tapped.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //Check for network connection
            if (isNetworkAvailable()) {
                mProgressBar.setVisibility(View.VISIBLE);
                launchRequestForConfiguration();
            } else {
                mProgressBar.setVisibility(View.GONE);
                networkRetryDialog(DummyActivity.this);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dummy_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.loadingBar);

        // A category collection stored by an earlier run of this flow skips both requests.
        CollectionDO categoryCollectionDO = (CollectionDO) ((NewsFeedsApplication) getApplication()).getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);
        if (categoryCollectionDO == null) {
            if (isNetworkAvailable()) {
                mProgressBar.setVisibility(View.VISIBLE);
                launchRequestForConfiguration();
            } else {
                mProgressBar.setVisibility(View.GONE);
                networkRetryDialog(this);
            }
        } else {
            Intent homeScreen = new Intent(this, NewsListActivity.class);
            startActivity(homeScreen);
            // finish takes this screen off the back stack, so Back from the news list doesn't
            // return here.
            finish();
        }
    }


    // Launch Request for Configuration
    private void launchRequestForConfiguration() {
        Intent networkServiceIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher launcher = new ServiceLauncher();
        // This activity is the listener, so the reply comes back in onServiceComplete.
        launcher.startService(networkServiceIntent, new ConfigurationRequest(), this);
    }


    //Launch Request for Category listing
    private void launchRequestForCategoryList() {
        Intent networkServiceIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher launcher = new ServiceLauncher();
        launcher.startService(networkServiceIntent, new CategoryListRequest(), this);
    }

    @Override
    public void onServiceCancelled(NetworkRequest request) {

    }

    @Override
    public void onServiceComplete(NetworkRequest request, NetworkResponse response) {

        super.onServiceComplete(request, response);
        // Configuration replies are matched by response type, category replies by request type.
        if (response instanceof ConfigurationResponse) {
            //Handling configuration response
            ConfigurationResponse mResponse = (ConfigurationResponse) response;
            // 3001 marks a valid configuration; only then are it and its service map stored in DataHolder.
            if (mResponse.getResponseCode() == AppConstants.NET_SUCCESS) {
                DataHolder.getInstance().setConfigurationDO(mResponse.getConfigurationDO());
                DataHolder.getInstance().setServiceHashMap(mResponse.getHashMap());
                launchRequestForCategoryList();
            } else {
                // A failed configuration is only logged; the category request still goes out, so
                // startup continues without storing a configuration.
                AppUtils.log("SMSClubActivity", getResources().getString(R.string.configuration_error));

                //calls category list
                launchRequestForCategoryList();
            }
        } else if (request instanceof CategoryListRequest) {
            // The response to a CategoryListRequest is treated as a CollectionDO.
            CollectionDO categoryCollection = (CollectionDO) response;

            if (categoryCollection != null) {
                ((NewsFeedsApplication) getApplication()).setDataToSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY, categoryCollection);
                Intent homeScreen = new Intent(this, NewsListActivity.class);
                startActivity(homeScreen);
                finish();
            } else {
                // With no categories the screen stays here and shows an alert instead of opening
                // the news list.
                alertDialogWithButton(getString(R.string.alert_no_category));
            }
        }
    }

    @Override
    public void onServiceError(NetworkRequest request, NetworkResponse response) {
        // A service error on either request brings up the retry dialog, and its retry starts again
        // from the configuration request.
        networkRetryDialog(this);
    }

    @Override
    public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {

    }

    @Override
    public void onClick(View v) {

        // The retry dialog's buttons report their clicks here; any other view goes to the parent
        // handler.
        switch (v.getId()) {
            case R.id.btn_retry_alert:
                //show progress bar and retry through the handler after 3 seconds
                mProgressBar.setVisibility(View.VISIBLE);
                // The message carries nothing; handleMessage ignores its contents and only
                // re-checks the network.
                handler.sendEmptyMessageDelayed(0, 3000);
                dismissNetworkRetryDialog();
                break;
            case R.id.btn_cancel_alert:
                dismissNetworkRetryDialog();
                // Cancel ends this screen without loading anything.
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }

    }
}
