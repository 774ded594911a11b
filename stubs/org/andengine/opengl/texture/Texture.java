/*
 * Stand-in for AndEngine's Texture: its size and whether it was loaded (nothing is uploaded).
 */
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {

	private final int mWidth;
	private final int mHeight;
	private boolean mLoadedToHardware;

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

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	public void load() {
		this.mLoadedToHardware = true;
	}
}
