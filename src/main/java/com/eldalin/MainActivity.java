/*
 * Hosts the app's four tabs: tutorials, favourites, recent videos and about. onCreate loads an ad
 * banner, shows a full-screen notice with a link when the YouTube package is missing, wires the
 * settings icon to FilterActivity, and builds the FragmentTabHost. It then restyles each tab title
 * and replaces each tab's click handler, so that the settings icon is shown only on the first tab.
 * onBackPressed needs two presses within two seconds; the second records the connection date and
 * ends the process.
 */
package com.eldalin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The main activity
 */
public class MainActivity extends FragmentActivity
{
	/********Attributes*********/
	static boolean isActived = true;

	/**********UI***********/
	private ImageView mImageViewSettings;
	private FragmentTabHost mTabHost;
	/**
	 * True only during the two seconds after a first back press.
	 */
	private boolean doubleBackToExitPressedOnce;    

	/********Methods***********/
	@Override
	public void onBackPressed() 
	{
		// A second press inside the window exits; otherwise the first press arms the flag and
		// shows a hint.
		if (doubleBackToExitPressedOnce) {
			isActived = false;
			// The date is written before System.exit, which ends the process without any further
			// lifecycle callbacks.
			Parameters.getInstance(this).updateLastConnectionDate();
			System.exit(0);
		}
		else {
			doubleBackToExitPressedOnce=true;
			Toast.makeText(this, getResources().getString(R.string.click_to_exit), Toast.LENGTH_SHORT).show();

			// The Handler is created on the main thread and clears the flag after 2000 ms, so a
			// later press starts over.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce=false;

				}
			}, 2000);
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		Log.d("Main", ">>>OnResume()");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);


		/** Banner admob */
		AdView mAdView = (AdView) findViewById(R.id.adView);
		//Build the ad
		TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();
		Log.d("MainActivity", ">>> DeviceId = "+deviceid);		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceid)
				.build();
		//Start loading the ad
		mAdView.loadAd(adRequest);
		/** ********************** */


		/** Verify if Youtube App is installed* */
		if (!appInstalledOrNot("com.google.android.youtube")) {
			// Built by hand so that a clickable link and a custom button can appear in the dialog.
			final Dialog dialog = new Dialog(MainActivity.this);
			dialog.setContentView(R.layout.custom_alert_dialog);
			dialog.setTitle(getResources().getString(R.string.app_name));

			// set the custom dialog components
			TextView text = (TextView) dialog
					.findViewById(R.id.textViewMessage1);
			TextView link = (TextView) dialog
					.findViewById(R.id.textViewMessage2);
			text.setText(getResources().getString(R.string.on_error));
			// The existing window attributes are copied and then widened to MATCH_PARENT, so the
			// dialog fills the screen.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;

			Button validate = (Button) dialog
					.findViewById(R.id.buttonValidate);

			/** Handling button events */
			android.view.View.OnClickListener oclBtnOption = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			};

			validate.setOnClickListener(oclBtnOption);

			SpannableString s = new SpannableString(getResources().getString(R.string.youtube_link));
			// Linkify turns web URLs in the string into spans, and LinkMovementMethod makes taps
			// on those spans open the link.
			Linkify.addLinks(s, Linkify.WEB_URLS);
			link.setText(s);
			link.setMovementMethod(LinkMovementMethod.getInstance());

			// A dialog needs a live activity window, so it is shown only while the activity is not
			// finishing.
			if (!isFinishing()) {
				dialog.show();
				// The size is applied after show(), once the dialog's window has been laid out.
				dialog.getWindow().setAttributes(lp);
			}
		}
		
		/** ******************************************* */

		/** Handling button events */
		mImageViewSettings = (ImageView) findViewById(R.id.ImageViewSettings);
		// Visible at start because tab 0, the first tab added below, is the one shown first.
		mImageViewSettings.setVisibility(View.VISIBLE);
		android.view.View.OnClickListener oclImVw = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent optionActivity = new Intent(MainActivity.this, FilterActivity.class);
				startActivity(optionActivity);
			}
		};
		mImageViewSettings.setOnClickListener(oclImVw);

		/** Handling tabs */
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before any addTab call; realtabcontent is the container where each tab's
		// fragment is placed.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// The insertion order fixes the tab indexes: Tuto is 0, and the click handler below tests
		// for that index.
		mTabHost.addTab(
				mTabHost.newTabSpec("Tuto").setIndicator("Tuto"),
				TutoListFragment.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("Favoris").setIndicator("Favoris"),
				PlayListFragment.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("Récents").setIndicator("Récents"),
				HistoryFragment.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("A propos").setIndicator("A propos"),
				AboutFragment.class, null);

		/** Set tab title font size */
		// get pixels for display density
		double textSize = getResources().getDimension(R.dimen.fragment_title);

		/** Handling tabs font size and visibility */
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			// Ice Cream Sandwich and beyond
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// setAllCaps needs Ice Cream Sandwich or later. getDimension returns pixels, so
				// the size is set in COMPLEX_UNIT_PX to avoid scaling it a second time.
				TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
				tv.setAllCaps(false);
			}

			// Older devices
			else {
				TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				// The one-argument setTextSize uses scaled pixels, so older devices get a fixed
				// 12sp title.
				tv.setTextSize(12);
			}

			// Copied into a final local so that each listener keeps its own tab index instead of
			// the loop variable.
			final int count = i;
			mTabHost.getTabWidget().getChildAt(count).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Replacing the tab's click listener removes the tab widget's own switching,
					// so this handler changes the tab itself.
					mTabHost.setCurrentTab(count);

					if (count == 0) {
						mImageViewSettings.setVisibility(View.VISIBLE);
					} else {
						mImageViewSettings.setVisibility(View.INVISIBLE);
					}
				}
			});
		}

	}

	/**
	 * Compute dp depending the dpi of current device
	 * 
	 * @param pixels
	 * @return result
	 */
	double getDPFromPixels(double pixels) {
		// Scales by density bucket: for example, 100 at DENSITY_HIGH gives 150 and at DENSITY_LOW
		// gives 75. Any other density, such as xhdpi, returns the input unchanged.
		double result=pixels;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			result=pixels*0.75;
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			result=pixels;
			break;  

		case DisplayMetrics.DENSITY_HIGH:
			result=pixels*1.5;
			break;
		}
		return result;
	}

	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so reaching
			// the next line means it is installed.
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
}
