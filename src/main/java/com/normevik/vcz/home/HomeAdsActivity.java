/*
 * Shows a web page in a ProgressWebView, loading the URL passed in the intent's "url" extra, with
 * a title-bar back button that finishes the activity.
 */
package com.normevik.vcz.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

public class HomeAdsActivity extends BaseActivity implements View.OnClickListener{
	
	ImageView goBack;

	ProgressWebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home_ads_layout);
		init();
	}

	private void init() {
		goBack = (ImageView) this.findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
		webView = (ProgressWebView) this.findViewById(R.id.ads_webview);
		// The extra is passed to loadUrl as is, so the launching code decides the full address.
		String url = this.getIntent().getStringExtra("url");
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so other ids fall through to
		// default.
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			this.finish();
			break;
		default:
			break;
		}
	}
}
