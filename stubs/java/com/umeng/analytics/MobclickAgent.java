// Stand-in for Umeng analytics: records nothing; online parameters come from system properties "stub.umeng.<key>".
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return System.getProperty("stub.umeng." + key, "");
	}

	public static void reportError(Context context, String error) {
	}
}
