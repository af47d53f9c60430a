// Stand-in for the Baidu map SDK's map view: a plain container holding its controller and overlays. It draws each
// marker item as a solid dot with its title at its projected place and hands a tap near a dot to its overlay.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private static final int DOT = 12;
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(2 * DOT);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Only a dot and title per item are drawn here, with no map tiles or marker images, unlike
		// the SDK.
		for (Overlay o : overlays)
			for (int i = 0; o instanceof ItemizedOverlay && i < ((ItemizedOverlay<?>) o).size(); i++) {
				OverlayItem item = ((ItemizedOverlay<?>) o).getItem(i);
				Point p = getProjection().toPixels(item.getPoint(), null);
				paint.setColor(0xffe74c3c);
				canvas.drawCircle(p.x, p.y, DOT, paint);
				paint.setColor(0xff333333);
				canvas.drawText(item.getTitle(), p.x + 2 * DOT, p.y + DOT / 2, paint);
			}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (Overlay o : overlays)
			for (int i = 0; event.getAction() == MotionEvent.ACTION_DOWN && o instanceof ItemizedOverlay && i < ((ItemizedOverlay<?>) o).size(); i++) {
				Point p = getProjection().toPixels(((ItemizedOverlay<?>) o).getItem(i).getPoint(), null);
				if (Math.hypot(event.getX() - p.x, event.getY() - p.y) <= 2 * DOT) return ((ItemizedOverlay<?>) o).onTap(i);
			}
		return super.onTouchEvent(event);
	}

	/**
	 * The SDK shows zoom buttons; here nothing is shown.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	public Projection getProjection() {
		return new Projection(this);
	}
}
