/*
 * Parses the server reply to a Weibo-based login from resultMessage and copies the user fields
 * into the shared app object. On success it either starts AvatarDownloadRunnable or posts message
 * 0 itself, so both branches end in the same message to activity.handler. Errors toast and finish
 * the activity.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理微博登录返回
 */
class LoginResultHandler2 extends Handler {

	final SinaWeiboActivity activity;
	
	/**
	 * 构造函数
	 */
	LoginResultHandler2(SinaWeiboActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理微博登录返回
	 */
	@Override
	public void handleMessage(Message msg) {
		//父类过程
		super.handleMessage(msg);
        // 结果解析
        if (this.activity.resultMessage != null
        	&& this.activity.resultMessage.length() != 0) {
        	//解析返回结果
			try {
				//创建根对象
				JSONObject root = new JSONObject(this.activity.resultMessage);
				//判断登录结果
				try {
					// getJSONObject throws when there is no "error" key; the empty catch treats
					// that as no error and parsing continues.
					JSONObject error = root.getJSONObject("error");
					if (error != null) {
						//登录错误
						Toast.makeText(this.activity, error.getString("msg"), Toast.LENGTH_LONG).show();
						//退出
						this.activity.finish();
						//返回
						return;
					}
				} catch (JSONException e) {
				}
				//记录结果到全局变量
				this.activity.app.userSid = root.getString("sid");
				// Each getString throws on a missing key and jumps to the parse-error toast.
				// Fields assigned before that key keep their new values.
				this.activity.app.userEmail = root.getString("email");
				this.activity.app.nickname = root.getString("nickname");
				//用户名与昵称一致
				this.activity.app.username = this.activity.app.nickname;
				this.activity.app.userToken = root.getString("token");
				this.activity.app.loggedIn = true;
				String avatar = root.getString("avatar");
				//下载头像
				if (avatar != null
					&& avatar.length() > 0) {
					//启动下载线程
					Thread thread = new Thread(new AvatarDownloadRunnable(this, avatar));
					//线程启动
					thread.start();
				} else {
					// With no avatar URL the download is skipped and avatarBitmap is left as it
					// was.
					this.activity.handler.sendEmptyMessage(0);
				}
	        } catch (JSONException e) {
	        	//错误，显示返回提示
        		Toast.makeText(this.activity, this.activity.getResources().getString(R.string.main_activity_parsejson), Toast.LENGTH_LONG).show();
	        	//退出
	        	this.activity.finish();
	        } 
        } else {
        	//登录错误
        	Toast.makeText(this.activity, "授权认证未成功！", Toast.LENGTH_LONG).show(); 
        }
	}
}
