package com.google.android.gms.ads.mediation;

/**
 * Stand-in for AdMob mediation's request that is handed to a custom event; the custom event here
 * reads nothing from it.
 */
public interface MediationAdRequest
{
}
