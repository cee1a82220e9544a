/*
 * Drives the app's admin screens through Robolectric against the backend that AndroidHost starts,
 * and checks each screen against that backend's JSON store. Each test starts on the news screen,
 * logged in as admin, and opens one screen from that screen's options menu through openFromMenu.
 * Lists are laid out with laidOut before their rows are read, and the row texts are compared with
 * the store; staff derives the expected reporter names from the store's users. Lists filled by
 * requests are polled with AndroidHost.waitUntil, which runs the started services and the main
 * looper between checks.
 */
package com.lannobex.newsfeeds;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.ui.AccountSettings;
import com.lannobex.newsfeeds.ui.AddOrEditCategory;
import com.lannobex.newsfeeds.ui.AddOrUpdateReporter;
import com.lannobex.newsfeeds.ui.ChangeReporterPassword;
import com.lannobex.newsfeeds.ui.ManageCategory;
import com.lannobex.newsfeeds.ui.ManageReporters;
import com.lannobex.newsfeeds.ui.Manage_Ads;
import com.lannobex.newsfeeds.ui.NewsListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.TreeSet;

import standin.host.AndroidHost;
import standin.host.AppHost;
import standin.host.HostRunner;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AndroidHost.texts;

/** The admin screens opened from the news screen's menu, logged in as the admin. */
@RunWith(HostRunner.class)
public class AdminScreensTest {

	private NewsListActivity news;

	/** From the start (SplashActivity) to the news screen, then logged in as admin through its login item. */
	@Before
	public void startAndLogInAsAdmin() {
		// Must come first: it starts the backend that the splash screen calls, and it sets the
		// device clock to the real date.
		AndroidHost.setUp();
		// Fails with an AssertionError if start-up opened any screen other than the news screen,
		// for example the login screen.
		news = AndroidHost.nextActivity(AppHost.startUp(), NewsListActivity.class);
		// Returns only once the login screen is finishing, and it consumes the intent that the
		// login screen started, so later intents are the ones that menu clicks start.
		AppHost.logIn(news, "admin", "admin123");
	}

	/**
	 * Throws AssertionError when the click starts no screen or a class other than screen; the
	 * returned activity is built through setup, so its views already exist.
	 */
	private <T extends Activity> T openFromMenu(int itemId, Class<T> screen) {
		shadowOf(news).clickMenuItem(itemId);
		return AndroidHost.nextActivity(news, screen);
	}

	/** The list after a layout pass, as shown on a phone-sized screen. */
	private static RecyclerView laidOut(Activity activity, RecyclerView list) {
		// Without a layout pass a RecyclerView creates no child views, and texts reads only
		// children; the 4000-pixel height keeps every row of these short lists on screen.
		AndroidHost.layout(activity, 1080, 4000);
		return list;
	}

