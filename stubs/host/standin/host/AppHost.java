/*
 * The start command's host: Robolectric stands in for the device. It starts the application and SplashActivity
 * as Android would against the stand-in backend, follows start-up to the news screen, prints what that screen
 * shows and writes a screenshot to target/screenshots/news.png (with Robolectric's native graphics, which the build
 * turns on for this run where its native libraries exist: x86_64).
 * Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.ui.LoginActivity;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

	@Test
	public void start() throws Exception {
		AndroidHost.setUp();
		System.out.println("Stand-in backend: http://" + System.getProperty(AndroidHost.BASE_URI) + "/");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		if (!AndroidHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000)) {
			throw new AssertionError("start-up did not reach the next screen");
		}
		if (shadowOf(splash).peekNextStartedActivity().getComponent().getClassName()
				.equals(LoginActivity.class.getName())) {
			System.out.println("Start-up opened the login screen (the configuration asks for a login).");
			show(AndroidHost.nextActivity(splash, LoginActivity.class), "login");
			return;
		}
		NewsListActivity news = AndroidHost.nextActivity(splash, NewsListActivity.class);
		AndroidHost.waitUntil(() -> !headlines(news).isEmpty(), 30000);

		TextView title = news.getSupportActionBar().getCustomView().findViewById(R.id.title);
		System.out.println("Title: " + title.getText());
		ExpandableListView drawer = findDrawerList(news.findViewById(R.id.mainlayout));
		System.out.println("Drawer categories:");
		for (int i = 0; drawer != null && i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
			CategoryDO category = (CategoryDO) drawer.getExpandableListAdapter().getGroup(i);
			System.out.println("  " + category.getCategoryName() + " ("
					+ drawer.getExpandableListAdapter().getChildrenCount(i) + " sub-categories)");
		}
		System.out.println("Headlines:");
		for (String headline : headlines(news)) {
			System.out.println("  " + headline);
		}
		show(news, "news");
	}

	/** The app's start as the launcher opens it: SplashActivity, once it has started the next screen. */
	public static SplashActivity startUp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		if (!AndroidHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000)) {
			throw new AssertionError("start-up did not reach the next screen");
		}
		return splash;
	}

	/** From the start to the news screen, with its first category's headlines shown. */
	public static NewsListActivity openNews() {
		NewsListActivity news = AndroidHost.nextActivity(startUp(), NewsListActivity.class);
		if (!AndroidHost.waitUntil(() -> !headlines(news).isEmpty(), 20000)) {
			throw new AssertionError("the news screen shows no headlines");
		}
		return news;
	}

	/** Types the user and password into the login screen and taps its login button. */
	public static void enter(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.user_name)).setText(user);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** Logs in through the news screen's Login item and the login screen, which closes on success. */
	public static void logIn(NewsListActivity news, String user, String password) {
		shadowOf(news).clickMenuItem(R.id.logout);
		LoginActivity login = AndroidHost.nextActivity(news, LoginActivity.class);
		enter(login, user, password);
		if (!AndroidHost.waitUntil(login::isFinishing, 20000)) {
			throw new AssertionError("login as " + user + " did not close the login screen");
		}
		shadowOf(login).getNextStartedActivity();
	}

	/** The headlines that the news screen's list (headline rows or cards) shows after a layout pass. */
	public static List<String> headlines(Activity activity) {
		AndroidHost.layout(activity);
		return AndroidHost.shownTexts(activity.findViewById(R.id.container), R.id.news_heading, R.id.txt_hedingtext);
	}

	public static ExpandableListView findDrawerList(View view) {
		if (view instanceof ExpandableListView) {
			return (ExpandableListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ExpandableListView found = findDrawerList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lays the screen out at the device's size and writes it as a PNG under target/screenshots. */
	static File show(Activity activity, String name) throws Exception {
		if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			System.out.println("No screenshot: Robolectric's native graphics is not available on this machine.");
			return null;
		}
		AndroidHost.layout(activity);
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getPath());
		return file;
	}
}
