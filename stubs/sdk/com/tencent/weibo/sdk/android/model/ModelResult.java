/* Stand-in for the Tencent Weibo SDK: the result of an API request. */
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

	final boolean success;
	final boolean expires;
	final String errorMessage;

	public ModelResult(boolean success, boolean expires, String errorMessage) {
		this.success = success;
		this.expires = expires;
		this.errorMessage = errorMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isExpires() {
		return expires;
	}

	public String getError_message() {
		return errorMessage;
	}
}
