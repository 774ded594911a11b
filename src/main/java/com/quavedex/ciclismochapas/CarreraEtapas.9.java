package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.InterstitialAd;
import java.util.GregorianCalendar;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Race-stage screen. It handles touch, scroll and pinch-zoom input itself, and runs the whole
 * stage from one repeating timer built in crearGame.
 */
public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	// ===========================================================
	// Fields
	// ===========================================================
	SharedPreferences prefs; 
	SharedPreferences prefsBase;
	int etapaSelect=0;
	private boolean enMovimiento = false;
	boolean jugando=false;
	
	int chapaSelect=2;
	int equipos=12;
	
	private int numChapas=3;
	HUD hud=new HUD();
	int turno=1;
	
	
	Sprite lineas;
	private Scene mScene;
	private ZoomCamera mSmoothCamera;
	Club[] club;
	private AnimatedSprite[] chapa;
	Jugador ciclista[];

	private Text  time;
	Text textoInfo;
	Text pendienteText;
	Text textoInfo2;
	boolean[] chapaAcabo;

	TimerHandler relojJuego;
	Etapas etapa;
	GranVuelta granVuelta;
	boolean pulsoShot=false;
	private Sprite selShotBanana;
	boolean haTirado=false;
	boolean[] lanzando;
	private Sprite selShotStats;
	boolean tocoAlgo;
	int queToco;
	int queEquipoToco=-1;
	int cualToco=-1;
	private Sprite sombra;
	int alLadoCompy=0;
	private Sprite full; 
	
	float posBolaX;
	float posBolaY;

	int[] bananas;
	ITextureRegion cesped10TextureRegion;
	ITextureRegion cesped11TextureRegion;
	ITextureRegion cesped12TextureRegion;
	ITextureRegion cesped13TextureRegion;
	ITextureRegion cesped14TextureRegion;
	ITextureRegion cesped15TextureRegion;
	ITextureRegion cesped16TextureRegion;
	ITextureRegion cesped17TextureRegion;
	ITextureRegion cesped18TextureRegion;
	ITextureRegion cesped19TextureRegion;
	ITextureRegion cesped1TextureRegion;
	ITextureRegion cesped20TextureRegion;
	ITextureRegion cesped21TextureRegion;
	ITextureRegion cesped22TextureRegion;
	ITextureRegion cesped2TextureRegion;
	ITextureRegion cesped3TextureRegion;
	ITextureRegion cesped4TextureRegion;
	ITextureRegion cesped5TextureRegion;
	ITextureRegion cesped6TextureRegion;
	ITextureRegion cesped7TextureRegion;
	ITextureRegion cesped8TextureRegion;
	ITextureRegion cesped9TextureRegion;
	ITextureRegion cespedTextureRegion;
	boolean[] chapaLanzo;
	int[][] ciclistasSelect;
	private Sprite hudPendienteBajando;
	private Sprite hudPendienteSubiendo;
	InterstitialAd interstitial;
	private PhysicsWorld mPhysicsWorld;
	private StrokeFont mStrokeFont;
	private StrokeFont mStrokeFontBig;
	private StrokeFont mStrokeFontHud;
	private StrokeFont mStrokeFontPeque;
	int numObjetos;
	int[] paisSelect;
	int posicionMedia;
	int posicionPrimero;
	int posicionUltimo;
	Rectangle reset;
	int tiroSelect;
	float vectorX;
	float vectorY;
	private int quitarInfo=0;
	boolean evento=false;
	boolean cargaEvento=false;
	boolean paseBueno=false;
	boolean tocoBola=false;
	boolean expulsado=false;
	boolean balonSelect=false;
	private int quitarClasificacion=0;
	int meteo=0;
	int esperaEvento=0;
	int ultimoEnTocar=0;
	int numPases=0;
	boolean finMatch=false;
	int timeEspera=7;
	int espera=timeEspera+1;
	boolean seSalio=false;
	boolean chapaFuera=false;
	boolean salio=false;
	boolean seDirty=false;
	boolean dirty=false;
	boolean tocaMenosUno=false;
	int tocaMasUno=0;
	boolean tiroBanana=false;
	int ultimoTurno=0;
	boolean pensando=false;
	int numMeta=0;
	String nomCiclistaMeta="";
	boolean algunaFuera=false;
	boolean yaLanzo=false;
	int primero=-1;
	int segundo=-1;
	int tercero=-1;
	int primeroV=-1;
	int segundoV=-1;
	int terceroV=-1;
	int objetivoLanzando=0;
	int contadorPubli=14;
	boolean cargandoPubli=false;
	boolean cerroPubli=false;
	boolean mostrandoStats=false;
	int toquesAlEmpezar0=0;

	// ===========================================================
	// Methods
	// ===========================================================

	// Prepara la etapa (nueva o guardada) y arranca el reloj que gestiona los turnos
	public void crearGame()
	{
		// Both flags must be true to resume a saved stage. If either is false, the stage is set up
		// from scratch: weather, rider targets and the start breakaway are all rolled fresh.
		boolean cargaPregunta=false;
		SharedPreferences.Editor editor = prefs.edit();
	
		Random r= new Random();
		chapaSelect=0;
		cargaPrefs();
		cargaPregunta=prefs.getBoolean("cargarGuardadaPregunta", false);
		boolean cargarJugando=prefs.getBoolean("cargarJugando", false);
		int vueltaEtapa=prefs.getInt("vueltaEtapaJugando", 0);
		
		// Weather is rolled only for a new stage; a resumed stage keeps the meteo it had. A lower
		// etapa.getTipo() raises the odds.
		if(!cargaPregunta || !cargarJugando){
		
			// Lluvia
			if(etapa.getNumPuertos()>=1){
				// Rain roll: a starts at 0..99 and tipo 0 adds 1+2+5+8 = 16, so rain (meteo=1)
				// needs a raw roll of 84 or more, a 16% chance. For tipo 4 and up nothing is
				// added, so the chance is 0%.
				int a=r.nextInt(100);
				if(etapa.getTipo()<4)a++;
				if(etapa.getTipo()<3)a+=2;
				if(etapa.getTipo()<2)a+=5;
				if(etapa.getTipo()<1)a+=8;
				if(a>99)meteo=1;
			}
			// Tormenta
			if(etapa.getNumPuertos()>=1 && etapa.getNumVolantes()>=0){
				// Storm roll: a starts at 0..64 and tipo 0 adds 35, giving 35..99. It must exceed
				// 55, so 44 of 65 raw rolls give meteo=2. For tipo 2 and up, a is at most 64 and
				// needs 56..64, 9 of 65.
				int a=r.nextInt(65);
				if(etapa.getTipo()<2)a+=15;
				if(etapa.getTipo()<1)a+=20;
				if(a>55)meteo=2;
			}
			
			// Runs after both rolls, so a stage with climbs but no intermediate sprints always
			// starts dry, whatever was rolled.
			if(etapa.getNumPuertos()>=1 && etapa.getNumVolantes()==0 ){
				meteo=0;
			}
			
		}
		
		rellenarHud();
		editor.commit();
		
		// Only a new stage clears targets, setbacks and finished flags. A resumed stage keeps
		// them, because cargarJugando() restores them later.
		if(!cargaPregunta || !cargarJugando){
			// Riders are stored flat, team by team: index = slot + (team-1)*numChapas. With 3
			// riders and 12 teams that is 36 entries, and team 3, slot 1 is index 7.
			for(int i=0;i<numChapas*equipos;i++){
				ciclista[i].setPosObjetivo(-1);
				ciclista[i].setMazazo(0);
				chapaAcabo[i]=false;
			}
		}
		
		etapa=new Etapas(granVuelta.getOrdenEtapas(vueltaEtapa),equipos,numChapas);
		Random r1 = new Random();
		
		// Starting team is 1..equipos-2, so with 12 teams it is 1..10. The last team never starts.
		int saque=r1.nextInt(equipos-2)+1;
		
		// Turnos que faltan para mostrar el anuncio
		contadorPubli=r1.nextInt(6)+13;
		
		// Stage 5 narrows the starting team to 2..9, so the player's team 1 never starts there.
		if(etapa.getEtapa()==5){
			saque=r1.nextInt(8)+2;
		}
		if(etapa.getEtapa()==7){
			saque=r1.nextInt(equipos-2)+1;
		}
		
		// Road stages (tipo <= 5) start on a random team and rider. The time trial always starts
		// on team 1.
		if(etapa.getTipo()<=5){
			chapaSelect=r1.nextInt(numChapas);
		turno=saque;
		}else{
			turno=1;
		}
			
		// A resumed stage overrides the random start with the saved turn and rider.
		if(cargaPregunta && cargarJugando){
			turno=prefs.getInt("turnoSelect", 1);
			chapaSelect=prefs.getInt("chapaSelect", 0);
		}else{
			toquesAlEmpezar0=ciclista[0].getTiros();
			descartaCiclistas();
		}
		
		
		prefs.getInt("vueltaEtapaJugando", 0);
		
		// Camera bounds extend 300 units past every edge. For example, largo 2000 at factor 1
		// gives x from -300 to 2600.
		mSmoothCamera.setBounds(-300, -300, Math.round(etapa.getLargo()*etapa.getFactor()+600), Math.round(etapa.getAncho()*etapa.getFactor()+600));
		mSmoothCamera.setBoundsEnabled(true);
		mSmoothCamera.setZoomFactor(1f);
		mSmoothCamera.setCenter(etapa.getPosicionSalida().getX(), etapa.getPosicionSalida().getY());
		jugando=true;
		
		reproducirSonido(10, 0.05f);
		chapaLanzo=new boolean[numChapas*equipos];
		
		for(int i=0;i<numChapas*equipos;i++){
			chapaLanzo[i]=false;
			ciclista[i].setChapaEliminada(false);
		}
		
		textoInfo2 = new Text(228, 248, mStrokeFontBig, "LOCAL STARTS"+"fdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		hud.attachChild(textoInfo2); 
		textoInfo2.setColor(Color.YELLOW);
		textoInfo2.setVisible(false);
		
		crearHudPendiente();
		
		pendienteText = new Text(780, 470, mStrokeFontHud, "LOCAL STARTS"+"fdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		pendienteText.setVisible(false);
		hud.attachChild(pendienteText); 
		
		
		r1.nextBoolean();
		boolean isItBall=r1.nextBoolean();
		if(isItBall){balonSelect=true;}else{balonSelect=false;}
		tiroSelect=2;
		Sprite bgSprite=new Sprite(0, 0, 1000, 600, cespedTextureRegion, this.getVertexBufferObjectManager());
        final SpriteBackground background=new SpriteBackground(bgSprite);
        mScene.setBackground(background);
        
		if(etapa.getEtapa()==0){
			lineas=new Sprite(0, 0, 2000, 600,cesped1TextureRegion, this.getVertexBufferObjectManager());
		}
		if(etapa.getEtapa()==1){
			lineas=new Sprite(200, 60, 2000, 600,cesped2TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==2){
			lineas=new Sprite(0, 0, 2000, 600,cesped3TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==3){
			lineas=new Sprite(500, 500, 1000, 1000,cesped4TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2);
		}
		if(etapa.getEtapa()==4){
			lineas=new Sprite(0, 0, 2000, 1200,cesped5TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==5){
			lineas=new Sprite(0, 0, 2000, 1200,cesped6TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==6){
			lineas=new Sprite(0, 0, 2000, 1200,cesped7TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==7){
			lineas=new Sprite(0, 0, 2000, 1200,cesped8TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==8){
			lineas=new Sprite(0, 0, 2000, 1200,cesped9TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==9){
			lineas=new Sprite(500, 500, 1000, 1000,cesped10TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==10){
			lineas=new Sprite(500, 500, 1000, 1000,cesped11TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==11){
			lineas=new Sprite(500, 500, 1000, 1000,cesped12TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==12){
			lineas=new Sprite(500, 500, 1000, 1000,cesped13TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==13){
			lineas=new Sprite(500, 500, 1000, 1000,cesped14TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==14){
			lineas=new Sprite(940, 940, 1000, 1000,cesped15TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2.88f);
		}
		if(etapa.getEtapa()==15){
			lineas=new Sprite(500, 500, 1000, 1000,cesped16TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==16){
			lineas=new Sprite(500, 500, 1000, 1000,cesped17TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==17){
			lineas=new Sprite(940, 940, 1000, 1000,cesped18TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2.88f);
		}
		if(etapa.getEtapa()==18){
			lineas=new Sprite(500, 500, 1000, 1000,cesped19TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==19){
			lineas=new Sprite(500, 500, 1000, 1000,cesped20TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==20){
			lineas=new Sprite(500, 500, 1000, 1000,cesped21TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==21){
			lineas=new Sprite(500, 500, 1000, 1000,cesped22TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		
		mScene.attachChild(lineas);
		hud.setVisible(true);
		
		if(turno==1){
			textoInfo=new Text(228, 48, mStrokeFont, "LOCAL STARTS"+"fdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			ponerTexto("SALES", "YOU PLAY", "TU COMMENCES","VOCÊ COMEÇA","TU COMINCI");
		}else{
			textoInfo=new Text(228, 48, mStrokeFont, "VISITANT STARTS"+"fasfasdfasdfasdfasdfasdfasdfasf", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			ponerTexto("EQUIPO "+ turno +" SALE", "TEAM "+ turno +" PLAY", "L'EQUIPE "+ turno +" JOUE","EQUIPE "+ turno +" JOGA","SQUADRA "+ turno +" JOGA");
		}
		// Centres the banner on the 1000-wide HUD.
		textoInfo.setPosition(500-textoInfo.getWidth()/2, 50);
		hud.attachChild(textoInfo);
		
		quitarClasificacion=0;

		time = new Text(920, 6, mStrokeFontPeque, "0:00    ", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

		GregorianCalendar calendario3=new GregorianCalendar();
		calendario3.set(1983, 6-1, 8, 0, 0, 0);
		
		boolean acabaDeJugar=prefs.getBoolean("vueltaAcabaDeJugar", false);
		if(!acabaDeJugar){
			// The physics world runs at 30 fixed steps per second with zero gravity, since the
			// top-down view needs no gravity. It is not rebuilt when the previous stage has just
			// been played.
			this.mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0,0),false, 8, 1); 
		}
		this.getVertexBufferObjectManager();
		
		
		if(!cargaPregunta || !cargarJugando){
			if(numChapas>1){
				// The start type is drawn 1..6 and may be nudged to 2 or 3 by stage type and
				// podium state.
				int tipoTirada=r1.nextInt(6)+1;
				if((etapa.getTipo()==0 || etapa.getTipo()==1) && primero<4 && etapaSelect>1 && segundo>=4 && r1.nextBoolean())tipoTirada=2;
				if(etapa.getTipo()<2 && r1.nextInt(5)==0)tipoTirada=3;
				// Siempre se usa la salida normal
				tipoTirada=1;
			if(etapa.getTipo()<6){
			switch(tipoTirada)
	     				{
	     				 case 1:
	     					ponerTexto("SALIDA NORMAL","STAGE STARTS", "SORTIE NORMALE","SAIDA NORMAL","");
							break;
	     				 case 2:
	     					// Case 2 splits the bunch. Scanning from the last rider, each one
	     					// breaks away with chance 1/numChapas, up to half the field (18 of
	     					// 36).
	     					int numHuir1=(numChapas*equipos)/2;
	     					int numHuido1=0;
	     					
	     					for(int i=numChapas*equipos-1;i>=0;i--){
	     						
	     						if(numHuido1<numHuir1 && r1.nextInt(numChapas)==0 && !ciclista[i].isDescartado() &&!ciclista[i].isDesclasificado()){
	     							
	     							numHuido1++;
									
									// Breakaway riders are placed 2..4 zones ahead. On flatter
									// stages (tipo < 3), riders with both tipo values >= 2 get the
									// nearer range.
									if(etapa.getTipo()<3){
										if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}
									}else{
										if(ciclista[i].getTipo2()>2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}
									}
	     							
	     						}
	     						
	     					}
	     					
	     					ponerTexto("PELOTÓN DIVIDIDO","GROUP DIVIDED", "GROUP DIVISÉ","GRUPO DIVIDIDO","GRUPPO DIVISO");
							break;
	     				 
	     				 case 3:
	     					// Case 3 is a small break of 3..5 riders, each picked with chance
	     					// 1/(numChapas+1).
	     					int numHuir3=r1.nextInt(3)+3;
	     					int numHuido3=0;
	     					
	     					for(int i=numChapas*equipos-1;i>=0;i--){
	     						
	     						if(numHuido3<numHuir3 && r1.nextInt(numChapas+1)==0 && !ciclista[i].isDescartado() &&!ciclista[i].isDesclasificado()){
	     							
	     							numHuido3++;
									if(etapa.getTipo()<3){
										if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}
									}else{
										if(ciclista[i].getTipo2()>2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}
									}
									
	     						}
	     						
	     					}
	     					
	     					ponerTexto("GRUPO ESCAPADO","BREAKAWAY GROUP", "GROUPE EN TETE","GRUPO DA FRENTE","GRUPPO SCAPPATO");
	     					 
							break;
						
	     				 case 4:
	 	     				// Case 4 is a lone rider: at most one, each picked with chance
	 	     				// 1/(2*numChapas).
	 	     				int numHuir=1;
		     				int numHuido=0;
		     					
							for(int i=numChapas*equipos-1;i>=0;i--){
								
								if(numHuido<numHuir && r1.nextInt(numChapas*2)==0 && !ciclista[i].isDescartado() && !ciclista[i].isDesclasificado()){
									
								numHuido++;
								
								if(etapa.getTipo()<3){
									if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
										ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
									}else{
										ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
									}
								}else{
									if(ciclista[i].getTipo2()==1){
										ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
									}else{
										ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
									}
								}

								}
								
							}
	     					ponerTexto("EN SOLITARIO","CYCLIST ALONE", "EN SOLITAIRE","EM SOLITARIO","IN SOLITARIO");
							break;
	     					
	     				 case 5:
							// Case 5 is a pair: up to two riders, scanned from the front of the
							// array.
							int numHuir2=2;
							int numHuido2=0;
							for(int i=0;i<numChapas*equipos;i++){
								if(numHuido2<numHuir2 && r1.nextInt(numChapas*2)==0 && !ciclista[i].isDescartado() && !ciclista[i].isDesclasificado()){
									numHuido2++;
									if(etapa.getTipo()<3){
										if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}
									}else{
										if(ciclista[i].getTipo2()==1){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}
									}

								
								}}
							ponerTexto("PAREJA ESCAPADA","TWO AGAINS ALL", "DEUX EN SOLITAIRE","DOIS NA FRENTE","COMPAGNO FUGA");
							
							break;
							
	     				 case 6:

	     					// Case 6 places about half of all riders in zones 0..5. Every branch
	     					// here uses the same range.
	     					for(int i=0;i<numChapas*equipos;i++){
	     						        		if(r1.nextBoolean() && !ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()){
	     						        			if(etapa.getTipo()<3){
	     						        				if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
	     						        					ciclista[i].setPosObjetivo(r1.nextInt(6));
	     						        				}else{
	     						        					ciclista[i].setPosObjetivo(r1.nextInt(6));
	     						        				}
	     						        			}else{
	     						        				if(ciclista[i].getTipo2()>2){
	     						        					ciclista[i].setPosObjetivo(r1.nextInt(6));
	     						        				}else{
	     						        					ciclista[i].setPosObjetivo(r1.nextInt(6));
	     						        				}
	     						        			}
	     					}	}
	     					ponerTexto("ETAPA ROTA","BROKEN STAGE", "COURSE FOLLE","CORRIDA QUEBRADA","TAPPA ROTTA");
							
	     					break;

	     				 case 7:

	     					// Case 7 on flat stages puts tipo-0 riders at zones 3..4 and the rest
	     					// at zones 0..1.
	     					for(int i=0;i<numChapas*equipos;i++){
 						        	if(!ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()){
 						        	if(etapa.getTipo()<3){
 						        		ciclista[i].setPosObjetivo(r1.nextInt(2)+1);
 						        		if(ciclista[i].getTipo()==0){
 						        			ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()+2);
 						        		}else{
 						        			ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()-1);
 						        		}
 						        	}else{
 						        		if(ciclista[i].getTipo2()==1){
 						        			ciclista[i].setPosObjetivo(r1.nextInt(4)+2);
 						        		}else{
 						        			ciclista[i].setPosObjetivo(r1.nextInt(3)+2);
 						        		}
 						        	}
 						        	}
	     					}
        		
	     					ponerTexto("ETAPA GRANDE","STAGE FOR LEADERS", "GRAND JOUR","GRANDE DIA","TAPPA GRANDE");
							
							break;
	     				 case 8:
	     					// Case 8 scatters every team but the player's first. The loop starting
	     					// at numChapas then sets back the player's riders whose tipo is not 0
	     					// or 2, to zones 0..2.
	     					for(int i=numChapas;i<numChapas*equipos;i++){
	     						if(!ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()){
	     						if(etapa.getTipo()<3){
	     							ciclista[i].setPosObjetivo(r1.nextInt(3)+2 );
	     		
	     							if(ciclista[i].getTipo()==0){
	     							ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()+2 );
	     							}else{
	     								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()-1 );
	     							}
	     							if(ciclista[i].getTipo()==1){
	     								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()+1 );
	     							}
	     						}else{
	     							
	     							if(ciclista[i].getTipo2()==1){
	     								ciclista[i].setPosObjetivo(r1.nextInt(4)+2);
	     							}else{
	     								ciclista[i].setPosObjetivo(r1.nextInt(3)+1);
	     							}
	     						}      		}	}
	     					
	     					for(int i=0;i<numChapas;i++){      		
	     						if(!ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()){
	     							if(ciclista[i].getTipo()>0 && ciclista[i].getTipo()!=2){
		     							ciclista[i].setPosObjetivo(r1.nextInt(3));
	     							}
	     						}
	     					}
	     					
	     					ponerTexto("LIDER EN APUROS","STAGE FOR LEADERS", "EN DIFFICULTÉ","EM APUROS","LEADER IN DIFFICOLTÀ");
							
							break;
						default:
							break;
	     					
	     				}}}}
		// Time trial (tipo 6): only 9 teams take part, which is why turn wraps at 10 instead of
		// equipos+1.
		if(etapa.getTipo()==6){
			// Contrarreloj: cada equipo sale desde una zona distinta

    		etapa.setChapa(0, 5000, 5000);
    		ciclista[0].setTiros(0);
   			int contZona=29;
			int contTiros=8;
   			int variar,a;
			variar=r1.nextInt(40)-20;
			
				// Only the first rider of each team is placed (i % numChapas == 0), and i > 1
				// skips team 1. Zones go down by 3 and shots by 1 per team. With numChapas 3:
				// index 3 gets zone 26 and 7 shots, index 6 gets zone 23 and 6 shots.
				for(int i=0;i<numChapas*9;i++){
					if(i%numChapas==0){
	    			a=r1.nextInt(40)-20;
		   			if(i>1 ){
	    			etapa.setChapa(i, etapa.getObjetivos()[contZona].getPuntoCentro().getX()-32+a, etapa.getObjetivos()[contZona].getPuntoCentro().getY()-32+a);	ciclista[i].setTiros(contTiros); ciclista[i].setPosObjetivo(contZona);
		   			}
		   			contTiros--;
		   			contZona-=3;
		   			}
	    		}

	   		ponerTexto("CONTRARELOJ","TIME TRIAL", "CONTRE LA MONTRE","CONTRA-RELÓGIO","CRONOMETRO");
			
		}
		
		initRacetrackBorders();
		initSombra();
		initSombraStats();
		
		lanzando=new boolean[equipos];
		for(int i=0;i<equipos;i++){
			lanzando[i]=false;
		}
		
		initCar();

		if(cargaPregunta && cargarJugando){
			cargarJugando();
			cargarObjetosYCartasGuardados();
		}
		initChapas(false,true);
		initChapas();
		posBolaX=0;
		posBolaY=0;
		
		initShotImaLocal();
		rellenarHud();
        
		selShotBanana.setVisible(false);
		initStatsPlaying();
		initBotonStats();
		selShotStats.setVisible(false);
		tiroBanana=false;

		if(cargaPregunta && cargarJugando){
			if(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()>=0){
			mSmoothCamera.setCenter(etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPuntoCentro().getX(),etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPuntoCentro().getY());
			}
		}else{
			initObjetosyCartas();
			posicionPrimero=0;
			posicionUltimo=0;
		}
		
		crearZoom();
		
		// Skips riders that are dropped, discarded or disqualified. At least one team must still
		// have a selectable rider, or this loop never ends.
		while(ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada() || ciclista[chapaSelect+(turno-1)*numChapas].isDescartado()||ciclista[chapaSelect+(turno-1)*numChapas].isDesclasificado()){
			turno++;
			if(etapa.getTipo()==6){
				if(turno==10)turno=1;}else{
					if(turno==equipos+1)turno=1;}
			cambiarChapa();
		}
		
		
		initOnScreenControls();
		mScene.registerTouchArea(sombra);
		
		colocarStick();
		mScene.registerUpdateHandler(mPhysicsWorld);
		quitarClasificaciones();
		
		// The timer ticks every 0.1 s, so every counter below counts tenths of a second. For
		// example, quitarInfo >= 30 is 3 s.
		float xSeconds=0.1f;
		
		relojJuego=new TimerHandler(xSeconds, true, new ITimerCallback()
			{

		int t = 0;
		int canticos=0;
		
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			// First tick after the stage ends: stops forces, removes the aim marker and the
			// banner, and freezes the current team.
			if(finMatch && t==0){
				pendienteText.setVisible(false);
				reproducirSonido(7, 0.2f);
			mPhysicsWorld.clearForces();
		    mScene.detachChild(sombra);
			hud.detachChild(textoInfo);
			
			canticos=59;
			espera=timeEspera+1;
			quitarInfo=50;
			quitarClasificacion=-1;
			textoInfo.setVisible(true);
			quitarChapa();
			lanzando[turno-1]=true;
			quitarShotLocal();
			
			}
			
			
			if(finMatch)t++;
				// After the end, t counts ticks. At 8 (0.8 s) physics resets, at 10 text hides, at
				// 20 the next stage loads, and at 22 the menu shows.
				if(t==8){
				mPhysicsWorld.reset();System.gc();
				Vector2 l = Vector2Pool.obtain(6, 0);
				
				Vector2Pool.recycle(l);
				}
				if(t==10){
					textoInfo.setVisible(false);
		    		pendienteText.setVisible(false);
					quitarClasificacion=1000;
				}
				if(t==20){
					quitarShotLocal();
					quitarShotLocalStats();
					mSmoothCamera.setChaseEntity(null);
					mScene.unregisterUpdateHandler(mPhysicsWorld);
					cargaPrefs();
					int vueltaEtapa=prefs.getInt("vueltaEtapaJugando", 0);
					// On the last stage the tour is marked finished. Otherwise the saved stage
					// index moves on by one.
					if(vueltaEtapa==granVuelta.getNumEtapas()-1){
						guardaVueltaFinalStats();
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("vueltaAcabada", true);
						editor.commit();
					}else{
						vueltaEtapa++;
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("vueltaEtapaJugando", vueltaEtapa);
						editor.commit();
					}
					
					etapa=new Etapas(granVuelta.getOrdenEtapas(vueltaEtapa),equipos,numChapas); 
				}	
				if(t==22){
					int vueltaEtapa=prefs.getInt("vueltaEtapaJugando", 0);
					// After the increment, 1 means the first stage has just ended, so the overall
					// podium starts empty instead of being carried over.
					if(vueltaEtapa==1){
						primeroV=-1;
						segundoV=-1;
						terceroV=-1;
						quitarHudClasi();
						rellenarPosicionesEquipos();
					}else{
						rellenaClasificaciones();
					}
					mScene.detachChild(lineas);			
					initMenu2();
				}
				
				// The shot wait is frozen while an ad is loading or showing.
				if(!cargandoPubli) espera++;

				
				if(cerroPubli){
					cargandoPubli=false;
					cerroPubli=false;
					initOnScreenControls();
					colocarStick();
					sombra.setVisible(true);
				}

				// A negative quitarClasificacion stops this counter. The table shows at 1 and
				// hides at 80 (8 s) unless the stage is over. While stats are open, it is held at
				// 0.
				if(quitarClasificacion>=0)quitarClasificacion++;
				quitarInfo++;
				canticos++;
				if(canticos==58)canticos=0;
				if(quitarInfo==1){
					textoInfo.setVisible(true);
					textoInfo.setPosition(60, 60);
				}

				if(quitarInfo>=30){
		    		textoInfo.setVisible(false);
				}
				if(quitarClasificacion==1){
		    		mostrarClasificaciones();		
				}
				if(mostrandoStats)quitarClasificacion=0;
				if(quitarClasificacion==80 && !finMatch){
		    		quitarClasificaciones();		
				}
				
				if(!finMatch){

					// While an event loads, espera is pinned above timeEspera so the end-of-shot
					// block cannot fire. esperaEvento acts at 4 and 5.
					if(cargaEvento){
						esperaEvento++;
						espera=timeEspera+1;
					}
					if(esperaEvento==4){
			    		ciclista[chapaSelect+(turno-1)*numChapas].setPosObjetivo(objetivoLanzando);
						mSmoothCamera.setChaseEntity(null);
						deleteChapas();					
					}
					if(esperaEvento==5){
						numPases=0;
						System.gc();
						

						// The shot left the course. The turn is lost, the out-of-course streak
						// grows, and the weather may change.
						if(seSalio && yaLanzo){
				
							Random r = new Random();

								// Cambios de tiempo cuando se sale la chapa
								if(etapa.getNumPuertos()>=1 && etapa.getNumVolantes()>=1){
									// a is 0..197, values under 10 are bumped by 5, and tipo 0
									// adds 30. A change needs a + meteo*3 > 204, so wetter weather
									// changes a little more often. meteo -1 means it has cleared
									// and never changes again.
									int a=r.nextInt(198);
									if(a<10)a+=5;
									if(etapa.getTipo()<4)a+=2;
									if(etapa.getTipo()<3)a+=5;
									if(etapa.getTipo()<2)a+=8;
									if(etapa.getTipo()<1)a+=15;
									
									if(a+meteo*3>204){
										if(meteo ==2){
											if(r.nextBoolean()){
												meteo=-1;
												ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPAREÎT", "SAI O SOL", "IL SOLE SORGE");
												textoInfo.setColor(Color.YELLOW);
											}
										}
										// The two meteo==1 checks run in order. If heavy rain
										// raises meteo to 2, the second check no longer matches,
										// so one pass cannot both worsen and clear the weather.
										if(meteo ==1){
												if(r.nextBoolean()){ponerTexto("LLUVIA FUERTE", "HEAVY RAIN", "FORTE PLUIE","CHUVA FORTE","PIOGGIA FORTE");
												
												textoInfo.setColor(0f,0.2f,0.9f);
												reproducirSonido(9, 1);
												meteo++;}
										}
										if(meteo ==1){
											if(r.nextBoolean()){
												
												meteo=-1;
												ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPAREÎT", "SAI O SOL", "IL SOLE SORGE");
												textoInfo.setColor(Color.YELLOW);
											}

										}
										if(meteo ==0){
											meteo++;
											ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN", "IL SE MET 'A PLEUVOIR", "COMEÇA A CHOVER", "COMINCIA A PIOVERE");
											textoInfo.setColor(0.1f,0.4f,0.8f);
											reproducirSonido(9, 1);
										}
									}
								}
								if(etapa.getNumPuertos()>=1 && etapa.getNumVolantes()==0){
									int a=r.nextInt(65);
									if(etapa.getTipo()<2)a+=15;
									if(etapa.getTipo()<1)a+=20;
									if(a+meteo*3>55){
										if(meteo==0){
											meteo++;
											ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN", "IL SE MET 'A PLEUVOIR", "COMEÇA A CHOVER", "COMINCIA A PIOVERE");
											textoInfo.setColor(0.1f,0.4f,0.8f);
										}
										if(meteo ==2){
											if(r.nextBoolean()){
												meteo=-1;
												ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPAREÎT", "SAI O SOL", "IL SOLE SORGE");
												textoInfo.setColor(Color.WHITE);
											}
										}
										if(meteo ==1){
												if(r.nextBoolean()){ponerTexto("LLUVIA FUERTE", "HEAVY RAIN", "FORTE PLUIE","CHUVA FORTE","PIOGGIA FORTE");
												
												textoInfo.setColor(0f,0.2f,0.9f);
												meteo++;}
										}
										if(meteo ==1){
											if(r.nextBoolean()){
												
												meteo=-1;
												ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPAREÎT", "SAI O SOL", "IL SOLE SORGE");
												textoInfo.setColor(Color.WHITE);
											}

										}
										
										if(meteo>0)reproducirSonido(9, 1);
									}
								}
							
							ciclista[chapaSelect+(turno-1)*numChapas].setTirosFueraSeguidos(ciclista[chapaSelect+(turno-1)*numChapas].getTirosFueraSeguidos()+1);
							
							seSalio=false;
				    		chapaFuera=true;
							turno++;
							
							if(etapa.getTipo()==6){
								if(turno==10)turno=1;}else{
									if(turno==equipos+1)turno=1;}
							
							cambiarChapa();
							// Drop-off margin: 5 zones, 8 with one rider per team, and 4 with
							// four. With posicionMedia 20 and margin 5, a rider at zone 14 is
							// dropped and one at 15 is kept.
							int limiteParaEliminar=5;
							if(numChapas==1)limiteParaEliminar=8;
							if(numChapas==4)limiteParaEliminar=4;
				
							// Los que se quedan muy atrás quedan descolgados
							if(etapa.getTipo()<6 && posicionMedia>8){
							while(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()+limiteParaEliminar<posicionMedia && !ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada()){
								ciclista[chapaSelect+(turno-1)*numChapas].setChapaEliminada(true);
								String txEquipo=prefs.getString("equipo"+paisSelect[turno-1],club[turno-1].getNombre());
								
								turno++;
								if(etapa.getTipo()==6){
									if(turno==10)turno=1;}else{
										if(turno==equipos+1)turno=1;}
								
								cambiarChapa();
								ponerTexto(String.valueOf(txEquipo)+" DESCOLGADO", String.valueOf(txEquipo)+" IS LATE.. AUTOBUS", String.valueOf(txEquipo)+" EN RETARD", String.valueOf(txEquipo)+" ATRASADO", String.valueOf(txEquipo)+" MOLTO INDIETRO");
							}
							}
							while(ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada() || ciclista[chapaSelect+(turno-1)*numChapas].isDescartado() || ciclista[chapaSelect+(turno-1)*numChapas].isDesclasificado()){
								turno++;
								if(etapa.getTipo()==6){
									if(turno==10)turno=1;}else{
										if(turno==equipos+1)turno=1;}
								
								cambiarChapa();
							}
							initShotImaLocal();
							initChapas();
						}else{
							if(seDirty){
							}
						}
						boolean algunoNoTiro=false;
						
						for(int i=0;i<equipos;i++){
							if(lanzando[i])algunoNoTiro=true;
						}
						
						// Riders are rebuilt normally unless a shot actually went out while no
						// team was mid-throw.
						if((!seDirty && !seSalio) || !algunaFuera || algunoNoTiro){
							initChapas(false, false);
						}else{
							initChapas(true, false);
							chapaFuera=true;
						}
						
						pensando=false;
						
						cargaEvento=false;
						esperaEvento=0;
						tocoAlgo=false;
						queToco=0;	
						queEquipoToco=-1;
						cualToco=-1;
			    		tocaMasUno=0;
			    		tocaMenosUno=false;
			    		selShotBanana.setVisible(false);
			    		tiroBanana=false;
			    		salio=false;
			    		dirty=false;
			    		seSalio=false;
			    		seDirty=false;
			    		numPases=0;
			    		evento=false;
			    		full.setX(700+140);
			    		sombra.setVisible(true);
			    		for(int i=0;i<equipos;i++){
							lanzando[i]=false;
						}
			    		ultimoEnTocar=0;
			    		enMovimiento=false;
						tocoBola=false;
						tiroSelect=2;
						algunaFuera=false;
						yaLanzo=false;
						
						// Copies live sprite positions back into the stage model, for riders on
						// the course only (posObjetivo >= 0).
						for(int i=0;i<numChapas*equipos;i++){
				    		if(ciclista[i].getPosObjetivo()>=0)etapa.setChapa(i,chapa[i].getX(),chapa[i].getY());
						}

				    	alLadoDeCompy();	
						calculaObjetivos();
				    	cercaDeMeta();
						Random rand=new Random();
						// Chance of a new object: 1 in 10, 1 in 6 in a time trial, and 1 in 5 when
						// the leader is more than 5 zones ahead. That last check runs after the
						// >10 check, so the >10 case ends at 1 in 5 too.
						int voleo=rand.nextInt(10);
						
						if(etapa.getTipo()==6){
							voleo=rand.nextInt(6);
						}

						if(posicionPrimero-10>posicionMedia){
							voleo=rand.nextInt(3);
						}
						
						if(posicionPrimero-5>posicionMedia){
							voleo=rand.nextInt(5);
						}
						
						if(voleo==0){
							crearObjeto();
							if(numObjetos>32)quitarObjeto();
						}
						
				        float centerX=mSmoothCamera.getCenterX();
				        float centerY=mSmoothCamera.getCenterY();
						// The camera looks one zone ahead of the current rider. Out-of-range
						// values fall back to zone 1.
						int objePlayer=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()+1;
						if(objePlayer<0 || objePlayer>=etapa.getNumObjetivos())objePlayer=1;
						
						float difX=centerX-etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
						float difY=centerY-etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();
						difX=Math.abs(difX);
						difY=Math.abs(difY);
						
						float zoomF=mSmoothCamera.getZoomFactor();
						boolean mover=false;
						
						// The tolerance widens when zoomed in: 25, 50 or 75 horizontally, and half
						// that vertically. The camera always recentres on the player's turn.
						float max=25;
						if(zoomF>0.8)max+=25;
						if(zoomF>0.5)max+=25;
						
						if(difX>max || difY>(int)(max/2))mover=true;
						
						if(turno==1)mover=true;
						
						if(!mostrandoStats && !chapaAcabo[chapaSelect+(turno-1)*numChapas] && mover)mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(),etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());

			    		if(turno==1){
				    		initOnScreenControls();
				    		}else{
				    			Color color=new Color(Color.BLACK);
				    			color=club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
				    			if(alLadoCompy>0 ){
				    			sombra.setColor(color);
				    			}else{
				    				sombra.setColor(0,1,0, 0.8f);
				    			}
				    		}
						colocarStick();
						selShotBanana.setVisible(false);
					}

					// A team whose current rider has finished passes at once: a zero-force throw,
					// and espera is set straight to timeEspera.
					if(chapaAcabo[chapaSelect+(turno-1)*numChapas] && jugando){
						lanzando[turno-1]=true;
						vectorX=0;
						vectorY=0;
						jumpFace(2);
						espera=timeEspera;
					}

					// Fin del lanzamiento: puntos, meta y cambio de turno
					if(espera==timeEspera && !expulsado && !seSalio && !seDirty && ultimoTurno<2){
						mSmoothCamera.setChaseEntity(null);
						mPhysicsWorld.reset();
						System.gc();
						if(quitarInfo==1){
							textoInfo.setVisible(true);
						}
						if(quitarInfo>=30){
							textoInfo.setVisible(false);
						}
						int sumamos=0;
						// queToco is 1 for a mountain top, 2 for an intermediate sprint and 3 for
						// the finish line. cualToco is the flat index of the rider who reached it.
						if(tocoAlgo){
							if(etapa.getTipo()==6){
								if(queToco==2 || queToco==1){
									rellenarPosicionesCRIParcial();
									mostrarClasificaciones();
								}
								if(queToco==3){
									Random ra=new Random();
									// Bonus objects are dropped in the 14 zones that run from 20
									// zones before the last zone.
									crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
									if(etapa.estadoMeta==0){
										reproducirSonido(10, 0.1f);
										ponerTexto("PRIMERO EN ACABAR "+nomCiclistaMeta, "FIRST IN LINE "+nomCiclistaMeta, "PREMIER À ARRIVER "+nomCiclistaMeta, "PRIMEIRO A CHEGAR "+nomCiclistaMeta, "PRIMO CHE ARRIVA "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										quitarClasificacion=0;
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										if(queEquipoToco==1){
											bananas[cualToco]+=3;
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										}else{
											bananas[cualToco]+=3;
										}
									}
									if(etapa.estadoMeta==1){
										textoInfo.setColor(Color.YELLOW);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										if(queEquipoToco==1){
											segundo=ciclista[cualToco].getIndex();
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										}else{
											segundo=ciclista[cualToco].getIndex();
										}
										bananas[cualToco]+=2;
									}
									if(etapa.estadoMeta==2){
										textoInfo.setColor(Color.YELLOW);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										if(queEquipoToco==1){
											tercero=ciclista[cualToco].getIndex();
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										}else{
											tercero=ciclista[cualToco].getIndex();
										}
										bananas[cualToco]+=1;
									}
									// estadoMeta counts arrivals, so it is 0 for the first rider
									// to finish.
									etapa.setEstadoMeta(etapa.getEstadoMeta()+1);
									chapaAcabo[cualToco]=true;
									// In a time trial the shots used become the rider's time for
									// the overall ranking.
									ciclista[cualToco].setPuntosLider(ciclista[cualToco].getTiros());
									rellenarPosicionesLiderCRI(false);
									// The time trial ends when rider 0 finishes.
									if(chapaAcabo[0]){
										jugando=false;
										deleteChapas();
										finMatch=true;
										sumaTirosCRI();
										rellenarPosicionesLiderCRI(false);
									}
									if(finMatch){
										rellenarPosicionesLiderCRI(true);
										for(int i=0;i<numChapas*equipos;i++){
											ciclista[i].setPuntosVolantes(0);
										}
										cargaPrefs();
										SharedPreferences.Editor editor = prefs.edit();
										editor.putBoolean("vueltaJugando", true);
										editor.putBoolean("vueltaAcabaDeJugar", true);
										editor.putBoolean("cargarJugando", false);
										editor.putBoolean("cargarGuardadaPregunta", false);
										editor.commit();
										hudPendienteSubiendo.setVisible(false);
										hudPendienteBajando.setVisible(false);
										quitarToqueZoom();
										deleteObjetosyCartas();
										deleteCar();
										deleteBotonStats();
										deleteParedes();
										guardaDatosVuelta();
										jugando=false;
									}
								}
								tocoAlgo=false;
								queToco=0;
								queEquipoToco=-1;
								cualToco=-1;
							}
							if(etapa.getTipo()<=5){
								// Puerto de montaña
								if(queToco==1){
									// estadoPuertos[numMeta] counts arrivals at this climb: 25,
									// 18, 12, 6 and 1 points, then 0 for later riders, though the
									// counter still advances.
									if(etapa.estadoPuertos[numMeta]==0){
										reproducirSonido(10, 0.1f);
										textoInfo.setColor(Color.RED);
										ponerTexto(String.valueOf(nomCiclistaMeta)+" CORONA, 25 PUNTOS", String.valueOf(nomCiclistaMeta)+" GET THE MOUNTAIN, 25 PTS", "MONTAGNE POUR "+nomCiclistaMeta+" 25 POINTS", "MONTANHA PARA "+nomCiclistaMeta+" 25 PONTOS", String.valueOf(nomCiclistaMeta)+" 25 PUNTI, GRAN SCALATA");
										quitarClasificacion=0;
										sumamos+=25;
										if(queEquipoToco==1){
											Random ra=new Random();
											crearObjetoMenosUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											// A player-team score also seeds a card or an object
											// (1 in 3 for a card) in zone z. z is a random zone
											// from posicionMedia to posicionPrimero-5 when the
											// leader is more than 4 zones ahead, and otherwise
											// posicionMedia+2. It is kept at least 3 zones from
											// either end.
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
									}
									if(etapa.estadoPuertos[numMeta]==1){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 18 PUNTOS", String.valueOf(nomCiclistaMeta)+" 18 POINTS", String.valueOf(nomCiclistaMeta)+" 18 POINTS", String.valueOf(nomCiclistaMeta)+" 18 PONTOS", String.valueOf(nomCiclistaMeta)+" 18 PUNTI");
										textoInfo.setColor(Color.RED);
										sumamos+=18;
									}
									if(etapa.estadoPuertos[numMeta]==2){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 12 PUNTOS", String.valueOf(nomCiclistaMeta)+" 12 POINTS", String.valueOf(nomCiclistaMeta)+" 12 POINTS", String.valueOf(nomCiclistaMeta)+" 12 PONTOS", String.valueOf(nomCiclistaMeta)+" 12 PUNTI");
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										textoInfo.setColor(Color.RED);
										quitarClasificacion=0;
										sumamos+=12;
									}
									if(etapa.estadoPuertos[numMeta]==3){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 6 PUNTOS", String.valueOf(nomCiclistaMeta)+" 6 POINTS", String.valueOf(nomCiclistaMeta)+" 6 POINTS", String.valueOf(nomCiclistaMeta)+" 6 PONTOS", String.valueOf(nomCiclistaMeta)+" 6 PUNTI");
										textoInfo.setColor(Color.RED);
										sumamos+=6;
									}
									if(etapa.estadoPuertos[numMeta]==4){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 1 PUNTO", String.valueOf(nomCiclistaMeta)+" 1 POINT", String.valueOf(nomCiclistaMeta)+" 1 POINT", String.valueOf(nomCiclistaMeta)+" 1 PONTO", String.valueOf(nomCiclistaMeta)+" 1 PUNTI");
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										textoInfo.setColor(Color.RED);
										quitarClasificacion=0;
										sumamos++;
									}
									etapa.setEstadoPuertos(numMeta, etapa.estadoPuertos[numMeta]+1);
									ciclista[cualToco].setPuntosMountain(ciclista[cualToco].getPuntosMountain()+sumamos);
									rellenarPosicionesMountain();
								}
								// Sprint intermedio
								if(queToco==2){
									// Sprint points follow the same 25/18/12/6/1 scale, counted by
									// estadoVolantes[numMeta].
									if(etapa.estadoVolantes[numMeta]==0){
										reproducirSonido(10, 0.1f);
										ponerTexto("SPRINT PARA "+nomCiclistaMeta+" 25 PUNTOS", String.valueOf(nomCiclistaMeta)+" GET THE SPRINT, 25 POINTS", "SPRINT POUR "+nomCiclistaMeta+" 25 POINTS", "SPRINT PARA "+nomCiclistaMeta+" 25 PONTOS", "SPRINT PER "+nomCiclistaMeta+" 25 PUNTI");
										textoInfo.setColor(Color.GREEN);
										quitarClasificacion=0;
										sumamos+=25;
										if(queEquipoToco==1){
											Random ra=new Random();
											crearObjetoMenosUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											int zona=ciclista[cualToco].getPosObjetivo();
											int porc=etapa.getObjetivos()[zona].getPendiente();
											crearCartaMasUno(zona, porc);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
									}
									if(etapa.estadoVolantes[numMeta]==1){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 18 PUNTOS", String.valueOf(nomCiclistaMeta)+" 18 POINTS", String.valueOf(nomCiclistaMeta)+" 18 POINTS", String.valueOf(nomCiclistaMeta)+" 18 PONTOS", String.valueOf(nomCiclistaMeta)+" 18 PUNTI");
										textoInfo.setColor(Color.GREEN);
										sumamos+=18;
										if(queEquipoToco==1){
											Random ra=new Random();
											crearObjetoMenosUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
									}
									if(etapa.estadoVolantes[numMeta]==2){
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										sumamos+=12;
										quitarClasificacion=0;
									}
									if(etapa.estadoVolantes[numMeta]==3){
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										sumamos+=6;
									}
									if(etapa.estadoVolantes[numMeta]==4){
										sumamos++;
									}
									etapa.setEstadoVolantes(numMeta, etapa.estadoVolantes[numMeta]+1);
									ciclista[cualToco].setPuntosVolantes(ciclista[cualToco].getPuntosVolantes()+sumamos);
									rellenarPosicionesVolantes();
								}
								// Meta
								if(queToco==3){
									// Marked finished before the placing, so the rider is never
									// offered a turn again.
									chapaAcabo[cualToco]=true;
									if(etapa.estadoMeta==0){
										Random ra=new Random();
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										quitarObjeto();
										reproducirSonido(10, 0.1f);
										ponerTexto("ETAPA PARA "+nomCiclistaMeta, "STAGE FOR "+nomCiclistaMeta, String.valueOf(nomCiclistaMeta)+" GAGNE L'ÉTAPE", String.valueOf(nomCiclistaMeta)+" VENCE", "TAPPA PER "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										quitarClasificacion=0;
										primero=ciclista[cualToco].getIndex();
										// Selection table lookup: cualToco 7 with 3 riders per
										// team reads ciclistasSelect[2][1].
										int ciclistaElegido=ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
										String nombre=club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco==1){
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
										int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaPrimeroEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta==1){
										Random ra=new Random();
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										quitarObjeto();
										ponerTexto("SEGUNDA PLAZA PARA "+nomCiclistaMeta, "IN SECOND POSITION "+nomCiclistaMeta, "DEUXIÈME PLACE "+nomCiclistaMeta, "NA SEGUNDA POSIÇAO "+nomCiclistaMeta, "IN SECONDA PIAZZA "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										segundo=ciclista[cualToco].getIndex();
										int ciclistaElegido=ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
										String nombre=club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco==1){
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
											int porc=etapa.getObjetivos()[zona].getPendiente();
											crearCartaMasUno(zona, porc);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaSegundoEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta==2){
										Random ra=new Random();
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										quitarObjeto();
										ponerTexto("TERCERO  "+nomCiclistaMeta, "THIRD IS "+nomCiclistaMeta, "TROISIÈME "+nomCiclistaMeta, "TERCEIRO "+nomCiclistaMeta, "TERZI "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										tercero=ciclista[cualToco].getIndex();
										int ciclistaElegido=ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
										String nombre=club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco==1){
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
										int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaTerceroEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta==3){
										Random ra1=new Random();
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra1.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra1.nextInt(14), 1);
										quitarObjeto();
										ponerTexto("CUARTA PLAZA PARA "+nomCiclistaMeta, "FOURTH POSITION FOR "+nomCiclistaMeta, "QUATRIÈME PLACE POUR "+nomCiclistaMeta, "QUARTO LUGAR PARA "+nomCiclistaMeta, "QUARTA PIAZZA PER "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										boolean todosFuera=true;
										for(int i=0;i<numChapas;i++){
											if(!ciclista[i].isChapaEliminada() || !ciclista[i].isDesclasificado())todosFuera=false;
										}
										// With one rider per team, the stage ends at the fourth
										// finisher.
										if(numChapas==1 || todosFuera){
											cargaPrefs();
											SharedPreferences.Editor editor = prefs.edit();
											editor.putBoolean("vueltaJugando", true);
											editor.putBoolean("vueltaAcabaDeJugar", true);
											editor.putBoolean("cargarJugando", false);
											editor.putBoolean("cargarGuardadaPregunta", false);
											editor.commit();
											hudPendienteSubiendo.setVisible(false);
											hudPendienteBajando.setVisible(false);
											quitarToqueZoom();
											deleteObjetosyCartas();
											deleteParedes();
											deleteCar();
											deleteBotonStats();
											sumaTiros();
											rellenarPosicionesLider(true);
											guardaDatosVuelta();
											if(etapaSelect==granVuelta.getNumEtapas()-1){
												guardaVueltaStats();
											}
											jugando=false;
											deleteChapas();
											finMatch=true;
											prefs.getBoolean("cargarGuardadaPregunta", false);
											prefs.getBoolean("cargarJugando", false);
										}
									}
									if(etapa.estadoMeta>=4){
										if(etapa.estadoMeta==4){
											ponerTexto("QUINTA PLAZA PARA "+nomCiclistaMeta, "FIFTH POSITION FOR "+nomCiclistaMeta, "CINQUIÈME PLACE POUR "+nomCiclistaMeta, "QUINTO LUGAR PARA "+nomCiclistaMeta, "QUINTA PIAZZA PER "+nomCiclistaMeta);
										}else{
											String s=Integer.toString(etapa.estadoMeta+1)+" - ";
											ponerTexto(s+nomCiclistaMeta, s+nomCiclistaMeta, s+nomCiclistaMeta, s+nomCiclistaMeta, s+nomCiclistaMeta);
										}
										textoInfo.setColor(Color.YELLOW);
										boolean todosFuera=true;
										for(int i=0;i<numChapas;i++){
											if(!ciclista[i].isChapaEliminada() || !ciclista[i].isDesclasificado())todosFuera=false;
										}
										boolean AlgunoAcabo=false;
										for(int i=0;i<numChapas;i++){
											if(chapaAcabo[i])AlgunoAcabo=true;
										}
										// From fifth place on, the stage ends as soon as any
										// player-team rider has finished.
										if(todosFuera || AlgunoAcabo){
											hudPendienteSubiendo.setVisible(false);
											hudPendienteBajando.setVisible(false);
											quitarToqueZoom();
											sumaTiros();
											rellenarPosicionesLider(true);
											guardaDatosVuelta();
											deleteCar();
											deleteObjetosyCartas();
											deleteParedes();
											deleteBotonStats();
											cargaPrefs();
											SharedPreferences.Editor editor = prefs.edit();
											editor.putBoolean("vueltaJugando", true);
											editor.putBoolean("vueltaAcabaDeJugar", true);
											editor.putBoolean("cargarJugando", false);
											editor.putBoolean("cargarGuardadaPregunta", false);
											editor.commit();
											if(etapaSelect==granVuelta.getNumEtapas()-1){
												guardaVueltaStats();
											}
											jugando=false;
											deleteChapas();
											finMatch=true;
										}
									}
									etapa.setEstadoMeta(etapa.getEstadoMeta()+1);
								}
								tocoAlgo=false;
								queToco=0;
								queEquipoToco=-1;
								cualToco=-1;
							}
						}
						yaLanzo=false;
						boolean borra=false;
						// Per-shot upkeep for the rider who just threw: setbacks count down by
						// one, and the counters since the last climb and sprint count up by one.
						if(etapa.getTipo()<=6 && jugando){
							calculaObjetivos();
							if(lanzando[turno-1]){
								if(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>0){
									ciclista[chapaSelect+(turno-1)*numChapas].setMazazo(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()-1);
								}
								if(ciclista[chapaSelect+(turno-1)*numChapas].getCaida()>0){
									ciclista[chapaSelect+(turno-1)*numChapas].setCaida(ciclista[chapaSelect+(turno-1)*numChapas].getCaida()-1);
								}
								ciclista[chapaSelect+(turno-1)*numChapas].setToquesDesdeMountain(ciclista[chapaSelect+(turno-1)*numChapas].getToquesDesdeMountain()+1);
								ciclista[chapaSelect+(turno-1)*numChapas].setToquesDesdeVolante(ciclista[chapaSelect+(turno-1)*numChapas].getToquesDesdeVolante()+1);
								// The out-of-course streak is cleared by a strong shot (valor >
								// 10) or by any computer team's shot.
								if(ciclista[chapaSelect+(turno-1)*numChapas].getValorTiro()>10 || turno>1){
									ciclista[chapaSelect+(turno-1)*numChapas].setTirosFueraSeguidos(0);
								}
								// tocaMasUno > 0 grants the same rider an extra shot instead of
								// passing the turn.
								if(tocaMasUno<=0){
									turno++;
									if(etapa.getTipo()==6){
										if(turno==10)turno=1;}else{
											if(turno==equipos+1)turno=1;}
									cambiarChapa();
									boolean retrasado=false;
									// This margin is 6 zones, against 5 after an out-of-course
									// shot.
									int limiteParaEliminar=6;
									if(numChapas==1)limiteParaEliminar=8;
									if(numChapas==4)limiteParaEliminar=4;
									if(etapa.getTipo()<6 && posicionMedia>8){
										while(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()+limiteParaEliminar<posicionMedia && !ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada()){
											ciclista[chapaSelect+(turno-1)*numChapas].setChapaEliminada(true);
											String txEquipo=prefsBase.getString("equipo"+paisSelect[turno-1],club[turno-1].getNombre());
											turno++;
											if(etapa.getTipo()==6){
												if(turno==10)turno=1;}else{
													if(turno==equipos+1)turno=1;}
											cambiarChapa();
											ponerTexto(String.valueOf(txEquipo)+" DESCOLGADO", String.valueOf(txEquipo)+" IS LATE.. AUTOBUS", String.valueOf(txEquipo)+" EN RETARD", String.valueOf(txEquipo)+" ATRASADO", String.valueOf(txEquipo)+" MOLTO INDIETRO");
											retrasado=true;
										}
										if(retrasado){
											deleteChapas();
											initChapas(true, false);
										}
									}
									while(ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada() || ciclista[chapaSelect+(turno-1)*numChapas].isDescartado() || ciclista[chapaSelect+(turno-1)*numChapas].isDesclasificado()){
										turno++;
										if(etapa.getTipo()==6){
											if(turno==10)turno=1;}else{
												if(turno==equipos+1)turno=1;}
										cambiarChapa();
									}
									initShotImaLocal();
									initChapas();
									// A rider not yet on the course (posObjetivo -1) has no
									// sprite, so the riders are rebuilt further down.
									if(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()==-1 && !chapaAcabo[chapaSelect+(turno-1)*numChapas]){
										mSmoothCamera.setChaseEntity(null);
										deleteChapas();
										System.gc();
										borra=true;
									}
								}else{
									calculaObjetivos();
									initShotImaLocal();
									initChapas();
									if(tocaMasUno>0){
										tocaMasUno--;
										chapaLanzo[chapaSelect+(turno-1)*numChapas]=false;
									}
								}
							}
							calculaObjetivos();
						}
						for(int i=0;i<numChapas*equipos;i++){
							if(ciclista[i].getPosObjetivo()>=0)etapa.setChapa(i,chapa[i].getX(),chapa[i].getY());
						}
						if(borra){
							initChapas(false, false);
						}
						tocoAlgo=false;
						queToco=0;
						queEquipoToco=-1;
						cualToco=-1;
						pensando=false;
						for(int i=0;i<equipos;i++){
							lanzando[i]=false;
						}
						paseBueno=false;
						ultimoEnTocar=0;
						alLadoDeCompy();
						cercaDeMeta();
						if(turno==1){
							initOnScreenControls();
						}else{
							Color color=new Color(Color.BLACK);
							color=club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
							if(alLadoCompy>0 ){
								sombra.setColor(color);
							}else{
								sombra.setColor(0,1,0, 0.8f);
							}
						}
						enMovimiento=false;
						tocoBola=false;
						tiroSelect=2;
						float centerX=mSmoothCamera.getCenterX();
						float centerY=mSmoothCamera.getCenterY();
						int objePlayer=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()+1;
						if(objePlayer<0 || objePlayer>=etapa.getNumObjetivos())objePlayer=1;
						
						float difX=centerX-etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
						float difY=centerY-etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();
						difX=Math.abs(difX);
						difY=Math.abs(difY);
						
						float zoomF=mSmoothCamera.getZoomFactor();
						boolean mover=false;
						
						float max=50;
						if(zoomF>0.8)max+=25;
						if(zoomF>0.5)max+=25;
						
						// A wider tolerance than after an out-of-course shot (50/75/100, equal on
						// both axes). At exactly 0.4 zoom the camera never moves except on the
						// player's turn.
						if(difX>max || difY>max)mover=true;
						if(zoomF==0.4)mover=false;
						if(turno==1)mover=true;
						
						if(!mostrandoStats && !chapaAcabo[chapaSelect+(turno-1)*numChapas] && mover)mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(),etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());

						// Anuncio cada cierto número de turnos del jugador
						if(turno==1 && !chapaAcabo[chapaSelect+(turno-1)*numChapas]){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									contadorPubli--;
									if(interstitial.isLoaded() && contadorPubli<=0){
										cargandoPubli=true;
										Random r=new Random();
										contadorPubli=r.nextInt(6)+13;
										interstitial.show();
									}
								}
							});
						}
						colocarStick();
						salio=false;
						dirty=false;
						esperaEvento=0;
						seSalio=false;
						seDirty=false;
						tocaMenosUno=false;
						selShotBanana.setVisible(false);
			    		tiroBanana=false;

						Random rand=new Random();
						// With 3 riders per team, voleo is 0..8, so one object spawns with chance
						// 2/9 (0 or 1). With one rider, only 0 counts, 1 in 3. In a time trial it
						// is 1 in 3 instead.
						int voleo=rand.nextInt(numChapas*3);
						
						if(etapa.getTipo()==6){
							rellenarPosicionesCRIParcial();
							voleo=rand.nextInt(3);
						}

						if(voleo==0)crearObjeto();
						if(numChapas>1 && voleo==1)crearObjeto();
					}

					// Turno de un equipo de la máquina: tira de forma automática
					if(turno>1 && !chapaAcabo[chapaSelect+(turno-1)*numChapas] && !pensando && !evento){
						
						mPhysicsWorld.clearForces();
						haTirado=false;
				    	piensa();
					}
					if(pulsoShot){
						// After an out-of-course shot, espera restarts at -13, so it takes 20
						// ticks (2 s) to reach timeEspera 7 instead of the usual delay.
						if(chapaFuera){espera=-13;chapaFuera=false;}
						pulsoShot=false;
						sombra.setVisible(false);
						
						// The aim marker is moved well outside the course instead of being
						// detached, so its touch area stays registered.
						sombra.setPosition(5000, 5000);
						sombra.setScale(0.2f);
						sombra.setColor(1, 0, 0, 0.9f);
						selShotBanana.setVisible(false);
					}
				}
			}
				
				
				
			});
		mScene.registerUpdateHandler(relojJuego);
	}
	

}
