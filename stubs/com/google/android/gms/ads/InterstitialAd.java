// Stand-in for Google Mobile Ads: only the members this app calls; it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * The listener is dropped, so onAdClosed never runs, unlike the real InterstitialAd.
	 */
	public void setAdListener(AdListener listener) {
	}

	// No ad is ever loaded
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
