package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import java.util.Random;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class CarreraUnDia extends SimpleBaseGameActivity  implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
		
	
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	Sprite[] cartas;
	int[]  cartaTipo; // 0: dos disparos... etc
	boolean[] cartaTocado;
	Sprite[] objetos;
	int[]  objetoTipo;
	boolean[] objetoTocado;
	Line[] volantes[];
	Line[] puertos[];
	Line[] meta;
	Line[] fuerasIzq;
	Line[] fuerasDer;
	int[] bananas;
	int[] objetivoVolantes;
	int[] objetivoPuertos;
	boolean[] lanzando;
	boolean[] chapaLanzo;
	boolean[] chapaAcabo;
	private Body[] chapaBody ;
	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;
	Etapas etapa;
	Coche coche;
	Club[] club;
	SharedPreferences prefs;
	
	
	int chapaSelect = 2;
	int equipos = 8;
	
	private boolean enMovimiento = false;
	
	int numCartas;
	int numObjetos;
	private AnimatedSprite chapa[];
	private int numChapas = 3;
	
	int[][] ciclistasSelect;
	Jugador[] ciclista;
	
	boolean jugando = false;
	int turno = 1;
	
	
	//GAME LOGICS VARIABLES
	
	boolean cargaEvento = false;
	int meteo = 0;
	boolean finMatch = false;
	
	
	int timeEspera = 8;
	int espera = timeEspera +1 ;
	boolean shirtLocal = true;
	boolean seSalio=false;
	boolean salio=false;
	boolean seDirty=false;
	boolean dirty=false;
	boolean tocaMenosUno = false;
	int tocaMasUno = 0;
	int queEquipoToco = -1;
	int cualToco = -1;
	int numMeta = 0;
	String nomCiclistaMeta = "";
	boolean algunaFuera = false;
	
	boolean yaLanzo = false;
		
	Text textoInfo;
	int posicionPrimero;
	int posicionMedia;
	boolean tocoAlgo;
	int queToco;
	
		
		/**
		 * Rebuilds the sprite, the touch handling and the physics body for each chip that needs
		 * placing. It loops over all numChapas*equipos chips, and a chip's team is i/numChapas.
		 */
		private void initChapas(boolean estaFuera, boolean salida) {
			final FixtureDef carFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
			final Random r = new Random();
			int randomX;
			int randomY;
			randomX=r.nextInt(30)-15;
			randomY=r.nextInt(30)-15;
			
			for (int i=0;i<numChapas*equipos;i++){
				// A chip is rebuilt when it is out, at the start with a target already set, still
				// without a target (-1), sent back after going out, removed, finished, or out two
				// shots in a row during play. Disqualified chips are never rebuilt.
				if (   (ciclista[i].isOut() || (salida && ciclista[i].getPosObjetivo()>-1) ||  ciclista[i].getPosObjetivo()==-1 || (estaFuera && ciclista[i].isEstoyFuera())
						|| ciclista[i].isChapaEliminada() || chapaAcabo[i] || (jugando && ciclista[i].getTirosFueraSeguidos()>=2))
						&& !ciclista[i].isDesclasificado()){
					final int select = i;
					float x=etapa.getChapa()[i].getX();
					float y=etapa.getChapa()[i].getY();
					
					if (ciclista[i].getPosObjetivo()==-1){
						// The active chip index is chapaSelect + (turno-1)*numChapas. With
						// numChapas 3 and chapaSelect 2, turn 1 gives chip 2 and turn 2 gives chip
						// 5.
						if (chapaSelect + (turno-1)*numChapas == i){
							x=etapa.getPosicionSalida().getX();
							y=etapa.getPosicionSalida().getY();
							etapa.setChapa(i, x, y);
						}else{
							// Chips with no target yet are parked far off the course, each at its
							// own x. For example, chip 3 goes to (5240, 5000).
							x=80*i + 5000;
							y=5000f;
							etapa.setChapa(i, x, y);
						}
					}
					
					
					
					if (salida){
						// When resuming a saved game, chips keep their stored positions and only
						// their out state is cleared.
						cargaPrefs();
						boolean cargarGuardada=prefs.getBoolean("cargarGuardadaPregunta", false);
						boolean guardada=prefs.getBoolean("cargarJugando", false);
						if (cargarGuardada && guardada){
							ciclista[i].setEstoyFuera(false);
							ciclista[i].setTirosFueraSeguidos(0);
						}else{
							// On stage types below 6, only riders with targets 1 to 7 are placed
							// near their target. On other types, any target of 0 or more is used.
							if (etapa.getTipo()<6){
								if( ciclista[i].getPosObjetivo()<=7 && ciclista[i].getPosObjetivo()>0  ){
									// The random offset is -50 to 49 on each axis, added to the
									// target's centre minus 32.
									x=(r.nextInt(100)-50)+etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getX()-32;
									y=(r.nextInt(100)-50)+etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getY()-32;
									etapa.setChapa(i, x, y);
									ciclista[i].setEstoyFuera(false);
								}
							}else{
								if(   ciclista[i].getPosObjetivo()>=0  ){
									x=(r.nextInt(100)-50)+etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getX()-32;
									y=(r.nextInt(100)-50)+etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getY()-32;
									etapa.setChapa(i, x, y);
									ciclista[i].setEstoyFuera(false);
								}
							}
							ciclista[i].setTirosFueraSeguidos(0);
						}
						
						
					}
					
					if (estaFuera){
						if (ciclista[i].isEstoyFuera() && ciclista[i].getPosObjetivo()>=0){
							// Each axis gets an offset of 10 to 19, either positive or negative,
							// so the chip never lands within 10 units of the target point on
							// either axis.
							if (r.nextBoolean()){
								randomX=r.nextInt(10)+10;
							}else{
								randomX=-r.nextInt(10)-10;
							}
							if (r.nextBoolean()){
								randomY=r.nextInt(10)+10;
							}else{
								randomY=-r.nextInt(10)-10;
							}
							x = etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getX() - 32 + randomX;
							y = etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getY() - 32 + randomY;
							
							etapa.setChapa(i, x, y);
							ciclista[i].setEstoyFuera(false);
							ciclista[i].setTirosFueraSeguidos(0);
						}else{
							x=etapa.getChapa()[i].getX();
							y=etapa.getChapa()[i].getY();
							randomX=0;
							randomY=0;
							
								x = x + randomX;
								y = y + randomY;
						}
						
					
					
					}
				
					// After one shot out in a row, the chip returns next to its current target and
					// the out counter is reset.
					if (ciclista[i].getTirosFueraSeguidos()>=1 && ciclista[i].getPosObjetivo() >= 0 && !ciclista[i].isOut()){
						if (r.nextBoolean()){
							randomX=r.nextInt(10)+10;
						}else{
							randomX=-r.nextInt(10)-10;
						}
						if (r.nextBoolean()){
							randomY=r.nextInt(10)+10;
						}else{
							randomY=-r.nextInt(10)-10;
						}
						
						x = etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getX() - 32 + randomX; 
						y = etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getY() - 32 + randomX;
						
						etapa.setChapa(i, x, y);
						ciclista[i].setEstoyFuera(false);
						ciclista[i].setTirosFueraSeguidos(0);
					}
						
					
					
					if (ciclista[i].isChapaEliminada()){
						
						int rest;
						// The chip only comes back when the car's target is beyond 5. rest is 3 to
						// 5, so the index coche.getPosObjetivo()-rest is at least 1 and never goes
						// below the start of the objectives array.
						if (coche.getPosObjetivo()>5){
							rest=r.nextInt(3)+3;
							x=(r.nextInt(80)-40)+etapa.getObjetivos()[coche.getPosObjetivo()-rest].getPuntoCentro().getX()-32;
							y=(r.nextInt(80)-40)+etapa.getObjetivos()[coche.getPosObjetivo()-rest].getPuntoCentro().getY()-32;
							etapa.setChapa(i, x, y);
						}
						ciclista[i].setEstoyFuera(false);
						ciclista[i].setTirosFueraSeguidos(0);
						x=etapa.getChapa()[i].getX();
						y=etapa.getChapa()[i].getY();
					}
					
					if (chapaAcabo[i]){
						// Finished chips are parked off the course at 4000 + 80*i. For example,
						// chip 2 goes to (4160, 5000).
						etapa.setChapa(i, 80*i + 4000, 5000f);
						x=etapa.getChapa()[i].getX();
						y=etapa.getChapa()[i].getY();
					}
					
					int sel=i;
					// The texture sheet row is equipo / 4, using integer division. For example,
					// equipo 9 gives row 2, which selects the third texture region.
					int file = Math.round(club[ciclista[i].getIndexClub()].getEquipo() / 4);
				    int col = Math.round(club[ciclista[i].getIndexClub()].getEquipo() % 4);
				    if (shirtLocal){
					    switch (file){
					    case 0:
					    	chapa[i]=new AnimatedSprite(x, y, chapaLocalTextureRegion, this.getVertexBufferObjectManager()){ 
							    @Override
							    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
						
							    	 if (pTouchEvent.isActionDown()) {
							    		 
							    		 // Touching a chip opens the on-screen stick, but only
							    		 // when its team (sel/numChapas) is not launching and this
							    		 // chip has not launched yet.
							    		 if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
							    			 initOnScreenControls();
										   	 colocarStick();
										   	 return true;
							    		 }else{
							    			 if (chapaLanzo[sel]){
							    				 
							    			 }else{
							    				 
							    			 }
							    		 }
							    		
							         } else if (pTouchEvent.isActionUp()) {
							         }
							  
							  return true;
							     }
							};
					    	break;
					    case 1:
					    	chapa[i]=new AnimatedSprite(x, y, chapaLocal2TextureRegion, this.getVertexBufferObjectManager()){ 
							    @Override
							    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
						
							    	 if (pTouchEvent.isActionDown()) {
							    		 if (!lanzando[sel/numChapas] && !chapaLanzo[sel]){
							    			 initOnScreenControls();
										   	 colocarStick();
										   	 return true;
							    		 }else{
							    			 if (chapaLanzo[sel]){
							    				 
							    			 }else{
							    				 
							    			 }
							    		 }
							    		
							         } else if (pTouchEvent.isActionUp()) {
							         }
							  
							  return true;
							     }
							};
							break;
					    case 2:
					    	chapa[i]=new AnimatedSprite(x, y, chapaLocal3TextureRegion, this.getVertexBufferObjectManager()){ 
							    @Override
							    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
						
							    	 if (pTouchEvent.isActionDown()) {
							    		 
							    		 if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
							    			 initOnScreenControls();
										   	 colocarStick();
							    			 return true;
							    		 }else{
							    			 if (chapaLanzo[sel]){
							    				 
							    			 }else{
							    				 
							    			 }
							    		 }
							    		
							         } else if (pTouchEvent.isActionUp()) {
							         }
							  
							  return true;
							     }
							};
							break;
					    case 3:
					    	chapa[i]=new AnimatedSprite(x, y, chapaLocal4TextureRegion, this.getVertexBufferObjectManager()){ 
								    
								    @Override
								    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
							
								    	 if (pTouchEvent.isActionDown()) {
								    		 if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
												   	 initOnScreenControls();
										   		 colocarStick();
								    			 return true;
								    		 }else{
								    			 if (chapaLanzo[sel]){
								    				 
								    			 }else{
								    				 
								    			 }
								    		 }
								    		
								         } else if (pTouchEvent.isActionUp()) {
								         }
								  
								  return true;
								     }
									};
							break;
					    }
				    }
				     // Only the first team's chips, indices 0 to numChapas-1, get touch areas.
				     if (i<numChapas){
				    	 mScene.registerTouchArea(chapa[i]);
				     }
				     chapa[i].setScale((float) 0.3);
				     
				     Random rand=new Random();
				     // The starting rotation is a random value from 30 to 149 degrees.
				     int vol=rand.nextInt(120);
				     vol+=30;
				     chapa[i].setRotation(vol);
				     
				     // Frames are set in order: the team base, then +12, +8 and +4. Because each
				     // call overrides the one before, the leader frame wins over mountain, and
				     // mountain wins over sprints. The sprint frame applies only on stage types up
				     // to 5.
				     chapa[i].stopAnimation(club[sel/numChapas].getPosicionIm());
				    
					 if (ciclista[i].getPosicionVolantes() == 1 && etapa.getTipo()<=5){
						 chapa[i].stopAnimation(club[sel/numChapas].getPosicionIm()+12);
					 }
					 if (ciclista[i].getPosicionMountain() == 1) {
						 chapa[i].stopAnimation(club[sel/numChapas].getPosicionIm()+8);
					 }
					 if (ciclista[i].getPosicionLider() == 1) {
						 chapa[i].stopAnimation(club[sel/numChapas].getPosicionIm()+4);
					 }
					 
				     // No physics body is made on stage type 7, or for discarded or disqualified
				     // riders.
				     if (etapa.getTipo() != 7 && !ciclista[i].isDescartado() && !ciclista[i].isDesclasificado()){
					     chapaBody[i] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, chapa[i], BodyDef.BodyType.DynamicBody, carFixtureDef);
					     // el frenado depende de la meteo
					     if (meteo <=0){
					     	chapaBody[i].setLinearDamping(3.3f);
					     	chapaBody[i].setAngularDamping(4f);
					     }
					     if (meteo==1){
					    	 chapaBody[i].setLinearDamping(3.0f);
						     	chapaBody[i].setAngularDamping(3.5f);
					     }
					     if (meteo>=2){
					    	 chapaBody[i].setLinearDamping(2.8f);
						     chapaBody[i].setAngularDamping(3f);
					     }
					     
					    // The connector copies the body's position and rotation onto the sprite,
					    // and this check runs on every physics update.
					    mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(chapa[i], chapaBody[i], true, true){
					    	
						    @Override
						    public void onUpdate(float pSecondsElapsed)
						    {
						        super.onUpdate(pSecondsElapsed);
						       
						       if (!ciclista[select].isChapaEliminada()){
						    	 //COLISIONES CON OBJETOS-------------------------------------------- 
						        for (int o=0;o<numObjetos;o++){
						        	// Only the active chip collects objects, and only while no out
						        	// or dirty event is pending. This keeps a chip that is being
						        	// reset from picking up items.
						        	if (!objetoTocado[o] && !seSalio && !salio && !seDirty && !dirty && select==chapaSelect + (turno-1)*numChapas){
						        		if (chapa[select].collidesWith(objetos[o])){
						        			int pos=ciclista[select].getPosObjetivo();
						        			
						        			objetoTocado[o]=true;
						        			
						        			// Surprise object. The first roll gives a type from -2
						        			// to 6, and a 5 is turned into 4 so that this first
						        			// roll never keeps the surprise type. The rolls after
						        			// it may change the type again before the effects
						        			// below are applied.
						        			if (objetoTipo[o]==5){ // objeto sorpresa: el tipo se decide según la posición
						        				Random r=new Random();
						        				int triki=r.nextInt(9)-2;
						        				
						        				if (triki==5){
						        					triki=4;
						        				}
						        				objetoTipo[o]=triki;
						        				
						        				if (turno!=1){
						        					int a = r.nextInt(4);
						        					if (a==0 && (objetoTipo[o]==0 || objetoTipo[o]==2 || objetoTipo[o]==4)) objetoTipo[o]=1;
						        					if (objetoTipo[o]==0 || objetoTipo[o]==2 || objetoTipo[o]==4)
						        					{
						        						objetoTipo[o]=r.nextInt(9)-2;
						        					}
						        				}
						        				
						        				// In turn 1, a rider whose target is more than 3
						        				// past posicionMedia has a 1 in 4 chance of an
						        				// object of type 1, 3 or 5 being turned into type 4.
						        				if (ciclista[select].posObjetivo>posicionMedia+3 && turno==1){
						        					int a = r.nextInt(4);
					        						if (a==0 && (objetoTipo[o]==1 || objetoTipo[o]==3 || objetoTipo[o]==5)) objetoTipo[o]=4;
						        				}
						        				
						        				// For riders behind posicionMedia+2, the listed
						        				// types are rolled again, twice, which gives them
						        				// another chance at a different result.
						        				if (pos<posicionMedia+2){
						        					if (objetoTipo[o]==0 || objetoTipo[o]==2 || objetoTipo[o]==4 || objetoTipo[o]==6){
						        						objetoTipo[o]=r.nextInt(9)-2;
						        					}
						        					if (objetoTipo[o]==0 || objetoTipo[o]==2 || objetoTipo[o]==4){
						        						objetoTipo[o]=r.nextInt(9)-2;
						        					}
						        				}
						        			}
						        			// Type -2 gives two bananas and one extra shot.
						        			if (objetoTipo[o]==-2){
						        				
						        				int z;
						        				
						        				reproducirSonido(12,(float) 0.2);
						        				ponerTexto("¡2 PLÁTANOS Y TIRO!", "2 BANANAS & SHOT!", "¡2 BANANES ET JOUE!", "¡2 BANANAS E TIRO!", "2 BANANE E GIOCA");
						        				textoInfo.setColor(Color.YELLOW);
												bananas[select]=bananas[select]+1;
												bananas[select]=bananas[select]+1;
												tocaMasUno=1;
												Random r=new Random();
				        						// There is a 1 in 3 chance of an object spawning one
				        						// objective behind the active rider. Otherwise a
				        						// card is made at the rider's current zone, but only
				        						// if that zone is 0 or more.
				        						int p=r.nextInt(3);
				        						if(p==0){
				        							crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
				        						}else{
				        							int zona=ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
						        					if (zona>=0){
						        						int porc=etapa.getObjetivos()[zona].getPendiente();
						        						crearCartaMasUno(zona, porc);
						        					}
				        						}
				        						
				        						
				        						
				        						// Extra spawns happen only when the rider is more
				        						// than 3 past posicionMedia and posicionMedia+2 lies
				        						// between 4 and getNumObjetivos()-4. The spawn
				        						// chance is 1 in 2 in turn 1 and 1 in 6 otherwise.
				        						if (turno==1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(2);
				        								    if (a==0){
						        								// z is taken from posicionMedia up to
						        								// posicionPrimero-5, falling back to
						        								// posicionMedia+2. For example, with posicionMedia 5
						        								// and posicionPrimero 12, nextInt(3)+5 gives 5 to 7.
						        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
						        								crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
						        							}else{
				        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
				        								crearObjetoMasUno(z, 0);
						        							}	
				        						}
				        						if (turno!=1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(6);
				        								    if (a==0){
						        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
						        								crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
						        							}else{
				        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
				        								crearObjetoMasUno(z, 0);
						        							}	
				        						}
				        						rellenarHud();
						        			}
						        			if (objetoTipo[o]==-1){
						        				
						        				reproducirSonido(12,(float) 0.2);
						        				//info
				        						ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        				textoInfo.setColor(Color.YELLOW);
				        						tocaMasUno=2;
				        						
				        						Random r=new Random();
				        						int p=r.nextInt(3);
				        						if(p==0){
				        							crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
				        						}else{
				        							int zona=ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
						        					if (zona>=0){
						        						int porc=etapa.getObjetivos()[zona].getPendiente();
						        						crearCartaMasUno(zona, porc);
						        					}
				        						}
				        						
				        						
				        						
				        						if (turno==1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(2);
				        								    if (a==0){
						        								crearObjetoMasUno(posicionMedia+2,0);
						        							}
				        						}
				        						if (turno!=1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(6);
				        								    if (a==0){
						        								crearObjetoMasUno(posicionMedia+2,0);
						        							}
				        						}
				        							
				        						rellenarHud();
						        			}
						        			if (objetoTipo[o]==0){   // MAZAZO
						        				Random r=new Random();
						        				int valor;
						        				
						        				// The mazazo value is 3 or 4.
						        				valor = r.nextInt(2)+3;
						        				ciclista[select].setMazazo(valor);
						        				rellenarHud();
						        				ponerTexto("EL TÍO DEL MAZO", "EXHAUSTED!","EXTÉNUÉ!", "EXAUSTO", "STANCO...");
							        			textoInfo.setColor(Color.BLACK);
						        				
						        				
						        			}
						        			if (objetoTipo[o]==6){   // CAIDA
						        				Random r=new Random();
						        				int valor;
						        				
						        				// A fall adds 28 to 31 and stops the chip at once.
						        				valor = r.nextInt(4)+28;
						        				ciclista[select].setCaida(ciclista[select].getCaida()+valor);
						        				chapaBody[select].setLinearVelocity(0, 0);
						        				rellenarHud();
						        				textoInfo.setColor(Color.RED);
						        				if (valor>20){
						        					ponerTexto("¡CAÍDA GRAVE!", "DANGEROUS FALL OUT!","GRAVE CHUTE!", "GRAVE QUEDA!", "GRAVE CADUTA!");
						        				}else{
						        					ponerTexto("¡CAÍDA!", "FALL OUT!","CHUTE!", "QUEDA!", "CADUTA!");
						        				}
						        				
						        			}
						        			if (objetoTipo[o]==7){ // Reduce caida si tiene
						        				if (ciclista[select].getCaida()>0){
						        					Random r=new Random();
						        					// Healing removes 16 to 19 from the fall value. If
						        					// the value reaches 0 or below, it is clamped to 0.
						        					int valor = r.nextInt(4)+16;
						        					ciclista[select].setCaida(ciclista[select].getCaida()-valor);
						        					textoInfo.setColor(Color.WHITE);
						        					if (ciclista[select].getCaida()>0){
						        						ponerTexto("NO ESTÁ AL 100% TODAVÍA...", "NOT 100% YET...","PAS 100% DEJÁ...", "AINDA NÃO ESTÁ 100%...", "NON È ANCORA 100%...");
						        					}else{
						        						ciclista[select].setCaida(0);
						        						ponerTexto("TOTALMENTE RECUPERADO", "FULL HEALTH","COMPLÈTEMENT RÉCUPÉRÉ.", "TOTALMENTE RECUPERADO", "PIENAMENTE RECUPERATO");
						        					}
						        					rellenarHud();
						        				}else{
						        					// When the rider has no fall to heal, the object is
						        					// marked untouched again. It then stays attached and
						        					// can still be picked up later.
						        					objetoTocado[o]=false;
						        				}
						        				
						        			}
						        			if (objetoTipo[o]==1){ //PLATANO
						        				Random r=new Random();
						        				int val=r.nextInt(4);
						        				if (val==0){
						        					ponerTexto("¡DOS PLÁTANOS!", "TWO BANANAS!","¡DEUX BANANES!", "¡DUAS BANANAS!", "DUE BANANE");
						        					bananas[select]=bananas[select]+1;
						        				}else{
						        					ponerTexto("PLÁTANO EXTRA", "BANANA EXTRA!","BANANE EXTRA", "BANANAS", "BANANA EXTRA");
						        				}
						        				bananas[select]=bananas[select]+1;
						        				textoInfo.setColor(Color.YELLOW);
						        				rellenarHud();
						        				reproducirSonido(12,(float) 0.2);
				        					}
						        			// A flat tire stops the chip. It then spawns an object
						        			// behind the rider with a chance of 2 in 4, a card at
						        			// the current zone with a chance of 1 in 4, or
						        			// nothing.
						        			if (objetoTipo[o]==2){ //PINCHAZO
						        					ponerTexto("PINCHAZO!", "FLAT TIRE!","CREVAISON!", "FURO!", "FORATURA!");
						        				textoInfo.setColor(Color.YELLOW);
						        				chapaBody[select].setLinearVelocity(0, 0);
						        				ciclista[select].setPinchazo(1);
				        						rellenarHud();
				        						
				        						Random r=new Random();
				        						int p=r.nextInt(4);
				        						if(p<2){
				        							crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
				        						}else if(p==2){
				        							int zona=ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
				        							if (zona>=0){
				        								int porc=etapa.getObjetivos()[zona].getPendiente();
				        								crearCartaMasUno(zona, porc);
				        							}
				        						}
				        						
				        					}
						        			// An extra shot is given only while no other shot
						        			// bonus is pending. This keeps it from overwriting a
						        			// pending two-shot bonus.
						        			if (objetoTipo[o]==3 && !finMatch && tocaMasUno==0){ //TIRO EXTRA
					        					ponerTexto("TIRO EXTRA", "XTRA STROKE", "TIR EXTRA", "MAIS UM TIRO", "UN TIRO EXTRA");
					        					textoInfo.setColor(Color.YELLOW);
					        					reproducirSonido(12,(float) 0.2);
					        					tocaMasUno=1;
					        					
					        					Random r=new Random();
				        						int p=r.nextInt(3);
				        						if(p==0){
				        							crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
				        						}else{
				        							int zona=ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
						        					if (zona>=0){
						        						int porc=etapa.getObjetivos()[zona].getPendiente();
						        						crearCartaMasUno(zona, porc);
						        					}
				        						}
				        						
				        						
				        						
				        						
				        						if (turno==1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(2);
				        								    if (a==0){
						        								crearObjetoMasUno(posicionMedia+2,0);
						        							}
				        						}
				        						if (turno!=1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(6);
				        								    if (a==0){
				        								    	int z;
						        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
						        								crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
						        							}else{
						        								int z;
						        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
						        								crearObjetoMasUno(z, 0);
						        							}
				        						}
				        						rellenarHud();
				        				
						        			}
						        			// Losing the shot is handled like going out: the same
						        			// flags are set, the event is queued, and the active
						        			// rider is marked out.
						        			if (objetoTipo[o]==4 && !finMatch){ //MENOS 1
					        					ponerTexto("PIERDES EL TIRO", "STROKE LOST!","TIRE PERDU", "TIRO DESPERDICIADO", "COLPO PERSO");
					        					textoInfo.setColor(Color.BLACK);
							        			tocaMenosUno=true;
							        			seSalio=true;
							        			salio=true;
							        			seDirty=false;
							        			cargaEvento=true;
							        			espera=timeEspera+1;
							        			crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
							        			ciclista[(turno-1)*numChapas+chapaSelect].setOut(true);
							        			
				        					}
						        			
						        			// Only objects that were actually consumed are removed
						        			// from the scene.
						        			if (objetoTocado[o]) mScene.detachChild(objetos[o]);
						        		}
						        	}
						        }
						        
				        //COLISIONES CON CARTAS-------------------------------------------- 
						        for (int o=0;o<numCartas;o++){
						        	// Cards are picked up by type. Types 0 to 2 must equal the
						        	// rider's getTipo(), and types 3 and up must equal
						        	// getTipo2()+3. Like objects, only the active chip collects
						        	// cards, and never while an out or dirty event is pending.
						        	if (!cartaTocado[o] && select==chapaSelect + (turno-1)*numChapas  && ((cartaTipo[o]==ciclista[select].getTipo() && cartaTipo[o]<3 )|| (cartaTipo[o]== (ciclista[select].getTipo2()+3) && cartaTipo[o]>2 )) && !seSalio && !salio && !seDirty && !dirty ){
						        		if (chapa[select].collidesWith(cartas[o])){
						        			cartaTocado[o]=true;
						        			if (cartaTipo[o]==0){
						        				ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        				tocaMasUno=2;
						        			}
						        			if (cartaTipo[o]==1){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR POUR LE STAR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;

						        				}
						        				
						        			}
						        			if (cartaTipo[o]==2){ //inserción gregario
						        				//COMPRUEBA NUMERO DE PLATANOS
						        				ciclista[select].getClub();
						        				int primero=0;
						        				// A team's chips occupy indices (turno-1)*numChapas
						        				// to (turno-1)*numChapas+numChapas-1.
						        				for (int co=(turno-1)*numChapas;co<(turno-1)*numChapas+numChapas;co++){
						        					primero+=bananas[co];
						        				}
						        				// The team only gets 3 bananas per chip while its
						        				// total is below numChapas*6, which is 18 with 3
						        				// chips. Otherwise the card gives one extra shot
						        				// instead.
						        				if (primero<numChapas*6){
						        					for (int co=(turno-1)*numChapas;co<(turno-1)*numChapas+numChapas;co++){
						        						bananas[co]=bananas[co]+3;
						        					}
						        					ponerTexto("GREGARIO REPARTE PLÁTANOS", "SERVANT DELIVERS BANANAS", "DOMESTIQUE PARTAGE BANANAS", "SÓCIO DISTRIBUI BANANAS", "GREGARIO RIPARTE BANANE");
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
						        					tocaMasUno=1;
						        				}
						        				
						        			}
						        			if (cartaTipo[o]==3){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;
						        				}
						        			}
						        			if (cartaTipo[o]==4){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;
						        				}
						        			}
						        			if (cartaTipo[o]==5){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;
						        				}
						
						        				
						        			}
						        			if (cartaTipo[o]==6){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;
						        				}
						        				
						        			}
						        			
						        			if (turno==1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
					        					Random r=new Random();
			        							int a=r.nextInt(2);
			        								    if (a==0){
					        								crearObjetoMasUno(posicionMedia+2,0);
					        							}
			        						}
			        						if (turno!=1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
			        							Random r=new Random();
			        							int a=r.nextInt(6);
			        								    if (a==0){
					        								crearObjetoMasUno(posicionMedia+2,0);
					        							}
			        						}
					        				textoInfo.setColor(Color.YELLOW);
						        			mScene.detachChild(cartas[o]);
						        		}
						        	}
						        }
						       }
						        
				        //COLISIONES LADOS-----------------------------------------------
						        for (int l=0;l<etapa.numIzq;l++){
						        	if (chapa[select].collidesWith(fuerasIzq[l]) && !seSalio && !salio && !seDirty && !dirty && !finMatch){
						        		
					        			// ciclistasSelect is indexed by team and then by chip
					        			// within the team, so that the chip's rider name is shown.
					        			int ciclistaElegido = ciclistasSelect[sel/numChapas][sel%numChapas];
						        		ponerTexto(club[sel/numChapas].getJugador(ciclistaElegido) + " MAL CAMINO", club[sel/numChapas].getJugador(ciclistaElegido) +" BAD ROAD", club[sel/numChapas].getJugador(ciclistaElegido) + " EST DEHORS", club[sel/numChapas].getJugador(ciclistaElegido) + " CAMINO ERRADO", club[sel/numChapas].getJugador(ciclistaElegido) + " BRUTTA STRADA");
						        		textoInfo.setColor(Color.YELLOW);
						        		// Chips other than the active one are nudged randomly when
						        		// they go out: by -4 to 3 on the left side, and by -8 to 7
						        		// on the right side at line 809.
						        		if (sel!=(turno-1)*numChapas+chapaSelect){
							        		final Random r=new Random();
											
											final int x=r.nextInt(8)-4;
											final int y=r.nextInt(8)-4;
											etapa.setChapa(sel, etapa.getChapa()[sel].getX() + x, etapa.getChapa()[sel].getY() + y);
											
						        		}
						        		// Both the active rider and the chip that went out are
						        		// marked out, and the event is queued with espera reset.
						        		ciclista[(turno-1)*numChapas+chapaSelect].setOut(true);
						        		ciclista[sel].setOut(true);
							        		seSalio=true;
							        		salio=true;
						        		seDirty=false;
							        		cargaEvento=true;
							        		espera=timeEspera+1;
							        		// A chip is only flagged as out to be moved back if
							        		// the shot has not been taken yet (yaLanzo is false).
							        		if (!yaLanzo){
							        			algunaFuera=true;
							        			ciclista[select].setEstoyFuera(true);
							        		}
							        		
						        	}
						        }
						        
						        for (int l=0;l<etapa.numDer;l++){
						        	if (chapa[select].collidesWith(fuerasDer[l]) && !seSalio && !salio && !seDirty && !dirty && !finMatch){
						        		int ciclistaElegido = ciclistasSelect[sel/numChapas][sel%numChapas];
						        		ponerTexto(club[sel/numChapas].getJugador(ciclistaElegido) + " MAL CAMINO", club[sel/numChapas].getJugador(ciclistaElegido) +" BAD ROAD", club[sel/numChapas].getJugador(ciclistaElegido) + " EST DEHORS", club[sel/numChapas].getJugador(ciclistaElegido) + " CAMINO ERRADO", club[sel/numChapas].getJugador(ciclistaElegido) + " BRUTTA STRADA");
						        		
						        		if (sel!=(turno-1)*numChapas+chapaSelect){
							        		final Random r=new Random();
											
											final int x=r.nextInt(16)-8;
											final int y=r.nextInt(16)-8;
											etapa.setChapa(sel, etapa.getChapa()[sel].getX() + x, etapa.getChapa()[sel].getY() + y);
											
						        		}
					        			ciclista[(turno-1)*numChapas+chapaSelect].setOut(true);
					        			ciclista[sel].setOut(true);
						        		textoInfo.setColor(Color.YELLOW);
					        				seSalio=true;
					        				salio=true;
						        			seDirty=false;
						        				cargaEvento=true;
						        				espera=timeEspera+1;
						        				if (!yaLanzo){
						        	        			algunaFuera=true;
						        	        			ciclista[select].setEstoyFuera(true);
						        	        		}
						        	}
						        }    
						        
				        //COLISIONES PUERTOS-----------------------------------------------
						        for (int j=0;j<etapa.numPuertos;j++){
						        	for (int l=0;l<5;l++){
						        	// ob is true when the rider's target is the pass objective or
						        	// one of the two objectives after it.
						        	boolean ob = (ciclista[select].getPosObjetivo() == objetivoPuertos[j] || ciclista[select].getPosObjetivo() == (objetivoPuertos[j] + 1) || ciclista[select].getPosObjetivo() == (objetivoPuertos[j] + 2) ) ? true:false;
							        	// A mountain pass scores when the chip touches one of its
							        	// five lines, or when its target is the pass objective or
							        	// one of the next two. More than 3 touches since the last
							        	// mountain are required so that the same pass is not
							        	// scored on every physics update. Passes whose state has
							        	// reached 5 are skipped.
							        	if ((chapa[select].collidesWith(puertos[j][l])|| ob) && !seSalio && !salio && !seDirty && !dirty && ciclista[select].getToquesDesdeMountain()>3 && etapa.estadoPuertos[j]<5){
							        		ciclista[select].setToquesDesdeMountain(0);
								        		tocoAlgo=true;
								        		queToco=1;
								        		queEquipoToco=1;
								        		cualToco=select;
								        		numMeta=j;
								        		int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
							        			nomCiclistaMeta=club[sel/numChapas].getJugador(ciclistaElegido);
							        	}
							        }
						        }
				        //COLISIONES VOLANTES-----------------------------------------------
						        for (int j=0;j<etapa.numVolantes;j++){
						        	for (int l=0;l<5;l++){
						        	boolean ob = (ciclista[select].getPosObjetivo() == objetivoVolantes[j] || ciclista[select].getPosObjetivo() == (objetivoVolantes[j] + 1) || ciclista[select].getPosObjetivo() == (objetivoVolantes[j] + 2) ) ? true:false;
						        	
						        		if ((chapa[select].collidesWith(volantes[j][l])|| ob) && !seSalio && !salio && !seDirty && !dirty && ciclista[select].getToquesDesdeVolante()>3 && etapa.estadoVolantes[j]<5){
							        		ciclista[select].setToquesDesdeVolante(0);
								        		tocoAlgo=true;
								        		queEquipoToco=1;
								        		cualToco=select;
								        		queToco=2;
								        		numMeta=j;
								        		int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
							        			nomCiclistaMeta=club[sel/numChapas].getJugador(ciclistaElegido);
							        	}
							        }
						        }
				        //COLISIONES FINAL-----------------------------------------------
						        for (int l=0;l<5;l++){
				        		// Reaching any of the last three objectives counts as the finish,
				        		// even without touching a finish line. A chip that has already
				        		// finished is skipped.
				        		boolean ob = (ciclista[select].getPosObjetivo() == etapa.getNumObjetivos()-1 || ciclista[select].getPosObjetivo() == etapa.getNumObjetivos() - 2 || ciclista[select].getPosObjetivo() == etapa.getNumObjetivos() - 3 ) ? true:false;
					        	if ((chapa[select].collidesWith(meta[l])|| ob) && !seSalio && !salio && !seDirty && !dirty && !chapaAcabo[select] && !finMatch){
						        		tocoAlgo=true;
					        			queEquipoToco=1;
					        			cualToco=select;
					        			queToco=3;
				        				numMeta=0;
					        		int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
				        			nomCiclistaMeta=club[sel/numChapas].getJugador(ciclistaElegido);
					        	}
					        }
				        
				        //COJE DIRECCION
						        final Vector2 velocity = Vector2Pool.obtain(chapaBody[chapaSelect + (turno-1)*numChapas].getLinearVelocity());
						        
						        	 // Movement ends once both velocity components fall below
						        	 // 0.001 while the team is launching.
						        	 if (velocity.x<0.001f && velocity.y<0.001f && enMovimiento && lanzando[sel/numChapas]){
							        	enMovimiento=false;
							        }
				        // The pooled vector must be returned on every update, or the pool keeps
				        // allocating.
				        Vector2Pool.recycle(velocity);

					}
					});
				     }
					mScene.attachChild(chapa[i]);
				}
			}
			
			// Out flags are cleared for every chip once all of them have been rebuilt, so they do
			// not carry over into the next shot.
			for (int i=0;i<numChapas*equipos;i++){
				ciclista[i].setOut(false);
			}
}
	
}
