package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Random;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnSceneTouchListener;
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

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	private TiledTextureRegion chapaLocal2TextureRegion,chapaLocal3TextureRegion,chapaLocal4TextureRegion,chapaLocalTextureRegion,banderaCasaTextureRegion;

	AnimatedSprite banderaMenu3;
	AnimatedSprite casaMenu3;

	private Sprite botonesStats;
	private ITextureRegion botonesStatsRegion;

	Sprite flechaIzqStatsPlay,flechaDerStatsPlay,flechaIzqRacerStatsPlay,flechaDerRacerStatsPlay,flechaArribaClasiIm,flechaAbajoClasiIm;

	private ITextureRegion flechaIzqTextureRegion,flechaDerTextureRegion;

	private StrokeFont mStrokeFontPais;
	Text nombrePaisPlay;

	int[] paisSelect;

	Etapas etapa;

	//UTILS
	SharedPreferences prefs;
	int paisSelectStatsPlay=0;
	int chapaSelectPlay=0;
	int equipos=12;
	private int numChapas=3;
	int turnoPlay=1;
	
	Club[] club;
	Club clubStatsPlay;
	HUD hud=new HUD();

	
	boolean shirtLocal=true;

	int indiceClasi=0;


	InterstitialAd interstitial;


	/*
	 * Sets up the playing-stats HUD: the team badge and flag sprites, the team name text,
	 * the arrows that cycle teams and racers, and the up/down arrows for the standings.
	 */
	private void initStatsPlaying(){
		
		cargarPrefsBasicas();
		boolean clasicos=prefs.getBoolean("clasicos", false);


		cargaPrefs();
		 //CREA OBJETO PAIS  O EQUIPO  -->>>>>> CLUB

	
		clubStatsPlay=new Club(paisSelect[0],clasicos);
	
	
		cargaNombresEditorStats();


			// Team number splits into a row of four badge sheets and a column within it, e.g. team
			// 9 gives file 2 (third sheet) and col 1. The division is integer, so Math.round
			// changes nothing.
			int file=(int)Math.round(clubStatsPlay.getEquipo()/4);
			int col=(int)Math.round(clubStatsPlay.getEquipo()%4);
			banderaMenu3=new AnimatedSprite((190+705),(190+135),banderaCasaTextureRegion,
				getVertexBufferObjectManager());
			casaMenu3=null;
			// Only file 0 to 3 picks a sheet; a team number of 16 or more leaves casaMenu3 null
			// and the setScale call below throws.
			switch(file){
			case 0:
				casaMenu3=new AnimatedSprite((190+495),(190+118),chapaLocalTextureRegion,getVertexBufferObjectManager());
				break;
			case 1:
				casaMenu3=new AnimatedSprite((190+495),(190+118),chapaLocal2TextureRegion,getVertexBufferObjectManager());
				break;
			case 2:
				casaMenu3=new AnimatedSprite((190+495),(190+118),chapaLocal3TextureRegion,getVertexBufferObjectManager());
				break;
			case 3:     
				casaMenu3=new AnimatedSprite((190+495),(190+118),chapaLocal4TextureRegion,getVertexBufferObjectManager());
				break;
			}         		
		
			casaMenu3.setScale(0.8f);
			botonesStats=new Sprite(640, 190+25, 380, 250, botonesStatsRegion, getVertexBufferObjectManager());
			botonesStats.setVisible(false);
			botonesStats.setScale(0.8f);
			botonesStats.setAlpha(0.8f);
			hud.attachChild(botonesStats);

			 //HUD COMPňS DE STATS CARGAR 
			 banderaMenu3.setVisible(false);   
			 hud.attachChild(banderaMenu3);  
			 
	
			 nombrePaisPlay = new Text((135-9), 190-24, this.mStrokeFontPais ,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER ), this.getVertexBufferObjectManager());	
			 
		
				// A name saved under "equipo" plus the current index wins over the club's own
				// name; the club name is only the fallback.
				String txEquipo=prefs.getString("equipo"+paisSelectStatsPlay, clubStatsPlay.getNombre());
			 nombrePaisPlay.setText(txEquipo);
			 // Centres the text on x = 810 using its width after the new string is set, so setText
			 // must come first.
			 nombrePaisPlay.setPosition(((170+640)-nombrePaisPlay.getWidth()/2),(190+117));
			 nombrePaisPlay.setVisible(false);
			 
			 hud.attachChild(nombrePaisPlay); //PAIS SELECCIONADO
		
				flechaIzqStatsPlay=new Sprite(634, 190+10, 100, 110, flechaIzqTextureRegion, getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
						boolean habilitado=true;
						if(pSceneTouchEvent.isActionDown()){
							
							// The ad check runs on the Android UI thread because the interstitial
							// is shown from there; about one press in ten shows it, and only when
							// loaded.
							CarreraEtapas.this.runOnUiThread(new Runnable() {
					            public void run() {
					            	int voleo = new Random().nextInt(10);
									
									if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
										CarreraEtapas.this.interstitial.show();
									}
									
					            }});	

							 // Steps back through the teams and wraps from the first to the last,
							 // e.g. with 12 teams index 0 goes to 11 and turnoPlay to 12.
							 // turnoPlay is always the index plus one.
							 paisSelectStatsPlay--;
							 turnoPlay=paisSelectStatsPlay+1;
							 if(paisSelectStatsPlay<0){							 
						          paisSelectStatsPlay=equipos-1;	
						          turnoPlay=equipos;
							 }
							
							 int club_local= club[0].getEquipo();
							 int club_visitante= club[paisSelectStatsPlay].getEquipo();
									chapaSelectPlay=0;
									
									// Here the HUD is refilled before clubStatsPlay moves to the
									// new team, while the right arrow switches the club first and
									// then refills.
									rellenarHud();
									
									
									clubStatsPlay=club[paisSelectStatsPlay];
						
							 shirtLocal=true;
						        actualizaLocal3();
							 reproducirSonido(11,0.1f);

					} else return false;

					return habilitado;
				}};
				 flechaIzqStatsPlay.setVisible(false);
				 hud.attachChild(flechaIzqStatsPlay);
			 
				 flechaDerStatsPlay=new Sprite(882, (190+10), 100, 110, flechaDerTextureRegion, getVertexBufferObjectManager()){
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
							boolean habilitado=true;
							if(pSceneTouchEvent.isActionDown()){
								
								CarreraEtapas.this.runOnUiThread(new Runnable() {
						            public void run() {
						            	int voleo = new Random().nextInt(10);
										
										if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
											CarreraEtapas.this.interstitial.show();
										}
										
						            }});

								// Steps forward and wraps past the last team back to index 0 with
								// turnoPlay 1.
								paisSelectStatsPlay++;
								 turnoPlay=paisSelectStatsPlay+1;
								if(paisSelectStatsPlay>=equipos){
								
							          paisSelectStatsPlay=0;
							          turnoPlay=1;
								 }
								 
								 int club_local= club[0].getEquipo();
								 int club_visitante= club[paisSelectStatsPlay].getEquipo();
								

								chapaSelectPlay=0;
								 clubStatsPlay=club[paisSelectStatsPlay]; 
									rellenarHud();
									
								 shirtLocal=true;
							        actualizaLocal3();
							        reproducirSonido(11,0.1f);

						} else return false;

						return habilitado;
					}};
					 flechaDerStatsPlay.setVisible(false);
					 hud.attachChild(flechaDerStatsPlay);
			
					 // The racer arrows sit about 123 pixels below the team arrows and share their
					 // textures and ad chance.
					 flechaIzqRacerStatsPlay=new Sprite(634, 227+106, 100, 110, flechaIzqTextureRegion, getVertexBufferObjectManager()){
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
								boolean habilitado=true;
								if(pSceneTouchEvent.isActionDown()){
									
									CarreraEtapas.this.runOnUiThread(new Runnable() {
							            public void run() {
							            	int voleo = new Random().nextInt(10);
											
											if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
												CarreraEtapas.this.interstitial.show();
											}
											
							            }});

									 // Cycles the selected racer within the team, wrapping between
									 // 0 and numChapas - 1, e.g. 0 to 2 with three racers.
									 chapaSelectPlay--;
									 if(chapaSelectPlay<0)
								         chapaSelectPlay=numChapas-1;							   							
											rellenarHud();
									 shirtLocal=true;
								        actualizaLocal3();
								       
									        reproducirSonido(11,0.1f);
							} else return false;

							return habilitado;
						}};
						 flechaIzqRacerStatsPlay.setVisible(false);
						 hud.attachChild(flechaIzqRacerStatsPlay);
				 
			 
						 flechaDerRacerStatsPlay=new Sprite(882, (228+105), 100, 110, flechaDerTextureRegion, getVertexBufferObjectManager()){
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
									boolean habilitado=true;
									if(pSceneTouchEvent.isActionDown()){
										
										CarreraEtapas.this.runOnUiThread(new Runnable() {
								            public void run() {
								            	int voleo = new Random().nextInt(10);
												
												if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
													CarreraEtapas.this.interstitial.show();
												}
												
								            }});

										chapaSelectPlay++;
										 if(chapaSelectPlay>=numChapas)
									          chapaSelectPlay=0;
									 							   							
												rellenarHud();
										 shirtLocal=true;
									        actualizaLocal3();
									       
										        reproducirSonido(11,0.1f);
								} else return false;

								return habilitado;
							}};
							 flechaDerRacerStatsPlay.setVisible(false);
							 hud.attachChild(flechaDerRacerStatsPlay);
							

