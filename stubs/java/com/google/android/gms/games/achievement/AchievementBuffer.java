package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play games services' AchievementBuffer: the achievements of one load.
 */
public class AchievementBuffer implements Iterable<Achievement>
{
	private final List<Achievement> m_Achievements;

	AchievementBuffer(List<Achievement> achievements)
	{
		m_Achievements = achievements;
	}

	public Iterator<Achievement> iterator()
	{
		return m_Achievements.iterator();
	}

	/** Frees the buffer's data; it holds nothing after. */
	public void release()
	{
		m_Achievements.clear();
	}
}
