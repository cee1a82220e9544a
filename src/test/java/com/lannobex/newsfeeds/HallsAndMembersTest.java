package com.lannobex.newsfeeds;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.BhawanAdapter;
import com.lannobex.newsfeeds.commity.CommityAdapter;
import com.lannobex.newsfeeds.member.MemberListAdapter;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.SplashActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.host.AndroidHost;
import standin.host.AppHost;
import standin.host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Halls, committee and members: browsing from the drawer, and hall management. */
@RunWith(HostRunner.class)
public class HallsAndMembersTest {

	@Before
	public void setUp() {
		AndroidHost.setUp();
	}

	@Test
	public void hallsFromTheDrawerShowContactsBookedDaysAndPhoto() throws Exception {
		NewsListActivity news = startApp();
		RecyclerView list = openCategory(news, "Bhawan", BhawanAdapter.class);
		List<String> names = texts(list, R.id.name);
		assertTrue(names.contains("Community Bhawan"));
		assertTrue(names.contains("Seva Sadan"));
		assertFalse("hidden hall shown to readers", names.contains("Old Dharamshala"));

		View community = card(list, R.id.name, "Community Bhawan");
		community.findViewById(R.id.contact_us).performClick();
		String contacts = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.design.R.id.message))
				.getText().toString();
		assertTrue(contacts, contacts.contains("Name :Ramesh Gupta") && contacts.contains("Number :9810000101"));
		assertTrue(contacts, contacts.contains("Name :Office") && contacts.contains("Number :0562-2400101"));
		ShadowDialog.getLatestDialog().dismiss();

		community.findViewById(R.id.check_avail).performClick();
		Dialog availability = ShadowDialog.getLatestDialog();
		MaterialCalendarView calendar = availability.findViewById(R.id.calendarView);
		assertEquals(View.GONE, availability.findViewById(R.id.update).getVisibility());
		List<CalendarDay> booked = calendar.getSelectedDates();
		assertTrue(booked.toString(), booked.contains(day(2)) && booked.contains(day(3)));
		assertTrue("booking days", booked.contains(day(7)) && booked.contains(day(8)));
		assertEquals(MaterialCalendarView.SELECTION_MODE_NONE, calendar.getSelectionMode());
		availability.dismiss();

		community.findViewById(R.id.bhavan_image).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.image_dialog).isShown());
	}

	// ---- helpers ----

	private static NewsListActivity startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000));
		NewsListActivity news = AndroidHost.nextActivity(splash, NewsListActivity.class);
		assertTrue(AndroidHost.waitUntil(() -> !AppHost.headlines(news).isEmpty(), 20000));
		return news;
	}

	/** Taps the drawer category as a reader does and waits for its cards. */
	private static RecyclerView openCategory(NewsListActivity news, String name, Class<?> adapter) {
		ExpandableListView drawer = AppHost.findDrawerList(news.findViewById(R.id.mainlayout));
		int group = -1;
		for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
			if (name.equals(((CategoryDO) drawer.getExpandableListAdapter().getGroup(i)).getCategoryName())) {
				group = i;
			}
		}
		assertTrue("no drawer category " + name, group >= 0);
		int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		drawer.performItemClick(null, flat, drawer.getExpandableListAdapter().getGroupId(group));
		RecyclerView list = news.findViewById(R.id.cardList);
		assertTrue(AndroidHost.waitUntil(() -> adapter.isInstance(list.getAdapter())
				&& list.getAdapter().getItemCount() > 0 && !news.isProgressShowing(), 20000));
		layout(news);
		return list;
	}

	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	/** The texts of the shown views with this id under the view. */
	private static List<String> texts(View view, int id) {
		List<String> found = new ArrayList<>();
		if (view.getId() == id && view instanceof TextView && view.isShown()) {
			found.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
			}
		}
		return found;
	}

	/** The list's row whose view with this id shows the text. */
	private static View card(RecyclerView list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i), id).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static CalendarDay day(int fromToday) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, fromToday);
		return CalendarDay.from(calendar);
	}
}
