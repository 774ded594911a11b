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

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	private TiledTextureRegion banderaCasaTextureRegion;
	
	private ITextureRegion hudCiclistasRegion;
	

	private ITextureRegion hudLluviaRegion;
	private ITextureRegion hudLluviaFRegion;

	private ITextureRegion hudPendienteSubiendoRegion;
	private ITextureRegion hudPendienteBajandoRegion;

	private Sprite hudCiclistas;

	private Sprite hudLluvia;
	private Sprite hudLluviaF;
	
	private Sprite hudPendienteSubiendo;
	private Sprite hudPendienteBajando;


	int equipos = 8;

	private int numChapas = 3;

	HUD hud = new HUD();

	
	int primero = -1;
	int segundo = -1;
	int tercero = -1;
	
	int primeroTeam = -1;

	int tipoDeEtapa = 0;


	// typefaces
	private StrokeFont mStrokeFontHudClasi;

	
	private ITextureRegion clasiTextureRegion;
	private ITextureRegion clasiCRITextureRegion;
	
	private Sprite clasi;
	
	AnimatedSprite logo1M;
	AnimatedSprite logo1V;
	AnimatedSprite logo1Y;
	
	AnimatedSprite logo2M;
	AnimatedSprite logo2V;
	AnimatedSprite logo2Y;
	
	AnimatedSprite logo3M;
	AnimatedSprite logo3V;
	AnimatedSprite logo3Y;

	Text ciclista1M;
	Text ciclista2M;
	Text ciclista3M;
	Text ciclista1V;
	Text ciclista2V;
	Text ciclista3V;
	Text ciclista1Y;
	Text ciclista2Y;
	Text ciclista3Y;
	
	Club[] club;

	Jugador[] ciclista;

	/**
	 * Builds the classification banner and the nine rider name texts and nine team flags, all
	 * hidden. Each call creates new entities and attaches them to hud again without detaching the
	 * earlier ones.
	 */
	public void crearSoloclasi(){
		
		// tipoDeEtapa 1 selects the CRI banner texture; every other value uses the normal one.
		if (tipoDeEtapa != 1){
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, getVertexBufferObjectManager());
		} else {
			clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, getVertexBufferObjectManager());
		}

		clasi.setVisible(false);
		hud.attachChild(clasi);

		// Comunes a clasificationes

		ciclista1M = new Text(346, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1M.setColor(Color.WHITE);
		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);

		ciclista2M = new Text(346, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);
		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);

		ciclista3M = new Text(346, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);
		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);

		ciclista1V = new Text(678, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);
		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);

		ciclista2V = new Text(678, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);
		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);

		ciclista3V = new Text(678, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);
		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);

		// The three columns are Y at x 12, M at x 346 and V at x 678. Rows sit at y 444, 480 and
		// 512, and each flag sits 2 px below its text row.
		ciclista1Y = new Text(12, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);
		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);

		ciclista2Y = new Text(12, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);
		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);

		ciclista3Y = new Text(12, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);
		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);

		logo1M = new AnimatedSprite(600, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);

		logo2M = new AnimatedSprite(600, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);

		logo3M = new AnimatedSprite(600, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);

		logo1V = new AnimatedSprite(930, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);

		logo2V = new AnimatedSprite(930, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);

		logo3V = new AnimatedSprite(930, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);

		logo1Y = new AnimatedSprite(267, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);

		logo2Y = new AnimatedSprite(267, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);

		logo3Y = new AnimatedSprite(267, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);

	}

	/**
	 * Does the same setup as crearSoloclasi, then adds the bottom cyclist bar and two full-screen
	 * rain overlays. Calling both methods attaches two sets of classification entities and leaves
	 * the fields pointing at the second set.
	 */
	public void crearHudCiclistas() {
		
		if (tipoDeEtapa != 1){
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, getVertexBufferObjectManager());
		} else {
			clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, getVertexBufferObjectManager());
		}

		clasi.setVisible(false);
		hud.attachChild(clasi);

		// Comunes a clasificationes

		ciclista1M = new Text(346, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1M.setColor(Color.WHITE);
		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);

		ciclista2M = new Text(346, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);
		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);

		ciclista3M = new Text(346, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);
		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);

		ciclista1V = new Text(678, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);
		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);

		ciclista2V = new Text(678, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);
		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);

		ciclista3V = new Text(678, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);
		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);

		ciclista1Y = new Text(12, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);
		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);

		ciclista2Y = new Text(12, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);
		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);

		ciclista3Y = new Text(12, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);
		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);

		logo1M = new AnimatedSprite(600, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);

		logo2M = new AnimatedSprite(600, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);

		logo3M = new AnimatedSprite(600, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);

		logo1V = new AnimatedSprite(930, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);

		logo2V = new AnimatedSprite(930, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);

		logo3V = new AnimatedSprite(930, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);

		logo1Y = new AnimatedSprite(267, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);

		logo2Y = new AnimatedSprite(267, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);

		logo3Y = new AnimatedSprite(267, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);

		hudCiclistas = new Sprite(0, 545, 1000, 55, hudCiclistasRegion,
				getVertexBufferObjectManager()) {
			// Returning true marks every touch on the bar as handled, so it is not passed on to
			// what lies beneath.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionUp()) {

					}

				return true;
			}

		};

		hud.attachChild(hudCiclistas);

		// The rain overlays are attached after the bar and cover the whole 1000x600 HUD, so when
		// shown they draw over every earlier child.
		hudLluvia = new Sprite(0, 0, 1000, 600, hudLluviaRegion,
				getVertexBufferObjectManager());
		hudLluvia.setVisible(false);
		hud.attachChild(hudLluvia);

		hudLluviaF = new Sprite(0, 0, 1000, 600, hudLluviaFRegion,
				getVertexBufferObjectManager());
		hudLluviaF.setVisible(false);
		hud.attachChild(hudLluviaF);

	}

	/**
	 * Detaches only the banner and the name texts. The logo sprites stay attached to hud.
	 */
	private void quitarHudClasi() {

		hud.detachChild(clasi);

		// Comunes a clasificationes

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
	 * Both slope sprites share one position, so only one of the two should be visible at a time.
	 */
	private void crearHudPendiente() {

		hudPendienteSubiendo = new Sprite(750, 455, 202, 67,
				hudPendienteSubiendoRegion, getVertexBufferObjectManager());
		hudPendienteSubiendo.setVisible(false);
		hudPendienteSubiendo.setScale(0.9f);
		hud.attachChild(hudPendienteSubiendo);

		hudPendienteBajando = new Sprite(750, 455, 202, 67,
				hudPendienteBajandoRegion, getVertexBufferObjectManager());
		hudPendienteBajando.setVisible(false);
		hudPendienteBajando.setScale(0.9f);
		hud.attachChild(hudPendienteBajando);
	}

	private void rellenarPosicionesLider(boolean darPlatanos) {
		List<Jugador> lista = new ArrayList<Jugador>();

		int i;

		Jugador j;

		// Covers numChapas * equipos entries, 3 * 8 = 24 by default, so ciclista must hold at
		// least that many.
		for (i = 0; i < (numChapas) * (equipos); i++) {
			// The new Jugador is replaced at once by ciclista[i], so lista holds the same objects
			// as ciclista, not copies.
			j = new Jugador(false, 0, -1);
			j = ciclista[i];
			lista.add(j);
		}

		int tamano = lista.size();

		for (i = tamano - 1; i > -1; i--) {
			Jugador ju = lista.get(i);
			System.out.println("Jugador INDEX: " + ju.getIndex()
					+ ", posMountain: " + ju.getPosicionMountain() + " puntos"
					+ ju.getPuntosMountainString());
		}
		System.out.println("ordenamos");

		// Sorts ascending, so the leader is the last element and the three loops below walk the
		// list from the end back to index 0.
		Collections.sort(lista, new comparaLider());

		Jugador ju;

		for (i = lista.size() - 1; i >= 0; i--) {
			ju = lista.get(i);

			System.out.println("Jugador INDEX: " + ju.getIndex()
					+ ", posMountain: " + ju.getPosicionMountain() + " puntos"
					+ ju.getPuntosMountainString());
		}

		int posicion = 1;
		int posReal = 1;

		// Primero
		if (lista.get(tamano - 1).getTiros() > 0) {
			primero = lista.get(tamano - 1).getIndex();
		}

		// Segundo
		if (lista.get(tamano - 2).getTiros() > 0) {
			segundo = lista.get(tamano - 2).getIndex();
		}

		// Tercero

		if (lista.get(tamano - 3).getTiros() > 0) {
			tercero = lista.get(tamano - 3).getIndex();
		}

		System.out.println("Primero: " + primero);
		System.out.println("Segundo: " + segundo);
		System.out.println("Tercero: " + tercero);

		// Gives a competition ranking from the end of the sorted list. Cyclists whose tiros equal
		// the next one share the same posicion, and the next different value jumps to the real
		// count. For example, tiros of 5, 5 and 3 in walk order give positions 1, 1 and 3.
		for (i = lista.size() - 1; i >= 0; i--) {
			ju = lista.get(i);

			// Matches by getIndex rather than by array slot, so the position reaches the entry in
			// ciclista even though lista is in sorted order.
			for (int h = 0; h < (numChapas) * (equipos); h++) {
				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionLider(posicion);
				}
			}

			// The last step (i == 0) has no neighbour to compare, so posicion is left as it is.
			if (i > 0) {
				Jugador ju2 = lista.get(i - 1);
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
	 * Adds up tiros per team, assuming each team's numChapas cyclists sit next to each other in
	 * ciclista. Team e covers indices numChapas*e up to numChapas*(e+1)-1, so with 3 per team,
	 * team 2 uses 6, 7 and 8.
	 */
	private void rellenarPosicionesEquipos (){
		int[] puntosEquipos = new int [equipos];
		
		int i,equipo;
		for (i=0;i<equipos;i++){
			puntosEquipos[i] = 0;
		}
		
		
		int index = 0;
		for (equipo = 0;equipo < equipos;equipo++){
			for (i= numChapas * index;i< numChapas * (index+1);i++){
				puntosEquipos[equipo] += ciclista[i].getTiros();
			}
			index++;
		}
		
		// The lowest total wins, and the strict < keeps the lowest team index on a tie. If every
		// total is 1000 or more, select stays 0 and team 0 is picked.
		int menor = 1000;
		int select = 0;
		for (i=0;i<equipos;i++){
			if (puntosEquipos[i] < menor){
				menor = puntosEquipos[i];
				select = i;
			}
		}
		
		// club must be indexed in the same team order as the blocks in ciclista and hold at least
		// equipos entries.
		primeroTeam = club[select].getEquipo();
		
		
	
	}

}
