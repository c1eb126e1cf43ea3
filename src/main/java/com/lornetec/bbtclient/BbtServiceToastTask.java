package com.lornetec.bbtclient;

import android.widget.Toast;

class BbtServiceToastTask implements Runnable {
	final BbtService _at;
	
	private final String _str;
	
	BbtServiceToastTask(BbtService that, String s) {
		_at = that;
		_str = s;
	}
	
	/**
	 * Shows _str as a short toast using the service's application context.
	 */
	public void run() { 
		Toast.makeText(_at.getApplicationContext(), _str, Toast.LENGTH_SHORT).show();
	}
}
