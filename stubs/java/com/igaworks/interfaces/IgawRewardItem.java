package com.igaworks.interfaces;

/**
 * Stand-in for IGAWorks' reward item: its quantity, and the app's word that it was given.
 */
public interface IgawRewardItem
{
	int getRewardQuantity();

	void didGiveRewardItem();
}
