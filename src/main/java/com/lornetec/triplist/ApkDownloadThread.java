/*
 * Downloads the update package on a background thread into a download folder on external storage.
 * It reads the URL and file name from the shared AppUpdater and writes back apkDir and progress.
 * Handler message 1 asks for a progress-bar refresh, and message 2, sent at end of stream, asks
 * for installation.
 */
package com.lornetec.triplist;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadThread extends Thread
{
	final AppUpdater updater;

	ApkDownloadThread(AppUpdater updater)
	{
		super();
		this.updater = updater;
	}

	@Override
	public void run()
	{
		try
		{
			// Nothing is downloaded unless external storage reports the mounted state; run then
			// goes straight to dismissing the dialog.
			if (Environment.getExternalStorageState().equals("mounted"))
			{
				// sdcard exists
				String rootDir = Environment.getExternalStorageDirectory() + "/";
				this.updater.apkDir = rootDir + "download";
				URL url = new URL(HttpUtil.target(this.updater.downloadUrl));
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream inputStream = conn.getInputStream();
				File dir = new File(this.updater.apkDir);
				if(!dir.exists())
					dir.mkdir();
				File apkFile = new File(this.updater.apkDir, this.updater.apkName);
				FileOutputStream fileOutputStream = new FileOutputStream(apkFile);

				byte[] buffer = new byte[1024];
				int count = 0;
				int total = 0;

				do
				{
					count = inputStream.read(buffer);
					total += count;
					// Percent of the reported length, for example 512 of 1024 bytes gives 50; the
					// loop also ends once cancelled is set.
					this.updater.progress = (int)((float)total / length * 100.0F);
					this.updater.handler.sendEmptyMessage(1);
					if (count <= 0)
					{
						this.updater.handler.sendEmptyMessage(2);
						break;
					}
					fileOutputStream.write(buffer, 0, count);
				} while (!this.updater.cancelled);

				fileOutputStream.close();
				inputStream.close();
			}
			
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Reached after the loop ends or after a caught URL or I/O exception.
		this.updater.progressDialog.dismiss();
	}
}
