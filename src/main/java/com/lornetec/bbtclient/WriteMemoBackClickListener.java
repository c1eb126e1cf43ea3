package com.lornetec.bbtclient;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lornetec.triplist.PlanInfo;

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
        for (int i = 0; i < this.activity.app.chargeOrderAlt.getPhotos().size(); i++) {
            tempPhotoIds = new StringBuilder(String.valueOf(tempPhotoIds)).append(((PlanInfo) this.activity.app.chargeOrderAlt.getPhotos().get(i)).getBigImageUrl()).toString();
        }
        if (this.activity.conString.equals(this.activity.originalConString) && this.activity.money.equals(this.activity.originalMoney) && tempPhotoIds.equals(this.activity.idString)) {
            this.activity.handleAction("cancel");
            return;
        }
        Button savebtn;
        View view = this.activity.getLayoutInflater().inflate(R.layout.activity_writememo_saveremind, null);
        Button savebtn2 = (Button) view.findViewById(R.id.writememo_saveremind_save);
        if (savebtn2 != null) {
            savebtn2.setOnClickListener(new WriteMemoSaveRemindClickListener(this));
        }
        Button nosavebtn = (Button) view.findViewById(R.id.writememo_saveremind_withoutsave);
        if (nosavebtn != null) {
            nosavebtn.setOnClickListener(new WriteMemoNoSaveClickListener(this));
        }
        savebtn = (Button) view.findViewById(R.id.writememo_saveremind_cancel);
        if (savebtn != null) {
            savebtn.setOnClickListener(new WriteMemoCancelClickListener(this));
        }
        this.activity.popupWindow = new PopupWindow(view, -2, -2);
        this.activity.popupWindow.setFocusable(true);
        this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.writememo_root), 17, 0, 0);
    }
}
