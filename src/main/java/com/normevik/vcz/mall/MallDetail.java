package com.normevik.vcz.mall;

import android.os.Bundle;
import android.widget.TextView;

import com.normevik.vcz.R;
import com.normevik.vcz.community.CommunityActDetail;

/**
 * Static shop detail page, opened without extras: the static detail screen with a shop title.
 */
public class MallDetail extends CommunityActDetail {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must follow super.onCreate, because the title view has to exist by then.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.top_title_textview)).setText("商店详情");
	}
}
