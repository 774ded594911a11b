/*
 * Stand-in for AndEngine's BoundCamera: while the bounds are enabled, every move keeps the
 * visible area inside them, or centred on them when it is larger.
 */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {

	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsXMax;
	private float mBoundsYMin;
	private float mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMinY, final float pBoundMaxX, final float pBoundMaxY) {
		this.mBoundsXMin = pBoundMinX;
		this.mBoundsYMin = pBoundMinY;
		this.mBoundsXMax = pBoundMaxX;
		this.mBoundsYMax = pBoundMaxY;
		this.ensureInBounds();
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	protected void ensureInBounds() {
		if (!this.mBoundsEnabled) {
			return;
		}
		super.setCenter(this.boundCenter(this.getCenterX(), this.getXMin(), this.getXMax(), this.mBoundsXMin, this.mBoundsXMax),
				this.boundCenter(this.getCenterY(), this.getYMin(), this.getYMax(), this.mBoundsYMin, this.mBoundsYMax));
	}

	private float boundCenter(final float pCenter, final float pMin, final float pMax, final float pBoundsMin, final float pBoundsMax) {
		if (pMax - pMin >= pBoundsMax - pBoundsMin) {
			return (pBoundsMin + pBoundsMax) / 2;
		} else if (pMin < pBoundsMin) {
			return pCenter + pBoundsMin - pMin;
		} else if (pMax > pBoundsMax) {
			return pCenter - (pMax - pBoundsMax);
		}
		return pCenter;
	}
}
