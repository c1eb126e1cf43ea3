/*
 * Composes a travel note whose text and photos live in app.travelNoteDraft. onCreate shows a
 * loading layout and starts TravelNotesRefreshTask on a new thread. createContentView builds the
 * editor, seeds its photo slots from PlanState.pendingPlans and copies every text change into the
 * draft's description. uploadCameraPhoto uploads camera shots, and refreshPhotoGrid redraws the
 * grid after album or viewer results. Sending appends an img tag for each photo URL to the
 * description and hands the result to TravelNotesUploadTask on another thread.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanBitmapLoader;
import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanInfo;
import com.lornetec.triplist.PlanState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Composes a travel note with up to nine photos. The loading layout shows until
 * TravelNotesRefreshTask's message reaches loadHandler.
 */
public class WriteTravelNotesActivity extends Activity {

	private LinearLayout rootLayout;
	/**
	 * Shared by the length filter and the hint text in createContentView.
	 */
	private int maxLength = 3000; // 最多字数
	/**
	 * Set by showIntroPopup and cleared whenever the popup is dismissed here, so null means no
	 * intro popup is showing.
	 */
	PopupWindow introPopup; // 介绍的popup
	PopupWindow sharePopup;
	/**
	 * Used only to post the intro popup, so it must be assigned before showIntroPopup runs.
	 */
	Handler mainHandler;
	BbtApplication app = null;
	String memoText = ""; // 备注
	/**
	 * Overlay that is visible while a camera photo uploads.
	 */
	RelativeLayout sendingLayout = null;
	String draftText = "";
	/**
	 * Camera output file, kept until onActivityResult uploads it.
	 */
	String path = ""; // 拍照图片存放路径
	int mode = 1;
	/**
	 * Nine slot ids. The array position is the slot index in both photo-grid routines.
	 */
	private int[] idArray = new int[] { R.id.mytriplist_activity_itemimage_iv1, R.id.mytriplist_activity_itemimage_iv2, R.id.mytriplist_activity_itemimage_iv3, R.id.mytriplist_activity_itemimage_iv4,
			R.id.mytriplist_activity_itemimage_iv5, R.id.mytriplist_activity_itemimage_iv6, R.id.mytriplist_activity_itemimage_iv7, R.id.mytriplist_activity_itemimage_iv8, R.id.mytriplist_activity_itemimage_iv9 };

	@SuppressLint("HandlerLeak")
	Handler loadHandler = new TravelNotesInitHandler(this);

	@SuppressLint("HandlerLeak")
	Handler saveHandler = new TravelNotesSaveHandler(this);

	/**
	 * @Description: 加载数据
	 */
	private void loadData() {

		new Thread(new TravelNotesRefreshTask(WriteTravelNotesActivity.this)).start();
	}

	/**
	 * @Description: 提示功能待实现
	 * @param from
	 */
	void showPlaceholder(int from) {

		showToast("todo...");
		switch (from) {
		case 20:
			break;
		case 21:
			break;
		case 22:
			break;
		case 23:
			break;
		case 24:
			break;
		}
	}

	/**
	 * @Description: 对弹出框选择后的处理逻辑
	 * @param func
	 *            发送 或 取消
	 */
	void handleAction(String func) {
		// Each check is independent, so anything other than "confirm" or "cancel" does nothing.
		if (func.equals("confirm")) // 发送
		{
			// 把图片拼在文字后面发送，图片用Url的id和<img><img/>包起来
			String imageTextString = "";
			// A description of "Hi" with photos whose big URLs are a and b sends "Hi<img
			// src=a></img><img src=b></img>"; with no photo list, only the description is sent.
			if (app.travelNoteDraft.getPhotos() != null) {
				for (int i = 0; i < app.travelNoteDraft.getPhotos().size(); i++) {
					imageTextString = imageTextString + "<img src=" + app.travelNoteDraft.getPhotos().get(i).getBigImageUrl() + ">" + "</img>";
				}

			}
			// getDescription returns whatever the text watcher last stored.
			String sendContent = app.travelNoteDraft.getDescription() + imageTextString;
			publishNotes(sendContent);
		}
		if (func.equals("cancel")) // 取消后结束这个界面
		{
			finish();
		}

	}

