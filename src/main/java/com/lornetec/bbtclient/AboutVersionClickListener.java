/*
 * Starts a new thread on each click to fetch the update description over HTTP. It then parses the
 * reply on the UI thread and passes its version and downloadUrl to AppUpdater.
 */
package com.lornetec.bbtclient;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.AppUpdater;
import com.lornetec.triplist.HttpUtil;

/**
 * About's version row: asks the server for the latest version on a thread, then runs AppUpdater's
 * check with canDismiss false, so "no new version" is told too.
 */
class AboutVersionClickListener implements View.OnClickListener, Runnable {

	final AboutActivity activity;
	/**
	 * Written by the worker thread and read by the task it posts to the UI thread.
	 */
	String versionJson = "";

	AboutVersionClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new Thread(this).start();
	}

	@Override
	public void run() {
		final BbtApplication app = (BbtApplication) activity.getApplication();
		versionJson = HttpUtil.get("https://www.tripsite.example/api/update/android", app);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// A reply that is not a JSON object, or that lacks either key, ends in the
					// empty catch with nothing shown.
					JSONObject json = new JSONObject(versionJson);
					new AppUpdater(activity).checkUpdate(json.getString("version"),
							json.getString("downloadUrl"), app, false);
				} catch (JSONException e) {
				}
			}
		});
	}
}
