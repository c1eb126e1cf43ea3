package com.lornetec.bbtclient;

import java.util.ArrayList;
import java.util.List;

import com.lornetec.triplist.HttpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the feedback off the UI thread, stores the server response in submitResponse, and then signals the
 * activity handler with what 0.
 */
class FeedbackSubmitTask implements Runnable
{

	final AdviceSendClickListener parent;
    private final String versionName;

	FeedbackSubmitTask(final AdviceSendClickListener adviceSendClickListener,final String finalVersionName)
	{
		this.parent = adviceSendClickListener;
        this.versionName = finalVersionName;
	}

	@Override
	public void run() {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("content", parent.activity.adviceEdit
				.getText().toString()));
		paramList.add(new BasicNameValuePair("contact", parent.activity.emailEdit
				.getText().toString()));
		String deviceType = android.os.Build.MODEL;
		String deviceOs = "Android"
                + android.os.Build.VERSION.RELEASE;
		String deviceAppVersion = "bbt"
                + this.versionName;
		// For example, model "X1", release "9" and version "1.0" give "X1 Android9 bbt1.0".
		String deviceInfo = deviceType + " " + deviceOs + " "
				+ deviceAppVersion;
		// userSid is appended only when it is non-null and non-empty.
		if (parent.activity.app.userSid != null && parent.activity.app.userSid.length() > 0) {
			deviceInfo = deviceInfo + " userSid:" + parent.activity.app.userSid;
		}

		paramList.add(new BasicNameValuePair("from", deviceInfo));
		String response = HttpUtil.post(
				"https://www.app-service.example/api/feedback/create", paramList, parent.activity.app);
		// submitResponse is set before the message is sent, so the handler always sees this response.
		parent.activity.submitResponse = response;
		parent.activity.handler.sendEmptyMessage(0);
	}
}
