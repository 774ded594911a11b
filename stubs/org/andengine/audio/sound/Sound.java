/*
 * Stand-in for AndEngine's Sound: there is no speaker, so volume and play reach nothing.
 */
package org.andengine.audio.sound;

public class Sound {

	Sound(final SoundManager pSoundManager) {
	}

	public void setVolume(final float pVolume) {
	}

	public void play() {
	}
}
