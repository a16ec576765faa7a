package com.google.android.gms.games;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play games services. There is no games server: for the run it keeps the
 * local player's scores and achievements, and its screens are intents naming what they show.
 * Every call needs a client connected with Games.API.
 */
public final class Games
{
	public static final Api API = new Api();
	public static final Achievements Achievements = new Achievements();

	public static void checkConnected(GoogleApiClient client)
	{
		if (!client.hasConnectedApi(API))
		{
			throw new IllegalStateException("GoogleApiClient is not connected to Games.API");
		}
	}

	public static final class Leaderboards
	{
		/** The scores submitted in this run, by leaderboard id. */
		public static final Map<String, List<Long>> m_Scores = new HashMap<String, List<Long>>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			checkConnected(client);
			if (!m_Scores.containsKey(leaderboardId))
			{
				m_Scores.put(leaderboardId, new ArrayList<Long>());
			}
			m_Scores.get(leaderboardId).add(score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
		{
			checkConnected(client);
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client)
		{
			checkConnected(client);
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}

	public static final class Requests
	{
		public static Intent getInboxIntent(GoogleApiClient client)
		{
			checkConnected(client);
			return new Intent("com.google.android.gms.games.SHOW_REQUEST_INBOX");
		}

		public static Intent getSendIntent(GoogleApiClient client, int type, byte[] data, int requestLifetimeDays, Bitmap icon, String description)
		{
			checkConnected(client);
			return new Intent("com.google.android.gms.games.SEND_REQUEST").putExtra("type", type).putExtra("data", data)
					.putExtra("lifetimeDays", requestLifetimeDays).putExtra("description", description);
		}
	}

	public static final class Players
	{
		public static Player getCurrentPlayer(GoogleApiClient client)
		{
			checkConnected(client);
			return new Player();
		}
	}

	/** The one local player that the stand-in client signs in. */
	public static final class Player
	{
		public String getDisplayName()
		{
			return "Player";
		}
	}
}
