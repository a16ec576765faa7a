package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: the result codes that the callers compare,
 * and the code a failed connection reports.
 */
public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SIGN_IN_FAILED = 17;

	private final int m_iErrorCode;

	public ConnectionResult(int errorCode)
	{
		m_iErrorCode = errorCode;
	}

	public int getErrorCode()
	{
		return m_iErrorCode;
	}
}
