/*
 * Feeds the activity's suggestions array to a list, one row per string, and each row submits its
 * string when clicked.
 */
package com.lornetec.bbtclient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class KeywordListAdapter extends BaseAdapter {
    final SearchPlanSetKeywordActivity owner;

    KeywordListAdapter(SearchPlanSetKeywordActivity activity) {
        super();
        owner = activity;
    }

    public int getCount() {
        // A null array, as left by a failed or empty suggestion reply, shows as an empty list;
        // three suggestions give a count of three.
        return (owner.suggestions == null) ? 0 : owner.suggestions.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup group) {
        LayoutInflater inflater = LayoutInflater.from(owner);
        // A fresh row is inflated on every call, because convertView is not reused.
        View view = inflater.inflate(R.layout.searchplan_showsel_list, null);

        TextView nameView = (TextView) view.findViewById(R.id.searchplan_list_planname);
        if (nameView != null) {
            nameView.setText(owner.suggestions[position]);
        }
        view.setOnClickListener(new KeywordItemClickListener(this, nameView));

        return view;
    }
}
