package com.normevik.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonConvertTest {
	private final CommonConvert c;

	public CommonConvertTest() throws JSONException {
		c = new CommonConvert(new JSONObject("{\"name\":\"店\",\"id\":42,\"n\":\"17\",\"bad\":\"x\",\"nil\":null,"
				+ "\"price\":\"2.5\",\"yes\":true,\"one\":\"1\",\"list\":[{\"a\":1}]}"));
	}

	@Test
	public void stringsAreNeverNull() {
		assertEquals("店", c.getString("name"));
		assertEquals("42", c.getString("id"));
		assertEquals("", c.getString("nil"));
		assertEquals("", c.getString("missing"));
	}

	@Test
	public void numbersAcceptTextAndDefaultToZero() {
		assertEquals(42, c.getInt("id"));
		assertEquals(17, c.getInt("n"));
		assertEquals(0, c.getInt("bad"));
		assertEquals(0, c.getInt("missing"));
		assertEquals(2.5, c.getDouble("price"), 0);
		assertEquals(0.0, c.getDouble("missing"), 0);
		assertTrue(c.getBoolean("yes"));
		assertTrue(c.getBoolean("one"));
		assertFalse(c.getBoolean("missing"));
	}

	@Test
	public void missingArrayThrows() throws JSONException {
		assertEquals(1, c.getJSONArray("list").getJSONObject(0).getInt("a"));
		try {
			c.getJSONArray("missing");
			fail();
		} catch (JSONException expected) {
		}
	}
}
