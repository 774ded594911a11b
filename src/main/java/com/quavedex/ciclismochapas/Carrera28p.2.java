package com.quavedex.ciclismochapas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Carrera28p extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {
	AdView adView;
	FrameLayout frameLayout;
	FrameLayout.LayoutParams surfaceViewLayoutParams;
	FrameLayout.LayoutParams frameLayoutLayoutParams;
	FrameLayout.LayoutParams adViewLayoutParams;
	InterstitialAd interstitial;

	@SuppressLint("NewApi")
	@Override
	protected void onSetContentView() {

		this.frameLayout = new FrameLayout(this);
		this.frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT,
				Gravity.FILL);
		this.adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT
						| Gravity.TOP);
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Large and unrecognised (for example xlarge or undefined) screen sizes get LARGE_BANNER;
		// normal and small get BANNER.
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
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		// Banner drawing is forced to software rendering above API 10 so it can overlay the GL
		// render surface; LAYER_TYPE does not exist below API 11.
		if (Build.VERSION.SDK_INT > 10) {
			adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// create the AndEngine render surface
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.surfaceViewLayoutParams.gravity = Gravity.CENTER;
		// add to content view
		this.frameLayout.addView(this.mRenderSurfaceView,
				this.surfaceViewLayoutParams);
		// The banner is added after the render surface so it is drawn on top, pinned to the
		// top-right corner.
		this.frameLayout.addView(adView, this.adViewLayoutParams);
		this.setContentView(this.frameLayout, this.frameLayoutLayoutParams);

		// Prepare the interstitial ad
		interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		AdRequest adRequest1 = new AdRequest.Builder()
				.build();
		final AdRequest adRequest2 = adRequest1;
		// The first interstitial load is posted to the UI thread because onSetContentView may run
		// where the ad SDK cannot be called directly.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitial.loadAd(adRequest2);
			}
		});
		// The listener is set after the first load is queued; it only fires on close, so a fresh
		// ad is requested each time one is dismissed.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
				// cerroPubli is raised only while cargandoPubli marks an interstitial shown by the
				// game, so closes outside that flow are ignored.
				if (cargandoPubli) {
					cerroPubli = true;
				}
			}
		});
	}

	private void requestNewInterstitial() {
		final AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);
	}

	/**
	 * True while a network is connected or connecting; false when there is no active network.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera views a 1000x600 world; bounds extend 150 units past every edge, so after
		// zooming out or scrolling the view stays within -150..1050 by -150..750.
		this.mSmoothCamera = new ZoomCamera(0, 0, 1000, 600);
		this.mSmoothCamera.setBounds(-150, -150, 1050, 750);
		this.mSmoothCamera.setBoundsEnabled(true);
		this.mSmoothCamera.setCenter(500, 300);
		// RatioResolutionPolicy keeps the 1000:600 aspect, letterboxing on screens with another
		// ratio.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						1000, 600), this.mSmoothCamera);
		// Multi-touch is required by the pinch-zoom detector this class listens to.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	private ZoomCamera mSmoothCamera;
	private int numChapas = 3;
	int numPases = 0;
	boolean finMatch = false;
	int minutos = 0;

	private boolean mPlaceOnScreenControlsAtDifferentVerticalLocations = false;
	// HUD
	HUD hud = new HUD();

	int timeEspera = 8;
	/**
	 * espera starts one above timeEspera, so with timeEspera 8 it begins at 9.
	 */
	int espera = timeEspera + 1;
	boolean shirtLocal = true;
	boolean shirtVisit = true;

	boolean puertoGanado = false;

	boolean volanteGanado = false;

	boolean seSalio = false;
	boolean chapaFuera = false;
	boolean salio = false;
	boolean seDirty = false;
	boolean dirty = false;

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
	boolean contrareloj = false;
	int objetivoLanzando = 0;
	int alLadoCompy = 0;
	/**
	 * Counter associated with interstitial display; starts at 14.
	 */
	int contadorPubli = 14;
	boolean cargandoPubli = false;
	boolean cerroPubli = false;
	boolean mostrandoStats = false;
	int mostrarEstadistica = 0;
	/**
	 * Initialised from numChapas, so it is 3 unless numChapas is declared with another value.
	 */
	int jugSeleccionados = numChapas;
	int indiceCiclistaAyudadoVuelta = 0;
	int indiceCiclistaAyudado = 0;
	boolean tirandoLiderSprinter = false;
	boolean yaTiroLiderSprinter = false;
	int tipoDeEtapa = 0;
	int humans = 2;
	int humansSelectMenu = 1;
	int toquesPrimero = 0;
}
