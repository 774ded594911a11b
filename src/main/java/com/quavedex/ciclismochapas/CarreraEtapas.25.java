package com.quavedex.ciclismochapas;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import java.util.Locale;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	

	//sonido
	private Sound star1Sound;
	private Sound golSound;
	private Sound tarjetaSound;
	private Sound star3Sound;
	private Sound paseSound;
	private Sound chapaFuerteSound;
	private Sound chapaFlojoSound;
	private Sound balonSound;
	private Sound pitidoCortoSound;
	private Sound pitidoLargoSound;
	private Sound lluvia;
	private Sound corner;
	private Sound click;
	
	private PhysicsWorld mPhysicsWorld;
	private Body[] chapaBody;
	Body[] fuerasIzqBody;
	Body[] fuerasDerBody;
	

	private Sprite selShotBanana;

	private Scene mScene;
	private Sprite[] poste;
	Text textoInfo;
	private int quitarInfo=0;
	
	float vectorX;
	float vectorY;
	
	int chapaSelect=2;
	private boolean enMovimiento=false;
	private int numChapas=3;
	int turno=1;

	boolean musica=true;
	
	int meteo=0;
	
	
	AnalogOnScreenControl analogOnScreenControl;

	
	Etapas etapa;
	
	Jugador[] ciclista;


	int espera=timeEspera+1;
	
	int tocaMasUno=0;
	
	int posicionMedia;
	
	int choquesSelect;
	

	boolean tiroBanana=false;

	boolean yaLanzo=false;
	int alLadoCompy=0;
	
	boolean cercaMeta=false;
	
	boolean[] chapaLanzo;

	int[] bananas;

	
	/**
	 * Applies one flick to the selected cyclist: the body index is
	 * chapaSelect+(turno-1)*numChapas, so with numChapas=3 turn 2 slot 1 is body 4. Adjusts espera
	 * and scales the velocity in a fixed order, and since all factors multiply, their order does
	 * not change the final speed.
	 */
	private void jumpFace(int dir){
		boolean tioMazo=false;
		int herido=0;
		
		// A negative target position is clamped to 0 so the gradient lookup below stays inside the
		// objectives array.
		int posLanzando = ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo();
		if(posLanzando<0)posLanzando=0;
		
		int pendiente=etapa.getObjetivos()[posLanzando].getPendiente();

		chapaLanzo[chapaSelect+(this.turno-1)*this.numChapas]=true;
		
		
		if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getMazazo()>0){
			tioMazo=true;
		}

		if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getCaida()>0){
			herido=ciclista[chapaSelect+(this.turno-1)*this.numChapas].getCaida();

		}
		
		int cualTira=ciclista[chapaSelect+(this.turno-1)*this.numChapas].getTipo();
		int cualTira2=ciclista[chapaSelect+(this.turno-1)*this.numChapas].getTipo2();
		
		if(tiroBanana){
			bananas[chapaSelect+(this.turno-1)*this.numChapas]=bananas[chapaSelect+(this.turno-1)*this.numChapas]-1;
		}
		// The small offset always points against the flick, so the launch speed is never exactly
		// zero; with vectorX=0.5 the x speed is (-0.5-0.01)*23 = -11.73.
		float sumarX=-0.01f;
		float sumarY=-0.01f;
		
		if(vectorX<0){
			sumarX=0.01f;
		}
		if(vectorY<0){
			sumarY=0.01f;
		}
		
		Vector2 velocity = Vector2Pool.obtain((-vectorX + sumarX)*23, (-vectorY + sumarY)*23);
		
		// raiz is the stick deflection length; it chooses the wait tier and is also passed as the
		// flick sound volume.
		float raiz=(float) Math.sqrt(vectorX*vectorX+vectorY*vectorY);
		
		 
		//ya es el lanzamiento !!!
		this.mPhysicsWorld.clearForces();
		// The wait is only reset when espera is at least -12; below that, the earlier value
		// carries over and only the later adjustments apply.
		if(espera>=-12){
		
			
			// Turn 1 gets lower (more negative) wait values than the other turn, and a banana shot
			// gets the lowest of all.
			if(this.turno==1){
				
				if(raiz>0.7f){
					espera=-11;
				}else{
					espera=-8;	
				}
				if(tiroBanana){
					espera=-12;
				}
				
			}else{
				if(raiz>0.7f){
					if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getTipo()<2){
						espera=-7;
					}else{
						espera=-6;
					}			
				}else{
					espera=-5;
				}
				if(tiroBanana){
					espera=-8;
				}
			}
			
			
			// Only a non-negative target is used for the gradient lookup here, unlike posLanzando
			// above, which was clamped.
			if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()>=0){
				if(etapa.getObjetivos()[ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()].getPendiente()>4){
					espera++;
					if(etapa.getObjetivos()[ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()].getPendiente()>12){
						espera++;
					}
				}
				if(etapa.getObjetivos()[ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()].getPendiente()<8){
					espera--;
				}
			}
			if(raiz>1.1f){
				espera--;
			}
			if(raiz<0.3f){
				espera++;
			}

		}
		//mas espera si va por detras de la posicion media
		if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()<this.posicionMedia){
			espera++;
			if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()<this.posicionMedia-2){
				espera++;
			}
			// This repeats the -2 test above, so being more than two places behind the average
			// adds two, not one.
			if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()<this.posicionMedia-2){
				espera++;
			}
			if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()<this.posicionMedia-4){
				espera++;
			}
		}
		
		//pendiente desfavorable
		if(pendiente>0){
			// An uphill gradient cuts speed by 1.6% per unit: a gradient of 10 gives a factor of
			// 0.84.
			velocity=velocity.mul(1f -1.6f*(Math.abs(pendiente)*0.01f));
		}
		//pendiente favorable
		if(pendiente<0){
			// A downhill gradient adds 1% per unit: a gradient of -10 gives a factor of 1.10.
			velocity=velocity.mul(1f +1f*(Math.abs(pendiente)*0.01f));
		}
		
		// Both checks apply when tocaMasUno>1, so the speed falls to 0.64 of its value; when it is
		// 1, to 0.8.
		if(tocaMasUno>1){
			velocity=velocity.mul(0.8f);
		}
		if(tocaMasUno>0){
			velocity=velocity.mul(0.8f);
		}

		//retener
		if(tioMazo){
			velocity=velocity.mul(0.5f);
			// Wait increases in this block are capped, so they only apply while espera is still
			// below the threshold.
			if(espera<3){
				espera=espera+2;
			}
		}
		
		//caida
		if(herido>0 && herido <25){
			velocity=velocity.mul(0.9f);
			if(espera<3){
				espera++;
			}
		}
		if(herido>=25 && herido<40){
			velocity=velocity.mul(0.8f);
			if(espera<3){
				espera++;
			}
		}
		if(herido>=40){
			velocity=velocity.mul(0.7f);
			if(espera<3){
				espera++;
			}
		}
		
		//tipo 0
		if(cualTira==0){
			velocity=velocity.mul(1.15f);
			espera--;
		}
		//tipo 1
		if(cualTira==1){
			velocity=velocity.mul(1.1f);
		}
		
		//tipo2 0 pendiente arriba
		if(cualTira2==0 && pendiente>0){
			velocity=velocity.mul(1.1f);
		}
		//tipo2 2 pendiente arriba
		if(cualTira2==2 && pendiente>0){
			velocity=velocity.mul(0.8f);
		}
		//tipo2 1 pendiente abajo
		if(cualTira2==1 && pendiente<0){
			velocity=velocity.mul(1.1f);
			espera--;
		}
		//tipo2 2 en el final de la etapa
		if(cualTira2==2 && posLanzando+17>etapa.getNumObjetivos()){
			velocity=velocity.mul(1.2f);
			espera--;
		}
		//tipo2 3 en etapas de tipo 6
		if(cualTira2==3 && etapa.getTipo()==6){
			velocity=velocity.mul(1.2f);
			espera--;
		}
		
		//por detras de la posicion media
		if(etapa.getTipo()<=5){
			
			// In stage types up to 5, a cyclist at or behind the average position gets 1.1, and
			// one more than one place behind gets 1.21.
			if(posicionMedia+1>posLanzando){
				velocity=velocity.mul(1.1f);
			}
			
			if(posicionMedia-1>posLanzando){
				velocity=velocity.mul(1.1f);
			}
		}
		
		System.out.println("Choques: "+choquesSelect+", Pos: "+posLanzando+", Media"+posicionMedia);		
		
		
		//ayudado por companero
		if(alLadoCompy==1){
			velocity=velocity.mul(1.1f);
			espera--;
		}
		//ayudado por companero otro
		if(alLadoCompy==2){
			velocity=velocity.mul(1.15f);
			espera--;
		}
		
		//cerca de meta
		if(cercaMeta && !tioMazo){
			velocity=velocity.mul(0.85f);
			if(espera<2){
				espera++;
			}
		}
		
		
		// dir 1 and 3 add opposite spin, and dir 2 adds none; a banana shot is boosted after all
		// other factors.
		if(dir==1){
			if(tiroBanana){
				if(cualTira==0){
					velocity=velocity.mul(1.5f);
				}else{
					velocity=velocity.mul(1.4f);
				}
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}else{
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}
			
			chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setAngularVelocity(5f);
			chapaBody[chapaSelect+(this.turno-1)*this.numChapas].applyAngularImpulse(2);
			if(chapaSelect==0){
				reproducirSonido(4,raiz); 
			}else{
				reproducirSonido(5,raiz);
			}
		}

		if(dir==2){
			if(tiroBanana){
				if(cualTira==0){
					velocity=velocity.mul(1.5f);
				}else{
					velocity=velocity.mul(1.4f);
				}
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}else{
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}
			if(chapaSelect==0){
				reproducirSonido(4,raiz); 
			}else{
				reproducirSonido(5,raiz);
			}
		}

		if(dir==3){
			
			if(tiroBanana){
				if(cualTira==0){
					velocity=velocity.mul(1.5f);
				}else{
					velocity=velocity.mul(1.4f);
				}
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}else{
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}
			
			chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setAngularVelocity(-5f);
			chapaBody[chapaSelect+(this.turno-1)*this.numChapas].applyAngularImpulse(-2);
			
			if(chapaSelect==0){
				reproducirSonido(4,raiz); 
			}else{
				reproducirSonido(5,raiz);
			}
		}
		
		
		// The velocity came from Vector2Pool and goes back here, after the last setLinearVelocity
		// that uses it.
		Vector2Pool.recycle(velocity);
		
		
		selShotBanana.setVisible(false);
		this.quitarShotLocal();
		
		this.quitarChapa();
		
		// Moving the analog control far off screen hides it while the cyclist is moving.
		analogOnScreenControl.setPosition(3000,2000);
		enMovimiento=true;
		yaLanzo=true;
		
	}
	
	/**
	 * Codes with no matching branch play nothing, and when musica is false no sound plays at all.
	 * volumen is scaled per sound, and codes 9 and 10 use fixed levels instead of it.
	 */
	public void reproducirSonido(int sonido,float volumen){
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
			if(sonido==9){
				Random rand = new Random();
				int  n = rand.nextInt(5);

				float rvolumen=0f;
				if(meteo==1){
					rvolumen=0.025f;
				}
				if(meteo==2){
					rvolumen=0.1f;
				}
				
				// Rain volume depends only on meteo: 0 gives silence, 1 gives 0.025, and 2 gives
				// 0.1.
				lluvia.setVolume(rvolumen);
				lluvia.play();
			}
			if(sonido==10){
				corner.setVolume(0.1f);
				corner.play();
			}
			if(sonido==11){
				click.setVolume(volumen);
				click.play();
			}
			if(sonido==12){
				star1Sound.setVolume(volumen);
				star1Sound.play();
			}
			if(sonido==13){
				star3Sound.setVolume(volumen);
				star3Sound.play();
			}
			
		}
	}

	/**
	 * Languages other than it, es, pt and fr fall back to the English text. Setting any text
	 * resets the quitarInfo counter.
	 */
	private void ponerTexto(String espanol, String ingles, String frances ,String portugues, String italiano){

		if(Locale.getDefault().getLanguage().equals("it")){
			textoInfo.setText(italiano);
		}else{
			if(Locale.getDefault().getLanguage().equals("es")){
				textoInfo.setText(espanol);
			}else{
				if(Locale.getDefault().getLanguage().equals("pt")){
					textoInfo.setText(portugues);
				}else{
					if(Locale.getDefault().getLanguage().equals("fr")){
						textoInfo.setText(frances);
					}else{
							textoInfo.setText(ingles);
					}
				}
			}
		}

		quitarInfo=0;
	}
	
	private void deleteParedes(){
		
		// These loops destroy getNumIzq()-1 and getNumDer()-1 bodies, but detach
		// getNumIzq()+getNumDer() posts.
		for(int i=0;i<etapa.getNumIzq()-1;i++){
			mPhysicsWorld.destroyBody(fuerasIzqBody[i]);
		}
		
		for(int i=0;i<etapa.getNumDer()-1;i++){
			mPhysicsWorld.destroyBody(fuerasDerBody[i]);
		}
		for(int i=0;i<etapa.getNumDer()+etapa.getNumIzq();i++){
			mScene.detachChild(poste[i]);			
		}
		
	}
	
	
	
}
