/*
 * Runs after the upload task has stored its reply: it clears the uploading flag, then parses the
 * reply as JSON. An error object shows its msg as a toast. A url key puts the new avatar into the
 * header image and the app object, stores it as Base64 in preferences and sets avatarUpdated.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the avatar upload reply that the upload task leaves in uploadReply.
 */
class PersonalAvatarHandler extends Handler {
	final PersonalActivity activity;
	
	PersonalAvatarHandler(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The flag is cleared first, so every outcome, a failure toast included, ends the upload
		// state.
		activity.uploading = false;
		if (activity.uploadReply == null || activity.uploadReply.length() == 0) {
			activity.showToast(this.activity.getResources().getString(
					R.string.personal_activity_uploadfail));
		} else {
			try {
				JSONObject json = new JSONObject(activity.uploadReply);
				if (json.has("error")) {
					JSONObject error = json.getJSONObject("error");
					activity.showToast(error.getString("msg"));
				} else {
					// A reply with neither an error nor a url key changes nothing and shows no
					// message.
					if (json.has("url")) {
						// The new bitmap is scaled to the intrinsic size of the drawable the
						// header shows now, so the image keeps its size on screen.
						activity.headImage.setImageBitmap(Bitmap.createScaledBitmap(activity.avatarBitmap, activity.headImage.getDrawable()
								.getIntrinsicWidth(),
								activity.headImage.getDrawable().getIntrinsicHeight(), false));
						activity.app.avatarBitmap = activity.avatarBitmap;
						SharedPreferences.Editor ed = activity.getSharedPreferences("bbt_flashactivity",
								Context.MODE_PRIVATE).edit();
						ed.putString("bbt_user_avatar",
								activity.app.encodeBitmapToBase64(activity.app.avatarBitmap, false));
						// commit writes synchronously, so the stored avatar is on disk once this
						// call returns.
						ed.commit();
						activity.avatarUpdated = true;
					}
				}
			} catch (JSONException e) {
				// Reply text that is not valid JSON is reported the same way as an empty reply.
				activity.showToast(this.activity.getResources().getString(
						R.string.personal_activity_uploadfail));
			}
		}
	}
}
