// Stand-in for the ad service's banner view (an ad service is not rebuilt here): it keeps the
// banner's place in the layouts, in grey, and takes the request without fetching any ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/**
	 * Ignores the ad size and unit attributes the real view reads.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A grey band shows where the banner stands.
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
		// No ad is fetched.
	}
}
