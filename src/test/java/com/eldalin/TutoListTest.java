package com.eldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 (list), 4 (star), 5 (Favoris tab) and 10 ("new" label). */
@RunWith(RobolectricTestRunner.class)
public class TutoListTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.resetSingletons();
		AppTestSupport.startBackend();
	}

	@Test
	public void tutoTabShowsTheBackendsTutorials() throws Exception {
		MainActivity activity = AppTestSupport.startMain();
		ListView list = AppTestSupport.tutoList(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
		assertEquals(8, list.getAdapter().getCount());
		View row = AppTestSupport.row(list, 1);
		assertEquals("Isaac Albéniz", AppTestSupport.textOf(row, R.id.TextViewVideoViewArtist));
		assertEquals("Asturias", AppTestSupport.textOf(row, R.id.TextViewVideoViewTitle));
		assertEquals("Classique", AppTestSupport.textOf(row, R.id.TextViewVideoViewStyle));
		assertEquals(R.drawable.level_4, AppTestSupport.imageOf(row, R.id.ImageViewLevelView));
		assertEquals(R.drawable.etoile_off, AppTestSupport.imageOf(row, R.id.ImageViewactionImage));
	}

	@Test
	public void backendDownGivesAnEmptyList() throws Exception {
		AppTestSupport.stopBackend();
		try {
			MainActivity activity = AppTestSupport.startMain();
			assertEquals(0, AppTestSupport.tutoList(activity).getAdapter().getCount());
			assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
		} finally {
			AppTestSupport.startBackend();
		}
	}

	@Test
	public void starAddsToPlaylistAndRemoves() throws Exception {
		MainActivity activity = AppTestSupport.startMain();
		ListView list = AppTestSupport.tutoList(activity);
		AppTestSupport.row(list, 2).findViewById(R.id.ImageViewactionImage).performClick();
		assertNotNull(VideoLocalDatabase.getInstance(activity).getVideoFromPlaylist("6hzrDeceEKc"));
		assertEquals(R.drawable.etoile_on, AppTestSupport.imageOf(AppTestSupport.row(list, 2), R.id.ImageViewactionImage));

		AppTestSupport.row(list, 2).findViewById(R.id.ImageViewactionImage).performClick();
		assertNull(VideoLocalDatabase.getInstance(activity).getVideoFromPlaylist("6hzrDeceEKc"));
		assertEquals(R.drawable.etoile_off, AppTestSupport.imageOf(AppTestSupport.row(list, 2), R.id.ImageViewactionImage));
	}

	@Test
	public void favorisTabListsStarsAndItsRemovalReachesTheTutoTab() throws Exception {
		MainActivity activity = AppTestSupport.startMain();
		AppTestSupport.row(AppTestSupport.tutoList(activity), 2).findViewById(R.id.ImageViewactionImage).performClick();

		AppTestSupport.clickTab(activity, 1);
		ListView favoris = AppTestSupport.tutoList(activity);
		assertEquals(1, favoris.getAdapter().getCount());
		View row = AppTestSupport.row(favoris, 0);
		assertEquals("Wonderwall", AppTestSupport.textOf(row, R.id.TextViewVideoViewTitle));
		assertEquals(R.drawable.etoile_on, AppTestSupport.imageOf(row, R.id.ImageViewactionImage));
		row.findViewById(R.id.ImageViewactionImage).performClick();
		assertNull(VideoLocalDatabase.getInstance(activity).getVideoFromPlaylist("6hzrDeceEKc"));

		AppTestSupport.clickTab(activity, 0);
		ListView tuto = AppTestSupport.tutoList(activity);
		AppTestSupport.waitForList(tuto);
		assertEquals(R.drawable.etoile_off, AppTestSupport.imageOf(AppTestSupport.row(tuto, 2), R.id.ImageViewactionImage));
	}

	@Test
	public void rowsSinceTheLastConnectionAreNew() throws Exception {
		MainActivity activity = AppTestSupport.startMain();
		ListView list = AppTestSupport.tutoList(activity);
		// No last connection date yet: no row is new.
		assertEquals("", AppTestSupport.textOf(AppTestSupport.row(list, 2), R.id.TextViewNewVideo));

		ContentValues values = new ContentValues();
		values.put(LocalDatabase.COL_LAST_CONNECTION_DATE, "2025-09-02");
		VideoLocalDatabase.getInstance(activity).getBDD().insert(LocalDatabase.TABLE_PARAMETERS, null, values);
		TextView sameDay = (TextView) AppTestSupport.row(list, 1).findViewById(R.id.TextViewNewVideo);
		assertEquals(activity.getString(R.string.new_video), sameDay.getText().toString().trim());
		assertEquals("LaoUIb.ttf", shadowOf(sameDay.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(activity.getString(R.string.new_video), AppTestSupport.textOf(AppTestSupport.row(list, 2), R.id.TextViewNewVideo).trim());
		assertEquals("", AppTestSupport.textOf(AppTestSupport.row(list, 0), R.id.TextViewNewVideo));
	}
}
