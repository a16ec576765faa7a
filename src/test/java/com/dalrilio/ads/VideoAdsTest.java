/*
 * Robolectric tests of the rewarded video path, from G.ShowVideoAD through VideoAds to the Mezzo
 * player or the AdColony and Unity Ads fallbacks. Each test points ShareUtil.Domain at a new local
 * MezzoAdServer. play returns the game calls joined by spaces, so each outcome reads as one string
 * such as nativeVideoADResult(0).
 */
package com.dalrilio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2dx.lib.Launcher;
import org.cocos2dx.lib.NativeGame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.dalrilio.assist.G;
import com.dorretec.android.server.MezzoAdServer;
import com.dorretec.android.share.ShareUtil;

import kr.lorderex.gostop_jackpot.AppStartActivity;

/** The video ad job (G.ShowVideoAD) and the fallbacks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest
{
	AppStartActivity m_Activity;
	MezzoAdServer m_Server;

	@Before
	public void start() throws Exception
	{
		NativeGame.clear();
		m_Activity = Launcher.start();
		m_Server = new MezzoAdServer();
		ShareUtil.Domain = m_Server.url();
	}

	@After
	public void stop()
	{
		m_Server.stop();
	}

	/** Plays the video as the game asks, running the Mezzo player activity when it is started. */
	String play(int iType) throws Exception
	{
		NativeGame.clear();
		Launcher.play(() -> G.ShowVideoAD(iType));
		// VideoAds.Play starts AdMezzoPlayer only while the Mezzo media code is set; otherwise no
		// activity starts and the basic ad has already answered.
		final Intent player = shadowOf(m_Activity).getNextStartedActivity();
		if (player != null)
		{
			assertEquals(AdMezzoPlayer.class.getName(), player.getComponent().getClassName());
			// Lets the built player run for Launcher.PLAY_TIME, so the video can reach its end or
			// its error before the calls are read.
			Launcher.call(() -> Robolectric.buildActivity(AdMezzoPlayer.class, player).setup(), Launcher.PLAY_TIME);
		}
		return String.join(" ", NativeGame.calls());
	}

	@Test
	public void mezzoVideoIsWatched() throws Exception
	{
		m_Server.serve(VideoAds.메조미디어1_미디어코드, VideoAds.메조미디어1_섹션코드, VideoAds.메조미디어2_미디어코드, VideoAds.메조미디어2_섹션코드);
		assertEquals("nativeVideoADResult(0)", play(0));
		assertTrue(m_Server.requests().contains("/track/complete/1"));
	}

	@Test
	public void basicVideoWithRewardNotice() throws Exception
	{
		// A null media code makes VideoAds.Play skip the Mezzo player and go straight to
		// PlayBasic.
		VideoAds.메조미디어1_미디어코드 = null;
		assertEquals("nativeVideoADResult(0)", play(1));
		assertEquals("광고 시청 완료시100만냥이 무료로 충전됩니다.", ShadowToast.getTextOfLatestToast());
		// Without AdColony ads, Unity Ads plays.
		AdAdColony.GetInstance().onCreate(m_Activity, "", "zone", null, null);
		assertEquals("nativeVideoADResult(0)", play(1));
	}

	@Test
	public void mezzoErrorFallsBackToBasicThenFails() throws Exception
	{
		// The server has no ad for the codes: the player's error code turns to the basic ad.
		assertEquals("nativeVideoADResult(0)", play(2));
		VideoAds.애드콜로니_앱아이디 = "";
		VideoAds.유니티_게임아이디 = "";
		// onCreate registers both SDKs again with the ids now empty, and the next result shows
		// that neither basic ad plays.
		VideoAds.GetInstance().onCreate(m_Activity);
		assertEquals("nativeVideoADResult(1)", play(2));
		VideoAds.메조미디어1_미디어코드 = "";
		// An empty code also skips Mezzo; with both basic ads unavailable, type 0 hears 10 where
		// type 2 heard 1.
		assertEquals("nativeVideoADResult(10)", play(0));
	}
}
