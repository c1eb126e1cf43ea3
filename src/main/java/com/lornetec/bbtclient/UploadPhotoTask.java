/*
 * Background job that uploads the selected photo at one index. It resizes the image into the cache
 * through PlanCache.resizeImageToCache and posts it as multipart field "file" with the user token.
 * The reply string goes to sendHandler in a bundle under "uploadimagejson", with the index in
 * arg1. If resizing yields no path it sends arg2 = -999 instead, which the result handler treats
 * as a damaged picture.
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

class UploadPhotoTask implements Runnable {
    final PhotoGridActivity activity;
    private final int position;

    UploadPhotoTask(PhotoGridActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // 对url携带的参数封装到NameValuePair中
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("token",
                activity.app.userToken));
        // 对图片进行压缩
        Map<String, File> fileMap = new HashMap<String, File>();

        // The path is read by index from activity.selectedList, so the list must not change while
        // the chain runs.
        String resultPath = PlanCache.resizeImageToCache((String) activity.selectedList
                .get(position), 1024, 1024, 512L, activity.app);
        if (resultPath != null && resultPath.length() > 0) {
            fileMap.put("file", new File(resultPath));

            // 对请求的服务器的URL发送一次请求
            String jsonStr = HttpUtil.post(
                    "https://www.tripapp.example/api/upload/planRemark",
                    nameValuePairs, fileMap);
            Bundle b = new Bundle();
            // The reply may be null or empty; the handler that reads "uploadimagejson" reports
            // that case as a timeout.
            b.putString("uploadimagejson", jsonStr); // 将服务器返回的结果保存起来
            Message msg = new Message();
            msg.setData(b);
            // arg1 carries the index so the handler knows which path was sent and which index to
            // upload next.
            msg.arg1 = position;
            activity.sendHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.arg1 = position;
            // -999 is the agreed code for "no file to send"; no data bundle is attached in this
            // case.
            msg.arg2 = -999;
            activity.sendHandler.sendMessage(msg);
        }
    }
}
