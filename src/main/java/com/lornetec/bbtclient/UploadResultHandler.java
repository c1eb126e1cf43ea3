/*
 * Main-thread step of the one-at-a-time photo upload. For each reply it records a PlanInfo with
 * the returned URL and a decoded cover bitmap, on either the current plan entry or the travel-note
 * draft. It then asks the activity to upload index arg1 + 1, or after the last photo reports
 * success and finishes with RESULT_OK. Any failure hides the sending overlay, shows a toast and
 * stops the chain; photos already recorded stay in their list.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lornetec.triplist.PlanInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultHandler extends Handler {
    final PhotoGridActivity activity;

    UploadResultHandler(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // -999 in arg2 is the code UploadPhotoTask sends when resizing produced no file.
        if (msg.arg2 == -999) {// 图片损坏
            activity.sendingLayout.setVisibility(View.GONE);
            activity.showToast(activity.getResources().getString(
                    R.string.photogrid_msg_pictureerror));
        } else {
            String resultStr = msg.getData().getString("uploadimagejson");
            if (resultStr != null && resultStr.length() != 0) {
                try {
                    JSONObject jb = new JSONObject(resultStr);
                    // A reply without "url" counts as a send failure, the same as unparsable JSON.
                    if (jb.has("url")) {
                        // 记录已上传的图片
                        PlanInfo planInfo = new PlanInfo();
                        // The single returned URL fills all three image sizes.
                        planInfo.setBigImageUrl(jb.getString("url"));
                        planInfo.setMiddleImageUrl(jb.getString("url"));
                        planInfo.setSmallImageUrl(jb.getString("url"));
                        Drawable drawable = activity.getResources().getDrawable(
                                R.drawable.photo_add_unfocused);
                        // The cover is decoded from the local path at the intrinsic size of the
                        // add-photo drawable, so it matches that placeholder.
                        planInfo
                                .setCoverBitmap(activity
                                        .decodeSampledBitmap(
                                                (String) activity.selectedList
                                                        .get(msg.arg1),
                                                drawable.getIntrinsicWidth(),
                                                drawable.getIntrinsicHeight()));
                        // A non-empty memoFlag sends the photo to the current plan entry and an
                        // empty one to the travel-note draft; either photo list is created on
                        // first use.
                        if (!activity.memoFlag.equals("")) {
                            if (activity.app.currentPlanEntry.getPhotos() == null) {
                                activity.app.currentPlanEntry.setPhotos(new ArrayList<PlanInfo>());
                            }
                            activity.app.currentPlanEntry.getPhotos().add(planInfo);
                        } else {
                            if (activity.app.travelNoteDraft.getPhotos() == null) {
                                activity.app.travelNoteDraft.setPhotos(new ArrayList<PlanInfo>());
                            }
                            activity.app.travelNoteDraft.getPhotos().add(planInfo);
                        }
                    } else {
                        activity.sendingLayout.setVisibility(View.GONE);
                        activity.showToast(activity.getResources().getString(
                                R.string.photogrid_msg_senderror));
                        return;
                    }
                } catch (JSONException e) {
                    activity.sendingLayout.setVisibility(View.GONE);
                    activity.showToast(activity.getResources().getString(
                            R.string.photogrid_msg_senderror));
                    return;
                }
                // Example: with three selected paths, the replies for index 0 and 1 start uploads
                // 1 and 2; for index 2 the test 3 > 3 fails, so the handler reports success and
                // finishes.
                if (activity.selectedList.size() > msg.arg1 + 1) {
                    activity.uploadPhoto(msg.arg1 + 1);
                } else {
                    activity.showToast(activity.getResources().getString(
                            R.string.photogrid_msg_sendok));
                    Intent it = activity.getIntent();
                    activity.setResult(Activity.RESULT_OK, it);
                    activity.finish();
                }
            } else {
                // A null or empty reply is reported as a timeout, and the chain stops.
                activity.sendingLayout.setVisibility(View.GONE);
                activity.showToast(activity.getResources().getString(
                        R.string.photogrid_msg_sendtimeout));
            }
        }
    }
}
