/*
 * Drives the app's start-up screens under Robolectric and checks where each one leads. It covers
 * the news screen's category drawer and first headline, what happens on an uncaught exception, and
 * the retry dialog shown while the backend is unreachable. Every test starts from
 * AndroidHost.setUp. The two retry tests share one helper that takes the screen class to start, so
 * the splash screen and the entry screen are held to the same behaviour.
 */
package com.lannobex.newsfeeds;

import android.app.Activity;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.exceptionhandler.ExceptionHandler;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.ui.DummyActivity;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import standin.host.AndroidHost;
import standin.host.AppHost;
import standin.host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up as Android runs it: enterprise, configuration and categories, then the news screen. */
@RunWith(HostRunner.class)
public class StartUpTest {

	@Before
	public void setUp() {
		AndroidHost.setUp();
	}

	@Test
	public void startUpShowsTheCategoriesAndTheFirstCategorysHeadlines() {
		NewsListActivity news = AppHost.openNews();

		ExpandableListView drawer = AppHost.findDrawerList(news.findViewById(R.id.mainlayout));
		assertEquals("Top Stories", ((CategoryDO) drawer.getExpandableListAdapter().getGroup(0)).getCategoryName());
		// The group at index 1 is the second category, and the adapter must list exactly two
		// children under it.
		assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(1));
		assertEquals("New water pipeline to reach 40 wards by August", AppHost.headlines(news).get(0));
	}

	@Test
	public void anUncaughtExceptionIsLoggedBeforeTheProcessEnds() {
		// The handler is called directly instead of by throwing, so the test thread keeps running
		// and can then check the kill and the log.
		new ExceptionHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(),
				new IllegalStateException("disk full"));
		// ShadowProcess records a kill of this process id; the wait polls for that record with a
		// 20000 limit.
		assertTrue(AndroidHost.waitUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 20000));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Message: disk full\n")));
	}

	@Test
	public void withTheBackendDownStartUpOffersRetryAndGoesOnOnceItIsBack() {
		offersRetryAndGoesOnOnceTheBackendIsBack(SplashActivity.class);
	}

	@Test
	public void withTheBackendDownTheEntryScreenOffersRetryToo() {
		offersRetryAndGoesOnOnceTheBackendIsBack(DummyActivity.class);
	}

	/** Started with the backend down, the screen shows the retry dialog; once it is back, retry opens the news. */
	private static void offersRetryAndGoesOnOnceTheBackendIsBack(Class<? extends Activity> screenClass) {
		// Starting the backend and stopping it at once leaves it down while the screen starts.
		AndroidHost.startBackend().stop();
		Activity screen;
		try {
			screen = Robolectric.buildActivity(screenClass).setup().get();
			assertTrue(AndroidHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().isShowing(), 20000));
		} finally {
			// Restarted in finally so the backend is up again even when the dialog assertion
			// fails.
			AndroidHost.startBackend();
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry_alert).performClick();
		// Moves the main looper's clock on by three seconds, so work the retry posts with a delay
		// gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 20000));
		assertEquals(NewsListActivity.class.getName(),
				shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
	}
}
