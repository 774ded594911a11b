/*
 * Stand-in for AndEngine's AudioOptions: whether the engine offers sound.
 */
package org.andengine.engine.options;

public class AudioOptions {

	private boolean mNeedsSound;

	public boolean needsSound() {
		return this.mNeedsSound;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	/** The stand-in has no music player, so this changes nothing. */
	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}
}
