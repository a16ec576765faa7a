package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check. The services are not rebuilt; the
 * stand-ins in stubs/ take their place on every device, so they are always available.
 */
public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		// Fixed: always SUCCESS, unlike Play services, which checks the device.
		return ConnectionResult.SUCCESS;
	}
}
