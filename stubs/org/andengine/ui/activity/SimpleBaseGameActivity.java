/*
 * Stand-in for AndEngine's SimpleBaseGameActivity: the game is created by onCreateResources(),
 * then onCreateScene(), whose scene the engine then shows.
 */
package org.andengine.ui.activity;

import org.andengine.entity.scene.Scene;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreateGame() {
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());
	}
}
