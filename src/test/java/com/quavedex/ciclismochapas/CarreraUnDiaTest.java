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
import org.andengine.engine.camera.ZoomCamera;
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

	/** One or two fingers at screen points of the 1000x600 picture, pointer ids 0 and 1. */
	private void fingers(final int action, final float... xy) {
		final View view = surface();
		final int count = xy.length / 2;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int p = 0; p < count; p++) {
			properties[p] = new MotionEvent.PointerProperties();
			properties[p].id = p;
			properties[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[p] = new MotionEvent.PointerCoords();
			// Points come in the 1000x600 picture and are scaled to the view's pixels, so x 500 on
			// a 2000-pixel-wide view lands at 1000.
			coords[p].x = xy[2 * p] / 1000 * view.getWidth();
			coords[p].y = xy[2 * p + 1] / 600 * view.getHeight();
		}
		final long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and each pointer keeps the id of its pair
		// position, so a later MOVE or UP with the same order continues the same fingers.
		final MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Each touch gets 20 ms of looper time to be handled before the next one is sent.
		run(20);
	}

	private void tapScreen(final float x, final float y) {
		fingers(MotionEvent.ACTION_DOWN, x, y);
		fingers(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on scene point (x, y), where the camera shows it now. */
	private void tap(final float x, final float y) {
		final Camera camera = race.getEngine().getCamera();
		// Scene point to picture point through the camera's current bounds: with xMin 100 and
		// width 800, scene x 500 is picture x 500.
		tapScreen((x - camera.getXMin()) / camera.getWidth() * 1000, (y - camera.getYMin()) / camera.getHeight() * 600);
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

	/** The player's shot: a finger down on the stick (the middle of its base, over the cap), pulled back left by some points, then let go. */
	private void shoot(final float back) {
		// The offset 64 puts the finger on the base's middle, over the cap, where the stick takes
		// hold.
		final float x = race.analogOnScreenControl.getX() + race.analogOnScreenControl.getControlBase().getX() + 64;
		final float y = race.analogOnScreenControl.getY() + race.analogOnScreenControl.getControlBase().getY() + 64;
		fingers(MotionEvent.ACTION_DOWN, x, y);
		// The pull goes out in two moves with time between them, a third and then all of it, so
		// the stick follows the finger.
		run(200);
		fingers(MotionEvent.ACTION_MOVE, x - back / 3, y);
		run(200);
		fingers(MotionEvent.ACTION_MOVE, x - back, y);
		run(200);
		fingers(MotionEvent.ACTION_UP, x - back, y);
		run(200);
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
			// Positions are written 32 short of the objective's centre on each axis. Finished
			// riders go far off the road, 80 apart, so none of them blocks the rest.
			saved.putInt("ciclista" + i + "PosX", acabo ? 4000 + 80 * i : stage.getObjetivos()[objetivo[i]].getPuntoCentro().getX() - 32);
			// Every rider but rider 0 sits 70 lower on its objective, so caps on the same
			// objective don't overlap the player's.
			saved.putInt("ciclista" + i + "PosY", acabo ? 5000 : stage.getObjetivos()[objetivo[i]].getPuntoCentro().getY() - 32 + (i == 0 ? 0 : 70));
		}
		return saved;
	}

	/** Runs until the turn leaves the given team (or the time is up); the team then playing. */
	private int turnAfter(final int turno, final int maxMillis) {
		// Polls in 100 ms steps. If time runs out it returns the same team, so the caller's
		// assertion shows which team was stuck.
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
		// Choosing a time trial drops the riders a team back to one.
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
		// Two steps right lead to a stage of 20 objectives, under the 30 a time trial needs.
		assertEquals(20, race.etapa.getNumObjetivos());
		assertEquals("TOO SHORT", race.nombreEtapa.getText().toString());
		// A refused start writes none of the race's keys.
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
		// The chosen riders are compared as a set, since the order they are stored in is not
		// fixed. Rider 0 is out and rider 3 is in, leaving 1, 2 and 3.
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
		// Three caps per team and teams counted from 1: at turn 2 with chapaSelect 1, the cap is
		// 4.
		final int active = race.chapaSelect + (race.turno - 1) * 3;
		assertEquals(race.etapa.getPosicionSalida().getX(), race.etapa.getChapa()[active].getX(), 0);
		assertFalse(progress().getBoolean("cargarJugando", true));
	}

	@Test
	public void theComputerPlaysItsTurns() {
		start();
		toTheStage();
		final int active = race.chapaSelect + (race.turno - 1) * 3;
		final float start = race.etapa.getChapa()[active].getX();
		// The opening team aims and shoots by itself; its cap's place is taken when the shot ends.
		for (int t = 0; t < 80 && race.etapa.getChapa()[active].getX() == start; t++) {
			run(100);
		}
		assertTrue(race.etapa.getChapa()[active].getX() > start);
	}

	@Test
	public void thePlayerShootsWithTheStick() {
		savedStage(0, 0, 3, 2, 2, 3, 4, 4, 5, 5).commit();
		start();
		assertEquals(1, race.turno);
		final float start = race.etapa.getChapa()[0].getX();
		shoot(40);
		assertEquals(2, turnAfter(1, 5000));
		// Pulled back to the left, the cap went forward to the right.
		assertTrue(race.etapa.getChapa()[0].getX() > start + 50);
	}

	@Test
	public void shotTypesAndTheBananaShot() {
		savedStage(0, 0, 3, 2, 2, 3, 4, 4, 5, 5).putInt("ciclista0Bananas", 1).commit();
		start();
		// HUD buttons are tapped at picture points, not scene points, because they stay put when
		// the camera moves.
		tapScreen(30, 311);
		assertEquals(3, race.tiroSelect);
		tapScreen(30, 395);
		assertTrue(race.tiroBanana);
		shoot(40);
		assertEquals(0, race.bananas[0]);
		assertEquals(2, turnAfter(1, 5000));
		assertFalse(race.tiroBanana);
		// Once the turn ends, the banana flag is cleared and the shot type goes back to 2.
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
		// A stopped engine leaves espera as it was.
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
		shoot(40);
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
	public void aRiderPushedOverTheLineIsNamedOnThePodium() {
		// Team 2's cap stands just short of the line, straight in front of the player's: the flick
		// pushes it over first, and the podium keeps its name, not one from the player's club.
		savedStage(0, 0, 24, 25, 3, 3, 4, 4, 5, 5).putInt("ciclista1PosY", 300 - 32).commit();
		start();
		shoot(40);
		run(3000);
		assertEquals(new Club(1, false).getJugador(0), progress().getString("vueltaPrimeroEtapa", null));
	}

	@Test
	public void itemsAndCardsOnTheRoad() {
		// Ahead of the player's cap (objective 3, at 265,300): a banana, then a card of its rider's kind.
		final int kind = new Club(0, false).getTipo2(0) + 3;
		// Stored positions are centre minus half size: the banana's centre is at 325 and the
		// card's at 385, 60 and 120 ahead of the cap's centre at 265.
		savedStage(0, 0, 3, 2, 2, 3, 4, 4, 5, 5).putInt("numObjetos", 1).putInt("tipo0Objeto", 1).putInt("posX0Objeto", 325 - 96).putInt("posY0Objeto", 300 - 96)
				.putInt("numCartas", 1).putInt("tipo0Carta", kind).putInt("posX0Carta", 385 - 50).putInt("posY0Carta", 300 - 50).commit();
		start();
		shoot(40);
		run(1000);
		assertFalse(race.objetos[0].hasParent());
		assertTrue(race.bananas[0] >= 1);
		assertTrue(race.cartaTocado[0]);
		// The card's extra stroke keeps the turn.
		run(2000);
		assertEquals(1, race.turno);
	}

	@Test
	public void climbAndSprintScoringWithTheClassificationsInPlay() {
		final String rider = new Club(0, false).getJugador(0);
		smallShotsOn(21);
		assertEquals(25, race.ciclista[0].getPuntosMountain());
		assertTrue(race.ciclista1M.isVisible());
		assertEquals("1 " + rider + "   25P", race.ciclista1M.getText().toString());
		smallShotsOn(15);
		assertEquals(25, race.ciclista[0].getPuntosVolantes());
		assertTrue(race.ciclista1V.isVisible());
		assertEquals("1 " + rider + "  25P", race.ciclista1V.getText().toString());
	}

	/**
	 * The player's rider on objective o of stage 0 (a climb at 21, a sprint at 15), everyone else
	 * in: small shots until it scores there, which it does once it has shot more than three times.
	 */
	private void smallShotsOn(final int o) {
		savedStage(0, 0, o, -1, -1, -1, -1, -1, -1, -1).putInt("metaEstado", 7).commit();
		start();
		// The loop stops on the first point scored, whether climb or sprint, and after six shots
		// at most.
		for (int shot = 0; shot < 6 && race.ciclista[0].getPuntosMountain() + race.ciclista[0].getPuntosVolantes() == 0; shot++) {
			// A short pull keeps the cap on the objective it scores on.
			shoot(8);
			run(2500);
		}
	}

	@Test
	public void savesTheStageAndResumesIt() {
		start();
		stageRight();
		typeRight();
		toTheStage();
		// A time trial opens with the player.
		assertEquals(1, race.turno);
		// The save button.
		tapScreen(30, 90);
		assertEquals("STAGE SAVED", race.textoInfo.getText().toString());
		assertTrue(progress().getBoolean("cargarJugando", false));
		final int x = progress().getInt("ciclista0PosX", -1);

		// Launcher asks whether to resume it; yes.
		progress().edit().putBoolean("cargarGuardadaPregunta", true).commit();
		start();
		assertTrue(race.jugando);
		assertEquals(1, race.etapa.getEtapa());
		assertEquals(1, race.tipoDeEtapa);
		assertEquals(6, race.etapa.getTipo());
		assertEquals(1, race.turno);
		assertEquals(x, race.etapa.getChapa()[0].getX(), 0);
	}

	@Test
	public void anEditedTeamNameShowsInTheStatsPanels() {
		// The editor's name for team 0, the player's team by default (the network is up).
		machine().edit().putString("equipo0", "LOS EDITADOS").commit();
		start();
		play();
		playRiders();
		assertEquals("LOS EDITADOS", race.nombrePais2.getText().toString());
		startStage();
		// The stats button, in play.
		tapScreen(30, 30);
		assertTrue(race.nombrePaisPlay.isVisible());
		assertEquals("LOS EDITADOS", race.nombrePaisPlay.getText().toString());
	}

	@Test
	public void zoomsAndPans() {
		savedStage(0, 0, 3, 2, 2, 3, 4, 4, 5, 5).commit();
		start();
		final ZoomCamera camera = (ZoomCamera) race.getEngine().getCamera();
		// Two fingers spread from 100 to 200 apart: the zoom doubles, then stops at its 1.8 limit.
		fingers(MotionEvent.ACTION_DOWN, 600, 350);
		// The second pointer, index 1, goes down.
		fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600, 350, 700, 350);
		fingers(MotionEvent.ACTION_MOVE, 550, 350, 750, 350);
		// The fingers spread from 100 to 200 apart, so the zoom is 200 / 100 = 2.
		assertEquals(2, camera.getZoomFactor(), 0.01f);
		fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 550, 350, 750, 350);
		fingers(MotionEvent.ACTION_UP, 550, 350);
		// When the fingers lift, the zoom is held to 1.8.
		assertEquals(1.8f, camera.getZoomFactor(), 0.01f);
		// One finger drags the view: dragged left, it shows more of the right.
		final float centre = camera.getCenterX();
		fingers(MotionEvent.ACTION_DOWN, 700, 450);
		fingers(MotionEvent.ACTION_MOVE, 600, 450);
		fingers(MotionEvent.ACTION_MOVE, 500, 450);
		fingers(MotionEvent.ACTION_UP, 500, 450);
		assertTrue(camera.getCenterX() > centre + 20);
		// The full-view button, shown once zoomed, puts the zoom back on the player's cap.
		tapScreen(968, 163);
		assertEquals(1, camera.getZoomFactor(), 0);
		assertEquals(race.etapa.getChapa()[0].getX(), camera.getCenterX(), 1);
	}
}
