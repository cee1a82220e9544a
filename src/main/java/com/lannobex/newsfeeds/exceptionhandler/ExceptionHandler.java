package com.lannobex.newsfeeds.exceptionhandler;

import android.content.Context;

import com.lannobex.newsfeeds.ui.lib.SMSClubActivity;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.concurrent.Executors;

/**
 * Handles uncaught exceptions by formatting the message and stack trace, then logging it and ending
 * the process from a separate single-thread executor.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	SMSClubActivity SMS;
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String MSG = "Message: ";
	private Context mContext;

	public ExceptionHandler(Context context) {
		mContext = context;
	}
	
	@Override
	public void uncaughtException(Thread thread, final Throwable ex) {
		if (ex != null) {
			StackTraceElement[] stackTraces = ex.getStackTrace();
			if (stackTraces != null) {
				int l = stackTraces.length;
				StringBuffer mBuffer = new StringBuffer();
				mBuffer.append(MSG + ex.getMessage());
				for (int i = 0; i < l; i++) {
					if (stackTraces[i] != null) {
						mBuffer.append("\n");
						mBuffer.append(stackTraces[i]);
					}
				}
				// A new executor is created for every uncaught exception, so the kill step runs
				// off the crashing thread.
				Executors.newSingleThreadExecutor().execute(new ExceptionSaver(mBuffer.toString()));
			}
		}
	}

	
	private class ExceptionSaver implements Runnable {
		String exception;

		public ExceptionSaver(String exception) {
			this.exception = exception;
		}

		@Override
		public void run() {
			if (exception != null) {
				// The built text is logged (and written to the log file where storage is allowed)
				// before the process is killed.
				AppUtils.log("ExceptionHandler", exception);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

	}
	

}
