/*
 * Stand-in for AndEngine's AnimatedSprite, as far as it is used: a tiled sprite that stops on a
 * chosen tile.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void stopAnimation(final int pTileIndex) {
		this.setCurrentTileIndex(pTileIndex);
	}
}
