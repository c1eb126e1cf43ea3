/*
 * Stand-in for the Tencent Weibo SDK's authorization screen. Nothing leaves the machine: it answers
 * at once as a signed-in user, stores CLIENT_ID (the app's package), OPEN_ID (formed from it) and
 * ACCESS_TOKEN (formed from it, a counter and the time), and closes.
 */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;

public class Authorize extends Activity {

	static int authorizations = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String clientId = getPackageName();
		Util.saveSharePersistent(this, "CLIENT_ID", clientId);
		Util.saveSharePersistent(this, "OPEN_ID", Integer.toHexString(clientId.hashCode()).toUpperCase());
		Util.saveSharePersistent(this, "ACCESS_TOKEN",
				"qqweibo-" + (++authorizations) + "-" + System.currentTimeMillis());
		finish();
	}
}
