/*
 * Drives the game-service bridge the way the game does, through Launcher.play, against an activity
 * started by Robolectric. Each test then inspects the recorded native callback strings, the
 * activities started for a result, and static fields on the service classes. Most features wait
 * for a sign-in: leaderboards, scores, the request inbox, gifts and the player name. Static state
 * that a test depends on, such as the score map, is cleared by that test itself.
 */
package com.vallenix.googleplayservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalrilio.assist.G;
import com.dalrilio.framework.Listener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.Collections;

import org.cocos2dx.lib.Launcher;
import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kr.lorderex.gostop_jackpot.AppStartActivity;
import kr.lorderex.gostop_jackpot.R;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGameServiceTest
{
	private AppStartActivity m_Activity;

	/**
	 * Launch first, then clear the native call log, then drain every queued started-for-result
	 * intent, so that nextStarted only sees intents caused by the test.
	 */
	@Before
	public void setUp() throws Exception
	{
		m_Activity = Launcher.start();
		NativeGame.clear();
		while (nextStarted() != null);
	}

	/**
	 * Each call consumes one queued intent; it returns null once the queue is empty, which ends
	 * the drain loop in setUp.
	 */
	private Intent nextStarted()
	{
		ShadowActivity.IntentForResult started = shadowOf(m_Activity).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	@Test
	public void loginAnswersTheGameOnceAndLogoutSignsOut() throws Exception
	{
		assertFalse(G.isGoogleLogin());
		Launcher.play(G::GoogleLogin);
		assertTrue(G.isGoogleLogin());
		// A second login while already signed in must not notify the game again, so the success
		// callback is counted exactly once.
		Launcher.play(G::GoogleLogin);
		assertEquals(1, Collections.frequency(NativeGame.calls(), "nativeGoogleLoginSuccess()"));
		Launcher.play(G::GoogleLogOut);
		assertFalse(G.isGoogleLogin());
	}

	@Test
	public void leaderboardSignsInFirstThenOpensTheBoard() throws Exception
	{
		// While signed out, this call signs in first and then opens the board; index 1 opens
		// "leaderboard_weekly", while index 100 opens the all-leaderboards screen.
		Launcher.play(() -> G.CallLeaderBoard(1));
		assertTrue(G.isGoogleLogin());
		Intent board = nextStarted();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", board.getAction());
		assertEquals("leaderboard_weekly", board.getStringExtra("leaderboardId"));
		Launcher.play(() -> G.CallLeaderBoard(100));
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", nextStarted().getAction());
	}

	@Test
	public void failedSignInDropsThePendingLeaderboard() throws Exception
	{
		// This forces the next connect to fail. The pending index then returns to -1, so the later
		// successful login opens no board.
		GoogleApiClient.m_iNextConnectResult = ConnectionResult.SIGN_IN_FAILED;
		Launcher.play(() -> G.CallLeaderBoard(0));
		assertFalse(G.isGoogleLogin());
		assertEquals(-1, G.m_iGoogleLeaderboard);
		Launcher.play(G::GoogleLogin);
		assertTrue(G.isGoogleLogin());
		assertNull(nextStarted());
	}

	@Test
	public void scoreReachesTheLeaderboardOnlyWhenSignedInWithAKnownIndex() throws Exception
	{
		// The send made before sign-in is dropped, and so is the one for unknown index 5; only
		// 1500, for index 0, reaches "leaderboard_total".
		Games.Leaderboards.m_Scores.clear();
		Launcher.play(() -> G.SendLeaderBoard(0, 100));
		Launcher.play(G::GoogleLogin);
		Launcher.play(() -> G.SendLeaderBoard(0, 1500));
		Launcher.play(() -> G.SendLeaderBoard(5, 1600));
		assertEquals("{leaderboard_total=[1500]}", Games.Leaderboards.m_Scores.toString());
	}

	@Test
	public void plusOneIconShowsHidesAndIsInitialised() throws Exception
	{
		assertEquals(View.GONE, GooglePlusOneService.m_PlusOneLayout.getVisibility());
		Launcher.play(G::ShowGooglePlus);
		assertEquals(View.VISIBLE, GooglePlusOneService.m_PlusOneLayout.getVisibility());
		// A click starts a for-result activity that carries the service's URL and its plus-one
		// request code.
		GooglePlusOneService.m_PlusOneButton.performClick();
		ShadowActivity.IntentForResult plusOne = shadowOf(m_Activity).getNextStartedActivityForResult();
		assertEquals(GooglePlusOneService.URL, plusOne.intent.getStringExtra("url"));
		assertEquals(GooglePlusOneService.REQUEST_CODE_PLUS_ONE, plusOne.requestCode);
		Launcher.play(G::HideGooglePlus);
		assertEquals(View.GONE, GooglePlusOneService.m_PlusOneLayout.getVisibility());
	}

	@Test
	public void plusOnePositionIsScaledToTheScreenOrientation()
	{
		// The screen's longer side maps to the device's longer side. With an 800x480 screen, x
		// 400*1920/800 = 960 and y 240*1080/480 = 540. With both sizes swapped, 240*1080/480 = 540
		// and 400*1920/800 = 960.
		GooglePlusOneService.onCreate(m_Activity, "url", 1080, 1920, 800, 480);
		assertEquals(960, GooglePlusOneService.convertX(400));
		assertEquals(540, GooglePlusOneService.convertY(240));
		GooglePlusOneService.onCreate(m_Activity, "url", 1920, 1080, 480, 800);
		assertEquals(540, GooglePlusOneService.convertX(240));
		assertEquals(960, GooglePlusOneService.convertY(400));
	}

	@Test
	public void achievementsLoadWhatWasUnlockedAndIncremented() throws Exception
	{
		// Before any load, each getter returns the default it is passed.
		assertEquals(3, GooglePlayGameService.GetCurrentSteps("steps", 3));
		assertFalse(GooglePlayGameService.GetCurrentUnlockState("medal", false));
		Launcher.play(G::GoogleLogin);
		final boolean[] loaded = { false };
		// The steps 2 and 3 add up to 5. The listener runs within this play call, so the flag is
		// already set at 345.
		Launcher.play(() ->
		{
			GooglePlayGameService.RegisterAchievementUnlock("medal");
			GooglePlayGameService.RegisterAchievementStep("steps", 2);
			GooglePlayGameService.RegisterAchievementStep("steps", 3);
			GooglePlayGameService.LoadAchievements(new Listener()
			{
				public void onComplete()
				{
					loaded[0] = true;
				}
			});
		});
		assertTrue(loaded[0]);
		assertEquals(5, GooglePlayGameService.GetCurrentSteps("steps", 0));
		// "medal" has no loaded step count, so its default of 7 comes back. The loaded false state
		// of "steps" overrides a default of true.
		assertEquals(7, GooglePlayGameService.GetCurrentSteps("medal", 7));
		assertTrue(GooglePlayGameService.GetCurrentUnlockState("medal", false));
		assertFalse(GooglePlayGameService.GetCurrentUnlockState("steps", true));
	}

	@Test
	public void screensRequestsAndPlayerNameNeedTheSignIn() throws Exception
	{
		// While signed out, the inbox starts nothing.
		Launcher.play(GooglePlayGameService::ShowInBox);
		assertNull(nextStarted());
		Launcher.play(G::GoogleLogin);
		Launcher.play(GooglePlayGameService::ShowAchievement);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", nextStarted().getAction());
		Launcher.play(GooglePlayGameService::ShowInBox);
		assertEquals("com.google.android.gms.games.SHOW_REQUEST_INBOX", nextStarted().getAction());
		// The gift request carries type 1, the amount 12 as the bytes of "12", and a lifetime of 3
		// days from the first argument.
		Launcher.play(() -> GooglePlayGameService.SendGift(3, 12, R.drawable.icon, "선물"));
		Intent gift = nextStarted();
		assertEquals(1, gift.getIntExtra("type", 0));
		assertEquals("12", new String(gift.getByteArrayExtra("data")));
		assertEquals(3, gift.getIntExtra("lifetimeDays", 0));
		Launcher.play(() -> GooglePlayGameService.SendWish(5, R.drawable.icon, "소원"));
		// The wish request carries type 2 and a lifetime of 7 days, with 5 passed as the first
		// argument.
		Intent wish = nextStarted();
		assertEquals(2, wish.getIntExtra("type", 0));
		assertEquals(7, wish.getIntExtra("lifetimeDays", 0));
		// The name is taken from the signed-in player.
		Launcher.play(GooglePlayGameService::SetPlayerName);
		assertEquals("Player", GooglePlayGameService.m_sPlayerName);
	}
}
