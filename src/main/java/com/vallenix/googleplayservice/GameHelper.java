/*
 * Wraps one GoogleApiClient for a BaseGameActivity and decides when it connects. The constructor
 * adds Games.API and/or Plus.API according to the bit mask and registers the helper for both
 * connection callbacks, so onConnected and onConnectionFailed pass the outcome on to the
 * activity's onSignInSucceeded or onSignInFailed. The only mutable state is m_bConnectOnStart.
 * onStart connects only while it is true, signOut clears it and beginUserInitiatedSignIn sets it,
 * so a sign-out holds across later starts of the activity.
 */
package com.vallenix.googleplayservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.plus.Plus;

/**
 * Signs the player in to Google Play services for a BaseGameActivity: builds the client for the
 * requested services, connects it and reports the outcome to the activity.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Bit flags combined with | for the constructor: a mask of 3 adds both APIs, and 0 adds
     * neither.
     */
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;

    private final BaseGameActivity m_Activity;
    private final GoogleApiClient m_GoogleApiClient;
    /**
     * Starts true, so the first onStart connects without the user asking.
     */
    private boolean m_bConnectOnStart = true;

    public GameHelper(BaseGameActivity activity, int clientsToUse)
    {
        m_Activity = activity;

        // The helper is both the connection callback and the failure listener of the client it
        // builds.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity, this, this);
        if ((clientsToUse & CLIENT_GAMES) != 0)
        {
            builder.addApi(Games.API);
        }
        if ((clientsToUse & CLIENT_PLUS) != 0)
        {
            builder.addApi(Plus.API);
        }
        m_GoogleApiClient = builder.build();
    }

    public GoogleApiClient getApiClient()
    {
        return m_GoogleApiClient;
    }

    public void setConnectOnStart(boolean connectOnStart)
    {
        m_bConnectOnStart = connectOnStart;
    }

    public boolean isSignedIn()
    {
        return m_GoogleApiClient.isConnected();
    }

    public void onStart()
    {
        // Skipped after signOut, so later starts stay signed out until beginUserInitiatedSignIn
        // sets the flag again.
        if (m_bConnectOnStart)
        {
            m_GoogleApiClient.connect();
        }
    }

    public void onStop()
    {
        // Disconnects on every stop, whatever the flag; the next onStart reconnects only if the
        // flag is still set.
        m_GoogleApiClient.disconnect();
    }

    /**
     * Once the user has signed in, later starts reconnect by themselves.
     */
    public void beginUserInitiatedSignIn()
    {
        m_bConnectOnStart = true;
        m_GoogleApiClient.connect();
    }

    public void signOut()
    {
        m_bConnectOnStart = false;
        m_GoogleApiClient.disconnect();
    }

    /**
     * A games screen answers RESULT_RECONNECT_REQUIRED when the player signed out there.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        // Any other response code is ignored, and requestCode is not checked, so this reacts to a
        // result from any screen.
        if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
        {
            signOut();
        }
    }

    public void onConnected(Bundle connectionHint)
    {
        m_Activity.onSignInSucceeded();
    }

    public void onConnectionFailed(ConnectionResult result)
    {
        Log.d("GameHelper", "sign-in failed: " + result.getErrorCode());
        m_Activity.onSignInFailed();
    }
}
