/*
 * Confirm button of the currency picker. It looks for a selected currency and either shows a
 * reminder toast or submits that currency's name through activity.submitCurrency.
 */
package com.lornetec.bbtclient;

import android.view.View;
import android.view.View.OnClickListener;

class ChargeCurrencyEditConfirmClickListener implements OnClickListener {
    final ChargeCurrencyEditActivity activity;
    
    ChargeCurrencyEditConfirmClickListener(ChargeCurrencyEditActivity activity) { 
    	this.activity = activity;
    }

    public void onClick(View v) {
    	String planCurrency = "";
		// The first selected entry in list order wins, and the loop stops there. If none is
		// selected, planCurrency stays "" and the reminder toast shows. An entry with an empty
		// name leads to the same toast.
		for (int i = 0; i < activity.currencyList.size(); i++) {
			if (activity.currencyList.get(i).isSelected()) {
				planCurrency = activity.currencyList.get(i).getName();
				break;
			}
		}
		if(planCurrency.equals("")) {
			activity.showToast(activity.getResources().getString(R.string.charge_currencyedit_activity_checkremind_text));
		} else {
			activity.submitCurrency(planCurrency);
		}
    }
}
