/*
 * Stand-in for AndEngine's Shape: an entity with an outline in scene coordinates. collidesWith
 * is the true intersection of the two outlines (closed rectangles, open line segments), with
 * position, size, scale, rotation and parents; attached or not; no shape (null) collides with
 * nothing. Blending draws nothing here.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public abstract class Shape extends Entity implements IShape {

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** The outline's corners in scene coordinates, x and y interleaved. */
	protected abstract float[] getSceneVertices();

	/** True when the outline is a closed polygon (its inside counts), false for a segment. */
	protected abstract boolean isClosed();

	public boolean collidesWith(final IShape pOtherShape) {
		if (!(pOtherShape instanceof Shape)) {
			return false;
		}
		final Shape other = (Shape) pOtherShape;
		final float[] a = this.getSceneVertices();
		final float[] b = other.getSceneVertices();
		if (edgesIntersect(a, this.isClosed(), b, other.isClosed())) {
			return true;
		}
		return (this.isClosed() && contains(a, b[0], b[1])) || (other.isClosed() && contains(b, a[0], a[1]));
	}

	private static boolean edgesIntersect(final float[] a, final boolean aClosed, final float[] b, final boolean bClosed) {
		final int aEdges = aClosed ? a.length / 2 : a.length / 2 - 1;
		final int bEdges = bClosed ? b.length / 2 : b.length / 2 - 1;
		for (int i = 0; i < aEdges; i++) {
			final int i2 = (2 * i + 2) % a.length;
			for (int j = 0; j < bEdges; j++) {
				final int j2 = (2 * j + 2) % b.length;
				if (segmentsIntersect(a[2 * i], a[2 * i + 1], a[i2], a[i2 + 1], b[2 * j], b[2 * j + 1], b[j2], b[j2 + 1])) {
					return true;
				}
			}
		}
		return false;
	}

	private static float cross(final float pAX, final float pAY, final float pBX, final float pBY, final float pCX, final float pCY) {
		return (pBX - pAX) * (pCY - pAY) - (pBY - pAY) * (pCX - pAX);
	}

	private static boolean onSegment(final float pAX, final float pAY, final float pBX, final float pBY, final float pX, final float pY) {
		return Math.min(pAX, pBX) <= pX && pX <= Math.max(pAX, pBX) && Math.min(pAY, pBY) <= pY && pY <= Math.max(pAY, pBY);
	}

	static boolean segmentsIntersect(final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4) {
		final float d1 = cross(pX3, pY3, pX4, pY4, pX1, pY1);
		final float d2 = cross(pX3, pY3, pX4, pY4, pX2, pY2);
		final float d3 = cross(pX1, pY1, pX2, pY2, pX3, pY3);
		final float d4 = cross(pX1, pY1, pX2, pY2, pX4, pY4);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return true;
		}
		return (d1 == 0 && onSegment(pX3, pY3, pX4, pY4, pX1, pY1))
				|| (d2 == 0 && onSegment(pX3, pY3, pX4, pY4, pX2, pY2))
				|| (d3 == 0 && onSegment(pX1, pY1, pX2, pY2, pX3, pY3))
				|| (d4 == 0 && onSegment(pX1, pY1, pX2, pY2, pX4, pY4));
	}

	/** Point inside (or on) a convex polygon given in order. */
	static boolean contains(final float[] pVertices, final float pX, final float pY) {
		boolean positive = false;
		boolean negative = false;
		for (int i = 0; i < pVertices.length; i += 2) {
			final int i2 = (i + 2) % pVertices.length;
			final float c = cross(pVertices[i], pVertices[i + 1], pVertices[i2], pVertices[i2 + 1], pX, pY);
			if (c > 0) {
				positive = true;
			} else if (c < 0) {
				negative = true;
			}
		}
		return !(positive && negative);
	}
}
