/*
 * Stand-in for the ad service's banner: a plain, empty View that a layout or the code can hold.
 * No ad ever loads and nothing leaves the machine.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No banner is drawn, so its size and unit are not kept. */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** No ad service here: the request is dropped and the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
