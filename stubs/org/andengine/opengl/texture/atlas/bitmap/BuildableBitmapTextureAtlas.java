/*
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas: a BitmapTextureAtlas whose images get
 * their places only when it is built.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

public class BuildableBitmapTextureAtlas {

	private final BitmapTextureAtlas mBitmapTextureAtlas;
	private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource) {
		this.mTextureAtlasSources.add(pTextureAtlasSource);
	}

	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		// Here the builder only returns positions, and this atlas adds each source itself. In
		// AndEngine the builder places the sources through their callbacks and returns nothing.
		final int[][] positions = pTextureAtlasBuilder.build(this.mBitmapTextureAtlas, this.mTextureAtlasSources);
		for (int i = 0; i < positions.length; i++) {
			this.mBitmapTextureAtlas.addTextureAtlasSource(this.mTextureAtlasSources.get(i), positions[i][0], positions[i][1]);
		}
		this.mTextureAtlasSources.clear();
		return this;
	}

	public void load() {
		this.mBitmapTextureAtlas.load();
	}
}
