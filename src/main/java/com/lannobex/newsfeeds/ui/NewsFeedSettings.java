/*
 * Settings screen with two switches, for notifications and auto-save, and a sync row that reloads
 * the category list from the server. Both switch values live in a private shared-preferences file:
 * they are read into fields before the views are set up, and the pair is written back whenever
 * either switch changes. Tapping sync with a network available shows a progress bar and starts a
 * CategoryListRequest through NetworkHTTPService, with this screen as the callback. A non-null
 * result is stored in the application's session holder under the category key, and then the screen
 * closes.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.request.msg.CategoryListRequest;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class NewsFeedSettings extends BaseMainScreen implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    private SwitchCompat mNotificationSwitch;
    private SwitchCompat mAutoSaveSwitch;

    /**
     * Both start as true, matching the defaults used when a key is missing from preferences.
     */
    private boolean mNotification = true;
    private boolean mAutoSave = true;

    public NavigationDrawerFragment mNavigationDrawerFragment;
    public ProgressBar mProgressBar;
    LinearLayout syncLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setTitle(R.string.settings);

        // Must run before setUpScreen, which sets the switches from these fields.
        getDataFromSharedPf();
        setUpScreen();

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_fregment);
    }

    private void getDataFromSharedPf() {
        SharedPreferences prefs = getSharedPreferences(AppConstants.SETTING_PREF, Context.MODE_PRIVATE);
        mNotification = prefs.getBoolean("notification", true);
        mAutoSave = prefs.getBoolean("auto_save", true);
    }

    private void setSahredPref() {
        SharedPreferences settings = getSharedPreferences(AppConstants.SETTING_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Both keys are written every time, so a change to one switch also rewrites the other with
        // its current field value.
        editor.putBoolean("notification", mNotification);
        editor.putBoolean("auto_save", mAutoSave);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is ignored here.
        editor.commit();
    }

    private void setUpScreen() {
        mNotificationSwitch = (SwitchCompat) findViewById(R.id.switch_notification);
        // Setting the checked state before attaching the listener keeps the initial value from
        // triggering onCheckedChanged and an extra preference write.
        mNotificationSwitch.setChecked(mNotification);
        mNotificationSwitch.setOnCheckedChangeListener(this);

        mAutoSaveSwitch = (SwitchCompat) findViewById(R.id.switch_autosave);
        mAutoSaveSwitch.setChecked(mAutoSave);
        mAutoSaveSwitch.setOnCheckedChangeListener(this);

        syncLayout = (LinearLayout) findViewById(R.id.sync_id);
        mProgressBar = (ProgressBar) findViewById(R.id.loadingBar);
        syncLayout.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Both switches share this listener and are told apart by view id; any other id is
        // ignored.
        switch (buttonView.getId()) {
            case R.id.switch_notification:
                if (isChecked) {
                    mNotification = true;
                    setSahredPref();
                } else {
                    mNotification = false;
                    setSahredPref();
                }
                break;
            case R.id.switch_autosave:
                if (isChecked) {
                    mAutoSave = true;
                    setSahredPref();
                } else {
                    mAutoSave = false;
                    setSahredPref();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sync_id:
                // Without a network the bar is hidden and the base screen's retry dialog is shown
                // instead, and no request is sent.
                if (isNetworkAvailable()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    launchRequestForCategoryList();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    networkRetryDialog(this);
                }
                break;
        }
    }

    private void launchRequestForCategoryList() {
        Intent networkServiceIntent = new Intent(getApplicationContext(),
                NetworkHTTPService.class);
        ServiceLauncher launcher = new ServiceLauncher();
        launcher.startService(networkServiceIntent, new CategoryListRequest(), this);

    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest,
                                  NetworkResponse networkResponse) {
        // The bar is hidden for every completed request, but only a CategoryListRequest result is
        // stored.
        super.onServiceComplete(networkRequest, networkResponse);
        mProgressBar.setVisibility(View.GONE);
        if (networkRequest instanceof CategoryListRequest) {
            // A null response leaves the screen open with nothing stored. A non-null one replaces
            // the session's category collection, and then finish closes the screen.
            CollectionDO categoryCollection = (CollectionDO) networkResponse;
            if (categoryCollection != null) {
                ((NewsFeedsApplication) getApplication()).setDataToSessionDataHolder(
                        AppConstants.CATEGORYDO_SESSION_KEY, categoryCollection);
                finish();
            }
        }
    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {
        // Cancel, error and update callbacks only hide the progress bar and leave the screen open.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        AppUtils.log("BaseMainScreen", "in onServiceError");
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        AppUtils.log("BaseMainScreen", "in onServiceUpdate");
        mProgressBar.setVisibility(View.GONE);
    }
}
