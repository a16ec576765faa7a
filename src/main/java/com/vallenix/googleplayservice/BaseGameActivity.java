package com.vallenix.googleplayservice;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Activity that signs the player in to Google Play services through a GameHelper, which
 * SetGameHelper must create (in onCreate) before the activity starts.
 */
public class BaseGameActivity extends Activity
{
    /**
     * Null until SetGameHelper runs; every lifecycle method below dereferences it.
     */
    protected GameHelper m_GameHelper;

    /**
     * nClients is a mask of GameHelper.CLIENT_GAMES and GameHelper.CLIENT_PLUS.
     */
    public void SetGameHelper(int nClients)
    {
        m_GameHelper = new GameHelper(this, nClients);
    }

    public GameHelper getGameHelper()
    {
        return m_GameHelper;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Connects after the activity starts and disconnects in onStop, so the client is connected
        // only while the activity is started.
        m_GameHelper.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        m_GameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, so GameHelper sees a sign-out made in a games screen.
        m_GameHelper.onActivityResult(requestCode, resultCode, data);
    }

    public GoogleApiClient getApiClient()
    {
        return m_GameHelper.getApiClient();
    }

    public boolean isSignedIn()
    {
        return m_GameHelper.isSignedIn();
    }

    public void beginUserInitiatedSignIn()
    {
        m_GameHelper.beginUserInitiatedSignIn();
    }

    public void signOut()
    {
        m_GameHelper.signOut();
    }

    /**
     * Empty hooks for subclasses; GameHelper calls them from its connection callbacks.
     */
    public void onSignInFailed()
    {
    }

    public void onSignInSucceeded()
    {
    }
}
