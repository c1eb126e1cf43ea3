/* Stand-in for the Tencent Weibo SDK's single sign-on helper: the stand-in registers nothing. */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

	public static void unregister(Context context) {
	}
}
