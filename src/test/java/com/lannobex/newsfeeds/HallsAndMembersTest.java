/*
 * Robolectric tests that drive the app's hall (Bhawan), committee, member and blood-donor screens
 * through their real activities against the backend that StandInServer serves, and assert on
 * rendered card texts, dialogs, toasts and the server's stored data. Most tests open
 * NewsListActivity through AppHost and reach a list either from the drawer (openCategory) or,
 * after an admin log-in, from the management menu (openManagement). Replies arrive asynchronously,
 * so every step that waits on the network polls AndroidHost.waitUntil until done() sees the
 * screen's progress dialog gone. Tests that swap server JSON, a HallRoutes field or DataHolder
 * lists put the original back in a finally block. Halls that are added stay in the store, so their
 * names carry a time-based suffix.
 */
package com.lannobex.newsfeeds;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.BhawanAdapter;
import com.lannobex.newsfeeds.commity.CommityAdapter;
import com.lannobex.newsfeeds.member.MemberListAdapter;
import com.lannobex.newsfeeds.model.BhawanBooking;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.States;
import com.lannobex.newsfeeds.parser.msg.BhavanParser;
import com.lannobex.newsfeeds.request.msg.GetAllBhawanRequest;
import com.lannobex.newsfeeds.request.msg.GetAllBookingsRequest;
import com.lannobex.newsfeeds.request.msg.HideBhawanRequest;
import com.lannobex.newsfeeds.ui.AddOrUpdateBhawan;
import com.lannobex.newsfeeds.ui.BhawanBookingsActivity;
import com.lannobex.newsfeeds.ui.BhawanConfiguretionActivity;
import com.lannobex.newsfeeds.ui.BookBhawanActivity;
import com.lannobex.newsfeeds.ui.ManageBhawanActivity;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import standin.host.AndroidHost;
import standin.host.AppHost;
import standin.host.HostRunner;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.AndroidHost.layout;
import static standin.host.AndroidHost.shownTexts;

/** Halls, committee and members: browsing from the drawer, and hall management. */
@RunWith(HostRunner.class)
public class HallsAndMembersTest {

	@Before
	public void setUp() {
		AndroidHost.setUp();
	}

