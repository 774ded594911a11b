/*
 * Stand-in for AndEngine's TiledSprite: a sprite showing one tile of a tiled region at a time,
 * one tile big.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		final int tileCount = ((ITiledTextureRegion) this.mTextureRegion).getTileCount();
		if (pCurrentTileIndex < 0 || pCurrentTileIndex >= tileCount) {
			throw new ArrayIndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + tileCount);
		}
		this.mCurrentTileIndex = pCurrentTileIndex;
	}
}
