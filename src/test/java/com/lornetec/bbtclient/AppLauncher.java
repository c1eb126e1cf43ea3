/*
 * Runs the app's first screens as a manual command and records what each one shows. launch starts
 * the first activity and keeps building whatever activity the current one started, settling the
 * app's threads in between. On a flash pager it moves to the last page and taps the start button,
 * which makes the next screen start. The loop stops when a screen starts nothing or starts an
 * intent that has no explicit component.
 */
package com.lornetec.bbtclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the app in Robolectric from AppStartActivity with the backend
 * replacement running, follows the screens it opens, prints the texts each one shows and saves a
 * picture of it as target/screen-<name>.png. Not named *Test, so the normal test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

	@Test
	public void launch() throws Exception {
		Activity start = start(AppStartActivity.class);
		show(start);
		// Runs 1.5 s of looper time, so the start screen's delayed start of the next screen fires.
		idleFor(1500);
		Intent next = started(start);
		while (next != null) {
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			settle();
			show(screen);
			View pager = screen.findViewById(R.id.flash_tabpager);
			if (pager != null) {
				((ViewPager) pager).setCurrentItem(3);
				settle();
			}
			View begin = screen.findViewById(R.id.flash4_start_btn);
			if (begin != null) {
				begin.performClick();
			}
			next = shadowOf(screen).getNextStartedActivity();
			// An implicit intent has no component whose class could be built, so the walk ends
			// there.
			if (next != null && next.getComponent() == null) {
				next = null;
			}
		}
	}

	/** Lets the app's threads and the main looper work for two seconds. */
	void settle() throws Exception {
		// Each pass advances the looper by 100 ms and then sleeps 100 ms of real time, so 20
		// passes give both about two seconds.
		for (int i = 0; i < 20; i++) {
			idleFor(100);
			Thread.sleep(100);
		}
	}

	void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(root, "");
		// Fixed 480×800 exact specs give every picture the same size whatever the display would
		// be, and lay out views that were never drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// Relative to the working directory, so target must already exist or the stream
		// constructor throws.
		FileOutputStream out = new FileOutputStream("target/screen-" + activity.getClass().getSimpleName() + ".png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	void print(View v, String indent) {
		// Skips INVISIBLE and GONE subtrees alike, so the output lists only what the screen shows.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
