package org.cocos2dx.lib;

import android.os.Bundle;
import android.view.View;

import com.vallenix.googleplayservice.BaseGameActivity;

/**
 * Stand-in for Cocos2d-x's Cocos2dxActivity. The engine and its GL renderer are not rebuilt: the
 * content is a plain focusable view in place of the game's surface.
 */
public class Cocos2dxActivity extends BaseGameActivity
{
	private View m_GameView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		m_GameView = new View(this);
		m_GameView.setFocusable(true);
		m_GameView.setFocusableInTouchMode(true);
		setContentView(m_GameView);
	}

	public boolean isFocus()
	{
		return m_GameView.hasFocus();
	}

	public void setFocus()
	{
		m_GameView.requestFocus();
	}
}
