package com.quavedex.ciclismochapas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import org.andengine.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraEtapas
	extends SimpleBaseGameActivity
	implements IOnSceneTouchListener, IScrollDetectorListener,
			   IPinchZoomDetectorListener
{

    FrameLayout frameLayout;
    FrameLayout.LayoutParams frameLayoutLayoutParams;
    FrameLayout.LayoutParams adViewLayoutParams;
    FrameLayout.LayoutParams surfaceViewLayoutParams;
    AdView adView;
    @Override
    @SuppressLint("NewApi")
	protected void onSetContentView() {
	        frameLayout = new FrameLayout(this);
	        frameLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.FILL);
	        
	        adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.RIGHT);
	        
	        adView = new AdView(this);
	        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Banner size depends on the screen size class
        if ((this.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_LARGE) adView.setAdSize(AdSize.LARGE_BANNER);
        else if ((this.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_NORMAL) adView.setAdSize(AdSize.BANNER);
        else if ((this.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_SMALL)adView.setAdSize(AdSize.BANNER);
        else adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setVisibility(View.VISIBLE);
        adView.refreshDrawableState();
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .build();
		adView.loadAd(adRequest);
		
        // Software layer type is applied only above API level 10, since View.setLayerType does not
        // exist before API 11; the NewApi suppression covers this call.
        if (Build.VERSION.SDK_INT > 10) adView.setLayerType(View.LAYER_TYPE_SOFTWARE,
					  null);
		
        
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine,this);

		// The render surface is added first and the ad second, so in the FrameLayout the banner is
		// drawn on top of the game at the top-right corner.
		surfaceViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		surfaceViewLayoutParams.gravity = Gravity.CENTER;
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView (adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        final AdRequest adRequest1 = new AdRequest.Builder()
        .build();
        // The interstitial load is posted to the UI thread, while the listener is attached
        // afterwards on the current thread.
        this.runOnUiThread(new Runnable() {public void run() 
        {
        interstitial.loadAd(adRequest1);	
        }
		}
		);
        
        interstitial.setAdListener(new AdListener() {
        	
		    @Override
		    public void onAdClosed() {
		    	requestNewInterstitial();
		    	if (cargandoPubli) cerroPubli=true;
		    }
        });

    }
private void requestNewInterstitial() {
    AdRequest adRequest = new AdRequest.Builder()
            .build();
    interstitial.loadAd(adRequest);
}

/**
 * Returns true while a network is connected or still connecting, and false when there is no active
 * network at all.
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
    
    /*
     ***********************************************************************************************
     ************************************** onCreateEngineOptions **********************************
     ***********************************************************************************************
     */
    @Override
    public EngineOptions onCreateEngineOptions() {

        // The camera shows a 1000x600 world area, matching the RatioResolutionPolicy below so the
        // aspect ratio stays fixed on any screen.
        mSmoothCamera = new ZoomCamera(0, 0, 1000, 600);
        // Bounds extend 150 units past each edge of the 1000x600 area, so scrolling and zooming
        // can pan slightly outside the track; for example, the left edge can reach x = -150.
        mSmoothCamera.setBounds(-150,-150, 1050,750);
        mSmoothCamera.setBoundsEnabled(true);
        // Starting at (500,300) centres the view on the 1000x600 area.
        mSmoothCamera.setCenter(500,300);

        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(1000, 600), mSmoothCamera);
        // Multi-touch is required for the pinch-zoom listener to receive two-finger gestures.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getAudioOptions().setNeedsMusic(true);

        return engineOptions;
    }
    private ZoomCamera mSmoothCamera;
    private int numChapas=3;
    InterstitialAd interstitial;
    int dificultad=0;
int queEquipoToco=-1;
int cualToco=-1;
int numMeta=0;
String nomCiclistaMeta="";
boolean algunaFuera=false;
boolean yaLanzo=false;
int primero=-1,segundo=-1,tercero=-1;
int primeroM=-1,segundoM=-1,terceroM=-1;
int primeroV=-1,segundoV=-1,terceroV=-1;
int primeroTeam=-1;
boolean contrareloj=false;
int objetivoLanzando=0;
int alLadoCompy=0;
/**
 * Counter for showing interstitials, starting at 14.
 */
int contadorPubli=14;
boolean cargandoPubli=false;
boolean cerroPubli=false;
boolean mostrandoStats=false;
int mostrarEstadistica=0;
/**
 * Initialised from numChapas, so it starts at 3; this relies on numChapas being declared above it.
 */
int jugSeleccionados=numChapas;
int indiceCiclistaAyudadoVuelta=0;
int indiceCiclistaAyudado=0;
boolean tirandoLiderSprinter = false;
boolean yaTiroLiderSprinter = false;
boolean cercaMeta=false;
int toquesPrimero=0;
int toquesAlEmpezar0 = 0;
int indiceClasi=0;
}
