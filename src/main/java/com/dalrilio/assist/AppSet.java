package com.dalrilio.assist;

import android.app.Activity;

import com.dalrilio.igaworks.LiveOps;

/**
 * The app's account settings: the LiveOps space whose popup is the notice.
 */
public final class AppSet
{
	private static AppSet m_instance = null;

	public static AppSet GetInstance()
	{
		if(m_instance == null)
		{
			m_instance = new AppSet();
		}
		return m_instance;
	}

	/**
	 * Null until onCreate runs, so a notice shown before then asks for a null space.
	 */
	private String m_s공지사항키 = null;

	// The notice space is named after the app's package.
	public void onCreate(Activity activity)
	{
		// For package a.b the key is "a.b.notice".
		m_s공지사항키 = activity.getPackageName() + ".notice";
	}

	public void fn_공지사항보기()
	{
		LiveOps.GetInstance().ShowNotiPopup(m_s공지사항키);
	}
}
