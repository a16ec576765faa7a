package com.dorretec.android.listner;

import android.view.View;

/**
 * Stand-in for the Mezzo SDK's interstitial listener: the interstitial has closed; the code is
 * its type (InterstitialView.TYPE_HTML or TYPE_IMAGE).
 */
public interface ManInterstitalListener {
	void onInterstitalToReceive(View v, int code);
}
