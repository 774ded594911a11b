/*
 * Stand-in for AndEngine's FontManager: a token fonts are made with; with no GPU there is
 * nothing to manage.
 */
package org.andengine.opengl.font;

public class FontManager {
}
