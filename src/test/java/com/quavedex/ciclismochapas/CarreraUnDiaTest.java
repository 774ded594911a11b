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

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-day race, started the way Launcher.abrirMachine opens it, driven by touches on its
 * view and time on its looper.
 */
@RunWith(RobolectricTestRunner.class)
public class CarreraUnDiaTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private CarreraUnDia race;

	private SharedPreferences machine() {
		return app.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
	}

	/** The race's progress file (no legend teams). */
	private SharedPreferences progress() {
		return app.getSharedPreferences("ParamsCiclismo1P", Context.MODE_PRIVATE);
	}

	/** What Launcher.abrirMachine does: the race index in the machine file, then the activity. */
	private CarreraUnDia start() {
		machine().edit().putInt("vueltaElegida", 3).commit();
		race = Robolectric.buildActivity(CarreraUnDia.class, new Intent(app, CarreraUnDia.class)).setup().get();
		return race;
	}

	private void run(final int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private View surface() {
		final ViewGroup content = race.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** A finger at screen point (x, y) of the 1000x600 picture. */
	private void touchScreen(final int action, final float x, final float y) {
		final View view = surface();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x / 1000 * view.getWidth(), y / 600 * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run(20);
	}

	/** A finger on scene point (x, y), where the camera shows it now. */
	private void touch(final int action, final float x, final float y) {
		final Camera camera = race.getEngine().getCamera();
		touchScreen(action, (x - camera.getXMin()) / camera.getWidth() * 1000, (y - camera.getYMin()) / camera.getHeight() * 600);
	}

	private void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void tapScreen(final float x, final float y) {
		touchScreen(MotionEvent.ACTION_DOWN, x, y);
		touchScreen(MotionEvent.ACTION_UP, x, y);
	}

	// Setup screen (camera 1.2x on (400, 240)): the centres of its arrows and buttons.
	private void stageRight() { tap(364, 302); }
	private void teamRight() { tap(332, 178); }
	private void ridersLeft() { tap(562, 232); }
	private void typeRight() { tap(747, 302); }
	private void sound() { tap(701, 107); }
	private void play() { tap(647, 411); }
	// Rider selection: the play area and each row's remove and add buttons.
	private void playRiders() { tap(410, 92); }
	private void removeRider(final int row) { tap(590, new int[] {185, 249, 312, 375, 438}[row]); }
	private void addRider(final int row) { tap(722, new int[] {185, 249, 312, 375, 438}[row]); }
	// Pre-race screen.
	private void startStage() { tap(886, 399); }

	/** From the setup screen with its defaults to the stage under way. */
	private void toTheStage() {
		play();
		playRiders();
		startStage();
	}

	/** The active rider's shot: a finger down on its stick (the middle of the stick's base), pulled by (dx, dy), then let go. */
	private void shoot(final float dx, final float dy) {
		final float x = race.analogOnScreenControl.getX() + race.analogOnScreenControl.getControlBase().getX() + 64;
		final float y = race.analogOnScreenControl.getY() + race.analogOnScreenControl.getControlBase().getY() + 64;
		touchScreen(MotionEvent.ACTION_DOWN, x, y);
		run(200);
		touchScreen(MotionEvent.ACTION_MOVE, x + dx / 3, y + dy / 3);
		run(200);
		touchScreen(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		run(200);
		touchScreen(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/**
	 * A stage saved by the race (the keys its setup, its rider choice and guardarJugando write;
	 * one rider a team, teams 0..7 with their rider 0), with Launcher's "resume" answer: rider i
	 * stands on objective objetivo[i] of stage etapa, or has crossed the line when that is -1;
	 * the player (team 1) is to shoot. Returned uncommitted, for more keys.
	 */
	private SharedPreferences.Editor savedStage(final int etapa, final int tipo, final int... objetivo) {
		final Etapas stage = new Etapas(etapa, 8, 1);
		final SharedPreferences.Editor saved = progress().edit();
		saved.putBoolean("cargarGuardadaPregunta", true).putBoolean("cargarJugando", true);
		saved.putInt("vueltaRacersTeam", 1).putInt("vueltaEtapaJugando", etapa).putInt("tipoEtapa", tipo);
		saved.putInt("turnoSelect", 1).putInt("chapaSelect", 0);
		for (int i = 0; i < 8; i++) {
			saved.putInt("vueltaClub" + i, i).putInt("chapaSelectClub" + i + "0", 0).putInt("ciclista" + i + "Toques", 10);
			final boolean acabo = objetivo[i] < 0;
			saved.putBoolean("ciclista" + i + "Acabo", acabo).putInt("ciclista" + i + "Objetivo", objetivo[i]);
			saved.putInt("ciclista" + i + "PosX", acabo ? 4000 + 80 * i : stage.getObjetivos()[objetivo[i]].getPuntoCentro().getX() - 32);
			saved.putInt("ciclista" + i + "PosY", acabo ? 5000 : stage.getObjetivos()[objetivo[i]].getPuntoCentro().getY() - 32 + (i == 0 ? 0 : 70));
		}
		return saved;
	}

	private int turnAfter(final int turno, final int maxMillis) {
		for (int t = 0; t < maxMillis && race.turno == turno; t += 100) {
			run(100);
		}
		return race.turno;
	}

	@Test
	public void setsUpTheRace() {
		start();
		stageRight();
		assertEquals(new Etapas(1, 8, 3).getNombre(), race.nombreEtapa.getText().toString());
		teamRight();
		assertEquals(new Club(1, false).getNombre(), race.nombrePais.getText().toString());
		ridersLeft();
		assertEquals("2", race.racersTeamText.getText().toString());
		typeRight();
		assertEquals("I.T.T", race.tipoRaceText.getText().toString());
		assertEquals("1", race.racersTeamText.getText().toString());
		sound();
		assertFalse(race.musica);

		play();
		assertEquals(1, progress().getInt("vueltaClub0", -1));
		assertEquals(1, progress().getInt("vueltaRacersTeam", -1));
		// The sound stays off on the next start.
		assertFalse(start().musica);
	}

	@Test
	public void timeTrialRefusesAStageUnder30Objectives() {
		start();
		stageRight();
		stageRight();
		typeRight();
		play();
		assertEquals(20, race.etapa.getNumObjetivos());
		assertEquals("TOO SHORT", race.nombreEtapa.getText().toString());
		assertFalse(progress().contains("vueltaRacersTeam"));

		stageRight();
		play();
		assertEquals(1, progress().getInt("vueltaRacersTeam", -1));
	}

	@Test
	public void choosesTheRiders() {
		start();
		play();
		removeRider(0);
		playRiders();
		assertFalse(progress().contains("chapaSelectClub00"));

		addRider(3);
		playRiders();
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3)), new HashSet<Integer>(Arrays.asList(progress().getInt("chapaSelectClub00", -1),
				progress().getInt("chapaSelectClub01", -1), progress().getInt("chapaSelectClub02", -1))));
		assertTrue(race.play2.hasParent());
	}

	@Test
	public void startsTheStage() {
		start();
		toTheStage();
		assertTrue(race.jugando);
		assertFalse(race.play2.hasParent());
		// A normal stage never opens with the player; the opening rider stands on the start.
		assertTrue(race.turno >= 2 && race.turno <= 6);
		final int active = race.chapaSelect + (race.turno - 1) * 3;
		assertEquals(race.etapa.getPosicionSalida().getX(), race.etapa.getChapa()[active].getX(), 0);
		assertFalse(progress().getBoolean("cargarJugando", true));
	}

	@Test
	public void theComputerPlaysItsTurns() {
		start();
		toTheStage();
		final int first = race.turno;
		final int active = race.chapaSelect + (first - 1) * 3;
		final float start = race.etapa.getChapa()[active].getX();
		assertNotEquals(first, turnAfter(first, 10000));
		assertTrue(race.etapa.getChapa()[active].getX() > start + 20);
	}

	@Test
	public void thePlayerShootsWithTheStick() {
		savedStage(0, 0, 3, 2, 2, 3, 4, 4, 5, 5).commit();
		start();
		assertEquals(1, race.turno);
		final float start = race.etapa.getChapa()[0].getX();
		shoot(-40, 0);
		assertEquals(2, turnAfter(1, 5000));
		// Pulled back to the left, the cap went forward to the right.
		assertTrue(race.etapa.getChapa()[0].getX() > start + 50);
	}

	@Test
	public void shotTypesAndTheBananaShot() {
		savedStage(0, 0, 3, 2, 2, 3, 4, 4, 5, 5).putInt("ciclista0Bananas", 1).commit();
		start();
		tapScreen(30, 311);
		assertEquals(3, race.tiroSelect);
		tapScreen(30, 395);
		assertTrue(race.tiroBanana);
		shoot(-40, 0);
		assertEquals(0, race.bananas[0]);
		assertEquals(2, turnAfter(1, 5000));
		assertFalse(race.tiroBanana);
		assertEquals(2, race.tiroSelect);
	}

	@Test
	public void thePauseKeyStopsAndRestartsTheRace() {
		start();
		toTheStage();
		race.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		final Scene scene = race.getEngine().getScene();
		assertFalse(race.getEngine().isRunning());
		assertNotNull(scene.getChildScene());
		final int espera = race.espera;
		run(1000);
		assertEquals(espera, race.espera);

		race.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(race.getEngine().isRunning());
		assertNull(scene.getChildScene());
		run(1000);
		assertNotEquals(espera, race.espera);
	}

	@Test
	public void finishesTheStageAndShowsTheResults() {
		// A saved time trial: everyone else is in with 12 shots, the player's rider has 9 and stands
		// before the line.
		final SharedPreferences.Editor saved = savedStage(0, 1, 25, -1, -1, -1, -1, -1, -1, -1).putInt("metaEstado", 7);
		for (int i = 1; i < 8; i++) {
			saved.putInt("ciclista" + i + "Toques", 12);
		}
		saved.putInt("ciclista0Toques", 9).commit();
		start();
		shoot(-40, 0);
		run(4000);
		final String winner = new Club(0, false).getJugador(0);
		assertEquals(winner, race.primeroEtapa.getText().toString());
		assertTrue(race.play2.hasParent());
		assertTrue(progress().getBoolean("vueltaAcabaDeJugar", false));
		assertEquals(winner, progress().getString("0011Winner", null));
		// The start button no longer starts a race.
		startStage();
		assertFalse(race.jugando);
	}

	@Test
	public void explore() {
		savedStage(0, 1, new int[] {25, -1, -1, -1, -1, -1, -1, -1}, 7);
		start();
		System.out.println("jugando=" + race.jugando + " turno=" + race.turno + " tipo=" + race.tipoDeEtapa + " cap0=" + race.etapa.getChapa()[0].getX());
		run(500);
		shoot(-40, 0);
		for (int i = 0; i < 8; i++) {
			run(500);
			System.out.println("t" + i + " turno=" + race.turno + " finMatch=" + race.finMatch + " jugando=" + race.jugando + " cap0=" + race.etapa.getChapa()[0].getX() + " info=" + race.textoInfo.getText());
		}
		System.out.println("acaba=" + progress().getBoolean("vueltaAcabaDeJugar", false) + " primero=" + progress().getString("vueltaPrimeroEtapa", "?") + " CRI=" + new java.util.TreeMap<>(progress().getAll()));
		System.out.println("menu2 " + race.primeroEtapa.getText() + "|" + race.segundoEtapa.getText() + "|" + race.terceroEtapa.getText() + " winner? " + race.primero);
	}
}
