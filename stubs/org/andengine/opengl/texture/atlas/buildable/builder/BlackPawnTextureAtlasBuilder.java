/*
 * Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: packs the sources (largest first) into
 * the atlas by splitting free rectangles, with the given border spacing, spacing between sources
 * and padding around each; a source that finds no room fails the build.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITextureAtlas<S>> implements ITextureAtlasBuilder<S, T> {

	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		this.mBorderSpacing = pTextureAtlasBorderSpacing;
		this.mSourceSpacing = pTextureAtlasSourceSpacing;
		this.mSourcePadding = pTextureAtlasSourcePadding;
	}

	public int[][] build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		final List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < pTextureAtlasSources.size(); i++) {
			order.add(i);
		}
		// AndEngine's builder sorts by width and then by height, widest first, while this stub
		// sorts by area, largest first. With several sources the placements can therefore differ
		// from a device build.
		Collections.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(final Integer pA, final Integer pB) {
				return area(pTextureAtlasSources.get(pB)) - area(pTextureAtlasSources.get(pA));
			}
		});

		// The spacing after the last source of a row or column may fall outside the atlas.
		final Node root = new Node(this.mBorderSpacing, this.mBorderSpacing,
				pTextureAtlas.getWidth() - 2 * this.mBorderSpacing + this.mSourceSpacing,
				pTextureAtlas.getHeight() - 2 * this.mBorderSpacing + this.mSourceSpacing);
		final int[][] positions = new int[pTextureAtlasSources.size()][];
		for (final int index : order) {
			final S source = pTextureAtlasSources.get(index);
			final Node node = root.insert(source.getTextureWidth() + 2 * this.mSourcePadding + this.mSourceSpacing,
					source.getTextureHeight() + 2 * this.mSourcePadding + this.mSourceSpacing);
			if (node == null) {
				throw new TextureAtlasBuilderException("Could not build: '" + source + "' into: '" + pTextureAtlas + "'.");
			}
			positions[index] = new int[] { node.mX + this.mSourcePadding, node.mY + this.mSourcePadding };
		}
		return positions;
	}

	private static int area(final IBitmapTextureAtlasSource pSource) {
		return pSource.getTextureWidth() * pSource.getTextureHeight();
	}

	private static class Node {

		final int mX;
		final int mY;
		final int mWidth;
		final int mHeight;
		private Node mFirst;
		private Node mSecond;
		private boolean mTaken;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			this.mX = pX;
			this.mY = pY;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (this.mFirst != null) {
				final Node node = this.mFirst.insert(pWidth, pHeight);
				return (node != null) ? node : this.mSecond.insert(pWidth, pHeight);
			}
			if (this.mTaken || pWidth > this.mWidth || pHeight > this.mHeight) {
				return null;
			}
			if (pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mTaken = true;
				return this;
			}
			// Split off the larger leftover so the remaining free rectangles stay as big as possible.
			if (this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mFirst = new Node(this.mX, this.mY, pWidth, this.mHeight);
				this.mSecond = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
			} else {
				this.mFirst = new Node(this.mX, this.mY, this.mWidth, pHeight);
				this.mSecond = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
			}
			return this.mFirst.insert(pWidth, pHeight);
		}
	}
}
