package com.dorretec.android.view_old;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dorretec.android.view.InterstitialView;

/**
 * Stand-in for the Mezzo SDK's engine-1 interstitial screen: shows the ad's page ("weburl") until
 * it is closed (back key, or the "com.dorretec.android.action.FINISH" broadcast); whenever it
 * closes it sends "com.dorretec.android.action.FLICKER" with the ad's type as "opr_type" (TYPE_HTML
 * for an html ad, else TYPE_IMAGE), which InterstitialView hands to its listener.
 */
public class InterstitialView_old extends AlertNotiView_old {
	private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(mFinishReceiver, new IntentFilter("com.dorretec.android.action.FINISH"));
	}

	@Override
	public void finish() {
		Intent intent = new Intent("com.dorretec.android.action.FLICKER");
		intent.putExtra("opr_type", getIntent().hasExtra("html") || "HTML".equalsIgnoreCase(getIntent().getStringExtra("p_type")) ? InterstitialView.TYPE_HTML : InterstitialView.TYPE_IMAGE);
		sendBroadcast(intent);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mFinishReceiver);
		super.onDestroy();
	}
}
