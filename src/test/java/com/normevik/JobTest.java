package com.normevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.normevik.account.AccountManager;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.my.LoginActivity;

/** Base of the job tests: the backend replacement from its seed data, logged out, and helpers to wait and follow. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@Before
	public void resetBackend() throws Exception {
		BackendServer.reset();
		AccountManager.getInstance().Logout();
	}

	/** Runs the main looper (and its delayed posts) until the condition holds, for at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.call()) return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Lets pending replies arrive for a while. */
	public static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> c) {
		return open(c, new Intent());
	}

	/** Opens the activity that the given one started last, as Android would. */
	public static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) throw new AssertionError("nothing started from " + from.getClass().getName());
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** Logs in through the login screen with a seed account, opened over the main screen as the app does. */
	public static void login(String name) throws Exception {
		open(MainActivity.class);
		LoginActivity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.mylogin_edit1)).setText(name);
		((EditText) login.findViewById(R.id.mylogin_edit2)).setText("123456");
		login.findViewById(R.id.mylogin_button_log).performClick();
		waitFor(() -> AccountManager.getInstance().IsLogin());
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** All visible texts under a view, one per line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}
}
