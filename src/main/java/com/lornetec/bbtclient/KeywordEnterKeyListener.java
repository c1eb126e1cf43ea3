/*
 * Submits the typed keyword when Enter is pressed in the keyword field.
 */
package com.lornetec.bbtclient;

import android.view.KeyEvent;
import android.view.View;

class KeywordEnterKeyListener implements View.OnKeyListener {
    final SearchPlanSetKeywordActivity owner;

    KeywordEnterKeyListener(SearchPlanSetKeywordActivity activity) {
        super();
        owner = activity;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // If the event is on the "enter" button
        if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            // Perform action on key press (once, on the down event)
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                owner.submitKeyword(owner.keywordInput.getText().toString());
            }
            // Enter is consumed on both down and up, so the field never handles it itself; the up
            // event only returns true and does not submit again.
            return true;
        }
        return false;
    }
}
