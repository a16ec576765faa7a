package com.dorretec.android.listner;

import android.view.View;

/**
 * Stand-in for the Mezzo SDK's video URI listener: the media address of the ad ("" when there is
 * none).
 */
public interface ManAdPlayListener {
	void onResponseVideoURI(View v, String uri);
}
