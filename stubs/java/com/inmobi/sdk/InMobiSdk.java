package com.inmobi.sdk;

import android.content.Context;

/**
 * Stand-in for InMobi's SDK set-up: it keeps the account id that the ads are served for.
 */
public class InMobiSdk
{
	private static String s_sAccountId;

	public static void init(Context context, String accountId)
	{
		s_sAccountId = accountId;
	}

	/** True once initialised with an account id that is set. */
	public static boolean isInitialised()
	{
		return s_sAccountId != null && s_sAccountId.length() > 0;
	}
}
