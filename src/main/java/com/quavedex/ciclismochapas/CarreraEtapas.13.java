package com.quavedex.ciclismochapas;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

import javax.microedition.khronos.opengles.GL10;

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	private Scene mScene;

	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;

	private ZoomCamera mSmoothCamera;

	SharedPreferences prefs;
	SharedPreferences prefsBase;

	Club[] club;
	Jugador[] ciclista;
	Etapas etapa;
	Club clubStatsPlay;

	private AnimatedSprite[] chapa;

	int[] paisSelect;
	int paisSelectStatsPlay = 0;
	int tiroSelect;
	int chapaSelect = 2;
	int equipos = 12;
	private Body[] chapaBody;
	private Sprite sombra;

	private boolean enMovimiento = false;
	boolean[] lanzando;
	boolean[] chapaAcabo;
	private int numChapas = 3;
	int turno = 1;
	AnalogOnScreenControl analogOnScreenControl;
	int[] bananas;

	float vectorX;
	float vectorY;
	boolean pulsoShot = false;
	boolean readyToShot = false;

	int meteo = 0;
	boolean tiroBanana = false;

	int alLadoCompy = 0;
	int toquesAlEmpezar0 = 0;
	int posicionPrimero;
	int posicionUltimo;
	int posicionMedia;

	private void initOnScreenControls() {
		readyToShot = false;

		final float y = 600.0f - this.mOnScreenControlBaseTextureRegion.getHeight();
		// Each team owns numChapas consecutive slots, so turn t uses index chapaSelect + (t - 1) *
		// numChapas; with numChapas 3, turn 2 and chapaSelect 2 give slot 5.
		final float xJugador = chapa[chapaSelect + (turno - 1) * numChapas].getX() - 32.0f;
		final float yJugador = chapa[chapaSelect + (turno - 1) * numChapas].getY() - 32.0f;

			analogOnScreenControl = new AnalogOnScreenControl(xJugador, yJugador, this.mSmoothCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, this.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() {

			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
				if (!enMovimiento) {
					sombra.setVisible(true);
				}

				if (lanzando[turno - 1]) {
					sombra.setVisible(false);
				}else{
					sombra.setVisible(true);
				}

				// The pooled vector is recycled immediately and never read, so the knob values
				// reach the shot only through vectorX and vectorY.
				final Vector2 velocity = Vector2Pool.obtain(pValueX * 5, pValueY * 5);
				Vector2Pool.recycle(velocity);
				// Angle from the knob offset with x negated, turned into degrees below to point
				// the aim sprite.
				final float rotationInRad = (float) Math.atan2(-pValueX, pValueY);
				
				if (!tiroBanana){

					Color clubColor = new Color(1, 1, 1);
					float xFlecha = 0, yFlecha = 0;
					if (!ciclista[chapaSelect + (turno - 1) * numChapas].isDesclasificado()) {
						sombra.setPosition(chapa[chapaSelect + (turno - 1) * numChapas].getX() - 64.0f, chapa[chapaSelect + (turno - 1) * numChapas].getY() - 64.0f);
						xFlecha = (chapa[chapaSelect + (turno - 1) * numChapas].getX() + 32.0f);
						yFlecha = (chapa[chapaSelect + (turno - 1) * numChapas].getY() + 32.0f);
					}
					clubColor = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
					boolean tioMazo = false;
					if (ciclista[chapaSelect + (turno - 1) * numChapas].getMazazo() > 0){
						tioMazo = true;
					}

					final float veloc = (float) Math.sqrt((pValueX * pValueX + pValueY * pValueY));
					// Colour runs with knob distance: at veloc 0.6 red is 0.6 and green is 1 - 3/6
					// = 0.5, and green reaches zero at veloc 1.2.
					sombra.setColor(veloc, (1.0f - (veloc * 5.0f) / 6.0f), 0.0f, 0.8f);
					// Club colour overrides the strength colour, and a rider with mazazo above
					// zero overrides both with black, so the last matching setColor wins.
					if (alLadoCompy > 0){
						sombra.setColor(clubColor);
					}
					if (tioMazo){
						sombra.setColor(0, 0, 0);
					}
					
					sombra.setRotation(MathUtils.radToDeg(rotationInRad));

					// releasing the knob after aiming fires the shot
					if (veloc == 0) {
						// A shot fires only when the knob returns to zero after readyToShot was
						// set, so a plain tap without aiming never shoots.
						if (readyToShot) {

							if (!enMovimiento) {

								if (!pulsoShot) {

									if (!lanzando[turno - 1]) {

										// A cap that has already finished still sets lanzando,
										// which ends the team's throw without moving any body.
										if (!chapaAcabo[chapaSelect + (turno - 1) * numChapas] ) {
											chapaBody[chapaSelect + (turno - 1) * numChapas].setActive(true);
											mSmoothCamera.setChaseEntity(chapa[chapaSelect + (turno - 1) * numChapas]);
										}

										lanzando[turno - 1] = true;
									}

									if (turno == 1) {
										if (tiroSelect == 1) {
											jumpFace(1);
										}
										if (tiroSelect == 2) {
											jumpFace(2);
										}
										if (tiroSelect == 3) {
											jumpFace(3);
										}
									}

									sombra.setVisible(false);
								}

							}

							// pulsoShot latches after the first release, so further zero readings
							// in the same turn cannot fire again until it is cleared elsewhere.
							if (!pulsoShot) {
								pulsoShot = true;
								readyToShot = false;
							}

						}
						sombra.setScale(1f * 0.2f);
					}
					// readyToShot is only armed between 0.05 and 0.50; a drag that jumps straight
					// past 0.50 stays unarmed unless it passes through that band.
					if (veloc > 0.05f && veloc < 0.50f) {
						readyToShot = true;
					}
					if (veloc < 0.05f) {
						analogOnScreenControl.getControlKnob().setVisible(false);

						readyToShot = false;
						// Aim sprite scale grows linearly from 0.2 at rest to 0.8 at full
						// deflection.
						sombra.setScale(0.6f * veloc + 0.2f * 1);
						vectorX = pValueX;
						vectorY = pValueY;
					} else {
						if (readyToShot) {
							sombra.setScale(0.6f * veloc + 0.2f * 1);
							vectorX = pValueX;
							vectorY = pValueY;
						}
					}

					// vectorX and vectorY always take the latest knob values here, whatever the
					// branches above stored.
					vectorX = pValueX;
					vectorY = pValueY;

				} else {

					if (!ciclista[chapaSelect + (turno - 1) * numChapas].isDesclasificado()) {
						sombra.setPosition(chapa[chapaSelect + (turno - 1) * numChapas].getX() - 64.0f, chapa[chapaSelect + (turno - 1) * numChapas].getY() - 64.0f);
						float xFlecha = (chapa[chapaSelect + (turno - 1) * numChapas].getX() + 32.0f);
						float yFlecha = (chapa[chapaSelect + (turno - 1) * numChapas].getY() + 32.0f);

					}

					final float veloc = (float) Math.sqrt((pValueX * pValueX + pValueY * pValueY));
					sombra.setColor(0.984f, 0.729f, 0.023f, 0.98f);
					sombra.setRotation(MathUtils.radToDeg(rotationInRad));

					if (veloc == 0) {
						if (readyToShot) {

							if (!enMovimiento) {

								if (!pulsoShot) {

									if (!lanzando[turno - 1]) {
										// Unlike the normal shot, this branch does not check
										// chapaAcabo or set the camera chase entity.
										chapaBody[chapaSelect + (turno - 1) * numChapas].setActive(true);
										lanzando[turno - 1] = true;
									}

									if (turno == 1) {
										if (tiroSelect == 1) {
											jumpFace(1);
										}
										if (tiroSelect == 2) {
											jumpFace(2);
										}
										if (tiroSelect == 3) {
											jumpFace(3);
										}
									}

									sombra.setVisible(false);
								}

							}

							if (!pulsoShot) {
								pulsoShot = true;
								readyToShot = false;
							}

						}
						sombra.setScale(1f * 0.3f);
					}
					if (veloc > 0.05f && veloc < 0.50f) {
						readyToShot = true;
					}
					if (veloc > 0.10f && veloc < 0.99f) {
						analogOnScreenControl.getControlKnob().setVisible(false);
					}
					if (veloc < 0.05f) {
						analogOnScreenControl.getControlKnob().setVisible(false);

						readyToShot = false;
						sombra.setScale(0.65f * veloc + 0.3f * 1);
						vectorX = pValueX;
						vectorY = pValueY;
					} else {
						if (readyToShot) {
							sombra.setScale(0.65f * veloc + 0.3f * 1);
							vectorX = pValueX;
							vectorY = pValueY;
						}
					}

					vectorX = pValueX;
					vectorY = pValueY;
				}

			}

			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {

			}
		});
		// The control is built around the selected cap, but its base and knob stay hidden so only
		// the aim sprite shows.
		analogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setVisible(false);
		analogOnScreenControl.getControlKnob().setScale(1.0f);
		analogOnScreenControl.getControlKnob().setVisible(false);
		analogOnScreenControl.refreshControlKnobPosition();

		// Set as child scene so the control receives touches ahead of the race scene.
		this.mScene.setChildScene(analogOnScreenControl);
	}

	private void cargaNombresEditorStats() {
		prefsBase = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);

		boolean clasicos = prefsBase.getBoolean("clasicos", false);

		// cargaPrefs runs before and after the override; names read from prefsBase replace the
		// defaults only when isOnline() is true.
		cargaPrefs();

		if (isOnline()) {
			if (clasicos) {
				String txOld2 = clubStatsPlay.getNombre();
				// Keys are stored per country index, and paisSelectStatsPlay is offset by one, so
				// selection 1 reads "equipo0" and 0 reads "equipo-1", which falls back to the
				// current name.
				String txNew2 = prefsBase.getString("equipoleg" + (paisSelectStatsPlay - 1), txOld2);
				(clubStatsPlay).setNombre(txNew2);
				(clubStatsPlay).setNombre_es(txNew2);

			} else {
				String txOld2 = clubStatsPlay.getNombre();
				String txNew2 = prefsBase.getString("equipo" + (paisSelectStatsPlay - 1), txOld2);
				(clubStatsPlay).setNombre(txNew2);
				(clubStatsPlay).setNombre_es(txNew2);
			}
		}
		cargaPrefs();
	}

	private void cargaNombresEditor() {
		prefsBase = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);

		boolean clasicos = prefsBase.getBoolean("clasicos", false);

		cargaPrefs();

		if (isOnline()) {
			if (clasicos) {

				for (int i = 0; i < equipos; i++) {
					String txOld2 = club[i].getNombre();
					// Classic mode reads the "leg" key family; the saved value falls back to the
					// current one, so a missing key leaves the club untouched.
					String txNew2 = prefsBase.getString("equipoleg" + paisSelect[i], txOld2);
					(club[i]).setNombre(txNew2);
					(club[i]).setNombre_es(txNew2);

					// Five riders per club; rider keys append the rider index straight after the
					// country index, so country 1 rider 2 reads "jug12", the same key as country
					// 12 rider... only when indices are one digit each does this stay unique.
					for (int j = 0; j < 5; j++) {
						String txOld = club[i].getJugador(j);
						String txNew = prefsBase.getString("jugleg" + paisSelect[i] + j, txOld);
						(club[i]).setJugador(txNew, j);

						int natOld = club[i].getNac(j);
						int natNew = prefsBase.getInt("nacionleg" + paisSelect[i] + j, natOld);
						(club[i]).setNac(natNew, j);

						int tipOld = club[i].getTipo(j);
						int tipNew = prefsBase.getInt("tipo1leg" + paisSelect[i] + j, tipOld);
						(club[i]).setTipo(tipNew, j);

						int tip2Old = club[i].getTipo2(j);
						int tip2New = prefsBase.getInt("tipo2leg" + paisSelect[i] + j, tip2Old);
						(club[i]).setTipo2(tip2New, j);
					}

				}

			} else {

				for (int i = 0; i < equipos; i++) {
					String txOld2 = club[i].getNombre();
					String txNew2 = prefsBase.getString("equipo" + paisSelect[i], txOld2);
					(club[i]).setNombre(txNew2);
					(club[i]).setNombre_es(txNew2);

					for (int j = 0; j < 5; j++) {
						String txOld = club[i].getJugador(j);
						String txNew = prefsBase.getString("jug" + paisSelect[i] + j, txOld);
						(club[i]).setJugador(txNew, j);

						int natOld = club[i].getNac(j);
						int natNew = prefsBase.getInt("nacion" + paisSelect[i] + j, natOld);
						(club[i]).setNac(natNew, j);

						int tipOld = club[i].getTipo(j);
						int tipNew = prefsBase.getInt("tipo1" + paisSelect[i] + j, tipOld);
						(club[i]).setTipo(tipNew, j);

						int tip2Old = club[i].getTipo2(j);
						int tip2New = prefsBase.getInt("tipo2" + paisSelect[i] + j, tip2Old);
						(club[i]).setTipo2(tip2New, j);
					}

				}

			}

		}
		cargaPrefs();
	}

