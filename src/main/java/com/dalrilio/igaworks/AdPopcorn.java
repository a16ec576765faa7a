/*
 * Lazily created singleton that connects the offer wall SDK to the game. onCreate registers a
 * reward listener that hands each granted quantity to an EndListener, and the show and orientation
 * methods post their SDK calls to the UI thread. IGAWorks.onCreate must run first, because every
 * SDK call uses the activity that IGAWorks stores.
 */
package com.dalrilio.igaworks;

import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

public class AdPopcorn {
	
	public static AdPopcorn GetInstance() {
		if ( m_instance == null ) {
			m_instance = new AdPopcorn();
		}
		
		return ( m_instance );
	}
	
	private static AdPopcorn m_instance				= null;
	
	public abstract static class EndListener {
		public abstract void onComplete(int point);
	}
	EndListener m_AdPopcornEndListener					= null;
	
	public void onCreate(EndListener endListener) {
		m_AdPopcornEndListener = endListener;
		
		IgawCommon.setClientRewardEventListener(new IgawRewardItemEventListener() {
			
			@Override
			public void onGetRewardInfo(boolean rewardStatus, String errString, IgawRewardItem[] igawItems) {
				// Failed reward queries are ignored, and errString is not used.
				if ( rewardStatus ) {
					for ( IgawRewardItem item : igawItems ) {
						// An item is marked as given only after the listener receives its
						// quantity; with no listener set, items stay unmarked. For example, two
						// items of 10 and 5 produce onComplete(10) and then onComplete(5).
						if ( m_AdPopcornEndListener != null  ) {
							m_AdPopcornEndListener.onComplete(item.getRewardQuantity());
							// 아이템 보상 지급 완료를 알림
							item.didGiveRewardItem();
						}
					}
				}
			}
			
			@Override
			public void onDidGiveRewardItemResult(boolean result, String message, int resultCode, String completeRewardKey) {
			}
		});
		
		IgawAdpopcorn.setEventListener(IGAWorks.GetInstance().GetActivity(), new IAdPOPcornEventListener() {
			
			@Override
			public void OnClosedOfferWallPage() {
			}
		});
	}
	
	public void SetSensorLandscapeEnable() {
		IGAWorks.GetInstance().GetActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				IgawAdpopcorn.setSensorLandscapeEnable(IGAWorks.GetInstance().GetActivity(), true);
			}
		});
	}
	
	public void ShowOfferWall() {
		IGAWorks.GetInstance().GetActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				IgawAdpopcorn.openOfferWall(IGAWorks.GetInstance().GetActivity());
			}
		});
	}
}
