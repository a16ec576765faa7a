package com.dalrilio.assist;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalrilio.ads.Ads;
import com.dalrilio.ads.VideoAds;
import com.dalrilio.framework.AppManager;

/**
 * Settings of this build: its store, its version (read from the manifest), its store pages,
 * leaderboards and ad keys. The real keys of the app are not in this code; the ones below are
 * placeholders.
 */
public final class StoreBuildConfig
{
	/**
	 * The store this build is for. Only one flag is set; callers take the first one set, in the
	 * order TSTORE, OLLEH, LGUPLUS, GOOGLE.
	 */
	public static final class BUILD
	{
		public static final boolean TSTORE = false;
		public static final boolean OLLEH = false;
		public static final boolean LGUPLUS = false;
		public static final boolean GOOGLE = true;
	}

	// 0: 전체 순위, 1: 주간 순위
	private static final String[] LEADERBOARD_ID = { "leaderboard_total", "leaderboard_weekly" };

	/**
	 * GOOGLE is the fallback when no other flag is set, so it is never tested itself.
	 */
	public static String GetMarketCode()
	{
		if(BUILD.TSTORE) return "TSTORE";
		else if(BUILD.OLLEH) return "OLLEH";
		else if(BUILD.LGUPLUS) return "LGUPLUS";
		return "GOOGLE";
	}

	/**
	 * Needs AppManager's main context to be set before any version getter is called.
	 */
	private static PackageInfo GetPackageInfo()
	{
		Context context = AppManager.GetMainContext();
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// The running app always finds its own package.
			throw new IllegalStateException(e);
		}
	}

	public static String GetVersionCode()
	{
		// The integer as a decimal string, e.g. versionCode 37 gives "37".
		return String.valueOf(GetPackageInfo().versionCode);
	}

	public static String GetVersionString()
	{
		return GetPackageInfo().versionName;
	}

	public static String GetMarketUrl()
	{
		return "market://details?id=" + AppManager.GetMainContext().getPackageName();
	}

	public static String GetShareURL()
	{
		return "https://play.google.com/store/apps/details?id=" + AppManager.GetMainContext().getPackageName();
	}

	/**
	 * Returns null for an index with no leaderboard.
	 */
	public static String GetLeaderBoardID(int iIndex)
	{
		if(iIndex < 0 || iIndex >= LEADERBOARD_ID.length) return null;
		return LEADERBOARD_ID[iIndex];
	}

	/**
	 * Fills the keys and codes of Ads; the order and frequency settings keep the values Ads
	 * declares.
	 */
	public static void AdsSet()
	{
		Ads.애드몹_전면광고키 = "admob-interstitial";
		Ads.인모비_계정아이디 = "inmobi-account";
		// The InMobi key is a long, not a string.
		Ads.인모비_전면광고키 = 1000L;
		Ads.카울리_전면광고키 = "cauly-app";
		Ads.애드몹_테스트_디바이스 = "admob-test-device";

		// Ads and VideoAds each keep their own Mezzo codes; both get these media and publisher
		// codes, but different section and slot codes.
		Ads.메조미디어1_미디어코드 = "100";
		Ads.메조미디어1_섹션코드 = "200";
		Ads.메조미디어1_슬롯코드 = "300";
		Ads.메조미디어2_퍼블리셔코드 = "400";
		Ads.메조미디어2_미디어코드 = "500";
		Ads.메조미디어2_섹션코드 = "600";
	}

	public static void VideoAdsSet()
	{
		// Section and slot codes here differ from those of AdsSet, so the video requests use other
		// slots than the interstitial ones.
		VideoAds.메조미디어1_미디어코드 = "100";
		VideoAds.메조미디어1_섹션코드 = "201";
		VideoAds.메조미디어1_슬롯코드 = "301";
		VideoAds.메조미디어2_퍼블리셔코드 = "400";
		VideoAds.메조미디어2_미디어코드 = "500";
		VideoAds.메조미디어2_섹션코드 = "601";

		VideoAds.애드콜로니_앱아이디 = "adcolony-app";
		// Replaces the arrays VideoAds.onCreate reads, so this must run first; zone 3 stays null.
		VideoAds.애드콜로니_존아이디 = new String[] { "adcolony-zone1", "adcolony-zone2", null };
		VideoAds.유니티_게임아이디 = "unity-game";
		VideoAds.유니티_존아이디 = new String[] { "unity-zone1", "unity-zone2", null };
	}
}
