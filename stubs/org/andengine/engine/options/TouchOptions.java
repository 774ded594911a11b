/*
 * Stand-in for AndEngine's TouchOptions: whether more than one pointer is followed. The stand-in
 * always passes every pointer on.
 */
package org.andengine.engine.options;

public class TouchOptions {

	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		return this;
	}
}
