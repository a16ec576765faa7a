/*
 * A singleton ad helper like AdMob, but its top or bottom banner calls are empty, so only the
 * medium rectangle and the interstitial appear. The medium rectangle uses its own unit id and is
 * built hidden. A caller can create it early and show it later with ShowMediumBanner, which then
 * only moves it and makes it visible. Every method that posts to the UI thread first checks
 * m_Activity, so those calls are ignored before onCreate. IsLoadFullBanner lets callers ask
 * whether an interstitial is ready before showing it.
 */
package com.vallenix.googleplayservice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMob2 {

	private static AdMob2 m_instance = null;
	
	public static AdMob2 GetInstance()
	{
		if (m_instance == null)
			m_instance = new AdMob2();
		return m_instance;
	}
	
	Activity m_Activity = null;
	AdView m_AdBanner = null;
	/**
	 * Never built in this class because CreateBanner is empty, but DestroyBanner and onDestroy
	 * still clear them.
	 */
	RelativeLayout m_AdViewLayout = null;
	RelativeLayout.LayoutParams m_AdViewLayoutParams = null;
	AdView m_AdMediumBanner = null;
	RelativeLayout m_AdViewMediumLayout = null;
	RelativeLayout.LayoutParams m_AdViewMediumLayoutParams = null;
	InterstitialAd m_AdFullBanner = null;
	
	boolean m_bAdRemove = false;
	boolean m_bLoad = false;
	
	public static float LCD_WIDTH = 0;
	public static float LCD_HEIGHT = 0;
	public static float SCREEN_WIDTH = 0;
	public static float SCREEN_HEIGHT = 0;
	
	public static String ADMOB_BANNER_ID;
	/**
	 * Unit id used only by the medium rectangle.
	 */
	public static String ADMOB_MEDIUM_ID;
	public static String ADMOB_FULL_ID;
	
	/**
	 * The LCD pair is swapped when needed so its longer side follows the longer SCREEN side: LCD
	 * 1080 by 1920 with SCREEN 1280 by 720 becomes 1920 by 1080.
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
	 * Only true is acted on; the teardown runs only if onCreate has already supplied an activity.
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
	 * Unlike DestroyMediumBanner, this empties the layouts with removeAllViews rather than
	 * detaching them from their parent.
	 */
	public void onDestroy()
	{
		if (m_Activity != null)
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
						m_AdViewLayout.removeAllViews();
					m_AdViewLayout = null;
					if ( m_AdViewLayoutParams != null )
						m_AdViewLayoutParams = null;
					if ( m_AdBanner != null )
						m_AdBanner.destroy();
					m_AdBanner = null;
				}
			});
		}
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
	
	public AdRequest GetAdRequest()
	{
		AdRequest request = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		return request;
	}
	
	/**
	 * Does nothing whatever the arguments, like ShowBanner and HideBanner, so m_AdBanner stays
	 * null.
	 */
	public void CreateBanner(final int pos, final boolean bShow)
	{
		;    // 배너광고 사용 안 함
	}
	
	public void DestroyBanner()
	{
		if (m_Activity != null)
		{
			m_Activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if ( m_AdViewLayout != null )
						m_AdViewLayout.removeAllViews();
					m_AdViewLayout = null;
					if ( m_AdViewLayoutParams != null )
						m_AdViewLayoutParams = null;
					if ( m_AdBanner != null )
						m_AdBanner.destroy();
					m_AdBanner = null;
				}
			});
		}
	}
	
	public void ShowBanner(final int pos)
	{
		;    // 배너광고 사용 안 함
	}
	
	public void HideBanner()
	{
		;    // 배너광고 사용 안 함
	}
	
	/**
	 * Builds the rectangle as AdMob does, but with ADMOB_MEDIUM_ID, and leaves it loading yet
	 * hidden; a later ShowMediumBanner that finds the wrapper moves it to its y and makes it
	 * visible.
	 */
	public void CreateMediumBanner(final int y)
	{
		if ( m_bAdRemove == false )
		{
			if (m_Activity != null)
			{
				m_Activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					// 기존 광고 바 제거
					if ( m_AdViewMediumLayout != null )
						((ViewGroup)m_AdViewMediumLayout.getParent()).removeView(m_AdViewMediumLayout);
					// The old layout is taken off the content view, so a recreate adds no
					// further full-screen layer.
					m_AdViewMediumLayout = null;
					if ( m_AdViewMediumLayoutParams != null )
						m_AdViewMediumLayoutParams = null;
					if ( m_AdMediumBanner != null )
						m_AdMediumBanner.destroy();
					m_AdMediumBanner = null;
					
					m_AdMediumBanner = new AdView(m_Activity);
					m_AdMediumBanner.setAdUnitId(ADMOB_MEDIUM_ID);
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
						
						// Called on the UI thread, so runOnUiThread inside HideMediumBanner runs
						// at once and the wrapper is GONE before this runnable ends.
						HideMediumBanner();
					}
				}});
			}
		}
	}
	
	public void DestroyMediumBanner()
	{
		if (m_Activity != null)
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
	}
	
	/**
	 * When no wrapper exists, this call only builds one, which CreateMediumBanner leaves hidden,
	 * so the rectangle appears on a later call.
	 */
	public void ShowMediumBanner(final int y)
	{
		if ( m_bAdRemove == false && m_Activity != null)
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
						// Updates the shared params in place and asks for a layout pass, so the
						// new margin takes effect at once.
						m_AdViewMediumLayoutParams.topMargin = convertY(y);
						m_AdViewMediumLayout.requestLayout();
						m_AdViewMediumLayout.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}
	
	/**
	 * The wrapper is checked again on the UI thread, because a DestroyMediumBanner runnable may
	 * clear it between posting and running.
	 */
	public void HideMediumBanner()
	{
		if ( m_bAdRemove == false && m_AdViewMediumLayout != null && m_Activity != null)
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
	
	/**
	 * A call before onAdLoaded only starts a load; callers can check IsLoadFullBanner first so
	 * that a show call actually shows an ad.
	 */
	public void ShowFullBanner()
	{
		if ( m_bAdRemove == false && m_Activity != null)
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
	 * Resets m_bLoad before the posted load, so IsLoadFullBanner reports false until the new ad
	 * arrives.
	 */
	public void LoadFullBanner()
	{
		if ( m_bAdRemove == false && m_Activity != null)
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
	 * onAdClosed reloads at once, so after each show IsLoadFullBanner turns false, then true again
	 * when the next ad loads; a failure leaves it false.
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
	
	public boolean IsLoadFullBanner()
	{
		return m_bLoad;
	}
	
	public int dpToPx(int dp) {
		float density = m_Activity.getResources().getDisplayMetrics().density;
		return (int)(dp * density + 0.5f);
	}
	
	public int convertX(float value)
	{
		return (int)((LCD_WIDTH * value) / SCREEN_WIDTH);
	}
	
	/**
	 * Gives the medium rectangle's top margin: 360 with SCREEN_HEIGHT 720 and LCD_HEIGHT 1080
	 * gives 540.
	 */
	public int convertY(float value)
	{
		return (int)((LCD_HEIGHT * value) / SCREEN_HEIGHT);
	}
}
