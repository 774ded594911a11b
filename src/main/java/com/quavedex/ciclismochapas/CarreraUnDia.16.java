package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {
	private ZoomCamera mSmoothCamera;
	private Scene mScene;
	private Sprite menu;
	private ITextureRegion menuSelectRacersTextureRegion;
	SharedPreferences prefs;
	int equipos=8;
	private int numChapas=3;
	int[][]ciclistasSelect;

	Rectangle play;
	boolean jugando=false;

	Club club[];
	Etapas etapa;
	
	int bananas [];
	 
	Jugador ciclista[];

	int jugSeleccionados=numChapas;
	boolean chapaElegida[];

	
	Text[] platanoSelectPlayers;
	Text[] ciclistaSelectPlayers;
	Rectangle [] botonSumar;
	Rectangle []botonCancelar;
	int tipoDeEtapa=0;

	AnimatedSprite[] banderaSelectPlayers;
	AnimatedSprite[] logo1SelectPlayers;
	AnimatedSprite[] logo2SelectPlayers;
	private Sprite[] selectVerde;

	private void initMenuSelectPlayers() {
		cargaPrefs(); 
		
		prefs.getInt("vueltaRacersTeam", 3);
		boolean cargarGuardadaPregunta=prefs.getBoolean("cargarGuardadaPregunta", false);
		boolean cargarJugando=prefs.getBoolean("cargarJugando", false);
		
		ciclistasSelect= new  int[equipos][numChapas];
		// A saved race that is still in progress goes straight to the next menu and skips rider
		// selection.
		if (cargarGuardadaPregunta && cargarJugando){
			initMenu2();
		}
		else{
			// Stage type 1 forces the stage to tipo 6 before the riders are picked.
			if(tipoDeEtapa==1){ etapa.setTipo(6);}
			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			jugando=false;

			menu=new Sprite(0, 0, 800, 480, menuSelectRacersTextureRegion, this.getVertexBufferObjectManager());
			play= new Rectangle(310,27,200, 130, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.isActionDown()&&(jugSeleccionados==numChapas)){
					play.setAlpha(0.8f);
					int i, h, j, k, v;
					// There are five riders per club; this marks which of them are already picked
					// for the current team, so no rider fills two slots.
					boolean []elegidosBool= new boolean[5];
					// The other teams pick their riders: each pass over the five riders of the club relaxes the conditions
					for( i=1 ;i<equipos; i++){
						for(h=0;h<5;h++){
							elegidosBool[h]=false;
						}
						j=0;
						v=0;
						k=0;
						// Each pass over j = 0..4 raises v by one, so the rules below unlock in
						// stages. Once v > 3, the last rule takes any rider not yet picked, so the
						// loop ends by the fifth pass as long as numChapas is at most 5.
						while(k<numChapas){
							if(j==5){
								j=0; v++;
							}
							if(tipoDeEtapa==1){
									Random r= new Random();
								
									if(club[i].getTipo(j)==0 && club[i].getTipo2(j)==3 && elegidosBool[j]==false){
										// On the first pass, only the team's first slot (k == 0)
										// can be filled, and only by a rider with tipo 0 and tipo2
										// 3.
										if(v>0 && k==0){
											ciclistasSelect[i][k]=j;
											elegidosBool[j]=true;
											k++;
										}
									}
									if((club[i].getTipo(j)==0 || club[i].getTipo2(j)==3) && elegidosBool[j]==false){
										// From the second pass on, the first slot may take a rider
										// matching either condition, with a 1 in 2 chance per
										// visit.
										if(v>1 && k==0){ 
											if(r.nextInt(2)==0){
												ciclistasSelect[i][k]=j;
												elegidosBool[j]=true;
												k++;
											}
										}
									}
										if((club[i].getTipo(j)==1||club[i].getTipo(j)==0) && elegidosBool[j]==false){
											// This fills only the later slots: tipo 0 or 1, with a
											// 1 in 3 chance from nextInt followed by a coin flip,
											// so 1 in 6 per visit.
											if(v>2 && k>0){
												if(r.nextInt(3)==0){
													boolean r2=r.nextBoolean();
													if(r2){
														ciclistasSelect[i][k]=j;
														elegidosBool[j]=true;
														k++;
													}
												}
											}
									}
										if(club[i].getTipo2(j)==0 && elegidosBool[j]==false){
											if(v>3 && club[i].getTipoEquipo()==0){
												boolean r2=r.nextBoolean();
												if(r2){
													ciclistasSelect[i][k]=j;
													elegidosBool[j]=true;
													k++;
												}
											}
									}
									
										if(elegidosBool[j]==false){
											if(v>3){
											ciclistasSelect[i][k]=j;
											elegidosBool[j]=true;
											k++;}
									}
							}
								else{
							// Outside stage type 1, the tipo 0 riders go first (pass 2), then tipo
							// 1 (pass 3), then tipo2 0 or 2 depending on the team's tipoEquipo
							// (pass 4), then whatever is left.
							if(club[i].getTipo(j)==0 && elegidosBool[j]==false){
								if(v>0){ciclistasSelect[i][k]=j;
								elegidosBool[j]=true;
								k++;}
							}
						
								if(club[i].getTipo(j)==1&& elegidosBool[j]==false){
							if(v>1){ciclistasSelect[i][k]=j;
							elegidosBool[j]=true;
							k++;}
					}
							if(club[i].getTipo2(j)==0 && elegidosBool[j]==false){
						if(v>2 && club[i].getTipoEquipo()==0){
							Random r= new Random();
							r.nextBoolean();
							ciclistasSelect[i][k]=j;
							elegidosBool[j]=true;
							k++;
						}
					}
						
							if(club[i].getTipo2(j)==2 && elegidosBool[j]==false){
						if(v>2 && club[i].getTipoEquipo()==1){
							Random r= new Random();
							r.nextBoolean();
							ciclistasSelect[i][k]=j;
							elegidosBool[j]=true;
							k++;
						}
					}
							if(elegidosBool[j]==false && club[i].getTipo(j)==2){
						if(v>3){ ciclistasSelect[i][k]=j;
						elegidosBool[j]=true;
						k++;}
					
					}
							if(elegidosBool[j]==false){
								if(v>3){
						ciclistasSelect[i][k]=j;
						elegidosBool[j]=true;
						k++;}
					}
								}
						j++;	
						}
					}
					
				// Team i's riders occupy slots numChapas*i .. numChapas*i + numChapas - 1. For
				// example, with 3 per team, team 2 slot 1 is ciclista[7].
				for( i=1 ;i<equipos; i++){
					for(int j2=0;j2<numChapas;j2++){
						ciclista[(numChapas)*i+j2].setTipo(club[i].getTipo(ciclistasSelect[i][j2]));
						ciclista[(numChapas)*i+j2].setTipo2(club[i].getTipo2(ciclistasSelect[i][j2]));
						}}
					int h3;
					int m=0;
					// The player's chosen riders; a rider of tipo2 3 is moved to the first slot
					for( h3=0 ;h3<5; h3++){
						if(chapaElegida[h3]){
						ciclistasSelect[0][m]=h3;
						ciclista[m].setTipo(club[0].getTipo(h3));
						ciclista[m].setTipo2(club[0].getTipo2(h3));
						if(m>0){
							// A later chosen rider with tipo2 3 swaps into slot 0 when slot 0 does
							// not already hold one. Both ciclistasSelect and ciclista are updated
							// so they stay in step.
							if(club[0].getTipo2(h3)==3 && club[0].getTipo2(ciclistasSelect[0][0])!=3){
								int prov=ciclistasSelect[0][0];
								ciclistasSelect[0][0]=h3;
								ciclistasSelect[0][m]=prov;
								ciclista[0].setTipo(club[0].getTipo(h3));
								ciclista[0].setTipo2(club[0].getTipo2(h3));
								ciclista[m].setTipo(club[0].getTipo(prov));
								ciclista[m].setTipo2(club[0].getTipo2(prov));
							}
							else if(club[0].getTipo2(h3)==3 && club[0].getTipo2(ciclistasSelect[0][0])==3 && club[0].getTipo(ciclistasSelect[0][0])>club[0].getTipo2(h3)){
								int prov=ciclistasSelect[0][0];
								ciclistasSelect[0][0]=h3;
								ciclistasSelect[0][m]=prov;
								ciclista[0].setTipo(club[0].getTipo(h3));
								ciclista[0].setTipo2(club[0].getTipo2(h3));
								ciclista[m].setTipo(club[0].getTipo(prov));
								ciclista[m].setTipo2(club[0].getTipo2(prov));
							}
						}
						m++;}
						}
				
					reproducirSonido(11,0.1f);
				
				}

				// The selection is computed on press and committed on release. Both steps require
				// the full number of riders to be chosen.
				if(pSceneTouchEvent.isActionUp()&&(jugSeleccionados==numChapas)){
					int i, j;
					for ( j = 0; j < numChapas*equipos; j++) {
						// j / numChapas is the team and j % numChapas the slot. The type adds
						// 4/3/1/0 and tipo2 adds 2/1/2/2, so tipo 0 with tipo2 0 gives +6.
						if (club[j/numChapas].getTipo(j % numChapas) == 0) {
							bananas[j] += 4; }
						if (club[j/numChapas].getTipo(j % numChapas)== 1) {
							bananas[j]+= 3; }
						if (club[j/numChapas].getTipo(j % numChapas) == 2) {
							bananas[j] += 1; }
						if (club[j/numChapas].getTipo(j % numChapas) == 3) {
							bananas[j]+= 0; }

						if (club[j/numChapas].getTipo2(j % numChapas) == 0) {
							bananas[j] += 2; }
						if (club[j/numChapas].getTipo2(j % numChapas)== 1) {
							bananas[j]+= 1; }
						if (club[j/numChapas].getTipo2(j % numChapas) == 2) {
							bananas[j] += 2; }
						if (club[j/numChapas].getTipo2(j % numChapas) == 3) {
							bananas[j]+= 2;}
						
					}
					
					
					cargaPrefs();
					SharedPreferences.Editor editor = prefs.edit();

					for (j = 0; j < numChapas; j++) {
						editor.putInt("chapaSelectClub0" + j,	ciclistasSelect[0][j]);}

					for ( i = 1; i < equipos; i++) {
						for (int  k = 0; k < numChapas; k++) {
						// The key is the team number followed directly by the slot. For example,
						// team 3 slot 1 is stored as "chapaSelectClub31".
						editor.putInt("chapaSelectClub" + i + k, ciclistasSelect[i][k]);
					}}
						// The writes must be committed before initMenu2 runs, since the next
						// screen starts straight after.
						editor.commit();
						
						menu.setVisible(false);
						play.setVisible(false);
						mScene.detachChild(menu);
						mScene.detachChild(play);
						play.setAlpha(1);
						mScene.unregisterTouchArea(play);
						
						// Every per-slot widget of the five-rider selection screen is removed, and
						// the buttons are unregistered so they no longer take touches.
						for (i = 0; i < 5; i++) {
							mScene.detachChild(banderaSelectPlayers[i]);
							mScene.detachChild(platanoSelectPlayers[i]);
							mScene.detachChild(ciclistaSelectPlayers[i]);
							mScene.detachChild(logo1SelectPlayers[i]);
							mScene.detachChild(logo2SelectPlayers[i]);
							mScene.unregisterTouchArea(botonCancelar[i]);
							mScene.detachChild(botonCancelar[i]);
							mScene.unregisterTouchArea(botonSumar[i]);
							mScene.detachChild(botonSumar[i]);
							mScene.detachChild(selectVerde[i]);
						}
					
						initMenu2(); 
					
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
			
			initMenuRectanglesSelectPlayers();
		}
		}
}
