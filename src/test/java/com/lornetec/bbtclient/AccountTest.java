/*
 * Drives the account screens through their views in Robolectric against the backend replacement,
 * and checks what they show, which screen they start next, and what ends up in the application
 * object and in the shared preferences. The helpers read the newest toast, alert dialog or popup,
 * so each check reads whatever the preceding click produced. personal() signs a user in and keeps
 * the page's controller, so a test can destroy the page while an upload is still running. The
 * photo tests then play the system's part: they write the image file the camera or crop screen
 * would write and hand back each result in the order the page asked for them.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Password login, register, password recovery and the personal page, against the backend replacement. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTestBase {

	/**
	 * The same preferences file that signIn writes and the app restores its user from.
	 */
	SharedPreferences prefs() {
		return app.getSharedPreferences("bbt_flashactivity", Context.MODE_PRIVATE);
	}

	void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Null until some alert dialog has been shown, so waitFor(() -> dialog() != null) waits for
	 * the first server reply shown as a dialog.
	 */
	String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	void popupClick(int id) {
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	@Test
	public void emptyFieldsAndOfflineGiveTheirTips() {
		LoginActivity login = start(LoginActivity.class);
		// The checks run in order: account, then password, then connection, so each click here
		// reaches only the next missing condition.
		click(login, R.id.login_activity_login_btn);
		assertEquals(login.getString(R.string.login_activity_account_inputtip), toast());
		type(login, R.id.login_activity_account_et, "li@example.com");
		click(login, R.id.login_activity_login_btn);
		assertEquals(login.getString(R.string.login_activity_password_inputtip), toast());
		// Goes offline only after both fields are filled, so the connection tip is the one left to
		// show.
		offline();
		type(login, R.id.login_activity_password_et, "secret1");
		click(login, R.id.login_activity_login_btn);
		assertEquals(login.getString(R.string.main_activity_notconnecttip), toast());
		assertFalse(app.loggedIn);

		RegistActivity regist = start(RegistActivity.class);
		click(regist, R.id.regist_activity_regist_btn);
		assertEquals(regist.getString(R.string.regist_activity_email_tip), toast());
		type(regist, R.id.regist_activity_email_et, "new@example.com");
		click(regist, R.id.regist_activity_regist_btn);
		assertEquals(regist.getString(R.string.regist_activity_nickname_tip), toast());
		type(regist, R.id.regist_activity_nickname_et, "新人");
		click(regist, R.id.regist_activity_regist_btn);
		assertEquals(regist.getString(R.string.regist_activity_password_tip), toast());

		GetPasswordActivity getPassword = start(GetPasswordActivity.class);
		click(getPassword, R.id.getpassword_activity_commit_btn);
		assertEquals(getPassword.getString(R.string.getpassword_activity_inputtip), toast());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_activity_account_et, "li@example.com");
		type(login, R.id.login_activity_password_et, "secret2");
		click(login, R.id.login_activity_login_btn);
		waitFor(() -> dialog() != null);
		assertEquals("账号或密码错误", dialog());
		// The progress bar must be hidden again after a failed reply, and the screen stays open
		// for another try.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.Login_Waiting_bar).getVisibility());
		assertFalse(app.loggedIn);
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginSavesTheUserAndASecondStartIsSignedIn() {
		LoginActivity login = start(LoginActivity.class);
		// The account field also accepts a non-email name; the saved email comes from the server
		// reply, not from the typed text.
		type(login, R.id.login_activity_account_et, "小李");
		type(login, R.id.login_activity_password_et, "secret1");
		click(login, R.id.login_activity_login_btn);
		waitFor(login::isFinishing);
		assertTrue(app.loggedIn);
		assertEquals("u1", app.userSid);
		assertEquals("tok-u1", app.userToken);
		assertEquals(80, app.avatarBitmap.getWidth());
		assertEquals("li@example.com", prefs().getString("bbt_user_email", ""));
		assertTrue(prefs().getString("bbt_user_avatar", "").length() > 0);
		// Only the token is kept; the password must never reach the preferences.
		assertFalse(prefs().contains("bbt_password"));

		// Clears the in-memory user and reruns onCreate, so these checks pass only if the state is
		// restored from the preferences.
		app.loggedIn = false;
		app.userSid = "";
		app.avatarBitmap = null;
		app.onCreate();
		assertTrue(app.loggedIn);
		assertEquals("u1", app.userSid);
		assertEquals("小李", app.username);
		assertEquals("tok-u1", app.userToken);
		assertNotNull(app.avatarBitmap);
	}

	@Test
	public void registerTakenEmailThenNewUser() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_activity_regist_tv);
		assertEquals(RegistActivity.class.getName(), started(login).getComponent().getClassName());
		assertTrue(login.isFinishing());

		RegistActivity regist = start(RegistActivity.class);
		type(regist, R.id.regist_activity_email_et, "li@example.com");
		type(regist, R.id.regist_activity_nickname_et, "新人");
		type(regist, R.id.regist_activity_password_et, "pw");
		click(regist, R.id.regist_activity_regist_btn);
		waitFor(() -> dialog() != null);
		assertEquals("该邮箱已被注册", dialog());
		assertFalse(app.loggedIn);

		type(regist, R.id.regist_activity_email_et, "new@example.com");
		click(regist, R.id.regist_activity_regist_btn);
		waitFor(regist::isFinishing);
		assertEquals(regist.getString(R.string.regist_activity_success), toast());
		assertTrue(app.loggedIn);
		assertEquals("新人", app.nickname);
		assertNotNull(app.avatarBitmap);
		assertEquals(app.userSid, prefs().getString("bbt_user_sid", ""));
		assertFalse(prefs().contains("bbt_password"));
		JSONObject user = backend.user(app.userSid);
		assertEquals("new@example.com", user.getString("email"));
		assertEquals(app.userToken, user.getString("token"));
	}

	@Test
	public void loginAndRegisterEndWhenTheReplyHasNoAvatar() throws Exception {
		// Gives user u3 an empty avatar, so the login must end without downloading one.
		backend.user("u3").put("avatar", "");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_activity_account_et, "zhao@example.com");
		type(login, R.id.login_activity_password_et, "secret3");
		click(login, R.id.login_activity_login_btn);
		waitFor(login::isFinishing);
		assertEquals("u3", prefs().getString("bbt_user_sid", ""));

		RegistActivity regist = start(RegistActivity.class);
		// Sets the reply directly and sends message 0 to the handler, which skips the network and
		// feeds an empty avatar into the register path.
		regist.replyText = "{\"sid\":\"u4\",\"email\":\"new@example.com\",\"nickname\":\"新人\",\"token\":\"tok-u4\",\"avatar\":\"\"}";
		regist.commitHandler.sendEmptyMessage(0);
		waitFor(regist::isFinishing);
		assertEquals(regist.getString(R.string.regist_activity_success), toast());
		assertEquals("u4", prefs().getString("bbt_user_sid", ""));
	}

	@Test
	public void passwordRecovery() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_activity_getpassword_tv);
		assertEquals(GetPasswordActivity.class.getName(), started(login).getComponent().getClassName());

		GetPasswordActivity getPassword = start(GetPasswordActivity.class);
		type(getPassword, R.id.getpassword_activity_mail_et, "nobody@example.com");
		click(getPassword, R.id.getpassword_activity_commit_btn);
		waitFor(() -> dialog() != null);
		assertEquals("该邮箱未注册", dialog());
		// An unknown address shows the server's message and starts no screen.
		assertNull(started(getPassword));

		type(getPassword, R.id.getpassword_activity_mail_et, "wang@example.com");
		click(getPassword, R.id.getpassword_activity_commit_btn);
		waitFor(getPassword::isFinishing);
		assertEquals(GetPasswordCommitActivity.class.getName(), started(getPassword).getComponent().getClassName());

		GetPasswordCommitActivity commit = start(GetPasswordCommitActivity.class);
		click(commit, R.id.getpasswordcommit_activity_go_tv);
		Intent mail = started(commit);
		assertEquals(Intent.ACTION_MAIN, mail.getAction());
		// ACTION_MAIN with CATEGORY_APP_EMAIL opens whichever mail app the device has, without
		// composing a message.
		assertTrue(mail.hasCategory(Intent.CATEGORY_APP_EMAIL));
		click(commit, R.id.getpasswordcommit_activity_back_btn);
		assertTrue(commit.isFinishing());
	}

	ActivityController<PersonalActivity> pageController;

	PersonalActivity personal() throws Exception {
		signIn("u1");
		// An 80×80 bitmap stands in for the downloaded avatar, so the page has something to draw
		// and enlarge.
		app.avatarBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		// Keeps the controller so tests can take the page through pause, stop and destroy
		// themselves.
		pageController = Robolectric.buildActivity(PersonalActivity.class, new Intent(app, PersonalActivity.class)).setup();
		return pageController.get();
	}

	/** Hands the activity the result of the activity it started last. */
	Intent answer(Activity a, Intent data) {
		// getNextStartedActivityForResult removes the request it returns, so successive calls
		// answer the camera, crop and pick requests in the order they were made.
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
		return request;
	}

	/**
	 * Writes a 200×200 PNG filled with one colour, creating missing parent folders, so pixel (10,
	 * 10) of any copy must show that colour.
	 */
	File picture(String path, int colour) throws Exception {
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		File f = new File(path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	@Test
	public void personalPageShowsTheUserAndTheAvatarLarge() throws Exception {
		PersonalActivity page = personal();
		assertEquals("li@example.com", ((TextView) page.findViewById(R.id.personal_activity_account_tv)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.personal_activity_email_tv)).getText().toString().endsWith("li@example.com"));
		click(page, R.id.personal_activity_head_iv);
		popupClick(R.id.btnViewBigAvatar);
		assertEquals(ShowAvatarActivity.class.getName(), started(page).getComponent().getClassName());

		ShowAvatarActivity show = start(ShowAvatarActivity.class);
		ImageView big = (ImageView) show.findViewById(R.id.showavatar_activity_avatar_iv);
		assertNotNull(big.getDrawable());
		big.performClick();
		assertTrue(show.isFinishing());
	}

	@Test
	public void cameraPhotoIsCroppedUploadedAndKept() throws Exception {
		PersonalActivity page = personal();
		click(page, R.id.personal_activity_head_iv);
		popupClick(R.id.btnAvatarCamera);
		// peek leaves the request queued for answer() to consume.
		Intent capture = shadowOf(page).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Writes the photo to the page's temp path, where a real camera would put it before
		// returning.
		picture(page.tempAvatarPath, 0xffcc3333);
		answer(page, null);
		// The first answer returned the camera result, and the page then asked for a crop; this
		// second answer returns that crop request.
		Intent crop = answer(page, null);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		waitFor(() -> page.avatarUpdated);

		String url = backend.user("u1").getString("avatar");
		// The avatar URL points into the backend's file area; the uploaded PNG is then fetched
		// back and its colour compared.
		assertTrue(url.startsWith(bbt.backend.Backend.FILES));
		Bitmap served = com.lornetec.triplist.HttpUtil.getBitmap(url, app);
		assertEquals(0xffcc3333, served.getPixel(10, 10));
		assertEquals(0xffcc3333, app.avatarBitmap.getPixel(10, 10));
		Bitmap saved = app.decodeBase64Bitmap(prefs().getString("bbt_user_avatar", ""));
		// The copy kept in the preferences has the full 200-pixel width of the uploaded picture.
		assertEquals(200, saved.getWidth());

		// the new avatar outlives the page: the next page draws it
		pageController.pause().stop().destroy();
		// The page's destruction must not recycle the shared bitmap that the next page draws.
		assertFalse(app.avatarBitmap.isRecycled());
		assertNotNull(start(PersonalActivity.class));
	}

	@Test
	public void anUploadAnsweredAfterThePageClosedKeepsTheNewAvatar() throws Exception {
		PersonalActivity page = personal();
		click(page, R.id.personal_activity_head_iv);
		popupClick(R.id.btnAvatarCamera);
		picture(page.tempAvatarPath, 0xff3333cc);
		answer(page, null);
		// The second answer completes the crop and starts the upload; the page is then destroyed
		// before the reply arrives.
		answer(page, null);
		pageController.pause().stop().destroy();
		waitFor(() -> page.avatarUpdated);
		assertEquals(0xff3333cc, app.avatarBitmap.getPixel(10, 10));
		assertEquals(200, app.decodeBase64Bitmap(prefs().getString("bbt_user_avatar", "")).getWidth());
	}

	@Test
	public void galleryPickIsCroppedAndAnUploadErrorShowsItsMessage() throws Exception {
		PersonalActivity page = personal();
		// A token that does not belong to u1 makes the backend refuse the upload.
		app.userToken = "tok-u2";
		click(page, R.id.personal_activity_head_iv);
		popupClick(R.id.btnAvatarSelect);
		Intent pick = shadowOf(page).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Request code 3 marks the gallery pick in the page's result handling.
		assertEquals(3, shadowOf(page).peekNextStartedActivityForResult().requestCode);
		Uri picked = Uri.fromFile(picture(app.getCacheDir() + "/picked.png", 0xff33cc33));
		answer(page, new Intent().setData(picked));
		Intent crop = shadowOf(page).peekNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());
		// the crop writes its own file, as the crop screen would, and leaves the picked photo alone
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotEquals(picked, out);
		// Writes the cropped file at the crop's output path, since the page reads the crop from
		// there.
		picture(out.getPath(), 0xff33cc33);
		answer(page, null);
		waitFor(() -> toast() != null);
		assertEquals("身份验证失败", toast());
		assertFalse(page.avatarUpdated);
		// After the refusal, the backend still has u1's original avatar.
		assertEquals(bbt.backend.Backend.FILES + "avatar_u1.png", backend.user("u1").getString("avatar"));
	}

	@Test
	public void logoutAsksThenReturnsToMainSignedOut() throws Exception {
		PersonalActivity page = personal();
		click(page, R.id.personal_activity_unregist_btn);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.personal_activity_exittip), dialog());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling for zero time runs the messages the positive button posted.
		idleFor(0);
		assertFalse(app.loggedIn);
		// The default "x" tells a key that was rewritten with an empty value apart from a key that
		// is missing.
		assertEquals("", prefs().getString("bbt_user_sid", "x"));
		assertEquals(MainActivity.class.getName(), started(page).getComponent().getClassName());
		assertTrue(page.isFinishing());
	}
}
