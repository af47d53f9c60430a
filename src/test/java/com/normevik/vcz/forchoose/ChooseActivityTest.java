/*
 * Tests the choice screen with Robolectric. One test opens it from the job form's salary field and
 * carries the picked label back into the form through the result intent. The other opens it
 * directly with each numeric type extra and checks the title and row count that type gives.
 */
package com.normevik.vcz.forchoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.normevik.JobTest;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.AnnounceJobActivity;

public class ChooseActivityTest extends JobTest {

	@Test
	public void salaryPickReturnsLabelToTheForm() throws Exception {
		AnnounceJobActivity form = open(AnnounceJobActivity.class);
		form.findViewById(R.id.announce_invite_money).performClick();
		Intent req = shadowOf(form).getNextStartedActivity();
		ChooseActivity c = open(ChooseActivity.class, req);
		assertEquals("选择薪资", ((TextView) c.findViewById(R.id.top_title_textview)).getText().toString());
		ListView list = (ListView) c.findViewById(R.id.chooose_listview);
		assertEquals(9, list.getCount());
		// A null view with position 3 picks the fourth row, whose label the test expects as the
		// result message.
		list.performItemClick(null, 3, 0);
		assertTrue(c.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		Intent res = shadowOf(c).getResultIntent();
		assertEquals("每月3000-5000", res.getStringExtra("message"));
		// Robolectric does not hand a finished activity's result back to its caller, so the test
		// delivers it by hand; the form must then copy the message extra into the salary field.
		shadowOf(form).receiveResult(req, Activity.RESULT_OK, res);
		assertEquals("每月3000-5000", ((TextView) form.findViewById(R.id.announce_invite_money)).getText().toString());
	}

	@Test
	public void eachTypeHasItsList() throws Exception {
		// Each entry is type extra, expected title, expected row count; for example, type 3 must
		// give the 选择经验 title and 13 rows.
		String[][] lists = { { "1", "选择年龄", "5" }, { "3", "选择经验", "13" }, { "4", "选择学历", "8" } };
		for (String[] l : lists) {
			ChooseActivity c = open(ChooseActivity.class, new Intent().putExtra("type", Integer.parseInt(l[0])));
			assertEquals(l[1], ((TextView) c.findViewById(R.id.top_title_textview)).getText().toString());
			assertEquals(Integer.parseInt(l[2]), ((ListView) c.findViewById(R.id.chooose_listview)).getCount());
		}
		// With no type extra at all the screen still opens, with an empty list.
		assertEquals(0, ((ListView) open(ChooseActivity.class).findViewById(R.id.chooose_listview)).getCount());
	}
}
