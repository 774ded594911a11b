package com.quavedex.ciclismochapas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	FrameLayout frameLayout;
	AdView adView;
	FrameLayout.LayoutParams surfaceViewLayoutParams, adViewLayoutParams, frameLayoutLayoutParams;

	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomCamera mSmoothCamera;
	private int numChapas = 3;
	
	
	InterstitialAd interstitial;

	int timeEspera = 8;
	/**
	 * Starts one above timeEspera, so with timeEspera at 8 it begins at 9.
	 */
	int espera = timeEspera+1;
	
	boolean shirtLocal = true;
	boolean shirtVisit = true;
	
	boolean puertoGanado =false;
	boolean volanteGanado=false;
	
	boolean seSalio=false;
	boolean chapaFuera =false;
	boolean salio = false;
	
	boolean seDirty=false;
	
	
	boolean dirty=false;
	
	boolean tocaMenosUno = false;
	int tocaMasUno = 0;

	
	boolean tiroBanana = false;
	int ultimoTurno = 0;
	
	boolean pensando = false;
	boolean haTirado = false;
	
	int dificultad = 0;
	
	int queEquipoToco = -1;
	int cualToco = -1;
	int numMeta = 0;
	
	String nomCiclistaMeta = "";
	boolean algunaFuera = false;
	boolean yaLanzo = false;
	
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
	
	boolean contrareloj=false;
	
	int objetivoLanzando = 0;
	
	int alLadoCompy = 0;

	int contadorPubli = 14;
	
	boolean cargandoPubli = false;
	boolean cerroPubli = false;
	
	boolean mostrandoStats = false;
	int mostrarEstadistica = 0;
	
	


	/**
	 * This copies numChapas when the object is created, so a later change to numChapas does not
	 * update it.
	 */
	int jugSeleccionados = numChapas;
	
	int indiceCiclistaAyudadoVuelta =0;
	
	
	int indiceCiclistaAyudado = 0;
	
	
	boolean tirandoLiderSprinter= false;
	boolean yaTiroLiderSprinter= false;

	int tipoDeEtapa = 0;
	int toquesPrimero = 0;
	
	


	@SuppressLint("NewApi")
	@Override
	protected void onSetContentView() {
		frameLayout = new FrameLayout(this);
		frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.FILL);
		adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);

		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Screen-size buckets pick the banner: large and unrecognized sizes (including xlarge) get
		// LARGE_BANNER, while normal and small get BANNER.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

			adView.setAdSize(AdSize.LARGE_BANNER);

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			adView.setAdSize(AdSize.BANNER);
			

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			adView.setAdSize(AdSize.BANNER);

		} else {

			adView.setAdSize(AdSize.LARGE_BANNER);


		}


		adView.setVisibility(View.VISIBLE);
		adView.refreshDrawableState();

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);


		// Software layering is only requested above API 10, because View.setLayerType does not
		// exist on older versions.
		if(android.os.Build.VERSION.SDK_INT > 10)
		{
			adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
		}


		// The engine's surface view is built here by hand so it can share a FrameLayout with the
		// ad banner instead of filling the window alone.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		surfaceViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		surfaceViewLayoutParams.gravity = Gravity.CENTER;
		// Add order matters: views added later draw on top, so the banner is added after the
		// render surface to stay visible over the game.
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);


		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");


		final AdRequest adRequest1 = new AdRequest.Builder().build();

		// The first interstitial load is posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				interstitial.loadAd(adRequest1);		    
			}
		});

		// After an interstitial is closed, the next one starts loading at once so an ad is ready
		// for the next display.
		interstitial.setAdListener(new AdListener()  {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				// Signal that the ad shown while loading has been dismissed
				if(cargandoPubli){
					cerroPubli = true;
				}
				
			}
		});
	}


	/**
	 * This reuses the single interstitial instance and replaces its pending ad with a fresh
	 * request.
	 */
	private void requestNewInterstitial() {
		// Begin loading your interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

	}

	/**
	 * Counts a network that is still connecting as online, so a true result does not guarantee
	 * that traffic can flow yet.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {

		// The camera shows a 1000x600 world centred at (500, 300), which matches the ratio policy
		// below so the scene keeps its aspect ratio.
		mSmoothCamera = new ZoomCamera(0, 0, 1000, 600);
		// Bounds run from (-150, -150) to (1050, 750), letting scrolling and zooming move 150
		// units past the left, top and bottom edges but only 50 past the right.
		mSmoothCamera.setBounds(0-150, 0-150, 1000+50, 600+150);
		mSmoothCamera.setBoundsEnabled(true);

		mSmoothCamera.setCenter(500, 300);

		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(1000, 600), mSmoothCamera);
		// Multi-touch is required for the pinch-zoom detector this activity listens to.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		
		engineOptions.getAudioOptions().setNeedsSound(true);

		engineOptions.getAudioOptions().setNeedsMusic(true);

		return engineOptions;
	}

}
