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

/**
 * Game activity for a single-day race: draws the HUD for the rider in turn, moves the support car
 * behind the bunch and scatters bonus and hazard objects along the route. Riders are stored flat,
 * numChapas per team, so rider index = chip + (turn-1)*numChapas.
 */
public class CarreraUnDia extends SimpleBaseGameActivity
	implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener  {
	
    int posicionMedia;
	int posicionPrimero;
	int posicionUltimo;
	private Text textoLider;
    private Scene mScene;
    int[] bananas;
    SharedPreferences prefs;
    Jugador[] ciclista;
    Etapas etapa;

    private int numChapas=3;
    boolean jugando=false;
    Text ciclistaText;
    Text bananasText;
    Text pendienteText;
    private Text textoMountain;
    private Text textoVolantes;
    private ITextureRegion bananaTextureRegion;
    private ITextureRegion botiquinTextureRegion;
    private ITextureRegion caidaTextureRegion;
    private ITextureRegion chinchetaTextureRegion;
    private ITextureRegion interrogacionTextureRegion;
    private ITextureRegion masunoTextureRegion;
    private ITextureRegion menosunoTextureRegion;
    private ITextureRegion starTextureRegion;
	private AnimatedSprite selectorCiclista2;
	private Sprite hudPendienteSubiendo;
	private Sprite hudPendienteBajando;
	private Sprite hudLluvia;
	private Sprite hudLluviaF;
	Coche coche;
	private Sprite cocheSP;
	private Rectangle rectHerido;
	int turno=1;
	int turnoPlay=1;
	private AnimatedSprite[] chapa;
	private AnimatedSprite[] chapaHud;
	int chapaSelect=2;
	int chapaSelectPlay=0;
	Club [] club;
	int[][] ciclistasSelect;
	int equipos=8;
	int meteo=0;
	private AnimatedSprite[] bandera;
	private AnimatedSprite[] banderaJug;
	private AnimatedSprite selectorCaidas;     
	private AnimatedSprite selectorCiclista;    
	
	
	Sprite [] objetos;
	int [] objetoPos;
	int [] objetoTipo;
	boolean [] objetoTocado;
	Sprite [] cartas;
	
	int numObjetos;
	int numCartas;
	boolean mostrandoStats=false;
	private AnimatedSprite selectorProblemas;
		


	/**
	 * Aplica la información del jugador a la interfaz principal de la app.
	 * Método para mostrar la información necesaria en el hud de juego.
	 */
	private void rellenarHud() {
		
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
	 
		for (int i=0; i<numChapas*equipos;i++) {
			banderaJug[i].setVisible(false);
		}
		for (int i=0; i<numChapas*equipos;i++) {
			bandera[i].setVisible(false);
		}

		int ciclistaActividad = prefs.getInt("vueltaEtapaJugando",0);
		// With numChapas=3, turno=2 and chapaSelect=1, the index is 1 + 1*3 = 4, the second rider
		// of the second team.
		int indiceChapaTurno=chapaSelect+(turno-1)*(numChapas);
		 int pendiente=0;
		 int ciclistaTurno=chapaSelect;
		 int turnoCiclista=turno;
		 int ciclistaMostrar=indiceChapaTurno;
		 int turnoMostrar=turnoCiclista;
		 int ciclistaStat=ciclistaTurno;
		 // While stats are shown, the HUD follows the rider picked for viewing
		 // (turnoPlay/chapaSelectPlay) rather than the rider whose turn it is.
		 if (mostrandoStats) {
				 turnoMostrar=turnoPlay;
				 ciclistaMostrar=chapaSelectPlay+(turnoPlay-1)*(numChapas);
				 ciclistaStat=chapaSelectPlay;
		 }
		     if (ciclista[ciclistaMostrar].getCaida()>0) {
			 	 selectorCaidas.stopAnimation(9);
			 	 selectorCaidas.setVisible(true);
		    	// The injury bar is capped: above 50 it is drawn full width in black, otherwise
		    	// width = caida*0.75, so caida 40 gives 30 and 50 gives 37.5.
		    	if (ciclista[ciclistaMostrar].getCaida()>50) {
			    	 rectHerido.setWidth((float) 37.5);
			    	 rectHerido.setColor(Color.BLACK);
		    	}
		    	else {
			    	 rectHerido.setWidth(ciclista[ciclistaMostrar].getCaida()*0.75f);
			    	 rectHerido.setColor(Color.RED);
		    	}
		    	 rectHerido.setVisible(true);
		     }
		     else {
		    	 rectHerido.setVisible(false);
		    	 selectorCaidas.setVisible(false);
		     }
		     boolean problema=false;
		     if (ciclista[ciclistaMostrar].getMazazo()>0) {
			 	 selectorProblemas.stopAnimation(7);
			 	problema=true;
		     }
		     if (ciclista[ciclistaMostrar].getPinchazo()>0) {
			 	 selectorProblemas.stopAnimation(8);
			 	problema=true;
		     }
		     // The problem icon shows if either a bonk or a puncture is active; when both are, the
		     // puncture frame (8) wins because it is set last.
		     if (problema==false){
		    	 selectorProblemas.setVisible(false);
		     }
		     else {
		    	 selectorProblemas.setVisible(true);
		     }
		     
		     // Only types 0 to 2 have a frame in the first selector; other types hide it. The
		     // second selector always shows frame getTipo2()+3.
		     if (ciclista[ciclistaMostrar].getTipo()<3) {
		     selectorCiclista.stopAnimation(ciclista[ciclistaMostrar].getTipo());
		     selectorCiclista.setVisible(true);
		     }
		     else {
		    	 selectorCiclista.setVisible(false);
		     }
		     selectorCiclista2.stopAnimation(ciclista[ciclistaMostrar].getTipo2()+3);
		     // The slope is read only while playing and once the rider has reached a target;
		     // otherwise it stays 0 and no slope icon appears.
		     if (jugando && ciclista[ciclistaMostrar].getPosObjetivo()>-1) {
		    	 pendiente = etapa.getObjetivos()[ciclista[ciclistaMostrar].getPosObjetivo()].getPendiente() ;
		     	}
		     bandera[ciclistaMostrar].setVisible(true);
		     banderaJug[ciclistaMostrar].setVisible(true);

		  // Convert the flat rider index back to [team][chip] to find which club player is on that
		  // chip, for example index 4 with numChapas=3 gives [1][1].
		  int nCiclistaMostrar = ciclistasSelect[ciclistaMostrar/numChapas][ciclistaMostrar%numChapas];
		     
		ciclistaText.setText(club[ciclista[ciclistaMostrar].getIndexClub()].getJugador(nCiclistaMostrar));		
		bananasText.setText(Integer.toString(bananas[ciclistaMostrar]));
		if (ciclista[ciclistaMostrar].getPosicionMountain()>0 && ciclista[ciclistaMostrar].getPuntosMountain()>0) {
			textoMountain.setText(ciclista[ciclistaMostrar].getPosicionMountain()+" - "+ciclista[ciclistaMostrar].getPuntosMountain()+ "P");
		}
		else {
			textoMountain.setText("-");
		}
		if (ciclista[ciclistaMostrar].getPosicionVolantes()>-1 && ciclista[ciclistaMostrar].getPuntosVolantes()>0) {
			textoVolantes.setText(ciclista[ciclistaMostrar].getPosicionVolantes()+" - "+ciclista[ciclistaMostrar].getPuntosVolantes()+ "P");
		}
		else {
			textoVolantes.setText("-");
		}
		// With no stage underway yet (vueltaEtapaJugando 0), the leader label shows only the shot
		// count, without the general position.
		if (ciclistaActividad==0) {
			if (ciclista[ciclistaMostrar].getTiros()>0) {
				if (Locale.getDefault().getLanguage().equals("es")) {
					textoLider.setText(" - "+ciclista[ciclistaMostrar].getTiros()+"t");
				}
				else{
					textoLider.setText(" - "+ciclista[ciclistaMostrar].getTiros()+"s");
				}
			}
		}
		else {
			if (ciclista[ciclistaMostrar].getTiros()>0) {
				if (Locale.getDefault().getLanguage().equals("es")) {
					textoLider.setText(ciclista[ciclistaMostrar].getPosicionLider() +" - "+ciclista[ciclistaMostrar].getTiros()+"t");
				}
				else{
					textoLider.setText(ciclista[ciclistaMostrar].getPosicionLider() +" - "+ciclista[ciclistaMostrar].getTiros()+"s");	
				}
			}
		}
		ponerMejorClasificacion(ciclistaMostrar);

		if (jugando) {
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			pendienteText.setText(Integer.toString(pendiente));
			pendienteText.setVisible(false);
			// Slopes of 50 or more are not shown as a climb; negative slopes show the descent
			// icon.
			if (pendiente > 0 && pendiente<50) {
				hudPendienteSubiendo.setVisible(true);
				pendienteText.setVisible(true);
			}
			if (pendiente <0) {
				hudPendienteBajando.setVisible(true);
				pendienteText.setVisible(true);
			}
		}
		for (int i=0; i<numChapas*equipos;i++) {
			chapaHud[i].setVisible(false);
		}
		chapaHud[ciclistaMostrar].setVisible(true);
 	}

	/**
	 * Recomputes the last, first and mean target positions of the bunch, places the support car
	 * behind the mean, and sometimes drops a +1 or -1 object ahead of the first team.
	 */
	public void ponerPosicionUltimo() {
    	int ultimoObj=1000;
    	int primerObj=-10;
    	int posmedia=0;
    	for (int i=0;i<numChapas*equipos;i++) {
			  // Only riders still racing count for the last position, but the first position
			  // counts every rider.
			  if (ciclista[i].getPosObjetivo()<ultimoObj && ciclista[i].isChapaEliminada()==false && ciclista[i].isDescartado()==false && ciclista[i].isDesclasificado() ==false) {
				  ultimoObj=ciclista[i].getPosObjetivo();
			  }
			  if (ciclista[i].getPosObjetivo()>primerObj) {
				  primerObj=ciclista[i].getPosObjetivo();
			  }
			  if (ciclista[i].isChapaEliminada()==false && ciclista[i].isDescartado()==false && ciclista[i].isDesclasificado() ==false) {
				  posmedia+=ciclista[i].getPosObjetivo();
			  }
			  else {
				  // A rider out of the race adds the car position minus 2 in place of its own, so
				  // the mean is still divided by the full rider count.
				  posmedia=coche.getPosObjetivo()+posmedia-2;
			  }
    	}
    	posmedia=posmedia/(numChapas*equipos);
    	posicionMedia=posmedia;
    	// The car appears only once the mean passes target 7, and sits 5 targets behind it, so
    	// cochePos is always at least 3.
    	if (posicionMedia>7) {
    		if (etapa.getTipo()<6) {
    		cocheSP.setVisible(true);
    		}
	    	int cochePos= posicionMedia-5;
			cocheSP.setPosition(etapa.getObjetivos()[cochePos].getPuntoCentro().getX()-50, etapa.getObjetivos()[cochePos].getPuntoCentro().getY()-50);
			coche.setPosObjetivo(cochePos);
			// Near the end of the route there is no next segment to orient the car, so it is
			// hidden instead.
			if (cochePos<etapa.getNumObjetivos()-3) {
				// Horizontal or vertical segments get a fixed angle instead of atan2
				boolean hayPolloEnVez = false;
				float angulo=0;
				if (etapa.getObjetivos()[cochePos+1].getPuntoCentro().getY()-etapa.getObjetivos()[cochePos].getPuntoCentro().getY()==0 ) {
					angulo=0;	
					hayPolloEnVez=true;
				}
				if (etapa.getObjetivos()[cochePos+1].getPuntoCentro().getX()-etapa.getObjetivos()[cochePos].getPuntoCentro().getX()==0 ) {
					angulo=90;		
					hayPolloEnVez=true;	
				}
				if (!hayPolloEnVez) {
					angulo=(float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[cochePos+1].getPuntoCentro().getY()-etapa.getObjetivos()[cochePos].getPuntoCentro().getY(), etapa.getObjetivos()[cochePos+1].getPuntoCentro().getX()-etapa.getObjetivos()[cochePos].getPuntoCentro().getX()));
				}
				cocheSP.setRotation(angulo);
			}
			else {
				cocheSP.setVisible(false);
			}
    	}
    	else {
    		cocheSP.setVisible(false);
    	}
    	// The sentinels 1000 and -10 are kept out: the stored positions change only when a real
    	// value in 1 to 998 was found.
    	if (ultimoObj>0 && ultimoObj<999) {
    		posicionUltimo=ultimoObj;
    	}
    	if (primerObj>0 && primerObj<999) {
    		posicionPrimero=primerObj;
    	}
    	
    	boolean todosPorDelante=true;
    	int conFueraDelResto=0;
    	// Only the first numChapas riders (the first team) are checked: when all are at least 2
    	// targets past the mean, a roll over numChapas*5+45 values decides a drop, with 0 or 1
    	// giving a +1 object and 2 a -1 object just ahead of that team's front.
    	for (int i=0;i<numChapas;i++) {
     		if (ciclista[i].getPosObjetivo() < posicionMedia +2) {
    			todosPorDelante=false;
    		}
     		if (ciclista[i].getPosObjetivo()>conFueraDelResto) {
     			conFueraDelResto=ciclista[i].getPosObjetivo();
     		}
    	}
    	Random r = new Random();
    	int a=r.nextInt(numChapas*5+45);
    	if (todosPorDelante && a<=1) {
    		crearObjetoMasUno(posicionMedia+3,1);
    	}
    	if (todosPorDelante && a==2) {
    		crearObjetoMenosUno(conFueraDelResto+4,1);
    	}
   }
    
    /**
     * Detaches objects the bunch has passed. Each detached object is marked touched so it is never
     * removed twice.
     */
    public void quitarObjeto() {
    	boolean yaEsta=false;
    	// The first pass removes at most one object, skipping the last three created.
    	for (int i=0; yaEsta==false && i<numObjetos-3 ;i++) {
    		if (objetoTocado[i]==false) {
    			if (objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4 || objetoTipo[i]==6) {
        			// Types 0, 2, 4 and 6 are removed once more than 4 targets behind the leader;
        			// other types except 5 are removed once more than 5 ahead of it.
        			if (objetoPos[i]<posicionPrimero-4) {
    					objetoTocado[i]=true;
    					yaEsta=true;
        				mScene.detachChild(objetos[i]);
    				}
    			}
    			else {
    				if (objetoPos[i]>posicionPrimero+5 && objetoTipo[i]!=5) {
    					objetoTocado[i]=true;
    					yaEsta=true;
        				mScene.detachChild(objetos[i]);
    				}
    			}
    		}
    	}
    	
    	int j;
    	for (j=0;j<numObjetos;j++) {
    		// Types 0, 2, 4 and 6 also go once behind the mean; any object more than 10 behind the
    		// mean goes.
    		if (objetoPos[j]<posicionMedia-1 && objetoTocado[j]==false) {
    			if (objetoTipo[j]==0 || objetoTipo[j]==2 || objetoTipo[j]==4 || objetoTipo[j]==6) {
    				objetoTocado[j]=true;
    				mScene.detachChild(objetos[j]);
    			}
    		}
    	}
    	for (j=0;j<numObjetos;j++) {
    		if (objetoPos[j]<posicionMedia-10 && objetoTocado[j]==false) {
				objetoTocado[j]=true;
    			mScene.detachChild(objetos[j]);
    		}
    	}
    }
    /**
     * Tries to place one random object in a zone ahead of the last rider; a placement that
     * overlaps an object, the active chip or a card is dropped. Capped at 500 objects.
     */
    public void crearObjeto() {
    	if (numObjetos<500) {
	    	Random rand = new Random();
	    	float tam= (rand.nextInt(4)-2)*0.01f;
	    	// voleo picks the type: 0 star or banana, 1-11 banana, 12 tack, 13-16 +1, 17 -1, 18-19
	    	// question mark, 20-21 question or crash, 22-23 first-aid kit or question.
	    	int voleo=rand.nextInt(24);
	    	
	    	objetoTocado[numObjetos]=false;
	    	int zona=rand.nextInt(etapa.getNumZonas());
	    	if (posicionUltimo<etapa.getNumZonas()) {
	    		zona=rand.nextInt(etapa.getNumZonas()-posicionUltimo)+posicionUltimo;
	    	}
	    	// Once the first rider has 5 or more shots and the bunch is spread, objects fall
	    	// between the last and first positions.
	    	if (ciclista[0].getTiros()>=5 && posicionPrimero-2>posicionUltimo) {
	    		zona=rand.nextInt(posicionPrimero-posicionUltimo)+posicionUltimo;
	    		voleo=rand.nextInt(24);
	    	}
    		if (posicionMedia>5) {
    		// Past mean 5, a reroll makes types 0, 12, 17, 20 and 21 likelier far ahead of the
    		// mean and less likely near it.
    		if (voleo!=0 && voleo!=17 && voleo!=20 && voleo!=21 && voleo!=12) {
					if (zona>posicionMedia+5) {
						voleo=rand.nextInt(24);
					}	    			    				
    		}
			else {
				if (zona<=posicionMedia+5) {
					voleo=rand.nextInt(24);
		    		if (voleo==0 || voleo==17 || voleo==20 || voleo==21 || voleo==12) {
		    			voleo=rand.nextInt(24);
		    		}
				}
			}
			// Types 15-17 are forced to -1 when far ahead of the mean and to +1 when near it.
			if  (voleo>=15 && voleo<=17) {
				if (zona>posicionMedia+6) {
					voleo=17;//-
				}
				else {
					voleo=15;//+
				}
			}
    		}
    		// Rain raises the chance that a banana roll becomes a crash-type roll: with meteo=2
    		// the roll only needs nextInt(30) above 20.
    		if (rand.nextInt(30)+meteo*4>28  && voleo==1) {
    			voleo=20;
    		}
    		// A zone past the route end is pulled back 4 to 8 zones from the end.
    		if (zona>=etapa.getNumZonas()) {
    			zona=etapa.getNumZonas()-rand.nextInt(5)-4;
    		}
				int x=0;
				int y=0;
				if (etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()) {
					int teOdio=etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
					// A zero-width zone would make nextInt throw, so a 5000 range is used instead.
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1(); 
				}
				else {
					int teOdio=etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX2();
					
				}
				if (etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()) {
					int teOdio=etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1(); 
				}
				else {
					int teOdio=etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
					
				}
				boolean chochocan=false;
				if (voleo==0) {
			    	// A star becomes a banana on flat or gentle ground (slope at most 5) with at
			    	// least 11 zones left.
			    	if( etapa.getObjetivos()[zona+1].getPendiente()<=5 && zona + 11<=etapa.getNumZonas()) {
						objetos[numObjetos]= new Sprite(x-100,y-100,192,192,bananaTextureRegion,this.getVertexBufferObjectManager());
						objetos[numObjetos].setScale((float) (0.12)+tam);
						objetoTipo[numObjetos]=1;
					}
					else {
						objetos[numObjetos]= new Sprite(x-100,y-100,192,192,starTextureRegion,this.getVertexBufferObjectManager());
						objetos[numObjetos].setScale((float) (0.10)+tam);
						objetoTipo[numObjetos]=0;
					}
				}

				if (voleo>=1 && voleo <=11) {
					objetos[numObjetos]= new Sprite(x-100,y-100,192,192,bananaTextureRegion,this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale((float) (0.15)+tam);
					objetoTipo[numObjetos]=1;
				}

		    	if (voleo==12) {
					objetos[numObjetos]= new Sprite(x-100,y-100,192,192,chinchetaTextureRegion,this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale((float) (0.12)+tam);		    		

					objetoTipo[numObjetos]=2;
		    	}
				if (voleo>=13 && voleo <=16) {
					objetos[numObjetos]= new Sprite(x-100,y-100,192,192,masunoTextureRegion,this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale((float) (0.12)+tam);
					objetoTipo[numObjetos]=3;
				}
		    	if (voleo==17) {
					objetos[numObjetos]= new Sprite(x-100,y-100,192,192,menosunoTextureRegion,this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale((float) (0.1)+tam);			    		

					objetoTipo[numObjetos]=4;
		    	}
				if (voleo==18 || voleo==19) {
					objetos[numObjetos]= new Sprite(x-100,y-100,192,192,interrogacionTextureRegion,this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale((float) (0.12)+tam);
					objetoTipo[numObjetos]=5;
				}
		    	if (voleo==20 || voleo==21) {
		    		
			    	// On a climb in dry weather this roll gives a question mark; otherwise it is a
			    	// crash.
			    	if( etapa.getObjetivos()[zona+1].getPendiente()>=1 &&  meteo<=0) {
						objetos[numObjetos]= new Sprite(x-100,y-100,192,192,interrogacionTextureRegion,this.getVertexBufferObjectManager());
						objetos[numObjetos].setScale((float)( 0.12)+tam);

						objetoTipo[numObjetos]=5;
					}
			    	else {
						objetos[numObjetos]= new Sprite(x-100,y-100,192,192,caidaTextureRegion,this.getVertexBufferObjectManager());
						objetos[numObjetos].setScale((float) (0.10)+tam);

			    		objetoTipo[numObjetos]=6;
			    	}
				}
		    	if (voleo==22 || voleo==23) {
		    		int caidaEquipo=0;
		    		for (int i=0;i<equipos*numChapas;i++) {
		    			caidaEquipo+=ciclista[i].getCaida();
		    		}
		    		// A first-aid kit appears only when total injury across all riders exceeds 50.
		    		if (caidaEquipo>50 ) {
						objetos[numObjetos]= new Sprite(x-100,y-100,192,192,botiquinTextureRegion,this.getVertexBufferObjectManager());
						objetos[numObjetos].setScale((float) (0.1500));
						objetoTipo[numObjetos]=7;
		    		}
		    		else {
						objetos[numObjetos]= new Sprite(x-100,y-100,192,192,interrogacionTextureRegion,this.getVertexBufferObjectManager());
						objetos[numObjetos].setScale((float) (0.1200));
						objetoTipo[numObjetos]=5;
		    		}
		    	}
				for (int i=0; i<numObjetos; i++) {
					if (objetos[i].collidesWith(objetos[numObjetos]) == true) {
						chochocan=true;
					}
				}
				if (objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*(numChapas)]) == true) {
					chochocan=true;
				}
				for (int h=0;h<numCartas;h++) {
					if (objetos[numObjetos].collidesWith(cartas[h]) == true) {
						chochocan=true;
					}
				}
				if (chochocan==false) {
					System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos);
					objetoPos[numObjetos]=zona;

					mScene.attachChild(objetos[numObjetos]);
					numObjetos+=1;
					// A crash object also places a first-aid kit a few zones further on
					if (objetoTipo[numObjetos-1]==6 && zona+4<etapa.getNumZonas()) {
						objetos[numObjetos]= new Sprite(etapa.getObjetivos()[zona+4].getPuntoCentro().getX()-100,etapa.getObjetivos()[zona+4].getPuntoCentro().getY()-100,192,192,botiquinTextureRegion,this.getVertexBufferObjectManager());
						objetos[numObjetos].setScale((float) (0.1500));
						objetoTipo[numObjetos]=7;
						for (int i=0; i<numObjetos; i++) {
							if (objetos[i].collidesWith(objetos[numObjetos]) == true) {
								chochocan=true;
							}
						}
						for (int i=0; i<numChapas*equipos; i++) {
							if (objetos[numObjetos].collidesWith(chapa[i]) == true) {
								chochocan=true;
							}
						}
						for (int h=0;h<numCartas;h++) {
							if (objetos[numObjetos].collidesWith(cartas[h]) == true) {
								chochocan=true;
							}
						}
						if (chochocan==false) {
							System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos);
							objetoPos[numObjetos]=zona;

							mScene.attachChild(objetos[numObjetos]);
							numObjetos+=1;
						}
					}
				}
				
    	}
    }
}
