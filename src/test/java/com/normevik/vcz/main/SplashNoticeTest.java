/*
 * Tests the launcher when its online parameters, set as system properties, report a repair window
 * or a required minimum version. In either case the launcher must start no activity and must show
 * a dialog. Pressing that dialog's button closes the launcher.
 */
package com.normevik.vcz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.normevik.JobTest;
import com.normevik.vcz.R;
import com.normevik.vcz.SplashActivity;

/** The launcher's repair notice and forced update, from the Umeng online parameters. */
public class SplashNoticeTest extends JobTest {
	@After
	public void clearParams() {
		// System properties last for the whole JVM, so they are cleared after each test to keep
		// other tests on the normal start.
		System.clearProperty("stub.umeng.in_repair_info");
		System.clearProperty("stub.umeng.min_verson_code");
	}

	/**
	 * Opens the launcher, lets pending work run and checks the dialog's title and hint; the dialog
	 * is returned for further checks.
	 */
	static Dialog notice(String title, String hint) throws Exception {
		SplashActivity splash = open(SplashActivity.class);
		settle();
		assertNull(shadowOf(splash).getNextStartedActivity());
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) d.findViewById(R.id.btten_dialog_text_title)).getText().toString());
		assertEquals(hint, ((TextView) d.findViewById(R.id.btten_dialog_text_mainhint)).getText().toString());
		d.findViewById(R.id.btten_dialog_btn_again).performClick();
		assertTrue(splash.isFinishing());
		return d;
	}

	@Test
	public void repairNoticeAndForcedUpdateStopTheStart() throws Exception {
		System.setProperty("stub.umeng.in_repair_info", "<repair><starttime>2000-01-01 00:00:00</starttime>"
				+ "<endtime>2099-12-31 23:59:59</endtime><info>系统维护中，请稍后再来</info></repair>");
		notice("系统维护", "系统维护中，请稍后再来");
		// "off" turns the repair notice off, so the second dialog can only come from
		// min_verson_code 9999, which must make the app count as too old.
		System.setProperty("stub.umeng.in_repair_info", "off");
		System.setProperty("stub.umeng.min_verson_code", "9999");
		notice("版本更新", "当前版本过低，请更新到最新版本后使用");
	}
}
