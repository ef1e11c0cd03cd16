package com.eldalin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.net.BindException;
import java.nio.file.Paths;

import stub.Backend;
import tools.Versions;

/** Shared by the tests and the start: the backend stand-in, the singletons' reset, the list's wait. */
public class AppTestSupport {

	private static Backend backend;

	/** Starts the backend stand-in unless it already answers on its port. */
	public static void startBackend() throws Exception {
		if (backend == null) {
			try {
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

	/** The singletons outlive one test: they are cleared before each. */
	public static void resetSingletons() throws Exception {
		clear(TutoOption.class, "objTutoOption");
		clear(VideoLocalDatabase.class, "objEventLocalDatabase");
		clear(Parameters.class, "objParameters");
		clear(Versions.class, "objOkoloVersions");
	}

	private static void clear(Class<?> type, String field) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Waits for a list loaded on a background thread to reach its adapter on the main looper. */
	public static void waitForList(ListView list) throws InterruptedException {
		View panel = ((View) list.getParent()).findViewById(R.id.loadingPanel);
		for (int tries = 0; tries < 100 && panel.getVisibility() != View.GONE; tries++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
