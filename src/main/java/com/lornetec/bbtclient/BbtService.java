/*
 * Background service that records the current network type on creation and starts a poll thread
 * that is given this service. checkNetworkState and checkCacheSize compare live state with
 * remembered fields. They post a toast to the main thread only when the network type changes or
 * the cache first passes its size limit.
 */
package com.lornetec.bbtclient;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;

public class BbtService extends Service {

	private Handler handler;
	
	private BbtApplication app = null;
	boolean destroyed = false;
	private boolean sizeWarned = false;
	private int networkType = 0;
	
	/**
	 * Sums file lengths recursively; a path that does not exist counts as 0.
	 */
	private long getDirectorySize(File f){   
	    long size = 0;   
	    if (f.exists()){
	    	if (f.isDirectory()) {   
		    	for (File subFile : f.listFiles()) {   
		    		size += getDirectorySize(subFile);   
	        	}
	    	}else{
	    		size = f.length();
	    	}
	    }

	    return size;   
	} 
	
	private void showToast(String message){
		// A toast needs a looper, and callers may run on the poll thread, so the message is posted
		// to the main looper.
		handler = new Handler(Looper.getMainLooper());
		handler.post(new BbtServiceToastTask(this,message));
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}	
	
	final void checkNetworkState(){
		int type = this.getNetworkType();
		// Toasts only when the type differs from the last one seen: 0 means no network, 1 a
		// non-Wi-Fi link and 2 Wi-Fi.
		if(networkType != type){
			networkType = type;
			if(networkType == 0){
				showToast("手机未联网！");
			}else if(networkType == 1){
				showToast("手机2G/3G/4G联网！");
			}else if(networkType == 2){
				showToast("手机已联网！");
			}
		}
	}
	
	private int getNetworkType(){
		int type = 0;
		
		if(app.isWifiConnected(this)){
			type = 2;
		}else if(app.isNetworkAvailable(this)){
			type = 1;
		}
		
		return type;
	}
	
	final void checkCacheSize(){
		String path = app.cacheDir + "/" + "beibaotudata";
		File appsDir = new File(path);
		long size = this.getDirectorySize(appsDir);
		// Integer division truncates; for example 600,000,000 bytes gives 572 MB, which exceeds
		// 500 and warns. sizeWarned then limits the warning to once per service instance.
		long sizeInMegabytes = size/1024/1024;
		if(sizeInMegabytes > 500 && !sizeWarned){
			showToast("您的行程数据缓存已经超过500M，请及时清理！");
			sizeWarned = true;
		}
	}
	
	public void startPollThread(){
		new Thread(new BbtServicePollTask(this)).start();
	}

	@Override
	public void onCreate(){
		super.onCreate();
		
		app = (BbtApplication)this.getApplication();
		// Seeded before polling starts so the first check does not toast the state the device
		// already had.
		networkType = this.getNetworkType();
		this.startPollThread();
	}
	
	@Override
	public void onDestroy(){
		destroyed = true;
		super.onDestroy();
	}
}
