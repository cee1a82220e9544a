/*
 * Drives the app's e-paper screens under Robolectric against a server whose data lives in a JSON
 * store (StandInServer.store()), and checks both what the screens show and what the store holds
 * afterwards. Every test starts from the news screen that start() opens. The reader test walks
 * from the paper grid to the city grid to the detail pager, and the gesture test feeds built-up
 * touch streams to a zoomable page. The management tests log in as admin and go from the
 * management list to the add/edit forms or to a paper's editions screen. Tests that add rows to
 * the store remove them in finally blocks, so later tests still find the seeded counts they assert
 * on.
 */
package com.lannobex.newsfeeds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.epaper.AddEditEpaper;
import com.lannobex.newsfeeds.epaper.AddEditEpaperEdition;
import com.lannobex.newsfeeds.epaper.EPaperCityBean;
import com.lannobex.newsfeeds.epaper.EpaperActivity;
import com.lannobex.newsfeeds.epaper.EpaperAdminActivity;
import com.lannobex.newsfeeds.epaper.EpaperBean;
import com.lannobex.newsfeeds.epaper.EpaperDetailActivity;
import com.lannobex.newsfeeds.epaper.EpaperRequest;
import com.lannobex.newsfeeds.epaper.EpaperResponse;
import com.lannobex.newsfeeds.epaper.ManageEpapersActivity;
import com.lannobex.newsfeeds.epaper.TouchImageView;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.host.AndroidHost;
import standin.host.AppHost;
import standin.host.HostRunner;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AndroidHost.texts;

