/*
 * Installed by attach as the default handler for every thread, it writes the throwable's full
 * stack trace into a string, starts the crash screen with it as an extra, and only then kills its
 * own process.
 */
package com.normevik.vcz;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an uncaught exception into CrashReportActivity showing its stack trace, then ends the
 * process.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;

	private CrashReportHandler(Context context) {
		this.context = context;
	}

	public static void attach(Context context) {
		// The application context is kept because the handler lasts as long as the process and
		// must not hold an activity.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(context.getApplicationContext()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		Intent intent = new Intent(context, CrashReportActivity.class);
		intent.putExtra(CrashReportActivity.EXTRA_STACKTRACE, trace.toString());
		// The context is not an activity, so Android requires this flag to start an activity from
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		Process.killProcess(Process.myPid());
	}
}
