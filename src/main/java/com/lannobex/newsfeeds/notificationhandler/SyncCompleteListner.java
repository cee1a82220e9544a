/*
 * Single-method callback for reporting that a sync request has finished.
 */
package com.lannobex.newsfeeds.notificationhandler;

public interface SyncCompleteListner {

	public void onSyncReqestComplete();
	
}
