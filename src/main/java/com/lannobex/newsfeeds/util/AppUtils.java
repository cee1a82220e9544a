/*
 * Static helpers for logging, email and text checks, URL normalization and app-version comparison.
 * log always writes to logcat. When DataHolder.mStorageAllowed is 1, it also appends a timestamped
 * line to a dated text file in a NewsFeeds folder on external storage, via
 * writeLogToExternalStorage and writeIntoFile. encodeImageURL resolves relative paths against
 * AppConstants.BASE_URL_FOR_IMAGE, so it follows setBaseURL. checkVersionComparision reads the
 * installed version of AppConstants.PACKAGE_NAME and compares numeric encodings produced by value.
 */
package com.lannobex.newsfeeds.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lannobex.newsfeeds.model.DataHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class AppUtils {

	public static final String ACTIVITY_LOGIN = "LoginActivity";

	public static String TAG = "AppUtils";
	
	private static Context mContext;
	
	/**
	 * Computed once when the class loads. A long-running process keeps writing to the file named
	 * for its start day, even after midnight.
	 */
	public static String fileName = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()) + ".txt";
	
	
	private AppUtils(){}
	
	
	/**
	 * Writes the file copy before logcat. The file writers catch their own failures, so logcat
	 * output still happens.
	 */
	public static void log(String TAG, String msg) {
		if(DataHolder.mStorageAllowed == 1){
			writeLogToExternalStorage(loggerMessage(TAG, msg));
		}
		Log.d(TAG, msg);
	}
	
	public static void log(String TAG, String msg , Throwable e) { 
		// The stack trace is folded into the message so that both the file and logcat receive it.
		String message = msg + " == "+ Log.getStackTraceString(e);
		if(DataHolder.mStorageAllowed == 1){
			writeLogToExternalStorage(loggerMessage(TAG, message));
		}
		Log.d(TAG, message);
	}


	/**
	 * Produces lines shaped like dd-MM-yyyy T HH:mm:ss ## tag ## message.
	 */
	public static String loggerMessage(String TAG, String msg){
		return getFormattedDate(System.currentTimeMillis())+" ## "+TAG+" ## "+msg;	
	}
	

	public static void cleanup(ImageView image){
		// Cancels any pending Picasso load for this view before clearing it, so a late result
		// cannot refill the cleared view.
		Picasso.with(image.getContext())
	       .cancelRequest(image);
	       image.setImageDrawable(null);
	}
	
	public static String getFormattedDate(long date){
		
		// A new formatter is created per call because a SimpleDateFormat instance must not be
		// shared across threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(AppConstants.DATE_FORMAT);

		//CREATING DATE FORMAT INTO TEXT STRING
		Date dateObj = new Date(date);// value here is in milliseconds

		// Replaces the only space in the pattern, the one between date and time.
		return dateFormat.format(dateObj).replaceAll(" ", " T ");
	}
	
	 private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
         "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
         "\\@" +
         "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
         "(" +
         "\\." +
         "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
         ")+"
 );

 public static boolean isEmailValid(String mEmail){
		
		// matches() requires the whole string to fit the pattern. A null argument throws
		// NullPointerException.
		return EMAIL_ADDRESS_PATTERN.matcher(mEmail).matches();
		
	}

	private static final Pattern TEXT_FIELD_PATTERN = Pattern.compile(
	        "^[a-z_A-Z0-9 ]*$");

	/**
	 * Returns true for empty text, or for text holding any character other than letters, digits,
	 * underscore and space. It returns false only for non-empty text made entirely of those
	 * characters. A null argument throws NullPointerException.
	 */
	public static boolean isTextAlphaNumeric(String text){
		if(text.length() == 0){
			return true;
		}
		if(!TEXT_FIELD_PATTERN.matcher(text).matches()){
			return true;
		}else{
			return false;
		}

	}
	/**
	 * 
	 * @param datelong
	 * @return string
	 *
	* @Discription To get date from long time format 
	 */
	public static String dateFormate(long datelong) {
		Date date = new Date(datelong);
		// Prints day/month/two-digit year in the device's default time zone.
		SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yy");
		String dateText = df2.format(date);
		return dateText;
	}
	
	public static List<String> mSelectedGroups;
	
	/**
	 * "a%20b" becomes "a b". Any other escape sequence is left as it is.
	 */
	public static String replacePercentTwenty(String path) {
		if (path.contains("%20")) {
			return path.replace("%20", " ");
		}
		return path;
	}
	
	public static String getUrlWithHttp(String URL) {
		if (!URL.startsWith("http://") && !URL.startsWith("https://")) {
			String finalUrl = "http://" + URL;
			URL=finalUrl;
			
		}
		return URL;
	}
	
	public static String encodeImageURL(String imageURL){
		try {
			
			// Any string containing "http" anywhere is taken as absolute. Anything else is
			// appended to the image base URL.
			if(!imageURL.contains("http")){
				imageURL = AppConstants.BASE_URL_FOR_IMAGE + imageURL;
			}
			URL url = new URL(imageURL);
			// The multi-argument URI constructor quotes illegal characters and always quotes %.
			// Turning %20 back into a space first therefore yields %20 instead of %2520. For
			// example, "img/a b.jpg" ends as base + "img/a%20b.jpg".
			URI uri = new URI(url.getProtocol(), url.getUserInfo(),
					url.getHost(), url.getPort(),
					replacePercentTwenty(url.getPath()), url.getQuery(),
					url.getRef());
			 // toASCIIString also escapes any non-ASCII characters.
			 imageURL = uri.toASCIIString();
			
		} catch (MalformedURLException e) {
			log(TAG,"MalformedURLException-->"+e.getMessage(),e);
		} catch (URISyntaxException e) {
			log(TAG,"URISyntaxException-->"+e.getMessage(),e);
		}
		 
		// If parsing fails, the exception is logged and the string is returned with the prefix but
		// without encoding.
		return imageURL;
	}
	
	
	public static Context getContext() {
		return mContext;
	}

	/**
	 * The last context set is held statically and returned by getContext, which returns null
	 * before any call.
	 */
	public static void setContext(Context mContext) {
		AppUtils.mContext = mContext;
	}
	
	
	
	public static void writeLogToExternalStorage(String msg) {
	    try {
	    	if(Environment.getExternalStorageState() != null){
	    		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() +File.separator + "NewsFeeds" + File.separator;
	    		File folder = new File(filePath);
	    		if(!folder.exists()){
	    			// mkdir creates only this last folder level. If it fails, the later write
	    			// throws, and writeIntoFile logs the error.
	    			folder.mkdir();
	    		}
	    		File file = new File(folder, fileName);
	    		writeIntoFile(file, msg);
	    	}
	    } catch (Exception e) {
	        // logcat only, so a failing log file does not recurse back into this method
	        Log.e(TAG, e.getMessage(), e);
	    }
	}
	
	public static void writeIntoFile(File file,String content) {
		// Opens the file in append mode and closes it through try-with-resources. The newline is
		// written before the content, so each entry starts on its own line and the file begins
		// with a blank line.
		try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true))) {
			bufferedWriter.newLine();
			bufferedWriter.write(content);
		} catch (Exception e) {
			// logcat only, so a failing log file does not recurse back into this method
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	


	 /**
	  * Returns null when the package lookup fails, for example when PACKAGE_NAME is not installed.
	  * The failure is only logged.
	  */
	 public static String getApplicationVersion(Context context){
			String oldVersion = null;
			try {
				
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(AppConstants.PACKAGE_NAME,0);
				
				oldVersion = packageInfo.versionName;
				
				
			} catch (Exception e) {
				log(TAG,"Exception: "+e.getMessage());
			}
			
			return oldVersion;
		}
	 
	 /**
	  * Returns true only when the new version encodes higher than the installed one. A null on
	  * either side, or an unparsable new version, yields false.
	  */
	 public static boolean checkVersionComparision(Context mContext,String newVersion) {

			boolean result = false;

			String oldVersion = getApplicationVersion( mContext);
			if (newVersion != null && oldVersion != null) {
				log(TAG,"newVersion: "+newVersion);
				// Both get the same number of parts, so "5.4" is weighed as "5.4.0" against "5.3.36".
				int oldParts = oldVersion.split("\\.").length, newParts = newVersion.split("\\.").length;
				for (int i = oldParts; i < newParts; i++) {
					oldVersion += ".0";
				}
				for (int i = newParts; i < oldParts; i++) {
					newVersion += ".0";
				}
				// For example, "5.3.36" encodes to 50336 and the padded "5.4.0" to 50400, so 5.4
				// counts as newer.
				long old = value(oldVersion);
				long newV = value(newVersion);
				if(newV!=AppConstants.EXCEPTION_CODE){
				if (old < newV) {
					result = true;
				} else {
					result = false;
				}
				}else{
					log(TAG,"Play store version: "+newVersion);
				}

			}

			return result;
		}

		/**
		 * Splits at the last dot and recurses on the head, which gives each part two decimal
		 * places. For example, "1.2.3" gives (1*100+2)*100+3 = 10203. Null or non-numeric input
		 * ends in the catch and keeps EXCEPTION_CODE. Every recursive call logs its own input.
		 */
		public static long value(String string) {
			log(TAG,"value: "+string);
			long l = AppConstants.EXCEPTION_CODE;
			try {
				String s = string.trim();
				if (s.contains(".")) {
					int index=s.lastIndexOf(".");
					long head = value(s.substring(0,index)), tail = value(s.substring(index+1));
					// A part that fails keeps the whole value at EXCEPTION_CODE.
					l = head == AppConstants.EXCEPTION_CODE || tail == AppConstants.EXCEPTION_CODE
							? AppConstants.EXCEPTION_CODE : head * 100L + tail;
				} else {
					// An empty part, as in "1..2", throws NumberFormatException here, so the
					// result stays EXCEPTION_CODE.
					l = Long.valueOf(s);
				}
			} catch (Exception e) {
			}
			return l;
		}

	
	
	public SharedPreferences mSharedPreferences;


}
