package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for AdMob's banner view: a plain view, which draws no ad. A load succeeds when the ad
 * unit id is set and fails otherwise; the listener hears of it on the main thread.
 */
public class AdView extends View
{
	private String m_sUnitId;
	private AdListener m_Listener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String unitId)
	{
		m_sUnitId = unitId;
	}

	public void setAdSize(AdSize size)
	{
	}

	public void setAdListener(AdListener listener)
	{
		m_Listener = listener;
	}

	/**
	 * AdMob throws on an unset size or unit id; this stub only fails the load.
	 */
	public void loadAd(AdRequest request)
	{
		final boolean loaded = !TextUtils.isEmpty(m_sUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (m_Listener == null) return;
				if (loaded) m_Listener.onAdLoaded();
				else m_Listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
		m_Listener = null;
	}
}
