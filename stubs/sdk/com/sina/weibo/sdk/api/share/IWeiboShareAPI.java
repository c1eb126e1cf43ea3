/* Stand-in for the Sina Weibo SDK: the share API object. */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

	boolean checkEnvironment(boolean showDownloadDialog);

	boolean registerApp();

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean sendRequest(BaseRequest request);
}
