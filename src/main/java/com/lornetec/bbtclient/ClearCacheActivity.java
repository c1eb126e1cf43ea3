/*
 * Empties the app's caches when opened, then shows a success tip and runs ClearCacheFinishRunnable
 * one second later. All deletion happens synchronously in onCreate, before the tips are switched.
 * The internal cache directory is emptied except for the beibaotudata folder, which only loses
 * plan folders missing from the stored plan list and hot-plan files. The external cache is emptied
 * when storage is mounted, and the files directory is emptied entirely.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanSummary;

import java.io.File;
import java.util.ArrayList;

public class ClearCacheActivity extends Activity {
	private BbtApplication app = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        app = (BbtApplication)getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear_cache);
		clearAllCaches();
		RelativeLayout waitRl = (RelativeLayout) findViewById(R.id.clearcache_wait_tip);
		if (waitRl != null) {
			waitRl.setVisibility(View.GONE);
		}
		RelativeLayout successRl = (RelativeLayout) findViewById(R.id.clearcache_success_tip);
		if (successRl != null) {
			successRl.setVisibility(View.VISIBLE);
		}
		Handler handler = new Handler();
        // The 1000 ms delay keeps the success tip on screen before the finish runnable runs.
        handler.postDelayed(new ClearCacheFinishRunnable(this), 1000);
	}
	/**
	 * 清理所有的缓存
	 */
	private void clearAllCaches(){
		// The application context is used for every directory lookup.
		Context context = app;
		clearCacheDir(context);
		clearExternalCache(context);
		clearFilesDir(context);
	}
	/**
	 * 清理应用存储空间的cache目录中的缓存数据
	 * @param context
	 */
	private void clearCacheDir(Context context){
		File cache = context.getCacheDir();
		if(cache != null && cache.exists() && cache.isDirectory()){
			for(File f : cache.listFiles()){
				if(f.isDirectory()){
					if (!f.getName().equals("beibaotudata")){
						deleteRecursively(f);
					    f.delete();
					}
					else{
						clearUnusedDirs(f);
					}
				}else{
					f.delete();
				}
			}
		}
	}
	/**
	 * 清理应用存储空间的files目录中的缓存数据
	 * @param context
	 */
	private void clearFilesDir(Context context){
		File files = context.getFilesDir();
		if(files != null && files.exists() && files.isDirectory()){
			for(File f : files.listFiles()){
				if(f.isDirectory()){
					deleteRecursively(f);
					f.delete();
				}else{
					f.delete();
				}
			}
		}
	}
	/**
	 * Reads the stored plan list from beibaotuplandata.data and keeps each subfolder whose name
	 * equals a plan sid; if the list parses to null, every subfolder is deleted. Plain files are
	 * removed only when their name contains "beibaotuhotplandata", so the plan list file itself
	 * stays.
	 */
	private void clearUnusedDirs(File cache){
		String storedPlanListJsonString = PlanCache
		.readFileText(app.cacheDir + "/" + "beibaotudata" + "/" + "beibaotuplandata.data");
		ArrayList storedPlans = PlanCache.parsePlanList(storedPlanListJsonString);
		for(File f : cache.listFiles()){
			if(f.isDirectory()){
				boolean isExist = false;
				String dirName = f.getName();
				if (storedPlans != null){
					for (int i=0;i<storedPlans.size();i++){
						if (((PlanSummary)storedPlans.get(i)).getSid().equals(dirName)){
							isExist = true;
							break;
						}
					}
				}
				if (!isExist){
					deleteRecursively(f);
					f.delete();
				}
			}else{
				if (f.getName().indexOf("beibaotuhotplandata")>=0){
					f.delete();
				}				
			}
		}
	}
	/**
	 * 递归删除目录中的内容
	 * @param file
	 */
	private void deleteRecursively(File file){
		// Only the contents are removed, not the given directory itself, so callers call
		// f.delete() afterwards. The external cache directory itself therefore remains.
		if(file != null && file.exists() && file.isDirectory()){
			for(File f : file.listFiles()){
				if(f.isDirectory()){
					deleteRecursively(f);
				}
				f.delete();
			}
		}
	}
	/**
	 * 清理存储卡中的缓存数据
	 * 
	 * @param context
	 */
	private void clearExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteRecursively(context.getExternalCacheDir());
		}
	}
}
