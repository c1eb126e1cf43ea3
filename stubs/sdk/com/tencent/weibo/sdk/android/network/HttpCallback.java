/* Stand-in for the Tencent Weibo SDK: the callback of an API request (it gets a ModelResult). */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
	void onResult(Object result);
}
