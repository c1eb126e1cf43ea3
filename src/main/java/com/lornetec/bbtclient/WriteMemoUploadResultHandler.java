/*
 * Handles the reply that WriteMemoUploadRunnable posts, together with the local file path. When
 * the reply has a url, it builds one PlanInfo that uses that url for all three image sizes and
 * gets a cover bitmap decoded from the local file. That PlanInfo is appended to the current
 * entry's photos. The sending layout is then hidden, a success toast is shown and the content is
 * refreshed. A reply without url, or one that cannot be parsed, hides the layout, shows the
 * send-error toast and returns without refreshing.
 */
package com.lornetec.bbtclient;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lornetec.triplist.PlanInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the upload-image JSON response and adds the uploaded photo to the memo. */
class WriteMemoUploadResultHandler extends Handler {
    final WriteMemoActivity activity;

    WriteMemoUploadResultHandler(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String uploadimageJson = bundle.getString("uploadimagejson");
        String filePath = bundle.getString("filepath");
        try {
            JSONObject jsonObj = new JSONObject(uploadimageJson);
            if (jsonObj.has("url")) {
                PlanInfo photoItem = new PlanInfo();
                String imageKey = jsonObj.getString("url");
                photoItem.setBigImageUrl(imageKey);
                // The same key fills the big, middle and small URLs, so the back-button check and
                // the save request both read this single value.
                photoItem.setMiddleImageUrl(imageKey);
                photoItem.setSmallImageUrl(imageKey);
                // The drawable is used only for its intrinsic size, so the thumbnail is decoded at
                // the size of the add-photo tile.
                Drawable wd = this.activity.getResources().getDrawable(R.drawable.photo_add_unfocused);
                photoItem.setCoverBitmap(this.activity.decodeSampledBitmap(filePath, wd.getIntrinsicWidth(), wd.getIntrinsicHeight()));
                // The list is created when missing, so the first upload to an entry with no photos
                // does not fail.
                if (this.activity.app.currentPlanEntry.getPhotos() == null) {
                    this.activity.app.currentPlanEntry.setPhotos(new ArrayList());
                }
                this.activity.app.currentPlanEntry.getPhotos().add(photoItem);
            } else {
                this.activity.sendingLayout.setVisibility(View.GONE);
                this.activity.showToast(this.activity.getResources().getString(R.string.photogrid_msg_senderror));
                return;
            }
        } catch (JSONException e) {
            this.activity.sendingLayout.setVisibility(View.GONE);
            this.activity.showToast(this.activity.getResources().getString(R.string.photogrid_msg_senderror));
            return;
        }
        // The sending layout is hidden on every exit path.
        this.activity.sendingLayout.setVisibility(View.GONE);
        this.activity.showToast(this.activity.getResources().getString(R.string.photogrid_msg_sendok));
        this.activity.refreshContent();
    }
}
