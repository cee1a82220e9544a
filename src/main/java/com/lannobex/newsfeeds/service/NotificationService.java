/*
 * Polls the server on a repeating java.util.Timer and posts a news notification when new items
 * arrive. Each tick rereads the interval from the shared ConfigurationDO and reads the
 * notification setting. It then sends a category-list request through NetworkHTTPService, with
 * this service as listener. When the category reply arrives it is stored in the application
 * session and any sync listener is told. If notifications are on, a latest-news request follows
 * for the time window since the last check, and a non-empty reply is shown as one inbox-style
 * notification with ID 9999.
 */
package com.lannobex.newsfeeds.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.ServiceListener;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.ConfigurationDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.notificationhandler.SyncCompleteListner;
import com.lannobex.newsfeeds.request.msg.CategoryListRequest;
import com.lannobex.newsfeeds.request.msg.LatestNewsRequest;
import com.lannobex.newsfeeds.ui.DummyActivity;
import com.lannobex.newsfeeds.ui.NotificationScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service implements ServiceListener {

	public static final String TAG = "NotificationService";
	/**
	 * Used by the Timer both as the first delay and as the repeat period, in milliseconds.
	 */
	public long mNotificationSyncTime;
	/**
	 * Set true once a task is scheduled, so every later start cancels the timer holding it and
	 * schedules onto a fresh one.
	 */
	public boolean isTimerActive = false;
	public Timer timer = new Timer();
	public NotificationManager mNotificationManager;
	private static final String CONTENT_TITLE = "New Message";
	private static final String CONTENT_TEXT = "You've received new message.";
	private static final String TICKER = "New Message Alert!";
	/**
	 * Shown as the notification number; it rises by one per posted notification and is not reset
	 * while the service lives.
	 */
	public int numMessages = 0;
	private static final String NEWS_DETAILS = "News Details:";
	/**
	 * Start of the time window for the next latest-news request; set to the creation time, then
	 * moved forward after each request.
	 */
	public long mLastTimeForScheduler;
	private SharedPreferences prefs;
	/**
	 * Read on the timer thread before each category request and checked when that request's reply
	 * arrives; defaults to true.
	 */
	private boolean mNotificationOnOff;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		AppUtils.log(TAG, "in onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means the service cannot be bound and runs only as a started service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.log(TAG, "in onCreate");
		// setNotificationSyncTime may already start the timer when the configured time differs
		// from the initial zero. The later startTimerTaskToGetNotification call then cancels that
		// timer and schedules on a new one, so only one timer keeps running.
		setNotificationSyncTime();
		mLastTimeForScheduler = System.currentTimeMillis();
		prefs = getSharedPreferences(AppConstants.SETTING_PREF, MODE_PRIVATE);
		startTimerTaskToGetNotification();
	}

	/**
	 * Restarts the timer only when the configured interval changes, so calling it on every tick
	 * costs little. Example: with an interval of 600000 and a new configuration of 300000, the
	 * timer is cancelled and rescheduled at 300000 ms. With no ConfigurationDO, the default is set
	 * without a restart.
	 */
	public void setNotificationSyncTime() {
		ConfigurationDO configurationDO = DataHolder.getInstance()
				.getConfigurationDO();
		if (configurationDO != null) {
			long configurationNotificationTime = configurationDO
					.getNotificationTime();
			AppUtils.log(TAG, "mNotificationSyncTime ===" + configurationNotificationTime);
			if (configurationNotificationTime != mNotificationSyncTime) {
				mNotificationSyncTime = configurationNotificationTime;
				startTimerTaskToGetNotification();

			}

		} else {
			// With no configuration, the interval falls back to 80 seconds.
			mNotificationSyncTime = AppConstants.NOTIFICATION_SYNC_DEFAULT_TIME;
		}

	}

	public void startTimerTaskToGetNotification() {

		MyTimerTask myTimerTask = new MyTimerTask();
		// A cancelled Timer accepts no new tasks, so a new Timer is created after the cancel and
		// before scheduling.
		if (isTimerActive) {
			try {
				timer.cancel();

			} catch (Exception e) {

			}
			timer = new Timer();
		}
		// Timer.schedule rejects a period of zero or less, so mNotificationSyncTime must be
		// positive here.
		timer.schedule(myTimerTask, mNotificationSyncTime,
				mNotificationSyncTime);
		isTimerActive = true;

	}

	class MyTimerTask extends TimerTask {

		/**
		 * Runs on the Timer's background thread. If setNotificationSyncTime cancels this same
		 * Timer, the current run still finishes, and later ticks come from the new Timer.
		 */
		@Override
		public void run() {
			isTimerActive = true;
			AppUtils.log(TAG, "server request in every "
					+ "10 min");
			setNotificationSyncTime();
			mNotificationOnOff = prefs.getBoolean("notification", true);
			launchRequestForCategoryList();
		}
	}

	private void launchRequestForCategoryList() {

		AppUtils.log(TAG, "in launchRequestForCategoryList & last time is "
				);
		Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		ServiceLauncher launcher = new ServiceLauncher();
		// This service is passed as the listener, so the reply reaches onServiceComplete.
		launcher.startService(networkServiceIntent, new CategoryListRequest(),
				this);
	}

	public void launchRequestForNotification(long lasttimeForLatestNews) {
		AppUtils.log(TAG, "in launchRequestForNotification & last time is "
				+  AppUtils.dateFormate(lasttimeForLatestNews));
		Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		ServiceLauncher launcher = new ServiceLauncher();
		launcher.startService(networkServiceIntent, new LatestNewsRequest(
				lasttimeForLatestNews), this);
	}

	@Override
	public void onServiceCancelled(NetworkRequest request) {

	}

	@Override
	public void onServiceComplete(NetworkRequest request,
								  NetworkResponse response) {

		// Only CollectionDO replies are handled, and other response types are ignored;
		// getTypeForResponse separates the category sync reply from the latest-news reply.
		if (response instanceof CollectionDO) {
			CollectionDO categoryCollection = (CollectionDO) response;
			if (categoryCollection.getTypeForResponse() == AppConstants.TYPE_FOR_SYNC) {
				if (categoryCollection != null) {
					AppUtils.log(TAG, "OnService Complete === Category");
					((NewsFeedsApplication) getApplication()).setDataToSessionDataHolder(
							AppConstants.CATEGORYDO_SESSION_KEY, categoryCollection);
					SyncCompleteListner syncCompleteListner = ((NewsFeedsApplication) getApplication())
							.getSyncCompleteListner();
					if (syncCompleteListner != null) {
						syncCompleteListner.onSyncReqestComplete();
					} else {
						AppUtils.log(TAG + " ==== ",
								"syncCompleteListner is null");
					}
				}
				if (mNotificationOnOff) {
					// The window start moves to one minute before the moment this request was
					// sent, so consecutive windows overlap by 60 seconds. Example: a request sent
					// at 600000 ms stores 540000 for the next one.
					long temp = System.currentTimeMillis();
					launchRequestForNotification(mLastTimeForScheduler);
					mLastTimeForScheduler = temp - (60 * 1000);
				}
			} else {
				// A null or empty reply posts nothing, so no notification appears when there is no
				// new news.
				if (categoryCollection != null
						&& categoryCollection.size() > 0) {
					((NewsFeedsApplication) getApplication())
							.setSessionDataHolderForLatestNewsNotification(
									AppConstants.ALL_NEWS_WITHOUT_CATEGORY,
									categoryCollection);
					notificationMessage(categoryCollection);
					// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken; the lock
					// is released straight after.
					PowerManager powermanager = (PowerManager) getSystemService(POWER_SERVICE);
					PowerManager.WakeLock screenLock = powermanager
							.newWakeLock(
									PowerManager.SCREEN_DIM_WAKE_LOCK |
											PowerManager.ACQUIRE_CAUSES_WAKEUP,
									"TAG");
					screenLock.acquire(3000);
					screenLock.release();
				} else {
					AppUtils.log(TAG + " ==== ", "NOtification  is null");
				}
			}
		}
	}

	@Override
	public void onServiceError(NetworkRequest request, NetworkResponse response) {
		AppUtils.log(TAG, "onServiceError");
	}

	@Override
	public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {

	}

	/**
	 * Builds one inbox-style notification with a line per item ("category : headline") and a count
	 * line. It posts it under the fixed ID 9999, which replaces any earlier notification from this
	 * method.
	 */
	public void notificationMessage(CollectionDO newsForNotification) {
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);
		mBuilder.setContentTitle(CONTENT_TITLE);
		mBuilder.setContentText(CONTENT_TEXT);
		mBuilder.setTicker(TICKER);
		mBuilder.setSmallIcon(R.drawable.notification_icon);
		mBuilder.setColor(getResources().getColor(R.color.appthemecolor));
		mBuilder.setNumber(++numMessages);
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle(NEWS_DETAILS);
		int listSize = newsForNotification.size();
		for (int i = 0; i < listSize; i++) {
			// Each element is cast to NewsDetailDO, so the collection must hold only that type.
			NewsDetailDO newsDetailDO = (NewsDetailDO) newsForNotification
					.getCollectionList().get(i);
			// Bold covers only the category name. Example: category "Sports" and headline "Win"
			// give "Sports : Win", bold over characters 0 to 6.
			int length = newsDetailDO.getCategoryName().length();
			Spannable sb = new SpannableString(newsDetailDO.getCategoryName()
					+ " : " + newsDetailDO.getHeadLine());
			sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
					length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			inboxStyle.addLine(sb);
		}
		inboxStyle.addLine(newsForNotification.size()
				+ " new notification received.");
		// A tap opens NotificationScreen with GATWAY true, over DummyActivity's parent stack.
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras.
		Intent resultIntent = new Intent(this, NotificationScreen.class);
		resultIntent.putExtra(AppConstants.GATWAY, true);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		TaskStackBuilder stackBuilder = TaskStackBuilder
				.create(this);
		stackBuilder.addParentStack(DummyActivity.class);
		stackBuilder.addNextIntentWithParentStack(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		mBuilder.setStyle(inboxStyle);
		mBuilder.setAutoCancel(true);
		mBuilder.setAutoCancel(true);
		Notification note = mBuilder.build();
		note.defaults |= Notification.DEFAULT_VIBRATE;
		note.defaults |= Notification.DEFAULT_SOUND;
		mNotificationManager.notify(9999, note);
	}

	@Override
	public void onDestroy() {
		AppUtils.log(TAG, "onDestroy");
		// Stops the polling, so no further requests start once the service ends.
		timer.cancel();
		super.onDestroy();

	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// Clears the news notification when the app's task is removed; mNotificationManager is
		// null if nothing was ever posted.
		if (mNotificationManager != null) {
			mNotificationManager.cancel(9999);
		}
	}

}
