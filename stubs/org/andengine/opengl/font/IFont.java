/*
 * Stand-in for AndEngine's IFont: a font that measures text and can be loaded.
 */
package org.andengine.opengl.font;

public interface IFont {

	public void load();
	public float getStringWidth(String pText);
	public float getLineHeight();
}
