/*
 * Click handler for the plan name editor.
 */
package com.lornetec.bbtclient;

import android.view.View;

class PanelToggleListener implements View.OnClickListener
{
	final EditPlanNameActivity activity;

	PanelToggleListener(EditPlanNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// While the cover layout is gone the click only dismisses the keyboard; otherwise it
		// closes the screen, first asking through a dialog when there are changes, and finishing
		// with false when there are none.
		if (activity.coverLayout.getVisibility() == View.GONE)
		{
			activity.hideKeyboard();
			activity.introEdit.clearFocus();
		}
		else
		{
			if (activity.hasChanges())
			{
				activity.showChangeTipDialog();
			}
			else
			{
				activity.hideKeyboard();
				activity.finishWithResult(false);
			}
		}
	}
}
