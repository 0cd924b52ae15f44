package com.example.temaizhu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.concurrent.Callable;

import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Runs each test against a freshly seeded shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	private ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** The state a log-in leaves: the member's code and profile in prefs "UserInfo". */
	static void loggedIn(String membercode, String nickname) {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
				.putString("membercode", membercode).putString("nickname", nickname).commit();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Lets replies arrive on the main looper until the condition holds, at most ten seconds. */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Lets a second pass for replies that change nothing on screen. */
	static void settle() throws Exception {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void awaitRows(final View list, final int count) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = (ListAdapter) ((android.widget.AdapterView<?>) list).getAdapter();
				return adapter != null && adapter.getCount() == count;
			}
		});
	}

	/** The row view at a position, bound by the list's own adapter. */
	static View row(View list, int position) {
		android.widget.AdapterView<?> view = (android.widget.AdapterView<?>) list;
		return ((ListAdapter) view.getAdapter()).getView(position, null, view);
	}

	static void fill(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Live Volley network threads in this JVM: one request queue for the app adds 4. */
	static int dispatchers() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			count += thread instanceof NetworkDispatcher && thread.isAlive() ? 1 : 0;
		}
		return count;
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
