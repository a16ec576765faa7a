package com.dorretec.android.helper;

import android.content.Context;

/**
 * Stand-in for the Mezzo SDK's resource helper: finds the app's declare-styleable arrays and
 * attribute indexes in its R class by name (the SDK ships no R of its own).
 */
public class ParcelHelper {
	private final String mPackage;

	public ParcelHelper(String packageName, Context context) {
		mPackage = packageName == null || packageName.length() == 0 ? context.getPackageName() : packageName;
	}

	public int[] getStyleableArray(String styleable) {
		return (int[]) field(styleable);
	}

	public int getStyleableId(String styleable, String attr) {
		return (Integer) field(styleable + "_" + attr);
	}

	private Object field(String name) {
		try {
			return Class.forName(mPackage + ".R$styleable").getField(name).get(null);
		} catch (Exception e) {
			throw new IllegalArgumentException(name, e);
		}
	}
}
