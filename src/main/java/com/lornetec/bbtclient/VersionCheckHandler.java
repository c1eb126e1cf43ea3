/*
 * Turns the version information MainActivity stored in versionInfoJson into an update check. The
 * JSON must carry version and downloadUrl strings, which are handed with the app to
 * AppUpdater.checkUpdate. A null or empty string, invalid JSON or a missing key makes the handler
 * do nothing at all.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.lornetec.triplist.AppUpdater;

class VersionCheckHandler extends Handler {
    final MainActivity activity;
    private final Context context;

    VersionCheckHandler(MainActivity mainActivity, Context context) {
        super();
        activity = mainActivity;
        this.context = context;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (activity.versionInfoJson != null) {
            if (activity.versionInfoJson.length() != 0) {
                try {
                    JSONObject json = new JSONObject(activity.versionInfoJson);
                    String fileVersion = json.getString("version");
                    String downloadUrl = json.getString("downloadUrl");

                    AppUpdater appUpdater = new AppUpdater(context);
                    appUpdater.checkUpdate(fileVersion, downloadUrl, activity.app, true);
                } catch (JSONException e) {
                }
            }
        }
    }
}
