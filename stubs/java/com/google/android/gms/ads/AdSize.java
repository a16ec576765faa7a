package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner sizes; the stand-in banner draws nothing, so a size carries nothing.
 */
public final class AdSize
{
	public static final AdSize BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize()
	{
	}
}
