package com.lornetec.bbtclient;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener
{
	final BaggageCustomSaveClickListener owner;

	DialogConfirmListener(BaggageCustomSaveClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if ((owner.activity.dialog != null) && (owner.activity.dialog.isShowing()))
		{
			owner.activity.dialog.dismiss();
			owner.activity.dialog = null;
		}
		owner.activity.handleDialogAction("confirm");
	}
}
