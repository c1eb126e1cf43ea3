/*
 * Shows driving directions in a WebView by building a Google Maps URL from app.routeStartName and
 * app.routeEndName. JavaScript is enabled and file access is disabled. Page events go to
 * MapWebViewClient, which is given the activity, and the activity exposes a package-visible
 * progressBar. A back button is wired to GoogleMapBackListener.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

public class GoogleMapActivity extends Activity {

	/** Web控件 */
	private WebView webView = null;
	ProgressBar progressBar = null;
	
	private BbtApplication app = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication)this.getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_google_map);
		Button btnBack = (Button)this.findViewById(R.id.google_activity_back_btn);
		if (btnBack!=null){
			btnBack.setOnClickListener(new GoogleMapBackListener(this));
		}
		// progressBar is assigned before the WebViewClient is created and before the page loads.
		progressBar = (ProgressBar)findViewById(R.id.waitpbar_googlemap);
		//获取Web控件
		webView = (WebView)this.findViewById(R.id.webview_googlemap);
        // 设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置不可访问本地文件
        webView.getSettings().setAllowFileAccess(false);
        // LOAD_DEFAULT uses cached responses while they are still valid and fetches from the
        // network otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置支持缓存
        webView.getSettings().setAppCacheEnabled(true); 
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The client is set before loadUrl, so it also handles the first page. Both place names
        // pass through Uri.encode, which turns "West Lake" into West%20Lake so that spaces or &
        // cannot break the query.
        webView.setWebViewClient(new MapWebViewClient(this));
        // 根据起点与终点生成Google地图的网址
        webView.loadUrl("https://ditu.google.cn/maps?saddr="
			    		+Uri.encode(app.routeStartName)+
			    		"&daddr="+
			    		Uri.encode(app.routeEndName)+
			    		"&hl=zh-CN&ie=UTF8");
	}

}
