package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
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
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	private ZoomCamera mSmoothCamera;
	private int numChapas = 3;
	Jugador[] ciclista;
	int numObjetos;
	int numCartas;
	int[] objetoTipo;
	int[] bananas;
	int[] objetoPos;
	int[] cartaTipo;
	Sprite[] objetos;
	Sprite[] cartas;
	boolean[] objetoTocado;
	boolean[] cartaTocado;
	private AnimatedSprite[] chapa;
	int paisSelectStatsPlay = 0;
	int chapaSelect = 2;
	int chapaSelectPlay = 0;
	int equipos = 8;
	Etapas etapa;
	private Scene mScene;
	
	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;
	private TiledTextureRegion banderaCasaTextureRegion;

	private ITextureRegion selShotTextureRegion;
	
	private ITextureRegion shotStatsRegion;
	
	private ITextureRegion shotCasa1Region;
	private ITextureRegion shotCasa2Region;
	private ITextureRegion shotCasa3Region;
	private ITextureRegion shotBananaRegion;
	private ITextureRegion shotGuardarRegion;
	
	private Sprite shotStats;
	private Sprite selShotStats;
	private Sprite shotCasa1;
	private Sprite shotCasa2;
	private Sprite shotCasa3;
	private Sprite shotGuardar;
	private Sprite selShot;
	private Sprite shotBanana;	
	private Sprite selShotBanana;
	private Sprite botonesStats;
	private Sprite sombraStats;
	
	AnimatedSprite casaMenu;	
	AnimatedSprite casaMenu3;
	
	Club[] club;
	Sprite flechaDerStatsPlay;
	Sprite flechaIzqStatsPlay;
	Sprite flechaDerRacerStatsPlay;
	Sprite flechaIzqRacerStatsPlay;
	Text nombrePais;
	Text nombrePaisPlay;
	int tiroSelect;

	int posicionPrimero;
	int posicionUltimo;
	AnimatedSprite banderaMenu;
	AnimatedSprite banderaMenu3;
	
	int[] paisSelect;
	SharedPreferences prefs;
	int turno = 1;
	int turnoPlay = 1;
	
	private int quitarClasificacion = 0;
	HUD hud = new HUD();
	
	int timeEspera = 8;
	int espera = timeEspera+1;
	
	boolean tiroBanana = false;
	boolean mostrandoStats = false;
	
	private void initBotonStats() {
		shotStats = new Sprite(-120, -120, 300, 300, shotStatsRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {		
				if (pSceneTouchEvent.isActionDown()) {
					selShotStats.setVisible(false);
					reproducirSonido(11, 0.1f);
					// This touch toggles between the stats view and the play view. The four arrow
					// areas are registered only while stats are shown, so they must be
					// unregistered again when leaving.
					if(mostrandoStats) {
						mostrandoStats = false;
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
						if(turno==1) {
							initOnScreenControls();
							colocarStick();
						}
						// Leaving stats sets quitarClasificacion to 81, and opening them sets it
						// back to 0.
						quitarClasificacion = 81;
					} else {
						mostrandoStats = true;
						hud.registerTouchArea(flechaDerRacerStatsPlay);
						hud.registerTouchArea(flechaIzqRacerStatsPlay);
						hud.registerTouchArea(flechaDerStatsPlay);
						hud.registerTouchArea(flechaIzqStatsPlay);
						// Opening stats always resets the browsed country, turn and rider to the
						// first entry.
						paisSelectStatsPlay = 0;
						turnoPlay = 1;
						chapaSelectPlay = 0;
						rellenarHud();
						botonesStats.setVisible(true);				
						actualizaLocal3();
						banderaMenu3.setVisible(true);
						nombrePaisPlay.setVisible(true);
						selShotStats.setVisible(true);
						quitarClasificacion=0;
						// On turn 1 the camera recentres on the selected rider. chapaSelect is
						// used without a team offset, so this refers to a first-team rider.
						if(turno==1) {
							mSmoothCamera.setCenter(chapa[chapaSelect].getX(),  chapa[chapaSelect].getY());
							colocarStick();
						}
					}				
					return true;
				}
				return false;
			}
		};
		shotStats.setScale(0.2f);
		hud.registerTouchArea(shotStats);
		hud.attachChild(shotStats);
		
		selShotStats = new Sprite(-130, -130, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());		
		// The highlight is placed on the stats button and starts out visible.
		selShotStats.setPosition(shotStats);
		selShotStats.setScale(0.2f);
		hud.attachChild(selShotStats);
	}
	
	private void initShotImaLocal() {
		shotCasa1 = new Sprite(-120, 45, 300, 300, shotCasa1Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				//acciones touch
				if (pSceneTouchEvent.isActionDown()) {
					// Touching the shot that is already selected still consumes the touch, but it
					// does not move the marker or play the sound.
					if(tiroSelect != 1) {
						selShot.setPosition(this.getX(), this.getY());	
						tiroSelect = 1;
						reproducirSonido(11, 0.1f);
					}
					return true;
				}
				return false;
			}
		};
		shotCasa2 = new Sprite(-120, 103, 300, 300, shotCasa2Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				//acciones touch
				if (pSceneTouchEvent.isActionDown()) {
					if(tiroSelect != 2) {
						selShot.setPosition(this.getX(), this.getY());	
						tiroSelect = 2;
						reproducirSonido(11, 0.1f);
					}
					return true;
				}
				return false;
			}
		};
		shotCasa3 = new Sprite(-120, 161, 300, 300, shotCasa3Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				//acciones touch
				if (pSceneTouchEvent.isActionDown()) {
					if(tiroSelect != 3) {
						selShot.setPosition(this.getX(), this.getY());	
						tiroSelect = 3;
						reproducirSonido(11, 0.1f);
					}
					return true;
				}
				return false;
			}
		};
		shotBanana = new Sprite(-120, 245, 300, 300, shotBananaRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {		
				// Banana shots toggle only while the selected rider still has bananas. Riders are
				// stored team by team in blocks of numChapas, so with numChapas 3, turno 2 and
				// chapaSelect 1 the index is 1 + 1*3 = 4.
				if (pSceneTouchEvent.isActionDown() && bananas[chapaSelect+(turno-1)*numChapas]>0) {
					if(tiroBanana) {
						selShotBanana.setVisible(false);
						tiroBanana = false;
						reproducirSonido(11, 0.1f);					
					} else {
						selShotBanana.setVisible(true);
						tiroBanana = true;
						reproducirSonido(11, 0.1f);
					}					
					return true;
				}
				return false;
			}
		};
		shotCasa1.setRotation(0);
		shotCasa2.setRotation(0);
		shotCasa3.setRotation(0);
		shotBanana.setScale(0.2f);
		shotCasa1.setScale(0.2f);
		shotCasa2.setScale(0.2f);
		shotCasa3.setScale(0.2f);
		// The shot buttons accept touches only on turn 1. On other turns they are attached and
		// drawn, but they do not respond.
		if(turno==1) {
			hud.registerTouchArea(shotBanana);	
			hud.registerTouchArea(shotCasa1);
			hud.registerTouchArea(shotCasa2);
			hud.registerTouchArea(shotCasa3);
		}
		hud.attachChild(shotBanana);
		hud.attachChild(shotCasa1);
		hud.attachChild(shotCasa2);
		hud.attachChild(shotCasa3);
		int y = 265;	
		
		// The starting y depends on the selected rider's height on screen. selShot and
		// selShotBanana are then moved onto their buttons by setPosition right afterwards.
		if(chapa[chapaSelect+(turno-1)*numChapas].getY()+32>300) {
			y=-90;
		}
		
		selShot = new Sprite(-130, y, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		
		selShot.setPosition(shotCasa2);
		
		selShot.setScale(0.2f);
		hud.attachChild(selShot);
		
		selShotBanana = new Sprite(-130, y, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		selShotBanana.setPosition(shotBanana);
		selShotBanana.setScale(0.2f);
		hud.attachChild(selShotBanana);
		
		shotGuardar = new Sprite(-120, -60, 300, 300, shotGuardarRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {		
				if (pSceneTouchEvent.isActionDown()) {
					selShotStats.setVisible(false);
					reproducirSonido(11, 0.1f);
					guardarJugando();					
					return true;
				}
				return false;
			}
		};
		shotGuardar.setScale(0.2f);
		// The save button works only on turn 1; on any other turn it is hidden.
		if(turno==1) {
			hud.registerTouchArea(shotGuardar);
		} else {
			shotGuardar.setVisible(false);
		}
		hud.attachChild(shotGuardar);
	}
	
	private void quitarShotLocal() {		
		hud.unregisterTouchArea(shotCasa1);
		hud.unregisterTouchArea(shotCasa2);
		hud.unregisterTouchArea(shotCasa3);
		hud.unregisterTouchArea(shotBanana);
		// Touch areas are unregistered before detaching. A sprite that is detached but still
		// registered could keep receiving touches.
		hud.unregisterTouchArea(shotGuardar);
		
		hud.detachChild(shotCasa1);
		hud.detachChild(shotCasa2);
		hud.detachChild(shotCasa3);	
		hud.detachChild(selShot);	
		hud.detachChild(shotBanana);
		hud.detachChild(selShotBanana);
		hud.detachChild(shotGuardar);
	}	
	
	private void quitarShotLocalStats() {		
		hud.unregisterTouchArea(shotStats);
		hud.detachChild(shotStats);
		hud.detachChild(selShotStats);
	}
	
	private void quitarChapa() {
		// This uses the same team-block index as above: (turno-1)*numChapas + chapaSelect.
		this.mScene.unregisterTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);		
	}
	
	private void initObjetosyCartas() {
		numObjetos = 0;
		numCartas = 0;
		// All item arrays have a fixed capacity of 500 entries, which numObjetos and numCartas
		// must stay below.
		objetos = new Sprite[500];//lo inicializo a cero
		objetoTipo = new int[500];//lo inicializo a cero
		objetoPos = new int[500];//lo inicializo a cero
		objetoTocado = new boolean[500];//lo inicializo a cero
		
		cartas = new Sprite[500];//lo inicializo a cero
		cartaTipo = new int[500];//lo inicializo a cero
		cartaTocado = new boolean[500];//lo inicializo a cero
		
		objetoPos = new int[500];//lo inicializo a cero
		int numObj = 0;
		//rellamos array tocados
		for(int i = 0;i<500;i++) {
			cartaTocado[i] = false;
			objetoTocado[i] = false;
			objetoPos[i] = 0;
		}
		
		numObj = etapa.getNumObjetos();
		if(etapa.getTipo()==6) {
			// numObj/2 is already integer division, so a type 6 stage with 7 objects creates 3.
			numObj = Math.round(numObj/2);
		}
		for(int i = 0;i<numObj;i++) {
			crearObjeto();
		}
		//crear cartas
		numObj = etapa.getNumObjetos() % 3+3;
		Random r = new Random();
		int a = r .nextInt(etapa.getNumZonas()/2+8);		
		
		
		for(int i = 0;i<numObj;i++) {
			// The index can range from 0 to getNumZonas()/2 + 7. With 20 zones it ranges over
			// 0..17, and each value is used directly as an index into getObjetivos().
			a = r .nextInt(etapa.getNumZonas()/2+8);	
			crearCartaMasUno(a,etapa.getObjetivos()[a].getPendiente());
		}
	}
	
	private void deleteObjetosyCartas() {
		for(int i = 0;i<numObjetos;i++) {
			// Items already marked as touched are skipped here; only untouched sprites are
			// detached.
			if(!objetoTocado[i]) {
				mScene.detachChild(objetos[i]);
			}
		}
		for(int i = 0;i<numCartas;i++) {
			if(!cartaTocado[i]) {
				mScene.detachChild(cartas[i]);
			}
		}
	}
	
	private void deleteBotonStats() {
		hud.detachChild(botonesStats);
		hud.detachChild(banderaMenu3);
		hud.detachChild(nombrePaisPlay);
	}
	
	private void actualizaLocal() {
		String txEquipo = prefs.getString("equipo" + paisSelect[turno-1], club[turno-1].getNombre());
		nombrePais.setText(txEquipo);
		nombrePais.setPosition(210 - nombrePais.getWidth()/2, 130);
		// fila picks one of four textures, one for each group of four team numbers. For example,
		// equipo 6 gives row 1. Only rows 0 to 3 assign casaMenu.
		int fila = Math.round(club[turno-1].getEquipo()/4);
		Math.round(club[turno-1].getEquipo()%4);
		banderaMenu = new AnimatedSprite(140, 190, banderaCasaTextureRegion, getVertexBufferObjectManager());
		casaMenu = null;
		switch(fila) {
			case 0:
				casaMenu = new AnimatedSprite(215, 150, chapaLocalTextureRegion, getVertexBufferObjectManager());
				break;
			case 1:
				casaMenu = new AnimatedSprite(215, 150, chapaLocal2TextureRegion, getVertexBufferObjectManager());
				break;
			case 2:
				casaMenu = new AnimatedSprite(215, 150, chapaLocal3TextureRegion, getVertexBufferObjectManager());
				break;
			case 3:
				casaMenu = new AnimatedSprite(215, 150, chapaLocal4TextureRegion, getVertexBufferObjectManager());
				break;
			default:
				break;
		}
		casaMenu.setScale(0.8f);
		mScene.attachChild(casaMenu);
		mScene.attachChild(banderaMenu);
		casaMenu.stopAnimation(club[turno-1].getPosicionIm());
		banderaMenu.stopAnimation(club[turno-1].getPosicionImBandera());
	}
	
	private void calculaObjetivos() {
		int inicio;
		int tope;
		int MinPr;
		int MinSe;
		float minDis;
		float distancia;		
		
		for(int i = 0;i<numChapas*equipos;i++) {	
			// With timeEspera 8 this test passes only while espera is 6 or more. espera starts at
			// timeEspera+1, which is 9.
			if(!ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()&&espera+2>=timeEspera) {	
				// solo se buscan objetivos cercanos a los corredores
				inicio = posicionUltimo<0 ? 0:posicionUltimo;
				// The search covers only a window of objectives, from the last-placed rider up to
				// 8 beyond the leader, capped at the stage's objective count. If posicionUltimo is
				// negative the window starts at 0.
				tope = (posicionPrimero+8)>etapa.getNumObjetivos()? etapa.getNumObjetivos():(posicionPrimero+8);
				
				// Stage type 6 ignores the window and scans every objective.
				if(etapa.getTipo()==6) {
					inicio = 0;
					tope = etapa.getNumObjetivos();
				}
				minDis= 10000.0f;
				
				MinPr = 0;
				MinSe = 0;
				
				for(int j = inicio;j<tope;j++) {
					// The +20 offsets measure from a point 20 units right of and below the
					// sprite's origin, not from its top-left corner.
					float catX = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-(chapa[i].getX()+20));
					float catY = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-(chapa[i].getY()+20));
					distancia = (float) Math.sqrt(catX*catX+catY*catY);
					if(distancia<minDis) {
						minDis = distancia;
						// MinSe keeps the index that held the minimum before the latest
						// improvement, so it depends on scan order. If the first objective is the
						// nearest, MinSe stays 0.
						MinSe = MinPr;
						MinPr = j;
					}
				}
				
				//ponemos objetivo
				ciclista[i].setPosObjetivo(MinPr);
				ciclista[i].setPosObjetivo2(MinSe);
				
				// If no objective is within 1000 units, both targets are set to -1 and the rider
				// counts as well placed.
				if(minDis>1000.0f) {
					ciclista[i].setPosObjetivo(-1);
					ciclista[i].setPosObjetivo2(-1);
				}
				//comprobamos si es una buena o mala posicion
				if(ciclista[i].getPosObjetivo()>=0) {
					//distancia al punto centro del objetivo
					float catX = Math.abs(etapa.getObjetivos()[MinPr].getPuntoCentro().getX()-(chapa[i].getX()+20));
					float catY = Math.abs(etapa.getObjetivos()[MinPr].getPuntoCentro().getY()-(chapa[i].getY()+20));
					float DisObj = (float) Math.sqrt(catX*catX+catY*catY);
											
					//distancia al punto1
					catX = Math.abs(etapa.getObjetivos()[MinPr].getPunto1X()-(chapa[i].getX()+20));
					catY = Math.abs(etapa.getObjetivos()[MinPr].getPunto1Y()-(chapa[i].getY()+20));
					float DisObjAn = (float) Math.sqrt(catX*catX+catY*catY);
					
					catX = Math.abs(etapa.getObjetivos()[MinPr].getPunto1X()-(chapa[i].getX()+20));
					catY = Math.abs(etapa.getObjetivos()[MinPr].getPunto1Y()-(chapa[i].getY()+20));
					float DisObjSeg = (float) Math.sqrt(catX*catX+catY*catY);
					if(DisObjAn>DisObjSeg) {
						DisObjAn = DisObjSeg;
					}
					//mas cerca del punto que del centro, es una mala
					if(DisObjAn<DisObj) {
						ciclista[i].setBuenaPosicion(-4);
					}
					if(DisObjAn+40<DisObj) {
						ciclista[i].setBuenaPosicion(-8);
					}
					//si esta mas cerca del centro nunca sera una mala
					if(DisObjAn>=DisObj) {
						ciclista[i].setBuenaPosicion(2);
					}	
				} else {
					ciclista[i].setBuenaPosicion(2);
				}
			}
		}
		ponerPosicionUltimo();
	}
}
