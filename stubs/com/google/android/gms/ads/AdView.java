/*
 * Stand-in for the ad service's banner: a plain, empty View that a layout or the code can hold.
 * No ad ever loads and nothing leaves the machine.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** No ad service here: the request is dropped and the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
