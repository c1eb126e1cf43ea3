/*
 * Lets the user edit the name and intro of app.currentPlan and replace its cover image. onCreate
 * fills both fields from currentPlan, caps their lengths, and shows the plan's cached big cover if
 * one loads. A new cover comes from a popup offering camera or gallery, then goes through the
 * system crop activity. onActivityResult decodes the cropped image into cover and starts
 * UploadCoverTask on a background thread while the waiting bar is visible. Saving copies name and
 * intro into currentPlan and starts a save thread; three Handler fields built with this activity
 * serve the background work.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

import com.lornetec.triplist.PlanCache;

/**
 * 
* @Description: 编辑当前选中的计划的名称与简介，替换封面的活动页
 */
public class EditPlanNameActivity extends Activity{
	
	/**
	 * Application object that supplies currentPlan and cacheDir; assigned at the start of
	 * onCreate, so nothing may use it earlier.
	 */
	BbtApplication app = null;
	
	EditText planNameEdit = null;
	EditText introEdit = null;
	TextView updateTipView = null;
	RelativeLayout coverLayout = null;
	RelativeLayout waitingBar = null;
	Bitmap cover = null;
	/**
	 * The camera photo is written to tempCoverPath, which onCreate builds on external storage;
	 * coverPath is the plan's cached cover and is derived from cacheDir and the plan sid.
	 */
	String tempCoverPath ="";
	String coverPath = "";
	/**
	 * Holds the image being cropped. The crop writes its output back to this same uri, so the crop
	 * result (request 2) is decoded from here and not from the result intent.
	 */
	Uri imageUri = null;
    /**
     * Each value is used both as the aspect ratio and as the output size, so 1024 and 1024 give a
     * square 1024x1024 image.
     */
    private int cropWidth = 1024;
    private int cropHeight = 1024;
    int introFirstHeight = 0;
    int introGrowCount =0;
	@SuppressLint("HandlerLeak")
	Handler finishHandler = new EditPlanNameHandler(this);
	String saveResult = "";
	@SuppressLint("HandlerLeak")
	Handler saveHandler = new EditPlanNameSaveHandler(this);
	String uploadReply = "";
	@SuppressLint("HandlerLeak")
	Handler uploadHandler = new EditPlanNameImageHandler(this);
	
	/**
	 * 显示等待条，并在后台线程中处理新的封面图片。
	 */
    private void uploadCover(){
    	// The bar is made visible on the UI thread before the task starts, because the task runs
    	// off that thread.
    	waitingBar.setVisibility(View.VISIBLE);
	    new Thread(new UploadCoverTask(this)).start();
	}
    
