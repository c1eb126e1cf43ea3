/*
 * Background job that writes the activity's avatar bitmap to a JPEG file on external storage and
 * uploads it as form field "file" with the user's sid and token. The server's reply is then passed
 * on to the avatar handler.
 */
package com.lornetec.bbtclient;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

class PersonalAvatarUploadTask implements Runnable {
	final PersonalActivity activity;
	
	PersonalAvatarUploadTask(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A fixed path is used, so each upload overwrites the file the previous one wrote.
		String path = Environment.getExternalStorageDirectory() + "/tempuseravatartcut.jpg"; 
		PlanCache.saveBitmapFile(path, activity.avatarBitmap);
		List params = new ArrayList();
		params.add(new BasicNameValuePair("sid", this.activity.app.userSid));
		params.add(new BasicNameValuePair("token", this.activity.app.userToken));
		Map files = new HashMap();
		files.put("file", new File(path));
		// The reply is stored in uploadReply before message 0 is sent. The handler treats a null or
		// empty reply as a failure.
		this.activity.uploadReply = HttpUtil.uploadFile("https://tripplanner.example/api/upload/avatar",
				params, files);
		this.activity.avatarHandler.sendEmptyMessage(0);
	}
}
