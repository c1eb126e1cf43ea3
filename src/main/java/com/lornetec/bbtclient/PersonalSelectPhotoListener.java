/*
 * Dismisses the avatar popup and opens the system image picker; the chosen image returns to
 * PersonalActivity.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PersonalActivity's gallery button of the avatar popup. The picked image comes back with request
 * code 3.
 */
class PersonalSelectPhotoListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	private final PopupWindow popup;
	
	PersonalSelectPhotoListener(PersonalActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(pickIntent, 3);
	}
}
