/*
 * Each test starts AppStartActivity with Robolectric and runs a G bridge call inside
 * Launcher.play. It then checks what the platform records: a started intent, the vibrator or toast
 * shadow, a dialog, a file on disk, or the native call log. Native callbacks are compared as
 * formatted strings such as "name(a, b)", so the argument order and formatting are part of each
 * check.
 */
package kr.lorderex.gostop_jackpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.cocos2dx.lib.Launcher;
import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.widget.EditText;

import com.dalrilio.ads.Ads;
import com.dalrilio.ads.CustomEventCaulyInterstitial;
import com.dalrilio.assist.G;
import com.dalrilio.framework.AppManager;
import com.dalrilio.igaworks.IGAWorks;

/** The start and the bridge jobs that need no SDK, through G as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest
{
	/**
	 * A new activity is started for each test.
	 */
	AppStartActivity m_Activity;

	@Before
	public void start() throws Exception
	{
		// The log is cleared before the launch, so calls made during startup stay in it; tests use
		// contains or last() so these extra calls do not matter.
		NativeGame.clear();
		m_Activity = Launcher.start();
	}

	@Test
	public void startSetsUpAndAnswersAppInfo() throws Exception
	{
		// Startup registers this activity with the ad helper singleton and copies the interstitial
		// key into the custom event class.
		assertSame(m_Activity, IGAWorks.GetInstance().GetActivity());
		assertEquals(Ads.카울리_전면광고키, CustomEventCaulyInterstitial.CAULY_KEY);
		Launcher.play(() -> G.CallAppInfo());
		// The app-info answer is a single native call whose arguments include the phone number and
		// the device model.
		assertTrue(NativeGame.calls().contains("nativeCallAppInfo(828, GOOGLE, 1, 1.0, " + AppManager.PHONE_NUM + ", " + Build.MODEL + ", 1, 1)"));
	}

	@Test
	public void mailTo() throws Exception
	{
		Launcher.play(() -> G.CallMailTo());
		Intent mail = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("고스톱 문의", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void vibrate() throws Exception
	{
		Launcher.play(() -> G.Vibrate(500));
		// The vibrator shadow records the requested duration in milliseconds.
		assertEquals(500, shadowOf((Vibrator) m_Activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void showToast() throws Exception
	{
		Launcher.play(() -> G.ShowToast("안녕", 10));
		assertEquals("안녕", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appFinish() throws Exception
	{
		Launcher.play(() -> G.NativeAppFinishCall());
		assertEquals("nativeAppFinish()", last());
	}

	@Test
	public void exitFullAdClosesAtOnce() throws Exception
	{
		// The exit ad reports itself closed at once, so the close is the last native call.
		Launcher.play(() -> G.ShowExitFullAD());
		assertEquals("nativeAdClosed()", last());
	}

	@Test
	public void editTextKeepsEmptyAnswersNameAndCancel() throws Exception
	{
		// The dialog opens prefilled with the given name.
		Launcher.play(() -> G.CallEditText("홍길동"));
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		final EditText edit = (EditText) shadowOf(dialog).getView();
		// Confirming an empty field keeps the dialog open, restores the prefilled name and shows a
		// prompt toast.
		Launcher.play(() -> { edit.setText(""); dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); });
		assertTrue(dialog.isShowing());
		assertEquals("홍길동", edit.getText().toString());
		assertEquals("이름을 입력해주세요", ShadowToast.getTextOfLatestToast());
		// A non-empty answer closes the dialog and reports code 1 with the text.
		Launcher.play(() -> { edit.setText("길동"); dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); });
		assertFalse(dialog.isShowing());
		assertTrue(NativeGame.calls().contains("nativeEditTextResult(1, 길동)"));

		Launcher.play(() -> G.CallEditText("홍길동"));
		// Cancelling reports code 10 with a null text.
		Launcher.play(() -> ShadowAlertDialog.getLatestAlertDialog().cancel());
		assertTrue(NativeGame.calls().contains("nativeEditTextResult(10, null)"));
	}

	@Test
	public void photoPickCancelAndCrop() throws Exception
	{
		// A cancelled pick reports result 1.
		Launcher.play(() -> G.CallPhoto());
		final Intent pick = shadowOf(m_Activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Launcher.play(() -> shadowOf(m_Activity).receiveResult(pick, Activity.RESULT_CANCELED, null));
		assertEquals("nativePhotoResult(1)", last());

		final File picked = new File(m_Activity.getCacheDir(), "picked.jpg");
		assertTrue(picked.createNewFile());
		Launcher.play(() -> G.CallPhoto());
		final Intent pick2 = shadowOf(m_Activity).getNextStartedActivityForResult().intent;
		// An OK pick with a file URI leads to a crop request.
		Launcher.play(() -> shadowOf(m_Activity).receiveResult(pick2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))));
		final Intent crop = shadowOf(m_Activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		final Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// An OK crop carrying a bitmap under "data" is saved as photo.jpg in the files directory
		// and reports result 0.
		Launcher.play(() -> shadowOf(m_Activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo)));
		assertEquals("nativePhotoResult(0)", last());
		assertTrue(new File(m_Activity.getFilesDir(), "photo.jpg").exists());
		// The user's picked photo stays.
		assertTrue(picked.exists());

		// A crop result that comes to a new process, where no pick was made, is saved too.
		new File(m_Activity.getFilesDir(), "photo.jpg").delete();
		// The crop code is delivered directly, with no pick beforehand, so the crop handling must
		// not depend on state kept from the pick.
		Launcher.play(() -> m_Activity.onActivityResult(G.CROP_FROM_PHOTO, Activity.RESULT_OK, new Intent().putExtra("data", photo)));
		assertEquals("nativePhotoResult(0)", last());
		assertTrue(new File(m_Activity.getFilesDir(), "photo.jpg").exists());
	}

	@Test
	public void marketPage() throws Exception
	{
		Launcher.play(() -> G.CallMarketBrowser());
		Intent market = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The store page is addressed by the app's package name.
		assertEquals("market://details?id=kr.lorderex.gostop_jackpot", market.getDataString());
	}

	@Test
	public void morePageSearchesTheStore() throws Exception
	{
		Launcher.play(() -> G.CallMorePage());
		assertEquals("market://search?q=pub:edup", shadowOf(m_Activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareEndsWithTheStorePage() throws Exception
	{
		// The SEND intent is wrapped in a chooser; its text must end with a newline followed by
		// the web store page of the package.
		Launcher.play(() -> G.CallAppShare());
		Intent chooser = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://play.google.com/store/apps/details?id=kr.lorderex.gostop_jackpot"));
	}

	@Test
	public void noticeShowsTheLiveOpsPopup() throws Exception
	{
		// The notice opens a dialog whose title is checked.
		Launcher.play(() -> G.CallNotice());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals("공지 (LiveOps)", shadowOf(notice).getTitle().toString());
	}

	/**
	 * Returns the newest entry in the native call log; an empty log throws
	 * IndexOutOfBoundsException.
	 */
	static String last()
	{
		return NativeGame.calls().get(NativeGame.calls().size() - 1);
	}
}
