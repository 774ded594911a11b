package com.quavedex.ciclismochapas;
import java.util.Random;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

/**
 * Game screen for a stage race: handles scene touch, scroll and pinch-zoom input, and holds the
 * state the computer player reads when it plans a shot.
 */
public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	private Scene mScene;
	private Sprite selShotBanana;
	private int numChapas = 3;

	private AnimatedSprite[] chapa;

	int chapaSelect = 2;
	
	int turno = 1;
	int posicionMedia;
	
	boolean pulsoShot = false;
	boolean readyToShot = false;
	boolean finMatch = false;
	
	/**
	 * Starts one above timeEspera. piensa() raises espera by one per call near the finish, but
	 * only while it is below 2.
	 */
	int espera = timeEspera + 1;
	
	int tocaMasUno = 0;
	float vectorX, vectorY;
	Line[] fuerasIzq;
	Line[] fuerasDer;
	Etapas etapa;
	Jugador[] ciclista;
	boolean tiroBanana = false;
	int[] valorTiro;
	float[] targetX, targetY;
	
	boolean pensando = false;
	boolean haTirado = false;
	int dificultad = 0;
	int objetivoLanzando = 0;
	int alLadoCompy = 0, choquesSelect;
	int[] choques;
	int[] bananas;
	Text textoInfo;
	int[] anchoObjetivos;
	boolean cercaMeta = false;
	boolean[] lanzando;
	
	/*
	 * Plans the next shot of the current player's piece: samples candidate targets around the
	 * next track objectives, scores them, picks the best one, sets the shot strength and
	 * direction, and schedules the shot with a timer.
	 */
	private void piensa() {
		pensando = true;
		float xSeconds = 1, angulo = 0;
		boolean repeat = false, llegaA1, llegaA2, llegaA3, llegaA4, zero, zero2, estaPensando = false, encontrado;
		int situadoEn = 0, anchoPista = 0, pendiente = 0, vecesFuera = 0, zona = 2, caida = 0, cualTira = 0,
				i = 0, cualTira2 = 0, efecto = 2, k = 0, select = 0,
				xSugerida = 0, ySugerida = 0, mayor = 0, porc25 = 0, posLanzando = 0, mazazo = 0;

		// estaPensando is a local that starts false, so this guard depends only on finMatch and
		// haTirado. When it fails, no planning runs, yet the timer below is still registered with
		// the zeroed vectors.
		if (!finMatch && !haTirado && !estaPensando) {
			// Pieces are stored per player in blocks of numChapas, so the index is chapaSelect +
			// (turno - 1) * numChapas. With numChapas 3, turno 2 and chapaSelect 2, that gives
			// index 5. The +20 moves the point from the sprite corner toward its middle.
			float tx = chapa[chapaSelect + (turno - 1) * numChapas].getX() + 20, ty = chapa[chapaSelect + (turno - 1) * numChapas]
					.getY() + 20;
			situadoEn = ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo();
			vecesFuera = ciclista[chapaSelect + (turno - 1) * numChapas].getTirosFueraSeguidos();
			ciclista[chapaSelect + (turno - 1) * numChapas].getClub();

			float cateto1, cateto2, distance, distAP;

			if (situadoEn > 0) {
				pendiente = etapa.getObjetivos()[situadoEn].getPendiente();
			}
			// The code reads objectives up to situadoEn + 4, so situadoEn is clamped to leave room
			// for them. With 30 objectives, any position from 26 up becomes 25, and 25 + 4 is the
			// last index, 29. A stage with fewer than 5 objectives would make situadoEn negative
			// here.
			if (situadoEn + 4 >= etapa.getNumObjetivos()) {
				situadoEn = etapa.getNumObjetivos() - 5;
			}

			int anchoMinimo = 0;

			Random rand = new Random();

			// There are 72 candidate slots. Slots 0-13, 14-27 and 28-39 are sampled around
			// objectives one, two and three ahead. Slots 40-49 are sampled around objective four,
			// or three if that one is out of reach. Slots 50-71 sit near the edge points of
			// objectives one to three.
			valorTiro = new int[72];
			for (i = 0; i < 72; i++) {
				valorTiro[i] = 0;
			}
			targetX = new float[72];
			targetY = new float[72];

			float angulo12, angulo23, angulo34;
			angulo12 = 0;
			angulo23 = 0;
			angulo34 = 0;
			zero = false;
			// Each heading is computed as degrees in (-180, 180]. A purely horizontal or vertical
			// step is set to 0 or 90 directly, without calling atan2. If the step is zero in both
			// axes, the vertical case runs last and wins with 90.
			if ((etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro()
					.getY())
					== 0) {
				angulo12 = 0;
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro()
					.getX())
					== 0) {
				angulo12 = 90;
				zero = true;
			}
			if (!zero) {
				angulo12 = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()
						- etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn + 2]
						.getPuntoCentro().getX()
						- etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()));
			}
			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro()
					.getY())
					== 0) {
				angulo23 = 0;
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro()
					.getX())
					== 0) {
				angulo23 = 90;
				zero = true;
			}
			if (!zero) {
				angulo23 = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()
						- etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn + 3]
						.getPuntoCentro().getX()
						- etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()));
			}
			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro()
					.getY())
					== 0) {
				angulo34 = 0;
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro()
					.getX())
					== 0) {
				angulo34 = 90;
				zero = true;
			}
			if (!zero) {
				angulo34 = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getY()
						- etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn + 4]
						.getPuntoCentro().getX()
						- etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()));
			}
			// dir stays at 1 unless all three headings keep growing, or all keep shrinking, in
			// absolute value. That pattern means a sustained bend, and the sign of angulo12 picks
			// the side. dir other than 1 also stops the planner from aiming four objectives ahead,
			// as set further down.
			int dir = 1;
			if ((Math.abs(angulo12) < Math.abs(angulo23))) {
				if (Math.abs(angulo23) < Math.abs(angulo34)) {
					if (angulo12 < 0) {
						efecto = 3;
						dir = 0;
					} else {
						efecto = 1;
						dir = 2;
					}
				}
			} else {
				if (Math.abs(angulo23) > Math.abs(angulo34)) {
					if (angulo12 < 0) {
						efecto = 3;
						dir = 0;
					} else {
						efecto = 1;
						dir = 2;
					}
				}
			}

			// llegaA1 is true only when a straight line from the piece to the next objective's
			// centre crosses no left or right boundary line. The same test is repeated for
			// objectives two, three and four.
			llegaA1 = true;
			Line lineaJugx1 = new Line(tx, ty, etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX(), etapa.getObjetivos()[situadoEn + 1]
					.getPuntoCentro().getY(), this.getVertexBufferObjectManager());
			lineaJugx1.setLineWidth(1);
			for (k = 0; (k < etapa.getNumIzq()) && (llegaA1); k++) {
				if (lineaJugx1.collidesWith(fuerasIzq[k])) {
					llegaA1 = false;
				}
			}
			for (k = 0; (k < etapa.getNumDer()) && (llegaA1); k++) {
				if (lineaJugx1.collidesWith(fuerasDer[k])) {
					llegaA1 = false;
				}
			}
			float anguloMax = 180;
			zona = situadoEn + 1;
			// If the first objective position is ahead of the second one, the search falls back to
			// the current objective and narrows the cone to ±60 degrees.
			if (ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo() > ciclista[chapaSelect + (turno - 1) * numChapas]
					.getPosObjetivo2()) {
				zona = situadoEn;
				anguloMax = 60;
				if (zona < 0) {
					zona = 0;
				}
			}
			if (!llegaA1) {
				anguloMax = 60;
				zona = situadoEn;
				ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo();
				if (zona < 0) {
					zona = 0;
				}
			}

			int j = 0;
			// The sampling half-width is half the objective width, with a floor of 40.
			// rand.nextInt(anchoPista * 2) - anchoPista then spreads targets over [-anchoPista,
			// anchoPista) around the centre.
			anchoPista = Math.round(anchoObjetivos[zona] / 2);
			if (anchoPista < 40) {
				anchoPista = 40;
			}
			int anchoExtra = 0;
			float angT;

			// Each candidate is retried, with a growing spread, until it points forward or runs out of attempts
			while (j < 14) {
				anchoPista += anchoExtra;
				targetX[j] = (rand.nextInt((anchoPista * 2)) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getX());
				targetY[j] = (rand.nextInt((anchoPista * 2)) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getY());

				angT = 0;
				zero = false;
				if ((targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()) == 0) {
					angT = 0;
					zero = true;
				}
				if ((targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX()) == 0) {
					angT = 90;
					zero = true;
				}
				if (!zero) {
					angT = (float) Math.toDegrees(Math.atan2(
							(targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()),
							(targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX())));
				}
				encontrado = false;
				// These three branches test whether angT falls within ±anguloMax of the reference
				// heading. The first two handle cones that wrap past +180 or -180. For example,
				// with angulo12 = 170 and anguloMax = 60, any angT above 110 or below -130
				// matches.
				if ((angulo12 + anguloMax) > 180) {
					if ((angT < -180 + (anguloMax - (180 - angulo12))) || (angT > (angulo12 - anguloMax))) {
						encontrado = true;
					}
				}
				if ((angulo12 - anguloMax) < -180) {
					if ((angT < angulo12 + anguloMax) || ((180 - (anguloMax - (180 + angulo12))) > angT)) {
						encontrado = true;
					}
				}
				if (((angulo12 + anguloMax) <= 180) && ((angulo12 - anguloMax) >= -180)) {
					if (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax)) {
						encontrado = true;
					}
				}

				if (encontrado) {
					cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX() - targetX[j]);
					cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY() - targetY[j]);
					distAP = (float) Math.sqrt((double) ((cateto1 * cateto1) + (cateto2 * cateto2)));
					// From here on anguloMax stays narrowed. The second and third sampling loops
					// reuse its last value, 30, as their acceptance cone.
					anguloMax = 70;

					if ((angulo12 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo12))) || (angT > (angulo12 - anguloMax))) {
							valorTiro[j] += 2;
						}
					}
					if ((angulo12 - anguloMax) < -180) {
						if ((angT < angulo12 + anguloMax) || ((180 - (anguloMax - (180 + angulo12))) > angT)) {
							valorTiro[j] += 2;
						}
					}
					if (((angulo12 + anguloMax) <= 180) && ((angulo12 - anguloMax) >= -180)) {
						if (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax)) {
							valorTiro[j] += 2;
						}
					}
					anguloMax = 30;
					if ((angulo12 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo12))) || (angT > (angulo12 - anguloMax))) {
							valorTiro[j] += 3;
						}
					}
					if ((angulo12 - anguloMax) < -180) {
						if ((angT < angulo12 + anguloMax) || ((180 - (anguloMax - (180 + angulo12))) > angT)) {
							valorTiro[j] += 3;
						}
					}
					if (((angulo12 + anguloMax) <= 180) && ((angulo12 - anguloMax) >= -180)) {
						if (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax)) {
							valorTiro[j] += 3;
						}
					}
					// Candidates score higher when the first objective can be reached in a
					// straight line: 3 points instead of 2.
					if (llegaA1) {
						valorTiro[j] += 3;
					} else {
						valorTiro[j] += 2;
					}
					j++;
					anchoExtra = 0;
				} else {
					if (anchoExtra < 19) {
						anchoExtra++;
					} else {
						j++;
					}
				}
			}
			llegaA2 = true;
			Line lineaJugx2 = new Line(tx, ty, etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX(), etapa.getObjetivos()[situadoEn + 2]
					.getPuntoCentro().getY(), this.getVertexBufferObjectManager());
			lineaJugx2.setLineWidth(1);
			for (k = 0; (k < etapa.getNumIzq()) && (llegaA2); k++) {
				if (lineaJugx2.collidesWith(fuerasIzq[k])) {
					llegaA2 = false;
				}
			}
			for (k = 0; (k < etapa.getNumDer()) && (llegaA2); k++) {
				if (lineaJugx2.collidesWith(fuerasDer[k])) {
					llegaA2 = false;
				}
			}
			zona = situadoEn + 2;
			if (!llegaA2) {
				zona = situadoEn + 1;
			}

			anchoPista = Math.round(anchoObjetivos[zona] / 2);
			if (anchoPista < 40) {
				anchoPista = 40;
			}

			anchoExtra = 0;
			while (j < 28) {
				anchoPista += anchoExtra;
				targetX[j] = (rand.nextInt(anchoPista * 2) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getX());
				targetY[j] = (rand.nextInt(anchoPista * 2) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getY());

				angT = 0;
				zero = false;
				if ((targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()) == 0) {
					angT = 0;
					zero = true;
				}
				if ((targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX()) == 0) {
					angT = 90;
					zero = true;
				}

				if (!zero) {
					angT = (float) Math.toDegrees(Math.atan2(
							(targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()),
							(targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX())));
				}
				encontrado = false;
				if ((angulo23 + anguloMax) > 180) {
					if ((angT < -180 + (anguloMax - (180 - angulo23))) || (angT > (angulo23 - anguloMax))) {
						encontrado = true;
					}
				}
				if ((angulo23 - anguloMax) < -180) {
					if ((angT < angulo23 + anguloMax) || ((180 - (anguloMax - (180 + angulo23))) > angT)) {
						encontrado = true;
					}
				}
				if (((angulo23 + anguloMax) <= 180) && ((angulo23 - anguloMax) >= -180)) {
					if (angT > (angulo23 - anguloMax) && angT < angulo23 + anguloMax) {
						encontrado = true;
					}
				}

				if (encontrado) {
					cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX() - targetX[j]);
					cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY() - targetY[j]);
					distAP = (float) Math.sqrt(cateto1 * cateto1 + cateto2 * cateto2);

					// Closeness bonus: round((150 - d) / 28), for d under 150. For example, d = 10
					// gives round(5.0) = 5.
					if (distAP < 150) {
						valorTiro[j] += Math.round((150 - Math.abs(distAP)) / 28);
					}
					float anguloMax2 = 70;
					if ((angulo23 + anguloMax2) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo23))) || (angT > (angulo23 - anguloMax))) {
							valorTiro[j] += 4;
						}
					}
					if ((angulo23 - anguloMax2) < -180) {
						if ((angT < angulo23 + anguloMax) || ((180 - (anguloMax - (180 + angulo23))) > angT)) {
							valorTiro[j] += 4;
						}
					}
					if (((angulo23 + anguloMax2) <= 180) && ((angulo23 - anguloMax) >= -180)) {
						if (angT > (angulo23 - anguloMax2) && angT < (angulo23 + anguloMax)) {
							valorTiro[j] += 4;
						}
					}
					anguloMax = 30;
					if ((angulo23 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo23))) || (angT > (angulo23 - anguloMax))) {
							valorTiro[j] += 9;
						}
					}
					if ((angulo23 - anguloMax) < -180) {
						if ((angT < angulo23 + anguloMax) || ((180 - (anguloMax - (180 + angulo23))) > angT)) {
							valorTiro[j] += 9;
						}
					}
					if (((angulo23 + anguloMax) <= 180) && ((angulo23 - anguloMax) >= -180)) {
						if (angT > (angulo23 - anguloMax) && angT < (angulo23 + anguloMax)) {
							valorTiro[j] += 9;
						}
					}
					if (llegaA2) {
						valorTiro[j] += 9;
					} else {
						valorTiro[j] += 3;
					}
					j++;
					anchoExtra = 0;
				} else {
					if (anchoExtra < 19) {
						anchoExtra++;
					} else {
						j++;
					}
				}
			}

			llegaA3 = true;
			Line lineaJugx3 = new Line(tx, ty, etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX(), etapa.getObjetivos()[situadoEn + 3]
					.getPuntoCentro().getY(), this.getVertexBufferObjectManager());
			lineaJugx3.setLineWidth(1);
			for (k = 0; (k < etapa.getNumIzq()) && (llegaA3); k++) {
				if (lineaJugx3.collidesWith(fuerasIzq[k])) {
					llegaA3 = false;
				}
			}
			for (k = 0; (k < etapa.getNumDer()) && (llegaA3); k++) {
				if (lineaJugx3.collidesWith(fuerasDer[k])) {
					llegaA3 = false;
				}
			}
			zona = situadoEn + 3;
			if (!llegaA3) {
				zona = situadoEn + 2;
			}

			anchoPista = Math.round(anchoObjetivos[zona] / 2);
			if (anchoPista < 40) {
				anchoPista = 40;
			}

			anchoExtra = 0;
			while (j < 40) {
				anchoPista += anchoExtra;
				targetX[j] = (rand.nextInt(anchoPista * 2) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getX());
				targetY[j] = (rand.nextInt(anchoPista * 2) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getY());

				angT = 0;
				zero = false;
				if ((targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()) == 0) {
					angT = 0;
					zero = true;
				}
				if ((targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX()) == 0) {
					angT = 90;
					zero = true;
				}

				if (!zero) {
					angT = (float) Math.toDegrees(Math.atan2(
							(targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()),
							(targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX())));
				}
				encontrado = false;
				if ((angulo34 + anguloMax) > 180) {
					if ((angT < -180 + (anguloMax - (180 - angulo34))) || (angT > (angulo34 - anguloMax))) {
						encontrado = true;
					}
				}
				if ((angulo34 - anguloMax) < -180) {
					if ((angT < angulo34 + anguloMax) || ((180 - (anguloMax - (180 + angulo34))) > angT)) {
						encontrado = true;
					}
				}
				if (((angulo34 + anguloMax) <= 180) && ((angulo34 - anguloMax) >= -180)) {
					if (angT > (angulo34 - anguloMax) && angT < (angulo34 + anguloMax)) {
						encontrado = true;
					}
				}
				if (encontrado) {
					cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX() - targetX[j]);
					cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY() - targetY[j]);
					distAP = (float) Math.sqrt(cateto1 * cateto1 + cateto2 * cateto2);
					if (distAP < 150) {
						// With a divisor of 30, d = 0 gives a bonus of 5, and d = 120 gives
						// round(1.0) = 1.
						valorTiro[j] += Math.round((150 - Math.abs(distAP)) / 30);
					}
					if ((angulo34 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo34))) || (angT > (angulo34 - anguloMax))) {
							valorTiro[j] += 7;
						}
					}
					if ((angulo34 - anguloMax) < -180) {
						if ((angT < angulo34 + anguloMax) || ((180 - (anguloMax - (180 + angulo34))) > angT)) {
							valorTiro[j] += 7;
						}
					}
					if (((angulo34 + anguloMax) <= 180) && ((angulo34 - anguloMax) >= -180)) {
						if (angT > (angulo34 - anguloMax) && angT < (angulo + anguloMax)) {
							valorTiro[j] += 7;
						}
					}
					anguloMax = 30;
					if ((angulo34 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo34))) || (angT > (angulo34 - anguloMax))) {
							valorTiro[j] += 12;
						}
					}
					if ((angulo34 - anguloMax) < -180) {
						if ((angT < angulo34 + anguloMax) || ((180 - (anguloMax - (180 + angulo34))) > angT)) {
							valorTiro[j] += 12;
						}
					}
					if (((angulo34 + anguloMax) <= 180) && ((angulo34 - anguloMax) >= -180)) {
						if (angT > (angulo34 - anguloMax) && angT < (angulo + anguloMax)) {
							valorTiro[j] += 12;
						}
					}
					if (llegaA3) {
						valorTiro[j] += 12;
					} else {
						valorTiro[j] += 6;
					}
					j++;
					anchoExtra = 0;
				} else {
					if (anchoExtra < 19) {
						anchoExtra++;
					} else {
						j++;
					}
				}
			}

			llegaA4 = true;
			Line lineaJugx = new Line(tx, ty, etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getX(), etapa.getObjetivos()[situadoEn + 4]
					.getPuntoCentro().getY(), this.getVertexBufferObjectManager());
			lineaJugx.setLineWidth(1);
			for (k = 0; (k < etapa.getNumIzq()) && (llegaA4); k++) {
				if (lineaJugx.collidesWith(fuerasIzq[k])) {
					llegaA4 = false;
				}
			}
			for (k = 0; (k < etapa.getNumDer()) && (llegaA4); k++) {
				if (lineaJugx.collidesWith(fuerasDer[k])) {
					llegaA4 = false;
				}
			}
			zona = situadoEn + 4;
			// A steep slope (pendiente above 3) or a detected bend rules out aiming four
			// objectives ahead, even when the line there is clear.
			if (pendiente > 3 || dir != 1) {
				llegaA4 = false;
			}
			if (!llegaA4) {
				zona = situadoEn + 3;
				if (zona < 0) {
					zona = 0;
				}
			}
			anchoMinimo = Math.round(anchoObjetivos[zona] / 2);
			if (anchoMinimo < 40) {
				anchoMinimo = 40;
			}
			// The slots with i divisible by 3 (42, 45, 48) keep their first sample. Other slots
			// redraw a coordinate once if it lands below 20.
			for (i = 40; i < 50; i++) {
				if (i % 3 == 0) {
					targetX[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getX());
					targetY[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getY());
				} else {
					targetX[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getX());
					targetY[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getY());
					if (targetX[i] < 20) {
						targetX[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getX());
					}
					if (targetY[i] < 20) {
						targetY[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getY());
					}
				}

				// The fewer objectives within straight reach, the more these nearby targets gain,
				// up to 9 points when none can be reached.
				if (!llegaA4) {
					valorTiro[i] += 1;
					if (!llegaA3) {
						valorTiro[i] += 1;
						if (!llegaA2) {
							valorTiro[i] += 3;
							if (!llegaA1) {
								valorTiro[i] += 4;
							}
						}
					}
				}
				// These three distance lines use j, which the loops above leave at 40, not i. So
				// every pass of this loop measures and adds to slot 40.
				cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX() - targetX[j]);
				cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY() - targetY[j]);
				distAP = (float) Math.sqrt(cateto1 * cateto1 + cateto2 * cateto2);
				if (distAP < 150) {
					valorTiro[j] += Math.round((150 - Math.abs(distAP)) / 27);
				}
				if (llegaA4) {
					valorTiro[i] += 22;
					if (pendiente < -4) {
						valorTiro[i] += 5;
					}
				} else {
					valorTiro[i] += 9;
				}
			}

			zero = false;
			int radio = 0;
			// The angle runs from the objective's centre toward its edge point, with y flipped
			// (centre minus point). radio = 25 then offsets the suggested target along it.
			// Math.cos and Math.sin receive this value in degrees as if it were radians.
			if ((etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPunto1().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 1].getPunto1().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 1].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 1].getPunto1().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPunto1().getY()),
						(etapa.getObjetivos()[situadoEn + 1].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX())));
			}
			radio = 25;

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.cos(angulo));

			for (i = 50; i < 54; i++) {
				// Edge-point targets add ±15 of jitter to the point plus the suggested offset, and
				// get a fixed base score that rises with distance ahead: 3, 5, then 6.
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 1].getPunto1().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 1].getPunto1().getY());
				valorTiro[i] += 3;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPunto2().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 1].getPunto2().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 1].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 1].getPunto2().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPunto2().getY()),
						(etapa.getObjetivos()[situadoEn + 1].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.sin(angulo));
			for (i = 54; i < 58; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 1].getPunto2().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 1].getPunto2().getY());
				valorTiro[i] += 3;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPunto1().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 2].getPunto1().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 2].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 2].getPunto1().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPunto1().getY()),
						(etapa.getObjetivos()[situadoEn + 2].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.sin(angulo));
			for (i = 58; i < 62; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 2].getPunto1().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 2].getPunto1().getY());
				valorTiro[i] += 5;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPunto2().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 2].getPunto2().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 2].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 2].getPunto2().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPunto2().getY()),
						(etapa.getObjetivos()[situadoEn + 2].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.sin(angulo));
			for (i = 62; i < 66; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 2].getPunto2().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 2].getPunto2().getY());
				valorTiro[i] += 5;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPunto1().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 3].getPunto1().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 3].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 3].getPunto1().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPunto1().getY()),
						(etapa.getObjetivos()[situadoEn + 3].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.sin(angulo));
			for (i = 66; i < 69; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 3].getPunto1().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 3].getPunto1().getY());
				valorTiro[i] += 6;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPunto2().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 3].getPunto2().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 3].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 3].getPunto2().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPunto2().getY()),
						(etapa.getObjetivos()[situadoEn + 3].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.cos(angulo));
			for (i = 69; i < 72; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 3].getPunto2().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 3].getPunto2().getY());
				valorTiro[i] += 6;
			}

			// Inside this loop, angulo is worked out toward targetX[select]. select is still 0
			// here, so every candidate passes the same angle to cuentaLineaTiro.
			for (i = 0; i < 72; i++) {
				zero2 = false;
				if ((targetY[select] - ty) == 0) {
					if (targetX[select] > tx) {
						angulo = 180;
					} else {
						angulo = (float) 0.1;
					}
					zero2 = true;
				}
				if ((tx - targetX[select]) == 0) {
					if (targetY[select] > ty) {
						angulo = 90;
					} else {
						angulo = -90;
					}
					zero2 = true;
				}
				if (!zero2) {
					angulo = (float) Math.toDegrees(Math.atan2((targetY[select] - ty), (tx - targetX[select])));
				}

				float catetoBola1 = Math.abs(tx - targetX[i]);
				float catetoBola2 = Math.abs(ty - targetY[i]);
				distance = (float) Math.sqrt(catetoBola1 * catetoBola1 + catetoBola2 * catetoBola2);

				// choques is replaced on every pass, so after the loop only the array made in the
				// final pass (i = 71) is left. The code reads choques[select] later, which depends
				// on what cuentaLineaTiro writes into that array.
				choques = new int[72];
				if (llegaA1 && llegaA2) {
					cuentaLineaTiro(i, targetX[i], targetY[i], vecesFuera, angulo, situadoEn);
				} else {
					// When neither of the first two objectives can be reached, the far slots and
					// the last edge points are excluded with a -250 penalty. When only the first
					// is blocked, slots 41-49 are excluded.
					if (!llegaA1 && !llegaA2 && (i > 28 && i < 50 || i > 65 && i < 72)) {
						valorTiro[i] -= 250;
					} else {
						if (!llegaA1 && llegaA2 && i > 40 && i < 50) {
							valorTiro[i] -= 250;
						} else {
							cuentaLineaTiro(i, targetX[i], targetY[i], vecesFuera, angulo, situadoEn);
						}
					}
				}

				// The upper range for long-shot bonuses is 450 on gentle slopes, 350 above 10, and
				// 400 at exactly 10.
				int limiteSup = 400;
				if (pendiente < 10) {
					limiteSup += 50;
				}
				if (pendiente > 10) {
					limiteSup -= 50;
				}

				if (llegaA1 == false) {
					if (distance > 60 && distance < 100 && valorTiro[i] > 0) {
						if (!llegaA1) {
							valorTiro[i] += Math.round(distance / 30);
						}
					}
				} else {
					if (i < 50 || i >= 58) {
						if (distance > 60 && distance < 150 && valorTiro[i] > 0 && llegaA1) {
							valorTiro[i] += Math.round(distance / 45);
						}
						if (distance >= 150 && distance < limiteSup && valorTiro[i] > 0 && llegaA1 && llegaA2) {
							valorTiro[i] += Math.round(distance / 30);
						}
						if (distance > 60 && distance < 100 && valorTiro[i] > 0 && vecesFuera >= 1 && llegaA1) {
							valorTiro[i] += Math.round(distance / 20);
						}
						if (distance >= 250 && distance < limiteSup && valorTiro[i] > 0 && vecesFuera < 2) {
							valorTiro[i] += Math.round(distance / 100);
						}
						if (llegaA1 && llegaA2 && llegaA3 == true && llegaA4 == false) {
							if (distance >= 150 && distance < limiteSup && valorTiro[i] > 0 && vecesFuera == 0) {
								valorTiro[i] += Math.round(distance / 50);
							}
						}
						if (llegaA1 && llegaA2 && llegaA3 == true && llegaA4 == true) {
							if (distance >= 200 && distance < limiteSup && valorTiro[i] > 0 && vecesFuera == 0) {
								valorTiro[i] += Math.round(distance / 30);
							}
						}
					}
				}
				if (distance < 60 && valorTiro[i] > 0 && llegaA1 && vecesFuera == 0) {
					valorTiro[i] += Math.round(distance / 30);
				}
				
			}

			// After repeated misses (vecesFuera at least 1), the best candidate is set to -50.
			// This makes the planner try a different shot.
			int selectBorrado = -1;
			mayor = -100;
			for (i = 0; i < 72; i++) {
				if (valorTiro[i] > mayor) {
					selectBorrado = i;
					mayor = valorTiro[i];
				}
			}
			if (vecesFuera >= 1) {
				if (selectBorrado >= 0) {
					valorTiro[selectBorrado] = -50;
				}
			}

			mayor = -100;

			// The strict > means that on a tie, the earliest slot wins. After misses, each better
			// candidate is accepted only at random: r.nextInt(5 - vecesFuera) > 0 has a 3 in 4
			// chance when vecesFuera is 1. When vecesFuera is 5 or more, every better candidate is
			// accepted on easy difficulty as well.
			for (j = 0; j < 72; j++) {
				if (valorTiro[j] > mayor) {
					if (dificultad == 0) {
						if (vecesFuera >= 2) {
							Random r = new Random();
							porc25 = r.nextInt(5);
							if (vecesFuera < 5) {
								porc25 = r.nextInt(5 - vecesFuera);
							}
							if (porc25 > 0) {
								select = j;
								mayor = valorTiro[j];
							}
						} else {
							select = j;
							mayor = valorTiro[j];
						}
					} else {
						if (vecesFuera >= 1 && vecesFuera < 5) {
							Random r = new Random();
							if ((r.nextInt(5 - vecesFuera)) > 0) {
								select = j;
								mayor = valorTiro[j];
							}
						} else {
							select = j;
							mayor = valorTiro[j];
						}
					}
				}
			}
			
			// If no candidate scores positive and the chosen path has many collisions, the planner
			// aims straight at the next objective's centre.
			if (mayor < 0 && choques[select] > 3 && vecesFuera == 0) {
				targetX[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX());
				targetY[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY());
			}

			choquesSelect = choques[select];
			float catetoBola1 = Math.abs(tx - targetX[select]);
			float catetoBola2 = Math.abs(ty - targetY[select]);
			distance = (float) Math.sqrt(catetoBola1 * catetoBola1 + catetoBola2 * catetoBola2);
			float fuerza2;
			int restar = 0;
			// On slopes above 5, the long-shot threshold drops by pendiente * 3 + 40. For example,
			// pendiente 10 lowers it from 250 to 180.
			if (pendiente > 5) {
				restar = pendiente * 3 + 40;
			}
			if (distance > 250 - restar && mayor > 10) {
				boolean tienePlatano = false;
				if (bananas[chapaSelect + (turno - 1) * numChapas] > 2) {
					tienePlatano = true;
				}
				if (bananas[chapaSelect + (turno - 1) * numChapas] > 0) {
					if (objetivoLanzando + 9 > etapa.getNumObjetivos()) {
						tienePlatano = true;
					} else {
						// Una de cada tres veces usa el plátano
						int hacer = rand.nextInt(3);
						if (bananas[chapaSelect + (turno - 1) * numChapas] > 12) {
							hacer = 0;
						}
						if (bananas[chapaSelect + (turno - 1) * numChapas] > 6) {
							rand.nextInt(2);
						}
						if (hacer == 0) {
							tienePlatano = true;
						}
					}
				}

				// Only candidates scoring above 10 can trigger the banana shot. Any other long
				// shot uses full strength (1).
				if (valorTiro[select] < 10) {
					tienePlatano = false;
				}

				if (distance > 350 && tienePlatano && valorTiro[select] > 10) {
					ponerTexto("\u00a1TIRO POTENTE!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!");
					textoInfo.setColor(Color.YELLOW);
					textoInfo.setPosition(60, 60);
					tiroBanana = true;
					selShotBanana.setVisible(true);
					fuerza2 = distance / (300 - (pendiente * 2));
					if (fuerza2 > 1) {
						fuerza2 = 1;
					}
				} else {
					fuerza2 = 1;
				}
			} else {
				// Strength is distance divided by a reach that shrinks as the slope rises. For
				// example, with d = 100 and pendiente 0, fuerza2 is 100 / 200 = 0.5. A divisor
				// that reaches 0 or goes negative gives infinite or negative strength. The clamps
				// below cover only the values that are too high.
				fuerza2 = distance / (200 - (pendiente * 2));
				if (pendiente > 5) {
					fuerza2 = distance / (200 - (pendiente * 4));
				}
				if (choques[select] > 2) {
					fuerza2 = distance / (120 - (pendiente * 2));
				}
				if (choques[select] > 3) {
					fuerza2 = 1;
				}
				if (situadoEn < 10) {
					if (choques[select] > 1) {
						fuerza2 = distance / (60 - (pendiente * 2));
					}
					if (choques[select] > 2) {
						fuerza2 = distance / (30 - (pendiente * 2));
					}
				}
				if (situadoEn < 10) {
					if (choques[select] > 4) {
						fuerza2 = 1;
					}
				}

				if (distance < 80 && ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo() < posicionMedia + 2 && llegaA1 && llegaA2) {
					targetX[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX());
					targetY[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY());
					fuerza2 = 1;
				}
				if (distance < 40 && choques[select] > 2) {
					if (!llegaA1) {
						targetX[select] = (etapa.getObjetivos()[situadoEn].getPuntoCentro().getX());
						targetY[select] = (etapa.getObjetivos()[situadoEn].getPuntoCentro().getY());
					} else {
						targetX[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX());
						targetY[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY());
						fuerza2 = 1;
					}
				}
				if (distance < 35) {
					fuerza2 = 1;
				}
			}

			boolean tioMazo = false;
			int herido = 0;
			posLanzando = ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo();
			if (posLanzando < 0) {
				posLanzando = 0;
			}

			mazazo = ciclista[chapaSelect + (turno - 1) * numChapas].getMazazo();
			if (mazazo > 0) {
				tioMazo = true;
			}
			caida = ciclista[chapaSelect + (turno - 1) * numChapas].getCaida();
			if (caida > 0) {
				herido = caida;
			}
			cualTira = ciclista[chapaSelect + (turno - 1) * numChapas].getTipo();
			cualTira2 = ciclista[chapaSelect + (turno - 1) * numChapas].getTipo2();
			// The factor gathers rider state. Values above 1 (stronger riders) lower the shot
			// strength, and values below 0.2 raise it.
			float factor = 1;

			if (tocaMasUno > 1) {
				factor *= 0.8f;
			}
			if (tocaMasUno > 0) {
				factor *= 0.8f;
			}
			if (tioMazo) {
				factor *= 0.5f;
			}
			if (herido > 0 && herido < 25) {
				factor *= 0.9f;
			}
			if (herido >= 25 && herido < 40) {
				factor *= 0.9f;
			}
			if (herido >= 40) {
				factor *= 0.7f;
			}
			if (cualTira == 0) {
				factor *= 1.15f;
			}
			if (cualTira == 1) {
				factor *= 1.1f;
			}
			if (cualTira2 == 0 && pendiente > 0) {
				factor *= 1.1f;
			}
			if (cualTira2 == 1 && pendiente < 0) {
				factor *= 1.1f;
			}
			if (cualTira2 == 2 && posLanzando + 19 > etapa.getNumObjetivos()) {
				factor *= 1.2f;
			}
			if (cualTira2 == 3 && etapa.getTipo() == 6) {
				factor *= 1.2f;
			}
			if (etapa.getTipo() <= 5) {
				if (posicionMedia + 1 > posLanzando) {
					factor *= 1.1f;
				}
				if (posicionMedia - 1 > posLanzando) {
					factor *= 1.1f;
				}
			}

			System.out.println("Choques: " + choquesSelect + ", Pos: " + posLanzando + ", Media" + posicionMedia);

			if (alLadoCompy == 1) {
				factor *= 1.1f;
			}
			if (alLadoCompy == 2) {
				factor *= 1.15f;
			}

			if (cercaMeta && tioMazo == false) {
				factor *= 0.85f;
				if (espera < 2) {
					espera++;
				}
			}

			if (factor > 1 && factor < 1.8f) {
				// For example, with factor 1.2 and fuerza2 0.5, the strength becomes 0.5 - 0.2 *
				// 0.25 = 0.45. A factor of 1.8 or more leaves it unchanged.
				fuerza2 -= (factor - 1) * (fuerza2 / 2);
			}
			if (factor < 1 && factor < 0.2f) {
				fuerza2 += (1 - factor) * fuerza2;
			}
			if (fuerza2 > 1) {
				fuerza2 = 1;
			}
			if (choques[select] > 4) {
				fuerza2 = 1;
			}

			// Very weak shots are raised to 0.15, which ensures the piece moves noticeably.
			if (fuerza2 < 0.05f) {
				fuerza2 = 0.15f;
			}

			zero2 = false;
			if ((targetY[select] - ty) == 0) {
				if (targetX[select] > tx) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero2 = true;
			}
			if ((tx - targetX[select]) == 0) {
				if (targetY[select] > ty) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero2 = true;
			}
			if (!zero2) {
				// The x difference is tx - target, so 0 degrees points toward negative x. vectorX
				// = cos(angle) therefore keeps that flip, and vectorY uses -sin. When the angle is
				// negative, the y component is forced positive.
				angulo = (float) Math.toDegrees(Math.atan2((targetY[select] - ty), (tx - targetX[select])));
			}

			vectorX = (float) (fuerza2 * Math.cos((float) Math.toRadians(angulo)));
			vectorY = (float) (-fuerza2 * Math.sin((float) Math.toRadians(angulo)));
			if (angulo < 0) {
				vectorY = Math.abs(vectorY);
			}

			ciclista[chapaSelect + (turno - 1) * numChapas].setValorTiro(valorTiro[select]);

			// A negative stored shot value counts as another consecutive wasted shot. That count
			// feeds vecesFuera on the next plan.
			if (ciclista[chapaSelect + (turno - 1) * numChapas].getValorTiro() < 0) {
				ciclista[chapaSelect + (turno - 1) * numChapas].setTirosFueraSeguidos(ciclista[chapaSelect + (turno - 1) * numChapas]
						.getTirosFueraSeguidos() + 1);
			}
			System.gc();
		}
		final int eff = efecto;
		// After xSeconds (1 s), the planned shot fires once. The vectors are captured when the
		// timer is created and copied back, and haTirado stops a second firing.
		TimerHandler thinking = new TimerHandler(xSeconds, repeat, new ITimerCallback() {
			int effect = eff;
			float vX = vectorX;
			float vY = vectorY;
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!haTirado) {
					haTirado = true;
					pulsoShot = true;
					readyToShot = false;
					vectorX = vX;
					vectorY = vY;
					jumpFace(effect);
					lanzando[turno-1] = true;
				}
			}
		});
		mScene.registerUpdateHandler(thinking);
	}
}
