/*
 * Validates the registration form; when all three fields are filled, it shows the wait layout and
 * sends the registration request on a new thread.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.EditText;

class RegistClickListener implements View.OnClickListener {
    private final EditText emailEdit;
    private final EditText nicknameEdit;
    private final EditText passwordEdit;
    final RegistActivity owner;

    RegistClickListener(RegistActivity activity, EditText emailEdit, EditText nicknameEdit, EditText passwordEdit) {
        super();
        owner = activity;
        this.emailEdit = emailEdit;
        this.nicknameEdit = nicknameEdit;
        this.passwordEdit = passwordEdit;
    }

    public void onClick(View paramView) {
        // Fields are checked in the order email, nickname, password, and only the first empty one
        // gets its tip; input of only spaces counts as filled, because only an exact empty string
        // is rejected.
        if (emailEdit.getText().toString().equals("")) {
            owner.showToast(owner.getResources().getString(R.string.regist_activity_email_tip));
        } else if (nicknameEdit.getText().toString().equals("")) {
            owner.showToast(owner.getResources().getString(R.string.regist_activity_nickname_tip));
        } else if (passwordEdit.getText().toString().equals("")) {
            owner.showToast(owner.getResources().getString(R.string.regist_activity_password_tip));
        } else {
            owner.waitLayout.setVisibility(View.VISIBLE);
            // The task takes the nickname field before the email field, matching its constructor's
            // parameter order.
            new Thread(new RegistRequestTask(this, nicknameEdit, emailEdit, passwordEdit)).start();
        }
    }
}
