package com.igaworks.liveops;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

/**
 * Stand-in for IGAWorks LiveOps. Targeting data is kept on this device (preferences
 * "igaw_liveops_targeting"), as there is no server to send it to; the popup resources are ready
 * once initialised; a local push shows its text as a notification when its delay has passed,
 * unless the push service is off by then; the notice popup is a dialog on the given activity
 * naming its space, which the user closes.
 */
public class IgawLiveOps
{
	private static boolean s_bInitialised;
	private static boolean s_bPushEnabled = true;

	public static void initialize(Context context)
	{
		s_bInitialised = true;
	}

	public static void setTargetingData(Context context, String key, int value)
	{
		context.getSharedPreferences("igaw_liveops_targeting", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public static void setTargetingData(Context context, String key, String value)
	{
		context.getSharedPreferences("igaw_liveops_targeting", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** Targeting is kept at once, so there is nothing left to send. */
	public static void flush(Context context)
	{
	}

	public static void requestPopupResource(Context context, final LiveOpsPopupResourceEventListener listener)
	{
		final boolean ready = s_bInitialised;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				listener.onReceiveResource(ready);
			}
		});
	}

	/** The stand-in's pushes open the app with nothing for LiveOps to read. */
	public static void onNewIntent(Context context, Intent intent)
	{
	}

	public static void resume(Context context)
	{
	}

	public static void enableService(Context context, boolean enable)
	{
		s_bPushEnabled = enable;
	}

	/** The last argument is not used by the stand-in. */
	public static void setNormalClientPushEvent(Context context, long seconds, String text, int eventID, boolean option)
	{
		schedule(context, seconds, eventID, new Notification.Builder(context).setContentText(text));
	}

	/** The last argument is not used by the stand-in. */
	public static void setBigTextClientPushEvent(Context context, long seconds, String contentText, String bigContentTitle, String bigText, String summaryText, int eventID, boolean option)
	{
		schedule(context, seconds, eventID, new Notification.Builder(context).setContentText(contentText)
			.setStyle(new Notification.BigTextStyle().setBigContentTitle(bigContentTitle).bigText(bigText).setSummaryText(summaryText)));
	}

	private static void schedule(Context context, long seconds, final int eventID, final Notification.Builder builder)
	{
		final Context app = context.getApplicationContext();
		builder.setSmallIcon(app.getApplicationInfo().icon).setContentTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()));
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			public void run()
			{
				if (s_bPushEnabled)
					((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(eventID, builder.build());
			}
		}, seconds * 1000);
	}

	public static void showPopUp(Activity activity, String spaceKey, LiveOpsDeepLinkEventListener listener)
	{
		new AlertDialog.Builder(activity)
			.setTitle("공지 (LiveOps)")
			.setMessage(spaceKey)
			.setPositiveButton("닫기", null)
			.show();
	}
}
