/*
 * Uploads a picked photo off the UI thread. It first makes a resized copy in the cache, then sends
 * that copy as the multipart part "file" with the user token. The response and the original
 * filePath go to cameraHandler. The original path, not the resized copy, is passed on, so the
 * result handler decodes its thumbnail from the user's own file.
 */
package com.lornetec.bbtclient;

import android.os.Bundle;
import android.os.Message;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Uploads a picked photo after scaling it down. */
class WriteMemoUploadRunnable implements Runnable {
    final WriteMemoActivity activity;
    private final String filePath;

    WriteMemoUploadRunnable(WriteMemoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("token", this.activity.app.userToken));
        Map multipartParams = new HashMap();
        // The three numbers are passed straight to resizeImageToCache; the returned path is
        // wrapped in a File for the multipart part.
        multipartParams.put("file", new File(PlanCache.resizeImageToCache(this.filePath, 1024, 1024, 512L, this.activity.app)));
        // Unlike the other requests, this overload takes the multipart map in place of the app
        // object.
        String responseData = HttpUtil.requestText("https://www.planner.example/api/upload/planRemark", params, multipartParams);
        Bundle bundle = new Bundle();
        bundle.putString("uploadimagejson", responseData);
        bundle.putString("filepath", this.filePath);
        Message msg = new Message();
        msg.setData(bundle);
        this.activity.cameraHandler.sendMessage(msg);
    }
}
