/*
 * Stand-in for AndEngine's Camera: the part of the scene shown on the surface (top-left corner
 * and size), its centre, a HUD and an entity to chase. It converts touches from surface pixels
 * to scene coordinates, and from scene coordinates to the camera scene's own (unmoved, unzoomed)
 * coordinates and back. Each tick it updates its HUD, then centres on the chased entity.
 */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Camera {

	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	public float getXMin() {
		return this.mXMin;
	}

	public float getXMax() {
		return this.mXMax;
	}

	public float getYMin() {
		return this.mYMin;
	}

	public float getYMax() {
		return this.mYMax;
	}

	public float getWidth() {
		return this.mXMax - this.mXMin;
	}

	public float getHeight() {
		return this.mYMax - this.mYMin;
	}

	public float getCameraSceneWidth() {
		return this.mXMax - this.mXMin;
	}

	public float getCameraSceneHeight() {
		return this.mYMax - this.mYMin;
	}

	public float getCenterX() {
		return (this.mXMin + this.mXMax) / 2;
	}

	public float getCenterY() {
		return (this.mYMin + this.mYMax) / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mXMin += dX;
		this.mXMax += dX;
		this.mYMin += dY;
		this.mYMax += dY;
	}

	public void offsetCenter(final float pX, final float pY) {
		this.setCenter(this.getCenterX() + pX, this.getCenterY() + pY);
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float relativeX = pSurfaceTouchEvent.getX() / pSurfaceWidth;
		final float relativeY = pSurfaceTouchEvent.getY() / pSurfaceHeight;
		pSurfaceTouchEvent.set(this.getXMin() + relativeX * this.getWidth(), this.getYMin() + relativeY * this.getHeight());
	}

	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float relativeX = (pSceneTouchEvent.getX() - this.getXMin()) / this.getWidth();
		final float relativeY = (pSceneTouchEvent.getY() - this.getYMin()) / this.getHeight();
		pSceneTouchEvent.set(relativeX * this.getCameraSceneWidth(), relativeY * this.getCameraSceneHeight());
	}
}
