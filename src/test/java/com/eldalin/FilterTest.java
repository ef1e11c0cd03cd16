/*
 * Drives FilterActivity's dialogs through Robolectric shadows and checks the labels, TutoOption's
 * state, and what VideoRest fetches for chosen filters. The first test follows the whole path: the
 * settings icon starts FilterActivity, the valid button finishes it, and resuming MainActivity
 * reloads a list narrowed to one row. The other tests cover reset, a stopped backend, how chosen
 * flags become comma lists, and when a title counts as changed.
 */
package com.eldalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The filters, and the rules that TutoOption and VideoRest apply to them. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest extends AppTestSupport {

	/**
	 * Each tap opens a new dialog, and getLatestAlertDialog returns the newest one.
	 */
	private static AlertDialog open(FilterActivity filters, int row) {
		filters.findViewById(row).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Treats the dialog's custom view as its EditText. The button decides whether the text is
	 * kept, and idle runs the dismissal and anything it posted.
	 */
	private static void typeAndClose(FilterActivity filters, int row, String text, int button) {
		AlertDialog dialog = open(filters, row);
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String label(FilterActivity filters, int id) {
		return ((TextView) filters.findViewById(id)).getText().toString();
	}

	@Test
	public void chosenFiltersReloadTheTutoList() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitForList(tutoList(main.get()));
		main.get().findViewById(R.id.ImageViewSettings).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// MainActivity is paused before FilterActivity is built, as in real navigation, so the
		// resume below is what reloads its list.
		main.pause();
		FilterActivity filters = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();

		typeAndClose(filters, R.id.LinearLayoutTitle, "door", DialogInterface.BUTTON_POSITIVE);
		assertEquals("door", label(filters, R.id.textViewTitleResult));
		// The negative button closes without applying, so the label still reads door.
		typeAndClose(filters, R.id.LinearLayoutTitle, "other", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("door", label(filters, R.id.textViewTitleResult));

		// Item 0 of the level dialog is Débutant.
		shadowOf(open(filters, R.id.LinearLayoutLevel)).clickOnItem(0);
		assertEquals("Débutant", label(filters, R.id.textViewLevelResult));
		AlertDialog styles = open(filters, R.id.LinearLayoutStyle);
		// Opening the style dialog shows the names the backend returned when FilterActivity was
		// created.
		assertArrayEquals(new CharSequence[] {"Classique", "Pop", "Rock"}, shadowOf(styles).getItems());
		shadowOf(styles).clickOnItem(1);
		assertEquals("Pop", label(filters, R.id.textViewStyleResult));

		filters.findViewById(R.id.buttonValid).performClick();
		// isFinishing is true once finish has been called, so the valid button closes the screen.
		assertTrue(filters.isFinishing());
		main.resume();
		waitForList(tutoList(main.get()));
		// Of the backend's tutorials, only one matches the title door, level Débutant and style
		// Pop together.
		assertEquals(1, tutoList(main.get()).getAdapter().getCount());
		assertEquals("Knockin' On Heaven's Door", textOf(row(tutoList(main.get()), 0), R.id.TextViewVideoViewTitle));
	}

	@Test
	public void resetClearsFiltersAndLabels() throws Exception {
		FilterActivity filters = Robolectric.buildActivity(FilterActivity.class).setup().get();
		typeAndClose(filters, R.id.LinearLayoutArtist, "Oasis", DialogInterface.BUTTON_POSITIVE);
		// Level item 3 is chosen so that reset has a level to clear.
		shadowOf(open(filters, R.id.LinearLayoutLevel)).clickOnItem(3);
		filters.findViewById(R.id.buttonReset).performClick();
		assertEquals("", label(filters, R.id.textViewArtistResult));
		assertEquals("", label(filters, R.id.textViewLevelResult));
		// With no level chosen, the difficulty list is null rather than an empty string, while the
		// artist filter returns to an empty string.
		assertEquals(null, TutoOption.getInstance(filters).getFilterDifficultiesValues());
		assertEquals("", TutoOption.getInstance(filters).getFilterArtist());
	}

	@Test
	public void backendDownLeavesTheOneStyleErreur() throws Exception {
		stopBackend();
		FilterActivity filters = Robolectric.buildActivity(FilterActivity.class).setup().get();
		// When the style request fails, the dialog offers the single item Erreur instead of an
		// empty list.
		assertArrayEquals(new CharSequence[] {"Erreur"}, shadowOf(open(filters, R.id.LinearLayoutStyle)).getItems());
	}

	@Test
	public void chosenLevelsAndStylesAreSentAsLists() {
		TutoOption option = TutoOption.getInstance(RuntimeEnvironment.getApplication());
		// getDifficulties hands back the stored array, so writing into it sets the choice
		// directly; flags 0 and 2 become the values 1 and 3.
		option.getDifficulties()[0] = true;
		option.getDifficulties()[2] = true;
		option.getStylesValues()[0] = true;
		option.getStylesValues()[2] = true;
		assertEquals("1,3", option.getFilterDifficultiesValues());
		// Style flags 0 and 2 become the names at those places, Classique and Rock, joined with a
		// comma.
		assertEquals("Classique,Rock", option.getFilterStyles());

		// With the singleton holding these choices, the backend returns the two tutorials at
		// levels 1 or 3 in those styles, in its own order.
		ArrayList<HashMap<String, String>> list = VideoRest.getTutoList(RuntimeEnvironment.getApplication());
		assertEquals(2, list.size());
		assertEquals("Hotel California", list.get(0).get(Video.TITLE));
		assertEquals("Back In Black", list.get(1).get(Video.TITLE));
	}

	@Test
	public void sameTitleMarksNoChange() {
		TutoOption option = TutoOption.getInstance(RuntimeEnvironment.getApplication());
		option.setFilterTitle("door");
		// ValidateChange takes the current filters as the baseline, so setting the same title
		// again leaves isChanged false.
		option.ValidateChange();
		option.setFilterTitle("door");
		assertFalse(option.isChanged());
		// The comparison is case-sensitive: Door differs from door.
		option.setFilterTitle("Door");
		assertTrue(option.isChanged());
	}
}
