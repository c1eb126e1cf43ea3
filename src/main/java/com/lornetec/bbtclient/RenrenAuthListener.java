/*
 * Callbacks from the Renren SDK for the share screen: a() blanks the saved Renren username and
 * rebuilds the view, while b() closes the screen.
 */
package com.lornetec.bbtclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.renn.rennsdk.d_2;

class RenrenAuthListener implements d_2 {
    final ShareRenrenActivity owner;

    RenrenAuthListener(ShareRenrenActivity activity) {
        super();
        owner = activity;
    }

    public void a() {
        //remove saved username
        SharedPreferences localSharedPreferences = owner.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localSharedPreferences.edit();
        // The key is stored as an empty string rather than removed, so it stays present with the
        // value "".
        editor.putString("bbt_renren_username", "");
        editor.commit();

        //refresh the view
        owner.initView();
    }

    public void b() {
        //cancle, close it
        owner.finish();
    }
}
