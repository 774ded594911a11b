/*
 * Stand-in for AndEngine's ITextureRegion: a rectangle of a texture, as big as its image.
 */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

	public float getWidth();
	public float getHeight();
}
