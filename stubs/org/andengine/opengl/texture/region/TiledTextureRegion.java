/*
 * Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows equal tiles.
 */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {

	private final int mTileCount;
	private final float mTileWidth;
	private final float mTileHeight;

	public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mTileCount = pTileColumns * pTileRows;
		this.mTileWidth = pWidth / pTileColumns;
		this.mTileHeight = pHeight / pTileRows;
	}

	public int getTileCount() {
		return this.mTileCount;
	}

	public float getWidth() {
		return this.mTileWidth;
	}

	public float getHeight() {
		return this.mTileHeight;
	}
}
