// Stand-in for the ad service's request (an ad service is not rebuilt here): it carries nothing,
// since no ad is fetched. A test device id may be null, as under Robolectric.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * Drops the id; the real builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
