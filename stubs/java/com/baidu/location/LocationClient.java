// Stand-in for the Baidu location SDK client: reports the position set by system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		report(0);
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** A fresh fix takes a second; a stopped client reports nothing. */
	public int requestLocation() {
		report(1000);
		return started ? 0 : 1;
	}

	private void report(long delay) {
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!started)
					return;
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("stub.latitude", "38.30")),
						Double.parseDouble(System.getProperty("stub.longitude", "116.84")));
				for (BDLocationListener listener : listeners)
					listener.onReceiveLocation(location);
			}
		}, delay);
	}
}
