/*
 * Runs one Task at a time on an AsyncTask worker, and starting a new Task cancels the previous
 * handle.
 */
package com.dalrilio.framework;

import android.os.AsyncTask;

public class ThreadTask {
	
	public abstract static class Task {
		public abstract void run();
	}
	private AsyncTask<Void, Void, Void> m_AsyncTask			= null;
	
	public void Start(final Task _task) {
		// cancel(false) does not interrupt a run already in progress, so an earlier Task can still
		// finish after this one starts.
		Destroy();
		
		m_AsyncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				_task.run();
				return ( null );
			}
			
			@Override
			protected void onPostExecute(Void result) {
				m_AsyncTask = null;
			}
		};
		m_AsyncTask.execute(new Void[]{null, null, null});
	}
	
	public void Destroy() {
		if ( m_AsyncTask != null ) {
			m_AsyncTask.cancel(false);
		}
		
		m_AsyncTask = null;
	}
}
