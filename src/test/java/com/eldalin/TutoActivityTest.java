/*
 * Opens tutorials the way a user does, by tapping a list row and starting the intent MainActivity
 * sends. It then checks the tutorial screen, the history entry, the play intent, the order of the
 * Récents tab, and the history's size limit. open asserts that the intent targets TutoActivity
 * before building the screen from it, so the extras are the ones the list supplied.
 */
package com.eldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening a tutorial, and the Récents tab. */
@RunWith(RobolectricTestRunner.class)
public class TutoActivityTest extends AppTestSupport {

	/** Taps row i as a user does and starts the screen it asks for. */
	private static TutoActivity open(MainActivity main, int i) {
		row(tutoList(main), i).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TutoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TutoActivity.class, intent).setup().get();
	}

	@Test
	public void rowOpensTheTutorialRecordsItAndPlaysIt() throws Exception {
		MainActivity main = startMain();
		// Row 2 of the backend's list is Wonderwall at difficulty 1.
		TutoActivity tuto = open(main, 2);
		assertEquals("Wonderwall", textOf(tuto.getWindow().getDecorView(), R.id.TextViewTutoTitle));
		assertEquals("Oasis", textOf(tuto.getWindow().getDecorView(), R.id.TextViewTutoArtist));
		assertEquals("Pop", textOf(tuto.getWindow().getDecorView(), R.id.TextViewTutoStyle));
		assertEquals("Em7 G Dsus4 A7sus4", textOf(tuto.getWindow().getDecorView(), R.id.TextViewTutoChord));
		// Image.getLevelImage turns difficulty 1 into the level_1 drawable's id.
		assertEquals(R.drawable.level_1, imageOf(tuto.getWindow().getDecorView(), R.id.ImageViewTutoLevel));
		// History entries are looked up by YouTube id.
		assertNotNull(VideoLocalDatabase.getInstance(tuto).getVideoFromHistory("6hzrDeceEKc"));

		tuto.findViewById(R.id.ButtonTutoPlay).performClick();
		Intent play = shadowOf(tuto).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("vnd.youtube:6hzrDeceEKc", play.getDataString());
	}

	@Test
	public void recentsTabListsLatestFirstAndReplayMovesToTop() throws Exception {
		MainActivity main = startMain();
		// Opening row 2 and then row 1 records Wonderwall, then Asturias, so Asturias, the latest,
		// comes first.
		open(main, 2);
		open(main, 1);
		clickTab(main, 2);
		ListView recents = tutoList(main);
		assertEquals("Asturias", textOf(row(recents, 0), R.id.TextViewVideoViewTitle));
		assertEquals("Wonderwall", textOf(row(recents, 1), R.id.TextViewVideoViewTitle));

		clickTab(main, 0);
		// Returning to the Tuto tab reloads its list, so the test waits before tapping a row.
		waitForList(tutoList(main));
		open(main, 2);
		clickTab(main, 2);
		recents = tutoList(main);
		// Reopening Wonderwall leaves two rows and moves it to the top instead of adding a
		// duplicate.
		assertEquals(2, recents.getAdapter().getCount());
		assertEquals("Wonderwall", textOf(row(recents, 0), R.id.TextViewVideoViewTitle));
	}

	@Test
	public void historyDropsTheOldestPastTwenty() {
		VideoLocalDatabase db = VideoLocalDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 25; i++) {
			db.addVideoToHistory(new Video("id" + i, "Title " + i, "Artist", "Rock", "2", "E A D"));
		}
		ArrayList<HashMap<String, String>> history = db.getHistory();
		// Trimming runs before each insert, so 21 rows stay.
		assertEquals(21, history.size());
		assertEquals("id25", history.get(0).get(Video.YTID));
		// Of ids 1 to 25, ids 1 to 4 were dropped, leaving id25 first and id5 last.
		assertEquals("id5", history.get(20).get(Video.YTID));
	}
}
