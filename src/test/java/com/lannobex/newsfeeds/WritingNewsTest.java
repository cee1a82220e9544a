/*
 * Exercises the reporter and admin paths for writing news. It covers My news lists filtered by
 * status, bulk delete, restore, erase and unpublish, and the editor's save, publish and auto-save
 * on back. It also covers picking, uploading and removing pictures, choosing a banner, and the
 * image cropper. Each test logs in through the real screens (logIn, then myNews), seeds stories
 * through write, drives the UI with Robolectric shadows, and checks results both on screen and in
 * StandInServer's JSON store through stored. The helpers that wait for a reload keep a fixed
 * order: record the old adapter, act, then wait for a different one.
 */
package com.lannobex.newsfeeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.request.msg.AddNewsRequest;
import com.lannobex.newsfeeds.response.msg.AddNewsResponse;
import com.lannobex.newsfeeds.ui.AddNewsActivity;
import com.lannobex.newsfeeds.ui.ImageCropperActivity;
import com.lannobex.newsfeeds.ui.LoginActivity;
import com.lannobex.newsfeeds.ui.NewsDetailActivity;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.ReporterNewsActivity;
import com.lannobex.newsfeeds.adapter.ReportersNewsAdapter;
import com.lannobex.newsfeeds.util.MultiSelectionSpinnerObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.host.AndroidHost;
import standin.host.AppHost;
import standin.host.HostRunner;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing news: my news by status, bulk actions, the editor, images and the cropper. */
@RunWith(HostRunner.class)
public class WritingNewsTest {

	/**
	 * Positions of the status filter in the action bar's navigation spinner, as passed to filter;
	 * they are not stored status values. A story written with status 0 is listed under PENDING
	 * (3), while write's 2 and 1 are listed under DRAFT and PUBLISHED.
	 */
	private static final int PUBLISHED = 1, DRAFT = 2, PENDING = 3, DELETED = 4;
	/** Every story a test writes has a headline starting with this, and is erased after the test. */
	private static final String MINE = "T6 ";

	@Before
	public void setUp() {
		AndroidHost.setUp();
	}

	@After
	public void eraseMyStories() throws Exception {
		synchronized (StandInServer.class) {
			JSONArray news = StandInServer.store().getJSONArray("news");
			// Walks from the end, so removing index i leaves every index still to visit (all below
			// i) unchanged.
			for (int i = news.length() - 1; i >= 0; i--) {
				if (news.getJSONObject(i).optString("headLine").startsWith(MINE)) {
					news.remove(i);
				}
			}
		}
	}

	/** The store's story with this headline, or null. */
	private static JSONObject stored(String headline) throws Exception {
		// Returns the first match in store order, by exact headline.
		JSONArray news = StandInServer.store().getJSONArray("news");
		for (int i = 0; i < news.length(); i++) {
			if (headline.equals(news.getJSONObject(i).optString("headLine"))) {
				return news.getJSONObject(i);
			}
		}
		return null;
	}

