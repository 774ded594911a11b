/*
 * Stand-in for AndEngine's PinchZoomDetector: when a second pointer goes down (the two apart by
 * more than the trigger distance) the listener gets onPinchZoomStarted, then on each move
 * onPinchZoom with the fingers' distance over the starting distance, and onPinchZoomFinished
 * with the last factor when either goes up. Distances are in surface pixels.
 */
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class PinchZoomDetector extends BaseDetector {

	private static final float TRIGGER_PINCHZOOM_MINIMUM_DISTANCE = 10;

	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private boolean mZooming;
	private float mInitialDistance;
	private float mZoomFactor;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) {
		this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() {
		return this.mZooming;
	}

	private static float distance(final MotionEvent pMotionEvent) {
		final float dX = pMotionEvent.getX(0) - pMotionEvent.getX(1);
		final float dY = pMotionEvent.getY(0) - pMotionEvent.getY(1);
		return (float) Math.sqrt(dX * dX + dY * dY);
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if (pTouchEvent.isActionDown()) {
			if (!this.mZooming && motionEvent.getPointerCount() >= 2) {
				this.mInitialDistance = distance(motionEvent);
				if (this.mInitialDistance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE) {
					this.mZooming = true;
					this.mZoomFactor = 1;
					this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
				}
			}
		} else if (pTouchEvent.isActionMove()) {
			if (this.mZooming && motionEvent.getPointerCount() >= 2) {
				this.mZoomFactor = distance(motionEvent) / this.mInitialDistance;
				this.mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, this.mZoomFactor);
			}
		} else if (this.mZooming) {
			this.mZooming = false;
			this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, this.mZoomFactor);
		}
		return true;
	}

	public static interface IPinchZoomDetectorListener {

		public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
