/*
 * Copies the item field's whole text into chargeEditInfo's name after each edit.
 */
package com.lornetec.bbtclient;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * ChargeEditActivity's item field, beside MoneyTextWatcher: keeps the typed item in chargeEditInfo,
 * which the saves send.
 */
class ItemTextWatcher implements TextWatcher {

	final ChargeEditActivity activity;
	private final EditText editText;

	ItemTextWatcher(ChargeEditActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	/**
	 * Only afterTextChanged does work, so the name is copied once each change has been applied.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void afterTextChanged(Editable s) {
		activity.chargeEditInfo.setName(this.editText.getText().toString());
	}
}
