/*
 * Covers the travel notes screen and the note writer. notes() opens plan p1's notes the way the
 * side menu does, and writer() follows its edit button into WriteTravelNotesActivity with the very
 * intent that screen started. The writer keeps the typed text and picked photos in
 * app.travelNoteDraft, and sending posts them into the backend's plan record. Picking pictures and
 * writing camera files reuse MemoTest's gallery, pick, layout, text and writePicture helpers.
 */
package com.lornetec.bbtclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lornetec.triplist.PlanSummary;

import bbt.backend.Backend;

import java.io.File;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Travel notes: the notes screen of one's own plan and writing a note with photos, against the backend replacement. */
public class NotesTest extends AppTestBase {

	/** Signs in as u1 with plan p1 current and opens its notes screen as the side menu does. */
	TravelNotesActivity notes() throws Exception {
		signIn("u1");
		PlanSummary p = new PlanSummary();
		p.setSid("p1");
		p.setName("北京三日游");
		app.currentPlan = p;
		// The extra myorta set to "my" opens one's own notes. The views are built asynchronously,
		// so the edit button is awaited before returning.
		TravelNotesActivity t = start(TravelNotesActivity.class, new Intent(app, TravelNotesActivity.class).putExtra("myorta", "my"));
		waitFor(() -> t.findViewById(R.id.travelnotes_btn_edit) != null);
		return t;
	}

	/**
	 * Edit finishes the notes screen and starts the writer, which is then built from that intent.
	 * The short idle lets the first-run intro popup appear.
	 */
	WriteTravelNotesActivity writer(TravelNotesActivity t) {
		click(t, R.id.travelnotes_btn_edit);
		assertTrue(t.isFinishing());
		WriteTravelNotesActivity w = start(WriteTravelNotesActivity.class, started(t));
		waitFor(() -> w.findViewById(R.id.writetravelnotes_et) != null);
		idleFor(100);
		return w;
	}

	@Test
	public void notesScreenBackClosesAndEditOpensTheWriter() throws Exception {
		TravelNotesActivity t = notes();
		click(t, R.id.travelnotes_btn_back);
		assertTrue(t.isFinishing());
		TravelNotesActivity mine = notes();
		click(mine, R.id.travelnotes_btn_edit);
		assertTrue(mine.isFinishing());
		assertEquals(WriteTravelNotesActivity.class.getName(), started(mine).getComponent().getClassName());
		// Opening the writer seeds the draft's title field with the plan name; the field is read
		// by reflection.
		assertEquals("北京三日游", ReflectionHelpers.getField(app.travelNoteDraft, "title"));
	}

