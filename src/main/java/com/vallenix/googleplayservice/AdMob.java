/*
 * Places AdMob ads over a single Activity: a top or bottom banner inside a full-screen
 * LinearLayout, a medium rectangle at a scaled vertical offset inside a full-screen
 * RelativeLayout, and an interstitial that reloads itself after each close. Callers share one
 * instance from GetInstance. onCreate must run before any other method that touches views, and the
 * static size and unit-id fields must be set before that, because every later method reads
 * m_Activity or those fields. Public calls may come from any thread; view work is posted with
 * runOnUiThread and checks the fields again there. Once SetRemove(true) has run, the create, show,
 * hide, load, pause and resume calls do nothing.
 */
package com.vallenix.googleplayservice;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMob {

	/**
	 * The single shared instance, made on the first GetInstance call and then returned to every
	 * later caller.
	 */
	private static AdMob m_instance = null;
	
	public static AdMob GetInstance()
	{
		if (m_instance == null)
			m_instance = new AdMob();
		return m_instance;
	}
	
	Activity m_Activity = null;
	AdView m_AdBanner = null;
	/**
	 * Full-screen wrapper added to the activity's content view; its gravity decides where the
	 * banner sits and its visibility shows or hides it.
	 */
	LinearLayout m_AdViewLayout = null;
	AdView m_AdMediumBanner = null;
	RelativeLayout m_AdViewMediumLayout = null;
	/**
	 * Kept so ShowMediumBanner can move the rectangle by changing topMargin without rebuilding or
	 * reloading it.
	 */
	RelativeLayout.LayoutParams m_AdViewMediumLayoutParams = null;
	InterstitialAd m_AdFullBanner = null;
	
	/**
	 * Set by SetRemove(true); nothing in this class sets it back to false.
	 */
	boolean m_bAdRemove = false;
	/**
	 * True only after the interstitial listener's onAdLoaded; LoadFullBanner and onDestroy clear
	 * it, and ShowFullBanner reads it to choose between showing and loading.
	 */
	boolean m_bLoad = false;
	
	/**
	 * Callers must set the LCD and SCREEN pairs before onCreate; SCREEN is the space callers give
	 * positions in, and LCD is the pixel space that convertX and convertY scale them into.
	 */
	public static float LCD_WIDTH = 0;
	public static float LCD_HEIGHT = 0;
	public static float SCREEN_WIDTH = 0;
	public static float SCREEN_HEIGHT = 0;
	
	/**
	 * Read each time an AdView is built, by both the banner and the medium rectangle.
	 */
	public static String ADMOB_BANNER_ID;
	public static String ADMOB_FULL_ID;
	
	/**
	 * Keeps the activity and reorders the LCD pair so its longer side follows the longer SCREEN
	 * side. For example, LCD 720 by 1280 with SCREEN 1280 by 720 becomes LCD_WIDTH 1280 and
	 * LCD_HEIGHT 720; with SCREEN 720 by 1280 it stays as it is.
	 */
	public void onCreate(Activity activity)
	{
		m_Activity = activity;
		
		float x = LCD_WIDTH;
		float y = LCD_HEIGHT;
		if (SCREEN_WIDTH > SCREEN_HEIGHT)
		{
			if (x > y)
			{
				LCD_WIDTH = x;
				LCD_HEIGHT = y;
			}
			else
			{
				LCD_WIDTH = y;
				LCD_HEIGHT = x;
			}
		}
		else
		{
			if (y > x)
			{
				LCD_WIDTH = x;
				LCD_HEIGHT = y;
			}
			else
			{
				LCD_WIDTH = y;
				LCD_HEIGHT = x;
			}
		}
	}
	
	/**
	 * Only true has an effect: it tears down every ad view if onCreate has run, and false is
	 * ignored rather than turning ads back on.
	 */
	public void SetRemove(boolean value)
	{
		if ( value == true )
		{
			m_bAdRemove = true;
			if (m_Activity != null)
				onDestroy();
		}
	}
	
	/**
	 * The teardown is posted, so the fields are cleared after this returns, and m_Activity must
	 * already be set; the interstitial is only dropped, while both AdViews are destroyed.
	 */
	public void onDestroy()
	{		
		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if ( m_AdFullBanner != null )
					m_AdFullBanner = null;
				m_bLoad = false;
				
				if ( m_AdViewMediumLayout != null )
					m_AdViewMediumLayout.removeAllViews();
				m_AdViewMediumLayout = null;
				if ( m_AdViewMediumLayoutParams != null )
					m_AdViewMediumLayoutParams = null;
				if ( m_AdMediumBanner != null )
					m_AdMediumBanner.destroy();
				m_AdMediumBanner = null;
				
				if ( m_AdViewLayout != null )
					m_AdViewLayout = null;
				if ( m_AdBanner != null )
					m_AdBanner.destroy();
				m_AdBanner = null;
			}
		});
	}
	
	public void onPause()
	{
		if ( m_bAdRemove == false )
		{
			if ( m_AdBanner != null )
				m_AdBanner.pause();
			if ( m_AdMediumBanner != null )
				m_AdMediumBanner.pause();
		}
	}
	
	public void onResume()
	{
		if ( m_bAdRemove == false )
		{
			if ( m_AdBanner != null )
				m_AdBanner.resume();
			if ( m_AdMediumBanner != null )
				m_AdMediumBanner.resume();
		}
	}
	
	/**
	 * Builds a fresh request on each call, registering the emulator as a test device so it is
	 * served test ads.
	 */
	public AdRequest GetAdRequest()
	{
		AdRequest request = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		return request;
	}
	
	/**
	 * Replaces any existing banner and starts a new load. pos is ORed with CENTER_HORIZONTAL to
	 * give the wrapper's gravity, so Gravity.BOTTOM puts the banner at the bottom centre. When
	 * hide is true, the banner still loads but its wrapper is set GONE straight away, because
	 * HideBanner, called here on the UI thread, runs its code at once.
	 */
	public void CreateBanner(final int pos, final boolean hide)
	{
		if ( m_bAdRemove == false )
		{
			m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{				
				// 기존 광고 바 제거
				if ( m_AdBanner != null )
					m_AdBanner.destroy();
				// The previous layout is taken off the content view, so the full-screen layers
				// do not pile up.
				m_AdBanner = null;
				if ( m_AdViewLayout != null )
					((ViewGroup)m_AdViewLayout.getParent()).removeView(m_AdViewLayout);
				m_AdViewLayout = null;
				
				m_AdBanner = new AdView(m_Activity);
				m_AdBanner.setAdUnitId(ADMOB_BANNER_ID);
				m_AdBanner.setAdSize(AdSize.BANNER);
				m_AdBanner.setAdListener(new AdListener()
				{
					// On each successful load, the wrapper gets an almost transparent white
					// background (alpha 1 out of 255).
					@Override public void onAdLoaded() {
						super.onAdLoaded();
						((View)m_AdBanner.getParent()).setBackgroundColor(Color.argb(1, 255, 255, 255));
					}
				});
				
				m_AdViewLayout = new LinearLayout(m_Activity);
				m_AdViewLayout.setGravity(pos | Gravity.CENTER_HORIZONTAL);
				m_AdViewLayout.addView(m_AdBanner);
				// The FILL_PARENT size makes the wrapper cover the whole content area, so the
				// gravity set above can place the banner along any edge.
				m_Activity.addContentView(m_AdViewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				
				// Admob
				m_AdBanner.loadAd(GetAdRequest());
				// 광고  보여야 되는지 판단
				if ( hide == true )
					HideBanner();
			}});
		}
	}
	
	/**
	 * Runs even after SetRemove; both fields end null, so a later ShowBanner goes through
	 * CreateBanner again.
	 */
	public void DestroyBanner()
	{
		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if ( m_AdBanner != null )
					m_AdBanner.destroy();
				m_AdBanner = null;
				
				if ( m_AdViewLayout != null )
					((ViewGroup)m_AdViewLayout.getParent()).removeView(m_AdViewLayout);
				m_AdViewLayout = null;
			}
		});
	}
	
	public void ShowBanner(final int pos)
	{
		if ( m_bAdRemove == false )
		{
			// Checked on the caller thread while the UI-thread runnable from DestroyBanner may
			// null it later, so the posted code checks it again.
			if ( m_AdViewLayout == null )
			{
				CreateBanner(pos, false);
				return;
			}
			
			if ( m_AdViewLayout != null )
			{
				m_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						if ( m_AdViewLayout == null )
						{
							// Already on the UI thread here, so CreateBanner's posted runnable
							// runs immediately.
							CreateBanner(pos, false);
							return;
						}
						// Moves an existing banner instead of rebuilding it, so no new ad request
						// is made.
						m_AdViewLayout.setGravity(pos | Gravity.CENTER_HORIZONTAL);
						((View)m_AdBanner.getParent()).setBackgroundColor(Color.argb(1, 255, 255, 255));
						m_AdViewLayout.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}
	
	/**
	 * GONE keeps the loaded banner for a later ShowBanner; nothing is posted when no wrapper
	 * exists yet.
	 */
	public void HideBanner()
	{
		if ( m_bAdRemove == false )
		{
			if ( m_AdViewLayout != null )
			{
				m_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						if ( m_AdViewLayout != null )
							m_AdViewLayout.setVisibility(View.GONE);
					}
				});
			}
		}
	}
	
	/**
	 * Rebuilds the rectangle, aligned to the top and centred, with y scaled by convertY into the
	 * top margin. For example, y 100 with SCREEN_HEIGHT 720 and LCD_HEIGHT 1080 gives a margin of
	 * 150. The new rectangle is left visible.
	 */
	public void CreateMediumBanner(final int y)
	{
		if ( m_bAdRemove == false )
		{
			m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// 기존 광고 바 제거
				if ( m_AdViewMediumLayout != null )
					((ViewGroup)m_AdViewMediumLayout.getParent()).removeView(m_AdViewMediumLayout);
				m_AdViewMediumLayout = null;
				if ( m_AdViewMediumLayoutParams != null )
					m_AdViewMediumLayoutParams = null;
				if ( m_AdMediumBanner != null )
					m_AdMediumBanner.destroy();
				m_AdMediumBanner = null;
				
				m_AdMediumBanner = new AdView(m_Activity);
				m_AdMediumBanner.setAdUnitId(ADMOB_BANNER_ID);
				m_AdMediumBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
				
				if ( m_AdMediumBanner != null )
				{
					m_AdViewMediumLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					m_AdViewMediumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		            m_AdViewMediumLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		            m_AdViewMediumLayoutParams.topMargin = convertY(y);
		            
					m_AdViewMediumLayout = new RelativeLayout(m_Activity);
					m_AdViewMediumLayout.addView(m_AdMediumBanner, m_AdViewMediumLayoutParams);
					m_Activity.addContentView(m_AdViewMediumLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					
					m_AdMediumBanner.loadAd(GetAdRequest());
				}
			}});
		}
	}
	
	/**
	 * Detaches the wrapper from the content view before destroying the AdView, so the next
	 * ShowMediumBanner builds a new one.
	 */
	public void DestroyMediumBanner()
	{
		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if ( m_AdViewMediumLayout != null )
					((ViewGroup)m_AdViewMediumLayout.getParent()).removeView(m_AdViewMediumLayout);
				m_AdViewMediumLayout = null;
				if ( m_AdViewMediumLayoutParams != null )
					m_AdViewMediumLayoutParams = null;
				if ( m_AdMediumBanner != null )
					m_AdMediumBanner.destroy();
				m_AdMediumBanner = null;
			}
		});
	}
	
	public void ShowMediumBanner(final int y)
	{
		if ( m_bAdRemove == false )
		{
			if ( m_AdViewMediumLayout == null )
			{
				CreateMediumBanner(y);
				return;
			}
			
			if ( m_AdViewMediumLayout != null )
			{
				m_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						if ( m_AdViewMediumLayout == null )
						{
							CreateMediumBanner(y);
							return;
						}
						// Only the params object is mutated, so a layout pass is asked for to move
						// the banner to its new margin.
						m_AdViewMediumLayoutParams.topMargin = convertY(y);
						m_AdViewMediumLayout.requestLayout();
						m_AdViewMediumLayout.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}
	
	public void HideMediumBanner()
	{
		if ( m_bAdRemove == false )
		{    
			if ( m_AdViewMediumLayout != null )
			{
				m_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						if ( m_AdViewMediumLayout != null )
							m_AdViewMediumLayout.setVisibility(View.GONE);
					}
				});
			}
		}
	}
	
	/**
	 * Shows nothing until onAdLoaded has set m_bLoad; before that, a call only starts a load, so
	 * the caller has to call again later to show the ad.
	 */
	public void ShowFullBanner()
	{
		if ( m_bAdRemove == false )
		{
			if ( m_bLoad == false )
			{
				LoadFullBanner();
			}
			else
			{
				m_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						if ( m_AdFullBanner == null )
							LoadFullBanner();
						else
							m_AdFullBanner.show();
					}
				});
			}
		}
	}
	
	/**
	 * Clears m_bLoad first, so ShowFullBanner will not show anything until this new load
	 * completes. The InterstitialAd is made only when the field is null and is reused otherwise.
	 */
	public void LoadFullBanner()
	{
		if ( m_bAdRemove == false )
		{
			m_bLoad = false;
			
			m_Activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if ( m_AdFullBanner == null )
					{
						m_AdFullBanner = new InterstitialAd(m_Activity);
						m_AdFullBanner.setAdUnitId(ADMOB_FULL_ID);
					}
	       	        m_AdFullBanner.loadAd(GetAdRequest());
	       	        m_AdFullBanner.setAdListener(m_adListener);
				}
			});
		}
	}
	
	/**
	 * Shared by every interstitial load: onAdClosed starts the next load and onAdLoaded marks it
	 * ready. A failed load leaves m_bLoad false, so the next ShowFullBanner call retries the load.
	 */
	public AdListener m_adListener = new AdListener()
	{
        public void onAdClosed() {
                super.onAdClosed();
                LoadFullBanner();
        }

        public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
        }

        public void onAdLeftApplication() {
                super.onAdLeftApplication();
        }

        public void onAdOpened() {
                super.onAdOpened();
        }

        public void onAdLoaded() {
                super.onAdLoaded();
                m_bLoad = true;
        }
	};
	
	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 3 dp at
	 * density 1.5 gives 4.5 + 0.5, so 5 px.
	 */
	public int dpToPx(int dp) {
		float density = m_Activity.getResources().getDisplayMetrics().density;
		return (int)(dp * density + 0.5f);
	}
	
	/**
	 * Scales from SCREEN_WIDTH space into LCD_WIDTH space: 640 with SCREEN_WIDTH 1280 and
	 * LCD_WIDTH 1920 gives 960. Float division by a zero SCREEN_WIDTH does not throw; the cast
	 * turns the result into 0 or an int limit.
	 */
	public int convertX(float value)
	{
		return (int)((LCD_WIDTH * value) / SCREEN_WIDTH);
	}
	
	/**
	 * The same scaling on the vertical axis; the cast truncates toward zero, so 100.9 stays 100
	 * when the scale is 1.
	 */
	public int convertY(float value)
	{
		return (int)((LCD_HEIGHT * value) / SCREEN_HEIGHT);
	}
}
