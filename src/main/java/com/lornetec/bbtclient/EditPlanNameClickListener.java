/*
 * Closes the given popup and opens EditPlanNameActivity for a result with request code 1. Its
 * answer is therefore delivered to MyTripListActivity's onActivityResult with that code.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class EditPlanNameClickListener implements View.OnClickListener {
    final MyTripListActivity activity;
    private final PopupWindow popup;

    EditPlanNameClickListener(MyTripListActivity myTripListActivity, PopupWindow popupWindow) {
        activity = myTripListActivity;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {

        popup.dismiss();
        Intent intent = new Intent(activity, EditPlanNameActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
