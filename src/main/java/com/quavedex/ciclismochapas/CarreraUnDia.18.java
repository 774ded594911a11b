package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import com.badlogic.gdx.physics.box2d.Body;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	Etapas etapa;

	private ZoomCamera mSmoothCamera;

	private Scene mScene;

	int equipos = 8;
	Club[] club;
	Jugador[] ciclista;

	private PhysicsWorld mPhysicsWorld;
	private AnimatedSprite[] chapa, banderaJug, bandera, uve;
	SharedPreferences prefs;
	private Sprite  sel3;
	Rectangle play;
	private Rectangle  selSound;
	int[][] ciclistasSelect;
	Sprite flechaIzq1, flechaDer1, flechaIzqEtapa, flechaDerEtapa, flechaIzq2, flechaIzq3, flechaIzq4, flechaDer2, flechaDer3, flechaDer4;
	Text racersTeamText, tipoRaceText, winnerText, toquesText;
	AnimatedSprite banderaMenu, casaMenu;
	Text nombrePais, nombreEtapa, dificultadText;
	int[] paisSelect;
	boolean jugando = false;
	private Sprite menu;

	int[] bananas;
	boolean[] chapaAcabo;
	int turno = 1;
	HUD hud = new HUD();
	
	private int numChapas = 3;
	int jugSeleccionados = numChapas;
	private Body[] chapaBody;

	private AnimatedSprite[] chapaHud;
	int tipoDeEtapa=0;
	
    private ITextureRegion menuTextureRegion;
    private TiledTextureRegion banderaCasaTextureRegion, flagCasaTextureRegion, flagCasa2TextureRegion, flagCasa3TextureRegion, flagCasa4TextureRegion, flagCasa5TextureRegion, flagCasa6TextureRegion;
	
	private void initMenu() {
		cargaPrefs();
		int numChapa=  prefs.getInt("vueltaRacersTeam", 3);
		boolean cargarGuardadaPregunta = prefs.getBoolean("cargarGuardadaPregunta",false);
		boolean cargar = prefs.getBoolean("cargarJugando", false);
	    final SharedPreferences.Editor editor = prefs.edit();
	    // The flag is cleared and committed before anything else, whichever branch runs next.
	    editor.putBoolean("vueltaAcabaDeJugar", false);
	    editor.commit();
		
	    jugSeleccionados=numChapa;
		// A saved race is restored only when both cargarJugando and cargarGuardadaPregunta are
		// set. Otherwise a fresh menu is shown.
		if (cargar && cargarGuardadaPregunta) {

			// The saved team size replaces the default, so every array below uses the size the
			// race was saved with.
			numChapas=numChapa;
			int ultimaEtapa = prefs.getInt("vueltaEtapaJugando", 0);
			etapa = new Etapas(ultimaEtapa, equipos, numChapa);
			tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
			paisSelect = new int[equipos];
			club = new Club[equipos];
			
			cargarPrefsBasicas();
			boolean clasicos = prefs.getBoolean("clasicos",false);
			cargaPrefs();
			for (int i = 0; i < equipos ; i++) {
				// A missing key falls back to club i, and a missing rider choice falls back to
				// i+j.
				paisSelect[i] = prefs.getInt("vueltaClub" + i, i);
				club[i] = new Club(paisSelect[i],clasicos);
			}
			chapa = new AnimatedSprite[numChapas * equipos];
			chapaBody = new Body[numChapas * equipos];
			chapaAcabo = new boolean[numChapas * equipos];
			bananas = new int[numChapas * equipos];
			ciclista = new Jugador[numChapas * equipos];
			ciclistasSelect = new int[equipos][numChapas];
			cargaNombresEditor();
			for (int i = 0; i < equipos ; i++) {
				for(int j=0; j<numChapas; j++)
					ciclistasSelect[i][j] = prefs.getInt(
							"chapaSelectClub" + i + j, i+j);
			}
			// Bodies and sprites start null here and are created later. Only the rider data is
			// rebuilt from the saved choices.
			for (int i = 0; i < numChapas * equipos; i++) {
				chapa[i] = null;
				chapaBody[i] = null;
				int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
				ciclista[i] = new Jugador(false,0,i,i / numChapas, club[i / numChapas].getEquipo(), club[i / numChapas].getTipo(ciclistaElegido), club[i / numChapas].getTipo2(ciclistaElegido));
				chapaAcabo[i] = false;
			}
			cargaDatosVuelta();
			rellenaClasificaciones();
			initMenu2();
		}// end cargarJugando && cargarGuardadaPreg
		else{
			etapa = new Etapas(0, equipos, numChapas);
			
			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			jugando = false;
			
			/* Menu central */
		    menu= new Sprite(0, 0, 800, 480, menuTextureRegion,this.getVertexBufferObjectManager());

			// The play area is a dim hidden rectangle over the menu art. Pressing darkens it to
			// alpha 0.8, and the release does the work.
			play=new Rectangle(537, 372, 220, 79,this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if(pSceneTouchEvent.isActionDown()){
						play.setAlpha(0.8f);
					}
					if(pSceneTouchEvent.isActionUp()){
						// Tipo de etapa 1 needs at least 30 objetivos before the race can start;
						// shorter stages only show "TOO SHORT" on the name text and keep the menu
						// up.
						if(tipoDeEtapa!=1 || etapa.getNumObjetivos()>=30){
							Random r = new Random();
							// Rivals are drawn by rejection so no country repeats. Slot 1 comes
							// from 0..3, slot 2 from 0..4 and slots 3 to 7 from 0..11. Each range
							// holds more values than the slots already taken (4 values with 1
							// taken, 12 with at most 7), so every loop ends.
							int azar = r.nextInt(4);
							while (azar == paisSelect[0]) {
								azar = r.nextInt(4);
							}
							paisSelect[1] = azar;

							azar = r.nextInt(5);
							while (azar == paisSelect[0]
									|| azar == paisSelect[1]) {
								azar = r.nextInt(5);
							}
							paisSelect[2] = azar;

							azar = r.nextInt(12);
							while (azar == paisSelect[0]
									|| azar == paisSelect[1]
									|| azar == paisSelect[2]) {
								azar = r.nextInt(12);
							}
							paisSelect[3] = azar;
							
							
							azar = r.nextInt(12);
							while (azar == paisSelect[0]
									|| azar == paisSelect[1]
									|| azar == paisSelect[2]
									|| azar == paisSelect[3]) {
								azar = r.nextInt(12);
							}
							paisSelect[4] = azar;
							
							azar = r.nextInt(12);
							while (azar == paisSelect[0]
									|| azar == paisSelect[1]
									|| azar == paisSelect[2]
									|| azar == paisSelect[3]
									|| azar == paisSelect[4]) {
								azar = r.nextInt(12);
							}
							paisSelect[5] = azar;
							
							azar = r.nextInt(12);
							while (azar == paisSelect[0]
									|| azar == paisSelect[1]
									|| azar == paisSelect[2]
									|| azar == paisSelect[3]
									|| azar == paisSelect[4]
									|| azar == paisSelect[5]) {
								azar = r.nextInt(12);
							}
							paisSelect[6] = azar;
							
							azar = r.nextInt(12);
							while (azar == paisSelect[0]
									|| azar == paisSelect[1]
									|| azar == paisSelect[2]
									|| azar == paisSelect[3]
									|| azar == paisSelect[4]
									|| azar == paisSelect[5]
									|| azar == paisSelect[6]) {
								azar = r.nextInt(12);
							}
							paisSelect[7] = azar;
							// The race arrays are sized with equipos at 8, since the menu branch
							// resets it after building the 16 display clubs. With numChapas 3 that
							// gives 24 chapas.
							chapa = new AnimatedSprite[numChapas * equipos];
							chapaBody = new Body[numChapas * equipos];
							chapaAcabo = new boolean[numChapas * equipos];
							bananas = new int[numChapas * equipos];
							ciclista = new Jugador[numChapas * equipos];
							ciclistasSelect = new int[equipos][numChapas];
							
							cargarPrefsBasicas();
							boolean clasicos = prefs.getBoolean("clasicos", false);
							cargaPrefs();
							// Chapa i belongs to team i/numChapas and is rider i%numChapas of it.
							// With numChapas 3, i=7 is team 2, rider 1.
							for (int i = 0; i < numChapas * equipos; i++) {
								int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
								chapa[i] = null;
								chapaBody[i] = null;
								// The club is rebuilt from the drawn paisSelect, so the menu club
								// of the same index is replaced here.
								club[i / numChapas] = new Club(
										paisSelect[i / numChapas],clasicos);
								ciclista[i] = new Jugador(false,0, i, i / numChapas,
										club[i / numChapas].getEquipo(), club[i
												/ numChapas].getTipo(ciclistaElegido), club[i
												/ numChapas].getTipo2(ciclistaElegido));
								chapaAcabo[i] = false;
								bananas[i] = 0;

							}
							cargaNombresEditor();
							cargaPrefs();
							// The drawn clubs, team size and stage 0 are stored so a later launch
							// with cargarJugando can rebuild the same race.
							final SharedPreferences.Editor editor = prefs.edit();
							for (int i = 0; i < equipos; i++) {
								editor.putInt("vueltaClub" + i, paisSelect[i]);
							}
							editor.putInt("vueltaRacersTeam", numChapas);
							editor.putInt("vueltaEtapaJugando", 0);
							editor.commit();
							
							jugSeleccionados = numChapas;

							// Every menu widget that is a touch area is unregistered as well as
							// detached, so taps on the hidden menu cannot fire once players are
							// selected.
							CarreraUnDia.this.menu.setVisible(false);
							CarreraUnDia.this.play.setVisible(false);
							CarreraUnDia.this.mScene.detachChild(menu);
							CarreraUnDia.this.mScene.detachChild(CarreraUnDia.this.play);
							CarreraUnDia.this.play.setAlpha(1.0f);
							CarreraUnDia.this.mScene.unregisterTouchArea(play);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaIzqEtapa);
							CarreraUnDia.this.mScene.detachChild(flechaIzqEtapa);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaDerEtapa);
							CarreraUnDia.this.mScene.detachChild(flechaDerEtapa);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaIzq1);
							CarreraUnDia.this.mScene.detachChild(flechaIzq1);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaDer1);
							CarreraUnDia.this.mScene.detachChild(flechaDer1);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaIzq2);
							CarreraUnDia.this.mScene.detachChild(flechaIzq2);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaDer2);
							CarreraUnDia.this.mScene.detachChild(flechaDer2);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaIzq3);
							CarreraUnDia.this.mScene.detachChild(flechaIzq3);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaDer3);
							CarreraUnDia.this.mScene.detachChild(flechaDer3);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaIzq4);
							CarreraUnDia.this.mScene.detachChild(flechaIzq4);
							CarreraUnDia.this.mScene.unregisterTouchArea(flechaDer4);
							CarreraUnDia.this.mScene.detachChild(flechaDer4);
							CarreraUnDia.this.mScene.detachChild(nombreEtapa);
							CarreraUnDia.this.mScene.detachChild(dificultadText);
							CarreraUnDia.this.mScene.detachChild(nombrePais);
							CarreraUnDia.this.mScene.detachChild(casaMenu);
							CarreraUnDia.this.mScene.detachChild(banderaMenu);
							CarreraUnDia.this.mScene.detachChild(racersTeamText);
							CarreraUnDia.this.mScene.detachChild(tipoRaceText);
							CarreraUnDia.this.mScene.detachChild(winnerText);
							CarreraUnDia.this.mScene.detachChild(toquesText);
							
							CarreraUnDia.this.mScene.unregisterTouchArea(selSound);
							CarreraUnDia.this.mScene.detachChild(sel3);
							CarreraUnDia.this.mScene.detachChild(uve[0]);
							CarreraUnDia.this.mScene.detachChild(uve[1]);
							CarreraUnDia.this.mScene.detachChild(uve[2]);
							CarreraUnDia.this.mScene.detachChild(uve[3]);
							initMenuSelectPlayers();
							// The stage type is adjusted only after initMenuSelectPlayers. Tipo 6
							// is turned into 3 for tipoDeEtapa 0, and tipoDeEtapa 1 raises any
							// tipo below 6 to 6.
							if(etapa.getTipo()==6 && tipoDeEtapa==0)
								etapa.setTipo(3);
							if(tipoDeEtapa==1 && etapa.getTipo()<6)
								etapa.setTipo(6);
						}
						else
							nombreEtapa.setText("TOO SHORT");
					}
					return true;
				}
			};

			play.setColor(0, 0, 0);
			play.setAlpha(0.1f);
			play.setVisible(false);
			mScene.registerTouchArea(play);
			mScene.attachChild(play);
			mScene.attachChild(menu);

			// Sixteen clubs are built so the menu can browse every country. equipos goes back to 8
			// before the race arrays are sized.
			equipos = 16;

			club = new Club[equipos];
			paisSelect = new int[equipos];
			cargarPrefsBasicas();
			boolean clasicos = prefs.getBoolean("clasicos", false);
			cargaPrefs();
			for (int i = 0; i < equipos; i++) {
				paisSelect[i] = i;
				club[i] = new Club(i,clasicos);
			}
			cargaNombresEditor();
			equipos = 8;
			cargaPrefs();
		
			initMenuRectangles();

		}// end else
	}

	private void deleteChapas(){
		for (int i = 0; i < numChapas * equipos; i++) {
			// A chapa is removed when it is out, finished, eliminated, has no objetivo or has gone
			// out of bounds twice in a row. When not playing, every chapa is removed.
			if ((ciclista[i].isOut() && jugando) || ciclista[i].getPosObjetivo()==-1 || ciclista[i].isChapaEliminada() || chapaAcabo[i] || !jugando || (jugando && ciclista[i].getTirosFueraSeguidos()>=2)) {
				// The physics body is destroyed only for tipoDeEtapa 0 and 1, or on turno 1 of
				// tipoDeEtapa 2. In other turns of type 2 the body is kept while the sprite is
				// detached.
				if((tipoDeEtapa == 2 && turno==1) || tipoDeEtapa<2){
					final PhysicsConnector jugonPhysicsConnector = mPhysicsWorld .getPhysicsConnectorManager().findPhysicsConnectorByShape(chapa[i]);
	 				mPhysicsWorld.unregisterPhysicsConnector(jugonPhysicsConnector);
	 				mPhysicsWorld.destroyBody(jugonPhysicsConnector.getBody());
				}
 				mScene.unregisterTouchArea(chapa[i]);
 				mScene.detachChild(chapa[i]);

			}
			// Outside play the sprite is detached again even after the branch above has done so.
			if (!jugando) {
				mScene.unregisterTouchArea(chapa[i]);
				mScene.detachChild(chapa[i]);
			}
		}
	}

	public void deletePase(){
			
	}
	private void initBanderas() {
		banderaJug = new AnimatedSprite[numChapas * equipos];
		// contCiclista runs 0..numChapas-1 in step with i, so it always equals i%numChapas.
		int contCiclista = 0;
		for (int i = 0; i < numChapas *equipos; i++) {
			int ciclistaElegido = ciclistasSelect[i/numChapas][contCiclista];
			int file = club[i/numChapas].getNac(ciclistaElegido);
			// The integer division picks the flag sheet, four flags per sheet, and file%4 picks
			// the frame. For example, nac 13 gives sheet 3 (flagCasa4) and frame 1. Math.round
			// gets an int here, so it changes nothing. Only sheets 0 to 5 exist, so nac must be in
			// 0..23 or banderaJug[i] stays null.
			int s = Math.round(file / 4);
			switch (s) {
			case 0:
				banderaJug[i] = new AnimatedSprite(35, 558, this.flagCasaTextureRegion, this.getVertexBufferObjectManager());
				break;
			case 1:
				banderaJug[i] = new AnimatedSprite(35, 558, this.flagCasa2TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 2:
				banderaJug[i] = new AnimatedSprite(35, 558, this.flagCasa3TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 3:
				banderaJug[i] = new AnimatedSprite(35, 558, this.flagCasa4TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 4:
				banderaJug[i] = new AnimatedSprite(35, 558, this.flagCasa5TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 5:
				banderaJug[i] = new AnimatedSprite(35, 558, this.flagCasa6TextureRegion, this.getVertexBufferObjectManager());
				break;
			}
			banderaJug[i].stopAnimation(file % 4);
			hud.attachChild(banderaJug[i]);
			// Rider flags are hidden until their chapa is shown. Team flags below stay visible.
			banderaJug[i].setVisible(false);
			banderaJug[i].setScale(1.2f);
			contCiclista++;
			if (contCiclista == numChapas)
				contCiclista = 0;
		}

		bandera = new AnimatedSprite[numChapas * equipos];
		for (int i = 0; i < numChapas * equipos; i++) {

			bandera[i] = new AnimatedSprite(368, 558,this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
			bandera[i].setAlpha(0.9f);
			// All chapas of one team share that club's flag frame.
			bandera[i].stopAnimation( club[ i / numChapas ].getPosicionImBandera() );
			bandera[i].setScale(1.2f);

			hud.attachChild(bandera[i]);

		}
		for (int i = 0; i < numChapas * equipos; i++) {
			// se vuelven a colgar para que queden por encima de las banderas
			hud.detachChild(chapaHud[i]);
			hud.attachChild(chapaHud[i]);
		}
	}
}
