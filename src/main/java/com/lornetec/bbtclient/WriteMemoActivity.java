/*
 * Edits the note for one day or one stop of the current trip plan, held in app.currentPlanEntry,
 * together with up to nine attached photos. onCreate starts WriteMemoLoadDataRunnable on a
 * background thread. readIntent picks the entry from app.currentPlanDays using the intent's
 * memoflag, dayindex and stockindex, and createContentView builds the screen from that entry.
 * refreshContent redraws the photo grid after camera, album or viewer results. handleAction then
 * sends the note through WriteMemoSaveRunnable, saves it as a draft keyed by flag, day and stop,
 * or closes the screen; camera photos are uploaded by WriteMemoUploadRunnable.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.triplist.DraftItem;
import com.lornetec.triplist.DraftStorage;
import com.lornetec.triplist.PlanInfo;
import com.lornetec.triplist.TravelInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WriteMemoActivity extends Activity {

	/**
	 * Request code for the camera intent; onActivityResult checks it to tell a camera capture from
	 * other RESULT_OK returns.
	 */
	private static final int CAMERA = 0x04;

	LinearLayout rootView;
	/**
	 * Used by both the length filter and the remaining-characters hint, so changing it keeps the
	 * two in step.
	 */
	int maxLength = 3000; // 最多字数
	boolean isPrivate = false;
	
	BbtApplication app = null;
	RelativeLayout sendingLayout = null;
	
	int privateMaxLength = 200;
	/**
	 * Set just before the camera is launched and read again when its result arrives, so it must
	 * survive until onActivityResult.
	 */
	String path = ""; // 拍照返回的图片存放路径
	/**
	 * Compared with "day" in readIntent and also used as a draft key.
	 */
	String memoFlag; // 是从什么状态跳到这个页面的
	int dayIndex = 0; // 第几天
	int stockIndex = 0; // 第几个景点
	String publicMemo = ""; // 文本框中的文本内容


	String privateMemo = ""; // 隐私内容
	/**
	 * Set in readIntent after any draft has been applied, so these hold the text the editor
	 * started with.
	 */
	String originalPublicMemo = ""; // 原始的内容
	String originalPrivateMemo = ""; // 原始的隐私内容
	/**
	 * Big image URLs of the entry's photos joined with no separator; for example, URLs a and b
	 * give "ab".
	 */
	String originalPhotoIds = ""; // id集合字符串
	String _comeFrom = ""; // 从哪个Activity过来
	private String _draftContent = ""; // 草稿箱来源时的文本内容
	private String _draftPrivateMemo = ""; // 草稿箱来源时的隐私内容
	/**
	 * Nine photo slot ids. The array position is the slot index used by refreshContent, so at most
	 * nine photos are shown.
	 */
	private int[] idArray = new int[] { R.id.writememo_activity_itemimage_iv1, R.id.writememo_activity_itemimage_iv2, R.id.writememo_activity_itemimage_iv3, R.id.writememo_activity_itemimage_iv4, R.id.writememo_activity_itemimage_iv5,
			R.id.writememo_activity_itemimage_iv6, R.id.writememo_activity_itemimage_iv7, R.id.writememo_activity_itemimage_iv8, R.id.writememo_activity_itemimage_iv9 };
	PopupWindow popupWindow; // 发送和保存的popup

	@SuppressLint("HandlerLeak")
	Handler loadHandler = new WriteMemoLoadHandler(this);
	@SuppressLint("HandlerLeak")
	Handler saveHandler = new WriteMemoSaveResultHandler(this);
	@SuppressLint("HandlerLeak")
	Handler cameraHandler = new WriteMemoUploadResultHandler(this);

	/**
	 * @Description: 根据传过来的路径和宽高得到Bitmap
	 */
	final Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();

		// Decode just the bounds with inJustDecodeBounds=true
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		// Subsampling is skipped when either requested size is zero or less, which also avoids
		// dividing by zero. The factor averages the two ratios with integer division: 4000x3000
		// requested at 800x600 gives (5 + 5) / 2 = 5, which BitmapFactory rounds down to 4, while
		// 1000x500 at 800x600 gives (1 + 0) / 2 = 0, which is treated as no subsampling.
		if ((outWidth > reqWidth || outHeight > reqHeight) && reqWidth > 0 && reqHeight > 0) {
			options.inSampleSize = (outWidth / reqWidth + outHeight / reqHeight) / 2;
		}

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// The second pass decodes the pixels and returns null if the file can't be decoded.
		return BitmapFactory.decodeFile(path, options);
	}

	

	/**
	 * @Description: 加载数据
	 */
	private void loadData() {

		// Loading runs on a new thread on each call; nothing here sets a content view.
		new Thread(new WriteMemoLoadDataRunnable(WriteMemoActivity.this)).start();
	}
	
	

	/**
	 * @Title: readIntent
	 * @Description: 从Intent中读取数据
	 */
	final void readIntent() {
		// Requires app to be set, which onCreate does before loading starts, and
		// app.currentPlanDays to hold an entry at dayindex.
		Intent intent = this.getIntent();
		// The memoflag extra must be present, because it is dereferenced below without a null
		// check.
		memoFlag = intent.getStringExtra("memoflag");
		dayIndex = intent.getIntExtra("dayindex", 0);
		stockIndex = intent.getIntExtra("stockindex", 0);
		// Missing extras become empty strings, so the later equals checks on these fields never
		// see null.
		_comeFrom = intent.getStringExtra("fromactivity") == null ? "" : intent.getStringExtra("fromactivity");
		_draftContent = intent.getStringExtra("draftmemo") == null ? "" : intent.getStringExtra("draftmemo");
		_draftPrivateMemo = intent.getStringExtra("draftprivatememo") == null ? "" : intent.getStringExtra("draftprivatememo");

		// 如果是第几天，则从TripPlanDetail里取出TravelInfo赋值给currentTravelInfo
		if (memoFlag.equals("day")) {
			// Placeholder used only if the day has no locked entry: a locked TravelInfo with an
			// empty photo list.
			app.currentPlanEntry = new TravelInfo();
			app.currentPlanEntry.setLocked(true);
			app.currentPlanEntry.setPhotos(new ArrayList<PlanInfo>());
			for (int i = 0; i < app.currentPlanDays.get(dayIndex).getPhotos().size(); i++) {
				// The first locked entry in the day's list is taken as the day note, and the loop
				// stops there.
				if (app.currentPlanDays.get(dayIndex).getPhotos().get(i).isLocked()) //
				{
					// This is the list's own object, so the setters below change the entry inside
					// app.currentPlanDays, not a copy.
					app.currentPlanEntry = app.currentPlanDays.get(dayIndex).getPhotos().get(i); // 从TripPlanDetail中取出对应的备注
					app.currentPlanEntry.setPhone(app.currentPlanDays.get(dayIndex).getImageUrl()); // 隐私内容
					break;
				}
			}
		}
		// 否则，第几个景点也取出来给currentTravelInfo
		else {
			// For a stop, stockIndex picks the entry directly; an out-of-range index throws.
			app.currentPlanEntry = app.currentPlanDays.get(dayIndex).getPhotos().get(stockIndex);
		}
		
		// 把个人说明去掉
		int indexPrivate = app.currentPlanEntry.getAddress().indexOf(getResources().getString(R.string.mytriplist_activity_privacymemo));
		// Cuts the address at the privacy-marker resource string, so "text" + marker + "extra"
		// becomes "text"; without the marker the address stays whole.
		if (indexPrivate > -1) {
			app.currentPlanEntry.setAddress(app.currentPlanEntry.getAddress().substring(0, indexPrivate)); // 只保留实际文本内容
		}
		
		// 如果是从草稿箱过来 在把草稿文本重新赋值
		if (_comeFrom.equals("draftbox")) {
			// A draft passed in the intent takes precedence over the entry's own text.
			app.currentPlanEntry.setAddress(_draftContent);
			app.currentPlanEntry.setPhone(_draftPrivateMemo);

		} else {

			// 从草稿箱读取相对应的草稿
			DraftItem draftItem = DraftStorage.findDraft(app, memoFlag, dayIndex, stockIndex);
			// Found with the same memoFlag, dayIndex and stockIndex keys that handleAction passes
			// to saveDraft, so a saved draft reopens here; the draft's location field holds the
			// private text.
			if (draftItem != null) {
				app.currentPlanEntry.setAddress(draftItem.getContent());
				app.currentPlanEntry.setPhone(draftItem.getLocation());
			}
		}
		
		// Taken after the marker has been stripped and any draft substituted.
		originalPublicMemo = app.currentPlanEntry.getAddress(); // 原始内容
		originalPrivateMemo = app.currentPlanEntry.getPhone(); // 原始隐私内容

		// 计算id集合字符串
		originalPhotoIds = "";
		for (int i = 0; i < app.currentPlanEntry.getPhotos().size(); i++) {
			originalPhotoIds = originalPhotoIds + app.currentPlanEntry.getPhotos().get(i).getBigImageUrl();
		}
	}

	/**
	 * @Description: 布局
	 */
	@SuppressWarnings("deprecation")
	final LinearLayout createContentView() {
		LayoutInflater inflater = LayoutInflater.from(this);

		rootView = new LinearLayout(this);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		rootView = (LinearLayout) inflater.inflate(R.layout.activity_writememo, null);

		// Overlay that is made visible while a camera photo uploads.
		sendingLayout = (RelativeLayout) rootView.findViewById(R.id.writememo_photo_sending_rl);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView title = (TextView) rootView.findViewById(R.id.writememo_title);
		if (title != null) {
			String titleText = "";
			// A locked entry is a day note, so the title names the day; otherwise the title is the
			// stop's summary.
			if (app.currentPlanEntry.isLocked()) {
				// An empty getCurrency value gives a title built from getBudget, so 3 gives "第3天";
				// otherwise getCurrency is parsed as a date for the month-day and weekday text.
				if(app.currentPlanDays.get(dayIndex).getCurrency().equals("")){
					titleText = "第" + app.currentPlanDays.get(dayIndex).getBudget() + "天";
				}
				else{
					titleText = formatDate(app.currentPlanDays.get(dayIndex).getCurrency()) + " " + formatWeekday(app.currentPlanDays.get(dayIndex).getCurrency());
				}
				
			} else {
				titleText = app.currentPlanEntry.getSummary();

			}
			title.setText(titleText);

			// Resize title correctly
			Display display = getWindowManager().getDefaultDisplay();
			int widthScreen = display.getWidth();
			Resources resources = getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			float density = metrics.density;
			// Reserves 11 dp on each side plus both button widths. At density 2, a 720 px screen
			// with two 100 px buttons gives 720 - 100 - 100 - 44 = 476 px.
			int marginBothSide = (int) (11 * 2 * density);
			int widthBtnCancel = resources.getDrawable(R.drawable.baggage_btn_cancel).getIntrinsicWidth();
			int widthBtnConfirm = resources.getDrawable(R.drawable.baggage_btn_confirm).getIntrinsicWidth();

			title.setMaxWidth(widthScreen - widthBtnCancel - widthBtnConfirm - marginBothSide);
			if (titleText.length() > 6) {
				title.requestFocus();
			}
		}

		Button buttonBack = (Button) rootView.findViewById(R.id.writememo_btn_cancel);
		if (buttonBack != null) {
			buttonBack.setOnClickListener(new WriteMemoBackClickListener(this));
		}

		Button buttonSave = (Button) rootView.findViewById(R.id.writememo_btn_save);
		if (buttonSave != null) {
			buttonSave.setOnClickListener(new WriteMemoWifiClickListener(this));
		}

		EditText edittextMemo = (EditText) rootView.findViewById(R.id.writememo_et);
		if (edittextMemo != null) {
			// The filter enforces the 3000-character cap. For example, 120 characters typed gives
			// the hint "还可输入2880字". MemoTextWatcher keeps the typed text in publicMemo
			// or privateMemo.
			edittextMemo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			edittextMemo.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Also runs for setText called from code, so the hint is computed for the
					// loaded text as well as for typed text.
					int number = maxLength - s.length();
					EditText editText = (EditText) rootView.findViewById(R.id.writememo_et);
					editText.setHint("还可输入" + number + "字");
				}
			});
			edittextMemo.addTextChangedListener(new MemoTextWatcher(this, edittextMemo));

			// Both fields are set before the setText below, because setText fires the watchers
			// registered above.
			publicMemo = app.currentPlanEntry.getAddress();
			// privateMemo is empty when the note is public and non-empty when it is private.
			privateMemo = app.currentPlanEntry.getPhone();

			edittextMemo.setText(publicMemo);
		}

		// Needs rootView to be assigned, which happened at the top of this method.
		refreshContent();

		ImageView imageviewLock = (ImageView) rootView.findViewById(R.id.writememo_btn_lock);
		if (imageviewLock != null) {
			imageviewLock.setOnClickListener(new MemoLockToggleListener(this));
		}

		Button buttonCamera = (Button) rootView.findViewById(R.id.writememo_btn_camera);
		if (buttonCamera != null) {
			buttonCamera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The network check comes first because onActivityResult uploads the captured
					// photo straight away.
					if(app.isNetworkAvailable(WriteMemoActivity.this)){
						path = CameraPhotoFile.newPath(); // 拍照图片存放路径
						Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
						// The camera writes the full image to this file URI instead of returning a
						// thumbnail.
						cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(new File(path)));
						startActivityForResult(cameraIntent, CAMERA);
					}
					else{
						showToast(getResources().getString(R.string.nonetpleasecheck));
					}
				}
			});
		}

		Button btn_album = (Button) rootView.findViewById(R.id.writememo_btn_album);
		if (btn_album != null) {
			btn_album.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nine matches the nine photo slots. At nine or more photos the album is not
					// opened and an info dialog is shown instead.
					if (app.currentPlanEntry.getPhotos().size() >= 9) {
						AlertDialog.Builder builder = new AlertDialog.Builder(WriteMemoActivity.this);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle(WriteMemoActivity.this.getResources().getString(R.string.maxofalbumphotos));
						// The button's listener does nothing; the dialog dismisses itself when the
						// button is clicked.
						builder.setPositiveButton(WriteMemoActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.create().show();

					} else {
						// Reuses the listener's click logic directly, passing this button as the
						// view.
						new WriteMemoPhotoClickListener(WriteMemoActivity.this).onClick(v);
					}

				}
			});
		}

		Button buttonAdd = (Button) rootView.findViewById(R.id.writememo_btn_iconmenu);
		if (buttonAdd != null) {
			buttonAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		return rootView;
	}

	/**
	 * @Description: 对弹出框选择后的处理逻辑
	 * @param action
	 *            保存 或 发送 或 取消
	 */
	final void handleAction(String action) {
		// The three checks are independent: an unknown action does nothing and a null action
		// throws.
		if (action.equals("confirm")) // 发送
		{

			sendMemo();
		}
		if (action.equals("draft")) // 保存
		{
			// Stores the current public and private text under the flag, day and stop keys that
			// readIntent looks up.
			DraftStorage.saveDraft(app, memoFlag, dayIndex, stockIndex, publicMemo, privateMemo);

			// 跳到草稿箱
			Intent intent = new Intent(this, DraftBoxActivity.class);
			startActivity(intent);
			// Finishing removes this editor from the back stack once the draft box opens.
			finish();
		}
		if (action.equals("cancel")) // 取消后回到上个页面
		{
			finish();
		}

	}

	/**
	 * @Description: 发送日志
	 */
	private void sendMemo() {
		// The network work runs off the main thread.
		new Thread(new WriteMemoSaveRunnable(WriteMemoActivity.this)).start();
	}

	/**
	 * @Title: showToast
	 * @Description: 显示提示信息
	 * @param msg
	 */
	final void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * @Description: 隐藏输入法
	 */
	final void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when nothing has focus; the resulting exception is
			// swallowed, so the call then does nothing.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	
	/**
	 * @Description: 上传照片
	 * @param picPath
	 */
	private void uploadPhoto(String picPath){
		// picPath is the camera file, and sendingLayout is already visible when this thread
		// starts.
		new Thread(new WriteMemoUploadRunnable(WriteMemoActivity.this, picPath)).start();
	}
	
	/**
	 * @Description: 刷新图片和内容
	 */
	final void refreshContent() {
		ArrayList<PlanInfo> picListTemp = new ArrayList<>();
		// Works on the entry's own photo list, not a copy.
		picListTemp = app.currentPlanEntry.getPhotos();
		ImageView iv = null;
		// With three photos, slots 0 to 2 show covers, slot 3 shows the add icon and slots 4 to 8
		// are hidden; with nine photos no add slot appears.
		for (int i = 0; i < idArray.length; i++) {
			iv = (ImageView) rootView.findViewById(idArray[i]);
			if (i == picListTemp.size()) // +
			{
				// Icons are scaled to the intrinsic size of the slot's background, so every slot
				// needs a background drawable.
				iv.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photo_add_unfocused), iv.getBackground().getIntrinsicWidth(), iv
						.getBackground().getIntrinsicHeight(), false));
				iv.setVisibility(View.VISIBLE);

				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Adding a photo requires a network connection, as the camera button does.
						if(app.isNetworkAvailable(WriteMemoActivity.this)){
							new WriteMemoAddPhotoClickListener(WriteMemoActivity.this).onClick(v);
						}
						else{
							showToast(getResources().getString(R.string.nonetpleasecheck));
						}
					}
				});
			} else {
				if (picListTemp != null && i < picListTemp.size()) {
					if (picListTemp.get(i).getCoverBitmap() == null) {
						// A missing cover is replaced by the error image and stored on the
						// PlanInfo, so later refreshes reuse it.
						picListTemp.get(i).setCoverBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.picture_load_error_small));
					}
					iv.setImageBitmap(Bitmap.createScaledBitmap(picListTemp.get(i).getCoverBitmap(), iv.getBackground().getIntrinsicWidth(), iv.getBackground().getIntrinsicHeight(), false));
					iv.setVisibility(View.VISIBLE);

					// The listener gets the slot index, which equals the photo's position in the
					// list.
					iv.setOnClickListener(new WriteMemoImageClickListener(this, i));
				} else {
					iv.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * @Description: 美化左上角的时间
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	public String formatDate(String longString ) {
		// Null or empty input returns an empty string before any parsing.
		if (longString == null || longString.length() == 0)
			return "";
		String returnStr = "";
		try {
			// The deprecated Date(String) parser throws IllegalArgumentException on text it can't
			// read, and the catch then leaves the empty result.
			java.util.Date date = new java.util.Date(longString);
			// Formats as a two-digit month followed by 月, then a two-digit day followed by 日.
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");	
			returnStr =  sdf.format(date);	
		} catch (Exception e) {
		}
		return returnStr;
	}

	/**
	 * @Description: 美化左上角的星期
	 */

	@SuppressWarnings("deprecation")
	public String formatWeekday(String longString) {
		if (longString == null || longString.length() == 0)
			return "";
		String returnStr = "";
		java.util.Date date = null;
		try {
			// On a parse failure date stays null; cal.setTime(null) then throws inside the next
			// try, and the result stays empty.
			date = new java.util.Date(longString);
		} catch (Exception e) {

		}

		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int week = cal.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the cases map these to
			// weekday labels.
			switch (week) {
			case 1:
				returnStr = "周日";
				break;
			case 2:
				returnStr = "周一";
				break;
			case 3:
				returnStr = "周二";
				break;
			case 4:
				returnStr = "周三";
				break;
			case 5:
				returnStr = "周四";
				break;
			case 6:
				returnStr = "周五";
				break;
			case 7:
				returnStr = "周六";
				break;
			}

		} catch (Exception e) {
		}
		return returnStr;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key gets no special handling; every event goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_UP:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * @Description: 接受从相机或相册返回的内容 用于刷新界面
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code first; only RESULT_OK also looks at the request code.
		switch (resultCode) {
		case RESULT_OK: // Return from pictures selection
			// For a camera result, the photo at path is uploaded behind the sending overlay
			// instead of the grid being redrawn now.
			if(requestCode == CAMERA){
				sendingLayout.setVisibility(View.VISIBLE);
				uploadPhoto(path);
			}
			else{
				refreshContent();
			}
			break;
		case 2:
			// Result code 2 reopens the photo picker. The listener is called with a null view, so
			// it must not rely on its view argument.
			new WriteMemoPhotoClickListener(this).onClick(null);
			break;
		case 5:
			// Result code 5 only redraws the grid.
			refreshContent();
			break;
		}
	}
	

	/**
	 * @Description: 初始化
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content view is set, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// app is assigned before loading starts because readIntent and createContentView both read
		// it.
		app = (BbtApplication) this.getApplication();
		super.onCreate(savedInstanceState);
		loadData();
	}

	/**
	 * @Description: 菜单
	 * @param menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from showing.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
