/*
 * Lazily created singleton holding the activity that AdPopcorn, CrossPromotion and LiveOps use;
 * onCreate must run before any of them.
 */
package com.dalrilio.igaworks;

import android.app.Activity;

import com.igaworks.IgawCommon;

public class IGAWorks {
	
	public static IGAWorks GetInstance() {
		if ( m_instance == null ) {
			m_instance = new IGAWorks();
		}
		
		return ( m_instance );
	}
	
	private static IGAWorks m_instance				= null;
	private Activity m_Activity						= null;
	
	public void onCreate(Activity mainActivity, String uniqueid) {
		m_Activity = mainActivity;

		IgawCommon.startApplication(m_Activity);
		IgawCommon.setUserId(uniqueid);
	}
	
	/**
	 * Pair with onResume so that each pause closes the session the last resume opened.
	 */
	public void onPause() {
		IgawCommon.endSession();
	}
	
	public void onResume() {
		IgawCommon.startSession(m_Activity);
	}
	
	public Activity GetActivity() {
		return ( m_Activity );
	}
}
