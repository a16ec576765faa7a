package com.igaworks.adpopcorn.cores.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import android.util.Log;

/**
 * Stand-in for AdPOPcorn's request manager, which the request threads report to: it opens a
 * connection's stream and logs; a subclass takes each request's end and its result.
 */
public abstract class AdRequestManager
{
	public static class Logger
	{
		/** level is an android.util.Log priority. */
		public void log(String tag, String msg, int level)
		{
			Log.println(level, tag, msg);
		}
	}

	final Logger logger = new Logger();

	InputStream openInputStream(HttpURLConnection connection) throws IOException
	{
		return connection.getInputStream();
	}

	/** Called once a request is over, before its result is handled. */
	protected abstract void finishRequest();

	protected abstract void handleResponse(int requestType, HttpResult result);
}
