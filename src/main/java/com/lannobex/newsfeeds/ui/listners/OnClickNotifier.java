/*
 * Callback for passing a clicked view on to a listener.
 */
package com.lannobex.newsfeeds.ui.listners;

import android.view.View;

public interface OnClickNotifier {
	public void onClickNotify(View v);
}
