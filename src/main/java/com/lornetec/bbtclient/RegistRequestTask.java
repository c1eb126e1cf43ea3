/*
 * Sends the registration form to the server off the main thread and hands the raw reply to the
 * activity through its commit handler.
 */
package com.lornetec.bbtclient;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;

class RegistRequestTask implements Runnable {
    private final EditText emailEdit;
    private final EditText nicknameEdit;
    private final EditText passwordEdit;
    final RegistClickListener owner;

    /**
     * Parameter order is nickname, email, password, unlike the field order; a caller that swapped
     * the first two would post each value under the other's name.
     */
    RegistRequestTask(RegistClickListener listener, EditText nicknameEdit, EditText emailEdit, EditText passwordEdit) {
        super();
        owner = listener;
        this.nicknameEdit = nicknameEdit;
        this.emailEdit = emailEdit;
        this.passwordEdit = passwordEdit;
    }

    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("username", nicknameEdit.getText().toString()));
        params.add(new BasicNameValuePair("email", emailEdit.getText().toString()));
        params.add(new BasicNameValuePair("password", passwordEdit.getText().toString()));
        // The reply is stored before the message is sent, so the handler reads this request's
        // text.
        owner.owner.replyText = HttpUtil.httpPost("https://www.travelhub.example/api/register", params, owner.owner.app);

        //send the message
        owner.owner.commitHandler.sendEmptyMessage(0);
    }
}
