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

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener , PinchZoomDetector.IPinchZoomDetectorListener{
	
	TimerHandler relojJuego;
	Rectangle back;
	Text nombrePais2;
	SharedPreferences prefs;
	private Text textoLider;
	private Text textoMountain;
	private Text textoVolantes;
	// banderas
	AnimatedSprite casaMenu2,banderaMenu2;
	
	Text bananasText;
	Etapas etapa;
	Text primeroEtapa,segundoEtapa,terceroEtapa;
	Text ciclistaText;
	Jugador[] ciclista;
	int paisSelectStats=0;
	int etapaSelect=0;
	int chapaSelect=2;
	int equipos=8;
	private int numChapas=3; 
	int  turno = 1;
	boolean finMatch=false;
	
	int[][] ciclistasSelect;
	Club [] club;
	
	private Scene mScene;
	private StrokeFont mStrokeFontHud, mStrokeFontGoles2;
	private Sprite menu2;
	private ITextureRegion menu2TextureRegion;
	private ZoomCamera mSmoothCamera;
	Sprite flechaDerStats,flechaIzqStats,flechaIzqRacerStats,flechaDerRacerStats;
	HUD hud = new HUD();
	boolean mostrandoStats=false;
	Rectangle play2;

	private AnimatedSprite botonEstadistica;
	private TiledTextureRegion botonEstadisticaTextureRegion;

	int mostrarEstadistica=0;

		
	/**
	 * Builds either the resumed race straight away, when a saved game was asked for, or the
	 * between-stage menu with its play and exit areas.
	 */
	private void initMenu2(){
		finMatch = false;
		cargaPrefs();
		numChapas = prefs.getInt("vueltaRacersTeam", 3);
		boolean cargarGuardada =  prefs.getBoolean("cargarGuardadaPregunta", false);
		if(cargarGuardada){
			crearHudCiclistas();
			initChapasHud();
			crearBotonClasificacion();
			
			// The three classification texts share one position and only one is visible at a time.
			// The long placeholder string sizes the text buffer before the real value is set.
			textoLider= new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoLider.setColor(Color.YELLOW);
			textoLider.setText("-");
			hud.attachChild(textoLider);
			
			textoMountain = new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoMountain.setColor(Color.RED);
			textoMountain.setText(String.valueOf("-"));
			hud.attachChild(textoMountain);
			
			textoVolantes = new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoVolantes.setColor(Color.GREEN);
			textoVolantes.setText("-");
			hud.attachChild(textoVolantes);
							
			// The placeholder string sets the capacity of these texts, so later values must not be
			// longer.
			ciclistaText= new Text(100, 554, this.mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			bananasText= new Text(485, 554, this.mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			ponerMejorClasificacion(chapaSelect+(turno-1)*numChapas);
			hud.attachChild(ciclistaText);
			hud.attachChild(bananasText);
			initBanderas();
			
			// Resumes on the stored stage. arrancaCespedes takes a 1-based stage number.
			int etapaPropia = prefs.getInt("vueltaEtapaJugando", 0);
			arrancaCespedes(etapaPropia+1);
			crearGame();	
			
		}else{
			
			// Clears the in-play flag before the menu is shown, and commit writes it
			// synchronously.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("cargarJugando", false);
			editor.commit();
			boolean finTour=prefs.getBoolean("vueltaAcabada", false);
			mSmoothCamera.setZoomFactor(1.0f);		
			mSmoothCamera.setCenter(500, 300);
			
			menu2 = new Sprite(0, 0,1000,600, menu2TextureRegion, getVertexBufferObjectManager());

			
			play2 = new Rectangle(774, 357, 225, 85, this.getVertexBufferObjectManager()) {
				boolean fintour=finTour;
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						play2.setAlpha(0.8f);							}
					if(pSceneTouchEvent.isActionUp()) {
						boolean acabaDeJugar=prefs.getBoolean("vueltaAcabaDeJugar", false);
						boolean fin=false;
						
						
						// The race only starts from this button when no stage has just been
						// played.
						if(!acabaDeJugar){
							fin=true;
						}
						
						if(fin){
						
							menu2.setVisible(false);
							play2.setVisible(false);
							mScene.detachChild(menu2);
							mScene.detachChild(play2);
							mScene.detachChild(back);
							mostrandoStats=false;
							play2.setAlpha(1);
		
							
							// Touch areas are unregistered as well as detached, so the hidden menu
							// rectangles stop catching touches during the race.
							mScene.unregisterTouchArea(play2);
							mScene.unregisterTouchArea(back);
							mScene.unregisterTouchArea(flechaIzqStats);mScene.detachChild(flechaIzqStats);
							mScene.unregisterTouchArea(flechaDerStats);mScene.detachChild(flechaDerStats);
							mScene.unregisterTouchArea(flechaIzqRacerStats);mScene.detachChild(flechaIzqRacerStats);
							mScene.unregisterTouchArea(flechaDerRacerStats);mScene.detachChild(flechaDerRacerStats);
							mScene.detachChild(nombrePais2);
							mScene.detachChild(casaMenu2);
							mScene.detachChild(banderaMenu2);
							
		
							int etapaPropia = prefs.getInt("vueltaEtapaJugando", 0);
							etapaSelect = etapaPropia ;
							
							if(acabaDeJugar){
								quitaResultadosLastStage();
								quitarBestTeam();		
						
							}
							quitarClasificaciones();
							// Fills the flat cyclist array team by team. Team is i/numChapas and
							// slot is i%numChapas, so with numChapas 3, i=7 is team 2, slot 1.
							// ciclistasSelect and club must each hold equipos entries.
							for(int i =0;i<numChapas*equipos; i++){
								int ciclistaElegido=ciclistasSelect[i/numChapas][i%numChapas];
								ciclista[i].setNombre(club[i/numChapas].getJugador(ciclistaElegido));
								ciclista[i].setTipo(club[i/numChapas].getTipo(ciclistaElegido));
								ciclista[i].setTipo2(club[i/numChapas].getTipo2(ciclistaElegido));
								ciclista[i].setNacion(club[i/numChapas].getNac(ciclistaElegido));
							}
											
							crearGame();	
							return true;
						}
		
							return true;
		
					}
					return true;
				};
				};
				play2.setColor(0, 0, 0);
				play2.setAlpha(0.1f);	
				
				play2.setVisible(false);
				this.mScene.registerTouchArea(play2);
				this.mScene.attachChild(play2);
				back = new Rectangle(0, 357, 225, 85, this.getVertexBufferObjectManager()) {
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown()) {
							back.setAlpha(0.8f);							}
						if(pSceneTouchEvent.isActionUp()) {
							
							// On stage 3 the tour is marked finished. commit runs before
							// System.exit so the flag is written to disk first.
							if(etapaSelect==3){
								SharedPreferences.Editor editor = prefs.edit();
								editor.putBoolean("vueltaAcabada", true);
								editor.commit();
								
							}

							// Stops updates and the engine before the process is ended.
							System.gc();
							mScene.setIgnoreUpdate(true);
							if (mEngine != null && mEngine.isRunning()) {
								mEngine.stop();
							}
							System.exit(0);

						}
						return true;
					};
					};
					back.setColor(0, 0, 0);
					back.setAlpha(0.1f);	
					
					back.setVisible(false);
					this.mScene.registerTouchArea(back);
					this.mScene.attachChild(back);
					
					
					this.mScene.attachChild(menu2);
					
					paisSelectStats=0;
					
					int etapaPropia = prefs.getInt("vueltaEtapaJugando", 0);;
					
					
					boolean acaba= prefs.getBoolean("vueltaAcabaDeJugar", false);
					if(acaba){
						// After a stage has just been played, a new random stage between 0 and
						// getNumEtapas()-1 replaces the current one.
						Random r =  new Random();
						 int nueva = r.nextInt(etapa.getNumEtapas());
						 etapa = new Etapas(nueva,equipos,numChapas);
					}
					
					arrancaCespedes(etapa.getEtapa()+1);
															
					// Last-stage results are shown only once a stage has been reached or has just
					// been played.
					if(etapaPropia>0 || acaba){		
						cargaResultadosLastStage();	
						mostrarBestTeam();
						
					}
					boolean terminada =  prefs.getBoolean("vueltaAcabada", false);
					if(!acaba){
						boolean acabaDeJ =  prefs.getBoolean("vueltaAcabaDeJugar", false);
						// The cyclist HUD and its chips are only built when no stage has just been
						// played.
						if(!acabaDeJ){
							crearHudCiclistas();
							initChapasHud();			
						}
						crearBotonClasificacion();
						
						textoLider= new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						textoLider.setColor(Color.YELLOW);
						textoLider.setText("-");
						hud.attachChild(textoLider);
						
						textoMountain = new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						textoMountain.setColor(Color.RED);
						textoMountain.setText(String.valueOf("-"));
						hud.attachChild(textoMountain);
						
						textoVolantes = new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						textoVolantes.setColor(Color.GREEN);
						textoVolantes.setText("-");
						hud.attachChild(textoVolantes);
										
						ciclistaText= new Text(100, 554, this.mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						bananasText= new Text(485, 554, this.mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						ponerMejorClasificacion(chapaSelect+(turno-1)*numChapas);
						hud.attachChild(ciclistaText);
						hud.attachChild(bananasText);
						initBanderas();	
					}
					else{
						// When a stage has just been played, the game timer is removed so it does
						// not run under the menu.
						this.mScene.unregisterUpdateHandler(relojJuego);		
					}
					
					this.mostrandoStats=false;
					// The selection restarts at the first turn and the first chip before the HUD
					// is filled.
					turno=1;
					chapaSelect=0;
					rellenarHud();
					mostrarClasificaciones();
					
					initMenuRectangles2();
		
					cambiarChapa();	
				
		}
		
		
	}
	private void crearBotonClasificacion(){
		
		// Each press steps through 0, 1, 2 and wraps back to 0. It hides the text shown for the
		// previous value and shows the one for the new value.
		botonEstadistica= new AnimatedSprite(814, 550, this.botonEstadisticaTextureRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.isActionDown()) {
					mostrarEstadistica++;
					if(mostrarEstadistica==3){
						mostrarEstadistica=0;
					}
					if(mostrarEstadistica==0){
						textoVolantes.setVisible(false);
						textoLider.setVisible(true);
					}
					if(mostrarEstadistica==1){
						textoLider.setVisible(false);
						textoMountain.setVisible(true);
					}
					if(mostrarEstadistica==2){
						textoMountain.setVisible(false);
						textoVolantes.setVisible(true);
					}
					
					// The button frame follows the selected classification.
					botonEstadistica.stopAnimation(mostrarEstadistica);
				}
				if(pSceneTouchEvent.isActionUp()) {		
				}
				return true;
			};
		};
		
		
		
		
		// Starts on frame 0, the leader classification.
		botonEstadistica.stopAnimation(0);
		this.botonEstadistica.setVisible(true);
		
		hud.registerTouchArea(this.botonEstadistica);
		hud.attachChild(this.botonEstadistica);
	}
	/**
	 * Picks which of the three overlapping classification texts to show for the cyclist at index
	 * sel, and keeps mostrarEstadistica and the button frame in step with it. The index is
	 * chapaSelect+(turno-1)*numChapas, so with numChapas 3, turno 2 and chapaSelect 1 it is 4.
	 */
	private void ponerMejorClasificacion(int sel){
		
		int posLider = ciclista[sel].getPosicionLider();
		int posMountain = ciclista[sel].getPosicionMountain();
		int posVolantes = ciclista[sel].getPosicionVolantes();
		int puntosMountain = ciclista[sel].getPuntosMountain();
		int puntosVolantes = ciclista[sel].getPuntosVolantes();
		
		int mostrar=0;
		
		//lider si o si
		if(posLider<posMountain&&posLider<posVolantes){
			mostrar=0;
		}
		else{
			
			if(posMountain>posVolantes){
				mostrar=2;					
			}
			if(posMountain<posVolantes){
				mostrar=1;					
			} 
			// Equal mountain and sprint positions give code 4, which is resolved by a coin flip
			// further down.
			if(posMountain==posVolantes){
				mostrar=4;					
			}
			if(posLider==posVolantes){
				mostrar=5;					
			}
			if(posLider==posMountain){
				mostrar=3;					
			}
			if(puntosMountain==0&&puntosVolantes==0){
				mostrar=0;					
			}
			
		}
		
		mostrarEstadistica=mostrar;
		
		textoLider.setVisible(false);
		textoMountain.setVisible(false);
		textoVolantes.setVisible(false);
		// The random flip only matters for the tie codes 3, 4 and 5. It is drawn on every call, so
		// the same standings can show a different text each time.
		Random r =  new Random();
		boolean fifty= r.nextBoolean();
		
		switch(mostrar){
		case 0:
			textoLider.setVisible(true);
			break;
		case 1:
			textoMountain.setVisible(true);
			break;
		case 2:
			textoVolantes.setVisible(true);
			break;
		case 3:
			if(fifty){
				textoLider.setVisible(true);
				mostrarEstadistica=0;
			}
			else{
				
				if(posMountain==0){
					textoLider.setVisible(true);
					mostrarEstadistica=0;
					
				}
				else{
					textoMountain.setVisible(true);
					mostrarEstadistica=1;	
				}
			}
			break;
		case 4:
			if(fifty){
				textoVolantes.setVisible(true);
				mostrarEstadistica=2;	
			}
			else{
				textoMountain.setVisible(true);
				mostrarEstadistica=1;	
			}
			break;			
		case 5:
			if(fifty){
				textoLider.setVisible(true);
				mostrarEstadistica=0;
			}
			else{
				if(posVolantes==0){
					textoLider.setVisible(true);
					mostrarEstadistica=0;
					
				}
				else{
					textoVolantes.setVisible(true);
					mostrarEstadistica=2;	
				}
			}
			break;
		}
	
		
		// The frame index shown on the button always matches the text left visible, 0 leader, 1
		// mountain, 2 sprints.
		this.botonEstadistica.stopAnimation(mostrarEstadistica);
		
	
	}




	/**
	 * Removes the three podium texts of the previous stage from the scene.
	 */
	private void quitaResultadosLastStage(){		
		mScene.detachChild(primeroEtapa);
		mScene.detachChild(segundoEtapa);
		mScene.detachChild(terceroEtapa);
	}
	

}
