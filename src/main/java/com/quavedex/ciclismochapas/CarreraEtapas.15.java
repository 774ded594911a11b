package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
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

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	

	
	private ZoomCamera mSmoothCamera;
	
	private Scene mScene;
	
	
	private StrokeFont mStrokeFontGoles2;
	
	private StrokeFont mStrokeFontHud;




	SharedPreferences prefs;
	int vueltaElegida;

	Rectangle back;
	Rectangle reset;
	Rectangle play2;
	
	Sprite flechaIzqStats;
	Sprite flechaDerStats;
	Sprite flechaIzqRacerStats;
	Sprite flechaDerRacerStats;
	Sprite flechaArribaClasiIm;
	Sprite flechaAbajoClasiIm;
	
	Text nombrePais2;
	private Sprite menu2;
	private ITextureRegion menu2TextureRegion;
	
	AnimatedSprite casaMenu2;
	AnimatedSprite banderaMenu2;
	
	int paisSelectStats = 0;
	int etapaSelect = 0;
	int chapaSelect = 2;

	

	GranVuelta granVuelta;

	TimerHandler relojJuego;
	
	private AnimatedSprite etapaPerfiles;
	
	private AnimatedSprite botonEstadistica;
	private TiledTextureRegion botonEstadisticaTextureRegion;
	
	int equipos = 12;
	private int numChapas = 3;
	private TiledTextureRegion nextStageTextureRegion;
	
	int[][] ciclistasSelect;
	Club[] club;
	Jugador[] ciclista;
	int turno = 1;
	boolean finMatch = false;
	HUD hud = new HUD();

	boolean mostrandoStats = false;
	int mostrarEstadistica = 0;
	int indiceClasi = 0;
	
	private Text textoLider, textoMountain, textoVolantes;
	Text ciclistaText, bananasText;
	Etapas etapa;

	
	/**
	 * Builds the stage menu. A saved race in progress (cargarGuardada) skips the menu and rebuilds
	 * the race HUD straight away. Otherwise it shows the menu with results, classifications and
	 * the next stage profile.
	 */
	private void initMenu2(){
		finMatch = false;
		



		cargaPrefs();
		
		numChapas = prefs.getInt("vueltaRacersTeam", 3);

		boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta", false);

		// A saved race restores only the HUD and the course for the stored stage, then starts the
		// game. No menu rectangles are created on this path.
		if(cargarGuardada){
			crearHudCiclistas();
			initChapasHud();
			crearBotonClasificacion();
			
			
			// The leader, mountain and sprint texts share one position. Only one should be visible
			// at a time; the classification button and ponerMejorClasificacion switch between
			// them.
			textoLider = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoLider.setColor(Color.YELLOW);
			textoLider.setText("-");
			this.hud.attachChild(textoLider);
			
			textoMountain = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoMountain.setColor(Color.RED);
			textoMountain.setText(String.valueOf("-"));
			this.hud.attachChild(textoMountain);


			
			textoVolantes = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoVolantes.setColor(Color.GREEN);
			textoVolantes.setText("-");
			this.hud.attachChild(textoVolantes);

			
			
			
			ciclistaText = new Text(100, 554, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			bananasText = new Text(485, 554, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			// The rider index is chapaSelect + (turno-1)*numChapas. For example, with numChapas 3,
			// turno 2 and chapaSelect 1 the index is 4.
			ponerMejorClasificacion(chapaSelect+((turno-1)*numChapas));
			this.hud.attachChild(ciclistaText);
			this.hud.attachChild(bananasText);
			initBanderas();
			int stage = prefs.getInt("vueltaEtapaJugando", 0);
			// getOrdenEtapas maps the stage counter to a stage id; arrancaCespedes takes that id
			// plus one.
			arrancaCespedes(granVuelta.getOrdenEtapas(stage)+1);
			crearGame();
		}
		else{
			boolean finTour = prefs.getBoolean("vueltaAcabada", false);
			
			this.mSmoothCamera.setZoomFactor(1);

			this.mSmoothCamera.setCenter(500, 300);


			this.menu2 = new Sprite(0, 0, 1000, 600, menu2TextureRegion, this.getVertexBufferObjectManager());
			
			
			
			// This is an invisible, near-transparent hit area. Pressing it clears the saved race
			// flags and stage counter. Releasing it stops the engine and ends the process, so the
			// next launch starts a fresh race.
			this.reset = new Rectangle(0, 0, 42, 108, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("vueltaJugando", false);
						editor.putBoolean("vueltaAcabada", false);
						editor.putBoolean("vueltaAcabaDeJugar", false);
						editor.putInt("vueltaEtapaJugando", 0);
						editor.apply();
						editor.commit();
						
					}
					if(pSceneTouchEvent.isActionUp()){

						System.gc();
						mScene.setIgnoreUpdate(true);
						if(CarreraEtapas.this.mEngine != null){
							if(CarreraEtapas.this.mEngine.isRunning()){
								CarreraEtapas.this.mEngine.stop();

							}
						}

						System.exit(0);
					}				
				
					return true;
				}
			};
	
			this.reset.setColor(0, 0, 0);
			this.reset.setAlpha(0.1f);
			this.reset.setVisible(false);
			mScene.registerTouchArea(this.reset);	
			
			
			// The instance initializer copies finTour once, when the rectangle is built. Later
			// changes to "vueltaAcabada" do not affect this button until the menu is rebuilt.
			this.play2 = new Rectangle(774, 357, 225, 85, this.getVertexBufferObjectManager()){
				
				boolean fintour;
				
				{
					fintour = finTour;
				}
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						play2.setAlpha(0.8f);
						
					}
					if(pSceneTouchEvent.isActionUp()){
						
						// When the tour is finished, the release is consumed and nothing else
						// happens.
						if(!fintour){
							// The menu's touch areas and sprites are unregistered and detached
							// before the race starts, so they no longer take touches.
							indiceClasi = 0;
							flechaAbajoClasiIm.setAlpha(0f);
							flechaArribaClasiIm.setAlpha(0f);
							rellenarPosicionesLider(false);
							rellenarPosicionesMountain();
							rellenarPosicionesVolantes();
							
							
							mScene.unregisterTouchArea(reset);
	
							menu2.setVisible(false);
							play2.setVisible(false);
							mScene.detachChild(menu2);
							mScene.detachChild(play2);
							mScene.detachChild(back);
							
							
	
							
							mostrandoStats = false;
							play2.setAlpha(1f);
							mScene.unregisterTouchArea(play2);
							mScene.unregisterTouchArea(back);
	
							mScene.unregisterTouchArea(flechaIzqStats);
							mScene.detachChild(flechaIzqStats);
						                
							mScene.unregisterTouchArea(flechaDerStats);
							mScene.detachChild(flechaDerStats);
							

							
							mScene.unregisterTouchArea(flechaIzqRacerStats);
							mScene.detachChild(flechaIzqRacerStats);
							
							mScene.unregisterTouchArea(flechaDerRacerStats);
							mScene.detachChild(flechaDerRacerStats);
							
							mScene.detachChild(etapaPerfiles);
							
							mScene.unregisterTouchArea(flechaArribaClasiIm);
							mScene.unregisterTouchArea(flechaAbajoClasiIm);
							mScene.detachChild(flechaArribaClasiIm);
							mScene.detachChild(flechaAbajoClasiIm);
							
							
		
							mScene.detachChild(nombrePais2);
							
							mScene.detachChild(casaMenu2);
							mScene.detachChild(banderaMenu2);
							
							int stage = prefs.getInt("vueltaEtapaJugando", 0);
							etapaSelect = stage;

							
							// Last-stage results and the best team are shown only after stage 0.
							// This matches the stage > 0 test that adds them further down.
							if(stage > 0){
								quitaResultadosLastStage();
								quitarBestTeam();
							}
							
							
							quitarClasificaciones();
							
							

							// This fills the flat rider array team by team. Team is i / numChapas
							// and slot is i % numChapas. With numChapas 3, i = 7 is team 2, slot
							// 1. ciclistasSelect must hold equipos rows of numChapas entries each.
							for(int i = 0; i < (numChapas*equipos); i++){
								int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
								ciclista[i].setNombre(club[i/numChapas].getJugador(ciclistaElegido));
								ciclista[i].setTipo(club[i/numChapas].getTipo(ciclistaElegido));
								ciclista[i].setTipo2(club[i/numChapas].getTipo2(ciclistaElegido));
								ciclista[i].setNacion(club[i/numChapas].getNac(ciclistaElegido));
							}
							
	
							
							crearGame();
							
							return true;
						}
						else{
							return true;
						}

					}
					
					return true;
				}
			};
	
			this.play2.setColor(0, 0, 0);
			this.play2.setAlpha(0.1f);
			this.play2.setVisible(false);
			mScene.registerTouchArea(this.play2);
			this.mScene.attachChild(play2);
			
			
			// This is the exit area. On release it ends the process the same way reset does.
			this.back = new Rectangle(0, 357, 225, 85, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						back.setAlpha(0.8f);
	                    
					}
					if(pSceneTouchEvent.isActionUp()){
						
						// Exiting while etapaSelect is 3 records the tour as finished, so play2
						// will ignore starts on the next menu.
						if(etapaSelect == 3){
							SharedPreferences.Editor editor = prefs.edit();
							editor.putBoolean("vueltaAcabada", true);
							editor.commit();
						}
						
						System.gc();
						mScene.setIgnoreUpdate(true);
						if(CarreraEtapas.this.mEngine != null){
							if(CarreraEtapas.this.mEngine.isRunning()){
								CarreraEtapas.this.mEngine.stop();

							}
						}
						
						System.exit(0);


					}
					
					return true;
				}
			};
	
			this.back.setColor(0, 0, 0);
			this.back.setAlpha(0.1f);
			this.back.setVisible(false);
			mScene.registerTouchArea(this.back);
			this.mScene.attachChild(back);
			
			this.mScene.attachChild(menu2);

			paisSelectStats = 0;
			

			int stage = prefs.getInt("vueltaEtapaJugando", 0);


			arrancaCespedes(granVuelta.getOrdenEtapas(stage)+1);
			boolean acaba = prefs.getBoolean("vueltaAcabaDeJugar", false);
			
			// Results are shown either after stage 0 or right after a stage has been played.
			if(stage > 0 || acaba == true){
				cargaResultadosLastStage();
				mostrarBestTeam();
			}
			
			
			prefs = this.getSharedPreferences("ParamsCiclismoMachine",0);
			
			vueltaElegida = prefs.getInt("vueltaElegida", 0);

			
			// Only vueltaElegida 0, 1 and 2 create the profile sprite. Choices 1 and 2 share the
			// same placement and the 0.7 scale.
			if(vueltaElegida == 0)
			this.etapaPerfiles = new AnimatedSprite(67, 41, nextStageTextureRegion, this.getVertexBufferObjectManager());
			
			if(vueltaElegida == 1)
			{
				this.etapaPerfiles = new AnimatedSprite(40, 0, nextStageTextureRegion, this.getVertexBufferObjectManager());
				this.etapaPerfiles.setScale(0.7f);
			}
			
			if(vueltaElegida == 2)
			{
				this.etapaPerfiles = new AnimatedSprite(40, 0, nextStageTextureRegion, this.getVertexBufferObjectManager());
				this.etapaPerfiles.setScale(0.7f);
			}
			
			cargaPrefs();
			
			boolean fintour = prefs.getBoolean("vueltaAcabada", false);
			
			if(fintour){
				this.etapaPerfiles.setVisible(false);
			}
				
			
			// stopAnimation(stage) freezes the profile on the frame for the current stage. The
			// profile is hidden once the tour is finished.
			this.etapaPerfiles.stopAnimation(stage);
			mScene.attachChild(etapaPerfiles);
			
			
			
			if(acaba == true && (stage == 1)){
				crearSoloclasi();
			}
			
			// The rider HUD is built only when no stage has just been played. Otherwise the game
			// timer is unregistered and the stage data is rebuilt for the current stage.
			if(acaba == false){
					
				boolean acabaDeJug = prefs.getBoolean("vueltaAcabaDeJugar", false);
				
				
				
				if(acabaDeJug == false)
				{
					crearHudCiclistas();
					initChapasHud();
				}
				
				crearBotonClasificacion();
				
				textoLider = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				textoLider.setColor(Color.YELLOW);
				textoLider.setText("-");
				this.hud.attachChild(textoLider);
				
				textoMountain = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				textoMountain.setColor(Color.RED);
				textoMountain.setText(String.valueOf("-"));
				this.hud.attachChild(textoMountain);


				
				textoVolantes = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				textoVolantes.setColor(Color.GREEN);
				textoVolantes.setText("-");
				this.hud.attachChild(textoVolantes);

				
				
				
				ciclistaText = new Text(100, 554, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				bananasText = new Text(485, 554, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				ponerMejorClasificacion(chapaSelect+((turno-1)*numChapas));
				this.hud.attachChild(ciclistaText);
				this.hud.attachChild(bananasText);
				initBanderas();
			}
			else
			{
				this.mScene.unregisterUpdateHandler(this.relojJuego);
				this.etapa = new Etapas(granVuelta.getOrdenEtapas(stage),equipos,numChapas);
			}
		

	        mostrandoStats = false;

	        // The selection is reset to the first rider of turn 1 before the HUD is filled, so the
	        // HUD starts at index 0.
	        turno = 1;
			chapaSelect = 0;
			
			rellenarHud();
			mostrarClasificaciones();
			
			
			initMenuRectangles2();
			cambiarChapa();

			
		}
	
	
	}




	/**
	 * The button cycles the HUD through leader (0), mountain (1) and sprints (2) on each press.
	 * The button frame always matches the text on show.
	 */
	private void crearBotonClasificacion() {
		this.botonEstadistica = new AnimatedSprite(814, 550, botonEstadisticaTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					mostrarEstadistica++;
					// This wraps back to 0 after 2. Each step hides only the previously shown
					// text, which assumes exactly one text was visible before the press.
					if(mostrarEstadistica == 3){
						mostrarEstadistica = 0;
					}
					
					if(mostrarEstadistica == 0){
						textoVolantes.setVisible(false);
						textoLider.setVisible(true);
					}
							
					if(mostrarEstadistica == 1){
						textoLider.setVisible(false);
						textoMountain.setVisible(true);
					}
						
					if(mostrarEstadistica == 2){
						textoMountain.setVisible(false);
						textoVolantes.setVisible(true);
					}
					
					botonEstadistica.stopAnimation(mostrarEstadistica);
				}

				return true;
				
			}
		};

		botonEstadistica.stopAnimation(0);
		botonEstadistica.setVisible(true);
		this.hud.registerTouchArea(botonEstadistica);
		this.hud.attachChild(botonEstadistica);
	}



	// Shows the classification (leader, mountain or sprints) in which the selected rider ranks best.
	private void ponerMejorClasificacion(int sel) {

		int posLider = ciclista[sel].getPosicionLider();
		int posMountain = ciclista[sel].getPosicionMountain();
		int posVolantes = ciclista[sel].getPosicionVolantes();
		
		int puntosMountain = ciclista[sel].getPuntosMountain();
		int puntosVolantes = ciclista[sel].getPuntosVolantes();
		int mostrar = 0;
		if(ciclista[sel].isDesclasificado() == true)
		{
			textoLider.setText("Abandon");
			textoLider.setColor(Color.RED);
			textoMountain.setVisible(false);
			textoVolantes.setVisible(false);
			textoLider.setVisible(true);
		}
		else
		{
			textoLider.setColor(Color.BLACK);
			// The leader classification wins only if it is strictly better, i.e. lower, than both
			// others.
			if(posLider < posMountain && posLider < posVolantes){
				mostrar = 0;
				
			}
			else{
				// These ifs run in sequence, so later ties override earlier results. A
				// leader/mountain tie (3) beats a leader/sprint tie (5), which beats a
				// mountain/sprint tie (4).
				if(posMountain > posVolantes){
					mostrar = 2;
					
				}
				if(posMountain < posVolantes){
					mostrar = 1;
				}
				
				if(posMountain == posVolantes){
					mostrar = 4;
				}
				
				if(posLider == posVolantes){
					mostrar = 5;
				}
				
				if(posLider == posMountain){
					mostrar = 3;
				}
				
				// A rider with no mountain and no sprint points always falls back to the leader
				// classification, whatever the positions.
				if(puntosMountain == 0 && puntosVolantes == 0){
					mostrar = 0;
				}
			}
			mostrarEstadistica = mostrar;
			textoLider.setVisible(false);
			textoMountain.setVisible(false);
			textoVolantes.setVisible(false);
			// Ties are settled by a coin flip, so the same standings can show different
			// classifications on different calls.
			Random r = new Random();
			boolean fifty = r.nextBoolean();
			
			switch(mostrar){
			case 0: textoLider.setVisible(true);
			break;
			
			case 1: textoMountain.setVisible(true);
			break;
			
			case 2: textoVolantes.setVisible(true);
			break;
			
			case 3: if(fifty == true){
				textoLider.setVisible(true);
				mostrarEstadistica = 0;
			}
			else{
				// A position of 0 in the tied classification falls back to the leader
				// classification.
				if(posMountain == 0){
					textoLider.setVisible(true);
					mostrarEstadistica = 0;
				}
				else{
					textoMountain.setVisible(true);
					mostrarEstadistica = 1;
				}
			} break;
			
			
			case 4: if(fifty){
				textoVolantes.setVisible(true);
				mostrarEstadistica = 2;
			}
			else{
				textoMountain.setVisible(true);
				mostrarEstadistica = 1;
				
			} break;
			
			case 5: if(fifty == true){
				textoLider.setVisible(true);
				mostrarEstadistica = 0;
			}
			else{
				if(posVolantes == 0){
					textoLider.setVisible(true);
					mostrarEstadistica = 0;
				}
				else{
					textoVolantes.setVisible(true);
					mostrarEstadistica = 2;
				}
			} break;
			
			}
	
			// The button frame is synced to whichever classification was finally chosen, so the
			// next press cycles on from it.
			botonEstadistica.stopAnimation(mostrarEstadistica);
		}
		
	}

}
