package com.jirbo.adcolony;

/**
 * Stand-in for AdColony's ad: whether it was shown in full.
 */
public class AdColonyAd
{
	boolean m_bShown;

	public boolean shown()
	{
		return m_bShown;
	}
}
