package com.lornetec.bbtclient;

/*
 * SysConstant: written for this project from its one remaining caller (WriteMemoActivity's camera
 * button), which needs a new file path for each picture the camera takes.
 */

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class SysConstant {

	/** A new file in the camera album folder, named by the time of the shot. */
	static String getALBUMPhotoFileName() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		return dir + "/" + new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
	}
}
