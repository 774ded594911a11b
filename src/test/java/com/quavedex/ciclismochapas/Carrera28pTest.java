package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Carrera28pTest {

	private Carrera28p race;
	private View view;

	private Carrera28p open() {
		final Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE).edit().putInt("vueltaElegida", 4).commit();
		race = Robolectric.buildActivity(Carrera28p.class, new Intent(app, Carrera28p.class)).setup().get();
		view = find(race.getWindow().getDecorView());
		return race;
	}

	private static View find(final View v) {
		if (v instanceof RenderSurfaceView) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				final View f = find(((ViewGroup) v).getChildAt(i));
				if (f != null) return f;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private <T> T get(final String name) {
		try {
			final java.lang.reflect.Field f = Carrera28p.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(race);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void run(final int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(final int action, final float sceneX, final float sceneY) {
		final Camera c = race.getEngine().getCamera();
		final float w = view.getWidth() == 0 ? c.getCameraSceneWidth() : view.getWidth();
		final float h = view.getHeight() == 0 ? c.getCameraSceneHeight() : view.getHeight();
		final float px = (sceneX - c.getXMin()) / c.getWidth() * w;
		final float py = (sceneY - c.getYMin()) / c.getHeight() * h;
		final long t = SystemClock.uptimeMillis();
		final MotionEvent e = MotionEvent.obtain(t, t, action, px, py, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		run(50);
	}

	private void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void probe() {
		open();
		System.out.println("view " + view.getWidth() + "x" + view.getHeight());
		run(500);
		System.out.println("nombreEtapa " + race.nombreEtapa.getText() + " pais " + race.nombrePais.getText());
		tap(600, 400); // play
		System.out.println("humansText " + race.humansText.getText());
		tap(400, 80); // play select P1
		System.out.println("humansText " + race.humansText.getText());
		tap(400, 80); // play select P2
		run(500);
		tap(880, 400); // play2
		run(2000);
		System.out.println("jugando " + race.jugando + " turno " + race.turno + " humans " + race.humans);
		for (int k = 0; k < 6; k++) {
			final int cur = race.chapaSelect + (race.turno - 1) * (Integer) get("numChapas");
			final float x0 = ((org.andengine.entity.sprite.AnimatedSprite[]) get("chapa"))[cur].getX(), y0 = ((org.andengine.entity.sprite.AnimatedSprite[]) get("chapa"))[cur].getY();
			System.out.println("turn " + race.turno + " cap " + cur + " at " + x0 + "," + y0 + " cam " + race.getEngine().getCamera().getCenterX());
			if (race.turno <= race.humans) {
				touch(MotionEvent.ACTION_DOWN, x0 + 32, y0 + 32);
				touch(MotionEvent.ACTION_MOVE, x0 + 12, y0 + 32);
				run(300);
				touch(MotionEvent.ACTION_UP, x0 + 12, y0 + 32);
			}
			run(300);
			System.out.println("  after: " + ((org.andengine.entity.sprite.AnimatedSprite[]) get("chapa"))[cur].getX() + "," + ((org.andengine.entity.sprite.AnimatedSprite[]) get("chapa"))[cur].getY() + " v " + ((com.badlogic.gdx.physics.box2d.Body[]) get("chapaBody"))[cur].getLinearVelocity());
			run(4000);
			System.out.println("  end: " + ((org.andengine.entity.sprite.AnimatedSprite[]) get("chapa"))[cur].getX() + "," + ((org.andengine.entity.sprite.AnimatedSprite[]) get("chapa"))[cur].getY() + " obj " + race.ciclista[cur].getPosObjetivo());
		}
	}
}
