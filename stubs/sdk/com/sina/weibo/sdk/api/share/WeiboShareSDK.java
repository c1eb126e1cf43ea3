/*
 * Stand-in for the Sina Weibo SDK: makes the share API object. The stand-in answers as an
 * installed, recent Weibo client; nothing leaves the machine: a shared message is written to the
 * log (tag "Sina Weibo SDK stand-in") and the client's answer "sent" (errCode 0) goes on the main
 * thread to the context that made the object, when it takes answers.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

public class WeiboShareSDK {

	/**
	 * The SDK ties the API object to appKey; here appKey is ignored.
	 */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new StandInApi(context);
	}

	static class StandInApi implements IWeiboShareAPI {

		final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		/**
		 * Always true here, whereas the SDK checks whether the Weibo client is on the device.
		 */
		public boolean isWeiboAppInstalled() {
			return true;
		}

		/**
		 * Empty here: the listener is never kept or called.
		 */
		public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
		}

		/** The stand-in client answers directly (see sendRequest), so no intent holds an answer. */
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
			return false;
		}

		public boolean checkEnvironment(boolean showDownloadDialog) {
			return true;
		}

		public boolean registerApp() {
			return true;
		}

		public boolean isWeiboAppSupportAPI() {
			return true;
		}

		public int getWeiboAppSupportAPI() {
			return 10352;
		}

		public boolean sendRequest(BaseRequest request) {
			TextObject text;
			ImageObject image = null;
			if (request instanceof SendMultiMessageToWeiboRequest) {
				text = ((SendMultiMessageToWeiboRequest) request).multiMessage.textObject;
				image = ((SendMultiMessageToWeiboRequest) request).multiMessage.imageObject;
			} else {
				text = (TextObject) ((SendMessageToWeiboRequest) request).message.mediaObject;
			}
			Log.i("Sina Weibo SDK stand-in", "sendRequest text=" + text.text + " image="
					+ (image == null || image.bitmap == null ? "none"
							: image.bitmap.getWidth() + "x" + image.bitmap.getHeight()));
			if (context instanceof IWeiboHandler.Response) {
				final BaseResponse sent = new BaseResponse();
				sent.errCode = 0;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						((IWeiboHandler.Response) context).onResponse(sent);
					}
				});
			}
			return true;
		}
	}
}
