package com.quavedex.ciclismochapas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	/** Textura del Hud victoria */
	private ITextureRegion clasiTextureRegion;
	private ITextureRegion clasiCRITextureRegion;
	private Sprite clasi;

	/** nombre de los 3 ciclistas primeros de una etapa */
	Text ciclista1M;
	Text ciclista2M;
	Text ciclista3M;
	Text ciclista1V;
	Text ciclista2V;
	Text ciclista3V;
	Text ciclista1Y;
	Text ciclista2Y;
	Text ciclista3Y;

	/** Logo de la marca de su equipo de los 3 primeros ciclistas */
	AnimatedSprite logo1M;
	AnimatedSprite logo2M;
	AnimatedSprite logo3M;
	AnimatedSprite logo1V;
	AnimatedSprite logo2V;
	AnimatedSprite logo3V;
	AnimatedSprite logo1Y;
	AnimatedSprite logo2Y;
	AnimatedSprite logo3Y;

	private TiledTextureRegion banderaCasaTextureRegion;

	/** Textura del hud ciclistas */
	private Sprite hudCiclistas;
	private ITextureRegion hudCiclistasRegion;

	/** Textura del hud para indicar que esta lloviendo */
	private Sprite hudLluvia;
	private ITextureRegion hudLluviaRegion;

	/** Textura del hud de lluvia alternativo */
	private Sprite hudLluviaF;
	private ITextureRegion hudLluviaFRegion;

	/** Textura del hud para indicar la pediente hacia arriba */
	private Sprite hudPendienteSubiendo;
	private ITextureRegion hudPendienteSubiendoRegion;
	/** Textura del hud para indicar la pendiente hacia abajo */
	private Sprite hudPendienteBajando;
	private ITextureRegion hudPendienteBajandoRegion;

	/** Fuente para la Clasificacion de la carrera */
	private StrokeFont mStrokeFontHudClasi;

	/**
	 * The rider arrays are indexed as team times numChapas plus rider number, so equipos and
	 * numChapas together fix their length.
	 */
	int equipos = 8;

	/** Indice del primero segundo y tercero cuando acaba la etapa **/
	int primero = -1;
	int segundo = -1;
	int tercero = -1;
	int primeroTeam = -1;
	private int numChapas = 3;
	Jugador[] ciclista;
	Club[] club;

	HUD hud = new HUD();
	int tipoDeEtapa = 0;

	/**
	 * Se crea el Hud de la clasificacion final
	 */
	public void crearSoloclasi() {
		// Stage type 1 uses the CRI version of the classification background. Every other type
		// uses the normal one.
		if (tipoDeEtapa != 1) {
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, this.getVertexBufferObjectManager());
		} else {
			clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, this.getVertexBufferObjectManager());
		}
		// The classification panel and all its texts and logos start hidden. They are attached now
		// so they only need to be shown and filled in later.
		clasi.setVisible(false);

		hud.attachChild(clasi);

		// In AndEngine, the initial string sets how many characters the Text can hold. The long
		// placeholder reserves room for later names before it is cleared.
		ciclista1M = new Text(346, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		// cicilistas 1,2,3 Marcas
		// ciclistas 1,2,3 viajes
		// ciclistas 1,2,3 yellow

		ciclista1M.setColor(Color.WHITE);

		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);

		/** ciclista 2 CASA **/
		ciclista2M = new Text(346, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);

		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);

		/** ciclista 3 CASA **/
		ciclista3M = new Text(346, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);

		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);

		/** ciclista 1 VIAJES **/
		ciclista1V = new Text(678, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);

		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);

		/** ciclista 2 VIAJES **/
		ciclista2V = new Text(678, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);

		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);

		/** ciclista 3 VIAJES **/
		ciclista3V = new Text(678, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);

		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);

		/** ciclista 1 AMARILLO **/
		ciclista1Y = new Text(12, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);

		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);

		/** ciclista 2 AMARILLO **/
		ciclista2Y = new Text(12, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);

		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);

		/** ciclista 3 AMARILLO **/
		ciclista3Y = new Text(12, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);

		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);

		/** LOGOS DE LA CASA */

		logo1M = new AnimatedSprite(600, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);

		logo2M = new AnimatedSprite(600, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);

		logo3M = new AnimatedSprite(600, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);

		/** Logos del los VIAJES **/
		logo1V = new AnimatedSprite(930, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);

		logo2V = new AnimatedSprite(930, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);

		logo3V = new AnimatedSprite(930, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);

		/** logos del ganador AMARILLO **/
		logo1Y = new AnimatedSprite(267, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);

		logo2Y = new AnimatedSprite(267, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);

		logo3Y = new AnimatedSprite(267, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);

	}

	/**
	 * Se crea el Hud de los ciclistas junto con el de la clasificacion y los de lluvia
	 * */
	public void crearHudCiclistas() {

		// This repeats the classification setup of crearSoloclasi and then adds the rider bar and
		// the rain overlays. Only one of the two should be called per HUD, or a second set of
		// children is attached.
		if (tipoDeEtapa != 1) {
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, this.getVertexBufferObjectManager());
		} else {
			clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, this.getVertexBufferObjectManager());
		}
		clasi.setVisible(false);
		hud.attachChild(clasi);

		ciclista1M = new Text(346, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		// cicilistas 1,2,3 Marcas
		// ciclistas 1,2,3 viajes
		// ciclistas 1,2,3 yellow

		ciclista1M.setColor(Color.WHITE);

		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);

		/** ciclista 2 CASA **/
		ciclista2M = new Text(346, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);

		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);

		/** ciclista 3 CASA **/
		ciclista3M = new Text(346, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);

		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);

		/** ciclista 1 VIAJES **/
		ciclista1V = new Text(678, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);

		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);

		/** ciclista 2 VIAJES **/
		ciclista2V = new Text(678, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);

		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);

		/** ciclista 3 VIAJES **/
		ciclista3V = new Text(678, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);

		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);

		/** ciclista 1 AMARILLO **/
		ciclista1Y = new Text(12, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);

		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);

		/** ciclista 2 AMARILLO **/
		ciclista2Y = new Text(12, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);

		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);

		/** ciclista 3 AMARILLO **/
		ciclista3Y = new Text(12, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);

		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);

		/** LOGOS DE LA CASA */

		logo1M = new AnimatedSprite(600, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);

		logo2M = new AnimatedSprite(600, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);

		logo3M = new AnimatedSprite(600, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);

		/** Logos del los VIAJES **/
		logo1V = new AnimatedSprite(930, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);

		logo2V = new AnimatedSprite(930, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);

		logo3V = new AnimatedSprite(930, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);

		/** logos del ganador AMARILLO **/
		logo1Y = new AnimatedSprite(267, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);

		logo2Y = new AnimatedSprite(267, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);

		logo3Y = new AnimatedSprite(267, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);

		// The rider bar fills the bottom strip, from 545 to 600 high on the 1000 by 600 HUD.
		hudCiclistas = new Sprite(0, 545, 1000, 55, hudCiclistasRegion, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// The bar returns true for every touch, so it consumes touches in its area.
				if (sceneTouchEvent.isActionUp()) {

				}
				return true;
			}
		};

		hud.attachChild(hudCiclistas);

		/** Hud para indicar que llueve **/
		hudLluvia = new Sprite(0, 0, 1000, 600, hudLluviaRegion, this.getVertexBufferObjectManager());
		hudLluvia.setVisible(false);
		hud.attachChild(hudLluvia);
		hudLluviaF = new Sprite(0, 0, 1000, 600, hudLluviaFRegion, this.getVertexBufferObjectManager());
		hudLluviaF.setVisible(false);
		hud.attachChild(hudLluviaF);
	}

	/**
	 * This detaches the classification background and the nine name texts. The logos stay attached
	 * to the hud.
	 */
	private void quitarHudClasi() {
		hud.detachChild(clasi);
		hud.detachChild(ciclista1M);
		hud.detachChild(ciclista2M);
		hud.detachChild(ciclista3M);
		hud.detachChild(ciclista1V);
		hud.detachChild(ciclista2V);
		hud.detachChild(ciclista3V);
		hud.detachChild(ciclista1Y);
		hud.detachChild(ciclista2Y);
		hud.detachChild(ciclista3Y);

	}

	/**
	 * Both slope indicators share the same position and size, so they overlap on screen. They
	 * start hidden and are shown as needed.
	 */
	private void crearHudPendiente() {

		/** Hud para indicar ciclistas que estan subiendo **/
		hudPendienteSubiendo = new Sprite(750, 455, 202, 67, hudPendienteSubiendoRegion, this.getVertexBufferObjectManager());
		hudPendienteSubiendo.setVisible(false);
		// Scaling to 0.9 shrinks the 202 by 67 sprite around its center, so its drawn box is
		// smaller than the given size.
		hudPendienteSubiendo.setScale(0.9f);
		hud.attachChild(hudPendienteSubiendo);

		/** Hud para indicar ciclistas que estan bajando **/
		hudPendienteBajando = new Sprite(750, 455, 202, 67, hudPendienteBajandoRegion, this.getVertexBufferObjectManager());
		hudPendienteBajando.setVisible(false);
		hudPendienteBajando.setScale(0.9f);
		hud.attachChild(hudPendienteBajando);
	}

	/**
	 * Ranks all riders for the leader classification and records the first three indices.
	 */
	private void rellenarPosicionesLider(boolean darPlatanos) {

		List<Jugador> lista = new ArrayList<Jugador>();

		// Only the first numChapas * equipos entries of ciclista are read, which is 3 * 8 = 24
		// with the defaults. The array must be at least that long.
		for (int i = 0; i < numChapas * equipos; i++) {
			new Jugador(false, 0, -1);
			Jugador j = ciclista[i];
			lista.add(j);
		}

		int tamano = lista.size();
		for (int i = tamano - 1; i > -1; i--) {

			Jugador ju = lista.get(i);
			System.out.println("Jugador INDEX: " + ju.getIndex() + ", posMountain: " + ju.getPosicionMountain() + " puntos"
					+ ju.getPuntosMountainString());
		}

		System.out.println("ordenamos");
		Collections.sort(lista, new comparaLider());

		for (int j = lista.size() - 1; j >= 0; j--) {
			Jugador ju = lista.get(j);
			System.out.println("Jugador INDEX: " + ju.getIndex() + ", posMountain: " + ju.getPosicionMountain() + " puntos"
					+ ju.getPuntosMountainString());
		}
		// Se inicializa la posicion
		int posicion = 1;
		int posReal = 1;

		// The three top slots are read from the end of the sorted list, so comparaLider must leave
		// the leader last. The list needs at least three riders, and each slot is filled only when
		// that rider has more than zero tiros. Otherwise the field keeps its previous value, -1 at
		// start.
		if (lista.get(tamano - 1).getTiros() > 0)
			primero = lista.get(tamano - 1).getIndex();
		if (lista.get(tamano - 2).getTiros() > 0)
			segundo = lista.get(tamano - 2).getIndex();
		if (lista.get(tamano - 3).getTiros() > 0)
			tercero = lista.get(tamano - 3).getIndex();

		System.out.println("Primero: " + primero);
		System.out.println("Segundo: " + segundo);
		System.out.println("Tercero: " + tercero);

		// Walks from the leader (last element) down to the first one. Each rider's position is
		// written back into the ciclista entry with the same index, not into the list copy.
		for (int i = lista.size() - 1; i >= 0; i--) {
			Jugador ju = lista.get(i);

			for (int h = 0; h < (numChapas * equipos); h++) {

				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionLider(posicion);
				}
			}

			// Los empatados en tiros comparten posicion
			if (i > 0) {
				Jugador ju2 = lista.get(i - 1);

				// Tied riders share a position, but posReal still counts every rider, so the next
				// distinct value skips places. For example, tiros 4, 4, 6 give positions 1, 1, 3.
				if (ju.getTiros() == ju2.getTiros()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}
			}
		}
	}

	/**
	 * Adds up the tiros of each team's riders and stores the club of the team with the fewest.
	 */
	private void rellenarPosicionesEquipos() {

		int puntosEquipos[] = new int[equipos];

		for (int i = 0; i < equipos; i++) {
			puntosEquipos[i] = 0;
		}
		int index = 0;
		for (int equipo = 0; equipo < equipos; equipo++) {
			// Riders are grouped by team in consecutive blocks of numChapas. With numChapas 3,
			// team 0 is riders 0 to 2 and team 1 is riders 3 to 5. index always equals equipo
			// here.
			for (int i = numChapas * index; i < numChapas * (index + 1); i++) {
				puntosEquipos[equipo] += ciclista[i].getTiros();
			}
			index++;
		}

		// El equipo con menos tiros es el primero
		int menor = 1000;
		int select = 0;
		for (int i = 0; i < equipos; i++) {
			if (puntosEquipos[i] < menor) {
				menor = puntosEquipos[i];
				select = i;
			}

		}
		// primeroTeam stores the club's getEquipo() value, not the array index select.
		primeroTeam = club[select].getEquipo();

	}

}
