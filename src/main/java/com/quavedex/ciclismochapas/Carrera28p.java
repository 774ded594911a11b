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
import android.view.ViewGroup;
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
import java.lang.reflect.Array;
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
 * Activity for one race mode. It also listens for scene touches, scrolls and pinch zooms, so touch
 * input reaches this class through all three listener interfaces.
 *
 * Activity that loads every font, texture and sound used by the race screens, and receives scene
 * touches, scroll gestures and pinch-zoom gestures.
 *
 * Game activity for one race stage: builds the scene, the HUD and the physics world, then runs
 * every turn from a single 0.1 s timer registered at the end of crearGame. Rider index is always
 * chapaSelect + (turno - 1) * numChapas, so turno is 1-based and must stay in 1..equipos.
 *
 * Game screen for a race stage. It handles touch, scroll and pinch input, and piensa() holds the
 * computer player's shot logic.
 *
 * Game activity for one race stage. Discs, bodies and riders share one flat array where each turn
 * owns numChapas consecutive slots.
 *
 * Race screen activity that shows the stage menu, the HUD with the rider and classification texts,
 * and the stat button that switches between them.
 *
 * Race screen activity. This part builds the menu where each human player picks numChapas of the
 * five riders in their club, after which the CPU teams get their riders.
 */
public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	
	/**
	 * The camera is 1000 by 600, an aspect ratio of 5:3. Any change to either value changes how
	 * much of the course fits on screen at zoom 1.
	 */
	private static final int CAMERA_WIDTH = 1000;
	private static final int CAMERA_HEIGHT = 600;

	// ---------------------------------------------
	// VARIABLES ARRANQUE
	// ---------------------------------------------
	SharedPreferences prefs;
	SharedPreferences prefsBase;

	/**
	 * OBSTACLE_SIZE is half of CAR_SIZE (32 against 64). Keep the ratio in mind if either is
	 * resized.
	 */
	private static final int OBSTACLE_SIZE = 32;

	private static final int CAR_SIZE = 64;

	//nombre de los clubs, jugadores y etapas
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	Club[] club;
	/**
	 * Every ranking method indexes this array from 0 to numChapas * equipos - 1, so it must hold
	 * at least that many riders. chapaAcabo must be the same length.
	 */
	Jugador[] ciclista;
	Etapas etapa;

	/**
	 * These per-index flag and value arrays hold state for each entry. Arrays that describe the
	 * same set of entries must be built with the same length, or indexing one by another's index
	 * goes out of bounds.
	 */
	boolean[] lanzando;
	boolean[] chapaLanzo;
	boolean[] chapaAcabo;
	boolean[] chapaElegida;
	boolean[] cartaTocado;
	int[] cartaTipo;
	boolean[] objetoTocado;
	int[] objetoTipo;
	int[] objetoPos;

	int[] choques;
	// max 500
	int numCartas;
	Sprite[] cartas;

	private Sprite sombra;
	private ITextureRegion sombraTextureRegion;
	private BitmapTextureAtlas sombraTexture;
	private Sprite shotGuardar;
	private ITextureRegion shotGuardarRegion;
	private BitmapTextureAtlas shotGuardarTexture;
	
	int choquesSelect;
	int tiroSelect;
	/**
	 * valorTiro, targetX and targetY each have one slot per AI shot candidate, 72 in all. piensa()
	 * rebuilds them on every call.
	 */
	int[] valorTiro;


	private Scene mScene;
	// <editor-fold defaultstate="collapsed" desc="Variables">
	private ZoomCamera mSmoothCamera;
	private BitmapTextureAtlas cocheTexture;
	private ITextureRegion cocheTextureRegion;
	Coche coche;
	BitmapTextureAtlas cespedTexture;
	ITextureRegion cespedTextureRegion;
	BitmapTextureAtlas cesped1Texture;
	ITextureRegion cesped1TextureRegion;
	BitmapTextureAtlas cesped2Texture;
	ITextureRegion cesped2TextureRegion;
	BitmapTextureAtlas cesped3Texture;
	ITextureRegion cesped3TextureRegion;
	BitmapTextureAtlas cesped4Texture;
	ITextureRegion cesped4TextureRegion;
	BitmapTextureAtlas cesped5Texture;
	ITextureRegion cesped5TextureRegion;
	BitmapTextureAtlas cesped6Texture;
	ITextureRegion cesped6TextureRegion;
	BitmapTextureAtlas cesped7Texture;
	ITextureRegion cesped7TextureRegion;
	BitmapTextureAtlas cesped8Texture;
	ITextureRegion cesped8TextureRegion;
	BitmapTextureAtlas cesped10Texture;
	ITextureRegion cesped10TextureRegion;
	BitmapTextureAtlas cesped9Texture;
	ITextureRegion cesped9TextureRegion;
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

	private PhysicsWorld mPhysicsWorld;
	/* These are all the resources of the game */
	private BitmapTextureAtlas mBitmapTextureAtlas;


	AnalogOnScreenControl analogOnScreenControl;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	private CameraScene mPauseScene;
	private ITextureRegion mPausedTextureRegion;

	private PinchZoomDetector mPinchZoomDetector;

	private SurfaceScrollDetector mScrollDetector;

	/**
	 * Fixed preference names. Each mode name has a matching "leg" variant, and they differ only by
	 * that suffix. Renaming a string points at a different store, so values saved under the old
	 * name would no longer be found.
	 */
	public static final String parametrosT = "ParamsCiclismoTour";
	public static final String parametrosG = "ParamsCiclismoGiro";
	public static final String parametrosV = "ParamsCiclismoVuelta";
	public static final String parametrosTleg = "ParamsCiclismoTourleg";
	public static final String parametrosGleg = "ParamsCiclismoGiroleg";
	public static final String parametrosVleg = "ParamsCiclismoVueltaleg";
	public static final String parametros = "ParamsCiclismoMachine";
	public static final String parametros28P = "ParamsCiclismo28P";
	public static final String parametros28Pleg = "ParamsCiclismo28Pleg";
	public static final String parametros1P = "ParamsCiclismo1P";
	public static final String parametros1Pleg = "ParamsCiclismo1Pleg";

	private ITextureRegion menuTextureRegion;
	// menu
	private BitmapTextureAtlas menuTexture;
	private Sprite menu;
	
	private ITextureRegion menu2TextureRegion;
	private BitmapTextureAtlas menu2Texture;
	// SPRITES
	private Sprite menu2;

	//tierra

	BitmapTextureAtlas tierraTexture;
	ITextureRegion tierraTextureRegion;

	BitmapTextureAtlas relojTexture;
	ITextureRegion relojTextureRegion;
	AnimatedSprite logoBestTeam;
	Sprite relojIm;

	Club clubStats;
	Club clubStatsPlay;

	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocalvTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal2vTextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal3vTextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;
	private TiledTextureRegion chapaLocal4vTextureRegion;
	private BuildableBitmapTextureAtlas chapaLocalTexture;
	private TiledTextureRegion chapaFueraTextureRegion;
	private TiledTextureRegion chapaFuera2TextureRegion;
	private TiledTextureRegion chapaFuera3TextureRegion;
	private TiledTextureRegion chapaFuera4TextureRegion;
	private BuildableBitmapTextureAtlas chapaFueraTexture;
	private BitmapTextureAtlas tipo0Texture;
	private ITextureRegion tipo0TextureRegion;
	private BitmapTextureAtlas tipo1Texture;
	private ITextureRegion tipo1TextureRegion;
	private BitmapTextureAtlas tipo2Texture;
	private ITextureRegion tipo2TextureRegion;
	private BitmapTextureAtlas tipo3Texture;
	private ITextureRegion tipo3TextureRegion;
	private BitmapTextureAtlas tipo4Texture;
	private ITextureRegion tipo4TextureRegion;
	private BitmapTextureAtlas tipo5Texture;
	private ITextureRegion tipo5TextureRegion;
	private BitmapTextureAtlas tipo6Texture;
	private ITextureRegion tipo6TextureRegion;
	private BitmapTextureAtlas starTexture;
	private ITextureRegion starTextureRegion;
	private Sound star1Sound;
	private Sound star3Sound;
	private BitmapTextureAtlas caidaTexture;
	private ITextureRegion caidaTextureRegion;
	private AnimatedSprite selectorCaidas;
	private AnimatedSprite selectorProblemas;
	private AnimatedSprite selectorCiclista;
	private AnimatedSprite selectorCiclista2;

	//---------Rankings---------
	/**
	 * All three positions start at 0 until they are computed.
	 */
	int posicionPrimero = 0;
	/**
	 * Reference position used to decide whether a cyclist that is behind the rest should get extra
	 * shot power.
	 */
	int posicionMedia = 0;
	int posicionUltimo = 0;


	private Sprite[] selectVerde;
	private BitmapTextureAtlas selectVerdeTexture;
	private ITextureRegion selectVerdeTextureRegion;
	private BuildableBitmapTextureAtlas selectorAmarilloTexture;
	private TiledTextureRegion selectorAmarilloTextureRegion;

	FrameLayout frameLayout;
	FrameLayout.LayoutParams frameLayoutLayoutParams;
	Rectangle play;
	Rectangle play2;
	private Rectangle selSound;
	Rectangle back;






	FrameLayout.LayoutParams surfaceViewLayoutParams;
	//ADS

	AdView adView;
	FrameLayout.LayoutParams adViewLayoutParams;
	InterstitialAd interstitial;




	private BuildableBitmapTextureAtlas uveTexture;
	private TiledTextureRegion uveTextureRegion;
	private StrokeFont mStrokeFont;
	private StrokeFont mStrokeFontHud;
	/** Fuente para la Clasificacion de la carrera */
	private StrokeFont mStrokeFontHudClasi;
	private StrokeFont mStrokeFontBig;
	private StrokeFont mStrokeFontGoles;
	private StrokeFont mStrokeFontGoles2;
	private StrokeFont mStrokeFontPais;
	private StrokeFont mStrokeFontPeque;



	private BitmapTextureAtlas masunoTexture;
	private ITextureRegion masunoTextureRegion;
	private BitmapTextureAtlas menosunoTexture;
	private ITextureRegion menosunoTextureRegion;
	Sprite lineas;
	Line[] meta;
	int vueltaElegida;

	Text textoInfo;
	Text textoInfo2;
	
	Rectangle[] botonSumar;
	Rectangle[] botonCancelar;

	Rectangle leftOuter;
	Rectangle rightOuter;
	Rectangle topOuter;
	Rectangle bottomOuterTunel;
	Rectangle bottomOuter;
	
	 Line[] fuerasDer;
	 Body[] fuerasDerBody;
	 
	Line[] fuerasIzq;
	Body[] fuerasIzqBody;
	
	Sprite[] objetos;
	// max 500
	int numObjetos;
	float[] targetX;
	float[] targetY;
	
	Rectangle[] objetivos;
	int[] anchoObjetivos;
	Vector2 freno;
	Rectangle[] paseBody;

	float vectorX;
	float vectorY;
	Line[][] puertos;
	Line[][] volantes;

	float posBolaX;
	float posBolaY;

	Text nombrePais;
	
	private Rectangle rectHerido;

	// Fuentes
	private Font mFont;

	TimerHandler relojJuego;
	private Text time;
	int etapaSelect = 0;

	
	int[] objetivoVolantes;
	int[] objetivoPuertos;

	//--------------------------
	/**
	 * Movement and turn flags start false, so nothing counts as moving or in play until the game
	 * sets them.
	 */
	private boolean enMovimiento = false;



	// ===========================================================
	// Fields
	// ===========================================================
	boolean jugando = false;
	
	int[] paisSelect;

	boolean activadaClasificacion = false;


	boolean tocoBola = false;
	boolean tocoAlgo;
	int queToco;
	boolean evento = false;
	boolean cargaEvento = false;
	int esperaEvento = 0;
	boolean pulsoShot = false;
	boolean paseBueno = false;
	boolean bolaEnMovimiento = false;
	boolean expulsado = false;
	int meteo = 0;
	/**
	 * ultimoEnTocar starts at 0, but the home and away variants start at -1. A check for "no one
	 * yet" must use -1 for the latter two, because 0 is a valid index.
	 */
	int ultimoEnTocar = 0;
	int ultimoEnTocarCasa = -1;
	int ultimoEnTocarFuera = -1;

	boolean musica = true;

	private Sprite selShot;
	private BitmapTextureAtlas selShotTexture;
	private ITextureRegion selShotTextureRegion;

	private int quitarClasificacion = 0;
	private int quitarInfo = 0;



	boolean readyToShot = false;


	private Text textoVolantes;
	private Text textoMountain;


	//SELECCION DE PLAYERS
	private BitmapTextureAtlas sel1Texture;
	private ITextureRegion sel1TextureRegion;
	private BitmapTextureAtlas sel2Texture;
	private ITextureRegion sel2TextureRegion;
	private Sprite sel3;
	private BitmapTextureAtlas sel3Texture;
	private ITextureRegion sel3TextureRegion;
	private Sprite selShotStats;
	private Sprite selShotBanana;
	private BuildableBitmapTextureAtlas nextStageTexture;
	private TiledTextureRegion nextStageTextureRegion;
	
	private Sprite menuSelectRacers;
	private ITextureRegion menuSelectRacersTextureRegion;
	private BitmapTextureAtlas menuSelectRacersTexture;
	Sprite publiIzq;
	BitmapTextureAtlas publiLadoTexture;
	ITextureRegion publiLadoTextureRegion;
	Sprite publiDer;
	Sprite publiAbajo;

	private Sprite[] poste;
	private BitmapTextureAtlas posteTexture;
	private ITextureRegion posteTextureRegion;

	Sprite publiArriba;
	BitmapTextureAtlas publiArribaTexture;
	ITextureRegion publiArribaTextureRegion;
	
	/**
	 * numChapas starts at 3 and equipos at 8. Arrays sized from these must be re-created if the
	 * values change after allocation.
	 */
	private int numChapas = 3;
	private BitmapTextureAtlas chapaTurnoFueraTexture;
	private ITextureRegion chapaTurnoFueraTextureRegion;
	private BitmapTextureAtlas botonesStatsTexture;
	private ITextureRegion botonesStatsRegion;
	private Sprite botonesStats;
	/** Textura del Hud victoria */
	private ITextureRegion clasiTextureRegion;
	private BitmapTextureAtlas clasiTexture;
	private Sprite clasi;
	private ITextureRegion clasiCRITextureRegion;
	private BitmapTextureAtlas clasiCRITexture;
	private Text textoLider;


	Text nombreEtapa;
	Text primeroEtapa;
	Text segundoEtapa;
	Text terceroEtapa;

	/**
	 * The rider arrays are indexed as team times numChapas plus rider number, so equipos and
	 * numChapas together fix their length.
	 *
	 * With these defaults there are 8 times 3, so 24 riders are ranked.
	 */
	int equipos = 8;
	int timePortero;
	boolean balonSelect = false;
	boolean enZoom = false;
	private float mPinchZoomStartedCameraZoomFactor;
	int paisSelectStats = 0;
	int paisSelectStatsPlay = 0;
	//------------Variables del gestor de carrera
	/**
	 * chapaSelect starts at 2 while chapaSelectPlay starts at 0, so the two selections do not
	 * begin in step.
	 */
	int chapaSelect = 2;
	int chapaSelectPlay = 0;
	private BitmapTextureAtlas interrogacionTexture;
	private ITextureRegion interrogacionTextureRegion;
	private AnimatedSprite[] chapa;
	private Body[] chapaBody;
	private BitmapTextureAtlas hudLluviaTexture;
	private ITextureRegion hudLluviaRegion;
	/** Textura del hud para indicar que esta lloviendo */
	private Sprite hudLluvia;
	private BitmapTextureAtlas hudPendienteBajandoTexture;
	private ITextureRegion hudPendienteBajandoRegion;
	/** Textura del hud para indicar la pendiente hacia abajo */
	private Sprite hudPendienteBajando;
	private BitmapTextureAtlas hudPendienteSubiendoTexture;
	private ITextureRegion hudPendienteSubiendoRegion;
	/** Textura del hud para indicar la pediente hacia arriba */
	private Sprite hudPendienteSubiendo;
	private BitmapTextureAtlas hudLluviaFTexture;
	/** Textura del hud de lluvia alternativo */
	private Sprite hudLluviaF;
	private ITextureRegion hudLluviaFRegion;
	private BitmapTextureAtlas hudCiclistasTexture;
	private ITextureRegion hudCiclistasRegion;
	/** Textura del hud ciclistas */
	private Sprite hudCiclistas;
	private AnimatedSprite[] chapaHud;
	private AnimatedSprite[] uve;

	Sprite flechaIzq1;
	Sprite flechaDer1;
	Sprite flechaIzq12;
	Sprite flechaDer12;
	Sprite flechaIzq2;
	Sprite flechaDer2;
	Sprite flechaIzq22;
	Sprite flechaDer22;
	Sprite flechaIzq3;
	Sprite flechaDer3;
	Sprite flechaIzq4;
	Sprite flechaDer4;
	Sprite flechaRacersIzq;
	Sprite flechaRacersDer;
	Sprite flechaIzqStats;
	Sprite flechaDerStats;
	Sprite flechaIzqStatsPlay;
	Sprite flechaDerStatsPlay;
	Sprite flechaIzqRacerStats;
	Sprite flechaDerRacerStats;
	Sprite flechaIzqRacerStatsPlay;
	Sprite flechaDerRacerStatsPlay;
	Sprite flechaIzqPla;
	Sprite flechaDerPla;
	Sprite flechaIzqEtapa;
	Sprite flechaDerEtapa;

	int[][] ciclistasSelect;
	
	/**
	 * Both turn counters start at 1, not 0. Code that uses them as zero-based indexes must
	 * subtract one.
	 */
	int turno = 1;
	int turnoPlay = 1;
	private BuildableBitmapTextureAtlas banderaFueraTexture;
	private AnimatedSprite[] banderaJug;

	AnimatedSprite[] logo1SelectPlayers;
	AnimatedSprite[] logo2SelectPlayers;
	AnimatedSprite[] banderaSelectPlayers;

	Text[] platanoSelectPlayers;
	Text[] ciclistaSelectPlayers;
	private AnimatedSprite[] bandera;

	private Sprite sombraStats;
	private ITextureRegion sombraStatsTextureRegion;
	private BitmapTextureAtlas sombraStatsTexture;
	Text winnerText;

	/** Logo de la marca de su equipo de los 3 primeros ciclistas */
	AnimatedSprite logo1M;
	AnimatedSprite logo2M;
	AnimatedSprite logo3M;
	AnimatedSprite logo1V;
	AnimatedSprite logo2V;
	AnimatedSprite logo3V;
	AnimatedSprite logo1Y;
	AnimatedSprite logo2Y;
	AnimatedSprite logo3Y;

	/** nombre de los 3 ciclistas primeros de una etapa */
	Text ciclista1M;
	Text ciclista2M;
	Text ciclista3M;
	Text ciclista1V;
	Text ciclista2V;
	Text ciclista3V;
	Text ciclista1Y;
	Text ciclista2Y;
	Text ciclista3Y;
	Text ciclistaText;
	Text nombrePais2;
	Text nombrePaisPlay;
	Text dificultadText;
	Text humansText;
	Text pendienteText;
	Text tipoRaceText;
	Text racersTeamText;
	Text toquesText;
	Text bananasText;

	AnimatedSprite banderaMenu;
	AnimatedSprite casaMenu;
	AnimatedSprite banderaMenu2;
	AnimatedSprite casaMenu2;
	AnimatedSprite banderaMenu3;
	AnimatedSprite casaMenu3;
	private Sprite cocheSP;
	private BitmapTextureAtlas fullTexture;
	private ITextureRegion fullTextureRegion;
	private Sprite full;
	private Sound pitidoCortoSound;




	private BitmapTextureAtlas shotStatsTexture;
	private ITextureRegion shotStatsRegion;
	private Sprite shotStats;
	// estadisticas
	private BuildableBitmapTextureAtlas botonEstadisticaTexture;
	// ---------------------------------------------
	// TEXTURE REGIONS
	// ---------------------------------------------
	private TiledTextureRegion botonEstadisticaTextureRegion;
	private AnimatedSprite botonEstadistica;


	private Sound corner;

	private Sound chapaFuerteSound;
	private Sound chapaFlojoSound;
	private BitmapTextureAtlas shotCasa1Texture;
	private ITextureRegion shotCasa1Region;
	private Sprite shotCasa1;
	private Sprite shotCasa2;
	private ITextureRegion shotCasa2Region;
	private BitmapTextureAtlas shotCasa2Texture;
	private BitmapTextureAtlas shotCasa3Texture;
	private ITextureRegion shotCasa3Region;
	private Sprite shotCasa3;
	private BitmapTextureAtlas shotBananaTexture;
	private ITextureRegion shotBananaRegion;
	private Sprite shotBanana;


	private ITextureRegion flechaDerTextureRegion;
	private BitmapTextureAtlas flechaDerTexture;
	private ITextureRegion flechaIzqTextureRegion;
	private BitmapTextureAtlas flechaIzqTexture;
	
	private BitmapTextureAtlas banderaTurnoFueraTexture;
	private ITextureRegion banderaTurnoFueraTextureRegion;
	
	private BuildableBitmapTextureAtlas banderaCasaTexture;
	private TiledTextureRegion banderaCasaTextureRegion;
	private TiledTextureRegion flagCasaTextureRegion;
	private TiledTextureRegion flagCasa2TextureRegion;
	private TiledTextureRegion flagCasa3TextureRegion;
	private TiledTextureRegion flagCasa4TextureRegion;
	private TiledTextureRegion flagCasa5TextureRegion;
	private TiledTextureRegion flagCasa6TextureRegion;
	
	private Sound pitidoLargoSound;

	
	private Sound lluvia;

	private Sound click;

	// Sonidos
	private Sound balonSound;

	private Sound paseSound;

	private Sound golSound;

	private Sound tarjetaSound;

	private Sound publico1;

	private Sound publico2;

	int[] bananas;

	int[] bananasLocal;

	int[] bananasFuera;
	int[] bananasLocal2;
	int[] bananasFuera2;

	private BitmapTextureAtlas botiquinTexture;
	private ITextureRegion botiquinTextureRegion;
	// Todo lo que es la carrera en si
	private BitmapTextureAtlas bananaTexture;
	private ITextureRegion bananaTextureRegion;
	private BitmapTextureAtlas chinchetaTexture;
	private ITextureRegion chinchetaTextureRegion;


	int[] bananasFuera3;
	int[] bananasFuera4;

	/**
	 * The score counters start at zero for each pair of sides.
	 */
	int golesVisitante = 0;
	int golesLocal = 0;
	int golesVisitante2 = 0;

	int golesLocal2 = 0;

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
	/** Indice del primero segundo y tercero cuando acaba la etapa **/
	/**
	 * A value of -1 means no rider holds the place. The ranking methods overwrite these only when
	 * a rider qualifies, so stale values survive a call that finds no qualifier.
	 */
	int primero = -1;
	int segundo = -1;
	int tercero = -1;
													// la etapa
	int primeroM = -1;
	int segundoM = -1;
	int terceroM = -1;
														// tiene el puesto 1 en
														// mountain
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
    //***********************************************************
    //*********** MULTIPLAYER
    //***********************************************************
	int humans = 2;
	int humansSelectMenu = 1;
														// tiene el puesto 1 en
														// volantes
	int toquesPrimero = 0;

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

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onCreateResources() {

		// Each stroke font gets its own 256 x 256 texture, so large glyphs fill it quickly. The
		// size 72 font below has the least room.
		ITexture mFontTexture5 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Arguments: size 38, antialiased, white fill, 2 pixel black stroke.
		mStrokeFont = new StrokeFont(this.getFontManager(), mFontTexture5, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 38, true, Color.WHITE, 2, Color.BLACK);
		mStrokeFont.load();
		mFont = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256,
				256, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 28);
		ITexture mFontTexture6 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// The trailing true is the stroke-only flag, so this font draws only the 2 pixel outline
		// in the stroke colour.
		mStrokeFontPeque = new StrokeFont(this.getFontManager(), mFontTexture6, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 26, true, Color.BLACK, 2, Color.WHITE, true);
		mStrokeFontPeque.load();
		ITexture mFontTexture7 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// This font is stroke-only as well, with a white outline.
		mStrokeFontGoles = new StrokeFont(this.getFontManager(), mFontTexture7, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 34, true, Color.WHITE, 2, Color.WHITE, true);
		mStrokeFontGoles.load();
		ITexture mFontTexture9 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mStrokeFontGoles2 = new StrokeFont(this.getFontManager(), mFontTexture9, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 26, true, Color.YELLOW, 2, Color.BLACK, true);
		mStrokeFontGoles2.load();
		ITexture mFontTexture8 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Colour components run from 0 to 1. Here the colour is full red, 0.8 green and 0.1 blue,
		// and it is shared by mStrokeFontBig and mStrokeFontPais.
		Color colorDestacado=new Color(1,.8f,.1f);
		mStrokeFontBig = new StrokeFont(this.getFontManager(), mFontTexture8, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 72, true, colorDestacado, 2, Color.BLACK);
		mStrokeFontBig.load();
		ITexture mFontTexture3 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mStrokeFontPais = new StrokeFont(this.getFontManager(), mFontTexture3, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, colorDestacado, 2, Color.BLACK);
		mStrokeFontPais.load();
		ITexture mFontTexture4 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Stroke-only, with both colours black.
		mStrokeFontHud = new StrokeFont(this.getFontManager(), mFontTexture4, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 32, true, Color.BLACK, 2, Color.BLACK, true);
		mStrokeFontHud.load();
		ITexture mFontTexture2 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mStrokeFontHudClasi = new StrokeFont(this.getFontManager(), mFontTexture2, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 22, true, Color.BLACK, 2, Color.WHITE, true);
		mStrokeFontHudClasi.load();

		// 1 - Set up bitmap textures
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// paused.png is placed at 0, 0 and must fit within 256 x 128.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);

		// 2 - Load bitmap textures into VRAM
		this.mBitmapTextureAtlas.load();

		this.mPausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "paused.png", 0, 0);

		// Carrera
		starTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		bananaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		chinchetaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		masunoTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		botiquinTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		caidaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		menosunoTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		interrogacionTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);

		// Each race item has its own 192 x 192 atlas with the image at 0, 0, so each image must
		// fit within 192 x 192.
		this.starTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTexture, this, "pajara.png", 0, 0);
		this.bananaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bananaTexture, this, "banana.png", 0, 0);
		this.chinchetaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.chinchetaTexture, this, "chincheta.png", 0, 0);
		this.masunoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.masunoTexture, this, "masuno.png", 0, 0);
		this.menosunoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menosunoTexture, this, "menosuno.png", 0, 0);
		this.interrogacionTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.interrogacionTexture, this, "interrogacion.png", 0, 0);
		this.botiquinTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.botiquinTexture, this, "botiquin.png", 0, 0);
		this.caidaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.caidaTexture, this, "caida.png", 0, 0);


		this.starTexture.load();
		this.bananaTexture.load();
		this.chinchetaTexture.load();
		this.caidaTexture.load();
		this.botiquinTexture.load();
		this.masunoTexture.load();
		this.menosunoTexture.load();
		this.interrogacionTexture.load();

		// Each tipo image has its own 100 x 100 atlas.
		this.tipo0Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		this.tipo1Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		this.tipo2Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		this.tipo3Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		this.tipo4Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		this.tipo5Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		this.tipo6Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);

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

		// The atlas size matches coche.png's drawn area, 238 x 120.
		this.cocheTexture = new BitmapTextureAtlas(this.getTextureManager(), 238, 120, TextureOptions.BILINEAR);
		this.cocheTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cocheTexture, this, "coche.png", 0, 0);
		this.cocheTexture.load();

		this.posteTexture = new BitmapTextureAtlas(this.getTextureManager(), 16, 16, TextureOptions.BILINEAR);
		this.posteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.posteTexture, this, "poste.png", 0, 0);
		this.posteTexture.load();

		this.flechaIzqTexture = new BitmapTextureAtlas(this.getTextureManager(), 124, 124, TextureOptions.BILINEAR);
		this.flechaIzqTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.flechaIzqTexture, this, "flechaizq.png", 0, 0);
		this.flechaIzqTexture.load();

		this.flechaDerTexture = new BitmapTextureAtlas(this.getTextureManager(), 124, 124, TextureOptions.BILINEAR);
		this.flechaDerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.flechaDerTexture, this, "flechader.png", 0, 0);
		this.flechaDerTexture.load();

		this.chapaLocalTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// All three settings in this method are read from the private "ParamsCiclismoMachine"
		// preferences file. When a key is absent, "clasicos" defaults to false and vueltaElegida
		// defaults to 0.
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		boolean clasicos = prefs.getBoolean("clasicos", false);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);

		// The sheet set depends on two stored settings: "clasicos" picks the "leg" sheets, and
		// vueltaElegida picks the variant. Only the values 0, 1, 2 and 4 assign these regions; any
		// other value leaves all four null.
		if (clasicos) {
			if (vueltaElegida == 0) {
				// Each sheet is cut into a 4 x 4 grid of 16 tiles. All four sheets of the chosen
				// set share one 1024 x 1024 atlas, so together they must fit there with 1 pixel
				// spacing.
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasespleg.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2espleg.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3espleg.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4espleg.png", 4, 4);
			}
			if (vueltaElegida == 1) {
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasitaleg.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2italeg.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3italeg.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4italeg.png", 4, 4);
			}
			if (vueltaElegida == 2) {
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasleg.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2leg.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3leg.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4leg.png", 4, 4);
			}
			// Value 4 loads the same sheets as value 2.
			if (vueltaElegida == 4) {
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasleg.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2leg.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3leg.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4leg.png", 4, 4);
			}

		} else {
			if (vueltaElegida == 0) {
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasesp.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2esp.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3esp.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4esp.png", 4, 4);
			}
			if (vueltaElegida == 1) {
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapasita.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2ita.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3ita.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4ita.png", 4, 4);
			}
			if (vueltaElegida == 2) {
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4.png", 4, 4);
			}
			// As in the "clasicos" branch, value 4 reuses the sheets of value 2.
			if (vueltaElegida == 4) {
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas2.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas3.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, getApplicationContext(), "chapas4.png", 4, 4);
			}
		}

		try {
			// A buildable atlas has to be built before load(), because build() places the queued
			// sheets. The builder arguments (0, 1, 0) mean no border spacing, 1 pixel between
			// sources and no padding. If packing fails, the exception is only printed and load()
			// still runs on the unpacked atlas.
			this.chapaLocalTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.chapaLocalTexture.load();

		// Seleccion Tiros

		this.shotCasa1Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.shotCasa1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotCasa1Texture, this, "shot1.png", 0, 0);
		this.shotCasa1Texture.load();

		this.shotCasa2Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.shotCasa2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotCasa2Texture, this, "shot2.png", 0, 0);
		this.shotCasa2Texture.load();

		this.shotCasa3Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.shotCasa3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotCasa3Texture, this, "shot3.png", 0, 0);
		this.shotCasa3Texture.load();

		this.shotBananaTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.shotBananaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotBananaTexture, this, "shotbanana.png", 0, 0);
		this.shotBananaTexture.load();

		this.shotStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.shotStatsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotStatsTexture, this, "shotstats.png", 0, 0);
		this.shotStatsTexture.load();

		this.shotGuardarTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.shotGuardarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotGuardarTexture, this, "shotsave.png", 0, 0);
		this.shotGuardarTexture.load();

		this.selShotTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.selShotTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.selShotTexture, this, "selectshot.png", 0, 0);
		this.selShotTexture.load();

		// Both classification banners use 1000 x 106 atlases.
		this.clasiTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 106, TextureOptions.BILINEAR);
		// Re-reads vueltaElegida from the same file and key, so it holds the value read above
		// unless the preference has changed in between.
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);

		// Only 0, 1, 2 and 4 assign clasiTextureRegion. Values 2 and 4 share the same image.
		if (vueltaElegida == 0) {
			this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificacionesesp.png", 0, 0);
		}
		if (vueltaElegida == 1) {
			this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificacionesita.png", 0, 0);
		}
		if (vueltaElegida == 2) {
			this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificaciones.png", 0, 0);
		}
		if (vueltaElegida == 4) {
			this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificaciones.png", 0, 0);
		}
		this.clasiTexture.load();

		this.clasiCRITexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 106, TextureOptions.BILINEAR);
		this.clasiCRITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiCRITexture, this, "clasificacionescri.png", 0, 0);
		this.clasiCRITexture.load();

		this.hudCiclistasTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 55, TextureOptions.BILINEAR);
		this.hudCiclistasRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudCiclistasTexture, this, "ciclista_hudesp.png", 0, 0);
		this.hudCiclistasTexture.load();

		this.hudPendienteSubiendoTexture = new BitmapTextureAtlas(this.getTextureManager(), 202, 67, TextureOptions.BILINEAR);
		this.hudPendienteSubiendoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudPendienteSubiendoTexture, this, "arriba.png", 0, 0);
		this.hudPendienteSubiendoTexture.load();

		this.hudPendienteBajandoTexture = new BitmapTextureAtlas(this.getTextureManager(), 202, 67, TextureOptions.BILINEAR);
		this.hudPendienteBajandoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudPendienteBajandoTexture, this, "abajo.png", 0, 0);
		this.hudPendienteBajandoTexture.load();

		// The rain overlays use 1000 x 600 atlases, the same size as the menu2 atlas.
		this.hudLluviaTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);
		this.hudLluviaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudLluviaTexture, this, "lluvia.png", 0, 0);
		this.hudLluviaTexture.load();

		this.hudLluviaFTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);
		this.hudLluviaFRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudLluviaFTexture, this, "lluviafuerte.png", 0, 0);
		this.hudLluviaFTexture.load();

		this.botonesStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 380, 250, TextureOptions.BILINEAR);
		this.botonesStatsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.botonesStatsTexture, this, "botonstats.png", 0, 0);
		this.botonesStatsTexture.load();
		this.banderaCasaTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

		// Same "clasicos" switch as for the chapa sheets: both variants are 4 x 4 grids of 16
		// logos.
		if (clasicos) {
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

		this.botonEstadisticaTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// A 3 x 1 sheet gives three frames, indexed 0 to 2.
		this.botonEstadisticaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.botonEstadisticaTexture, this, "hudclasi.png", 3, 1);
		try {
			this.botonEstadisticaTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.botonEstadisticaTexture.load();

		this.banderaFueraTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

		// Six 4-frame sheets are packed into one 1024 x 1024 atlas. Each region keeps its own
		// frames, indexed 0 to 3.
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

		this.banderaTurnoFueraTexture = new BitmapTextureAtlas(this.getTextureManager(), 67, 42, TextureOptions.BILINEAR);
		this.banderaTurnoFueraTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.banderaTurnoFueraTexture, this, "banderaturno.png", 0, 0);
		this.banderaTurnoFueraTexture.load();

		this.selectorAmarilloTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// A 10 x 1 sheet gives ten frames, indexed 0 to 9.
		this.selectorAmarilloTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.selectorAmarilloTexture, this, "ciclistaselector.png", 10, 1);
		try {
			this.selectorAmarilloTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}

		this.selectorAmarilloTexture.load();

		this.nextStageTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);

		if (vueltaElegida == 0) {
			// The tile count is the number of frames in the profile strip. Value 1 uses a 6-frame
			// sheet and the others use a 5-frame sheet, so the valid frame indices depend on
			// vueltaElegida.
			this.nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesspain.png", 5, 1);
		}
		if (vueltaElegida == 1) {
			this.nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesita.png", 6, 1);
		}
		if (vueltaElegida == 2) {
			this.nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesspain.png", 5, 1);
		}
		if (vueltaElegida == 4) {
			this.nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesspain.png", 5, 1);
		}
		try {
			this.nextStageTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}

		this.nextStageTexture.load();
		this.uveTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// A 2 x 1 sheet gives two frames, indexed 0 and 1.
		this.uveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.uveTexture, this, "sino.png", 2, 1);
		try {
			this.uveTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.uveTexture.load();

		this.chapaTurnoFueraTexture = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
		this.chapaTurnoFueraTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.chapaTurnoFueraTexture, this, "chapaturno.png", 0, 0);
		this.chapaTurnoFueraTexture.load();

		this.sombraTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.sombraTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sombraTexture, this, "sombra.png", 0, 0);
		this.sombraTexture.load();

		this.sombraStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.sombraStatsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sombraStatsTexture, this, "selectstats.png", 0, 0);
		this.sombraStatsTexture.load();

		// Textures de los menus

		this.menuTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		this.menuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTexture, this, "menuinicial28p.png", 0, 0);
		this.menuTexture.load();
		this.menuSelectRacersTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		this.menuSelectRacersTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuSelectRacersTexture, this, "menuselectracers.png", 0, 0);
		this.menuSelectRacersTexture.load();
		this.selectVerdeTexture = new BitmapTextureAtlas(this.getTextureManager(), 520, 80, TextureOptions.BILINEAR);
		this.selectVerdeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.selectVerdeTexture, this, "chapaselect.png", 0, 0);
		this.selectVerdeTexture.load();
		this.menu2Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);
		// Only 0, 1, 2 and 4 assign menu2TextureRegion. Values 1 and 2 share the same image.
		if (vueltaElegida == 0) {
			this.menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menu2Texture, this, "menuresultvuelta.png", 0, 0);
		}
		if (vueltaElegida == 1) {
			this.menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menu2Texture, this, "menuresultgiro.png", 0, 0);
		}
		if (vueltaElegida == 2) {
			this.menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menu2Texture, this, "menuresultgiro.png", 0, 0);
		}
		if (vueltaElegida == 4) {
			this.menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menu2Texture, this, "menuresultetapa.png", 0, 0);
		}
		this.menu2Texture.load();

		this.sel1Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 77, TextureOptions.BILINEAR);
		this.sel1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sel1Texture, this, "seleccionar.png", 0, 0);
		this.sel1Texture.load();

		// sel1 and sel2 load the same image into separate atlases.
		this.sel2Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 77, TextureOptions.BILINEAR);
		this.sel2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sel2Texture, this, "seleccionar.png", 0, 0);
		this.sel2Texture.load();

		this.sel3Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 102, TextureOptions.BILINEAR);
		this.sel3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sel3Texture, this, "seleccionarno.png", 0, 0);
		this.sel3Texture.load();

		this.mOnScreenControlTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_base.png", 0, 0);
		// The base image sits at x = 0 and the knob at x = 128 in a 256 x 128 atlas. Each image
		// must fit in its own 128 x 128 half so the two do not overlap.
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_knob.png", 128, 0);
		this.mOnScreenControlTexture.load();

		this.cespedTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		this.cespedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cespedTexture, this, "cesped.png", 0, 0);
		this.cespedTexture.load();

		this.fullTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.fullTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.fullTexture, this, "fullscreen.png", 0, 0);
		this.fullTexture.load();

		// Sound names are resolved under "mfx/". Each sound has its own try block, so a missing or
		// unreadable file leaves only that field null and the remaining sounds still load.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// The sound manager comes from mEngine, so the engine must exist before
			// onCreateResources runs.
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

	/**
	 * Se crea el Hud de la clasificacion final
	 */
	public void crearSoloclasi() {
		// Stage type 1 uses the CRI version of the classification background. Every other type
		// uses the normal one.
		if (tipoDeEtapa != 1) {
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, this.getVertexBufferObjectManager());
		} else {
			clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, this.getVertexBufferObjectManager());
		}
		// The classification panel and all its texts and logos start hidden. They are attached now
		// so they only need to be shown and filled in later.
		clasi.setVisible(false);

		hud.attachChild(clasi);

		// In AndEngine, the initial string sets how many characters the Text can hold. The long
		// placeholder reserves room for later names before it is cleared.
		ciclista1M = new Text(346, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		// cicilistas 1,2,3 Marcas
		// ciclistas 1,2,3 viajes
		// ciclistas 1,2,3 yellow

		ciclista1M.setColor(Color.WHITE);

		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);

		/** ciclista 2 CASA **/
		ciclista2M = new Text(346, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);

		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);

		/** ciclista 3 CASA **/
		ciclista3M = new Text(346, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);

		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);

		/** ciclista 1 VIAJES **/
		ciclista1V = new Text(678, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);

		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);

		/** ciclista 2 VIAJES **/
		ciclista2V = new Text(678, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);

		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);

		/** ciclista 3 VIAJES **/
		ciclista3V = new Text(678, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);

		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);

		/** ciclista 1 AMARILLO **/
		ciclista1Y = new Text(12, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);

		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);

		/** ciclista 2 AMARILLO **/
		ciclista2Y = new Text(12, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);

		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);

		/** ciclista 3 AMARILLO **/
		ciclista3Y = new Text(12, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);

		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);

		/** LOGOS DE LA CASA */

		logo1M = new AnimatedSprite(600, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);

		logo2M = new AnimatedSprite(600, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);

		logo3M = new AnimatedSprite(600, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);

		/** Logos del los VIAJES **/
		logo1V = new AnimatedSprite(930, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);

		logo2V = new AnimatedSprite(930, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);

		logo3V = new AnimatedSprite(930, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);

		/** logos del ganador AMARILLO **/
		logo1Y = new AnimatedSprite(267, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);

		logo2Y = new AnimatedSprite(267, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);

		logo3Y = new AnimatedSprite(267, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);

	}

	/**
	 * Se crea el Hud de los ciclistas junto con el de la clasificacion y los de lluvia
	 * */
	public void crearHudCiclistas() {

		// This repeats the classification setup of crearSoloclasi and then adds the rider bar and
		// the rain overlays. Only one of the two should be called per HUD, or a second set of
		// children is attached.
		if (tipoDeEtapa != 1) {
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, this.getVertexBufferObjectManager());
		} else {
			clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, this.getVertexBufferObjectManager());
		}
		clasi.setVisible(false);
		hud.attachChild(clasi);

		ciclista1M = new Text(346, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		// cicilistas 1,2,3 Marcas
		// ciclistas 1,2,3 viajes
		// ciclistas 1,2,3 yellow

		ciclista1M.setColor(Color.WHITE);

		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);

		/** ciclista 2 CASA **/
		ciclista2M = new Text(346, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);

		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);

		/** ciclista 3 CASA **/
		ciclista3M = new Text(346, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);

		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);

		/** ciclista 1 VIAJES **/
		ciclista1V = new Text(678, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);

		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);

		/** ciclista 2 VIAJES **/
		ciclista2V = new Text(678, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);

		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);

		/** ciclista 3 VIAJES **/
		ciclista3V = new Text(678, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);

		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);

		/** ciclista 1 AMARILLO **/
		ciclista1Y = new Text(12, 444, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);

		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);

		/** ciclista 2 AMARILLO **/
		ciclista2Y = new Text(12, 480, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);

		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);

		/** ciclista 3 AMARILLO **/
		ciclista3Y = new Text(12, 512, mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
				HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);

		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);

		/** LOGOS DE LA CASA */

		logo1M = new AnimatedSprite(600, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);

		logo2M = new AnimatedSprite(600, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);

		logo3M = new AnimatedSprite(600, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);

		/** Logos del los VIAJES **/
		logo1V = new AnimatedSprite(930, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);

		logo2V = new AnimatedSprite(930, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);

		logo3V = new AnimatedSprite(930, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);

		/** logos del ganador AMARILLO **/
		logo1Y = new AnimatedSprite(267, 446, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);

		logo2Y = new AnimatedSprite(267, 482, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);

		logo3Y = new AnimatedSprite(267, 514, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);

		// The rider bar fills the bottom strip, from 545 to 600 high on the 1000 by 600 HUD.
		hudCiclistas = new Sprite(0, 545, 1000, 55, hudCiclistasRegion, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// The bar returns true for every touch, so it consumes touches in its area.
				if (sceneTouchEvent.isActionUp()) {

				}
				return true;
			}
		};

		hud.attachChild(hudCiclistas);

		/** Hud para indicar que llueve **/
		hudLluvia = new Sprite(0, 0, 1000, 600, hudLluviaRegion, this.getVertexBufferObjectManager());
		hudLluvia.setVisible(false);
		hud.attachChild(hudLluvia);
		hudLluviaF = new Sprite(0, 0, 1000, 600, hudLluviaFRegion, this.getVertexBufferObjectManager());
		hudLluviaF.setVisible(false);
		hud.attachChild(hudLluviaF);
	}

	/**
	 * This detaches the classification background and the nine name texts. The logos stay attached
	 * to the hud.
	 */
	private void quitarHudClasi() {
		hud.detachChild(clasi);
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
	 * Both slope indicators share the same position and size, so they overlap on screen. They
	 * start hidden and are shown as needed.
	 */
	private void crearHudPendiente() {

		/** Hud para indicar ciclistas que estan subiendo **/
		hudPendienteSubiendo = new Sprite(750, 455, 202, 67, hudPendienteSubiendoRegion, this.getVertexBufferObjectManager());
		hudPendienteSubiendo.setVisible(false);
		// Scaling to 0.9 shrinks the 202 by 67 sprite around its center, so its drawn box is
		// smaller than the given size.
		hudPendienteSubiendo.setScale(0.9f);
		hud.attachChild(hudPendienteSubiendo);

		/** Hud para indicar ciclistas que estan bajando **/
		hudPendienteBajando = new Sprite(750, 455, 202, 67, hudPendienteBajandoRegion, this.getVertexBufferObjectManager());
		hudPendienteBajando.setVisible(false);
		hudPendienteBajando.setScale(0.9f);
		hud.attachChild(hudPendienteBajando);
	}

	/**
	 * Ranks all riders for the leader classification and records the first three indices.
	 */
	private void rellenarPosicionesLider(boolean darPlatanos) {

		List<Jugador> lista = new ArrayList<Jugador>();

		// Only the first numChapas * equipos entries of ciclista are read, which is 3 * 8 = 24
		// with the defaults. The array must be at least that long.
		for (int i = 0; i < numChapas * equipos; i++) {
			new Jugador(false, 0, -1);
			Jugador j = ciclista[i];
			lista.add(j);
		}

		int tamano = lista.size();
		for (int i = tamano - 1; i > -1; i--) {

			Jugador ju = lista.get(i);
			System.out.println("Jugador INDEX: " + ju.getIndex() + ", posMountain: " + ju.getPosicionMountain() + " puntos"
					+ ju.getPuntosMountainString());
		}

		System.out.println("ordenamos");
		Collections.sort(lista, new comparaLider());

		for (int j = lista.size() - 1; j >= 0; j--) {
			Jugador ju = lista.get(j);
			System.out.println("Jugador INDEX: " + ju.getIndex() + ", posMountain: " + ju.getPosicionMountain() + " puntos"
					+ ju.getPuntosMountainString());
		}
		// Se inicializa la posicion
		int posicion = 1;
		int posReal = 1;

		// The three top slots are read from the end of the sorted list, so comparaLider must leave
		// the leader last. The list needs at least three riders, and each slot is filled only when
		// that rider has more than zero tiros. Otherwise the field keeps its previous value, -1 at
		// start.
		if (lista.get(tamano - 1).getTiros() > 0)
			primero = lista.get(tamano - 1).getIndex();
		if (lista.get(tamano - 2).getTiros() > 0)
			segundo = lista.get(tamano - 2).getIndex();
		if (lista.get(tamano - 3).getTiros() > 0)
			tercero = lista.get(tamano - 3).getIndex();

		System.out.println("Primero: " + primero);
		System.out.println("Segundo: " + segundo);
		System.out.println("Tercero: " + tercero);

		// Walks from the leader (last element) down to the first one. Each rider's position is
		// written back into the ciclista entry with the same index, not into the list copy.
		for (int i = lista.size() - 1; i >= 0; i--) {
			Jugador ju = lista.get(i);

			for (int h = 0; h < (numChapas * equipos); h++) {

				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionLider(posicion);
				}
			}

			// Los empatados en tiros comparten posicion
			if (i > 0) {
				Jugador ju2 = lista.get(i - 1);

				// Tied riders share a position, but posReal still counts every rider, so the next
				// distinct value skips places. For example, tiros 4, 4, 6 give positions 1, 1, 3.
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
	 * Adds up the tiros of each team's riders and stores the club of the team with the fewest.
	 */
	private void rellenarPosicionesEquipos() {

		int puntosEquipos[] = new int[equipos];

		for (int i = 0; i < equipos; i++) {
			puntosEquipos[i] = 0;
		}
		int index = 0;
		for (int equipo = 0; equipo < equipos; equipo++) {
			// Riders are grouped by team in consecutive blocks of numChapas. With numChapas 3,
			// team 0 is riders 0 to 2 and team 1 is riders 3 to 5. index always equals equipo
			// here.
			for (int i = numChapas * index; i < numChapas * (index + 1); i++) {
				puntosEquipos[equipo] += ciclista[i].getTiros();
			}
			index++;
		}

		// El equipo con menos tiros es el primero
		int menor = 1000;
		int select = 0;
		for (int i = 0; i < equipos; i++) {
			if (puntosEquipos[i] < menor) {
				menor = puntosEquipos[i];
				select = i;
			}

		}
		// primeroTeam stores the club's getEquipo() value, not the array index select.
		primeroTeam = club[select].getEquipo();

	}

	/**
	 * Ranks all numChapas * equipos riders by comparaCRIParcial. Ties are decided by getTiros, and
	 * the result goes into the volantes position and the primeroV, segundoV and terceroV slots.
	 * The array must hold at least that many riders.
	 */
	private void rellenarPosicionesCRIParcial() {

		List<Jugador> listaParcialesCRI = new ArrayList<Jugador>();
		for (int i = 0; i < numChapas * equipos; i++) {
			Jugador jug = new Jugador(false, 0, -1);
			jug = ciclista[i];
			listaParcialesCRI.add(jug);
		}
		int parciales = listaParcialesCRI.size();

		for (int i = parciales - 1; i > -1; i--) {
			Jugador jug = listaParcialesCRI.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posVolantes: " + jug.getPosicionVolantes() + " puntos" + jug.getPuntosVolantesString());
		}

		System.out.println("ordenamos");
		Collections.sort(listaParcialesCRI, new comparaCRIParcial());

		for (int i = listaParcialesCRI.size() - 1; i > 0; i--) {

			Jugador jug = listaParcialesCRI.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posVolantes: " + jug.getPosicionVolantes() + " puntos" + jug.getPuntosVolantesString());

		}

		// These primeroV, segundoV and terceroV assignments are guarded by list size and by
		// getTiros being greater than zero. A slot that fails its check keeps its previous value.
		if (listaParcialesCRI.get(parciales - 1).getTiros() > 0)
			primeroV = listaParcialesCRI.get(parciales - 1).getIndex();
		if ((parciales > 1) && (listaParcialesCRI.get(parciales - 2).getTiros() > 0))
			segundoV = listaParcialesCRI.get(parciales - 2).getIndex();
		if ((parciales > 2) && (listaParcialesCRI.get(parciales - 3).getTiros() > 0))
			terceroV = listaParcialesCRI.get(parciales - 3).getIndex();

		// asignamos posiciones en volantes
		int posReal = 1, posicion = 1;
		System.out.println("PrimeroV: " + primeroV);
		System.out.println("SegundoV: " + segundoV);
		System.out.println("TerceroV: " + terceroV);
		// This uses the same shared-rank scheme as the other rankings. Equal tiros keep the same
		// position, and posReal counts every rider so the next distinct value jumps past the tie.
		for (int i = listaParcialesCRI.size() - 1; i >= 0; i--) {
			Jugador jug = listaParcialesCRI.get(i);
			for (int h = 0; h < numChapas * equipos; h++) {

				if (jug.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionVolantes(posicion);
				}
			}
			if (i > 0) {
				Jugador jug2 = listaParcialesCRI.get(i - 1);
				if (jug.getTiros() == jug2.getTiros()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}

			}

		}

	}

	/**
	 * Ranks only the riders whose chapaAcabo flag is set and writes the result into
	 * setPosicionLider. The caller must ensure at least one rider has finished, because the leader
	 * is read from the last list slot. When asignaPrimeros is true, at least three must have
	 * finished, because the top three names are stored.
	 */
	private void rellenarPosicionesLiderCRI(boolean asignaPrimeros) {

		List<Jugador> listaLider = new ArrayList<Jugador>();
		for (int i = 0; i < numChapas * equipos; i++) {
			Jugador jug = new Jugador(false, 0, -1);
			jug = ciclista[i];
			if (chapaAcabo[i])
				listaLider.add(jug);
		}
		int leaders = listaLider.size();

		for (int i = leaders - 1; i > -1; i--) {
			Jugador jug = listaLider.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posMountain: " + jug.getPosicionMountain() + " puntos" + jug.getPuntosMountainString());
		}

		System.out.println("ordenamos");
		// Everything after this treats the last element of the sorted list as the best. The leader
		// is at leaders - 1, second at leaders - 2, and so on. The ranking loops therefore walk
		// from the end towards index 0.
		Collections.sort(listaLider, new comparaLider());

		for (int i = listaLider.size() - 1; i >= 0; i--) {

			Jugador jug = listaLider.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posMountain: " + jug.getPosicionMountain() + " puntos" + jug.getPuntosMountainString());

		}

		// A podium slot is filled only if that rider has more than zero tiros. Otherwise primero,
		// segundo or tercero keeps its earlier value, which starts at -1.
		if (listaLider.get(leaders - 1).getTiros() > 0)
			primero = listaLider.get(leaders - 1).getIndex();
		if ((leaders > 1) && (listaLider.get(leaders - 2).getTiros() > 0))
			segundo = listaLider.get(leaders - 2).getIndex();
		if ((leaders > 2) && (listaLider.get(leaders - 3).getTiros() > 0))
			tercero = listaLider.get(leaders - 3).getIndex();

		System.out.println("Primero: " + primero);
		System.out.println("Segundo: " + segundo);
		System.out.println("Tercero: " + tercero);
		// asignamos posiciones de líder
		int posReal = 1, posicion = 1;
		// Tied riders share a position, and the next distinct value skips ahead by the number of
		// riders tied. For example, tiros ordered 5, 5, 3 from the end give positions 1, 1, 3.
		for (int i = listaLider.size() - 1; i >= 0; i--) {
			Jugador jug = listaLider.get(i);
			// The result is written back through ciclista[] by matching getIndex. This works
			// because the list holds the same Jugador objects, in any order after sorting.
			for (int h = 0; h < numChapas * equipos; h++) {

				if (jug.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionLider(posicion);
				}
			}
			if (i > 0) {
				Jugador jug2 = listaLider.get(i - 1);
				if (jug.getTiros() == jug2.getTiros()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}

			}

		}
		// Kept as the leader's tiros, read from the top of the sorted list of finished riders.
		toquesPrimero = listaLider.get(leaders - 1).getTiros();
		if (asignaPrimeros) {
			// The top three names are saved under fixed keys with commit(), which writes
			// synchronously before the method returns.
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putString("vueltaPrimeroEtapa", listaLider.get(leaders - 1).getNombre());
			prefEditor.putString("vueltaSegundoEtapa", listaLider.get(leaders - 2).getNombre());
			prefEditor.putString("vueltaTerceroEtapa", listaLider.get(leaders - 3).getNombre());
			prefEditor.commit();
		}

	}

	/**
	 * Ranks every rider by comparaMountain and mountain points. It also fills primeroM, segundoM
	 * and terceroM with riders who have positive points. The three lookups assume at least three
	 * riders.
	 */
	private void rellenarPosicionesMountain() {

		List<Jugador> listaMountain = new ArrayList<Jugador>();
		for (int i = 0; i < numChapas * equipos; i++) {
			Jugador jug = new Jugador(false, 0, -1);
			jug = ciclista[i];
			listaMountain.add(jug);
		}
		int mountain = listaMountain.size();

		for (int i = mountain - 1; i > -1; i--) {
			Jugador jug = listaMountain.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posMountain: " + jug.getPosicionMountain() + " puntos" + jug.getPuntosMountainString());
		}

		System.out.println("ordenamos");
		Collections.sort(listaMountain, new comparaMountain());

		for (int i = listaMountain.size() - 1; i > 0; i--) {

			Jugador jug = listaMountain.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posMountain: " + jug.getPosicionMountain() + " puntos" + jug.getPuntosMountainString());

		}

		// asignamos posiciones en mountain
		int posReal = 1, posicion = 1;
		// A podium slot is taken only with more than zero mountain points. An unset slot keeps -1
		// or its last value.
		if (listaMountain.get(mountain - 1).getPuntosMountain() > 0)
			primeroM = listaMountain.get(mountain - 1).getIndex();
		if (listaMountain.get(mountain - 2).getPuntosMountain() > 0)
			segundoM = listaMountain.get(mountain - 2).getIndex();
		if (listaMountain.get(mountain - 3).getPuntosMountain() > 0)
			terceroM = listaMountain.get(mountain - 3).getIndex();

		System.out.println("PrimeroM: " + primeroM);
		System.out.println("SegundoM: " + segundoM);
		System.out.println("TerceroM: " + terceroM);
		// Equal mountain points give the same position. For example, points 8, 8, 4, 0 from the
		// end give positions 1, 1, 3, 4.
		for (int i = listaMountain.size() - 1; i >= 0; i--) {
			Jugador jug = listaMountain.get(i);
			for (int h = 0; h < numChapas * equipos; h++) {

				if (jug.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionMountain(posicion);
				}
			}
			if (i > 0) {
				Jugador jug2 = listaMountain.get(i - 1);
				if (jug.getPuntosMountain() == jug2.getPuntosMountain()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}

			}

		}
		// posicion is still 1 after the loop only when every adjacent pair compared equal, so all
		// riders have the same points. This includes the case where nobody has scored yet. Every
		// rider is then marked -1 instead of all being shown as first.
		if (posicion == 1)
			for (int h = 0; h < numChapas * equipos; h++) {
				ciclista[h].setPosicionMountain(-1);

			}

	}

	/**
	 * Same procedure as the mountain ranking, but using volantes points, comparaVolantes and the
	 * primeroV, segundoV and terceroV slots. At least three riders are assumed.
	 */
	private void rellenarPosicionesVolantes() {

		List<Jugador> listaVolantes = new ArrayList<Jugador>();
		for (int i = 0; i < numChapas * equipos; i++) {
			Jugador jug = new Jugador(false, 0, -1);
			jug = ciclista[i];
			listaVolantes.add(jug);
		}
		int volantes = listaVolantes.size();

		for (int i = volantes - 1; i > -1; i--) {
			Jugador jug = listaVolantes.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posVolantes: " + jug.getPosicionVolantes() + " puntos" + jug.getPuntosVolantesString());
		}

		System.out.println("ordenamos");
		Collections.sort(listaVolantes, new comparaVolantes());

		for (int i = listaVolantes.size() - 1; i > 0; i--) {

			Jugador jug = listaVolantes.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posVolantes: " + jug.getPosicionVolantes() + " puntos" + jug.getPuntosVolantesString());

		}

		// A slot is filled only when that rider has positive volantes points. Otherwise the
		// earlier value is kept.
		if (listaVolantes.get(volantes - 1).getPuntosVolantes() > 0)
			primeroV = listaVolantes.get(volantes - 1).getIndex();
		if (listaVolantes.get(volantes - 2).getPuntosVolantes() > 0)
			segundoV = listaVolantes.get(volantes - 2).getIndex();
		if (listaVolantes.get(volantes - 3).getPuntosVolantes() > 0)
			terceroV = listaVolantes.get(volantes - 3).getIndex();

		// asignamos posiciones en volantes
		int posReal = 1, posicion = 1;
		System.out.println("PrimeroV: " + primeroV);
		System.out.println("SegundoV: " + segundoV);
		System.out.println("TerceroV: " + terceroV);
		// Ties share a position. For example, points 6, 3, 3 from the end give positions 1, 2, 2.
		for (int i = listaVolantes.size() - 1; i >= 0; i--) {
			Jugador jug = listaVolantes.get(i);
			for (int h = 0; h < numChapas * equipos; h++) {

				if (jug.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionVolantes(posicion);
				}
			}
			if (i > 0) {
				Jugador jug2 = listaVolantes.get(i - 1);
				if (jug.getPuntosVolantes() == jug2.getPuntosVolantes()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}

			}

		}
		// If all riders ended level, for example all with zero volantes points, nobody is ranked
		// and every position becomes -1.
		if (posicion == 1)
			for (int h = 0; h < numChapas * equipos; h++) {
				ciclista[h].setPosicionVolantes(-1);

			}

	}

	/**
	 * Loads only the circuit background selected by cuenta, so just one large texture sits in
	 * memory. Values outside 1 to 24 load nothing and leave every cesped texture field null. Each
	 * atlas size must be at least the size of its PNG, because the image is placed at 0, 0.
	 */
	private void arrancaCespedes(int cuenta) {
		switch (cuenta) {
		case 1:
			this.cesped1Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
			this.cesped1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped1Texture, this, "circuito1.png", 0, 0);
			this.cesped1Texture.load();
			break;
		case 2:
			this.cesped2Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
			this.cesped2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped2Texture, this, "circuito2.png", 0, 0);
			this.cesped2Texture.load();
			break;
		case 3:
			this.cesped3Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
			this.cesped3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped3Texture, this, "circuito3.png", 0, 0);
			this.cesped3Texture.load();
			break;

		case 4:
			// Circuit 4 and cases 10 to 24 use a 1000 by 1000 atlas. Cases 1 to 3 use 2000 by 600,
			// and cases 5 to 9 use 2000 by 1200.
			this.cesped4Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped4Texture, this, "circuito4.png", 0, 0);
			this.cesped4Texture.load();
			break;
		case 5:
			this.cesped5Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped5Texture, this, "circuito5.png", 0, 0);
			this.cesped5Texture.load();
			break;
		case 6:
			this.cesped6Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped6Texture, this, "circuito6.png", 0, 0);
			this.cesped6Texture.load();
			break;

		case 7:
			this.cesped7Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped7Texture, this, "circuito7.png", 0, 0);
			this.cesped7Texture.load();
			break;
		case 8:
			this.cesped8Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped8Texture, this, "circuito8.png", 0, 0);
			this.cesped8Texture.load();
			break;
		case 9:
			this.cesped9Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped9Texture, this, "circuito9.png", 0, 0);
			this.cesped9Texture.load();
			break;

		case 10:
			this.cesped10Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			// Cases 10 to 14 load the circuitoita images, 15 to 22 the tour images, and 23 and 24
			// the clasicas images.
			this.cesped10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped10Texture, this, "circuitoita1mil.png", 0, 0);
			this.cesped10Texture.load();
			break;

		case 11:
			this.cesped11Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped11TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped11Texture, this, "circuitoita2mil.png", 0, 0);
			this.cesped11Texture.load();
			break;

		case 12:
			this.cesped12Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped12TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped12Texture, this, "circuitoita3mil.png", 0, 0);
			this.cesped12Texture.load();
			break;

		case 13:
			this.cesped13Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped13TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped13Texture, this, "circuitoita4mil.png", 0, 0);
			this.cesped13Texture.load();
			break;
		case 14:
			this.cesped14Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped14TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped14Texture, this, "circuitoita5mil.png", 0, 0);
			this.cesped14Texture.load();
			break;
		case 15:
			this.cesped15Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped15TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped15Texture, this, "tour1.png", 0, 0);
			this.cesped15Texture.load();
			break;

		case 16:
			this.cesped16Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped16TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped16Texture, this, "tour2.png", 0, 0);
			this.cesped16Texture.load();
			break;

		case 17:
			this.cesped17Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped17TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped17Texture, this, "tour3.png", 0, 0);
			this.cesped17Texture.load();
			break;

		case 18:
			this.cesped18Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped18TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped18Texture, this, "tour4.png", 0, 0);
			this.cesped18Texture.load();
			break;
		case 19:
			this.cesped19Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped19TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped19Texture, this, "tour5.png", 0, 0);
			this.cesped19Texture.load();
			break;
		case 20:
			this.cesped20Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped20TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped20Texture, this, "tour6.png", 0, 0);
			this.cesped20Texture.load();
			break;

		case 21:
			this.cesped21Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped21TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped21Texture, this, "tour7.png", 0, 0);
			this.cesped21Texture.load();
			break;

		case 22:
			this.cesped22Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped22TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped22Texture, this, "tour8.png", 0, 0);
			this.cesped22Texture.load();
			break;
		case 23:

			this.cesped23Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped23TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped23Texture, this, "clasicas1.png", 0, 0);
			this.cesped23Texture.load();
			break;
		case 24:

			this.cesped24Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped24TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped24Texture, this, "clasicas2.png", 0, 0);
			this.cesped24Texture.load();
			break;
		}
	}

	/**
	 * Refreshes the HUD for one rider, either the one whose turn it is or, while the stats window
	 * is open, the one picked there.
	 */
	private void rellenarHud(){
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

		// Riders are stored team by team, numChapas per team, so with numChapas=3, turno=2 and
		// chapaSelect=1 the index is 1+1*3=4.
		int sel=chapaSelect+(turno-1)*numChapas;
		int t=turno;
		int e=chapaSelect;
		
		if (mostrandoStats) {
			sel=chapaSelectPlay+(turnoPlay-1)*numChapas;
			t=turnoPlay;
			e=chapaSelectPlay;
		}
		
		for (int i=0; i<numChapas*equipos; i++){
			
				
					banderaJug[i].setVisible(false);
		
			
			
		}
		
		for (int i=0; i<numChapas*equipos; i++){
			
			
			
			  bandera[i].setVisible(false);
			
		}
		


        int stage = prefs.getInt("vueltaEtapaJugando", 0 );
        
        int pendiente=0;
        
        // The injury bar is 0.75 px per point of caida and stops growing at 50 points (37.5 px),
        // where it turns black instead of red.
        if (ciclista[sel].getCaida()>0){
        	selectorCaidas.stopAnimation(9);
        	selectorCaidas.setVisible(true);
        	if (ciclista[sel].getCaida()>50){ 
		        rectHerido.setWidth(50*0.75f);
			    rectHerido.setColor(Color.BLACK);
        	}
        	else{
        		rectHerido.setWidth(ciclista[sel].getCaida()*0.75f);
        		rectHerido.setColor(Color.RED);
        	}
	        rectHerido.setVisible(true);
        }
        else{
        	rectHerido.setVisible(false);
        	selectorCaidas.setVisible(false);
        }
        
        boolean mostrarProblemas = false;
        
        // When the rider has both mazazo and pinchazo, the pinchazo frame wins because it is set
        // last.
        if (ciclista[sel].getMazazo()>0){
        	selectorProblemas.stopAnimation(7);
        	mostrarProblemas = true;
        }
        
        if (ciclista[sel].getPinchazo()>0){
        	selectorProblemas.stopAnimation(8);
        	mostrarProblemas = true;
        }
        
        if (!mostrarProblemas){
        	selectorProblemas.setVisible(false);
        }
        else selectorProblemas.setVisible(true);

        
		// Only tipo values 0 to 2 have a frame in selectorCiclista; higher values hide it.
		if (ciclista[sel].getTipo()<3){
	      selectorCiclista.stopAnimation(ciclista[sel].getTipo());
	      selectorCiclista.setVisible(true);
		}
		else{
			selectorCiclista.setVisible(false);
		}
		
        // The tipo2 frames start at index 3 of the same sprite sheet.
        selectorCiclista2.stopAnimation(ciclista[sel].getTipo2()+3);

		if (jugando){
            // posObjetivo of -1 means the rider has no objective yet, so the slope stays 0.
            if (ciclista[sel].getPosObjetivo()>-1){
              pendiente = etapa.getObjetivos()[ciclista[sel].getPosObjetivo()].getPendiente();
            }
		}
		
		bandera[sel].setVisible(true);
        banderaJug[sel].setVisible(true);


        // sel/numChapas gives the team and sel%numChapas the slot within it, matching how sel was
        // built.
        int ciclistaElegido=ciclistasSelect[sel/numChapas][sel%numChapas];
        
		ciclistaText.setText(club[ciclista[sel].getIndexClub()].getJugador(ciclistaElegido));
		
		bananasText.setText(Integer.toString(bananas[sel]));
		
        if (ciclista[sel].getPosicionMountain()>0 && ciclista[sel].getPuntosMountain()>0){
        	textoMountain.setText(ciclista[sel].getPosicionMountain()+" - "+ciclista[sel].getPuntosMountain()+"P");
        }
        else{
        	textoMountain.setText("-");
        }
        
        if (ciclista[sel].getPosicionVolantes()>-1 && ciclista[sel].getPuntosVolantes()>0){
        	textoVolantes.setText(ciclista[sel].getPosicionVolantes()+" - "+ciclista[sel].getPuntosVolantes()+"P");
        }
        else{
        	textoVolantes.setText("-");
        }
        
    	// On stage 0 there is no overall position yet, so only the shot count is shown; the suffix
    	// is "t" for Spanish and "s" otherwise.
    	if (stage==0){
        	if (ciclista[sel].getTiros()>0){
        		if (Locale.getDefault().getLanguage().equals("es")) textoLider.setText(" - "+ciclista[sel].getTiros()+"t");
        		else textoLider.setText(" - "+ciclista[sel].getTiros()+"s");
        	}
    	}
    	else{
        	if (ciclista[sel].getTiros()>0){
        		if (Locale.getDefault().getLanguage().equals("es")) textoLider.setText(ciclista[sel].getPosicionLider()+" - "+ciclista[sel].getTiros()+"t");
        		else textoLider.setText(ciclista[sel].getPosicionLider()+" - "+ciclista[sel].getTiros()+"s");
        	}
    	}
    	
    	ponerMejorClasificacion(sel);
	
		if (jugando){
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			pendienteText.setText(Integer.toString(pendiente));
			pendienteText.setVisible(false);
			if (pendiente>0){
				hudPendienteSubiendo.setVisible(true);
				pendienteText.setVisible(true);
			}
			if (pendiente<0){
				hudPendienteBajando.setVisible(true);
				pendienteText.setVisible(true);
			}
		}
		
		// Exactly one HUD chip, the selected rider's, stays visible.
		for (int i=0; i<numChapas*equipos; i++){
			chapaHud[i].setVisible(false);
		}
		chapaHud[sel].setVisible(true);
	}

	/**
	 * Recomputes the last, mean and first objective positions of the field, moves the support car
	 * and may drop a bonus in front of the player's team.
	 */
	public void ponerPosicionUltimo(){
		
		int min=1000;
		int max=-10;
		int media=0;
		for (int i=0; i<numChapas*equipos; i++){
			// Eliminated, discarded or disqualified riders don't count for the last position, but
			// they still count for the first.
			if (ciclista[i].getPosObjetivo()<min && !ciclista[i].isChapaEliminada() && !ciclista[i].isDescartado() && !ciclista[i].isDesclasificado()){
				min = ciclista[i].getPosObjetivo();
			}
			if (ciclista[i].getPosObjetivo()>max){
				max = ciclista[i].getPosObjetivo();
			}
			// Removed riders count as two objectives behind the car, so they pull the mean back
			// without fixing it in place.
			if (ciclista[i].isChapaEliminada() || ciclista[i].isDescartado() || ciclista[i].isDesclasificado()) media = media + coche.getPosObjetivo() - 2;
			else media = media + ciclista[i].getPosObjetivo();
		}
		// Integer division: 24 riders with a total of 250 give a mean of 10.
		media = media /(numChapas*equipos);
		posicionMedia = media;
		// The car appears once the mean passes 7 and sits 5 objectives behind it; it stays hidden
		// on stage types 6 and up.
		if (posicionMedia >7){
		  if (etapa.getTipo()<6) cocheSP.setVisible(true);
		  int aux = posicionMedia-5;
		  cocheSP.setPosition(etapa.getObjetivos()[aux].getPuntoCentro().getX()-50, etapa.getObjetivos()[aux].getPuntoCentro().getY()-50);
		  coche.setPosObjetivo(aux);
		  // Needs aux+1 to exist and keeps the car off the last three objectives, where it is
		  // hidden instead.
		  if (aux<etapa.getNumObjetivos()-3){
		      float rotacion=0;
			  boolean problem = false;

			  // Horizontal and vertical segments get 0 and 90 degrees directly; when both deltas
			  // are zero the later check wins with 90.
			  if (etapa.getObjetivos()[aux+1].getPuntoCentro().getY()-etapa.getObjetivos()[aux].getPuntoCentro().getY()==0){
				  problem=true;
				  rotacion=0;
			  }
			  if (etapa.getObjetivos()[aux+1].getPuntoCentro().getX()-etapa.getObjetivos()[aux].getPuntoCentro().getX()==0){
				  problem=true;
				  rotacion=90;
			  }
			  if (!problem) rotacion = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[aux+1].getPuntoCentro().getY()-etapa.getObjetivos()[aux].getPuntoCentro().getY(), etapa.getObjetivos()[aux+1].getPuntoCentro().getX()-etapa.getObjetivos()[aux].getPuntoCentro().getX()));
			  cocheSP.setRotation(rotacion);
			  }
		  else{
			  cocheSP.setVisible(false);
		  }
		  }
		  else{
			  cocheSP.setVisible(false);
		  }
		// The 1000 and -10 starting values are only kept if the loop found a real rider, and a
		// position of 0 is never stored.
		if (min>0 && min<999){
			posicionUltimo = min;
		}
		if (max>0 && max<999){
			posicionPrimero = max;
		}
		
		boolean todosDelante = true;
		int primero = 0;
		// This loop only looks at the first numChapas riders, the first team.
		for (int i=0; i<numChapas; i++){
			if (ciclista[i].getPosObjetivo()<posicionMedia+2) todosDelante = false;
			if (ciclista[i].getPosObjetivo()>primero) primero = ciclista[i].getPosObjetivo(); //Donde está el primero, no el líder
		}
		Random r =new Random();
		// With numChapas=3 the roll is 0 to 59, so a +1 appears with chance 2/60 and a -1 with
		// 1/60, and only when that whole team is at least two objectives ahead of the mean.
		int a = r.nextInt(numChapas*5+45);
		if (todosDelante && a<=1){
			crearObjetoMasUno(posicionMedia+3,1);
		}
		if (todosDelante && a==2){
			crearObjetoMenosUno(primero+4,1);
		}
	}

	/**
	 * Removes at most one far-off object in the first pass, then every harmful object behind the
	 * mean, then anything more than 10 objectives behind it.
	 */
	public void quitarObjeto(){
		
		boolean encontrado=false;
		int i = 0;
		// The last three slots are never looked at in this first pass.
		while (!encontrado && i<(numObjetos-3)){
			if (objetoTocado[i] == false){
				// Types 0, 2, 4 and 6 are the harmful ones, and they are removed once they fall
				// more than 4 objectives behind the leader.
				if (objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4 || objetoTipo[i]==6){//Quitar estrella, chincheta, -1 o caída
					if (objetoPos[i]<(posicionPrimero-4)){
						objetoTocado[i] = true;
					    mScene.detachChild(objetos[i]);
					    encontrado = true;
					}
				}
				else{
					// Question marks (type 5) are never removed for being far ahead.
					if (objetoPos[i]>posicionPrimero+5 && objetoTipo[i]!=5){//Quitar lo que queda muy por delante del primero
						objetoTocado[i] = true;
					    mScene.detachChild(objetos[i]);
					    encontrado = true;
					}
				}	
			}
			i++;
		}
		
		for (int k=0; k<numObjetos; k++){
			if (objetoPos[k]<posicionMedia-1 && !objetoTocado[k]){ //Quitar estrella, chincheta, -1 o caída que quedan detrás de la media
				if (objetoTipo[k]==0 || objetoTipo[k]==2 || objetoTipo[k]==4 || objetoTipo[k]==6){
			        objetoTocado[k] = true;
				    mScene.detachChild(objetos[k]);
				}	
			}
		}
		for (int k=0; k<numObjetos; k++){
			if (objetoPos[k]<posicionMedia-10 && !objetoTocado[k]){ //Quitar cualquier objeto que queda muy detrás de la media
			        objetoTocado[k] = true;
				    mScene.detachChild(objetos[k]);	
			}
		}
	}

	public void crearObjeto(){
		// The object arrays must hold more than 500 entries, because one call can add two objects.
		if (numObjetos<500){//para no crear objetos sin control
			Random rand = new Random();
			// Gives a scale tweak of -0.02, -0.01, 0 or +0.01.
			float tam = (rand.nextInt(4)-2) * 0.01f;
			
			// voleo picks the object type: 0 star, 1-11 banana, 12 pin, 13-16 +1, 17 -1, 18-19
			// question mark, 20-21 crash, 22-23 first-aid kit.
			int voleo = rand.nextInt(24);
			
			objetoTocado[numObjetos] = false;
			
			int zona=rand.nextInt(etapa.getNumZonas());
			
			// The zone is drawn from the last rider's zone up to the end, so nothing lands behind
			// the field.
			if (posicionUltimo<etapa.getNumZonas()){
				zona=rand.nextInt(etapa.getNumZonas()-posicionUltimo)+posicionUltimo;
			}
			// Once the first rider has taken 5 shots and the field is spread out, the zone is
			// limited to the span between the last and first riders.
			if (ciclista[0].getTiros()>=5 && posicionPrimero-2>posicionUltimo) { //Para que el objeto quede entre el último y el primero
				zona=rand.nextInt(posicionPrimero-posicionUltimo)+posicionUltimo;
				voleo = rand.nextInt(24);
			}
			if (posicionMedia>5){
				if (voleo==0 || voleo == 17 || voleo == 20 || voleo == 21 || voleo == 12){
					// Harmful rolls near or behind the mean get up to two rerolls, which makes
					// them rarer but still possible there.
					if (zona<=posicionMedia+5){ //Estrella, -1, caída y chincheta se evitan cerca de la media
						 voleo = rand.nextInt(24);
						 if (voleo==0 || voleo == 17 || voleo == 20 || voleo == 21 || voleo == 12){
							 voleo = rand.nextInt(24);
						 }
					}
				}
				else {
					if (zona>posicionMedia+5){
						 voleo = rand.nextInt(24);
					}
				}
				// Past the first rerolls, rolls 15-17 become -1 far ahead of the mean and +1
				// otherwise.
				if (voleo>=15 && voleo<=17){
					if (zona>posicionMedia+6){
						voleo = 17;
					}
					else{
						voleo = 15;
					}
				}
			}
			// Rain adds 4 or 8 to the roll, so a banana roll of 1 is more likely to turn into a
			// crash.
			int suerte=rand.nextInt(30) + meteo*4;
			if (suerte>28 && voleo == 1){
				voleo=20;
			}
			
			// An out-of-range zone is moved 4 to 8 zones back from the end.
			if (zona>=etapa.getNumZonas()){
				zona = etapa.getNumZonas() - rand.nextInt(5) - 4;
			}
			
			int xAux,yAux;
			
			if (etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()){
				xAux = etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
				// When both ends are equal the width falls back to 5000, since nextInt cannot take
				// 0.
				if (xAux <= 0) xAux = 5000;
				xAux = rand.nextInt(xAux)+etapa.getZonas()[zona].getX1();
			}
			else{
				xAux = etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
				if (xAux <= 0) xAux = 5000;
				xAux = rand.nextInt(xAux)+etapa.getZonas()[zona].getX2();
			}
			
			if (etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()){
				yAux = etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
				if (yAux <= 0) yAux = 5000;
				yAux = rand.nextInt(yAux)+etapa.getZonas()[zona].getY1();
			}
			else{
				yAux = etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
				if (yAux <= 0) yAux = 5000;
				yAux = rand.nextInt(yAux)+etapa.getZonas()[zona].getY2();
			}
			
			boolean choca = false;
			
			if (voleo==0){ //Estrellita
				// The star reads objective zone+1, so that objective must exist; on flat parts
				// away from the finish it becomes a banana.
				if (etapa.getObjetivos()[(zona)+1].getPendiente()>5 || zona+11>etapa.getNumZonas()){
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, starTextureRegion, this.getVertexBufferObjectManager());
				    objetos[numObjetos].setScale(0.1f+tam);
				    objetoTipo[numObjetos]=0;
				}
				else{
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, bananaTextureRegion, this.getVertexBufferObjectManager());
				    objetos[numObjetos].setScale(0.12f+tam);
				    objetoTipo[numObjetos]=1;
				}
			}
			if (voleo>=1 && voleo<=11){ //Plátano
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, bananaTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.15f+tam);
			    objetoTipo[numObjetos]=1;
			}
			if (voleo==12){ //Chincheta
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, chinchetaTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.12f+tam);
			    objetoTipo[numObjetos]=2;
			}
			if (voleo>=13 && voleo<=16){ //+1
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, masunoTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.12f+tam);
			    objetoTipo[numObjetos]=3;
			}
			if (voleo==17){ //-1
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, menosunoTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.1f+tam);
			    objetoTipo[numObjetos]=4;
			}
			if (voleo==18 || voleo==19){ //Interrogación
			    objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, interrogacionTextureRegion, this.getVertexBufferObjectManager());
			    objetos[numObjetos].setScale(0.12f+tam);
			    objetoTipo[numObjetos]=5;
			}
			if (voleo==20 || voleo==21){ //Caida
		        // On climbs in dry weather a crash becomes a question mark.
		        if (etapa.getObjetivos()[(zona)+1].getPendiente()>=1 && meteo<=0){
			        objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, interrogacionTextureRegion, this.getVertexBufferObjectManager());
			        objetos[numObjetos].setScale(0.12f+tam);
			        objetoTipo[numObjetos]=5;
		        }
				else {
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, caidaTextureRegion, this.getVertexBufferObjectManager());
			        objetos[numObjetos].setScale(0.1f+tam);
			        objetoTipo[numObjetos]=6;
				}
			}
			if (voleo==22 || voleo==23){ //Botiquín si hay caídas, si no interrogación
				int caido=0;
				for (int i=0; i<equipos*numChapas; i++){
					caido=caido+ciclista[i].getCaida();
				}
				// A first-aid kit only appears when the riders' total caida is over 50.
				if (caido>50){
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, botiquinTextureRegion, this.getVertexBufferObjectManager());
			        objetos[numObjetos].setScale(0.15f);
				    objetoTipo[numObjetos]=7;
				}
				else{
					objetos[numObjetos] = new Sprite(xAux-100, yAux-100, 192, 192, interrogacionTextureRegion, this.getVertexBufferObjectManager());
			        objetos[numObjetos].setScale(0.12f);
				    objetoTipo[numObjetos]=5;
				}
			}
			
			// Overlapping objects, the current rider or the player's cards throw away the new
			// object; it is neither attached nor counted.
			for (int i=0; i<numObjetos; i++){ //Colisiones con objetos
				if (objetos[i].collidesWith(objetos[numObjetos])){
					choca=true;
				}
			}
			if (objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas])){ //Colisiones con mi jugador
				choca=true;
			}
			for (int i=0; i<numCartas; i++){ //Colisiones con mis cartas
				if (objetos[numObjetos].collidesWith(cartas[i])){
					choca=true;
				}
			}
			 
			if (!choca){
			    System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos);
			    objetoPos[numObjetos]=zona;
			    mScene.attachChild(objetos[numObjetos]);
			    numObjetos++;
			    // After a crash object is placed, a first-aid kit is tried on the centre of the
			    // objective 4 zones ahead; it is skipped if it would overlap something, this time
			    // checking against every rider.
			    if (objetoTipo[numObjetos-1] == 6 && (zona+4)<etapa.getNumZonas()){ //Si se crea algo de caídas se crea casi seguro un botiquín en 4 zonas después
			    	objetos[numObjetos] = new Sprite(etapa.getObjetivos()[(zona+4)].getPuntoCentro().getX()-100, etapa.getObjetivos()[(zona+4)].getPuntoCentro().getY()-100, 192, 192, botiquinTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15f);
					objetoTipo[numObjetos]=7;
					
					for (int i=0; i<numObjetos; i++){ //Colisiones con objetos
						if (objetos[i].collidesWith(objetos[numObjetos])){
							choca=true;
						}
					}
					for (int i=0; i<numChapas*equipos; i++){ //Colisiones con otros jugadores
						if (objetos[numObjetos].collidesWith(chapa[i])){
							choca=true;
						}
					}
					for (int i=0; i<numCartas; i++){ //Colisiones con mis cartas
						if (objetos[numObjetos].collidesWith(cartas[i])){
							choca=true;
						}
					}
			    	
					if (!choca){
					  System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos);
				      // The kit is recorded at the crash's zone, not zone+4, so the removal rules
				      // treat it as being at the crash position.
				      objetoPos[numObjetos] = zona;
				      mScene.attachChild(objetos[numObjetos]);
				      numObjetos++;
					}
			    }
			}
		}
	}

	/**
	 * Places one track object a few zones behind zon, picking star, "menos uno" or tack at random,
	 * and retrying up to three times if it overlaps something. Nothing is placed when zon is
	 * negative, within the last two zones, or when numObjetos has reached the 500-slot capacity of
	 * the arrays.
	 */
	public void crearObjetoMenosUno(int zon, int tipoRacer) {
		if (this.numObjetos < 500) {
			Random rand = new Random();
			// The 0..8 roll weights the types as 2/9 star (type 0), 5/9 "menos uno" (type 4) and
			// 2/9 tack (type 2).
			int voleo = rand.nextInt(9);
			// This slot is reset before the loop, so it is already cleared when numObjetos is
			// later incremented to include it.
			this.objetoTocado[this.numObjetos] = false;
			boolean choca = false;
			int zona = zon;

			if (zona < 0)
				choca = true;
			if (zona >= this.etapa.getNumZonas() - 2)
				choca = true;

			int cont = 0;
			while (!choca && cont < 3) {
				cont++;
				// crea objeto
				if (zona > 6) {
					choca = false;
					// The step back is cumulative across retries. Starting from zone 20, three
					// attempts might land on 16, then 11, then 8. Each retry therefore searches
					// further back along the track, and a retry stops once zona falls to 6 or
					// below.
					int restar1o2 = rand.nextInt(3) + 3;
					zona = zona - restar1o2;
					int x, y, teOdio, teOdio1;

					if (this.etapa.getZonas()[zona].getX2() > this.etapa
							.getZonas()[zona].getX1()) {
						teOdio = this.etapa.getZonas()[zona].getX2()
								- this.etapa.getZonas()[zona].getX1();
						// Random.nextInt throws on a bound of 0 or less. This fallback also covers
						// zones whose two X values are equal, which reach the else branch with a
						// width of 0.
						if (teOdio <= 0)
							teOdio = 5000;
						x = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getX1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getX1()
								- this.etapa.getZonas()[zona].getX2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						x = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getX2();
					}

					if (this.etapa.getZonas()[zona].getY2() > this.etapa
							.getZonas()[zona].getY1()) {
						teOdio = this.etapa.getZonas()[zona].getY2()
								- this.etapa.getZonas()[zona].getY1();
						if (teOdio <= 0)
							teOdio = 5000;
						y = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getY1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getY1()
								- this.etapa.getZonas()[zona].getY2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						y = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getY2();
					}

					if ((voleo == 0) || (voleo == 1)) {
						// Subtracting 100 shifts the 192-pixel sprite so the random point falls
						// near its middle. The scale shrinks it further.
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192, this.starTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.18f);
						this.objetoTipo[this.numObjetos] = 0;
					}
					
					if ((voleo == 2) || (voleo == 3) || (voleo == 4) || (voleo == 5) || (voleo == 6)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192, this.menosunoTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.15f);
						this.objetoTipo[this.numObjetos] = 4;
					}
					
					if ((voleo == 7) || (voleo == 8)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192,
								this.chinchetaTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.16f);
						this.objetoTipo[this.numObjetos] = 2;
					}

					// A rejected sprite stays in slot numObjetos without being attached. The next
					// attempt overwrites it, and the count only grows on success.
					for (int i = 0; i < this.numObjetos; i++) {
						if (this.objetos[i].collidesWith(this.objetos[this.numObjetos])) {
							choca = true;
						}
					}

					// Only the chip currently being shot is checked here: slot chapaSelect +
					// (turno - 1) * numChapas. With 3 chips per team, turno 2 and chapaSelect 1
					// give slot 4.
					if (this.objetos[this.numObjetos]
							.collidesWith(this.chapa[this.chapaSelect
									+ ((this.turno - 1) * this.numChapas)])) {
						choca = true;
					}

					for (int i = 0; i < this.numCartas; i++) {
						if (this.objetos[this.numObjetos]
								.collidesWith(this.cartas[i])) {
							choca = true;
						}
					}

					if (!choca) {
						// Setting cont past the limit ends the loop through the check below. This
						// also works when a collision occurred on the last allowed try.
						cont = 4;
						System.out.println("Objeto creado en pos " + zona
								+ ", tipo:"
								+ this.objetoTipo[this.numObjetos]
								+ ". NumObjetos: " + this.numObjetos);
						this.objetoPos[this.numObjetos] = zona;
						this.mScene.attachChild(this.objetos[this.numObjetos]);
						this.numObjetos++;
					}
				}
				if (cont > 3)
					choca = true;
			}
		}
	}

	/**
	 * Same placement scheme as crearObjetoMasUno's counterpart, but for positive objects. It
	 * allows five attempts and accepts any zone below getNumZonas.
	 */
	public void crearObjetoMasUno(int zon, int tipoRacer) {
		if (this.numObjetos < 500) {
			Random rand = new Random();
			int voleo = rand.nextInt(9);
			this.objetoTocado[this.numObjetos] = false;
			boolean choca = false;
			int zona = zon;

			if (zona < 0)
				choca = true;
			if (zona >= this.etapa.getNumZonas())
				choca = true;
			// With tipoRacer 0 the roll is 0..6, which removes the question mark (8) and one of
			// the "mas uno" values. This gives banana 2/7 and "mas uno" 5/7.
			if (tipoRacer == 0)
				voleo = rand.nextInt(7);

			int cont = 0;
			while (!choca && cont < 5) {
				cont++;
				// crea objeto
				if (zona > 6) {
					choca = false;
					int restar1o2 = rand.nextInt(3) + 3;
					zona = zona - restar1o2;
					int x, y, teOdio, teOdio1;

					if (this.etapa.getZonas()[zona].getX2() > this.etapa
							.getZonas()[zona].getX1()) {
						teOdio = this.etapa.getZonas()[zona].getX2()
								- this.etapa.getZonas()[zona].getX1();
						if (teOdio <= 0)
							teOdio = 5000;
						x = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getX1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getX1()
								- this.etapa.getZonas()[zona].getX2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						x = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getX2();
					}

					if (this.etapa.getZonas()[zona].getY2() > this.etapa
							.getZonas()[zona].getY1()) {
						teOdio = this.etapa.getZonas()[zona].getY2()
								- this.etapa.getZonas()[zona].getY1();
						if (teOdio <= 0)
							teOdio = 5000;
						y = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getY1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getY1()
								- this.etapa.getZonas()[zona].getY2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						y = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getY2();
					}

					// The types for a full roll are 2/9 banana (type 1), 6/9 "mas uno" (type 3)
					// and 1/9 question mark (type 5).
					if ((voleo == 0) || (voleo == 1)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192, this.bananaTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.15f);
						this.objetoTipo[this.numObjetos] = 1;
					}
					if ((voleo == 2) || (voleo == 3) || (voleo == 4)
							|| (voleo == 5) || (voleo == 6) || (voleo == 7)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192, this.masunoTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.12f);
						this.objetoTipo[this.numObjetos] = 3;
					}
					
					if ((voleo == 8)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192,
								this.interrogacionTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.12f);
						this.objetoTipo[this.numObjetos] = 5;
					}

					for (int i = 0; i < this.numObjetos; i++) {
						if (this.objetos[i]
								.collidesWith(this.objetos[this.numObjetos])) {
							choca = true;
						}
					}

					if (this.objetos[this.numObjetos]
							.collidesWith(this.chapa[this.chapaSelect
									+ ((this.turno - 1) * this.numChapas)])) {
						choca = true;
					}

					for (int i = 0; i < this.numCartas; i++) {
						if (this.objetos[this.numObjetos]
								.collidesWith(this.cartas[i])) {
							choca = true;
						}
					}

					if (!choca) {
						cont = 6;
						this.objetoPos[this.numObjetos] = zona;
						this.mScene.attachChild(this.objetos[this.numObjetos]);
						this.numObjetos++;
					}
				}
				if (cont > 5)
					choca = true;
			}
		}
	}

	/**
	 * Places a card whose type 0..6 comes from the stage type. A positive porcentaje favours type
	 * 3 (bonusplus), and a negative one favours type 4 (bonusminus). A stage type outside 0..6
	 * keeps the plain 0..6 roll.
	 */
	public void crearCartaMasUno(int zon, int porcentaje) {
		if (this.numCartas < 500) {
			Random rand = new Random();
			int voleo = rand.nextInt(7);
			this.cartaTocado[this.numCartas] = false;
			boolean choca = false;
			int zona = zon;

			if (zona < 0)
				choca = false;

			// el tipo de carta depende del tipo de etapa y del porcentaje
			int tipoEtapa = this.etapa.getTipo();
			int porc;
			int bonusplus = 3;
			int bonusminus = 4;
			switch (tipoEtapa) {
			// Types 0 and 1 give 2/5 card 0, 1/5 card 2, and 2/5 the bonus card matching
			// porcentaje, with 4 when porcentaje is zero.
			case 0:
				porc = rand.nextInt(5);
				if (porc <= 1)
					voleo = 0;
				if (porc == 2)
					voleo = 2;
				if (porc >= 3) {
					if (porcentaje > 0)
						voleo = 3;
					else
						voleo = 4;
				}
				break;
			case 1:
				porc = rand.nextInt(5);
				// Folding the opposite bonus onto the matching one gives 2/5 for that bonus. With
				// zero porcentaje all five values stay equally likely.
				if (porcentaje > 0)
					if (porc == 4)
						porc = 3;
				if (porcentaje < 0)
					if (porc == 3)
						porc = 4;
				voleo = porc;
				break;
			case 2:
				porc = rand.nextInt(5);
				// Card 2 is never produced on this stage type, and card 1 gets double weight.
				if (porc == 2)
					porc = 1;
				if (porcentaje > 0)
					if (porc == 4)
						porc = 3;
				if (porcentaje < 0)
					if (porc == 3)
						porc = 4;
				voleo = porc;
				break;
			case 3:
				porc = rand.nextInt(4);
				// Card 5 is the default, replaced by the bonus card whenever porcentaje is
				// non-zero.
				voleo = 5;
				if (porcentaje != 0)
					if (porcentaje > 0)
						voleo = bonusplus;
				if (porcentaje < 0)
					voleo = bonusminus;
				break;
			case 4:
				porc = rand.nextInt(6);

				// Card 0 is remapped to 5, so this stage type yields only cards 1..5. A negative
				// porcentaje raises anything below 4 to 4.
				if (porc == 0)
					porc = 5;

				if (porcentaje < 0)
					if (porc < 4)
						porc = 4;
				voleo = porc;
				break;
			case 5:
				porc = rand.nextInt(5);

				// Possible results are 5, 2, 2, 3, 4. Any of 3..5 becomes the bonus card when
				// porcentaje is non-zero.
				if (porc == 0)
					porc = 5;
				if (porc == 1)
					porc = 2;

				if (porc > 2) {
					rand.nextInt(6);
					if (porcentaje != 0) {
						if (porcentaje > 0)
							porc = bonusplus;
						if (porcentaje < 0)
							porc = bonusminus;
					}
				}
				voleo = porc;
				break;
			case 6:
				porc = rand.nextInt(6);
				// This gives card 0 at 2/6, card 1 at 1/6, and otherwise card 6. With a non-zero
				// porcentaje, half of those card-6 cases switch to the bonus card.
				if (porc <= 1)
					porc = 0;
				if (porc == 2)
					porc = 1;

				if (porc > 2) {
					porc = 6;
					if (porcentaje != 0) {
						if (rand.nextBoolean()) {
							if (porcentaje > 0)
								porc = bonusplus;
							if (porcentaje < 0)
								porc = bonusminus;
						}
					}
				}
				voleo = porc;
				break;
			}

			int cont = 0;
			while (!choca && cont < 3) {
				cont++;
				// crea carta
				if (zona > 6) {
					choca = false;
					int restar1o2 = rand.nextInt(3) + 3;
					zona = zona - restar1o2;
					int x, y, teOdio, teOdio1;

					if (this.etapa.getZonas()[zona].getX2() > this.etapa
							.getZonas()[zona].getX1()) {
						teOdio = this.etapa.getZonas()[zona].getX2()
								- this.etapa.getZonas()[zona].getX1();
						if (teOdio <= 0)
							teOdio = 5000;
						x = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getX1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getX1()
								- this.etapa.getZonas()[zona].getX2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						x = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getX2();
					}

					if (this.etapa.getZonas()[zona].getY2() > this.etapa
							.getZonas()[zona].getY1()) {
						teOdio = this.etapa.getZonas()[zona].getY2()
								- this.etapa.getZonas()[zona].getY1();
						if (teOdio <= 0)
							teOdio = 5000;
						y = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getY1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getY1()
								- this.etapa.getZonas()[zona].getY2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						y = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getY2();
					}
					if (voleo == 0)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo0TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 1)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo1TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 2)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo2TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 3)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo3TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 4)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo4TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 5)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo5TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 6)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo6TextureRegion,
								getVertexBufferObjectManager());

					this.cartas[this.numCartas].setVisible(true);
					// The size is chosen at random, and it affects the overlap checks that follow.
					boolean b = rand.nextBoolean();
					if (b)
						this.cartas[this.numCartas].setScale(0.4f);
					else
						this.cartas[this.numCartas].setScale(0.3f);

					this.cartaTipo[this.numCartas] = voleo;

					for (int i = 0; i < this.numCartas; i++) {
						if (this.cartas[i]
								.collidesWith(this.cartas[this.numCartas])) {
							choca = true;
						}
					}

					// Unlike objects, cards are checked against every team's chips, numChapas *
					// equipos slots.
					for (int i = 0; i < (this.numChapas * this.equipos); i++) {
						if (this.cartas[this.numCartas]
								.collidesWith(this.chapa[i])) {
							choca = true;
						}
					}

					for (int i = 0; i < this.numObjetos; i++) {
						if (this.cartas[this.numCartas]
								.collidesWith(this.objetos[i])) {
							choca = true;
						}
					}

					if (!choca) {
						cont = 4;
						this.mScene.attachChild(this.cartas[this.numCartas]);
						this.numCartas++;
					}
				}
				if (cont > 3)
					choca = true;
			}
		}
	}

	/**
	 * Advances the shot to the next chip and adds a throw. A team whose current rider has a
	 * puncture loses its turn: the puncture is cleared and play passes on, repeating until a rider
	 * without a puncture is reached. Time trials skip this and only refresh the HUD.
	 */
	public void cambiarChapa() {
		if (!this.contrareloj) {
			int i = this.chapaSelect + ((this.turno - 1) * this.numChapas);
			// suma tiros
			if (this.turno == 1) 
				if (this.tipoDeEtapa < 1) {
					this.chapaSelect++;
			if (this.chapaSelect == this.numChapas)
				this.chapaSelect = 0;
			}
			// Finished chips do not accumulate throws.
			if (!this.chapaAcabo[this.chapaSelect
					+ ((this.turno - 1) * this.numChapas)])
				this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)].setTiros(this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)]
						.getTiros() + 1);

			// comprueba pinchazo
			while (this.ciclista[this.chapaSelect
					+ ((this.turno - 1) * this.numChapas)].getPinchazo() >= 1) {
				rellenarHud();
				// cambia rueda
				if (this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)].getMazazo() > 1) {
					this.ciclista[this.chapaSelect
							+ ((this.turno - 1) * this.numChapas)]
							.setMazazo(this.ciclista[this.chapaSelect
									+ ((this.turno - 1) * this.numChapas)]
									.getMazazo()
									- 1);
				}

				// The flat slot splits back into team and chip. With numChapas 3, slot 4 gives
				// ciclistasSelect[1][1].
				int ciclistaElegido = this.ciclistasSelect[(this.chapaSelect + ((this.turno - 1) * this.numChapas))
						/ this.numChapas][(this.chapaSelect + ((this.turno - 1) * this.numChapas))
						% this.numChapas];
				String nombre = this.club[this.turno - 1]
						.getJugador(ciclistaElegido);
				ponerTexto(nombre + " CAMBIANDO RUEDA", nombre
						+ " CHANGING THE WHEEL", nombre + " CHANGE LA ROUE",
						nombre + " MUDANDO A RODA", nombre + " CAMBIA LA RUOTA");
				this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)].setPinchazo(0);
				this.turno++;
				// After the last team, play wraps to team 1, and the chip rotates as at the start
				// of a round. Here the rotation is gated on etapa.getTipo() rather than
				// tipoDeEtapa.
				if (this.turno == this.equipos + 1) {
					this.turno = 1;
			if (this.etapa.getTipo() < 1) {
				this.chapaSelect++;
				if (this.chapaSelect == this.numChapas)
					this.chapaSelect = 0;
					}
				}
				// y suma tiro
				this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)].setTiros(this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)]
						.getTiros() + 1);
				rellenarHud();
				this.objetivoLanzando = this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)]
						.getPosObjetivo();
				// fin comprueba pinchazo
			}
		}
		if (!this.chapaAcabo[this.chapaSelect
				+ ((this.turno - 1) * this.numChapas)]) {
			rellenarHud();
			this.objetivoLanzando = this.ciclista[this.chapaSelect
					+ ((this.turno - 1) * this.numChapas)].getPosObjetivo();
		}
	}

	private void initCar() {
		// Created at 5000,5000 so the car starts off-screen until it is positioned.
		this.cocheSP = new Sprite(5000, 5000, 238, 120,
				this.cocheTextureRegion, this.getVertexBufferObjectManager());
		// cargaprefs
		cargaPrefs();
		boolean cargarGuardada = this.prefs.getBoolean("cargarGuardadaPregunta",
				false);
		boolean guardada = this.prefs.getBoolean("cargarJugando",
				false);
		int PObj = -1;
		// A saved car position is used only when both the load prompt and the in-progress flag are
		// set. Otherwise the car starts with position -1.
		if (cargarGuardada && guardada) {
			PObj = this.prefs.getInt("carPosObjetivo", -1);
			this.coche = new Coche(PObj);
			// A restored car is shown only past position 3, and only on stage type 0.
			if (this.coche.getPosObjetivo() > 3)
				if (this.tipoDeEtapa == 0)
					this.cocheSP.setVisible(true);
		} else {
			this.coche = new Coche(-1);
		}
		this.cocheSP.setScale(0.4f);
		// The car sprite is attached only on stage type 0, so deleteCar detaches it only in that
		// case.
		if (this.tipoDeEtapa == 0)
			this.mScene.attachChild(this.cocheSP);
	}

	private void deleteCar() {
		this.mScene.detachChild(this.cocheSP);
	}

// </editor-fold>
    
    
    
    // <editor-fold defaultstate="collapsed" desc="crearGame">
    public void crearGame() {
        etapa.setEstadoMeta(0);
        for (int i = 0; i < etapa.getNumPuertos(); i++) {
            etapa.setEstadoPuertos(i, 0);
        }
        for (int i = 0; i < etapa.getNumVolantes(); i++) {
            etapa.setEstadoVolantes(i, 0);
        }

        Random rand = new Random();
        SharedPreferences.Editor editor = prefs.edit();
        chapaSelect = 0;
        cargaPrefs();
        boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta",
                false);
        boolean guardada = prefs.getBoolean("cargarJugando", false);
        prefs.getInt("vueltaEtapaJugando", 0);

        // Weather is drawn only for a new race. On a resumed race, meteo keeps its field value.
        if (!cargarGuardada || !guardada) {
            if (etapa.getNumPuertos() >= 1) {
                // A base roll of 0..99 gets cumulative bonuses for lower etapa types. For type 0
                // the bonus is 1+2+5+8 = 16, so rolls of 84..99 pass the > 99 test (16 in 100).
                // For types 4 and up the test can never pass.
                int probLluvia = rand.nextInt(100);
                if (etapa.getTipo() < 4) {
                    probLluvia = probLluvia + 1;
                }
                if (etapa.getTipo() < 3) {
                    probLluvia = probLluvia + 2;
                }
                if (etapa.getTipo() < 2) {
                    probLluvia = probLluvia + 5;
                }
                if (etapa.getTipo() < 1) {
                    probLluvia = probLluvia + 8;
                }
                if (probLluvia > 99) {
                    meteo = 1;
                }
            }
            // getNumVolantes() >= 0 is always true, so this block runs whenever there is at least
            // one puerto. It can override the meteo = 1 result above with meteo = 2. Example for
            // type 0: 0..64 + 35 means rolls of 21..64 exceed 55.
            if (etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() >= 0) {
                int probLluvia = rand.nextInt(65);
                if (etapa.getTipo() < 2) {
                    probLluvia = probLluvia + 15;
                }
                if (etapa.getTipo() < 1) {
                    probLluvia = probLluvia + 20;
                }
                if (probLluvia > 55) { // Probabilidad
                    meteo = 2;
                }
            }
            // Stages with puertos and no volantes always end up dry, which cancels both draws
            // above.
            if (etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() == 0) {
                meteo = 0;
            }

        }

        rellenarHud();
        editor.commit();
        // Clears every rider's objective to -1 and marks none finished. numChapas * equipos is the
        // total rider count and the bound for every per-rider array.
        for (int i = 0; i < numChapas * equipos; i++) {
            ciclista[i].setPosObjetivo(-1);
            ciclista[i].setMazazo(0);
            chapaAcabo[i] = false;
        }

        cargaPrefs();

        boolean vueltaJugando = prefs.getBoolean("vueltaJugando", false);
        if (tipoDeEtapa == 1) {
            etapa.setTipo(6);
        }

        Random rand2 = new Random();
        // The starting team for a normal stage is 2..6. Etapa 5 narrows it to 4..6 and etapa 7 to
        // 3..6. The advert countdown starts at 13..18 turns.
        int salida = rand2.nextInt(5) + 2;
        contadorPubli = rand2.nextInt(6) + 13;
        if (etapa.getEtapa() == 5) {
            salida = rand2.nextInt(3) + 4;
        }
        if (etapa.getEtapa() == 7) {
            salida = rand2.nextInt(4) + 3;
        }
        // On a normal stage the last rider slot of the team starts. A time trial (tipoDeEtapa 1)
        // always starts with team 1.
        if (tipoDeEtapa < 1) {
            chapaSelect = numChapas - 1;
            this.turno = salida;
        } else {
            this.turno = 1;
        }

        // Si cargar guardada
        if (cargarGuardada && guardada) {
            this.turno = prefs.getInt("turnoSelect", 1);
            this.chapaSelect = prefs.getInt("chapaSelect", 0);
            this.tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
        }

        // Continuing a multi-stage tour also restores the turn and refreshes the sprint, mountain
        // and leader standings.
        if (vueltaJugando) {
            this.turno = prefs.getInt("turnoSelect", 1);
            this.chapaSelect = prefs.getInt("chapaSelect", 0);
            rellenarPosicionesVolantes();
            rellenarPosicionesMountain();
            rellenarPosicionesLider(false);
        }

        cargaPrefs();
        prefs.getInt("vueltaEtapaJugando", 0);
        // Camera bounds are the stage size scaled by getFactor, with a 300-unit margin on every
        // side. The minimum is -300, and the extent adds 600, which is the 300 on each side.
        mSmoothCamera.setBounds(-300, -300,
                Math.round(etapa.getLargo() * etapa.getFactor() + 600),
                Math.round(etapa.getAncho() * etapa.getFactor() + 600));
        mSmoothCamera.setBoundsEnabled(true);
        mSmoothCamera.setZoomFactor(1f);
        mSmoothCamera.setCenter(etapa.getPosicionSalida().getX(), etapa.getPosicionSalida().getY());
        jugando = true;
        reproducirSonido(10, 0.05f);

        // chapaLanzo is reallocated here, so any earlier array is dropped. Every rider starts not
        // eliminated.
        chapaLanzo = new boolean[numChapas * equipos];
        for (int i = 0; i < numChapas * equipos; i++) {
            chapaLanzo[i] = false;
            ciclista[i].setChapaEliminada(false);
        }

        textoInfo2 = new Text(228, 248, mStrokeFontBig,
                "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        hud.attachChild(textoInfo2);
        textoInfo2.setColor(Color.YELLOW);
        textoInfo2.setVisible(false);

        // CARGA DE HUD
        crearHudPendiente();
        pendienteText = new Text(780, 470, mStrokeFontHud,
                "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        pendienteText.setVisible(false);
        hud.attachChild(pendienteText);

        rand2.nextBoolean();
        balonSelect = rand2.nextBoolean();
        tiroSelect = 2;
        // A fixed 1000x600 background sits behind the per-stage lineas sprite, which is chosen by
        // etapa number below.
        Sprite cespedFondo = new Sprite(0.0f, 0.0f, 1000f, 600f,
                cespedTextureRegion, getVertexBufferObjectManager());
        SpriteBackground background = new SpriteBackground(cespedFondo);
        this.mScene.setBackground(background);

        // TIPOS DE CESPED

        if (etapa.getEtapa() == 0) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 600f, cesped1TextureRegion,
                    getVertexBufferObjectManager());
        }
        if (etapa.getEtapa() == 1) {
            lineas = new Sprite(200.0f, 60.0f, 2000f, 600f,
                    cesped2TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 2) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 600f, cesped3TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 3) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped4TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 4) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped5TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 5) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped6TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 6) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped7TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 7) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped8TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 8) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped9TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 9) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped10TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 10) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped11TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 11) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped12TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 12) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped13TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 13) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped14TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 14) {
            lineas = new Sprite(940.0f, 940.0f, 1000f, 1000f,
                    cesped15TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2.88f);
        }
        if (etapa.getEtapa() == 15) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped16TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 16) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped17TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 17) {
            lineas = new Sprite(940.0f, 940.0f, 1000f, 1000f,
                    cesped18TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2.88f);
        }
        if (etapa.getEtapa() == 18) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped19TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 19) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped20TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 20) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped21TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 21) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped22TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 22) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped23TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 23) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped24TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        this.mScene.attachChild(lineas);

        hud.setVisible(true);

        // PONER TEXTO DE CARACTER A JUGAR
        textoInfo = new Text(228, 48, mStrokeFont,
                "VISITANT STARTSfasfasdfasdfasdfasdfasdfasdfasf",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        // ponerTexto takes the same message in Spanish, English, French, Portuguese and Italian,
        // in that order, throughout this class.
        this.ponerTexto("EQUIPO " + (this.turno) + " SALE", "TEAM "
                + (this.turno) + " PLAY", "L'EQUIPE " + (this.turno)
                + " JOUE", "EQUIPE " + (this.turno) + " JOGA", "SQUADRA "
                + (this.turno) + " JOGA");
        // Centres the text on a 1000-wide HUD. The timer later moves it to (60, 60) when
        // quitarInfo reaches 1.
        textoInfo.setPosition(500 - (textoInfo.getWidth() / 2), 50);
        hud.attachChild(textoInfo);
        quitarClasificacion = 0;

        time = new Text(920, 6, mStrokeFontPeque, "0:00    ",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        new GregorianCalendar().set(1983, 5, 8, 0, 0, 0);

        boolean acabaDeJugar = prefs.getBoolean("vueltaAcabaDeJugar", false);
        // The physics world is built only when not returning straight from a just-played stage.
        // Otherwise mPhysicsWorld keeps its earlier instance.
        if (!acabaDeJugar) {
            this.mPhysicsWorld = new FixedStepPhysicsWorld(
                    30, new Vector2(0, 0), false, 8, 1);
        }
        this.getVertexBufferObjectManager();

        if (cargarGuardada && guardada) {
            this.tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
        } else {
            // Pre-race breakaway scenarios. For every type below 6, dado is forced to 1, which
            // matches no case, so the switch sets no objectives. Cases 2..8 stay selectable only
            // if that assignment changes.
            if (this.numChapas > 1) {
                int dado = rand2.nextInt(6) + 1;
                if ((etapa.getTipo() == 0 || etapa.getTipo() == 1)
                        && primero < 4 && etapaSelect > 1 && segundo >= 4) {
                    if (rand2.nextBoolean()) {
                    }
                }
                if (etapa.getTipo() < 2) {
                    if (rand2.nextInt(5) == 0) {
                    }
                }

                if (etapa.getTipo() < 6) {
                    dado = 1;
                    switch (dado) {
                        case 2:
                            // Splits up to half the field. Iteration goes from the last rider
                            // down, each rider escaping with chance 1/numChapas.
                            int escapado2 = this.numChapas * equipos / 2;
                            int contEscape2 = 0;
                            for (int z = (this.numChapas * equipos - 1); z >= 0; z--) {
                                if (contEscape2 >= escapado2)
                                    break;
                                if (rand2.nextInt(this.numChapas) == 0) {
                                    contEscape2++;
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() > 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        }
                                    }
                                }
                            }

                            ponerTexto("PELOT\u00d3N DIVIDIDO", "GROUP DIVIDED",
                                    "GROUP DIVIS\u00c9", "GRUPO DIVIDIDO",
                                    "GRUPPO DIVISO");
                            break;
                        case 3:
                            // Breakaway of 3..5 riders, each with chance 1/(numChapas+1). Fewer
                            // may escape if the loop runs out of riders first.
                            int escapado3 = rand2.nextInt(3) + 3;
                            int contEscape3 = 0;
                            for (int z = (this.numChapas * equipos - 1); z >= 0; z--) {
                                if (contEscape3 >= escapado3)
                                    break;
                                if (rand2.nextInt(this.numChapas + 1) == 0) {
                                    contEscape3++;
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() > 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        }
                                    }
                                }
                            }
                            ponerTexto("GRUPO ESCAPADO", "BREAKAWAY GROUP",
                                    "GROUPE EN TETE", "GRUPO DA FRENTE",
                                    "GRUPPO SCAPPATO");
                            break;
                        case 4:
                            // A single escapee, scanned from the back of the field with chance
                            // 1/(2*numChapas) per rider, so possibly none.
                            int escapado4 = 1;
                            int contEscape4 = 0;
                            for (int z = (this.numChapas * equipos - 1); z >= 0; z--) {
                                if (contEscape4 >= escapado4)
                                    break;
                                if (rand2.nextInt(this.numChapas * 2) == 0) {
                                    contEscape4++;
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() == 1) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        }
                                    }
                                }
                            }
                            ponerTexto("EN SOLITARIO", "CYCLIST ALONE",
                                    "EN SOLITAIRE", "EM SOLITARIO",
                                    "IN SOLITARIO");
                            break;
                        case 5:
                            // Up to two escapees, scanned from the front of the field.
                            int escapado5 = 2;
                            int contEscape5 = 0;
                            for (int z = 0; z < (this.numChapas * equipos); z++) {
                                if (contEscape5 >= escapado5)
                                    break;
                                if (rand2.nextInt(this.numChapas * 2) == 0) {
                                    contEscape5++;
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() == 1) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        }
                                    }
                                }
                            }
                            ponerTexto("PAREJA ESCAPADA", "TWO AGAINS ALL",
                                    "DEUX EN SOLITAIRE", "DOIS NA FRENTE",
                                    "COMPAGNO FUGA");
                            break;
                        case 6:
                            for (int z = 0; z < (this.numChapas * equipos); z++) {
                                if (rand2.nextBoolean()) {
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(6));
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(6));
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() > 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(6));
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(6));
                                        }
                                    }
                                }
                            }
                            ponerTexto("ETAPA ROTA", "BROKEN STAGE",
                                    "COURSE FOLLE", "CORRIDA QUEBRADA",
                                    "TAPPA ROTTA");
                            break;
                        case 7:
                            for (int z = 0; z < (this.numChapas * equipos); z++) {
                                if (etapa.getTipo() < 3) {
                                    ciclista[z].setPosObjetivo(rand2
                                            .nextInt(2) + 1);
                                    if (ciclista[z].getTipo() == 0) {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() + 2);
                                    } else {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() - 1);
                                    }
                                } else {
                                    if (ciclista[z].getTipo2() == 1) {
                                        ciclista[z].setPosObjetivo(rand2
                                                .nextInt(4) + 2);
                                    } else {
                                        ciclista[z].setPosObjetivo(rand2
                                                .nextInt(3) + 2);
                                    }
                                }
                            }
                            ponerTexto("ETAPA GRANDE", "STAGE FOR LEADERS",
                                    "GRAND JOUR", "GRANDE DIA",
                                    "TAPPA GRANDE");
                            break;
                        case 8:
                            // Skips the first numChapas riders, team 1, which the loop below
                            // treats separately.
                            for (int z = this.numChapas; z < (this.numChapas
                                    * equipos); z++) {
                                if (etapa.getTipo() < 3) {
                                    ciclista[z].setPosObjetivo(rand2
                                            .nextInt(3) + 2);
                                    if (ciclista[z].getTipo() == 0) {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() + 2);
                                    } else {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() - 1);
                                    }
                                    if (ciclista[z].getTipo() == 1) {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() + 1);
                                    }

                                } else {
                                    if (ciclista[z].getTipo2() == 1) {
                                        ciclista[z].setPosObjetivo(rand2
                                                .nextInt(4) + 2);
                                    } else {
                                        ciclista[z].setPosObjetivo(rand2
                                                .nextInt(3) + 1);
                                    }
                                }
                            }
                            for (int z = 0; z < this.numChapas; z++) {
                                if (ciclista[z].getTipo() > 0
                                        && ciclista[z].getTipo() != 2) {
                                    ciclista[z].setPosObjetivo(rand2
                                            .nextInt(3));
                                }
                            }
                            ponerTexto("LIDER EN APUROS", "STAGE FOR LEADERS",
                                    "EN DIFFICULT\u00c9", "EM APUROS",
                                    "LEADER IN DIFFICOLT\u00c0");
                            break;
                    }
                    quitarInfo = 0;
                }
            }
        }
        // Time trial setup. Rider 0 is parked far off-track at (5000, 5000). Each team's first
        // rider (i % numChapas == 0) is spaced three objectives apart, starting at zone 26, with 8
        // down to 1 tiros. Example: team 2 gets zone 23 and 7 tiros. A ±20 jitter is applied, and
        // the -32 centres a 64-unit sprite.
        if (tipoDeEtapa == 1) {
            this.etapa.setChapa(0, 5000f, 5000f);
            this.ciclista[0].setTiros(0);
            int contZona = 26;
            int contTiros = 8;
            rand2.nextInt(40);
            for (int i = 0; i < this.numChapas * equipos; i++) {
                if (i % this.numChapas == 0) {
                    int variar = rand2.nextInt(40) - 20;
                    // i > 1 excludes rider 0, which stays parked. The zone and tiro counters still
                    // advance for it.
                    if (i > 1) {
                        this.etapa.setChapa(i,
                                this.etapa.getObjetivos()[contZona]
                                        .getPuntoCentro().getX() - 64 / 2
                                        + variar,
                                this.etapa.getObjetivos()[contZona]
                                        .getPuntoCentro().getY() - 64 / 2
                                        + variar);
                        this.ciclista[i].setTiros(contTiros);
                        this.ciclista[i].setPosObjetivo(contZona);
                    }
                    contTiros--;
                    contZona -= 3;
                }
            }
            ponerTexto("CONTRARELOJ", "TIME TRIAL", "CONTRE LA MONTRE",
                    "CONTRA-REL\u00d3GIO", "CRONOMETRO");
        }

        this.initRacetrackBorders();
        this.initSombra();
        this.initSombraStats();
        // One flag per team. lanzando[turno - 1] marks that the team on turn has shot.
        lanzando = new boolean[equipos];
        for (int i = 0; i < equipos; i++) {
            lanzando[i] = false;
        }
        this.initCar();

        // Saved positions and items must load before initChapas builds sprites from them.
        if (cargarGuardada && guardada) {
            this.cargarJugando();
            this.cargarObjetosYCartasGuardados();
        }
        this.initChapas(false, true);
        this.initChapas();
        this.posBolaX = 0;
        this.posBolaY = 0;
        this.initShotImaLocal();
        rellenarHud();

        selShotBanana.setVisible(false);
        initStatsPlaying();
        initBotonStats();
        selShotStats.setVisible(false);
        tiroBanana = false;
        // On resume, the camera centres on the current rider's objective, but only if it has one
        // (>= 0).
        if (cargarGuardada && guardada) {
            if (this.ciclista[chapaSelect + (turno - 1) * numChapas]
                    .getPosObjetivo() >= 0) {
                mSmoothCamera
                        .setCenter(
                                this.etapa.getObjetivos()[this.ciclista[chapaSelect
                                        + (turno - 1) * numChapas]
                                        .getPosObjetivo()].getPuntoCentro()
                                        .getX(),
                                this.etapa.getObjetivos()[this.ciclista[chapaSelect
                                        + (turno - 1) * numChapas]
                                        .getPosObjetivo()].getPuntoCentro()
                                        .getY());
            }
        } else {
            this.initObjetosyCartas();
        }
        crearZoom();
        initOnScreenControls();
        mScene.registerTouchArea(sombra);
        colocarStick();
        mScene.registerUpdateHandler(mPhysicsWorld);

        quitarClasificaciones();

        // TIME PASSE 0.1 seconds (10 times per seconds)
        final float xSeconds = 0.1f;
        // Turn loop at 10 ticks per second. Counters in ticks: quitarInfo shows the info text at 1
        // and hides it at 30 (3 s). quitarClasificacion shows standings at 1 and hides them at 80.
        // espera == timeEspera triggers end-of-shot processing.
        relojJuego = new TimerHandler(xSeconds, true, new ITimerCallback() {
            int t = 0;
            int canticos = 0;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // First tick after the race ends: tear down input and shot UI once. t stays 0
                // until finMatch, so this runs exactly once.
                if (finMatch && t == 0) {
                    Carrera28p.this.hud.unregisterTouchArea(full);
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
                if (finMatch) {
                    t++;
                }
                // End sequence in ticks after finMatch: 8 resets physics, 10 hides texts, 20 saves
                // the stage and sets vueltaAcabada, 22 shows the final standings and the menu.
                if (t == 8) {
                    mPhysicsWorld.reset();
                    System.gc();
                    final Vector2 velocity = Vector2Pool.obtain(
                            6f, 0);
                    Vector2Pool.recycle(velocity);
                }
                if (t == 10) {
                    textoInfo.setVisible(false);
                    pendienteText.setVisible(false);
                    quitarClasificacion = 1000;
                }
                if (t == 20) {
                    quitarShotLocal();
                    quitarShotLocalStats();
                    mSmoothCamera.setChaseEntity(null);
                    mScene.unregisterUpdateHandler(mPhysicsWorld);
                    cargaPrefs();
                    prefs.getInt("vueltaEtapaJugando", 0);
                    guardaEtapa();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("vueltaAcabada", true);
                    editor.commit();
                }

                if (t == 22) {
                    int etapaGuardada = prefs.getInt("vueltaEtapaJugando", 0);
                    // After the first tour stage, team standings are shown instead of the full
                    // classifications.
                    if (etapaGuardada == 1) {
                        primeroV = -1;
                        segundoV = -1;
                        terceroV = -1;
                        quitarHudClasi();
                        rellenarPosicionesEquipos();
                    } else {
                        rellenaClasificaciones();
                    }
                    Carrera28p.this.mScene.detachChild(lineas);
                    initMenu2();

                }
                // The shot timer is frozen while an interstitial is showing.
                if (!cargandoPubli)
                    espera++;
                // Once the advert closes, the on-screen controls are restored.
                if (cerroPubli) {
                    cargandoPubli = false;
                    cerroPubli = false;
                    initOnScreenControls();
                    colocarStick();
                    sombra.setVisible(true);
                }
                if (quitarClasificacion >= 0) {
                    quitarClasificacion++;
                }
                quitarInfo++;
                canticos++;
                if (canticos == 58) {
                    canticos = 0;
                }
                if (quitarInfo == 1) {
                    textoInfo.setVisible(true);
                    textoInfo.setPosition(60, 60);
                }
                if (quitarInfo == 30) {
                    textoInfo.setVisible(false);
                }

                if (quitarClasificacion == 1) {
                    mostrarClasificaciones();
                }
                // Keeps the standings pinned while stats are open by holding the counter at 0.
                if (mostrandoStats) {
                    quitarClasificacion = 0;
                }

                if (quitarClasificacion == 80 && !finMatch) {
                    quitarClasificaciones();
                }
                if (!finMatch) {
                    // While an event resolves, espera is held past timeEspera so the normal
                    // end-of-shot branch cannot run.
                    if (cargaEvento) {
                        esperaEvento++;
                        espera = timeEspera + 1;
                    }

                    // Event phase: at tick 4 the thrower is placed on the objective reached. At
                    // tick 5 the turn is resolved.
                    if (esperaEvento == 4) {
                        ciclista[chapaSelect + (turno - 1) * numChapas].setPosObjetivo(objetivoLanzando);
                        mSmoothCamera.setChaseEntity(null);
                        deleteChapas();

                    }

                    if (esperaEvento == 5) {

                        numPases= 0;
                        System.gc();
                        // The rider left the road. Weather may change, the rider's off-road streak
                        // grows, and the turn passes on.
                        if (seSalio && yaLanzo) {
                            Random rand2 = new Random();
                            if (etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() >= 1) {
                                // Roll 0..197. Values under 10 get +5, then type bonuses of up to
                                // +30 and meteo*3 are added. Only totals above 204 change the
                                // weather. Example: type 0 in rain (meteo 1) lifts a roll of 157
                                // to 157+30+3 = 190, still no change.
                                int nuevoTiempo = rand2.nextInt(198);
                                if (nuevoTiempo<10) {
                                    nuevoTiempo = nuevoTiempo + 5;
                                }
                                if (etapa.getTipo() < 4) {
                                    nuevoTiempo = nuevoTiempo + 2;
                                }
                                if (etapa.getTipo() < 3) {
                                    nuevoTiempo = nuevoTiempo + 5;
                                }
                                if (etapa.getTipo() < 2) {
                                    nuevoTiempo = nuevoTiempo + 8;
                                }
                                if (etapa.getTipo() < 1) {
                                    nuevoTiempo = nuevoTiempo + 15;
                                }
                                nuevoTiempo = nuevoTiempo + meteo * 3;
                                if (nuevoTiempo > 204) {
                                    if (meteo == 2 && rand2.nextBoolean()) {
                                        // meteo -1 stands for sun after rain. Since -1 is not 0,
                                        // it cannot restart rain through the meteo == 0 branch.
                                        meteo = -1;
                                        ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT",
                                                "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
                                        textoInfo.setColor(Color.YELLOW);

                                    }
                                    // Light rain can worsen to heavy. The next check sees meteo 2,
                                    // so it cannot also clear on the same tick.
                                    if (meteo == 1 && rand2.nextBoolean()) {
                                        ponerTexto("LLUVIA FUERTE", "HEAVY RAIN",
                                                "FORTE PLUIE", "CHUVA FORTE", "PIOGGIA FORTE");
                                        textoInfo.setColor(0f, 0.2f, 0.9f);
                                        reproducirSonido(9, 1f);
                                        meteo = 2;
                                    }

                                    if (meteo == 1 && rand2.nextBoolean()) {
                                        meteo = -1;
                                        ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT",
                                                "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
                                        textoInfo.setColor(Color.YELLOW);
                                    }
                                    if (meteo == 0) {
                                        meteo = 1;
                                        ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN",
                                                "IL SE MET 'A PLEUVOIR", "COME\u00c7A A CHOVER",
                                                "COMINCIA A PIOVERE");
                                        textoInfo.setColor(0.1f, 0.4f, 0.8f);
                                        reproducirSonido(9, 1f);
                                    }
                                }
                            }
                            if (etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() == 0) {
                                int nuevoTiempo = rand2.nextInt(65);
                                if (etapa.getTipo() < 2) {
                                    nuevoTiempo = nuevoTiempo + 15;
                                }
                                if (etapa.getTipo() < 1) {
                                    nuevoTiempo = nuevoTiempo + 20;
                                }
                                nuevoTiempo = nuevoTiempo + meteo * 3;
                                if (nuevoTiempo > 55) {
                                    if (meteo == 0) {
                                        meteo = 1;
                                        ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN",
                                                "IL SE MET 'A PLEUVOIR", "COME\u00c7A A CHOVER",
                                                "COMINCIA A PIOVERE");
                                        textoInfo.setColor(0.1f, 0.4f, 0.8f);
                                    }
                                    if (meteo == 2 && rand2.nextBoolean()) {
                                        meteo = -1;
                                        ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT",
                                                "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
                                        textoInfo.setColor(Color.WHITE);
                                    }
                                    if (meteo == 1 && rand2.nextBoolean()) {
                                        ponerTexto("LLUVIA FUERTE", "HEAVY RAIN",
                                                "FORTE PLUIE", "CHUVA FORTE", "PIOGGIA FORTE");
                                        textoInfo.setColor(0f, 0.2f, 0.9f);
                                        meteo = 2;
                                    }
                                    if (meteo == 1 && rand2.nextBoolean()) {
                                        meteo = -1;
                                        ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT",
                                                "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
                                        textoInfo.setColor(Color.WHITE);
                                    }

                                    if (meteo > 0) {
                                        reproducirSonido(9, 1f);
                                    }
                                }
                            }
                            ciclista[chapaSelect + (turno - 1) * numChapas]
                                    .setTirosFueraSeguidos(ciclista[chapaSelect
                                            + (turno - 1) * numChapas]
                                            .getTirosFueraSeguidos() + 1);
                            seSalio = false;
                            chapaFuera = true;
                            turno++;
                            if (turno == equipos + 1) {
                                turno = 1;
                            }
                            cambiarChapa();
                            // A rider lying more than this many objectives behind posicionMedia is
                            // dropped. The limit is 5 by default, 8 with one rider per team, and 4
                            // with four per team. This applies only once the average passes
                            // objective 8.
                            int limiteParaEliminar = 5;
                            if (numChapas == 1) {
                                limiteParaEliminar = 8;
                            }
                            if (numChapas == 4) {
                                limiteParaEliminar = 4;
                            }
                            if (tipoDeEtapa < 1) {
                                if (posicionMedia > 8) {
                                    // Each dropped rider advances the turn and then re-checks the
                                    // next one. If every remaining rider were behind and not yet
                                    // eliminated, this would eliminate them all.
                                    while (ciclista[chapaSelect + (turno - 1) * numChapas]
                                            .getPosObjetivo()
                                            + limiteParaEliminar < posicionMedia
                                            && !ciclista[chapaSelect
                                                    + (turno - 1) * numChapas]
                                                    .isChapaEliminada()) {
                                        ciclista[chapaSelect + (turno - 1)
                                                * numChapas]
                                                .setChapaEliminada(true);
                                        String txEquipo = prefs.getString(
                                                "equipo"
                                                        + paisSelect[turno - 1],
                                                club[turno - 1]
                                                        .getNombre());
                                        turno++;
                                        if (turno == equipos + 1) {
                                            turno = 1;
                                        }
                                        cambiarChapa();
                                        ponerTexto(txEquipo + " DESCOLGADO",
                                                txEquipo + "IS LATE.. AUTOBUS",
                                                txEquipo + " EN RETARD", txEquipo
                                                        + " ATRASADO", txEquipo
                                                        + " MOLTO INDIETRO");
                                    }
                                }
                            }
                            // Skips teams whose selected rider is eliminated. If all were
                            // eliminated, this loop would never end.
                            while (ciclista[chapaSelect + (turno - 1) * numChapas]
                                    .isChapaEliminada()) {
                                turno++;
                                if (turno == equipos + 1) {
                                    turno = 1;
                                }
                                cambiarChapa();

                            }
                            initShotImaLocal();
                            initChapas();
                        } else if (seDirty) {
                        }
                        boolean lanz = false;
                        for (int k = 0; k < equipos; k++) {
                            if (lanzando[k]) {
                                lanz = true;
                            }
                        }

                        // Sprites are respawned after an off-road or dirty shot only when none of
                        // the teams is still throwing.
                        if ((seDirty || seSalio) && algunaFuera && !lanz) {
                            initChapas(true, false);
                            chapaFuera = true;
                        }
                        else    initChapas(false, false);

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
                        numPases=0;
                        evento = false;
                        full.setX(840);
                        sombra.setVisible(true);
                        for (int k = 0; k < equipos; k++) {
                            lanzando[k] = false;
                        }
                        ultimoEnTocar = 0;
                        enMovimiento = false;
                        tocoBola = false;
                        tiroSelect = 2;
                        algunaFuera=false;
                        yaLanzo=false;
                        // Copies sprite positions back into the stage model for every rider on the
                        // course, so saves and AI see the current layout.
                        for (int k = 0; k < numChapas * equipos; k++) {
                            if (ciclista[k].getPosObjetivo() >= 0) {
                                Carrera28p.this.etapa.setChapa(k, chapa[k].getX(), chapa[k].getY());
                            }
                        }

                        alLadoDeCompy();
                        calculaObjetivos();
                        Random rand5 = new Random();
                        // Item spawn chance per turn: 1/10 by default, 1/6 on type 6 stages, 1/5
                        // when the leader is more than 5 objectives ahead, and 1/3 beyond 10. More
                        // than 32 items removes one.
                        int voleo = rand5.nextInt(10);
                        if (etapa.getTipo() == 6) {
                            voleo = rand5.nextInt(6);
                        }
                        if (posicionPrimero - 10 > posicionMedia) {
                            voleo = rand5.nextInt(3);
                        }
                        if (posicionPrimero - 5 > posicionMedia) {
                            voleo = rand5.nextInt(5);
                        }
                        if (voleo == 0) {
                            crearObjeto();
                            if (numObjetos > 32) {
                                quitarObjeto();
                            }
                        }
                        // MOVIMIENTO VIEWPORT

                        float centerX = mSmoothCamera.getCenterX();
                        float centerY = mSmoothCamera.getCenterY();
                        // The camera targets the objective after the rider's. Out of range,
                        // including -1 + 1 = 0 only when valid, it falls back to objective 1.
                        int objePlayer = ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo() + 1;
                        if (objePlayer < 0 || objePlayer >= etapa.getNumObjetivos()) {
                            objePlayer = 1;
                        }
                        float difX = centerX - etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
                        float difY = centerY - etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();

                        difX = Math.abs(difX);
                        difY = Math.abs(difY);
                        final float zoomF = mSmoothCamera.getZoomFactor();
                        boolean mover = false;
                        float max = 25;
                        // The dead zone widens with zoom: 25 units, +25 above 0.5 and +25 more
                        // above 0.8, so 75 at zoom 1. Here the vertical limit is half of that.
                        if (zoomF > 0.8) {
                            max = max + 25;
                        }

                        if (zoomF > 0.5) {
                            max = max + 25;
                        }
                        if (difX > max || difY > (int) max / 2) {
                            mover = true;
                        }
                        // On human turns the camera always recentres.
                        if (turno <= humans) {
                            mover = true;
                        }
                        if (!mostrandoStats && !chapaAcabo[chapaSelect + (turno - 1) * numChapas] && mover) {
                                    mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(), etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());
                        }
                        if (turno <= humans) {
                            initOnScreenControls();
                        } else {
                            Color colorClub = Color.BLACK;
                            colorClub = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
                            if (alLadoCompy > 0) {
                                sombra.setColor(colorClub);
                            } else {
                                sombra.setColor(0, 1, 0, 0.8f);
                            }
                        }

                        colocarStick();
                        selShotBanana.setVisible(false);
                        }
                    // After an event, the next turn's wait is 8 ticks for humans and 12 for the
                    // AI, counting from espera.
                    if (espera == timeEspera && evento && !seSalio && !seDirty) {
                        if (turno <= humans) {
                            espera = 8;
                        } else {
                            espera = 12;
                        }

                    }
                    // A finished rider's turn is skipped by faking an empty shot.
                    if (chapaAcabo[chapaSelect + (turno - 1) * numChapas] && jugando) {
                        lanzando[turno - 1] = true;
                        vectorX=0;
                        vectorY=0;
                        jumpFace(2);
                        espera = timeEspera;
                    }
                    // Normal end-of-shot processing: scoring for whatever the shot touched, then
                    // advancing the turn.
                    if (espera == timeEspera && !expulsado && !seSalio && !seDirty && ultimoTurno < 2) {
                        mSmoothCamera.setChaseEntity(null);
                        if (quitarInfo == 1) {
                            textoInfo.setVisible(true);
                        }
                        if (quitarInfo == 30) {
                            textoInfo.setVisible(false);
                        }
                        int sumamos = 0;
                        if (tocoAlgo) {
                            // Time trial scoring. queToco 1 or 2 refreshes the partial standings,
                            // and 3 is the finish line.
                            if (tipoDeEtapa == 1) {
                                if (queToco == 2 || queToco == 1) {
                                    rellenarPosicionesCRIParcial();
                                    mostrarClasificaciones();
                                }
                                if (queToco == 3) {
                                    Random rnd = new Random();
                                    crearObjetoMasUno(
                                            (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)),
                                            1);
                                    if (etapa.estadoMeta == 0) {
                                        reproducirSonido(10, 0.1f);
                                        ponerTexto("PRIMERO EN ACABAR " + nomCiclistaMeta,
                                                "FIRST IN LINE " + nomCiclistaMeta,
                                                "PREMIER \u00c0 ARRIVER " + nomCiclistaMeta,
                                                "PRIMEIRO A CHEGAR " + nomCiclistaMeta,
                                                "PRIMO CHE ARRIVA " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        quitarClasificacion = 0;
                                        crearObjetoMasUno(
                                                (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);

                                        if (queEquipoToco == 1) {
                                            bananas[cualToco] = bananas[cualToco] + 3;
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        } else {
                                            bananas[cualToco] = bananas[cualToco] + 3;
                                        }
                                    }
                                    if (etapa.estadoMeta == 1) {
                                        textoInfo.setColor(Color.YELLOW);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        if (queEquipoToco == 1) {
                                            segundo = ciclista[cualToco].getIndex();
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        } else {
                                            segundo = ciclista[cualToco].getIndex();
                                        }
                                        bananas[cualToco] = bananas[cualToco] + 2;
                                    }

                                    if (etapa.estadoMeta == 2) {
                                        textoInfo.setColor(Color.YELLOW);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        if (queEquipoToco == 1) {
                                            tercero = ciclista[cualToco].getIndex();
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        } else {
                                            tercero = ciclista[cualToco].getIndex();
                                        }
                                        bananas[cualToco] = bananas[cualToco] + 1;
                                    }

                                    // estadoMeta counts finishers. It must advance after the
                                    // per-place branches so each place is scored once.
                                    etapa.setEstadoMeta(etapa.getEstadoMeta() + 1);
                                    chapaAcabo[cualToco] = true;
                                    // The time trial ends when rider 0, the last to go, finishes.
                                    // Tiros are then totalled and the tour state saved.
                                    if (chapaAcabo[0]) {
                                        jugando = false;
                                        deleteChapas();
                                        finMatch = true;
                                        sumaTirosCRI();
                                    }
                                    // In the time trial, leader points are the rider's tiro count.
                                    ciclista[cualToco].setPuntosLider(ciclista[cualToco].getTiros());
                                    rellenarPosicionesLiderCRI(false);
                                    if (finMatch) {
                                        rellenarPosicionesLiderCRI(true);
                                        for (int k = 0; k < numChapas * equipos; k++) {
                                            ciclista[k].setPuntosVolantes(0);
                                        }
                                        rellenarPosicionesVolantes();
                                        cargaPrefs();
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("vueltaJugando", true);
                                        editor.putBoolean("vueltaAcabaDeJugar", true);
                                        editor.putBoolean("cargarJugando", false);
                                        editor.putBoolean("cargarGuardadaPregunta", false);
                                        editor.commit();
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
                            if (tipoDeEtapa == 0) {
                                if (queToco == 1) {
                                    // Mountain points by order over the climb: 25, 18, 12, 6 and
                                    // 1. estadoPuertos[numMeta] counts riders already over. A
                                    // fifth rider or more scores 0, but the counter still rises.
                                    if (etapa.estadoPuertos[numMeta] == 0) {
                                        reproducirSonido(10, 0.1f);
                                        textoInfo.setColor(Color.RED);
                                        ponerTexto(nomCiclistaMeta + " CORONA, 25 PUNTOS",
                                                nomCiclistaMeta + " GET THE MOUNTAIN, 25 PTS",
                                                "MONTAGNE POUR " + nomCiclistaMeta + " 25 POINTS",
                                                "MONTANHA PARA " + nomCiclistaMeta + " 25 PONTOS",
                                                nomCiclistaMeta + " 25 PUNTI, GRAN SCALATA");
                                        quitarClasificacion = 0;
                                        sumamos = sumamos + 25;

                                        if (queEquipoToco == 1) {
                                            Random rnd = new Random();
                                            crearObjetoMenosUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            // The bonus at posicionMedia + 2 is placed only when
                                            // it lies inside 4..getNumObjetivos() - 4, away from
                                            // both ends of the stage.
                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }

                                        int zona = Carrera28p.this.ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                    }

                                    if (etapa.estadoPuertos[numMeta] == 1) {
                                        ponerTexto(nomCiclistaMeta + " 18 PUNTOS",
                                                nomCiclistaMeta + " 18 POINTS", nomCiclistaMeta
                                                        + " 18 POINTS", nomCiclistaMeta + " 18 PONTOS",
                                                nomCiclistaMeta + " 18 PUNTI");
                                        textoInfo.setColor(Color.GREEN);
                                        sumamos = sumamos + 18;
                                    }
                                    if (etapa.estadoPuertos[numMeta] == 2) {
                                        ponerTexto(nomCiclistaMeta + " 12 PUNTOS",
                                                nomCiclistaMeta + " 12 POINTS", nomCiclistaMeta
                                                        + " 12 POINTS", nomCiclistaMeta + " 12 PONTOS",
                                                nomCiclistaMeta + " 12 PUNTI");
                                        int zona = ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        textoInfo.setColor(Color.YELLOW);
                                        quitarClasificacion = 0;
                                        sumamos = sumamos + 12;
                                    }
                                    if (etapa.estadoPuertos[numMeta] == 3) {
                                        ponerTexto(nomCiclistaMeta + " 6 PUNTOS",
                                                nomCiclistaMeta + " 6 POINTS", nomCiclistaMeta
                                                        + " 6 POINTS", nomCiclistaMeta + " 6 PONTOS",
                                                nomCiclistaMeta + " 6 PUNTI");
                                        textoInfo.setColor(Color.YELLOW);
                                        sumamos = sumamos + 6;
                                    }
                                    if (etapa.estadoPuertos[numMeta] == 4) {
                                        ponerTexto(nomCiclistaMeta + " 1 PUNTO",
                                                nomCiclistaMeta + " 1 POINT", nomCiclistaMeta
                                                        + " 1 POINT", nomCiclistaMeta + " 1 PONTO", nomCiclistaMeta
                                                        + " 1 PUNTI");
                                        int zona = ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        textoInfo.setColor(Color.YELLOW);
                                        quitarClasificacion = 0;
                                        sumamos = sumamos + 1;
                                    }

                                    etapa.setEstadoPuertos(numMeta, etapa.estadoPuertos[numMeta] + 1);
                                    ciclista[cualToco].setPuntosMountain(ciclista[cualToco].getPuntosMountain() + sumamos);
                                    rellenarPosicionesMountain();

                                }

                                if (queToco == 2) {


                                    // Sprint points use the same 25, 18, 12, 6, 1 scale, stored in
                                    // estadoVolantes.
                                    if (etapa.estadoVolantes[numMeta] == 0) {
                                        reproducirSonido(10, 0.1f);
                                        ponerTexto("SPRINT PARA " + nomCiclistaMeta
                                                + " 25 PUNTOS", nomCiclistaMeta
                                                + " GET THE SPRINT, 25 POINTS",
                                                "SPRINT POUR " + nomCiclistaMeta
                                                + " 25 POINTS", "SPRINT PARA " + nomCiclistaMeta
                                                + " 25 PONTOS", "SPRINT PER " + nomCiclistaMeta
                                                + " 25 PUNTI");
                                        textoInfo.setColor(Color.GREEN);
                                        quitarClasificacion = 0;
                                        sumamos = sumamos + 25;
                                        if (queEquipoToco == 1) {
                                            Random rnd = new Random();
                                            crearObjetoMenosUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            int zona = ciclista[cualToco].getPosObjetivo();
                                            int porc = etapa.getObjetivos()[zona].getPendiente();
                                            crearCartaMasUno(zona, porc);
                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }
                                    }
                                    if (etapa.estadoVolantes[numMeta] == 1) {
                                        ponerTexto(nomCiclistaMeta + " 18 PUNTOS",
                                                nomCiclistaMeta + " 18 POINTS", nomCiclistaMeta
                                                        + " 18 POINTS", nomCiclistaMeta + " 18 PONTOS",
                                                nomCiclistaMeta + " 18 PUNTI");
                                        textoInfo.setColor(Color.GREEN);
                                        sumamos = sumamos + 18;
                                        if (queEquipoToco == 1) {
                                            Random rnd = new Random();
                                            crearObjetoMenosUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }
                                    }
                                    if (etapa.estadoVolantes[numMeta] == 2) {
                                        int zona = ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        sumamos = sumamos + 12;
                                        quitarClasificacion = 0;
                                    }
                                    if (etapa.estadoVolantes[numMeta] == 3) {
                                        int zona = ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        sumamos = sumamos + 6;
                                    }
                                    if (etapa.estadoVolantes[numMeta] == 4) {
                                        sumamos = sumamos + 1;
                                    }
                                    etapa.setEstadoVolantes(numMeta, etapa.estadoVolantes[numMeta] + 1);
                                    ciclista[cualToco].setPuntosVolantes(ciclista[cualToco].getPuntosVolantes() + sumamos);

                                    rellenarPosicionesVolantes();
                                }
                                if (queToco == 3) {

                                    // Stage finish order. The first three names are saved for the
                                    // tour results.
                                    if (etapa.estadoMeta == 0) {
                                        Random rnd = new Random();
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        reproducirSonido(10, 0.1f);
                                        ponerTexto("ETAPA PARA " + nomCiclistaMeta, "STAGE FOR "
                                                + nomCiclistaMeta, nomCiclistaMeta + " GAGNE L'\u00c9TAPE",
                                                nomCiclistaMeta + " VENCE", "TAPPA PER "
                                                + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        quitarClasificacion = 0;
                                        primero = Carrera28p.this.ciclista[cualToco].getIndex();
                                        // Finds the rider's slot: cualToco / numChapas is the team
                                        // and cualToco % numChapas the rider. With 3 per team,
                                        // index 7 is team 2, slot 1.
                                        final int ciclistaElegido = ciclistasSelect[cualToco / numChapas][cualToco
                                                % numChapas];
                                        String nombre = club[ciclista[cualToco].getIndexClub()]
                                                .getJugador(ciclistaElegido);

                                        if (queEquipoToco == 1) {
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);

                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }

                                        int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("vueltaPrimeroEtapa", nombre);
                                        editor.commit();
                                    }

                                    if (etapa.estadoMeta == 1) {
                                        Random rnd = new Random();
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);

                                        ponerTexto("SEGUNDA PLAZA PARA " + nomCiclistaMeta,
                                                "IN SECOND POSITION " + nomCiclistaMeta,
                                                "DEUXI\u00c8ME PLACE " + nomCiclistaMeta,
                                                "NA SEGUNDA POSI\u00c7AO " + nomCiclistaMeta,
                                                "IN SECONDA PIAZZA " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        segundo = Carrera28p.this.ciclista[cualToco].getIndex();
                                        final int ciclistaElegido = ciclistasSelect[cualToco / numChapas][cualToco % numChapas];
                                        String nombre = club[ciclista[cualToco].getIndexClub()]
                                                .getJugador(ciclistaElegido);

                                        if (queEquipoToco == 1) {
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                            int porc = etapa.getObjetivos()[zona].getPendiente();
                                            crearCartaMasUno(zona, porc);
                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("vueltaSegundoEtapa", nombre);
                                        editor.commit();
                                    }
                                    if (etapa.estadoMeta == 2) {

                                        Random rnd = new Random();
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);

                                        ponerTexto("TERCERO  " + nomCiclistaMeta, "THIRD IS "
                                                + nomCiclistaMeta, "TROISI\u00c8ME "
                                                + nomCiclistaMeta, "TERCEIRO " + nomCiclistaMeta,
                                                "TERZI " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        tercero = Carrera28p.this.ciclista[cualToco].getIndex();
                                        final int ciclistaElegido = ciclistasSelect[cualToco / numChapas][cualToco % numChapas];
                                        String nombre = club[ciclista[cualToco].getIndexClub()]
                                                .getJugador(ciclistaElegido);

                                        if (queEquipoToco == 1) {
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);

                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }

                                        int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("vueltaTerceroEtapa", nombre);
                                        editor.commit();
                                    }
                                    if (etapa.estadoMeta == 3) {
                                        Random rnd = new Random();
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        ponerTexto("CUARTA PLAZA PARA " + nomCiclistaMeta,
                                                "FOURTH POSITION FOR " + nomCiclistaMeta,
                                                "QUATRI\u00c8ME PLACE POUR " + nomCiclistaMeta,
                                                "QUARTO LUGAR PARA " + nomCiclistaMeta,
                                                "QUARTA PIAZZA PER " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        // With one rider per team, the race ends at the fourth
                                        // finisher. Otherwise it ends at the fifth, below.
                                        if (numChapas == 1) {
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
                                    if (etapa.estadoMeta == 4) {
                                        ponerTexto("QUINTA PLAZA PARA " + nomCiclistaMeta,
                                                "FIFTH POSITION FOR " + nomCiclistaMeta,
                                                "CINQUI\u00c8ME PLACE POUR " + nomCiclistaMeta,
                                                "QUINTO LUGAR PARA " + nomCiclistaMeta,
                                                "QUINTA PIAZZA PER " + nomCiclistaMeta);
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
                                        editor.putBoolean("vueltaJugando", true);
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
                        // Turn advance for road and time trial stages, only while the race is
                        // running.
                        if (tipoDeEtapa < 2 && jugando) {
                            calculaObjetivos();
                            ponerPosicionUltimo();
                            if (lanzando[turno - 1]) {
                                // Mazazo counts down by one each time the rider shoots, stopping
                                // at 0.
                                if (ciclista[chapaSelect + (turno - 1) * numChapas].getMazazo() > 0) {
                                    ciclista[chapaSelect + (turno - 1) * numChapas].setMazazo(ciclista[chapaSelect + (turno - 1) * numChapas].getMazazo() - 1);
                                }
                                ciclista[chapaSelect + (turno - 1) * numChapas].setToquesDesdeMountain(ciclista[chapaSelect + (turno - 1) * numChapas].getToquesDesdeMountain() + 1);
                                ciclista[chapaSelect + (turno - 1) * numChapas].setToquesDesdeVolante(ciclista[chapaSelect + (turno - 1) * numChapas].getToquesDesdeVolante() + 1);
                                // The off-road streak resets on a strong shot (valor over 10) or
                                // on any AI shot.
                                if (ciclista[chapaSelect + ((turno - 1) * numChapas)].getValorTiro() > 10 ||
                                        turno > humans) {
                                    ciclista[chapaSelect + ((turno - 1) * numChapas)].
                                            setTirosFueraSeguidos(0);

                                }
                                // tocaMasUno grants extra shots to the same rider. The turn moves
                                // on only when none are left.
                                if (tocaMasUno <= 0) {
                                    // Leader-sprinter help: one shot goes to the helped rider,
                                    // then the selection returns to indiceCiclistaAyudadoVuelta.
                                    if (yaTiroLiderSprinter) {
                                        tirandoLiderSprinter = false;
                                        chapaSelect =  indiceCiclistaAyudadoVuelta;
                                    }
                                    if (tirandoLiderSprinter) {
                                        chapaSelect =  indiceCiclistaAyudado;
                                        yaTiroLiderSprinter = true;
                                    } else {
                                        turno++;
                                        if (turno == equipos + 1) {
                                            turno = 1;
                                        }
                                        
                                        cambiarChapa();
                                    }
                                    boolean retrasado = false;
                                    int limiteParaEliminar = 5;
                                    if (numChapas == 1) {
                                        limiteParaEliminar = 9;
                                    }
                                    if (numChapas == 4) {
                                        limiteParaEliminar = 4;
                                    }
                                    if (tipoDeEtapa < 1) {
                                        if (posicionMedia > 8) {
                                            while (ciclista[chapaSelect + ((turno - 1) * numChapas)]
                                                    .getPosObjetivo() + limiteParaEliminar < posicionMedia
                                                    && !ciclista[chapaSelect + ((turno - 1) * numChapas)].isChapaEliminada()) {
                                                ciclista[chapaSelect + ((turno - 1) * numChapas)].setChapaEliminada(true);
                                                String txEquipo = prefs.getString("equipo" + paisSelect[turno - 1], club[turno - 1].getNombre());
                                                turno++;
                                                if (turno == equipos + 1) {
                                                    turno = 1;
                                                }
                                                
                                                cambiarChapa();
                                                
                                                ponerTexto(txEquipo + " DESCOLGADO", txEquipo + "IS LATE.. AUTOBUS", txEquipo + " EN RETARD", txEquipo + " ATRASADO", txEquipo + " MOLTO INDIETRO");
                                                retrasado = true;
                                            }
                                            if (retrasado) {
                                                deleteChapas();
                                                initChapas(true, false);
                                            }
                                        }
                                    }
                                    
                                    while (ciclista[chapaSelect + ((turno - 1) * numChapas)].isChapaEliminada()) {
                                        turno++;
                                        if (turno == equipos + 1) {
                                            turno = 1;
                                        }                                    
                                        
                                        cambiarChapa();
                                    }
                                    initShotImaLocal();
                                    initChapas();                                
                                    
                                    // A rider with no objective who has not finished is not placed
                                    // yet, so the sprites are rebuilt after positions are stored.
                                    if (ciclista[chapaSelect + ((turno - 1) * numChapas)].getPosObjetivo() == -1 && !chapaAcabo[chapaSelect + ((turno - 1) * numChapas)]) {
                                        mSmoothCamera.setChaseEntity(null);
                                        deleteChapas();
                                        System.gc();
                                        borra = true;
                                    }
                                } else {
                                    calculaObjetivos();
                                    initShotImaLocal();
                                    initChapas();                                
                                    
                                    if (tocaMasUno > 0) {
                                        tocaMasUno--;
                                        chapaLanzo[chapaSelect + ((turno - 1) * numChapas)] = false;
                                    }
                                }
                            }
                            calculaObjetivos();
                        }
                        for (int k = 0; k < numChapas * equipos; k++) {
                            if (ciclista[k].getPosObjetivo() >= 0) {
                                Carrera28p.this.etapa.setChapa(k, chapa[k].getX(), chapa[k].getY());
                            }
                        }                        

                        if (borra) {
                            initChapas(false, false);
                        }
                        tocoAlgo = false;
                        queToco = 0;
                        queEquipoToco = -1;
                        cualToco = -1;
                        pensando = false;
                        for (int k = 0; k < equipos; k++) {
                            lanzando[k] = false;
                        }
                        paseBueno = false;
                        ultimoEnTocar = 0;
                        alLadoDeCompy();
                        if (turno <= humans) {
                            initOnScreenControls();
                        } else {
                            Color colorClub = Color.BLACK;
                            colorClub = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
                            if (alLadoCompy > 0) {
                                sombra.setColor(colorClub);
                            } else {
                                sombra.setColor(0, 1, 0, 0.8f);
                            }
                        }
                        enMovimiento = false;
                        tocoBola = false;
                        tiroSelect = 2;
                        float centerX = mSmoothCamera.getCenterX();
                        float centerY = mSmoothCamera.getCenterY();
                        int objePlayer = ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo() + 1;
                        if (objePlayer < 0 || objePlayer >= etapa.getNumObjetivos()) {
                            objePlayer = 1;
                        }
                        float difX = centerX - etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
                        float difY = centerY - etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();

                        difX = Math.abs(difX);
                        difY = Math.abs(difY);
                        final float zoomF = mSmoothCamera.getZoomFactor();
                        boolean mover = false;
                        // Same dead-zone camera logic as the event path. Here the base is 50, so
                        // the limit is 100 at zoom 1, and the vertical limit is not halved.
                        float max = 50;
                        if (zoomF > 0.8) {
                            max = max + 25;
                        }

                        if (zoomF > 0.5) {
                            max = max + 25;
                        }

                        if (difX > max || difY > max) {
                            mover = true;
                        }
                        // Exact float compare: only a zoom of exactly 0.4f suppresses recentring.
                        if (zoomF == 0.4) {
                            mover = false;
                        }
                        if (turno <= humans) {
                            mover = true;
                        }
                        if (!mostrandoStats && !chapaAcabo[chapaSelect + (turno - 1) * numChapas] && mover) {
                            mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(), etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());

                        }
                        // Ads count down only on human turns. Each showing resets the counter to
                        // 13..18 plus 2 per human player.
                        if (turno <= humans && !chapaAcabo[chapaSelect + (turno - 1) * numChapas]) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    contadorPubli--;
                                    if (interstitial.isLoaded() && contadorPubli <= 0) {
                                        cargandoPubli = true;
                                        Random rand = new Random();
                                        contadorPubli = rand.nextInt(6) + 13 + 2 * humans;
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
                        
                        
                        
                        Random rand5 = new Random();
                        // Per-turn item chance of 1/(3*numChapas), doubled when numChapas > 1 by
                        // also accepting voleo 1. Time trials use 1/3 plus 1/3.
                        int voleo = rand5.nextInt(numChapas * 3);
                        if (tipoDeEtapa == 1) {
                            rellenarPosicionesCRIParcial();
                            voleo = rand5.nextInt(3);
                        }
                        if (voleo == 0) {
                            crearObjeto();
                        }
                        
                        if (numChapas > 1 && voleo == 1) {
                            crearObjeto();
                        }
                    }
                    // The AI plays when it holds the turn, its rider has not finished, and no
                    // event or thinking is pending.
                    if (turno > humans && !chapaAcabo[chapaSelect + (turno - 1) * numChapas] && !pensando && !evento) {
                        Carrera28p.this.mPhysicsWorld.clearForces();
                        haTirado = false;
                        piensa();
                    }
                    // After a shot is taken, the aim shadow is hidden off-screen. Following an
                    // off-road turn, espera restarts at -15 for a longer wait.
                    if (Carrera28p.this.pulsoShot) {
                        if (chapaFuera) {
                            espera = -15;
                            chapaFuera = false;
                        }
                        Carrera28p.this.pulsoShot = false;

                        sombra.setVisible(false);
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

    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="alLadoDeCompy()">
    private void alLadoDeCompy() {
         alLadoCompy = 0;
        Color colorClub = Color.WHITE;
        int clubCiclist = this.ciclista[chapaSelect + (turno - 1) * numChapas].getClub();
        // The +20 shifts the current rider's sprite origin, while teammates are measured from
        // their raw origin.
        float origenX = chapa[chapaSelect + (turno - 1) * numChapas].getX()
                + 20f;
        float origenY = chapa[chapaSelect + (turno - 1) * numChapas].getY()
                + 20f;
        float distancia, cateto1, cateto2;
        boolean encontroTW = false;
        for (int i = 0; i < numChapas * equipos; i++) {
            if (i != chapaSelect + (turno - 1) * numChapas && !chapaAcabo[i] &&
                    this.ciclista[i].getClub() == clubCiclist && !encontroTW && 
                    !this.ciclista[i].isDesclasificado()) {
                    cateto1 = Math.abs(origenX - chapa[i].getX());
                    cateto2 = Math.abs(origenY - chapa[i].getY());
                    distancia = (float) (Math.sqrt((cateto1 * cateto1)
                        + (cateto2 * cateto2)));

                    if (distancia < 80) {
                        alLadoCompy = 1;
                    }
                }
            
            if (i != chapaSelect + (turno - 1) * numChapas && !chapaAcabo[i] &&
                    this.ciclista[i].getClub() == clubCiclist && 
                    this.ciclista[i].getTipo() == 2 && !encontroTW && 
                    !this.ciclista[i].isDesclasificado()) {
                   
                    cateto1 = Math.abs(origenX - chapa[i].getX());
                    cateto2 = Math.abs(origenY - chapa[i].getY());
                    distancia = (float) (Math.sqrt((cateto1 * cateto1)
                            + (cateto2 * cateto2)));

                    if (distancia < 120) {
                        alLadoCompy = 2;
                    }
                }
        }
        if (alLadoCompy >= 1) {
          if (alLadoCompy == 1) {
              colorClub = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
              textoInfo.setColor(colorClub);
              this.ponerTexto("APOYO DE EQUIPO ", "TEAM EXTRA POWER", "L'AIDE D'EQUIPE", "AJUDADO POR TIME",
                  "AIUTO DI SQUADRA");
          }
           else {
              colorClub = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
              textoInfo.setColor(colorClub);
              this.ponerTexto("GREGARIO AYUDANDO ", "SERVANT HELPING", "DOMESTIQUE EN AIDENT", "GRANDE COMPANHEIRO AJUDANDO",
                  "GREGARIO AIUTANDO");
          }        
        }
     }

	/**
	 * Picks the best of 72 random candidate points for the selected cap, works out the force and
	 * direction, then fires after a short timer. The caps of player turno are stored as one block,
	 * so index chapaSelect + (turno-1) * numChapas gives the current cap. For example, turno 2
	 * with chapaSelect 1 and numChapas 3 gives index 4.
	 */
	private void piensa(){  //IA: elige objetivo, fuerza y direccion del tiro de la chapa seleccionada
		pensando = true;	
		double angle1;
		float angulo = 0;		
		int select = 0;
		int efecto = 2;
		
		boolean estaPensando =false;		
		float xSeconds = 1;
		boolean repeat = false;
		// estaPensando is always false here. A finished match or a shot already taken skips all
		// the scoring, but the timer is still registered below.
		if(finMatch ==false && haTirado == false && estaPensando ==false){			
			// The +20 offsets move the point from the sprite's corner toward its centre. Every
			// distance and line-of-fire test below starts from tx, ty.
			float tx = chapa[(chapaSelect) + (turno-1) * numChapas].getX() + 20;
			float ty = chapa[(chapaSelect) + (turno-1) * numChapas].getY() + 20;			
			int situadoEn = ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo();
			int vecesFuera = ciclista[chapaSelect+ (turno-1) * numChapas].getTirosFueraSeguidos();
			ciclista[chapaSelect+ (turno-1) * numChapas].getClub();
			int pendiente = 0;
			// pendiente is read before situadoEn is clamped, so it describes the objective the
			// cyclist is really at. A negative position leaves it at 0.
			if(situadoEn>0){pendiente = etapa.getObjetivos()[situadoEn].getPendiente();}
			// The code reads objectives up to situadoEn + 4, so near the end of the stage it is
			// pulled back to the fifth-from-last objective. The stage needs at least 5 objectives
			// or this index goes negative.
			if(situadoEn  + 4 >= etapa.getNumObjetivos()){situadoEn = etapa.getNumObjetivos() - 5;}
			
	    	Random rand = new Random();
	    	valorTiro = new int[72];
	    	for(int i = 0;i<72;i++){valorTiro[i]=0;}  
			
	    	targetX = new float[72];
			targetY = new float[72];	 
			
			//Direccion del recorrido entre los objetivos siguientes
			boolean zero = false;
			int dir = 1;
			float angulo12 = 0,angulo23 = 0,angulo34 = 0;
			
			// If dy or dx is exactly zero, the angle is forced to 0 or 90 instead of calling
			// atan2. When dx is zero, the second check overrides the first.
			if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() == 0){angulo12 = 0;  zero=true;}
			if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()-etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() == 0){ angulo12 = 90; zero=true;}
			if (zero==false){
				angulo12 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +1].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn +1].getPuntoCentro().getX()));
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() == 0){angulo23 = 0; zero=true;}
			if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()-etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() == 0){ angulo23 = 90;zero=true;}
			if (zero==false){
				angulo23 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getX()));
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() == 0){angulo34 = 0; zero=true;}
			if(etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getX()-etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() == 0){ angulo34 = 90;zero=true;}
			if (zero==false){
				angulo34 = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +4].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn +4].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getX()));
			}
			
			// The effect and dir change from their defaults (2 and 1) only when the absolute
			// angles of the next three legs keep rising or keep falling. The sign of the first leg
			// chooses the side. A dir other than 1 later stops candidates 40-49 from aiming at
			// objective +4.
			if (Math.abs(angulo12) < Math.abs(angulo23)){
				if (Math.abs(angulo23) < Math.abs(angulo34)){
					if (angulo12 < 0){
						efecto = 3;
						dir = 0;
					}else{
						efecto = 1;
						dir = 2;
					}
				}
			}else{
				if (Math.abs(angulo23) > Math.abs(angulo34)){
					if (angulo12 < 0){
						efecto = 3;
						dir = 0;
					}else{
						efecto = 1;
						dir = 2;
					}
				}
			}
			
			//Ver si la linea hasta el objetivo siguiente no cruza los limites
			boolean llegaA1 = true;
	    	// This straight line from the cap to objective +1 is tested against every left and
	    	// right boundary line. One crossing is enough to mark the objective as not reachable
	    	// directly. llegaA2, llegaA3 and llegaA4 follow the same pattern further on.
	    	Line lineaJugx1 = new Line(tx,ty,etapa.getObjetivos()[situadoEn+1].getPuntoCentro().getX(),etapa.getObjetivos()[situadoEn+1].getPuntoCentro().getY(), this.getVertexBufferObjectManager());
	    	lineaJugx1.setLineWidth(1);		
	    	
	    	for(int k = 0;k<etapa.getNumIzq() && llegaA1;k++){
	    		if (lineaJugx1.collidesWith(fuerasIzq[k]))  {
	    			llegaA1 = false;
	    		}
	    	}
	    	
	    	for(int k = 0;k<etapa.getNumDer() && llegaA1;k++){
	    		if (lineaJugx1.collidesWith(fuerasDer[k]))  {
	    			llegaA1 = false;
	    		}
	    	}
	    	
	    	int j=0; 
			float anguloMax = 180;
			int zona = situadoEn + 1;	
			// A first position ahead of the second one narrows the search cone to 60 degrees and
			// moves it back to the current objective.
			if(ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo() > ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo2()){
				zona = situadoEn;
				anguloMax = 60;				
				if(zona < 0){ zona=0; }
			}
			
			if(llegaA1 == false ){
				anguloMax = 60;
				zona = situadoEn;
				ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo();
				if(zona < 0){ zona=0; }
			}			
			
			//Candidatos 0-13 alrededor de la zona cercana
			int en1 = Math.round(anchoObjetivos[zona]/2);
			if(en1<40){en1=40;}
			int intentos = 0;
			// Fills slots 0-13. Each miss that falls outside the angle window widens the radius by
			// the running intentos. After 20 misses in a row the slot is given up with score 0 and
			// the last point drawn.
			while(j<14){						
				en1 = en1 + intentos;
				targetX[j]=rand.nextInt(en1*2)-en1+etapa.getObjetivos()[zona].getPuntoCentro().getX();
				targetY[j]=rand.nextInt(en1*2)-en1+etapa.getObjetivos()[zona].getPuntoCentro().getY();
				
				//Angulo respecto al centro de la zona
				zero = false;
				float angT=0;
				if(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY() == 0){angT = 0;  zero=true;}
				if(targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX() == 0){ angT = 90;  zero=true;}
				if (zero==false){
					angT = (float)Math.toDegrees(Math.atan2(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY(), targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX()));
				}
				
				//Si esta dentro del margen anguloMax respecto a la direccion del recorrido
				boolean encontrado=false;						
				// These three tests together check for angT within plus or minus anguloMax of the
				// leg direction, wrapping at ±180. For example, with angulo12 = 170 and a 60
				// degree window, the first test accepts angles above 110 or below -130.
				if (angulo12 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo12))) || angT > (angulo12 - anguloMax))){encontrado = true;}
				if (angulo12 - anguloMax < -180 && (angT < (angulo12 + anguloMax) || (180 - (anguloMax - (180 + angulo12))) > angT)){encontrado = true;}
				if (angulo12 + anguloMax <= 180 && angulo12 - anguloMax >= -180 && (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax) )){encontrado = true;}							
				
				if (encontrado){						    		    		
		    		//Distancia al centro de la zona
					float cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX()-targetX[j]);
					float cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY()-targetY[j]);
					float distBola = 0;
					distBola = (float)Math.sqrt((cateto1*cateto1)+(cateto2*cateto2));
					
			    	//VALORAR						
					anguloMax = 70;
					if (angulo12 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo12))) || angT > (angulo12 - anguloMax))){valorTiro[j] = valorTiro[j] + 2;}
					if (angulo12 - anguloMax < -180 && (angT < (angulo12 + anguloMax) || (180 - (anguloMax - (180 + angulo12))) > angT)){valorTiro[j] = valorTiro[j] + 2;}
					if (angulo12 + anguloMax <= 180 && angulo12 - anguloMax >= -180 && (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax) )){valorTiro[j] = valorTiro[j] + 2;}
					
					//Angulo mas cerrado, mas puntos
					anguloMax = 30;
					if (angulo12 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo12))) || angT > (angulo12 - anguloMax))){valorTiro[j] = valorTiro[j] + 3;}
					if (angulo12 - anguloMax < -180 && (angT < (angulo12 + anguloMax) || (180 - (anguloMax - (180 + angulo12))) > angT)){valorTiro[j] = valorTiro[j] + 3;}
					if (angulo12 + anguloMax <= 180 && angulo12 - anguloMax >= -180 && (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax) )){valorTiro[j] = valorTiro[j] + 3;}
					
					//Mas puntos si se llega en linea recta
					if(llegaA1){valorTiro[j] = valorTiro[j] + 3;}
					else{ valorTiro[j] = valorTiro[j] + 2;}
					// intentos is reset only after a hit, so the growing radius carries over
					// between failed draws of the same slot.
					j++;
					intentos = 0;
				} else{ if(intentos < 19){intentos++;}else{ j++; } }					    		
	    	}
	    	
			//Ver si la linea hasta el objetivo +2 no cruza los limites
			boolean llegaA2 = true;
	    	Line lineaJugx2 = new Line(tx,ty,etapa.getObjetivos()[situadoEn+2].getPuntoCentro().getX(),etapa.getObjetivos()[situadoEn+2].getPuntoCentro().getY(), this.getVertexBufferObjectManager());
	    	lineaJugx2.setLineWidth(1);		
	    	
	    	for(int k = 0;k<etapa.getNumIzq() && llegaA2;k++){
	    		if (lineaJugx2.collidesWith(fuerasIzq[k]))  {
	    			llegaA2 = false;
	    		}
	    	}
	    	
	    	for(int k = 0;k<etapa.getNumDer() && llegaA2;k++){
	    		if (lineaJugx2.collidesWith(fuerasDer[k]))  {
	    			llegaA2 = false;
	    		}
	    	}
	    		
			//Candidatos 14-27
			zona = situadoEn + 2;
			// If objective +2 cannot be reached in a straight line, candidates 14-27 fall back to
			// objective +1 while still being scored against angulo23.
			if(llegaA2 == false){ zona = situadoEn + 1; }
			int en2 = Math.round(anchoObjetivos[zona]/2);
			if(en2<40){en2=40;}
			intentos = 0;
			while(j<28){						
				en2 = en2 + intentos;
				targetX[j]=rand.nextInt(en2*2)-en2+etapa.getObjetivos()[zona].getPuntoCentro().getX();
				targetY[j]=rand.nextInt(en2*2)-en2+etapa.getObjetivos()[zona].getPuntoCentro().getY();
				//Angulo respecto al centro de la zona
				zero = false;
				float angT=0;
				if(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY() == 0){angT = 0;  zero=true;}
				if(targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX() == 0){ angT = 90;  zero=true;}
				if (zero==false){
					angT = (float)Math.toDegrees(Math.atan2(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY(), targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX()));
				}							
				//Si esta dentro del margen anguloMax respecto a la direccion del recorrido
				boolean encontrado=false;						
				if (angulo23 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo23))) || angT > (angulo23 - anguloMax))){encontrado = true;}
				if (angulo23 - anguloMax < -180 && (angT < (angulo23 + anguloMax) || (180 - (anguloMax - (180 + angulo23))) > angT)){encontrado = true;}
				if (angulo23 + anguloMax <= 180 && angulo23 - anguloMax >= -180 && (angT > (angulo23 - anguloMax) && angT < (angulo23 + anguloMax) )){encontrado = true;}							

				if (encontrado){						    		    		
		    		//Distancia al centro de la zona
					float cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX()-targetX[j]);
					float cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY()-targetY[j]);
					float distAP = 0;
					distAP = (float)Math.sqrt((cateto1*cateto1)+(cateto2*cateto2));
					
			    	//VALORAR								    									
					//Mas puntos cuanto mas cerca del centro
                    if(distAP<150){
                    	// This closeness bonus is added only within 150 units. For example, a
                    	// distance of 10 gives round(140/28) = 5 points, and a distance of 149
                    	// gives 0.
                    	valorTiro[j] = valorTiro[j] + Math.round((150 - Math.abs(distAP))/28);
                    }
                    
					float anguloMax2 = 70;
					// Only the first term of each test uses anguloMax2. The remaining terms use
					// anguloMax as it stands at that moment.
					if (angulo23 + anguloMax2> 180 && (angT < (-180 + (anguloMax - (180 - angulo23))) || angT > (angulo23 - anguloMax))){valorTiro[j] = valorTiro[j] + 4;}
					if (angulo23 - anguloMax2 < -180 && (angT < (angulo23 + anguloMax) || (180 - (anguloMax - (180 + angulo23))) > angT)){valorTiro[j] = valorTiro[j] + 4;}
					if (angulo23 + anguloMax2 <= 180 && angulo23 - anguloMax >= -180 && (angT > (angulo23 - anguloMax2) && angT < (angulo23 + anguloMax) )){valorTiro[j] = valorTiro[j] + 4;}
					
					//Angulo mas cerrado, mas puntos
					anguloMax = 30;
					if (angulo23 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo23))) || angT > (angulo23 - anguloMax))){valorTiro[j] = valorTiro[j] + 9;}
					if (angulo23 - anguloMax < -180 && (angT < (angulo23 + anguloMax) || (180 - (anguloMax - (180 + angulo23))) > angT)){valorTiro[j] = valorTiro[j] + 9;}
					if (angulo23 + anguloMax <= 180 && angulo23 - anguloMax >= -180 && (angT > (angulo23 - anguloMax) && angT < (angulo23 + anguloMax) )){valorTiro[j] = valorTiro[j] + 9;}
					
					//Mas puntos si se llega en linea recta
					if(llegaA2){valorTiro[j] = valorTiro[j] + 9;}
					else{ valorTiro[j] = valorTiro[j] + 3;}
					j++;
					intentos = 0;
				} else{ if(intentos < 19){intentos++;}else{ j++; } }					    		
	    	}
	    	
			//Ver si la linea hasta el objetivo +3 no cruza los limites
			boolean llegaA3 = true;
	    	Line lineaJugx3 = new Line(tx,ty,etapa.getObjetivos()[situadoEn+3].getPuntoCentro().getX(),etapa.getObjetivos()[situadoEn+3].getPuntoCentro().getY(), this.getVertexBufferObjectManager());
	    	lineaJugx3.setLineWidth(1);		
	    	
	    	for(int k = 0;k<etapa.getNumIzq() && llegaA3;k++){
	    		if (lineaJugx3.collidesWith(fuerasIzq[k]))  {
	    			llegaA3 = false;
	    		}
	    	}
	    	
	    	for(int k = 0;k<etapa.getNumDer() && llegaA3;k++){
	    		if (lineaJugx3.collidesWith(fuerasDer[k]))  {
	    			llegaA3 = false;
	    		}
	    	}
	    		
			//Candidatos 28-39
			zona = situadoEn + 3;
			if(llegaA3 == false){ zona = situadoEn + 2; }
			int en3 = Math.round(anchoObjetivos[zona]/2);
			if(en3<40){en3=40;}
			intentos = 0;
			// Slots 28-39 are scored on objective +3 and have the largest fixed bonuses, so far
			// candidates outrank near ones when the line of fire is clear.
			while(j<40){						
				en3 = en3 + intentos;
				targetX[j]=rand.nextInt(en3*2)-en3+etapa.getObjetivos()[zona].getPuntoCentro().getX();
				targetY[j]=rand.nextInt(en3*2)-en3+etapa.getObjetivos()[zona].getPuntoCentro().getY();
				//Angulo respecto al centro de la zona
				zero = false;
				float angT=0;
				if(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY() == 0){angT = 0;  zero=true;}
				if(targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX() == 0){ angT = 90;  zero=true;}
				if (zero==false){
					angT = (float)Math.toDegrees(Math.atan2(targetY[j]-etapa.getObjetivos()[zona].getPuntoCentro().getY(), targetX[j]-etapa.getObjetivos()[zona].getPuntoCentro().getX()));
				}							
				//Si esta dentro del margen anguloMax respecto a la direccion del recorrido
				boolean encontrado=false;						
				if (angulo34 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo34))) || angT > (angulo34 - anguloMax))){encontrado = true;}
				if (angulo34 - anguloMax < -180 && (angT < (angulo34 + anguloMax) || (180 - (anguloMax - (180 + angulo34))) > angT)){encontrado = true;}
				if (angulo34 + anguloMax <= 180 && angulo34 - anguloMax >= -180 && (angT > (angulo34 - anguloMax) && angT < (angulo34 + anguloMax) )){encontrado = true;}							

				if (encontrado){						    		    		
		    		//Distancia al centro de la zona
					float cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX()-targetX[j]);
					float cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY()-targetY[j]);
					float distAP = 0;
					distAP = (float)Math.sqrt((cateto1*cateto1)+(cateto2*cateto2));
					
			    	//VALORAR								    									
					//Mas puntos cuanto mas cerca del centro
                    if(distAP<150){
                    	valorTiro[j] = valorTiro[j] + Math.round((150 - Math.abs(distAP))/30);
                    }
                    
					if (angulo34 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo34))) || angT > (angulo34 - anguloMax))){valorTiro[j] = valorTiro[j] + 7;}
					if (angulo34 - anguloMax < -180 && (angT < (angulo34 + anguloMax) || (180 - (anguloMax - (180 + angulo34))) > angT)){valorTiro[j] = valorTiro[j] + 7;}
					if (angulo34 + anguloMax <= 180 && angulo34 - anguloMax >= -180 && (angT > (angulo34 - anguloMax) && angT < (angulo34 + anguloMax) )){valorTiro[j] = valorTiro[j] + 7;}
					
					//Angulo mas cerrado, mas puntos
					anguloMax = 30;
					if (angulo34 + anguloMax> 180 && (angT < (-180 + (anguloMax - (180 - angulo34))) || angT > (angulo34 - anguloMax))){valorTiro[j] = valorTiro[j] + 12;}
					if (angulo34 - anguloMax < -180 && (angT < (angulo34 + anguloMax) || (180 - (anguloMax - (180 + angulo34))) > angT)){valorTiro[j] = valorTiro[j] + 12;}
					if (angulo34 + anguloMax <= 180 && angulo34 - anguloMax >= -180 && (angT > (angulo34 - anguloMax) && angT < (angulo34 + anguloMax) )){valorTiro[j] = valorTiro[j] + 12;}
					
					//Mas puntos si se llega en linea recta
					if(llegaA3){valorTiro[j] = valorTiro[j] + 12;}
					else{ valorTiro[j] = valorTiro[j] + 6;}
					j++;
					intentos = 0;
				} else{ if(intentos < 19){intentos++;}else{ j++; } }					    		
	    	}
			
			//Ver si la linea hasta el objetivo +4 no cruza los limites
			boolean llegaA4 = true;
	    	Line lineaJugx = new Line(tx,ty,etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getX(),etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getY(), this.getVertexBufferObjectManager());
	    	lineaJugx.setLineWidth(1);		
	    	
	    	for(int k = 0;k<etapa.getNumIzq() && llegaA4;k++){
	    		if (lineaJugx.collidesWith(fuerasIzq[k]))  {
	    			llegaA4 = false;
	    		}
	    	}
	    	
	    	for(int k = 0;k<etapa.getNumDer() && llegaA4;k++){
	    		if (lineaJugx.collidesWith(fuerasDer[k]))  {
	    			llegaA4 = false;
	    		}
	    	}
	    	
			int en4 = situadoEn + 4;
			// A steep slope, or a dir set by a curving course, makes the code treat objective +4
			// as unreachable, whatever the line test said.
			if(pendiente>3 || dir != 1){ llegaA4 = false; }
			
			if(llegaA4 == false){ en4 = situadoEn + 3;
			if(en4<0){en4=0;}}
        	
			//Candidatos 40-49
			int en = Math.round(anchoObjetivos[en4]/2);
			if(en<40){en=40;}
							
			// Slots 40-49 are not filtered by angle. When objective +4 is out of reach, each
			// blocked level from +4 down to +1 adds to a nested bonus of up to 9 points.
			for(int i=40;i<50;i++){																										
				if(i%3 == 0){					
					targetX[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getX();
					targetY[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getY();
				}else{					
					//Se repite el sorteo si queda por debajo de 20
					targetX[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getX();
					targetY[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getY();
					// Each coordinate that lands below 20 is drawn once more, but only for slots
					// that are not multiples of 3. The second draw can still be below 20.
					if(targetX[i] < 20){ targetX[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getX(); }
					if(targetY[i] < 20){ targetY[i]=rand.nextInt(en*2)-en+etapa.getObjetivos()[en4].getPuntoCentro().getY(); }
					
				}													
				if(llegaA4 == false){
					valorTiro[i] = valorTiro[i] + 1;				
					if (llegaA3==false){
						valorTiro[i] = valorTiro[i] + 1;
						if (llegaA2==false){
							valorTiro[i] = valorTiro[i] + 3;
							if(llegaA1 == false){								
								valorTiro[i] = valorTiro[i] + 4;
							}
						}
					}
				}

		    		//Distancia al centro del objetivo
					float cateto1 = Math.abs(etapa.getObjetivos()[en4].getPuntoCentro().getX()-targetX[i]);
					float cateto2 = Math.abs(etapa.getObjetivos()[en4].getPuntoCentro().getY()-targetY[i]);
					float distAP = 0;
					distAP = (float)Math.sqrt((cateto1*cateto1)+(cateto2*cateto2));
					
					//Mas puntos cuanto mas cerca del centro
                    if(distAP<150){
                    	valorTiro[i] = valorTiro[i] + Math.round((150 - Math.abs(distAP))/27);
                    }
				
				// A clear line to objective +4 gives a flat 22 points, plus 5 more when pendiente
				// is below -4. Otherwise the flat bonus is 9.
				if (llegaA4){					    		
					valorTiro[i] = valorTiro[i] + 22;
					if(pendiente<-4){valorTiro[i] = valorTiro[i] + 5;}
				}else{
					valorTiro[i] = valorTiro[i] + 9;
				}
									
			}
	    	
			//Puntos junto a los extremos del objetivo +1
			zero = false;
			// This works out the direction from the centre of objective +1 to its first end point.
			// Points 50-57 are then placed about 25 units off each end, with a jitter of ±15.
			if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 1].getPunto1().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+1].getPunto1().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;	
				}
				zero=true;}
			if(etapa.getObjetivos()[situadoEn + 1].getPunto1().getX()-etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+1].getPunto1().getY()){
					angulo = 90;
				}else{
					angulo = -90;	
				}   
				zero=true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +1].getPunto1().getY(), etapa.getObjetivos()[situadoEn +1].getPunto1().getX() - etapa.getObjetivos()[situadoEn +1].getPuntoCentro().getX()));
	    	}										
			int xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			int ySugerida = (int)Math.round(25.0*Math.sin(angulo));
					
			for(int i=50;i<54;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 1].getPunto1().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 1].getPunto1().getY();
				
				valorTiro[i] = valorTiro[i] + 3;					    			    				
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 1].getPunto2().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+1].getPunto2().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 1].getPunto2().getX()-etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+1].getPunto2().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn+1].getPunto2().getY(), etapa.getObjetivos()[situadoEn + 1].getPunto2().getX() - etapa.getObjetivos()[situadoEn+1].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
					
			for(int i=54;i<58;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 1].getPunto2().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 1].getPunto2().getY();
				valorTiro[i] = valorTiro[i] + 3;					    	
				
			}
			
			//Puntos junto a los extremos del objetivo +2
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 2].getPunto1().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+2].getPunto1().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 2].getPunto1().getX()-etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+2].getPunto1().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}   
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +2].getPunto1().getY(), etapa.getObjetivos()[situadoEn +2].getPunto1().getX() - etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
			
			for(int i=58;i<62;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 2].getPunto1().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 2].getPunto1().getY();
				valorTiro[i] = valorTiro[i] + 5;					    	
				
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 2].getPunto2().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+2].getPunto2().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 2].getPunto2().getX()-etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+2].getPunto2().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn+2].getPunto2().getY(), etapa.getObjetivos()[situadoEn +2].getPunto2().getX() - etapa.getObjetivos()[situadoEn+2].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
					
			for(int i=62;i<66;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 2].getPunto2().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 2].getPunto2().getY();
				valorTiro[i] = valorTiro[i] + 5;
			}
			
			//Puntos junto a los extremos del objetivo +3
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 3].getPunto1().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+3].getPunto1().getX()){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 3].getPunto1().getX()-etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+3].getPunto1().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}   
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +3].getPunto1().getY(), etapa.getObjetivos()[situadoEn +3].getPunto1().getX() - etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
			
			// Objective +3 gets only 3 points per end, in slots 66-68 and 69-71, so the 72 slots
			// are filled exactly.
			for(int i=66;i<69;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 3].getPunto1().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 3].getPunto1().getY();
				valorTiro[i] = valorTiro[i] + 6;					    	
				
			}
			
			zero = false;
			if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()-etapa.getObjetivos()[situadoEn + 3].getPunto2().getY() == 0){
				if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()>etapa.getObjetivos()[situadoEn+3].getPunto2().getX()){
					angulo = 180;
				}else{					
					angulo = 0.1f;
				}
				zero = true;}
			if(etapa.getObjetivos()[situadoEn + 3].getPunto2().getX()-etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() == 0){ 				
				if(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()>etapa.getObjetivos()[situadoEn+3].getPunto2().getY()){
					angulo = 90;
				}else{
					angulo = -90;
				}
				zero = true;}
			if (zero==false){
				angulo = (float)Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn +3].getPunto2().getY(), etapa.getObjetivos()[situadoEn +3].getPunto2().getX() - etapa.getObjetivos()[situadoEn +3].getPuntoCentro().getX()));
	    	}										
			xSugerida = (int)Math.round(25.0*Math.cos(angulo));
			ySugerida = (int)Math.round(25.0*Math.sin(angulo));
					
			for(int i=69;i<72;i++){
				targetX[i]=rand.nextInt(30)-15 + xSugerida+etapa.getObjetivos()[situadoEn + 3].getPunto2().getX();
				targetY[i]=rand.nextInt(30)-15 + ySugerida+etapa.getObjetivos()[situadoEn + 3].getPunto2().getY();
				valorTiro[i] = valorTiro[i] + 6;
			}
			
			//Valorar cada candidato segun la linea de tiro y la distancia
			for(int i=0; i<72;i++){										
				boolean zero2 = false;
				// angulo here is computed from targetX/targetY[select], and select is still 0
				// during this loop. So every candidate passes slot 0's angle to cuentaLineaTiro.
				if(targetY[select]-ty == 0){
					if(targetX[select]>tx){
						angulo = 180;
					}else{
						angulo = 0.1f;	
					}
					zero2=true;}
				if(tx-targetX[select] == 0){ 				
					if(targetY[select]>ty){
						angulo = 90;
					}else{
						angulo = -90;	
					}   
					zero2=true;}
				if (zero2==false){
					angle1 = Math.toDegrees(Math.atan2(targetY[select]-ty, tx-targetX[select]));
					angulo = (float)angle1;	
		    	}						

				//Distancia de la chapa al candidato
				float catetoBola1 = Math.abs(tx-targetX[i]);
				float catetoBola2 = Math.abs(ty-targetY[i]);
				float distBola = 0;
				distBola = (float)Math.sqrt((catetoBola1*catetoBola1)+(catetoBola2*catetoBola2));
				
				// choques is reallocated on each pass, so after the loop only the last
				// cuentaLineaTiro call can have left counts in it.
				choques = new int[72];
				
				if(llegaA1 && llegaA2){
					int prueba = i, vecesF = vecesFuera;
					float angT = angulo;
					cuentaLineaTiro(prueba,targetX[i],targetY[i],vecesF,angT,situadoEn);
				
				}else{ //No llega a todos los objetivos
					if(llegaA1 == false && llegaA2 == false){
						// If neither objective +1 nor +2 can be reached, the far slots 29-49 and
						// the +3 edge slots 66-71 lose 250 points, which takes them out of the
						// choice.
						if( (i>28 && i<50) || (i>65 && i<72)){ //No atacar porque no llega ni al 1 ni al 2
							valorTiro[i] = valorTiro[i] - 250;
						}else{										
							int prueba = i, vecesF = vecesFuera;
							float angT = angulo;													
							cuentaLineaTiro(prueba,targetX[i],targetY[i],vecesF,angT,situadoEn);
						}							 
					}else{
						if(llegaA1 == false && llegaA2 == true){
							if(i>40 && i<50){ //No atacar porque no llega al 1
								valorTiro[i] = valorTiro[i] - 250;
							}else{			
								int prueba = i, vecesF = vecesFuera;
								float angT = angulo;														
								cuentaLineaTiro(prueba,targetX[i],targetY[i],vecesF,angT,situadoEn);
							}
						}else{
							int prueba = i, vecesF = vecesFuera;
							float angT = angulo;																	
							cuentaLineaTiro(prueba,targetX[i],targetY[i],vecesF,angT,situadoEn);
						}						
					}
				}
				
				// limiteSup caps the distance range that earns long-shot bonuses. It is 450 when
				// pendiente is below 10, 350 when it is above 10, and 400 when it is exactly 10.
				int limiteSup = 400;
				if(pendiente<10){limiteSup = limiteSup + 50;}
				if(pendiente>10){limiteSup = limiteSup - 50;}
				
				if(llegaA1 == false){
					// If objective +1 is blocked, only short shots of 60-100 units with a positive
					// score get a distance bonus. For example, a distance of 90 adds 3 points.
					if(distBola > 60 && distBola < 100 && valorTiro[i] > 0 && llegaA1 == false){valorTiro[i] = valorTiro[i] + Math.round(distBola/30);}																						
				}else if(i<50 || i>=58){
					if(distBola > 60 && distBola < 150 && valorTiro[i] > 0 && llegaA1){valorTiro[i] = valorTiro[i] + Math.round(distBola/45);}
					if((distBola >= 150 && distBola < limiteSup) && valorTiro[i] > 0 && llegaA1 && llegaA2){valorTiro[i] = valorTiro[i] + Math.round(distBola/30);}
					if((distBola > 60 && distBola < 100) && valorTiro[i] > 0 && vecesFuera >= 1 && llegaA1){valorTiro[i] = valorTiro[i] + Math.round(distBola/20);}
					if(distBola >= 250 && distBola < (limiteSup) && valorTiro[i] > 0 && vecesFuera < 2){valorTiro[i] = valorTiro[i] + Math.round(distBola/100);}
					if(llegaA1 && llegaA2 && llegaA3 && !llegaA4 && (distBola >= 150 && distBola < limiteSup) && valorTiro[i] > 0 && vecesFuera == 0){valorTiro[i] = valorTiro[i] + Math.round(distBola/50);}
					if(llegaA1 && llegaA2 && llegaA3 && llegaA4 && (distBola >= 200 && distBola < limiteSup) && valorTiro[i] > 0 && vecesFuera == 0){valorTiro[i] = valorTiro[i] + Math.round(distBola/30);}
				}
				
				if( distBola < 60 && valorTiro[i] > 0 && llegaA1 && vecesFuera==0){valorTiro[i] = valorTiro[i] + Math.round(distBola/30);}		
			}								
				
			// Finds the best score above -100. After one or more shots in a row went out, that
			// candidate is set to -50 so a different point is tried.
			int selectBorrado = -1;
			int mayorBorrado = -100;
			for(int i=0;i<72;i++){
				if(valorTiro[i]>mayorBorrado){
					selectBorrado=i;
					mayorBorrado=valorTiro[i];
				}					
			}	
			
			if(vecesFuera>=1){if(selectBorrado >= 0){valorTiro[selectBorrado]=-50;}} //Anula el mayor y busca nuevo			
			
			//Ahora a jugar con dificultad			
			int mayor = -100;
			// Each time a higher score is found, it can be skipped at random once shots have been
			// going out. For example, at difficulty 0 with vecesFuera 2, r.nextInt(3) > 0 keeps it
			// 2 times in 3. At 5 or more misses, difficulty 0 keeps it 4 times in 5, while other
			// difficulties always keep it.
			for(int i=0;i<72;i++){
				if(valorTiro[i]>mayor){
					if(dificultad==0){
						if(vecesFuera >= 2){
							Random r = new Random();
							int porc25 = r.nextInt(5);
							if(vecesFuera < 5){porc25 = r.nextInt(5-vecesFuera);}							
							if(porc25>0){
								select=i;
								mayor=valorTiro[i];
							}
						} else{						
							select=i;
							mayor=valorTiro[i];
						}
					} else{
						if(vecesFuera >= 1 && vecesFuera < 5){									
							Random r = new Random();
							if(r.nextInt(5-vecesFuera)>0){
								select=i;
								mayor=valorTiro[i];
							}
						} else{
							select=i;
							mayor=valorTiro[i];
						}						
					}
				}					
			}								
			
			// If even the best score is negative, has several hits and no recent misses, the
			// target is replaced by the centre of objective +1.
			if (mayor < 0 && choques[select] > 3 && vecesFuera == 0){
				targetX[select] = etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX();
				targetY[select] = etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY();
			}
			
			choquesSelect = choques[select];
			
			float fuerza;
			//Distancia al objetivo elegido
			float catetoBola1 = Math.abs(tx-targetX[select]);
			float catetoBola2 = Math.abs(ty-targetY[select]);
			float distBola = 0;
			distBola = (float)Math.sqrt((catetoBola1*catetoBola1)+(catetoBola2*catetoBola2));
			
			int restar = 0;
			// restar shortens the distance that counts as a long shot on climbs. For example,
			// pendiente 10 gives 40 + 30 = 70, so the threshold drops to 180.
			if(pendiente>5){restar = 40 + (pendiente * 3);}
			
			// The banana shot is considered only for distant targets with a score above 10.
			// Holding more than 2 bananas allows it always. Having 1-2 bananas allows it near the
			// end of the stage, or otherwise by a 1-in-3 draw, which is forced when more than 12
			// bananas are held.
			if(distBola>(250-restar) && mayor > 10){
				boolean tienePlatano = false;
				if(bananas[chapaSelect + (turno-1) * numChapas] > 2){ tienePlatano = true; }
				if(bananas[chapaSelect + (turno-1) * numChapas] > 0 ){ 	
					if((objetivoLanzando + 9)>etapa.getNumObjetivos()){ tienePlatano = true; }
					else{    
						int hacer = rand.nextInt(3);
						if(bananas[chapaSelect + (turno-1) * numChapas] > 12){ hacer = 0; }
						if(bananas[chapaSelect + (turno-1) * numChapas] > 6){ rand.nextInt(2); }							
						if( hacer == 0 ){tienePlatano = true;}
					}
				}
				
				if(valorTiro[select] < 10){
					tienePlatano = false;
				}			
				
				// Only beyond 350 units does the banana shot fire, with force scaled against 300.
				// Otherwise force is simply 1.
				if( distBola > 350 && tienePlatano && valorTiro[select] > 10 ){										
					ponerTexto("¡TIRO POTENTE!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!");
					textoInfo.setColor(Color.YELLOW);    				
		    		textoInfo.setPosition(60,60);
					
					tiroBanana = true;
					selShotBanana.setVisible(true);
					
					fuerza = (distBola)/(300 - (pendiente * 2));		
		    		if(fuerza>1){fuerza=1;} 
				} else {
					fuerza = 1f;
				}
				
			}else{
				// Normal force grows with distance, and the divisor shrinks on climbs. For
				// example, 100 units on flat ground gives 100/200 = 0.5. With pendiente 10 the
				// divisor becomes 200 - 40 = 160, which gives 0.625.
				fuerza = (distBola)/(200 - (pendiente * 2));		
				if(pendiente>5){fuerza = (distBola)/(200 - (pendiente * 4));		}
				if(choques[select]>2){
					fuerza = (distBola)/(120 - (pendiente * 2));
				}
				
				if(choques[select]>3){
					fuerza = 1f;
				}
				
				// In the first 10 objectives, more hits use much smaller divisors, so the force
				// quickly reaches the cap of 1.
				if(situadoEn<10){
				if(choques[select]>1){
					fuerza = (distBola)/(60 - (pendiente * 2));
				}
				if(choques[select]>2){
					fuerza = (distBola)/(30 - (pendiente * 2));
				}}
				
				if(situadoEn<10){ if(choques[select]>4){fuerza = 1f;} }
							
				// A very close target for a cyclist that is not ahead of posicionMedia + 1 becomes
				// a full-force shot at objective +1.
				if(distBola<80 && ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo()<(posicionMedia + 2) && llegaA1 && llegaA2){ //Muy cerca: apuntar al objetivo siguiente
					targetX[select]=etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX();
					targetY[select]=etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY();
					fuerza = 1f;
				}				
				
				if(distBola<40 && choques[select]>2){												
					if(llegaA1 == false){
						targetX[select]=etapa.getObjetivos()[situadoEn].getPuntoCentro().getX();
						targetY[select]=etapa.getObjetivos()[situadoEn].getPuntoCentro().getY();
					}else{
						targetX[select]=etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX();
						targetY[select]=etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY();
						fuerza = 1f;
					}
				}				 		
				if(distBola < 35){fuerza = 1f;} 				
			}	       		
	    	
			boolean tioMazo = false;
			int herido = 0;
			int posLanzando = ciclista[chapaSelect+ (turno-1) * numChapas].getPosObjetivo();			
			if(posLanzando<0){ posLanzando = 0; }
			if(ciclista[chapaSelect+ (turno-1) * numChapas].getMazazo() > 0){ tioMazo = true;  }
			if(ciclista[chapaSelect+ (turno-1) * numChapas].getCaida() > 0){ herido = ciclista[chapaSelect+ (turno-1) * numChapas].getCaida();  }									
										
	    	int cualTira = ciclista[chapaSelect+ (turno-1) * numChapas].getTipo();
	    	int cualTira2 = ciclista[chapaSelect+ (turno-1) * numChapas].getTipo2();
			
			//Factor segun estado y tipo del ciclista
	    	float factor = 1;
	    	if(tocaMasUno > 1){factor = factor * 0.8f;}
	    	if(tocaMasUno > 0){factor = factor * 0.8f;}	    	
	    	if(tioMazo){factor = factor * 0.5f;}
	    	if(herido>0 && herido < 25){factor = factor * 0.9f;}
	    	if(herido>=25 && herido < 40){factor = factor * 0.9f;}
	    	if(herido>=40){factor = factor * 0.7f;}
	    	if(cualTira==0){factor = factor * 1.15f;}
	    	if(cualTira==1){factor = factor * 1.1f;}
	    	if(cualTira2==0 && pendiente>0){factor = factor * 1.1f;}
	    	if(cualTira2==1 && pendiente<0){factor = factor * 1.1f;}
	    	if(cualTira2== 2 && (posLanzando+19)>etapa.getNumObjetivos()){factor = factor * 1.2f;}
	    	if(cualTira2==3 && etapa.getTipo() ==6){factor = factor * 1.2f;}
	    	// On stage types up to 5, a cyclist behind the average position gets one or two 10%
	    	// increases.
	    	if(etapa.getTipo()<=5){if((posicionMedia + 1) > posLanzando){ factor = factor * 1.1f; } if((posicionMedia - 1) > posLanzando){ factor = factor * 1.1f; } }
	    	
	    	System.out.println("Choques: "+choquesSelect+", Pos: "+posLanzando+", Media"+posicionMedia);
	    	
	    	if(alLadoCompy == 1) factor = factor * 1.1f;
	    	if(alLadoCompy == 2) factor = factor * 1.15f;
	    	
	    	//Ajustar la fuerza segun el factor
	    	if(factor>1 && factor <1.8f){ fuerza = fuerza - ((factor-1)*(fuerza/2)); }
	    	// This raises the force only when factor is below 0.2.
	    	if(factor<1 && factor < 0.2f){ fuerza = fuerza + ((1-factor) * fuerza); }
	    	
	    	// The force is limited to 1 here, after the factor step. A value under 0.05 is raised
	    	// to 0.15, not to 0.05.
	    	if(fuerza>1){fuerza=1;}
	    	if(choques[select]>4){fuerza=1f;}
	    	if(fuerza<0.05f){fuerza=0.15f;}
	    																
			boolean zero2 = false;
			// These are the same special cases as the candidate loop, now applied to the chosen
			// target. The atan2 arguments use (tx - targetX), so the x axis is mirrored.
			if(targetY[select]-ty == 0){
				if(targetX[select]>tx){
					angulo = 180;
				}else{
					angulo = 0.1f;
				}	    						
				zero2=true;}
			if(tx-targetX[select] == 0){ 				
				if(targetY[select]>ty){
					angulo = 90;
				}else{
					angulo = -90;
				}								
				zero2=true;}										
			if (zero2==false){
				angle1 = Math.toDegrees(Math.atan2(targetY[select]-ty, tx-targetX[select]));
				angulo = (float)angle1;	
	    	}			
			
			// This converts the force and angle into a push vector. With angulo negative, vectorY
			// is made positive.
			vectorX = (float) (fuerza * Math.cos((float)Math.toRadians(angulo)));
			vectorY = (float) (-fuerza * Math.sin((float)Math.toRadians(angulo)));
			
			if(angulo<0){vectorY = Math.abs(vectorY);}
    			
				ciclista[chapaSelect+ (turno-1) * numChapas].setValorTiro(valorTiro[select]);
			
				// A chosen shot with a negative score counts as one more shot out in a row, which
				// the next call reads as vecesFuera.
				if(ciclista[chapaSelect+ (turno-1) * numChapas].getValorTiro()<0){ciclista[chapaSelect+ (turno-1) * numChapas].setTirosFueraSeguidos(ciclista[chapaSelect+ (turno-1) * numChapas].getTirosFueraSeguidos() + 1); }    			
				System.gc();		
	    	}
    	 	// efecto is copied into a local so the anonymous timer callback can capture it.
    	 	int eff = efecto;
			//Lanza el tiro tras una breve espera
			TimerHandler thinking = new TimerHandler(xSeconds, repeat, new ITimerCallback()   {   
				int effect = eff;
				// The vector is captured when the timer is created, so changes to vectorX or
				// vectorY during the wait do not affect this shot.
				float vX = vectorX, vY = vectorY;
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler)  {
					// haTirado guards against firing twice if the handler runs again. The flags
					// are set before jumpFace so the shot state is already consistent when it
					// starts.
					if ( haTirado == false ){
						haTirado= true;
						pulsoShot = true;
						readyToShot = false;	
						
						vectorX = vX;
						vectorY = vY;
						jumpFace( effect );
						lanzando[turno - 1] = true;
					}
				}
			});	
	    	mScene.registerUpdateHandler(thinking);
	} //END PENSAR IA

	private float randRange(float min, float max)
	{
	    float range = max - min;
	    float scaled = (float)Math.random() * range;
	    float shifted = scaled + min;
	    return shifted;
	}

	//Prueba es el numero de linea de Tiro
	//targetX y targetY define la posicion del Centro donde se espera que colocar¡ la chapa
	//veces es la velocidad en que se va a consumir la linea de tiro
	//angulo es donde esta apuntado
	//junto a la cuenta de la linea de tiro se comprueban las colisiones y se suman al valor del Tiro
	private void cuentaLineaTiro(int prueba, float targetXNew, float targetYNew, int vecesF, float angulo, int situadoEn){
		int i, limiteInferior;
		// A nonzero tocaMasUno replaces the requested speed for every line below, because vecesF
		// feeds both the offsets and the penalties.
		if(tocaMasUno>0)vecesF=tocaMasUno; //Si se choco con una tiene fuerzas para Todo con esta velocidad

		
		//LineaTiro desde la rueda Rara
		float x=(float)(10.7f+vecesF*1*Math.cos(angulo));
		float y=(float)(10.7f+vecesF*1*Math.sin(angulo));
		
		//Linea para los rozamientos simulando giros de IZQ y DER
		float x2=(float)((vecesF*2+13)*Math.cos(angulo));
		float y2=(float)((vecesF*2+13)*Math.sin(angulo));
		
		Random s = new Random();
		// The spread of -10 to +9 is added to an angle in radians, so it is many full turns rather
		// than a few degrees. f and f1 are computed but never read.
		float anguloVar=(((float)s.nextInt(20))+angulo-10);
		float f=(float)((vecesF*2+12)*Math.cos(anguloVar));
		float f1=(float)((vecesF*2+12)*Math.sin(anguloVar));
		
		
		boolean desecha=false; // booleano que nos indica si se debe de desechar la prueba
		
		//posición del Centro de la chapa
		float playerX = chapa[chapaSelect+(turno-1)*numChapas].getX()+32;
		float playerY = chapa[chapaSelect+(turno-1)*numChapas].getY()+32;
		int posObjTirando = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
		int aDividirPosObjTirando = ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2();
		int clubChapa = ciclista[chapaSelect+(turno-1)*numChapas].getClub();
		int tipo= ciclista[chapaSelect+(turno-1)*numChapas].getTipo();
		int tipo2= ciclista[chapaSelect+(turno-1)*numChapas].getTipo2();
		int herido= ciclista[chapaSelect+(turno-1)*numChapas].getCaida();
	
		//Linea de Tiro Real
		Line lineaJug = new Line (playerX, playerY, targetXNew+x, targetYNew-y, this.getVertexBufferObjectManager());
		lineaJug.setLineWidth(3f);
		
		//Comprobación de colisión con objetos antes del valor Máximo
		
		int cont=0;
		Random r = new Random();
		limiteInferior=0;
		// Past objective position 20, only the boundary segments from a quarter of that position
		// onward are checked, so segments behind the rider are skipped. Position 40 starts at
		// segment 10.
		if (posObjTirando>20){
			limiteInferior=posObjTirando/4;
		}
		// Up to five tries to find a clear line. Each blocked try jitters the target by -15 to +14
		// pixels around the passed target, not around the previous try.
		while(cont<5){
						
				cont++;
				
				// The boundary checks use this line, built from the current
				// targetX/targetY[prueba]. The chapa and object checks use lineaJug, which is only
				// rebuilt once a try comes out clear.
				Line lineaJug2 = new Line (playerX, playerY, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
				lineaJug2.setLineWidth(3f);
			
				//checkeamos por colision interior
				for(i=limiteInferior;i<etapa.getNumIzq();i++){
					if (lineaJug2.collidesWith(fuerasIzq[i])) {
				         desecha=true;
					}
				}
				//checkeamos por colision exterior
				for(i=limiteInferior;i<etapa.getNumDer();i++){
					if (lineaJug2.collidesWith(fuerasDer[i])) {
				         desecha=true;
					}
				}
				//chequeamos colision Chapa Con otras Chapas
				for(i=0;i<numChapas*equipos;i++){
					if (i!=(chapaSelect+(turno-1)*numChapas) && lineaJug.collidesWith(chapa[i])){
						int clubDeOtraChapa=ciclista[i].getClub();
						
						
						// Indices below numChapas belong to the first team's own block, and
						// hitting any of them rejects the try.
						if (i<numChapas) desecha=true; //Si tocan a la propia se descarta entera
						
						if (i>=numChapas && ciclista[i].getClub()!=clubChapa){
							if (posObjTirando>posicionPrimero-4) desecha=true; //Si puede tocar a competidor si es después de esos
							if (ciclista[i].getBuenaPosicion()==-8) desecha=true;
							
						}
					}
				}
			  //chequeamos la Colision de cada Objeto
				for(i=0;i<numObjetos;i++){
					if (!objetoTocado[i] && lineaJug.collidesWith(objetos[i])) {
						if(objetoTipo[i]==0)desecha=true;
						objetoTipo[i]=objetoTipo[i];
						if(objetoTipo[i]==2)desecha=true;
						objetoTipo[i]=objetoTipo[i];
						if(objetoTipo[i]==4)desecha=true; 
						if(objetoTipo[i]==6)desecha=true; 
				    }
				}
				
				// Only the fifth failed try costs the score. desecha is then left true so the
				// later stages treat the shot as rejected.
				if (desecha && cont==5) valorTiro[prueba] =  valorTiro[prueba]-250; //Al ultimo Intento hacemos trabas para mover la rueda Rara
				
				//Si indica que se aparta corremos la LineaTiro Real un Poco
				if (desecha) {
					targetX[prueba]=(r.nextInt(30))+targetXNew-15;
					targetY[prueba]=(r.nextInt(30))+targetYNew-15;
					desecha=false;
					if(cont==5) desecha=true;
				}else{
					// Setting cont to 5 ends the loop after this pass.
					cont=5; //Si La LineaTiro Real esta perfecta nos volvemos	
					lineaJug = new Line (playerX, playerY, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
					
				}
		}
		
		lineaJug = new Line (playerX, playerY, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
		
		// A 24x24 box centred on the target stands for the landing area. Only its boundary and
		// object hits count here; cards are tested against the line.
		Rectangle cuadroJug= new Rectangle(targetX[prueba]-12 , targetY[prueba]-12, 24, 24,
				this.getVertexBufferObjectManager());
		
		
		boolean desechaCuadrado = false;
		
		//Comprobación de colisión con objetos Ahora Para calcular la colisión en un área de PArada BB 24
		//1)comprobar lo objetos que están Interior
		for(i=limiteInferior;i<etapa.getNumIzq();i++){
			if (cuadroJug.collidesWith(fuerasIzq[i])) {
		         desechaCuadrado=true;
			}
		}
		//2)comprobar los objetos que están Exterior
		for(i=limiteInferior;i<etapa.getNumDer();i++){
			if (cuadroJug.collidesWith(fuerasDer[i])) {
		         desechaCuadrado=true;
			}
		}
		//3) comprobar objetos solidos y cuantos beneficios o penas nos traen en el area de PArada.
		for(i=0;i<numObjetos;i++){
			if (!objetoTocado[i] && cuadroJug.collidesWith(objetos[i])) {
				if(objetoTipo[i]==0)desechaCuadrado=true;
				if(objetoTipo[i]==1) valorTiro[prueba] =  valorTiro[prueba]+5;
				if(objetoTipo[i]==2)desechaCuadrado=true;
				if(objetoTipo[i]==3) valorTiro[prueba] =  valorTiro[prueba]+30;
				if(objetoTipo[i]==4)desechaCuadrado=true; 
				if(objetoTipo[i]==6)desechaCuadrado=true; 
		    }
		}
		
		//4)comprobar si tocan a una carta que nos de puntos de PArada
		for(i=0;i<numCartas;i++){
			if (!cartaTocado[i] && lineaJug.collidesWith(cartas[i])) {
				if(cartaTipo[i]<3 && cartaTipo[i]==tipo) valorTiro[prueba] =  valorTiro[prueba]+50;
				if(cartaTipo[i]>2 && cartaTipo[i]==tipo2+3) valorTiro[prueba] =  valorTiro[prueba]+50;
		    }
		}
	
		//5)comrpobar que no se salga antes del limite inferior que es 0, pues si es muy negativo lo descartamos tambien
		choques[prueba]=0;
		// A box hit, or a score already below -10, adds a further 500-point penalty and marks the
		// shot rejected. This also covers the -250 from the retries, which falls below -10 on its
		// own.
		if (desechaCuadrado || valorTiro[prueba]<-10 ) {
			valorTiro[prueba] =  valorTiro[prueba]-500;
			desecha=true;
		}
		
		
		//6) chequeamos la Colision de cada Chapa
		if(!desecha) {
			// Only a clean shot gets this pass. Each branch may overwrite targetX/targetY[prueba]
			// with a spot 20 pixels up-left of the hit chapa, and a later match overrides an
			// earlier one. A single chapa can match more than one category: gregario, humans and
			// rival.
			for(i=0;i<numChapas*equipos;i++){
				if (i!=(chapaSelect+(turno-1)*numChapas) && lineaJug.collidesWith(chapa[i])){
					
					if (ciclista[i].getClub()==clubChapa){ //Gregarios
						if (posObjTirando+4>=posicionPrimero){ //Si estamos en zona de Fuego mejor no tocar gregario
							
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()) && tipo>=2){
								if(posObjTirando <posicionMedia+2){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
								if((posObjTirando+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							if (posObjTirando+1 < (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()) && tipo>=2){
								targetX[prueba]=chapa[i].getX()-20;
								targetY[prueba]=chapa[i].getY()-20;
								choques[prueba]=10;
								valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
							}
							
						}
						
					}
					// The first numChapas*humans indices are the human-controlled chapas, so these
					// rules apply on top of the club checks above.
					if (i<(numChapas*humans)){ //humanes
						if (posObjTirando+4 >= posicionPrimero){ //Si estamos en zona de Fuego mejor no tocar gregario
							if (ciclista[i].getPosObjetivo2()+1 < (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2())) {
								if (posObjTirando <posicionMedia+2) {
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+4+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							valorTiro[prueba] =  valorTiro[prueba]-10+ciclista[i].getBuenaPosicion();
						}
					}
					
					if (i>=numChapas && ciclista[i].getClub()!=clubChapa){ //Rivales
						
						if (posObjTirando+4>=posicionPrimero){
							
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()) && tipo>=2){
								if(posObjTirando <posicionMedia+2){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
								if((posObjTirando+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+5+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							if((posObjTirando+1)>=(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
								valorTiro[prueba] =  valorTiro[prueba]-ciclista[i].getBuenaPosicion();
							} else if (tipo>=2){
								targetX[prueba]=chapa[i].getX()-20;
								targetY[prueba]=chapa[i].getY()-20;
								choques[prueba]=10;
								valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
							}
						}
					}
				}
			}
	}
			
		// A rejected shot loses more the faster it is: vecesF=10 costs 280.
		if(desecha)valorTiro[prueba] =  valorTiro[prueba]-(vecesF*15+180);//Si incluso el centro no está bien ni lo probamos
		else{
			
			//Linea de Tiro IZQ
			Line lineaIzq = new Line (playerX-y, playerY-x, targetX[prueba]-y2, targetY[prueba]-x2, this.getVertexBufferObjectManager());
			lineaIzq.setLineWidth(5f);
			int k=0,numToquesLineas=0;
			
			for(k=0;k<etapa.getNumIzq();k++){
				if(numToquesLineas<2) {
					if (lineaIzq.collidesWith(fuerasIzq[k])) {
				         // Each charged hit costs vecesF*12+400, so vecesF=10 costs 520, and two
				         // hits cost 1040.
				         valorTiro[prueba] =  valorTiro[prueba]-(vecesF*12+400);
				         numToquesLineas++;
					}
				}
			}
			
			for(k=0;k<etapa.getNumDer();k++){
				if(numToquesLineas<2){
					if (lineaIzq.collidesWith(fuerasDer[k])) {
				         valorTiro[prueba] =  valorTiro[prueba]-(vecesF*12+400);//pierdes lo correspondiente a recorrer esa distancia
				         numToquesLineas++;
					}
				}
			}
			
			//Linea de Tiro ARR
			Line lineaArr = new Line (playerX+x, playerY-y, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
			lineaArr.setLineWidth(5f);
			
			k=0;
			numToquesLineas=0;
			// numToquesLineas was just reset to 0, so this block always runs.
			if(numToquesLineas<1){ //comprobar colision con objetos solidos.
				for(i=0;i<numObjetos;i++){
					
					if (!objetoTocado[i] && lineaArr.collidesWith(objetos[i])) {
						if(objetoTipo[i]==0)valorTiro[prueba] =  valorTiro[prueba]-35;
						if(objetoTipo[i]==1) valorTiro[prueba] =  valorTiro[prueba]+10;
						if(objetoTipo[i]==2) valorTiro[prueba] =  valorTiro[prueba]-25;
						if(objetoTipo[i]==3) valorTiro[prueba] =  valorTiro[prueba]+40;
						if(objetoTipo[i]==4) valorTiro[prueba] =  valorTiro[prueba]-40;
						if(objetoTipo[i]==6) valorTiro[prueba] =  valorTiro[prueba]-30;
						if(objetoTipo[i]==7 && herido >0) valorTiro[prueba] =  valorTiro[prueba]+35+herido;
					}
				}
				//comprobar colision con cartas beneficiosas.
				for(i=0;i<numCartas;i++){
					if (!cartaTocado[i] && lineaArr.collidesWith(cartas[i])) {
						if(cartaTipo[i]<3 && cartaTipo[i]==tipo) valorTiro[prueba] =  valorTiro[prueba]+50;
						if(cartaTipo[i]>2 && cartaTipo[i]==tipo2+3) valorTiro[prueba] =  valorTiro[prueba]+50;
					}
				}		
			}
			
			// The chapa pass is skipped when the earlier pass already snapped the target, which
			// set choques to 10.
			if(choques[prueba]<5){
			//Chapas por si encontramos rivales
			for(i=0;i<numChapas*equipos;i++){
				if (i!=(chapaSelect+(turno-1)*numChapas) && lineaArr.collidesWith(chapa[i])){
					
					if (ciclista[i].getClub()==clubChapa){ //Gregarios
						if (posObjTirando+4>=posicionPrimero){ //Si estamos en zona de Fuego mejor no tocar gregario
							
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()) && tipo>=2){
								if(posObjTirando <posicionMedia+2){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
								if((posObjTirando+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							if (posObjTirando+1 < (ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()) && tipo>=2){
								targetX[prueba]=chapa[i].getX()-20;
								targetY[prueba]=chapa[i].getY()-20;
								choques[prueba]=10;
								valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
							}
							
						}
						
					}
					if (i<(numChapas*humans)){ //humanes
						if (posObjTirando+4>=posicionPrimero){ //Si estamos en zona de Fuego mejor no tocar gregario
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2())) {
								if (posObjTirando <posicionMedia+2) {
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+4+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							valorTiro[prueba] =  valorTiro[prueba]-10+ciclista[i].getBuenaPosicion();
						}
					}
					
					if (i>=numChapas && ciclista[i].getClub()!=clubChapa){ //Rivales
						
						if (posObjTirando+4>=posicionPrimero){
							
							if ((ciclista[i].getPosObjetivo2()+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo2()) && tipo>=2){
								if(posObjTirando <posicionMedia+2){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
								}
								if((posObjTirando+1)<(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
									targetX[prueba]=chapa[i].getX()-20;
									targetY[prueba]=chapa[i].getY()-20;
									choques[prueba]=10;
									valorTiro[prueba] =  valorTiro[prueba]+5+ciclista[i].getBuenaPosicion();
								}
							}
						}else{
							if((posObjTirando+1)>=(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo())){
								valorTiro[prueba] =  valorTiro[prueba]-ciclista[i].getBuenaPosicion();
							} else if (tipo>=2){
								targetX[prueba]=chapa[i].getX()-20;
								targetY[prueba]=chapa[i].getY()-20;
								choques[prueba]=10;
								valorTiro[prueba] =  valorTiro[prueba]+10+ciclista[i].getBuenaPosicion();
							}
						}
					}
				}
				}
			}
			
			// The right side line is only scored while the shot still rates above -10; otherwise
			// it takes a flat 100 penalty.
			if (valorTiro[prueba] > -10){
				//Linea de Tiro DER
				Line lineaDer = new Line (playerX+y, playerY+x, targetX[prueba]+y2, targetY[prueba]+x2, this.getVertexBufferObjectManager());
				lineaDer.setLineWidth(5f);
				
				k=0;
				numToquesLineas=0;
				for(k=0;k<etapa.getNumIzq();k++){
					if(numToquesLineas<2){
						if (lineaDer.collidesWith(fuerasIzq[k])) {
					         valorTiro[prueba] =  valorTiro[prueba]-(vecesF*12+400);
					         numToquesLineas++;
						}
					}
				}
				for(k=0;k<etapa.getNumDer();k++){
					if(numToquesLineas<2){
						if (lineaDer.collidesWith(fuerasDer[k])) {
					         valorTiro[prueba] =  valorTiro[prueba]-(vecesF*12+400);//pierdes lo correspondiente a recorrer esa distancia
					         numToquesLineas++;
						}
					}
				}
			}else
				 valorTiro[prueba] =  valorTiro[prueba]-100; //Si ya detuvimos la linea aqui es mal
		}
	}

	/**
	 * The marker is hidden at creation, tinted red at 0.9 alpha, and registered for touch. It
	 * needs mScene to exist first.
	 */
	public void initSombra() {
		sombra=new Sprite(100, 100, 192, 192, this.sombraTextureRegion, this.getVertexBufferObjectManager());
        sombra.setScale(0.7f); 
        sombra.setColor(1,0,0, 0.9f);
        this.mScene.registerTouchArea(sombra);
        sombra.setVisible(false);
        this.mScene.attachChild(sombra);
	}	

	/**
	 * Same as initSombra but not touchable. It also needs mScene first.
	 */
	public void initSombraStats() {
		sombraStats=new Sprite(100, 100, 192, 192, this.sombraStatsTextureRegion, this.getVertexBufferObjectManager());
        sombraStats.setScale(0.6f); 
        sombraStats.setAlpha(0.9f);
        sombraStats.setVisible(false);
        this.mScene.attachChild(sombraStats);
	}

	private void initOnScreenControls() {
        
		readyToShot = false;

        final float x2 = (600 - this.mOnScreenControlBaseTextureRegion.getHeight());
        // The active disc is chapaSelect+(turno-1)*numChapas. With turno=2, numChapas=3 and
        // chapaSelect=2 that is slot 5. turno counts from 1.
        final float x = chapa[chapaSelect+(turno-1)*numChapas].getX()-32;
        final float y = chapa[chapaSelect+(turno-1)*numChapas].getY()-32;
        
        // The control is placed 32 px up and left of the active disc, so it sits on the disc
        // rather than at a fixed corner.
        this.analogOnScreenControl = new AnalogOnScreenControl(x, y, this.mSmoothCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, this.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
                @Override
                public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                	if (!enMovimiento) {
                		sombra.setVisible(true);
                	}
                	if (lanzando[turno - 1]) {
                		sombra.setVisible(false);
                	} else {
                		sombra.setVisible(true);
                	}
                	
	        		 Vector2 vector = Vector2Pool.obtain(pValueX * 5, pValueY * 5);
	        		 Vector2Pool.recycle(vector);
	
                    // The angle is measured from the stick's Y axis, with X negated, so the shadow
                    // points along the pull direction.
                    final float rotation = (float) Math.atan2(-pValueX, pValueY);
                	
                    // A normal shot and a banana shot share the same release rules but differ in
                    // colour, base scale and what happens on launch.
                    if (!tiroBanana) {
                    
                    Color color = new Color(1f, 1f, 1f);
                    boolean tioMazo=false;
                    sombra.setPosition(chapa[chapaSelect+(turno-1)*numChapas].getX()-64, chapa[chapaSelect+(turno-1)*numChapas].getY()-64);
                    float centroX = chapa[chapaSelect+(turno-1)*numChapas].getX()+32;
                    float centroY = chapa[chapaSelect+(turno-1)*numChapas].getY()+32;
                    color = club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
                    if (ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>0) {
                    	tioMazo=true;
                    }
                    
                    // Stick deflection from 0 to 1, taken as the length of the X/Y vector.
                    final float intensidad = (float)Math.sqrt((pValueX*pValueX) + (pValueY*pValueY));
                    // The shadow goes from green to red as the pull grows. At intensity 0.6 it is
                    // red 0.6 and green 0.5; at 1 it is red 1 and green about 0.17.
                    sombra.setColor(intensidad, 1-((5*intensidad)/6), 0,0.8f);
                    // Team colour overrides the strength colour when alLadoCompy is positive. The
                    // mazazo black below overrides both, because it is set last.
                    if (alLadoCompy>0) {
                    	sombra.setColor(color);
                    }
                    if ((tioMazo == true)) {
                    	sombra.setColor(0,0,0);
                    }
                    sombra.setRotation(MathUtils.radToDeg(rotation));
                    
                    // The shot fires when the stick returns to zero. It fires only if an earlier
                    // pull armed readyToShot and no shot is pending or moving.
                    if (intensidad==0) {
                    	//SCALAR LA SOMBRA EN FUNCION DE LA FUERZA
                    	if (readyToShot) {
                    	if (!enMovimiento && !pulsoShot) {
                    		if (!lanzando[turno-1]) {
	                    		// A disc that has finished gets no active body or camera chase,
	                    		// but its turn is still marked as launched.
	                    		if (!chapaAcabo [chapaSelect+(turno-1)*numChapas]) {
								chapaBody[chapaSelect+((turno-1)*numChapas)].setActive(true);
                    			mSmoothCamera.setChaseEntity(chapa[chapaSelect+(turno-1)*numChapas]);
	                    		} //chapahasacabado
                        	lanzando[turno-1] = true;
                    		} //lanzando
                    		
                    		
                    		// Only turns 1..humans get the face animation.
                    		if (turno <= humans) {
                    			if (tiroSelect==1) {jumpFace(1);}
                        		if (tiroSelect==2) {jumpFace(2);}
                        		if (tiroSelect==3) {jumpFace(3);}
                    		}
                    		sombra.setVisible(false);
                    	}
                    	// pulsoShot latches, so further zero readings cannot launch the same shot
                    	// twice. readyToShot is cleared so a new pull must re-arm it.
                    	if (!pulsoShot) {
                    		pulsoShot = true;
                    		readyToShot = false;
                    	}
                    	}
                    	sombra.setScale(0.2f);
                    }
                    
                    // Only a moderate pull (0.05 to 0.5) arms the shot. A pull of 0.5 or more
                    // leaves readyToShot as it was.
                    if (intensidad > 0.05f && intensidad < 0.5f) {
                    	readyToShot = true;
                    }
                    
                    // Below 0.05 the pull counts as released, so the shot is disarmed. The shadow
                    // scales as 0.55*i+0.2, so i=0.04 gives 0.222.
                    if (intensidad < 0.05f) {
                    	readyToShot = false;
                    	sombra.setScale((0.55f*intensidad)+0.2f);
                    	vectorX = pValueX;
                    	vectorY = pValueY;
                    } else {
                    	if(readyToShot)
                    	{
                    		sombra.setScale((0.55f*intensidad)+0.2f);
                    		vectorX = pValueX;
                        	vectorY = pValueY;
                    	}
                    	}
                    	vectorX = pValueX;
                    	vectorY = pValueY;
                    
                    } else  {//TIRO BANANA
                    	
                        sombra.setPosition(chapa[chapaSelect+(turno-1)*numChapas].getX()-64, chapa[chapaSelect+(turno-1)*numChapas].getY()-64);
                        float centroX = chapa[chapaSelect+(turno-1)*numChapas].getX()+32;
                        float centroY = chapa[chapaSelect+(turno-1)*numChapas].getY()+32;
                        
                        final float intensidad = (float)Math.sqrt((pValueX*pValueX) + (pValueY*pValueY));
                        sombra.setColor(0.984f,0.729f,0.023f,0.98f);
                        sombra.setRotation(MathUtils.radToDeg(rotation));
                        
                        // Same release sequence as the normal shot. Here the body is activated
                        // without checking chapaAcabo, and the camera does not chase the disc.
                        if (intensidad==0) {
                        	//SCALAR LA SOMBRA EN FUNCION DE LA FUERZA
                        	if (readyToShot) {
                        	if (!enMovimiento && !pulsoShot) {
                        		if (!lanzando[turno-1]) {
    								chapaBody[chapaSelect+((turno-1)*numChapas)].setActive(true);
                            	lanzando[turno-1] = true;
                        		} //lanzando
                        		
                        		
                        		if (turno <= humans) {
                        			if (tiroSelect==1) {jumpFace(1);}
                            		if (tiroSelect==2) {jumpFace(2);}
                            		if (tiroSelect==3) {jumpFace(3);}
                        		}
                        		sombra.setVisible(false);
                        	}
                        	if (!pulsoShot) {
                        		pulsoShot = true;
                        		readyToShot = false;
                        	}
                        	}
                        	sombra.setScale(0.2f);
                        }
                        
                        if (intensidad > 0.05f && intensidad < 0.5f) {
                        	readyToShot = true;
                        }
                        
                        if (intensidad < 0.05f) {
                        	readyToShot = false;
                        	// Banana shadows start from a larger base scale: 0.55*i+0.3, so i=0.04
                        	// gives 0.322.
                        	sombra.setScale((0.55f*intensidad)+0.3f);
                        	vectorX = pValueX;
                        	vectorY = pValueY;
                        } else {
                        	if(readyToShot)
                        	{
                        		sombra.setScale((0.55f*intensidad)+0.3f);
                        		vectorX = pValueX;
                            	vectorY = pValueY;
                        	}
                        	}
                        	vectorX = pValueX;
                        	vectorY = pValueY;
                    	
                    }

                }
                
                

                @Override
                public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {	       
                }
        });
        // The base and knob are kept invisible. The only visible aim feedback is the sombra
        // sprite, and the knob scale only affects the hidden knob.
        this.analogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.analogOnScreenControl.getControlBase().setVisible(false);
        this.analogOnScreenControl.getControlKnob().setScale(2f);
        this.analogOnScreenControl.getControlKnob().setVisible(false);
        this.analogOnScreenControl.refreshControlKnobPosition();

        // The control is installed as the child scene and replaces any previous one. That is why
        // readyToShot is reset above.
        this.mScene.setChildScene(this.analogOnScreenControl);
}

	/**
	 * Renames only the club shown in the stats screen, under its own team index.
	 */
	private void cargaNombresEditorStats() {
		
		prefsBase = getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
		boolean clasicos=prefsBase.getBoolean("clasicos",false);
		

		
		// Editor names apply only when isOnline() is true. cargaPrefs() runs in every case.
		if (isOnline()) { 
		if (clasicos) {
		// The current name is the default, so a missing key leaves the club unchanged.
		String txTeam = prefsBase.getString("equipoleg"+clubStatsPlay.getEquipo(),clubStatsPlay.getNombre());
        clubStatsPlay.setNombre(txTeam);
        clubStatsPlay.setNombre_es(txTeam);
        	
        	
        	
		} else {
			String txTeam = prefsBase.getString("equipo"+clubStatsPlay.getEquipo(),clubStatsPlay.getNombre());
	        clubStatsPlay.setNombre(txTeam);
	        clubStatsPlay.setNombre_es(txTeam);
		}
		}
		cargaPrefs();
 	}

	/**
	 * Overwrites club and rider data with editor values stored per country. The "leg" keys are
	 * used when clasicos is set.
	 */
	private void cargaNombresEditor() {
		 
		prefsBase = getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
	        boolean clasicos=prefsBase.getBoolean("clasicos",false);
			

			
	        if (isOnline()) { 
			
			if (clasicos) {
				
				// Assumes equipos entries in both paisSelect and club.
				for (int i = 0; i < equipos; i++) {
                
                String txTeam = prefsBase.getString("equipoleg"+paisSelect[i],club[i].getNombre());
                club[i].setNombre(txTeam);
                club[i].setNombre_es(txTeam);
                
                // Each club is assumed to have exactly 5 riders. The key is prefix+country+rider,
                // so country 3, rider 2 gives "jug32".
                for (int j = 0; j < 5; j++) {
                   
                	
                	String txRacer = prefsBase.getString("jugleg"+paisSelect[i]+j, club[i].getJugador(j));
                    club[i].setJugador(txRacer, j);
                    int nac = prefsBase.getInt("nacionleg"+paisSelect[i]+j, club[i].getNac(j));
                    club[i].setNac(nac, j);
                    int tip = prefsBase.getInt("tipo1leg"+paisSelect[i]+j, club[i].getTipo(j));
                    club[i].setTipo(tip, j);
                    int tip2 = prefsBase.getInt("tipo2leg"+paisSelect[i]+j, club[i].getTipo2(j));
                    club[i].setTipo2(tip2, j);
                	
                	
                	
                }
				}
			} else {
				for (int i = 0; i < equipos; i++) {
	                
	                String txTeam = prefsBase.getString("equipo"+paisSelect[i],club[i].getNombre());
	                club[i].setNombre(txTeam);
	                club[i].setNombre_es(txTeam);
	                
	                for (int j = 0; j < 5; j++) {
	                   
	                	String txRacer = prefsBase.getString("jug"+paisSelect[i]+j, club[i].getJugador(j));
	                    club[i].setJugador(txRacer, j);
	                    int nac = prefsBase.getInt("nacion"+paisSelect[i]+j, club[i].getNac(j));
	                    club[i].setNac(nac, j);
	                    int tip = prefsBase.getInt("tipo1"+paisSelect[i]+j, club[i].getTipo(j));
	                    club[i].setTipo(tip, j);
	                    int tip2 = prefsBase.getInt("tipo2"+paisSelect[i]+j, club[i].getTipo2(j));
	                    club[i].setTipo2(tip2, j);
	                }
	
				
	            }
			}
	        
	        }
	        cargaPrefs();
	        }

	/**
	 * Restores a saved race. cargaPrefs() must run first so that prefs is set.
	 */
	private void cargarJugando() {
		cargaPrefs();
		
		 posicionPrimero = prefs.getInt("posPrimero", 0); //el primer parámetro es la clave
		 posicionUltimo = prefs.getInt("posUltimo", 0);
		 posicionMedia= prefs.getInt("posMedia", 0);
		 meteo=prefs.getInt("meteo", 0);
		 
		 
				 
		 int i;
		 // The loop bound uses equipos as it stands at this point. numEquipos is only read further
		 // down.
		 for(i=0;i<numChapas*equipos;i++) {
			 // Missing keys default to position 0 and false/0 flags, so a never-saved rider starts
			 // at the origin.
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
			 // These counters are not saved. They are set to 1 on every load.
			 ciclista[i].setToquesDesdeMountain(1);
			 ciclista[i].setPuntosVolantes(prefs.getInt("ciclista"+Integer.toString(i)+"puntosV", 0));
			 ciclista[i].setToquesDesdeVolante(1);
		 } 
		 
		 etapa.setEstadoMeta(prefs.getInt("metaEstado", 0)); //el primer parámetro es la clave, segundo valor por defecto
		 //recuperamos las montañas
		 for(i=0;i<etapa.getNumPuertos();i++) {
			 etapa.setEstadoPuertos(i, (prefs.getInt("puertoEstado"+i, 0)));
		 } 
		 
		 for(i=0;i<etapa.getNumVolantes();i++) {
			 etapa.setEstadoVolantes(i, (prefs.getInt("volantesEstado"+i, 0)));
		 } 
		 
		 equipos = prefs.getInt("numEquipos",8);
		
		 humans = prefs.getInt("humans",2);
		 
	     
		 
	}

	private void cargarObjetosYCartasGuardados() {

		cargaPrefs();
		numObjetos = 0;
		numCartas = 0;
		// Every table has a fixed capacity of 500, so saved counts of numObjetos and numCartas
		// must stay at or below that.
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

			// Only types 0 to 7 create a sprite. The star, pin and +1, -1 and ? icons are scaled
			// to 0.12, the banana to 0.15, and the fall and first-aid icons to 0.20.
			if (tipo == 0) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.starTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);

				objetoTipo[i] = 0;

			}
			if (tipo == 1) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.bananaTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(.15f);

				objetoTipo[i] = 1;

			}
			if (tipo == 2) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.chinchetaTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);

				objetoTipo[i] = 2;

			}
			if (tipo == 3) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.masunoTextureRegion, this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);
				objetoTipo[i] = 3;

			}
			if (tipo == 4) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.menosunoTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);

				objetoTipo[i] = 4;

			}
			if (tipo == 5) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.interrogacionTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.12f);

				objetoTipo[i] = 5;

			}
			if (tipo == 6) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.caidaTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.20f);

				objetoTipo[i] = 6;

			}

			if (tipo == 7) {
				objetos[i] = new Sprite(prefs.getInt("posX" + i + "Objeto", 0),
						prefs.getInt("posY" + i + "Objeto", 0), 192f, 192f,
						this.botiquinTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[i].setScale(.20f);

				objetoTipo[i] = 7;

			}

			// The zone is read by the index under which the object was saved, and must match the
			// renumbering done in guardarJugando.
			objetoPos[i] = prefs.getInt("objetoZona" + i, 0);

			this.mScene.attachChild(objetos[i]);

		}

		// Cargamos las cartas guardadas

		numCartas = prefs.getInt("numCartas", 0);
		for (int i = 0; i < numCartas; i++) {

			int tipo = prefs.getInt("tipo" + i + "Carta", 0);

			// Only card types 0 to 6 create a sprite; all cards are 100 by 100 before scaling.
			if (tipo == 0) {

				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo0TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 1) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo1TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 2) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo2TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 3) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo3TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 4) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo4TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 5) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo5TextureRegion, this.getVertexBufferObjectManager());

			}
			if (tipo == 6) {
				cartas[i] = new Sprite(prefs.getInt("posX" + i + "Carta", 0),
						prefs.getInt("posY" + i + "Carta", 0), 100f, 100f,
						this.tipo6TextureRegion, this.getVertexBufferObjectManager());

			}

			cartas[i].setVisible(true);
			Random rand = new Random();
			// Each loaded card gets a random size of 0.4 or 0.3, so card sizes are not kept across
			// a reload.
			boolean agrandar = rand.nextBoolean();
			if (agrandar) {
				cartas[i].setScale(0.4f);
			} else {
				cartas[i].setScale(0.3f);
			}
			cartaTipo[i] = tipo;
			this.mScene.attachChild(cartas[i]);

		}

	}

	private void guardarJugando() {
		cargaPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("cargarJugando", true);
		editor.putInt("turnoSelect", turno);
		editor.putInt("chapaSelect", chapaSelect);
		editor.putInt("carPosObjetivo", coche.getPosObjetivo());
		editor.putInt("numEquipos", equipos);
		editor.putInt("vueltaEtapaJugando", etapa.getEtapa());
		editor.putInt("posPrimero", this.posicionPrimero);
		editor.putInt("posUltimo", this.posicionUltimo);
		editor.putInt("posMedia", this.posicionMedia);
		editor.putInt("meteo", meteo);
		// Guardamos el estado y la posicion de cada ciclista; los que ya no
		// estan en carrera se guardan fuera de la pantalla
		for (int i = 0; i < numChapas * equipos; i++) {
			editor.putBoolean(
					"ciclista" + Integer.toString(i) + "Eliminado",
					ciclista[i].chapaEliminada);

			// Riders out of the race are written at 5000,5000 so that, when reloaded, their
			// sprites land off screen instead of where they stopped.
			if (ciclista[i].chapaEliminada || ciclista[i].isDescartado() || ciclista[i].isDesclasificado()) {
				editor.putInt("ciclista" + Integer.toString(i) + "PosX", 5000);
				editor.putInt("ciclista" + Integer.toString(i) + "PosY", 5000);
			} else {
				editor.putInt("ciclista" + Integer.toString(i) + "PosX",
						(int) this.chapa[i].getX());
				editor.putInt("ciclista" + Integer.toString(i) + "PosY",
						(int) this.chapa[i].getY());
			}
			editor.putBoolean(
					"ciclista" + Integer.toString(i) + "Descartado",
					ciclista[i].isDescartado());
			editor.putBoolean(
					"ciclista" + Integer.toString(i) + "Desclasificado",
					ciclista[i].isDesclasificado());
			editor.putBoolean("ciclista" + Integer.toString(i) + "Acabo",
					this.chapaAcabo[i]);
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Objetivo",
					ciclista[i].getPosObjetivo());
			editor.putInt("ciclista" + Integer.toString(i) + "Objetivo2",
					ciclista[i].getPosObjetivo2());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Mazazo",
					ciclista[i].getMazazo());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Caida",
					ciclista[i].getCaida());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Pinchazo",
					ciclista[i].getPinchazo());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "Toques",
					ciclista[i].getTiros());
			editor.putInt("ciclista" + Integer.toString(i) + "Bananas",
					this.bananas[i]);
			editor.putInt(
					"ciclista" + Integer.toString(i) + "puntosM",
					ciclista[i].getPuntosMountain());
			editor.putInt(
					"ciclista" + Integer.toString(i) + "puntosV",
					ciclista[i].getPuntosVolantes());

		}
		editor.putInt("metaEstado", etapa.getEstadoMeta());
		for (int i = 0; i < etapa.getNumPuertos(); i++)
			editor.putInt("puertoEstado" + i, etapa.estadoPuertos[i]);

		for (int i = 0; i < etapa.getNumVolantes(); i++)
			editor.putInt("volantesEstado" + i, etapa.estadoVolantes[i]);

		// Touched objects are dropped and the survivors are renumbered from 0 through cont. Keys
		// at higher indices are left behind from earlier saves but are never read, because
		// numObjetos bounds the load loop.
		int cont = 0;
		for (int i = 0; i < numObjetos; i++) {
			if (!objetoTocado[i]) {

				editor.putInt("posX" + cont + "Objeto",
						(int) this.objetos[i].getX());
				editor.putInt("posY" + cont + "Objeto",
						(int) this.objetos[i].getY());

				editor.putInt("tipo" + cont + "Objeto", objetoTipo[i]);
				editor.putInt("objetoZona" + cont, this.objetoPos[i]);
				cont++;
			}
		}
		editor.putInt("numObjetos", cont);

		cont = 0;
		// Cards are compacted the same way as objects. Their zone is not saved because cards keep
		// no position index.
		for (int i = 0; i < numCartas; i++) {
			if (!cartaTocado[i]) {

				editor.putInt("posX" + cont + "Carta",
						(int) this.cartas[i].getX());
				editor.putInt("posY" + cont + "Carta",
						(int) this.cartas[i].getY());

				editor.putInt("tipo" + cont + "Carta", cartaTipo[i]);

				cont++;
			}
		}
		editor.putInt("numCartas", cont);
		// commit writes synchronously, so the saved game is on disk before the message is shown.
		editor.commit();
		ponerTexto("ETAPA GUARDADA", "STAGE SAVED", "JEU ENREGISTR\u00c9",
				"JOGO SALVO", "PARTITA SALVATA");
		textoInfo.setColor(Color.PINK);

	}

	private void cargaDatosVuelta() {
		// Cargamso los toques de los ciclistas de la vuelta para que se
		// mantengan como en la etapa anterior
		for (int i = 0; i < numChapas * equipos; i++) {
			// These keys must match the ones written in guardaDatosVuelta, including "platanos"
			// for bananas. A rider with no saved entry starts at 0.
			ciclista[i].setTiros(prefs.getInt("vueltaCiclista" + Integer.toString(i) + "numToques", 0));
			ciclista[i].setPuntosMountain(prefs.getInt(
					"vueltaCiclista" + Integer.toString(i) + "puntosM", 0));
			ciclista[i].setPuntosVolantes(prefs.getInt(
					"vueltaCiclista" + Integer.toString(i) + "puntosV", 0));
			ciclista[i].setCaida(prefs.getInt("vueltaCiclista"
					+ Integer.toString(i) + "Caida", 0));

			bananas[i] = prefs.getInt(
					"vueltaCiclista" + Integer.toString(i) + "platanos", 0);
		}
	}

	private void rellenaClasificaciones() {

		// On the first stage the mountain and sprint tables are filled only once their first point
		// has a state above 0. On later stages they are always filled, because points carry over
		// from earlier stages.
		int stage = prefs.getInt("vueltaEtapaJugando", 0);
		if (stage > 0)
			rellenarPosicionesLider(false);
		if (stage == 0) {
			if (etapa.getNumPuertos() > 0)
				if (etapa.getEstadoPuertos()[0] > 0)
					rellenarPosicionesMountain();
			if (etapa.getNumVolantes() > 0)
				if (etapa.getEstadoVolantes()[0] > 0)
					rellenarPosicionesVolantes();
		}
		else
		{
			rellenarPosicionesMountain();
			rellenarPosicionesVolantes();
		}

		rellenarPosicionesEquipos();

	}

	private void sumaTiros() {

		for (int i = 0; i < numChapas * equipos; i++) {
			// Riders already finished are skipped, but discarded ones are handled again on every
			// call. Setting chapaAcabo first keeps a normal rider from being charged twice.
			if ((!this.chapaAcabo[i] || ciclista[i].isDescartado()) && !ciclista[i].isDesclasificado()) {
				chapaAcabo[i] = true;
				int sumar = 0;
				// sumar is the number of objectives the rider still had left; discarded riders are
				// treated as 10 left. More than 8 left adds 2, 7 or 8 adds 1, fewer adds 0.
				// Example: 12 objectives with posObjetivo 3 leaves 9, so 2 are added.
				if (!ciclista[i].isDescartado() && !ciclista[i].isDesclasificado())
					sumar = etapa.getNumObjetivos() - ciclista[i].getPosObjetivo();
				else
					sumar = 10;
				if (sumar > 8) {
					sumar = 2;
				} else if (sumar > 6) {
					sumar = 1;
				} else {
					sumar = 0;
				}
				this.ciclista[i].setTiros(ciclista[i].getTiros() + sumar);
			}
			// This penalty is not guarded by chapaAcabo, so it is added on every call for a
			// disqualified rider. Example: 10 objectives, 2 climbs, stage tipo 3 and rider tipo 2
			// add 5 + 2 + 2 + 2 + 1 = 12.
			if (ciclista[i].isDesclasificado())
				this.ciclista[i].setTiros(ciclista[i].getTiros()
						+ etapa.getNumObjetivos() / 2 + etapa.getNumPuertos()
						+ (5 - etapa.getTipo()) + 2 + (ciclista[i].getTipo() - 1));

		}

	}

	private void sumaTirosCRI() {

		int sumar = 0;
		int i = this.toquesPrimero + 10;
		int j = 0;

		sumar = ciclista[0].getTiros();

		for (j = 0; j < this.numChapas * this.equipos; j++) {

			// In a time trial a disqualified rider's count is overwritten with a fixed penalty and
			// marked finished. Because a disqualified rider may also be discarded, the next block
			// can still add to that penalty.
			if (ciclista[j].isDesclasificado()) {
				this.ciclista[j].setTiros(etapa.getNumObjetivos() / 2
						+ etapa.getNumPuertos() + (5 - etapa.getTipo()) + 2);
				chapaAcabo[j] = true;
			}
			if (!this.chapaAcabo[j] || ciclista[j].isDescartado()) {

				this.chapaAcabo[j] = true;

				// El primer ciclista de cada uno de los tres primeros equipos
				// solo suma dos toques
				if (j % numChapas == 0 && numChapas * j < numChapas * 9) {
					this.ciclista[j].setTiros(ciclista[j].getTiros() + 2);

				} else {

					// Los toques que se suman dependen del tipo de ciclista
					sumar = 1;

					if (ciclista[j].getTipo() > 1)
						sumar++;

					if (ciclista[j].getTipo() > 0)
						sumar++;
					if (ciclista[j].getTipo() == 2)
						sumar++;

					if (ciclista[j].getTipo2() != 3)
						sumar++;
					// Riders with tipo above 1 have their count replaced, not increased: it
					// becomes toquesPrimero + sumar + 1. For example, tipo 2 with tipo2 not 3
					// gives sumar = 1+1+1+1+1 = 5, so the total is toquesPrimero + 6.
					if (ciclista[j].getTipo() > 1) {
						this.ciclista[j].setTiros(
								(this.toquesPrimero + sumar + 1));
					} else {
						this.ciclista[j].setTiros(ciclista[j].getTiros() + sumar);
						if (ciclista[j].getTipo() == 1)
							this.ciclista[j]
									.setTiros(ciclista[j].getTiros() + 1);
					}

				}

			}
		}

	}

	private void cargaResultadosLastStage() {
		cargaPrefs();
		String primeroStage = prefs.getString("vueltaPrimeroEtapa", "");
		String segundoStage = prefs.getString("vueltaSegundoEtapa", "");
		String terceroStage = prefs.getString("vueltaTerceroEtapa", "");

		// The long initial string sets how many characters each AndEngine Text can hold. setText
		// later cannot show more characters than this, so a shorter placeholder would cut off long
		// names.
		primeroEtapa = new Text(136, 166, this.mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
						HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		segundoEtapa = new Text(136, 166, this.mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
						HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		terceroEtapa = new Text(136, 166, this.mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
						HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());

		primeroEtapa.setText(primeroStage);

		segundoEtapa.setText(segundoStage);

		terceroEtapa.setText(terceroStage);

		// Each line is centred on x = 380 using its width after the real text is set, so setText
		// must come before setPosition.
		primeroEtapa.setPosition(
				380 - primeroEtapa.getWidth() / 2, 70);
		segundoEtapa.setPosition(
				380 - segundoEtapa.getWidth() / 2, 113);
		terceroEtapa.setPosition(
				380 - terceroEtapa.getWidth() / 2, 160);
		this.mScene.attachChild(primeroEtapa);
		this.mScene.attachChild(segundoEtapa);
		this.mScene.attachChild(terceroEtapa);
	}

	private void guardaDatosVuelta() {
		// Guardamos los toques y puntos de los ciclistas de la vuelta para
		// la siguiente etapa
		SharedPreferences.Editor editor = prefs.edit();

		for (int i = 0; i < numChapas * equipos; i++) {
			// The hit count is stored only for riders who finished, so unfinished riders keep
			// their previous stored value. Points and bananas are stored for everyone.
			if (this.chapaAcabo[i])
				editor.putInt(
						"vueltaCiclista" + Integer.toString(i) + "numToques",
						ciclista[i].getTiros());
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "puntosM",
					ciclista[i].getPuntosMountain());
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "puntosV",
					ciclista[i].getPuntosVolantes());

			editor.putInt("vueltaCiclista" + Integer.toString(i) + "platanos",
					this.bananas[i]);
			editor.putInt("vueltaCiclista" + Integer.toString(i) + "Caida", ciclista[i].getCaida());
		}

		// This must run before vueltaBestTeam is written, because it sets primeroTeam.
		rellenarPosicionesEquipos();
		editor.putInt("vueltaBestTeam", primeroTeam);
		editor.commit();

	}

	private void initMenu2() {

		
		finMatch = false;
		cargaPrefs();
		numChapas = prefs.getInt("vueltaRacersTeam", 3);

		final boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta",false);

		if (cargarGuardada) {

			crearHudCiclistas();
			
			initChapasHud();
			
			crearBotonClasificacion();
			

			// AndEngine sizes a Text's buffer from its first string, so the long placeholder sets
			// how many characters later setText calls can show.
			textoLider = new Text(850, 558, this.mStrokeFontGoles2,
					"Hello AndEngine!\nYou can even have multilined text!",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			textoLider.setColor(Color.YELLOW);
			textoLider.setText("-");
			hud.attachChild(textoLider);
			
			textoMountain = new Text(850, 558, this.mStrokeFontGoles2,
					"Hello AndEngine!\nYou can even have multilined text!",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			textoMountain.setColor(Color.RED);
			textoMountain.setText(String.valueOf("-"));
			hud.attachChild(textoMountain);
			
			textoVolantes = new Text(850, 558, this.mStrokeFontGoles2,
					"Hello AndEngine!\nYou can even have multilined text!",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			textoVolantes.setColor(Color.GREEN);
			textoVolantes.setText("-");
			hud.attachChild(textoVolantes);
			
			// The long placeholder reserves room for the rider and stat strings written to this
			// text later.
			ciclistaText = new Text(100, 554, this.mStrokeFontHud,
					"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			bananasText = new Text(481+4, 554, this.mStrokeFontHud,
					"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			
			// The index of the selected chapa is its slot plus the offset of the current team.
			// With numChapas 3, turno 1 and chapaSelect 2 the index is 2; with turno 2 it would be
			// 5.
			ponerMejorClasificacion(chapaSelect+(turno-1)*numChapas);
			
			hud.attachChild(ciclistaText);
			hud.attachChild(bananasText);
			
			initBanderas();
			cargaPrefs();
			// A saved stage outside the stage count is reset to 0. arrancaCespedes takes the stage
			// as a 1-based number.
			int stage = prefs.getInt("vueltaEtapaJugando", 0);
			if (stage >= etapa.getNumEtapas()) {
				stage = 0;
			}

			arrancaCespedes(stage + 1);
			crearGame();

		} else {

			// commit writes the cleared flag synchronously, before the menu is built.
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("cargarJugando", false);
			editor.commit();
			final boolean finTour = prefs.getBoolean("vueltaAcabada", false);

			mSmoothCamera.setZoomFactor(1.0f);
			mSmoothCamera.setCenter(500, 300);


			this.menu2 = new Sprite(0, 0, 1000f, 600f, this.menu2TextureRegion,
					this.getVertexBufferObjectManager());

			// Invisible, almost transparent touch zone over the play button area of the menu
			// image. Touch areas still receive events while hidden.
			this.play2 = new Rectangle(774f, 357f, 225f, 85f,
					this.getVertexBufferObjectManager()) {
				boolean fintour = finTour;

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						play2.setAlpha(0.8f);
					}

					if (pSceneTouchEvent.isActionUp()) {
						

						// The race starts only when the vueltaAcabaDeJugar flag is false.
						// Otherwise the release does nothing.
						boolean acaba = prefs.getBoolean("vueltaAcabaDeJugar", false);
						boolean arranca = false;
						if (!acaba) {
							arranca = true;
						}
						

						if (arranca) {

							menu2.setVisible(false);
							play2.setVisible(false);

							// The menu sprites and touch areas are removed before crearGame so
							// they no longer catch touches or draw over the race.
							mScene.detachChild(menu2);
							mScene.detachChild(play2);
							mScene.detachChild(back);
							
							mostrandoStats = false;
							play2.setAlpha(1f);
							mScene.unregisterTouchArea(play2);
							mScene.unregisterTouchArea(back);
							mScene.unregisterTouchArea(flechaIzqStats);
							mScene.detachChild(flechaIzqStats);
							mScene.unregisterTouchArea(flechaDerStats);
							mScene.detachChild(flechaDerStats);
							mScene.unregisterTouchArea(flechaIzqRacerStats);
							mScene.detachChild(flechaIzqRacerStats);
							mScene.unregisterTouchArea(flechaDerRacerStats);
							mScene.detachChild(flechaDerRacerStats);
							mScene.detachChild(nombrePais2);
							mScene.detachChild(casaMenu2);
							mScene.detachChild(banderaMenu2);

							int stage = prefs.getInt("vueltaEtapaJugando", 0);
							etapaSelect = stage;
							
							if (acaba) {
								quitaResultadosLastStage();
								quitarBestTeam();
							}
							
							quitarClasificaciones();

							// asigna a cada chapa el ciclista elegido de su equipo
							for (int i = 0; i < numChapas * equipos; i++) {
								// Chapas are stored team by team: index i belongs to team i /
								// numChapas, slot i % numChapas. With numChapas 3 and equipos 8
								// there are 24 chapas, and i = 7 is team 2, slot 1.
								final int ciclistaElegido = ciclistasSelect[i
										/ numChapas][i % numChapas];
								ciclista[i]
										.setNombre(club[i / numChapas]
												.getJugador(ciclistaElegido));
								ciclista[i].setTipo(club[i / numChapas]
										.getTipo(ciclistaElegido));
								ciclista[i].setTipo2(club[i / numChapas]
										.getTipo2(ciclistaElegido));
								ciclista[i].setNacion(club[i / numChapas]
										.getNac(ciclistaElegido));
							}

							crearGame();

							return true;
						}
					}
					return true;
				}
			};
			play2.setColor(0, 0, 0);
			play2.setAlpha(0.1f);
			play2.setVisible(false);

			mScene.registerTouchArea(play2);

			mScene.attachChild(play2);

			// Invisible touch zone over the exit button area of the menu image.
			this.back = new Rectangle(0f, 357f, 225f, 85f,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						back.setAlpha(0.8f);
						
					}

					if (pSceneTouchEvent.isActionUp()) {
						// Leaving from stage 3 marks the tour as finished before the process
						// exits.
						if (etapaSelect == 3) {
							final SharedPreferences.Editor editor = prefs
									.edit();
							editor.putBoolean("vueltaAcabada", true);
							editor.commit();
						}

						System.gc();
						
						// Updates and the engine are stopped before System.exit so no frame runs
						// during shutdown.
						mScene.setIgnoreUpdate(true);

						if (mEngine != null && mEngine.isRunning())
							mEngine.stop();

						System.exit(0);

						return true;

					}
					return true;
				}
			};
			back.setColor(0, 0, 0);
			back.setAlpha(0.1f);
			back.setVisible(false);

			mScene.registerTouchArea(back);

			mScene.attachChild(back);

			mScene.attachChild(this.menu2);

			paisSelectStats = 0;

			
					final int stage = prefs.getInt("vueltaEtapaJugando", 0);
					final boolean vueltaJugando=prefs.getBoolean("vueltaJugando", false);
					final boolean acaba = prefs.getBoolean("vueltaAcabaDeJugar", false);
					if(vueltaJugando){
						// While a tour is in progress, the next stage is picked at random from all
						// stages.
						final Random r = new Random();
						final int nueva= r.nextInt(etapa.getNumEtapas());
						etapa = new Etapas(nueva, equipos, numChapas);
					}
					arrancaCespedes(etapa.getEtapa()+1);
					
					// Results of the last stage and the best team are shown only after at least
					// one stage has been played.
					if (stage > 0  || acaba){
						cargaResultadosLastStage();
						mostrarBestTeam();
					}
				
				
					final boolean fintour = prefs.getBoolean("vueltaAcabada", false);
				
				
					if (!acaba){
						final boolean acabaDeJug = prefs.getBoolean("vueltaAcabaDeJugar", false);
						if(!acabaDeJug){
							crearHudCiclistas();
							initChapasHud();
						}
						
						crearBotonClasificacion();
						

						textoLider = new Text(850, 558, this.mStrokeFontGoles2,
								"Hello AndEngine!\nYou can even have multilined text!",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						textoLider.setColor(Color.YELLOW);
						textoLider.setText("-");
						hud.attachChild(textoLider);
						
						textoMountain = new Text(850, 558, this.mStrokeFontGoles2,
								"Hello AndEngine!\nYou can even have multilined text!",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						textoMountain.setColor(Color.RED);
						textoMountain.setText(String.valueOf("-"));
						hud.attachChild(textoMountain);
						
						textoVolantes = new Text(850, 558, this.mStrokeFontGoles2,
								"Hello AndEngine!\nYou can even have multilined text!",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						textoVolantes.setColor(Color.GREEN);
						textoVolantes.setText("-");
						hud.attachChild(textoVolantes);
						
						
						
						
						ciclistaText = new Text(100, 554, this.mStrokeFontHud,
								"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						bananasText = new Text(481+4, 554, this.mStrokeFontHud,
								"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
								new TextOptions(HorizontalAlign.CENTER),
								this.getVertexBufferObjectManager());
						
						// Same index rule as the saved-game branch: the slot plus (turno - 1) *
						// numChapas.
						ponerMejorClasificacion(chapaSelect+(turno-1)*numChapas);
						
						hud.attachChild(ciclistaText);
						hud.attachChild(bananasText);
						
						
						initBanderas();
					}else{
						// When a stage has just been played, the game timer is removed so the
						// clock does not run on the menu.
						mScene.unregisterUpdateHandler(relojJuego);
					}

				

			// Selection returns to the first chapa of the first team before the HUD is filled.
			mostrandoStats = false;
			turno = 1;
			chapaSelect=0;
			rellenarHud();
			mostrarClasificaciones();

			initMenuRectangles2();
			cambiarChapa();
			

		}
	}

	private void crearBotonClasificacion() {
		
		
		
		
		
		this.botonEstadistica = new AnimatedSprite(814, 550,
				this.botonEstadisticaTextureRegion,
				this.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY){
				
				
				  if(pSceneTouchEvent.isActionDown()){
					  
					  
					  
					  // Cycles 0 -> 1 -> 2 -> 0. Each step hides only the text shown before it, so
					  // exactly one text must be visible when the cycle starts.
					  mostrarEstadistica++;
					  if (mostrarEstadistica == 3){
						  mostrarEstadistica = 0;
					  }
					  
					  // valores: 0 - lider, 1 - montaña, 2 - volantes.
					  
					  if (mostrarEstadistica == 0){
						  textoVolantes.setVisible(false);
						  textoLider.setVisible(true);
					  }
					  
					  if (mostrarEstadistica == 1){
						  textoLider.setVisible(false);
						  textoMountain.setVisible(true);
					  }
					  
					  if (mostrarEstadistica == 2){
						  textoMountain.setVisible(false);
						  textoVolantes.setVisible(true);
					  }
					 
					  
					  botonEstadistica.stopAnimation(mostrarEstadistica);
				  }
				  if(pSceneTouchEvent.isActionUp()){
					 
				  }
					return true;
			}
		};
		// Frame 0 is the starting frame. ponerMejorClasificacion may change it afterwards.
		botonEstadistica.stopAnimation(0);
		botonEstadistica.setVisible(true);
		hud.registerTouchArea(botonEstadistica);
		hud.attachChild(botonEstadistica);
		
		
	}

	/**
	 * Chooses which classification text to show for chapa sel: 0 is leader, 1 is mountain, 2 is
	 * sprints. A lower position counts as better. Codes 3, 4 and 5 mark ties that the switch
	 * resolves at random.
	 */
	private void ponerMejorClasificacion(final int sel){
		final int posLider = ciclista[sel].getPosicionLider();
		final int posMountain = ciclista[sel].getPosicionMountain();
		final int posVolantes = ciclista[sel].getPosicionVolantes();
		final int puntosMountain = ciclista[sel].getPuntosMountain();
		final int puntosVolantes = ciclista[sel].getPuntosVolantes();
		int mostrar = 0;
		//comvalores: 0 - lider, 1 - montaña, 2 - volantes.
		if (posLider < posMountain && posLider < posVolantes ){
			mostrar = 0;
		}else{
			if (posMountain > posVolantes ){
				mostrar = 2;
			}
			if (posMountain < posVolantes ){
				mostrar = 1;
			}
			if (posMountain == posVolantes){
				mostrar = 4; //comprobar cual es mejor
			}
			// These tie checks run in order, so a later match overrides an earlier one. A
			// leader/mountain tie (3) beats a leader/sprint tie (5), which beats a mountain/sprint
			// tie (4).
			if (posLider == posVolantes){
				mostrar = 5; //comprobar cual es mejor
			}
			if (posLider == posMountain){
				mostrar = 3; //comprobar cual es mejor
			}
			// With no mountain or sprint points, the leader text is shown whatever the positions
			// are.
			if (puntosMountain == 0 && puntosVolantes == 0){
				mostrar = 0;
			}
		}
		
		mostrarEstadistica = mostrar;
		textoLider.setVisible(false);
		textoMountain.setVisible(false);
		textoVolantes.setVisible(false);
		
		
		// A single coin flip is shared by every tie case, so both sides of a tie are equally
		// likely.
		final Random r = new Random();
		final boolean fifty = r.nextBoolean();
		
		switch (mostrar){
		case 0:
			textoLider.setVisible(true);
			
			break;
		case 1:
			textoMountain.setVisible(true);
		
			break;
		case 2:
			textoVolantes.setVisible(true);
		
			break;
		case 3: //igual lider y montaña
			if (fifty){
				textoLider.setVisible(true);
				mostrarEstadistica = 0;
			}else{
				// A mountain position of 0 falls back to the leader text, even when the coin says
				// mountain.
				if (posMountain == 0){
					textoLider.setVisible(true);
					mostrarEstadistica = 0;
				}else{
					textoMountain.setVisible(true);
					mostrarEstadistica = 1;
				}
				
			}
			
			break;
		case 4: //igual montaña y volantes
			if (fifty){
				textoVolantes.setVisible(true);
				mostrarEstadistica = 2;
			}else{
				textoMountain.setVisible(true);
				mostrarEstadistica = 1;
			}
			
			break;
		case 5: //igual lider y volantes
			if (fifty){
				textoLider.setVisible(true);
				mostrarEstadistica = 0;
			}else{
				if (posVolantes == 0){
					textoLider.setVisible(true);
					mostrarEstadistica = 0;
				}else{
					textoVolantes.setVisible(true);
					mostrarEstadistica = 2;
				}
				
			}
			
			break;
		}
		// The button frame index matches mostrarEstadistica, so the icon shows the classification
		// on screen.
		botonEstadistica.stopAnimation(mostrarEstadistica);
		
	}

	/**
	 * Removes the top three texts added by cargaResultadosLastStage.
	 */
	private void quitaResultadosLastStage(){
		mScene.detachChild(primeroEtapa);
		mScene.detachChild(segundoEtapa);
		mScene.detachChild(terceroEtapa);
		
	}

	/**
	 * A saved race (the saved-load question answered and cargarJugando set) or a race already in
	 * progress (vueltaJugando) skips selection and goes straight to initMenu2. Otherwise the
	 * selection menu is built for player 1.
	 */
	private void initMenuSelectPlayers() {

		cargaPrefs();

		prefs.getInt("vueltaRacersTeam", 3);

		boolean cargarGuardada = prefs
				.getBoolean("cargarGuardadaPregunta", false);
		boolean cargar = prefs.getBoolean("cargarJugando", false);
		boolean vueltaJugando =prefs.getBoolean("vueltaJugando", false);

		// Row per team, column per chosen slot. Each entry is a rider index 0..4 within that
		// team's club.
		ciclistasSelect = new int[equipos][numChapas];

		if ((cargarGuardada == true && cargar == true) || vueltaJugando) {
			initMenu2();
		} else {

			if (tipoDeEtapa == 1) {
				etapa.setTipo(6);
			}

			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			jugando = false;

			menu = new Sprite(0, 0, 800, 480, menuSelectRacersTextureRegion,
					getVertexBufferObjectManager());

			mScene.detachChild(humansText);
			humansText.setText("P-1 Racers");
			mScene.attachChild(humansText);

			play = new Rectangle(310, 27, 200, 130,
					getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					// Play only reacts once exactly numChapas riders are marked. A press with
					// fewer or more marked does nothing.
					if (pSceneTouchEvent.isActionDown()
							&& (jugSeleccionados == numChapas)) {
						play.setAlpha(0.8f);

						// The last human has confirmed. Store their picks, pick riders for the CPU
						// teams, add the bananas, save, and leave for initMenu2.
						if (humansSelectMenu == humans) {

							for (int i = 0; i < 5; i++) {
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
							// Picks go in rider order, not click order. contador caps them at
							// numChapas even if more flags are set.
							int contador = 0;
							for (int m = 0; m < 5; m++) {
								if (((contador < numChapas))) {

									if (chapaElegida[m] == true) {

										ciclistasSelect[humansSelectMenu - 1][contador] = m;
										ciclista[numChapas
												* (humansSelectMenu - 1)
												+ contador].setTipo(club[(humansSelectMenu - 1)]
														.getTipo(m));
										ciclista[numChapas
												* (humansSelectMenu - 1)
												+ contador]
										.setTipo2(club[(humansSelectMenu - 1)]
												.getTipo2(m));
										contador++;
									}

								}
							}

							// aqui no entran las humans
							boolean[] elegidosBool = new boolean[5];
							int elegidos = 0;

							// Teams from humans upward are CPU teams. Each pass over the five
							// riders is one "vuelta", and the conditions relax as vueltas grows,
							// so preferred riders are taken first. After vueltas > 3 any unchosen
							// rider qualifies, so the loop always ends with numChapas riders as
							// long as numChapas <= 5.
							for (int i = humans; i < equipos; i++) {
								for (int a = 0; a < 5; a++) {
									elegidosBool[a] = false;
								}
								elegidos = 0;

								int lista = 0;
								int vueltas = 0;
								while (((elegidos < numChapas))) {
									if (lista == 5) {
										lista = 0;
										vueltas++;
									}
									// With tipoDeEtapa 1, tipo 0 plus tipo2 3 is preferred for the
									// first slot. After that, random draws decide among looser
									// matches.
									if (tipoDeEtapa == 1) {
										Random r = new Random();

										if ((club[i].getTipo(lista) == 0 && club[i]
												.getTipo2(lista) == 3)
												&& elegidosBool[lista] == false
												&& vueltas > 0
												&& elegidos == 0) {

											// Several ifs can fire for the same rider in one pass,
											// so each one checks elegidosBool. Once elegidos
											// reaches numChapas, a later if in the same pass could
											// still write ciclistasSelect[i][numChapas], which is
											// out of bounds. Keep that ordering in mind when
											// adding conditions.
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;// quee
											// seliminen
											// los
											// de
											// una
											// misma
											// va
											// el
											// jugador
											elegidos++;
										}

										if (((club[i].getTipo(lista) == 0 || club[i]
												.getTipo2(lista) == 3))
												&& elegidosBool[lista] == false
												&& vueltas > 1
												&& elegidos == 0) {
											if (r.nextInt(2) == 0) {
												ciclistasSelect[i][elegidos] = (lista);
												elegidosBool[lista] = true;
												elegidos++;
											}
										}

										if (((club[i].getTipo(lista) == 1 || club[i]
												.getTipo(lista) == 0))
												&& elegidosBool[lista] == false
												&& vueltas > 2
												&& elegidos > 0) {
											if (r.nextInt(3) == 0) {
												boolean saltar = r
														.nextBoolean();
												if (saltar) {
													ciclistasSelect[i][elegidos] = (lista);
													elegidosBool[lista] = true;
													elegidos++;
												}
											}
										}
										if (club[i].getTipo2(lista) == 0
												&& elegidosBool[lista] == false
												&& vueltas > 3
												&& club[i].getTipoEquipo() == 0) {
											boolean saltar = r.nextBoolean();
											if (saltar) {
												ciclistasSelect[i][elegidos] = (lista);
												elegidosBool[lista] = true;
												elegidos++;
											}
										}
										if (elegidosBool[lista] == false
												&& vueltas > 3) {
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}

									} else {

										// Normal stages take tipo 0 riders from the second pass,
										// then tipo 1 from the third, then riders matching the
										// team's getTipoEquipo, then tipo 2, and finally anyone.
										if (club[i].getTipo(lista) == 0
												&& elegidosBool[lista] == false
												&& vueltas > 0) {

											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;// quee
											// seliminen
											// los
											// de
											// una
											// misma
											// va
											// el
											// jugador
											elegidos++;
										}
										if (club[i].getTipo(lista) == 1
												&& elegidosBool[lista] == false
												&& vueltas > 1) {
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}
										if (club[i].getTipo2(lista) == 0
												&& elegidosBool[lista] == false
												&& vueltas > 2
												&& club[i].getTipoEquipo() == 0) {
											Random r = new Random();
											r.nextBoolean();
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}
										if (club[i].getTipo2(lista) == 2
												&& elegidosBool[lista] == false
												&& vueltas > 2
												&& club[i].getTipoEquipo() == 1) {
											Random r = new Random();
											r.nextBoolean();
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}
										if (elegidosBool[lista] == false
												&& club[i].getTipo(lista) == 2
												&& vueltas > 3) {
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}

										if (elegidosBool[lista] == false
												&& vueltas > 3) {
											ciclistasSelect[i][elegidos] = (lista);
											elegidosBool[lista] = true;
											elegidos++;
										}

									}

									lista++;
								}
							}

							// Starts at team 1, so team 0's riders are set again from
							// ciclistasSelect. The values are the same ones written at selection
							// time.
							for (int i = 1; i < equipos; i++) {
								for (int a = 0; a < numChapas; a++) {
									ciclista[numChapas * i + a]
											.setTipo(club[i]
													.getTipo(ciclistasSelect[i][a]));
									ciclista[numChapas * i + a]
											.setTipo2(club[i]
													.getTipo2(ciclistasSelect[i][a]));
								}
							}

							reproducirSonido(11,0.1f);

							// Rider i belongs to team i / numChapas and takes slot i % numChapas,
							// e.g. i = 7 gives team 2, slot 1. The bonus is read from club slot i
							// % numChapas, not from the chosen rider index.
							for (int i = 0; i < numChapas * equipos; i++) {
								// Bananas from tipo are 0 -> +4, 1 -> +3, 2 -> +1, 3 -> +0. From
								// tipo2 they are 0 -> +2, 1 -> +1, 2 -> +2, 3 -> +2. A tipo 0 /
								// tipo2 0 slot gains 6.
								if (club[i / numChapas].getTipo(i % numChapas) == 0) {
									bananas[i] = bananas[i] + 4;
								}
								if (club[i / numChapas].getTipo(i % numChapas) == 1) {
									bananas[i] = bananas[i] + 3;
								}

								if (club[i / numChapas].getTipo(i % numChapas) == 2) {
									bananas[i] = bananas[i] + 1;
								}

								if (club[i / numChapas].getTipo(i % numChapas) == 3) {
									bananas[i] = bananas[i] + 0;
								}

								if (club[i / numChapas].getTipo2(i % numChapas) == 0) {
									bananas[i] = bananas[i] + 2;
								}

								if (club[i / numChapas].getTipo2(i % numChapas) == 1) {
									bananas[i] = bananas[i] + 1;
								}

								if (club[i / numChapas].getTipo2(i % numChapas) == 2) {
									bananas[i] = bananas[i] + 2;
								}

								if (club[i / numChapas].getTipo2(i % numChapas) == 3) {
									bananas[i] = bananas[i] + 2;
								}

							}

							cargaPrefs();
							SharedPreferences.Editor editor = prefs.edit();

							for (int i = 0; i < equipos; i++) {
								for (int u = 0; u < numChapas; u++) {
									// The key joins team and slot with no separator, e.g. team 1
									// slot 2 gives "chapaSelectClub12". This stays unique only
									// while both are single digits (equipos <= 10, numChapas <=
									// 10).
									editor.putInt("chapaSelectClub" + i + u,
											ciclistasSelect[i][u]);
								}
							}

							// commit writes synchronously, so the picks are stored before
							// initMenu2 runs.
							editor.commit();

							menu.setVisible(false);
							play.setVisible(false);
							mScene.detachChild(menu);
							mScene.detachChild(play);
							play.setAlpha(1.0f);
							mScene.unregisterTouchArea(play);
							mScene.detachChild(humansText);

							initMenu2();

						} else {
							// Not the last human yet. Store this player's picks and rebuild the
							// same menu for the next player.
							for (int i = 0; i < 5; i++) {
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

							jugSeleccionados = numChapas;
							int contador = 0;
							for (int m = 0; m < 5; m++) {
								if (((contador < numChapas))) {

									if (chapaElegida[m] == true) {

										ciclistasSelect[humansSelectMenu - 1][contador] = m;
										ciclista[numChapas
												* (humansSelectMenu - 1)
												+ contador].setTipo(club[(humansSelectMenu - 1)]
														.getTipo(m));
										ciclista[numChapas
												* (humansSelectMenu - 1)
												+ contador]
										.setTipo2(club[(humansSelectMenu - 1)]
												.getTipo2(m));
										contador++;
									}

								}
							}

							// The next player starts with the first numChapas riders preselected,
							// so Play is usable right away. jugSeleccionados was reset to match
							// above.
							chapaElegida = new boolean[5];

							for (int a = 0; a < numChapas; a++) {
								chapaElegida[a] = true;
							}
							humansSelectMenu++;

							humansText.setText("P-" + humansSelectMenu
									+ " Racers");

							initMenuRectanglesSelectPlayers();

						}

					}

					if (pSceneTouchEvent.isActionUp()) {

					}

					return true;
				}
			};
			// Play is a nearly transparent, invisible rectangle over the play button drawn on the
			// menu art. Touch works because the area is registered regardless of visibility.
			play.setColor(0.0f, 0.0f, 0.0f);
			play.setAlpha(0.1f);

			play.setVisible(false);

			mScene.registerTouchArea(play);
			mScene.attachChild(play);

			// The menu is attached after play, and humansText is attached again after it so the
			// label draws above the menu.
			mScene.attachChild(menu);

			mScene.detachChild(humansText);
			humansText.setText("P-1 Racers");
			mScene.attachChild(humansText);

			initMenuRectanglesSelectPlayers();

		}

	}

    /**
     * Requires mScene, club, bananas (at least 5 entries) and every texture region and font to be
     * loaded first. It builds exactly five rows.
     */
    private void initMenuRectanglesSelectPlayers(){
        banderaSelectPlayers=new AnimatedSprite[5];
        ciclistaSelectPlayers=new Text[5];
        platanoSelectPlayers=new Text[5];
        logo1SelectPlayers=new AnimatedSprite[5];
        logo2SelectPlayers=new AnimatedSprite[5];
        botonCancelar=new Rectangle[5];
        botonSumar=new Rectangle[5];
        selectVerde=new Sprite[5];
        chapaElegida =new boolean[5];
        // Rows are 61 px apart, with one extra pixel from the fourth row on, so highlights sit at
        // y = 137, 198, 259, 320, 382.
        int posy=137;
        for (int i=0;i<5;i++){
            selectVerde[i]=new Sprite(5,posy,520,80,selectVerdeTextureRegion,this.getVertexBufferObjectManager());
            if (i>2) posy=posy+1;
            posy=posy+61;
            selectVerde[i].setVisible(false);
            mScene.attachChild(selectVerde[i]);
        }

        posy=150;
        int posy2=153;
        for (int i=0;i<5;i++){
            // humansSelectMenu is 1-based, so the club index is one less.
            final int nacionalidad = club[humansSelectMenu-1].getNac(i);
            // The flag sheet is nacionalidad/4 and the frame is nacionalidad%4. For example, 9
            // gives sheet 2 (flagCasa3) and frame 1. The switch only covers sheets 0..5, so
            // nacionalidad must be 0..23 or no sprite is assigned before line 101 uses it.
            final int bandera=Math.round(nacionalidad /4);
            int yBandera=posy2+8;
            // From the fourth row on, the flag is raised one pixel.
            if (i>2) yBandera=yBandera-1;
            switch (bandera) {
                case 0: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasaTextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 1: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa2TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 2: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa3TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 3: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa4TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 4: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa5TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 5: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa6TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
            }
            banderaSelectPlayers[i].stopAnimation(nacionalidad %4);
            mScene.attachChild(banderaSelectPlayers[i]);
            banderaSelectPlayers[i].setVisible(true);
            banderaSelectPlayers[i].setScale(1.6f);

            ciclistaSelectPlayers[i]=new Text(130-4, posy2+10, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            //el tamaño inicial del texto solo determina el max. tamaño al que puede crecer
            String nombre = club[humansSelectMenu-1].getJugador(i);
            ciclistaSelectPlayers[i].setText(nombre);
            mScene.attachChild(ciclistaSelectPlayers[i]);

            // As with the rider name, the long placeholder only reserves room for the longest text
            // setText may show later.
            platanoSelectPlayers[i]=new Text(432, posy2+10, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            platanoSelectPlayers[i].setText(Integer.toString(bananas[i]));
            mScene.attachChild(platanoSelectPlayers[i]);

            logo1SelectPlayers[i]=new AnimatedSprite(249,posy2-24,selectorAmarilloTextureRegion,this.getVertexBufferObjectManager());
            logo1SelectPlayers[i].setScale(0.4f);
            logo1SelectPlayers[i].setVisible(false);
            // Only tipo values 0..2 have a frame in the selector sheet. Any other value leaves the
            // first logo hidden.
            if (club[humansSelectMenu-1].getTipo(i)<3){
                logo1SelectPlayers[i].stopAnimation(club[humansSelectMenu-1].getTipo(i));
                logo1SelectPlayers[i].setVisible(true);
            }
            mScene.attachChild(logo1SelectPlayers[i]);

            logo2SelectPlayers[i]=new AnimatedSprite(296,posy2-24,selectorAmarilloTextureRegion,this.getVertexBufferObjectManager());
            logo2SelectPlayers[i].setScale(0.4f);
            // tipo2 frames are stored after the three tipo frames in the same sheet, hence the
            // offset of 3.
            logo2SelectPlayers[i].stopAnimation(club[humansSelectMenu-1].getTipo2(i)+3);
            logo2SelectPlayers[i].setVisible(true);
            mScene.attachChild(logo2SelectPlayers[i]);

            // This is a final copy of the loop index, so each button's anonymous handler refers to
            // its own row.
            final int sel=i;

            botonCancelar[i] =new Rectangle(530, posy, 120, 70,this.getVertexBufferObjectManager()){
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    // Returning true on the down event consumes the touch even when nothing
                    // changes, so it does not fall through to the scene listener.
                    if(pSceneTouchEvent.isActionDown()){
                        // The check on chapaElegida keeps jugSeleccionados equal to the number of
                        // selected riders. The counter never drops below 0.
                        if ((jugSeleccionados>0) && (chapaElegida[sel]==true)) {
                            selectVerde[sel].setVisible(false);
                            chapaElegida[sel]=false;
                            jugSeleccionados--;
                            reproducirSonido(11, 0.1f);
                        }
                        return true;
                    }
                    return false;
                };
            };
            mScene.registerTouchArea(botonCancelar[i]);
            // The button is hidden but still registered, so its area still receives touches.
            botonCancelar[i].setVisible(false);
            mScene.attachChild(botonCancelar[i]);

            botonSumar[i] =new Rectangle(662, posy, 120, 70,this.getVertexBufferObjectManager()){
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        // Selecting stops at numChapas riders, and a rider already selected cannot
                        // be counted twice.
                        if ((jugSeleccionados<numChapas) && (chapaElegida[sel]==false)) {
                            selectVerde[sel].setVisible(true);
                            chapaElegida[sel]=true;
                            jugSeleccionados++;
                            reproducirSonido(11, 0.1f);
                        }
                        return true;
                    }
                    return false;
                };
            };
            mScene.registerTouchArea(botonSumar[i]);
            botonSumar[i].setVisible(false);
            mScene.attachChild(botonSumar[i]);

            // The next row's buttons take their y from this row's posy2 before it grows. With
            // posy2 = 153 the second row's buttons sit at 214. The first row uses the separate
            // start value 150, and later rows step 63.
            posy=posy2+61;
            // The first numChapas riders start selected. This matches jugSeleccionados starting at
            // numChapas, so the counter and the true flags in chapaElegida agree from the start.
            if (i<numChapas) chapaElegida[i]=true;
            if (chapaElegida[i]==true) selectVerde[i].setVisible(true);
            posy2=posy2+63;
        }
    }

    private void cargarPrefsBasicas(){
        prefs=getSharedPreferences ("ParamsCiclismoMachine", Context.MODE_PRIVATE);
    }

    private void initMenu(){

    	cargaPrefs();
		boolean vueltaJugando = prefs.getBoolean("vueltaJugando", false);
		int numRacers = prefs.getInt("vueltaRacersTeam", 3);
		boolean cargarGuardadaPregunta= prefs.getBoolean("cargarGuardadaPregunta", false);
		boolean cargar= prefs.getBoolean("cargarJugando", false);
		
		SharedPreferences.Editor editor = prefs.edit();
	    // Clear the just-finished flag every time the menu is entered.
	    editor.putBoolean("vueltaAcabaDeJugar", false);
	    editor.commit(); 
		
		// Start from the rider count saved with the last race (default 3).
		jugSeleccionados = numRacers;
		
    	// Build the selection menu unless a race is being resumed, either from a return to play or
    	// from a saved race the player agreed to load; otherwise rebuild the race state from
    	// preferences.
    	if(!vueltaJugando && !(cargar && cargarGuardadaPregunta)){
    		etapa = new Etapas(0, equipos, numChapas);
			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			jugando = false;
			menu = new Sprite(0, 0, 800, 480, menuTextureRegion, this.getVertexBufferObjectManager());
			play = new Rectangle(537, 372, 220, 79, this.getVertexBufferObjectManager()) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// Dim the button while pressed and restore it on release, after the menu has
					// been torn down.
					if(pSceneTouchEvent.isActionDown()){
						play.setAlpha(0.8f);
					}if(pSceneTouchEvent.isActionUp()){
						// In mode 1, a route with fewer than 30 objectives does not start; the
						// stage name shows a warning instead.
						if(tipoDeEtapa==1 && etapa.getNumObjetivos() < 30)
							nombreEtapa.setText("TOO SHORT");
						else{
							Random rnd = new Random(); 
							rnd.nextInt(4); 
							
							// Fill the remaining team slots with club indexes not already used.
							// Slots below the human count keep the players' own picks. Slot 2
							// draws from 0..4 and the later slots from 0..11. Each retry loop ends
							// because fewer values are taken than the range holds.
							int aux = rnd.nextInt(5); 
							while(aux == paisSelect[0] || aux == paisSelect[1]){
								aux = rnd.nextInt(5); 
							}
							if(humans < 3)paisSelect[2] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 4)paisSelect[3] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]|| aux == paisSelect[3]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 5)paisSelect[4] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]|| aux == paisSelect[3]|| aux == paisSelect[4]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 6)paisSelect[5] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]|| aux == paisSelect[3]|| aux == paisSelect[4]|| aux == paisSelect[5]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 7)paisSelect[6] = aux;
							
							aux = rnd.nextInt(12); 
							while(aux == paisSelect[0] || aux == paisSelect[1]|| aux == paisSelect[2]|| aux == paisSelect[3]|| aux == paisSelect[4]|| aux == paisSelect[5]|| aux == paisSelect[6]){
								aux = rnd.nextInt(12); 
							}
							if(humans < 8)paisSelect[7] = aux;					
							
							humansSelectMenu = 1;
							
							chapa = new AnimatedSprite[numChapas*equipos];
							chapaBody = new Body[numChapas*equipos];
							chapaAcabo = new boolean[numChapas*equipos];
							bananas = new int[numChapas*equipos];
							ciclista = new Jugador[numChapas*equipos];
							ciclistasSelect = new int[equipos][numChapas];
							
							cargarPrefsBasicas();
							final boolean clasicos = prefs.getBoolean("clasicos", false);
							cargaPrefs();
							
							for(int i = 0;i<numChapas*equipos;i++){
								// Riders are laid out team by team: index i belongs to team
								// i/numChapas, rider i%numChapas. For example, with numChapas=3,
								// i=7 is team 2, rider 1.
								final int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
								chapa[i] = null;
								chapaBody[i] = null;
								club[i/numChapas] = new Club(paisSelect[i/numChapas], clasicos);
								ciclista[i] = new Jugador(false, 0, i, i/numChapas, club[i/numChapas].getEquipo(), club[i/numChapas].getTipo(ciclistaElegido), club[i/numChapas].getTipo2(ciclistaElegido));
								chapaAcabo[i] = false;
								bananas[i]= 0;
							}
							
							cargaNombresEditor();
							
							cargaPrefs();
							
							final SharedPreferences.Editor editor = prefs.edit();
							for(int i = 0; i < equipos;i++){
								// These keys are read back by the resume branch, where each
								// vueltaClub i falls back to i if it is missing.
								editor.putInt("vueltaClub"+i, paisSelect[i]);
							}
							editor.putInt("vueltaRacersTeam", numChapas);
							editor.putInt("vueltaEtapaJugando", 0);
							editor.putInt("humans", humans);
							editor.putInt("tipoEtapa", tipoDeEtapa);
							
							editor.commit(); // applies changes
							
							jugSeleccionados = numChapas;
							
							// Tear down every menu sprite and unregister its touch area, so hidden
							// controls stop receiving touches once player selection starts.
							menu.setVisible(false);
							play.setVisible(false);
							mScene.detachChild(menu);
							mScene.detachChild(play);
							play.setAlpha(1);
							mScene.unregisterTouchArea(play);

							mScene.unregisterTouchArea(flechaIzqEtapa);
							mScene.detachChild(flechaIzqEtapa);
	    					mScene.unregisterTouchArea(flechaDerEtapa);
	    					mScene.detachChild(flechaDerEtapa);
	    					
	    					mScene.unregisterTouchArea(flechaIzqPla);
							mScene.detachChild(flechaIzqPla);
							mScene.unregisterTouchArea(flechaDerPla);
							mScene.detachChild(flechaDerPla);
							
							humansText.setText("P-"+(1)+" Racers");
							mScene.unregisterTouchArea(flechaIzq1);
							mScene.detachChild(flechaIzq1);
	    					mScene.unregisterTouchArea(flechaDer1);
	    					mScene.detachChild(flechaDer1);
	    					mScene.unregisterTouchArea(flechaIzq2);
							mScene.detachChild(flechaIzq2);
	    					mScene.unregisterTouchArea(flechaDer2);
	    					mScene.detachChild(flechaDer2);
	    					mScene.unregisterTouchArea(flechaIzq3);
							mScene.detachChild(flechaIzq3);
	    					mScene.unregisterTouchArea(flechaDer3);
	    					mScene.detachChild(flechaDer3);
	    					
	    					mScene.unregisterTouchArea(flechaIzq4);
							mScene.detachChild(flechaIzq4);
	    					mScene.unregisterTouchArea(flechaDer4);
	    					mScene.detachChild(flechaDer4);
	    					
	    					mScene.detachChild(nombreEtapa);
	    					mScene.detachChild(dificultadText);
	    					mScene.detachChild(nombrePais);
	    					mScene.detachChild(casaMenu);
	    					mScene.detachChild(banderaMenu);
	    					mScene.detachChild(racersTeamText);
	    					mScene.detachChild(tipoRaceText);
	    					mScene.detachChild(winnerText);
	    					mScene.detachChild(toquesText);
	    					mScene.unregisterTouchArea(selSound);
	    					mScene.detachChild(sel3);
	    					
	    					mScene.detachChild(uve[0]);
	    					mScene.detachChild(uve[1]);
	    					mScene.detachChild(uve[2]);
	    					mScene.detachChild(uve[3]);
	    					
							
	    					mScene.detachChild(humansText);
							initMenuSelectPlayers();
							
							
							// Keep the stage type consistent with the chosen race mode. Mode 0
							// cannot use type 6, and mode 1 needs a type of at least 6.
							if(etapa.getTipo() == 6 && tipoDeEtapa==0) 
									etapa.setTipo(3);
							if(tipoDeEtapa == 1 && etapa.getTipo()<6)
									etapa.setTipo(6);

						}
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
			
			
			// Switch to 16 teams only long enough to build a Club for every selectable index in
			// the menu; it goes back to 8 before any race arrays are sized.
			equipos = 16;
			
			club = new Club[equipos];
			paisSelect = new int[equipos];

			cargarPrefsBasicas();
			 boolean clasicos = prefs.getBoolean("clasicos", false);
			cargaPrefs();
			
			for(int i = 0;i<equipos;i++){
				paisSelect[i] = i;
				club[i] = new Club(i, clasicos);
			}
			
			
			cargaNombresEditor();
			// Restore the race size; all per-rider arrays below are sized as numChapas*equipos
			// with this value.
			equipos = 8;
			
			cargaPrefs();
			
			
			initMenuRectangles();
    	}
    	else{
    		
    		// Resume with the saved rider count so the array sizes match the saved per-rider keys.
    		numChapas = numRacers;
    		humans = prefs.getInt("humans", 2);
    		int etapaGuardada = prefs.getInt("vueltaEtapaJugando", 0);
    		
			etapa = new Etapas(etapaGuardada, equipos, numRacers);
    		tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
    		
    		paisSelect = new int[equipos];
   			club = new Club[equipos];
   			
   			cargarPrefsBasicas();
			 boolean clasicos = prefs.getBoolean("clasicos", false);
      			cargaPrefs();
      			for(int i = 0; i < equipos;i++){
      			paisSelect[i] = prefs.getInt("vueltaClub"+i, i);
      			club[i] = new Club(paisSelect[i], clasicos);
      		}
      		
      		chapa = new AnimatedSprite[numChapas*equipos];
      		chapaBody = new Body[numChapas*equipos];
      		chapaAcabo = new boolean[numChapas*equipos];
      		bananas = new int[numChapas*equipos];
      		
      		ciclista = new Jugador[numChapas*equipos];
      		ciclistasSelect = new int[equipos][numChapas];
      		
      		cargaNombresEditor();
      		
      		for (int i=0; i<equipos;i++){
      			for(int j=0;j<numChapas;j++){
      				// Keys join team and rider index with no separator; the default i+j is used
      				// when no selection was saved.
      				ciclistasSelect[i][j] = prefs.getInt("chapaSelectClub"+i+j, i+j);
      			}
      		}
      		for(int i=0; i<numChapas*equipos;i++){
      			chapa[i] = null;
      			chapaBody[i] = null;
      			int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
      			ciclista[i] = new Jugador(false, 0, i, i/numChapas, club[i/numChapas].getEquipo(), club[i/numChapas].getTipo(ciclistaElegido), club[i/numChapas].getTipo2(ciclistaElegido));
      			ciclista[i].setNombre(club[i/numChapas].getJugador(ciclistaElegido));
      			chapaAcabo[i] = false;
      		}		
      		
      		// Saved progress is loaded only after every Jugador exists, and the standings are
      		// rebuilt from it.
      		cargaDatosVuelta();
      		
      		rellenaClasificaciones();
      		
      		initMenu2();
    		
    	}
    }

	/**
	 * Removes rider chips from the scene. While playing, only chips that are out, have no target,
	 * were eliminated, have finished, or have two or more shots off the course in a row are
	 * removed. When not playing, every chip is removed.
	 */
	private void deleteChapas() {
    	for(int i=0; i<numChapas*equipos; i++){
    		if((ciclista[i].isOut() && jugando) || ciclista[i].getPosObjetivo()==-1 
    				|| ciclista[i].isChapaEliminada()
    				|| chapaAcabo[i]||!jugando || (jugando && ciclista[i].getTirosFueraSeguidos()>=2)
    				){
        		// The physics body is destroyed only in modes 0 and 1, or in mode 2 on a human
        		// turn. In other cases only the sprite and its touch area are removed.
        		if((tipoDeEtapa==2 && turno<=humans) || tipoDeEtapa<2){
	            	// The connector is looked up by sprite, so this relies on the chip still being
	            	// registered with the physics world.
	            	final PhysicsConnector jugonPhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.chapa[i]);
					
	            	this.mPhysicsWorld.unregisterPhysicsConnector(jugonPhysicsConnector);
					this.mPhysicsWorld.destroyBody(jugonPhysicsConnector.getBody());
        		}
    			mScene.unregisterTouchArea(chapa[i]);
    			mScene.detachChild(chapa[i]);
    		}
    		// Outside play every chip is detached again here as well, whether or not the block
    		// above already removed it.
    		if(!jugando){
    			mScene.unregisterTouchArea(chapa[i]);
    			mScene.detachChild(chapa[i]);
    		}
    	}
	}

	public void deletePase() {
		
	} 

	/**
	 * Builds the HUD flags for each rider's nationality and each team's club flag. All are created
	 * up front and shown later by visibility or alpha.
	 */
	private void initBanderas(){
		banderaJug = new AnimatedSprite[numChapas*equipos];
		int contCiclista=0;
		for(int i=0; i<numChapas*equipos;i++){
			// contCiclista cycles 0..numChapas-1 in step with i%numChapas.
			int ciclistaElegido = ciclistasSelect[i/numChapas][contCiclista];
			int file = club[i/numChapas].getNac(ciclistaElegido);
			// Each texture region holds 4 nationality frames. file/4 picks the region and file%4
			// picks the frame. For example, file=9 gives region 2 (flagCasa3) and frame 1.
			int casa = Math.round(file/4);
			switch (casa) {
			case 0:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasaTextureRegion, this.getVertexBufferObjectManager());
				break;
			case 1:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa2TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 2:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa3TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 3:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa4TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 4:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa5TextureRegion, this.getVertexBufferObjectManager());
				break;
			case 5:
				banderaJug[i] = new AnimatedSprite(35, 558, flagCasa6TextureRegion, this.getVertexBufferObjectManager());
				break;
			default:
				break;
			}
			banderaJug[i].stopAnimation(file%4);
			
			hud.attachChild(banderaJug[i]);
			banderaJug[i].setVisible(false);
			banderaJug[i].setScale(1.2f);
			
			contCiclista++;
			if(contCiclista == numChapas) contCiclista=0;
		}
		bandera = new AnimatedSprite[numChapas*equipos];
		for(int i=0; i<numChapas*equipos;i++){
			bandera[i] = new AnimatedSprite(368, 558, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
			bandera[i].setAlpha(0.9f);
			// Every rider in a team shows the same club flag frame.
			bandera[i].stopAnimation(club[i/numChapas].getPosicionImBandera());
			bandera[i].setScale(1.2f);
			hud.attachChild(bandera[i]);
		}
		//Renderizar correctamente las chapas
		for(int i=0; i<numChapas*equipos;i++){
			hud.detachChild(chapaHud[i]);
			hud.attachChild(chapaHud[i]);
			
		}
	}

	// Builds the HUD: the selector sprites, the injury marker and one chip per rider of each team.
	private void initChapasHud() {

		// The bar starts with zero width and hidden; its width is set elsewhere before it is
		// shown.
		rectHerido = new Rectangle(540, 581, 0, 11,
				this.getVertexBufferObjectManager());
		selectorCiclista = new AnimatedSprite(614, 522,
				selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorCiclista.setScale(0.5f);
		hud.attachChild(selectorCiclista);
		selectorCiclista2 = new AnimatedSprite(666, 522,
				selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorCiclista2.setScale(0.5f);
		hud.attachChild(selectorCiclista2);
		selectorProblemas = new AnimatedSprite(561, 522,
				selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorProblemas.setScale(0.5f);
		hud.attachChild(selectorProblemas);
		selectorCaidas = new AnimatedSprite(509, 512,
				selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());

		selectorCaidas.setScale(0.4f);
		hud.attachChild(selectorCaidas);
		rectHerido.setColor(Color.RED);
		rectHerido.setVisible(false);
		hud.attachChild(rectHerido);

		// One chip per rider: numChapas riders for each of the equipos teams, so 3 × 8 = 24
		// sprites, all read from club indexes 0 to equipos - 1.
		chapaHud = new AnimatedSprite[numChapas * equipos];
		
		// Index i belongs to club i / numChapas; with three riders per team, i = 7 gives club 2.
		for (int i = 0; i < numChapas * equipos; i++) {
			// The team number picks the texture sheet (row of four teams per sheet)
			int file = Math.round(club[(i / numChapas)].getEquipo() / 4);
			int col = Math.round(club[(i / numChapas)].getEquipo() % 4);
			if (shirtLocal) {
				// Only files 0 to 3 create a sprite, so every team number reaching here must lie
				// between 0 and 15.
				switch (file) {
				case 0:
					chapaHud[i] = new AnimatedSprite(-24, 540,
							chapaLocalTextureRegion, this
							.getVertexBufferObjectManager());
					break;
				case 1:
					chapaHud[i] = new AnimatedSprite(-24, 540,
							chapaLocal2TextureRegion, this
							.getVertexBufferObjectManager());
					break;
				case 2:
					chapaHud[i] = new AnimatedSprite(-24, 540,
							chapaLocal3TextureRegion, this
							.getVertexBufferObjectManager());
					break;
				case 3:
					chapaHud[i] = new AnimatedSprite(-24, 540,
							chapaLocal4TextureRegion, this
							.getVertexBufferObjectManager());
					break;
				}				
			}			
			// Every chip starts on the same spot, at x = -24 and y = 540, partly off the left
			// edge.
			chapaHud[i].setVisible(true);
			chapaHud[i].setScale(1.0f);
			// Stopping on the club's getPosicionIm frame shows that frame as a still image instead
			// of playing the animation.
			chapaHud[i].stopAnimation(club[(i / numChapas)]
					.getPosicionIm());

			this.hud.attachChild(chapaHud[i]);
			}

	}

	/**
	 * Rebuilds the sprite, and when the stage type is not 7 the physics body, for every chapa that
	 * needs recreating: not yet started, finished, eliminated, off the road or leaving, and never
	 * a disqualified one. estaFuera repositions chapas flagged as off the road; saliendo
	 * repositions every started chapa around its current objective. The out marks are cleared for
	 * all chapas when it ends.
	 */
	private void initChapas(boolean estaFuera, boolean saliendo){
		FixtureDef carFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f );
		Random r = new Random();
		// These two random offsets are never read later in this method.
		int randomStartY = r.nextInt(30) - 15; 
		int randomStartX = r.nextInt(30) - 15; 
		float x=0;
		float y=0;
		
		//-----------------CREACION DE LOS SPRITES DE LAS CHAPAS
		for (int j=0;j<numChapas*equipos;j++){
			// A chapa is recreated if any listed condition holds, but a disqualified one never is.
			// During play, two or more shots off the road in a row also force a rebuild.
			if ((ciclista[j].isOut() ||
					(saliendo && ciclista[j].getPosObjetivo()>-1) ||
					ciclista[j].getPosObjetivo()==-1 ||
					(estaFuera && ciclista[j].isEstoyFuera() )
					|| ciclista[j].isChapaEliminada() || chapaAcabo[j]
					||(jugando && ciclista[j].getTirosFueraSeguidos()>=2))
					&& !ciclista[j].isDesclasificado()){// casos en los que se vuelve a crear la chapa
				
				// Copy of j for the anonymous touch and physics handlers, which run after the loop
				// has moved on.
				final int sel = j;
				x = etapa.getChapa()[j].getX();
				y = etapa.getChapa()[j].getY();
				if (ciclista[j].getPosObjetivo()==-1){//Aún no ha salido: la chapa elegida va a la salida, el resto lejos del recorrido
					// The chapa being shot has index chapaSelect + (turno-1)*numChapas. For
					// example, turno 2 with 3 chapas per team and chapaSelect 2 gives index 5.
					if (chapaSelect + (turno-1)*numChapas ==j){
						x = etapa.getPosicionSalida().getX();
						y = etapa.getPosicionSalida().getY();
						etapa.setChapa(j,x,y);
					}else{
						// Unstarted chapas are spread 80 px apart along x, far off the course, so
						// they cannot collide with anything. For example, j=3 is placed at (5240,
						// 5000).
						x = j*80+5000;
						y=5000;
						etapa.setChapa(j,x,y);//Colocado fuera del lienzo.
					}				
				}
				
				if (saliendo){
					cargaPrefs();
					// When a saved race is being resumed, chapas keep their stored position and
					// only their off-road state is reset.
					boolean cargarGuardada=prefs.getBoolean("cargarGuardadaPregunta",false);
					boolean guardada=  prefs.getBoolean("cargarJugando", false);
					if (cargarGuardada && guardada){
						ciclista[j].setEstoyFuera(false);
						ciclista[j].setTirosFueraSeguidos(0);
					}else{
						
					
						// For stage types below 6, only objectives 1 to 7 are repositioned. Other
						// types reposition any started chapa.
						if(etapa.getTipo()<6){
									if (ciclista[j].getPosObjetivo()<=7 && ciclista[j].getPosObjetivo()>0) {
										// The chapa is placed within ±50 px of the objective
										// centre. The -32 moves the sprite's top-left corner so it
										// sits centred on that point.
										x = r.nextInt(50*2)-50+etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getX()-32;//coloca las chapas alrededor de los objetivos
										y = r.nextInt(50*2)-50+etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getY()-32;
										etapa.setChapa(j,x,y);
										ciclista[j].setEstoyFuera(false);
									}
						}else{
									if (ciclista[j].getPosObjetivo()>=0 ) {
										x = r.nextInt(50*2)-50+etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getX()-32;//coloca las chapas alrededor de los objetivos
										y = r.nextInt(50*2)-50+etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getY()-32;
										etapa.setChapa(j,x,y);
										ciclista[j].setEstoyFuera(false);
									}
						}
									// This runs in both branches of the stage-type check, so the
									// off-road counter is always cleared when a saved race is not
									// resumed.
									ciclista[j].setTirosFueraSeguidos(0);
					}
				}
				if (estaFuera){
					//primero compruebo si se ha salido
					int shiftX = 0;
					int shiftY = 0;
					if (ciclista[j].isEstoyFuera() && ciclista[j].getPosObjetivo()>=0){//y estar en la carrera
						// The offset is 10 to 19 px in a random direction, never 0, so the chapa
						// is not put back exactly on the centre point.
						if (r.nextBoolean()){ //Selecciona si los valores sean positivos o negativos
							shiftX = r.nextInt(10)+10; 
						}else{
							shiftX =-r.nextInt(10)-10;
						}
						if (r.nextBoolean()){ //Selecciona si los valores sean positivos o negativos
							shiftY = r.nextInt(10)+10; 
						}else{
							shiftY =-r.nextInt(10)-10;
						}
						x = etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getX()-32 + shiftX;//vuelve a poner en la ruta a las chapas de los ciclistas salidos
						y = etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getY()-32 + shiftY;
						etapa.setChapa(j,x,y);
						ciclista[j].setEstoyFuera(false);
						ciclista[j].setTirosFueraSeguidos(0);
					}else{
						x = etapa.getChapa()[j].getX();
						y = etapa.getChapa()[j].getY();
						shiftX = 0;
						shiftY = 0;
						x += shiftX;
						y += shiftY;
					}
						
				}
				// Any chapa that went off the road at least once and is still racing is put back
				// beside its objective's centre. This can override a position set just above.
				if (ciclista[j].getTirosFueraSeguidos()>=1 && ciclista[j].getPosObjetivo()>=0 && !ciclista[j].isOut()  ){
					int shiftX = 0;
					int shiftY = 0;
					if (r.nextBoolean()){ //Selecciona si los valores sean positivos o negativos
						shiftX = r.nextInt(10)+10; 
					}else{
						shiftX =-r.nextInt(10)-10;
					}
					if (r.nextBoolean()){ //Selecciona si los valores sean positivos o negativos
						shiftY = r.nextInt(10)+10; 
					}else{
						shiftY =-r.nextInt(10)-10;
					}
					x = etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getX()-32 + shiftX;//vuelve a poner en la ruta a las chapas de los ciclistas salidos
					y = etapa.getObjetivos()[ciclista[j].getPosObjetivo()].getPuntoCentro().getY()-32 + shiftY;
					etapa.setChapa(j,x,y);
					ciclista[j].setEstoyFuera(false);
					ciclista[j].setTirosFueraSeguidos(0);
				}
				if (ciclista[j].isChapaEliminada()){//chapa eliminada: se recoloca unos objetivos por detrás del coche
					// The chapa is moved back only when the car is past objective 5. The 3 to 5
					// objectives subtracted then keep the index at 0 or above. For example, car at
					// 6 minus rest 5 gives objective 1.
					if (coche.getPosObjetivo()>5) {
						int rest = r.nextInt(3)+3;
						
						x = r.nextInt(80)-40+etapa.getObjetivos()[coche.getPosObjetivo()-rest].getPuntoCentro().getX()-32;//coloca las chapas alrededor de los objetivos
						y = r.nextInt(80)-40+etapa.getObjetivos()[coche.getPosObjetivo()-rest].getPuntoCentro().getY()-32;
						etapa.setChapa(j,x,y);
					}
					ciclista[j].setEstoyFuera(false);
					ciclista[j].setTirosFueraSeguidos(0);
					x = etapa.getChapa()[j].getX();
					y = etapa.getChapa()[j].getY();
				}
				if (chapaAcabo[j]){
					// Finished chapas are parked far away at 80 px spacing, starting at x=4000.
					// This sits close to the unstarted row at x=j*80+5000, so the two rows can
					// overlap.
					etapa.setChapa(j,4000+j*80,5000);//Si ha llegado a meta la saca muy lejos, así las colisiones y los bodies no se afectan
					x = etapa.getChapa()[j].getX();
					y = etapa.getChapa()[j].getY();
				}
			// Integer division happens before the round, so every four equipo values share one
			// texture region. For example, equipo 0-3 gives 0 and 4-7 gives 1. Values of 16 or
			// more match no case, which leaves chapa[j] unassigned.
			int file = Math.round(club[ciclista[j].getIndexClub()].getEquipo()/4);
			// With shirtLocal false no sprite is created here, and the calls below then use
			// whatever chapa[j] already holds.
			if (shirtLocal) switch (file){
			case 0 :
				
				chapa[j] = new AnimatedSprite(x ,y,chapaLocalTextureRegion, this.getVertexBufferObjectManager()) {

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.isActionDown()) {
							// A touch opens the shooting controls only while the team is not
							// already shooting and this chapa has not shot yet. The touch is
							// consumed either way.
							if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
								initOnScreenControls();
								colocarStick();
								return true;
							}
						}
						return true;

					}
				};
				break;
			case 1 :
				chapa[j] = new AnimatedSprite(x ,y,chapaLocal2TextureRegion, this.getVertexBufferObjectManager()) {

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.isActionDown()) {
							
							if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
								initOnScreenControls();
								colocarStick();
								return true;
							}
						}
						return true;

					}
				};			
				break;
			case 2 :
				chapa[j] = new AnimatedSprite(x ,y,chapaLocal3TextureRegion, this.getVertexBufferObjectManager()) {

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.isActionDown()) {
							
							if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
								initOnScreenControls();
								colocarStick();
								return true;
							}
						}
						return true;

					}
				};			
				break;
			case 3 :
				chapa[j] = new AnimatedSprite(x ,y,chapaLocal4TextureRegion, this.getVertexBufferObjectManager()) {

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.isActionDown()) {
							
							if (!lanzando[sel/numChapas] && !chapaLanzo[sel] ){
								initOnScreenControls();
								colocarStick();
								return true;
							}
						}
						return true;

					}
				};
				break;
			
			
			}
			// Only the first team's chapas (indices 0 to numChapas-1) get touch areas. The other
			// teams never receive touches.
			if (sel<numChapas) mScene.registerTouchArea(chapa[j]);
			chapa[j].setScale(0.3f);
			//rotación aleatoria de la chapa de 30 a 149
			Random rand = new Random();
			// The rotation is in degrees, from 30 to 149.
			int vol = rand.nextInt(120);
			vol+=30;
			chapa[j].setRotation(vol);
			// The frame is the club's base image index. Each special jersey applies an offset on
			// top. The order matters: each later call overwrites the earlier ones, so leader (+4)
			// beats mountain (+8), which beats sprints (+12).
			chapa[j].stopAnimation(club[sel/numChapas].getPosicionIm());
			if (ciclista[j].getPosicionVolantes()==1 && etapa.getTipo()<=5) chapa[j].stopAnimation(club[sel/numChapas].getPosicionIm()+12);//maillot de volantes
			if (ciclista[j].getPosicionMountain()==1) chapa[j].stopAnimation(club[sel/numChapas].getPosicionIm()+8);//maillot de la montaña
			if (ciclista[j].getPosicionLider()==1 ) chapa[j].stopAnimation(club[sel/numChapas].getPosicionIm()+4);// lider tiene la máxima prioridad
			
			if (etapa.getTipo()!=7 && !ciclista[j].isDescartado() && !ciclista[j].isDesclasificado()){
				chapaBody[j] = PhysicsFactory.createCircleBody(mPhysicsWorld, chapa[j], BodyDef.BodyType.DynamicBody,carFixtureDef);
				
				// Damping falls as meteo rises, so in rain chapas roll further after a shot.
				if (meteo<=0){
					chapaBody[j].setLinearDamping(3.3f);//"freno" de la chapa
					chapaBody[j].setAngularDamping(4);
				}
				if (meteo==1){
					chapaBody[j].setLinearDamping(3f);//"freno" de la chapa
					chapaBody[j].setAngularDamping(3.5f);
				}
				if (meteo>=2){
					chapaBody[j].setLinearDamping(2.8f);//"freno" de la chapa
					chapaBody[j].setAngularDamping(3);
				}	
				// The connector copies body position and rotation to the sprite. The overridden
				// onUpdate also runs every game-rule collision check for this chapa on each
				// physics step.
				mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(chapa[j],chapaBody[j], true, true) {
	
					@Override
					public void onUpdate(float pSecondsElapsed) {
							super.onUpdate(pSecondsElapsed);
							//Defino todas las colisiones que no sean de la GUI
						if (!ciclista[sel].isChapaEliminada()){
							for (int i=0;i<numObjetos;i++){
				///*********************COLISIONES DE LOS OBJETOS ************
								if (!objetoTocado[i] && !seSalio && !salio && !seDirty && !dirty
										&& sel == chapaSelect + (turno-1)*numChapas && chapa[sel].collidesWith(objetos[i]) ){//Solo la chapa que está tirando puede coger objetos
									
									int pos = ciclista[sel].getPosObjetivo();
									objetoTocado[i]=true;
									//Comodín 
										if (objetoTipo[i]==5 ) {
											Random r = new Random();
											// The random draw gives -2 to 6. A 5 is remapped to 4,
											// so the wildcard can never turn into another
											// wildcard.
											int triki= r.nextInt(9)-2;
											if (triki==5) triki=4;//no puede haber nunca una casilla de 5
											objetoTipo[i] = triki;
											//Controles para que el objeto elegido no sea desfavorable
											if (turno>humans){//es máquina
												int a = r.nextInt(4);
												if (a==0 && (objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4)){
													objetoTipo[i]=1;//el ordenador prefiere coger plátanos
												}
												if(objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4){
													objetoTipo[i]=r.nextInt(9)-2;
												}
											}
											// A human more than 3 objectives ahead of the average
											// position has 1 chance in 4 of a good result (1, 3 or
											// 5) turning into a lost shot.
											if (ciclista[sel].posObjetivo>posicionMedia+3 && turno<=humans){
												int a = r.nextInt(4);
												if (a==0 && (objetoTipo[i]==1 || objetoTipo[i]==3 || objetoTipo[i]==5)){
													objetoTipo[i]=4;//al humano muy adelantado le puede tocar perder el tiro
												}
												
											}
											// A chapa behind average+2 gets up to two redraws of
											// bad results, which lowers the chance of ending on
											// one.
											if(pos< posicionMedia+2){//Si van retrasados se vuelve a sortear lo desfavorable
												if (objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4 || objetoTipo[i]==6){
													objetoTipo[i]=r.nextInt(9)-2;
												}
												if(objetoTipo[i]==0 || objetoTipo[i]==2 || objetoTipo[i]==4){
													objetoTipo[i]=r.nextInt(9)-2;
												}
											}											
										}
									//Plátanos y Tiro
									if (objetoTipo[i]==-2 ){
										reproducirSonido(12, 0.2f);
										ponerTexto("¡2 PLÁTANOS Y TIRO!","2 BANANAS & SHOT!","¡2 BANANES ET JOUE!","¡2 BANANAS E TIRO!","2 BANANE E GIOCA");
										textoInfo.setColor(Color.YELLOW);			
										
										bananas[sel]++;
										bananas[sel]++;
										// This value counts the extra shots earned. It is not an
										// extra-shot item.
										tocaMasUno=1;//por repetir el tiro
										Random r = new Random();
										int p = r.nextInt(3);
										if (p==0){ 
											// The new item goes in the previous zone,
											// posObjetivo-1. That is -1 for a chapa still at
											// objective 0, and the call receives it as given.
											crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
										}else{
											int zona = ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
											if (zona>=0){
												int porc=etapa.getObjetivos()[zona].getPendiente();
												crearCartaMasUno(zona, porc);//Crea una carta nueva en el circuito
											}
										}
										int z;
										if (turno<=humans){//humanos
											// A leader far ahead of the average seeds a card or
											// item somewhere between the average position and the
											// lead minus 4, or at average+2 when that gap is too
											// small. Humans get this with 1 chance in 2, machines
											// with 1 chance in 6 and then mostly items. The bounds
											// checks keep average+2 inside the objectives.
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(2);
												if (a==0){//carta
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														// The result is in [posicionMedia,
														// posicionPrimero-5]. For example, media 4 and
														// primero 12 gives 4 to 11.
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{//objeto
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearObjetoMasUno(z, 0);
												}
											}
										}else{//máquina
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(6);
												if (a==0){//carta
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{//objeto
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearObjetoMasUno(z, 0);
												}
												
											}
										}
										rellenarHud();
									}//fin plátanos y tiro
									//Dos Tiros
									if (objetoTipo[i]==-1 ){//Dos Tiros
										reproducirSonido(12, 0.2f);
										ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
										textoInfo.setColor(Color.YELLOW);
										tocaMasUno=2;
										Random r = new Random();
										int p = r.nextInt(3);
										if (p==0){
											crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
										}else{
											int zona = ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
											if (zona>=0){
												int porc=etapa.getObjetivos()[zona].getPendiente();
												crearCartaMasUno(zona, porc);//Crea una carta nueva en el circuito
											}
										}
										if (turno<=humans){//humanos
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(2);
												if (a==0){
													crearObjetoMasUno(posicionMedia+2, 0);
												}
											}
										}else{//máquina
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(6);
												if (a==0){
													
													crearObjetoMasUno(posicionMedia+2, 0);
												}
												
											}
										}
										rellenarHud();
									}//Fin dos tiros 
									//Mazazo
									if (objetoTipo[i]==0){
										Random r = new Random();
										// The mazazo value is 3 or 4.
										int valor = r.nextInt(2)+3;
										ciclista[sel].setMazazo(valor);
										
										rellenarHud();
										ponerTexto("EL TÍO DEL MAZO", "EXHAUSTED!", "EXTÉNUÉ!","EXAUSTO","STANCO...");
										textoInfo.setColor(Color.BLACK);
									}//Fin mazazo
									//Caida
									if (objetoTipo[i]==6){
										Random r = new Random();
										int valor = r.nextInt(4)+28;//de 28 a 31
										ciclista[sel].setCaida(ciclista[sel].getCaida()+valor);
										chapaBody[sel].setLinearVelocity(0,0);
										rellenarHud();
										textoInfo.setColor(Color.RED);
										// valor is always 28 to 31, so the "grave" message is
										// always shown.
										if (valor>20){
											ponerTexto("¡CAÍDA GRAVE!", "DANGEROUS FALL OUT!","GRAVE CHUTE!","GRAVE QUEDA!","GRAVE CADUTA!");
										}else{
											ponerTexto("¡CAÍDA!","FALL OUT!","CHUTE!","QUEDA!","CADUTA!");
										}
										
										
									}//FIn Caida
									//vendaje
									if (objetoTipo[i]==7){
										if (ciclista[sel].getCaida()>0){
											Random r = new Random();
											int valor = r.nextInt(4)+16;
											// The bandage removes 16 to 19 points of caída. A
											// negative result is clamped to 0 below.
											ciclista[sel].setCaida(ciclista[sel].getCaida()-valor);//De 16 a 19
											textoInfo.setColor(Color.WHITE);
											if (ciclista[sel].getCaida()>0){
												ponerTexto("NO ESTÁ AL 100% TODAVÍA...", "NOT 100% YET...","PAS 100% DEJÁ...","AINDA NÃO ESTÁ 100%...","NON È ANCORA 100%...");
											}else{
												ciclista[sel].setCaida(0);
												ponerTexto("TOTALMENTE RECUPERADO", "FULL HEALTH","COMPLÈTEMENT RÉCUPÉRÉ.","TOTALMENTE RECUPERADO","PIENAMENTE RECUPERATO");
											}
											rellenarHud();
										}else{
											// A bandage on a healthy chapa is not used up and
											// stays on the track.
											objetoTocado[i]=false;//para que vuelva a estar on
										}
									}//Fin Vendaje
									//plátanos
									if (objetoTipo[i]==1){
										Random r = new Random();
										int val = r.nextInt(4);
										if (val==0){
												ponerTexto("¡DOS PLÁTANOS!","TWO BANANAS!","¡DEUX BANANES!","¡DUAS BANANAS!","DUE BANANE");
												bananas[sel]++;
										}else{
											ponerTexto("PLÁTANO EXTRA","BANANA EXTRA!","BANANE EXTRA","BANANAS","BANANA EXTRA");
										}
										bananas[sel]++;
										
										textoInfo.setColor(Color.YELLOW);
										
										rellenarHud();
										reproducirSonido(12, 0.2f);
									}//fin plátano
									//pinchazo
									if (objetoTipo[i]==2){
										
											ponerTexto("PINCHAZO!","FLAT TIRE!","CREVAISON!","FURO!","FORATURA!");
											
											textoInfo.setColor(Color.YELLOW);
											
											// Stopping the chapa keeps a flattened chapa from
											// pushing others.
											chapaBody[sel].setLinearVelocity(0,0);//Anulamos la velocidad, así no toca a los demás
											ciclista[sel].setPinchazo(1);
											rellenarHud();
											Random r = new Random();
											int p = r.nextInt(4);
											if (p<2){
												crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
											}else if(p==2){
												int zona = ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
												if (zona>=0){
													int porc=etapa.getObjetivos()[zona].getPendiente();
													crearCartaMasUno(zona, porc);//Crea una carta nueva en el circuito
												}
											}
												
									}//fin pinchazo 
									//el tiro extra
									if (objetoTipo[i]==3 && !finMatch && tocaMasUno==0){
										ponerTexto("TIRO EXTRA","XTRA STROKE","TIR EXTRA","MAIS UM TIRO","UN TIRO EXTRA");
										
										textoInfo.setColor(Color.YELLOW);
										
										reproducirSonido(12, 0.2f);
										tocaMasUno=1;
										Random r = new Random();
										int p = r.nextInt(3);
										if (p==0){
											crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
										}else{
											int zona = ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo();
											if (zona>=0){
												int porc=etapa.getObjetivos()[zona].getPendiente();
												crearCartaMasUno(zona, porc);//Crea una carta nueva en el circuito
											}
										}
										
										if (turno<=humans){//humanos
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(2);
												if (a==0){
													crearObjetoMasUno(posicionMedia+2, 0);
												}
											}
										}else{//máquina
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												int a = r.nextInt(6);
												if (a==0){
													int z;
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{//objeto
													int z;
													if ((posicionPrimero-4)>posicionMedia){//hay diferencia de líderes..
														z = r.nextInt(posicionPrimero-4-posicionMedia)+ posicionMedia;
													}else{
														z=posicionMedia+2;
													}
													crearObjetoMasUno(z, 0);
												}
												
											}
										}
										rellenarHud();
										
									}//fin tiro extra
									//pierde stroke
									if (objetoTipo[i]==4 && !finMatch){
										ponerTexto("PIERDES EL TIRO","STROKE LOST!","TIRE PERDU","TIRO DESPERDICIADO","COLPO PERSO");
										
										textoInfo.setColor(Color.BLACK);
										
										// Losing a shot raises the same pending-event flags as
										// going off the road. The setOut mark stops the event from
										// firing twice before the loop ends.
										tocaMenosUno = true;
										seSalio = true;
										salio = true;
										seDirty = false;
										cargaEvento=true;
										espera = timeEspera+1;
										crearObjetoMasUno(ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()-1,ciclista[chapaSelect + (turno-1)*numChapas].getTipo());//crea un objeto nuevo en la zona anterior para equilibrar
										ciclista[(turno-1)*numChapas + chapaSelect].setOut(true);//Para que no se repita la operación
									}//fin pierde stroke
									
									// Removed from the scene only when still marked touched. A
									// bandage that did nothing was reset to untouched just above,
									// so it stays.
									if (objetoTocado[i])mScene.detachChild(objetos[i]); // retira el objeto tocado
								}
							}
							/////*******************COLISIONES DE LAS CARTAS***************++
							
							for (int i=0;i<numCartas;i++){
								//Solo la chapa que tira y si la carta es de su tipo
								if (!cartaTocado[i] && sel == chapaSelect + (turno-1)*numChapas && (cartaTipo[i]==ciclista[sel].getTipo() && cartaTipo[i]<3 || cartaTipo[i]==ciclista[sel].getTipo2()+3 && cartaTipo[i]>2)  && !seSalio && !salio && !seDirty && !dirty && chapa[sel].collidesWith(cartas[i]) ){
									cartaTocado[i]=true;
									//0= Dos tiros
									//1, 3, 4, 5, 6= Uno o dos tiros extra al azar
									//2= Gregario reparte plátanos al equipo o, si ya tienen muchos, un tiro extra
										
										if (cartaTipo[i]==0){//Dos tiros
											ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
											
											tocaMasUno=2;
										}
										if (cartaTipo[i]==1){
											Random r = new Random();
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR POUR LE STAR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
											
										}
										if (cartaTipo[i]==2){
											ciclista[sel].getClub();
											int numBananas = 0;
											int k=(turno-1)*numChapas;
											while (k<(turno-1)*numChapas+ numChapas){
												numBananas += bananas[k];
												k++;
											}
											// The gregario shares bananas only while the team
											// holds fewer than 6 per chapa. For example, with 3
											// chapas that means fewer than 18 in total, and each
											// teammate then gains 3. Otherwise the card gives one
											// extra shot.
											if (numBananas<numChapas*6){
												k=(turno-1)*numChapas;
												while (k<(turno-1)*numChapas+ numChapas){//Le da plátanos a los compañeros;
													bananas[k] = bananas[k]+3;
													k++;
												}
												ponerTexto("GREGARIO REPARTE PLÁTANOS","SERVANT DELIVERS BANANAS","DOMESTIQUE PARTAGE BANANAS", "SÓCIO DISTRIBUI BANANAS","GREGARIO RIPARTE BANANE");
											}else{//Saca un turno más
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!", "MAIS UM TIRO","UN TIRO EXTRA");
												tocaMasUno = 1;
											}
										}
										if (cartaTipo[i]==3){
											Random r = new Random();//un 50%de probabilidades
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
										}
										if (cartaTipo[i]==4){
											Random r = new Random();//un 50%de probabilidades
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
										}
										if (cartaTipo[i]==5){
											Random r = new Random();//un 50%de probabilidades
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
										}
										if (cartaTipo[i]==6){
											Random r = new Random();//un 50%de probabilidades
											boolean a = r.nextBoolean();
											if (a) {
												ponerTexto("¡DOS TIROS!","TWO STROKES!","¡DEUX TIRS!","¡OUTROS DOIS TIROS!","DUE TIRI EXTRA!");
												
												tocaMasUno = 2;
											}else{
												ponerTexto("UN TIRO EXTRA","ONE XTRA STROKE","¡DERNIER TIR!","MAIS UM TIRO","UN TIRO EXTRA");
												
												tocaMasUno = 1;
											}
										}
										
										if (turno<=humans){//humanos
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												Random r = new Random();
												int a = r.nextInt(2);
												if (a==0){
													crearObjetoMasUno(posicionMedia+2, 0);
												}
											}
										}else{//máquina
											if (ciclista[chapaSelect + (turno-1)*numChapas].getPosObjetivo()>posicionMedia+3 && ((posicionMedia+2)>3) && (posicionMedia+2)<(etapa.getNumObjetivos()-3)){//Si va muy adelantado
												Random r = new Random();
												int a = r.nextInt(6);
												if (a==0){
													
													crearObjetoMasUno(posicionMedia+2, 0);//crea un objeto en el tramo medio
												}
												
											}
										}
										
										
										textoInfo.setColor(Color.YELLOW);
										mScene.detachChild(cartas[i]);//retira la carta tocada
								}
							}
						}
						
						//***************************************************************COLISIONES NORMALES *********************************************************************///////////////////////////////////////////////////////////////////////////////////////////////
						Vector2 speed = Vector2Pool.obtain(chapaBody[sel].getLinearVelocity());
						// Minimum speed for an off-road check. Tipo 0 needs 0.7 and tipo 1 needs
						// 0.6, so those chapas go off the road less easily.
						float limiteInferior = 0.5f;
						if (ciclista[sel].getTipo()==0) limiteInferior = 0.7f;
						if (ciclista[sel].getTipo()==1) limiteInferior = 0.6f;
						
						//VALORAR SALIDAS DE LA RUTA
						if (speed.len()>limiteInferior && ciclista[sel].getPosObjetivo()>posicionMedia && posicionMedia>2){//solo si va rápido y por delante de la media
							for (int i=0;i<etapa.numIzq;i++){//valora izquierda
								if (chapa[sel].collidesWith(fuerasIzq[i]) && !seSalio && !salio && !seDirty && !dirty && !finMatch){
									int ciclistaElegido = ciclistasSelect[sel/numChapas][sel%numChapas];//el numero de ciclista en club	
									ponerTexto(club[sel/numChapas].getJugador(ciclistaElegido) + " MAL CAMINO", club[sel/numChapas].getJugador(ciclistaElegido) + " BAD ROAD",club[sel/numChapas].getJugador(ciclistaElegido) + " EST DEHORS", club[sel/numChapas].getJugador(ciclistaElegido) + " CAMINO ERRADO", club[sel/numChapas].getJugador(ciclistaElegido) + " BRUTTA STRADA");
									textoInfo.setColor(Color.YELLOW);
									
									// A chapa knocked off the road that is not the shooter is
									// nudged by up to ±4 px. The right edge below uses ±8 px.
									if (sel != chapaSelect + (turno-1)*numChapas) {
										Random r = new Random();
										int x = r.nextInt(8)-4;
										int y = r.nextInt(8)-4;
										etapa.setChapa(sel,etapa.getChapa()[sel].getX()+x,etapa.getChapa()[sel].getY()+y);
									}
									// The shooter is flagged out as well, so the current shot also
									// counts as failed.
									ciclista[chapaSelect + (turno-1)*numChapas].setOut(true);
									ciclista[sel].setOut(true);
									
									
									seSalio = true;
									salio = true;
									seDirty = false;
									cargaEvento=true;
									espera = timeEspera+1;
									// The chapa is flagged as off the road only before the shot
									// has been marked as launched.
									if (!yaLanzo){
											algunaFuera=true;
											ciclista[sel].setEstoyFuera(true);
									}
									
								}
							}
							for (int i=0;i<etapa.numDer;i++){//valora derecha
								if (chapa[sel].collidesWith(fuerasDer[i]) && !seSalio && !salio && !seDirty && !dirty && !finMatch){
									int ciclistaElegido = ciclistasSelect[sel/numChapas][sel%numChapas];//el numero de ciclista en club									
									ponerTexto(club[sel/numChapas].getJugador(ciclistaElegido) + " MAL CAMINO", club[sel/numChapas].getJugador(ciclistaElegido) + " BAD ROAD",club[sel/numChapas].getJugador(ciclistaElegido) + " EST DEHORS", club[sel/numChapas].getJugador(ciclistaElegido) + " CAMINO ERRADO", club[sel/numChapas].getJugador(ciclistaElegido) + " BRUTTA STRADA");
									if (sel != chapaSelect + (turno-1)*numChapas) {
										Random r = new Random();
										int x = r.nextInt(16)-8;
										int y = r.nextInt(16)-8;
										etapa.setChapa(sel,etapa.getChapa()[sel].getX()+x,etapa.getChapa()[sel].getY()+y);
									}
									
									ciclista[chapaSelect + (turno-1)*numChapas].setOut(true);
									ciclista[sel].setOut(true);
									textoInfo.setColor(Color.YELLOW);
									
									
									seSalio = true;
									salio = true;
									seDirty = false;
									cargaEvento=true;
									espera = timeEspera+1;
									if (!yaLanzo){
										algunaFuera=true;
										ciclista[sel].setEstoyFuera(true);
									}
									
								}
							}
							
						}
						
						
						//COLISIONES CON PUERTOS
						for (int i=0;i<etapa.numPuertos;i++){//para cada puerto
							for (int j=0;j<5;j++){//para cada linea del puerto
								boolean ob;
								// A mountain climb counts as reached when the chapa is on the
								// climb's objective or one of the next two, even without touching
								// its lines. The counter needing more than 3 touches stops
								// repeats. A climb at state 5 or higher is closed.
								if (ciclista[sel].getPosObjetivo()==objetivoPuertos[i] || ciclista[sel].getPosObjetivo()==objetivoPuertos[i]+1 || ciclista[sel].getPosObjetivo()==objetivoPuertos[i]+2 ) {
									ob=true;
								}else {
									ob=false;
								}
								
								if ((chapa[sel].collidesWith(puertos[i][j]) || ob)&& !seSalio && !salio && !seDirty && !dirty
										&& ciclista[sel].getToquesDesdeMountain()>3
										&& etapa.estadoPuertos[i]<5)
								{
									
									ciclista[sel].setToquesDesdeMountain(0);//cuando se toca se pone el contador a 0
									tocoAlgo = true;
									queToco = 1; //"Mountain";
									queEquipoToco = 1;
									cualToco=sel;
									numMeta = i;
									int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
									nomCiclistaMeta = club[sel/numChapas].getJugador(ciclistaElegido);
								}
							}
						}
						//*****************************************************Colisiones de volantes
						for (int i=0;i<etapa.numVolantes;i++){//para cada volante
							for (int j=0;j<5;j++){
								boolean ob;
								if (ciclista[sel].getPosObjetivo()==objetivoVolantes[i] || ciclista[sel].getPosObjetivo()==objetivoVolantes[i]+1 || ciclista[sel].getPosObjetivo()==objetivoVolantes[i]+2 ) {
									ob=true;
								}else {
									ob=false;
								}
								if ((chapa[sel].collidesWith(volantes[i][j]) || ob)
										&& !seSalio
										&& !salio
										&& !seDirty && !dirty
										&& ciclista[sel].getToquesDesdeVolante()>3
										&& etapa.estadoVolantes[i]<5)
										
										{
									
									ciclista[sel].setToquesDesdeVolante(0);//cuando se toca se pone el contador a 0
									tocoAlgo = true;
									queEquipoToco = 1;
									cualToco=sel;
									queToco = 2;//volante
									numMeta = i;
									int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
									nomCiclistaMeta = club[sel/numChapas].getJugador(ciclistaElegido);
								}
							}
							
						}
						
						//linea meta
						for (int j=0;j<5;j++){//para cada linea de la llegada
							boolean ob;
							// Any of the last three objectives counts as reaching the finish line.
							if (ciclista[sel].getPosObjetivo()==etapa.getNumObjetivos()-1 || ciclista[sel].getPosObjetivo()==etapa.getNumObjetivos()-2 || ciclista[sel].getPosObjetivo()==etapa.getNumObjetivos()-3  ) {
								ob=true;
							}else {
								ob=false;
							}
							if ((chapa[sel].collidesWith(meta[j]) || ob)
									&& !seSalio
									&& !salio
									&& !seDirty && !dirty
									&& !chapaAcabo[sel] //que no haya acabado ya
									&& !finMatch)	
									{
								
								tocoAlgo = true;
								queEquipoToco = 1;
								cualToco=sel;
								queToco = 3;//meta
								numMeta = 0;
								int ciclistaElegido = ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
								nomCiclistaMeta = club[sel/numChapas].getJugador(ciclistaElegido);
							}
						}
						
						Vector2 objeto = Vector2Pool.obtain(chapaBody[chapaSelect + (turno-1)*numChapas].getLinearVelocity());
  						// Only positive motion is tested, so a chapa moving in negative x or y
  						// also passes as "stopped".
  						if (objeto.x<0.001f && objeto.y<0.001f) {
  							if (enMovimiento && lanzando[sel/numChapas]) {//la chapa lanzada se ha parado
  								enMovimiento = false;
  							}
  						}
					  	
  						Vector2Pool.recycle(objeto);
					}
					
				});
			}
			mScene.attachChild(chapa[j]);
			}
		}
		for (int j=0;j<numChapas*equipos;j++){
			// The out marks are valid for one rebuild only and are cleared for every chapa, not
			// just the recreated ones.
			ciclista[j].setOut(false);//limpia la marca de fuera
		}
	}

	private void calculaObjetivos(){
		float menor;
		int menorPos, menorPos2;


		// Each rider's target is refreshed only when espera+2 >= timeEspera; discarded or
		// disqualified riders keep their previous targets. ponerPosicionUltimo runs after the loop
		// on every call, even when no targets were refreshed.
		for(int j = 0; j<numChapas*equipos;j++){
			menor = 10000;
			menorPos = 0;
			menorPos2 = 0;

			if (!ciclista[j].isDescartado() && !ciclista[j].isDesclasificado()) {
				if (espera+2 >= timeEspera) {
					int minimo, maximo;

					// The search is limited to objectives from the last rider's position to eight
					// past the leader's, clamped to [0, getNumObjetivos()). For example,
					// posicionUltimo 5 and posicionPrimero 12 scan objectives 5 to 19.
					minimo = posicionUltimo;
					maximo = posicionPrimero + 8;
					if (minimo<0) minimo = 0;
					if (maximo>etapa.getNumObjetivos()) maximo = etapa.getNumObjetivos(); 

					// Stage type 6 always scans every objective and ignores the race-position
					// window.
					if (etapa.getTipo() == 6) {
						minimo = 0;
						maximo = etapa.getNumObjetivos();
					}


					for (int i =minimo; i<maximo; i++){
						float a, b, c;
						// The +20 offsets measure from the chip's centre point rather than its
						// top-left corner.
						a = Math.abs(etapa.getObjetivos()[i].getPuntoCentro().getX() - (chapa[j].getX()+20));
						b = Math.abs(etapa.getObjetivos()[i].getPuntoCentro().getY() - (chapa[j].getY()+20));
						c = (float) Math.sqrt(a*a + b*b);
						if (c<menor) {
							menor = c;
							// menorPos2 takes the previous best each time a closer objective is
							// found. It is therefore the earlier best in scan order, not
							// necessarily the second nearest, and it stays 0 when the first match
							// is already the closest.
							menorPos2 = menorPos;
							menorPos = i;
						}
					}			


					// para poder tener 2 objetivos en zonas de enlace
					ciclista[j].setPosObjetivo(menorPos);
					ciclista[j].setPosObjetivo2(menorPos2);
					// A nearest objective further than 1000 units away counts as no target, and
					// both targets are set to -1.
					if (menor>1000) {
						ciclista[j].setPosObjetivo(-1);
						ciclista[j].setPosObjetivo2(-1);
					}

					// buenaPosicion compares the nearest edge point with the centre. An edge at
					// least 40 units closer than the centre gives -8, any closer edge gives -4,
					// and otherwise it is 2. A rider without a target also gets 2.
					if (ciclista[j].getPosObjetivo()>=0) {					
						float distanciaPrimPunto, distanciaPunto1, distanciaPunto2, distanciaCentro;
						float a, b;

						a = Math.abs(etapa.getObjetivos()[menorPos].getPuntoCentro().getX() - (chapa[j].getX()+20));
						b = Math.abs(etapa.getObjetivos()[menorPos].getPuntoCentro().getY() - (chapa[j].getY()+20));
						distanciaCentro = (float) Math.sqrt(a*a + b*b);
						a = Math.abs(etapa.getObjetivos()[menorPos].getPunto1X() - (chapa[j].getX()+20));
						b = Math.abs(etapa.getObjetivos()[menorPos].getPunto1Y() - (chapa[j].getY()+20));
						distanciaPunto1 = (float) Math.sqrt(a*a + b*b);

						a = Math.abs(etapa.getObjetivos()[menorPos].getPunto1X() - (chapa[j].getX()+20));
						b = Math.abs(etapa.getObjetivos()[menorPos].getPunto1Y() - (chapa[j].getY()+20));
						distanciaPunto2 = (float) Math.sqrt(a*a + b*b);


						distanciaPrimPunto = distanciaPunto1;
						if (distanciaPunto2<distanciaPrimPunto) {
							distanciaPrimPunto = distanciaPunto2;
						}
						if (distanciaPrimPunto<distanciaCentro) {
							ciclista[j].setBuenaPosicion(-4);
						}
						if ((distanciaPrimPunto + 40)<distanciaCentro) {
							ciclista[j].setBuenaPosicion(-8);
						}
						if (distanciaPrimPunto>=distanciaCentro) {
							ciclista[j].setBuenaPosicion(2);
						}

					} else {
						ciclista[j].setBuenaPosicion(2);
					}

				}

			}

		}

		ponerPosicionUltimo();
	}

	private void initBotonStats(){
		shotStats = new Sprite(-120, -45-75, 300, 300, shotStatsRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if (pSceneTouchEvent.isActionDown()) {	

					selShotStats.setVisible(false);
					reproducirSonido(11,0.1f);

					// Touching this button toggles the stats overlay. Closing it unregisters the
					// arrow touch areas, rebuilds the HUD and restores the stick on turn 1.
					// Opening it registers the arrows and resets the browsing selection to the
					// first team and first chip.
					if (mostrandoStats) {						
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

						if (turno==1) {
							initOnScreenControls();
							colocarStick();
						}
						// The overlay is closed with quitarClasificacion at 81 and opened with it
						// at 0.
						quitarClasificacion = 81;

					} else {
						mostrandoStats = true;
						hud.registerTouchArea(flechaDerRacerStatsPlay);
						hud.registerTouchArea(flechaIzqRacerStatsPlay);
						hud.registerTouchArea(flechaDerStatsPlay);
						hud.registerTouchArea(flechaIzqStatsPlay);

						paisSelectStatsPlay = 0;
						turnoPlay = 1;
						chapaSelectPlay = 0;		

						rellenarHud();				

						botonesStats.setVisible(true);

						actualizaLocal3();
						banderaMenu3.setVisible(true);
						nombrePaisPlay.setVisible(true);
						selShotStats.setVisible(true);



						quitarClasificacion = 0;

						if (turno==1) {
							mSmoothCamera.setCenter(chapa[chapaSelect].getX(), chapa[chapaSelect].getY());
							colocarStick();
						}
					}
					handled = true;
				} 
				return handled;
			};
		};

		shotStats.setScale(0.2f);


		hud.registerTouchArea(shotStats);
		hud.attachChild(shotStats);


		selShotStats = new Sprite(-130, -180 + 50, 300, 300, selShotTextureRegion, this.getVertexBufferObjectManager());
		selShotStats.setPosition(shotStats);
		selShotStats.setScale(.2f);

		hud.attachChild(selShotStats);
	}

	private void initShotImaLocal(){
		shotCasa1 = new Sprite(-120, 45, 300, 300, shotCasa1Region, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if (pSceneTouchEvent.isActionDown()) {				
					if (tiroSelect!=1) {
						selShot.setPosition(this.getX(), this.getY());		
						tiroSelect = 1;
						reproducirSonido(11,0.1f);						
					}
					handled = true;
				} 
				return handled;
			};
		};

		shotCasa2 = new Sprite(-120, 103, 300, 300, shotCasa2Region, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if (pSceneTouchEvent.isActionDown()) {				
					if (tiroSelect!=2) {
						selShot.setPosition(this.getX(), this.getY());		
						tiroSelect = 2;
						reproducirSonido(11,0.1f);	
					}
					handled = true;
				} 
				return handled;
			};
		};

		shotCasa3 = new Sprite(-120, 161, 300, 300, shotCasa3Region, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if (pSceneTouchEvent.isActionDown()) {				
					if (tiroSelect!=3) {
						selShot.setPosition(this.getX(), this.getY());				
						tiroSelect = 3;
						reproducirSonido(11,0.1f);
					}
					handled = true;
				} 
				return handled;
			};
		};

		shotBanana = new Sprite(-120, 245, 300, 300, shotBananaRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {	
					// Riders are stored in blocks of numChapas per team. With numChapas 3, turno 2
					// and chapaSelect 1, the index is 4. The banana toggle only reacts while this
					// rider has bananas left. Otherwise the method returns false and the touch is
					// not consumed.
					if (bananas[chapaSelect+(turno-1)*numChapas]>0) {
						if (tiroBanana) {
							selShotBanana.setVisible(false);				
							tiroBanana = false;
							reproducirSonido(11,0.1f);

						} else {
							selShotBanana.setVisible(true);				
							tiroBanana = true;
							reproducirSonido(11,0.1f);
						}
						return true;
					}					
				} 
				return false;
			};
		};
		shotCasa1.setRotation(0);
		shotCasa2.setRotation(0);
		shotCasa3.setRotation(0);

		shotBanana.setScale(.2f);
		shotCasa1.setScale(.2f);
		shotCasa2.setScale(.2f);
		shotCasa3.setScale(.2f);

		// The shot buttons are attached on every turn, but they only accept touches while the
		// current turn belongs to a human player (turno <= humans).
		if (turno <= humans)  {
			hud.registerTouchArea(shotBanana);
			hud.registerTouchArea(shotCasa1);
			hud.registerTouchArea(shotCasa2);
			hud.registerTouchArea(shotCasa3);
		}

		hud.attachChild(shotBanana);
		hud.attachChild(shotCasa1);
		hud.attachChild(shotCasa2);
		hud.attachChild(shotCasa3);


		int y = 95+170;
		if (chapa[chapaSelect+(turno-1)*numChapas].getY()+32 > 270+30) {
			y = 15-105;
		}

		selShot = new Sprite(-130, y, 300, 300, selShotTextureRegion, this.getVertexBufferObjectManager());
		// The highlight starts on the second shot button.
		selShot.setPosition(shotCasa2.getX(),shotCasa2.getY());
		selShot.setScale(0.2f);
		hud.attachChild(selShot);	

		selShotBanana = new Sprite(-130, y, 300, 300, selShotTextureRegion, this.getVertexBufferObjectManager());
		selShotBanana.setPosition(shotBanana.getX(),shotBanana.getY());
		selShotBanana.setScale(0.2f);
		hud.attachChild(selShotBanana);	



		shotGuardar = new Sprite(-120, -165+105, 300, 300, shotGuardarRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;
				if (pSceneTouchEvent.isActionDown()) {	
					selShotStats.setVisible(false);
					reproducirSonido(11,0.1f);
					handled = true;

					guardarJugando();
				} 
				return handled;
			};
		};

		shotGuardar.setScale(0.2f);

		// When the race was resumed from a save (vueltaJugando), the save button is hidden and
		// made untouchable, even on a human turn.
		boolean vueltaJugando = prefs.getBoolean("vueltaJugando", false);

		if (turno <= humans) {
			hud.registerTouchArea(shotGuardar);
		}  else {
			shotGuardar.setVisible(false);
		}
		hud.attachChild(shotGuardar);

		if (vueltaJugando) {
			hud.unregisterTouchArea(shotGuardar);
			shotGuardar.setVisible(false);
		}
	}

	/**
	 * Only the shot buttons are unregistered. Their highlight sprites were never registered as
	 * touch areas, so they are only detached.
	 */
	private void quitarShotLocal(){
		hud.unregisterTouchArea(shotCasa1);
		hud.unregisterTouchArea(shotCasa2);
		hud.unregisterTouchArea(shotCasa3);
		hud.unregisterTouchArea(shotBanana);
		hud.unregisterTouchArea(shotGuardar);
		hud.detachChild(shotCasa1);
		hud.detachChild(shotCasa2);
		hud.detachChild(shotCasa3);
		hud.detachChild(selShot);
		hud.detachChild(shotBanana);
		hud.detachChild(selShotBanana);
		hud.detachChild(shotGuardar);
	}

	private void quitarShotLocalStats(){
		hud.unregisterTouchArea(shotStats);
		hud.detachChild(shotStats);
		hud.detachChild(selShotStats);
	}

	private void quitarChapa(){
		// This stops further touches on the selected chip of the team whose turn it is.
		mScene.unregisterTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);
	}

	private void initObjetosyCartas(){

		Random r = new Random();
		numObjetos = 0;
		numCartas = 0;
		// All object and card arrays have a fixed capacity of 500 entries.
		objetos = new Sprite[500];
		objetoTipo = new int[500];
		objetoPos = new int[500];
		objetoTocado = new boolean[500];
		cartas = new Sprite[500];
		cartaTipo = new int[500];
		cartaTocado = new boolean[500];
		objetoPos = new int[500];

		for(int i = 0; i<500; i++){
			cartaTocado[i] = false;
			objetoTocado[i] = false;
			objetoPos[i] = 0;
		}

		int objetosDibujar = etapa.getNumObjetos();

		// Type 6 stages draw half the objects. The division is integer division, so 7 objects
		// become 3.
		if (etapa.getTipo() == 6) {
			objetosDibujar = Math.round(objetosDibujar/2);
		}


		for(int i = 0; i<objetosDibujar; i++){
			crearObjeto();
		}

	
	
			// Between 3 and 5 cards are placed, depending on getNumObjetos() % 3. For example, 10
			// objects give 4 cards.
			int cartasDibujar =((etapa.getNumObjetos()%3)+3);

			int a = r.nextInt(etapa.getNumZonas()/2+8);


			for(int i = 0; i<cartasDibujar; i++){
				// Each card goes on a random objective in [0, getNumZonas()/2 + 8) and takes that
				// objective's slope. Two cards can land on the same objective.
				a = r.nextInt(etapa.getNumZonas()/2+8);
				crearCartaMasUno(a,etapa.getObjetivos()[a].getPendiente());
			}

		
	}

	private void deleteObjetosyCartas(){
		for(int i = 0; i<numObjetos; i++){
			// Only untouched objects and cards are detached here. Entries marked as touched are
			// skipped.
			if (!objetoTocado[i]==true) {
				mScene.detachChild(objetos[i]);				
			}
		}
		for(int i = 0; i<numCartas; i++){
			if (!cartaTocado[i]==true) {
				mScene.detachChild(cartas[i]);				
			}
		}
	}

	/**
	 * Only the stats panel, its flag and the country name are detached here. The stats button
	 * itself is removed by quitarShotLocalStats.
	 */
	private void deleteBotonStats(){
		hud.detachChild(botonesStats);
		hud.detachChild(banderaMenu3);
		hud.detachChild(nombrePaisPlay);
	}

	private void actualizaLocal(){
		String txEquipo;
		// A saved team name is looked up under "equipo" plus the selected country index. If there
		// is none, the club's own name is used.
		String nombre = "equipo"+paisSelect[humansSelectMenu-1];
		txEquipo = prefs.getString(nombre, club[humansSelectMenu-1].getNombre());
		nombrePais.setText(txEquipo);
		// This centres the name horizontally around x = 210.
		nombrePais.setPosition(210-nombrePais.getWidth()/2, 130);	


		int fila;

		// Every four team numbers share one chip texture sheet. For example, team 9 uses row 2,
		// which is chapaLocal3TextureRegion.
		fila = Math.round(club[humansSelectMenu-1].getEquipo()/4);
		Math.round(club[humansSelectMenu-1].getEquipo()%4);

		banderaMenu = new AnimatedSprite(140, 190, banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		casaMenu = null;

		switch (fila) {
		case 0:
			casaMenu = new AnimatedSprite(215, 150, chapaLocalTextureRegion, this.getVertexBufferObjectManager());
			break;
		case 1:
			casaMenu = new AnimatedSprite(215, 150, chapaLocal2TextureRegion, this.getVertexBufferObjectManager());
			break;
		case 2:
			casaMenu = new AnimatedSprite(215, 150, chapaLocal3TextureRegion, this.getVertexBufferObjectManager());
			break;
		case 3:
			casaMenu = new AnimatedSprite(215, 150, chapaLocal4TextureRegion, this.getVertexBufferObjectManager());
			break;				
		default:
			break;
		}

		casaMenu.setScale(0.8f);
		mScene.attachChild(casaMenu);
		mScene.attachChild(banderaMenu);
		// stopAnimation with a frame index shows that fixed tile of the sheet as a still image.
		casaMenu.stopAnimation(club[humansSelectMenu-1].getPosicionIm());
		banderaMenu.stopAnimation(club[humansSelectMenu-1].getPosicionImBandera());

	}

private void actualizaLocal2(){
    // A name saved under "equipo" plus the club number replaces the club's default name.
    String txEquipo = prefs.getString("equipo" + Integer.toString(clubStats.getEquipo()), club[paisSelectStats].getNombre());
    nombrePais2.setText(txEquipo);
    // Centres the text horizontally on x = 810.
    nombrePais2.setPosition(810 - nombrePais2.getWidth() / 2, 210);
    // Each texture region holds four clubs, so the club number picks the region. For example, club
    // 9 gives region 2. Club numbers must stay within 0 to 15, or no case matches and casaMenu2
    // stays null when it is scaled below.
    int file = (int) Math.round(clubStats.getEquipo() / 4);
    int col = (int) Math.round(clubStats.getEquipo() % 4);
    banderaMenu2 = new AnimatedSprite(905, 210, banderaCasaTextureRegion, getVertexBufferObjectManager());
    casaMenu2 = null;
    switch (file) {
        case 0:
            casaMenu2 = new AnimatedSprite(645, 190, chapaLocalTextureRegion, getVertexBufferObjectManager());
            break;
        case 1:
            casaMenu2 = new AnimatedSprite(645, 190, chapaLocal2TextureRegion, getVertexBufferObjectManager());
            break;
        case 2:
            casaMenu2 = new AnimatedSprite(645, 190, chapaLocal3TextureRegion, getVertexBufferObjectManager());
            break;
        case 3:
            casaMenu2 = new AnimatedSprite(645, 190, chapaLocal4TextureRegion, getVertexBufferObjectManager());
            break;
    }
    casaMenu2.setScale((float) 0.8);
    mScene.attachChild(casaMenu2);
    mScene.attachChild(banderaMenu2);
    // stopAnimation with an index freezes the sprite on that club's tile.
    casaMenu2.stopAnimation(clubStats.getPosicionIm());
    banderaMenu2.stopAnimation(clubStats.getPosicionImBandera());
}

    private void actualizaLocal3() {
        String txEquipo = prefs.getString("equipo" + Integer.toString(clubStatsPlay.getEquipo()), clubStatsPlay.getNombre());
        nombrePaisPlay.setText(txEquipo);
        nombrePaisPlay.setPosition(790 - nombrePaisPlay.getWidth() / 2, 324);
        casaMenu3.stopAnimation(clubStatsPlay.getPosicionIm());
        banderaMenu3.stopAnimation(clubStatsPlay.getPosicionImBandera());

        // Player turns are numbered from 1, and each turn owns numChapas consecutive slots in
        // chapa and ciclista. For example, turn 2, chapa 1 and 3 chapas give index 1 + 1*3 = 4.
        int chapsel = chapaSelectPlay + (turnoPlay - 1) * numChapas;
        float x, y;
        if (!ciclista[chapsel].isDesclasificado()) {
            x = chapa[chapsel].getX();
            y = chapa[chapsel].getY();
        } else {
            // A disqualified rider's shadow is placed far outside the visible area instead of
            // being hidden.
            x = 5000;
            y = 5000;
        }
        // Offsets the shadow by 64 up and to the left of the chapa position.
        sombraStats.setPosition(x - 64, y - 64);
        sombraStats.setVisible(true);
    }

	// Builds the menu scene: creates the text labels and arrow sprites, sets their
	// initial state and attaches their touch handling.
	private void initMenuRectangles(){
		// Four small animated markers in a row at y=335, 84 px apart: x = 180, 264, 348 and 432,
		// each scaled to 0.3.
		uve=new AnimatedSprite[4];
		float x=180;
		for (int i=0;i<=3;i++){
			uve[i]= new AnimatedSprite(x, 335, uveTextureRegion, getVertexBufferObjectManager());
			x=x+84;
			uve[i].setScale((float) 0.3);
			mScene.attachChild(uve[i]);
		}
		// Each label starts with a long dummy string because an AndEngine Text reserves its glyph
		// buffer from the length of its initial text. Later setText calls must stay within that
		// length.
		nombrePais= new Text(126,166, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			dificultadText= new Text(707,168, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			nombreEtapa=new Text(100,283, mStrokeFontGoles2, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            racersTeamText=new Text(650,219, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            tipoRaceText=new Text(610,287, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            winnerText=new Text(160,409, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
   			toquesText=new Text(160,445, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            humansText=new Text(650,219, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

            // Only the stage name differs by language here; the race type reads "NORMAL" in both
            // branches.
            if (Locale.getDefault().getLanguage().equals("es")){
            	nombreEtapa.setText(etapa.getNombre_es());
            	tipoRaceText.setText("NORMAL");
			}
			else{
				nombreEtapa.setText(etapa.getNombre());
				tipoRaceText.setText("NORMAL");
			}
            winnerText.setText("-");
            mScene.attachChild(winnerText);
            toquesText.setText("-");
            humansText.setText("P-1 Team");
            mScene.attachChild(toquesText);
    		racersTeamText.setText("3");	
            mScene.attachChild(racersTeamText);
            mScene.attachChild(tipoRaceText);
            mScene.attachChild(nombreEtapa);
		
			// humansText is first created at racersTeamText's position and moved here before it is
			// attached.
			humansText.setPosition(170, 85);
			humansText.setText("Player 1");
			mScene.attachChild(humansText);
			// paisSelect and club are both sized by equipos (8), one slot per team. paisSelect is
			// indexed by humansSelectMenu-1, so humansSelectMenu must stay between 1 and equipos.
			paisSelect=new int[equipos];
			
			
			club=new Club[equipos];
			// cargarPrefsBasicas runs before prefs is read on the next line, so prefs must already
			// be set by then.
			cargarPrefsBasicas();
			boolean clasicos;
			clasicos=prefs.getBoolean("clasicos", false);
			cargaPrefs();
			// Each club is built from the current paisSelect[i] value, and then the slot is set to
			// i.
			for (int i=0; i<equipos; i++){

				club[i]=new Club(paisSelect[i], clasicos);
				paisSelect[i]=i;
			}

			cargaNombresEditor();
			
			// prefs is switched to the "ParamsCiclismoMachine" file before the team name is read.
			// Key "equipo"+index holds a name the user edited; club[0]'s own name is the fallback.
			prefs = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
			String txEquipo=prefs.getString("equipo"+paisSelect[0], club[0].getNombre());

			nombrePais.setText(txEquipo);
			// This centres the label on x=210; for example, a 100 px wide name is placed at x=160.
			// It must run after setText, because getWidth depends on the text.
			nombrePais.setPosition(210-nombrePais.getWidth()/2, 145);
			mScene.attachChild(nombrePais);
			
            dificultadText.setText("2 TEAMS");
			// This centres the label on x=660, using the width measured after setText.
			dificultadText.setPosition(660-dificultadText.getWidth()/2, 145);
			mScene.attachChild(dificultadText);
            
			cargaEtapa();
			
			actualizaLocal();

            // The player arrows move humansSelectMenu within 1..humans. Alpha 0.2 greys out an
            // arrow at its limit, and 1 re-enables it. Each arrow first re-enables the opposite
            // one, because a single step away from a limit frees the other direction.
            flechaIzqPla = new Sprite(55,40,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDerPla.setAlpha(1f);
        				// The lower bound is player 1; the selection is 1-based.
        				if (humansSelectMenu>1){
        					humansSelectMenu=humansSelectMenu-1;
        					flechaDerPla.setAlpha(1f);
        					cargarPrefsBasicas();
        					boolean clasicos;
        					clasicos=prefs.getBoolean("clasicos", false);
        					cargaPrefs();
        					// This rebuilds the club at index humansSelectMenu, the slot of the
        					// player just left, from the current preferences.
        					club[humansSelectMenu]=new Club(paisSelect[humansSelectMenu], clasicos);

        					// The home and flag sprites are detached before actualizaLocal redraws
        					// the local selection for the new player.
        					mScene.detachChild(casaMenu);
        					mScene.detachChild(banderaMenu);

        					shirtLocal=true;    					
        					actualizaLocal();
        					if (humansSelectMenu==1)flechaIzqPla.setAlpha(0.2f);
        					humansText.setText("Player "+humansSelectMenu);
        				}
        			}
        			// Player arrows return false, so the touch is not consumed.
        			return false;
        		}
        	};
        	if (humansSelectMenu==1) flechaIzqPla.setAlpha(0.2f);
        	flechaIzqPla.setScale(0.3f);
            mScene.attachChild(flechaIzqPla);
            mScene.registerTouchArea(flechaIzqPla);
            
            flechaDerPla = new Sprite(246,40,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaIzqPla.setAlpha(1f);
        				// This is capped both by the current number of teams (humans) and by the 8
        				// array slots.
        				if (humansSelectMenu<8 && humans>humansSelectMenu){
        					humansSelectMenu=humansSelectMenu+1;
        					flechaIzqPla.setAlpha(1f);
        					cargarPrefsBasicas();
        					boolean clasicos;
        					clasicos=prefs.getBoolean("clasicos", false);
        					cargaPrefs();
        					club[humansSelectMenu-1]=new Club(paisSelect[humansSelectMenu-1], clasicos);
        					cargaNombresEditor();

        					mScene.detachChild(casaMenu);
        					mScene.detachChild(banderaMenu);

        					shirtLocal=true;    					
        					actualizaLocal();
        					if (humansSelectMenu==humans)flechaDerPla.setAlpha(0.2f);
        					humansText.setText("Player "+humansSelectMenu);
        				}
        			}
        			return false;
        		}
        	};
        	if (humansSelectMenu==humans) flechaDerPla.setAlpha(0.2f);
        	flechaDerPla.setScale(0.3f);
            mScene.attachChild(flechaDerPla);
            mScene.registerTouchArea(flechaDerPla);
            
            flechaIzqEtapa = new Sprite(10,240,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDerEtapa.setAlpha(1f);
        				if (etapaSelect>0){
        					// Interstitial calls are posted with runOnUiThread because the ad must
        					// be shown on the Android UI thread. nextInt(25)==1 gives a 1-in-25
        					// chance per tap, and only when an ad is already loaded. The other
        					// arrows use 1 in 20, 30 or 35.
        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(25);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
         					// The stage index ranges over 0..getNumEtapas()-1.
         					etapaSelect=etapaSelect-1;
         					
        					// Etapas is rebuilt from the stage index, the team count and
        					// numChapas. Any change to one of these needs a new instance before
        					// cargaEtapa.
        					etapa=new Etapas(etapaSelect, equipos, numChapas);
        					cargaEtapa();
        					if (Locale.getDefault().getLanguage().equals("es"))
        						nombreEtapa.setText(etapa.getNombre_es());
        					else
        						nombreEtapa.setText(etapa.getNombre());
        					if (etapaSelect==0) flechaIzqEtapa.setAlpha(0.2f);
        					reproducirSonido(11, 0.1f);
        					// Returning true consumes the touch once a change was made.
        					return true;
        				}
        				else if (etapaSelect==0) flechaIzqEtapa.setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (etapaSelect==0) flechaIzqEtapa.setAlpha(0.2f);
        	flechaIzqEtapa.setScale(0.4f);
            mScene.attachChild(flechaIzqEtapa);
            mScene.registerTouchArea(flechaIzqEtapa);
            
            flechaDerEtapa = new Sprite(302,240,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaIzqEtapa.setAlpha(1f);
        				// The upper bound is read from the current etapa, so etapa must already
        				// exist when this arrow is touched.
        				if (etapaSelect<etapa.getNumEtapas()-1){

        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(30);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					etapaSelect=etapaSelect+1;
        					etapa=new Etapas(etapaSelect, equipos, numChapas);

        					cargaEtapa();
        					if (Locale.getDefault().getLanguage().equals("es"))
        						nombreEtapa.setText(etapa.getNombre_es());
        					else
        						nombreEtapa.setText(etapa.getNombre());
        					if (etapaSelect==etapa.getNumEtapas()-1) flechaDerEtapa.setAlpha(0.2f);
        					reproducirSonido(11, 0.1f);
        					return true;
        				}
        				else if (etapaSelect==etapa.getNumEtapas()-1) flechaDerEtapa.setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (etapaSelect==etapa.getNumEtapas()-1) flechaDerEtapa.setAlpha(0.2f);
        	flechaDerEtapa.setScale(0.4f);
            mScene.attachChild(flechaDerEtapa);
            mScene.registerTouchArea(flechaDerEtapa);
            
            // The team arrows step the selected player's team index through 0..15. The new club is
            // rebuilt from the stored preferences, and then its editor names are reloaded.
            flechaIzq1 = new Sprite(33,116,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDer1.setAlpha(1f);
        				if (paisSelect[humansSelectMenu-1]>0){

        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(35);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					// The index is changed before the club is rebuilt, because the Club
        					// constructor takes the new index.
        					paisSelect[humansSelectMenu-1]=paisSelect[humansSelectMenu-1]-1;
        					
        					cargarPrefsBasicas();
        					boolean clasicos;
        					clasicos=prefs.getBoolean("clasicos", false);
        					cargaPrefs();
        					club[humansSelectMenu-1]=new Club(paisSelect[humansSelectMenu-1], clasicos);
        					cargaNombresEditor();
        					mScene.detachChild(casaMenu);
        					mScene.detachChild(banderaMenu);

        					shirtLocal=true;    					
        					actualizaLocal();
        					if (paisSelect[humansSelectMenu-1]==0) flechaIzq1.setAlpha(0.2f);
        					reproducirSonido(11, 0.1f);
        					return true;
        				}
        				else if (paisSelect[humansSelectMenu-1]==0) flechaIzq1.setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (paisSelect[humansSelectMenu-1]==0) flechaIzq1.setAlpha(0.2f);
        	flechaIzq1.setScale(0.5f);
            mScene.attachChild(flechaIzq1);
            mScene.registerTouchArea(flechaIzq1);
        
            flechaDer1 = new Sprite(270,116,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaIzq1.setAlpha(1f);
        				// 15 is the highest team index; stepping right is allowed only below it.
        				if (paisSelect[humansSelectMenu-1]<15){

        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(25);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					paisSelect[humansSelectMenu-1]=paisSelect[humansSelectMenu-1]+1;
        					
        					cargarPrefsBasicas();
        					boolean clasicos;
        					clasicos=prefs.getBoolean("clasicos", false);
        					cargaPrefs();
        					club[humansSelectMenu-1]=new Club(paisSelect[humansSelectMenu-1], clasicos);
        					cargaNombresEditor();
        					mScene.detachChild(casaMenu);
        					mScene.detachChild(banderaMenu);

        					shirtLocal=true;    					
        					actualizaLocal();
        					// Inside this anonymous Sprite, a bare setAlpha applies to this arrow
        					// itself (flechaDer1).
        					if (paisSelect[humansSelectMenu-1]==15)	setAlpha(0.2f);
        					reproducirSonido(11, 0.1f);
        					return true;
        				}
        				else if (paisSelect[humansSelectMenu-1]==15) setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (paisSelect[humansSelectMenu-1]==15) flechaDer1.setAlpha(0.2f);
        	flechaDer1.setScale(0.5f);
            mScene.attachChild(flechaDer1);
            mScene.registerTouchArea(flechaDer1);
            
            // The team-count arrows keep humans within 2..8, and cargaEtapa is rerun after each
            // change.
            flechaIzq2 = new Sprite(500,100,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDer2.setAlpha(1f);
        				// 2 teams is the minimum.
        				if (humans>2){
        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(30);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					humans=humans-1;
        					
        					dificultadText.setText(humans+" Teams");
        					reproducirSonido(11, 0.1f);
        					cargaEtapa();
        					if (humans==2) flechaIzq2.setAlpha(0.2f);
        					return true;
        				}
        			}
        			return false;
        		}
        	};
        	if (humans==2) flechaIzq2.setAlpha(0.2f);
        	flechaIzq2.setScale(0.3f);
            mScene.attachChild(flechaIzq2);
            mScene.registerTouchArea(flechaIzq2);

            flechaDer2 = new Sprite(685,100,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaIzq2.setAlpha(1f);
        				// 8 teams is the maximum, matching equipos. Adding a team re-enables the
        				// player arrow, because a higher player number becomes reachable.
        				if (humans<8){
        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(30);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					humans=humans+1;
        					
        					dificultadText.setText(humans+" Players");
        					flechaDerPla.setAlpha(1f);
        					reproducirSonido(11, 0.1f);
        					cargaEtapa();
        					if (humans==2) flechaIzq2.setAlpha(0.2f);
        					return true;
        				}
        			}
        			return false;
        		}
        	};
        	if (dificultad==1) flechaDer2.setAlpha(0.2f);
        	flechaDer2.setScale(0.3f);
            mScene.attachChild(flechaDer2);
            mScene.registerTouchArea(flechaDer2);
            
            
            // The racer-count arrows change numChapas (riders per team) and rebuild etapa with it.
            flechaIzq3 = new Sprite(500,170,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
        		@Override
        		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        			if (pSceneTouchEvent.isActionDown()){
        				flechaDer3.setAlpha(1f);
        				// At least one rider remains; the arrow greys out at 1.
        				if (numChapas>1){
        					runOnUiThread(new Runnable() {
                                @Override public void run() {
                                   Random rand = new Random();
                     				int  voleo = rand.nextInt(20);
                     				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                                }
                    		});
        					numChapas=numChapas-1;
        					etapa=new Etapas(etapaSelect, equipos, numChapas);

    						// racersTeamText shows the same digit in every language.
    						if (numChapas==1){
    	            			if (Locale.getDefault().getLanguage().equals("es")){
    	            				racersTeamText.setText("1");
    	            			}
    	            			else{
    	            				racersTeamText.setText("1");
    	        				}
    	            		}
    	    				if (numChapas==2){
    	            			if (Locale.getDefault().getLanguage().equals("es")){
    	            				racersTeamText.setText("2");
    	            			}
    	            			else{
    	            				racersTeamText.setText("2");
    	        				}
    	        				// Moving to 2 riders forces the race type back to normal
    	        				// (tipoDeEtapa 0). The type arrows are set to match: left greyed,
    	        				// right enabled.
    	        				flechaIzq4.setAlpha(0.2f);
    	        				flechaDer4.setAlpha(1);
    	        				tipoDeEtapa=0;
    	        				tipoRaceText.setText("NORMAL");
    	        				etapa=new Etapas(etapaSelect, equipos, numChapas);
    	            		}

    	    				if (numChapas==3){
    	            			if (Locale.getDefault().getLanguage().equals("es")){
    	            				racersTeamText.setText("3");
    	            			}
    	            			else{
    	            				racersTeamText.setText("3");
    	        				}
    	            		}
    	    				// cargaEtapa runs after numChapas and etapa are both updated.
    	    				cargaEtapa();
	    					if (numChapas==1) flechaIzq3.setAlpha(0.2f);
	    					reproducirSonido(11, 0.1f);
	    					return true;
        				}
        				else if (numChapas==0) flechaIzq3.setAlpha(0.2f);
        			}
        			return false;
        		}
        	};
        	if (numChapas==0) flechaIzq3.setAlpha(0.2f);
        	flechaIzq3.setScale(0.3f);
            mScene.attachChild(flechaIzq3);
            mScene.registerTouchArea(flechaIzq3);
           
            // This arrow steps numChapas up to 4. Reaching 2 or 4 resets the race type to normal.
            flechaDer3= new Sprite(685,170,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if (pSceneTouchEvent.isActionDown()){
        			flechaDer3.setAlpha(1f);
        			if (numChapas<4){

        				runOnUiThread(new Runnable() {
                            @Override public void run() {
                               Random rand = new Random();
                 				int  voleo = rand.nextInt(30);
                 				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                            }
                		});
        				numChapas=numChapas+1;
        				etapa=new Etapas(etapaSelect, equipos, numChapas);

        				if (numChapas==4){
        					if (Locale.getDefault().getLanguage().equals("es")){
        						racersTeamText.setText("4");
        					}
        					else{
        						racersTeamText.setText("4");
        					}
        					flechaIzq4.setAlpha(0.2f);
        					flechaDer4.setAlpha(1);
        					tipoDeEtapa=0;			
        					tipoRaceText.setText("NORMAL");	
        					flechaDer3.setAlpha(0.2f);
        				}
        				if (numChapas==2){
        					if (Locale.getDefault().getLanguage().equals("es")){
        						racersTeamText.setText("2");
        					}
        					else{
        						racersTeamText.setText("2");
        					}
        					flechaIzq4.setAlpha(0.2f);
        					flechaDer4.setAlpha(1);
        					tipoDeEtapa=0;			
        					tipoRaceText.setText("NORMAL");	
        					etapa=new Etapas(etapaSelect, equipos, numChapas);
        				}
        				if (numChapas==3){
        					if (Locale.getDefault().getLanguage().equals("es")){
        						racersTeamText.setText("3");
        					}
        					else{
        						racersTeamText.setText("3");
        					}
        				}
        				cargaEtapa();
        				flechaIzq3.setAlpha(1f);
        				// A bare setAlpha here applies to this arrow itself (flechaDer3).
        				if (numChapas==1) setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
        				return true;
        			}
        			else if (numChapas==4) setAlpha(0.2f);
				}
				return false;
			}
		};
		if (numChapas==4) flechaDer3.setAlpha(0.2f);
		flechaDer3.setScale(0.3f);
        mScene.attachChild(flechaDer3);
        mScene.registerTouchArea(flechaDer3);
        

        // The race-type arrows move tipoDeEtapa between 0 (normal) and 1, which is shown as C.R.I,
        // C.M.I or I.T.T depending on language.
        flechaIzq4 = new Sprite(500,240,124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
    		@Override
    		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    			if (pSceneTouchEvent.isActionDown()){
    				flechaDer4.setAlpha(1f);
    				if (tipoDeEtapa>0){
    					runOnUiThread(new Runnable() {
                            @Override public void run() {
                               Random rand = new Random();
                 				int  voleo = rand.nextInt(30);
                 				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                            }
                		});
    					tipoDeEtapa=tipoDeEtapa-1;
    					etapa=new Etapas(etapaSelect, equipos, numChapas);
    					
    					
    					if (tipoDeEtapa==0){
    						etapa=new Etapas(etapaSelect, equipos, numChapas);
							
							if(Locale.getDefault().getLanguage().equals("es"))
								tipoRaceText.setText("NORMAL");
							else if (Locale.getDefault().getLanguage().equals("fr"))
								tipoRaceText.setText("NORMAL");
							else
								tipoRaceText.setText("NORMAL");

    					}
    					
					if (tipoDeEtapa==1){
						if(Locale.getDefault().getLanguage().equals("es"))
							tipoRaceText.setText("C.R.I");
						else if (Locale.getDefault().getLanguage().equals("fr"))
							tipoRaceText.setText("C.M.I");
						else
							tipoRaceText.setText("I.T.T");
						// Type 1 forces a single rider per team, so the rider-count left arrow is
						// greyed to match.
						numChapas=1;
						if (Locale.getDefault().getLanguage().equals("es")){
            				racersTeamText.setText("1");
            			}
            			else{
            				racersTeamText.setText("1");
        				}
						flechaIzq3.setAlpha(0.2f);
					}
					cargaEtapa();
					if (tipoDeEtapa==0) flechaIzq4.setAlpha(0.2f);
					reproducirSonido(11, 0.1f);
					return true;
    				}
    				else if (tipoDeEtapa==0) flechaIzq4.setAlpha(0.2f);
    			}
    			return false;
    		}
    	};
    	if (tipoDeEtapa==0) flechaIzq4.setAlpha(0.2f);
    	flechaIzq4.setScale(0.3f);
        mScene.attachChild(flechaIzq4);
        mScene.registerTouchArea(flechaIzq4);
       
        flechaDer4= new Sprite(685,240,124, 124, flechaDerTextureRegion, getVertexBufferObjectManager()){
    	@Override
    	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    		if (pSceneTouchEvent.isActionDown()){
    			flechaIzq4.setAlpha(1f);
    			// The guard allows only values below 1, so tipoDeEtapa never goes above 1 here.
    			if (tipoDeEtapa<1){
    				runOnUiThread(new Runnable() {
                        @Override public void run() {
                           Random rand = new Random();
             				int  voleo = rand.nextInt(30);
             				if (interstitial.isLoaded() && voleo==1) interstitial.show();

                        }
            		});
    				tipoDeEtapa=tipoDeEtapa+1;

    				// numChapas is set to 1 before etapa is rebuilt, and etapa is then given type
    				// 6.
    				numChapas=1;					
						etapa=new Etapas(etapaSelect, equipos, numChapas);
						etapa.setTipo(6);
        				if (tipoDeEtapa==2){
        					if (Locale.getDefault().getLanguage().equals("es")){
        						tipoRaceText.setText("C.R.EQ");
        					}
        					else if (Locale.getDefault().getLanguage().equals("fr")){
        						tipoRaceText.setText("C.M.EQU");
        					}
        					else{
        						tipoRaceText.setText("TEAM T.T.");
        					}
        					numChapas=3;
        					if (Locale.getDefault().getLanguage().equals("es")){
        						racersTeamText.setText("3");
        					}
        					else{
        						racersTeamText.setText("3");
        					}
        				}
			
					if (tipoDeEtapa==1){
						if (Locale.getDefault().getLanguage().equals("es")){
							tipoRaceText.setText("C.R.I");
						}
						else if (Locale.getDefault().getLanguage().equals("fr")){
							tipoRaceText.setText("C.M.I");
						}
        				else{
        					tipoRaceText.setText("I.T.T");
        				}
						numChapas=1;
						if (Locale.getDefault().getLanguage().equals("es")){
		    				racersTeamText.setText("1");
		    			}
		    			else{
		    				racersTeamText.setText("1");
						}
					}
    				cargaEtapa();
    				// A bare setAlpha greys this arrow itself once type 1 is reached.
    				if (tipoDeEtapa==1) setAlpha(0.2f);
					reproducirSonido(11, 0.1f);
    				return true;
    			}
    			else if (tipoDeEtapa==1) setAlpha(0.2f);
			}
			return false;
		}
	};
	if (tipoDeEtapa==1) flechaDer4.setAlpha(0.2f);
	flechaDer4.setScale(0.3f);
    mScene.attachChild(flechaDer4);
    mScene.registerTouchArea(flechaDer4);
    
    
    // sel3 is drawn over the sound button and is visible only while music is off.
    sel3 = new Sprite(655, 16f, 82f, 102f, sel3TextureRegion,
		getVertexBufferObjectManager());
	mScene.attachChild(sel3);
	
    // The Rectangle is registered as a touch area but never attached to the scene. It acts as an
    // invisible hit box over the sound button.
    selSound = new Rectangle(660, 56f, 82f, 102f, getVertexBufferObjectManager()){
		@Override
		public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if (pSceneTouchEvent.isActionDown()){
				// Each tap toggles musica, updates the overlay and applies the change through
				// ponerMusica.
				if (musica){
					sel3.setVisible(true);
					musica=false;
				}
				else{
					sel3.setVisible(false);
					musica=true;
				}
				ponerMusica(musica);
				reproducirSonido(11, 0.1f);
				return true;
			}
			return false;
		}
	};
	mScene.registerTouchArea(selSound);
	// This syncs the overlay with the initial value of musica.
	if (musica) sel3.setVisible(false);
	else sel3.setVisible(true);
	}

	/**
	 * Builds the stats overlay shown during play on the HUD. It needs club filled for every index
	 * from 0 to equipos - 1, because the arrows index club[paisSelectStatsPlay] directly.
	 */
	private void initStatsPlaying()
	{
		// The basic prefs are loaded first because prefs is read on the next line. cargaPrefs must
		// run before paisSelect[0] is used.
		cargarPrefsBasicas();
		boolean clasicos = prefs.getBoolean("clasicos", false);

		cargaPrefs();
		clubStatsPlay = new Club(paisSelect[0], clasicos);

		cargaNombresEditorStats();

		// Integer division picks one of the four chapa textures. The switch below only covers 0 to
		// 3, so getEquipo() must stay below 16. Any higher value leaves casaMenu3 null and the
		// setScale call throws.
		int chapa = Math.round(clubStatsPlay.getEquipo() / 4);
		Math.round(clubStatsPlay.getEquipo() % 4);

		// AXULIARES DE ESTADISTICAS
		banderaMenu3 = new AnimatedSprite(895, 325, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		casaMenu3 = null;
		switch (chapa)
		{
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

		casaMenu3.setScale(0.8f);

		this.botonesStats = new Sprite(640, 215, 380, 250, botonesStatsRegion, this.getVertexBufferObjectManager());
		botonesStats.setVisible(false);
		botonesStats.setScale(0.8f);
		botonesStats.setAlpha(0.8f);
		hud.attachChild(botonesStats);
		banderaMenu3.setVisible(false);
		hud.attachChild(banderaMenu3);
		// The long starting string sets the Text's character capacity, since AndEngine Text
		// allocates its buffer from the initial text. Team names longer than it cannot be set
		// later.
		nombrePaisPlay = new Text(126, 166, this.mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

		// A name saved under "equipo" plus the index overrides the club's default name.
		String txEquipo = prefs.getString("equipo" + paisSelectStatsPlay, clubStatsPlay.getNombre());

		nombrePaisPlay.setText(txEquipo);
		// Subtracting half the width centres the name on x = 810. For example, a 200-pixel-wide
		// name starts at x = 710.
		nombrePaisPlay.setPosition(810 - nombrePaisPlay.getWidth() / 2, 307);
		nombrePaisPlay.setVisible(false);
		hud.attachChild(nombrePaisPlay);

		// The left arrow steps back through the teams and wraps from 0 to equipos - 1. turnoPlay
		// always holds the 1-based position of the selection.
		flechaIzqStatsPlay = new Sprite(634, 200, 100, 110, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					// The interstitial is shown through the UI thread, because touch handlers run
					// on the engine's update thread. nextInt(10) == 1 shows a loaded ad on about 1
					// tap in 10.
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Random rn = new Random();
							int voleo = rn.nextInt(10);
							if (interstitial.isLoaded() && voleo == 1)
							{
								interstitial.show();
							}
						}
					});
					paisSelectStatsPlay--;
					turnoPlay = paisSelectStatsPlay + 1;
					// Wrapping is checked after the decrement so that index -1 never reaches the
					// club[] lookup below.
					if (paisSelectStatsPlay < 0)
					{
						paisSelectStatsPlay = equipos - 1;
						turnoPlay = equipos;
					}
					club[0].getEquipo();
					club[paisSelectStatsPlay].getEquipo();

					// Changing team resets the chapa selection to the first one.
					chapaSelectPlay = 0;
					clubStatsPlay = club[paisSelectStatsPlay];
					rellenarHud();

					shirtLocal = true;
					actualizaLocal3();
					// LUGAR DONDE AÑADO REPRODUCCION DE EFECTO DE SONIDO
					reproducirSonido(11, (float) 0.1);
					return true;
				}

				return false;
			}

		};
		flechaIzqStatsPlay.setVisible(false);
		hud.attachChild(flechaIzqStatsPlay);

		// The right arrow steps forward through the teams and wraps from equipos - 1 back to 0,
		// with turnoPlay reset to 1.
		flechaDerStatsPlay = new Sprite(882, 200, 100, 110, this.flechaDerTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Random rn = new Random();
							int voleo = rn.nextInt(10);
							if (interstitial.isLoaded() && voleo == 1)
							{
								interstitial.show();
							}
						}
					});
					paisSelectStatsPlay++;
					turnoPlay = paisSelectStatsPlay + 1;
					// With equipos = 8, index 8 becomes 0 before club[] is indexed.
					if (paisSelectStatsPlay >= equipos)
					{
						paisSelectStatsPlay = 0;
						turnoPlay = 1;
					}
					club[0].getEquipo();
					club[paisSelectStatsPlay].getEquipo();

					chapaSelectPlay = 0;
					clubStatsPlay = club[paisSelectStatsPlay];

					rellenarHud();

					shirtLocal = true;
					actualizaLocal3();

					// LUGAR DONDE AÑADO REPRODUCCION DE EFECTO DE SONIDO
					reproducirSonido(11, (float) 0.1);
					return true;
				}

				return false;
			}

		};
		flechaDerStatsPlay.setVisible(false);
		hud.attachChild(flechaDerStatsPlay);

		// The left racer arrow cycles chapaSelectPlay through 0 to numChapas - 1. With numChapas =
		// 3, going below 0 gives 2.
		flechaIzqRacerStatsPlay = new Sprite(634, 333, 100, 110, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Random rn = new Random();
							int voleo = rn.nextInt(10);
							if (interstitial.isLoaded() && voleo == 1)
							{
								interstitial.show();
							}
						}
					});
					chapaSelectPlay--;
					if (chapaSelectPlay < 0)
						chapaSelectPlay = numChapas - 1;

					rellenarHud();

					// LUGAR DONDE AÑADO REPRODUCCION DE EFECTO DE SONIDO
					shirtLocal = true;
					actualizaLocal3();
					reproducirSonido(11, (float) 0.1);
					return true;
				}
				return false;
			}

		};
		flechaIzqRacerStatsPlay.setVisible(false);

		hud.attachChild(flechaIzqRacerStatsPlay);

		// The right racer arrow cycles chapaSelectPlay forward, so 3 wraps to 0.
		flechaDerRacerStatsPlay = new Sprite(882, 333, 100, 110, this.flechaDerTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Random rn = new Random();
							int voleo = rn.nextInt(10);
							if (interstitial.isLoaded() && voleo == 1)
							{
								interstitial.show();
							}
						}
					});
					chapaSelectPlay++;
					if (chapaSelectPlay >= numChapas)
						chapaSelectPlay = 0;

					rellenarHud();

					// LUGAR DONDE AÑADO REPRODUCCION DE EFECTO DE SONIDO
					shirtLocal = true;
					actualizaLocal3();
					reproducirSonido(11, (float) 0.1);
					return true;
				}
				return false;
			}

		};
		flechaDerRacerStatsPlay.setVisible(false);

		hud.attachChild(flechaDerRacerStatsPlay);

	}

	/**
	 * Builds the team and chapa selectors on the main scene. Unlike the HUD arrows, each one here
	 * is registered as a touch area, which is what makes onAreaTouched fire.
	 */
	private void initMenuRectangles2()
	{
		nombrePais2 = new Text(126, 166, this.mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		cargarPrefsBasicas();
		boolean clasicos = prefs.getBoolean("clasicos", false);

		cargaPrefs();
		// clubStats starts from paisSelect[0]. It is rebuilt from club[paisSelectStats] whenever
		// the team arrows are touched.
		clubStats = new Club(paisSelect[0], clasicos);

		// paisSelectStats is the index shown here, so a saved custom name for that slot takes
		// priority over the club's own name.
		String txEquipo = prefs.getString("equipo" + paisSelectStats, clubStats.getNombre());

		nombrePais2.setText(txEquipo);
		nombrePais2.setPosition(810 - nombrePais2.getWidth() / 2, 210);
		mScene.attachChild(nombrePais2);
		// actualizaLocal2 runs after nombrePais2 is positioned and attached.
		actualizaLocal2();

		// The left team arrow wraps paisSelectStats to equipos - 1. It then rebuilds clubStats
		// with a fresh Club from the selected club's getEquipo() value, using the current
		// "clasicos" preference.
		flechaIzqStats = new Sprite(634, 96, 100, 110, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Random rn = new Random();
							int voleo = rn.nextInt(10);
							if (interstitial.isLoaded() && voleo == 1)
							{
								interstitial.show();
							}
						}
					});
					paisSelectStats--;
					turno = paisSelectStats + 1;
					if (paisSelectStats < 0)
					{
						paisSelectStats = equipos - 1;
						turno = equipos;
					}
					club[0].getEquipo();
					int J2 = club[paisSelectStats].getEquipo();

					chapaSelect = 0;
					rellenarHud();
					// The prefs are reloaded on every tap so that a changed "clasicos" setting is
					// picked up before the Club is built.
					cargarPrefsBasicas();
					boolean clasicos = prefs.getBoolean("clasicos", false);

					cargaPrefs();
					clubStats = new Club(J2, clasicos);
					// The current casaMenu2 and banderaMenu2 are removed from the scene before
					// actualizaLocal2 runs for the new selection.
					mScene.detachChild(casaMenu2);
					mScene.detachChild(banderaMenu2);

					shirtLocal = true;
					actualizaLocal2();

					// LUGAR DONDE AÑADO REPRODUCCION DE EFECTO DE SONIDO
					reproducirSonido(11, (float) 0.1);
					return true;
				}

				return false;
			}

		};
		flechaIzqStats.setVisible(false);
		mScene.attachChild(flechaIzqStats);
		mScene.registerTouchArea(flechaIzqStats);

		// The right team arrow mirrors the left one, wrapping from equipos - 1 to 0 with turno
		// reset to 1.
		flechaDerStats = new Sprite(882, 96, 100, 110, this.flechaDerTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Random rn = new Random();
							int voleo = rn.nextInt(10);
							if (interstitial.isLoaded() && voleo == 1)
							{
								interstitial.show();
							}
						}
					});
					paisSelectStats++;
					turno = paisSelectStats + 1;
					if (paisSelectStats >= equipos)
					{
						paisSelectStats = 0;
						turno = 1;
					}
					club[0].getEquipo();
					int J2 = club[paisSelectStats].getEquipo();

					chapaSelect = 0;
					cargarPrefsBasicas();
					boolean clasicos = prefs.getBoolean("clasicos", false);
					cargaPrefs();
					// Here clubStats is rebuilt before rellenarHud, whereas the left arrow calls
					// rellenarHud first.
					clubStats = new Club(J2, clasicos);
					rellenarHud();
					mScene.detachChild(casaMenu2);
					mScene.detachChild(banderaMenu2);

					shirtLocal = true;
					actualizaLocal2();
					// LUGAR DONDE AÑADO REPRODUCCION DE EFECTO DE SONIDO
					reproducirSonido(11, (float) 0.1);
					return true;
				}

				return false;
			}

		};
		flechaDerStats.setVisible(false);
		mScene.attachChild(flechaDerStats);
		mScene.registerTouchArea(flechaDerStats);

		// The left racer arrow cycles chapaSelect through 0 to numChapas - 1 and then redraws the
		// local sprites.
		flechaIzqRacerStats = new Sprite(634, 229, 100, 110, this.flechaIzqTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Random rn = new Random();
							int voleo = rn.nextInt(10);
							if (interstitial.isLoaded() && voleo == 1)
							{
								interstitial.show();
							}
						}
					});
					chapaSelect--;
					if (chapaSelect < 0)
						chapaSelect = numChapas - 1;

					rellenarHud();
					mScene.detachChild(casaMenu2);
					mScene.detachChild(banderaMenu2);

					// LUGAR DONDE AÑADO REPRODUCCION DE EFECTO DE SONIDO

					shirtLocal = true;
					actualizaLocal2();
					reproducirSonido(11, (float) 0.1);
					return true;
				}
				return false;
			}

		};
		flechaIzqRacerStats.setVisible(false);

		mScene.attachChild(flechaIzqRacerStats);
		mScene.registerTouchArea(flechaIzqRacerStats);

		// The right racer arrow cycles chapaSelect forward, so numChapas wraps to 0.
		flechaDerRacerStats = new Sprite(882, 229, 100, 110, this.flechaDerTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Random rn = new Random();
							int voleo = rn.nextInt(10);
							if (interstitial.isLoaded() && voleo == 1)
							{
								interstitial.show();
							}
						}
					});
					chapaSelect++;
					if (chapaSelect >= numChapas)
						chapaSelect = 0;

					rellenarHud();
					mScene.detachChild(casaMenu2);
					mScene.detachChild(banderaMenu2);

					// LUGAR DONDE AÑADO REPRODUCCION DE EFECTO DE SONIDO
					shirtLocal = true;
					actualizaLocal2();
					reproducirSonido(11, (float) 0.1);
					return true;
				}
				return false;
			}

		};
		flechaDerRacerStats.setVisible(false);

		mScene.attachChild(flechaDerRacerStats);
		mScene.registerTouchArea(flechaDerRacerStats);

	}

	public void cargaEtapa(){
		this.cargaPrefs();
		// Record keys join stage number, human count, cap count and stage type before a suffix.
		// For example, stage 5 with 2 humans, 3 caps and type 0 gives "5230Mountain". guardaEtapa
		// writes these same keys, so both methods must build them the same way.
		boolean etapaMountain= prefs.getBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Mountain", false);
		if(etapaMountain==true){
			// Frame 1 shows the mountain prize as won and frame 0 as not won. The key defaults to
			// false, so an unplayed stage shows frame 0.
			uve[1].stopAnimation(1);
		}
		else {
			uve[1].stopAnimation(0);
		}
		boolean etapaVolante= prefs.getBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Volante", false);
		if(etapaVolante==true){
			uve[2].stopAnimation(1);
		}
		else {
			uve[2].stopAnimation(0);
		}
		boolean etapaLider= prefs.getBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Lider", false);
		if(etapaLider==true){
			uve[0].stopAnimation(1);
		}
		else {
			uve[0].stopAnimation(0);
		}
		boolean etapaCRI= prefs.getBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"CRI", false);
		if(etapaCRI==true){
			uve[3].stopAnimation(1);
		}
		else {
			uve[3].stopAnimation(0);
		}
		
		// "-" is shown when no winner has been stored for this key.
		String ganaor=prefs.getString(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner", "-");
		winnerText.setText(ganaor);
		// A stored count of 0 means no record yet, so it is shown as "-" instead of a number.
		int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
		if(toquespalT==0){
			toquesText.setText("-");
		}
		else {
			toquesText.setText(Integer.toString(toquespalT));
		}

	}

	/**
	 * Stores the stage results for whichever of the humans' cyclists won. Road stages (type 0)
	 * record leader, mountain and sprint prizes; time trials (type 1) record only the CRI prize
	 * and winner.
	 */
	public void guardaEtapa(){

		this.cargaPrefs();
		if(tipoDeEtapa==0){
			SharedPreferences.Editor editor = prefs.edit();
			for(int jug=0; jug<humans; jug++){
				for(int i=0;i<numChapas;i++){
					int ciclistaElegido; 
					String nomb;
					int toques;

					// Cyclists are laid out flat, one block of numChapas per player. With 3 caps,
					// player 1's third cap sits at index 1*3+2 = 5.
					if(primero==ciclista[jug*numChapas+i].getIndex()){

						editor.putBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Lider",true); 
						ciclistaElegido=ciclistasSelect[jug][i];
						nomb=club[jug].getJugador(ciclistaElegido);
						toques=ciclista[jug*numChapas+i].getTiros();
						int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
						// The winner's name and shot count replace the stored record when the new
						// count is equal or higher. The stored default of 0 means the first win
						// always gets written.
						if(toquespalT<=toques){
							editor.putString(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner",nomb); 
							editor.putInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques",toques);
							editor.commit();
						}
					}
					if(primeroM==ciclista[jug*numChapas+i].getIndex()){
						editor.putBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Mountain",true); 
						editor.commit();
					}
					if(primeroV==ciclista[jug*numChapas+i].getIndex()){
						editor.putBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Volante",true); 
						editor.commit();
					}
				}
			}

		}
		if(tipoDeEtapa==1){
			SharedPreferences.Editor editor = prefs.edit();
			for(int jug=0; jug<humans; jug++){
				for(int i=0;i<numChapas;i++){

					int ciclistaElegido; 
					String nomb;
					int toques;

					if(primero==ciclista[jug*numChapas+i].getIndex()){
						editor.putBoolean(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"CRI",true); 
						ciclistaElegido=ciclistasSelect[jug][i];
						nomb=club[jug].getJugador(ciclistaElegido);
						toques=ciclista[jug*numChapas+i].getTiros();
						int toquespalT = prefs.getInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques", 0);
						if(toquespalT<=toques){
							editor.putString(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Winner",nomb); 
							editor.putInt(Integer.toString(etapa.getEtapa())+Integer.toString(humans)+Integer.toString(numChapas)+Integer.toString(tipoDeEtapa)+"Toques",toques);
							editor.commit();
						}
					}
				}
			}
		}
	}

	/**
	 * Launches the selected cap of the current player using the global vectorX and vectorY. It
	 * first sets the wait value espera, then scales the velocity through a chain of multipliers,
	 * then applies it according to dir.
	 */
	private void jumpFace(int dir) { //0 no tirar 1 izq 2 centr 3 der. vX y vY son globales
	boolean tioMazo=false;
	int herido=0;

	// A negative target position is clamped to 0 so it can index the stage's objective array.
	int posLanzando = ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo();
	if(posLanzando<0) posLanzando = 0;
	int pendiente = etapa.getObjetivos()[posLanzando].getPendiente();
	chapaLanzo[chapaSelect +(turno-1)*numChapas]=true;

	if(ciclista[chapaSelect +(turno-1)*numChapas].getMazazo()>0) tioMazo=true;
	if(ciclista[chapaSelect +(turno-1)*numChapas].getCaida()>0){
	herido=ciclista[chapaSelect +(turno-1)*numChapas].getCaida();
	}

	int cualTira = ciclista[chapaSelect +(turno-1)*numChapas].getTipo();
	int cualTira2 = ciclista[chapaSelect +(turno-1)*numChapas].getTipo2();

	// The banana counter is taken down once per banana shot, before any other effect is applied.
	if(tiroBanana) bananas[chapaSelect +(turno-1)*numChapas]--;

	//Pequeño desplazamiento para que la velocidad nunca sea cero
	float sumarX=-0.01f;
	float sumarY=-0.01f;
	if(vectorX<0)sumarX=0.01f;
	if(vectorY<0)sumarY=0.01f;
	// The velocity is the reverse of the drag vector, scaled by 22. The 0.01 nudge always points
	// away from zero. For example, vectorX = 0 gives -0.01*22 = -0.22, so the body never receives
	// a zero component.
	Vector2 velocity = Vector2Pool.obtain((-vectorX+sumarX)*22, (-vectorY+sumarY)*22);

	// raiz is the drag length. It drives the wait thresholds below and is also used as the sound
	// volume.
	float raiz = (float) Math.sqrt( (vectorX * vectorX) + (vectorY * vectorY) );
	mPhysicsWorld.clearForces();
	//**** COSAS EXTRA sobre el resultado **********************************************************************
	if(espera>=-12){

	//***********************************************
	//TIRAR BIEN
	//***********************************************
	if(turno==1){
	// Player 1 and the other players use different base waits. A banana shot overrides the
	// strength-based value.
	if(raiz>0.7f) espera = -11;
	else espera = -8;
	if(tiroBanana) espera = -12;
	}
	else{
	if(raiz>0.7f){
	//A fuerza, falla
	if(ciclista[chapaSelect +(turno-1)*numChapas].getTipo()<2) // Y NO ES DE RIÑÓN
	espera = -7;
	else espera = -6;
	}
	else espera = -5;
	if(tiroBanana) espera = -8;				
	}
	//PENALIZO*****************************
	if(ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo()>=0){
	if(etapa.getObjetivos()[ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo()].getPendiente()>4){
	espera+=1; //Cuesta todas valen aquí
	if(etapa.getObjetivos()[ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo()].getPendiente()>12) espera++;
	}
	// This check runs regardless of the previous one, so slopes from 5 to 7 both add 1 and
	// subtract 1.
	if(etapa.getObjetivos()[ciclista[chapaSelect +(turno-1)*numChapas].getPosObjetivo()].getPendiente()<8) espera--;
	}

	//***************************************************************************************************
	if(raiz>1.1f) espera--;
	if(raiz<0.3f) espera++;
	}
			
			
	//**** INICIO factor de velocidad base **********************************************************************
	if(pendiente>0){
	//Cuesta arriba, merma la velocidad básica
	if(pendiente==50){
	velocity =velocity.scl((1-1.6f*(Math.abs(25)*0.01f)));
	Random r = new Random();
	//Pendiente especial: pequeña desviación aleatoria
	velocity.set(velocity.x - (r.nextInt(5)*0.01f), velocity.y - (r.nextInt(5)*0.01f));
	}
	else velocity =velocity.scl((1-1.6f*(Math.abs(pendiente)*0.01f))); //Cuanto peor es cuesta más en proporción
	}
	// Downhill slopes scale by 1+0.01*|p|, so p = -10 gives 1.1.
	if(pendiente<0){
	//Cuesta abajo, aumenta en la proporción marcada la velocidad basica
	velocity =velocity.scl((1+1.0f*(Math.abs(pendiente)*0.01f)));
	}
	// Both checks pass once tocaMasUno exceeds 1. That means two or more collisions give 0.8*0.8 =
	// 0.64, while a single collision gives 0.8.
	if(tocaMasUno>1) velocity =velocity.scl(0.8f);
	if(tocaMasUno>0) velocity =velocity.scl(0.8f);
	if(tioMazo){
	velocity =velocity.scl(0.5f);
	// Penalty increases to the wait only apply while espera is below 3, so these steps never raise
	// it past about 4.
	if(espera<3)espera+=2;
	}
	// Injury brackets for the caida value: 1–24 scales by 0.9, 25–39 by 0.8, and 40 or more by
	// 0.7. A value of 0 has no effect.
	if(herido>0 && herido<25){
	velocity =velocity.scl(0.9f);
	if(espera<3)espera++;
	}
	if(herido>=25 && herido<40){
	velocity =velocity.scl(0.8f);
	if(espera<3)espera++;
	}
	if(herido>=40){
	velocity =velocity.scl(0.7f);
	if(espera<3)espera++;
	}
	//***********************************************
	//BONIFICACIONES SEGÚN EL TIPO DE CICLISTA
	//***********************************************
	if(cualTira==0){ //SPRINTERS Y GUAPEADORES.
		velocity =velocity.scl(1.15f);
		espera-=1;
	}
	if(cualTira==1) velocity =velocity.scl(1.1f);

	if(cualTira2==0 && pendiente>0) velocity =velocity.scl(1.1f); //Subeporras en cuesta
	if(cualTira2==1 && pendiente<0){velocity =velocity.scl(1.1f); espera-=1;} //Bonif si bajada
	if(cualTira2==2){
		// The bonus applies when the target position is within 19 of the objective count, that is,
		// near the end of the stage.
		if(posLanzando+19 > etapa.getNumObjetivos()){
			velocity =velocity.scl(1.2f); espera-=1;// Afinador 
		}
	}
	if(cualTira2==3 && etapa.getTipo()==6) {velocity =velocity.scl(1.2f);espera-=1;} // Especial rodadores
	
	// For stage types up to 5, cyclists at or behind the median position get up to two 1.1 boosts.
	// Being two or more behind gives 1.21.
	if(etapa.getTipo()<=5){
		//SILUETA OBJETIVO
		if(posicionMedia+1>posLanzando) velocity =velocity.scl(1.1f);
		if(posicionMedia-1>posLanzando) velocity =velocity.scl(1.1f);
	}
	System.out.println("Choques: "+choquesSelect+", Pos: "+posLanzando+", Media"+posicionMedia);
	
	
	// Having compys on one side gives 1.1 and on both sides gives 1.15. Either case lowers the
	// wait by 1.
	if(alLadoCompy==1){
		velocity =velocity.scl(1.1f); //compy al lado
		espera-=1;
	}
	
	if(alLadoCompy==2){
		velocity =velocity.scl(1.15f); //rodeao bien de compys
		espera-=1;
	}
	
	// Directions 1 and 3 add spin in opposite senses. Direction 2 goes straight without spin. A
	// dir of 0 sets no velocity, although the shot is still marked as made.
	if(dir ==1){
		if(tiroBanana){
			if(cualTira==0) velocity =velocity.scl(1.5f);
			else velocity =velocity.scl(1.4f);
			chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
		}
		else chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
		chapaBody[chapaSelect +(turno-1)*numChapas].setAngularVelocity(5);
		chapaBody[chapaSelect +(turno-1)*numChapas].applyAngularImpulse(2, true);

		if(chapaSelect==0)	reproducirSonido(4, raiz);
		else reproducirSonido(5, raiz);
	}

	if(dir ==2){
		if(tiroBanana){
			if(cualTira==0) velocity =velocity.scl(1.5f);
			else velocity =velocity.scl(1.4f);
			chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
		}
		else chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
		if(chapaSelect==0)	reproducirSonido(4, raiz);
		else reproducirSonido(5, raiz);
	}
if(dir ==3){
	if(tiroBanana){
		if(chapaSelect==0) velocity =velocity.scl(1.5f);
		else velocity =velocity.scl(1.4f);
		chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
	}
	else chapaBody[chapaSelect +(turno-1)*numChapas].setLinearVelocity(velocity);
	chapaBody[chapaSelect +(turno-1)*numChapas].setAngularVelocity(-5);
	chapaBody[chapaSelect +(turno-1)*numChapas].applyAngularImpulse(-2, true);
	if(chapaSelect==0)	reproducirSonido(4, raiz);
	else reproducirSonido(5, raiz);
}

	// The pooled vector goes back to the pool after its last use. setLinearVelocity has already
	// been given its values by this point.
	Vector2Pool.recycle(velocity);
	selShotBanana.setVisible(false);
	quitarShotLocal();
	quitarChapa();
	// The stick is moved off screen rather than detached, so it can be brought back later by
	// setting its position again.
	analogOnScreenControl.setPosition(3000, 2000); //Sacar fuera de vista!
	// enMovimiento blocks input while the caps move, and yaLanzo marks that a shot was taken and
	// must be confirmed.
	enMovimiento=true; //Bloquea el uso de teclas
	yaLanzo=true; //Lo uso para contar tiros y que haga falta un confirm

	}

	//************************************************************************************************************************
	//*******************
	//SONIDO
	//*******************

	public void reproducirSonido(int sonido, float volumen){
		// Every effect is skipped when musica is false. Most effects use volumen directly, some
		// scale it, and rain and corner use fixed volumes.
		if(musica){
			if(sonido==1){
				golSound.setVolume(0.6f*volumen);
				golSound.play();
			}
			if(sonido==2){
				tarjetaSound.setVolume(0.4f*volumen);
				tarjetaSound.play();
			}
			if(sonido==3){
				paseSound.setVolume(volumen*0.5f);
				paseSound.play();
			}
			if(sonido==4){
				chapaFuerteSound.setVolume(volumen);
				chapaFuerteSound.play();
			}
			if(sonido==5){
				chapaFlojoSound.setVolume(volumen);
				chapaFlojoSound.play();
			}
			if(sonido==6){
				balonSound.setVolume(volumen);
				balonSound.play();
			}
			if(sonido==7){
				pitidoCortoSound.setVolume(volumen);
				pitidoCortoSound.play();
			}
			if(sonido==8){
				pitidoLargoSound.setVolume(volumen*0.5f);
				pitidoLargoSound.play();
			}
			if(sonido==9){ //Lluvia
				Random rand = new Random();
				rand.nextInt(5);
				float v = 0;
				// Rain volume follows meteo: 0.025 for rain, 0.1 for storm, and 0 (silent) for
				// sun.
				if(meteo==1) v = 0.025f;
				if(meteo==2){
					v = 0.1f;
				}
				lluvia.setVolume(v);
				lluvia.play();
			}
			if(sonido==10){ //Corner
				corner.setVolume(0.1f);
				corner.play();
			}
			if(sonido==11){ //Click
				click.setVolume(volumen);
				click.play();
			}
			if(sonido==12){ //Star 1
				star1Sound.setVolume(volumen);
				star1Sound.play();
			}
			if(sonido==13){ //Star 3
				star3Sound.setVolume(volumen);
				star3Sound.play();
			}
		}
	}

	//Muestra el texto en el idioma del dispositivo

		
	private void ponerTexto(String espanol, String ingles, String frances, String portugues, String italiano){
		// Languages other than it, es, pt and fr fall back to the English text. Showing any text
		// resets quitarInfo to 0.
		if(Locale.getDefault().getLanguage().equals("it")){
			textoInfo.setText(italiano);
		}
		else if(Locale.getDefault().getLanguage().equals("es")){
			textoInfo.setText(espanol);
		}
		else if(Locale.getDefault().getLanguage().equals("pt")){
			textoInfo.setText(portugues);
		}
		else if(Locale.getDefault().getLanguage().equals("fr")){
			textoInfo.setText(frances);
		}
		else{
			textoInfo.setText(ingles);
		}
		quitarInfo=0;
	}

	private void ponerMusica(boolean music){
		SharedPreferences.Editor editor = prefsBase.edit();
		editor.putBoolean("musica", music);
		editor.commit();

	}

	private void initChapas(){

		// Only the selected cap of the current player is registered as a touch area, using the
		// same flat index as the launch code.
		mScene.registerTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);		
		
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initRacetrackBorders() {

		// There is one width per objective, taken from the straight-line distance between the
		// objective's first point and its center.
		anchoObjetivos = new int[etapa.getNumObjetivos()];
		float cateto1;
		float cateto2;
		float distance;
		int i,j;
		for (i = 0; i <= etapa.getNumObjetivos() - 1; i++) {
			cateto1 = Math.abs ( etapa.getObjetivos() [i].getPunto1().getX() - etapa.getObjetivos() [i].getPuntoCentro().getX());
			cateto2 = Math.abs (etapa.getObjetivos() [i].getPunto1().getY() - etapa.getObjetivos() [i].getPuntoCentro().getY());
			distance = (float) Math.sqrt ( cateto1*cateto1 + cateto2*cateto2);
			// Objectives at 200 or less are widened by 1.6 and farther ones by 1.5. Any result
			// above 280 is then cut by 10%, so 180 becomes 288 and ends at 259.
			if (distance > 200)
				distance = distance * 1.5f;
			else
				distance = distance * 1.6f;
			if (distance > 280){
				System.out.println ("zona añadida: "+i+", Distance:"+distance);
				distance = distance * 0.9f;
			}
			// Each width is a whole number of pixels. For example, a distance of 250 becomes 375,
			// is over 280, is scaled to 337.5 and is stored as 338. A distance of 150 becomes 240
			// and is stored unchanged.
			anchoObjetivos [i] = Math.round ( distance );
		}

		// Each gate gets five lines: the original, then copies shifted left, up, right and down by
		// 10 pixels, which together draw a thicker mark.
		int[] puertoSize = { etapa.getNumPuertos(), 5 };

		puertos = (Line[][]) Array.newInstance(Line.class, puertoSize);
		objetivoPuertos = new int[etapa.getNumPuertos()];

		for (i = 0; i < etapa.getNumPuertos(); i++) {
			for (j = 0; j < 5; j++) {
				if (j == 0)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(),
							etapa.getPuertos()[i].getY1(), etapa
									.getPuertos()[i].getX2(), etapa
									.getPuertos()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 1)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1() - 10,
							etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i]
									.getX2() - 10, etapa.getPuertos()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 2)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(),
							etapa.getPuertos()[i].getY1() - 10, etapa
									.getPuertos()[i].getX2(), etapa
									.getPuertos()[i].getY2() - 10,
							this.getVertexBufferObjectManager());
				if (j == 3)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1() + 10,
							etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i]
									.getX2() + 10, etapa.getPuertos()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 4)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(),
							etapa.getPuertos()[i].getY1() + 10, etapa
									.getPuertos()[i].getX2(), etapa
									.getPuertos()[i].getY2() + 10,
							this.getVertexBufferObjectManager());
				puertos[i][j].setLineWidth(5);
			}
			float distanceNew;
			int objetivo = 0;
			int objetivo2 = 0;
			// The starting value of 10000 works as "no match yet". A gate whose nearest candidate
			// is farther than that also keeps objective 0.
			distance = 10000;
			// nearest objective to the gate's first point
			for (j = 3; j < etapa.getNumObjetivos() - 4; j++) {
				cateto1 = Math.abs ( etapa.getObjetivos()[j].getPuntoCentro().getX() - etapa.getPuertos()[i].getX1());
				cateto2 = Math.abs ( etapa.getObjetivos()[j].getPuntoCentro().getY() - etapa.getPuertos()[i].getY1());
				distanceNew = (float) Math.sqrt ( cateto1*cateto1 + cateto2*cateto2);
				
				if (distanceNew < distance) {
					distance = distanceNew;
					objetivo = j;
					objetivo2 = objetivo;
				}
			}
			if (objetivo >= objetivo2)
				objetivoPuertos[i] = objetivo;
			else
				objetivoPuertos[i] = objetivo2;
		}

		// Sprint lines use the same five-line layout as the gates, shifted by 12 pixels instead of
		// 10.
		int[] volantesSize = { etapa.getNumVolantes(), 5 };

		volantes = (Line[][]) Array.newInstance(Line.class, volantesSize);
		objetivoVolantes = new int[etapa.getNumVolantes()];
		for (i = 0; i < etapa.getNumVolantes(); i++) {
			for (j = 0; j < 5; j++) {
				if (j == 0)
					volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(),
							etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i]
									.getX2(), etapa.getVolantes()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 1)
					volantes[i][j] = new Line(
							etapa.getVolantes()[i].getX1() - 12,
							etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i]
									.getX2() - 12, etapa.getVolantes()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 2)
					volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(),
							etapa.getVolantes()[i].getY1() - 12, etapa
									.getVolantes()[i].getX2(), etapa
									.getVolantes()[i].getY2() - 12,
							this.getVertexBufferObjectManager());
				if (j == 3)
					volantes[i][j] = new Line(etapa
							.getVolantes()[i].getX1() + 12, etapa
							.getVolantes()[i].getY1(), etapa.getVolantes()[i]
							.getX2() + 12, etapa.getVolantes()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 4)
					volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(),
							etapa.getVolantes()[i].getY1() + 12, etapa
									.getVolantes()[i].getX2(), etapa
									.getVolantes()[i].getY2() + 12,
							this.getVertexBufferObjectManager()); 
				volantes[i][j].setLineWidth(5);
			}
			float distanceNew;
			int objetivo = 0;
			int objetivo2 = 0;
			distance = 10000;
			// nearest objective to the sprint line's first point
			for (j = 3; j < etapa.getNumObjetivos() - 4; j++) {
				cateto1 = Math.abs ( etapa.getObjetivos()[j].getPuntoCentro().getX() - etapa.getVolantes()[i].getX1());
				cateto2 = Math.abs ( etapa.getObjetivos()[j].getPuntoCentro().getY() - etapa.getVolantes()[i].getY1());
				distanceNew = (float) Math.sqrt ( cateto1*cateto1 + cateto2*cateto2);
				
				if (distanceNew < distance) {
					distance = distanceNew;
					objetivo = j;
					objetivo2 = objetivo;
				}
			}
			if (objetivo >= objetivo2)
				objetivoVolantes[i] = objetivo;
			else
				objetivoVolantes[i] = objetivo2;
		}

		// -----------------
		// meta
		// ----------------

		meta = new Line[5];

		for (j = 0; j < 5; j++) {
			if (j == 0)
				meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta()
						.getY1(), etapa.getMeta().getX2(), etapa.getMeta()
						.getY2(), this.getVertexBufferObjectManager());
			if (j == 1)
				meta[j] = new Line(etapa.getMeta().getX1() - 12, etapa.getMeta()
						.getY1(), etapa.getMeta().getX2() - 12, etapa.getMeta()
						.getY2(), this.getVertexBufferObjectManager());
			if (j == 2)
				meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta()
						.getY1() - 12, etapa.getMeta().getX2(), etapa.getMeta()
						.getY2() - 12, this.getVertexBufferObjectManager());
			if (j == 3)
				meta[j] = new Line(etapa.getMeta().getX1() + 12, etapa.getMeta()
						.getY1(), etapa.getMeta().getX2() + 12, etapa.getMeta()
						.getY2(), this.getVertexBufferObjectManager());
			if (j == 4)
				meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta()
						.getY1() + 12, etapa.getMeta().getX2(), etapa.getMeta()
						.getY2() + 12, this.getVertexBufferObjectManager()); 
			meta[j].setLineWidth(2);
		}

		// ---------------
		// LIMITES PISTA
		// --------------

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		// N border points give N - 1 segments. The last Line and Body slots stay null, and no post
		// is placed at the final point.
		fuerasIzq = new Line[etapa.getNumIzq()];
		fuerasIzqBody = new Body[etapa.getNumIzq()];
		// Posts for both sides share one array. Left posts start at index 0 and right posts start
		// at offset getNumIzq(), so the two ranges never overlap.
		poste = new Sprite[etapa.getNumIzq() + etapa.getNumDer()];

		for (i = 0; i < etapa.getNumIzq() - 1; i++) {
			fuerasIzq[i] = new Line(etapa.getFuerasIzq()[i].getX(), etapa
					.getFuerasIzq()[i].getY(), etapa.getFuerasIzq()[i + 1].getX(),
					etapa.getFuerasIzq()[i + 1].getY(),
					this.getVertexBufferObjectManager());
			fuerasIzq[i].setVisible(true);
			fuerasIzq[i].setLineWidth(5);

			// The -4 offset moves the 16x16 sprite so it sits near the border point.
			poste[i] = new Sprite(etapa.getFuerasIzq()[i].getX() - 4, etapa
					.getFuerasIzq()[i].getY() - 4, 16, 16, posteTextureRegion,
					this.getVertexBufferObjectManager());

			Random rand = new Random();
			// The rotation falls between 30 and 149 degrees.
			int Vol = rand.nextInt(120);
			Vol += 30;
			poste[i].setRotation(Vol);
			poste[i].setScale(0.5f);
			poste[i].setAlpha(0.8f);

			mScene.attachChild(poste[i]);

			// Every segment becomes a static line body with zero density, so riders collide with
			// the track edges.
			fuerasIzqBody[i] = PhysicsFactory.createLineBody(mPhysicsWorld,
					fuerasIzq[i], wallFixtureDef);

		}

		fuerasDer = new Line[etapa.getNumDer()];
		fuerasDerBody = new Body[etapa.getNumDer()];

		for (i = 0; i < etapa.getNumDer() - 1; i++) {

			fuerasDer[i] = new Line(etapa.getFuerasDer()[i].getX(), etapa
					.getFuerasDer()[i].getY(), etapa.getFuerasDer()[i + 1]
					.getX(), etapa.getFuerasDer()[i + 1].getY(),
					this.getVertexBufferObjectManager());
			fuerasDer[i].setLineWidth(5);
			fuerasDer[i].setVisible(true);

			fuerasDerBody[i] = PhysicsFactory.createLineBody(mPhysicsWorld,
					fuerasDer[i], wallFixtureDef);

			poste[i + etapa.getNumIzq()] = new Sprite(
					etapa.getFuerasDer()[i].getX() - 4, etapa.getFuerasDer()[i]
							.getY() - 4, 16, 16, posteTextureRegion,
					this.getVertexBufferObjectManager());

			Random rand = new Random();
			int Vol = rand.nextInt(120);
			Vol += 30;
			poste[etapa.getNumIzq() + i].setRotation(Vol);
			poste[etapa.getNumIzq() + i].setScale(0.5f);
			poste[etapa.getNumIzq() + i].setAlpha(0.8f);

			mScene.attachChild(poste[etapa.getNumIzq() + i]);

		}
	}

	@Override
	public void onGameCreated() {
		super.onGameCreated();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean teclaPress = true;

		// Only the press of menu, power or back is handled here. The release and all other keys go
		// to the default handling.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU
				|| pKeyCode == KeyEvent.KEYCODE_POWER || pKeyCode == KeyEvent.KEYCODE_BACK)
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// A running engine means the game is active. These keys open the pause overlay first,
			// and then either freeze the game or exit.
			if (mEngine != null && mEngine.isRunning()) {
				mScene.setChildScene(mPauseScene, false, true, true);
				// Menu and power only stop the engine, so the game can be resumed later.
				if (pKeyCode != KeyEvent.KEYCODE_BACK) {

					// The physics world is only cleared while a race is in progress.
					if (jugando) {
						mPhysicsWorld.clearForces();
						mPhysicsWorld.reset();
					}
					System.gc();
					mScene.setIgnoreUpdate(true);
					mEngine.stop();
				}

				// Back freezes the world the same way and then ends the whole process.
				if (pKeyCode == KeyEvent.KEYCODE_BACK) {
					if (jugando) {
						mPhysicsWorld.clearForces();
						mPhysicsWorld.reset();
					}
					System.gc();
					mScene.setIgnoreUpdate(true);
					if (mEngine != null && mEngine.isRunning())
						mEngine.stop();
					System.exit(0);
				}

			} else if (mScene != null) {
				mScene.clearChildScene();
				mScene.setIgnoreUpdate(false);

				if (mEngine != null && !mEngine.isRunning())
					mEngine.start();

			}
		} else {
			teclaPress = super.onKeyDown(pKeyCode, pEvent);
		}

		return teclaPress;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Nothing is paused before the game has finished loading, because the scene and physics
		// world may not exist yet.
		if (this.isGameLoaded()) {
			if (jugando) {
				mPhysicsWorld.clearForces();
				mPhysicsWorld.reset();
			}
			System.gc();
			mScene.setIgnoreUpdate(true);
			// The pause overlay is attached at the moment of pausing, so it is already shown when
			// the activity comes back.
			mScene.setChildScene(mPauseScene, false, true, true);
			if (mEngine != null && mEngine.isRunning())
				mEngine.stop();
		}
	}

	@Override
	protected synchronized void onResume() {

		if (this != null)
			super.onResume();

		System.gc();

		// Resuming removes the pause overlay and restarts updates, so returning to the app
		// continues the race straight away.
		if (this.isGameLoaded()) {
			mScene.clearChildScene();
			mScene.setIgnoreUpdate(false);

			if (mEngine != null && !mEngine.isRunning())
				mEngine.start();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After a loaded game, the process is ended as well as the activity.
		if (this.isGameLoaded())
			System.exit(0);
	}
}
