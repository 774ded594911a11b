package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import java.util.Locale;
import java.util.Random;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	
	SharedPreferences prefs = null;
	
    Jugador ciclista[];
    Coche coche;
    
    Club club[];
    Etapas etapa;
    
    int ciclistasSelect[][];
    
    private ITextureRegion interrogacionTextureRegion;
    private ITextureRegion starTextureRegion;
    private ITextureRegion masunoTextureRegion;
    private ITextureRegion menosunoTextureRegion;
    private ITextureRegion bananaTextureRegion;
    private ITextureRegion chinchetaTextureRegion;
    private ITextureRegion botiquinTextureRegion;
    private ITextureRegion caidaTextureRegion;
    private AnimatedSprite bandera[];
    private AnimatedSprite banderaJug[];
    private AnimatedSprite chapa[];
    private AnimatedSprite selectorCaidas;
    private AnimatedSprite selectorCiclista;
    private AnimatedSprite selectorCiclista2;
    private AnimatedSprite selectorProblemas;
    private Rectangle rectHerido;
    
    int objetoTipo[];
    int objetoPos[];
    boolean objetoTocado[];
    
    Sprite objetos[];
    int numObjetos;
    
    int posicionPrimero;
    int posicionMedia;
    int posicionUltimo;
    
    private Sprite hudPendienteSubiendo;
    private Sprite hudPendienteBajando;
    
    int bananas[];
    Text bananasText;
    Text pendienteText;
    Text ciclistaText;
    private Text textoLider;
    private Text textoMountain;
    private Text textoVolantes;
    
    private Sprite cocheSP;
	
	Sprite[] cartas;
	int numCartas;

	private Scene mScene;
	
	private Sprite hudLluvia;
	private Sprite hudLluviaF;
	
	private AnimatedSprite[] chapaHud;
	
	int chapaSelect=2;//Ahí sale luego el nombre del jugador
	int chapaSelectPlay=0; //Para en Ventana Stats
	
	int equipos=8;
	private int numChapas=3;
	
	boolean jugando = false;
	int turno=1;
	int turnoPlay = 1;
	
	int meteo = 0; //Para saber si llueve
	
	boolean mostrandoStats = false;
	
	/**
	 * Refreshes the HUD for one rider, either the one whose turn it is or, while the stats window
	 * is open, the one picked there.
	 */
	private void rellenarHud(){
		if (meteo==0) {
			hudLluvia.setVisible(false);
			hudLluviaF.setVisible(false);
		}
		if (meteo==1) {
			hudLluvia.setAlpha(0.4f);
			hudLluvia.setVisible(true);
			hudLluviaF.setVisible(false);
		}
		if (meteo==2) {
			hudLluvia.setAlpha(1.0f);
			hudLluvia.setVisible(true);
			hudLluviaF.setVisible(true);
		}

		// Riders are stored team by team, numChapas per team, so with numChapas=3, turno=2 and
		// chapaSelect=1 the index is 1+1*3=4.
		int sel=chapaSelect+(turno-1)*numChapas;
		int t=turno;
		int e=chapaSelect;
		
		if (mostrandoStats) {
			sel=chapaSelectPlay+(turnoPlay-1)*numChapas;
			t=turnoPlay;
			e=chapaSelectPlay;
		}
		
		for (int i=0; i<numChapas*equipos; i++){
			
				
					banderaJug[i].setVisible(false);
		
			
			
		}
		
		for (int i=0; i<numChapas*equipos; i++){
			
			
			
			  bandera[i].setVisible(false);
			
		}
		


        int stage = prefs.getInt("vueltaEtapaJugando", 0 );
        
        int pendiente=0;
        
        // The injury bar is 0.75 px per point of caida and stops growing at 50 points (37.5 px),
        // where it turns black instead of red.
        if (ciclista[sel].getCaida()>0){
        	selectorCaidas.stopAnimation(9);
        	selectorCaidas.setVisible(true);
        	if (ciclista[sel].getCaida()>50){ 
		        rectHerido.setWidth(50*0.75f);
			    rectHerido.setColor(Color.BLACK);
        	}
        	else{
        		rectHerido.setWidth(ciclista[sel].getCaida()*0.75f);
        		rectHerido.setColor(Color.RED);
        	}
	        rectHerido.setVisible(true);
        }
        else{
        	rectHerido.setVisible(false);
        	selectorCaidas.setVisible(false);
        }
        
        boolean mostrarProblemas = false;
        
        // When the rider has both mazazo and pinchazo, the pinchazo frame wins because it is set
        // last.
        if (ciclista[sel].getMazazo()>0){
        	selectorProblemas.stopAnimation(7);
        	mostrarProblemas = true;
        }
        
        if (ciclista[sel].getPinchazo()>0){
        	selectorProblemas.stopAnimation(8);
        	mostrarProblemas = true;
        }
        
        if (!mostrarProblemas){
        	selectorProblemas.setVisible(false);
        }
        else selectorProblemas.setVisible(true);

        
		// Only tipo values 0 to 2 have a frame in selectorCiclista; higher values hide it.
		if (ciclista[sel].getTipo()<3){
	      selectorCiclista.stopAnimation(ciclista[sel].getTipo());
	      selectorCiclista.setVisible(true);
		}
		else{
			selectorCiclista.setVisible(false);
		}
		
        // The tipo2 frames start at index 3 of the same sprite sheet.
        selectorCiclista2.stopAnimation(ciclista[sel].getTipo2()+3);

		if (jugando){
            // posObjetivo of -1 means the rider has no objective yet, so the slope stays 0.
            if (ciclista[sel].getPosObjetivo()>-1){
              pendiente = etapa.getObjetivos()[ciclista[sel].getPosObjetivo()].getPendiente();
            }
		}
		
		bandera[sel].setVisible(true);
        banderaJug[sel].setVisible(true);


        // sel/numChapas gives the team and sel%numChapas the slot within it, matching how sel was
        // built.
        int ciclistaElegido=ciclistasSelect[sel/numChapas][sel%numChapas];
        
		ciclistaText.setText(club[ciclista[sel].getIndexClub()].getJugador(ciclistaElegido));
		
		bananasText.setText(Integer.toString(bananas[sel]));
		
        if (ciclista[sel].getPosicionMountain()>0 && ciclista[sel].getPuntosMountain()>0){
        	textoMountain.setText(ciclista[sel].getPosicionMountain()+" - "+ciclista[sel].getPuntosMountain()+"P");
        }
        else{
        	textoMountain.setText("-");
        }
        
        if (ciclista[sel].getPosicionVolantes()>-1 && ciclista[sel].getPuntosVolantes()>0){
        	textoVolantes.setText(ciclista[sel].getPosicionVolantes()+" - "+ciclista[sel].getPuntosVolantes()+"P");
        }
        else{
        	textoVolantes.setText("-");
        }
        
    	// On stage 0 there is no overall position yet, so only the shot count is shown; the suffix
    	// is "t" for Spanish and "s" otherwise.
    	if (stage==0){
        	if (ciclista[sel].getTiros()>0){
        		if (Locale.getDefault().getLanguage().equals("es")) textoLider.setText(" - "+ciclista[sel].getTiros()+"t");
        		else textoLider.setText(" - "+ciclista[sel].getTiros()+"s");
        	}
    	}
    	else{
        	if (ciclista[sel].getTiros()>0){
        		if (Locale.getDefault().getLanguage().equals("es")) textoLider.setText(ciclista[sel].getPosicionLider()+" - "+ciclista[sel].getTiros()+"t");
        		else textoLider.setText(ciclista[sel].getPosicionLider()+" - "+ciclista[sel].getTiros()+"s");
        	}
    	}
    	
    	ponerMejorClasificacion(sel);
	
		if (jugando){
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			pendienteText.setText(Integer.toString(pendiente));
			pendienteText.setVisible(false);
			if (pendiente>0){
				hudPendienteSubiendo.setVisible(true);
				pendienteText.setVisible(true);
			}
			if (pendiente<0){
				hudPendienteBajando.setVisible(true);
				pendienteText.setVisible(true);
			}
		}
		
		// Exactly one HUD chip, the selected rider's, stays visible.
		for (int i=0; i<numChapas*equipos; i++){
			chapaHud[i].setVisible(false);
		}
		chapaHud[sel].setVisible(true);
	}
	
	/**
	 * Recomputes the last, mean and first objective positions of the field, moves the support car
	 * and may drop a bonus in front of the player's team.
	 */
	public void ponerPosicionUltimo(){
		
		int min=1000;
		int max=-10;
		int media=0;
		for (int i=0; i<numChapas*equipos; i++){
			// Eliminated, discarded or disqualified riders don't count for the last position, but
			// they still count for the first.
			if (ciclista[i].getPosObjetivo()<min && !ciclista[i].isChapaEliminada() && !ciclista[i].isDescartado() && !ciclista[i].isDesclasificado()){
				min = ciclista[i].getPosObjetivo();
			}
			if (ciclista[i].getPosObjetivo()>max){
				max = ciclista[i].getPosObjetivo();
			}
			// Removed riders count as two objectives behind the car, so they pull the mean back
			// without fixing it in place.
			if (ciclista[i].isChapaEliminada() || ciclista[i].isDescartado() || ciclista[i].isDesclasificado()) media = media + coche.getPosObjetivo() - 2;
			else media = media + ciclista[i].getPosObjetivo();
		}
		// Integer division: 24 riders with a total of 250 give a mean of 10.
		media = media /(numChapas*equipos);
		posicionMedia = media;
		// The car appears once the mean passes 7 and sits 5 objectives behind it; it stays hidden
		// on stage types 6 and up.
		if (posicionMedia >7){
		  if (etapa.getTipo()<6) cocheSP.setVisible(true);
		  int aux = posicionMedia-5;
		  cocheSP.setPosition(etapa.getObjetivos()[aux].getPuntoCentro().getX()-50, etapa.getObjetivos()[aux].getPuntoCentro().getY()-50);
		  coche.setPosObjetivo(aux);
		  // Needs aux+1 to exist and keeps the car off the last three objectives, where it is
		  // hidden instead.
		  if (aux<etapa.getNumObjetivos()-3){
		      float rotacion=0;
			  boolean problem = false;

			  // Horizontal and vertical segments get 0 and 90 degrees directly; when both deltas
			  // are zero the later check wins with 90.
			  if (etapa.getObjetivos()[aux+1].getPuntoCentro().getY()-etapa.getObjetivos()[aux].getPuntoCentro().getY()==0){
				  problem=true;
				  rotacion=0;
			  }
			  if (etapa.getObjetivos()[aux+1].getPuntoCentro().getX()-etapa.getObjetivos()[aux].getPuntoCentro().getX()==0){
				  problem=true;
				  rotacion=90;
			  }
			  if (!problem) rotacion = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[aux+1].getPuntoCentro().getY()-etapa.getObjetivos()[aux].getPuntoCentro().getY(), etapa.getObjetivos()[aux+1].getPuntoCentro().getX()-etapa.getObjetivos()[aux].getPuntoCentro().getX()));
			  cocheSP.setRotation(rotacion);
			  }
		  else{
			  cocheSP.setVisible(false);
		  }
		  }
		  else{
			  cocheSP.setVisible(false);
		  }
		// The 1000 and -10 starting values are only kept if the loop found a real rider, and a
		// position of 0 is never stored.
		if (min>0 && min<999){
			posicionUltimo = min;
		}
		if (max>0 && max<999){
			posicionPrimero = max;
		}
		
		boolean todosDelante = true;
		int primero = 0;
		// This loop only looks at the first numChapas riders, the first team.
		for (int i=0; i<numChapas; i++){
			if (ciclista[i].getPosObjetivo()<posicionMedia+2) todosDelante = false;
			if (ciclista[i].getPosObjetivo()>primero) primero = ciclista[i].getPosObjetivo(); //Donde está el primero, no el líder
		}
		Random r =new Random();
		// With numChapas=3 the roll is 0 to 59, so a +1 appears with chance 2/60 and a -1 with
		// 1/60, and only when that whole team is at least two objectives ahead of the mean.
		int a = r.nextInt(numChapas*5+45);
		if (todosDelante && a<=1){
			crearObjetoMasUno(posicionMedia+3,1);
		}
		if (todosDelante && a==2){
			crearObjetoMenosUno(primero+4,1);
		}
	}
	
	/**
	 * Removes at most one far-off object in the first pass, then every harmful object behind the
	 * mean, then anything more than 10 objectives behind it.
	 */
	public void quitarObjeto(){
		
		boolean encontrado=false;
		int i = 0;
		// The last three slots are never looked at in this first pass.
		while (!encontrado && i<(numObjetos-3)){
			if (objetoTocado[i] == false){
				// Types 0, 2, 4 and 6 are the harmful ones, and they are removed once they fall
				// more than 4 objectives behind the leader.
				if (objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4 || objetoTipo[i]==6){//Quitar estrella, chincheta, -1 o caída
					if (objetoPos[i]<(posicionPrimero-4)){
						objetoTocado[i] = true;
					    mScene.detachChild(objetos[i]);
					    encontrado = true;
					}
				}
				else{
					// Question marks (type 5) are never removed for being far ahead.
					if (objetoPos[i]>posicionPrimero+5 && objetoTipo[i]!=5){//Quitar lo que queda muy por delante del primero
						objetoTocado[i] = true;
					    mScene.detachChild(objetos[i]);
					    encontrado = true;
					}
				}	
			}
			i++;
		}
		
		for (int k=0; k<numObjetos; k++){
			if (objetoPos[k]<posicionMedia-1 && !objetoTocado[k]){ //Quitar estrella, chincheta, -1 o caída que quedan detrás de la media
				if (objetoTipo[k]==0 || objetoTipo[k]==2 || objetoTipo[k]==4 || objetoTipo[k]==6){
			        objetoTocado[k] = true;
				    mScene.detachChild(objetos[k]);
				}	
			}
		}
		for (int k=0; k<numObjetos; k++){
			if (objetoPos[k]<posicionMedia-10 && !objetoTocado[k]){ //Quitar cualquier objeto que queda muy detrás de la media
			        objetoTocado[k] = true;
				    mScene.detachChild(objetos[k]);	
			}
		}
	}
	
	public void crearObjeto(){
		// The object arrays must hold more than 500 entries, because one call can add two objects.
		if (numObjetos<500){//para no crear objetos sin control
			Random rand = new Random();
			// Gives a scale tweak of -0.02, -0.01, 0 or +0.01.
			float tam = (rand.nextInt(4)-2) * 0.01f;
			
			// voleo picks the object type: 0 star, 1-11 banana, 12 pin, 13-16 +1, 17 -1, 18-19
			// question mark, 20-21 crash, 22-23 first-aid kit.
			int voleo = rand.nextInt(24);
			
			objetoTocado[numObjetos] = false;
			
			int zona=rand.nextInt(etapa.getNumZonas());
			
			// The zone is drawn from the last rider's zone up to the end, so nothing lands behind
			// the field.
			if (posicionUltimo<etapa.getNumZonas()){
				zona=rand.nextInt(etapa.getNumZonas()-posicionUltimo)+posicionUltimo;
			}
			// Once the first rider has taken 5 shots and the field is spread out, the zone is
			// limited to the span between the last and first riders.
			if (ciclista[0].getTiros()>=5 && posicionPrimero-2>posicionUltimo) { //Para que el objeto quede entre el último y el primero
				zona=rand.nextInt(posicionPrimero-posicionUltimo)+posicionUltimo;
				voleo = rand.nextInt(24);
			}
			if (posicionMedia>5){
				if (voleo==0 || voleo == 17 || voleo == 20 || voleo == 21 || voleo == 12){
					// Harmful rolls near or behind the mean get up to two rerolls, which makes
					// them rarer but still possible there.
					if (zona<=posicionMedia+5){ //Estrella, -1, caída y chincheta se evitan cerca de la media
						 voleo = rand.nextInt(24);
						 if (voleo==0 || voleo == 17 || voleo == 20 || voleo == 21 || voleo == 12){
							 voleo = rand.nextInt(24);
						 }
					}
				}
				else {
					if (zona>posicionMedia+5){
						 voleo = rand.nextInt(24);
					}
				}
				// Past the first rerolls, rolls 15-17 become -1 far ahead of the mean and +1
				// otherwise.
				if (voleo>=15 && voleo<=17){
					if (zona>posicionMedia+6){
						voleo = 17;
					}
					else{
						voleo = 15;
					}
				}
			}
			// Rain adds 4 or 8 to the roll, so a banana roll of 1 is more likely to turn into a
			// crash.
			int suerte=rand.nextInt(30) + meteo*4;
			if (suerte>28 && voleo == 1){
				voleo=20;
			}
			
			// An out-of-range zone is moved 4 to 8 zones back from the end.
			if (zona>=etapa.getNumZonas()){
				zona = etapa.getNumZonas() - rand.nextInt(5) - 4;
			}
			
			int xAux,yAux;
			
			if (etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()){
				xAux = etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
				// When both ends are equal the width falls back to 5000, since nextInt cannot take
				// 0.
				if (xAux <= 0) xAux = 5000;
				xAux = rand.nextInt(xAux)+etapa.getZonas()[zona].getX1();
			}
			else{
				xAux = etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
				if (xAux <= 0) xAux = 5000;
				xAux = rand.nextInt(xAux)+etapa.getZonas()[zona].getX2();
			}
			
			if (etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()){
				yAux = etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
				if (yAux <= 0) yAux = 5000;
				yAux = rand.nextInt(yAux)+etapa.getZonas()[zona].getY1();
			}
			else{
				yAux = etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
				if (yAux <= 0) yAux = 5000;
				yAux = rand.nextInt(yAux)+etapa.getZonas()[zona].getY2();
			}
			
			boolean choca = false;
			
			if (voleo==0){ //Estrellita
				// The star reads objective zone+1, so that objective must exist; on flat parts
				// away from the finish it becomes a banana.
				if (etapa.getObjetivos()[(zona)+1].getPendiente()>5 || zona+11>etapa.getNumZonas()){
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, starTextureRegion, this.getVertexBufferObjectManager());
				    objetos[numObjetos].setScale(0.1f+tam);
				    objetoTipo[numObjetos]=0;
				}
				else{
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, bananaTextureRegion, this.getVertexBufferObjectManager());
				    objetos[numObjetos].setScale(0.12f+tam);
				    objetoTipo[numObjetos]=1;
				}
			}
			if (voleo>=1 && voleo<=11){ //Plátano
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, bananaTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.15f+tam);
			    objetoTipo[numObjetos]=1;
			}
			if (voleo==12){ //Chincheta
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, chinchetaTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.12f+tam);
			    objetoTipo[numObjetos]=2;
			}
			if (voleo>=13 && voleo<=16){ //+1
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, masunoTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.12f+tam);
			    objetoTipo[numObjetos]=3;
			}
			if (voleo==17){ //-1
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, menosunoTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.1f+tam);
			    objetoTipo[numObjetos]=4;
			}
			if (voleo==18 || voleo==19){ //Interrogación
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, interrogacionTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.12f+tam);
			    objetoTipo[numObjetos]=5;
			}
			if (voleo==20 || voleo==21){ //Caida
		        // On climbs in dry weather a crash becomes a question mark.
		        if (etapa.getObjetivos()[(zona)+1].getPendiente()>=1 && meteo<=0){
			        objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, interrogacionTextureRegion, this.getVertexBufferObjectManager());
			        objetos[numObjetos].setScale(0.12f+tam);
			        objetoTipo[numObjetos]=5;
		        }
				else {
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, caidaTextureRegion, this.getVertexBufferObjectManager());
			        objetos[numObjetos].setScale(0.1f+tam);
			        objetoTipo[numObjetos]=6;
				}
			}
			if (voleo==22 || voleo==23){ //Botiquín si hay caídas, si no interrogación
				int caido=0;
				for (int i=0; i<equipos*numChapas; i++){
					caido=caido+ciclista[i].getCaida();
				}
				// A first-aid kit only appears when the riders' total caida is over 50.
				if (caido>50){
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, botiquinTextureRegion, this.getVertexBufferObjectManager());
			        objetos[numObjetos].setScale(0.15f);
				    objetoTipo[numObjetos]=7;
				}
				else{
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, interrogacionTextureRegion, this.getVertexBufferObjectManager());
			        objetos[numObjetos].setScale(0.12f);
				    objetoTipo[numObjetos]=5;
				}
			}
			
			// Overlapping objects, the current rider or the player's cards throw away the new
			// object; it is neither attached nor counted.
			for (int i=0; i<numObjetos; i++){ //Colisiones con objetos
				if (objetos[i].collidesWith(objetos[numObjetos])){
					choca=true;
				}
			}
			if (objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas])){ //Colisiones con mi jugador
				choca=true;
			}
			for (int i=0; i<numCartas; i++){ //Colisiones con mis cartas
				if (objetos[numObjetos].collidesWith(cartas[i])){
					choca=true;
				}
			}
			 
			if (!choca){
			    System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos);
			    objetoPos[numObjetos]=zona;
			    mScene.attachChild(objetos[numObjetos]);
			    numObjetos++;
			    // After a crash object is placed, a first-aid kit is tried on the centre of the
			    // objective 4 zones ahead; it is skipped if it would overlap something, this time
			    // checking against every rider.
			    if (objetoTipo[numObjetos-1] == 6 && (zona+4)<etapa.getNumZonas()){ //Si se crea algo de caídas se crea casi seguro un botiquín en 4 zonas después
			    	objetos[numObjetos] = new Sprite(etapa.getObjetivos()[(zona+4)].getPuntoCentro().getX()-100, etapa.getObjetivos()[(zona+4)].getPuntoCentro().getY()-100, 192, 192, botiquinTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15f);
					objetoTipo[numObjetos]=7;
					
					for (int i=0; i<numObjetos; i++){ //Colisiones con objetos
						if (objetos[i].collidesWith(objetos[numObjetos])){
							choca=true;
						}
					}
					for (int i=0; i<numChapas*equipos; i++){ //Colisiones con otros jugadores
						if (objetos[numObjetos].collidesWith(chapa[i])){
							choca=true;
						}
					}
					for (int i=0; i<numCartas; i++){ //Colisiones con mis cartas
						if (objetos[numObjetos].collidesWith(cartas[i])){
							choca=true;
						}
					}
			    	
					if (!choca){
					  System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos);
				      // The kit is recorded at the crash's zone, not zone+4, so the removal rules
				      // treat it as being at the crash position.
				      objetoPos[numObjetos] = zona;
				      mScene.attachChild(objetos[numObjetos]);
				      numObjetos++;
					}
			    }
			}
		}
	}

}
