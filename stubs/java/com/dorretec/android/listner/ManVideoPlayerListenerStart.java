package com.dorretec.android.listner;

import android.view.View;

/**
 * Stand-in for the Mezzo SDK's video start listener: the video request is under way.
 */
public interface ManVideoPlayerListenerStart {
	void onReceiveRunningStart(View v, int code);
}
