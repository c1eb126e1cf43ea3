/*
 * Shows the signed-in user's avatar, account name and email, and lets the user replace the avatar.
 * A photo from the camera (request 1) or from the gallery (request 3) goes to the crop activity.
 * The crop result (request 2) is decoded into avatarBitmap and uploaded on a worker thread.
 * onDestroy recycles that bitmap unless it is the application's shared one or an upload is
 * running, and broadcasts a menu refresh when avatarUpdated is set. A rightward swipe of more than
 * 50 px closes the screen.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

public class PersonalActivity extends Activity {
	BbtApplication app=null;
	
	/**
	 * X position of the last ACTION_DOWN, compared against the position at ACTION_UP.
	 */
	private int touchStartX=0;
	
	ImageView headImage=null;
	Bitmap avatarBitmap=null;
	String tempAvatarPath="";
	Uri avatarUri=null;
	
	private int avatarWidth=200;
	private int avatarHeight=200;
	/**
	 * Checked in onDestroy to decide whether to send the slide-menu broadcast.
	 */
	boolean avatarUpdated=false;
	// True from the upload's start to its reply, while avatarBitmap must stay usable.
	boolean uploading=false;
	String uploadReply="";
	
	@SuppressLint("HandlerLeak") Handler avatarHandler=new PersonalAvatarHandler(this);
	
	/**
	 * 上传新的头像
	 */
	private void uploadAvatar(){
		// Set before the thread starts so onDestroy cannot recycle avatarBitmap while the task is
		// using it.
		uploading=true;
		Thread avatarThread=new Thread(new PersonalAvatarUploadTask(this));
		avatarThread.start();
	}
	
	/**
	 * 调用系统截图类
	 * @param imageUri
	 */
	private void cropAvatar(Uri imageUri){
		// Cropping uses the camera app's CROP action at 200:200 aspect and 200x200 output. Because
		// return-data is false, the result is written to avatarUri rather than returned in the
		// intent.
		Intent intent=new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri,"image/*");
		intent.putExtra("crop","true");//可裁剪
		intent.putExtra("aspectX",avatarWidth);
		intent.putExtra("aspectY",avatarHeight);
		intent.putExtra("outputX",avatarWidth);
		intent.putExtra("outputY",avatarHeight);
		intent.putExtra("scale",true);
		// The cropped image goes to avatarUri, the camera's temp file, and request code 2 decodes
		// it from there.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,avatarUri);
		intent.putExtra("return-data",false);
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection",true);
		startActivityForResult(intent,2);
	}
	
	/**
	 * The popup is full-screen and focusable, and each button's listener receives it so it can be
	 * dismissed.
	 */
	void showAvatarMenu(View anchor){
		View topView=this.getLayoutInflater().inflate(R.layout.viewpersonalavatar,null,false);
		PopupWindow itemPopup=new PopupWindow(topView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
		//设置显示大头像
		Button viewButton=(Button)topView.findViewById(R.id.btnViewBigAvatar);
		if(viewButton!=null){
			viewButton.setOnClickListener(new PersonalViewAvatarListener(this,itemPopup));
		}
		//拍照修改头像
		Button cameraButton=(Button)topView.findViewById(R.id.btnAvatarCamera);
		if(cameraButton!=null){
			cameraButton.setOnClickListener(new PersonalCameraListener(this,itemPopup));
		}
		//从图像库获取新头像
		Button libraryButton=(Button)topView.findViewById(R.id.btnAvatarSelect);
		if(libraryButton!=null){
			libraryButton.setOnClickListener(new PersonalSelectPhotoListener(this,itemPopup));
		}
		//取消关闭按钮
		Button cancelButton=(Button)topView.findViewById(R.id.btnAvatarCancel);
		cancelButton.setOnClickListener(new PersonalPopupDismissListener(this,itemPopup));
		itemPopup.setBackgroundDrawable(new BitmapDrawable());
		itemPopup.showAtLocation(anchor,Gravity.BOTTOM,0,0);
	}
	
	void showToast(String content){
		final Toast toast=Toast.makeText(this,content,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}
	
	/**
	 * 向主界面发送广播消息，在头像变更的时候
	 */
	private void sendSlidingMenuBroadcast(){
		try{
			Intent intent=new Intent();
			intent.setAction("android.bbt.goldarmor.slidingmenu");
			sendBroadcast(intent);
		}catch(Exception e){
			
		}
	}
	
	final void openAvatarViewer(){
		startActivity(new Intent(this,ShowAvatarActivity.class));
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==1){
				// Camera result: the photo is expected at tempAvatarPath, and that same file is
				// cropped and then overwritten by the crop output.
				avatarUri=Uri.fromFile(new File(tempAvatarPath));
				cropAvatar(avatarUri);
			}else if(requestCode==2){
				if(avatarUri!=null){
					try{
						// If decoding returns null, nothing is uploaded; a missing file is only
						// logged.
						avatarBitmap=BitmapFactory.decodeStream(getContentResolver().openInputStream(avatarUri));
						if(avatarBitmap!=null){
							uploadAvatar();
						}
					}catch(FileNotFoundException e){
						e.printStackTrace();
					}
				}
			}else if(requestCode==3){//读取图片库中的图片
				// Gallery result: the picked image is cropped, while the output still goes to the
				// temp file that request 2 reads.
				final Uri origUri=data.getData();
				avatarUri=Uri.fromFile(new File(tempAvatarPath));
				cropAvatar(origUri);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app=(BbtApplication)getApplication();
		// Fixed file on external storage where the camera photo is expected for request code 1 and
		// where each crop writes its result.
		tempAvatarPath=Environment.getExternalStorageDirectory()+"/"+"tempuseravatart.jpg";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		
		Button backButton=(Button)findViewById(R.id.personal_activity_back_btn);
		if(backButton!=null){
			backButton.setOnClickListener(new PersonalBackClickListener(this));
		}
		
		headImage=(ImageView)findViewById(R.id.personal_activity_head_iv);//展示头像
		// The shared avatar is scaled to the placeholder's intrinsic size, and the tap listener is
		// attached only when an avatar exists.
		if(app.avatarBitmap!=null){
			headImage.setImageBitmap(Bitmap.createScaledBitmap(app.avatarBitmap,headImage.getDrawable().getIntrinsicWidth(),headImage.getDrawable().getIntrinsicHeight(),false));
			headImage.setOnClickListener(new PersonalAvatarClickListener(this));
		}
		
		TextView accountText=(TextView)findViewById(R.id.personal_activity_account_tv);
		accountText.setText(app.username);
		TextView emailText=(TextView)findViewById(R.id.personal_activity_email_tv);
		emailText.setText(getResources().getString(R.string.personal_activity_email)+app.userEmail);
		Button logoutButton=(Button)findViewById(R.id.personal_activity_unregist_btn);
		if(logoutButton!=null){
			logoutButton.setOnClickListener(new PersonalLogoutClickListener(this));
		}
	}
	
	@Override
	protected void onDestroy(){
		if(avatarBitmap!=null&&avatarBitmap!=app.avatarBitmap&&!uploading){
			avatarBitmap.recycle();
			avatarBitmap=null;
			System.gc();
		}
		if(avatarUpdated){
			sendSlidingMenuBroadcast();
		}
		super.onDestroy();
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				touchStartX=(int)event.getX();
				break;
			case MotionEvent.ACTION_UP://触屏结束
				int touchDeltaX=(int)event.getX()-touchStartX;
				// E.g. a touch down at x=100 and up at x=170 gives 70, which closes the screen;
				// leftward or short swipes do nothing, and false is returned in every case.
				if(touchDeltaX>50){
					finish();
				}
				break;
		}
		return false;
	}
}
