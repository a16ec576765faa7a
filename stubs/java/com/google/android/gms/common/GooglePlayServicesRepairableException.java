package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception: the services need an update or to be enabled.
 */
public class GooglePlayServicesRepairableException extends Exception
{
	public GooglePlayServicesRepairableException(int errorCode, String msg)
	{
		super(msg + " (" + errorCode + ")");
	}
}
