/*
 * Background task that uploads the edited plan cover: it writes the activity's cover bitmap to a
 * fixed file on external storage, posts that file with the plan sid and user token, stores the
 * reply in uploadReply and signals uploadHandler.
 */
package com.lornetec.bbtclient;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

class UploadCoverTask implements Runnable
{
	final EditPlanNameActivity activity;

	UploadCoverTask(EditPlanNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// The fixed name means each upload overwrites the previous temporary file.
		final String filePath = Environment.getExternalStorageDirectory() + "/tempplancovercut.jpg";
		com.lornetec.triplist.PlanCache.saveBitmapFile(filePath, activity.cover);

		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("planSID", activity.app.currentPlan.getSid()));
		nameValuePairs.add(new BasicNameValuePair("token", activity.app.userToken));
		Map fileParams = new HashMap();
		// The part is sent under the form field name file.
		fileParams.put("file", new File(filePath));
		activity.uploadReply = com.lornetec.triplist.HttpUtil.postFiles("https://tripsite.example/api/upload/planCover", nameValuePairs, fileParams);
		activity.uploadHandler.sendEmptyMessage(0);
	}
}
