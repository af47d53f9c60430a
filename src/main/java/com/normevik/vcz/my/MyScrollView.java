package com.normevik.vcz.my;

import android.content.Context;
import android.util.AttributeSet;

import com.normevik.vcz.home.ScrollViewExtend;

/**
 * The settings screen's scroll view; same behaviour as ScrollViewExtend.
 */
public class MyScrollView extends ScrollViewExtend
{
	/**
	 * This two-argument constructor is the one used when inflating from layout XML.
	 */
	public MyScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
