package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for AdMob mediation's listener that a custom full-screen event reports to.
 */
public interface CustomEventInterstitialListener
{
	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdClosed();
}
