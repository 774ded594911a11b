/*
 * Stand-in for AndEngine's ITiledTextureRegion: a region cut into equal tiles; its width and
 * height are one tile's.
 */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {

	public int getTileCount();
}
