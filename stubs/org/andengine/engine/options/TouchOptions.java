/*
 * Stand-in for AndEngine's TouchOptions: whether more than one pointer is followed (the engine
 * stand-in always passes every pointer on).
 */
package org.andengine.engine.options;

public class TouchOptions {

	private boolean mNeedsMultiTouch;

	public boolean needsMultiTouch() {
		return this.mNeedsMultiTouch;
	}

	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		this.mNeedsMultiTouch = pNeedsMultiTouch;
		return this;
	}
}
