/*
 * Checks the feedback text on click. If it passes, it reads the installed app's version name from
 * the package manager and starts FeedbackSubmitTask with it on a new thread.
 */
package com.lornetec.bbtclient;

import android.content.pm.PackageInfo;
import android.view.View;

class AdviceSendClickListener implements View.OnClickListener
{

	final UserAdviceActivity activity;

	AdviceSendClickListener(final UserAdviceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 投诉建议获取
		if (activity.adviceEdit.getText().toString()
				.equals(""))
		{
			activity.showToast(activity.getResources().getString(
					R.string.advice_activity_sendtip));
			return;
		} else if (activity.adviceEdit.getText().toString().length()>500){
            activity.showToast(activity.getResources().getString(
                    R.string.advice_activity_tolongtip));
            return;
        }

		// If the package lookup throws, versionName stays empty and the feedback is still sent.
		String versionName = "";
		try
		{
			PackageInfo pinfo = activity
					.getPackageManager()
					.getPackageInfo(
							"com.lornetec.bbtclient", 0);
			versionName = pinfo.versionName;
		} catch (Exception e) { /* ignore */
		}

		final String finalVersionName = versionName;

		new Thread(new FeedbackSubmitTask(this, finalVersionName)).start();
	}
}
