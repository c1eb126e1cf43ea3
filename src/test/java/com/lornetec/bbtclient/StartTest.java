/*
 * Runs the app's start-up path under Robolectric. AppStartActivity waits about a second, then
 * opens the intro on first launch and home afterwards. FlashActivity pages through the intro, and
 * MainActivity starts BbtService, fetches the cover plans, caches them under cacheDir/beibaotudata
 * and opens screens from its rows. The network state set with offline, mobile and wifi steers
 * home, and app.mobileDataChoice carries the user's answer about mobile data to later screens. The
 * update check compares the installed version with the backend's update entry; the crash handler
 * and BbtService's network watcher come last.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The start jobs: launch, intro, home with its banner and rows, the update check and BbtService. */
public class StartTest extends AppTestBase {

	/**
	 * Class name of the started intent, or null when nothing was started.
	 */
	static String name(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * Text of a TextView under root; fails with a cast or null error if the id is something else
	 * or missing.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Resource id the ImageView's drawable was built from, used to tell the current dot from the
	 * others.
	 */
	static int resourceOf(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Returns the latest dialog only while it is a showing AlertDialog, so assertNull can prove no
	 * dialog is up.
	 */
	static AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	/**
	 * Null for no dialog. String.valueOf turns a dialog without a message into the text "null".
	 */
	static String message(AlertDialog d) {
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void launchOpensTheIntroOnceThenHome() {
		AppStartActivity first = start(AppStartActivity.class);
		// Nothing has started at 900 ms and the intro has by 1100 ms, so the delay ends between
		// the two. The is_show_flashactivity flag is then false, which sends the second launch to
		// home.
		idleFor(900);
		assertNull(started(first));
		idleFor(200);
		assertEquals(FlashActivity.class.getName(), name(started(first)));
		assertTrue(first.isFinishing());
		assertFalse(app.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE)
				.getBoolean("is_show_flashactivity", true));

		AppStartActivity later = start(AppStartActivity.class);
		idleFor(1000);
		assertEquals(MainActivity.class.getName(), name(started(later)));
	}

	@Test
	public void introDotsFollowThePageAndStartOpensHomeUnlessItRuns() {
		FlashActivity intro = start(FlashActivity.class);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.flash_tabpager);
		// On page p, only dot p must use the current drawable. The idle lets the page change
		// listener update the dots.
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page);
			idleFor(500);
			ImageView[] dots = {intro.dot1, intro.dot2, intro.dot3, intro.dot4};
			for (int i = 0; i < 4; i++) {
				assertEquals("page " + page + " dot " + i, i == page ? R.drawable.flash_dot_iscurrent
						: R.drawable.flash_dot_isnotcurrent, resourceOf(dots[i]));
			}
		}
		click(intro, R.id.flash4_start_btn);
		assertEquals(MainActivity.class.getName(), name(started(intro)));
		assertTrue(intro.isFinishing());

