package com.quavedex.ciclismochapas;
import android.content.Context;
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

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	private Scene mScene;
	
	Etapas etapa;
	
	private ZoomCamera mSmoothCamera;
	
	SharedPreferences prefs;
	SharedPreferences prefsBase;
	///////POSIBLES TEXTURAS////////////
	private ITextureRegion fullTextureRegion;
	private TiledTextureRegion banderaCasaTextureRegion;

	//////TEXTURAS///////////////////7
	private Sprite full;

///////////MOSTRAR CLASIFICACIONES/////////////////
	Text ciclista1M;
	Text ciclista2M;
	Text ciclista3M;
	Text ciclista1V;
	Text ciclista2V;
	Text ciclista3V;
	Text ciclista1Y;
	Text ciclista2Y;
	Text ciclista3Y;
	Text pendienteText;
	
	private Sprite clasi;
	private Sprite hudPendienteSubiendo;
	private Sprite hudPendienteBajando;
	
	AnimatedSprite logo1M;
	AnimatedSprite logo2M;
	AnimatedSprite logo3M;
	AnimatedSprite logo1V;
	AnimatedSprite logo2V;
	AnimatedSprite logo3V;
	AnimatedSprite logo1Y;
	AnimatedSprite logo2Y;
	AnimatedSprite logo3Y;
	
/////////CONTROLES DEL ZOOM/////////////
	private float mPinchZoomStartedCameraZoomFactor;

	private PinchZoomDetector mPinchZoomDetector;
	private SurfaceScrollDetector mScrollDetector;
	boolean enZoom = false;
	int vueltaElegida;
	AnalogOnScreenControl analogOnScreenControl;
	int chapaSelect = 2;
	
	
	/////////EQUIPOS!!!!/////////////
	int equipos = 12;
	Club club[];
	Jugador ciclista[];
	int ciclistasSelect[][];
	private int numChapas = 3;
	
/////MENU//////////////////////////////////
	
	private CameraScene mPauseScene;
	
	private ITextureRegion mPausedTextureRegion;
	
	//pausa
	 boolean jugando = false;
	 int turno = 1;
	 private AnimatedSprite[] chapa;
	 //musica
	 boolean musica = true;
	 boolean activadaClasificacion = false;
	 
	 int minutos = 0;
	 
	 HUD hud = new HUD();
	 
	 @Override
 	public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
 		final float zoomFactor = this.mSmoothCamera.getZoomFactor();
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
 		colocarStick();
 	}
 	 
 	@Override
 	public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pSceneTouchEvent) {
 		// While zooming, the cap and all scene touch areas are removed so a pinch cannot also move
 		// a cap; onFinishPinch restores them.
 		this.mPinchZoomStartedCameraZoomFactor = this.mSmoothCamera.getZoomFactor();
 		enZoom = true;
 		quitarChapa();
 		mScene.clearTouchAreas();
 	}

 	@Override
 	public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
 		// Zoom during the gesture is relative to the zoom at its start and is not clamped until
 		// the gesture ends.
 		this.mSmoothCamera.setZoomFactor(this.mPinchZoomStartedCameraZoomFactor * pZoomFactor);
 		
 	}

 	@Override
 	public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
 		// The zoom the detector left on the camera is multiplied again by the start factor, then
 		// clamped to 0.4..2.5. Starting at 1.0 and pinching to 2.0 gives 2.0; starting at 2.0 and
 		// pinching to 4.0 gives 8.0, clamped to 2.5.
 		this.mSmoothCamera.setZoomFactor(Math.min(Math.max(0.4f, this.mPinchZoomStartedCameraZoomFactor * this.mSmoothCamera.getZoomFactor()), 2.5f));
 		onFinishPinch();
 	}
 	
 /**
  * Called after every pinch: shows the reset-zoom button, re-registers its touch area, repositions
  * the stick over the active cap, and rebuilds the caps removed when the pinch started.
  */
 private void onFinishPinch() {
	 enZoom = false;
	 full.setVisible(true);
	 registrarToqueZoom();
	 colocarStick();
	 initChapas();
	 
 }
	@Override
 	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		 boolean CuentaComoPulsado = true;
		if(jugando){
	 		this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);
	 		// While two fingers pinch, scrolling is turned off so the camera does not pan and zoom
	 		// at once. Scrolling is turned back on only on a new ACTION_DOWN.
	 		if(this.mPinchZoomDetector.isZooming()) {
	 			this.mScrollDetector.setEnabled(false);
	 		} else {
	 			if(pSceneTouchEvent.isActionDown()) {
	 				this.mScrollDetector.setEnabled(true);
	 			}
	 			this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
	 		}
		} else {
			// Outside play the scene reports the touch as unhandled, so neither pinch nor scroll
			// reacts.
			CuentaComoPulsado = false;
		}
		return CuentaComoPulsado;
 	}

	@Override
	public Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		this.mPauseScene = new CameraScene(this.mSmoothCamera);
		// Centres the pause image in a 1000x600 area; an image 200 wide is placed at x = 400.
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
		
		prefsBase = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
		musica = prefsBase.getBoolean("musica", true);
		minutos = prefsBase.getInt("tiempoPartido", 0);
		
		
		// cargaPrefs is not called here, so prefs stays null until it runs; mostrarBestTeam reads
		// prefs.
		etapa = new Etapas(0, 4, 3);
		
		initMenu();
		
 		return mScene;
	}

	/**
	 * Reads the chosen race (0, 1 or 2) and the "clasicos" flag from the base store, then switches
	 * prefs to that race's store. For any other value prefs stays on the base store.
	 */
	private void cargaPrefs()
	{
		prefs = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);
		boolean clasicos = prefs.getBoolean("clasicos", false);
		if(clasicos)
		{
			if(vueltaElegida == 0)
			prefs = this.getSharedPreferences("ParamsCiclismoVueltaleg", Context.MODE_PRIVATE);
			if(vueltaElegida == 1)
			prefs = this.getSharedPreferences("ParamsCiclismoGiroleg", Context.MODE_PRIVATE);
			if(vueltaElegida == 2)
			prefs = this.getSharedPreferences("ParamsCiclismoTourleg", Context.MODE_PRIVATE);
		}
		else
		{
			if(vueltaElegida == 0)
			prefs = this.getSharedPreferences("ParamsCiclismoVuelta", Context.MODE_PRIVATE);
			if(vueltaElegida == 1)
			prefs = this.getSharedPreferences("ParamsCiclismoGiro", Context.MODE_PRIVATE);
			if(vueltaElegida == 2)
			prefs = this.getSharedPreferences("ParamsCiclismoTour", Context.MODE_PRIVATE);
		}
	}


