/*
 * Checks the Tuto tab's rows built from the backend's eight tutorials and the empty list when the
 * backend is stopped. It also checks the star toggling the playlist, the Favoris tab and how a
 * removal there shows back on the Tuto tab. Last, it checks the label on rows newer than the last
 * connection date.
 */
package com.eldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial list, its stars, the Favoris tab and the "new" label. */
@RunWith(RobolectricTestRunner.class)
public class TutoListTest extends AppTestSupport {

	@Test
	public void tutoTabShowsTheBackendsTutorials() throws Exception {
		MainActivity activity = startMain();
		ListView list = tutoList(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
		assertEquals(8, list.getAdapter().getCount());
		View row = row(list, 1);
		assertEquals("Isaac Albéniz", textOf(row, R.id.TextViewVideoViewArtist));
		assertEquals("Asturias", textOf(row, R.id.TextViewVideoViewTitle));
		assertEquals("Classique", textOf(row, R.id.TextViewVideoViewStyle));
		// Asturias's difficulty gives level_4, and its star is off because the playlist starts
		// empty.
		assertEquals(R.drawable.level_4, imageOf(row, R.id.ImageViewLevelView));
		assertEquals(R.drawable.etoile_off, imageOf(row, R.id.ImageViewactionImage));
	}

	@Test
	public void backendDownGivesAnEmptyList() throws Exception {
		stopBackend();
		MainActivity activity = startMain();
		// A failed request still ends with an empty adapter and the panel hidden, rather than the
		// spinner left showing.
		assertEquals(0, tutoList(activity).getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
	}

	@Test
	public void starAddsToPlaylistAndRemoves() throws Exception {
		MainActivity activity = startMain();
		ListView list = tutoList(activity);
		// Row 2 is Wonderwall. A new row is built before each check, so the asserted star is the
		// state a freshly built row reads.
		row(list, 2).findViewById(R.id.ImageViewactionImage).performClick();
		assertNotNull(VideoLocalDatabase.getInstance(activity).getVideoFromPlaylist("6hzrDeceEKc"));
		assertEquals(R.drawable.etoile_on, imageOf(row(list, 2), R.id.ImageViewactionImage));

		row(list, 2).findViewById(R.id.ImageViewactionImage).performClick();
		assertNull(VideoLocalDatabase.getInstance(activity).getVideoFromPlaylist("6hzrDeceEKc"));
		assertEquals(R.drawable.etoile_off, imageOf(row(list, 2), R.id.ImageViewactionImage));
	}

	@Test
	public void favorisTabListsStarsAndItsRemovalReachesTheTutoTab() throws Exception {
		MainActivity activity = startMain();
		row(tutoList(activity), 2).findViewById(R.id.ImageViewactionImage).performClick();

		// Tab 1 is Favoris, holding only the starred row.
		clickTab(activity, 1);
		ListView favoris = tutoList(activity);
		assertEquals(1, favoris.getAdapter().getCount());
		View row = row(favoris, 0);
		assertEquals("Wonderwall", textOf(row, R.id.TextViewVideoViewTitle));
		assertEquals(R.drawable.etoile_on, imageOf(row, R.id.ImageViewactionImage));
		// Unstarring from the Favoris row removes it from the playlist table.
		row.findViewById(R.id.ImageViewactionImage).performClick();
		assertNull(VideoLocalDatabase.getInstance(activity).getVideoFromPlaylist("6hzrDeceEKc"));

		clickTab(activity, 0);
		ListView tuto = tutoList(activity);
		// The Tuto list reloads on return, so the test waits; a rebuilt row 2 then shows its star
		// off.
		waitForList(tuto);
		assertEquals(R.drawable.etoile_off, imageOf(row(tuto, 2), R.id.ImageViewactionImage));
	}

	@Test
	public void rowsSinceTheLastConnectionAreNew() throws Exception {
		MainActivity activity = startMain();
		ListView list = tutoList(activity);
		// No last connection date yet: no row is new.
		assertEquals("", textOf(row(list, 2), R.id.TextViewNewVideo));

		ContentValues values = new ContentValues();
		values.put(LocalDatabase.COL_LAST_CONNECTION_DATE, "2025-09-02");
		// Writes the date straight into the parameters table, bypassing Parameters, so rows built
		// afterwards are compared with it.
		VideoLocalDatabase.getInstance(activity).getBDD().insert(LocalDatabase.TABLE_PARAMETERS, null, values);
		TextView sameDay = (TextView) row(list, 1).findViewById(R.id.TextViewNewVideo);
		// trim allows for spaces around the label.
		assertEquals(activity.getString(R.string.new_video), sameDay.getText().toString().trim());
		// The label is drawn with the LaoUIb.ttf font.
		assertEquals("LaoUIb.ttf", shadowOf(sameDay.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(activity.getString(R.string.new_video), textOf(row(list, 2), R.id.TextViewNewVideo).trim());
		// Row 0 is older than the stored date and gets no label. Row 1 falls on the stored day
		// itself, so a date equal to the last connection counts as new.
		assertEquals("", textOf(row(list, 0), R.id.TextViewNewVideo));
	}
}
