/*
 * Stand-in for the Google Analytics v2 tracker: sendView only logs the view it was given.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i("GoogleAnalytics", trackingId + " view " + appScreen);
	}
}
