/*
 * Sends the user to the system picker for external images; the chosen image comes back to
 * EditPlanNameActivity.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The gallery button of EditPlanNameActivity's photo source popup: closes the popup and lets the
 * user pick an image, which comes back with request code 3.
 */
class EditPlanNameGalleryListener implements View.OnClickListener {

	final EditPlanNameActivity activity;
	private final PopupWindow popupWindow;

	EditPlanNameGalleryListener(EditPlanNameActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// 隐藏pick弹出层
		popupWindow.dismiss();
		// Unlike PersonalSelectPhotoListener, no MIME type is set; the images content URI alone
		// sets what is picked.
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(i, 3);
	}

}
