package com.dorretec.android.view_old;

/**
 * Stand-in for the Mezzo SDK's media screen: shows the media of the "mediaURL" extra until it is
 * closed (back key).
 */
public class MultimediaView_old extends AlertNotiView_old {
	@Override
	protected void show() {
		mWebView.loadUrl(getIntent().getStringExtra("mediaURL"));
	}
}
