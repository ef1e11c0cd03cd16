package com.eldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6 (open a tutorial) and 7 (Récents tab). */
@RunWith(RobolectricTestRunner.class)
public class TutoActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.resetSingletons();
		AppTestSupport.startBackend();
	}

	/** Taps row i as a user does and starts the screen it asks for. */
	private static TutoActivity open(MainActivity main, int i) {
		AppTestSupport.row(AppTestSupport.tutoList(main), i).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TutoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TutoActivity.class, intent).setup().get();
	}

	@Test
	public void rowOpensTheTutorialRecordsItAndPlaysIt() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		TutoActivity tuto = open(main, 2);
		assertEquals("Wonderwall", AppTestSupport.textOf(tuto.getWindow().getDecorView(), R.id.TextViewTutoTitle));
		assertEquals("Oasis", AppTestSupport.textOf(tuto.getWindow().getDecorView(), R.id.TextViewTutoArtist));
		assertEquals("Pop", AppTestSupport.textOf(tuto.getWindow().getDecorView(), R.id.TextViewTutoStyle));
		assertEquals("Em7 G Dsus4 A7sus4", AppTestSupport.textOf(tuto.getWindow().getDecorView(), R.id.TextViewTutoChord));
		assertEquals(R.drawable.level_1, AppTestSupport.imageOf(tuto.getWindow().getDecorView(), R.id.ImageViewTutoLevel));
		assertNotNull(VideoLocalDatabase.getInstance(tuto).getVideoFromHistory("6hzrDeceEKc"));

		tuto.findViewById(R.id.ButtonTutoPlay).performClick();
		Intent play = shadowOf(tuto).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("vnd.youtube:6hzrDeceEKc", play.getDataString());
	}

	@Test
	public void recentsTabListsLatestFirstAndReplayMovesToTop() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		open(main, 2);
		open(main, 1);
		AppTestSupport.clickTab(main, 2);
		ListView recents = AppTestSupport.tutoList(main);
		assertEquals("Asturias", AppTestSupport.textOf(AppTestSupport.row(recents, 0), R.id.TextViewVideoViewTitle));
		assertEquals("Wonderwall", AppTestSupport.textOf(AppTestSupport.row(recents, 1), R.id.TextViewVideoViewTitle));

		AppTestSupport.clickTab(main, 0);
		AppTestSupport.waitForList(AppTestSupport.tutoList(main));
		open(main, 2);
		AppTestSupport.clickTab(main, 2);
		recents = AppTestSupport.tutoList(main);
		assertEquals(2, recents.getAdapter().getCount());
		assertEquals("Wonderwall", AppTestSupport.textOf(AppTestSupport.row(recents, 0), R.id.TextViewVideoViewTitle));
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
		assertEquals("id5", history.get(20).get(Video.YTID));
	}
}
