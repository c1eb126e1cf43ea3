/*
 * Downloads the avatar image into the shared app object on a worker thread, then posts message 0
 * to the login activity's handler so login can finish.
 */
package com.lornetec.bbtclient;

class AvatarDownloadTask implements Runnable
{
	final LoginResultHandler owner;
	private final String url;

	AvatarDownloadTask(LoginResultHandler owner, String url)
	{
		this.owner = owner;
		this.url = url;
	}

	public void run()
	{
		owner.activity.app.avatarBitmap = com.lornetec.triplist.HttpUtil.downloadImage(url, owner.activity.app);
		owner.activity.handler.sendEmptyMessage(0);
	}
}
