package com.jirbo.adcolony;

/**
 * Stand-in for AdColony's listener of a zone's ads becoming available or not.
 */
public interface AdColonyAdAvailabilityListener
{
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
