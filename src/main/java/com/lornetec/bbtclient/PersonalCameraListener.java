/*
 * Click listener that dismisses the picker popup and starts the system camera, telling it to write
 * the photo to tempAvatarPath.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;

class PersonalCameraListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	private final PopupWindow popup;
	
	PersonalCameraListener(PersonalActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
		File out = new File(activity.tempAvatarPath);
		// The URI is stored on the activity, so it remains available after this listener returns
		// and the camera finishes.
		activity.avatarUri = Uri.fromFile(out);
		Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		cameraIntent.putExtra("output", activity.avatarUri);
		// Request code 1 lets the activity's result callback tell this camera result apart from
		// other results.
		activity.startActivityForResult(cameraIntent, 1);
	}
}
