package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import java.util.Random;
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

public  class CarreraEtapas extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {
	
	Coche coche;
	int equipos=12;
	Etapas etapa;
	int numCartas;
	int numObjetos;
	int[] cartaTipo;
	int[] objetoTipo;
	int[] objetoPos;
	boolean[] cartaTocado;
	boolean[] objetoTocado;
	boolean[] chapaAcabo;
	
	private ITextureRegion starTextureRegion;
	private ITextureRegion caidaTextureRegion;
	private ITextureRegion masunoTextureRegion;
	private ITextureRegion menosunoTextureRegion;
	private ITextureRegion interrogacionTextureRegion;
	private ITextureRegion bananaTextureRegion;
	private ITextureRegion chinchetaTextureRegion;
	private ITextureRegion tipo0TextureRegion;
	private ITextureRegion tipo1TextureRegion;
	private ITextureRegion tipo2TextureRegion;
	private ITextureRegion tipo3TextureRegion;
	private ITextureRegion tipo4TextureRegion;
	private ITextureRegion tipo5TextureRegion;
	private ITextureRegion tipo6TextureRegion;
	private ITextureRegion botiquinTextureRegion;
	
	Sprite[] objetos;
	Sprite[] cartas;
	private Scene mScene;
	Text textoInfo;

	int chapaSelect=2;
	int posicionPrimero;
	int posicionUltimo;
	int posicionMedia;
	int turno=1;
	int meteo=0;
	int primeroTeam=-1;
	int toquesPrimero=0;
	int toquesAlEmpezar0=0;
	private int numChapas=3;
	
	SharedPreferences prefs;
	Jugador[] ciclista;
	private AnimatedSprite[] chapa;
	int[] bananas;
	Club[] club;
	

	
	//############################################
	// CARGA OBJETOS YA EXISTENTES
	//############################################
	
