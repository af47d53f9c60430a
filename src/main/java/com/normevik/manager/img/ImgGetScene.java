/*
 * Downloads one image. doScene stores the listener, the caller's data and the URL, then passes the
 * scene to ThreadPoolUtils.execute. doReceive decodes the response body into a Bitmap, and the
 * listener receives the URL, the bitmap and the caller's data unchanged.
 */
package com.normevik.manager.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.normevik.network.NetSceneBase;
import com.normevik.network.ThreadPoolUtils;

import org.apache.http.HttpEntity;

public class ImgGetScene extends NetSceneBase<Bitmap>{
	
	OnImageGetListener listener;
 Object privateData;
	
	final static private String TAG="ImgGetScene";
	public ImgGetScene(){
		super(false);	
	}	
	public  void doScene(OnImageGetListener listener,String url,Object privateData) {
		this.listener=listener;
		this.privateData=privateData;
		this.targetUrl=url;	
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected void onFailed(int httpRespondCode) {
		if (listener!=null) {
		// On failure the listener still hears back, with a null bitmap.
		listener.OnGetImg(targetUrl, null,privateData);	
		}
		
	}
	@Override
	protected Bitmap doReceive(HttpEntity entity) {
		// Stays null if reading the content throws or the stream cannot be decoded.
		Bitmap bit=null;
		try {
	    bit=	BitmapFactory.decodeStream(entity.getContent());		 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bit;
		
	}
	@Override
	protected void onSuccess(Bitmap result) {
		// A null result triggers no callback here, unlike onFailed, which reports null.
		if (result!=null&&listener!=null) {
			listener.OnGetImg(targetUrl, result, privateData);
		}		
	}
}
