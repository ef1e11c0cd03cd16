/*
 * Lets the user edit four search filters (title, artist, difficulty levels and styles) that are
 * stored in the TutoOption singleton. onCreate binds the views, fills the four result labels from
 * TutoOption, loads an ad banner, and attaches one shared click listener to the four rows and two
 * buttons. The listener tells the clicked view apart by reference. Text rows open an input dialog,
 * while the level and style rows open multi-choice dialogs that write each toggle straight to
 * TutoOption and refresh the matching label. Valid only closes the screen, because every edit is
 * already stored; Reset clears TutoOption and re-reads all four labels.
 */
package com.eldalin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FilterActivity extends Activity {

	private Button mButtonValid;
	private Button mButtonReset;
	/**
	 * Tappable rows, each opening the dialog for its filter; the shared listener identifies them
	 * by comparing references against these fields.
	 */
	private LinearLayout mLayoutTitle;
	private LinearLayout mLayoutArtist;
	private LinearLayout mLayoutDifficulty;
	private LinearLayout mLayoutStyle;
	/**
	 * Labels showing each filter's current value, re-read from TutoOption after every change
	 * rather than set from the dialog input directly.
	 */
	private TextView mTextViewTitleResult;
	private TextView mTextViewArtistResult;
	private TextView mTextViewLevelResult;
	private TextView mTextViewStyleResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_filter);

		mLayoutTitle = (LinearLayout) findViewById(R.id.LinearLayoutTitle);
		mLayoutArtist = (LinearLayout) findViewById(R.id.LinearLayoutArtist);
		mLayoutDifficulty = (LinearLayout) findViewById(R.id.LinearLayoutLevel);
		mLayoutStyle = (LinearLayout) findViewById(R.id.LinearLayoutStyle);
		mTextViewTitleResult = (TextView) findViewById(R.id.textViewTitleResult);
		mTextViewArtistResult = (TextView) findViewById(R.id.textViewArtistResult);
		mTextViewStyleResult= (TextView) findViewById(R.id.textViewStyleResult);
		mTextViewLevelResult= (TextView) findViewById(R.id.textViewLevelResult);
		mButtonValid = (Button) findViewById(R.id.buttonValid);
		mButtonReset= (Button) findViewById(R.id.buttonReset);
		// Labels start from the filters already stored, so a reopened screen shows earlier
		// choices.
		mTextViewTitleResult.setText(TutoOption.getInstance(this).getFilterTitle());
		mTextViewArtistResult.setText(TutoOption.getInstance(this).getFilterArtist());
		mTextViewLevelResult.setText(TutoOption.getInstance(this).getFilterDifficulties());
		mTextViewStyleResult.setText(TutoOption.getInstance(this).getFilterStyles());
		
		/** Banner admob */
	    AdView mAdView = (AdView) findViewById(R.id.adView);
	    //Build the ad
	    TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId(); 		
		Log.d("FilterActivity", ">>> DeviceId = "+deviceid);				
	    // The ad request marks this device as a test device, using the telephony device ID as its
	    // identifier.
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(deviceid)
	    .build();
	    //Start loading the ad
	    mAdView.loadAd(adRequest);
	    /** **/
			
		/** Handling button events */
		android.view.View.OnClickListener oclBtnOption = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if(v == mButtonValid) {
					// Closing without a save step is enough, since each dialog has already written
					// its value to TutoOption.
					finish(); 
				} 
				else if(v == mButtonReset) {
					// After reset the labels are read back from TutoOption, so they show whatever
					// values reset leaves.
					TutoOption.getInstance(FilterActivity.this).reset();
					
					mTextViewTitleResult.setText(TutoOption.getInstance(FilterActivity.this).getFilterTitle());
					mTextViewArtistResult.setText(TutoOption.getInstance(FilterActivity.this).getFilterArtist());
					mTextViewLevelResult.setText(TutoOption.getInstance(FilterActivity.this).getFilterDifficulties());
					mTextViewStyleResult.setText(TutoOption.getInstance(FilterActivity.this).getFilterStyles());
				} 
				else if(v == mLayoutTitle || v == mLayoutArtist) {
					// Both are final because the OK callback below reads the input after this
					// method has returned.
					final AlertDialog.Builder dialog= new AlertDialog.Builder(FilterActivity.this);
					final EditText input = new EditText(FilterActivity.this);
					dialog.setIcon(R.drawable.ic_launcher);					
					input.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// Pre-filling with the stored value lets the user edit the current filter
					// instead of retyping it.
					if(v == mLayoutTitle) {
						input.setText(TutoOption.getInstance(FilterActivity.this).getFilterTitle());
						dialog.setTitle(getResources().getString(R.string.title));
					} else if(v == mLayoutArtist) {
						input.setText(TutoOption.getInstance(FilterActivity.this).getFilterArtist());
						dialog.setTitle(getResources().getString(R.string.artist));
					}
					dialog.setView(input);
					dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// v is the captured row that opened this dialog, so OK writes to the
							// same filter whose title was shown.
							if(v == mLayoutTitle) {
								TutoOption.getInstance(FilterActivity.this).setFilterTitle(input.getText().toString());
								mTextViewTitleResult.setText(TutoOption.getInstance(FilterActivity.this).getFilterTitle());
							} else if(v == mLayoutArtist) {
								TutoOption.getInstance(FilterActivity.this).setFilterArtist(input.getText().toString());
								mTextViewArtistResult.setText(TutoOption.getInstance(FilterActivity.this).getFilterArtist());
							}
						}
					});
					// Cancel writes nothing, leaving the stored filter and its label unchanged.
					dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//Cancel
						}
					});
					AlertDialog dialog2=dialog.create();
			        // Focusing the field and asking for a visible soft input state opens the
			        // keyboard together with the dialog.
			        input.requestFocus();
			        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			        dialog2.show();
				}
				else if(v == mLayoutDifficulty) {
					AlertDialog.Builder dialog= new AlertDialog.Builder(FilterActivity.this);
					dialog.setIcon(R.drawable.ic_launcher);	
					dialog.setTitle(getResources().getString(R.string.level));
					// The checked array from getDifficulties must match level_array in length and
					// order, because whichButton is used as an index into both.
					dialog.setMultiChoiceItems(getResources().getStringArray(R.array.level_array), TutoOption.getInstance(FilterActivity.this).getDifficulties(), new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
							TutoOption.getInstance(FilterActivity.this).setDifficulties(whichButton, isChecked);
							mTextViewLevelResult.setText(TutoOption.getInstance(FilterActivity.this).getFilterDifficulties());
						}
					});
					// OK does nothing because each toggle has already been saved and shown by the
					// multi-choice listener.
					dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//Nothing to do
						}
					});
					dialog.show();
				}
				else if(v == mLayoutStyle) {
					AlertDialog.Builder dialog= new AlertDialog.Builder(FilterActivity.this);
					dialog.setIcon(R.drawable.ic_launcher);	
					dialog.setTitle(getResources().getString(R.string.style));
					// Labels and checked states both come from TutoOption, so getStyles and
					// getStylesValues must stay aligned in length and order for
					// setStyles(whichButton, …) to hit the right style.
					dialog.setMultiChoiceItems(TutoOption.getInstance(FilterActivity.this).getStyles(), TutoOption.getInstance(FilterActivity.this).getStylesValues(), new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
							TutoOption.getInstance(FilterActivity.this).setStyles(whichButton, isChecked);
							mTextViewStyleResult.setText(TutoOption.getInstance(FilterActivity.this).getFilterStyles());
						}
					});
					dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//Nothing to do
						}
					});
					dialog.show();
				}
			}
		};
		// All six views share this one listener, which picks its branch by the clicked view.
		mLayoutTitle.setOnClickListener(oclBtnOption);
		mLayoutArtist.setOnClickListener(oclBtnOption);
		mLayoutDifficulty.setOnClickListener(oclBtnOption);
		mLayoutStyle.setOnClickListener(oclBtnOption);
		mButtonValid.setOnClickListener(oclBtnOption);
		mButtonReset.setOnClickListener(oclBtnOption);
	}
}
