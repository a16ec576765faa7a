/*
 * Robolectric tests of the IGAWorks features as the game reaches them: the cross-promotion and
 * offer-wall dialogs, rewards credited through IgawCommon, the LiveOps targeting preferences,
 * scheduled push notifications and the notice popup. Time is advanced on the main looper's clock
 * rather than waited out. closeLatestDialog checks the latest dialog's title, presses its positive
 * button and checks that the dialog is gone, then returns it so callers can read its message.
 */
package com.dalrilio.igaworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.cocos2dx.lib.Launcher;
import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dalrilio.assist.G;
import com.igaworks.IgawCommon;

import kr.lorderex.gostop_jackpot.AppStartActivity;

@RunWith(RobolectricTestRunner.class)
public class IgaworksTest
{
	AppStartActivity m_Activity;

	@Before
	public void start() throws Exception
	{
		m_Activity = Launcher.start();
		NativeGame.clear();
	}

	static AlertDialog closeLatestDialog(String title) throws Exception
	{
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle());
		Launcher.play(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void crossPromotionShowsItsSpaceAndCloses() throws Exception
	{
		Launcher.play(() -> G.ShowCross());
		assertEquals("adspace", shadowOf(closeLatestDialog("크로스 프로모션 (IGAWorks)")).getMessage().toString());
	}

	@Test
	public void offerWallRewardsReachTheGameOnCloseAndOnSessionStart() throws Exception
	{
		Launcher.play(() -> G.ShowOfferWall());
		IgawCommon.creditReward(0);
		IgawCommon.creditReward(30);
		closeLatestDialog("오퍼월 (AdPOPcorn)");
		// Only points above 0 are reported; given rewards are not handed out again.
		assertEquals(List.of("nativeOfferWallResult(30)"), NativeGame.calls());

		IgawCommon.creditReward(20);
		// Pausing and resuming the activity starts a new session, and that hands the game the 20
		// points credited after the wall closed.
		Launcher.play(() -> { InstrumentationRegistry.getInstrumentation().callActivityOnPause(m_Activity); InstrumentationRegistry.getInstrumentation().callActivityOnResume(m_Activity); });
		assertEquals(List.of("nativeOfferWallResult(30)", "nativeOfferWallResult(20)"), NativeGame.calls());
	}

	@Test
	public void liveOpsTargetingPushesAndNotice() throws Exception
	{
		Context app = m_Activity.getApplicationContext();
		// The targeting preferences are expected to hold version 1 right after launch.
		assertEquals(1, app.getSharedPreferences("igaw_liveops_targeting", Context.MODE_PRIVATE).getInt("ver", 0));
		Launcher.play(() -> InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(m_Activity, new Intent(Intent.ACTION_VIEW)));
		LiveOps.GetInstance().SetUserGroup("group", "vip");
		assertEquals("vip", app.getSharedPreferences("igaw_liveops_targeting", Context.MODE_PRIVATE).getString("group", null));

		LiveOps.GetInstance().SetNormalTextPushEvent(60, "출석 보상", 1);
		LiveOps.GetInstance().SetBigTextPushEvent(60, "짧은 글", "제목", "긴 글", "요약", 2);
		NotificationManager manager = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both pushes fall due at 60 s: none is posted after 59 s, and one more second posts both,
		// under ids 1 and 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(0, shadowOf(manager).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The normal push carries its text in EXTRA_TEXT, and the big-text push carries its long
		// text in EXTRA_BIG_TEXT.
		assertEquals("출석 보상", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
		assertEquals("긴 글", shadowOf(manager).getNotification(2).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

		// With push off, a push whose time comes is not shown.
		LiveOps.GetInstance().SetPushEnable(false);
		LiveOps.GetInstance().SetNormalTextPushEvent(10, "꺼짐", 3);
		// The 10 s push falls due while push is off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		LiveOps.GetInstance().SetPushEnable(true);
		// Push is turned back on only after the due time, so a count still at 2 also shows the
		// push is not held and posted once push is enabled again.
		assertEquals(2, shadowOf(manager).size());

		Launcher.play(() -> LiveOps.GetInstance().ShowNotiPopup("notice"));
		assertEquals("notice", shadowOf(closeLatestDialog("공지 (LiveOps)")).getMessage().toString());
	}
}