	private void cargarObjetosYCartasGuardados() {
		cargaPrefs();
		
		numObjetos=0;
		numCartas=0;
		objetos=new Sprite[500];
		objetoTipo=new int[500];
		objetoPos=new int[500];
		objetoTocado=new boolean[500];
		cartas=new Sprite[500];
		cartaTipo=new int[500];
		cartaTocado=new boolean[500];
		
		int tipo;
		
		for(int i=0;i<500;i++){
			cartaTocado[i]=false;
			objetoTocado[i]=false;
			objetoPos[i]=0;
		}
		
		// Objects are restored by index 0..numObjetos-1 from keys "tipoNObjeto", "posXNObjeto",
		// "posYNObjeto" and "objetoZonaN"; guardarJugando writes them packed from 0 with no gaps,
		// so a count above 500 would overflow the fixed arrays.
		numObjetos=prefs.getInt("numObjetos", 0);
		for(int i=0;i<numObjetos;i++){
			tipo=prefs.getInt("tipo"+i+"Objeto", 0);
			// Only types 0 to 7 build a sprite; any other stored type leaves objetos[i] null and
			// attachChild below receives null.
			if(tipo==0){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.starTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=0;}
			if(tipo==1){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.bananaTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.15);
				objetoTipo[i]=1;}
			if(tipo==2){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.chinchetaTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=2;}
			if(tipo==3){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.masunoTextureRegion,this.getVertexBufferObjectManager());
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=3;}
			if(tipo==4){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.menosunoTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=4;}
			if(tipo==5){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.interrogacionTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=5;}
			if(tipo==6){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.caidaTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.2);
				objetoTipo[i]=6;}
			if(tipo==7){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.botiquinTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.2);
				objetoTipo[i]=7;}
			// The zone is read even for an unknown type, so objetoPos stays aligned with the saved
			// index.
			objetoPos[i]=prefs.getInt("objetoZona"+i, 0);
			mScene.attachChild(objetos[i]);
		}
		numCartas=prefs.getInt("numCartas", 0);
		for(int i=0;i<numCartas;i++){
			tipo=prefs.getInt("tipo"+i+"Carta", 0);
			if(tipo==0){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo0TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==1){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo1TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==2){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo2TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==3){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo3TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==4){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo4TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==5){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo5TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==6){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo6TextureRegion,this.getVertexBufferObjectManager());}
			// Cards only know types 0 to 6; an unknown type leaves cartas[i] null and this call
			// throws.
			cartas[i].setVisible(true);
			Random rand=new Random();
			// The card scale is not saved, so each reload picks 0.4 or 0.3 again at random.
			boolean grande=rand.nextBoolean();
			if (grande) cartas[i].setScale((float) 0.4);
			else cartas[i].setScale((float)0.3);
			cartaTipo[i]=tipo;
			mScene.attachChild(cartas[i]);
		}
	}
	
	
	//############################################
	// GUARDA PARA JUGAR MAS ADELANTE
	//############################################
	
	private void guardarJugando(){
		//GUARDA DATOS
		cargaPrefs();

		// All saved keys go through one editor and one commit, so the saved game is written as a
		// whole.
		SharedPreferences.Editor editor = prefs.edit();
		
		//cargar
		editor.putBoolean("cargarJugando", true);

		//general
		editor.putInt("turnoSelect", turno);
		editor.putInt("chapaSelect", chapaSelect);
		editor.putInt("carPosObjetivo", coche.getPosObjetivo());
		editor.putInt("numEquipos",equipos);
		editor.putInt("toquesAlEmpezar0",toquesAlEmpezar0);
		editor.putInt("posPrimero",posicionPrimero);
		editor.putInt("posUltimo",posicionUltimo);
		editor.putInt("posMedia",posicionMedia);
		editor.putInt("meteo",meteo);
			
		//chapas
		for(int i=0;i<numChapas*equipos;i++){
			editor.putBoolean("ciclista"+Integer.toString(i)+"Eliminado", ciclista[i].chapaEliminada); 
			// Riders that are eliminated, discarded or disqualified have no sprite position worth
			// keeping, so they are parked at 5000,5000 off the board.
			if (ciclista[i].chapaEliminada==false && ciclista[i].isDescartado()==false && ciclista[i].isDesclasificado()==false)
			{
				editor.putInt("ciclista"+Integer.toString(i)+"PosX",(int) chapa[i].getX());	
				editor.putInt("ciclista"+Integer.toString(i)+"PosY",(int) chapa[i].getY());
			}
			else{
				editor.putInt("ciclista"+Integer.toString(i)+"PosX", 5000);	
				editor.putInt("ciclista"+Integer.toString(i)+"PosY", 5000);
			}
			editor.putBoolean("ciclista"+Integer.toString(i)+"Descartado", ciclista[i].isDescartado());
			editor.putBoolean("ciclista"+Integer.toString(i)+"Desclasificado", ciclista[i].isDesclasificado());
			editor.putBoolean("ciclista"+Integer.toString(i)+"Acabo", chapaAcabo[i]);
			editor.putInt("ciclista"+Integer.toString(i)+"Objetivo", ciclista[i].getPosObjetivo());
			editor.putInt("ciclista"+Integer.toString(i)+"Objetivo2", ciclista[i].getPosObjetivo2());
			editor.putInt("ciclista"+Integer.toString(i)+"Mazazo", ciclista[i].getMazazo());
			editor.putInt("ciclista"+Integer.toString(i)+"Caida", ciclista[i].getCaida());
			editor.putInt("ciclista"+Integer.toString(i)+"Pinchazo", ciclista[i].getPinchazo());
			editor.putInt("ciclista"+Integer.toString(i)+"Toques", ciclista[i].getTiros());
			editor.putInt("ciclista"+Integer.toString(i)+"Bananas", bananas[i]);
			
			editor.putInt("ciclista"+Integer.toString(i)+"puntosM", ciclista[i].getPuntosMountain());
			editor.putInt("ciclista"+Integer.toString(i)+"puntosV", ciclista[i].getPuntosVolantes());
		}
		
		//etapa
		editor.putInt("metaEstado",etapa.getEstadoMeta());
		for(int p=0;p<etapa.getNumPuertos();p++){
			editor.putInt("puertoEstado"+p,etapa.estadoPuertos[p]);
		}
		for(int p=0;p<etapa.getNumVolantes();p++){
			editor.putInt("volantesEstado"+p,etapa.estadoVolantes[p]);
		}
		
		//objetos y cartas
		int cont=0;
		// Only untouched objects are saved, renumbered with cont, so picked up objects disappear
		// for good after a reload.
		for(int i=0;i<this.numObjetos;i++){
			if(objetoTocado[i]==false){
				editor.putInt("posX"+cont+"Objeto", (int) objetos[i].getX());
				editor.putInt("posY"+cont+"Objeto", (int) objetos[i].getY());
				editor.putInt("tipo"+cont+"Objeto", objetoTipo[i]);
				editor.putInt("objetoZona"+cont, objetoPos[i]);
				cont++;}
		}
		
		// The count stored is the packed count, not numObjetos, so the loader never reads a gap.
		editor.putInt("numObjetos", cont);
		cont=0;
		// Cards follow the same packing as objects, keyed "posXNCarta", "posYNCarta" and
		// "tipoNCarta".
		for(int i=0;i<(this.numCartas);i++){
			if(cartaTocado[i]==false){
				editor.putInt("posX"+cont+"Carta",(int) cartas[i].getX());
				editor.putInt("posY"+cont+"Carta",(int) cartas[i].getY());
				editor.putInt("tipo"+cont+"Carta",cartaTipo[i]);
				cont++;}
		}
		
		editor.putInt("numCartas", cont);
	
		editor.commit();
		
		ponerTexto("ETAPA GUARDADA", "STAGE SAVED",
				"JEU ENREGISTRÉ", "JOGO SALVO", "PARTITA SALVATA");
		textoInfo.setColor(Color.PINK);
	
	}
	
	/**
	 * Reads the tour totals that guardaDatosVuelta wrote after the previous stage; missing keys
	 * start every rider at zero.
	 */
	private void cargaDatosVuelta() {
		for(int i=0;i<numChapas*equipos;i++){
			ciclista[i].setTiros(prefs.getInt("vueltaCiclista"+Integer.toString(i)+"numToques", 0));
			ciclista[i].setPuntosMountain(prefs.getInt("vueltaCiclista"+Integer.toString(i)+"puntosM", 0));
			ciclista[i].setPuntosVolantes(prefs.getInt("vueltaCiclista"+Integer.toString(i)+"puntosV", 0));
			ciclista[i].setDesclasificado(prefs.getBoolean("vueltaCiclista"+Integer.toString(i)+"Desclasificado", false));
			ciclista[i].setCaida(prefs.getInt("vueltaCiclista"+Integer.toString(i)+"Caida", 0));
			bananas[i]=prefs.getInt("vueltaCiclista"+Integer.toString(i)+"platanos", 0);
		}
		
	}

	private void rellenaClasificaciones() {
		// On the first stage (0) mountain and sprint rankings are filled only once the first climb
		// or sprint has a state above 0; on later stages they always carry tour points.
		int stage=prefs.getInt("vueltaEtapaJugando", 0);
		if(stage>0){rellenarPosicionesLider(false);}
		if(stage==0){if(etapa.getNumPuertos()>0){if(etapa.getEstadoPuertos()[0]>0){rellenarPosicionesMountain();}}
		if(etapa.getNumVolantes()>0){if(etapa.getEstadoVolantes()[0]>0){rellenarPosicionesVolantes();}}}
		else{rellenarPosicionesMountain();
		rellenarPosicionesVolantes();
		}
		rellenarPosicionesEquipos();
	}
	
	
	//############################################
	// DESCARTA A LOS CICLISTAS AL EMPEZAR
	//############################################

	private void descartaCiclistas() {

		Random rand = new Random();
		
		int descartados=0;
		// Disqualified riders stay out and are counted, and every other rider is reset to not
		// discarded before this stage's choice.
		for (int i=0;i<numChapas*equipos;i++){
			if(ciclista[i].isDesclasificado()==false){
			ciclista[i].setDescartado(false);}
			else{descartados++;}
		}
		if (numChapas>1){
			if(etapa.getTipo()<=5){
			// The loop stops at numChapas, so the first team's riders, indices 0..numChapas-1, are
			// never discarded here.
			for(int cont=numChapas*equipos-1;cont>=numChapas;cont--){
				// At most numChapas*3 riders are out in total, counting the disqualified ones;
				// with 3 chapas that is 9.
				if(descartados<(numChapas*3)){
				// rand.nextInt(1) always returns 0, so this compares against 3 and the later calls
				// add 0 as well.
				if(etapa.getTipo()<rand.nextInt(1)+3){
					if (ciclista[cont].getTipo() >= 2){
						if(ciclista[cont].getTipo2()==2){ciclista[cont].setDescartado(true);}
						else{
						if(ciclista[cont].getTipo()>2 && ciclista[cont].getTipo2()==3){ciclista[cont].setDescartado(true);}
						}
					}
					// club is indexed by cont%numChapas, so the club array must hold at least
					// numChapas entries.
					if (club[cont%numChapas].getObjetivo() >rand.nextInt(1)+0 && ciclista[cont].getTipo() >= rand.nextInt(1)+1)
					{
						if(ciclista[cont].getTipo2()==2){ciclista[cont].setDescartado(true);}
						else{
						if(ciclista[cont].getTipo()>1 && ciclista[cont].getTipo2()==3){ciclista[cont].setDescartado(true);}
						}
					}
				}
				else{
					if (ciclista[cont].getTipo() >= 2){
						if(ciclista[cont].getTipo2()==1){ciclista[cont].setDescartado(true);}
						else{
						if(ciclista[cont].getTipo()>2 && ciclista[cont].getTipo2()==1){ciclista[cont].setDescartado(true);}
						if(ciclista[cont].getTipo()>2 && ciclista[cont].getTipo2()==3){ciclista[cont].setDescartado(true);}
						}
					}
					if (((club[cont%numChapas].getObjetivo() ==2)|| (club[cont%numChapas].getObjetivo() ==3) ) &&  ciclista[cont].getTipo() >= rand.nextInt(1)+1)
					{
						if(ciclista[cont].getTipo2()==1){ciclista[cont].setDescartado(true);}
						else{
						if(ciclista[cont].getTipo2()==0){ciclista[cont].setDescartado(true);}
						}
					}
				}
			if(ciclista[cont].isDescartado()){descartados++;}
			}}}}
	}
	
	
	//############################################
	// SUMA LOS TOQUES AL FINAL DE LA ETAPA
	//############################################
	
	private void sumaTiros() {
		
		int primero=0;
		int sumar=0;
		// primero is the first rider's touches in this stage only, counted from toquesAlEmpezar0.
		primero=ciclista[0].getTiros()-toquesAlEmpezar0;
		for(int j=0;j<numChapas*equipos;j++){
			// Riders still on the road and discarded ones are finished here with a penalty by how
			// many objectives they still lack.
			if((chapaAcabo[j]==false || ciclista[j].isDescartado()==true) && ciclista[j].isDesclasificado()==false)
			{
				// Example: 20 objectives and objective 11 reached leaves 9, so 2 touches are
				// added; 7 or 8 left adds 1, 6 or less adds 0. Discarded riders take 10 and always
				// add 2.
				if(ciclista[j].isDescartado()==false && ciclista[j].isDesclasificado()==false){sumar=etapa.getNumObjetivos()-ciclista[j].getPosObjetivo();
				}
				else{sumar=10;}
				if(sumar>8)sumar=2;
				else if(sumar>6) sumar=1; 
				else sumar=0;
			
				chapaAcabo[j]=true;
				ciclista[j].setTiros(ciclista[j].getTiros()+sumar);
			}
			if(ciclista[j].isDesclasificado()){
				// Disqualified riders get a fixed penalty from the stage: half the objectives,
				// plus climbs, plus 5 minus stage type, plus 2, plus rider type minus 1.
				sumar =etapa.getNumObjetivos()/2 + etapa.getNumPuertos() + (5-etapa.getTipo()) + 2 + (ciclista[j].getTipo()-1);
				ciclista[j].setTiros(ciclista[j].getTiros()+sumar);
			}
		}
	}
	
	//############################################
	// SUMA LOS TOQUES AL FINAL DE LA ETAPA - CRI
	//############################################
		
		private void sumaTirosCRI() {
			
			int primero=0;
			int sumar=0;
			// A rider reaching the cap later gets valorMax, ten touches above the leader.
			int valorMax=toquesPrimero+10;
			primero=ciclista[0].getTiros();
			for(int j=0;j<numChapas*equipos;j++){
				if(ciclista[j].isDesclasificado()){
					// In the time trial the disqualification penalty replaces the touches instead
					// of adding to them, and leaves out the rider type.
					sumar =etapa.getNumObjetivos()/2 + etapa.getNumPuertos() + (5-etapa.getTipo()) + 2;
					ciclista[j].setTiros(sumar);
					chapaAcabo[j]=true;
				}
				
				if(chapaAcabo[j]==false || ciclista[j].isDescartado()==true)
				{
					
					chapaAcabo[j]=true;
					// This branch takes first-slot riders with j*numChapas below 9*numChapas, that
					// is j of 0, 3 or 6 with 3 chapas, and adds only one touch.
					if(j%numChapas==0 && j*numChapas<(numChapas*9))ciclista[j].setTiros(ciclista[j].getTiros()+1);
					else{
						sumar=1;
						if(ciclista[j].getTipo()>1) sumar++;
						if(ciclista[j].getTipo()>0) sumar++;
						if(ciclista[j].getTipo()==2) sumar++;
						if(ciclista[j].getTipo2()!=3) sumar++;
						// Riders of type 0 or 1 are set to leader plus 2, plus one more for type
						// 1, without the cap.
						if (ciclista[j].getTipo()<=1) {ciclista[j].setTiros(toquesPrimero+2); if(ciclista[j].getTipo() == 1)ciclista[j].setTiros(ciclista[j].getTiros()+1);}
						else {
							if (toquesPrimero+sumar>valorMax) {
								// Inside the else branch the type is always 2 or more, so the
								// valorMax-5 case never runs.
								if (ciclista[j].getTipo() <2) ciclista[j].setTiros(valorMax-5);
								else ciclista[j].setTiros(valorMax);}
							else ciclista[j].setTiros(toquesPrimero+sumar);
						}
					}
				}
			}
		}
		
	// ###################################################
	// GUARDA LOS DATOS DE LOS CICLISTAS PARA LA SIGUIENTE ETAPA 
	// ###################################################
		
	private void guardaDatosVuelta() {
		
		SharedPreferences.Editor editor = prefs.edit();
		
		for(int i=0;i<numChapas*equipos;i++){
			// Touches are stored only for riders marked finished, so a rider still on the road
			// keeps the previous stage's total.
			if(chapaAcabo[i]){editor.putInt("vueltaCiclista"+Integer.toString(i)+"numToques",ciclista[i].getTiros());}
			editor.putInt("vueltaCiclista"+Integer.toString(i)+"puntosM",ciclista[i].getPuntosMountain());
			editor.putInt("vueltaCiclista"+Integer.toString(i)+"puntosV",ciclista[i].getPuntosVolantes());
			editor.putInt("vueltaCiclista"+Integer.toString(i)+"platanos",bananas[i]);
			editor.putInt("vueltaCiclista"+Integer.toString(i)+"Caida",ciclista[i].getCaida());
			editor.putBoolean("vueltaCiclista"+Integer.toString(i)+"Desclasificado",ciclista[i].isDesclasificado());
		}
		// Rankings are refilled before writing so primeroTeam holds the best team of this stage.
		this.rellenarPosicionesEquipos();
		editor.putInt("vueltaBestTeam", primeroTeam);
		editor.commit();
	}


}
