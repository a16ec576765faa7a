/*
 * Text field that swallows the Enter key and drops its focus on Back.
 */
package com.dalrilio.framework;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class PkEditText extends EditText {
	
	public PkEditText(Context context) {
		super(context);
		
		setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 엔터 키 입력은 소비하여 줄바꿈을 막음
				if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
					if ( keyCode == KeyEvent.KEYCODE_ENTER ) {
						return ( true );
					}
				}
				
				return ( false );
			}
		});
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		boolean isConsume		= false;
		if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
			// On Back key down the base handling still runs and focus is cleared, and false is
			// returned so the input method still receives Back and can close the keyboard.
			if ( keyCode == KeyEvent.KEYCODE_BACK ) {
				super.onKeyPreIme(keyCode, event);
				
				clearFocus();
				isConsume = false;
			} else {
				isConsume = super.onKeyPreIme(keyCode, event);
			}
		} else {
			isConsume = super.onKeyPreIme(keyCode, event);
		}
		
		return ( isConsume );
	}
}
