/*
 * Drives the pass-and-play race activity under Robolectric as a user would, and checks what it
 * shows and saves. A test may first seed the progress file with a mid-stage save (savedStage) and
 * commit it, so that open() builds the activity on that state. open() then finds the render
 * surface. Touches are turned from scene or HUD coordinates into view pixels and dispatched to
 * that surface, and time moves only when run() idles the main looper. Results are read from public
 * fields, from private fields by reflection, and from the two preference files.
 */
package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import java.util.HashSet;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
	/**
	 * controller, race and view are replaced on every open(); a test that opens twice must fetch
	 * sprites and fields again after the second open.
	 */
	private ActivityController<Carrera28p> controller;
	private Carrera28p race;
	private View view;

	// ---- starting and driving the race

	private SharedPreferences machine() {
		// Holds vueltaElegida, which open() writes, and the team names that equipoN keys override.
		return app.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
	}

	private SharedPreferences progress() {
		// The file savedStage seeds and the race's saves are read back from; Robolectric gives
		// each test a fresh, empty one.
		return app.getSharedPreferences("ParamsCiclismo28P", Context.MODE_PRIVATE);
	}

	private Carrera28p open() {
		// commit() writes synchronously, so the value is stored before the activity is built on
		// the next line.
		machine().edit().putInt("vueltaElegida", 4).commit();
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// before the search below.
		controller = Robolectric.buildActivity(Carrera28p.class, new Intent(app, Carrera28p.class)).setup();
		race = controller.get();
		// Every injected touch goes to the first RenderSurfaceView found under the decor view.
		view = surface(race.getWindow().getDecorView());
		// 100 ms of looper time lets the race run its first work before any touch or assertion.
		run(100);
		return race;
	}

	/**
	 * Depth-first walk in child order; returns the first render surface found, or null when there
	 * is none.
	 */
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
		// Advances the main looper's clock by millis and runs everything due in that span; the
		// race's time passes only through this call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	private <T> T get(final String name) {
		try {
			// getDeclaredField sees only fields declared on Carrera28p itself, not inherited ones.
			final Field f = Carrera28p.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(race);
		} catch (final ReflectiveOperationException e) {
			// A missing or renamed field fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}

	private int getInt(final String name) {
		return this.<Integer> get(name);
	}

	/** A touch at a scene point, through the camera to the view's pixels. */
	private void touch(final int action, final float sceneX, final float sceneY) {
		final Camera c = race.getEngine().getCamera();
		// Example on the menus, zoom 1.2 around (400, 240): the camera spans 833.3 x 500 from
		// (-16.7, -10), so tap(364, 302) becomes HUD point (456.8, 374.4).
		hudTouch(action, (sceneX - c.getXMin()) / c.getWidth() * 1000, (sceneY - c.getYMin()) / c.getHeight() * 600);
	}

	/** A touch at a point of the camera's own 1000x600 (HUD) coordinates. */
	private void hudTouch(final int action, final float hudX, final float hudY) {
		// An unmeasured view reports 0; it is then taken as 1000 x 600, so HUD coordinates pass
		// through unchanged.
		final float w = view.getWidth() == 0 ? 1000 : view.getWidth();
		final float h = view.getHeight() == 0 ? 600 : view.getHeight();
		final long t = SystemClock.uptimeMillis();
		// HUD units are scaled to the view's pixels, e.g. 500 on a 2000-pixel-wide view becomes
		// 1000.
		final MotionEvent e = MotionEvent.obtain(t, t, action, hudX / 1000 * w, hudY / 600 * h, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		// 50 ms after every event lets the race handle it before the next one arrives.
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
		// Caps are stored team by team, so the one on turn is (turno - 1) * numChapas +
		// chapaSelect; with turno 3, one rider per team and chapaSelect 0 that is cap 2.
		return getInt("chapaSelect") + (race.turno - 1) * getInt("numChapas");
	}

	private AnimatedSprite cap(final int i) {
		return this.<AnimatedSprite[]> get("chapa")[i];
	}

	/** A human shot: touch the cap on turn, pull the stick by (dx, dy), release. */
	private void shoot(final float dx, final float dy) {
		final AnimatedSprite cap = cap(current());
		// Sprite positions are top-left corners; +32 reaches the cap's centre, matching the -32
		// that savedStage stores.
		final float x = cap.getX() + 32;
		final float y = cap.getY() + 32;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Tests pull backwards (negative dx) and expect the cap to move towards larger x.
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		// The stick is held 250 ms before release, and 150 ms more are run after it.
		run(250);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
		run(150);
	}

	/**
	 * The progress file as the race's save (shotGuardar) leaves it for 8 teams of one rider on
	 * the given stage, rider i on objective obj[i], then Launcher's "resume" answer.
	 */
	private SharedPreferences.Editor savedStage(final int stage, final int turno, final int... obj) {
		// Used only for objective centres: 8 teams of one rider, the same layout the saved race
		// uses.
		final Etapas etapa = new Etapas(stage, 8, 1);
		// humans 2 makes teams 1 and 2 human and the rest CPU; carPosObjetivo -1 means no team
		// car.
		final SharedPreferences.Editor save = progress().edit()
				.putBoolean("cargarJugando", true).putBoolean("cargarGuardadaPregunta", true)
				.putInt("vueltaRacersTeam", 1).putInt("humans", 2).putInt("vueltaEtapaJugando", stage)
				.putInt("turnoSelect", turno).putInt("chapaSelect", 0).putInt("numEquipos", 8)
				.putInt("carPosObjetivo", -1);
		// first and last start at 0 and 99 so that max and min take the first real objective;
		// stages here have at most 33 objectives.
		int first = 0;
		int last = 99;
		int sum = 0;
		for (int i = 0; i < 8; i++) {
			final Punto p = etapa.getObjetivos()[obj[i]].getPuntoCentro();
			// Each cap is centred on its objective, and (i - 4) * 25 spreads the eight across the
			// road, from 100 above the centre line for rider 0 to 75 below for rider 7.
			save.putInt("vueltaClub" + i, i).putInt("chapaSelectClub" + i + "0", 0)
					.putInt("ciclista" + i + "PosX", p.getX() - 32).putInt("ciclista" + i + "PosY", p.getY() - 32 + (i - 4) * 25)
					.putInt("ciclista" + i + "Objetivo", obj[i]).putInt("ciclista" + i + "Objetivo2", obj[i]);
			first = Math.max(first, obj[i]);
			last = Math.min(last, obj[i]);
			sum += obj[i];
		}
		// posMedia is the integer mean; for 25, 26 and six 5s it is 81 / 8 = 10. The editor is
		// returned uncommitted so callers can add keys first.
		return save.putInt("posPrimero", first).putInt("posUltimo", last).putInt("posMedia", sum / 8);
	}

	// ---- jobs

	@Test
	public void aHumanTurnMovesTheCapUnderPhysicsAndPassesTheTurn() {
		// All eight riders sit at objective 5 and team 1, a human, is to play.
		savedStage(0, 1, 5, 5, 5, 5, 5, 5, 5, 5).commit();
		open();
		assertTrue(race.jugando);
		assertEquals(1, race.turno);
		final AnimatedSprite cap = cap(0);
		final float x0 = cap.getX();

		shoot(-25, 0);
		final Body body = this.<Body[]> get("chapaBody")[0];
		// Right after release the body already moves towards larger x.
		assertTrue(body.getLinearVelocity().x > 0.5f);
		run(3000);
		assertTrue(cap.getX() > x0 + 20);
		// Within 3 s the shot ends and the turn passes to team 2.
		assertEquals(2, race.turno);
	}

	@Test
	public void aCpuTurnThinksAndShoots() {
		// Team 3 is a CPU team, since humans is 2, so no touch is sent.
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

		// Menu taps are scene points at zoom 1.2; see touch() for how they map.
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
		// Going back to NORMAL kept the one rider the time trial had set, so the save holds 1.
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
		// The second open builds a new activity, so musica being false there shows the toggle
		// outlived the first one.
		controller.pause();

		open();
		assertFalse(race.musica);
	}

	@Test
	public void theTimeTrialRefusesAStageUnderThirtyObjectives() {
		open();
		tap(747, 302); // individual time trial
		tap(364, 302);
		// Two next-stage taps reach stage 2, which DATOS gives 20 objectives.
		tap(364, 302); // the third stage: 20 objectives
		assertTrue(race.etapa.getNumObjetivos() < 30);

		tap(640, 410); // play
		assertEquals("TOO SHORT", race.nombreEtapa.getText().toString());
		// No vueltaRacersTeam in the file means play did not go on to rider choice.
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

		// Keys are chapaSelectClub + team + slot: player 1 ends with riders 1, 2, 3 and player 2
		// keeps 0, 1, 2, and CPU team 7's choice is saved too.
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
		// Play, then each human's rider screen, leaves the pre-stage screen at zoom 1.
		tap(640, 410);
		tap(410, 90);
		tap(410, 90);
		assertFalse(race.jugando);

		tap(880, 400); // play
		assertTrue(race.jugando);
		assertEquals(0, race.etapa.getEtapa());
		assertEquals(race.club[0].getJugador(0), race.ciclista[0].getNombre());
		// 8 teams of 3 riders make 24 caps, each placed in the scene with a physics body.
		for (int i = 0; i < 24; i++) {
			assertTrue(cap(i).hasParent());
			assertNotNull(this.<Body[]> get("chapaBody")[i]);
		}
		assertTrue(race.turno >= 2 && race.turno <= 6);
		// Whichever team gets the first turn, the info text names it.
		assertEquals("TEAM " + race.turno + " PLAY", race.textoInfo.getText().toString());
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
		// One banana is spent as the shot is released.
		assertEquals(2, race.bananas[0]);
		final Body body = this.<Body[]> get("chapaBody")[0];
		// The left spin shows as positive angular velocity.
		assertTrue(body.getAngularVelocity() > 0);
		final float bananaSpeed = body.getLinearVelocity().x;
		run(3000);
		assertFalse(race.tiroBanana);
		// Once the shot is over, the banana flag is cleared and the shot type is back to 2.
		assertEquals(2, race.tiroSelect);
		assertTrue(bananaSpeed > 0);
	}

	/**
	 * Stage 0 has 30 objectives, so the finish is 27 px past objective 26; a PosY of 300 - 32 -
	 * 100 puts cap 1 in cap 0's lane, whose offset (0 - 4) * 25 is also -100.
	 */
	@Test
	public void aRiderPushedOverTheLineIsNamedOnThePodium() {
		// Team 2's cap stands just short of the line, straight in front of team 1's: the shot
		// pushes it over first, and the podium keeps its name, not one from the shooter's club.
		savedStage(0, 1, 25, 26, 5, 5, 5, 5, 5, 5).putInt("ciclista1PosY", 300 - 32 - 100).commit();
		open();
		shoot(-31, 0);
		run(3000);
		// savedStage gives team i club i, so team 2's rider is club 1's rider 0.
		assertEquals(new Club(1, false).getJugador(0), progress().getString("vueltaPrimeroEtapa", null));
	}

	@Test
	public void sevenHumanTeamsLeaveTheEighthItsOwnClub() {
		open();
		for (int i = 0; i < 5; i++) {
			// From the default 2 humans, five taps reach 7.
			tap(747, 162); // one more human team
		}
		assertEquals(7, race.humans);
		for (int i = 0; i < 7; i++) {
			tap(332, 178); // player 1's next club, up to club 7
		}
		tap(640, 410); // play
		final HashSet<Integer> clubs = new HashSet<Integer>();
		for (int i = 0; i < 8; i++) {
			clubs.add(progress().getInt("vueltaClub" + i, -1));
		}
		assertEquals(7, progress().getInt("vueltaClub0", -1));
		// Eight distinct clubs: the CPU team got a club none of the humans holds.
		assertEquals(8, clubs.size());
	}

	@Test
	public void itemsAndCardsAreCollectedOnTheWay() {
		final Punto p = new Etapas(0, 8, 1).getObjetivos()[5].getPuntoCentro();
		final Club club = new Club(0, false);
		// The card's kind follows the club's rider 0: getTipo when below 3, otherwise getTipo2 +
		// 3.
		final int tipo = club.getTipo(0) < 3 ? club.getTipo(0) : club.getTipo2(0) + 3;
		// Item and card both sit 100 above the centre line, in rider 0's lane, ahead of its cap on
		// objective 5.
		savedStage(0, 1, 5, 5, 5, 5, 5, 5, 5, 5)
				.putInt("numObjetos", 1).putInt("tipo0Objeto", 1).putInt("posX0Objeto", p.getX() + 32 - 96).putInt("posY0Objeto", p.getY() - 100 - 96)
				.putInt("numCartas", 1).putInt("tipo0Carta", tipo).putInt("posX0Carta", p.getX() + 55 - 50).putInt("posY0Carta", p.getY() - 100 - 50)
				.commit();
		open();
		assertEquals(0, race.bananas[0]);

		shoot(-30, 0);
		run(3000);
		assertTrue(this.<boolean[]> get("objetoTocado")[0]);
		assertTrue(this.<boolean[]> get("cartaTocado")[0]);
		assertTrue(race.bananas[0] > 0);
	}

	@Test
	public void climbAndSprintScoreWithTheClassificationsAndStatsShownInPlay() {
		// Only team 1 is still in the race, its rider on the sprint's objective: every shot is
		// its own, and it may score once it has shot three times since the stage was saved.
		final SharedPreferences.Editor save = savedStage(0, 1, 15, 2, 2, 2, 2, 2, 2, 2);
		for (int i = 1; i < 8; i++) {
			save.putBoolean("ciclista" + i + "Eliminado", true);
		}
		save.commit();
		open();
		// Up to six short shots, stopping once the sprint at objective 15 has scored; the turn
		// stays with team 1 because all the others are eliminated.
		for (int shot = 0; shot < 6 && race.ciclista[0].getPuntosVolantes() == 0; shot++) {
			shoot(-5, 0);
			run(2500);
			assertEquals(1, race.turno);
		}
		assertEquals(25, race.ciclista[0].getPuntosVolantes());

		// On to the climb at 21.
		for (int shot = 0; shot < 6 && race.ciclista[0].getPuntosMountain() == 0; shot++) {
			// Longer shots towards the climb, which stage 0 places at objective N - 9 = 21.
			shoot(-31, 0);
			run(3000);
		}
		assertEquals(25, race.ciclista[0].getPuntosMountain());
		assertEquals(1, race.ciclista[0].getPosicionMountain());
		assertTrue(this.<Sprite> get("clasi").isVisible());

		hudTap(30, 30); // stats
		assertTrue(this.<Sprite> get("botonesStats").isVisible());
		assertTrue(race.nombrePaisPlay.isVisible());
		assertEquals(race.club[0].getNombre(), race.nombrePaisPlay.getText().toString());
	}

	@Test
	public void pinchZoomsScrollPansAndTheFullButtonGoesBack() {
		savedStage(0, 1, 5, 5, 5, 5, 5, 5, 5, 5).commit();
		open();
		final ZoomCamera camera = (ZoomCamera) race.getEngine().getCamera();
		assertEquals(1, camera.getZoomFactor(), 0);

		// The fingers' gap grows from 100 to 400 HUD units; the test expects zoom 1.8 and the
		// full-view button.
		pinch(600, 700, 450, 850);
		assertEquals(1.8f, camera.getZoomFactor(), 0.001f);
		final Sprite full = get("full");
		assertTrue(full.isVisible());

		final float centreX = camera.getCenterX();
		// A one-finger drag of 200 HUD units to the left moves the camera's centre to larger x.
		hudTouch(MotionEvent.ACTION_DOWN, 700, 450);
		hudTouch(MotionEvent.ACTION_MOVE, 600, 450);
		hudTouch(MotionEvent.ACTION_MOVE, 500, 450);
		hudTouch(MotionEvent.ACTION_UP, 500, 450);
		assertTrue(camera.getCenterX() > centreX);

		// The full-view button sets the zoom back to 1 and hides itself.
		hudTap(968, 163); // full view
		assertEquals(1, camera.getZoomFactor(), 0);
		assertFalse(full.isVisible());
	}

	/** Two fingers at (a, 450) and (b, 450) in HUD coordinates, spread to (a2, 450) and (b2, 450). */
	private void pinch(final float a, final float b, final float a2, final float b2) {
		final float sx = (view.getWidth() == 0 ? 1000 : view.getWidth()) / 1000f;
		final float sy = (view.getHeight() == 0 ? 600 : view.getHeight()) / 600f;
		final long t = SystemClock.uptimeMillis();
		// Puts pointer index 1 into the action, so the POINTER_DOWN and POINTER_UP below refer to
		// the second finger.
		final int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		dispatch(t, MotionEvent.ACTION_DOWN, sx, sy, a);
		dispatch(t, MotionEvent.ACTION_POINTER_DOWN | second, sx, sy, a, b);
		// A halfway step first, (525, 775), then the final spread.
		dispatch(t, MotionEvent.ACTION_MOVE, sx, sy, (a + a2) / 2, (b + b2) / 2);
		dispatch(t, MotionEvent.ACTION_MOVE, sx, sy, a2, b2);
		dispatch(t, MotionEvent.ACTION_POINTER_UP | second, sx, sy, a2, b2);
		dispatch(t, MotionEvent.ACTION_UP, sx, sy, a2);
	}

	private void dispatch(final long downTime, final int action, final float sx, final float sy, final float... xs) {
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i] * sx;
			coords[i].y = 450 * sy;
		}
		// All events share one downTime, so the race sees them as one gesture.
		final MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		run(50);
	}

	@Test
	public void aSavedStageResumesOnTheNextStart() {
		open();
		tap(364, 302); // the second stage
		// Stage 1 is tipo 2 in DATOS; the 6 read after resuming comes from the time-trial choice
		// kept in the save.
		tap(747, 302); // individual time trial
		tap(640, 410);
		tap(410, 90);
		tap(410, 90);
		tap(880, 400); // play
		assertEquals(1, race.tipoDeEtapa);
		run(500);
		final int turno = race.turno;
		final float x = cap(current()).getX();
		final String[] names = new String[race.ciclista.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = race.ciclista[i].getNombre();
		}

		hudTap(30, 90); // save
		assertEquals("STAGE SAVED", race.textoInfo.getText().toString());
		controller.pause();
		// Opening directly skips Launcher, so its resume answer is written by hand.
		progress().edit().putBoolean("cargarGuardadaPregunta", true).commit(); // Launcher: resume it

		open();
		assertTrue(race.jugando);
		assertEquals(1, race.tipoDeEtapa);
		assertEquals(6, race.etapa.getTipo());
		assertEquals(1, race.etapa.getEtapa());
		assertEquals(turno, race.turno);
		// Compared as ints, so a sub-pixel shift after reloading does not fail the test.
		assertEquals((int) x, (int) cap(current()).getX());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], race.ciclista[i].getNombre());
		}
	}

	/**
	 * metaEstado 3 counts three riders home; ciclista0Caida 30 is read again after the restart to
	 * show it carried over.
	 */
	@Test
	public void theFourthFinisherEndsTheStageAndTheNextStartGoesOn() {
		// Three riders are home (their names kept as the race keeps them), a fourth is on the line.
		savedStage(0, 3, 22, 22, 27, 22, 22, 22, 22, 22).putInt("metaEstado", 3).putInt("ciclista0Caida", 30)
				.putString("vueltaPrimeroEtapa", "FIRST").putString("vueltaSegundoEtapa", "SECOND").putString("vueltaTerceroEtapa", "THIRD").commit();
		open();
		// Waits up to 20 s, one second at a time, for the CPU turn to end the match.
		for (int i = 0; i < 20 && !race.finMatch; i++) {
			run(1000);
		}
		assertTrue(race.finMatch);
		run(3000);
		assertTrue(this.<Sprite> get("menu2").hasParent());
		assertEquals("FIRST", race.primeroEtapa.getText().toString());
		assertTrue(race.primeroEtapa.hasParent());
		assertTrue(progress().getBoolean("vueltaJugando", false));
		assertTrue(progress().getBoolean("vueltaAcabada", false));
		// cargarJugando cleared means the next open does not resume mid-stage but shows the
		// pre-stage screen.
		assertFalse(progress().getBoolean("cargarJugando", true));
		controller.pause();

		open(); // Launcher: continue with the same teams
		assertFalse(race.jugando);
		assertEquals(30, race.ciclista[0].getCaida());
		tap(880, 400); // play
		assertTrue(race.jugando);
	}

	@Test
	public void menuPausesAndResumes() {
		savedStage(0, 1, 5, 5, 5, 5, 5, 5, 5, 5).commit();
		open();
		final Engine engine = race.getEngine();
		final Scene scene = engine.getScene();

		// The menu key swaps the pause scene in and stops the engine; pressing it again removes it
		// and restarts the engine.
		race.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(engine.isRunning());
		assertSame(get("mPauseScene"), scene.getChildScene());

		race.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(engine.isRunning());
		assertNull(scene.getChildScene());
	}

	@Test
	public void anEditedTeamNameShowsInTheMenusAndInPlay() {
		// Team names edited in the machine file override the clubs' own in the menus and the stats
		// panel.
		machine().edit().putString("equipo0", "Pedal Zero").putString("equipo1", "Pedal One").commit();
		open();
		tap(308, 102); // player 2
		assertEquals("Pedal One", race.nombrePais.getText().toString());
		tap(640, 410);
		tap(410, 90);
		tap(410, 90);
		assertEquals("Pedal Zero", race.nombrePais2.getText().toString());
		tap(880, 400);
		hudTap(30, 30); // stats
		assertEquals("Pedal Zero", race.nombrePaisPlay.getText().toString());
	}
}
