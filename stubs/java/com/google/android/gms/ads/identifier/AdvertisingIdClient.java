package com.google.android.gms.ads.identifier;

import java.io.IOException;
import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * Stand-in for Google Play services' advertising id lookup: the id is made once for the app and
 * kept in its preferences, so it stays the same from run to run.
 */
public class AdvertisingIdClient
{
	public static final class Info
	{
		private final String m_sId;

		Info(String id)
		{
			m_sId = id;
		}

		public String getId()
		{
			return m_sId;
		}
	}

	/**
	 * No main-thread check here; Play services throws when called on it.
	 */
	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException
	{
		SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
		synchronized (AdvertisingIdClient.class)
		{
			String id = prefs.getString("id", null);
			if (id == null)
			{
				id = UUID.randomUUID().toString();
				prefs.edit().putString("id", id).commit();
			}
			return new Info(id);
		}
	}
}
