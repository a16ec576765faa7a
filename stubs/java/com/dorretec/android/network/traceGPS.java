package com.dorretec.android.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Mezzo SDK's location tracer: keeps the device's latitude, longitude and zip
 * code (as the strings that go into the ad requests) from the last known location, and follows
 * location updates until GpsTraceStop.
 */
public class traceGPS {
	public static String m_strlatitude = "";
	public static String m_strlongitude = "";
	public static String mUzipcode = "";

	private static LocationManager mManager = null;
	private static Context mContext = null;

	private static final LocationListener mListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			setLocation(location);
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
		public void onProviderEnabled(String provider) {
		}
		public void onProviderDisabled(String provider) {
		}
	};

	public static void GetDeviceLocation(Context context, boolean debug) {
		try {
			if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				return;
			mContext = context.getApplicationContext();
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					setLocation(location);
					break;
				}
			}
			GpsTraceStop();
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, mListener);
			mManager = manager;
		} catch (Exception e) {
			if (debug) Log.e("ADSDK", "GetDeviceLocation : " + e.toString());
		}
	}

	public static void GpsTraceStop() {
		if (mManager != null) {
			mManager.removeUpdates(mListener);
			mManager = null;
		}
	}

	private static void setLocation(Location location) {
		m_strlatitude = Double.toString(location.getLatitude());
		m_strlongitude = Double.toString(location.getLongitude());
		try {
			List<Address> list = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (list != null && list.size() > 0 && list.get(0).getPostalCode() != null)
				mUzipcode = list.get(0).getPostalCode();
		} catch (Exception e) {
		}
	}
}
