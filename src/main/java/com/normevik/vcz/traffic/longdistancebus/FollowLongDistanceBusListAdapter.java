package com.normevik.vcz.traffic.longdistancebus;

import android.app.Activity;

import com.normevik.vcz.traffic.bus.FolloBusListAdapter;

/**
 * Long-distance routes come as BusInfo rows too, so they use the bus route rows.
 */
public class FollowLongDistanceBusListAdapter extends FolloBusListAdapter {

	public FollowLongDistanceBusListAdapter(Activity context) {
		super(context);
	}
}
