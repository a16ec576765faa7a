package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.dalrilio.assist.G;

/**
 * Stand-in for the native game library (libgame): a Robolectric shadow of G whose native methods
 * record each call as "name(arg, ...)" and print it. Calls arrive from the main thread and from
 * worker threads, so the record is synchronized. The game's own rules are not in this code:
 * nativeGetRevivalTime answers 0.
 */
@Implements(G.class)
public class NativeGame
{
	private static final List<String> s_Calls = new ArrayList<String>();

	private static void record(String name, Object... args)
	{
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++)
		{
			if (i > 0) call.append(", ");
			call.append(args[i]);
		}
		String s = call.append(')').toString();
		synchronized (s_Calls)
		{
			s_Calls.add(s);
		}
		System.out.println("game <- " + s);
	}

	/** Every call the game has received so far, oldest first. */
	public static List<String> calls()
	{
		synchronized (s_Calls)
		{
			return new ArrayList<String>(s_Calls);
		}
	}

	public static void clear()
	{
		synchronized (s_Calls)
		{
			s_Calls.clear();
		}
	}

	@Implementation
	protected static void nativeCallAppInfo(String sAppCode, String sMarketCode, String sVersionCode, String sVersionString, String sPhoneNum, String sModel, int iFirst, int iSecond)
	{
		record("nativeCallAppInfo", sAppCode, sMarketCode, sVersionCode, sVersionString, sPhoneNum, sModel, iFirst, iSecond);
	}

	@Implementation
	protected static void nativeAppFinish()
	{
		record("nativeAppFinish");
	}

	@Implementation
	protected static void nativeGoogleLoginSuccess()
	{
		record("nativeGoogleLoginSuccess");
	}

	@Implementation
	protected static void nativeAdClosed()
	{
		record("nativeAdClosed");
	}

	@Implementation
	protected static void nativeVideoADResult(int iResult)
	{
		record("nativeVideoADResult", iResult);
	}

	@Implementation
	protected static void nativeCallLoadGoogle(byte[] abData)
	{
		record("nativeCallLoadGoogle", abData == null ? null : new String(abData));
	}

	@Implementation
	protected static void nativeExitPopResult(int iType)
	{
		record("nativeExitPopResult", iType);
	}

	@Implementation
	protected static void nativePhotoResult(int iResult)
	{
		record("nativePhotoResult", iResult);
	}

	@Implementation
	protected static void nativeOfferWallResult(int iResult)
	{
		record("nativeOfferWallResult", iResult);
	}

	@Implementation
	protected static void nativeEditTextResult(int i, String str)
	{
		record("nativeEditTextResult", i, str);
	}

	@Implementation
	protected static int nativeGetRevivalTime(int iUserLevel)
	{
		record("nativeGetRevivalTime", iUserLevel);
		return 0;
	}
}
