package com.normevik.vcz.my;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import com.normevik.JobTest;
import com.normevik.vcz.my.favorable.PrivilegeActivity;

public class J16ExploreTest extends JobTest {
	void show(Class<? extends Activity> c, Intent i) throws Exception {
		try {
			Activity a = open(c, i);
			settle();
			settle();
			System.out.println("=== " + c.getSimpleName() + "\n" + texts(a));
		} catch (Throwable t) {
			System.out.println("=== " + c.getSimpleName() + " FAILED");
			t.printStackTrace(System.out);
		}
	}

	@Test
	public void explore() throws Exception {
		login("zhouba");
		Class<?>[] cs = { MyfavoriteActivity.class, FavoriteRestaurantActivity.class, MyfavoriteHotelActivity.class,
				MyFavoriteKtvActivity.class, MyfavoriteShoppingActivity.class, MyTrafficActivity.class, MyfavoriteExpressActivity.class,
				MyNewsActivity.class, MyFavorableActivity.class, MyfavoriteBarActivity.class, MyfavoriteHospitalActivity.class,
				MyBaseCenterActivity.class, MyCouponListActivity.class, PrivilegeActivity.class, MyOrderActivity.class, MyMsgCenterActivity.class };
		for (Class<?> c : cs) show(c.asSubclass(Activity.class), new Intent());
		show(MySeckillActivity.class, new Intent().putExtra("type", "26"));
		show(MyOrderDetailActivity.class, new Intent().putExtra("id", "16001"));
		login("test");
		show(MyAnnounceActivity.class, new Intent());
		for (int t = 0; t < 4; t++) show(MyAnnounceSecPublicActivity.class, new Intent().putExtra("type", "" + t));
	}
}
