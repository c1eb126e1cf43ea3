package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reply left in the activity's collectReply. what 1 carries the collect state; any other
 * what is treated as the reply to a collect request.
 */
class PlanCollectHandler extends Handler
{
	final ViewPlanInfoActivity activity;
	
	PlanCollectHandler(final ViewPlanInfoActivity viewPlanInfoActivity)
	{
		this.activity = viewPlanInfoActivity;
	}

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        String response = "";

        if (msg.what == 1)
        {
            // If the text is empty, unparsable or lacks isCollect, collected is left unchanged.
            if (this.activity.collectReply != null
                    && this.activity.collectReply.length() > 0)
            {
                try
                {
                    JSONObject o = new JSONObject(this.activity.collectReply);
                    {
                        if (o.has("isCollect"))
                        {
                            this.activity.collected = o.getBoolean("isCollect");
                        }
                    }
                } catch (JSONException e)
                {
                }
            }
        } else
        {
            response = this.activity.collectReply;
            // A null or empty reply shows the generic failure toast.
            if (response == null || response.length() == 0)
            {
                this.activity.showToast(this.activity.getResources()
                        .getString(R.string.store_activity_setstore_error_text));
            } else
            {
                try
                {
                    JSONObject o = new JSONObject(response);
                    try
                    {
                        // getJSONObject throws when "error" is absent. The inner catch turns that
                        // into the success path below.
                        o = o.getJSONObject("error");
                        if (o != null)
                        {
                            this.activity.showToast(o.getString("msg"));
                            return;
                        }
                    } catch (JSONException e)
                    {
                    }
                    // Success requires an "id" field. Without it, the outer catch shows the
                    // generic failure toast and collected is not set.
                    o.getString("id");
                    this.activity.collected = true;
                    this.activity.showSuccessTip();

                } catch (JSONException e)
                {
                    this.activity.showToast(this.activity.getResources()
                            .getString(R.string.store_activity_setstore_error_text));
                }
            }
        }
    }
}
