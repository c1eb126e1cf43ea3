/*
 * Checks that WeChat is installed and supported, registers the app, and hands the incoming intent
 * to the API. When the application's weixinShareTarget is 1 or 2, it then builds and sends a
 * webpage share: 1 sends to a chat session and 2 to the timeline. The title, plan id, cover URL
 * and the sharingApp and sharingOwnPlan flags are read from the application object. When a cover
 * URL is set, WXCoverShareTask downloads it into planCover on a new thread before calling
 * shareWebpage. Every send path and both WeChat callbacks end with finish().
 */
package com.lornetec.bbtclient.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	BbtApplication app = null;
	
	/**
	 * Side length in pixels of the square thumbnail sent with plan shares.
	 */
	private int thumbSize = 150;
	
	/**
	 * Filled by WXCoverShareTask, or by the default cover resource when still null, and recycled
	 * once a scaled copy exists.
	 */
	Bitmap planCover = null;
	
	//微信平台空间
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (BbtApplication) getApplication();
		super.onCreate(savedInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		
		// Both checks must pass, otherwise the screen closes before registering.
		boolean wxInstalled = api.isWXAppInstalled()&&api.isWXAppSupportAPI();
        if(!wxInstalled){
        	Toast.makeText(this,"您的手机未安装微信，安装后才能分享!", Toast.LENGTH_SHORT).show();
        	finish();
    		return;
        }
		boolean appRegistered = api.registerApp("YOUR_WX_APP_ID");
		if(!appRegistered){
			Toast.makeText(this,"微信注册未成功!", Toast.LENGTH_SHORT).show();
    		finish();
    		return;
		}
		// Callbacks for this intent land in onReq or onResp, and both finish the activity.
		api.handleIntent(getIntent(), this);
        
		
		// Only weixinShareTarget 1 or 2 triggers a share. weixinShareTarget resets to 0 after sharing, and in the
		// cover path the reset happens in WXCoverShareTask.
		if(app.weixinShareTarget == 1||app.weixinShareTarget == 2){
			// There are three branches. An app share or a plan without a cover URL shares right
			// away and resets the target. A plan with a cover returns from onCreate without
			// sharing and leaves the share and reset to WXCoverShareTask.
			if(app.sharingApp){
				shareWebpage(app.sharePlanName,app.sharePlanSid);
				app.weixinShareTarget = 0;
				return;
			}else if(app.sharePlanCover != null && app.sharePlanCover.length() > 0){
				//先下载封面再分享
				(new Thread(new WXCoverShareTask(this))).start();
			}else{
				shareWebpage(app.sharePlanName,app.sharePlanSid);
				app.weixinShareTarget = 0;
				return;
			}		
		}
	}

	/**
	 * With sharingApp set, the site root is shared with the app icon and planSid is ignored.
	 */
	final void shareWebpage(String title, String planSid){
		// Plan shares link to the plan's page, while app shares replace this with the site root.
		String pageURL = "http://www.tripbird.example/plans/" + planSid;
        WXWebpageObject page = new WXWebpageObject();
        if (app.sharingApp){
        	pageURL = "http://www.tripbird.example";
        	page.webpageUrl = pageURL;
        }else{
        	page.webpageUrl = pageURL;
        }		
        final WXMediaMessage msg = new WXMediaMessage(page);
        // Stays empty for chat shares. Timeline shares copy the description into it further down.
        msg.title = "";
        
        String description = "";
        if (app.sharingApp){
        	description = "我下载了行程鸟App，直接把旅游行程同步到手机端，不用再打印厚厚的行程单啦，旅行途中手机查看更方便。"
        + "#行程鸟做行程更简单# 大家快来下载吧。下载请戳：" + pageURL;
        	msg.description = description;
        	Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        	msg.thumbData = Util.bmpToByteArray(thumb, true);
        }else{
        	if(app.sharingOwnPlan){
        		description = "我在行程鸟制作了一份旅游行程:《》大家帮我参考参考。有喜欢旅游的朋友们快来加入行程鸟，一起制作旅游行程吧 "
        + "http://www.tripbird.example" + "（分享自 @行程鸟）";
        		// The empty 《》 placeholder receives the title, so a title of "Paris" gives
        		// 《Paris》.
        		msg.description = description.replace("《》", "《" + title + "》");
        	}else{
        		description = "我在行程鸟发现了一份旅游行程:《》，推荐给大家。有喜欢旅游的朋友们快来加入行程鸟，一起制作旅游行程吧 "
        + "http://www.tripbird.example" + "（分享自 @行程鸟）";
        		msg.description = description.replace("《》", "《" + title + "》");
        	}
        	
        	if(null == planCover){
                planCover = BitmapFactory.decodeResource(getResources(), R.drawable.default_share_plan_cover);
            }

      if(planCover != null){
      	// The cover is stretched to thumbSize by thumbSize whatever its aspect. The original is
      	// recycled only when scaling made a new bitmap, since a bitmap already that size can come
      	// back as the same object.
      	Bitmap thumb = Bitmap.createScaledBitmap(planCover, thumbSize, thumbSize, true);
            if (thumb != planCover) {
                planCover.recycle();
            }
      	msg.thumbData = Util.bmpToByteArray(thumb, true);
          }
        }
        
     // send request
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        
        /*
         * 调用api接口，发送数据到微信
         */
        if(app.weixinShareTarget == 1){
        	// Target 1 goes to a chat session. Any other value takes the timeline branch, which
        	// checks the supported API level first.
        	req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
        	// At or below this API level the timeline share is refused with a toast and the screen
        	// closes without sending.
        	if (api.getWXAppSupportAPI() <= 0x21020001) {
        		Toast.makeText(this,"您的微信版本太低，无法分享到朋友圈!", Toast.LENGTH_SHORT).show();
        		finish();
        		return;
        	}
        	// The timeline share puts the description into the title as well.
        	msg.title = msg.description;
        	req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        
        api.sendReq(req);
        
        // The screen closes right after sending, whatever the send result.
        finish();
	}
	
	
	@Override
	public void onReq(BaseReq req) {
		// Any incoming request simply closes the screen.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any response from WeChat simply closes the screen.
		finish();
	}
}
