package com.lornetec.bbtclient;

import android.view.View;
import android.widget.TextView;

class HotPlanItemClickListener implements View.OnClickListener {
    private final TextView planView;
    final HotPlanHandler2 owner;

    HotPlanItemClickListener(HotPlanHandler2 handler, TextView view) {
        super();
        owner = handler;
        planView = view;
    }

    public void onClick(View v) {
        owner.owner.openSearchResult(planView.getText().toString());
    }
}
