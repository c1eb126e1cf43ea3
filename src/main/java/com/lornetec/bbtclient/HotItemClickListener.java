/*
 * Starts a plan search for the text the hot-item view shows when clicked, reaching
 * SearchPlanActivity through HotItemsHandler.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.TextView;

class HotItemClickListener implements View.OnClickListener {
    private final TextView planView;
    final HotItemsHandler owner;

    HotItemClickListener(HotItemsHandler handler, TextView view) {
        super();
        owner = handler;
        planView = view;
    }

    public void onClick(View v) {
        owner.owner.openSearchResult(planView.getText().toString());
    }
}
