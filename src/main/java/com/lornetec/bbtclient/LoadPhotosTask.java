/*
 * Background job that decodes every path selected in the photo adapter through
 * PlanBitmapLoader.loadScaledBitmap, refilling the shared pendingBitmaps list. When all are loaded
 * it posts message 1 to the activity's resultHandler.
 */
package com.lornetec.bbtclient;

import android.graphics.Bitmap;
import android.os.Message;

import com.lornetec.triplist.PlanBitmapLoader;

import java.io.IOException;
import java.util.ArrayList;

class LoadPhotosTask implements Runnable {
    final PhotoGridActivity activity;

    LoadPhotosTask(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList paths = new ArrayList();
        for(String path : activity.photoAdapter.selectedPaths.values()){
            paths.add(path);
        }
        try{
            // The list is replaced before loading, but sampleCount is not reset here and keeps
            // counting from its previous value.
            PlanBitmapLoader.pendingBitmaps = new ArrayList<Bitmap>();
            for(int i=0 ; i<paths.size() ; i++){
                Bitmap b = PlanBitmapLoader.loadScaledBitmap((String)paths.get(i));
                PlanBitmapLoader.pendingBitmaps.add(b);
                PlanBitmapLoader.sampleCount++;
            }
            Message m = new Message();
            m.what = 1;
            activity.resultHandler.sendMessage(m);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }
}
