/*
 * Stand-in for AndEngine's IFont: a font that measures text.
 */
package org.andengine.opengl.font;

public interface IFont {

	public float getStringWidth(String pText);
	public float getLineHeight();
}
