/*
 * Shares a plan, or an invitation to the app, to Sina Weibo through the Weibo SDK, starting SSO
 * authorization first when it is needed. onCreate builds the WeiboAuth and IWeiboShareAPI objects.
 * It then either authorizes, or, with a valid stored token and a usable client, registers and
 * shares, either directly or through a BackgroundLoadRunnable thread when a plan cover is set.
 * shareToWeibo picks a multi-part or a text-only request by the client's API level, and the text
 * and image builders choose their content from flags and plan fields on the shared BbtApplication.
 * The client's reply reaches onResponse through onNewIntent or a recreated onCreate; onResponse
 * shows a toast and closes the activity.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.lornetec.triplist.SinaWeiboHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Implements IWeiboHandler.Response so that handleWeiboResponse can deliver share results to
 * onResponse.
 */
public class SinaWeiboActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Created in onCreate before anything else uses it; onNewIntent and every share path call it.
     */
    IWeiboShareAPI shareApi = null;
    /**
     * Set only when SSO authorization starts and null otherwise, which is why onActivityResult
     * checks it before forwarding.
     */
    private SsoHandler ssoHandler;
    BbtApplication app = null;
    /**
     * Image for the multi-part share; while it is null, buildImageObject falls back to a bundled
     * drawable.
     */
    Bitmap shareBitmap = null;

    @SuppressLint("HandlerLeak")
    Handler handler = new SaveLoginHandler(this);

    String resultMessage = "";

    @SuppressLint("HandlerLeak")
    Handler authHandler = new LoginResultHandler2(this);

    /**
     * In this class it is set and checked only in onCreate, on the branch where sinaAction is
     * above 1.
     */
    public Oauth2AccessToken accessToken;

    public WeiboAuth weiboAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        app = (BbtApplication) getApplication();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_weibo);


        // Comma-separated OAuth scope list handed to WeiboAuth, naming the permissions the
        // authorization asks for.
        String scope = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";

        weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.trip-planner.example", scope);
        // Built with the same app key as weiboAuth.
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // 未安装微博客户端时，注册下载监听
        if (!shareApi.isWeiboAppInstalled()) {
            shareApi.registerWeiboDownloadListener(new WeiboDownloadListener(this));
        }


        // A non-null bundle means the activity is being recreated, so a result the client left in
        // the launching intent is passed to onResponse here.
        if (savedInstanceState != null) {
            // 接收微博客户端返回的分享结果
            shareApi.handleWeiboResponse(getIntent(), this);
        }


        // When app.sinaAction is at most 1, SSO authorization always starts and no stored token is
        // read.
        if (app.sinaAction <= 1) {

            // 发起 SSO 授权
            ssoHandler = new SsoHandler(this, weiboAuth);
            ssoHandler.authorize(new WeiboAuthCallback(this), null);
        } else {
            // Reads a stored token; if its session is not valid, SSO starts again below.
            accessToken = SinaWeiboHelper.readAccessToken(this);

            // When checkEnvironment returns false, neither sharing nor authorization starts and
            // the activity stays open.
            if (accessToken.isSessionValid()) {
                // 检查微博客户端环境
                if (shareApi.checkEnvironment(true)) {
                    // 注册到微博客户端
                    shareApi.registerApp();

                    // With sharingApp clear and a non-empty sharePlanCover, the work goes to a new thread
                    // instead of sharing here. Otherwise the share starts at once.
                    if (!app.sharingApp && (app.sharePlanCover != null)
                            && (app.sharePlanCover.length() != 0)) {
                        (new Thread(
                                new BackgroundLoadRunnable(
                                        SinaWeiboActivity.this))).start();
                    } else {
                        // At this point nothing in this class has set shareBitmap, so a multi-part
                        // share uses a bundled drawable.
                        shareToWeibo();
                    }
                }

            } else {
                // 授权已失效，重新发起 SSO 授权
                ssoHandler = new SsoHandler(this, weiboAuth);
                ssoHandler.authorize(new WeiboAuthCallback(this), null);
            }
        }
    }

    /**
     * Runs when the Weibo client returns to this running instance; the new intent, not getIntent,
     * carries the result.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从微博返回时处理分享结果
        shareApi.handleWeiboResponse(intent, this);
    }

    /**
     * Every code ends by finishing the activity, including unknown codes, which show no toast.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // 0：成功，1：取消，2：失败
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功！", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, "取消分享!", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "分享失败！，Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        // 分享结束，关闭空白页面
        finish();
    }

    /**
     * Text plus image needs client API level 10351 or higher; for example, level 10350 sends text
     * only. An unsupported or missing client gets a toast, and the activity is not finished here.
     */
    final void shareToWeibo() {
        // 根据微博客户端支持的 API 版本选择分享方式
        if (shareApi.isWeiboAppSupportAPI()) {
            int supportApi = shareApi.getWeiboAppSupportAPI();
            if (supportApi >= 10351) {
                sendMultiMessage();
            } else {
                sendSingleMessage();
            }
        } else {
            Toast.makeText(SinaWeiboActivity.this,
                    "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 第三方应用发送请求消息到微博，唤起微博分享界面。
    private void sendMultiMessage() {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject();

        weiboMessage.imageObject = buildImageObject();

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        shareApi.sendRequest(request);
    }

    // 第三方应用发送请求消息到微博，唤起微博分享界面。
    private void sendSingleMessage() {

        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        // Older clients take a single media object, so only the text is sent and no image is
        // attached.
        weiboMessage.mediaObject = buildTextObject();

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        shareApi.sendRequest(request);

    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();

        String shareText = "";

        // sharingApp wins over sharingOwnPlan. The 《》 and [] placeholders are filled from sharePlanName and sharePlanSid.
        // For example, sharePlanName "Tokyo" and sharePlanSid "42" give 《Tokyo》 and .../plans/42.
        if (app.sharingApp) {
            // The invitation text uses no plan fields, so sharePlanName and sharePlanSid are
            // ignored in this branch.
            shareText = "我下载了行旅家App，直接把旅游行程同步到手机端，不用再打印厚厚的行程单啦，旅行途中手机查看更方便。#行旅家做行程更简单# 大家快来下载吧。下载请戳：http://www.trip-planner.example";
        } else if (app.sharingOwnPlan) {
            // The own-plan and other-plan texts differ only in their wording and fill the same two
            // placeholders.
            shareText = "我在行旅家制作了一份旅游行程:《》大家帮我参考参考。有喜欢旅游的朋友们快来加入行旅家，一起制作旅游行程吧 http://www.trip-planner.example/plans/[]（分享自 @行旅家）".replace(
                    "《》", "《" + app.sharePlanName + "》");
            shareText = shareText.replace("[]", app.sharePlanSid);
        } else {
            shareText = "我在行旅家发现了一份旅游行程:《》，推荐给大家。有喜欢旅游的朋友们快来加入行旅家，一起制作旅游行程吧 http://www.trip-planner.example/plans/[]（分享自 @行旅家）".replace(
                    "《》", "《" + app.sharePlanName + "》");
            shareText = shareText.replace("[]", app.sharePlanSid);
        }

        textObject.text = shareText;
        return textObject;
    }


    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();

        // shareBitmap is used only when it is set and sharingApp is clear. The casts below require both
        // drawables to be bitmaps, or a ClassCastException is thrown.
        if (!app.sharingApp && (shareBitmap != null)) {
            imageObject.setImageObject(shareBitmap);
        } else if (app.sharingApp) {
            // With sharingApp set, the app icon is used even when shareBitmap holds an image.
            imageObject.setImageObject(((BitmapDrawable) getResources().getDrawable(R.drawable.icon)).getBitmap());
        } else {
            // Reached only when sharingApp is clear and no bitmap was loaded.
            imageObject.setImageObject(((BitmapDrawable) getResources().getDrawable(R.drawable.default_share_plan_cover)).getBitmap());
        }

        return imageObject;
    }


    /**
     * 当SSO授权 Activity 退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (ssoHandler != null) {
            // Hands the SSO result to the handler, which reports it to the WeiboAuthCallback
            // passed to authorize.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // The activity closes after every result, whether or not an SSO handler was present.
        finish();
    }
}
