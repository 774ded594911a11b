package com.quavedex.ciclismochapas;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

/**
 * Activity that runs a one-day race.
 *
 * Activity for a single race. It loads all textures, fonts and sounds the race screens draw from,
 * and receives scene touch, scroll and pinch-zoom callbacks.
 *
 * Activity for a one-day race. It implements scene touch, scroll and pinch-zoom listeners, so the
 * stage background (cesped) can be panned and zoomed.
 *
 * Game activity for a single-day race: draws the HUD for the rider in turn, moves the support car
 * behind the bunch and scatters bonus and hazard objects along the route. Riders are stored flat,
 * numChapas per team, so rider index = chip + (turn-1)*numChapas.
 *
 * Single-day race screen. Each team (turno) moves numChapas chips aimed with an analog on-screen
 * control; releasing the knob after a short pull fires the selected chip.
 *
 * Builds the HUD for a one-day race: yellow selectors, a red marker for the injured rider and the
 * chapa sprites of every club.
 *
 * Race setup screen for a single race. It handles touch through scene touch areas registered on
 * each arrow sprite and on the sound rectangle.
 *
 * Builds the team-selection sprites and arrows used in the stats view and on the HUD,
 * and refreshes the menu state when the player changes team or shirt.
 */
public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {



	/**
	 * Public constants, so other classes can read them without an instance. The suffixed variants
	 * must stay distinct strings, or two keys would point at the same stored data.
	 */
	public static final String parametros = "ParamsCiclismoMachine";
	public static final String parametrosV = "ParamsCiclismoVuelta";
	public static final String parametrosG = "ParamsCiclismoGiro";
	public static final String parametrosT = "ParamsCiclismoTour";
	public static final String parametrosVleg = "ParamsCiclismoVueltaleg";
	public static final String parametrosGleg = "ParamsCiclismoGiroleg";
	public static final String parametros1Pleg = "ParamsCiclismo1Pleg";
	public static final String parametrosTleg = "ParamsCiclismoTourleg";
	public static final String parametros1P = "ParamsCiclismo1P";
	

	/**
	 * The camera works in these fixed units of 1000 by 600, so positions in the scene are in these
	 * units whatever the device screen size.
	 */
	private static final int CAMERA_WIDTH = 1000;
	private static final int CAMERA_HEIGHT = 600;
	private static final int CAR_SIZE = 64;
	private static final int OBSTACLE_SIZE = 32;
	AdView adView;
	InterstitialAd interstitial;
	FrameLayout frameLayout;
	FrameLayout.LayoutParams frameLayoutLayoutParams;
	FrameLayout.LayoutParams adViewLayoutParams;
	FrameLayout.LayoutParams surfaceViewLayoutParams;
	
	/**
	 * Two separate preference handles. Each can point at a different stored set, so reads and
	 * writes must use the matching one.
	 */
	SharedPreferences prefs;
	SharedPreferences prefsBase;
	

	
	    private Scene mScene;
		Rectangle play;
		Rectangle back;
		Rectangle play2;
	// Camara grande
	// ===========================================================
	// Camera
	// ===========================================================
	// ===========================================================
	// Fields
	// ===========================================================
		/**
		 * The camera is a ZoomCamera rather than a plain camera, so the pinch-zoom listener this
		 * class implements can change its zoom factor.
		 */
		private ZoomCamera mSmoothCamera;
		private BitmapTextureAtlas mOnScreenControlTexture;
	// ===========================================================
	// Scroll
	// ===========================================================
		private SurfaceScrollDetector mScrollDetector;
		private ITextureRegion mOnScreenControlBaseTextureRegion;
	 	private ITextureRegion mOnScreenControlKnobTextureRegion;
	 	AnalogOnScreenControl analogOnScreenControl;
	 	private PinchZoomDetector mPinchZoomDetector;
	 	/**
	 	 * Only this field keeps a value between pinch callbacks; nothing else here records the
	 	 * zoom from earlier in the gesture.
	 	 */
	 	private float mPinchZoomStartedCameraZoomFactor;
	 	private ITextureRegion shotCasa1Region;
	 	private ITextureRegion shotCasa2Region;
	 	private ITextureRegion shotCasa3Region;
	 	private ITextureRegion shotGuardarRegion;
		private ITextureRegion shotStatsRegion;
	 	private BitmapTextureAtlas shotCasa1Texture;
	 	private BitmapTextureAtlas shotCasa2Texture;
	 	private BitmapTextureAtlas shotCasa3Texture;
	 	private BitmapTextureAtlas shotGuardarTexture;
	 	private BitmapTextureAtlas shotStatsTexture;
	 	private BuildableBitmapTextureAtlas selectorAmarilloTexture;
	 	private PhysicsWorld mPhysicsWorld;

	    // ===========================================================
	    // Fields
	    // ===========================================================

		boolean tocoAlgo;
		private Font mFont;
		private Sprite menu;
		private Sprite menu2;
		private Sprite menuSelectRacers;
		AnimatedSprite logo1M;
		AnimatedSprite logo2M;
		AnimatedSprite logo3M;
		AnimatedSprite logo1V;
		AnimatedSprite logo2V;
		AnimatedSprite logo3V;
		AnimatedSprite logo1Y;
		AnimatedSprite logo2Y;
		AnimatedSprite logo3Y;
		AnimatedSprite logoBestTeam;
		private Sprite shotBanana;
		private Text time;
	    private Sprite hudLluvia;
	    private Sprite full;
	    private Sprite hudCiclistas;
	    private Sprite hudPendienteSubiendo;
	    private Sprite hudPendienteBajando;
	    private Sprite hudLluviaF;
	    Sprite lineas;
	    
	    Text textoInfo,textoInfo2;
	    Text dificultadText, pendienteText, toquesText, racersTeamText, winnerText;
	    private Text textoLider, textoMountain, textoVolantes;
	    Text primeroEtapa, segundoEtapa, terceroEtapa;
	   
	    Text ciclistaText, ciclista1M, ciclista2M, ciclista3M, ciclista1V, ciclista2V, ciclista3V, ciclista1Y, ciclista2Y, ciclista3Y;
	    /**
	     * Like the other arrays below, this has no initializer and stays null until it is
	     * allocated, so any use before then throws.
	     */
	    Text[] ciclistaSelectPlayers;
	    
	    Text[] platanoSelectPlayers;
	    
		AnimatedSprite logo1SelectPlayers[];
	    AnimatedSprite logo2SelectPlayers[];
	    AnimatedSprite banderaSelectPlayers[];
	    AnimatedSprite banderaMenu, banderaMenu2, banderaMenu3;
	// sombra para saber quien está en posición
	// banderas
	    AnimatedSprite casaMenu, casaMenu2, casaMenu3;
	    
	    
	    private BitmapTextureAtlas botonesStatsTexture;
	    private ITextureRegion botonesStatsRegion;
	    
	    private BitmapTextureAtlas tipo0Texture;
	    private ITextureRegion tipo0TextureRegion;
	    
    // Cada cesped es una textura distinta, según etapa
    // --------------------------------------------------------------
    // Una carrera->una etapa->un cesped (con recorrido correspondiente)
    // --------------------------------------------------------------
	    BitmapTextureAtlas cesped1Texture;
    /**
     * Each stage number N has its own atlas and region field pair, cespedNTexture and
     * cespedNTextureRegion. Both stay null until arrancaCespedes(N) runs. Only the pair for the
     * requested stage is filled, so code that reads another pair may find null.
     */
	    ITextureRegion cesped1TextureRegion;
	    BitmapTextureAtlas cesped2Texture;
	    ITextureRegion cesped2TextureRegion;
	    BitmapTextureAtlas cesped3Texture;
	    ITextureRegion cesped3TextureRegion;
	    BitmapTextureAtlas cesped4Texture;
	    ITextureRegion cesped4TextureRegion;
	    private BitmapTextureAtlas flechaDerTexture;
	    private ITextureRegion flechaDerTextureRegion;
	//---------------------------------------------
	// FLECHAS
	//---------------------------------------------
	    private BitmapTextureAtlas flechaIzqTexture;
	    private ITextureRegion flechaIzqTextureRegion;
	    private BitmapTextureAtlas tipo1Texture;
	    private ITextureRegion tipo1TextureRegion;
	    private BitmapTextureAtlas tipo2Texture;
	    private ITextureRegion tipo2TextureRegion;
	    private BitmapTextureAtlas tipo3Texture;
	    private ITextureRegion tipo3TextureRegion;
	    private BitmapTextureAtlas tipo4Texture;
	    private ITextureRegion tipo4TextureRegion;
	    private BitmapTextureAtlas masunoTexture;
	    private ITextureRegion masunoTextureRegion;
	    private BitmapTextureAtlas menosunoTexture;
	    private ITextureRegion menosunoTextureRegion;
	    private BitmapTextureAtlas tipo5Texture;
	    private ITextureRegion tipo5TextureRegion;
	    private BitmapTextureAtlas tipo6Texture;
	    private ITextureRegion tipo6TextureRegion;
	    BitmapTextureAtlas cesped5Texture;
	    ITextureRegion cesped5TextureRegion;
	    BitmapTextureAtlas cesped6Texture;
	    ITextureRegion cesped6TextureRegion;
	    BitmapTextureAtlas cesped7Texture;
	    ITextureRegion cesped7TextureRegion;
	    BitmapTextureAtlas cesped8Texture;
	    ITextureRegion cesped8TextureRegion;
	    BitmapTextureAtlas cesped9Texture;
	    ITextureRegion cesped9TextureRegion;
	    BitmapTextureAtlas cesped10Texture;
	    ITextureRegion cesped10TextureRegion;
	    BitmapTextureAtlas cesped11Texture;
	    ITextureRegion cesped11TextureRegion;
	    BitmapTextureAtlas cesped12Texture;
	    ITextureRegion cesped12TextureRegion;
	    BitmapTextureAtlas cesped13Texture;
	    ITextureRegion cesped13TextureRegion;
	    BitmapTextureAtlas cesped14Texture;
	    ITextureRegion cesped14TextureRegion;
	    BitmapTextureAtlas cesped15Texture;
	    ITextureRegion cesped15TextureRegion;
	    BitmapTextureAtlas cesped16Texture;
	    ITextureRegion cesped16TextureRegion;
	    BitmapTextureAtlas cesped17Texture;
	    ITextureRegion cesped17TextureRegion;
	    BitmapTextureAtlas cesped18Texture;
	    ITextureRegion cesped18TextureRegion;
	    BitmapTextureAtlas cesped19Texture;
	    ITextureRegion cesped19TextureRegion;
	    BitmapTextureAtlas cesped20Texture;
	    ITextureRegion cesped20TextureRegion;
	    BitmapTextureAtlas cesped21Texture;
	    ITextureRegion cesped21TextureRegion;
	    BitmapTextureAtlas cesped22Texture;
	    ITextureRegion cesped22TextureRegion;
	    BitmapTextureAtlas cesped23Texture;
	    ITextureRegion cesped23TextureRegion;
	    BitmapTextureAtlas cesped24Texture;
	    ITextureRegion cesped24TextureRegion;
	    
	    private BitmapTextureAtlas clasiTexture;
	    private ITextureRegion clasiTextureRegion;
	    private BitmapTextureAtlas clasiCRITexture;
	    private ITextureRegion clasiCRITextureRegion;
	//---------------------------------------------
	// COCHES
	//---------------------------------------------
	    private BitmapTextureAtlas cocheTexture;
	    private ITextureRegion cocheTextureRegion;
	    private BitmapTextureAtlas banderaTurnoFueraTexture;
	    private ITextureRegion banderaTurnoFueraTextureRegion;
	    private BitmapTextureAtlas botiquinTexture;
	    private ITextureRegion botiquinTextureRegion;
	    private BitmapTextureAtlas caidaTexture;
	    private ITextureRegion caidaTextureRegion;
	    private BitmapTextureAtlas interrogacionTexture;
	    private ITextureRegion interrogacionTextureRegion;
	    private BitmapTextureAtlas selShotTexture;
	    private ITextureRegion selShotTextureRegion;
	    private BitmapTextureAtlas posteTexture;
	    private ITextureRegion posteTextureRegion;
	    private BitmapTextureAtlas mBitmapTextureAtlas;
	    
	    private BitmapTextureAtlas menuSelectRacersTexture;
	//---------------------------------------------
	// MENUS
	//---------------------------------------------
		private BitmapTextureAtlas menuTexture;
		private BitmapTextureAtlas menu2Texture;
		private BitmapTextureAtlas sel1Texture;
		private BitmapTextureAtlas sel2Texture;
		private BitmapTextureAtlas sel3Texture;
		
		private ITextureRegion menuSelectRacersTextureRegion;
		private ITextureRegion menuTextureRegion;
		private ITextureRegion menu2TextureRegion;
		private ITextureRegion sel1TextureRegion;
		private ITextureRegion sel2TextureRegion;
	// Texture Regions de subrutinas
		private ITextureRegion sel3TextureRegion;
		
		private ITextureRegion mPausedTextureRegion;
		/**
		 * Both start at zero, the int default, set out here explicitly.
		 */
		private int quitarInfo = 0;
		int meteo = 0;
		
		
		 private AnimatedSprite[] uve;
	// Sprites de subrutinas
		 private Sprite sel3;
		 private Sprite sombra;
		 private ITextureRegion sombraTextureRegion;
		 private BitmapTextureAtlas sombraTexture;
		 
	// ===========================================================
	// Graficos
	// ===========================================================
		 private AnimatedSprite[] chapa;
		 
		 private TiledTextureRegion selectorAmarilloTextureRegion; 
		 private Sprite[] poste ;
		 private AnimatedSprite[] bandera ;
	// Texture Regions
		 private TiledTextureRegion uveTextureRegion;
		 private TiledTextureRegion nextStageTextureRegion;
		 private BuildableBitmapTextureAtlas uveTexture;
		 private BuildableBitmapTextureAtlas nextStageTexture;
		 Sprite[] objetos ;  // Object sprites on road
		 private BitmapTextureAtlas selectVerdeTexture;
		 private ITextureRegion selectVerdeTextureRegion;
		 private Sprite[] selectVerde ;
		 

		 private Sprite cocheSP;
		 private ITextureRegion shotBananaRegion;
		 private BitmapTextureAtlas shotBananaTexture; 
		 private ITextureRegion starTextureRegion;
		 private BitmapTextureAtlas starTexture; 
		 private ITextureRegion chinchetaTextureRegion;
		 private BitmapTextureAtlas chinchetaTexture; 
		 
		 private Sprite selShot;
		 private Sprite selShotStats;
		 private Sprite selShotBanana;
		 
		 private AnimatedSprite selectorCaidas;
		 private AnimatedSprite selectorProblemas;
		 private AnimatedSprite botonEstadistica;	 
		 private AnimatedSprite selectorCiclista, selectorCiclista2 ;
		 
		 private TiledTextureRegion botonEstadisticaTextureRegion;
		 private BuildableBitmapTextureAtlas botonEstadisticaTexture;
		 
		 private Sprite botonesStats;
		 
		
		 Text tipoRaceText;
		
			private Sprite shotCasa1;
			private Sprite shotCasa2;
			private Sprite shotCasa3;
			private Sprite shotGuardar;
			private Sprite shotStats;
			private Sprite clasi;
		 
		 boolean jugando = false;
		 /**
		  * The two turn counters start at 1, not 0. Code that uses them as array indices must
		  * allow for that offset.
		  */
		 int turno = 1;
		 int turnoPlay = 1;
	     float vectorX ;
	    float vectorY ;
		boolean pulsoShot = false;
	    private Sound balonSound; 
	    private Sound golSound; 
	    private Sound tarjetaSound; 
	    private Sound publico1; 
	    private Sound publico2;
	    private Sound corner; 
	    private Sound pitidoLargoSound; 
	    private Sound pitidoCortoSound; 
	    private Sound paseSound; 
	    private Sound chapaFuerteSound; 
	    private Sound chapaFlojoSound; 
	    private Sound lluvia;
	    private Sound star1Sound;
	    private Sound star3Sound;
	    private Sound click;
	    
	    int numCartas;
	    Sprite[] cartas;
	    boolean[] cartaTocado;
	    int[] cartaTipo;
	    
	    int numObjetos;
	    Rectangle[] objetivos;
	    int[] anchoObjetivos;
	    int[] objetoTipo;
	    boolean[] objetoTocado;
	    int[] objetoPos;
	    int[] valorTiro;
	    
	    boolean evento = false;
	//GAME LOGICS VARIABLES
	    boolean cargaEvento = false;
	    
	    
	    float posBolaX;
	    float posBolaY;
	    
	    
	    Vector2 freno ;
	    
	    boolean chapaElegida[];
	    int queToco;
	    private AnimatedSprite[] chapaHud ;
	    private Body[] chapaBody ;
	    
		 private Rectangle rectHerido;

		 private AnimatedSprite[] banderaJug;
		 
		 private TiledTextureRegion chapaFueraTextureRegion;
		 private TiledTextureRegion chapaFuera2TextureRegion;
		 private TiledTextureRegion chapaFuera3TextureRegion;
		 private TiledTextureRegion chapaFuera4TextureRegion;
		 private BuildableBitmapTextureAtlas chapaFueraTexture;
		 
		 private TiledTextureRegion flagCasaTextureRegion;
		 private TiledTextureRegion flagCasa2TextureRegion;
		 private TiledTextureRegion flagCasa3TextureRegion;
		 private TiledTextureRegion flagCasa4TextureRegion;
		 private TiledTextureRegion flagCasa5TextureRegion;
		 private TiledTextureRegion flagCasa6TextureRegion;
		 
		int minutos = 0;
		
	// ===========================================================
	// MiBaseDatos
	// ===========================================================
		 int[][] ciclistasSelect;
		
		Rectangle[]  botonSumar;
		Rectangle[]  botonCancelar;
		
		Sprite flechaRacersIzq;
		Sprite flechaRacersDer;
		
		Sprite flechaIzq1, flechaIzq12, flechaIzq2, flechaIzq22, flechaIzq3, flechaIzq4;
		Sprite flechaDer1, flechaDer12, flechaDer2, flechaDer22, flechaDer3, flechaDer4;
	//flechas
		Sprite flechaIzqEtapa, flechaDerEtapa;
		Sprite flechaIzqStats, flechaIzqStatsPlay, flechaDerStats, flechaDerStatsPlay;
		
		private BitmapTextureAtlas hudLluviaTexture;
		private ITextureRegion hudLluviaRegion;
		
		private BitmapTextureAtlas hudPendienteSubiendoTexture;
	    private ITextureRegion hudPendienteSubiendoRegion;
	    
	    private BitmapTextureAtlas hudCiclistasTexture;
	    private ITextureRegion hudCiclistasRegion;
	    
	    private BitmapTextureAtlas hudPendienteBajandoTexture;
	    private ITextureRegion hudPendienteBajandoRegion;
	    
	    private BitmapTextureAtlas hudLluviaFTexture;
	    private ITextureRegion hudLluviaFRegion;
	    
	    private BitmapTextureAtlas fullTexture;
	    private ITextureRegion fullTextureRegion;
		
	    private StrokeFont mStrokeFont;
	    private StrokeFont mStrokeFontHud;
	// typefaces
	    private StrokeFont mStrokeFontHudClasi;
	    private StrokeFont mStrokeFontPeque;
	    private StrokeFont mStrokeFontGoles;
	    private StrokeFont mStrokeFontGoles2;
	    private StrokeFont mStrokeFontBig;
	    private StrokeFont mStrokeFontPais;
	    
	    private int quitarClasificacion = 0;
	    
	/**
	 * Team index chosen for each slot. Only slot 0 changes from the team arrows, within 0..15.
	 */
	    int paisSelect[];
	// ===========================================================
	// Menus
	// ===========================================================
	    /**
	     * The selection index starts at 2, while the count below starts at 3. A selection index
	     * stays inside the count only while it is less than numChapas.
	     */
	    int chapaSelect = 2;
	    int chapaSelectPlay = 0;
	    /**
	     * These start at 8 and 3. Any arrays sized from them must be reallocated if the values
	     * change.
	     */
	    int equipos = 8;
	    /**
	     * The flags below all start false. Each one stays false until its own code path sets it.
	     */
	    private boolean enMovimiento = false;
	/**
	 * Riders per team. The arrows keep it within 1..4. The time-trial types force it to 1 or 3.
	 */
	    private int numChapas = 3;
		Rectangle leftOuter, rightOuter, topOuter, bottomOuter,bottomOuterTunel;
		Line[] fuerasIzq;
		Body[] fuerasIzqBody;
		Line[] fuerasDer;
		Body[] fuerasDerBody;
		Line[][] puertos;
		Line[] meta;
		Line[][] volantes;
		int[] objetivoPuertos;
		int[] objetivoVolantes;
		int vueltaElegida;
	/**
	 * One entry per team. It is sized to equipos when the menu is built.
	 */
		Club[] club;
		Club clubStats;
		Club clubStatsPlay;
		Rectangle[] paseBody ;
		
		
		
    /**
     * These selection indices are zero-based. paisSelectStats stays within 0 to equipos - 1 and
     * chapaSelect within 0 to numChapas - 1 once an arrow has been used. turno mirrors
     * paisSelectStats + 1.
     */
		int paisSelectStats = 0;
		int paisSelectStatsPlay = 0;
	// ===========================================
	// Int variables
	// ===========================================
		int etapaSelect = 0;
		Jugador[] ciclista;
		float[] targetX;
		float[] targetY;
		   
		Etapas etapa;
		Coche coche;
		private TiledTextureRegion chapaLocalTextureRegion;
		private TiledTextureRegion chapaLocal2TextureRegion;
		private TiledTextureRegion chapaLocal3TextureRegion;
		private TiledTextureRegion chapaLocal4TextureRegion;
		private TiledTextureRegion chapaLocalvTextureRegion;
		private TiledTextureRegion chapaLocal2vTextureRegion;
		private TiledTextureRegion chapaLocal3vTextureRegion;
		private TiledTextureRegion chapaLocal4vTextureRegion;
	//---------------------------------------------
	// RECURSOS
	//---------------------------------------------
		private BuildableBitmapTextureAtlas chapaLocalTexture;
		
		Sprite relojIm;
	   TimerHandler relojJuego;
	   BitmapTextureAtlas relojTexture;
	   ITextureRegion relojTextureRegion;
	   
	   BitmapTextureAtlas tierraTexture;
	   ITextureRegion tierraTextureRegion;
	   
	//bonus/malus
	   private BitmapTextureAtlas bananaTexture;
	   private ITextureRegion bananaTextureRegion;
	   
	   BitmapTextureAtlas cespedTexture;
	   ITextureRegion cespedTextureRegion;
	   
	   Sprite publiDer;
	   Sprite publiIzq;
	   Sprite publiArriba;
	   Sprite publiAbajo;
	   
	   BitmapTextureAtlas publiArribaTexture;
	   ITextureRegion publiArribaTextureRegion;
	   BitmapTextureAtlas publiLadoTexture;
	   ITextureRegion publiLadoTextureRegion;
	   
	   boolean[] lanzando;
	   
	   int[] bananas;
	   Text bananasText;
	   /**
	    * ultimoEnTocar starts at 0, a usable index, while the Casa and Fuera variants start at -1.
	    * A check for -1 can tell "nothing recorded yet" apart from index 0, but only for the last
	    * two.
	    */
	   int ultimoEnTocar = 0;
	   int ultimoEnTocarCasa = -1;
	   int ultimoEnTocarFuera = -1;
	   /**
	    * All goal counters start at zero, declared together on one line.
	    */
	   int golesVisitante = 0, golesLocal = 0, golesVisitante2 = 0, golesLocal2 = 0;
	   int[] bananasLocal;
	   int[] bananasFuera;
	   int[] bananasLocal2;
	   int[] bananasFuera2;
	   int[] bananasFuera3;
	   int[] bananasFuera4;
	   int numPases = 0;
	   boolean finMatch = false;
	   
	   private BitmapTextureAtlas sombraStatsTexture;
	   private ITextureRegion sombraStatsTextureRegion;
	   private Sprite sombraStats;
	   boolean activadaClasificacion = false;
	   
	   /**
	    * Defaults to false, so the on-screen controls share one vertical position unless this is
	    * switched on.
	    */
	   private boolean mPlaceOnScreenControlsAtDifferentVerticalLocations = false;
		
	   int timePortero;
	   int tiroSelect;
	   
	   private BuildableBitmapTextureAtlas banderaCasaTexture;
	   
	// elementos comunes para los menu auxuliares
	   private TiledTextureRegion banderaCasaTextureRegion;
	   private BuildableBitmapTextureAtlas banderaFueraTexture;
	   
	   private BitmapTextureAtlas chapaTurnoFueraTexture;
	   private ITextureRegion chapaTurnoFueraTextureRegion;
	   
	   boolean[] chapaLanzo;
	   boolean[] chapaAcabo;
	   
	 int posicionPrimero;
	 int posicionMedia;
	 int posicionUltimo;
	 
	 int choquesSelect;
	 
	// ===========================================================
	// Clases/Vueltas
	// ===========================================================
	 private CameraScene mPauseScene;
	 
	 private Rectangle selSound;
	 int choques[];
	 boolean paseBueno = false;
	 
	 boolean bolaEnMovimiento = false;
	 boolean tocoBola = false;
	 
	 boolean expulsado = false;
	/**
	 * Starts true, so sound is on from the first launch of the activity.
	 */
	boolean musica = true;
	
	Sprite flechaIzqRacerStats;
	Sprite flechaIzqRacerStatsPlay;
	Sprite flechaDerRacerStats;
	Sprite flechaDerRacerStatsPlay;
	
	boolean balonSelect = false;
	
	int esperaEvento = 0;
	
	boolean readyToShot = false;

	// ===========================================================
	// Pinch
	// ===========================================================
	boolean enZoom = false;

	//etiquetas de textos
	Text nombreEtapa, nombrePais,nombrePais2, nombrePaisPlay;
	
	/**
	 * The HUD is built when the activity object is constructed, before any engine lifecycle
	 * callback runs. It is never null, and every later step works on this one instance.
	 */
	HUD hud = new HUD();

	int timeEspera = 8;
	/**
	 * Starts one above timeEspera, so with timeEspera at 8 it begins at 9.
	 */
	int espera = timeEspera+1;
	
    /**
     * This flag is reset to true on every arrow tap, so each new selection shows the local shirt
     * first.
     */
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
	
	/**
	 * 0 is AMATEUR and 1 is PRO. No other value is reachable from the arrows.
	 */
	int dificultad = 0;
	
	int queEquipoToco = -1;
	int cualToco = -1;
	int numMeta = 0;
	
	String nomCiclistaMeta = "";
	boolean algunaFuera = false;
	boolean yaLanzo = false;
	
	// ===========================================================
	// Escena
	// ===========================================================
    /**
     * These three fields hold ciclista indexes, with -1 when no one is in that place. They are
     * only overwritten when a qualifying chip exists, never cleared back to -1.
     */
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

	/**
	 * 0 is the normal race and 1 is the individual time trial. The right arrow stops at 1, so the
	 * team time-trial branch below needs tipoDeEtapa to reach 2 some other way.
	 */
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

	@Override
	public void onCreateResources() {
		// Each stroke font gets its own 256x256 BILINEAR atlas. Glyphs are drawn into it on
		// demand, so larger sizes or more distinct characters need room there.
		ITexture strokeFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Bold at size 38, anti-aliased, white fill and a 2 px black outline.
		mStrokeFont = new StrokeFont(this.getFontManager(), strokeFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 38, true, Color.WHITE, 2, Color.BLACK);
		mStrokeFont.load();

		mFont = FontFactory.create(getFontManager(), getTextureManager(), 256, 256, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 28);
		
		ITexture strokeFontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// The trailing true is StrokeFont's stroke-only flag, so only the 2 px white outline is
		// drawn and the black fill colour is not rendered. mStrokeFontGoles, mStrokeFontGoles2,
		// mStrokeFontHud and mStrokeFontHudClasi use the same flag.
		mStrokeFontPeque = new StrokeFont(this.getFontManager(), strokeFontTexture2, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 26, true, Color.BLACK, 2, Color.WHITE,true);
		mStrokeFontPeque.load();
		
		ITexture strokeFontTexture3 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mStrokeFontGoles = new StrokeFont(this.getFontManager(), strokeFontTexture3, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 34, true, Color.WHITE, 2, Color.WHITE,true);
		mStrokeFontGoles.load();
		
		ITexture strokeFontTexture8 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mStrokeFontGoles2 = new StrokeFont(this.getFontManager(), strokeFontTexture8, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 26, true, Color.YELLOW, 2, Color.BLACK,true);
		mStrokeFontGoles2.load();

		ITexture strokeFontTexture4 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// One gold colour (R 1, G 0.8, B 0.1) is shared by mStrokeFontBig and mStrokeFontPais, so
		// changing it changes both.
		final Color c = new Color(1f, 0.8f, 0.1f);
		// Size 72 is the largest font here. Each glyph takes far more space in the 256x256 atlas
		// than the smaller fonts do.
		mStrokeFontBig = new StrokeFont(this.getFontManager(), strokeFontTexture4, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 72, true, c, 2, Color.BLACK);
		mStrokeFontBig.load();
		
		ITexture strokeFontTexture5 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mStrokeFontPais = new StrokeFont(this.getFontManager(), strokeFontTexture5, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, c, 2, Color.BLACK);
		mStrokeFontPais.load();
		
		ITexture strokeFontTexture7 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mStrokeFontHud = new StrokeFont(this.getFontManager(), strokeFontTexture7, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 32, true, Color.BLACK, 2, Color.BLACK,true);
		mStrokeFontHud.load();	
		
		ITexture strokeFontTexture9 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mStrokeFontHudClasi = new StrokeFont(this.getFontManager(), strokeFontTexture9, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 22, true, Color.BLACK, 2, Color.WHITE,true);
		mStrokeFontHudClasi.load();
		
		// Every createFromAsset and createTiledFromAsset call after this resolves its file name
		// under "gfx/" in the app assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Holds only the paused image at 0,0, so that image must fit within 256x128.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
		this.mBitmapTextureAtlas.load();
		this.mPausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "paused.png", 0, 0);


		
//-----------------------------------------------------------------------
		starTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	// Each bonus or malus icon gets its own 192x192 atlas with the image at 0,0. An image
    	// larger than 192 in either side will not fit its atlas.
    	bananaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	chinchetaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	masunoTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	botiquinTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	caidaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	menosunoTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	interrogacionTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	
    	// The field is named star, but the file loaded is "pajara.png".
    	this.starTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTexture, this, "pajara.png", 0, 0);
    	this.bananaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bananaTexture, this, "banana.png", 0, 0);
    	this.chinchetaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.chinchetaTexture, this, "chincheta.png", 0, 0);
    	this.masunoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.masunoTexture, this, "masuno.png", 0, 0);
    	this.menosunoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menosunoTexture, this, "menosuno.png", 0, 0);
    	this.interrogacionTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.interrogacionTexture, this, "interrogacion.png", 0, 0);
    	this.botiquinTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.botiquinTexture, this, "botiquin.png", 0, 0);
    	this.caidaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.caidaTexture, this, "caida.png", 0, 0);
    	
    	
    	this.starTexture.load();
    	this.starTexture.load();
    	this.bananaTexture.load();
    	this.chinchetaTexture.load();
    	this.caidaTexture.load();
    	this.botiquinTexture.load();
    	this.masunoTexture.load();
    	this.menosunoTexture.load();
    	this.interrogacionTexture.load();
		//-----------------------------------------------------------------------
    	tipo0Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
    	tipo1Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
    	tipo2Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
    	tipo3Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
    	tipo4Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
    	tipo5Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
    	tipo6Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
    	

    	this.tipo0TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo0Texture, this, "tipo0.png", 0, 0);
    	this.tipo1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo1Texture, this, "tipo1.png", 0, 0);
    	this.tipo2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo2Texture, this, "tipo2.png", 0, 0);
    	this.tipo3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo3Texture, this, "tipo3.png", 0, 0);
    	this.tipo4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo4Texture, this, "tipo4.png", 0, 0);
    	this.tipo5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo5Texture, this, "tipo5.png", 0, 0);
    	this.tipo6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo6Texture, this, "tipo6.png", 0, 0);
    	
    	this.tipo0Texture.load();
    	this.tipo1Texture.load();
    	this.tipo2Texture.load();
    	this.tipo3Texture.load();
    	this.tipo4Texture.load();
    	this.tipo5Texture.load();
    	this.tipo6Texture.load();
    	
    	//-----------------------------------------------------------------------
    	cocheTexture = new BitmapTextureAtlas(this.getTextureManager(), 238,  120, TextureOptions.BILINEAR);
    	this.cocheTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cocheTexture, this, "coche.png", 0, 0);
    	cocheTexture.load();
    	
    	//-----------------------------------------------------------------------
    	posteTexture = new BitmapTextureAtlas(this.getTextureManager(), 16, 16, TextureOptions.BILINEAR);
    	this.posteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(posteTexture, this, "poste.png", 0, 0);
    	posteTexture.load();
    	
    	//-----------------------------------------------------------------------
    	flechaIzqTexture = new BitmapTextureAtlas(this.getTextureManager(), 124, 124, TextureOptions.BILINEAR);
    	this.flechaIzqTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(flechaIzqTexture, this, "flechaizq.png", 0, 0);
    	flechaIzqTexture.load();
    	
    	//-----------------------------------------------------------------------
    	flechaDerTexture = new BitmapTextureAtlas(this.getTextureManager(), 124, 124, TextureOptions.BILINEAR);
    	this.flechaDerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(flechaDerTexture, this, "flechader.png", 0, 0);
    	flechaDerTexture.load();
    					
    	//---------------------------------------------
    	// CHAPA LOCAL
        this.chapaLocalTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        
        // The preference "vueltaElegida" picks the race set and defaults to 0 when it has never
        // been stored. Only values 0 to 3 are handled; any other value leaves the four chapaLocal
        // regions unassigned.
        prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
        vueltaElegida = prefs.getInt("vueltaElegida", 0); 
        // "clasicos" switches every player sheet to its file with the "leg" suffix. The same flag
        // also picks the logo sheet further down.
        boolean clasicos = prefs.getBoolean("clasicos", false); 
        // The tests are separate ifs rather than an else-if chain. Since vueltaElegida holds one
        // int, at most one branch runs.
        if(clasicos) {
    		if (vueltaElegida==0){
    			// All four 4x4 sheets, 16 tiles each, go into the same 1024x1024 buildable atlas.
    			// Together with the 1 px spacing between sources they must fit, or the build below
    			// throws.
    			this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasespleg.png", 4, 4);
    			this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2espleg.png", 4, 4);
    			this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3espleg.png", 4, 4);
    			this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4espleg.png", 4, 4);
    		}
    		if (vueltaElegida==1){
    			this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasitaleg.png", 4, 4);
    			this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2italeg.png", 4, 4);
    			this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3italeg.png", 4, 4);
    			this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4italeg.png", 4, 4);
    		}
    		if (vueltaElegida==2){
    			this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasleg.png", 4, 4);
    			this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2leg.png", 4, 4);
    			this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3leg.png", 4, 4);
    			this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4leg.png", 4, 4);
    		}
    		// Value 3 loads exactly the same sheets as value 2.
    		if (vueltaElegida==3){
    			this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasleg.png", 4, 4);
    			this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2leg.png", 4, 4);
    			this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3leg.png", 4, 4);
    			this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4leg.png", 4, 4);
    		}
        } else {
    		if (vueltaElegida==0){
    			this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasesp.png", 4, 4);
    			this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2esp.png", 4, 4);
    			this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3esp.png", 4, 4);
    			this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4esp.png", 4, 4);
    		}
    		if (vueltaElegida==1){
    			this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasita.png", 4, 4);
    			this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2ita.png", 4, 4);
    			this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3ita.png", 4, 4);
    			this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4ita.png", 4, 4);
    		}
    		if (vueltaElegida==2){
    			this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas.png", 4, 4);
    			this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2.png", 4, 4);
    			this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3.png", 4, 4);
    			this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4.png", 4, 4);
    		}
    		// Value 3 loads exactly the same sheets as value 2, as in the classic branch above.
    		if (vueltaElegida==3){
    			this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas.png", 4, 4);
    			this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2.png", 4, 4);
    			this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3.png", 4, 4);
    			this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4.png", 4, 4);
    		}
        }
        

		try {
			// BlackPawnTextureAtlasBuilder(0, 1, 0) means no border around the atlas, 1 px spacing
			// between packed sources and no padding. The spacing stops bilinear filtering from
			// bleeding pixels of one sheet into the next.
			this.chapaLocalTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		// Loading must come after build(), because the atlas holds no placed sources until the
		// builder has run.
		this.chapaLocalTexture.load();
                                
    	//ShotCASA1
    	shotCasa1Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	this.shotCasa1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shotCasa1Texture, this, "shot1.png", 0, 0);
    	shotCasa1Texture.load();
    	
    	//ShotCASA2
    	shotCasa2Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	this.shotCasa2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shotCasa2Texture, this, "shot2.png", 0, 0);
    	shotCasa2Texture.load();
    	
    	//ShotCASA3
    	shotCasa3Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	this.shotCasa3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shotCasa3Texture, this, "shot3.png", 0, 0);
    	shotCasa3Texture.load();
    	
    	//ShotBANANA
    	shotBananaTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	this.shotBananaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shotBananaTexture, this, "shotbanana.png", 0, 0);
    	shotBananaTexture.load();
    	
    	//ShotSTATS
    	shotStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	this.shotStatsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shotStatsTexture, this, "shotstats.png", 0, 0);
    	shotStatsTexture.load();

    	//ShotGUARDAR
    	shotGuardarTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	this.shotGuardarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shotGuardarTexture, this, "shotsave.png", 0, 0);
    	shotGuardarTexture.load();
		
		//---------------------------------------------
    	// seleccion de shot
    			selShotTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	    	this.selShotTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(selShotTexture, this, "selectshot.png", 0, 0);
    	    	selShotTexture.load();

		
		//---------------------------------------------
    	// HUD DE CLASIFICACIONES
    	clasiTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 106, TextureOptions.BILINEAR);
    	// The preference is read again here and gives the same value as above. Values 2 and 3 both
    	// use "clasificaciones.png", and a value outside 0 to 3 leaves clasiTextureRegion
    	// unassigned.
    	prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
        vueltaElegida = prefs.getInt("vueltaElegida", 0);
        if (vueltaElegida==0){
        	this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificacionesesp.png", 0, 0);
        }
        if (vueltaElegida==1){
        	this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificacionesita.png", 0, 0);
        }
        if (vueltaElegida==2){
        	this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificaciones.png", 0, 0);
        }
        if (vueltaElegida==3){
        	this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificaciones.png", 0, 0);
        }
    	clasiTexture.load();
    	
    	//---------------------------------------------
    	// HUD DE CLASIFICACIONES CRI
    	clasiCRITexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 106, TextureOptions.BILINEAR);
    	this.clasiCRITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(clasiCRITexture, this, "clasificacionescri.png", 0, 0);
    	clasiCRITexture.load();
    					
		//---------------------------------------------
    	// HUD DE CICLISTAS
    	hudCiclistasTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 55, TextureOptions.BILINEAR);
    	this.hudCiclistasRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudCiclistasTexture, this, "ciclista_hudesp.png", 0, 0);
    	hudCiclistasTexture.load();
    	
    	//---------------------------------------------
    	// HUD UP
    	hudPendienteSubiendoTexture = new BitmapTextureAtlas(this.getTextureManager(), 202, 67, TextureOptions.BILINEAR);
    	this.hudPendienteSubiendoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudPendienteSubiendoTexture, this, "arriba.png", 0, 0);
    	hudPendienteSubiendoTexture.load();
    	
    	//---------------------------------------------
    	//HUD DOWN
    	hudPendienteBajandoTexture = new BitmapTextureAtlas(this.getTextureManager(), 202, 67, TextureOptions.BILINEAR);
    	this.hudPendienteBajandoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudPendienteBajandoTexture, this, "abajo.png", 0, 0);
    	hudPendienteBajandoTexture.load();
    	
    	//---------------------------------------------
    	//HUD LLUVIA
    	hudLluviaTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);
    	this.hudLluviaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudLluviaTexture, this, "lluvia.png", 0, 0);
    	hudLluviaTexture.load();
    	
    	//---------------------------------------------
    	//HUD LLUVIA FUERTE
    	hudLluviaFTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);
    	this.hudLluviaFRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudLluviaFTexture, this, "lluviafuerte.png", 0, 0);
    	hudLluviaFTexture.load();
    	
    	//---------------------------------------------
    	//BOTONES STATS LIVE
    	botonesStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 380, 250, TextureOptions.BILINEAR);
    	this.botonesStatsRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(botonesStatsTexture, this, "botonstats.png", 0, 0);
    	botonesStatsTexture.load();
    	
		
		//---------------------------------------------
    	// BANDERA JUGADORES LOCAL
    	this.banderaCasaTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
    	if(clasicos) {
    		this.banderaCasaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaCasaTexture, this, "logosleg.png", 4, 4);
    	} else {
    		this.banderaCasaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaCasaTexture, this, "logos.png", 4, 4);
    	}
    	
    	try {
    		this.banderaCasaTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
    	} catch (final TextureAtlasBuilderException e) {
    		e.printStackTrace();
    	}
    	this.banderaCasaTexture.load();
    	
    	//---------------------------------------------
    	// BOTON ESTADISTICAS
    	this.botonEstadisticaTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
    	// Split into 3 columns and 1 row, so the button has tile indices 0 to 2.
    	this.botonEstadisticaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.botonEstadisticaTexture, this, "hudclasi.png", 3, 1);
    	
    	try {
    		this.botonEstadisticaTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
    	} catch (final TextureAtlasBuilderException e) {
    		e.printStackTrace();
    	}
    	this.botonEstadisticaTexture.load();

		//---------------------------------------------
    	// BANDERA JUGADORES FUERA
		this.banderaFueraTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// Six 4x1 flag sheets, four tiles each, are packed into one buildable atlas. The atlas
		// build packs all six sources together, so all six must be created before build().
		this.flagCasaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag.png", 4, 1);
		this.flagCasa2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag2.png", 4, 1);
		this.flagCasa3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag3.png", 4, 1);
		this.flagCasa4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag4.png", 4, 1);
		this.flagCasa5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag5.png", 4, 1);
		this.flagCasa6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag6.png", 4, 1);
    	
    	try {
    		this.banderaFueraTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
    	} catch (final TextureAtlasBuilderException e) {
    		e.printStackTrace();
    	}
    	this.banderaFueraTexture.load();
    	
    	//---------------------------------------------
    	//BANDERA DE TURNOS
    	banderaTurnoFueraTexture = new BitmapTextureAtlas(this.getTextureManager(), 67, 42, TextureOptions.BILINEAR);
    	this.banderaTurnoFueraTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(banderaTurnoFueraTexture, this, "banderaturno.png", 0, 0);
    	banderaTurnoFueraTexture.load();
    	
    	//---------------------------------------------
    	//SELECTOR AMARILLO
    	this.selectorAmarilloTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
    	// A strip of 10 tiles, giving indices 0 to 9.
    	this.selectorAmarilloTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.selectorAmarilloTexture, this, "ciclistaselector.png", 10, 1);
    	
    	try {
    		this.selectorAmarilloTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
    	} catch (final TextureAtlasBuilderException e) {
    		e.printStackTrace();
    	}
    	this.selectorAmarilloTexture.load();
    	
        //---------------------------------------------
        //BOTON NEXT STAGE
        nextStageTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        
        prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
        vueltaElegida = prefs.getInt("vueltaElegida", 0); 
    	// The Spain profile sheet has 5 tiles.
    	if (vueltaElegida==0){//ESPANA
    		this.nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesspain.png", 5, 1);
    	}
    	if (vueltaElegida==1){//ITALIA
    		// The Italy sheet is split into 6 tiles, not 5. Code that picks a tile index must stay
    		// within the count for the loaded sheet.
    		this.nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesita.png", 6, 1);
    	}
    	// Values 2 and 3 reuse the 5-tile Spain profile sheet. Any other value leaves
    	// nextStageTextureRegion unassigned.
    	if (vueltaElegida==2){
    		this.nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesspain.png", 5, 1);
    	}
    	if (vueltaElegida==3){
    		this.nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesspain.png", 5, 1);
    	}
        
        try {
        	this.nextStageTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
        } catch (final TextureAtlasBuilderException e) {
        	e.printStackTrace();
        }
        this.nextStageTexture.load();
        
        //---------------------------------------------
        //SI/NO
        this.uveTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        // Two tiles: index 0 and index 1 of "sino.png".
        this.uveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.uveTexture, this, "sino.png", 2, 1);

        try {
            this.uveTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
        } catch (final TextureAtlasBuilderException e) {
            e.printStackTrace();
        }
        
        
        this.uveTexture.load();
        
        //---------------------------------------------
    	//chapa de turno
    	chapaTurnoFueraTexture = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
    	this.chapaTurnoFueraTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(chapaTurnoFueraTexture, this, "chapaturno.png", 0, 0);
    	chapaTurnoFueraTexture.load();

        //---------------------------------------------
    	//sombra de la chapa
    	sombraTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
    	this.sombraTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sombraTexture, this, "sombra.png", 0, 0);
    	sombraTexture.load();
    	
        //---------------------------------------------
        //sombra de los botones en stats
        sombraStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
        this.sombraStatsTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sombraStatsTexture, this, "selectstats.png", 0, 0);
        sombraStatsTexture.load();
    	
    	//---------------------------------------------
    	//menuINICIAL--el menu principal del juego 
    	menuTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
    	this.menuTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexture, this, "menuinicialmachine.png", 0, 0);
    	menuTexture.load();
    	
    	//---------------------------------------------
    	//menuSELECT--seleccion de ciclistas
    	menuSelectRacersTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
    	this.menuSelectRacersTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSelectRacersTexture, this, "menuselectracers.png", 0, 0);
    	menuSelectRacersTexture.load();
    	
		//---------------------------------------------
    	//seleccion verde
    	selectVerdeTexture = new BitmapTextureAtlas(this.getTextureManager(), 520, 80, TextureOptions.BILINEAR);
    	this.selectVerdeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(selectVerdeTexture, this, "chapaselect.png", 0, 0);
    	selectVerdeTexture.load();

		  //---------------------------------------------
    	  //menu2---el menu de resultados
    	  menu2Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);   	
    	  prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
          vueltaElegida = prefs.getInt("vueltaElegida", 0);
          // Value 1 and value 2 both show "menuresultgiro.png". Only value 3 uses the stage
          // results image.
          if (vueltaElegida==0){
        	  this.menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menu2Texture, this, "menuresultvuelta.png", 0, 0);
          }
          if (vueltaElegida==1){
        	  this.menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menu2Texture, this, "menuresultgiro.png", 0, 0);
          }
          if (vueltaElegida==2){
        	  this.menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menu2Texture, this, "menuresultgiro.png", 0, 0);
          }
          if (vueltaElegida==3){
        	  this.menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menu2Texture, this, "menuresultetapa.png", 0, 0);
          }
    	  menu2Texture.load();
    	  
    	  //---------------------------------------------
    	  //fleches1
    	  sel1Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 77, TextureOptions.BILINEAR);
    	  // sel1 and sel2 load the same "seleccionar.png" into separate atlases, so each has its
    	  // own region.
    	  this.sel1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sel1Texture, this, "seleccionar.png", 0, 0);
    	  sel1Texture.load();
    					
    	  //---------------------------------------------
    	  //fleches2
    	  sel2Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 77, TextureOptions.BILINEAR);
    	  this.sel2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sel2Texture, this, "seleccionar.png", 0, 0);
    	  sel2Texture.load();
    					
    	  //---------------------------------------------
    	  //fleches3
    	  sel3Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 102, TextureOptions.BILINEAR);
    	  this.sel3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sel3Texture, this, "seleccionarno.png", 0, 0);
    	  sel3Texture.load();
    					
    	  //---------------------------------------------
    	  //joystick
    	  this.mOnScreenControlTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
    	  this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_base.png", 0, 0);
    	  this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_knob.png", 128, 0);
    	  this.mOnScreenControlTexture.load();
        	  
    	  //--------------------------------------------- 	
    	  //cesped
    	  cespedTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
    	  this.cespedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cespedTexture, this, "cesped.png", 0, 0);
    	  cespedTexture.load();
    	  
    	  //---------------------------------------------
    	  //botonfullscreen
    	  fullTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
    	  this.fullTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fullTexture, this, "fullscreen.png", 0, 0);
    	  fullTexture.load();

		
		//****************************************************************************************
    	// CARGAMOS SONIDOS
	    //****************************************************************************************
  		SoundFactory.setAssetBasePath("mfx/");
  		
  		// Each sound has its own try block. A missing or unreadable file logs the error and leaves
  		// only that one field null, while the remaining sounds still load. Callers playing a sound
  		// therefore cannot assume it exists.
  		try {		
  			this.golSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "gol.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.tarjetaSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "tarjeta.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.paseSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pase.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.chapaFuerteSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "chapa_fuerte.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.chapaFlojoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "chapa_flojo.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.balonSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balon.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.pitidoCortoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pitido_corto.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.pitidoLargoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pitido_largo.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.publico1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "publico1.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.publico2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "publico2.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.corner = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "corner.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.click = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.lluvia = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lluvia.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}

  		// The star sound files start with a digit, "1star.ogg" and "3stars.ogg". The names must
  		// match the asset files exactly.
  		try {		
  			this.star1Sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "1star.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
  		
  		try {		
  			this.star3Sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "3stars.ogg");		
  		} catch (final IOException e) {		
  			Debug.e(e);		
  		}
	}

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

	/**
	 * Builds the classification banner and the nine rider name texts and nine team flags, all
	 * hidden. Each call creates new entities and attaches them to hud again without detaching the
	 * earlier ones.
	 */
	public void crearSoloclasi(){
		
		// tipoDeEtapa 1 selects the CRI banner texture; every other value uses the normal one.
		if (tipoDeEtapa != 1){
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, getVertexBufferObjectManager());
		} else {
			clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, getVertexBufferObjectManager());
		}

		clasi.setVisible(false);
		hud.attachChild(clasi);

		// Comunes a clasificationes

		ciclista1M = new Text(346, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1M.setColor(Color.WHITE);
		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);

		ciclista2M = new Text(346, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);
		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);

		ciclista3M = new Text(346, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);
		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);

		ciclista1V = new Text(678, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);
		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);

		ciclista2V = new Text(678, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);
		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);

		ciclista3V = new Text(678, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);
		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);

		// The three columns are Y at x 12, M at x 346 and V at x 678. Rows sit at y 444, 480 and
		// 512, and each flag sits 2 px below its text row.
		ciclista1Y = new Text(12, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);
		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);

		ciclista2Y = new Text(12, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);
		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);

		ciclista3Y = new Text(12, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);
		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);

		logo1M = new AnimatedSprite(600, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);

		logo2M = new AnimatedSprite(600, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);

		logo3M = new AnimatedSprite(600, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);

		logo1V = new AnimatedSprite(930, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);

		logo2V = new AnimatedSprite(930, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);

		logo3V = new AnimatedSprite(930, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);

		logo1Y = new AnimatedSprite(267, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);

		logo2Y = new AnimatedSprite(267, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);

		logo3Y = new AnimatedSprite(267, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);

	}

	/**
	 * Does the same setup as crearSoloclasi, then adds the bottom cyclist bar and two full-screen
	 * rain overlays. Calling both methods attaches two sets of classification entities and leaves
	 * the fields pointing at the second set.
	 */
	public void crearHudCiclistas() {
		
		if (tipoDeEtapa != 1){
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, getVertexBufferObjectManager());
		} else {
			clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, getVertexBufferObjectManager());
		}

		clasi.setVisible(false);
		hud.attachChild(clasi);

		// Comunes a clasificationes

		ciclista1M = new Text(346, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1M.setColor(Color.WHITE);
		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);

		ciclista2M = new Text(346, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);
		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);

		ciclista3M = new Text(346, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);
		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);

		ciclista1V = new Text(678, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);
		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);

		ciclista2V = new Text(678, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);
		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);

		ciclista3V = new Text(678, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);
		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);

		ciclista1Y = new Text(12, 444, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);
		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);

		ciclista2Y = new Text(12, 480, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);
		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);

		ciclista3Y = new Text(12, 512, mStrokeFontHudClasi,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);
		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);

		logo1M = new AnimatedSprite(600, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);

		logo2M = new AnimatedSprite(600, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);

		logo3M = new AnimatedSprite(600, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);

		logo1V = new AnimatedSprite(930, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);

		logo2V = new AnimatedSprite(930, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);

		logo3V = new AnimatedSprite(930, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);

		logo1Y = new AnimatedSprite(267, 446, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);

		logo2Y = new AnimatedSprite(267, 482, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);

		logo3Y = new AnimatedSprite(267, 514, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);

		hudCiclistas = new Sprite(0, 545, 1000, 55, hudCiclistasRegion,
				getVertexBufferObjectManager()) {
			// Returning true marks every touch on the bar as handled, so it is not passed on to
			// what lies beneath.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionUp()) {

					}

				return true;
			}

		};

		hud.attachChild(hudCiclistas);

		// The rain overlays are attached after the bar and cover the whole 1000x600 HUD, so when
		// shown they draw over every earlier child.
		hudLluvia = new Sprite(0, 0, 1000, 600, hudLluviaRegion,
				getVertexBufferObjectManager());
		hudLluvia.setVisible(false);
		hud.attachChild(hudLluvia);

		hudLluviaF = new Sprite(0, 0, 1000, 600, hudLluviaFRegion,
				getVertexBufferObjectManager());
		hudLluviaF.setVisible(false);
		hud.attachChild(hudLluviaF);

	}

	/**
	 * Detaches only the banner and the name texts. The logo sprites stay attached to hud.
	 */
	private void quitarHudClasi() {

		hud.detachChild(clasi);

		// Comunes a clasificationes

		hud.detachChild(ciclista1M);
		hud.detachChild(ciclista2M);
		hud.detachChild(ciclista3M);
		hud.detachChild(ciclista1V);
		hud.detachChild(ciclista2V);
		hud.detachChild(ciclista3V);
		hud.detachChild(ciclista1Y);
		hud.detachChild(ciclista2Y);
		hud.detachChild(ciclista3Y);
	}

	/**
	 * Both slope sprites share one position, so only one of the two should be visible at a time.
	 */
	private void crearHudPendiente() {

		hudPendienteSubiendo = new Sprite(750, 455, 202, 67,
				hudPendienteSubiendoRegion, getVertexBufferObjectManager());
		hudPendienteSubiendo.setVisible(false);
		hudPendienteSubiendo.setScale(0.9f);
		hud.attachChild(hudPendienteSubiendo);

		hudPendienteBajando = new Sprite(750, 455, 202, 67,
				hudPendienteBajandoRegion, getVertexBufferObjectManager());
		hudPendienteBajando.setVisible(false);
		hudPendienteBajando.setScale(0.9f);
		hud.attachChild(hudPendienteBajando);
	}

	private void rellenarPosicionesLider(boolean darPlatanos) {
		List<Jugador> lista = new ArrayList<Jugador>();

		int i;

		Jugador j;

		// Covers numChapas * equipos entries, 3 * 8 = 24 by default, so ciclista must hold at
		// least that many.
		for (i = 0; i < (numChapas) * (equipos); i++) {
			// The new Jugador is replaced at once by ciclista[i], so lista holds the same objects
			// as ciclista, not copies.
			j = new Jugador(false, 0, -1);
			j = ciclista[i];
			lista.add(j);
		}

		int tamano = lista.size();

		for (i = tamano - 1; i > -1; i--) {
			Jugador ju = lista.get(i);
			System.out.println("Jugador INDEX: " + ju.getIndex()
					+ ", posMountain: " + ju.getPosicionMountain() + " puntos"
					+ ju.getPuntosMountainString());
		}
		System.out.println("ordenamos");

		// Sorts ascending, so the leader is the last element and the three loops below walk the
		// list from the end back to index 0.
		Collections.sort(lista, new comparaLider());

		Jugador ju;

		for (i = lista.size() - 1; i >= 0; i--) {
			ju = lista.get(i);

			System.out.println("Jugador INDEX: " + ju.getIndex()
					+ ", posMountain: " + ju.getPosicionMountain() + " puntos"
					+ ju.getPuntosMountainString());
		}

		int posicion = 1;
		int posReal = 1;

		// Primero
		if (lista.get(tamano - 1).getTiros() > 0) {
			primero = lista.get(tamano - 1).getIndex();
		}

		// Segundo
		if (lista.get(tamano - 2).getTiros() > 0) {
			segundo = lista.get(tamano - 2).getIndex();
		}

		// Tercero

		if (lista.get(tamano - 3).getTiros() > 0) {
			tercero = lista.get(tamano - 3).getIndex();
		}

		System.out.println("Primero: " + primero);
		System.out.println("Segundo: " + segundo);
		System.out.println("Tercero: " + tercero);

		// Gives a competition ranking from the end of the sorted list. Cyclists whose tiros equal
		// the next one share the same posicion, and the next different value jumps to the real
		// count. For example, tiros of 5, 5 and 3 in walk order give positions 1, 1 and 3.
		for (i = lista.size() - 1; i >= 0; i--) {
			ju = lista.get(i);

			// Matches by getIndex rather than by array slot, so the position reaches the entry in
			// ciclista even though lista is in sorted order.
			for (int h = 0; h < (numChapas) * (equipos); h++) {
				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionLider(posicion);
				}
			}

			// The last step (i == 0) has no neighbour to compare, so posicion is left as it is.
			if (i > 0) {
				Jugador ju2 = lista.get(i - 1);
				if (ju.getTiros() == ju2.getTiros()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}
			}
		}

	}

	/**
	 * Adds up tiros per team, assuming each team's numChapas cyclists sit next to each other in
	 * ciclista. Team e covers indices numChapas*e up to numChapas*(e+1)-1, so with 3 per team,
	 * team 2 uses 6, 7 and 8.
	 */
	private void rellenarPosicionesEquipos (){
		int[] puntosEquipos = new int [equipos];
		
		int i,equipo;
		for (i=0;i<equipos;i++){
			puntosEquipos[i] = 0;
		}
		
		
		int index = 0;
		for (equipo = 0;equipo < equipos;equipo++){
			for (i= numChapas * index;i< numChapas * (index+1);i++){
				puntosEquipos[equipo] += ciclista[i].getTiros();
			}
			index++;
		}
		
		// The lowest total wins, and the strict < keeps the lowest team index on a tie. If every
		// total is 1000 or more, select stays 0 and team 0 is picked.
		int menor = 1000;
		int select = 0;
		for (i=0;i<equipos;i++){
			if (puntosEquipos[i] < menor){
				menor = puntosEquipos[i];
				select = i;
			}
		}
		
		// club must be indexed in the same team order as the blocks in ciclista and hold at least
		// equipos entries.
		primeroTeam = club[select].getEquipo();
		
		
	
	}

    /**
     * Only chips marked in chapaAcabo take part. Positions of chips that have not finished are
     * left untouched.
     */
    private void rellenarPosicionesLiderCRI(boolean asignaPrimeros) {
    	//Ordena por tiros las chapas que han acabado y les asigna la posicion de lider
    	
    	List <Jugador> lista = new ArrayList<Jugador>();
    	for (int i = 0; i < numChapas*equipos; i++) {
			Jugador j = new Jugador(false,0,-1);
			j =  ciclista[i];
			if (chapaAcabo[i]){
				lista.add(j);
			}
		}
    	
    	int tamano = lista.size();

    	for (int i = tamano - 1; i > -1; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+" puntos"+ju.getPuntosMountainString());
		}
    	
    	System.out.println("ordenamos");
    	// After sorting, the last element is taken as the leader, so every read below goes from
    	// the end of the list backwards.
    	Collections.sort(lista, new comparaLider());
    	

    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+" puntos"+ju.getPuntosMountainString());
		}
    	
    	// Requires at least one finished chip, since the list is indexed at tamano - 1 without a
    	// size check. A leader with zero tiros leaves primero at its previous value.
    	if (lista.get(tamano - 1).getTiros() > 0) {
    		primero = lista.get(tamano - 1).getIndex();
    	}
    	if (tamano>1) {
			if (lista.get(tamano - 2).getTiros() > 0) {
				segundo = lista.get(tamano - 2).getIndex();
			}
		}
    	if (tamano>2) {
			if (lista.get(tamano - 3).getTiros() > 0) {
				tercero = lista.get(tamano - 3).getIndex();
			}
		}
    	
    	int posicion = 1;
    	int posReal = 1;
    	
    	System.out.println("Primero: "+primero);
    	System.out.println("Segundo: "+segundo);
    	System.out.println("Tercero: "+tercero);
    	
    	//Los empatados a tiros comparten posicion
    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		for (int h = 0; h < numChapas*equipos; h++) {
				// Positions are written back through the ciclista array by matching getIndex. The
				// list holds the same Jugador references, so this also reaches every entry that
				// shares an index.
				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionLider(posicion);
				}
			}
    		if (i > 0) {
    			Jugador ju2 = lista.get(i - 1);

    			if (ju.getTiros() == ju2.getTiros()) {
    				posReal++;
    			} else {
    				posReal++;
    				posicion = posReal;
    			}
    		}
    	}
		// toquesPrimero holds the leader's tiros and is set even when primero was not updated.
		toquesPrimero=lista.get(tamano - 1).getTiros();
		
		// Writing the podium names reads tamano - 2 and tamano - 3 without a size check, so
		// asignaPrimeros needs at least three finished chips.
		if (asignaPrimeros) {
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("vueltaPrimeroEtapa",
					lista.get(tamano - 1).getNombre());
			editor.putString("vueltaSegundoEtapa",
					lista.get(tamano - 2).getNombre());
			editor.putString("vueltaTerceroEtapa",
					lista.get(tamano - 3).getNombre());
			editor.commit();
		}

    }

    /**
     * Every chip takes part, finished or not. The same tie ranking as the leader table is applied
     * to getPuntosMountain.
     */
    private void rellenarPosicionesMountain() {
    	//Ordena todas las chapas por puntos de montaña y les asigna su posicion
    	
    	List <Jugador> lista = new ArrayList<Jugador>();
    	for (int i = 0; i < numChapas*equipos; i++) {
			Jugador j = new Jugador(false,0,-1);
			j =  ciclista[i];
			lista.add(j);
		}
    	
    	int tamano = lista.size();

    	for (int i = tamano - 1; i > -1; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+" puntos"+ju.getPuntosMountainString());
		}
    	
    	System.out.println("ordenamos");
    	Collections.sort(lista, new comparaMountain());
    	

    	for (int i = lista.size() - 1; i > 0; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+" puntos"+ju.getPuntosMountainString());
		}    	    	
    	
    	int posicion = 1;
    	int posReal = 1;
    	// The list always holds numChapas*equipos entries (24 with the defaults), so the top three
    	// can be read without size checks. A place is recorded only if it scored points above
    	// zero.
    	if (lista.get(tamano - 1).getPuntosMountain()>0) {
			primeroM = lista.get(tamano - 1).getIndex();
		}
    	if (lista.get(tamano - 2).getPuntosMountain()>0) {
    		segundoM = lista.get(tamano - 2).getIndex();
		}
    	if (lista.get(tamano - 3).getPuntosMountain()>0) {
			terceroM = lista.get(tamano - 3).getIndex();
		}
    	
    	System.out.println("PrimeroM: "+primeroM);
    	System.out.println("SegundoM: "+segundoM);
    	System.out.println("TerceroM: "+terceroM);
    	
    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		for (int h = 0; h < numChapas*equipos; h++) {
				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionMountain(posicion);
				}
			}
    		if (i > 0) {
    			Jugador ju2 = lista.get(i - 1);

    			if (ju.getPuntosMountain() == ju2.getPuntosMountain()) {
    				posReal++;
    			} else {
    				posReal++;
    				posicion = posReal;
    			}
    		}
    	}
    	//Si todos estan empatados nadie tiene posicion de montaña
    	if (posicion==1) {
    		for (int h = 0; h < numChapas*equipos; h++) {
				ciclista[h].setPosicionMountain(-1);
			}
		}

    }    

    /**
     * This mirrors rellenarPosicionesMountain, using the volantes points and the primeroV,
     * segundoV and terceroV fields.
     */
    private void rellenarPosicionesVolantes() {
    	//Ordena todas las chapas por puntos de volantes y les asigna su posicion
    	List <Jugador> lista = new ArrayList<Jugador>();
    	for (int i = 0; i < numChapas*equipos; i++) {
			Jugador j = new Jugador(false,0,-1);
			j =  ciclista[i];
			lista.add(j);
		}
    	
    	int tamano = lista.size();

    	for (int i = tamano - 1; i > -1; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posVolantes: "+ju.getPosicionVolantes()+" puntos"+ju.getPuntosVolantesString());
		}
    	
    	System.out.println("ordenamos");
    	Collections.sort(lista, new comparaVolantes());
    	

    	for (int i = lista.size() - 1; i > 0; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posVolantes: "+ju.getPosicionVolantes()+" puntos"+ju.getPuntosVolantesString());
		}    	
    	
    	if (lista.get(tamano - 1).getPuntosVolantes() > 0) {
    		primeroV = lista.get(tamano - 1).getIndex();
    	}
    	if (lista.get(tamano - 2).getPuntosVolantes()>0) {
			segundoV = lista.get(tamano - 2).getIndex();
    	}
    	if (lista.get(tamano - 3).getPuntosVolantes()>0) {
			terceroV = lista.get(tamano - 3).getIndex();
    	}
    	
    	
    	int posicion = 1;
    	int posReal = 1;
    	
    	System.out.println("PrimeroV: "+primeroV);
    	System.out.println("SegundoV: "+segundoV);
    	System.out.println("TerceroV: "+terceroV);
    	
    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		for (int h = 0; h < numChapas*equipos; h++) {
				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionVolantes(posicion);
				}
			}
    		if (i > 0) {
    			Jugador ju2 = lista.get(i - 1);

    			if (ju.getPuntosVolantes() == ju2.getPuntosVolantes()) {
    				posReal++;
    			} else {
    				posReal++;
    				posicion = posReal;
    			}
    		}
    	}
    	
    	//Si todos estan empatados nadie tiene posicion de volantes
    	if (posicion==1) {
    		for (int h = 0; h < numChapas*equipos; h++) {
    			ciclista[h].setPosicionVolantes(-1);
    		}
    	}

    }    

    /**
     * Ranks every chip by tiros but stores the result in the volantes position and the primeroV,
     * segundoV and terceroV fields, so a later call to rellenarPosicionesVolantes overwrites it.
     * Unlike the volantes table, there is no reset to -1 when all are tied.
     */
    private void rellenarPosicionesCRIParcial() {
    	//Ordena todas las chapas por tiros y guarda la posicion en la de volantes

    	List <Jugador> lista = new ArrayList<Jugador>();
    	for (int i = 0; i < numChapas*equipos; i++) {
    		Jugador j = new Jugador(false,0,-1);
    		j =  ciclista[i];
    		lista.add(j);

    	}

    	int tamano = lista.size();

    	for (int i = tamano - 1; i > -1; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posVolantes: "+ju.getPosicionVolantes()+" puntos"+ju.getPuntosVolantesString());
    	}

    	System.out.println("ordenamos");
	   	Collections.sort(lista, new comparaCRIParcial());


    	for (int i = lista.size() - 1; i > 0; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posVolantes: "+ju.getPosicionVolantes()+" puntos"+ju.getPuntosVolantesString());
    	}    	

    	if (lista.get(tamano - 1).getTiros() > 0) {
    		primeroV = lista.get(tamano - 1).getIndex();
    	}
    	if (tamano>1) {
			if (lista.get(tamano - 2).getTiros()>0) {
				segundoV = lista.get(tamano - 2).getIndex();
	    	}
    	}
    	if (tamano>2) {
			if (lista.get(tamano - 3).getTiros()>0) {
				terceroV = lista.get(tamano - 3).getIndex();
	    	}
    	}


    	int posicion = 1;
    	int posReal = 1;

    	System.out.println("PrimeroV: "+primeroV);
    	System.out.println("SegundoV: "+segundoV);
    	System.out.println("TerceroV: "+terceroV);

    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		for (int h = 0; h < numChapas*equipos; h++) {
    			if (ju.getIndex() == ciclista[h].getIndex()) {
    				ciclista[h].setPosicionVolantes(posicion);
    			}
    		}
    		if (i > 0) {
    			Jugador ju2 = lista.get(i - 1);

    			if (ju.getTiros() == ju2.getTiros()) {
    				posReal++;
    			} else {
    				posReal++;
    				posicion = posReal;
    			}
    		}
    	}


    }     

    /**
     * Loads the background for one stage. Valid stages are 1 to 24. Any other value matches no
     * case, so nothing is created and every field keeps its previous value (null if never loaded).
     * Each case builds a new atlas, cuts a region from an asset image, and queues the atlas for
     * loading. Calling this again for the same stage replaces both fields with new objects.
     */
    private void arrancaCespedes(int etapa) {
        // The case number picks both the atlas size and the asset file. To add a stage, add a
        // field pair and a case whose atlas is at least as large as the new image.
        switch (etapa) {
            case 1: {
                // Stages 1 to 3 use a wide 2000 x 600 atlas. The asset is placed at 0,0, so its
                // width must be at most 2000 and its height at most 600. BILINEAR filtering
                // smooths the image when the pinch-zoom listener scales the scene.
                cesped1Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                // The region is built from the asset before load() is called. The region only
                // records where the image sits in the atlas. Pixels reach the GPU when the atlas
                // is loaded.
                cesped1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped1Texture, this, "circuito1.png", 0, 0);
                // load() hands the atlas to the texture manager passed to its constructor. Without
                // this call the region points at a texture that is never uploaded.
                cesped1Texture.load();
                break;
            }

            case 2: {
                cesped2Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped2Texture, this, "circuito2.png", 0, 0);
                cesped2Texture.load();
                break;
            }
            case 3: {
                cesped3Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped3Texture, this, "circuito3.png", 0, 0);
                cesped3Texture.load();
                break;
            }
            case 4: {
                // Stage 4 uses a square 1000 x 1000 atlas instead of the 2000 x 600 size of stages
                // 1 to 3. circuito4.png must fit within 1000 x 1000.
                cesped4Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped4Texture, this, "circuito4.png", 0, 0);
                cesped4Texture.load();
                break;
            }
            case 5: {
                // Stages 5 to 9 use a 2000 x 1200 atlas, twice the height of stages 1 to 3. Their
                // images must fit within 2000 x 1200.
                cesped5Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped5Texture, this, "circuito5.png", 0, 0);
                cesped5Texture.load();
                break;
            }
            case 6: {
                cesped6Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped6Texture, this, "circuito6.png", 0, 0);
                cesped6Texture.load();
                break;
            }
            case 7: {
                cesped7Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped7Texture, this, "circuito7.png", 0, 0);
                cesped7Texture.load();
                break;
            }
            case 8: {
                cesped8Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped8Texture, this, "circuito8.png", 0, 0);
                cesped8Texture.load();
                break;
            }
            case 9: {
                cesped9Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped9Texture, this, "circuito9.png", 0, 0);
                cesped9Texture.load();
                break;
            }
            case 10: {
                // From stage 10 on, every atlas is 1000 x 1000. Stages 10 to 14 read the
                // circuitoita1mil to circuitoita5mil images in order, so stage 10 maps to
                // circuitoita1mil.png and stage 14 to circuitoita5mil.png.
                cesped10Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped10Texture, this, "circuitoita1mil.png", 0, 0);
                cesped10Texture.load();
                break;
            }
            case 11: {
                cesped11Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped11TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped11Texture, this, "circuitoita2mil.png", 0, 0);
                cesped11Texture.load();
                break;
            }
            case 12: {
                cesped12Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped12TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped12Texture, this, "circuitoita3mil.png", 0, 0);
                cesped12Texture.load();
                break;
            }
            case 13: {
                cesped13Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped13TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped13Texture, this, "circuitoita4mil.png", 0, 0);
                cesped13Texture.load();
                break;
            }
            case 14: {
                cesped14Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped14TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped14Texture, this, "circuitoita5mil.png", 0, 0);
                cesped14Texture.load();
                break;
            }
            case 15: {
                cesped15Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                // Stages 15 to 22 read tour1.png to tour8.png. The file number is the stage number
                // minus 14, so stage 15 gives tour1.png and stage 22 gives tour8.png.
                cesped15TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped15Texture, this, "tour1.png", 0, 0);
                cesped15Texture.load();
                break;
            }
            case 16: {
                cesped16Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped16TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped16Texture, this, "tour2.png", 0, 0);
                cesped16Texture.load();
                break;
            }
            case 17: {
                cesped17Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped17TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped17Texture, this, "tour3.png", 0, 0);
                cesped17Texture.load();
                break;
            }
            case 18: {
                cesped18Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped18TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped18Texture, this, "tour4.png", 0, 0);
                cesped18Texture.load();
                break;
            }
            case 19: {
                cesped19Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped19TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped19Texture, this, "tour5.png", 0, 0);
                cesped19Texture.load();
                break;
            }
            case 20: {
                cesped20Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped20TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped20Texture, this, "tour6.png", 0, 0);
                cesped20Texture.load();
                break;
            }
            case 21: {
                cesped21Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped21TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped21Texture, this, "tour7.png", 0, 0);
                cesped21Texture.load();
                break;
            }
            case 22: {
                cesped22Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped22TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped22Texture, this, "tour8.png", 0, 0);
                cesped22Texture.load();
                break;
            }
            case 23: {
                cesped23Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                // Stages 23 and 24 read clasicas1.png and clasicas2.png. The file number is the
                // stage number minus 22.
                cesped23TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped23Texture, this, "clasicas1.png", 0, 0);
                cesped23Texture.load();
                break;
            }
            case 24: {
                cesped24Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped24TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped24Texture, this, "clasicas2.png", 0, 0);
                cesped24Texture.load();
                break;
            }


        }

        // Las etapas 1 a 14 se cargan una segunda vez
        switch (etapa) {
            // In this block, stages 1 to 14 get a newly created atlas and region, replacing those
            // assigned just above. Stages 15 to 24 match no case here and keep what the first
            // block created.
            case 1: {
                cesped1Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped1Texture, this, "circuito1.png", 0, 0);
                cesped1Texture.load();
                break;
            }

            case 2: {
                cesped2Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped2Texture, this, "circuito2.png", 0, 0);
                cesped2Texture.load();
                break;
            }
            case 3: {
                cesped3Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped3Texture, this, "circuito3.png", 0, 0);
                cesped3Texture.load();
                break;
            }
            case 4: {
                cesped4Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped4Texture, this, "circuito4.png", 0, 0);
                cesped4Texture.load();
                break;
            }
            case 5: {
                cesped5Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped5Texture, this, "circuito5.png", 0, 0);
                cesped5Texture.load();
                break;
            }
            case 6: {
                cesped6Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped6Texture, this, "circuito6.png", 0, 0);
                cesped6Texture.load();
                break;
            }
            case 7: {
                cesped7Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped7Texture, this, "circuito7.png", 0, 0);
                cesped7Texture.load();
                break;
            }
            case 8: {
                cesped8Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped8Texture, this, "circuito8.png", 0, 0);
                cesped8Texture.load();
                break;
            }
            case 9: {
                cesped9Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped9Texture, this, "circuito9.png", 0, 0);
                cesped9Texture.load();
                break;
            }
            case 10: {
                cesped10Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped10Texture, this, "circuitoita1mil.png", 0, 0);
                cesped10Texture.load();
                break;
            }
            case 11: {
                cesped11Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped11TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped11Texture, this, "circuitoita2mil.png", 0, 0);
                cesped11Texture.load();
                break;
            }
            case 12: {
                cesped12Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped12TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped12Texture, this, "circuitoita3mil.png", 0, 0);
                cesped12Texture.load();
                break;
            }
            case 13: {
                cesped13Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped13TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped13Texture, this, "circuitoita4mil.png", 0, 0);
                cesped13Texture.load();
                break;
            }
            case 14: {
                cesped14Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped14TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped14Texture, this, "circuitoita5mil.png", 0, 0);
                cesped14Texture.load();
                break;
            }

        }
    }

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

public void crearObjetoMenosUno(int zon,int tipoRacer)
{
	if(numObjetos<500)
	{
		Random rand=new Random();
		int voleo=rand.nextInt(9);
		objetoTocado[numObjetos]=false;
		int zona=zon;

		boolean choca=false;
		if(zona<0)choca=true;//-1 porque cuando es 0, tipoZonas se queda sin algun tipo
		// The caller's zone must be below getNumZonas()-2, and the placement zone must stay at or
		// above zero; zones 0 to 6 never place anything because the loop body below needs zona>6.
		if(zona>=etapa.getNumZonas()-2)choca=true;
		
		int cont=0;//Para parar en caso de bucle improductivo
		
		// At most three attempts; each one moves zona back by another 3 to 5, so retries drift
		// further behind the caller's zone. From zon=10, two steps of 5 reach 0, and a third step
		// would index a negative zone.
		while(!choca && cont<3)
		{
			cont++;
			if(zona>6)
			{
				//Si falla, prueba con la zona de detrás					
					
				choca=false;
				
				// nextInt(3) gives 0 to 2, so the step back is always 3, 4 or 5 zones.
				int restar1o2=rand.nextInt(3)+3;//Crea un numero de 3,4,5.
				
				zona=zona-restar1o2;//Al hacer esto, hay menos probabilidad de aparecer objeto			
	
				int x,y;
				int teOdio;
				
				// The zone corners can be stored in either order, so the span is measured from the
				// smaller coordinate. A zero-width span falls back to 5000, because nextInt needs
				// a positive bound.
				if(etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1())
				{
					teOdio=etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX2();
				}
				
				if(etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1())
				{
					teOdio=etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
			    
				// voleo is 0 to 8: turbo for 0 to 1 (2 of 9), -1 for 2 to 6 (5 of 9), pin for 7 to
				// 8 (2 of 9).
				if(voleo==0 || voleo==1)
				{
					// The 192x192 sprite is placed 100 left and up of the random point before it
					// is scaled down.
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,starTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.18f);
					objetoTipo[numObjetos]=0;//Turbo
				}
				if(voleo==2 || voleo==3 || voleo==4 || voleo==5 || voleo==6)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,menosunoTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15f);
					objetoTipo[numObjetos]=4;//-1 (Probabilidad de 5 sobre 9)
				}
				if(voleo==7 || voleo==8)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,chinchetaTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.16f);
					objetoTipo[numObjetos]=2;//Chincheta
				}
				
				
				// A candidate is rejected if it overlaps an earlier object, the active rider's
				// chapa or any card; the rejected sprite is simply overwritten on the next try.
				for(int i=0;i<numObjetos;i++)
				if(objetos[i].collidesWith(objetos[numObjetos]))
				choca=true;
				
				// The active chapa index is chapaSelect+(turno-1)*numChapas; with numChapas=3,
				// turno 2 and chapaSelect 1 it is index 4.
				if(objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas]))choca=true;
				
				for(int i=0;i<numCartas;i++)
				{
					if(objetos[numObjetos].collidesWith(cartas[i]))choca=true;
				}
				
				
				
				
				if(choca==false)	
				{
					// Setting cont past 3 ends the loop on success, through the check below.
					cont=4;//Salir del while
					System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos);
					// numObjetos is only raised after the sprite is attached, so objetoTipo,
					// objetoPos and objetos stay aligned by index.
					objetoPos[numObjetos]=zona;
					mScene.attachChild(objetos[numObjetos]);
					numObjetos++;
				}
			}//Fin de probar con la zona de detrás
			
			if(cont>3)choca=true;
			
		}//While zonas
	}//If numObjetos
}

public void crearObjetoMasUno(int zon,int tipoRacer)
{
	if(numObjetos<500)
	{
		Random rand=new Random();
		int voleo=rand.nextInt(9);
		objetoTocado[numObjetos]=false;
		int zona=zon;

		boolean choca=false;
		if(zona<0)choca=true;//-1 porque cuando es 0, tipoZonas se queda sin algun tipo
		// Unlike the -1 variant, the upper bound here is getNumZonas() itself.
		if(zona>=etapa.getNumZonas())choca=true;
		
		int cont=0;//Para parar en caso de bucle improductivo
		
		//Los corredores de tipo 0 no pueden sacar interrogaciones
		if(tipoRacer==0)
		voleo=rand.nextInt(7);
		
		// Up to five attempts here instead of three; the exit value 6 set on success must stay
		// above 5.
		while(!choca && cont<5)
		{
			cont++;
			if(zona>6)
			{
				choca=false;
				
				//Crear objeto en zona anterior		
				int x,y;
				
				int restar1o2=rand.nextInt(3)+3;//Crea un numero de 3,4,5.
				
				zona=zona-restar1o2;//Al hacer esto, hay menos probabilidad de aparecer objeto			
	
				int teOdio;
				
				if(etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1())
				{
					teOdio=etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX2();
				}
				
				if(etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1())
				{
					teOdio=etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
				
				// voleo 0 to 1 gives the banana, 2 to 7 gives +1, and 8 gives the question mark.
				if(voleo==0 || voleo==1)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,bananaTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15f);
					objetoTipo[numObjetos]=1;//Ralentizador
				}
				if(voleo==2 || voleo==3 || voleo==4 || voleo==5 || voleo==6 || voleo==7)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,masunoTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.12f);
					objetoTipo[numObjetos]=3;//+1 (6 de 9)
				}
				if(voleo==8)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,interrogacionTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.12f);
					objetoTipo[numObjetos]=5;//Error 1 sobre 9
				}
				
				for(int i=0;i<numObjetos;i++)
				if(objetos[i].collidesWith(objetos[numObjetos]))
				choca=true;
				
				if(objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas]))choca=true;
				
				for(int i=0;i<numCartas;i++)
				{
					if(objetos[numObjetos].collidesWith(cartas[i]))choca=true;
				}
				
				if(choca==false)	
				{
					cont=6;//Salir del while
					objetoPos[numObjetos]=zona;
					mScene.attachChild(objetos[numObjetos]);
					numObjetos++;
				}
			}//Fin de probar con la zona de detrás
			
			if(cont>5)choca=true;
			
		}//While zonas
	}//If numObjetos
}

public void crearCartaMasUno(int zon,int porcentaje)
{
	if(numCartas<500)
	{
		Random rand=new Random();
		int voleo=rand.nextInt(7);
		cartaTocado[numCartas]=false;
		int zona=zon;
	
		boolean choca=false;
		// A negative zone does not block the loop here, but the loop body only runs while zona>6.
		if(zona<0)choca=false;//-1 porque cuando es 0, tipoZonas se queda sin algun tipo
		
		//porcentaje-> Diferencia entre el puesto de uno y otro. Si es 0 poco delante o atrás, si es -1, este va detrás. Si es 1, este va delante. Lo mismo se aplica de tres en tres.
		//Esto está al reves, es decir, que el corredor tiene que estar en 3 (Acelerable) para que salga la carta menos-uno
		int tipoEtapa=etapa.getTipo();
		int porc;
		// The stage type maps a 0 to 6 roll onto a card type; porcentaje only steers the result
		// toward 3 when the rider is ahead (>0) or toward 4 when behind (<0).
		switch(tipoEtapa)
		{
			case 0://Contrarreloj, aceleración:4, ralentización:1
				porc=rand.nextInt(5);
				if(porc<=1)voleo=0;
				if(porc==2)voleo=2;
				if(porc>=3)//Se complica
				{
					if(porcentaje>0)//Estoy delante, ataco a otro
					voleo=3;//Pongo acelerable:1 para forzar un poco la estrategia. Si sube a 6 domina el acelerador.
					else//Estoy detrás de otro
					voleo=4;		
				}
				break;
			case 1://V.S, aceleracion:4, ralentización:1
				porc=rand.nextInt(5);
				// In this case the roll keeps its uniform spread except that 3 and 4 swap toward
				// the rider's position.
				if(porcentaje>0 && porc==4)porc=3;
				if(porcentaje<0 && porc==3)porc=4;
				voleo=porc;
				break;
			case 2://En pelotón, aceleración:3, ralentización:2
				porc=rand.nextInt(5);
				if(porc==2)porc=1;
				if(porcentaje>0 && porc==4)porc=3;
				if(porcentaje<0 && porc==3)porc=4;
				voleo=porc;
				break;
			case 3://Esprint, aceleración:3, ralentización:2
				porc=rand.nextInt(4);
				// The random roll is always overwritten, so esprint only yields 5, 3 or 4, chosen
				// by the sign of porcentaje.
				porc=5;
				if(porcentaje==0)
				{
					porc=5;
				}
				if(porcentaje>0)porc=3;
				if(porcentaje<0)porc=4;
				voleo=porc;
				break;
			case 4://Negativa, ralentización:4, acelerable:1
				// With nextInt(6), 0 becomes 5, so type 5 comes from two of six values.
				porc=rand.nextInt(6);
				if(porc==0)porc=5;//Para que salgan menos acelerables
				if(porcentaje<0 && porc<4)porc=4;//Dar prioridad a las ralentizaciones si se está detrás
				voleo=porc;
				break;
			case 5://Cuesta, ralentización:3, acelerable:2
				porc=rand.nextInt(5);
				if(porc==0)porc=5;//Para que salgan menos acelerables
				if(porc==1)porc=2;//Para que salgan menos acelerables
				if(porc>2)
				{
					rand.nextInt(6);
					if(porcentaje>0)porc=3;
					if(porcentaje<0)porc=4;
				}
				voleo=porc;
				break;
			case 6://Normal. acelerable:2-3 ralentización:1
				porc=rand.nextInt(6);
				// Rolls 0 to 1 give type 0 and 2 gives type 1; 3 to 5 give type 6, or, half the
				// time when porcentaje is not 0, type 3 or 4.
				if(porc<=1)porc=0;
				if(porc==2)porc=1;
				if(porc>2)//Para que salgan menos acelerables
				{
					porc=6;
					if(porcentaje!=0)
					{
						//Usar el porcentaje como probabilidad, y no de forma direccta (si estoy delante, acelerable)
						if(rand.nextBoolean())
						{
							if(porcentaje>0)porc=3;
							if(porcentaje<0)porc=4;
						}
					}
				}
				voleo=porc;	
				break;
		}//Selector por tipo de etapa
		
		int cont=0;//Para parar en caso de bucle improductivo
		
		while(!choca && cont<3)
		{
			cont++;
			if(zona>6)
			{
				//Prueba con la zona de detrás					
					
				choca=false;
				
				int restar1o2=rand.nextInt(3)+3;//Crea un numero de 3,4,5.
				
				zona=zona-restar1o2;//Al hacer esto, hay menos probabilidad de aparecer
	
				int x,y;
				int teOdio;
				
				if(etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1())
				{
					teOdio=etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX2();
				}
				
				if(etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1())
				{
					teOdio=etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
				
				// Exactly one branch matches because voleo is always 0 to 6 by this point. Card
				// sprites are 100x100, centred on the random point.
				if(voleo==0)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo0TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==1)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo1TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==2)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo2TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==3)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo3TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==4)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo4TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==5)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo5TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==6)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo6TextureRegion, this.getVertexBufferObjectManager());
				
				cartas[numCartas].setVisible(true);
				
				boolean b=rand.nextBoolean();//Para variar los tamaños
				if(b)
				cartas[numCartas].setScale(0.4f);
				else cartas[numCartas].setScale(0.3f);
				cartaTipo[numCartas]=voleo;
				
				for(int i=0;i<numCartas;i++)
					if(cartas[i].collidesWith(cartas[numCartas]))choca=true;
				
				// Cards check every chapa of every team, not only the active one.
				for(int i=0;i<numChapas*equipos;i++)
					if(cartas[numCartas].collidesWith(chapa[i]))choca=true;
				
				for(int i=0;i<numObjetos;i++)
					if(cartas[numCartas].collidesWith(objetos[i]))choca=true;
				
				if(choca==false)	
				{
					cont=4;//Salir del while
					mScene.attachChild(cartas[numCartas]);
					numCartas++;
				}
				
			}//Fin de probar con la zona de detrás
			
			if(cont>3)choca=true;
			
		}//While zonas
	}//If numCartas
}

//Cambia de corredor atacante
public void cambiarChapa()
{		
	if(!contrareloj)
	{
		// Every rider index in this method is chapaSelect+(turno-1)*numChapas, meaning team
		// turno-1, slot chapaSelect.
		int i=chapaSelect+(turno-1)*numChapas;
		
			//Solo cambia de chapa en el turno 1 y en etapas de tipo 0
			if(turno==1 && tipoDeEtapa<1)
			{
				chapaSelect++;
				if(chapaSelect==numChapas)chapaSelect=0;	
			}
			
			// A rider who has finished does not gain a throw.
			if(chapaAcabo[chapaSelect+(turno-1)*numChapas]==false)
			{			
				int tiroActual=ciclista[chapaSelect+(turno-1)*numChapas].getTiros();
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros(tiroActual+1);
			}	
			
			//Comprobación de seguridad, para que no seleccione un jugador con pinchazo acumulado
			while(ciclista[chapaSelect+(turno-1)*numChapas].getPinchazo()>=1)
			{
				rellenarHud();
				
				// Mazazo is reduced only while it is above 1, so it never drops below 1 through
				// this path.
				if(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>1)
				ciclista[chapaSelect+(turno-1)*numChapas].setMazazo(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()-1);
				
				// The row is the team (index/numChapas) and the column is the slot
				// (index%numChapas).
				int ciclistaElegido=ciclistasSelect[((chapaSelect+(turno-1)*numChapas)/numChapas)][(chapaSelect+(turno-1)*numChapas)%numChapas];
				
				String nombre=this.club[turno-1].getJugador(ciclistaElegido);	
				
				// The text arguments are given in the order Spanish, English, French, Portuguese,
				// Italian.
				ponerTexto(nombre+ " CAMBIANDO RUEDA",nombre+ " CHANGING THE WHEEL",nombre+ " CHANGE LA ROUE",nombre+ " MUDANDO A RODA", nombre+ " CAMBIA LA RUOTA");
				
				ciclista[chapaSelect+(turno-1)*numChapas].setPinchazo(0);
				
				turno++;
				// After the last team the turn wraps to team 1, and chapaSelect only advances on
				// stage type 0.
				if(turno==(equipos+1))
				{
					turno=1;	
					if(etapa.getTipo()<1)
					{
				    	chapaSelect++;
						if(chapaSelect==numChapas)chapaSelect=0;
					}
				}
				
				int tiroActual1=ciclista[chapaSelect+(turno-1)*numChapas].getTiros();
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros(tiroActual1+1);
				rellenarHud();
				objetivoLanzando=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
			}
	}
		
		// This runs in contrarreloj mode too, so the HUD and target refresh whenever the current
		// rider has not finished.
		if(chapaAcabo[chapaSelect+(turno-1)*numChapas]==false)
		{	
			rellenarHud();
			objetivoLanzando=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
		}
}

private void initCar() {
	
	// The car starts at 5000,5000, off screen.
	cocheSP=new Sprite(5000,5000,238, 120,cocheTextureRegion, this.getVertexBufferObjectManager());
	
	cargaPrefs();
	
	boolean cargarGuardada=prefs.getBoolean("cargarGuardadaPregunta", false);
	boolean guardada=prefs.getBoolean("cargarJugando", false);
	
	if(cargarGuardada && guardada)
	{
		coche=new Coche(prefs.getInt("carPosObjetivo", -1));		
		// The car is only shown when a saved game is being resumed, its target is above 3 and the
		// stage type is 0.
		if(coche.getPosObjetivo()>3 && tipoDeEtapa==0)cocheSP.setVisible(true);//Por encima de +3 aparece el coche
	}
	else
	{
		// -1 is the car target when there is no saved game to resume.
		coche=new Coche(-1);
	}
	
	cocheSP.setScale(0.4f);
	
	// The car sprite is only attached on stage type 0.
	if(tipoDeEtapa==0)
	mScene.attachChild(cocheSP);	
}

private void deleteCar() {
	mScene.detachChild(cocheSP);	
}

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
										String nombre = club[ciclista[cualToco].getIndexClub()].getJugador(ciclistaElegido);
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
										String nombre = club[ciclista[cualToco].getIndexClub()].getJugador(ciclistaElegido);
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
										String nombre = club[ciclista[cualToco].getIndexClub()].getJugador(ciclistaElegido);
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
											String txEquipo = prefs.getString("equipo" + paisSelect[turno - 1], club[turno - 1].getNombre());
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

	/**
	 * Computer player's turn: scores 72 candidate targets around the next course points, picks the
	 * highest, turns it into a force vector and schedules the throw one second later through a
	 * scene timer.
	 */
	private void piensa(){
		pensando = true;
		float angulo = 0;
		int puntoMax = 0;
		int puntoDestino;
		
		int efecto=2;
		 
		boolean estaPensando = false;
		
		float xSeconds = 1;
		boolean repeat = false;
		
		if ((finMatch == false)&&(haTirado == false)&&(estaPensando == false)){
			// The active piece index is chapaSelect+(turno-1)*numChapas; with numChapas 3, turn 2
			// and chapaSelect 1 it is 4. The +20 offsets shift the sprite corner towards its
			// centre.
			float tX = (float) chapa[chapaSelect+(turno-1)*numChapas].getX()+20;
			float tY = (float) chapa[chapaSelect+(turno-1)*numChapas].getY()+20;					
			int enLaRecta = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
			int vecesFuera = ciclista[chapaSelect+(turno-1)*numChapas].getTirosFueraSeguidos();
			ciclista[chapaSelect+(turno-1)*numChapas].getClub();
			int pendiente = 0;
			
			// The slope is read only for a positive position, before the clamp below changes
			// enLaRecta.
			if (enLaRecta > 0){
				pendiente = etapa.getObjetivos()[enLaRecta].getPendiente();
			}
	
	
			// Clamp so enLaRecta+4 stays inside the objective array; with 30 objectives a value of
			// 27 becomes 25 and the last index read is 29. Fewer than 5 objectives would still
			// make the index go out of range.
			if (enLaRecta+4 >= etapa.getNumObjetivos()){
				enLaRecta = etapa.getNumObjetivos()-5;	
			}
			
			Random rand = new Random();
    		
    		// Slots 0-13 aim near point 1, 14-27 near point 2, 28-39 near point 3, 40-49 near
    		// point 4, and 50-71 near the side points of points 1 to 3. The later weighting and
    		// penalties rely on these index ranges.
    		valorTiro = new int[72];
    		
    		for (int j=0;j<72;j++){
    			valorTiro[j] = 0;
    		}
    		
			targetX = new float[72];
			targetY = new float[72];
			
			float angulo12 = 0;
			float angulo23 = 0;
			float angulo34 = 0;
			
			boolean alfa = false;
			
			int situacion = 1;
			
			//Se registran tres posibles angulos que habría entre la posición del jugador y las líneas rectas
			//Estos tres casos indican dónde hay una línea recta que el jugador deberia de aprovechar
			if ((etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY())==0){
				angulo12 = (float) 0;
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX())==0){
				angulo12 = (float) 90;
				alfa = true;
			}
			if (alfa == false){
				angulo12 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY(), etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX()));
			}
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY())==0){
				angulo23 = (float) 0;
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX())==0){
				angulo23 = (float) 90;
				alfa = true;
			}
			if (alfa == false){
				angulo23 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY(), etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()));
			}
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY())==0){
				angulo34 = (float) 0;
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX())==0){
				angulo34 = (float) 90;
				alfa = true;
			}
			if (alfa == false){
				angulo34 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY(), etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()));
			}
			
			//Indica si con el ángulo 12 pasaría por una recta
			if (Math.abs(angulo12) < Math.abs(angulo23)){
				if (Math.abs(angulo23) < Math.abs(angulo34)){
					if (angulo12 < 0){
						efecto=3;
						situacion=0;
					}else{
						efecto=1;
						situacion=2;
					}
				}
			}else{
				if (Math.abs(angulo23) > Math.abs(angulo34)){
					if (angulo12 < 0){
						efecto=3;
						situacion=0;
					}else{
						efecto=1;
						situacion=2;
					}
				}
					
			}
			
			
			boolean aguanta1 = true;
			// Line from the piece to point 1, tested against every left and right edge line;
			// aguanta1 stays true only if no edge is crossed.
			Line jugx1 = new Line((float)tX, (float)tY, (float)(etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX()), (float)etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY(), getVertexBufferObjectManager());
			jugx1.setLineWidth(1);
			
			//Comprueba si puede llegar al punto 1
			for (int j=0;j<etapa.getNumIzq();j++){
				if (aguanta1 == true){
					if (jugx1.collidesWith(fuerasIzq[j])){
						aguanta1 = false;
					}
				}
			}
			for (int j=0;j<etapa.getNumDer();j++){
				if (aguanta1 == true){
					if (jugx1.collidesWith(fuerasDer[j])){
						aguanta1 = false;
					}
				}
			}
			
			
			float angulosuma = 180;
			int punto = enLaRecta+1;
			
			//Punto donde llegaría, según sea para delante o para atras
			//Si retrocede, cambia el punto y el margen es menor
			if (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo() > ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()){
				punto = enLaRecta;
				angulosuma = 60;
				if (punto < 0){
					punto = 0;
				}
			}
			if (aguanta1 == false){
				angulosuma = 60;	
				punto = enLaRecta;
				ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
				if (punto < 0){
					punto = 0;
				}
			}
			
			int contador = 0;
			// Half the objective width, never below 40; a width of 50 gives 25, which is raised to
			// 40.
			int margen = Math.round(anchoObjetivos[punto]/2);
			
			if (margen < 40){
				margen = 40;
			}
			int extra = 0;

			/***********
			 
			 Primeros 14 tiros se intentan con el ángulo 1
			 
			 **********/	        
			while(contador < 14){
				
				margen = margen + extra;
				// nextInt(2*margin)-margin gives an offset from -margin to margin-1, so margin
				// must stay positive.
				targetX[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
	        	targetY[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
	        	alfa = false;
	        	if ((targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY())==0){
					angulo = (float) 0;
					alfa = true;
				}
				if ((targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX())==0){
					angulo = (float) 90;
					alfa = true;
				}
				if (alfa == false){
					angulo = (float)Math.toDegrees(Math.atan2(targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY(), targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX()));
				}
				
				boolean tiro = false;
				
				//Contemplando que innovador puede ser el tiro(si donde quiere lanzar coincide con la recta del ángulo 1)
				if (angulo12 + angulosuma > 180){
					if ((angulo < (-180+(angulosuma-(180-angulo12))) || (angulo > (angulo12-angulosuma)))){
						tiro = true;
					}
				}
				if (angulo12 - angulosuma < -180){
					if ((angulo < angulo12+angulosuma || (180-(angulosuma-(180+angulo12))) > angulo)){
						tiro = true;
					}
				}
				if ((angulo12 + angulosuma <= 180)&&(angulo12 - angulosuma >= -180)){
					if ((angulo > (angulo12-angulosuma) && angulo < (angulo12+angulosuma))){
						tiro = true;
					}
				}
				
				if (tiro == true){
					float cat1 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getX()-targetX[contador]);
					float cat2 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getY()-targetY[contador]);
					float dist = (float)Math.sqrt(cat1*cat1+cat2*cat2);
					
					// After a hit the window is reused at 70 and then 30, and angulosuma stays at
					// 30 for the later blocks because it is not reset.
					angulosuma = 70;
					
					//representa 2 puntos por tiro al angulo1
					if (angulo12 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo12))) || (angulo > (angulo12-angulosuma)))){
							valorTiro[contador]+=2;
						}
					}
					if (angulo12 - angulosuma < -180){
						if ((angulo < angulo12+angulosuma || (180-(angulosuma-(180+angulo12))) > angulo)){
							valorTiro[contador]+=2;
						}
					}
					if ((angulo12 + angulosuma <= 180)&&(angulo12 - angulosuma >= -180)){
						if ((angulo > (angulo12-angulosuma) && angulo < (angulo12+angulosuma))){
							valorTiro[contador]+=2;
						}
					}
					
					angulosuma = 30;
					
					//representa 3 puntos por tiro al angulo1 mas cercano
					if (angulo12 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo12))) || (angulo > (angulo12-angulosuma)))){
							valorTiro[contador]+=3;
						}
					}
					if (angulo12 - angulosuma < -180){
						if ((angulo < angulo12+angulosuma || (180-(angulosuma-(180+angulo12))) > angulo)){
							valorTiro[contador]+=3;
						}
					}
					if ((angulo12 + angulosuma <= 180)&&(angulo12 - angulosuma >= -180)){
						if ((angulo > (angulo12-angulosuma) && angulo < (angulo12+angulosuma))){
							valorTiro[contador]+=3;
						}
					}
					
					
					// Extra value when point 1 is reachable in a straight line.
					if (aguanta1 == true){
						valorTiro[contador]+=3;
					}else{
						valorTiro[contador]+=2;
					}
					contador++;
					extra = 0;
				}else{
					if (extra < 19){
						extra++;
					}else{
						contador++;
					}
				}
			}
			
	
			/***********
			 
			 Siguientes 14 tiros se intentan con el ángulo 2
			 
			 **********/	        
	
			boolean aguanta2 = true;
			Line jugx2 = new Line((float)tX, (float)tY, (float)(etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()), (float)etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY(), getVertexBufferObjectManager());
			jugx2.setLineWidth(1);
			
			//Comprueba si puede llegar al punto 2
			for (int j=0;j<etapa.getNumIzq();j++){
				if (aguanta2 == true){
					if (jugx2.collidesWith(fuerasIzq[j])){
						aguanta2 = false;
					}
				}
			}
			for (int j=0;j<etapa.getNumDer();j++){
				if (aguanta2 == true){
					if (jugx2.collidesWith(fuerasDer[j])){
						aguanta2 = false;
					}
				}
			}
			
			// If point 2 is blocked, this block aims back at point 1.
			punto = enLaRecta+2;
			if (aguanta2 == false){
				punto = enLaRecta+1;
			}
			
			margen = Math.round(anchoObjetivos[punto]/2);
			
			if (margen < 40){
				margen = 40;
			}
			
			extra = 0;
			
			while(contador < 28){
				
				margen = margen + extra;
				targetX[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
	        	targetY[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
	        	alfa = false;
	        	if ((targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY())==0){
					angulo = (float) 0;
					alfa = true;
				}
				if ((targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX())==0){
					angulo = (float) 90;
					alfa = true;
				}
				if (alfa == false){
					angulo = (float)Math.toDegrees(Math.atan2(targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY(), targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX()));
				}
				
				boolean tiro = false;
				
				if (angulo23 + angulosuma > 180){
					if ((angulo < (-180+(angulosuma-(180-angulo23))) || (angulo > (angulo23-angulosuma)))){
						tiro = true;
					}
				}
				if (angulo23 - angulosuma < -180){
					if ((angulo < angulo23+angulosuma || (180-(angulosuma-(180+angulo23))) > angulo)){
						tiro = true;
					}
				}
				if ((angulo23 + angulosuma <= 180)&&(angulo23 - angulosuma >= -180)){
					if ((angulo > (angulo23-angulosuma) && angulo < (angulo23+angulosuma))){
						tiro = true;
					}
				}
				
				if (tiro == true){
					
					float cat1 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getX()-targetX[contador]);
					float cat2 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getY()-targetY[contador]);
					float dist = (float)Math.sqrt(cat1*cat1+cat2*cat2);
					
					// Closeness bonus: at distance 10, round(140/28) = 5 points; nothing at 150 or
					// beyond.
					if (dist < 150){
						valorTiro[contador]+=Math.round((150-Math.abs(dist))/28);
					}
					
					//El margen amplio de 70 solo se aplica a parte de las comprobaciones
					float angulosuma2 = 70;
					
					if (angulo23 + angulosuma2 > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo23))) || (angulo > (angulo23-angulosuma)))){
							valorTiro[contador]+=4;
						}
					}
					if (angulo23 - angulosuma2 < -180){
						if ((angulo < angulo23+angulosuma || (180-(angulosuma-(180+angulo23))) > angulo)){
							valorTiro[contador]+=4;
						}
					}
					if ((angulo23 + angulosuma2 <= 180)&&(angulo23 - angulosuma >= -180)){
						if ((angulo > (angulo23-angulosuma2) && angulo < (angulo23+angulosuma))){
							valorTiro[contador]+=4;
						}
					}
					
					angulosuma = 30;
					
					if (angulo23 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo23))) || (angulo > (angulo23-angulosuma)))){
							valorTiro[contador]+=9;
						}
					}
					if (angulo23 - angulosuma < -180){
						if ((angulo < angulo23+angulosuma || (180-(angulosuma-(180+angulo23))) > angulo)){
							valorTiro[contador]+=9;
						}
					}
					if ((angulo23 + angulosuma <= 180)&&(angulo23 - angulosuma >= -180)){
						if ((angulo > (angulo23-angulosuma) && angulo < (angulo23+angulosuma))){
							valorTiro[contador]+=9;
						}
					}
					
					if (aguanta2 == true){
						valorTiro[contador]+=9;
					}else{
						valorTiro[contador]+=3;
					}

					contador++;
					extra = 0;
				}else{
					if (extra < 19){
						extra++;
					}else{
						contador++;
					}
				}
			}
			
			

			/***********
			 
			 Siguientes 12 tiros se intentan con el ángulo 3
			 
			 **********/	        
			boolean aguanta3 = true;
			Line jugx3 = new Line((float)tX, (float)tY, (float)(etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()), (float)etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY(), getVertexBufferObjectManager());
			jugx3.setLineWidth(1);
			
			//Comprueba si puede llegar al punto 3
			for (int j=0;j<etapa.getNumIzq();j++){
				if (aguanta3 == true){
					if (jugx3.collidesWith(fuerasIzq[j])){
						aguanta3 = false;
					}
				}
			}
			for (int j=0;j<etapa.getNumDer();j++){
				if (aguanta3 == true){
					if (jugx3.collidesWith(fuerasDer[j])){
						aguanta3 = false;
					}
				}
			}
			
			// If point 3 is blocked, this block aims at point 2.
			punto = enLaRecta+3;
			if (aguanta3 == false){
				punto = enLaRecta+2;
			}
			margen = Math.round(anchoObjetivos[punto]/2);
			
			if (margen < 40){
				margen = 40;
			}
			extra = 0;
			
			while(contador < 40){
				
				margen = margen+extra;
				targetX[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
	        	targetY[contador] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
	        	alfa = false;
	        	if ((targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY())==0){
					angulo = (float) 0;
					alfa = true;
				}
				if ((targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX())==0){
					angulo = (float) 90;
					alfa = true;
				}
				if (alfa == false){
					angulo = (float)Math.toDegrees(Math.atan2(targetY[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getY(), targetX[contador]-etapa.getObjetivos()[punto].getPuntoCentro().getX()));
				}
				
				boolean tiro = false;
				
				if (angulo34 + angulosuma > 180){
					if ((angulo < (-180+(angulosuma-(180-angulo34))) || (angulo > (angulo34-angulosuma)))){
						tiro = true;
					}
				}
				if (angulo34 - angulosuma < -180){
					if ((angulo < angulo34+angulosuma || (180-(angulosuma-(180+angulo34))) > angulo)){
						tiro = true;
					}
				}
				if ((angulo34 + angulosuma <= 180)&&(angulo34 - angulosuma >= -180)){
					if ((angulo > (angulo34-angulosuma) && angulo < (angulo34+angulosuma))){
						tiro = true;
					}
				}
				
				if (tiro == true){
					float cat1 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getX()-targetX[contador]);
					float cat2 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getY()-targetY[contador]);
					float dist = (float)Math.sqrt(cat1*cat1+cat2*cat2);
					
					if (dist < 150){
						valorTiro[contador]+=Math.round((150-Math.abs(dist))/30);
					}
					
					if (angulo34 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo34))) || (angulo > (angulo34-angulosuma)))){
							valorTiro[contador]+=7;
						}
					}
					if (angulo34 - angulosuma < -180){
						if ((angulo < angulo34+angulosuma || (180-(angulosuma-(180+angulo34))) > angulo)){
							valorTiro[contador]+=7;
						}
					}
					if ((angulo34 + angulosuma <= 180)&&(angulo34 - angulosuma >= -180)){
						if ((angulo > (angulo34-angulosuma) && angulo < (angulo34+angulosuma))){
							valorTiro[contador]+=7;
						}
					}
					
					angulosuma = 30;
					
					if (angulo34 + angulosuma > 180){
						if ((angulo < (-180+(angulosuma-(180-angulo34))) || (angulo > (angulo34-angulosuma)))){
							valorTiro[contador]+=12;
						}
					}
					if (angulo34 - angulosuma < -180){
						if ((angulo < angulo34+angulosuma || (180-(angulosuma-(180+angulo34))) > angulo)){
							valorTiro[contador]+=12;
						}
					}
					if ((angulo34 + angulosuma <= 180)&&(angulo34 - angulosuma >= -180)){
						if ((angulo > (angulo34-angulosuma) && angulo < (angulo34+angulosuma))){
							valorTiro[contador]+=12;
						}
					}
					
					if (aguanta3 == true){
						valorTiro[contador]+=12;
					}else{
						valorTiro[contador]+=6;
					}
					
					contador++;
					extra=0;
				}else{
					if (extra < 19){
						extra++;
					}else{
						contador++;
					}
				}
			}
	        
	        
			/***********
			 
			 Siguientes 10 tiros se intentan con el ángulo 4
			 
			 **********/	        
			boolean aguanta4 = true;
			Line jugx = new Line((float)tX, (float)tY, (float)(etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getX()), (float)etapa.getObjetivos()[enLaRecta+4].getPuntoCentro().getY(), getVertexBufferObjectManager());
			jugx.setLineWidth(1);
			
			//Comprueba si puede llegar al punto 4
			for (int j=0;j<etapa.getNumIzq();j++){
				if (aguanta4 == true){
					if (jugx.collidesWith(fuerasIzq[j])){
						aguanta4 = false;
					}
				}
			}
			for (int j=0;j<etapa.getNumDer();j++){
				if (aguanta4 == true){
					if (jugx.collidesWith(fuerasDer[j])){
						aguanta4 = false;
					}
				}
			}
			punto = enLaRecta+4;
			// Point 4 is tried only on a slope of at most 3 and when the segments were not marked
			// as turning (situacion 1); otherwise it falls back to point 3.
			if (pendiente <=3){
				if (situacion != 1){
					aguanta4 = false;
				}
			}else{
				aguanta4 = false;
			}
			if (aguanta4 == false){
				punto = enLaRecta+3;
				if (punto < 0){
					punto = 0;
				}
			}
			margen = Math.round(anchoObjetivos[punto]/2);
			
			if (margen < 40){
				margen = 40;
			}
			
			for(int j=40;j<50;j++){
				// Only slots not divisible by 3 redraw a coordinate that comes out below 20; the
				// redraw can still be below 20.
				if (j%3 == 0){
					targetX[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
		        	targetY[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
				}else{
					targetX[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
		        	targetY[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
		        	if (targetX[j] < 20){
		        		targetX[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getX();
		        	}
		        	if (targetY[j] < 20){
		        		targetY[j] = rand.nextInt(margen*2)-margen + etapa.getObjetivos()[punto].getPuntoCentro().getY();
		        	}
				}
				
				
				// The more of the nearer points are blocked, the more the fallback slots gain, up
				// to 1+1+3+4 = 9.
				if (aguanta4 == false){
					
					valorTiro[j]+=1;
					if (aguanta3 == false){
						valorTiro[j]+=1;
						if (aguanta2 == false){
							valorTiro[j]+=3;
							if (aguanta1 == false){
								valorTiro[j]+=4;
							}
						}
					}
				}
				
				float cat1 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getX()-targetX[j]);
				float cat2 = Math.abs(etapa.getObjetivos()[punto].getPuntoCentro().getY()-targetY[j]);
				float dist = (float)Math.sqrt(cat1*cat1+cat2*cat2);
				
				if (dist < 150){
					valorTiro[j]+=Math.round((150-Math.abs(dist))/27);
				}
				
				if (aguanta4 == true){
					// A reachable point 4 adds a large bonus of 22, plus 5 more on a steep descent
					// (slope below -4).
					valorTiro[j]+=22;
					if (pendiente < -4){
						valorTiro[j]+=5;
					}
				}else{
					valorTiro[j]+=9;
				}
				
			}
			
			
			/////////////
			//Tiros sobre la mediana con el angulo 1
			/////////////
			
			alfa=false;
			// Direction from punto1 towards the centre, with the y difference reversed for screen
			// coordinates; when dy is zero, 0.1 is used instead of 0.
			if ((etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPunto1().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+1].getPunto1().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+1].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+1].getPunto1().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPunto1().getY(), etapa.getObjetivos()[enLaRecta+1].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX()));
			}
			
			// The angle is in degrees but Math.cos and Math.sin take radians, so this 25-pixel
			// offset does not follow the computed direction.
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			int puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=50;j<54;j++){
				// Four targets within about ±15 pixels of the offset side point, each with a fixed
				// base value.
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+1].getPunto1().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+1].getPunto1().getY();
	        	valorTiro[j]+=3;
			}
				
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPunto2().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+1].getPunto2().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+1].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+1].getPunto2().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+1].getPunto2().getY(), etapa.getObjetivos()[enLaRecta+1].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX()));
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=54;j<58;j++){
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+1].getPunto2().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+1].getPunto2().getY();
	        	valorTiro[j]+=3;
			}
			

			
			/////////////
			//Tiros sobre la mediana con el angulo 2
			/////////////
				
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPunto1().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+2].getPunto1().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+2].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+2].getPunto1().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPunto1().getY(), etapa.getObjetivos()[enLaRecta+2].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()));
				
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=58;j<62;j++){
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+2].getPunto1().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+2].getPunto1().getY();
	        	valorTiro[j]+=5;
			}
				
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPunto2().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+2].getPunto2().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+2].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+2].getPunto2().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+2].getPunto2().getY(), etapa.getObjetivos()[enLaRecta+2].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+2].getPuntoCentro().getX()));						
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=62;j<66;j++){
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+2].getPunto2().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+2].getPunto2().getY();
	        	valorTiro[j]+=5;
			}

			
			/////////////
			//Tiros sobre la mediana con el angulo 3
			/////////////
			
			alfa=false;
			if ((etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPunto1().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+3].getPunto1().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+3].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+3].getPunto1().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPunto1().getY(), etapa.getObjetivos()[enLaRecta+3].getPunto1().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()));
				
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			// Three slots for each side of point 3, so the slots end exactly at 72.
			for (int j=66;j<69;j++){
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+3].getPunto1().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+3].getPunto1().getY();
	        	valorTiro[j]+=6;
			}
				
			alfa = false;
			if ((etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPunto2().getY())==0){
				if (etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX() > etapa.getObjetivos()[enLaRecta+3].getPunto2().getX()){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((etapa.getObjetivos()[enLaRecta+3].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX())==0){
				if (etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY() > etapa.getObjetivos()[enLaRecta+3].getPunto2().getY() ){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getY()-etapa.getObjetivos()[enLaRecta+3].getPunto2().getY(), etapa.getObjetivos()[enLaRecta+3].getPunto2().getX()-etapa.getObjetivos()[enLaRecta+3].getPuntoCentro().getX()));						
			}
			
			puntoDestino = (int)Math.round(25*Math.cos(angulo));
			puntoDestinoY = (int)Math.round(25*Math.sin(angulo));
			for (int j=69;j<72;j++){			
				targetX[j] = rand.nextInt(30)-15+puntoDestino + etapa.getObjetivos()[enLaRecta+3].getPunto2().getX();
	        	targetY[j] = rand.nextInt(30)-15+puntoDestinoY + etapa.getObjetivos()[enLaRecta+3].getPunto2().getY();
	        	valorTiro[j]+=6;
			}
				
			//////////////////
			
    		for (int j=0;j<72;j++){
    			
    			//El angulo se toma siempre hacia el objetivo seleccionado de partida
    			alfa = false;
    			// The reference angle uses targetX[puntoMax], and puntoMax is still 0 here, so
    			// every candidate is checked against slot 0's direction.
    			if ((targetY[puntoMax]-tY)==0){
    				if (targetX[puntoMax]>tX){
    					angulo = (float) 180;
    				}else{
    					angulo = (float) 0.1;
    				}
    				alfa = true;
    			}
    			if ((tX-targetX[puntoMax])==0){
    				if (targetY[puntoMax]>tY){
    					angulo = (float) 90;
    				}else{
    					angulo = (float) -90;
    				}
    				alfa = true;
    			}
    			if (alfa == false){
    				angulo = (float)Math.toDegrees(Math.atan2(targetY[puntoMax]-tY, tX-targetX[puntoMax]));
    			}
    			
    			float cat1 = Math.abs( tX-targetX[j]);
    			float cat2 = Math.abs( tY-targetY[j]);
    			float distance = (float)Math.sqrt(cat1*cat1 + cat2*cat2);
    			
    			// choques is reallocated on every pass, so only the last pass's counts survive for
    			// puntoMax later.
    			choques = new int[72];
    			
    			// Heavy penalty of -250 for far-point slots when the near points are blocked, in
    			// which case the line check is skipped.
    			if ((aguanta1==false)&&(aguanta2==false)&&((j>28&&j<50)||(j>65&&j<72))){
    				valorTiro[j]-=250;
    			}
    			else if ((aguanta1==false)&&(aguanta2==true)&&(j>40&&j<50)){
    				valorTiro[j]-=250;
    			}
    			else{
	    			cuentaLineaTiro(j,targetX[j],targetY[j],vecesFuera,angulo,enLaRecta);
    			}
    			
    			
    			// Upper distance limit for long-shot bonuses: 450 under slope 10, 350 above it,
    			// 400 at exactly 10.
    			int dis1 = 400;
    			if (pendiente<10){
    				dis1+=50;
    			}
    			
    			if (pendiente>10){
    				dis1-=50;
    			}
    			
    			if (aguanta1 == false){
    				if ((distance>60)&&(distance<100)&&(valorTiro[j]>0)&&(aguanta1 == false)){
						valorTiro[j] += Math.round(distance/30);
					}
    			}else{
    				// The point 1 side slots (50-57) are left out of the distance bonuses when
    				// point 1 is reachable.
    				if (((j < 50)||(j >= 58))){
    					if ((distance>60)&&(distance<150)&&(valorTiro[j]>0)&&(aguanta1 == true)){
    						valorTiro[j] += Math.round(distance/45);
    					}
    					
    					if ((distance>=150)&&(distance<dis1)&&(valorTiro[j]>0)&&((aguanta1 == true))&&(aguanta2 == true)){
    						valorTiro[j] += Math.round(distance/30);
    					}
    					   					
    					if ((distance>60)&&(distance<100)&&(valorTiro[j]>0)&&(vecesFuera >= 1)&&(aguanta1 == true)){
    						valorTiro[j] += Math.round(distance/20);
    					} 					
    					
    					if ((distance>=250)&&(distance<dis1)&&(valorTiro[j]>0)&&(vecesFuera < 2)){
    						valorTiro[j] += Math.round(distance/100);
    					}     					
    					
    					if ((distance>=150)&&(distance<dis1)&&(valorTiro[j]>0)&&(aguanta1 == true)&&(vecesFuera ==0)&&(aguanta2 == true)&&(aguanta3 == true)&&(aguanta4 == false)){
    						valorTiro[j] += Math.round(distance/50);
    					} 
    					    					
    					if ((distance>=200)&&(distance<dis1)&&(valorTiro[j]>0)&&(aguanta1 == true)&&(vecesFuera == 0)&&(aguanta2 == true)&&(aguanta3 == true)&&(aguanta4 == true)){
    						valorTiro[j] += Math.round(distance/30);
    					} 
    				}
    				
    				
    			}
    			if ((distance<60)&&(valorTiro[j]>0)&&(aguanta1 == true)&&(vecesFuera == 0)){
					valorTiro[j] += Math.round(distance/30);
				}
			
    			
    		}
    		

    	    
    		// After pieces have gone out, the top candidate is replaced by -50 so a different shot
    		// is chosen.
    		int elim = -1;
    		int maxElim = -100;
    		
    		for (int j=0;j<72;j++){
				if(valorTiro[j]>maxElim){
					elim = j;
					maxElim = valorTiro[j];
				}
			}
			
			//Si ya ha salido fuera, descarta el mejor tiro
			if ((vecesFuera >= 1)&&(elim >= 0)){
				valorTiro[elim] = -50;
			}

    		int max = -100;
    		
    		// Selection is strict greater-than, so ties keep the earlier index; after misses a
    		// random draw of 0 can skip a better slot.
    		for (int j=0;j<72;j++){
				if(valorTiro[j]>max){
					if (dificultad == 0){
						if (vecesFuera >= 2){
							Random r = new Random();
							int porc25 = r.nextInt(5);
							if (vecesFuera < 5){
								// With vecesFuera 2, 3 or 4, nextInt(3), (2) or (1); at 4 the draw
								// is always 0, so no better slot is taken and puntoMax stays 0.
								porc25 = r.nextInt(5-vecesFuera);
							}
							if (porc25>0){
								puntoMax = j;
								max = valorTiro[j];
							}
						}else{
							puntoMax = j;
							max = valorTiro[j];
						}
					}else{
						if ((vecesFuera >= 1)&&(vecesFuera < 5)){
							Random r = new Random();
							int porc25 = r.nextInt(5-vecesFuera);
							if (porc25>0){
								puntoMax = j;
								max = valorTiro[j];
							}
						}else{
							puntoMax = j;
							max = valorTiro[j];
						}
					}
				}
			}
			
			// If every score is negative and many collisions are expected, it aims straight at the
			// centre of point 1.
			if ((max<0)&&(choques[puntoMax] > 3)&&(vecesFuera == 0)){
				targetX[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX();
		    	targetY[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY();
			}

			choquesSelect = choques[puntoMax];
    		
    		/*******************
    		 
    		 Calcula de la distancia al punto se calcula la fuerza que debe de llevar
    		 
    		 ******************/  
    		
    		float cat1 = Math.abs( tX-targetX[puntoMax]);
			float cat2 = Math.abs( tY-targetY[puntoMax]);
			
			float distance = (float)Math.sqrt(cat1*cat1 + cat2*cat2);
	        
	        int fuera = 0;
	        // On a climb above 5 the long-shot threshold drops; at slope 10 it is 250-70 = 180.
	        if (pendiente > 5){
	        	fuera = 40+pendiente*3;
	        }
        
			float distFuerza;
	        if ((distance > 250-fuera)&&(max > 10)){
	        	
	        	/**********
	        	 
	        	 si el tiro es superior a 250, intentara hacer el super tiro
	        	 
	        	 **********/	
	        	boolean supershot = false;
	        	
	        	if (bananas[chapaSelect+(turno-1)*numChapas] > 2){
					supershot = true;
				}
        		if (bananas[chapaSelect+(turno-1)*numChapas] > 0){
            		// Near the end of the course (within 9 objectives) any remaining banana
            		// triggers the super shot.
            		if (objetivoLanzando+9>etapa.getNumObjetivos()){
            			supershot = true;
            		}else{
	                	int tirar = rand.nextInt(3);
	                	
	                	if (bananas[chapaSelect+(turno-1)*numChapas] > 12){
	                		tirar = 0;
	                	}
	                	
	                	if (bananas[chapaSelect+(turno-1)*numChapas] > 6){
	                		// The result of this draw is discarded and does not change tirar.
	                		rand.nextInt(2);					                		
	                	}
	                	
	                	if (tirar == 0){ //Supershot
	                		supershot=true;    
	                	}
            		}
            	}
        		
        		if (valorTiro[puntoMax] < 10){
        			supershot=false;
        		}
	        	
	        	if ((distance>350)&&(supershot == true)&&(valorTiro[puntoMax] > 10)){
	        		ponerTexto("¡TIRO POTENTE!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!");
	        		textoInfo.setColor(Color.YELLOW);
	        		textoInfo.setPosition(60, 60);
	        		tiroBanana = true;
	        		
	        		selShotBanana.setVisible(true);
	        		
	        		//Fuerza 300 es el límite donde la fuerza sera 1(100% de la fuerza)
		        	distFuerza = distance / (300-(pendiente*2));
		        	// A long shot without the banana goes out at full force.
		        	if (distFuerza > 1.0){
		        		distFuerza = 1.0f;
		        	}
	        	}else{
	        		distFuerza = 1.0f;
	        	}
	        }else{
	        	
				//Fuerza 200 es el límite donde la fuerza sera 1(100% de la fuerza)
	        	distFuerza = distance / (200-(pendiente*2));
	        	
	        	if (pendiente > 5){
		        	distFuerza = distance / (200-(pendiente*4));
	        	}
	        	
	        	if (choques[puntoMax] > 2){
	        		distFuerza = distance / (120-(pendiente*2));
	        	}
				
	        	if (choques[puntoMax] > 3){
		        	distFuerza = 1.0f;
	        	}
	        	
	        	// Early in the course, predicted collisions sharply shrink the divisor, so force
	        	// rises quickly towards the later clamp.
	        	if (enLaRecta < 10){
		        	if (choques[puntoMax] > 1){
		        		distFuerza = distance / (60-(pendiente*2));
		        	}
		        	
		        	if (choques[puntoMax] > 2){
		        		distFuerza = distance / (30-(pendiente*2));
		        	}
		        	
	        	}
	        	
	        	if ((enLaRecta < 10)&&(choques[puntoMax] > 4)){
		        	distFuerza = 1.0f;
	        	}
	        	
	        	// Very short shot for a piece not ahead of the average position: it retargets to
	        	// point 1 at full force.
	        	if (distance < 80 && ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo() < posicionMedia+2 && aguanta1 == true && aguanta2 == true){
	        		targetX[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX();
	            	targetY[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY();
	            	distFuerza = 1.0f;
	        	}
	        	
	        	if (distance < 40 && choques[puntoMax] > 2){
	        		if (aguanta1 == false){
	        			targetX[puntoMax] = etapa.getObjetivos()[enLaRecta+0].getPuntoCentro().getX();
		            	targetY[puntoMax] = etapa.getObjetivos()[enLaRecta+0].getPuntoCentro().getY();
	        		}else{
		        		targetX[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getX();
		            	targetY[puntoMax] = etapa.getObjetivos()[enLaRecta+1].getPuntoCentro().getY();
		            	distFuerza = 1.0f;
	        		}
		        }
	        	
	        	if (distance < 35){
	        		distFuerza = 1.0f;
	        	}

	        }

	        boolean penalizaLunes = false;
			int losPuntos = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
			if (losPuntos < 0){
				losPuntos = 0;
			}
			
			int numeroChoques = 0;
			
			if (ciclista[chapaSelect+(turno-1)*numChapas].getMazazo() > 0){
				penalizaLunes = true;
			}
			
			if (ciclista[chapaSelect+(turno-1)*numChapas].getCaida() > 0){
				numeroChoques = ciclista[chapaSelect+(turno-1)*numChapas].getCaida();
			}
	        
			int lanzaAngulo = ciclista[chapaSelect+(turno-1)*numChapas].getTipo();
			int lanzaMuchos = ciclista[chapaSelect+(turno-1)*numChapas].getTipo2();

			float factor = 1.0f;
			
			// Each extra hit cuts the factor to 0.8, then 0.64.
			if (tocaMasUno > 1){
				factor = factor * 0.80f;
			}
			if (tocaMasUno > 0){
				factor = factor * 0.80f;
			}
			//Si le han dado mazazo un 50% mas dificil
			if (penalizaLunes){
				factor = factor * 0.50f;
			}
			
			// Collision counts 1-39 multiply by 0.9 and 40 or more by 0.7.
			if (numeroChoques > 0 && numeroChoques < 25 ){
				factor = factor * 0.90f;
			}
			
			if (numeroChoques >= 25 && numeroChoques < 40 ){
				factor = factor * 0.90f;
			}
			
			if (numeroChoques >= 40 ){
				factor = factor * 0.70f;
			}
			
			if (lanzaAngulo == 0){
				factor = factor * 1.15f;
			}				
			
			if (lanzaAngulo == 1){
				factor = factor * 1.10f;
			}				
			
			if (lanzaMuchos == 0){
				if (pendiente > 0){
					factor = factor * 1.10f;
				}				
			}
			if (lanzaMuchos == 1){
				if (pendiente < 0){
					factor = factor * 1.10f;
				}				
			}
			if (lanzaMuchos == 2){
				if (losPuntos+19>etapa.getNumObjetivos()){
					factor = factor * 1.20f;
				}				
			}
			if (lanzaMuchos == 3){
				if (etapa.getTipo() == 6){
					factor = factor * 1.20f;
				}				
			}
			
			// Pieces behind the average position get a boost, up to 1.21 when two or more places
			// behind.
			if (etapa.getTipo() <= 5){
				if (posicionMedia+1>losPuntos){ 
					factor = factor * 1.10f;
				}
				if (posicionMedia-1>losPuntos){ 
					factor = factor * 1.10f;
				}   
			}
			
			System.out.println("Choques: "+choquesSelect+", Pos: "+losPuntos+", Media"+posicionMedia);
			
			if (alLadoCompy == 1){
				factor = factor * 1.10f;
			}
			if (alLadoCompy == 2){
				factor = factor * 1.15f;
			}
			
			// A factor above 1 lowers the force by half the excess: 1.2 turns 0.8 into 0.72. A
			// factor of 1.8 or more changes nothing.
			if (factor > 1.0f && factor < 1.8f){
				distFuerza = distFuerza - ((factor - 1.0f) * (distFuerza / 2));
			}
			// Only a factor below 0.2 raises the force; between 0.2 and 1 it is left as it is.
			if (factor < 1.0f && factor < 0.2f){
				distFuerza = distFuerza + ((1.0f - factor) * (distFuerza));
			}
			
			if (distFuerza > 1.0f){
				distFuerza = 1.0f;
			}
			
			if (choques[puntoMax]>4){
				distFuerza = 1.0f;
			}
			
			// Any force under 0.05 becomes 0.15, so there is no dead zone near zero.
			if (distFuerza < 0.05f){
				distFuerza = 0.15f;
			}
			
			alfa = false;
    		// This uses the same angle convention as the scoring loop: the x difference is
    		// reversed (tX minus target) and the zero cases are handled separately.
    		if ((targetY[puntoMax]-tY)==0){
				if (targetX[puntoMax]>tX){
					angulo = (float) 180;
				}else{
					angulo = (float) 0.1;
				}
				alfa = true;
			}
			if ((tX-targetX[puntoMax])==0){
				if (targetY[puntoMax]>tY){
					angulo = (float) 90;
				}else{
					angulo = (float) -90;
				}
				alfa = true;
			}
			if (alfa == false){
				angulo = (float)Math.toDegrees(Math.atan2(targetY[puntoMax]-tY, tX-targetX[puntoMax]));
			}
				
			// The angle in degrees is converted to radians here, unlike the side point offsets.
			// Each component stays within ±distFuerza.
			vectorX = (float) (distFuerza * Math.cos((float)Math.toRadians(angulo)));
			vectorY = (float) (-distFuerza * Math.sin((float)Math.toRadians(angulo)));
			
			// Forces a positive y for negative angles; together with the negated sine this makes
			// vectorY the absolute value of distFuerza·sin.
			if (angulo < 0){
				vectorY = Math.abs(vectorY);
			}

			// A negative chosen value counts as another throw out in a row, and that count changes
			// the next decision.
			ciclista[chapaSelect+(turno-1)*numChapas].setValorTiro(valorTiro[puntoMax]);
			if (ciclista[chapaSelect+(turno-1)*numChapas].getValorTiro() < 0){
				ciclista[chapaSelect+(turno-1)*numChapas].setTirosFueraSeguidos(ciclista[chapaSelect+(turno-1)*numChapas].getTirosFueraSeguidos()+1);
			}

			System.gc();

		}
		
		//Pasar el efecto para que lo pueda lanzar más tarde
		final int eff = efecto;
		TimerHandler timerHandler = new TimerHandler(xSeconds, repeat, new ITimerCallback() 
		{
			int effect = eff;
			// The vector is captured now, so a change to the fields before the timer fires is
			// overwritten by these values.
			float vX = vectorX;
			float vY = vectorY;
			
			@Override
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	// haTirado stops a second throw if more than one timer fires; the timer is also
		    	// registered when the guarded block above is skipped.
		    	if (haTirado == false){
			        haTirado = true;
		    		pulsoShot = true;
					readyToShot = false;
					vectorX = vX;
					vectorY = vY; 
					
					jumpFace(effect);
					lanzando[turno-1]=true;
		    	}

		    }
		});
		
		mScene.registerUpdateHandler(timerHandler);
	}

    /**
     * Devuelve un valor aleatorio entre min y max.
     */
    private float randRange(float min, float max) {
        // Math.random() is in [0, 1), so the result is in [min, max), e.g. min 2 and max 6 gives
        // from 2 up to but not including 6.
        return (float) Math.random() * (max - min) + min;
    }

    /**
     * Calcula las posibles direcciones de tiro del corredor.
     */
    private void cuentaLineaTiro(int prueba, float targetXNew, float targetYNew,
            int vecesF, float inclinacion, int situadoEn) {
        // A positive tocaMasUno replaces the caller's vecesF for every length and penalty computed
        // below.
        if (tocaMasUno > 0) {
            vecesF = tocaMasUno;
        }

        // Offsets that grow with vecesF along the angle inclinacion. With vecesF 0 both are 10.7.
        // With vecesF 4 and inclinacion 0, vLargo1 is 14.7 and vLargo2 is 10.7.
        float vLargo1 = (float) (10.7f + vecesF * 1 * Math.cos(inclinacion));
        float vLargo2 = (float) (10.7f + vecesF * 1 * Math.sin(inclinacion));
        // Side offsets for the parallel check lines. With vecesF 4 the length is 4 * 2 + 13 = 21,
        // split by cos and sin of inclinacion.
        float aLargo1 = (float) ((vecesF * 2 + 13) * Math.cos(inclinacion));
        float aLargo2 = (float) ((vecesF * 2 + 13) * Math.sin(inclinacion));
        Random random = new Random();
        // Integer in [inclinacion - 10, inclinacion + 9]. It is passed to cos and sin as radians.
        float randomRange = random.nextInt(20) + inclinacion - 10;
        float aLargo3 = (float) ((vecesF * 2 + 12) * Math.cos(randomRange));
        float aLargo4 = (float) ((vecesF * 2 + 12) * Math.sin(randomRange));
        boolean cambio = false;
        // Index of the selected piece for the current turn: each team owns numChapas consecutive
        // slots, so with numChapas 3, turno 2 and chapaSelect 2 the index is 2 + 1*3 = 5. The same
        // expression is used throughout this method and must stay in step with how chapa and
        // ciclista are filled.
        float origenX = chapa[chapaSelect + ((turno - 1) * numChapas)].getX()
                + 32.0f;
        float origenY = chapa[chapaSelect + ((turno - 1) * numChapas)].getY()
                + 32.0f;
        int adelanta = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getPosObjetivo();
        @SuppressWarnings("unused")
        int adelanta2 = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getPosObjetivo2();
        int clubNum = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getClub();
        int tipoChapa = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getTipo();
        int tipoChapa2 = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getTipo2();
        int caida = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getCaida();

        // For targets beyond 20, border segments below adelanta / 4 are skipped, e.g. adelanta 30
        // skips indices 0 to 6. The full-length side lines further down do not skip them.
        int minVuelta = 0;
        if (adelanta > 20) {
            minVuelta = adelanta / 4;
        }
        int cad = 0;

        // Chapas y objetos se comprueban con esta linea, los bordes con la de cada intento
        Line linea = new Line(origenX, origenY, targetXNew + vLargo1,
                targetYNew - vLargo2, this.getVertexBufferObjectManager());
        linea.setLineWidth(3.0f);
        Random rand = new Random();

        // Up to five attempts to find a clear aim. Borders are tested with lineaPrueba, built from
        // the current targetX/targetY of this attempt. Pieces and objects are tested with linea,
        // which is only rebuilt when an attempt succeeds, so until then they are checked against
        // the line to targetXNew.
        while (cad < 5) {
            cad++;
            Line lineaPrueba = new Line(origenX, origenY, targetX[prueba] + vLargo1,
                    targetY[prueba] - vLargo2, this.getVertexBufferObjectManager());
            lineaPrueba.setLineWidth(3.0f);
            for (int i = minVuelta; i < etapa.getNumIzq(); i++) {
                if (lineaPrueba.collidesWith(fuerasIzq[i])) {
                    cambio = true;
                }
            }
            for (int i = minVuelta; i < etapa.getNumDer(); i++) {
                if (lineaPrueba.collidesWith(fuerasDer[i])) {
                    cambio = true;
                }
            }
            // Choques con otras chapas ///////////////////////////////////////////////////
            for (int i = 0; i < numChapas * equipos; i++) {
                if (i != chapaSelect + ((turno - 1) * numChapas)) {
                    if (linea.collidesWith(chapa[i])) {
                        @SuppressWarnings("unused")
                        int club2 = ciclista[i].getClub();
                        // Pieces in slots 0..numChapas-1 (the first team) always block the line.
                        // Other teams' pieces block only when the shooter's target position is
                        // above posicionPrimero - 4, or when their getBuenaPosicion() is -8.
                        // Pieces of the shooter's own club never block here.
                        if (i < numChapas) {
                            cambio = true;
                        }
                        if (i >= numChapas) {
                            if (ciclista[i].getClub() != clubNum) {
                                if (adelanta > posicionPrimero - 4) {
                                    cambio = true;
                                }
                                if (ciclista[i].getBuenaPosicion() == -8) {
                                    cambio = true;
                                }
                            }
                        }
                    }
                }
            }

            // Choques con elementos ///////////////////////////////////////////////////
            for (int i = 0; i < numObjetos; i++) {
                if (objetoTocado[i] == false) {
                    if (linea.collidesWith(objetos[i])) {
                        if (objetoTipo[i] == 0) {
                            cambio = true;
                        }
                        if (objetoTipo[i] == 2) {
                            cambio = true;
                        }
                        if (objetoTipo[i] == 4) {
                            cambio = true;
                        }
                        if (objetoTipo[i] == 6) {
                            cambio = true;
                        }
                    }
                }
            }

            // Only the fifth consecutive blocked attempt costs 250 points. Earlier blocks just
            // trigger a retry.
            if (cambio) {
                if (cad == 5) {
                    valorTiro[prueba] = valorTiro[prueba] - 250;
                }
            }
            // On a blocked attempt the target is jittered around targetXNew/targetYNew by
            // nextInt(30) - 15, that is from -15 to +14 pixels on each axis. cambio is cleared so
            // the next attempt starts fresh. On the fifth attempt it stays true, so the failure
            // carries into the later scoring.
            if (cambio) {
                targetX[prueba] = targetXNew + rand.nextInt(30) - (30 / 2);
                targetY[prueba] = targetYNew + rand.nextInt(30) - (30 / 2);
                cambio = false;
                if (cad == 5) {
                    cambio = true;
                }
            } else {

                // Setting cad to 5 ends the loop after the first clear attempt. linea is rebuilt
                // to the accepted target so the later piece checks use it.
                cad = 5;
                linea = new Line(origenX, origenY, targetX[prueba] + vLargo1,
                        targetY[prueba] - vLargo2, this.getVertexBufferObjectManager());
            }
        }

        linea = new Line(origenX, origenY, targetX[prueba] + vLargo1,
                targetY[prueba] - vLargo2, this.getVertexBufferObjectManager());
        // 24 by 24 square centred on the final target, used to test where the piece would land
        // rather than the path to get there.
        Rectangle rect = new Rectangle(targetX[prueba] - 12.0f,
                targetY[prueba] - 12.0f, 24.0f, 24.0f,
                getVertexBufferObjectManager());
        boolean esSelect = false;
        for (int i = minVuelta; i < etapa.getNumIzq(); i++) {
            if (rect.collidesWith(fuerasIzq[i])) {
                esSelect = true;
            }
        }
        for (int i = minVuelta; i < etapa.getNumDer(); i++) {
            if (rect.collidesWith(fuerasDer[i])) {
                esSelect = true;
            }
        }
        for (int i = 0; i < numObjetos; i++) {
            if (objetoTocado[i] == false) {
                if (rect.collidesWith(objetos[i])) {
                    if (objetoTipo[i] == 0) {
                        esSelect = true;
                    }
                    // Landing squarely on a type 1 or type 3 object adds 5 or 30. The side line
                    // adds 10 or 40 more for the same types.
                    if (objetoTipo[i] == 1) {
                        valorTiro[prueba] = valorTiro[prueba] + 5;
                    }
                    if (objetoTipo[i] == 2) {
                        esSelect = true;
                    }
                    if (objetoTipo[i] == 3) {
                        valorTiro[prueba] = valorTiro[prueba] + 30;
                    }
                    if (objetoTipo[i] == 4) {
                        esSelect = true;
                    }
                    if (objetoTipo[i] == 6) {
                        esSelect = true;
                    }
                }
            }
        }
        // Cards touched by the path add 50 when they match the shooter. Types 0 to 2 are compared
        // with getTipo(), and types 3 and up with getTipo2() + 3.
        for (int i = 0; i < numCartas; i++) {
            if (cartaTocado[i] == false) {
                if (linea.collidesWith(cartas[i])) {
                    if (cartaTipo[i] < 3) {
                        if (cartaTipo[i] == tipoChapa) {
                            valorTiro[prueba] = valorTiro[prueba] + 50;
                        }
                    }
                    if (cartaTipo[i] > 2) {
                        if (cartaTipo[i] == tipoChapa2 + 3) {
                            valorTiro[prueba] = valorTiro[prueba] + 50;
                        }
                    }
                }
            }
        }

        // Choques con otras chapas ///////////////////////////////////////////////////
        choques[prueba] = 0;
        // A landing square touching a border or a blocking object, or a score already below -10,
        // marks the shot as failed. It costs 500 points and sets cambio, which skips the piece
        // bonuses below and applies the extra penalty at 395.
        if (esSelect || valorTiro[prueba] < -10) {
            valorTiro[prueba] = valorTiro[prueba] - 500;
            cambio = true;
        }

        if (cambio == false) {
            for (int i = 0; i < numChapas * equipos; i++) {
                if (i != chapaSelect + ((turno - 1) * numChapas)) {
                    if (linea.collidesWith(chapa[i])) {
                        if (ciclista[i].getClub() == clubNum) {
                            // Following a teammate needs the shooter within 4 of posicionPrimero
                            // and the teammate's getPosObjetivo2() more than one below the
                            // shooter's. When both inner conditions hold, the target is set twice
                            // and the bonus is added twice.
                            if (adelanta + 4 >= posicionPrimero) {
                                if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                        + ((turno - 1) * numChapas)]
                                        .getPosObjetivo2()) {
                                    // Only pieces whose getTipo() is 2 or more may redirect onto a
                                    // piece ahead.
                                    if (tipoChapa >= 2) {
                                        if (adelanta < posicionMedia + 2) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            // choques[prueba] = 10 marks that the target was moved
                                            // to 20 pixels left of and above a piece, following
                                            // it. A value of 5 or more makes the second piece pass
                                            // at 485 be skipped, so one shot is not redirected or
                                            // rewarded twice.
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 10
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                        if (adelanta + 1 < ciclista[chapaSelect
                                                + ((turno - 1) * numChapas)]
                                                .getPosObjetivo()) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 10
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                    }
                                }
                            } else {
                                if (adelanta + 1 < ciclista[chapaSelect
                                        + ((turno - 1) * numChapas)]
                                        .getPosObjetivo()) {
                                    if (tipoChapa >= 2) {
                                        targetX[prueba] = chapa[i].getX()
                                                - 20.0f;
                                        targetY[prueba] = chapa[i].getY()
                                                - 20.0f;
                                        choques[prueba] = 10;
                                        valorTiro[prueba] = valorTiro[prueba]
                                                + 10
                                                + ciclista[i].getBuenaPosicion();
                                    }
                                }
                            }
                        }
                        if (i < numChapas) {
                            if (adelanta + 4 >= posicionPrimero) {
                                if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                        + ((turno - 1) * numChapas)]
                                        .getPosObjetivo2()) {
                                    if (adelanta < posicionMedia + 2) {
                                        targetX[prueba] = chapa[i].getX()
                                                - 20.0f;
                                        targetY[prueba] = chapa[i].getY()
                                                - 20.0f;
                                        choques[prueba] = 10;
                                        valorTiro[prueba] = valorTiro[prueba]
                                                + 4
                                                + ciclista[i].getBuenaPosicion();
                                    }
                                }
                            } else {
                                // A first-team piece on the path when the shooter is far from the
                                // lead subtracts 10 and then adds that piece's getBuenaPosicion().
                                valorTiro[prueba] = valorTiro[prueba] - (10)
                                        + ciclista[i].getBuenaPosicion();
                            }
                        }
                        if (i >= numChapas) {
                            if (ciclista[i].getClub() != clubNum) {
                                if (adelanta + 4 >= posicionPrimero) {
                                    if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo2()) {
                                        if (tipoChapa >= 2) {
                                            if (adelanta < posicionMedia + 2) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 10
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                            if (adelanta + 1 < ciclista[chapaSelect
                                                    + ((turno - 1) * numChapas)]
                                                    .getPosObjetivo()) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 5
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                        }
                                    }
                                } else {
                                    // Against a rival far from the lead: if the shooter is not
                                    // behind its own target position, the rival's
                                    // getBuenaPosicion() is subtracted. Otherwise a type 2 or
                                    // higher piece follows the rival.
                                    if (adelanta + 1 >= ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo()) {
                                        valorTiro[prueba] = valorTiro[prueba]
                                                - (ciclista[i]
                                                .getBuenaPosicion());
                                    } else {
                                        if (tipoChapa >= 2) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 10
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @SuppressWarnings("unused")
            int vecesV1 = choques[prueba];
        }

        // Failed shots lose 180 + 15 * vecesF more, e.g. 240 with vecesF 4. Only non-failed shots
        // get the side-line checks that follow.
        if (cambio) {
            valorTiro[prueba] = valorTiro[prueba] - ((180) + (vecesF * 15 - 0));
        } else {
            int contar = 0;
            Line linea2 = null;
            // First side line: start and end are shifted by the vLargo and aLargo offsets. It
            // checks that the width of the piece along the path stays clear of the borders, not
            // just its centre.
            linea2 = new Line(origenX - vLargo2, origenY - vLargo1,
                    targetX[prueba] - aLargo2, targetY[prueba] - aLargo1,
                    this.getVertexBufferObjectManager());
            linea2.setLineWidth(5.0f);
            contar = 0;
            // Each side line that touches borders costs penaliza = 12 * vecesF + 400 per hit, e.g.
            // 448 with vecesF 4. contar caps the hits at two per line across left and right
            // together, so the loss is at most 896.
            int penaliza = vecesF * 12 + 400;
            for (int i = 0; i < etapa.getNumIzq(); i++) {

                if (linea2.collidesWith(fuerasIzq[i])) {
                    if (contar < 2) {
                        valorTiro[prueba] = valorTiro[prueba] - penaliza;
                        contar++;
                    }
                }
            }
            for (int i = 0; i < etapa.getNumDer(); i++) {
                if (linea2.collidesWith(fuerasDer[i])) {
                    if (contar < 2) {
                        valorTiro[prueba] = valorTiro[prueba] - penaliza;
                        contar++;
                    }
                }
            }

            // This line runs parallel to linea, shifted by vLargo. Objects and cards along the
            // whole path are scored against it: types 0, 2, 4 and 6 subtract, types 1 and 3 add,
            // and type 7 adds 35 + caida only when caida > 0.
            linea2 = new Line(origenX + vLargo1, origenY - vLargo2,
                    targetX[prueba] + vLargo1, targetY[prueba] - vLargo2,
                    this.getVertexBufferObjectManager());
            linea2.setLineWidth(5.0f);
            contar = 0;
            if (contar < 1) {
                for (int i = 0; i < numObjetos; i++) {

                    if (objetoTocado[i] == false) {
                        if (linea2.collidesWith(objetos[i])) {
                            if (objetoTipo[i] == 0) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        - ((35 - 0));
                            }
                            if (objetoTipo[i] == 1) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        + 10;
                            }
                            if (objetoTipo[i] == 2) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        - ((25 - 0));
                            }
                            if (objetoTipo[i] == 3) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        + 40;
                            }
                            if (objetoTipo[i] == 4) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        - ((40 - 0));
                            }
                            if (objetoTipo[i] == 6) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        - ((30 - 0));
                            }
                            if (objetoTipo[i] == 7) {
                                if (caida > 0) {
                                    valorTiro[prueba] = valorTiro[prueba]
                                            + ((35 - 0) + caida);
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < numCartas; i++) {
                    if (cartaTocado[i] == false) {
                        if (linea2.collidesWith(cartas[i])) {
                            if (cartaTipo[i] < 3) {
                                if (cartaTipo[i] == tipoChapa) {
                                    valorTiro[prueba] = valorTiro[prueba] + 50;
                                }
                            }
                            if (cartaTipo[i] > 2) {
                                if (cartaTipo[i] == tipoChapa2 + 3) {
                                    valorTiro[prueba] = valorTiro[prueba] + 50;
                                }
                            }
                        }
                    }
                }
            }

            // Repeats the piece rules on the second side line, but only when the centre line found
            // no piece to follow.
            if (choques[prueba] < 5) {
                // Choques con otras chapas ///////////////////////////////////////////////////
                for (int i = 0; i < numChapas * equipos; i++) {
                    if (i != chapaSelect + ((turno - 1) * numChapas)) {
                        if (linea2.collidesWith(chapa[i])) {
                            if (ciclista[i].getClub() == clubNum) {
                                if (adelanta + 4 >= posicionPrimero) {
                                    if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo2()) {
                                        if (tipoChapa >= 2) {
                                            if (adelanta < posicionMedia + 2) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 10
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                            if (adelanta + 1 < ciclista[chapaSelect
                                                    + ((turno - 1) * numChapas)]
                                                    .getPosObjetivo()) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 10
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                        }
                                    }
                                } else {
                                    if (adelanta + 1 < ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo()) {
                                        if (tipoChapa >= 2) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 10
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                    }
                                }
                            }
                            if (i < numChapas) {
                                if (adelanta + 4 >= posicionPrimero) {
                                    if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo2()) {
                                        if (adelanta < posicionMedia + 2) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 4
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                    }
                                } else {
                                    valorTiro[prueba] = valorTiro[prueba]
                                            - (10) + ciclista[i].getBuenaPosicion();
                                }
                            }
                            if (i >= numChapas) {
                                if (ciclista[i].getClub() != clubNum) {
                                    if (adelanta + 4 >= posicionPrimero) {
                                        if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                                + ((turno - 1) * numChapas)]
                                                .getPosObjetivo2()) {
                                            if (tipoChapa >= 2) {
                                                if (adelanta < posicionMedia
                                                        + 2) {
                                                    targetX[prueba] = chapa[i]
                                                            .getX()
                                                            - 20.0f;
                                                    targetY[prueba] = chapa[i]
                                                            .getY()
                                                            - 20.0f;
                                                    choques[prueba] = 10;
                                                    valorTiro[prueba] = valorTiro[prueba]
                                                            + 10
                                                            + ciclista[i]
                                                            .getBuenaPosicion();
                                                }
                                                if (adelanta
                                                        + 1 < ciclista[chapaSelect
                                                        + ((turno - 1) * numChapas)]
                                                        .getPosObjetivo()) {
                                                    targetX[prueba] = chapa[i]
                                                            .getX()
                                                            - 20.0f;
                                                    targetY[prueba] = chapa[i]
                                                            .getY()
                                                            - 20.0f;
                                                    choques[prueba] = 10;
                                                    valorTiro[prueba] = valorTiro[prueba]
                                                            + 5
                                                            + ciclista[i]
                                                            .getBuenaPosicion();
                                                }
                                            }
                                        }
                                    } else {
                                        if (adelanta + 1 >= ciclista[chapaSelect
                                                + ((turno - 1) * numChapas)]
                                                .getPosObjetivo()) {
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    - (ciclista[i]
                                                    .getBuenaPosicion());
                                        } else {
                                            if (tipoChapa >= 2) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 10
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The opposite side line is only tested while the score is still above -10. Otherwise
            // a flat 100 is subtracted instead of testing it.
            if (valorTiro[prueba] > -10) {
                contar = 0;
                linea2 = new Line(origenX + vLargo2, origenY + vLargo1,
                        targetX[prueba] + aLargo2, targetY[prueba] + aLargo1,
                        this.getVertexBufferObjectManager());
                linea2.setLineWidth(5.0f);
                contar = 0;
                penaliza = vecesF * 12 + 400;
                for (int i = 0; i < etapa.getNumIzq(); i++) {
                    if (linea2.collidesWith(fuerasIzq[i])) {
                        if (contar < 2) {
                            valorTiro[prueba] = valorTiro[prueba] - penaliza;
                            contar++;
                        }
                    }
                }
                for (int i = 0; i < etapa.getNumDer(); i++) {
                    if (linea2.collidesWith(fuerasDer[i])) {
                        if (contar < 2) {
                            valorTiro[prueba] = valorTiro[prueba] - penaliza;
                            contar++;
                        }
                    }
                }
            } else {
                valorTiro[prueba] = valorTiro[prueba] - (100);
            }
        }
    }

    /**
     * Inicializa el sprite de sombra, oculto y registrado como zona tactil.
     */
    public void initSombra() {
        // Created at 100,100 with size 192 and scale 0.7, drawn red at 0.9 alpha. mScene must
        // already exist before this is called.
        sombra = new Sprite(100, 100, 192, 192, sombraTextureRegion,
                this.getVertexBufferObjectManager());
        sombra.setScale((float) 0.7);
        sombra.setColor(1, 0, 0, (float) 0.9);
        // Registered as a touch area while still hidden, so it can receive touches once it is made
        // visible.
        mScene.registerTouchArea(sombra);
        sombra.setVisible(false);
        this.mScene.attachChild(sombra);

    }

    /**
     * Carga las preferencias basicas de la aplicacion.
     */
    private void cargarPrefsBasicas() {
        // MODE_PRIVATE keeps the preference file readable only by this app.
        prefs = this.getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
    }

    /**
     * Inicializa el sprite de sombra de las estadisticas, oculto.
     */
    public void initSombraStats() {
        // Unlike sombra, this sprite is not registered for touch. mScene must already exist.
        sombraStats = new Sprite(100, 100, 192, 192, sombraStatsTextureRegion,
                this.getVertexBufferObjectManager());
        sombraStats.setScale((float) 0.6);
        sombraStats.setAlpha((float) 0.9);
        sombraStats.setVisible(false);
        this.mScene.attachChild(sombraStats);

    }

        /**
         * Builds the aiming control over the currently selected chip and attaches it as the
         * scene's child scene. readyToShot starts false so a fresh control cannot fire until the
         * knob has been pulled into the aiming band.
         */
        private void initOnScreenControls()
        { 
                readyToShot = false;
                // This value is computed but the control is placed at the chip position below, 32
                // pixels up and left of the chip's coordinates.
                final float y = 600 - this.mOnScreenControlBaseTextureRegion.getHeight();
                
                // The current player's chips occupy a block of numChapas slots starting at
                // (turno-1)*numChapas; with numChapas 3, turno 2 and chapaSelect 2 this is index
                // 5. The same index is used for chapa, chapaBody, ciclista and chapaAcabo, so all
                // four arrays must share this layout.
                float x1 = chapa[chapaSelect+((turno-1)*numChapas)].getX()-32;
                float y1 = chapa[chapaSelect+((turno-1)*numChapas)].getY()-32;
                
                this.analogOnScreenControl = new AnalogOnScreenControl(x1, y1, this.mSmoothCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, this.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() 
                {               
                        @Override
                        public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) 
                        {                                                             
                                if (!enMovimiento)
                                {            	
                                        sombra.setVisible(true); 	   
                                }
                                // Once this team has launched in its turn, the aiming shadow stays
                                // hidden; this overrides the visibility set just above.
                                if (lanzando[turno-1])
                                {
                                        sombra.setVisible(false); 
                                }
                                else
                                {
                                        sombra.setVisible(true);
                                }

                                float x2 = pValueX;
                                float y2 = pValueY;

                                float FIXED_DT = 5f;

                                float X = FIXED_DT * x2;
                                float Y = FIXED_DT * y2;

                                final Vector2 velocity = Vector2Pool.obtain(X, Y);
                                Vector2Pool.recycle(velocity);

                                // Angle from the knob offset, with x negated so the shadow
                                // sprite's rotation points along the pull direction.
                                final float rotationInRad = (float) Math.atan2(-pValueX, pValueY);

                                // The banana shot draws the shadow in a fixed yellow and a larger
                                // base scale (0.3 rather than 0.2); otherwise the two branches
                                // follow the same firing rules.
                                if (!tiroBanana)
                                {
                                        new Color(1, 1, 1);

                                        boolean tioMazo = false;

                                        sombra.setPosition(chapa[chapaSelect+((turno-1)*numChapas)].getX()-64, chapa[chapaSelect+((turno-1)*numChapas)].getY()-64);

                                        float sombraX = chapa[chapaSelect+((turno-1)*numChapas)].getX()+32;
                                        float sombraY = chapa[chapaSelect+((turno-1)*numChapas)].getY()+32;

                                        Color c1 = club[ciclista[chapaSelect+((turno-1)*numChapas)].getIndexClub()].getColor1();


                                        if (ciclista[chapaSelect+((turno-1)*numChapas)].getMazazo() > 0)
                                        {
                                                tioMazo = true;
                                        }


                                        // Knob pull length, roughly 0 at rest to 1 at the edge.
                                        // The red/green tint grows red with length: at 0.3 the
                                        // colour is (0.3, 0.75, 0).
                                        float tamTiro = (float)Math.sqrt(x2*x2+y2*y2);		
                                        sombra.setColor(tamTiro, 1f-(5*tamTiro/6), 0f, 0.8f);	

                                        // Team colour and then the black mazazo colour replace the
                                        // length tint; mazazo wins because it is applied last.
                                        if (alLadoCompy > 0)
                                        {
                                                sombra.setColor(c1);
                                        }

                                        if (tioMazo)
                                        {
                                                sombra.setColor(0,0,0);
                                        }

                                        sombra.setRotation(MathUtils.radToDeg(rotationInRad));

                                        // knob released after aiming: fire the shot
                                        if (tamTiro == 0)
                                        {
                                                if (readyToShot)
                                                {	
                                                        if ((!enMovimiento)&&(!pulsoShot))
                                                        {				
                                                                if(!lanzando[turno-1])
                                                                {  
                                                                        // A chip that has already finished is not
                                                                        // reactivated, but the team is still marked as
                                                                        // having launched so the turn advances.
                                                                        if (!chapaAcabo[chapaSelect+((turno-1)*numChapas)])
                                                                        {
                                                                                chapaBody[chapaSelect+((turno-1)*numChapas)].setActive(true);
                                                                                // The camera follows the chip just fired.
                                                                                mSmoothCamera.setChaseEntity(chapa[chapaSelect+((turno-1)*numChapas)]);
                                                                        }

                                                                        lanzando[turno-1] = true;
                                                                }

                                                                // Only team 1 triggers jumpFace with the chosen shot
                                                                // type.
                                                                if (turno == 1)
                                                                {

                                                                if (tiroSelect == 1)
                                                                {
                                                                        jumpFace(1);
                                                                }

                                                                if (tiroSelect == 2)
                                                                {
                                                                        jumpFace(2);
                                                                }

                                                                if (tiroSelect == 3)
                                                                {
                                                                        jumpFace(3);
                                                                }
                                                                }
                                                                sombra.setVisible(false);
                                                        }

                                                        if(!pulsoShot)
                                                        {
                                                                // Clearing readyToShot here means another shot needs
                                                                // a new pull into the aiming band.
                                                                pulsoShot = true;
                                                                readyToShot = false;
                                                        }				
                                                }
                                                sombra.setScale(0.2f);
                                        }

                                        // Only a pull strictly between 0.05 and 0.5 arms the shot;
                                        // longer pulls keep the previous armed state, so a pull
                                        // that starts beyond 0.5 never arms.
                                        if (tamTiro > 0.05f && tamTiro < 0.5f)
                                        {
                                                readyToShot = true;
                                        }

                                        // Below the dead zone the shot disarms, so a tiny jitter
                                        // followed by release does not fire. The shadow scales
                                        // with pull, e.g. 0.2 + 0.55*0.04 = 0.222.
                                        if (tamTiro < 0.05f)
                                        {
                                                readyToShot = false;
                                                sombra.setScale(0.2f+(0.55f*tamTiro));
                                                vectorX = pValueX;
                                                vectorY = pValueY;
                                        }
                                        else
                                        {
                                                if (readyToShot)
                                                {
                                                        sombra.setScale(0.2f+(0.55f*tamTiro));
                                                        vectorX = pValueX;
                                                        vectorY = pValueY;
                                                }
                                        }

                                        // The last knob vector is always stored, whatever the
                                        // branches above decided.
                                        vectorX = pValueX;
                                        vectorY = pValueY;
                                }
                                else
                                {
                                        sombra.setPosition(chapa[chapaSelect+((turno-1)*numChapas)].getX()-64, chapa[chapaSelect+((turno-1)*numChapas)].getY()-64);

                                        float sombraX = chapa[chapaSelect+((turno-1)*numChapas)].getX()+32;
                                        float sombraY = chapa[chapaSelect+((turno-1)*numChapas)].getY()+32;

                                        float tamTiro = (float)Math.sqrt(x2*x2+y2*y2);		

                                        sombra.setColor(0.984f, 0.729f, 0.023f,0.98f);

                                        sombra.setRotation(MathUtils.radToDeg(rotationInRad));

                                        // knob released after aiming: fire the shot
                                        if (tamTiro == 0)
                                        {
                                                if (readyToShot)
                                                {	
                                                        if ((!enMovimiento)&&(!pulsoShot))
                                                        {				
                                                                if(!lanzando[turno-1])
                                                                {  
                                                                        chapaBody[chapaSelect+((turno-1)*numChapas)].setActive(true);
                                                                        lanzando[turno-1] = true;
                                                                }

                                                                if (turno == 1)
                                                                {

                                                                if (tiroSelect == 1)
                                                                {
                                                                        jumpFace(1);
                                                                }

                                                                if (tiroSelect == 2)
                                                                {
                                                                        jumpFace(2);
                                                                }

                                                                if (tiroSelect == 3)
                                                                {
                                                                        jumpFace(3);
                                                                }
                                                                }
                                                                sombra.setVisible(false);
                                                        }

                                                        if(!pulsoShot)
                                                        {
                                                                pulsoShot = true;
                                                                readyToShot = false;
                                                        }
                                                }
                                                sombra.setScale(0.2f);
                                        }

                                        if (tamTiro > 0.05f && tamTiro < 0.5f)
                                        {
                                                readyToShot = true;
                                        }

                                        if (tamTiro < 0.05f)
                                        {
                                                readyToShot = false;
                                                sombra.setScale(0.3f+(0.55f*tamTiro));
                                                vectorX = pValueX;
                                                vectorY = pValueY;
                                        }
                                        else
                                        {
                                                if (readyToShot)
                                                {
                                                        sombra.setScale(0.3f+(0.55f*tamTiro));
                                                        vectorX = pValueX;
                                                        vectorY = pValueY;
                                                }
                                        }

                                        vectorX = pValueX;
                                        vectorY = pValueY;
                                }
                        }

                        @Override
                        public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) 
                        {                                                                                                   
                        }
                });

                // Base and knob are hidden; the shadow sprite is the only visual aim feedback,
                // while the control still receives touches.
                this.analogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                this.analogOnScreenControl.getControlBase().setVisible(false);
                this.analogOnScreenControl.getControlKnob().setScale(2f);
                this.analogOnScreenControl.getControlKnob().setVisible(false);
                this.analogOnScreenControl.refreshControlKnobPosition();

                this.mScene.setChildScene(this.analogOnScreenControl);
        }

        /**
         * Replaces the stats club's name with the edited name when online. Keys use the club's
         * team number; the "leg" prefix selects the classic-teams set.
         */
        private void cargaNombresEditorStats() 
        {   
                prefsBase = getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);

                boolean clasicos = prefsBase.getBoolean("clasicos", false);

                // Offline, the built-in names are kept and only the prefs are loaded.
                if (isOnline())
                {

                        if (clasicos)
                        {
                                //cargamos nombre del equipo
                                String txTeam = prefsBase.getString("equipoleg"+clubStatsPlay.getEquipo(), clubStatsPlay.getNombre());
                                clubStatsPlay.setNombre(txTeam);
                                clubStatsPlay.setNombre_es(txTeam);
                        }
                        else
                        {
                                //cargamos nombre del equipo
                                String txTeam = prefsBase.getString("equipo"+clubStatsPlay.getEquipo(), clubStatsPlay.getNombre());
                                clubStatsPlay.setNombre(txTeam);
                                clubStatsPlay.setNombre_es(txTeam);
                        }

                }

                cargaPrefs();
        }

        /**
         * Applies edited team names and each of the five riders' name, nationality and both types
         * for every team in play, keyed by country index plus rider slot. Each read defaults to
         * the club's current value, so a missing key leaves data unchanged.
         */
        private void cargaNombresEditor() 
        {   
                prefsBase = getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);

                boolean clasicos = prefsBase.getBoolean("clasicos", false);

                if (isOnline())
                {


                        if (clasicos)
                        {
                                for (int i=0;i<equipos;i++)
                                {
                                        //cargamos nombre del equipo
                                        String txTeam = prefsBase.getString("equipoleg"+paisSelect[i], club[i].getNombre());
                                        club[i].setNombre(txTeam);
                                        club[i].setNombre_es(txTeam);

                                        // Rider keys join country and slot with no separator, so
                                        // country 1 slot 12 and country 11 slot 2 would share a
                                        // key; this stays distinct only while slots are 0 to 4.
                                        for (int j=0;j<5;j++)
                                        {			
                                                String txRacer = prefsBase.getString("jugleg"+paisSelect[i]+j, club[i].getJugador(j));
                                                club[i].setJugador(txRacer, j);

                                                //cargar nacionalidad
                                                int nac = prefsBase.getInt("nacionleg"+paisSelect[i]+j, club[i].getNac(j));
                                                club[i].setNac(nac, j);

                                                //cargar tipo1				
                                                int tip = prefsBase.getInt("tipo1leg"+paisSelect[i]+j, club[i].getTipo(j));
                                                club[i].setTipo(tip, j);

                                                //cargar tipo2
                                                int tip2 = prefsBase.getInt("tipo2leg"+paisSelect[i]+j, club[i].getTipo2(j));
                                                club[i].setTipo2(tip2, j);
                                        }
                                }
                        }
                        else
                        {
                                for (int i=0;i<equipos;i++)
                                {
                                        //cargamos nombre del equipo
                                        String txTeam = prefsBase.getString("equipo"+paisSelect[i], club[i].getNombre());
                                        club[i].setNombre(txTeam);
                                        club[i].setNombre_es(txTeam);

                                        for (int j=0;j<5;j++)
                                        {			
                                                String txRacer = prefsBase.getString("jug"+paisSelect[i]+j, club[i].getJugador(j));
                                                club[i].setJugador(txRacer, j);

                                                //cargar nacionalidad
                                                int nac = prefsBase.getInt("nacion"+paisSelect[i]+j, club[i].getNac(j));
                                                club[i].setNac(nac, j);

                                                //cargar tipo1				
                                                int tip = prefsBase.getInt("tipo1"+paisSelect[i]+j, club[i].getTipo(j));
                                                club[i].setTipo(tip, j);

                                                //cargar tipo2
                                                int tip2 = prefsBase.getInt("tipo2"+paisSelect[i]+j, club[i].getTipo2(j));
                                                club[i].setTipo2(tip2, j);
                                        }
                                }
                        }
                }

                cargaPrefs();
        }

        /**
         * Restores a saved race in progress. etapa, ciclista, chapaAcabo and bananas must already
         * be sized for numChapas*equipos chips before this runs.
         */
        private void cargarJugando() 
        {
                cargaPrefs();
                posicionPrimero = prefs.getInt("posPrimero", 0);
                posicionUltimo = prefs.getInt("posUltimo", 0);
                posicionMedia = prefs.getInt("posMedia", 0);

                meteo = prefs.getInt("meteo", 0);

                // Loops with the equipos value in effect before loading; numEquipos is only read
                // at the end, so a saved count different from the current one changes later loops
                // but not this one.
                for (int i=0;i<(numChapas*equipos);i++)
                {
                        etapa.setChapa(i, prefs.getInt("ciclista"+Integer.toString(i)+"PosX", 0), prefs.getInt("ciclista"+Integer.toString(i)+"PosY", 0));
                        ciclista[i].setChapaEliminada(prefs.getBoolean("ciclista"+Integer.toString(i)+"Eliminado", false));
                        ciclista[i].setDescartado(prefs.getBoolean("ciclista"+Integer.toString(i)+"Descartado", false));
                        ciclista[i].setDesclasificado(prefs.getBoolean("ciclista"+Integer.toString(i)+"Desclasificado", false));
                        chapaAcabo[i] = prefs.getBoolean("ciclista"+Integer.toString(i)+"Acabo", false);
                        ciclista[i].setPosObjetivo(prefs.getInt("ciclista"+Integer.toString(i)+"Objetivo", 0));
                        ciclista[i].setPosObjetivo2(prefs.getInt("ciclista"+Integer.toString(i)+"Objetivo2", 0));
                        ciclista[i].setMazazo(prefs.getInt("ciclista"+Integer.toString(i)+"Mazazo", 0));
                        ciclista[i].setCaida(prefs.getInt("ciclista"+Integer.toString(i)+"Caida", 0));
                        ciclista[i].setPinchazo(prefs.getInt("ciclista"+Integer.toString(i)+"Pinchazo", 0));
                        ciclista[i].setTiros(prefs.getInt("ciclista"+Integer.toString(i)+"Toques", 0));
                        bananas[i] = prefs.getInt("ciclista"+Integer.toString(i)+"Bananas", 0);

                        ciclista[i].setPuntosMountain(prefs.getInt("ciclista"+Integer.toString(i)+"puntosM", 0));
                        // Counters since the last mountain and sprint points restart at 1 on
                        // resume rather than being restored.
                        ciclista[i].setToquesDesdeMountain(1);
                        ciclista[i].setPuntosVolantes(prefs.getInt("ciclista"+Integer.toString(i)+"puntosV", 0));
                        ciclista[i].setToquesDesdeVolante(1);
                }

                etapa.setEstadoMeta(prefs.getInt("metaEstado", 0));

                for (int i=0;i<etapa.getNumPuertos();i++)
                {
                        etapa.setEstadoPuertos(i,prefs.getInt("puertoEstado"+i, 0));
                }

                for (int i=0;i<etapa.getNumVolantes();i++)
                {
                        etapa.setEstadoVolantes(i,prefs.getInt("volantesEstado"+i, 0));
                }

                // Defaults to 8 teams when no saved count exists.
                equipos = prefs.getInt("numEquipos", 8);
        }

	/**
	 * Rebuilds the objects and cards saved by guardarJugando, using the same key names
	 * ("tipo"+i+"Objeto", "posX"+i+"Carta", ...). Both sets of arrays hold up to 500 entries.
	 * mScene and the texture regions must already exist, because every sprite is attached here.
	 */
	private void cargarObjetosYCartasGuardados() {

		cargaPrefs();

		// The counters are reset before the arrays are replaced, so a failed load leaves no stale
		// count pointing past new empty arrays.
		numObjetos = 0;
		numCartas = 0;

		objetos = new Sprite[500];
		objetoTipo = new int[500];
		objetoPos = new int[500];
		objetoTocado = new boolean[500];

		cartas = new Sprite[500];
		cartaTipo = new int[500];
		cartaTocado = new boolean[500];

		for (int i = 0; i < 500; i++) {
			cartaTocado[i] = false;
			objetoTocado[i] = false;
			objetoPos[i] = 0;
		}
		numObjetos = prefs.getInt("numObjetos", 0);
		for (int i = 0; i < numObjetos; i++) {
			int tipo = prefs.getInt("tipo" + i + "Objeto", 0);
			if (tipo == 0) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						starTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 0;
			}
			if (tipo == 1) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						bananaTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(0.15f);
				objetoTipo[i] = 1;
			}
			if (tipo == 2) {

				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						chinchetaTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 2;
			}
			if (tipo == 3) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						masunoTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 3;
			}
			if (tipo == 4) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						menosunoTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 4;
			}
			if (tipo == 5) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						interrogacionTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(0.12f);
				objetoTipo[i] = 5;
			}
			if (tipo == 6) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						caidaTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(0.2f);
				objetoTipo[i] = 6;
			}
			if (tipo == 7) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						botiquinTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(0.2f);
				objetoTipo[i] = 7;
			}
			// The zone is stored apart from the sprite so it survives the save and load round trip
			// together with the type.
			objetoPos[i] = prefs.getInt("objetoZona" + i, 0);
			mScene.attachChild(objetos[i]);
		}

		numCartas = prefs.getInt("numCartas", 0);
		for (int i = 0; i < numCartas; i++) {

			int tipo = prefs.getInt("tipo" + i + "Carta", 0);
			if (tipo == 0) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo0TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 1) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo1TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 2) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo2TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 3) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo3TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 4) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo4TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 5) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo5TextureRegion, this.getVertexBufferObjectManager());
			}
			if (tipo == 6) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						tipo6TextureRegion, this.getVertexBufferObjectManager());
			}
			cartas[i].setVisible(true);

			Random rand = new Random();

			// Each restored card gets a random scale of 0.4 or 0.3, so its size is not kept
			// between sessions.
			boolean aleatorio = rand.nextBoolean();
			if (aleatorio == true) {
				cartas[i].setScale(0.4f);
			} else {
				cartas[i].setScale(0.3f);
			}

			cartaTipo[i] = tipo;
			mScene.attachChild(cartas[i]);
		}
	}

	/**
	 * Writes the whole in-progress stage under "cargarJugando" so it can be resumed. Per-rider
	 * keys are indexed 0 to numChapas*equipos-1, so the reader must use the same team and rider
	 * counts.
	 */
	private void guardarJugando() {

		cargaPrefs();
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("cargarJugando", true);

		editor.putInt("turnoSelect", turno);
		editor.putInt("chapaSelect", chapaSelect);
		editor.putInt("tipoEtapa", tipoDeEtapa);
		editor.putInt("vueltaEtapaJugando", etapa.getEtapa());
		editor.putInt("carPosObjetivo", coche.getPosObjetivo());
		editor.putInt("numEquipos", equipos);

		editor.putInt("posPrimero", posicionPrimero);
		editor.putInt("posUltimo", posicionUltimo);
		editor.putInt("posMedia", posicionMedia);

		editor.putInt("meteo", meteo);

		for (int i = 0; i < numChapas * equipos; i++) {

			editor.putBoolean("ciclista" + Integer.toString(i) + "Eliminado",
					ciclista[i].chapaEliminada);

			// Riders no longer in the race are saved at 5000,5000 rather than their sprite
			// position, which puts them outside the play area when the stage is reloaded.
			if (ciclista[i].chapaEliminada || ciclista[i].isDescartado()
					|| ciclista[i].isDesclasificado()) {
				editor.putInt("ciclista" + Integer.toString(i) + "PosX", 5000);
				editor.putInt("ciclista" + Integer.toString(i) + "PosY", 5000);
			} else {
				editor.putInt("ciclista" + Integer.toString(i) + "PosX",
						(int) chapa[i].getX());
				editor.putInt("ciclista" + Integer.toString(i) + "PosY",
						(int) chapa[i].getY());
			}

			editor.putBoolean("ciclista" + Integer.toString(i) + "Descartado",
					ciclista[i].isDescartado());
			editor.putBoolean(
					"ciclista" + Integer.toString(i) + "Desclasificado",
					ciclista[i].isDesclasificado());
			editor.putBoolean("ciclista" + Integer.toString(i) + "Acabo",
					chapaAcabo[i]);

			editor.putInt("ciclista" + Integer.toString(i) + "Objetivo",
					ciclista[i].getPosObjetivo());
			editor.putInt("ciclista" + Integer.toString(i) + "Objetivo2",
					ciclista[i].getPosObjetivo2());

			editor.putInt("ciclista" + Integer.toString(i) + "Mazazo",
					ciclista[i].getMazazo());
			editor.putInt("ciclista" + Integer.toString(i) + "Caida",
					ciclista[i].getCaida());
			editor.putInt("ciclista" + Integer.toString(i) + "Pinchazo",
					ciclista[i].getPinchazo());
			editor.putInt("ciclista" + Integer.toString(i) + "Toques",
					ciclista[i].getTiros());

			editor.putInt("ciclista" + Integer.toString(i) + "Bananas",
					bananas[i]);

			editor.putInt("ciclista" + Integer.toString(i) + "puntosM",
					ciclista[i].getPuntosMountain());
			editor.putInt("ciclista" + Integer.toString(i) + "puntosV",
					ciclista[i].getPuntosVolantes());

		}
		// Goal, climb and sprint states are saved by index up to the stage's own counts, so the
		// loader needs the same stage to read them back.
		editor.putInt("metaEstado", etapa.getEstadoMeta());

		for (int i = 0; i < etapa.getNumPuertos(); i++) {
			editor.putInt("puertoEstado" + i, etapa.estadoPuertos[i]);
		}
		for (int i = 0; i < etapa.getNumVolantes(); i++) {
			editor.putInt("volantesEstado" + i, etapa.estadoVolantes[i]);
		}

		int cont = 0;
		// Touched objects are dropped and the survivors are renumbered from 0. The count written
		// afterwards is therefore the number of entries stored, not numObjetos, and it matches the
		// indexed keys the loader reads back.
		for (int i = 0; i < numObjetos; i++) {
			if (objetoTocado[i] == false) {
				editor.putInt("posX" + cont + "Objeto", (int) objetos[i].getX());
				editor.putInt("posY" + cont + "Objeto", (int) objetos[i].getY());
				editor.putInt("tipo" + cont + "Objeto", objetoTipo[i]);
				editor.putInt("objetoZona" + cont, objetoPos[i]);
				cont++;
			}
		}
		editor.putInt("numObjetos", cont);

		cont = 0;
		for (int i = 0; i < numCartas; i++) {
			if (cartaTocado[i] == false) {
				editor.putInt("posX" + cont + "Carta", (int) cartas[i].getX());
				editor.putInt("posY" + cont + "Carta", (int) cartas[i].getY());
				editor.putInt("tipo" + cont + "Carta", cartaTipo[i]);
				cont++;
			}
		}
		editor.putInt("numCartas", cont);

		// commit writes synchronously, so the confirmation text below appears only after the data
		// is stored.
		editor.commit();

		ponerTexto("ETAPA GUARDADA", "STAGE SAVED", "JEU ENREGISTRÉ",
				"JOGO SALVO", "PARTITA SALVATA");
		textoInfo.setColor(Color.PINK);
	}

	/**
	 * Restores the running totals carried between stages of a tour. Missing keys default to 0, as
	 * on the first stage.
	 */
	private void cargaDatosVuelta() {

		for (int i = 0; i < numChapas * equipos; i++) {

			ciclista[i].setTiros(prefs.getInt("vueltaCiclista"
					+ Integer.toString(i) + "numToques", 0));
			ciclista[i].setPuntosMountain(prefs.getInt("vueltaCiclista"
					+ Integer.toString(i) + "puntosM", 0));
			ciclista[i].setPuntosVolantes(prefs.getInt("vueltaCiclista"
					+ Integer.toString(i) + "puntosV", 0));
			bananas[i] = prefs.getInt("vueltaCiclista" + Integer.toString(i)
					+ "platanos", 0);
		}

	}

	/**
	 * From the second stage on, the leader ranking and both point rankings are always rebuilt. On
	 * stage 0 the point rankings are filled only once the first climb or sprint has a state above
	 * 0.
	 */
	private void rellenaClasificaciones() {

		int stage = prefs.getInt("vueltaEtapaJugando", 0);
		if (stage > 0) {
			rellenarPosicionesLider(false);
		}

		if (stage == 0) {
			if (etapa.getNumPuertos() > 0 && etapa.getEstadoPuertos()[0] > 0) {
				rellenarPosicionesMountain();
			}
			if (etapa.getNumVolantes() > 0 && etapa.getEstadoVolantes()[0] > 0) {
				rellenarPosicionesVolantes();
			}
		} else {
			rellenarPosicionesMountain();
			rellenarPosicionesVolantes();
		}

		rellenarPosicionesEquipos();

	}

	/**
	 * Closes the stage for riders still racing, adding touches by how far they fell short of the
	 * finish. Riders already finished and not discarded keep their count.
	 */
	private void sumaTiros() {

		for (int i = 0; i < numChapas * equipos; i++) {

			if (!(chapaAcabo[i] == true && ciclista[i].isDescartado() == false)
					&& ciclista[i].isDesclasificado() == false) {
				chapaAcabo[i] = true;

				int sumar;
				if (ciclista[i].isDescartado() == false
						&& ciclista[i].isDesclasificado() == false) {
					sumar = etapa.getNumObjetivos()
							- ciclista[i].getPosObjetivo();
				} else {
					sumar = 10;
				}

				if (sumar > 8) {
					sumar = 2;
				} else if (sumar > 6) {
					sumar = 1;
				} else {
					sumar = 0;
				}
				ciclista[i].setTiros(ciclista[i].getTiros() + sumar);
			}

			if (ciclista[i].isDesclasificado() == true) {
				// A disqualified rider's penalty grows with the stage. For example, 10 objectives,
				// 2 climbs, stage type 3 and rider type 1 give 10/2 + 2 + (5-3) + 2 + 0 = 11
				// touches.
				ciclista[i].setTiros(ciclista[i].getTiros()
						+ (etapa.getNumObjetivos() / 2) + etapa.getNumPuertos()
						+ (5 - etapa.getTipo()) + 2 + (ciclista[i].getTipo() - 1));
			}
		}
	}

	/**
	 * Time-trial scoring: unfinished riders get a touch count derived from the winner's
	 * toquesPrimero plus a margin by rider type.
	 */
	private void sumaTirosCRI() {

		int i = toquesPrimero + 10;
		int h;

		h = ciclista[0].getTiros();

		int sumar;
		for (int k = 0; k < numChapas * equipos; k++) {
			if (ciclista[k].isDesclasificado() == true) {
				// A disqualified rider's touches are replaced, not added to, and they are marked
				// finished so the placement below skips them.
				ciclista[k].setTiros((etapa.getNumObjetivos() / 2)
						+ etapa.getNumPuertos() + (5 - etapa.getTipo()) + 2);
				chapaAcabo[k] = true;
			}
			if (!(chapaAcabo[k] == true && ciclista[k].isDescartado() == false)) {
				chapaAcabo[k] = true;

				// The first rider of each team (k a multiple of numChapas) among k = 0, 3, 6 with
				// three per team gains only one extra touch. Every other unfinished rider is
				// placed relative to toquesPrimero by type.
				if (k % numChapas == 0 && k * numChapas < numChapas * 9) {
					ciclista[k].setTiros(ciclista[k].getTiros() + 1);
				} else {

					sumar = 1;
					if (ciclista[k].getTipo() > 1) {
						sumar++;
					}
					if (ciclista[k].getTipo() > 0) {
						sumar++;
					}
					if (ciclista[k].getTipo() == 2) {
						sumar++;
					}
					if (ciclista[k].getTipo2() != 3) {
						sumar++;
					}
					// Types 0 and 1 end at toquesPrimero + 2 and + 3 respectively. Higher types
					// use the accumulated sumar.
					if (ciclista[k].getTipo() <= 1) {
						ciclista[k].setTiros(toquesPrimero + 2);
						if (ciclista[k].getTipo() == 1) {
							ciclista[k].setTiros(ciclista[k].getTiros() + 1);
						}
					} else {
						ciclista[k].setTiros(toquesPrimero + sumar);
					}
				}
			}
		}
	}

	/**
	 * Shows the top three of the previous stage, read from the tour's saved names. A missing key
	 * shows as empty text.
	 */
	private void cargaResultadosLastStage() {
		cargaPrefs();

		String primeroStage = prefs.getString("vueltaPrimeroEtapa", "");
		String segundoStage = prefs.getString("vueltaSegundoEtapa", "");
		String terceroStage = prefs.getString("vueltaTerceroEtapa", "");

		// The long placeholder string sizes the Text buffer, so later setText calls with names up
		// to that length fit.
		primeroEtapa = new Text(136f, 166f, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		segundoEtapa = new Text(136f, 166f, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		terceroEtapa = new Text(136f, 166f, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());

		primeroEtapa.setText(primeroStage);
		segundoEtapa.setText(segundoStage);
		terceroEtapa.setText(terceroStage);

		// Each line is centred on x = 1140/3 = 380 using the width after setText, so setText must
		// come before setPosition.
		primeroEtapa.setPosition((1140 / 3) - primeroEtapa.getWidth() / 2, 70);
		segundoEtapa.setPosition((1140 / 3) - segundoEtapa.getWidth() / 2, 113);
		terceroEtapa.setPosition((1140 / 3) - terceroEtapa.getWidth() / 2, 160);

		mScene.attachChild(primeroEtapa);
		mScene.attachChild(segundoEtapa);
		mScene.attachChild(terceroEtapa);

	}

	/**
	 * Stores the tour totals for the next stage. The touch count is written only for riders marked
	 * finished, so others keep their previous saved value.
	 */
	private void guardaDatosVuelta() {

		SharedPreferences.Editor editor = prefs.edit();

		for (int i = 0; i < numChapas * equipos; i++) {

			if (chapaAcabo[i] == true) {

				editor.putInt(
						"vueltaCiclista" + Integer.toString(i) + "numToques",
						ciclista[i].getTiros());
			}

			editor.putInt("vueltaCiclista" + Integer.toString(i) + "puntosM",
					ciclista[i].getPuntosMountain());
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "puntosV",
					ciclista[i].getPuntosVolantes());
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "platanos",
					bananas[i]);
		}

		// primeroTeam is recomputed here before being saved as the best team.
		rellenarPosicionesEquipos();
		editor.putInt("vueltaBestTeam", primeroTeam);

		editor.commit();

	}

	/**
	 * Builds either the resumed race straight away, when a saved game was asked for, or the
	 * between-stage menu with its play and exit areas.
	 */
	private void initMenu2(){
		finMatch = false;
		cargaPrefs();
		numChapas = prefs.getInt("vueltaRacersTeam", 3);
		boolean cargarGuardada =  prefs.getBoolean("cargarGuardadaPregunta", false);
		if(cargarGuardada){
			crearHudCiclistas();
			initChapasHud();
			crearBotonClasificacion();
			
			// The three classification texts share one position and only one is visible at a time.
			// The long placeholder string sizes the text buffer before the real value is set.
			textoLider= new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoLider.setColor(Color.YELLOW);
			textoLider.setText("-");
			hud.attachChild(textoLider);
			
			textoMountain = new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoMountain.setColor(Color.RED);
			textoMountain.setText(String.valueOf("-"));
			hud.attachChild(textoMountain);
			
			textoVolantes = new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoVolantes.setColor(Color.GREEN);
			textoVolantes.setText("-");
			hud.attachChild(textoVolantes);
							
			// The placeholder string sets the capacity of these texts, so later values must not be
			// longer.
			ciclistaText= new Text(100, 554, this.mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			bananasText= new Text(485, 554, this.mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			ponerMejorClasificacion(chapaSelect+(turno-1)*numChapas);
			hud.attachChild(ciclistaText);
			hud.attachChild(bananasText);
			initBanderas();
			
			// Resumes on the stored stage. arrancaCespedes takes a 1-based stage number.
			int etapaPropia = prefs.getInt("vueltaEtapaJugando", 0);
			arrancaCespedes(etapaPropia+1);
			crearGame();	
			
		}else{
			
			// Clears the in-play flag before the menu is shown, and commit writes it
			// synchronously.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("cargarJugando", false);
			editor.commit();
			boolean finTour=prefs.getBoolean("vueltaAcabada", false);
			mSmoothCamera.setZoomFactor(1.0f);		
			mSmoothCamera.setCenter(500, 300);
			
			menu2 = new Sprite(0, 0,1000,600, menu2TextureRegion, getVertexBufferObjectManager());

			
			play2 = new Rectangle(774, 357, 225, 85, this.getVertexBufferObjectManager()) {
				boolean fintour=finTour;
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						play2.setAlpha(0.8f);							}
					if(pSceneTouchEvent.isActionUp()) {
						boolean acabaDeJugar=prefs.getBoolean("vueltaAcabaDeJugar", false);
						boolean fin=false;
						
						
						// The race only starts from this button when no stage has just been
						// played.
						if(!acabaDeJugar){
							fin=true;
						}
						
						if(fin){
						
							menu2.setVisible(false);
							play2.setVisible(false);
							mScene.detachChild(menu2);
							mScene.detachChild(play2);
							mScene.detachChild(back);
							mostrandoStats=false;
							play2.setAlpha(1);
		
							
							// Touch areas are unregistered as well as detached, so the hidden menu
							// rectangles stop catching touches during the race.
							mScene.unregisterTouchArea(play2);
							mScene.unregisterTouchArea(back);
							mScene.unregisterTouchArea(flechaIzqStats);mScene.detachChild(flechaIzqStats);
							mScene.unregisterTouchArea(flechaDerStats);mScene.detachChild(flechaDerStats);
							mScene.unregisterTouchArea(flechaIzqRacerStats);mScene.detachChild(flechaIzqRacerStats);
							mScene.unregisterTouchArea(flechaDerRacerStats);mScene.detachChild(flechaDerRacerStats);
							mScene.detachChild(nombrePais2);
							mScene.detachChild(casaMenu2);
							mScene.detachChild(banderaMenu2);
							
		
							int etapaPropia = prefs.getInt("vueltaEtapaJugando", 0);
							etapaSelect = etapaPropia ;
							
							if(acabaDeJugar){
								quitaResultadosLastStage();
								quitarBestTeam();		
						
							}
							quitarClasificaciones();
							// Fills the flat cyclist array team by team. Team is i/numChapas and
							// slot is i%numChapas, so with numChapas 3, i=7 is team 2, slot 1.
							// ciclistasSelect and club must each hold equipos entries.
							for(int i =0;i<numChapas*equipos; i++){
								int ciclistaElegido=ciclistasSelect[i/numChapas][i%numChapas];
								ciclista[i].setNombre(club[i/numChapas].getJugador(ciclistaElegido));
								ciclista[i].setTipo(club[i/numChapas].getTipo(ciclistaElegido));
								ciclista[i].setTipo2(club[i/numChapas].getTipo2(ciclistaElegido));
								ciclista[i].setNacion(club[i/numChapas].getNac(ciclistaElegido));
							}
											
							crearGame();	
							return true;
						}
		
							return true;
		
					}
					return true;
				};
				};
				play2.setColor(0, 0, 0);
				play2.setAlpha(0.1f);	
				
				play2.setVisible(false);
				this.mScene.registerTouchArea(play2);
				this.mScene.attachChild(play2);
				back = new Rectangle(0, 357, 225, 85, this.getVertexBufferObjectManager()) {
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown()) {
							back.setAlpha(0.8f);							}
						if(pSceneTouchEvent.isActionUp()) {
							
							// On stage 3 the tour is marked finished. commit runs before
							// System.exit so the flag is written to disk first.
							if(etapaSelect==3){
								SharedPreferences.Editor editor = prefs.edit();
								editor.putBoolean("vueltaAcabada", true);
								editor.commit();
								
							}

							// Stops updates and the engine before the process is ended.
							System.gc();
							mScene.setIgnoreUpdate(true);
							if (mEngine != null && mEngine.isRunning()) {
								mEngine.stop();
							}
							System.exit(0);

						}
						return true;
					};
					};
					back.setColor(0, 0, 0);
					back.setAlpha(0.1f);	
					
					back.setVisible(false);
					this.mScene.registerTouchArea(back);
					this.mScene.attachChild(back);
					
					
					this.mScene.attachChild(menu2);
					
					paisSelectStats=0;
					
					int etapaPropia = prefs.getInt("vueltaEtapaJugando", 0);;
					
					
					boolean acaba= prefs.getBoolean("vueltaAcabaDeJugar", false);
					if(acaba){
						// After a stage has just been played, a new random stage between 0 and
						// getNumEtapas()-1 replaces the current one.
						Random r =  new Random();
						 int nueva = r.nextInt(etapa.getNumEtapas());
						 etapa = new Etapas(nueva,equipos,numChapas);
					}
					
					arrancaCespedes(etapa.getEtapa()+1);
															
					// Last-stage results are shown only once a stage has been reached or has just
					// been played.
					if(etapaPropia>0 || acaba){		
						cargaResultadosLastStage();	
						mostrarBestTeam();
						
					}
					boolean terminada =  prefs.getBoolean("vueltaAcabada", false);
					if(!acaba){
						boolean acabaDeJ =  prefs.getBoolean("vueltaAcabaDeJugar", false);
						// The cyclist HUD and its chips are only built when no stage has just been
						// played.
						if(!acabaDeJ){
							crearHudCiclistas();
							initChapasHud();			
						}
						crearBotonClasificacion();
						
						textoLider= new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						textoLider.setColor(Color.YELLOW);
						textoLider.setText("-");
						hud.attachChild(textoLider);
						
						textoMountain = new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						textoMountain.setColor(Color.RED);
						textoMountain.setText(String.valueOf("-"));
						hud.attachChild(textoMountain);
						
						textoVolantes = new Text(850, 558, this.mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						textoVolantes.setColor(Color.GREEN);
						textoVolantes.setText("-");
						hud.attachChild(textoVolantes);
										
						ciclistaText= new Text(100, 554, this.mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						bananasText= new Text(485, 554, this.mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
						ponerMejorClasificacion(chapaSelect+(turno-1)*numChapas);
						hud.attachChild(ciclistaText);
						hud.attachChild(bananasText);
						initBanderas();	
					}
					else{
						// When a stage has just been played, the game timer is removed so it does
						// not run under the menu.
						this.mScene.unregisterUpdateHandler(relojJuego);		
					}
					
					this.mostrandoStats=false;
					// The selection restarts at the first turn and the first chip before the HUD
					// is filled.
					turno=1;
					chapaSelect=0;
					rellenarHud();
					mostrarClasificaciones();
					
					initMenuRectangles2();
		
					cambiarChapa();	
				
		}
		
		
	}

	private void crearBotonClasificacion(){
		
		// Each press steps through 0, 1, 2 and wraps back to 0. It hides the text shown for the
		// previous value and shows the one for the new value.
		botonEstadistica= new AnimatedSprite(814, 550, this.botonEstadisticaTextureRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.isActionDown()) {
					mostrarEstadistica++;
					if(mostrarEstadistica==3){
						mostrarEstadistica=0;
					}
					if(mostrarEstadistica==0){
						textoVolantes.setVisible(false);
						textoLider.setVisible(true);
					}
					if(mostrarEstadistica==1){
						textoLider.setVisible(false);
						textoMountain.setVisible(true);
					}
					if(mostrarEstadistica==2){
						textoMountain.setVisible(false);
						textoVolantes.setVisible(true);
					}
					
					// The button frame follows the selected classification.
					botonEstadistica.stopAnimation(mostrarEstadistica);
				}
				if(pSceneTouchEvent.isActionUp()) {		
				}
				return true;
			};
		};
		
		
		
		
		// Starts on frame 0, the leader classification.
		botonEstadistica.stopAnimation(0);
		this.botonEstadistica.setVisible(true);
		
		hud.registerTouchArea(this.botonEstadistica);
		hud.attachChild(this.botonEstadistica);
	}

	/**
	 * Picks which of the three overlapping classification texts to show for the cyclist at index
	 * sel, and keeps mostrarEstadistica and the button frame in step with it. The index is
	 * chapaSelect+(turno-1)*numChapas, so with numChapas 3, turno 2 and chapaSelect 1 it is 4.
	 */
	private void ponerMejorClasificacion(int sel){
		
		int posLider = ciclista[sel].getPosicionLider();
		int posMountain = ciclista[sel].getPosicionMountain();
		int posVolantes = ciclista[sel].getPosicionVolantes();
		int puntosMountain = ciclista[sel].getPuntosMountain();
		int puntosVolantes = ciclista[sel].getPuntosVolantes();
		
		int mostrar=0;
		
		//lider si o si
		if(posLider<posMountain&&posLider<posVolantes){
			mostrar=0;
		}
		else{
			
			if(posMountain>posVolantes){
				mostrar=2;					
			}
			if(posMountain<posVolantes){
				mostrar=1;					
			} 
			// Equal mountain and sprint positions give code 4, which is resolved by a coin flip
			// further down.
			if(posMountain==posVolantes){
				mostrar=4;					
			}
			if(posLider==posVolantes){
				mostrar=5;					
			}
			if(posLider==posMountain){
				mostrar=3;					
			}
			if(puntosMountain==0&&puntosVolantes==0){
				mostrar=0;					
			}
			
		}
		
		mostrarEstadistica=mostrar;
		
		textoLider.setVisible(false);
		textoMountain.setVisible(false);
		textoVolantes.setVisible(false);
		// The random flip only matters for the tie codes 3, 4 and 5. It is drawn on every call, so
		// the same standings can show a different text each time.
		Random r =  new Random();
		boolean fifty= r.nextBoolean();
		
		switch(mostrar){
		case 0:
			textoLider.setVisible(true);
			break;
		case 1:
			textoMountain.setVisible(true);
			break;
		case 2:
			textoVolantes.setVisible(true);
			break;
		case 3:
			if(fifty){
				textoLider.setVisible(true);
				mostrarEstadistica=0;
			}
			else{
				
				if(posMountain==0){
					textoLider.setVisible(true);
					mostrarEstadistica=0;
					
				}
				else{
					textoMountain.setVisible(true);
					mostrarEstadistica=1;	
				}
			}
			break;
		case 4:
			if(fifty){
				textoVolantes.setVisible(true);
				mostrarEstadistica=2;	
			}
			else{
				textoMountain.setVisible(true);
				mostrarEstadistica=1;	
			}
			break;			
		case 5:
			if(fifty){
				textoLider.setVisible(true);
				mostrarEstadistica=0;
			}
			else{
				if(posVolantes==0){
					textoLider.setVisible(true);
					mostrarEstadistica=0;
					
				}
				else{
					textoVolantes.setVisible(true);
					mostrarEstadistica=2;	
				}
			}
			break;
		}
	
		
		// The frame index shown on the button always matches the text left visible, 0 leader, 1
		// mountain, 2 sprints.
		this.botonEstadistica.stopAnimation(mostrarEstadistica);
		
	
	}

	/**
	 * Removes the three podium texts of the previous stage from the scene.
	 */
	private void quitaResultadosLastStage(){		
		mScene.detachChild(primeroEtapa);
		mScene.detachChild(segundoEtapa);
		mScene.detachChild(terceroEtapa);
	}

	private void initMenuSelectPlayers() {
		cargaPrefs(); 
		
		prefs.getInt("vueltaRacersTeam", 3);
		boolean cargarGuardadaPregunta=prefs.getBoolean("cargarGuardadaPregunta", false);
		boolean cargarJugando=prefs.getBoolean("cargarJugando", false);
		
		ciclistasSelect= new  int[equipos][numChapas];
		// A saved race that is still in progress goes straight to the next menu and skips rider
		// selection.
		if (cargarGuardadaPregunta && cargarJugando){
			initMenu2();
		}
		else{
			// Stage type 1 forces the stage to tipo 6 before the riders are picked.
			if(tipoDeEtapa==1){ etapa.setTipo(6);}
			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			jugando=false;

			menu=new Sprite(0, 0, 800, 480, menuSelectRacersTextureRegion, this.getVertexBufferObjectManager());
			play= new Rectangle(310,27,200, 130, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.isActionDown()&&(jugSeleccionados==numChapas)){
					play.setAlpha(0.8f);
					int i, h, j, k, v;
					// There are five riders per club; this marks which of them are already picked
					// for the current team, so no rider fills two slots.
					boolean []elegidosBool= new boolean[5];
					// The other teams pick their riders: each pass over the five riders of the club relaxes the conditions
					for( i=1 ;i<equipos; i++){
						for(h=0;h<5;h++){
							elegidosBool[h]=false;
						}
						j=0;
						v=0;
						k=0;
						// Each pass over j = 0..4 raises v by one, so the rules below unlock in
						// stages. Once v > 3, the last rule takes any rider not yet picked, so the
						// loop ends by the fifth pass as long as numChapas is at most 5.
						while(k<numChapas){
							if(j==5){
								j=0; v++;
							}
							if(tipoDeEtapa==1){
									Random r= new Random();
								
									if(club[i].getTipo(j)==0 && club[i].getTipo2(j)==3 && elegidosBool[j]==false){
										// On the first pass, only the team's first slot (k == 0)
										// can be filled, and only by a rider with tipo 0 and tipo2
										// 3.
										if(v>0 && k==0){
											ciclistasSelect[i][k]=j;
											elegidosBool[j]=true;
											k++;
										}
									}
									if((club[i].getTipo(j)==0 || club[i].getTipo2(j)==3) && elegidosBool[j]==false){
										// From the second pass on, the first slot may take a rider
										// matching either condition, with a 1 in 2 chance per
										// visit.
										if(v>1 && k==0){ 
											if(r.nextInt(2)==0){
												ciclistasSelect[i][k]=j;
												elegidosBool[j]=true;
												k++;
											}
										}
									}
										if((club[i].getTipo(j)==1||club[i].getTipo(j)==0) && elegidosBool[j]==false){
											// This fills only the later slots: tipo 0 or 1, with a
											// 1 in 3 chance from nextInt followed by a coin flip,
											// so 1 in 6 per visit.
											if(v>2 && k>0){
												if(r.nextInt(3)==0){
													boolean r2=r.nextBoolean();
													if(r2){
														ciclistasSelect[i][k]=j;
														elegidosBool[j]=true;
														k++;
													}
												}
											}
									}
										if(club[i].getTipo2(j)==0 && elegidosBool[j]==false){
											if(v>3 && club[i].getTipoEquipo()==0){
												boolean r2=r.nextBoolean();
												if(r2){
													ciclistasSelect[i][k]=j;
													elegidosBool[j]=true;
													k++;
												}
											}
									}
									
										if(elegidosBool[j]==false){
											if(v>3){
											ciclistasSelect[i][k]=j;
											elegidosBool[j]=true;
											k++;}
									}
							}
								else{
							// Outside stage type 1, the tipo 0 riders go first (pass 2), then tipo
							// 1 (pass 3), then tipo2 0 or 2 depending on the team's tipoEquipo
							// (pass 4), then whatever is left.
							if(club[i].getTipo(j)==0 && elegidosBool[j]==false){
								if(v>0){ciclistasSelect[i][k]=j;
								elegidosBool[j]=true;
								k++;}
							}
						
								if(club[i].getTipo(j)==1&& elegidosBool[j]==false){
							if(v>1){ciclistasSelect[i][k]=j;
							elegidosBool[j]=true;
							k++;}
					}
							if(club[i].getTipo2(j)==0 && elegidosBool[j]==false){
						if(v>2 && club[i].getTipoEquipo()==0){
							Random r= new Random();
							r.nextBoolean();
							ciclistasSelect[i][k]=j;
							elegidosBool[j]=true;
							k++;
						}
					}
						
							if(club[i].getTipo2(j)==2 && elegidosBool[j]==false){
						if(v>2 && club[i].getTipoEquipo()==1){
							Random r= new Random();
							r.nextBoolean();
							ciclistasSelect[i][k]=j;
							elegidosBool[j]=true;
							k++;
						}
					}
							if(elegidosBool[j]==false && club[i].getTipo(j)==2){
						if(v>3){ ciclistasSelect[i][k]=j;
						elegidosBool[j]=true;
						k++;}
					
					}
							if(elegidosBool[j]==false){
								if(v>3){
						ciclistasSelect[i][k]=j;
						elegidosBool[j]=true;
						k++;}
					}
								}
						j++;	
						}
					}
					
				// Team i's riders occupy slots numChapas*i .. numChapas*i + numChapas - 1. For
				// example, with 3 per team, team 2 slot 1 is ciclista[7].
				for( i=1 ;i<equipos; i++){
					for(int j2=0;j2<numChapas;j2++){
						ciclista[(numChapas)*i+j2].setTipo(club[i].getTipo(ciclistasSelect[i][j2]));
						ciclista[(numChapas)*i+j2].setTipo2(club[i].getTipo2(ciclistasSelect[i][j2]));
						}}
					int h3;
					int m=0;
					// The player's chosen riders; a rider of tipo2 3 is moved to the first slot
					for( h3=0 ;h3<5; h3++){
						if(chapaElegida[h3]){
						ciclistasSelect[0][m]=h3;
						ciclista[m].setTipo(club[0].getTipo(h3));
						ciclista[m].setTipo2(club[0].getTipo2(h3));
						if(m>0){
							// A later chosen rider with tipo2 3 swaps into slot 0 when slot 0 does
							// not already hold one. Both ciclistasSelect and ciclista are updated
							// so they stay in step.
							if(club[0].getTipo2(h3)==3 && club[0].getTipo2(ciclistasSelect[0][0])!=3){
								int prov=ciclistasSelect[0][0];
								ciclistasSelect[0][0]=h3;
								ciclistasSelect[0][m]=prov;
								ciclista[0].setTipo(club[0].getTipo(h3));
								ciclista[0].setTipo2(club[0].getTipo2(h3));
								ciclista[m].setTipo(club[0].getTipo(prov));
								ciclista[m].setTipo2(club[0].getTipo2(prov));
							}
							else if(club[0].getTipo2(h3)==3 && club[0].getTipo2(ciclistasSelect[0][0])==3 && club[0].getTipo(ciclistasSelect[0][0])>club[0].getTipo2(h3)){
								int prov=ciclistasSelect[0][0];
								ciclistasSelect[0][0]=h3;
								ciclistasSelect[0][m]=prov;
								ciclista[0].setTipo(club[0].getTipo(h3));
								ciclista[0].setTipo2(club[0].getTipo2(h3));
								ciclista[m].setTipo(club[0].getTipo(prov));
								ciclista[m].setTipo2(club[0].getTipo2(prov));
							}
						}
						m++;}
						}
				
					reproducirSonido(11,0.1f);
				
				}

				// The selection is computed on press and committed on release. Both steps require
				// the full number of riders to be chosen.
				if(pSceneTouchEvent.isActionUp()&&(jugSeleccionados==numChapas)){
					int i, j;
					for ( j = 0; j < numChapas*equipos; j++) {
						// j / numChapas is the team and j % numChapas the slot. The type adds
						// 4/3/1/0 and tipo2 adds 2/1/2/2, so tipo 0 with tipo2 0 gives +6.
						if (club[j/numChapas].getTipo(j % numChapas) == 0) {
							bananas[j] += 4; }
						if (club[j/numChapas].getTipo(j % numChapas)== 1) {
							bananas[j]+= 3; }
						if (club[j/numChapas].getTipo(j % numChapas) == 2) {
							bananas[j] += 1; }
						if (club[j/numChapas].getTipo(j % numChapas) == 3) {
							bananas[j]+= 0; }

						if (club[j/numChapas].getTipo2(j % numChapas) == 0) {
							bananas[j] += 2; }
						if (club[j/numChapas].getTipo2(j % numChapas)== 1) {
							bananas[j]+= 1; }
						if (club[j/numChapas].getTipo2(j % numChapas) == 2) {
							bananas[j] += 2; }
						if (club[j/numChapas].getTipo2(j % numChapas) == 3) {
							bananas[j]+= 2;}
						
					}
					
					
					cargaPrefs();
					SharedPreferences.Editor editor = prefs.edit();

					for (j = 0; j < numChapas; j++) {
						editor.putInt("chapaSelectClub0" + j,	ciclistasSelect[0][j]);}

					for ( i = 1; i < equipos; i++) {
						for (int  k = 0; k < numChapas; k++) {
						// The key is the team number followed directly by the slot. For example,
						// team 3 slot 1 is stored as "chapaSelectClub31".
						editor.putInt("chapaSelectClub" + i + k, ciclistasSelect[i][k]);
					}}
						// The writes must be committed before initMenu2 runs, since the next
						// screen starts straight after.
						editor.commit();
						
						menu.setVisible(false);
						play.setVisible(false);
						mScene.detachChild(menu);
						mScene.detachChild(play);
						play.setAlpha(1);
						mScene.unregisterTouchArea(play);
						
						// Every per-slot widget of the five-rider selection screen is removed, and
						// the buttons are unregistered so they no longer take touches.
						for (i = 0; i < 5; i++) {
							mScene.detachChild(banderaSelectPlayers[i]);
							mScene.detachChild(platanoSelectPlayers[i]);
							mScene.detachChild(ciclistaSelectPlayers[i]);
							mScene.detachChild(logo1SelectPlayers[i]);
							mScene.detachChild(logo2SelectPlayers[i]);
							mScene.unregisterTouchArea(botonCancelar[i]);
							mScene.detachChild(botonCancelar[i]);
							mScene.unregisterTouchArea(botonSumar[i]);
							mScene.detachChild(botonSumar[i]);
							mScene.detachChild(selectVerde[i]);
						}
					
						initMenu2(); 
					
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
			
			initMenuRectanglesSelectPlayers();
		}
		}

	/**
	 * Builds the five rider rows: highlight, flag, name, banana count, two type logos, and
	 * invisible remove/add touch buttons.
	 */
	private void initMenuRectanglesSelectPlayers() {
		banderaSelectPlayers = new AnimatedSprite[5];
		ciclistaSelectPlayers = new Text[5];
		platanoSelectPlayers = new Text[5];
		logo1SelectPlayers = new AnimatedSprite[5];
		logo2SelectPlayers = new AnimatedSprite[5];
		botonCancelar = new Rectangle[5];
		botonSumar = new Rectangle[5];
		selectVerde = new Sprite[5];
		chapaElegida = new boolean[5];

		int y0=137;
		for (int i = 0; i < 5; i++) {
			selectVerde[i] = new Sprite(5, y0, 520, 80, selectVerdeTextureRegion,
					this.getVertexBufferObjectManager());
			// From the fourth row on, highlights are spaced 62 px instead of 61 so they track the
			// content rows, which are 63 px apart.
			if(i>2)y0++;
			y0+=61;
			selectVerde[i].setVisible(false);
			mScene.attachChild(selectVerde[i]);
		}
		
		int y=153;
		int y2=150;
		for (int i=0; i<5; i++){
			// cada textura de banderas tiene 4 paises: a/4 elige la textura, a%4 el cuadro
			int a=club[0].getNac(i);
			int nac=Math.round(a/4);
			int desp=8;
			// Rows after the third lift the flag 1 px to stay aligned with the shifted highlights.
			if(i>2) desp--;
			switch (nac) {
			case 0:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasaTextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 1:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa2TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 2:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa3TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 3:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa4TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 4:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa5TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 5:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa6TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			}
			
			banderaSelectPlayers[i].stopAnimation(a % 4);
			mScene.attachChild(banderaSelectPlayers[i]);
			banderaSelectPlayers[i].setVisible(true);			
			banderaSelectPlayers[i].setScale(1.6f);

			// The long initial string reserves enough character capacity for later setText calls
			// with rider names.
			ciclistaSelectPlayers[i] = new Text(126, y+10, this.mStrokeFontPais,
					"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
							HorizontalAlign.CENTER),
							this.getVertexBufferObjectManager());
			String juga = club[0].getJugador(i);
			ciclistaSelectPlayers[i].setText(juga);
			mScene.attachChild(ciclistaSelectPlayers[i]);

			// Same reserved capacity; it holds only the banana number.
			platanoSelectPlayers[i] = new Text(432, y+10, this.mStrokeFontPais,
					"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
							HorizontalAlign.CENTER),
							this.getVertexBufferObjectManager());
			platanoSelectPlayers[i].setText(Integer.toString(bananas[i]));
			mScene.attachChild(platanoSelectPlayers[i]);	
			
			logo1SelectPlayers[i] = new AnimatedSprite(249, y-24, selectorAmarilloTextureRegion,
					this.getVertexBufferObjectManager());
			logo1SelectPlayers[i].setScale(0.4f);
			logo1SelectPlayers[i].setVisible(false);
			
			// Only type values 0 to 2 have a first-logo frame; other values leave this logo
			// hidden.
			if(club[0].getTipo(i)<3){
				logo1SelectPlayers[i].stopAnimation(club[0].getTipo(i));
				logo1SelectPlayers[i].setVisible(true);
			}
				
			mScene.attachChild(logo1SelectPlayers[i]);
			
			logo2SelectPlayers[i] = new AnimatedSprite(296, y-24, selectorAmarilloTextureRegion,
					this.getVertexBufferObjectManager());
			logo2SelectPlayers[i].setScale(0.4f);
			// Second-logo frames start after the three first-logo frames, hence the offset of 3.
			logo2SelectPlayers[i].stopAnimation(club[0].getTipo2(i)+3);
			logo2SelectPlayers[i].setVisible(true);
			mScene.attachChild(logo2SelectPlayers[i]);
			
			final int sel=i;
			botonCancelar[i] = new Rectangle(530, y2, 120, 70,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean isaction = false;
					if (pSceneTouchEvent.isActionDown()) {
						// Keeps the selected count from going below zero; it only drops when this
						// row was actually selected.
						if(jugSeleccionados > 0){
							if(chapaElegida[sel]){
								selectVerde[sel].setVisible(false);
								chapaElegida[sel]=false;
								jugSeleccionados--;
								reproducirSonido(11, 0.1f);
							}
						}

						// Every down event is consumed, even when nothing changes.
						isaction = true;
					}
					return isaction;
				}
			};
			mScene.registerTouchArea(botonCancelar[i]);
			// The button rectangles are hidden but still registered, so they act as invisible
			// touch zones over the row.
			botonCancelar[i].setVisible(false);
			mScene.attachChild(botonCancelar[i]);

			botonSumar[i] = new Rectangle(662, y2, 120, 70,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean isaction = true;
					if (pSceneTouchEvent.isActionDown()) {
						// Caps selections at numChapas; a full set must be reduced with the remove
						// button before another row can be added.
						if(jugSeleccionados < numChapas){
							if(!chapaElegida[sel]){
								selectVerde[sel].setVisible(true);
								chapaElegida[sel]=true;
								jugSeleccionados++;
								reproducirSonido(11, 0.1f);
							}
						}
					} else {
						isaction = false;
					}
					return isaction;
				}

			};
			mScene.registerTouchArea(botonSumar[i]);
			botonSumar[i].setVisible(false);
			mScene.attachChild(botonSumar[i]);
			// y2 is taken from y before y advances, so the buttons sit 3 px above the row. For
			// example, the second row's buttons are at 153+61=214 while its content is at 216.
			y2=y+61;
			y+=63;
			// The first numChapas rows start selected, matching jugSeleccionados starting at
			// numChapas, so the counter equals the number of true entries in chapaElegida.
			if(i<numChapas) chapaElegida[i]=true;
			if(chapaElegida[i]) selectVerde[i].setVisible(true);
		}
	}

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
				ciclista[i].setNombre(club[i / numChapas].getJugador(ciclistaElegido));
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

	// ===========================================================
	// Methods
	// ===========================================================
	
	private void initChapasHud(){

		// Width starts at 0 and the rectangle is hidden further down, so it shows nothing until it
		// is resized and made visible.
		rectHerido = new Rectangle(540, 581, 0, 11, getVertexBufferObjectManager());
		
		selectorCiclista=new AnimatedSprite(614, 522, selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		// The selectors share one texture region and differ only in position and scale.
		selectorCiclista.setScale((float) 0.5);
		hud.attachChild(selectorCiclista);
		
		selectorCiclista2=new AnimatedSprite(666, 522, selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorCiclista2.setScale((float) 0.5);
		hud.attachChild(selectorCiclista2);
		
		selectorProblemas=new AnimatedSprite(561, 522, selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorProblemas.setScale((float) 0.5);
		hud.attachChild(selectorProblemas);
		
		selectorCaidas=new AnimatedSprite(509, 512, selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorCaidas.setScale((float) 0.4);
		hud.attachChild(selectorCaidas);
		
		rectHerido.setColor(Color.RED);
		rectHerido.setVisible(false);
		hud.attachChild(rectHerido);
		
		// One sprite per chapa: numChapas chapas for each of the equipos clubs, so 3 × 8 = 24
		// entries, and chapa i belongs to club i/numChapas (for example, i = 7 gives club 2).
		chapaHud = new AnimatedSprite[numChapas*equipos];
		int iTemp,j;
		for(int i=0; i<(numChapas*equipos); i++){
			// Each texture holds four teams: the quotient picks the texture, the remainder the team within it
			iTemp = Math.round(club[i/numChapas].getEquipo()/4); 
			j = Math.round(club[i/numChapas].getEquipo()%4);
			if(shirtLocal){
				switch(iTemp){
				case 0:
					chapaHud[i]=new AnimatedSprite(-24, 540, chapaLocalTextureRegion, this.getVertexBufferObjectManager());
					break;
				case 1:
					chapaHud[i]=new AnimatedSprite(-24, 540, chapaLocal2TextureRegion, this.getVertexBufferObjectManager());
					break;
				case 2:
					chapaHud[i]=new AnimatedSprite(-24, 540, chapaLocal3TextureRegion, this.getVertexBufferObjectManager());
					break;
				case 3:
					chapaHud[i]=new AnimatedSprite(-24, 540, chapaLocal4TextureRegion, this.getVertexBufferObjectManager());
					break;
				default:
					break;
				}
			}
				
			// This needs shirtLocal to be true and getEquipo()/4 to be 0 to 3. Otherwise
			// chapaHud[i] is never assigned and this call fails on null.
			chapaHud[i].setVisible(true);
			chapaHud[i].setScale(1);
			// Stopping at the club's getPosicionIm() frame shows one fixed frame of the tiled
			// region rather than an animation.
			chapaHud[i].stopAnimation(club[i/numChapas].getPosicionIm());
			
			// Chapas are attached after the selectors and rectHerido, so they are drawn on top of
			// them.
			hud.attachChild(chapaHud[i]);
		}
	}

		/**
		 * Rebuilds the sprite, the touch handling and the physics body for each chip that needs
		 * placing. It loops over all numChapas*equipos chips, and a chip's team is i/numChapas.
		 */
		private void initChapas(boolean estaFuera, boolean salida) {
			final FixtureDef carFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
			final Random r = new Random();
			int randomX;
			int randomY;
			randomX=r.nextInt(30)-15;
			randomY=r.nextInt(30)-15;
			
			for (int i=0;i<numChapas*equipos;i++){
				// A chip is rebuilt when it is out, at the start with a target already set, still
				// without a target (-1), sent back after going out, removed, finished, or out two
				// shots in a row during play. Disqualified chips are never rebuilt.
				if (   (ciclista[i].isOut() || (salida && ciclista[i].getPosObjetivo()>-1) ||  ciclista[i].getPosObjetivo()==-1 || (estaFuera && ciclista[i].isEstoyFuera())
						|| ciclista[i].isChapaEliminada() || chapaAcabo[i] || (jugando && ciclista[i].getTirosFueraSeguidos()>=2))
						&& !ciclista[i].isDesclasificado()){
					final int select = i;
					float x=etapa.getChapa()[i].getX();
					float y=etapa.getChapa()[i].getY();
					
					if (ciclista[i].getPosObjetivo()==-1){
						// The active chip index is chapaSelect + (turno-1)*numChapas. With
						// numChapas 3 and chapaSelect 2, turn 1 gives chip 2 and turn 2 gives chip
						// 5.
						if (chapaSelect + (turno-1)*numChapas == i){
							x=etapa.getPosicionSalida().getX();
							y=etapa.getPosicionSalida().getY();
							etapa.setChapa(i, x, y);
						}else{
							// Chips with no target yet are parked far off the course, each at its
							// own x. For example, chip 3 goes to (5240, 5000).
							x=80*i + 5000;
							y=5000f;
							etapa.setChapa(i, x, y);
						}
					}
					
					
					
					if (salida){
						// When resuming a saved game, chips keep their stored positions and only
						// their out state is cleared.
						cargaPrefs();
						boolean cargarGuardada=prefs.getBoolean("cargarGuardadaPregunta", false);
						boolean guardada=prefs.getBoolean("cargarJugando", false);
						if (cargarGuardada && guardada){
							ciclista[i].setEstoyFuera(false);
							ciclista[i].setTirosFueraSeguidos(0);
						}else{
							// On stage types below 6, only riders with targets 1 to 7 are placed
							// near their target. On other types, any target of 0 or more is used.
							if (etapa.getTipo()<6){
								if( ciclista[i].getPosObjetivo()<=7 && ciclista[i].getPosObjetivo()>0  ){
									// The random offset is -50 to 49 on each axis, added to the
									// target's centre minus 32.
									x=(r.nextInt(100)-50)+etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getX()-32;
									y=(r.nextInt(100)-50)+etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getY()-32;
									etapa.setChapa(i, x, y);
									ciclista[i].setEstoyFuera(false);
								}
							}else{
								if(   ciclista[i].getPosObjetivo()>=0  ){
									x=(r.nextInt(100)-50)+etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getX()-32;
									y=(r.nextInt(100)-50)+etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getY()-32;
									etapa.setChapa(i, x, y);
									ciclista[i].setEstoyFuera(false);
								}
							}
							ciclista[i].setTirosFueraSeguidos(0);
						}
						
						
					}
					
					if (estaFuera){
						if (ciclista[i].isEstoyFuera() && ciclista[i].getPosObjetivo()>=0){
							// Each axis gets an offset of 10 to 19, either positive or negative,
							// so the chip never lands within 10 units of the target point on
							// either axis.
							if (r.nextBoolean()){
								randomX=r.nextInt(10)+10;
							}else{
								randomX=-r.nextInt(10)-10;
							}
							if (r.nextBoolean()){
								randomY=r.nextInt(10)+10;
							}else{
								randomY=-r.nextInt(10)-10;
							}
							x = etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getX() - 32 + randomX;
							y = etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getY() - 32 + randomY;
							
							etapa.setChapa(i, x, y);
							ciclista[i].setEstoyFuera(false);
							ciclista[i].setTirosFueraSeguidos(0);
						}else{
							x=etapa.getChapa()[i].getX();
							y=etapa.getChapa()[i].getY();
							randomX=0;
							randomY=0;
							
								x = x + randomX;
								y = y + randomY;
						}
						
					
					
					}
				
					// After one shot out in a row, the chip returns next to its current target and
					// the out counter is reset.
					if (ciclista[i].getTirosFueraSeguidos()>=1 && ciclista[i].getPosObjetivo() >= 0 && !ciclista[i].isOut()){
						if (r.nextBoolean()){
							randomX=r.nextInt(10)+10;
						}else{
							randomX=-r.nextInt(10)-10;
						}
						if (r.nextBoolean()){
							randomY=r.nextInt(10)+10;
						}else{
							randomY=-r.nextInt(10)-10;
						}
						
						x = etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getX() - 32 + randomX; 
						y = etapa.getObjetivos()[ciclista[i].getPosObjetivo()].getPuntoCentro().getY() - 32 + randomX;
						
						etapa.setChapa(i, x, y);
						ciclista[i].setEstoyFuera(false);
						ciclista[i].setTirosFueraSeguidos(0);
					}
						
					
					
					if (ciclista[i].isChapaEliminada()){
						
						int rest;
						// The chip only comes back when the car's target is beyond 5. rest is 3 to
						// 5, so the index coche.getPosObjetivo()-rest is at least 1 and never goes
						// below the start of the objectives array.
						if (coche.getPosObjetivo()>5){
							rest=r.nextInt(3)+3;
							x=(r.nextInt(80)-40)+etapa.getObjetivos()[coche.getPosObjetivo()-rest].getPuntoCentro().getX()-32;
							y=(r.nextInt(80)-40)+etapa.getObjetivos()[coche.getPosObjetivo()-rest].getPuntoCentro().getY()-32;
							etapa.setChapa(i, x, y);
						}
						ciclista[i].setEstoyFuera(false);
						ciclista[i].setTirosFueraSeguidos(0);
						x=etapa.getChapa()[i].getX();
						y=etapa.getChapa()[i].getY();
					}
					
					if (chapaAcabo[i]){
						// Finished chips are parked off the course at 4000 + 80*i. For example,
						// chip 2 goes to (4160, 5000).
						etapa.setChapa(i, 80*i + 4000, 5000f);
						x=etapa.getChapa()[i].getX();
						y=etapa.getChapa()[i].getY();
					}
					
					int sel=i;
					// The texture sheet row is equipo / 4, using integer division. For example,
					// equipo 9 gives row 2, which selects the third texture region.
					int file = Math.round(club[ciclista[i].getIndexClub()].getEquipo() / 4);
				    int col = Math.round(club[ciclista[i].getIndexClub()].getEquipo() % 4);
				    if (shirtLocal){
					    switch (file){
					    case 0:
					    	chapa[i]=new AnimatedSprite(x, y, chapaLocalTextureRegion, this.getVertexBufferObjectManager()){ 
							    @Override
							    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
						
							    	 if (pTouchEvent.isActionDown()) {
							    		 
							    		 // Touching a chip opens the on-screen stick, but only
							    		 // when its team (sel/numChapas) is not launching and this
							    		 // chip has not launched yet.
							    		 if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
							    			 initOnScreenControls();
										   	 colocarStick();
										   	 return true;
							    		 }else{
							    			 if (chapaLanzo[sel]){
							    				 
							    			 }else{
							    				 
							    			 }
							    		 }
							    		
							         } else if (pTouchEvent.isActionUp()) {
							         }
							  
							  return true;
							     }
							};
					    	break;
					    case 1:
					    	chapa[i]=new AnimatedSprite(x, y, chapaLocal2TextureRegion, this.getVertexBufferObjectManager()){ 
							    @Override
							    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
						
							    	 if (pTouchEvent.isActionDown()) {
							    		 if (!lanzando[sel/numChapas] && !chapaLanzo[sel]){
							    			 initOnScreenControls();
										   	 colocarStick();
										   	 return true;
							    		 }else{
							    			 if (chapaLanzo[sel]){
							    				 
							    			 }else{
							    				 
							    			 }
							    		 }
							    		
							         } else if (pTouchEvent.isActionUp()) {
							         }
							  
							  return true;
							     }
							};
							break;
					    case 2:
					    	chapa[i]=new AnimatedSprite(x, y, chapaLocal3TextureRegion, this.getVertexBufferObjectManager()){ 
							    @Override
							    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
						
							    	 if (pTouchEvent.isActionDown()) {
							    		 
							    		 if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
							    			 initOnScreenControls();
										   	 colocarStick();
							    			 return true;
							    		 }else{
							    			 if (chapaLanzo[sel]){
							    				 
							    			 }else{
							    				 
							    			 }
							    		 }
							    		
							         } else if (pTouchEvent.isActionUp()) {
							         }
							  
							  return true;
							     }
							};
							break;
					    case 3:
					    	chapa[i]=new AnimatedSprite(x, y, chapaLocal4TextureRegion, this.getVertexBufferObjectManager()){ 
								    
								    @Override
								    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
							
								    	 if (pTouchEvent.isActionDown()) {
								    		 if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
												   	 initOnScreenControls();
										   		 colocarStick();
								    			 return true;
								    		 }else{
								    			 if (chapaLanzo[sel]){
								    				 
								    			 }else{
								    				 
								    			 }
								    		 }
								    		
								         } else if (pTouchEvent.isActionUp()) {
								         }
								  
								  return true;
								     }
									};
							break;
					    }
				    }
				     // Only the first team's chips, indices 0 to numChapas-1, get touch areas.
				     if (i<numChapas){
				    	 mScene.registerTouchArea(chapa[i]);
				     }
				     chapa[i].setScale((float) 0.3);
				     
				     Random rand=new Random();
				     // The starting rotation is a random value from 30 to 149 degrees.
				     int vol=rand.nextInt(120);
				     vol+=30;
				     chapa[i].setRotation(vol);
				     
				     // Frames are set in order: the team base, then +12, +8 and +4. Because each
				     // call overrides the one before, the leader frame wins over mountain, and
				     // mountain wins over sprints. The sprint frame applies only on stage types up
				     // to 5.
				     chapa[i].stopAnimation(club[sel/numChapas].getPosicionIm());
				    
					 if (ciclista[i].getPosicionVolantes() == 1 && etapa.getTipo()<=5){
						 chapa[i].stopAnimation(club[sel/numChapas].getPosicionIm()+12);
					 }
					 if (ciclista[i].getPosicionMountain() == 1) {
						 chapa[i].stopAnimation(club[sel/numChapas].getPosicionIm()+8);
					 }
					 if (ciclista[i].getPosicionLider() == 1) {
						 chapa[i].stopAnimation(club[sel/numChapas].getPosicionIm()+4);
					 }
					 
				     // No physics body is made on stage type 7, or for discarded or disqualified
				     // riders.
				     if (etapa.getTipo() != 7 && !ciclista[i].isDescartado() && !ciclista[i].isDesclasificado()){
					     chapaBody[i] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, chapa[i], BodyDef.BodyType.DynamicBody, carFixtureDef);
					     // el frenado depende de la meteo
					     if (meteo <=0){
					     	chapaBody[i].setLinearDamping(3.3f);
					     	chapaBody[i].setAngularDamping(4f);
					     }
					     if (meteo==1){
					    	 chapaBody[i].setLinearDamping(3.0f);
						     	chapaBody[i].setAngularDamping(3.5f);
					     }
					     if (meteo>=2){
					    	 chapaBody[i].setLinearDamping(2.8f);
						     chapaBody[i].setAngularDamping(3f);
					     }
					     
					    // The connector copies the body's position and rotation onto the sprite,
					    // and this check runs on every physics update.
					    mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(chapa[i], chapaBody[i], true, true){
					    	
						    @Override
						    public void onUpdate(float pSecondsElapsed)
						    {
						        super.onUpdate(pSecondsElapsed);
						       
						       if (!ciclista[select].isChapaEliminada()){
						    	 //COLISIONES CON OBJETOS-------------------------------------------- 
						        for (int o=0;o<numObjetos;o++){
						        	// Only the active chip collects objects, and only while no out
						        	// or dirty event is pending. This keeps a chip that is being
						        	// reset from picking up items.
						        	if (!objetoTocado[o] && !seSalio && !salio && !seDirty && !dirty && select==chapaSelect + (turno-1)*numChapas){
						        		if (chapa[select].collidesWith(objetos[o])){
						        			int pos=ciclista[select].getPosObjetivo();
						        			
						        			objetoTocado[o]=true;
						        			
						        			// Surprise object. The first roll gives a type from -2
						        			// to 6, and a 5 is turned into 4 so that this first
						        			// roll never keeps the surprise type. The rolls after
						        			// it may change the type again before the effects
						        			// below are applied.
						        			if (objetoTipo[o]==5){ // objeto sorpresa: el tipo se decide según la posición
						        				Random r=new Random();
						        				int triki=r.nextInt(9)-2;
						        				
						        				if (triki==5){
						        					triki=4;
						        				}
						        				objetoTipo[o]=triki;
						        				
						        				if (turno!=1){
						        					int a = r.nextInt(4);
						        					if (a==0 && (objetoTipo[o]==0 || objetoTipo[o]==2 || objetoTipo[o]==4)) objetoTipo[o]=1;
						        					if (objetoTipo[o]==0 || objetoTipo[o]==2 || objetoTipo[o]==4)
						        					{
						        						objetoTipo[o]=r.nextInt(9)-2;
						        					}
						        				}
						        				
						        				// In turn 1, a rider whose target is more than 3
						        				// past posicionMedia has a 1 in 4 chance of an
						        				// object of type 1, 3 or 5 being turned into type 4.
						        				if (ciclista[select].posObjetivo>posicionMedia+3 && turno==1){
						        					int a = r.nextInt(4);
					        						if (a==0 && (objetoTipo[o]==1 || objetoTipo[o]==3 || objetoTipo[o]==5)) objetoTipo[o]=4;
						        				}
						        				
						        				// For riders behind posicionMedia+2, the listed
						        				// types are rolled again, twice, which gives them
						        				// another chance at a different result.
						        				if (pos<posicionMedia+2){
						        					if (objetoTipo[o]==0 || objetoTipo[o]==2 || objetoTipo[o]==4 || objetoTipo[o]==6){
						        						objetoTipo[o]=r.nextInt(9)-2;
						        					}
						        					if (objetoTipo[o]==0 || objetoTipo[o]==2 || objetoTipo[o]==4){
						        						objetoTipo[o]=r.nextInt(9)-2;
						        					}
						        				}
						        			}
						        			// Type -2 gives two bananas and one extra shot.
						        			if (objetoTipo[o]==-2){
						        				
						        				int z;
						        				
						        				reproducirSonido(12,(float) 0.2);
						        				ponerTexto("¡2 PLÁTANOS Y TIRO!", "2 BANANAS & SHOT!", "¡2 BANANES ET JOUE!", "¡2 BANANAS E TIRO!", "2 BANANE E GIOCA");
						        				textoInfo.setColor(Color.YELLOW);
												bananas[select]=bananas[select]+1;
												bananas[select]=bananas[select]+1;
												tocaMasUno=1;
												Random r=new Random();
				        						// There is a 1 in 3 chance of an object spawning one
				        						// objective behind the active rider. Otherwise a
				        						// card is made at the rider's current zone, but only
				        						// if that zone is 0 or more.
				        						int p=r.nextInt(3);
				        						if(p==0){
				        							crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
				        						}else{
				        							int zona=ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
						        					if (zona>=0){
						        						int porc=etapa.getObjetivos()[zona].getPendiente();
						        						crearCartaMasUno(zona, porc);
						        					}
				        						}
				        						
				        						
				        						
				        						// Extra spawns happen only when the rider is more
				        						// than 3 past posicionMedia and posicionMedia+2 lies
				        						// between 4 and getNumObjetivos()-4. The spawn
				        						// chance is 1 in 2 in turn 1 and 1 in 6 otherwise.
				        						if (turno==1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(2);
				        								    if (a==0){
						        								// z is taken from posicionMedia up to
						        								// posicionPrimero-5, falling back to
						        								// posicionMedia+2. For example, with posicionMedia 5
						        								// and posicionPrimero 12, nextInt(3)+5 gives 5 to 7.
						        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
						        								crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
						        							}else{
				        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
				        								crearObjetoMasUno(z, 0);
						        							}	
				        						}
				        						if (turno!=1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(6);
				        								    if (a==0){
						        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
						        								crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
						        							}else{
				        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
				        								crearObjetoMasUno(z, 0);
						        							}	
				        						}
				        						rellenarHud();
						        			}
						        			if (objetoTipo[o]==-1){
						        				
						        				reproducirSonido(12,(float) 0.2);
						        				//info
				        						ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        				textoInfo.setColor(Color.YELLOW);
				        						tocaMasUno=2;
				        						
				        						Random r=new Random();
				        						int p=r.nextInt(3);
				        						if(p==0){
				        							crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
				        						}else{
				        							int zona=ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
						        					if (zona>=0){
						        						int porc=etapa.getObjetivos()[zona].getPendiente();
						        						crearCartaMasUno(zona, porc);
						        					}
				        						}
				        						
				        						
				        						
				        						if (turno==1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(2);
				        								    if (a==0){
						        								crearObjetoMasUno(posicionMedia+2,0);
						        							}
				        						}
				        						if (turno!=1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(6);
				        								    if (a==0){
						        								crearObjetoMasUno(posicionMedia+2,0);
						        							}
				        						}
				        							
				        						rellenarHud();
						        			}
						        			if (objetoTipo[o]==0){   // MAZAZO
						        				Random r=new Random();
						        				int valor;
						        				
						        				// The mazazo value is 3 or 4.
						        				valor = r.nextInt(2)+3;
						        				ciclista[select].setMazazo(valor);
						        				rellenarHud();
						        				ponerTexto("EL TÍO DEL MAZO", "EXHAUSTED!","EXTÉNUÉ!", "EXAUSTO", "STANCO...");
							        			textoInfo.setColor(Color.BLACK);
						        				
						        				
						        			}
						        			if (objetoTipo[o]==6){   // CAIDA
						        				Random r=new Random();
						        				int valor;
						        				
						        				// A fall adds 28 to 31 and stops the chip at once.
						        				valor = r.nextInt(4)+28;
						        				ciclista[select].setCaida(ciclista[select].getCaida()+valor);
						        				chapaBody[select].setLinearVelocity(0, 0);
						        				rellenarHud();
						        				textoInfo.setColor(Color.RED);
						        				if (valor>20){
						        					ponerTexto("¡CAÍDA GRAVE!", "DANGEROUS FALL OUT!","GRAVE CHUTE!", "GRAVE QUEDA!", "GRAVE CADUTA!");
						        				}else{
						        					ponerTexto("¡CAÍDA!", "FALL OUT!","CHUTE!", "QUEDA!", "CADUTA!");
						        				}
						        				
						        			}
						        			if (objetoTipo[o]==7){ // Reduce caida si tiene
						        				if (ciclista[select].getCaida()>0){
						        					Random r=new Random();
						        					// Healing removes 16 to 19 from the fall value. If
						        					// the value reaches 0 or below, it is clamped to 0.
						        					int valor = r.nextInt(4)+16;
						        					ciclista[select].setCaida(ciclista[select].getCaida()-valor);
						        					textoInfo.setColor(Color.WHITE);
						        					if (ciclista[select].getCaida()>0){
						        						ponerTexto("NO ESTÁ AL 100% TODAVÍA...", "NOT 100% YET...","PAS 100% DEJÁ...", "AINDA NÃO ESTÁ 100%...", "NON È ANCORA 100%...");
						        					}else{
						        						ciclista[select].setCaida(0);
						        						ponerTexto("TOTALMENTE RECUPERADO", "FULL HEALTH","COMPLÈTEMENT RÉCUPÉRÉ.", "TOTALMENTE RECUPERADO", "PIENAMENTE RECUPERATO");
						        					}
						        					rellenarHud();
						        				}else{
						        					// When the rider has no fall to heal, the object is
						        					// marked untouched again. It then stays attached and
						        					// can still be picked up later.
						        					objetoTocado[o]=false;
						        				}
						        				
						        			}
						        			if (objetoTipo[o]==1){ //PLATANO
						        				Random r=new Random();
						        				int val=r.nextInt(4);
						        				if (val==0){
						        					ponerTexto("¡DOS PLÁTANOS!", "TWO BANANAS!","¡DEUX BANANES!", "¡DUAS BANANAS!", "DUE BANANE");
						        					bananas[select]=bananas[select]+1;
						        				}else{
						        					ponerTexto("PLÁTANO EXTRA", "BANANA EXTRA!","BANANE EXTRA", "BANANAS", "BANANA EXTRA");
						        				}
						        				bananas[select]=bananas[select]+1;
						        				textoInfo.setColor(Color.YELLOW);
						        				rellenarHud();
						        				reproducirSonido(12,(float) 0.2);
				        					}
						        			// A flat tire stops the chip. It then spawns an object
						        			// behind the rider with a chance of 2 in 4, a card at
						        			// the current zone with a chance of 1 in 4, or
						        			// nothing.
						        			if (objetoTipo[o]==2){ //PINCHAZO
						        					ponerTexto("PINCHAZO!", "FLAT TIRE!","CREVAISON!", "FURO!", "FORATURA!");
						        				textoInfo.setColor(Color.YELLOW);
						        				chapaBody[select].setLinearVelocity(0, 0);
						        				ciclista[select].setPinchazo(1);
				        						rellenarHud();
				        						
				        						Random r=new Random();
				        						int p=r.nextInt(4);
				        						if(p<2){
				        							crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
				        						}else if(p==2){
				        							int zona=ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
				        							if (zona>=0){
				        								int porc=etapa.getObjetivos()[zona].getPendiente();
				        								crearCartaMasUno(zona, porc);
				        							}
				        						}
				        						
				        					}
						        			// An extra shot is given only while no other shot
						        			// bonus is pending. This keeps it from overwriting a
						        			// pending two-shot bonus.
						        			if (objetoTipo[o]==3 && !finMatch && tocaMasUno==0){ //TIRO EXTRA
					        					ponerTexto("TIRO EXTRA", "XTRA STROKE", "TIR EXTRA", "MAIS UM TIRO", "UN TIRO EXTRA");
					        					textoInfo.setColor(Color.YELLOW);
					        					reproducirSonido(12,(float) 0.2);
					        					tocaMasUno=1;
					        					
					        					Random r=new Random();
				        						int p=r.nextInt(3);
				        						if(p==0){
				        							crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
				        						}else{
				        							int zona=ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
						        					if (zona>=0){
						        						int porc=etapa.getObjetivos()[zona].getPendiente();
						        						crearCartaMasUno(zona, porc);
						        					}
				        						}
				        						
				        						
				        						
				        						
				        						if (turno==1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(2);
				        								    if (a==0){
						        								crearObjetoMasUno(posicionMedia+2,0);
						        							}
				        						}
				        						if (turno!=1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
				        							int a=r.nextInt(6);
				        								    if (a==0){
				        								    	int z;
						        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
						        								crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
						        							}else{
						        								int z;
						        								if (posicionPrimero-4>posicionMedia) z=r.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia; else z=posicionMedia+2;
						        								crearObjetoMasUno(z, 0);
						        							}
				        						}
				        						rellenarHud();
				        				
						        			}
						        			// Losing the shot is handled like going out: the same
						        			// flags are set, the event is queued, and the active
						        			// rider is marked out.
						        			if (objetoTipo[o]==4 && !finMatch){ //MENOS 1
					        					ponerTexto("PIERDES EL TIRO", "STROKE LOST!","TIRE PERDU", "TIRO DESPERDICIADO", "COLPO PERSO");
					        					textoInfo.setColor(Color.BLACK);
							        			tocaMenosUno=true;
							        			seSalio=true;
							        			salio=true;
							        			seDirty=false;
							        			cargaEvento=true;
							        			espera=timeEspera+1;
							        			crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());
							        			ciclista[(turno-1)*numChapas+chapaSelect].setOut(true);
							        			
				        					}
						        			
						        			// Only objects that were actually consumed are removed
						        			// from the scene.
						        			if (objetoTocado[o]) mScene.detachChild(objetos[o]);
						        		}
						        	}
						        }
						        
				        //COLISIONES CON CARTAS-------------------------------------------- 
						        for (int o=0;o<numCartas;o++){
						        	// Cards are picked up by type. Types 0 to 2 must equal the
						        	// rider's getTipo(), and types 3 and up must equal
						        	// getTipo2()+3. Like objects, only the active chip collects
						        	// cards, and never while an out or dirty event is pending.
						        	if (!cartaTocado[o] && select==chapaSelect + (turno-1)*numChapas  && ((cartaTipo[o]==ciclista[select].getTipo() && cartaTipo[o]<3 )|| (cartaTipo[o]== (ciclista[select].getTipo2()+3) && cartaTipo[o]>2 )) && !seSalio && !salio && !seDirty && !dirty ){
						        		if (chapa[select].collidesWith(cartas[o])){
						        			cartaTocado[o]=true;
						        			if (cartaTipo[o]==0){
						        				ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        				tocaMasUno=2;
						        			}
						        			if (cartaTipo[o]==1){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR POUR LE STAR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;

						        				}
						        				
						        			}
						        			if (cartaTipo[o]==2){ //inserción gregario
						        				//COMPRUEBA NUMERO DE PLATANOS
						        				ciclista[select].getClub();
						        				int primero=0;
						        				// A team's chips occupy indices (turno-1)*numChapas
						        				// to (turno-1)*numChapas+numChapas-1.
						        				for (int co=(turno-1)*numChapas;co<(turno-1)*numChapas+numChapas;co++){
						        					primero+=bananas[co];
						        				}
						        				// The team only gets 3 bananas per chip while its
						        				// total is below numChapas*6, which is 18 with 3
						        				// chips. Otherwise the card gives one extra shot
						        				// instead.
						        				if (primero<numChapas*6){
						        					for (int co=(turno-1)*numChapas;co<(turno-1)*numChapas+numChapas;co++){
						        						bananas[co]=bananas[co]+3;
						        					}
						        					ponerTexto("GREGARIO REPARTE PLÁTANOS", "SERVANT DELIVERS BANANAS", "DOMESTIQUE PARTAGE BANANAS", "SÓCIO DISTRIBUI BANANAS", "GREGARIO RIPARTE BANANE");
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
						        					tocaMasUno=1;
						        				}
						        				
						        			}
						        			if (cartaTipo[o]==3){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;
						        				}
						        			}
						        			if (cartaTipo[o]==4){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;
						        				}
						        			}
						        			if (cartaTipo[o]==5){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;
						        				}
						
						        				
						        			}
						        			if (cartaTipo[o]==6){
						        				Random r=new Random();
						        				boolean a=r.nextBoolean();
						        				if (a){
						        					ponerTexto("¡DOS TIROS!", "TWO STROKES!", "¡DEUX TIRS!", "¡OUTROS DOIS TIROS!", "DUE TIRI EXTRA!");
						        					tocaMasUno=2;
						        				}else{
						        					ponerTexto("UN TIRO EXTRA", "ONE XTRA STROKE", "¡DERNIER TIR!", "MAIS UM TIRO", "UN TIRO EXTRA");
			        								tocaMasUno=1;
						        				}
						        				
						        			}
						        			
						        			if (turno==1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
					        					Random r=new Random();
			        							int a=r.nextInt(2);
			        								    if (a==0){
					        								crearObjetoMasUno(posicionMedia+2,0);
					        							}
			        						}
			        						if (turno!=1 && ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
			        							Random r=new Random();
			        							int a=r.nextInt(6);
			        								    if (a==0){
					        								crearObjetoMasUno(posicionMedia+2,0);
					        							}
			        						}
					        				textoInfo.setColor(Color.YELLOW);
						        			mScene.detachChild(cartas[o]);
						        		}
						        	}
						        }
						       }
						        
				        //COLISIONES LADOS-----------------------------------------------
						        for (int l=0;l<etapa.numIzq;l++){
						        	if (chapa[select].collidesWith(fuerasIzq[l]) && !seSalio && !salio && !seDirty && !dirty && !finMatch){
						        		
					        			// ciclistasSelect is indexed by team and then by chip
					        			// within the team, so that the chip's rider name is shown.
					        			int ciclistaElegido = ciclistasSelect[sel/numChapas][sel%numChapas];
						        		ponerTexto(club[sel/numChapas].getJugador(ciclistaElegido) + " MAL CAMINO", club[sel/numChapas].getJugador(ciclistaElegido) +" BAD ROAD", club[sel/numChapas].getJugador(ciclistaElegido) + " EST DEHORS", club[sel/numChapas].getJugador(ciclistaElegido) + " CAMINO ERRADO", club[sel/numChapas].getJugador(ciclistaElegido) + " BRUTTA STRADA");
						        		textoInfo.setColor(Color.YELLOW);
						        		// Chips other than the active one are nudged randomly when
						        		// they go out: by -4 to 3 on the left side, and by -8 to 7
						        		// on the right side at line 809.
						        		if (sel!=(turno-1)*numChapas+chapaSelect){
							        		final Random r=new Random();
											
											final int x=r.nextInt(8)-4;
											final int y=r.nextInt(8)-4;
											etapa.setChapa(sel, etapa.getChapa()[sel].getX() + x, etapa.getChapa()[sel].getY() + y);
											
						        		}
						        		// Both the active rider and the chip that went out are
						        		// marked out, and the event is queued with espera reset.
						        		ciclista[(turno-1)*numChapas+chapaSelect].setOut(true);
						        		ciclista[sel].setOut(true);
							        		seSalio=true;
							        		salio=true;
						        		seDirty=false;
							        		cargaEvento=true;
							        		espera=timeEspera+1;
							        		// A chip is only flagged as out to be moved back if
							        		// the shot has not been taken yet (yaLanzo is false).
							        		if (!yaLanzo){
							        			algunaFuera=true;
							        			ciclista[select].setEstoyFuera(true);
							        		}
							        		
						        	}
						        }
						        
						        for (int l=0;l<etapa.numDer;l++){
						        	if (chapa[select].collidesWith(fuerasDer[l]) && !seSalio && !salio && !seDirty && !dirty && !finMatch){
						        		int ciclistaElegido = ciclistasSelect[sel/numChapas][sel%numChapas];
						        		ponerTexto(club[sel/numChapas].getJugador(ciclistaElegido) + " MAL CAMINO", club[sel/numChapas].getJugador(ciclistaElegido) +" BAD ROAD", club[sel/numChapas].getJugador(ciclistaElegido) + " EST DEHORS", club[sel/numChapas].getJugador(ciclistaElegido) + " CAMINO ERRADO", club[sel/numChapas].getJugador(ciclistaElegido) + " BRUTTA STRADA");
						        		
						        		if (sel!=(turno-1)*numChapas+chapaSelect){
							        		final Random r=new Random();
											
											final int x=r.nextInt(16)-8;
											final int y=r.nextInt(16)-8;
											etapa.setChapa(sel, etapa.getChapa()[sel].getX() + x, etapa.getChapa()[sel].getY() + y);
											
						        		}
					        			ciclista[(turno-1)*numChapas+chapaSelect].setOut(true);
					        			ciclista[sel].setOut(true);
						        		textoInfo.setColor(Color.YELLOW);
					        				seSalio=true;
					        				salio=true;
						        			seDirty=false;
						        				cargaEvento=true;
						        				espera=timeEspera+1;
						        				if (!yaLanzo){
						        	        			algunaFuera=true;
						        	        			ciclista[select].setEstoyFuera(true);
						        	        		}
						        	}
						        }    
						        
				        //COLISIONES PUERTOS-----------------------------------------------
						        for (int j=0;j<etapa.numPuertos;j++){
						        	for (int l=0;l<5;l++){
						        	// ob is true when the rider's target is the pass objective or
						        	// one of the two objectives after it.
						        	boolean ob = (ciclista[select].getPosObjetivo() == objetivoPuertos[j] || ciclista[select].getPosObjetivo() == (objetivoPuertos[j] + 1) || ciclista[select].getPosObjetivo() == (objetivoPuertos[j] + 2) ) ? true:false;
							        	// A mountain pass scores when the chip touches one of its
							        	// five lines, or when its target is the pass objective or
							        	// one of the next two. More than 3 touches since the last
							        	// mountain are required so that the same pass is not
							        	// scored on every physics update. Passes whose state has
							        	// reached 5 are skipped.
							        	if ((chapa[select].collidesWith(puertos[j][l])|| ob) && !seSalio && !salio && !seDirty && !dirty && ciclista[select].getToquesDesdeMountain()>3 && etapa.estadoPuertos[j]<5){
							        		ciclista[select].setToquesDesdeMountain(0);
								        		tocoAlgo=true;
								        		queToco=1;
								        		queEquipoToco=1;
								        		cualToco=select;
								        		numMeta=j;
								        		int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
							        			nomCiclistaMeta=club[sel/numChapas].getJugador(ciclistaElegido);
							        	}
							        }
						        }
				        //COLISIONES VOLANTES-----------------------------------------------
						        for (int j=0;j<etapa.numVolantes;j++){
						        	for (int l=0;l<5;l++){
						        	boolean ob = (ciclista[select].getPosObjetivo() == objetivoVolantes[j] || ciclista[select].getPosObjetivo() == (objetivoVolantes[j] + 1) || ciclista[select].getPosObjetivo() == (objetivoVolantes[j] + 2) ) ? true:false;
						        	
						        		if ((chapa[select].collidesWith(volantes[j][l])|| ob) && !seSalio && !salio && !seDirty && !dirty && ciclista[select].getToquesDesdeVolante()>3 && etapa.estadoVolantes[j]<5){
							        		ciclista[select].setToquesDesdeVolante(0);
								        		tocoAlgo=true;
								        		queEquipoToco=1;
								        		cualToco=select;
								        		queToco=2;
								        		numMeta=j;
								        		int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
							        			nomCiclistaMeta=club[sel/numChapas].getJugador(ciclistaElegido);
							        	}
							        }
						        }
				        //COLISIONES FINAL-----------------------------------------------
						        for (int l=0;l<5;l++){
				        		// Reaching any of the last three objectives counts as the finish,
				        		// even without touching a finish line. A chip that has already
				        		// finished is skipped.
				        		boolean ob = (ciclista[select].getPosObjetivo() == etapa.getNumObjetivos()-1 || ciclista[select].getPosObjetivo() == etapa.getNumObjetivos() - 2 || ciclista[select].getPosObjetivo() == etapa.getNumObjetivos() - 3 ) ? true:false;
					        	if ((chapa[select].collidesWith(meta[l])|| ob) && !seSalio && !salio && !seDirty && !dirty && !chapaAcabo[select] && !finMatch){
						        		tocoAlgo=true;
					        			queEquipoToco=1;
					        			cualToco=select;
					        			queToco=3;
				        				numMeta=0;
					        		int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
				        			nomCiclistaMeta=club[sel/numChapas].getJugador(ciclistaElegido);
					        	}
					        }
				        
				        //COJE DIRECCION
						        final Vector2 velocity = Vector2Pool.obtain(chapaBody[chapaSelect + (turno-1)*numChapas].getLinearVelocity());
						        
						        	 // Movement ends once both velocity components fall below
						        	 // 0.001 while the team is launching.
						        	 if (velocity.x<0.001f && velocity.y<0.001f && enMovimiento && lanzando[sel/numChapas]){
							        	enMovimiento=false;
							        }
				        // The pooled vector must be returned on every update, or the pool keeps
				        // allocating.
				        Vector2Pool.recycle(velocity);

					}
					});
				     }
					mScene.attachChild(chapa[i]);
				}
			}
			
			// Out flags are cleared for every chip once all of them have been rebuilt, so they do
			// not carry over into the next shot.
			for (int i=0;i<numChapas*equipos;i++){
				ciclista[i].setOut(false);
			}
}

	private void initBotonStats() {
		shotStats = new Sprite(-120, -120, 300, 300, shotStatsRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {		
				if (pSceneTouchEvent.isActionDown()) {
					selShotStats.setVisible(false);
					reproducirSonido(11, 0.1f);
					// This touch toggles between the stats view and the play view. The four arrow
					// areas are registered only while stats are shown, so they must be
					// unregistered again when leaving.
					if(mostrandoStats) {
						mostrandoStats = false;
						hud.unregisterTouchArea(flechaDerRacerStatsPlay);
						hud.unregisterTouchArea(flechaIzqRacerStatsPlay);
						hud.unregisterTouchArea(flechaDerStatsPlay);
						hud.unregisterTouchArea(flechaIzqStatsPlay);
						
						botonesStats.setVisible(false);			
						casaMenu3.setVisible(false);
						banderaMenu3.setVisible(false);
						nombrePaisPlay.setVisible(false);
						sombraStats.setVisible(false);
						selShotStats.setVisible(false);
						rellenarHud();
						quitarClasificaciones();
						if(turno==1) {
							initOnScreenControls();
							colocarStick();
						}
						// Leaving stats sets quitarClasificacion to 81, and opening them sets it
						// back to 0.
						quitarClasificacion = 81;
					} else {
						mostrandoStats = true;
						hud.registerTouchArea(flechaDerRacerStatsPlay);
						hud.registerTouchArea(flechaIzqRacerStatsPlay);
						hud.registerTouchArea(flechaDerStatsPlay);
						hud.registerTouchArea(flechaIzqStatsPlay);
						// Opening stats always resets the browsed country, turn and rider to the
						// first entry.
						paisSelectStatsPlay = 0;
						turnoPlay = 1;
						chapaSelectPlay = 0;
						rellenarHud();
						botonesStats.setVisible(true);				
						actualizaLocal3();
						banderaMenu3.setVisible(true);
						nombrePaisPlay.setVisible(true);
						selShotStats.setVisible(true);
						quitarClasificacion=0;
						// On turn 1 the camera recentres on the selected rider. chapaSelect is
						// used without a team offset, so this refers to a first-team rider.
						if(turno==1) {
							mSmoothCamera.setCenter(chapa[chapaSelect].getX(),  chapa[chapaSelect].getY());
							colocarStick();
						}
					}				
					return true;
				}
				return false;
			}
		};
		shotStats.setScale(0.2f);
		hud.registerTouchArea(shotStats);
		hud.attachChild(shotStats);
		
		selShotStats = new Sprite(-130, -130, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());		
		// The highlight is placed on the stats button and starts out visible.
		selShotStats.setPosition(shotStats);
		selShotStats.setScale(0.2f);
		hud.attachChild(selShotStats);
	}

	private void initShotImaLocal() {
		shotCasa1 = new Sprite(-120, 45, 300, 300, shotCasa1Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				//acciones touch
				if (pSceneTouchEvent.isActionDown()) {
					// Touching the shot that is already selected still consumes the touch, but it
					// does not move the marker or play the sound.
					if(tiroSelect != 1) {
						selShot.setPosition(this.getX(), this.getY());	
						tiroSelect = 1;
						reproducirSonido(11, 0.1f);
					}
					return true;
				}
				return false;
			}
		};
		shotCasa2 = new Sprite(-120, 103, 300, 300, shotCasa2Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				//acciones touch
				if (pSceneTouchEvent.isActionDown()) {
					if(tiroSelect != 2) {
						selShot.setPosition(this.getX(), this.getY());	
						tiroSelect = 2;
						reproducirSonido(11, 0.1f);
					}
					return true;
				}
				return false;
			}
		};
		shotCasa3 = new Sprite(-120, 161, 300, 300, shotCasa3Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				//acciones touch
				if (pSceneTouchEvent.isActionDown()) {
					if(tiroSelect != 3) {
						selShot.setPosition(this.getX(), this.getY());	
						tiroSelect = 3;
						reproducirSonido(11, 0.1f);
					}
					return true;
				}
				return false;
			}
		};
		shotBanana = new Sprite(-120, 245, 300, 300, shotBananaRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {		
				// Banana shots toggle only while the selected rider still has bananas. Riders are
				// stored team by team in blocks of numChapas, so with numChapas 3, turno 2 and
				// chapaSelect 1 the index is 1 + 1*3 = 4.
				if (pSceneTouchEvent.isActionDown() && bananas[chapaSelect+(turno-1)*numChapas]>0) {
					if(tiroBanana) {
						selShotBanana.setVisible(false);
						tiroBanana = false;
						reproducirSonido(11, 0.1f);					
					} else {
						selShotBanana.setVisible(true);
						tiroBanana = true;
						reproducirSonido(11, 0.1f);
					}					
					return true;
				}
				return false;
			}
		};
		shotCasa1.setRotation(0);
		shotCasa2.setRotation(0);
		shotCasa3.setRotation(0);
		shotBanana.setScale(0.2f);
		shotCasa1.setScale(0.2f);
		shotCasa2.setScale(0.2f);
		shotCasa3.setScale(0.2f);
		// The shot buttons accept touches only on turn 1. On other turns they are attached and
		// drawn, but they do not respond.
		if(turno==1) {
			hud.registerTouchArea(shotBanana);	
			hud.registerTouchArea(shotCasa1);
			hud.registerTouchArea(shotCasa2);
			hud.registerTouchArea(shotCasa3);
		}
		hud.attachChild(shotBanana);
		hud.attachChild(shotCasa1);
		hud.attachChild(shotCasa2);
		hud.attachChild(shotCasa3);
		int y = 265;	
		
		// The starting y depends on the selected rider's height on screen. selShot and
		// selShotBanana are then moved onto their buttons by setPosition right afterwards.
		if(chapa[chapaSelect+(turno-1)*numChapas].getY()+32>300) {
			y=-90;
		}
		
		selShot = new Sprite(-130, y, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		
		selShot.setPosition(shotCasa2);
		
		selShot.setScale(0.2f);
		hud.attachChild(selShot);
		
		selShotBanana = new Sprite(-130, y, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		selShotBanana.setPosition(shotBanana);
		selShotBanana.setScale(0.2f);
		hud.attachChild(selShotBanana);
		
		shotGuardar = new Sprite(-120, -60, 300, 300, shotGuardarRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {		
				if (pSceneTouchEvent.isActionDown()) {
					selShotStats.setVisible(false);
					reproducirSonido(11, 0.1f);
					guardarJugando();					
					return true;
				}
				return false;
			}
		};
		shotGuardar.setScale(0.2f);
		// The save button works only on turn 1; on any other turn it is hidden.
		if(turno==1) {
			hud.registerTouchArea(shotGuardar);
		} else {
			shotGuardar.setVisible(false);
		}
		hud.attachChild(shotGuardar);
	}

	private void quitarShotLocal() {		
		hud.unregisterTouchArea(shotCasa1);
		hud.unregisterTouchArea(shotCasa2);
		hud.unregisterTouchArea(shotCasa3);
		hud.unregisterTouchArea(shotBanana);
		// Touch areas are unregistered before detaching. A sprite that is detached but still
		// registered could keep receiving touches.
		hud.unregisterTouchArea(shotGuardar);
		
		hud.detachChild(shotCasa1);
		hud.detachChild(shotCasa2);
		hud.detachChild(shotCasa3);	
		hud.detachChild(selShot);	
		hud.detachChild(shotBanana);
		hud.detachChild(selShotBanana);
		hud.detachChild(shotGuardar);
	}	

	private void quitarShotLocalStats() {		
		hud.unregisterTouchArea(shotStats);
		hud.detachChild(shotStats);
		hud.detachChild(selShotStats);
	}

	private void quitarChapa() {
		// This uses the same team-block index as above: (turno-1)*numChapas + chapaSelect.
		this.mScene.unregisterTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);		
	}

	private void initObjetosyCartas() {
		numObjetos = 0;
		numCartas = 0;
		// All item arrays have a fixed capacity of 500 entries, which numObjetos and numCartas
		// must stay below.
		objetos = new Sprite[500];//lo inicializo a cero
		objetoTipo = new int[500];//lo inicializo a cero
		objetoPos = new int[500];//lo inicializo a cero
		objetoTocado = new boolean[500];//lo inicializo a cero
		
		cartas = new Sprite[500];//lo inicializo a cero
		cartaTipo = new int[500];//lo inicializo a cero
		cartaTocado = new boolean[500];//lo inicializo a cero
		
		objetoPos = new int[500];//lo inicializo a cero
		int numObj = 0;
		//rellamos array tocados
		for(int i = 0;i<500;i++) {
			cartaTocado[i] = false;
			objetoTocado[i] = false;
			objetoPos[i] = 0;
		}
		
		numObj = etapa.getNumObjetos();
		if(etapa.getTipo()==6) {
			// numObj/2 is already integer division, so a type 6 stage with 7 objects creates 3.
			numObj = Math.round(numObj/2);
		}
		for(int i = 0;i<numObj;i++) {
			crearObjeto();
		}
		//crear cartas
		numObj = etapa.getNumObjetos() % 3+3;
		Random r = new Random();
		int a = r .nextInt(etapa.getNumZonas()/2+8);		
		
		
		for(int i = 0;i<numObj;i++) {
			// The index can range from 0 to getNumZonas()/2 + 7. With 20 zones it ranges over
			// 0..17, and each value is used directly as an index into getObjetivos().
			a = r .nextInt(etapa.getNumZonas()/2+8);	
			crearCartaMasUno(a,etapa.getObjetivos()[a].getPendiente());
		}
	}

	private void deleteObjetosyCartas() {
		for(int i = 0;i<numObjetos;i++) {
			// Items already marked as touched are skipped here; only untouched sprites are
			// detached.
			if(!objetoTocado[i]) {
				mScene.detachChild(objetos[i]);
			}
		}
		for(int i = 0;i<numCartas;i++) {
			if(!cartaTocado[i]) {
				mScene.detachChild(cartas[i]);
			}
		}
	}

	private void deleteBotonStats() {
		hud.detachChild(botonesStats);
		hud.detachChild(banderaMenu3);
		hud.detachChild(nombrePaisPlay);
	}

	private void actualizaLocal() {
		String txEquipo = prefs.getString("equipo" + paisSelect[turno-1], club[turno-1].getNombre());
		nombrePais.setText(txEquipo);
		nombrePais.setPosition(210 - nombrePais.getWidth()/2, 130);
		// fila picks one of four textures, one for each group of four team numbers. For example,
		// equipo 6 gives row 1. Only rows 0 to 3 assign casaMenu.
		int fila = Math.round(club[turno-1].getEquipo()/4);
		Math.round(club[turno-1].getEquipo()%4);
		banderaMenu = new AnimatedSprite(140, 190, banderaCasaTextureRegion, getVertexBufferObjectManager());
		casaMenu = null;
		switch(fila) {
			case 0:
				casaMenu = new AnimatedSprite(215, 150, chapaLocalTextureRegion, getVertexBufferObjectManager());
				break;
			case 1:
				casaMenu = new AnimatedSprite(215, 150, chapaLocal2TextureRegion, getVertexBufferObjectManager());
				break;
			case 2:
				casaMenu = new AnimatedSprite(215, 150, chapaLocal3TextureRegion, getVertexBufferObjectManager());
				break;
			case 3:
				casaMenu = new AnimatedSprite(215, 150, chapaLocal4TextureRegion, getVertexBufferObjectManager());
				break;
			default:
				break;
		}
		casaMenu.setScale(0.8f);
		mScene.attachChild(casaMenu);
		mScene.attachChild(banderaMenu);
		casaMenu.stopAnimation(club[turno-1].getPosicionIm());
		banderaMenu.stopAnimation(club[turno-1].getPosicionImBandera());
	}

	private void calculaObjetivos() {
		int inicio;
		int tope;
		int MinPr;
		int MinSe;
		float minDis;
		float distancia;		
		
		for(int i = 0;i<numChapas*equipos;i++) {	
			// With timeEspera 8 this test passes only while espera is 6 or more. espera starts at
			// timeEspera+1, which is 9.
			if(!ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()&&espera+2>=timeEspera) {	
				// solo se buscan objetivos cercanos a los corredores
				inicio = posicionUltimo<0 ? 0:posicionUltimo;
				// The search covers only a window of objectives, from the last-placed rider up to
				// 8 beyond the leader, capped at the stage's objective count. If posicionUltimo is
				// negative the window starts at 0.
				tope = (posicionPrimero+8)>etapa.getNumObjetivos()? etapa.getNumObjetivos():(posicionPrimero+8);
				
				// Stage type 6 ignores the window and scans every objective.
				if(etapa.getTipo()==6) {
					inicio = 0;
					tope = etapa.getNumObjetivos();
				}
				minDis= 10000.0f;
				
				MinPr = 0;
				MinSe = 0;
				
				for(int j = inicio;j<tope;j++) {
					// The +20 offsets measure from a point 20 units right of and below the
					// sprite's origin, not from its top-left corner.
					float catX = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-(chapa[i].getX()+20));
					float catY = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-(chapa[i].getY()+20));
					distancia = (float) Math.sqrt(catX*catX+catY*catY);
					if(distancia<minDis) {
						minDis = distancia;
						// MinSe keeps the index that held the minimum before the latest
						// improvement, so it depends on scan order. If the first objective is the
						// nearest, MinSe stays 0.
						MinSe = MinPr;
						MinPr = j;
					}
				}
				
				//ponemos objetivo
				ciclista[i].setPosObjetivo(MinPr);
				ciclista[i].setPosObjetivo2(MinSe);
				
				// If no objective is within 1000 units, both targets are set to -1 and the rider
				// counts as well placed.
				if(minDis>1000.0f) {
					ciclista[i].setPosObjetivo(-1);
					ciclista[i].setPosObjetivo2(-1);
				}
				//comprobamos si es una buena o mala posicion
				if(ciclista[i].getPosObjetivo()>=0) {
					//distancia al punto centro del objetivo
					float catX = Math.abs(etapa.getObjetivos()[MinPr].getPuntoCentro().getX()-(chapa[i].getX()+20));
					float catY = Math.abs(etapa.getObjetivos()[MinPr].getPuntoCentro().getY()-(chapa[i].getY()+20));
					float DisObj = (float) Math.sqrt(catX*catX+catY*catY);
											
					//distancia al punto1
					catX = Math.abs(etapa.getObjetivos()[MinPr].getPunto1X()-(chapa[i].getX()+20));
					catY = Math.abs(etapa.getObjetivos()[MinPr].getPunto1Y()-(chapa[i].getY()+20));
					float DisObjAn = (float) Math.sqrt(catX*catX+catY*catY);
					
					catX = Math.abs(etapa.getObjetivos()[MinPr].getPunto1X()-(chapa[i].getX()+20));
					catY = Math.abs(etapa.getObjetivos()[MinPr].getPunto1Y()-(chapa[i].getY()+20));
					float DisObjSeg = (float) Math.sqrt(catX*catX+catY*catY);
					if(DisObjAn>DisObjSeg) {
						DisObjAn = DisObjSeg;
					}
					//mas cerca del punto que del centro, es una mala
					if(DisObjAn<DisObj) {
						ciclista[i].setBuenaPosicion(-4);
					}
					if(DisObjAn+40<DisObj) {
						ciclista[i].setBuenaPosicion(-8);
					}
					//si esta mas cerca del centro nunca sera una mala
					if(DisObjAn>=DisObj) {
						ciclista[i].setBuenaPosicion(2);
					}	
				} else {
					ciclista[i].setBuenaPosicion(2);
				}
			}
		}
		ponerPosicionUltimo();
	}

    /*
    * actualizaLocal2: muestra el nombre del equipo de clubStats y añade a la escena
    * su chapa y su bandera
     */
    private void actualizaLocal2(){

        //indicamos que nombre tiene el equipo
        String tuEquipo = (prefsBase.getBoolean("clasicos", false) ? "equipoleg" : "equipo")+Integer.toString(clubStats.getEquipo());
        // A name saved under "equipoN" replaces the club's default name.
        String txEquipo = prefsBase.getString(tuEquipo, clubStats.getNombre());
        nombrePais2.setText(txEquipo);
        // Centres the name horizontally on x = 810.
        nombrePais2.setPosition(810f - nombrePais2.getWidth()/2f, 210f);

        //fila y columna del equipo en las texturas
        int hila =  Math.round(clubStats.getEquipo()/4);
        int columna =  Math.round(clubStats.getEquipo()%4);

        //indicamos cual es el color de la bandera
        banderaMenu2 = new AnimatedSprite(905f, 210f, banderaCasaTextureRegion, this.getVertexBufferObjectManager());

        //indicamos cual es el color de fondo
        casaMenu2 = null;
        // segun la fila hallada se selecciona la textura de la chapa
        switch (hila) {
            case 0:
                casaMenu2 = new AnimatedSprite(645f, 190f, chapaLocalTextureRegion, this.getVertexBufferObjectManager());
                break;
            case 1:
                casaMenu2 = new AnimatedSprite(645f, 190f, chapaLocal2TextureRegion, this.getVertexBufferObjectManager());
                break;
            case 2:
                casaMenu2 = new AnimatedSprite(645f, 190f, chapaLocal3TextureRegion, this.getVertexBufferObjectManager());
                break;
            case 3:
                casaMenu2 = new AnimatedSprite(645f, 190f, chapaLocal4TextureRegion, this.getVertexBufferObjectManager());
                break;
            // Only rows 0 to 3 have a texture, so equipo must be 0 to 15. Any other value leaves
            // casaMenu2 null, and it is used just below.
            default:
                break;
        }
        casaMenu2.setScale(0.8f);
        // Each call creates and attaches new sprites, so repeated calls add more children to the
        // scene.
        mScene.attachChild(casaMenu2);
        mScene.attachChild(banderaMenu2);
        // stopAnimation picks the frame that shows this club's chip and flag.
        casaMenu2.stopAnimation(clubStats.getPosicionIm());
        banderaMenu2.stopAnimation(clubStats.getPosicionImBandera());

    }

    /*
    * actualizaLocal3: muestra el nombre, la chapa y la bandera del equipo de clubStatsPlay
    * y coloca la sombra sobre la chapa seleccionada del turno actual
     */
    private void actualizaLocal3(){
        //indicamos que nombre tiene el equipo
        String tuEquipo = "equipo"+Integer.toString(clubStatsPlay.getEquipo());
        String txEquipo = prefs.getString(tuEquipo, clubStatsPlay.getNombre());
        nombrePaisPlay.setText(txEquipo);
        nombrePaisPlay.setPosition(790f - nombrePaisPlay.getWidth()/2f, 324f);

        //indicamos cual es el color de fondo
        casaMenu3.stopAnimation(clubStatsPlay.getPosicionIm());

        //indicamos cual es el color de la bandera
        banderaMenu3.stopAnimation(clubStatsPlay.getPosicionImBandera());

        //situamos sombra
        float sombraX=0f;
        float sombraY=0f;
        // The chip index is chapaSelectPlay + (turnoPlay-1)*numChapas. For example, turn 2 and
        // chip 1 with 3 chips per turn give index 4. ciclista and chapa must share this indexing
        // and hold at least turnoPlay*numChapas entries.
        if(!ciclista[chapaSelectPlay+(turnoPlay-1)*numChapas].isDesclasificado()){
            sombraX=chapa[chapaSelectPlay + (turnoPlay-1) * numChapas].getX();
            sombraY=chapa[chapaSelectPlay + (turnoPlay-1) * numChapas].getY();
        }else{
            // A disqualified rider's shadow is pushed far off screen rather than hidden, since
            // setVisible(true) runs on both paths.
            sombraX=5000f;
            sombraY=5000f;
        }
        // The shadow is drawn 64 units left and up from the chip's position.
        sombraStats.setPosition(sombraX-64f, sombraY-64f);
        sombraStats.setVisible(true);
    }

	// ===========================================
	// Init rectangle
	// ===========================================

	// Builds the race setup screen: arrows for stage, team, difficulty,
	// riders per team and race type, plus the sound toggle.
	private void initMenuRectangles() {

		float xCuad = 180;
		uve = new AnimatedSprite[4];

		// Four animated markers are placed 84 px apart from x=180, at x = 180, 264, 348 and 432.
		for(int i=0; i<=3;i++){
			this.uve[i] = new AnimatedSprite(xCuad, 335, this.uveTextureRegion, this.getVertexBufferObjectManager());
			xCuad+=84;
			this.uve[i].setScale(0.3f);
			this.mScene.attachChild(this.uve[i]);
		}

		// The long placeholder strings reserve vertex capacity in each Text. Later setText calls
		// can only show as many characters as the initial string had, so shortening these
		// placeholders would truncate longer names.
		this.nombrePais = new Text(126,166, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.dificultadText = new Text(707,168, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.nombreEtapa = new Text(100,283, this.mStrokeFontGoles2,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.racersTeamText = new Text(650,219, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.tipoRaceText = new Text(610,287, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		this.winnerText = new Text(160,409, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		toquesText = new Text(160,445, this.mStrokeFontPais,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),this.getVertexBufferObjectManager());


// Spanish locale uses the stage's Spanish name. The race type label reads the same in both
// languages.
if (Locale.getDefault().getLanguage().equals("es")) {
			this.nombreEtapa.setText(etapa.getNombre_es());	
			this.tipoRaceText.setText("NORMAL");
		}else {
			this.nombreEtapa.setText(etapa.getNombre());
			this.tipoRaceText.setText("NORMAL");
		}
		this.winnerText.setText("-");
				this.mScene.attachChild(winnerText);	
		this.toquesText.setText("-");
		this.mScene.attachChild(toquesText);	
		this.racersTeamText.setText("3");
		this.mScene.attachChild(racersTeamText);
		this.mScene.attachChild(tipoRaceText);
		this.mScene.attachChild(nombreEtapa);
		
		
		
		// Both arrays must be allocated before the preference loaders below, which read or fill
		// per-team data.
		this.paisSelect = new int[equipos];
		this.club = new Club[equipos];

		// Basic preferences are loaded before "clasicos" is read, and cargaPrefs runs after it.
		// The Club objects below depend on both.
		cargarPrefsBasicas();
		
		boolean clasicos = prefs.getBoolean("clasicos",false);
		
		cargaPrefs();
		
		for(int i =0; i<equipos; i++){
			this.club[i] = new Club(paisSelect[i], clasicos);
			// After this loop each slot holds its own index, so slot i refers to team i.
			this.paisSelect[i]=i;
		}

		cargaNombresEditor();

		// From here on, prefs points at the "ParamsCiclismoMachine" file. The team name lookup
		// below reads from it.
		prefs = getSharedPreferences("ParamsCiclismoMachine", 0);

		// A name stored under "equipo<index>" overrides the club's built-in name. The built-in
		// name is the default when no key exists.
		String txEquipo = prefs.getString("equipo"+paisSelect[0], this.club[0].getNombre());
		this.nombrePais.setText(txEquipo);
		// The label is centred on x=210 by subtracting half its width. Because of that, the text
		// must be set before positioning.
		nombrePais.setPosition(210-this.nombrePais.getWidth()/2, 145);

		this.mScene.attachChild(nombrePais);

		if(this.dificultad == 0){    
			if (Locale.getDefault().getLanguage().equals("es")) { 
				this.dificultadText.setText("AMATEUR");	        	  
			}else {
				this.dificultadText.setText("AMATEUR");
			}}
		if(this.dificultad == 1){    
			if (Locale.getDefault().getLanguage().equals("es")) { 
				this.dificultadText.setText("PRO");	        	  
			}else {
				this.dificultadText.setText("PRO");
			}}

		// Centred on x=660 in the same way as the team name.
		dificultadText.setPosition(660-dificultadText.getWidth()/2, 145);
		this.mScene.attachChild(dificultadText);

		 // The stage and the home shirt are loaded before the arrows are built, so the arrows
		 // start in a state that matches them.
		 cargaEtapa();
		 actualizaLocal();
		// ===========================================
		// ETAPAS
		// ==========================================

		this.flechaIzqEtapa = new Sprite(10, 240, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDerEtapa.setAlpha(1f);

					if(etapaSelect>0){
						// Ads must be shown on the UI thread, not the engine thread. Each tap
						// gives a 1-in-N chance (here N=25) when an interstitial is already
						// loaded. For example, nextInt(25)==1 happens about 4% of the time.
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				    	      
				    	     Integer R = r.nextInt(25);
				    	     
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});


						etapaSelect--;
						// A new Etapas is built for every change, because it takes the stage
						// index, team count and rider count at construction.
						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						cargaEtapa();
						if (Locale.getDefault().getLanguage().equals("es")) { 
							nombreEtapa.setText(etapa.getNombre_es());			
						}else {nombreEtapa.setText(etapa.getNombre());}
						if(etapaSelect==0) flechaIzqEtapa.setAlpha(0.2f);	
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					} else {
						if(paisSelect[0]==0)flechaIzqEtapa.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(etapaSelect==0)flechaIzqEtapa.setAlpha(0.2f);
		flechaIzqEtapa.setScale(0.4f);
		this.mScene.attachChild(flechaIzqEtapa);
		this.mScene.registerTouchArea(flechaIzqEtapa);	   

		this.flechaDerEtapa = new Sprite(302, 240, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaIzqEtapa.setAlpha(1f);
					// The upper bound comes from the current etapa, so etapa must not be null
					// here.
					if(etapaSelect<etapa.getNumEtapas()-1){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						etapaSelect++;


						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						cargaEtapa();	       	 
						if (Locale.getDefault().getLanguage().equals("es")) { 
							nombreEtapa.setText(etapa.getNombre_es());			
						}else {nombreEtapa.setText(etapa.getNombre());}
						if(etapaSelect==etapa.getNumEtapas()-1)flechaDerEtapa.setAlpha(0.2f);	       	    
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(etapaSelect==etapa.getNumEtapas()-1)flechaDerEtapa.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(etapaSelect==etapa.getNumEtapas()-1)flechaDerEtapa.setAlpha(0.2f);
		flechaDerEtapa.setScale(0.4f);
		this.mScene.attachChild(flechaDerEtapa);
		this.mScene.registerTouchArea(flechaDerEtapa);

		// ===========================================
		// EQUIPOS
		// ==========================================

		this.flechaIzq1 = new Sprite(33, 116, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer1.setAlpha(1f);	
					// The team arrows change only the player's slot 0.
					if(paisSelect[0]>0){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      
				      Integer R = r.nextInt(35);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});


						paisSelect[0]--;
						
						// Preferences are reloaded before rebuilding club[0], so "clasicos" and
						// edited names apply to the newly chosen team.
						cargarPrefsBasicas();
						
						boolean clasicos = prefs.getBoolean("clasicos",false);
		                  
		                  cargaPrefs();
						
						club[0] = new Club(paisSelect[0], clasicos);
						cargaNombresEditor();		
						

						// The old home and flag sprites are detached before actualizaLocal
						// attaches new ones, so the scene does not keep stale copies. shirtLocal
						// is reset to the home shirt for the new team.
						mScene.detachChild(casaMenu);
						mScene.detachChild(banderaMenu);
						shirtLocal = true;
						actualizaLocal();
						
						if(paisSelect[0]==0)flechaIzq1.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					} else {
						if(paisSelect[0]==0)flechaIzq1.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(this.paisSelect[0]==0)flechaIzq1.setAlpha(0.2f);
		flechaIzq1.setScale(0.5f);
		this.mScene.attachChild(flechaIzq1);
		this.mScene.registerTouchArea(flechaIzq1);	   

		this.flechaDer1 = new Sprite(270, 116, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaIzq1.setAlpha(1f);	
					// 15 is the highest team index reachable here. It matches the dim check at
					// 389.
					if(paisSelect[0]<15){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(25);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						paisSelect[0]++;
						
						cargarPrefsBasicas();
						
						boolean clasicos = prefs.getBoolean("clasicos",false);
		                  
		                  cargaPrefs();
						
						club[0] = new Club(paisSelect[0], clasicos);
						cargaNombresEditor();
	                  
						mScene.detachChild(casaMenu);
						mScene.detachChild(banderaMenu);
						shirtLocal = true;
						actualizaLocal();
						// Inside the anonymous Sprite, this is flechaDer1 itself.
						if(paisSelect[0]== 15)this.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(paisSelect[0]== 15)this.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(this.paisSelect[0]==15)flechaDer1.setAlpha(0.2f);
		flechaDer1.setScale(0.5f);
		this.mScene.attachChild(flechaDer1);
		this.mScene.registerTouchArea(flechaDer1);

		// ===========================================
		// Dificultad
		// ==========================================

		this.flechaIzq2 = new Sprite(500, 100, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer2.setAlpha(1f);	
					// Difficulty only moves between 0 and 1. Each change reloads the stage through
					// cargaEtapa.
					if(dificultad>0){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						dificultad--;
						if(dificultad == 0){      	  
							if (Locale.getDefault().getLanguage().equals("es")) { 
								dificultadText.setText("AMATEUR");	        	  
							}else {
								dificultadText.setText("AMATEUR");
							}}
						// ===========================================
						// Cargar etapa
						// ==========================================

						 cargaEtapa();
						
						if(dificultad==0) flechaIzq2.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(dificultad==0) flechaIzq2.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(dificultad==0)flechaIzq2.setAlpha(0.2f);
		flechaIzq2.setScale(0.3f);
		this.mScene.attachChild(flechaIzq2);
		this.mScene.registerTouchArea(flechaIzq2);

		this.flechaDer2 = new Sprite(685, 100, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaIzq2.setAlpha(1f);	
					if(dificultad<1){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						dificultad++;
						if(dificultad == 1){      	  
							if (Locale.getDefault().getLanguage().equals("es")) { 
								dificultadText.setText("PRO");	        	  
							}else {
								dificultadText.setText("PRO");
							}}
         cargaEtapa();
						if(dificultad==1)flechaDer2.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(dificultad==1)this.setAlpha(0.2f);
					}
				}
				return clickCorrecto;
			}	        	
		};
		if(dificultad==1)flechaDer2.setAlpha(0.2f);
		flechaDer2.setScale(0.3f);
		this.mScene.attachChild(flechaDer2);
		this.mScene.registerTouchArea(flechaDer2);

		// ===========================================
		// ChapasxEquipo
		// ==========================================

		this.flechaIzq3 = new Sprite(500, 170, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer3.setAlpha(1f);	
					if(numChapas>1){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(20);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						numChapas--;
						// etapa is rebuilt immediately so cargaEtapa sees the new rider count.
						etapa =  new Etapas(etapaSelect,equipos,numChapas);                                  
						if(numChapas == 1){	    
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("1");	  
							}else {racersTeamText.setText("1");}
						}

						// Dropping to 2 riders forces the race type back to NORMAL and resets the
						// type arrows.
						if(numChapas == 2){				
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("2");	  
							}else {racersTeamText.setText("2");}
							
							flechaIzq4.setAlpha(0.2f);
							flechaDer4.setAlpha(1f);
							tipoDeEtapa = 0;
							tipoRaceText.setText("NORMAL");
							etapa =  new Etapas(etapaSelect,equipos,numChapas);
						} 

						if(numChapas == 3){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("3");	  
							}else {racersTeamText.setText("3");}
						}
						cargaEtapa();             
						if(numChapas==1)flechaIzq3.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(numChapas==0)flechaIzq3.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(numChapas==0)flechaIzq3.setAlpha(0.2f);
		flechaIzq3.setScale(0.3f);
		this.mScene.attachChild(flechaIzq3);
		this.mScene.registerTouchArea(flechaIzq3);

		this.flechaDer3 = new Sprite(685, 170, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer3.setAlpha(1f);	
					if(numChapas<4){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						numChapas++;  
						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						// Reaching 4 riders also forces NORMAL and dims this arrow as the upper
						// limit.
						if(numChapas == 4){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("4");	  
							}else {racersTeamText.setText("4");}
							flechaIzq4.setAlpha(0.2f);
							flechaDer4.setAlpha(1f);
							tipoDeEtapa = 0;
							tipoRaceText.setText("NORMAL");
							flechaDer3.setAlpha(0.2f);
						}
						if(numChapas == 2){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("2");	  
							}else {racersTeamText.setText("2");}
							flechaIzq4.setAlpha(0.2f);
							flechaDer4.setAlpha(1f);
							tipoDeEtapa = 0;
							tipoRaceText.setText("NORMAL");
							etapa =  new Etapas(etapaSelect,equipos,numChapas);			
						}
						if(numChapas == 3){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("3");	  
							}else {racersTeamText.setText("3");}
						}  

						cargaEtapa();
						// Any increase moves numChapas above 1, so the left rider arrow is always
						// re-enabled here.
						flechaIzq3.setAlpha(1f);
						if(numChapas==1)this.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					} else {
						if(numChapas==4) this.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(numChapas==4)flechaDer3.setAlpha(0.2f);
		flechaDer3.setScale(0.3f);
		this.mScene.attachChild(flechaDer3);
		this.mScene.registerTouchArea(flechaDer3);




		// ===========================================
		// Tipo de etapa
		// ==========================================

		this.flechaIzq4 = new Sprite(500, 240, 124, 124, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaDer4.setAlpha(1f);	
					if(tipoDeEtapa>0){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						// Moving the type back to 0 rebuilds etapa with the current rider count
						// and shows NORMAL in every locale.
						tipoDeEtapa--;    
						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						if(tipoDeEtapa == 0)
						{
							etapa =  new Etapas(etapaSelect,equipos,numChapas);
							if (Locale.getDefault().getLanguage().equals("es")) { 
								tipoRaceText.setText("NORMAL");
							} else if (Locale.getDefault().getLanguage().equals("fr")){
								tipoRaceText.setText("NORMAL");

							} else {
								tipoRaceText.setText("NORMAL");
							} 

						}

						if(tipoDeEtapa==1){
							if (Locale.getDefault().getLanguage().equals("es")) { 
								tipoRaceText.setText("C.R.I");	        	  
							}else if (Locale.getDefault().getLanguage().equals("fr")){ 
								tipoRaceText.setText("C.M.I");	        	  
							} else {tipoRaceText.setText("I.T.T");}         	 

		                  // The individual time trial always runs with one rider per team. The
		                  // left rider arrow is dimmed to match.
		                  numChapas=1;

							if (Locale.getDefault().getLanguage().equals("es")) { 
								racersTeamText.setText("1");	  
							}else {racersTeamText.setText("1");}
							flechaIzq3.setAlpha(0.2f);
						}

						cargaEtapa();
						if(tipoDeEtapa == 0)
						flechaIzq4.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					} else {
						if(tipoDeEtapa == 0)
						flechaIzq4.setAlpha(0.2f);
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(tipoDeEtapa == 0)
		flechaIzq4.setAlpha(0.2f);
		flechaIzq4.setScale(0.3f);
		this.mScene.attachChild(flechaIzq4);
		this.mScene.registerTouchArea(flechaIzq4);

		this.flechaDer4 = new Sprite(685, 240, 124, 124, this.flechaDerTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean clickCorrecto = false;
				if(pSceneTouchEvent.isActionDown()){
					flechaIzq4.setAlpha(1f);	
					if(tipoDeEtapa<1){
						runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Random r = new Random();
				      
				      Integer R = r.nextInt(30);
				      
				       	      if(interstitial.isLoaded() && R==1){
				       	      interstitial.show();
				       	      }
								}
							});

						tipoDeEtapa ++;
			            // Selecting a time trial first resets riders to 1 and rebuilds etapa with
			            // type 6. The type-specific branches below then adjust numChapas and the
			            // labels.
			            numChapas=1;
						etapa =  new Etapas(etapaSelect,equipos,numChapas);
						// setTipo is applied after construction, so a later rebuild of etapa drops
						// type 6 unless it is set again.
						etapa.setTipo(6);
						if(tipoDeEtapa==2)
						{	        	 
						   if (Locale.getDefault().getLanguage().equals("es")) { 
							   tipoRaceText.setText("C.R.EQ");	        	  
						   }else if (Locale.getDefault().getLanguage().equals("fr")){ 
							   tipoRaceText.setText("C.M.EQU");
						   } else {tipoRaceText.setText("TEAM T.T.");}

						   // The team time trial uses three riders per team.
						   numChapas=3;	        	  

						   if (Locale.getDefault().getLanguage().equals("es")) { 
							   racersTeamText.setText("3");	  
						   }else {racersTeamText.setText("3");}

						}
						
						if(tipoDeEtapa==1)
						{	        	 
						   if (Locale.getDefault().getLanguage().equals("es")) { 
							   tipoRaceText.setText("C.R.I");	        	  
						   }else if (Locale.getDefault().getLanguage().equals("fr")){ 
							   tipoRaceText.setText("C.M.I");	        	  
						   } else {tipoRaceText.setText("I.T.T");}

						   numChapas=1;	        	  

						   if (Locale.getDefault().getLanguage().equals("es")) { 
							   racersTeamText.setText("1");	  
						   }else {racersTeamText.setText("1");}

						}
						
						cargaEtapa();
						
						if(tipoDeEtapa == 1) this.setAlpha(0.2f);
						
						reproducirSonido(11, 0.1f);
						
						clickCorrecto = true;
					}else {
						if(tipoDeEtapa == 1)this.setAlpha(0.2f);	
					}

				}
				return clickCorrecto;
			}	        	
		};
		if(tipoDeEtapa == 1)flechaDer4.setAlpha(0.2f);
		flechaDer4.setScale(0.3f);
		this.mScene.attachChild(flechaDer4);
		this.mScene.registerTouchArea(flechaDer4);


	// ===========================================
	// Sonido
	// ==========================================
	
	this.sel3 = new Sprite(655, 16, 82, 102, this.sel3TextureRegion, this.getVertexBufferObjectManager());
	this.mScene.attachChild(sel3);	

	// This invisible rectangle is the touch area for the sound icon. sel3 only draws the icon.
	// sel3 is visible while music is off.
	this.selSound = new Rectangle(660,56,82,102,getVertexBufferObjectManager()){
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			boolean clickCorrecto = false;
			if(pSceneTouchEvent.isActionDown()){

				if(musica){
					sel3.setVisible(true);
					musica=false;
				} else {
					sel3.setVisible(false);
					musica=true;
				}
				// The new musica value is passed on right after the toggle, so playback follows
				// the icon state.
				ponerMusica(musica);
				
				reproducirSonido(11, 0.1f);
				
				clickCorrecto = true;
			}
			return clickCorrecto;
		}	        
	};

	this.mScene.registerTouchArea(selSound);
	
// The icon's starting visibility follows musica, so it matches the loaded setting before the first
// tap.
if(musica)
    {
      sel3.setVisible(false);

    }else {
        sel3.setVisible(true);
      }
	}

    /**
     * Builds the stats panel in the scene. It sets up the team name text and four arrows, two for
     * team and two for racer. Each arrow is attached hidden and registered as a touch area on
     * mScene. Preferences must be loadable and paisSelect filled before paisSelect[0] is read.
     */
    private void initMenuRectangles2() {
        // The long placeholder string fixes the Text's character capacity in AndEngine, because
        // later setText calls cannot show more characters than the initial string had. Shortening
        // it would truncate longer team names.
        nombrePais2 = new Text(126, 166, this.mStrokeFontPais,
                "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        cargarPrefsBasicas();


        boolean clasicos = prefs.getBoolean("clasicos", false);

        cargaPrefs();
        clubStats = new Club(paisSelect[0], clasicos);
        // A team name saved under "equipo" plus the slot index overrides the club's default name.
        String txEquipo = prefs.getString("equipo" + paisSelectStats, clubStats.getNombre());
        nombrePais2.setText(txEquipo);
        // The name is centred horizontally on x = 810 using its width after the new text is set.
        nombrePais2.setPosition(810 - nombrePais2.getWidth() / 2, 210);
        mScene.attachChild(nombrePais2);

        actualizaLocal2();

        //flechas izquierda y derecha:
        flechaIzqStats = new Sprite(634, 96, 100, 110,
                flechaIzqTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    // Touch callbacks run on the engine's update thread, but the interstitial must
                    // be checked and shown on the Android UI thread, so the ad logic is posted
                    // there.
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();

                            int n = rand.nextInt(10);
                            // nextInt(10) returns 0 to 9, so a loaded ad shows on about one tap in
                            // ten. An ad that is not loaded is simply skipped.
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }


                        }
                    });

                    // The team index wraps from 0 to equipos - 1, and turno stays one-based. With
                    // equipos = 8, stepping left from 0 gives index 7 and turno 8.
                    paisSelectStats--;
                    turno = paisSelectStats + 1;
                    if (paisSelectStats < 0) {
                        paisSelectStats = equipos - 1;
                        turno = equipos;
                    }
                    // indiceAhora is the team number stored in the selected club slot, not the
                    // slot index itself. club must hold at least equipos entries.
                    int indiceReferencia = club[0].getEquipo();
                    int indiceAhora = club[paisSelectStats].getEquipo();

                    // Changing team resets the racer choice to the first one, so a racer index
                    // from the previous team never carries over.
                    chapaSelect = 0;
                    rellenarHud();

                    cargarPrefsBasicas();
                    boolean clasicos = prefs.getBoolean("clasicos", false);
                    cargaPrefs();
                    clubStats = new Club(indiceAhora, clasicos);

                    // The old house and flag sprites are detached before actualizaLocal2 runs, so
                    // the scene does not keep one copy per tap.
                    mScene.detachChild(casaMenu2);
                    mScene.detachChild(banderaMenu2);

                    // Every selection change goes back to the local shirt.
                    shirtLocal = true;
                    actualizaLocal2();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        // Arrows start hidden and are shown elsewhere when the stats view opens.
        flechaIzqStats.setVisible(false);
        mScene.attachChild(flechaIzqStats);
        mScene.registerTouchArea(flechaIzqStats);

        flechaDerStats = new Sprite(882, 96, 100, 110,
                flechaDerTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }

                        }
                    });


                    // This wraps the other way: stepping right from equipos - 1 returns to index 0
                    // and turno 1.
                    paisSelectStats++;
                    turno = paisSelectStats + 1;
                    if (paisSelectStats >= equipos) {
                        paisSelectStats = 0;
                        turno = 1;

                    }
                    int indiceReferencia = club[0].getEquipo();
                    int indiceAhora = club[paisSelectStats].getEquipo();

                    chapaSelect = 0;

                    cargarPrefsBasicas();
                    boolean clasicos = prefs.getBoolean("clasicos", false);
                    cargaPrefs();
                    // In this handler clubStats is rebuilt before rellenarHud runs. The left arrow
                    // calls rellenarHud first.
                    clubStats = new Club(indiceAhora, clasicos);
                    rellenarHud();


                    mScene.detachChild(casaMenu2);
                    mScene.detachChild(banderaMenu2);

                    shirtLocal = true;
                    actualizaLocal2();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaDerStats.setVisible(false);
        mScene.attachChild(flechaDerStats);
        mScene.registerTouchArea(flechaDerStats);


        flechaIzqRacerStats = new Sprite(634, 229, 100, 110,
                flechaIzqTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }
                        }
                    });

                    // The racer index cycles through 0 to numChapas - 1. With numChapas = 3,
                    // stepping left from 0 gives 2. The team selection is left unchanged.
                    chapaSelect--;
                    if (chapaSelect < 0) {
                        chapaSelect = numChapas - 1;
                    }
                    rellenarHud();
                    mScene.detachChild(casaMenu2);
                    mScene.detachChild(banderaMenu2);

                    shirtLocal = true;
                    actualizaLocal2();

                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaIzqRacerStats.setVisible(false);
        mScene.attachChild(flechaIzqRacerStats);
        mScene.registerTouchArea(flechaIzqRacerStats);

        flechaDerRacerStats = new Sprite(882, 229, 100, 110,
                flechaDerTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }
                        }
                    });
                    // Stepping right from numChapas - 1 wraps back to 0.
                    chapaSelect++;
                    if (chapaSelect >= numChapas) {
                        chapaSelect = 0;
                    }

                    rellenarHud();
                    mScene.detachChild(casaMenu2);
                    mScene.detachChild(banderaMenu2);
                    shirtLocal = true;
                    actualizaLocal2();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaDerRacerStats.setVisible(false);
        mScene.attachChild(flechaDerRacerStats);
        mScene.registerTouchArea(flechaDerRacerStats);


    }

    /**
     * HUD version of the stats panel, used while playing. It keeps its own indices
     * (paisSelectStatsPlay, chapaSelectPlay, turnoPlay), so changes here do not move the menu
     * selection. Its arrows are attached to the hud but not registered as touch areas in this
     * method.
     */
    private void initStatsPlaying() {
        // Se ubica sobre el HUD

        //Textos:
        cargarPrefsBasicas();
        boolean clasicos = prefs.getBoolean("clasicos", false);

        cargaPrefs();
        clubStatsPlay = new Club(paisSelect[0], clasicos);

        cargaNombresEditorStats();
        int file = 0;
        // The team number is split into a texture row and a colour. Integer division picks which
        // of the four chapaLocal textures to use, and the remainder picks a column. For example,
        // equipo 6 gives file 1 and color 2. Math.round has no effect here because both operands
        // are already int. Only equipo values 0 to 15 reach a case below.
        file = (int) Math.round(clubStatsPlay.getEquipo() / 4);
        // color is the column within the chosen texture row. Together with file it identifies one
        // team: file * 4 + color.
        int color = (int) Math.round(clubStatsPlay.getEquipo() % 4);

        banderaMenu3 = new AnimatedSprite(895, 325, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
        casaMenu3 = null;
        switch (file) {
            case 0:
                casaMenu3 = new AnimatedSprite(685, 308, this.chapaLocalTextureRegion, this.getVertexBufferObjectManager());
                break;
            case 1:
                casaMenu3 = new AnimatedSprite(685, 308, this.chapaLocal2TextureRegion, this.getVertexBufferObjectManager());
                break;
            case 2:
                casaMenu3 = new AnimatedSprite(685, 308, this.chapaLocal3TextureRegion, this.getVertexBufferObjectManager());
                break;
            case 3:
                casaMenu3 = new AnimatedSprite(685, 308, this.chapaLocal4TextureRegion, this.getVertexBufferObjectManager());
                break;
        }
        // Scaling happens after the switch, so casaMenu3 has been assigned by one of the cases by
        // this point.
        casaMenu3.setScale(0.8f);
        // The panel background is added to the hud before the flag, name and arrows, so it draws
        // underneath them.
        botonesStats = new Sprite(640, 215, 380, 250, botonesStatsRegion, CarreraUnDia.this.getVertexBufferObjectManager());
        botonesStats.setVisible(false);
        botonesStats.setScale(0.8f);
        botonesStats.setAlpha(0.8f);
        hud.attachChild(botonesStats);


        banderaMenu3.setVisible(false);
        hud.attachChild(banderaMenu3);


        nombrePaisPlay = new Text(126, 166, this.mStrokeFontPais,
                "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        // This uses the same "equipo" preference key scheme as the menu panel, indexed by the play
        // slot.
        String txEquipo = prefs.getString("equipo" + paisSelectStatsPlay, clubStatsPlay.getNombre());
        nombrePaisPlay.setText(txEquipo);
        nombrePaisPlay.setPosition(810 - nombrePaisPlay.getWidth() / 2, 307);
        nombrePaisPlay.setVisible(false);
        hud.attachChild(nombrePaisPlay);


        //flechas:

        flechaIzqStatsPlay = new Sprite(634, 200, 100, 110,
                flechaIzqTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }



                        }
                    });
                    // The same one-based wrap as in the menu: from 0 it goes to equipos - 1, with
                    // turnoPlay set to equipos.
                    paisSelectStatsPlay--;
                    turnoPlay = paisSelectStatsPlay + 1;
                    if (paisSelectStatsPlay < 0) {
                        paisSelectStatsPlay = equipos - 1;
                        turnoPlay = equipos;
                    }
                    int indiceReferencia = club[0].getEquipo();
                    int indiceAhora = club[paisSelectStatsPlay].getEquipo();

                    chapaSelectPlay = 0;
                    // Unlike the menu arrows, this uses the existing club entry instead of
                    // building a new Club, so the "clasicos" preference is not reread here.
                    clubStatsPlay = club[paisSelectStatsPlay];

                    rellenarHud();

                    shirtLocal = true;
                    actualizaLocal3();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaIzqStatsPlay.setVisible(false);
        hud.attachChild(flechaIzqStatsPlay);


        flechaDerStatsPlay = new Sprite(882, 200, 100, 110,
                flechaDerTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }

                        }
                    });
                    // From equipos - 1 it wraps to 0, with turnoPlay set to 1.
                    paisSelectStatsPlay++;
                    turnoPlay = paisSelectStatsPlay + 1;
                    if (paisSelectStatsPlay >= equipos) {
                        paisSelectStatsPlay = 0;
                        turnoPlay = 1;
                    }
                    int indiceReferencia = club[0].getEquipo();
                    int indiceAhora = club[paisSelectStatsPlay].getEquipo();

                    chapaSelectPlay = 0;
                    clubStatsPlay = club[paisSelectStatsPlay];

                    rellenarHud();

                    shirtLocal = true;
                    actualizaLocal3();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaDerStatsPlay.setVisible(false);
        hud.attachChild(flechaDerStatsPlay);


        flechaIzqRacerStatsPlay = new Sprite(634, 333, 100, 110,
                flechaIzqTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }



                        }
                    });
                    chapaSelectPlay--;
                    // Testing for -1 or less is the same as testing for a negative value, and it
                    // wraps to the last racer.
                    if (chapaSelectPlay <= -1) {
                        chapaSelectPlay = numChapas - 1;
                    }

                    rellenarHud();

                    shirtLocal = true;
                    actualizaLocal3();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaIzqRacerStatsPlay.setVisible(false);
        hud.attachChild(flechaIzqRacerStatsPlay);


        flechaDerRacerStatsPlay = new Sprite(882, 333, 100, 110,
                flechaDerTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }

                        }
                    });
                    // The racer index wraps to 0 after numChapas - 1.
                    chapaSelectPlay++;
                    if (chapaSelectPlay >= numChapas) {
                        chapaSelectPlay = 0;
                    }
                    rellenarHud();

                    shirtLocal = true;
                    actualizaLocal3();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaDerRacerStatsPlay.setVisible(false);
        hud.attachChild(flechaDerRacerStatsPlay);

    }

    public void cargaEtapa(){
		
    	cargaPrefs();
  
		// Every stage record key joins stage, difficulty, number of pieces and stage type with no
		// separator, then a suffix; guardaEtapa must build the same key for the marks loaded here
		// to match.
		boolean etapaMountain = prefs.getBoolean(Integer.toString(etapa.getEtapa()) + Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Mountain", false);
	    	if (etapaMountain){
	    		uve[1].stopAnimation(1);
	    	}else{
	    		uve[1].stopAnimation(0);
	    	}
	    
	    	boolean etapaVolante = prefs.getBoolean(Integer.toString(etapa.getEtapa()) +Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Volante", false);
	    	if (etapaVolante){
	    		uve[2].stopAnimation(1);
	    	}else{
	    		uve[2].stopAnimation(0);
	    	}
	    
	    	boolean etapaLider = prefs.getBoolean(Integer.toString(etapa.getEtapa()) + Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Lider", false);
	    	if (etapaLider){
	    		uve[0].stopAnimation(1);
	    	}else{
	    		uve[0].stopAnimation(0);
	    	}
	    	
	    	boolean etapaCRI = prefs.getBoolean(Integer.toString(etapa.getEtapa()) + Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"CRI", false);
	    	if (etapaCRI){
	    		uve[3].stopAnimation(1);
	    	}else{
	    		uve[3].stopAnimation(0);
	    	}
	    	
	    	String ganaor = prefs.getString(Integer.toString(etapa.getEtapa()) + Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner", "-");
    		winnerText.setText(ganaor);
    		
	    	int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
	    	// 0 is the default when nothing is stored, so it is shown as "-".
	    	if (toquespalT == 0){
	    		toquesText.setText("-");
	    	}else{
	    		toquesText.setText(Integer.toString(toquespalT));
	    	}
	}

	public void guardaEtapa(){
		
		cargaPrefs();	
		int toques = 0;
		SharedPreferences.Editor editor;
		
		if (tipoDeEtapa == 0){
			editor = prefs.edit();
			for (int i=0; i<numChapas;i++){
				// primero, primeroM and primeroV hold cyclist indexes; only the player's own
				// pieces, the first numChapas, are checked, so a win by another team saves
				// nothing.
				if (primero == ciclista[i].getIndex()){
					editor.putBoolean(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Lider",true);
					
					int ciclistaElegido = ciclistasSelect[0][i];
					String nomb = club[0].getJugador(ciclistaElegido);
					toques = ciclista[i].getTiros();
    				
					int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
    				
			    	// The saved winner is replaced when the new shot count is equal or higher, so
			    	// the stored value is the largest count seen, not the smallest.
			    	if (toquespalT<=toques){
			    		editor.putString(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner", nomb);
			    		editor.putInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", toques);
			    		// Commit happens only inside the checks; an editor with changes but no
			    		// passing check is dropped unsaved.
			    		editor.commit();
			    	}
				}
				if (primeroM == ciclista[i].getIndex()){
					editor.putBoolean(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Mountain",true);
			    	editor.commit();
				}
				if (primeroV == ciclista[i].getIndex()){
					editor.putBoolean(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Volante",true);
			    	editor.commit();
				}
			}
		}
		
		if (tipoDeEtapa == 1){
			editor = prefs.edit();
			for (int i=0; i<numChapas;i++){
				if (primero == ciclista[i].getIndex()){
					editor.putBoolean(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"CRI",true);
					
					int ciclistaElegido = ciclistasSelect[0][i];
					String nomb = club[0].getJugador(ciclistaElegido);
					toques = ciclista[i].getTiros();
    				
					int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
    				
			    	if (toquespalT<=toques){
			    		editor.putString(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner", nomb);
			    		editor.putInt(Integer.toString(etapa.getEtapa()) +  Integer.toString(dificultad)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", toques);
			    		editor.commit();
			    	}
				}
			}	
		}
    }

	public void guardaVueltaStats(){
    	cargaPrefs();
    	// Only positions 0 to 3 count as the player's, matching the first block of cyclists when
    	// numChapas is up to 4.
    	if (primero >=0 && primero<=3){
    	SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("vueltaStats"+Integer.toString(numChapas)+"Lider",true);
		
		for (int i=0; i<numChapas;i++){
			if (ciclista[i].getPosicionLider() == 1){
				// i is already below numChapas, so the modulo leaves it unchanged.
				int ciclistaElegido = ciclistasSelect[0][i%numChapas];
				String nomb = club[0].getJugador(ciclistaElegido);
				int toques = ciclista[i].getTiros();
				int toquespalT = prefs.getInt("vueltaStats"+Integer.toString(numChapas)+"Toques", 0);
				if (toquespalT<=toques){
		    		editor.putString("vueltaStats"+Integer.toString(numChapas)+"Winner", nomb);
		    		editor.putInt("vueltaStats"+Integer.toString(numChapas)+"Toques", toques);
		    		editor.commit();
		    	}
			}
		}
    	}
    	if (primeroM >=0 && primeroM<=3){
        	SharedPreferences.Editor editor = prefs.edit();
    		editor.putBoolean("vueltaStats"+Integer.toString(numChapas)+"Mountain",true);
    		editor.commit();
    	}
    	if (primeroV >=0 && primeroV<=3){
        	SharedPreferences.Editor editor = prefs.edit();
    		editor.putBoolean("vueltaStats"+Integer.toString(numChapas)+"Volante",true);
    		editor.commit();
    	}
    }

	private void ponerMusica(boolean music){
		SharedPreferences.Editor editor = prefsBase.edit();
		editor.putBoolean("musica",music);
    	editor.commit();
	}

	private void initChapas(){
    	//registra touch sobre al chapa seleccionada
    	mScene.registerTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);
    }

    private void jumpFace(int dir) {
    	//salto (release)-----------------------------------------------------
    	boolean tioMazo = false;
    	int herido = 0;
    	
    	// Every cyclist array is laid out per turn: the cyclist in play is at chapaSelect +
    	// (turno-1)*numChapas, so turno starts at 1 and chapaSelect must stay below numChapas.
    	int posLanzando = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
    	// A negative objective position is clamped to 0 so the slope lookup stays in bounds; the
    	// later block that checks getPosObjetivo() still sees the raw value and is skipped for it.
    	if (posLanzando<0) posLanzando=0;
    	int pendiente = etapa.getObjetivos()[posLanzando].getPendiente();
    	
    	chapaLanzo[chapaSelect+(turno-1)*numChapas] = true;
    	
    	if (ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>0) tioMazo = true;
    	if (ciclista[chapaSelect+(turno-1)*numChapas].getCaida()>0) herido = ciclista[chapaSelect+(turno-1)*numChapas].getCaida();
    	int cualTira = ciclista[chapaSelect+(turno-1)*numChapas].getTipo();
    	int cualTira2 = ciclista[chapaSelect+(turno-1)*numChapas].getTipo2();
    	if (tiroBanana) bananas[chapaSelect+(turno-1)*numChapas]--; 
    	
    	float sumarX = -0.01f;
    	float sumarY = -0.01f;
    	if (vectorX<0) sumarX = +0.01f;
    	if (vectorY<0) sumarY = +0.01f;
    	
    	// The 0.01 nudge is added against the sign of each stick component, so it always shrinks
    	// its magnitude; the shot then goes opposite to the drag, times 23. Example: vectorX 0.5
    	// gives (-0.5-0.01)*23 = -11.73.
    	final Vector2 velocity = Vector2Pool.obtain((-vectorX+sumarX)*23, (-vectorY+sumarY)*23);
    	float raiz =  (float) Math.sqrt((vectorX * vectorX) + (vectorY * vectorY)) ;
    	
    	mPhysicsWorld.clearForces();
    		
    	// Only when espera is -12 or higher is it reset here; the reset values are all -12 or
    	// more, so after the first shot this block runs on every later shot as well unless espera
    	// is pushed lower elsewhere.
    	if (espera >= -12) {
    		if (turno==1){
    			if (raiz>0.7f){
    				espera = -11;
    			}else{
    				espera = -8;
    			}
    			if (tiroBanana) {
    				espera = -12;
    			}
    		}else{
    			if (raiz>0.7f){
    				if (ciclista[chapaSelect+(turno-1)*numChapas].getTipo()<2){
    					espera = -7;
    				}else{
    					espera = -6;
    				}
    			}else{
    				espera = -5;
    			}
    			if (tiroBanana) {
    				espera = -8;
    			}
    		}
    		
    		if (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()>=0){
    			// Steep climbs add to espera (once above 4, again above 12) and slopes under 8
    			// take one away, so a slope from 5 to 7 leaves it unchanged.
    			if (etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPendiente()>4){
    				espera++;
    	    		if (etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPendiente()>12){
    	    			espera++;
    	    		}
    			}
    			if (etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPendiente()<8){
    				espera--;
    			}
    		}
    		
    		if (raiz>1.1f){
    			espera--;
    		}
    		
    		if (raiz<0.3f){
    			espera++;
    		}
    		
    	}
    		
   
    	if (pendiente>0) {	
		if (pendiente==50){
    		// Slope 50 is handled apart from the others: it uses 25 in the uphill formula, so
    		// speed becomes 0.6 of the value, then each axis loses a random 0 to 0.04.
    		velocity.scl(1.0f - (1.6f*(Math.abs(25) * 0.01f))); // slope 50 brakes like slope 25, plus a small random drift
    		Random r = new Random();
    		velocity.set(velocity.x-(r.nextInt(5)*0.01f), velocity.y-(r.nextInt(5)*0.01f));
    	}else{
    		// Uphill factor is 1 - 0.016 per slope point, e.g. slope 10 gives 0.84; slopes of 63
    		// or more would make the factor zero or negative and reverse the shot.
    		velocity.scl(1.0f - (1.6f*(Math.abs(pendiente) * 0.01f))); // uphill slows the shot
    	}
    	}
    	if (pendiente<0) {
    		// Downhill factor is 1 + 0.01 per slope point, e.g. slope -10 gives 1.1.
    		velocity.scl(1.0f + (1f*(Math.abs(pendiente) * 0.01f))); // downhill speeds the shot up
    	}
    	// Both checks apply when tocaMasUno is 2 or more, so the speed ends at 0.64 of the value;
    	// at 1 only the next one applies.
    	if (tocaMasUno>1){
    		velocity.scl(0.8f); // decrease the speed by 20%
    	}
    	if (tocaMasUno>0){
    		velocity.scl(0.8f); // decrease the speed by 20%
    	}
    	if (tioMazo){
    		velocity.scl(0.5f); // decrease the speed by 50%
    		// Penalties to espera are applied only while it is under 3, which caps how far they
    		// can push it.
    		if (espera<3) espera = espera+2;
    	}
    	if (herido>0 && herido<25){
    		velocity.scl(0.9f); // decrease the speed by 10%
    		if (espera<3) espera ++;
    	}
    	if (herido>=25 && herido<40){
    		velocity.scl(0.8f); // decrease the speed by 20%
    		if (espera<3) espera ++;
    	}
    	if (herido>=40){
    		velocity.scl(0.7f); // decrease the speed by 30%
    		if (espera<3) espera ++;
    	}
    	
    	if (cualTira==0){
    		velocity.scl(1.15f); // increase the speed by 15%
    		espera--;
    	}	
    	if (cualTira==1){
    		velocity.scl(1.1f); // increase the speed by 10%
    	}	
    	if (cualTira2==0 && pendiente>0){
    		velocity.scl(1.1f); // increase the speed by 10%
    	}	
    	if (cualTira2==1 && pendiente<0){
    		velocity.scl(1.1f); // increase the speed by 10%
    		espera--;
    	}	
    	// Bonus applies only within the last 19 objectives of the stage, e.g. with 100 objectives
    	// from position 82 on.
    	if (cualTira2==2 && posLanzando+19 > etapa.getNumObjetivos()){
    		velocity.scl(1.2f); // increase the speed by 20%
    		espera--;
    	}	
    	if (cualTira2==3 && etapa.getTipo() == 6){
    		velocity.scl(1.2f); // increase the speed by 20%
    		espera--;
    	}	
    	
    	if (etapa.getTipo()<=5){
    		// On stage types up to 5, a cyclist at or behind posicionMedia gets 1.1, and one more
    		// than one place behind gets 1.1 again, 1.21 in all.
    		if (posicionMedia+1>posLanzando){
    			velocity.scl(1.1f); 
    		}
    		if (posicionMedia-1>posLanzando){
    			velocity.scl(1.1f); 
    		}
    	}
    	System.out.println("Choques: "+choquesSelect +", Pos: "+posLanzando+", Media"+posicionMedia);
    	
    	if (alLadoCompy == 1){
    		velocity.scl(1.1f); 
    			espera--;
    	}
    	if (alLadoCompy == 2){
    		velocity.scl(1.15f); 
    			espera--;
    	}
    	
    	
    	// Direction 1 and 3 add spin of opposite sign; direction 2 sends the shot without spin.
    	// Any other value sets no velocity but still ends the shot below.
    	if (dir==1){
    		if (tiroBanana){
    			if (cualTira==0) {
    				velocity.scl(1.5f);
    			}else{
    				velocity.scl(1.4f);
    			}
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}else{
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}
    		chapaBody[chapaSelect+(turno-1)*numChapas].setAngularVelocity(5.0f);
    		chapaBody[chapaSelect+(turno-1)*numChapas].applyAngularImpulse(2.0f, true);
    		if (chapaSelect==0){
    			reproducirSonido(4,raiz);
    		}else{
    			reproducirSonido(5,raiz);
    		}
    	}
    	if (dir==2){
    		if (tiroBanana){
    			if (cualTira==0) {
    				velocity.scl(1.5f);
    			}else{
    				velocity.scl(1.4f);
    			}
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}else{
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}
    		if (chapaSelect==0){
    			reproducirSonido(4,raiz);
    		}else{
    			reproducirSonido(5,raiz);
    		}
    	}
    	if (dir==3){
    		if (tiroBanana){
    			if (chapaSelect==0) {
    				velocity.scl(1.5f);
    			}else{
    				velocity.scl(1.4f);
    			}
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}else{
    			chapaBody[chapaSelect+(turno-1)*numChapas].setLinearVelocity(velocity);
    		}
    		chapaBody[chapaSelect+(turno-1)*numChapas].setAngularVelocity(-5.0f);
    		chapaBody[chapaSelect+(turno-1)*numChapas].applyAngularImpulse(-2.0f, true);
    		if (chapaSelect==0){
    			reproducirSonido(4,raiz);
    		}else{
    			reproducirSonido(5,raiz);
    		}
    	}
    	
    	// The vector goes back to the pool after the last use, since setLinearVelocity has already
    	// been called with it.
    	Vector2Pool.recycle(velocity);
    	//quita banana
    	selShotBanana.setVisible(false);
    	quitarShotLocal();
    	
    	quitarChapa();
    	
		// The stick is moved far off screen so it can't be used while the pieces move.
		analogOnScreenControl.setPosition(3000, 2000);
    	enMovimiento = true;
    	yaLanzo = true;
    }

	public void reproducirSonido(int sonido, float volumen){
		
		// All sounds are skipped when musica is false; volume is scaled per sound type.
		if (musica){
			//gol
			if (sonido==1){
				golSound.setVolume(0.6f*volumen);
				golSound.play();
			}
			
			//tarjeta
			if (sonido==2){
				tarjetaSound.setVolume(0.4f*volumen);
				tarjetaSound.play();
			}
					
			//pase
			if (sonido==3){
				paseSound.setVolume(volumen*0.5f);
				paseSound.play();
			}
			
			//chapas fuerte
			if (sonido==4){
				chapaFuerteSound.setVolume(volumen);
				chapaFuerteSound.play();
			}
					
			//chapas flojo
			if (sonido==5){
				chapaFlojoSound.setVolume(volumen);
				chapaFlojoSound.play();
			}
			
			//balaso
			if (sonido==6){
				balonSound.setVolume(volumen);
				balonSound.play();
			}
			
			//pitido corto
			if (sonido==7){
				pitidoCortoSound.setVolume(volumen);
				pitidoCortoSound.play();
			}
			
			//pitido largo
			if (sonido==8){
				pitidoLargoSound.setVolume(volumen*0.5f);
				pitidoLargoSound.play();
			}
			
			//lluvia
			if (sonido==9){
				Random rand = new Random();
		    	rand.nextInt(5); 
		    	float v = 0.0f;
		    	// Rain volume depends only on meteo; any other value plays it silent.
		    	if (meteo==1) v = 0.025f;
		    	if (meteo==2) v = 0.1f;
				lluvia.setVolume(v);
				lluvia.play();
			}
			
			//corner
			if (sonido==10){
				corner.setVolume(0.1f);
				corner.play();
			}
			
			//click
			if (sonido==11){
				click.setVolume(volumen);
				click.play();
			}
			
			if (sonido==12){
				star1Sound.setVolume(volumen);
				star1Sound.play();
			}
			
			if (sonido==13){
				star3Sound.setVolume(volumen);
				star3Sound.play();
			}
			
		}
	}

	/**
	 * Languages not listed fall back to English.
	 */
	private void ponerTexto(String espanol, String ingles, String frances, String portugues, String italiano){
		
		if (Locale.getDefault().getLanguage().equals("it")){
			textoInfo.setText(italiano);
		}else if (Locale.getDefault().getLanguage().equals("es")){
			textoInfo.setText(espanol);
		}else if (Locale.getDefault().getLanguage().equals("pt")){
			textoInfo.setText(portugues);
		}else if (Locale.getDefault().getLanguage().equals("fr")){
			textoInfo.setText(frances);
		}else{
			textoInfo.setText(ingles);
		}
		// Resets the counter that decides when the info text is cleared.
		quitarInfo = 0;
	}

	private void initRacetrackBorders(){

		// calculamos el ensanchamiento de la pista en cada punto observando la distancia del centro a cada borde
		anchoObjetivos = new int[etapa.getNumObjetivos()];
		for(int i=0;i<=etapa.getNumObjetivos()-1;i++){
			float cateto1 = Math.abs(etapa.getObjetivos()[i].getPunto1().getX()-etapa.getObjetivos()[i].getPuntoCentro().getX());
			float cateto2 = Math.abs(etapa.getObjetivos()[i].getPunto1().getY()-etapa.getObjetivos()[i].getPuntoCentro().getY());
			float distance = (float) Math.sqrt(cateto1*cateto1+cateto2*cateto2);
			// Widens the half-width from the centre to the first border point: under 200 it is
			// scaled by 1.6, otherwise by 1.5. For example, 150 gives 240 and 250 gives 375.
			if(distance>200){distance*=1.5f;} else{distance*=1.6f;}
			// Any widened value above 280 is cut back by 10%. For example, 375 becomes 337.5 and
			// is stored as 338, and 190 becomes 304 and then 273.6, stored as 274.
			if(distance>280){System.out.println("zona añadida: " + i + ", Distance:" + distance); distance*=0.9f;}
			anchoObjetivos[i] = Math.round(distance);
		}
		
		// para la franja que marca la zona de los premios de puerto
		// buscamos el punto más cercano del circuito
		puertos = new Line[etapa.getNumPuertos()][5];
		objetivoPuertos = new int[etapa.getNumPuertos()];
		for(int i=0;i<etapa.getNumPuertos();i++){
			for(int j=0;j<5;j++){
				// Each mountain-prize marker is drawn as five parallel copies: the original
				// segment, then copies shifted 10 units left, up, right and down, giving a thick
				// band.
				if(j==0) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1(),etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2(), getVertexBufferObjectManager());
				if(j==1) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1()-10, etapa.getPuertos()[i].getY1(),etapa.getPuertos()[i].getX2()-10, etapa.getPuertos()[i].getY2(), getVertexBufferObjectManager());
				if(j==2) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1()-10,etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2()-10, getVertexBufferObjectManager());
				if(j==3) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1()+10, etapa.getPuertos()[i].getY1(),etapa.getPuertos()[i].getX2()+10, etapa.getPuertos()[i].getY2(), getVertexBufferObjectManager());
				if(j==4) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1()+10,etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2()+10, getVertexBufferObjectManager());
				puertos[i][j].setLineWidth(5);
			}
			float distance = 10000;
			int obj1=0,obj2=0;
			// Only objectives from index 3 up to NumObjetivos-5 are searched, so the first three
			// and last four are never picked. With seven or fewer objectives the loop never runs
			// and the marker stays tied to objective 0.
			for(int j=3;j<etapa.getNumObjetivos()-4;j++){
				float cateto1 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-etapa.getPuertos()[i].getX1());
				float cateto2 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-etapa.getPuertos()[i].getY1());
				float distanceNew = (float) Math.sqrt(cateto1*cateto1+cateto2*cateto2);
				// The comparison is strict, so on equal distances the earlier objective keeps the
				// slot. The 10000 start means a marker farther than that from every searched
				// centre also stays at 0.
				if(distanceNew<distance){
					distance=distanceNew;
					obj1=j;
					obj2=obj1;
				}
			}
			if(obj1>=obj2) objetivoPuertos[i] = obj1;
				else objetivoPuertos[i] = obj2;
		}
		
		// para la franja que marca la zona de los premios de paso por cabeza de los volantes: la buscamos al lado del circuito más cercano
		volantes = new Line[etapa.getNumVolantes()][5];
		objetivoVolantes = new int[etapa.getNumVolantes()];
		for(int i=0;i<etapa.getNumVolantes();i++){

			for(int j=0;j<5;j++){
				// Same five-copy band for the intermediate sprint markers, mostly with a 12-unit
				// offset.
				if(j==0) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1(),etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2(), getVertexBufferObjectManager());
				if(j==1) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1()-12, etapa.getVolantes()[i].getY1(),etapa.getVolantes()[i].getX2()-12, etapa.getVolantes()[i].getY2(), getVertexBufferObjectManager());
				if(j==2) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1()-12,etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2()-12, getVertexBufferObjectManager());
				if(j==3) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1()+10, etapa.getVolantes()[i].getY1(),etapa.getVolantes()[i].getX2()+12, etapa.getVolantes()[i].getY2(), getVertexBufferObjectManager());
				if(j==4) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1()+12,etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2()+12, getVertexBufferObjectManager());
				volantes[i][j].setLineWidth(5);
			}
			
			float distance = 10000;
			int obj1=0,obj2=0;
			// Same nearest-centre search as for the mountain prizes, with the same index limits.
			for(int j=3;j<etapa.getNumObjetivos()-4;j++){
				float cateto1 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-etapa.getVolantes()[i].getX1());
				float cateto2 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-etapa.getVolantes()[i].getY1());
				float distanceNew = (float) Math.sqrt(cateto1*cateto1+cateto2*cateto2);
				if(distanceNew<distance){
					distance=distanceNew;
					obj1=j;
					obj2=obj1;
				}
			}
			if(obj1>=obj2) objetivoVolantes[i] = obj1;
			else objetivoVolantes[i] = obj2;
		}
		
		// marcamos la línea de meta formada por varias lineas paralelas próximas
		meta = new Line[5];
		for(int j=0;j<5;j++){
			// The finish line uses five copies, shifted 12 units in each direction, with thinner
			// 2-pixel strokes.
			if(j==0) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1(),etapa.getMeta().getX2(), etapa.getMeta().getY2(), getVertexBufferObjectManager());
			if(j==1) meta[j] = new Line(etapa.getMeta().getX1()-12, etapa.getMeta().getY1(),etapa.getMeta().getX2()-12, etapa.getMeta().getY2(), getVertexBufferObjectManager());
			if(j==2) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1()-12,etapa.getMeta().getX2(), etapa.getMeta().getY2()-12, getVertexBufferObjectManager());
			if(j==3) meta[j] = new Line(etapa.getMeta().getX1()+12, etapa.getMeta().getY1(),etapa.getMeta().getX2()+12, etapa.getMeta().getY2(), getVertexBufferObjectManager());
			if(j==4) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1()+12,etapa.getMeta().getX2(), etapa.getMeta().getY2()+12, getVertexBufferObjectManager());
			meta[j].setLineWidth(2);
		}

		// marcamos los linderos de las aceras
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		// linderos izquierdos
		fuerasIzq = new Line[etapa.getNumIzq()];
		fuerasIzqBody = new Body[etapa.getNumIzq()];
		// One post array holds both sides. Left posts use indices 0 to NumIzq-1, and right posts
		// start at offset NumIzq.
		poste = new Sprite[etapa.getNumIzq()+etapa.getNumDer()];
		// Each border segment joins point i to point i+1, so the loop stops one short of the point
		// count.
		for(int i=0;i<etapa.getNumIzq()-1;i++){
			fuerasIzq[i]=new Line(etapa.getFuerasIzq()[i].getX(), etapa.getFuerasIzq()[i].getY(),etapa.getFuerasIzq()[i+1].getX(), etapa.getFuerasIzq()[i+1].getY(), getVertexBufferObjectManager());
			fuerasIzq[i].setVisible(true);
			fuerasIzq[i].setLineWidth(5);
			poste[i] = new Sprite(etapa.getFuerasIzq()[i].getX()-4, etapa.getFuerasIzq()[i].getY()-4, 16, 16, posteTextureRegion, getVertexBufferObjectManager());
			Random rand = new Random();
			// Gives each post a random rotation between 30 and 149 degrees so the posts do not
			// look identical.
			int vol = rand.nextInt(120); vol+=30;
			poste[i].setRotation(vol);
			poste[i].setScale(0.5f);
			poste[i].setAlpha(0.8f);
			mScene.attachChild(poste[i]);
			// Creates the physics body from the drawn line, so the visible border and the
			// collision wall share the same coordinates.
			fuerasIzqBody[i] = PhysicsFactory.createLineBody(mPhysicsWorld, fuerasIzq[i], wallFixtureDef);
		} 

		// linderos derechos
			fuerasDer = new Line[etapa.getNumDer()];
			fuerasDerBody = new Body[etapa.getNumDer()];
			for(int i=0;i<etapa.getNumDer()-1;i++){

				fuerasDer[i]=new Line(etapa.getFuerasDer()[i].getX(), etapa.getFuerasDer()[i].getY(),etapa.getFuerasDer()[i+1].getX(), etapa.getFuerasDer()[i+1].getY(), getVertexBufferObjectManager());
				fuerasDer[i].setLineWidth(5);
				fuerasDer[i].setVisible(true);
				fuerasDerBody[i] = PhysicsFactory.createLineBody(mPhysicsWorld, fuerasDer[i], wallFixtureDef);
				poste[i+etapa.getNumIzq()] = new Sprite(etapa.getFuerasDer()[i].getX()-4, etapa.getFuerasDer()[i].getY()-4, 16, 16, posteTextureRegion, getVertexBufferObjectManager());
				Random rand = new Random();
				int vol = rand.nextInt(120); vol+=30;
				poste[i+etapa.getNumIzq()].setRotation(vol);
				poste[i+etapa.getNumIzq()].setScale(0.5f);
				poste[i+etapa.getNumIzq()].setAlpha(0.8f);
				mScene.attachChild(poste[i+etapa.getNumIzq()]);
			}
		
	}

	@Override
public void onGameCreated() {
		super.onGameCreated();
	}

    @Override

    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

            boolean ret=true;
            // Menu, power and back keys are all handled here, but only on key-down. Any other key
            // goes to the default handler.
            if (((pKeyCode == KeyEvent.KEYCODE_MENU) || (pKeyCode == KeyEvent.KEYCODE_POWER) || 
                            (pKeyCode == KeyEvent.KEYCODE_BACK)) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    
            	// While the engine is running, these keys show the pause scene. Once the engine is
            	// stopped, the next press closes the pause scene and restarts.
            	if (this.mEngine != null && this.mEngine.isRunning()) {
                    this.mScene.setChildScene(this.mPauseScene, false, true, true);
    				// Menu and power pause the game in place. Physics is only cleared when a race
    				// is in progress.
    				if(pKeyCode !=KeyEvent.KEYCODE_BACK){
	                    if(jugando){
	                    	mPhysicsWorld.clearForces();
	                		mPhysicsWorld.reset();
                    	}
	                    System.gc();
	                    this.mScene.setIgnoreUpdate(true);
	                    this.mEngine.stop();
					}
                    // Back stops the engine and then ends the whole process, so no state survives.
                    if(pKeyCode ==KeyEvent.KEYCODE_BACK){
                    	if(jugando){
	                    	mPhysicsWorld.clearForces();
	                		mPhysicsWorld.reset();
                    	}
	                    System.gc();
            			this.mScene.setIgnoreUpdate(true);
            			if(this.mEngine != null && this.mEngine.isRunning()){
            				this.mEngine.stop();
            			}
            			System.exit(0);
                    }
            } else if (this.mScene != null){
                    // salimos de la pausa
                    this.mScene.clearChildScene();
                    this.mScene.setIgnoreUpdate(false);
                    if (this.mEngine != null && !this.mEngine.isRunning()) {
                            this.mEngine.start();
                    }
            }
            } else {
                    ret = super.onKeyDown(pKeyCode, pEvent);
            }
            return ret;
    }

	/**
	 * Leaving the activity pauses the game the same way as the menu key, but only after the game
	 * has loaded, because the scene and world do not exist before that.
	 */
	protected void onPause() { 
		super.onPause();
		 if(isGameLoaded()){ 
			 if(jugando){
             	mPhysicsWorld.clearForces();
         		mPhysicsWorld.reset();
         	}
         System.gc();
			 this.mScene.setIgnoreUpdate(true);
		 this.mScene.setChildScene(this.mPauseScene, false, true, true);
		 if (this.mEngine != null && this.mEngine.isRunning()) {
                 this.mEngine.stop();
         }
		}
	} 

	protected synchronized void onResume() { 
		if (this != null){
			super.onResume();
		}
		System.gc();
			// Resuming removes the pause scene and restarts the engine only once the game has
			// loaded.
			if(isGameLoaded()){
		mScene.clearChildScene();
		this.mScene.setIgnoreUpdate(false);
		 if (this.mEngine != null && !this.mEngine.isRunning()) {
	                this.mEngine.start();
				}
		} 
	} 

	protected void onDestroy(){
		super.onDestroy();
		// After the game has loaded, destroying the activity ends the process, so a later launch
		// starts from scratch.
		if(isGameLoaded()){
	    System.exit(0);
		}
	}
}
