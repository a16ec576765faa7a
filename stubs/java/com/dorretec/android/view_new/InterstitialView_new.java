package com.dorretec.android.view_new;

import com.dorretec.android.view_old.InterstitialView_old;

/**
 * Stand-in for the Mezzo SDK's engine-2 interstitial screen: as InterstitialView_old, showing the
 * ad's html (the "html" extra), so its type is TYPE_HTML.
 */
public class InterstitialView_new extends InterstitialView_old {
	@Override
	protected void show() {
		mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
	}
}
