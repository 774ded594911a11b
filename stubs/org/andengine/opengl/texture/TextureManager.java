/*
 * Stand-in for AndEngine's TextureManager: a token textures are made with; with no GPU there is
 * nothing to upload.
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
