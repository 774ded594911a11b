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

/**
 * Race-stage activity. All HUD pieces live on the single hud, and the rider and club arrays are
 * indexed so that team e owns riders e*numChapas to e*numChapas+numChapas-1.
 */
public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	private ITextureRegion hudPendienteBajandoRegion;
	private ITextureRegion hudLluviaRegion;
	private ITextureRegion hudLluviaFRegion;
	private TiledTextureRegion banderaCasaTextureRegion;
	private Sprite clasi;
	private Sprite hudCiclistas;
	private Sprite hudLluvia;
	private Sprite hudLluviaF;
	AnimatedSprite logo1M;
	AnimatedSprite logo2M;
	AnimatedSprite logo3M;
	AnimatedSprite logo1V;
	AnimatedSprite logo2V;
	AnimatedSprite logo3V;
	AnimatedSprite logo1Y;
	AnimatedSprite logo2Y;
	AnimatedSprite logo3Y;
	private Sprite hudPendienteSubiendo;
	private Sprite hudPendienteBajando;
	private ITextureRegion hudPendienteSubiendoRegion;
	private ITextureRegion clasiTextureRegion;
	private ITextureRegion clasiCRITextureRegion;

	private ITextureRegion hudCiclistasRegion;
	private StrokeFont mStrokeFontHudClasi;
	int equipos = 12;
	private int numChapas = 3;
	HUD hud = new HUD();
	int primero = -1;
	int segundo = -1;
	int tercero = -1;
	int primeroTeam = -1;
	
	Etapas etapa;
	int indiceClasi = 0;
	Jugador[] ciclista;
	Club[] club;
	



	Text ciclista1M;
	Text ciclista2M;
	Text ciclista3M;
	Text ciclista1V;
	Text ciclista2V;
	Text ciclista3V;
	Text ciclista1Y;
	Text ciclista2Y;
	Text ciclista3Y;
	
	
	

	/**
	 * Builds the classification panel and its three columns of three rows: x 12, 346 and 678 for
	 * names, with flags at 267, 600 and 930, and rows at y 444, 480 and 512. Everything starts
	 * hidden. Each call attaches new objects and reassigns the fields.
	 */
	public void crearSoloclasi() {
				
		// Stage type 6 uses its own panel background, and every other type uses the standard one.
		if (etapa.getTipo()!=6)	{
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, this.getVertexBufferObjectManager());
		} else clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, this.getVertexBufferObjectManager());
		clasi.setVisible(false);
		this.hud.attachChild(clasi);
		// Text reserves its glyph capacity from the initial string's length. The long placeholder
		// sets the maximum length setText can show later, and the text is then cleared so nothing
		// shows until results are filled in.
		ciclista1M = new Text(346, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1M.setColor(Color.WHITE);
		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);
		
		ciclista2M = new Text(346, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);
		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);
		
		ciclista3M = new Text(346, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);
		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);
		
		ciclista1V = new Text(678, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);
		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);
		
		ciclista2V = new Text(678, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);
		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);
		
		ciclista3V = new Text(678, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);
		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);
		
		
		ciclista1Y = new Text(12, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);
		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);
		
		ciclista2Y = new Text(12, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);
		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);
		
		ciclista3Y = new Text(12, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);
		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);		
		
		
		// All flags share banderaCasaTextureRegion. Which frame each one shows is chosen when the
		// panel is displayed.
		logo1M = new AnimatedSprite(600, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);
		logo2M = new AnimatedSprite(600, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);
		logo3M = new AnimatedSprite(600, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);
		logo1V = new AnimatedSprite(930, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);
		logo2V = new AnimatedSprite(930, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);
		logo3V = new AnimatedSprite(930, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);	
		logo1Y = new AnimatedSprite(267, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);
		logo2Y = new AnimatedSprite(267, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);
		logo3Y = new AnimatedSprite(267, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);
		
		
	}
	
	/**
	 * Builds the same hidden classification panel as crearSoloclasi, plus the bottom rider bar and
	 * the two full-screen rain overlays.
	 */
	public void crearHudCiclistas() {
		
		if (etapa.getTipo()!=6)	clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, this.getVertexBufferObjectManager());
		else clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, this.getVertexBufferObjectManager());

		clasi.setVisible(false);
		this.hud.attachChild(clasi);
		ciclista1M = new Text(346, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1M.setColor(Color.WHITE);
		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);
		
		ciclista2M = new Text(346, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);
		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);
		
		ciclista3M = new Text(346, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);
		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);
		
		ciclista1V = new Text(678, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);
		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);
		
		ciclista2V = new Text(678, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);
		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);
		
		ciclista3V = new Text(678, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);
		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);
		
		
		ciclista1Y = new Text(12, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);
		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);
		
		ciclista2Y = new Text(12, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);
		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);
		
		ciclista3Y = new Text(12, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);
		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);		
		
		
		logo1M = new AnimatedSprite(600, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);
		logo2M = new AnimatedSprite(600, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);
		logo3M = new AnimatedSprite(600, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);
		logo1V = new AnimatedSprite(930, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);
		logo2V = new AnimatedSprite(930, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);
		logo3V = new AnimatedSprite(930, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);	
		logo1Y = new AnimatedSprite(267, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);
		logo2Y = new AnimatedSprite(267, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);
		logo3Y = new AnimatedSprite(267, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);
		
		// The bar at y 545 spans the rest of the 600-high screen.
		hudCiclistas = new Sprite(0, 545, 1000, 55, hudCiclistasRegion, this.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()) {

					
				}
				
				// Returning true marks every touch on the bar as handled, so it is not passed on
				// to other touch areas.
				return true;
			}

			
		};
		
		hud.attachChild(hudCiclistas);
		
		// The rain overlays cover the whole 1000x600 HUD. They are attached after the panel and
		// bar, so they draw above them when visible.
		hudLluvia = new Sprite(0, 0, 1000, 600, hudLluviaRegion, this.getVertexBufferObjectManager());
		hudLluvia.setVisible(false);
		hud.attachChild(hudLluvia);
		
		hudLluviaF = new Sprite(0, 0, 1000, 600, hudLluviaFRegion, this.getVertexBufferObjectManager());
		hudLluviaF.setVisible(false);
		hud.attachChild(hudLluviaF);
		
	}
	
	/**
	 * Removes the panel background and the nine name texts from the HUD. The nine flag sprites
	 * stay attached.
	 */
	private void quitarHudClasi(){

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
	 * Both slope indicators share one position and are scaled to 0.9 about their centre. Only
	 * visibility tells them apart.
	 */
	private void crearHudPendiente(){
		hudPendienteSubiendo = new Sprite(750, 455, 202, 67, hudPendienteSubiendoRegion, this.getVertexBufferObjectManager());
		hudPendienteSubiendo.setVisible(false);
		hudPendienteSubiendo.setScale(0.9f);
		hud.attachChild(hudPendienteSubiendo);
		hudPendienteBajando = new Sprite(750, 455, 202, 67, hudPendienteBajandoRegion, this.getVertexBufferObjectManager());
		hudPendienteBajando.setVisible(false);
		hudPendienteBajando.setScale(0.9f);
		hud.attachChild(hudPendienteBajando);
		
	}
	

	/**
	 * Ranks all numChapas*equipos riders, 36 with 12 teams of 3. It stores each rider's
	 * general-classification rank and fills primero, segundo and tercero.
	 */
	private void rellenarPosicionesLider(boolean darPlatanos){

		List<Jugador> lista = new ArrayList<Jugador>();
		// The list holds the same Jugador objects as ciclista, not copies. Setting a rank on a
		// list entry is the same as setting it on the array entry. Each Jugador built here is
		// replaced by the array element on the next line.
		for (int i=0;i<numChapas*equipos;i++) {
			Jugador tmp= new Jugador(false, 0, -1);
			tmp=ciclista[i];
			lista.add(tmp);
		}
		int tamano = lista.size();	

		for (int i=tamano-1;i>-1;i--) {
			Jugador ju = lista.get(i);
			System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+ " puntos"+ju.getPuntosMountainString());
		}
		System.out.println("ordenamos");
		// The order comes from comparaLider. The loops below assume it places the leader at the
		// end of the list.
		Collections.sort(lista, new comparaLider());
		for (int i=lista.size()-1;i>=0;i--) {
			Jugador ju = lista.get(i);
			System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+ " puntos"+ju.getPuntosMountainString());
		}

		// posicion is the shared rank shown for a group of riders with equal tiros, and posReal
		// counts every rider passed. Reading from the end with tiros 10, 10, 12 gives ranks 1, 1,
		// 3.
		int posicion = 1, posReal=1;
		// The podium is read at offset indiceClasi from the end of the sorted list. The three
		// reads need at least indiceClasi+3 entries.
		if (tamano>10){
			// A podium slot is only overwritten when that rider has tiros above zero. Otherwise it
			// keeps its previous value, which is -1 before any assignment.
			if (lista.get(tamano-indiceClasi-1).getTiros()>0) primero=lista.get(tamano-indiceClasi-1).getIndex();
			if (lista.get(tamano-indiceClasi-2).getTiros()>0) segundo=lista.get(tamano-indiceClasi-2).getIndex();
			if (lista.get(tamano-indiceClasi-3).getTiros()>0) tercero=lista.get(tamano-indiceClasi-3).getIndex();	
		}
		System.out.println("Primero: "+primero);
		System.out.println("Segundo: "+segundo);
		System.out.println("Tercero: "+tercero);
		// The walk runs from the last list element down, so the rider sorted last gets rank 1.
		for (int i=lista.size()-1;i>=0;i--) {
			Jugador ju = lista.get(i);
			for (int h=0;h<numChapas*equipos;h++) {
				// The rank is written back by matching getIndex against every rider, so the sorted
				// list's order never has to match ciclista's order.
				if (ju.getIndex()==ciclista[h].getIndex()) ciclista[h].setPosicionLider(posicion);
			}
			if (i>0){
				Jugador ju2 = lista.get(i-1);
				// A tie still advances posReal, so the next different rider skips the ranks the
				// tied group took.
				if (ju.getTiros()==ju2.getTiros()) posReal++;
				else {
					posReal++;
					posicion = posReal;
				}
			}
		}
	}
	
	/**
	 * Picks the team with the lowest summed tiros of its numChapas riders. For example, totals 5,
	 * 3, 3 select team 1.
	 */
	private void rellenarPosicionesEquipos(){
		int puntosEquipos[] = new int[equipos];
		for (int i=0;i<equipos;i++) {
			puntosEquipos[i]=0;
		}
		for (int equipo=0;equipo<equipos;equipo++){
			// This relies on riders being stored team by team, in blocks of numChapas.
			int index = equipo*numChapas;
			for (int i=index;i<numChapas+index;i++) {
				puntosEquipos[equipo]+=ciclista[i].getTiros();
			}
		}		
		int menor = 1000;
		int select=0;
		for (int i=0;i<equipos;i++) {
			// The comparison is strict, so on a tie the lower team number wins.
			if (puntosEquipos[i]<menor){
				menor=puntosEquipos[i];
				select=i;
			}
		}
		// club is indexed by the same team number as the rider blocks. The stored value is the
		// club's getEquipo, not the block index.
		primeroTeam = club[select].getEquipo();
		
		
	}
	

		 
}
