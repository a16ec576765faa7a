package com.google.android.gms.games.achievement;

/**
 * Stand-in for Google Play games services' Achievement: one achievement of the local player.
 */
public class Achievement
{
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	final String m_sId;
	int m_iType = TYPE_STANDARD;
	int m_iCurrentSteps = 0;
	/**
	 * The stub lacks Play games services' STATE_HIDDEN, so new achievements start revealed.
	 */
	int m_iState = STATE_REVEALED;

	Achievement(String id)
	{
		m_sId = id;
	}

	public String getAchievementId()
	{
		return m_sId;
	}

	public int getType()
	{
		return m_iType;
	}

	public int getCurrentSteps()
	{
		return m_iCurrentSteps;
	}

	public int getState()
	{
		return m_iState;
	}
}