int mCamera=getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
if(mCamera == Configuration.SCREENLAYOUT_SIZE_LARGE){}
	//Resto Flechas clasifs en imagen simple
						 flechaArribaClasiIm=new Sprite(225+120, 348-373, 124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
									boolean habilitado=false;
									
									if(pSceneTouchEvent.isActionDown()){
									
										flechaAbajoClasiIm.setAlpha(0.8f);	
										
										
											// The up arrow only acts while indiceClasi is above 0,
											// so the standings page never goes below the first;
											// pressing it always brightens the down arrow again.
											if(indiceClasi>0){
												CarreraEtapas.this.runOnUiThread(new Runnable() {
										            public void run() {
										            	// The standings arrows use a 1 in 35 chance of
										            	// showing the ad instead of 1 in 10.
										            	int voleo = new Random().nextInt(35);
										            	
														if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
															CarreraEtapas.this.interstitial.show();															
														}
														
										            }});
										// On stages of type 6 the page index is left as is and
										// nothing is redrawn, though the touch still counts as
										// handled.
										if(etapa.getTipo()!=6){		
										 indiceClasi--;		         
										 reproducirSonido(11,0.1f);										 
										 // All three standings are refilled from the new
										 // indiceClasi before mostrarClasificaciones draws them.
										 rellenarPosicionesLider(false);
										 rellenarPosicionesMountain();
										 rellenarPosicionesVolantes();										
										        mostrarClasificaciones();
										}
										// Dims the up arrow once the first page is reached.
										if(indiceClasi==0){
												flechaArribaClasiIm.setAlpha(0.2f);
													}								
												    // Only a press that passes the bounds check returns
												    // true; at the limit the touch is left to other
												    // handlers.
												    habilitado=true;
											}
									
								} else return false;

								return habilitado;
							}};
								if(indiceClasi==0){									 
									 flechaArribaClasiIm.setAlpha(0.2f);						
																			}
								// This overwrites the dimmed alpha set just above, so the arrow
								// always starts at 0.8.
								flechaArribaClasiIm.setAlpha(0.8f);
								 flechaArribaClasiIm.setScale(0.5f);
								 flechaArribaClasiIm.setVisible(false);
								 // Both standings arrows reuse the left-arrow texture, turned 90
								 // degrees to point up and 270 to point down.
								 flechaArribaClasiIm.setRotation(90);
								 
								 hud.attachChild(flechaArribaClasiIm);
								 
								 flechaAbajoClasiIm=new Sprite(225+120, 348-298, 124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
										@Override
										public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
											boolean habilitado=false;
											
											if(pSceneTouchEvent.isActionDown()){
												flechaArribaClasiIm.setAlpha(0.8f);					
													
												
												// Page 8 is the last standings page the down arrow
												// can reach, so indiceClasi stays within 0 to 8.
												if(indiceClasi<8){
													
													CarreraEtapas.this.runOnUiThread(new Runnable() {
											            public void run() {
									 int voleo = new Random().nextInt(35);
															
															if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
																CarreraEtapas.this.interstitial.show();
																
															}
															
											            }});
													
												if(etapa.getTipo()!=6){		
												indiceClasi++;		         
												reproducirSonido(11,0.1f);
												 rellenarPosicionesLider(false);
												 rellenarPosicionesMountain();
												 rellenarPosicionesVolantes();
												        mostrarClasificaciones();
												}
												if(indiceClasi==(8)){
														flechaAbajoClasiIm.setAlpha(0.2f);																									
													
															}
													  habilitado=true;
													
												}
										
									} else return false;

									return habilitado;
								}};
									if(indiceClasi==(8)){
															flechaAbajoClasiIm.setAlpha(0.2f);
																}
									// As with the up arrow, this replaces any dimmed alpha,
									// leaving the arrow at 0.8 to start.
									flechaAbajoClasiIm.setAlpha(0.8f);
									 flechaAbajoClasiIm.setScale(0.5f);
									 flechaAbajoClasiIm.setRotation(270);
									 flechaAbajoClasiIm.setVisible(false);
									 hud.attachChild(flechaAbajoClasiIm);

	}
	
}
