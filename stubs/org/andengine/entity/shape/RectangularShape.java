/*
 * Stand-in for AndEngine's RectangularShape: a width and height whose centre is the scale and
 * rotation centre; it is hit and collides on its transformed rectangle, visible or not.
 */
package org.andengine.entity.shape;

import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Shape implements IAreaShape {

	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	@Override
	public float getRotationCenterX() {
		return this.getWidth() / 2;
	}

	@Override
	public float getRotationCenterY() {
		return this.getHeight() / 2;
	}

	@Override
	public float getScaleCenterX() {
		return this.getWidth() / 2;
	}

	@Override
	public float getScaleCenterY() {
		return this.getHeight() / 2;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getWidth() / 2, this.getHeight() / 2);
	}

	@Override
	protected float[] getSceneVertices() {
		final float[] a = this.convertLocalToSceneCoordinates(0, 0);
		final float[] b = this.convertLocalToSceneCoordinates(this.getWidth(), 0);
		final float[] c = this.convertLocalToSceneCoordinates(this.getWidth(), this.getHeight());
		final float[] d = this.convertLocalToSceneCoordinates(0, this.getHeight());
		return new float[] { a[0], a[1], b[0], b[1], c[0], c[1], d[0], d[1] };
	}

	@Override
	protected boolean isClosed() {
		return true;
	}

	public boolean contains(final float pX, final float pY) {
		return Shape.contains(this.getSceneVertices(), pX, pY);
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
