/*
 * Main-thread handler that runs after FetchConnectsTask stores the user's connect list in
 * activity.serverReply. It parses the "connects" array and starts one RemoveConnectTask thread for
 * each entry whose type is "qq" in any letter case, passing that entry's id. The activity is
 * finished in every case, without waiting for those threads.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConnectsHandler extends Handler {
    final QQActivity activity;

    ConnectsHandler(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.serverReply != null && activity.serverReply.length() != 0) {
            try {
                JSONObject jsonObject = new JSONObject(activity.serverReply);
                JSONArray jArray = jsonObject.getJSONArray("connects");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject temp = jArray.optJSONObject(i);
                    String type = temp.optString("type");
                    String id = temp.optString("id");
                    // equalsIgnoreCase means "QQ" and "qq" both match.
                    if (type.equalsIgnoreCase("qq")) {
                        new Thread(new RemoveConnectTask(this, id)).start();
                    }
                }

            } catch (JSONException e) {
            }
            // Reached after a parse error too, so a malformed reply simply closes the activity.
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
