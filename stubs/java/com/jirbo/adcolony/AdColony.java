package com.jirbo.adcolony;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdColony's SDK set-up: configuring with an app id makes the given zones' videos
 * available, and each availability listener hears of them on the main thread.
 */
public class AdColony
{
	static final List<String> s_Zones = new ArrayList<String>();

	/**
	 * The clientOptions and activity are ignored in this stub; AdColony reads both.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds)
	{
		s_Zones.clear();
		if (appId == null || appId.length() == 0) return;
		for (String zone : zoneIds)
			if (zone != null) s_Zones.add(zone);
	}

	public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener)
	{
		for (final String zone : s_Zones)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				public void run()
				{
					listener.onAdColonyAdAvailabilityChange(true, zone);
				}
			});
		}
	}

	public static void pause()
	{
	}

	public static void resume(Activity activity)
	{
	}
}
