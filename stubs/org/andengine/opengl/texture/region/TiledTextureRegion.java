/*
 * Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows equal tiles.
 */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {

	private final ITexture mTexture;
	private final int mTileColumns;
	private final int mTileRows;
	private final float mTileWidth;
	private final float mTileHeight;

	public TiledTextureRegion(final ITexture pTexture, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mTexture = pTexture;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pWidth / pTileColumns;
		this.mTileHeight = pHeight / pTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public float getWidth() {
		return this.mTileWidth;
	}

	public float getHeight() {
		return this.mTileHeight;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}
}
