package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener: a class with empty callbacks, which callers override and
 * chain to with super.
 */
public abstract class AdListener
{
	public void onAdClosed()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}

	public void onAdLeftApplication()
	{
	}

	public void onAdOpened()
	{
	}

	public void onAdLoaded()
	{
	}
}
