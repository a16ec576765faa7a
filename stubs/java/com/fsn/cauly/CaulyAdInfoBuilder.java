package com.fsn.cauly;

/**
 * Stand-in for Cauly's builder of full-screen ad settings.
 */
public class CaulyAdInfoBuilder
{
	private final String m_sAppCode;

	public CaulyAdInfoBuilder(String appCode)
	{
		m_sAppCode = appCode;
	}

	public CaulyAdInfo build()
	{
		return new CaulyAdInfo(m_sAppCode, 0, 0, 0, 0);
	}
}
