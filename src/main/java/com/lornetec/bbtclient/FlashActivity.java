/*
 * Shows a four-page swipe intro in a ViewPager. onCreate inflates the four page layouts without a
 * parent and hands them to FlashPagerAdapter in page order, together with the activity. The only
 * exit wired here is the start button on the fourth page, which uses FlashSkipListener. The four
 * indicator dots come from the activity's own layout and are kept in package-visible fields.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class FlashActivity extends Activity {

	/**
	 * The indicator dots are looked up in activity_flash, not in the page layouts. The fields are
	 * package-private, so other classes in this package can reach them.
	 */
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;
	ImageView dot4;
	
	BbtApplication app = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication)this.getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash);
		ViewPager viewPager = (ViewPager) findViewById(R.id.flash_tabpager);
		ArrayList<View> viewList = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Pages are inflated without a parent view; the pager attaches them later.
		View view1 = inflater.inflate(R.layout.flashpage1, null);
		View view2 = inflater.inflate(R.layout.flashpage2, null);
		View view3 = inflater.inflate(R.layout.flashpage3, null);
		View view4 = inflater.inflate(R.layout.flashpage4, null);
		dot1 = (ImageView)this.findViewById(R.id.flash_activity_dot1);
		dot2 = (ImageView)this.findViewById(R.id.flash_activity_dot2);
		dot3 = (ImageView)this.findViewById(R.id.flash_activity_dot3);
		dot4 = (ImageView)this.findViewById(R.id.flash_activity_dot4);
		
		// The start button is searched for inside the fourth page's view, because it belongs to
		// that inflated layout and not to the activity's content.
		ImageButton btnStart = (ImageButton)view4.findViewById(R.id.flash4_start_btn);
		if (btnStart!=null){
			btnStart.setOnClickListener(new FlashSkipListener(this));
		}
		// The order in which the views are added is the order of the pages in the pager.
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		viewList.add(view4);
		FlashPagerAdapter flashPagerAdapter = new FlashPagerAdapter(this,viewList);
		viewPager.setAdapter(flashPagerAdapter);
	}

}
