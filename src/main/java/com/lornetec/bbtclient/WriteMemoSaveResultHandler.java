/*
 * Reads the server reply that WriteMemoSaveRunnable placed in the message bundle. A reply with an
 * error key shows a failure toast and stores both memos as a draft for this memo's flag, day and
 * stock indexes. A reply without one shows success and removes the draft, but only when the editor
 * was opened from draftbox. A reply that cannot be parsed is handled like an error. In every case
 * the activity returns RESULT_OK with its own intent and finishes, so the caller cannot tell
 * success from failure by the result code.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lornetec.triplist.DraftStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the save result: on failure the memo is kept as a draft, on success a draft it came
 * from is removed; the activity is closed either way.
 */
class WriteMemoSaveResultHandler extends Handler {
    final WriteMemoActivity activity;

    WriteMemoSaveResultHandler(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // The key must match the one WriteMemoSaveRunnable uses when it builds the bundle.
        String updatememoJson = bundle.getString("updatememojson");
        try {
            // A reply that is not a JSON object, such as an empty string, throws here and takes
            // the catch branch.
            if (new JSONObject(updatememoJson).has("error")) {
                this.activity.showToast(this.activity.getResources().getString(R.string.writememo_msg_saveerror));
                DraftStorage.saveDraft(this.activity.app, this.activity.memoFlag, this.activity.dayIndex, this.activity.stockIndex, this.activity.publicMemo, this.activity.privateMemo);
            } else {
                this.activity.showToast(this.activity.getResources().getString(R.string.writememo_msg_saveok));
                if (this.activity._comeFrom.equals("draftbox")) {
                    DraftStorage.removeDraft(this.activity.app, this.activity.memoFlag, this.activity.dayIndex, this.activity.stockIndex);
                }
            }
            this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent());
            this.activity.finish();
        } catch (JSONException e) {
            this.activity.showToast(this.activity.getResources().getString(R.string.writememo_msg_saveerror));
            DraftStorage.saveDraft(this.activity.app, this.activity.memoFlag, this.activity.dayIndex, this.activity.stockIndex, this.activity.publicMemo, this.activity.privateMemo);
            this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent());
            this.activity.finish();
        }
    }
}
