/*
 * Exercises the news app under Robolectric through HostRunner and AndroidHost, against a server
 * whose live JSON store, reached through StandInServer, serves the categories, stories, ads and
 * store versions. Each test opens a screen or service, taps drawer rows, lists, ads, menus or
 * notifications, and polls with AndroidHost.waitUntil, since replies come asynchronously. Stories
 * a test adds go through addStory and are listed in an ids list that a finally block hands to
 * removeStories, so later tests see the seeded store again. The pick, fragment and drawer helpers
 * find the drawer and the NewsListFragment in R.id.container that each tap replaces. setUp runs
 * AndroidHost.setUp before every test.
 */
package com.lannobex.newsfeeds;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.ExpandableListAdapter;
import android.widget.HeaderViewListAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannobex.newsfeeds.adapter.NewsDetailListAdapter;
import com.lannobex.newsfeeds.adapter.NewsListAdapter;
import com.lannobex.newsfeeds.epaper.TouchImageView;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.ConfigurationDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.service.NotificationService;
import com.lannobex.newsfeeds.service.VersionUpdateService;
import com.lannobex.newsfeeds.ui.AdvertisingWindow;
import com.lannobex.newsfeeds.ui.DummyActivity;
import com.lannobex.newsfeeds.ui.MyViewPager;
import com.lannobex.newsfeeds.ui.NewsDetailActivity;
import com.lannobex.newsfeeds.ui.NewsFeedSettings;
import com.lannobex.newsfeeds.ui.NotificationScreen;
import com.lannobex.newsfeeds.ui.WebviewFragment;
import com.lannobex.newsfeeds.ui.components.CustomAdvertisementView;
import com.lannobex.newsfeeds.util.AppConstants;

import name.cpr.VideoEnabledWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.server.StandInServer;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.NewsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import standin.host.AndroidHost;
import standin.host.AppHost;
import standin.host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AndroidHost.layout;
import static standin.host.AndroidHost.nextFrame;
import static standin.host.AppHost.headlines;
import static standin.host.AppHost.openNews;

/** Reading news on the news screen: categories, paging and refresh, details, ads, settings, notifications, updates. */
@RunWith(HostRunner.class)
public class ReadingNewsTest {

	@Before
	public void setUp() {
		// JUnit runs this @Before method ahead of each @Test, so every test begins after
		// AndroidHost.setUp.
		AndroidHost.setUp();
	}

	@Test
	public void drawerCategoriesOpenTheirNews() {
		// openNews gives the news screen once its first category's headlines are in, newest first.
		NewsListActivity news = openNews();
		assertEquals(Arrays.asList("New water pipeline to reach 40 wards by August",
				"Heatwave: schools to close at noon till June 20", "Metro trial run completed on priority corridor"),
				headlines(news));
		ExpandableListView drawer = drawer(news);
		// Group 1 of the drawer is City, and it has two sub-categories.
		assertEquals("City", ((CategoryDO) drawer.getExpandableListAdapter().getGroup(1)).getCategoryName());
		assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(1));

