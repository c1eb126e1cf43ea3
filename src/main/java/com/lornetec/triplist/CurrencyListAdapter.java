/*
 * Lists CurrencyItem names as rows and attaches a CurrencyClickListener to every row so that
 * tapping changes the selection. A selected item's row shows the check mark and highlighted text.
 */
package com.lornetec.triplist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bbt.wheel.widget.DashedLine;

import com.lornetec.bbtclient.R;

import java.util.ArrayList;

public class CurrencyListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list whose elements are cast to CurrencyItem. It is package-visible so
	 * CurrencyClickListener can change their flags.
	 */
	ArrayList items;

	public CurrencyListAdapter(Context cont, ArrayList arr) {
		context = cont;
		items = arr;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int i) {
		// Each position reports its own view type number.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View layout;
		// With a null list this returns null; getCount already reports zero rows in that case.
		if (items == null) {
			layout = null;
		} else {
			String name = ((CurrencyItem)items.get(i)).getName();

			LayoutInflater ll = LayoutInflater.from(context);
			// A fresh row is inflated on every call; the selected row gets the check and green
			// text again, as CurrencyClickListener styles it.
			layout = ll.inflate(R.layout.chargecurrencylist, null);
			TextView tvListItemName = (TextView) layout
					.findViewById(R.id.charge_currency_list_text);
			tvListItemName.setText(name); 	
			ImageView imgListItemBtnCheck = (ImageView) layout
					.findViewById(R.id.charge_currency_list_btn_check);
			if (((CurrencyItem)items.get(i)).isSelected()) {
				imgListItemBtnCheck.setBackgroundResource(R.drawable.baggage_list_child_check);
				tvListItemName.setTextColor(Color.parseColor("#4AB531"));
			}

			// The listener gets parent so it can reset every visible row, and i so it flags the
			// right item.
			layout.setOnClickListener(new CurrencyClickListener(this, parent, imgListItemBtnCheck, tvListItemName, i));		
			DashedLine dashedLine = (DashedLine)layout.findViewById(R.id.charge_currency_list_dashedline);

			if(dashedLine != null) {
				// Only the first row hides its dashed line.
				if(i == 0) {
					dashedLine.setVisibility(View.GONE);
				}
			}
		}
		return layout;
	}
}
