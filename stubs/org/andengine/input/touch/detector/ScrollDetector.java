/*
 * Stand-in for AndEngine's ScrollDetector: follows the pointer that went down last. Once it has
 * moved more than the trigger distance the listener gets onScrollStarted, then onScroll for each
 * further move, then onScrollFinished when it goes up, each with the change since the last
 * report.
 */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {

	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;
	private static final int INVALID_POINTER_ID = -1;

	private final IScrollDetectorListener mScrollDetectorListener;
	private int mPointerID = INVALID_POINTER_ID;
	private boolean mTriggering;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final int pointerID = pTouchEvent.getPointerID();
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		if (pTouchEvent.isActionDown()) {
			this.mPointerID = pointerID;
			this.mTriggering = false;
			this.mLastX = x;
			this.mLastY = y;
			return true;
		}
		// A move or up from a pointer this detector is not following returns false here.
		// AndEngine's ScrollDetector instead starts following a moving pointer when it follows
		// none, and returns true for an up it ignores.
		if (pointerID != this.mPointerID) {
			return false;
		}
		final float dX = x - this.mLastX;
		final float dY = y - this.mLastY;
		if (pTouchEvent.isActionMove()) {
			if (this.mTriggering) {
				this.mScrollDetectorListener.onScroll(this, pointerID, dX, dY);
			} else if (Math.abs(dX) > TRIGGER_SCROLL_MINIMUM_DISTANCE || Math.abs(dY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
				this.mTriggering = true;
				this.mScrollDetectorListener.onScrollStarted(this, pointerID, dX, dY);
			} else {
				return true;
			}
			this.mLastX = x;
			this.mLastY = y;
		} else {
			if (this.mTriggering) {
				this.mScrollDetectorListener.onScrollFinished(this, pointerID, dX, dY);
			}
			this.mPointerID = INVALID_POINTER_ID;
		}
		return true;
	}

	public static interface IScrollDetectorListener {

		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
