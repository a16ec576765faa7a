package com.vallenix.googleplayservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest
{
	@Test
	public void bannerMediumBannerAndInterstitial() throws Exception
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		// These statics must be set before onCreate. The asserts expect a scale of 2: 720 device
		// pixels over the 360 screen height.
		AdMob.LCD_WIDTH = 720; AdMob.LCD_HEIGHT = 1280; AdMob.SCREEN_WIDTH = 640; AdMob.SCREEN_HEIGHT = 360;
		AdMob.ADMOB_BANNER_ID = "banner"; AdMob.ADMOB_FULL_ID = "full";
		AdMob ad = AdMob.GetInstance();
		ad.onCreate(activity);

		ad.CreateBanner(Gravity.BOTTOM, false);
		// The banner is built from work posted to the UI thread. Idling the main looper runs that
		// work before the asserts read the views.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.m_AdViewLayout.getChildAt(0) instanceof AdView);
		// The loaded banner lays its faint background on its layout.
		assertEquals(Color.argb(1, 255, 255, 255), ((ColorDrawable)ad.m_AdViewLayout.getBackground()).getColor());
		ad.HideBanner();
		assertEquals(View.GONE, ad.m_AdViewLayout.getVisibility());
		ad.ShowBanner(Gravity.TOP);
		assertEquals(View.VISIBLE, ad.m_AdViewLayout.getVisibility());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ad.m_AdViewLayout.getGravity());

		// Screen y 90 of 360 is 180 of the 720 device pixels.
		ad.ShowMediumBanner(90);
		assertEquals(180, ad.m_AdViewMediumLayoutParams.topMargin);
		assertTrue(ad.m_AdViewMediumLayout.getChildAt(0) instanceof AdView);

		ad.ShowFullBanner();
		// The load completes only when the main looper runs, so right after the first show nothing
		// is loaded yet.
		assertFalse(ad.m_bLoad);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.m_bLoad);
		// With an interstitial loaded, this show opens it instead of loading.
		ad.ShowFullBanner();
		// Opened, then closed: closing starts the next load.
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(ad.m_bLoad);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.m_bLoad);

		// The game's thread asks for a destroy and then a show or hide, before the UI thread runs
		// the destroy: a show makes the view anew, a hide has nothing to hide.
		fromGame(() -> { ad.DestroyBanner(); ad.ShowBanner(Gravity.BOTTOM); });
		assertEquals(View.VISIBLE, ad.m_AdViewLayout.getVisibility());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ad.m_AdViewLayout.getGravity());
		fromGame(() -> { ad.DestroyBanner(); ad.HideBanner(); });
		fromGame(() -> { ad.DestroyMediumBanner(); ad.ShowMediumBanner(45); });
		assertEquals(90, ad.m_AdViewMediumLayoutParams.topMargin);
		fromGame(() -> { ad.DestroyMediumBanner(); ad.HideMediumBanner(); });
		// The show runs on the UI thread after the destroy and loads anew, so a loaded ad is
		// expected again.
		fromGame(() -> { ad.onDestroy(); ad.ShowFullBanner(); });
		assertTrue(ad.m_bLoad);

		// A destroy drops the loaded interstitial; the recreated activity's show loads anew, and
		// so does a show after a load that comes back after a destroy.
		ad.onDestroy();
		assertFalse(ad.m_bLoad);
		ad.onCreate(Robolectric.setupActivity(Activity.class));
		ad.ShowFullBanner();
		ad.onDestroy();
		shadowOf(Looper.getMainLooper()).idle();
		ad.ShowFullBanner();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.m_bLoad);
	}

	@Test
	public void admob2PreloadsTheMediumBannerHiddenAndNeedsAnActivity() throws Exception
	{
		// No onCreate has run yet, so there is no activity. Both calls must do nothing and leave
		// nothing loaded.
		AdMob2 ad = AdMob2.GetInstance();
		ad.ShowMediumBanner(10);
		ad.ShowFullBanner();
		assertFalse(ad.IsLoadFullBanner());

		Activity activity = Robolectric.setupActivity(Activity.class);
		// The device sides are swapped against the first test, but 720 over 360 is still 2, so y
		// 30 becomes 60.
		AdMob2.LCD_WIDTH = 1280; AdMob2.LCD_HEIGHT = 720; AdMob2.SCREEN_WIDTH = 640; AdMob2.SCREEN_HEIGHT = 360;
		AdMob2.ADMOB_MEDIUM_ID = "medium"; AdMob2.ADMOB_FULL_ID = "";
		ad.onCreate(activity);
		// The first show preloads the rectangle hidden. Only the next show makes it visible, at
		// its own y.
		ad.ShowMediumBanner(10);
		assertEquals(View.GONE, ad.m_AdViewMediumLayout.getVisibility());
		ad.ShowMediumBanner(30);
		assertEquals(View.VISIBLE, ad.m_AdViewMediumLayout.getVisibility());
		assertEquals(60, ad.m_AdViewMediumLayoutParams.topMargin);

		// An unset unit id fails to load, so nothing is ever shown.
		ad.ShowFullBanner();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ad.IsLoadFullBanner());

		// A show or hide that the UI thread runs after a destroy: a show makes the rectangle anew,
		// hidden as a first show does; a hide has nothing to hide.
		fromGame(() -> { ad.DestroyMediumBanner(); ad.ShowMediumBanner(30); });
		assertEquals(View.GONE, ad.m_AdViewMediumLayout.getVisibility());
		assertEquals(60, ad.m_AdViewMediumLayoutParams.topMargin);
		fromGame(() -> { ad.DestroyMediumBanner(); ad.HideMediumBanner(); });

		// A destroy drops the loaded interstitial, and a show that runs after it loads anew.
		AdMob2.ADMOB_FULL_ID = "full";
		// The id is set before this destroy, so the show after it can load.
		ad.onDestroy();
		ad.ShowFullBanner();
		shadowOf(Looper.getMainLooper()).idle();
		fromGame(() -> { ad.onDestroy(); ad.ShowFullBanner(); });
		assertTrue(ad.IsLoadFullBanner());
		ad.onDestroy();
		assertFalse(ad.IsLoadFullBanner());
	}

	/** Runs calls on a thread of the game's, then lets the UI thread run what they posted. */
	static void fromGame(Runnable calls) throws InterruptedException
	{
		Thread game = new Thread(calls);
		game.start();
		// The join makes sure every post is queued before idle runs them.
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
