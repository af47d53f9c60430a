/*
 * Requests the map points of one type near a given position. doScene builds the GetMapData URL and
 * queues the scene on the thread pool, and CreateJsonItems supplies a GetBackPointsItems to hold
 * the parsed reply.
 */
package com.normevik.vcz.map;

import android.util.Log;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class SendMyLocationScene extends NomalJsonSceneBase {
	
	public static final String TAG = "SendMyLocationScene";

	public void doScene(OnSceneCallBack cb, String type, String my_latitude,
			String my_longitude) {
		SetCallBack(cb);
		
		// Latitude and longitude are taken from my_latitude and my_longitude.
		targetUrl = UrlFactory.GetUrl(
				"Data",
				"GetMapData",
				"type",""+type,
				"latitude", my_latitude,
				"longitude", my_longitude
				
				);
		// SetCallBack comes first, so the callback is in place before the queued scene can run.
		ThreadPoolUtils.execute(this);
		Log.e(TAG,targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetBackPointsItems();
	}
}
