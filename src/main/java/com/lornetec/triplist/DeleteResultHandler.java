/*
 * Handles the reply to a charge deletion on the handler's thread, reading the text in the
 * message's "response" bundle entry as JSON.
 */
package com.lornetec.triplist;

import android.os.Handler;
import android.os.Message;

import com.lornetec.bbtclient.R;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResultHandler extends Handler {
    final ChargeListAdapter adapter;

    DeleteResultHandler(ChargeListAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        String s = msg.getData().getString("response");
        // Text that is not valid JSON throws JSONException, which is caught and ignored, so no
        // toast appears.
        try
        {
            JSONObject jsonobj = new JSONObject(s);
            // A reply with an "error" key is shown raw as a toast. Any other reply shows the
            // success string and reloads the list with loadChargeList(0).
            if(jsonobj.has("error"))
            {
                adapter.showToast(s);
            } else
            {
                
                adapter.showToast(adapter.context.getResources().getString(R.string.charge_edit_activity_deleteok));
                
                adapter.activity.loadChargeList(0);
            }
        }
        catch(JSONException jsonexception)
        {
        }
    }
}
