package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google+'s client entry: the Api a GoogleApiClient is built with for the +1 button.
 */
public final class Plus
{
	public static final Api API = new Api();
}
