// Stand-in for Google Mobile Ads: only the members this app calls; it serves no ad.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
