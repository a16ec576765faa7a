package com.fsn.cauly;

/**
 * Stand-in for Cauly's native ad listener.
 */
public interface CaulyNativeAdViewListener
{
	void onReceiveNativeAd(CaulyNativeAdView adView, boolean isChargeableAd);

	void onFailedToReceiveNativeAd(CaulyNativeAdView adView, int errorCode, String errorMsg);
}
