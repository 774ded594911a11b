/* Stand-in for the ad service's request: it carries nothing, since no ad is ever asked for. */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * The device is ignored here, unlike the ads library, which records it.
		 */
		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
