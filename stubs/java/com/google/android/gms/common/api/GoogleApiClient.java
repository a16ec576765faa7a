package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play services' GoogleApiClient. There is no account server: connect() signs
 * the one local player in to the services it was built for, and reports on the main looper, later,
 * as the real client does.
 */
public class GoogleApiClient
{
	/** The ConnectionResult code of the next connect(); anything but SUCCESS makes that one fail. */
	public static int m_iNextConnectResult = ConnectionResult.SUCCESS;

	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private final GoogleApiClient m_Client = new GoogleApiClient();

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			m_Client.m_Callbacks = callbacks;
			m_Client.m_FailedListener = failedListener;
		}

		public Builder addApi(Api api)
		{
			m_Client.m_Apis.add(api);
			return this;
		}

		/**
		 * Builds even with no API added; Play services throws unless addApi was called.
		 */
		public GoogleApiClient build()
		{
			return m_Client;
		}
	}

	private final Set<Api> m_Apis = new HashSet<Api>();
	private ConnectionCallbacks m_Callbacks;
	private OnConnectionFailedListener m_FailedListener;
	private boolean m_bConnected = false;

	public void connect()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				int result = m_iNextConnectResult;
				m_iNextConnectResult = ConnectionResult.SUCCESS;
				if (result == ConnectionResult.SUCCESS)
				{
					m_bConnected = true;
					m_Callbacks.onConnected(null);
				}
				else
				{
					m_FailedListener.onConnectionFailed(new ConnectionResult(result));
				}
			}
		});
	}

	public void disconnect()
	{
		m_bConnected = false;
	}

	public boolean isConnected()
	{
		return m_bConnected;
	}

	public boolean hasConnectedApi(Api api)
	{
		return m_bConnected && m_Apis.contains(api);
	}
}
