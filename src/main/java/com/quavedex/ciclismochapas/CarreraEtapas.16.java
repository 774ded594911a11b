package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;

public class CarreraEtapas extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	private Scene mScene;

	// Variables para los puestos de etapa
	Text primeroEtapa;
	Text segundoEtapa;
	Text terceroEtapa;

	// Variables para el zoom
	private ZoomCamera mSmoothCamera;

	// Objeto de la clase Etapas
	Etapas etapa;
	GranVuelta granVuelta;

	int equipos = 12;
	private int numChapas = 3;

	// Shared preferences
	SharedPreferences prefs;
	boolean jugando = false;

	Club[] club;
	Jugador ciclista[];

	// Para seleccion de jugadores en cada equipo
	int[][] ciclistasSelect;

	private ITextureRegion menuSelectRacersTextureRegion;
	private StrokeFont mStrokeFontPais;
	private Sprite menu;
	Rectangle play;

	// Bolleanos que marcan si una chapa de las disponles ya esta elegida
	boolean[] chapaElegida;
	// Numero jugadores seleccionados
	int jugSeleccionados = numChapas;

	private void cargaResultadosLastStage() {

		// Carga de prefs
		cargaPrefs();

		// Resultados de la ultima etapa
		String primeroStage = prefs.getString("vueltaPrimeroEtapa", "");
		String segundoStage = prefs.getString("vueltaSegundoEtapa", "");
		String terceroStage = prefs.getString("vueltaTerceroEtapa", "");

		// The long initial string sets how many characters each Text can hold, so later setText
		// calls with stage results must fit within that length.
		this.primeroEtapa = new Text(136, 166, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		this.segundoEtapa = new Text(136, 166, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		this.terceroEtapa = new Text(136, 166, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());

		this.primeroEtapa.setText(primeroStage);
		this.segundoEtapa.setText(segundoStage);
		this.terceroEtapa.setText(terceroStage);

		// Positioned after setText because the width depends on the new text; x = 380 - width / 2
		// centres each line on x = 380, e.g. a 100 px name starts at 330.
		this.primeroEtapa.setPosition(
				380 - (this.primeroEtapa.getWidth() / 2), 70);
		this.segundoEtapa.setPosition(
				380 - (this.segundoEtapa.getWidth() / 2), 113);
		this.terceroEtapa.setPosition(
				380 - (this.terceroEtapa.getWidth() / 2), 160);

		this.mScene.attachChild(this.primeroEtapa);
		this.mScene.attachChild(this.segundoEtapa);
		this.mScene.attachChild(this.terceroEtapa);

	}

	/**
	 * Detaches the three texts added by cargaResultadosLastStage; call it only after that method
	 * has attached them.
	 */
	private void quitaResultadosLastStage() {

		this.mScene.detachChild(this.primeroEtapa);
		this.mScene.detachChild(this.segundoEtapa);
		this.mScene.detachChild(this.terceroEtapa);

	}

	// Textura con los selectores de jugadores
	private Sprite[] selectVerde;

	Text[] platanoSelectPlayers;
	Text[] ciclistaSelectPlayers;
	AnimatedSprite[] banderaSelectPlayers;
	AnimatedSprite[] logo1SelectPlayers;
	AnimatedSprite[] logo2SelectPlayers;
	Rectangle[] botonCancelar;
	Rectangle[] botonSumar;

	int[] bananas;

	private void initMenuSelectPlayers() {

		// Carga de las prefs
		cargaPrefs();

		boolean vueltaJugando = prefs.getBoolean("vueltaJugando", false);

		// El numero de chapas en cada equipo
		prefs.getInt("vueltaRacersTeam", 3);

		// Allocated before the branch so both paths see a matrix sized equipos x numChapas, 12 x 3
		// by default.
		ciclistasSelect = new int[equipos][numChapas];

		// Si esta jugando, se salta esta pantalla
		if (vueltaJugando) {
			// With a race already in progress the selection screen is skipped and the stored picks
			// are reused.
			initMenu2();
		} else {

			int stage = prefs.getInt("vueltaEtapaJugando", 0);
			etapa = new Etapas(granVuelta.getOrdenEtapas(stage), equipos,
					numChapas);

			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);

			jugando = false;

			menu = new Sprite(0, 0, 800, 480,
					menuSelectRacersTextureRegion,
					getVertexBufferObjectManager());

			play = new Rectangle(310, 27, 200, 130,
					getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Picking only runs once the user has chosen exactly numChapas riders, which
					// the loop over chapaElegida below relies on to keep contador below numChapas.
					if (pSceneTouchEvent.isActionDown()
							&& jugSeleccionados == numChapas) {

						play.setAlpha(0.8f);

						boolean elegidosBool[] = new boolean[5];

						// Starts at 1 because team 0 is the user's team, filled from chapaElegida
						// further down.
						for (int e = 1; e < equipos; e++) {

							// Limpio la matriz de booleanos
							for (int c = 0; c < 5; c++) {
								elegidosBool[c] = false;
							}

							int local = 0;
							int elegidos = 0;
							int vuelta = 0;

							// Each full sweep over the 5 riders raises vuelta, and every rule
							// needs a higher vuelta than the one before, so the criteria loosen on
							// each pass. The catch-all at vuelta > 3 takes any free rider, so with
							// numChapas no more than 5 the loop ends at the latest during the
							// fifth sweep.
							while (elegidos < numChapas) {

								if (local == 5) {
									local = 0;
									vuelta++;
								}

								// Stage type 6 gets its own order: the first pick prefers a rider
								// with getTipo 0 and getTipo2 3, then either of the two at random.
								// Later picks come from getTipo 1 or 0.
								if (etapa.getTipo() == 6) {

									Random r = new Random();

									if (club[e].getTipo(local) == 0
											&& club[e].getTipo2(local) == 3
											&& elegidosBool[local] == false) {
										// Requiring vuelta > 0 means nothing is picked on the
										// first sweep, so every rider has been seen once before
										// any rule applies.
										if (vuelta > 0) {
											if (elegidos == 0) {
												ciclistasSelect[e][elegidos] = local;
												elegidosBool[local] = true;
												elegidos++;
											}
										}
									}

									if ((club[e].getTipo(local) == 0 || club[e]
											.getTipo2(local) == 3)
											&& elegidosBool[local] == false) {

										if (vuelta > 1) {
											if (elegidos == 0) {
												if (r.nextInt(2) == 0) {
													ciclistasSelect[e][elegidos] = local;
													elegidosBool[local] = true;
													elegidos++;
												}
											}
										}
									}

									if ((club[e].getTipo(local) == 1 || club[e]
											.getTipo(local) == 0)
											&& elegidosBool[local] == false) {
										if (vuelta > 2) {
											if (elegidos > 0) {

												if (r.nextInt(3) == 0) {

													boolean saltar = r
															.nextBoolean();

													if (saltar == true) {
														ciclistasSelect[e][elegidos] = local;
														elegidosBool[local] = true;
														elegidos++;
													}
												}
											}
										}
									}

									if (club[e].getTipo2(local) == 0
											&& elegidosBool[local] == false) {

										if (vuelta > 3) {
											if (club[e].getTipoEquipo() == 0) {

												boolean saltar = r.nextBoolean();

												if (saltar == true) {
													ciclistasSelect[e][elegidos] = local;
													elegidosBool[local] = true;
													elegidos++;
												}
											}
										}
									}

									// Tope: si nada encaja, se coge el
									// siguiente libre
									if (elegidosBool[local] == false) {
										if (vuelta > 3) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;

										}
									}

								} else {

									// On other stages, getTipo 0 riders are picked on the second
									// sweep and getTipo 1 on the third. After that come getTipo2
									// matches that depend on the team's getTipoEquipo, then
									// getTipo 2.
									if (club[e].getTipo(local) == 0
											&& elegidosBool[local] == false) {

										if (vuelta > 0) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;
										} // if(vuelta>

									}

									if (club[e].getTipo(local) == 1
											&& elegidosBool[local] == false) {
										if (vuelta > 1) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;
										} // if (vuelta>

									}

									if (club[e].getTipo2(local) == 0
											&& elegidosBool[local] == false) {
										if (vuelta > 2) {
											if (club[e].getTipoEquipo() == 0) {
												Random r = new Random();

												r.nextBoolean();

												ciclistasSelect[e][elegidos] = local;
												elegidosBool[local] = true;
												elegidos++;
											}
										}
									}

									if (club[e].getTipo2(local) == 2
											&& elegidosBool[local] == false) {
										if (vuelta > 2) {
											if (club[e].getTipoEquipo() == 1) {
												Random r = new Random();

												r.nextBoolean();

												ciclistasSelect[e][elegidos] = local;
												elegidosBool[local] = true;
												elegidos++;
											}
										}
									}

									if (elegidosBool[local] == false
											&& club[e].getTipo(local) == 2) {
										if (vuelta > 3) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;
										} // if (vuelta>
									}

									// Tope: si nada encaja, se coge el
									// siguiente libre
									if (elegidosBool[local] == false) {
										if (vuelta > 3) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;

										}
									}

								}
								// Siguiente local
								local++;
							}

						}

						// Se asignan los tipos a los ciclistas elegidos por
						// la maquina
						for (int eq = 1; eq < equipos; eq++) {

							for (int c = 0; c < numChapas; c++) {

								// Riders are stored flat, numChapas per team; team 2, slot 1 is
								// ciclista[2 * 3 + 1] = ciclista[7].
								ciclista[eq * numChapas + c].setTipo(club[eq]
										.getTipo(ciclistasSelect[eq][c]));
								ciclista[eq * numChapas + c]
										.setTipo2(club[eq]
												.getTipo2(ciclistasSelect[eq][c]));

							}
							// for
						}
						// for

						// Elegimos los de nuestro equipo
						int contador = 0;
						// Walks the user's 5 riders in order and fills slots 0 to numChapas - 1
						// with those marked in chapaElegida.
						for (int t = 0; t < 5; t++) {

							if (chapaElegida[t]) {
								ciclistasSelect[0][contador] = t;
								ciclista[contador].setTipo(club[0].getTipo(t));
								ciclista[contador].setTipo2(club[0].getTipo2(t));

								// Si es velocista va el primero
								if (contador > 0) {
									// A rider with getTipo2 3 is swapped into slot 0 unless slot 0
									// already holds one. The ciclista types are swapped along with
									// the indices so both stay in step.
									if (club[0].getTipo2(t) == 3
											&& club[0]
													.getTipo2(ciclistasSelect[0][0]) != 3) {

										int select = ciclistasSelect[0][0];
										ciclistasSelect[0][0] = t;
										ciclistasSelect[0][contador] = select;

										// Cambio el tipo del ciclista
										ciclista[0].setTipo(club[0].getTipo(t));
										ciclista[0].setTipo2(club[0]
												.getTipo2(t));
										ciclista[contador].setTipo(club[0]
												.getTipo(select));
										ciclista[contador].setTipo2(club[0]
												.getTipo2(select));

									} else if (club[0].getTipo2(t) == 3
											&& club[0]
													.getTipo2(ciclistasSelect[0][0]) == 3) {

										// When both have getTipo2 3, the new rider takes slot 0
										// only if the current slot-0 getTipo is greater than the
										// new rider's getTipo2.
										if (club[0]
												.getTipo(ciclistasSelect[0][0]) > club[0]
												.getTipo2(t)) {

											int select = ciclistasSelect[0][0];
											ciclistasSelect[0][0] = t;
											ciclistasSelect[0][contador] = select;

											// Cambio el tipo del ciclista
											ciclista[0].setTipo(club[0]
													.getTipo(t));
											ciclista[0]
													.setTipo2(club[0]
															.getTipo2(t));

											ciclista[contador]
													.setTipo(club[0]
															.getTipo(select));
											ciclista[contador]
													.setTipo2(club[0]
															.getTipo2(select));

										}

									}

								}

								contador++;
							}
						}

						reproducirSonido(11, 0.1f);

					}

					// Selection is done on touch down, and saving and teardown on touch up. Both
					// need jugSeleccionados == numChapas, so an up without a matching down does
					// not occur while that count is unchanged.
					if (pSceneTouchEvent.isActionUp()
							&& jugSeleccionados == numChapas) {

						// Cuentas con las bananas
						for (int c = 0; c < numChapas * equipos; c++) {

							// c / numChapas gives the team and c % numChapas the slot; c = 7 gives
							// team 2, slot 1. A rider with getTipo 0 and getTipo2 3 adds 12 + 6 =
							// 18.
							if (club[c / numChapas].getTipo(c % numChapas) == 0) {
								bananas[c] += 12;
							}

							if (club[c / numChapas].getTipo(c % numChapas) == 1) {
								bananas[c] += 10;
							}

							if (club[c / numChapas].getTipo(c % numChapas) == 2) {
								bananas[c] += 6;
							}

							if (club[c / numChapas].getTipo(c % numChapas) == 3) {
								bananas[c] += 4;
							}

							// Tipo secundario
							if (club[c / numChapas].getTipo2(c % numChapas) == 0) {
								bananas[c] += 4;
							}

							if (club[c / numChapas].getTipo2(c % numChapas) == 1) {
								bananas[c] += 2;
							}

							if (club[c / numChapas].getTipo2(c % numChapas) == 2) {
								bananas[c] += 4;
							}

							if (club[c / numChapas].getTipo2(c % numChapas) == 3) {
								bananas[c] += 6;
							}

						}

						cargaPrefs();

						SharedPreferences.Editor editor = prefs.edit();

						for (int c = 0; c < numChapas; c++) {
							// Builds the same keys the loop below would build for team 0, e.g.
							// "chapaSelectClub02". Team 1, slot 2 becomes "chapaSelectClub12".
							editor.putInt("chapaSelectClub0" + c,
									ciclistasSelect[0][c]);
						}

						for (int f = 1; f < equipos; f++) {
							for (int c = 0; c < numChapas; c++) {
								editor.putInt("chapaSelectClub" + f + c,
										ciclistasSelect[f][c]);
							}
						}

						// commit writes synchronously, so the picks are stored before initMenu2
						// runs.
						editor.commit();

						menu.setVisible(false);
						play.setVisible(false);

						mScene.detachChild(menu);
						mScene.detachChild(play);

						// Restores full alpha after the 0.8 press feedback so a later reuse of
						// play starts from a known state.
						play.setAlpha(1.0f);

						mScene.unregisterTouchArea(play);

						// The selection screen has one row of widgets per each of the 5 riders.
						// Touch areas are unregistered as well as detached so hidden buttons stop
						// receiving touches.
						for (int c = 0; c < 5; c++) {

							mScene.detachChild(banderaSelectPlayers[c]);
							mScene.detachChild(platanoSelectPlayers[c]);
							mScene.detachChild(ciclistaSelectPlayers[c]);
							mScene.detachChild(logo1SelectPlayers[c]);
							mScene.detachChild(logo2SelectPlayers[c]);
							mScene.unregisterTouchArea(botonCancelar[c]);
							mScene.detachChild(botonCancelar[c]);

							mScene.unregisterTouchArea(botonSumar[c]);
							mScene.detachChild(botonSumar[c]);

							mScene.detachChild(selectVerde[c]);
						}

						initMenu2();
						return true;
					}

					return true;
				}// onArea
			};

			// play starts invisible with a faint black tint. Its touch area is registered anyway,
			// so it still responds even before it is shown.
			play.setColor(0, 0, 0);
			play.setAlpha(0.1f);
			play.setVisible(false);

			mScene.registerTouchArea(play);
			mScene.attachChild(play);
			mScene.attachChild(menu);

			// Carga de los nombres de los editor
			cargaNombresEditor();

			// Elegir los jugador
			initMenuRectanglesSelectPlayers();

		}

	}

}