    /**
     * 调用系统裁剪照片的活动页。
     * @param uri 照片的地址。
     */
	private void cropImage(Uri uri) {
        // This action targets the system crop activity. Request code 2 routes its result to the
        // decode-and-upload branch of onActivityResult.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropWidth);// 裁剪比例与输出图片大小
        intent.putExtra("aspectY", cropHeight);
        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);
        intent.putExtra("scale", true);
        // EXTRA_OUTPUT is the input uri and return-data is false, so the cropped JPEG overwrites
        // the source file instead of coming back as intent data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 2);
    }
	
	/**
	 * 
	* @Title: showPhotoSourcePopup
	* @Description: 显示选择相片来源的下拉对话框
	* @param @param v    
	* @return void    
	 */
    void showPhotoSourcePopup(View v){
    	// 加载弹出对话框布局，实例化弹出对话框视图
    	View sourceView = getLayoutInflater().inflate(R.layout.selectpicsource, null,false);
    	// 初始化显示选择来源的弹出对话框窗体
    	final PopupWindow sourcePop = new PopupWindow(sourceView,
    				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
    	// 设置按钮点击事件
    	Button btnTakePic = (Button)sourceView.findViewById(R.id.btnTakePicture);
    	if (btnTakePic!=null){
    		// Each option listener receives both the activity and the popup window.
    		btnTakePic.setOnClickListener(new EditPlanNameCameraListener(this,sourcePop));
    	}
    	Button btnSelectPic = (Button)sourceView.findViewById(R.id.btnSelectPicture);
    	if (btnSelectPic!=null){
    		btnSelectPic.setOnClickListener(new EditPlanNameGalleryListener(this,sourcePop));
    	}
    	Button btnCancel = (Button)sourceView.findViewById(R.id.btnSelectCancel);
		btnCancel.setOnClickListener(new EditPlanNameDismissListener(this,sourcePop));
		// The popup is given a background drawable; on many platform versions a PopupWindow
		// without one ignores outside touches and the back key.
		sourcePop.setBackgroundDrawable(new BitmapDrawable());
		// Width and height are MATCH_PARENT, so the popup covers the whole window. It is anchored
		// at the bottom of the window that holds v.
		sourcePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    
	/**
	 * 
	* @Title: showToast
	* @Description: 显示提示消息
	* @param @param msg 要显示的提示消息内容
	* @return void    
	 */
    void showToast(String msg){
    	Toast toastLong = Toast
				.makeText(
						this,
						msg,
						Toast.LENGTH_SHORT);
		// 在屏幕中央显示提示
		toastLong.setGravity(Gravity.CENTER,
				0, 0);
		toastLong.show();
    }
    
	/**
	 * RESULT_OK tells the calling activity that the plan was saved, and RESULT_CANCELED tells it
	 * nothing was.
	 */
	void finishWithResult(boolean saved)
	{
		if (saved)
		{
			setResult(RESULT_OK);
		}
		else
		{
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	final void save(){
		// The waiting bar is shown at once. This method hides it again only on the empty-name
		// branch; otherwise it stays up while the save thread runs.
		waitingBar.setVisibility(View.VISIBLE);
		String planName = ""+ planNameEdit.getText().toString();
		// An empty name is refused with a toast, and nothing is written to currentPlan.
		if (planName.length()==0){
			//显示提示。
			showToast(getResources().getString(R.string.myplan_activity_editplan_namenull));
			waitingBar.setVisibility(View.GONE);
		}
		else{
			// The edited values go into app.currentPlan before the save thread starts, so they
			// are already in place when it runs.
			app.currentPlan.setName(planName);
			app.currentPlan.setIntro(introEdit.getText().toString());
			new Thread(new EditPlanNameSaveRunnable(this)).start();	
		}    	
	}
	
	final void reloadPlanList(){
		new Thread(new EditPlanNameLoadRunnable(this)).start();
	}
	
	/**
	 * Compares the current field text with the name and intro stored in currentPlan; the cover is
	 * not considered. If name is "Trip" in both places but the intro differs, the result is true.
	 * A stored null name also counts as a change, because equals(null) is false.
	 */
	final boolean hasChanges(){
		String planName = ""+ planNameEdit.getText().toString();
		String plan = ""+introEdit.getText().toString();
		if (!planName.equals(app.currentPlan.getName())){
			return true;
		}
		if (!plan.equals(app.currentPlan.getIntro())){
			return true;
		}
		return false;
	}
	
	final void showChangeTipDialog(){
		// A positive or negative choice is handled by its own listener, and each listener is given
		// this activity.
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setMessage(R.string.myplan_activity_editplan_changetip)
	    .setPositiveButton(R.string.myplan_activity_editplan_ok,
				new EditPlanNameDialogListener(this))
		.setNegativeButton(R.string.myplan_activity_editplan_cancel,
				new EditPlanNameDiscardListener(this))
		.create();
		dialog.show();
	}
	
	final void hideKeyboard(){
		// Any failure from the input method service is swallowed, so a missing service or window
		// token cannot stop the cover area from being restored below.
		try{
		   InputMethodManager imm = (InputMethodManager)
		   	getSystemService(INPUT_METHOD_SERVICE);
		   imm.hideSoftInputFromWindow(planNameEdit.getWindowToken(),0);
		}
		catch(Exception e){
			
		}
		introGrowCount = 0;
    	coverLayout .setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
	    if((event.getKeyCode() ==KeyEvent.KEYCODE_BACK)&&
	    		(event.getAction()==KeyEvent.ACTION_DOWN)){
	    	// Only the back key-down is intercepted, and only while the cover area is hidden. In
	    	// that case the cover is shown again, the intro loses focus, and the event is consumed
	    	// so the activity stays open.
	    	if (coverLayout.getVisibility() == View.GONE){
			    	coverLayout.setVisibility(View.VISIBLE);
			    	introEdit.clearFocus();
			    	return true;
	    	}
	    }
	    return super.dispatchKeyEvent(event);
	}
	
	/**
     * 在相机或相册获取图片后执行操作。
     * 
     * @param requestCode 请求模式，即用户获取照片的方式。
     *                  <br />1：表示是用户拍照的方式。
     *                  <br />2：表示是裁剪图片。
     *                  <br />3：表示是从相册获取图片。
     * @param resultCode 请求结果代码。
     * @param data 在用户执行上述动作时传回的结果。
     */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled camera, picker or crop, is ignored and leaves
        // imageUri and cover unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Request 1 comes back from the camera, which wrote the photo to tempCoverPath;
                // that file is turned into a uri and sent to the crop.
                imageUri = Uri.fromFile(new File(tempCoverPath));
                cropImage(imageUri);
            } else if (requestCode == 2) {
                if (imageUri != null) {
                	try {
                	     // The cropped file is read through the content resolver. A null bitmap
                	     // means it could not be decoded, so no upload starts. A missing file is
                	     // only printed.
                	     cover =BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                	     if (cover !=null){
                	    	 uploadCover();
                	     }
                	} catch (FileNotFoundException e) {
                	     e.printStackTrace();
                	}
                }
            } else if (requestCode == 3) {
                // Request 3 comes back from the gallery, which returns the chosen image's uri in
                // the result intent.
                imageUri = data.getData();
                cropImage(imageUri);
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before setContentView, which the platform requires; the
		// title bar is removed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app= (BbtApplication)this.getApplication();
		this.tempCoverPath = Environment.getExternalStorageDirectory()+
				             "/tempplancover.jpg";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_plan_name);
		updateTipView = (TextView)this.findViewById(R.id.ditplan_activity_updatetip_tv);
		 coverLayout = (RelativeLayout)this.findViewById(
				R.id.editplan_activity_cover_rl);
		planNameEdit = (EditText)this.findViewById(R.id.ditplan_activity_planname_et);
		if (planNameEdit!=null){
			planNameEdit.setText(app.currentPlan.getName());
			// Input length is capped at 30 characters for the name, and later at 200 for the
			// intro.
			planNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
		}
		introEdit = (EditText)this.findViewById(R.id.ditplan_activity_intro_et);
		if (introEdit!=null){
			introEdit.setText(app.currentPlan.getIntro());
			introEdit.setOnFocusChangeListener(new EditPlanNameFocusListener(this));
			introEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
			introEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		}
		Button btnBack = (Button)this.findViewById(R.id.editplan_title_btn_back);
		if (btnBack!=null){
			btnBack.setOnClickListener(new PanelToggleListener(this));
		}
		Button btnSave= (Button)this.findViewById(R.id.editplan_title_btn_ok);
		if (btnSave != null){
			btnSave.setOnClickListener(new SavePlanNameClickListener(this));
		}
		// For cacheDir "/c" and sid "42", this gives "/c/beibaotudata/42/planbigcover.png".
		this.coverPath = app.cacheDir + "/"
				+ "beibaotudata" + "/" +
				app.currentPlan.getSid()+ "/planbigcover.png";
		 cover = PlanCache.loadBitmap(coverPath);
		 if (cover!=null){
			 // A loaded cover hides the update tip and becomes the background of the clickable
			 // cover area.
			 updateTipView.setVisibility(View.GONE);
			 BitmapDrawable bd =new BitmapDrawable(cover);
			 coverLayout.setBackgroundDrawable(bd);
	     }
		 if (coverLayout!=null){
			 coverLayout.setOnClickListener(new PlanCoverClickListener(this));
		 }
		 waitingBar  = (RelativeLayout)this.findViewById(
					R.id.editplan_waiting_bar);
	}

	@Override
	protected void onDestroy(){
		// The cover bitmap is recycled and released only here, when the activity is destroyed.
		if (cover !=null){
			cover.recycle();
			cover = null;
			System.gc();
		}
		super.onDestroy();
	}
	
}
