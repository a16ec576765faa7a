package com.dalrilio.ads;

/**
 * Result of one video ad: true when it was watched to the end, false when it was stopped or
 * could not play.
 */
public abstract class VideoAdsListener {
	/**
	 * VideoAds holds one listener at a time, so only the latest Play's listener hears this.
	 */
	public abstract void onVideoView(boolean isCompletedView);
}
