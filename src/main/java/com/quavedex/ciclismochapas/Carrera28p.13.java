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

public class Carrera28p extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	Sprite[] objetos;

	Sprite[] cartas;

	Jugador[] ciclista;

	private AnimatedSprite[] chapa;

	Etapas etapa;

	Coche coche;

	int posicionPrimero;

	int posicionUltimo;

	int numObjetos;

	int numCartas;

	int toquesPrimero = 0;

	int chapaSelect = 2;

	int equipos = 8;

	int posicionMedia;

	private Scene mScene;

	Text textoInfo;

	Text primeroEtapa;

	Text segundoEtapa;

	Text terceroEtapa;

	int[] bananas;

	private int numChapas = 3;

	private StrokeFont mStrokeFontPais;

	SharedPreferences prefs;

	int turno = 1;

	private ITextureRegion starTextureRegion;

	private ITextureRegion bananaTextureRegion;

	private ITextureRegion chinchetaTextureRegion;

	private ITextureRegion masunoTextureRegion;

	private ITextureRegion menosunoTextureRegion;

	private ITextureRegion interrogacionTextureRegion;

	private ITextureRegion tipo0TextureRegion;

	private ITextureRegion tipo1TextureRegion;

	private ITextureRegion tipo2TextureRegion;

	private ITextureRegion tipo3TextureRegion;

	private ITextureRegion tipo4TextureRegion;

	private ITextureRegion tipo5TextureRegion;

	private ITextureRegion tipo6TextureRegion;

	private ITextureRegion caidaTextureRegion;

	private ITextureRegion botiquinTextureRegion;

	boolean[] chapaAcabo;

	int meteo = 0;

	boolean[] objetoTocado;

	int[] objetoTipo;

	int[] objetoPos;

	int[] cartaTipo;

	boolean[] cartaTocado;

	int primeroTeam = -1;

	private void cargarObjetosYCartasGuardados() {

		cargaPrefs();
		numObjetos = 0;
		numCartas = 0;
		// Every table has a fixed capacity of 500, so saved counts of numObjetos and numCartas
		// must stay at or below that.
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

			// Only types 0 to 7 create a sprite. The star, pin and +1, -1 and ? icons are scaled
			// to 0.12, the banana to 0.15, and the fall and first-aid icons to 0.20.
			if (tipo == 0) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.starTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);

				objetoTipo[i] = 0;

			}
			if (tipo == 1) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.bananaTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(.15f);

				objetoTipo[i] = 1;

			}
			if (tipo == 2) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.chinchetaTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);

				objetoTipo[i] = 2;

			}
			if (tipo == 3) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.masunoTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);
				objetoTipo[i] = 3;

			}
			if (tipo == 4) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.menosunoTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);

				objetoTipo[i] = 4;

			}
			if (tipo == 5) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.interrogacionTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);

				objetoTipo[i] = 5;

			}
			if (tipo == 6) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.caidaTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.20f);

				objetoTipo[i] = 6;

			}

			if (tipo == 7) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.botiquinTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.20f);

				objetoTipo[i] = 7;

			}

			// The zone is read by the index under which the object was saved, and must match the
			// renumbering done in guardarJugando.
			objetoPos[i] = prefs.getInt("objetoZona" + i, 0);

			this.mScene.attachChild(objetos[i]);

		}

		// Cargamos las cartas guardadas

		numCartas = prefs.getInt("numCartas", 0);
		for (int i = 0; i < numCartas; i++) {

			int tipo = prefs.getInt("tipo" + i + "Carta", 0);

			// Only card types 0 to 6 create a sprite; all cards are 100 by 100 before scaling.
			if (tipo == 0) {

				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo0TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 1) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo1TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 2) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo2TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 3) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo3TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 4) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo4TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 5) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo5TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 6) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo6TextureRegion, this.getVertexBufferObjectManager());

			}

			cartas[i].setVisible(true);
			Random rand = new Random();
			// Each loaded card gets a random size of 0.4 or 0.3, so card sizes are not kept across
			// a reload.
			boolean agrandar = rand.nextBoolean();
			if (agrandar) {
				cartas[i].setScale(0.4f);
			} else {
				cartas[i].setScale(0.3f);
			}
			cartaTipo[i] = tipo;
			this.mScene.attachChild(cartas[i]);

		}

	}

	private void guardarJugando() {
		cargaPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("cargarJugando", true);
		editor.putInt("turnoSelect", turno);
		editor.putInt("chapaSelect", chapaSelect);
		editor.putInt("carPosObjetivo", coche.getPosObjetivo());
		editor.putInt("numEquipos", equipos);
		editor.putInt("posPrimero", this.posicionPrimero);
		editor.putInt("posUltimo", this.posicionUltimo);
		editor.putInt("posMedia", this.posicionMedia);
		editor.putInt("meteo", meteo);
		// Guardamos el estado y la posicion de cada ciclista; los que ya no
		// estan en carrera se guardan fuera de la pantalla
		for (int i = 0; i < numChapas * equipos; i++) {
			editor.putBoolean(
					"ciclista" + Integer.toString(i) + "Eliminado",
					ciclista[i].chapaEliminada);

			// Riders out of the race are written at 5000,5000 so that, when reloaded, their
			// sprites land off screen instead of where they stopped.
			if (ciclista[i].chapaEliminada || ciclista[i].isDescartado() || ciclista[i].isDesclasificado()) {
				editor.putInt("ciclista" + Integer.toString(i) + "PosX", 5000);
				editor.putInt("ciclista" + Integer.toString(i) + "PosY", 5000);
			} else {
				editor.putInt("ciclista" + Integer.toString(i) + "PosX",
						(int) this.chapa[i].getX());
				editor.putInt("ciclista" + Integer.toString(i) + "PosY",
						(int) this.chapa[i].getY());
			}
			editor.putBoolean(
					"ciclista" + Integer.toString(i) + "Descartado",
					ciclista[i].isDescartado());
			editor.putBoolean(
					"ciclista" + Integer.toString(i) + "Desclasificado",
					ciclista[i].isDesclasificado());
			editor.putBoolean("ciclista" + Integer.toString(i) + "Acabo",
					this.chapaAcabo[i]);
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Objetivo",
					ciclista[i].getPosObjetivo());
			editor.putInt("ciclista" + Integer.toString(i) + "Objetivo2",
					ciclista[i].getPosObjetivo2());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Mazazo",
					ciclista[i].getMazazo());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Caida",
					ciclista[i].getCaida());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Pinchazo",
					ciclista[i].getPinchazo());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Toques",
					ciclista[i].getTiros());
			editor.putInt("ciclista" + Integer.toString(i) + "Bananas",
					this.bananas[i]);
			editor.putInt(
					"ciclista" + Integer.toString(i) + "puntosM",
					ciclista[i].getPuntosMountain());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "puntosV",
					ciclista[i].getPuntosVolantes());

		}
		editor.putInt("metaEstado", etapa.getEstadoMeta());
		for (int i = 0; i < etapa.getNumPuertos(); i++)
			editor.putInt("puertoEstado" + i, etapa.estadoPuertos[i]);

		for (int i = 0; i < etapa.getNumVolantes(); i++)
			editor.putInt("volantesEstado" + i, etapa.estadoVolantes[i]);

		// Touched objects are dropped and the survivors are renumbered from 0 through cont. Keys
		// at higher indices are left behind from earlier saves but are never read, because
		// numObjetos bounds the load loop.
		int cont = 0;
		for (int i = 0; i < numObjetos; i++) {
			if (!objetoTocado[i]) {

				editor.putInt("posX" + cont + "Objeto",
						(int) this.objetos[i].getX());
				editor.putInt("posY" + cont + "Objeto",
						(int) this.objetos[i].getY());

				editor.putInt("tipo" + cont + "Objeto", objetoTipo[i]);
				editor.putInt("objetoZona" + cont, this.objetoPos[i]);
				cont++;
			}
		}
		editor.putInt("numObjetos", cont);

		cont = 0;
		// Cards are compacted the same way as objects. Their zone is not saved because cards keep
		// no position index.
		for (int i = 0; i < numCartas; i++) {
			if (!cartaTocado[i]) {

				editor.putInt("posX" + cont + "Carta",
						(int) this.cartas[i].getX());
				editor.putInt("posY" + cont + "Carta",
						(int) this.cartas[i].getY());

				editor.putInt("tipo" + cont + "Carta", cartaTipo[i]);

				cont++;
			}
		}
		editor.putInt("numCartas", cont);
		// commit writes synchronously, so the saved game is on disk before the message is shown.
		editor.commit();
		ponerTexto("ETAPA GUARDADA", "STAGE SAVED", "JEU ENREGISTR\u00c9",
				"JOGO SALVO", "PARTITA SALVATA");
		textoInfo.setColor(Color.PINK);

	}

	private void cargaDatosVuelta() {
		// Cargamso los toques de los ciclistas de la vuelta para que se
		// mantengan como en la etapa anterior
		for (int i = 0; i < numChapas * equipos; i++) {
			// These keys must match the ones written in guardaDatosVuelta, including "platanos"
			// for bananas. A rider with no saved entry starts at 0.
			ciclista[i].setTiros(prefs.getInt("vueltaCiclista" + Integer.toString(i) + "numToques", 0));
			ciclista[i].setPuntosMountain(prefs.getInt(
					"vueltaCiclista" + Integer.toString(i) + "puntosM", 0));
			ciclista[i].setPuntosVolantes(prefs.getInt(
					"vueltaCiclista" + Integer.toString(i) + "puntosV", 0));
			ciclista[i].setCaida(prefs.getInt("vueltaCiclista"
					+ Integer.toString(i) + "Caida", 0));

			bananas[i] = prefs.getInt(
					"vueltaCiclista" + Integer.toString(i) + "platanos", 0);
		}
	}

	private void rellenaClasificaciones() {

		// On the first stage the mountain and sprint tables are filled only once their first point
		// has a state above 0. On later stages they are always filled, because points carry over
		// from earlier stages.
		int stage = prefs.getInt("vueltaEtapaJugando", 0);
		if (stage > 0)
			rellenarPosicionesLider(false);
		if (stage == 0) {
			if (etapa.getNumPuertos() > 0)
				if (etapa.getEstadoPuertos()[0] > 0)
					rellenarPosicionesMountain();
			if (etapa.getNumVolantes() > 0)
				if (etapa.getEstadoVolantes()[0] > 0)
					rellenarPosicionesVolantes();
		}
		else
		{
			rellenarPosicionesMountain();
			rellenarPosicionesVolantes();
		}

		rellenarPosicionesEquipos();

	}

	private void sumaTiros() {

		for (int i = 0; i < numChapas * equipos; i++) {
			// Riders already finished are skipped, but discarded ones are handled again on every
			// call. Setting chapaAcabo first keeps a normal rider from being charged twice.
			if ((!this.chapaAcabo[i] || ciclista[i].isDescartado()) && !ciclista[i].isDesclasificado()) {
				chapaAcabo[i] = true;
				int sumar = 0;
				// sumar is the number of objectives the rider still had left; discarded riders are
				// treated as 10 left. More than 8 left adds 2, 7 or 8 adds 1, fewer adds 0.
				// Example: 12 objectives with posObjetivo 3 leaves 9, so 2 are added.
				if (!ciclista[i].isDescartado() && !ciclista[i].isDesclasificado())
					sumar = etapa.getNumObjetivos() - ciclista[i].getPosObjetivo();
				else
					sumar = 10;
				if (sumar > 8) {
					sumar = 2;
				} else if (sumar > 6) {
					sumar = 1;
				} else {
					sumar = 0;
				}
				this.ciclista[i].setTiros(ciclista[i].getTiros() + sumar);
			}
			// This penalty is not guarded by chapaAcabo, so it is added on every call for a
			// disqualified rider. Example: 10 objectives, 2 climbs, stage tipo 3 and rider tipo 2
			// add 5 + 2 + 2 + 2 + 1 = 12.
			if (ciclista[i].isDesclasificado())
				this.ciclista[i].setTiros(ciclista[i].getTiros()
						+ etapa.getNumObjetivos() / 2 + etapa.getNumPuertos()
						+ (5 - etapa.getTipo()) + 2 + (ciclista[i].getTipo() - 1));

		}

	}

	private void sumaTirosCRI() {

		int sumar = 0;
		int i = this.toquesPrimero + 10;
		int j = 0;

		sumar = ciclista[0].getTiros();

		for (j = 0; j < this.numChapas * this.equipos; j++) {

			// In a time trial a disqualified rider's count is overwritten with a fixed penalty and
			// marked finished. Because a disqualified rider may also be discarded, the next block
			// can still add to that penalty.
			if (ciclista[j].isDesclasificado()) {
				this.ciclista[j].setTiros(etapa.getNumObjetivos() / 2
						+ etapa.getNumPuertos() + (5 - etapa.getTipo()) + 2);
				chapaAcabo[j] = true;
			}
			if (!this.chapaAcabo[j] || ciclista[j].isDescartado()) {

				this.chapaAcabo[j] = true;

				// El primer ciclista de cada uno de los tres primeros equipos
				// solo suma dos toques
				if (j % numChapas == 0 && numChapas * j < numChapas * 9) {
					this.ciclista[j].setTiros(ciclista[j].getTiros() + 2);

				} else {

					// Los toques que se suman dependen del tipo de ciclista
					sumar = 1;

					if (ciclista[j].getTipo() > 1)
						sumar++;

					if (ciclista[j].getTipo() > 0)
						sumar++;
					if (ciclista[j].getTipo() == 2)
						sumar++;

					if (ciclista[j].getTipo2() != 3)
						sumar++;
					// Riders with tipo above 1 have their count replaced, not increased: it
					// becomes toquesPrimero + sumar + 1. For example, tipo 2 with tipo2 not 3
					// gives sumar = 1+1+1+1+1 = 5, so the total is toquesPrimero + 6.
					if (ciclista[j].getTipo() > 1) {
						this.ciclista[j].setTiros(
								(this.toquesPrimero + sumar + 1));
					} else {
						this.ciclista[j].setTiros(ciclista[j].getTiros() + sumar);
						if (ciclista[j].getTipo() == 1)
							this.ciclista[j]
									.setTiros(ciclista[j].getTiros() + 1);
					}

				}

			}
		}

	}

	private void cargaResultadosLastStage() {
		cargaPrefs();
		String primeroStage = prefs.getString("vueltaPrimeroEtapa", "");
		String segundoStage = prefs.getString("vueltaSegundoEtapa", "");
		String terceroStage = prefs.getString("vueltaTerceroEtapa", "");

		// The long initial string sets how many characters each AndEngine Text can hold. setText
		// later cannot show more characters than this, so a shorter placeholder would cut off long
		// names.
		primeroEtapa = new Text(136, 166, this.mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
						HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		segundoEtapa = new Text(136, 166, this.mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
						HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		terceroEtapa = new Text(136, 166, this.mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
						HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());

		primeroEtapa.setText(primeroStage);

		segundoEtapa.setText(segundoStage);

		terceroEtapa.setText(terceroStage);

		// Each line is centred on x = 380 using its width after the real text is set, so setText
		// must come before setPosition.
		primeroEtapa.setPosition(
				380 - primeroEtapa.getWidth() / 2, 70);
		segundoEtapa.setPosition(
				380 - segundoEtapa.getWidth() / 2, 113);
		terceroEtapa.setPosition(
				380 - terceroEtapa.getWidth() / 2, 160);
		this.mScene.attachChild(primeroEtapa);
		this.mScene.attachChild(segundoEtapa);
		this.mScene.attachChild(terceroEtapa);
	}

	private void guardaDatosVuelta() {
		// Guardamos los toques y puntos de los ciclistas de la vuelta para
		// la siguiente etapa
		SharedPreferences.Editor editor = prefs.edit();

		for (int i = 0; i < numChapas * equipos; i++) {
			// The hit count is stored only for riders who finished, so unfinished riders keep
			// their previous stored value. Points and bananas are stored for everyone.
			if (this.chapaAcabo[i])
				editor.putInt(
						"vueltaCiclista" + Integer.toString(i) + "numToques",
						ciclista[i].getTiros());
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "puntosM",
					ciclista[i].getPuntosMountain());
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "puntosV",
					ciclista[i].getPuntosVolantes());

			editor.putInt("vueltaCiclista" + Integer.toString(i) + "platanos",
					this.bananas[i]);
		}

		// This must run before vueltaBestTeam is written, because it sets primeroTeam.
		rellenarPosicionesEquipos();
		editor.putInt("vueltaBestTeam", primeroTeam);
		editor.commit();

	}

}
