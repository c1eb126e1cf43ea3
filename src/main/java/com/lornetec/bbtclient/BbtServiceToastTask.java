package com.lornetec.bbtclient;

import android.widget.Toast;

class BbtServiceToastTask implements Runnable {
	final BbtService service;
	
	private final String message;
	
	BbtServiceToastTask(BbtService that, String s) {
		service = that;
		message = s;
	}
	
	/**
	 * Shows message as a short toast using the service's application context.
	 */
	public void run() { 
		Toast.makeText(service.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
