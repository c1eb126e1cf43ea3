package com.lornetec.bbtclient;

import android.view.View;

class EmojiClickListener implements View.OnClickListener
{
	final EditPlanNameActivity activity;

	EmojiClickListener(EditPlanNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showPhotoSourcePopup(v);
	}
}
