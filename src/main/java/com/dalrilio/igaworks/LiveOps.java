/*
 * Lazily created singleton that wraps the live-operations SDK: setup with version targeting,
 * lifecycle forwarding, push settings, scheduled local push events and popups. Every call passes
 * the activity from IGAWorks, so IGAWorks.onCreate must run first.
 */
package com.dalrilio.igaworks;

import android.content.Intent;

import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

public class LiveOps {
	
	public static LiveOps GetInstance() {
		if ( m_instance == null ) {
			m_instance = new LiveOps();
		}
		
		return ( m_instance );
	}
	
	private static LiveOps m_instance				= null;
	
	public void onCreate(final int ver) {
		IgawLiveOps.initialize(IGAWorks.GetInstance().GetActivity());
		
		// Version targeting is sent and flushed only for positive values, while 0 or a negative
		// value skips it; ver 3 sets the key ver to 3.
		if ( ver > 0 ) {
			IgawLiveOps.setTargetingData(IGAWorks.GetInstance().GetActivity(), "ver", ver);
			IgawLiveOps.flush(IGAWorks.GetInstance().GetActivity());
		}
		
		// Requests popup resources, and the result flag is ignored.
		IgawLiveOps.requestPopupResource(IGAWorks.GetInstance().GetActivity(), new LiveOpsPopupResourceEventListener() {
			@Override
			public void onReceiveResource(boolean isReceive) {
			}
		});
	}
	
	/**
	 * Forward this from the activity's onNewIntent, and onResume from its onResume, so the SDK
	 * sees new intents and resumes with the activity.
	 */
	public void onNewIntent(Intent intent) {
		IgawLiveOps.onNewIntent(IGAWorks.GetInstance().GetActivity(), intent);
	}
	
	public void onResume() {
		IgawLiveOps.resume(IGAWorks.GetInstance().GetActivity());
	}
	
	public void SetPushEnable(boolean enable) {
		IgawLiveOps.enableService(IGAWorks.GetInstance().GetActivity(), enable);
	}
	
	/**
	 * Stores usergroup as a targeting key with userdata as its value; unlike onCreate, it does not
	 * flush.
	 */
	public void SetUserGroup(String usergroup, String userdata) {
		IgawLiveOps.setTargetingData(IGAWorks.GetInstance().GetActivity(), usergroup, userdata);
	}
	
	/**
	 * 기본 텍스트 로컬 푸시 이벤트 등록
	 * @param seconds 초 단위 시간
	 * @param text 
	 * @param eventID
	 */
	public void SetNormalTextPushEvent(long seconds, String text, int eventID) {
		IgawLiveOps.setNormalClientPushEvent(IGAWorks.GetInstance().GetActivity(), seconds, text, eventID, false);
	}
	
	/**
	 * 확장형 텍스트 로컬 푸시 이벤트 등록
	 * @param seconds 초 단위 시간
	 * @param contentText
	 * @param bigContentTitle
	 * @param bigText
	 * @param summaryText
	 * @param eventID
	 */
	public void SetBigTextPushEvent(long seconds, String contentText, String bigContentTitle, String bigText, String summaryText, int eventID) {
		IgawLiveOps.setBigTextClientPushEvent(IGAWorks.GetInstance().GetActivity(), seconds, contentText, bigContentTitle, bigText, summaryText, eventID, false);
	}
	
	/**
	 * Shows the popup for spacekey on the UI thread, and any deep-link data it returns is ignored.
	 */
	public void ShowNotiPopup(final String spacekey) {
		IGAWorks.GetInstance().GetActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				IgawLiveOps.showPopUp(IGAWorks.GetInstance().GetActivity(), spacekey, new LiveOpsDeepLinkEventListener() {
					@Override
					public void onReceiveDeeplinkData(String param) {
					}
				});
			}
		});
	}
}