		// Opened again while home runs: the start button only closes the intro.
		app.mainActivityStarted = true;
		FlashActivity again = start(FlashActivity.class);
		((ViewPager) again.findViewById(R.id.flash_tabpager)).setCurrentItem(3);
		idleFor(500);
		click(again, R.id.flash4_start_btn);
		assertNull(started(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void homeShowsTheCoverPlansAndItsRowsAndBannerOpenScreens() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		assertTrue(app.mainActivityStarted);
		// Creating home sets mainActivityStarted and starts BbtService; destroying home at the end
		// clears the flag.
		assertEquals(BbtService.class.getName(), name(shadowOf(main).getNextStartedService()));

		View last = main.pictureViews.get(3);
		// Cover plans load asynchronously; the fourth picture's name being filled in marks the
		// whole list as shown.
		waitFor(() -> text(last, R.id.main_picture_planname4).equals("西安古城"));
		assertEquals("北京三日游", text(main.pictureViews.get(0), R.id.main_picture_planname1));
		assertEquals("来自小李", text(main.pictureViews.get(0), R.id.main_picture_username1));
		assertEquals("来自老王", text(main.pictureViews.get(1), R.id.main_picture_username2));
		// The author's head and the cover were downloaded, cached, and the head is shown from the cache.
		String data = app.cacheDir + "/beibaotudata/";
		Bitmap head = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.main_picture_Image1)).getDrawable()).getBitmap();
		// The shown head bitmap is traced back through its source bitmap to the cached file it was
		// decoded from.
		assertEquals(data + "p1/planuserimage.png", shadowOf(shadowOf(head).getCreatedFromBitmap()).getCreatedFromPath());
		assertTrue(new File(data + "p5/planbigcover.png").exists());
		assertTrue(new File(data + "p7/planuserimage.png").exists());
		assertTrue(new File(data + "p1/plansdetail.data").exists());
		assertTrue(new File(data + "mainpageplanlist.data").exists());

		main.pictureViews.get(1).performClick();
		assertEquals(ViewPlanInfoActivity.class.getName(), name(started(main)));
		assertEquals("p3", app.viewedPlan.getSid());
		assertEquals("东京七日", app.viewedPlan.getName());

		// The first row needs sign-in: signed out it opens login, signed in the trip screen. The
		// second row opens hot plans, and the third starts nothing.
		click(main, R.id.main_list_rl1);
		assertEquals(LoginActivity.class.getName(), name(started(main)));
		signIn("u1");
		click(main, R.id.main_list_rl1);
		assertEquals(MyTripActivity.class.getName(), name(started(main)));
		click(main, R.id.main_list_rl2);
		assertEquals(HotPlanActivity.class.getName(), name(started(main)));
		click(main, R.id.main_list_rl3);
		assertNull(started(main));

		c.pause().stop().destroy();
		assertFalse(app.mainActivityStarted);
	}

	@Test
	public void homeOfflineTellsItAndOnMobileDataAsksFirst() {
		offline();
		start(MainActivity.class);
		assertEquals(app.getString(R.string.main_activity_notconnecttip), toast());

		mobile();
		start(MainActivity.class);
		AlertDialog ask = dialog();
		assertEquals(app.getString(R.string.message_notwifi_text), message(ask));
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(500);
		// Refusing stores 2, accepting stores 1, and 0 means not yet asked, which is why the test
		// resets it to 0 to see the dialog again.
		assertEquals(2, app.mobileDataChoice);
		// Refused: no later screen asks again or fetches.
		start(MainActivity.class);
		assertNull(dialog());
		idleFor(500);
		File list = new File(app.cacheDir + "/beibaotudata/mainpageplanlist.data");
		assertFalse(list.exists());

		app.mobileDataChoice = 0;
		MainActivity main = start(MainActivity.class);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertEquals(1, app.mobileDataChoice);
		waitFor(() -> text(main.pictureViews.get(0), R.id.main_picture_planname1).equals("北京三日游"));
		assertTrue(list.exists());
	}

	@Test
	public void coverReplyErrorsAreToldAndAnEmptyListShowsNothing() {
		offline();
		MainActivity main = start(MainActivity.class);
		// Message 0 makes the handler parse planJson. An error object's msg is toasted as it
		// stands, and truncated JSON gives the parse-error toast.
		main.planJson = "{\"error\":{\"msg\":\"服务器忙\"}}";
		main.handler.sendEmptyMessage(0);
		idleFor(100);
		assertEquals("服务器忙", toast());

		main.planJson = "{\"updateTime\":";
		main.handler.sendEmptyMessage(0);
		idleFor(100);
		assertEquals(app.getString(R.string.main_activity_parsejson), toast());

		// An empty plans array still records updateTime but yields null; an empty string also
		// yields null.
		assertNull(main.parsePlans("{\"updateTime\":\"2026-01-01 10:00:00\",\"plans\":[]}"));
		assertEquals("2026-01-01 10:00:00", main.updateTime);
		assertNull(main.parsePlans(""));
	}

	@Test
	public void aNewerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
		backend.db.getJSONObject("update").put("version", "2.0");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// On mobile data with the covers refused, only the check runs; its message warns of the data use.
		mobile();
		app.mobileDataChoice = 2;
		MainActivity main = start(MainActivity.class);
		waitFor(() -> app.getString(R.string.newversion_notwifi_tip_msg).equals(message(dialog())));
		// updateAvailable stays true while the update is pending. After the download it is false,
		// the progress dialog has closed, and the apk holds the 2048 bytes served.
		assertTrue(app.updateAvailable);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(100);
		AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
		ProgressBar bar = (ProgressBar) progress.findViewById(R.id.update_newversion_prsbar);
		File apk = new File(Environment.getExternalStorageDirectory() + "/download/bbtClient.apk");
		waitFor(() -> !progress.isShowing() && !app.updateAvailable);
		assertEquals(2048, apk.length());
		assertTrue(bar.getProgress() >= 99);
		assertNull(started(main));
	}

	@Test
	public void versionsCompareByNumberSoTenIsNewerThanNine() throws Exception {
		// Installed 9.0 against offered 10.0. Compared as text, "10.0" would sort before "9.0", so
		// the have-update message shows the comparison is by number.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.0";
		backend.db.getJSONObject("update").put("version", "10.0");
		start(MainActivity.class);
		waitFor(() -> app.getString(R.string.newversion_have_msg).equals(message(dialog())));
	}

	@Test
	public void aCrashOpensHomeAgainBeforeTheProcessEnds() {
		SecurityManager before = System.getSecurityManager();
		// System.exit throws here instead of ending the test run.
		System.setSecurityManager(new SecurityManager() {
			// Allows every other permission, so only exit is blocked while this manager is
			// installed.
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The handler must start home and then exit with status 0. The finally block restores
			// the earlier manager so later code can exit normally.
			app.uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
			fail("the process goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(MainActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
	}

	@Test
	public void theServiceToastsANetworkChange() throws Exception {
		// The service is only created, not started, and its watcher toasts each network change.
		ServiceController<BbtService> c = Robolectric.buildService(BbtService.class).create();
		offline();
		waitFor(() -> "手机未联网！".equals(toast()));
		wifi();
		waitFor(() -> "手机已联网！".equals(toast()));
		c.destroy();
		// Destroying the service must leave its destroyed flag set.
		assertTrue(c.get().destroyed);
		// The poll thread ends after one more round; let it pass before another test changes the network.
		Thread.sleep(3100);
	}
}
