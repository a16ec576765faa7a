package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request. The stand-in ads come from no server, so a request carries
 * nothing that changes them; test devices are accepted as the callers add them.
 */
public class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "emulator";
	/** The code a load fails with when its ad unit id is not set. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	private AdRequest()
	{
	}

	public static final class Builder
	{
		public Builder addTestDevice(String deviceId)
		{
			// Ignored here; AdMob marks this device for test ads.
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
