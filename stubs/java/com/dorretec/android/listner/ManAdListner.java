package com.dorretec.android.listner;

import android.view.View;

/**
 * Stand-in for the Mezzo SDK's ad listener: whether the shown banner is a paid one, and the
 * result of a request (0 when an ad is shown, else the SDK's negative error code).
 */
public interface ManAdListner {
	void onChargeableBannerType(View v, boolean bcharge);
	void onFailedToReceive(View v, int errorCode);
}
