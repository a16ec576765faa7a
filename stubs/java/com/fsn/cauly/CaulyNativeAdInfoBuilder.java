package com.fsn.cauly;

/**
 * Stand-in for Cauly's builder of native ad settings: the app code, the layout to inflate and the
 * ids of its icon, title and subtitle views.
 */
public class CaulyNativeAdInfoBuilder
{
	private final String m_sAppCode;
	private int m_iLayoutId;
	private int m_iIconId;
	private int m_iTitleId;
	private int m_iSubtitleId;

	public CaulyNativeAdInfoBuilder(String appCode)
	{
		m_sAppCode = appCode;
	}

	public CaulyNativeAdInfoBuilder layoutID(int id)
	{
		m_iLayoutId = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder iconImageID(int id)
	{
		m_iIconId = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder titleID(int id)
	{
		m_iTitleId = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder subtitleID(int id)
	{
		m_iSubtitleId = id;
		return this;
	}

	public CaulyAdInfo build()
	{
		return new CaulyAdInfo(m_sAppCode, m_iLayoutId, m_iIconId, m_iTitleId, m_iSubtitleId);
	}
}
