/*
 * Holds process-wide state for the app: login preferences, and the signed-in user's name,
 * password, id and type in static fields. It also keeps three keyed caches of NetworkResponse
 * objects, a current context, an open-activity flag and one sync listener. onCreate opens the
 * preferences, hands the application to AppUtils, records the package name in AppConstants and
 * installs a crash handler that logs and then ends the process. The static getters return only
 * what the matching setters last stored. getTokenFromPreferencs also needs onCreate to have run,
 * since it reads the static preferences without a null check.
 */
package com.lannobex.newsfeeds.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lib.api.application.BaseApplication;
import com.lib.api.net.NetworkResponse;
import com.lannobex.newsfeeds.notificationhandler.SyncCompleteListner;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.Hashtable;

public class NewsFeedsApplication extends BaseApplication {

	/**
	 * Hashtable is synchronized, and its put rejects null keys and values with
	 * NullPointerException, so callers of the three setters must pass non-null data.
	 */
	private Hashtable<String, NetworkResponse> mSessionDataHolder = new Hashtable<String, NetworkResponse>();
	private Hashtable<String, NetworkResponse> mSessionDataHolderForLatestNewsNotification = new Hashtable<String, NetworkResponse>();
	private Hashtable<String, NetworkResponse> mUserDataHolder = new Hashtable<String, NetworkResponse>();
	private static String mUserName;
	private static String mUserPassword;

	private static SharedPreferences preferences;

	private static long mUser;
	private static int mUserType;

	public Context context;
	public boolean isOpenActivity;

	private SyncCompleteListner mSyncCompleteListner;

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned first so that static readers such as getTokenFromPreferencs find it set.
		preferences = getSharedPreferences(AppConstants.LOGIN_SESSION, Context.MODE_PRIVATE);
		AppUtils.setContext(NewsFeedsApplication.this);
		AppConstants.PACKAGE_NAME = getApplicationContext().getPackageName();

		// Replaces the default handler for every thread, so the platform's own default handler is
		// not invoked and the process ends in quitApplication instead.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				// Log the crash, then force quit the app
				AppUtils.log("Exception: ", e.getMessage(), e);
				quitApplication();
			}
		});
	}

	private void quitApplication() {
		// The home intent is sent before killProcess ends this process; from the application
		// context it needs a new task.
		Intent in = new Intent(Intent.ACTION_MAIN);
		in.addCategory(Intent.CATEGORY_HOME);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(in);

		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	public SharedPreferences getSharedPreferences() {
		if (preferences == null) {
			// Reached only while the static field is still null, that is before onCreate has
			// assigned it.
			preferences = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static String getTokenFromPreferencs() {
		// Returns null when nothing has been saved under AppConstants.TOKEN.
		return preferences.getString(AppConstants.TOKEN, null);
	}

	public static String getUserName() {
		return mUserName;
	}

	public static void setUserName(String userName) {
		mUserName = userName;
	}

	public static String getPassword() {
		return mUserPassword;
	}

	public static void setPassword(String userPassword) {
		mUserPassword = userPassword;
	}

	public static long getUser_2() {
		return mUser;
	}

	public static void setUser(long user) {
		mUser = user;
	}

	public static void setUserType(int userType) {
		mUserType = userType;
	}

	public static int getUserType() {
		return mUserType;
	}

	public NetworkResponse getDataFromSessionDataHolder(String dataKey) {
		return mSessionDataHolder.get(dataKey);
	}

	/**
	 * A second put under the same key replaces the earlier response.
	 */
	public void setDataToSessionDataHolder(String sessionKey, NetworkResponse sessionData) {
		if (mSessionDataHolder != null) {
			AppUtils.log("========setDataToSessionDataHolder=======", "Data stored");
			mSessionDataHolder.put(sessionKey, sessionData);
		}
	}

	public NetworkResponse getSessionDataHolderForLatestNewsNotification(String dataKey) {
		return mSessionDataHolderForLatestNewsNotification.get(dataKey);
	}

	public void setSessionDataHolderForLatestNewsNotification(String sessionKey, NetworkResponse sessionData) {
		if (mSessionDataHolderForLatestNewsNotification != null) {
			mSessionDataHolderForLatestNewsNotification.put(sessionKey, sessionData);
		}
	}

	public boolean isOpenActivity() {
		return isOpenActivity;
	}

	public void setOpenActivity(boolean isOpenActivity) {
		this.isOpenActivity = isOpenActivity;
	}

	public Context getContextt() {
		return context;
	}

	public void setContextt(Context context) {
		this.context = context;
	}

	public NetworkResponse getUserDataHolder(String dataKey) {
		return mUserDataHolder.get(dataKey);
	}

	public void setUserDataHolder(String sessionKey, NetworkResponse sessionData) {
		if (mUserDataHolder != null) {
			mUserDataHolder.put(sessionKey, sessionData);
		}
	}

	public SyncCompleteListner getSyncCompleteListner() {
		return mSyncCompleteListner;
	}

	/**
	 * After this getSyncCompleteListner returns null, so callers must check before notifying.
	 */
	public void removeSyncCompleteListner() {
		mSyncCompleteListner = null;
	}

	public void setSyncCompleteListner(SyncCompleteListner mSyncRequestCompleteListner) {
		this.mSyncCompleteListner = mSyncRequestCompleteListner;
	}

}
