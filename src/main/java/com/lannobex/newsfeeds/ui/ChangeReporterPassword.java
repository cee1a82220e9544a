/*
 * Sets up a change-password screen by reusing the manage_api layout. findViews hides that layout's
 * notification and advertise fields and shows the new-password and confirm-password fields. The
 * save and cancel buttons are looked up, and the service callbacks have empty bodies.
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
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;

public class ChangeReporterPassword extends BaseMainScreen {
    EditText mPassword;    

    EditText mConfermPassword;
    EditText mNotification;
    EditText mAd;
    Button mSave;
    Button mCancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout also holds notification and advertise fields, so findViews must hide them
        // and show the password pair.
        setContentView(R.layout.manage_api);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle(R.string.change_password);
        findViews();
    }
    private void findViews() {
        mNotification=(EditText) findViewById(R.id.notification);
        mNotification.setVisibility(View.GONE);

        mAd=(EditText) findViewById(R.id.advertise);
        mAd.setVisibility(View.GONE);

        mPassword=(EditText) findViewById(R.id.new_password);
        // Visibility is set here explicitly, so whatever the layout sets for these fields has no
        // effect on this screen.
        mPassword.setVisibility(View.VISIBLE);

        mConfermPassword=(EditText) findViewById(R.id.confirm_password);
        mConfermPassword.setVisibility(View.VISIBLE);

        mSave =(Button) findViewById(R.id.save);
        mCancel=(Button) findViewById(R.id.cancel);
    }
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
