/*
 * Shows the photos of either the current plan entry or the travel note draft in a ViewPager,
 * starting at the photo index passed in the intent. onCreate must call loadIntentData before
 * anything else reads imageList, because the position tip, the page list and the pager all size
 * themselves from it. Each page first shows the photo's cover bitmap. The load handler, the back
 * and delete listeners and the pager adapter are each given this activity. On destroy, every full
 * user bitmap still held by the list is recycled and set to null.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bbt.wheel.widget.BigImageView;

import com.lornetec.triplist.PlanInfo;

import java.util.ArrayList;

public class ViewBigImageDeletableActivity extends Activity {
	BbtApplication app=null;
	TextView tipView=null;//是第几个
	ImageButton saveButton=null;
	ArrayList<View> pageViews=null;//每个item的视图
	ProgressBar waitingBar=null;
	boolean initialLoad=true;
	boolean imageDeleted=false;
	boolean fetchBigImages=false;
	ViewPager pager;
	DeletableImagePagerAdapter pagerAdapter;
	ArrayList<PlanInfo> imageList;
	/**
	 * Index of the photo on screen, which saveImage reads; it starts from the intent extra.
	 */
	int currentIndex;
	private String memoFlag;// 区分图片来源
	private int dayIndex;
	private int stockIndex;
	@SuppressLint("HandlerLeak")
	Handler handler=new DeletableImageLoadHandler(this);
	final void showToast(String tipContent){
		final Toast mtoast=Toast.makeText(this, tipContent, Toast.LENGTH_SHORT);  
		mtoast.setGravity(Gravity.CENTER, 0, 0);
		mtoast.show();
	}
	/**
	 * Reads app, so it must run after app is assigned in onCreate. A non-empty "memoflag" extra
	 * selects the current plan entry's photos, otherwise the draft's photos are used. Missing int
	 * extras default to 0, so without "currentshowimageindex" the viewer opens on the first photo.
	 */
	private void loadIntentData() {
		Intent intent=getIntent();
		memoFlag=intent.getStringExtra("memoflag");
		dayIndex=intent.getIntExtra("dayindex", 0);
		stockIndex=intent.getIntExtra("stockindex", 0);
		currentIndex=intent.getIntExtra("currentshowimageindex", 0);
		if (!memoFlag.equals("")) {
			imageList=app.currentPlanEntry.getPhotos();
		}else {
			imageList=app.travelNoteDraft.getPhotos();
		}
	}
	/**
	 * Saves the full user bitmap of the current photo, not its cover. A null result from
	 * insertImage ends with the error toast and no scan broadcast.
	 */
	public void saveImage(){
		Bitmap mpic = null;
		mpic=imageList.get(currentIndex).getUserImageBitmap();
		String fileName = null;
		fileName = MediaStore.Images.Media.insertImage(getContentResolver(), mpic,"", "");
		if(fileName==null){
			showToast(getResources().getString(R.string.bbt_viewbigimage_save_error));
			return;
		}
        //保存图片后发送广播通知更新数据库   
        Uri uri = Uri.parse("file://"   +  Environment.getExternalStorageDirectory()); 
        // The scan request covers the whole external storage root, not just the inserted file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));   
        Toast.makeText(this,"图片保存成功!保存路径为："+fileName+"。",Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// app is set before super.onCreate and before loadIntentData, which depends on it.
		app=(BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_big_image_deletable);
		loadIntentData();
		// Big images are fetched on wifi, or on another available connection when mobileDataChoice
		// is 1.
		fetchBigImages=app.isWifiConnected(this);
		if(!fetchBigImages&&app.isNetworkAvailable(this)&&app.mobileDataChoice==1){
			fetchBigImages=true;
		}
		tipView=(TextView)findViewById(R.id.photo_title);
		// For example, currentIndex 2 in a list of 5 photos shows "3/5".
		tipView.setText((currentIndex+1)+"/"+imageList.size());
		
		Button backButton=(Button)findViewById(R.id.photo_btn_back);
		if (backButton != null) {
			backButton.setOnClickListener(new DeletableCloseClickListener(this));
		}
		ImageButton deleteButton=(ImageButton)findViewById(R.id.photo_btn_delete);
		if (deleteButton != null) {
			deleteButton.setOnClickListener(new DeleteImageClickListener(this));
		}
		saveButton=(ImageButton)findViewById(R.id.viewbigimage_save_ibtn);
		if (saveButton != null) {
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					saveImage();
				}
			});
		}
		waitingBar=(ProgressBar)findViewById(R.id.viewbigimage_Waiting_bar);
		pageViews=new ArrayList<View>();
		int i=0;
			// Page i is built from photo i, so pageViews stays in the same order as imageList.
			for(i=0;i<imageList.size();i++){
				ImageView imgv=new BigImageView(this);
				imgv.setImageBitmap(imageList.get(i).getCoverBitmap());
				pageViews.add(imgv);
			}
		pager=(ViewPager)findViewById(R.id.viewbigimage_vpager);
		pagerAdapter = new DeletableImagePagerAdapter(ViewBigImageDeletableActivity.this,pageViews);
		pager.setAdapter(pagerAdapter);
		
		// The adapter is attached first so that the pager has items to jump to.
		pager.setCurrentItem(currentIndex);
	}
	@Override
	protected void onDestroy() {
		// Each bitmap is cleared after recycling so that nothing keeps a recycled bitmap in the
		// shared list.
		for (int i = 0; i < imageList.size(); i++) {// 清空bitmap
			if(imageList.get(i).getUserImageBitmap()!=null){
				imageList.get(i).getUserImageBitmap().recycle();
				imageList.get(i).setUserImageBitmap(null);
			}
		}
		System.gc();
		super.onDestroy();
	}
	
}
