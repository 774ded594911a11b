/*
 * Stand-in for AndEngine's SoundFactory: a sound is opened from the app's assets under the base
 * path set, so a missing file throws an IOException as on a device; nothing is decoded.
 */
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

public class SoundFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be length zero.");
		}
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Sound(pSoundManager);
	}
}
