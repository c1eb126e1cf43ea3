/*
 * Global layout listener for the plan name editor that treats repeated growth of the intro edit
 * box as a cue to hide the keyboard and drop focus.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final EditPlanNameActivity activity;

	KeyboardLayoutListener(EditPlanNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		// Remember the first measured height, then count layouts where the edit box has grown
		if (activity.introFirstHeight == 0)
		{
			activity.introFirstHeight = activity.introEdit.getHeight();
		}
		if (activity.introEdit.getHeight() > activity.introFirstHeight)
		{
			activity.introGrowCount++;
		}
		// Example: first height 120; once three layouts report more than 120 the count is 3, and
		// while the cover layout is gone every later layout hides the keyboard, since the count is
		// not reset here.
		if ((activity.introGrowCount >= 3) && (activity.coverLayout.getVisibility() == View.GONE))
		{
			activity.hideKeyboard();
			activity.introEdit.clearFocus();
		}
	}
}
