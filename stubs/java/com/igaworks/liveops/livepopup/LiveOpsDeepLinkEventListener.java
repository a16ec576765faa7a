package com.igaworks.liveops.livepopup;

/**
 * Stand-in for LiveOps' listener of a popup's deep link.
 */
public interface LiveOpsDeepLinkEventListener
{
	void onReceiveDeeplinkData(String param);
}
