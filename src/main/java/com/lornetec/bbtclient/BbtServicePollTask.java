package com.lornetec.bbtclient;

class BbtServicePollTask implements Runnable {
	
	final BbtService _at;
	BbtServicePollTask(BbtService that) {
		super();
		_at = that;
	}

	@Override
	public void run() {
		// Checks the cache size and network state every 3 seconds until the service is destroyed.
		// An interrupt only cuts the sleep short.
		while(!_at.destroyed){
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) { /* ignored */ }
			_at.checkCacheSize();
			_at.checkNetworkState();
		}
	}


}
