package com.google.android.gms.games;

/**
 * Stand-in for Google Play games services' result codes of its screens.
 */
public final class GamesActivityResultCodes
{
	/** The player signed out from a games screen: the client must connect again. */
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
