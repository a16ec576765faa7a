package com.dorretec.android.view_new;

import android.content.Context;

import com.dorretec.android.bean.AdverPlayInfoBean;
import com.dorretec.android.view.ManVideoPlayer;
import com.dorretec.android.view_old.ManVideoPlayer_old;

import org.json.JSONException;

/**
 * Stand-in for the Mezzo SDK's engine-2 (VAST) video renderer: plays as ManVideoPlayer_old does,
 * the media being the VAST mediafile, the length its duration, the start trackers its impression
 * and "start" event, the end tracker its "complete" event. Nothing is drawn, so the video mode
 * changes nothing.
 */
public class ManVideoPlayer_new extends ManVideoPlayer_old {
	public ManVideoPlayer_new(Context context, ManVideoPlayer host, AdverPlayInfoBean bean) throws JSONException {
		super(context, host, bean.getMediafiles().getJSONObject("mediafile").getString("mediafile_src"), bean.getDuration(),
				bean.getComplete_api(), bean.getImpression_api(), bean.getStart_api());
	}

	public void setVideoMode(int mode) {
	}
}
