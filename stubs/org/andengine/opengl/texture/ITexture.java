/*
 * Stand-in for AndEngine's ITexture: a texture of a given size that can be loaded.
 */
package org.andengine.opengl.texture;

public interface ITexture {

	public int getWidth();
	public int getHeight();
	public void load();
}
