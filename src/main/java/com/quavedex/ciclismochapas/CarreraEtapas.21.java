package com.quavedex.ciclismochapas;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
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
 * Race screen: each cyclist i has chips chapa[i], ciclista[i] and bananas[i], indexed
 * (turno-1)*numChapas+chapaSelect, so with numChapas 3 the team of turno 2 covers indices 3 to 5.
 */
public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	private AnimatedSprite[] chapa;
	Jugador[] ciclista;
	int numObjetos;
	int numCartas;
	Sprite[] objetos;
	Sprite[] cartas;
	int[] objetoPos;
	int[] objetoTipo;
	boolean[] objetoTocado;
	int[] cartaTipo;
	boolean[] cartaTocado;
	private ITextureRegion shotCasa1Region;
	private ITextureRegion selShotTextureRegion;
	private ITextureRegion shotCasa2Region;
	private ITextureRegion shotCasa3Region;
	private ITextureRegion shotBananaRegion;
	private ITextureRegion shotGuardarRegion;
	private ITextureRegion shotStatsRegion;
	private Sprite shotCasa1;
	private Sprite shotCasa2;
	private Sprite shotCasa3;
	private Sprite shotBanana;
	private Sprite shotGuardar;
	private Sprite shotStats;
	private Sprite selShot;
	private Sprite selShotBanana;
	private Sprite selShotStats;
	int tiroSelect;
	private Sprite botonesStats;
	private Sprite sombraStats;
	AnimatedSprite banderaMenu3;
	Text nombrePaisPlay;
	int paisSelectStatsPlay=0;
	Sprite flechaIzqStatsPlay;
	Sprite flechaDerStatsPlay;
	Sprite flechaIzqRacerStatsPlay;
	Sprite flechaDerRacerStatsPlay;
	int chapaSelect = 2;
	int chapaSelectPlay = 0;
	int equipos=12;
	private int numChapas = 3;
	int turno=1;
	int turnoPlay=1;
	AnimatedSprite casaMenu3;
	Sprite flechaArribaClasiIm;
	Sprite flechaAbajoClasiIm;
	private int quitarClasificacion=0;
	private ZoomCamera mSmoothCamera;
	HUD hud = new HUD();
	private Scene mScene;
	Etapas etapa;
	int posicionPrimero;
	int posicionUltimo;
	int timeEspera=7;
	int espera=timeEspera+1;
	int[] bananas;
	boolean tiroBanana=false;
	boolean mostrandoStats=false;
	int indiceClasi=0;
	/**
	 * Picks for each active cyclist the nearest target and the one held before it, then grades its
	 * position; cyclists that are discarded or disqualified keep their old values.
	 */
	private void calculaObjetivos(){
		for(int zon=0;zon<numChapas*equipos;zon++){
			if(ciclista[zon].isDescartado()==false&&ciclista[zon].isDesclasificado()==false){
				// Recomputes only when espera is at least timeEspera-2; with timeEspera 7 that is
				// espera of 5 or more.
				if(espera+2>=timeEspera){
					// Searches only the window from the last cyclist's target to eight past the
					// leader's, clamped to the valid range of target indices.
					int xIni=posicionUltimo;
					int xFin=posicionPrimero+8;
					if(xIni<0) xIni=0;
					if(xFin>etapa.getNumObjetivos()) xFin=etapa.getNumObjetivos(); 
					// Stage type 6 searches every target instead of the window.
					if(etapa.getTipo()==6){
						xIni=0;
						xFin=etapa.getNumObjetivos();
					}
					// Start value 10000 means any real distance wins; if the window is empty, dir
					// stays 0 and the check against 1000 below clears both targets.
					float distanceRef=10000;
					int dir=0;
					int dir2=0;
					for(int obj=xIni;obj<xFin;obj++){
						// The +20 offset measures from a point 20 units right of and below the
						// chip's position, not from its corner.
						float distanceX=Math.abs(etapa.getObjetivos()[obj].getPuntoCentro().getX()-(chapa[zon].getX()+20));
						float distanceY=Math.abs(etapa.getObjetivos()[obj].getPuntoCentro().getY()-(chapa[zon].getY()+20));
						float distance=(float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));
						if(distance<distanceRef){
							// dir2 takes the previous best only when a closer target replaces it,
							// so it is not always the second nearest.
							dir2=dir;
							dir=obj;
							distanceRef=distance;
						}
					}
					ciclista[zon].setPosObjetivo(dir);
					ciclista[zon].setPosObjetivo2(dir2);
					// Targets farther than 1000 count as none, marked -1 for both.
					if(distanceRef>1000) {
						ciclista[zon].setPosObjetivo(-1);
						ciclista[zon].setPosObjetivo2(-1);
					}
					if(ciclista[zon].getPosObjetivo()>=0){
						float distanceX=Math.abs(etapa.getObjetivos()[dir].getPuntoCentro().getX()-(chapa[zon].getX()+20));
						float distanceY=Math.abs(etapa.getObjetivos()[dir].getPuntoCentro().getY()-(chapa[zon].getY()+20));
						float distance=(float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));
						distanceX=Math.abs(etapa.getObjetivos()[dir].getPunto1X()-(chapa[zon].getX()+20));
						distanceY=Math.abs(etapa.getObjetivos()[dir].getPunto1Y()-(chapa[zon].getY()+20));
						float distance1=(float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));
						distanceX=Math.abs(etapa.getObjetivos()[dir].getPunto1X()-(chapa[zon].getX()+20));
						distanceY=Math.abs(etapa.getObjetivos()[dir].getPunto1Y()-(chapa[zon].getY()+20));
						float distance2=(float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));
						if(distance1>distance2) distance1=distance2;
						// These tests run in order, so a gap over 40 overwrites -4 with -8, and 2
						// is set only when distance1 is not below distance.
						if(distance1<distance){
							ciclista[zon].setBuenaPosicion(-4);
						}
						if(distance1+40<distance){
							ciclista[zon].setBuenaPosicion(-8);
						}
						if(distance1>=distance){
							ciclista[zon].setBuenaPosicion(2);
						}
					}else{
						ciclista[zon].setBuenaPosicion(2);
					}
				}
			}
		}
		// Runs after every call, even when no cyclist was recomputed.
		ponerPosicionUltimo();
	}
	/**
	 * Stats button: each press toggles between the race HUD and the standings view.
	 */
	private void initBotonStats(){
		shotStats = new Sprite(-120, -120, 300, 300, shotStatsRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				if (pSceneTouchEvent.isActionDown()) {
					selShotStats.setVisible(false);
					reproducirSonido(11,0.1f);
					if(mostrandoStats==true){
						mostrandoStats=false;
						indiceClasi=0;
						flechaArribaClasiIm.setAlpha(0.2f);
						flechaAbajoClasiIm.setAlpha(0.8f);
						
						// Standings are refilled only for stage types above 5 or for a finish
						// state below 1 or at 4 and above.
						if(etapa.getTipo()>5||
								etapa.getEstadoMeta()<1||
								etapa.getEstadoMeta()>=4) {
							rellenarPosicionesLider(false);
							rellenarPosicionesMountain();
							rellenarPosicionesVolantes();
						}
						
						hud.unregisterTouchArea(flechaArribaClasiIm);
						hud.unregisterTouchArea(flechaAbajoClasiIm);
						flechaArribaClasiIm.setVisible(false);
						flechaAbajoClasiIm.setVisible(false);
						hud.unregisterTouchArea(flechaDerRacerStatsPlay);
						hud.unregisterTouchArea(flechaIzqRacerStatsPlay);
						hud.unregisterTouchArea(flechaDerStatsPlay);
						hud.unregisterTouchArea(flechaIzqStatsPlay);
						botonesStats.setVisible(false);
						casaMenu3.setVisible(false);
						banderaMenu3.setVisible(false);
						nombrePaisPlay.setVisible(false);
						sombraStats.setVisible(false);
						selShotStats.setVisible(false);
						rellenarHud();
						quitarClasificaciones();
						// Controls are rebuilt only on turn 1.
						if(turno==1){
							initOnScreenControls();
							colocarStick();
						}
						// Sets the countdown to 81 when the standings are closed, and to 0 when
						// they are opened.
						quitarClasificacion=81;
					}else{
						mostrandoStats=true;
						hud.registerTouchArea(flechaArribaClasiIm);
						hud.registerTouchArea(flechaAbajoClasiIm);
						flechaArribaClasiIm.setVisible(true);
						flechaAbajoClasiIm.setVisible(true);
						hud.registerTouchArea(flechaDerRacerStatsPlay);
						hud.registerTouchArea(flechaIzqRacerStatsPlay);
						hud.registerTouchArea(flechaDerStatsPlay);
						hud.registerTouchArea(flechaIzqStatsPlay);
						// Opening the view always resets it to the first country, turn and chip.
						paisSelectStatsPlay=0;
						turnoPlay=1;
						chapaSelectPlay=0;
						rellenarHud();
						botonesStats.setVisible(true);
						actualizaLocal3();
						banderaMenu3.setVisible(true);
						nombrePaisPlay.setVisible(true);
						selShotStats.setVisible(true);
						quitarClasificacion=0;
						if(turno==1){
							// Centres the camera on the chip in the slot chapaSelect, without
							// adding the turn's offset.
							mSmoothCamera.setCenter(chapa[chapaSelect].getX(), chapa[chapaSelect].getY());
							colocarStick();
						}
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotStats.setScale(0.2f);
		hud.registerTouchArea(shotStats);
		hud.attachChild(shotStats);
		selShotStats = new Sprite(-130, -130, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		selShotStats.setPosition(shotStats);
		selShotStats.setScale(0.2f);
		hud.attachChild(selShotStats);
	}
	/**
	 * Builds the shot type buttons, the banana toggle and the save button. The buttons respond to
	 * touch only when turno is 1; on other turns they are drawn but inert.
	 */
	private void initShotImaLocal(){
		shotCasa1 = new Sprite(-120, 45, 300, 300, shotCasa1Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				if (pSceneTouchEvent.isActionDown()) {
					// A repeat press on the shot already chosen does nothing, so the sound is not
					// replayed.
					if(tiroSelect!=1){
						selShot.setPosition(getX(), getY());
						tiroSelect=1;
						reproducirSonido(11,0.1f);
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotCasa2 = new Sprite(-120, 103, 300, 300, shotCasa2Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				if (pSceneTouchEvent.isActionDown()) {
					if(tiroSelect!=2){
						selShot.setPosition(getX(), getY());
						tiroSelect=2;
						reproducirSonido(11,0.1f);
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotCasa3 = new Sprite(-120, 161, 300, 300, shotCasa3Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				if (pSceneTouchEvent.isActionDown()) {
					if(tiroSelect!=3){
						selShot.setPosition(getX(), getY());
						tiroSelect=3;
						reproducirSonido(11,0.1f);
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotBanana = new Sprite(-120, 245, 300, 300, shotBananaRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				// The banana can be toggled only while the current chip has bananas left;
				// otherwise the touch is reported as not handled.
				if (pSceneTouchEvent.isActionDown()&&bananas[chapaSelect+(turno-1)*numChapas]>0) {
					if(tiroBanana==true){
						selShotBanana.setVisible(false);
						tiroBanana=false;
						reproducirSonido(11,0.1f);
					}else{
						selShotBanana.setVisible(true);
						tiroBanana=true;
						reproducirSonido(11,0.1f);
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotCasa1.setRotation(0);
		shotCasa2.setRotation(0);
		shotCasa3.setRotation(0);
		shotBanana.setScale(0.2f);
		shotCasa1.setScale(0.2f);
		shotCasa2.setScale(0.2f);
		shotCasa3.setScale(0.2f);
		if(turno==1){
			hud.registerTouchArea(shotBanana);
			hud.registerTouchArea(shotCasa1);
			hud.registerTouchArea(shotCasa2);
			hud.registerTouchArea(shotCasa3);
		}
		hud.attachChild(shotBanana);
		hud.attachChild(shotCasa1);
		hud.attachChild(shotCasa2);
		hud.attachChild(shotCasa3);
		selShot = new Sprite(-130, 265, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		// The highlight starts on shot 2, although tiroSelect is not set here.
		selShot.setPosition(shotCasa2);
		selShot.setScale(0.2f);
		hud.attachChild(selShot);
		selShotBanana = new Sprite(-130, 265, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		selShotBanana.setPosition(shotBanana);
		selShotBanana.setScale(0.2f);
		
		hud.attachChild(selShotBanana);
		// Unlike the shot buttons, saving handles only the down action and passes on every other
		// touch.
		shotGuardar = new Sprite(-120, -60, 300, 300, shotGuardarRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = false;
				if(pSceneTouchEvent.isActionDown()){
					selShotStats.setVisible(false);
					reproducirSonido(11,0.1f);
					guardarJugando();
					gestionado=true;
				}
				return gestionado;
			}
		};
		shotGuardar.setScale(0.2f);
		// Outside turn 1 the save button is hidden and takes no touches, but it is still attached.
		if(turno==1)hud.registerTouchArea(shotGuardar);
		else{
			shotGuardar.setVisible(false);
		}
		hud.attachChild(shotGuardar);
	}
	private void quitarShotLocal(){
		hud.unregisterTouchArea(shotCasa1);
		hud.unregisterTouchArea(shotCasa2);
		hud.unregisterTouchArea(shotCasa3);
		hud.unregisterTouchArea(shotBanana);
		hud.unregisterTouchArea(shotGuardar);
		hud.detachChild(shotCasa1);
		hud.detachChild(shotCasa2);
		hud.detachChild(shotCasa3);
		hud.detachChild(selShot);
		hud.detachChild(shotBanana);
		hud.detachChild(selShotBanana);
		hud.detachChild(shotGuardar);
	}
	private void quitarShotLocalStats(){
		hud.unregisterTouchArea(shotStats);
		hud.detachChild(shotStats);
		hud.detachChild(selShotStats);
	}
	private void quitarChapa(){
		mScene.unregisterTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);
	}
	/**
	 * Object and card arrays hold a fixed 500 slots; the counts start at zero and are raised
	 * elsewhere.
	 */
	private void initObjetosyCartas(){
		numObjetos=0;
		numCartas=0;
		objetos = new Sprite[500];
		objetoTipo = new int[500];
		objetoPos = new int[500];
		objetoTocado = new boolean[500];
		cartas = new Sprite[500];
		cartaTipo = new int[500];
		cartaTocado = new boolean[500];
		objetoPos = new int[500];
		for(int zon=0;zon<500;zon++){
			cartaTocado[zon]=false;
			objetoTocado[zon]=false;
			objetoPos[zon]=0;
		}
		int aDibujar=etapa.getNumObjetos();
		// Stage type 6 draws half the objects; the integer division truncates first, so 7 gives 3.
		if(etapa.getTipo()==6) aDibujar=Math.round(aDibujar/2);
		for(int zon=0; zon<aDibujar; zon++){
			crearObjeto();
		}
		// The card count is 3 to 5, from the object count modulo 3: 10 objects give 4 cards.
		aDibujar=3+(etapa.getNumObjetos()%3);
		Random r = new Random();
		// Card target indices fall in 0 to numZonas/2+7, so the stage needs at least that many
		// targets.
		int numeroAleatorio = r.nextInt(etapa.getNumZonas()/2+8);
		for(int zon=0; zon<aDibujar; zon++){
			numeroAleatorio = r.nextInt(etapa.getNumZonas()/2+8);
			crearCartaMasUno(numeroAleatorio,etapa.getObjetivos()[numeroAleatorio].getPendiente());
		}
	}
	/**
	 * Touched items are skipped because they were presumably taken off the scene already; only the
	 * first numObjetos and numCartas slots are visited.
	 */
	private void deleteObjetosyCartas(){
		for(int zon=0;zon<numObjetos;zon++){
			if(objetoTocado[zon]==false){
				mScene.detachChild(objetos[zon]);
			}
		}
		for(int zon=0;zon<numCartas;zon++){
			if(cartaTocado[zon]==false){
				mScene.detachChild(cartas[zon]);
			}
		}
	}
	private void deleteBotonStats(){
		hud.detachChild(botonesStats);
		hud.detachChild(banderaMenu3);
		hud.detachChild(nombrePaisPlay);
		
	}
}
