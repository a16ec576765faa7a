package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play games services' achievements (Games.Achievements). It keeps, for the
 * run, what was unlocked and incremented; a load hands back a copy of that.
 */
public class Achievements
{
	public static class LoadAchievementsResult
	{
		private final AchievementBuffer m_Buffer;

		LoadAchievementsResult(AchievementBuffer buffer)
		{
			m_Buffer = buffer;
		}

		public Status getStatus()
		{
			// Always success here; the real load can report a failing status.
			return new Status(0);
		}

		public AchievementBuffer getAchievements()
		{
			return m_Buffer;
		}
	}

	private final Map<String, Achievement> m_Achievements = new LinkedHashMap<String, Achievement>();

	private Achievement get(String id)
	{
		if (!m_Achievements.containsKey(id))
		{
			m_Achievements.put(id, new Achievement(id));
		}
		return m_Achievements.get(id);
	}

	public void unlock(GoogleApiClient client, String id)
	{
		Games.checkConnected(client);
		get(id).m_iState = Achievement.STATE_UNLOCKED;
	}

	public void increment(GoogleApiClient client, String id, int numSteps)
	{
		Games.checkConnected(client);
		Achievement achievement = get(id);
		achievement.m_iType = Achievement.TYPE_INCREMENTAL;
		// Steps only add up here; no total is known, so an increment never unlocks it, unlike Play
		// games services.
		achievement.m_iCurrentSteps += numSteps;
	}

	/**
	 * forceReload is ignored.
	 */
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload)
	{
		Games.checkConnected(client);
		List<Achievement> copies = new ArrayList<Achievement>();
		for (Achievement achievement : m_Achievements.values())
		{
			Achievement copy = new Achievement(achievement.m_sId);
			copy.m_iType = achievement.m_iType;
			copy.m_iCurrentSteps = achievement.m_iCurrentSteps;
			copy.m_iState = achievement.m_iState;
			copies.add(copy);
		}
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(new AchievementBuffer(copies)));
	}

	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		Games.checkConnected(client);
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}
}
