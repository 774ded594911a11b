/*
 * Stand-in for AndEngine's HUD: a camera scene with no background that its camera updates and
 * offers touches to before the scene.
 */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {

	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
