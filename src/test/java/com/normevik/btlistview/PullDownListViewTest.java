package com.normevik.btlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullDownListViewTest {
	PullDownListView view;
	int refreshes, loadMores;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullDownListView(activity, null);
		view.setRefreshListioner(new PullDownListView.OnRefreshListioner() {
			public void onRefresh() { refreshes++; }
			public void onLoadMore() { loadMores++; }
		});
		view.mListView.setAdapter(new ArrayAdapter<String>(view.getContext(),
				android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		// The list takes touches only while attached to a window.
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pull(float distance) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 40, 10 + distance / 2, 10 + distance };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void dataRowsSitBehindOneHeaderRow() {
		assertEquals(1, view.mListView.getHeaderViewsCount());
		assertEquals(3, view.mListView.getCount());
		assertEquals("a", view.mListView.getItemAtPosition(1));
	}

	@Test
	public void pullPastThresholdRefreshesOnceUntilComplete() {
		pull(40);
		assertEquals(0, refreshes);
		pull(300);
		assertEquals(1, refreshes);
		pull(300);
		assertEquals(1, refreshes);
		view.onRefreshComplete();
		view.onRefreshComplete();
		pull(300);
		assertEquals(2, refreshes);
		assertEquals(0, loadMores);
	}
}
