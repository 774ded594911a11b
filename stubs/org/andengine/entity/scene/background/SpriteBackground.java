/*
 * Stand-in for AndEngine's SpriteBackground: a sprite shown behind a scene (nothing is drawn).
 */
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground implements IBackground {

	public SpriteBackground(final Sprite pSprite) {
	}
}
