/*
 * Click handler that closes the owning activity's popup if it is showing, clears the reference,
 * then submits the baggage with the argument confirm.
 */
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
		if ((owner.activity.popup != null) && (owner.activity.popup.isShowing()))
		{
			owner.activity.popup.dismiss();
			// Nulling the field lets later code test for an open popup with a simple null check.
			owner.activity.popup = null;
		}
		owner.activity.submitBaggage("confirm");
	}
}
