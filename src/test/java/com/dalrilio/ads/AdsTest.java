/*
 * Robolectric tests of the full-screen ad flow reached through G, of the exit popup and of the
 * Cauly custom event used by mediation. Each test clears the Ads singleton by reflection, starts
 * the app through Launcher and reads the calls made into the game from NativeGame. Several tests
 * change static fields of Ads and put them back in finally blocks, because those statics outlive a
 * test and later tests count on their defaults.
 */
package com.dalrilio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.lib.Launcher;
import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dalrilio.assist.G;
import com.dorretec.android.server.MezzoAdServer;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.view_new.InterstitialView_new;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import kr.lorderex.gostop_jackpot.AppStartActivity;
import kr.lorderex.gostop_jackpot.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	AppStartActivity m_Activity;

	@Before
	public void start() throws Exception
	{
		// The ad singleton outlives a test; each test starts from a new one.
		Field instance = Ads.class.getDeclaredField("m_instance");
		instance.setAccessible(true);
		// A null target is how a static field is set through reflection; this clears m_instance.
		instance.set(null, null);
		m_Activity = Launcher.start();
		// Cleared after the launch, so calls made while the app starts are not counted.
		NativeGame.clear();
	}

	@Test
	public void fullScreenAdLoadsShowsAndCloses() throws Exception
	{
		Launcher.play(() -> G.LoadADFront());
		assertTrue(G.isADFront());
		Launcher.play(() -> G.ShowADFront());
		assertEquals(List.of("nativeAdClosed()"), NativeGame.calls());
		assertFalse(G.isADFront());
	}

	@Test
	public void fallbackOrderAndNothingToShow() throws Exception
	{
		// With the Cauly and AdMob keys empty, the next assertion expects the Inmobi load alone to
		// succeed.
		Ads.카울리_전면광고키 = "";
		Ads.애드몹_전면광고키 = "";
		Launcher.play(() -> G.LoadADFront());
		Ads ads = Ads.GetInstance();
		assertTrue(ads.m_b인모비_광고로드 && !ads.m_b카울리_광고로드 && !ads.m_b애드몹_광고로드);
		Launcher.play(() -> G.ShowADFront());
		assertEquals(List.of("nativeAdClosed()"), NativeGame.calls());

		// All three fail: nothing is loaded, and a show still closes at once.
		Ads.인모비_전면광고키 = 0;
		// Clears the Inmobi object as well as its key before loading again.
		ads.m_Inmobi = null;
		Launcher.play(() -> G.LoadADFront());
		assertFalse(G.isADFront());
		Launcher.play(() -> G.ShowADFront());
		// The count grows to 2: the show still reports one nativeAdClosed() even though nothing
		// loaded.
		assertEquals(2, NativeGame.calls().size());

		// Ads disabled: nothing is tried, and a show closes at once.
		Ads.m_i카울리순번 = Ads.m_i애드몹순번 = Ads.m_i인모비순번 = 0;
		try
		{
			Ads.카울리_전면광고키 = "cauly-app";
			ads.m_Cauly = null;
			Launcher.play(() -> G.LoadADFront());
			assertFalse(G.isADFront());
			Launcher.play(() -> G.ShowADFront());
			assertEquals(3, NativeGame.calls().size());
		}
		finally
		{
			// Restores these three fields to 1, 2 and 3 for the other tests, even when an
			// assertion above fails.
			Ads.m_i카울리순번 = 1; Ads.m_i애드몹순번 = 2; Ads.m_i인모비순번 = 3;
		}
	}

	@Test
	public void mezzoInsertionTakenExactlyWhenItsCountEqualsItsFrequency() throws Exception
	{
		MezzoAdServer server = new MezzoAdServer();
		server.serve(Ads.메조미디어2_미디어코드, Ads.메조미디어2_섹션코드);
		String domain = ShareUtil.Domain;
		ShareUtil.Domain = server.url();
		Ads.m_i메조미디어삽입광고사용 = 1;
		// With frequency 2, loads at counts 0 and 1 are expected to go to Cauly and the third
		// load, at count 2, to Mezzo.
		Ads.m_i메조미디어삽입광고빈도 = 2;
		Ads ads = Ads.GetInstance();
		try
		{
			// Counts 0 and 1: the other networks.
			for (int shown = 0; shown < 2; shown++)
			{
				Launcher.play(() -> G.LoadADFront());
				assertTrue(ads.m_b카울리_광고로드 && !ads.m_b메조미_광고로드);
				Launcher.play(() -> G.ShowADFront());
			}
			Launcher.play(() -> G.LoadADFront());
			assertTrue(ads.m_b메조미_광고로드 && !ads.m_b카울리_광고로드);
			Launcher.play(() -> G.ShowADFront());
			// The first request the server saw must be to the interstitial path; the message
			// argument prints that request when it is not.
			assertTrue(server.requests().get(0), server.requests().get(0).startsWith("/sdkinter.mezzo"));

			// Past the frequency it is not taken again.
			ads.m_i메조카운트 = 3;
			Launcher.play(() -> G.LoadADFront());
			assertTrue(ads.m_b카울리_광고로드 && !ads.m_b메조미_광고로드);
		}
		finally
		{
			server.stop();
			ShareUtil.Domain = domain;
			Ads.m_i메조미디어삽입광고사용 = 0;
			Ads.m_i메조미디어삽입광고빈도 = 1;
		}
	}

	@Test
	public void mezzoInterstitialClosesOrFailsOverToCauly() throws Exception
	{
		MezzoAdServer server = new MezzoAdServer();
		ShareUtil.Domain = server.url();
		Ads.m_i메조미디어삽입광고사용 = 1;
		// Frequency 0 lets the very first load try Mezzo, as the request checked below shows.
		Ads.m_i메조미디어삽입광고빈도 = 0;
		try
		{
			// No ad for the app's codes: -700, and the Cauly ad is shown and closed instead.
			Launcher.play(() -> { G.LoadADFront(); G.ShowADFront(); });
			// No serve() call has been made yet, so the server has no ad for 100/200, the codes
			// StoreBuildConfig.AdsSet gives Ads.
			assertTrue(server.requests().get(0).startsWith("/sdkinter.mezzo/100/200/interstitial?"));
			// No activity starts for the failed Mezzo ad; the close reported next comes from the
			// Cauly ad.
			assertNull(shadowOf(m_Activity).getNextStartedActivity());
			assertEquals(List.of("nativeAdClosed()"), NativeGame.calls());

			// With auto-load on, the closed Cauly ad loads the next; a Cauly ad that fails to come
			// closes too.
			Ads.m_b광고자동로드 = true;
			Launcher.play(() -> { G.LoadADFront(); G.ShowADFront(); });
			assertTrue(G.isADFront());
			Ads.카울리_전면광고키 = "";
			Launcher.play(() -> G.ShowADFront());
			// Three closes in all: the first show's, the one right after auto-load is turned on,
			// and the one whose Cauly request fails with the key emptied.
			assertEquals(List.of("nativeAdClosed()", "nativeAdClosed()", "nativeAdClosed()"), NativeGame.calls());
			Ads.m_b광고자동로드 = false;
			Ads.카울리_전면광고키 = "cauly-app";

			// Cleared so the following assertions count only what the served Mezzo interstitial
			// reports.
			NativeGame.clear();
			server.serve(Ads.메조미디어2_미디어코드, Ads.메조미디어2_섹션코드);
			Launcher.play(() -> { G.LoadADFront(); G.ShowADFront(); });
			Intent shown = shadowOf(m_Activity).getNextStartedActivity();
			assertEquals(InterstitialView_new.class.getName(), shown.getComponent().getClassName());
			assertTrue(shown.getStringExtra("html").contains(server.url() + "/ad/"));
			// Nothing reaches the game while the InterstitialView_new screen is up; the close is
			// reported only once that activity finishes.
			assertEquals(List.of(), NativeGame.calls());
			// Builds the started activity from its intent and finishes it, as a user closing it
			// would.
			Launcher.play(() -> Robolectric.buildActivity(InterstitialView_new.class, shown).setup().get().finish());
			assertEquals(List.of("nativeAdClosed()"), NativeGame.calls());
		}
		finally
		{
			server.stop();
			Ads.m_b광고자동로드 = false;
			Ads.m_i메조미디어삽입광고사용 = 0;
			Ads.m_i메조미디어삽입광고빈도 = 1;
		}
	}

	@Test
	public void exitPopupWithItsNativeAdAndItsTwoButtons() throws Exception
	{
		Launcher.play(() -> G.CallExitPopup(0));
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertEquals("정말 종료하시겠습니까?", shadowOf(dialog).getTitle());
		TextView subtitle = (TextView)dialog.findViewById(R.id.subtitle);
		// The native ad in the dialog carries the Cauly key as its subtitle text.
		assertEquals("cauly-app", subtitle.getText().toString());
		// The ad stands in the 95 dp holder made for it.
		View holder = (View)subtitle.getParent().getParent().getParent();
		// Compared through dpToPx, so the check holds at whatever density Robolectric runs with.
		assertEquals(Ads.GetInstance().dpToPx(95), holder.getLayoutParams().height);
		Launcher.play(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());

		Launcher.play(() -> G.CallExitPopup(1));
		AlertDialog other = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertEquals("게임을 중단하시겠습니까?", shadowOf(other).getTitle());
		assertEquals("나가기", other.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		Launcher.play(() -> other.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
		// Positive on popup 0 is expected to report 0 and negative on popup 1 to report 1, in
		// click order.
		assertEquals(List.of("nativeExitPopResult(0)", "nativeExitPopResult(1)"), NativeGame.calls());
	}

	@Test
	public void customEventServesCaulyToMediation() throws Exception
	{
		final List<String> events = new ArrayList<String>();
		CustomEventInterstitialListener mediation = new CustomEventInterstitialListener()
		{
			public void onAdLoaded() { events.add("loaded"); }
			public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
			public void onAdOpened() { events.add("opened"); }
			public void onAdClosed() { events.add("closed"); }
		};
		final CustomEventCaulyInterstitial event = new CustomEventCaulyInterstitial();
		Launcher.play(() -> event.requestInterstitialAd(m_Activity, mediation, null, null, null));
		Launcher.play(() -> event.showInterstitial());
		// The empty key makes the second request fail, and mediation hears it as error 3.
		CustomEventCaulyInterstitial.CAULY_KEY = "";
		Launcher.play(() -> event.requestInterstitialAd(m_Activity, mediation, null, null, null));
		// A request, a show and a close give loaded, opened and closed; the failed request adds
		// failed 3.
		assertEquals(List.of("loaded", "opened", "closed", "failed 3"), events);
	}
}
