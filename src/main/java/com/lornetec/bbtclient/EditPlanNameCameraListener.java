/*
 * Closes the picker popup and starts the camera under request code 1 with an output Uri for the
 * file at tempCoverPath. The Uri is also stored in activity.imageUri; passing it as EXTRA_OUTPUT
 * makes the camera write the full image to that file.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;

class EditPlanNameCameraListener implements
View.OnClickListener {

	final EditPlanNameActivity activity;
	private final PopupWindow popupWindow;

	EditPlanNameCameraListener(EditPlanNameActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// 隐藏pick弹出层
		popupWindow.dismiss();
		File tempFile = new File(activity.tempCoverPath);
		// 解析成uri
		activity.imageUri = Uri.fromFile(tempFile);
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
		activity.startActivityForResult(i, 1);

	}

}
