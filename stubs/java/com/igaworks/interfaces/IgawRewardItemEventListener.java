package com.igaworks.interfaces;

/**
 * Stand-in for IGAWorks' client reward listener.
 */
public interface IgawRewardItemEventListener
{
	void onGetRewardInfo(boolean rewardStatus, String errString, IgawRewardItem[] igawItems);

	void onDidGiveRewardItemResult(boolean result, String message, int resultCode, String completeRewardKey);
}
