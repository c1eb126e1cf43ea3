/*
 * Finishes the clear-cache activity when run, closing that screen.
 */
package com.lornetec.bbtclient;

class ClearCacheFinishRunnable implements
Runnable {

final ClearCacheActivity activity;

ClearCacheFinishRunnable(ClearCacheActivity activity){
this.activity=activity;
}

@Override
public void run() {
activity.finish();

}

}
