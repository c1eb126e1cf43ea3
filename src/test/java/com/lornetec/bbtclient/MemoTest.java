/*
 * Robolectric tests drive the memo editor, the photo picker, the big-picture viewers and the draft
 * box against the backend double, and check both the screens and what the backend and draft
 * storage end up holding. Most tests call plan() first, which signs in and fills app.currentPlan
 * and app.currentPlanDays from the cached plan file, then open WriteMemoActivity through memo(...)
 * with the memoflag, dayindex and stockindex extras. The static helpers are shared: layout gives
 * views real positions so grid and list children exist, touch and pinch build gestures, and
 * writePicture and gallery seed image files and a fake media provider. The app object and backend
 * from AppTestBase are the shared state each test reads back.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetec.triplist.Album;
import com.lornetec.triplist.DraftItem;
import com.lornetec.triplist.DraftStorage;
import com.lornetec.triplist.MediaLoader;
import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanSummary;
import com.lornetec.triplist.TravelInfo;
import com.lornetec.triplist.TripPlanDetail;

import bbt.backend.Backend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Day and stop memos, their photos (album, camera, big view, delete) and the draft box, against the backend replacement. */
public class MemoTest extends AppTestBase {

	/** Signs in as u1 with plan p1 current, its days read from the cached getPlan reply as MyTripListActivity does. */
	void plan() throws Exception {
		signIn("u1");
		PlanSummary p = new PlanSummary();
		p.setSid("p1");
		p.setName("北京三日游");
		app.currentPlan = p;
		PlanCache.downloadPlanDetail("p1", app);
		app.currentPlanDays = PlanCache.parseDays(PlanCache.readFileText(app.cacheDir + "/beibaotudata/p1/plansdetail.data"), app);
	}

	/**
	 * The indexes are zero-based: memo("day", 2, 0) is titled "第3天" once that day's date is
	 * emptied, and the flag is "day" or "stock".
	 */
	WriteMemoActivity memo(String flag, int day, int stock) {
		return memo(new Intent(app, WriteMemoActivity.class).putExtra("memoflag", flag).putExtra("dayindex", day)
				.putExtra("stockindex", stock));
	}

