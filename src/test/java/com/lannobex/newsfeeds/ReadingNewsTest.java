package com.lannobex.newsfeeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.NewsListFragment;
import com.lannobex.newsfeeds.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.host.AndroidHost;
import standin.host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading news on the news screen: categories, paging and refresh, details, ads, settings, notifications, updates. */
@RunWith(HostRunner.class)
public class ReadingNewsTest {

	@Before
	public void setUp() {
		AndroidHost.setUp();
	}

	@Test
	public void drawerCategoriesOpenTheirNews() {
		NewsListActivity news = openNews();
		assertEquals(Arrays.asList("New water pipeline to reach 40 wards by August",
				"Heatwave: schools to close at noon till June 20", "Metro trial run completed on priority corridor"),
				headlines(news));
		ExpandableListView drawer = drawer(news);
		assertEquals("City", ((CategoryDO) drawer.getExpandableListAdapter().getGroup(1)).getCategoryName());
		assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(1));

		// A sub-category with headlines only: City › Mathura.
		drawer.expandGroup(1);
		pick(news, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)));
		assertEquals(Arrays.asList("Parikrama route gets new lights and benches"), headlines(news));
		assertTrue(fragment(news).getView().findViewById(R.id.newsDetailList).isShown());

		// A parent: Sports, two stories in the headline list.
		pick(news, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(4)));
		assertEquals(Arrays.asList("City club wins district cricket final",
				"Wrestling trials for state team on Sunday"), headlines(news));
	}

	// ---- helpers ----

	/** Starts the app as the launcher does and waits for the news screen's first category. */
	private static NewsListActivity openNews() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000));
		NewsListActivity news = AndroidHost.nextActivity(splash, NewsListActivity.class);
		assertTrue(AndroidHost.waitUntil(() -> !headlines(news).isEmpty(), 20000));
		return news;
	}

	/** Taps a drawer row (flat position) and waits for the chosen category's reply. */
	private static void pick(NewsListActivity news, int flatPosition) {
		List<String> before = headlines(news);
		ExpandableListView drawer = drawer(news);
		NewsListFragment old = fragment(news);
		drawer.performItemClick(null, flatPosition, drawer.getItemIdAtPosition(flatPosition));
		assertTrue(AndroidHost.waitUntil(() -> fragment(news) != old && !headlines(news).isEmpty()
				&& !headlines(news).equals(before), 20000));
	}

	private static NewsListFragment fragment(NewsListActivity news) {
		return (NewsListFragment) news.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static ExpandableListView drawer(Activity activity) {
		return find(activity.findViewById(R.id.mainlayout), ExpandableListView.class);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The headlines the screen shows after a layout pass (headline rows or cards). */
	static List<String> headlines(Activity activity) {
		layout(activity);
		List<String> found = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), found);
		return found;
	}

	static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	private static void collect(View view, List<String> found) {
		if (view instanceof TextView && view.isShown()
				&& (view.getId() == R.id.news_heading || view.getId() == R.id.txt_hedingtext)) {
			found.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
