package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import com.badlogic.gdx.physics.box2d.Body;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraEtapas extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {
	private ZoomCamera mSmoothCamera;

	// TEXTURAS PARA SPRITES
	private ITextureRegion menuTextureRegion;
	private Sprite menu, sel3;
	Rectangle play;
	private Rectangle selSound;
	Text nombrePais;
	AnimatedSprite casaMenu, banderaMenu;
	Sprite flechaIzq1, flechaDer1, flechaRacersIzq, flechaRacersDer;

	// ANIMACIONES / TEXTOS
	private AnimatedSprite uve[];

	boolean jugando = false;

	int vueltaElegida;
	
	// DATOS PARA DISEÑAR MENU
	Club club[];
	int paisSelect[];
	int equipos = 12;
	int ciclistasSelect[][];
	private int numChapas = 3;
	int jugSeleccionados = numChapas;

	// DATOS ETAPAS, RANKINGS...
	GranVuelta granVuelta;
	Etapas etapa;

	// FISICAS
	private PhysicsWorld mPhysicsWorld;

	private Scene mScene;

	SharedPreferences prefs;

	Text racersTeamText, winnerText, toquesText;

	// DATOS PARTIDA
	private AnimatedSprite[] chapa;
	private Body[] chapaBody;
	int bananas[];
	
	boolean[] chapaAcabo;
	Jugador[] ciclista;
	
	public void deletePase() {
	}

	/**
	 * Removes every chip whose rider is finished, out, eliminated, or has two or more shots off
	 * the course in a row. It also removes all chips when no race is in progress. Chips are
	 * indexed as team * numChapas + slot.
	 */
	private void deleteChapas() {
		for (int i = 0; i < numChapas * equipos; i++) {
			if (ciclista[i].isOut() && jugando || ciclista[i].getPosObjetivo()==-1 ||
				ciclista[i].isChapaEliminada() || chapaAcabo[i] || !jugando ||
				(jugando && ciclista[i].getTirosFueraSeguidos()>=2)) {
				// Physics bodies exist only for stage types up to 6, and not for riders who are
				// disqualified or discarded. Only those chips have a connector and body to
				// destroy; the rest only need detaching from the scene.
				if (etapa.getTipo() <= 6
						&& !ciclista[i].isDesclasificado()
						&& !ciclista[i].isDescartado()) {
					// The connector is looked up by its sprite and unregistered before its body is
					// destroyed. This stops the connector from updating the sprite from a body
					// that no longer exists.
					PhysicsConnector jugonPhysicsConnector = mPhysicsWorld
							.getPhysicsConnectorManager()
							.findPhysicsConnectorByShape(chapa[i]);
					mPhysicsWorld
							.unregisterPhysicsConnector(jugonPhysicsConnector);
					mPhysicsWorld.destroyBody(jugonPhysicsConnector.getBody());
				}
				mScene.unregisterTouchArea(chapa[i]);
				mScene.detachChild(chapa[i]);
			}
			if (!jugando) {
				mScene.unregisterTouchArea(chapa[i]);
				mScene.detachChild(chapa[i]);
			}
		}
	}

	/**
	 * Either rebuilds a saved tour from preferences or shows the main menu. vueltaElegida must
	 * already be set, because GranVuelta is built from it before either branch.
	 */
	private void initMenu(){
		
		cargaPrefs();
		
		boolean vueltaJugando = (prefs.getBoolean("vueltaJugando", false));
		int numRacers = (prefs.getInt("vueltaRacersTeam", 3));
		
		boolean cargarGuardadaPregunta = (prefs.getBoolean("cargarGuardadaPregunta", false));
		boolean cargar = (prefs.getBoolean("cargarJugando", false));
		
		jugSeleccionados = numRacers;
		
		granVuelta = new GranVuelta(vueltaElegida);


		// A saved tour is resumed if one is still in progress, or if the player chose to load a
		// saved game.
		if (vueltaJugando==true || (cargar==true && cargarGuardadaPregunta)){

				// CONTINUA LA VUELTA GUARDADA
				numChapas = numRacers;
				int stage = prefs.getInt("vueltaEtapaJugando", 0);
				// The stored stage number is mapped to a stage through the tour's stage order, not
				// used as a stage type directly.
				etapa = new Etapas(granVuelta.getOrdenEtapas(stage), equipos, numRacers);
				
				paisSelect = new int[equipos];
				club = new Club[equipos];
				
				// Later reads here go to the "ParamsCiclismoMachine" file, so cargaPrefs is run
				// again afterwards.
				prefs = this.getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
				

				boolean clasicos = (prefs.getBoolean("clasicos", false));

				cargaPrefs();
				
				for (int i = 0; i < equipos; i++) {
					// The default for each slot is its own index, so a missing key gives teams
					// 0..11 in order.
					paisSelect[i] = prefs.getInt("vueltaClub" + i, i);
					club[i] = new Club(paisSelect[i], clasicos);	
				}			

					SharedPreferences.Editor editor =  prefs.edit();
					// Cleared on resume so a tour loaded from storage is not treated as one that
					// has just been played.
					editor.putBoolean("vueltaAcabaDeJugar", false);
					editor.commit();

					chapa = new AnimatedSprite[numChapas * equipos];
					chapaBody = new Body[numChapas * equipos];
					chapaAcabo = new boolean[numChapas * equipos];
					bananas = new int[numChapas * equipos];
					ciclista = new Jugador[numChapas * equipos];
					ciclistasSelect = new int[equipos][numChapas];
					
					cargaNombresEditor();

					for (int i = 0; i < equipos; i++) {
						for (int i2 = 0; i2 < numChapas; i2++) {
							ciclistasSelect[i][i2] = prefs.getInt("chapaSelectClub" + i
									+ i2, i+i2);
						}
					}
					// Every chip index maps to a team and a slot. For example, with numChapas = 3,
					// chip 7 is team 7/3 = 2, slot 7%3 = 1. The team decides the club, and the
					// chosen rider decides the rider types.
					for (int i = 0; i < (numChapas * equipos); i++) {

						// Sprites and bodies are left null here and are created later, when a
						// stage is set up.
						chapa[i] = null;
						chapaBody[i] = null;
						
						
						int ciclistaElegido = ciclistasSelect[(i / numChapas)][i%numChapas];
						ciclista[i] = new Jugador(false, 0, i, i / numChapas, club[i / numChapas].getEquipo(), club[i / numChapas].getTipo(ciclistaElegido), club[i / numChapas].getTipo2(ciclistaElegido));

						chapaAcabo[i] = false;
						
					}
					
					
					// Saved tour data must be loaded before the rankings are filled, because the
					// rankings depend on it.
					cargaDatosVuelta();	
					
					
					rellenaClasificaciones();
					
					initMenu2();
			

		}
		else {
			
			// With no saved tour, the first stage in the tour's order is prepared so the menu has
			// a stage to show.
			etapa = new Etapas(granVuelta.getOrdenEtapas(0),equipos,numChapas); // Por defecto, primera etapa
			
			// Zoom 1.2 centred on (400, 240) frames the 800x480 menu image.
			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			
			jugando = false;
			
			
			// RELLENA SPRITES DE MENU
			this.menu = new Sprite(0, 0, 800, 480, this.menuTextureRegion, this.getVertexBufferObjectManager());
			
			// PLAY BUTTON
			play = new Rectangle(537, 372, 220, 79, this.getVertexBufferObjectManager()){
				@Override
		        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		                // Dims the button while pressed; alpha goes back to 1 when the finger is
		                // released.
		                if(pSceneTouchEvent.isActionDown())  {
		                    	play.setAlpha(0.8f);
		                    	
		                }
		                if(pSceneTouchEvent.isActionUp()) {
		                	
		                	// RANDOM SELECT COUNTRY: CADA RIVAL DISTINTO DE LOS ANTERIORES
		                	Random r = new Random();
		        			
		        			int pais = r.nextInt(5);
		        			while (pais == paisSelect[0]) {
		        				pais = r.nextInt(5);
		        			}
		        			paisSelect[1] = pais;
		        			
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[2] = pais;
		        			
		        			pais = r.nextInt(4);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2]) {
		        				pais = r.nextInt(5);
		        			}
		        			paisSelect[3] = pais;
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[4] = pais;
		        			
		        			pais = r.nextInt(4);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[5] = pais;
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[6] = pais;
		        			
		        			pais = r.nextInt(16);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[7] = pais;
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6] || pais == paisSelect[7]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[8] = pais;
		        			
		        			pais = r.nextInt(16);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6] || pais == paisSelect[7] || pais == paisSelect[8]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[9] = pais;
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6] || pais == paisSelect[7] || pais == paisSelect[8] || pais == paisSelect[9]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[10] = pais;
		        			
		        			pais = r.nextInt(16);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6] || pais == paisSelect[7] || pais == paisSelect[8] || pais == paisSelect[9] || pais == paisSelect[10]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[11] = pais;
		                	
		                	// All per-chip arrays are recreated here because numChapas may have
		                	// been changed in the menu since the last game.
		                	chapa = new AnimatedSprite[numChapas * equipos];
		            		chapaBody = new Body[numChapas * equipos];
		            		chapaAcabo = new boolean[numChapas * equipos];
		            		bananas = new int[numChapas * equipos];
		            		ciclista = new Jugador[numChapas * equipos];
		            		ciclistasSelect = new int[equipos][numChapas];
		            		
		            		// The rider choices must be loaded before the loop below reads
		            		// ciclistasSelect for each chip.
		            		cargarPrefsBasicas();
		            		boolean clasicos = (prefs.getBoolean("clasicos", false));
		            		cargaPrefs();
		            		
		            		
		            		for (int i = 0; i < (numChapas * equipos); i++) {

		            			int ciclistaElegido = ciclistasSelect[i / numChapas][i % numChapas];

		            			chapa[i] = null;
		            			chapaBody[i] = null;
		            			
								club[i / numChapas] = new Club(paisSelect[i/numChapas],clasicos);
								ciclista[i] = new Jugador(false,0, i, i
										/ numChapas, club[i / numChapas].getEquipo(), club[i
										/ numChapas].getTipo(ciclistaElegido), club[i
										/ numChapas].getTipo2(ciclistaElegido));
								
								chapaAcabo[i] = false;
		            			
		            			bananas[i] = 0;
		            			
		            		}
		            		cargaNombresEditor();
		            		SharedPreferences.Editor editor =  prefs.edit();
		            		
		            		// The team countries, the riders per team and stage 0 are saved so a
		            		// later launch can resume this tour through the first branch.
		            		for (int i = 0; i < equipos; i++) {
		            			editor.putInt("vueltaClub"+i, paisSelect[i]);
		            		}
		            		
		            		
		            		editor.putInt("vueltaRacersTeam", numChapas);
		            		editor.putInt("vueltaEtapaJugando", 0);
		            		editor.commit();
		            		
		            		jugSeleccionados = numChapas;
		                	
		                	// Every menu entity is detached, and its touch area unregistered,
		                	// before the player-selection screen is built. Otherwise the old areas
		                	// would keep catching touches.
		                	menu.setVisible(false);
		                	play.setVisible(false);
		                	mScene.detachChild(menu);
		                	mScene.detachChild(play);
		                	play.setAlpha(1);
		                	mScene.unregisterTouchArea(play);
		                	mScene.unregisterTouchArea(flechaIzq1);
		                	mScene.detachChild(flechaIzq1);
		                	mScene.unregisterTouchArea(flechaDer1);
		                	mScene.detachChild(flechaDer1);
		                	mScene.unregisterTouchArea(flechaRacersIzq);
		                	mScene.detachChild(flechaRacersIzq);
		                	mScene.unregisterTouchArea(flechaRacersDer);
		                	mScene.detachChild(flechaRacersDer);
		                	mScene.detachChild(nombrePais);
		                	mScene.detachChild(casaMenu);
		                	mScene.detachChild(banderaMenu);
		                	mScene.detachChild(racersTeamText);
		                	mScene.detachChild(winnerText);
		                	mScene.detachChild(toquesText);
		                	
		                	mScene.unregisterTouchArea(selSound);
		                	mScene.detachChild(sel3);
		                	
		                	mScene.detachChild(uve[0]);
		                	mScene.detachChild(uve[1]);
		                	mScene.detachChild(uve[2]);
		                	mScene.detachChild(uve[3]);
		                	
		                	CarreraEtapas.this.initMenuSelectPlayers();
		                	
		                    return true;

		                }
		                return true;
		        }};
				// The play button is a nearly transparent black rectangle kept hidden over the
				// button drawn in the menu image. It is attached before the menu, so the menu
				// sprite is drawn above it, yet it still receives touches through its registered
				// area.
				play.setColor(0,0,0);
				play.setAlpha(0.1f);
				play.setVisible(false);
				
				this.mScene.registerTouchArea(play);				
				this.mScene.attachChild(play);
				
				this.mScene.attachChild(menu);
				
				// CARGA LOS 16 CLUBES PARA EL MENU Y VUELVE A 12 EQUIPOS
				equipos = 16;
				
				club = new Club[equipos];
				paisSelect = new int[equipos];
				
				prefs = this.getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);

				boolean clasicos = (prefs.getBoolean("clasicos", false));
				cargaPrefs();

				for (int i = 0; i < equipos; i++) {
					// paisSelect[i] = i here, so each menu slot shows club i until the player
					// picks a country.
					paisSelect[i] = i;
					club[i] = new Club(i, clasicos);	
				}			
				cargaNombresEditor();
				
				equipos = 12;
				// cargaPrefs runs again after equipos returns to 12, so anything it reads per team
				// uses the race team count.
				cargaPrefs();
				
				initMenuRectangles();
		}
		
	}
}
