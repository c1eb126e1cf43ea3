/* Stand-in for the Sina Weibo SDK: a message of one object, for older clients. */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public BaseMediaObject mediaObject;
}
