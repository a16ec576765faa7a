package com.igaworks.adpopcorn.interfaces;

/**
 * Stand-in for AdPOPcorn's offer wall listener.
 */
public interface IAdPOPcornEventListener
{
	void OnClosedOfferWallPage();
}
