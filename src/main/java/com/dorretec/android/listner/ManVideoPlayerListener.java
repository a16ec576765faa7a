/*
 * Callbacks through which a video player view reports its duration and an int named visiable.
 */
package com.dorretec.android.listner;

import android.view.View;

/**
 * using video ad 
 *
 */
public interface ManVideoPlayerListener {
	void onManPlayerDurationReceive(View v, int duration);
	void onManPlayerReceive(View v, int visiable);
}
