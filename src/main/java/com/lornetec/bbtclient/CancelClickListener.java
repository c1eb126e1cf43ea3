/*
 * Handles the cancel button of the baggage popup opened from BaggageCustomSaveClickListener. It
 * closes and forgets the popup if it is still showing. It then always reports "cancel" through
 * submitBaggage, even when no popup was open.
 */
package com.lornetec.bbtclient;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final BaggageCustomSaveClickListener owner;

    CancelClickListener(BaggageCustomSaveClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void onClick(View view) {
        if (owner.activity.popup != null && owner.activity.popup.isShowing()) {
            owner.activity.popup.dismiss();
            owner.activity.popup = null;
        }

        owner.activity.submitBaggage("cancel");
    }
}
