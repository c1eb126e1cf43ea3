/*
 * Fills SearchPlanActivity's hot-location text views from the JSON in hotItemsReply when a message
 * arrives, and makes each filled view search for its own text.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotItemsHandler extends Handler {
    final SearchPlanActivity owner;

    HotItemsHandler(SearchPlanActivity activity) {
        super();
        owner = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (owner.hotItemsReply == null || owner.hotItemsReply.length() == 0) {
            return;
        }

        try {
            // A reply that fails to parse leaves the views as they were, with no message.
            JSONObject obj = new JSONObject(owner.hotItemsReply);
            if (obj.has("items")) {
                JSONArray arrayObj = obj.getJSONArray("items");
                // Stops at whichever runs out first: 8 items and 5 view ids show only the first 5
                // items.
                for (int len = 0; len < arrayObj.length() && len < owner.hotLocationViewIds.length; ++len) {
                    TextView planView = (TextView) owner.findViewById(owner.hotLocationViewIds[len]);
                    if (planView == null) {
                        continue;
                    }
                    planView.setText(arrayObj.get(len).toString());
                    planView.setOnClickListener(new HotItemClickListener(this, planView));
                }
            }
        } catch (JSONException e) {
        }
    }
}
