/*
 * Exercises QQ and Sina sign-in, account binding and plan sharing by following each chain of
 * activities. An action on one screen starts another; follow builds the started activity from its
 * intent, and finish also waits until it closes. The SDK screens report what they sent through
 * Robolectric's ShadowLog, and sent reads the last message under a tag to check titles, links and
 * cover URLs. Server effects are read from backend.db (users, connects), and sign-in results from
 * the bbt_flashactivity shared preferences.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.bbtclient.wxapi.WXEntryActivity;
import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanSummary;
import com.lornetec.triplist.SinaWeiboHelper;
import com.tencent.weibo.sdk.android.component.Authorize;

import bbt.backend.Backend;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** QQ and Sina sign-in, bound accounts, sharing a plan through ShareActivity. */
public class SocialTest extends AppTestBase {

	/**
	 * Sign-in writes the user's sid, token and avatar to this file, and the Renren screen saves
	 * its user name here.
	 */
	SharedPreferences prefs() {
		return app.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE);
	}

	/** Starts the activity that `from` started last, as Android would. */
	<T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// Fails at once if the last started intent targets another class. setup takes the new
		// activity through create, start and resume.
		Intent intent = started(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Starts it and waits until it has done its work and closed. */
	<T extends Activity> T finish(Activity from, Class<T> type) {
		T a = follow(from, type).get();
		waitFor(a::isFinishing);
		return a;
	}

	/** What the SDK stand-in of the tag last reported as sent. */
	String sent(String tag) {
		// Returns an empty string when nothing was logged under the tag, so the contains and
		// endsWith checks fail with a readable message instead of throwing.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	int icon(Activity a, int id) {
		// The resource id the shown drawable was created from, which tells the open and close bind
		// icons apart.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	JSONArray connects() {
		// optJSONArray gives null when the db has no connects entry, and a length() call on it
		// would then throw.
		return backend.db.optJSONArray("connects");
	}

	@Test
	public void qqLoginSignsInAndSavesTheUserOfThatQqAccount() throws Exception {
		int users = backend.db.getJSONArray("users").length();
		// Each round clears loggedIn and signs in again through LoginActivity and QQActivity. The
		// preferences must hold the sid, token and avatar but no password, since none was used.
		for (int round = 0; round < 2; round++) {
			app.loggedIn = false;
			LoginActivity login = start(LoginActivity.class);
			click(login, R.id.login_activity_qq_btn);
			finish(login, QQActivity.class);
			assertEquals("登录成功!", toast());
			assertTrue(app.loggedIn);
			assertTrue(app.nickname.startsWith("QQ用户"));
			assertEquals(app.userSid, prefs().getString("bbt_user_sid", ""));
			assertEquals(app.userToken, prefs().getString("bbt_user_token", ""));
			assertTrue(prefs().getString("bbt_user_avatar", "").length() > 0);
			assertFalse(prefs().contains("bbt_password"));
		}
		// the second sign-in finds the user made by the first
		assertEquals(users + 1, backend.db.getJSONArray("users").length());
		JSONObject u = backend.user(app.userSid);
		assertEquals(app.userToken, u.getString("token"));
		// A user created by QQ sign-in gets the backend's default avatar file.
		assertEquals(Backend.FILES + "avatar_default.png", u.getString("avatar"));
	}

	@Test
	public void sinaLoginSignsInSavesTheTokenAndClosesTheLoginScreen() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_activity_sina_btn);
		finish(login, SinaWeiboActivity.class);
		// The Sina flow also closes the login screen, and afterwards the Sina session stays valid.
		waitFor(login::isFinishing);
		assertEquals("授权认证成功！", toast());
		assertTrue(app.loggedIn);
		assertTrue(app.nickname.startsWith("微博用户"));
		assertEquals(app.userSid, prefs().getString("bbt_user_sid", ""));
		assertFalse(prefs().contains("bbt_password"));
		assertTrue(backend.user(app.userSid).has("weiboOpenId"));
		assertTrue(SinaWeiboHelper.getInstance(app).isSessionValid());
	}

	@Test
	public void qqAndSinaSignInEndWhenTheReplyHasNoAvatar() throws Exception {
		// Rounds 0 and 1 use QQ and rounds 2 and 3 use Sina, so each service signs in once
		// normally and once with the avatar emptied. The sid must be saved both times.
		for (int round = 0; round < 4; round++) {
			app.loggedIn = false;
			LoginActivity login = start(LoginActivity.class);
			click(login, round < 2 ? R.id.login_activity_qq_btn : R.id.login_activity_sina_btn);
			Class<? extends Activity> screen = round < 2 ? QQActivity.class : SinaWeiboActivity.class;
			finish(login, screen);
			assertEquals(app.userSid, prefs().getString("bbt_user_sid", ""));
			// the next sign-in of this user gets an empty avatar link
			backend.user(app.userSid).put("avatar", "");
		}
	}

	@Test
	public void socialLoginWithoutNetworkOnlyTells() {
		offline();
		LoginActivity login = start(LoginActivity.class);
		// Offline, both buttons only toast the no-connection tip and start no screen.
		for (int id : new int[] {R.id.login_activity_qq_btn, R.id.login_activity_sina_btn}) {
			click(login, id);
			assertEquals(app.getString(R.string.main_activity_notconnecttip), toast());
			assertNull(started(login));
		}
	}

	@Test
	public void bindAndUnbindSinaQzoneAndQqWeibo() throws Exception {
		signIn("u1");
		ActivityController<BindShareAccountActivity> c = Robolectric.buildActivity(BindShareAccountActivity.class).setup();
		BindShareAccountActivity bind = c.get();
		int open = R.drawable.bind_share_activity_icon_open;
		int close = R.drawable.bind_share_activity_icon_close;
		int[] ids = {R.id.bind_share_sinaweibo_iv, R.id.bind_share_qqspace_iv, R.id.bind_share_qqweibo_iv};
		// All three services start unbound.
		for (int id : ids) {
			assertEquals(close, icon(bind, id));
		}

		// Sina: sign in to bind, drop the token to unbind
		click(bind, R.id.bind_share_sinaweibo_iv);
		finish(bind, SinaWeiboActivity.class);
		assertEquals("授权认证成功！", toast());
		// Each icon is read only after a pause and resume, as happens when returning from the
		// sign-in screen. A second click on a bound service unbinds it.
		c.pause().resume();
		assertEquals(open, icon(bind, R.id.bind_share_sinaweibo_iv));
		click(bind, R.id.bind_share_sinaweibo_iv);
		c.pause().resume();
		assertEquals(close, icon(bind, R.id.bind_share_sinaweibo_iv));
		assertFalse(SinaWeiboHelper.getInstance(app).isSessionValid());

		// Qzone: QQ sign-in and a connect on the server; unbinding removes the connect
		click(bind, R.id.bind_share_qqspace_iv);
		finish(bind, QQActivity.class);
		// The connect is stored asynchronously, so its arrival in backend.db is awaited.
		waitFor(() -> connects().length() == 1);
		assertEquals("u1", connects().getJSONObject(0).getString("userSid"));
		c.pause().resume();
		assertEquals(open, icon(bind, R.id.bind_share_qqspace_iv));
		click(bind, R.id.bind_share_qqspace_iv);
		finish(bind, QQActivity.class);
		waitFor(() -> connects().length() == 0);
		c.pause().resume();
		assertEquals(close, icon(bind, R.id.bind_share_qqspace_iv));

		// QQ Weibo: Authorize, then the connect on the server; unbinding clears the authorization
		click(bind, R.id.bind_share_qqweibo_iv);
		// QQ Weibo needs two screens: QQWeiboActivity starts Authorize. Once Authorize closes,
		// resuming QQWeiboActivity completes the binding and it finishes.
		ActivityController<QQWeiboActivity> w = follow(bind, QQWeiboActivity.class);
		finish(w.get(), Authorize.class);
		w.pause().resume();
		waitFor(w.get()::isFinishing);
		assertEquals(1, connects().length());
		c.pause().resume();
		assertEquals(open, icon(bind, R.id.bind_share_qqweibo_iv));
		click(bind, R.id.bind_share_qqweibo_iv);
		finish(bind, QQWeiboActivity.class);
		c.pause().resume();
		assertEquals(close, icon(bind, R.id.bind_share_qqweibo_iv));
	}

	@Test
	public void qzoneBindWithAStaleSignInTellsTheServersAnswer() throws Exception {
		signIn("u1");
		// The backend rejects this token, so its error message is toasted and no connect is
		// stored.
		app.userToken = "expired";
		BindShareAccountActivity bind = start(BindShareAccountActivity.class);
		click(bind, R.id.bind_share_qqspace_iv);
		finish(bind, QQActivity.class);
		assertEquals("请先登录", toast());
		assertEquals(0, connects().length());
	}

	@Test
	public void shareAPlanToEachTarget() throws Exception {
		signIn("u1");
		JSONObject plan = backend.plan("p1");
		String title = plan.getString("planName");
		String cover = backend.cover(plan);
		// as MyTripListActivity's share item leaves them for one's own plan
		app.sharingOwnPlan = true;
		app.sharePlanName = title;
		app.sharePlanSid = "p1";
		app.sharePlanCover = cover;
		// Share reads the plan's name, sid and cover from the app fields set above.
		ShareActivity share = start(ShareActivity.class);

		click(share, R.id.share_activity_sina_btn);
		finish(share, SinaWeiboActivity.class);
		assertEquals("分享成功！", toast());
		// Each share is checked through the last message under that SDK's log tag: the title in
		// book-title marks, a link ending in /plans/p1, and the cover. The Sina message ends with
		// the image logged as 320x200.
		String weibo = sent("Sina Weibo SDK stand-in");
		assertTrue(weibo, weibo.contains("《" + title + "》") && weibo.contains("/plans/p1"));
		assertTrue(weibo, weibo.endsWith("image=320x200"));

		click(share, R.id.share_activity_qqweibo_btn);
		// This share also goes through QQWeiboActivity and Authorize, then opens a compose screen
		// whose text holds the title.
		ActivityController<QQWeiboActivity> w = follow(share, QQWeiboActivity.class);
		finish(w.get(), Authorize.class);
		w.pause().resume();
		waitFor(w.get()::isFinishing);
		ShareQQWeiboActivity qqWeibo = follow(w.get(), ShareQQWeiboActivity.class).get();
		assertTrue(((TextView) qqWeibo.findViewById(R.id.share_qqweibo_content_tv)).getText().toString()
				.contains("《" + title + "》"));
		click(qqWeibo, R.id.share_qqweibo_send_btn);
		waitFor(qqWeibo::isFinishing);
		assertEquals("分享成功！", toast());
		assertTrue(sent("Tencent Weibo SDK stand-in").endsWith("/plans/p1（分享自 @行程猫） picUrl=" + cover));

		click(share, R.id.share_activity_qq_btn);
		finish(share, QQActivity.class);
		String qq = sent("QQ SDK stand-in");
		assertTrue(qq, qq.startsWith("shareToQQ") && qq.contains("《" + title + "》"));
		assertTrue(qq, qq.contains("imageUrl=" + cover + " ") && qq.contains("targetUrl=http://www.travel-planner.example/plans/p1 "));

		click(share, R.id.share_activity_qzone_btn);
		finish(share, QQActivity.class);
		String qzone = sent("QQ SDK stand-in");
		assertTrue(qzone, qzone.startsWith("shareToQzone") && qzone.contains("imageUrl=[" + cover + "]"));

		int[] weixin = {R.id.share_activity_weixin_btn, R.id.share_activity_weixintimeline_btn};
		// Scene 0 is the chat button and scene 1 the timeline button. After each send,
		// app.weixinShareTarget is 0.
		for (int scene = 0; scene < 2; scene++) {
			click(share, weixin[scene]);
			finish(share, WXEntryActivity.class);
			String wx = sent("WeChat SDK stand-in");
			assertTrue(wx, wx.startsWith("sendReq scene=" + scene) && wx.contains("《" + title + "》"));
			assertTrue(wx, wx.contains("webpageUrl=http://www.tripbird.example/plans/p1"));
			assertEquals(0, app.weixinShareTarget);
		}

		click(share, R.id.share_activity_renren_btn);
		ShareRenrenActivity renren = follow(share, ShareRenrenActivity.class).get();
		// The Renren screen loads the user name asynchronously and saves it in the preferences.
		waitFor(() -> renren.username.length() > 0);
		assertEquals(renren.username, prefs().getString("bbt_renren_username", ""));
		click(renren, R.id.share_renren_send_btn);
		waitFor(renren::isFinishing);
		assertEquals(app.getString(R.string.share_renren_success), toast());
		String feed = sent("Renren SDK stand-in");
		assertTrue(feed, feed.contains("《" + title + "》") && feed.endsWith("/plans/p1 imageUrl=" + cover));

		click(share, R.id.share_activity_close_btn);
		assertTrue(share.isFinishing());
	}

	static byte[] png(int side) {
		// Builds a square of one fixed fill colour and returns it as PNG bytes; pixel reads need
		// the NATIVE graphics mode set on the test below.
		Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff123456);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static Bitmap shown(ImageView v) {
		// Throws ClassCastException if the view does not hold a BitmapDrawable.
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureAlreadyOfTheSizeNeededIsSharedAsItIs() throws Exception {
		// the Tencent Weibo preview as big as its place
		int side = app.getDrawable(R.drawable.default_share_plan_cover).getIntrinsicWidth();
		ShareQQWeiboActivity qqWeibo = start(ShareQQWeiboActivity.class, new Intent(app, ShareQQWeiboActivity.class)
				.putExtra("content", "x").putExtra("pic_url", backend.store(png(side), "pic.png")));
		waitFor(() -> shown(qqWeibo.picView).isRecycled() || shown(qqWeibo.picView).getPixel(1, 1) == 0xff123456);
		assertFalse(shown(qqWeibo.picView).isRecycled());

		// a WeChat cover of the thumbnail's 150 by 150
		app.weixinShareTarget = 1;
		app.sharePlanName = "东京七日";
		app.sharePlanSid = "p3";
		app.sharePlanCover = backend.store(png(150), "cover.png");
		WXEntryActivity wx = start(WXEntryActivity.class);
		waitFor(wx::isFinishing);
		assertTrue(sent("WeChat SDK stand-in").startsWith("sendReq scene=0"));
	}

	@Test
	public void ownAndOthersPlansOpenTheShareScreenWithTheirTitleLinkAndCover() throws Exception {
		signIn("u1");
		// The plan list is refreshed into the cache and parsed back so its first plan can be
		// current. The adapter is awaited before the title opens the popup whose list4 row shares.
		PlanCache.refreshPlanList(app);
		app.myPlans = PlanCache.parsePlanList(PlanCache.readFileText(app.cacheDir + "/beibaotudata/beibaotuplandata.data"));
		app.currentPlan = app.myPlans.get(0);
		MyTripListActivity own = start(MyTripListActivity.class);
		waitFor(() -> own.tripAdapter != null);
		click(own, R.id.mytriplist_title_tripnamell);
		own.costPopup.getContentView().findViewById(R.id.costbage_ll_list4).performClick();
		follow(own, ShareActivity.class);
		JSONObject plan = backend.plan(app.currentPlan.getSid());
		// Sharing one's own plan sets sharingOwnPlan and copies the plan's name and cover from the
		// backend.
		assertTrue(app.sharingOwnPlan);
		assertEquals(plan.getString("planName"), app.sharePlanName);
		assertEquals(backend.cover(plan), app.sharePlanCover);

		// another's plan without a cover: the "found" text and the default picture
		PlanSummary others = new PlanSummary();
		others.setSid("p3");
		others.setName(backend.plan("p3").getString("planName"));
		app.viewedPlan = others;
		ViewPlanInfoActivity view = start(ViewPlanInfoActivity.class);
		// The viewer's groups load asynchronously; its more menu then offers the same share row.
		waitFor(() -> view.tripGroups != null);
		click(view, R.id.viewplaninfo_title_btn_more);
		view.menuPopup.getContentView().findViewById(R.id.costbage_ll_list4).performClick();
		ShareActivity share = follow(view, ShareActivity.class).get();
		click(share, R.id.share_activity_qq_btn);
		finish(share, QQActivity.class);
		String qq = sent("QQ SDK stand-in");
		assertTrue(qq, qq.contains("发现了一份旅游行程:《" + others.getName() + "》"));
		// Without a cover, the QQ share carries the default cover's file name and the link to p3.
		assertTrue(qq, qq.contains("default-share-plan-cover.gif") && qq.contains("/plans/p3 "));
	}
}
