/*
 * Acts as an AdMob mediation custom event that serves a Cauly interstitial, passing Cauly's
 * callbacks on to the listener AdMob supplies. AdMob calls requestInterstitialAd, which keeps the
 * listener and requests a new Cauly ad with CAULY_KEY. The Cauly callbacks report loaded, failed
 * and closed, and showInterstitial shows the ad and reports it opened.
 */
package com.dalrilio.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class CustomEventCaulyInterstitial implements CustomEventInterstitial, CaulyInterstitialAdListener {

	/**
	 * Ads.onCreate replaces this with the configured Cauly key; requests made before that use this
	 * text.
	 */
	public static String     CAULY_KEY = "YOUR_CAULY_APP_CODE";

	private CaulyInterstitialAd			adInterstitial = null;
	private CustomEventInterstitialListener	interstitialListener;

	@Override
	public void onDestroy() {
		// After this, showInterstitial does nothing until another request is made.
		adInterstitial = null;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		// 구글에서 호출해 주는 요청
		// 실제 카울리 광고 요청
		interstitialListener = listener;

		// A new Cauly ad object is made on every request, replacing any earlier one.
		CaulyAdInfo adInfo = new CaulyAdInfoBuilder(CAULY_KEY).build();
		adInterstitial = new CaulyInterstitialAd();
		adInterstitial.setAdInfo(adInfo);
		adInterstitial.setInterstialAdListener(this);
		// The context AdMob passes must be an Activity, or this cast throws ClassCastException.
		adInterstitial.requestInterstitialAd((Activity) context);
		if (Ads.GetInstance().m_b로그) Log.d("palways", "커스텀 카울리 광고 요청");
	}

	public void showInterstitial() {
		// 구글에서 showAd 요청이 왔을때
		if (adInterstitial != null) {
			adInterstitial.show();
			if (interstitialListener != null) {
				// Opened is reported right after show is called, not from a Cauly callback.
				interstitialListener.onAdOpened();
			}
			if (Ads.GetInstance().m_b로그) Log.d("palways", "커스텀 카울리 광고 보기");
		}
	}

	@Override
	public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean bChargeable) {
		if (interstitialListener != null) {
			interstitialListener.onAdLoaded();
		}
		if (Ads.GetInstance().m_b로그) Log.d("palways", "커스텀 카울리 광고 요청 성공");
	}

	@Override
	public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errCode, String errMsg) {
		if (interstitialListener != null) {
			// Every Cauly failure is reported to AdMob as error 3, which in AdMob's AdRequest is
			// the no-fill code.
			interstitialListener.onAdFailedToLoad(3);
		}
		if (Ads.GetInstance().m_b로그) Log.d("palways", "커스텀 카울리 광고 요청 실패");
	}

	@Override
	public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
		if (interstitialListener != null) {
			interstitialListener.onAdClosed();
		}
	}

	@Override
	public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {
	}
}
