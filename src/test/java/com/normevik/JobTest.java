package com.normevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.normevik.account.AccountManager;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.my.LoginActivity;

/** Base of the job tests: the backend replacement from its seed data, logged out, and the helpers the job tests share. */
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

	/** Reloads the backend from its seed data with the records (a JSON array) added to the kind, for this test only. */
	public static void seed(String kind, String records) throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(BackendServer.dataFile().toPath()), StandardCharsets.UTF_8));
		JSONArray add = new JSONArray(records);
		for (int i = 0; i < add.length(); i++) data.getJSONArray(kind).put(add.get(i));
		File f = File.createTempFile("data", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		String was = System.getProperty("backend.data");
		System.setProperty("backend.data", f.getPath());
		try {
			BackendServer.reset();
		} finally {
			if (was == null) System.clearProperty("backend.data");
			else System.setProperty("backend.data", was);
		}
	}

	/** Runs the main looper (and its delayed posts) until the condition holds, for at most 30 s (a cold JVM on a busy machine is slow). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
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

	/** Opens the activity that the given one started last and checks its class. */
	public static Activity follow(Activity from, Class<?> c) throws Exception {
		Activity next = follow(from);
		assertEquals(c, next.getClass());
		return next;
	}

	/** The intent the activity started last, or null. */
	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The intent the activity started last, checked to start the given class. */
	public static Intent next(Activity a, Class<?> c) {
		Intent i = next(a);
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Logs in through the login screen with a seed account, opened over the main screen as the app does. */
	public static void login(String name) throws Exception {
		open(MainActivity.class);
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.mylogin_edit1, name);
		type(login, R.id.mylogin_edit2, "123456");
		tap(login, R.id.mylogin_button_log);
		waitFor(() -> AccountManager.getInstance().IsLogin() && name.equals(AccountManager.getInstance().getUsername()));
	}

	/** MainActivity as AdvertisementActivity starts it. */
	public static MainActivity openMain() {
		return open(MainActivity.class, new Intent().putExtra("status", 100).putExtra("info", ""));
	}

	/** The my tab of the main screen for a seed user logged in through the login screen. */
	public static MainActivity myTab(String user) throws Exception {
		MainActivity main = openMain();
		login(user);
		tap(main, R.id.main_my_linear);
		waitFor(() -> !text(main, R.id.mycenter_nickname).equals("昵称"));
		return main;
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

	/** Waits until the screen shows the text; returns the activity. */
	public static <T extends Activity> T waitText(T a, String text) throws Exception {
		try {
			waitFor(() -> texts(a).contains(text));
		} catch (AssertionError e) {
			throw new AssertionError(text + " not in:\n" + texts(a));
		}
		return a;
	}

	/** The text of the TextView with the id. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the text into the EditText with the id. */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view with the id. */
	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The first shown TextView under v whose text is text, or else the first that contains it; null if none. */
	public static TextView find(View v, String text) {
		TextView t = find(v, text, true);
		return t != null ? t : find(v, text, false);
	}

	private static TextView find(View v, String text, boolean whole) {
		if (v.getVisibility() != View.VISIBLE) return null;
		String s = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		if (s != null && (whole ? s.equals(text) : s.contains(text))) return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView f = find(((ViewGroup) v).getChildAt(i), text, whole);
			if (f != null) return f;
		}
		return null;
	}

	/** Clicks the view showing the text, once it shows: its nearest clickable parent, or else its list row. */
	public static void tap(Activity a, String text) throws Exception {
		View v = find(waitText(a, text).getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no " + text + " in\n" + texts(a));
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		throw new AssertionError("nothing clickable at " + text);
	}

	/** Clicks the list row at the position as a finger would. */
	public static void clickRow(ListView lv, int pos) {
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
	}

	/** The user scrolls the list to its last row and lets go. */
	public static void scrollToEnd(ListView l) {
		AbsListView.OnScrollListener s = shadowOf(l).getOnScrollListener();
		s.onScroll(l, 0, l.getCount(), l.getCount());
		s.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The message of the latest alert dialog. */
	public static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Presses a button of the latest alert dialog and lets its click run. */
	public static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Confirms the latest alert dialog and returns what the activity started. */
	public static Intent confirm(Activity a) {
		press(AlertDialog.BUTTON_POSITIVE);
		return next(a);
	}

	/** The content of the latest pop-up window. */
	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
