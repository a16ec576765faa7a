package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' PendingResult: hands its result to the callback on the main
 * looper, later, as the real services answer.
 */
public class PendingResult<R>
{
	private final R m_Result;

	public PendingResult(R result)
	{
		m_Result = result;
	}

	public void setResultCallback(final ResultCallback<R> callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				callback.onResult(m_Result);
			}
		});
	}
}
