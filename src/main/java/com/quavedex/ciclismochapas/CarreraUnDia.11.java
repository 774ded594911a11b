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

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener,
            ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	
	
	float[] targetX;
	float[] targetY;
	int[] valorTiro;
	int[] bananas;
	int choquesSelect;
	int[] anchoObjetivos;
	private Sprite selShotBanana;
	
	int posicionMedia;
	
	boolean[] lanzando;
	
	boolean finMatch = false;	
	int tocaMasUno = 0;
	
	Etapas etapa;
	
	private AnimatedSprite[] chapa;	
		
	private Scene mScene; 
	
	boolean tiroBanana = false;
	
	Text textoInfo;
	
	int objetivoLanzando = 0;
	
	int alLadoCompy = 0;
	
	float vectorX;
	float vectorY;
	int chapaSelect = 2;
	private int numChapas = 3;
	int turno = 1;
	boolean pulsoShot = false;
	boolean readyToShot = false;
	
	/**********
	 
	 	COMPUTER PLAYER
	 
	 **********/
	boolean pensando = false;
	int dificultad = 0;
	int[] choques;
	boolean haTirado = false;
	Line[] fuerasIzq;
	Line[] fuerasDer;
	Jugador[] ciclista;
	/**
	 * Computer player's turn: scores 72 candidate targets around the next course points, picks the
	 * highest, turns it into a force vector and schedules the throw one second later through a
	 * scene timer.
	 */
	private void piensa(){
		pensando = true;
		float angulo = 0;
		int puntoMax = 0;
		int puntoDestino;
		
		int efecto=2;
		 
		boolean estaPensando = false;
		
		float xSeconds = 1;
		boolean repeat = false;
		
		if ((finMatch == false)&&(haTirado == false)&&(estaPensando == false)){
			// The active piece index is chapaSelect+(turno-1)*numChapas; with numChapas 3, turn 2
			// and chapaSelect 1 it is 4. The +20 offsets shift the sprite corner towards its
			// centre.
			float tX = (float) chapa[chapaSelect+(turno-1)*numChapas].getX()+20;
			float tY = (float) chapa[chapaSelect+(turno-1)*numChapas].getY()+20;					
			int enLaRecta = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
			int vecesFuera = ciclista[chapaSelect+(turno-1)*numChapas].getTirosFueraSeguidos();
			ciclista[chapaSelect+(turno-1)*numChapas].getClub();
			int pendiente = 0;
			
			// The slope is read only for a positive position, before the clamp below changes
			// enLaRecta.
			if (enLaRecta > 0){
				pendiente = etapa.getObjetivos()[enLaRecta].getPendiente();
			}
	
	
			// Clamp so enLaRecta+4 stays inside the objective array; with 30 objectives a value of
			// 27 becomes 25 and the last index read is 29. Fewer than 5 objectives would still
			// make the index go out of range.
			if (enLaRecta+4 >= etapa.getNumObjetivos()){
				enLaRecta = etapa.getNumObjetivos()-5;	
			}
			
			Random rand = new Random();
    		
    		// Slots 0-13 aim near point 1, 14-27 near point 2, 28-39 near point 3, 40-49 near
    		// point 4, and 50-71 near the side points of points 1 to 3. The later weighting and
    		// penalties rely on these index ranges.
    		valorTiro = new int[72];
    		
    		for (int j=0;j<72;j++){
    			valorTiro[j] = 0;
    		}
    		
			targetX = new float[72];
			targetY = new float[72];
			
			float angulo12 = 0;
			float angulo23 = 0;
			float angulo34 = 0;
			
			boolean alfa = false;
			
			int situacion = 1;
			
			//Se registran tres posibles angulos que habría entre la posición del jugador y las líneas rectas
			//Estos tres casos indican dónde hay una línea recta que el jugador deberia de aprovechar
			if ((etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY())==0){
				angulo12 = (float) 0;
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX())==0){
				angulo12 = (float) 90;
				alfa = true;
			}
			if (alfa == false){
				angulo12 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY(), etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX()));
			}
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY())==0){
				angulo23 = (float) 0;
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX())==0){
				angulo23 = (float) 90;
				alfa = true;
			}
			if (alfa == false){
				angulo23 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY(), etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()));
			}
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY())==0){
				angulo34 = (float) 0;
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX())==0){
				angulo34 = (float) 90;
				alfa = true;
			}
			if (alfa == false){
				angulo34 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY(), etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()));
			}
			
			//Indica si con el ángulo 12 pasaría por una recta
			if (Math.abs(angulo12) < Math.abs(angulo23)){
				if (Math.abs(angulo23) < Math.abs(angulo34)){
					if (angulo12 < 0){
						efecto=3;
						situacion=0;
					}else{
						efecto=1;
						situacion=2;
					}
				}
			}else{
				if (Math.abs(angulo23) > Math.abs(angulo34)){
					if (angulo12 < 0){
						efecto=3;
						situacion=0;
					}else{
						efecto=1;
						situacion=2;
					}
				}
					
			}
			
			
			boolean aguanta1 = true;
			// Line from the piece to point 1, tested against every left and right edge line;
			// aguanta1 stays true only if no edge is crossed.
			Line jugx1 = new Line((float)tX, (float)tY, (float)(etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX()), (float)etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY(), getVertexBufferObjectManager());
			jugx1.setLineWidth(1);
			
			//Comprueba si puede llegar al punto 1
			for (int j=0;j<etapa.getNumIzq();j++){
				if (aguanta1 == true){
					if (jugx1.collidesWith(fuerasIzq[j])){
						aguanta1 = false;
					}
				}
			}
			for (int j=0;j<etapa.getNumDer();j++){
				if (aguanta1 == true){
					if (jugx1.collidesWith(fuerasDer[j])){
						aguanta1 = false;
					}
				}
			}
			
			
			float angulosuma = 180;
			int punto = enLaRecta+1;
			
			//Punto donde llegaría, según sea para delante o para atras
			//Si retrocede, cambia el punto y el margen es menor
			if (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo() > ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()){
				punto = enLaRecta;
				angulosuma = 60;
				if (punto < 0){
					punto = 0;
				}
			}
			if (aguanta1 == false){
				angulosuma = 60;	
				punto = enLaRecta;
				ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
				if (punto < 0){
					punto = 0;
				}
			}
			
			int contador = 0;
			// Half the objective width, never below 40; a width of 50 gives 25, which is raised to
			// 40.
			int margen = Math.round(anchoObjetivos[punto]/2);
			
			if (margen < 40){
				margen = 40;
			}
			int extra = 0;

			/***********
			 
			 Primeros 14 tiros se intentan con el ángulo 1
			 
			 **********/	        
			while(contador < 14){
				
				margen = margen + extra;
				// nextInt(2*margin)-margin gives an offset from -margin to margin-1, so margin
				// must stay positive.
				targetX[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
	        	targetY[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
	        	alfa = false;
	        	if ((targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY())==0){
					angulo = (float) 0;
					alfa = true;
				}
				if ((targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX())==0){
					angulo = (float) 90;
					alfa = true;
				}
				if (alfa == false){
					angulo = (float)Math.toDegrees(Math.atan2(targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY(), targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX()));
				}
				
				boolean tiro = false;
				
				//Contemplando que innovador puede ser el tiro(si donde quiere lanzar coincide con la recta del ángulo 1)
				if (angulo12 + angulosuma > 180){
					if ((angulo < (-180+(angulosuma-(180-angulo12))) || (angulo > (angulo12-angulosuma)))){
						tiro = true;
					}
				}
				if (angulo12 - angulosuma < -180){
					if ((angulo < angulo12+angulosuma || (180-(angulosuma-(180+angulo12))) > angulo)){
						tiro = true;
					}
				}
				if ((angulo12 + angulosuma <= 180)&&(angulo12 - angulosuma >= -180)){
					if ((angulo > (angulo12-angulosuma) && angulo < (angulo12+angulosuma))){
						tiro = true;
					}
				}
				
				if (tiro == true){
					float cat1 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getX()-targetX[contador]);
					float cat2 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getY()-targetY[contador]);
					float dist = (float)Math.sqrt(cat1*cat1+cat2*cat2);
					
					// After a hit the window is reused at 70 and then 30, and angulosuma stays at
					// 30 for the later blocks because it is not reset.
					angulosuma = 70;
					
					//representa 2 puntos por tiro al angulo1
					if (angulo12 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo12))) || (angulo > (angulo12-angulosuma)))){
							valorTiro[contador]+=2;
						}
					}
					if (angulo12 - angulosuma < -180){
						if ((angulo < angulo12+angulosuma || (180-(angulosuma-(180+angulo12))) > angulo)){
							valorTiro[contador]+=2;
						}
					}
					if ((angulo12 + angulosuma <= 180)&&(angulo12 - angulosuma >= -180)){
						if ((angulo > (angulo12-angulosuma) && angulo < (angulo12+angulosuma))){
							valorTiro[contador]+=2;
						}
					}
					
					angulosuma = 30;
					
					//representa 3 puntos por tiro al angulo1 mas cercano
					if (angulo12 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo12))) || (angulo > (angulo12-angulosuma)))){
							valorTiro[contador]+=3;
						}
					}
					if (angulo12 - angulosuma < -180){
						if ((angulo < angulo12+angulosuma || (180-(angulosuma-(180+angulo12))) > angulo)){
							valorTiro[contador]+=3;
						}
					}
					if ((angulo12 + angulosuma <= 180)&&(angulo12 - angulosuma >= -180)){
						if ((angulo > (angulo12-angulosuma) && angulo < (angulo12+angulosuma))){
							valorTiro[contador]+=3;
						}
					}
					
					
					// Extra value when point 1 is reachable in a straight line.
					if (aguanta1 == true){
						valorTiro[contador]+=3;
					}else{
						valorTiro[contador]+=2;
					}
					contador++;
					extra = 0;
				}else{
					if (extra < 19){
						extra++;
					}else{
						contador++;
					}
				}
			}
			
	
			/***********
			 
			 Siguientes 14 tiros se intentan con el ángulo 2
			 
			 **********/	        
	
			boolean aguanta2 = true;
			Line jugx2 = new Line((float)tX, (float)tY, (float)(etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()), (float)etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY(), getVertexBufferObjectManager());
			jugx2.setLineWidth(1);
			
			//Comprueba si puede llegar al punto 2
			for (int j=0;j<etapa.getNumIzq();j++){
				if (aguanta2 == true){
					if (jugx2.collidesWith(fuerasIzq[j])){
						aguanta2 = false;
					}
				}
			}
			for (int j=0;j<etapa.getNumDer();j++){
				if (aguanta2 == true){
					if (jugx2.collidesWith(fuerasDer[j])){
						aguanta2 = false;
					}
				}
			}
			
			// If point 2 is blocked, this block aims back at point 1.
			punto = enLaRecta+2;
			if (aguanta2 == false){
				punto = enLaRecta+1;
			}
			
			margen = Math.round(anchoObjetivos[punto]/2);
			
			if (margen < 40){
				margen = 40;
			}
			
			extra = 0;
			
			while(contador < 28){
				
				margen = margen + extra;
				targetX[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
	        	targetY[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
	        	alfa = false;
	        	if ((targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY())==0){
					angulo = (float) 0;
					alfa = true;
				}
				if ((targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX())==0){
					angulo = (float) 90;
					alfa = true;
				}
				if (alfa == false){
					angulo = (float)Math.toDegrees(Math.atan2(targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY(), targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX()));
				}
				
				boolean tiro = false;
				
				if (angulo23 + angulosuma > 180){
					if ((angulo < (-180+(angulosuma-(180-angulo23))) || (angulo > (angulo23-angulosuma)))){
						tiro = true;
					}
				}
				if (angulo23 - angulosuma < -180){
					if ((angulo < angulo23+angulosuma || (180-(angulosuma-(180+angulo23))) > angulo)){
						tiro = true;
					}
				}
				if ((angulo23 + angulosuma <= 180)&&(angulo23 - angulosuma >= -180)){
					if ((angulo > (angulo23-angulosuma) && angulo < (angulo23+angulosuma))){
						tiro = true;
					}
				}
				
				if (tiro == true){
					
					float cat1 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getX()-targetX[contador]);
					float cat2 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getY()-targetY[contador]);
					float dist = (float)Math.sqrt(cat1*cat1+cat2*cat2);
					
					// Closeness bonus: at distance 10, round(140/28) = 5 points; nothing at 150 or
					// beyond.
					if (dist < 150){
						valorTiro[contador]+=Math.round((150-Math.abs(dist))/28);
					}
					
					//El margen amplio de 70 solo se aplica a parte de las comprobaciones
					float angulosuma2 = 70;
					
					if (angulo23 + angulosuma2 > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo23))) || (angulo > (angulo23-angulosuma)))){
							valorTiro[contador]+=4;
						}
					}
					if (angulo23 - angulosuma2 < -180){
						if ((angulo < angulo23+angulosuma || (180-(angulosuma-(180+angulo23))) > angulo)){
							valorTiro[contador]+=4;
						}
					}
					if ((angulo23 + angulosuma2 <= 180)&&(angulo23 - angulosuma >= -180)){
						if ((angulo > (angulo23-angulosuma2) && angulo < (angulo23+angulosuma))){
							valorTiro[contador]+=4;
						}
					}
					
					angulosuma = 30;
					
					if (angulo23 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo23))) || (angulo > (angulo23-angulosuma)))){
							valorTiro[contador]+=9;
						}
					}
					if (angulo23 - angulosuma < -180){
						if ((angulo < angulo23+angulosuma || (180-(angulosuma-(180+angulo23))) > angulo)){
							valorTiro[contador]+=9;
						}
					}
					if ((angulo23 + angulosuma <= 180)&&(angulo23 - angulosuma >= -180)){
						if ((angulo > (angulo23-angulosuma) && angulo < (angulo23+angulosuma))){
							valorTiro[contador]+=9;
						}
					}
					
					if (aguanta2 == true){
						valorTiro[contador]+=9;
					}else{
						valorTiro[contador]+=3;
					}

					contador++;
					extra = 0;
				}else{
					if (extra < 19){
						extra++;
					}else{
						contador++;
					}
				}
			}
			
			

			/***********
			 
			 Siguientes 12 tiros se intentan con el ángulo 3
			 
			 **********/	        
			boolean aguanta3 = true;
			Line jugx3 = new Line((float)tX, (float)tY, (float)(etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()), (float)etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY(), getVertexBufferObjectManager());
			jugx3.setLineWidth(1);
			
			//Comprueba si puede llegar al punto 3
			for (int j=0;j<etapa.getNumIzq();j++){
				if (aguanta3 == true){
					if (jugx3.collidesWith(fuerasIzq[j])){
						aguanta3 = false;
					}
				}
			}
			for (int j=0;j<etapa.getNumDer();j++){
				if (aguanta3 == true){
					if (jugx3.collidesWith(fuerasDer[j])){
						aguanta3 = false;
					}
				}
			}
			
			// If point 3 is blocked, this block aims at point 2.
			punto = enLaRecta+3;
			if (aguanta3 == false){
				punto = enLaRecta+2;
			}
			margen = Math.round(anchoObjetivos[punto]/2);
			
			if (margen < 40){
				margen = 40;
			}
			extra = 0;
			
			while(contador < 40){
				
				margen = margen+extra;
				targetX[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
	        	targetY[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
	        	alfa = false;
	        	if ((targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY())==0){
					angulo = (float) 0;
					alfa = true;
				}
				if ((targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX())==0){
					angulo = (float) 90;
					alfa = true;
				}
				if (alfa == false){
					angulo = (float)Math.toDegrees(Math.atan2(targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY(), targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX()));
				}
				
				boolean tiro = false;
				
				if (angulo34 + angulosuma > 180){
					if ((angulo < (-180+(angulosuma-(180-angulo34))) || (angulo > (angulo34-angulosuma)))){
						tiro = true;
					}
				}
				if (angulo34 - angulosuma < -180){
					if ((angulo < angulo34+angulosuma || (180-(angulosuma-(180+angulo34))) > angulo)){
						tiro = true;
					}
				}
				if ((angulo34 + angulosuma <= 180)&&(angulo34 - angulosuma >= -180)){
					if ((angulo > (angulo34-angulosuma) && angulo < (angulo34+angulosuma))){
						tiro = true;
					}
				}
				
				if (tiro == true){
					float cat1 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getX()-targetX[contador]);
					float cat2 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getY()-targetY[contador]);
					float dist = (float)Math.sqrt(cat1*cat1+cat2*cat2);
					
					if (dist < 150){
						valorTiro[contador]+=Math.round((150-Math.abs(dist))/30);
					}
					
					if (angulo34 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo34))) || (angulo > (angulo34-angulosuma)))){
							valorTiro[contador]+=7;
						}
					}
					if (angulo34 - angulosuma < -180){
						if ((angulo < angulo34+angulosuma || (180-(angulosuma-(180+angulo34))) > angulo)){
							valorTiro[contador]+=7;
						}
					}
					if ((angulo34 + angulosuma <= 180)&&(angulo34 - angulosuma >= -180)){
						if ((angulo > (angulo34-angulosuma) && angulo < (angulo34+angulosuma))){
							valorTiro[contador]+=7;
						}
					}
					
					angulosuma = 30;
					
					if (angulo34 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo34))) || (angulo > (angulo34-angulosuma)))){
							valorTiro[contador]+=12;
						}
					}
					if (angulo34 - angulosuma < -180){
						if ((angulo < angulo34+angulosuma || (180-(angulosuma-(180+angulo34))) > angulo)){
							valorTiro[contador]+=12;
						}
					}
					if ((angulo34 + angulosuma <= 180)&&(angulo34 - angulosuma >= -180)){
						if ((angulo > (angulo34-angulosuma) && angulo < (angulo34+angulosuma))){
							valorTiro[contador]+=12;
						}
					}
					
					if (aguanta3 == true){
						valorTiro[contador]+=12;
					}else{
						valorTiro[contador]+=6;
					}
					
					contador++;
					extra=0;
				}else{
					if (extra < 19){
						extra++;
					}else{
						contador++;
					}
				}
			}
	        
	        
			/***********
			 
			 Siguientes 10 tiros se intentan con el ángulo 4
			 
			 **********/	        
			boolean aguanta4 = true;
			Line jugx = new Line((float)tX, (float)tY, (float)(etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getX()), (float)etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getY(), getVertexBufferObjectManager());
			jugx.setLineWidth(1);
			
			//Comprueba si puede llegar al punto 4
			for (int j=0;j<etapa.getNumIzq();j++){
				if (aguanta4 == true){
					if (jugx.collidesWith(fuerasIzq[j])){
						aguanta4 = false;
					}
				}
			}
			for (int j=0;j<etapa.getNumDer();j++){
				if (aguanta4 == true){
					if (jugx.collidesWith(fuerasDer[j])){
						aguanta4 = false;
					}
				}
			}
			punto = enLaRecta+4;
			// Point 4 is tried only on a slope of at most 3 and when the segments were not marked
			// as turning (situacion 1); otherwise it falls back to point 3.
			if (pendiente <=3){
				if (situacion != 1){
					aguanta4 = false;
				}
			}else{
				aguanta4 = false;
			}
			if (aguanta4 == false){
				punto = enLaRecta+3;
				if (punto < 0){
					punto = 0;
				}
			}
			margen = Math.round(anchoObjetivos[punto]/2);
			
			if (margen < 40){
				margen = 40;
			}
			
			for(int j=40;j<50;j++){
				// Only slots not divisible by 3 redraw a coordinate that comes out below 20; the
				// redraw can still be below 20.
				if (j%3 == 0){
					targetX[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
		        	targetY[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
				}else{
					targetX[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
		        	targetY[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
		        	if (targetX[j] < 20){
		        		targetX[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
		        	}
		        	if (targetY[j] < 20){
		        		targetY[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
		        	}
				}
				
				
				// The more of the nearer points are blocked, the more the fallback slots gain, up
				// to 1+1+3+4 = 9.
				if (aguanta4 == false){
					
					valorTiro[j]+=1;
					if (aguanta3 == false){
						valorTiro[j]+=1;
						if (aguanta2 == false){
							valorTiro[j]+=3;
							if (aguanta1 == false){
								valorTiro[j]+=4;
							}
						}
					}
				}
				
				float cat1 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getX()-targetX[j]);
				float cat2 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getY()-targetY[j]);
				float dist = (float)Math.sqrt(cat1*cat1+cat2*cat2);
				
				if (dist < 150){
					valorTiro[j]+=Math.round((150-Math.abs(dist))/27);
				}
				
				if (aguanta4 == true){
					// A reachable point 4 adds a large bonus of 22, plus 5 more on a steep descent
					// (slope below -4).
					valorTiro[j]+=22;
					if (pendiente < -4){
						valorTiro[j]+=5;
					}
				}else{
					valorTiro[j]+=9;
				}
				
			}
			
			
			/////////////
			//Tiros sobre la mediana con el angulo 1
			/////////////
			
			alfa=false;
			// Direction from punto1 towards the centre, with the y difference reversed for screen
			// coordinates; when dy is zero, 0.1 is used instead of 0.
			if ((etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPunto1().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+1].getPunto1().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+1].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+1].getPunto1().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPunto1().getY(), etapa.getObjetivos()[enLaRecta+1].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX()));
			}
			
			// The angle is in degrees but Math.cos and Math.sin take radians, so this 25-pixel
			// offset does not follow the computed direction.
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			int puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=50;j<54;j++){
				// Four targets within about ±15 pixels of the offset side point, each with a fixed
				// base value.
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+1].getPunto1().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+1].getPunto1().getY();
	        	valorTiro[j]+=3;
			}
				
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPunto2().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+1].getPunto2().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+1].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+1].getPunto2().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPunto2().getY(), etapa.getObjetivos()[enLaRecta+1].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX()));
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=54;j<58;j++){
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+1].getPunto2().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+1].getPunto2().getY();
	        	valorTiro[j]+=3;
			}
			

			
			/////////////
			//Tiros sobre la mediana con el angulo 2
			/////////////
				
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPunto1().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+2].getPunto1().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+2].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+2].getPunto1().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPunto1().getY(), etapa.getObjetivos()[enLaRecta+2].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()));
				
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=58;j<62;j++){
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+2].getPunto1().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+2].getPunto1().getY();
	        	valorTiro[j]+=5;
			}
				
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPunto2().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+2].getPunto2().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+2].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+2].getPunto2().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPunto2().getY(), etapa.getObjetivos()[enLaRecta+2].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()));						
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=62;j<66;j++){
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+2].getPunto2().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+2].getPunto2().getY();
	        	valorTiro[j]+=5;
			}

			
			/////////////
			//Tiros sobre la mediana con el angulo 3
			/////////////
			
			alfa=false;
			if ((etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPunto1().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+3].getPunto1().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+3].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+3].getPunto1().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPunto1().getY(), etapa.getObjetivos()[enLaRecta+3].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()));
				
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			// Three slots for each side of point 3, so the slots end exactly at 72.
			for (int j=66;j<69;j++){
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+3].getPunto1().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+3].getPunto1().getY();
	        	valorTiro[j]+=6;
			}
				
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPunto2().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+3].getPunto2().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+3].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+3].getPunto2().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPunto2().getY(), etapa.getObjetivos()[enLaRecta+3].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()));						
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=69;j<72;j++){			
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+3].getPunto2().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+3].getPunto2().getY();
	        	valorTiro[j]+=6;
			}
				
			//////////////////
			
    		for (int j=0;j<72;j++){
    			
    			//El angulo se toma siempre hacia el objetivo seleccionado de partida
    			alfa = false;
    			// The reference angle uses targetX[puntoMax], and puntoMax is still 0 here, so
    			// every candidate is checked against slot 0's direction.
    			if ((targetY[puntoMax]-tY)==0){
    				if (targetX[puntoMax]>tX){
    					angulo = (float) 180;
    				}else{
    					angulo = (float) 0.1;
    				}
    				alfa = true;
    			}
    			if ((tX-targetX[puntoMax])==0){
    				if (targetY[puntoMax]>tY){
    					angulo = (float) 90;
    				}else{
    					angulo = (float) -90;
    				}
    				alfa = true;
    			}
    			if (alfa == false){
    				angulo = (float)Math.toDegrees(Math.atan2(targetY[puntoMax]-tY, tX-targetX[puntoMax]));
    			}
    			
    			float cat1 = Math.abs( tX-targetX[j]);
    			float cat2 = Math.abs( tY-targetY[j]);
    			float distance = (float)Math.sqrt(cat1*cat1 + cat2*cat2);
    			
    			// choques is reallocated on every pass, so only the last pass's counts survive for
    			// puntoMax later.
    			choques = new int[72];
    			
    			// Heavy penalty of -250 for far-point slots when the near points are blocked, in
    			// which case the line check is skipped.
    			if ((aguanta1==false)&&(aguanta2==false)&&((j>28&&j<50)||(j>65&&j<72))){
    				valorTiro[j]-=250;
    			}
    			else if ((aguanta1==false)&&(aguanta2==true)&&(j>40&&j<50)){
    				valorTiro[j]-=250;
    			}
    			else{
	    			cuentaLineaTiro(j,targetX[j],targetY[j],vecesFuera,angulo,enLaRecta);
    			}
    			
    			
    			// Upper distance limit for long-shot bonuses: 450 under slope 10, 350 above it,
    			// 400 at exactly 10.
    			int dis1 = 400;
    			if (pendiente<10){
    				dis1+=50;
    			}
    			
    			if (pendiente>10){
    				dis1-=50;
    			}
    			
    			if (aguanta1 == false){
    				if ((distance>60)&&(distance<100)&&(valorTiro[j]>0)&&(aguanta1 == false)){
						valorTiro[j] += Math.round(distance/30);
					}
    			}else{
    				// The point 1 side slots (50-57) are left out of the distance bonuses when
    				// point 1 is reachable.
    				if (((j < 50)||(j >= 58))){
    					if ((distance>60)&&(distance<150)&&(valorTiro[j]>0)&&(aguanta1 == true)){
    						valorTiro[j] += Math.round(distance/45);
    					}
    					
    					if ((distance>=150)&&(distance<dis1)&&(valorTiro[j]>0)&&((aguanta1 == true))&&(aguanta2 == true)){
    						valorTiro[j] += Math.round(distance/30);
    					}
    					   					
    					if ((distance>60)&&(distance<100)&&(valorTiro[j]>0)&&(vecesFuera >= 1)&&(aguanta1 == true)){
    						valorTiro[j] += Math.round(distance/20);
    					} 					
    					
    					if ((distance>=250)&&(distance<dis1)&&(valorTiro[j]>0)&&(vecesFuera < 2)){
    						valorTiro[j] += Math.round(distance/100);
    					}     					
    					
    					if ((distance>=150)&&(distance<dis1)&&(valorTiro[j]>0)&&(aguanta1 == true)&&(vecesFuera ==0)&&(aguanta2 == true)&&(aguanta3 == true)&&(aguanta4 == false)){
    						valorTiro[j] += Math.round(distance/50);
    					} 
    					    					
    					if ((distance>=200)&&(distance<dis1)&&(valorTiro[j]>0)&&(aguanta1 == true)&&(vecesFuera == 0)&&(aguanta2 == true)&&(aguanta3 == true)&&(aguanta4 == true)){
    						valorTiro[j] += Math.round(distance/30);
    					} 
    				}
    				
    				
    			}
    			if ((distance<60)&&(valorTiro[j]>0)&&(aguanta1 == true)&&(vecesFuera == 0)){
					valorTiro[j] += Math.round(distance/30);
				}
			
    			
    		}
    		

    	    
    		// After pieces have gone out, the top candidate is replaced by -50 so a different shot
    		// is chosen.
    		int elim = -1;
    		int maxElim = -100;
    		
    		for (int j=0;j<72;j++){
				if(valorTiro[j]>maxElim){
					elim = j;
					maxElim = valorTiro[j];
				}
			}
			
			//Si ya ha salido fuera, descarta el mejor tiro
			if ((vecesFuera >= 1)&&(elim >= 0)){
				valorTiro[elim] = -50;
			}

    		int max = -100;
    		
    		// Selection is strict greater-than, so ties keep the earlier index; after misses a
    		// random draw of 0 can skip a better slot.
    		for (int j=0;j<72;j++){
				if(valorTiro[j]>max){
					if (dificultad == 0){
						if (vecesFuera >= 2){
							Random r = new Random();
							int porc25 = r.nextInt(5);
							if (vecesFuera < 5){
								// With vecesFuera 2, 3 or 4, nextInt(3), (2) or (1); at 4 the draw
								// is always 0, so no better slot is taken and puntoMax stays 0.
								porc25 = r.nextInt(5-vecesFuera);
							}
							if (porc25>0){
								puntoMax = j;
								max = valorTiro[j];
							}
						}else{
							puntoMax = j;
							max = valorTiro[j];
						}
					}else{
						if ((vecesFuera >= 1)&&(vecesFuera < 5)){
							Random r = new Random();
							int porc25 = r.nextInt(5-vecesFuera);
							if (porc25>0){
								puntoMax = j;
								max = valorTiro[j];
							}
						}else{
							puntoMax = j;
							max = valorTiro[j];
						}
					}
				}
			}
			
			// If every score is negative and many collisions are expected, it aims straight at the
			// centre of point 1.
			if ((max<0)&&(choques[puntoMax] > 3)&&(vecesFuera == 0)){
				targetX[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX();
		    	targetY[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY();
			}

			choquesSelect = choques[puntoMax];
    		
    		/*******************
    		 
    		 Calcula de la distancia al punto se calcula la fuerza que debe de llevar
    		 
    		 ******************/  
    		
    		float cat1 = Math.abs( tX-targetX[puntoMax]);
			float cat2 = Math.abs( tY-targetY[puntoMax]);
			
			float distance = (float)Math.sqrt(cat1*cat1 + cat2*cat2);
	        
	        int fuera = 0;
	        // On a climb above 5 the long-shot threshold drops; at slope 10 it is 250-70 = 180.
	        if (pendiente > 5){
	        	fuera = 40+pendiente*3;
	        }
        
			float distFuerza;
	        if ((distance > 250-fuera)&&(max > 10)){
	        	
	        	/**********
	        	 
	        	 si el tiro es superior a 250, intentara hacer el super tiro
	        	 
	        	 **********/	
	        	boolean supershot = false;
	        	
	        	if (bananas[chapaSelect+(turno-1)*numChapas] > 2){
					supershot = true;
				}
        		if (bananas[chapaSelect+(turno-1)*numChapas] > 0){
            		// Near the end of the course (within 9 objectives) any remaining banana
            		// triggers the super shot.
            		if (objetivoLanzando+9>etapa.getNumObjetivos()){
            			supershot = true;
            		}else{
	                	int tirar = rand.nextInt(3);
	                	
	                	if (bananas[chapaSelect+(turno-1)*numChapas] > 12){
	                		tirar = 0;
	                	}
	                	
	                	if (bananas[chapaSelect+(turno-1)*numChapas] > 6){
	                		// The result of this draw is discarded and does not change tirar.
	                		rand.nextInt(2);					                		
	                	}
	                	
	                	if (tirar == 0){ //Supershot
	                		supershot=true;    
	                	}
            		}
            	}
        		
        		if (valorTiro[puntoMax] < 10){
        			supershot=false;
        		}
	        	
	        	if ((distance>350)&&(supershot == true)&&(valorTiro[puntoMax] > 10)){
	        		ponerTexto("¡TIRO POTENTE!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!");
	        		textoInfo.setColor(Color.YELLOW);
	        		textoInfo.setPosition(60, 60);
	        		tiroBanana = true;
	        		
	        		selShotBanana.setVisible(true);
	        		
	        		//Fuerza 300 es el límite donde la fuerza sera 1(100% de la fuerza)
		        	distFuerza = distance / (300-(pendiente*2));
		        	// A long shot without the banana goes out at full force.
		        	if (distFuerza > 1.0){
		        		distFuerza = 1.0f;
		        	}
	        	}else{
	        		distFuerza = 1.0f;
	        	}
	        }else{
	        	
				//Fuerza 200 es el límite donde la fuerza sera 1(100% de la fuerza)
	        	distFuerza = distance / (200-(pendiente*2));
	        	
	        	if (pendiente > 5){
		        	distFuerza = distance / (200-(pendiente*4));
	        	}
	        	
	        	if (choques[puntoMax] > 2){
	        		distFuerza = distance / (120-(pendiente*2));
	        	}
				
	        	if (choques[puntoMax] > 3){
		        	distFuerza = 1.0f;
	        	}
	        	
	        	// Early in the course, predicted collisions sharply shrink the divisor, so force
	        	// rises quickly towards the later clamp.
	        	if (enLaRecta < 10){
		        	if (choques[puntoMax] > 1){
		        		distFuerza = distance / (60-(pendiente*2));
		        	}
		        	
		        	if (choques[puntoMax] > 2){
		        		distFuerza = distance / (30-(pendiente*2));
		        	}
		        	
	        	}
	        	
	        	if ((enLaRecta < 10)&&(choques[puntoMax] > 4)){
		        	distFuerza = 1.0f;
	        	}
	        	
	        	// Very short shot for a piece not ahead of the average position: it retargets to
	        	// point 1 at full force.
	        	if (distance < 80 && ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo() < posicionMedia+2 && aguanta1 == true && aguanta2 == true){
	        		targetX[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX();
	            	targetY[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY();
	            	distFuerza = 1.0f;
	        	}
	        	
	        	if (distance < 40 && choques[puntoMax] > 2){
	        		if (aguanta1 == false){
	        			targetX[puntoMax] = etapa.getObjetivos()[enLaRecta+0].getPuntoCentro().getX();
		            	targetY[puntoMax] = etapa.getObjetivos()[enLaRecta+0].getPuntoCentro().getY();
	        		}else{
		        		targetX[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX();
		            	targetY[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY();
		            	distFuerza = 1.0f;
	        		}
		        }
	        	
	        	if (distance < 35){
	        		distFuerza = 1.0f;
	        	}

	        }

	        boolean penalizaLunes = false;
			int losPuntos = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
			if (losPuntos < 0){
				losPuntos = 0;
			}
			
			int numeroChoques = 0;
			
			if (ciclista[chapaSelect+(turno-1)*numChapas].getMazazo() > 0){
				penalizaLunes = true;
			}
			
			if (ciclista[chapaSelect+(turno-1)*numChapas].getCaida() > 0){
				numeroChoques = ciclista[chapaSelect+(turno-1)*numChapas].getCaida();
			}
	        
			int lanzaAngulo = ciclista[chapaSelect+(turno-1)*numChapas].getTipo();
			int lanzaMuchos = ciclista[chapaSelect+(turno-1)*numChapas].getTipo2();

			float factor = 1.0f;
			
			// Each extra hit cuts the factor to 0.8, then 0.64.
			if (tocaMasUno > 1){
				factor = factor * 0.80f;
			}
			if (tocaMasUno > 0){
				factor = factor * 0.80f;
			}
			//Si le han dado mazazo un 50% mas dificil
			if (penalizaLunes){
				factor = factor * 0.50f;
			}
			
			// Collision counts 1-39 multiply by 0.9 and 40 or more by 0.7.
			if (numeroChoques > 0 && numeroChoques < 25 ){
				factor = factor * 0.90f;
			}
			
			if (numeroChoques >= 25 && numeroChoques < 40 ){
				factor = factor * 0.90f;
			}
			
			if (numeroChoques >= 40 ){
				factor = factor * 0.70f;
			}
			
			if (lanzaAngulo == 0){
				factor = factor * 1.15f;
			}				
			
			if (lanzaAngulo == 1){
				factor = factor * 1.10f;
			}				
			
			if (lanzaMuchos == 0){
				if (pendiente > 0){
					factor = factor * 1.10f;
				}				
			}
			if (lanzaMuchos == 1){
				if (pendiente < 0){
					factor = factor * 1.10f;
				}				
			}
			if (lanzaMuchos == 2){
				if (losPuntos+19>etapa.getNumObjetivos()){
					factor = factor * 1.20f;
				}				
			}
			if (lanzaMuchos == 3){
				if (etapa.getTipo() == 6){
					factor = factor * 1.20f;
				}				
			}
			
			// Pieces behind the average position get a boost, up to 1.21 when two or more places
			// behind.
			if (etapa.getTipo() <= 5){
				if (posicionMedia+1>losPuntos){ 
					factor = factor * 1.10f;
				}
				if (posicionMedia-1>losPuntos){ 
					factor = factor * 1.10f;
				}   
			}
			
			System.out.println("Choques: "+choquesSelect+", Pos: "+losPuntos+", Media"+posicionMedia);
			
			if (alLadoCompy == 1){
				factor = factor * 1.10f;
			}
			if (alLadoCompy == 2){
				factor = factor * 1.15f;
			}
			
			// A factor above 1 lowers the force by half the excess: 1.2 turns 0.8 into 0.72. A
			// factor of 1.8 or more changes nothing.
			if (factor > 1.0f && factor < 1.8f){
				distFuerza = distFuerza - ((factor - 1.0f) * (distFuerza / 2));
			}
			// Only a factor below 0.2 raises the force; between 0.2 and 1 it is left as it is.
			if (factor < 1.0f && factor < 0.2f){
				distFuerza = distFuerza + ((1.0f - factor) * (distFuerza));
			}
			
			if (distFuerza > 1.0f){
				distFuerza = 1.0f;
			}
			
			if (choques[puntoMax]>4){
				distFuerza = 1.0f;
			}
			
			// Any force under 0.05 becomes 0.15, so there is no dead zone near zero.
			if (distFuerza < 0.05f){
				distFuerza = 0.15f;
			}
			
			alfa = false;
    		// This uses the same angle convention as the scoring loop: the x difference is
    		// reversed (tX minus target) and the zero cases are handled separately.
    		if ((targetY[puntoMax]-tY)==0){
				if (targetX[puntoMax]>tX){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((tX-targetX[puntoMax])==0){
				if (targetY[puntoMax]>tY){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(targetY[puntoMax]-tY, tX-targetX[puntoMax]));
			}
				
			// The angle in degrees is converted to radians here, unlike the side point offsets.
			// Each component stays within ±distFuerza.
			vectorX = (float) (distFuerza * Math.cos((float)Math.toRadians(angulo)));
			vectorY = (float) (-distFuerza * Math.sin((float)Math.toRadians(angulo)));
			
			// Forces a positive y for negative angles; together with the negated sine this makes
			// vectorY the absolute value of distFuerza·sin.
			if (angulo < 0){
				vectorY = Math.abs(vectorY);
			}

			// A negative chosen value counts as another throw out in a row, and that count changes
			// the next decision.
			ciclista[chapaSelect+(turno-1)*numChapas].setValorTiro(valorTiro[puntoMax]);
			if (ciclista[chapaSelect+(turno-1)*numChapas].getValorTiro() < 0){
				ciclista[chapaSelect+(turno-1)*numChapas].setTirosFueraSeguidos(ciclista[chapaSelect+(turno-1)*numChapas].getTirosFueraSeguidos()+1);
			}

			System.gc();

		}
		
		//Pasar el efecto para que lo pueda lanzar más tarde
		final int eff = efecto;
		TimerHandler timerHandler = new TimerHandler(xSeconds, repeat, new ITimerCallback() 
		{
			int effect = eff;
			// The vector is captured now, so a change to the fields before the timer fires is
			// overwritten by these values.
			float vX = vectorX;
			float vY = vectorY;
			
			@Override
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	// haTirado stops a second throw if more than one timer fires; the timer is also
		    	// registered when the guarded block above is skipped.
		    	if (haTirado == false){
			        haTirado = true;
		    		pulsoShot = true;
					readyToShot = false;
					vectorX = vX;
					vectorY = vY; 
					
					jumpFace(effect);
					lanzando[turno-1]=true;
		    	}

		    }
		});
		
		mScene.registerUpdateHandler(timerHandler);
	}

	 
}
