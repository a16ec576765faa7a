package com.igaworks;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;

import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

/**
 * Stand-in for IGAWorks' common SDK: the app's sessions and the offer wall's rewards. Rewards
 * come from the ad server when the user completes an offer; here creditReward is that server's
 * call, made by a run or a test. Pending rewards are handed to the client reward listener when a
 * session starts and when the offer wall closes, and each stays pending until it is given.
 */
public class IgawCommon
{
	private static final List<IgawRewardItem> s_Pending = new ArrayList<IgawRewardItem>();
	private static IgawRewardItemEventListener s_RewardListener;

	public static void startApplication(Context context)
	{
	}

	public static void setUserId(String userId)
	{
	}

	public static void startSession(Activity activity)
	{
		giveRewards();
	}

	public static void endSession()
	{
	}

	public static void setClientRewardEventListener(IgawRewardItemEventListener listener)
	{
		s_RewardListener = listener;
	}

	/** The ad server's part: credits a reward of the given quantity for a completed offer. */
	public static void creditReward(final int quantity)
	{
		synchronized (s_Pending)
		{
			s_Pending.add(new IgawRewardItem()
			{
				public int getRewardQuantity()
				{
					return quantity;
				}

				public void didGiveRewardItem()
				{
					synchronized (s_Pending)
					{
						s_Pending.remove(this);
					}
				}
			});
		}
	}

	/** Hands the pending rewards, if any, to the client reward listener. */
	public static void giveRewards()
	{
		IgawRewardItem[] items;
		synchronized (s_Pending)
		{
			items = s_Pending.toArray(new IgawRewardItem[0]);
		}
		if (s_RewardListener != null && items.length > 0)
			s_RewardListener.onGetRewardInfo(true, "", items);
	}
}
