/*
 * Stand-in for AndEngine's ZoomCamera: a zoom factor divides the visible width and height
 * around the same centre; the bounds are kept when the zoom changes.
 */
package org.andengine.engine.camera;

public class ZoomCamera extends BoundCamera {

	private float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		this.ensureInBounds();
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mZoomFactor;
	}

	@Override
	public float getXMin() {
		return this.getCenterX() - this.getWidth() / 2;
	}

	@Override
	public float getXMax() {
		return this.getCenterX() + this.getWidth() / 2;
	}

	@Override
	public float getYMin() {
		return this.getCenterY() - this.getHeight() / 2;
	}

	@Override
	public float getYMax() {
		return this.getCenterY() + this.getHeight() / 2;
	}
}
