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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarreraUnDiaTest {

	private CarreraUnDia race;

	private CarreraUnDia start() {
		final Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE).edit().putInt("vueltaElegida", 3).commit();
		race = Robolectric.buildActivity(CarreraUnDia.class, new Intent(app, CarreraUnDia.class)).setup().get();
		return race;
	}

	private void run(final int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private View view() {
		final ViewGroup content = race.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** A touch at a point of the scene, as the camera shows it now. */
	private void touch(final int action, final float x, final float y) {
		final Camera camera = race.getEngine().getCamera();
		final View v = view();
		final float w = v.getWidth() == 0 ? 1000 : v.getWidth();
		final float h = v.getHeight() == 0 ? 600 : v.getHeight();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent e = MotionEvent.obtain(now, now, action, (x - camera.getXMin()) / camera.getWidth() * w, (y - camera.getYMin()) / camera.getHeight() * h, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		run(20);
	}

	private void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private Object get(final String name) {
		try {
			final java.lang.reflect.Field f = CarreraUnDia.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(race);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void explore() {
		start();
		System.out.println("view " + view().getWidth() + "x" + view().getHeight() + " " + view());
		run(100);
		tap(537 + 110, 372 + 40); // play
		System.out.println("after play: equipos=" + race.equipos + " numChapas=" + get("numChapas") + " jugSel=" + race.jugSeleccionados);
		tap(310 + 100, 27 + 65); // select players play
		System.out.println("after select: " + race.ciclistasSelect[0][0]);
		tap(774 + 110, 357 + 40); // play2
		System.out.println("jugando=" + race.jugando + " turno=" + race.turno);
		final org.andengine.entity.sprite.AnimatedSprite[] chapa = (org.andengine.entity.sprite.AnimatedSprite[]) get("chapa");
		for (int i = 0; i < 30 && race.turno != 1; i++) {
			final float[] before = new float[24];
			for (int k = 0; k < 24; k++) before[k] = chapa[k] == null ? -1 : chapa[k].getX();
			run(1000);
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < 24; k++) if (chapa[k] != null && chapa[k].getX() != before[k]) sb.append(k + ":" + before[k] + "->" + chapa[k].getX() + " ");
			System.out.println("t" + i + " turno=" + race.turno + " chapaSelect=" + race.chapaSelect + " espera=" + race.espera + " moved " + sb);
		}
		final org.andengine.entity.sprite.AnimatedSprite mine = chapa[race.chapaSelect];
		final float cx = mine.getX() + 32, cy = mine.getY() + 32;
		System.out.println("mine at " + mine.getX() + "," + mine.getY() + " cam " + race.getEngine().getCamera().getCenterX() + "," + race.getEngine().getCamera().getCenterY());
		touch(MotionEvent.ACTION_DOWN, cx, cy);
		run(200);
		touch(MotionEvent.ACTION_MOVE, cx - 20, cy);
		run(300);
		System.out.println("ready=" + get("readyToShot") + " vector=" + get("vectorX"));
		touch(MotionEvent.ACTION_UP, cx - 20, cy);
		run(300);
		System.out.println("after shot: enMov=" + get("enMovimiento") + " mine " + mine.getX());
		run(3000);
		System.out.println("after 3s: mine " + mine.getX() + " turno=" + race.turno);
	}
}
