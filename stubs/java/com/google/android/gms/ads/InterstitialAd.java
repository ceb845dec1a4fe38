/*
 * Stand-in for the Google Mobile Ads interstitial (the ad service can't be had here): no ad ever
 * loads, so show() shows nothing and the listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void show() {
	}
}
