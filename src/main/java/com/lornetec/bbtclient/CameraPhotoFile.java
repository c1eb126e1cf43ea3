/*
 * Builds a JPEG path in DCIM/Camera on external storage, creating the folder first when it is
 * missing.
 */
package com.lornetec.bbtclient;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A new file path for each picture that WriteMemoActivity's camera button takes.
 */
class CameraPhotoFile {

	/** A new file in the camera album folder, named by the time of the shot. */
	static String newPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		// The quoted IMG is literal text and the rest is the time to the second, so two shots in
		// the same second get the same path.
		return dir + "/" + new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
	}
}
