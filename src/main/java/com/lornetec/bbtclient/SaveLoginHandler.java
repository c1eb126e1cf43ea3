/*
 * Persists the logged-in user from the shared app object into the private "bbt_flashactivity"
 * preferences. It then marks the app logged in, shows a toast, broadcasts the login and finishes
 * the activity. The app fields, including avatarBitmap stored as Base64, must already be filled.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 保存登录信息
 */
class SaveLoginHandler extends Handler {

	final SinaWeiboActivity activity;
	
	/**
	 * 构造函数
	 */
	SaveLoginHandler(SinaWeiboActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理登录结果
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//保存登录信息到本地
		SharedPreferences preferences = this.activity.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are saved before the broadcast below goes
        // out.
        SharedPreferences.Editor ed = preferences.edit();
        //用户标识
		ed.putString("bbt_user_sid", this.activity.app.userSid);
		//用户名
		ed.putString("bbt_username", this.activity.app.username);
		//密码不保存在本地
		ed.remove("bbt_password");
		//邮箱地址
		ed.putString("bbt_user_email", this.activity.app.userEmail);
		//昵称
		ed.putString("bbt_user_nickname", this.activity.app.nickname);
		//头像
		ed.putString("bbt_user_avatar", this.activity.app.encodeBitmapToBase64(this.activity.app.avatarBitmap, false));
		//登录令牌
		ed.putString("bbt_user_token", this.activity.app.userToken);
    	//提交更改
		ed.commit();
    	this.activity.app.loggedIn = true;
    	//提示
    	Toast.makeText(this.activity, "授权认证成功！", Toast.LENGTH_LONG).show();
    	//发送登录广播
    	Intent intent = new Intent();
        // Receivers listen for this exact action string, so changing it silently disconnects them.
        intent.setAction("android.bbt.goldarmor.login");
        this.activity.sendBroadcast(intent);
    	//退出
    	this.activity.finish();
	}
}
