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

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	// ===========================================================
	// Fields
	// ===========================================================

	// Camara grande
	private ZoomCamera mSmoothCamera;

	int []bananas;
	
	float posBolaX;
	float posBolaY;
	Jugador[] ciclista;
	
	Etapas etapa;
	
	int etapaSelect = 0;
	
	boolean yaTiroLiderSprinter = false;

	ITextureRegion cespedTextureRegion;
	ITextureRegion cesped1TextureRegion;
	ITextureRegion cesped2TextureRegion;
	ITextureRegion cesped3TextureRegion;
	ITextureRegion cesped4TextureRegion;
	ITextureRegion cesped5TextureRegion;
	ITextureRegion cesped6TextureRegion;
	ITextureRegion cesped7TextureRegion;
	ITextureRegion cesped8TextureRegion;
	ITextureRegion cesped9TextureRegion;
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
	ITextureRegion cesped20TextureRegion;
	ITextureRegion cesped21TextureRegion;
	ITextureRegion cesped22TextureRegion;
	ITextureRegion cesped23TextureRegion;
	ITextureRegion cesped24TextureRegion;

	Club[] club;
	InterstitialAd interstitial;
	private PhysicsWorld mPhysicsWorld;
	int numObjetos;
	TimerHandler relojJuego;

	private Sprite full;
	Sprite lineas;
	boolean[] lanzando;
	
	private int quitarInfo = 0;
	
	private StrokeFont mStrokeFont;
	private StrokeFont mStrokeFontBig;
	private StrokeFont mStrokeFontPeque;
	private StrokeFont mStrokeFontHud;
	
	private AnimatedSprite[] chapa; 
	int chapaSelect = 2;

	int equipos = 8;
	private Sprite sombra;

	private boolean	enMovimiento = false;
	
	private int numChapas = 3;
	boolean jugando = false;
	int turno = 1;
	boolean pulsoShot = false;
	private Scene mScene;
	boolean[] chapaLanzo;
	boolean[] chapaAcabo;
	
	boolean evento = false;
	boolean cargaEvento = false;
	boolean paseBueno = false;

	boolean bolaEnMovimiento = false;
	boolean tocoBola = false;
	boolean expulsado = false;
	boolean balonSelect = false;
    private int quitarClasificacion = 0;
    int meteo = 0;

    
	int esperaEvento= 0;
	private Text time;
	int ultimoEnTocar=0;
	int numPases=0;
	
	boolean finMatch = false;
	HUD hud = new HUD();
	
	int timeEspera = 8;
	int espera = timeEspera + 1;
	
	boolean seSalio = false;
	boolean chapaFuera = false;

	boolean salio = false;
	boolean seDirty = false;
	boolean dirty = false;
	boolean tocaMenosUno = false;
	
	boolean tiroBanana = false;
	
	int ultimoTurno = 0;
	
	boolean pensando = false;
	
	boolean haTirado = false;
	
	Text textoInfo;
	Text textoInfo2;

	int queEquipoToco = -1;
	int cualToco = -1;
	
	int numMeta = 0;
	String nomCiclistaMeta = "";
	
	int[][] ciclistasSelect;
	
	int[] paisSelect;
	boolean algunaFuera = false;

	boolean yaLanzo = false;
	
	SharedPreferences prefs;
	SharedPreferences prefsBase;
	
	int primero = -1;
	int segundo = -1;
	int tercero = -1;
	
	int primeroV = -1;
	int segundoV = -1;
	int terceroV = -1;	

	Text pendienteText;
	private Sprite hudPendienteSubiendo;
	private Sprite hudPendienteBajando;

	int objetivoLanzando = 0;
	
	int alLadoCompy = 0;
    
	int contadorPubli = 14;
	boolean cargandoPubli = false;
	boolean cerroPubli = false;

	boolean mostrandoStats = false;
	
	int indiceCiclistaAyudadoVuelta = 0;
	int indiceCiclistaAyudado = 0;
	boolean tirandoLiderSprinter = false;
	
	int tocaMasUno = 0;
	int tipoDeEtapa = 0; // 0 normal, 1 contrarreloj
    private Sprite selShotBanana;
    private Sprite selShotStats;
	float vectorX;
	float vectorY;
	
	int posicionMedia;
	int posicionPrimero;

	int queToco;
	boolean tocoAlgo;

	public void crearGame(){
		etapa.setEstadoMeta(0);
		int i;
		for(i = 0; i < etapa.getNumPuertos(); i++){
			etapa.setEstadoPuertos(i, 0);
		}
		for(i = 0; i < etapa.getNumVolantes(); i++){
			etapa.setEstadoVolantes(i, 0);
		}
		Random r = new Random();
		SharedPreferences.Editor editor = prefs.edit();
		chapaSelect = 0;
		cargaPrefs();
		boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta", false);
		boolean guardada = prefs.getBoolean("cargarJugando", false);
		prefs.getInt("vueltaEtapaJugando", 0);
		// Meteorologia inicial, solo en partida nueva
		if(!cargarGuardada || !guardada){
			if(etapa.getNumPuertos() >= 1){
				// Lower etapa types add a bonus: tipo 0 adds 1+2+5+8 = 16, so a spans 16..115 and
				// rain (meteo 1) comes up for 16 of 100 draws. With tipo 4 or more, only a draw of
				// 99 or less is possible, so rain never starts here.
				int a = r.nextInt(100);
				if(etapa.getTipo() < 4) a++;
				if(etapa.getTipo() < 3) a += 2;
				if(etapa.getTipo() < 2) a += 5;
				if(etapa.getTipo() < 1) a += 8;
				if(a > 99){
					meteo = 1;
				}
			}
			if(etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() >= 0){
				// This roll can override the previous one with heavy rain. For tipo 0, a spans
				// 35..99, so meteo 2 comes up for 44 of 65 draws; for tipo 2 or more, only 9 of
				// 65.
				int a = r.nextInt(65);
				if(etapa.getTipo() < 2) a += 15;
				if(etapa.getTipo() < 1) a += 20;
				if(a > 55){
					meteo = 2;
				}
			}
			// Stages with mountain passes but no intermediate sprints always start dry, whatever
			// the two rolls above gave.
			if(etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() == 0){
				meteo = 0;
			}
		}
		rellenarHud();
		editor.commit();
		// Every array here is indexed by chapaSelect + (turno - 1)*numChapas. turno is the 1-based
		// team and chapaSelect is the rider slot, 0 to numChapas-1. Example: numChapas 3, turno 2,
		// chapaSelect 1 gives index 4.
		for(i = 0; i < numChapas*equipos; i++){
			ciclista[i].setPosObjetivo(-1);
			ciclista[i].setMazazo(0);
			chapaAcabo[i] = false;
		}
		cargaPrefs();
		if(tipoDeEtapa == 1){
			etapa.setTipo(6);
		}
		Random r1 = new Random();
		// The starting team is 2..6 in general, 4..6 on etapa 5 and 3..6 on etapa 7. Team 1
		// therefore never opens a normal stage.
		int saque = r1.nextInt(5) + 2;
		// The number of player turns until the next interstitial is 13..18.
		contadorPubli = r1.nextInt(6) + 13;
		if(etapa.getEtapa() == 5){
			saque = r1.nextInt(3) + 4;
		}
		if(etapa.getEtapa() == 7){
			saque = r1.nextInt(4) + 3;
		}
		if(tipoDeEtapa < 1){
			// In a normal stage the last rider slot opens. A time trial always starts with team 1.
			chapaSelect = numChapas - 1;
			turno = saque;
		}
		else {
			turno = 1;
		}
		// A saved race overrides turn, slot and stage type, so these reads must come after the
		// random start.
		if(cargarGuardada && guardada){
			turno = prefs.getInt("turnoSelect", 1);
			chapaSelect = prefs.getInt("chapaSelect", 0);
			tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
		}
		prefs.getInt("vueltaEtapaJugando", 0);
		// The camera may go 300 px past every edge of the scaled stage. Example: largo 2000,
		// factor 1 gives bounds -300..2300.
		mSmoothCamera.setBounds(-300, -300, Math.round(etapa.getLargo()*etapa.getFactor() + 600), Math.round(etapa.getAncho()*etapa.getFactor() + 600));
		mSmoothCamera.setBoundsEnabled(true);
		mSmoothCamera.setZoomFactor(1.0f);
		mSmoothCamera.setCenter(etapa.getPosicionSalida().getX(), etapa.getPosicionSalida().getY());
		jugando = true;
		reproducirSonido(10, 0.05f);
		chapaLanzo = new boolean[numChapas*equipos];
		for(i = 0; i < numChapas*equipos; i++){
			chapaLanzo[i] = false;
			ciclista[i].setChapaEliminada(false);
		}
		// The long placeholder string sets how many characters this Text can hold. Later
		// ponerTexto messages must fit within its length.
		textoInfo2 = new Text(228, 248, mStrokeFontBig, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
		hud.attachChild(textoInfo2);
		textoInfo2.setColor(Color.YELLOW);
		textoInfo2.setVisible(false);
		crearHudPendiente();
		pendienteText = new Text(780, 470, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
		pendienteText.setVisible(false);
		hud.attachChild(pendienteText);
		r1.nextBoolean();
		balonSelect = r1.nextBoolean();
		tiroSelect = 2;
		Sprite bgSprite = new Sprite(0, 0, 1000, 600, cespedTextureRegion, getVertexBufferObjectManager());
		SpriteBackground background = new SpriteBackground(bgSprite);
		mScene.setBackground(background);
		if(etapa.getEtapa() == 0){
			lineas = new Sprite(0, 0, 2000, 600, cesped1TextureRegion, getVertexBufferObjectManager());
		}
		if(etapa.getEtapa() == 1){
			lineas = new Sprite(200, 60, 2000, 600, cesped2TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa() == 2){
			lineas = new Sprite(0, 0, 2000, 600, cesped3TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa() == 3){
			lineas = new Sprite(500, 500, 1000, 1000, cesped4TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		if(etapa.getEtapa() == 4){
			lineas = new Sprite(0, 0, 2000, 1200, cesped5TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa() == 5){
			lineas = new Sprite(0, 0, 2000, 1200, cesped6TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa() == 6){
			lineas = new Sprite(0, 0, 2000, 1200, cesped7TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa() == 7){
			lineas = new Sprite(0, 0, 2000, 1200, cesped8TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa() == 8){
			lineas = new Sprite(0, 0, 2000, 1200, cesped9TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa() == 9){
			lineas = new Sprite(500, 500, 1000, 1000, cesped10TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2);
		}
		if(etapa.getEtapa() == 10){
			lineas = new Sprite(500, 500, 1000, 1000, cesped11TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2);
		}
		if(etapa.getEtapa() == 11){
			lineas = new Sprite(500, 500, 1000, 1000, cesped12TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2);
		}
		if(etapa.getEtapa() == 12){
			lineas = new Sprite(500, 500, 1000, 1000, cesped13TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2);
		}
		if(etapa.getEtapa() == 13){
			lineas = new Sprite(500, 500, 1000, 1000, cesped14TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2);
		}
		if(etapa.getEtapa() == 14){
			// Etapas 14 and 17 use a fixed offset of 940 and a fixed scale of 2.88 instead of the
			// factor-based scale the other square stages use.
			lineas = new Sprite(940, 940, 1000, 1000, cesped15TextureRegion, getVertexBufferObjectManager());
			float f = 2*etapa.getFactor();
			lineas.setScale(2.88f);
		}
		if(etapa.getEtapa() == 15){
			lineas = new Sprite(500, 500, 1000, 1000, cesped16TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		if(etapa.getEtapa() == 16){
			lineas = new Sprite(500, 500, 1000, 1000, cesped17TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		if(etapa.getEtapa() == 17){
			lineas = new Sprite(940, 940, 1000, 1000, cesped18TextureRegion, getVertexBufferObjectManager());
			float f = 2*etapa.getFactor();
			lineas.setScale(2.88f);
		}
		if(etapa.getEtapa() == 18){
			lineas = new Sprite(500, 500, 1000, 1000, cesped19TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		if(etapa.getEtapa() == 19){
			lineas = new Sprite(500, 500, 1000, 1000, cesped20TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		if(etapa.getEtapa() == 20){
			lineas = new Sprite(500, 500, 1000, 1000, cesped21TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		if(etapa.getEtapa() == 21){
			lineas = new Sprite(500, 500, 1000, 1000, cesped22TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		if(etapa.getEtapa() == 22){
			lineas = new Sprite(500, 500, 1000, 1000, cesped23TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		if(etapa.getEtapa() == 23){
			lineas = new Sprite(500, 500, 1000, 1000, cesped24TextureRegion, getVertexBufferObjectManager());
			lineas.setScale(2*etapa.getFactor());
		}
		mScene.attachChild(lineas);
		hud.setVisible(true);
		if(turno == 1){
			// Turn 1 is the human player: turn 1 gets on-screen controls, and any other turn gets
			// piensa().
			textoInfo = new Text(228, 48, mStrokeFont, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
			ponerTexto("SALES", "YOU PLAY", "TU COMMENCES", "VOC\u00ca COME\u00c7A", "TU COMINCI");
		}
		else {
			textoInfo = new Text(228, 48, mStrokeFont, "VISITANT STARTSfasfasdfasdfasdfasdfasdfasdfasf", new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
			ponerTexto("EQUIPO " + turno + " SALE", "TEAM " + turno + " PLAY", "L'EQUIPE " + turno + " JOUE", "EQUIPE " + turno + " JOGA", "SQUADRA " + turno + " JOGA");
		}
		// Centers the message horizontally on a 1000 px wide HUD.
		textoInfo.setPosition(500 - textoInfo.getWidth()/2, 50);
		hud.attachChild(textoInfo);
		quitarClasificacion = 0;
		time = new Text(920, 6, mStrokeFontPeque, "0:00    ", new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
		new GregorianCalendar().set(1983, 5, 8, 0, 0, 0);
		boolean acabaDeJugar = prefs.getBoolean("vueltaAcabaDeJugar", false);
		// vueltaAcabaDeJugar is set to true when a stage finishes. While it is true, the existing
		// physics world is kept instead of creating a new one. The world uses 30 fixed steps per
		// second and zero gravity.
		if(!acabaDeJugar){
			mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, 0), false, 8, 1);
		}
		getVertexBufferObjectManager();
		if(cargarGuardada && guardada){
			tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
		}
		else if(numChapas > 1){
			// Start variants are only rolled for a new game with more than one rider per team.
			int i3 = r1.nextInt(6) + 1;
			if((etapa.getTipo() != 0 && etapa.getTipo() != 1) || primero >= 4 || etapaSelect <= 1 || segundo < 4 || !r1.nextBoolean()){}
			if(etapa.getTipo() < 2 && r1.nextInt(5) == 0){}
			if(etapa.getTipo() < 6){
				int salida = 1;
				switch(salida){
				case 1:
					ponerTexto("SALIDA NORMAL", "STAGE STARTS", "SORTIE NORMALE", "SAIDA NORMAL", "");
					break;
				case 2:
				{
					// Sends at most half the field forward, each rider with a 1-in-numChapas
					// chance, scanning from the last index down. Riders given a target become 2 or
					// 3 zones ahead, depending on stage tipo and rider types.
					int mitad = numChapas*equipos/2;
					int contador = 0;
					for(i = numChapas*equipos - 1; i >= 0; i--){
						if(contador < mitad && r1.nextInt(numChapas) == 0){
							contador++;
							if(etapa.getTipo() < 3){
								if(ciclista[i].getTipo() >= 2 && ciclista[i].getTipo2() >= 2){
									ciclista[i].setPosObjetivo(r1.nextInt(2) + 2);
								}
								else {
									ciclista[i].setPosObjetivo(r1.nextInt(2) + 3);
								}
							}
							else if(ciclista[i].getTipo2() > 2){
								ciclista[i].setPosObjetivo(r1.nextInt(2) + 3);
							}
							else {
								ciclista[i].setPosObjetivo(r1.nextInt(2) + 2);
							}
						}
					}
					ponerTexto("PELOT\u00d3N DIVIDIDO", "GROUP DIVIDED", "GROUP DIVIS\u00c9", "GRUPO DIVIDIDO", "GRUPPO DIVISO");
					break;
				}
				case 3:
				{
					int mitad = r1.nextInt(3) + 3;
					int contador = 0;
					for(i = numChapas*equipos - 1; i >= 0; i--){
						if(contador < mitad && r1.nextInt(numChapas + 1) == 0){
							contador++;
							if(etapa.getTipo() < 3){
								if(ciclista[i].getTipo() >= 2 && ciclista[i].getTipo2() >= 2){
									ciclista[i].setPosObjetivo(r1.nextInt(2) + 2);
								}
								else {
									ciclista[i].setPosObjetivo(r1.nextInt(2) + 3);
								}
							}
							else if(ciclista[i].getTipo2() > 2){
								ciclista[i].setPosObjetivo(r1.nextInt(2) + 3);
							}
							else {
								ciclista[i].setPosObjetivo(r1.nextInt(2) + 2);
							}
						}
					}
					ponerTexto("GRUPO ESCAPADO", "BREAKAWAY GROUP", "GROUPE EN TETE", "GRUPO DA FRENTE", "GRUPPO SCAPPATO");
					break;
				}
				case 4:
				{
					int mitad = 1;
					int contador = 0;
					for(i = numChapas*equipos - 1; i >= 0; i--){
						if(contador < mitad && r1.nextInt(numChapas*2) == 0){
							contador++;
							if(etapa.getTipo() < 3){
								if(ciclista[i].getTipo() >= 2 && ciclista[i].getTipo2() >= 2){
									ciclista[i].setPosObjetivo(r1.nextInt(2) + 2);
								}
								else {
									ciclista[i].setPosObjetivo(r1.nextInt(2) + 3);
								}
							}
							else if(ciclista[i].getTipo2() == 1){
								ciclista[i].setPosObjetivo(r1.nextInt(2) + 3);
							}
							else {
								ciclista[i].setPosObjetivo(r1.nextInt(2) + 2);
							}
						}
					}
					ponerTexto("EN SOLITARIO", "CYCLIST ALONE", "EN SOLITAIRE", "EM SOLITARIO", "IN SOLITARIO");
					break;
				}
				case 5:
				{
					int mitad = 2;
					int contador = 0;
					// This variant scans from index 0 upward, so early teams are the likeliest to
					// provide the two escapees.
					for(i = 0; i < numChapas*equipos; i++){
						if(contador < mitad && r1.nextInt(numChapas*2) == 0){
							contador++;
							if(etapa.getTipo() < 3){
								if(ciclista[i].getTipo() >= 2 && ciclista[i].getTipo2() >= 2){
									ciclista[i].setPosObjetivo(r1.nextInt(2) + 2);
								}
								else {
									ciclista[i].setPosObjetivo(r1.nextInt(2) + 3);
								}
							}
							else if(ciclista[i].getTipo2() == 1){
								ciclista[i].setPosObjetivo(r1.nextInt(2) + 3);
							}
							else {
								ciclista[i].setPosObjetivo(r1.nextInt(2) + 2);
							}
						}
					}
					ponerTexto("PAREJA ESCAPADA", "TWO AGAINS ALL", "DEUX EN SOLITAIRE", "DOIS NA FRENTE", "COMPAGNO FUGA");
					break;
				}
				case 6:
					for(i = 0; i < numChapas*equipos; i++){
						if(r1.nextBoolean()){
							if(etapa.getTipo() < 3){
								if(ciclista[i].getTipo() >= 2 && ciclista[i].getTipo2() >= 2){
									ciclista[i].setPosObjetivo(r1.nextInt(6));
								}
								else {
									ciclista[i].setPosObjetivo(r1.nextInt(6));
								}
							}
							else if(ciclista[i].getTipo2() > 2){
								ciclista[i].setPosObjetivo(r1.nextInt(6));
							}
							else {
								ciclista[i].setPosObjetivo(r1.nextInt(6));
							}
						}
					}
					ponerTexto("ETAPA ROTA", "BROKEN STAGE", "COURSE FOLLE", "CORRIDA QUEBRADA", "TAPPA ROTTA");
					break;
				case 7:
					for(i = 0; i < numChapas*equipos; i++){
						if(etapa.getTipo() < 3){
							// In flatter stages (tipo below 3) tipo 0 riders end on zone 3..4 and
							// every other rider on zone 0..1.
							ciclista[i].setPosObjetivo(r1.nextInt(2) + 1);
							if(ciclista[i].getTipo() == 0){
								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo() + 2);
							}
							else {
								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo() - 1);
							}
						}
						else if(ciclista[i].getTipo2() == 1){
							ciclista[i].setPosObjetivo(r1.nextInt(4) + 2);
						}
						else {
							ciclista[i].setPosObjetivo(r1.nextInt(3) + 2);
						}
					}
					ponerTexto("ETAPA GRANDE", "STAGE FOR LEADERS", "GRAND JOUR", "GRANDE DIA", "TAPPA GRANDE");
					break;
				case 8:
					// Team 1's riders (indices 0..numChapas-1) are skipped here. They are handled
					// in the next loop, where any whose tipo is not 0 or 2 drops to zone 0..2.
					for(i = numChapas; i < numChapas*equipos; i++){
						if(etapa.getTipo() < 3){
							ciclista[i].setPosObjetivo(r1.nextInt(3) + 2);
							if(ciclista[i].getTipo() == 0){
								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo() + 2);
							}
							else {
								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo() - 1);
							}
							if(ciclista[i].getTipo() == 1){
								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo() + 1);
							}
						}
						else if(ciclista[i].getTipo2() == 1){
							ciclista[i].setPosObjetivo(r1.nextInt(4) + 2);
						}
						else {
							ciclista[i].setPosObjetivo(r1.nextInt(3) + 1);
						}
					}
					for(i = 0; i < numChapas; i++){
						if(ciclista[i].getTipo() > 0 && ciclista[i].getTipo() != 2){
							ciclista[i].setPosObjetivo(r1.nextInt(3));
						}
					}
					ponerTexto("LIDER EN APUROS", "STAGE FOR LEADERS", "EN DIFFICULT\u00c9", "EM APUROS", "LEADER IN DIFFICOLT\u00c0");
					break;
				default:
					break;
				}
				quitarInfo = 0;
			}
		}
		// Contrarreloj: cada equipo sale desde su propia zona
		if(tipoDeEtapa == 1){
			// Index 0 is parked far off-screen with 0 shots. The i > 1 test skips it but still
			// advances both counters, so index numChapas gets zone 23.
			etapa.setChapa(0, 5000, 5000);
			ciclista[0].setTiros(0);
			int contZona = 26;
			int contTiros = 8;
			int i3 = r1.nextInt(40) - 20;
			for(i = 0; i < numChapas*equipos; i++){
				if(i % numChapas == 0){
					int variar = r1.nextInt(40) - 20;
					if(i > 1){
						etapa.setChapa(i, etapa.getObjetivos()[contZona].getPuntoCentro().getX() - 32 + variar, etapa.getObjetivos()[contZona].getPuntoCentro().getY() - 32 + variar);
						ciclista[i].setTiros(contTiros);
						ciclista[i].setPosObjetivo(contZona);
					}
					contTiros--;
					contZona -= 3;
				}
			}
			ponerTexto("CONTRARELOJ", "TIME TRIAL", "CONTRE LA MONTRE", "CONTRA-REL\u00d3GIO", "CRONOMETRO");
		}
		initRacetrackBorders();
		initSombra();
		initSombraStats();
		lanzando = new boolean[equipos];
		for(i = 0; i < equipos; i++){
			lanzando[i] = false;
		}
		initCar();
		// Saved positions and objects are restored only after the car and borders exist and before
		// the rider sprites are built.
		if(cargarGuardada && guardada){
			cargarJugando();
			cargarObjetosYCartasGuardados();
		}
		initChapas(false, true);
		initChapas();
		posBolaX = 0;
		posBolaY = 0;
		initShotImaLocal();
		rellenarHud();
		selShotBanana.setVisible(false);
		initStatsPlaying();
		initBotonStats();
		selShotStats.setVisible(false);
		tiroBanana = false;
		if(cargarGuardada && guardada){
			// After a load, the camera centers on the zone of the rider whose turn it is, if that
			// rider is still in the race.
			if(ciclista[chapaSelect + (turno - 1)*numChapas].getPosObjetivo() >= 0){
				mSmoothCamera.setCenter(etapa.getObjetivos()[ciclista[chapaSelect + (turno - 1)*numChapas].getPosObjetivo()].getPuntoCentro().getX(), etapa.getObjetivos()[ciclista[chapaSelect + (turno - 1)*numChapas].getPosObjetivo()].getPuntoCentro().getY());
			}
		}
		else {
			initObjetosyCartas();
		}
		crearZoom();
		initOnScreenControls();
		mScene.registerTouchArea(sombra);
		colocarStick();
		mScene.registerUpdateHandler(mPhysicsWorld);
		quitarClasificaciones();
		float xSeconds = 0.1f;
		// Bucle principal de la carrera
		relojJuego = new TimerHandler(xSeconds, true, new ITimerCallback(){
			int t = 0;
			int canticos = 0;

			@Override
			public void onTimePassed(TimerHandler pTimerHandler){
				// This runs once when the race ends, because t is increased right after it. It
				// detaches input and shadows, and sets quitarClasificacion to -1 so that counter
				// stops advancing.
				if(finMatch && t == 0){
					hud.unregisterTouchArea(full);
					pendienteText.setVisible(false);
					reproducirSonido(7, 0.2f);
					mPhysicsWorld.clearForces();
					mScene.detachChild(sombra);
					hud.detachChild(textoInfo);
					canticos = 59;
					espera = timeEspera + 1;
					quitarInfo = 50;
					quitarClasificacion = -1;
					textoInfo.setVisible(true);
					quitarChapa();
					lanzando[turno - 1] = true;
					quitarShotLocal();
				}
				if(finMatch){
					t++;
				}
				// The end-of-stage sequence runs on tick counts after finMatch: physics reset at
				// 8, hide texts at 10, save at 20 and menu at 22. Reordering these would detach or
				// save while physics still runs.
				if(t == 8){
					mPhysicsWorld.reset();
					System.gc();
					Vector2 l = Vector2Pool.obtain(6, 0);
					Vector2Pool.recycle(l);
				}
				if(t == 10){
					textoInfo.setVisible(false);
					pendienteText.setVisible(false);
					quitarClasificacion = 1000;
				}
				if(t == 20){
					quitarShotLocal();
					quitarShotLocalStats();
					mSmoothCamera.setChaseEntity(null);
					mScene.unregisterUpdateHandler(mPhysicsWorld);
					cargaPrefs();
					prefs.getInt("vueltaEtapaJugando", 0);
					// vueltaAcabada is committed only after guardaEtapa has run.
					guardaEtapa();
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("vueltaAcabada", true);
					editor.commit();
				}
				if(t == 22){
					int stage = prefs.getInt("vueltaEtapaJugando", 0);
					// After the first stage of a tour the previous-tour podium is cleared and team
					// positions are rebuilt; later stages rebuild the classifications.
					if(stage == 1){
						primeroV = -1;
						segundoV = -1;
						terceroV = -1;
						quitarHudClasi();
						rellenarPosicionesEquipos();
					}
					else {
						rellenaClasificaciones();
					}
					mScene.detachChild(lineas);
					initMenu2();
				}
				// espera is the turn timer. It does not advance while an interstitial loads, so
				// the game pauses behind the ad.
				if(!cargandoPubli){
					espera++;
				}
				// When the ad closes, the controls and the aiming shadow are restored.
				if(cerroPubli){
					cargandoPubli = false;
					cerroPubli = false;
					initOnScreenControls();
					colocarStick();
					sombra.setVisible(true);
				}
				// quitarClasificacion counts only while it is 0 or more. Reaching 1 shows the
				// classification and reaching 80 (8 s) hides it. -1 stops the count and 1000 moves
				// it past both triggers.
				if(quitarClasificacion >= 0){
					quitarClasificacion++;
				}
				quitarInfo++;
				canticos++;
				// canticos wraps every 58 ticks.
				if(canticos == 58){
					canticos = 0;
				}
				// Messages show on tick 1 and hide on tick 30, so about 3 s. Resetting quitarInfo
				// to 0 shows the message again.
				if(quitarInfo == 1){
					textoInfo.setVisible(true);
					textoInfo.setPosition(60, 60);
				}
				if(quitarInfo == 30){
					textoInfo.setVisible(false);
				}
				if(quitarClasificacion == 1){
					mostrarClasificaciones();
				}
				if(mostrandoStats){
					quitarClasificacion = 0;
				}
				if(quitarClasificacion == 80 && !finMatch){
					quitarClasificaciones();
				}
				if(!finMatch){
					// While an event is loading, espera is held past timeEspera so the normal turn
					// resolution cannot fire. The rider's target is applied at tick 4 and
					// everything is rebuilt at tick 5.
					if(cargaEvento){
						esperaEvento++;
						espera = timeEspera + 1;
					}
					if(esperaEvento == 4){
						ciclista[chapaSelect + (turno - 1)*numChapas].setPosObjetivo(objetivoLanzando);
						mSmoothCamera.setChaseEntity(null);
						deleteChapas();
					}
					if(esperaEvento == 5){
						numPases = 0;
						System.gc();
						// Handles a rider that went off course: the team loses the turn and its
						// run of consecutive off-course shots grows.
						if(seSalio && yaLanzo){
							Random r = new Random();
							if(etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() >= 1){
								// The in-race weather change needs a + meteo*3 above 204. a is
								// 0..197, +5 when under 10, and up to +30 for tipo 0. Example:
								// tipo 0, draw 180, meteo 1 gives 180+30+3 = 213, so the weather
								// changes.
								int a = r.nextInt(198);
								if(a < 10) a += 5;
								if(etapa.getTipo() < 4) a += 2;
								if(etapa.getTipo() < 3) a += 5;
								if(etapa.getTipo() < 2) a += 8;
								if(etapa.getTipo() < 1) a += 15;
								if(a + meteo*3 > 204){
									// The order matters. Light rain may turn heavy before the
									// clearing test runs, so at most one transition fires from
									// meteo 1. meteo -1 (sun) matches none of the branches, so it
									// cannot go straight back to rain.
									if(meteo == 2 && r.nextBoolean()){
										meteo = -1;
										ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
										textoInfo.setColor(Color.YELLOW);
									}
									if(meteo == 1 && r.nextBoolean()){
										ponerTexto("LLUVIA FUERTE", "HEAVY RAIN", "FORTE PLUIE", "CHUVA FORTE", "PIOGGIA FORTE");
										textoInfo.setColor(0.0f, 0.2f, 0.9f);
										reproducirSonido(9, 1.0f);
										meteo = 2;
									}
									if(meteo == 1 && r.nextBoolean()){
										meteo = -1;
										ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
										textoInfo.setColor(Color.YELLOW);
									}
									if(meteo == 0){
										meteo = 1;
										ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN", "IL SE MET 'A PLEUVOIR", "COME\u00c7A A CHOVER", "COMINCIA A PIOVERE");
										textoInfo.setColor(0.1f, 0.4f, 0.8f);
										reproducirSonido(9, 1.0f);
									}
								}
							}
							if(etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() == 0){
								// Stages with passes but no sprints use the gentler 0..64 roll
								// with a threshold of 55, shifted by meteo*3.
								int a = r.nextInt(65);
								if(etapa.getTipo() < 2) a += 15;
								if(etapa.getTipo() < 1) a += 20;
								if(a + meteo*3 > 55){
									if(meteo == 0){
										meteo = 1;
										ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN", "IL SE MET 'A PLEUVOIR", "COME\u00c7A A CHOVER", "COMINCIA A PIOVERE");
										textoInfo.setColor(0.1f, 0.4f, 0.8f);
									}
									if(meteo == 2 && r.nextBoolean()){
										meteo = -1;
										ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
										textoInfo.setColor(Color.WHITE);
									}
									if(meteo == 1 && r.nextBoolean()){
										ponerTexto("LLUVIA FUERTE", "HEAVY RAIN", "FORTE PLUIE", "CHUVA FORTE", "PIOGGIA FORTE");
										textoInfo.setColor(0.0f, 0.2f, 0.9f);
										meteo = 2;
									}
									if(meteo == 1 && r.nextBoolean()){
										meteo = -1;
										ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
										textoInfo.setColor(Color.WHITE);
									}
									if(meteo > 0){
										reproducirSonido(9, 1.0f);
									}
								}
							}
							ciclista[chapaSelect + (turno - 1)*numChapas].setTirosFueraSeguidos(ciclista[chapaSelect + (turno - 1)*numChapas].getTirosFueraSeguidos() + 1);
							seSalio = false;
							chapaFuera = true;
							turno++;
							if(turno == equipos + 1){
								turno = 1;
							}
							cambiarChapa();
							// A team is dropped when its rider's zone plus this limit is below the
							// average zone. The limit is 5 in general, 8 with one rider per team
							// and 4 with four. Example: average 20, limit 5, rider at 14 gives 19
							// < 20, so the team is dropped.
							int limiteParaEliminar = 5;
							if(numChapas == 1){
								limiteParaEliminar = 8;
							}
							if(numChapas == 4){
								limiteParaEliminar = 4;
							}
							// Los equipos muy retrasados quedan descolgados
							if(tipoDeEtapa < 1 && posicionMedia > 8){
								while(ciclista[chapaSelect + (turno - 1)*numChapas].getPosObjetivo() + limiteParaEliminar < posicionMedia && !ciclista[chapaSelect + (turno - 1)*numChapas].isChapaEliminada()){
									ciclista[chapaSelect + (turno - 1)*numChapas].setChapaEliminada(true);
									String txEquipo = prefs.getString("equipo" + paisSelect[turno - 1], club[turno - 1].getNombre());
									turno++;
									if(turno == equipos + 1){
										turno = 1;
									}
									cambiarChapa();
									ponerTexto(txEquipo + " DESCOLGADO", txEquipo + "IS LATE.. AUTOBUS", txEquipo + " EN RETARD", txEquipo + " ATRASADO", txEquipo + " MOLTO INDIETRO");
								}
							}
							// Teams already eliminated are skipped when passing the turn.
							while(ciclista[chapaSelect + (turno - 1)*numChapas].isChapaEliminada()){
								turno++;
								if(turno == equipos + 1){
									turno = 1;
								}
								cambiarChapa();
							}
							initShotImaLocal();
							initChapas();
						}
						else if(seDirty){}
						boolean lanz = false;
						int i4;
						for(i4 = 0; i4 < equipos; i4++){
							if(lanzando[i4]){
								lanz = true;
							}
						}
						// The chapas are rebuilt with the off-course flag only when a rider
						// actually left or fouled, something was outside, and no team is
						// mid-throw.
						if((!seDirty && !seSalio) || !algunaFuera || lanz){
							initChapas(false, false);
						}
						else {
							initChapas(true, false);
							chapaFuera = true;
						}
						pensando = false;
						cargaEvento = false;
						esperaEvento = 0;
						tocoAlgo = false;
						queToco = 0;
						queEquipoToco = -1;
						cualToco = -1;
						tocaMasUno = 0;
						tocaMenosUno = false;
						selShotBanana.setVisible(false);
						tiroBanana = false;
						salio = false;
						dirty = false;
						seSalio = false;
						seDirty = false;
						numPases = 0;
						evento = false;
						full.setX(840);
						sombra.setVisible(true);
						for(i4 = 0; i4 < equipos; i4++){
							lanzando[i4] = false;
						}
						ultimoEnTocar = 0;
						enMovimiento = false;
						tocoBola = false;
						tiroSelect = 2;
						algunaFuera = false;
						yaLanzo = false;
						// Sprite positions are copied back into the stage for riders still racing
						// (zone 0 or more). Finished or removed riders keep their stored position.
						for(i4 = 0; i4 < numChapas*equipos; i4++){
							if(ciclista[i4].getPosObjetivo() >= 0){
								etapa.setChapa(i4, chapa[i4].getX(), chapa[i4].getY());
							}
						}
						alLadoDeCompy();
						calculaObjetivos();
						Random rand = new Random();
						// A new object appears with a 1 in 10 chance, 1 in 6 in time trials and 1
						// in 5 when the leader is more than 5 zones ahead of the average. Above 32
						// objects one is removed.
						int voleo = rand.nextInt(10);
						if(etapa.getTipo() == 6){
							voleo = rand.nextInt(6);
						}
						if(posicionPrimero - 10 > posicionMedia){
							voleo = rand.nextInt(3);
						}
						if(posicionPrimero - 5 > posicionMedia){
							voleo = rand.nextInt(5);
						}
						if(voleo == 0){
							crearObjeto();
							if(numObjetos > 32){
								quitarObjeto();
							}
						}
						float centerX = mSmoothCamera.getCenterX();
						float centerY = mSmoothCamera.getCenterY();
						// The camera looks one zone ahead of the active rider and falls back to
						// zone 1 when that index is out of range.
						int objePlayer = ciclista[chapaSelect + (turno - 1)*numChapas].getPosObjetivo() + 1;
						if(objePlayer < 0 || objePlayer >= etapa.getNumObjetivos()){
							objePlayer = 1;
						}
						float difX = centerX - etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
						float difY = centerY - etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();
						difX = Math.abs(difX);
						difY = Math.abs(difY);
						float zoomF = mSmoothCamera.getZoomFactor();
						boolean mover = false;
						// The recenter threshold grows with zoom: 25, then 50 above 0.5 and 75
						// above 0.8. The y threshold is half of it, truncated, so 37 at zoom 1.
						// Turn 1 always recenters.
						float max = 25;
						if(zoomF > 0.8) max += 25;
						if(zoomF > 0.5) max += 25;
						if(difX > max || difY > (int)(max/2)){
							mover = true;
						}
						if(turno == 1){
							mover = true;
						}
						if(!mostrandoStats && !chapaAcabo[chapaSelect + (turno - 1)*numChapas] && mover){
							mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(), etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());
						}
						if(turno == 1){
							initOnScreenControls();
						}
						else {
							new Color(Color.BLACK);
							Color c = club[ciclista[chapaSelect + (turno - 1)*numChapas].getIndexClub()].getColor1();
							if(alLadoCompy > 0){
								sombra.setColor(c);
							}
							else {
								// On computer turns the shadow is green when no teammate is near,
								// otherwise it takes the team colour.
								sombra.setColor(0.0f, 1.0f, 0.0f, 0.8f);
							}
						}
						colocarStick();
						selShotBanana.setVisible(false);
					}
					// After an event, the player's turn keeps espera at 8 so resolution fires now,
					// while a computer turn sets it to 12, past the trigger.
					if(espera == timeEspera && evento && !seSalio && !seDirty){
						if(turno == 1){
							espera = 8;
						}
						else {
							espera = 12;
						}
					}
					// A rider that has crossed the line passes its turn automatically with a zero
					// vector.
					if(chapaAcabo[chapaSelect + (turno - 1)*numChapas] && jugando){
						lanzando[turno - 1] = true;
						vectorX = 0;
						vectorY = 0;
						jumpFace(2);
						espera = timeEspera;
					}
					if(espera == timeEspera && !expulsado && !seSalio && !seDirty && ultimoTurno < 2){
						mSmoothCamera.setChaseEntity(null);
						if(quitarInfo == 1){
							textoInfo.setVisible(true);
						}
						if(quitarInfo == 30){
							textoInfo.setVisible(false);
						}
						int sumamos = 0;
						if(tocoAlgo){
							// Time trial scoring: passes and sprints refresh the partial
							// standings; the finish grants bananas 3, 2 and 1 to the first three
							// and extra objects when queEquipoToco is 1.
							if(tipoDeEtapa == 1){
								if(queToco == 2 || queToco == 1){
									rellenarPosicionesCRIParcial();
									mostrarClasificaciones();
								}
								if(queToco == 3){
									Random ra = new Random();
									crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
									if(etapa.estadoMeta == 0){
										reproducirSonido(10, 0.1f);
										ponerTexto("PRIMERO EN ACABAR " + nomCiclistaMeta, "FIRST IN LINE " + nomCiclistaMeta, "PREMIER \u00c0 ARRIVER " + nomCiclistaMeta, "PRIMEIRO A CHEGAR " + nomCiclistaMeta, "PRIMO CHE ARRIVA " + nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										quitarClasificacion = 0;
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										int zona = etapa.getNumObjetivos() - 20 + ra.nextInt(14);
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										if(queEquipoToco == 1){
											bananas[cualToco] = bananas[cualToco] + 3;
											crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
											crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										}
										else {
											bananas[cualToco] = bananas[cualToco] + 3;
										}
									}
									if(etapa.estadoMeta == 1){
										textoInfo.setColor(Color.YELLOW);
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										int zona = etapa.getNumObjetivos() - 20 + ra.nextInt(14);
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										if(queEquipoToco == 1){
											segundo = ciclista[cualToco].getIndex();
											crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										}
										else {
											segundo = ciclista[cualToco].getIndex();
										}
										bananas[cualToco] = bananas[cualToco] + 2;
									}
									if(etapa.estadoMeta == 2){
										textoInfo.setColor(Color.YELLOW);
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										if(queEquipoToco == 1){
											tercero = ciclista[cualToco].getIndex();
											crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
											crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										}
										else {
											tercero = ciclista[cualToco].getIndex();
										}
										bananas[cualToco] = bananas[cualToco] + 1;
									}
									int estadoMeta = etapa.estadoMeta;
									int estadoMeta1 = etapa.estadoMeta;
									int estadoMeta2 = etapa.estadoMeta;
									int estadoMeta3 = etapa.estadoMeta;
									int estadoMeta4 = etapa.estadoMeta;
									etapa.setEstadoMeta(etapa.getEstadoMeta() + 1);
									chapaAcabo[cualToco] = true;
									// In a time trial the stage ends once index 0 has finished,
									// since that is the last team to start.
									if(chapaAcabo[0]){
										jugando = false;
										deleteChapas();
										finMatch = true;
										sumaTirosCRI();
									}
									// A time trial ranks riders by the shots they used.
									ciclista[cualToco].setPuntosLider(ciclista[cualToco].getTiros());
									rellenarPosicionesLiderCRI(false);
									if(finMatch){
										rellenarPosicionesLiderCRI(true);
										for(int i4 = 0; i4 < numChapas*equipos; i4++){
											ciclista[i4].setPuntosVolantes(0);
										}
										rellenarPosicionesVolantes();
										cargaPrefs();
										SharedPreferences.Editor editor = prefs.edit();
										// Clearing cargarJugando and cargarGuardadaPregunta stops
										// the finished stage from being offered as a saved game.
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
										guardaDatosVuelta();
										jugando = false;
									}
								}
								tocoAlgo = false;
								queToco = 0;
								queEquipoToco = -1;
								cualToco = -1;
							}
							if(tipoDeEtapa == 0){
								// Puerto de montaña
								if(queToco == 1){
									// Mountain points go by arrival order at this pass: 25, 18,
									// 12, 6 and 1. estadoPuertos[numMeta] counts arrivals and
									// advances after each one.
									if(etapa.estadoPuertos[numMeta] == 0){
										reproducirSonido(10, 0.1f);
										textoInfo.setColor(Color.RED);
										ponerTexto(nomCiclistaMeta + " CORONA, 25 PUNTOS", nomCiclistaMeta + " GET THE MOUNTAIN, 25 PTS", "MONTAGNE POUR " + nomCiclistaMeta + " 25 POINTS", "MONTANHA PARA " + nomCiclistaMeta + " 25 PONTOS", nomCiclistaMeta + " 25 PUNTI, GRAN SCALATA");
										quitarClasificacion = 0;
										sumamos += 25;
										if(queEquipoToco == 1){
											Random ra = new Random();
											// The finish-area zone is numObjetivos-20 to
											// numObjetivos-7. Example: 100 objetivos gives 80..93,
											// so the stage needs at least 20.
											crearObjetoMenosUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
											// The bonus card or object goes 2 zones past the
											// average, only when that zone lies between 3 and
											// numObjetivos-3.
											if(posicionMedia + 2 > 3 && posicionMedia + 2 < etapa.getNumObjetivos() - 3){
												int a = ra.nextInt(3);
												if(a == 0){
													crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
												}
												else {
													crearObjetoMasUno(posicionMedia + 2, 0);
												}
											}
										}
										int zona = ciclista[cualToco].getPosObjetivo();
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
									}
									if(etapa.estadoPuertos[numMeta] == 1){
										ponerTexto(nomCiclistaMeta + " 18 PUNTOS", nomCiclistaMeta + " 18 POINTS", nomCiclistaMeta + " 18 POINTS", nomCiclistaMeta + " 18 PONTOS", nomCiclistaMeta + " 18 PUNTI");
										textoInfo.setColor(Color.GREEN);
										sumamos += 18;
									}
									if(etapa.estadoPuertos[numMeta] == 2){
										ponerTexto(nomCiclistaMeta + " 12 PUNTOS", nomCiclistaMeta + " 12 POINTS", nomCiclistaMeta + " 12 POINTS", nomCiclistaMeta + " 12 PONTOS", nomCiclistaMeta + " 12 PUNTI");
										int zona = ciclista[cualToco].getPosObjetivo();
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										textoInfo.setColor(Color.YELLOW);
										quitarClasificacion = 0;
										sumamos += 12;
									}
									if(etapa.estadoPuertos[numMeta] == 3){
										ponerTexto(nomCiclistaMeta + " 6 PUNTOS", nomCiclistaMeta + " 6 POINTS", nomCiclistaMeta + " 6 POINTS", nomCiclistaMeta + " 6 PONTOS", nomCiclistaMeta + " 6 PUNTI");
										textoInfo.setColor(Color.YELLOW);
										sumamos += 6;
									}
									if(etapa.estadoPuertos[numMeta] == 4){
										ponerTexto(nomCiclistaMeta + " 1 PUNTO", nomCiclistaMeta + " 1 POINT", nomCiclistaMeta + " 1 POINT", nomCiclistaMeta + " 1 PONTO", nomCiclistaMeta + " 1 PUNTI");
										int zona = ciclista[cualToco].getPosObjetivo();
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										textoInfo.setColor(Color.YELLOW);
										quitarClasificacion = 0;
										sumamos++;
									}
									etapa.setEstadoPuertos(numMeta, etapa.estadoPuertos[numMeta] + 1);
									ciclista[cualToco].setPuntosMountain(ciclista[cualToco].getPuntosMountain() + sumamos);
									rellenarPosicionesMountain();
									int i4 = etapa.estadoPuertos[numMeta];
								}
								// Sprint intermedio
								if(queToco == 2){
									// Sprint points follow the same 25, 18, 12, 6, 1 scale,
									// tracked in estadoVolantes.
									if(etapa.estadoVolantes[numMeta] == 0){
										reproducirSonido(10, 0.1f);
										ponerTexto("SPRINT PARA " + nomCiclistaMeta + " 25 PUNTOS", nomCiclistaMeta + " GET THE SPRINT, 25 POINTS", "SPRINT POUR " + nomCiclistaMeta + " 25 POINTS", "SPRINT PARA " + nomCiclistaMeta + " 25 PONTOS", "SPRINT PER " + nomCiclistaMeta + " 25 PUNTI");
										textoInfo.setColor(Color.GREEN);
										quitarClasificacion = 0;
										sumamos += 25;
										if(queEquipoToco == 1){
											Random ra = new Random();
											crearObjetoMenosUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
											int zona = ciclista[cualToco].getPosObjetivo();
											int porc = etapa.getObjetivos()[zona].getPendiente();
											crearCartaMasUno(zona, porc);
											if(posicionMedia + 2 > 3 && posicionMedia + 2 < etapa.getNumObjetivos() - 3){
												int a = ra.nextInt(3);
												if(a == 0){
													crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
												}
												else {
													crearObjetoMasUno(posicionMedia + 2, 0);
												}
											}
										}
									}
									if(etapa.estadoVolantes[numMeta] == 1){
										ponerTexto(nomCiclistaMeta + " 18 PUNTOS", nomCiclistaMeta + " 18 POINTS", nomCiclistaMeta + " 18 POINTS", nomCiclistaMeta + " 18 PONTOS", nomCiclistaMeta + " 18 PUNTI");
										textoInfo.setColor(Color.GREEN);
										sumamos += 18;
										if(queEquipoToco == 1){
											Random ra = new Random();
											crearObjetoMenosUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
											if(posicionMedia + 2 > 3 && posicionMedia + 2 < etapa.getNumObjetivos() - 3){
												int a = ra.nextInt(3);
												if(a == 0){
													crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
												}
												else {
													crearObjetoMasUno(posicionMedia + 2, 0);
												}
											}
										}
									}
									if(etapa.estadoVolantes[numMeta] == 2){
										int zona = ciclista[cualToco].getPosObjetivo();
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										sumamos += 12;
										quitarClasificacion = 0;
									}
									if(etapa.estadoVolantes[numMeta] == 3){
										int zona = ciclista[cualToco].getPosObjetivo();
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										sumamos += 6;
									}
									if(etapa.estadoVolantes[numMeta] == 4){
										sumamos++;
									}
									etapa.setEstadoVolantes(numMeta, etapa.estadoVolantes[numMeta] + 1);
									ciclista[cualToco].setPuntosVolantes(ciclista[cualToco].getPuntosVolantes() + sumamos);
									rellenarPosicionesVolantes();
									int i4 = etapa.estadoVolantes[numMeta];
								}
								// Llegada a meta
								if(queToco == 3){
									if(etapa.estadoMeta == 0){
										Random ra = new Random();
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										reproducirSonido(10, 0.1f);
										ponerTexto("ETAPA PARA " + nomCiclistaMeta, "STAGE FOR " + nomCiclistaMeta, nomCiclistaMeta + " GAGNE L'\u00c9TAPE", nomCiclistaMeta + " VENCE", "TAPPA PER " + nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										quitarClasificacion = 0;
										primero = ciclista[cualToco].getIndex();
										// The flat index is split into team and slot. Example:
										// numChapas 3, cualToco 7 gives team 2, slot 1.
										int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco % numChapas];
										String nombre = club[ciclista[chapaSelect + (turno - 1)*numChapas].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco == 1){
											crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
											if(posicionMedia + 2 > 3 && posicionMedia + 2 < etapa.getNumObjetivos() - 3){
												int a = ra.nextInt(3);
												if(a == 0){
													crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
												}
												else {
													crearObjetoMasUno(posicionMedia + 2, 0);
												}
											}
										}
										int zona = etapa.getNumObjetivos() - 20 + ra.nextInt(14);
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaPrimeroEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta == 1){
										Random ra = new Random();
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										ponerTexto("SEGUNDA PLAZA PARA " + nomCiclistaMeta, "IN SECOND POSITION " + nomCiclistaMeta, "DEUXI\u00c8ME PLACE " + nomCiclistaMeta, "NA SEGUNDA POSI\u00c7AO " + nomCiclistaMeta, "IN SECONDA PIAZZA " + nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										segundo = ciclista[cualToco].getIndex();
										int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco % numChapas];
										String nombre = club[ciclista[chapaSelect + (turno - 1)*numChapas].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco == 1){
											crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
											int zona = etapa.getNumObjetivos() - 20 + ra.nextInt(14);
											int porc = etapa.getObjetivos()[zona].getPendiente();
											crearCartaMasUno(zona, porc);
											if(posicionMedia + 2 > 3 && posicionMedia + 2 < etapa.getNumObjetivos() - 3){
												int a = ra.nextInt(3);
												if(a == 0){
													crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
												}
												else {
													crearObjetoMasUno(posicionMedia + 2, 0);
												}
											}
										}
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaSegundoEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta == 2){
										Random ra = new Random();
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										ponerTexto("TERCERO  " + nomCiclistaMeta, "THIRD IS " + nomCiclistaMeta, "TROISI\u00c8ME " + nomCiclistaMeta, "TERCEIRO " + nomCiclistaMeta, "TERZI " + nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										tercero = ciclista[cualToco].getIndex();
										int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco % numChapas];
										String nombre = club[ciclista[chapaSelect + (turno - 1)*numChapas].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco == 1){
											crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
											if(posicionMedia + 2 > 3 && posicionMedia + 2 < etapa.getNumObjetivos() - 3){
												int a = ra.nextInt(3);
												if(a == 0){
													crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
												}
												else {
													crearObjetoMasUno(posicionMedia + 2, 0);
												}
											}
										}
										int zona = etapa.getNumObjetivos() - 20 + ra.nextInt(14);
										int porc = etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaTerceroEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta == 3){
										Random ra = new Random();
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos() - 20 + ra.nextInt(14), 1);
										ponerTexto("CUARTA PLAZA PARA " + nomCiclistaMeta, "FOURTH POSITION FOR " + nomCiclistaMeta, "QUATRI\u00c8ME PLACE POUR " + nomCiclistaMeta, "QUARTO LUGAR PARA " + nomCiclistaMeta, "QUARTA PIAZZA PER " + nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										// With one rider per team the stage closes at the fourth
										// finisher; otherwise it closes at the fifth (estadoMeta
										// 4).
										if(numChapas == 1){
											cargaPrefs();
											SharedPreferences.Editor editor = prefs.edit();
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
											sumaTiros();
											rellenarPosicionesLider(true);
											guardaDatosVuelta();
											jugando = false;
											deleteChapas();
											finMatch = true;
											prefs.getBoolean("cargarGuardadaPregunta", false);
											prefs.getBoolean("cargarJugando", false);
										}
									}
									if(etapa.estadoMeta == 4){
										ponerTexto("QUINTA PLAZA PARA " + nomCiclistaMeta, "FIFTH POSITION FOR " + nomCiclistaMeta, "CINQUI\u00c8ME PLACE POUR " + nomCiclistaMeta, "QUINTO LUGAR PARA " + nomCiclistaMeta, "QUINTA PIAZZA PER " + nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										hudPendienteSubiendo.setVisible(false);
										hudPendienteBajando.setVisible(false);
										quitarToqueZoom();
										sumaTiros();
										rellenarPosicionesLider(true);
										guardaDatosVuelta();
										deleteCar();
										deleteObjetosyCartas();
										deleteBotonStats();
										cargaPrefs();
										SharedPreferences.Editor editor = prefs.edit();
										editor.putBoolean("vueltaAcabaDeJugar", true);
										editor.putBoolean("cargarJugando", false);
										editor.putBoolean("cargarGuardadaPregunta", false);
										editor.commit();
										jugando = false;
										deleteChapas();
										finMatch = true;
									}
									etapa.setEstadoMeta(etapa.getEstadoMeta() + 1);
									chapaAcabo[cualToco] = true;
								}
								tocoAlgo = false;
								queToco = 0;
								queEquipoToco = -1;
								cualToco = -1;
							}
						}
						yaLanzo = false;
						boolean borra = false;
						if(tipoDeEtapa < 2 && jugando){
							calculaObjetivos();
							ponerPosicionUltimo();
							// Per-shot upkeep of the rider who threw: mazazo counts down to 0, and
							// contact counters advance.
							if(lanzando[turno - 1]){
								if(ciclista[chapaSelect + (turno - 1)*numChapas].getMazazo() > 0){
									ciclista[chapaSelect + (turno - 1)*numChapas].setMazazo(ciclista[chapaSelect + (turno - 1)*numChapas].getMazazo() - 1);
								}
								ciclista[chapaSelect + (turno - 1)*numChapas].setToquesDesdeMountain(ciclista[chapaSelect + (turno - 1)*numChapas].getToquesDesdeMountain() + 1);
								ciclista[chapaSelect + (turno - 1)*numChapas].setToquesDesdeVolante(ciclista[chapaSelect + (turno - 1)*numChapas].getToquesDesdeVolante() + 1);
								// The off-course streak is reset by a shot above 10 or by any
								// computer shot.
								if(ciclista[chapaSelect + (turno - 1)*numChapas].getValorTiro() > 10 || turno > 1){
									ciclista[chapaSelect + (turno - 1)*numChapas].setTirosFueraSeguidos(0);
								}
								// tocaMasUno grants the same rider extra shots: the turn stays,
								// and chapaLanzo is cleared to allow it.
								if(tocaMasUno <= 0){
									// A lead-out shot moves the turn to the helped rider. The
									// following pass returns to indiceCiclistaAyudadoVuelta before
									// the turn advances.
									if(yaTiroLiderSprinter){
										tirandoLiderSprinter = false;
										chapaSelect = indiceCiclistaAyudadoVuelta;
									}
									if(tirandoLiderSprinter){
										chapaSelect = indiceCiclistaAyudado;
										yaTiroLiderSprinter = true;
									}
									else {
										turno++;
										if(turno == equipos + 1){
											turno = 1;
										}
										cambiarChapa();
									}
									boolean retrasado = false;
									int limiteParaEliminar = 5;
									if(numChapas == 1){
										// This limit is 9 with one rider per team, one more than
										// the off-course path above uses.
										limiteParaEliminar = 9;
									}
									if(numChapas == 4){
										limiteParaEliminar = 4;
									}
									if(tipoDeEtapa < 1 && posicionMedia > 8){
										while(ciclista[chapaSelect + (turno - 1)*numChapas].getPosObjetivo() + limiteParaEliminar < posicionMedia && !ciclista[chapaSelect + (turno - 1)*numChapas].isChapaEliminada()){
											ciclista[chapaSelect + (turno - 1)*numChapas].setChapaEliminada(true);
											String txEquipo = prefsBase.getString("equipo" + paisSelect[turno - 1], club[turno - 1].getNombre());
											turno++;
											if(turno == equipos + 1){
												turno = 1;
											}
											cambiarChapa();
											ponerTexto(txEquipo + " DESCOLGADO", txEquipo + "IS LATE.. AUTOBUS", txEquipo + " EN RETARD", txEquipo + " ATRASADO", txEquipo + " MOLTO INDIETRO");
											retrasado = true;
										}
										if(retrasado){
											deleteChapas();
											initChapas(true, false);
										}
									}
									while(ciclista[chapaSelect + (turno - 1)*numChapas].isChapaEliminada()){
										turno++;
										if(turno == equipos + 1){
											turno = 1;
										}
										cambiarChapa();
									}
									initShotImaLocal();
									initChapas();
									// When the new active rider has no zone and has not finished,
									// the chapas are rebuilt after the positions are synced below.
									if(ciclista[chapaSelect + (turno - 1)*numChapas].getPosObjetivo() == -1 && !chapaAcabo[chapaSelect + (turno - 1)*numChapas]){
										mSmoothCamera.setChaseEntity(null);
										deleteChapas();
										System.gc();
										borra = true;
									}
								}
								else {
									calculaObjetivos();
									initShotImaLocal();
									initChapas();
									if(tocaMasUno > 0){
										tocaMasUno--;
										chapaLanzo[chapaSelect + (turno - 1)*numChapas] = false;
									}
								}
							}
							calculaObjetivos();
						}
						int i4;
						for(i4 = 0; i4 < numChapas*equipos; i4++){
							if(ciclista[i4].getPosObjetivo() >= 0){
								etapa.setChapa(i4, chapa[i4].getX(), chapa[i4].getY());
							}
						}
						if(borra){
							initChapas(false, false);
						}
						tocoAlgo = false;
						queToco = 0;
						queEquipoToco = -1;
						cualToco = -1;
						pensando = false;
						for(i4 = 0; i4 < equipos; i4++){
							lanzando[i4] = false;
						}
						paseBueno = false;
						ultimoEnTocar = 0;
						alLadoDeCompy();
						if(turno == 1){
							initOnScreenControls();
						}
						else {
							new Color(Color.BLACK);
							Color c = club[ciclista[chapaSelect + (turno - 1)*numChapas].getIndexClub()].getColor1();
							if(alLadoCompy > 0){
								sombra.setColor(c);
							}
							else {
								sombra.setColor(0.0f, 1.0f, 0.0f, 0.8f);
							}
						}
						enMovimiento = false;
						tocoBola = false;
						tiroSelect = 2;
						float centerX = mSmoothCamera.getCenterX();
						float centerY = mSmoothCamera.getCenterY();
						int objePlayer = ciclista[chapaSelect + (turno - 1)*numChapas].getPosObjetivo() + 1;
						if(objePlayer < 0 || objePlayer >= etapa.getNumObjetivos()){
							objePlayer = 1;
						}
						float difX = centerX - etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
						float difY = centerY - etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();
						difX = Math.abs(difX);
						difY = Math.abs(difY);
						float zoomF = mSmoothCamera.getZoomFactor();
						boolean mover = false;
						float max = 50;
						if(zoomF > 0.8) max += 25;
						if(zoomF > 0.5) max += 25;
						if(difX > max || difY > max){
							mover = true;
						}
						// Exactly 0.4 zoom never recenters the camera, except on turn 1.
						if(zoomF == 0.4){
							mover = false;
						}
						if(turno == 1){
							mover = true;
						}
						if(!mostrandoStats && !chapaAcabo[chapaSelect + (turno - 1)*numChapas] && mover){
							mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(), etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());
						}
						// Publicidad intersticial cada cierto numero de turnos del jugador
						if(turno == 1 && !chapaAcabo[chapaSelect + (turno - 1)*numChapas]){
							runOnUiThread(new Runnable(){
								@Override
								public void run(){
									contadorPubli--;
									if(interstitial.isLoaded() && contadorPubli <= 0){
										cargandoPubli = true;
										Random r = new Random();
										contadorPubli = r.nextInt(6) + 13;
										interstitial.show();
									}
								}
							});
						}
						colocarStick();
						bolaEnMovimiento = false;
						salio = false;
						dirty = false;
						esperaEvento = 0;
						seSalio = false;
						seDirty = false;
						tocaMenosUno = false;
						selShotBanana.setVisible(false);
						tiroBanana = false;
						Random rand = new Random();
						// One rider per team gives an object on a 1 in 3 chance. More riders give
						// two chances in numChapas*3, for example 2 in 9 with three. Time trials
						// use 1 in 3.
						int voleo = rand.nextInt(numChapas*3);
						if(tipoDeEtapa == 1){
							rellenarPosicionesCRIParcial();
							voleo = rand.nextInt(3);
						}
						if(voleo == 0){
							crearObjeto();
						}
						if(numChapas > 1 && voleo == 1){
							crearObjeto();
						}
					}
					// A computer team thinks once per turn. pensando blocks repeated calls until
					// the turn resolves.
					if(turno > 1 && !chapaAcabo[chapaSelect + (turno - 1)*numChapas] && !pensando && !evento){
						mPhysicsWorld.clearForces();
						haTirado = false;
						piensa();
					}
					if(pulsoShot){
						// Throwing after going off course sets espera to -12, so resolution waits
						// 20 ticks (2 s) instead of 0.
						if(chapaFuera){
							espera = -12;
							chapaFuera = false;
						}
						pulsoShot = false;
						sombra.setVisible(false);
						// The aiming shadow is moved far off-screen and shrunk rather than
						// detached, so it can be reused next turn.
						sombra.setPosition(5000, 5000);
						sombra.setScale(0.2f);
						sombra.setColor(1.0f, 0.0f, 0.0f, 0.9f);
						selShotBanana.setVisible(false);
					}
				}
			}
		});
		mScene.registerUpdateHandler(relojJuego);
	}

	/**
	 * Sets alLadoCompy to 1 when an unfinished, non-disqualified teammate of the active rider is
	 * within 80 px of the active sprite's x+20, y+20 point. A tipo 2 teammate within 120 px sets
	 * it to 2 instead. The loop keeps scanning, so the last match wins. Example: a plain teammate
	 * at dx 60, dy 80 is 100 px away, too far for 1, but a tipo 2 teammate at that distance gives
	 * 2.
	 */
	private void alLadoDeCompy() {
		alLadoCompy = 0;
		Color c = new Color(Color.WHITE);
		int clubCiclist = ciclista[chapaSelect + (turno - 1)*numChapas].getClub();
		float origenX = chapa[chapaSelect + (turno - 1)*numChapas].getX()+20;
		float origenY = chapa[chapaSelect + (turno - 1)*numChapas].getY()+20;
		float cateto1, cateto2;
		boolean encontroTW = false;
		for(int i = 0; i < numChapas*equipos; i++){
			if((i != (chapaSelect + (turno - 1)*numChapas)&&!chapaAcabo[i])&&(ciclista[i].getClub() == clubCiclist)&&(encontroTW == false)&&!ciclista[i].isDesclasificado()){
				cateto1 = Math.abs(origenX - chapa[i].getX());
				cateto2 = Math.abs(origenY - chapa[i].getY());
				if((float)Math.sqrt(cateto1*cateto1 + cateto2*cateto2) < 80){ 
					alLadoCompy = 1;
				}
			}
			if((i != (chapaSelect + (turno - 1)*numChapas)&&!chapaAcabo[i])&&(ciclista[i].getClub() == clubCiclist)&&(ciclista[i].getTipo() == 2)&&(encontroTW == false)&&!ciclista[i].isDesclasificado()){
				cateto1 = Math.abs(origenX - chapa[i].getX());
				cateto2 = Math.abs(origenY - chapa[i].getY());
				if((float)Math.sqrt(cateto1*cateto1 + cateto2*cateto2) < 120){ 
					alLadoCompy = 2;
				}
			}
		}
		if (alLadoCompy >= 1){
			if(alLadoCompy == 1){
			c = club[ciclista[chapaSelect + (turno - 1)*numChapas].getIndexClub()].getColor1();
			textoInfo.setColor(c);
			ponerTexto("APOYO DE EQUIPO ", "TEAM EXTRA POWER", "L'AIDE D'EQUIPE", "AJUDADO POR TIME", "AIUTO DI SQUADRA");
 			}
			else {
				c = club[ciclista[chapaSelect + (turno - 1)*numChapas].getIndexClub()].getColor1();
				textoInfo.setColor(c);
				ponerTexto("GREGARIO AYUDANDO ", "SERVANT HELPING", "DOMESTIQUE EN AIDENT", "GRANDE COMPANHEIRO AJUDANDO", "GREGARIO AIUTANDO");
		}			
		}
	}

}
