/*
 * Stand-in for AndEngine's BaseDetector: a gesture detector fed TouchEvents, which ignores them
 * while disabled.
 */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {

	private boolean mEnabled = true;

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (this.mEnabled) {
			return this.onManagedTouchEvent(pTouchEvent);
		}
		return false;
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pTouchEvent);
}
