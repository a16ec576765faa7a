package com.igaworks.liveops.livepopup;

/**
 * Stand-in for LiveOps' listener of the popup resources' arrival.
 */
public interface LiveOpsPopupResourceEventListener
{
	void onReceiveResource(boolean isReceive);
}
