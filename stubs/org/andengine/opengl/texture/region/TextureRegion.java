/*
 * Stand-in for AndEngine's TextureRegion: a rectangle of a texture.
 */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {

	private final ITexture mTexture;
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(final ITexture pTexture, final float pWidth, final float pHeight) {
		this.mTexture = pTexture;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}
}
