/*
 * Carries out one QQ action, chosen by app.qqAction, when the activity is created. Values 0 and 5
 * start a login. Value 1 restores the saved session, logs it out and clears it, then starts
 * FetchConnectsTask on a new thread. Value 2 shares to a QQ friend and value 3 shares to Qzone.
 * Share text, link and image come from the app's sharing fields, with a fixed download message
 * when sharingApp is set. SDK callbacks and the three Handler fields are all built with this
 * activity.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQActivity extends Activity {
	
	public Tencent tencent;
	
	BbtApplication app = null;
	
	String openId="";
	String accessToken="";
	String serverReply="";
	
	@SuppressLint("HandlerLeak")
	Handler connectsHandler = new ConnectsHandler(this);
	
	@SuppressLint("HandlerLeak")
	Handler saveLoginHandler = new LoginSuccessHandler2(this);
	
	@SuppressLint("HandlerLeak")
	Handler replyHandler = new LoginResponseHandler(this);
	
	/**
	 * Sends an asynchronous GET for the user's basic profile only while the session is valid, and
	 * the reply goes to QqRequestListener; otherwise nothing is sent.
	 */
	final void requestUserInfo() {
		if (tencent!=null && tencent.isSessionValid()) {			
			QqRequestListener requestListener = new QqRequestListener(QQActivity.this);
			tencent.requestAsync("user/get_simple_userinfo", null, "GET", requestListener, null);
		}
	}
	
	/**
	 * 自定义提示信息位置的气泡提示
	 * @param s
	 */
	final void showToast(String s) {
		Toast toast = Toast.makeText(QQActivity.this, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Any result from an activity started here ends this activity, whatever its request or result
	 * code.
	 */
	@Override    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	//设置无标题栏
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	app = (BbtApplication) this.getApplication();
    	
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qq);
        
        // 创建QQ实例
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        
        // A qqAction other than 0, 1, 2, 3 or 5 does nothing further and leaves this activity
        // open.
        if (app.qqAction==0 || app.qqAction==5) { // 登录
			QqLoginListener2 listener = new QqLoginListener2(this, this);
			tencent.login(this, "all", listener);
			
        } else if (app.qqAction==1) {
        	// MODE_PRIVATE keeps it to the app. This file holds the saved openid, access_token and
        	// expires_in.
        	SharedPreferences settings = getSharedPreferences("beibaotuqqinfo", MODE_PRIVATE);
    		// Missing keys read as empty strings.
    		openId = settings.getString("openid", "");
    		accessToken = settings.getString("access_token", "");
    		
			tencent.setOpenId(openId);
    		tencent.setAccessToken(accessToken, settings.getString("expires_in", ""));
    		// The logout, the profile request and the clearing happen only when the restored token
    		// is still valid; the connects task starts either way.
    		if (tencent.isSessionValid()) {    			
    			tencent.logout(this);
    			requestUserInfo();
    			
    			// 退出后清空信息
    			SharedPreferences.Editor editor = settings.edit();
    			// clear removes every key in this preferences file, and commit writes the change
    			// before returning.
    			editor.clear();
    			editor.commit();    			
    		}    		
    		
    		Thread thread = new Thread( new FetchConnectsTask(this) );
    		thread.start();
    		
        } else if (app.qqAction==2) { // 分享给好友
        	Bundle params =new Bundle();   
            params.putInt("req_type", 1);  
            params.putString("title", "好友分享");

            if (app.sharingApp) {
            	params.putString("summary",      "我下载了行程猫App，直接把旅游行程同步到手机端，不用再打印厚厚的行程单啦，旅行途中手机查看更方便。#行程猫做行程更简单# 大家快来下载吧。下载请戳：http://www.travel-planner.example");       
                params.putString("targetUrl", "http://www.travel-planner.example");
                params.putString("imageUrl", "http://s0.travel-planner.example/files/apps/android/icon.png");
            } else {
            	if (app.sharingOwnPlan) {
            		String summary = "我在行程猫制作了一份旅游行程:《》大家帮我参考参考。有喜欢旅游的朋友们快来加入行程猫，一起制作旅游行程吧 http://www.travel-planner.example（分享自 @行程猫）";
            		// The plan name goes between the 《》 marks: a name "Kyoto" turns 《》 into
            		// 《Kyoto》.
            		summary = summary.replace("《》", "《" + app.sharePlanName + "》");
                    params.putString("summary", summary);       
                    
            	} else {
            		String summary = "我在行程猫发现了一份旅游行程:《》，推荐给大家。有喜欢旅游的朋友们快来加入行程猫，一起制作旅游行程吧 http://www.travel-planner.example（分享自 @行程猫）";
            		summary = summary.replace("《》", "《" + app.sharePlanName + "》");
                    params.putString("summary", summary);       
            	}  
            		
                // The link points at the shared plan by appending its sid to the plans path.
                params.putString("targetUrl", "http://www.travel-planner.example/plans/" + app.sharePlanSid);
                
                // A null or empty cover falls back to the default share image.
                if (app.sharePlanCover!=null && app.sharePlanCover.length()>0) {
                	params.putString("imageUrl", app.sharePlanCover);
                } else {
                	params.putString("imageUrl", "http://s0.travel-planner.example/files/apps/android/default-share-plan-cover.gif");
                }
            }

            params.putString("appName", "行程猫YOUR_QQ_APP_ID");
            BaseQqUiListener listener = new BaseQqUiListener(this);       
            tencent.shareToQQ(QQActivity.this, params, listener);       
            // The activity finishes right after handing the share to the SDK, without waiting for
            // the listener's callback.
            finish();
                     
        } else if (app.qqAction==3) { // 分享给空间
        	// Unlike the friend share, no req_type is set, and imageUrl is put below as a
        	// one-entry string list rather than as a single string.
        	final Bundle params = new Bundle();   
            params.putString("title", "好友分享");
            
            if (app.sharingApp) {            
                params.putString("summary",      "我下载了行程猫App，直接把旅游行程同步到手机端，不用再打印厚厚的行程单啦，旅行途中手机查看更方便。#行程猫做行程更简单# 大家快来下载吧。下载请戳：http://www.travel-planner.example");       
                params.putString("targetUrl", "http://www.travel-planner.example");
            } else {
            	if (app.sharingOwnPlan) {
            		String summary = "我在行程猫制作了一份旅游行程:《》大家帮我参考参考。有喜欢旅游的朋友们快来加入行程猫，一起制作旅游行程吧 http://www.travel-planner.example（分享自 @行程猫）";
            		summary = summary.replace("《》", "《" + app.sharePlanName + "》");
                    params.putString("summary", summary);       
                    
            	} else {
            		String summary = "我在行程猫发现了一份旅游行程:《》，推荐给大家。有喜欢旅游的朋友们快来加入行程猫，一起制作旅游行程吧 http://www.travel-planner.example（分享自 @行程猫）";
            		summary = summary.replace("《》", "《" + app.sharePlanName + "》");
                    params.putString("summary", summary);       
            	}  
            		
                params.putString("targetUrl", "http://www.travel-planner.example/plans/" + app.sharePlanSid);
            }
            
            ArrayList<String> urlList = new ArrayList<String>();   
            // 设置照片展示
            if (app.sharingApp) {
                // App shares always use the fixed icon; plan shares use the cover, or the default
                // image when the cover is null or empty.
                urlList.add("http://s0.travel-planner.example/files/apps/android/icon.png");           	
            } else {
            	if (app.sharePlanCover!=null && app.sharePlanCover.length()>0) {
                	urlList.add( app.sharePlanCover );
                } else {
                    urlList.add("http://s0.travel-planner.example/files/apps/android/default-share-plan-cover.gif");      	
                }
            }
            params.putStringArrayList("imageUrl", urlList);
            BaseQqUiListener listener = new BaseQqUiListener(this);   
            tencent.shareToQzone(this, params, listener);      
            finish();
        }

    }
    
}
