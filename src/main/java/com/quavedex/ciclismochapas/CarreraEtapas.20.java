package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import java.util.Random;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class CarreraEtapas extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	SharedPreferences prefs;

	Etapas etapa;
	Club club[];
	int equipos = 12;
	int chapaSelect = 2;
	// chapas
	private AnimatedSprite[] chapa; // Chapa a rayar
	private TiledTextureRegion chapaLocalTextureRegion;// Chapa jugador local
	private TiledTextureRegion chapaLocal2TextureRegion;// Chapa jugador local
														// 2
	private TiledTextureRegion chapaLocal3TextureRegion;// Chapa jugador local
														// 3
	private TiledTextureRegion chapaLocal4TextureRegion;// Chapa jugador local
														// 4
	private Body[] chapaBody; // Body chapa a rayar
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;

	boolean[] lanzando; // Hay alguno en marcha?
	boolean[] chapaLanzo; // La ha lanzado?
	private boolean enMovimiento = false; // Si está en movimiento lo pone a true
	boolean[] chapaAcabo; // Ha acabado

	private int numChapas = 3; // Número de chapas por equipo
	boolean jugando = false; // Estamos en partida
	int turno = 1;
	boolean cargaEvento = false;
	boolean finMatch = false;
	int timeEspera = 7;
	int espera = timeEspera + 1;

	Jugador[] ciclista;

	int[][] ciclistasSelect;

	Sprite[] objetos;
	int[] objetoTipo;
	int numObjetos;
	Sprite[] cartas;
	boolean[] cartaTocado;
	int[] cartaTipo;
	int numCartas;
	Line[] meta;
	Line[] fuerasIzq;
	Line[] fuerasDer;
	Line[][] puertos;
	Line[][] volantes;
	int[] objetivoPuertos;
	int[] objetivoVolantes;

	boolean[] objetoTocado;
	Coche coche;
	int[] bananas;

	int meteo = 0; // 0=soleado, 1=sol y nubes, 2=nublado

	Text textoInfo;
	boolean shirtLocal = true;
	boolean seSalio = false;
	boolean salio = false;
	boolean seDirty = false;
	boolean dirty = false;
	int posicionMedia;
	int posicionPrimero;
	boolean tocaMenosUno = false;
	int tocaMasUno = 0;
	boolean tocoAlgo;
	int queEquipoToco = -1;
	int queToco;
	int cualToco = -1;
	int numMeta = 0;
	String nomCiclistaMeta = "";
	boolean algunaFuera = false;
	boolean yaLanzo = false;
	
	private void initChapas(final boolean giro, final boolean metido) {

		final FixtureDef carFixtureDef = PhysicsFactory.createFixtureDef(1.0f,
				0.5f, 0.5f);

		Random r = new Random();
		int r1 = r.nextInt(30) - 15;
		int r2 = r.nextInt(30) - 15;

		for (int h = 0; h < (numChapas * equipos); h++) {
			// Only chapas in one of these states are rebuilt: out, replaced after a goal, not yet
			// started, back from outside, eliminated, finished, or with two or more shots out in a
			// row while playing.
			if (ciclista[h].isOut()
					|| (metido && ciclista[h].getPosObjetivo() > -1)
					|| (ciclista[h].getPosObjetivo() == -1)
					|| (giro && ciclista[h].isEstoyFuera())
					|| (ciclista[h].isChapaEliminada())
					|| (chapaAcabo[h] == true)
					|| (jugando && ciclista[h].getTirosFueraSeguidos() >= 2)) {
				if (!ciclista[h].isDesclasificado()) {

					// Loop variable h changes each pass, so the anonymous sprite and physics
					// connector below capture this final copy instead; each callback then refers
					// to its own chapa.
					final int select = h; // Hay que hacer esto obligatoriamente
					float xPos = etapa.getChapa()[h].getX();
					float yPos = etapa.getChapa()[h].getY();

					if (ciclista[h].getPosObjetivo() == -1) {

						// Index layout is team * numChapas + slot, so this is the chapa whose turn
						// it is. Only that one is placed at the start; the others without an
						// objective wait far off the course.
						if (chapaSelect + (turno - 1) * numChapas == h) {
							xPos = etapa.getPosicionSalida().getX();
							yPos = etapa.getPosicionSalida().getY();
							etapa.setChapa(h, xPos, yPos);
						} else {
							// Parked at 5000 + h * 80 so parked chapas never overlap; for example,
							// h = 3 gives x = 5240.
							xPos = 5000 + (h * 80);
							yPos = 5000f;
							etapa.setChapa(h, xPos, yPos);
						}

					}

					// Recolocar junto a su objetivo
					if (metido) {

						// When a saved game is being resumed mid-play, positions are kept as
						// loaded and only the out counters are cleared.
						cargaPrefs();

						boolean cargarGuardadaPregunta = prefs.getBoolean(
								"cargarGuardadaPregunta", false);
						boolean cargarJugando = prefs.getBoolean(
								"cargarJugando", false);

						if (cargarGuardadaPregunta && cargarJugando) {

							ciclista[h].setEstoyFuera(false);

							ciclista[h].setTirosFueraSeguidos(0);
						} else {

							// Stage types below 6 reposition only chapas whose objective is 1..7.
							// Other types reposition any chapa with an objective of 0 or more.
							if (etapa.getTipo() < 6) {

								if (ciclista[h].getPosObjetivo() <= 7
										&& ciclista[h].getPosObjetivo() > 0) {

									// Random offset of -50..49 around the objective's centre
									// point, shifted by 32.
									xPos = (r.nextInt(100) - 50)
											+ etapa.getObjetivos()[ciclista[h]
													.getPosObjetivo()]
													.getPuntoCentro().getX()
											- 32;
									yPos = (r.nextInt(100) - 50)
											+ etapa.getObjetivos()[ciclista[h]
													.getPosObjetivo()]
													.getPuntoCentro().getY()
											- 32;
									etapa.setChapa(h, xPos, yPos);

									ciclista[h].setEstoyFuera(false);

								}

							} else {

								if (ciclista[h].getPosObjetivo() >= 0) {

									xPos = (r.nextInt(100) - 50)
											+ etapa.getObjetivos()[ciclista[h]
													.getPosObjetivo()]
													.getPuntoCentro().getX()
											- 32;
									yPos = (r.nextInt(100) - 50)
											+ etapa.getObjetivos()[ciclista[h]
													.getPosObjetivo()]
													.getPuntoCentro().getY()
											- 32;
									etapa.setChapa(h, xPos, yPos);

									ciclista[h].setEstoyFuera(false);

								}

							}
							ciclista[h].setTirosFueraSeguidos(0);
						}

					}

					// Las que estaban fuera vuelven junto a su objetivo
					if (giro) {
						int sumarX = 0;
						int sumarY = 0;

						if (ciclista[h].isEstoyFuera()
								&& ciclista[h].getPosObjetivo() >= 0) {

							if (r.nextBoolean()) {
								// The offset is 10..19 with a random sign, so the chapa lands near
								// its objective but never within 10 of the centre on that axis.
								sumarX = (r.nextInt(10) + 10);
							} else {
								sumarX = -(r.nextInt(10) + 10);
							}

							if (r.nextBoolean()) {
								sumarY = (r.nextInt(10) + 10);
							} else {
								sumarY = -(r.nextInt(10) + 10);
							}

							xPos = etapa.getObjetivos()[ciclista[h]
									.getPosObjetivo()].getPuntoCentro().getX()
									- 32 + sumarX;
							yPos = etapa.getObjetivos()[ciclista[h]
									.getPosObjetivo()].getPuntoCentro().getY()
									- 32 + sumarY;
							etapa.setChapa(h, xPos, yPos);

							ciclista[h].setEstoyFuera(false);

							ciclista[h].setTirosFueraSeguidos(0);

						} else {

							xPos = etapa.getChapa()[h].getX();
							yPos = etapa.getChapa()[h].getY();

							sumarX = 0;
							sumarY = 0;

							xPos = xPos + sumarX;
							yPos = yPos + sumarY;
						}
					}

					// Con tiros fuera seguidos vuelve junto a su objetivo
					if (ciclista[h].getTirosFueraSeguidos() >= 1
							&& ciclista[h].getPosObjetivo() >= 0
							&& !ciclista[h].isOut()) {

						int sumarX = 0;
						int sumarY = 0;

						if (r.nextBoolean()) {
							sumarX = (r.nextInt(10) + 10);
						} else {
							sumarX = -(r.nextInt(10) + 10);
						}

						if (r.nextBoolean()) {
							sumarY = (r.nextInt(10) + 10);
						} else {
							sumarY = -(r.nextInt(10) + 10);
						}

						xPos = etapa.getObjetivos()[ciclista[h]
								.getPosObjetivo()].getPuntoCentro().getX()
								- 32 + sumarX;
						yPos = etapa.getObjetivos()[ciclista[h]
								.getPosObjetivo()].getPuntoCentro().getY()
								- 32 + sumarX;
						etapa.setChapa(h, xPos, yPos);

						ciclista[h].setEstoyFuera(false);

						ciclista[h].setTirosFueraSeguidos(0);

					}

					// Eliminado situarlo delimitado
					if (ciclista[h].isChapaEliminada()) {

						// With the car at objective 5 or less, an eliminated chapa keeps its
						// current spot.
						if (coche.getPosObjetivo() > 5) {

							// rest is 3..5 and coche.getPosObjetivo() is above 5, so the objective
							// index used is at least 1. For example, 6 - 5 = 1.
							int rest = r.nextInt(3) + 3;

							xPos = (r.nextInt(80) - 40)
									+ etapa.getObjetivos()[coche
											.getPosObjetivo() - rest]
											.getPuntoCentro().getX() - 32;
							yPos = (r.nextInt(80) - 40)
									+ etapa.getObjetivos()[coche
											.getPosObjetivo() - rest]
											.getPuntoCentro().getY() - 32;
							etapa.setChapa(h, xPos, yPos);

						}

						ciclista[h].setEstoyFuera(false);

						ciclista[h].setTirosFueraSeguidos(0);

						xPos = etapa.getChapa()[h].getX();
						yPos = etapa.getChapa()[h].getY();
					}

					// Ya ha acabado, se aparta al final
					if (chapaAcabo[h] == true) {
						// Finished chapas are parked from x = 4000, apart from the unstarted ones
						// at 5000, so the two groups never share a spot.
						xPos = 4000 + (h * 80);
						yPos = 5000f;
						etapa.setChapa(h, xPos, yPos);
						xPos = etapa.getChapa()[h].getX();
						yPos = etapa.getChapa()[h].getY();
					}

					int sel = h;

					// Integer division and remainder split getEquipo() into a row 0..3 that picks
					// one of the four local texture regions.
					int file = Math.round(club[ciclista[h].getIndexClub()]
							.getEquipo() / 4);
					int col = Math.round(club[ciclista[h].getIndexClub()]
							.getEquipo() % 4);

					if (shirtLocal) {
						switch (file) {
						case 0:
							chapa[h] = new AnimatedSprite(xPos, yPos,
									chapaLocalTextureRegion,
									getVertexBufferObjectManager()) {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										float pTouchAreaLocalX,
										float pTouchAreaLocalY) {
									// A press opens the on-screen stick only while this team has
									// no chapa in motion and this chapa has not been shot yet.
									if (pSceneTouchEvent.isActionDown()
											&& (lanzando[sel / numChapas] == false)
											&& (chapaLanzo[sel] == false)) {
										initOnScreenControls();
										colocarStick();
									} else {
										if (pSceneTouchEvent.isActionDown()
												&& (lanzando[sel / numChapas] == false)
												&& (chapaLanzo[sel] == true)) {
										}
									}
									if (pSceneTouchEvent.isActionUp()) {

									}
									return true;
								}
								
							};
							break;
						case 1:

							chapa[h] = new AnimatedSprite(xPos, yPos,
									chapaLocal2TextureRegion,
									getVertexBufferObjectManager()) {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										float pTouchAreaLocalX,
										float pTouchAreaLocalY) {
									if (pSceneTouchEvent.isActionDown()
											&& (lanzando[sel / numChapas] == false)
											&& (chapaLanzo[sel] == false)) {
										initOnScreenControls();
										colocarStick();
									} else {
										if (pSceneTouchEvent.isActionDown()
												&& (lanzando[sel / numChapas] == false)
												&& (chapaLanzo[sel] == true)) {
										}
									}
									if (pSceneTouchEvent.isActionUp()) {

									}
									return true;
								}
							};
							break;
						case 2:

							chapa[h] = new AnimatedSprite(xPos, yPos,
									chapaLocal3TextureRegion,
									getVertexBufferObjectManager()) {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										float pTouchAreaLocalX,
										float pTouchAreaLocalY) {
									if (pSceneTouchEvent.isActionDown()
											&& (lanzando[sel / numChapas] == false)
											&& (chapaLanzo[sel] == false)) {
										initOnScreenControls();
										colocarStick();
									} else {
										if (pSceneTouchEvent.isActionDown()
												&& (lanzando[sel / numChapas] == false)
												&& (chapaLanzo[sel] == true)) {
										}
									}
									if (pSceneTouchEvent.isActionUp()) {

									}
									return true;
								}
							};
							break;
						case 3:

							chapa[h] = new AnimatedSprite(xPos, yPos,
									chapaLocal4TextureRegion,
									getVertexBufferObjectManager()) {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										float pTouchAreaLocalX,
										float pTouchAreaLocalY) {
									if (pSceneTouchEvent.isActionDown()
											&& (lanzando[sel / numChapas] == false)
											&& (chapaLanzo[sel] == false)) {
										initOnScreenControls();
										colocarStick();
									} else {
										if (pSceneTouchEvent.isActionDown()
												&& (lanzando[sel / numChapas] == false)
												&& (chapaLanzo[sel] == true)) {
										}
									}
									if (pSceneTouchEvent.isActionUp()) {

									}
									return true;
								}
							};
							break;

						}
					}

					// sel below numChapas means team 0, so only that team's chapas get touch
					// areas.
					if (sel < numChapas) {
						mScene.registerTouchArea(chapa[h]);
					}

					chapa[h].setScale(0.3f);

					Random rand = new Random();
					// Random start rotation of 30..149 degrees.
					int n = rand.nextInt(120);
					n = n + 30;
					chapa[h].setRotation(n);

					chapa[h].stopAnimation(club[sel / numChapas]
							.getPosicionIm());

					// Each later check overrides the frame set before it, so the overall leader
					// frame (+4) wins over mountain (+8), which wins over volantes (+12). Volantes
					// and leader frames apply only on stage types up to 5.
					if (ciclista[h].getPosicionVolantes() == 1
							&& etapa.getTipo() <= 5) {
						chapa[h].stopAnimation(club[sel / numChapas]
								.getPosicionIm() + 12);
					}
					if (ciclista[h].getPosicionMountain() == 1) {
						chapa[h].stopAnimation(club[sel / numChapas]
								.getPosicionIm() + 8);
					}
					if (ciclista[h].getPosicionLider() == 1
							&& etapa.getTipo() <= 5) {
						chapa[h].stopAnimation(club[sel / numChapas]
								.getPosicionIm() + 4);
					}

					// Stage type 7 builds no physics bodies, so the chapas are shown but never
					// simulated.
					if (etapa.getTipo() != 7) {
						if (!ciclista[h].isDescartado()
								&& !ciclista[h].isDesclasificado()) {

							chapaBody[h] = PhysicsFactory.createCircleBody(
									this.mPhysicsWorld, chapa[h],
									BodyDef.BodyType.DynamicBody, carFixtureDef);

							// Lower damping in worse weather lets a shot roll further: 3.3 linear
							// when sunny, 3 for sun and clouds, 2.8 when cloudy.
							if (meteo <= 0) { // Soleado
								chapaBody[h].setLinearDamping(3.3f);
								chapaBody[h].setAngularDamping(4f);
							}
							if (meteo == 1) { // Sol y
								// nubes
								chapaBody[h].setLinearDamping(3f);
								chapaBody[h].setAngularDamping(3.5f);
							}
							if (meteo >= 2) { // Nublado
								chapaBody[h].setLinearDamping(2.8f);
								chapaBody[h].setAngularDamping(3f);
							}

							this.mPhysicsWorld
									.registerPhysicsConnector(new PhysicsConnector(
											chapa[h], chapaBody[h], true, true) {
										@Override
										public void onUpdate(
												float pSecondsElapsed) {
											super.onUpdate(pSecondsElapsed);

											final Vector2 velocity;

											// Speed above which leaving the road counts: 0.7 for
											// tipo 0, 0.6 for tipo 1, otherwise 0.5.
											float reglaMax = 0.5f;
											if (ciclista[select].getTipo() == 0)
												reglaMax = 0.7f;
											if (ciclista[select].getTipo() == 1)
												reglaMax = 0.6f;

											if (!ciclista[select].isChapaEliminada()) {

												// Choca con objetos
												for (int i = 0; i < numObjetos; i++) {
													// Objects react only to the chapa whose turn it is,
													// and only while no out or dirty flag is set for
													// this shot.
													if (!objetoTocado[i]
															&& !seSalio
															&& !salio
															&& !seDirty
															&& !dirty
															&& (select == (chapaSelect + ((turno - 1) * numChapas)))
															&& chapa[select]
																	.collidesWith(objetos[i])) {

														int pos = ciclista[select]
																.getPosObjetivo();

														objetoTocado[i] = true; // Marcar
																				// como
																				// tocado

														// Objeto misterio
														if (objetoTipo[i] == 5) {
															Random r = new Random();
															// nextInt(9) - 2 yields -2..6; 5 is the mystery
															// itself and is folded into 4, so a mystery never
															// resolves to 7.
															int triki = r
																	.nextInt(9) - 2;
															if (triki == 5) // Que no salga el misterio dentro del misterio
																triki = 4;
															objetoTipo[i] = triki;

															// After the first turn, a 1 in 4 chance turns a
															// harmful result (0, 2 or 4) into a banana. Any
															// harmful result left is then rerolled once.
															if (turno != 1) {
																int a = r
																		.nextInt(4);
																if (a == 0) {
																	if ((objetoTipo[i] == 0)
																			|| (objetoTipo[i] == 2)
																			|| (objetoTipo[i] == 4)) {
																		objetoTipo[i] = 1;
																	}
																}

																if ((objetoTipo[i] == 0)
																		|| (objetoTipo[i] == 2)
																		|| (objetoTipo[i] == 4)) {
																	objetoTipo[i] = r
																			.nextInt(9) - 2; // Otro intento
																}
															}

															// On the first turn, with the objective above
															// posicionMedia + 3, a 1 in 4 chance turns banana,
															// extra shot or mystery into a lost shot.
															if ((ciclista[select]
																	.getPosObjetivo() > posicionMedia + 3)
																	&& turno == 1) {
																int a = r
																		.nextInt(4);
																if (a == 0) {
																	if ((objetoTipo[i] == 1)
																			|| (objetoTipo[i] == 3)
																			|| (objetoTipo[i] == 5)) {
																		objetoTipo[i] = 4;
																	}
																}
															}

															// Below posicionMedia + 2 a harmful result gets up
															// to two rerolls, so chapas in that range are
															// favoured.
															if (pos < (posicionMedia + 2)) {
																if ((objetoTipo[i] == 0)
																		|| (objetoTipo[i] == 2)
																		|| (objetoTipo[i] == 4)
																		|| (objetoTipo[i] == 6)) {
																	objetoTipo[i] = r
																			.nextInt(9) - 2; // Otro intento
																}
																if ((objetoTipo[i] == 0)
																		|| (objetoTipo[i] == 2)
																		|| (objetoTipo[i] == 4)) {
																	objetoTipo[i] = r
																			.nextInt(9) - 2; // Otro intento
																}
															}
														}

														// Plátanos dobles
														if (objetoTipo[i] == -2) {
															reproducirSonido(
																	12, 0.2f);
															ponerTexto(
																	"¡2 PLÁTANOS Y TIRO!",
																	"2 BANANAS & SHOT!",
																	"¡2 BANANES ET JOUE!",
																	"¡2 BANANAS E TIRO!",
																	"2 BANANE E GIOCA");
															textoInfo
																	.setColor(Color.YELLOW);

															// Two bananas for this chapa.
															bananas[select]++;
															bananas[select]++;

															// One pending bonus shot. A value of 2 means two.
															tocaMasUno = 1;

															Random r = new Random();
															int p = r
																	.nextInt(3);
															// A 1 in 3 chance puts a new object one objective
															// behind the active chapa. Otherwise a card is put
															// at its current objective, but only if it has one.
															if (p == 0)
																crearObjetoMasUno(
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getPosObjetivo() - 1,
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getTipo());
															else {
																int zona = ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo();
																if (zona >= 0) { // Solo si ya tiene objetivo
																	int porc = etapa
																			.getObjetivos()[zona]
																			.getPendiente();
																	crearCartaMasUno(
																			zona,
																			porc);
																}

															}

															// Bounding posicionMedia + 2 to between 3 and
															// numObjetivos - 3 keeps the new item's objective
															// index inside the stage.
															if (turno == 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(2);
																if (a == 0) {

																	int z = 0;
																	// z is drawn from posicionMedia..posicionPrimero -
																	// 5. For example, media 6 and primero 15 give
																	// nextInt(5), so 6..10. The guard keeps the nextInt
																	// bound positive; otherwise z falls back to
																	// posicionMedia + 2.
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearCartaMasUno(
																			z,
																			etapa.getObjetivos()[z]
																					.getPendiente());
																} else {
																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;

																	crearObjetoMasUno(
																			z, 0);
																}
															}

															// Si no es la
															// primera vuelta
															if (turno != 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																// After the first turn the chance of a card drops to
																// 1 in 6, with an object placed otherwise.
																int a = r
																		.nextInt(6);
																if (a == 0) {

																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearCartaMasUno(
																			z,
																			etapa.getObjetivos()[z]
																					.getPendiente());
																} else {
																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearObjetoMasUno(
																			z, 0);
																}
															}

															rellenarHud();

														}

														// Dos tiros
														if (objetoTipo[i] == -1) {
															reproducirSonido(
																	12, 0.2f);
															ponerTexto(
																	"¡DOS TIROS!",
																	"TWO STROKES!",
																	"¡DEUX TIRS!",
																	"¡OUTROS DOIS TIROS!",
																	"DUE TIRI EXTRA!");
															textoInfo
																	.setColor(Color.YELLOW);

															tocaMasUno = 2;

															Random r = new Random();
															int p = r
																	.nextInt(3);
															if (p == 0)
																crearObjetoMasUno(
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getPosObjetivo() - 1,
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getTipo());
															else {
																int zona = ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo();
																if (zona >= 0) { // Solo si ya tiene objetivo
																	int porc = etapa
																			.getObjetivos()[zona]
																			.getPendiente();
																	crearCartaMasUno(
																			zona,
																			porc);
																}
															}

															if (turno == 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(2);
																if (a == 0) {
																	crearObjetoMasUno(
																			posicionMedia + 2,
																			0);
																}
															}

															// Si no es la
															// primera vuelta
															if (turno != 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(6);
																if (a == 0) {
																	crearObjetoMasUno(
																			posicionMedia + 2,
																			0);
																}
															}
															rellenarHud();
														}

														// Mazazo
														if (objetoTipo[i] == 0) { // Mazazo
															Random r = new Random();
															// Mazazo value is 3 or 4.
															int valor = r
																	.nextInt(2) + 3;
															ciclista[select]
																	.setMazazo(valor);
															rellenarHud();

															ponerTexto(
																	"EL TÍO DEL MAZO",
																	"EXHAUSTED!",
																	"EXTÉNUÉ!",
																	"EXAUSTO",
																	"STANCO...");
															textoInfo
																	.setColor(Color.BLACK);
														}

														// Caída
														if (objetoTipo[i] == 6) { // Caida
															Random r = new Random();
															// Fall adds 18..31 to getCaida(); anything above 20
															// is reported as serious.
															int valor = r
																	.nextInt(14) + 18;
															ciclista[select]
																	.setCaida(ciclista[select]
																			.getCaida()
																			+ valor);
															// Stopping the body ends the shot where the fall
															// happened. A flat tyre does the same below.
															chapaBody[select]
																	.setLinearVelocity(
																			0,
																			0);
															rellenarHud();
															textoInfo
																	.setColor(Color.RED);
															if (valor > 20) // Caída grave si supera 20
																ponerTexto(
																		"¡CAÍDA GRAVE!",
																		"DANGEROUS FALL OUT!",
																		"GRAVE CHUTE!",
																		"GRAVE QUEDA!",
																		"GRAVE CADUTA!");
															else
																ponerTexto(
																		"¡CAÍDA!",
																		"FALL OUT!",
																		"CHUTE!",
																		"QUEDA!",
																		"CADUTA!");

														}
														if (objetoTipo[i] == 7) { // Recuperación
															if (ciclista[select]
																	.getCaida() > 0) { // Caida
																Random r = new Random();
																// Recovery removes 16..19. A result at or below zero
																// is set to 0.
																int valor = r
																		.nextInt(4) + 16;
																ciclista[select]
																		.setCaida(ciclista[select]
																				.getCaida()
																				- valor);
																textoInfo
																		.setColor(Color.WHITE);
																if (ciclista[select]
																		.getCaida() > 0)
																	ponerTexto(
																			"NO ESTÁ AL 100% TODAVÍA...",
																			"NOT 100% YET...",
																			"PAS 100% DEJÁ...",
																			"AINDA NÃO ESTÁ 100%...",
																			"NON È ANCORA 100%...");
																else {
																	ciclista[select]
																			.setCaida(0);
																	ponerTexto(
																			"TOTALMENTE RECUPERADO",
																			"FULL HEALTH",
																			"COMPLÈTEMENT RÉCUPÉRÉ.",
																			"TOTALMENTE RECUPERADO",
																			"PIENAMENTE RECUPERATO");
																}
																rellenarHud();
															} else { // No tiene caida para recuperar
																// Clearing the mark keeps the recovery object
																// attached, because only touched objects are
																// detached further down, and lets it be picked up
																// again later.
																objetoTocado[i] = false; // El objeto sigue en juego
															}
														}

														// Plátano
														if (objetoTipo[i] == 1) { // Plátano
															Random r = new Random();
															// A 1 in 4 chance of a second banana; the increment
															// after the if/else always adds one.
															int val = r.nextInt(4);
															if (val == 0) {
																ponerTexto(
																		"¡DOS PLÁTANOS!",
																		"TWO BANANAS!",
																		"¡DEUX BANANES!",
																		"¡DUAS BANANAS!",
																		"DUE BANANE");
																bananas[select]++;
															} else
																ponerTexto(
																		"PLÁTANO EXTRA",
																		"BANANA EXTRA!",
																		"BANANE EXTRA",
																		"BANANAS",
																		"BANANA EXTRA");
															bananas[select]++;
															textoInfo
																	.setColor(Color.YELLOW);
															rellenarHud();
															reproducirSonido(
																	12, 0.2f);

														}

														// Pinchazo
														if (objetoTipo[i] == 2) { // Pinchazo
															ponerTexto(
																	"PINCHAZO!",
																	"FLAT TIRE!",
																	"CREVAISON!",
																	"FURO!",
																	"FORATURA!");
															textoInfo
																	.setColor(Color.YELLOW);
															chapaBody[select]
																	.setLinearVelocity(
																			0,
																			0);
															ciclista[select]
																	.setPinchazo(1);
															rellenarHud();

															Random r = new Random();
															// p is 0..3: half the time an object goes one
															// objective behind, a quarter a card at the current
															// objective, and a quarter nothing.
															int p = r.nextInt(4);
															if (p < 2)
																crearObjetoMasUno(
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getPosObjetivo() - 1,
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getTipo());
															else if (p == 2) {
																int zona = ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo();
																if (zona >= 0) { // Solo si ya tiene objetivo
																	int porc = etapa
																			.getObjetivos()[zona]
																			.getPendiente();
																	crearCartaMasUno(
																			zona,
																			porc);
																}
															}

														}

														// Tiro extra
														if (objetoTipo[i] == 3
																&& !finMatch
																&& tocaMasUno == 0) {
															ponerTexto(
																	"TIRO EXTRA",
																	"XTRA STROKE",
																	"TIR EXTRA",
																	"MAIS UM TIRO",
																	"UN TIRO EXTRA");
															textoInfo
																	.setColor(Color.YELLOW);
															reproducirSonido(
																	12, 0.2f);

															tocaMasUno = 1;

															Random r = new Random();
															int p = r.nextInt(3);
															if (p == 0)
																crearObjetoMasUno(
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getPosObjetivo() - 1,
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getTipo());
															else {
																int zona = ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo();
																if (zona >= 0) { // Solo si ya tiene objetivo
																	int porc = etapa
																			.getObjetivos()[zona]
																			.getPendiente();
																	crearCartaMasUno(
																			zona,
																			porc);
																}
															}

															if (turno == 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(2);
																if (a == 0) {
																	crearObjetoMasUno(
																			posicionMedia + 2,
																			0);
																}
															}

															// Si no es la
															// primera vuelta
															if (turno != 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(6);
																if (a == 0) {
																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearCartaMasUno(
																			z,
																			etapa.getObjetivos()[z]
																					.getPendiente());
																} else {
																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearObjetoMasUno(
																			z, 0);
																}
															}
															rellenarHud();

														}

														// Pierde el tiro
														if (objetoTipo[i] == 4
																&& !finMatch) {
															ponerTexto(
																	"PIERDES EL TIRO",
																	"STROKE LOST!",
																	"TIRE PERDU",
																	"TIRO DESPERDICIADO",
																	"COLPO PERSO");
															textoInfo
																	.setColor(Color.BLACK);

															// Losing the shot goes through the same flags as
															// leaving the road. The active chapa is marked out
															// and espera restarts the wait counter at timeEspera
															// + 1.
															tocaMenosUno = true;
															seSalio = true;
															salio = true; // Ha
																			// salido
																			// fuera
																			// en
																			// este
																			// tiro
															seDirty = false;
															cargaEvento = true;
															espera = timeEspera + 1;
															crearObjetoMasUno(
																	ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() - 1,
																	ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getTipo());

															ciclista[((turno - 1)
																	* numChapas + chapaSelect)]
																	.setOut(true);
														}

														// The type checks above run one after another on the
														// same objetoTipo[i], so a mystery resolved earlier
														// in this pass falls straight into the handler for
														// the type it became.
														if (objetoTocado[i]) { // Retirar los objetos tocados de la escena
																mScene.detachChild(objetos[i]);
														}

													}
												}

												// Choca con cartas
												for (int i = 0; i < numCartas; i++) {
													// Cards 0..2 match the chapa's getTipo(); cards 3
													// and above match getTipo2() + 3. A chapa can
													// collect only its own kind.
													if (cartaTocado[i] == false
															&& (select == chapaSelect
																	+ ((turno - 1) * numChapas))
															&& !seSalio && !salio && !seDirty && !dirty
															&& ((cartaTipo[i] == ciclista[select]
																	.getTipo() && cartaTipo[i] < 3) || (cartaTipo[i] == ciclista[select]
																	.getTipo2() + 3 && cartaTipo[i] > 2))
															&& chapa[select].collidesWith(cartas[i])) {
														cartaTocado[i] = true; // Marcar
																				// como
																				// tocado
														if (cartaTipo[i] == 0) {
															ponerTexto(
																	"¡DOS TIROS!",
																	"TWO STROKES!",
																	"¡DEUX TIRS!",
																	"¡OUTROS DOIS TIROS!",
																	"DUE TIRI EXTRA!");
															tocaMasUno = 2;
														}
														if (cartaTipo[i] == 1) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR POUR LE STAR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}
														if (cartaTipo[i] == 2) {
															ciclista[select]
																	.getClub();
															int numBananas = 0;
															for (int k = (turno - 1)
																	* numChapas; k < (turno - 1)
																	* numChapas
																	+ numChapas; k++) {
																numBananas += bananas[k];
															}

															// Bananas are handed out only while the team's total
															// is below numChapas * 6 (18 with 3 chapas); each
															// chapa then gets +3. Otherwise the card gives one
															// extra shot.
															if (numBananas < (numChapas * 6)) {
																for (int k = (turno - 1)
																		* numChapas; k < (turno - 1)
																		* numChapas
																		+ numChapas; k++) {
																	bananas[k] = bananas[k] + 3;
																}

																ponerTexto(
																		"GREGARIO REPARTE PLÁTANOS",
																		"SERVANT DELIVERS BANANAS",
																		"DOMESTIQUE PARTAGE BANANAS",
																		"SÓCIO DISTRIBUI BANANAS",
																		"GREGARIO RIPARTE BANANE");
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}
														}
														if (cartaTipo[i] == 3) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}
														if (cartaTipo[i] == 4) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}
														if (cartaTipo[i] == 5) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}
														if (cartaTipo[i] == 6) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}

														if (turno == 1
																&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo() > posicionMedia + 3)
																&& (posicionMedia + 2) > 3
																&& (posicionMedia + 2) < etapa
																		.getNumObjetivos() - 3) {
															Random r = new Random();
															int a = r.nextInt(2);
															if (a == 0) {
																crearObjetoMasUno(
																		posicionMedia + 2,
																		0);
															}
														}

														// Si no es la primera
														// vuelta
														if (turno != 1
																&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo() > posicionMedia + 3)
																&& (posicionMedia + 2) > 3
																&& (posicionMedia + 2) < etapa
																		.getNumObjetivos() - 3) {
															Random r = new Random();
															int a = r.nextInt(6);
															if (a == 0) {
																crearObjetoMasUno(
																		posicionMedia + 2,
																		0);
															}
														}

														textoInfo
																.setColor(Color.YELLOW);

														mScene.detachChild(cartas[i]);
													}
												}
											} // Choca solo si no está
												// eliminado

												velocity = Vector2Pool
														.obtain(chapaBody[select]
																.getLinearVelocity());

												// Leaving the road is checked only above reglaMax
												// speed, for chapas beyond posicionMedia, and once
												// posicionMedia exceeds 2.
												if ((velocity.len() > reglaMax)
														&& (ciclista[select]
																.getPosObjetivo() > posicionMedia)
														&& (posicionMedia > 2)) {
													for (int i = 0; i < etapa.numIzq; i++) {
														if (chapa[select]
																.collidesWith(fuerasIzq[i])
																&& !seSalio
																&& !salio
																&& !seDirty
																&& !dirty
																&& !finMatch) {

															int ciclistaElegido = ciclistasSelect[sel
																	/ numChapas][sel
																	% numChapas];

															ponerTexto(
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " MAL CAMINO",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " BAD ROAD",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " EST DEHORS",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " CAMINO ERRADO",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " BRUTTA STRADA");

															textoInfo
																	.setColor(Color.YELLOW);

															// A chapa other than the active one that was knocked
															// off gets a small nudge of -4..3 on each axis. The
															// right side uses -8..7.
															if (sel != ((turno - 1)
																	* numChapas + chapaSelect)) {
																Random r = new Random();
																int x = r
																		.nextInt(8) - 4;
																int y = r
																		.nextInt(8) - 4;
																etapa.setChapa(
																		sel,
																		etapa.getChapa()[sel]
																				.getX()
																				+ x,
																		etapa.getChapa()[sel]
																				.getY()
																				+ y);
															}

															// Both the shooter and the chapa that went off are
															// marked out.
															ciclista[((turno - 1)
																	* numChapas + chapaSelect)]
																	.setOut(true);
															ciclista[sel]
																	.setOut(true);

															seSalio = true;
															salio = true;
															seDirty = false;
															cargaEvento = true;
															espera = timeEspera + 1;
															// The outside flag is kept only when yaLanzo is
															// false.
															if (!yaLanzo) {
																algunaFuera = true;
																ciclista[select]
																		.setEstoyFuera(true);
															}
														}
													}

													for (int i = 0; i < etapa.numDer; i++) {
														if (chapa[select]
																.collidesWith(fuerasDer[i])
																&& !seSalio
																&& !salio
																&& !seDirty
																&& !dirty
																&& !finMatch) {

															int ciclistaElegido = ciclistasSelect[sel
																	/ numChapas][sel
																	% numChapas];

															ponerTexto(
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " MAL CAMINO",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " BAD ROAD",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " EST DEHORS",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " CAMINO ERRADO",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " BRUTTA STRADA");

															if (sel != ((turno - 1)
																	* numChapas + chapaSelect)) {
																Random r = new Random();
																int x = r
																		.nextInt(16) - 8;
																int y = r
																		.nextInt(16) - 8;
																etapa.setChapa(
																		sel,
																		etapa.getChapa()[sel]
																				.getX()
																				+ x,
																		etapa.getChapa()[sel]
																				.getY()
																				+ y);
															}

															ciclista[((turno - 1)
																	* numChapas + chapaSelect)]
																	.setOut(true);
															ciclista[sel]
																	.setOut(true);

															textoInfo
																	.setColor(Color.YELLOW);

															seSalio = true;
															salio = true;
															seDirty = false;
															cargaEvento = true;
															espera = timeEspera + 1;
															if (!yaLanzo) {
																algunaFuera = true;
																ciclista[select]
																		.setEstoyFuera(true);
															}
														}
													}
												}

												// Puertos
												for (int i = 0; i < etapa.numPuertos; i++) {

													for (int j = 0; j < 5; j++) {

														boolean ob = false;
														// Having the objective at the port's objective or
														// one of the next two counts as crossing it even
														// without touching the line.
														if (ciclista[select]
																.getPosObjetivo() == objetivoPuertos[i]
																|| ciclista[select]
																		.getPosObjetivo() == objetivoPuertos[i] + 1
																|| ciclista[select]
																		.getPosObjetivo() == objetivoPuertos[i] + 2) {
															ob = true;
														}

														// The hit requires more than 3 touches since the
														// last mountain score and a port state below 5.
														// Resetting the counter to 0 stops the same crossing
														// from scoring again on later updates.
														if ((chapa[select]
																.collidesWith(puertos[i][j])
																|| ob)
																&& !seSalio
																&& !salio
																&& !seDirty
																&& !dirty
																&& ciclista[select]
																		.getToquesDesdeMountain() > 3
																&& etapa.estadoPuertos[i] < 5) {

															ciclista[select]
																	.setToquesDesdeMountain(0);

															tocoAlgo = true;
															queToco = 1;
															queEquipoToco = 1;
															cualToco = select;
															numMeta = i;

															int ciclistaElegido = ciclistasSelect[cualToco
																	/ numChapas][cualToco
																	% numChapas];
															nomCiclistaMeta = club[sel
																	/ numChapas]
																	.getJugador(ciclistaElegido);
														}
													}
												}

												// Volantes
												for (int i = 0; i < etapa.numVolantes; i++) {

													for (int j = 0; j < 5; j++) {

														boolean ob = false;
														// Same rule for volantes: being within two
														// objectives of the line counts, debounced by
														// getToquesDesdeVolante().
														if (ciclista[select]
																.getPosObjetivo() == objetivoVolantes[i]
																|| ciclista[select]
																		.getPosObjetivo() == objetivoVolantes[i] + 1
																|| ciclista[select]
																		.getPosObjetivo() == objetivoVolantes[i] + 2) {
															ob = true;
														}

														if ((chapa[select]
																.collidesWith(volantes[i][j])
																|| ob)
																&& !seSalio
																&& !salio
																&& !seDirty
																&& !dirty
																&& ciclista[select]
																		.getToquesDesdeVolante() > 3
																&& etapa.estadoVolantes[i] < 5) {

															ciclista[select]
																	.setToquesDesdeVolante(0);

															tocoAlgo = true;
															queEquipoToco = 1;
															cualToco = select;
															queToco = 2;
															numMeta = i;

															int ciclistaElegido = ciclistasSelect[cualToco
																	/ numChapas][cualToco
																	% numChapas];
															nomCiclistaMeta = club[sel
																	/ numChapas]
																	.getJugador(ciclistaElegido);
														}
													}
												}

												// Meta
												for (int j = 0; j < 5; j++) {

													// En los tres últimos objetivos cuenta como llegada
													boolean dentroMeta = false;
													if (ciclista[select]
															.getPosObjetivo() == (etapa
																	.getNumObjetivos() - 1)
															|| ciclista[select]
																	.getPosObjetivo() == (etapa
																			.getNumObjetivos() - 2)
															|| ciclista[select]
																	.getPosObjetivo() == (etapa
																			.getNumObjetivos() - 3)) {
														dentroMeta = true;
													}

													// A chapa already marked as finished cannot trigger
													// the finish again.
													if ((chapa[select]
															.collidesWith(meta[j]) || dentroMeta)
															&& !seSalio
															&& !salio
															&& !seDirty
															&& !dirty
															&& !chapaAcabo[select]
															&& !finMatch) {

														tocoAlgo = true;
														queEquipoToco = 1;
														cualToco = select;
														queToco = 3;
														numMeta = 0;

														int ciclistaElegido = ciclistasSelect[cualToco
																/ numChapas][cualToco
																% numChapas];
														nomCiclistaMeta = club[sel
																/ numChapas]
																.getJugador(ciclistaElegido);
													}
												}

												Vector2 objeto = Vector2Pool
														.obtain(chapaBody[chapaSelect
																+ ((turno - 1) * numChapas)]
																.getLinearVelocity());

												// La chapa lanzada se ha parado
												if ((objeto.x < 0.001f)
														&& (objeto.y < 0.001f)
														&& enMovimiento
														&& lanzando[sel / numChapas]) {
													enMovimiento = false;
												}
												Vector2Pool.recycle(objeto);
										}

									});

						}

					}

					mScene.attachChild(chapa[h]);

				}

			}

		}

		// Out flags are cleared only after every chapa is rebuilt, because the selection above
		// reads isOut().
		for (int h = 0; h < (numChapas * equipos); h++) {

			ciclista[h].setOut(false);

		}

	}

}
