/*
 * Stand-in for AndEngine's ITextureAtlasBuilder: places an atlas's sources, or fails.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.ITextureAtlas;

/**
 * AndEngine's builders report each place through a callback instead.
 */
public interface ITextureAtlasBuilder<S, T extends ITextureAtlas<S>> {

	/** The position (x, y) each source gets in the atlas, in the order given. */
	public int[][] build(T pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException;

	public static class TextureAtlasBuilderException extends Exception {

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
