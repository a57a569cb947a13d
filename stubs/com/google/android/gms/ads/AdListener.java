// Stand-in for Google Mobile Ads: only the members this app calls; it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
