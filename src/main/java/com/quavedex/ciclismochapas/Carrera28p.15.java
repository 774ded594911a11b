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
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Race screen activity. This part builds the menu where each human player picks numChapas of the
 * five riders in their club, after which the CPU teams get their riders.
 */
public class Carrera28p extends SimpleBaseGameActivity implements
IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
PinchZoomDetector.IPinchZoomDetectorListener {
	int humansSelectMenu = 1;

	int[] bananas;

	Text[] ciclistaSelectPlayers;
	AnimatedSprite[] banderaSelectPlayers;
	AnimatedSprite[] logo1SelectPlayers;
	AnimatedSprite[] logo2SelectPlayers;
	Text[] platanoSelectPlayers;
	SharedPreferences prefs;

	private ZoomCamera mSmoothCamera;
	int equipos = 8;
	private int numChapas = 3;
	boolean jugando = false;
	int jugSeleccionados = numChapas;
	int tipoDeEtapa = 0;
	Club[] club;
	private Sprite[] selectVerde;
	private ITextureRegion menuSelectRacersTextureRegion;

	private Sprite menu;
	Rectangle play;

	Text humansText;

	private Scene mScene;

	Etapas etapa;

	Rectangle[] botonCancelar;
	Rectangle[] botonSumar;

	boolean[] chapaElegida;

	int[][] ciclistasSelect;

	Jugador[] ciclista;

	int humans = 2;


	/**
	 * A saved race (the saved-load question answered and cargarJugando set) or a race already in
	 * progress (vueltaJugando) skips selection and goes straight to initMenu2. Otherwise the
	 * selection menu is built for player 1.
	 */
	private void initMenuSelectPlayers() {

		cargaPrefs();

		prefs.getInt("vueltaRacersTeam", 3);

		boolean cargarGuardada = prefs
				.getBoolean("cargarGuardadaPregunta", false);
		boolean cargar = prefs.getBoolean("cargarJugando", false);
		boolean vueltaJugando =prefs.getBoolean("vueltaJugando", false);

		// Row per team, column per chosen slot. Each entry is a rider index 0..4 within that
		// team's club.
		ciclistasSelect = new int[equipos][numChapas];

		if ((cargarGuardada == true && cargar == true) || vueltaJugando) {
			initMenu2();
		} else {

			if (tipoDeEtapa == 1) {
				etapa.setTipo(6);
			}

			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			jugando = false;

			menu = new Sprite(0, 0, 800, 480, menuSelectRacersTextureRegion,
					getVertexBufferObjectManager());

			mScene.detachChild(humansText);
			humansText.setText("P-1 Racers");
			mScene.attachChild(humansText);

			play = new Rectangle(310, 27, 200, 130,
					getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					// Play only reacts once exactly numChapas riders are marked. A press with
					// fewer or more marked does nothing.
					if (pSceneTouchEvent.isActionDown()
							&& (jugSeleccionados == numChapas)) {
						play.setAlpha(0.8f);

						// The last human has confirmed. Store their picks, pick riders for the CPU
						// teams, add the bananas, save, and leave for initMenu2.
						if (humansSelectMenu == humans) {

							for (int i = 0; i < 5; i++) {
								mScene.detachChild(banderaSelectPlayers[i]);
								mScene.detachChild(platanoSelectPlayers[i]);
								mScene.detachChild(ciclistaSelectPlayers[i]);
								mScene.detachChild(logo1SelectPlayers[i]);
								mScene.detachChild(logo2SelectPlayers[i]);
								mScene.unregisterTouchArea(botonCancelar[i]);
								mScene.detachChild(botonCancelar[i]);
								mScene.unregisterTouchArea(botonSumar[i]);
								mScene.detachChild(botonSumar[i]);
								mScene.detachChild(selectVerde[i]);

							}
							// Picks go in rider order, not click order. contador caps them at
							// numChapas even if more flags are set.
							int contador = 0;
							for (int m = 0; m < 5; m++) {
								if (((contador < numChapas))) {

									if (chapaElegida[m] == true) {

										ciclistasSelect[humansSelectMenu - 1][contador] = m;
										ciclista[numChapas
												* (humansSelectMenu - 1)
												+ contador].setTipo(club[(humansSelectMenu - 1)]
														.getTipo(m));
										ciclista[numChapas
												* (humansSelectMenu - 1)
												+ contador]
										.setTipo2(club[(humansSelectMenu - 1)]
												.getTipo2(m));
										contador++;
									}

								}
							}

							// aqui no entran las humans
							boolean[] elegidosBool = new boolean[5];
							int elegidos = 0;

							// Teams from humans upward are CPU teams. Each pass over the five
							// riders is one "vuelta", and the conditions relax as vueltas grows,
							// so preferred riders are taken first. After vueltas > 3 any unchosen
							// rider qualifies, so the loop always ends with numChapas riders as
							// long as numChapas <= 5.
							for (int i = humans; i < equipos; i++) {
								for (int a = 0; a < 5; a++) {
									elegidosBool[a] = false;
								}
								elegidos = 0;

								int lista = 0;
								int vueltas = 0;
								while (((elegidos < numChapas))) {
									if (lista == 5) {
										lista = 0;
										vueltas++;
									}
									// With tipoDeEtapa 1, tipo 0 plus tipo2 3 is preferred for the
									// first slot. After that, random draws decide among looser
									// matches.
									if (tipoDeEtapa == 1) {
										Random r = new Random();

										if ((club[i].getTipo(lista) == 0 && club[i]
												.getTipo2(lista) == 3)
												&& elegidosBool[lista] == false
												&& vueltas > 0
												&& elegidos == 0) {

											// Several ifs can fire for the same rider in one pass,
											// so each one checks elegidosBool. Once elegidos
											// reaches numChapas, a later if in the same pass could
											// still write ciclistasSelect[i][numChapas], which is
											// out of bounds. Keep that ordering in mind when
											// adding conditions.
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;// quee
											// seliminen
											// los
											// de
											// una
											// misma
											// va
											// el
											// jugador
											elegidos++;
										}

										if (((club[i].getTipo(lista) == 0 || club[i]
												.getTipo2(lista) == 3))
												&& elegidosBool[lista] == false
												&& vueltas > 1
												&& elegidos == 0) {
											if (r.nextInt(2) == 0) {
												ciclistasSelect[i][elegidos] = (lista);
												elegidosBool[lista] = true;
												elegidos++;
											}
										}

										if (((club[i].getTipo(lista) == 1 || club[i]
												.getTipo(lista) == 0))
												&& elegidosBool[lista] == false
												&& vueltas > 2
												&& elegidos > 0) {
											if (r.nextInt(3) == 0) {
												boolean saltar = r
														.nextBoolean();
												if (saltar) {
													ciclistasSelect[i][elegidos] = (lista);
													elegidosBool[lista] = true;
													elegidos++;
												}
											}
										}
										if (club[i].getTipo2(lista) == 0
												&& elegidosBool[lista] == false
												&& vueltas > 3
												&& club[i].getTipoEquipo() == 0) {
											boolean saltar = r.nextBoolean();
											if (saltar) {
												ciclistasSelect[i][elegidos] = (lista);
												elegidosBool[lista] = true;
												elegidos++;
											}
										}
										if (elegidosBool[lista] == false
												&& vueltas > 3) {
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}

									} else {

										// Normal stages take tipo 0 riders from the second pass,
										// then tipo 1 from the third, then riders matching the
										// team's getTipoEquipo, then tipo 2, and finally anyone.
										if (club[i].getTipo(lista) == 0
												&& elegidosBool[lista] == false
												&& vueltas > 0) {

											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;// quee
											// seliminen
											// los
											// de
											// una
											// misma
											// va
											// el
											// jugador
											elegidos++;
										}
										if (club[i].getTipo(lista) == 1
												&& elegidosBool[lista] == false
												&& vueltas > 1) {
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}
										if (club[i].getTipo2(lista) == 0
												&& elegidosBool[lista] == false
												&& vueltas > 2
												&& club[i].getTipoEquipo() == 0) {
											Random r = new Random();
											r.nextBoolean();
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}
										if (club[i].getTipo2(lista) == 2
												&& elegidosBool[lista] == false
												&& vueltas > 2
												&& club[i].getTipoEquipo() == 1) {
											Random r = new Random();
											r.nextBoolean();
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}
										if (elegidosBool[lista] == false
												&& club[i].getTipo(lista) == 2
												&& vueltas > 3) {
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}

										if (elegidosBool[lista] == false
												&& vueltas > 3) {
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}

									}

									lista++;
								}
							}

							// Starts at team 1, so team 0's riders are set again from
							// ciclistasSelect. The values are the same ones written at selection
							// time.
							for (int i = 1; i < equipos; i++) {
								for (int a = 0; a < numChapas; a++) {
									ciclista[numChapas * i + a]
											.setTipo(club[i]
													.getTipo(ciclistasSelect[i][a]));
									ciclista[numChapas * i + a]
											.setTipo2(club[i]
													.getTipo2(ciclistasSelect[i][a]));
								}
							}

							reproducirSonido(11,0.1f);

							// Rider i belongs to team i / numChapas and takes slot i % numChapas,
							// e.g. i = 7 gives team 2, slot 1. The bonus is read from club slot i
							// % numChapas, not from the chosen rider index.
							for (int i = 0; i < numChapas * equipos; i++) {
								// Bananas from tipo are 0 -> +4, 1 -> +3, 2 -> +1, 3 -> +0. From
								// tipo2 they are 0 -> +2, 1 -> +1, 2 -> +2, 3 -> +2. A tipo 0 /
								// tipo2 0 slot gains 6.
								if (club[i / numChapas].getTipo(i % numChapas) == 0) {
									bananas[i] = bananas[i] + 4;
								}
								if (club[i / numChapas].getTipo(i % numChapas) == 1) {
									bananas[i] = bananas[i] + 3;
								}

								if (club[i / numChapas].getTipo(i % numChapas) == 2) {
									bananas[i] = bananas[i] + 1;
								}

								if (club[i / numChapas].getTipo(i % numChapas) == 3) {
									bananas[i] = bananas[i] + 0;
								}

								if (club[i / numChapas].getTipo2(i % numChapas) == 0) {
									bananas[i] = bananas[i] + 2;
								}

								if (club[i / numChapas].getTipo2(i % numChapas) == 1) {
									bananas[i] = bananas[i] + 1;
								}

								if (club[i / numChapas].getTipo2(i % numChapas) == 2) {
									bananas[i] = bananas[i] + 2;
								}

								if (club[i / numChapas].getTipo2(i % numChapas) == 3) {
									bananas[i] = bananas[i] + 2;
								}

							}

							cargaPrefs();
							SharedPreferences.Editor editor = prefs.edit();

							for (int i = 0; i < equipos; i++) {
								for (int u = 0; u < numChapas; u++) {
									// The key joins team and slot with no separator, e.g. team 1
									// slot 2 gives "chapaSelectClub12". This stays unique only
									// while both are single digits (equipos <= 10, numChapas <=
									// 10).
									editor.putInt("chapaSelectClub" + i + u,
											ciclistasSelect[i][u]);
								}
							}

							// commit writes synchronously, so the picks are stored before
							// initMenu2 runs.
							editor.commit();

							menu.setVisible(false);
							play.setVisible(false);
							mScene.detachChild(menu);
							mScene.detachChild(play);
							play.setAlpha(1.0f);
							mScene.unregisterTouchArea(play);
							mScene.detachChild(humansText);

							initMenu2();

						} else {
							// Not the last human yet. Store this player's picks and rebuild the
							// same menu for the next player.
							for (int i = 0; i < 5; i++) {
								mScene.detachChild(banderaSelectPlayers[i]);
								mScene.detachChild(platanoSelectPlayers[i]);
								mScene.detachChild(ciclistaSelectPlayers[i]);
								mScene.detachChild(logo1SelectPlayers[i]);
								mScene.detachChild(logo2SelectPlayers[i]);
								mScene.unregisterTouchArea(botonCancelar[i]);
								mScene.detachChild(botonCancelar[i]);
								mScene.unregisterTouchArea(botonSumar[i]);
								mScene.detachChild(botonSumar[i]);
								mScene.detachChild(selectVerde[i]);

							}

							jugSeleccionados = numChapas;
							int contador = 0;
							for (int m = 0; m < 5; m++) {
								if (((contador < numChapas))) {

									if (chapaElegida[m] == true) {

										ciclistasSelect[humansSelectMenu - 1][contador] = m;
										ciclista[numChapas
												* (humansSelectMenu - 1)
												+ contador].setTipo(club[(humansSelectMenu - 1)]
														.getTipo(m));
										ciclista[numChapas
												* (humansSelectMenu - 1)
												+ contador]
										.setTipo2(club[(humansSelectMenu - 1)]
												.getTipo2(m));
										contador++;
									}

								}
							}

							// The next player starts with the first numChapas riders preselected,
							// so Play is usable right away. jugSeleccionados was reset to match
							// above.
							chapaElegida = new boolean[5];

							for (int a = 0; a < numChapas; a++) {
								chapaElegida[a] = true;
							}
							humansSelectMenu++;

							humansText.setText("P-" + humansSelectMenu
									+ " Racers");

							initMenuRectanglesSelectPlayers();

						}

					}

					if (pSceneTouchEvent.isActionUp()) {

					}

					return true;
				}
			};
			// Play is a nearly transparent, invisible rectangle over the play button drawn on the
			// menu art. Touch works because the area is registered regardless of visibility.
			play.setColor(0.0f, 0.0f, 0.0f);
			play.setAlpha(0.1f);

			play.setVisible(false);

			mScene.registerTouchArea(play);
			mScene.attachChild(play);

			// The menu is attached after play, and humansText is attached again after it so the
			// label draws above the menu.
			mScene.attachChild(menu);

			mScene.detachChild(humansText);
			humansText.setText("P-1 Racers");
			mScene.attachChild(humansText);

			initMenuRectanglesSelectPlayers();

		}

	}

}