	/** The user names of the store's staff (roles 1 to 4), current or deleted. */
	private static TreeSet<String> staff(String deleted) throws Exception {
		// Reads the store directly, because HostRunner leaves org.json and the server package to
		// the JVM's loader, so the expected names follow whatever the store holds.
		JSONArray users = StandInServer.store().getJSONArray("users");
		TreeSet<String> names = new TreeSet<>();
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			// The deleted flag is matched as a string, so staff("N") gives the current staff and
			// staff("Y") the deleted staff; a user with roleId 5 is never included.
			if (user.getInt("roleId") <= 4 && deleted.equals(user.getString("isDeleted"))) {
				names.add(user.getString("userName"));
			}
		}
		// The sorted set drops duplicate names and makes the comparison ignore row order.
		return names;
	}

	@Test
	public void manageCategoriesListsTheCategoriesAndItsAddActionOpensTheForm() throws Exception {
		ManageCategory manage = openFromMenu(R.id.category, ManageCategory.class);
		RecyclerView list = laidOut(manage, (RecyclerView) manage.findViewById(R.id.cardList));

		JSONArray categories = StandInServer.store().getJSONArray("categories");
		// Expects exactly one row per store category, with no header or extra rows.
		assertEquals(categories.length(), list.getAdapter().getItemCount());
		assertEquals("Top Stories", texts(list, R.id.category_name).get(0));

		shadowOf(manage).clickMenuItem(R.id.add_category);
		AddOrEditCategory form = AndroidHost.nextActivity(manage, AddOrEditCategory.class);
		assertEquals("", ((EditText) form.findViewById(R.id.category_name)).getText().toString());
		form.findViewById(R.id.cancel).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void manageReportersShowsTheActiveAndTheDeletedReportersOfTheStore() throws Exception {
		ManageReporters manage = openFromMenu(R.id.reporter, ManageReporters.class);
		RecyclerView active = (RecyclerView) manage.findViewById(R.id.active_reporters_list);
		// The fragment's list carries the fragment's id.
		RecyclerView deleted = (RecyclerView) manage.findViewById(R.id.deleted_reporters);
		// Both lists are filled from backend replies, so the test polls for up to 20 seconds until
		// each holds at least two rows.
		assertTrue(AndroidHost.waitUntil(() -> active.getAdapter().getItemCount() >= 2
				&& deleted.getAdapter().getItemCount() >= 2, 20000));

		assertEquals(staff("N"), new TreeSet<>(texts(laidOut(manage, active), R.id.username)));
		assertTrue(texts(active, R.id.full_name).contains("Asha Verma"));
		// The deleted list's layout stays hidden until its tab is chosen.
		assertEquals(View.GONE, manage.findViewById(R.id.deleted_reporters_layout).getVisibility());

		TabLayout tabs = (TabLayout) manage.findViewById(R.id.reporter_tabs);
		// Selecting the tab at index 1 is expected to hide the active list and show the deleted
		// one.
		tabs.getTabAt(1).select();
		assertEquals(View.GONE, active.getVisibility());
		assertEquals(staff("Y"), new TreeSet<>(texts(laidOut(manage, deleted), R.id.username)));

		// A deleted reporter's dialog offers only restore; back closes it.
		deleted.getChildAt(0).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.restore).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.edit).getVisibility());
		// Only an ACTION_DOWN event is sent, and the assertion requires that event alone to
		// dismiss the dialog.
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(detail.isShowing());

		// The screen closed while a dialog shows: the next screen's cards still open theirs.
		deleted.getChildAt(0).performClick();
		// The screen is finished while the second dialog is still open; the reopened screen must
		// still show a dialog for its own card.
		manage.finish();
		ManageReporters again = openFromMenu(R.id.reporter, ManageReporters.class);
		RecyclerView list = (RecyclerView) again.findViewById(R.id.active_reporters_list);
		assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getItemCount() >= 2, 20000));
		// The last dialog is kept so that the check after the click proves a new dialog was
		// created, rather than finding the one left from the finished screen.
		Dialog before = ShadowDialog.getLatestDialog();
		laidOut(again, list).getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aReportersCardOpensItsFormWhoseChangePasswordOpensThePasswordScreen() {
		ManageReporters manage = openFromMenu(R.id.reporter, ManageReporters.class);
		RecyclerView active = (RecyclerView) manage.findViewById(R.id.active_reporters_list);
		assertTrue(AndroidHost.waitUntil(() -> active.getAdapter().getItemCount() >= 2, 20000));
		// getChildAt(1) picks the second row, which the wait for two items makes sure exists.
		View card = laidOut(manage, active).getChildAt(1);
		String userName = ((TextView) card.findViewById(R.id.username)).getText().toString();

		card.performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		detail.findViewById(R.id.edit).performClick();
		// Edit closes the dialog before the form opens.
		assertFalse(detail.isShowing());
		AddOrUpdateReporter form = AndroidHost.nextActivity(manage, AddOrUpdateReporter.class);
		assertEquals(userName, ((EditText) form.findViewById(R.id.username)).getText().toString());
		assertEquals(manage.getString(R.string.update_Reporter), form.getSupportActionBar().getTitle());

		shadowOf(form).clickMenuItem(R.id.change_password);
		ChangeReporterPassword password = AndroidHost.nextActivity(form, ChangeReporterPassword.class);
		assertEquals(View.VISIBLE, password.findViewById(R.id.new_password).getVisibility());

		// nextActivity reads manage's queue, which no longer holds the edit form's intent, so this
		// call gets the new add form.
		shadowOf(manage).clickMenuItem(R.id.add_reporter);
		AddOrUpdateReporter empty = AndroidHost.nextActivity(manage, AddOrUpdateReporter.class);
		assertEquals("", ((EditText) empty.findViewById(R.id.username)).getText().toString());
		assertEquals(manage.getString(R.string.add_reporter), empty.getSupportActionBar().getTitle());
	}

	@Test
	public void myAccountShowsTheConfiguredTimesWithoutThePasswordFields() throws Exception {
		AccountSettings account = openFromMenu(R.id.my_account, AccountSettings.class);
		JSONObject configuration = StandInServer.store().getJSONObject("configuration").getJSONObject("apiSetting");
		// The long is turned into text with "" +, so, for example, a stored 30 must show as
		// exactly "30".
		assertEquals("" + configuration.getLong("notificationTime"),
				((EditText) account.findViewById(R.id.notification)).getText().toString());
		assertEquals("" + configuration.getLong("advertiseTimePeriod"),
				((EditText) account.findViewById(R.id.advertise)).getText().toString());
		assertEquals(View.GONE, account.findViewById(R.id.new_password).getVisibility());
		assertEquals(View.GONE, account.findViewById(R.id.confirm_password).getVisibility());
	}

	@Test
	public void manageAdsShowsACardForEachAdOfTheCategories() {
		Manage_Ads ads = openFromMenu(R.id.ad, Manage_Ads.class);
		RecyclerView list = laidOut(ads, (RecyclerView) ads.findViewById(R.id.cardList));
		// Rows follow the store's ads in order, across categories.
		assertEquals(Arrays.asList("City Sweets", "Taj Travels", "Yamuna Motors"), texts(list, R.id.name));
		assertEquals(Arrays.asList("Top Stories", "Top Stories", "City"), texts(list, R.id.ad_category));
		assertTrue(texts(list, R.id.url).get(2).endsWith("/ads/yamuna-motors.png"));
		// Taj Travels is the pop-up (type 2) ad; the others show at the bottom.
		assertTrue(list.getChildAt(1).findViewById(R.id.force_ad).isShown());
		// isShown also requires every ancestor to be visible, so this checks what the laid-out
		// card actually displays.
		assertFalse(list.getChildAt(1).findViewById(R.id.bottom_ad).isShown());
		assertTrue(list.getChildAt(0).findViewById(R.id.bottom_ad).isShown());
		assertFalse(list.getChildAt(0).findViewById(R.id.force_ad).isShown());
	}
}
