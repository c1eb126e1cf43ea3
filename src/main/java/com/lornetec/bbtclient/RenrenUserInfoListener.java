/*
 * Receives the Renren user-info result: it shows the returned name and saves it under
 * bbt_renren_username; errors are ignored.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

class RenrenUserInfoListener implements com.renn.rennsdk.i {
    final ShareRenrenActivity owner;

    RenrenUserInfoListener(ShareRenrenActivity activity) {
        super();
        owner = activity;
    }

    public void a(com.renn.rennsdk.m response) {
        //get username
        try {
            // Nothing changes when the response holds no object or no name key, so the view keeps
            // its earlier text.
            if (response.a() != null && response.a().has("name")) {
                owner.username = response.a().getString("name");
                owner.usernameView.setText(owner.username);

                SharedPreferences localSharedPreferences = owner.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = localSharedPreferences.edit();
                editor.putString("bbt_renren_username", owner.username);
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure is ignored, which leaves the username view and the saved name unchanged.
     */
    public void a(String errorCode, String errorMessage) {
    }
}
