/*
 * Makes the pressed currency row the only selected one, in both the data and the on-screen rows.
 */
package com.lornetec.triplist;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.bbtclient.R;

class CurrencyClickListener implements View.OnClickListener {

    /**
     * The check image and text of the row this listener belongs to.
     */
    private final ImageView checkView;
    private final TextView textView;
    private final int position;
    final CurrencyListAdapter adapter;
    private final ViewGroup parent;

    CurrencyClickListener(CurrencyListAdapter arg1, ViewGroup parent, ImageView imageview, TextView textview, int usePosition)
    {
        this.adapter = arg1;
        this.parent = parent;
        checkView = imageview;
        this.textView = textview;
        position = usePosition;
    }

    /**
     * Clears the selected flag on every item, then resets the text color and check mark on each
     * row currently attached to parent, then marks the pressed row and its item. Rows off screen
     * take their look from the flags when getView inflates them again. At most one item stays
     * selected afterwards.
     */
    public void onClick(View view)
    {
        //清除所有选中状态
        for(int i = 0; i< adapter.items.size(); i++) {
            ((CurrencyItem) adapter.items.get(i)).setSelected(false);
        }
        //去除上一个点选的
        for(int i = 0; i< parent.getChildCount(); i++) {
            ((TextView)parent.getChildAt(i).findViewById(R.id.charge_currency_list_text)).setTextColor(Color.parseColor("#2d2a2a"));//深灰色
            ((ImageView)parent.getChildAt(i).findViewById(R.id.charge_currency_list_btn_check)).setBackgroundResource(0);
        }
        //设置按扭
        checkView.setBackgroundResource(R.drawable.baggage_list_child_check);
        // With the check drawable above, this styles the pressed row the way getView styles a
        // selected item. The next line flags the item at position in adapter.items.
        textView.setTextColor(Color.parseColor("#4AB531"));//绿色
        ((CurrencyItem) adapter.items.get(position)).setSelected(true);
    }
}
