/*
 * Stand-in for AndEngine's FPSLogger: counts the engine's ticks and logs their rate every second.
 */
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

	private float mSeconds;
	private int mFrames;

	public void onUpdate(final float pSecondsElapsed) {
		this.mSeconds += pSecondsElapsed;
		this.mFrames++;
		if (this.mSeconds >= 1) {
			Log.d("AndEngine", "FPS: " + (this.mFrames / this.mSeconds));
			this.reset();
		}
	}

	public void reset() {
		this.mSeconds = 0;
		this.mFrames = 0;
	}
}
