package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status: the status code of a call (0 is success).
 */
public class Status
{
	private final int m_iStatusCode;

	public Status(int statusCode)
	{
		m_iStatusCode = statusCode;
	}

	public int getStatusCode()
	{
		return m_iStatusCode;
	}
}
