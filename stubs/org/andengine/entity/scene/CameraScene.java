/*
 * Stand-in for AndEngine's CameraScene: a scene laid out in its camera's own coordinates (as on
 * the surface, whatever the camera's centre and zoom), so touches in scene coordinates are
 * converted to them on the way in.
 */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {

	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mCamera == null) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		final float sceneX = pSceneTouchEvent.getX();
		final float sceneY = pSceneTouchEvent.getY();
		this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		pSceneTouchEvent.set(sceneX, sceneY);
		return handled;
	}
}