	/**
	 * @Description: 介绍Popup
	 */
	final void showIntroPopup() {
		View contentView = getLayoutInflater().inflate(R.layout.activity_writetravelnotes_introduction, null);
		Button btn_close = (Button) contentView.findViewById(R.id.writetravelnotes_introduction_isee);
		if (btn_close != null) {
			btn_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the field lets onTouchEvent skip its dismiss step.
					introPopup.dismiss();
					introPopup = null;
				}
			});
		}
		introPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so that the popup receives touches and key input while it is shown.
		introPopup.setFocusable(true);
		Runnable showIntroPopup = new Runnable() {
			@Override
			public void run() {
				introPopup.showAtLocation((View) findViewById(R.id.writetravelnotes_root), Gravity.CENTER, 0, 0);
			}
		};
		// The show is posted rather than run here, so it happens in a later message on
		// mainHandler's thread.
		mainHandler.post(showIntroPopup);
	}

	/**
	 * @Description 网络请求发送游记
	 * @param planSubmitText
	 *            发送的文本
	 */
	private void publishNotes(String planSubmitText) {
		// The text already contains the img tags; the upload runs on a new thread.
		new Thread(new TravelNotesUploadTask(WriteTravelNotesActivity.this, planSubmitText)).start();
	}

	@SuppressWarnings("deprecation")
	final LinearLayout createContentView() {
		LayoutInflater inflater = LayoutInflater.from(this);

		rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		rootLayout = (LinearLayout) inflater.inflate(R.layout.activity_writetravelnotes, null);
		// Overlay that uploadCameraPhoto shows and hides.
		sendingLayout = (RelativeLayout) rootLayout.findViewById(R.id.writetravelnotes_sending_rl);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Button buttonBack = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_cancel);
		if (buttonBack != null) {
			buttonBack.setOnClickListener(new BackPressClickListener(this));
		}

		Button buttonSubmit = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_send);
		if (buttonSubmit != null) {
			buttonSubmit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sending is refused before handleAction is called when there is no network.
					if (!app.isNetworkAvailable(WriteTravelNotesActivity.this)) {
						showToast(getResources().getString(R.string.nonetpleasecheck));
					} else {
						handleAction("confirm");
					}
				}
			});
		}

		EditText edittextMemo = (EditText) rootLayout.findViewById(R.id.writetravelnotes_et);
		if (edittextMemo != null) {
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
					int number = maxLength - s.length();
					EditText editText = (EditText) rootLayout.findViewById(R.id.writetravelnotes_et);
					editText.setHint("还可输入" + number + "字");
					// Each edit overwrites the draft description with the full text, so
					// handleAction always sends the latest text.
					app.travelNoteDraft.setDescription(s.toString());
				}
			});
		}

		// Seeds up to nine slots from PlanState.pendingPlans. Each entry must be a Bitmap or null,
		// and a null entry leaves the slot's current image.
		for (int i = 0; i < PlanState.pendingPlans.size() && i < 9; i++) {
			ImageView img = (ImageView) rootLayout.findViewById(idArray[i]);
			if ((PlanState.pendingPlans.get(i) != null)) {
				img.setImageBitmap((Bitmap) PlanState.pendingPlans.get(i));
			}

			img.setVisibility(View.VISIBLE);

			// The listener receives the slot index.
			img.setOnClickListener(new PhotoSlotClickListener(this, i));

		}
		// With fewer than nine entries, the slot right after the last one also becomes visible
		// with that index; for example, four entries make slot 4 the extra slot.
		if (PlanState.pendingPlans.size() < 9) {
			ImageView img = (ImageView) rootLayout.findViewById(idArray[PlanState.pendingPlans.size()]);
			img.setVisibility(View.VISIBLE);

			img.setOnClickListener(new PhotoSlotClickListener(this, PlanState.pendingPlans.size()));

		}

		LinearLayout lineSwitchInsertLoc = (LinearLayout) rootLayout.findViewById(R.id.writetravelnotes_ll_insertloc);
		if (lineSwitchInsertLoc != null) {
			lineSwitchInsertLoc.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPlaceholder(20);
				}
			});
		}

		Button buttonShare = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_shareto_qqspace);
		if (buttonShare != null) {
			buttonShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPlaceholder(21);
				}
			});
		}

		buttonShare = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_shareto_qqweibo);
		if (buttonShare != null) {
			buttonShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPlaceholder(22);
				}
			});
		}

		buttonShare = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_shareto_renren);
		if (buttonShare != null) {
			buttonShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPlaceholder(23);
				}
			});
		}

		buttonShare = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_shareto_sina);
		if (buttonShare != null) {
			buttonShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPlaceholder(24);
				}
			});
		}

		buttonShare = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_shareto_weixin);
		if (buttonShare != null) {
			buttonShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPlaceholder(25);
				}
			});
		}

		Button buttonCamera = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_camera);
		if (buttonCamera != null) {
			buttonCamera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(app.isNetworkAvailable(WriteTravelNotesActivity.this)){
						// The camera writes to path, which onActivityResult uploads for request code 6.
						path = CameraPhotoFile.newPath();
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(new File(path)));
						startActivityForResult(intent, 6);
					}
					else{
						showToast(getResources().getString(R.string.nonetpleasecheck));
					}
				}
			});
		}

		Button btn_album = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_album);
		if (btn_album != null) {
			btn_album.setOnClickListener(new OpenAlbumButtonClickListener(this));
		}

		Button buttonAdd = (Button) rootLayout.findViewById(R.id.writetravelnotes_btn_iconmenu);
		if (buttonAdd != null) {
			buttonAdd.setVisibility(View.GONE);
			buttonAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		return rootLayout;
	}

	/**
	 * @Description: 显示提示信息
	 * @param message
	 */
	final void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * @Description: 刷新图片
	 */
	private void refreshPhotoGrid() {
		// The copy requires the draft's photo list to be non-null, because ArrayList's copy
		// constructor throws on null.
		ArrayList<PlanInfo> picList = new ArrayList<PlanInfo>(app.travelNoteDraft.getPhotos());
		for (int i = 0; i < 9; i++) {
			ImageView img = (ImageView) rootLayout.findViewById(idArray[i]);
			// The slot whose index equals the photo count becomes the add button. With two photos,
			// slot 2 opens the album and slots 3 to 8 are hidden; nine photos leave no add slot.
			if (i == picList.size()) {
				img.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photo_add_unfocused), img.getBackground().getIntrinsicWidth(), img
						.getBackground().getIntrinsicHeight(), false));
				img.setVisibility(View.VISIBLE);

				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WriteTravelNotesActivity.this, PhotoAlbumGridActivity.class);
						// Request code 0, so the album result goes to the result-code switch in
						// onActivityResult.
						startActivityForResult(intent, 0);
					}
				});
			} else {
				if (picList != null && i < picList.size()) {
					// Covers are shown unscaled here, unlike the add icon.
					img.setImageBitmap(picList.get(i).getCoverBitmap());
					img.setVisibility(View.VISIBLE);

					// Passes the slot index, which equals the photo's position in the copied list.
					img.setOnClickListener(new ViewBigImageClickListener(this, i));
				} else {
					img.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Uploads the camera picture at path and adds it to the note's photos, as PhotoGridActivity
	 * does with album photos.
	 */
	private void uploadCameraPhoto() {
		// The overlay is shown on the UI thread before the worker starts and is hidden again when
		// the reply is handled.
		sendingLayout.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The request carries the user token and a copy of the image that
				// PlanCache.resizeImageToCache resizes into the cache.
				params.add(new BasicNameValuePair("token", app.userToken));
				Map<String, File> files = new HashMap<String, File>();
				files.put("file", new File(PlanCache.resizeImageToCache(path, 1024, 1024, 512L, app)));
				// A blocking HTTP post on the worker thread; the reply string is then handed to
				// the UI thread.
				final String reply = HttpUtil.post("https://www.tripapp.example/api/upload/planRemark", params, files);
				// The draft change and the grid refresh run on the main thread, so
				// refreshPhotoGrid sees the new photo.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sendingLayout.setVisibility(View.GONE);
						try {
							// A reply that isn't JSON with a url field throws here and leads to
							// the error toast, leaving the photos unchanged.
							String url = new JSONObject(reply).getString("url");
							PlanInfo photo = new PlanInfo();
							// The one returned URL serves as the big, middle and small image,
							// while the cover is decoded from the local file.
							photo.setBigImageUrl(url);
							photo.setMiddleImageUrl(url);
							photo.setSmallImageUrl(url);
							photo.setCoverBitmap(PlanBitmapLoader.loadScaledBitmap(path));
							// Creates the photo list on first use, so it exists before
							// refreshPhotoGrid copies it.
							if (app.travelNoteDraft.getPhotos() == null) {
								app.travelNoteDraft.setPhotos(new ArrayList<PlanInfo>());
							}
							app.travelNoteDraft.getPhotos().add(photo);
							refreshPhotoGrid();
						} catch (Exception e) {
							showToast(getResources().getString(R.string.photogrid_msg_senderror));
						}
					}
				});
			}
		}).start();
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
	 * @Description: 接受从相册返回的内容， 用于刷新界面
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera results (request 6) are handled first and return, so they never reach the
		// result-code switch; a cancelled capture does nothing.
		if (requestCode == 6) {
			if (resultCode == RESULT_OK) {
				uploadCameraPhoto();
			}
			return;
		}
		// Results for any other request branch on the result code alone.
		switch (resultCode) {
		case RESULT_OK: // Return from pictures selection
			showToast("It's back from PhotoGridActivity, as confirm button!");
			refreshPhotoGrid();

			break;

		case 5:
			showToast("It's back from ViewBigImageDeletableActivity!");
			refreshPhotoGrid();
			break;
		case 2:
			// Result code 2 reopens the album grid with request 0.
			Intent i = new Intent(this, PhotoAlbumGridActivity.class);
			startActivityForResult(i, 0);
			break;
		}
	}

	/**
	 * @Description: 初始化
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before the setContentView call below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) this.getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loaddatawaiting);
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
		// Any touch that reaches the activity closes the intro popup and clears the field.
		if (introPopup != null) {
			if (introPopup.isShowing()) {
				introPopup.dismiss();
				introPopup = null;
			}
		}
		return super.onTouchEvent(event);
	}
}
