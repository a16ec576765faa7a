/*
 * Supplies the device's Google advertising ID as a query-string fragment and caches it in a static
 * field and in the "ad_id" preference. Each lookup returns the cached value at once. When Play
 * Services is available, it also starts a background thread that refreshes both caches for later
 * calls.
 */
package com.dorretec.android.share;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dorretec.android.util.MezzoPreferences;

import java.io.IOException;

public class ShareUtilData {
	public static String Domain = "http://ads.example";
	public static String SDK_VERSION="3.1";
	
	
	public static String advertise_ID = "";
	public static String MEDIA_TYPE = "";
	public static MezzoPreferences preference = null;
	/**
	 * Returns whatever is cached at call time, so on first use with nothing stored the result is
	 * "" even though the thread may fill it in moments later. Each call replaces the shared
	 * preference object.
	 */
	public static String getgoogleAdvertiseID(final Context ctx){
		preference = new MezzoPreferences(ctx);
		if(preference != null){
			if(preference.exist("ad_id")){
				advertise_ID = preference.getString("ad_id");
			}
			int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx);
			if(result==ConnectionResult.SUCCESS){
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
							if(adInfo != null){
								String ad_id = adInfo.getId();
								if(preference!= null){
									preference.setString("ad_id", ad_id);
								}
								// Only later calls see this value, because the calling method has
								// already returned.
								advertise_ID = ad_id;
							}
						} catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
						} 
					}
				}).start();
			}
		}
		return advertise_ID;
	}
	/**
	 * The "&m_id=" form is meant to follow other parameters, while the two "d_adid=" forms carry
	 * no leading separator.
	 */
	public static String getGoogleAdvertiseIDParameter(Context ctx){
		String param = "&m_id="; 
		return param+getgoogleAdvertiseID(ctx);
	}
	public static String getGoogleAdvertiseIDParameter2(Context ctx){
		String param = "d_adid="; 
		return param+getgoogleAdvertiseID(ctx);
	}
	
	public static String getGoogleAdvertiseID(Context ctx){
		String param = "d_adid="; 
		return param+getgoogleAdvertiseID(ctx);
	}
	
}
