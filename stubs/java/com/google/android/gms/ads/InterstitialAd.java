package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for AdMob's full-screen ad. A load succeeds when the ad unit id is set and fails
 * otherwise; a show of a loaded ad opens and then closes it. Callbacks come on the main thread.
 */
public class InterstitialAd
{
	private String m_sUnitId;
	private AdListener m_Listener;
	private boolean m_bLoaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String unitId)
	{
		m_sUnitId = unitId;
	}

	public void setAdListener(AdListener listener)
	{
		m_Listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		// An unset unit id fails the load here, where AdMob throws instead.
		final boolean loaded = !TextUtils.isEmpty(m_sUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				m_bLoaded = loaded;
				if (m_Listener == null) return;
				if (loaded) m_Listener.onAdLoaded();
				else m_Listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	/** Shows nothing unless an ad is loaded; each loaded ad shows once. */
	public void show()
	{
		if (!m_bLoaded) return;
		m_bLoaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (m_Listener != null) m_Listener.onAdOpened();
			}
		});
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (m_Listener != null) m_Listener.onAdClosed();
			}
		});
	}
}
