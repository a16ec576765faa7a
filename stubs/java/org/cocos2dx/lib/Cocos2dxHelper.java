package org.cocos2dx.lib;

import android.content.Context;

/**
 * Stand-in for Cocos2d-x's Cocos2dxHelper: only the writable path, which is the app's files
 * folder, as the engine gives it.
 */
public class Cocos2dxHelper
{
	private static Context sContext;

	static void init(Context context)
	{
		sContext = context.getApplicationContext();
	}

	public static String getCocos2dxWritablePath()
	{
		return sContext.getFilesDir().getAbsolutePath();
	}
}
