/*
 * Routes Tencent Weibo authorization and sharing. When authorization is needed, it clears stored
 * data and starts the SDK's Authorize activity. Later onResume calls, such as the one after that
 * activity returns, check for a stored CLIENT_ID. With one, they start QQWeiboConnectTask on a
 * background thread; without one, they finish the activity. Sharing builds the text and a picture
 * URL from the app's sharing fields and hands them to ShareQQWeiboActivity.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

/**
 * Tencent Weibo entry point chosen by app.qqWeiboAction. 1 authorizes, 2 clears stored
 * authorization, and 3 does nothing. Any other value shares, authorizing first when no CLIENT_ID
 * is stored.
 */
public class QQWeiboActivity extends Activity {
	BbtApplication app = null;
	
	Context context=null;
	
	/**
	 * True until the first onResume, which follows onCreate and is skipped, so the
	 * stored-authorization check runs only on later resumes.
	 */
	private boolean firstResume = true;
	
	String connectReply = "";
	
	@SuppressLint("HandlerLeak")
	Handler handler = new WeiboHandler(this);	
	
	/** 进行微博分享
	 */
	final void shareToWeibo() {
		Intent intent = new Intent(QQWeiboActivity.this, ShareQQWeiboActivity.class);
		Bundle bundle = new Bundle();
		if (app.sharingApp) {
			bundle.putString("content", "我下载了行程猫App，直接把旅游行程同步到手机端，不用再打印厚厚的行程单啦，旅行途中手机查看更方便。#行程猫做行程更简单# 大家快来下载吧。下载请戳：http://www.travel-planner.example");
		} else {
			if (app.sharingOwnPlan) {
				String content = "我在行程猫制作了一份旅游行程:《》大家帮我参考参考。有喜欢旅游的朋友们快来加入行程猫，一起制作旅游行程吧 http://www.travel-planner.example/plans/[]（分享自 @行程猫）";
				// Fills in the plan name, then replaces [] in the link with the plan sid; for
				// example, a sid "abc" ends the link in /plans/abc.
				content = content.replace("《》", "《" + app.sharePlanName + "》");
				content = content.replace("[]", app.sharePlanSid);				
				bundle.putString("content", content);
				
			} else {
				String content = "我在行程猫发现了一份旅游行程:《》，推荐给大家。有喜欢旅游的朋友们快来加入行程猫，一起制作旅游行程吧 http://www.travel-planner.example/plans/[]（分享自 @行程猫）";
				content = content.replace("《》", "《" + app.sharePlanName + "》");
				content = content.replace("[]", app.sharePlanSid);				
				bundle.putString("content", content);

            }    
		}
		
		// App shares use the fixed icon; plan shares use the cover, which falls back to the
		// default image below when it is null or empty.
		String pic_url = app.sharingApp ? "http://s0.travel-planner.example/files/apps/android/icon.png" : app.sharePlanCover;
		if (pic_url==null || pic_url.length()==0) {
			pic_url = "http://s0.travel-planner.example/files/apps/android/default-share-plan-cover.gif";				
		}
		
        bundle.putString("pic_url", pic_url);
		
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishes right after starting the share screen, so going back does not return here.
        finish();
        
	}
	
	/**
	 * 后台线程执行连接任务
	 */
	private void fetchAuthInfo() {
		Thread thread = new Thread( new QQWeiboConnectTask(QQWeiboActivity.this) );
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result ends this activity.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		app = (BbtApplication) this.getApplication();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qqweibo);
		
		context = this.getApplicationContext();
		
		if (app.qqWeiboAction==1) { // 授权登录
			// Stored authorization is cleared before a new authorization starts.
			Util.clearSharePersistent(context);
			Intent intent = new Intent(QQWeiboActivity.this, Authorize.class);
			startActivity(intent);
			
		} else if (app.qqWeiboAction==2) { // 授权注销
			Util.clearSharePersistent(this);
			finish();
			
		} else if (app.qqWeiboAction==3) { // 无操作
			
		} else {
			String strClientId = Util.getSharePersistent(getApplicationContext(), "CLIENT_ID");
			// A non-empty stored CLIENT_ID counts as authorized. Otherwise, stored data is cleared
			// and authorization starts, and onResume handles what follows.
			if (strClientId.length()>0) {
				shareToWeibo();
			} else {
				Util.clearSharePersistent(context);
				Intent intent = new Intent(QQWeiboActivity.this, Authorize.class);
				startActivity(intent);
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		try {
			// Any exception from unregistering is ignored, so super.onDestroy still runs.
			AuthHelper.unregister(this);
		} catch (Exception e) {
			
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!firstResume) { // 非首次启动，检查是否存在认证信息
			String strClientId = Util.getSharePersistent(getApplicationContext(), "CLIENT_ID");
			if (strClientId.length()>0) {
				fetchAuthInfo();	
			} else {
				finish();	
			}
		} else {
			firstResume = false;
		}
	}
	
}
