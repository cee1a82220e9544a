package com.lannobex.newsfeeds;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.ui.LoginActivity;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.ReporterNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.host.AndroidHost;
import standin.host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class WritingNewsTest {

	@Before
	public void setUp() {
		AndroidHost.setUp();
	}

	static LoginActivity logIn(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.user_name)).setText(user);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 20000));
		return login;
	}

	static ReporterNewsActivity myNews(String user, String password) {
		NewsListActivity news = AndroidHost.nextActivity(logIn(user, password), NewsListActivity.class);
		shadowOf(news).clickMenuItem(R.id.mynews);
		return AndroidHost.nextActivity(news, ReporterNewsActivity.class);
	}

	static void filter(ReporterNewsActivity screen, int type) {
		screen.newDetailCollectionDO = null;
		screen.getSupportActionBar().setSelectedNavigationItem(type);
		AndroidHost.waitUntil(() -> false, 3000);
	}

	@Test
	public void explore() {
		ReporterNewsActivity screen = myNews("reporter", "reporter123");
		AndroidHost.waitUntil(() -> false, 3000);
		System.out.println("initial: " + screen.newDetailCollectionDO);
		for (int type = 1; type <= 4; type++) {
			filter(screen, type);
			System.out.println("type " + type + ": ");
			if (screen.newDetailCollectionDO != null)
				for (int i = 0; i < screen.newDetailCollectionDO.size(); i++) {
					NewsDetailDO n = (NewsDetailDO) screen.newDetailCollectionDO.elementAtIndex(i);
					System.out.println("   " + n.getNewsId() + " " + n.getStatus() + " " + n.getHeadLine());
				}
		}
	}
}