///////////CREACION DE CONTROLES DE ZOOM!!!!!/////////////////
	
	private void registrarToqueZoom() {
		// Detaching before attaching keeps the button from being attached twice, and puts it last
		// among the HUD children so it draws on top.
		hud.detachChild(full);
		 hud.attachChild(full);
		hud.registerTouchArea(full);
		colocarStick();
	}

	private void crearZoom() {
		final int x = 840;
		final int y = 35;
		full = new Sprite(x, y, 256, 256, this.fullTextureRegion, this.getVertexBufferObjectManager()) {
			 @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				 if(pSceneTouchEvent.isActionDown()){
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
		// The button is hidden and loses its touch area only when the zoom was not already 1; then
		// the zoom is reset and the camera is centred on the active cap.
		if(mSmoothCamera.getZoomFactor() != 1)
		{
			full.setVisible(false);
			hud.unregisterTouchArea(full);
		}
		mSmoothCamera.setZoomFactor(1);
		// Caps are stored team by team, numChapas per team, so the active cap is
		// (turno-1)*numChapas+chapaSelect. With turno 1, 3 caps and chapaSelect 2 this is index 2;
		// turno must start at 1.
		mSmoothCamera.setCenter(chapa[(turno-1)*numChapas+chapaSelect].getX(),chapa[(turno-1)*numChapas+chapaSelect].getY());
		colocarStick();
	}
	// Places the analog stick over the selected cap, taking camera scroll and zoom into account.
	private void colocarStick() {
		float Xmov = this.mSmoothCamera.getCenterX()*this.mSmoothCamera.getZoomFactor();
		float Ymov = this.mSmoothCamera.getCenterY()*this.mSmoothCamera.getZoomFactor();
		// The camera centre, scaled by zoom, is subtracted from half of the 1000x600 view so the
		// stick follows scrolling. At zoom 1 and centre (500, 300) both offsets are 0.
		Xmov = 500 - Xmov;
		Ymov = 300 - Ymov;
		// The selected cap's centre is taken as local (32, 32), so caps are 64x64; the -32 on the
		// next lines puts the stick's own centre over it.
		final float[] plaCoordinates = chapa[(turno-1)*numChapas+chapaSelect].convertLocalToSceneCoordinates(32, 32);
		final float plaX = plaCoordinates[0];
		final float plaY = plaCoordinates[1];
		final float x1 = plaX*this.mSmoothCamera.getZoomFactor();
		final float y1 = plaY*this.mSmoothCamera.getZoomFactor();
		// Resetting to the origin before the real position has no visible effect on its own; the
		// final position is set on the next line.
		analogOnScreenControl.setPosition(0, 0);
		analogOnScreenControl.setPosition(x1 - chapa[(turno-1)*numChapas+chapaSelect].getX() + Xmov - 32, y1 - chapa[(turno-1)*numChapas+chapaSelect].getY() + Ymov - 32);
		
	}
	
//////////////MOSTRAR CLASIFICACIONES!!!!!//////////////
	public void quitarClasificaciones()
	{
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
		if(jugando)
		{
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			// The gradient shown is for the next objective after the active cap's current one, so
			// getPosObjetivo() + 1 must be a valid index into getObjetivos().
			int pendiente = etapa.getObjetivos()[ciclista[(turno-1)*numChapas+chapaSelect].getPosObjetivo() + 1].getPendiente();
			pendienteText.setText(Integer.toString(Math.abs(pendiente)));
			pendienteText.setVisible(false);
			// A positive gradient shows the uphill icon and a negative one the downhill icon. At
			// zero both stay hidden along with the number.
			if(pendiente > 0)
			{
				hudPendienteSubiendo.setVisible(true);
				pendienteText.setVisible(true);
			}
			if(pendiente < 0)
			{
				hudPendienteBajando.setVisible(true);
				pendienteText.setVisible(true);
			}
		}
	}
	int primero = -1, segundo = -1, tercero = -1;
	int primeroM = -1, segundoM = -1, terceroM = -1;
	int primeroV = -1, segundoV = -1, terceroV = -1;
	int primeroTeam = -1;
	AnimatedSprite logoBestTeam;
	public void mostrarBestTeam()
	{
		// Each call makes and attaches a new sprite; quitarBestTeam detaches only the latest one,
		// so the two calls must be paired.
		logoBestTeam = new AnimatedSprite(602,384, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		mScene.attachChild(logoBestTeam);
		primeroTeam = prefs.getInt("vueltaBestTeam", -1);
		// -1 means no team is stored; otherwise the value picks the flag frame.
		if(primeroTeam != -1)
		{
			logoBestTeam.stopAnimation(primeroTeam);
			logoBestTeam.setVisible(true);
		}else
		{
			logoBestTeam.setVisible(false);
		}
	}
	public void quitarBestTeam()
	{
		mScene.detachChild(logoBestTeam);
	}
	public void mostrarClasificaciones()
	{
		if(jugando)
		{
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			pendienteText.setVisible(false);
		}
		String p;
		clasi.setVisible(true);
				int i,j,ciclistaElegido;
				
				for(i=0;i<numChapas*equipos;i++)
				{
					String textoPuntos;
					{
						textoPuntos = Integer.toString(ciclista[i].getPuntosMountain()) + "P";
						// For stage type 6 the points are left out of the mountain and sprint
						// lines.
						if(etapa.getTipo() == 6)
						{
							textoPuntos = "";
						}
						// Cap i belongs to team i / numChapas, slot i % numChapas. With 3 caps, i
						// = 7 is team 2, slot 1.
						ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
						
						if(primeroM == ciclista[i].getIndex())
						{
							ciclista1M.setText(ciclista[i].getPosicionMountain() + " " + club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " +textoPuntos);
							logo1M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
							ciclista1M.setVisible(true);
							logo1M.setVisible(true);
						}
						// -1 means no rider holds that place, and the line and logo are hidden.
						if(primeroM == -1)
						{
							ciclista1M.setVisible(false);
							logo1M.setVisible(false);
						}
						if(segundoM == ciclista[i].getIndex())
						{
							ciclista2M.setText(ciclista[i].getPosicionMountain() + " " + club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " + textoPuntos);
							logo2M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
							ciclista2M.setVisible(true);
							logo2M.setVisible(true);
						}
						if(segundoM == -1)
						{
							ciclista2M.setVisible(false);
							logo2M.setVisible(false);
						}
						if(terceroM == ciclista[i].getIndex())
						{
							ciclista3M.setText(ciclista[i].getPosicionMountain() + " " + club[ciclista[i].getIndexClub()].getJugador(ciclistaElegido) + "   " + textoPuntos);
							logo3M.stopAnimation(club[ciclista[i].getIndexClub()].getPosicionImBandera());
							ciclista3M.setVisible(true);
							logo3M.setVisible(true);
						}
						if(terceroM == -1)
						{
							ciclista3M.setVisible(false);
							logo3M.setVisible(false);
						}
					}
				}
				for(j=0;j<numChapas*equipos;j++)
				{
					
						ciclistaElegido = ciclistasSelect[j/numChapas][j%numChapas];
						// This line takes the club as j / numChapas, while the others use
						// getIndexClub(). The two give the same club only while caps are stored in
						// team order.
						p = ciclista[j].getPosicionVolantes() + " " + club[j / numChapas].getJugador(ciclistaElegido);
						if(etapa.getTipo() == 6)
						{
							p = club[ciclista[j].getIndexClub()].getJugador(ciclistaElegido);
						}else
						{
							p += "  " + Integer.toString(ciclista[j].getPuntosVolantes()) + "P";
						}
						if(primeroV == ciclista[j].getIndex())
						{
							ciclista1V.setText(p);
							logo1V.stopAnimation(club[ciclista[j].getIndexClub()].getPosicionImBandera());
							ciclista1V.setVisible(true);
							logo1V.setVisible(true);
						}
						if(primeroV == -1)
						{
							ciclista1V.setVisible(false);
							logo1V.setVisible(false);
						}
						if(segundoV == ciclista[j].getIndex())
						{
							ciclista2V.setText(p);
							logo2V.stopAnimation(club[ciclista[j].getIndexClub()].getPosicionImBandera());
							ciclista2V.setVisible(true);
							logo2V.setVisible(true);
						}
						if(segundoV == -1)
						{
							ciclista2V.setVisible(false);
							logo2V.setVisible(false);
						}
						if(terceroV == ciclista[j].getIndex())
						{
							ciclista3V.setText(p);
							logo3V.stopAnimation(club[ciclista[j].getIndexClub()].getPosicionImBandera());
							ciclista3V.setVisible(true);
							logo3V.setVisible(true);
						}
						if(terceroV == -1)
						{
							ciclista3V.setVisible(false);
							logo3V.setVisible(false);
						}
				}
				String st = "s";
				// The shots suffix is "t" when the device language is Spanish and "s" otherwise.
				if(Locale.getDefault().getLanguage().equals("es")) 
				{
					st = "t";
				}
				activadaClasificacion = true;
				// The leader lines are only updated when a place is set. A place that is -1 keeps
				// whatever visibility it had before.
				if(primero != -1)
				{
					for(int k=0;k<numChapas*equipos;k++)
					{
						if(primero == ciclista[k].getIndex())
						{
							p = ciclista[k].getPosicionLider() + " ";
							ciclistaElegido = ciclistasSelect[k/numChapas][k%numChapas];
							ciclista1Y.setText(p + club[ciclista[k].getIndexClub()].getJugador(ciclistaElegido) + "   " +ciclista[k].getTiros() + st);
							logo1Y.stopAnimation(club[ciclista[k].getIndexClub()].getPosicionImBandera());
							ciclista1Y.setVisible(true);
							logo1Y.setVisible(true);
						}
					}
				}
				if(segundo != -1)
				{
					for(int l=0;l<numChapas*equipos;l++)
					{
						if(segundo == ciclista[l].getIndex())
						{
							p = ciclista[l].getPosicionLider() + " ";
							ciclistaElegido = ciclistasSelect[l/numChapas][l%numChapas];
							ciclista2Y.setText(p + club[ciclista[l].getIndexClub()].getJugador(ciclistaElegido) + "   " +ciclista[l].getTiros() + st);
							logo2Y.stopAnimation(club[ciclista[l].getIndexClub()].getPosicionImBandera());
							ciclista2Y.setVisible(true);
							logo2Y.setVisible(true);
						}
					}
				}
				if(tercero != -1)
				{
					for(int m=0;m<numChapas*equipos;m++)
					{
						if(tercero == ciclista[m].getIndex())
						{
							p = ciclista[m].getPosicionLider() + " ";
							ciclistaElegido = ciclistasSelect[m/numChapas][m%numChapas];
							ciclista3Y.setText(p + club[ciclista[m].getIndexClub()].getJugador(ciclistaElegido) + "   " +ciclista[m].getTiros() + st);
							logo3Y.stopAnimation(club[ciclista[m].getIndexClub()].getPosicionImBandera());
							ciclista3Y.setVisible(true);
							logo3Y.setVisible(true);
						}
					}
				}
		
	}
}
