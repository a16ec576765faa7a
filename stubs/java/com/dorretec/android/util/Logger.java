package com.dorretec.android.util;

import android.util.Log;

/**
 * Stand-in for the Mezzo SDK's logger: writes the message to the Android log at the given level.
 */
public class Logger {
	public static void print(int level, String tag, String msg) {
		Log.println(level, tag, String.valueOf(msg));
	}

	public static void print(int level, Object tag, String msg) {
		print(level, String.valueOf(tag), msg);
	}
}
