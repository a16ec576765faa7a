package com.fsn.cauly;

/**
 * Stand-in for Cauly's ad settings: the app code and, for a native ad, the layout and the ids of
 * the views it fills.
 */
public class CaulyAdInfo
{
	final String m_sAppCode;
	final int m_iLayoutId;
	final int m_iIconId;
	final int m_iTitleId;
	final int m_iSubtitleId;

	CaulyAdInfo(String appCode, int layoutId, int iconId, int titleId, int subtitleId)
	{
		m_sAppCode = appCode;
		m_iLayoutId = layoutId;
		m_iIconId = iconId;
		m_iTitleId = titleId;
		m_iSubtitleId = subtitleId;
	}

	/** A request is served only when the app code is set. */
	boolean isSet()
	{
		return m_sAppCode != null && m_sAppCode.length() > 0;
	}
}
