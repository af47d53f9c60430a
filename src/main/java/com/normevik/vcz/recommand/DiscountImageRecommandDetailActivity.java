package com.normevik.vcz.recommand;

import android.content.Intent;
import android.os.Bundle;

import com.normevik.picture.flow.PictureViewActivity;

import java.util.ArrayList;

/**
 * The full-screen picture viewer for the single picture URL passed as the String extra "pic".
 */
public class DiscountImageRecommandDetailActivity extends PictureViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The viewer reads "pic" as a list, so the one URL (if any) is handed on as a list.
		ArrayList<String> pics = new ArrayList<String>();
		String pic = getIntent().getStringExtra("pic");
		if (pic != null) {
			pics.add(pic);
		}
		setIntent(new Intent(getIntent()).putStringArrayListExtra("pic", pics));
		super.onCreate(savedInstanceState);
	}
}
