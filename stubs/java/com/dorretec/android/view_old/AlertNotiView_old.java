package com.dorretec.android.view_old;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Mezzo SDK's landing page screen: shows the web page of the "weburl" extra
 * until it is closed (back key).
 */
public class AlertNotiView_old extends Activity {
	protected WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		mWebView.setWebViewClient(new WebViewClient());
		setContentView(mWebView);
		show();
	}

	protected void show() {
		mWebView.loadUrl(getIntent().getStringExtra("weburl"));
	}
}
