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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The three tours (vueltaElegida 0, 1, 2), each opened as Launcher opens it, played by touches on
 * its view while its looper runs the engine's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class CarreraEtapasTest {

	/**
	 * Indexed by vueltaElegida: 0, 1 and 2.
	 */
	private static final String[] TOURS = {"ParamsCiclismoVuelta", "ParamsCiclismoGiro", "ParamsCiclismoTour"};

	private ActivityController<CarreraEtapas> controller;
	private CarreraEtapas race;

	private static SharedPreferences machine() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
	}

	/** The tour's progress file, the legend one when clasicos is set. */
	private static SharedPreferences tour(final int vuelta) {
		// With clasicos set, each tour keeps its progress in a separate file.
		final String leg = machine().getBoolean("clasicos", false) ? "leg" : "";
		return RuntimeEnvironment.getApplication().getSharedPreferences(TOURS[vuelta] + leg, Context.MODE_PRIVATE);
	}

	/** Launcher's abrirTour, abrirGiro or abrirFrance: vueltaElegida, then the race. */
	private void open(final int vuelta) {
		machine().edit().putInt("vueltaElegida", vuelta).commit();
		final Context app = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(CarreraEtapas.class, new Intent(app, CarreraEtapas.class)).setup();
		race = controller.get();
	}

	/** Leaves the race as when another activity comes up (destroying it would end the process). */
	private void leave() {
		controller.pause();
	}

	private static void run(final int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void runUntil(final Callable<Boolean> done, final int maxSeconds) {
		try {
			// That is maxSeconds*10 steps of 100 ms. done is checked before each step and once
			// more for the assertion.
			for (int i = 0; i < maxSeconds * 10 && !done.call(); i++) {
				run(100);
			}
			assertTrue(done.call());
		} catch (final Exception e) {
			throw new AssertionError(e);
		}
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

	private Scene scene() {
		return race.getEngine().getScene();
	}

	/** Pointers at surface points; one event, then a few ticks. */
	private void touchSurface(final int action, final float... xy) {
		// The values are x, y pairs; an odd one at the end is ignored.
		final int n = xy.length / 2;
		final MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		final MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		final View view = race.frameLayout.getChildAt(0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run(40);
	}

	/** A touch at a point of the scene, through the camera. */
	private void touch(final int action, final float x, final float y) {
		final Camera camera = race.getEngine().getCamera();
		final View view = race.frameLayout.getChildAt(0);
		// There is no fallback here: a view not yet laid out would put every touch at 0, 0.
		touchSurface(action, (x - camera.getXMin()) / camera.getWidth() * view.getWidth(), (y - camera.getYMin()) / camera.getHeight() * view.getHeight());
	}

	private void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A touch at a point of the HUD (the camera's own 1000x600). */
	private void touchHud(final int action, final float x, final float y) {
		final View view = race.frameLayout.getChildAt(0);
		touchSurface(action, x / 1000f * view.getWidth(), y / 600f * view.getHeight());
	}

	private void tapHud(final float x, final float y) {
		touchHud(MotionEvent.ACTION_DOWN, x, y);
		touchHud(MotionEvent.ACTION_UP, x, y);
	}

	/** The player's shot: the analog knob pulled from its middle by (dx, dy) of its base, held, let go. */
	private void flick(final float dx, final float dy) {
		final Sprite base = race.analogOnScreenControl.getControlBase();
		// The control lives on the HUD, so its scene coordinates are HUD coordinates.
		final float[] c = base.convertLocalToSceneCoordinates(base.getWidth() / 2, base.getHeight() / 2);
		touchHud(MotionEvent.ACTION_DOWN, c[0], c[1]);
		// dx and dy are fractions of the base's size; -0.2 pulls a fifth of its width to the left.
		touchHud(MotionEvent.ACTION_MOVE, c[0] + dx * base.getWidth(), c[1] + dy * base.getHeight());
		run(300);
		touchHud(MotionEvent.ACTION_UP, c[0] + dx * base.getWidth(), c[1] + dy * base.getHeight());
		run(300);
	}

	private boolean shooting() {
		return ((boolean[]) field("lanzando"))[race.turno - 1];
	}

	/** Plays on, the player shooting straight ahead whenever its turn comes, until done. */
	private void playUntil(final Callable<Boolean> done, final int maxSeconds) {
		runUntil(() -> {
			// Shoots only on the player's turn, when no shot is moving and the turn's wait is
			// over.
			if (race.jugando && race.turno == 1 && !shooting() && race.espera > race.timeEspera) {
				flick(-0.2f, 0);
			}
			return done.call();
		}, maxSeconds);
	}

	/**
	 * A stage of the tour as the race's own save (guardarJugando) leaves it: one rider a team, all
	 * at one objective (at, or that many from the end when negative) spread across the road, the
	 * given team to play; then opened as Launcher does after "resume" (cargarGuardadaPregunta).
	 */
	private Objetivo saveStage(final int vuelta, final int stage, final int at, final int turno) {
		// The tour's order maps the stage number to an Etapas id; 12 teams of one rider each.
		final Etapas etapa = new Etapas(new GranVuelta(vuelta).getOrdenEtapas(stage), 12, 1);
		// A negative value counts from the end, e.g. -3 on 30 objectives gives 27.
		final int objetivo = at >= 0 ? at : etapa.getNumObjetivos() + at;
		final Objetivo o = etapa.getObjetivos()[objetivo];
		// Cleared first so no key from an earlier run leaks into this stage.
		final SharedPreferences.Editor e = tour(vuelta).edit().clear();
		// Only a stage after the first counts as a tour in progress.
		e.putBoolean("vueltaJugando", stage > 0).putInt("vueltaRacersTeam", 1).putInt("vueltaEtapaJugando", stage);
		e.putBoolean("cargarJugando", true).putBoolean("cargarGuardadaPregunta", true);
		e.putInt("numEquipos", 12).putInt("turnoSelect", turno).putInt("chapaSelect", 0);
		e.putInt("posPrimero", objetivo).putInt("posUltimo", objetivo).putInt("posMedia", objetivo);
		for (int i = 0; i < 12; i++) {
			e.putInt("vueltaClub" + i, i).putInt("chapaSelectClub" + i + "0", 0);
			e.putInt("ciclista" + i + "PosX", o.getPuntoCentro().getX() - 32);
			// Caps are 20 apart across the road, team 0 at the top, 120 above the centre.
			e.putInt("ciclista" + i + "PosY", o.getPuntoCentro().getY() - 120 + 20 * i);
			e.putInt("ciclista" + i + "Objetivo", objetivo);
			// Rider 0 has 5 strokes against 21 and more for the others, so a ranking by strokes
			// puts the player first.
			e.putInt("ciclista" + i + "Toques", i == 0 ? 5 : 20 + i);
			e.putInt("ciclista" + i + "Bananas", 5);
			// In the carried-over standings the player's 3 is also the fewest, so it leads the
			// tour.
			e.putInt("vueltaCiclista" + i + "numToques", i == 0 ? 3 : 15 + i);
		}
		e.commit();
		return o;
	}

	@Test
	public void startsANewTourFromItsMenus() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			final boolean musica = machine().getBoolean("musica", true);
			open(vuelta);
			final Sprite soundOff = field("sel3");
			assertEquals(!musica, soundOff.isVisible());

			tap(706, 178); // next team
			tap(517, 300); // a rider less: 2 a team
			tap(701, 107); // sound on/off, kept for the next start
			assertEquals(!musica, machine().getBoolean("musica", true));
			assertEquals(musica, soundOff.isVisible());
			tap(647, 411); // play
			assertEquals(1, tour(vuelta).getInt("vueltaClub0", -1));
			assertEquals(2, tour(vuelta).getInt("vueltaRacersTeam", -1));

			// Riders 0 and 1 start chosen: drop 0, take 3, play.
			tap(590, 185);
			tap(722, 375);
			tap(410, 92);
			assertEquals(new HashSet<Integer>(Arrays.asList(1, 3)), new HashSet<Integer>(Arrays.asList(
					tour(vuelta).getInt("chapaSelectClub00", -1), tour(vuelta).getInt("chapaSelectClub01", -1))));

			// The stage menu, on the tour's first stage.
			assertTrue(scene().getTouchAreas().contains(race.play2));
			assertEquals(0, ((AnimatedSprite) field("etapaPerfiles")).getCurrentTileIndex());
			leave();
		}
	}

	@Test
	public void playsATurnByTouchAndTheAnalogControl() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			// The player's rider to play, a card of its kind and a fall on its way.
			final Objetivo o = saveStage(vuelta, 0, 8, 1);
			final int x = o.getPuntoCentro().getX();
			// Rider 0's cap centre: its corner at -120 plus 32.
			final int y = o.getPuntoCentro().getY() - 120 + 32;
			// The card is 35 ahead of the cap, in line with it; item 6 in zone 9 is 70 ahead.
			tour(vuelta).edit().putInt("numCartas", 1).putInt("tipo0Carta", new Club(0, false).getTipo2(0) + 3)
					.putInt("posX0Carta", x + 35 - 50).putInt("posY0Carta", y - 50)
					.putInt("numObjetos", 1).putInt("tipo0Objeto", 6).putInt("objetoZona0", 9)
					.putInt("posX0Objeto", x + 70 - 96).putInt("posY0Objeto", y - 96).commit();
			open(vuelta);
			assertEquals(1, race.turno);
			final AnimatedSprite cap = ((AnimatedSprite[]) field("chapa"))[0];
			final int[] bananas = field("bananas");

			// Touching one's own cap brings up the analog control.
			tap(cap.getX() + 32, cap.getY() + 32); // the own cap brings the control
			// A press alone selects a HUD button; no release is needed.
			touchHud(MotionEvent.ACTION_DOWN, 30, 311); // shot 3
			touchHud(MotionEvent.ACTION_DOWN, 30, 395); // banana
			assertEquals(3, race.tiroSelect);
			assertTrue(race.tiroBanana);
			final float x0 = cap.getX();
			flick(-0.15f, 0);
			// 5 saved bananas, one spent on the shot.
			assertEquals(4, bananas[0]);
			runUntil(() -> !shooting(), 10);
			assertTrue(cap.getX() > x0 + 20);
			assertTrue(race.ciclista[0].getCaida() >= 17); // 18 or more, less one for the stroke played
			assertEquals(1, race.turno); // the card's extra stroke

			// The player keeps shooting until the turn passes to team 2.
			playUntil(() -> race.turno == 2, 20); // one or two strokes more
			// The CPU's turn: team 2's rider moves on.
			final AnimatedSprite cpu = ((AnimatedSprite[]) field("chapa"))[1];
			final float cpuX = cpu.getX();
			runUntil(() -> race.turno == 3, 20);
			assertTrue(cpu.getX() > cpuX + 20);
			leave();
		}
	}

	private boolean scored(final boolean mountain) {
		for (final Jugador j : race.ciclista) {
			if ((mountain ? j.getPuntosMountain() : j.getPuntosVolantes()) == 25) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void scoresTheClimbAndTheSprint() {
		// The same for the three tours: the Vuelta's first stage has a climb and a sprint. A rider
		// scores only after three strokes since the save, so all start by the start line.
		saveStage(0, 0, 1, 2);
		open(0);
		// The stage marks each crossing once it has been scored; the loop allows up to 240
		// seconds.
		playUntil(() -> race.etapa.getEstadoVolantes()[0] > 0 && race.etapa.getEstadoPuertos()[0] > 0, 240);
		assertTrue(scored(false));
		assertTrue(scored(true));
	}

	@Test
	public void aRiderPushedOverTheLineIsNamedOnThePodium() {
		// Team 2's rider stands just short of the line, straight in front of the player's: the
		// flick pushes it over first, and the podium keeps its name, not one from the player's club.
		final Objetivo o = saveStage(0, 0, -5, 1);
		final Etapas etapa = new Etapas(new GranVuelta(0).getOrdenEtapas(0), 12, 1);
		final Punto next = etapa.getObjetivos()[etapa.getNumObjetivos() - 4].getPuntoCentro();
		tour(0).edit().putInt("ciclista1PosX", next.getX() - 32).putInt("ciclista1PosY", o.getPuntoCentro().getY() - 120)
				.putInt("ciclista1Objetivo", etapa.getNumObjetivos() - 4).commit();
		open(0);
		flick(-0.2f, 0);
		runUntil(() -> tour(0).contains("vueltaPrimeroEtapa"), 10);
		// Team 2's first rider, from its own club.
		assertEquals(race.club[1].getJugador(0), tour(0).getString("vueltaPrimeroEtapa", null));
	}

	@Test
	public void showsTheClassificationsInPlay() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			saveStage(vuelta, 0, 8, 1);
			open(vuelta);
			final Text team = field("nombrePaisPlay");
			tapHud(30, 30); // stats
			assertTrue(race.mostrandoStats);
			assertTrue(team.isVisible());
			assertEquals(race.club[0].getNombre(), team.getText().toString());
			// The next-team arrow of the in-play stats panel.
			tapHud(932, 255); // next team
			assertEquals(race.club[1].getNombre(), team.getText().toString());
			tapHud(30, 30);
			assertFalse(race.mostrandoStats);
			assertFalse(team.isVisible());

			// The leader, mountain and sprint lines in turn.
			final Text mountain = field("textoMountain");
			final Text sprint = field("textoVolantes");
			// Two taps step from the leader's line through the mountain line to the sprint line.
			tapHud(904, 572);
			tapHud(904, 572);
			assertFalse(mountain.isVisible());
			assertTrue(sprint.isVisible());
			leave();
		}
	}

	@Test
	public void zoomsAndPansTheCamera() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			saveStage(vuelta, 0, 8, 1);
			open(vuelta);
			final org.andengine.engine.camera.ZoomCamera camera = (org.andengine.engine.camera.ZoomCamera) race.getEngine().getCamera();
			final float x = camera.getCenterX();
			// One finger on the road pans.
			touchSurface(MotionEvent.ACTION_DOWN, 100, 20);
			touchSurface(MotionEvent.ACTION_MOVE, 160, 20);
			touchSurface(MotionEvent.ACTION_UP, 160, 20);
			assertTrue(camera.getCenterX() < x - 50);
			// Two fingers pinch: zoom, up to 2.5, and the button that sets it back.
			touchSurface(MotionEvent.ACTION_DOWN, 100, 20);
			// The fingers go from 40 apart to 140 apart; the zoom stops at 2.5.
			touchSurface(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 20, 140, 20);
			touchSurface(MotionEvent.ACTION_MOVE, 60, 20, 200, 20);
			touchSurface(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 20, 200, 20);
			touchSurface(MotionEvent.ACTION_UP, 60, 20);
			assertEquals(2.5f, camera.getZoomFactor(), 0);
			final Sprite full = field("full");
			assertTrue(full.isVisible());
			tapHud(968, 163);
			assertEquals(1, camera.getZoomFactor(), 0);
			leave();
		}
	}

	@Test
	public void savesTheStageAndResumesIt() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			tour(vuelta).edit().clear().commit();
			open(vuelta);
			tap(647, 411); // a new tour
			tap(410, 92); // its riders
			tap(886, 400); // its first stage
			// Waits for the player's turn and the end of its wait, up to 60 seconds.
			runUntil(() -> race.turno == 1 && race.espera > race.timeEspera, 60);
			tapHud(30, 90); // save
			assertEquals("STAGE SAVED", race.textoInfo.getText().toString());
			assertTrue(tour(vuelta).getBoolean("cargarJugando", false));
			final int chapaSelect = race.chapaSelect;
			final float x = ((AnimatedSprite[]) field("chapa"))[chapaSelect].getX();
			leave();

			// Launcher's "resume": the stage as it was, the player to play.
			tour(vuelta).edit().putBoolean("cargarGuardadaPregunta", true).commit();
			open(vuelta);
			assertTrue(race.jugando);
			assertEquals(1, race.turno);
			assertEquals(chapaSelect, race.chapaSelect);
			// Within 1 pixel, since the save stores whole pixels.
			assertEquals(x, ((AnimatedSprite[]) field("chapa"))[chapaSelect].getX(), 1);
			leave();
		}
	}

	@Test
	public void finishesAStageShowsItsMenuAndGoesOnToTheNext() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			// Three from the end with team 2 to play: the CPU turns alone carry riders over the
			// line.
			saveStage(vuelta, 0, -3, 2);
			open(vuelta);
			final int v = vuelta;
			// The stage counter moves to 1 and the stage menu's play button takes touches.
			runUntil(() -> tour(v).getInt("vueltaEtapaJugando", 0) == 1 && scene().getTouchAreas().contains(race.play2), 60);
			assertTrue(tour(vuelta).getBoolean("vueltaJugando", false));
			assertFalse(tour(vuelta).getBoolean("cargarJugando", true));

			// The stage menu: the podium, the best team, the next stage, the standings.
			final String first = tour(vuelta).getString("vueltaPrimeroEtapa", "");
			assertFalse(first.isEmpty());
			assertEquals(first, race.primeroEtapa.getText().toString());
			assertEquals(tour(vuelta).getString("vueltaTerceroEtapa", ""), race.terceroEtapa.getText().toString());
			final AnimatedSprite bestTeam = race.logoBestTeam;
			assertTrue(bestTeam.isVisible());
			assertEquals(tour(vuelta).getInt("vueltaBestTeam", -1), bestTeam.getCurrentTileIndex());
			assertEquals(1, ((AnimatedSprite) field("etapaPerfiles")).getCurrentTileIndex());
			assertTrue(((Sprite) field("clasi")).isVisible());
			assertTrue(race.ciclista1Y.getText().toString().contains(race.club[0].getJugador(0)));
			// The stats browser, team by team.
			final Text team = race.nombrePais2;
			assertEquals(race.club[0].getNombre(), team.getText().toString());
			tap(932, 151);
			assertEquals(race.club[1].getNombre(), team.getText().toString());

			// The next stage in the tour's order, with the standings carried over.
			tap(886, 400);
			assertTrue(race.jugando);
			assertEquals(new GranVuelta(vuelta).getOrdenEtapas(1), race.etapa.getEtapa());
			for (int i = 0; i < 12; i++) {
				// getTiros after the next stage starts equals each rider's saved stroke total.
				assertEquals(tour(vuelta).getInt("vueltaCiclista" + i + "numToques", -1), race.ciclista[i].getTiros());
			}
			leave();
		}
	}

	@Test
	public void ridesTheTimeTrial() {
		// The time trial's place in each tour's stage order.
		final int[] timeTrial = {2, 3, 3};
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			saveStage(vuelta, timeTrial[vuelta], -3, 1);
			open(vuelta);
			assertEquals(6, race.etapa.getTipo());
			final int v = vuelta;
			playUntil(() -> tour(v).getInt("vueltaEtapaJugando", 0) == timeTrial[v] + 1, 60);
			// Ranked by strokes: the player's rider (5) ahead of the CPU's (21 and more).
			assertEquals(race.club[0].getJugador(0), tour(vuelta).getString("vueltaPrimeroEtapa", ""));
			assertFalse(tour(vuelta).getString("vueltaSegundoEtapa", "").isEmpty());
			leave();
		}
	}

	@Test
	public void endsTheTourWithItsRecords() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			final int last = new GranVuelta(vuelta).getNumEtapas() - 1;
			saveStage(vuelta, last, -3, 2);
			open(vuelta);
			final int v = vuelta;
			runUntil(() -> tour(v).getBoolean("vueltaAcabada", false) && scene().getTouchAreas().contains(race.play2), 60);
			// The player's rider leads the tour (fewest strokes): what Launcher's loadClassics
			// and grabaLogros read.
			assertTrue(tour(vuelta).getBoolean("vueltaStats1Lider", false));
			assertEquals(race.club[0].getJugador(0), tour(vuelta).getString("vueltaStats1Winner", ""));
			assertEquals(race.ciclista[0].getTiros(), tour(vuelta).getInt("vueltaStats1Toques", 0));
			// The finished tour's menu: no next stage.
			assertFalse(((AnimatedSprite) field("etapaPerfiles")).isVisible());
			tap(886, 400);
			assertFalse(race.jugando);
			leave();
		}
	}

	@Test
	public void resetsTheTour() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			saveStage(vuelta, 1, 8, 2);
			// Without the resume answer the race opens on the stage menu, where reset is offered.
			tour(vuelta).edit().putBoolean("cargarGuardadaPregunta", false).commit();
			open(vuelta);
			assertTrue(scene().getTouchAreas().contains(race.reset));
			// Only the press: the release ends the process.
			touch(MotionEvent.ACTION_DOWN, 21, 54);
			assertFalse(tour(vuelta).getBoolean("vueltaJugando", true));
			assertEquals(0, tour(vuelta).getInt("vueltaEtapaJugando", -1));
			leave();
		}
	}

	@Test
	public void showsTheEditedTeamNameInTheStatsPanels() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			// EditorActivity's save of the player's team (country 0), then the race, online.
			machine().edit().putString("equipo0", "EDITADO " + vuelta).commit();
			saveStage(vuelta, 1, 8, 2);
			tour(vuelta).edit().putBoolean("cargarGuardadaPregunta", false).commit();
			open(vuelta);
			assertEquals("EDITADO " + vuelta, race.nombrePais2.getText().toString()); // stage menu
			tap(886, 400);
			tapHud(30, 30);
			assertEquals("EDITADO " + vuelta, ((Text) field("nombrePaisPlay")).getText().toString()); // in play
			leave();
		}

		// With the legend teams: team 3 (country 2) left far behind is dropped under its legend name.
		machine().edit().putBoolean("clasicos", true).putString("equipo2", "EDITADO").putString("equipoleg2", "LEYENDA").commit();
		saveStage(0, 0, 15, 2);
		// Team 3's rider is on objective 2, thirteen behind the others at 15, and is the last.
		final SharedPreferences.Editor late = tour(0).edit().putInt("ciclista2Objetivo", 2).putInt("ciclista2PosX", 100 + 55 * 2 - 32).putInt("posUltimo", 2);
		for (int i = 0; i < 12; i++) {
			late.putInt("ciclista" + i + "Bananas", 0); // so that no banana shot on the climb's slope covers the message
		}
		late.commit();
		open(0);
		// The message is shown when the late rider is dropped.
		runUntil(() -> race.textoInfo.getText().toString().endsWith(" IS LATE.. AUTOBUS"), 20);
		assertTrue(race.ciclista[2].isChapaEliminada());
		assertEquals("LEYENDA IS LATE.. AUTOBUS", race.textoInfo.getText().toString());
	}

	@Test
	public void menuPausesAndResumesTheRace() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			saveStage(vuelta, 0, 8, 2);
			open(vuelta);
			run(500);
			// With the engine paused, team 2's CPU rider must not move and the turn must not
			// change.
			race.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			assertFalse(race.getEngine().isRunning());
			final AnimatedSprite cpu = ((AnimatedSprite[]) field("chapa"))[1];
			final float x = cpu.getX();
			run(3000);
			assertEquals(x, cpu.getX(), 0);
			assertEquals(2, race.turno);
			race.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			assertTrue(race.getEngine().isRunning());
			// Once resumed, the CPU finishes its turn and passes to team 3.
			runUntil(() -> race.turno == 3, 20);
			leave();
		}
	}
}