	@Test
	public void noteWithAPhotoIsSentToThePlan() throws Exception {
		// Fills the gallery so the album picker has a picture to choose.
		MemoTest.gallery(app);
		WriteTravelNotesActivity w = writer(notes());
		assertTrue(w.introPopup.isShowing());
		w.introPopup.getContentView().findViewById(R.id.writetravelnotes_introduction_isee).performClick();
		// Dismissing the intro nulls the popup field. The second writer at the end of this test
		// shows no intro again.
		assertNull(w.introPopup);

		((EditText) w.findViewById(R.id.writetravelnotes_et)).setText("长城很壮观");
		assertEquals("长城很壮观", app.travelNoteDraft.getDescription());
		click(w, R.id.writetravelnotes_btn_album);
		MemoTest.pick(this, w, started(w), 1);
		assertEquals(1, app.travelNoteDraft.getPhotos().size());
		// After one photo, the second image slot becomes visible for the next pick. Tapping the
		// first slot opens the deletable viewer titled 1/1.
		assertEquals(View.VISIBLE, w.findViewById(R.id.mytriplist_activity_itemimage_iv2).getVisibility());
		click(w, R.id.mytriplist_activity_itemimage_iv1);
		ViewBigImageDeletableActivity photo = start(ViewBigImageDeletableActivity.class, started(w));
		assertEquals("1/1", MemoTest.text(photo, R.id.photo_title));

		// Offline, send only toasts the no-network message; once back on wifi, it uploads and
		// posts.
		offline();
		click(w, R.id.writetravelnotes_btn_send);
		assertEquals(w.getString(R.string.nonetpleasecheck), toast());
		wifi();
		click(w, R.id.writetravelnotes_btn_send);
		waitFor(w::isFinishing);
		assertEquals("内容发送成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		String url = app.travelNoteDraft.getPhotos().get(0).getBigImageUrl();
		assertTrue(url.startsWith(Backend.FILES));
		// The posted note is the text followed by an img tag with each uploaded photo's URL, which
		// starts with Backend.FILES.
		assertEquals("长城很壮观<img src=" + url + "></img>", backend.plan("p1").getString("travelNotes"));

		WriteTravelNotesActivity again = writer(notes());
		assertNull(again.introPopup);
	}

	@Test
	public void cameraPictureIsUploadedIntoTheNote() throws Exception {
		WriteTravelNotesActivity w = writer(notes());
		click(w, R.id.writetravelnotes_btn_camera);
		Intent camera = started(w);
		// The camera intent names an output Uri. The test writes a picture there itself, then
		// delivers RESULT_OK, after which the writer uploads it asynchronously.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		MemoTest.writePicture(new File(out.getPath()), 50);
		shadowOf(w).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> app.travelNoteDraft.getPhotos() != null && app.travelNoteDraft.getPhotos().size() == 1);
		assertTrue(app.travelNoteDraft.getPhotos().get(0).getBigImageUrl().startsWith(Backend.FILES));
		assertEquals(View.VISIBLE, w.findViewById(R.id.mytriplist_activity_itemimage_iv2).getVisibility());
	}

	@Test
	public void unreadableUploadReplyIsReportedAsNotSent() throws Exception {
		MemoTest.gallery(app);
		WriteTravelNotesActivity w = writer(notes());
		// The upload route answers with HTML instead of JSON, so the photo grid toasts the send
		// error and stays open.
		backend.route("/api/upload/planRemark", r -> "<html>busy</html>");
		click(w, R.id.writetravelnotes_btn_album);
		PhotoAlbumGridActivity list = start(PhotoAlbumGridActivity.class, started(w));
		((GridView) list.findViewById(R.id.albumgridview)).performItemClick(null, 0, 0);
		PhotoGridActivity grid = start(PhotoGridActivity.class, started(list));
		// Lays the grid out so that getChildAt(0) has a child to return.
		MemoTest.layout(grid.getWindow().getDecorView());
		((GridView) grid.findViewById(R.id.photo_gridview)).getChildAt(0).findViewById(R.id.photoitem_image).performClick();
		click(grid, R.id.photo_btn_confirm);
		waitFor(() -> grid.getString(R.string.photogrid_msg_senderror).equals(toast()));
		assertFalse(grid.isFinishing());
	}

	@Test
	public void backWithTextAsksToSave() throws Exception {
		// With nothing focused and nothing typed, back closes the writer.
		WriteTravelNotesActivity empty = writer(notes());
		click(empty, R.id.writetravelnotes_btn_cancel);
		assertTrue(empty.isFinishing());
		WriteTravelNotesActivity w = writer(notes());
		// The user types into the text field, which has the focus (Robolectric keeps the activity's focus apart).
		shadowOf(w).setCurrentFocus(w.findViewById(R.id.writetravelnotes_et));
		((EditText) w.findViewById(R.id.writetravelnotes_et)).setText("草稿");
		click(w, R.id.writetravelnotes_btn_cancel);
		assertTrue(w.sharePopup.isShowing());
		w.sharePopup.getContentView().findViewById(R.id.writetravelnotes_saveremind_withoutsave).performClick();
		assertTrue(w.isFinishing());
		// Leaving without saving keeps the plan's travelNotes empty on the server.
		assertEquals("", backend.plan("p1").optString("travelNotes"));
	}
}
