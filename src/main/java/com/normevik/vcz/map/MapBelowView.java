/*
 * FrameLayout wrapper that sees touches on their way to its children. Once the user drags, it
 * tells the location listener to stop re-centring the map on each fix.
 */
package com.normevik.vcz.map;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapBelowView extends FrameLayout {
	MyLocationListener myListener;
	public MapBelowView(Context context) {
		super(context);
	}

	public MapBelowView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public MapBelowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 设置监听
	 * 
	 **/

	public void setLocationListner(MyLocationListener myListener) {
		this.myListener = myListener;
		
	}
	/**
	 * Only ACTION_MOVE is acted on, and the listener must be set before the first drag arrives.
	 * Returning false means the event is never taken from the child views.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_MOVE:{
			//跟随方式 关闭
			myListener.setLocation(false);
			Log.e("MapBelowView","关闭跟随");
			break;
		}
		}
		return false;
	}
}
