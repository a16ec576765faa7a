package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Cauly's full-screen ad. A request is served when the app code is set and fails
 * otherwise; a show of a served ad closes it again. Callbacks come on the main thread.
 */
public class CaulyInterstitialAd
{
	/** The code a request fails with when the app code is not set. */
	static final int ERROR_NO_APP_CODE = 400;

	private CaulyAdInfo m_Info;
	private CaulyInterstitialAdListener m_Listener;
	private boolean m_bReceived;

	public void setAdInfo(CaulyAdInfo info)
	{
		m_Info = info;
	}

	public void setInterstialAdListener(CaulyInterstitialAdListener listener)
	{
		m_Listener = listener;
	}

	public void requestInterstitialAd(Activity activity)
	{
		final boolean served = m_Info != null && m_Info.isSet();
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				m_bReceived = served;
				if (m_Listener == null) return;
				if (served) m_Listener.onReceiveInterstitialAd(CaulyInterstitialAd.this, true);
				else m_Listener.onFailedToReceiveInterstitialAd(CaulyInterstitialAd.this, ERROR_NO_APP_CODE, "app code not set");
			}
		});
	}

	/** Shows nothing unless an ad was received; each ad shows once. */
	public void show()
	{
		if (!m_bReceived) return;
		m_bReceived = false;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (m_Listener != null) m_Listener.onClosedInterstitialAd(CaulyInterstitialAd.this);
			}
		});
	}
}
