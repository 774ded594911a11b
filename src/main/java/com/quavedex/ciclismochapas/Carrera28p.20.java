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

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	private ZoomCamera 	mSmoothCamera;
	private Scene mScene;

	HUD hud = new HUD();

	private ITextureRegion shotStatsRegion;	
	private Sprite shotStats;

	private Sprite selShotStats;

	private Sprite botonesStats;

	AnimatedSprite casaMenu,casaMenu3;

	private TiledTextureRegion chapaLocal2TextureRegion,chapaLocal3TextureRegion,chapaLocal4TextureRegion;

	private TiledTextureRegion banderaCasaTextureRegion;
	AnimatedSprite banderaMenu,banderaMenu3;
	int paisSelectStatsPlay =0;
	int chapaSelect = 2,chapaSelectPlay = 0;
	private int numChapas = 3;

	private TiledTextureRegion chapaLocalTextureRegion;
	private Sprite sombraStats;

	private AnimatedSprite chapa[];
	Sprite cartas[],objetos[];
	boolean cartaTocado[],objetoTocado[];
	int cartaTipo[],objetoTipo[],objetoPos[];
	int numCartas,numObjetos;

	int[] paisSelect;

	Text nombrePaisPlay;

	Text nombrePais;
	private Sprite selShotBanana, selShot, shotGuardar;
	Jugador ciclista[];

	Sprite flechaIzqStatsPlay, flechaDerStatsPlay;
	Sprite flechaDerRacerStatsPlay, flechaIzqRacerStatsPlay;

	SharedPreferences prefs;

	int equipos = 8;
	private ITextureRegion selShotTextureRegion;

	int turno = 1, turnoPlay = 1;
	private Sprite shotCasa1;
	private Sprite shotCasa2;
	private Sprite shotCasa3;
	private Sprite shotBanana;
	private int quitarClasificacion =0;
	int posicionUltimo;
	int posicionPrimero;

	private ITextureRegion shotCasa1Region;
	private ITextureRegion shotCasa2Region;
	private ITextureRegion shotCasa3Region;
	private ITextureRegion shotBananaRegion;
	private ITextureRegion shotGuardarRegion;

	Etapas etapa;
	Club club[];
	int bananas[];

	int tiroSelect;
	int timeEspera = 8;
	int espera = timeEspera + 1;
	boolean mostrandoStats = false;
	boolean tiroBanana = false;

	int humansSelectMenu = 1;

	int humans = 2;

	private void calculaObjetivos(){
		float menor;
		int menorPos, menorPos2;


		// Each rider's target is refreshed only when espera+2 >= timeEspera; discarded or
		// disqualified riders keep their previous targets. ponerPosicionUltimo runs after the loop
		// on every call, even when no targets were refreshed.
		for(int j = 0; j<numChapas*equipos;j++){
			menor = 10000;
			menorPos = 0;
			menorPos2 = 0;

			if (!ciclista[j].isDescartado() && !ciclista[j].isDesclasificado()) {
				if (espera+2 >= timeEspera) {
					int minimo, maximo;

					// The search is limited to objectives from the last rider's position to eight
					// past the leader's, clamped to [0, getNumObjetivos()). For example,
					// posicionUltimo 5 and posicionPrimero 12 scan objectives 5 to 19.
					minimo = posicionUltimo;
					maximo = posicionPrimero + 8;
					if (minimo<0) minimo = 0;
					if (maximo>etapa.getNumObjetivos()) maximo = etapa.getNumObjetivos(); 

					// Stage type 6 always scans every objective and ignores the race-position
					// window.
					if (etapa.getTipo() == 6) {
						minimo = 0;
						maximo = etapa.getNumObjetivos();
					}


					for (int i =minimo; i<maximo; i++){
						float a, b, c;
						// The +20 offsets measure from the chip's centre point rather than its
						// top-left corner.
						a = Math.abs(etapa.getObjetivos()[i].getPuntoCentro().getX() - (chapa[j].getX()+20));
						b = Math.abs(etapa.getObjetivos()[i].getPuntoCentro().getY() - (chapa[j].getY()+20));
						c = (float) Math.sqrt(a*a + b*b);
						if (c<menor) {
							menor = c;
							// menorPos2 takes the previous best each time a closer objective is
							// found. It is therefore the earlier best in scan order, not
							// necessarily the second nearest, and it stays 0 when the first match
							// is already the closest.
							menorPos2 = menorPos;
							menorPos = i;
						}
					}			


					// para poder tener 2 objetivos en zonas de enlace
					ciclista[j].setPosObjetivo(menorPos);
					ciclista[j].setPosObjetivo2(menorPos2);
					// A nearest objective further than 1000 units away counts as no target, and
					// both targets are set to -1.
					if (menor>1000) {
						ciclista[j].setPosObjetivo(-1);
						ciclista[j].setPosObjetivo2(-1);
					}

					// buenaPosicion compares the nearest edge point with the centre. An edge at
					// least 40 units closer than the centre gives -8, any closer edge gives -4,
					// and otherwise it is 2. A rider without a target also gets 2.
					if (ciclista[j].getPosObjetivo()>=0) {					
						float distanciaPrimPunto, distanciaPunto1, distanciaPunto2, distanciaCentro;
						float a, b;

						a = Math.abs(etapa.getObjetivos()[menorPos].getPuntoCentro().getX() - (chapa[j].getX()+20));
						b = Math.abs(etapa.getObjetivos()[menorPos].getPuntoCentro().getY() - (chapa[j].getY()+20));
						distanciaCentro = (float) Math.sqrt(a*a + b*b);
						a = Math.abs(etapa.getObjetivos()[menorPos].getPunto1X() - (chapa[j].getX()+20));
						b = Math.abs(etapa.getObjetivos()[menorPos].getPunto1Y() - (chapa[j].getY()+20));
						distanciaPunto1 = (float) Math.sqrt(a*a + b*b);

						a = Math.abs(etapa.getObjetivos()[menorPos].getPunto1X() - (chapa[j].getX()+20));
						b = Math.abs(etapa.getObjetivos()[menorPos].getPunto1Y() - (chapa[j].getY()+20));
						distanciaPunto2 = (float) Math.sqrt(a*a + b*b);


						distanciaPrimPunto = distanciaPunto1;
						if (distanciaPunto2<distanciaPrimPunto) {
							distanciaPrimPunto = distanciaPunto2;
						}
						if (distanciaPrimPunto<distanciaCentro) {
							ciclista[j].setBuenaPosicion(-4);
						}
						if ((distanciaPrimPunto + 40)<distanciaCentro) {
							ciclista[j].setBuenaPosicion(-8);
						}
						if (distanciaPrimPunto>=distanciaCentro) {
							ciclista[j].setBuenaPosicion(2);
						}

					} else {
						ciclista[j].setBuenaPosicion(2);
					}

				}

			}

		}

		ponerPosicionUltimo();
	}



	private void initBotonStats(){
		shotStats = new Sprite(-120, -45-75, 300, 300, shotStatsRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if (pSceneTouchEvent.isActionDown()) {	

					selShotStats.setVisible(false);
					reproducirSonido(11,0.1f);

					// Touching this button toggles the stats overlay. Closing it unregisters the
					// arrow touch areas, rebuilds the HUD and restores the stick on turn 1.
					// Opening it registers the arrows and resets the browsing selection to the
					// first team and first chip.
					if (mostrandoStats) {						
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

						if (turno==1) {
							initOnScreenControls();
							colocarStick();
						}
						// The overlay is closed with quitarClasificacion at 81 and opened with it
						// at 0.
						quitarClasificacion = 81;

					} else {
						mostrandoStats = true;
						hud.registerTouchArea(flechaDerRacerStatsPlay);
						hud.registerTouchArea(flechaIzqRacerStatsPlay);
						hud.registerTouchArea(flechaDerStatsPlay);
						hud.registerTouchArea(flechaIzqStatsPlay);

						paisSelectStatsPlay = 0;
						turnoPlay = 1;
						chapaSelectPlay = 0;		

						rellenarHud();				

						botonesStats.setVisible(true);

						actualizaLocal3();
						banderaMenu3.setVisible(true);
						nombrePaisPlay.setVisible(true);
						selShotStats.setVisible(true);



						quitarClasificacion = 0;

						if (turno==1) {
							mSmoothCamera.setCenter(chapa[chapaSelect].getX(), chapa[chapaSelect].getY());
							colocarStick();
						}
					}
					handled = true;
				} 
				return handled;
			};
		};

		shotStats.setScale(0.2f);


		hud.registerTouchArea(shotStats);
		hud.attachChild(shotStats);


		selShotStats = new Sprite(-130, -180 + 50, 300, 300, selShotTextureRegion, this.getVertexBufferObjectManager());
		selShotStats.setPosition(shotStats);
		selShotStats.setScale(.2f);

		hud.attachChild(selShotStats);
	}


	private void initShotImaLocal(){
		shotCasa1 = new Sprite(-120, 45, 300, 300, shotCasa1Region, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if (pSceneTouchEvent.isActionDown()) {				
					if (tiroSelect!=1) {
						selShot.setPosition(this.getX(), this.getY());		
						tiroSelect = 1;
						reproducirSonido(11,0.1f);						
					}
					handled = true;
				} 
				return handled;
			};
		};

		shotCasa2 = new Sprite(-120, 103, 300, 300, shotCasa2Region, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if (pSceneTouchEvent.isActionDown()) {				
					if (tiroSelect!=2) {
						selShot.setPosition(this.getX(), this.getY());		
						tiroSelect = 2;
						reproducirSonido(11,0.1f);	
					}
					handled = true;
				} 
				return handled;
			};
		};

		shotCasa3 = new Sprite(-120, 161, 300, 300, shotCasa3Region, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if (pSceneTouchEvent.isActionDown()) {				
					if (tiroSelect!=3) {
						selShot.setPosition(this.getX(), this.getY());				
						tiroSelect = 3;
						reproducirSonido(11,0.1f);
					}
					handled = true;
				} 
				return handled;
			};
		};

		shotBanana = new Sprite(-120, 245, 300, 300, shotBananaRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {	
					// Riders are stored in blocks of numChapas per team. With numChapas 3, turno 2
					// and chapaSelect 1, the index is 4. The banana toggle only reacts while this
					// rider has bananas left. Otherwise the method returns false and the touch is
					// not consumed.
					if (bananas[chapaSelect+(turno-1)*numChapas]>0) {
						if (tiroBanana) {
							selShotBanana.setVisible(false);				
							tiroBanana = false;
							reproducirSonido(11,0.1f);

						} else {
							selShotBanana.setVisible(true);				
							tiroBanana = true;
							reproducirSonido(11,0.1f);
						}
						return true;
					}					
				} 
				return false;
			};
		};
		shotCasa1.setRotation(0);
		shotCasa2.setRotation(0);
		shotCasa3.setRotation(0);

		shotBanana.setScale(.2f);
		shotCasa1.setScale(.2f);
		shotCasa2.setScale(.2f);
		shotCasa3.setScale(.2f);

		// The shot buttons are attached on every turn, but they only accept touches while the
		// current turn belongs to a human player (turno <= humans).
		if (turno <= humans)  {
			hud.registerTouchArea(shotBanana);
			hud.registerTouchArea(shotCasa1);
			hud.registerTouchArea(shotCasa2);
			hud.registerTouchArea(shotCasa3);
		}

		hud.attachChild(shotBanana);
		hud.attachChild(shotCasa1);
		hud.attachChild(shotCasa2);
		hud.attachChild(shotCasa3);


		int y = 95+170;
		if (chapa[chapaSelect+(turno-1)*numChapas].getY()+32 > 270+30) {
			y = 15-105;
		}

		selShot = new Sprite(-130, y, 300, 300, selShotTextureRegion, this.getVertexBufferObjectManager());
		// The highlight starts on the second shot button.
		selShot.setPosition(shotCasa2.getX(),shotCasa2.getY());
		selShot.setScale(0.2f);
		hud.attachChild(selShot);	

		selShotBanana = new Sprite(-130, y, 300, 300, selShotTextureRegion, this.getVertexBufferObjectManager());
		selShotBanana.setPosition(shotBanana.getX(),shotBanana.getY());
		selShotBanana.setScale(0.2f);
		hud.attachChild(selShotBanana);	



		shotGuardar = new Sprite(-120, -165+105, 300, 300, shotGuardarRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;
				if (pSceneTouchEvent.isActionDown()) {	
					selShotStats.setVisible(false);
					reproducirSonido(11,0.1f);
					handled = true;

					guardarJugando();
				} 
				return handled;
			};
		};

		shotGuardar.setScale(0.2f);

		// When the race was resumed from a save (vueltaJugando), the save button is hidden and
		// made untouchable, even on a human turn.
		boolean vueltaJugando = prefs.getBoolean("vueltaJugando", false);

		if (turno <= humans) {
			hud.registerTouchArea(shotGuardar);
		}  else {
			shotGuardar.setVisible(false);
		}
		hud.attachChild(shotGuardar);

		if (vueltaJugando) {
			hud.unregisterTouchArea(shotGuardar);
			shotGuardar.setVisible(false);
		}
	}


	/**
	 * Only the shot buttons are unregistered. Their highlight sprites were never registered as
	 * touch areas, so they are only detached.
	 */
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
		// This stops further touches on the selected chip of the team whose turn it is.
		mScene.unregisterTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);
	}

	private void initObjetosyCartas(){

		Random r = new Random();
		numObjetos = 0;
		numCartas = 0;
		// All object and card arrays have a fixed capacity of 500 entries.
		objetos = new Sprite[500];
		objetoTipo = new int[500];
		objetoPos = new int[500];
		objetoTocado = new boolean[500];
		cartas = new Sprite[500];
		cartaTipo = new int[500];
		cartaTocado = new boolean[500];
		objetoPos = new int[500];

		for(int i = 0; i<500; i++){
			cartaTocado[i] = false;
			objetoTocado[i] = false;
			objetoPos[i] = 0;
		}

		int objetosDibujar = etapa.getNumObjetos();

		// Type 6 stages draw half the objects. The division is integer division, so 7 objects
		// become 3.
		if (etapa.getTipo() == 6) {
			objetosDibujar = Math.round(objetosDibujar/2);
		}


		for(int i = 0; i<objetosDibujar; i++){
			crearObjeto();
		}

	
	
			// Between 3 and 5 cards are placed, depending on getNumObjetos() % 3. For example, 10
			// objects give 4 cards.
			int cartasDibujar =((etapa.getNumObjetos()%3)+3);

			int a = r.nextInt(etapa.getNumZonas()/2+8);


			for(int i = 0; i<cartasDibujar; i++){
				// Each card goes on a random objective in [0, getNumZonas()/2 + 8) and takes that
				// objective's slope. Two cards can land on the same objective.
				a = r.nextInt(etapa.getNumZonas()/2+8);
				crearCartaMasUno(a,etapa.getObjetivos()[a].getPendiente());
			}

		
	}

	private void deleteObjetosyCartas(){
		for(int i = 0; i<numObjetos; i++){
			// Only untouched objects and cards are detached here. Entries marked as touched are
			// skipped.
			if (!objetoTocado[i]==true) {
				mScene.detachChild(objetos[i]);				
			}
		}
		for(int i = 0; i<numCartas; i++){
			if (!cartaTocado[i]==true) {
				mScene.detachChild(cartas[i]);				
			}
		}
	}




	
	/**
	 * Only the stats panel, its flag and the country name are detached here. The stats button
	 * itself is removed by quitarShotLocalStats.
	 */
	private void deleteBotonStats(){
		hud.detachChild(botonesStats);
		hud.detachChild(banderaMenu3);
		hud.detachChild(nombrePaisPlay);
	}

	

	private void actualizaLocal(){
		String txEquipo;
		// A saved team name is looked up under "equipo" plus the selected country index. If there
		// is none, the club's own name is used.
		String nombre = "equipo"+paisSelect[humansSelectMenu-1];
		txEquipo = prefs.getString(nombre, club[humansSelectMenu-1].getNombre());
		nombrePais.setText(txEquipo);
		// This centres the name horizontally around x = 210.
		nombrePais.setPosition(210-nombrePais.getWidth()/2, 130);	


		int fila;

		// Every four team numbers share one chip texture sheet. For example, team 9 uses row 2,
		// which is chapaLocal3TextureRegion.
		fila = Math.round(club[humansSelectMenu-1].getEquipo()/4);
		Math.round(club[humansSelectMenu-1].getEquipo()%4);

		banderaMenu = new AnimatedSprite(140, 190, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		casaMenu = null;

		switch (fila) {
		case 0:
			casaMenu = new AnimatedSprite(215, 150, chapaLocalTextureRegion, this.getVertexBufferObjectManager());
			break;
		case 1:
			casaMenu = new AnimatedSprite(215, 150, chapaLocal2TextureRegion, this.getVertexBufferObjectManager());
			break;
		case 2:
			casaMenu = new AnimatedSprite(215, 150, chapaLocal3TextureRegion, this.getVertexBufferObjectManager());
			break;
		case 3:
			casaMenu = new AnimatedSprite(215, 150, chapaLocal4TextureRegion, this.getVertexBufferObjectManager());
			break;				
		default:
			break;
		}

		casaMenu.setScale(0.8f);
		mScene.attachChild(casaMenu);
		mScene.attachChild(banderaMenu);
		// stopAnimation with a frame index shows that fixed tile of the sheet as a still image.
		casaMenu.stopAnimation(club[humansSelectMenu-1].getPosicionIm());
		banderaMenu.stopAnimation(club[humansSelectMenu-1].getPosicionImBandera());

	}






}
