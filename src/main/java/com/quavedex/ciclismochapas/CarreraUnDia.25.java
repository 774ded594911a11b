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

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	SharedPreferences prefs;
	
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	
	private int quitarInfo = 0;
	
    Etapas etapa;
    
  //ciclistas
	Jugador [] ciclista; // vectores con los Jugadores que han de usarse
	  
	private AnimatedSprite[] uve; 
	Club[] club;
    int chapaSelect = 2;
    boolean[] chapaLanzo;
    
	private Body[] chapaBody;
	int choquesSelect;
	int posicionMedia;
	private boolean enMovimiento = false;
	private AnimatedSprite[] chapa;
	private Sprite selShotBanana;
	private int numChapas = 3;
	int turno = 1;
	
	private Sound chapaFuerteSound;
	private Sound chapaFlojoSound;
	private Sound lluvia;
	private Sound balonSound;
	private Sound tarjetaSound;
	private Sound paseSound;
	private Sound golSound;
	private Sound pitidoCortoSound;
	private Sound pitidoLargoSound;
	private Sound corner;
	private Sound click;
	private Sound star1Sound;
	private Sound star3Sound;
	
	boolean musica = true;
	int meteo = 0;
	int espera = timeEspera+1;
	int tocaMasUno = 0;
	float vectorX;
	float vectorY;
	boolean tiroBanana = false;
	int dificultad = 0;
	Text toquesText;
	Text textoInfo;
	Text winnerText;
	boolean yaLanzo = false;
	int primero = -1;
	int primeroM = -1;
	int primeroV = -1;
	int alLadoCompy = 0;
	int tipoDeEtapa = 0;
	
	int [][] ciclistasSelect;
	int [] bananas;
	AnalogOnScreenControl analogOnScreenControl;
	
    public void cargaEtapa(){
		
    	cargaPrefs();
  
		// Every stage record key joins stage, difficulty, number of pieces and stage type with no
		// separator, then a suffix; guardaEtapa must build the same key for the marks loaded here
		// to match.
		boolean etapaMountain = prefs.getBoolean(Integer.toString(etapa.getEtapa()) + Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Mountain", false);
	    	if (etapaMountain){
	    		uve[1].stopAnimation(1);
	    	}else{
	    		uve[1].stopAnimation(0);
	    	}
	    
	    	boolean etapaVolante = prefs.getBoolean(Integer.toString(etapa.getEtapa()) +Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Volante", false);
	    	if (etapaVolante){
	    		uve[2].stopAnimation(1);
	    	}else{
	    		uve[2].stopAnimation(0);
	    	}
	    
	    	boolean etapaLider = prefs.getBoolean(Integer.toString(etapa.getEtapa()) + Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Lider", false);
	    	if (etapaLider){
	    		uve[0].stopAnimation(1);
	    	}else{
	    		uve[0].stopAnimation(0);
	    	}
	    	
	    	boolean etapaCRI = prefs.getBoolean(Integer.toString(etapa.getEtapa()) + Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"CRI", false);
	    	if (etapaCRI){
	    		uve[3].stopAnimation(1);
	    	}else{
	    		uve[3].stopAnimation(0);
	    	}
	    	
	    	String ganaor = prefs.getString(Integer.toString(etapa.getEtapa()) + Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner", "-");
    		winnerText.setText(ganaor);
    		
	    	int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
	    	// 0 is the default when nothing is stored, so it is shown as "-".
	    	if (toquespalT == 0){
	    		toquesText.setText("-");
	    	}else{
	    		toquesText.setText(Integer.toString(toquespalT));
	    	}
	}
	
	public void guardaEtapa(){
		
		cargaPrefs();	
		int toques = 0;
		SharedPreferences.Editor editor;
		
		if (tipoDeEtapa == 0){
			editor = prefs.edit();
			for (int i=0; i<numChapas;i++){
				// primero, primeroM and primeroV hold cyclist indexes; only the player's own
				// pieces, the first numChapas, are checked, so a win by another team saves
				// nothing.
				if (primero == ciclista[i].getIndex()){
					editor.putBoolean(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Lider",true);
					
					int ciclistaElegido = ciclistasSelect[0][i];
					String nomb = club[0].getJugador(ciclistaElegido);
					toques = ciclista[i].getTiros();
    				
					int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
    				
			    	// The saved winner is replaced when the new shot count is equal or higher, so
			    	// the stored value is the largest count seen, not the smallest.
			    	if (toquespalT<=toques){
			    		editor.putString(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner", nomb);
			    		editor.putInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", toques);
			    		// Commit happens only inside the checks; an editor with changes but no
			    		// passing check is dropped unsaved.
			    		editor.commit();
			    	}
				}
				if (primeroM == ciclista[i].getIndex()){
					editor.putBoolean(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Mountain",true);
			    	editor.commit();
				}
				if (primeroV == ciclista[i].getIndex()){
					editor.putBoolean(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Volante",true);
			    	editor.commit();
				}
			}
		}
		
		if (tipoDeEtapa == 1){
			editor = prefs.edit();
			for (int i=0; i<numChapas;i++){
				if (primero == ciclista[i].getIndex()){
					editor.putBoolean(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"CRI",true);
					
					int ciclistaElegido = ciclistasSelect[0][i];
					String nomb = club[0].getJugador(ciclistaElegido);
					toques = ciclista[i].getTiros();
    				
					int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
    				
			    	if (toquespalT<=toques){
			    		editor.putString(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner", nomb);
			    		editor.putInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", toques);
			    		editor.commit();
			    	}
				}
			}	
		}
    }
	
	public void guardaVueltaStats(){
    	cargaPrefs();
    	// Only positions 0 to 3 count as the player's, matching the first block of cyclists when
    	// numChapas is up to 4.
    	if (primero >=0 && primero<=3){
    	SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("vueltaStats"+Integer.toString(numChapas)+"Lider",true);
		
		for (int i=0; i<numChapas;i++){
			if (ciclista[i].getPosicionLider() == 1){
				// i is already below numChapas, so the modulo leaves it unchanged.
				int ciclistaElegido = ciclistasSelect[0][i%numChapas];
				String nomb = club[0].getJugador(ciclistaElegido);
				int toques = ciclista[i].getTiros();
				int toquespalT = prefs.getInt("vueltaStats"+Integer.toString(numChapas)+"Toques", 0);
				if (toquespalT<=toques){
		    		editor.putString("vueltaStats"+Integer.toString(numChapas)+"Winner", nomb);
		    		editor.putInt("vueltaStats"+Integer.toString(numChapas)+"Toques", toques);
		    		editor.commit();
		    	}
			}
		}
    	}
    	if (primeroM >=0 && primeroM<=3){
        	SharedPreferences.Editor editor = prefs.edit();
    		editor.putBoolean("vueltaStats"+Integer.toString(numChapas)+"Mountain",true);
    		editor.commit();
    	}
    	if (primeroV >=0 && primeroV<=3){
        	SharedPreferences.Editor editor = prefs.edit();
    		editor.putBoolean("vueltaStats"+Integer.toString(numChapas)+"Volante",true);
    		editor.commit();
    	}
    }
	
	private void ponerMusica(boolean music){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("musica",music);
    	editor.commit();
	}
	
	private void initChapas(){
    	//registra touch sobre al chapa seleccionada
    	mScene.registerTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);
    }

    private void jumpFace(int dir) {
    	//salto (release)-----------------------------------------------------
    	boolean tioMazo = false;
    	int herido = 0;
    	
    	// Every cyclist array is laid out per turn: the cyclist in play is at chapaSelect +
    	// (turno-1)*numChapas, so turno starts at 1 and chapaSelect must stay below numChapas.
    	int posLanzando = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
    	// A negative objective position is clamped to 0 so the slope lookup stays in bounds; the
    	// later block that checks getPosObjetivo() still sees the raw value and is skipped for it.
    	if (posLanzando<0) posLanzando=0;
    	int pendiente = etapa.getObjetivos()[posLanzando].getPendiente();
    	
    	chapaLanzo[chapaSelect+(turno-1)*numChapas] = true;
    	
    	if (ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>0) tioMazo = true;
    	if (ciclista[chapaSelect+(turno-1)*numChapas].getCaida()>0) herido = ciclista[chapaSelect+(turno-1)*numChapas].getCaida();
    	int cualTira = ciclista[chapaSelect+(turno-1)*numChapas].getTipo();
    	int cualTira2 = ciclista[chapaSelect+(turno-1)*numChapas].getTipo2();
    	if (tiroBanana) bananas[chapaSelect+(turno-1)*numChapas]--; 
    	
    	float sumarX = -0.01f;
    	float sumarY = -0.01f;
    	if (vectorX<0) sumarX = +0.01f;
    	if (vectorY<0) sumarY = +0.01f;
    	
    	// The 0.01 nudge is added against the sign of each stick component, so it always shrinks
    	// its magnitude; the shot then goes opposite to the drag, times 23. Example: vectorX 0.5
    	// gives (-0.5-0.01)*23 = -11.73.
    	final Vector2 velocity = Vector2Pool.obtain((-vectorX+sumarX)*23, (-vectorY+sumarY)*23);
    	float raiz =  (float) Math.sqrt((vectorX * vectorX) + (vectorY * vectorY)) ;
    	
    	mPhysicsWorld.clearForces();
    		
    	// Only when espera is -12 or higher is it reset here; the reset values are all -12 or
    	// more, so after the first shot this block runs on every later shot as well unless espera
    	// is pushed lower elsewhere.
    	if (espera >= -12) {
    		if (turno==1){
    			if (raiz>0.7f){
    				espera = -11;
    			}else{
    				espera = -8;
    			}
    			if (tiroBanana) {
    				espera = -12;
    			}
    		}else{
    			if (raiz>0.7f){
    				if (ciclista[chapaSelect+(turno-1)*numChapas].getTipo()<2){
    					espera = -7;
    				}else{
    					espera = -6;
    				}
    			}else{
    				espera = -5;
    			}
    			if (tiroBanana) {
    				espera = -8;
    			}
    		}
    		
    		if (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()>=0){
    			// Steep climbs add to espera (once above 4, again above 12) and slopes under 8
    			// take one away, so a slope from 5 to 7 leaves it unchanged.
    			if (etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPendiente()>4){
    				espera++;
    	    		if (etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPendiente()>12){
    	    			espera++;
    	    		}
    			}
    			if (etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPendiente()<8){
    				espera--;
    			}
    		}
    		
    		if (raiz>1.1f){
    			espera--;
    		}
    		
    		if (raiz<0.3f){
    			espera++;
    		}
    		
    	}
    		
   
    	if (pendiente>0) {	
		if (pendiente==50){
    		// Slope 50 is handled apart from the others: it uses 25 in the uphill formula, so
    		// speed becomes 0.6 of the value, then each axis loses a random 0 to 0.04.
    		velocity.mul(1.0f - (1.6f*(Math.abs(25) * 0.01f))); // slope 50 brakes like slope 25, plus a small random drift
    		Random r = new Random();
    		velocity.set(velocity.x-(r.nextInt(5)*0.01f), velocity.y-(r.nextInt(5)*0.01f));
    	}else{
    		// Uphill factor is 1 - 0.016 per slope point, e.g. slope 10 gives 0.84; slopes of 63
    		// or more would make the factor zero or negative and reverse the shot.
    		velocity.mul(1.0f - (1.6f*(Math.abs(pendiente) * 0.01f))); // uphill slows the shot
    	}
    	}
    	if (pendiente<0) {
    		// Downhill factor is 1 + 0.01 per slope point, e.g. slope -10 gives 1.1.
    		velocity.mul(1.0f + (1f*(Math.abs(pendiente) * 0.01f))); // downhill speeds the shot up
    	}
    	// Both checks apply when tocaMasUno is 2 or more, so the speed ends at 0.64 of the value;
    	// at 1 only the next one applies.
    	if (tocaMasUno>1){
    		velocity.mul(0.8f); // decrease the speed by 20%
    	}
    	if (tocaMasUno>0){
    		velocity.mul(0.8f); // decrease the speed by 20%
    	}
    	if (tioMazo){
    		velocity.mul(0.5f); // decrease the speed by 50%
    		// Penalties to espera are applied only while it is under 3, which caps how far they
    		// can push it.
    		if (espera<3) espera = espera+2;
    	}
    	if (herido>0 && herido<25){
    		velocity.mul(0.9f); // decrease the speed by 10%
    		if (espera<3) espera ++;
    	}
    	if (herido>=25 && herido<40){
    		velocity.mul(0.8f); // decrease the speed by 20%
    		if (espera<3) espera ++;
    	}
    	if (herido>=40){
    		velocity.mul(0.7f); // decrease the speed by 30%
    		if (espera<3) espera ++;
    	}
    	
    	if (cualTira==0){
    		velocity.mul(1.15f); // increase the speed by 15%
    		espera--;
    	}	
    	if (cualTira==1){
    		velocity.mul(1.1f); // increase the speed by 10%
    	}	
    	if (cualTira2==0 && pendiente>0){
    		velocity.mul(1.1f); // increase the speed by 10%
    	}	
    	if (cualTira2==1 && pendiente<0){
    		velocity.mul(1.1f); // increase the speed by 10%
    		espera--;
    	}	
    	// Bonus applies only within the last 19 objectives of the stage, e.g. with 100 objectives
    	// from position 82 on.
    	if (cualTira2==2 && posLanzando+19 > etapa.getNumObjetivos()){
    		velocity.mul(1.2f); // increase the speed by 20%
    		espera--;
    	}	
    	if (cualTira2==3 && etapa.getTipo() == 6){
    		velocity.mul(1.2f); // increase the speed by 20%
    		espera--;
    	}	
    	
    	if (etapa.getTipo()<=5){
    		// On stage types up to 5, a cyclist at or behind posicionMedia gets 1.1, and one more
    		// than one place behind gets 1.1 again, 1.21 in all.
    		if (posicionMedia+1>posLanzando){
    			velocity.mul(1.1f); 
    		}
    		if (posicionMedia-1>posLanzando){
    			velocity.mul(1.1f); 
    		}
    	}
    	System.out.println("Choques: "+choquesSelect +", Pos: "+posLanzando+", Media"+posicionMedia);
    	
    	if (alLadoCompy == 1){
    		velocity.mul(1.1f); 
    			espera--;
    	}
    	if (alLadoCompy == 2){
    		velocity.mul(1.15f); 
    			espera--;
    	}
    	
    	
    	// Direction 1 and 3 add spin of opposite sign; direction 2 sends the shot without spin.
    	// Any other value sets no velocity but still ends the shot below.
    	if (dir==1){
    		if (tiroBanana){
    			if (cualTira==0) {
    				velocity.mul(1.5f);
    			}else{
    				velocity.mul(1.4f);
    			}
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}else{
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}
    		chapaBody[chapaSelect+(turno-1)*numChapas].setAngularVelocity(5.0f);
    		chapaBody[chapaSelect+(turno-1)*numChapas].applyAngularImpulse(2.0f);
    		if (chapaSelect==0){
    			reproducirSonido(4,raiz);
    		}else{
    			reproducirSonido(5,raiz);
    		}
    	}
    	if (dir==2){
    		if (tiroBanana){
    			if (cualTira==0) {
    				velocity.mul(1.5f);
    			}else{
    				velocity.mul(1.4f);
    			}
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}else{
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}
    		if (chapaSelect==0){
    			reproducirSonido(4,raiz);
    		}else{
    			reproducirSonido(5,raiz);
    		}
    	}
    	if (dir==3){
    		if (tiroBanana){
    			if (chapaSelect==0) {
    				velocity.mul(1.5f);
    			}else{
    				velocity.mul(1.4f);
    			}
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}else{
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}
    		chapaBody[chapaSelect+(turno-1)*numChapas].setAngularVelocity(-5.0f);
    		chapaBody[chapaSelect+(turno-1)*numChapas].applyAngularImpulse(-2.0f);
    		if (chapaSelect==0){
    			reproducirSonido(4,raiz);
    		}else{
    			reproducirSonido(5,raiz);
    		}
    	}
    	
    	// The vector goes back to the pool after the last use, since setLinearVelocity has already
    	// been called with it.
    	Vector2Pool.recycle(velocity);
    	//quita banana
    	selShotBanana.setVisible(false);
    	quitarShotLocal();
    	
    	quitarChapa();
    	
		// The stick is moved far off screen so it can't be used while the pieces move.
		analogOnScreenControl.setPosition(3000, 2000);
    	enMovimiento = true;
    	yaLanzo = true;
    }
    
	public void reproducirSonido(int sonido, float volumen){
		
		// All sounds are skipped when musica is false; volume is scaled per sound type.
		if (musica){
			//gol
			if (sonido==1){
				golSound.setVolume(0.6f*volumen);
				golSound.play();
			}
			
			//tarjeta
			if (sonido==2){
				tarjetaSound.setVolume(0.4f*volumen);
				tarjetaSound.play();
			}
					
			//pase
			if (sonido==3){
				paseSound.setVolume(volumen*0.5f);
				paseSound.play();
			}
			
			//chapas fuerte
			if (sonido==4){
				chapaFuerteSound.setVolume(volumen);
				chapaFuerteSound.play();
			}
					
			//chapas flojo
			if (sonido==5){
				chapaFlojoSound.setVolume(volumen);
				chapaFlojoSound.play();
			}
			
			//balaso
			if (sonido==6){
				balonSound.setVolume(volumen);
				balonSound.play();
			}
			
			//pitido corto
			if (sonido==7){
				pitidoCortoSound.setVolume(volumen);
				pitidoCortoSound.play();
			}
			
			//pitido largo
			if (sonido==8){
				pitidoLargoSound.setVolume(volumen*0.5f);
				pitidoLargoSound.play();
			}
			
			//lluvia
			if (sonido==9){
				Random rand = new Random();
		    	rand.nextInt(5); 
		    	float v = 0.0f;
		    	// Rain volume depends only on meteo; any other value plays it silent.
		    	if (meteo==1) v = 0.025f;
		    	if (meteo==2) v = 0.1f;
				lluvia.setVolume(v);
				lluvia.play();
			}
			
			//corner
			if (sonido==10){
				corner.setVolume(0.1f);
				corner.play();
			}
			
			//click
			if (sonido==11){
				click.setVolume(volumen);
				click.play();
			}
			
			if (sonido==12){
				star1Sound.setVolume(volumen);
				star1Sound.play();
			}
			
			if (sonido==13){
				star3Sound.setVolume(volumen);
				star3Sound.play();
			}
			
		}
	}

	/**
	 * Languages not listed fall back to English.
	 */
	private void ponerTexto(String espanol, String ingles, String frances, String portugues, String italiano){
		
		if (Locale.getDefault().getLanguage().equals("it")){
			textoInfo.setText(italiano);
		}else if (Locale.getDefault().getLanguage().equals("es")){
			textoInfo.setText(espanol);
		}else if (Locale.getDefault().getLanguage().equals("pt")){
			textoInfo.setText(portugues);
		}else if (Locale.getDefault().getLanguage().equals("fr")){
			textoInfo.setText(frances);
		}else{
			textoInfo.setText(ingles);
		}
		// Resets the counter that decides when the info text is cleared.
		quitarInfo = 0;
	}
}
