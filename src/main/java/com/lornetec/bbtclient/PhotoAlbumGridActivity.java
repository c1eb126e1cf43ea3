/*
 * Lists the device's media albums in a grid. onCreate first runs loadData, which initializes the
 * MediaLoader singleton, fetches the album list and reads the caller's extras. Only then does it
 * build the view, because the AlbumAdapter in createLayout is built from that list. Back and item
 * clicks go to listeners that receive this activity, so they can read its fields.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lornetec.triplist.AlbumAdapter;
import com.lornetec.triplist.MediaLoader;

import java.util.List;

public class PhotoAlbumGridActivity extends Activity {
	MediaLoader albumManager;
	List albumList;
	
	//页面的来源
	String memoFlag;
	/**
	 * Both default to 0 when the caller sends no extra.
	 */
	int dayIndex,stockIndex;
	
	private BbtApplication app = null;
	
	private void loadData() {
		// 初始化管理器
		albumManager = MediaLoader.getInstance();
		albumManager.init(this.getApplicationContext());
		// 取得媒体列表
		albumList = albumManager.getAlbums(false);
		
		// 取得Intent中携带的信息
		Intent intent = getIntent();
		// Stays null when the extra is absent; no default is applied here.
		memoFlag = intent.getStringExtra("memoflag");
		dayIndex = intent.getIntExtra("dayindex",0);
		stockIndex = intent.getIntExtra("stockindex",0);
	}
	
	private LinearLayout createLayout() {
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams( new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT) ); 
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The inflated view replaces the LinearLayout made above, and it is the view this method
		// returns.
		rootLayout = (LinearLayout) inflater.inflate(R.layout.activity_photoalbumgrid, null);
		
		// 返回按钮
		Button backBtn = (Button) rootLayout.findViewById(R.id.album_btn_back);
		if (backBtn!=null) {
			backBtn.setOnClickListener( new PhotoAlbumBackClickListener(this) );
		}
		
		// 网格布局
		GridView albumgrid = (GridView) rootLayout.findViewById(R.id.albumgridview);
        AlbumAdapter adapter = new AlbumAdapter(this, albumList); 
        albumgrid.setAdapter(adapter);
        albumgrid.setOnItemClickListener( new PhotoAlbumItemClickListener(this) );
		
		return rootLayout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		app = (BbtApplication) this.getApplication();
		
		super.onCreate(savedInstanceState);
		
		// Must run before createLayout, because the grid adapter is built from albumList.
		loadData();
		
		setContentView( createLayout() );
		
	}

}
