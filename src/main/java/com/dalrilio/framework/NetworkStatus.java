/*
 * Reports whether Wi-Fi or mobile data is connected, using the main context held by AppManager.
 */
package com.dalrilio.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
	public NetworkStatus() {
		
	}
	
	public static boolean isConnected() {
		boolean _isConnected = true;
		// Requires AppManager.DeviceInfoSet to have run, since MODEL is null until then; a model
		// named vm skips the check and counts as connected.
		if ( AppManager.MODEL.equals("vm") == true ) {
			return ( _isConnected );
		}
		
		ConnectivityManager _cm = (ConnectivityManager)AppManager.GetMainContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo _wifi = _cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo _mobile = _cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		_isConnected = ( (_wifi != null) && (_wifi.isConnected() == true) ) || ( (_mobile != null) && (_mobile.isConnected() == true) );
		
		return ( _isConnected );
	}
}
