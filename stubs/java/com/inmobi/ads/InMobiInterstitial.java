package com.inmobi.ads;

import java.util.Map;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

/**
 * Stand-in for InMobi's full-screen ad. A load succeeds when the placement id is above 0 and the
 * SDK was initialised with an account id, and fails otherwise; a show of a loaded ad is displayed
 * and then dismissed. Callbacks come on the main thread.
 */
public class InMobiInterstitial
{
	public interface InterstitialAdListener
	{
		void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> rewards);

		void onAdDisplayed(InMobiInterstitial interstitial);

		void onAdDismissed(InMobiInterstitial interstitial);

		void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params);

		void onAdLoadSucceeded(InMobiInterstitial interstitial);

		void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status);

		void onUserLeftApplication(InMobiInterstitial interstitial);
	}

	private final long m_lPlacementId;
	private final InterstitialAdListener m_Listener;
	private boolean m_bLoaded;

	public InMobiInterstitial(Activity activity, long placementId, InterstitialAdListener listener)
	{
		m_lPlacementId = placementId;
		m_Listener = listener;
	}

	public void load()
	{
		final String error = !InMobiSdk.isInitialised() ? "SDK not initialised with an account id" : m_lPlacementId <= 0 ? "invalid placement id" : null;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				m_bLoaded = error == null;
				if (error == null) m_Listener.onAdLoadSucceeded(InMobiInterstitial.this);
				else m_Listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(error));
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
				m_Listener.onAdDisplayed(InMobiInterstitial.this);
			}
		});
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				m_Listener.onAdDismissed(InMobiInterstitial.this);
			}
		});
	}
}
