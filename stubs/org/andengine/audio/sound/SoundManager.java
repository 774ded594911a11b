/*
 * Stand-in for AndEngine's SoundManager: a token sounds are made with; there is no speaker.
 */
package org.andengine.audio.sound;

public class SoundManager {
}
