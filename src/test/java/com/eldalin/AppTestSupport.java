/*
 * Collects the setup and view helpers shared by the Robolectric tests. It keeps one Backend server
 * in a static field and uses reflection to null each app singleton's static instance. It also
 * launches MainActivity and reads rows, texts and drawables. Subclasses inherit the @Before
 * method, so each test starts with fresh singletons and a running server. The helpers idle the
 * main looper by hand so that posted work runs before the assertions.
 */
package com.eldalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.net.BindException;
import java.nio.file.Paths;

import org.junit.Before;
import org.robolectric.Robolectric;

import stub.Backend;
import tools.Versions;

/** Base of the tests, and shared with the start: the backend stand-in, the singletons' reset, the list's wait. */
public class AppTestSupport {

	/**
	 * Static, so the server survives from test to test in one JVM; null means this class is not
	 * running one.
	 */
	private static Backend backend;

	/** Starts the backend stand-in unless it already answers on its port. */
	public static void startBackend() throws Exception {
		if (backend == null) {
			try {
				// A BindException means the port is already taken; backend then stays null, so
				// stopBackend does nothing and the next call tries to bind again.
				backend = new Backend(Paths.get(Backend.DATA), Backend.PORT);
			} catch (BindException alreadyUp) {
				// another instance serves the port
			}
		}
	}

	public static void stopBackend() {
		if (backend != null) {
			backend.stop();
			backend = null;
		}
	}

	/** Before each test: singletons cleared, backend stand-in up again even where the last test stopped it. */
	@Before
	public void resetSingletonsAndStartBackend() throws Exception {
		// Singletons are cleared first, so no instance made during the previous test keeps its
		// Context or database into this one.
		resetSingletons();
		startBackend();
	}

	/** The singletons outlive one test: they are cleared before each. */
	public static void resetSingletons() throws Exception {
		clear(TutoOption.class, "objTutoOption");
		clear(VideoLocalDatabase.class, "objVideoLocalDatabase");
		clear(Parameters.class, "objParameters");
		clear(Versions.class, "objOkoloVersions");
	}

	/**
	 * Each named field must exist and be static; a renamed field makes getDeclaredField throw
	 * NoSuchFieldException, which fails every test in setup.
	 */
	private static void clear(Class<?> type, String field) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Starts the app at MainActivity, as its launcher does, and waits for the Tuto list. */
	public static MainActivity startMain() throws Exception {
		// setup takes the activity through create, start, postCreate, resume and visible, so the
		// tabs and the first list exist before the lookup.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForList(tutoList(activity));
		return activity;
	}

	/** The list of the tab shown. */
	public static ListView tutoList(Activity activity) {
		// The list tabs inflate the same layout with listViewVideo, so this finds whichever list
		// the current tab shows.
		return (ListView) activity.findViewById(R.id.listViewVideo);
	}

	/** Taps tab i as a user does, then lets its fragment in. */
	public static void clickTab(Activity activity, int i) {
		((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(i).performClick();
		// idle runs the queued main-thread work, such as the fragment transaction the tab switch
		// posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Row i of a list, as its adapter makes it. */
	public static View row(ListView list, int i) {
		// Passing null as the recycled view asks the adapter for a new row, so the row reflects
		// the current data rather than an earlier build.
		return list.getAdapter().getView(i, null, list);
	}

	/** The drawable resource shown by an ImageView of a row. */
	public static int imageOf(View row, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so tests can
		// compare it with R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	public static String textOf(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits for a list loaded on a background thread to reach its adapter on the main looper. */
	public static void waitForList(ListView list) throws InterruptedException {
		View panel = ((View) list.getParent()).findViewById(R.id.loadingPanel);
		// Up to 100 tries 50 ms apart, about five seconds in all. Each pass idles the looper so
		// the background result can reach the adapter. On timeout it returns silently, and the
		// assertions that follow fail.
		for (int tries = 0; tries < 100 && panel.getVisibility() != View.GONE; tries++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