/** E-papers: the readers' grid, city and edition, and their management from the news screen's menu. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EpaperTest {

	/**
	 * The news screen each test starts from, set afresh before every test by start().
	 */
	private NewsListActivity news;

	/** From the start (SplashActivity) to the news screen. */
	@Before
	public void start() {
		AndroidHost.setUp();
		news = AppHost.openNews();
	}

	/** AndroidHost.waitUntil with the clock running, as the image loader hands its results over after a delay. */
	private static boolean whileTimeRuns(BooleanSupplier condition) {
		// Each poll first moves the main looper's clock forward 20 ms, so work posted with a delay
		// gets to run before the condition is checked; the 20000 limit is passed on to waitUntil
		// unchanged.
		return AndroidHost.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		}, 20000);
	}

	/** Lays the screen out at the phone's width, tall enough to show every row. */
	private static <T extends View> T laidOut(Activity activity, T view) {
		// 720 px is the 360dp width from the @Config qualifiers at xhdpi's factor of two; the 4000
		// px height lets lists create a child view for every row, which rowWithText and texts need
		// because they only look at existing children.
		AndroidHost.layout(activity, 720, 4000);
		return view;
	}

	/**
	 * Only the list's current child views are searched, so the row must already be laid out; with
	 * duplicate texts the first child wins, and a miss fails with every text found in that column.
	 */
	private static View rowWithText(ViewGroup list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list, id));
	}

	/**
	 * The adapter position comes from the row view itself, so the click reaches the list's
	 * item-click listener with the same position and id a real tap would give.
	 */
	private static void tap(AdapterView<?> list, int id, String text) {
		View row = rowWithText(list, id, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/**
	 * Looks only at the toolbar's direct children and returns the first Spinner; null means it has
	 * not been added yet, and callers poll until it appears.
	 */
	private static Spinner toolbarSpinner(Toolbar toolbar) {
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof Spinner) {
				return (Spinner) toolbar.getChildAt(i);
			}
		}
		return null;
	}

	/** The page fragment the pager shows at the given position, once laid out. */
	private static Fragment page(EpaperDetailActivity detail, ViewPager pager, int position) {
		// A ViewPager places page n at a left offset of n times its width, so with a 720 px pager,
		// position 2 is the fragment whose view starts at 1440; null if that page has not been
		// created or is not inside this pager.
		laidOut(detail, pager);
		for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
			if (fragment.getView() != null && fragment.getView().getParent() == pager
					&& fragment.getView().getLeft() == position * pager.getWidth()) {
				return fragment;
			}
		}
		return null;
	}

	private static String pageUrl(EpaperDetailActivity detail, ViewPager pager, int position) {
		Fragment page = page(detail, pager, position);
		// An empty string rather than null when the page is missing, so a caller's endsWith simply
		// fails and its wait keeps polling.
		return page == null ? "" : page.getArguments().getString(AppConstants.BASE_URL_FOR_IMAGE);
	}

	/** Taps a top-level category in the news screen's drawer. */
	private void openCategory(String name) {
		// Finds the group by the name on its CategoryDO and clicks it at its flat-list position,
		// which is how the drawer reports a tap on a group header.
		ExpandableListView drawer = AppHost.findDrawerList(news.findViewById(R.id.mainlayout));
		for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
			if (((CategoryDO) drawer.getExpandableListAdapter().getGroup(i)).getCategoryName().equals(name)) {
				drawer.performItemClick(null,
						drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), 0);
				// The next frames, in which the new page builds its menu.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return;
			}
		}
		throw new AssertionError("no category " + name);
	}

	/**
	 * Linear scan of one store array; the first item whose integer field equals id is returned,
	 * and null when none matches, which the deletion checks and cleanups rely on.
	 */
	private static JSONObject find(String list, String key, int id) throws Exception {
		JSONArray items = StandInServer.store().getJSONArray(list);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getInt(key) == id) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * The wait compares against every paper in the store, disabled ones included, so the
	 * management list is expected to show all papers, unlike the reader grid.
	 */
	private ManageEpapersActivity openManagement() {
		AppHost.logIn(news, "admin", "admin123");
		shadowOf(news).clickMenuItem(R.id.epaper);
		ManageEpapersActivity manage = AndroidHost.nextActivity(news, ManageEpapersActivity.class);
		RecyclerView list = (RecyclerView) manage.findViewById(R.id.cardList);
		assertTrue(AndroidHost.waitUntil(() -> list.getAdapter() != null
				&& list.getAdapter().getItemCount() == StandInServer.store().optJSONArray("epapers").length(), 20000));
		return manage;
	}

	@Test
	public void aReaderPicksAPaperThenACityThenAnEditionDateAndPagesThroughIt() {
		openCategory("E-Paper");
		GridView grid = (GridView) news.findViewById(R.id.gridview);
		// The grid fills in asynchronously; it is ready once it is shown, has an adapter and has
		// created two cells.
		assertTrue(AndroidHost.waitUntil(() -> grid.isShown() && grid.getAdapter() != null
				&& laidOut(news, grid).getChildCount() == 2, 20000));
		// Paper 403 is disabled.
		assertEquals(Arrays.asList("Morning Edition", "Rajasthan Edition"), texts(grid, R.id.textview));

		// Each tap starts the next screen, which nextActivity picks up from the previous
		// activity's started intents.
		tap(grid, R.id.textview, "Morning Edition");
		EpaperActivity cities = AndroidHost.nextActivity(news, EpaperActivity.class);
		GridView cityGrid = laidOut(cities, (GridView) cities.findViewById(R.id.city_grid));
		assertEquals(Arrays.asList("Agra", "Mathura"), texts(cityGrid, R.id.textview));

		tap(cityGrid, R.id.textview, "Agra");
		EpaperDetailActivity detail = AndroidHost.nextActivity(cities, EpaperDetailActivity.class);
		Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		// Both the date spinner in the toolbar and the first page's image (edition 501) must be
		// there before the spinner is read.
		assertTrue(AndroidHost.waitUntil(() -> toolbarSpinner(laidOut(detail, toolbar)) != null
				&& pageUrl(detail, pager, 0).endsWith("/files/epaper/501-1.png"), 20000));
		Spinner dates = toolbarSpinner(toolbar);
		// Two dates are offered, today's first, so the newest edition is listed first.
		assertEquals(2, dates.getCount());
		assertEquals(LocalDate.now().toString(), dates.getItemAtPosition(0));
		TabLayout tabs = (TabLayout) detail.findViewById(R.id.tab_layout);
		// Four pages give four tabs; tab index 2 is labelled PAGE 3, so labels count from 1.
		assertEquals(4, tabs.getTabCount());
		assertEquals("PAGE 3", tabs.getTabAt(2).getText().toString());

		// Choosing the second date swaps the pager to edition 502: page 0 shows 502-1 and page 1
		// shows 502-2.
		dates.setSelection(1);
		assertTrue(AndroidHost.waitUntil(() -> pageUrl(detail, pager, 0).endsWith("/files/epaper/502-1.png"), 20000));
		assertEquals(LocalDate.now().minusDays(1).toString(), dates.getSelectedItem());
		assertTrue(pageUrl(detail, pager, 1).endsWith("/files/epaper/502-2.png"));
	}

	/** A one- or two-finger gesture in steps, from the first positions to the second, as the screen reports it. */
	private static void gesture(View view, float[] fromX, float[] toX, float y) {
		// Timeline: down at start, a second finger at +10 ms, 20 moves every 16 ms (from +26 to
		// +330 ms), second finger up at +400 and last finger up at +410. Step 10 of a move from
		// 260 to 60 puts the finger at 260 + (60 - 260) * 10 / 20 = 160.
		int fingers = fromX.length;
		long start = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(touch(start, start, MotionEvent.ACTION_DOWN, fromX, y, 1));
		if (fingers == 2) {
			// The pointer index 1, shifted into the action's index bits, marks the second finger
			// as the one going down.
			view.dispatchTouchEvent(touch(start, start + 10, MotionEvent.ACTION_POINTER_DOWN
					| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fromX, y, 2));
		}
		// A copy, so that after the loop at holds the last positions, which the up events report.
		float[] at = fromX.clone();
		for (int step = 1; step <= 20; step++) {
			for (int f = 0; f < fingers; f++) {
				at[f] = fromX[f] + (toX[f] - fromX[f]) * step / 20;
			}
			view.dispatchTouchEvent(touch(start, start + 10 + step * 16, MotionEvent.ACTION_MOVE, at, y, fingers));
		}
		if (fingers == 2) {
			view.dispatchTouchEvent(touch(start, start + 400, MotionEvent.ACTION_POINTER_UP
					| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at, y, 2));
		}
		// The final up carries only one pointer, the first finger at its last position.
		view.dispatchTouchEvent(touch(start, start + 410, MotionEvent.ACTION_UP, at, y, 1));
	}

	/**
	 * Pointer ids run from 0 to fingers - 1, all on the same row y. The trailing arguments give
	 * zero meta and button state, a precision of 1, and zero device, edge flags, source and flags.
	 */
	private static MotionEvent touch(long down, long time, int action, float[] x, float y, int fingers) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int f = 0; f < fingers; f++) {
			properties[f] = new MotionEvent.PointerProperties();
			properties[f].id = f;
			properties[f].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[f] = new MotionEvent.PointerCoords();
			coords[f].x = x[f];
			coords[f].y = y;
		}
		return MotionEvent.obtain(down, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The kind of image a page shows: its placeholder until the page image has loaded. */
	private static String pageDrawable(Fragment page) {
		// The test waits for "PicassoDrawable" here, the class the image loader sets once the page
		// image has replaced the placeholder.
		Object drawable = ((TouchImageView) page.getView().findViewById(R.id.imageView1)).getDrawable();
		return drawable == null ? null : drawable.getClass().getSimpleName();
	}

	/**
	 * Reads the x translation from the view's 3x3 image matrix; it falls as the zoomed page is
	 * panned towards its right edge.
	 */
	private static float imageLeft(TouchImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[android.graphics.Matrix.MTRANS_X];
	}

	@Test
	public void aZoomedPagePansUnderTheFingerAndOnlyAtItsEdgeDoesThePagerTurn() {
		// Opens paper 402 in city 201 directly, without going through the reader's grids.
		Intent intent = new Intent(news, EpaperDetailActivity.class).putExtra(AppConstants.EPAPER_ID, 402)
				.putExtra(AppConstants.CITY_ID, 201);
		EpaperDetailActivity detail = Robolectric.buildActivity(EpaperDetailActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		// whileTimeRuns rather than waitUntil, since the loaded image only arrives after the clock
		// has moved on.
		assertTrue("page image", whileTimeRuns(() -> page(detail, pager, 0) != null
				&& "PicassoDrawable".equals(pageDrawable(page(detail, pager, 0)))));
		TouchImageView image = (TouchImageView) page(detail, pager, 0).getView().findViewById(R.id.imageView1);
		// Every gesture runs along this horizontal line through the middle of the image.
		float y = image.getHeight() / 2f;

		// Not zoomed, the page fits the width: nothing to pan.
		assertFalse(image.canScrollHorizontally(1));

		// Two fingers spread: the page zooms, and a drag then pans it instead of turning the page.
		gesture(image, new float[] {260, 460}, new float[] {60, 660}, y);
		assertTrue("zoomed", image.canScrollHorizontally(1));
		float left = imageLeft(image);
		// A 200 px drag to the left on the pager keeps it on page 0; instead, the image's left
		// edge moves by about 200 (within 20).
		gesture(pager, new float[] {500}, new float[] {300}, y);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(left - 200, imageLeft(image), 20);

		// Panned to its right edge, the next drag turns the page.
		gesture(pager, new float[] {650}, new float[] {50}, y);
		assertEquals(0, pager.getCurrentItem());
		assertFalse(image.canScrollHorizontally(1));
		// Once the image is at its edge, a 500 px drag turns the pager to page 1.
		gesture(pager, new float[] {600}, new float[] {100}, y);
		assertEquals(1, pager.getCurrentItem());
	}

	/** Ticks the named cities in the form's city chooser and confirms. */
	private static void chooseCities(AddEditEpaper form, String... names) {
		// A click on the cities field opens a multi-choice alert dialog, taken here as the latest
		// dialog shown.
		form.findViewById(R.id.cities_spinner).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Laid out as on a screen, so the cities it opens with show ticked and a tap unticks them.
		View root = dialog.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 4000);
		// Item labels are collected so each name maps to its position; a name not in the list
		// gives position -1.
		List<String> items = new ArrayList<>();
		for (int i = 0; i < dialog.getListView().getCount(); i++) {
			items.add(dialog.getListView().getItemAtPosition(i).toString());
		}
		for (String name : names) {
			// Each click toggles an item, so a city that was already ticked gets unticked.
			shadowOf(dialog).clickOnItem(items.indexOf(name));
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void fill(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	@Test
	public void aManagerAddsAnEpaperThenEditsEnablesAndDeletesIt() throws Exception {
		ManageEpapersActivity manage = openManagement();
		RecyclerView list = laidOut(manage, (RecyclerView) manage.findViewById(R.id.cardList));
		assertEquals(Arrays.asList("Morning Edition", "Rajasthan Edition", "Weekly Supplement"),
				texts(list, R.id.epaper_name));

		shadowOf(manage).clickMenuItem(R.id.add_epaper);
		// The request code is peeked before nextActivity takes the started intent, so the result
		// can be delivered to manage later.
		int addCode = shadowOf(manage).peekNextStartedActivityForResult().requestCode;
		AddEditEpaper form = AndroidHost.nextActivity(manage, AddEditEpaper.class);
		// An empty form is refused with an error on the name field. With name and pages filled but
		// no city, a toast is shown and the store still holds three papers.
		form.findViewById(R.id.save).performClick();
		assertEquals("Please enter name", ((EditText) form.findViewById(R.id.name_of_paper)).getError().toString());
		fill(form, R.id.name_of_paper, "Evening Edition");
		fill(form, R.id.pages, "6");
		form.findViewById(R.id.save).performClick();
		assertEquals("Please select atleast 1 city.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, StandInServer.store().getJSONArray("epapers").length());

		chooseCities(form, "Agra", "Bharatpur");
		form.findViewById(R.id.save).performClick();
		assertTrue(AndroidHost.waitUntil(form::isFinishing, 20000));
		assertEquals("Epaper added successfully", ShadowToast.getTextOfLatestToast());
		// The new paper is appended at index 3; the ticked Agra and Bharatpur are stored as city
		// ids 101 and 201.
		JSONObject added = StandInServer.store().getJSONArray("epapers").getJSONObject(3);
		// The finally block removes what this test added even when an assertion fails.
		try {
			assertEquals("Evening Edition", added.getString("nameOfEpaper"));
			assertEquals("[101,201]", added.getJSONArray("cities").toString());
			// The form starts again empty for the next paper; going back reloads the list.
			assertEquals(AddEditEpaper.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
			// Even a cancelled result makes the list reload, now with four rows.
			shadowOf(manage).callOnActivityResult(addCode, Activity.RESULT_CANCELED, null);
			assertTrue(AndroidHost.waitUntil(() -> laidOut(manage, list).getChildCount() == 4, 20000));
			View row = rowWithText(list, R.id.epaper_name, "Evening Edition");
			assertEquals("Agra, Bharatpur", ((TextView) row.findViewById(R.id.city)).getText().toString());

			row.findViewById(R.id.edit).performClick();
			int editCode = shadowOf(manage).peekNextStartedActivityForResult().requestCode;
			AddEditEpaper edit = AndroidHost.nextActivity(manage, AddEditEpaper.class);
			assertEquals("Evening Edition", ((EditText) edit.findViewById(R.id.name_of_paper)).getText().toString());
			assertEquals(edit.getString(R.string.update), ((TextView) edit.findViewById(R.id.save)).getText().toString());
			fill(edit, R.id.name_of_paper, "Evening Express");
			// add_new_city opens a field for a typed city name; Kota ends up third in the row's
			// city text.
			edit.findViewById(R.id.add_new_city).performClick();
			fill(edit, R.id.add_city, "Kota");
			edit.findViewById(R.id.save).performClick();
			assertTrue(AndroidHost.waitUntil(edit::isFinishing, 20000));
			assertEquals("Epaper updated successfully", ShadowToast.getTextOfLatestToast());
			shadowOf(manage).callOnActivityResult(editCode, Activity.RESULT_OK, null);
			assertTrue(AndroidHost.waitUntil(() -> texts(laidOut(manage, list), R.id.epaper_name).contains("Evening Express"), 20000));
			assertEquals("Agra, Bharatpur, Kota", ((TextView) rowWithText(list, R.id.epaper_name, "Evening Express")
					.findViewById(R.id.city)).getText().toString());

			// Edited again in the same visit, the paper keeps the city that the last edit added.
			rowWithText(list, R.id.epaper_name, "Evening Express").findViewById(R.id.edit).performClick();
			AddEditEpaper again = AndroidHost.nextActivity(manage, AddEditEpaper.class);
			again.findViewById(R.id.save).performClick();
			assertTrue(AndroidHost.waitUntil(again::isFinishing, 20000));
			// added is read again here, so this check relies on the server updating that stored
			// object in place.
			assertEquals(3, added.getJSONArray("cities").length());
			shadowOf(manage).callOnActivityResult(editCode, Activity.RESULT_OK, null);
			// The reload's progress dialog must close before the next edit is opened from the
			// list.
			assertTrue(AndroidHost.waitUntil(() -> !manage.mProgressDialog.isShowing(), 20000));

			// With every city unticked and a new one typed, the paper keeps only the new city.
			rowWithText(list, R.id.epaper_name, "Evening Express").findViewById(R.id.edit).performClick();
			AddEditEpaper untick = AndroidHost.nextActivity(manage, AddEditEpaper.class);
			// All three cities were ticked when the form opened, so clicking them unticks them,
			// leaving only the typed Alwar.
			chooseCities(untick, "Agra", "Bharatpur", "Kota");
			untick.findViewById(R.id.add_new_city).performClick();
			fill(untick, R.id.add_city, "Alwar");
			untick.findViewById(R.id.save).performClick();
			assertTrue(AndroidHost.waitUntil(untick::isFinishing, 20000));
			assertEquals(1, added.getJSONArray("cities").length());
			shadowOf(manage).callOnActivityResult(editCode, Activity.RESULT_OK, null);
			assertTrue(AndroidHost.waitUntil(() -> "Alwar".equals(((TextView) rowWithText(laidOut(manage, list),
					R.id.epaper_name, "Evening Express").findViewById(R.id.city)).getText().toString()), 20000));

			// The switch turns the paper off: a "Disabled" toast appears, the store's isEnable
			// becomes 0 and the row's switch is unchecked after the list redraws.
			rowWithText(list, R.id.epaper_name, "Evening Express").findViewById(R.id.enable).performClick();
			assertTrue(AndroidHost.waitUntil(() -> "Disabled".equals(ShadowToast.getTextOfLatestToast()), 20000));
			assertEquals(0, added.getInt("isEnable"));
			assertFalse(((SwitchCompat) rowWithText(laidOut(manage, list), R.id.epaper_name, "Evening Express")
					.findViewById(R.id.enable)).isChecked());

			// Deleting brings both the list and the store back to three papers.
			rowWithText(list, R.id.epaper_name, "Evening Express").findViewById(R.id.delete_button).performClick();
			assertTrue(AndroidHost.waitUntil(() -> laidOut(manage, list).getChildCount() == 3, 20000));
			assertEquals(3, StandInServer.store().getJSONArray("epapers").length());
		} finally {
			// The paper is removed only if the delete above did not already remove it. Then cities
			// typed during the test are stripped from the end of the configuration's city list
			// until a different city is last.
			if (find("epapers", "epaperId", added.getInt("epaperId")) != null) {
				StandInServer.store().getJSONArray("epapers").remove(3);
			}
			JSONArray cities = StandInServer.store().getJSONObject("configuration").getJSONArray("cities");
			while (Arrays.asList("Kota", "Alwar").contains(cities.getJSONObject(cities.length() - 1).getString("cityName"))) {
				cities.remove(cities.length() - 1);
			}
		}
	}

	/** From the management list, the editions screen of one paper, once its editions are listed. */
	private static EpaperAdminActivity openEditions(ManageEpapersActivity manage, String paper, int editions) {
		// Tapping a paper's row opens its editions. The expected count depends on the caller,
		// since one test seeds an extra edition first.
		RecyclerView papers = laidOut(manage, (RecyclerView) manage.findViewById(R.id.cardList));
		rowWithText(papers, R.id.epaper_name, paper).performClick();
		EpaperAdminActivity admin = AndroidHost.nextActivity(manage, EpaperAdminActivity.class);
		RecyclerView list = (RecyclerView) admin.findViewById(R.id.recycler_view);
		assertTrue(AndroidHost.waitUntil(() -> list.getAdapter() != null
				&& laidOut(admin, list).getAdapter().getItemCount() == editions, 20000));
		return admin;
	}

	/** The front page readers see for the paper, as the reader's grid loads it. */
	private static String readersFrontPage(int epaperId) throws Exception {
		// Sends the same status-1 request the reader's grid sends and reads the front page from
		// the response's map, keyed by paper id.
		EpaperRequest request = new EpaperRequest();
		request.setStatus(1);
		EpaperResponse response = (EpaperResponse) NetworkPipelineTest.send(request).response;
		return response.getEpaperHashMap().get(epaperId).getFrontPage();
	}

	@Test
	public void eachEditionIsItsOwnRowThatPublishesForReadersAndDeletes() throws Exception {
		// Seeds an unpublished edition two days ahead for paper 402 in city 202, with one page
		// whose path is built from the new id; being the newest date, it becomes the first row.
		int uploadId = StandInServer.nextId();
		String date = LocalDate.now().plusDays(2).toString();
		StandInServer.store().getJSONArray("editions").put(new JSONObject().put("uploadId", uploadId)
				.put("epaperId", 402).put("cityId", 202).put("editionDate", date).put("isPublished", 0)
				.put("lastModifiedDate", LocalDate.now().toString()).put("pages", new JSONArray().put(new JSONObject()
						.put("attachmentId", uploadId).put("pageId", 1).put("path", "files/epaper/" + uploadId + "-1.png"))));
		try {
			// Four editions: the three seeded ones plus the one added above.
			EpaperAdminActivity admin = openEditions(openManagement(), "Rajasthan Edition", 4);
			Spinner filter = (Spinner) admin.findViewById(R.id.bhawanfilter);
			// The filter spinner opens preset to the paper whose row was tapped.
			assertEquals("Rajasthan Edition", filter.getSelectedItem());
			RecyclerView list = (RecyclerView) admin.findViewById(R.id.recycler_view);
			assertEquals(Arrays.asList(date, LocalDate.now().plusDays(1).toString(), LocalDate.now().toString(),
					LocalDate.now().minusDays(1).toString()), texts(list, R.id.edition_date));
			assertEquals(Arrays.asList("Jaipur", "Jaipur", "Jaipur", "Bharatpur"), texts(list, R.id.city));
			// While the new edition is unpublished, readers still get edition 504's front page.
			// Publishing switches them to the new page, and unpublishing switches them back.
			assertTrue(readersFrontPage(402).endsWith("/files/epaper/504-1.png"));

			SwitchCompat publish = (SwitchCompat) rowWithText(list, R.id.edition_date, date).findViewById(R.id.enable);
			assertFalse(publish.isChecked());
			publish.performClick();
			assertTrue(AndroidHost.waitUntil(() -> "published".equals(ShadowToast.getTextOfLatestToast()), 20000));
			assertEquals(1, find("editions", "uploadId", uploadId).getInt("isPublished"));
			assertTrue(readersFrontPage(402).endsWith("/files/epaper/" + uploadId + "-1.png"));

			((SwitchCompat) rowWithText(laidOut(admin, list), R.id.edition_date, date).findViewById(R.id.enable)).performClick();
			assertTrue(AndroidHost.waitUntil(() -> "Unpublished".equals(ShadowToast.getTextOfLatestToast()), 20000));
			assertEquals(0, find("editions", "uploadId", uploadId).getInt("isPublished"));
			assertTrue(readersFrontPage(402).endsWith("/files/epaper/504-1.png"));

			// Deleting leaves three rows, shows the toast and removes the edition from the store.
			rowWithText(laidOut(admin, list), R.id.edition_date, date).findViewById(R.id.delete_button).performClick();
			assertTrue(AndroidHost.waitUntil(() -> laidOut(admin, list).getChildCount() == 3, 20000));
			assertEquals("Epaper Edition Deleted Successfully", ShadowToast.getTextOfLatestToast());
			assertFalse(texts(list, R.id.edition_date).contains(date));
			assertNull(find("editions", "uploadId", uploadId));
		} finally {
			// The seeded edition was appended last, so if it is still present it is the last
			// element.
			JSONArray editions = StandInServer.store().getJSONArray("editions");
			if (find("editions", "uploadId", uploadId) != null) {
				editions.remove(editions.length() - 1);
			}
		}
	}

	/** A picture on the device, as the gallery or the camera hands it over. */
	private static Intent picture(Activity activity, String name) throws Exception {
		// Writes a 300x400 PNG into the cache directory and hands back an intent whose data is
		// that file's Uri, the shape of a gallery or camera result.
		File file = new File(activity.getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new Intent().setData(Uri.fromFile(file));
	}

	@Test
	public void anEditionsPagesArePickedFromTheGalleryAndTheCameraAndUploaded() throws Exception {
		// Three editions here, since this test seeds none.
		EpaperAdminActivity admin = openEditions(openManagement(), "Rajasthan Edition", 3);
		RecyclerView editions = (RecyclerView) admin.findViewById(R.id.recycler_view);
		String date = LocalDate.now().minusDays(1).toString();
		// Editing yesterday's edition opens the form preset with its paper, its city (Bharatpur)
		// and its date.
		rowWithText(editions, R.id.edition_date, date).findViewById(R.id.edit).performClick();
		AddEditEpaperEdition form = AndroidHost.nextActivity(admin, AddEditEpaperEdition.class);
		Spinner paper = laidOut(form, (Spinner) form.findViewById(R.id.name_of_paper));
		Spinner city = (Spinner) form.findViewById(R.id.city);
		// The city spinner is filled after the form opens, so the test waits until it has a
		// selection.
		assertTrue(AndroidHost.waitUntil(() -> laidOut(form, city).getSelectedItem() != null, 20000));
		assertEquals("Rajasthan Edition", ((EpaperBean) paper.getSelectedItem()).getNameOfEpaper());
		assertEquals("Bharatpur", ((EPaperCityBean) city.getSelectedItem()).getCityName());
		assertEquals(date, ((EditText) form.findViewById(R.id.start)).getText().toString());

		form.findViewById(R.id.gallery).performClick();
		int galleryCode = shadowOf(form).getNextStartedActivityForResult().requestCode;
		// A cancelled pick only shows the cancelled toast and adds no page.
		shadowOf(form).callOnActivityResult(galleryCode, Activity.RESULT_CANCELED, null);
		assertEquals(form.getString(R.string.cancelled), ShadowToast.getTextOfLatestToast());
		shadowOf(form).callOnActivityResult(galleryCode, Activity.RESULT_OK, picture(form, "page1.png"));
		GridView pages = (GridView) form.findViewById(R.id.show_upload);
		// A page counts as uploaded once its attachment has a uuid, which arrives asynchronously.
		assertTrue(AndroidHost.waitUntil(() -> ((NewsAttachmentDO) pages.getAdapter().getItem(0)).getUuid() != null, 20000));
		String first = ((NewsAttachmentDO) pages.getAdapter().getItem(0)).getUuid();

		form.findViewById(R.id.camera).performClick();
		int cameraCode = shadowOf(form).getNextStartedActivityForResult().requestCode;
		shadowOf(form).callOnActivityResult(cameraCode, Activity.RESULT_OK, picture(form, "page2.png"));
		assertTrue(AndroidHost.waitUntil(() -> pages.getAdapter().getCount() == 2
				&& ((NewsAttachmentDO) pages.getAdapter().getItem(1)).getUuid() != null, 20000));
		// The camera page is a separate upload with its own uuid.
		assertNotEquals(first, ((NewsAttachmentDO) pages.getAdapter().getItem(1)).getUuid());
	}
}
