/*
 * Stand-in for AndEngine's AssetBitmapTextureAtlasSource: a PNG under the app's assets, opened
 * through the AssetManager; its size is read from the PNG header. A file that cannot be read
 * fails the game at once, as it would when the texture is uploaded on a device.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;
	private static final int IHDR = 0x49484452;

	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath) {
		this.mAssetPath = pAssetPath;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				final DataInputStream data = new DataInputStream(in);
				// Only PNG is read here; AndEngine reads any image the platform can decode.
				if (data.readLong() != PNG_SIGNATURE) {
					throw new IOException("Not a PNG: " + pAssetPath);
				}
				data.readInt();
				if (data.readInt() != IHDR) {
					throw new IOException("No PNG header: " + pAssetPath);
				}
				this.mWidth = data.readInt();
				this.mHeight = data.readInt();
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalStateException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		}
	}

	public int getTextureWidth() {
		return this.mWidth;
	}

	public int getTextureHeight() {
		return this.mHeight;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
