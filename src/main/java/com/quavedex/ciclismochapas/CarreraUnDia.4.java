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

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener

{
	
	// ===========================================================
	// Menus
	// ===========================================================
	int chapaSelect=2;
	int equipos=8;
	private int numChapas=3;
	boolean jugando=false;
	int turno=1;
	boolean musica=true;
	boolean activadaClasificacion=false;
	int minutos=0;

	// ===========================================================
	// Graficos
	// ===========================================================
	private AnimatedSprite[] chapa;
	AnalogOnScreenControl analogOnScreenControl;
	HUD hud = new HUD();
		
	// ===========================================================
	// MiBaseDatos
	// ===========================================================
	int[][] ciclistasSelect;
	
	// ===========================================================
	// Camera
	// ===========================================================
	private ZoomCamera mSmoothCamera;

	// ===========================================================
	// Scroll
	// ===========================================================

	private SurfaceScrollDetector mScrollDetector;

	// ===========================================================
	// Pinch
	// ===========================================================

	boolean enZoom=false;
	private float mPinchZoomStartedCameraZoomFactor;
	private PinchZoomDetector mPinchZoomDetector;

	// ===========================================================
	// Clases/Vueltas
	// ===========================================================

	private CameraScene mPauseScene;
	private Scene mScene;
	private ITextureRegion mPausedTextureRegion;
	private ITextureRegion fullTextureRegion;
	
	SharedPreferences prefs;
	SharedPreferences prefsBase;
	private Sprite full,clasi,hudPendienteSubiendo,hudPendienteBajando;

	private TiledTextureRegion banderaCasaTextureRegion;

	AnimatedSprite logo1M,logo2M,logo3M,logo1V,logo2V,logo3V,logo1Y,logo2Y,logo3Y,logoBestTeam;
	Text ciclista1M,ciclista2M,ciclista3M,ciclista1V,ciclista2V,ciclista3V,ciclista1Y,ciclista2Y,ciclista3Y,pendienteText;
	Jugador[] ciclista;
	Club[] club;
	Etapas etapa;
	int vueltaElegida;
	int tipoDeEtapa=0;
	
	@Override
	public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = mSmoothCamera.getZoomFactor();
		// The drag distance is divided by the zoom, so the view moves the same distance on screen
		// at any zoom level. Example: a 100px drag at zoom 2 moves the centre by 50 units.
		mSmoothCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = mSmoothCamera.getZoomFactor();
		mSmoothCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
	}

	@Override
	public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = mSmoothCamera.getZoomFactor();
		mSmoothCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
		// Debemos volver a colocar el stick donde estaba pues cada vez que haces un scroll y otro la camera se coloca donde estaba
		colocarStick();
	}

	@Override
	public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent) {
		// Stores the zoom at the start of the pinch, because pinch factors are relative to it.
		mPinchZoomStartedCameraZoomFactor = mSmoothCamera.getZoomFactor();
		enZoom=true;
		// While zooming, the pieces are removed and the scene's touch areas are cleared.
		// onFinishPinch builds them again.
		quitarChapa();
		mScene.clearTouchAreas();
	}

	@Override
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		mSmoothCamera.setZoomFactor(mPinchZoomStartedCameraZoomFactor * pZoomFactor);
	}

	@Override
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		// Clamps the final zoom to the range 0.4 to 1.8. The factor passed in is not used; the
		// start factor is multiplied by the camera's current factor instead. Example: start 1.0,
		// current 2.5 gives 2.5, stored as 1.8.
		this.mSmoothCamera.setZoomFactor(Math.min(Math.max(0.4f, this.mPinchZoomStartedCameraZoomFactor * this.mSmoothCamera.getZoomFactor()), 1.8f));
		onFinishPinch();
	}

	private void onFinishPinch(){
		// Order matters here: the zoom button's touch area is put back and the stick is placed
		// before the pieces are created again.
		enZoom=false;
		full.setVisible(true);
		registrarToqueZoom();
		colocarStick();
		initChapas();
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		boolean bejecutado=false;

		// Touches are handled only during play. Otherwise the event is reported as not consumed.
		if(jugando){
			// The pinch detector always sees the event first. Scrolling is turned off while a
			// pinch is active and turned back on only at the next finger down, so a pinch cannot
			// also pan the camera.
			this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);

			if(this.mPinchZoomDetector.isZooming()) {
				this.mScrollDetector.setEnabled(false);
			} else {
				if(pSceneTouchEvent.isActionDown()) {
					this.mScrollDetector.setEnabled(true);
				}
				this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
			}
			bejecutado=true;
		}
		return bejecutado;
	}

	// ===========================================================
	// Escena
	// ===========================================================
	int primero = -1,segundo = -1,tercero = -1;
	int primeroM = -1,segundoM = -1,terceroM = -1;
	int primeroV = -1,segundoV = -1,terceroV = -1;
	int primeroTeam =-1;

	@Override
	public Scene onCreateScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mPauseScene = new CameraScene(this.mSmoothCamera);
		// Centres the pause image in the fixed 1000x600 scene.
		final float x = (1000 - this.mPausedTextureRegion.getWidth()) / 2;
		final float y = (600 - this.mPausedTextureRegion.getHeight()) / 2;
		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion, this.getVertexBufferObjectManager());
		this.mPauseScene.attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);

		this.mScene = new Scene();
		this.mScene.setOnAreaTouchTraversalFrontToBack();

		mSmoothCamera.setHUD(hud);

		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mPinchZoomDetector = new PinchZoomDetector(this);
		this.mScene.setOnSceneTouchListener(this);
		this.mScene.setTouchAreaBindingOnActionDownEnabled(true);

		prefsBase= getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		musica= prefsBase.getBoolean("musica",true);
		minutos= prefsBase.getInt("tiempoPartido",0);

		// Must run before initMenu, which depends on the stage built from the team and piece
		// counts.
		etapa= new Etapas(0,equipos,numChapas);

		initMenu();

		return this.mScene;
	}

	
	private void cargaPrefs() {
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida=prefs.getInt("vueltaElegida",0);
		boolean clasicos=prefs.getBoolean("clasicos",false);
		
		// Picks the saved-data file from the chosen race (0 to 3) and the classic flag. Any other
		// value keeps the general file.
		if(clasicos){
			if(vueltaElegida==0)
				prefs = getSharedPreferences("ParamsCiclismoVueltaleg", MODE_PRIVATE);
			if(vueltaElegida==1)
				prefs = getSharedPreferences("ParamsCiclismoGiroleg", MODE_PRIVATE);
			if(vueltaElegida==2)
				prefs = getSharedPreferences("ParamsCiclismoTourleg", MODE_PRIVATE);
			if(vueltaElegida==3)
				prefs = getSharedPreferences("ParamsCiclismo1Pleg", MODE_PRIVATE);
		}else{
			if(vueltaElegida==0)
				prefs = getSharedPreferences("ParamsCiclismoVuelta", MODE_PRIVATE);
			if(vueltaElegida==1)
				prefs = getSharedPreferences("ParamsCiclismoGiro", MODE_PRIVATE);
			if(vueltaElegida==2)
				prefs = getSharedPreferences("ParamsCiclismoTour", MODE_PRIVATE);
			if(vueltaElegida==3)
				prefs = getSharedPreferences("ParamsCiclismo1P", MODE_PRIVATE);
		}
	}

	private void registrarToqueZoom(){
		// Detaching and attaching again puts the button on top of the other HUD children before
		// its touch area is registered.
		hud.detachChild(full);
		hud.attachChild(full);
		hud.registerTouchArea(full);
		colocarStick();
	}

	/*
	 * Crea el boton para quitar el zoom una vez pulsado
	 */
	private void crearZoom() {

		final int x = 840;
		final int y = 35;

		full = new Sprite(x, y,256.0f,256.0f,this.fullTextureRegion,this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					quitarToqueZoom();
				}
				return true;
			}
		};
		full.setAlpha(0.8f);
		// The 256px image is shown at 0.2 scale, about 51px. It stays hidden until a zoom ends.
		full.setScale(0.2f);
		full.setVisible(false);
		hud.attachChild(full);
	}
	
	private void quitarToqueZoom() {
		
		// The button is hidden and its touch area removed only if the camera is zoomed. The camera
		// is then always reset to 1.0 and centred on the selected piece.
		if(mSmoothCamera.getZoomFactor()!=1){
			full.setVisible(false);	
			hud.unregisterTouchArea(full);
		}
		mSmoothCamera.setZoomFactor(1.0f);
		// The selected piece is found at index (turno-1)*numChapas+chapaSelect: turn 2 with 3
		// pieces per team and chapaSelect 2 gives index 5. turno is 1-based and chapaSelect must
		// stay below numChapas, or a piece from another team is picked.
		mSmoothCamera.setCenter(chapa[(turno-1)*numChapas+chapaSelect].getX(),chapa[(turno-1)*numChapas+chapaSelect].getY());
		colocarStick();
	}
	
	/*
	 * Coloca los sticks y el resto de cosas del hud que no estan afectadas por el zoom. Debido a los scrollings 
	 */
	private void colocarStick(){
		// Works out how far the zoomed camera centre sits from the screen centre (500,300) of the
		// 1000x600 view. Example: centre X 600 at zoom 1.0 gives Xmov -100.
		float Xmov = mSmoothCamera.getCenterX ()*mSmoothCamera.getZoomFactor();
		float Ymov = mSmoothCamera.getCenterY ()*mSmoothCamera.getZoomFactor();
		Xmov=500.0f-Xmov;
		Ymov=300.0f-Ymov;
		
		
		// Takes the scene position of the point (32,32) inside the selected piece and scales it by
		// the zoom, so the stick follows the piece in screen space.
		float[] plaCoordinates = chapa[(turno-1)*numChapas+chapaSelect].convertLocalToSceneCoordinates(32.0f, 32.0f);
		float plaX = plaCoordinates[0];
		float plaY = plaCoordinates[1];
		float x1 = plaX*mSmoothCamera.getZoomFactor();
		float y1 = plaY*mSmoothCamera.getZoomFactor();

		// The control is first reset to the origin, and only then moved to the final offset from
		// the piece.
		analogOnScreenControl.setPosition(0, 0);
		// The 32-pixel offset puts the control's corner so that it is centred on the piece's point
		// (32,32).
		analogOnScreenControl.setPosition(x1-chapa[(turno-1)*numChapas+chapaSelect].getX()+Xmov-32.0f, y1-chapa[(turno-1)*numChapas+chapaSelect].getY()+Ymov-32.0f);
	}
	

	public void quitarClasificaciones(){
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
		activadaClasificacion=false;
		
		if(jugando){
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			// The slope shown belongs to the next objective, at getPosObjetivo()+1, so the
			// objectives array needs an entry after the rider's current one. A positive value
			// shows the uphill marker and a negative one the downhill marker. At zero the slope
			// text stays hidden.
			int pendiente=etapa.getObjetivos()[ciclista[(turno-1)*numChapas+chapaSelect].getPosObjetivo()+1].getPendiente();
			// Only the size of the slope is printed, because the up or down direction is shown by
			// the marker sprite.
			pendienteText.setText(Integer.toString(Math.abs(pendiente )));
			pendienteText.setVisible(false);
			if(pendiente>0){
				hudPendienteSubiendo.setVisible(true);
				pendienteText.setVisible(true);
			}
			if(pendiente<0){
				hudPendienteBajando.setVisible(true);
				pendienteText.setVisible(true);
			}
		}

	}

	/*
	 * Muestra info a cerca de la mejor vuelta del mejor equipo
	 */
	public void mostrarBestTeam() {
		// Creates and attaches a new sprite on every call. quitarBestTeam detaches only the last
		// one created.
		logoBestTeam=new AnimatedSprite(602.0f, 384.0f, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		mScene.attachChild(logoBestTeam);
		primeroTeam =prefs.getInt("vueltaBestTeam", -1);
		// A stored value of -1 means there is no best team, so the flag is hidden. Otherwise the
		// value picks the flag frame.
		if(primeroTeam !=-1){
			logoBestTeam.stopAnimation(primeroTeam );
			logoBestTeam.setVisible(true);
		}else{
			logoBestTeam.setVisible(false);
		}
	}
	
	/*
	 * Oculta info a cerca de la mejor vuelta del mejor equipo
	 */
	public void quitarBestTeam() {
		mScene.detachChild(logoBestTeam);
	}

	public void mostrarClasificaciones() {

		if(jugando){
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			pendienteText.setVisible(false);
		}
		clasi.setVisible(true);
		
		//Ponemos los textos
		for(int i=0; i<numChapas*equipos; i++){
			String p=new StringBuilder(Integer.toString(ciclista[i].getPuntosMountain())).append("P").toString();
			// When tipoDeEtapa is 1, no mountain points are printed after the name.
			if(tipoDeEtapa==1)	p="";
			// Rider i belongs to team i/numChapas and is piece i%numChapas in that team. With 3
			// pieces, rider 7 is team 2, piece 1.
			int ciclistaElegido=ciclistasSelect[i/numChapas][i%numChapas];
			
			// Matches on the rider's own index rather than the loop position. A podium value of -1
			// never matches, so that row keeps its previous text and visibility.
			if(primeroM == ciclista[i].getIndex()){
				ciclista1M.setText(ciclista[i].getPosicionMountain()+" "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido)+"   "+p);
				logo1M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
				ciclista1M.setVisible(true);
				logo1M.setVisible(true);
			}	
			if(segundoM == ciclista[i].getIndex()){
				ciclista2M.setText(ciclista[i].getPosicionMountain()+" "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido)+"   "+p);
				logo2M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
				ciclista2M.setVisible(true);
				logo2M.setVisible(true);
			}
			if(terceroM == ciclista[i].getIndex()){
				ciclista3M.setText(ciclista[i].getPosicionMountain()+" "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido)+"   "+p);
				logo3M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
				ciclista3M.setVisible(true);
				logo3M.setVisible(true);
			}
		}
		
		for(int i=0; i<numChapas*equipos; i++){
			int ciclistaElegido=ciclistasSelect[i/numChapas][i%numChapas];
			// This default text takes the name from club[i/numChapas], while the other branch uses
			// the rider's getIndexClub(). When tipoDeEtapa is 1, only the name is shown, with no
			// position and no points.
			String p=new StringBuilder(Integer.toString(ciclista[i].getPosicionVolantes())).append(" ").append(club[i/numChapas].getJugador(ciclistaElegido)).toString();
			if(tipoDeEtapa==1){
				p=club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido);
			}else{
				p=new StringBuilder(p).append("  ").append(Integer.toString(ciclista[i].getPuntosVolantes())).append("P").toString();
			}
			if(primeroV == ciclista[i].getIndex()){
				ciclista1V.setText(p);
				logo1V.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
				ciclista1V.setVisible(true);
				logo1V.setVisible(true);
			}	
			if(segundoV == ciclista[i].getIndex()){
				ciclista2V.setText(p);
				logo2V.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
				ciclista2V.setVisible(true);
				logo2V.setVisible(true);
			}
			if(terceroV == ciclista[i].getIndex()){
				ciclista3V.setText(p);
				logo3V.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
				ciclista3V.setVisible(true);
				logo3V.setVisible(true);
			}
		}
		
		String st="s";
		// Picks the unit letter added after the shot count, "t" for Spanish and "s" for any other
		// language.
		if(Locale.getDefault().getLanguage().equals("es"))st="t";
		
		activadaClasificacion=true;

		// The general podium is filled only for places that are set. A value of -1 leaves that row
		// unchanged.
		if(primero!=-1){
			for(int i=0; i<numChapas*equipos; i++){
				if(primero == ciclista[i].getIndex()){
					int ciclistaElegido=ciclistasSelect[i/numChapas][i%numChapas];
					ciclista1Y.setText("1 "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido)+"   "+ciclista[i].getTiros()+st);
					logo1Y.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista1Y.setVisible(true);
					logo1Y.setVisible(true);
				}	
			}
		}
		if(segundo!=-1){
			for(int i=0; i<numChapas*equipos; i++){
				if(segundo == ciclista[i].getIndex()){
					int ciclistaElegido=ciclistasSelect[i/numChapas][i%numChapas];
					ciclista2Y.setText("2 "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido)+"   "+ciclista[i].getTiros()+st);
					logo2Y.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista2Y.setVisible(true);
					logo2Y.setVisible(true);
				}	
			}
		}
		if(tercero!=-1){
			for(int i=0; i<numChapas*equipos; i++){
				if(tercero == ciclista[i].getIndex()){
					int ciclistaElegido=ciclistasSelect[i/numChapas][i%numChapas];
					ciclista3Y.setText("3 "+club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido)+"   "+ciclista[i].getTiros()+st);
					logo3Y.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
					ciclista3Y.setVisible(true);
					logo3Y.setVisible(true);
				}	
			}
		}
	}
	
}
