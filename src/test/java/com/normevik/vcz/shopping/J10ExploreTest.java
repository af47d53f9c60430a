package com.normevik.vcz.shopping;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import com.normevik.JobTest;
import com.normevik.vcz.shopping.details.*;

public class J10ExploreTest extends JobTest {
	@Test
	public void explore() throws Exception {
		OnlineShoppingListActivity a = open(OnlineShoppingListActivity.class);
		settle(); settle();
		System.out.println("LIST>>" + texts(a));
		Activity d = open(OnlineShoppingDetailActivity.class, new Intent().putExtra("id", "110"));
		settle();
		System.out.println("DETAIL>>" + texts(d));
		Activity s = open(ShoppingDescribActivity.class, new Intent().putExtra("id", "110").putExtra("title", "商场"));
		settle();
		System.out.println("DESCRIB>>" + texts(s));
	}
}
