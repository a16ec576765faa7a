package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Unity Ads. Initialising with a game id that is set makes ads available (the fetch
 * completes; otherwise it fails); a show plays the video of the zone set in full: shown, started,
 * completed not skipped, hidden. Callbacks come on the main thread.
 */
public class UnityAds
{
	private static IUnityAdsListener s_Listener;
	private static boolean s_bReady;
	private static String s_sZone;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener)
	{
		s_Listener = listener;
		s_bReady = gameId != null && gameId.length() > 0;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (s_bReady) s_Listener.onFetchCompleted();
				else s_Listener.onFetchFailed();
			}
		});
	}

	public static void setDebugMode(boolean debug)
	{
	}

	/**
	 * Test mode is ignored in this stub, unlike Unity Ads, which then serves test ads.
	 */
	public static void setTestMode(boolean test)
	{
	}

	public static void changeActivity(Activity activity)
	{
	}

	public static void setZone(String zone)
	{
		s_sZone = zone;
	}

	public static boolean canShow()
	{
		return s_bReady;
	}

	public static boolean canShowAds()
	{
		return s_bReady;
	}

	public static boolean show()
	{
		if (!s_bReady) return false;
		final String zone = s_sZone;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				s_Listener.onShow();
				s_Listener.onVideoStarted();
				s_Listener.onVideoCompleted(zone, false);
				s_Listener.onHide();
			}
		});
		return true;
	}
}
