package com.lannobex.newsfeeds.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Shows the page of an additional service category inside the news screen's container. The url
 * travels in the arguments, so a recreated fragment loads the same page.
 */
public class WebviewFragment extends Fragment {
	public static final String TAG = "WebviewFragment";
	private static final String URL = "url";

	public static WebviewFragment newInstance(String url) {
		WebviewFragment fragment = new WebviewFragment();
		Bundle bundle = new Bundle();
		bundle.putString(URL, url);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		WebView webView = (WebView) rootView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links of the service page open in this view instead of another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getArguments().getString(URL);
		AppUtils.log(TAG, "loading " + url);
		webView.loadUrl(url);
		return rootView;
	}
}
