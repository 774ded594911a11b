package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Locale;
import java.util.Random;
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

/**
 * Race setup screen for a single race. It handles touch through scene touch areas registered on
 * each arrow sprite and on the sound rectangle.
 */
public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{

	/**
	 * One entry per team. It is sized to equipos when the menu is built.
	 */
	Club[] club;
	Etapas etapa;	
	private AnimatedSprite[] uve;
	AnimatedSprite casaMenu;
	AnimatedSprite banderaMenu;
	/**
	 * Team index chosen for each slot. Only slot 0 changes from the team arrows, within 0..15.
	 */
	int[] paisSelect;

	
	private Rectangle selSound;

	Text toquesText;


	
	InterstitialAd interstitial;
	


	// ===========================================================
	// Fields
	// ===========================================================
	
	// Texture Regions de subrutinas
	private ITextureRegion sel3TextureRegion;

	//etiquetas de textos
	Text nombrePais;
	Text nombreEtapa;
	Text racersTeamText;
	Text tipoRaceText;
	Text dificultadText;
	Text winnerText;

	
	//flechas
	Sprite flechaIzqEtapa, flechaDerEtapa;
	Sprite flechaIzq1, flechaDer1;
	Sprite flechaIzq2, flechaDer2;
	Sprite flechaIzq3, flechaDer3;
	Sprite flechaIzq4, flechaDer4;
	
	
	// Texture Regions
	private TiledTextureRegion uveTextureRegion;
	private ITextureRegion flechaIzqTextureRegion;
	private ITextureRegion flechaDerTextureRegion;
	
	
	
	// Sprites de subrutinas
	private Sprite sel3;
	
	private StrokeFont mStrokeFontPais;
	private StrokeFont mStrokeFontGoles2;
	private Scene mScene;

	SharedPreferences prefs;
	
	// ===========================================
	// Int variables
	// ===========================================


	int etapaSelect = 0;
	int equipos = 8;
	/**
	 * Riders per team. The arrows keep it within 1..4. The time-trial types force it to 1 or 3.
	 */
	private int numChapas=3;
	boolean musica = true;
	boolean shirtLocal=true;
	/**
	 * 0 is AMATEUR and 1 is PRO. No other value is reachable from the arrows.
	 */
	int dificultad=0;
	/**
	 * 0 is the normal race and 1 is the individual time trial. The right arrow stops at 1, so the
	 * team time-trial branch below needs tipoDeEtapa to reach 2 some other way.
	 */
	int tipoDeEtapa=0;

	// ===========================================
	// Init rectangle
	// ===========================================

	// Builds the race setup screen: arrows for stage, team, difficulty,
	// riders per team and race type, plus the sound toggle.
	private void initMenuRectangles() {

		float xCuad = 180;
		uve = new AnimatedSprite[4];

		// Four animated markers are placed 84 px apart from x=180, at x = 180, 264, 348 and 432.
		for(int i=0; i<=3;i++){
			this.uve[i] = new AnimatedSprite(xCuad, 335, this.uveTextureRegion, this.getVertexBufferObjectManager());
			xCuad+=84;
			this.uve[i].setScale(0.3f);
			this.mScene.attachChild(this.uve[i]);
		}

		// The long placeholder strings reserve vertex capacity in each Text. Later setText calls
		// can only show as many characters as the initial string had, so shortening these
		// placeholders would truncate longer names.
		this.nombrePais = new Text(126,166, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.dificultadText = new Text(707,168, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.nombreEtapa = new Text(100,283, this.mStrokeFontGoles2,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.racersTeamText = new Text(650,219, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.tipoRaceText = new Text(610,287, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.winnerText = new Text(160,409, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		toquesText = new Text(160,445, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());


// Spanish locale uses the stage's Spanish name. The race type label reads the same in both
// languages.
if (Locale.getDefault().getLanguage().equals("es")) {
			this.nombreEtapa.setText(etapa.getNombre_es());	
			this.tipoRaceText.setText("NORMAL");
		}else {
			this.nombreEtapa.setText(etapa.getNombre());
			this.tipoRaceText.setText("NORMAL");
		}
		this.winnerText.setText("-");
				this.mScene.attachChild(winnerText);	
		this.toquesText.setText("-");
		this.mScene.attachChild(toquesText);	
		this.racersTeamText.setText("3");
		this.mScene.attachChild(racersTeamText);
		this.mScene.attachChild(tipoRaceText);
		this.mScene.attachChild(nombreEtapa);
		
		
		
		// Both arrays must be allocated before the preference loaders below, which read or fill
		// per-team data.
		this.paisSelect = new int[equipos];
		this.club = new Club[equipos];

		// Basic preferences are loaded before "clasicos" is read, and cargaPrefs runs after it.
		// The Club objects below depend on both.
		cargarPrefsBasicas();
		
		boolean clasicos = prefs.getBoolean("clasicos",false);
		
		cargaPrefs();
		
		for(int i =0; i<equipos; i++){
			this.club[i] = new Club(paisSelect[i], clasicos);
			// After this loop each slot holds its own index, so slot i refers to team i.
			this.paisSelect[i]=i;
		}

		cargaNombresEditor();

		// From here on, prefs points at the "ParamsCiclismoMachine" file. The team name lookup
		// below reads from it.
		prefs = getSharedPreferences("ParamsCiclismoMachine", 0);

		// A name stored under "equipo<index>" overrides the club's built-in name. The built-in
		// name is the default when no key exists.
		String txEquipo = prefs.getString("equipo"+paisSelect[0], this.club[0].getNombre());
		this.nombrePais.setText(txEquipo);
		// The label is centred on x=210 by subtracting half its width. Because of that, the text
		// must be set before positioning.
		nombrePais.setPosition(210-this.nombrePais.getWidth()/2, 145);

		this.mScene.attachChild(nombrePais);

		if(this.dificultad == 0){    
			if (Locale.getDefault().getLanguage().equals("es")) { 
				this.dificultadText.setText("AMATEUR");	        	  
			}else {
				this.dificultadText.setText("AMATEUR");
			}}
		if(this.dificultad == 1){    
			if (Locale.getDefault().getLanguage().equals("es")) { 
				this.dificultadText.setText("PRO");	        	  
			}else {
				this.dificultadText.setText("PRO");
			}}

		// Centred on x=660 in the same way as the team name.
		dificultadText.setPosition(660-dificultadText.getWidth()/2, 145);
		this.mScene.attachChild(dificultadText);

		 // The stage and the home shirt are loaded before the arrows are built, so the arrows
		 // start in a state that matches them.
		 cargaEtapa();
		 actualizaLocal();
		// ===========================================
		// ETAPAS
		// ==========================================

		this.flechaIzqEtapa = new Sprite(10, 240, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDerEtapa.setAlpha(1f);

					if(etapaSelect>0){
						// Ads must be shown on the UI thread, not the engine thread. Each tap
						// gives a 1-in-N chance (here N=25) when an interstitial is already
						// loaded. For example, nextInt(25)==1 happens about 4% of the time.
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				    	      
				    	     Integer R = r.nextInt(25);
				    	     
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});


						etapaSelect--;
						// A new Etapas is built for every change, because it takes the stage
						// index, team count and rider count at construction.
						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						cargaEtapa();
						if (Locale.getDefault().getLanguage().equals("es")) { 
							nombreEtapa.setText(etapa.getNombre_es());			
						}else {nombreEtapa.setText(etapa.getNombre());}
						if(etapaSelect==0) flechaIzqEtapa.setAlpha(0.2f);	
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					} else {
						if(paisSelect[0]==0)flechaIzqEtapa.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(etapaSelect==0)flechaIzqEtapa.setAlpha(0.2f);
		flechaIzqEtapa.setScale(0.4f);
		this.mScene.attachChild(flechaIzqEtapa);
		this.mScene.registerTouchArea(flechaIzqEtapa);	   

		this.flechaDerEtapa = new Sprite(302, 240, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaIzqEtapa.setAlpha(1f);
					// The upper bound comes from the current etapa, so etapa must not be null
					// here.
					if(etapaSelect<etapa.getNumEtapas()-1){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						etapaSelect++;


						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						cargaEtapa();	       	 
						if (Locale.getDefault().getLanguage().equals("es")) { 
							nombreEtapa.setText(etapa.getNombre_es());			
						}else {nombreEtapa.setText(etapa.getNombre());}
						if(etapaSelect==etapa.getNumEtapas()-1)flechaDerEtapa.setAlpha(0.2f);	       	    
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(etapaSelect==etapa.getNumEtapas()-1)flechaDerEtapa.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(etapaSelect==etapa.getNumEtapas()-1)flechaDerEtapa.setAlpha(0.2f);
		flechaDerEtapa.setScale(0.4f);
		this.mScene.attachChild(flechaDerEtapa);
		this.mScene.registerTouchArea(flechaDerEtapa);

		// ===========================================
		// EQUIPOS
		// ==========================================

		this.flechaIzq1 = new Sprite(33, 116, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer1.setAlpha(1f);	
					// The team arrows change only the player's slot 0.
					if(paisSelect[0]>0){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      
				      Integer R = r.nextInt(35);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});


						paisSelect[0]--;
						
						// Preferences are reloaded before rebuilding club[0], so "clasicos" and
						// edited names apply to the newly chosen team.
						cargarPrefsBasicas();
						
						boolean clasicos = prefs.getBoolean("clasicos",false);
		                  
		                  cargaPrefs();
						
						club[0] = new Club(paisSelect[0], clasicos);
						cargaNombresEditor();		
						

						// The old home and flag sprites are detached before actualizaLocal
						// attaches new ones, so the scene does not keep stale copies. shirtLocal
						// is reset to the home shirt for the new team.
						mScene.detachChild(casaMenu);
						mScene.detachChild(banderaMenu);
						shirtLocal = true;
						actualizaLocal();
						
						if(paisSelect[0]==0)flechaIzq1.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					} else {
						if(paisSelect[0]==0)flechaIzq1.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(this.paisSelect[0]==0)flechaIzq1.setAlpha(0.2f);
		flechaIzq1.setScale(0.5f);
		this.mScene.attachChild(flechaIzq1);
		this.mScene.registerTouchArea(flechaIzq1);	   

		this.flechaDer1 = new Sprite(270, 116, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaIzq1.setAlpha(1f);	
					// 15 is the highest team index reachable here. It matches the dim check at
					// 389.
					if(paisSelect[0]<15){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(25);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						paisSelect[0]++;
						
						cargarPrefsBasicas();
						
						boolean clasicos = prefs.getBoolean("clasicos",false);
		                  
		                  cargaPrefs();
						
						club[0] = new Club(paisSelect[0], clasicos);
						cargaNombresEditor();
	                  
						mScene.detachChild(casaMenu);
						mScene.detachChild(banderaMenu);
						shirtLocal = true;
						actualizaLocal();
						// Inside the anonymous Sprite, this is flechaDer1 itself.
						if(paisSelect[0]== 15)this.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(paisSelect[0]== 15)this.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(this.paisSelect[0]==15)flechaDer1.setAlpha(0.2f);
		flechaDer1.setScale(0.5f);
		this.mScene.attachChild(flechaDer1);
		this.mScene.registerTouchArea(flechaDer1);

		// ===========================================
		// Dificultad
		// ==========================================

		this.flechaIzq2 = new Sprite(500, 100, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer2.setAlpha(1f);	
					// Difficulty only moves between 0 and 1. Each change reloads the stage through
					// cargaEtapa.
					if(dificultad>0){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						dificultad--;
						if(dificultad == 0){      	  
							if (Locale.getDefault().getLanguage().equals("es")) { 
								dificultadText.setText("AMATEUR");	        	  
							}else {
								dificultadText.setText("AMATEUR");
							}}
						// ===========================================
						// Cargar etapa
						// ==========================================

						 cargaEtapa();
						
						if(dificultad==0) flechaIzq2.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(dificultad==0) flechaIzq2.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(dificultad==0)flechaIzq2.setAlpha(0.2f);
		flechaIzq2.setScale(0.3f);
		this.mScene.attachChild(flechaIzq2);
		this.mScene.registerTouchArea(flechaIzq2);

		this.flechaDer2 = new Sprite(685, 100, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaIzq2.setAlpha(1f);	
					if(dificultad<1){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						dificultad++;
						if(dificultad == 1){      	  
							if (Locale.getDefault().getLanguage().equals("es")) { 
								dificultadText.setText("PRO");	        	  
							}else {
								dificultadText.setText("PRO");
							}}
         cargaEtapa();
						if(dificultad==1)flechaDer2.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(dificultad==1)this.setAlpha(0.2f);
					}
				}
				return clickCorrecto;
			}	        	
		};
		if(dificultad==1)flechaDer2.setAlpha(0.2f);
		flechaDer2.setScale(0.3f);
		this.mScene.attachChild(flechaDer2);
		this.mScene.registerTouchArea(flechaDer2);

		// ===========================================
		// ChapasxEquipo
		// ==========================================

		this.flechaIzq3 = new Sprite(500, 170, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer3.setAlpha(1f);	
					if(numChapas>1){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(20);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						numChapas--;
						// etapa is rebuilt immediately so cargaEtapa sees the new rider count.
						etapa =  new Etapas(etapaSelect,equipos,numChapas);                                  
						if(numChapas == 1){	    
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("1");	  
							}else {racersTeamText.setText("1");}
						}

						// Dropping to 2 riders forces the race type back to NORMAL and resets the
						// type arrows.
						if(numChapas == 2){				
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("2");	  
							}else {racersTeamText.setText("2");}
							
							flechaIzq4.setAlpha(0.2f);
							flechaDer4.setAlpha(1f);
							tipoDeEtapa = 0;
							tipoRaceText.setText("NORMAL");
							etapa =  new Etapas(etapaSelect,equipos,numChapas);
						} 

						if(numChapas == 3){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("3");	  
							}else {racersTeamText.setText("3");}
						}
						cargaEtapa();             
						if(numChapas==1)flechaIzq3.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(numChapas==0)flechaIzq3.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(numChapas==0)flechaIzq3.setAlpha(0.2f);
		flechaIzq3.setScale(0.3f);
		this.mScene.attachChild(flechaIzq3);
		this.mScene.registerTouchArea(flechaIzq3);

		this.flechaDer3 = new Sprite(685, 170, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer3.setAlpha(1f);	
					if(numChapas<4){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						numChapas++;  
						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						// Reaching 4 riders also forces NORMAL and dims this arrow as the upper
						// limit.
						if(numChapas == 4){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("4");	  
							}else {racersTeamText.setText("4");}
							flechaIzq4.setAlpha(0.2f);
							flechaDer4.setAlpha(1f);
							tipoDeEtapa = 0;
							tipoRaceText.setText("NORMAL");
							flechaDer3.setAlpha(0.2f);
						}
						if(numChapas == 2){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("2");	  
							}else {racersTeamText.setText("2");}
							flechaIzq4.setAlpha(0.2f);
							flechaDer4.setAlpha(1f);
							tipoDeEtapa = 0;
							tipoRaceText.setText("NORMAL");
							etapa =  new Etapas(etapaSelect,equipos,numChapas);			
						}
						if(numChapas == 3){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("3");	  
							}else {racersTeamText.setText("3");}
						}  

						cargaEtapa();
						// Any increase moves numChapas above 1, so the left rider arrow is always
						// re-enabled here.
						flechaIzq3.setAlpha(1f);
						if(numChapas==1)this.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					} else {
						if(numChapas==4) this.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(numChapas==4)flechaDer3.setAlpha(0.2f);
		flechaDer3.setScale(0.3f);
		this.mScene.attachChild(flechaDer3);
		this.mScene.registerTouchArea(flechaDer3);




		// ===========================================
		// Tipo de etapa
		// ==========================================

		this.flechaIzq4 = new Sprite(500, 240, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer4.setAlpha(1f);	
					if(tipoDeEtapa>0){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						// Moving the type back to 0 rebuilds etapa with the current rider count
						// and shows NORMAL in every locale.
						tipoDeEtapa--;    
						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						if(tipoDeEtapa == 0)
						{
							etapa =  new Etapas(etapaSelect,equipos,numChapas);
							if (Locale.getDefault().getLanguage().equals("es")) { 
								tipoRaceText.setText("NORMAL");
							} else if (Locale.getDefault().getLanguage().equals("fr")){
								tipoRaceText.setText("NORMAL");

							} else {
								tipoRaceText.setText("NORMAL");
							} 

						}

						if(tipoDeEtapa==1){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								tipoRaceText.setText("C.R.I");	        	  
							}else if (Locale.getDefault().getLanguage().equals("fr")){ 
								tipoRaceText.setText("C.M.I");	        	  
							} else {tipoRaceText.setText("I.T.T");}         	 

		                  // The individual time trial always runs with one rider per team. The
		                  // left rider arrow is dimmed to match.
		                  numChapas=1;

							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("1");	  
							}else {racersTeamText.setText("1");}
							flechaIzq3.setAlpha(0.2f);
						}

						cargaEtapa();
						if(tipoDeEtapa == 0)
						flechaIzq4.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					} else {
						if(tipoDeEtapa == 0)
						flechaIzq4.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(tipoDeEtapa == 0)
		flechaIzq4.setAlpha(0.2f);
		flechaIzq4.setScale(0.3f);
		this.mScene.attachChild(flechaIzq4);
		this.mScene.registerTouchArea(flechaIzq4);

		this.flechaDer4 = new Sprite(685, 240, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaIzq4.setAlpha(1f);	
					if(tipoDeEtapa<1){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						tipoDeEtapa ++;
			            // Selecting a time trial first resets riders to 1 and rebuilds etapa with
			            // type 6. The type-specific branches below then adjust numChapas and the
			            // labels.
			            numChapas=1;
						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						// setTipo is applied after construction, so a later rebuild of etapa drops
						// type 6 unless it is set again.
						etapa.setTipo(6);
						if(tipoDeEtapa==2)
						{	        	 
						   if (Locale.getDefault().getLanguage().equals("es")) { 
							   tipoRaceText.setText("C.R.EQ");	        	  
						   }else if (Locale.getDefault().getLanguage().equals("fr")){ 
							   tipoRaceText.setText("C.M.EQU");
						   } else {tipoRaceText.setText("TEAM T.T.");}

						   // The team time trial uses three riders per team.
						   numChapas=3;	        	  

						   if (Locale.getDefault().getLanguage().equals("es")) { 
							   racersTeamText.setText("3");	  
						   }else {racersTeamText.setText("3");}

						}
						
						if(tipoDeEtapa==1)
						{	        	 
						   if (Locale.getDefault().getLanguage().equals("es")) { 
							   tipoRaceText.setText("C.R.I");	        	  
						   }else if (Locale.getDefault().getLanguage().equals("fr")){ 
							   tipoRaceText.setText("C.M.I");	        	  
						   } else {tipoRaceText.setText("I.T.T");}

						   numChapas=1;	        	  

						   if (Locale.getDefault().getLanguage().equals("es")) { 
							   racersTeamText.setText("1");	  
						   }else {racersTeamText.setText("1");}

						}
						
						cargaEtapa();
						
						if(tipoDeEtapa == 1) this.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(tipoDeEtapa == 1)this.setAlpha(0.2f);	
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(tipoDeEtapa == 1)flechaDer4.setAlpha(0.2f);
		flechaDer4.setScale(0.3f);
		this.mScene.attachChild(flechaDer4);
		this.mScene.registerTouchArea(flechaDer4);


	// ===========================================
	// Sonido
	// ==========================================
	
	this.sel3 = new Sprite(655, 16, 82, 102, this.sel3TextureRegion, this.getVertexBufferObjectManager());
	this.mScene.attachChild(sel3);	

	// This invisible rectangle is the touch area for the sound icon. sel3 only draws the icon.
	// sel3 is visible while music is off.
	this.selSound = new Rectangle(660,56,82,102,getVertexBufferObjectManager()){
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			boolean clickCorrecto = false;
			if(pSceneTouchEvent.isActionDown()){

				if(musica){
					sel3.setVisible(true);
					musica=false;
				} else {
					sel3.setVisible(false);
					musica=true;
				}
				// The new musica value is passed on right after the toggle, so playback follows
				// the icon state.
				ponerMusica(musica);
				
				reproducirSonido(11, 0.1f);
				
				clickCorrecto = true;
			}
			return clickCorrecto;
		}	        
	};

	this.mScene.registerTouchArea(selSound);
	
// The icon's starting visibility follows musica, so it matches the loaded setting before the first
// tap.
if(musica)
    {
      sel3.setVisible(false);

    }else {
        sel3.setVisible(true);
      }
	}

}
