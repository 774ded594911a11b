/*
 * Tests MenuHelp, an engine-driven help screen built from an explicit Intent. One test checks that
 * the first scene child is an 800x480 image and that the back area is registered for touch while
 * invisible. The other counts engine updates through an added handler to show that the menu key
 * pauses the engine and overlays a child scene, and that a second press resumes it and removes the
 * overlay.
 */
package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuHelpTest {

	/**
	 * An instance field, so it starts at 0 in each test, since JUnit builds a new test object per
	 * method.
	 */
	private int ticks;

	private MenuHelp open() {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuHelp.class);
		return Robolectric.buildActivity(MenuHelp.class, intent).setup().get();
	}

	private void press(final MenuHelp help, final int keyCode) {
		// Only a key-down is sent, and one per press is enough to toggle the pause.
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private void runFor(final int millis) {
		// Advances the main looper's clock so the engine's frame updates run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void opensOnTheHelpImageWithTheBackArea() {
		final MenuHelp help = open();

		assertTrue(help.isGameLoaded());
		final Scene scene = help.getEngine().getScene();
		final Sprite image = (Sprite) scene.getChildByIndex(0);
		assertEquals(800, image.getWidth(), 0);
		assertEquals(480, image.getHeight(), 0);
		assertTrue(image.isVisible());
		// The back area stays touchable though hidden; (700, 450) lies near the bottom right of
		// the 800x480 screen.
		assertTrue(scene.getTouchAreas().contains(help.back));
		assertFalse(help.back.isVisible());
		assertTrue(help.back.contains(700, 450));
	}

	@Test
	public void menuPausesAndResumesTheEngine() {
		final MenuHelp help = open();
		final Engine engine = help.getEngine();
		final Scene scene = engine.getScene();
		engine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				ticks++;
			}

			@Override
			public void reset() {
			}
		});
		runFor(500);
		assertTrue(ticks > 0);

		press(help, KeyEvent.KEYCODE_MENU);
		assertFalse(engine.isRunning());
		assertNotNull(scene.getChildScene());
		// The paused image is centred on the 800x480 camera.
		final Sprite paused = (Sprite) scene.getChildScene().getChildByIndex(0);
		// x + width / 2 = 400 and y + height / 2 = 240, half of 800 and 480.
		assertEquals(400, paused.getX() + paused.getWidth() / 2, 0);
		assertEquals(240, paused.getY() + paused.getHeight() / 2, 0);
		final int ticksWhenPaused = ticks;
		runFor(500);
		// An unchanged count over 500 ms shows no update ran while paused.
		assertEquals(ticksWhenPaused, ticks);

		press(help, KeyEvent.KEYCODE_MENU);
		assertTrue(engine.isRunning());
		assertNull(scene.getChildScene());
		runFor(500);
		assertTrue(ticks > ticksWhenPaused);
	}
}
