package com.normevik.vcz.my;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button inside a list row. It takes no focus, so taps on the rest of the row still reach the
 * list's item click listener.
 */
public class MyButton extends Button
{
	public MyButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// This is set after super, so it overrides any focusable value from XML.
		setFocusable(false);
	}
}
