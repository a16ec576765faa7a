package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner sizes, in dp.
 */
public final class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	final int m_iWidth;
	final int m_iHeight;

	private AdSize(int width, int height)
	{
		m_iWidth = width;
		m_iHeight = height;
	}
}
