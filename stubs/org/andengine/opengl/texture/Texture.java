/*
 * Stand-in for AndEngine's Texture: a size; loading has no GPU to upload to.
 */
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {

	private final int mWidth;
	private final int mHeight;

	public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void load() {
	}
}
