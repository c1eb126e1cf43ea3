/*
 * Opens the charge item popup on a long press, using the group and child positions that
 * ChargeListAdapter stored as tags on the row.
 */
package com.lornetec.triplist;

import android.view.View;

import com.lornetec.bbtclient.R;

class ChargeLongClickListener implements View.OnLongClickListener
{

    final ChargeListAdapter adapter;

    ChargeLongClickListener(ChargeListAdapter adapter)
    {
        this.adapter = adapter;
    }

    public boolean onLongClick(View view)
    {
        // The tags are boxed Integers set in getChildView. A view without them would throw when
        // unboxed.
        int group = ((Integer)view.getTag(R.id.charge_list_group_ll)).intValue();
        int child = ((Integer)view.getTag(R.id.charge_list_child_ll)).intValue();

        adapter.showPopupMenu(view, group, child);

        // Returning true marks the long press as handled.
        return true;
    }
}
