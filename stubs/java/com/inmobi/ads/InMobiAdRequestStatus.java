package com.inmobi.ads;

/**
 * Stand-in for InMobi's request status: why a load failed.
 */
public class InMobiAdRequestStatus
{
	private final String m_sMessage;

	InMobiAdRequestStatus(String message)
	{
		m_sMessage = message;
	}

	public String getMessage()
	{
		return m_sMessage;
	}
}
