/*
 * Rewrites an amount field after each edit to at most two decimals and at most 99999999.99, then
 * stores it in chargeEditInfo through formatAmount. The formatting flag stops this method's own
 * setText from re-entering it, and lastText is the last accepted text, restored when an edit
 * passes the cap.
 */
package com.lornetec.bbtclient;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class MoneyTextWatcher implements TextWatcher {

    final ChargeEditActivity activity;
	private final EditText editText;

	private boolean formatting;
	private String lastText;

	MoneyTextWatcher(ChargeEditActivity activity ,EditText editText) {
		this.activity=activity;
		this.editText = editText;
		this.formatting = false;
		this.lastText = "";
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {
		if (!this.formatting) {
			String inStr = s.toString();
			// Clearing the field returns here, so chargeEditInfo keeps its previous amount.
			if (inStr.equals("")) {
				return;
			}

			this.formatting = true;
			String outStr;

			int dotIndex = -1;
			if (inStr.indexOf(".") >= 0) {
				dotIndex = inStr.indexOf(".");

				String inStrRight = inStr.substring(dotIndex);

				// inStrRight includes the dot, so more than 3 characters means over two decimals:
				// "12.345" is cut to "12.34".
				if (inStrRight.length() > 3) {
					outStr = inStr.substring(0, dotIndex + 3);
				} else {
					outStr = inStr;
				}
			} else {
				outStr = inStr;
			}

			// 不是0.00 形式的需要加一个0，其它的直接转成double
			double dOutStr;
			if (dotIndex >= 0) {
				// The added leading and trailing zeros let ".5" and "5." parse, as "0.50" and
				// "05.0".
				dOutStr = Double.parseDouble("0" + outStr + "0");

			} else {
				dOutStr = Double.parseDouble("0" + outStr);

			}

			if (dOutStr > 99999999.99) {
				outStr = this.lastText;
			}

			int position = this.editText.getSelectionStart();
			this.editText.setText(outStr);

			if (position > outStr.length()) {
				this.editText.setSelection(this.editText.length());
			} else {
				this.editText.setSelection(position);
			}

			this.lastText = outStr;
			this.formatting = false;
			
			//session的字段 同时更新数
			activity.chargeEditInfo.setMoney(activity.formatAmount(outStr));
		}
	}
}
