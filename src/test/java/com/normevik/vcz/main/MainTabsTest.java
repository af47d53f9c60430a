package com.normevik.vcz.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.normevik.JobTest;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest extends JobTest {
	static void shot(Activity a, String f) throws Exception {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("/tmp/j7-" + f + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + f);
		vis(root);
	}
	static void vis(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) vis(((ViewGroup) v).getChildAt(i));
	}

	@Test
	public void explore() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent().putExtra("status", 100).putExtra("info", ""));
		settle();
		main.findViewById(R.id.main_preferential_linear).performClick();
		settle(); settle(); settle();
		shot(main, "pref");
		main.findViewById(R.id.preferential_seckill).performClick();
		settle(); settle(); settle();
		shot(main, "seckill");
		main.findViewById(R.id.main_news_linear).performClick();
		settle(); settle(); settle();
		shot(main, "news");
		main.findViewById(R.id.textView_news_arround).performClick();
		settle(); settle(); settle();
		shot(main, "news2");
		main.findViewById(R.id.textView_special).performClick();
		settle(); settle(); settle();
		shot(main, "news3");
		main.findViewById(R.id.main_my_linear).performClick();
		settle();
		System.out.println("MY next: " + org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
		login("test");
		main.findViewById(R.id.main_my_linear).performClick();
		settle(); settle();
		shot(main, "my");
		main.findViewById(R.id.home_view_center_btn).performClick();
		settle();
		shot(main, "plus");
	}
}
