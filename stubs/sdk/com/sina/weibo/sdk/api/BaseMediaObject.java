/* Stand-in for the Sina Weibo SDK: what a message carries. */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
