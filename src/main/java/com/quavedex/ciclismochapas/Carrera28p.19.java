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

public class Carrera28p extends SimpleBaseGameActivity  implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	//------------Variables del gestor de carrera
	int chapaSelect = 2;
	int equipos = 8;//numero de equipos en la carrera
	private int numChapas = 3;//chapas por equipo
	boolean jugando = false;
	int turno = 1;
	boolean cargaEvento = false;
	int meteo = 0;//0 seco, 1 húmedo, 2 o más lluvia
	boolean finMatch = false;
	int timeEspera = 8;
	int espera = timeEspera + 1;
	boolean shirtLocal = true;
	boolean seSalio = false;
	boolean salio = false;
	boolean seDirty = false;
	boolean dirty = false;
	boolean tocaMenosUno = false;
	int tocaMasUno = 0;//tiros extra ganados
	int queEquipoToco = -1;
	int cualToco = -1;//número de chapa que tocó
	int queToco = 0;//1=puerto de montaña, 2=volante, 3=meta
	int numMeta = 0;//índice del puerto o volante tocado
	String nomCiclistaMeta = "";
	boolean algunaFuera = false;//marca si alguna chapa se ha salido de la carretera
	boolean yaLanzo = false;
	int humans = 2;
	boolean tocoAlgo;
	//---------Rankings---------
	int posicionPrimero, posicionMedia;
	//--------------------------
	
	private boolean enMovimiento = false;
	int[] objetoTipo;//-2=plátanos y tiro, -1=dos tiros, 0=mazazo, 1=plátanos, 2=pinchazo, 3=tiro extra, 4=pierde tiro, 5=comodín, 6=caída, 7=vendaje
	boolean[] objetoTocado, lanzando;//lanzando indica si se esta lanzando o no, para impedir un cambio a la vez que se lanza
	int[] cartaTipo;
	
	boolean[] cartaTocado;
	boolean[] chapaAcabo;// array para marcar que las chapas han alcanzado el objetivo final
	boolean[] chapaLanzo;
	int[] bananas;
	int[][] ciclistasSelect;//número de ciclista dentro del club para cada chapa
	//nombre de los clubs, jugadores y etapas
	Club[] club;
	Jugador[] ciclista;
	Coche coche;
	Etapas etapa;
	private PhysicsWorld mPhysicsWorld;
	int numObjetos, numCartas;
	Line[][] puertos, volantes;
	int[] objetivoPuertos, objetivoVolantes;//En que posicion del recorrido se encuentra cada puerto o volante
	Line[] fuerasIzq, fuerasDer;
	Line[] meta;
	private AnimatedSprite[] chapa;
	private Body[] chapaBody;//Para simular las chapas en el mundo físico
	private Scene mScene; 
	Sprite[] cartas, objetos;
	Text textoInfo;
	SharedPreferences prefs;
	private TiledTextureRegion chapaLocalTextureRegion,chapaLocal2TextureRegion, chapaLocal3TextureRegion,chapaLocal4TextureRegion;
	
	
	/**
	 * Rebuilds the sprite, and when the stage type is not 7 the physics body, for every chapa that
	 * needs recreating: not yet started, finished, eliminated, off the road or leaving, and never
	 * a disqualified one. estaFuera repositions chapas flagged as off the road; saliendo
	 * repositions every started chapa around its current objective. The out marks are cleared for
	 * all chapas when it ends.
	 */
	private void initChapas(boolean estaFuera, boolean saliendo){
		FixtureDef carFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f );
		Random r = new Random();
		// These two random offsets are never read later in this method.
		int randomStartY = r.nextInt(30) - 15; 
		int randomStartX = r.nextInt(30) - 15; 
		float x=0;
		float y=0;
		
		//-----------------CREACION DE LOS SPRITES DE LAS CHAPAS
		for (int j=0;j<numChapas*equipos;j++){
			// A chapa is recreated if any listed condition holds, but a disqualified one never is.
			// During play, two or more shots off the road in a row also force a rebuild.
			if ((ciclista[j].isOut() ||
					(saliendo && ciclista[j].getPosObjetivo()>-1) ||
					ciclista[j].getPosObjetivo()==-1 ||
					(estaFuera && ciclista[j].isEstoyFuera() )
					|| ciclista[j].isChapaEliminada() || chapaAcabo[j]
					||(jugando && ciclista[j].getTirosFueraSeguidos()>=2))
					&& !ciclista[j].isDesclasificado()){// casos en los que se vuelve a crear la chapa
				
				// Copy of j for the anonymous touch and physics handlers, which run after the loop
				// has moved on.
				final int sel = j;
				x = etapa.getChapa()[j].getX();
				y = etapa.getChapa()[j].getY();
				if (ciclista[j].getPosObjetivo()==-1){//Aún no ha salido: la chapa elegida va a la salida, el resto lejos del recorrido
					// The chapa being shot has index chapaSelect + (turno-1)*numChapas. For
					// example, turno 2 with 3 chapas per team and chapaSelect 2 gives index 5.
					if (chapaSelect + (turno-1)*numChapas ==j){
						x = etapa.getPosicionSalida().getX();
						y = etapa.getPosicionSalida().getY();
						etapa.setChapa(j,x,y);
					}else{
						// Unstarted chapas are spread 80 px apart along x, far off the course, so
						// they cannot collide with anything. For example, j=3 is placed at (5240,
						// 5000).
						x = j*80+5000;
						y=5000;
						etapa.setChapa(j,x,y);//Colocado fuera del lienzo.
					}				
				}
				
				if (saliendo){
					cargaPrefs();
					// When a saved race is being resumed, chapas keep their stored position and
					// only their off-road state is reset.
					boolean cargarGuardada=prefs.getBoolean("cargarGuardadaPregunta",false);
					boolean guardada=  prefs.getBoolean("cargarJugando", false);
					if (cargarGuardada && guardada){
						ciclista[j].setEstoyFuera(false);
						ciclista[j].setTirosFueraSeguidos(0);
					}else{
						
					
						// For stage types below 6, only objectives 1 to 7 are repositioned. Other
						// types reposition any started chapa.
						if(etapa.getTipo()<6){
									if (ciclista[j].getPosObjetivo()<=7 && ciclista[j].getPosObjetivo()>0) {
										// The chapa is placed within ±50 px of the objective
										// centre. The -32 moves the sprite's top-left corner so it
										// sits centred on that point.
										x = r.nextInt(50*2)-50+etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getX()-32;//coloca las chapas alrededor de los objetivos
										y = r.nextInt(50*2)-50+etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getY()-32;
										etapa.setChapa(j,x,y);
										ciclista[j].setEstoyFuera(false);
									}
						}else{
									if (ciclista[j].getPosObjetivo()>=0 ) {
										x = r.nextInt(50*2)-50+etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getX()-32;//coloca las chapas alrededor de los objetivos
										y = r.nextInt(50*2)-50+etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getY()-32;
										etapa.setChapa(j,x,y);
										ciclista[j].setEstoyFuera(false);
									}
						}
									// This runs in both branches of the stage-type check, so the
									// off-road counter is always cleared when a saved race is not
									// resumed.
									ciclista[j].setTirosFueraSeguidos(0);
					}
				}
				if (estaFuera){
					//primero compruebo si se ha salido
					int shiftX = 0;
					int shiftY = 0;
					if (ciclista[j].isEstoyFuera() && ciclista[j].getPosObjetivo()>=0){//y estar en la carrera
						// The offset is 10 to 19 px in a random direction, never 0, so the chapa
						// is not put back exactly on the centre point.
						if (r.nextBoolean()){ //Selecciona si los valores sean positivos o negativos
							shiftX = r.nextInt(10)+10; 
						}else{
							shiftX =-r.nextInt(10)-10;
						}
						if (r.nextBoolean()){ //Selecciona si los valores sean positivos o negativos
							shiftY = r.nextInt(10)+10; 
						}else{
							shiftY =-r.nextInt(10)-10;
						}
						x = etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getX()-32 + shiftX;//vuelve a poner en la ruta a las chapas de los ciclistas salidos
						y = etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getY()-32 + shiftY;
						etapa.setChapa(j,x,y);
						ciclista[j].setEstoyFuera(false);
						ciclista[j].setTirosFueraSeguidos(0);
					}else{
						x = etapa.getChapa()[j].getX();
						y = etapa.getChapa()[j].getY();
						shiftX = 0;
						shiftY = 0;
						x += shiftX;
						y += shiftY;
					}
						
				}
				// Any chapa that went off the road at least once and is still racing is put back
				// beside its objective's centre. This can override a position set just above.
				if (ciclista[j].getTirosFueraSeguidos()>=1 && ciclista[j].getPosObjetivo()>=0 && !ciclista[j].isOut()  ){
					int shiftX = 0;
					int shiftY = 0;
					if (r.nextBoolean()){ //Selecciona si los valores sean positivos o negativos
						shiftX = r.nextInt(10)+10; 
					}else{
						shiftX =-r.nextInt(10)-10;
					}
					if (r.nextBoolean()){ //Selecciona si los valores sean positivos o negativos
						shiftY = r.nextInt(10)+10; 
					}else{
						shiftY =-r.nextInt(10)-10;
					}
					x = etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getX()-32 + shiftX;//vuelve a poner en la ruta a las chapas de los ciclistas salidos
					y = etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getY()-32 + shiftY;
					etapa.setChapa(j,x,y);
					ciclista[j].setEstoyFuera(false);
					ciclista[j].setTirosFueraSeguidos(0);
				}
				if (ciclista[j].isChapaEliminada()){//chapa eliminada: se recoloca unos objetivos por detrás del coche
					// The chapa is moved back only when the car is past objective 5. The 3 to 5
					// objectives subtracted then keep the index at 0 or above. For example, car at
					// 6 minus rest 5 gives objective 1.
					if (coche.getPosObjetivo()>5) {
						int rest = r.nextInt(3)+3;
						
						x = r.nextInt(80)-40+etapa.getObjetivos()[coche.getPosObjetivo()-rest].getPuntoCentro().getX()-32;//coloca las chapas alrededor de los objetivos
						y = r.nextInt(80)-40+etapa.getObjetivos()[coche.getPosObjetivo()-rest].getPuntoCentro().getY()-32;
						etapa.setChapa(j,x,y);
					}
					ciclista[j].setEstoyFuera(false);
					ciclista[j].setTirosFueraSeguidos(0);
					x = etapa.getChapa()[j].getX();
					y = etapa.getChapa()[j].getY();
				}
				if (chapaAcabo[j]){
					// Finished chapas are parked far away at 80 px spacing, starting at x=4000.
					// This sits close to the unstarted row at x=j*80+5000, so the two rows can
					// overlap.
					etapa.setChapa(j,4000+j*80,5000);//Si ha llegado a meta la saca muy lejos, así las colisiones y los bodies no se afectan
					x = etapa.getChapa()[j].getX();
					y = etapa.getChapa()[j].getY();
				}
			// Integer division happens before the round, so every four equipo values share one
			// texture region. For example, equipo 0-3 gives 0 and 4-7 gives 1. Values of 16 or
			// more match no case, which leaves chapa[j] unassigned.
			int file = Math.round(club[ciclista[j].getIndexClub()].getEquipo()/4);
			// With shirtLocal false no sprite is created here, and the calls below then use
			// whatever chapa[j] already holds.
			if (shirtLocal) switch (file){
			case 0 :
				
				chapa[j] = new AnimatedSprite(x ,y,chapaLocalTextureRegion, this.getVertexBufferObjectManager()) {

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.isActionDown()) {
							// A touch opens the shooting controls only while the team is not
							// already shooting and this chapa has not shot yet. The touch is
							// consumed either way.
							if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
								initOnScreenControls();
								colocarStick();
								return true;
							}
						}
						return true;

					}
				};
				break;
			case 1 :
				chapa[j] = new AnimatedSprite(x ,y,chapaLocal2TextureRegion, this.getVertexBufferObjectManager()) {

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.isActionDown()) {
							
							if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
								initOnScreenControls();
								colocarStick();
								return true;
							}
						}
						return true;

					}
				};			
				break;
			case 2 :
				chapa[j] = new AnimatedSprite(x ,y,chapaLocal3TextureRegion, this.getVertexBufferObjectManager()) {

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.isActionDown()) {
							
							if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
								initOnScreenControls();
								colocarStick();
								return true;
							}
						}
						return true;

					}
				};			
				break;
			case 3 :
				chapa[j] = new AnimatedSprite(x ,y,chapaLocal4TextureRegion, this.getVertexBufferObjectManager()) {

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.isActionDown()) {
							
							if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
								initOnScreenControls();
								colocarStick();
								return true;
							}
						}
						return true;

					}
				};
				break;
			
			
			}
			// Only the first team's chapas (indices 0 to numChapas-1) get touch areas. The other
			// teams never receive touches.
			if (sel<numChapas) mScene.registerTouchArea(chapa[j]);
			chapa[j].setScale(0.3f);
			//rotación aleatoria de la chapa de 30 a 149
			Random rand = new Random();
			// The rotation is in degrees, from 30 to 149.
			int vol = rand.nextInt(120);
			vol+=30;
			chapa[j].setRotation(vol);
			// The frame is the club's base image index. Each special jersey applies an offset on
			// top. The order matters: each later call overwrites the earlier ones, so leader (+4)
			// beats mountain (+8), which beats sprints (+12).
			chapa[j].stopAnimation(club[sel/numChapas].getPosicionIm());
			if (ciclista[j].getPosicionVolantes()==1 && etapa.getTipo()<=5) chapa[j].stopAnimation(club[sel/numChapas].getPosicionIm()+12);//maillot de volantes
			if (ciclista[j].getPosicionMountain()==1) chapa[j].stopAnimation(club[sel/numChapas].getPosicionIm()+8);//maillot de la montaña
			if (ciclista[j].getPosicionLider()==1 ) chapa[j].stopAnimation(club[sel/numChapas].getPosicionIm()+4);// lider tiene la máxima prioridad
			
			if (etapa.getTipo()!=7 && !ciclista[j].isDescartado() && !ciclista[j].isDesclasificado()){
				chapaBody[j] = PhysicsFactory.createCircleBody(mPhysicsWorld, chapa[j], BodyDef.BodyType.DynamicBody,carFixtureDef);
				
				// Damping falls as meteo rises, so in rain chapas roll further after a shot.
				if (meteo<=0){
					chapaBody[j].setLinearDamping(3.3f);//"freno" de la chapa
					chapaBody[j].setAngularDamping(4);
				}
				if (meteo==1){
					chapaBody[j].setLinearDamping(3f);//"freno" de la chapa
					chapaBody[j].setAngularDamping(3.5f);
				}
				if (meteo>=2){
					chapaBody[j].setLinearDamping(2.8f);//"freno" de la chapa
					chapaBody[j].setAngularDamping(3);
				}	
				// The connector copies body position and rotation to the sprite. The overridden
				// onUpdate also runs every game-rule collision check for this chapa on each
				// physics step.
				mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(chapa[j],chapaBody[j], true, true) {
	
					@Override
					public void onUpdate(float pSecondsElapsed) {
							super.onUpdate(pSecondsElapsed);
							//Defino todas las colisiones que no sean de la GUI
						if (!ciclista[sel].isChapaEliminada()){
							for (int i=0;i<numObjetos;i++){
				///*********************COLISIONES DE LOS OBJETOS ************
								if (!objetoTocado[i] && !seSalio && !salio && !seDirty && !dirty
										&& sel == chapaSelect + (turno-1)*numChapas && chapa[sel].collidesWith(objetos[i]) ){//Solo la chapa que está tirando puede coger objetos
									
									int pos = ciclista[sel].getPosObjetivo();
									objetoTocado[i]=true;
									//Comodín 
										if (objetoTipo[i]==5 ) {
											Random r = new Random();
											// The random draw gives -2 to 6. A 5 is remapped to 4,
											// so the wildcard can never turn into another
											// wildcard.
											int triki= r.nextInt(9)-2;
											if (triki==5) triki=4;//no puede haber nunca una casilla de 5
											objetoTipo[i] = triki;
											//Controles para que el objeto elegido no sea desfavorable
											if (turno>humans){//es máquina
												int a = r.nextInt(4);
												if (a==0 && (objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4)){
													objetoTipo[i]=1;//el ordenador prefiere coger plátanos
												}
												if(objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4){
													objetoTipo[i]=r.nextInt(9)-2;
												}
											}
											// A human more than 3 objectives ahead of the average
											// position has 1 chance in 4 of a good result (1, 3 or
											// 5) turning into a lost shot.
											if (ciclista[sel].posObjetivo>posicionMedia+3 && turno<=humans){
												int a = r.nextInt(4);
												if (a==0 && (objetoTipo[i]==1 || objetoTipo[i]==3 || objetoTipo[i]==5)){
													objetoTipo[i]=4;//al humano muy adelantado le puede tocar perder el tiro
												}
												
											}
											// A chapa behind average+2 gets up to two redraws of
											// bad results, which lowers the chance of ending on
											// one.
											if(pos< posicionMedia+2){//Si van retrasados se vuelve a sortear lo desfavorable
												if (objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4 || objetoTipo[i]==6){
													objetoTipo[i]=r.nextInt(9)-2;
												}
												if(objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4){
													objetoTipo[i]=r.nextInt(9)-2;
												}
											}											
										}
									//Plátanos y Tiro
									if (objetoTipo[i]==-2 ){
										reproducirSonido(12, 0.2f);
										ponerTexto("¡2 PLÁTANOS Y TIRO!","2 BANANAS & SHOT!","¡2 BANANES ET JOUE!","¡2 BANANAS E TIRO!","2 BANANE E GIOCA");
										textoInfo.setColor(Color.YELLOW);			
										
										bananas[sel]++;
										bananas[sel]++;
										// This value counts the extra shots earned. It is not an
										// extra-shot item.
										tocaMasUno=1;//por repetir el tiro
										Random r = new Random();
										int p = r.nextInt(3);
										if (p==0){ 
											// The new item goes in the previous zone,
											// posObjetivo-1. That is -1 for a chapa still at
											// objective 0, and the call receives it as given.
											crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
										}else{
											int zona = ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
											if (zona>=0){
												int porc=etapa.getObjetivos()[zona].getPendiente();
												crearCartaMasUno(zona, porc);//Crea una carta nueva en el circuito
											}
										}
										int z;
										if (turno<=humans){//humanos
											// A leader far ahead of the average seeds a card or
											// item somewhere between the average position and the
											// lead minus 4, or at average+2 when that gap is too
											// small. Humans get this with 1 chance in 2, machines
											// with 1 chance in 6 and then mostly items. The bounds
											// checks keep average+2 inside the objectives.
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(2);
												if (a==0){//carta
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														// The result is in [posicionMedia,
														// posicionPrimero-5]. For example, media 4 and
														// primero 12 gives 4 to 11.
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{//objeto
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearObjetoMasUno(z, 0);
												}
											}
										}else{//máquina
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(6);
												if (a==0){//carta
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{//objeto
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearObjetoMasUno(z, 0);
												}
												
											}
										}
										rellenarHud();
									}//fin plátanos y tiro
									//Dos Tiros
									if (objetoTipo[i]==-1 ){//Dos Tiros
										reproducirSonido(12, 0.2f);
										ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
										textoInfo.setColor(Color.YELLOW);
										tocaMasUno=2;
										Random r = new Random();
										int p = r.nextInt(3);
										if (p==0){
											crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
										}else{
											int zona = ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
											if (zona>=0){
												int porc=etapa.getObjetivos()[zona].getPendiente();
												crearCartaMasUno(zona, porc);//Crea una carta nueva en el circuito
											}
										}
										if (turno<=humans){//humanos
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(2);
												if (a==0){
													crearObjetoMasUno(posicionMedia+2, 0);
												}
											}
										}else{//máquina
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(6);
												if (a==0){
													
													crearObjetoMasUno(posicionMedia+2, 0);
												}
												
											}
										}
										rellenarHud();
									}//Fin dos tiros 
									//Mazazo
									if (objetoTipo[i]==0){
										Random r = new Random();
										// The mazazo value is 3 or 4.
										int valor = r.nextInt(2)+3;
										ciclista[sel].setMazazo(valor);
										
										rellenarHud();
										ponerTexto("EL TÍO DEL MAZO", "EXHAUSTED!", "EXTÉNUÉ!","EXAUSTO","STANCO...");
										textoInfo.setColor(Color.BLACK);
									}//Fin mazazo
									//Caida
									if (objetoTipo[i]==6){
										Random r = new Random();
										int valor = r.nextInt(4)+28;//de 28 a 31
										ciclista[sel].setCaida(ciclista[sel].getCaida()+valor);
										chapaBody[sel].setLinearVelocity(0,0);
										rellenarHud();
										textoInfo.setColor(Color.RED);
										// valor is always 28 to 31, so the "grave" message is
										// always shown.
										if (valor>20){
											ponerTexto("¡CAÍDA GRAVE!", "DANGEROUS FALL OUT!","GRAVE CHUTE!","GRAVE QUEDA!","GRAVE CADUTA!");
										}else{
											ponerTexto("¡CAÍDA!","FALL OUT!","CHUTE!","QUEDA!","CADUTA!");
										}
										
										
									}//FIn Caida
									//vendaje
									if (objetoTipo[i]==7){
										if (ciclista[sel].getCaida()>0){
											Random r = new Random();
											int valor = r.nextInt(4)+16;
											// The bandage removes 16 to 19 points of caída. A
											// negative result is clamped to 0 below.
											ciclista[sel].setCaida(ciclista[sel].getCaida()-valor);//De 16 a 19
											textoInfo.setColor(Color.WHITE);
											if (ciclista[sel].getCaida()>0){
												ponerTexto("NO ESTÁ AL 100% TODAVÍA...", "NOT 100% YET...","PAS 100% DEJÁ...","AINDA NÃO ESTÁ 100%...","NON È ANCORA 100%...");
											}else{
												ciclista[sel].setCaida(0);
												ponerTexto("TOTALMENTE RECUPERADO", "FULL HEALTH","COMPLÈTEMENT RÉCUPÉRÉ.","TOTALMENTE RECUPERADO","PIENAMENTE RECUPERATO");
											}
											rellenarHud();
										}else{
											// A bandage on a healthy chapa is not used up and
											// stays on the track.
											objetoTocado[i]=false;//para que vuelva a estar on
										}
									}//Fin Vendaje
									//plátanos
									if (objetoTipo[i]==1){
										Random r = new Random();
										int val = r.nextInt(4);
										if (val==0){
												ponerTexto("¡DOS PLÁTANOS!","TWO BANANAS!","¡DEUX BANANES!","¡DUAS BANANAS!","DUE BANANE");
												bananas[sel]++;
										}else{
											ponerTexto("PLÁTANO EXTRA","BANANA EXTRA!","BANANE EXTRA","BANANAS","BANANA EXTRA");
										}
										bananas[sel]++;
										
										textoInfo.setColor(Color.YELLOW);
										
										rellenarHud();
										reproducirSonido(12, 0.2f);
									}//fin plátano
									//pinchazo
									if (objetoTipo[i]==2){
										
											ponerTexto("PINCHAZO!","FLAT TIRE!","CREVAISON!","FURO!","FORATURA!");
											
											textoInfo.setColor(Color.YELLOW);
											
											// Stopping the chapa keeps a flattened chapa from
											// pushing others.
											chapaBody[sel].setLinearVelocity(0,0);//Anulamos la velocidad, así no toca a los demás
											ciclista[sel].setPinchazo(1);
											rellenarHud();
											Random r = new Random();
											int p = r.nextInt(4);
											if (p<2){
												crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
											}else if(p==2){
												int zona = ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
												if (zona>=0){
													int porc=etapa.getObjetivos()[zona].getPendiente();
													crearCartaMasUno(zona, porc);//Crea una carta nueva en el circuito
												}
											}
												
									}//fin pinchazo 
									//el tiro extra
									if (objetoTipo[i]==3 && !finMatch && tocaMasUno==0){
										ponerTexto("TIRO EXTRA","XTRA STROKE","TIR EXTRA","MAIS UM TIRO","UN TIRO EXTRA");
										
										textoInfo.setColor(Color.YELLOW);
										
										reproducirSonido(12, 0.2f);
										tocaMasUno=1;
										Random r = new Random();
										int p = r.nextInt(3);
										if (p==0){
											crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
										}else{
											int zona = ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
											if (zona>=0){
												int porc=etapa.getObjetivos()[zona].getPendiente();
												crearCartaMasUno(zona, porc);//Crea una carta nueva en el circuito
											}
										}
										
										if (turno<=humans){//humanos
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(2);
												if (a==0){
													crearObjetoMasUno(posicionMedia+2, 0);
												}
											}
										}else{//máquina
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(6);
												if (a==0){
													int z;
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{//objeto
													int z;
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearObjetoMasUno(z, 0);
												}
												
											}
										}
										rellenarHud();
										
									}//fin tiro extra
									//pierde stroke
									if (objetoTipo[i]==4 && !finMatch){
										ponerTexto("PIERDES EL TIRO","STROKE LOST!","TIRE PERDU","TIRO DESPERDICIADO","COLPO PERSO");
										
										textoInfo.setColor(Color.BLACK);
										
										// Losing a shot raises the same pending-event flags as
										// going off the road. The setOut mark stops the event from
										// firing twice before the loop ends.
										tocaMenosUno = true;
										seSalio = true;
										salio = true;
										seDirty = false;
										cargaEvento=true;
										espera = timeEspera+1;
										crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
										ciclista[(turno-1)*numChapas + chapaSelect].setOut(true);//Para que no se repita la operación
									}//fin pierde stroke
									
									// Removed from the scene only when still marked touched. A
									// bandage that did nothing was reset to untouched just above,
									// so it stays.
									if (objetoTocado[i])mScene.detachChild(objetos[i]); // retira el objeto tocado
								}
							}
							/////*******************COLISIONES DE LAS CARTAS***************++
							
							for (int i=0;i<numCartas;i++){
								//Solo la chapa que tira y si la carta es de su tipo
								if (!cartaTocado[i] && sel == chapaSelect + (turno-1)*numChapas && (cartaTipo[i]==ciclista[sel].getTipo() && cartaTipo[i]<3 || cartaTipo[i]==ciclista[sel].getTipo2()+3 && cartaTipo[i]>2)  && !seSalio && !salio && !seDirty && !dirty && chapa[sel].collidesWith(cartas[i]) ){
									cartaTocado[i]=true;
									//0= Dos tiros
									//1, 3, 4, 5, 6= Uno o dos tiros extra al azar
									//2= Gregario reparte plátanos al equipo o, si ya tienen muchos, un tiro extra
										
										if (cartaTipo[i]==0){//Dos tiros
											ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
											
											tocaMasUno=2;
										}
										if (cartaTipo[i]==1){
											Random r = new Random();
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR POUR LE STAR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
											
										}
										if (cartaTipo[i]==2){
											ciclista[sel].getClub();
											int numBananas = 0;
											int k=(turno-1)*numChapas;
											while (k<(turno-1)*numChapas+ numChapas){
												numBananas += bananas[k];
												k++;
											}
											// The gregario shares bananas only while the team
											// holds fewer than 6 per chapa. For example, with 3
											// chapas that means fewer than 18 in total, and each
											// teammate then gains 3. Otherwise the card gives one
											// extra shot.
											if (numBananas<numChapas*6){
												k=(turno-1)*numChapas;
												while (k<(turno-1)*numChapas+ numChapas){//Le da plátanos a los compañeros;
													bananas[k] = bananas[k]+3;
													k++;
												}
												ponerTexto("GREGARIO REPARTE PLÁTANOS","SERVANT DELIVERS BANANAS","DOMESTIQUE PARTAGE BANANAS", "SÓCIO DISTRIBUI BANANAS","GREGARIO RIPARTE BANANE");
											}else{//Saca un turno más
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!", "MAIS UM TIRO","UN TIRO EXTRA");
												tocaMasUno = 1;
											}
										}
										if (cartaTipo[i]==3){
											Random r = new Random();//un 50%de probabilidades
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
										}
										if (cartaTipo[i]==4){
											Random r = new Random();//un 50%de probabilidades
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
										}
										if (cartaTipo[i]==5){
											Random r = new Random();//un 50%de probabilidades
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
										}
										if (cartaTipo[i]==6){
											Random r = new Random();//un 50%de probabilidades
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
										}
										
										if (turno<=humans){//humanos
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												Random r = new Random();
												int a = r.nextInt(2);
												if (a==0){
													crearObjetoMasUno(posicionMedia+2, 0);
												}
											}
										}else{//máquina
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												Random r = new Random();
												int a = r.nextInt(6);
												if (a==0){
													
													crearObjetoMasUno(posicionMedia+2, 0);//crea un objeto en el tramo medio
												}
												
											}
										}
										
										
										textoInfo.setColor(Color.YELLOW);
										mScene.detachChild(cartas[i]);//retira la carta tocada
								}
							}
						}
						
						//***************************************************************COLISIONES NORMALES *********************************************************************///////////////////////////////////////////////////////////////////////////////////////////////
						Vector2 speed = Vector2Pool.obtain(chapaBody[sel].getLinearVelocity());
						// Minimum speed for an off-road check. Tipo 0 needs 0.7 and tipo 1 needs
						// 0.6, so those chapas go off the road less easily.
						float limiteInferior = 0.5f;
						if (ciclista[sel].getTipo()==0) limiteInferior = 0.7f;
						if (ciclista[sel].getTipo()==1) limiteInferior = 0.6f;
						
						//VALORAR SALIDAS DE LA RUTA
						if (speed.len()>limiteInferior && ciclista[sel].getPosObjetivo()>posicionMedia && posicionMedia>2){//solo si va rápido y por delante de la media
							for (int i=0;i<etapa.numIzq;i++){//valora izquierda
								if (chapa[sel].collidesWith(fuerasIzq[i]) && !seSalio && !salio && !seDirty && !dirty && !finMatch){
									int ciclistaElegido = ciclistasSelect[sel/numChapas][sel%numChapas];//el numero de ciclista en club	
									ponerTexto(club[sel/numChapas].getJugador(ciclistaElegido) + " MAL CAMINO", club[sel/numChapas].getJugador(ciclistaElegido) + " BAD ROAD",club[sel/numChapas].getJugador(ciclistaElegido) + " EST DEHORS", club[sel/numChapas].getJugador(ciclistaElegido) + " CAMINO ERRADO", club[sel/numChapas].getJugador(ciclistaElegido) + " BRUTTA STRADA");
									textoInfo.setColor(Color.YELLOW);
									
									// A chapa knocked off the road that is not the shooter is
									// nudged by up to ±4 px. The right edge below uses ±8 px.
									if (sel != chapaSelect + (turno-1)*numChapas) {
										Random r = new Random();
										int x = r.nextInt(8)-4;
										int y = r.nextInt(8)-4;
										etapa.setChapa(sel,etapa.getChapa()[sel].getX()+x,etapa.getChapa()[sel].getY()+y);
									}
									// The shooter is flagged out as well, so the current shot also
									// counts as failed.
									ciclista[chapaSelect + (turno-1)*numChapas].setOut(true);
									ciclista[sel].setOut(true);
									
									
									seSalio = true;
									salio = true;
									seDirty = false;
									cargaEvento=true;
									espera = timeEspera+1;
									// The chapa is flagged as off the road only before the shot
									// has been marked as launched.
									if (!yaLanzo){
											algunaFuera=true;
											ciclista[sel].setEstoyFuera(true);
									}
									
								}
							}
							for (int i=0;i<etapa.numDer;i++){//valora derecha
								if (chapa[sel].collidesWith(fuerasDer[i]) && !seSalio && !salio && !seDirty && !dirty && !finMatch){
									int ciclistaElegido = ciclistasSelect[sel/numChapas][sel%numChapas];//el numero de ciclista en club									
									ponerTexto(club[sel/numChapas].getJugador(ciclistaElegido) + " MAL CAMINO", club[sel/numChapas].getJugador(ciclistaElegido) + " BAD ROAD",club[sel/numChapas].getJugador(ciclistaElegido) + " EST DEHORS", club[sel/numChapas].getJugador(ciclistaElegido) + " CAMINO ERRADO", club[sel/numChapas].getJugador(ciclistaElegido) + " BRUTTA STRADA");
									if (sel != chapaSelect + (turno-1)*numChapas) {
										Random r = new Random();
										int x = r.nextInt(16)-8;
										int y = r.nextInt(16)-8;
										etapa.setChapa(sel,etapa.getChapa()[sel].getX()+x,etapa.getChapa()[sel].getY()+y);
									}
									
									ciclista[chapaSelect + (turno-1)*numChapas].setOut(true);
									ciclista[sel].setOut(true);
									textoInfo.setColor(Color.YELLOW);
									
									
									seSalio = true;
									salio = true;
									seDirty = false;
									cargaEvento=true;
									espera = timeEspera+1;
									if (!yaLanzo){
										algunaFuera=true;
										ciclista[sel].setEstoyFuera(true);
									}
									
								}
							}
							
						}
						
						
						//COLISIONES CON PUERTOS
						for (int i=0;i<etapa.numPuertos;i++){//para cada puerto
							for (int j=0;j<5;j++){//para cada linea del puerto
								boolean ob;
								// A mountain climb counts as reached when the chapa is on the
								// climb's objective or one of the next two, even without touching
								// its lines. The counter needing more than 3 touches stops
								// repeats. A climb at state 5 or higher is closed.
								if (ciclista[sel].getPosObjetivo()==objetivoPuertos[i] || ciclista[sel].getPosObjetivo()==objetivoPuertos[i]+1 || ciclista[sel].getPosObjetivo()==objetivoPuertos[i]+2 ) {
									ob=true;
								}else {
									ob=false;
								}
								
								if ((chapa[sel].collidesWith(puertos[i][j]) || ob)&& !seSalio && !salio && !seDirty && !dirty
										&& ciclista[sel].getToquesDesdeMountain()>3
										&& etapa.estadoPuertos[i]<5)
								{
									
									ciclista[sel].setToquesDesdeMountain(0);//cuando se toca se pone el contador a 0
									tocoAlgo = true;
									queToco = 1; //"Mountain";
									queEquipoToco = 1;
									cualToco=sel;
									numMeta = i;
									int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
									nomCiclistaMeta = club[sel/numChapas].getJugador(ciclistaElegido);
								}
							}
						}
						//*****************************************************Colisiones de volantes
						for (int i=0;i<etapa.numVolantes;i++){//para cada volante
							for (int j=0;j<5;j++){
								boolean ob;
								if (ciclista[sel].getPosObjetivo()==objetivoVolantes[i] || ciclista[sel].getPosObjetivo()==objetivoVolantes[i]+1 || ciclista[sel].getPosObjetivo()==objetivoVolantes[i]+2 ) {
									ob=true;
								}else {
									ob=false;
								}
								if ((chapa[sel].collidesWith(volantes[i][j]) || ob)
										&& !seSalio
										&& !salio
										&& !seDirty && !dirty
										&& ciclista[sel].getToquesDesdeVolante()>3
										&& etapa.estadoVolantes[i]<5)
										
										{
									
									ciclista[sel].setToquesDesdeVolante(0);//cuando se toca se pone el contador a 0
									tocoAlgo = true;
									queEquipoToco = 1;
									cualToco=sel;
									queToco = 2;//volante
									numMeta = i;
									int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
									nomCiclistaMeta = club[sel/numChapas].getJugador(ciclistaElegido);
								}
							}
							
						}
						
						//linea meta
						for (int j=0;j<5;j++){//para cada linea de la llegada
							boolean ob;
							// Any of the last three objectives counts as reaching the finish line.
							if (ciclista[sel].getPosObjetivo()==etapa.getNumObjetivos()-1 || ciclista[sel].getPosObjetivo()==etapa.getNumObjetivos()-2 || ciclista[sel].getPosObjetivo()==etapa.getNumObjetivos()-3  ) {
								ob=true;
							}else {
								ob=false;
							}
							if ((chapa[sel].collidesWith(meta[j]) || ob)
									&& !seSalio
									&& !salio
									&& !seDirty && !dirty
									&& !chapaAcabo[sel] //que no haya acabado ya
									&& !finMatch)	
									{
								
								tocoAlgo = true;
								queEquipoToco = 1;
								cualToco=sel;
								queToco = 3;//meta
								numMeta = 0;
								int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
								nomCiclistaMeta = club[sel/numChapas].getJugador(ciclistaElegido);
							}
						}
						
						Vector2 objeto = Vector2Pool.obtain(chapaBody[chapaSelect + (turno-1)*numChapas].getLinearVelocity());
  						// Only positive motion is tested, so a chapa moving in negative x or y
  						// also passes as "stopped".
  						if (objeto.x<0.001f && objeto.y<0.001f) {
  							if (enMovimiento && lanzando[sel/numChapas]) {//la chapa lanzada se ha parado
  								enMovimiento = false;
  							}
  						}
					  	
  						Vector2Pool.recycle(objeto);
					}
					
				});
			}
			mScene.attachChild(chapa[j]);
			}
		}
		for (int j=0;j<numChapas*equipos;j++){
			// The out marks are valid for one rebuild only and are cleared for every chapa, not
			// just the recreated ones.
			ciclista[j].setOut(false);//limpia la marca de fuera
		}
	}
	

}
