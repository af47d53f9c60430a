package com.normevik.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.my.MyListViewAdapter;
import com.normevik.vcz.news.NewsViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPiecesTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	int changes;

	private void watch(BaseAdapter adapter) {
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() { changes++; }
		});
	}

	private static ArrayList<String> list(String... s) {
		return new ArrayList<String>(Arrays.asList(s));
	}

	@Test
	public void btAdapterAppendsPagesAndClears() {
		BtAdapter<String> a = new BtAdapter<String>(activity) {
			public int getCount() { return items.size(); }
			public Object getItem(int p) { return p; }
			public long getItemId(int p) { return p; }
			public View getView(int p, View v, ViewGroup g) { return null; }
		};
		watch(a);
		a.AddItems(list("a", "b"));
		a.AddItems(list("c"));
		a.AddItems(null);
		a.AddItems(list());
		assertEquals(3, a.getCount());
		assertEquals(2, changes);
		a.ClearData();
		assertEquals(0, a.getCount());
		assertEquals(3, changes);
	}

	@Test
	public void normalAdapterGivesModelsAndNullForFooter() {
		NormalAdapter<String> a = new NormalAdapter<String>(activity) {
			public View getView(int p, View v, ViewGroup g) { return null; }
		};
		watch(a);
		a.AddItems(list("x", "y"));
		assertEquals("y", a.getItem(1));
		assertNull(a.getItem(2));
		assertSame(a.getArray(), a.getArray());
		a.getArray().add("z");
		assertEquals(3, a.getCount());
		a.ClearData();
		assertEquals(0, a.getCount());
		assertEquals(2, changes);
	}

	@Test
	public void menuRowsFollowRoutingOrderAndShowCounts() {
		MyListViewAdapter a = new MyListViewAdapter(activity, 3);
		assertEquals(3, a.getCount());
		a.setFavNum(list("5", "6", "7"));
		ViewGroup row = (ViewGroup) a.getView(1, null, null);
		assertEquals("出租车", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals("6", ((TextView) row.getChildAt(1)).getText().toString());
		assertEquals(8, new MyListViewAdapter(activity, 1).getCount());
		assertEquals(0, new MyListViewAdapter(activity, 2).getCount());
	}

	@Test
	public void containerBuildsEachPageOnceAndShowsOnlyIt() {
		final int[] built = new int[4];
		ViewContainer c = new ViewContainer(activity, null);
		c.SetViewFactory(new IViewFactory() {
			public View CreateView(int i) {
				built[i]++;
				return i < 3 ? new View(activity) : null;
			}
		});
		c.FlipToView(0);
		c.FlipToView(1);
		c.FlipToView(1);
		c.FlipToView(0);
		c.FlipToView(3);
		assertEquals(1, built[0]);
		assertEquals(1, built[1]);
		assertEquals(2, c.getChildCount());
		assertEquals(View.VISIBLE, c.getChildAt(0).getVisibility());
		assertEquals(View.GONE, c.getChildAt(1).getVisibility());
	}

	@Test
	public void flipperTapReportsIndex() {
		final int[] tapped = { -1 };
		BttenFlipper f = new BttenFlipper(activity, null);
		f.setOnFlipperClickListener(new OnFlipperClickListener() {
			public void onFlipperClick(int i) { tapped[0] = i; }
		});
		f.setAdapter(new BaseAdapter() {
			public int getCount() { return 3; }
			public Object getItem(int p) { return p; }
			public long getItemId(int p) { return p; }
			public View getView(int p, View v, ViewGroup g) { return new View(activity); }
		});
		assertEquals(3, f.getChildCount());
		f.getChildAt(2).performClick();
		assertEquals(2, tapped[0]);
	}

	@Test
	public void pagerSeesPagesAddedLater() {
		ArrayList<View> pages = new ArrayList<View>();
		NewsViewPagerAdapter a = new NewsViewPagerAdapter(pages);
		pages.add(new View(activity));
		assertEquals(1, a.getCount());
	}
}
