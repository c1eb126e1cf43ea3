package com.lornetec.bbtclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Temporary walk through the hot area's screens (deleted after use). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotWalkTmpTest extends AppTestBase {

	Activity open(Intent next) throws Exception {
		Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
		a.getWindow().getDecorView().requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), text); if (f != null) return f; }
		return null;
	}

	View clickable(View v) { while (!v.hasOnClickListeners()) v = (View) v.getParent(); return v; }

	@Test
	public void walk() throws Exception {
		signIn("u1");
		Activity main = start(MainActivity.class);
		for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
		show(main, "main");
		main.findViewById(R.id.main_list_rl2).performClick();
		Activity hot = open(started(main));
		show(hot, "hot");
		clickable(find(hot.getWindow().getDecorView(), "北京三日游")).performClick();
		Activity view = open(started(hot));
		show(view, "view");
		view.findViewById(R.id.viewplaninfo_title_btn_more).performClick();
		show(shadowOf(app).getLatestPopupWindow().getContentView(), "menu");
		hot.findViewById(R.id.hotplan_title_btn_search).performClick();
		Activity search = open(started(hot));
		show(search, "search");
		find(search.getWindow().getDecorView(), "东京").performClick();
		Activity result = open(started(search));
		show(result, "result");
		search.findViewById(R.id.searchplan_keyword_tv).performClick();
		Activity kw = open(started(search));
		((TextView) kw.findViewById(R.id.keyword_input_et)).setText("塔");
		for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
		kw.getWindow().getDecorView().requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		show(kw, "keyword");
	}

	void show(Activity a, String name) throws Exception { show(a.getWindow().getDecorView(), name); }

	void show(View root, String name) throws Exception {
		System.out.println("== " + name);
		print(root);
		int w = root.getWidth() > 0 ? root.getWidth() : 320, h = root.getHeight() > 0 ? root.getHeight() : 400;
		if (root.getWidth() == 0) { root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST)); root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight()); w = root.getMeasuredWidth(); h = root.getMeasuredHeight(); }
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("/tmp/hotshots/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
