package com.lornetec.triplist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lornetec.bbtclient.ChargeEditActivity;
import com.lornetec.bbtclient.R;

import java.util.ArrayList;

/**
 * Opens the charge editor for the item at groupPosition/childPosition, after closing the
 * adapter's popup menu.
 */
class ChargeEditClickListener implements View.OnClickListener {
	final ChargeListAdapter panel;
	private final int groupPosition;
	private final int childPosition;

	ChargeEditClickListener(ChargeListAdapter adapter, int groupPosition, int childPosition) {
		this.panel = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onClick(View view) {
		view.getTag(R.id.chargelistpopmenu_ll1);
		this.panel.popElectMenu.dismiss();
		this.panel.popElectMenu = null;

		// The title always comes from the clicked group. Every entry built below carries it, along
		// with the dates and day numbers of every group.
		String planSid = ((TripInfo) this.panel.groups.get(groupPosition)).getTitle();
		ArrayList dates = new ArrayList();
		ArrayList dayNumbers = new ArrayList();
		for (int i = 0; i < this.panel.groups.size(); i++) {
			dates.add(((TripInfo) this.panel.groups.get(i)).getDayDate());
			dayNumbers.add(((TripInfo) this.panel.groups.get(i)).getDayth());
		}

		// Build one edit entry per charge item, remembering the clicked one
		ArrayList list = new ArrayList();
		ChargeEditInfo clickedInfo = new ChargeEditInfo();
		for (int i = 0; i < this.panel.groups.size(); i++) {
			for (int j = 0; j < ((TripInfo) this.panel.groups.get(i)).getItems().size(); j++) {
				String dayth = ((TripInfo) this.panel.groups.get(i))
						.getDayth();
				String costId = ((ChargeItem) ((TripInfo) this.panel.groups.get(i))
						.getItems().get(j)).getCode();
				String name = ((ChargeItem) ((TripInfo) this.panel.groups.get(i))
						.getItems().get(j)).getItemName();
				String money = ((ChargeItem) ((TripInfo) this.panel.groups.get(i))
						.getItems().get(j)).getItemCharge();
				ChargeEditInfo info = new ChargeEditInfo(2, planSid, dates, dayNumbers, i, dayth,
						costId, name, money, j);
				// Index is the entry's position in the flattened list across all groups. With
				// groups of 2 and 3 items, group 1 item 0 gets index 2.
				info.setPosition(list.size());
				// If no item matches the positions, clickedInfo stays an empty ChargeEditInfo.
				if (i == this.groupPosition && j == this.childPosition) {
					clickedInfo = new ChargeEditInfo(2, planSid, dates, dayNumbers, i, dayth, costId, name, money, j);
					clickedInfo.setPosition(list.size());
				}
				list.add(info);
			}
		}

		Bundle bundle = new Bundle();
		bundle.putSerializable("ChargeEditInfo", clickedInfo);
		bundle.putSerializable("ChargeEditInfoList", list);

		Intent intent = new Intent(this.panel.context, ChargeEditActivity.class);
		intent.putExtras(bundle);
		this.panel.activity.startActivityForResult(intent, 0);
	}
}
