/*
 * Hides the keyboard, then decides whether anything changed by comparing both memos and a joined
 * string of big image URLs with the originals kept on the activity. With no change it leaves
 * through handleAction("cancel"). Otherwise it inflates a centered, focusable popup with save,
 * don't-save and cancel buttons and stores it in activity.popupWindow. Each button gets a listener
 * that reaches the activity through this one, so those listeners can dismiss the popup.
 */
package com.lornetec.bbtclient;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

/** Back button of the memo editor; asks whether to save when anything changed. */
class WriteMemoBackClickListener implements View.OnClickListener {
    final WriteMemoActivity activity;

    WriteMemoBackClickListener(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideKeyboard();
        String tempPhotoIds = "";
        // The URLs are joined with no separator: photos with URLs "a" and "b" give "ab". The
        // comparison matches only if originalPhotoIds was built the same way.
        for (int i = 0; i < this.activity.app.currentPlanEntry.getPhotos().size(); i++) {
            tempPhotoIds = new StringBuilder(String.valueOf(tempPhotoIds)).append(this.activity.app.currentPlanEntry.getPhotos().get(i).getBigImageUrl()).toString();
        }
        if (this.activity.publicMemo.equals(this.activity.originalPublicMemo) && this.activity.privateMemo.equals(this.activity.originalPrivateMemo) && tempPhotoIds.equals(this.activity.originalPhotoIds)) {
            this.activity.handleAction("cancel");
            return;
        }
        View view = this.activity.getLayoutInflater().inflate(R.layout.activity_writememo_saveremind, null);
        Button savebtn = (Button) view.findViewById(R.id.writememo_saveremind_save);
        // Each button is wired only if the inflated layout contains it.
        if (savebtn != null) {
            savebtn.setOnClickListener(new WriteMemoSaveRemindClickListener(this));
        }
        Button nosavebtn = (Button) view.findViewById(R.id.writememo_saveremind_withoutsave);
        if (nosavebtn != null) {
            nosavebtn.setOnClickListener(new WriteMemoNoSaveClickListener(this));
        }
        Button cancelbtn = (Button) view.findViewById(R.id.writememo_saveremind_cancel);
        if (cancelbtn != null) {
            cancelbtn.setOnClickListener(new WriteMemoCancelClickListener(this));
        }
        this.activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is made focusable so that it receives input while it is shown.
        this.activity.popupWindow.setFocusable(true);
        this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.writememo_root), Gravity.CENTER, 0, 0);
    }
}
