package com.normevik.vcz.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top, hidden once the page has loaded; links open in
 * the same view.
 */
public class ProgressWebView extends WebView
{
	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				(int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		// A plain WebViewClient keeps link navigation inside this view.
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// The bar is hidden at 100 and shown again when the next load reports less.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
		});
	}
}
