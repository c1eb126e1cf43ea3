/*
 * WebView client for the map screen that shows the activity's progress bar while a page loads,
 * hides it when loading finishes, and keeps link navigation inside the same WebView.
 */
package com.lornetec.bbtclient;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MapWebViewClient extends WebViewClient
{
	final GoogleMapActivity activity;

	MapWebViewClient(GoogleMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if (activity.progressBar != null)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		if (activity.progressBar != null)
		{
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Loading the URL here and returning true keeps every link in this view instead of passing
		// it to another app.
		view.loadUrl(url);
		return true;
	}
}
