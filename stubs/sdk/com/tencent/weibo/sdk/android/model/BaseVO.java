/* Stand-in for the Tencent Weibo SDK: the result format constants. */
package com.tencent.weibo.sdk.android.model;

public class BaseVO {
	public static final int TYPE_JSON = 4;
}
