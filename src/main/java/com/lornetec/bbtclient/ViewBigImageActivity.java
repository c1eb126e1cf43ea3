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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bbt.wheel.widget.BigImageView;

import java.util.ArrayList;

/**
 * Pages through every image of memoPlan when imageSourceType is 1, otherwise of selectedPlan. It
 * starts at app.currentImageIndex and shows small bitmaps until BigImageLoadHandler shows the big
 * ones.
 */
public class ViewBigImageActivity extends Activity {
	BbtApplication app=null;
	TextView tipView=null;//是第几个
	TextView titleView=null;
	ImageButton saveButton=null;
	ArrayList<View> pageViews=null;//每个item的视图
	ProgressBar waitingBar=null;
	boolean initialLoad=true;
	boolean fetchBigImages=false;
	@SuppressLint("HandlerLeak")
	Handler handler=new BigImageLoadHandler(this);
	final void showToast(String tipContent){
		final Toast mtoast=Toast.makeText(this, tipContent, Toast.LENGTH_SHORT);  
		mtoast.setGravity(Gravity.CENTER, 0, 0);
		mtoast.show();
	}
	public void saveImage(){
		Bitmap mpic = null;
		// imageSourceType 1 selects memoPlan, any other value selectedPlan; onCreate and onDestroy
		// use the same rule and must stay in step.
		if(app.bigImageSource==1)
			mpic=app.currentPlanEntry.getPhotos().get(app.bigImageIndex).getUserImageBitmap();
		else
			mpic=app.viewedPlanEntry.getPhotos().get(app.bigImageIndex).getUserImageBitmap();
		String fileName = null;
		// insertImage returns the new content URI as a string, or null if the insert fails, as it
		// does before the big bitmap has arrived; a null shows the save error instead.
		fileName = MediaStore.Images.Media.insertImage(getContentResolver(), mpic,"", "");
		if(fileName==null){
			showToast(getResources().getString(R.string.bbt_viewbigimage_save_error));
			return;
		}
        //保存图片后发送广播通知更新数据库   
        Uri uri = Uri.parse("file://"   +  Environment.getExternalStorageDirectory()); 
        // Asks the media scanner to scan the whole external storage root so the gallery
        // rescans.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));   
        Toast.makeText(this,"图片保存成功!保存路径为："+fileName+"。",Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app=(BbtApplication) getApplication();
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_view_big_image);
		// fetchBigImages is set on wifi, and also on a non-wifi connection when networkMode is 1.
		fetchBigImages=app.isWifiConnected(this);
		if(!fetchBigImages&&app.isNetworkAvailable(this)&&app.mobileDataChoice==1){
			fetchBigImages=true;
		}
		tipView=(TextView)findViewById(R.id.viewbigimage_tip_tv);
		// Shown 1-based: index 0 of 5 images reads "1/5".
		if(app.bigImageSource==1)
			tipView.setText((app.bigImageIndex+1)+"/"+app.currentPlanEntry.getPhotos().size());
		else
			tipView.setText((app.bigImageIndex+1)+"/"+app.viewedPlanEntry.getPhotos().size());
		
		titleView=(TextView)findViewById(R.id.viewbigimage_title_tv);
		saveButton=(ImageButton)findViewById(R.id.viewbigimage_save_ibtn);
		if (saveButton != null) {
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					saveImage();
				}
			});
		}
		
		waitingBar=(ProgressBar)findViewById(R.id.viewbigimage_Waiting_bar);
		// pageViews is indexed like the image list, so a load message can address a page by arg1.
		pageViews=new ArrayList<View>();
		int i=0;
		if(app.bigImageSource==1){
			for(i=0;i<app.currentPlanEntry.getPhotos().size();i++){
				ImageView imgv=new BigImageView(this);
				imgv.setImageBitmap(app.currentPlanEntry.getPhotos().get(i).getCoverBitmap());
				pageViews.add(imgv);
			}
		}
		else{
			for(i=0;i<app.viewedPlanEntry.getPhotos().size();i++){
				ImageView imgv=new BigImageView(this);
				imgv.setImageBitmap(app.viewedPlanEntry.getPhotos().get(i).getCoverBitmap());
				pageViews.add(imgv);
			}
		}		
		ViewPager vpg=(ViewPager)findViewById(R.id.viewbigimage_vpager);
		vpg.setAdapter(new BigImagePagerAdapter(this));		

		vpg.setCurrentItem(app.bigImageIndex);
	}
	@Override
	protected void onDestroy() {
		// Only big bitmaps are released. They are recycled and then set to null so a later
		// getBigBitmap never returns a recycled bitmap; small bitmaps stay in the plan list.
		int i=0;
		if(app.bigImageSource==1){
			for(i=0;i<app.currentPlanEntry.getPhotos().size();i++){//清空bitmap
				if(app.currentPlanEntry.getPhotos().get(i).getUserImageBitmap()!=null){
					app.currentPlanEntry.getPhotos().get(i).getUserImageBitmap().recycle();
					app.currentPlanEntry.getPhotos().get(i).setUserImageBitmap(null);
				}
			}
		}
		else{
			for(i=0;i<app.viewedPlanEntry.getPhotos().size();i++){//清空bitmap
				if(app.viewedPlanEntry.getPhotos().get(i).getUserImageBitmap()!=null){
					app.viewedPlanEntry.getPhotos().get(i).getUserImageBitmap().recycle();
					app.viewedPlanEntry.getPhotos().get(i).setUserImageBitmap(null);
				}
			}
		}
		System.gc();
		super.onDestroy();
	}

	

}
