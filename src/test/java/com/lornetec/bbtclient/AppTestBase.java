/*
 * Sets up each test: a fresh backend replacement whose address reaches the app through the
 * "bbt.server" system property, the Robolectric application, and a Wi-Fi connection. The helpers
 * share the main looper, which the app's replies post to. waitFor and idleFor run the looper,
 * while click and started act on the screens, so a test calls one after each action to see what
 * the action posted. After each test the backend is stopped and the property cleared, so no test
 * sees another's data.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import bbt.backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The app in Robolectric against the backend replacement, with helpers that the job tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Backend backend;
	protected BbtApplication app;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		// Set before any activity starts, so every request of the test goes to this backend
		// instance.
		System.setProperty("bbt.server", backend.url());
		app = (BbtApplication) RuntimeEnvironment.getApplication();
		wifi();
	}

	@After
	public void stopBackend() {
		backend.stop();
		System.clearProperty("bbt.server");
	}

	/** Signs the user in as a finished login leaves the app: fields set, preferences saved. */
	protected void signIn(String sid) throws Exception {
		org.json.JSONObject u = backend.user(sid);
		app.userSid = sid;
		app.username = u.getString("email");
		app.password = u.getString("password");
		app.userEmail = u.getString("email");
		app.nickname = u.getString("nickname");
		app.userToken = u.getString("token");
		app.loggedIn = true;
		// The same preferences file and keys that login writes. The password is kept only in
		// memory, not in the preferences.
		app.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE).edit().putString("bbt_user_sid", sid)
				.putString("bbt_username", app.username)
				.putString("bbt_user_email", app.userEmail).putString("bbt_user_nickname", app.nickname)
				.putString("bbt_user_token", app.userToken).commit();
	}

	protected void wifi() {
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	protected void mobile() {
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	protected void offline() {
		// A null active network is what the app treats as being offline.
		network(null);
	}

	void network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Runs the main looper and lets the app's threads work until the condition holds (10 s at most). */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs the posts already due before each check. The 20 ms sleep between checks gives
			// background threads time to finish and post their replies.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Interruption ends the wait without failing, and the test then goes on to its
				// asserts.
				return;
			}
		}
		fail("condition not met in 10 s");
	}

	/** Runs the main looper, delayed posts included, for the given time. */
	protected void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app, type));
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume, so its views exist when this
		// returns.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		return c.get();
	}

	/** The activity that the given one started last, or null. */
	protected Intent started(Activity activity) {
		// Removes the intent it returns, so a second call gives the one started before it, or
		// null.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
		// Runs whatever the click posted, so a toast or a started screen can be checked on the
		// next line.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
