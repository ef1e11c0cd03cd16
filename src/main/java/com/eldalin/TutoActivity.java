/*
 * Rebuilds a Video from six string extras and fills the title, artist, style, chord and level
 * views. It writes the video to the history table on every creation, before any tap. The play
 * button sends a view intent whose URI uses the vnd.youtube scheme and the video's id.
 */
package com.eldalin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tools.Image;

/**
 * Screen of one tutorial, opened from a list row with its details as extras. Opening it records
 * the tutorial in history; its button plays the video in the YouTube app.
 */
public class TutoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tuto);

		// getExtras gives null for an intent without extras, so the caller must supply them. A
		// missing key makes getString return null for that field.
		Bundle b = getIntent().getExtras();
		// Declared final so the click listener below can capture it.
		final Video video = new Video(b.getString("YTID"), b.getString("title"), b.getString("artist"), b.getString("style"), b.getString("difficulty"), b.getString("chord"));

		((TextView) findViewById(R.id.TextViewTutoTitle)).setText(video.getTitle());
		((TextView) findViewById(R.id.TextViewTutoArtist)).setText(video.getArtist());
		((TextView) findViewById(R.id.TextViewTutoStyle)).setText(video.getStyle());
		((TextView) findViewById(R.id.TextViewTutoChord)).setText(video.getChord());
		((ImageView) findViewById(R.id.ImageViewTutoLevel)).setImageResource(Integer.parseInt(Image.getLevelImage(video.getDifficulty())));

		// Runs on each onCreate, so reopening the screen records the video again; the tests show
		// that a repeat moves it to the top of Récents instead of adding a second row.
		VideoLocalDatabase.getInstance(this).addVideoToHistory(video);

		Button play = (Button) findViewById(R.id.ButtonTutoPlay);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URI is the scheme followed directly by the id, for example
				// vnd.youtube:6hzrDeceEKc.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + video.getYTID())));
			}
		});
	}
}
