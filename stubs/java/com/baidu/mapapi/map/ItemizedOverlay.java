// Stand-in for the Baidu map SDK's marker overlay: holds its items; taps come through onTap.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final List<Item> items = new ArrayList<Item>();

	/**
	 * The marker and map view are ignored, unlike the SDK, which draws items with the default
	 * marker.
	 */
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public void addItem(List<Item> items) {
		this.items.addAll(items);
	}

	public void addItem(Item item) {
		items.add(item);
	}
}
