/* Stand-in for the Tencent Weibo SDK: the signed-in account an API request acts for. */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

	final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
