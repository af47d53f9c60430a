/*
 * Tests the map screen in its three uses: showing backend venues of the types in MapType, showing
 * one place passed by extras, and picking an address for the job form. Taps are sent as touch
 * events in window coordinates and checked through the map view's children and the dialogs shown.
 * A last test turns off GPS and network to test the settings prompts.
 */
package com.normevik.vcz.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.AnnounceJobActivity;
import com.normevik.vcz.home.theme.ThemeInfoActivity;

public class MapJobsTest extends JobTest {

	/** Clicks the popup the map stand-in shows on top of its overlays. */
	static void clickPopup(WhhMapActivity map) {
		// The popup is taken to be the map view's last child, added above its overlays.
		map.mapItem.mMapView.getChildAt(map.mapItem.mMapView.getChildCount() - 1).performClick();
	}

	/** The user taps the map screen at the point (x, y) of the map view. */
	static void tapMap(WhhMapActivity map, int x, int y) {
		// Adds the map view's window offset, so x and y are relative to the view; only ACTION_DOWN
		// is sent.
		int[] at = new int[2];
		map.mapItem.mMapView.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
	}

	@Test
	public void venueMapShowsBackendMarkersAndPopupOpensDetail() throws Exception {
		final WhhMapActivity map = open(WhhMapActivity.class, new Intent().putExtra("MapType", "5,7,6,20"));
		// The overlay is set once the backend markers arrive, and the markers keep the backend's
		// order.
		waitFor(() -> map.mapItem.itemOverlay != null);
		StringBuilder titles = new StringBuilder();
		for (GetBackPointsItem p : map.mapItem.mapDataItems.items) titles.append(p.title).append(',');
		assertTrue(titles.toString().startsWith("金嗓子KTV,海风酒吧,温泉洗浴中心,"));
		// Tapping marker 0 and then its popup must open the first venue's detail. The id is passed
		// there as the string extra "id".
		map.mapItem.itemOverlay.onTap(0);
		clickPopup(map);
		final Activity d = follow(map);
		assertEquals(ThemeInfoActivity.class, d.getClass());
		assertEquals("104", d.getIntent().getStringExtra("id"));
		waitFor(() -> texts(d).contains("金嗓子KTV"));
	}

	@Test
	public void placeMarkerPopupOnlyShowsTitle() throws Exception {
		WhhMapActivity map = open(WhhMapActivity.class, new Intent().putExtra("idInfo", 101).putExtra("typeInfo", "1")
				.putExtra("titleInfo", "老渤海火锅").putExtra("latitude", "38.298615").putExtra("longitude", "116.864806"));
		// The latitude string becomes microdegrees: 38.298615 gives 38298615.
		assertEquals(38298615, map.mapItem.currentThemePoints.get(0).getLatitudeE6());
		MapView v = map.mapItem.mMapView;
		// A tap 60 px right of the centre hits nothing, while one within 5 px of the marker must
		// add its popup.
		tapMap(map, v.getWidth() / 2 + 60, v.getHeight() / 2);
		assertEquals(0, v.getChildCount());
		// The marker is drawn at the map's centre.
		tapMap(map, v.getWidth() / 2 + 5, v.getHeight() / 2 - 5);
		assertEquals(1, v.getChildCount());
		clickPopup(map);
		// The popup of a single place opens no screen.
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void pickerReturnsTappedAddressToTheForm() throws Exception {
		AnnounceJobActivity form = open(AnnounceJobActivity.class);
		form.findViewById(R.id.announce_invite_add_btn).performClick();
		Intent req = shadowOf(form).getNextStartedActivity();
		WhhMapActivity map = open(WhhMapActivity.class, req);
		long t = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough for the picker. Idling the main looper then shows the
		// address dialog, whose message is the text the form must receive.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您选择的地址为：", shadowOf(d).getTitle().toString());
		String address = message();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(map.isFinishing());
		Intent res = shadowOf(map).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		shadowOf(form).receiveResult(req, Activity.RESULT_OK, res);
		assertEquals(address, ((TextView) form.findViewById(R.id.announce_invite_add)).getText().toString());
	}

	@Test
	public void pickerLooksUpTheTappedPointOnce() throws Exception {
		AnnounceJobActivity form = open(AnnounceJobActivity.class);
		form.findViewById(R.id.announce_invite_add_btn).performClick();
		WhhMapActivity map = open(WhhMapActivity.class, shadowOf(form).getNextStartedActivity());
		MapView v = map.mapItem.mMapView;
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The view sits below the top of the window, so this test also checks that the window
		// offset is handled.
		assertTrue(at[1] > 0);
		int before = ShadowDialog.getShownDialogs().size();
		long t = SystemClock.uptimeMillis();
		int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A full DOWN and UP pair must still produce exactly one new dialog.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
		GeoPoint c = v.getProjection().fromPixels(v.getWidth() / 2, v.getHeight() / 2);
		// The message is the centre point in degrees, latitude first; for example, 38298615
		// microdegrees becomes 38.298615.
		assertEquals(c.getLatitudeE6() / 1e6 + "," + c.getLongitudeE6() / 1e6, message());
	}

	@Test
	public void withoutGpsOrNetworkAsksForSettings() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// GPS is disabled and no active network is set before the map opens, so both prompts
		// appear.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		WhhMapActivity map = open(WhhMapActivity.class, new Intent().putExtra("MapType", "100"));
		AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提高“我的位置”精确度", shadowOf(gps).getTitle().toString());
		((CheckBox) shadowOf(gps).getView().findViewById(R.id.open_gps_select)).setChecked(true);
		assertTrue(AccountManager.getInstance().isGpsopen());
		// Declining the GPS dialog leads to the network prompt, whose confirm starts the Wi-Fi
		// settings.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("检测到没有可用网络，部分功能将不可用是否设置网络连接?", message());
		assertEquals(Settings.ACTION_WIFI_SETTINGS, confirm(map).getAction());
		// With no location source, the locate button only shows a toast, and no markers are
		// loaded.
		map.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("请打开GPS或WLAN以便定位", toast());
		assertNull(map.mapItem.itemOverlay);
		AccountManager.getInstance().setGpsopen(false);
	}
}
