/*
 * Network scene whose result is the response entity's content stream, handed back unread.
 */
package com.normevik.network;

import com.normevik.tools.Log;

import java.io.InputStream;

import org.apache.http.HttpEntity;

public abstract class ImgSceneBase extends NetSceneBase<InputStream> {
	private static final String TAG="ImgSceneBase";

	public ImgSceneBase() {
		super(false);
	}

	@Override
	protected InputStream doReceive(HttpEntity entity) {
		InputStream in =null;
		  try {
		   in = entity.getContent();
		   
		  } catch (Exception e) {
		   // If the content can't be obtained, the error is logged and null is returned.
		   Log.Exception(TAG, e);
		  }
		return  in;
	}

}
