/*
 * Wraps android.util.Log so that messages print only while BuildConfig.DEBUG is true; release
 * builds print nothing.
 */
package com.normevik.tools;

import com.normevik.vcz.BuildConfig;

/**
 * Logging that prints only in debug builds.
 */
public class Log {

	public static boolean IsDebug() {
		return BuildConfig.DEBUG;
	}

	public static void d(String tag, String msg) {
		if (IsDebug()) android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (IsDebug()) android.util.Log.e(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (IsDebug()) android.util.Log.v(tag, msg);
	}

	public static void Exception(String tag, Throwable e) {
		// String.valueOf turns a null e into "null" as the message.
		if (IsDebug()) android.util.Log.e(tag, String.valueOf(e), e);
	}
}
