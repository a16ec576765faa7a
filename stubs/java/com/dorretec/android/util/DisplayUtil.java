package com.dorretec.android.util;

import android.content.Context;

/**
 * Stand-in for the Mezzo SDK's display helper: the pixels that a size in dp takes on this screen.
 */
public class DisplayUtil {
	public static int DPFromPixel(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