		// A sub-category with headlines only: City › Mathura.
		drawer.expandGroup(1);
		// expandGroup puts City's children into the flat list, so the packed position for child 1
		// of group 1 (Mathura) maps to a visible row.
		pick(news, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)));
		assertEquals(Arrays.asList("Parikrama route gets new lights and benches"), headlines(news));
		// A headline-only category shows the PullToRefreshListView (newsDetailList) rather than
		// the card list.
		assertTrue(fragment(news).getView().findViewById(R.id.newsDetailList).isShown());

		// A parent: Sports, two stories in the headline list.
		pick(news, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)));
		assertEquals(Arrays.asList("City club wins district cricket final",
				"Wrestling trials for state team on Sunday"), headlines(news));

		// A category without stories says so.
		int archive = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5));
		// The tap is made by hand rather than with pick, because pick waits for non-empty
		// headlines and a category without stories never gives any.
		drawer.performItemClick(null, archive, drawer.getItemIdAtPosition(archive));
		nextFrame();
		// getView is checked for null first, since the fragment is replaced after the tap and may
		// not have a view yet.
		assertTrue(AndroidHost.waitUntil(() -> fragment(news).getView() != null
				&& fragment(news).getView().findViewById(R.id.no_data_message).getVisibility() == View.VISIBLE, 20000));
	}


	@Test
	public void endOfListLoadsOlderNewsAndPullLoadsNewer() throws Exception {
		// Ids of every story added here, so the finally block can remove them even if an assertion
		// fails.
		List<Long> added = new ArrayList<>();
		try {
			NewsListActivity news = openNews();
			// 31 archive stories plus Sports' two seeded ones make 33, of which the first page
			// shows 30.
			ListView list = sports(news, 31, 9300, added);

			// Scrolling to the last row asks for the stories older than it.
			list.setSelection(list.getAdapter().getCount() - 2);
			// Laying out after setSelection lets the list see that its end is reached, which
			// starts the request for older stories.
			layout(news);
			// The adapter counts two rows that are not stories, so count minus 2 gives the
			// stories: 30 on the first page plus the 3 older ones gives 33.
			assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() - 2 == 33, 20000));
			// Position 0 is a header row, so stories sit at 1 to 33, newest first; 33 is the
			// oldest, archive 30, since i = 30 gets the smallest dateTime.
			assertEquals("Sports archive 30", ((NewsDetailDO) list.getAdapter().getItem(33)).getHeadLine());

			// Pulling down asks for the stories newer than the first and stops the spinner.
			added.add(addStory(9340, 3, 1718100000000L, "Relay team sets a state record", null));
			// A minute newer than the relay story, so after the pull it must come first at
			// position 1, with the relay story at 2.
			added.add(addStory(9341, 3, 1718100060000L, "Hockey camp opens at the stadium", null));
			PullToRefreshListView pull = (PullToRefreshListView) fragment(news).getView().findViewById(R.id.newsDetailList);
			// The pull list's first child is the SwipeRefreshLayout whose spinner the refresh must
			// stop.
			SwipeRefreshLayout spinner = (SwipeRefreshLayout) pull.getChildAt(0);
			// Setting the spinner on first puts it in the state a user's pull leaves before
			// onRefresh is called.
			spinner.setRefreshing(true);
			fragment(news).onRefresh(pull);
			// 33 stories plus the two new ones gives 35.
			assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() - 2 == 35, 20000));
			assertEquals("Hockey camp opens at the stadium", ((NewsDetailDO) list.getAdapter().getItem(1)).getHeadLine());
			assertEquals("Relay team sets a state record", ((NewsDetailDO) list.getAdapter().getItem(2)).getHeadLine());
			assertFalse(spinner.isRefreshing());

			// A refresh that fails (no backend) stops the spinner too, so the list can be pulled again.
			AndroidHost.startBackend().stop();
			try {
				spinner.setRefreshing(true);
				fragment(news).onRefresh(pull);
				assertTrue(AndroidHost.waitUntil(() -> !spinner.isRefreshing(), 20000));
				// A failed refresh leaves the 35 stories already shown in place.
				assertEquals(35, list.getAdapter().getCount() - 2);
			} finally {
				AndroidHost.startBackend();
			}

			// Offline, a pull stops its spinner at once, in the headline list and in a card list.
			NetworkInfo online = network(null);
			spinner.setRefreshing(true);
			fragment(news).onRefresh(pull);
			// Checked at once with no wait: offline, the spinner must be stopped before onRefresh
			// returns.
			assertFalse(spinner.isRefreshing());
			network(online);

			// In a card list (Top Stories) too, the newer stories come first.
			added.add(addStory(9342, 1, 1718100120000L, "Taj museum opens a new gallery", null));
			pick(news, drawer(news).getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)));
			SwipeRefreshLayout cards = fragment(news).getView().findViewById(R.id.swipeRefresh);
			network(null);
			cards.setRefreshing(true);
			// The card list's refresh takes no argument, unlike the headline list's
			// onRefresh(pull).
			fragment(news).onRefresh();
			assertFalse(cards.isRefreshing());
			network(online);
			// Its dateTime is a minute after the museum story, so it must head the cards, with the
			// museum story second.
			added.add(addStory(9343, 1, 1718100180000L, "Old city gets night buses", null));
			cards.setRefreshing(true);
			fragment(news).onRefresh();
			assertTrue(AndroidHost.waitUntil(() -> !cards.isRefreshing(), 20000));
			assertEquals(Arrays.asList("Old city gets night buses", "Taj museum opens a new gallery"),
					headlines(news).subList(0, 2));
		} finally {
			// Runs even when an assertion above fails, so the added stories never leak into other
			// tests.
			removeStories(added);
		}
	}

	@Test
	public void aFullPageWithNothingOlderKeepsItsRowsWithoutTheNoNewsMessage() throws Exception {
		List<Long> added = new ArrayList<>();
		try {
			NewsListActivity news = openNews();
			// 28 archive stories plus the two seeded ones fill exactly one page of 30, and nothing
			// older exists.
			ListView list = sports(news, 28, 9350, added);
			list.setSelection(list.getAdapter().getCount() - 2);
			layout(news);
			// The progress dialog is up right after layout, so the request for older stories has
			// started.
			assertTrue(news.mProgressDialog.isShowing());
			assertTrue(AndroidHost.waitUntil(() -> !news.mProgressDialog.isShowing(), 20000));
			// With no older stories the count stays at 30, and the no-news message must stay
			// hidden over the rows already shown.
			assertEquals(30, list.getAdapter().getCount() - 2);
			assertEquals(View.GONE, fragment(news).getView().findViewById(R.id.no_data_message).getVisibility());
		} finally {
			removeStories(added);
		}
	}

	@Test
	public void aHeadlineOpensItsStoryAmongTheList() throws Exception {
		// A single Top section whose one attachment has type 1, the type these tests give to
		// videos.
		JSONArray video = topSection(9401, "<p>Highlights</p>", attachment("videos/final-highlights.html", 1));
		List<Long> added = new ArrayList<>();
		try {
			// The body holds a '#' and a '%', which would be cut or mangled if it were treated as
			// URL text.
			String body = "<p style=\"color:#c00\">Won by 6 wickets with 100% of overs bowled</p>";
			added.add(addStory(9400, 3, 1718100000000L, "Final highlights on video", video, body));
			NewsListActivity news = openNews();
			// The new story is newer than Sports' seeded ones, so rows run: header, the video
			// story, then the cricket final.
			pick(news, drawer(news).getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)));
			ListView list = ((PullToRefreshListView) fragment(news).getView().findViewById(R.id.newsDetailList))
					.getRefreshableView();
			// Position 2 is the second story, the cricket final, as position 0 is the header.
			list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
			// The detail screen is built from the intent the list started, so it gets the same
			// extras.
			ActivityController<NewsDetailActivity> screen = Robolectric.buildActivity(NewsDetailActivity.class,
					shadowOf(news).getNextStartedActivity()).setup();
			NewsDetailActivity detail = screen.get();
			MyViewPager pager = detail.findViewById(R.id.news_pager);
			assertEquals("City club wins district cricket final", pageText(detail, pager, R.id.txt_hedingtext));

			// Share sends the story's link.
			page(detail, pager).findViewById(R.id.imgview_share).performClick();
			// A share chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT extra.
			Intent chooser = shadowOf(detail).getNextStartedActivity();
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			// The link holds the story's url path.
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/news/city-club-wins"));

			// Its section picture, once loaded, opens full screen and closes with its button.
			ImageView picture = page(detail, pager).findViewById(R.id.news_image);
			assertTrue(AndroidHost.waitUntil(() -> {
				layout(detail);
				return picture.getDrawable() != null && !page(detail, pager).findViewById(R.id.progress).isShown();
			}, 20000));
			// The tap must show the full-screen container holding a zoomable TouchImageView.
			picture.performClick();
			View fullScreen = detail.findViewById(R.id.full_screen_container);
			assertTrue(fullScreen.isShown());
			assertTrue(detail.findViewById(R.id.imgDisplay) instanceof TouchImageView);
			detail.findViewById(R.id.btnClose).performClick();
			assertFalse(fullScreen.isShown());

			// Swiping back to the newest story plays its video inline.
			pager.setCurrentItem(0, false);
			// Page 0 of the pager is the newest story, the one with the video section.
			assertEquals("Final highlights on video", pageText(detail, pager, R.id.txt_hedingtext));
			VideoEnabledWebView player = page(detail, pager).findViewById(R.id.webview);
			// The video is not loaded as a URL: it goes in as HTML data that embeds the attachment
			// in an iframe.
			assertTrue(shadowOf(player).getLastLoadData().data.contains("videos/final-highlights.html"));
			assertTrue(shadowOf(player).getLastLoadData().data.contains("<iframe"));
			// Its body goes to the page as HTML, whole past its '#' colour and '%' (not as a URL's text).
			WebView text = page(detail, pager).findViewById(R.id.news_detail);
			// The data passed to loadDataWithBaseURL must equal the body character for character.
			assertEquals(body, shadowOf(text).getLastLoadDataWithBaseURL().data);

			// Turned, the screen is made again by the system and shows the same story.
			NewsDetailActivity turned = screen.recreate().get();
			assertEquals("Final highlights on video", pageText(turned, turned.findViewById(R.id.news_pager),
					R.id.txt_hedingtext));
		} finally {
			removeStories(added);
		}
	}

	@Test
	public void aPictureReachedWithTheArrowAfterAVideoOpensFullScreen() throws Exception {
		// Video first, picture second, so the picture is reached with the section's right arrow.
		JSONArray both = topSection(9421, "<p>Opening</p>", attachment("videos/opening.html", 1),
				attachment("images/pipeline-work.png", 0));
		List<Long> added = new ArrayList<>();
		try {
			// Category 1 with the newest dateTime of these tests, so it becomes the first card of
			// Top Stories.
			added.add(addStory(9420, 1, 1718200000000L, "Bridge opening: video and pictures", both));
			NewsListActivity news = openNews();
			RecyclerView cards = fragment(news).getView().findViewById(R.id.newsDetailCArdList);
			// The first section row inside the first card's nested section_list.
			View section = ((RecyclerView) cards.getChildAt(0).findViewById(R.id.section_list)).getChildAt(0);
			// The arrow moves the section from the video to the picture attachment.
			section.findViewById(R.id.rightArrow).performClick();
			ImageView picture = section.findViewById(R.id.news_image);
			// The picture loads asynchronously; the progress view going GONE marks the load done.
			assertTrue(AndroidHost.waitUntil(() -> picture.getDrawable() != null
					&& section.findViewById(R.id.progress).getVisibility() == View.GONE, 20000));
			picture.performClick();
			// The full-screen container lives in the fragment's view, not the activity's.
			assertTrue(fragment(news).getView().findViewById(R.id.full_screen_container).isShown());
		} finally {
			removeStories(added);
		}
	}

	@Test
	public void aReusedRowOrCardShowsNothingOfItsEarlierStory() throws Exception {
		JSONArray video = topSection(9431, "<p>Replay</p>", attachment("videos/replay.html", 1));
		List<Long> added = new ArrayList<>();
		try {
			added.add(addStory(9430, 3, 1718100000000L, "Semi-final replay on video", video));
			// An empty sections array: a story with no sections at all.
			added.add(addStory(9432, 3, 1718090000000L, "Semi-final tickets sold out", new JSONArray()));
			NewsListActivity news = openNews();

			// The admin sees a breaking story's flag on its card, and not on the next story bound to that card.
			AppHost.logIn(news, "admin", "admin123");
			RecyclerView cards = fragment(news).getView().findViewById(R.id.newsDetailCArdList);
			NewsDetailListAdapter stories = (NewsDetailListAdapter) cards.getAdapter();
			// Only item 0 is flagged, so binding item 1 to the same holder must clear the flag.
			stories.getItem(0).setBreakingNews(1);
			// One holder bound twice stands for a card the RecyclerView recycles for another
			// story.
			NewsDetailListAdapter.ViewHolder card = stories.createViewHolder(cards, 0);
			stories.bindViewHolder(card, 0);
			assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.breaking).getVisibility());
			stories.bindViewHolder(card, 1);
			assertEquals(View.GONE, card.itemView.findViewById(R.id.breaking).getVisibility());

			// A headline row that showed a video, reused for a story without sections, shows a picture instead.
			pick(news, drawer(news).getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)));
			ListView list = ((PullToRefreshListView) fragment(news).getView().findViewById(R.id.newsDetailList))
					.getRefreshableView();
			// The ListView's adapter wraps NewsListAdapter with header and footer rows; the
			// wrapped one is used to call getView directly.
			NewsListAdapter rows = (NewsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			assertEquals("Semi-final replay on video", rows.getItem(0).getHeadLine());
			// Passing null as convertView builds a fresh row for the video story.
			View row = rows.getView(0, null, list);
			assertEquals(View.VISIBLE, row.findViewById(R.id.webview).getVisibility());
			assertEquals("Semi-final tickets sold out", rows.getItem(1).getHeadLine());
			// Passing the old row as convertView takes the adapter's reuse path, which must hide
			// the video and show the picture.
			rows.getView(1, row, list);
			assertEquals(View.GONE, row.findViewById(R.id.webview).getVisibility());
			assertEquals(View.VISIBLE, row.findViewById(R.id.new_image).getVisibility());
		} finally {
			removeStories(added);
		}
	}

	@Test
	public void advertisementsOpenTheirLinksAndPopUp() {
		NewsListActivity news = openNews();
		// The banner on the news list, shown with the category's ad.
		View banner = fragment(news).getView().findViewById(R.id.advertisement_image);
		assertTrue(banner.isShown());
		banner.performClick();
		// The banner's link is BASE_URL_FOR_IMAGE followed by the ad's path.
		assertEquals(AppConstants.BASE_URL_FOR_IMAGE + "ads/city-sweets.png",
				shadowOf(news).getNextStartedActivity().getDataString());

		// The timer shows the category's type-2 ad in the pop-up; its close button closes it.
		news.timer.cancel();
		// A short period, so the first tick comes well within the wait below.
		news.mAdvertiseTimePeriod = 30;
		// Restarting the ad timer with the new period.
		news.showAdvertiseInEveryMin();
		// A null old window lets any shown pop-up count.
		assertTrue(AndroidHost.waitUntil(() -> popUpShown(news, null), 20000));
		// Cancelled so that no later tick replaces the window while it is checked.
		news.timer.cancel();
		AdvertisingWindow window = news.advertisingWindow;
		// The pop-up holds the ad with id 2.
		assertEquals(2, window.advertisementDO.getAdvertisementID());
		window.getDialog().findViewById(R.id.imagebtn).performClick();
		// A condition that never holds turns waitUntil into a 200 ms pause, leaving time for the
		// dismissal to run.
		AndroidHost.waitUntil(() -> false, 200);
		assertFalse(window.isAdded());
		// After closing, the field no longer holds the closed window.
		assertTrue(news.advertisingWindow != window);

		// A pop-up closed by a tap on its picture (which opens its link) comes back on a later tick.
		news.showAdvertiseInEveryMin();
		// Passing the closed window demands a different, new pop-up.
		assertTrue(AndroidHost.waitUntil(() -> popUpShown(news, window), 20000));
		news.timer.cancel();
		AdvertisingWindow tapped = news.advertisingWindow;
		// Tapping the picture opens the ad's link and closes the pop-up.
		tapped.getDialog().findViewById(R.id.adimage).performClick();
		assertEquals(AppConstants.BASE_URL_FOR_IMAGE + "ads/taj-travels.png",
				shadowOf(news).getNextStartedActivity().getDataString());
		news.showAdvertiseInEveryMin();
		// Even after a tap on its picture, the next tick still shows another pop-up.
		assertTrue(AndroidHost.waitUntil(() -> popUpShown(news, tapped), 20000));
		news.timer.cancel();

		// A link that already has the secure scheme opens as it is.
		AdvertisementDO secure = new AdvertisementDO();
		// A link already starting with https must be opened unchanged.
		secure.setNevigationUrl("https://citysweets.example/offers");
		((CustomAdvertisementView) banner).setAdvertisementDO(secure);
		// The banner now holds this ad, so its click opens its link.
		banner.performClick();
		assertEquals("https://citysweets.example/offers", shadowOf(news).getNextStartedActivity().getDataString());
	}

	/** Whether the news screen shows a pop-up ad in another window than the given one. */
	private static boolean popUpShown(NewsListActivity news, AdvertisingWindow old) {
		// All four hold only for a pop-up other than old whose dialog exists and is showing; a
		// null old accepts any pop-up.
		return news.advertisingWindow != null && news.advertisingWindow != old
				&& news.advertisingWindow.getDialog() != null && news.advertisingWindow.getDialog().isShowing();
	}

	@Test
	public void settingsAreStoredAndSyncRefreshesTheDrawer() throws Exception {
		// A top-level category, id 9500, shaped with the field names the store's categories use.
		JSONObject weather = new JSONObject().put("catagoryId", 9500).put("catagoryName", "Weather")
				.put("subCatagory", 0).put("parentCatagory", 0).put("showType", 0).put("categoryType", 0)
				.put("isDeleted", "N");
		NewsListActivity news = openNews();
		shadowOf(news).clickMenuItem(R.id.settings);
		// peek leaves the intent in place, so nextActivity can still start settings from it, and
		// it is kept to deliver the result back.
		Intent toSettings = shadowOf(news).peekNextStartedActivityForResult().intent;
		NewsFeedSettings settings = AndroidHost.nextActivity(news, NewsFeedSettings.class);
		((SwitchCompat) settings.findViewById(R.id.switch_notification)).setChecked(false);
		((SwitchCompat) settings.findViewById(R.id.switch_autosave)).setChecked(false);
		// Mode 0 is MODE_PRIVATE, the "Settings" file the switches write to.
		SharedPreferences stored = news.getSharedPreferences("Settings", 0);
		// The defaults are true, so false proves the switch wrote its value.
		assertFalse(stored.getBoolean("notification", true));
		assertFalse(stored.getBoolean("auto_save", true));
		// A fresh settings screen reads the stored values back into its switches.
		NewsFeedSettings again = Robolectric.buildActivity(NewsFeedSettings.class).setup().get();
		assertFalse(((SwitchCompat) again.findViewById(R.id.switch_notification)).isChecked());
		assertFalse(((SwitchCompat) again.findViewById(R.id.switch_autosave)).isChecked());

		// Weather is appended last to the store's categories; the finally block relies on that.
		addToStore("categories", weather);
		try {
			settings.findViewById(R.id.sync_id).performClick();
			// Sync ends by finishing the settings screen.
			assertTrue(AndroidHost.waitUntil(settings::isFinishing, 20000));
			// The result goes back to the news screen for the settings request, which makes it
			// rebuild its drawer from the synced categories.
			shadowOf(news).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
			ExpandableListAdapter groups = drawer(news).getExpandableListAdapter();
			// The new category is the drawer's last group, and the title returns to Top Stories.
			assertEquals("Weather", ((CategoryDO) groups.getGroup(groups.getGroupCount() - 1)).getCategoryName());
			assertEquals("Top Stories", title(news));
		} finally {
			// Same lock as the helpers, so no other change to the store interleaves with the
			// removal.
			synchronized (StandInServer.class) {
				Object categories = live("getJSONArray", "categories");
				// Removes the last element, which is Weather, found by counting through a parsed
				// copy.
				categories.getClass().getMethod("remove", int.class).invoke(categories,
						new JSONArray(categories.toString()).length() - 1);
			}
		}
	}

	@Test
	public void latestNewsNotificationLeadsToTheStoryAndTheNewsScreen() throws Exception {
		// The service is only created; its timer is started by hand below.
		NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
		List<Long> added = new ArrayList<>();
		try {
			// Dated just after the service's last scheduler time, so these two count as new.
			added.add(addStory(9600, 1, service.mLastTimeForScheduler + 1, "Flyover opens to traffic", null));
			added.add(addStory(9601, 1, service.mLastTimeForScheduler + 2, "Night market gets a new home", null));
			// A short sync time, so the first tick comes within the wait below.
			service.mNotificationSyncTime = 30;
			service.startTimerTaskToGetNotification();
			ShadowNotificationManager manager = shadowOf((NotificationManager)
					service.getSystemService(Context.NOTIFICATION_SERVICE));
			// Polls for a notification posted under id 9999.
			assertTrue(AndroidHost.waitUntil(() -> manager.getNotification(9999) != null, 20000));
			service.timer.cancel();
			Notification notification = manager.getNotification(9999);
			List<String> lines = new ArrayList<>();
			// The notification's inbox-style lines, one per new story.
			for (CharSequence line : notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)) {
				lines.add(line.toString());
			}
			// Each line joins the category name and the headline with " : ".
			assertTrue(lines.contains("Top Stories : Flyover opens to traffic"));
			assertTrue(lines.contains("Top Stories : Night market gets a new home"));

			// Tapping it, with no screen of the app open: the list of new stories over DummyActivity.
			List<Intent> stack = shadowOf(notification.contentIntent).getSavedIntents() == null
					? null : Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
			// The pending intent holds a back stack whose first intent starts DummyActivity; its
			// last one opens NotificationScreen.
			assertEquals(DummyActivity.class.getName(), stack.get(0).getComponent().getClassName());
			NotificationScreen screen = Robolectric.buildActivity(NotificationScreen.class,
					stack.get(stack.size() - 1)).setup().get();
			ListView latest = screen.findViewById(R.id.latest_news_list);
			// Both new stories are listed.
			assertEquals(2, latest.getAdapter().getCount());
			layout(screen);
			// The row of story 9601 is taken, as the test does not rely on the list's order.
			int row = ((NewsDetailDO) latest.getAdapter().getItem(0)).getNewsId() == 9601 ? 0 : 1;
			latest.performItemClick(latest.getChildAt(row), row, latest.getItemIdAtPosition(row));
			// The tap starts the detail screen for a result once its request finishes.
			assertTrue(AndroidHost.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null, 20000));
			// Kept so the detail's result can be delivered back to this screen below.
			Intent toDetail = shadowOf(screen).peekNextStartedActivityForResult().intent;
			NewsDetailActivity detail = AndroidHost.nextActivity(screen, NewsDetailActivity.class);
			MyViewPager pager = detail.findViewById(R.id.news_pager);
			assertEquals("Night market gets a new home", pageText(detail, pager, R.id.txt_hedingtext));

			// The story's banner is one of its category's ads and opens its link.
			View banner = page(detail, pager).findViewById(R.id.advertisement_img);
			// Laid out again on each poll, as the banner is shown asynchronously.
			assertTrue(AndroidHost.waitUntil(() -> {
				layout(detail);
				return banner.isShown();
			}, 20000));
			banner.performClick();
			// The banner links to one of the category's ads, all under BASE_URL_FOR_IMAGE plus
			// "ads/".
			assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith(
					AppConstants.BASE_URL_FOR_IMAGE + "ads/"));

			// Back from the story: DummyActivity, then the news screen.
			shadowOf(screen).receiveResult(toDetail, Activity.RESULT_CANCELED, null);
			// The detail's result makes NotificationScreen start DummyActivity, which in turn
			// starts the news screen.
			DummyActivity dummy = AndroidHost.nextActivity(screen, DummyActivity.class);
			assertTrue(AndroidHost.waitUntil(() -> shadowOf(dummy).peekNextStartedActivity() != null, 20000));
			NewsListActivity news = AndroidHost.nextActivity(dummy, NewsListActivity.class);
			assertTrue(AndroidHost.waitUntil(() -> !headlines(news).isEmpty(), 20000));

			// A tap whose request fails (no backend) leaves the list usable.
			NotificationScreen again = Robolectric.buildActivity(NotificationScreen.class,
					stack.get(stack.size() - 1)).setup().get();
			// A second NotificationScreen built from the same intent, for the tap that fails.
			ListView list = again.findViewById(R.id.latest_news_list);
			layout(again);
			// The backend is down, so the detail request fails.
			AndroidHost.startBackend().stop();
			try {
				list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
				// The dialog shows as soon as the row is tapped, and must go away after the
				// failure.
				assertTrue(again.mProgressDialog.isShowing());
				assertTrue(AndroidHost.waitUntil(() -> !again.mProgressDialog.isShowing(), 20000));
			} finally {
				AndroidHost.startBackend();
			}
		} finally {
			// Cancelled here too, since an assertion failing before the earlier cancel would leave
			// the timer running.
			service.timer.cancel();
			removeStories(added);
		}
	}

	@Test
	public void aNewProcessStartedAtDummyActivityLoadsTheServicesToo() {
		// A new process holds no configuration; Android starts it at DummyActivity when back leaves a story.
		DataHolder.getInstance().setServiceHashMap(null);
		// DummyActivity started with no service map must reload the services, and then the news
		// screen.
		DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class).setup().get();
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(dummy).peekNextStartedActivity() != null, 20000));
		NewsListActivity news = AndroidHost.nextActivity(dummy, NewsListActivity.class);
		assertTrue(AndroidHost.waitUntil(() -> !headlines(news).isEmpty(), 20000));

		ExpandableListView drawer = drawer(news);
		// Group 11 is Helpline, a service category that needs the reloaded service map to show its
		// web page.
		int helpline = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(11));
		drawer.performItemClick(null, helpline, drawer.getItemIdAtPosition(helpline));
		nextFrame();
		// A service category puts a WebviewFragment in the container instead of a news list.
		assertTrue(AndroidHost.waitUntil(() -> news.getSupportFragmentManager()
				.findFragmentById(R.id.container) instanceof WebviewFragment, 20000));
	}

	@Test
	public void aNewerStoreVersionShowsTheUpdateDialogOnEveryScreen() throws Exception {
		// The store's version (1.0) is older than the app's: no dialog.
		checkVersion();
		// A screen opened after the check shows no update dialog.
		Robolectric.buildActivity(NewsFeedSettings.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The seeded store version, read before changing it, so the finally block can put it back.
		String seeded = new JSONObject(live("getJSONObject", "storeVersions").toString())
				.getString(AppConstants.PACKAGE_NAME);
		// Newer than the app's version, so the check must report an update.
		setStoreVersion("9.1.2");
		try {
			// checkVersion waits for the result and idles the main looper, so any dialog for
			// screens already open is created before it returns.
			checkVersion();
			// Screens opened after the check read its result (open ones get its broadcast).
			AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
			Robolectric.buildActivity(NewsFeedSettings.class).setup();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Opening settings after the check shows a new dialog, titled for the update.
			assertTrue(dialog != open && dialog.isShowing());
			assertEquals("New Update available", shadowOf(dialog).getTitle().toString());
			// NotificationScreen does the same with its own dialog.
			Robolectric.buildActivity(NotificationScreen.class).setup();
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing());

			// A store version with fewer parts than the app's (5.3.36) is compared part by part.
			setStoreVersion("5.4");
			// 5.4 against 5.3.36: the first parts are equal and 4 > 3, so it counts as newer
			// although it has one part fewer.
			checkVersion();
			assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.VERSION_PREFERENCE, 0)
					.getBoolean("isCheckVersion", false));
		} finally {
			// Restores the seeded version even if an assertion fails.
			setStoreVersion(seeded);
		}
	}

	@Test
	public void aClosedScreenGetsNoUpdatePrompt() {
		// Built, shown and destroyed before the broadcast is sent.
		NewsFeedSettings closed = Robolectric.buildActivity(NewsFeedSettings.class).setup().destroy().get();
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
				.sendBroadcast(new Intent("readBroadcast").putExtra("isCheckVersion", true));
		// Idling the main looper runs any receiver still registered for the broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		// The destroyed screen must have made no dialog.
		assertNull(closed.mAlertDialog);
	}

	@Test
	public void aConfiguredPollTimeTicksOnceAndStopsAtDestroy() throws Exception {
		// Saved so the finally block can restore the shared configuration.
		ConfigurationDO saved = DataHolder.getInstance().getConfigurationDO();
		// A configuration whose only change is a notification time of 1500, read by the service
		// when created.
		DataHolder.getInstance().setConfigurationDO(new ConfigurationDO() {
			@Override
			public long getNotificationTime() {
				return 1500;
			}
		});
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Drains services started earlier, so the first one seen below comes from this service's
		// tick.
		while (app.getNextStartedService() != null) {
		}
		ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create();
		try {
			// One category request per tick: the first comes after 1.5 s, the next 1.5 s later.
			Intent first = null;
			// Polls every 20 ms for up to 20 s for the first started service, the category request
			// of the first tick.
			for (long end = System.currentTimeMillis() + 20000; first == null && System.currentTimeMillis() < end;) {
				Thread.sleep(20);
				first = app.getNextStartedService();
			}
			assertNotNull(first);
			// 500 ms is well under the 1500 period, so no second request may have come yet.
			Thread.sleep(500);
			assertNull(app.getNextStartedService());

			// After destroy no tick comes.
			controller.destroy();
			// 2000 ms exceeds one period, so a timer still running would have started another
			// request.
			Thread.sleep(2000);
			assertNull(app.getNextStartedService());
		} finally {
			// Stops the timer whatever happened, then restores the configuration.
			controller.get().timer.cancel();
			DataHolder.getInstance().setConfigurationDO(saved);
		}
	}

	@Test
	public void aServiceCategoryShowsItsWebPageAndTheNewsScreenGoesOn() throws Exception {
		NewsListActivity news = openNews();
		ExpandableListView drawer = drawer(news);
		// Group 11 is Helpline, found by its flat position just as Sports is.
		assertEquals("Helpline", ((CategoryDO) drawer.getExpandableListAdapter().getGroup(11)).getCategoryName());
		int sports = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2));
		int helpline = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(11));

		// Sports is asked for, and Helpline (service type 6) chosen before Sports' reply comes.
		drawer.performItemClick(null, sports, drawer.getItemIdAtPosition(sports));
		// Chosen before Sports' reply arrives; the screen must end on Helpline's page, not on
		// Sports.
		drawer.performItemClick(null, helpline, drawer.getItemIdAtPosition(helpline));
		nextFrame();
		// The dialog going away marks the end of both requests.
		assertTrue(AndroidHost.waitUntil(() -> !news.mProgressDialog.isShowing(), 20000));
		Fragment page = news.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(page instanceof WebviewFragment);
		String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
		// The page address carries the enterprise id and the service's id and type, both 6 for
		// Helpline.
		assertEquals(AppConstants.BASE_URL_FOR_IMAGE + "getAdditionalServiceUrl.html?enterpriseId="
				+ AppConstants.ENTERPRISE_ID + "&serviceId=6&serviceType=6", url);
		// The address leads to the service's page.
		assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next()
				.contains("<h1>Helpline</h1>"));

		// The news screen goes on: Sports again shows its stories.
		drawer.performItemClick(null, sports, drawer.getItemIdAtPosition(sports));
		// After the web page, choosing Sports must again replace the container with its headline
		// list.
		nextFrame();
		assertTrue(AndroidHost.waitUntil(() -> headlines(news).equals(Arrays.asList(
				"City club wins district cricket final", "Wrestling trials for state team on Sunday")), 20000));
	}

	/**
	 * Sports' headline list, opened from the drawer after older archive stories (ids from firstId) are added to
	 * its two: its first page shows 30 of them.
	 */
	private static ListView sports(NewsListActivity news, int archive, long firstId, List<Long> added) throws Exception {
		// Archive i gets id firstId + i and a dateTime i minutes before a fixed time, so archive 0
		// is the newest of them.
		for (int i = 0; i < archive; i++) {
			added.add(addStory(firstId + i, 3, 1717000000000L - i * 60000L, "Sports archive " + i, null));
		}
		// Group 2 is Sports, category 3, where the archive stories were added.
		pick(news, drawer(news).getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)));
		ListView list = ((PullToRefreshListView) fragment(news).getView().findViewById(R.id.newsDetailList))
				.getRefreshableView();
		// Minus the two non-story rows, the first page holds 30 stories.
		assertEquals(30, list.getAdapter().getCount() - 2);
		return list;
	}

	/** Sets the device's network (null: offline) and gives the one it had. */
	static NetworkInfo network(NetworkInfo info) {
		// The application's ConnectivityManager, whose shadow decides what the app sees as the
		// active network.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Read before the change so the caller can restore it.
		NetworkInfo before = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(info);
		return before;
	}

	/** Runs the update check as the start-up does and waits for its result in its preferences. */
	private static void checkVersion() {
		// The update check writes its result to the VERSION_PREFERENCE file.
		SharedPreferences result = RuntimeEnvironment.getApplication()
				.getSharedPreferences(AppConstants.VERSION_PREFERENCE, 0);
		// Cleared so the key appearing again marks this run's result, not an earlier one.
		result.edit().clear().commit();
		// Creating the service starts the check, as at start-up.
		Robolectric.buildService(VersionUpdateService.class).create();
		assertTrue(AndroidHost.waitUntil(() -> result.contains("isCheckVersion"), 20000));
		// Idling the main looper delivers what the check posts, such as the broadcast to open
		// screens.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One "Top" section (type 1) holding the given attachments, as a story's detailNewsList. */
	private static JSONArray topSection(int id, String detail, JSONObject... attachments) throws Exception {
		// One section with type id 1, named Top, holding the detail HTML and the given
		// attachments.
		return new JSONArray().put(new JSONObject().put("newsSectionId", id).put("newsSectionTypeId", 1)
				.put("newsSectionTypeName", "Top").put("newsSectionDetail", detail)
				.put("newsDetailSectionAttachments", new JSONArray(attachments)));
	}

	private static JSONObject attachment(String url, int type) throws Exception {
		// The tests use type 1 for videos and type 0 for pictures.
		return new JSONObject().put("attechmentUrl", url).put("type", type);
	}

	/** Adds a published story to the stand-in's store, shaped like a seed one. */
	private static long addStory(long id, int category, long dateTime, String headline, JSONArray sections)
			throws Exception {
		// No body: the seed story's detailNews stays as it is.
		return addStory(id, category, dateTime, headline, sections, null);
	}

	private static long addStory(long id, int category, long dateTime, String headline, JSONArray sections,
			String body) throws Exception {
		// A copy parsed with the test's own org.json, so the seed story can be read and changed
		// here.
		JSONArray news = new JSONArray(live("getJSONArray", "news").toString());
		JSONObject story = null;
		// Finds the seed story with newsId 7 as the template; if none exists, getJSONObject fails
		// past the end.
		for (int i = 0; story == null; i++) {
			story = news.getJSONObject(i).getLong("newsId") == 7 ? news.getJSONObject(i) : null;
		}
		// Gives the copy its own id, category, time and headline, with url "story-" plus the id
		// and an approval id of 1.
		story.put("newsId", id).put("catagoryId", category).put("dateTime", dateTime).put("headLine", headline)
				.put("title", headline).put("url", "story-" + id).put("approvedId", 1);
		// A null sections array keeps the seed story's sections.
		if (sections != null) {
			story.put("detailNewsList", sections);
		}
		if (body != null) {
			story.put("detailNews", body);
		}
		// The story goes into the live store's news list, where the app's next request can find
		// it.
		addToStore("news", story);
		// Returned so callers can add it straight to their list of ids to remove.
		return id;
	}

	private static void removeStories(List<Long> ids) throws Exception {
		// Locked on StandInServer.class, as the other store changes are.
		synchronized (StandInServer.class) {
			Object news = live("getJSONArray", "news");
			// The copy is only read to find the indices; removals go to the live array.
			JSONArray copy = new JSONArray(news.toString());
			// Walks backwards, so removing index i never shifts an index still to be checked.
			for (int i = copy.length() - 1; i >= 0; i--) {
				if (ids.contains(copy.getJSONObject(i).getLong("newsId"))) {
					news.getClass().getMethod("remove", int.class).invoke(news, i);
				}
			}
		}
	}

	/**
	 * A part of the stand-in's live store. It lives outside the sandbox, with its own org.json, so it is read
	 * and changed through reflection.
	 */
	private static Object live(String getter, String name) throws Exception {
		// store() is static, so it is invoked with a null receiver.
		Object store = StandInServer.class.getMethod("store").invoke(null);
		// The getter is the store's getJSONArray or getJSONObject, chosen by the caller.
		return store.getClass().getMethod(getter, String.class).invoke(store, name);
	}

	private static void addToStore(String list, JSONObject item) throws Exception {
		// Same lock as removeStories and the category clean-up.
		synchronized (StandInServer.class) {
			Object array = live("getJSONArray", list);
			// The item is rebuilt from its text with the JSONObject class of the store's own class
			// loader, so the store's array gets its own type.
			Object copy = array.getClass().getClassLoader().loadClass("org.json.JSONObject")
					.getConstructor(String.class).newInstance(item.toString());
			// put appends, so the item ends up last in the list.
			array.getClass().getMethod("put", Object.class).invoke(array, copy);
		}
	}

	private static void setStoreVersion(String version) throws Exception {
		// Writes the version under the app's package name in the live storeVersions object.
		Object versions = live("getJSONObject", "storeVersions");
		versions.getClass().getMethod("put", String.class, Object.class).invoke(versions, AppConstants.PACKAGE_NAME,
				version);
	}

	/** The page the pager shows now (the one laid out where the pager has scrolled to). */
	private static View page(Activity activity, MyViewPager pager) {
		// Laid out first so the children's left edges match where the pager has scrolled.
		layout(activity);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page whose left edge equals the pager's scrollX is the one in view.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		// Fails the test when no child lines up with the scroll position.
		throw new AssertionError("no page shown");
	}

	private static String pageText(Activity activity, MyViewPager pager, int id) {
		// A 100 ms pause first, giving the pager time to bind its page.
		AndroidHost.waitUntil(() -> false, 100);
		return ((TextView) page(activity, pager).findViewById(id)).getText().toString();
	}

	private static String title(NewsListActivity news) {
		// The news screen's title text, such as the current category's name.
		return news.mTitleTextView.getText().toString();
	}

	// ---- helpers ----

	/** Taps a drawer row (flat position) and waits for the chosen category's reply. */
	private static void pick(NewsListActivity news, int flatPosition) {
		// Headlines before the tap, so the wait can tell the new list from the old one.
		List<String> before = headlines(news);
		ExpandableListView drawer = drawer(news);
		// The current fragment; a tap replaces it, which the wait checks.
		NewsListFragment old = fragment(news);
		drawer.performItemClick(null, flatPosition, drawer.getItemIdAtPosition(flatPosition));
		nextFrame();
		// The wait needs a new fragment with non-empty headlines that differ from before, so pick
		// does not fit a category without stories or one showing the same headlines.
		assertTrue(AndroidHost.waitUntil(() -> fragment(news) != old && !headlines(news).isEmpty()
				&& !headlines(news).equals(before), 20000));
	}

	private static NewsListFragment fragment(NewsListActivity news) {
		// The fragment in R.id.container, cast as a news list; after a service category this is a
		// WebviewFragment instead.
		return (NewsListFragment) news.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static ExpandableListView drawer(Activity activity) {
		// AppHost finds the drawer's ExpandableListView inside the main layout.
		return AppHost.findDrawerList(activity.findViewById(R.id.mainlayout));
	}
}
