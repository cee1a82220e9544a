/*
 * Checks whether the Play Store lists a newer app version. onCreate starts an AsyncTask that
 * scrapes the listing page with Jsoup on a background thread. onPostExecute, on the main thread,
 * compares the result with the installed version and saves the outcome in the version preferences.
 * It also posts an update notification when a newer version is found and sends a local
 * "readBroadcast" with the result. getNotification schedules one more check after five seconds.
 */
package com.lannobex.newsfeeds.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;

public class VersionUpdateService extends Service {
	public static final String TAG = "BaseService";
	public static final String CONTENT_TITLE = "New Message";
	public static final String CONTENT_TEXT = "You've received new message.";
	public static final long EXCEPTION_CODE = 999;
	private static final String TICKER = "New Message Alert!";
	public NotificationManager mNotificationManager;
	public SharedPreferences mPreferences;
	public SharedPreferences.Editor editor;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "in onCreate");
		mPreferences = getSharedPreferences(AppConstants.VERSION_PREFERENCE,
				MODE_PRIVATE);
		// One editor is shared by every check; the writes made in onPostExecute are saved together
		// by commit.
		editor = mPreferences.edit();
		AsyncTaskRunner runner = new AsyncTaskRunner();
		runner.execute();

	}

	public void getNotification() {
		// A new one-shot Timer: the check runs once, 5000 ms after the call, and does not repeat.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Log.d(TAG, "getNotification");
				AsyncTaskRunner runner = new AsyncTaskRunner();
				runner.execute();
			}
		}, 5000);
	}

	private class AsyncTaskRunner extends
			AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread; yields null when the page cannot be fetched or parsed.
			String newVersion = getVersionFromPlayStore();
			Log.d(TAG, "newVersion: " + newVersion);
			return newVersion;
		}

		@Override
		protected void onPostExecute(String newVersion) {
			super.onPostExecute(newVersion);
			String oldVersion = AppUtils
					.getApplicationVersion(getApplicationContext());
			boolean result = AppUtils.checkVersionComparision(
					getApplicationContext(), newVersion);
			editor.putBoolean(AppConstants.ISCHECKVERSION, result);
			// getLong returns 0 both for a missing key and for a stored 0. This step only makes
			// sure the TIME key exists with value 0, and a nonzero stored time is left alone.
			if (mPreferences.getLong(AppConstants.TIME, 0) == 0) {
				editor.putLong(AppConstants.TIME, 0);
			}
			// OLD_VERSION receives the store version when an update was found, otherwise the
			// installed version.
			if (result) {
				editor.putString(AppConstants.OLD_VERSION, newVersion);
				notificationMessage(AppConstants.UPDATE_MESSAGE);
			} else {
				editor.putString(AppConstants.OLD_VERSION, oldVersion);
			}
			// commit writes to disk synchronously, before the broadcast goes out.
			editor.commit();
			// Receivers registered with LocalBroadcastManager for "readBroadcast" get the check
			// result under ISCHECKVERSION.
			Intent broadcast = new Intent("readBroadcast");
			broadcast.putExtra(AppConstants.ISCHECKVERSION, result);
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcast);
		}
	}

	/**
	 * Posts one notification with the message in bold. A tap opens the Play Store page from
	 * goToPlayStore, with NewsListActivity's parent stack behind it.
	 */
	public void notificationMessage(String message) {
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);
		mBuilder.setContentTitle(CONTENT_TITLE);
		mBuilder.setContentText(CONTENT_TEXT);
		mBuilder.setTicker(TICKER);
		mBuilder.setSmallIcon(R.drawable.app_icon);
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle("Updates");
		Spannable sb = new SpannableString(message);
		sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
				message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		inboxStyle.addLine(sb);
		Intent resultIntent = goToPlayStore();
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		TaskStackBuilder stackBuilder = TaskStackBuilder
				.create(this);
		stackBuilder.addParentStack(NewsListActivity.class);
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
		// Its own ID, apart from NotificationService's 9999, so neither replaces the other.
		mNotificationManager.notify(9998, note);
	}

	public Intent goToPlayStore() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://play.google.com/store/apps/details?id="
						+ AppConstants.PACKAGE_NAME));
		return intent;
	}

	public static String getVersionFromPlayStore() {
		// Takes the own text of the first div with itemprop=softwareVersion. Any failure,
		// including a 30-second timeout or no such div (first returns null), is caught, and null
		// is returned.
		String newVersion = null;
		try {
			newVersion = Jsoup
					.connect(
							AppConstants.PLAYSTORE_BASE_URL
									+ AppConstants.PACKAGE_NAME)
					.timeout(30000)
					.userAgent(
							"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21")
					.referrer("http://www.google.com").get()
					.select("div[itemprop=softwareVersion]").first()
					.ownText();

		} catch (Exception e) {
			Log.d(TAG, "Exception: " + e.toString());
			e.printStackTrace();
		}
		return newVersion;
	}

	// Turns a dotted version string into a number (two digits per part); EXCEPTION_CODE on failure.
	public static long value(String string) {
		// Example: "1.2.3" gives value("1.2")*100+3 = (1*100+2)*100+3 = 10203. A part that fails
		// to parse counts as 999 on its own, so "1.x" gives 1*100+999 = 1099, and null input gives
		// 999.
		Log.d(TAG, "value: " + string);
		long val = 0;
		try {
			string = string.trim();
			if (string.contains(".")) {
				final int index = string.lastIndexOf(".");
				val = value(string.substring(0, index)) * 100
						+ value(string.substring(index + 1));
			} else {
				val = Long.valueOf(string);
			}
		} catch (Exception e) {
			val = EXCEPTION_CODE;
		}
		return val;
	}

}
