package com.lannobex.newsfeeds;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.parser.msg.LoginParser;
import com.lannobex.newsfeeds.request.msg.LogoutRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.response.msg.ReportersDetailResponse;
import com.lannobex.newsfeeds.ui.AddNewsActivity;
import com.lannobex.newsfeeds.ui.LoginActivity;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.SignUpActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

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

/** Accounts: log in, forgot password, sign up and log out, from the app's own screens against the stand-in. */
@RunWith(HostRunner.class)
public class AccountsTest {

	@Before
	public void setUp() {
		AndroidHost.setUp();
	}

	private static SharedPreferences session() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login_session", 0);
	}

	/** The options menu as Android hands it to the screen. */
	private static Menu optionsMenu(NewsListActivity news) {
		Menu menu = new MenuBuilder(news);
		news.onCreateOptionsMenu(menu);
		return menu;
	}

	private static boolean toastReads(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Logs in with the given screen and returns the screen it went on to. */
	private static Intent logIn(LoginActivity login, String user, String password) {
		AppHost.enter(login, user, password);
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 20000));
		assertTrue(login.isFinishing());
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void adminLogsInAndOutFromTheNewsMenu() throws Exception {
		Intent next = shadowOf(AppHost.startUp()).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<NewsListActivity> controller = Robolectric.buildActivity(NewsListActivity.class, next).setup();
		NewsListActivity news = controller.get();
		MenuItem item = optionsMenu(news).findItem(R.id.logout);
		assertEquals("Login", item.getTitle().toString());

		news.onOptionsItemSelected(item);
		LoginActivity login = AndroidHost.nextActivity(news, LoginActivity.class);
		controller.pause().stop();
		AndroidHost.runStartedServices();
		AppHost.enter(login, "admin", "");
		assertNotNull(((EditText) login.findViewById(R.id.login_password)).getError());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

		AppHost.enter(login, "admin", "wrong");
		assertTrue(AndroidHost.waitUntil(() -> toastReads("Invalid user name or password"), 20000));
		assertFalse(session().contains("token"));
		assertFalse(session().getBoolean("logged_in", false));

		next = logIn(login, "admin", "admin123");
		assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(session().getBoolean("logged_in", false));
		assertEquals(1, session().getInt("roll_id", 0));
		String token = session().getString("token", null);
		assertNotNull(token);

		controller.restart().resume();
		assertEquals("Logout", item.getTitle().toString());
		news.onOptionsItemSelected(item);
		assertTrue(AndroidHost.waitUntil(() -> !session().getBoolean("logged_in", true), 20000));
		assertTrue(toastReads("Logged Out"));
		assertEquals("Login", item.getTitle().toString());
		// Login is not required by the seed configuration: the news screen stays.
		assertNull(shadowOf(news).getNextStartedActivity());
		assertFalse(news.isFinishing());

		// The stand-in refuses the old token, which the app still holds.
		assertEquals(token, session().getString("token", null));
		BaseResponse again = (BaseResponse) NetworkPipelineTest.send(new LogoutRequest()).response;
		assertEquals(3009, again.getResponseCode());
	}

	@Test
	public void whenLoginIsRequiredStartUpOpensLoginAndLogOutReturnsThere() throws Exception {
		setLoginAllowed(1);
		try {
			Intent next = shadowOf(AppHost.startUp()).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
			// A member (role 5) logs in through managemember/auth.
			next = logIn(login, "user", "user123");
			assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(5, session().getInt("roll_id", 0));

			NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class, next).setup().get();
			MenuItem item = optionsMenu(news).findItem(R.id.logout);
			assertEquals("Logout", item.getTitle().toString());
			news.onOptionsItemSelected(item);
			assertTrue(AndroidHost.waitUntil(() -> shadowOf(news).peekNextStartedActivity() != null, 20000));
			assertFalse(session().getBoolean("logged_in", true));
			assertEquals("Login", item.getTitle().toString());
			assertTrue(news.isFinishing());
			AndroidHost.nextActivity(news, LoginActivity.class);
		} finally {
			setLoginAllowed(0);
			DataHolder.getInstance().getServiceAccessBean().setIsUserLoginAllowed(0);
		}
	}

	/** Changes the live store's configuration. */
	private static void setLoginAllowed(int value) throws Exception {
		StandInServer.store().getJSONObject("configuration").getJSONObject("serviceAccessBeans")
				.put("isUserLoginAllowed", value);
	}

	@Test
	public void aShareSentWhileLoggedOutGoesOnToTheEditorAfterLogin() {
		Intent share = new Intent(RuntimeEnvironment.getApplication(), AddNewsActivity.class)
				.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared words");
		AddNewsActivity editor = Robolectric.buildActivity(AddNewsActivity.class, share).setup().get();
		// Started by the share, the editor loads configuration and categories before it looks at the share.
		assertTrue(AndroidHost.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 20000));
		LoginActivity login = AndroidHost.nextActivity(editor, LoginActivity.class);
		Intent next = logIn(login, "reporter", "reporter123");
		assertEquals(2, session().getInt("roll_id", 0));
		assertEquals(AddNewsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEND, next.getAction());
		assertEquals("Shared words", next.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void forgotPasswordShowsTheServersAnswer() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText userName = login.findViewById(R.id.user_name);
		login.findViewById(R.id.txt_forgot_password).performClick();
		assertNotNull(userName.getError());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

		userName.setText("reporter");
		login.findViewById(R.id.txt_forgot_password).performClick();
		assertTrue(AndroidHost.waitUntil(() -> toastReads("Your password has been sent to reporter@newsdesk.test"),
				20000));
		userName.setText("nobody");
		login.findViewById(R.id.txt_forgot_password).performClick();
		assertTrue(AndroidHost.waitUntil(() -> toastReads("User name is not registered"), 20000));
		assertFalse(session().contains("token"));
	}

	@Test
	public void signUpFromTheLoginScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.txt_sign_up).performClick();
		SignUpActivity signUp = AndroidHost.nextActivity(login, SignUpActivity.class);
		String userName = "member" + System.nanoTime() % 1000000;
		fill(signUp, "A", userName);
		assertNotNull(((EditText) signUp.findViewById(R.id.f_name)).getError());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

		fill(signUp, "Anil", userName);
		assertTrue(AndroidHost.waitUntil(() -> signUp.mDialogForActivateAccount != null
				&& signUp.mDialogForActivateAccount.isShowing(), 20000));
		JSONObject user = userNamed(userName);
		assertEquals(5, user.getInt("roleId"));
		assertEquals("anil@mail.test", user.getString("emailId"));
		signUp.mDialogForActivateAccount.findViewById(R.id.ok_btn).performClick();
		assertTrue(signUp.isFinishing());

		SignUpActivity second = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		fill(second, "Anil", userName);
		assertTrue(AndroidHost.waitUntil(() -> toastReads("User name is not available"), 20000));
		assertNull(second.mDialogForActivateAccount);
	}

	@Test
	public void aLoginErrorThatMentionsATokenKeepsItsMessage() throws Exception {
		ReportersDetailResponse reply = (ReportersDetailResponse) new LoginParser().parseResponse(
				"{\"responseCode\":3009,\"response\":\"Your token has expired\"}".getBytes(StandardCharsets.UTF_8));
		assertNull(reply.getUserDO());
		assertEquals("Your token has expired", reply.getResponse());
	}

	private static void fill(SignUpActivity signUp, String firstName, String userName) {
		((EditText) signUp.findViewById(R.id.f_name)).setText(firstName);
		((EditText) signUp.findViewById(R.id.l_name)).setText("Jain");
		((EditText) signUp.findViewById(R.id.user_name)).setText(userName);
		((EditText) signUp.findViewById(R.id.login_email)).setText("anil@mail.test");
		((EditText) signUp.findViewById(R.id.login_password)).setText("secret1");
		((EditText) signUp.findViewById(R.id.login_mobile)).setText("9837012345");
		((EditText) signUp.findViewById(R.id.description)).setText("Reader");
		signUp.findViewById(R.id.signup_id).performClick();
	}

	/** The user's record in the stand-in's live store. */
	private static JSONObject userNamed(String userName) throws Exception {
		JSONArray users = StandInServer.store().getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString("userName").equals(userName)) {
				return user;
			}
		}
		throw new AssertionError("no user " + userName);
	}
}
