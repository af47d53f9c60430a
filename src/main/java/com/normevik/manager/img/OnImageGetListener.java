/*
 * Callback with the requested URL, the bitmap or null, and the caller's data.
 */
package com.normevik.manager.img;

import android.graphics.Bitmap;

public interface OnImageGetListener {	
	public void OnGetImg(String url,Bitmap bit,Object privateData);
}
