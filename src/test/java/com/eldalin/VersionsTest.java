/*
 * Checks the number of days Versions reports before the backend's end date. It checks the -9999
 * result when the backend is down or lists no matching version. It also checks VideoRest's image
 * loader on a file URI and on a path the server does not have.
 */
package com.eldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Backend;
import tools.Versions;

/** Days before an update, and an image from a URL. */
@RunWith(RobolectricTestRunner.class)
public class VersionsTest extends AppTestSupport {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void daysLeftUntilTheVersionsEndDate() throws Exception {
		long end = new SimpleDateFormat("yyyy-MM-dd").parse("2099-12-31").getTime();
		// Whole days by integer division of milliseconds, so 36 hours left gives 1.
		long expected = (end - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
		assertEquals(expected, Versions.getInstance(context).getNbDaysBeforeUpdate());
	}

	@Test
	public void unknownVersionOrBackendDownGivesMinus9999() throws Exception {
		stopBackend();
		// With the server stopped, the request fails and -9999 is returned.
		assertEquals(-9999, Versions.getInstance(context).getNbDaysBeforeUpdate());

		Path noVersion = Files.createTempFile("tutorials", ".txt");
		// The only line is for version 0.9, so the app's own version finds no entry.
		Files.write(noVersion, "version|0.9|2099-12-31\n".getBytes("UTF-8"));
		// A second server can bind the same port because the first was stopped above.
		Backend other = new Backend(noVersion, Backend.PORT);
		try {
			assertEquals(-9999, Versions.getInstance(context).getNbDaysBeforeUpdate());
		} finally {
			other.stop();
		}
	}

	@Test
	public void imageFromUrlOrNull() throws Exception {
		// Named without .png, since the JVM, unlike Android, turns image content into an ImageProducer.
		Path image = Files.createTempFile("level", ".bin");
		Files.copy(Paths.get("src/main/res/drawable/level_1.png"), image, StandardCopyOption.REPLACE_EXISTING);
		assertNotNull(VideoRest.LoadImageFromWebOperations(image.toUri().toString()));
		// A path the backend does not serve gives null rather than an exception.
		assertNull(VideoRest.LoadImageFromWebOperations("http://localhost:" + Backend.PORT + "/none.png"));
	}
}
