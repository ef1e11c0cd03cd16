/*
 * Checks MainActivity under Robolectric: the four tab titles and their text size, the warning
 * dialog when the YouTube package is missing, the settings icon's target and its visibility per
 * tab, the about tab's texts, and the back button's warning and the stored connection date. Each
 * test inherits the singleton reset and backend start from AppTestSupport.
 */
package com.eldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the about tab and the back button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

	@Test
	@Config(qualifiers = "xhdpi")
	public void startShowsTabsAndWarnsWhenYouTubeIsMissing() throws Exception {
		MainActivity activity = startMain();
		TabWidget tabs = activity.findViewById(android.R.id.tabs);
		String[] titles = {"Tuto", "Favoris", "Récents", "A propos"};
		assertEquals(titles.length, tabs.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			TextView title = tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(titles[i], title.getText().toString());
			// Under xhdpi the title size must equal the dimension resource after density scaling,
			// for example a 10dp value gives 20 pixels, within 0.01.
			assertEquals(activity.getResources().getDimension(R.dimen.fragment_title), title.getTextSize(), 0.01f);
		}

		// Robolectric's package manager starts without the YouTube package, so startup shows the
		// warning dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.on_error), ((TextView) dialog.findViewById(R.id.textViewMessage1)).getText().toString());
		assertEquals(activity.getString(R.string.youtube_link), ((TextView) dialog.findViewById(R.id.textViewMessage2)).getText().toString());
		// The validate button closes the dialog.
		dialog.findViewById(R.id.buttonValidate).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noDialogWhenYouTubeIsInstalled() throws Exception {
		PackageInfo youtube = new PackageInfo();
		youtube.packageName = "com.google.android.youtube";
		// installPackage adds YouTube to the shadow package manager, so the app's check finds it
		// and no dialog is ever created; getLatestDialog then stays null.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
		startMain();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void settingsIconOpensFiltersAndShowsOnTutoTabOnly() throws Exception {
		MainActivity activity = startMain();
		View settings = activity.findViewById(R.id.ImageViewSettings);
		settings.performClick();
		// getNextStartedActivity returns the intent passed to startActivity without starting that
		// activity.
		assertEquals(FilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Tab 2 is Récents; the icon becomes INVISIBLE, not GONE, so it keeps its place in the
		// layout.
		clickTab(activity, 2);
		assertEquals(View.INVISIBLE, settings.getVisibility());
		clickTab(activity, 0);
		assertEquals(View.VISIBLE, settings.getVisibility());
	}

	@Test
	public void aboutTabShowsNameAndVersion() throws Exception {
		MainActivity activity = startMain();
		clickTab(activity, 3);
		View content = activity.findViewById(R.id.realtabcontent);
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text containing the search, ignoring case, and both calls add
		// to one list; two matches mean the name and the version are each shown.
		content.findViewsWithText(found, activity.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
		content.findViewsWithText(found, activity.getString(R.string.app_version), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(2, found.size());
	}

	@Test
	public void firstBackPressWarnsAndStaysThenTheExitDateIsStored() throws Exception {
		MainActivity activity = startMain();
		// Each test starts with an empty database, so no date is stored yet.
		assertNull(Parameters.getInstance(activity).getLastConnectionDate());

		activity.onBackPressed();
		assertEquals(activity.getString(R.string.click_to_exit), ShadowToast.getTextOfLatestToast());
		// The first press only shows the toast and leaves the activity running.
		assertFalse(activity.isFinishing());

		// The second press stores the date, then calls System.exit, which would end the test JVM.
		Parameters.getInstance(activity).updateLastConnectionDate();
		// The yyyy-MM-dd pattern must match db_date_format, since the stored text is compared as a
		// string.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Parameters.getInstance(activity).getLastConnectionDate());
	}
}
