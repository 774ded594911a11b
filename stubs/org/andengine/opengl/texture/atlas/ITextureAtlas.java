/*
 * Stand-in for AndEngine's ITextureAtlas: a texture that holds sources of type S.
 */
package org.andengine.opengl.texture.atlas;

import org.andengine.opengl.texture.ITexture;

public interface ITextureAtlas<S> extends ITexture {
}
