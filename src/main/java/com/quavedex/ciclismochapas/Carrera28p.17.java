package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import com.badlogic.gdx.physics.box2d.Body;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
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
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	int equipos = 8;
	
	private int numChapas = 3;
    boolean jugando = false;
    int turno = 1;

    private Scene mScene;
    private ZoomCamera mSmoothCamera;
    private PhysicsWorld mPhysicsWorld;

	HUD hud = new HUD();

    Etapas etapa;
    
    private Sprite menu;
    Rectangle play;
    Sprite flechaDer1;
    Sprite flechaDer2;
    Sprite flechaDer3;
    Sprite flechaDer4;
    Sprite flechaIzq1;
    Sprite flechaIzq2;
    Sprite flechaIzq3;
    Sprite flechaIzq4;
    Text humansText;
    
    Text nombreEtapa;
    Text nombrePais;
    Sprite flechaDerEtapa;
    Sprite flechaIzqEtapa;
    AnimatedSprite casaMenu;
    AnimatedSprite banderaMenu;
    
    Text racersTeamText;
    Text tipoRaceText;
    Text winnerText;
    Text toquesText;
    Text dificultadText;
    private Rectangle selSound;
    private Sprite sel3;
    
    int humans=2;
	private AnimatedSprite[] chapa;
	private TiledTextureRegion	flagCasaTextureRegion;
	private TiledTextureRegion	flagCasa2TextureRegion;
	private TiledTextureRegion	flagCasa3TextureRegion;
	private TiledTextureRegion	flagCasa4TextureRegion;
	private TiledTextureRegion	flagCasa5TextureRegion;
	private TiledTextureRegion	flagCasa6TextureRegion;
	private TiledTextureRegion 	banderaCasaTextureRegion;
	private ITextureRegion		menuTextureRegion;
	

	SharedPreferences prefs;
    Jugador[] ciclista;
    Club[] club;
    
    boolean[] chapaAcabo;
    private AnimatedSprite[] banderaJug;
    private AnimatedSprite[] bandera;
    int tipoDeEtapa=0;
	private AnimatedSprite[] uve;
	Sprite flechaDerPla;
	Sprite flechaIzqPla;
	int[][] ciclistasSelect;
	int[] paisSelect;
    private AnimatedSprite[] chapaHud;
    int jugSeleccionados=numChapas;
    int[] bananas;
    int humansSelectMenu = 1;

    private void initMenu(){

    	cargaPrefs();
		boolean vueltaJugando = prefs.getBoolean("vueltaJugando", false);
		int numRacers = prefs.getInt("vueltaRacersTeam", 3);
		boolean cargarGuardadaPregunta= prefs.getBoolean("cargarGuardadaPregunta", false);
		boolean cargar= prefs.getBoolean("cargarJugando", false);
		
		SharedPreferences.Editor editor = prefs.edit();
	    // Clear the just-finished flag every time the menu is entered.
	    editor.putBoolean("vueltaAcabaDeJugar", false);
	    editor.commit(); 
		
		// Start from the rider count saved with the last race (default 3).
		jugSeleccionados = numRacers;
		
    	// Build the selection menu unless a race is being resumed, either from a return to play or
    	// from a saved race the player agreed to load; otherwise rebuild the race state from
    	// preferences.
    	if(!vueltaJugando && !(cargar && cargarGuardadaPregunta)){
    		etapa = new Etapas(0, equipos, numChapas);
			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			jugando = false;
			menu = new Sprite(0, 0, 800, 480, menuTextureRegion, this.getVertexBufferObjectManager());
			play = new Rectangle(537, 372, 220, 79, this.getVertexBufferObjectManager()) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// Dim the button while pressed and restore it on release, after the menu has
					// been torn down.
					if(pSceneTouchEvent.isActionDown()){
						play.setAlpha(0.8f);
					}if(pSceneTouchEvent.isActionUp()){
						// In mode 1, a route with fewer than 30 objectives does not start; the
						// stage name shows a warning instead.
						if(tipoDeEtapa==1 && etapa.getNumObjetivos() < 30)
							nombreEtapa.setText("TOO SHORT");
						else{
							Random rnd = new Random(); 
							rnd.nextInt(4); 
							
							// Fill the remaining team slots with club indexes not already used.
							// Slots below the human count keep the players' own picks. Slot 2
							// draws from 0..4 and the later slots from 0..11. Each retry loop ends
							// because fewer values are taken than the range holds.
							int aux = rnd.nextInt(5); 
							while(aux == paisSelect[0] || aux == paisSelect[1]){
								aux = rnd.nextInt(5); 
							}
							if(humans < 3)paisSelect[2] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 4)paisSelect[3] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]|| aux == paisSelect[3]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 5)paisSelect[4] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]|| aux == paisSelect[3]|| aux == paisSelect[4]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 6)paisSelect[5] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]|| aux == paisSelect[3]|| aux == paisSelect[4]|| aux == paisSelect[5]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 7)paisSelect[6] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]|| aux == paisSelect[3]|| aux == paisSelect[4]|| aux == paisSelect[5]|| aux == paisSelect[6]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 7)paisSelect[7] = aux;					
							
							humansSelectMenu = 1;
							
							chapa = new AnimatedSprite[numChapas*equipos];
							chapaBody = new Body[numChapas*equipos];
							chapaAcabo = new boolean[numChapas*equipos];
							bananas = new int[numChapas*equipos];
							ciclista = new Jugador[numChapas*equipos];
							ciclistasSelect = new int[equipos][numChapas];
							
							cargarPrefsBasicas();
							final boolean clasicos = prefs.getBoolean("clasicos", false);
							cargaPrefs();
							
							for(int i = 0;i<numChapas*equipos;i++){
								// Riders are laid out team by team: index i belongs to team
								// i/numChapas, rider i%numChapas. For example, with numChapas=3,
								// i=7 is team 2, rider 1.
								final int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
								chapa[i] = null;
								chapaBody[i] = null;
								club[i/numChapas] = new Club(paisSelect[i/numChapas], clasicos);
								ciclista[i] = new Jugador(false, 0, i, i/numChapas, club[i/numChapas].getEquipo(), club[i/numChapas].getTipo(ciclistaElegido), club[i/numChapas].getTipo2(ciclistaElegido));
								chapaAcabo[i] = false;
								bananas[i]= 0;
							}
							
							cargaNombresEditor();
							
							cargaPrefs();
							
							final SharedPreferences.Editor editor = prefs.edit();
							for(int i = 0; i < equipos;i++){
								// These keys are read back by the resume branch, where each
								// vueltaClub i falls back to i if it is missing.
								editor.putInt("vueltaClub"+i, paisSelect[i]);
							}
							editor.putInt("vueltaRacersTeam", numChapas);
							editor.putInt("vueltaEtapaJugando", 0);
							editor.putInt("humans", humans);
							
							editor.commit(); // applies changes
							
							jugSeleccionados = numChapas;
							
							// Tear down every menu sprite and unregister its touch area, so hidden
							// controls stop receiving touches once player selection starts.
							menu.setVisible(false);
							play.setVisible(false);
							mScene.detachChild(menu);
							mScene.detachChild(play);
							play.setAlpha(1);
							mScene.unregisterTouchArea(play);

							mScene.unregisterTouchArea(flechaIzqEtapa);
							mScene.detachChild(flechaIzqEtapa);
	    					mScene.unregisterTouchArea(flechaDerEtapa);
	    					mScene.detachChild(flechaDerEtapa);
	    					
	    					mScene.unregisterTouchArea(flechaIzqPla);
							mScene.detachChild(flechaIzqPla);
							mScene.unregisterTouchArea(flechaDerPla);
							mScene.detachChild(flechaDerPla);
							
							humansText.setText("P-"+(1)+" Racers");
							mScene.unregisterTouchArea(flechaIzq1);
							mScene.detachChild(flechaIzq1);
	    					mScene.unregisterTouchArea(flechaDer1);
	    					mScene.detachChild(flechaDer1);
	    					mScene.unregisterTouchArea(flechaIzq2);
							mScene.detachChild(flechaIzq2);
	    					mScene.unregisterTouchArea(flechaDer2);
	    					mScene.detachChild(flechaDer2);
	    					mScene.unregisterTouchArea(flechaIzq3);
							mScene.detachChild(flechaIzq3);
	    					mScene.unregisterTouchArea(flechaDer3);
	    					mScene.detachChild(flechaDer3);
	    					
	    					mScene.unregisterTouchArea(flechaIzq4);
							mScene.detachChild(flechaIzq4);
	    					mScene.unregisterTouchArea(flechaDer4);
	    					mScene.detachChild(flechaDer4);
	    					
	    					mScene.detachChild(nombreEtapa);
	    					mScene.detachChild(dificultadText);
	    					mScene.detachChild(nombrePais);
	    					mScene.detachChild(casaMenu);
	    					mScene.detachChild(banderaMenu);
	    					mScene.detachChild(racersTeamText);
	    					mScene.detachChild(tipoRaceText);
	    					mScene.detachChild(winnerText);
	    					mScene.detachChild(toquesText);
	    					mScene.unregisterTouchArea(selSound);
	    					mScene.detachChild(sel3);
	    					
	    					mScene.detachChild(uve[0]);
	    					mScene.detachChild(uve[1]);
	    					mScene.detachChild(uve[2]);
	    					mScene.detachChild(uve[3]);
	    					
							
	    					mScene.detachChild(humansText);
							initMenuSelectPlayers();
							
							
							// Keep the stage type consistent with the chosen race mode. Mode 0
							// cannot use type 6, and mode 1 needs a type of at least 6.
							if(etapa.getTipo() == 6 && tipoDeEtapa==0) 
									etapa.setTipo(3);
							if(tipoDeEtapa == 1 && etapa.getTipo()<6)
									etapa.setTipo(6);

						}
					} 
					return true;
				}
			};
			play.setColor(0, 0, 0);
			play.setAlpha(0.1f);
			play.setVisible(false);
			mScene.registerTouchArea(play);
			mScene.attachChild(play);

			mScene.attachChild(menu);
			
			
			// Switch to 16 teams only long enough to build a Club for every selectable index in
			// the menu; it goes back to 8 before any race arrays are sized.
			equipos = 16;
			
			club = new Club[equipos];
			paisSelect = new int[equipos];

			cargarPrefsBasicas();
			 boolean clasicos = prefs.getBoolean("clasicos", false);
			cargaPrefs();
			
			for(int i = 0;i<equipos;i++){
				paisSelect[i] = i;
				club[i] = new Club(i, clasicos);
			}
			
			
			cargaNombresEditor();
			// Restore the race size; all per-rider arrays below are sized as numChapas*equipos
			// with this value.
			equipos = 8;
			
			cargaPrefs();
			
			
			initMenuRectangles();
    	}
    	else{
    		
    		// Resume with the saved rider count so the array sizes match the saved per-rider keys.
    		numChapas = numRacers;
    		humans = prefs.getInt("humans", 2);
    		int etapaGuardada = prefs.getInt("vueltaEtapaJugando", 0);
    		
			etapa = new Etapas(etapaGuardada, equipos, numRacers);
    		tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
    		
    		paisSelect = new int[equipos];
   			club = new Club[equipos];
   			
   			cargarPrefsBasicas();
			 boolean clasicos = prefs.getBoolean("clasicos", false);
      			cargaPrefs();
      			for(int i = 0; i < equipos;i++){
      			paisSelect[i] = prefs.getInt("vueltaClub"+i, i);
      			club[i] = new Club(paisSelect[i], clasicos);
      		}
      		
      		chapa = new AnimatedSprite[numChapas*equipos];
      		chapaBody = new Body[numChapas*equipos];
      		chapaAcabo = new boolean[numChapas*equipos];
      		bananas = new int[numChapas*equipos];
      		
      		ciclista = new Jugador[numChapas*equipos];
      		ciclistasSelect = new int[equipos][numChapas];
      		
      		cargaNombresEditor();
      		
      		for (int i=0; i<equipos;i++){
      			for(int j=0;j<numChapas;j++){
      				// Keys join team and rider index with no separator; the default i+j is used
      				// when no selection was saved.
      				ciclistasSelect[i][j] = prefs.getInt("chapaSelectClub"+i+j, i+j);
      			}
      		}
      		for(int i=0; i<numChapas*equipos;i++){
      			chapa[i] = null;
      			chapaBody[i] = null;
      			int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
      			ciclista[i] = new Jugador(false, 0, i, i/numChapas, club[i/numChapas].getEquipo(), club[i/numChapas].getTipo(ciclistaElegido), club[i/numChapas].getTipo2(ciclistaElegido));
      			chapaAcabo[i] = false;
      		}		
      		
      		// Saved progress is loaded only after every Jugador exists, and the standings are
      		// rebuilt from it.
      		cargaDatosVuelta();
      		
      		rellenaClasificaciones();
      		
      		initMenu2();
    		
    	}
    }

	/**
	 * Removes rider chips from the scene. While playing, only chips that are out, have no target,
	 * were eliminated, have finished, or have two or more shots off the course in a row are
	 * removed. When not playing, every chip is removed.
	 */
	private void deleteChapas() {
    	for(int i=0; i<numChapas*equipos; i++){
    		if((ciclista[i].isOut() && jugando) || ciclista[i].getPosObjetivo()==-1 
    				|| ciclista[i].isChapaEliminada()
    				|| chapaAcabo[i]||!jugando || (jugando && ciclista[i].getTirosFueraSeguidos()>=2)
    				){
        		// The physics body is destroyed only in modes 0 and 1, or in mode 2 on a human
        		// turn. In other cases only the sprite and its touch area are removed.
        		if((tipoDeEtapa==2 && turno<=humans) || tipoDeEtapa<2){
	            	// The connector is looked up by sprite, so this relies on the chip still being
	            	// registered with the physics world.
	            	final PhysicsConnector jugonPhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.chapa[i]);
					
	            	this.mPhysicsWorld.unregisterPhysicsConnector(jugonPhysicsConnector);
					this.mPhysicsWorld.destroyBody(jugonPhysicsConnector.getBody());
        		}
    			mScene.unregisterTouchArea(chapa[i]);
    			mScene.detachChild(chapa[i]);
    		}
    		// Outside play every chip is detached again here as well, whether or not the block
    		// above already removed it.
    		if(!jugando){
    			mScene.unregisterTouchArea(chapa[i]);
    			mScene.detachChild(chapa[i]);
    		}
    	}
	}

	public void deletePase() {
		
	} 

	private Body[] chapaBody;
	
	/**
	 * Builds the HUD flags for each rider's nationality and each team's club flag. All are created
	 * up front and shown later by visibility or alpha.
	 */
	private void initBanderas(){
		banderaJug = new AnimatedSprite[numChapas*equipos];
		int contCiclista=0;
		for(int i=0; i<numChapas*equipos;i++){
			// contCiclista cycles 0..numChapas-1 in step with i%numChapas.
			int ciclistaElegido = ciclistasSelect[i/numChapas][contCiclista];
			int file = club[i/numChapas].getNac(ciclistaElegido);
			// Each texture region holds 4 nationality frames. file/4 picks the region and file%4
			// picks the frame. For example, file=9 gives region 2 (flagCasa3) and frame 1.
			int casa = Math.round(file/4);
			switch (casa) {
			case 0:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasaTextureRegion, this.getVertexBufferObjectManager());
				break;
			case 1:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa2TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 2:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa3TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 3:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa4TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 4:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa5TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 5:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa6TextureRegion, this.getVertexBufferObjectManager());
				break;
			default:
				break;
			}
			banderaJug[i].stopAnimation(file%4);
			
			hud.attachChild(banderaJug[i]);
			banderaJug[i].setVisible(false);
			banderaJug[i].setScale(1.2f);
			
			contCiclista++;
			if(contCiclista == numChapas) contCiclista=0;
		}
		bandera = new AnimatedSprite[numChapas*equipos];
		for(int i=0; i<numChapas*equipos;i++){
			bandera[i] = new AnimatedSprite(368, 558, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
			bandera[i].setAlpha(0.9f);
			// Every rider in a team shows the same club flag frame.
			bandera[i].stopAnimation(club[i/numChapas].getPosicionImBandera());
			bandera[i].setScale(1.2f);
			hud.attachChild(bandera[i]);
		}
		//Renderizar correctamente las chapas
		for(int i=0; i<numChapas*equipos;i++){
			hud.detachChild(chapaHud[i]);
			hud.attachChild(chapaHud[i]);
			
		}
	}
    	
}
