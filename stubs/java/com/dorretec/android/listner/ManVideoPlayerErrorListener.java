package com.dorretec.android.listner;

import android.media.MediaPlayer;

/**
 * Stand-in for the Mezzo SDK's video error listener: the video could not be played (what and
 * extra as MediaPlayer's error codes).
 */
public interface ManVideoPlayerErrorListener {
	void onError(MediaPlayer mp, int what, int extra);
}
