package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * The pass-and-play race, opened as Launcher opens it (vueltaElegida 4 in ParamsCiclismoMachine)
 * and driven by touches on its view and time on the main looper. Screens are in scene
 * coordinates: the menus at zoom 1.2 around (400, 240), the pre-stage screen at zoom 1, the HUD
 * in the 1000x600 camera's own coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class Carrera28pTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private org.robolectric.android.controller.ActivityController<Carrera28p> controller;
	private Carrera28p race;
	private View view;

	// ---- starting and driving the race

	private SharedPreferences machine() {
		return app.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
	}

	private SharedPreferences progress() {
		return app.getSharedPreferences("ParamsCiclismo28P", Context.MODE_PRIVATE);
	}

	private Carrera28p open() {
		machine().edit().putInt("vueltaElegida", 4).commit();
		controller = Robolectric.buildActivity(Carrera28p.class, new Intent(app, Carrera28p.class)).setup();
		race = controller.get();
		view = surface(race.getWindow().getDecorView());
		run(100);
		return race;
	}

	private static View surface(final View v) {
		if (v instanceof RenderSurfaceView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				final View found = surface(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void run(final int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	private <T> T get(final String name) {
		try {
			final Field f = Carrera28p.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(race);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private int getInt(final String name) {
		return this.<Integer> get(name);
	}

	/** A touch at a scene point, through the camera to the view's pixels. */
	private void touch(final int action, final float sceneX, final float sceneY) {
		final Camera c = race.getEngine().getCamera();
		hudTouch(action, (sceneX - c.getXMin()) / c.getWidth() * 1000, (sceneY - c.getYMin()) / c.getHeight() * 600);
	}

	/** A touch at a point of the camera's own 1000x600 (HUD) coordinates. */
	private void hudTouch(final int action, final float hudX, final float hudY) {
		final float w = view.getWidth() == 0 ? 1000 : view.getWidth();
		final float h = view.getHeight() == 0 ? 600 : view.getHeight();
		final long t = SystemClock.uptimeMillis();
		final MotionEvent e = MotionEvent.obtain(t, t, action, hudX / 1000 * w, hudY / 600 * h, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		run(50);
	}

	private void tap(final float sceneX, final float sceneY) {
		touch(MotionEvent.ACTION_DOWN, sceneX, sceneY);
		touch(MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	private void hudTap(final float hudX, final float hudY) {
		hudTouch(MotionEvent.ACTION_DOWN, hudX, hudY);
		hudTouch(MotionEvent.ACTION_UP, hudX, hudY);
	}

	private int current() {
		return getInt("chapaSelect") + (race.turno - 1) * getInt("numChapas");
	}

	private AnimatedSprite cap(final int i) {
		return this.<AnimatedSprite[]> get("chapa")[i];
	}

	/** A human shot: touch the cap on turn, pull the stick by (dx, dy), release. */
	private void shoot(final float dx, final float dy) {
		final AnimatedSprite cap = cap(current());
		final float x = cap.getX() + 32;
		final float y = cap.getY() + 32;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		run(250);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
		run(150);
	}

	/**
	 * The progress file as the race's save (shotGuardar) leaves it for 8 teams of one rider on
	 * the given stage, rider i on objective obj[i], then Launcher's "resume" answer.
	 */
	private SharedPreferences.Editor savedStage(final int stage, final int turno, final int... obj) {
		final Etapas etapa = new Etapas(stage, 8, 1);
		final SharedPreferences.Editor save = progress().edit()
				.putBoolean("cargarJugando", true).putBoolean("cargarGuardadaPregunta", true)
				.putInt("vueltaRacersTeam", 1).putInt("humans", 2).putInt("vueltaEtapaJugando", stage)
				.putInt("turnoSelect", turno).putInt("chapaSelect", 0).putInt("numEquipos", 8)
				.putInt("carPosObjetivo", -1);
		int first = 0;
		int last = 99;
		int sum = 0;
		for (int i = 0; i < 8; i++) {
			final Punto p = etapa.getObjetivos()[obj[i]].getPuntoCentro();
			save.putInt("vueltaClub" + i, i).putInt("chapaSelectClub" + i + "0", 0)
					.putInt("ciclista" + i + "PosX", p.getX() - 32).putInt("ciclista" + i + "PosY", p.getY() - 32 + (i % 4 - 2) * 40)
					.putInt("ciclista" + i + "Objetivo", obj[i]).putInt("ciclista" + i + "Objetivo2", obj[i]);
			first = Math.max(first, obj[i]);
			last = Math.min(last, obj[i]);
			sum += obj[i];
		}
		return save.putInt("posPrimero", first).putInt("posUltimo", last).putInt("posMedia", sum / 8);
	}

	// ---- jobs

	@Test
	public void aHumanTurnMovesTheCapUnderPhysicsAndPassesTheTurn() {
		savedStage(0, 1, 5, 5, 5, 5, 5, 5, 5, 5).commit();
		open();
		assertTrue(race.jugando);
		assertEquals(1, race.turno);
		final AnimatedSprite cap = cap(0);
		final float x0 = cap.getX();

		shoot(-25, 0);

		final Body body = this.<Body[]> get("chapaBody")[0];
		assertTrue(body.getLinearVelocity().x > 0.5f);
		run(3000);
		assertTrue(cap.getX() > x0 + 20);
		assertEquals(2, race.turno);
	}

	@Test
	public void aCpuTurnThinksAndShoots() {
		savedStage(0, 3, 5, 5, 5, 5, 5, 5, 5, 5).commit();
		open();
		assertEquals(3, race.turno);
		final AnimatedSprite cap = cap(2);
		final float x0 = cap.getX();

		run(3500);
		assertTrue(cap.getX() > x0 + 20);
		assertEquals(4, race.turno);
	}

	@Test
	public void settingUpANewMatch() {
		open();
		assertEquals(new Etapas(0, 8, 3).getNombre(), race.nombreEtapa.getText().toString());

		tap(364, 302); // next stage
		assertEquals(1, race.etapaSelect);
		assertEquals(new Etapas(1, 8, 3).getNombre(), race.nombreEtapa.getText().toString());
		tap(747, 162); // one more human team
		assertEquals(3, race.humans);
		assertEquals("3 Players", race.dificultadText.getText().toString());
		tap(562, 232); // one rider less
		assertEquals("2", race.racersTeamText.getText().toString());
		tap(747, 302); // individual time trial, one rider a team
		assertEquals("I.T.T", race.tipoRaceText.getText().toString());
		assertEquals("1", race.racersTeamText.getText().toString());
		tap(562, 302); // back to a normal stage
		assertEquals("NORMAL", race.tipoRaceText.getText().toString());

		tap(640, 410); // play
		assertEquals("P-1 Racers", race.humansText.getText().toString());
		assertEquals(3, progress().getInt("humans", 0));
		assertEquals(1, progress().getInt("vueltaRacersTeam", 0));
		assertEquals(0, progress().getInt("tipoEtapa", -1));
	}

	@Test
	public void theSoundToggleIsKeptForTheNextStart() {
		open();
		assertTrue(race.musica);
		tap(700, 100); // sound off
		assertFalse(race.musica);
		controller.pause();

		open();
		assertFalse(race.musica);
	}

	@Test
	public void theTimeTrialRefusesAStageUnderThirtyObjectives() {
		open();
		tap(747, 302); // individual time trial
		tap(364, 302);
		tap(364, 302); // stage 3: 20 objectives
		assertTrue(race.etapa.getNumObjetivos() < 30);

		tap(640, 410); // play
		assertEquals("TOO SHORT", race.nombreEtapa.getText().toString());
		assertFalse(progress().contains("vueltaRacersTeam"));
	}

	@Test
	public void eachHumanTeamChoosesItsRiders() {
		open();
		tap(640, 410); // play: player 1 picks from the first three marked
		tap(590, 185); // unmark rider 1
		tap(722, 375); // mark rider 4
		tap(410, 90); // play
		assertEquals("P-2 Racers", race.humansText.getText().toString());
		tap(410, 90); // player 2 keeps the first three

		assertEquals(1, progress().getInt("chapaSelectClub00", -1));
		assertEquals(2, progress().getInt("chapaSelectClub01", -1));
		assertEquals(3, progress().getInt("chapaSelectClub02", -1));
		assertEquals(0, progress().getInt("chapaSelectClub10", -1));
		assertEquals(2, progress().getInt("chapaSelectClub12", -1));
		assertTrue(progress().contains("chapaSelectClub72"));
	}

	@Test
	public void thePreStageScreenStartsTheStage() {
		open();
		tap(640, 410);
		tap(410, 90);
		tap(410, 90);
		assertFalse(race.jugando);

		tap(880, 400); // play
		assertTrue(race.jugando);
		final String rider = race.ciclista[0].getNombre();
		assertEquals(race.etapa.getNumObjetivos(), new Etapas(0, 8, 3).getNumObjetivos());
		for (int i = 0; i < 24; i++) {
			assertTrue(cap(i).hasParent());
		}
		assertNotNull(rider);
		final int turno = race.turno;
		run(12000);
		assertNotEquals(turno, race.turno);
	}

	@Test
	public void shotTypesAndTheBananaShot() {
		savedStage(0, 1, 5, 5, 5, 5, 5, 5, 5, 5).putInt("ciclista0Bananas", 3).commit();
		open();
		hudTap(30, 195); // left spin
		assertEquals(1, race.tiroSelect);
		hudTap(30, 395); // banana
		assertTrue(race.tiroBanana);

		shoot(-25, 0);
		assertEquals(2, race.bananas[0]);
		final Body body = this.<Body[]> get("chapaBody")[0];
		assertTrue(body.getAngularVelocity() > 0);
		final float bananaSpeed = body.getLinearVelocity().x;
		run(3000);
		assertFalse(race.tiroBanana);
		assertEquals(2, race.tiroSelect);
		assertTrue(bananaSpeed > 0);
	}

	@Test
	public void itemsAndCardsAreCollectedOnTheWay() {
		final Punto p = new Etapas(0, 8, 1).getObjetivos()[5].getPuntoCentro();
		final int tipo = new Club(0, false).getTipo(0);
		savedStage(0, 1, 5, 5, 5, 5, 5, 5, 5, 5)
				.putInt("numObjetos", 1).putInt("tipo0Objeto", 1).putInt("posX0Objeto", p.getX() + 30 - 96).putInt("posY0Objeto", p.getY() - 80 - 96)
				.putInt("numCartas", 1).putInt("tipo0Carta", tipo).putInt("posX0Carta", p.getX() + 60 - 50).putInt("posY0Carta", p.getY() - 80 - 50)
				.commit();
		open();
		assertEquals(0, race.bananas[0]);

		shoot(-30, 0);
		run(3000);
		assertTrue(this.<boolean[]> get("objetoTocado")[0]);
		assertTrue(this.<boolean[]> get("cartaTocado")[0]);
		assertTrue(race.bananas[0] > 0);
	}
}
