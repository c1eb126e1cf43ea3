/*
 * Loops until service.destroyed is set, sleeping three seconds and then calling checkCacheSize and
 * checkNetworkState each round; interrupts don't end it.
 */
package com.lornetec.bbtclient;

class BbtServicePollTask implements Runnable {
	
	final BbtService service;
	BbtServicePollTask(BbtService that) {
		super();
		service = that;
	}

	@Override
	public void run() {
		while(!service.destroyed){
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) { /* ignored */ }
			service.checkCacheSize();
			service.checkNetworkState();
		}
	}


}