private void cargarPrefsBasicas() {
	prefs = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
}

private void cargarJugando() {
	cargaPrefs();
	posicionPrimero = prefs.getInt("posPrimero", 0);
	posicionUltimo = prefs.getInt("posUltimo", 0);
	posicionMedia = prefs.getInt("posMedia", 0);
	toquesAlEmpezar0 = prefs.getInt("toquesAlEmpezar0", 0);
	meteo = prefs.getInt("meteo", 0);

	// The loop uses equipos before it is reloaded at the end, so the number of caps restored comes
	// from the value held on entry, and every restored array must be at least numChapas * equipos
	// long.
	for (int i = 0; i < numChapas * equipos; i++) {
		(etapa).setChapa(i, prefs.getInt("ciclista" + Integer.toString(i) + "PosX", 0), prefs.getInt("ciclista" + Integer.toString(i) + "PosY", 0));
		(ciclista[i]).setChapaEliminada(prefs.getBoolean("ciclista" + Integer.toString(i) + "Eliminado", false));
		(ciclista[i]).setDescartado(prefs.getBoolean("ciclista" + Integer.toString(i) + "Descartado", false));
		(ciclista[i]).setDesclasificado(prefs.getBoolean("ciclista" + Integer.toString(i) + "Desclasificado", false));
		// All per-cap fields default to zero or false, so a cap with no saved state restarts at
		// position 0,0 with no penalties.
		chapaAcabo[i] = prefs.getBoolean("ciclista" + Integer.toString(i) + "Acabo", false);
		(ciclista[i]).setPosObjetivo(prefs.getInt("ciclista" + Integer.toString(i) + "Objetivo", 0));
		(ciclista[i]).setPosObjetivo2(prefs.getInt("ciclista" + Integer.toString(i) + "Objetivo2", 0));
		(ciclista[i]).setMazazo(prefs.getInt("ciclista" + Integer.toString(i) + "Mazazo", 0));
		(ciclista[i]).setCaida(prefs.getInt("ciclista" + Integer.toString(i) + "Caida", 0));
		(ciclista[i]).setPinchazo(prefs.getInt("ciclista" + Integer.toString(i) + "Pinchazo", 0));
		(ciclista[i]).setTiros(prefs.getInt("ciclista" + Integer.toString(i) + "Toques", 0));
		bananas[i] = prefs.getInt("ciclista" + Integer.toString(i) + "Bananas", 0);
		
		(ciclista[i]).setPuntosMountain(prefs.getInt("ciclista" + Integer.toString(i) + "puntosM", 0));
		(ciclista[i]).setToquesDesdeMountain(1);
		(ciclista[i]).setPuntosVolantes(prefs.getInt("ciclista" + Integer.toString(i) + "puntosV", 0));
		(ciclista[i]).setToquesDesdeVolante(1);

	}
	
	(etapa).setEstadoMeta(prefs.getInt("metaEstado", 0));

	// Port and sprint counts come from the loaded stage, so the stage must be set up before this
	// runs.
	for (int i = 0; i < (etapa).getNumPuertos(); i++) {
		(etapa).setEstadoPuertos(i, prefs.getInt("puertoEstado" + i, 0));
	}
	for (int i = 0; i < (etapa).getNumVolantes(); i++) {
		(etapa).setEstadoVolantes(i, prefs.getInt("volantesEstado" + i, 0));
	}
	// numEquipos defaults to 8 when absent, replacing the field's initial 12.
	equipos = prefs.getInt("numEquipos", 8);
	
}
	
	
	
}