	/** From the app's start: the news screen's My news asks for a login, which returns to the news screen. */
	private static NewsListActivity logIn(String user, String password) {
		// My news is tapped while logged out, so the app answers with the login screen instead of
		// the list.
		NewsListActivity start = AndroidHost.nextActivity(AppHost.startUp(), NewsListActivity.class);
		shadowOf(start).clickMenuItem(R.id.mynews);
		LoginActivity login = AndroidHost.nextActivity(start, LoginActivity.class);
		AppHost.enter(login, user, password);
		// Waits, with a 20000 limit, until the login screen has started its next activity, which
		// must be the news screen.
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 20000));
		return AndroidHost.nextActivity(login, NewsListActivity.class);
	}

	/** Logs in and opens My news from the news screen's menu; its first list (all news) has arrived. */
	private static ReporterNewsActivity myNews(String user, String password) {
		NewsListActivity news = logIn(user, password);
		// Tapped a second time, now logged in, My news opens ReporterNewsActivity.
		shadowOf(news).clickMenuItem(R.id.mynews);
		ReporterNewsActivity screen = AndroidHost.nextActivity(news, ReporterNewsActivity.class);
		// The first list counts as arrived once an adapter is set and no dialog, such as a
		// progress dialog, is showing.
		assertTrue(AndroidHost.waitUntil(() -> list(screen).getAdapter() != null && !busy(), 20000));
		return screen;
	}

	private static ListView list(ReporterNewsActivity screen) {
		// mReportersListView wraps the list; rows and the adapter are read from its inner
		// refreshable ListView.
		return screen.mReportersListView.getRefreshableView();
	}

	/** A progress dialog (or any other) is showing. */
	private static boolean busy() {
		// Only the latest dialog is checked, so any showing dialog counts as busy, a confirmation
		// dialog included.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	/**
	 * Chooses the status in the action bar's spinner and gives the rows (headline to row) it lists. The spinner
	 * tells its listener once, on its next layout, as on a device: Robolectric's own spinner selection would also
	 * tell it at once, so the screen would load the list twice and its next request would go out twice.
	 */
	private static Map<String, View> filter(ReporterNewsActivity screen, int type) {
		// Kept so that rowsAfter can tell the reload's new adapter from the one already set.
		Object before = list(screen).getAdapter();
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			screen.getSupportActionBar().setSelectedNavigationItem(type);
		} finally {
			// Cleared in finally so that later spinner selections, here and in other tests, keep
			// Robolectric's default behaviour.
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		return rowsAfter(screen, before);
	}

	private static Map<String, View> rowsAfter(ReporterNewsActivity screen, Object adapter) {
		// A reload is detected by adapter identity: the wait ends when the list holds a different
		// adapter object and no dialog is showing.
		assertTrue(AndroidHost.waitUntil(() -> list(screen).getAdapter() != adapter && !busy(), 20000));
		// ListView creates child views only when laid out; a 1080 by 4000 layout leaves room for
		// the rows the tests create, and only rows that fit are collected.
		AndroidHost.layout(screen, 1080, 4000);
		// LinkedHashMap keeps list order, so keySet().toString() reads the rows from top to
		// bottom, as the tests assert.
		Map<String, View> rows = new LinkedHashMap<>();
		for (int i = 0; i < list(screen).getChildCount(); i++) {
			TextView heading = list(screen).getChildAt(i).findViewById(R.id.news_heading);
			// Children without a news_heading view are skipped, and a repeated headline keeps only
			// its last row.
			if (heading != null) {
				rows.put(heading.getText().toString(), list(screen).getChildAt(i));
			}
		}
		return rows;
	}

	/** Saves a story through the app's request as the logged-in user; gives its id. */
	private static long write(String headline, int status, int categoryId) throws Exception {
		AddNewsRequest request = new AddNewsRequest();
		request.setHeading(headline);
		request.setDescription("A story written for the test, long enough.");
		request.setCatID(categoryId);
		request.setStatus(status);
		// The slug only replaces spaces, so "T6 first draft" becomes "T6-first-draft".
		request.setURL(headline.replace(' ', '-'));
		// Sent through NetworkPipelineTest's send, not through a screen, so no UI waits are
		// needed.
		AddNewsResponse response = (AddNewsResponse) NetworkPipelineTest.send(request).response;
		assertEquals(200, response.getResponseCode());
		// The response body carries the new story's id; a body that is not a number throws
		// NumberFormatException.
		return Long.parseLong(response.getResponse());
	}

	private static boolean visible(Activity screen, int item) {
		// Reads the options menu held by the screen's shadow; an id missing from that menu makes
		// findItem return null.
		return shadowOf(screen).getOptionsMenu().findItem(item).isVisible();
	}

	/** Runs a bulk action from the menu on the rows with these headlines, confirms it and gives the new rows. */
	private static Map<String, View> bulk(ReporterNewsActivity screen, int action, Map<String, View> rows,
			String... headlines) {
		// The action must be offered for the current filter before it is run.
		assertTrue(visible(screen, action));
		// Choosing the action shows a checkbox on each row, and delete_button confirms whichever
		// action was chosen.
		shadowOf(screen).clickMenuItem(action);
		for (String headline : headlines) {
			// Each headline must be among the rows passed in, or get returns null.
			rows.get(headline).findViewById(R.id.chk_remember).performClick();
		}
		// Recorded before confirming, because the confirmation reloads the list with a new
		// adapter.
		Object before = list(screen).getAdapter();
		screen.findViewById(R.id.delete_button).performClick();
		// The yes button of the confirmation dialog sends the action.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_alert).performClick();
		return rowsAfter(screen, before);
	}

	/** Taps the row with this headline. */
	private static void open(ReporterNewsActivity screen, Map<String, View> rows, String headline) {
		View row = rows.get(headline);
		// The position comes from the row view itself, and the item id passed is 0.
		list(screen).performItemClick(row, list(screen).getPositionForView(row), 0);
	}

	private static AddNewsActivity newStory(ReporterNewsActivity screen) {
		shadowOf(screen).clickMenuItem(R.id.addnewsmenu);
		return ready(AndroidHost.nextActivity(screen, AddNewsActivity.class));
	}

	private static AddNewsActivity ready(AddNewsActivity editor) {
		// Ready means the category list has loaded and no dialog is showing; fill and the category
		// spinner checks read that list.
		assertTrue(AndroidHost.waitUntil(() -> editor.categoryCollectionDO != null && !busy(), 20000));
		return editor;
	}

	private static void fill(AddNewsActivity editor, String headline, String body, String category) {
		((EditText) editor.findViewById(R.id.news_headline)).setText(headline);
		((EditText) editor.findViewById(R.id.new_description)).setText(body);
		// Matches by name: with no match the spinner keeps its current selection, and with several
		// matches the last one wins.
		ArrayList<CategoryDO> categories = editor.categoryCollectionDO.getmSimpleCategoryList();
		for (int i = 0; i < categories.size(); i++) {
			if (categories.get(i).getCategoryName().equals(category)) {
				((Spinner) editor.findViewById(R.id.category)).setSelection(i);
			}
		}
		// A condition that is already true and a limit of 0, run once after the edits; its result
		// is not checked.
		AndroidHost.waitUntil(() -> true, 0);
	}

	/** Waits for the editor's reply: it has closed. */
	private static void closes(Activity editor) {
		// A save, publish or back press counts as answered once the editor is finishing.
		assertTrue(AndroidHost.waitUntil(editor::isFinishing, 20000));
	}

	private static Uri picture(int colour, String name) throws Exception {
		// 80 by 60 pixels in a single colour, so each picture is a small, valid PNG.
		Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// PNG ignores the quality value. The file sits in the app's cache directory, and a later
		// call with the same name overwrites it.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Picks pictures in the gallery as Android returns them (several at once as ClipData) and waits for the upload. */
	private static void pickFromGallery(AddNewsActivity editor, Uri... pictures) {
		editor.findViewById(R.id.gallery_layoutt).performClick();
		// Tapping the gallery starts a chooser, and the test answers that chooser directly.
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// At least one picture is required. The first goes into the ClipData with an empty label
		// and the rest are added as items, so two pictures give a ClipData of two items.
		ClipData clip = ClipData.newRawUri("", pictures[0]);
		for (int i = 1; i < pictures.length; i++) {
			clip.addItem(new ClipData.Item(pictures[i]));
		}
		Intent result = new Intent();
		result.setClipData(clip);
		// Delivered as the chooser's result, under the request code the editor used to start it.
		shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, result);
		// The upload counts as done once no dialog is showing.
		assertTrue(AndroidHost.waitUntil(() -> !busy(), 20000));
	}

	private static GridView grid(AddNewsActivity editor) {
		// The grid lists the story's pictures, both local and already attached, and tests assert
		// on its adapter count.
		return editor.findViewById(R.id.show_upload);
	}

	@Test
	public void myNewsListsTheUsersOwnStoriesByStatusAndReloadsOnPull() throws Exception {
		ReporterNewsActivity screen = myNews("reporter", "reporter123");
		Map<String, View> published = filter(screen, PUBLISHED);
		assertTrue(published.containsKey("New water pipeline to reach 40 wards by August"));
		assertTrue(published.containsKey("Metro trial run completed on priority corridor"));
		assertFalse("another reporter's story", published.containsKey(
				"Heatwave: schools to close at noon till June 20"));
		// Each filter call reloads the list; with test stories erased, the draft and pending lists
		// hold one seeded story each.
		assertEquals("[Draft: parking plan for the old city]", filter(screen, DRAFT).keySet().toString());
		assertEquals("[Bus stand to get a new waiting hall]", filter(screen, PENDING).keySet().toString());
		Map<String, View> deleted = filter(screen, DELETED);
		assertEquals("[Old notes on the flyover, Mandi prices steady after the rain]", deleted.keySet().toString());
		// The deleted filter offers restore but not unpublish.
		assertTrue(visible(screen, R.id.restore_news));
		assertFalse(visible(screen, R.id.unpublish));

		// Back on drafts, so the pull-to-refresh reloads the list the new story belongs to.
		filter(screen, DRAFT);
		// Written after the list loaded, the story only shows up once the list is reloaded.
		write(MINE + "pulled in", 2, 2);
		Object before = list(screen).getAdapter();
		// onRefresh is called directly, with the list's own view, in place of the pull gesture.
		screen.onRefresh(screen.mReportersListView);
		assertTrue(rowsAfter(screen, before).containsKey(MINE + "pulled in"));
	}

	@Test
	public void offlineMyNewsKeepsItsDeletedFilterAndLeavesOnBack() {
		NewsListActivity news = logIn("reporter", "reporter123");
		// Clearing the active network before My news opens makes the screen start with no
		// connection.
		shadowOf((ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(news).clickMenuItem(R.id.mynews);
		ReporterNewsActivity screen = AndroidHost.nextActivity(news, ReporterNewsActivity.class);
		// Selected without the real-spinner property that filter sets.
		screen.getSupportActionBar().setSelectedNavigationItem(DELETED);
		// nextFrame lets the selection's effects run before going back.
		AndroidHost.nextFrame();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		// Nothing was loaded while offline, so the list's adapter is still unset.
		assertNull(list(screen).getAdapter());
	}

	@Test
	public void selectedStoriesAreDeletedRestoredAndErased() throws Exception {
		ReporterNewsActivity screen = myNews("reporter", "reporter123");
		write(MINE + "first draft", 2, 2);
		write(MINE + "second draft", 2, 2);
		Map<String, View> drafts = filter(screen, DRAFT);

		// Nothing selected: no confirmation, nothing sent.
		shadowOf(screen).clickMenuItem(R.id.deletenews_menu);
		// The latest dialog before the tap; finding the same object afterwards shows that no
		// confirmation appeared.
		Dialog last = ShadowDialog.getLatestDialog();
		screen.findViewById(R.id.delete_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog() == last);
		// Cancel leaves selection mode, so bulk can enter it afresh.
		screen.findViewById(R.id.cancel_button).performClick();

		drafts = bulk(screen, R.id.deletenews_menu, drafts, MINE + "first draft", MINE + "second draft");
		assertEquals("News deleted successfully", ShadowToast.getTextOfLatestToast());
		// Once both test drafts are deleted, only the seeded draft remains.
		assertEquals("[Draft: parking plan for the old city]", drafts.keySet().toString());
		// Deleting marks the story with isDelete "Y" and leaves it in the store.
		assertEquals("Y", stored(MINE + "first draft").getString("isDelete"));

		Map<String, View> deleted = filter(screen, DELETED);
		// The rows returned are the deleted list after the restore, which still holds the second
		// draft for the permanent delete.
		deleted = bulk(screen, R.id.restore_news, deleted, MINE + "first draft");
		assertEquals("News restored successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("N", stored(MINE + "first draft").getString("isDelete"));
		bulk(screen, R.id.permanent_delete, deleted, MINE + "second draft");
		assertEquals("News deleted permanently", ShadowToast.getTextOfLatestToast());
		// A permanent delete removes the story from the store entirely.
		assertNull(stored(MINE + "second draft"));
	}

	@Test
	public void myNewsRowsShowOnlyTheirOwnStoryAndSelection() throws Exception {
		ReporterNewsActivity screen = myNews("reporter", "reporter123");
		write(MINE + "plain draft", 2, 2);
		write(MINE + "video draft", 2, 2);
		// Puts an attachment of type 1, an HTML page, straight into the store, so the next load
		// shows this draft in a row's webview.
		stored(MINE + "video draft").put("listAttechment", new JSONArray().put(new JSONObject().put("attechmentId", 1)
				.put("name", "draft.html").put("attechmentUrl", "videos/draft.html").put("type", 1)));
		filter(screen, DRAFT);

		// A row that showed a video, reused for a story without attachments, shows a picture instead.
		ReportersNewsAdapter adapter = screen.mNewsListAdapter;
		// The draft written later is at position 0, ahead of the one written first.
		assertEquals(MINE + "video draft", adapter.getItem(0).getHeadLine());
		// A fresh row for the draft with the attachment shows the webview.
		View row = adapter.getView(0, null, list(screen));
		assertEquals(View.VISIBLE, row.findViewById(R.id.webview).getVisibility());
		assertEquals(MINE + "plain draft", adapter.getItem(1).getHeadLine());
		// Reusing that row as convertView for the plain draft must hide the webview and show the
		// image again.
		adapter.getView(1, row, list(screen));
		assertEquals(View.GONE, row.findViewById(R.id.webview).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.new_image).getVisibility());

		// Select all, then none, on a short screen that shows only the first story: checking it leaves
		// select-all off.
		shadowOf(screen).clickMenuItem(R.id.deletenews_menu);
		CheckBox all = screen.findViewById(R.id.chk_news);
		// Two clicks check select-all and then clear it. Each is followed by a 300-pixel-high
		// layout, so the list shows only the first story.
		for (int i = 0; i < 2; i++) {
			all.performClick();
			AndroidHost.layout(screen, 1080, 300);
		}
		// Each shown row's checkbox carries its position.
		list(screen).findViewWithTag("0").performClick();
		// One of two stories checked is not all of them, so select-all stays off.
		assertFalse(all.isChecked());
	}

	@Test
	public void theAdminUnpublishesSelectedStories() throws Exception {
		ReporterNewsActivity admin = myNews("admin", "admin123");
		write(MINE + "to unpublish", 1, 6);
		Map<String, View> published = filter(admin, PUBLISHED);
		// Unlike a reporter, the admin sees every reporter's published stories.
		assertTrue("every reporter's stories", published.containsKey(
				"Heatwave: schools to close at noon till June 20"));
		bulk(admin, R.id.unpublish, published, MINE + "to unpublish");
		assertEquals("News unpublished successfully", ShadowToast.getTextOfLatestToast());
		// Unpublishing sets status 0, the value that the PENDING filter lists.
		assertEquals(0, stored(MINE + "to unpublish").getInt("status"));
	}

	@Test
	public void aReporterSavesADraftSubmitsAStoryAndLeavingSavesToo() throws Exception {
		ReporterNewsActivity screen = myNews("reporter", "reporter123");
		AddNewsActivity editor = newStory(screen);
		// The news type field is hidden for a reporter.
		assertEquals(View.GONE, editor.findViewById(R.id.news_type).getVisibility());
		// Saving with an empty headline sets an error on the field and sends nothing, so no dialog
		// shows.
		editor.findViewById(R.id.btn_draft).performClick();
		assertEquals("Please enter the headline", String.valueOf(
				((EditText) editor.findViewById(R.id.news_headline)).getError()));
		assertFalse(busy());

		fill(editor, MINE + "Rain: roads flooded", "Heavy rain flooded the low roads today.", "City");
		((EditText) editor.findViewById(R.id.video)).setText("https://video.example/rain");
		// Opens the panel that holds the keywords and description fields.
		editor.findViewById(R.id.more).performClick();
		((EditText) editor.findViewById(R.id.keywords)).setText("rain, roads");
		editor.findViewById(R.id.btn_draft).performClick();
		closes(editor);
		assertEquals("News added successfully", ShadowToast.getTextOfLatestToast());
		JSONObject draft = stored(MINE + "Rain: roads flooded");
		assertEquals(2, draft.getInt("status"));
		// City is category id 2.
		assertEquals(2, draft.getInt("catagoryId"));
		assertEquals("https://video.example/rain", draft.getString("videoUrl"));
		assertEquals("rain, roads", draft.getString("keywords"));
		// The url comes from the headline with the colon dropped and spaces turned into hyphens:
		// "T6 Rain: roads flooded" gives "T6-Rain-roads-flooded".
		assertEquals("T6-Rain-roads-flooded", draft.getString("url"));

		// After a save the editor starts a fresh editor, which is taken here as the next activity.
		editor = ready(AndroidHost.nextActivity(editor, AddNewsActivity.class));
		fill(editor, MINE + "Fair opens", "The town fair opens on Monday.", "Agra");
		editor.findViewById(R.id.btn_publish).performClick();
		closes(editor);
		// A reporter's publish stores status 0, so the story waits under PENDING and is not
		// published.
		assertEquals(0, stored(MINE + "Fair opens").getInt("status"));

		editor = ready(AndroidHost.nextActivity(editor, AddNewsActivity.class));
		fill(editor, MINE + "Left by back", "Saved when the writer goes back.", "Sports");
		// Going back with auto-save on saves the story as a draft.
		editor.onBackPressed();
		closes(editor);
		assertEquals("News saved", ShadowToast.getTextOfLatestToast());
		assertEquals(2, stored(MINE + "Left by back").getInt("status"));

		// With auto-save turned off in the settings, going back saves nothing.
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit()
				.putBoolean("auto_save", false).commit();
		// auto_save was committed off before this editor starts, so the editor reads the new
		// value.
		editor = newStory(screen);
		fill(editor, MINE + "Not saved", "Left without saving this time.", "Sports");
		editor.onBackPressed();
		// The editor finishes with no dialog, and no story is stored.
		assertTrue(editor.isFinishing());
		assertFalse(busy());
		assertNull(stored(MINE + "Not saved"));
	}

	@Test
	public void theOpenPanelTakesTheDescriptionFromALongBodyWithoutItsMarks() {
		AddNewsActivity editor = newStory(myNews("reporter", "reporter123"));
		editor.findViewById(R.id.more).performClick();
		// Thirty copies of "Yes. " make a 150-character body.
		String body = String.join("", Collections.nCopies(30, "Yes. "));
		((EditText) editor.findViewById(R.id.new_description)).setText(body);
		// The description field takes the whole body with every full stop removed, so "Yes. Yes. "
		// becomes "Yes Yes ".
		assertEquals(body.replace(".", ""), ((EditText) editor.findViewById(R.id.description)).getText()
				.toString());
	}

	@Test
	public void picturesPickedOfflineCanBeRemovedAndABannerOnOneLetsTheStoryBePublished() throws Exception {
		AddNewsActivity editor = newStory(myNews("admin", "admin123"));
		fill(editor, MINE + "Offline pictures", "Pictures picked without a network.", "Archive");
		// Keeps what network(null) returns, and passes it back later to go online again.
		NetworkInfo online = ReadingNewsTest.network(null);
		pickFromGallery(editor, picture(Color.RED, "red.png"), picture(Color.BLUE, "blue.png"));
		// With no network the upload fails with this toast.
		assertEquals("Network error. Please try again.", ShadowToast.getTextOfLatestToast());
		// Tapping a picture opens its dialog; the dialog's delete removes the picture and closes
		// the dialog.
		grid(editor).performItemClick(null, 0, 0);
		Dialog picture = ShadowDialog.getLatestDialog();
		picture.findViewById(R.id.dialog_delete).performClick();
		assertFalse(picture.isShowing());

		ReadingNewsTest.network(online);
		// The banner check opens a dialog with a grid of the story's pictures, and picking one
		// makes it the banner.
		editor.findViewById(R.id.homeselectt_check).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		editor.findViewById(R.id.btn_publish).performClick();
		// An admin's publish asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_alert).performClick();
		closes(editor);
		assertEquals("News published successfully", ShadowToast.getTextOfLatestToast());
		// Published by the admin, the story has status 1.
		assertEquals(1, stored(MINE + "Offline pictures").getInt("status"));
	}

	@Test
	public void theAdminPublishesWithFlagsAndABannerFromGalleryPictures() throws Exception {
		AddNewsActivity editor = newStory(myNews("admin", "admin123"));
		fill(editor, MINE + "Archive opens", "The city archive opens to readers.", "Archive");
		pickFromGallery(editor, picture(Color.RED, "red.png"), picture(Color.BLUE, "blue.png"));
		// Both gallery pictures are uploaded and listed.
		assertEquals(2, grid(editor).getAdapter().getCount());

		editor.findViewById(R.id.breaking_check).performClick();
		editor.findViewById(R.id.facebook_check).performClick();
		editor.findViewById(R.id.homeselectt_check).performClick();
		GridView choices = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		// Position 1 picks the second picture as the banner, and the label then starts with "Image
		// (".
		choices.performItemClick(null, 1, 1);
		assertTrue(((TextView) editor.findViewById(R.id.txt_home)).getText().toString().startsWith("Image ("));

		editor.findViewById(R.id.btn_publish).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_alert).performClick();
		closes(editor);
		assertEquals("News published successfully", ShadowToast.getTextOfLatestToast());
		JSONObject story = stored(MINE + "Archive opens");
		assertEquals(1, story.getInt("status"));
		assertEquals("T6-Archive-opens", story.getString("url"));
		JSONArray pictures = story.getJSONArray("listAttechment");
		assertEquals(2, pictures.length());
		JSONObject flags = story.getJSONObject("newsConfiguration");
		assertEquals(1, flags.getInt("isBreakingNews"));
		assertEquals(1, flags.getInt("isFacebookPost"));
		// The banner is stored as the attachment id of the second stored picture, matching
		// position 1 in the chooser.
		assertEquals(pictures.getJSONObject(1).getLong("attechmentId"), flags.getLong("homeSelectionImage"));
	}

	@Test
	public void openingADraftFillsTheEditorAndSavingUpdatesTheSameStory() throws Exception {
		ReporterNewsActivity screen = myNews("reporter", "reporter123");
		// Category 3 shows as Sports in the editor; the id is kept to check that the save updates
		// this same story.
		long id = write(MINE + "draft to edit", 2, 3);
		Map<String, View> drafts = filter(screen, DRAFT);
		// Tapping a draft opens it straight in the editor.
		open(screen, drafts, MINE + "draft to edit");
		AddNewsActivity editor = ready(AndroidHost.nextActivity(screen, AddNewsActivity.class));
		EditText headline = editor.findViewById(R.id.news_headline);
		assertEquals(MINE + "draft to edit", headline.getText().toString());
		assertEquals("Sports", ((CategoryDO) ((Spinner) editor.findViewById(R.id.category)).getSelectedItem())
				.getCategoryName());
		headline.setText(MINE + "draft edited");
		editor.findViewById(R.id.btn_draft).performClick();
		closes(editor);
		// The saved story keeps the written id, so the save updated it instead of adding a new
		// story.
		assertEquals(id, stored(MINE + "draft edited").getLong("newsId"));
		assertEquals(2, stored(MINE + "draft edited").getInt("status"));
	}

	@Test
	public void theAdminOpensAPendingStoryInTheEditorAndDeletesItThere() throws Exception {
		ReporterNewsActivity admin = myNews("admin", "admin123");
		// Status 0 puts the story under the PENDING filter.
		write(MINE + "pending to delete", 0, 3);
		Map<String, View> pending = filter(admin, PENDING);
		open(admin, pending, MINE + "pending to delete");
		AddNewsActivity editor = ready(AndroidHost.nextActivity(admin, AddNewsActivity.class));
		assertEquals(MINE + "pending to delete", ((EditText) editor.findViewById(R.id.news_headline)).getText()
				.toString());
		// An existing story offers delete in the editor's menu.
		assertTrue(visible(editor, R.id.delete));
		shadowOf(editor).clickMenuItem(R.id.delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_alert).performClick();
		closes(editor);
		assertEquals("News deleted successfully", ShadowToast.getTextOfLatestToast());
		// As with the bulk delete, isDelete becomes "Y".
		assertEquals("Y", stored(MINE + "pending to delete").getString("isDelete"));
	}

	@Test
	public void thePublishedModeIsReachedThroughTheDetailScreenAndKeepsTheStoryPublished() throws Exception {
		ReporterNewsActivity admin = myNews("admin", "admin123");
		write(MINE + "published story", 1, 6);
		Map<String, View> published = filter(admin, PUBLISHED);
		// A published row opens the detail screen, not the editor; editing goes through the detail
		// screen's edit_news menu.
		open(admin, published, MINE + "published story");
		NewsDetailActivity detail = AndroidHost.nextActivity(admin, NewsDetailActivity.class);
		shadowOf(detail).clickMenuItem(R.id.edit_news);
		AddNewsActivity editor = ready(AndroidHost.nextActivity(detail, AddNewsActivity.class));
		assertEquals(MINE + "published story", ((EditText) editor.findViewById(R.id.news_headline)).getText()
				.toString());
		// In this mode the publish button reads Save.
		assertEquals("Save", ((TextView) editor.findViewById(R.id.btn_publish)).getText().toString());
		((EditText) editor.findViewById(R.id.new_description)).setText("Corrected body of the published story.");
		editor.findViewById(R.id.btn_publish).performClick();
		closes(editor);
		JSONObject story = stored(MINE + "published story");
		// The status stays 1 and the url is unchanged, while the body is replaced.
		assertEquals(1, story.getInt("status"));
		assertEquals("Corrected body of the published story.", story.getString("detailNews"));
		assertEquals("T6-published-story", story.getString("url"));
	}

	@Test
	public void cameraGalleryAndSharedPicturesAreUploadedAndAnAttachedOneRemoved() throws Exception {
		ReporterNewsActivity screen = myNews("reporter", "reporter123");
		AddNewsActivity editor = newStory(screen);
		editor.findViewById(R.id.camera_layoutt).performClick();
		// Tapping the camera starts IMAGE_CAPTURE, and its result carries the picture's Uri as
		// data.
		Intent camera = shadowOf(editor).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK,
				new Intent().setData(picture(Color.GREEN, "camera.png")));
		assertTrue(AndroidHost.waitUntil(() -> !busy(), 20000));
		pickFromGallery(editor, picture(Color.YELLOW, "one.png"), picture(Color.CYAN, "two.png"));
		// One camera picture and two gallery pictures give three.
		assertEquals(3, grid(editor).getAdapter().getCount());
		// A local picture is taken out of the grid and is not sent.
		grid(editor).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete).performClick();
		assertEquals(2, grid(editor).getAdapter().getCount());
		fill(editor, MINE + "with pictures", "A story with two pictures attached.", "City");
		editor.findViewById(R.id.btn_draft).performClick();
		closes(editor);
		// Only the two pictures left in the grid are attached.
		assertEquals(2, stored(MINE + "with pictures").getJSONArray("listAttechment").length());

		// A picture shared from another app arrives as ACTION_SEND, with its Uri in EXTRA_STREAM.
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_STREAM, picture(Color.MAGENTA, "shared.png"));
		// Built directly from the share intent, the way Android would start the editor.
		AddNewsActivity shared = ready(Robolectric.buildActivity(AddNewsActivity.class, share).setup().get());
		assertEquals(1, grid(shared).getAdapter().getCount());
		fill(shared, MINE + "shared picture", "A picture shared from another app.", "City");
		shared.findViewById(R.id.btn_draft).performClick();
		closes(shared);
		assertEquals(1, stored(MINE + "shared picture").getJSONArray("listAttechment").length());

		// An attached picture of a draft is removed on the server.
		Map<String, View> drafts = filter(screen, DRAFT);
		open(screen, drafts, MINE + "with pictures");
		AddNewsActivity draft = ready(AndroidHost.nextActivity(screen, AddNewsActivity.class));
		assertEquals(2, grid(draft).getAdapter().getCount());
		grid(draft).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete).performClick();
		// Removing an attached picture goes to the server, so the test waits until the grid drops
		// to one and no dialog shows.
		assertTrue(AndroidHost.waitUntil(() -> grid(draft).getAdapter().getCount() == 1 && !busy(), 20000));
		assertEquals(1, stored(MINE + "with pictures").getJSONArray("listAttechment").length());
	}

	@Test
	public void aBannerPictureCannotBeRemoved() throws Exception {
		AddNewsActivity editor = newStory(myNews("admin", "admin123"));
		pickFromGallery(editor, picture(Color.RED, "banner.png"));
		// This check also opens a picker, and picking the only picture makes it a banner.
		editor.findViewById(R.id.lateststory_checkk).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		grid(editor).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete).performClick();
		// Removing a banner picture is refused with a toast.
		assertEquals("This image is selected for a banner and can't be deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, grid(editor).getAdapter().getCount());
	}

	@Test
	public void cancellingTheCategoryChoiceKeepsTheFirstCategory() {
		// Built on a plain Activity, outside any of the app's screens.
		MultiSelectionSpinnerObject spinner = new MultiSelectionSpinnerObject(
				Robolectric.buildActivity(Activity.class).setup().get());
		ArrayList<CategoryDO> categories = new ArrayList<>();
		for (String name : new String[] {"Top Stories", "City"}) {
			CategoryDO category = new CategoryDO();
			category.setCategoryName(name);
			// Ids follow list order from 1, so Top Stories gets 1 and City gets 2.
			category.setCategoryID(categories.size() + 1);
			categories.add(category);
		}
		spinner.setItemList(categories);
		// The click opens the multi-choice alert dialog.
		spinner.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dialog's dismissal before the selection is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling without a choice keeps the first category, whose id is "1".
		assertEquals("Top Stories", spinner.getSelectedItemsAsString());
		assertEquals("1", spinner.getSelectedItemsAsId());
	}

	@Test
	public void theCropperCutsA4To3PartOfTheImageAndReturnsIt() {
		// As AddNewsActivity.cropImage starts it: the picture (here a photo's size) as PNG bytes under "IMAGE".
		Bitmap image = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG ignores the quality of 0, so the bytes are lossless.
		image.compress(Bitmap.CompressFormat.PNG, 0, png);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropperActivity.class)
				.putExtra("IMAGE", png.toByteArray());
		ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
		assertEquals("Crop", cropper.getSupportActionBar().getTitle());
		// The first crop tap shows the cropped preview in imageview; the second returns it.
		cropper.findViewById(R.id.crop).performClick();
		assertEquals(View.VISIBLE, cropper.findViewById(R.id.imageview).getVisibility());
		cropper.findViewById(R.id.crop).performClick();
		assertTrue(cropper.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		// The result crosses to the caller in one binder transaction, which holds at most 1 MB.
		Parcel result = Parcel.obtain();
		shadowOf(cropper).getResultIntent().writeToParcel(result, 0);
		// This fits because the image comes back as a file Uri under "IMAGE", not as pixels.
		assertTrue(result.dataSize() < 1024 * 1024);
		result.recycle();
		Uri uri = shadowOf(cropper).getResultIntent().getParcelableExtra("IMAGE");
		Bitmap cropped = BitmapFactory.decodeFile(uri.getPath());
		assertNotNull(cropped);
		// A 4:3 part of the full 2000-pixel width is 2000 by 1500, since 2000 × 3 / 4 = 1500.
		assertEquals(2000, cropped.getWidth());
		assertEquals(1500, cropped.getHeight());
	}
}
