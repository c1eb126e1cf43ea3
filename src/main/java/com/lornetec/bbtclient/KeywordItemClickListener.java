/*
 * Click handler for a suggestion row: it submits the text shown in that row's name view as the
 * search keyword.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.widget.TextView;

class KeywordItemClickListener implements View.OnClickListener {
    private final TextView textView;
    final KeywordListAdapter owner;

    KeywordItemClickListener(KeywordListAdapter adapter, TextView view) {
        super();
        owner = adapter;
        textView = view;
    }

    public void onClick(View v) {
        owner.owner.submitKeyword(textView.getText().toString());
    }
}
