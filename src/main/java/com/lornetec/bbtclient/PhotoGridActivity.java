/*
 * Lets the user pick photos from a list passed in by the caller and send them. onCreate reads the
 * Intent and resets the shared PlanBitmapLoader.pendingBitmaps list. It then inflates a layout
 * with two grids: one for the candidate photos, whose adapter reports through adapterHandler, and
 * one for the selected photos. Clicks and selection changes go to listener classes that receive
 * this activity. Uploading and bitmap loading each run on a thread of their own, started by
 * uploadPhoto and loadSelectedBitmaps.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornetec.triplist.MediaLoader;
import com.lornetec.triplist.PhotoGridAdapter;
import com.lornetec.triplist.PhotoGridAdapter2;
import com.lornetec.triplist.PlanBitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridActivity extends Activity {
	List albumPhotos;

	// 专辑管理器
	MediaLoader albumManager;

	// 来源页面传入的索引
	private int dayIndex;
	private int stockIndex;

	// 页面来源的标识
	String memoFlag;

	// 布局
	LinearLayout rootLayout;
	/**
	 * Progress overlay for sending photos; it is looked up from the inflated layout in
	 * createLayout.
	 */
	RelativeLayout sendingLayout = null; // 照片发送进度页面布局

	GridView selectedGrid;

	// 全局变量
	BbtApplication app = null;

	// 适配器
	PhotoGridAdapter photoAdapter;
	PhotoGridAdapter2 selectedAdapter;

	// 列表数据
	ArrayList selectedList;

	// Handler消息处理器
	Handler adapterHandler = new PhotoGridHandler(this);

	@SuppressLint("HandlerLeak")
	Handler sendHandler = new UploadResultHandler(this);

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new GridLayoutHandler(this);

	/**
	 * 按目标尺寸计算采样率后解码图片
	 * 
	 * @param path
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	final Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills in only the image's width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			if (reqWidth > 0 && reqHeight > 0) // 仅在目标尺寸有效时计算采样率
			{
				// Averages the two shrink ratios with integer division: a 4000x3000 image with an
				// 800x600 target gives (5 + 5) / 2 = 5. If only one side is larger, the result can
				// be 0; for example, 1000x500 against 800x600 gives (1 + 0) / 2 = 0, which the
				// decoder treats like 1.
				inSampleSize = (width / reqWidth + height / reqHeight) / 2;
			}
		}
		options.inSampleSize = inSampleSize;
		// The second pass decodes the pixels, subsampled by inSampleSize.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 在新线程中执行上传任务
	 */
	void uploadPhoto(int index) {
		// Each call starts its own thread with the given index and returns without waiting for the
		// upload.
		Thread thread = new Thread(new UploadPhotoTask(this, index));
		thread.start();
	}

	/**
	 * 自定义提示信息位置的气泡提示
	 * 
	 * @param s
	 */
	void showToast(String s) {
		Toast toast = Toast.makeText(PhotoGridActivity.this, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void initData() {
		// 初始化管理器
		albumManager = MediaLoader.getInstance();
		albumManager.init(this.getApplicationContext());

		// 取出照片
		this.albumPhotos = (List) this.getIntent().getSerializableExtra("writememophotolist");

		// 取得Intent中携带的信息
		Intent intent = getIntent();
		// A missing extra is stored as an empty string rather than null.
		memoFlag = intent.getStringExtra("memoflag") == null ? "" : intent.getStringExtra("memoflag");

		dayIndex = intent.getIntExtra("dayindex", 0);
		stockIndex = intent.getIntExtra("stockindex", 0);
		
		// 初始化全局列表数据
		PlanBitmapLoader.pendingBitmaps = new ArrayList();
	}

	private LinearLayout createLayout() {
		rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LayoutInflater inflater = LayoutInflater.from(this);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.activity_photogrid, null);

		// 获取发送进度页面布局容器
		sendingLayout = (RelativeLayout) rootLayout.findViewById(R.id.photogrid_sending_rl);

		// 网格布局
		GridView albumgrid = (GridView) rootLayout.findViewById(R.id.photo_gridview);
		// A transparent selector hides the default highlight on pressed grid cells.
		albumgrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		albumgrid.setOnItemClickListener(new GridItemClickListener(this));

		// The adapter is given adapterHandler so it can post messages back to this activity.
		photoAdapter = new PhotoGridAdapter(this, albumPhotos, adapterHandler);
		albumgrid.setAdapter(photoAdapter);

		// Registered after the adapter is attached; it receives the adapter's selection changes
		// for the confirm button.
		photoAdapter.setSelectionListener(new ConfirmButtonUpdater(this));

		selectedGrid = (GridView) rootLayout.findViewById(R.id.selectedphotogridview2);
		if (selectedGrid != null) {
			selectedAdapter = new PhotoGridAdapter2(PhotoGridActivity.this);
			selectedGrid.setAdapter(selectedAdapter);
		}

		// 返回按钮
		Button backBtn = (Button) rootLayout.findViewById(R.id.photo_btn_back);
		if (backBtn != null) {
			backBtn.setOnClickListener(new ClearSelectionExitListener(this));
		}

		// 取消按钮
		Button finishBtn = (Button) rootLayout.findViewById(R.id.photo_btn_cancel);
		if (finishBtn != null) {
			finishBtn.setOnClickListener(new ClearSelectionFinishListener(this));
		}

		// 确定按钮
		Button confirmBtn = (Button) rootLayout.findViewById(R.id.photo_btn_confirm);
		// The label starts at "0/9", on a second line below the confirm text.
		confirmBtn.setText(getResources().getString(R.string.photogrid_btn_confirm) + "\n" + "0/9");
		if (confirmBtn != null) {
			confirmBtn.setOnClickListener(new SendPhotosClickListener(this));
		}

		return rootLayout;
	}

	public void loadSelectedBitmaps() {
		// Runs LoadPhotosTask off the UI thread and returns at once.
		Thread thread = new Thread(new LoadPhotosTask(this));
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		app = (BbtApplication) this.getApplication();

		// initData must run before createLayout, because the photo adapter is built from
		// albumPhotos.
		super.onCreate(savedInstanceState);

		// 初始化数据
		initData();

		// 初始化页面控件
		setContentView(createLayout());

	}
}
