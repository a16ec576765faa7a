package com.dalrilio.ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Singleton that plays one rewarded video at a time: the paid Mezzo video first, in the
 * AdMezzoPlayer activity, and the basic AdColony or Unity Ads video when the Mezzo one cannot be
 * had. The result reaches m_VideoAdsListener.
 */
public class VideoAds {
	public static String		메조미디어1_미디어코드;
	public static String		메조미디어1_섹션코드;
	public static String		메조미디어1_슬롯코드;
	public static String		메조미디어2_퍼블리셔코드;
	public static String		메조미디어2_미디어코드;
	public static String		메조미디어2_섹션코드;

	public static String		애드콜로니_앱아이디;
	public static String[]		애드콜로니_존아이디 = new String[3];	// 1~3번 존
	public static String		유니티_게임아이디;
	public static String[]		유니티_존아이디 = new String[3];

	private static VideoAds		m_instance = null;

	public static VideoAds GetInstance() {
		if (m_instance == null) {
			m_instance = new VideoAds();
		}
		return m_instance;
	}

	private VideoAds() {
	}

	Activity					m_Activity = null;
	public VideoAdsListener		m_VideoAdsListener = null;
	int							m_iZone = 1;

	public void onCreate(Activity pActivity) {
		m_Activity = pActivity;
		// Zones 1 to 3 go in as three ids; an entry left null in the array reaches the network as
		// null.
		AdAdColony.GetInstance().onCreate(pActivity, 애드콜로니_앱아이디, 애드콜로니_존아이디[0], 애드콜로니_존아이디[1], 애드콜로니_존아이디[2]);
		AdUnity.GetInstance().onCreate(pActivity, 유니티_게임아이디, 유니티_존아이디[0], 유니티_존아이디[1], 유니티_존아이디[2]);
	}

	public void onPause() {
		AdAdColony.GetInstance().onPause();
	}

	public void onResume() {
		AdAdColony.GetInstance().onResume();
		AdUnity.GetInstance().onResume();
	}

	/**
	 * Returns false only when no video could start. The Mezzo video is tried while its media code
	 * is set; when it fails, AdMezzoPlayer turns to PlayBasic.
	 */
	public boolean Play(int zone, VideoAdsListener listener) {
		// Listener and zone live on the singleton, so a second Play before the first result
		// replaces both.
		m_VideoAdsListener = listener;
		m_iZone = zone;
		// A null or empty media code skips the Mezzo player and goes straight to the basic
		// networks.
		if (!TextUtils.isEmpty(메조미디어1_미디어코드)) {
			// m_Activity is set only by onCreate, which must run before the first Play.
			m_Activity.startActivity(new Intent(m_Activity, AdMezzoPlayer.class));
			return true;
		}
		return PlayBasic();
	}

	// 기본 광고 재생: AdColony, 안되면 Unity Ads. 둘 다 재생할 수 없으면 false
	public boolean PlayBasic() {
		if (AdAdColony.GetInstance().PlayAD(m_iZone)) {
			return true;
		}
		return AdUnity.GetInstance().PlayAD(m_iZone);
	}
}
