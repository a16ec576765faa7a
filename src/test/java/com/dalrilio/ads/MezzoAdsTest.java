package com.dalrilio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.lib.Launcher;
import org.cocos2dx.lib.NativeGame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.dalrilio.assist.G;
import com.dorretec.android.server.MezzoAdServer;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.view_new.InterstitialView_new;

import kr.lorderex.gostop_jackpot.AppStartActivity;

/** The Mezzo interstitial inside the full-screen ad (G.ShowADFront), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MezzoAdsTest
{
	AppStartActivity m_Activity;
	MezzoAdServer m_Server;

	@Before
	public void start() throws Exception
	{
		// The ad singleton outlives a test; this one starts from a new one.
		Field instance = Ads.class.getDeclaredField("m_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		m_Server = new MezzoAdServer();
		ShareUtil.Domain = m_Server.url();
		Ads.m_i메조미디어삽입광고사용 = 1;
		Ads.m_i메조미디어삽입광고빈도 = 0;
		m_Activity = Launcher.start();
		NativeGame.clear();
	}

	@After
	public void stop()
	{
		Ads.m_i메조미디어삽입광고사용 = 0;
		Ads.m_i메조미디어삽입광고빈도 = 1;
		m_Server.stop();
	}

	@Test
	public void mezzoInterstitialClosesOrFailsOverToCauly() throws Exception
	{
		// No ad for the app's codes: -700, and the Cauly ad is shown and closed instead.
		Launcher.play(() -> { G.LoadADFront(); G.ShowADFront(); });
		assertTrue(m_Server.requests().get(0).startsWith("/sdkinter.mezzo/100/200/interstitial?"));
		assertNull(shadowOf(m_Activity).getNextStartedActivity());
		assertEquals(List.of("nativeAdClosed()"), NativeGame.calls());

		NativeGame.clear();
		m_Server.serve(Ads.메조미디어2_미디어코드, Ads.메조미디어2_섹션코드);
		Launcher.play(() -> { G.LoadADFront(); G.ShowADFront(); });
		Intent shown = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(InterstitialView_new.class.getName(), shown.getComponent().getClassName());
		assertTrue(shown.getStringExtra("html").contains(m_Server.url() + "/ad/"));
		assertEquals(List.of(), NativeGame.calls());
		Launcher.play(() -> Robolectric.buildActivity(InterstitialView_new.class, shown).setup().get().finish());
		assertEquals(List.of("nativeAdClosed()"), NativeGame.calls());
	}
}
