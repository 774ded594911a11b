/* Stand-in for the ad service's banner sizes: no banner is drawn, so a size is only a name. */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
	public static final AdSize LARGE_BANNER = new AdSize();

	private AdSize() {
	}
}
