/*
 * Runs off the main thread to fill the local cache for the plans MainActivity just fetched. For
 * each plan it saves the cover and user image bitmaps under a folder named by the plan's sid, then
 * downloads the plan detail. Only after the whole list is done does it send message 0 to the given
 * handler.
 */
package com.lornetec.bbtclient;

import android.os.Handler;

import java.io.File;
import java.io.IOException;

import com.lornetec.triplist.HttpUtil;
import com.lornetec.triplist.PlanCache;

class CoverImageDownloadRunnable implements Runnable {
    final MainActivity activity;
    private final Handler handler;

    CoverImageDownloadRunnable(MainActivity mainActivity, Handler handler) {
        activity = mainActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        String dataDir = activity.app.cacheDir + "/" + "beibaotudata";
        for (int position = 0; position < activity.fetchedPlans.size(); position++) {
            // An empty cover URL skips the image download, but the plan detail below is still
            // fetched.
            if (activity.fetchedPlans.get(position).getCover().length() > 0) {
                String coverPath = dataDir + "/" + activity.fetchedPlans.get(position).getSid() + "/" +
                        "planbigcover.png";
                // The sid is joined into the path unchanged, so the file is written only if its
                // resolved location stays beneath the data folder.
                if (isInsideFolder(dataDir, coverPath)) {
                    PlanCache.saveBitmap(coverPath, HttpUtil.getBitmap(activity.fetchedPlans.get
                            (position).getCover(), activity.app));
                }
            }

            if (activity.fetchedPlans.get(position).getUserImage().length() > 0) {
                String userImagePath = dataDir + "/" + activity.fetchedPlans.get(position).getSid() + "/" +
                        "planuserimage.png";
                if (isInsideFolder(dataDir, userImagePath)) {
                    PlanCache.saveBitmap(userImagePath, HttpUtil.getBitmap(activity.fetchedPlans.get(position).getUserImage()
                            , activity.app));
                }
            }

            PlanCache.downloadPlanDetail(activity.fetchedPlans.get(position).getSid(), activity.app);
        }

        handler.sendEmptyMessage(0);
    }

    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical forms resolve ".." segments and links. The trailing separator keeps a
            // sibling folder whose name merely begins with the base name from matching. An I/O
            // error while resolving counts as outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
