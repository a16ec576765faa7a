package com.dorretec.android.view_old;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.view.ManVideoPlayer;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Mezzo SDK's engine-1 video renderer (a device-side player). It adds itself to
 * the host ManVideoPlayer, loads the media that the response names ("movie_api") and "plays" it
 * for the response's "duration" (HH:mm:ss) without drawing: the start trackers ("imps_api") and
 * MAN_PLAYER_AD_START when it starts, the end tracker ("view_api") and MAN_PLAYER_COMPLETE at its
 * end, MAN_PLAYER_SKIP when stopped by setfinish, the host's error listener when the media cannot
 * be loaded. Destroyed, it stops silently; the host takes it out of its views.
 */
public class ManVideoPlayer_old extends RelativeLayout {
	private final ManVideoPlayer mHost;
	private final String mMedia;
	private final long mLength;
	private final String mEndTracker;
	private final String[] mStartTrackers;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mStartTime = 0;
	private boolean mPlaying = false;
	private boolean mDestroyed = false;

	public ManVideoPlayer_old(Context context, ManVideoPlayer host, JSONObject json) throws JSONException {
		this(context, host, json.getString("movie_api"), json.optString("duration"), json.optString("view_api"), json.optString("imps_api"));
	}

	protected ManVideoPlayer_old(Context context, ManVideoPlayer host, String media, String duration, String endTracker, String... startTrackers) {
		super(context);
		mHost = host;
		mMedia = media;
		mLength = ShareUtil.getHHtoSec(duration) * 1000;
		mEndTracker = endTracker;
		mStartTrackers = startTrackers;
	}

	public void initView() {
		mHost.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		new Thread() {
			public void run() {
				boolean loaded = false;
				try {
					InputStream in = new URL(mMedia).openStream();
					while (in.read(new byte[4096]) != -1);
					in.close();
					loaded = true;
				} catch (Exception e) {
				}
				mHandler.post(loaded ? mStart : mError);
			}
		}.start();
	}

	private final Runnable mStart = new Runnable() {
		public void run() {
			if (mDestroyed) return;
			mPlaying = true;
			mStartTime = SystemClock.uptimeMillis();
			for (String tracker : mStartTrackers) send(tracker);
			if (mHost.gettManVideoPlayerListner() != null) {
				mHost.gettManVideoPlayerListner().onManPlayerDurationReceive(mHost, (int) mLength);
				mHost.gettManVideoPlayerListner().onManPlayerReceive(mHost, ManVideoPlayer.MAN_PLAYER_AD_START);
			}
			mHandler.postDelayed(mComplete, mLength);
		}
	};

	private final Runnable mComplete = new Runnable() {
		public void run() {
			send(mEndTracker);
			stop(ManVideoPlayer.MAN_PLAYER_COMPLETE);
		}
	};

	private final Runnable mError = new Runnable() {
		public void run() {
			if (!mDestroyed && mHost.getManVideoPlayerErrorListner() != null)
				mHost.getManVideoPlayerErrorListner().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		}
	};

	private void send(String tracker) {
		if (tracker != null && tracker.length() > 0) mHost.SendInfotoAdServer(tracker, true);
	}

	private void stop(int code) {
		if (!mPlaying) return;
		mPlaying = false;
		mHandler.removeCallbacks(mComplete);
		if (mHost.gettManVideoPlayerListner() != null)
			mHost.gettManVideoPlayerListner().onManPlayerReceive(mHost, code);
	}

	public void setfinish() {
		stop(ManVideoPlayer.MAN_PLAYER_SKIP);
	}

	public void selfDestoryPlayer() {
		mDestroyed = true;
		mPlaying = false;
		mHandler.removeCallbacks(mComplete);
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public int getVideoCurrentDuration() {
		return mPlaying ? (int) (SystemClock.uptimeMillis() - mStartTime) : 0;
	}
}
