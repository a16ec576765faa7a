package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

/**
 * Stand-in for AdPOPcorn's offer wall: a dialog on the given activity that the user closes; on
 * closing, the listener hears of it and the pending rewards are handed out (see IgawCommon).
 */
public class IgawAdpopcorn
{
	private static IAdPOPcornEventListener s_Listener;

	public static void setEventListener(Context context, IAdPOPcornEventListener listener)
	{
		s_Listener = listener;
	}

	/** The offer wall here is a dialog, which keeps the activity's own orientation. */
	public static void setSensorLandscapeEnable(Context context, boolean enable)
	{
	}

	public static void openOfferWall(Activity activity)
	{
		new AlertDialog.Builder(activity)
			.setTitle("오퍼월 (AdPOPcorn)")
			.setPositiveButton("닫기", null)
			.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				public void onDismiss(DialogInterface dialog)
				{
					if (s_Listener != null) s_Listener.OnClosedOfferWallPage();
					IgawCommon.giveRewards();
				}
			})
			.show();
	}
}
