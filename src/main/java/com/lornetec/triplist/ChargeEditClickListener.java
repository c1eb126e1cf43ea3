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
		// with the thumbnails and photos of every group.
		String t = ((TripInfo) this.panel.groups.get(groupPosition)).getTitle();
		ArrayList th = new ArrayList();
		ArrayList ph = new ArrayList();
		for (int i = 0; i < this.panel.groups.size(); i++) {
			th.add(((TripInfo) this.panel.groups.get(i)).getThumbnail());
			ph.add(((TripInfo) this.panel.groups.get(i)).getPhoto());
		}

		// Build one edit entry per charge item, remembering the clicked one
		ArrayList list = new ArrayList();
		ChargeEditInfo fo = new ChargeEditInfo();
		for (int i = 0; i < this.panel.groups.size(); i++) {
			for (int j = 0; j < ((TripInfo) this.panel.groups.get(i)).getItems().size(); j++) {
				String ph2 = ((TripInfo) this.panel.groups.get(i))
						.getPhoto();
				String co = ((ChargeItem) ((TripInfo) this.panel.groups.get(i))
						.getItems().get(j)).getCode();
				String x = ((ChargeItem) ((TripInfo) this.panel.groups.get(i))
						.getItems().get(j)).getItemName();
				String y = ((ChargeItem) ((TripInfo) this.panel.groups.get(i))
						.getItems().get(j)).getItemCharge();
				ChargeEditInfo fe = new ChargeEditInfo(2, t, th, ph, i, ph2,
						co, x, y, j);
				// Index is the entry's position in the flattened list across all groups. With
				// groups of 2 and 3 items, group 1 item 0 gets index 2.
				fe.setPosition(list.size());
				// If no item matches the positions, fo stays an empty ChargeEditInfo.
				if (i == this.groupPosition && j == this.childPosition) {
					fo = new ChargeEditInfo(2, t, th, ph, i, ph2, co, x, y, j);
					fo.setPosition(list.size());
				}
				list.add(fe);
			}
		}

		Bundle bundle = new Bundle();
		bundle.putSerializable("ChargeEditInfo", fo);
		bundle.putSerializable("ChargeEditInfoList", list);

		Intent intent = new Intent(this.panel.context, ChargeEditActivity.class);
		intent.putExtras(bundle);
		this.panel.activity.startActivityForResult(intent, 0);
	}
}
