package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import java.util.Random;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class CarreraUnDia extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	int equipos = 8;
	private int numChapas = 3;
	int turno = 1, meteo = 0;
	int primeroTeam = -1;
	int toquesPrimero = 0;
	int posicionPrimero, posicionUltimo, posicionMedia, numCartas, numObjetos;

	Text textoInfo;
	Text primeroEtapa, segundoEtapa, terceroEtapa;

	private Scene mScene;

	private AnimatedSprite[] chapa;
	int chapaSelect = 2;

	private StrokeFont mStrokeFontPais;

	Etapas etapa;
	Coche coche;

	Sprite[] objetos;

	int[] objetoTipo;
	int[] objetoPos;
	boolean[] objetoTocado;

	Sprite[] cartas;
	int[] cartaTipo;
	boolean[] cartaTocado;

	Jugador ciclista[];
	int[] bananas;
	boolean[] chapaAcabo;

	private ITextureRegion starTextureRegion, tipo0TextureRegion,
			tipo1TextureRegion, tipo2TextureRegion, tipo3TextureRegion,
			tipo4TextureRegion, tipo5TextureRegion, tipo6TextureRegion,
			bananaTextureRegion, chinchetaTextureRegion, caidaTextureRegion,
			masunoTextureRegion, menosunoTextureRegion,
			interrogacionTextureRegion, botiquinTextureRegion;

	SharedPreferences prefs;

	/**
	 * Rebuilds the objects and cards saved by guardarJugando, using the same key names
	 * ("tipo"+i+"Objeto", "posX"+i+"Carta", ...). Both sets of arrays hold up to 500 entries.
	 * mScene and the texture regions must already exist, because every sprite is attached here.
	 */
	private void cargarObjetosYCartasGuardados() {

		cargaPrefs();

		// The counters are reset before the arrays are replaced, so a failed load leaves no stale
		// count pointing past new empty arrays.
		numObjetos = 0;
		numCartas = 0;

		objetos = new Sprite[500];
		objetoTipo = new int[500];
		objetoPos = new int[500];
		objetoTocado = new boolean[500];

		cartas = new Sprite[500];
		cartaTipo = new int[500];
		cartaTocado = new boolean[500];

		for (int i = 0; i < 500; i++) {
			cartaTocado[i] = false;
			objetoTocado[i] = false;
			objetoPos[i] = 0;
		}
		numObjetos = prefs.getInt("numObjetos", 0);
		for (int i = 0; i < numObjetos; i++) {
			int tipo = prefs.getInt("tipo" + i + "Objeto", 0);
			if (tipo == 0) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						starTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 0;
			}
			if (tipo == 1) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						bananaTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(0.15f);
				objetoTipo[i] = 1;
			}
			if (tipo == 2) {

				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						chinchetaTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 2;
			}
			if (tipo == 3) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						masunoTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 3;
			}
			if (tipo == 4) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						menosunoTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 4;
			}
			if (tipo == 5) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						interrogacionTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 5;
			}
			if (tipo == 6) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						caidaTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(0.2f);
				objetoTipo[i] = 6;
			}
			if (tipo == 7) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						botiquinTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(0.2f);
				objetoTipo[i] = 7;
			}
			// The zone is stored apart from the sprite so it survives the save and load round trip
			// together with the type.
			objetoPos[i] = prefs.getInt("objetoZona" + i, 0);
			mScene.attachChild(objetos[i]);
		}

		numCartas = prefs.getInt("numCartas", 0);
		for (int i = 0; i < numCartas; i++) {

			int tipo = prefs.getInt("tipo" + i + "Carta", 0);
			if (tipo == 0) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo0TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 1) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo1TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 2) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo2TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 3) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo3TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 4) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo4TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 5) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo5TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 6) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo6TextureRegion, this.getVertexBufferObjectManager());
			}
			cartas[i].setVisible(true);

			Random rand = new Random();

			// Each restored card gets a random scale of 0.4 or 0.3, so its size is not kept
			// between sessions.
			boolean aleatorio = rand.nextBoolean();
			if (aleatorio == true) {
				cartas[i].setScale(0.4f);
			} else {
				cartas[i].setScale(0.3f);
			}

			cartaTipo[i] = tipo;
			mScene.attachChild(cartas[i]);
		}
	}

	/**
	 * Writes the whole in-progress stage under "cargarJugando" so it can be resumed. Per-rider
	 * keys are indexed 0 to numChapas*equipos-1, so the reader must use the same team and rider
	 * counts.
	 */
	private void guardarJugando() {

		cargaPrefs();
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("cargarJugando", true);

		editor.putInt("turnoSelect", turno);
		editor.putInt("chapaSelect", chapaSelect);
		editor.putInt("carPosObjetivo", coche.getPosObjetivo());
		editor.putInt("numEquipos", equipos);

		editor.putInt("posPrimero", posicionPrimero);
		editor.putInt("posUltimo", posicionUltimo);
		editor.putInt("posMedia", posicionMedia);

		editor.putInt("meteo", meteo);

		for (int i = 0; i < numChapas * equipos; i++) {

			editor.putBoolean("ciclista" + Integer.toString(i) + "Eliminado",
					ciclista[i].chapaEliminada);

			// Riders no longer in the race are saved at 5000,5000 rather than their sprite
			// position, which puts them outside the play area when the stage is reloaded.
			if (ciclista[i].chapaEliminada || ciclista[i].isDescartado()
					|| ciclista[i].isDesclasificado()) {
				editor.putInt("ciclista" + Integer.toString(i) + "PosX", 5000);
				editor.putInt("ciclista" + Integer.toString(i) + "PosY", 5000);
			} else {
				editor.putInt("ciclista" + Integer.toString(i) + "PosX",
						(int) chapa[i].getX());
				editor.putInt("ciclista" + Integer.toString(i) + "PosY",
						(int) chapa[i].getY());
			}

			editor.putBoolean("ciclista" + Integer.toString(i) + "Descartado",
					ciclista[i].isDescartado());
			editor.putBoolean(
					"ciclista" + Integer.toString(i) + "Desclasificado",
					ciclista[i].isDesclasificado());
			editor.putBoolean("ciclista" + Integer.toString(i) + "Acabo",
					chapaAcabo[i]);

			editor.putInt("ciclista" + Integer.toString(i) + "Objetivo",
					ciclista[i].getPosObjetivo());
			editor.putInt("ciclista" + Integer.toString(i) + "Objetivo2",
					ciclista[i].getPosObjetivo2());

			editor.putInt("ciclista" + Integer.toString(i) + "Mazazo",
					ciclista[i].getMazazo());
			editor.putInt("ciclista" + Integer.toString(i) + "Caida",
					ciclista[i].getCaida());
			editor.putInt("ciclista" + Integer.toString(i) + "Pinchazo",
					ciclista[i].getPinchazo());
			editor.putInt("ciclista" + Integer.toString(i) + "Toques",
					ciclista[i].getTiros());

			editor.putInt("ciclista" + Integer.toString(i) + "Bananas",
					bananas[i]);

			editor.putInt("ciclista" + Integer.toString(i) + "puntosM",
					ciclista[i].getPuntosMountain());
			editor.putInt("ciclista" + Integer.toString(i) + "puntosV",
					ciclista[i].getPuntosVolantes());

		}
		// Goal, climb and sprint states are saved by index up to the stage's own counts, so the
		// loader needs the same stage to read them back.
		editor.putInt("metaEstado", etapa.getEstadoMeta());

		for (int i = 0; i < etapa.getNumPuertos(); i++) {
			editor.putInt("puertoEstado" + i, etapa.estadoPuertos[i]);
		}
		for (int i = 0; i < etapa.getNumVolantes(); i++) {
			editor.putInt("volantesEstado" + i, etapa.estadoVolantes[i]);
		}

		int cont = 0;
		// Touched objects are dropped and the survivors are renumbered from 0. The count written
		// afterwards is therefore the number of entries stored, not numObjetos, and it matches the
		// indexed keys the loader reads back.
		for (int i = 0; i < numObjetos; i++) {
			if (objetoTocado[i] == false) {
				editor.putInt("posX" + cont + "Objeto", (int) objetos[i].getX());
				editor.putInt("posY" + cont + "Objeto", (int) objetos[i].getY());
				editor.putInt("tipo" + cont + "Objeto", objetoTipo[i]);
				editor.putInt("objetoZona" + cont, objetoPos[i]);
				cont++;
			}
		}
		editor.putInt("numObjetos", cont);

		cont = 0;
		for (int i = 0; i < numCartas; i++) {
			if (cartaTocado[i] == false) {
				editor.putInt("posX" + cont + "Carta", (int) cartas[i].getX());
				editor.putInt("posY" + cont + "Carta", (int) cartas[i].getY());
				editor.putInt("tipo" + cont + "Carta", cartaTipo[i]);
				cont++;
			}
		}
		editor.putInt("numCartas", cont);

		// commit writes synchronously, so the confirmation text below appears only after the data
		// is stored.
		editor.commit();

		ponerTexto("ETAPA GUARDADA", "STAGE SAVED", "JEU ENREGISTRÉ",
				"JOGO SALVO", "PARTITA SALVATA");
		textoInfo.setColor(Color.PINK);
	}

	/**
	 * Restores the running totals carried between stages of a tour. Missing keys default to 0, as
	 * on the first stage.
	 */
	private void cargaDatosVuelta() {

		for (int i = 0; i < numChapas * equipos; i++) {

			ciclista[i].setTiros(prefs.getInt("vueltaCiclista"
					+ Integer.toString(i) + "numToques", 0));
			ciclista[i].setPuntosMountain(prefs.getInt("vueltaCiclista"
					+ Integer.toString(i) + "puntosM", 0));
			ciclista[i].setPuntosVolantes(prefs.getInt("vueltaCiclista"
					+ Integer.toString(i) + "puntosV", 0));
			bananas[i] = prefs.getInt("vueltaCiclista" + Integer.toString(i)
					+ "platanos", 0);
		}

	}

	/**
	 * From the second stage on, the leader ranking and both point rankings are always rebuilt. On
	 * stage 0 the point rankings are filled only once the first climb or sprint has a state above
	 * 0.
	 */
	private void rellenaClasificaciones() {

		int stage = prefs.getInt("vueltaEtapaJugando", 0);
		if (stage > 0) {
			rellenarPosicionesLider(false);
		}

		if (stage == 0) {
			if (etapa.getNumPuertos() > 0 && etapa.getEstadoPuertos()[0] > 0) {
				rellenarPosicionesMountain();
			}
			if (etapa.getNumVolantes() > 0 && etapa.getEstadoVolantes()[0] > 0) {
				rellenarPosicionesVolantes();
			}
		} else {
			rellenarPosicionesMountain();
			rellenarPosicionesVolantes();
		}

		rellenarPosicionesEquipos();

	}

	/**
	 * Closes the stage for riders still racing, adding touches by how far they fell short of the
	 * finish. Riders already finished and not discarded keep their count.
	 */
	private void sumaTiros() {

		for (int i = 0; i < numChapas * equipos; i++) {

			if (!(chapaAcabo[i] == true && ciclista[i].isDescartado() == false)
					&& ciclista[i].isDesclasificado() == false) {
				chapaAcabo[i] = true;

				int sumar;
				if (ciclista[i].isDescartado() == false
						&& ciclista[i].isDesclasificado() == false) {
					sumar = etapa.getNumObjetivos()
							- ciclista[i].getPosObjetivo();
				} else {
					sumar = 10;
				}

				if (sumar > 8) {
					sumar = 2;
				} else if (sumar > 6) {
					sumar = 1;
				} else {
					sumar = 0;
				}
				ciclista[i].setTiros(ciclista[i].getTiros() + sumar);
			}

			if (ciclista[i].isDesclasificado() == true) {
				// A disqualified rider's penalty grows with the stage. For example, 10 objectives,
				// 2 climbs, stage type 3 and rider type 1 give 10/2 + 2 + (5-3) + 2 + 0 = 11
				// touches.
				ciclista[i].setTiros(ciclista[i].getTiros()
						+ (etapa.getNumObjetivos() / 2) + etapa.getNumPuertos()
						+ (5 - etapa.getTipo()) + 2 + (ciclista[i].getTipo() - 1));
			}
		}
	}

	/**
	 * Time-trial scoring: unfinished riders get a touch count derived from the winner's
	 * toquesPrimero plus a margin by rider type.
	 */
	private void sumaTirosCRI() {

		int i = toquesPrimero + 10;
		int h;

		h = ciclista[0].getTiros();

		int sumar;
		for (int k = 0; k < numChapas * equipos; k++) {
			if (ciclista[k].isDesclasificado() == true) {
				// A disqualified rider's touches are replaced, not added to, and they are marked
				// finished so the placement below skips them.
				ciclista[k].setTiros((etapa.getNumObjetivos() / 2)
						+ etapa.getNumPuertos() + (5 - etapa.getTipo()) + 2);
				chapaAcabo[k] = true;
			}
			if (!(chapaAcabo[k] == true && ciclista[k].isDescartado() == false)) {
				chapaAcabo[k] = true;

				// The first rider of each team (k a multiple of numChapas) among k = 0, 3, 6 with
				// three per team gains only one extra touch. Every other unfinished rider is
				// placed relative to toquesPrimero by type.
				if (k % numChapas == 0 && k * numChapas < numChapas * 9) {
					ciclista[k].setTiros(ciclista[k].getTiros() + 1);
				} else {

					sumar = 1;
					if (ciclista[k].getTipo() > 1) {
						sumar++;
					}
					if (ciclista[k].getTipo() > 0) {
						sumar++;
					}
					if (ciclista[k].getTipo() == 2) {
						sumar++;
					}
					if (ciclista[k].getTipo2() != 3) {
						sumar++;
					}
					// Types 0 and 1 end at toquesPrimero + 2 and + 3 respectively. Higher types
					// use the accumulated sumar.
					if (ciclista[k].getTipo() <= 1) {
						ciclista[k].setTiros(toquesPrimero + 2);
						if (ciclista[k].getTipo() == 1) {
							ciclista[k].setTiros(ciclista[k].getTiros() + 1);
						}
					} else {
						ciclista[k].setTiros(toquesPrimero + sumar);
					}
				}
			}
		}
	}

	/**
	 * Shows the top three of the previous stage, read from the tour's saved names. A missing key
	 * shows as empty text.
	 */
	private void cargaResultadosLastStage() {
		cargaPrefs();

		String primeroStage = prefs.getString("vueltaPrimeroEtapa", "");
		String segundoStage = prefs.getString("vueltaSegundoEtapa", "");
		String terceroStage = prefs.getString("vueltaTerceroEtapa", "");

		// The long placeholder string sizes the Text buffer, so later setText calls with names up
		// to that length fit.
		primeroEtapa = new Text(136f, 166f, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		segundoEtapa = new Text(136f, 166f, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		terceroEtapa = new Text(136f, 166f, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());

		primeroEtapa.setText(primeroStage);
		segundoEtapa.setText(segundoStage);
		terceroEtapa.setText(terceroStage);

		// Each line is centred on x = 1140/3 = 380 using the width after setText, so setText must
		// come before setPosition.
		primeroEtapa.setPosition((1140 / 3) - primeroEtapa.getWidth() / 2, 70);
		segundoEtapa.setPosition((1140 / 3) - segundoEtapa.getWidth() / 2, 113);
		terceroEtapa.setPosition((1140 / 3) - terceroEtapa.getWidth() / 2, 160);

		mScene.attachChild(primeroEtapa);
		mScene.attachChild(segundoEtapa);
		mScene.attachChild(terceroEtapa);

	}

	/**
	 * Stores the tour totals for the next stage. The touch count is written only for riders marked
	 * finished, so others keep their previous saved value.
	 */
	private void guardaDatosVuelta() {

		SharedPreferences.Editor editor = prefs.edit();

		for (int i = 0; i < numChapas * equipos; i++) {

			if (chapaAcabo[i] == true) {

				editor.putInt(
						"vueltaCiclista" + Integer.toString(i) + "numToques",
						ciclista[i].getTiros());
			}

			editor.putInt("vueltaCiclista" + Integer.toString(i) + "puntosM",
					ciclista[i].getPuntosMountain());
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "puntosV",
					ciclista[i].getPuntosVolantes());
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "platanos",
					bananas[i]);
		}

		// primeroTeam is recomputed here before being saved as the best team.
		rellenarPosicionesEquipos();
		editor.putInt("vueltaBestTeam", primeroTeam);

		editor.commit();

	}
}
