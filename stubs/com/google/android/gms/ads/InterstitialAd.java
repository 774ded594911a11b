/*
 * Stand-in for the ad service's full-screen ad: no ad ever loads (isLoaded() is false), so
 * show() has nothing to show and the listener is never called. Nothing leaves the machine.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** No ad loads or closes here, so the listener is never called. */
	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
