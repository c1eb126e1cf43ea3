/* Stand-in for the Sina Weibo SDK: a message of a text and a picture. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
