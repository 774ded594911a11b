/*
 * Stand-in for AndEngine's IBitmapTextureAtlasSource: an image placed in an atlas.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {

	public int getTextureWidth();
	public int getTextureHeight();
}