	/**
	 * Reader's view of the hall list: hidden halls are left out, and each card's contact,
	 * availability and photo buttons each open a dialog.
	 */
	@Test
	public void hallsFromTheDrawerShowContactsBookedDaysAndPhoto() throws Exception {
		NewsListActivity news = AppHost.openNews();
		RecyclerView list = openCategory(news, "Bhawan", BhawanAdapter.class);
		List<String> names = allTexts(news, list, R.id.name);
		assertTrue(names.containsAll(Arrays.asList("Community Bhawan", "Seva Sadan")));
		assertFalse("hidden hall shown to readers", names.contains("Old Dharamshala"));

		View community = card(list, R.id.name, "Community Bhawan");
		community.findViewById(R.id.contact_us).performClick();
		// The contacts come back as one dialog message, read through the design library's message
		// id, with each contact as "Name :" and "Number :" text.
		String contacts = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.design.R.id.message))
				.getText().toString();
		assertTrue(contacts, contacts.contains("Name :Ramesh Gupta") && contacts.contains("Number :9810000101"));
		assertTrue(contacts, contacts.contains("Name :Office") && contacts.contains("Number :0562-2400101"));
		ShadowDialog.getLatestDialog().dismiss();

		// For readers, the availability dialog has its update button GONE and selection mode NONE,
		// so the booked days can be seen but not changed.
		community.findViewById(R.id.check_avail).performClick();
		Dialog availability = ShadowDialog.getLatestDialog();
		MaterialCalendarView calendar = availability.findViewById(R.id.calendarView);
		assertEquals(View.GONE, availability.findViewById(R.id.update).getVisibility());
		List<CalendarDay> booked = calendar.getSelectedDates();
		// day() counts from today, so these are the days two, three, seven and eight days after
		// the run date, shown as the calendar's selected dates.
		assertTrue(booked.toString(), booked.containsAll(Arrays.asList(day(2), day(3), day(7), day(8))));
		assertEquals(MaterialCalendarView.SELECTION_MODE_NONE, calendar.getSelectionMode());
		availability.dismiss();

		community.findViewById(R.id.bhavan_image).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.image_dialog).isShown());
	}

	/**
	 * Neither query appears in a shown name: "treasurer" still leaves Vijay Mittal's card, so the
	 * committee filter also matches text other than the name on the card.
	 */
	@Test
	public void committeeSearchFiltersTheCardsAndClosingItRestoresThem() {
		NewsListActivity news = AppHost.openNews();
		RecyclerView list = openCategory(news, "Committee", CommityAdapter.class);
		assertEquals(4, list.getAdapter().getItemCount());
		assertTrue(shownTexts(list, R.id.txt_name).contains("Vijay Mittal"));

		MenuItem search = shadowOf(news).getOptionsMenu().findItem(R.id.search);
		assertTrue(search.isVisible());
		search.expandActionView();
		((SearchView) search.getActionView()).setQuery("treasurer", false);
		// Without a layout pass the RecyclerView keeps its old children, and shownTexts would
		// still read the unfiltered cards.
		layout(news);
		assertEquals(Collections.singletonList("Vijay Mittal"), shownTexts(list, R.id.txt_name));
		((SearchView) search.getActionView()).setQuery("malviya", false);
		layout(news);
		assertEquals(Collections.singletonList("Sunita Agarwal"), shownTexts(list, R.id.txt_name));

		search.collapseActionView();
		layout(news);
		assertEquals(4, list.getAdapter().getItemCount());
	}

	/**
	 * The members list starts with 5 cards, a scroll to the end brings it to 8, and further
	 * scrolls past the last page neither change the count nor leave a service start pending.
	 */
	@Test
	public void membersAndBloodDonorsLoadPageByPageToTheEnd() {
		NewsListActivity news = AppHost.openNews();
		RecyclerView list = openCategory(news, "Members", MemberListAdapter.class);
		assertEquals(5, list.getAdapter().getItemCount());
		assertTrue(shownTexts(list, R.id.title).contains("Anil Gupta"));
		scrollToEnd(news, list);
		// Both conditions are needed: the count can reach 8 before the progress dialog closes, and
		// done() alone can be true before the page request has started.
		assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getItemCount() == 8 && done(news), 20000));
		// Page 3 is past the end: the list stays whole and paging stops.
		scrollToEnd(news, list);
		assertTrue(AndroidHost.waitUntil(() -> done(news), 20000));
		assertEquals(8, list.getAdapter().getItemCount());
		scrollToEnd(news, list);
		// peekNextStartedService returning null shows the last scroll queued no further page
		// request.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null);

		RecyclerView donors = openCategory(news, "Blood Donors", MemberListAdapter.class);
		assertEquals(5, donors.getAdapter().getItemCount());
		String lastDonated = shownTexts(donors, R.id.donated).get(0);
		// The last-donated text is expected to hold a dash-separated date.
		assertTrue(lastDonated, lastDonated.contains("-"));
		scrollToEnd(news, donors);
		// Blood donors page the same way, from 5 cards to 6.
		assertTrue(AndroidHost.waitUntil(() -> donors.getAdapter().getItemCount() == 6 && done(news), 20000));
		assertFalse(shownTexts(donors, R.id.title).contains("Rohit Mittal"));
	}

	/**
	 * Hall 103 starts hidden. The admin shows it, checks readers now see it, hides it again, and
	 * checks the server no longer returns it to readers.
	 */
	@Test
	public void managementListsHiddenHallsAndItsSwitchShowsAndHidesOne() throws Exception {
		NewsListActivity news = AppHost.openNews();
		openCategory(news, "Bhawan", BhawanAdapter.class);
		AppHost.logIn(news, "admin", "admin123");
		ManageBhawanActivity manage = openManagement(news);
		try {
			RecyclerView list = manage.findViewById(R.id.cardList);
			assertTrue(allTexts(manage, list, R.id.name).containsAll(Arrays.asList("Community Bhawan", "Old Dharamshala")));
			// Once management has loaded, DataHolder's hall list also holds the hidden hall,
			// unlike the readers' list.
			assertTrue(names(DataHolder.getInstance().getmBhawanList()).contains("Old Dharamshala"));
			SwitchCompat hidden = card(list, R.id.name, "Old Dharamshala").findViewById(R.id.ad_switch);
			assertFalse(hidden.isChecked());

			// Clicking the unchecked switch sends the change; the toast text tells which way it
			// went.
			hidden.performClick();
			assertTrue(AndroidHost.waitUntil(() -> done(manage), 20000));
			assertEquals("Bhawan Shown", ShadowToast.getTextOfLatestToast());
			// Back on the readers' list, which reloads after the change.
			manage.finish();
			// Resuming the news screen is what makes the readers' list reload, so the newly shown
			// hall can appear there.
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(news);
			RecyclerView readers = news.findViewById(R.id.cardList);
			assertTrue(AndroidHost.waitUntil(() -> done(news) && readers.getAdapter().getItemCount() > 0
					&& allTexts(news, readers, R.id.name).contains("Old Dharamshala"), 20000));

			ManageBhawanActivity again = openManagement(news);
			RecyclerView list2 = again.findViewById(R.id.cardList);
			SwitchCompat shown = card(list2, R.id.name, "Old Dharamshala").findViewById(R.id.ad_switch);
			assertTrue(shown.isChecked());
			shown.performClick();
			assertTrue(AndroidHost.waitUntil(() -> done(again), 20000));
			assertEquals("Bhawan Hidden", ShadowToast.getTextOfLatestToast());
			// readersHalls asks the server directly, so this checks stored state rather than what
			// a list happens to render.
			assertFalse(names(readersHalls()).contains("Old Dharamshala"));
		} finally {
			// Re-sends a hide for hall 103 whatever happened above, so a failed assertion midway
			// cannot leave the hall visible to later tests.
			HideBhawanRequest hide = new HideBhawanRequest();
			hide.setBhawanId(103);
			hide.setStatus(true);
			NetworkPipelineTest.send(hide);
		}
	}

	/**
	 * Full add-then-edit flow of the hall form: validation errors, a second contact, a city added
	 * to a state, a picked photo upload and a booked date, then an edit of the description checked
	 * on the readers' card.
	 */
	@Test
	public void aHallIsAddedWithANewCityPhotoContactsAndDatesThenEdited() throws Exception {
		NewsListActivity news = AppHost.openNews();
		AppHost.logIn(news, "admin", "admin123");
		ManageBhawanActivity manage = openManagement(news);
		shadowOf(manage).clickMenuItem(R.id.add_bhawan);
		AddOrUpdateBhawan add = AndroidHost.nextActivity(manage, AddOrUpdateBhawan.class);
		AppCompatSpinner state = add.findViewById(R.id.state);
		AppCompatSpinner city = add.findViewById(R.id.city);
		assertTrue(AndroidHost.waitUntil(() -> done(add) && state.getAdapter() != null, 20000));
		// The seeded configuration has two states.
		assertEquals(2, state.getAdapter().getCount());

		// Saving an empty form stops at the first missing field, the building name, shown as an
		// EditText error rather than a toast.
		add.findViewById(R.id.save).performClick();
		assertEquals("Please Give Building Name", ((EditText) add.findViewById(R.id.building_name)).getError());

		// The suffix keeps names unique across runs on the same store. For example, a clock of
		// 1700000123456 ms gives 1700000123456 % 100000 = 23456 and the name "Shanti Bhawan
		// 23456".
		String name = "Shanti Bhawan " + System.currentTimeMillis() % 100000;
		type(add, R.id.building_name, name);
		type(add, R.id.purchase_url, "www.shanti");
		add.findViewById(R.id.save).performClick();
		assertEquals("Please enter proper url", ((EditText) add.findViewById(R.id.purchase_url)).getError());
		type(add, R.id.purchase_url, "");
		type(add, R.id.description, "Hall for 150 guests");
		type(add, R.id.mobile, "9810000999");
		type(add, R.id.name, "Mahesh Jain");
		type(add, R.id.contact_number, "9810000999");
		// add_extra reveals the second contact's fields, name2 and contact_number2, which become
		// the second entry of the contact list.
		add.findViewById(R.id.add_extra).performClick();
		type(add, R.id.name2, "Caretaker");
		type(add, R.id.contact_number2, "9810000998");
		state.setSelection(1);
		// nextFrame lets the spinner's selection listener run before the selected item is read.
		AndroidHost.nextFrame();
		assertEquals("Rajasthan", ((States) state.getSelectedItem()).getStateName());
		// The ampersand checks the city name survives the add request and comes back unchanged on
		// the hall.
		type(add, R.id.add_city, "Sawai Madhopur & Ranthambore");
		add.findViewById(R.id.add_button).performClick();
		assertTrue(AndroidHost.waitUntil(() -> done(add), 20000));
		assertEquals("City added successfully", ShadowToast.getTextOfLatestToast());
		// The newly added city is expected to be the last entry of the city spinner.
		city.setSelection(city.getAdapter().getCount() - 1);
		assertEquals("Sawai Madhopur & Ranthambore", ((Cities) city.getSelectedItem()).getCityName());

		// A small solid-blue PNG in the cache dir is the image the gallery result hands back.
		File picked = new File(add.getCacheDir(), "picked.png");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		add.findViewById(R.id.gallery).performClick();
		try {
			shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(picked)));
		} catch (RuntimeException e) {
			// Robolectric's legacy graphics (the only ones on Linux Arm) cannot decode a file for the
			// preview, ImageView.setImageURI, which runs after the upload has started.
			assertTrue(e.toString(), Arrays.toString(e.getStackTrace()).contains("ImageView.setImageURI"));
		}
		// The upload has started from the result handler, so the form is idle only once its
		// progress dialog closes.
		assertTrue(AndroidHost.waitUntil(() -> done(add), 20000));

		add.findViewById(R.id.availablity).performClick();
		Dialog dates = ShadowDialog.getLatestDialog();
		((MaterialCalendarView) dates.findViewById(R.id.calendarView)).setDateSelected(day(20), true);
		// The update button copies the calendar's selected dates into the form before the save
		// that follows.
		dates.findViewById(R.id.update).performClick();

		add.findViewById(R.id.save).performClick();
		assertTrue(AndroidHost.waitUntil(() -> done(add), 20000));
		assertEquals("Bhawan Added", ShadowToast.getTextOfLatestToast());
		// A successful add finishes the form, returning to management.
		assertTrue(add.isFinishing());

		BhawanDO added = hall(readersHalls(), name);
		assertEquals("Rajasthan", added.getStateName());
		assertEquals("Sawai Madhopur & Ranthambore", added.getCityName());
		// Booking dates are compared in the yyyy-MM-dd text that format() produces.
		assertTrue(added.getBookingDates().contains(format(day(20))));
		assertEquals(2, added.getBhawanContactInfoList().size());
		assertEquals("Caretaker", added.getBhawanContactInfoList().get(1).getContactInfoName());
		// After the upload the stored photo is a server URL, not the local file path.
		assertTrue(added.getPhoto(), added.getPhoto().startsWith("http://"));

		// Management reloads its hall list on resume, which brings in the hall just added.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(manage);
		assertTrue(AndroidHost.waitUntil(() -> done(manage), 20000));
		RecyclerView list = manage.findViewById(R.id.cardList);
		card(list, R.id.name, name).findViewById(R.id.card).performClick();
		AddOrUpdateBhawan edit = AndroidHost.nextActivity(manage, AddOrUpdateBhawan.class);
		assertTrue(AndroidHost.waitUntil(() -> done(edit), 20000));
		assertEquals(name, ((EditText) edit.findViewById(R.id.building_name)).getText().toString());
		assertEquals("Sawai Madhopur & Ranthambore", ((Cities) ((AppCompatSpinner) edit.findViewById(R.id.city)).getSelectedItem())
				.getCityName());
		type(edit, R.id.description, "Hall for 200 guests, with a lawn");
		edit.findViewById(R.id.save).performClick();
		assertTrue(AndroidHost.waitUntil(() -> done(edit), 20000));
		assertEquals("Bhawan Updated", ShadowToast.getTextOfLatestToast());

		// Reopening the category reloads from the server; endsWith allows for any label text
		// before the value on the card.
		RecyclerView readers = openCategory(news, "Bhawan", BhawanAdapter.class);
		View card = card(readers, R.id.name, name);
		assertTrue(shownTexts(card, R.id.description).get(0).endsWith("Hall for 200 guests, with a lawn"));
		assertTrue(shownTexts(card, R.id.city).get(0).endsWith("Sawai Madhopur & Ranthambore"));
	}

	/**
	 * A state with no cities blocks the save until a city is added for it. With no states loaded
	 * at all, even adding a city cannot help.
	 */
	@Test
	public void aStateWithoutCitiesTakesANewCityBeforeTheHallIsSaved() throws Exception {
		NewsListActivity news = AppHost.openNews();
		AppHost.logIn(news, "admin", "admin123");
		ManageBhawanActivity manage = openManagement(news);
		// The configuration object is the server's live store, so the put calls below change what
		// the app receives and must be undone in finally.
		JSONObject configuration = StandInServer.store().getJSONObject("configuration");
		JSONArray states = configuration.getJSONArray("states");
		try {
			// The states do not load: neither a city nor the hall can be added.
			configuration.put("states", new JSONArray());
			// DataHolder's cached states are cleared too, so the form cannot reuse states loaded
			// by an earlier screen.
			DataHolder.getInstance().setmListOfStates(new ArrayList<>());
			AddOrUpdateBhawan none = openAdd(manage);
			type(none, R.id.building_name, "Goa Bhawan");
			type(none, R.id.add_city, "Panaji");
			none.findViewById(R.id.add_button).performClick();
			none.findViewById(R.id.save).performClick();
			assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());
			// Neither the city add nor the save started a service.
			assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

			// The toString round trip makes a copy, leaving the saved original array untouched for
			// the restore, and Goa is appended after the two seeded states.
			configuration.put("states", new JSONArray(states.toString())
					.put(new JSONObject().put("stateId", 3).put("stateName", "Goa")));
			AddOrUpdateBhawan add = openAdd(manage);
			AppCompatSpinner state = add.findViewById(R.id.state);
			AppCompatSpinner city = add.findViewById(R.id.city);
			// Position 2 is the appended Goa, after the two seeded states.
			state.setSelection(2);
			AndroidHost.nextFrame();
			assertEquals("Goa", ((States) state.getSelectedItem()).getStateName());
			String name = "Goa Bhawan " + System.currentTimeMillis() % 100000;
			type(add, R.id.building_name, name);
			add.findViewById(R.id.save).performClick();
			assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());

			type(add, R.id.add_city, "Panaji");
			add.findViewById(R.id.add_button).performClick();
			assertTrue(AndroidHost.waitUntil(() -> done(add), 20000));
			assertEquals("City added successfully", ShadowToast.getTextOfLatestToast());
			// The layout pass lets the city spinner pick up the new city before its selection is
			// read.
			layout(add);
			assertEquals("Panaji", ((Cities) city.getSelectedItem()).getCityName());
			add.findViewById(R.id.save).performClick();
			assertTrue(AndroidHost.waitUntil(() -> done(add), 20000));
			assertEquals("Bhawan Added", ShadowToast.getTextOfLatestToast());
			assertEquals("Panaji", hall(readersHalls(), name).getCityName());
		} finally {
			configuration.put("states", states);
			// Cleared again so later tests fetch the restored states instead of the Goa list
			// cached here.
			DataHolder.getInstance().setmListOfStates(new ArrayList<>());
		}
	}

	/**
	 * Two edge cases: the booking form with no hall to offer must refuse to save, and the bookings
	 * list must survive search and collapse when its data never loads.
	 */
	@Test
	public void theBookingScreensStayUpWithNoHallToOfferOrNoBookingsLoaded() throws Exception {
		NewsListActivity news = AppHost.openNews();
		AppHost.logIn(news, "admin", "admin123");
		ManageBhawanActivity manage = openManagement(news);
		// Every hall hidden: the form offers none and saving sends nothing.
		ArrayList<BhawanDO> halls = DataHolder.getInstance().getmBhawanList();
		// Keeps only halls whose isHide value is nonzero; the full list is restored in finally.
		ArrayList<BhawanDO> hidden = new ArrayList<>();
		for (BhawanDO hall : halls) {
			if (hall.getIsHide() != 0) {
				hidden.add(hall);
			}
		}
		DataHolder.getInstance().setmBhawanList(hidden);
		try {
			shadowOf(manage).clickMenuItem(R.id.book_bhawan);
			BookBhawanActivity book = AndroidHost.nextActivity(manage, BookBhawanActivity.class);
			// The booking form's spinner is expected to be empty once only hidden halls remain.
			assertEquals(0, ((Spinner) book.findViewById(R.id.spinner)).getAdapter().getCount());
			pickDate(book, R.id.start, day(30));
			pickDate(book, R.id.end, day(31));
			book.findViewById(R.id.save).performClick();
			assertEquals("Please Select Bhawan", ShadowToast.getTextOfLatestToast());
			// Valid dates are not enough: the missing hall blocks the request.
			assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
		} finally {
			DataHolder.getInstance().setmBhawanList(halls);
		}

		// Offline the bookings never load; searching and closing the search keep the screen up.
		shadowOf((ConnectivityManager) manage.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, the bookings screen is expected never to create its list
		// adapter.
		shadowOf(manage).clickMenuItem(R.id.bhawan_bookings);
		BhawanBookingsActivity bookings = AndroidHost.nextActivity(manage, BhawanBookingsActivity.class);
		AndroidHost.nextFrame();
		MenuItem search = shadowOf(bookings).getOptionsMenu().findItem(R.id.search);
		search.expandActionView();
		((SearchView) search.getActionView()).setQuery("community", false);
		search.collapseActionView();
		// The adapter is still null after search and collapse, which shows no load happened while
		// the screen stayed up.
		assertEquals(null, ((RecyclerView) bookings.findViewById(R.id.recycler_view)).getAdapter());
	}

	/**
	 * End-to-end booking: the form offers only shown halls, checks its dates, saves, and the
	 * booking then appears in the bookings list, filters by hall and by search, and is deleted
	 * both on screen and on the server.
	 */
	@Test
	public void aBookingIsMadeListedFilteredAndDeleted() throws Exception {
		NewsListActivity news = AppHost.openNews();
		AppHost.logIn(news, "admin", "admin123");
		ManageBhawanActivity manage = openManagement(news);
		shadowOf(manage).clickMenuItem(R.id.book_bhawan);
		BookBhawanActivity book = AndroidHost.nextActivity(manage, BookBhawanActivity.class);
		Spinner halls = book.findViewById(R.id.spinner);
		List<String> offered = new ArrayList<>();
		for (int i = 0; i < halls.getAdapter().getCount(); i++) {
			offered.add(((BhawanDO) halls.getAdapter().getItem(i)).getNameOfBuilding());
		}
		assertTrue(offered.containsAll(Arrays.asList("Community Bhawan", "Seva Sadan")));
		assertFalse("hidden hall offered", offered.contains("Old Dharamshala"));

		// An empty save reports start date and then end date; both toasts are shown, the end-date
		// one last, and no request starts.
		book.findViewById(R.id.save).performClick();
		assertTrue(ShadowToast.showedToast("Please Select Start Date"));
		assertEquals("Please Select End Date", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

		pickDate(book, R.id.start, day(30));
		pickDate(book, R.id.end, day(31));
		// Spinner positions follow the adapter order collected in offered, so the index found
		// there selects Seva Sadan.
		halls.setSelection(offered.indexOf("Seva Sadan"));
		type(book, R.id.comment, "Bhajan sandhya");
		book.findViewById(R.id.save).performClick();
		assertTrue(AndroidHost.waitUntil(() -> done(book), 20000));
		assertEquals("Bookings Added Successfully", ShadowToast.getTextOfLatestToast());
		// The booking form returns RESULT_OK to management.
		assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());

		shadowOf(manage).clickMenuItem(R.id.bhawan_bookings);
		BhawanBookingsActivity bookings = AndroidHost.nextActivity(manage, BhawanBookingsActivity.class);
		RecyclerView list = bookings.findViewById(R.id.recycler_view);
		assertTrue(AndroidHost.waitUntil(() -> done(bookings) && list.getAdapter() != null, 20000));
		AndroidHost.nextFrame();
		layout(bookings);
		assertTrue(shownTexts(list, R.id.comment).containsAll(Arrays.asList("Wedding reception", "Bhajan sandhya")));
		View mine = card(list, R.id.comment, "Bhajan sandhya");
		// From and to are shown as yyyy-MM-dd, the same text format() gives.
		assertEquals(format(day(30)), shownTexts(mine, R.id.from).get(0));
		assertEquals(format(day(31)), shownTexts(mine, R.id.to).get(0));

		Spinner filter = bookings.findViewById(R.id.bhawanfilter);
		// Filter positions are DataHolder's hall list shifted by one; position 0, selected again
		// below, removes the hall filter.
		filter.setSelection(1 + names(DataHolder.getInstance().getmBhawanList()).indexOf("Seva Sadan"));
		AndroidHost.nextFrame();
		layout(bookings);
		assertEquals(Collections.singleton("Seva Sadan"), new HashSet<>(shownTexts(list, R.id.name)));
		assertTrue(shownTexts(list, R.id.comment).contains("Bhajan sandhya"));
		filter.setSelection(0);
		AndroidHost.nextFrame();
		MenuItem search = shadowOf(bookings).getOptionsMenu().findItem(R.id.search);
		search.expandActionView();
		((SearchView) search.getActionView()).setQuery("community", false);
		layout(bookings);
		// With the hall filter back at position 0, the search alone narrows the list to Community
		// Bhawan bookings.
		assertEquals(Collections.singleton("Community Bhawan"), new HashSet<>(shownTexts(list, R.id.name)));
		search.collapseActionView();
		layout(bookings);

		card(list, R.id.comment, "Bhajan sandhya").findViewById(R.id.delete_button).performClick();
		assertTrue(AndroidHost.waitUntil(() -> done(bookings), 20000));
		assertEquals("Bookings deleted Successfully", ShadowToast.getTextOfLatestToast());
		layout(bookings);
		assertFalse(allTexts(bookings, list, R.id.comment).contains("Bhajan sandhya"));
		assertTrue(allTexts(bookings, list, R.id.comment).contains("Wedding reception"));
		// Re-reads the bookings from the server, so the deletion is checked in storage as well as
		// on screen.
		CollectionDO stored = (CollectionDO) NetworkPipelineTest.send(new GetAllBookingsRequest()).response;
		for (BhawanBooking booking : stored.getBhawanBookingList()) {
			assertFalse(booking.getComments().equals("Bhajan sandhya"));
		}

		// With no bookings at all the list is there, empty, and its search and filter still work.
		Field field = Class.forName("standin.server.HallRoutes").getDeclaredField("bookings");
		field.setAccessible(true);
		Object seeded = field.get(null);
		field.set(null, seeded.getClass().getConstructor().newInstance());
		try {
			shadowOf(manage).clickMenuItem(R.id.bhawan_bookings);
			BhawanBookingsActivity none = AndroidHost.nextActivity(manage, BhawanBookingsActivity.class);
			RecyclerView empty = none.findViewById(R.id.recycler_view);
			assertTrue(AndroidHost.waitUntil(() -> done(none) && empty.getAdapter() != null, 20000));
			AndroidHost.nextFrame();
			MenuItem find = shadowOf(none).getOptionsMenu().findItem(R.id.search);
			find.expandActionView();
			((SearchView) find.getActionView()).setQuery("community", false);
			find.collapseActionView();
			((Spinner) none.findViewById(R.id.bhawanfilter)).setSelection(1);
			AndroidHost.nextFrame();
			// Search, collapse and a hall filter on an empty list leave zero items rather than
			// failing.
			assertEquals(0, empty.getAdapter().getItemCount());
		} finally {
			field.set(null, seeded);
		}
	}

	/**
	 * The configure screen preselects the category currently used for halls; saving another
	 * category moves the hall category to it, in the store and in DataHolder.
	 */
	@Test
	public void theHallCategoryShowsTheCurrentOneAndSavingChangesIt() throws Exception {
		NewsListActivity news = AppHost.openNews();
		AppHost.logIn(news, "admin", "admin123");
		ManageBhawanActivity manage = openManagement(news);
		shadowOf(manage).clickMenuItem(R.id.configure_bhawan);
		BhawanConfiguretionActivity configure = AndroidHost.nextActivity(manage, BhawanConfiguretionActivity.class);
		Spinner categories = configure.findViewById(R.id.spinner);
		assertTrue(AndroidHost.waitUntil(() -> done(configure) && categories.getAdapter() != null, 20000));
		assertEquals("Bhawan", ((CategoryDO) categories.getSelectedItem()).getCategoryName());
		try {
			// Selects by name; if several categories had this name, the last one would win.
			for (int i = 0; i < categories.getAdapter().getCount(); i++) {
				if ("Top Stories".equals(((CategoryDO) categories.getAdapter().getItem(i)).getCategoryName())) {
					categories.setSelection(i);
				}
			}
			configure.findViewById(R.id.save).performClick();
			assertTrue(AndroidHost.waitUntil(() -> done(configure), 20000));
			assertEquals("Bhawan Configured Successfully", ShadowToast.getTextOfLatestToast());
			// After the save, category 1 carries categoryType 1 and category 20 carries 0; finally
			// swaps the values back.
			assertEquals(1, category(1).getInt("categoryType"));
			assertEquals(0, category(20).getInt("categoryType"));
			assertEquals("Top Stories", DataHolder.getInstance().getmCategoryForBhawan().getCategoryName());
		} finally {
			category(1).put("categoryType", 0);
			category(20).put("categoryType", 1);
		}
	}

	/**
	 * BhavanParser turns a single hall object, not wrapped in an array, into a list of one hall.
	 */
	@Test
	public void aSingleHallObjectIsReadAsAOneHallList() throws Exception {
		CollectionDO halls = (CollectionDO) new BhavanParser().parseResponse(("{\"bhawanId\":101,\"isHide\":0,"
				+ "\"categoryId\":20,\"city\":1,\"state\":1,\"nameOfBuilding\":\"Community Bhawan\","
				+ "\"bhawanContactInfoList\":[]}").getBytes(StandardCharsets.UTF_8));
		assertEquals(1, halls.getBhawanList().size());
		assertEquals("Community Bhawan", halls.getBhawanList().get(0).getNameOfBuilding());
	}

	// ---- helpers ----

	/** The stand-in's stored category with this id. */
	private static JSONObject category(int id) throws Exception {
		// Matches on the "catagoryId" key as the store spells it. The live JSONObject is returned,
		// so put() on it changes the server's data; an unknown id fails the test.
		JSONArray categories = StandInServer.store().getJSONArray("categories");
		for (int i = 0; i < categories.length(); i++) {
			if (categories.getJSONObject(i).getInt("catagoryId") == id) {
				return categories.getJSONObject(i);
			}
		}
		throw new AssertionError("no category " + id);
	}

	/** Taps the date field and sets the day in the date picker it opens. */
	private static void pickDate(Activity activity, int field, CalendarDay day) {
		// The field opens a DatePickerDialog, which ShadowDialog returns as the latest dialog.
		activity.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.getYear(), day.getMonth(), day.getDay());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the date-set listener before the field's text is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(format(day), ((EditText) activity.findViewById(field)).getText().toString());
	}

	/** The management menu's add item: the hall form, with its states request answered. */
	private static AddOrUpdateBhawan openAdd(ManageBhawanActivity manage) {
		shadowOf(manage).clickMenuItem(R.id.add_bhawan);
		AddOrUpdateBhawan add = AndroidHost.nextActivity(manage, AddOrUpdateBhawan.class);
		// Waits for the states request that the form makes on opening.
		assertTrue(AndroidHost.waitUntil(() -> done(add), 20000));
		return add;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static BhawanDO hall(List<BhawanDO> halls, String name) {
		for (BhawanDO hall : halls) {
			if (name.equals(hall.getNameOfBuilding())) {
				return hall;
			}
		}
		// The failure message lists every hall name, which shows what the server did return.
		throw new AssertionError("no hall " + name + " in " + names(halls));
	}

	private static String format(CalendarDay day) {
		// Uses the default locale and time zone, as the dates under test are built from the local
		// Calendar.
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getDate());
	}

	/** The news screen's "Manage Bhawan" item, with the hall list loaded. */
	private static ManageBhawanActivity openManagement(NewsListActivity news) {
		shadowOf(news).clickMenuItem(R.id.bhawan);
		ManageBhawanActivity manage = AndroidHost.nextActivity(news, ManageBhawanActivity.class);
		RecyclerView list = manage.findViewById(R.id.cardList);
		// Waits for both the adapter and a closed progress dialog, then lays out so the cards
		// exist as child views.
		assertTrue(AndroidHost.waitUntil(() -> list.getAdapter() != null && done(manage), 20000));
		layout(manage);
		return manage;
	}

	/** The halls a reader's list holds now, as the app receives them. */
	private static ArrayList<BhawanDO> readersHalls() throws Exception {
		// Sends the request itself through the app's pipeline and waits for its reply.
		return ((CollectionDO) NetworkPipelineTest.send(new GetAllBhawanRequest(0)).response).getBhawanList();
	}

	/** The texts of the views with this id in every card of the list, scrolling through it. */
	private static List<String> allTexts(Activity activity, RecyclerView list, int id) {
		// A RecyclerView binds only the cards in sight, so each position is scrolled to and laid
		// out before reading. Texts are kept in first-seen order, and two cards with the same text
		// count once.
		List<String> found = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			layout(activity);
			for (String text : shownTexts(list, id)) {
				if (!found.contains(text)) {
					found.add(text);
				}
			}
		}
		return found;
	}

	private static List<String> names(List<BhawanDO> halls) {
		List<String> names = new ArrayList<>();
		for (BhawanDO hall : halls) {
			names.add(hall.getNameOfBuilding());
		}
		return names;
	}

	/** Scrolls the list to its last card, as a reader's swipe does. */
	private static void scrollToEnd(NewsListActivity news, RecyclerView list) {
		// 100000 px is well past the total height of these lists, so one call reaches the last
		// card.
		list.scrollBy(0, 100000);
		layout(news);
	}

	/** Taps the drawer category as a reader does and waits for its cards. */
	private static RecyclerView openCategory(NewsListActivity news, String name, Class<?> adapter) {
		ExpandableListView drawer = AppHost.findDrawerList(news.findViewById(R.id.mainlayout));
		// If several groups had this name, the last one would be taken.
		int group = -1;
		for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
			if (name.equals(((CategoryDO) drawer.getExpandableListAdapter().getGroup(i)).getCategoryName())) {
				group = i;
			}
		}
		assertTrue("no drawer category " + name, group >= 0);
		// performItemClick takes a flat list position, so the group's packed position is converted
		// first.
		int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		drawer.performItemClick(null, flat, drawer.getExpandableListAdapter().getGroupId(group));
		AndroidHost.nextFrame();
		RecyclerView list = news.findViewById(R.id.cardList);
		// Waits for an adapter of the expected class, not just any adapter, since the list keeps
		// the previous category's adapter until the new one is set.
		assertTrue(AndroidHost.waitUntil(() -> adapter.isInstance(list.getAdapter())
				&& list.getAdapter().getItemCount() > 0 && done(news), 20000));
		layout(news);
		return list;
	}

	/** The screen's request has been answered: its progress dialog is closed. */
	private static boolean done(BaseMainScreen screen) {
		// A screen that never created its progress dialog also counts as done.
		return screen.mProgressDialog == null || !screen.mProgressDialog.isShowing();
	}

	/** The list's card whose view with this id shows the text, scrolled into sight. */
	private static View card(RecyclerView list, int id, String text) {
		// Scrolls each position into sight and checks only the cards bound at that moment; the
		// first match is returned.
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			layout((Activity) list.getContext());
			for (int j = 0; j < list.getChildCount(); j++) {
				if (shownTexts(list.getChildAt(j), id).contains(text)) {
					return list.getChildAt(j);
				}
			}
		}
		throw new AssertionError("no card " + text);
	}

	/**
	 * Negative offsets give past days; Calendar.add rolls over month and year ends.
	 */
	private static CalendarDay day(int fromToday) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, fromToday);
		return CalendarDay.from(calendar);
	}
}
