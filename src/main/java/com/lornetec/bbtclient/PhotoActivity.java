/*
 * Shows full-screen photos in a swipeable pager, opened at the position given by the "ID" extra.
 * onCreate copies the shared PlanState lists into this activity's public lists. It then builds one
 * black-backed, parent-filling ImageView per bitmap and hands them to PhotoPagerAdapter. The back,
 * delete and page-change listeners each receive this activity, so they share its lists, counter
 * and views.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.triplist.PlanState;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {

	/**
	 * Taken from PlanState.count rather than from the size of bitmaps, and shown as the
	 * denominator of the title.
	 */
	public int photoCount=0;
	
	int currentIndex=0;
	
	private BbtApplication app = null;
	
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	
	/**
	 * Created inside the bitmap loop, so when there are no bitmaps it is still null when it is
	 * given to the adapter.
	 */
	ArrayList imageViews = null;
	
	public List bitmaps = new ArrayList();
	public List paths = new ArrayList();
	public List deletedPhotoNames = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		app = (BbtApplication) this.getApplication();
		
		// super.onCreate and setContentView come after requestWindowFeature, which Android only
		// accepts before content is added.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_photo);
		
		// 取出照片
		for (int i=0;i<PlanState.pendingPlans.size();i++) {
			this.bitmaps.add(PlanState.pendingPlans.get(i));
		}	
		for (int i=0;i<PlanState.loadedPlans.size();i++) {
			this.paths.add(PlanState.loadedPlans.get(i));
		}
		
		this.photoCount = PlanState.count;
		// Zero-based page index; defaults to 0 when the extra is absent.
		this.currentIndex = this.getIntent().getIntExtra("ID", 0);
		
		TextView countView = (TextView) findViewById(R.id.photo_title);
		if (countView!=null) {
			// Shows a one-based position: an ID of 2 with a count of 5 reads "3/5".
			countView.setText((currentIndex+1) + "/" + photoCount);
		}
		
		Button backBtn = (Button) findViewById(R.id.photo_btn_back);
		if (backBtn!=null) {
			backBtn.setOnClickListener( new PhotoDoneClickListener(this) );
		}
		
		Button deleteBtn = (Button) findViewById(R.id.photo_btn_delete);
		if (deleteBtn!=null) {
			deleteBtn.setOnClickListener( new PhotoDeleteClickListener(this) );
		}
		
		viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
		if (viewPager!=null) {
			viewPager.setOnPageChangeListener( new PhotoPageChangeListener(this) );
			
			for (int i=0;i<bitmaps.size();i++) {
				if (imageViews==null) imageViews = new ArrayList();
				
		  		ImageView imageView = new ImageView(this);
		  		
		  		imageView.setBackgroundColor(Color.BLACK);
		  		
		  		imageView.setImageBitmap((Bitmap)bitmaps.get(i));
		  		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		  		imageViews.add(imageView);
			}

			pagerAdapter = new PhotoPagerAdapter(this, imageViews);
			viewPager.setAdapter(pagerAdapter);
			
			// Called after the adapter is set, so the pager has pages to move to.
			viewPager.setCurrentItem(currentIndex);
			
		}
		
	}
}
