/*
 * Lazily created singleton that shows the promotion ad for a space key on the UI thread, using the
 * activity stored by IGAWorks.onCreate, which must run first.
 */
package com.dalrilio.igaworks;

import com.igaworks.promotion.IgawPromotion;

public class CrossPromotion {

	public static CrossPromotion GetInstance() {
		if ( m_instance == null ) {
			m_instance = new CrossPromotion();
		}
		
		return ( m_instance );
	}
	
	private static CrossPromotion m_instance				= null;
	
	public void ShowCrossPromotion(final String spacekey) {
		IGAWorks.GetInstance().GetActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				IgawPromotion.showAD(spacekey, IGAWorks.GetInstance().GetActivity());
			}
		});
	}
}
