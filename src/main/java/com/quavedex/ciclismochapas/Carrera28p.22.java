package com.quavedex.ciclismochapas;

import android.content.Context;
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

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener,ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{

	private Scene mScene;
	

	int[] paisSelect;
	
	    private Rectangle selSound;
	    private Sprite sel3;
	    private ITextureRegion sel3TextureRegion;
	Sprite flechaIzqPla;
	Sprite flechaDerPla;
	int equipos=8;
	private int numChapas=3;
	boolean musica=true;
	boolean shirtLocal=true;
	int dificultad=0;
	int tipoDeEtapa=0;
	int humans=2;
	Club[] club;
	
	Etapas etapa;
	int etapaSelect=0;
	
	InterstitialAd interstitial;
	
	SharedPreferences prefs;

	int humansSelectMenu=1;
	
	Sprite flechaIzqEtapa;
	Sprite flechaDerEtapa;
	
	AnimatedSprite banderaMenu, casaMenu;
	Sprite flechaIzq1,flechaIzq2,flechaIzq3,flechaIzq4, flechaDer4,flechaDer3,flechaDer2,flechaDer1;
	Text nombrePais;
	Text dificultadText;
	Text nombreEtapa;
    Text racersTeamText;
    Text tipoRaceText;
    Text winnerText;
    Text toquesText;
    Text humansText;	
	private StrokeFont mStrokeFontPais;
	private StrokeFont mStrokeFontGoles2;
	private AnimatedSprite uve[];
	private ITextureRegion flechaDerTextureRegion;
	private ITextureRegion flechaIzqTextureRegion;
	private TiledTextureRegion uveTextureRegion;
	
	
	// Builds the menu scene: creates the text labels and arrow sprites, sets their
	// initial state and attaches their touch handling.
	private void initMenuRectangles(){
		// Four small animated markers in a row at y=335, 84 px apart: x = 180, 264, 348 and 432,
		// each scaled to 0.3.
		uve=new AnimatedSprite[4];
		float x=180;
		for (int i=0;i<=3;i++){
			uve[i]= new AnimatedSprite(x, 335, uveTextureRegion, getVertexBufferObjectManager());
			x=x+84;
			uve[i].setScale((float) 0.3);
			mScene.attachChild(uve[i]);
		}
		// Each label starts with a long dummy string because an AndEngine Text reserves its glyph
		// buffer from the length of its initial text. Later setText calls must stay within that
		// length.
		nombrePais= new Text(126,166, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			dificultadText= new Text(707,168, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			nombreEtapa=new Text(100,283, mStrokeFontGoles2, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            racersTeamText=new Text(650,219, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            tipoRaceText=new Text(610,287, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            winnerText=new Text(160,409, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
   			toquesText=new Text(160,445, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            humansText=new Text(650,219, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

            // Only the stage name differs by language here; the race type reads "NORMAL" in both
            // branches.
            if (Locale.getDefault().getLanguage().equals("es")){
            	nombreEtapa.setText(etapa.getNombre_es());
            	tipoRaceText.setText("NORMAL");
			}
			else{
				nombreEtapa.setText(etapa.getNombre());
				tipoRaceText.setText("NORMAL");
			}
            winnerText.setText("-");
            mScene.attachChild(winnerText);
            toquesText.setText("-");
            humansText.setText("P-1 Team");
            mScene.attachChild(toquesText);
    		racersTeamText.setText("3");	
            mScene.attachChild(racersTeamText);
            mScene.attachChild(tipoRaceText);
            mScene.attachChild(nombreEtapa);
		
			// humansText is first created at racersTeamText's position and moved here before it is
			// attached.
			humansText.setPosition(170, 85);
			humansText.setText("Player 1");
			mScene.attachChild(humansText);
			// paisSelect and club are both sized by equipos (8), one slot per team. paisSelect is
			// indexed by humansSelectMenu-1, so humansSelectMenu must stay between 1 and equipos.
			paisSelect=new int[equipos];
			
			
			club=new Club[equipos];
			// cargarPrefsBasicas runs before prefs is read on the next line, so prefs must already
			// be set by then.
			cargarPrefsBasicas();
			boolean clasicos;
			clasicos=prefs.getBoolean("clasicos", false);
			cargaPrefs();
			// Each club is built from the current paisSelect[i] value, and then the slot is set to
			// i.
			for (int i=0; i<equipos; i++){

				club[i]=new Club(paisSelect[i], clasicos);
				paisSelect[i]=i;
			}

			cargaNombresEditor();
			
			// prefs is switched to the "ParamsCiclismoMachine" file before the team name is read.
			// Key "equipo"+index holds a name the user edited; club[0]'s own name is the fallback.
			prefs = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
			String txEquipo=prefs.getString("equipo"+paisSelect[0], club[0].getNombre());

			nombrePais.setText(txEquipo);
			// This centres the label on x=210; for example, a 100 px wide name is placed at x=160.
			// It must run after setText, because getWidth depends on the text.
			nombrePais.setPosition(210-nombrePais.getWidth()/2, 145);
			mScene.attachChild(nombrePais);
			
            dificultadText.setText("2 TEAMS");
			// This centres the label on x=660, using the width measured after setText.
			dificultadText.setPosition(660-dificultadText.getWidth()/2, 145);
			mScene.attachChild(dificultadText);
            
			cargaEtapa();
			
			actualizaLocal();

            // The player arrows move humansSelectMenu within 1..humans. Alpha 0.2 greys out an
            // arrow at its limit, and 1 re-enables it. Each arrow first re-enables the opposite
            // one, because a single step away from a limit frees the other direction.
            flechaIzqPla = new Sprite(55,40,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDerPla.setAlpha(1f);
        				// The lower bound is player 1; the selection is 1-based.
        				if (humansSelectMenu>1){
        					humansSelectMenu=humansSelectMenu-1;
        					flechaDerPla.setAlpha(1f);
        					cargarPrefsBasicas();
        					boolean clasicos;
        					clasicos=prefs.getBoolean("clasicos", false);
        					cargaPrefs();
        					// This rebuilds the club at index humansSelectMenu, the slot of the
        					// player just left, from the current preferences.
        					club[humansSelectMenu]=new Club(paisSelect[humansSelectMenu], clasicos);

        					// The home and flag sprites are detached before actualizaLocal redraws
        					// the local selection for the new player.
        					mScene.detachChild(casaMenu);
        					mScene.detachChild(banderaMenu);

        					shirtLocal=true;    					
        					actualizaLocal();
        					if (humansSelectMenu==1)flechaIzqPla.setAlpha(0.2f);
        					humansText.setText("Player "+humansSelectMenu);
        				}
        			}
        			// Player arrows return false, so the touch is not consumed.
        			return false;
        		}
        	};
        	if (humansSelectMenu==1) flechaIzqPla.setAlpha(0.2f);
        	flechaIzqPla.setScale(0.3f);
            mScene.attachChild(flechaIzqPla);
            mScene.registerTouchArea(flechaIzqPla);
            
            flechaDerPla = new Sprite(246,40,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaIzqPla.setAlpha(1f);
        				// This is capped both by the current number of teams (humans) and by the 8
        				// array slots.
        				if (humansSelectMenu<8 && humans>humansSelectMenu){
        					humansSelectMenu=humansSelectMenu+1;
        					flechaIzqPla.setAlpha(1f);
        					cargarPrefsBasicas();
        					boolean clasicos;
        					clasicos=prefs.getBoolean("clasicos", false);
        					cargaPrefs();
        					club[humansSelectMenu-1]=new Club(paisSelect[humansSelectMenu-1], clasicos);

        					mScene.detachChild(casaMenu);
        					mScene.detachChild(banderaMenu);

        					shirtLocal=true;    					
        					actualizaLocal();
        					if (humansSelectMenu==humans)flechaDerPla.setAlpha(0.2f);
        					humansText.setText("Player "+humansSelectMenu);
        				}
        			}
        			return false;
        		}
        	};
        	if (humansSelectMenu==humans) flechaDerPla.setAlpha(0.2f);
        	flechaDerPla.setScale(0.3f);
            mScene.attachChild(flechaDerPla);
            mScene.registerTouchArea(flechaDerPla);
            
            flechaIzqEtapa = new Sprite(10,240,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDerEtapa.setAlpha(1f);
        				if (etapaSelect>0){
        					// Interstitial calls are posted with runOnUiThread because the ad must
        					// be shown on the Android UI thread. nextInt(25)==1 gives a 1-in-25
        					// chance per tap, and only when an ad is already loaded. The other
        					// arrows use 1 in 20, 30 or 35.
        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(25);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
         					// The stage index ranges over 0..getNumEtapas()-1.
         					etapaSelect=etapaSelect-1;
         					
        					// Etapas is rebuilt from the stage index, the team count and
        					// numChapas. Any change to one of these needs a new instance before
        					// cargaEtapa.
        					etapa=new Etapas(etapaSelect, equipos, numChapas);
        					cargaEtapa();
        					if (Locale.getDefault().getLanguage().equals("es"))
        						nombreEtapa.setText(etapa.getNombre_es());
        					else
        						nombreEtapa.setText(etapa.getNombre());
        					if (etapaSelect==0) flechaIzqEtapa.setAlpha(0.2f);
        					reproducirSonido(11, 0.1f);
        					// Returning true consumes the touch once a change was made.
        					return true;
        				}
        				else if (etapaSelect==0) flechaIzqEtapa.setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (etapaSelect==0) flechaIzqEtapa.setAlpha(0.2f);
        	flechaIzqEtapa.setScale(0.4f);
            mScene.attachChild(flechaIzqEtapa);
            mScene.registerTouchArea(flechaIzqEtapa);
            
            flechaDerEtapa = new Sprite(302,240,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaIzqEtapa.setAlpha(1f);
        				// The upper bound is read from the current etapa, so etapa must already
        				// exist when this arrow is touched.
        				if (etapaSelect<etapa.getNumEtapas()-1){

        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(30);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					etapaSelect=etapaSelect+1;
        					etapa=new Etapas(etapaSelect, equipos, numChapas);

        					cargaEtapa();
        					if (Locale.getDefault().getLanguage().equals("es"))
        						nombreEtapa.setText(etapa.getNombre_es());
        					else
        						nombreEtapa.setText(etapa.getNombre());
        					if (etapaSelect==etapa.getNumEtapas()-1) flechaDerEtapa.setAlpha(0.2f);
        					reproducirSonido(11, 0.1f);
        					return true;
        				}
        				else if (etapaSelect==etapa.getNumEtapas()-1) flechaDerEtapa.setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (etapaSelect==etapa.getNumEtapas()-1) flechaDerEtapa.setAlpha(0.2f);
        	flechaDerEtapa.setScale(0.4f);
            mScene.attachChild(flechaDerEtapa);
            mScene.registerTouchArea(flechaDerEtapa);
            
            // The team arrows step the selected player's team index through 0..15. The new club is
            // rebuilt from the stored preferences, and then its editor names are reloaded.
            flechaIzq1 = new Sprite(33,116,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDer1.setAlpha(1f);
        				if (paisSelect[humansSelectMenu-1]>0){

        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(35);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					// The index is changed before the club is rebuilt, because the Club
        					// constructor takes the new index.
        					paisSelect[humansSelectMenu-1]=paisSelect[humansSelectMenu-1]-1;
        					
        					cargarPrefsBasicas();
        					boolean clasicos;
        					clasicos=prefs.getBoolean("clasicos", false);
        					cargaPrefs();
        					club[humansSelectMenu-1]=new Club(paisSelect[humansSelectMenu-1], clasicos);
        					cargaNombresEditor();
        					mScene.detachChild(casaMenu);
        					mScene.detachChild(banderaMenu);

        					shirtLocal=true;    					
        					actualizaLocal();
        					if (paisSelect[humansSelectMenu-1]==0) flechaIzq1.setAlpha(0.2f);
        					reproducirSonido(11, 0.1f);
        					return true;
        				}
        				else if (paisSelect[humansSelectMenu-1]==0) flechaIzq1.setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (paisSelect[humansSelectMenu-1]==0) flechaIzq1.setAlpha(0.2f);
        	flechaIzq1.setScale(0.5f);
            mScene.attachChild(flechaIzq1);
            mScene.registerTouchArea(flechaIzq1);
        
            flechaDer1 = new Sprite(270,116,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaIzq1.setAlpha(1f);
        				// 15 is the highest team index; stepping right is allowed only below it.
        				if (paisSelect[humansSelectMenu-1]<15){

        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(25);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					paisSelect[humansSelectMenu-1]=paisSelect[humansSelectMenu-1]+1;
        					
        					cargarPrefsBasicas();
        					boolean clasicos;
        					clasicos=prefs.getBoolean("clasicos", false);
        					cargaPrefs();
        					club[humansSelectMenu-1]=new Club(paisSelect[humansSelectMenu-1], clasicos);
        					cargaNombresEditor();
        					mScene.detachChild(casaMenu);
        					mScene.detachChild(banderaMenu);

        					shirtLocal=true;    					
        					actualizaLocal();
        					// Inside this anonymous Sprite, a bare setAlpha applies to this arrow
        					// itself (flechaDer1).
        					if (paisSelect[humansSelectMenu-1]==15)	setAlpha(0.2f);
        					reproducirSonido(11, 0.1f);
        					return true;
        				}
        				else if (paisSelect[humansSelectMenu-1]==15) setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (paisSelect[humansSelectMenu-1]==15) flechaDer1.setAlpha(0.2f);
        	flechaDer1.setScale(0.5f);
            mScene.attachChild(flechaDer1);
            mScene.registerTouchArea(flechaDer1);
            
            // The team-count arrows keep humans within 2..8, and cargaEtapa is rerun after each
            // change.
            flechaIzq2 = new Sprite(500,100,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDer2.setAlpha(1f);
        				// 2 teams is the minimum.
        				if (humans>2){
        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(30);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					humans=humans-1;
        					
        					dificultadText.setText(humans+" Teams");
        					reproducirSonido(11, 0.1f);
        					cargaEtapa();
        					if (humans==2) flechaIzq2.setAlpha(0.2f);
        					return true;
        				}
        			}
        			return false;
        		}
        	};
        	if (humans==2) flechaIzq2.setAlpha(0.2f);
        	flechaIzq2.setScale(0.3f);
            mScene.attachChild(flechaIzq2);
            mScene.registerTouchArea(flechaIzq2);

            flechaDer2 = new Sprite(685,100,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaIzq2.setAlpha(1f);
        				// 8 teams is the maximum, matching equipos. Adding a team re-enables the
        				// player arrow, because a higher player number becomes reachable.
        				if (humans<8){
        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(30);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					humans=humans+1;
        					
        					dificultadText.setText(humans+" Players");
        					flechaDerPla.setAlpha(1f);
        					reproducirSonido(11, 0.1f);
        					cargaEtapa();
        					if (humans==2) flechaIzq2.setAlpha(0.2f);
        					return true;
        				}
        			}
        			return false;
        		}
        	};
        	if (dificultad==1) flechaDer2.setAlpha(0.2f);
        	flechaDer2.setScale(0.3f);
            mScene.attachChild(flechaDer2);
            mScene.registerTouchArea(flechaDer2);
            
            
            // The racer-count arrows change numChapas (riders per team) and rebuild etapa with it.
            flechaIzq3 = new Sprite(500,170,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDer3.setAlpha(1f);
        				// At least one rider remains; the arrow greys out at 1.
        				if (numChapas>1){
        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(20);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					numChapas=numChapas-1;
        					etapa=new Etapas(etapaSelect, equipos, numChapas);

    						// racersTeamText shows the same digit in every language.
    						if (numChapas==1){
    	            			if (Locale.getDefault().getLanguage().equals("es")){
    	            				racersTeamText.setText("1");
    	            			}
    	            			else{
    	            				racersTeamText.setText("1");
    	        				}
    	            		}
    	    				if (numChapas==2){
    	            			if (Locale.getDefault().getLanguage().equals("es")){
    	            				racersTeamText.setText("2");
    	            			}
    	            			else{
    	            				racersTeamText.setText("2");
    	        				}
    	        				// Moving to 2 riders forces the race type back to normal
    	        				// (tipoDeEtapa 0). The type arrows are set to match: left greyed,
    	        				// right enabled.
    	        				flechaIzq4.setAlpha(0.2f);
    	        				flechaDer4.setAlpha(1);
    	        				tipoDeEtapa=0;
    	        				tipoRaceText.setText("NORMAL");
    	        				etapa=new Etapas(etapaSelect, equipos, numChapas);
    	            		}

    	    				if (numChapas==3){
    	            			if (Locale.getDefault().getLanguage().equals("es")){
    	            				racersTeamText.setText("3");
    	            			}
    	            			else{
    	            				racersTeamText.setText("3");
    	        				}
    	            		}
    	    				// cargaEtapa runs after numChapas and etapa are both updated.
    	    				cargaEtapa();
	    					if (numChapas==1) flechaIzq3.setAlpha(0.2f);
	    					reproducirSonido(11, 0.1f);
	    					return true;
        				}
        				else if (numChapas==0) flechaIzq3.setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (numChapas==0) flechaIzq3.setAlpha(0.2f);
        	flechaIzq3.setScale(0.3f);
            mScene.attachChild(flechaIzq3);
            mScene.registerTouchArea(flechaIzq3);
           
            // This arrow steps numChapas up to 4. Reaching 2 or 4 resets the race type to normal.
            flechaDer3= new Sprite(685,170,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if (pSceneTouchEvent.isActionDown()){
        			flechaDer3.setAlpha(1f);
        			if (numChapas<4){

        				runOnUiThread(new Runnable() {
                            @Override public void run() {
                               Random rand = new Random();
                 				int  voleo = rand.nextInt(30);
                 				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                            }
                		});
        				numChapas=numChapas+1;
        				etapa=new Etapas(etapaSelect, equipos, numChapas);

        				if (numChapas==4){
        					if (Locale.getDefault().getLanguage().equals("es")){
        						racersTeamText.setText("4");
        					}
        					else{
        						racersTeamText.setText("4");
        					}
        					flechaIzq4.setAlpha(0.2f);
        					flechaDer4.setAlpha(1);
        					tipoDeEtapa=0;			
        					tipoRaceText.setText("NORMAL");	
        					flechaDer3.setAlpha(0.2f);
        				}
        				if (numChapas==2){
        					if (Locale.getDefault().getLanguage().equals("es")){
        						racersTeamText.setText("2");
        					}
        					else{
        						racersTeamText.setText("2");
        					}
        					flechaIzq4.setAlpha(0.2f);
        					flechaDer4.setAlpha(1);
        					tipoDeEtapa=0;			
        					tipoRaceText.setText("NORMAL");	
        					etapa=new Etapas(etapaSelect, equipos, numChapas);
        				}
        				if (numChapas==3){
        					if (Locale.getDefault().getLanguage().equals("es")){
        						racersTeamText.setText("3");
        					}
        					else{
        						racersTeamText.setText("3");
        					}
        				}
        				cargaEtapa();
        				flechaIzq3.setAlpha(1f);
        				// A bare setAlpha here applies to this arrow itself (flechaDer3).
        				if (numChapas==1) setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
        				return true;
        			}
        			else if (numChapas==4) setAlpha(0.2f);
				}
				return false;
			}
		};
		if (numChapas==4) flechaDer3.setAlpha(0.2f);
		flechaDer3.setScale(0.3f);
        mScene.attachChild(flechaDer3);
        mScene.registerTouchArea(flechaDer3);
        

        // The race-type arrows move tipoDeEtapa between 0 (normal) and 1, which is shown as C.R.I,
        // C.M.I or I.T.T depending on language.
        flechaIzq4 = new Sprite(500,240,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
    		@Override
    		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    			if (pSceneTouchEvent.isActionDown()){
    				flechaDer4.setAlpha(1f);
    				if (tipoDeEtapa>0){
    					runOnUiThread(new Runnable() {
                            @Override public void run() {
                               Random rand = new Random();
                 				int  voleo = rand.nextInt(30);
                 				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                            }
                		});
    					tipoDeEtapa=tipoDeEtapa-1;
    					etapa=new Etapas(etapaSelect, equipos, numChapas);
    					
    					
    					if (tipoDeEtapa==0){
    						etapa=new Etapas(etapaSelect, equipos, numChapas);
							
							if(Locale.getDefault().getLanguage().equals("es"))
								tipoRaceText.setText("NORMAL");
							else if (Locale.getDefault().getLanguage().equals("fr"))
								tipoRaceText.setText("NORMAL");
							else
								tipoRaceText.setText("NORMAL");

    					}
    					
					if (tipoDeEtapa==1){
						if(Locale.getDefault().getLanguage().equals("es"))
							tipoRaceText.setText("C.R.I");
						else if (Locale.getDefault().getLanguage().equals("fr"))
							tipoRaceText.setText("C.M.I");
						else
							tipoRaceText.setText("I.T.T");
						// Type 1 forces a single rider per team, so the rider-count left arrow is
						// greyed to match.
						numChapas=1;
						if (Locale.getDefault().getLanguage().equals("es")){
            				racersTeamText.setText("1");
            			}
            			else{
            				racersTeamText.setText("1");
        				}
						flechaIzq3.setAlpha(0.2f);
					}
					cargaEtapa();
					if (tipoDeEtapa==0) flechaIzq4.setAlpha(0.2f);
					reproducirSonido(11, 0.1f);
					return true;
    				}
    				else if (tipoDeEtapa==0) flechaIzq4.setAlpha(0.2f);
    			}
    			return false;
    		}
    	};
    	if (tipoDeEtapa==0) flechaIzq4.setAlpha(0.2f);
    	flechaIzq4.setScale(0.3f);
        mScene.attachChild(flechaIzq4);
        mScene.registerTouchArea(flechaIzq4);
       
        flechaDer4= new Sprite(685,240,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
    	@Override
    	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    		if (pSceneTouchEvent.isActionDown()){
    			flechaIzq4.setAlpha(1f);
    			// The guard allows only values below 1, so tipoDeEtapa never goes above 1 here.
    			if (tipoDeEtapa<1){
    				runOnUiThread(new Runnable() {
                        @Override public void run() {
                           Random rand = new Random();
             				int  voleo = rand.nextInt(30);
             				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                        }
            		});
    				tipoDeEtapa=tipoDeEtapa+1;

    				// numChapas is set to 1 before etapa is rebuilt, and etapa is then given type
    				// 6.
    				numChapas=1;					
						etapa=new Etapas(etapaSelect, equipos, numChapas);
						etapa.setTipo(6);
        				if (tipoDeEtapa==2){
        					if (Locale.getDefault().getLanguage().equals("es")){
        						tipoRaceText.setText("C.R.EQ");
        					}
        					else if (Locale.getDefault().getLanguage().equals("fr")){
        						tipoRaceText.setText("C.M.EQU");
        					}
        					else{
        						tipoRaceText.setText("TEAM T.T.");
        					}
        					numChapas=3;
        					if (Locale.getDefault().getLanguage().equals("es")){
        						racersTeamText.setText("3");
        					}
        					else{
        						racersTeamText.setText("3");
        					}
        				}
			
					if (tipoDeEtapa==1){
						if (Locale.getDefault().getLanguage().equals("es")){
							tipoRaceText.setText("C.R.I");
						}
						else if (Locale.getDefault().getLanguage().equals("fr")){
							tipoRaceText.setText("C.M.I");
						}
        				else{
        					tipoRaceText.setText("I.T.T");
        				}
						numChapas=1;
						if (Locale.getDefault().getLanguage().equals("es")){
		    				racersTeamText.setText("1");
		    			}
		    			else{
		    				racersTeamText.setText("1");
						}
					}
    				cargaEtapa();
    				// A bare setAlpha greys this arrow itself once type 1 is reached.
    				if (tipoDeEtapa==1) setAlpha(0.2f);
					reproducirSonido(11, 0.1f);
    				return true;
    			}
    			else if (tipoDeEtapa==1) setAlpha(0.2f);
			}
			return false;
		}
	};
	if (tipoDeEtapa==1) flechaDer4.setAlpha(0.2f);
	flechaDer4.setScale(0.3f);
    mScene.attachChild(flechaDer4);
    mScene.registerTouchArea(flechaDer4);
    
    
    // sel3 is drawn over the sound button and is visible only while music is off.
    sel3 = new Sprite(655, 16f, 82f, 102f, sel3TextureRegion,
		getVertexBufferObjectManager());
	mScene.attachChild(sel3);
	
    // The Rectangle is registered as a touch area but never attached to the scene. It acts as an
    // invisible hit box over the sound button.
    selSound = new Rectangle(660, 56f, 82f, 102f, getVertexBufferObjectManager()){
		@Override
		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if (pSceneTouchEvent.isActionDown()){
				// Each tap toggles musica, updates the overlay and applies the change through
				// ponerMusica.
				if (musica){
					sel3.setVisible(true);
					musica=false;
				}
				else{
					sel3.setVisible(false);
					musica=true;
				}
				ponerMusica(musica);
				reproducirSonido(11, 0.1f);
				return true;
			}
			return false;
		}
	};
	mScene.registerTouchArea(selSound);
	// This syncs the overlay with the initial value of musica.
	if (musica) sel3.setVisible(false);
	else sel3.setVisible(true);
	}
	    
}
