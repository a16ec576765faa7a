package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdColony's video ad. It is ready only for a zone that was configured (without a
 * zone, the first one); a show plays it in full: started, then the attempt finished and shown.
 * Callbacks come on the main thread.
 */
public class AdColonyVideoAd extends AdColonyAd
{
	private final String m_sZone;
	private AdColonyAdListener m_Listener;

	public AdColonyVideoAd()
	{
		this(AdColony.s_Zones.isEmpty() ? null : AdColony.s_Zones.get(0));
	}

	public AdColonyVideoAd(String zone)
	{
		m_sZone = zone;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener)
	{
		m_Listener = listener;
		return this;
	}

	public boolean isReady()
	{
		return m_sZone != null && AdColony.s_Zones.contains(m_sZone);
	}

	public void show()
	{
		if (!isReady()) return;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable()
		{
			public void run()
			{
				if (m_Listener != null) m_Listener.onAdColonyAdStarted(AdColonyVideoAd.this);
			}
		});
		handler.post(new Runnable()
		{
			public void run()
			{
				m_bShown = true;
				if (m_Listener != null) m_Listener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
			}
		});
	}
}
