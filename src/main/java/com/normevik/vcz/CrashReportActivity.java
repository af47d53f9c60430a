/*
 * Activity that shows a crash stack trace, passed as a string extra, in a scrollable text view
 * with a close button that finishes it.
 */
package com.normevik.vcz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

public class CrashReportActivity extends Activity {
	public static final String EXTRA_STACKTRACE = "com.tencent.stackTrace";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crash_report);

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		TextView stackTraceView = (TextView) findViewById(R.id.stackTrace);

		// Horizontal scrolling keeps long trace lines unwrapped, and the scrolling movement method
		// lets a plain TextView scroll; click handling is switched off.
		stackTraceView.setHorizontallyScrolling(true);
		stackTraceView.setMovementMethod(ScrollingMovementMethod.getInstance());
		stackTraceView.setClickable(false);
		stackTraceView.setLongClickable(false);

		final Intent intent = getIntent();
		final String stacktrace = intent.getStringExtra(EXTRA_STACKTRACE);
		// Without the extra, the view keeps whatever text the layout gives it.
		if (stacktrace != null) {
			stackTraceView.setText(stacktrace);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int orientation = newConfig.orientation;

		if (orientation != Configuration.ORIENTATION_PORTRAIT) {

		} else if (orientation != Configuration.ORIENTATION_LANDSCAPE) {

		} else {

		}
		super.onConfigurationChanged(newConfig);
	}
}
