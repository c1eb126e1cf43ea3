/*
 * Uploads one draft off the UI thread. The draft's fields choose the endpoint and parameters, the
 * reply of the post is kept, the plan detail is downloaded again, and the reply plus the draft's
 * position go to the activity's handler in a Bundle.
 */
package com.lornetec.bbtclient;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

class DraftBoxUpdateRunnable implements Runnable {
    final DraftBoxActivity activity;
	private final int position;
	
	
	DraftBoxUpdateRunnable(DraftBoxActivity activity ,int position){
		this.activity=activity;
		this.position=position;
	}
	
	@Override
	public void run() {
        String url = "";
        // getTripId gives the draft kind here: "day" or "stock" choose the endpoint and id fields,
        // and any other value leaves url empty with only memo, privacyMemo and token sent.
        String type = activity.draftList.get(position).getTripId();
        if (type.equals("day")) {
            url = "https://www.beibaotu.com/api/days/update";
        } else if (type.equals("stock")) {
            url = "https://www.beibaotu.com/api/stocks/update";
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (type.equals("day")) {
            // 口袋SID
            String planSID = activity.draftList.get(position).getUserId();
            params.add(new BasicNameValuePair("planSID", planSID));
            // 行程日号
            String dayIndex = activity.draftList.get(position).getDayIndex();
            params.add(new BasicNameValuePair("dayth", dayIndex));
        } else if (type.equals("stock")) {
            // 备忘SID
            String stockSID = activity.draftList.get(position).getOwner();
            params.add(new BasicNameValuePair("id", stockSID));
        }

        // 内容
        params.add(new BasicNameValuePair("memo", activity.draftList
                .get(position).getContent()
                + activity.draftList.get(position).getImages()));

        // privacyMemo takes getLocation, while the memo before it joins getContent and getImages
        // into one string with no separator.
        params.add(new BasicNameValuePair("privacyMemo", activity.draftList
                .get(position).getLocation()));

        // token
        params.add(new BasicNameValuePair("token", activity.app.userToken));

        String reply = HttpUtil.post(url, params, activity.app);

        // Runs whatever the post returned, using getUserId for both kinds, so the handler hears
        // back only after both network calls finish.
        PlanCache.downloadPlanDetail(activity.draftList.get(position).getUserId(),
        		activity.app);

        Bundle bundle = new Bundle();
        bundle.putString("updatememojson", reply);
        bundle.putInt("groupposition", position);

        // No what is set, so the handler gets 0 and relies only on the Bundle keys.
        Message msg = new Message();
        msg.setData(bundle);

        activity.handler.sendMessage(msg);

       
    }

	

}
