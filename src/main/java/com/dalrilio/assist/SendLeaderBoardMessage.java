/*
 * Carries a leaderboard index and score in a Message's obj for _SendLeaderBoard.
 */
package com.dalrilio.assist;

class SendLeaderBoardMessage {
	public int iIndex;
	public long llScore;	
	public SendLeaderBoardMessage(int _iIndex, long _llScore)
	{
		iIndex = _iIndex;
		llScore = _llScore;
	}

}
