package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import java.util.Locale;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	private ZoomCamera mSmoothCamera;
	boolean enZoom = false;

	int vueltaElegida;

	private SurfaceScrollDetector mScrollDetector;
	private PinchZoomDetector mPinchZoomDetector;
	private float mPinchZoomStartedCameraZoomFactor;

	private Scene mScene;

	private Sprite hudPendienteSubiendo;
	private Sprite hudPendienteBajando;

	int chapaSelect = 2;
	Jugador[] ciclista;
	private AnimatedSprite[] chapa;
	private Sprite full;
	private ITextureRegion fullTextureRegion;
	private Sprite clasi;

	int equipos = 8;
	private int numChapas = 3;
	boolean jugando = false;
	int turno = 1;
	private TiledTextureRegion banderaCasaTextureRegion;


	private CameraScene mPauseScene;
	private ITextureRegion mPausedTextureRegion;
	boolean musica = true;
	int[][] ciclistasSelect;
	Etapas etapa;
	Text pendienteText;

	Text ciclista1M;
	Text ciclista1V;
	Text ciclista1Y;
	Text ciclista2M;
	Text ciclista2V;
	Text ciclista2Y;
	Text ciclista3M;
	Text ciclista3V;
	Text ciclista3Y;

	AnimatedSprite logo1M;
	AnimatedSprite logo1V;
	AnimatedSprite logo1Y;
	AnimatedSprite logo2M;
	AnimatedSprite logo2V;
	AnimatedSprite logo2Y;
	AnimatedSprite logo3M;
	AnimatedSprite logo3V;
	AnimatedSprite logo3Y;
	AnimatedSprite logoBestTeam;
	boolean activadaClasificacion = false;
	int minutos = 0;
	SharedPreferences prefsBase;

	HUD hud = new HUD();
	Club[] club;
	AnalogOnScreenControl analogOnScreenControl ;

	int primero = -1;
	int segundo = -1;
	int tercero = -1;
	int primeroM = -1;
	int segundoM = -1;
	int terceroM = -1;
	int primeroV = -1;
	int segundoV = -1;
	int terceroV = -1;
	int primeroTeam = -1;
	int tipoDeEtapa = 0;
	SharedPreferences prefs;
	
	@Override
	public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = this.mSmoothCamera.getZoomFactor();
		// Dividing by the zoom factor keeps the scene under the finger: at zoom 2 a 100-pixel drag
		// moves the centre 50 scene units.
		this.mSmoothCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = this.mSmoothCamera.getZoomFactor();
		this.mSmoothCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
	}

	@Override
	public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = this.mSmoothCamera.getZoomFactor();
		this.mSmoothCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
		// The stick follows the cap in screen space, so it must be moved after the camera settles.
		colocarStick();

	}

	@Override
	public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pSceneTouchEvent) {
		this.mPinchZoomStartedCameraZoomFactor = this.mSmoothCamera.getZoomFactor();
		// While zooming the cap is removed and all scene touch areas are cleared; onFinishPinch
		// restores them through initChapas.
		enZoom = true;
		quitarChapa();
		mScene.clearTouchAreas();

	}

	@Override
	public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
		// Zoom is relative to the factor captured when the pinch began, not compounded on each
		// event.
		this.mSmoothCamera.setZoomFactor(this.mPinchZoomStartedCameraZoomFactor * pZoomFactor);
	}

	@Override
	public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
		// The final zoom is clamped to 0.4..1.8 only here; during the pinch any factor is applied,
		// so the camera can briefly go beyond these limits.
		this.mSmoothCamera.setZoomFactor(Math.min(Math.max(0.4f, this.mPinchZoomStartedCameraZoomFactor * pZoomFactor), 1.8f));
		onFinishPinch();
	}
	private void onFinishPinch() {
		enZoom = false;
		full.setVisible(true);
		registrarToqueZoom();
		colocarStick();
		initChapas();

	}
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touches pass to the detectors only during play; returning false lets the scene handle
		// the event normally.
		if (jugando) {
			this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);
		
		// Scrolling is off during a pinch so the two gestures don't both move the camera; it comes
		// back only on the next action-down, not in the middle of a gesture.
		if(this.mPinchZoomDetector.isZooming()) {
			this.mScrollDetector.setEnabled(false);
		} else {
			if(pSceneTouchEvent.isActionDown()) {
				this.mScrollDetector.setEnabled(true);
			}
			this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		}
		return true;
		}
		else {
			return false;
		}
	}

	@Override
	public Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		mPauseScene = new CameraScene(this.mSmoothCamera);

		// Centres the pause image on a 1000x600 screen.
		final float centerX = (1000.0f - this.mPausedTextureRegion.getWidth()) / 2;
		final float centerY = (600.0f - this.mPausedTextureRegion.getHeight()) / 2;
		final Sprite pausedSprite = new Sprite(centerX, centerY, this.mPausedTextureRegion, this.getVertexBufferObjectManager());
		this.mPauseScene.attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);
		mScene=new Scene();
		this.mScene.setOnAreaTouchTraversalFrontToBack();

		mSmoothCamera.setHUD(hud);


		this.mEngine.registerUpdateHandler(new FPSLogger());	
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mPinchZoomDetector = new PinchZoomDetector(this);
		mScene.setOnSceneTouchListener(this);
		mScene.setTouchAreaBindingOnActionDownEnabled(true);
		prefsBase = this.getSharedPreferences("ParamsCiclismoMachine", 0);
		musica = prefsBase.getBoolean("musica", true);
		minutos = prefsBase.getInt("tiempoPartido", 0);
		// etapa is built here with stage 0, before initMenu, since the later methods read its
		// objectives.
		etapa = new Etapas(0,equipos,numChapas);
		initMenu();			
		return mScene;
	}
	/**
	 * Picks the preference file from vueltaElegida 0..4, with a separate set when "clasicos" is
	 * on. Any other value keeps the base "ParamsCiclismoMachine" file.
	 */
	private void cargaPrefs() {
		prefs = this.getSharedPreferences("ParamsCiclismoMachine", 0);
		vueltaElegida = prefs.getInt("vueltaElegida",0);
		boolean clasicos = prefs.getBoolean("clasicos", false);
		if (clasicos) {
			if (vueltaElegida == 0) {
				prefs = this.getSharedPreferences("ParamsCiclismoVueltaleg",0);
			}
			if (vueltaElegida == 1) {
				prefs = this.getSharedPreferences("ParamsCiclismoGiroleg",0);
			}
			if (vueltaElegida == 2) {
				prefs = this.getSharedPreferences("ParamsCiclismoTourleg",0);
			}
			if (vueltaElegida == 3) {
				prefs = this.getSharedPreferences("ParamsCiclismo1Pleg",0);
			}
			if (vueltaElegida == 4) {
				prefs = this.getSharedPreferences("ParamsCiclismo28Pleg",0);
			}
		}
		else {
			if (vueltaElegida == 0) {
				prefs = this.getSharedPreferences("ParamsCiclismoVuelta",0);
			}
			if (vueltaElegida == 1) {
				prefs = this.getSharedPreferences("ParamsCiclismoGiro",0);
			}
			if (vueltaElegida == 2) {
				prefs = this.getSharedPreferences("ParamsCiclismoTour",0);
			}
			if (vueltaElegida == 3) {
				prefs = this.getSharedPreferences("ParamsCiclismo1P",0);
			}
			if (vueltaElegida == 4) {
				prefs = this.getSharedPreferences("ParamsCiclismo28P",0);
			}
		}
	}

	private void registrarToqueZoom() {
		// Detaching first avoids attaching full twice and puts it on top of the other HUD
		// children.
		hud.detachChild(full);
		hud.attachChild(full);
		hud.registerTouchArea(full);
		colocarStick();

	}

	private void crearZoom() {
		final int x=840;
		final int y=35;
		// Built at 256x256 but scaled to 0.2, so it draws at about 51 pixels.
		full = new Sprite(x, y, 256, 256, fullTextureRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					quitarToqueZoom();
				}
				return true;
			}
		};
		full.setAlpha(0.8f);
		full.setScale(0.2f);
		full.setVisible(false);
		hud.attachChild(full);
	}

	private void quitarToqueZoom() {
		// The zoom button is hidden only when the camera is really zoomed. It is shown again when
		// a pinch finishes.
		if (mSmoothCamera.getZoomFactor()!=1) {
			full.setVisible(false);
			hud.unregisterTouchArea(full);
		}
		mSmoothCamera.setZoomFactor(1);
		
		// Index (turno-1)*numChapas+chapaSelect picks the selected cap of the team whose turn it
		// is; with numChapas 3, turno 2 and chapaSelect 2 it is 5. turno starts at 1, so turno 0
		// would give a negative index.
		mSmoothCamera.setCenter(chapa[((turno-1)*numChapas) + chapaSelect].getX(), chapa[((turno-1)*numChapas) + chapaSelect].getY());
		colocarStick();

	}


	private void colocarStick() {
		float Xmov=this.mSmoothCamera.getCenterX()*mSmoothCamera.getZoomFactor();
		float Ymov=this.mSmoothCamera.getCenterY()*mSmoothCamera.getZoomFactor();
		Xmov=500-Xmov;
		Ymov=300-Ymov;

		float plaX; 
		float plaY; 		
		// Uses the cap's centre, not its corner, so the stick lines up with the middle of the
		// 64-pixel image.
		float [] plaCoordinates= chapa[((turno-1)*numChapas) + chapaSelect].convertLocalToSceneCoordinates(32, 32); // 32 es la mitad de la imagen
		plaX=plaCoordinates[0];
		plaY=plaCoordinates[1];
		plaX = plaX*mSmoothCamera.getZoomFactor();
		plaY = plaY*mSmoothCamera.getZoomFactor();
		// Resetting to the origin before the real position makes each call start from a known
		// state.
		analogOnScreenControl.setPosition(0, 0);
		// The joystick is placed at the cap's screen position: scene point times zoom, plus the
		// offset that puts the zoomed camera centre at screen (500,300), minus 32 to centre the
		// control. Example: zoom 2, centre (400,300), cap centre (432,332) at cap x,y (400,300):
		// Xmov=500-800=-300, so x=864-400-300-32=132.
		analogOnScreenControl.setPosition(plaX-chapa[((turno-1)*numChapas) + chapaSelect].getX()+Xmov-32, plaY-chapa[((turno-1)*numChapas) + chapaSelect].getY()+Ymov-32);

	}


	public void quitarClasificaciones() {
			clasi.setVisible(false);
			ciclista1M.setVisible(false);
			ciclista2M.setVisible(false);
			ciclista3M.setVisible(false);
			logo1M.setVisible(false);
			logo2M.setVisible(false);
			logo3M.setVisible(false);
	
			ciclista1V.setVisible(false);
			ciclista2V.setVisible(false);
			ciclista3V.setVisible(false);
			logo1V.setVisible(false);
			logo2V.setVisible(false);
			logo3V.setVisible(false);
	
			ciclista1Y.setVisible(false);
			ciclista2Y.setVisible(false);
			ciclista3Y.setVisible(false);
			logo1Y.setVisible(false);
			logo2Y.setVisible(false);
			logo3Y.setVisible(false);
			activadaClasificacion = false;
			if (jugando==true) {
				hudPendienteSubiendo.setVisible(false);
				hudPendienteBajando.setVisible(false);
				// The next objective (getPosObjetivo()+1) must exist for the selected rider; on
				// the last objective this index would go past the array.
				final int pendiente = etapa.getObjetivos()[ciclista[((turno-1)*numChapas) + chapaSelect].getPosObjetivo() + 1].getPendiente();
				pendienteText.setText(Integer.toString(Math.abs(pendiente)));
				pendienteText.setVisible(false);
				// Only gradients from 1 to 49 show the uphill icon; 50 or more shows nothing, and
				// 0 hides both icons and the text.
				if (pendiente>0 && pendiente<50) { 
					hudPendienteSubiendo.setVisible(true);
					pendienteText.setVisible(true);
				}
				if (pendiente<0) { 
					hudPendienteBajando.setVisible(true);
					pendienteText.setVisible(true);
				}
			}
	}


	public void mostrarBestTeam () {

		// A new sprite is created and attached on every call; quitarBestTeam must run before the
		// next call, or the earlier sprite stays in the scene.
		logoBestTeam = new AnimatedSprite(602, 384, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager()); 

		mScene.attachChild(logoBestTeam);

		primeroTeam = prefs.getInt("vueltaBestTeam", -1);
		if (primeroTeam!=-1) {
			// primeroTeam is used as the flag frame; -1 means no best team was saved, so the logo
			// is hidden.
			logoBestTeam.stopAnimation(primeroTeam);
			logoBestTeam.setVisible(true);
		}
		else {
			logoBestTeam.setVisible(false);
		}			


	}
	public void quitarBestTeam() {
		mScene.detachChild(logoBestTeam);

	}

	public void mostrarClasificaciones() {
			if (jugando==true) {
				hudPendienteSubiendo.setVisible(false);
				hudPendienteBajando.setVisible(false);
				pendienteText.setVisible(false);
			}
			clasi.setVisible(true);

			for (int i=0;i<(numChapas*equipos);i++) {
				String p = Integer.toString(ciclista[i].getPuntosMountain()) +"P";
				// For tipoDeEtapa 1 the points are left out of the mountain ranking line.
				if (this.tipoDeEtapa == 1) {
					p = "";
				}
				// Rider i belongs to team i/numChapas, slot i%numChapas; with 3 caps, rider 7 is
				// team 2, slot 1.
				int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
				if (primeroM ==ciclista[i].getIndex()) {
					ciclista1M.setText(ciclista[i].getPosicionMountain() + " "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " + p);
					logo1M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista1M.setVisible(true);
					logo1M.setVisible(true);
				}
				if (segundoM ==ciclista[i].getIndex()) {
					ciclista2M.setText(ciclista[i].getPosicionMountain() + " "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " + p);
					logo2M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista2M.setVisible(true);
					logo2M.setVisible(true);
				}
				if (terceroM ==ciclista[i].getIndex()) {
					ciclista3M.setText(ciclista[i].getPosicionMountain() + " "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " + p);
					logo3M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista3M.setVisible(true);
					logo3M.setVisible(true);
				}
			}		

			for (int i=0;i<(numChapas*equipos);i++) {
				int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
				String p;
				// The team here comes from i/numChapas, while the other lines use getIndexClub();
				// both must agree for the names to match.
				p=ciclista[i].getPosicionVolantes() + " "+club[i/numChapas].getJugador(ciclistaElegido);
				if (this.tipoDeEtapa == 1) {
					p = club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido);
				}
				else {
					p+="  " +Integer.toString(ciclista[i].getPuntosVolantes()) +"P";
				}
				if (primeroV ==ciclista[i].getIndex()) {
					ciclista1V.setText(p);
					logo1V.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista1V.setVisible(true);
					logo1V.setVisible(true);
				}
				if (segundoV ==ciclista[i].getIndex()) {
					ciclista2V.setText(p);
					logo2V.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista2V.setVisible(true);
					logo2V.setVisible(true);
				}
				if (terceroV ==ciclista[i].getIndex()) {
					ciclista3V.setText(p);
					logo3V.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista3V.setVisible(true);
					logo3V.setVisible(true);
				}
			}		

			// The shot-count suffix is "t" for Spanish and "s" otherwise.
			String st = "s";
			if (Locale.getDefault().getLanguage().equals("es")) {
				st = "t";
			}
			activadaClasificacion=true;
			// A value of -1 means no rider holds that place yet, so its line stays hidden.
			if (primero!=-1) {
				for (int i=0;i<(numChapas*equipos);i++) {
					if (primero==ciclista[i].getIndex()) {
						int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];

						ciclista1Y.setText("1 " +club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " + ciclista[i].getTiros() + st);
						logo1Y.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
						ciclista1Y.setVisible(true);
						logo1Y.setVisible(true);
					}

				}

			}
			if (segundo!=-1) {

				for (int i=0;i<(numChapas*equipos);i++) {
					if (segundo==ciclista[i].getIndex()) {
						int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
						ciclista2Y.setText("2 " +club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " + ciclista[i].getTiros() + st);
						logo2Y.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
						ciclista2Y.setVisible(true);
						logo2Y.setVisible(true);
					}

				}

			}
			if (tercero!=-1) {

				for (int i=0;i<(numChapas*equipos);i++) {
					if (tercero==ciclista[i].getIndex()) {
						int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
						ciclista3Y.setText("3 " +club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " + ciclista[i].getTiros() + st);
						logo3Y.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
						ciclista3Y.setVisible(true);
						logo3Y.setVisible(true);
					}

				}

			}

	}

}
