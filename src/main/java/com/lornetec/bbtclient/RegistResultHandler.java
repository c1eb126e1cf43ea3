/*
 * Reads the registration reply on the UI thread: empty replies and server errors get a dialog, and
 * unparsable ones a toast. A good reply fills the app's user fields, then either starts the avatar
 * download or signals the save handler directly.
 */
package com.lornetec.bbtclient;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class RegistResultHandler extends Handler {
    final RegistActivity owner;

    RegistResultHandler(RegistActivity activity) {
        super();
        owner = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null or empty reply hides the wait layout with GONE, while the other failure paths use
        // INVISIBLE.
        if (owner.replyText == null || owner.replyText.length() == 0) {
            owner.waitLayout.setVisibility(View.GONE);
            new AlertDialog.Builder(owner).setMessage(owner.getResources().getString(R.string.login_activity_error_tip))
                    .setPositiveButton(owner.getResources().getString(R.string.message_tip_text), null).show();
            return;
        }

        try {
            JSONObject obj = new JSONObject(owner.replyText);

            try {
                // A reply without an "error" key makes getJSONObject throw, and the inner catch
                // lets parsing fall through to the success fields.
                JSONObject objerr = obj.getJSONObject("error");
                if (objerr != null) {
                    owner.waitLayout.setVisibility(View.INVISIBLE);
                    new AlertDialog.Builder(owner).setMessage(Html.fromHtml(objerr.getString("msg")))
                            .setPositiveButton(owner.getResources().getString(R.string.message_tip_text), null).show();
                    return;
                }
            } catch (JSONException e) {
            }

            // Both username and nickname take the reply's nickname. If any of these keys is
            // missing, the code throws to the outer catch before loggedIn is set, and the fields
            // assigned earlier keep their new values.
            owner.app.username = obj.getString("nickname");
            owner.app.userSid = obj.getString("sid");
            owner.app.userEmail = obj.getString("email");
            owner.app.nickname = obj.getString("nickname");
            owner.app.userToken = obj.getString("token");
            owner.app.loggedIn = true;
            String pic = obj.getString("avatar");
            // An empty avatar string skips the download, so the save step runs without fetching a
            // bitmap.
            if (pic != null && pic.length() > 0) {
                Thread syncThread = new Thread(new AvatarDownloadTask3(this, pic));
                syncThread.start();
            } else {
                owner.saveHandler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            owner.waitLayout.setVisibility(View.INVISIBLE);
            owner.showToast(owner.getResources().getString(R.string.main_activity_parsejson));
        }
    }
}
