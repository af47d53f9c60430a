/*
 * Walks the launch path: the splash screen must start the advertisement screen with an http
 * address in its ads extra, and that screen must in turn start the main screen showing the 推荐商品
 * heading.
 */
package com.normevik.vcz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import com.normevik.JobTest;

public class StartTest extends JobTest {
	@Test
	public void launcherReachesMainActivityWithPoster() throws Exception {
		Activity splash = open(SplashActivity.class);
		waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
		Activity ads = follow(splash);
		assertEquals(AdvertisementActivity.class, ads.getClass());
		assertTrue(ads.getIntent().getStringExtra("ads").startsWith("http://"));
		waitFor(() -> org.robolectric.Shadows.shadowOf(ads).peekNextStartedActivity() != null);
		Activity main = follow(ads);
		waitFor(() -> texts(main).contains("推荐商品"));
	}
}
