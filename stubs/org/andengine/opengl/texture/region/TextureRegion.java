/*
 * Stand-in for AndEngine's TextureRegion: a rectangle of a texture, as big as its image.
 */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {

	private final float mWidth;
	private final float mHeight;

	public TextureRegion(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
