/*
 * Runs the startup chain on the splash screen. It first resolves the enterprise id, taken from
 * shared preferences or fetched from the server, then loads the configuration (after a
 * storage-permission check on Android M and later), then the category list, and finally routes to
 * the next screen. Each step is launched through the HTTP service with this activity as the
 * listener, and onServiceComplete picks the next step by the request or response type.
 * enterpriseId is shared by onCreate, the retry handler and the enterprise callback, and is
 * mirrored as a string into AppConstants.ENTERPRISE_ID. When a network step fails, a retry dialog
 * appears, and its retry button reschedules the chain through the handler after 3 seconds.
 */
package com.lannobex.newsfeeds.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.ServiceAccessBean;
import com.lannobex.newsfeeds.request.msg.CategoryListRequest;
import com.lannobex.newsfeeds.request.msg.ConfigurationRequest;
import com.lannobex.newsfeeds.request.msg.GetEnterpriseRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.response.msg.ConfigurationResponse;
import com.lannobex.newsfeeds.service.NotificationService;
import com.lannobex.newsfeeds.service.VersionUpdateService;
import com.lannobex.newsfeeds.ui.lib.SMSClubActivity;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

@SuppressLint("HandlerLeak")
public class SplashActivity extends SMSClubActivity {
	public static final String TAG = "SplashActivity";
	public ProgressBar mProgressBar;
	private SharedPreferences mSharedPrefrence;
	private SharedPreferences.Editor mEditor;
	/**
	 * A value of 0 means the enterprise is unknown; it is also the default read from preferences.
	 */
	private int enterpriseId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_splash_activity);

		mProgressBar = (ProgressBar) findViewById(R.id.loadingBar);

		mSharedPrefrence = ((NewsFeedsApplication) getApplication())
				.getSharedPreferences();
		enterpriseId = mSharedPrefrence.getInt("enterpriseId", 0);

		// A stored positive id skips the enterprise lookup; a stored 42, for example, sets
		// ENTERPRISE_ID to "42" and goes straight to configuration.
		if (enterpriseId > 0) {
			AppConstants.ENTERPRISE_ID = "" + enterpriseId;
			launchConfiguration();
		} else
			getEnterpriseFromDomain();

	}

	/**
	 * On API 23 and later, storage permission must be granted before configuration is requested;
	 * if it is missing, the chain resumes in onRequestPermissionsResult. Without a network, the
	 * progress bar is hidden and the retry dialog is shown instead.
	 */
	public void launchConfiguration() {
		if (isNetworkAvailable()) {
			mProgressBar.setVisibility(View.VISIBLE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkPermission())
					launchRequestForConfiguration();
				else
					requestPermission(this);
			} else
				launchRequestForConfiguration();
		} else {
			mProgressBar.setVisibility(View.GONE);
			networkRetryDialog(this);
		}
	}

	// Retries the pending request after the delayed retry message arrives
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message's what value is not checked, so any message delivered here starts a
			// retry; onClick sends only what 0.
			super.handleMessage(msg);
			if (isNetworkAvailable()) {
				mProgressBar.setVisibility(View.VISIBLE);
				// A retry resumes at the step that is still missing: configuration (after the
				// permission check) if the enterprise id is known, otherwise the enterprise lookup.
				if (enterpriseId > 0)
					launchConfiguration();
				else
					getEnterpriseFromDomain();
			} else {
				mProgressBar.setVisibility(View.GONE);
				networkRetryDialog(SplashActivity.this);
			}
		};
	};

	/**
	 * Each launcher call uses a fresh ServiceLauncher, and the request type it carries is what
	 * onServiceComplete uses to choose the next step.
	 */
	private void launchRequestForCategoryList() {
		Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		ServiceLauncher launcher = new ServiceLauncher();
		launcher.startService(networkServiceIntent, new CategoryListRequest(),
				SplashActivity.this);
	}

	private void launchRequestForConfiguration() {
		Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		ServiceLauncher launcher = new ServiceLauncher();
		launcher.startService(networkServiceIntent, new ConfigurationRequest(),
				SplashActivity.this);
	}

	private void getEnterpriseFromDomain() {
		Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		ServiceLauncher launcher = new ServiceLauncher();
		launcher.startService(networkServiceIntent,
				new GetEnterpriseRequest(), SplashActivity.this);
	}

	/**
	 * Handles only request code 555. Configuration continues only when the first two results are
	 * both granted; otherwise the activity shows a toast and closes. An empty result array does
	 * nothing, which leaves the splash screen waiting.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {

		case 555:

			if (grantResults.length > 0) {

				boolean isReadExternalStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				boolean isWriteExternalStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

				if (isReadExternalStoragePermission
						&& isWriteExternalStoragePermission) {
					Toast.makeText(this, "Permission Granted",
							Toast.LENGTH_LONG).show();
					launchRequestForConfiguration();
				} else {
					Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG)
							.show();
					finish();
				}
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops a pending delayed retry so it does not fire after the screen has stopped.
		handler.removeMessages(0);
	}

	@Override
	public void onServiceCancelled(NetworkRequest request) {
		AppUtils.log(TAG, "in onServiceCancelled");
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onServiceComplete(NetworkRequest request,
			NetworkResponse response) {
		// The enterprise and category-list results are identified by request type, but the
		// configuration result by response type.
		super.onServiceComplete(request, response);
		if (request instanceof GetEnterpriseRequest) {
			BaseResponse mResponse = (BaseResponse) response;
			// A code of 200 with a positive id is persisted with commit and then moves on to
			// configuration. A non-positive id or any other code only shows the server's message,
			// and the chain stops there.
			if (mResponse.getResponseCode() == 200) {
				enterpriseId = mResponse.getEnterpriseId();
				if (enterpriseId > 0) {
					AppConstants.ENTERPRISE_ID = "" + enterpriseId;
					mEditor = mSharedPrefrence.edit();
					mEditor.putInt("enterpriseId", enterpriseId);
					mEditor.commit();
					launchConfiguration();
				} else
					Toast.makeText(this, mResponse.getResponse(),
							Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(this, mResponse.getResponse(),
						Toast.LENGTH_SHORT).show();
		} else if (response instanceof ConfigurationResponse) {
			ConfigurationResponse mResponse = (ConfigurationResponse) response;
			// The notification and version-update services start only after a successful
			// configuration, but the category list is requested either way, so startup goes on
			// without configuration data after a failure.
			if (mResponse.getResponseCode() == AppConstants.NET_SUCCESS) {
				DataHolder.getInstance().setConfigurationDO(
						mResponse.getConfigurationDO());
				DataHolder.getInstance().setServiceHashMap(
						mResponse.getHashMap());
				startService(new Intent(getApplicationContext(),
						NotificationService.class));
				startService(new Intent(this, VersionUpdateService.class));
				launchRequestForCategoryList();
			} else {
				AppUtils.log(TAG,
						getResources().getString(R.string.configuration_error));
				launchRequestForCategoryList();
			}
		} else if (request instanceof CategoryListRequest) {
			CollectionDO categoryCollection = (CollectionDO) response;
			// A non-null collection is stored in the session holder before navigation so the next
			// screen can read it; a null response leaves the user on this screen with an alert.
			if (categoryCollection != null) {
				((NewsFeedsApplication) getApplication())
						.setDataToSessionDataHolder(
								AppConstants.CATEGORYDO_SESSION_KEY,
								categoryCollection);
				setUpNextScreenBasedOnService();
				finish();
			} else
				alertDialogWithButton(getString(R.string.alert_no_category));
		}
	}

	/**
	 * Reads the flag from the preferences again each time it is called, and defaults to false when
	 * it has not been set.
	 */
	private boolean isUserLoggedIn() {
		mSharedPrefrence = ((NewsFeedsApplication) getApplication())
				.getSharedPreferences();
		return mSharedPrefrence.getBoolean(AppConstants.IS_USER_LOGGED_IN, false);
	}

	/**
	 * LoginActivity, with registration allowed, opens only when an access bean exists, its login
	 * flag equals 1, and no user is logged in; every other case goes to NewsListActivity.
	 */
	private void setUpNextScreenBasedOnService() {
		ServiceAccessBean accessBean = DataHolder.getInstance()
				.getServiceAccessBean();
		if (accessBean != null) {
			if (accessBean.getIsUserLoginAllowed() == 1) {
				if (isUserLoggedIn()) {
					Intent homeScreen = new Intent(this, NewsListActivity.class);
					startActivity(homeScreen);
					finish();
				} else {
					Intent homeScreen = new Intent(this, LoginActivity.class);
					homeScreen.putExtra(
							AppConstants.MEMBER_REGISTRATION_ALLOWED, true);
					startActivity(homeScreen);
					finish();
				}
			} else {
				Intent homeScreen = new Intent(this, NewsListActivity.class);
				startActivity(homeScreen);
				finish();
			}
		} else {
			Intent homeScreen = new Intent(this, NewsListActivity.class);
			startActivity(homeScreen);
			finish();
		}
	}

	@Override
	public void onServiceError(NetworkRequest request, NetworkResponse response) {
		AppUtils.log(TAG, "in onServiceError ========== " + response);
		// Every failed request closes any dialog and offers a retry, whichever step was running.
		dismissDailog();
		networkRetryDialog(this);
	}

	@Override
	public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {
		AppUtils.log(TAG, "in onServiceUpdate");
	}

	// Back is ignored on the splash screen
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry shows the progress bar and posts message 0 with a 3000 ms delay, which the handler
		// turns into the next missing step; cancel closes the splash screen.
		case R.id.btn_retry_alert:
			mProgressBar.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(0, 3 * 1000);
			dismissNetworkRetryDialog();
			break;
		case R.id.btn_cancel_alert:
			dismissNetworkRetryDialog();
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
