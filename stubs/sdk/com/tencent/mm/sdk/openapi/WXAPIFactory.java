/*
 * Stand-in for the WeChat SDK: makes the API object. The stand-in answers as an installed,
 * recent WeChat client; nothing leaves the machine: a sent message is written to the log (tag
 * "WeChat SDK stand-in") and counts as sent. The client sends no callbacks.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {

	/**
	 * Both arguments are ignored; the SDK's object is bound to appId and talks to the installed
	 * client.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi();
	}

	static class StandInApi implements IWXAPI {

		public boolean isWXAppInstalled() {
			return true;
		}

		public boolean isWXAppSupportAPI() {
			return true;
		}

		public int getWXAppSupportAPI() {
			return 0x21050001;
		}

		public boolean registerApp(String appId) {
			return true;
		}

		/** No callback ever comes from the stand-in client, so no intent holds one. */
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}

		public boolean sendReq(BaseReq req) {
			SendMessageToWX.Req r = (SendMessageToWX.Req) req;
			WXMediaMessage m = r.message;
			Log.i("WeChat SDK stand-in", "sendReq scene=" + r.scene + " title=" + m.title + " description="
					+ m.description + " webpageUrl=" + ((WXWebpageObject) m.mediaObject).webpageUrl + " thumbData="
					+ (m.thumbData == null ? 0 : m.thumbData.length) + " bytes");
			return true;
		}
	}
}
