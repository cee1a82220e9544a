/*
 * Settings screen that, when created, fills its notification and advert fields from the
 * configuration held in DataHolder and closes when Cancel is tapped; it sends no request, so its
 * service callbacks do nothing.
 */
package com.lannobex.newsfeeds.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.ConfigurationDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;

/**
 * Reuses the manage_api layout, showing only the notification and advert fields and hiding the
 * two password fields; the fields show the configured times in minutes.
 */
public class AccountSettings extends BaseMainScreen {
    EditText mPassword;

    EditText mConfermPassword;
    EditText mNotification;
    EditText mAd;
    Button mSave;
    Button mCancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews has to run after setContentView, because each findViewById looks up a view in
        // the layout set here.
        setContentView(R.layout.manage_api);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle(R.string.my_account);
        findViews();
    }
    private void findViews() {
        mNotification=(EditText) findViewById(R.id.notification);
        mNotification.setVisibility(View.VISIBLE);

        mAd=(EditText) findViewById(R.id.advertise);
        mAd.setVisibility(View.VISIBLE);

        mPassword=(EditText) findViewById(R.id.new_password);
        mPassword.setVisibility(View.GONE);

        mConfermPassword=(EditText) findViewById(R.id.confirm_password);
        mConfermPassword.setVisibility(View.GONE);

        // ConfigurationDO keeps both times in milliseconds; the configuration gives them in
        // minutes.
        ConfigurationDO configurationDO = DataHolder.getInstance().getConfigurationDO();
        // Before any configuration is stored, both fields stay empty.
        if (configurationDO != null) {
            // For example, a stored 300000 ms gives 5 minutes.
            mNotification.setText("" + configurationDO.getNotificationTime() / 60000);
            mAd.setText("" + configurationDO.getAdvertiseTimePeriod() / 60000);
        }

        mSave =(Button) findViewById(R.id.save);
        mCancel=(Button) findViewById(R.id.cancel);
        // Only Cancel gets this screen as its click listener, so onClick acts on its id alone.
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base screen handles its own clicks first, before the Cancel check.
        super.onClick(v);
        if (v.getId() == R.id.cancel) {
            finish();
        }
    }

    /**
     * No request starts from this screen, so none of these callbacks has a reply to handle.
     */
    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {

    }
}