	/** The memo editor opened with the given intent, once its content is built. */
	WriteMemoActivity memo(Intent i) {
		WriteMemoActivity a = start(WriteMemoActivity.class, i);
		// start returns before the editor's content exists, so tests poll until rootView is set
		// before they look up any view in it.
		waitFor(() -> a.rootView != null);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	JSONObject day(int i) throws Exception {
		// Reads the backend's stored plan rather than the app's cache, so assertions see only what
		// a save actually sent.
		return backend.plan("p1").getJSONArray("days").getJSONObject(i);
	}

	static void layout(View root) {
		// An exact 480 by 4000 size gives every grid cell and list row a position, so
		// getChildAt(i) returns views and touches at row coordinates hit them.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
		// Idling the main looper runs the work that measuring and layout post, such as adapter
		// rows being bound.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, int action, float x, float y) {
		// A single-pointer event with down time 0 and no meta state; callers pair DOWN and UP so
		// the view sees a whole gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	static void writePicture(File f, int size) throws Exception {
		f.getParentFile().mkdirs();
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		// Seeding with the size makes equal sizes give equal pixels, and random noise barely
		// compresses: at 700 pixels the raw data is 700 × 700 × 3 ≈ 1.47 MB, well over the 512 KiB
		// send limit checked later.
		Random r = new Random(size);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				img.setRGB(x, y, r.nextInt());
			}
		}
		ImageIO.write(img, "png", f);
	}

	/** The device's gallery: one album holding the given files. */
	public static class Gallery extends ContentProvider {
		/**
		 * Row order follows this list; the cursor's _id is the 1-based position, so the first path
		 * gets id "1".
		 */
		List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor holds only the requested columns, and any column the provider does not
			// know is filled with null.
			MatrixCursor c = new MatrixCursor(projection);
			// Queries whose path contains "thumbnails" get an empty cursor, so no thumbnail is
			// ever found for a picture.
			for (int i = 0; !uri.getPath().contains("thumbnails") && i < paths.size(); i++) {
				Object[] row = new Object[projection.length];
				for (int k = 0; k < projection.length; k++) {
					String col = projection[k];
					// Every row has bucket "1" named "相机", so all files form one album, which is
					// why tests click album position 0.
					row[k] = col.equals("_id") ? String.valueOf(i + 1) : col.equals("_data") ? paths.get(i)
							: col.equals("bucket_id") ? "1" : col.equals("bucket_display_name") ? "相机"
									: col.equals("_display_name") ? new File(paths.get(i)).getName() : null;
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts ten pictures and one broken (too small) file in the gallery. */
	static void gallery(BbtApplication app) throws Exception {
		// Clearing the singleton makes the next MediaLoader.getInstance() build a new loader that
		// queries this provider instead of keeping albums from an earlier test.
		ReflectionHelpers.setStaticField(MediaLoader.class, "instance", null);
		// Registered under the authority "media", so media queries through the content resolver
		// reach this provider.
		Gallery g = Robolectric.buildContentProvider(Gallery.class).create("media").get();
		File dir = new File(app.getCacheDir(), "DCIM");
		for (int i = 0; i < 10; i++) {
			writePicture(new File(dir, "p" + i + ".png"), 40);
			g.paths.add(new File(dir, "p" + i + ".png").getPath());
		}
		// Ten zero bytes are no picture; it is the eleventh entry, at grid index 10, which the
		// album test expects to be refused and the album count still includes.
		java.nio.file.Files.write(new File(dir, "broken.png").toPath(), new byte[10]);
		g.paths.add(new File(dir, "broken.png").getPath());
	}

	/** From the caller's album request through the album list and the photo grid: picks the first n pictures and confirms. */
	static void pick(AppTestBase t, Activity caller, Intent albums, int n) {
		PhotoAlbumGridActivity list = t.start(PhotoAlbumGridActivity.class, albums);
		GridView albumGrid = (GridView) list.findViewById(R.id.albumgridview);
		// Position 0 is the only album; started(list) then returns the intent the album list
		// launched for the photo grid.
		albumGrid.performItemClick(null, 0, 0);
		PhotoGridActivity grid = t.start(PhotoGridActivity.class, t.started(list));
		layout(grid.getWindow().getDecorView());
		GridView photos = (GridView) grid.findViewById(R.id.photo_gridview);
		for (int i = 0; i < n; i++) {
			photos.getChildAt(i).findViewById(R.id.photoitem_image).performClick();
		}
		t.click(grid, R.id.photo_btn_confirm);
		t.waitFor(grid::isFinishing);
		assertEquals(grid.getString(R.string.photogrid_msg_sendok), t.toast());
		// Robolectric does not deliver the grid's result to the caller, so RESULT_OK is handed
		// over with the original request intent.
		shadowOf(caller).receiveResult(albums, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dayMemoSwitchesToPrivateTextAndSaves() throws Exception {
		plan();
		// The date is emptied in the backend and the currency in the app's own day list, and with
		// both empty the title becomes "第3天" instead of a date.
		day(2).put("date", "");
		app.currentPlanDays.get(2).setCurrency("");
		assertEquals("第3天", text(memo("day", 2, 0), R.id.writememo_title));

		WriteMemoActivity a = memo("day", 0, 0);
		EditText et = (EditText) a.findViewById(R.id.writememo_et);
		assertEquals("05月01日 周五", text(a, R.id.writememo_title));
		assertEquals("第一天早点出发", et.getText().toString());
		String longText = new String(new char[250]).replace('\0', '长');
		et.setText(longText);
		click(a, R.id.writememo_btn_lock);
		assertEquals("", et.getText().toString());
		assertEquals(a.getString(R.string.writememo_texthint_private), et.getHint().toString());
		// In private mode the image list is hidden; it shows again once the lock switches back to
		// public.
		assertEquals(View.GONE, a.findViewById(R.id.writememo_tl_imagelist).getVisibility());
		et.setText(longText);
		assertEquals(200, et.length());
		et.setText("带相机");
		click(a, R.id.writememo_btn_lock);
		assertEquals(longText, et.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.writememo_tl_imagelist).getVisibility());

		click(a, R.id.writememo_btn_save);
		waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.writememo_msg_saveok), toast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(longText, day(0).getString("dayMemo"));
		assertEquals("带相机", day(0).getString("dayPrivacyMemo"));
		// Downloading again shows how the app reads the save back: the day's last TravelInfo holds
		// the public memo, the privacy-memo label and the private memo joined in its address.
		PlanCache.downloadPlanDetail("p1", app);
		List<TravelInfo> stops = ((TripPlanDetail) PlanCache.parseDays(
				PlanCache.readFileText(app.cacheDir + "/beibaotudata/p1/plansdetail.data"), app).get(0)).getPhotos();
		assertEquals(longText + a.getString(R.string.mytriplist_activity_privacymemo) + "带相机", stops.get(stops.size() - 1).getAddress());
	}

	@Test
	public void stopMemoSplitsPublicAndPrivateAndKeepsDraftOnMobileData() throws Exception {
		plan();
		// On mobile data, save first asks the Wi-Fi reminder; its negative button keeps the memo
		// as a draft, opens the draft box and sends nothing.
		mobile();
		WriteMemoActivity a = memo("stock", 0, 0);
		EditText et = (EditText) a.findViewById(R.id.writememo_et);
		assertEquals("天安门", text(a, R.id.writememo_title));
		assertEquals("早上看升旗", et.getText().toString());
		click(a, R.id.writememo_btn_lock);
		assertEquals("带身份证", et.getText().toString());
		click(a, R.id.writememo_btn_lock);
		et.setText("看升旗要早");
		click(a, R.id.writememo_btn_save);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.writememo_wifiremind_text), shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DraftBoxActivity.class.getName(), started(a).getComponent().getClassName());
		// Drafts are keyed by flag, day and stop: the test finds this one by "stock", 0, 0 and
		// reads the private text from its location and "s11" as its owner.
		DraftItem d = DraftStorage.findDraft(app, "stock", 0, 0);
		assertEquals("看升旗要早", d.getContent());
		assertEquals("带身份证", d.getLocation());
		assertEquals("s11", d.getOwner());
		assertEquals("早上看升旗", backend.plan("p1").getJSONArray("days").getJSONObject(0).getJSONArray("stocks")
				.getJSONObject(0).getString("itemMemo"));
		// Reopening the same stop shows the draft text rather than the memo still held by the
		// backend.
		assertEquals("看升旗要早", ((EditText) memo("stock", 0, 0).findViewById(R.id.writememo_et)).getText().toString());
	}

	@Test
	public void failedSaveKeepsDraftAndBackAsksWhenChanged() throws Exception {
		plan();
		WriteMemoActivity same = memo("day", 1, 0);
		// With nothing changed, cancel finishes the editor at once and shows no save reminder.
		click(same, R.id.writememo_btn_cancel);
		assertTrue(same.isFinishing());

		MyTripListActivity trip = start(MyTripListActivity.class);
		waitFor(() -> trip.tripAdapter != null);
		trip.openWriteMemo(1);
		Intent open = started(trip);
		WriteMemoActivity a = memo(open);
		((EditText) a.findViewById(R.id.writememo_et)).setText("第二天");
		click(a, R.id.writememo_btn_cancel);
		// With edited text, cancel shows the reminder popup; its cancel button closes it, sets
		// popupWindow to null and leaves the editor open.
		assertTrue(a.popupWindow.isShowing());
		a.popupWindow.getContentView().findViewById(R.id.writememo_saveremind_cancel).performClick();
		assertNull(a.popupWindow);
		assertFalse(a.isFinishing());
		click(a, R.id.writememo_btn_cancel);
		// With an expired token the save fails; the editor still finishes, shows the error toast
		// and keeps the text as a draft, and the backend day memo stays empty.
		app.userToken = "tok-expired";
		a.popupWindow.getContentView().findViewById(R.id.writememo_saveremind_save).performClick();
		waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.writememo_msg_saveerror), toast());
		assertEquals("第二天", DraftStorage.findDraft(app, "day", 1, 0).getContent());
		assertEquals("", day(1).getString("dayMemo"));
		// The plan view reloads the plan after the editor; the draft stays for the draft box.
		shadowOf(trip).receiveResult(open, shadowOf(a).getResultCode(), null);
		waitFor(() -> trip.findViewById(R.id.mytriplist_title_et_tripname) != null);
		assertEquals("第二天", DraftStorage.findDraft(app, "day", 1, 0).getContent());
	}

	@Test
	public void draftStorageReplacesFindsAndRemovesByKey() throws Exception {
		plan();
		app.currentPlanEntry = app.currentPlanDays.get(0).getPhotos().get(0);
		// A second save under the same key replaces the first, so three saves leave two drafts,
		// and draftCount follows that number.
		DraftStorage.saveDraft(app, "stock", 0, 0, "一", "");
		DraftStorage.saveDraft(app, "stock", 0, 0, "二", "私");
		DraftStorage.saveDraft(app, "stock", 0, 1, "三", "");
		assertEquals(2, DraftStorage.loadDrafts(app).size());
		assertEquals(2, app.draftCount);
		DraftItem d = DraftStorage.findDraft(app, "stock", 0, 0);
		assertEquals("二", d.getContent());
		// Day index 0 is stored as the string "1", and the images field is built from
		// currentPlanEntry's photos as "<img src=" plus backend file URLs.
		assertEquals("1", d.getDayIndex());
		assertTrue(d.getImages().startsWith("<img src=" + Backend.FILES));
		assertNull(DraftStorage.findDraft(app, "day", 0, 0));
		app.currentPlan.setSid("p2");
		assertNull(DraftStorage.findDraft(app, "stock", 0, 0));
		DraftStorage.removeDraft(app, "stock", 0, 0);
		app.currentPlan.setSid("p1");
		DraftStorage.removeDraft(app, "stock", 0, 0);
		assertNull(DraftStorage.findDraft(app, "stock", 0, 0));
		assertNotNull(DraftStorage.findDraft(app, "stock", 0, 1));
	}

	@Test
	public void albumPhotosAreLimitedToNineUploadedAndSaved() throws Exception {
		plan();
		gallery(app);
		WriteMemoActivity a = memo("day", 1, 0);
		click(a, R.id.writememo_btn_album);
		Intent albums = started(a);
		// The album request carries the editor's memoflag on to the picker.
		assertEquals("day", albums.getStringExtra("memoflag"));

		PhotoAlbumGridActivity list = start(PhotoAlbumGridActivity.class, albums);
		((GridView) list.findViewById(R.id.albumgridview)).performItemClick(null, 0, 0);
		PhotoGridActivity grid = start(PhotoGridActivity.class, started(list));
		layout(grid.getWindow().getDecorView());
		GridView photos = (GridView) grid.findViewById(R.id.photo_gridview);
		// Index 10 is the broken file, so choosing it gives the select error instead of adding it.
		photos.getChildAt(10).findViewById(R.id.photoitem_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(grid.getString(R.string.photogrid_msg_selecterror), toast());
		// Choosing all ten good pictures stops at nine, the tenth giving the max toast; clicking 2
		// to 8 again then deselects seven, leaving pictures 0 and 1, so two photos reach the memo.
		for (int i = 0; i < 10; i++) {
			photos.getChildAt(i).findViewById(R.id.photoitem_image).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(grid.getString(R.string.photogrid_toast_max), toast());
		assertEquals(9, grid.photoAdapter.selectedPaths.size());
		for (int i = 2; i < 9; i++) {
			photos.getChildAt(i).findViewById(R.id.photoitem_image).performClick();
		}
		click(grid, R.id.photo_btn_confirm);
		waitFor(grid::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
		shadowOf(a).receiveResult(albums, Activity.RESULT_OK, null);
		assertEquals(2, app.currentPlanEntry.getPhotos().size());
		// With two photos, slot iv3 is shown and iv4 hidden, while the camera test's single photo
		// shows iv2.
		assertEquals(View.VISIBLE, a.findViewById(R.id.writememo_activity_itemimage_iv3).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.writememo_activity_itemimage_iv4).getVisibility());

		click(a, R.id.writememo_btn_save);
		waitFor(a::isFinishing);
		assertEquals(2, day(1).getJSONArray("dayMemoImgs").length());
		String url = day(1).getJSONArray("dayMemoImgs").getString(0);
		assertTrue(url.startsWith(Backend.FILES));
		// Saved image URLs point into the backend's files and download as bitmaps.
		assertNotNull(com.lornetec.triplist.HttpUtil.getBitmap(url, app));
	}

	@Test
	public void cameraPictureIsUploadedIntoTheMemo() throws Exception {
		plan();
		WriteMemoActivity a = memo("day", 1, 0);
		click(a, R.id.writememo_btn_camera);
		Intent camera = started(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The editor names where the camera should write; the test writes a picture there as the
		// camera app would before returning RESULT_OK.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(new File(out.getPath()), 50);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		View sending = a.findViewById(R.id.writememo_photo_sending_rl);
		// The sending overlay shows while the upload runs and hides when it ends, with the send
		// toast and the photo added to currentPlanEntry.
		assertEquals(View.VISIBLE, sending.getVisibility());
		waitFor(() -> sending.getVisibility() == View.GONE);
		assertEquals(a.getString(R.string.photogrid_msg_sendok), toast());
		assertEquals(1, app.currentPlanEntry.getPhotos().size());
		assertTrue(app.currentPlanEntry.getPhotos().get(0).getMiddleImageUrl().startsWith(Backend.FILES));
		assertEquals(View.VISIBLE, a.findViewById(R.id.writememo_activity_itemimage_iv2).getVisibility());
	}

	@Test
	public void bigViewDownloadsZoomsSavesAndClosesOnTap() throws Exception {
		plan();
		app.currentPlanEntry = app.currentPlanDays.get(0).getPhotos().get(0);
		// Source 1 with index 1 opens the second photo of stop 0, hence the "2/2" tip.
		app.bigImageSource = 1;
		app.bigImageIndex = 1;
		File cached = new File(app.cacheDir + "/beibaotudata/p1/big/0_0_1.png");
		app.currentPlanEntry.getPhotos().get(1).setBigImagePath(cached.getPath());
		ViewBigImageActivity v = start(ViewBigImageActivity.class);
		assertEquals("2/2", text(v, R.id.viewbigimage_tip_tv));
		// The save button appears only after the picture load ends, and the picture is then both
		// kept on the photo and written to the big-image path.
		waitFor(() -> v.saveButton.getVisibility() == View.VISIBLE);
		assertNotNull(app.currentPlanEntry.getPhotos().get(1).getUserImageBitmap());
		waitFor(cached::exists);
		click(v, R.id.viewbigimage_save_ibtn);
		assertTrue(toast().startsWith("图片保存成功"));

		View page = v.pageViews.get(1);
		float[] before = new float[9];
		((android.widget.ImageView) page).getImageMatrix().getValues(before);
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		props[1].id = 1;
		touch(page, MotionEvent.ACTION_DOWN, 200, 300);
		// The pointer index is shifted into the action so the view sees the second finger, pointer
		// id 1, going down.
		pinch(page, props, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300);
		// The first finger moves from 100 to 0 and its mirror from 300 to 400, so the spread grows
		// from 200 to 400 px and the image scale must rise.
		for (int i = 1; i <= 5; i++) {
			pinch(page, props, MotionEvent.ACTION_MOVE, 100 - 20 * i, 300);
		}
		pinch(page, props, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 300);
		touch(page, MotionEvent.ACTION_UP, 0, 300);
		float[] after = new float[9];
		((android.widget.ImageView) page).getImageMatrix().getValues(after);
		assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X]);
		assertFalse(v.isFinishing());
		// A touch that moves only 1 px counts as a tap and closes the viewer, while the pinch
		// above did not.
		touch(page, MotionEvent.ACTION_DOWN, 200, 300);
		touch(page, MotionEvent.ACTION_UP, 201, 300);
		assertTrue(v.isFinishing());
	}

	@Test
	public void failedBigPictureShowsTheTipAndIsNeitherCachedNorSaved() throws Exception {
		plan();
		app.currentPlanEntry = app.currentPlanDays.get(0).getPhotos().get(0);
		app.bigImageSource = 1;
		app.bigImageIndex = 1;
		// Both photos point at a file the backend does not have, so loading ends with the error
		// tip, saving reports an error and nothing is written to the cache path.
		app.currentPlanEntry.getPhotos().get(0).setBigImageUrl(Backend.FILES + "gone.png");
		app.currentPlanEntry.getPhotos().get(1).setBigImageUrl(Backend.FILES + "gone.png");
		File cached = new File(app.cacheDir + "/beibaotudata/p1/big/0_0_1.png");
		app.currentPlanEntry.getPhotos().get(1).setBigImagePath(cached.getPath());
		ViewBigImageActivity v = start(ViewBigImageActivity.class);
		waitFor(() -> v.saveButton.getVisibility() == View.VISIBLE);
		assertEquals(v.getString(R.string.bbt_viewbigimage_error_tip), toast());
		click(v, R.id.viewbigimage_save_ibtn);
		assertEquals(v.getString(R.string.bbt_viewbigimage_save_error), toast());
		assertFalse(cached.exists());

		// The memo's own viewer, on the first photo
		ViewBigImageDeletableActivity d = start(ViewBigImageDeletableActivity.class,
				new Intent(app, ViewBigImageDeletableActivity.class).putExtra("memoflag", "stock"));
		waitFor(() -> d.saveButton.getVisibility() == View.VISIBLE);
		assertEquals(d.getString(R.string.bbt_viewbigimage_error_tip), toast());
		click(d, R.id.viewbigimage_save_ibtn);
		assertEquals(d.getString(R.string.bbt_viewbigimage_save_error), toast());
	}

	/** Two fingers, the first at (x, y) and the second mirrored about (200, 300). */
	static void pinch(View v, MotionEvent.PointerProperties[] props, int action, float x, float y) {
		MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
		a.x = x;
		a.y = y;
		MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
		// Mirroring about (200, 300): a first finger at (100, 300) puts the second at (300, 300).
		b.x = 400 - x;
		b.y = 600 - y;
		// Two pointers with x and y precision 1 and no meta, button, edge, device or flag values.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, props,
				new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void memoPhotoIsDeletedFromTheMemo() throws Exception {
		plan();
		WriteMemoActivity a = memo("stock", 0, 0);
		// Slot iv2 opens the viewer on the stop's second photo, shown as "2/2".
		click(a, R.id.writememo_activity_itemimage_iv2);
		Intent show = started(a);
		assertEquals("stock", show.getStringExtra("memoflag"));
		ViewBigImageDeletableActivity v = start(ViewBigImageDeletableActivity.class, show);
		assertEquals("2/2", text(v, R.id.photo_title));
		waitFor(() -> v.waitingBar.getVisibility() == View.GONE);
		// Deleting drops the photo from currentPlanEntry and the title becomes "1/1".
		click(v, R.id.photo_btn_delete);
		assertEquals("1/1", text(v, R.id.photo_title));
		assertEquals(1, app.currentPlanEntry.getPhotos().size());
		click(v, R.id.photo_btn_back);
		// The back button returns result code 5, which the editor takes to redraw its slots: after
		// the delete only iv2 stays visible.
		assertEquals(5, shadowOf(v).getResultCode());
		shadowOf(a).receiveResult(show, 5, null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.writememo_activity_itemimage_iv2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.writememo_activity_itemimage_iv3).getVisibility());
	}

	@Test
	public void memoPhotoDeletedWhileItsPictureLoads() throws Exception {
		plan();
		WriteMemoActivity a = memo("stock", 0, 0);
		click(a, R.id.writememo_activity_itemimage_iv2);
		ViewBigImageDeletableActivity v = start(ViewBigImageDeletableActivity.class, started(a));
		// The picture of the shown (last) photo arrives; the delete comes before the screen takes it.
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to ten seconds until the last photo's picture is loaded, then deletes it
		// before the viewer shows it.
		while (app.currentPlanEntry.getPhotos().get(1).getUserImageBitmap() == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		v.findViewById(R.id.photo_btn_delete).performClick();
		waitFor(() -> v.waitingBar.getVisibility() == View.GONE);
		assertEquals("1/1", text(v, R.id.photo_title));
		// After the delete the remaining photo, now at index 0, still has its picture and the
		// title reads "1/1".
		assertNotNull(app.currentPlanEntry.getPhotos().get(0).getUserImageBitmap());
	}

	@Test
	public void forcedAlbumReloadCountsEachPictureOnce() throws Exception {
		gallery(app);
		MediaLoader albums = MediaLoader.getInstance();
		albums.init(app);
		// Eleven files, the broken one included, are counted once both on the first load and on
		// the forced reload with true.
		assertEquals(11, ((Album) albums.getAlbums(false).get(0)).count);
		assertEquals(11, ((Album) albums.getAlbums(true).get(0)).photos.size());
	}

	@Test
	public void bigCameraPictureIsSentWithinTheSizeLimit() throws Exception {
		plan();
		WriteMemoActivity a = memo("day", 1, 0);
		click(a, R.id.writememo_btn_camera);
		Intent camera = started(a);
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 700-pixel noise picture is far larger than the limit as it comes out of the camera.
		writePicture(shot, 700);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> a.findViewById(R.id.writememo_photo_sending_rl).getVisibility() == View.GONE);
		// The sent copy lives in bbttemppic under the shot's file name and must be non-empty and
		// at most 512 × 1024 bytes.
		long sent = new File(app.cacheDir + "/beibaotudata/bbttemppic/" + shot.getName()).length();
		assertTrue(sent > 0 && sent <= 512 * 1024);
	}

	@Test
	public void draftBoxListsSendsEditsAndDeletesDrafts() throws Exception {
		plan();
		app.currentPlanEntry = app.currentPlanDays.get(0).getPhotos().get(0);
		// The first draft takes stop 0's two photos; the second gets a fresh TravelInfo with an
		// empty photo list, so it has no images.
		DraftStorage.saveDraft(app, "stock", 0, 0, "草稿一", "私密一");
		app.currentPlanEntry = new TravelInfo();
		app.currentPlanEntry.setPhotos(new ArrayList<>());
		DraftStorage.saveDraft(app, "day", 1, 0, "草稿二", "");

		DraftBoxActivity box = start(DraftBoxActivity.class);
		layout(box.getWindow().getDecorView());
		ListView list = (ListView) box.findViewById(R.id.draftbox_listview);
		View row = list.getChildAt(0);
		assertEquals("第1天", ((TextView) row.findViewById(R.id.draftbox_listview_dayth)).getText().toString());
		assertEquals("《北京三日游》", ((TextView) row.findViewById(R.id.draftbox_listview_tripname)).getText().toString());
		assertEquals("草稿一", ((TextView) row.findViewById(R.id.draftbox_listview_draftcontent)).getText().toString());

		// Five pixels inside the second row; a 2 px move counts as a tap and opens the editor with
		// that draft and "draftbox" as the caller.
		int y = list.getChildAt(1).getTop() + 5;
		touch(list, MotionEvent.ACTION_DOWN, 100, y);
		touch(list, MotionEvent.ACTION_UP, 102, y);
		Intent edit = started(box);
		assertEquals("draftbox", edit.getStringExtra("fromactivity"));
		assertEquals("草稿二", edit.getStringExtra("draftmemo"));
		// Dragging 200 px to the left reveals the row's delete button instead of opening the
		// draft.
		touch(list, MotionEvent.ACTION_DOWN, 300, y);
		touch(list, MotionEvent.ACTION_UP, 100, y);
		View delete = list.getChildAt(1).findViewById(R.id.draftbox_listview_btn_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());

		offline();
		// Offline, send only shows the not-connected tip; on Wi-Fi it sends the draft into stop 0
		// with both texts and its two photo ids.
		row.findViewById(R.id.draftbox_listview_btn_send).performClick();
		assertEquals(box.getString(R.string.draftbox_notconnecttip), toast());
		wifi();
		row.findViewById(R.id.draftbox_listview_btn_send).performClick();
		waitFor(box::isFinishing);
		assertEquals(box.getString(R.string.draftbox_msg_sendok), toast());
		JSONObject stop = day(0).getJSONArray("stocks").getJSONObject(0);
		assertEquals("草稿一", stop.getString("itemMemo"));
		assertEquals("私密一", stop.getString("itemPrivacyMemo"));
		assertEquals("[\"p1_1\",\"p1_2\"]", stop.getJSONArray("itemMemoImgs").toString());
		// The sent draft is removed and the day draft stays.
		assertEquals(1, DraftStorage.loadDrafts(app).size());
		// My Trips opens and syncs every plan; the other draft stays.
		start(MyTripActivity.class, started(box));
		// Polls until the plan list has synced plan p2 and notifyEnabled is set, then checks that
		// this sync left the remaining draft alone.
		waitFor(() -> app.notifyEnabled && new File(app.cacheDir + "/beibaotudata/p2/plansdetail.data").exists());
		assertEquals(1, DraftStorage.loadDrafts(app).size());

		DraftBoxActivity box2 = start(DraftBoxActivity.class);
		layout(box2.getWindow().getDecorView());
		ListView list2 = (ListView) box2.findViewById(R.id.draftbox_listview);
		// The same left drag on the only row, at y = 5, reveals its delete button, and deleting
		// empties draft storage.
		touch(list2, MotionEvent.ACTION_DOWN, 300, 5);
		touch(list2, MotionEvent.ACTION_UP, 100, 5);
		list2.getChildAt(0).findViewById(R.id.draftbox_listview_btn_delete).performClick();
		assertEquals(0, DraftStorage.loadDrafts(app).size());
	}
}
