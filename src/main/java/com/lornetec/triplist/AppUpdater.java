/*
 * Checks whether a newer version is offered and, if the user agrees, downloads and installs it.
 * checkUpdate must run first: it stores the application object and URL, compares the offered
 * version with the installed one and shows the prompt. The confirm listener then calls
 * showDownloadDialog, which opens the progress dialog and starts ApkDownloadThread. That thread
 * and UpdateHandler share this object's package-private fields (progress, cancelled, apkDir,
 * progressBar, progressDialog). Handler message 2 leads to installApk, which opens the installer
 * only when the downloaded file exists and its signatures match the installed app's.
 */
package com.lornetec.triplist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.R;

import java.io.File;
import java.util.Arrays;

/**
 * 类说明：<br/>
 *该类是更新系统软件，包括下载和安装新的版本软件。
 */
public class AppUpdater
{
	private Context context = null;
	BbtApplication app = null;
	
	int progress;
	ProgressBar progressBar;
	Dialog progressDialog;

	/**
	 * Set by DownloadCancelListener and read by the download loop after each written chunk; once
	 * true the download stops.
	 */
	boolean cancelled = false;
	String downloadUrl = "";
	String apkName = "bbtClient.apk";
	/**
	 * Null until the download thread sets it from external storage; installApk joins it with
	 * apkName.
	 */
	String apkDir;
	/**
	 * Built with the no-argument Handler constructor, so its messages run on the thread that
	 * created this updater; that is where the progress bar is updated.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler(this);
	
	public AppUpdater(Context context)
	{
		this.context = context;
	}

	private void showUpdateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		
		// The prompt text differs only by whether Wi-Fi is connected, so app must already be set
		// by checkUpdate.
		if(this.app.isWifiConnected(this.context))
			builder.setMessage(R.string.newversion_have_msg);
		else
			builder.setMessage(R.string.newversion_notwifi_tip_msg);
		
		builder.setPositiveButton(R.string.newversion_have_update_msg, new UpdateConfirmListener(this));
		builder.setNegativeButton(R.string.newversion_have_notupdate_msg, new UpdateDismissListener(this));
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	final void showDownloadDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.newversion_have_updating_msg);

		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.updatenewversion, null);
		progressBar = ((ProgressBar)view.findViewById(R.id.update_newversion_prsbar));
		builder.setView(view);

		builder.setNegativeButton(R.string.newversion_have_cancel_msg, new DownloadCancelListener(this));
		progressDialog = builder.create();
		progressDialog.show();
		// Started only after the dialog exists, because the thread's messages write to progressBar
		// and its end dismisses progressDialog.
		startDownload();
	}

	private void startDownload()
	{
		new ApkDownloadThread(this).start();
	}

	final void installApk()
	{
		File file = new File(apkDir, apkName);
		// Without an existing file and matching signatures nothing happens: no installer opens and
		// no message is shown.
		if (file.exists() && isSignedLikeInstalled(file))
		{
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	private boolean isSignedLikeInstalled(File file)
	{
		try
		{
			PackageManager pm = this.context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo("com.lornetec.bbtclient", PackageManager.GET_SIGNATURES);
			// A missing archive result or an empty signature array on either side counts as a
			// mismatch.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0)
				return false;
			// The archive must declare the same package name as the installed app.
			if (!"com.lornetec.bbtclient".equals(archive.packageName))
				return false;
			Signature[] a = archive.signatures.clone();
			Signature[] b = installed.signatures.clone();
			// Equal lengths plus every archive signature found among the installed ones means a
			// match with order ignored, for example [A, B] against [B, A] passes.
			if (a.length != b.length)
				return false;
			for (Signature s : a)
			{
				if (!Arrays.asList(b).contains(s))
					return false;
			}
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void checkUpdate(String versionName, String url, BbtApplication app, boolean canDismiss)
	{
		// app is stored first, because the dialogs and updateAvailable depend on it.
		this.app = app;
		// Cleared before the check, so a failed lookup or a version part that is no number leaves
		// it false.
		this.app.updateAvailable = false;
		this.downloadUrl = url;
		
		try
		{
			PackageManager pm = this.context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo("com.lornetec.bbtclient", 0);
			// The versions compare number by number, a missing one counting as 0, and a part that
			// is no number ends the check in the catch below. "10.0" against "9.5" is positive, so
			// the update is offered.
			String[] offered = versionName.split("\\.");
			String[] installed = pi.versionName.split("\\.");
			int compare = 0;
			for (int i = 0; compare == 0 && i < Math.max(offered.length, installed.length); i++)
				compare = Integer.compare(i < offered.length ? Integer.parseInt(offered[i]) : 0,
						i < installed.length ? Integer.parseInt(installed[i]) : 0);
			// When no newer version is found, a notice appears only if canDismiss is false; with
			// true the check ends silently.
			if (compare > 0)
			{
				this.app.updateAvailable = true;
				showUpdateDialog();
			}
			else if(!canDismiss)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setMessage(R.string.newversion_have_nonew_msg).setPositiveButton(R.string.message_tip_text, null).show();
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
