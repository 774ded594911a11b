package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Random;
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
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{

	public void guardaVueltaStats()
	{
		cargaPrefs();
		// A primero value from 0 to 3 counts as the player's rider holding the lead. The same
		// range is used for primeroM and primeroV below.
		if(primero>=0 && primero <=3) { //si es el lider
			
			SharedPreferences.Editor editor = prefs.edit();
			// Keys follow "vueltaStats" + numChapas + a suffix, so each rider count keeps its own
			// stats. With numChapas 3 this key is "vueltaStats3Lider".
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Lider", true) ;
		
			for (int i = 0; i < numChapas; i++) {
				if(ciclista[i].getPosicionLider()==1) { // si es el lider
					// i%numChapas always equals i here, since i is below numChapas.
					int ciclistaElegido = ciclistasSelect[0][i%numChapas];
					String nomb = club[0].getJugador(ciclistaElegido);
					int toques = ciclista[i].getTiros();
					// The best count is read from prefs, not from the editor, so values put
					// earlier in this same editor are not seen until commit.
					int toquespalT = prefs.getInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , 0);
					
					// The Lider flag put above is committed only when this test passes. If no
					// rider's record is beaten, it stays uncommitted in this editor.
					if(toquespalT<=toques) {
						editor.putString("vueltaStats" + Integer.toString(numChapas) + "Winner", nomb) ;
						editor.putInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , toques);
						editor.commit();
					}
				}
			}//for
		}
		
		if(primeroM>=0 && primeroM <=3) { //si es el Mountain
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Mountain", true) ;
			editor.commit();
		}
		
		if(primeroV>=0 && primeroV <=3) { //si es el Volante
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Volante", true) ;
			editor.commit();	
		}
	
	}
	
	
	/**
	 * Sets each jersey icon to frame 1 when that classification has been won at this rider count
	 * and to frame 0 otherwise. uve[0] is leader, uve[1] mountain, uve[2] sprint and uve[3] teams.
	 */
	public void cargaVueltaStats()
	{
		
		cargaPrefs();
		boolean etapaMountain = prefs.getBoolean("vueltaStats" + Integer.toString(numChapas) + "Mountain", false) ;
		if(etapaMountain==true) {
			uve[1].stopAnimation(1);
		}else{
			uve[1].stopAnimation(0);	
		}
		
		boolean etapaVolante = prefs.getBoolean("vueltaStats" + Integer.toString(numChapas) + "Volante", false) ;
		if(etapaVolante==true) {
			uve[2].stopAnimation(1);
		}else{
			uve[2].stopAnimation(0);	
		}
		
		boolean etapaLider = prefs.getBoolean("vueltaStats" + Integer.toString(numChapas) + "Lider", false) ;
		if(etapaLider==true) {
			uve[0].stopAnimation(1);
		}else{
			uve[0].stopAnimation(0);	
		}
		
		boolean etapaEquipos = prefs.getBoolean("vueltaStats" + Integer.toString(numChapas) + "Equipos", false) ;
		if(etapaEquipos==true) {
			uve[3].stopAnimation(1);
		}else{
			uve[3].stopAnimation(0);	
		}
		
		String ganaor = prefs.getString("vueltaStats" + Integer.toString(numChapas) + "Winner", "-") ;
		winnerText.setText(ganaor);
		int toquespalT = prefs.getInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , 0);
		// A stored count of 0 means no winner has been recorded, so a dash is shown in place of a
		// number.
		if(toquespalT==0){
			toquesText.setText("-");
		}else{
			toquesText.setText(Integer.toString(toquespalT));
		}
	}
	
	public void guardaVueltaFinalStats()
	{
		cargaPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < numChapas; i++) {
		
		
		// The final tally marks a jersey when the stored leader, mountain or sprint index equals a
		// rider's getIndex(), unlike guardaVueltaStats, which only checks that the index is in the
		// range 0 to 3.
		if(primero==ciclista[i].getIndex())
		{
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Lider", true) ;
			int ciclistaElegido = ciclistasSelect[0][i];
			String nomb = club[0].getJugador(ciclistaElegido);
			int toques = ciclista[i].getTiros();
			int toquespalT = prefs.getInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , 0);
			// The record is replaced when the stored count is less than or equal to the new one,
			// so on a tie the latest winner's name wins. The stored default of 0 means any first
			// win is recorded.
			if(toquespalT<=toques) {
				editor.putString("vueltaStats" + Integer.toString(numChapas) + "Winner", nomb) ;
				editor.putInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , toques);
				editor.commit();
			}
		}
		
		if(primeroM==ciclista[i].getIndex())
		{
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Mountain", true) ;
			editor.commit();
		}
		
		if(primeroV==ciclista[i].getIndex())
		{
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Volante", true) ;
			editor.commit();
			
		}
		}
		
		// The team classification is credited only when the winning team is the player's club,
		// club[0].
		if(primeroTeam==club[0].getEquipo())
		{
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Equipos", true) ;
			editor.commit();
		}
		
	}
	
	private void ponerMusica(boolean music) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("musica", music) ;
		editor.commit();
		
	}
	
	
	
	private void initMenuRectangles2()
	{
		// The long placeholder string sizes the Text buffer, since an AndEngine Text cannot later
		// show more characters than it was created with.
		nombrePais2 = new Text(126, 166, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
	
		cargarPrefsBasicas();
		boolean clasicos = prefs.getBoolean("clasicos", false);
		cargaPrefs();
		
		clubStats = new Club(paisSelect[0], clasicos);
		String txEquipo = prefs.getString("equipo"+ paisSelectStats, clubStats.getNombre()) ;
		nombrePais2.setText(txEquipo); 
		// Centers the team name horizontally on x = 810.
		nombrePais2.setPosition(810-nombrePais2.getWidth()/2, 210);
		this.mScene.attachChild(nombrePais2);
		
		actualizaLocal2();
		
		flechaIzqStats = new Sprite(634, 96, 100, 110, flechaIzqTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					
					//interstitialAd aqui
					runOnUiThread(new Runnable() {
						  @Override
						  public void run() {
						    
							 // The interstitial is shown on about one tap in ten, and only when
							 // loaded. The ad call is posted to the UI thread because touch events
							 // arrive on the engine thread.
							 int voleo = new Random().nextInt(10);
							 if (interstitial.isLoaded() && voleo ==1) {
							      interstitial.show();
							    } 
						  }
						});
					
					// turno is one-based while paisSelectStats is zero-based. Moving left from
					// team 0 wraps to the last team, so with 12 teams turno becomes 12.
					paisSelectStats--;
					turno = paisSelectStats+1;
					if(paisSelectStats<0){
						paisSelectStats = equipos-1;
						turno = equipos;
					}
					
					club[0].getEquipo();
					club[paisSelectStats].getEquipo();
					
					// Changing team resets the rider choice to the first rider so chapaSelect
					// stays valid for the new team.
					chapaSelect = 0;
					rellenarHud();
					
					clubStats = club[paisSelectStats];
					// The team's house and flag sprites are detached before actualizaLocal2 runs
					// so the views for the new selection don't stack on the old ones.
					mScene.detachChild(casaMenu2);
					mScene.detachChild(banderaMenu2);
					shirtLocal = true;
					actualizaLocal2();
					reproducirSonido(11, .1f);
					
					return true;
				}
				else
				{
					return false;
				}
				
			}};
			
			flechaIzqStats.setVisible(false);
			mScene.attachChild(flechaIzqStats);
			mScene.registerTouchArea(flechaIzqStats);
			
			flechaDerStats = new Sprite(882, 96, 100, 110, flechaDerTextureRegion, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						
						runOnUiThread(new Runnable() {
							  @Override
							  public void run() {
							    
								 int voleo = new Random().nextInt(10);
								 if (interstitial.isLoaded() && voleo ==1) {
								      interstitial.show();
								    } 
							  }
							});
						
						// Moving right past the last team wraps to team 0 with turno 1.
						paisSelectStats++;
						turno = paisSelectStats+1;
						if(paisSelectStats>=equipos){
							paisSelectStats = 0;
							turno = 1;
						}
						
						club[0].getEquipo();
						club[paisSelectStats].getEquipo();
						
						
						chapaSelect = 0;
						clubStats = club[paisSelectStats];
						
						rellenarHud();
						
						mScene.detachChild(casaMenu2);
						mScene.detachChild(banderaMenu2);
						shirtLocal = true;
						actualizaLocal2();
						reproducirSonido(11, .1f);
						return true;
					}
					else
					{
						return false;
					}
					
				}};
				
				flechaDerStats.setVisible(false);
				mScene.attachChild(flechaDerStats);
				mScene.registerTouchArea(flechaDerStats);
				
				flechaIzqRacerStats = new Sprite(634, 229, 100, 110, flechaIzqTextureRegion, this.getVertexBufferObjectManager())
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown()){
							
							runOnUiThread(new Runnable() {
								  @Override
								  public void run() {
								    
									 int voleo = new Random().nextInt(10);
									 if (interstitial.isLoaded() && voleo ==1) {
									      interstitial.show();
									    } 
								  }
								});
							
							chapaSelect--;
							// Rider selection wraps around within 0 to numChapas-1.
							if(chapaSelect<0)chapaSelect = numChapas-1;
							rellenarHud();
							mScene.detachChild(casaMenu2);
							mScene.detachChild(banderaMenu2);
							shirtLocal = true;
							actualizaLocal2();
							reproducirSonido(11, .1f);
							return true;
						}
						else
						{
							return false;
						}
						
					}};
					
					flechaIzqRacerStats.setVisible(false);
					mScene.attachChild(flechaIzqRacerStats);
					mScene.registerTouchArea(flechaIzqRacerStats);
					
					flechaDerRacerStats = new Sprite(882, 229, 100, 110, flechaDerTextureRegion, this.getVertexBufferObjectManager())
					{
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							if(pSceneTouchEvent.isActionDown()){
								
								runOnUiThread(new Runnable() {
									  @Override
									  public void run() {
									    
										 int voleo = new Random().nextInt(10);
										 if (interstitial.isLoaded() && voleo ==1) {
										      interstitial.show();
										    } 
									  }
									});
								
								chapaSelect++;
								if(chapaSelect>=numChapas)chapaSelect = 0;
								rellenarHud();
								mScene.detachChild(casaMenu2);
								mScene.detachChild(banderaMenu2);
								shirtLocal = true;
								actualizaLocal2();
								reproducirSonido(11, .1f);
								return true;
							}
							else
							{
								return false;
							}
							
						}};
						
						flechaDerRacerStats.setVisible(false);
						mScene.attachChild(flechaDerRacerStats);
						mScene.registerTouchArea(flechaDerRacerStats);
						
						//contador arriba abajo clasificaciones
						flechaArribaClasiIm = new Sprite(240, -25, 124, 124, flechaIzqTextureRegion, this.getVertexBufferObjectManager())
						{
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if(pSceneTouchEvent.isActionDown()){
									
									flechaAbajoClasiIm.setAlpha(.8f);
									if(indiceClasi>0)
									{
										runOnUiThread(new Runnable() {
											  @Override
											  public void run() {
											    
												 // The classification arrows use a wider range, so an
												 // ad shows on about one tap in thirty-five.
												 int voleo = new Random().nextInt(35);
												 if (interstitial.isLoaded() && voleo ==1) {
												      interstitial.show();
												    } 
											  }
											});
										
										// For stage type 6 the index is not changed and the lists
										// are not rebuilt, though the tap is still consumed.
										if(etapa.getTipo()!=6){	
											indiceClasi--;
											reproducirSonido(11, .1f);
											rellenarPosicionesLider(false);
											rellenarPosicionesMountain();
											rellenarPosicionesVolantes();
											mostrarClasificaciones();
										}
										
										if(indiceClasi==0)
										{
											flechaArribaClasiIm.setAlpha(.2f);
										}
										
										return true;
									}
								}
								return false;
							}
						};
						
						if(indiceClasi==0)
						{
							flechaArribaClasiIm.setAlpha(.2f);
						}
						// This setAlpha(.8f) follows the check above, so the arrow always starts
						// at full brightness even when indiceClasi is 0.
						flechaArribaClasiIm.setAlpha(.8f);
						flechaArribaClasiIm.setScale(.5f);
						flechaArribaClasiIm.setRotation(90.f);			
						mScene.attachChild(flechaArribaClasiIm);
						mScene.registerTouchArea(flechaArribaClasiIm);
						
						//contador arriba abajo clasificaciones
						flechaAbajoClasiIm = new Sprite(240, 50, 124, 124, flechaIzqTextureRegion, this.getVertexBufferObjectManager())
						{
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if(pSceneTouchEvent.isActionDown()){
									
									flechaArribaClasiIm.setAlpha(.8f);
									// indiceClasi ranges from 0 to 8. Each arrow dims to alpha .2
									// at its own end and brightens the opposite arrow on every
									// tap.
									if(indiceClasi<8)
									{
										runOnUiThread(new Runnable() {
											  @Override
											  public void run() {
											    
												 int voleo = new Random().nextInt(35);
												 if (interstitial.isLoaded() && voleo ==1) {
												      interstitial.show();
												    } 
											  }
											});
										
										if(etapa.getTipo()!=6){
											indiceClasi++;
											reproducirSonido(11, .1f);
											rellenarPosicionesLider(false);
											rellenarPosicionesMountain();
											rellenarPosicionesVolantes();
											mostrarClasificaciones();
										}
										
										if(indiceClasi==8)
										{
											flechaAbajoClasiIm.setAlpha(.2f);
										}
										
										return true;
									}
								}
								
								return false;
							}
						};
						
						
						if(indiceClasi==8)
						{
							flechaAbajoClasiIm.setAlpha(.2f);
						}
						flechaAbajoClasiIm.setAlpha(.8f);
						flechaAbajoClasiIm.setScale(.5f);
						flechaAbajoClasiIm.setRotation(270.f);			
						mScene.registerTouchArea(flechaAbajoClasiIm);
						mScene.attachChild(flechaAbajoClasiIm);
						
	}
	
	
	
	AnimatedSprite casaMenu2;
	AnimatedSprite banderaMenu2;
	
	Sprite flechaIzqStats;
	Sprite flechaDerStats;
	Sprite flechaIzqRacerStats;
	Sprite flechaDerRacerStats;
	Sprite flechaArribaClasiIm;
	Sprite flechaAbajoClasiIm;
	
	Text toquesText;
	Text winnerText;
	
	Text nombrePais2;
	
	int paisSelect[];
	int paisSelectStats = 0;
	int chapaSelect = 2;
	int equipos = 12;
	
	private int numChapas = 3;
	
	int turno = 1;
	
	boolean shirtLocal = true;
	
	SharedPreferences prefs;
	
	int primero = -1;
	int primeroM = -1;
	int primeroV = -1;
	int primeroTeam = -1;
	
	private Scene mScene;
	private ITextureRegion flechaIzqTextureRegion;
	private ITextureRegion flechaDerTextureRegion;

	private AnimatedSprite uve[];
	
	int ciclistasSelect[][];
	int indiceClasi = 0;
	
	private AnimatedSprite chapa[];
	
	Etapas etapa;
	Jugador ciclista[];
	Club club[];
	Club clubStats;
	
	private StrokeFont mStrokeFontPais;
	
	InterstitialAd interstitial;
	
	private void initChapas()
	{
		// Chapa sprites are laid out in blocks of numChapas per team. With turno 2, numChapas 3
		// and chapaSelect 1, the index is 4.
		mScene.registerTouchArea(chapa[(turno-1) *numChapas + chapaSelect]);
	}
}
