/*
 * Stand-in for AndEngine's Debug: errors go to the android log.
 */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {

	private static final String TAG = "AndEngine";

	public static void e(final Throwable pThrowable) {
		Debug.e("", pThrowable);
	}

	/**
	 * Always logs; AndEngine's Debug first checks its debug level.
	 */
	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
