package com.quavedex.ciclismochapas;

import java.util.Random;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {



	private ITextureRegion sombraTextureRegion; //SOMBRA
	private ITextureRegion sombraStatsTextureRegion; //SOMBRA


	private Sprite sombra, sombraStats;

	private Scene mScene;

	 Jugador ciclista[];
	 int chapaSelect=2,turno=1,equipos=8;
	 Sprite objetos[];
	 int objetoTipo[];
	 boolean objetoTocado[];
	 int numObjetos, humans=2,tocaMasUno=0,numCartas;
	 Sprite cartas[];
	 boolean cartaTocado[];
	 int cartaTipo[];
	 
	float targetX[], targetY[];
	 Line[] fuerasIzq,fuerasDer;
	 
	 private AnimatedSprite[] chapa;
	 private int numChapas=3;
	Etapas etapa;
	
	int valorTiro[], choques[],posicionPrimero,posicionMedia;
	
	
	private float randRange(float min, float max)
	{
	    float range = max - min;
	    float scaled = (float)Math.random() * range;
	    float shifted = scaled + min;
	    return shifted;
	}
	
	//Prueba es el numero de linea de Tiro
	//targetX y targetY define la posicion del Centro donde se espera que colocar¡ la chapa
	//veces es la velocidad en que se va a consumir la linea de tiro
	//angulo es donde esta apuntado
	//junto a la cuenta de la linea de tiro se comprueban las colisiones y se suman al valor del Tiro
	private void cuentaLineaTiro(int prueba, float targetXNew, float targetYNew, int vecesF, float angulo, int situadoEn){
		int i, limiteInferior;
		// A nonzero tocaMasUno replaces the requested speed for every line below, because vecesF
		// feeds both the offsets and the penalties.
		if(tocaMasUno>0)vecesF=tocaMasUno; //Si se choco con una tiene fuerzas para Todo con esta velocidad

		
		//LineaTiro desde la rueda Rara
		float x=(float)(10.7f+vecesF*1*Math.cos(angulo));
		float y=(float)(10.7f+vecesF*1*Math.sin(angulo));
		
		//Linea para los rozamientos simulando giros de IZQ y DER
		float x2=(float)((vecesF*2+13)*Math.cos(angulo));
		float y2=(float)((vecesF*2+13)*Math.sin(angulo));
		
		Random s = new Random();
		// The spread of -10 to +9 is added to an angle in radians, so it is many full turns rather
		// than a few degrees. f and f1 are computed but never read.
		float anguloVar=(((float)s.nextInt(20))+angulo-10);
		float f=(float)((vecesF*2+12)*Math.cos(anguloVar));
		float f1=(float)((vecesF*2+12)*Math.sin(anguloVar));
		
		
		boolean desecha=false; // booleano que nos indica si se debe de desechar la prueba
		
		//posición del Centro de la chapa
		float playerX = chapa[chapaSelect+(turno-1)*numChapas].getX()+32;
		float playerY = chapa[chapaSelect+(turno-1)*numChapas].getY()+32;
		int posObjTirando = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
		int aDividirPosObjTirando = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2();
		int clubChapa = ciclista[chapaSelect+(turno-1)*numChapas].getClub();
		int tipo= ciclista[chapaSelect+(turno-1)*numChapas].getTipo();
		int tipo2= ciclista[chapaSelect+(turno-1)*numChapas].getTipo2();
		int herido= ciclista[chapaSelect+(turno-1)*numChapas].getCaida();
	
		//Linea de Tiro Real
		Line lineaJug = new Line (playerX, playerY, targetXNew+x, targetYNew-y, this.getVertexBufferObjectManager());
		lineaJug.setLineWidth(3f);
		
		//Comprobación de colisión con objetos antes del valor Máximo
		
		int cont=0;
		Random r = new Random();
		limiteInferior=0;
		// Past objective position 20, only the boundary segments from a quarter of that position
		// onward are checked, so segments behind the rider are skipped. Position 40 starts at
		// segment 10.
		if (posObjTirando>20){
			limiteInferior=posObjTirando/4;
		}
		// Up to five tries to find a clear line. Each blocked try jitters the target by -15 to +14
		// pixels around the passed target, not around the previous try.
		while(cont<5){
						
				cont++;
				
				// The boundary checks use this line, built from the current
				// targetX/targetY[prueba]. The chapa and object checks use lineaJug, which is only
				// rebuilt once a try comes out clear.
				Line lineaJug2 = new Line (playerX, playerY, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
				lineaJug2.setLineWidth(3f);
			
				//checkeamos por colision interior
				for(i=limiteInferior;i<etapa.getNumIzq();i++){
					if (lineaJug2.collidesWith(fuerasIzq[i])) {
				         desecha=true;
					}
				}
				//checkeamos por colision exterior
				for(i=limiteInferior;i<etapa.getNumDer();i++){
					if (lineaJug2.collidesWith(fuerasDer[i])) {
				         desecha=true;
					}
				}
				//chequeamos colision Chapa Con otras Chapas
				for(i=0;i<numChapas*equipos;i++){
					if (i!=(chapaSelect+(turno-1)*numChapas) && lineaJug.collidesWith(chapa[i])){
						int clubDeOtraChapa=ciclista[i].getClub();
						
						
						// Indices below numChapas belong to the first team's own block, and
						// hitting any of them rejects the try.
						if (i<numChapas) desecha=true; //Si tocan a la propia se descarta entera
						
						if (i>=numChapas && ciclista[i].getClub()!=clubChapa){
							if (posObjTirando>posicionPrimero-4) desecha=true; //Si puede tocar a competidor si es después de esos
							if (ciclista[i].getBuenaPosicion()==-8) desecha=true;
							
						}
					}
				}
			  //chequeamos la Colision de cada Objeto
				for(i=0;i<numObjetos;i++){
					if (!objetoTocado[i] && lineaJug.collidesWith(objetos[i])) {
						if(objetoTipo[i]==0)desecha=true;
						objetoTipo[i]=objetoTipo[i];
						if(objetoTipo[i]==2)desecha=true;
						objetoTipo[i]=objetoTipo[i];
						if(objetoTipo[i]==4)desecha=true; 
						if(objetoTipo[i]==6)desecha=true; 
				    }
				}
				
				// Only the fifth failed try costs the score. desecha is then left true so the
				// later stages treat the shot as rejected.
				if (desecha && cont==5) valorTiro[prueba] =  valorTiro[prueba]-250; //Al ultimo Intento hacemos trabas para mover la rueda Rara
				
				//Si indica que se aparta corremos la LineaTiro Real un Poco
				if (desecha) {
					targetX[prueba]=(r.nextInt(30))+targetXNew-15;
					targetY[prueba]=(r.nextInt(30))+targetYNew-15;
					desecha=false;
					if(cont==5) desecha=true;
				}else{
					// Setting cont to 5 ends the loop after this pass.
					cont=5; //Si La LineaTiro Real esta perfecta nos volvemos	
					lineaJug = new Line (playerX, playerY, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
					
				}
		}
		
		lineaJug = new Line (playerX, playerY, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
		
		// A 24x24 box centred on the target stands for the landing area. Only its boundary and
		// object hits count here; cards are tested against the line.
		Rectangle cuadroJug= new Rectangle(targetX[prueba]-12 , targetY[prueba]-12, 24, 24,
				this.getVertexBufferObjectManager());
		
		
		boolean desechaCuadrado = false;
		
		//Comprobación de colisión con objetos Ahora Para calcular la colisión en un área de PArada BB 24
		//1)comprobar lo objetos que están Interior
		for(i=limiteInferior;i<etapa.getNumIzq();i++){
			if (cuadroJug.collidesWith(fuerasIzq[i])) {
		         desechaCuadrado=true;
			}
		}
		//2)comprobar los objetos que están Exterior
		for(i=limiteInferior;i<etapa.getNumDer();i++){
			if (cuadroJug.collidesWith(fuerasDer[i])) {
		         desechaCuadrado=true;
			}
		}
		//3) comprobar objetos solidos y cuantos beneficios o penas nos traen en el area de PArada.
		for(i=0;i<numObjetos;i++){
			if (!objetoTocado[i] && cuadroJug.collidesWith(objetos[i])) {
				if(objetoTipo[i]==0)desechaCuadrado=true;
				if(objetoTipo[i]==1) valorTiro[prueba] =  valorTiro[prueba]+5;
				if(objetoTipo[i]==2)desechaCuadrado=true;
				if(objetoTipo[i]==3) valorTiro[prueba] =  valorTiro[prueba]+30;
				if(objetoTipo[i]==4)desechaCuadrado=true; 
				if(objetoTipo[i]==6)desechaCuadrado=true; 
		    }
		}
		
		//4)comprobar si tocan a una carta que nos de puntos de PArada
		for(i=0;i<numCartas;i++){
			if (!cartaTocado[i] && lineaJug.collidesWith(cartas[i])) {
				if(cartaTipo[i]<3 && cartaTipo[i]==tipo) valorTiro[prueba] =  valorTiro[prueba]+50;
				if(cartaTipo[i]>2 && cartaTipo[i]==tipo2+3) valorTiro[prueba] =  valorTiro[prueba]+50;
		    }
		}
	
		//5)comrpobar que no se salga antes del limite inferior que es 0, pues si es muy negativo lo descartamos tambien
		choques[prueba]=0;
		// A box hit, or a score already below -10, adds a further 500-point penalty and marks the
		// shot rejected. This also covers the -250 from the retries, which falls below -10 on its
		// own.
		if (desechaCuadrado || valorTiro[prueba]<-10 ) {
			valorTiro[prueba] =  valorTiro[prueba]-500;
			desecha=true;
		}
		
		
		//6) chequeamos la Colision de cada Chapa
		if(!desecha) {
			// Only a clean shot gets this pass. Each branch may overwrite targetX/targetY[prueba]
			// with a spot 20 pixels up-left of the hit chapa, and a later match overrides an
			// earlier one. A single chapa can match more than one category: gregario, humans and
			// rival.
			for(i=0;i<numChapas*equipos;i++){
				if (i!=(chapaSelect+(turno-1)*numChapas) && lineaJug.collidesWith(chapa[i])){
					
					if (ciclista[i].getClub()==clubChapa){ //Gregarios
						if (posObjTirando+4>=posicionPrimero){ //Si estamos en zona de Fuego mejor no tocar gregario
							
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()) && tipo>=2){
								if(posObjTirando <posicionMedia+2){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
								if((posObjTirando+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							if (posObjTirando+1 < (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()) && tipo>=2){
								targetX[prueba]=chapa[i].getX()-20;
								targetY[prueba]=chapa[i].getY()-20;
								choques[prueba]=10;
								valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
							}
							
						}
						
					}
					// The first numChapas*humans indices are the human-controlled chapas, so these
					// rules apply on top of the club checks above.
					if (i<(numChapas*humans)){ //humanes
						if (posObjTirando+4 >= posicionPrimero){ //Si estamos en zona de Fuego mejor no tocar gregario
							if (ciclista[i].getPosObjetivo2()+1 < (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2())) {
								if (posObjTirando <posicionMedia+2) {
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+4+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							valorTiro[prueba] =  valorTiro[prueba]-10+ciclista[i].getBuenaPosicion();
						}
					}
					
					if (i>=numChapas && ciclista[i].getClub()!=clubChapa){ //Rivales
						
						if (posObjTirando+4>=posicionPrimero){
							
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()) && tipo>=2){
								if(posObjTirando <posicionMedia+2){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
								if((posObjTirando+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+5+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							if((posObjTirando+1)>=(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
								valorTiro[prueba] =  valorTiro[prueba]-ciclista[i].getBuenaPosicion();
							} else if (tipo>=2){
								targetX[prueba]=chapa[i].getX()-20;
								targetY[prueba]=chapa[i].getY()-20;
								choques[prueba]=10;
								valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
							}
						}
					}
				}
			}
	}
			
		// A rejected shot loses more the faster it is: vecesF=10 costs 280.
		if(desecha)valorTiro[prueba] =  valorTiro[prueba]-(vecesF*15+180);//Si incluso el centro no está bien ni lo probamos
		else{
			
			//Linea de Tiro IZQ
			Line lineaIzq = new Line (playerX-y, playerY-x, targetX[prueba]-y2, targetY[prueba]-x2, this.getVertexBufferObjectManager());
			lineaIzq.setLineWidth(5f);
			int k=0,numToquesLineas=0;
			
			for(k=0;k<etapa.getNumIzq();k++){
				if(numToquesLineas<2) {
					if (lineaIzq.collidesWith(fuerasIzq[k])) {
				         // Each charged hit costs vecesF*12+400, so vecesF=10 costs 520, and two
				         // hits cost 1040.
				         valorTiro[prueba] =  valorTiro[prueba]-(vecesF*12+400);
				         numToquesLineas++;
					}
				}
			}
			
			for(k=0;k<etapa.getNumDer();k++){
				if(numToquesLineas<2){
					if (lineaIzq.collidesWith(fuerasDer[k])) {
				         valorTiro[prueba] =  valorTiro[prueba]-(vecesF*12+400);//pierdes lo correspondiente a recorrer esa distancia
				         numToquesLineas++;
					}
				}
			}
			
			//Linea de Tiro ARR
			Line lineaArr = new Line (playerX+x, playerY-y, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
			lineaArr.setLineWidth(5f);
			
			k=0;
			numToquesLineas=0;
			// numToquesLineas was just reset to 0, so this block always runs.
			if(numToquesLineas<1){ //comprobar colision con objetos solidos.
				for(i=0;i<numObjetos;i++){
					
					if (!objetoTocado[i] && lineaArr.collidesWith(objetos[i])) {
						if(objetoTipo[i]==0)valorTiro[prueba] =  valorTiro[prueba]-35;
						if(objetoTipo[i]==1) valorTiro[prueba] =  valorTiro[prueba]+10;
						if(objetoTipo[i]==2) valorTiro[prueba] =  valorTiro[prueba]-25;
						if(objetoTipo[i]==3) valorTiro[prueba] =  valorTiro[prueba]+40;
						if(objetoTipo[i]==4) valorTiro[prueba] =  valorTiro[prueba]-40;
						if(objetoTipo[i]==6) valorTiro[prueba] =  valorTiro[prueba]-30;
						if(objetoTipo[i]==7 && herido >0) valorTiro[prueba] =  valorTiro[prueba]+35+herido;
					}
				}
				//comprobar colision con cartas beneficiosas.
				for(i=0;i<numCartas;i++){
					if (!cartaTocado[i] && lineaArr.collidesWith(cartas[i])) {
						if(cartaTipo[i]<3 && cartaTipo[i]==tipo) valorTiro[prueba] =  valorTiro[prueba]+50;
						if(cartaTipo[i]>2 && cartaTipo[i]==tipo2+3) valorTiro[prueba] =  valorTiro[prueba]+50;
					}
				}		
			}
			
			// The chapa pass is skipped when the earlier pass already snapped the target, which
			// set choques to 10.
			if(choques[prueba]<5){
			//Chapas por si encontramos rivales
			for(i=0;i<numChapas*equipos;i++){
				if (i!=(chapaSelect+(turno-1)*numChapas) && lineaArr.collidesWith(chapa[i])){
					
					if (ciclista[i].getClub()==clubChapa){ //Gregarios
						if (posObjTirando+4>=posicionPrimero){ //Si estamos en zona de Fuego mejor no tocar gregario
							
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()) && tipo>=2){
								if(posObjTirando <posicionMedia+2){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
								if((posObjTirando+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							if (posObjTirando+1 < (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()) && tipo>=2){
								targetX[prueba]=chapa[i].getX()-20;
								targetY[prueba]=chapa[i].getY()-20;
								choques[prueba]=10;
								valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
							}
							
						}
						
					}
					if (i<(numChapas*humans)){ //humanes
						if (posObjTirando+4>=posicionPrimero){ //Si estamos en zona de Fuego mejor no tocar gregario
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2())) {
								if (posObjTirando <posicionMedia+2) {
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+4+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							valorTiro[prueba] =  valorTiro[prueba]-10+ciclista[i].getBuenaPosicion();
						}
					}
					
					if (i>=numChapas && ciclista[i].getClub()!=clubChapa){ //Rivales
						
						if (posObjTirando+4>=posicionPrimero){
							
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()) && tipo>=2){
								if(posObjTirando <posicionMedia+2){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
								if((posObjTirando+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+5+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							if((posObjTirando+1)>=(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
								valorTiro[prueba] =  valorTiro[prueba]-ciclista[i].getBuenaPosicion();
							} else if (tipo>=2){
								targetX[prueba]=chapa[i].getX()-20;
								targetY[prueba]=chapa[i].getY()-20;
								choques[prueba]=10;
								valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
							}
						}
					}
				}
				}
			}
			
			// The right side line is only scored while the shot still rates above -10; otherwise
			// it takes a flat 100 penalty.
			if (valorTiro[prueba] > -10){
				//Linea de Tiro DER
				Line lineaDer = new Line (playerX+y, playerY+x, targetX[prueba]+y2, targetY[prueba]+x2, this.getVertexBufferObjectManager());
				lineaDer.setLineWidth(5f);
				
				k=0;
				numToquesLineas=0;
				for(k=0;k<etapa.getNumIzq();k++){
					if(numToquesLineas<2){
						if (lineaDer.collidesWith(fuerasIzq[k])) {
					         valorTiro[prueba] =  valorTiro[prueba]-(vecesF*12+400);
					         numToquesLineas++;
						}
					}
				}
				for(k=0;k<etapa.getNumDer();k++){
					if(numToquesLineas<2){
						if (lineaDer.collidesWith(fuerasDer[k])) {
					         valorTiro[prueba] =  valorTiro[prueba]-(vecesF*12+400);//pierdes lo correspondiente a recorrer esa distancia
					         numToquesLineas++;
						}
					}
				}
			}else
				 valorTiro[prueba] =  valorTiro[prueba]-100; //Si ya detuvimos la linea aqui es mal
		}
	}
	
	/**
	 * The marker is hidden at creation, tinted red at 0.9 alpha, and registered for touch. It
	 * needs mScene to exist first.
	 */
	public void initSombra() {
		sombra=new Sprite(100, 100, 192, 192, this.sombraTextureRegion, this.getVertexBufferObjectManager());
        sombra.setScale(0.7f); 
        sombra.setColor(1,0,0, 0.9f);
        this.mScene.registerTouchArea(sombra);
        sombra.setVisible(false);
        this.mScene.attachChild(sombra);
	}	
	

	
	/**
	 * Same as initSombra but not touchable. It also needs mScene first.
	 */
	public void initSombraStats() {
		sombraStats=new Sprite(100, 100, 192, 192, this.sombraStatsTextureRegion, this.getVertexBufferObjectManager());
        sombraStats.setScale(0.6f); 
        sombraStats.setAlpha(0.9f);
        sombraStats.setVisible(false);
        this.mScene.attachChild(sombraStats);
	}
	
	
	


}
