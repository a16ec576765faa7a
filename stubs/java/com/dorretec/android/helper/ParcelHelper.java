package com.dorretec.android.helper;

import android.content.Context;

/**
 * Stand-in for the Mezzo SDK's resource helper: finds the app's declare-styleable arrays and
 * attribute indexes in its R class by name (the SDK ships no R of its own).
 */
public class ParcelHelper {
	private Class<?> mStyleable;

	public ParcelHelper(String packageName, Context context) {
		String name = packageName == null || packageName.length() == 0 ? context.getPackageName() : packageName;
		try {
			mStyleable = Class.forName(name + ".R$styleable");
		} catch (ClassNotFoundException e) {
		}
	}

	public int[] getStyleableArray(String styleable) {
		try {
			return (int[]) mStyleable.getField(styleable).get(null);
		} catch (Exception e) {
			return new int[0];
		}
	}

	public int getStyleableId(String styleable, String attr) {
		try {
			return mStyleable.getField(styleable + "_" + attr).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}
}
