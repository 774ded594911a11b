/*
 * Stand-in for AndEngine's Sound: it keeps its volume; playing reaches no speaker.
 */
package org.andengine.audio.sound;

public class Sound {

	private float mVolume = 1;

	Sound(final SoundManager pSoundManager) {
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void play() {
	}
}
