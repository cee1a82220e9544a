/*
 * Stand-in for the parts of Android that Robolectric leaves out, used by the start command (AppHost) and the tests:
 * it starts the stand-in backend once for the whole run and points the app at it, runs the services that the app
 * starts (Robolectric only records startService), and waits for replies while idling the main looper.
 */
package standin.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

public final class AndroidHost {

	public static final String BASE_URI = "newsfeeds.base_uri";

	private static final Map<Class<?>, Service> services = new HashMap<>();

	private AndroidHost() {
	}

	/**
	 * Each test's or run's start: the backend, the storage permissions a user grants, and the real date on the
	 * device clock (Robolectric's starts near 0, and the app sends its time to the backend).
	 */
	public static void setUp() {
		startBackend();
		if (Boolean.getBoolean("newsfeeds.log")) {
			org.robolectric.shadows.ShadowLog.stream = System.out;
		}
		grantStoragePermissions();
		SystemClock.setCurrentTimeMillis(new Date().getTime());
	}

	/**
	 * Starts the stand-in backend once for the whole run (HostRunner shares it between sandboxes) at the address
	 * the app's settings name: the build sets newsfeeds.base_uri before the app loads.
	 */
	public static synchronized StandInServer startBackend() {
		if (StandInServer.running() == null) {
			String address = System.getProperty(BASE_URI);
			try {
				StandInServer.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return StandInServer.running();
	}

	public static void grantStoragePermissions() {
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
	}

	/** Android's part: every started service gets one instance per class and an onStartCommand per start. */
	public static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<?> cls = Class.forName(intent.getComponent().getClassName());
				Service service = services.get(cls);
				if (service == null || service.getApplication() != app) {
					service = (Service) Robolectric.buildService((Class<Service>) cls, intent).create().get();
					services.put(cls, service);
				}
				service.onStartCommand(intent, 0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs services and the main looper until the condition holds or the time runs out; returns the condition. */
	public static boolean waitUntil(BooleanSupplier condition, long millis) {
		long end = new Date().getTime() + millis;
		while (true) {
			runStartedServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (new Date().getTime() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Builds and shows the activity that the given one started last, as Android would. */
	public static <T extends Activity> T nextActivity(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Lets a frame pass, as on a device while a request is on its way (an options menu is built then). */
	public static void nextFrame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Lays the screen out at a phone's size. */
	public static void layout(Activity activity) {
		layout(activity, 1080, 1920);
	}

	/** Lays the screen out at the given size (tall enough, it shows every row of a list). */
	public static void layout(Activity activity, int width, int height) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
	}

	/** The texts of the view with this id in each row of the list. */
	public static List<String> texts(ViewGroup list, int id) {
		List<String> found = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			found.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return found;
	}

	/** The texts of the shown text views with one of these ids under the view. */
	public static List<String> shownTexts(View view, int... ids) {
		List<String> found = new ArrayList<>();
		if (view instanceof TextView && view.isShown()) {
			for (int id : ids) {
				if (view.getId() == id) {
					found.add(((TextView) view).getText().toString());
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(shownTexts(((ViewGroup) view).getChildAt(i), ids));
			}
		}
		return found;
	}
}
