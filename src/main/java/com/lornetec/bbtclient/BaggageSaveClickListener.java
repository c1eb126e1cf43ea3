/*
 * Collects every checked baggage item from the editor's groups into a hand-built JSON array and
 * posts it with the current plan id and user token on a background thread. The result is then
 * handled on the UI thread: an empty reply shows an error toast, and any other reply opens the
 * baggage list and closes the editor. The click reads the activity's groups and app state when it
 * fires, so these must be filled before the save button is usable.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

import com.lornetec.triplist.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Save listener for {@link BaggageEditActivity}: uploads the checked items and returns to the list.
 */
class BaggageSaveClickListener implements View.OnClickListener {
    final BaggageEditActivity activity;

    BaggageSaveClickListener(BaggageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i;
        int j;
        // The array is built by string concatenation. Two checked items give
        // [{"type":"a","name":"b"},{"type":"c","name":"d"}], and no checked items give [].
        String data = "[";
        // The separator is empty for the first item, so the array never starts with a comma; it
        // becomes "," once an item is written.
        String separator = "";
        for (i = 0; i < this.activity.groups.size(); i += 1) {
            for (j = 0; j < this.activity.groups.get(i).getChildren().size(); j += 1) {
                if (this.activity.groups.get(i).getChildren().get(j).isChecked()) {
                    // JSONObject.quote adds the surrounding quotes and escapes characters such as
                    // quotes and backslashes, so any type or name still yields valid JSON.
                    data = data + separator + "{\"type\":" + JSONObject.quote(this.activity.groups.get(i).getChildren().get(j).getType()) + ",\"name\":" + JSONObject.quote(this.activity.groups.get(i).getChildren().get(j).getName()) + "}";
                    separator = ",";
                }
            }
        }
        data = data + "]";
        final List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("planSid", this.activity.app.currentPlan.getSid()));
        params.add(new BasicNameValuePair("data", data));
        params.add(new BasicNameValuePair("token", this.activity.app.userToken));
        // The request runs off the UI thread; its outcome is shown back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = HttpUtil.requestText("https://www.planner.example/api/luggages/edit", params, activity.app);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty reply counts as failure, and the editor stays open so the user
                        // can save again.
                        if (reply.equals("")) {
                            activity.showToast(activity.getResources().getString(R.string.baggage_edit_update_error));
                            return;
                        }
                        // The list is started before finishing, so pressing back from the list
                        // does not return to this editor.
                        activity.startActivity(new Intent(activity, BaggageListActivity.class));
                        activity.finish();
                    }
                });
            }
        }).start();
    }
}
