/*
 * Marker layer for the map points. A tap on a marker copies that point's data into
 * mapItem.pointClick, builds a small title view, turns it into a bitmap and shows it as a popup at
 * the point. Clicking the popup opens the page looked up from the point's pid and sets the shared
 * guards that stop further jumps and location handling. Marker index i must match the same index
 * in mapItem.mapDataItems.items and in geoPoints, since all three are read with it. A tap on the
 * empty map hides the popup.
 */
package com.normevik.vcz.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.normevik.tools.Util;
import com.normevik.vcz.R;

import java.util.ArrayList;

public class MyOverlay extends ItemizedOverlay<OverlayItem> {

	ArrayList<GeoPoint> geoPoints;
	Intent intent;
	OverlayItem item;

	// 气泡
	PopupOverlay popupOverlay;
	View markXML;
	LinearLayout markLinear;
	TextView markText;
	ImageView markImage;
	LinearLayout markLayout;
	LinearLayout.LayoutParams lParams;
	WhhMapActivity context;
	MapItem mapItem;
	Location location;

	// 不越多次跳转
	boolean isPopWindowNeedShow = true;

	public MyOverlay(WhhMapActivity context, Drawable defaultMarker,
			MapItem mapItem, ArrayList<GeoPoint> geoPoints) {
		super(defaultMarker, mapItem.mMapView);
		this.mapItem = mapItem;
		this.context = context;
		this.geoPoints = geoPoints;
	}

	/**
	 * There are two cases. With no preset pointOneClick, the fields come from the fetched item at
	 * i and from the snippet, which must hold an integer type. With a preset point, that object
	 * replaces pointClick, so both names then refer to one object, and only the position is taken
	 * from geoPoints. The second case builds a view with no arrow and turns off the popup click.
	 */
	@Override
	protected boolean onTap(int i) {
		item = mapItem.itemOverlay.getItem(i);
		if (mapItem.pointOneClick == null) {
			mapItem.pointClick.id = mapItem.mapDataItems.items.get(i).id;
			mapItem.pointClick.type = Integer.parseInt(item.getSnippet());
			mapItem.pointClick.title = item.getTitle();
			mapItem.pointClick.point = new GeoPoint(
					geoPoints.get(i).getLatitudeE6(), geoPoints.get(i)
							.getLongitudeE6());
			mapItem.pointClick.pid = mapItem.mapDataItems.items.get(i).parent_id;
			mapItem.pointClick.parent_title = mapItem.mapDataItems.items.get(i).parent_title;
						
			getMarkView();
		} else {

			mapItem.pointClick = mapItem.pointOneClick;
			mapItem.pointClick.point = new GeoPoint(
					geoPoints.get(i).getLatitudeE6(), geoPoints.get(i)
							.getLongitudeE6());

			getMarkInfoView();
		}

		getPopView();
		return true;
	}

	/**
	 * pointOneClick must already be non-null, and id and type must be integer strings, or parseInt
	 * throws NumberFormatException.
	 */
	public void SetMapInfoItem(String id, String type, String title) {
		mapItem.pointOneClick.id =Integer.parseInt(id);
		mapItem.pointOneClick.type = Integer.parseInt(type);
		mapItem.pointOneClick.title = title;
	}

	/**
	 * Hides and drops any open popup, so a tap on the map away from the markers closes it.
	 */
	@Override
	public boolean onTap(GeoPoint arg0, MapView arg1) {
		super.onTap(arg0, arg1);
		if (popupOverlay != null) {
			popupOverlay.hidePop();
			popupOverlay = null;
		}
		return false;
	}

	public void destoryPop() {
		if (popupOverlay != null) {
			popupOverlay.hidePop();
			popupOverlay = null;
		}
	}

	private void getMarkInfoView() {
		markLayout = new LinearLayout(context);
		lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(10, 0, 10, 0);

		markXML = context.getLayoutInflater().inflate(R.layout.map_mark_btn,
				null);
		markLinear = (LinearLayout) markXML.findViewById(R.id.map_mark_linear);

		markText = (TextView) markXML.findViewById(R.id.map_mark_text);
		markText.setText(item.getTitle());

		markImage = (ImageView) markXML.findViewById(R.id.map_mark_arrow);
		markImage.setVisibility(View.GONE);

		markLayout.addView(markXML, lParams);

		isPopWindowNeedShow = false;
	}

	private void getMarkView() {
		markLayout = new LinearLayout(context);
		lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(10, 0, 10, 0);

		markXML = context.getLayoutInflater().inflate(R.layout.map_mark_btn,
				null);
		markLinear = (LinearLayout) markXML.findViewById(R.id.map_mark_linear);

		markText = (TextView) markXML.findViewById(R.id.map_mark_text);
		markText.setText(item.getTitle());

		markLayout.addView(markXML, lParams);

		isPopWindowNeedShow = true;
	}

	/**
	 * The click handler reads pointClick when the popup is clicked, not when it is built.
	 * Util.activity maps the pid to the activity class to start. The id is sent twice: as an int
	 * under ID and as a string under id. The popup bitmap is shown at the point with a y offset of
	 * 50, and the map then animates to the point.
	 */
	private void getPopView() {
		popupOverlay = new PopupOverlay(mapItem.mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int arg0) {
				if (isPopWindowNeedShow) {
					Util.initActivityList();
					
					intent = new Intent(context,
							Util.activity.get(mapItem.pointClick.pid));

					intent.putExtra("ID", mapItem.pointClick.id);
					intent.putExtra("id", mapItem.pointClick.id + "");
					intent.putExtra("TYPE", mapItem.pointClick.type);
					intent.putExtra("TITLE", mapItem.pointClick.title);
					intent.putExtra("title", mapItem.pointClick.parent_title);
					intent.putExtra("ShowMapIcon", true);
					context.startActivity(intent);

					// baidumap 每次跳转之后 为 null
					mapItem.pointOneClick = null;
					mapItem.isHasNotSkip = false;
				}
			}
		});
		Bitmap bmps = convertViewToBitmap(markLayout);
		popupOverlay.showPopup(bmps, mapItem.pointClick.point, 50);
		mapItem.mMapView.getController().animateTo(mapItem.pointClick.point);
		mapItem.mMapView.refresh();
	}

	/**
	 * Measuring with UNSPECIFIED specs lets the view take its wrap-content size. layout then
	 * applies that size from the origin, so the drawing cache holds a bitmap of exactly that size.
	 */
	private static Bitmap convertViewToBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		try {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*
		 * view.layout(左,上,右,下);
		 * view.getMeasuredWidth()和view.getMeasuredHeight()这两个函数取得的结果
		 * 等于通过view.getWidth()和view.getHeight()方法取得的结果。 WrapContent或
		 * fillParent时分别取最大或父容器值。
		 */
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}
}
