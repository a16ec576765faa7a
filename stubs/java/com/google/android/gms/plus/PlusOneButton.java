package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for Google+'s +1 button: a plain "+1" button which, once initialised, starts the +1
 * screen for its URL under the given request code.
 */
public class PlusOneButton extends Button
{
	public PlusOneButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setText("+1");
	}

	public void initialize(final String url, final int requestCode)
	{
		setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				((Activity) getContext()).startActivityForResult(new Intent("com.google.android.gms.plus.PLUS_ONE").putExtra("url", url), requestCode);
			}
		});
	}
}
