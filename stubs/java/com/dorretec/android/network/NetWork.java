package com.dorretec.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Mezzo SDK's network check: whether the device has a connected network.
 */
public class NetWork {
	private Context mContext;

	public NetWork(Context context) {
		mContext = context;
	}

	public boolean IsNetWorkConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
