package com.igaworks.promotion;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for IGAWorks' cross promotion: a dialog on the given activity naming the ad space,
 * which the user closes.
 */
public class IgawPromotion
{
	public static void showAD(String spaceKey, Activity activity)
	{
		new AlertDialog.Builder(activity)
			.setTitle("크로스 프로모션 (IGAWorks)")
			.setMessage(spaceKey)
			.setPositiveButton("닫기", null)
			.show();
	}
}
