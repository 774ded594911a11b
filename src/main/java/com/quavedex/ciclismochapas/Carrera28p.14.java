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

/**
 * Race screen activity that shows the stage menu, the HUD with the rider and classification texts,
 * and the stat button that switches between them.
 */
public class Carrera28p extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	private Scene mScene;
	SharedPreferences prefs;
	private ZoomCamera mSmoothCamera;

	// ---------------------------------------------
	// TEXTURE REGIONS
	// ---------------------------------------------

	private TiledTextureRegion botonEstadisticaTextureRegion;

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	Club[] club;
	Jugador[] ciclista;
	int paisSelectStats = 0;

	HUD hud = new HUD();

	Rectangle play2;
	Rectangle back;

	// SPRITES
	private Sprite menu2;
	Text nombrePais2;
	AnimatedSprite casaMenu2;
	AnimatedSprite banderaMenu2;

	Etapas etapa;
	
	private StrokeFont mStrokeFontGoles2;
	private StrokeFont mStrokeFontHud;

	int[][] ciclistasSelect;
	int etapaSelect = 0;
	TimerHandler relojJuego;
	
	private AnimatedSprite botonEstadistica;
	
	private Text textoLider;
	private Text textoMountain;
	private Text textoVolantes;
	
	private ITextureRegion menu2TextureRegion;
	
	Text primeroEtapa;
	Text segundoEtapa;
	Text terceroEtapa;

	int chapaSelect = 2;
	
	int equipos = 8;
	private int numChapas = 3;
	
	int turno = 1;
	boolean finMatch = false;
	boolean mostrandoStats = false;
	int mostrarEstadistica = 0;
	Sprite flechaIzqStats;
	Sprite flechaDerStats;
	Sprite flechaIzqRacerStats;
	Sprite flechaDerRacerStats;
	Text ciclistaText;
	Text bananasText;

	private void initMenu2() {

		
		finMatch = false;
		cargaPrefs();
		numChapas = prefs.getInt("vueltaRacersTeam", 3);

		final boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta",false);

		if (cargarGuardada) {

			crearHudCiclistas();
			
			initChapasHud();
			
			crearBotonClasificacion();
			

			// AndEngine sizes a Text's buffer from its first string, so the long placeholder sets
			// how many characters later setText calls can show.
			textoLider = new Text(850, 558, this.mStrokeFontGoles2,
					"Hello AndEngine!\nYou can even have multilined text!",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			textoLider.setColor(Color.YELLOW);
			textoLider.setText("-");
			hud.attachChild(textoLider);
			
			textoMountain = new Text(850, 558, this.mStrokeFontGoles2,
					"Hello AndEngine!\nYou can even have multilined text!",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			textoMountain.setColor(Color.RED);
			textoMountain.setText(String.valueOf("-"));
			hud.attachChild(textoMountain);
			
			textoVolantes = new Text(850, 558, this.mStrokeFontGoles2,
					"Hello AndEngine!\nYou can even have multilined text!",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			textoVolantes.setColor(Color.GREEN);
			textoVolantes.setText("-");
			hud.attachChild(textoVolantes);
			
			// The long placeholder reserves room for the rider and stat strings written to this
			// text later.
			ciclistaText = new Text(100, 554, this.mStrokeFontHud,
					"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			bananasText = new Text(481+4, 554, this.mStrokeFontHud,
					"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			
			// The index of the selected chapa is its slot plus the offset of the current team.
			// With numChapas 3, turno 1 and chapaSelect 2 the index is 2; with turno 2 it would be
			// 5.
			ponerMejorClasificacion(chapaSelect+(turno-1)*numChapas);
			
			hud.attachChild(ciclistaText);
			hud.attachChild(bananasText);
			
			initBanderas();
			cargaPrefs();
			// A saved stage outside the stage count is reset to 0. arrancaCespedes takes the stage
			// as a 1-based number.
			int stage = prefs.getInt("vueltaEtapaJugando", 0);
			if (stage >= etapa.getNumEtapas()) {
				stage = 0;
			}

			arrancaCespedes(stage + 1);
			crearGame();

		} else {

			// commit writes the cleared flag synchronously, before the menu is built.
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("cargarJugando", false);
			editor.commit();
			final boolean finTour = prefs.getBoolean("vueltaAcabada", false);

			mSmoothCamera.setZoomFactor(1.0f);
			mSmoothCamera.setCenter(500, 300);


			this.menu2 = new Sprite(0, 0, 1000f, 600f, this.menu2TextureRegion,
					this.getVertexBufferObjectManager());

			// Invisible, almost transparent touch zone over the play button area of the menu
			// image. Touch areas still receive events while hidden.
			this.play2 = new Rectangle(774f, 357f, 225f, 85f,
					this.getVertexBufferObjectManager()) {
				boolean fintour = finTour;

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						play2.setAlpha(0.8f);
					}

					if (pSceneTouchEvent.isActionUp()) {
						

						// The race starts only when the vueltaAcabaDeJugar flag is false.
						// Otherwise the release does nothing.
						boolean acaba = prefs.getBoolean("vueltaAcabaDeJugar", false);
						boolean arranca = false;
						if (!acaba) {
							arranca = true;
						}
						

						if (arranca) {

							menu2.setVisible(false);
							play2.setVisible(false);

							// The menu sprites and touch areas are removed before crearGame so
							// they no longer catch touches or draw over the race.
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
							mScene.detachChild(nombrePais2);
							mScene.detachChild(casaMenu2);
							mScene.detachChild(banderaMenu2);

							int stage = prefs.getInt("vueltaEtapaJugando", 0);
							etapaSelect = stage;
							
							if (acaba) {
								quitaResultadosLastStage();
								quitarBestTeam();
							}
							
							quitarClasificaciones();

							// asigna a cada chapa el ciclista elegido de su equipo
							for (int i = 0; i < numChapas * equipos; i++) {
								// Chapas are stored team by team: index i belongs to team i /
								// numChapas, slot i % numChapas. With numChapas 3 and equipos 8
								// there are 24 chapas, and i = 7 is team 2, slot 1.
								final int ciclistaElegido = ciclistasSelect[i
										/ numChapas][i % numChapas];
								ciclista[i]
										.setNombre(club[i / numChapas]
												.getJugador(ciclistaElegido));
								ciclista[i].setTipo(club[i / numChapas]
										.getTipo(ciclistaElegido));
								ciclista[i].setTipo2(club[i / numChapas]
										.getTipo2(ciclistaElegido));
								ciclista[i].setNacion(club[i / numChapas]
										.getNac(ciclistaElegido));
							}

							crearGame();

							return true;
						}
					}
					return true;
				}
			};
			play2.setColor(0, 0, 0);
			play2.setAlpha(0.1f);
			play2.setVisible(false);

			mScene.registerTouchArea(play2);

			mScene.attachChild(play2);

			// Invisible touch zone over the exit button area of the menu image.
			this.back = new Rectangle(0f, 357f, 225f, 85f,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						back.setAlpha(0.8f);
						
					}

					if (pSceneTouchEvent.isActionUp()) {
						// Leaving from stage 3 marks the tour as finished before the process
						// exits.
						if (etapaSelect == 3) {
							final SharedPreferences.Editor editor = prefs
									.edit();
							editor.putBoolean("vueltaAcabada", true);
							editor.commit();
						}

						System.gc();
						
						// Updates and the engine are stopped before System.exit so no frame runs
						// during shutdown.
						mScene.setIgnoreUpdate(true);

						if (mEngine != null && mEngine.isRunning())
							mEngine.stop();

						System.exit(0);

						return true;

					}
					return true;
				}
			};
			back.setColor(0, 0, 0);
			back.setAlpha(0.1f);
			back.setVisible(false);

			mScene.registerTouchArea(back);

			mScene.attachChild(back);

			mScene.attachChild(this.menu2);

			paisSelectStats = 0;

			
					final int stage = prefs.getInt("vueltaEtapaJugando", 0);
					final boolean vueltaJugando=prefs.getBoolean("vueltaJugando", false);
					final boolean acaba = prefs.getBoolean("vueltaAcabaDeJugar", false);
					if(vueltaJugando){
						// While a tour is in progress, the next stage is picked at random from all
						// stages.
						final Random r = new Random();
						final int nueva= r.nextInt(etapa.getNumEtapas());
						etapa = new Etapas(nueva, equipos, numChapas);
					}
					arrancaCespedes(etapa.getEtapa()+1);
					
					// Results of the last stage and the best team are shown only after at least
					// one stage has been played.
					if (stage > 0  || acaba){
						cargaResultadosLastStage();
						mostrarBestTeam();
					}
				
				
					final boolean fintour = prefs.getBoolean("vueltaAcabada", false);
				
				
					if (!acaba){
						final boolean acabaDeJug = prefs.getBoolean("vueltaAcabaDeJugar", false);
						if(!acabaDeJug){
							crearHudCiclistas();
							initChapasHud();
						}
						
						crearBotonClasificacion();
						

						textoLider = new Text(850, 558, this.mStrokeFontGoles2,
								"Hello AndEngine!\nYou can even have multilined text!",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						textoLider.setColor(Color.YELLOW);
						textoLider.setText("-");
						hud.attachChild(textoLider);
						
						textoMountain = new Text(850, 558, this.mStrokeFontGoles2,
								"Hello AndEngine!\nYou can even have multilined text!",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						textoMountain.setColor(Color.RED);
						textoMountain.setText(String.valueOf("-"));
						hud.attachChild(textoMountain);
						
						textoVolantes = new Text(850, 558, this.mStrokeFontGoles2,
								"Hello AndEngine!\nYou can even have multilined text!",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						textoVolantes.setColor(Color.GREEN);
						textoVolantes.setText("-");
						hud.attachChild(textoVolantes);
						
						
						
						
						ciclistaText = new Text(100, 554, this.mStrokeFontHud,
								"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						bananasText = new Text(481+4, 554, this.mStrokeFontHud,
								"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						
						// Same index rule as the saved-game branch: the slot plus (turno - 1) *
						// numChapas.
						ponerMejorClasificacion(chapaSelect+(turno-1)*numChapas);
						
						hud.attachChild(ciclistaText);
						hud.attachChild(bananasText);
						
						
						initBanderas();
					}else{
						// When a stage has just been played, the game timer is removed so the
						// clock does not run on the menu.
						mScene.unregisterUpdateHandler(relojJuego);
					}

				

			// Selection returns to the first chapa of the first team before the HUD is filled.
			mostrandoStats = false;
			turno = 1;
			chapaSelect=0;
			rellenarHud();
			mostrarClasificaciones();

			initMenuRectangles2();
			cambiarChapa();
			

		}
	}

	private void crearBotonClasificacion() {
		
		
		
		
		
		this.botonEstadistica = new AnimatedSprite(814, 550,
				this.botonEstadisticaTextureRegion,
				this.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY){
				
				
				  if(pSceneTouchEvent.isActionDown()){
					  
					  
					  
					  // Cycles 0 -> 1 -> 2 -> 0. Each step hides only the text shown before it, so
					  // exactly one text must be visible when the cycle starts.
					  mostrarEstadistica++;
					  if (mostrarEstadistica == 3){
						  mostrarEstadistica = 0;
					  }
					  
					  // valores: 0 - lider, 1 - montaña, 2 - volantes.
					  
					  if (mostrarEstadistica == 0){
						  textoVolantes.setVisible(false);
						  textoLider.setVisible(true);
					  }
					  
					  if (mostrarEstadistica == 1){
						  textoLider.setVisible(false);
						  textoMountain.setVisible(true);
					  }
					  
					  if (mostrarEstadistica == 2){
						  textoMountain.setVisible(false);
						  textoVolantes.setVisible(true);
					  }
					 
					  
					  botonEstadistica.stopAnimation(mostrarEstadistica);
				  }
				  if(pSceneTouchEvent.isActionUp()){
					 
				  }
					return true;
			}
		};
		// Frame 0 is the starting frame. ponerMejorClasificacion may change it afterwards.
		botonEstadistica.stopAnimation(0);
		botonEstadistica.setVisible(true);
		hud.registerTouchArea(botonEstadistica);
		hud.attachChild(botonEstadistica);
		
		
	}
	
	/**
	 * Chooses which classification text to show for chapa sel: 0 is leader, 1 is mountain, 2 is
	 * sprints. A lower position counts as better. Codes 3, 4 and 5 mark ties that the switch
	 * resolves at random.
	 */
	private void ponerMejorClasificacion(final int sel){
		final int posLider = ciclista[sel].getPosicionLider();
		final int posMountain = ciclista[sel].getPosicionMountain();
		final int posVolantes = ciclista[sel].getPosicionVolantes();
		final int puntosMountain = ciclista[sel].getPuntosMountain();
		final int puntosVolantes = ciclista[sel].getPuntosVolantes();
		int mostrar = 0;
		//comvalores: 0 - lider, 1 - montaña, 2 - volantes.
		if (posLider < posMountain && posLider < posVolantes ){
			mostrar = 0;
		}else{
			if (posMountain > posVolantes ){
				mostrar = 2;
			}
			if (posMountain < posVolantes ){
				mostrar = 1;
			}
			if (posMountain == posVolantes){
				mostrar = 4; //comprobar cual es mejor
			}
			// These tie checks run in order, so a later match overrides an earlier one. A
			// leader/mountain tie (3) beats a leader/sprint tie (5), which beats a mountain/sprint
			// tie (4).
			if (posLider == posVolantes){
				mostrar = 5; //comprobar cual es mejor
			}
			if (posLider == posMountain){
				mostrar = 3; //comprobar cual es mejor
			}
			// With no mountain or sprint points, the leader text is shown whatever the positions
			// are.
			if (puntosMountain == 0 && puntosVolantes == 0){
				mostrar = 0;
			}
		}
		
		mostrarEstadistica = mostrar;
		textoLider.setVisible(false);
		textoMountain.setVisible(false);
		textoVolantes.setVisible(false);
		
		
		// A single coin flip is shared by every tie case, so both sides of a tie are equally
		// likely.
		final Random r = new Random();
		final boolean fifty = r.nextBoolean();
		
		switch (mostrar){
		case 0:
			textoLider.setVisible(true);
			
			break;
		case 1:
			textoMountain.setVisible(true);
		
			break;
		case 2:
			textoVolantes.setVisible(true);
		
			break;
		case 3: //igual lider y montaña
			if (fifty){
				textoLider.setVisible(true);
				mostrarEstadistica = 0;
			}else{
				// A mountain position of 0 falls back to the leader text, even when the coin says
				// mountain.
				if (posMountain == 0){
					textoLider.setVisible(true);
					mostrarEstadistica = 0;
				}else{
					textoMountain.setVisible(true);
					mostrarEstadistica = 1;
				}
				
			}
			
			break;
		case 4: //igual montaña y volantes
			if (fifty){
				textoVolantes.setVisible(true);
				mostrarEstadistica = 2;
			}else{
				textoMountain.setVisible(true);
				mostrarEstadistica = 1;
			}
			
			break;
		case 5: //igual lider y volantes
			if (fifty){
				textoLider.setVisible(true);
				mostrarEstadistica = 0;
			}else{
				if (posVolantes == 0){
					textoLider.setVisible(true);
					mostrarEstadistica = 0;
				}else{
					textoVolantes.setVisible(true);
					mostrarEstadistica = 2;
				}
				
			}
			
			break;
		}
		// The button frame index matches mostrarEstadistica, so the icon shows the classification
		// on screen.
		botonEstadistica.stopAnimation(mostrarEstadistica);
		
	}
	
	
	
	/**
	 * Removes the top three texts added by cargaResultadosLastStage.
	 */
	private void quitaResultadosLastStage(){
		mScene.detachChild(primeroEtapa);
		mScene.detachChild(segundoEtapa);
		mScene.detachChild(terceroEtapa);
		
	}

}
