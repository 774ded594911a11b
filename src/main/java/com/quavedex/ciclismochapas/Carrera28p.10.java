package com.quavedex.ciclismochapas;
import java.util.Random;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

/**
 * Game screen for a race stage. It handles touch, scroll and pinch input, and piensa() holds the
 * computer player's shot logic.
 */
public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener,ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{	
	private Scene mScene;	
	private AnimatedSprite[] chapa;   //CHAPAS	
	private Sprite selShotBanana;
	Text textoInfo;
	float vectorX,vectorY;
	
	/**
	 * valorTiro, targetX and targetY each have one slot per AI shot candidate, 72 in all. piensa()
	 * rebuilds them on every call.
	 */
	int[] choques,valorTiro,bananas,anchoObjetivos;
	int choquesSelect;
	float[] targetX,targetY;
	Jugador[] ciclista;
	Etapas etapa;
	Line[] fuerasIzq,fuerasDer;
	/**
	 * Reference position used to decide whether a cyclist that is behind the rest should get extra
	 * shot power.
	 */
	int posicionMedia;//Para calcular posicion media y decidir si atacar por favorecido
	
	boolean[] lanzando;
	
	int chapaSelect = 2;
	private int numChapas = 3;
	int turno = 1;
	boolean pulsoShot = false;
	boolean readyToShot = false;
	boolean finMatch = false;
	int tocaMasUno = 0;
	boolean tiroBanana = false;
	boolean pensando = false;
	boolean haTirado = false;
	int dificultad = 0;
	int objetivoLanzando = 0;
	int alLadoCompy = 0;
	
	/**
	 * Picks the best of 72 random candidate points for the selected cap, works out the force and
	 * direction, then fires after a short timer. The caps of player turno are stored as one block,
	 * so index chapaSelect + (turno-1) * numChapas gives the current cap. For example, turno 2
	 * with chapaSelect 1 and numChapas 3 gives index 4.
	 */
	private void piensa(){  //IA: elige objetivo, fuerza y direccion del tiro de la chapa seleccionada
		pensando = true;	
		double angle1;
		float angulo = 0;		
		int select = 0;
		int efecto = 2;
		
		boolean estaPensando =false;		
		float xSeconds = 1;
		boolean repeat = false;
		// estaPensando is always false here. A finished match or a shot already taken skips all
		// the scoring, but the timer is still registered below.
		if(finMatch ==false && haTirado == false && estaPensando ==false){			
			// The +20 offsets move the point from the sprite's corner toward its centre. Every
			// distance and line-of-fire test below starts from tx, ty.
			float tx = chapa[(chapaSelect) + (turno-1) * numChapas].getX() + 20;
			float ty = chapa[(chapaSelect) + (turno-1) * numChapas].getY() + 20;			
			int situadoEn = ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo();
			int vecesFuera = ciclista[chapaSelect+ (turno-1) * numChapas].getTirosFueraSeguidos();
			ciclista[chapaSelect+ (turno-1) * numChapas].getClub();
			int pendiente = 0;
			// pendiente is read before situadoEn is clamped, so it describes the objective the
			// cyclist is really at. A negative position leaves it at 0.
			if(situadoEn>0){pendiente = etapa.getObjetivos()[situadoEn].getPendiente();}
			// The code reads objectives up to situadoEn + 4, so near the end of the stage it is
			// pulled back to the fifth-from-last objective. The stage needs at least 5 objectives
			// or this index goes negative.
			if(situadoEn  + 4 >= etapa.getNumObjetivos()){situadoEn = etapa.getNumObjetivos() - 5;}
			
	    	Random rand = new Random();
	    	valorTiro = new int[72];
	    	for(int i = 0;i<72;i++){valorTiro[i]=0;}  
			
	    	targetX = new float[72];
			targetY = new float[72];	 
			
			//Direccion del recorrido entre los objetivos siguientes
			boolean zero = false;
			int dir = 1;
			float angulo12 = 0,angulo23 = 0,angulo34 = 0;
			
			// If dy or dx is exactly zero, the angle is forced to 0 or 90 instead of calling
			// atan2. When dx is zero, the second check overrides the first.
			if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() == 0){angulo12 = 0;  zero=true;}
			if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()-etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() == 0){ angulo12 = 90; zero=true;}
			if (zero==false){
				angulo12 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +1].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn +1].getPuntoCentro().getX()));
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() == 0){angulo23 = 0; zero=true;}
			if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()-etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() == 0){ angulo23 = 90;zero=true;}
			if (zero==false){
				angulo23 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getX()));
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() == 0){angulo34 = 0; zero=true;}
			if(etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getX()-etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() == 0){ angulo34 = 90;zero=true;}
			if (zero==false){
				angulo34 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +4].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn +4].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getX()));
			}
			
			// The effect and dir change from their defaults (2 and 1) only when the absolute
			// angles of the next three legs keep rising or keep falling. The sign of the first leg
			// chooses the side. A dir other than 1 later stops candidates 40-49 from aiming at
			// objective +4.
			if (Math.abs(angulo12) < Math.abs(angulo23)){
				if (Math.abs(angulo23) < Math.abs(angulo34)){
					if (angulo12 < 0){
						efecto = 3;
						dir = 0;
					}else{
						efecto = 1;
						dir = 2;
					}
				}
			}else{
				if (Math.abs(angulo23) > Math.abs(angulo34)){
					if (angulo12 < 0){
						efecto = 3;
						dir = 0;
					}else{
						efecto = 1;
						dir = 2;
					}
				}
			}
			
			//Ver si la linea hasta el objetivo siguiente no cruza los limites
			boolean llegaA1 = true;
	    	// This straight line from the cap to objective +1 is tested against every left and
	    	// right boundary line. One crossing is enough to mark the objective as not reachable
	    	// directly. llegaA2, llegaA3 and llegaA4 follow the same pattern further on.
	    	Line lineaJugx1 = new Line(tx,ty,etapa.getObjetivos()[situadoEn+1].getPuntoCentro().getX(),etapa.getObjetivos()[situadoEn+1].getPuntoCentro().getY(), this.getVertexBufferObjectManager());
	    	lineaJugx1.setLineWidth(1);		
	    	
	    	for(int k = 0;k<etapa.getNumIzq() && llegaA1;k++){
	    		if (lineaJugx1.collidesWith(fuerasIzq[k]))  {
	    			llegaA1 = false;
	    		}
	    	}
	    	
	    	for(int k = 0;k<etapa.getNumDer() && llegaA1;k++){
	    		if (lineaJugx1.collidesWith(fuerasDer[k]))  {
	    			llegaA1 = false;
	    		}
	    	}
	    	
	    	int j=0; 
			float anguloMax = 180;
			int zona = situadoEn + 1;	
			// A first position ahead of the second one narrows the search cone to 60 degrees and
			// moves it back to the current objective.
			if(ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo() > ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo2()){
				zona = situadoEn;
				anguloMax = 60;				
				if(zona < 0){ zona=0; }
			}
			
			if(llegaA1 == false ){
				anguloMax = 60;
				zona = situadoEn;
				ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo();
				if(zona < 0){ zona=0; }
			}			
			
			//Candidatos 0-13 alrededor de la zona cercana
			int en1 = Math.round(anchoObjetivos[zona]/2);
			if(en1<40){en1=40;}
			int intentos = 0;
			// Fills slots 0-13. Each miss that falls outside the angle window widens the radius by
			// the running intentos. After 20 misses in a row the slot is given up with score 0 and
			// the last point drawn.
			while(j<14){						
				en1 = en1 + intentos;
				targetX[j]=rand.nextInt(en1*2)-en1+etapa.getObjetivos()[zona].getPuntoCentro().getX();
				targetY[j]=rand.nextInt(en1*2)-en1+etapa.getObjetivos()[zona].getPuntoCentro().getY();
				
				//Angulo respecto al centro de la zona
				zero = false;
				float angT=0;
				if(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY() == 0){angT = 0;  zero=true;}
				if(targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX() == 0){ angT = 90;  zero=true;}
				if (zero==false){
					angT = (float)Math.toDegrees(Math.atan2(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY(), targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX()));
				}
				
				//Si esta dentro del margen anguloMax respecto a la direccion del recorrido
				boolean encontrado=false;						
				// These three tests together check for angT within plus or minus anguloMax of the
				// leg direction, wrapping at ±180. For example, with angulo12 = 170 and a 60
				// degree window, the first test accepts angles above 110 or below -130.
				if (angulo12 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo12))) || angT > (angulo12 - anguloMax))){encontrado = true;}
				if (angulo12 - anguloMax < -180 && (angT < (angulo12 + anguloMax) || (180 - (anguloMax - (180 + angulo12))) > angT)){encontrado = true;}
				if (angulo12 + anguloMax <= 180 && angulo12 - anguloMax >= -180 && (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax) )){encontrado = true;}							
				
				if (encontrado){						    		    		
		    		//Distancia al centro de la zona
					float cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX()-targetX[j]);
					float cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY()-targetY[j]);
					float distBola = 0;
					distBola = (float)Math.sqrt((cateto1*cateto1)+(cateto2*cateto2));
					
			    	//VALORAR						
					anguloMax = 70;
					if (angulo12 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo12))) || angT > (angulo12 - anguloMax))){valorTiro[j] = valorTiro[j] + 2;}
					if (angulo12 - anguloMax < -180 && (angT < (angulo12 + anguloMax) || (180 - (anguloMax - (180 + angulo12))) > angT)){valorTiro[j] = valorTiro[j] + 2;}
					if (angulo12 + anguloMax <= 180 && angulo12 - anguloMax >= -180 && (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax) )){valorTiro[j] = valorTiro[j] + 2;}
					
					//Angulo mas cerrado, mas puntos
					anguloMax = 30;
					if (angulo12 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo12))) || angT > (angulo12 - anguloMax))){valorTiro[j] = valorTiro[j] + 3;}
					if (angulo12 - anguloMax < -180 && (angT < (angulo12 + anguloMax) || (180 - (anguloMax - (180 + angulo12))) > angT)){valorTiro[j] = valorTiro[j] + 3;}
					if (angulo12 + anguloMax <= 180 && angulo12 - anguloMax >= -180 && (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax) )){valorTiro[j] = valorTiro[j] + 3;}
					
					//Mas puntos si se llega en linea recta
					if(llegaA1){valorTiro[j] = valorTiro[j] + 3;}
					else{ valorTiro[j] = valorTiro[j] + 2;}
					// intentos is reset only after a hit, so the growing radius carries over
					// between failed draws of the same slot.
					j++;
					intentos = 0;
				} else{ if(intentos < 19){intentos++;}else{ j++; } }					    		
	    	}
	    	
			//Ver si la linea hasta el objetivo +2 no cruza los limites
			boolean llegaA2 = true;
	    	Line lineaJugx2 = new Line(tx,ty,etapa.getObjetivos()[situadoEn+2].getPuntoCentro().getX(),etapa.getObjetivos()[situadoEn+2].getPuntoCentro().getY(), this.getVertexBufferObjectManager());
	    	lineaJugx2.setLineWidth(1);		
	    	
	    	for(int k = 0;k<etapa.getNumIzq() && llegaA2;k++){
	    		if (lineaJugx2.collidesWith(fuerasIzq[k]))  {
	    			llegaA2 = false;
	    		}
	    	}
	    	
	    	for(int k = 0;k<etapa.getNumDer() && llegaA2;k++){
	    		if (lineaJugx2.collidesWith(fuerasDer[k]))  {
	    			llegaA2 = false;
	    		}
	    	}
	    		
			//Candidatos 14-27
			zona = situadoEn + 2;
			// If objective +2 cannot be reached in a straight line, candidates 14-27 fall back to
			// objective +1 while still being scored against angulo23.
			if(llegaA2 == false){ zona = situadoEn + 1; }
			int en2 = Math.round(anchoObjetivos[zona]/2);
			if(en2<40){en2=40;}
			intentos = 0;
			while(j<28){						
				en2 = en2 + intentos;
				targetX[j]=rand.nextInt(en2*2)-en2+etapa.getObjetivos()[zona].getPuntoCentro().getX();
				targetY[j]=rand.nextInt(en2*2)-en2+etapa.getObjetivos()[zona].getPuntoCentro().getY();
				//Angulo respecto al centro de la zona
				zero = false;
				float angT=0;
				if(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY() == 0){angT = 0;  zero=true;}
				if(targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX() == 0){ angT = 90;  zero=true;}
				if (zero==false){
					angT = (float)Math.toDegrees(Math.atan2(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY(), targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX()));
				}							
				//Si esta dentro del margen anguloMax respecto a la direccion del recorrido
				boolean encontrado=false;						
				if (angulo23 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo23))) || angT > (angulo23 - anguloMax))){encontrado = true;}
				if (angulo23 - anguloMax < -180 && (angT < (angulo23 + anguloMax) || (180 - (anguloMax - (180 + angulo23))) > angT)){encontrado = true;}
				if (angulo23 + anguloMax <= 180 && angulo23 - anguloMax >= -180 && (angT > (angulo23 - anguloMax) && angT < (angulo23 + anguloMax) )){encontrado = true;}							

				if (encontrado){						    		    		
		    		//Distancia al centro de la zona
					float cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX()-targetX[j]);
					float cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY()-targetY[j]);
					float distAP = 0;
					distAP = (float)Math.sqrt((cateto1*cateto1)+(cateto2*cateto2));
					
			    	//VALORAR								    									
					//Mas puntos cuanto mas cerca del centro
                    if(distAP<150){
                    	// This closeness bonus is added only within 150 units. For example, a
                    	// distance of 10 gives round(140/28) = 5 points, and a distance of 149
                    	// gives 0.
                    	valorTiro[j] = valorTiro[j] + Math.round((150 - Math.abs(distAP))/28);
                    }
                    
					float anguloMax2 = 70;
					// Only the first term of each test uses anguloMax2. The remaining terms use
					// anguloMax as it stands at that moment.
					if (angulo23 + anguloMax2> 180 && (angT < (-180 + (anguloMax - (180 - angulo23))) || angT > (angulo23 - anguloMax))){valorTiro[j] = valorTiro[j] + 4;}
					if (angulo23 - anguloMax2 < -180 && (angT < (angulo23 + anguloMax) || (180 - (anguloMax - (180 + angulo23))) > angT)){valorTiro[j] = valorTiro[j] + 4;}
					if (angulo23 + anguloMax2 <= 180 && angulo23 - anguloMax >= -180 && (angT > (angulo23 - anguloMax2) && angT < (angulo23 + anguloMax) )){valorTiro[j] = valorTiro[j] + 4;}
					
					//Angulo mas cerrado, mas puntos
					anguloMax = 30;
					if (angulo23 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo23))) || angT > (angulo23 - anguloMax))){valorTiro[j] = valorTiro[j] + 9;}
					if (angulo23 - anguloMax < -180 && (angT < (angulo23 + anguloMax) || (180 - (anguloMax - (180 + angulo23))) > angT)){valorTiro[j] = valorTiro[j] + 9;}
					if (angulo23 + anguloMax <= 180 && angulo23 - anguloMax >= -180 && (angT > (angulo23 - anguloMax) && angT < (angulo23 + anguloMax) )){valorTiro[j] = valorTiro[j] + 9;}
					
					//Mas puntos si se llega en linea recta
					if(llegaA2){valorTiro[j] = valorTiro[j] + 9;}
					else{ valorTiro[j] = valorTiro[j] + 3;}
					j++;
					intentos = 0;
				} else{ if(intentos < 19){intentos++;}else{ j++; } }					    		
	    	}
	    	
			//Ver si la linea hasta el objetivo +3 no cruza los limites
			boolean llegaA3 = true;
	    	Line lineaJugx3 = new Line(tx,ty,etapa.getObjetivos()[situadoEn+3].getPuntoCentro().getX(),etapa.getObjetivos()[situadoEn+3].getPuntoCentro().getY(), this.getVertexBufferObjectManager());
	    	lineaJugx3.setLineWidth(1);		
	    	
	    	for(int k = 0;k<etapa.getNumIzq() && llegaA3;k++){
	    		if (lineaJugx3.collidesWith(fuerasIzq[k]))  {
	    			llegaA3 = false;
	    		}
	    	}
	    	
	    	for(int k = 0;k<etapa.getNumDer() && llegaA3;k++){
	    		if (lineaJugx3.collidesWith(fuerasDer[k]))  {
	    			llegaA3 = false;
	    		}
	    	}
	    		
			//Candidatos 28-39
			zona = situadoEn + 3;
			if(llegaA3 == false){ zona = situadoEn + 2; }
			int en3 = Math.round(anchoObjetivos[zona]/2);
			if(en3<40){en3=40;}
			intentos = 0;
			// Slots 28-39 are scored on objective +3 and have the largest fixed bonuses, so far
			// candidates outrank near ones when the line of fire is clear.
			while(j<40){						
				en3 = en3 + intentos;
				targetX[j]=rand.nextInt(en3*2)-en3+etapa.getObjetivos()[zona].getPuntoCentro().getX();
				targetY[j]=rand.nextInt(en3*2)-en3+etapa.getObjetivos()[zona].getPuntoCentro().getY();
				//Angulo respecto al centro de la zona
				zero = false;
				float angT=0;
				if(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY() == 0){angT = 0;  zero=true;}
				if(targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX() == 0){ angT = 90;  zero=true;}
				if (zero==false){
					angT = (float)Math.toDegrees(Math.atan2(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY(), targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX()));
				}							
				//Si esta dentro del margen anguloMax respecto a la direccion del recorrido
				boolean encontrado=false;						
				if (angulo34 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo34))) || angT > (angulo34 - anguloMax))){encontrado = true;}
				if (angulo34 - anguloMax < -180 && (angT < (angulo34 + anguloMax) || (180 - (anguloMax - (180 + angulo34))) > angT)){encontrado = true;}
				if (angulo34 + anguloMax <= 180 && angulo34 - anguloMax >= -180 && (angT > (angulo34 - anguloMax) && angT < (angulo34 + anguloMax) )){encontrado = true;}							

				if (encontrado){						    		    		
		    		//Distancia al centro de la zona
					float cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX()-targetX[j]);
					float cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY()-targetY[j]);
					float distAP = 0;
					distAP = (float)Math.sqrt((cateto1*cateto1)+(cateto2*cateto2));
					
			    	//VALORAR								    									
					//Mas puntos cuanto mas cerca del centro
                    if(distAP<150){
                    	valorTiro[j] = valorTiro[j] + Math.round((150 - Math.abs(distAP))/30);
                    }
                    
					if (angulo34 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo34))) || angT > (angulo34 - anguloMax))){valorTiro[j] = valorTiro[j] + 7;}
					if (angulo34 - anguloMax < -180 && (angT < (angulo34 + anguloMax) || (180 - (anguloMax - (180 + angulo34))) > angT)){valorTiro[j] = valorTiro[j] + 7;}
					if (angulo34 + anguloMax <= 180 && angulo34 - anguloMax >= -180 && (angT > (angulo34 - anguloMax) && angT < (angulo34 + anguloMax) )){valorTiro[j] = valorTiro[j] + 7;}
					
					//Angulo mas cerrado, mas puntos
					anguloMax = 30;
					if (angulo34 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo34))) || angT > (angulo34 - anguloMax))){valorTiro[j] = valorTiro[j] + 12;}
					if (angulo34 - anguloMax < -180 && (angT < (angulo34 + anguloMax) || (180 - (anguloMax - (180 + angulo34))) > angT)){valorTiro[j] = valorTiro[j] + 12;}
					if (angulo34 + anguloMax <= 180 && angulo34 - anguloMax >= -180 && (angT > (angulo34 - anguloMax) && angT < (angulo34 + anguloMax) )){valorTiro[j] = valorTiro[j] + 12;}
					
					//Mas puntos si se llega en linea recta
					if(llegaA3){valorTiro[j] = valorTiro[j] + 12;}
					else{ valorTiro[j] = valorTiro[j] + 6;}
					j++;
					intentos = 0;
				} else{ if(intentos < 19){intentos++;}else{ j++; } }					    		
	    	}
			
			//Ver si la linea hasta el objetivo +4 no cruza los limites
			boolean llegaA4 = true;
	    	Line lineaJugx = new Line(tx,ty,etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getX(),etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getY(), this.getVertexBufferObjectManager());
	    	lineaJugx.setLineWidth(1);		
	    	
	    	for(int k = 0;k<etapa.getNumIzq() && llegaA4;k++){
	    		if (lineaJugx.collidesWith(fuerasIzq[k]))  {
	    			llegaA4 = false;
	    		}
	    	}
	    	
	    	for(int k = 0;k<etapa.getNumDer() && llegaA4;k++){
	    		if (lineaJugx.collidesWith(fuerasDer[k]))  {
	    			llegaA4 = false;
	    		}
	    	}
	    	
			int en4 = situadoEn + 4;
			// A steep slope, or a dir set by a curving course, makes the code treat objective +4
			// as unreachable, whatever the line test said.
			if(pendiente>3 || dir != 1){ llegaA4 = false; }
			
			if(llegaA4 == false){ en4 = situadoEn + 3;
			if(en4<0){en4=0;}}
        	
			//Candidatos 40-49
			int en = Math.round(anchoObjetivos[en4]/2);
			if(en<40){en=40;}
							
			// Slots 40-49 are not filtered by angle. When objective +4 is out of reach, each
			// blocked level from +4 down to +1 adds to a nested bonus of up to 9 points.
			for(int i=40;i<50;i++){																										
				if(i%3 == 0){					
					targetX[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getX();
					targetY[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getY();
				}else{					
					//Se repite el sorteo si queda por debajo de 20
					targetX[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getX();
					targetY[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getY();
					// Each coordinate that lands below 20 is drawn once more, but only for slots
					// that are not multiples of 3. The second draw can still be below 20.
					if(targetX[i] < 20){ targetX[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getX(); }
					if(targetY[i] < 20){ targetY[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getY(); }
					
				}													
				if(llegaA4 == false){
					valorTiro[i] = valorTiro[i] + 1;				
					if (llegaA3==false){
						valorTiro[i] = valorTiro[i] + 1;
						if (llegaA2==false){
							valorTiro[i] = valorTiro[i] + 3;
							if(llegaA1 == false){								
								valorTiro[i] = valorTiro[i] + 4;
							}
						}
					}
				}

		    		//Distancia al centro del objetivo
					float cateto1 = Math.abs(etapa.getObjetivos()[en4].getPuntoCentro().getX()-targetX[i]);
					float cateto2 = Math.abs(etapa.getObjetivos()[en4].getPuntoCentro().getY()-targetY[i]);
					float distAP = 0;
					distAP = (float)Math.sqrt((cateto1*cateto1)+(cateto2*cateto2));
					
					//Mas puntos cuanto mas cerca del centro
                    if(distAP<150){
                    	valorTiro[i] = valorTiro[i] + Math.round((150 - Math.abs(distAP))/27);
                    }
				
				// A clear line to objective +4 gives a flat 22 points, plus 5 more when pendiente
				// is below -4. Otherwise the flat bonus is 9.
				if (llegaA4){					    		
					valorTiro[i] = valorTiro[i] + 22;
					if(pendiente<-4){valorTiro[i] = valorTiro[i] + 5;}
				}else{
					valorTiro[i] = valorTiro[i] + 9;
				}
									
			}
	    	
			//Puntos junto a los extremos del objetivo +1
			zero = false;
			// This works out the direction from the centre of objective +1 to its first end point.
			// Points 50-57 are then placed about 25 units off each end, with a jitter of ±15.
			if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 1].getPunto1().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+1].getPunto1().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;	
				}
				zero=true;}
			if(etapa.getObjetivos()[situadoEn + 1].getPunto1().getX()-etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+1].getPunto1().getY()){
					angulo = 90;
				}else{
					angulo = -90;	
				}   
				zero=true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +1].getPunto1().getY(), etapa.getObjetivos()[situadoEn +1].getPunto1().getX() - etapa.getObjetivos()[situadoEn +1].getPuntoCentro().getX()));
	    	}										
			int xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			int ySugerida = (int)Math.round(25.0*Math.sin(angulo));
					
			for(int i=50;i<54;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 1].getPunto1().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 1].getPunto1().getY();
				
				valorTiro[i] = valorTiro[i] + 3;					    			    				
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 1].getPunto2().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+1].getPunto2().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 1].getPunto2().getX()-etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+1].getPunto2().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn+1].getPunto2().getY(), etapa.getObjetivos()[situadoEn + 1].getPunto2().getX() - etapa.getObjetivos()[situadoEn+1].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
					
			for(int i=54;i<58;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 1].getPunto2().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 1].getPunto2().getY();
				valorTiro[i] = valorTiro[i] + 3;					    	
				
			}
			
			//Puntos junto a los extremos del objetivo +2
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 2].getPunto1().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+2].getPunto1().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 2].getPunto1().getX()-etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+2].getPunto1().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}   
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +2].getPunto1().getY(), etapa.getObjetivos()[situadoEn +2].getPunto1().getX() - etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
			
			for(int i=58;i<62;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 2].getPunto1().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 2].getPunto1().getY();
				valorTiro[i] = valorTiro[i] + 5;					    	
				
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 2].getPunto2().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+2].getPunto2().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 2].getPunto2().getX()-etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+2].getPunto2().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn+2].getPunto2().getY(), etapa.getObjetivos()[situadoEn +2].getPunto2().getX() - etapa.getObjetivos()[situadoEn+2].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
					
			for(int i=62;i<66;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 2].getPunto2().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 2].getPunto2().getY();
				valorTiro[i] = valorTiro[i] + 5;
			}
			
			//Puntos junto a los extremos del objetivo +3
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 3].getPunto1().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+3].getPunto1().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 3].getPunto1().getX()-etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+3].getPunto1().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}   
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +3].getPunto1().getY(), etapa.getObjetivos()[situadoEn +3].getPunto1().getX() - etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
			
			// Objective +3 gets only 3 points per end, in slots 66-68 and 69-71, so the 72 slots
			// are filled exactly.
			for(int i=66;i<69;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 3].getPunto1().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 3].getPunto1().getY();
				valorTiro[i] = valorTiro[i] + 6;					    	
				
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 3].getPunto2().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+3].getPunto2().getX()){
					angulo = 180;
				}else{					
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 3].getPunto2().getX()-etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+3].getPunto2().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +3].getPunto2().getY(), etapa.getObjetivos()[situadoEn +3].getPunto2().getX() - etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
					
			for(int i=69;i<72;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 3].getPunto2().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 3].getPunto2().getY();
				valorTiro[i] = valorTiro[i] + 6;
			}
			
			//Valorar cada candidato segun la linea de tiro y la distancia
			for(int i=0; i<72;i++){										
				boolean zero2 = false;
				// angulo here is computed from targetX/targetY[select], and select is still 0
				// during this loop. So every candidate passes slot 0's angle to cuentaLineaTiro.
				if(targetY[select]-ty == 0){
					if(targetX[select]>tx){
						angulo = 180;
					}else{
						angulo = 0.1f;	
					}
					zero2=true;}
				if(tx-targetX[select] == 0){ 				
					if(targetY[select]>ty){
						angulo = 90;
					}else{
						angulo = -90;	
					}   
					zero2=true;}
				if (zero2==false){
					angle1 = Math.toDegrees(Math.atan2(targetY[select]-ty, tx-targetX[select]));
					angulo = (float)angle1;	
		    	}						

				//Distancia de la chapa al candidato
				float catetoBola1 = Math.abs(tx-targetX[i]);
				float catetoBola2 = Math.abs(ty-targetY[i]);
				float distBola = 0;
				distBola = (float)Math.sqrt((catetoBola1*catetoBola1)+(catetoBola2*catetoBola2));
				
				// choques is reallocated on each pass, so after the loop only the last
				// cuentaLineaTiro call can have left counts in it.
				choques = new int[72];
				
				if(llegaA1 && llegaA2){
					int prueba = i, vecesF = vecesFuera;
					float angT = angulo;
					cuentaLineaTiro(prueba,targetX[i],targetY[i],vecesF,angT,situadoEn);
				
				}else{ //No llega a todos los objetivos
					if(llegaA1 == false && llegaA2 == false){
						// If neither objective +1 nor +2 can be reached, the far slots 29-49 and
						// the +3 edge slots 66-71 lose 250 points, which takes them out of the
						// choice.
						if( (i>28 && i<50) || (i>65 && i<72)){ //No atacar porque no llega ni al 1 ni al 2
							valorTiro[i] = valorTiro[i] - 250;
						}else{										
							int prueba = i, vecesF = vecesFuera;
							float angT = angulo;													
							cuentaLineaTiro(prueba,targetX[i],targetY[i],vecesF,angT,situadoEn);
						}							 
					}else{
						if(llegaA1 == false && llegaA2 == true){
							if(i>40 && i<50){ //No atacar porque no llega al 1
								valorTiro[i] = valorTiro[i] - 250;
							}else{			
								int prueba = i, vecesF = vecesFuera;
								float angT = angulo;														
								cuentaLineaTiro(prueba,targetX[i],targetY[i],vecesF,angT,situadoEn);
							}
						}else{
							int prueba = i, vecesF = vecesFuera;
							float angT = angulo;																	
							cuentaLineaTiro(prueba,targetX[i],targetY[i],vecesF,angT,situadoEn);
						}						
					}
				}
				
				// limiteSup caps the distance range that earns long-shot bonuses. It is 450 when
				// pendiente is below 10, 350 when it is above 10, and 400 when it is exactly 10.
				int limiteSup = 400;
				if(pendiente<10){limiteSup = limiteSup + 50;}
				if(pendiente>10){limiteSup = limiteSup - 50;}
				
				if(llegaA1 == false){
					// If objective +1 is blocked, only short shots of 60-100 units with a positive
					// score get a distance bonus. For example, a distance of 90 adds 3 points.
					if(distBola > 60 && distBola < 100 && valorTiro[i] > 0 && llegaA1 == false){valorTiro[i] = valorTiro[i] + Math.round(distBola/30);}																						
				}else if(i<50 || i>=58){
					if(distBola > 60 && distBola < 150 && valorTiro[i] > 0 && llegaA1){valorTiro[i] = valorTiro[i] + Math.round(distBola/45);}
					if((distBola >= 150 && distBola < limiteSup) && valorTiro[i] > 0 && llegaA1 && llegaA2){valorTiro[i] = valorTiro[i] + Math.round(distBola/30);}
					if((distBola > 60 && distBola < 100) && valorTiro[i] > 0 && vecesFuera >= 1 && llegaA1){valorTiro[i] = valorTiro[i] + Math.round(distBola/20);}
					if(distBola >= 250 && distBola < (limiteSup) && valorTiro[i] > 0 && vecesFuera < 2){valorTiro[i] = valorTiro[i] + Math.round(distBola/100);}
					if(llegaA1 && llegaA2 && llegaA3 && !llegaA4 && (distBola >= 150 && distBola < limiteSup) && valorTiro[i] > 0 && vecesFuera == 0){valorTiro[i] = valorTiro[i] + Math.round(distBola/50);}
					if(llegaA1 && llegaA2 && llegaA3 && llegaA4 && (distBola >= 200 && distBola < limiteSup) && valorTiro[i] > 0 && vecesFuera == 0){valorTiro[i] = valorTiro[i] + Math.round(distBola/30);}
				}
				
				if( distBola < 60 && valorTiro[i] > 0 && llegaA1 && vecesFuera==0){valorTiro[i] = valorTiro[i] + Math.round(distBola/30);}		
			}								
				
			// Finds the best score above -100. After one or more shots in a row went out, that
			// candidate is set to -50 so a different point is tried.
			int selectBorrado = -1;
			int mayorBorrado = -100;
			for(int i=0;i<72;i++){
				if(valorTiro[i]>mayorBorrado){
					selectBorrado=i;
					mayorBorrado=valorTiro[i];
				}					
			}	
			
			if(vecesFuera>=1){if(selectBorrado >= 0){valorTiro[selectBorrado]=-50;}} //Anula el mayor y busca nuevo			
			
			//Ahora a jugar con dificultad			
			int mayor = -100;
			// Each time a higher score is found, it can be skipped at random once shots have been
			// going out. For example, at difficulty 0 with vecesFuera 2, r.nextInt(3) > 0 keeps it
			// 2 times in 3. At 5 or more misses, difficulty 0 keeps it 4 times in 5, while other
			// difficulties always keep it.
			for(int i=0;i<72;i++){
				if(valorTiro[i]>mayor){
					if(dificultad==0){
						if(vecesFuera >= 2){
							Random r = new Random();
							int porc25 = r.nextInt(5);
							if(vecesFuera < 5){porc25 = r.nextInt(5-vecesFuera);}							
							if(porc25>0){
								select=i;
								mayor=valorTiro[i];
							}
						} else{						
							select=i;
							mayor=valorTiro[i];
						}
					} else{
						if(vecesFuera >= 1 && vecesFuera < 5){									
							Random r = new Random();
							if(r.nextInt(5-vecesFuera)>0){
								select=i;
								mayor=valorTiro[i];
							}
						} else{
							select=i;
							mayor=valorTiro[i];
						}						
					}
				}					
			}								
			
			// If even the best score is negative, has several hits and no recent misses, the
			// target is replaced by the centre of objective +1.
			if (mayor < 0 && choques[select] > 3 && vecesFuera == 0){
				targetX[select] = etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX();
				targetY[select] = etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY();
			}
			
			choquesSelect = choques[select];
			
			float fuerza;
			//Distancia al objetivo elegido
			float catetoBola1 = Math.abs(tx-targetX[select]);
			float catetoBola2 = Math.abs(ty-targetY[select]);
			float distBola = 0;
			distBola = (float)Math.sqrt((catetoBola1*catetoBola1)+(catetoBola2*catetoBola2));
			
			int restar = 0;
			// restar shortens the distance that counts as a long shot on climbs. For example,
			// pendiente 10 gives 40 + 30 = 70, so the threshold drops to 180.
			if(pendiente>5){restar = 40 + (pendiente * 3);}
			
			// The banana shot is considered only for distant targets with a score above 10.
			// Holding more than 2 bananas allows it always. Having 1-2 bananas allows it near the
			// end of the stage, or otherwise by a 1-in-3 draw, which is forced when more than 12
			// bananas are held.
			if(distBola>(250-restar) && mayor > 10){
				boolean tienePlatano = false;
				if(bananas[chapaSelect + (turno-1) * numChapas] > 2){ tienePlatano = true; }
				if(bananas[chapaSelect + (turno-1) * numChapas] > 0 ){ 	
					if((objetivoLanzando + 9)>etapa.getNumObjetivos()){ tienePlatano = true; }
					else{    
						int hacer = rand.nextInt(3);
						if(bananas[chapaSelect + (turno-1) * numChapas] > 12){ hacer = 0; }
						if(bananas[chapaSelect + (turno-1) * numChapas] > 6){ rand.nextInt(2); }							
						if( hacer == 0 ){tienePlatano = true;}
					}
				}
				
				if(valorTiro[select] < 10){
					tienePlatano = false;
				}			
				
				// Only beyond 350 units does the banana shot fire, with force scaled against 300.
				// Otherwise force is simply 1.
				if( distBola > 350 && tienePlatano && valorTiro[select] > 10 ){										
					ponerTexto("¡TIRO POTENTE!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!");
					textoInfo.setColor(Color.YELLOW);    				
		    		textoInfo.setPosition(60,60);
					
					tiroBanana = true;
					selShotBanana.setVisible(true);
					
					fuerza = (distBola)/(300 - (pendiente * 2));		
		    		if(fuerza>1){fuerza=1;} 
				} else {
					fuerza = 1f;
				}
				
			}else{
				// Normal force grows with distance, and the divisor shrinks on climbs. For
				// example, 100 units on flat ground gives 100/200 = 0.5. With pendiente 10 the
				// divisor becomes 200 - 40 = 160, which gives 0.625.
				fuerza = (distBola)/(200 - (pendiente * 2));		
				if(pendiente>5){fuerza = (distBola)/(200 - (pendiente * 4));		}
				if(choques[select]>2){
					fuerza = (distBola)/(120 - (pendiente * 2));
				}
				
				if(choques[select]>3){
					fuerza = 1f;
				}
				
				// In the first 10 objectives, more hits use much smaller divisors, so the force
				// quickly reaches the cap of 1.
				if(situadoEn<10){
				if(choques[select]>1){
					fuerza = (distBola)/(60 - (pendiente * 2));
				}
				if(choques[select]>2){
					fuerza = (distBola)/(30 - (pendiente * 2));
				}}
				
				if(situadoEn<10){ if(choques[select]>4){fuerza = 1f;} }
							
				// A very close target for a cyclist that is not ahead of posicionMedia + 1 becomes
				// a full-force shot at objective +1.
				if(distBola<80 && ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo()<(posicionMedia + 2) && llegaA1 && llegaA2){ //Muy cerca: apuntar al objetivo siguiente
					targetX[select]=etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX();
					targetY[select]=etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY();
					fuerza = 1f;
				}				
				
				if(distBola<40 && choques[select]>2){												
					if(llegaA1 == false){
						targetX[select]=etapa.getObjetivos()[situadoEn].getPuntoCentro().getX();
						targetY[select]=etapa.getObjetivos()[situadoEn].getPuntoCentro().getY();
					}else{
						targetX[select]=etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX();
						targetY[select]=etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY();
						fuerza = 1f;
					}
				}				 		
				if(distBola < 35){fuerza = 1f;} 				
			}	       		
	    	
			boolean tioMazo = false;
			int herido = 0;
			int posLanzando = ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo();			
			if(posLanzando<0){ posLanzando = 0; }
			if(ciclista[chapaSelect+ (turno-1) * numChapas].getMazazo() > 0){ tioMazo = true;  }
			if(ciclista[chapaSelect+ (turno-1) * numChapas].getCaida() > 0){ herido = ciclista[chapaSelect+ (turno-1) * numChapas].getCaida();  }									
										
	    	int cualTira = ciclista[chapaSelect+ (turno-1) * numChapas].getTipo();
	    	int cualTira2 = ciclista[chapaSelect+ (turno-1) * numChapas].getTipo2();
			
			//Factor segun estado y tipo del ciclista
	    	float factor = 1;
	    	if(tocaMasUno > 1){factor = factor * 0.8f;}
	    	if(tocaMasUno > 0){factor = factor * 0.8f;}	    	
	    	if(tioMazo){factor = factor * 0.5f;}
	    	if(herido>0 && herido < 25){factor = factor * 0.9f;}
	    	if(herido>=25 && herido < 40){factor = factor * 0.9f;}
	    	if(herido>=40){factor = factor * 0.7f;}
	    	if(cualTira==0){factor = factor * 1.15f;}
	    	if(cualTira==1){factor = factor * 1.1f;}
	    	if(cualTira2==0 && pendiente>0){factor = factor * 1.1f;}
	    	if(cualTira2==1 && pendiente<0){factor = factor * 1.1f;}
	    	if(cualTira2== 2 && (posLanzando+19)>etapa.getNumObjetivos()){factor = factor * 1.2f;}
	    	if(cualTira2==3 && etapa.getTipo() ==6){factor = factor * 1.2f;}
	    	// On stage types up to 5, a cyclist behind the average position gets one or two 10%
	    	// increases.
	    	if(etapa.getTipo()<=5){if((posicionMedia + 1) > posLanzando){ factor = factor * 1.1f; } if((posicionMedia - 1) > posLanzando){ factor = factor * 1.1f; } }
	    	
	    	System.out.println("Choques: "+choquesSelect+", Pos: "+posLanzando+", Media"+posicionMedia);
	    	
	    	if(alLadoCompy == 1) factor = factor * 1.1f;
	    	if(alLadoCompy == 2) factor = factor * 1.15f;
	    	
	    	//Ajustar la fuerza segun el factor
	    	if(factor>1 && factor <1.8f){ fuerza = fuerza - ((factor-1)*(fuerza/2)); }
	    	// This raises the force only when factor is below 0.2.
	    	if(factor<1 && factor < 0.2f){ fuerza = fuerza + ((1-factor) * fuerza); }
	    	
	    	// The force is limited to 1 here, after the factor step. A value under 0.05 is raised
	    	// to 0.15, not to 0.05.
	    	if(fuerza>1){fuerza=1;}
	    	if(choques[select]>4){fuerza=1f;}
	    	if(fuerza<0.05f){fuerza=0.15f;}
	    																
			boolean zero2 = false;
			// These are the same special cases as the candidate loop, now applied to the chosen
			// target. The atan2 arguments use (tx - targetX), so the x axis is mirrored.
			if(targetY[select]-ty == 0){
				if(targetX[select]>tx){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}	    						
				zero2=true;}
			if(tx-targetX[select] == 0){ 				
				if(targetY[select]>ty){
					angulo = 90;
				}else{
					angulo = -90;
				}								
				zero2=true;}										
			if (zero2==false){
				angle1 = Math.toDegrees(Math.atan2(targetY[select]-ty, tx-targetX[select]));
				angulo = (float)angle1;	
	    	}			
			
			// This converts the force and angle into a push vector. With angulo negative, vectorY
			// is made positive.
			vectorX = (float) (fuerza * Math.cos((float)Math.toRadians(angulo)));
			vectorY = (float) (-fuerza * Math.sin((float)Math.toRadians(angulo)));
			
			if(angulo<0){vectorY = Math.abs(vectorY);}
    			
				ciclista[chapaSelect+ (turno-1) * numChapas].setValorTiro(valorTiro[select]);
			
				// A chosen shot with a negative score counts as one more shot out in a row, which
				// the next call reads as vecesFuera.
				if(ciclista[chapaSelect+ (turno-1) * numChapas].getValorTiro()<0){ciclista[chapaSelect+ (turno-1) * numChapas].setTirosFueraSeguidos(ciclista[chapaSelect+ (turno-1) * numChapas].getTirosFueraSeguidos() + 1); }    			
				System.gc();		
	    	}
    	 	// efecto is copied into a local so the anonymous timer callback can capture it.
    	 	int eff = efecto;
			//Lanza el tiro tras una breve espera
			TimerHandler thinking = new TimerHandler(xSeconds, repeat, new ITimerCallback()   {   
				int effect = eff;
				// The vector is captured when the timer is created, so changes to vectorX or
				// vectorY during the wait do not affect this shot.
				float vX = vectorX, vY = vectorY;
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler)  {
					// haTirado guards against firing twice if the handler runs again. The flags
					// are set before jumpFace so the shot state is already consistent when it
					// starts.
					if ( haTirado == false ){
						haTirado= true;
						pulsoShot = true;
						readyToShot = false;	
						
						vectorX = vX;
						vectorY = vY;
						jumpFace( effect );
						lanzando[turno - 1] = true;
					}
				}
			});	
	    	mScene.registerUpdateHandler(thinking);
	} //END PENSAR IA
}
