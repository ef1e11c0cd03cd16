/*
 * Runs the app once under Robolectric and prints what it shows, without asserting anything. It
 * starts the test Backend server, launches MainActivity and waits for the Tuto list. It then
 * prints the tab titles, the warning dialog if one is showing, and one line per list row. Finally
 * it draws the window into a PNG file.
 */
package com.eldalin;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here: MainActivity under Robolectric with the backend stand-in, printing what the
 * screen shows and saving it to target/screen.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppTestSupport.startBackend();
		MainActivity activity = AppTestSupport.startMain();
		ListView list = AppTestSupport.tutoList(activity);

		TabWidget tabs = activity.findViewById(android.R.id.tabs);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			System.out.println("Tab: " + ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
		}
		// getLatestDialog is null when no dialog was shown, as when the YouTube package is
		// installed, so the dialog line is printed only for a dialog that is showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.textViewMessage1)).getText()
					+ " " + ((TextView) dialog.findViewById(R.id.textViewMessage2)).getText());
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = AppTestSupport.row(list, i);
			// Each row is built fresh through the adapter; the star reads on only when its
			// drawable came from etoile_on.
			System.out.println("Row: " + AppTestSupport.textOf(row, R.id.TextViewVideoViewArtist) + " | " + AppTestSupport.textOf(row, R.id.TextViewVideoViewTitle)
					+ " | " + AppTestSupport.textOf(row, R.id.TextViewVideoViewStyle)
					+ " | star " + (AppTestSupport.imageOf(row, R.id.ImageViewactionImage) == R.drawable.etoile_on ? "on" : "off")
					+ " | " + AppTestSupport.textOf(row, R.id.TextViewNewVideo));
		}

		View decor = activity.getWindow().getDecorView();
		// The window was laid out during setup, so the decor view's size sets the bitmap's size;
		// NATIVE graphics mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist,
		// as it does under Maven.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}
}
