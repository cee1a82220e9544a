package com.lannobex.newsfeeds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.lannobex.newsfeeds.ui.LoginActivity;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.SplashActivity;
import com.lannobex.newsfeeds.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** E-papers: the readers' grid, city and edition, and their management from the news screen's menu. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EpaperTest {

	private NewsListActivity news;

	/** From the start (SplashActivity) to the news screen. */
	@Before
	public void start() {
		AndroidHost.setUp();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000));
		news = AndroidHost.nextActivity(splash, NewsListActivity.class);
	}

	private void logInAsAdmin() {
		shadowOf(news).clickMenuItem(R.id.logout);
		LoginActivity login = AndroidHost.nextActivity(news, LoginActivity.class);
		((EditText) login.findViewById(R.id.user_name)).setText("admin");
		((EditText) login.findViewById(R.id.login_password)).setText("admin123");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AndroidHost.waitUntil(login::isFinishing, 20000));
	}

	/** Lays the screen out at the phone's size, as drawing it would. */
	private static <T extends View> T laidOut(Activity activity, T view) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		return view;
	}

	private static List<String> texts(ViewGroup list, int id) {
		List<String> found = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			found.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return found;
	}

	private static View rowWithText(ViewGroup list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list, id));
	}

	private static void tap(AdapterView<?> list, int id, String text) {
		View row = rowWithText(list, id, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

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
		return page == null ? "" : page.getArguments().getString(AppConstants.BASE_URL_FOR_IMAGE);
	}

	/** Taps a top-level category in the news screen's drawer. */
	private void openCategory(String name) {
		ExpandableListView drawer = AppHost.findDrawerList(news.findViewById(R.id.mainlayout));
		for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
			if (((CategoryDO) drawer.getExpandableListAdapter().getGroup(i)).getCategoryName().equals(name)) {
				drawer.performItemClick(null,
						drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), 0);
				return;
			}
		}
		throw new AssertionError("no category " + name);
	}

	private static JSONObject find(String list, String key, int id) throws Exception {
		JSONArray items = StandInServer.store().getJSONArray(list);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getInt(key) == id) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private ManageEpapersActivity openManagement() {
		logInAsAdmin();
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
		assertTrue(AndroidHost.waitUntil(() -> grid.isShown() && grid.getAdapter() != null
				&& laidOut(news, grid).getChildCount() == 2, 20000));
		// Paper 403 is disabled: only the two enabled papers are on the grid.
		assertEquals(Arrays.asList("Morning Edition", "Rajasthan Edition"), texts(grid, R.id.textview));

		tap(grid, R.id.textview, "Morning Edition");
		EpaperActivity cities = AndroidHost.nextActivity(news, EpaperActivity.class);
		GridView cityGrid = laidOut(cities, (GridView) cities.findViewById(R.id.city_grid));
		assertEquals(Arrays.asList("Agra", "Mathura"), texts(cityGrid, R.id.textview));

		tap(cityGrid, R.id.textview, "Agra");
		EpaperDetailActivity detail = AndroidHost.nextActivity(cities, EpaperDetailActivity.class);
		Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		assertTrue(AndroidHost.waitUntil(() -> toolbarSpinner(laidOut(detail, toolbar)) != null
				&& pageUrl(detail, pager, 0).endsWith("/files/epaper/501-1.png"), 20000));
		Spinner dates = toolbarSpinner(toolbar);
		assertEquals(2, dates.getCount());
		assertEquals(LocalDate.now().toString(), dates.getItemAtPosition(0));
		TabLayout tabs = (TabLayout) detail.findViewById(R.id.tab_layout);
		assertEquals(4, tabs.getTabCount());
		assertEquals("PAGE 3", tabs.getTabAt(2).getText().toString());

		dates.setSelection(1);
		assertTrue(AndroidHost.waitUntil(() -> pageUrl(detail, pager, 0).endsWith("/files/epaper/502-1.png"), 20000));
		assertEquals(LocalDate.now().minusDays(1).toString(), dates.getSelectedItem());
		tabs.getTabAt(3).select();
		assertTrue(AndroidHost.waitUntil(() -> pageUrl(detail, pager, 3).endsWith("/files/epaper/502-4.png"), 20000));
	}
}
