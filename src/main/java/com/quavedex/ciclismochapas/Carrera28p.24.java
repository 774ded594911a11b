package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import java.util.Locale;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	SharedPreferences prefs;
	Text textoInfo;
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;

	private AnimatedSprite[] uve;
	private AnimatedSprite[] chapa;
	private Sprite selShotBanana;
    private Body[] chapaBody;
    
    private int quitarInfo=0;
    private int numChapas = 3;
    int tipoDeEtapa=0;//0=linea; 1=crono
    int choquesSelect;
    int posicionMedia; //La mediana de las posiciones en las que están los ciclistas

    Etapas etapa;

    int[][] ciclistasSelect;
    Club[] club;
    Jugador[] ciclista;
    int[] bananas;
    boolean[] chapaLanzo;
    
    int chapaSelect = 2;// Ciclista seleccionado

    private boolean enMovimiento=false;
    private Sound balonSound;
    private Sound chapaFuerteSound;
    private Sound chapaFlojoSound;

    private Sound golSound;
    private Sound tarjetaSound;
    private Sound pitidoCortoSound;
    private Sound pitidoLargoSound;
    private Sound paseSound;
    private Sound lluvia;
    private Sound corner;
    private Sound click;
    private Sound star1Sound;
    private Sound star3Sound;
    
    int turno=1; //Lo uso para indicar que turno corresponde
    
    boolean musica = true;
    int meteo = 0; //0 sol, 1 lluvia, 2 tormenta
    AnalogOnScreenControl analogOnScreenControl;
    
    Text toquesText;
    Text winnerText;
    int espera = timeEspera+1;
    int tocaMasUno = 0; //Cuenta los choques de las chapas; cada uno frena el tiro
    boolean tiroBanana = false;
    boolean yaLanzo = false;
    int primero=-1; //Gana la etapa
    int primeroM = -1; //Gana etapa montaña
    int primeroV = -1; //Gana etapa volante
    int alLadoCompy = 0; //0 ninguno, 1 compy a un lado, 2 compy a los dos
    float vectorX, vectorY; //Guarda el vector velocidad del ciclista
    
    //***********************************************************
    //*********** MULTIPLAYER
    //***********************************************************
    int humans = 2; //Número de humanos en el juego
	
	
	
	public void cargaEtapa(){
		this.cargaPrefs();
		// Record keys join stage number, human count, cap count and stage type before a suffix.
		// For example, stage 5 with 2 humans, 3 caps and type 0 gives "5230Mountain". guardaEtapa
		// writes these same keys, so both methods must build them the same way.
		boolean etapaMountain= prefs.getBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Mountain", false);
		if(etapaMountain==true){
			// Frame 1 shows the mountain prize as won and frame 0 as not won. The key defaults to
			// false, so an unplayed stage shows frame 0.
			uve[1].stopAnimation(1);
		}
		else {
			uve[1].stopAnimation(0);
		}
		boolean etapaVolante= prefs.getBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Volante", false);
		if(etapaVolante==true){
			uve[2].stopAnimation(1);
		}
		else {
			uve[2].stopAnimation(0);
		}
		boolean etapaLider= prefs.getBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Lider", false);
		if(etapaLider==true){
			uve[0].stopAnimation(1);
		}
		else {
			uve[0].stopAnimation(0);
		}
		boolean etapaCRI= prefs.getBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"CRI", false);
		if(etapaCRI==true){
			uve[3].stopAnimation(1);
		}
		else {
			uve[3].stopAnimation(0);
		}
		
		// "-" is shown when no winner has been stored for this key.
		String ganaor=prefs.getString(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner", "-");
		winnerText.setText(ganaor);
		// A stored count of 0 means no record yet, so it is shown as "-" instead of a number.
		int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
		if(toquespalT==0){
			toquesText.setText("-");
		}
		else {
			toquesText.setText(Integer.toString(toquespalT));
		}

	}
	/**
	 * Stores the stage results for whichever of the humans' cyclists won. Road stages (type 0)
	 * record leader, mountain and sprint prizes; time trials (type 1) record only the CRI prize
	 * and winner.
	 */
	public void guardaEtapa(){

		this.cargaPrefs();
		if(tipoDeEtapa==0){
			SharedPreferences.Editor editor = prefs.edit();
			for(int jug=0; jug<humans; jug++){
				for(int i=0;i<numChapas;i++){
					int ciclistaElegido; 
					String nomb;
					int toques;

					// Cyclists are laid out flat, one block of numChapas per player. With 3 caps,
					// player 1's third cap sits at index 1*3+2 = 5.
					if(primero==ciclista[jug*numChapas+i].getIndex()){

						editor.putBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Lider",true); 
						ciclistaElegido=ciclistasSelect[jug][i];
						nomb=club[jug].getJugador(ciclistaElegido);
						toques=ciclista[jug*numChapas+i].getTiros();
						int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
						// The winner's name and shot count replace the stored record when the new
						// count is equal or higher. The stored default of 0 means the first win
						// always gets written.
						if(toquespalT<=toques){
							editor.putString(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner",nomb); 
							editor.putInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques",toques);
							editor.commit();
						}
					}
					if(primeroM==ciclista[jug*numChapas+i].getIndex()){
						editor.putBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Mountain",true); 
						editor.commit();
					}
					if(primeroV==ciclista[jug*numChapas+i].getIndex()){
						editor.putBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Volante",true); 
						editor.commit();
					}
				}
			}

		}
		if(tipoDeEtapa==1){
			SharedPreferences.Editor editor = prefs.edit();
			for(int jug=0; jug<humans; jug++){
				for(int i=0;i<numChapas;i++){

					int ciclistaElegido; 
					String nomb;
					int toques;

					if(primero==ciclista[jug*numChapas+i].getIndex()){
						editor.putBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"CRI",true); 
						ciclistaElegido=ciclistasSelect[jug][i];
						nomb=club[jug].getJugador(ciclistaElegido);
						toques=ciclista[jug*numChapas+i].getTiros();
						int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
						if(toquespalT<=toques){
							editor.putString(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner",nomb); 
							editor.putInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques",toques);
							editor.commit();
						}
					}
				}
			}
		}
	}


	/**
	 * Launches the selected cap of the current player using the global vectorX and vectorY. It
	 * first sets the wait value espera, then scales the velocity through a chain of multipliers,
	 * then applies it according to dir.
	 */
	private void jumpFace(int dir) { //0 no tirar 1 izq 2 centr 3 der. vX y vY son globales
	boolean tioMazo=false;
	int herido=0;

	// A negative target position is clamped to 0 so it can index the stage's objective array.
	int posLanzando = ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo();
	if(posLanzando<0) posLanzando = 0;
	int pendiente = etapa.getObjetivos()[posLanzando].getPendiente();
	chapaLanzo[chapaSelect +(turno-1)*numChapas]=true;

	if(ciclista[chapaSelect +(turno-1)*numChapas].getMazazo()>0) tioMazo=true;
	if(ciclista[chapaSelect +(turno-1)*numChapas].getCaida()>0){
	herido=ciclista[chapaSelect +(turno-1)*numChapas].getCaida();
	}

	int cualTira = ciclista[chapaSelect +(turno-1)*numChapas].getTipo();
	int cualTira2 = ciclista[chapaSelect +(turno-1)*numChapas].getTipo2();

	// The banana counter is taken down once per banana shot, before any other effect is applied.
	if(tiroBanana) bananas[chapaSelect +(turno-1)*numChapas]--;

	//Pequeño desplazamiento para que la velocidad nunca sea cero
	float sumarX=-0.01f;
	float sumarY=-0.01f;
	if(vectorX<0)sumarX=0.01f;
	if(vectorY<0)sumarY=0.01f;
	// The velocity is the reverse of the drag vector, scaled by 22. The 0.01 nudge always points
	// away from zero. For example, vectorX = 0 gives -0.01*22 = -0.22, so the body never receives
	// a zero component.
	Vector2 velocity = Vector2Pool.obtain((-vectorX+sumarX)*22, (-vectorY+sumarY)*22);

	// raiz is the drag length. It drives the wait thresholds below and is also used as the sound
	// volume.
	float raiz = (float) Math.sqrt( (vectorX * vectorX) + (vectorY * vectorY) );
	mPhysicsWorld.clearForces();
	//**** COSAS EXTRA sobre el resultado **********************************************************************
	if(espera>=-12){

	//***********************************************
	//TIRAR BIEN
	//***********************************************
	if(turno==1){
	// Player 1 and the other players use different base waits. A banana shot overrides the
	// strength-based value.
	if(raiz>0.7f) espera = -11;
	else espera = -8;
	if(tiroBanana) espera = -12;
	}
	else{
	if(raiz>0.7f){
	//A fuerza, falla
	if(ciclista[chapaSelect +(turno-1)*numChapas].getTipo()<2) // Y NO ES DE RIÑÓN
	espera = -7;
	else espera = -6;
	}
	else espera = -5;
	if(tiroBanana) espera = -8;				
	}
	//PENALIZO*****************************
	if(ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo()>=0){
	if(etapa.getObjetivos()[ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo()].getPendiente()>4){
	espera+=1; //Cuesta todas valen aquí
	if(etapa.getObjetivos()[ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo()].getPendiente()>12) espera++;
	}
	// This check runs regardless of the previous one, so slopes from 5 to 7 both add 1 and
	// subtract 1.
	if(etapa.getObjetivos()[ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo()].getPendiente()<8) espera--;
	}

	//***************************************************************************************************
	if(raiz>1.1f) espera--;
	if(raiz<0.3f) espera++;
	}
			
			
	//**** INICIO factor de velocidad base **********************************************************************
	if(pendiente>0){
	//Cuesta arriba, merma la velocidad básica
	if(pendiente==50){
	velocity =velocity.mul((1-1.6f*(Math.abs(25)*0.01f)));
	Random r = new Random();
	//Pendiente especial: pequeña desviación aleatoria
	velocity.set(velocity.x - (r.nextInt(5)*0.01f), velocity.y - (r.nextInt(5)*0.01f));
	}
	else velocity =velocity.mul((1-1.6f*(Math.abs(pendiente)*0.01f))); //Cuanto peor es cuesta más en proporción
	}
	// Downhill slopes scale by 1+0.01*|p|, so p = -10 gives 1.1.
	if(pendiente<0){
	//Cuesta abajo, aumenta en la proporción marcada la velocidad basica
	velocity =velocity.mul((1+1.0f*(Math.abs(pendiente)*0.01f)));
	}
	// Both checks pass once tocaMasUno exceeds 1. That means two or more collisions give 0.8*0.8 =
	// 0.64, while a single collision gives 0.8.
	if(tocaMasUno>1) velocity =velocity.mul(0.8f);
	if(tocaMasUno>0) velocity =velocity.mul(0.8f);
	if(tioMazo){
	velocity =velocity.mul(0.5f);
	// Penalty increases to the wait only apply while espera is below 3, so these steps never raise
	// it past about 4.
	if(espera<3)espera+=2;
	}
	// Injury brackets for the caida value: 1–24 scales by 0.9, 25–39 by 0.8, and 40 or more by
	// 0.7. A value of 0 has no effect.
	if(herido>0 && herido<25){
	velocity =velocity.mul(0.9f);
	if(espera<3)espera++;
	}
	if(herido>=25 && herido<40){
	velocity =velocity.mul(0.8f);
	if(espera<3)espera++;
	}
	if(herido>=40){
	velocity =velocity.mul(0.7f);
	if(espera<3)espera++;
	}
	//***********************************************
	//BONIFICACIONES SEGÚN EL TIPO DE CICLISTA
	//***********************************************
	if(cualTira==0){ //SPRINTERS Y GUAPEADORES.
		velocity =velocity.mul(1.15f);
		espera-=1;
	}
	if(cualTira==1) velocity =velocity.mul(1.1f);

	if(cualTira2==0 && pendiente>0) velocity =velocity.mul(1.1f); //Subeporras en cuesta
	if(cualTira2==1 && pendiente<0){velocity =velocity.mul(1.1f); espera-=1;} //Bonif si bajada
	if(cualTira2==2){
		// The bonus applies when the target position is within 19 of the objective count, that is,
		// near the end of the stage.
		if(posLanzando+19 > etapa.getNumObjetivos()){
			velocity =velocity.mul(1.2f); espera-=1;// Afinador 
		}
	}
	if(cualTira2==3 && etapa.getTipo()==6) {velocity =velocity.mul(1.2f);espera-=1;} // Especial rodadores
	
	// For stage types up to 5, cyclists at or behind the median position get up to two 1.1 boosts.
	// Being two or more behind gives 1.21.
	if(etapa.getTipo()<=5){
		//SILUETA OBJETIVO
		if(posicionMedia+1>posLanzando) velocity =velocity.mul(1.1f);
		if(posicionMedia-1>posLanzando) velocity =velocity.mul(1.1f);
	}
	System.out.println("Choques: "+choquesSelect+", Pos: "+posLanzando+", Media"+posicionMedia);
	
	
	// Having compys on one side gives 1.1 and on both sides gives 1.15. Either case lowers the
	// wait by 1.
	if(alLadoCompy==1){
		velocity =velocity.mul(1.1f); //compy al lado
		espera-=1;
	}
	
	if(alLadoCompy==2){
		velocity =velocity.mul(1.15f); //rodeao bien de compys
		espera-=1;
	}
	
	// Directions 1 and 3 add spin in opposite senses. Direction 2 goes straight without spin. A
	// dir of 0 sets no velocity, although the shot is still marked as made.
	if(dir ==1){
		if(tiroBanana){
			if(cualTira==0) velocity =velocity.mul(1.5f);
			else velocity =velocity.mul(1.4f);
			chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
		}
		else chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
		chapaBody[chapaSelect +(turno-1)*numChapas].setAngularVelocity(5);
		chapaBody[chapaSelect +(turno-1)*numChapas].applyAngularImpulse(2);

		if(chapaSelect==0)	reproducirSonido(4, raiz);
		else reproducirSonido(5, raiz);
	}

	if(dir ==2){
		if(tiroBanana){
			if(cualTira==0) velocity =velocity.mul(1.5f);
			else velocity =velocity.mul(1.4f);
			chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
		}
		else chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
		if(chapaSelect==0)	reproducirSonido(4, raiz);
		else reproducirSonido(5, raiz);
	}
if(dir ==3){
	if(tiroBanana){
		if(chapaSelect==0) velocity =velocity.mul(1.5f);
		else velocity =velocity.mul(1.4f);
		chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
	}
	else chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
	chapaBody[chapaSelect +(turno-1)*numChapas].setAngularVelocity(-5);
	chapaBody[chapaSelect +(turno-1)*numChapas].applyAngularImpulse(-2);
	if(chapaSelect==0)	reproducirSonido(4, raiz);
	else reproducirSonido(5, raiz);
}

	// The pooled vector goes back to the pool after its last use. setLinearVelocity has already
	// been given its values by this point.
	Vector2Pool.recycle(velocity);
	selShotBanana.setVisible(false);
	quitarShotLocal();
	quitarChapa();
	// The stick is moved off screen rather than detached, so it can be brought back later by
	// setting its position again.
	analogOnScreenControl.setPosition(3000, 2000); //Sacar fuera de vista!
	// enMovimiento blocks input while the caps move, and yaLanzo marks that a shot was taken and
	// must be confirmed.
	enMovimiento=true; //Bloquea el uso de teclas
	yaLanzo=true; //Lo uso para contar tiros y que haga falta un confirm

	}

		




	//************************************************************************************************************************
	//*******************
	//SONIDO
	//*******************

	public void reproducirSonido(int sonido, float volumen){
		// Every effect is skipped when musica is false. Most effects use volumen directly, some
		// scale it, and rain and corner use fixed volumes.
		if(musica){
			if(sonido==1){
				golSound.setVolume(0.6f*volumen);
				golSound.play();
			}
			if(sonido==2){
				tarjetaSound.setVolume(0.4f*volumen);
				tarjetaSound.play();
			}
			if(sonido==3){
				paseSound.setVolume(volumen*0.5f);
				paseSound.play();
			}
			if(sonido==4){
				chapaFuerteSound.setVolume(volumen);
				chapaFuerteSound.play();
			}
			if(sonido==5){
				chapaFlojoSound.setVolume(volumen);
				chapaFlojoSound.play();
			}
			if(sonido==6){
				balonSound.setVolume(volumen);
				balonSound.play();
			}
			if(sonido==7){
				pitidoCortoSound.setVolume(volumen);
				pitidoCortoSound.play();
			}
			if(sonido==8){
				pitidoLargoSound.setVolume(volumen*0.5f);
				pitidoLargoSound.play();
			}
			if(sonido==9){ //Lluvia
				Random rand = new Random();
				rand.nextInt(5);
				float v = 0;
				// Rain volume follows meteo: 0.025 for rain, 0.1 for storm, and 0 (silent) for
				// sun.
				if(meteo==1) v = 0.025f;
				if(meteo==2){
					v = 0.1f;
				}
				lluvia.setVolume(v);
				lluvia.play();
			}
			if(sonido==10){ //Corner
				corner.setVolume(0.1f);
				corner.play();
			}
			if(sonido==11){ //Click
				click.setVolume(volumen);
				click.play();
			}
			if(sonido==12){ //Star 1
				star1Sound.setVolume(volumen);
				star1Sound.play();
			}
			if(sonido==13){ //Star 3
				star3Sound.setVolume(volumen);
				star3Sound.play();
			}
		}
	}
	//Muestra el texto en el idioma del dispositivo

		
	private void ponerTexto(String espanol, String ingles, String frances, String portugues, String italiano){
		// Languages other than it, es, pt and fr fall back to the English text. Showing any text
		// resets quitarInfo to 0.
		if(Locale.getDefault().getLanguage().equals("it")){
			textoInfo.setText(italiano);
		}
		else if(Locale.getDefault().getLanguage().equals("es")){
			textoInfo.setText(espanol);
		}
		else if(Locale.getDefault().getLanguage().equals("pt")){
			textoInfo.setText(portugues);
		}
		else if(Locale.getDefault().getLanguage().equals("fr")){
			textoInfo.setText(frances);
		}
		else{
			textoInfo.setText(ingles);
		}
		quitarInfo=0;
	}

	
	private void ponerMusica(boolean music){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("musica", music);
		editor.commit();

	}

	private void initChapas(){

		// Only the selected cap of the current player is registered as a touch area, using the
		// same flat index as the launch code.
		mScene.registerTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);		
		
	}

}
