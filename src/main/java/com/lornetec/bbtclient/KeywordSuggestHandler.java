/*
 * Turns the suggestion reply left in the activity into its suggestions array on the UI thread,
 * then redraws the list.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class KeywordSuggestHandler extends Handler {
    final SearchPlanSetKeywordActivity owner;

    KeywordSuggestHandler(SearchPlanSetKeywordActivity activity) {
        super();
        owner = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Cleared first, so an empty, unparsable or item-less reply ends with an empty list
        // instead of the previous suggestions.
        owner.suggestions = null;

        if (owner.suggestReply != null && owner.suggestReply.length() > 0) {
            try {
                JSONObject obj = new JSONObject(owner.suggestReply);
                if (obj.has("items")) {
                    JSONArray arrayObj = obj.getJSONArray("items");

                    owner.suggestions = new String[arrayObj.length()];
                    for (int len = 0; len < arrayObj.length(); ++len) {
                        // Each entry is taken as text; a reply with items ["rome","paris"] yields
                        // a two-element array in that order.
                        owner.suggestions[len] = arrayObj.get(len).toString();
                    }
                }
            } catch (JSONException e) {
            }
        }

        //refresh the list
        owner.refreshList();
    }
}
