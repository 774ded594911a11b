package com.quavedex.ciclismochapas;

import java.util.Random;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	private int numChapas = 3;

	private Scene mScene;
	int chapaSelect = 2;
	private Sprite sombra;
	private ITextureRegion sombraTextureRegion;
	private Sprite sombraStats;
	private ITextureRegion sombraStatsTextureRegion;
	int numObjetos;
	int numCartas;
	int equipos = 12;
	private AnimatedSprite[] chapa;
	float[] targetX;
	float[] targetY;
	int[] objetoTipo;
	int[] cartaTipo;
	int[] choques;
	boolean[] objetoTocado;
	boolean[] cartaTocado;
	Etapas etapa;
	int posicionPrimero;
	int posicionMedia;

	Sprite[] objetos;
	Sprite[] cartas;
	Line[] fuerasIzq;
	Line[] fuerasDer;
	int[] valorTiro;
	int turno = 1;
	int tocaMasUno = 0;
	Jugador[] ciclista;
	/**
	 * Returns a float from min up to but not including max.
	 */
	private float randRange(float min, float max) {
		return (float) Math.random() * (max - min) + min;
	}

	private void cuentaLineaTiro(int prueba, float targetXNew, float targetYNew,
			int vecesF, float angulo, int situadoEn) {

		// A positive tocaMasUno replaces the caller's vecesF. Every offset and penalty below that
		// scales with vecesF then uses the overridden value.
		if (tocaMasUno>0){
			vecesF=tocaMasUno;
		}
		
		// These offsets grow with vecesF. With vecesF 0 both are 10.7. The y offset is subtracted
		// from target Y wherever it is used.
		float x = (float) (10.7F + vecesF * 1 * Math.cos(angulo));
		float y = (float) (10.7F + vecesF * 1 * Math.sin(angulo));
		float x2 = (float) ((vecesF * 2 + 13) * Math.cos(angulo));
		float y2 = (float) ((vecesF * 2 + 13) * Math.sin(angulo));
		Random generador = new Random();
		// nextInt(20) gives 0 to 19, so the angle moves by -10 to +9 from angulo.
		float anguloVar =  generador.nextInt(20)+angulo-10;		
		float desvioX = (float) ((vecesF * 2 + 12) * Math.cos(anguloVar));
		float desvioY = (float) ((vecesF * 2 + 12) * Math.sin(anguloVar));
		boolean desecha = false;
		// Each team owns numChapas consecutive slots in chapa and ciclista, so the shooter's index
		// is its slot within the team plus an offset for the current turn. With numChapas 3, turno
		// 2 and chapaSelect 2, the index is 5. Every later lookup of the shooter uses this same
		// expression.
		float playerX = chapa[chapaSelect + (turno - 1) * numChapas].getX() + 32;
		float playerY = chapa[chapaSelect + (turno - 1) * numChapas].getY() + 32;
		int posObjTirando = ciclista[chapaSelect + (turno - 1) * numChapas]
				.getPosObjetivo();
		int posObj2Tirando = ciclista[chapaSelect + (turno - 1) * numChapas]
				.getPosObjetivo2();
		int clubChapa = ciclista[chapaSelect + (turno - 1) * numChapas]
				.getClub();
		int tipo1 = ciclista[chapaSelect + (turno - 1) * numChapas].getTipo();
		int tipo2 = ciclista[chapaSelect + (turno - 1) * numChapas].getTipo2();
		int herido = ciclista[chapaSelect + (turno - 1) * numChapas].getCaida();
		int cont = 0;
		Line lineaJug = new Line(playerX, playerY, targetXNew + x,
				targetYNew - y, this.getVertexBufferObjectManager());
		lineaJug.setLineWidth(3);
		
		Random r = new Random();
		int limiteInferior = 0;
		// For posObjTirando above 20, edge segments below a quarter of it are not checked. For
		// example, 40 starts the edge loops at index 10.
		if (posObjTirando > 20) {
			limiteInferior = posObjTirando / 4;
		}		
		// Up to five tries to find a target whose path is not blocked. A blocked try moves the
		// target at random around the requested point. The first clear try sets cont to 5 and ends
		// the loop.
		while (cont < 5) {
			cont++;
			Line lineaJug2 = new Line(playerX, playerY, targetX[prueba] + x,
					targetY[prueba] - y, this.getVertexBufferObjectManager());
			lineaJug2.setLineWidth(3);
			for (int i = limiteInferior; i < etapa.getNumIzq(); i++) {
				if (lineaJug2.collidesWith(fuerasIzq[i])) {
					desecha = true;
				}
			}
			for (int i = limiteInferior; i < etapa.getNumDer(); i++) {
				if (lineaJug2.collidesWith(fuerasDer[i])) {
					desecha = true;
				}
			}

			for (int i = 0; i < numChapas * equipos; i++) {
				if (i != chapaSelect + (turno - 1) * numChapas) {
					if (lineaJug.collidesWith(chapa[i])) {
						int equipo = ciclista[i].getClub();
						// Chips below numChapas belong to the first team's slots. The line hitting
						// any of them rejects the try, whatever the club.
						if (i < numChapas) {
							desecha = true;
						}
						if (i >= numChapas) {
							if (ciclista[i].getClub() != clubChapa) {
								if (posObjTirando > posicionPrimero - 4) {
									desecha = true;
								}
								if (ciclista[i].getBuenaPosicion() == -8) {
									desecha = true;
								}
							}
						}
					}
				}
			}

			for (int i = 0; i < numObjetos; i++) {
				if (objetoTocado[i] == false) {
					if (lineaJug.collidesWith(objetos[i]) == false) {
					} else {
						if (objetoTipo[i] == 0) {
							desecha = true;
						}
						if (objetoTipo[i] == 1) {
						}
						if (objetoTipo[i] == 2) {
							desecha = true;
						}
						if (objetoTipo[i] == 3) {
						}
						if (objetoTipo[i] == 4) {
							desecha = true;
						}
						if (objetoTipo[i] == 6) {
							desecha = true;
						}
					}
				}
			}

			// Only the fifth failed try costs 250. Earlier failures just move the target.
			if (desecha == true && cont == 5) {
				valorTiro[prueba] = valorTiro[prueba] - 250;
			}

			if (desecha == true) {
				// nextInt(30) - 15 gives an offset from -15 to +14, so a retry stays within about
				// 15 units of targetXNew and targetYNew, not of the previous try.
				targetX[prueba] = r.nextInt(30) + targetXNew - 15;
				targetY[prueba] = r.nextInt(30) + targetYNew - 15;				
				desecha = false;
				// After the last try desecha is set back to true, so the shot stays marked as
				// rejected once the loop ends.
				if (cont == 5) {
					desecha = true;
				}
			} else {
				cont = 5;
				lineaJug = new Line(playerX, playerY, targetX[prueba] + x,
						targetY[prueba] - y, this.getVertexBufferObjectManager());
			}

		}
		
		lineaJug = new Line(playerX, playerY, targetX[prueba] + x,
				targetY[prueba] - y, this.getVertexBufferObjectManager());

		// This is a 24 by 24 box centred on the target. If it touches an edge or an object of type
		// 0, 2, 4 or 6, the landing spot is rejected. Types 1 and 3 only add 5 and 30 points.
		final Rectangle cuadroJug = new Rectangle(targetX[prueba] - 12,
				targetY[prueba] - 12, 24, 24, this.getVertexBufferObjectManager());
		boolean desechaCuadrado = false;
		for (int i = limiteInferior; i < etapa.getNumIzq(); i++) {
			if (cuadroJug.collidesWith(fuerasIzq[i])) {
				desechaCuadrado = true;
			}
		}
		for (int i = limiteInferior; i < etapa.getNumDer(); i++) {
			if (cuadroJug.collidesWith(fuerasDer[i])) {
				desechaCuadrado = true;
			}
		}

		for (int i = 0; i < numObjetos; i++) {
			if (objetoTocado[i] == false) {
				if (cuadroJug.collidesWith(objetos[i]) == false) {
				} else {
					if (objetoTipo[i] == 0) {
						desechaCuadrado = true;
					}
					if (objetoTipo[i] == 1) {
						valorTiro[prueba] = valorTiro[prueba] + 5;
					}
					if (objetoTipo[i] == 2) {
						desechaCuadrado = true;
					}
					if (objetoTipo[i] == 3) {
						valorTiro[prueba] = valorTiro[prueba] + 30;
					}
					if (objetoTipo[i] == 4) {
						desechaCuadrado = true;
					}

					if (objetoTipo[i] == 6) {
						desechaCuadrado = true;
					}
				}
			}
		}

		for (int i = 0; i < numCartas; i++) {
			if (cartaTocado[i] == false) {
				if (lineaJug.collidesWith(cartas[i]) == false) {
				} else {
					// Card types 0 to 2 are compared with tipo1 and higher types with tipo2 + 3.
					// Each match adds 50.
					if (cartaTipo[i] < 3) {
						if (cartaTipo[i] == tipo1) {
							valorTiro[prueba] = valorTiro[prueba] + 50;
						}
					}
					if (cartaTipo[i] > 2) {
						if (cartaTipo[i] == tipo2 + 3) {
							valorTiro[prueba] = valorTiro[prueba] + 50;
						}
					}
				}
			}
		}
		// choques is cleared for every evaluation. It is set to 10 only when the target snaps onto
		// another chip, and the check further down skips the second chip pass when it is 10.
		choques[prueba]=0;
		if (desechaCuadrado == true) {
			valorTiro[prueba] = valorTiro[prueba] - 500;
			desecha = true;
		} else {
			// A shot that is already below -10 before the chip bonuses is treated as rejected, the
			// same as a blocked landing box.
			if ( valorTiro[prueba] < -10) {
				valorTiro[prueba] = valorTiro[prueba] - 500;
				desecha = true;
			}
		}
		
		
		if (desecha == false) {
			for (int i = 0; i < numChapas * equipos; i++) {
				if (i != chapaSelect + (turno - 1) * numChapas) {
					if (lineaJug.collidesWith(chapa[i])) {
						if (ciclista[i].getClub() == clubChapa) {
							if (posObjTirando + 4 >= posicionPrimero) {
								if ((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo2())) {

									if (tipo1>=2) {
										if (posObjTirando < posicionMedia + 2) {
											// A qualifying chip pulls the target to 20 units up
											// and left of that chip's position, and its
											// getBuenaPosicion value is added to the score.
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
											valorTiro[prueba] = valorTiro[prueba] + 10
													+ ciclista[i].getBuenaPosicion();
										}
										if ((posObjTirando + 1) < ciclista[chapaSelect
												+ (turno - 1) * numChapas]
												.getPosObjetivo()) {
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
											valorTiro[prueba] = valorTiro[prueba] + 10
													+ ciclista[i].getBuenaPosicion();
										}
									}
								}
							} else {
								if (((posObjTirando + 1) < ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo()) && tipo1>=2) {
									targetX[prueba] = chapa[i].getX() - 20;
									targetY[prueba] = chapa[i].getY() - 20;
									choques[prueba]=10;
									valorTiro[prueba] = valorTiro[prueba] + 10
											+ ciclista[i].getBuenaPosicion();
								}
							}
						}
						if (i < numChapas) {
							if (posObjTirando + 4 >= posicionPrimero) {
								if (((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo2()))
										&& (posObjTirando < posicionMedia + 2)) {
									targetX[prueba] = chapa[i].getX() - 20;
									targetY[prueba] = chapa[i].getY() - 20;
									choques[prueba]=10;
									valorTiro[prueba] = valorTiro[prueba] + 4
											+ ciclista[i].getBuenaPosicion();
								}
							} else {
								// Outside the leading group, crossing a first-team chip costs 10,
								// adjusted by that chip's getBuenaPosicion, without snapping the
								// target.
								valorTiro[prueba] = valorTiro[prueba] - 10+ ciclista[i].getBuenaPosicion();										
							}
						}
						if (i >= numChapas
								&& ciclista[i].getClub() != clubChapa) {
							if (posObjTirando + 4 >= posicionPrimero) {
								if ((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo2())) {

									if (tipo1>=2) {
										if (posObjTirando < posicionMedia + 2) {
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
											valorTiro[prueba] = valorTiro[prueba] + 10
													+ ciclista[i].getBuenaPosicion();
										}
										if ((posObjTirando + 1) < ciclista[chapaSelect
												+ (turno - 1) * numChapas]
												.getPosObjetivo()) {
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
											valorTiro[prueba] = valorTiro[prueba] + 5
													+ ciclista[i].getBuenaPosicion();
										}
									}
								}
							} else {
								if ((posObjTirando + 1) >= ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo()) {
									// Crossing a rival chip that is not ahead of the shooter by
									// getPosObjetivo subtracts that rival's getBuenaPosicion.
									valorTiro[prueba] = valorTiro[prueba] - ciclista[i].getBuenaPosicion();								
								} else {
									if (tipo1>=2) {
										targetX[prueba] = chapa[i].getX() - 20;
										targetY[prueba] = chapa[i].getY() - 20;
										choques[prueba]=10;
										valorTiro[prueba] = valorTiro[prueba] + 10
												+ ciclista[i].getBuenaPosicion();
									}
								}
							}
						}
					}
				}
			}

		}

		if (desecha == true) {
			// A rejected shot costs vecesF*15+180 more. With vecesF 4 that is 240, on top of any
			// earlier 250 or 500.
			valorTiro[prueba] = valorTiro[prueba] - (vecesF*15+180);
		} else {
			// These side lines are offset from the centre line by the swapped x and y offsets, so
			// they trace the edges of the shot's path. lineaDer uses the opposite sign.
			Line lineaIzq = new Line(playerX-y, playerY-x, targetX[prueba]-y2, targetY[prueba]-x2, this.getVertexBufferObjectManager());
			lineaIzq.setLineWidth(5);
			int k = 0;
			int numToquesLineas = 0;
			// Each edge hit by a side line costs vecesF*12+400. Only two hits are counted per side
			// line, and the counter is shared across the left and right edge lists.
			while (k < etapa.getNumIzq() && numToquesLineas < 2) {
				if (lineaIzq.collidesWith(fuerasIzq[k])) {
					valorTiro[prueba] = valorTiro[prueba] - (vecesF*12+400);
					numToquesLineas++;
				}
				k++;
			}
			k=0;
			while (k < etapa.getNumDer() && numToquesLineas < 2) {
				if (lineaIzq.collidesWith(fuerasDer[k])) {
					valorTiro[prueba] = valorTiro[prueba] - (vecesF*12+400);
					numToquesLineas++;
				}
				k++;
			}
			
			Line lineaArr = new Line(playerX+x, playerY-y, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
			lineaArr.setLineWidth(5);
			// The counter is reset just before this check, so the object and card pass always
			// runs.
			numToquesLineas = 0;
			if (numToquesLineas < 1) {
				for (int i = 0; i < numObjetos; i++) {
					if (objetoTocado[i] == false) {
						if (lineaArr.collidesWith(objetos[i]) == false) {
						} else {
							if (objetoTipo[i] == 0) {
								valorTiro[prueba] = valorTiro[prueba] - 35;
							}
							if (objetoTipo[i] == 1) {
								valorTiro[prueba] = valorTiro[prueba] + 10;
							}
							if (objetoTipo[i] == 2) {
								valorTiro[prueba] = valorTiro[prueba] - 25;
							}
							if (objetoTipo[i] == 3) {
								valorTiro[prueba] = valorTiro[prueba] + 40;
							}
							if (objetoTipo[i] == 4) {
								valorTiro[prueba] = valorTiro[prueba] - 40;
							}
							if (objetoTipo[i] == 6) {
								valorTiro[prueba] = valorTiro[prueba] - 30;
							}
							if (objetoTipo[i] == 7) {
								// Objects of type 7 only help a rider whose getCaida value is
								// positive, adding 35 plus that value.
								if (herido>0){
									valorTiro[prueba] = valorTiro[prueba] + 35+herido;
								}
							}
						}
					}
				}

				for (int i = 0; i < numCartas; i++) {
					if (cartaTocado[i] == false) {
						if (lineaArr.collidesWith(cartas[i]) == false) {
						} else {
							if (cartaTipo[i] < 3) {
								if (cartaTipo[i] == tipo1) {
									valorTiro[prueba] = valorTiro[prueba] + 50;
								}
							}
							if (cartaTipo[i] > 2) {
								if (cartaTipo[i] == tipo2 + 3) {
									valorTiro[prueba] = valorTiro[prueba] + 50;
								}
							}
						}
					}
				}
			}
			// This chip pass runs only when no snap happened on the centre line, so the target is
			// moved at most by one of the two passes.
			if (choques[prueba] < 5) {
				for (int i = 0; i < numChapas * equipos; i++) {
					if (i != chapaSelect + (turno - 1) * numChapas) {
						if (lineaArr.collidesWith(chapa[i])) {
							if (ciclista[i].getClub() == clubChapa) {
								if (posObjTirando + 4 >= posicionPrimero) {
									if ((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo2())) {
										
										if (tipo1>=2) {
											if (posObjTirando < posicionMedia + 2) {
												targetX[prueba] = chapa[i].getX() - 20;
												targetY[prueba] = chapa[i].getY() - 20;
												choques[prueba]=10;
												valorTiro[prueba] = valorTiro[prueba] + 10
														+ ciclista[i].getBuenaPosicion();
											}
											if ((posObjTirando + 1) < ciclista[chapaSelect
													+ (turno - 1) * numChapas]
													.getPosObjetivo()) {
												targetX[prueba] = chapa[i].getX() - 20;
												targetY[prueba] = chapa[i].getY() - 20;
												choques[prueba]=10;
												valorTiro[prueba] = valorTiro[prueba] + 10
														+ ciclista[i].getBuenaPosicion();
											}
										}
									}
								} else {
									if (((posObjTirando + 1) < ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo()) && tipo1>=2){
										targetX[prueba] = chapa[i].getX() - 20;
										targetY[prueba] = chapa[i].getY() - 20;
										choques[prueba]=10;
										valorTiro[prueba] = valorTiro[prueba] + 10
												+ ciclista[i].getBuenaPosicion();
									}
								}
							}
							if (i < numChapas) {
								if (posObjTirando + 4 >= posicionPrimero) {
									if (((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo2())) && (posObjTirando < posicionMedia + 2)) {
										targetX[prueba] = chapa[i].getX() - 20;
										targetY[prueba] = chapa[i].getY() - 20;
										choques[prueba]=10;
										valorTiro[prueba] = valorTiro[prueba] + 4
												+ ciclista[i].getBuenaPosicion();
									}
								} else {
									valorTiro[prueba] = valorTiro[prueba] - 10+ ciclista[i].getBuenaPosicion();
									
								}
							}
							if (i >= numChapas
									&& ciclista[i].getClub() != clubChapa) {
								if (posObjTirando + 4 >= posicionPrimero) {
									if ((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo2())) {

										if (tipo1>=2) {
											if (posObjTirando < posicionMedia + 2) {
												targetX[prueba] = chapa[i].getX() - 20;
												targetY[prueba] = chapa[i].getY() - 20;
												choques[prueba]=10;
												valorTiro[prueba] = valorTiro[prueba] + 10
														+ ciclista[i].getBuenaPosicion();
											}
											if ((posObjTirando + 1) < ciclista[chapaSelect
													+ (turno - 1) * numChapas]
													.getPosObjetivo()) {
												targetX[prueba] = chapa[i].getX() - 20;
												targetY[prueba] = chapa[i].getY() - 20;
												choques[prueba]=10;
												valorTiro[prueba] = valorTiro[prueba] + 5
														+ ciclista[i].getBuenaPosicion();
											}
										}
									}
								} else {
									if ((posObjTirando + 1) >= ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo()) {
										valorTiro[prueba] = valorTiro[prueba] - ciclista[i].getBuenaPosicion();								
									} else {										
										if (tipo1>=2) {
											valorTiro[prueba] = valorTiro[prueba] + 10
													+ ciclista[i].getBuenaPosicion();
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
										}
									}
								}
							}
						}
					}
				}
			}
			
			
		
			// The right side line is tested only while the score is above -10. Otherwise a flat
			// 100 is taken instead.
			if (valorTiro[prueba] > -10) {

				Line lineaDer = new Line(playerX+y, playerY+x, targetX[prueba]+y2, targetY[prueba]+x2, this.getVertexBufferObjectManager());
				lineaDer.setLineWidth(5);
				k =0;
				numToquesLineas = 0;
				while (k < etapa.getNumIzq() && numToquesLineas < 2) {
					if (lineaDer.collidesWith(fuerasIzq[k])) {
						valorTiro[prueba] = valorTiro[prueba] - (vecesF*12+400);
						numToquesLineas++;
					}
					k++;
				}				
				k=0;
				while (k < etapa.getNumDer() && numToquesLineas < 2) {
					if (lineaDer.collidesWith(fuerasDer[k])) {
						valorTiro[prueba] = valorTiro[prueba] - (vecesF*12+400);
						numToquesLineas++;
					}
					k++;
				}

			} else {
				valorTiro[prueba] = valorTiro[prueba] - 100;
			}
		}

	}

	/**
	 * The shadow is registered as a touch area while hidden, so the scene keeps its touch
	 * registration when it is shown later.
	 */
	public void initSombra() {
		sombra = new Sprite(100, 100, 192, 192, sombraTextureRegion,
				this.getVertexBufferObjectManager());
		sombra.setScale(0.7f);
		sombra.setColor(1, 0, 0, 0.9f);
		this.mScene.registerTouchArea(sombra);
		sombra.setVisible(false);
		this.mScene.attachChild(sombra);
	}
	
	/**
	 * Unlike sombra, this sprite is never registered for touch and is only displayed.
	 */
	public void initSombraStats() {
		sombraStats = new Sprite(100, 100, 192, 192, sombraStatsTextureRegion,	this.getVertexBufferObjectManager());
		sombraStats.setScale(0.6f);
		sombraStats.setAlpha(0.9f);
		sombraStats.setVisible(false);
		this.mScene.attachChild(sombraStats);
	}

}
