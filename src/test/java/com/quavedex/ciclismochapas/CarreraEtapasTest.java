package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CarreraEtapasTest {

	private CarreraEtapas race;
	private ActivityController<CarreraEtapas> controller;

	private CarreraEtapas open(final int vueltaElegida) {
		final Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE).edit().putInt("vueltaElegida", vueltaElegida).commit();
		controller = Robolectric.buildActivity(CarreraEtapas.class, new Intent(app, CarreraEtapas.class)).setup();
		race = controller.get();
		return race;
	}

	/** Leaves the race as the system does when another one opens (it is never destroyed: that ends the process). */
	private void pause() {
		controller.pause();
	}

	private void run(final int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private View surface() {
		return race.frameLayout.getChildAt(0);
	}

	/** A touch at scene point (x, y), through the camera, as the view gets it; then a tick. */
	private void touch(final int action, final float x, final float y) {
		final Camera camera = race.getEngine().getCamera();
		final View view = surface();
		final float sx = (x - camera.getXMin()) / camera.getWidth() * view.getWidth();
		final float sy = (y - camera.getYMin()) / camera.getHeight() * view.getHeight();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run(40);
	}

	private void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void tapCentre(final IEntity e, final float w, final float h) {
		tap(e.getX() + w / 2, e.getY() + h / 2);
	}

	@SuppressWarnings("unchecked")
	private <T> T field(final String name) {
		try {
			final java.lang.reflect.Field f = CarreraEtapas.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(race);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A touch at a point of the camera's own (HUD) coordinates, 1000x600. */
	private void touchHud(final int action, final float x, final float y) {
		final View view = surface();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x / 1000f * view.getWidth(), y / 600f * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run(40);
	}

	/** The player's flick: the knob pulled from the control's middle by (dx, dy) of its base, held, released. */
	private void flick(final float dx, final float dy) {
		final org.andengine.entity.sprite.Sprite base = race.analogOnScreenControl.getControlBase();
		final float[] c = base.convertLocalToSceneCoordinates(base.getWidth() / 2, base.getHeight() / 2);
		touchHud(MotionEvent.ACTION_DOWN, c[0], c[1]);
		touchHud(MotionEvent.ACTION_MOVE, c[0] + dx * base.getWidth(), c[1] + dy * base.getHeight());
		run(300);
		touchHud(MotionEvent.ACTION_UP, c[0] + dx * base.getWidth(), c[1] + dy * base.getHeight());
		run(300);
	}

	private static final String[] TOURS = {"ParamsCiclismoVuelta", "ParamsCiclismoGiro", "ParamsCiclismoTour"};

	private SharedPreferences machine() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
	}

	private SharedPreferences tour(final int vuelta) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(TOURS[vuelta], Context.MODE_PRIVATE);
	}

	@Test
	public void startsANewTourFromItsMenus() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			final boolean musica = machine().getBoolean("musica", true);
			open(vuelta);
			final Sprite soundOff = field("sel3");
			assertEquals(!musica, soundOff.isVisible());

			tap(706, 178); // next team
			tap(517, 300); // one rider less: 2 a team
			tap(701, 107); // sound
			assertEquals(!musica, machine().getBoolean("musica", true));
			assertEquals(musica, soundOff.isVisible());
			tap(647, 411); // play
			assertEquals(1, tour(vuelta).getInt("vueltaClub0", -1));
			assertEquals(2, tour(vuelta).getInt("vueltaRacersTeam", -1));

			// Riders 0 and 1 start chosen: drop 0, take 3.
			tap(590, 150 + 35);
			tap(722, 340 + 35);
			tap(410, 92);
			final Set<Integer> chosen = new HashSet<Integer>();
			chosen.add(tour(vuelta).getInt("chapaSelectClub00", -1));
			chosen.add(tour(vuelta).getInt("chapaSelectClub01", -1));
			assertEquals(new HashSet<Integer>(Arrays.asList(1, 3)), chosen);

			// The stage menu, on the tour's first stage.
			assertTrue(race.getEngine().getScene().getTouchAreas().contains(race.play2));
			final AnimatedSprite profile = field("etapaPerfiles");
			assertEquals(0, profile.getCurrentTileIndex());
			pause();
		}
	}

	/**
	 * A stage of the tour saved as the race's own save leaves it, one rider a team, every rider a
	 * few metres before the line, the CPU to play; then the race opened as Launcher does after
	 * "resume" (cargarGuardadaPregunta).
	 */
	private Etapas saveNearTheFinish(final int vuelta, final int stage) {
		final int id = new GranVuelta(vuelta).getOrdenEtapas(stage);
		final Etapas etapa = new Etapas(id, 12, 1);
		final Objetivo before = etapa.getObjetivos()[etapa.getNumObjetivos() - 3];
		final SharedPreferences.Editor e = tour(vuelta).edit().clear();
		e.putBoolean("vueltaJugando", stage > 0).putInt("vueltaRacersTeam", 1).putInt("vueltaEtapaJugando", stage);
		e.putBoolean("cargarJugando", true).putBoolean("cargarGuardadaPregunta", true);
		e.putInt("numEquipos", 12).putInt("turnoSelect", 2).putInt("chapaSelect", 0);
		for (int i = 0; i < 12; i++) {
			e.putInt("vueltaClub" + i, i).putInt("chapaSelectClub" + i + "0", 0);
			e.putInt("ciclista" + i + "PosX", (int) before.getPuntoCentro().getX() - 32);
			e.putInt("ciclista" + i + "PosY", (int) before.getPuntoCentro().getY() - 120 + 20 * i);
			e.putInt("ciclista" + i + "Objetivo", etapa.getNumObjetivos() - 3);
			e.putInt("ciclista" + i + "Toques", i == 0 ? 5 : 20 + i);
			e.putInt("vueltaCiclista" + i + "numToques", i == 0 ? 3 : 15 + i);
		}
		e.commit();
		return etapa;
	}

	private void runUntil(final java.util.concurrent.Callable<Boolean> done, final int maxSeconds) {
		try {
			for (int s = 0; s < maxSeconds * 10 && !done.call(); s++) {
				run(100);
			}
			assertTrue(done.call());
		} catch (final Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void finishesAStageAndGoesOnToTheNext() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			saveNearTheFinish(vuelta, 0);
			open(vuelta);
			assertTrue(race.jugando);
			final int v = vuelta;
			final long t0 = System.currentTimeMillis();
			runUntil(() -> tour(v).getInt("vueltaEtapaJugando", 0) == 1 && race.play2 != null && race.getEngine().getScene().getTouchAreas().contains(race.play2), 120);
			System.out.println("stage end took " + (System.currentTimeMillis() - t0));
			assertTrue(tour(vuelta).getBoolean("vueltaJugando", false));
			assertFalse(tour(vuelta).getBoolean("cargarJugando", true));
			final String first = tour(vuelta).getString("vueltaPrimeroEtapa", "");
			assertFalse(first.isEmpty());
			assertEquals(first, race.primeroEtapa.getText().toString());
			System.out.println("podium " + first + " / " + race.segundoEtapa.getText() + " / " + race.terceroEtapa.getText());
			pause();
		}
	}

	@org.junit.Ignore @Test
	public void explore() {
		open(0);
		System.out.println("surface " + surface().getWidth() + "x" + surface().getHeight());
		tap(537 + 110, 372 + 40);
		System.out.println("after play: " + " jugSel=" + race.jugSeleccionados);
		tap(310 + 100, 27 + 65);
		System.out.println("after select: menu2=" + (race.play2 != null));
		tap(774 + 112, 357 + 42);
		System.out.println("after play2: jugando=" + race.jugando + " turno=" + race.turno);
		run(5000);
		System.out.println("after 5s: jugando=" + race.jugando + " turno=" + race.turno);
		for (int k = 0; k < 40 && race.turno != 1; k++) run(1000);
		final org.andengine.entity.sprite.AnimatedSprite[] chapa = field("chapa");
		final int sel = race.chapaSelect;
		System.out.println("human turn: cap " + sel + " at " + chapa[sel].getX() + "," + chapa[sel].getY());
		flick(-0.15f, 0);
		System.out.println("after flick: cap at " + chapa[sel].getX() + "," + chapa[sel].getY() + " turno=" + race.turno + " espera=" + race.espera);
		run(3000);
		System.out.println("after 3s: cap at " + chapa[sel].getX() + "," + chapa[sel].getY() + " turno=" + race.turno + " tiros=" + race.ciclista[sel].getTiros());
	}
}
