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
	 * A stage of the tour as the race's own save (guardarJugando) leaves it: one rider a team, every
	 * rider at the same objective (spread across the road), the given team to play; the race is then
	 * opened as Launcher does after "resume" (cargarGuardadaPregunta).
	 */
	private SharedPreferences.Editor saveStage(final int vuelta, final int stage, final int fromEnd, final int turno) {
		final Etapas etapa = new Etapas(new GranVuelta(vuelta).getOrdenEtapas(stage), 12, 1);
		final int at = fromEnd > 0 ? etapa.getNumObjetivos() - fromEnd : -fromEnd;
		final Objetivo objective = etapa.getObjetivos()[at];
		final SharedPreferences.Editor e = tour(vuelta).edit().clear();
		e.putBoolean("vueltaJugando", stage > 0).putInt("vueltaRacersTeam", 1).putInt("vueltaEtapaJugando", stage);
		e.putBoolean("cargarJugando", true).putBoolean("cargarGuardadaPregunta", true);
		e.putInt("numEquipos", 12).putInt("turnoSelect", turno).putInt("chapaSelect", 0);
		e.putInt("posPrimero", at).putInt("posUltimo", at).putInt("posMedia", at);
		for (int i = 0; i < 12; i++) {
			e.putInt("vueltaClub" + i, i).putInt("chapaSelectClub" + i + "0", 0);
			e.putInt("ciclista" + i + "PosX", objective.getPuntoCentro().getX() - 32);
			e.putInt("ciclista" + i + "PosY", objective.getPuntoCentro().getY() - 120 + 20 * i);
			e.putInt("ciclista" + i + "Objetivo", at);
			e.putInt("ciclista" + i + "Toques", i == 0 ? 5 : 20 + i);
			e.putInt("ciclista" + i + "Bananas", 5);
			e.putInt("vueltaCiclista" + i + "numToques", i == 0 ? 3 : 15 + i);
		}
		return e;
	}

	/** The saved stage with every rider just before the line, the CPU to play. */
	private void saveNearTheFinish(final int vuelta, final int stage) {
		saveStage(vuelta, stage, 3, 2).commit();
	}

	private void runUntil(final java.util.concurrent.Callable<Boolean> done, final int maxSeconds) {
		try {
			for (int s = 0; s < maxSeconds * 10 && !done.call(); s++) {
				run(100);
				if (s % 20 == 0 && race.ciclista != null) { final Etapas et = race.etapa; final boolean[] ac = field("chapaAcabo"); int n = 0; for (boolean b : ac) if (b) n++;
					System.out.println("DBG t=" + s + " turno=" + race.turno + " espera=" + race.espera + " meta=" + et.getEstadoMeta() + " acabo=" + n + " fin=" + race.finMatch + " jug=" + race.jugando + " pos0=" + race.ciclista[0].getPosObjetivo() + " pos1=" + race.ciclista[1].getPosObjetivo() + " toco=" + race.tocoAlgo + "/" + race.queToco + " pens=" + race.pensando + " evento=" + race.evento + " N=" + et.getNumObjetivos()); }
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

	@Test
	public void playsATurnByTouchAndTheAnalogControl() {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			// The player's rider (team 0, rider 0) to play, a card of its kind and a fall ahead of it.
			saveStage(vuelta, 0, -8, 1).commit();
			final SharedPreferences.Editor save = tour(vuelta).edit();
			final int x = tour(vuelta).getInt("ciclista0PosX", 0);
			final int y = tour(vuelta).getInt("ciclista0PosY", 0);
			save.putInt("numCartas", 1).putInt("posX0Carta", x + 32 + 40 - 50).putInt("posY0Carta", y + 32 - 50);
			save.putInt("tipo0Carta", new Club(0, false).getTipo2(0) + 3);
			save.putInt("numObjetos", 1).putInt("posX0Objeto", x + 32 + 90 - 96).putInt("posY0Objeto", y + 32 - 96);
			save.putInt("tipo0Objeto", 6).putInt("objetoZona0", 9).commit();
			open(vuelta);
			assertEquals(1, race.turno);
			final AnimatedSprite cap = ((AnimatedSprite[]) field("chapa"))[0];
			final int[] bananas = field("bananas");

			touchHud(MotionEvent.ACTION_DOWN, 30, 311); // shot 3
			touchHud(MotionEvent.ACTION_DOWN, 30, 395); // banana
			assertEquals(3, race.tiroSelect);
			assertTrue(race.tiroBanana);
			final float x0 = cap.getX();
			final org.andengine.entity.sprite.Sprite base = race.analogOnScreenControl.getControlBase();
			final float[] c = base.convertLocalToSceneCoordinates(base.getWidth() / 2, base.getHeight() / 2);
			System.out.println("DBG bananas before " + bananas[0] + " " + ((int[]) field("bananas"))[0]);
			System.out.println("DBG base " + c[0] + "," + c[1] + " w=" + base.getWidth() + " cap " + cap.getX() + "," + cap.getY() + " cam " + race.getEngine().getCamera().getCenterX() + "," + race.getEngine().getCamera().getCenterY() + " child=" + (race.getEngine().getScene().getChildScene() == race.analogOnScreenControl));
			flick(-0.15f, 0);
			System.out.println("DBG after: x " + x0 + "->" + cap.getX() + " ready=" + race.readyToShot + " pulso=" + race.pulsoShot + " banana=" + race.tiroBanana + " vx=" + race.vectorX + " bananas " + bananas[0] + " " + ((int[]) field("bananas"))[0] + " tocaMas=" + race.tocaMasUno);
			assertEquals(4, bananas[0]);
			final Sprite[] objetos = field("objetos");
			final Sprite[] cartas = field("cartas");
			System.out.println("DBG obj " + objetos[0].getX() + "," + objetos[0].getY() + " sc=" + objetos[0].getScaleX() + " parent=" + objetos[0].hasParent() + " carta " + cartas[0].getX() + "," + cartas[0].getY() + " numObj=" + race.numObjetos + " tipo=" + race.objetoTipo[0] + " cartaTipo=" + race.cartaTipo[0] + " rider tipo2=" + race.ciclista[0].getTipo2());
			for (int k = 0; k < 30; k++) { run(50); System.out.println("DBG k=" + k + " cap " + cap.getX() + "," + cap.getY() + " hitObj=" + cap.collidesWith(objetos[0]) + " hitCard=" + cap.collidesWith(cartas[0]) + " salio=" + race.salio + race.seSalio + race.dirty + race.seDirty + " tocado=" + race.objetoTocado[0] + race.cartaTocado[0]); }
			runUntil(() -> !((boolean[]) field("lanzando"))[0], 10);
			System.out.println("after flick: x=" + cap.getX() + " caida=" + race.ciclista[0].getCaida() + " turno=" + race.turno + " tiros=" + race.ciclista[0].getTiros());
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
