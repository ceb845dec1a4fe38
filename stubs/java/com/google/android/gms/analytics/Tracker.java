/* Stand-in for a Google Analytics tracker (the analytics service can't be had here): sends nothing. */
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
	final String trackingId;
	String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
	}
}
