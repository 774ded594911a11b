/*
 * Stand-in for AndEngine's Line: a segment from (x1,y1) to (x2,y2); its position is the first
 * end. Its width only shows when drawn.
 */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {

	protected float mX2;
	protected float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	public float getX1() {
		return this.mX;
	}

	public float getY1() {
		return this.mY;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	/** The width is only drawn, and nothing is drawn. */
	public void setLineWidth(final float pLineWidth) {
	}

	@Override
	public float getRotationCenterX() {
		return (this.mX2 - this.mX) / 2;
	}

	@Override
	public float getRotationCenterY() {
		return (this.mY2 - this.mY) / 2;
	}

	@Override
	public float getScaleCenterX() {
		return this.getRotationCenterX();
	}

	@Override
	public float getScaleCenterY() {
		return this.getRotationCenterY();
	}

	@Override
	protected float[] getSceneVertices() {
		final float[] a = this.convertLocalToSceneCoordinates(0, 0);
		final float[] b = this.convertLocalToSceneCoordinates(this.mX2 - this.mX, this.mY2 - this.mY);
		return new float[] { a[0], a[1], b[0], b[1] };
	}

	@Override
	protected boolean isClosed() {
		return false;
	}
}
