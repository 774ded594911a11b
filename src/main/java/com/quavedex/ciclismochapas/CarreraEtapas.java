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
import android.view.ViewGroup.LayoutParams;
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
import org.andengine.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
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
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

/**
 * Stage-race game activity: constants, sprites, textures, sounds, physics
 * bodies, HUD elements and game state of the race screens.
 *
 * Race-stage activity. All HUD pieces live on the single hud, and the rider and club arrays are
 * indexed so that team e owns riders e*numChapas to e*numChapas+numChapas-1.
 *
 * Game activity for a multi-stage race. It ranks the chapas in the leader, mountain and volantes
 * classifications and loads each stage's background texture.
 *
 * Race-stage screen. It handles touch, scroll and pinch-zoom input itself, and runs the whole
 * stage from one repeating timer built in crearGame.
 *
 * Stage race screen where each turn's player flicks the chapas of their own team; ciclista, chapa
 * and chapaAcabo share one index per chapa.
 *
 * Game screen for a stage race: handles scene touch, scroll and pinch-zoom input, and holds the
 * state the computer player reads when it plans a shot.
 *
 * Race screen: each cyclist i has chips chapa[i], ciclista[i] and bananas[i], indexed
 * (turno-1)*numChapas+chapaSelect, so with numChapas 3 the team of turno 2 covers indices 3 to 5.
 *
 * Start menu for the stage race: team pickers, riders-per-team picker and sound toggle, each built
 * as a touchable sprite in mScene.
 */
public class CarreraEtapas extends SimpleBaseGameActivity implements ScrollDetector.IScrollDetectorListener, IOnSceneTouchListener, PinchZoomDetector.IPinchZoomDetectorListener {
	
	//====================================================================================
	// CONSTANTES
	//====================================================================================
	private static final int CAR_SIZE = 64;
	private static final int OBSTACLE_SIZE = 32;
	/**
	 * SharedPreferences file names. The general one, one per stage race, and a "leg" variant per
	 * race. A rename points the game at a new, empty preferences file, and values saved under the
	 * old name are no longer read.
	 */
	public static final String parametros="ParamsCiclismoMachine";
	public static final String parametrosT="ParamsCiclismoTour";
	public static final String parametrosG="ParamsCiclismoGiro";
	public static final String parametrosV="ParamsCiclismoVuelta";
	public static final String parametrosTleg="ParamsCiclismoTourleg";
	public static final String parametrosGleg="ParamsCiclismoGiroleg";
	public static final String parametrosVleg="ParamsCiclismoVueltaleg";
	/**
	 * Size of the camera view in world units. Layout positions and the wall rectangles depend on
	 * these values.
	 */
	private static final int CAMERA_WIDTH = 1000;
	private static final int CAMERA_HEIGHT = 600;

	//====================================================================================
	// VARIABLES
	//====================================================================================

	BitmapTextureAtlas tierraTexture;
	ITextureRegion tierraTextureRegion;
	//FONDO Y CESPED
	BitmapTextureAtlas cespedTexture;
	ITextureRegion cespedTextureRegion;
	// texturas de fondo de cada etapa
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
	// ANIMACIONES / TEXTOS
	private AnimatedSprite[] uve;
	private BuildableBitmapTextureAtlas uveTexture;
	private TiledTextureRegion uveTextureRegion;
	
	//anuncios en paredes
	Sprite publiArriba;
	BitmapTextureAtlas publiArribaTexture;
	ITextureRegion publiArribaTextureRegion;
	Sprite publiIzq;
	Sprite publiDer;
	Sprite publiAbajo;
	BitmapTextureAtlas publiLadoTexture;
	ITextureRegion publiLadoTextureRegion;
	
	private Sprite menuSelectRacers;
	private BitmapTextureAtlas menuSelectRacersTexture;
	private ITextureRegion menuSelectRacersTextureRegion;
	
	//selected sprite de menu
	private Sprite sel3;
	private BitmapTextureAtlas sel3Texture;
	private ITextureRegion sel3TextureRegion;
	
	private BitmapTextureAtlas sel1Texture;
	private ITextureRegion sel1TextureRegion;
	
	private BitmapTextureAtlas sel2Texture;
	private ITextureRegion sel2TextureRegion;
	
	private Rectangle selSound;
	
	//sprites de fondos
	private Sprite shotBanana;
	private BitmapTextureAtlas shotBananaTexture;
	private ITextureRegion shotBananaRegion;
	
	private Sprite shotGuardar;
	private BitmapTextureAtlas shotGuardarTexture;
	private ITextureRegion shotGuardarRegion;
	
	private Sprite shotStats;
	private BitmapTextureAtlas shotStatsTexture;
	private ITextureRegion shotStatsRegion;
	
	private Sprite shotCasa1,shotCasa2,shotCasa3;
	private BitmapTextureAtlas shotCasa1Texture,shotCasa2Texture,shotCasa3Texture;
	private ITextureRegion shotCasa1Region,shotCasa2Region,shotCasa3Region;
	
	private Sprite menu,menu2;
	//IMAGENES MENUS
	private BitmapTextureAtlas menuTexture,menu2Texture;
	// TEXTURAS PARA SPRITES
	private ITextureRegion menuTextureRegion,menu2TextureRegion;
	
	private AnimatedSprite selectorCaidas;
	private AnimatedSprite[] banderaJug;
	private AnimatedSprite[] bandera;
	
	// Textura con los selectores de jugadores
	private Sprite[] selectVerde;
	
	private BitmapTextureAtlas selectVerdeTexture;
	private ITextureRegion selectVerdeTextureRegion;
	Sprite cartas[]; 
	Sprite[] objetos;
	
	private Sprite selShot;
	private BitmapTextureAtlas sombraTexture;
	private ITextureRegion sombraTextureRegion;
	
	private Sprite selShotStats;
	private BitmapTextureAtlas sombraStatsTexture;
	private ITextureRegion sombraStatsTextureRegion;
	
	private Sprite selShotBanana;
	private BitmapTextureAtlas selShotTexture;
	private ITextureRegion selShotTextureRegion;
	
	private BuildableBitmapTextureAtlas selectorAmarilloTexture;
	private TiledTextureRegion selectorAmarilloTextureRegion;
	
	
	private AnimatedSprite selectorCiclista;
	private AnimatedSprite selectorCiclista2;
	private AnimatedSprite selectorProblemas;
	
	private Sprite botonesStats;
	private BitmapTextureAtlas botonesStatsTexture;
	private ITextureRegion botonesStatsRegion;
	
	private Sprite clasi;
	//IMAGENES CLASIFICACIONES, METAS Y FIN DE TURNO
	private BitmapTextureAtlas clasiTexture;
	private ITextureRegion clasiTextureRegion;
	
	Sprite flechaArribaClasiIm;
	Sprite flechaAbajoClasiIm;
	
	Sprite relojIm;
	BitmapTextureAtlas relojTexture;
	ITextureRegion relojTextureRegion;
	private AnimatedSprite etapaPerfiles;
	// chapas
	// DATOS PARTIDA
	/**
	 * Caps on the board. chapaHud holds their HUD counterparts and poste the post sprites.
	 */
	private AnimatedSprite[] chapa;
	private AnimatedSprite[] chapaHud;
	private Sprite[] poste;
														// 4
	/**
	 * One physics body per cap sprite in chapa, at the same index.
	 */
	private Body[] chapaBody;
	
	private Sprite sombra;
	Sprite lineas;
	//////TEXTURAS///////////////////7
	private Sprite full;
	
	
	AnimatedSprite banderaMenu;
	AnimatedSprite banderaMenu2;
	AnimatedSprite banderaMenu3;
	AnimatedSprite casaMenu;
	AnimatedSprite casaMenu2;
	AnimatedSprite casaMenu3;

	private Sprite hudCiclistas;
	private ITextureRegion hudCiclistasRegion;
	//IMAGENES HUD (Cabecera)
	private BitmapTextureAtlas hudCiclistasTexture;

	

	private Sprite hudPendienteBajando;
	private ITextureRegion hudPendienteBajandoRegion;
	private BitmapTextureAtlas hudPendienteBajandoTexture;
	
	private Sprite hudPendienteSubiendo;
	private ITextureRegion hudPendienteSubiendoRegion;
	private BitmapTextureAtlas hudPendienteSubiendoTexture;
	
	private Sprite hudLluvia;
	private ITextureRegion hudLluviaRegion;
	private BitmapTextureAtlas hudLluviaTexture;
	
	private Sprite hudLluviaF;
	private ITextureRegion hudLluviaFRegion;
	private BitmapTextureAtlas hudLluviaFTexture;
	
	
	 private Sprite sombraStats;
	 private Sprite cocheSP;
	 
	 private BuildableBitmapTextureAtlas chapaFueraTexture;
	 private TiledTextureRegion chapaFueraTextureRegion;
	 private TiledTextureRegion chapaFuera2TextureRegion;
	 private TiledTextureRegion chapaFuera3TextureRegion;
	 private TiledTextureRegion chapaFuera4TextureRegion;
	 /**
	  * Boundary rectangles around the play area. bottomOuterTunel is a separate bottom edge next
	  * to bottomOuter.
	  */
	 Rectangle leftOuter;
	 Rectangle rightOuter;
	 Rectangle topOuter;
	 Rectangle bottomOuter;
	 Rectangle bottomOuterTunel;
	 /**
	  * Off-track lines on the right and left. Each line's Body sits at the same index in the
	  * matching Body array, so the two arrays must be filled and cleared together.
	  */
	 Line[] fuerasDer;
	 Body[] fuerasDerBody;
	 Line[] fuerasIzq;
	 Body[] fuerasIzqBody;
	 Line[] meta;
	 Rectangle[] paseBody;
	 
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
	 
	 
	 
     Club[] club;
     Club clubStats;
     Club clubStatsPlay;
	/**
	 * ciclista must hold at least numChapas * equipos non-null entries before any ranking method
	 * runs.
	 */
     Jugador[] ciclista;
     Coche coche;

	//UTILS
	// Shared preferences
	// ===========================================================
	// Fields
	// ===========================================================
	// vbles de SharedPreferences
	SharedPreferences prefs;
	SharedPreferences prefsBase;

	//lineas de texto
	Text textoInfo;
	Text textoInfo2;
	private Text textoLider;
	private Text textoMountain;
	private Text textoVolantes;
	Text ciclistaText;
	// Variables para los puestos de etapa
	Text primeroEtapa;
	Text segundoEtapa;
	Text terceroEtapa;
	Text toquesText;
	Text pendienteText;
	Text bananasText;

    Text winnerText;


	private Font mFont;
	private StrokeFont mStrokeFontGoles;
	private StrokeFont mStrokeFontGoles2;
	
	//FONTS 
	private StrokeFont mStrokeFont;
	private StrokeFont mStrokeFontHud;
	private StrokeFont mStrokeFontHudClasi;
	private StrokeFont mStrokeFontPeque;
	private StrokeFont mStrokeFontBig;
	private StrokeFont mStrokeFontPais;
	private Text time;
	
	Text platanoSelectPlayers[];
	
	//situacion de las chapas
	float[] targetX;
	float[] targetY;
	/**
	 * Index of what was last touched. It only means something while tocoAlgo is true.
	 */
	int queToco;
	boolean tocoAlgo;
	
	//reloj para duraciond el partido
	TimerHandler relojJuego;
	/**
	 * Counts up from 0 as the match clock runs under relojJuego.
	 */
	int minutos=0;
	
	
	//flechas de las manitas
	Sprite flechaIzq1,flechaIzq22,flechaIzq12,flechaIzqRacerStats,flechaIzqRacerStatsPlay,flechaIzqStats,flechaIzqStatsPlay;
	// ===========================================================
	// Menu
	// ===========================================================
	Sprite flechaDer1,flechaDer22,flechaDer12,flechaDerRacerStats,flechaDerRacerStatsPlay,flechaDerStats,flechaDerStatsPlay;
	Sprite flechaRacersDer;
	Sprite flechaRacersIzq;
	private BitmapTextureAtlas flechaIzqTexture;
	private ITextureRegion flechaIzqTextureRegion;
	//FLECHAS
	private BitmapTextureAtlas flechaDerTexture;
	private ITextureRegion flechaDerTextureRegion;
	
	Text nombrePais;
	Text nombrePaisPlay;
	
	Text ciclista1Y;
	Text ciclista2Y;
	Text ciclista3Y;

	Text nombrePais2;
	Text racersTeamText;

	//vector para disparo
	float vectorX;
	float vectorY;
	
	//vectores para direccion chapas
	Vector2 freno;
	float posBolaX;
	float posBolaY;
	
	//variable para la info que aparece en pantalla
	boolean enZoom=false; 
	int paisSelectStats=0;
	int paisSelectStatsPlay=0;
	int etapaSelect=0;
	/**
	 * Chosen country for each player slot. ciclistasSelect holds the chosen riders of each slot as
	 * a row.
	 *
	 * team numbers shown in the menu; paisSelect[0] is the selected one
	 */
	int[] paisSelect;
	int[] valorTiro;
	// Para seleccion de jugadores en cada equipo
	int[][] ciclistasSelect;
	
	AnimatedSprite[] banderaSelectPlayers;
	AnimatedSprite[] logo1SelectPlayers;
	AnimatedSprite[] logo2SelectPlayers;


	AnimatedSprite logo1Y,logo2Y,logo3Y,logo1V,logo1M,logo2M,logo2V,logo3V,logo3M,logoBestTeam;
	
	private int quitarInfo=0;
	
	//variables para disparar
	int chapaSelect=2;
	/**
	 * Starts at 0, so it begins at the first cap, unlike chapaSelect.
	 */
	int chapaSelectPlay=0;
	/////////EQUIPOS!!!!/////////////
	/**
	 * Starting team count, 12. Arrays sized per team have to agree with it.
	 *
	 * equipos times numChapas gives the number of chapas, 12 * 3 = 36. Every loop over ciclista
	 * uses this product.
	 */
	int equipos=12;
	/**
	 * Starts false. While caps are moving it gates new input.
	 */
	private boolean enMovimiento=false;
	/**
	 * Caps per player on the board, 3. The per-cap state arrays (chapa, chapaBody,
	 * targetX/targetY, chapaAcabo, chapaLanzo and the like) are meant to be indexed within this
	 * count.
	 */
	private int numChapas=3;
	//pausa
	/**
	 * Starts false, meaning no race is running when the activity opens.
	 */
	boolean jugando=false;
	
	private BitmapTextureAtlas mBitmapTextureAtlas;
	//ON SCREEN CONTROL
	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	AnalogOnScreenControl analogOnScreenControl;
	/**
	 * Fixed at false, so the on-screen controls share one vertical placement.
	 */
	private boolean mPlaceOnScreenControlsAtDifferentVerticalLocations=false;

/////MENU//////////////////////////////////
	private CameraScene mPauseScene;
	private ITextureRegion mPausedTextureRegion;
	// FISICAS
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	private SurfaceScrollDetector mScrollDetector;
	private PinchZoomDetector mPinchZoomDetector;
/////////CONTROLES DEL ZOOM/////////////
	/**
	 * Zoom factor saved at the start of a pinch. Later pinch events scale from this stored value
	 * rather than from the current zoom, so the change does not compound frame by frame.
	 */
	private float mPinchZoomStartedCameraZoomFactor;

	//OBJETOS RECOGIBLES (cajas sorpresas)
	private BitmapTextureAtlas bananaTexture;
	private ITextureRegion bananaTextureRegion;

	private BitmapTextureAtlas botiquinTexture;
	private ITextureRegion botiquinTextureRegion;

	private BitmapTextureAtlas chinchetaTexture;
	private ITextureRegion chinchetaTextureRegion;

	//Bancos de imagenes
	private TiledTextureRegion banderaCasaTextureRegion;
	private ITextureRegion banderaTurnoFueraTextureRegion;
	private TiledTextureRegion nextStageTextureRegion;

	private BitmapTextureAtlas caidaTexture;
	private ITextureRegion caidaTextureRegion;

	//COCHES
	private BitmapTextureAtlas cocheTexture;
	private ITextureRegion cocheTextureRegion;

	private TiledTextureRegion flagCasaTextureRegion;

	private TiledTextureRegion flagCasa2TextureRegion;
	private TiledTextureRegion flagCasa3TextureRegion;
	private TiledTextureRegion flagCasa4TextureRegion;
	private TiledTextureRegion flagCasa5TextureRegion;
	private TiledTextureRegion flagCasa6TextureRegion;

	//BANDERAS PAISES
	private BuildableBitmapTextureAtlas banderaCasaTexture;
	//BANDERAS HUD
	private BuildableBitmapTextureAtlas banderaFueraTexture;
	private BitmapTextureAtlas clasiCRITexture;
	private ITextureRegion clasiCRITextureRegion;
	private BuildableBitmapTextureAtlas nextStageTexture;
	
	private AnimatedSprite botonEstadistica;
	private BuildableBitmapTextureAtlas botonEstadisticaTexture;
	private TiledTextureRegion botonEstadisticaTextureRegion;

	//CHAPAS
	private BuildableBitmapTextureAtlas chapaLocalTexture;
	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
														// 2
	private TiledTextureRegion chapaLocal3TextureRegion;
														// 3
	private TiledTextureRegion chapaLocal4TextureRegion;
	private TiledTextureRegion chapaLocalvTextureRegion;
	private TiledTextureRegion chapaLocal2vTextureRegion;
	private TiledTextureRegion chapaLocal3vTextureRegion;
	private TiledTextureRegion chapaLocal4vTextureRegion;

	//CHAPA LIMITE TIEMPO INSTRUCCION
	private BitmapTextureAtlas chapaTurnoFueraTexture;
	private ITextureRegion chapaTurnoFueraTextureRegion;

	//BANDERA INSTRUCCION
	private BitmapTextureAtlas banderaTurnoFueraTexture;

	private BitmapTextureAtlas posteTexture;
	private ITextureRegion posteTextureRegion;

	private BitmapTextureAtlas menosunoTexture;
	private ITextureRegion menosunoTextureRegion;

	private BitmapTextureAtlas masunoTexture;
	private ITextureRegion masunoTextureRegion;

	private BitmapTextureAtlas interrogacionTexture;
	private ITextureRegion interrogacionTextureRegion;

	//FULL SCREEN
	private BitmapTextureAtlas fullTexture;
	///////POSIBLES TEXTURAS////////////
	private ITextureRegion fullTextureRegion;



	// Variables para el zoom
	private ZoomCamera mSmoothCamera;

	//Cositas para el hud
	private BitmapTextureAtlas starTexture;
	private ITextureRegion starTextureRegion;
	
	Rectangle play,play2,reset;
	private Rectangle rectHerido;
	Rectangle[] botonSumar;
	Rectangle[] botonCancelar;

	/**
	 * Built when the activity object is constructed, before any engine setup, so this reference is
	 * never null inside the class.
	 */
	HUD hud=new HUD();
	/**
	 * Target zones with their widths in anchoObjetivos at the same index.
	 */
	Rectangle [] objetivos;
	int[] anchoObjetivos;
	/**
	 * Sprint and climb markers stored as rows of lines. objetivoVolantes and objetivoPuertos hold
	 * the current target for each.
	 */
	Line [][] volantes;
	Line [][] puertos;
	int[] objetivoPuertos;
	int[] objetivoVolantes;


	/**
	 * Both turn counters start at 1, not 0.
	 */
	int turno=1;
	int turnoPlay=1;
	boolean pulsoShot=false;


	//sonidos
	int timeEspera=7;
	/**
	 * Initialised from timeEspera, so it starts at 8, one above timeEspera's 7. If timeEspera
	 * changes, this start value follows it only if the two declarations stay in this order,
	 * because Java runs field initialisers from top to bottom.
	 *
	 * Starts one above timeEspera. piensa() raises espera by one per call near the finish, but
	 * only while it is below 2.
	 */
	int espera=timeEspera+1;
	private Sound mMusic;
	//sonido
	//SONIDO
	private Sound balonSound,chapaFlojoSound,chapaFuerteSound,corner,golSound,paseSound,pitidoCortoSound,pitidoLargoSound,tarjetaSound,lluvia,click,star1Sound,star3Sound;
	private Sound publico1, publico2;
	/**
	 * Both shirt flags start true.
	 */
	boolean shirtLocal=true;
	boolean shirtVisit=true;
	 
	/**
	 * Set once a climb or sprint point has been taken, so the same objective is not scored twice.
	 */
	boolean puertoGanado=false;
	boolean volanteGanado=false;
	boolean seSalio = false;
	
	int vueltaElegida;
	int choquesSelect;
	int tiroSelect;
	/**
	 * Banana counters. The local and away variants keep separate counts per side and per slot.
	 */
	int[] bananas;
	int[] bananasLocal;
	int[] bananasLocal2;
	int[] bananasFuera;
	int[] bananasFuera2;
	int[] bananasFuera3;
	int[] bananasFuera4;
	int numObjetos, numCartas;
	
	//para la posible banana
	boolean[] objetoTocado, cartaTocado, lanzando;
	/**
	 * Per-cap flags for finished, shot taken and chosen. They are reset between turns together
	 * with haTirado.
	 */
	boolean[] chapaAcabo;
	boolean[] chapaLanzo;
	// Bolleanos que marcan si una chapa de las disponles ya esta elegida
	boolean[] chapaElegida;
	boolean chapaFuera = false;
	// Indices paralelos a la lista de objetos (sprites)
	int[] objetoTipo;
	int[] cartaTipo;
	int[] choques;
	int[] objetoPos;
	boolean evento=false;
	boolean cargaEvento=false;
	boolean paseBueno=false;
	boolean tocoBola=false;
	boolean expulsado=false;
	 //musica
	/**
	 * Music is on by default.
	 */
	boolean musica=true;
	boolean balonSelect=false;
	/**
	 * The classification overlay is shown while this is true. quitarClasificacion counts down to
	 * hiding it, the same way quitarInfo does for the info text.
	 */
	boolean activadaClasificacion=false;
	private int quitarClasificacion=0;
	boolean readyToShot=false;
    /**
     * Weather state. 0 is the starting value.
     */
    int meteo=0;
	/**
	 * Countdown before a pending event fires. It works with evento and cargaEvento.
	 */
	int esperaEvento=0;
	/**
	 * Unlike the two home/away trackers below, this one starts at 0, not -1.
	 */
	int ultimoEnTocar=0;
	/**
	 * Both "last to touch" trackers start at -1 rather than 0, so a fresh state stays distinct
	 * from any real index 0 until something is recorded.
	 */
	int ultimoEnTocarCasa=-1;
	int ultimoEnTocarFuera=-1;
	int golesVisitante=0;
	int golesLocal=0;
	int golesVisitante2=0;
	int golesLocal2=0;
	int numPases=0;
	boolean finMatch=false;
	int timePortero;
	int posicionPrimero;
	int posicionMedia;
	int posicionUltimo;
	boolean salio=false;
	boolean seDirty=false;
	boolean dirty=false;
	boolean tocaMenosUno=false;
	int tocaMasUno=0;
	boolean tiroBanana=false;
	int ultimoTurno=0;
	boolean pensando=false;
	boolean haTirado=false;
	



    /**
     * Layout parameters for the frame that holds the game surface and the ad view.
     */
    FrameLayout.LayoutParams frameLayoutLayoutParams;

    FrameLayout.LayoutParams adViewLayoutParams;

    FrameLayout.LayoutParams surfaceViewLayoutParams;

    AdView adView;

    InterstitialAd interstitial;

    FrameLayout frameLayout;
    
	// DATOS ETAPAS, RANKINGS...
    GranVuelta granVuelta;
    
    Text[] ciclistaSelectPlayers;
    	 
	// Objeto de la clase Etapas
    Etapas etapa;
    
///////////MOSTRAR CLASIFICACIONES/////////////////
	Text ciclista1M;
	Text ciclista1V;
	Text ciclista2M;
	Text ciclista2V;
	 Text ciclista3M;
     Text ciclista3V;
     
     Rectangle back;

    int dificultad=0;
int queEquipoToco=-1;
int cualToco=-1;
int numMeta=0;
String nomCiclistaMeta="";
boolean algunaFuera=false;
boolean yaLanzo=false;
	/**
	 * -1 marks an empty podium slot. The ranking methods only replace it when a chapa scored more
	 * than zero.
	 */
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
	/**
	 * indiceClasi is the offset from the end of the sorted list where the mountain and volantes
	 * podiums are read.
	 */
int indiceClasi=0;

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

	@Override
	public void onCreateResources() {

		// Each stroke font gets its own atlas. Glyphs are drawn into it as they are requested, so
		// a larger font size fills the atlas faster. The 38-pixel bold font gets a 512x512 atlas,
		// while the others use 256x256.
		final ITexture strokeFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		this.mStrokeFont = new StrokeFont(this.getFontManager(), strokeFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 38, true, Color.WHITE, 2, Color.BLACK);
		this.mStrokeFont.load();

		this.mFont = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 28);

		final ITexture strokeFontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// The trailing true makes this font draw only the stroke, with no fill.
		this.mStrokeFontPeque = new StrokeFont(this.getFontManager(), strokeFontTexture2, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 26, true, Color.BLACK, 2, Color.WHITE, true);
		this.mStrokeFontPeque.load();
		
		final ITexture strokeFontTexture3 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mStrokeFontGoles = new StrokeFont(this.getFontManager(), strokeFontTexture3,  Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 34, true, Color.WHITE, 2, Color.WHITE, true);
		this.mStrokeFontGoles.load();

		final ITexture strokeFontTexture8 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mStrokeFontGoles2 = new StrokeFont(this.getFontManager(), strokeFontTexture8,  Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 26, true, Color.YELLOW, 2, Color.BLACK, true);
		this.mStrokeFontGoles2.load();

		
		final ITexture strokeFontTexture4 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// This orange-yellow, with red 1, green 0.8 and blue 0.1, is shared by the big font and
		// the country font.
		final Color color = new Color(1, 0.8f, 0.1f);
		this.mStrokeFontBig = new StrokeFont(this.getFontManager(), strokeFontTexture4, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 68, true, color, 2, Color.BLACK);
		this.mStrokeFontBig.load();

		final ITexture strokeFontTexture5 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mStrokeFontPais = new StrokeFont(this.getFontManager(), strokeFontTexture5, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, color, 2, Color.BLACK);
		this.mStrokeFontPais.load();

		final ITexture strokeFontTexture7 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mStrokeFontHud = new StrokeFont(this.getFontManager(), strokeFontTexture7, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 32, true, Color.BLACK, 2, Color.BLACK, true);
		this.mStrokeFontHud.load();
		
		final ITexture strokeFontTexture9 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mStrokeFontHudClasi = new StrokeFont(this.getFontManager(), strokeFontTexture9, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 22, true, Color.BLACK, 2, Color.WHITE, true);
		this.mStrokeFontHudClasi.load();




		// This path applies to every createFromAsset and createTiledFromAsset call that follows.
		// It must be set before the first image region is created.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");


		// The paused image is placed at 0,0 in a 256x128 atlas, so it must fit within those
		// bounds.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
		this.mBitmapTextureAtlas.load();

		this.mPausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "paused.png", 0, 0);	


		// Every pickup atlas is 192x192 with its single image placed at 0,0, so each asset must
		// fit within 192x192. The images are attached to their atlases here, and all the atlases
		// are loaded together below.
		this.starTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.bananaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.chinchetaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.masunoTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.botiquinTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.caidaTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.menosunoTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		this.interrogacionTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);

		this.starTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTexture, this, "pajara.png", 0, 0);
		this.bananaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bananaTexture, this, "banana.png", 0, 0);
		this.chinchetaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.chinchetaTexture, this, "chincheta.png", 0, 0);
		this.masunoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.masunoTexture, this, "masuno.png", 0, 0);
		this.botiquinTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.botiquinTexture, this, "botiquin.png", 0, 0);
		this.caidaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.caidaTexture, this, "caida.png", 0, 0);
		this.menosunoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menosunoTexture, this, "menosuno.png", 0, 0);
		this.interrogacionTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.interrogacionTexture, this, "interrogacion.png", 0, 0);

		this.starTexture.load();
		this.bananaTexture.load();
		this.chinchetaTexture.load();
		this.masunoTexture.load();
		this.caidaTexture.load();
		this.botiquinTexture.load();
		this.menosunoTexture.load();
		this.interrogacionTexture.load();

		
		//IMAGENES TIPO
		tipo0Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		tipo1Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		tipo2Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		tipo3Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		tipo4Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		tipo5Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		tipo6Texture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		
		tipo0TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo0Texture, this, "tipo0.png", 0, 0);
		tipo1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo1Texture, this, "tipo1.png", 0, 0);
		tipo2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo2Texture, this, "tipo2.png", 0, 0);
		tipo3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo3Texture, this, "tipo3.png", 0, 0);
		tipo4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo4Texture, this, "tipo4.png", 0, 0);
		tipo5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo5Texture, this, "tipo5.png", 0, 0);
		tipo6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tipo6Texture, this, "tipo6.png", 0, 0);
		
		tipo0Texture.load();
		tipo1Texture.load();
		tipo2Texture.load();
		tipo3Texture.load();
		tipo4Texture.load();
		tipo5Texture.load();
		tipo6Texture.load();
		
		
		//IMAGEN COCHE INICIAL
		cocheTexture = new BitmapTextureAtlas(this.getTextureManager(), 238, 120, TextureOptions.BILINEAR);
		cocheTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cocheTexture, this, "coche.png", 0, 0);
		cocheTexture.load();

		//IMAGEN POSTE META
		posteTexture = new BitmapTextureAtlas(this.getTextureManager(), 16, 16, TextureOptions.BILINEAR);
		posteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.posteTexture, this, "poste.png", 0, 0);
		posteTexture.load();
		
		//IMAGENES FLECHA VER CLASIFICACION
		flechaIzqTexture = new BitmapTextureAtlas(this.getTextureManager(), 124, 124, TextureOptions.BILINEAR);
		flechaIzqTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.flechaIzqTexture, this, "flechaizq.png", 0, 0);
		flechaIzqTexture.load();
		
		flechaDerTexture = new BitmapTextureAtlas(this.getTextureManager(), 124, 124, TextureOptions.BILINEAR);
		flechaDerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.flechaDerTexture, this, "flechader.png", 0, 0);
		flechaDerTexture.load();

		
	
	//CHAPAS
		this.chapaLocalTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// The selected race and the classic flag are read here, before any of the race-dependent
		// assets. The asset names chosen below depend on them. cargaPrefs runs after this read.
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);
		boolean clasicos = prefs.getBoolean("clasicos", false);	
		cargaPrefs();
		
	// The classic flag only switches the rider sheets here and the logo sheet further down to
	// their "leg" variants. All other assets depend only on vueltaElegida.
	if (clasicos){
			
			// Only the values 0, 1 and 2 assign the four rider regions. For any other stored
			// value, nothing is added to chapaLocalTexture before it is built.
			if(vueltaElegida == 0){
				// Each rider sheet is cut into a 4x4 grid, giving 16 tiles numbered 0 to 15. Code
				// that picks a tile index must stay within that range.
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapasespleg.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas2espleg.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas3espleg.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas4espleg.png", 4, 4);
			}
			if(vueltaElegida == 1){
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapasitaleg.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas2italeg.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas3italeg.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas4italeg.png", 4, 4);
			}
			if(vueltaElegida == 2){	
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapasleg.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas2leg.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas3leg.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas4leg.png", 4, 4);
			}
		}else {
			if(vueltaElegida == 0){
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapasesp.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas2esp.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas3esp.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas4esp.png", 4, 4);
			}
			if(vueltaElegida == 1){
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapasita.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas2ita.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas3ita.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas4ita.png", 4, 4);
			}
			if(vueltaElegida == 2){	
				this.chapaLocalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas.png", 4, 4);
				this.chapaLocal2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas2.png", 4, 4);
				this.chapaLocal3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas3.png", 4, 4);
				this.chapaLocal4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.chapaLocalTexture, this.getApplicationContext(), "chapas4.png", 4, 4);
			}
		}	
		// Every region must be added to a buildable atlas before build() packs them. The atlas
		// must be built before load(), or the GPU texture will not hold the packed sources. The
		// builder arguments are border spacing 0, source spacing 1 and padding 0. The 1-pixel gap
		// keeps bilinear filtering from bleeding one sheet into the next.
		try {
			this.chapaLocalTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.chapaLocalTexture.load();

		//IMAGENES SHOTS
		shotCasa1Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		shotCasa1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotCasa1Texture, this, "shot1.png", 0, 0);
		shotCasa1Texture.load();
		
		shotCasa2Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		shotCasa2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotCasa2Texture, this, "shot2.png", 0, 0);
		shotCasa2Texture.load();
		
		shotCasa3Texture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		shotCasa3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotCasa3Texture, this, "shot3.png", 0, 0);
		shotCasa3Texture.load();

		shotBananaTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		shotBananaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotBananaTexture, this, "shotbanana.png", 0, 0);
		shotBananaTexture.load();
		
		shotStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		shotStatsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotStatsTexture, this, "shotstats.png", 0, 0);
		shotStatsTexture.load();
		
		shotGuardarTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		shotGuardarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.shotGuardarTexture, this, "shotsave.png", 0, 0);
		shotGuardarTexture.load();
		
		selShotTexture = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		selShotTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.selShotTexture, this, "selectshot.png", 0, 0);
		selShotTexture.load();
		
		//IMAGEN HUD CLASIFICACIONES
		this.clasiTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 106, TextureOptions.BILINEAR);
		
		// The preference is read again so that the value used here comes straight from storage.
		// Any change made to vueltaElegida since the first read, including one made in cargaPrefs,
		// is overwritten.
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);	
		
			// Only 0, 1 and 2 set clasiTextureRegion. With any other value the atlas is loaded
			// with no image in it.
			if(vueltaElegida == 0){
				this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificacionesesp.png", 0, 0);
			}
			if(vueltaElegida == 1){
				this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificacionesita.png", 0, 0);
			}
			if(vueltaElegida == 2){	
				this.clasiTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiTexture, this, "clasificaciones.png", 0, 0);
			}
		
		this.clasiTexture.load();

		
		this.clasiCRITexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 106, TextureOptions.BILINEAR);
		this.clasiCRITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.clasiCRITexture, this, "clasificacionescri.png", 0, 0);
		this.clasiCRITexture.load();
		
		//IMAGENES HUD CABECERA
		hudCiclistasTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 55, TextureOptions.BILINEAR);
		hudCiclistasRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudCiclistasTexture, this, "ciclista_hudesp.png", 0, 0);
		hudCiclistasTexture.load();

		//PENDIENTES SUBIENDO/BAJANDO
		hudPendienteSubiendoTexture = new BitmapTextureAtlas(this.getTextureManager(), 202, 67, TextureOptions.BILINEAR);
		hudPendienteSubiendoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudPendienteSubiendoTexture, this, "arriba.png", 0, 0);
		hudPendienteSubiendoTexture.load();
		
		hudPendienteBajandoTexture = new BitmapTextureAtlas(this.getTextureManager(), 202, 67, TextureOptions.BILINEAR);
		hudPendienteBajandoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudPendienteBajandoTexture, this, "abajo.png", 0, 0);
		hudPendienteBajandoTexture.load();
		
		//LLUVIA
		hudLluviaTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);
		hudLluviaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudLluviaTexture, this, "lluvia.png", 0, 0);
		hudLluviaTexture.load();
		
		//LLUVIA FUERTE
		hudLluviaFTexture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);
		hudLluviaFRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hudLluviaFTexture, this, "lluviafuerte.png", 0, 0);
		hudLluviaFTexture.load();

		//BOTON STATS
		botonesStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 380, 250, TextureOptions.BILINEAR);
		botonesStatsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.botonesStatsTexture, this, "botonstats.png", 0, 0);
		botonesStatsTexture.load();
		
		
		//IMAGENES PAISES
		banderaCasaTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
		// The logo sheet is a 4x4 grid of 16 tiles, matching the rider sheets. A team index used
		// for a rider tile can therefore be used for its logo tile.
		if(clasicos){
			banderaCasaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaCasaTexture, this, "logosleg.png", 4, 4);
		}else{
			banderaCasaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaCasaTexture, this, "logos.png", 4, 4);
		}	
		try {
			this.banderaCasaTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.banderaCasaTexture.load();

		//IMAGENES BOTONES CLASIFICACIONES 
		botonEstadisticaTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
		if(vueltaElegida == 0){
			// The button strip is cut into 3 tiles in a row, numbered 0 to 2.
			botonEstadisticaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.botonEstadisticaTexture, this, "hudclasi.png", 3, 1);
			try {
				this.botonEstadisticaTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				e.printStackTrace();
			}
			this.botonEstadisticaTexture.load();
		}
	
		if(vueltaElegida == 1){
			botonEstadisticaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.botonEstadisticaTexture, this, "hudclasiita.png", 3, 1);
			try {
				this.botonEstadisticaTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				e.printStackTrace();
			}
			this.botonEstadisticaTexture.load();
		}
	
		if(vueltaElegida == 2){
			botonEstadisticaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.botonEstadisticaTexture, this, "hudclasifr.png", 3, 1);
			try {
				this.botonEstadisticaTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				e.printStackTrace();
			}
			this.botonEstadisticaTexture.load();
		}

		//IMAGENES PAISES FUERA
		banderaFueraTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
		// All six flag sheets share one 1024x1024 buildable atlas. Each is cut into 4 tiles in a
		// row. Together they have to fit after packing, with 1 pixel between sources.
		flagCasaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag.png", 4, 1);
		flagCasa2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag2.png", 4, 1);
		flagCasa3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag3.png", 4, 1);
		flagCasa4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag4.png", 4, 1);
		flagCasa5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag5.png", 4, 1);
		flagCasa6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.banderaFueraTexture, this, "flag6.png", 4, 1);
		
	try {
			this.banderaFueraTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.banderaFueraTexture.load();
		
		//IMAGEN BANDERA INSTRUCCION
		this.banderaTurnoFueraTexture = new BitmapTextureAtlas(this.getTextureManager(), 67, 42, TextureOptions.BILINEAR);
		this.banderaTurnoFueraTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.banderaTurnoFueraTexture, this, "banderaturno.png", 0, 0);
		this.banderaTurnoFueraTexture.load();
		
		//IMAGENES SELECTOR AMARILLO
		this.selectorAmarilloTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// The selector sheet has 10 tiles in a row, numbered 0 to 9.
		this.selectorAmarilloTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.selectorAmarilloTexture, this, "ciclistaselector.png", 10, 1);
		try {
			this.selectorAmarilloTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.selectorAmarilloTexture.load();
		
		//IMAGENES PERFILES DE ETAPAS
		this.nextStageTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			
		// The preference is re-read again so that the stage profiles follow the stored race.
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);	
		
		
		// The number of profile tiles differs per race. Race 0 has 5x1 = 5 tiles, race 1 has 3x2 =
		// 6 and race 2 has 3x3 = 9. A stage index must stay below the count for the selected race.
		if(vueltaElegida == 0){
			nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesspain.png", 5, 1);
		}
		if(vueltaElegida == 1){
			nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesita.png", 3, 2);
		}
		if(vueltaElegida == 2){	
			nextStageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.nextStageTexture, this, "perfilesfra.png", 3, 3);
		}
	
		try {
			this.nextStageTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.nextStageTexture.load();

		//IMAGEN SINO UVE
		this.uveTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
		// The sheet has two tiles, 0 and 1.
		this.uveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.uveTexture, this, "sino.png", 2, 1);
		try {
			this.uveTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		this.uveTexture.load();
		
		//IMAGEN CHAPA LIMITE TIEMPO INSTRUCCION
		this.chapaTurnoFueraTexture = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
		this.chapaTurnoFueraTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.chapaTurnoFueraTexture, this, "chapaturno.png", 0, 0);
		this.chapaTurnoFueraTexture.load();
		
		//IMAGEN SOMBRA BOTONES
		sombraTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		sombraTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sombraTexture, this, "sombra.png", 0, 0);
		sombraTexture.load();
		
		sombraStatsTexture = new BitmapTextureAtlas(this.getTextureManager(), 192, 192, TextureOptions.BILINEAR);
		sombraStatsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sombraStatsTexture, this, "selectstats.png", 0, 0);
		sombraStatsTexture.load();

		//IMAGEN MENU 1 (SELECCION GIRO)
		menuTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		// The preference is re-read before choosing the race menu image.
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);	
		
		
		if(vueltaElegida == 0){
			menuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTexture, this, "menuinicialvuelta.png", 0, 0);
		}
		if(vueltaElegida == 1){
			menuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTexture, this, "menuinicialgiro.png", 0, 0);
		}
		if(vueltaElegida == 2){	
			menuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTexture, this, "menuinicialfra.png", 0, 0);
		}
		menuTexture.load();

		
		//IMAGEN MENU SELECCION DE CICLISTAS
		menuSelectRacersTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		menuSelectRacersTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuSelectRacersTexture, this, "menuselectracers.png", 0, 0);
		menuSelectRacersTexture.load();
	
		//IMAGEN BOTON SELECCION CHAPAS
		selectVerdeTexture = new BitmapTextureAtlas(this.getTextureManager(), 520, 80, TextureOptions.BILINEAR);
		selectVerdeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.selectVerdeTexture, this, "chapaselect.png", 0, 0);
		selectVerdeTexture.load();
		
		//IMAGEN MENU 2 (SELECCION FIN DE ETAPA)
		menu2Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 600, TextureOptions.BILINEAR);
		// The preference is re-read before choosing the end-of-stage menu image.
		prefs = getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);	
		
		
		if(vueltaElegida == 0){
			menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menu2Texture, this, "menuresultvuelta.png", 0, 0);
		}
		if(vueltaElegida == 1){
			menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menu2Texture, this, "menuresultgiro.png", 0, 0);
		}
		if(vueltaElegida == 2){	
			menu2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menu2Texture, this, "menuresultfra.png", 0, 0);
		}
		
		
		menu2Texture.load();

		
		//BOTONES SELECT NO SELECT RACERS (FIN ETAPA)
		
		//NORMAL
		sel1Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 77, TextureOptions.BILINEAR);
		sel1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sel1Texture, this, "seleccionar.png", 0, 0);
		sel1Texture.load();
		
		//ACTIVO
		sel2Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 77, TextureOptions.BILINEAR);
		sel2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sel2Texture, this, "seleccionar.png", 0, 0);
		sel2Texture.load();
		
		// This atlas is taller than the other two selection buttons, at 83x102 instead of 83x77,
		// to hold the "no" image.
		sel3Texture = new BitmapTextureAtlas(this.getTextureManager(), 83, 102, TextureOptions.BILINEAR);
		sel3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sel3Texture, this, "seleccionarno.png", 0, 0);
		sel3Texture.load();
		

		//IMAGENES DEL TOUCH CONTROL
		this.mOnScreenControlTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);	
		// Base and knob share one 256x128 atlas. The base sits at x=0 and the knob at x=128, so
		// each image must be no wider than 128 and no taller than 128, or they overlap.
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_knob.png", 128, 0);
		this.mOnScreenControlTexture.load();

		//IMAGEN CESPED
		cespedTexture = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.BILINEAR);	
		cespedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cespedTexture, this, "cesped.png", 0, 0);
		cespedTexture.load();
		
		//IMAGEN FULL SCREEN
		fullTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);	
		fullTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.fullTexture, this, "fullscreen.png", 0, 0);
		fullTexture.load();
	

	//SONIDO
	SoundFactory.setAssetBasePath("mfx/");
		// Each sound has its own try block, so one missing or unreadable file only leaves that one
		// field null and the rest still load. Code that plays a sound may therefore find its field
		// null.
		try {
			this.golSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "gol.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}	
		try {
			this.tarjetaSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "tarjeta.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.paseSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pase.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.chapaFuerteSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "chapa_fuerte.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.chapaFlojoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "chapa_flojo.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}	
		try {
			this.balonSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balon.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		
		try {
			this.pitidoCortoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pitido_corto.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.pitidoLargoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pitido_largo.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.publico1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "publico1.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.publico2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "publico2.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.corner = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "corner.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.click = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.lluvia = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lluvia.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.star1Sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "1star.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.star3Sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "3stars.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
	}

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

	/**
	 * Builds the classification panel and its three columns of three rows: x 12, 346 and 678 for
	 * names, with flags at 267, 600 and 930, and rows at y 444, 480 and 512. Everything starts
	 * hidden. Each call attaches new objects and reassigns the fields.
	 */
	public void crearSoloclasi() {
				
		// Stage type 6 uses its own panel background, and every other type uses the standard one.
		if (etapa.getTipo()!=6)	{
			clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, this.getVertexBufferObjectManager());
		} else clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, this.getVertexBufferObjectManager());
		clasi.setVisible(false);
		this.hud.attachChild(clasi);
		// Text reserves its glyph capacity from the initial string's length. The long placeholder
		// sets the maximum length setText can show later, and the text is then cleared so nothing
		// shows until results are filled in.
		ciclista1M = new Text(346, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1M.setColor(Color.WHITE);
		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);
		
		ciclista2M = new Text(346, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);
		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);
		
		ciclista3M = new Text(346, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);
		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);
		
		ciclista1V = new Text(678, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);
		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);
		
		ciclista2V = new Text(678, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);
		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);
		
		ciclista3V = new Text(678, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);
		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);
		
		
		ciclista1Y = new Text(12, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);
		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);
		
		ciclista2Y = new Text(12, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);
		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);
		
		ciclista3Y = new Text(12, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);
		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);		
		
		
		// All flags share banderaCasaTextureRegion. Which frame each one shows is chosen when the
		// panel is displayed.
		logo1M = new AnimatedSprite(600, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);
		logo2M = new AnimatedSprite(600, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);
		logo3M = new AnimatedSprite(600, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);
		logo1V = new AnimatedSprite(930, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);
		logo2V = new AnimatedSprite(930, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);
		logo3V = new AnimatedSprite(930, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);	
		logo1Y = new AnimatedSprite(267, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);
		logo2Y = new AnimatedSprite(267, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);
		logo3Y = new AnimatedSprite(267, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);
		
		
	}

	/**
	 * Builds the same hidden classification panel as crearSoloclasi, plus the bottom rider bar and
	 * the two full-screen rain overlays.
	 */
	public void crearHudCiclistas() {
		
		if (etapa.getTipo()!=6)	clasi = new Sprite(0, 439, 1000, 106, clasiTextureRegion, this.getVertexBufferObjectManager());
		else clasi = new Sprite(0, 439, 1000, 106, clasiCRITextureRegion, this.getVertexBufferObjectManager());

		clasi.setVisible(false);
		this.hud.attachChild(clasi);
		ciclista1M = new Text(346, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1M.setColor(Color.WHITE);
		ciclista1M.setText("");
		ciclista1M.setVisible(false);
		hud.attachChild(ciclista1M);
		
		ciclista2M = new Text(346, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2M.setColor(Color.WHITE);
		ciclista2M.setVisible(false);
		ciclista2M.setText("");
		hud.attachChild(ciclista2M);
		
		ciclista3M = new Text(346, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3M.setColor(Color.WHITE);
		ciclista3M.setVisible(false);
		ciclista3M.setText("");
		hud.attachChild(ciclista3M);
		
		ciclista1V = new Text(678, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1V.setColor(Color.WHITE);
		ciclista1V.setVisible(false);
		ciclista1V.setText("");
		hud.attachChild(ciclista1V);
		
		ciclista2V = new Text(678, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2V.setColor(Color.WHITE);
		ciclista2V.setVisible(false);
		ciclista2V.setText("");
		hud.attachChild(ciclista2V);
		
		ciclista3V = new Text(678, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3V.setColor(Color.WHITE);
		ciclista3V.setVisible(false);
		ciclista3V.setText("");
		hud.attachChild(ciclista3V);
		
		
		ciclista1Y = new Text(12, 444, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista1Y.setColor(Color.WHITE);
		ciclista1Y.setVisible(false);
		ciclista1Y.setText("");
		hud.attachChild(ciclista1Y);
		
		ciclista2Y = new Text(12, 480, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista2Y.setColor(Color.WHITE);
		ciclista2Y.setVisible(false);
		ciclista2Y.setText("");
		hud.attachChild(ciclista2Y);
		
		ciclista3Y = new Text(12, 512, this.mStrokeFontHudClasi, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		ciclista3Y.setColor(Color.WHITE);
		ciclista3Y.setVisible(false);
		ciclista3Y.setText("");
		hud.attachChild(ciclista3Y);		
		
		
		logo1M = new AnimatedSprite(600, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1M.setVisible(false);
		hud.attachChild(logo1M);
		logo2M = new AnimatedSprite(600, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2M.setVisible(false);
		hud.attachChild(logo2M);
		logo3M = new AnimatedSprite(600, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3M.setVisible(false);
		hud.attachChild(logo3M);
		logo1V = new AnimatedSprite(930, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1V.setVisible(false);
		hud.attachChild(logo1V);
		logo2V = new AnimatedSprite(930, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2V.setVisible(false);
		hud.attachChild(logo2V);
		logo3V = new AnimatedSprite(930, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3V.setVisible(false);
		hud.attachChild(logo3V);	
		logo1Y = new AnimatedSprite(267, 446, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo1Y.setVisible(false);
		hud.attachChild(logo1Y);
		logo2Y = new AnimatedSprite(267, 482, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo2Y.setVisible(false);
		hud.attachChild(logo2Y);
		logo3Y = new AnimatedSprite(267, 514, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
		logo3Y.setVisible(false);
		hud.attachChild(logo3Y);
		
		// The bar at y 545 spans the rest of the 600-high screen.
		hudCiclistas = new Sprite(0, 545, 1000, 55, hudCiclistasRegion, this.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()) {

					
				}
				
				// Returning true marks every touch on the bar as handled, so it is not passed on
				// to other touch areas.
				return true;
			}

			
		};
		
		hud.attachChild(hudCiclistas);
		
		// The rain overlays cover the whole 1000x600 HUD. They are attached after the panel and
		// bar, so they draw above them when visible.
		hudLluvia = new Sprite(0, 0, 1000, 600, hudLluviaRegion, this.getVertexBufferObjectManager());
		hudLluvia.setVisible(false);
		hud.attachChild(hudLluvia);
		
		hudLluviaF = new Sprite(0, 0, 1000, 600, hudLluviaFRegion, this.getVertexBufferObjectManager());
		hudLluviaF.setVisible(false);
		hud.attachChild(hudLluviaF);
		
	}

	/**
	 * Removes the panel background and the nine name texts from the HUD. The nine flag sprites
	 * stay attached.
	 */
	private void quitarHudClasi(){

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
	 * Both slope indicators share one position and are scaled to 0.9 about their centre. Only
	 * visibility tells them apart.
	 */
	private void crearHudPendiente(){
		hudPendienteSubiendo = new Sprite(750, 455, 202, 67, hudPendienteSubiendoRegion, this.getVertexBufferObjectManager());
		hudPendienteSubiendo.setVisible(false);
		hudPendienteSubiendo.setScale(0.9f);
		hud.attachChild(hudPendienteSubiendo);
		hudPendienteBajando = new Sprite(750, 455, 202, 67, hudPendienteBajandoRegion, this.getVertexBufferObjectManager());
		hudPendienteBajando.setVisible(false);
		hudPendienteBajando.setScale(0.9f);
		hud.attachChild(hudPendienteBajando);
		
	}

	/**
	 * Ranks all numChapas*equipos riders, 36 with 12 teams of 3. It stores each rider's
	 * general-classification rank and fills primero, segundo and tercero.
	 */
	private void rellenarPosicionesLider(boolean darPlatanos){

		List<Jugador> lista = new ArrayList<Jugador>();
		// The list holds the same Jugador objects as ciclista, not copies. Setting a rank on a
		// list entry is the same as setting it on the array entry. Each Jugador built here is
		// replaced by the array element on the next line.
		for (int i=0;i<numChapas*equipos;i++) {
			Jugador tmp= new Jugador(false, 0, -1);
			tmp=ciclista[i];
			lista.add(tmp);
		}
		int tamano = lista.size();	

		for (int i=tamano-1;i>-1;i--) {
			Jugador ju = lista.get(i);
			System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+ " puntos"+ju.getPuntosMountainString());
		}
		System.out.println("ordenamos");
		// The order comes from comparaLider. The loops below assume it places the leader at the
		// end of the list.
		Collections.sort(lista, new comparaLider());
		for (int i=lista.size()-1;i>=0;i--) {
			Jugador ju = lista.get(i);
			System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+ " puntos"+ju.getPuntosMountainString());
		}

		// posicion is the shared rank shown for a group of riders with equal tiros, and posReal
		// counts every rider passed. Reading from the end with tiros 10, 10, 12 gives ranks 1, 1,
		// 3.
		int posicion = 1, posReal=1;
		// The podium is read at offset indiceClasi from the end of the sorted list. The three
		// reads need at least indiceClasi+3 entries.
		if (tamano>10){
			// A podium slot is only overwritten when that rider has tiros above zero. Otherwise it
			// keeps its previous value, which is -1 before any assignment.
			if (lista.get(tamano-indiceClasi-1).getTiros()>0) primero=lista.get(tamano-indiceClasi-1).getIndex();
			if (lista.get(tamano-indiceClasi-2).getTiros()>0) segundo=lista.get(tamano-indiceClasi-2).getIndex();
			if (lista.get(tamano-indiceClasi-3).getTiros()>0) tercero=lista.get(tamano-indiceClasi-3).getIndex();	
		}
		System.out.println("Primero: "+primero);
		System.out.println("Segundo: "+segundo);
		System.out.println("Tercero: "+tercero);
		// The walk runs from the last list element down, so the rider sorted last gets rank 1.
		for (int i=lista.size()-1;i>=0;i--) {
			Jugador ju = lista.get(i);
			for (int h=0;h<numChapas*equipos;h++) {
				// The rank is written back by matching getIndex against every rider, so the sorted
				// list's order never has to match ciclista's order.
				if (ju.getIndex()==ciclista[h].getIndex()) ciclista[h].setPosicionLider(posicion);
			}
			if (i>0){
				Jugador ju2 = lista.get(i-1);
				// A tie still advances posReal, so the next different rider skips the ranks the
				// tied group took.
				if (ju.getTiros()==ju2.getTiros()) posReal++;
				else {
					posReal++;
					posicion = posReal;
				}
			}
		}
	}

	/**
	 * Picks the team with the lowest summed tiros of its numChapas riders. For example, totals 5,
	 * 3, 3 select team 1.
	 */
	private void rellenarPosicionesEquipos(){
		int puntosEquipos[] = new int[equipos];
		for (int i=0;i<equipos;i++) {
			puntosEquipos[i]=0;
		}
		for (int equipo=0;equipo<equipos;equipo++){
			// This relies on riders being stored team by team, in blocks of numChapas.
			int index = equipo*numChapas;
			for (int i=index;i<numChapas+index;i++) {
				puntosEquipos[equipo]+=ciclista[i].getTiros();
			}
		}		
		int menor = 1000;
		int select=0;
		for (int i=0;i<equipos;i++) {
			// The comparison is strict, so on a tie the lower team number wins.
			if (puntosEquipos[i]<menor){
				menor=puntosEquipos[i];
				select=i;
			}
		}
		// club is indexed by the same team number as the rider blocks. The stored value is the
		// club's getEquipo, not the block index.
		primeroTeam = club[select].getEquipo();
		
		
	}

	/**
	 * Ranks all numChapas * equipos chapas by comparaCRIParcial and stores the result in
	 * posicionVolantes. The podium is taken from getTiros(), not from the volantes points.
	 */
	private void rellenarPosicionesCRIParcial()
	{		
		// montamos un listado con todas las chapas
		List<Jugador> listadoApoyo = new ArrayList<Jugador>();
		Jugador jug;
		int i;
		
		for (i = 0; i < numChapas * equipos; i++)
		{
			jug = new Jugador(false, 0,  -1);
			jug = ciclista[i];
		
			//	añadimos al listado auxiliar			
			listadoApoyo.add(jug);
		}	
		
		int tamano = listadoApoyo.size();

		
		for (i = (tamano-1); i > -1; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posVolantes: " +jugj.getPosicionVolantes() + " puntos" + jugj.getPuntosVolantesString());
		}
		
		System.out.println("ordenamos");
		
		Collections.sort(listadoApoyo, new comparaCRIParcial());	
		
		for (int k = (listadoApoyo.size()-1); k >=0; k--)
		{
			Jugador jugj = listadoApoyo.get(k);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posVolantes: " +jugj.getPosicionVolantes() + " puntos" + jugj.getPuntosVolantesString());
		}
		
		// The end of the sorted list is taken as first place, so the three podium reads walk back
		// from tamano-1. Only a chapa with more than zero tiros is recorded; otherwise primeroV,
		// segundoV and terceroV keep their earlier value, which starts at -1.
		if (listadoApoyo.get(tamano-1).getTiros() > 0)
			primeroV = listadoApoyo.get(tamano - 1).getIndex();

		if (tamano > 1 && listadoApoyo.get(tamano-2).getTiros() > 0)
			segundoV = listadoApoyo.get(tamano - 2).getIndex();

		if (tamano > 2 && listadoApoyo.get(tamano-3).getTiros() > 0)
			terceroV = listadoApoyo.get(tamano - 3).getIndex();
		
		int posicion = 1;
		int posReal = 1;
		
		System.out.println("PrimeroV: " + primeroV);
		System.out.println("SegundoV: " + segundoV);
		System.out.println("TerceroV: " + terceroV);
		
		// ahora a la inversa
		for (i= (listadoApoyo.size()-1); i >=0 ; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			// The list holds the same objects as ciclista, so the position is written back by
			// matching getIndex(). Every entry that shares that index gets the same position.
			for (int h=0; h < numChapas * equipos;h++)
			{
				if (jugj.getIndex() == ciclista[h].getIndex())
				{
					ciclista[h].setPosicionVolantes(posicion);		
				}
			}
			
			// Positions use shared ranking: tied chapas get the same place and the next different
			// score jumps to its real rank. For example, scores 10, 10, 7 from the end give
			// positions 1, 1, 3.
			if (i > 0)
			{
				Jugador jugj2 = listadoApoyo.get(i-1);
				
				if (jugj.getTiros() == jugj2.getTiros())
				{
					// mantenemos posición, ya que puntuan igual
					posReal++;	
				}
				else
				{
					posReal++;
					posicion= posReal;
				}
			}
			
		}
				
	}

	/**
	 * Ranks only the chapas whose chapaAcabo flag is set and stores their place in posicionLider.
	 * It also records the leader's tiros in toquesPrimero.
	 */
	private void rellenarPosicionesLiderCRI(boolean asignaPrimeros)
	{		
		// montamos un listado de chapas que hayan finalizado el Contrarreloj
		List<Jugador> listadoApoyo = new ArrayList<Jugador>();
		Jugador jug;
		int i;
		
		// chapaAcabo must have at least numChapas * equipos entries, with the same indexing as
		// ciclista.
		for (i = 0; i < numChapas * equipos; i++)
		{
			jug = new Jugador(false, 0,  -1);
			jug = ciclista[i];
			
			if (chapaAcabo[i])
			{	//	añadimos al listado auxiliar			
				listadoApoyo.add(jug);
			}
		}	
		
		
		int tamano = listadoApoyo.size();

		
		for (i = (tamano-1); i > -1; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posMountain: " +jugj.getPosicionMountain() + " puntos" + jugj.getPuntosMountainString());
		}
		
		System.out.println("ordenamos");
		
		Collections.sort(listadoApoyo, new comparaLider());	
		
		for (int k = (listadoApoyo.size()-1); k >=0; k--)
		{
			Jugador jugj = listadoApoyo.get(k);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posMountain: " +jugj.getPosicionMountain() + " puntos" + jugj.getPuntosMountainString());
		}
		
		// At least one chapa must have finished. An empty list makes get(-1) throw here, and again
		// at toquesPrimero.
		if (listadoApoyo.get(tamano-1).getTiros() > 0)
			primero = listadoApoyo.get(tamano - 1).getIndex();

		if (tamano > 1 && listadoApoyo.get(tamano-2).getTiros() > 0)
			segundo = listadoApoyo.get(tamano - 2).getIndex();

		if (tamano > 2 && listadoApoyo.get(tamano-3).getTiros() > 0)
			tercero = listadoApoyo.get(tamano - 3).getIndex();
		
		System.out.println("Primero: " + primero);
		System.out.println("Segundo: " + segundo);
		System.out.println("Tercero: " + tercero);
		
		int posicion = 1;
		int posReal = 1;
		
		// ahora a la inversa
		for (i= (listadoApoyo.size()-1); i >=0 ; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			for (int h=0; h < numChapas * equipos;h++)
			{
				if (jugj.getIndex() == ciclista[h].getIndex())
				{
					ciclista[h].setPosicionLider(posicion);
				}
			}
			
			if (i > 0)
			{
				Jugador jugj2 = listadoApoyo.get(i-1);
				
				if (jugj.getTiros() == jugj2.getTiros())
				{
					// mantenemos posición, ya que puntuan igual
					posReal++;	
				}
				else
				{
					posReal++;
					posicion= posReal;
				}
			}
			
		}
				
		// toquesPrimero always takes the tiros of the last sorted chapa, even when that value is 0
		// and primero was left unset.
		toquesPrimero = listadoApoyo.get(tamano-1).getTiros();
		
		// This branch reads three entries, so at least three chapas must have finished. With
		// fewer, get(tamano - 3) throws before anything is committed.
		if (asignaPrimeros)
		{	// guardamos los nombres de los tres primeros (1, 2 y 3)
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("vueltaPrimeroEtapa", listadoApoyo.get(tamano - 1).getNombre());
			editor.putString("vueltaSegundoEtapa", listadoApoyo.get(tamano - 2).getNombre());
			editor.putString("vueltaTerceroEtapa", listadoApoyo.get(tamano - 3).getNombre());
			
			// commit() writes synchronously, so the three names are stored before this method
			// returns.
			editor.commit();
		}	
	}

	/**
	 * Ranks all chapas by comparaMountain and stores posicionMountain. The podium is picked from
	 * an offset indiceClasi back from the end of the list.
	 */
	private void rellenarPosicionesMountain()
	{		
		// montamos un listado con todas las chapas
		List<Jugador> listadoApoyo = new ArrayList<Jugador>();
		Jugador jug;
		int i;
		
		for (i = 0; i < numChapas * equipos; i++)
		{
			jug = new Jugador(false, 0,  -1);
			jug = ciclista[i];
		
			//	añadimos al listado auxiliar			
			listadoApoyo.add(jug);
		}	
		
		int tamano = listadoApoyo.size();

		
		for (i = (tamano-1); i > -1; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posMountain: " +jugj.getPosicionMountain() + " puntos" + jugj.getPuntosMountainString());
		}
		
		System.out.println("ordenamos");
		
		Collections.sort(listadoApoyo, new comparaMountain());
		
		for (int k = (listadoApoyo.size()-1); k >=0; k--)
		{
			Jugador jugj = listadoApoyo.get(k);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posMountain: " +jugj.getPosicionMountain() + " puntos" + jugj.getPuntosMountainString());
		}
		
		int posicion = 1;
		int posReal = 1;
		
		// sólo cuentan chapas con >0 puntos en la Clasi de la Montaña
		if (tamano > 10)
		{
			// A podium slot goes to -1 when that chapa has no mountain points, so chapas with zero
			// points never appear as leaders.
			if (listadoApoyo.get(tamano-indiceClasi-1).getPuntosMountain() > 0)
				primeroM = listadoApoyo.get(tamano-indiceClasi - 1).getIndex();
			else
				primeroM = -1;
			
			if (listadoApoyo.get(tamano-indiceClasi-2).getPuntosMountain() > 0)
				segundoM = listadoApoyo.get(tamano-indiceClasi - 2).getIndex();
			else
				segundoM = -1;
			
			if (listadoApoyo.get(tamano-indiceClasi-3).getPuntosMountain() > 0)
				terceroM = listadoApoyo.get(tamano-indiceClasi - 3).getIndex();
			else
				terceroM = -1;
		}
			
		System.out.println("PrimeroM: " + primeroM);
		System.out.println("SegundoM: " + segundoM);
		System.out.println("TerceroM: " + terceroM);
		
		// ahora a la inversa
		for (i= (listadoApoyo.size()-1); i >=0 ; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			for (int h=0; h < numChapas * equipos;h++)
			{
				if (jugj.getIndex() == ciclista[h].getIndex())
				{
					ciclista[h].setPosicionMountain(posicion);		
				}
			}
			
			if (i > 0)
			{
				Jugador jugj2 = listadoApoyo.get(i-1);
				
				if (jugj.getPuntosMountain() == jugj2.getPuntosMountain())
				{
					// mantenemos posición, ya que puntuan igual
					posReal++;	
				}
				else
				{
					posReal++;
					posicion= posReal;
				}
			}
			
		}
		
		// si la posicion sigue siendo 1 (todos empatados) ponemos todos los posicionMountain a -1
		if (posicion == 1)
		{
			for (int q=0; q < numChapas * equipos;q++)
			{
				ciclista[q].setPosicionMountain(-1);
			}	
		}
	}

	/**
	 * Same ranking as the mountain classification, but it uses volantes points and stores
	 * posicionVolantes.
	 */
	private void rellenarPosicionesVolantes()
	{		
		// montamos un listado con todas las chapas
		List<Jugador> listadoApoyo = new ArrayList<Jugador>();
		Jugador jug;
		int i;
		
		for (i = 0; i < numChapas * equipos; i++)
		{
			jug = new Jugador(false, 0,  -1);
			jug = ciclista[i];
		
			//	añadimos al listado auxiliar			
			listadoApoyo.add(jug);
		}	
		
		int tamano = listadoApoyo.size();

		
		for (i = (tamano-1); i > -1; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posVolantes: " +jugj.getPosicionVolantes() + " puntos" + jugj.getPuntosVolantesString());
		}
		
		System.out.println("ordenamos");
		
		Collections.sort(listadoApoyo, new comparaVolantes());	
		
		for (int k = (listadoApoyo.size()-1); k >=0; k--)
		{
			Jugador jugj = listadoApoyo.get(k);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posVolantes: " +jugj.getPosicionVolantes() + " puntos" + jugj.getPuntosVolantesString());
		}
		
		// sólo cuentan chapas con >0 puntos en la Clasi de Volantes
		if (tamano > 10)
		{
			if (listadoApoyo.get(tamano-indiceClasi - 1).getPuntosVolantes() > 0)
				primeroV	= listadoApoyo.get(tamano-indiceClasi - 1).getIndex();		
			else
				primeroV = -1;
			
			if (listadoApoyo.get(tamano-indiceClasi - 2).getPuntosVolantes() > 0)
				segundoV = listadoApoyo.get(tamano-indiceClasi - 2).getIndex();
			else
				segundoV = -1;
			
			if (listadoApoyo.get(tamano-indiceClasi - 3).getPuntosVolantes() > 0)
				terceroV = listadoApoyo.get(tamano-indiceClasi - 3).getIndex();
			else
				terceroV = -1;
		}
			
		int posicion = 1;
		int posReal = 1;
		
		System.out.println("PrimeroV: " + primeroV);
		System.out.println("SegundoV: " + segundoV);
		System.out.println("TerceroV: " + terceroV);
		
		// ahora a la inversa
		for (i= (listadoApoyo.size()-1); i >=0 ; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			for (int h=0; h < numChapas * equipos;h++)
			{
				if (jugj.getIndex() == ciclista[h].getIndex())
				{
					ciclista[h].setPosicionVolantes(posicion);		
				}
			}
			
			if (i > 0)
			{
				Jugador jugj2 = listadoApoyo.get(i-1);
				
				if (jugj.getPuntosVolantes() == jugj2.getPuntosVolantes())
				{
					// mantenemos posición, ya que puntuan igual
					posReal++;	
				}
				else
				{
					posReal++;
					posicion= posReal;
				}
			}
			
		}
		
		// si la posicion sigue siendo 1 (todos empatados) ponemos todos los posicionVolantes a -1
		if (posicion == 1)
		{
			for (int q=0; q < numChapas * equipos;q++)
			{
				ciclista[q].setPosicionVolantes(-1);
			}	
		}
		
	}

	// función para arrancar el cesped
	@SuppressWarnings("deprecation")
	private void arrancaCespedes(int etapa) {
		// Only the background for the given etapa is created and loaded. Values outside 1 to 22
		// load nothing and leave every region null.
		switch (etapa) {
		case 1:
			// The atlas must be at least as large as the image placed at 0,0. Stages 1 to 3 use
			// 2000x600, 4 and 10 onwards use 1000x1000, and 5 to 9 use 2000x1200.
			this.cesped1Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 600, TextureOptions.BILINEAR);	
			this.cesped1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped1Texture, this, "circuito1.png", 0, 0);
			// The region can only be drawn after load() hands the atlas to the texture manager.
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
		}

	}

	/**
	 * Shows weather, flags, crash and trouble icons, texts and slope for one rider, then leaves
	 * only that rider's HUD chip visible.
	 */
	private void rellenarHud() {

		if (meteo == 0) {
			hudLluvia.setVisible(false);
			hudLluviaF.setVisible(false);
		}
		if (meteo == 1) {
			hudLluvia.setAlpha(0.4f);
			hudLluvia.setVisible(true);
			hudLluviaF.setVisible(false);
		}

		if (meteo == 2) {
			hudLluvia.setAlpha(1f);
			hudLluvia.setVisible(true);
			hudLluviaF.setVisible(true);
		}

		for (int i = 0; i < numChapas*equipos; i++) {
			banderaJug[i].setVisible(false);
		}

		for (int i = 0; i < numChapas*equipos; i++) {
			bandera[i].setVisible(false);
		}

		// A stored value of 0 means the first stage, so the text lacks the leader position.
		int stage = prefs.getInt("vueltaEtapaJugando", 0);
		int pendiente = 0;
		int ind = chapaSelect;
		// Riders are stored team by team, numChapas per team. With numChapas 3, turno 2 and
		// chapaSelect 1, sel is 4.
		int sel= chapaSelect + (turno - 1) * numChapas;
		int t= turno;
		int i2=chapaSelect;
		// While stats are shown, the HUD follows the playing rider and turn instead of the
		// selected one.
		if (mostrandoStats) {
			ind = chapaSelectPlay;
			 t= turnoPlay;
			 sel= chapaSelectPlay + (turnoPlay - 1) * numChapas;
			 i2= chapaSelectPlay;
		}

		if (ciclista[sel].getCaida() > 0) {
			selectorCaidas.stopAnimation(9);
			selectorCaidas.setVisible(true);
			// The bar grows 0.75 per crash point, so 50 gives the 37.5 cap. Above 50 it stays at
			// 37.5 and turns black.
			if (ciclista[sel].getCaida() > 50) {
				rectHerido.setWidth(37.5f);
				rectHerido.setColor(Color.BLACK);
			} else {
				rectHerido.setWidth(ciclista[sel].getCaida() * 0.75f);
				rectHerido.setColor(Color.RED);
			}
			rectHerido.setVisible(true);
		} else {
			rectHerido.setVisible(false);
			selectorCaidas.setVisible(false);
		}

		boolean mostrarProblemas = false;
		if (ciclista[sel].getMazazo() > 0) {
			selectorProblemas.stopAnimation(7);
			mostrarProblemas = true;
		}
		// Checked after the mazazo, so a puncture's frame 8 wins when both are set.
		if (ciclista[sel].getPinchazo() > 0) {
			selectorProblemas.stopAnimation(8);
			mostrarProblemas = true;
		}

		if (!mostrarProblemas) {
			selectorProblemas.setVisible(false);
		} else {
			selectorProblemas.setVisible(true);
		}

		if (ciclista[sel].getTipo() < 3) {
			selectorCiclista.stopAnimation(ciclista[sel].getTipo());
			selectorCiclista.setVisible(true);
		} else {
			selectorCiclista.setVisible(false);
		}

		// Frames 0 to 2 hold the getTipo icons, so getTipo2 values start at frame 3.
		selectorCiclista2.stopAnimation(ciclista[sel].getTipo2() + 3);

	
		if (jugando) {
			// A negative objective index means no objective, and the slope stays 0.
			if(ciclista[sel].getPosObjetivo()>-1)
				pendiente = etapa.getObjetivos()[ciclista[sel].getPosObjetivo()]
						.getPendiente();
		}
		bandera[sel].setVisible(true);
		banderaJug[sel].setVisible(true);

		// Same layout as sel: sel 4 with numChapas 3 gives team row 1, slot 1.
		int ciclistaElegido = ciclistasSelect[sel / numChapas][sel % numChapas];

		ciclistaText.setText(club[ciclista[sel].getIndexClub()]
				.getJugador(ciclistaElegido));

		bananasText.setText(Integer.toString(bananas[sel]));

		if (ciclista[sel].getPosicionMountain() > 0
				&& ciclista[sel].getPuntosMountain() > 0) {
			textoMountain.setText(ciclista[sel].getPosicionMountain() + " - "
					+ ciclista[sel].getPuntosMountain() + "P");
		} else {
			textoMountain.setText("-");
		}

		if (ciclista[sel].getPosicionVolantes() > -1
				&& ciclista[sel].getPuntosVolantes() > 0) {
			textoVolantes.setText(ciclista[sel].getPosicionVolantes() + " - "
					+ ciclista[sel].getPuntosVolantes() + "P");
		} else {
			textoVolantes.setText("-");
		}

		if (stage == 0) {
			if (ciclista[sel].getTiros() > 0) {
				if (Locale.getDefault().getLanguage().equals("es"))
					textoLider.setText(" - " + ciclista[sel].getTiros() + "t");
				else
					textoLider.setText(" - " + ciclista[sel].getTiros() + "s");
			}
		} else {
			if (ciclista[sel].getTiros() > 0) {
				if (Locale.getDefault().getLanguage().equals("es"))
					textoLider.setText(ciclista[sel].getPosicionLider() + " - "
							+ ciclista[sel].getTiros() + "t");
				else
					textoLider.setText(ciclista[sel].getPosicionLider() + " - "
							+ ciclista[sel].getTiros() + "s");
			}

		}
		
		//pongo mejor clasificacion
		ponerMejorClasificacion(sel);

		if(jugando){
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			pendienteText.setText(Integer.toString(pendiente));
			pendienteText.setVisible(false);
			// Zero slope hides both arrows and the number.
			if (pendiente > 0) {
				hudPendienteSubiendo.setVisible(true);
				pendienteText.setVisible(true);
			}
			if (pendiente < 0) {
				hudPendienteBajando.setVisible(true);
				pendienteText.setVisible(true);
			}
		}


		for (int i = 0; i < numChapas*equipos; i++) {
			chapaHud[i].setVisible(false);
		}
		chapaHud[sel].setVisible(true);

	}

	/**
	 * Recomputes the last, first and average objective over all riders. Moves the support car, and
	 * may drop a +1 or -1 object ahead.
	 */
	public void ponerPosicionUltimo() {
		// 1000 marks that no active rider was found, and the later bound check then keeps the old
		// posicionUltimo.
		int obj = 1000;
		int primero = -10;	
		int media = 0;
		for (int i = 0; i < numChapas*equipos; i++) {
			if (ciclista[i].getPosObjetivo() < obj && !ciclista[i].isChapaEliminada()&& !ciclista[i].isDescartado()&& !ciclista[i].isDesclasificado())
				obj = ciclista[i].getPosObjetivo();
			if (ciclista[i].getPosObjetivo() > primero)
				primero = ciclista[i].getPosObjetivo();
			// Eliminated, discarded or disqualified riders count as two objectives behind the car,
			// so they drag the average down instead of being skipped.
			if (ciclista[i].isChapaEliminada()|| ciclista[i].isDescartado()|| ciclista[i].isDesclasificado())
				media = media+coche.getPosObjetivo()-2;
			else
				media = media + ciclista[i].getPosObjetivo();
		}
		// Integer average. Positions summing to 100 over 36 riders give 2.
		media = media / (numChapas*equipos);
		posicionMedia=media;
		if(this.posicionMedia>7){
			if(etapa.getTipo()<6)cocheSP.setVisible(true);
			// posicionMedia is over 7 here, so posCoche is at least 3.
			int posCoche=posicionMedia-5;
			cocheSP.setPosition(etapa.getObjetivos()[posCoche].getPuntoCentro().getX()-50, etapa.getObjetivos()[posCoche].getPuntoCentro().getY()-50);
			coche.setPosObjetivo(posCoche);
			
			// The angle reads objective posCoche+1, so the last three objectives hide the car
			// instead.
			if(posCoche<etapa.getNumObjetivos()-3){
				
				boolean correcto=false;
				float angulo = 0;
				
				// Direct angles for horizontal and vertical steps. If both deltas are 0, the
				// second test wins and gives 90.
				if(etapa.getObjetivos()[posCoche+1].getPuntoCentro().getY()-etapa.getObjetivos()[posCoche].getPuntoCentro().getY()==0){
					angulo=0;
					correcto=true;
				}
				if(etapa.getObjetivos()[posCoche+1].getPuntoCentro().getX()-etapa.getObjetivos()[posCoche].getPuntoCentro().getX()==0){
					angulo=90;
					correcto=true;
				}
				if(!correcto){
					angulo = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[posCoche+1].getPuntoCentro().getY()-etapa.getObjetivos()[posCoche].getPuntoCentro().getY(), etapa.getObjetivos()[posCoche+1].getPuntoCentro().getX()-etapa.getObjetivos()[posCoche].getPuntoCentro().getX()));
				}
	
				cocheSP.setRotation(angulo);
			}else{
				cocheSP.setVisible(false);	
			}
			
		}else{
			cocheSP.setVisible(false);		
		}
		if (obj > 0 && obj < 999)
			posicionUltimo = obj;

		if (primero > 0 && primero < 999)
			posicionPrimero = primero;
			
		boolean todosDelante = true;
		int adelantado=0;
		// Only riders 0 to numChapas-1 are checked here, not the whole field.
		for (int i = 0; i < numChapas; i++) {
			if (ciclista[i].getPosObjetivo() < posicionMedia+2)
				todosDelante = false;
			if (ciclista[i].getPosObjetivo() > adelantado)
				adelantado = ciclista[i].getPosObjetivo();
		}
		Random generador = new Random();
		
		// With numChapas 3, a +1 object comes with odds 2 in 45 and a -1 object with odds 1 in 75,
		// and only when all of those riders are two or more past the average.
		int azarMasUno = generador.nextInt(numChapas*5+30);
		int azarMenosUno = generador.nextInt(numChapas*5+60);

		if(todosDelante && azarMasUno<=1){
			crearObjetoMasUno(posicionMedia+3,1);
		}
		if(todosDelante && azarMenosUno==0){
			crearObjetoMenosUno(adelantado+4,1);
		}
		


	}

	/**
	 * Detaches objects left behind, marking them touched so they are never detached twice.
	 */
	public void quitarObjeto() {
		boolean encontrado = false;
		// Removes at most one object here and never looks at the last three created.
		for (int i = 0; (!encontrado && i < numObjetos - 3); i++) {
			if (!objetoTocado[i]) {
				// Types 0, 2, 4 and 6 go once more than 4 behind the leader. Other types go once
				// more than 5 ahead of the leader, except type 5, which this pass keeps.
				if((objetoTipo[i] == 0 || objetoTipo[i] == 2|| (objetoTipo[i] == 4 ||objetoTipo[i] == 6))) {
					if (objetoPos[i] < posicionPrimero - 4) {
						objetoTocado[i] = true;
						mScene.detachChild(objetos[i]);
						encontrado = true;
					}
				}
				else{
					if (objetoPos[i] > posicionPrimero + 5&&objetoTipo[i]!=5){
						objetoTocado[i] = true;
						mScene.detachChild(objetos[i]);
						encontrado = true;
					}
				}
			}
		}
		for (int i = 0; i < numObjetos; i++) {
			if (objetoPos[i] < posicionMedia&&!objetoTocado[i]) {
				if((objetoTipo[i] == 0 || objetoTipo[i]==2|| (objetoTipo[i] == 4 ||objetoTipo[i] == 6))) {
					objetoTocado[i] = true;
					mScene.detachChild(objetos[i]);
				}
			}
		}
		// Any object more than 10 objectives behind the average goes, whatever its type.
		for (int i = 0; i < numObjetos; i++) {
			if (objetoPos[i] < posicionMedia - 10&&!objetoTocado[i]) {
					objetoTocado[i] = true;
					mScene.detachChild(objetos[i]);
			}
		}
	}

	/**
	 * Tries to place one random object in a zone at or ahead of the last rider. A crash object may
	 * also bring a first-aid kit four zones later.
	 */
	public void crearObjeto() {

		
		// objetos, objetoTipo, objetoPos and objetoTocado are written at index numObjetos, so 500
		// is the cap on objects.
		if(numObjetos<500){
		
		Random rand = new Random();
		// Scale jitter is one of -0.02, -0.01, 0 or 0.01.
		float r = (float) rand.nextInt(4) - 2;
		r = r * 0.01f;
		// azar 0 gives star or banana, 1-11 banana, 12 tack, 13-16 +1, 17 -1, 18-19 question mark,
		// 20-21 crash, 22-23 kit or question mark.
		int azar = rand.nextInt(24);
		objetoTocado[numObjetos] = false;
		int zona = rand.nextInt(etapa.getNumZonas());
		if (posicionUltimo < etapa.getNumZonas()) {
			zona = rand.nextInt(etapa.getNumZonas() - posicionUltimo)+posicionUltimo;
		}
		
		// Once ciclista[0] has 5 or more shots and the field spreads more than 2, objects go
		// between the last and first riders.
		if(ciclista[0].getTiros()>=5&&posicionPrimero-2>posicionUltimo){
			zona = rand.nextInt(posicionPrimero - posicionUltimo)+posicionUltimo;
			azar = rand.nextInt(24);
		}
		
		if(this.posicionMedia>5){
			// Values 0, 12, 17, 20 and 21 are rerolled up to twice near the pack. The rest are
			// rerolled once far ahead, which pushes those draws toward the front.
			if(azar==0||azar==17||azar==20||azar==21||azar==12){
				if(zona<=posicionMedia+5){
					azar =rand.nextInt(24);
					if(azar==0||azar==17||azar==20||azar==21||azar==12)
						azar =rand.nextInt(24);
				}
			}else{
				if(zona>posicionMedia+5){
					azar =rand.nextInt(24);
				}
			
			}
			// +1/-1 draws from 15 to 17 become -1 far ahead and +1 near the pack.
			if(azar>=15&&azar<=17){
				if(zona>posicionMedia+6){
					azar=17;
				}else{
					azar=15;
				}
	
			}
		}
		
		// Rain turns a banana draw into a crash. Odds are 1 in 30 when dry, 5 in 30 at meteo 1 and
		// 9 in 30 at meteo 2.
		if(rand.nextInt(30)+this.meteo*4>28){
			if(azar==1)
				azar = 20;
		}
		
		// An out-of-range zone is pulled back 4 to 8 zones from the end.
		if(zona>=etapa.getNumZonas())
			zona=etapa.getNumZonas()-rand.nextInt(5)-4;

		int x, y;
		if (etapa.getZonas()[zona].getX2() > etapa.getZonas()[zona].getX1()) {
			int z = etapa.getZonas()[zona].getX2()
					- etapa.getZonas()[zona].getX1();
			// Equal corners give a width of 0, which nextInt rejects, so 5000 is used instead.
			if (z <= 0)
				z = 5000;
			x = rand.nextInt(z) + etapa.getZonas()[zona].getX1();
		} else {
			int z = etapa.getZonas()[zona].getX1()
					- etapa.getZonas()[zona].getX2();
			if (z <= 0)
				z = 5000;
			x = rand.nextInt(z) + etapa.getZonas()[zona].getX2();
		}
		if (etapa.getZonas()[zona].getY2() > etapa.getZonas()[zona].getY1()) {
			int z = etapa.getZonas()[zona].getY2()
					- etapa.getZonas()[zona].getY1();
			if (z <= 0)
				z = 5000;
			y = rand.nextInt(z) + etapa.getZonas()[zona].getY1();
		} else {
			int z = etapa.getZonas()[zona].getY1()
					- etapa.getZonas()[zona].getY2();
			if (z <= 0)
				z = 5000;
			y = rand.nextInt(z) + etapa.getZonas()[zona].getY2();
		}
		boolean choca = false;
		
		if (azar == 0) {
			// Near the end or on slopes over 5, the star turns into a smaller banana.
			if(etapa.getObjetivos()[zona+1].getPendiente()<=5&&zona+11<=etapa.getNumZonas()){
			 // Offsetting by 100 roughly centres the 192-pixel sprite on the picked point.
			 objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, bananaTextureRegion,
					this.getVertexBufferObjectManager());
			 objetos[numObjetos].setScale(.12f + r);
			 objetoTipo[numObjetos] = 1;
			}else{
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, starTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.10f + r);
			objetoTipo[numObjetos] = 0;
			}
		}

		if (azar >= 1 && azar <= 11) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, bananaTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.15f + r);
			objetoTipo[numObjetos] = 1;
		}
		if (azar == 12) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, chinchetaTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.12f + r);
			objetoTipo[numObjetos] = 2;
		}
		if (azar >= 13 && azar <= 16) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, masunoTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.12f + r);
			objetoTipo[numObjetos] = 3;
		}
		if (azar == 17) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, menosunoTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.10f + r);
			objetoTipo[numObjetos] = 4;
		}
		if (azar == 18 || azar == 19) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, interrogacionTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.12f + r);
			objetoTipo[numObjetos] = 5;
		}
		if (azar == 20 || azar == 21) {
			// Crash objects appear only on flat or downhill zones, or in any rain. Otherwise a
			// question mark is placed.
			if(etapa.getObjetivos()[zona+1].getPendiente()<1 || meteo>0){
				objetos[numObjetos] = new Sprite(x - 100,
						y - 100, 192, 192, caidaTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.10f + r);
				objetoTipo[numObjetos] = 6;
			}else{
				objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
						192, interrogacionTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.12f + r);
				objetoTipo[numObjetos] = 5;
			}
		}
		if (azar == 22 || azar == 23) {
			int todosCaidos = 0;
			for(int i=0;i<equipos*numChapas;i++){
				todosCaidos = todosCaidos+ciclista[i].getCaida();
			}
			// A kit needs total crash points over 50 across all riders. Otherwise a question mark
			// is placed.
			if (todosCaidos>50) {
				objetos[numObjetos] = new Sprite(x - 100, y - 100,192,
						192, botiquinTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.15f);
				objetoTipo[numObjetos] = 7;
			} else {
				objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
						192, interrogacionTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.12f);
				objetoTipo[numObjetos] = 5;
			}

		}

		for (int i = 0; i < numObjetos; i++) {
			if (objetos[i].collidesWith(objetos[numObjetos])) {
				choca = true;
			}
		}

		// Only the selected rider's chip is checked here. The kit below checks every chip.
		if (objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*this.numChapas])) {
			choca = true;
		}
		for (int a = 0; a < numCartas; a++) {
			if (objetos[numObjetos].collidesWith(cartas[a])) {
				choca = true;
			}
		}

		// A colliding sprite is never attached or counted, so the next call overwrites its slot.
		if (!choca) {

			
			
			System.out.println("Objeto creado en pos " + zona + ", tipo:"+ objetoTipo[numObjetos]+ ". NumObjetos: " + numObjetos);
			objetoPos[numObjetos] = zona;
			
			this.mScene.attachChild(objetos[numObjetos]);
			numObjetos++;
			
			

			// a crash object also places a first-aid kit a few zones further on
			if (objetoTipo[numObjetos - 1] == 6 && zona + 4 < etapa.getNumZonas()) {
				objetos[numObjetos] = new Sprite(etapa
						.getObjetivos()[zona + 4].getPuntoCentro()
						.getX() - 100, etapa.getObjetivos()[zona + 4].getPuntoCentro().getY() - 100,
						192, 192, botiquinTextureRegion,
						getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.15f);
				objetoTipo[numObjetos] = 7;

				for (int i = 0; i < numObjetos; i++) {
					if (objetos[i].collidesWith(objetos[numObjetos])) {
						choca = true;
					}
				}
				for (int a = 0; a < numChapas*equipos; a++) {
					if (objetos[numObjetos].collidesWith(chapa[a])) {
						choca = true;
					}
				}
				for (int a = 0; a < numCartas; a++) {
					if (objetos[numObjetos].collidesWith(cartas[a])) {
						choca = true;
					}
				}
				

				if (!choca) {

					
					System.out.println("Objeto creado en pos " + zona + ", tipo:"
							+ objetoTipo[numObjetos] + ". NumObjetos: "
							+ numObjetos);
					// The kit is recorded at the crash's zona, not at zona + 4 where it is drawn,
					// so the removal passes treat it by the crash position.
					objetoPos[numObjetos] = zona;
					
					
					this.mScene.attachChild(objetos[numObjetos]);
					numObjetos++;
				}

			}

		}
		
		
		}

	}

	/**
	 * Places one random pickup (star, minus one or pin) a few zones behind zona "zon". The
	 * parallel arrays objetos, objetoTipo, objetoPos and objetoTocado are all indexed by
	 * numObjetos, so they need room for 500 entries.
	 */
	public void crearObjetoMenosUno(int zon, int tipoObj) {
		
		if (numObjetos<500) {
			Random rand = new Random();
			int voleo = rand.nextInt(9);
			// The flag is reset before placement. If every attempt collides, it is already set for
			// the next object that takes this slot.
			objetoTocado[numObjetos]=false;
			int zona=zon;
			boolean choca=false;
			if (zona<0) choca=true;
			// Zones from getNumZonas()-2 on are never used here, so no pickup lands in the last
			// two zones.
			if (zona>=etapa.getNumZonas()-2) choca=true;
			
			// Gives a random shrink of 0.00 to 0.05. For example, 0.18F-0.03 gives a star scale of
			// 0.15.
			float restaTamano = rand.nextInt(6)*0.01f;
			int cont=0;
			// The loop makes at most 3 attempts. A successful one sets cont to 4, which stops it.
			while (!choca&&cont<3) {
				cont++;
			// This only places anything while zona is above 6. Each attempt moves zona back
			// another 3 to 5 zones, so for example zona 12 can become 7, 8 or 9 on the first try.
			if (zona>6) {
				choca=false;
				int restar1o2 = rand.nextInt(3)+3;
				zona=zona-restar1o2;
				int x,y;
				
				// El x de la etapa se calcula asi porque el x1 puede ser mayor qu el x2
				// Por eso uso un if para hacer el restID de maximo - minimo
				int teOdio;
				
				if ( etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()) {
					teOdio = (etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1());
					// nextInt needs a positive bound. A zone with equal x1 and x2 gets a 5000 wide
					// range.
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa .getZonas()[zona].getX2();
				}
				if ( etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()) {
					teOdio = (etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
			
				// voleo 0 to 8 gives a star 2 times in 9, minus one 5 times in 9 and a pin 2 times
				// in 9.
				if (voleo==0||voleo==1){  // estrella 
					// The 192x192 sprite is offset by 100, so it sits roughly centred on the
					// random point.
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, starTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.18F-restaTamano);
					objetoTipo[numObjetos]=0;
				}
				if (voleo==2||voleo==3||voleo==4||voleo==5||voleo==6){  // menos 1 
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, menosunoTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15F-restaTamano);
					objetoTipo[numObjetos]=4;
				}
				if (voleo==7||voleo==8){  // chincheta 
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, chinchetaTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.16F);
					objetoTipo[numObjetos]=2;
				}
				
				for (int i=0;i<numObjetos;i++) {
					if (objetos[i].collidesWith(objetos[numObjetos])) {
						choca=true;
					}
				}
				// The chapa of the active team is at chapaSelect+(turno-1)*numChapas. For example,
				// turno 2, chapaSelect 1 and numChapas 3 gives index 4.
				if ( objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas]) ) choca=true;
				
				for (int i=0;i<numCartas;i++) {
					if (objetos[numObjetos].collidesWith(cartas[i])) choca=true;
				}

				
				// numObjetos only grows after the sprite is attached, so a colliding sprite is
				// just overwritten on the next try.
				if (!choca) {
					cont=4;
					System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos );
					objetoPos[numObjetos]=zona;
					mScene.attachChild(objetos[numObjetos]);
					
					numObjetos++;
				}
			}
			if (cont>3) choca=true;
		}
		}
	}

	/**
	 * Same placement as crearObjetoMasUno's sibling above, but with banana, plus one and question
	 * mark pickups, up to 5 attempts, and every zone index allowed up to getNumZonas()-1.
	 */
	public void crearObjetoMasUno(int zon, int tipoRacer) {
		if (numObjetos<500) {
			Random rand = new Random();
			int voleo = rand.nextInt(9);
			objetoTocado[numObjetos]=false;
			int zona=zon;
			boolean choca=false;
			if (zona<0) choca=true;
			if (zona>=etapa.getNumZonas()) choca=true;
			
			// Chapa tipo mas facil empleo de botes de mas
			if (tipoRacer==0) voleo = rand.nextInt(7);
			
		
			int cont=0;
			while (!choca&&cont<5) {
				cont++;
			if (zona>6) {
				choca=false;
				int restar1o2 = rand.nextInt(3)+3;
				zona=zona-restar1o2;
				int x,y;
				
				// El x de la etapa se calcula asi porque el x1 puede ser mayor qu el x2
				// Por eso uso un if para hacer el restID de maximo - minimo
				int teOdio;
				
				if ( etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()) {
					teOdio = (etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa .getZonas()[zona].getX2();
				}
				if ( etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()) {
					teOdio = (etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
			
				if (voleo==0||voleo==1){  // percebe 
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, bananaTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15F);
					objetoTipo[numObjetos]=1;
				}
				if (voleo==2||voleo==3||voleo==4||voleo==5||voleo==6||voleo==7){  // Mas 1  
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, masunoTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.12F);
					objetoTipo[numObjetos]=3;
				}	
				if (voleo==8){  // Interrogacion  
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, interrogacionTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.12F);
					objetoTipo[numObjetos]=5;
				}	
				
				for (int i=0;i<numObjetos;i++) {
					if (objetos[i].collidesWith(objetos[numObjetos])) {
						choca=true;
					}
				}
				if ( objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas]) ) choca=true;
				
				for (int i=0;i<numCartas;i++) {
					if (objetos[numObjetos].collidesWith(cartas[i])) choca=true;
				}

				
				if (!choca) {
					// Setting cont to 6 ends the loop after a successful placement.
					cont=6;
					objetoPos[numObjetos]=zona;
					mScene.attachChild(objetos[numObjetos]);
					numObjetos++;
				}
			}
			if (cont>5) choca=true;
		}
		}
		
	}

	/**
	 * Places one card behind zona. Its type comes from the stage type and from the sign of
	 * porcentaje. cartas, cartaTipo and cartaTocado share the numCartas index.
	 */
	public void crearCartaMasUno(int zon,int porcentaje) {
		
		if (numCartas<500) {
			Random rand = new Random();
			int voleo = rand.nextInt(7);
			cartaTocado[numCartas]=false;
			int zona=zon;
			boolean choca=false;
			if (zona<0) choca=false;
			
			int porc;
			int tipoEtapa=etapa.getTipo();
			
			// El tipo de carta depende del tipo de etapa y del signo de porcentaje
			switch (tipoEtapa) {
			// Stage type 0 gives card 0 with chance 2 in 5 and card 2 with chance 1 in 5. The rest
			// is card 3, or card 4 when porcentaje is zero or negative.
			case 0:
				porc = rand.nextInt(5);
				if (porc<=1) voleo=0;
				if (porc==2) voleo=2;
				if (porc>=3) {
					if (porcentaje<=0) voleo=4;
					else voleo=3;
				}
				
				
				break;
			case 1:
				porc = rand.nextInt(5);
				
				
				// A positive porcentaje never yields card 4, and a negative one never yields card
				// 3.
				if (porcentaje>0&&porc==4) porc=3;
				if (porcentaje<0&&porc==3) porc=4;
				voleo=porc;

				break;
			case 2:
				porc = rand.nextInt(5);
				if (porc==2) porc=1;
				if (porcentaje>0&&porc==4) porc=3;
				if (porcentaje<0&&porc==3) porc=4;
				voleo=porc;
				break;
			// Stage type 3 always gives card 5 when porcentaje is 0. Otherwise it gives 3 for
			// positive and 4 for negative.
			case 3:
				porc = rand.nextInt(4);
				voleo=5;
				porc=5;
				if (porcentaje!=0) { 
					if (porcentaje>0) porc=3;
					if (porcentaje<0) porc=4;
				}
				voleo=porc;
				break;
			case 4:
				// Card 0 becomes 5. With a negative porcentaje, anything below 4 becomes 4.
				porc = rand.nextInt(6);
				if (porc==0) porc=5;
				if (porcentaje<0&&porc<4) porc=4;
				voleo=porc;
				break;
			case 5:
				porc = rand.nextInt(5);
				if (porc==0) porc=5;
				if (porc==1) porc=2;
				if (porc>2) {
					rand.nextInt(6);
					if (porcentaje>0) porc=3;
					if (porcentaje<0) porc=4;
				}
				voleo=porc;
				break;
			case 6:
				// Stage type 6 gives card 0 with chance 2 in 6 and card 1 with chance 1 in 6.
				// Otherwise it gives card 6, or half the time card 3 or 4 by the sign of
				// porcentaje.
				porc = rand.nextInt(6);
				if (porc<=1) porc=0; // de menos
				if (porc==2) porc=1; // percebe
				if (porc>2) {
					porc=6;
					if (porcentaje!=0) {
						if (rand.nextBoolean()) {
							if (porcentaje>0) porc=3;
							if (porcentaje<0) porc=4;							
						}
					}						
				}
				voleo=porc;
				break;			
			default:
				break;
			}
			int cont=0;
			while (!choca&&cont<3) {
				cont++;
			if (zona>6) {
				choca=false;
				int restar1o2 = rand.nextInt(3)+3;
				zona=zona-restar1o2;
				int x,y;
				
				// El x de la etapa se calcula asi porque el x1 puede ser mayor qu el x2
				// Por eso uso un if para hacer el restID de maximo - minimo
				int teOdio;
				
				if ( etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()) {
					teOdio = (etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa .getZonas()[zona].getX2();
				}
				if ( etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()) {
					teOdio = (etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
			
				// voleo keeps its initial 0 to 6 roll for stage types outside 0 to 6, so one of
				// these branches always matches.
				if (voleo==0)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo0TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==1)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo1TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==2)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo2TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==3)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo3TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==4)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo4TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==5)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo5TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==6)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo6TextureRegion, this.getVertexBufferObjectManager());
				}
								
				cartas[numCartas].setVisible(true);
				boolean b = rand.nextBoolean();
				if (b) {
					cartas[numCartas].setScale(0.4F);
				}
				else {
					cartas[numCartas].setScale(0.3F);
				}
				cartaTipo[numCartas]=voleo;
				
				for (int i=0;i<numCartas;i++) {
					if (cartas[i].collidesWith(cartas[numCartas])) {
						choca=true;
					}
				}
				
				// Unlike the pickups, a card is checked against every chapa of every team,
				// numChapas*equipos of them.
				for (int i=0;i<numChapas*equipos;i++) {
					if (cartas[numCartas].collidesWith(chapa[i]) ) choca=true;
				}
				for (int i=0;i<numObjetos;i++) {
					if (cartas[numCartas].collidesWith(objetos[i])) choca=true;
				}
				if (!choca) {
					cont=4;
					mScene.attachChild(cartas[numCartas]);
					numCartas++;
				}
			}
			if (cont>3) choca=true;
		}
		}
		
	}

	/**
	 * Moves the turn to the next chapa. Chapas are stored team by team, numChapas per team, and
	 * turno is 1-based.
	 */
	public void cambiarChapa() {
		if (!contrareloj) {
			int i = chapaSelect+(turno-1)*numChapas;		
			// chapaSelect only advances when team 1 starts a round, so every team plays the same
			// chapa slot within a round. Stage types 6 and above keep it fixed.
			if (turno==1&&etapa.getTipo()<6){ 
				chapaSelect++; 
				if (chapaSelect==numChapas) chapaSelect=0;
			}
			if (ciclista[chapaSelect+(turno-1)*numChapas].isDesclasificado()) {
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros( ciclista[chapaSelect+(turno-1)*numChapas].getTiros()+1);
			}
			if (chapaAcabo[chapaSelect+(turno-1)*numChapas]==false) {
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros( ciclista[chapaSelect+(turno-1)*numChapas].getTiros()+1);
			}
			// A punctured chapa loses its turn. The loop then skips ahead to the next team, and it
			// repeats while the newly selected chapa is also punctured.
			while(ciclista[chapaSelect+(turno-1)*numChapas].getPinchazo()>=1) {
				rellenarHud();

				if (ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>1) {
					ciclista[chapaSelect+(turno-1)*numChapas].setMazazo(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()-1);
				}
				if (ciclista[chapaSelect+(turno-1)*numChapas].getCaida()>0) {								
					ciclista[chapaSelect+(turno-1)*numChapas].setCaida(ciclista[chapaSelect+(turno-1)*numChapas].getCaida()-1);

					if (ciclista[chapaSelect+(turno-1)*numChapas].getCaida()>0) {
						// Type 0 racers recover from a crash two steps per skipped turn instead of
						// one.
						if (ciclista[chapaSelect+(turno-1)*numChapas].getTipo()==0) ciclista[chapaSelect+(turno-1)*numChapas].setCaida(ciclista[chapaSelect+(turno-1)*numChapas].getCaida()-1);
					}
				}
				// Dividing the global index by numChapas gives the team row, and the remainder
				// gives the chapa within it. For example, index 7 with 3 chapas is row 2, column
				// 1.
				int ciclistaElegido = ciclistasSelect[(chapaSelect+(turno-1)*numChapas)/numChapas][(chapaSelect+(turno-1)*numChapas)%numChapas];
				String nombre=club[turno-1].getJugador(ciclistaElegido);
				ponerTexto(nombre+" CAMBIANDO RUEDA",nombre+" CHANGING THE WHEEL",nombre+" CHANGE LA ROUE",nombre+" MUDANDO A RODA",nombre+" CAMBIA LA RUOTA");			
				
				textoInfo.setColor(Color.YELLOW);
				
				ciclista[chapaSelect+(turno-1)*numChapas].setPinchazo(0);
				turno++;	
				if (etapa.getTipo()<6) {
					// After the last team the turn wraps to team 1, and the round's chapa
					// advances. Stage types 6 and above wrap after turno 9.
					if (turno==equipos+1)	{ 
						turno=1; 
						if (etapa.getTipo()<6) {
							chapaSelect++; 
							if (chapaSelect==numChapas) chapaSelect=0;
						}
					}
				}
				else if (turno==10) turno=1;
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros( ciclista[chapaSelect+(turno-1)*numChapas].getTiros()+1);
				rellenarHud();
				objetivoLanzando=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
			}
		}
		if (chapaAcabo[chapaSelect+(turno-1)*numChapas]==false) {
			rellenarHud();
			objetivoLanzando=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo(); 
		}					
	}

	private void initCar() {
		// The car starts far off-screen at 5000,5000. It is only shown when a saved game restores
		// it past target 3 on stage types below 6.
		cocheSP = new Sprite(5000, 5000,238, 120, cocheTextureRegion, this.getVertexBufferObjectManager());
		cargaPrefs();
    	boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta", false);
    	boolean guardada = prefs.getBoolean("cargarJugando", false);

    	if (cargarGuardada&&guardada){
    		// A missing key falls back to -1, the same value a new car starts with.
    		coche = new Coche(prefs.getInt("carPosObjetivo", -1));
        	if (coche.getPosObjetivo()>3&&etapa.getTipo()<6) {
        		cocheSP.setVisible(true);
        	}
    	}
    	else {
    		coche = new Coche (-1);
    	}
		cocheSP.setScale(0.3f);

		mScene.attachChild(cocheSP);
	}

	private void deleteCar() {
		mScene.detachChild(cocheSP);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// Prepara la etapa (nueva o guardada) y arranca el reloj que gestiona los turnos
	public void crearGame()
	{
		// Both flags must be true to resume a saved stage. If either is false, the stage is set up
		// from scratch: weather, rider targets and the start breakaway are all rolled fresh.
		boolean cargaPregunta=false;
		SharedPreferences.Editor editor = prefs.edit();
	
		Random r= new Random();
		chapaSelect=0;
		cargaPrefs();
		cargaPregunta=prefs.getBoolean("cargarGuardadaPregunta", false);
		boolean cargarJugando=prefs.getBoolean("cargarJugando", false);
		int vueltaEtapa=prefs.getInt("vueltaEtapaJugando", 0);
		
		// Weather is rolled only for a new stage; a resumed stage keeps the meteo it had. A lower
		// etapa.getTipo() raises the odds.
		if(!cargaPregunta || !cargarJugando){
		
			// Lluvia
			if(etapa.getNumPuertos()>=1){
				// Rain roll: a starts at 0..99 and tipo 0 adds 1+2+5+8 = 16, so rain (meteo=1)
				// needs a raw roll of 84 or more, a 16% chance. For tipo 4 and up nothing is
				// added, so the chance is 0%.
				int a=r.nextInt(100);
				if(etapa.getTipo()<4)a++;
				if(etapa.getTipo()<3)a+=2;
				if(etapa.getTipo()<2)a+=5;
				if(etapa.getTipo()<1)a+=8;
				if(a>99)meteo=1;
			}
			// Tormenta
			if(etapa.getNumPuertos()>=1 && etapa.getNumVolantes()>=0){
				// Storm roll: a starts at 0..64 and tipo 0 adds 35, giving 35..99. It must exceed
				// 55, so 44 of 65 raw rolls give meteo=2. For tipo 2 and up, a is at most 64 and
				// needs 56..64, 9 of 65.
				int a=r.nextInt(65);
				if(etapa.getTipo()<2)a+=15;
				if(etapa.getTipo()<1)a+=20;
				if(a>55)meteo=2;
			}
			
			// Runs after both rolls, so a stage with climbs but no intermediate sprints always
			// starts dry, whatever was rolled.
			if(etapa.getNumPuertos()>=1 && etapa.getNumVolantes()==0 ){
				meteo=0;
			}
			
		}
		
		rellenarHud();
		editor.commit();
		
		// Only a new stage clears targets, setbacks and finished flags. A resumed stage keeps
		// them, because cargarJugando() restores them later.
		if(!cargaPregunta || !cargarJugando){
			// Riders are stored flat, team by team: index = slot + (team-1)*numChapas. With 3
			// riders and 12 teams that is 36 entries, and team 3, slot 1 is index 7.
			for(int i=0;i<numChapas*equipos;i++){
				ciclista[i].setPosObjetivo(-1);
				ciclista[i].setMazazo(0);
				chapaAcabo[i]=false;
			}
		}
		
		etapa=new Etapas(granVuelta.getOrdenEtapas(vueltaEtapa),equipos,numChapas);
		Random r1 = new Random();
		
		// Starting team is 1..equipos-2, so with 12 teams it is 1..10. The last team never starts.
		int saque=r1.nextInt(equipos-2)+1;
		
		// Turnos que faltan para mostrar el anuncio
		contadorPubli=r1.nextInt(6)+13;
		
		// Stage 5 narrows the starting team to 2..9, so the player's team 1 never starts there.
		if(etapa.getEtapa()==5){
			saque=r1.nextInt(8)+2;
		}
		if(etapa.getEtapa()==7){
			saque=r1.nextInt(equipos-2)+1;
		}
		
		// Road stages (tipo <= 5) start on a random team and rider. The time trial always starts
		// on team 1.
		if(etapa.getTipo()<=5){
			chapaSelect=r1.nextInt(numChapas);
		turno=saque;
		}else{
			turno=1;
		}
			
		// A resumed stage overrides the random start with the saved turn and rider.
		if(cargaPregunta && cargarJugando){
			turno=prefs.getInt("turnoSelect", 1);
			chapaSelect=prefs.getInt("chapaSelect", 0);
		}else{
			toquesAlEmpezar0=ciclista[0].getTiros();
			descartaCiclistas();
		}
		
		
		prefs.getInt("vueltaEtapaJugando", 0);
		
		// Camera bounds extend 300 units past every edge. For example, largo 2000 at factor 1
		// gives x from -300 to 2600.
		mSmoothCamera.setBounds(-300, -300, Math.round(etapa.getLargo()*etapa.getFactor()+600), Math.round(etapa.getAncho()*etapa.getFactor()+600));
		mSmoothCamera.setBoundsEnabled(true);
		mSmoothCamera.setZoomFactor(1f);
		mSmoothCamera.setCenter(etapa.getPosicionSalida().getX(), etapa.getPosicionSalida().getY());
		jugando=true;
		
		reproducirSonido(10, 0.05f);
		chapaLanzo=new boolean[numChapas*equipos];
		
		for(int i=0;i<numChapas*equipos;i++){
			chapaLanzo[i]=false;
			ciclista[i].setChapaEliminada(false);
		}
		
		textoInfo2 = new Text(228, 248, mStrokeFontBig, "LOCAL STARTS"+"fdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		hud.attachChild(textoInfo2); 
		textoInfo2.setColor(Color.YELLOW);
		textoInfo2.setVisible(false);
		
		crearHudPendiente();
		
		pendienteText = new Text(780, 470, mStrokeFontHud, "LOCAL STARTS"+"fdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		pendienteText.setVisible(false);
		hud.attachChild(pendienteText); 
		
		
		r1.nextBoolean();
		boolean isItBall=r1.nextBoolean();
		if(isItBall){balonSelect=true;}else{balonSelect=false;}
		tiroSelect=2;
		Sprite bgSprite=new Sprite(0, 0, 1000, 600, cespedTextureRegion, this.getVertexBufferObjectManager());
        final SpriteBackground background=new SpriteBackground(bgSprite);
        mScene.setBackground(background);
        
		if(etapa.getEtapa()==0){
			lineas=new Sprite(0, 0, 2000, 600,cesped1TextureRegion, this.getVertexBufferObjectManager());
		}
		if(etapa.getEtapa()==1){
			lineas=new Sprite(200, 60, 2000, 600,cesped2TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==2){
			lineas=new Sprite(0, 0, 2000, 600,cesped3TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==3){
			lineas=new Sprite(500, 500, 1000, 1000,cesped4TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2);
		}
		if(etapa.getEtapa()==4){
			lineas=new Sprite(0, 0, 2000, 1200,cesped5TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==5){
			lineas=new Sprite(0, 0, 2000, 1200,cesped6TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==6){
			lineas=new Sprite(0, 0, 2000, 1200,cesped7TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==7){
			lineas=new Sprite(0, 0, 2000, 1200,cesped8TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==8){
			lineas=new Sprite(0, 0, 2000, 1200,cesped9TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor());
		}
		if(etapa.getEtapa()==9){
			lineas=new Sprite(500, 500, 1000, 1000,cesped10TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==10){
			lineas=new Sprite(500, 500, 1000, 1000,cesped11TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==11){
			lineas=new Sprite(500, 500, 1000, 1000,cesped12TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==12){
			lineas=new Sprite(500, 500, 1000, 1000,cesped13TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==13){
			lineas=new Sprite(500, 500, 1000, 1000,cesped14TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2f);
		}
		if(etapa.getEtapa()==14){
			lineas=new Sprite(940, 940, 1000, 1000,cesped15TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2.88f);
		}
		if(etapa.getEtapa()==15){
			lineas=new Sprite(500, 500, 1000, 1000,cesped16TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==16){
			lineas=new Sprite(500, 500, 1000, 1000,cesped17TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==17){
			lineas=new Sprite(940, 940, 1000, 1000,cesped18TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(2.88f);
		}
		if(etapa.getEtapa()==18){
			lineas=new Sprite(500, 500, 1000, 1000,cesped19TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==19){
			lineas=new Sprite(500, 500, 1000, 1000,cesped20TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==20){
			lineas=new Sprite(500, 500, 1000, 1000,cesped21TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		if(etapa.getEtapa()==21){
			lineas=new Sprite(500, 500, 1000, 1000,cesped22TextureRegion, this.getVertexBufferObjectManager());
			lineas.setScale(etapa.getFactor()*2f);
		}
		
		mScene.attachChild(lineas);
		hud.setVisible(true);
		
		if(turno==1){
			textoInfo=new Text(228, 48, mStrokeFont, "LOCAL STARTS"+"fdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			ponerTexto("SALES", "YOU PLAY", "TU COMMENCES","VOCÊ COMEÇA","TU COMINCI");
		}else{
			textoInfo=new Text(228, 48, mStrokeFont, "VISITANT STARTS"+"fasfasdfasdfasdfasdfasdfasdfasf", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			ponerTexto("EQUIPO "+ turno +" SALE", "TEAM "+ turno +" PLAY", "L'EQUIPE "+ turno +" JOUE","EQUIPE "+ turno +" JOGA","SQUADRA "+ turno +" JOGA");
		}
		// Centres the banner on the 1000-wide HUD.
		textoInfo.setPosition(500-textoInfo.getWidth()/2, 50);
		hud.attachChild(textoInfo);
		
		quitarClasificacion=0;

		time = new Text(920, 6, mStrokeFontPeque, "0:00    ", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

		GregorianCalendar calendario3=new GregorianCalendar();
		calendario3.set(1983, 6-1, 8, 0, 0, 0);
		
		boolean acabaDeJugar=prefs.getBoolean("vueltaAcabaDeJugar", false);
		if(!acabaDeJugar){
			// The physics world runs at 30 fixed steps per second with zero gravity, since the
			// top-down view needs no gravity. It is not rebuilt when the previous stage has just
			// been played.
			this.mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0,0),false, 8, 1); 
		}
		this.getVertexBufferObjectManager();
		
		
		if(!cargaPregunta || !cargarJugando){
			if(numChapas>1){
				// The start type is drawn 1..6 and may be nudged to 2 or 3 by stage type and
				// podium state.
				int tipoTirada=r1.nextInt(6)+1;
				if((etapa.getTipo()==0 || etapa.getTipo()==1) && primero<4 && etapaSelect>1 && segundo>=4 && r1.nextBoolean())tipoTirada=2;
				if(etapa.getTipo()<2 && r1.nextInt(5)==0)tipoTirada=3;
				// Siempre se usa la salida normal
				tipoTirada=1;
			if(etapa.getTipo()<6){
			switch(tipoTirada)
	     				{
	     				 case 1:
	     					ponerTexto("SALIDA NORMAL","STAGE STARTS", "SORTIE NORMALE","SAIDA NORMAL","");
							break;
	     				 case 2:
	     					// Case 2 splits the bunch. Scanning from the last rider, each one
	     					// breaks away with chance 1/numChapas, up to half the field (18 of
	     					// 36).
	     					int numHuir1=(numChapas*equipos)/2;
	     					int numHuido1=0;
	     					
	     					for(int i=numChapas*equipos-1;i>=0;i--){
	     						
	     						if(numHuido1<numHuir1 && r1.nextInt(numChapas)==0 && !ciclista[i].isDescartado() &&!ciclista[i].isDesclasificado()){
	     							
	     							numHuido1++;
									
									// Breakaway riders are placed 2..4 zones ahead. On flatter
									// stages (tipo < 3), riders with both tipo values >= 2 get the
									// nearer range.
									if(etapa.getTipo()<3){
										if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}
									}else{
										if(ciclista[i].getTipo2()>2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}
									}
	     							
	     						}
	     						
	     					}
	     					
	     					ponerTexto("PELOTÓN DIVIDIDO","GROUP DIVIDED", "GROUP DIVISÉ","GRUPO DIVIDIDO","GRUPPO DIVISO");
							break;
	     				 
	     				 case 3:
	     					// Case 3 is a small break of 3..5 riders, each picked with chance
	     					// 1/(numChapas+1).
	     					int numHuir3=r1.nextInt(3)+3;
	     					int numHuido3=0;
	     					
	     					for(int i=numChapas*equipos-1;i>=0;i--){
	     						
	     						if(numHuido3<numHuir3 && r1.nextInt(numChapas+1)==0 && !ciclista[i].isDescartado() &&!ciclista[i].isDesclasificado()){
	     							
	     							numHuido3++;
									if(etapa.getTipo()<3){
										if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}
									}else{
										if(ciclista[i].getTipo2()>2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}
									}
									
	     						}
	     						
	     					}
	     					
	     					ponerTexto("GRUPO ESCAPADO","BREAKAWAY GROUP", "GROUPE EN TETE","GRUPO DA FRENTE","GRUPPO SCAPPATO");
	     					 
							break;
						
	     				 case 4:
	 	     				// Case 4 is a lone rider: at most one, each picked with chance
	 	     				// 1/(2*numChapas).
	 	     				int numHuir=1;
		     				int numHuido=0;
		     					
							for(int i=numChapas*equipos-1;i>=0;i--){
								
								if(numHuido<numHuir && r1.nextInt(numChapas*2)==0 && !ciclista[i].isDescartado() && !ciclista[i].isDesclasificado()){
									
								numHuido++;
								
								if(etapa.getTipo()<3){
									if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
										ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
									}else{
										ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
									}
								}else{
									if(ciclista[i].getTipo2()==1){
										ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
									}else{
										ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
									}
								}

								}
								
							}
	     					ponerTexto("EN SOLITARIO","CYCLIST ALONE", "EN SOLITAIRE","EM SOLITARIO","IN SOLITARIO");
							break;
	     					
	     				 case 5:
							// Case 5 is a pair: up to two riders, scanned from the front of the
							// array.
							int numHuir2=2;
							int numHuido2=0;
							for(int i=0;i<numChapas*equipos;i++){
								if(numHuido2<numHuir2 && r1.nextInt(numChapas*2)==0 && !ciclista[i].isDescartado() && !ciclista[i].isDesclasificado()){
									numHuido2++;
									if(etapa.getTipo()<3){
										if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}
									}else{
										if(ciclista[i].getTipo2()==1){
											ciclista[i].setPosObjetivo(r1.nextInt(2)+3);
										}else{
											ciclista[i].setPosObjetivo(r1.nextInt(2)+2);
										}
									}

								
								}}
							ponerTexto("PAREJA ESCAPADA","TWO AGAINS ALL", "DEUX EN SOLITAIRE","DOIS NA FRENTE","COMPAGNO FUGA");
							
							break;
							
	     				 case 6:

	     					// Case 6 places about half of all riders in zones 0..5. Every branch
	     					// here uses the same range.
	     					for(int i=0;i<numChapas*equipos;i++){
	     						        		if(r1.nextBoolean() && !ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()){
	     						        			if(etapa.getTipo()<3){
	     						        				if(ciclista[i].getTipo()>=2 && ciclista[i].getTipo2()>=2){
	     						        					ciclista[i].setPosObjetivo(r1.nextInt(6));
	     						        				}else{
	     						        					ciclista[i].setPosObjetivo(r1.nextInt(6));
	     						        				}
	     						        			}else{
	     						        				if(ciclista[i].getTipo2()>2){
	     						        					ciclista[i].setPosObjetivo(r1.nextInt(6));
	     						        				}else{
	     						        					ciclista[i].setPosObjetivo(r1.nextInt(6));
	     						        				}
	     						        			}
	     					}	}
	     					ponerTexto("ETAPA ROTA","BROKEN STAGE", "COURSE FOLLE","CORRIDA QUEBRADA","TAPPA ROTTA");
							
	     					break;

	     				 case 7:

	     					// Case 7 on flat stages puts tipo-0 riders at zones 3..4 and the rest
	     					// at zones 0..1.
	     					for(int i=0;i<numChapas*equipos;i++){
 						        	if(!ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()){
 						        	if(etapa.getTipo()<3){
 						        		ciclista[i].setPosObjetivo(r1.nextInt(2)+1);
 						        		if(ciclista[i].getTipo()==0){
 						        			ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()+2);
 						        		}else{
 						        			ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()-1);
 						        		}
 						        	}else{
 						        		if(ciclista[i].getTipo2()==1){
 						        			ciclista[i].setPosObjetivo(r1.nextInt(4)+2);
 						        		}else{
 						        			ciclista[i].setPosObjetivo(r1.nextInt(3)+2);
 						        		}
 						        	}
 						        	}
	     					}
        		
	     					ponerTexto("ETAPA GRANDE","STAGE FOR LEADERS", "GRAND JOUR","GRANDE DIA","TAPPA GRANDE");
							
							break;
	     				 case 8:
	     					// Case 8 scatters every team but the player's first. The loop starting
	     					// at numChapas then sets back the player's riders whose tipo is not 0
	     					// or 2, to zones 0..2.
	     					for(int i=numChapas;i<numChapas*equipos;i++){
	     						if(!ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()){
	     						if(etapa.getTipo()<3){
	     							ciclista[i].setPosObjetivo(r1.nextInt(3)+2 );
	     		
	     							if(ciclista[i].getTipo()==0){
	     							ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()+2 );
	     							}else{
	     								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()-1 );
	     							}
	     							if(ciclista[i].getTipo()==1){
	     								ciclista[i].setPosObjetivo(ciclista[i].getPosObjetivo()+1 );
	     							}
	     						}else{
	     							
	     							if(ciclista[i].getTipo2()==1){
	     								ciclista[i].setPosObjetivo(r1.nextInt(4)+2);
	     							}else{
	     								ciclista[i].setPosObjetivo(r1.nextInt(3)+1);
	     							}
	     						}      		}	}
	     					
	     					for(int i=0;i<numChapas;i++){      		
	     						if(!ciclista[i].isDescartado()&&!ciclista[i].isDesclasificado()){
	     							if(ciclista[i].getTipo()>0 && ciclista[i].getTipo()!=2){
		     							ciclista[i].setPosObjetivo(r1.nextInt(3));
	     							}
	     						}
	     					}
	     					
	     					ponerTexto("LIDER EN APUROS","STAGE FOR LEADERS", "EN DIFFICULTÉ","EM APUROS","LEADER IN DIFFICOLTÀ");
							
							break;
						default:
							break;
	     					
	     				}}}}
		// Time trial (tipo 6): only 9 teams take part, which is why turn wraps at 10 instead of
		// equipos+1.
		if(etapa.getTipo()==6){
			// Contrarreloj: cada equipo sale desde una zona distinta

    		etapa.setChapa(0, 5000, 5000);
    		ciclista[0].setTiros(0);
   			int contZona=29;
			int contTiros=8;
   			int variar,a;
			variar=r1.nextInt(40)-20;
			
				// Only the first rider of each team is placed (i % numChapas == 0), and i > 1
				// skips team 1. Zones go down by 3 and shots by 1 per team. With numChapas 3:
				// index 3 gets zone 26 and 7 shots, index 6 gets zone 23 and 6 shots.
				for(int i=0;i<numChapas*9;i++){
					if(i%numChapas==0){
	    			a=r1.nextInt(40)-20;
		   			if(i>1 ){
	    			etapa.setChapa(i, etapa.getObjetivos()[contZona].getPuntoCentro().getX()-32+a, etapa.getObjetivos()[contZona].getPuntoCentro().getY()-32+a);	ciclista[i].setTiros(contTiros); ciclista[i].setPosObjetivo(contZona);
		   			}
		   			contTiros--;
		   			contZona-=3;
		   			}
	    		}

	   		ponerTexto("CONTRARELOJ","TIME TRIAL", "CONTRE LA MONTRE","CONTRA-RELÓGIO","CRONOMETRO");
			
		}
		
		initRacetrackBorders();
		initSombra();
		initSombraStats();
		
		lanzando=new boolean[equipos];
		for(int i=0;i<equipos;i++){
			lanzando[i]=false;
		}
		
		initCar();

		if(cargaPregunta && cargarJugando){
			cargarJugando();
			cargarObjetosYCartasGuardados();
		}
		initChapas(false,true);
		initChapas();
		posBolaX=0;
		posBolaY=0;
		
		initShotImaLocal();
		rellenarHud();
        
		selShotBanana.setVisible(false);
		initStatsPlaying();
		initBotonStats();
		selShotStats.setVisible(false);
		tiroBanana=false;

		if(cargaPregunta && cargarJugando){
			if(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()>=0){
			mSmoothCamera.setCenter(etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPuntoCentro().getX(),etapa.getObjetivos()[ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()].getPuntoCentro().getY());
			}
		}else{
			initObjetosyCartas();
			posicionPrimero=0;
			posicionUltimo=0;
		}
		
		crearZoom();
		
		// Skips riders that are dropped, discarded or disqualified. At least one team must still
		// have a selectable rider, or this loop never ends.
		while(ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada() || ciclista[chapaSelect+(turno-1)*numChapas].isDescartado()||ciclista[chapaSelect+(turno-1)*numChapas].isDesclasificado()){
			turno++;
			if(etapa.getTipo()==6){
				if(turno==10)turno=1;}else{
					if(turno==equipos+1)turno=1;}
			cambiarChapa();
		}
		
		
		initOnScreenControls();
		mScene.registerTouchArea(sombra);
		
		colocarStick();
		mScene.registerUpdateHandler(mPhysicsWorld);
		quitarClasificaciones();
		
		// The timer ticks every 0.1 s, so every counter below counts tenths of a second. For
		// example, quitarInfo >= 30 is 3 s.
		float xSeconds=0.1f;
		
		relojJuego=new TimerHandler(xSeconds, true, new ITimerCallback()
			{

		int t = 0;
		int canticos=0;
		
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			// First tick after the stage ends: stops forces, removes the aim marker and the
			// banner, and freezes the current team.
			if(finMatch && t==0){
				pendienteText.setVisible(false);
				reproducirSonido(7, 0.2f);
			mPhysicsWorld.clearForces();
		    mScene.detachChild(sombra);
			hud.detachChild(textoInfo);
			
			canticos=59;
			espera=timeEspera+1;
			quitarInfo=50;
			quitarClasificacion=-1;
			textoInfo.setVisible(true);
			quitarChapa();
			lanzando[turno-1]=true;
			quitarShotLocal();
			
			}
			
			
			if(finMatch)t++;
				// After the end, t counts ticks. At 8 (0.8 s) physics resets, at 10 text hides, at
				// 20 the next stage loads, and at 22 the menu shows.
				if(t==8){
				mPhysicsWorld.reset();System.gc();
				Vector2 l = Vector2Pool.obtain(6, 0);
				
				Vector2Pool.recycle(l);
				}
				if(t==10){
					textoInfo.setVisible(false);
		    		pendienteText.setVisible(false);
					quitarClasificacion=1000;
				}
				if(t==20){
					quitarShotLocal();
					quitarShotLocalStats();
					mSmoothCamera.setChaseEntity(null);
					mScene.unregisterUpdateHandler(mPhysicsWorld);
					cargaPrefs();
					int vueltaEtapa=prefs.getInt("vueltaEtapaJugando", 0);
					// On the last stage the tour is marked finished. Otherwise the saved stage
					// index moves on by one.
					if(vueltaEtapa==granVuelta.getNumEtapas()-1){
						guardaVueltaFinalStats();
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("vueltaAcabada", true);
						editor.commit();
					}else{
						vueltaEtapa++;
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("vueltaEtapaJugando", vueltaEtapa);
						editor.commit();
					}
					
					etapa=new Etapas(granVuelta.getOrdenEtapas(vueltaEtapa),equipos,numChapas); 
				}	
				if(t==22){
					int vueltaEtapa=prefs.getInt("vueltaEtapaJugando", 0);
					// After the increment, 1 means the first stage has just ended, so the overall
					// podium starts empty instead of being carried over.
					if(vueltaEtapa==1){
						primeroV=-1;
						segundoV=-1;
						terceroV=-1;
						quitarHudClasi();
						rellenarPosicionesEquipos();
					}else{
						rellenaClasificaciones();
					}
					mScene.detachChild(lineas);			
					initMenu2();
				}
				
				// The shot wait is frozen while an ad is loading or showing.
				if(!cargandoPubli) espera++;

				
				if(cerroPubli){
					cargandoPubli=false;
					cerroPubli=false;
					initOnScreenControls();
					colocarStick();
					sombra.setVisible(true);
				}

				// A negative quitarClasificacion stops this counter. The table shows at 1 and
				// hides at 80 (8 s) unless the stage is over. While stats are open, it is held at
				// 0.
				if(quitarClasificacion>=0)quitarClasificacion++;
				quitarInfo++;
				canticos++;
				if(canticos==58)canticos=0;
				if(quitarInfo==1){
					textoInfo.setVisible(true);
					textoInfo.setPosition(60, 60);
				}

				if(quitarInfo>=30){
		    		textoInfo.setVisible(false);
				}
				if(quitarClasificacion==1){
		    		mostrarClasificaciones();		
				}
				if(mostrandoStats)quitarClasificacion=0;
				if(quitarClasificacion==80 && !finMatch){
		    		quitarClasificaciones();		
				}
				
				if(!finMatch){

					// While an event loads, espera is pinned above timeEspera so the end-of-shot
					// block cannot fire. esperaEvento acts at 4 and 5.
					if(cargaEvento){
						esperaEvento++;
						espera=timeEspera+1;
					}
					if(esperaEvento==4){
			    		ciclista[chapaSelect+(turno-1)*numChapas].setPosObjetivo(objetivoLanzando);
						mSmoothCamera.setChaseEntity(null);
						deleteChapas();					
					}
					if(esperaEvento==5){
						numPases=0;
						System.gc();
						

						// The shot left the course. The turn is lost, the out-of-course streak
						// grows, and the weather may change.
						if(seSalio && yaLanzo){
				
							Random r = new Random();

								// Cambios de tiempo cuando se sale la chapa
								if(etapa.getNumPuertos()>=1 && etapa.getNumVolantes()>=1){
									// a is 0..197, values under 10 are bumped by 5, and tipo 0
									// adds 30. A change needs a + meteo*3 > 204, so wetter weather
									// changes a little more often. meteo -1 means it has cleared
									// and never changes again.
									int a=r.nextInt(198);
									if(a<10)a+=5;
									if(etapa.getTipo()<4)a+=2;
									if(etapa.getTipo()<3)a+=5;
									if(etapa.getTipo()<2)a+=8;
									if(etapa.getTipo()<1)a+=15;
									
									if(a+meteo*3>204){
										if(meteo ==2){
											if(r.nextBoolean()){
												meteo=-1;
												ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPAREÎT", "SAI O SOL", "IL SOLE SORGE");
												textoInfo.setColor(Color.YELLOW);
											}
										}
										// The two meteo==1 checks run in order. If heavy rain
										// raises meteo to 2, the second check no longer matches,
										// so one pass cannot both worsen and clear the weather.
										if(meteo ==1){
												if(r.nextBoolean()){ponerTexto("LLUVIA FUERTE", "HEAVY RAIN", "FORTE PLUIE","CHUVA FORTE","PIOGGIA FORTE");
												
												textoInfo.setColor(0f,0.2f,0.9f);
												reproducirSonido(9, 1);
												meteo++;}
										}
										if(meteo ==1){
											if(r.nextBoolean()){
												
												meteo=-1;
												ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPAREÎT", "SAI O SOL", "IL SOLE SORGE");
												textoInfo.setColor(Color.YELLOW);
											}

										}
										if(meteo ==0){
											meteo++;
											ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN", "IL SE MET 'A PLEUVOIR", "COMEÇA A CHOVER", "COMINCIA A PIOVERE");
											textoInfo.setColor(0.1f,0.4f,0.8f);
											reproducirSonido(9, 1);
										}
									}
								}
								if(etapa.getNumPuertos()>=1 && etapa.getNumVolantes()==0){
									int a=r.nextInt(65);
									if(etapa.getTipo()<2)a+=15;
									if(etapa.getTipo()<1)a+=20;
									if(a+meteo*3>55){
										if(meteo==0){
											meteo++;
											ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN", "IL SE MET 'A PLEUVOIR", "COMEÇA A CHOVER", "COMINCIA A PIOVERE");
											textoInfo.setColor(0.1f,0.4f,0.8f);
										}
										if(meteo ==2){
											if(r.nextBoolean()){
												meteo=-1;
												ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPAREÎT", "SAI O SOL", "IL SOLE SORGE");
												textoInfo.setColor(Color.WHITE);
											}
										}
										if(meteo ==1){
												if(r.nextBoolean()){ponerTexto("LLUVIA FUERTE", "HEAVY RAIN", "FORTE PLUIE","CHUVA FORTE","PIOGGIA FORTE");
												
												textoInfo.setColor(0f,0.2f,0.9f);
												meteo++;}
										}
										if(meteo ==1){
											if(r.nextBoolean()){
												
												meteo=-1;
												ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT", "LE SOLEIL APPAREÎT", "SAI O SOL", "IL SOLE SORGE");
												textoInfo.setColor(Color.WHITE);
											}

										}
										
										if(meteo>0)reproducirSonido(9, 1);
									}
								}
							
							ciclista[chapaSelect+(turno-1)*numChapas].setTirosFueraSeguidos(ciclista[chapaSelect+(turno-1)*numChapas].getTirosFueraSeguidos()+1);
							
							seSalio=false;
				    		chapaFuera=true;
							turno++;
							
							if(etapa.getTipo()==6){
								if(turno==10)turno=1;}else{
									if(turno==equipos+1)turno=1;}
							
							cambiarChapa();
							// Drop-off margin: 5 zones, 8 with one rider per team, and 4 with
							// four. With posicionMedia 20 and margin 5, a rider at zone 14 is
							// dropped and one at 15 is kept.
							int limiteParaEliminar=5;
							if(numChapas==1)limiteParaEliminar=8;
							if(numChapas==4)limiteParaEliminar=4;
				
							// Los que se quedan muy atrás quedan descolgados
							if(etapa.getTipo()<6 && posicionMedia>8){
							while(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()+limiteParaEliminar<posicionMedia && !ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada()){
								ciclista[chapaSelect+(turno-1)*numChapas].setChapaEliminada(true);
								String txEquipo=prefs.getString("equipo"+paisSelect[turno-1],club[turno-1].getNombre());
								
								turno++;
								if(etapa.getTipo()==6){
									if(turno==10)turno=1;}else{
										if(turno==equipos+1)turno=1;}
								
								cambiarChapa();
								ponerTexto(String.valueOf(txEquipo)+" DESCOLGADO", String.valueOf(txEquipo)+" IS LATE.. AUTOBUS", String.valueOf(txEquipo)+" EN RETARD", String.valueOf(txEquipo)+" ATRASADO", String.valueOf(txEquipo)+" MOLTO INDIETRO");
							}
							}
							while(ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada() || ciclista[chapaSelect+(turno-1)*numChapas].isDescartado() || ciclista[chapaSelect+(turno-1)*numChapas].isDesclasificado()){
								turno++;
								if(etapa.getTipo()==6){
									if(turno==10)turno=1;}else{
										if(turno==equipos+1)turno=1;}
								
								cambiarChapa();
							}
							initShotImaLocal();
							initChapas();
						}else{
							if(seDirty){
							}
						}
						boolean algunoNoTiro=false;
						
						for(int i=0;i<equipos;i++){
							if(lanzando[i])algunoNoTiro=true;
						}
						
						// Riders are rebuilt normally unless a shot actually went out while no
						// team was mid-throw.
						if((!seDirty && !seSalio) || !algunaFuera || algunoNoTiro){
							initChapas(false, false);
						}else{
							initChapas(true, false);
							chapaFuera=true;
						}
						
						pensando=false;
						
						cargaEvento=false;
						esperaEvento=0;
						tocoAlgo=false;
						queToco=0;	
						queEquipoToco=-1;
						cualToco=-1;
			    		tocaMasUno=0;
			    		tocaMenosUno=false;
			    		selShotBanana.setVisible(false);
			    		tiroBanana=false;
			    		salio=false;
			    		dirty=false;
			    		seSalio=false;
			    		seDirty=false;
			    		numPases=0;
			    		evento=false;
			    		full.setX(700+140);
			    		sombra.setVisible(true);
			    		for(int i=0;i<equipos;i++){
							lanzando[i]=false;
						}
			    		ultimoEnTocar=0;
			    		enMovimiento=false;
						tocoBola=false;
						tiroSelect=2;
						algunaFuera=false;
						yaLanzo=false;
						
						// Copies live sprite positions back into the stage model, for riders on
						// the course only (posObjetivo >= 0).
						for(int i=0;i<numChapas*equipos;i++){
				    		if(ciclista[i].getPosObjetivo()>=0)etapa.setChapa(i,chapa[i].getX(),chapa[i].getY());
						}

				    	alLadoDeCompy();	
						calculaObjetivos();
				    	cercaDeMeta();
						Random rand=new Random();
						// Chance of a new object: 1 in 10, 1 in 6 in a time trial, and 1 in 5 when
						// the leader is more than 5 zones ahead. That last check runs after the
						// >10 check, so the >10 case ends at 1 in 5 too.
						int voleo=rand.nextInt(10);
						
						if(etapa.getTipo()==6){
							voleo=rand.nextInt(6);
						}

						if(posicionPrimero-10>posicionMedia){
							voleo=rand.nextInt(3);
						}
						
						if(posicionPrimero-5>posicionMedia){
							voleo=rand.nextInt(5);
						}
						
						if(voleo==0){
							crearObjeto();
							if(numObjetos>32)quitarObjeto();
						}
						
				        float centerX=mSmoothCamera.getCenterX();
				        float centerY=mSmoothCamera.getCenterY();
						// The camera looks one zone ahead of the current rider. Out-of-range
						// values fall back to zone 1.
						int objePlayer=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()+1;
						if(objePlayer<0 || objePlayer>=etapa.getNumObjetivos())objePlayer=1;
						
						float difX=centerX-etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
						float difY=centerY-etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();
						difX=Math.abs(difX);
						difY=Math.abs(difY);
						
						float zoomF=mSmoothCamera.getZoomFactor();
						boolean mover=false;
						
						// The tolerance widens when zoomed in: 25, 50 or 75 horizontally, and half
						// that vertically. The camera always recentres on the player's turn.
						float max=25;
						if(zoomF>0.8)max+=25;
						if(zoomF>0.5)max+=25;
						
						if(difX>max || difY>(int)(max/2))mover=true;
						
						if(turno==1)mover=true;
						
						if(!mostrandoStats && !chapaAcabo[chapaSelect+(turno-1)*numChapas] && mover)mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(),etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());

			    		if(turno==1){
				    		initOnScreenControls();
				    		}else{
				    			Color color=new Color(Color.BLACK);
				    			color=club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
				    			if(alLadoCompy>0 ){
				    			sombra.setColor(color);
				    			}else{
				    				sombra.setColor(0,1,0, 0.8f);
				    			}
				    		}
						colocarStick();
						selShotBanana.setVisible(false);
					}

					// A team whose current rider has finished passes at once: a zero-force throw,
					// and espera is set straight to timeEspera.
					if(chapaAcabo[chapaSelect+(turno-1)*numChapas] && jugando){
						lanzando[turno-1]=true;
						vectorX=0;
						vectorY=0;
						jumpFace(2);
						espera=timeEspera;
					}

					// Fin del lanzamiento: puntos, meta y cambio de turno
					if(espera==timeEspera && !expulsado && !seSalio && !seDirty && ultimoTurno<2){
						mSmoothCamera.setChaseEntity(null);
						mPhysicsWorld.reset();
						System.gc();
						if(quitarInfo==1){
							textoInfo.setVisible(true);
						}
						if(quitarInfo>=30){
							textoInfo.setVisible(false);
						}
						int sumamos=0;
						// queToco is 1 for a mountain top, 2 for an intermediate sprint and 3 for
						// the finish line. cualToco is the flat index of the rider who reached it.
						if(tocoAlgo){
							if(etapa.getTipo()==6){
								if(queToco==2 || queToco==1){
									rellenarPosicionesCRIParcial();
									mostrarClasificaciones();
								}
								if(queToco==3){
									Random ra=new Random();
									// Bonus objects are dropped in the 14 zones that run from 20
									// zones before the last zone.
									crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
									if(etapa.estadoMeta==0){
										reproducirSonido(10, 0.1f);
										ponerTexto("PRIMERO EN ACABAR "+nomCiclistaMeta, "FIRST IN LINE "+nomCiclistaMeta, "PREMIER À ARRIVER "+nomCiclistaMeta, "PRIMEIRO A CHEGAR "+nomCiclistaMeta, "PRIMO CHE ARRIVA "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										quitarClasificacion=0;
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										if(queEquipoToco==1){
											bananas[cualToco]+=3;
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										}else{
											bananas[cualToco]+=3;
										}
									}
									if(etapa.estadoMeta==1){
										textoInfo.setColor(Color.YELLOW);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										if(queEquipoToco==1){
											segundo=ciclista[cualToco].getIndex();
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										}else{
											segundo=ciclista[cualToco].getIndex();
										}
										bananas[cualToco]+=2;
									}
									if(etapa.estadoMeta==2){
										textoInfo.setColor(Color.YELLOW);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										if(queEquipoToco==1){
											tercero=ciclista[cualToco].getIndex();
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										}else{
											tercero=ciclista[cualToco].getIndex();
										}
										bananas[cualToco]+=1;
									}
									// estadoMeta counts arrivals, so it is 0 for the first rider
									// to finish.
									etapa.setEstadoMeta(etapa.getEstadoMeta()+1);
									chapaAcabo[cualToco]=true;
									// In a time trial the shots used become the rider's time for
									// the overall ranking.
									ciclista[cualToco].setPuntosLider(ciclista[cualToco].getTiros());
									rellenarPosicionesLiderCRI(false);
									// The time trial ends when rider 0 finishes.
									if(chapaAcabo[0]){
										jugando=false;
										deleteChapas();
										finMatch=true;
										sumaTirosCRI();
										rellenarPosicionesLiderCRI(false);
									}
									if(finMatch){
										rellenarPosicionesLiderCRI(true);
										for(int i=0;i<numChapas*equipos;i++){
											ciclista[i].setPuntosVolantes(0);
										}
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
										deleteParedes();
										guardaDatosVuelta();
										jugando=false;
									}
								}
								tocoAlgo=false;
								queToco=0;
								queEquipoToco=-1;
								cualToco=-1;
							}
							if(etapa.getTipo()<=5){
								// Puerto de montaña
								if(queToco==1){
									// estadoPuertos[numMeta] counts arrivals at this climb: 25,
									// 18, 12, 6 and 1 points, then 0 for later riders, though the
									// counter still advances.
									if(etapa.estadoPuertos[numMeta]==0){
										reproducirSonido(10, 0.1f);
										textoInfo.setColor(Color.RED);
										ponerTexto(String.valueOf(nomCiclistaMeta)+" CORONA, 25 PUNTOS", String.valueOf(nomCiclistaMeta)+" GET THE MOUNTAIN, 25 PTS", "MONTAGNE POUR "+nomCiclistaMeta+" 25 POINTS", "MONTANHA PARA "+nomCiclistaMeta+" 25 PONTOS", String.valueOf(nomCiclistaMeta)+" 25 PUNTI, GRAN SCALATA");
										quitarClasificacion=0;
										sumamos+=25;
										if(queEquipoToco==1){
											Random ra=new Random();
											crearObjetoMenosUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											// A player-team score also seeds a card or an object
											// (1 in 3 for a card) in zone z. z is a random zone
											// from posicionMedia to posicionPrimero-5 when the
											// leader is more than 4 zones ahead, and otherwise
											// posicionMedia+2. It is kept at least 3 zones from
											// either end.
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
									}
									if(etapa.estadoPuertos[numMeta]==1){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 18 PUNTOS", String.valueOf(nomCiclistaMeta)+" 18 POINTS", String.valueOf(nomCiclistaMeta)+" 18 POINTS", String.valueOf(nomCiclistaMeta)+" 18 PONTOS", String.valueOf(nomCiclistaMeta)+" 18 PUNTI");
										textoInfo.setColor(Color.RED);
										sumamos+=18;
									}
									if(etapa.estadoPuertos[numMeta]==2){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 12 PUNTOS", String.valueOf(nomCiclistaMeta)+" 12 POINTS", String.valueOf(nomCiclistaMeta)+" 12 POINTS", String.valueOf(nomCiclistaMeta)+" 12 PONTOS", String.valueOf(nomCiclistaMeta)+" 12 PUNTI");
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										textoInfo.setColor(Color.RED);
										quitarClasificacion=0;
										sumamos+=12;
									}
									if(etapa.estadoPuertos[numMeta]==3){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 6 PUNTOS", String.valueOf(nomCiclistaMeta)+" 6 POINTS", String.valueOf(nomCiclistaMeta)+" 6 POINTS", String.valueOf(nomCiclistaMeta)+" 6 PONTOS", String.valueOf(nomCiclistaMeta)+" 6 PUNTI");
										textoInfo.setColor(Color.RED);
										sumamos+=6;
									}
									if(etapa.estadoPuertos[numMeta]==4){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 1 PUNTO", String.valueOf(nomCiclistaMeta)+" 1 POINT", String.valueOf(nomCiclistaMeta)+" 1 POINT", String.valueOf(nomCiclistaMeta)+" 1 PONTO", String.valueOf(nomCiclistaMeta)+" 1 PUNTI");
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										textoInfo.setColor(Color.RED);
										quitarClasificacion=0;
										sumamos++;
									}
									etapa.setEstadoPuertos(numMeta, etapa.estadoPuertos[numMeta]+1);
									ciclista[cualToco].setPuntosMountain(ciclista[cualToco].getPuntosMountain()+sumamos);
									rellenarPosicionesMountain();
								}
								// Sprint intermedio
								if(queToco==2){
									// Sprint points follow the same 25/18/12/6/1 scale, counted by
									// estadoVolantes[numMeta].
									if(etapa.estadoVolantes[numMeta]==0){
										reproducirSonido(10, 0.1f);
										ponerTexto("SPRINT PARA "+nomCiclistaMeta+" 25 PUNTOS", String.valueOf(nomCiclistaMeta)+" GET THE SPRINT, 25 POINTS", "SPRINT POUR "+nomCiclistaMeta+" 25 POINTS", "SPRINT PARA "+nomCiclistaMeta+" 25 PONTOS", "SPRINT PER "+nomCiclistaMeta+" 25 PUNTI");
										textoInfo.setColor(Color.GREEN);
										quitarClasificacion=0;
										sumamos+=25;
										if(queEquipoToco==1){
											Random ra=new Random();
											crearObjetoMenosUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											int zona=ciclista[cualToco].getPosObjetivo();
											int porc=etapa.getObjetivos()[zona].getPendiente();
											crearCartaMasUno(zona, porc);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
									}
									if(etapa.estadoVolantes[numMeta]==1){
										ponerTexto(String.valueOf(nomCiclistaMeta)+" 18 PUNTOS", String.valueOf(nomCiclistaMeta)+" 18 POINTS", String.valueOf(nomCiclistaMeta)+" 18 POINTS", String.valueOf(nomCiclistaMeta)+" 18 PONTOS", String.valueOf(nomCiclistaMeta)+" 18 PUNTI");
										textoInfo.setColor(Color.GREEN);
										sumamos+=18;
										if(queEquipoToco==1){
											Random ra=new Random();
											crearObjetoMenosUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
									}
									if(etapa.estadoVolantes[numMeta]==2){
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										sumamos+=12;
										quitarClasificacion=0;
									}
									if(etapa.estadoVolantes[numMeta]==3){
										int zona=ciclista[cualToco].getPosObjetivo();
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										sumamos+=6;
									}
									if(etapa.estadoVolantes[numMeta]==4){
										sumamos++;
									}
									etapa.setEstadoVolantes(numMeta, etapa.estadoVolantes[numMeta]+1);
									ciclista[cualToco].setPuntosVolantes(ciclista[cualToco].getPuntosVolantes()+sumamos);
									rellenarPosicionesVolantes();
								}
								// Meta
								if(queToco==3){
									// Marked finished before the placing, so the rider is never
									// offered a turn again.
									chapaAcabo[cualToco]=true;
									if(etapa.estadoMeta==0){
										Random ra=new Random();
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										quitarObjeto();
										reproducirSonido(10, 0.1f);
										ponerTexto("ETAPA PARA "+nomCiclistaMeta, "STAGE FOR "+nomCiclistaMeta, String.valueOf(nomCiclistaMeta)+" GAGNE L'ÉTAPE", String.valueOf(nomCiclistaMeta)+" VENCE", "TAPPA PER "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										quitarClasificacion=0;
										primero=ciclista[cualToco].getIndex();
										// Selection table lookup: cualToco 7 with 3 riders per
										// team reads ciclistasSelect[2][1].
										int ciclistaElegido=ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
										String nombre=club[ciclista[cualToco].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco==1){
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
										int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaPrimeroEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta==1){
										Random ra=new Random();
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										quitarObjeto();
										ponerTexto("SEGUNDA PLAZA PARA "+nomCiclistaMeta, "IN SECOND POSITION "+nomCiclistaMeta, "DEUXIÈME PLACE "+nomCiclistaMeta, "NA SEGUNDA POSIÇAO "+nomCiclistaMeta, "IN SECONDA PIAZZA "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										segundo=ciclista[cualToco].getIndex();
										int ciclistaElegido=ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
										String nombre=club[ciclista[cualToco].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco==1){
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
											int porc=etapa.getObjetivos()[zona].getPendiente();
											crearCartaMasUno(zona, porc);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaSegundoEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta==2){
										Random ra=new Random();
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
										quitarObjeto();
										ponerTexto("TERCERO  "+nomCiclistaMeta, "THIRD IS "+nomCiclistaMeta, "TROISIÈME "+nomCiclistaMeta, "TERCEIRO "+nomCiclistaMeta, "TERZI "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										tercero=ciclista[cualToco].getIndex();
										int ciclistaElegido=ciclistasSelect[cualToco/numChapas][cualToco%numChapas];
										String nombre=club[ciclista[cualToco].getIndexClub()].getJugador(ciclistaElegido);
										if(queEquipoToco==1){
											crearObjetoMasUno(etapa.getNumObjetivos()-20+ra.nextInt(14), 1);
											if(posicionMedia+2>3 && posicionMedia+2<etapa.getNumObjetivos()-3){
												int a=ra.nextInt(3);
												int z;
												if(posicionPrimero-4>posicionMedia){
													z=ra.nextInt(posicionPrimero-4-posicionMedia)+posicionMedia;
												}else{
													z=posicionMedia+2;
												}
												if(a==0){
													crearCartaMasUno(z, etapa.getObjetivos()[z].getPendiente());
												}else{
													crearObjetoMasUno(z, 0);
												}
											}
										}
										int zona=etapa.getNumObjetivos()-20+ra.nextInt(14);
										int porc=etapa.getObjetivos()[zona].getPendiente();
										crearCartaMasUno(zona, porc);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("vueltaTerceroEtapa", nombre);
										editor.commit();
									}
									if(etapa.estadoMeta==3){
										Random ra1=new Random();
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra1.nextInt(14), 1);
										crearObjetoMasUno(etapa.getNumObjetivos()-20+ra1.nextInt(14), 1);
										quitarObjeto();
										ponerTexto("CUARTA PLAZA PARA "+nomCiclistaMeta, "FOURTH POSITION FOR "+nomCiclistaMeta, "QUATRIÈME PLACE POUR "+nomCiclistaMeta, "QUARTO LUGAR PARA "+nomCiclistaMeta, "QUARTA PIAZZA PER "+nomCiclistaMeta);
										textoInfo.setColor(Color.YELLOW);
										boolean todosFuera=true;
										for(int i=0;i<numChapas;i++){
											if(!ciclista[i].isChapaEliminada() || !ciclista[i].isDesclasificado())todosFuera=false;
										}
										// With one rider per team, the stage ends at the fourth
										// finisher.
										if(numChapas==1 || todosFuera){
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
											deleteParedes();
											deleteCar();
											deleteBotonStats();
											sumaTiros();
											rellenarPosicionesLider(true);
											guardaDatosVuelta();
											if(etapaSelect==granVuelta.getNumEtapas()-1){
												guardaVueltaStats();
											}
											jugando=false;
											deleteChapas();
											finMatch=true;
											prefs.getBoolean("cargarGuardadaPregunta", false);
											prefs.getBoolean("cargarJugando", false);
										}
									}
									if(etapa.estadoMeta>=4){
										if(etapa.estadoMeta==4){
											ponerTexto("QUINTA PLAZA PARA "+nomCiclistaMeta, "FIFTH POSITION FOR "+nomCiclistaMeta, "CINQUIÈME PLACE POUR "+nomCiclistaMeta, "QUINTO LUGAR PARA "+nomCiclistaMeta, "QUINTA PIAZZA PER "+nomCiclistaMeta);
										}else{
											String s=Integer.toString(etapa.estadoMeta+1)+" - ";
											ponerTexto(s+nomCiclistaMeta, s+nomCiclistaMeta, s+nomCiclistaMeta, s+nomCiclistaMeta, s+nomCiclistaMeta);
										}
										textoInfo.setColor(Color.YELLOW);
										boolean todosFuera=true;
										for(int i=0;i<numChapas;i++){
											if(!ciclista[i].isChapaEliminada() || !ciclista[i].isDesclasificado())todosFuera=false;
										}
										boolean AlgunoAcabo=false;
										for(int i=0;i<numChapas;i++){
											if(chapaAcabo[i])AlgunoAcabo=true;
										}
										// From fifth place on, the stage ends as soon as any
										// player-team rider has finished.
										if(todosFuera || AlgunoAcabo){
											hudPendienteSubiendo.setVisible(false);
											hudPendienteBajando.setVisible(false);
											quitarToqueZoom();
											sumaTiros();
											rellenarPosicionesLider(true);
											guardaDatosVuelta();
											deleteCar();
											deleteObjetosyCartas();
											deleteParedes();
											deleteBotonStats();
											cargaPrefs();
											SharedPreferences.Editor editor = prefs.edit();
											editor.putBoolean("vueltaJugando", true);
											editor.putBoolean("vueltaAcabaDeJugar", true);
											editor.putBoolean("cargarJugando", false);
											editor.putBoolean("cargarGuardadaPregunta", false);
											editor.commit();
											if(etapaSelect==granVuelta.getNumEtapas()-1){
												guardaVueltaStats();
											}
											jugando=false;
											deleteChapas();
											finMatch=true;
										}
									}
									etapa.setEstadoMeta(etapa.getEstadoMeta()+1);
								}
								tocoAlgo=false;
								queToco=0;
								queEquipoToco=-1;
								cualToco=-1;
							}
						}
						yaLanzo=false;
						boolean borra=false;
						// Per-shot upkeep for the rider who just threw: setbacks count down by
						// one, and the counters since the last climb and sprint count up by one.
						if(etapa.getTipo()<=6 && jugando){
							calculaObjetivos();
							if(lanzando[turno-1]){
								if(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>0){
									ciclista[chapaSelect+(turno-1)*numChapas].setMazazo(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()-1);
								}
								if(ciclista[chapaSelect+(turno-1)*numChapas].getCaida()>0){
									ciclista[chapaSelect+(turno-1)*numChapas].setCaida(ciclista[chapaSelect+(turno-1)*numChapas].getCaida()-1);
								}
								ciclista[chapaSelect+(turno-1)*numChapas].setToquesDesdeMountain(ciclista[chapaSelect+(turno-1)*numChapas].getToquesDesdeMountain()+1);
								ciclista[chapaSelect+(turno-1)*numChapas].setToquesDesdeVolante(ciclista[chapaSelect+(turno-1)*numChapas].getToquesDesdeVolante()+1);
								// The out-of-course streak is cleared by a strong shot (valor >
								// 10) or by any computer team's shot.
								if(ciclista[chapaSelect+(turno-1)*numChapas].getValorTiro()>10 || turno>1){
									ciclista[chapaSelect+(turno-1)*numChapas].setTirosFueraSeguidos(0);
								}
								// tocaMasUno > 0 grants the same rider an extra shot instead of
								// passing the turn.
								if(tocaMasUno<=0){
									turno++;
									if(etapa.getTipo()==6){
										if(turno==10)turno=1;}else{
											if(turno==equipos+1)turno=1;}
									cambiarChapa();
									boolean retrasado=false;
									// This margin is 6 zones, against 5 after an out-of-course
									// shot.
									int limiteParaEliminar=6;
									if(numChapas==1)limiteParaEliminar=8;
									if(numChapas==4)limiteParaEliminar=4;
									if(etapa.getTipo()<6 && posicionMedia>8){
										while(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()+limiteParaEliminar<posicionMedia && !ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada()){
											ciclista[chapaSelect+(turno-1)*numChapas].setChapaEliminada(true);
											String txEquipo=prefs.getString("equipo"+paisSelect[turno-1],club[turno-1].getNombre());
											turno++;
											if(etapa.getTipo()==6){
												if(turno==10)turno=1;}else{
													if(turno==equipos+1)turno=1;}
											cambiarChapa();
											ponerTexto(String.valueOf(txEquipo)+" DESCOLGADO", String.valueOf(txEquipo)+" IS LATE.. AUTOBUS", String.valueOf(txEquipo)+" EN RETARD", String.valueOf(txEquipo)+" ATRASADO", String.valueOf(txEquipo)+" MOLTO INDIETRO");
											retrasado=true;
										}
										if(retrasado){
											deleteChapas();
											initChapas(true, false);
										}
									}
									while(ciclista[chapaSelect+(turno-1)*numChapas].isChapaEliminada() || ciclista[chapaSelect+(turno-1)*numChapas].isDescartado() || ciclista[chapaSelect+(turno-1)*numChapas].isDesclasificado()){
										turno++;
										if(etapa.getTipo()==6){
											if(turno==10)turno=1;}else{
												if(turno==equipos+1)turno=1;}
										cambiarChapa();
									}
									initShotImaLocal();
									initChapas();
									// A rider not yet on the course (posObjetivo -1) has no
									// sprite, so the riders are rebuilt further down.
									if(ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()==-1 && !chapaAcabo[chapaSelect+(turno-1)*numChapas]){
										mSmoothCamera.setChaseEntity(null);
										deleteChapas();
										System.gc();
										borra=true;
									}
								}else{
									calculaObjetivos();
									initShotImaLocal();
									initChapas();
									if(tocaMasUno>0){
										tocaMasUno--;
										chapaLanzo[chapaSelect+(turno-1)*numChapas]=false;
									}
								}
							}
							calculaObjetivos();
						}
						for(int i=0;i<numChapas*equipos;i++){
							if(ciclista[i].getPosObjetivo()>=0)etapa.setChapa(i,chapa[i].getX(),chapa[i].getY());
						}
						if(borra){
							initChapas(false, false);
						}
						tocoAlgo=false;
						queToco=0;
						queEquipoToco=-1;
						cualToco=-1;
						pensando=false;
						for(int i=0;i<equipos;i++){
							lanzando[i]=false;
						}
						paseBueno=false;
						ultimoEnTocar=0;
						alLadoDeCompy();
						cercaDeMeta();
						if(turno==1){
							initOnScreenControls();
						}else{
							Color color=new Color(Color.BLACK);
							color=club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
							if(alLadoCompy>0 ){
								sombra.setColor(color);
							}else{
								sombra.setColor(0,1,0, 0.8f);
							}
						}
						enMovimiento=false;
						tocoBola=false;
						tiroSelect=2;
						float centerX=mSmoothCamera.getCenterX();
						float centerY=mSmoothCamera.getCenterY();
						int objePlayer=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo()+1;
						if(objePlayer<0 || objePlayer>=etapa.getNumObjetivos())objePlayer=1;
						
						float difX=centerX-etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
						float difY=centerY-etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();
						difX=Math.abs(difX);
						difY=Math.abs(difY);
						
						float zoomF=mSmoothCamera.getZoomFactor();
						boolean mover=false;
						
						float max=50;
						if(zoomF>0.8)max+=25;
						if(zoomF>0.5)max+=25;
						
						// A wider tolerance than after an out-of-course shot (50/75/100, equal on
						// both axes). At exactly 0.4 zoom the camera never moves except on the
						// player's turn.
						if(difX>max || difY>max)mover=true;
						if(zoomF==0.4)mover=false;
						if(turno==1)mover=true;
						
						if(!mostrandoStats && !chapaAcabo[chapaSelect+(turno-1)*numChapas] && mover)mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(),etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());

						// Anuncio cada cierto número de turnos del jugador
						if(turno==1 && !chapaAcabo[chapaSelect+(turno-1)*numChapas]){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									contadorPubli--;
									if(interstitial.isLoaded() && contadorPubli<=0){
										cargandoPubli=true;
										Random r=new Random();
										contadorPubli=r.nextInt(6)+13;
										interstitial.show();
									}
								}
							});
						}
						colocarStick();
						salio=false;
						dirty=false;
						esperaEvento=0;
						seSalio=false;
						seDirty=false;
						tocaMenosUno=false;
						selShotBanana.setVisible(false);
			    		tiroBanana=false;

						Random rand=new Random();
						// With 3 riders per team, voleo is 0..8, so one object spawns with chance
						// 2/9 (0 or 1). With one rider, only 0 counts, 1 in 3. In a time trial it
						// is 1 in 3 instead.
						int voleo=rand.nextInt(numChapas*3);
						
						if(etapa.getTipo()==6){
							rellenarPosicionesCRIParcial();
							voleo=rand.nextInt(3);
						}

						if(voleo==0)crearObjeto();
						if(numChapas>1 && voleo==1)crearObjeto();
					}

					// Turno de un equipo de la máquina: tira de forma automática
					if(turno>1 && !chapaAcabo[chapaSelect+(turno-1)*numChapas] && !pensando && !evento){
						
						mPhysicsWorld.clearForces();
						haTirado=false;
				    	piensa();
					}
					if(pulsoShot){
						// After an out-of-course shot, espera restarts at -13, so it takes 20
						// ticks (2 s) to reach timeEspera 7 instead of the usual delay.
						if(chapaFuera){espera=-13;chapaFuera=false;}
						pulsoShot=false;
						sombra.setVisible(false);
						
						// The aim marker is moved well outside the course instead of being
						// detached, so its touch area stays registered.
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

	private void cercaDeMeta(){

		
	}

	/**
	 * Sets alLadoCompy to 0 (no help), 1 (team mate within 80) or 2 (type 2 team mate within 120)
	 * for the selected chapa, and shows the matching message.
	 */
	private void alLadoDeCompy(){

		alLadoCompy = 0;
		Color c =new Color(Color.WHITE);		
		
		
		// Each turn owns numChapas consecutive slots: with numChapas 3, turno 2 and chapaSelect 2
		// the index is 2 + 1*3 = 5.
		int clubCiclist = ciclista[chapaSelect+(turno-1)*numChapas].getClub();
		//Position of the selected chapa, used to look for team mates close by
		float origenX = chapa[chapaSelect+ (turno-1) * numChapas ].getX()+20;
		float origenY = chapa[chapaSelect+ (turno-1) * numChapas ].getY()+20;
		//Scan all chapas looking for team mates of the selected rider
		boolean encontroTW = false;
		// Covers every chapa of every team: 3 * 12 = 36 slots.
		for(int i = 0; i <numChapas *equipos; i++){

			if( (i != (chapaSelect +(turno - 1)*numChapas)) && !chapaAcabo[i] && (ciclista[i].getClub() == clubCiclist) &&
					!encontroTW 
					&&! (ciclista[i].isDesclasificado())){
				//distance between both chapas: a^2 = b^2 + c^2
				float cateto1 = Math.abs(origenX - (chapa[i].getX() ));
				float cateto2 = Math.abs(origenY - (chapa[i].getY() ));	
				float distTeamMate = (float) Math.sqrt(cateto1*cateto1+cateto2*cateto2);
				if(distTeamMate < 80){
					// The last matching chapa in index order decides, so a later plain team mate
					// can replace an earlier 2 with 1.
					alLadoCompy = 1;
				}	
			}
			//a team mate of type 2 (gregario) helps from further away
			if( (i != (chapaSelect +(turno - 1)*numChapas)) && !chapaAcabo[i] && (ciclista[i].getClub() == clubCiclist) &&					
					(ciclista[i].getTipo() == 2) && !encontroTW 
					&&! (ciclista[i].isDesclasificado())  ){
				//distance between both chapas: a^2 = b^2 + c^2
				float cateto11 = Math.abs(origenX - (chapa[i].getX() ));
				float cateto22 = Math.abs(origenY - (chapa[i].getY() ));	
				float distTeamMate1 = (float) Math.sqrt(cateto11*cateto11+cateto22*cateto22);
				if(distTeamMate1 < 120){
					// A type 2 rider within 80 matches both checks in the same pass and ends as 2.
					alLadoCompy = 2;
				}	
			}
		}
		if(alLadoCompy >= 1 ){
			//show a message in the club colour when a team mate is close
			if(alLadoCompy == 1) {
				c = club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
				textoInfo.setColor(c);
				ponerTexto("APOYO DE EQUIPO ","TEAM EXTRA POWER",
						"L'AIDE D'EQUIPE", "AJUDADO POR TIME", "AIUTO DI SQUADRA"
						);
			}
			else{
				c = club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
				textoInfo.setColor(c);
				ponerTexto("GREGARIO AYUDANDO ","SERVANT HELPING",
						"DOMESTIQUE EN AIDENT", "GRANDE COMPANHEIRO AJUDANDO", "GREGARIO AIUTANDO"
						);
			}

		}
	}

	/*
	 * Plans the next shot of the current player's piece: samples candidate targets around the
	 * next track objectives, scores them, picks the best one, sets the shot strength and
	 * direction, and schedules the shot with a timer.
	 */
	private void piensa() {
		pensando = true;
		float xSeconds = 1, angulo = 0;
		boolean repeat = false, llegaA1, llegaA2, llegaA3, llegaA4, zero, zero2, estaPensando = false, encontrado;
		int situadoEn = 0, anchoPista = 0, pendiente = 0, vecesFuera = 0, zona = 2, caida = 0, cualTira = 0,
				i = 0, cualTira2 = 0, efecto = 2, k = 0, select = 0,
				xSugerida = 0, ySugerida = 0, mayor = 0, porc25 = 0, posLanzando = 0, mazazo = 0;

		// estaPensando is a local that starts false, so this guard depends only on finMatch and
		// haTirado. When it fails, no planning runs, yet the timer below is still registered with
		// the zeroed vectors.
		if (!finMatch && !haTirado && !estaPensando) {
			// Pieces are stored per player in blocks of numChapas, so the index is chapaSelect +
			// (turno - 1) * numChapas. With numChapas 3, turno 2 and chapaSelect 2, that gives
			// index 5. The +20 moves the point from the sprite corner toward its middle.
			float tx = chapa[chapaSelect + (turno - 1) * numChapas].getX() + 20, ty = chapa[chapaSelect + (turno - 1) * numChapas]
					.getY() + 20;
			situadoEn = ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo();
			vecesFuera = ciclista[chapaSelect + (turno - 1) * numChapas].getTirosFueraSeguidos();
			ciclista[chapaSelect + (turno - 1) * numChapas].getClub();

			float cateto1, cateto2, distance, distAP;

			if (situadoEn > 0) {
				pendiente = etapa.getObjetivos()[situadoEn].getPendiente();
			}
			// The code reads objectives up to situadoEn + 4, so situadoEn is clamped to leave room
			// for them. With 30 objectives, any position from 26 up becomes 25, and 25 + 4 is the
			// last index, 29. A stage with fewer than 5 objectives would make situadoEn negative
			// here.
			if (situadoEn + 4 >= etapa.getNumObjetivos()) {
				situadoEn = etapa.getNumObjetivos() - 5;
			}

			int anchoMinimo = 0;

			Random rand = new Random();

			// There are 72 candidate slots. Slots 0-13, 14-27 and 28-39 are sampled around
			// objectives one, two and three ahead. Slots 40-49 are sampled around objective four,
			// or three if that one is out of reach. Slots 50-71 sit near the edge points of
			// objectives one to three.
			valorTiro = new int[72];
			for (i = 0; i < 72; i++) {
				valorTiro[i] = 0;
			}
			targetX = new float[72];
			targetY = new float[72];

			float angulo12, angulo23, angulo34;
			angulo12 = 0;
			angulo23 = 0;
			angulo34 = 0;
			zero = false;
			// Each heading is computed as degrees in (-180, 180]. A purely horizontal or vertical
			// step is set to 0 or 90 directly, without calling atan2. If the step is zero in both
			// axes, the vertical case runs last and wins with 90.
			if ((etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro()
					.getY())
					== 0) {
				angulo12 = 0;
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro()
					.getX())
					== 0) {
				angulo12 = 90;
				zero = true;
			}
			if (!zero) {
				angulo12 = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY()
						- etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn + 2]
						.getPuntoCentro().getX()
						- etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()));
			}
			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro()
					.getY())
					== 0) {
				angulo23 = 0;
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro()
					.getX())
					== 0) {
				angulo23 = 90;
				zero = true;
			}
			if (!zero) {
				angulo23 = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY()
						- etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn + 3]
						.getPuntoCentro().getX()
						- etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()));
			}
			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro()
					.getY())
					== 0) {
				angulo34 = 0;
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro()
					.getX())
					== 0) {
				angulo34 = 90;
				zero = true;
			}
			if (!zero) {
				angulo34 = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getY()
						- etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY(), etapa.getObjetivos()[situadoEn + 4]
						.getPuntoCentro().getX()
						- etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()));
			}
			// dir stays at 1 unless all three headings keep growing, or all keep shrinking, in
			// absolute value. That pattern means a sustained bend, and the sign of angulo12 picks
			// the side. dir other than 1 also stops the planner from aiming four objectives ahead,
			// as set further down.
			int dir = 1;
			if ((Math.abs(angulo12) < Math.abs(angulo23))) {
				if (Math.abs(angulo23) < Math.abs(angulo34)) {
					if (angulo12 < 0) {
						efecto = 3;
						dir = 0;
					} else {
						efecto = 1;
						dir = 2;
					}
				}
			} else {
				if (Math.abs(angulo23) > Math.abs(angulo34)) {
					if (angulo12 < 0) {
						efecto = 3;
						dir = 0;
					} else {
						efecto = 1;
						dir = 2;
					}
				}
			}

			// llegaA1 is true only when a straight line from the piece to the next objective's
			// centre crosses no left or right boundary line. The same test is repeated for
			// objectives two, three and four.
			llegaA1 = true;
			Line lineaJugx1 = new Line(tx, ty, etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX(), etapa.getObjetivos()[situadoEn + 1]
					.getPuntoCentro().getY(), this.getVertexBufferObjectManager());
			lineaJugx1.setLineWidth(1);
			for (k = 0; (k < etapa.getNumIzq()) && (llegaA1); k++) {
				if (lineaJugx1.collidesWith(fuerasIzq[k])) {
					llegaA1 = false;
				}
			}
			for (k = 0; (k < etapa.getNumDer()) && (llegaA1); k++) {
				if (lineaJugx1.collidesWith(fuerasDer[k])) {
					llegaA1 = false;
				}
			}
			float anguloMax = 180;
			zona = situadoEn + 1;
			// If the first objective position is ahead of the second one, the search falls back to
			// the current objective and narrows the cone to ±60 degrees.
			if (ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo() > ciclista[chapaSelect + (turno - 1) * numChapas]
					.getPosObjetivo2()) {
				zona = situadoEn;
				anguloMax = 60;
				if (zona < 0) {
					zona = 0;
				}
			}
			if (!llegaA1) {
				anguloMax = 60;
				zona = situadoEn;
				ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo();
				if (zona < 0) {
					zona = 0;
				}
			}

			int j = 0;
			// The sampling half-width is half the objective width, with a floor of 40.
			// rand.nextInt(anchoPista * 2) - anchoPista then spreads targets over [-anchoPista,
			// anchoPista) around the centre.
			anchoPista = Math.round(anchoObjetivos[zona] / 2);
			if (anchoPista < 40) {
				anchoPista = 40;
			}
			int anchoExtra = 0;
			float angT;

			// Each candidate is retried, with a growing spread, until it points forward or runs out of attempts
			while (j < 14) {
				anchoPista += anchoExtra;
				targetX[j] = (rand.nextInt((anchoPista * 2)) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getX());
				targetY[j] = (rand.nextInt((anchoPista * 2)) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getY());

				angT = 0;
				zero = false;
				if ((targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()) == 0) {
					angT = 0;
					zero = true;
				}
				if ((targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX()) == 0) {
					angT = 90;
					zero = true;
				}
				if (!zero) {
					angT = (float) Math.toDegrees(Math.atan2(
							(targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()),
							(targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX())));
				}
				encontrado = false;
				// These three branches test whether angT falls within ±anguloMax of the reference
				// heading. The first two handle cones that wrap past +180 or -180. For example,
				// with angulo12 = 170 and anguloMax = 60, any angT above 110 or below -130
				// matches.
				if ((angulo12 + anguloMax) > 180) {
					if ((angT < -180 + (anguloMax - (180 - angulo12))) || (angT > (angulo12 - anguloMax))) {
						encontrado = true;
					}
				}
				if ((angulo12 - anguloMax) < -180) {
					if ((angT < angulo12 + anguloMax) || ((180 - (anguloMax - (180 + angulo12))) > angT)) {
						encontrado = true;
					}
				}
				if (((angulo12 + anguloMax) <= 180) && ((angulo12 - anguloMax) >= -180)) {
					if (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax)) {
						encontrado = true;
					}
				}

				if (encontrado) {
					cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX() - targetX[j]);
					cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY() - targetY[j]);
					distAP = (float) Math.sqrt((double) ((cateto1 * cateto1) + (cateto2 * cateto2)));
					// From here on anguloMax stays narrowed. The second and third sampling loops
					// reuse its last value, 30, as their acceptance cone.
					anguloMax = 70;

					if ((angulo12 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo12))) || (angT > (angulo12 - anguloMax))) {
							valorTiro[j] += 2;
						}
					}
					if ((angulo12 - anguloMax) < -180) {
						if ((angT < angulo12 + anguloMax) || ((180 - (anguloMax - (180 + angulo12))) > angT)) {
							valorTiro[j] += 2;
						}
					}
					if (((angulo12 + anguloMax) <= 180) && ((angulo12 - anguloMax) >= -180)) {
						if (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax)) {
							valorTiro[j] += 2;
						}
					}
					anguloMax = 30;
					if ((angulo12 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo12))) || (angT > (angulo12 - anguloMax))) {
							valorTiro[j] += 3;
						}
					}
					if ((angulo12 - anguloMax) < -180) {
						if ((angT < angulo12 + anguloMax) || ((180 - (anguloMax - (180 + angulo12))) > angT)) {
							valorTiro[j] += 3;
						}
					}
					if (((angulo12 + anguloMax) <= 180) && ((angulo12 - anguloMax) >= -180)) {
						if (angT > (angulo12 - anguloMax) && angT < (angulo12 + anguloMax)) {
							valorTiro[j] += 3;
						}
					}
					// Candidates score higher when the first objective can be reached in a
					// straight line: 3 points instead of 2.
					if (llegaA1) {
						valorTiro[j] += 3;
					} else {
						valorTiro[j] += 2;
					}
					j++;
					anchoExtra = 0;
				} else {
					if (anchoExtra < 19) {
						anchoExtra++;
					} else {
						j++;
					}
				}
			}
			llegaA2 = true;
			Line lineaJugx2 = new Line(tx, ty, etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX(), etapa.getObjetivos()[situadoEn + 2]
					.getPuntoCentro().getY(), this.getVertexBufferObjectManager());
			lineaJugx2.setLineWidth(1);
			for (k = 0; (k < etapa.getNumIzq()) && (llegaA2); k++) {
				if (lineaJugx2.collidesWith(fuerasIzq[k])) {
					llegaA2 = false;
				}
			}
			for (k = 0; (k < etapa.getNumDer()) && (llegaA2); k++) {
				if (lineaJugx2.collidesWith(fuerasDer[k])) {
					llegaA2 = false;
				}
			}
			zona = situadoEn + 2;
			if (!llegaA2) {
				zona = situadoEn + 1;
			}

			anchoPista = Math.round(anchoObjetivos[zona] / 2);
			if (anchoPista < 40) {
				anchoPista = 40;
			}

			anchoExtra = 0;
			while (j < 28) {
				anchoPista += anchoExtra;
				targetX[j] = (rand.nextInt(anchoPista * 2) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getX());
				targetY[j] = (rand.nextInt(anchoPista * 2) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getY());

				angT = 0;
				zero = false;
				if ((targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()) == 0) {
					angT = 0;
					zero = true;
				}
				if ((targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX()) == 0) {
					angT = 90;
					zero = true;
				}

				if (!zero) {
					angT = (float) Math.toDegrees(Math.atan2(
							(targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()),
							(targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX())));
				}
				encontrado = false;
				if ((angulo23 + anguloMax) > 180) {
					if ((angT < -180 + (anguloMax - (180 - angulo23))) || (angT > (angulo23 - anguloMax))) {
						encontrado = true;
					}
				}
				if ((angulo23 - anguloMax) < -180) {
					if ((angT < angulo23 + anguloMax) || ((180 - (anguloMax - (180 + angulo23))) > angT)) {
						encontrado = true;
					}
				}
				if (((angulo23 + anguloMax) <= 180) && ((angulo23 - anguloMax) >= -180)) {
					if (angT > (angulo23 - anguloMax) && angT < angulo23 + anguloMax) {
						encontrado = true;
					}
				}

				if (encontrado) {
					cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX() - targetX[j]);
					cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY() - targetY[j]);
					distAP = (float) Math.sqrt(cateto1 * cateto1 + cateto2 * cateto2);

					// Closeness bonus: round((150 - d) / 28), for d under 150. For example, d = 10
					// gives round(5.0) = 5.
					if (distAP < 150) {
						valorTiro[j] += Math.round((150 - Math.abs(distAP)) / 28);
					}
					float anguloMax2 = 70;
					if ((angulo23 + anguloMax2) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo23))) || (angT > (angulo23 - anguloMax))) {
							valorTiro[j] += 4;
						}
					}
					if ((angulo23 - anguloMax2) < -180) {
						if ((angT < angulo23 + anguloMax) || ((180 - (anguloMax - (180 + angulo23))) > angT)) {
							valorTiro[j] += 4;
						}
					}
					if (((angulo23 + anguloMax2) <= 180) && ((angulo23 - anguloMax) >= -180)) {
						if (angT > (angulo23 - anguloMax2) && angT < (angulo23 + anguloMax)) {
							valorTiro[j] += 4;
						}
					}
					anguloMax = 30;
					if ((angulo23 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo23))) || (angT > (angulo23 - anguloMax))) {
							valorTiro[j] += 9;
						}
					}
					if ((angulo23 - anguloMax) < -180) {
						if ((angT < angulo23 + anguloMax) || ((180 - (anguloMax - (180 + angulo23))) > angT)) {
							valorTiro[j] += 9;
						}
					}
					if (((angulo23 + anguloMax) <= 180) && ((angulo23 - anguloMax) >= -180)) {
						if (angT > (angulo23 - anguloMax) && angT < (angulo23 + anguloMax)) {
							valorTiro[j] += 9;
						}
					}
					if (llegaA2) {
						valorTiro[j] += 9;
					} else {
						valorTiro[j] += 3;
					}
					j++;
					anchoExtra = 0;
				} else {
					if (anchoExtra < 19) {
						anchoExtra++;
					} else {
						j++;
					}
				}
			}

			llegaA3 = true;
			Line lineaJugx3 = new Line(tx, ty, etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX(), etapa.getObjetivos()[situadoEn + 3]
					.getPuntoCentro().getY(), this.getVertexBufferObjectManager());
			lineaJugx3.setLineWidth(1);
			for (k = 0; (k < etapa.getNumIzq()) && (llegaA3); k++) {
				if (lineaJugx3.collidesWith(fuerasIzq[k])) {
					llegaA3 = false;
				}
			}
			for (k = 0; (k < etapa.getNumDer()) && (llegaA3); k++) {
				if (lineaJugx3.collidesWith(fuerasDer[k])) {
					llegaA3 = false;
				}
			}
			zona = situadoEn + 3;
			if (!llegaA3) {
				zona = situadoEn + 2;
			}

			anchoPista = Math.round(anchoObjetivos[zona] / 2);
			if (anchoPista < 40) {
				anchoPista = 40;
			}

			anchoExtra = 0;
			while (j < 40) {
				anchoPista += anchoExtra;
				targetX[j] = (rand.nextInt(anchoPista * 2) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getX());
				targetY[j] = (rand.nextInt(anchoPista * 2) - anchoPista + etapa.getObjetivos()[zona].getPuntoCentro().getY());

				angT = 0;
				zero = false;
				if ((targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()) == 0) {
					angT = 0;
					zero = true;
				}
				if ((targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX()) == 0) {
					angT = 90;
					zero = true;
				}

				if (!zero) {
					angT = (float) Math.toDegrees(Math.atan2(
							(targetY[j] - etapa.getObjetivos()[zona].getPuntoCentro().getY()),
							(targetX[j] - etapa.getObjetivos()[zona].getPuntoCentro().getX())));
				}
				encontrado = false;
				if ((angulo34 + anguloMax) > 180) {
					if ((angT < -180 + (anguloMax - (180 - angulo34))) || (angT > (angulo34 - anguloMax))) {
						encontrado = true;
					}
				}
				if ((angulo34 - anguloMax) < -180) {
					if ((angT < angulo34 + anguloMax) || ((180 - (anguloMax - (180 + angulo34))) > angT)) {
						encontrado = true;
					}
				}
				if (((angulo34 + anguloMax) <= 180) && ((angulo34 - anguloMax) >= -180)) {
					if (angT > (angulo34 - anguloMax) && angT < (angulo34 + anguloMax)) {
						encontrado = true;
					}
				}
				if (encontrado) {
					cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX() - targetX[j]);
					cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY() - targetY[j]);
					distAP = (float) Math.sqrt(cateto1 * cateto1 + cateto2 * cateto2);
					if (distAP < 150) {
						// With a divisor of 30, d = 0 gives a bonus of 5, and d = 120 gives
						// round(1.0) = 1.
						valorTiro[j] += Math.round((150 - Math.abs(distAP)) / 30);
					}
					if ((angulo34 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo34))) || (angT > (angulo34 - anguloMax))) {
							valorTiro[j] += 7;
						}
					}
					if ((angulo34 - anguloMax) < -180) {
						if ((angT < angulo34 + anguloMax) || ((180 - (anguloMax - (180 + angulo34))) > angT)) {
							valorTiro[j] += 7;
						}
					}
					if (((angulo34 + anguloMax) <= 180) && ((angulo34 - anguloMax) >= -180)) {
						if (angT > (angulo34 - anguloMax) && angT < (angulo + anguloMax)) {
							valorTiro[j] += 7;
						}
					}
					anguloMax = 30;
					if ((angulo34 + anguloMax) > 180) {
						if ((angT < -180 + (anguloMax - (180 - angulo34))) || (angT > (angulo34 - anguloMax))) {
							valorTiro[j] += 12;
						}
					}
					if ((angulo34 - anguloMax) < -180) {
						if ((angT < angulo34 + anguloMax) || ((180 - (anguloMax - (180 + angulo34))) > angT)) {
							valorTiro[j] += 12;
						}
					}
					if (((angulo34 + anguloMax) <= 180) && ((angulo34 - anguloMax) >= -180)) {
						if (angT > (angulo34 - anguloMax) && angT < (angulo + anguloMax)) {
							valorTiro[j] += 12;
						}
					}
					if (llegaA3) {
						valorTiro[j] += 12;
					} else {
						valorTiro[j] += 6;
					}
					j++;
					anchoExtra = 0;
				} else {
					if (anchoExtra < 19) {
						anchoExtra++;
					} else {
						j++;
					}
				}
			}

			llegaA4 = true;
			Line lineaJugx = new Line(tx, ty, etapa.getObjetivos()[situadoEn + 4].getPuntoCentro().getX(), etapa.getObjetivos()[situadoEn + 4]
					.getPuntoCentro().getY(), this.getVertexBufferObjectManager());
			lineaJugx.setLineWidth(1);
			for (k = 0; (k < etapa.getNumIzq()) && (llegaA4); k++) {
				if (lineaJugx.collidesWith(fuerasIzq[k])) {
					llegaA4 = false;
				}
			}
			for (k = 0; (k < etapa.getNumDer()) && (llegaA4); k++) {
				if (lineaJugx.collidesWith(fuerasDer[k])) {
					llegaA4 = false;
				}
			}
			zona = situadoEn + 4;
			// A steep slope (pendiente above 3) or a detected bend rules out aiming four
			// objectives ahead, even when the line there is clear.
			if (pendiente > 3 || dir != 1) {
				llegaA4 = false;
			}
			if (!llegaA4) {
				zona = situadoEn + 3;
				if (zona < 0) {
					zona = 0;
				}
			}
			anchoMinimo = Math.round(anchoObjetivos[zona] / 2);
			if (anchoMinimo < 40) {
				anchoMinimo = 40;
			}
			// The slots with i divisible by 3 (42, 45, 48) keep their first sample. Other slots
			// redraw a coordinate once if it lands below 20.
			for (i = 40; i < 50; i++) {
				if (i % 3 == 0) {
					targetX[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getX());
					targetY[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getY());
				} else {
					targetX[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getX());
					targetY[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getY());
					if (targetX[i] < 20) {
						targetX[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getX());
					}
					if (targetY[i] < 20) {
						targetY[i] = (rand.nextInt((anchoMinimo * 2)) - anchoMinimo + etapa.getObjetivos()[zona].getPuntoCentro().getY());
					}
				}

				// The fewer objectives within straight reach, the more these nearby targets gain,
				// up to 9 points when none can be reached.
				if (!llegaA4) {
					valorTiro[i] += 1;
					if (!llegaA3) {
						valorTiro[i] += 1;
						if (!llegaA2) {
							valorTiro[i] += 3;
							if (!llegaA1) {
								valorTiro[i] += 4;
							}
						}
					}
				}
				// These three distance lines use j, which the loops above leave at 40, not i. So
				// every pass of this loop measures and adds to slot 40.
				cateto1 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getX() - targetX[j]);
				cateto2 = Math.abs(etapa.getObjetivos()[zona].getPuntoCentro().getY() - targetY[j]);
				distAP = (float) Math.sqrt(cateto1 * cateto1 + cateto2 * cateto2);
				if (distAP < 150) {
					valorTiro[j] += Math.round((150 - Math.abs(distAP)) / 27);
				}
				if (llegaA4) {
					valorTiro[i] += 22;
					if (pendiente < -4) {
						valorTiro[i] += 5;
					}
				} else {
					valorTiro[i] += 9;
				}
			}

			zero = false;
			int radio = 0;
			// The angle runs from the objective's centre toward its edge point, with y flipped
			// (centre minus point). radio = 25 then offsets the suggested target along it.
			// Math.cos and Math.sin receive this value in degrees as if it were radians.
			if ((etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPunto1().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 1].getPunto1().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 1].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 1].getPunto1().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPunto1().getY()),
						(etapa.getObjetivos()[situadoEn + 1].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX())));
			}
			radio = 25;

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.cos(angulo));

			for (i = 50; i < 54; i++) {
				// Edge-point targets add ±15 of jitter to the point plus the suggested offset, and
				// get a fixed base score that rises with distance ahead: 3, 5, then 6.
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 1].getPunto1().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 1].getPunto1().getY());
				valorTiro[i] += 3;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPunto2().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 1].getPunto2().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 1].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 1].getPunto2().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 1].getPunto2().getY()),
						(etapa.getObjetivos()[situadoEn + 1].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.sin(angulo));
			for (i = 54; i < 58; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 1].getPunto2().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 1].getPunto2().getY());
				valorTiro[i] += 3;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPunto1().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 2].getPunto1().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 2].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 2].getPunto1().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPunto1().getY()),
						(etapa.getObjetivos()[situadoEn + 2].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.sin(angulo));
			for (i = 58; i < 62; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 2].getPunto1().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 2].getPunto1().getY());
				valorTiro[i] += 5;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPunto2().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 2].getPunto2().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 2].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 2].getPunto2().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 2].getPunto2().getY()),
						(etapa.getObjetivos()[situadoEn + 2].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 2].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.sin(angulo));
			for (i = 62; i < 66; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 2].getPunto2().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 2].getPunto2().getY());
				valorTiro[i] += 5;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPunto1().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 3].getPunto1().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 3].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 3].getPunto1().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPunto1().getY()),
						(etapa.getObjetivos()[situadoEn + 3].getPunto1().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.sin(angulo));
			for (i = 66; i < 69; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 3].getPunto1().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 3].getPunto1().getY());
				valorTiro[i] += 6;
			}

			zero = false;
			if ((etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPunto2().getY()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX() > etapa.getObjetivos()[situadoEn + 3].getPunto2().getX()) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero = true;
			}
			if ((etapa.getObjetivos()[situadoEn + 3].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX()) == 0) {
				if (etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() > etapa.getObjetivos()[situadoEn + 3].getPunto2().getY()) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero = true;
			}

			if (!zero) {
				angulo = (float) Math.toDegrees(Math.atan2(
						(etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getY() - etapa.getObjetivos()[situadoEn + 3].getPunto2().getY()),
						(etapa.getObjetivos()[situadoEn + 3].getPunto2().getX() - etapa.getObjetivos()[situadoEn + 3].getPuntoCentro().getX())));
			}

			xSugerida = (int) Math.round(radio * Math.cos(angulo));
			ySugerida = (int) Math.round(radio * Math.cos(angulo));
			for (i = 69; i < 72; i++) {
				targetX[i] = rand.nextInt(30) - 15 + (xSugerida + etapa.getObjetivos()[situadoEn + 3].getPunto2().getX());
				targetY[i] = rand.nextInt(30) - 15 + (ySugerida + etapa.getObjetivos()[situadoEn + 3].getPunto2().getY());
				valorTiro[i] += 6;
			}

			// Inside this loop, angulo is worked out toward targetX[select]. select is still 0
			// here, so every candidate passes the same angle to cuentaLineaTiro.
			for (i = 0; i < 72; i++) {
				zero2 = false;
				if ((targetY[select] - ty) == 0) {
					if (targetX[select] > tx) {
						angulo = 180;
					} else {
						angulo = (float) 0.1;
					}
					zero2 = true;
				}
				if ((tx - targetX[select]) == 0) {
					if (targetY[select] > ty) {
						angulo = 90;
					} else {
						angulo = -90;
					}
					zero2 = true;
				}
				if (!zero2) {
					angulo = (float) Math.toDegrees(Math.atan2((targetY[select] - ty), (tx - targetX[select])));
				}

				float catetoBola1 = Math.abs(tx - targetX[i]);
				float catetoBola2 = Math.abs(ty - targetY[i]);
				distance = (float) Math.sqrt(catetoBola1 * catetoBola1 + catetoBola2 * catetoBola2);

				// choques is replaced on every pass, so after the loop only the array made in the
				// final pass (i = 71) is left. The code reads choques[select] later, which depends
				// on what cuentaLineaTiro writes into that array.
				choques = new int[72];
				if (llegaA1 && llegaA2) {
					cuentaLineaTiro(i, targetX[i], targetY[i], vecesFuera, angulo, situadoEn);
				} else {
					// When neither of the first two objectives can be reached, the far slots and
					// the last edge points are excluded with a -250 penalty. When only the first
					// is blocked, slots 41-49 are excluded.
					if (!llegaA1 && !llegaA2 && (i > 28 && i < 50 || i > 65 && i < 72)) {
						valorTiro[i] -= 250;
					} else {
						if (!llegaA1 && llegaA2 && i > 40 && i < 50) {
							valorTiro[i] -= 250;
						} else {
							cuentaLineaTiro(i, targetX[i], targetY[i], vecesFuera, angulo, situadoEn);
						}
					}
				}

				// The upper range for long-shot bonuses is 450 on gentle slopes, 350 above 10, and
				// 400 at exactly 10.
				int limiteSup = 400;
				if (pendiente < 10) {
					limiteSup += 50;
				}
				if (pendiente > 10) {
					limiteSup -= 50;
				}

				if (llegaA1 == false) {
					if (distance > 60 && distance < 100 && valorTiro[i] > 0) {
						if (!llegaA1) {
							valorTiro[i] += Math.round(distance / 30);
						}
					}
				} else {
					if (i < 50 || i >= 58) {
						if (distance > 60 && distance < 150 && valorTiro[i] > 0 && llegaA1) {
							valorTiro[i] += Math.round(distance / 45);
						}
						if (distance >= 150 && distance < limiteSup && valorTiro[i] > 0 && llegaA1 && llegaA2) {
							valorTiro[i] += Math.round(distance / 30);
						}
						if (distance > 60 && distance < 100 && valorTiro[i] > 0 && vecesFuera >= 1 && llegaA1) {
							valorTiro[i] += Math.round(distance / 20);
						}
						if (distance >= 250 && distance < limiteSup && valorTiro[i] > 0 && vecesFuera < 2) {
							valorTiro[i] += Math.round(distance / 100);
						}
						if (llegaA1 && llegaA2 && llegaA3 == true && llegaA4 == false) {
							if (distance >= 150 && distance < limiteSup && valorTiro[i] > 0 && vecesFuera == 0) {
								valorTiro[i] += Math.round(distance / 50);
							}
						}
						if (llegaA1 && llegaA2 && llegaA3 == true && llegaA4 == true) {
							if (distance >= 200 && distance < limiteSup && valorTiro[i] > 0 && vecesFuera == 0) {
								valorTiro[i] += Math.round(distance / 30);
							}
						}
					}
				}
				if (distance < 60 && valorTiro[i] > 0 && llegaA1 && vecesFuera == 0) {
					valorTiro[i] += Math.round(distance / 30);
				}
				
			}

			// After repeated misses (vecesFuera at least 1), the best candidate is set to -50.
			// This makes the planner try a different shot.
			int selectBorrado = -1;
			mayor = -100;
			for (i = 0; i < 72; i++) {
				if (valorTiro[i] > mayor) {
					selectBorrado = i;
					mayor = valorTiro[i];
				}
			}
			if (vecesFuera >= 1) {
				if (selectBorrado >= 0) {
					valorTiro[selectBorrado] = -50;
				}
			}

			mayor = -100;

			// The strict > means that on a tie, the earliest slot wins. After misses, each better
			// candidate is accepted only at random: r.nextInt(5 - vecesFuera) > 0 has a 3 in 4
			// chance when vecesFuera is 1. When vecesFuera is 5 or more, every better candidate is
			// accepted on easy difficulty as well.
			for (j = 0; j < 72; j++) {
				if (valorTiro[j] > mayor) {
					if (dificultad == 0) {
						if (vecesFuera >= 2) {
							Random r = new Random();
							porc25 = r.nextInt(5);
							if (vecesFuera < 5) {
								porc25 = r.nextInt(5 - vecesFuera);
							}
							if (porc25 > 0) {
								select = j;
								mayor = valorTiro[j];
							}
						} else {
							select = j;
							mayor = valorTiro[j];
						}
					} else {
						if (vecesFuera >= 1 && vecesFuera < 5) {
							Random r = new Random();
							if ((r.nextInt(5 - vecesFuera)) > 0) {
								select = j;
								mayor = valorTiro[j];
							}
						} else {
							select = j;
							mayor = valorTiro[j];
						}
					}
				}
			}
			
			// If no candidate scores positive and the chosen path has many collisions, the planner
			// aims straight at the next objective's centre.
			if (mayor < 0 && choques[select] > 3 && vecesFuera == 0) {
				targetX[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX());
				targetY[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY());
			}

			choquesSelect = choques[select];
			float catetoBola1 = Math.abs(tx - targetX[select]);
			float catetoBola2 = Math.abs(ty - targetY[select]);
			distance = (float) Math.sqrt(catetoBola1 * catetoBola1 + catetoBola2 * catetoBola2);
			float fuerza2;
			int restar = 0;
			// On slopes above 5, the long-shot threshold drops by pendiente * 3 + 40. For example,
			// pendiente 10 lowers it from 250 to 180.
			if (pendiente > 5) {
				restar = pendiente * 3 + 40;
			}
			if (distance > 250 - restar && mayor > 10) {
				boolean tienePlatano = false;
				if (bananas[chapaSelect + (turno - 1) * numChapas] > 2) {
					tienePlatano = true;
				}
				if (bananas[chapaSelect + (turno - 1) * numChapas] > 0) {
					if (objetivoLanzando + 9 > etapa.getNumObjetivos()) {
						tienePlatano = true;
					} else {
						// Una de cada tres veces usa el plátano
						int hacer = rand.nextInt(3);
						if (bananas[chapaSelect + (turno - 1) * numChapas] > 12) {
							hacer = 0;
						}
						if (bananas[chapaSelect + (turno - 1) * numChapas] > 6) {
							rand.nextInt(2);
						}
						if (hacer == 0) {
							tienePlatano = true;
						}
					}
				}

				// Only candidates scoring above 10 can trigger the banana shot. Any other long
				// shot uses full strength (1).
				if (valorTiro[select] < 10) {
					tienePlatano = false;
				}

				if (distance > 350 && tienePlatano && valorTiro[select] > 10) {
					ponerTexto("\u00a1TIRO POTENTE!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!", "BANANA SHOT!");
					textoInfo.setColor(Color.YELLOW);
					textoInfo.setPosition(60, 60);
					tiroBanana = true;
					selShotBanana.setVisible(true);
					fuerza2 = distance / (300 - (pendiente * 2));
					if (fuerza2 > 1) {
						fuerza2 = 1;
					}
				} else {
					fuerza2 = 1;
				}
			} else {
				// Strength is distance divided by a reach that shrinks as the slope rises. For
				// example, with d = 100 and pendiente 0, fuerza2 is 100 / 200 = 0.5. A divisor
				// that reaches 0 or goes negative gives infinite or negative strength. The clamps
				// below cover only the values that are too high.
				fuerza2 = distance / (200 - (pendiente * 2));
				if (pendiente > 5) {
					fuerza2 = distance / (200 - (pendiente * 4));
				}
				if (choques[select] > 2) {
					fuerza2 = distance / (120 - (pendiente * 2));
				}
				if (choques[select] > 3) {
					fuerza2 = 1;
				}
				if (situadoEn < 10) {
					if (choques[select] > 1) {
						fuerza2 = distance / (60 - (pendiente * 2));
					}
					if (choques[select] > 2) {
						fuerza2 = distance / (30 - (pendiente * 2));
					}
				}
				if (situadoEn < 10) {
					if (choques[select] > 4) {
						fuerza2 = 1;
					}
				}

				if (distance < 80 && ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo() < posicionMedia + 2 && llegaA1 && llegaA2) {
					targetX[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX());
					targetY[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY());
					fuerza2 = 1;
				}
				if (distance < 40 && choques[select] > 2) {
					if (!llegaA1) {
						targetX[select] = (etapa.getObjetivos()[situadoEn].getPuntoCentro().getX());
						targetY[select] = (etapa.getObjetivos()[situadoEn].getPuntoCentro().getY());
					} else {
						targetX[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getX());
						targetY[select] = (etapa.getObjetivos()[situadoEn + 1].getPuntoCentro().getY());
						fuerza2 = 1;
					}
				}
				if (distance < 35) {
					fuerza2 = 1;
				}
			}

			boolean tioMazo = false;
			int herido = 0;
			posLanzando = ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo();
			if (posLanzando < 0) {
				posLanzando = 0;
			}

			mazazo = ciclista[chapaSelect + (turno - 1) * numChapas].getMazazo();
			if (mazazo > 0) {
				tioMazo = true;
			}
			caida = ciclista[chapaSelect + (turno - 1) * numChapas].getCaida();
			if (caida > 0) {
				herido = caida;
			}
			cualTira = ciclista[chapaSelect + (turno - 1) * numChapas].getTipo();
			cualTira2 = ciclista[chapaSelect + (turno - 1) * numChapas].getTipo2();
			// The factor gathers rider state. Values above 1 (stronger riders) lower the shot
			// strength, and values below 0.2 raise it.
			float factor = 1;

			if (tocaMasUno > 1) {
				factor *= 0.8f;
			}
			if (tocaMasUno > 0) {
				factor *= 0.8f;
			}
			if (tioMazo) {
				factor *= 0.5f;
			}
			if (herido > 0 && herido < 25) {
				factor *= 0.9f;
			}
			if (herido >= 25 && herido < 40) {
				factor *= 0.9f;
			}
			if (herido >= 40) {
				factor *= 0.7f;
			}
			if (cualTira == 0) {
				factor *= 1.15f;
			}
			if (cualTira == 1) {
				factor *= 1.1f;
			}
			if (cualTira2 == 0 && pendiente > 0) {
				factor *= 1.1f;
			}
			if (cualTira2 == 1 && pendiente < 0) {
				factor *= 1.1f;
			}
			if (cualTira2 == 2 && posLanzando + 19 > etapa.getNumObjetivos()) {
				factor *= 1.2f;
			}
			if (cualTira2 == 3 && etapa.getTipo() == 6) {
				factor *= 1.2f;
			}
			if (etapa.getTipo() <= 5) {
				if (posicionMedia + 1 > posLanzando) {
					factor *= 1.1f;
				}
				if (posicionMedia - 1 > posLanzando) {
					factor *= 1.1f;
				}
			}

			System.out.println("Choques: " + choquesSelect + ", Pos: " + posLanzando + ", Media" + posicionMedia);

			if (alLadoCompy == 1) {
				factor *= 1.1f;
			}
			if (alLadoCompy == 2) {
				factor *= 1.15f;
			}

			if (cercaMeta && tioMazo == false) {
				factor *= 0.85f;
				if (espera < 2) {
					espera++;
				}
			}

			if (factor > 1 && factor < 1.8f) {
				// For example, with factor 1.2 and fuerza2 0.5, the strength becomes 0.5 - 0.2 *
				// 0.25 = 0.45. A factor of 1.8 or more leaves it unchanged.
				fuerza2 -= (factor - 1) * (fuerza2 / 2);
			}
			if (factor < 1 && factor < 0.2f) {
				fuerza2 += (1 - factor) * fuerza2;
			}
			if (fuerza2 > 1) {
				fuerza2 = 1;
			}
			if (choques[select] > 4) {
				fuerza2 = 1;
			}

			// Very weak shots are raised to 0.15, which ensures the piece moves noticeably.
			if (fuerza2 < 0.05f) {
				fuerza2 = 0.15f;
			}

			zero2 = false;
			if ((targetY[select] - ty) == 0) {
				if (targetX[select] > tx) {
					angulo = 180;
				} else {
					angulo = (float) 0.1;
				}
				zero2 = true;
			}
			if ((tx - targetX[select]) == 0) {
				if (targetY[select] > ty) {
					angulo = 90;
				} else {
					angulo = -90;
				}
				zero2 = true;
			}
			if (!zero2) {
				// The x difference is tx - target, so 0 degrees points toward negative x. vectorX
				// = cos(angle) therefore keeps that flip, and vectorY uses -sin. When the angle is
				// negative, the y component is forced positive.
				angulo = (float) Math.toDegrees(Math.atan2((targetY[select] - ty), (tx - targetX[select])));
			}

			vectorX = (float) (fuerza2 * Math.cos((float) Math.toRadians(angulo)));
			vectorY = (float) (-fuerza2 * Math.sin((float) Math.toRadians(angulo)));
			if (angulo < 0) {
				vectorY = Math.abs(vectorY);
			}

			ciclista[chapaSelect + (turno - 1) * numChapas].setValorTiro(valorTiro[select]);

			// A negative stored shot value counts as another consecutive wasted shot. That count
			// feeds vecesFuera on the next plan.
			if (ciclista[chapaSelect + (turno - 1) * numChapas].getValorTiro() < 0) {
				ciclista[chapaSelect + (turno - 1) * numChapas].setTirosFueraSeguidos(ciclista[chapaSelect + (turno - 1) * numChapas]
						.getTirosFueraSeguidos() + 1);
			}
			System.gc();
		}
		final int eff = efecto;
		// After xSeconds (1 s), the planned shot fires once. The vectors are captured when the
		// timer is created and copied back, and haTirado stops a second firing.
		TimerHandler thinking = new TimerHandler(xSeconds, repeat, new ITimerCallback() {
			int effect = eff;
			float vX = vectorX;
			float vY = vectorY;
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!haTirado) {
					haTirado = true;
					pulsoShot = true;
					readyToShot = false;
					vectorX = vX;
					vectorY = vY;
					jumpFace(effect);
					lanzando[turno-1] = true;
				}
			}
		});
		mScene.registerUpdateHandler(thinking);
	}

	/**
	 * Returns a float from min up to but not including max.
	 */
	private float randRange(float min, float max) {
		return (float) Math.random() * (max - min) + min;
	}

	private void cuentaLineaTiro(int prueba, float targetXNew, float targetYNew,
			int vecesF, float angulo, int situadoEn) {

		// A positive tocaMasUno replaces the caller's vecesF. Every offset and penalty below that
		// scales with vecesF then uses the overridden value.
		if (tocaMasUno>0){
			vecesF=tocaMasUno;
		}
		
		// These offsets grow with vecesF. With vecesF 0 both are 10.7. The y offset is subtracted
		// from target Y wherever it is used.
		float x = (float) (10.7F + vecesF * 1 * Math.cos(angulo));
		float y = (float) (10.7F + vecesF * 1 * Math.sin(angulo));
		float x2 = (float) ((vecesF * 2 + 13) * Math.cos(angulo));
		float y2 = (float) ((vecesF * 2 + 13) * Math.sin(angulo));
		Random generador = new Random();
		// nextInt(20) gives 0 to 19, so the angle moves by -10 to +9 from angulo.
		float anguloVar =  generador.nextInt(20)+angulo-10;		
		float desvioX = (float) ((vecesF * 2 + 12) * Math.cos(anguloVar));
		float desvioY = (float) ((vecesF * 2 + 12) * Math.sin(anguloVar));
		boolean desecha = false;
		// Each team owns numChapas consecutive slots in chapa and ciclista, so the shooter's index
		// is its slot within the team plus an offset for the current turn. With numChapas 3, turno
		// 2 and chapaSelect 2, the index is 5. Every later lookup of the shooter uses this same
		// expression.
		float playerX = chapa[chapaSelect + (turno - 1) * numChapas].getX() + 32;
		float playerY = chapa[chapaSelect + (turno - 1) * numChapas].getY() + 32;
		int posObjTirando = ciclista[chapaSelect + (turno - 1) * numChapas]
				.getPosObjetivo();
		int posObj2Tirando = ciclista[chapaSelect + (turno - 1) * numChapas]
				.getPosObjetivo2();
		int clubChapa = ciclista[chapaSelect + (turno - 1) * numChapas]
				.getClub();
		int tipo1 = ciclista[chapaSelect + (turno - 1) * numChapas].getTipo();
		int tipo2 = ciclista[chapaSelect + (turno - 1) * numChapas].getTipo2();
		int herido = ciclista[chapaSelect + (turno - 1) * numChapas].getCaida();
		int cont = 0;
		Line lineaJug = new Line(playerX, playerY, targetXNew + x,
				targetYNew - y, this.getVertexBufferObjectManager());
		lineaJug.setLineWidth(3);
		
		Random r = new Random();
		int limiteInferior = 0;
		// For posObjTirando above 20, edge segments below a quarter of it are not checked. For
		// example, 40 starts the edge loops at index 10.
		if (posObjTirando > 20) {
			limiteInferior = posObjTirando / 4;
		}		
		// Up to five tries to find a target whose path is not blocked. A blocked try moves the
		// target at random around the requested point. The first clear try sets cont to 5 and ends
		// the loop.
		while (cont < 5) {
			cont++;
			Line lineaJug2 = new Line(playerX, playerY, targetX[prueba] + x,
					targetY[prueba] - y, this.getVertexBufferObjectManager());
			lineaJug2.setLineWidth(3);
			for (int i = limiteInferior; i < etapa.getNumIzq(); i++) {
				if (lineaJug2.collidesWith(fuerasIzq[i])) {
					desecha = true;
				}
			}
			for (int i = limiteInferior; i < etapa.getNumDer(); i++) {
				if (lineaJug2.collidesWith(fuerasDer[i])) {
					desecha = true;
				}
			}

			for (int i = 0; i < numChapas * equipos; i++) {
				if (i != chapaSelect + (turno - 1) * numChapas) {
					if (lineaJug.collidesWith(chapa[i])) {
						int equipo = ciclista[i].getClub();
						// Chips below numChapas belong to the first team's slots. The line hitting
						// any of them rejects the try, whatever the club.
						if (i < numChapas) {
							desecha = true;
						}
						if (i >= numChapas) {
							if (ciclista[i].getClub() != clubChapa) {
								if (posObjTirando > posicionPrimero - 4) {
									desecha = true;
								}
								if (ciclista[i].getBuenaPosicion() == -8) {
									desecha = true;
								}
							}
						}
					}
				}
			}

			for (int i = 0; i < numObjetos; i++) {
				if (objetoTocado[i] == false) {
					if (lineaJug.collidesWith(objetos[i]) == false) {
					} else {
						if (objetoTipo[i] == 0) {
							desecha = true;
						}
						if (objetoTipo[i] == 1) {
						}
						if (objetoTipo[i] == 2) {
							desecha = true;
						}
						if (objetoTipo[i] == 3) {
						}
						if (objetoTipo[i] == 4) {
							desecha = true;
						}
						if (objetoTipo[i] == 6) {
							desecha = true;
						}
					}
				}
			}

			// Only the fifth failed try costs 250. Earlier failures just move the target.
			if (desecha == true && cont == 5) {
				valorTiro[prueba] = valorTiro[prueba] - 250;
			}

			if (desecha == true) {
				// nextInt(30) - 15 gives an offset from -15 to +14, so a retry stays within about
				// 15 units of targetXNew and targetYNew, not of the previous try.
				targetX[prueba] = r.nextInt(30) + targetXNew - 15;
				targetY[prueba] = r.nextInt(30) + targetYNew - 15;				
				desecha = false;
				// After the last try desecha is set back to true, so the shot stays marked as
				// rejected once the loop ends.
				if (cont == 5) {
					desecha = true;
				}
			} else {
				cont = 5;
				lineaJug = new Line(playerX, playerY, targetX[prueba] + x,
						targetY[prueba] - y, this.getVertexBufferObjectManager());
			}

		}
		
		lineaJug = new Line(playerX, playerY, targetX[prueba] + x,
				targetY[prueba] - y, this.getVertexBufferObjectManager());

		// This is a 24 by 24 box centred on the target. If it touches an edge or an object of type
		// 0, 2, 4 or 6, the landing spot is rejected. Types 1 and 3 only add 5 and 30 points.
		final Rectangle cuadroJug = new Rectangle(targetX[prueba] - 12,
				targetY[prueba] - 12, 24, 24, this.getVertexBufferObjectManager());
		boolean desechaCuadrado = false;
		for (int i = limiteInferior; i < etapa.getNumIzq(); i++) {
			if (cuadroJug.collidesWith(fuerasIzq[i])) {
				desechaCuadrado = true;
			}
		}
		for (int i = limiteInferior; i < etapa.getNumDer(); i++) {
			if (cuadroJug.collidesWith(fuerasDer[i])) {
				desechaCuadrado = true;
			}
		}

		for (int i = 0; i < numObjetos; i++) {
			if (objetoTocado[i] == false) {
				if (cuadroJug.collidesWith(objetos[i]) == false) {
				} else {
					if (objetoTipo[i] == 0) {
						desechaCuadrado = true;
					}
					if (objetoTipo[i] == 1) {
						valorTiro[prueba] = valorTiro[prueba] + 5;
					}
					if (objetoTipo[i] == 2) {
						desechaCuadrado = true;
					}
					if (objetoTipo[i] == 3) {
						valorTiro[prueba] = valorTiro[prueba] + 30;
					}
					if (objetoTipo[i] == 4) {
						desechaCuadrado = true;
					}

					if (objetoTipo[i] == 6) {
						desechaCuadrado = true;
					}
				}
			}
		}

		for (int i = 0; i < numCartas; i++) {
			if (cartaTocado[i] == false) {
				if (lineaJug.collidesWith(cartas[i]) == false) {
				} else {
					// Card types 0 to 2 are compared with tipo1 and higher types with tipo2 + 3.
					// Each match adds 50.
					if (cartaTipo[i] < 3) {
						if (cartaTipo[i] == tipo1) {
							valorTiro[prueba] = valorTiro[prueba] + 50;
						}
					}
					if (cartaTipo[i] > 2) {
						if (cartaTipo[i] == tipo2 + 3) {
							valorTiro[prueba] = valorTiro[prueba] + 50;
						}
					}
				}
			}
		}
		// choques is cleared for every evaluation. It is set to 10 only when the target snaps onto
		// another chip, and the check further down skips the second chip pass when it is 10.
		choques[prueba]=0;
		if (desechaCuadrado == true) {
			valorTiro[prueba] = valorTiro[prueba] - 500;
			desecha = true;
		} else {
			// A shot that is already below -10 before the chip bonuses is treated as rejected, the
			// same as a blocked landing box.
			if ( valorTiro[prueba] < -10) {
				valorTiro[prueba] = valorTiro[prueba] - 500;
				desecha = true;
			}
		}
		
		
		if (desecha == false) {
			for (int i = 0; i < numChapas * equipos; i++) {
				if (i != chapaSelect + (turno - 1) * numChapas) {
					if (lineaJug.collidesWith(chapa[i])) {
						if (ciclista[i].getClub() == clubChapa) {
							if (posObjTirando + 4 >= posicionPrimero) {
								if ((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo2())) {

									if (tipo1>=2) {
										if (posObjTirando < posicionMedia + 2) {
											// A qualifying chip pulls the target to 20 units up
											// and left of that chip's position, and its
											// getBuenaPosicion value is added to the score.
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
											valorTiro[prueba] = valorTiro[prueba] + 10
													+ ciclista[i].getBuenaPosicion();
										}
										if ((posObjTirando + 1) < ciclista[chapaSelect
												+ (turno - 1) * numChapas]
												.getPosObjetivo()) {
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
											valorTiro[prueba] = valorTiro[prueba] + 10
													+ ciclista[i].getBuenaPosicion();
										}
									}
								}
							} else {
								if (((posObjTirando + 1) < ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo()) && tipo1>=2) {
									targetX[prueba] = chapa[i].getX() - 20;
									targetY[prueba] = chapa[i].getY() - 20;
									choques[prueba]=10;
									valorTiro[prueba] = valorTiro[prueba] + 10
											+ ciclista[i].getBuenaPosicion();
								}
							}
						}
						if (i < numChapas) {
							if (posObjTirando + 4 >= posicionPrimero) {
								if (((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo2()))
										&& (posObjTirando < posicionMedia + 2)) {
									targetX[prueba] = chapa[i].getX() - 20;
									targetY[prueba] = chapa[i].getY() - 20;
									choques[prueba]=10;
									valorTiro[prueba] = valorTiro[prueba] + 4
											+ ciclista[i].getBuenaPosicion();
								}
							} else {
								// Outside the leading group, crossing a first-team chip costs 10,
								// adjusted by that chip's getBuenaPosicion, without snapping the
								// target.
								valorTiro[prueba] = valorTiro[prueba] - 10+ ciclista[i].getBuenaPosicion();										
							}
						}
						if (i >= numChapas
								&& ciclista[i].getClub() != clubChapa) {
							if (posObjTirando + 4 >= posicionPrimero) {
								if ((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo2())) {

									if (tipo1>=2) {
										if (posObjTirando < posicionMedia + 2) {
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
											valorTiro[prueba] = valorTiro[prueba] + 10
													+ ciclista[i].getBuenaPosicion();
										}
										if ((posObjTirando + 1) < ciclista[chapaSelect
												+ (turno - 1) * numChapas]
												.getPosObjetivo()) {
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
											valorTiro[prueba] = valorTiro[prueba] + 5
													+ ciclista[i].getBuenaPosicion();
										}
									}
								}
							} else {
								if ((posObjTirando + 1) >= ciclista[chapaSelect
										+ (turno - 1) * numChapas]
										.getPosObjetivo()) {
									// Crossing a rival chip that is not ahead of the shooter by
									// getPosObjetivo subtracts that rival's getBuenaPosicion.
									valorTiro[prueba] = valorTiro[prueba] - ciclista[i].getBuenaPosicion();								
								} else {
									if (tipo1>=2) {
										targetX[prueba] = chapa[i].getX() - 20;
										targetY[prueba] = chapa[i].getY() - 20;
										choques[prueba]=10;
										valorTiro[prueba] = valorTiro[prueba] + 10
												+ ciclista[i].getBuenaPosicion();
									}
								}
							}
						}
					}
				}
			}

		}

		if (desecha == true) {
			// A rejected shot costs vecesF*15+180 more. With vecesF 4 that is 240, on top of any
			// earlier 250 or 500.
			valorTiro[prueba] = valorTiro[prueba] - (vecesF*15+180);
		} else {
			// These side lines are offset from the centre line by the swapped x and y offsets, so
			// they trace the edges of the shot's path. lineaDer uses the opposite sign.
			Line lineaIzq = new Line(playerX-y, playerY-x, targetX[prueba]-y2, targetY[prueba]-x2, this.getVertexBufferObjectManager());
			lineaIzq.setLineWidth(5);
			int k = 0;
			int numToquesLineas = 0;
			// Each edge hit by a side line costs vecesF*12+400. Only two hits are counted per side
			// line, and the counter is shared across the left and right edge lists.
			while (k < etapa.getNumIzq() && numToquesLineas < 2) {
				if (lineaIzq.collidesWith(fuerasIzq[k])) {
					valorTiro[prueba] = valorTiro[prueba] - (vecesF*12+400);
					numToquesLineas++;
				}
				k++;
			}
			k=0;
			while (k < etapa.getNumDer() && numToquesLineas < 2) {
				if (lineaIzq.collidesWith(fuerasDer[k])) {
					valorTiro[prueba] = valorTiro[prueba] - (vecesF*12+400);
					numToquesLineas++;
				}
				k++;
			}
			
			Line lineaArr = new Line(playerX+x, playerY-y, targetX[prueba]+x, targetY[prueba]-y, this.getVertexBufferObjectManager());
			lineaArr.setLineWidth(5);
			// The counter is reset just before this check, so the object and card pass always
			// runs.
			numToquesLineas = 0;
			if (numToquesLineas < 1) {
				for (int i = 0; i < numObjetos; i++) {
					if (objetoTocado[i] == false) {
						if (lineaArr.collidesWith(objetos[i]) == false) {
						} else {
							if (objetoTipo[i] == 0) {
								valorTiro[prueba] = valorTiro[prueba] - 35;
							}
							if (objetoTipo[i] == 1) {
								valorTiro[prueba] = valorTiro[prueba] + 10;
							}
							if (objetoTipo[i] == 2) {
								valorTiro[prueba] = valorTiro[prueba] - 25;
							}
							if (objetoTipo[i] == 3) {
								valorTiro[prueba] = valorTiro[prueba] + 40;
							}
							if (objetoTipo[i] == 4) {
								valorTiro[prueba] = valorTiro[prueba] - 40;
							}
							if (objetoTipo[i] == 6) {
								valorTiro[prueba] = valorTiro[prueba] - 30;
							}
							if (objetoTipo[i] == 7) {
								// Objects of type 7 only help a rider whose getCaida value is
								// positive, adding 35 plus that value.
								if (herido>0){
									valorTiro[prueba] = valorTiro[prueba] + 35+herido;
								}
							}
						}
					}
				}

				for (int i = 0; i < numCartas; i++) {
					if (cartaTocado[i] == false) {
						if (lineaArr.collidesWith(cartas[i]) == false) {
						} else {
							if (cartaTipo[i] < 3) {
								if (cartaTipo[i] == tipo1) {
									valorTiro[prueba] = valorTiro[prueba] + 50;
								}
							}
							if (cartaTipo[i] > 2) {
								if (cartaTipo[i] == tipo2 + 3) {
									valorTiro[prueba] = valorTiro[prueba] + 50;
								}
							}
						}
					}
				}
			}
			// This chip pass runs only when no snap happened on the centre line, so the target is
			// moved at most by one of the two passes.
			if (choques[prueba] < 5) {
				for (int i = 0; i < numChapas * equipos; i++) {
					if (i != chapaSelect + (turno - 1) * numChapas) {
						if (lineaArr.collidesWith(chapa[i])) {
							if (ciclista[i].getClub() == clubChapa) {
								if (posObjTirando + 4 >= posicionPrimero) {
									if ((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo2())) {
										
										if (tipo1>=2) {
											if (posObjTirando < posicionMedia + 2) {
												targetX[prueba] = chapa[i].getX() - 20;
												targetY[prueba] = chapa[i].getY() - 20;
												choques[prueba]=10;
												valorTiro[prueba] = valorTiro[prueba] + 10
														+ ciclista[i].getBuenaPosicion();
											}
											if ((posObjTirando + 1) < ciclista[chapaSelect
													+ (turno - 1) * numChapas]
													.getPosObjetivo()) {
												targetX[prueba] = chapa[i].getX() - 20;
												targetY[prueba] = chapa[i].getY() - 20;
												choques[prueba]=10;
												valorTiro[prueba] = valorTiro[prueba] + 10
														+ ciclista[i].getBuenaPosicion();
											}
										}
									}
								} else {
									if (((posObjTirando + 1) < ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo()) && tipo1>=2){
										targetX[prueba] = chapa[i].getX() - 20;
										targetY[prueba] = chapa[i].getY() - 20;
										choques[prueba]=10;
										valorTiro[prueba] = valorTiro[prueba] + 10
												+ ciclista[i].getBuenaPosicion();
									}
								}
							}
							if (i < numChapas) {
								if (posObjTirando + 4 >= posicionPrimero) {
									if (((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo2())) && (posObjTirando < posicionMedia + 2)) {
										targetX[prueba] = chapa[i].getX() - 20;
										targetY[prueba] = chapa[i].getY() - 20;
										choques[prueba]=10;
										valorTiro[prueba] = valorTiro[prueba] + 4
												+ ciclista[i].getBuenaPosicion();
									}
								} else {
									valorTiro[prueba] = valorTiro[prueba] - 10+ ciclista[i].getBuenaPosicion();
									
								}
							}
							if (i >= numChapas
									&& ciclista[i].getClub() != clubChapa) {
								if (posObjTirando + 4 >= posicionPrimero) {
									if ((ciclista[i].getPosObjetivo2() + 1) < (ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo2())) {

										if (tipo1>=2) {
											if (posObjTirando < posicionMedia + 2) {
												targetX[prueba] = chapa[i].getX() - 20;
												targetY[prueba] = chapa[i].getY() - 20;
												choques[prueba]=10;
												valorTiro[prueba] = valorTiro[prueba] + 10
														+ ciclista[i].getBuenaPosicion();
											}
											if ((posObjTirando + 1) < ciclista[chapaSelect
													+ (turno - 1) * numChapas]
													.getPosObjetivo()) {
												targetX[prueba] = chapa[i].getX() - 20;
												targetY[prueba] = chapa[i].getY() - 20;
												choques[prueba]=10;
												valorTiro[prueba] = valorTiro[prueba] + 5
														+ ciclista[i].getBuenaPosicion();
											}
										}
									}
								} else {
									if ((posObjTirando + 1) >= ciclista[chapaSelect
											+ (turno - 1) * numChapas]
											.getPosObjetivo()) {
										valorTiro[prueba] = valorTiro[prueba] - ciclista[i].getBuenaPosicion();								
									} else {										
										if (tipo1>=2) {
											valorTiro[prueba] = valorTiro[prueba] + 10
													+ ciclista[i].getBuenaPosicion();
											targetX[prueba] = chapa[i].getX() - 20;
											targetY[prueba] = chapa[i].getY() - 20;
											choques[prueba]=10;
										}
									}
								}
							}
						}
					}
				}
			}
			
			
		
			// The right side line is tested only while the score is above -10. Otherwise a flat
			// 100 is taken instead.
			if (valorTiro[prueba] > -10) {

				Line lineaDer = new Line(playerX+y, playerY+x, targetX[prueba]+y2, targetY[prueba]+x2, this.getVertexBufferObjectManager());
				lineaDer.setLineWidth(5);
				k =0;
				numToquesLineas = 0;
				while (k < etapa.getNumIzq() && numToquesLineas < 2) {
					if (lineaDer.collidesWith(fuerasIzq[k])) {
						valorTiro[prueba] = valorTiro[prueba] - (vecesF*12+400);
						numToquesLineas++;
					}
					k++;
				}				
				k=0;
				while (k < etapa.getNumDer() && numToquesLineas < 2) {
					if (lineaDer.collidesWith(fuerasDer[k])) {
						valorTiro[prueba] = valorTiro[prueba] - (vecesF*12+400);
						numToquesLineas++;
					}
					k++;
				}

			} else {
				valorTiro[prueba] = valorTiro[prueba] - 100;
			}
		}

	}

	/**
	 * The shadow is registered as a touch area while hidden, so the scene keeps its touch
	 * registration when it is shown later.
	 */
	public void initSombra() {
		sombra = new Sprite(100, 100, 192, 192, sombraTextureRegion,
				this.getVertexBufferObjectManager());
		sombra.setScale(0.7f);
		sombra.setColor(1, 0, 0, 0.9f);
		this.mScene.registerTouchArea(sombra);
		sombra.setVisible(false);
		this.mScene.attachChild(sombra);
	}

	/**
	 * Unlike sombra, this sprite is never registered for touch and is only displayed.
	 */
	public void initSombraStats() {
		sombraStats = new Sprite(100, 100, 192, 192, sombraStatsTextureRegion,	this.getVertexBufferObjectManager());
		sombraStats.setScale(0.6f);
		sombraStats.setAlpha(0.9f);
		sombraStats.setVisible(false);
		this.mScene.attachChild(sombraStats);
	}

	private void initOnScreenControls() {
		readyToShot = false;

		final float y = 600.0f - this.mOnScreenControlBaseTextureRegion.getHeight();
		// Each team owns numChapas consecutive slots, so turn t uses index chapaSelect + (t - 1) *
		// numChapas; with numChapas 3, turn 2 and chapaSelect 2 give slot 5.
		final float xJugador = chapa[chapaSelect + (turno - 1) * numChapas].getX() - 32.0f;
		final float yJugador = chapa[chapaSelect + (turno - 1) * numChapas].getY() - 32.0f;

			analogOnScreenControl = new AnalogOnScreenControl(xJugador, yJugador, this.mSmoothCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, this.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() {

			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
				if (!enMovimiento) {
					sombra.setVisible(true);
				}

				if (lanzando[turno - 1]) {
					sombra.setVisible(false);
				}else{
					sombra.setVisible(true);
				}

				// The pooled vector is recycled immediately and never read, so the knob values
				// reach the shot only through vectorX and vectorY.
				final Vector2 velocity = Vector2Pool.obtain(pValueX * 5, pValueY * 5);
				Vector2Pool.recycle(velocity);
				// Angle from the knob offset with x negated, turned into degrees below to point
				// the aim sprite.
				final float rotationInRad = (float) Math.atan2(-pValueX, pValueY);
				
				if (!tiroBanana){

					Color clubColor = new Color(1, 1, 1);
					float xFlecha = 0, yFlecha = 0;
					if (!ciclista[chapaSelect + (turno - 1) * numChapas].isDesclasificado()) {
						sombra.setPosition(chapa[chapaSelect + (turno - 1) * numChapas].getX() - 64.0f, chapa[chapaSelect + (turno - 1) * numChapas].getY() - 64.0f);
						xFlecha = (chapa[chapaSelect + (turno - 1) * numChapas].getX() + 32.0f);
						yFlecha = (chapa[chapaSelect + (turno - 1) * numChapas].getY() + 32.0f);
					}
					clubColor = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
					boolean tioMazo = false;
					if (ciclista[chapaSelect + (turno - 1) * numChapas].getMazazo() > 0){
						tioMazo = true;
					}

					final float veloc = (float) Math.sqrt((pValueX * pValueX + pValueY * pValueY));
					// Colour runs with knob distance: at veloc 0.6 red is 0.6 and green is 1 - 3/6
					// = 0.5, and green reaches zero at veloc 1.2.
					sombra.setColor(veloc, (1.0f - (veloc * 5.0f) / 6.0f), 0.0f, 0.8f);
					// Club colour overrides the strength colour, and a rider with mazazo above
					// zero overrides both with black, so the last matching setColor wins.
					if (alLadoCompy > 0){
						sombra.setColor(clubColor);
					}
					if (tioMazo){
						sombra.setColor(0, 0, 0);
					}
					
					sombra.setRotation(MathUtils.radToDeg(rotationInRad));

					// releasing the knob after aiming fires the shot
					if (veloc == 0) {
						// A shot fires only when the knob returns to zero after readyToShot was
						// set, so a plain tap without aiming never shoots.
						if (readyToShot) {

							if (!enMovimiento) {

								if (!pulsoShot) {

									if (!lanzando[turno - 1]) {

										// A cap that has already finished still sets lanzando,
										// which ends the team's throw without moving any body.
										if (!chapaAcabo[chapaSelect + (turno - 1) * numChapas] ) {
											chapaBody[chapaSelect + (turno - 1) * numChapas].setActive(true);
											mSmoothCamera.setChaseEntity(chapa[chapaSelect + (turno - 1) * numChapas]);
										}

										lanzando[turno - 1] = true;
									}

									if (turno == 1) {
										if (tiroSelect == 1) {
											jumpFace(1);
										}
										if (tiroSelect == 2) {
											jumpFace(2);
										}
										if (tiroSelect == 3) {
											jumpFace(3);
										}
									}

									sombra.setVisible(false);
								}

							}

							// pulsoShot latches after the first release, so further zero readings
							// in the same turn cannot fire again until it is cleared elsewhere.
							if (!pulsoShot) {
								pulsoShot = true;
								readyToShot = false;
							}

						}
						sombra.setScale(1f * 0.2f);
					}
					// readyToShot is only armed between 0.05 and 0.50; a drag that jumps straight
					// past 0.50 stays unarmed unless it passes through that band.
					if (veloc > 0.05f && veloc < 0.50f) {
						readyToShot = true;
					}
					if (veloc < 0.05f) {
						analogOnScreenControl.getControlKnob().setVisible(false);

						readyToShot = false;
						// Aim sprite scale grows linearly from 0.2 at rest to 0.8 at full
						// deflection.
						sombra.setScale(0.6f * veloc + 0.2f * 1);
						vectorX = pValueX;
						vectorY = pValueY;
					} else {
						if (readyToShot) {
							sombra.setScale(0.6f * veloc + 0.2f * 1);
							vectorX = pValueX;
							vectorY = pValueY;
						}
					}

					// vectorX and vectorY always take the latest knob values here, whatever the
					// branches above stored.
					vectorX = pValueX;
					vectorY = pValueY;

				} else {

					if (!ciclista[chapaSelect + (turno - 1) * numChapas].isDesclasificado()) {
						sombra.setPosition(chapa[chapaSelect + (turno - 1) * numChapas].getX() - 64.0f, chapa[chapaSelect + (turno - 1) * numChapas].getY() - 64.0f);
						float xFlecha = (chapa[chapaSelect + (turno - 1) * numChapas].getX() + 32.0f);
						float yFlecha = (chapa[chapaSelect + (turno - 1) * numChapas].getY() + 32.0f);

					}

					final float veloc = (float) Math.sqrt((pValueX * pValueX + pValueY * pValueY));
					sombra.setColor(0.984f, 0.729f, 0.023f, 0.98f);
					sombra.setRotation(MathUtils.radToDeg(rotationInRad));

					if (veloc == 0) {
						if (readyToShot) {

							if (!enMovimiento) {

								if (!pulsoShot) {

									if (!lanzando[turno - 1]) {
										// Unlike the normal shot, this branch does not check
										// chapaAcabo or set the camera chase entity.
										chapaBody[chapaSelect + (turno - 1) * numChapas].setActive(true);
										lanzando[turno - 1] = true;
									}

									if (turno == 1) {
										if (tiroSelect == 1) {
											jumpFace(1);
										}
										if (tiroSelect == 2) {
											jumpFace(2);
										}
										if (tiroSelect == 3) {
											jumpFace(3);
										}
									}

									sombra.setVisible(false);
								}

							}

							if (!pulsoShot) {
								pulsoShot = true;
								readyToShot = false;
							}

						}
						sombra.setScale(1f * 0.3f);
					}
					if (veloc > 0.05f && veloc < 0.50f) {
						readyToShot = true;
					}
					if (veloc > 0.10f && veloc < 0.99f) {
						analogOnScreenControl.getControlKnob().setVisible(false);
					}
					if (veloc < 0.05f) {
						analogOnScreenControl.getControlKnob().setVisible(false);

						readyToShot = false;
						sombra.setScale(0.65f * veloc + 0.3f * 1);
						vectorX = pValueX;
						vectorY = pValueY;
					} else {
						if (readyToShot) {
							sombra.setScale(0.65f * veloc + 0.3f * 1);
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
		// The control is built around the selected cap, but its base and knob stay hidden so only
		// the aim sprite shows.
		analogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setVisible(false);
		analogOnScreenControl.getControlKnob().setScale(1.0f);
		analogOnScreenControl.getControlKnob().setVisible(false);
		analogOnScreenControl.refreshControlKnobPosition();

		// Set as child scene so the control receives touches ahead of the race scene.
		this.mScene.setChildScene(analogOnScreenControl);
	}

	private void cargaNombresEditorStats() {
		prefsBase = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);

		boolean clasicos = prefsBase.getBoolean("clasicos", false);

		// cargaPrefs runs before and after the override; names read from prefsBase replace the
		// defaults only when isOnline() is true.
		cargaPrefs();

		if (isOnline()) {
			if (clasicos) {
				String txOld2 = clubStatsPlay.getNombre();
				String txNew2 = prefsBase.getString("equipoleg" + paisSelect[paisSelectStatsPlay], txOld2);
				(clubStatsPlay).setNombre(txNew2);
				(clubStatsPlay).setNombre_es(txNew2);

			} else {
				String txOld2 = clubStatsPlay.getNombre();
				String txNew2 = prefsBase.getString("equipo" + paisSelect[paisSelectStatsPlay], txOld2);
				(clubStatsPlay).setNombre(txNew2);
				(clubStatsPlay).setNombre_es(txNew2);
			}
		}
		cargaPrefs();
	}

	private void cargaNombresEditor() {
		prefsBase = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);

		boolean clasicos = prefsBase.getBoolean("clasicos", false);

		cargaPrefs();

		if (isOnline()) {
			if (clasicos) {

				for (int i = 0; i < equipos; i++) {
					String txOld2 = club[i].getNombre();
					// Classic mode reads the "leg" key family; the saved value falls back to the
					// current one, so a missing key leaves the club untouched.
					String txNew2 = prefsBase.getString("equipoleg" + paisSelect[i], txOld2);
					(club[i]).setNombre(txNew2);
					(club[i]).setNombre_es(txNew2);

					// Five riders per club; rider keys append the rider index straight after the
					// country index, so country 1 rider 2 reads "jug12", the same key as country
					// 12 rider... only when indices are one digit each does this stay unique.
					for (int j = 0; j < 5; j++) {
						String txOld = club[i].getJugador(j);
						String txNew = prefsBase.getString("jugleg" + paisSelect[i] + j, txOld);
						(club[i]).setJugador(txNew, j);

						int natOld = club[i].getNac(j);
						int natNew = prefsBase.getInt("nacionleg" + paisSelect[i] + j, natOld);
						(club[i]).setNac(natNew, j);

						int tipOld = club[i].getTipo(j);
						int tipNew = prefsBase.getInt("tipo1leg" + paisSelect[i] + j, tipOld);
						(club[i]).setTipo(tipNew, j);

						int tip2Old = club[i].getTipo2(j);
						int tip2New = prefsBase.getInt("tipo2leg" + paisSelect[i] + j, tip2Old);
						(club[i]).setTipo2(tip2New, j);
					}

				}

			} else {

				for (int i = 0; i < equipos; i++) {
					String txOld2 = club[i].getNombre();
					String txNew2 = prefsBase.getString("equipo" + paisSelect[i], txOld2);
					(club[i]).setNombre(txNew2);
					(club[i]).setNombre_es(txNew2);

					for (int j = 0; j < 5; j++) {
						String txOld = club[i].getJugador(j);
						String txNew = prefsBase.getString("jug" + paisSelect[i] + j, txOld);
						(club[i]).setJugador(txNew, j);

						int natOld = club[i].getNac(j);
						int natNew = prefsBase.getInt("nacion" + paisSelect[i] + j, natOld);
						(club[i]).setNac(natNew, j);

						int tipOld = club[i].getTipo(j);
						int tipNew = prefsBase.getInt("tipo1" + paisSelect[i] + j, tipOld);
						(club[i]).setTipo(tipNew, j);

						int tip2Old = club[i].getTipo2(j);
						int tip2New = prefsBase.getInt("tipo2" + paisSelect[i] + j, tip2Old);
						(club[i]).setTipo2(tip2New, j);
					}

				}

			}

		}
		cargaPrefs();
	}

private void cargarPrefsBasicas() {
	prefs = this.getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
}

private void cargarJugando() {
	cargaPrefs();
	posicionPrimero = prefs.getInt("posPrimero", 0);
	posicionUltimo = prefs.getInt("posUltimo", 0);
	posicionMedia = prefs.getInt("posMedia", 0);
	toquesAlEmpezar0 = prefs.getInt("toquesAlEmpezar0", 0);
	meteo = prefs.getInt("meteo", 0);

	// The loop uses equipos before it is reloaded at the end, so the number of caps restored comes
	// from the value held on entry, and every restored array must be at least numChapas * equipos
	// long.
	for (int i = 0; i < numChapas * equipos; i++) {
		(etapa).setChapa(i, prefs.getInt("ciclista" + Integer.toString(i) + "PosX", 0), prefs.getInt("ciclista" + Integer.toString(i) + "PosY", 0));
		(ciclista[i]).setChapaEliminada(prefs.getBoolean("ciclista" + Integer.toString(i) + "Eliminado", false));
		(ciclista[i]).setDescartado(prefs.getBoolean("ciclista" + Integer.toString(i) + "Descartado", false));
		(ciclista[i]).setDesclasificado(prefs.getBoolean("ciclista" + Integer.toString(i) + "Desclasificado", false));
		// All per-cap fields default to zero or false, so a cap with no saved state restarts at
		// position 0,0 with no penalties.
		chapaAcabo[i] = prefs.getBoolean("ciclista" + Integer.toString(i) + "Acabo", false);
		(ciclista[i]).setPosObjetivo(prefs.getInt("ciclista" + Integer.toString(i) + "Objetivo", 0));
		(ciclista[i]).setPosObjetivo2(prefs.getInt("ciclista" + Integer.toString(i) + "Objetivo2", 0));
		(ciclista[i]).setMazazo(prefs.getInt("ciclista" + Integer.toString(i) + "Mazazo", 0));
		(ciclista[i]).setCaida(prefs.getInt("ciclista" + Integer.toString(i) + "Caida", 0));
		(ciclista[i]).setPinchazo(prefs.getInt("ciclista" + Integer.toString(i) + "Pinchazo", 0));
		(ciclista[i]).setTiros(prefs.getInt("ciclista" + Integer.toString(i) + "Toques", 0));
		bananas[i] = prefs.getInt("ciclista" + Integer.toString(i) + "Bananas", 0);
		
		(ciclista[i]).setPuntosMountain(prefs.getInt("ciclista" + Integer.toString(i) + "puntosM", 0));
		(ciclista[i]).setToquesDesdeMountain(1);
		(ciclista[i]).setPuntosVolantes(prefs.getInt("ciclista" + Integer.toString(i) + "puntosV", 0));
		(ciclista[i]).setToquesDesdeVolante(1);

	}
	
	(etapa).setEstadoMeta(prefs.getInt("metaEstado", 0));

	// Port and sprint counts come from the loaded stage, so the stage must be set up before this
	// runs.
	for (int i = 0; i < (etapa).getNumPuertos(); i++) {
		(etapa).setEstadoPuertos(i, prefs.getInt("puertoEstado" + i, 0));
	}
	for (int i = 0; i < (etapa).getNumVolantes(); i++) {
		(etapa).setEstadoVolantes(i, prefs.getInt("volantesEstado" + i, 0));
	}
	// numEquipos defaults to 8 when absent, replacing the field's initial 12.
	equipos = prefs.getInt("numEquipos", 8);
	
}

	//############################################
	// CARGA OBJETOS YA EXISTENTES
	//############################################
	
	private void cargarObjetosYCartasGuardados() {
		cargaPrefs();
		
		numObjetos=0;
		numCartas=0;
		objetos=new Sprite[500];
		objetoTipo=new int[500];
		objetoPos=new int[500];
		objetoTocado=new boolean[500];
		cartas=new Sprite[500];
		cartaTipo=new int[500];
		cartaTocado=new boolean[500];
		
		int tipo;
		
		for(int i=0;i<500;i++){
			cartaTocado[i]=false;
			objetoTocado[i]=false;
			objetoPos[i]=0;
		}
		
		// Objects are restored by index 0..numObjetos-1 from keys "tipoNObjeto", "posXNObjeto",
		// "posYNObjeto" and "objetoZonaN"; guardarJugando writes them packed from 0 with no gaps,
		// so a count above 500 would overflow the fixed arrays.
		numObjetos=prefs.getInt("numObjetos", 0);
		for(int i=0;i<numObjetos;i++){
			tipo=prefs.getInt("tipo"+i+"Objeto", 0);
			// Only types 0 to 7 build a sprite; any other stored type leaves objetos[i] null and
			// attachChild below receives null.
			if(tipo==0){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.starTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=0;}
			if(tipo==1){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.bananaTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.15);
				objetoTipo[i]=1;}
			if(tipo==2){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.chinchetaTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=2;}
			if(tipo==3){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.masunoTextureRegion,this.getVertexBufferObjectManager());
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=3;}
			if(tipo==4){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.menosunoTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=4;}
			if(tipo==5){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.interrogacionTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.12);
				objetoTipo[i]=5;}
			if(tipo==6){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.caidaTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.2);
				objetoTipo[i]=6;}
			if(tipo==7){objetos[i]=new Sprite(prefs.getInt("posX"+i+"Objeto", 0),prefs.getInt("posY"+i+"Objeto", 0),192,192,this.botiquinTextureRegion,this.getVertexBufferObjectManager()); 
				objetos[i].setScale((float) 0.2);
				objetoTipo[i]=7;}
			// The zone is read even for an unknown type, so objetoPos stays aligned with the saved
			// index.
			objetoPos[i]=prefs.getInt("objetoZona"+i, 0);
			mScene.attachChild(objetos[i]);
		}
		numCartas=prefs.getInt("numCartas", 0);
		for(int i=0;i<numCartas;i++){
			tipo=prefs.getInt("tipo"+i+"Carta", 0);
			if(tipo==0){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo0TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==1){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo1TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==2){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo2TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==3){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo3TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==4){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo4TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==5){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo5TextureRegion,this.getVertexBufferObjectManager());}
			if(tipo==6){cartas[i]=new Sprite(prefs.getInt("posX"+i+"Carta", 0),prefs.getInt("posY"+i+"Carta", 0),100,100,this.tipo6TextureRegion,this.getVertexBufferObjectManager());}
			// Cards only know types 0 to 6; an unknown type leaves cartas[i] null and this call
			// throws.
			cartas[i].setVisible(true);
			Random rand=new Random();
			// The card scale is not saved, so each reload picks 0.4 or 0.3 again at random.
			boolean grande=rand.nextBoolean();
			if (grande) cartas[i].setScale((float) 0.4);
			else cartas[i].setScale((float)0.3);
			cartaTipo[i]=tipo;
			mScene.attachChild(cartas[i]);
		}
	}

	//############################################
	// GUARDA PARA JUGAR MAS ADELANTE
	//############################################
	
	private void guardarJugando(){
		//GUARDA DATOS
		cargaPrefs();

		// All saved keys go through one editor and one commit, so the saved game is written as a
		// whole.
		SharedPreferences.Editor editor = prefs.edit();
		
		//cargar
		editor.putBoolean("cargarJugando", true);

		//general
		editor.putInt("turnoSelect", turno);
		editor.putInt("chapaSelect", chapaSelect);
		editor.putInt("carPosObjetivo", coche.getPosObjetivo());
		editor.putInt("numEquipos",equipos);
		editor.putInt("toquesAlEmpezar0",toquesAlEmpezar0);
		editor.putInt("posPrimero",posicionPrimero);
		editor.putInt("posUltimo",posicionUltimo);
		editor.putInt("posMedia",posicionMedia);
		editor.putInt("meteo",meteo);
			
		//chapas
		for(int i=0;i<numChapas*equipos;i++){
			editor.putBoolean("ciclista"+Integer.toString(i)+"Eliminado", ciclista[i].chapaEliminada); 
			// Riders that are eliminated, discarded or disqualified have no sprite position worth
			// keeping, so they are parked at 5000,5000 off the board.
			if (ciclista[i].chapaEliminada==false && ciclista[i].isDescartado()==false && ciclista[i].isDesclasificado()==false)
			{
				editor.putInt("ciclista"+Integer.toString(i)+"PosX",(int) chapa[i].getX());	
				editor.putInt("ciclista"+Integer.toString(i)+"PosY",(int) chapa[i].getY());
			}
			else{
				editor.putInt("ciclista"+Integer.toString(i)+"PosX", 5000);	
				editor.putInt("ciclista"+Integer.toString(i)+"PosY", 5000);
			}
			editor.putBoolean("ciclista"+Integer.toString(i)+"Descartado", ciclista[i].isDescartado());
			editor.putBoolean("ciclista"+Integer.toString(i)+"Desclasificado", ciclista[i].isDesclasificado());
			editor.putBoolean("ciclista"+Integer.toString(i)+"Acabo", chapaAcabo[i]);
			editor.putInt("ciclista"+Integer.toString(i)+"Objetivo", ciclista[i].getPosObjetivo());
			editor.putInt("ciclista"+Integer.toString(i)+"Objetivo2", ciclista[i].getPosObjetivo2());
			editor.putInt("ciclista"+Integer.toString(i)+"Mazazo", ciclista[i].getMazazo());
			editor.putInt("ciclista"+Integer.toString(i)+"Caida", ciclista[i].getCaida());
			editor.putInt("ciclista"+Integer.toString(i)+"Pinchazo", ciclista[i].getPinchazo());
			editor.putInt("ciclista"+Integer.toString(i)+"Toques", ciclista[i].getTiros());
			editor.putInt("ciclista"+Integer.toString(i)+"Bananas", bananas[i]);
			
			editor.putInt("ciclista"+Integer.toString(i)+"puntosM", ciclista[i].getPuntosMountain());
			editor.putInt("ciclista"+Integer.toString(i)+"puntosV", ciclista[i].getPuntosVolantes());
		}
		
		//etapa
		editor.putInt("metaEstado",etapa.getEstadoMeta());
		for(int p=0;p<etapa.getNumPuertos();p++){
			editor.putInt("puertoEstado"+p,etapa.estadoPuertos[p]);
		}
		for(int p=0;p<etapa.getNumVolantes();p++){
			editor.putInt("volantesEstado"+p,etapa.estadoVolantes[p]);
		}
		
		//objetos y cartas
		int cont=0;
		// Only untouched objects are saved, renumbered with cont, so picked up objects disappear
		// for good after a reload.
		for(int i=0;i<this.numObjetos;i++){
			if(objetoTocado[i]==false){
				editor.putInt("posX"+cont+"Objeto", (int) objetos[i].getX());
				editor.putInt("posY"+cont+"Objeto", (int) objetos[i].getY());
				editor.putInt("tipo"+cont+"Objeto", objetoTipo[i]);
				editor.putInt("objetoZona"+cont, objetoPos[i]);
				cont++;}
		}
		
		// The count stored is the packed count, not numObjetos, so the loader never reads a gap.
		editor.putInt("numObjetos", cont);
		cont=0;
		// Cards follow the same packing as objects, keyed "posXNCarta", "posYNCarta" and
		// "tipoNCarta".
		for(int i=0;i<(this.numCartas);i++){
			if(cartaTocado[i]==false){
				editor.putInt("posX"+cont+"Carta",(int) cartas[i].getX());
				editor.putInt("posY"+cont+"Carta",(int) cartas[i].getY());
				editor.putInt("tipo"+cont+"Carta",cartaTipo[i]);
				cont++;}
		}
		
		editor.putInt("numCartas", cont);
	
		editor.commit();
		
		ponerTexto("ETAPA GUARDADA", "STAGE SAVED",
				"JEU ENREGISTRÉ", "JOGO SALVO", "PARTITA SALVATA");
		textoInfo.setColor(Color.PINK);
	
	}

	/**
	 * Reads the tour totals that guardaDatosVuelta wrote after the previous stage; missing keys
	 * start every rider at zero.
	 */
	private void cargaDatosVuelta() {
		for(int i=0;i<numChapas*equipos;i++){
			ciclista[i].setTiros(prefs.getInt("vueltaCiclista"+Integer.toString(i)+"numToques", 0));
			ciclista[i].setPuntosMountain(prefs.getInt("vueltaCiclista"+Integer.toString(i)+"puntosM", 0));
			ciclista[i].setPuntosVolantes(prefs.getInt("vueltaCiclista"+Integer.toString(i)+"puntosV", 0));
			ciclista[i].setDesclasificado(prefs.getBoolean("vueltaCiclista"+Integer.toString(i)+"Desclasificado", false));
			ciclista[i].setCaida(prefs.getInt("vueltaCiclista"+Integer.toString(i)+"Caida", 0));
			bananas[i]=prefs.getInt("vueltaCiclista"+Integer.toString(i)+"platanos", 0);
		}
		
	}

	private void rellenaClasificaciones() {
		// On the first stage (0) mountain and sprint rankings are filled only once the first climb
		// or sprint has a state above 0; on later stages they always carry tour points.
		int stage=prefs.getInt("vueltaEtapaJugando", 0);
		if(stage>0){rellenarPosicionesLider(false);}
		if(stage==0){if(etapa.getNumPuertos()>0){if(etapa.getEstadoPuertos()[0]>0){rellenarPosicionesMountain();}}
		if(etapa.getNumVolantes()>0){if(etapa.getEstadoVolantes()[0]>0){rellenarPosicionesVolantes();}}}
		else{rellenarPosicionesMountain();
		rellenarPosicionesVolantes();
		}
		rellenarPosicionesEquipos();
	}

	//############################################
	// DESCARTA A LOS CICLISTAS AL EMPEZAR
	//############################################

	private void descartaCiclistas() {

		Random rand = new Random();
		
		int descartados=0;
		// Disqualified riders stay out and are counted, and every other rider is reset to not
		// discarded before this stage's choice.
		for (int i=0;i<numChapas*equipos;i++){
			if(ciclista[i].isDesclasificado()==false){
			ciclista[i].setDescartado(false);}
			else{descartados++;}
		}
		if (numChapas>1){
			if(etapa.getTipo()<=5){
			// The loop stops at numChapas, so the first team's riders, indices 0..numChapas-1, are
			// never discarded here.
			for(int cont=numChapas*equipos-1;cont>=numChapas;cont--){
				// At most numChapas*3 riders are out in total, counting the disqualified ones;
				// with 3 chapas that is 9.
				if(descartados<(numChapas*3)){
				// rand.nextInt(1) always returns 0, so this compares against 3 and the later calls
				// add 0 as well.
				if(etapa.getTipo()<rand.nextInt(1)+3){
					if (ciclista[cont].getTipo() >= 2){
						if(ciclista[cont].getTipo2()==2){ciclista[cont].setDescartado(true);}
						else{
						if(ciclista[cont].getTipo()>2 && ciclista[cont].getTipo2()==3){ciclista[cont].setDescartado(true);}
						}
					}
					// club is indexed by cont%numChapas, so the club array must hold at least
					// numChapas entries.
					if (club[cont%numChapas].getObjetivo() >rand.nextInt(1)+0 && ciclista[cont].getTipo() >= rand.nextInt(1)+1)
					{
						if(ciclista[cont].getTipo2()==2){ciclista[cont].setDescartado(true);}
						else{
						if(ciclista[cont].getTipo()>1 && ciclista[cont].getTipo2()==3){ciclista[cont].setDescartado(true);}
						}
					}
				}
				else{
					if (ciclista[cont].getTipo() >= 2){
						if(ciclista[cont].getTipo2()==1){ciclista[cont].setDescartado(true);}
						else{
						if(ciclista[cont].getTipo()>2 && ciclista[cont].getTipo2()==1){ciclista[cont].setDescartado(true);}
						if(ciclista[cont].getTipo()>2 && ciclista[cont].getTipo2()==3){ciclista[cont].setDescartado(true);}
						}
					}
					if (((club[cont%numChapas].getObjetivo() ==2)|| (club[cont%numChapas].getObjetivo() ==3) ) &&  ciclista[cont].getTipo() >= rand.nextInt(1)+1)
					{
						if(ciclista[cont].getTipo2()==1){ciclista[cont].setDescartado(true);}
						else{
						if(ciclista[cont].getTipo2()==0){ciclista[cont].setDescartado(true);}
						}
					}
				}
			if(ciclista[cont].isDescartado()){descartados++;}
			}}}}
	}

	//############################################
	// SUMA LOS TOQUES AL FINAL DE LA ETAPA
	//############################################
	
	private void sumaTiros() {
		
		int primero=0;
		int sumar=0;
		// primero is the first rider's touches in this stage only, counted from toquesAlEmpezar0.
		primero=ciclista[0].getTiros()-toquesAlEmpezar0;
		for(int j=0;j<numChapas*equipos;j++){
			// Riders still on the road and discarded ones are finished here with a penalty by how
			// many objectives they still lack.
			if((chapaAcabo[j]==false || ciclista[j].isDescartado()==true) && ciclista[j].isDesclasificado()==false)
			{
				// Example: 20 objectives and objective 11 reached leaves 9, so 2 touches are
				// added; 7 or 8 left adds 1, 6 or less adds 0. Discarded riders take 10 and always
				// add 2.
				if(ciclista[j].isDescartado()==false && ciclista[j].isDesclasificado()==false){sumar=etapa.getNumObjetivos()-ciclista[j].getPosObjetivo();
				}
				else{sumar=10;}
				if(sumar>8)sumar=2;
				else if(sumar>6) sumar=1; 
				else sumar=0;
			
				chapaAcabo[j]=true;
				ciclista[j].setTiros(ciclista[j].getTiros()+sumar);
			}
			if(ciclista[j].isDesclasificado()){
				// Disqualified riders get a fixed penalty from the stage: half the objectives,
				// plus climbs, plus 5 minus stage type, plus 2, plus rider type minus 1.
				sumar =etapa.getNumObjetivos()/2 + etapa.getNumPuertos() + (5-etapa.getTipo()) + 2 + (ciclista[j].getTipo()-1);
				ciclista[j].setTiros(ciclista[j].getTiros()+sumar);
			}
		}
	}

	//############################################
	// SUMA LOS TOQUES AL FINAL DE LA ETAPA - CRI
	//############################################
		
		private void sumaTirosCRI() {
			
			int primero=0;
			int sumar=0;
			// A rider reaching the cap later gets valorMax, ten touches above the leader.
			int valorMax=toquesPrimero+10;
			primero=ciclista[0].getTiros();
			for(int j=0;j<numChapas*equipos;j++){
				if(ciclista[j].isDesclasificado()){
					// In the time trial the disqualification penalty replaces the touches instead
					// of adding to them, and leaves out the rider type.
					sumar =etapa.getNumObjetivos()/2 + etapa.getNumPuertos() + (5-etapa.getTipo()) + 2;
					ciclista[j].setTiros(sumar);
					chapaAcabo[j]=true;
				}
				
				if(chapaAcabo[j]==false || ciclista[j].isDescartado()==true)
				{
					
					chapaAcabo[j]=true;
					// This branch takes first-slot riders with j*numChapas below 9*numChapas, that
					// is j of 0, 3 or 6 with 3 chapas, and adds only one touch.
					if(j%numChapas==0 && j*numChapas<(numChapas*9))ciclista[j].setTiros(ciclista[j].getTiros()+1);
					else{
						sumar=1;
						if(ciclista[j].getTipo()>1) sumar++;
						if(ciclista[j].getTipo()>0) sumar++;
						if(ciclista[j].getTipo()==2) sumar++;
						if(ciclista[j].getTipo2()!=3) sumar++;
						// Riders of type 0 or 1 are set to leader plus 2, plus one more for type
						// 1, without the cap.
						if (ciclista[j].getTipo()<=1) {ciclista[j].setTiros(toquesPrimero+2); if(ciclista[j].getTipo() == 1)ciclista[j].setTiros(ciclista[j].getTiros()+1);}
						else {
							if (toquesPrimero+sumar>valorMax) {
								// Inside the else branch the type is always 2 or more, so the
								// valorMax-5 case never runs.
								if (ciclista[j].getTipo() <2) ciclista[j].setTiros(valorMax-5);
								else ciclista[j].setTiros(valorMax);}
							else ciclista[j].setTiros(toquesPrimero+sumar);
						}
					}
				}
			}
		}

	// ###################################################
	// GUARDA LOS DATOS DE LOS CICLISTAS PARA LA SIGUIENTE ETAPA 
	// ###################################################
		
	private void guardaDatosVuelta() {
		
		SharedPreferences.Editor editor = prefs.edit();
		
		for(int i=0;i<numChapas*equipos;i++){
			// Touches are stored only for riders marked finished, so a rider still on the road
			// keeps the previous stage's total.
			if(chapaAcabo[i]){editor.putInt("vueltaCiclista"+Integer.toString(i)+"numToques",ciclista[i].getTiros());}
			editor.putInt("vueltaCiclista"+Integer.toString(i)+"puntosM",ciclista[i].getPuntosMountain());
			editor.putInt("vueltaCiclista"+Integer.toString(i)+"puntosV",ciclista[i].getPuntosVolantes());
			editor.putInt("vueltaCiclista"+Integer.toString(i)+"platanos",bananas[i]);
			editor.putInt("vueltaCiclista"+Integer.toString(i)+"Caida",ciclista[i].getCaida());
			editor.putBoolean("vueltaCiclista"+Integer.toString(i)+"Desclasificado",ciclista[i].isDesclasificado());
		}
		// Rankings are refilled before writing so primeroTeam holds the best team of this stage.
		this.rellenarPosicionesEquipos();
		editor.putInt("vueltaBestTeam", primeroTeam);
		editor.commit();
	}

	/**
	 * Builds the stage menu. A saved race in progress (cargarGuardada) skips the menu and rebuilds
	 * the race HUD straight away. Otherwise it shows the menu with results, classifications and
	 * the next stage profile.
	 */
	private void initMenu2(){
		finMatch = false;
		



		cargaPrefs();
		
		numChapas = prefs.getInt("vueltaRacersTeam", 3);

		boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta", false);

		// A saved race restores only the HUD and the course for the stored stage, then starts the
		// game. No menu rectangles are created on this path.
		if(cargarGuardada){
			crearHudCiclistas();
			initChapasHud();
			crearBotonClasificacion();
			
			
			// The leader, mountain and sprint texts share one position. Only one should be visible
			// at a time; the classification button and ponerMejorClasificacion switch between
			// them.
			textoLider = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoLider.setColor(Color.YELLOW);
			textoLider.setText("-");
			this.hud.attachChild(textoLider);
			
			textoMountain = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoMountain.setColor(Color.RED);
			textoMountain.setText(String.valueOf("-"));
			this.hud.attachChild(textoMountain);


			
			textoVolantes = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			textoVolantes.setColor(Color.GREEN);
			textoVolantes.setText("-");
			this.hud.attachChild(textoVolantes);

			
			
			
			ciclistaText = new Text(100, 554, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			bananasText = new Text(485, 554, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
			// The rider index is chapaSelect + (turno-1)*numChapas. For example, with numChapas 3,
			// turno 2 and chapaSelect 1 the index is 4.
			ponerMejorClasificacion(chapaSelect+((turno-1)*numChapas));
			this.hud.attachChild(ciclistaText);
			this.hud.attachChild(bananasText);
			initBanderas();
			int stage = prefs.getInt("vueltaEtapaJugando", 0);
			// getOrdenEtapas maps the stage counter to a stage id; arrancaCespedes takes that id
			// plus one.
			arrancaCespedes(granVuelta.getOrdenEtapas(stage)+1);
			crearGame();
		}
		else{
			boolean finTour = prefs.getBoolean("vueltaAcabada", false);
			
			this.mSmoothCamera.setZoomFactor(1);

			this.mSmoothCamera.setCenter(500, 300);


			this.menu2 = new Sprite(0, 0, 1000, 600, menu2TextureRegion, this.getVertexBufferObjectManager());
			
			
			
			// This is an invisible, near-transparent hit area. Pressing it clears the saved race
			// flags and stage counter. Releasing it stops the engine and ends the process, so the
			// next launch starts a fresh race.
			this.reset = new Rectangle(0, 0, 42, 108, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("vueltaJugando", false);
						editor.putBoolean("vueltaAcabada", false);
						editor.putBoolean("vueltaAcabaDeJugar", false);
						editor.putInt("vueltaEtapaJugando", 0);
						editor.apply();
						editor.commit();
						
					}
					if(pSceneTouchEvent.isActionUp()){

						System.gc();
						mScene.setIgnoreUpdate(true);
						if(CarreraEtapas.this.mEngine != null){
							if(CarreraEtapas.this.mEngine.isRunning()){
								CarreraEtapas.this.mEngine.stop();

							}
						}

						System.exit(0);
					}				
				
					return true;
				}
			};
	
			this.reset.setColor(0, 0, 0);
			this.reset.setAlpha(0.1f);
			this.reset.setVisible(false);
			mScene.registerTouchArea(this.reset);	
			
			
			// The instance initializer copies finTour once, when the rectangle is built. Later
			// changes to "vueltaAcabada" do not affect this button until the menu is rebuilt.
			this.play2 = new Rectangle(774, 357, 225, 85, this.getVertexBufferObjectManager()){
				
				boolean fintour;
				
				{
					fintour = finTour;
				}
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						play2.setAlpha(0.8f);
						
					}
					if(pSceneTouchEvent.isActionUp()){
						
						// When the tour is finished, the release is consumed and nothing else
						// happens.
						if(!fintour){
							// The menu's touch areas and sprites are unregistered and detached
							// before the race starts, so they no longer take touches.
							indiceClasi = 0;
							flechaAbajoClasiIm.setAlpha(0f);
							flechaArribaClasiIm.setAlpha(0f);
							rellenarPosicionesLider(false);
							rellenarPosicionesMountain();
							rellenarPosicionesVolantes();
							
							
							mScene.unregisterTouchArea(reset);
	
							menu2.setVisible(false);
							play2.setVisible(false);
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
							
							mScene.detachChild(etapaPerfiles);
							
							mScene.unregisterTouchArea(flechaArribaClasiIm);
							mScene.unregisterTouchArea(flechaAbajoClasiIm);
							mScene.detachChild(flechaArribaClasiIm);
							mScene.detachChild(flechaAbajoClasiIm);
							
							
		
							mScene.detachChild(nombrePais2);
							
							mScene.detachChild(casaMenu2);
							mScene.detachChild(banderaMenu2);
							
							int stage = prefs.getInt("vueltaEtapaJugando", 0);
							etapaSelect = stage;

							
							// Last-stage results and the best team are shown only after stage 0.
							// This matches the stage > 0 test that adds them further down.
							if(stage > 0){
								quitaResultadosLastStage();
								quitarBestTeam();
							}
							
							
							quitarClasificaciones();
							
							

							// This fills the flat rider array team by team. Team is i / numChapas
							// and slot is i % numChapas. With numChapas 3, i = 7 is team 2, slot
							// 1. ciclistasSelect must hold equipos rows of numChapas entries each.
							for(int i = 0; i < (numChapas*equipos); i++){
								int ciclistaElegido = ciclistasSelect[i/numChapas][i%numChapas];
								ciclista[i].setNombre(club[i/numChapas].getJugador(ciclistaElegido));
								ciclista[i].setTipo(club[i/numChapas].getTipo(ciclistaElegido));
								ciclista[i].setTipo2(club[i/numChapas].getTipo2(ciclistaElegido));
								ciclista[i].setNacion(club[i/numChapas].getNac(ciclistaElegido));
							}
							
	
							
							crearGame();
							
							return true;
						}
						else{
							return true;
						}

					}
					
					return true;
				}
			};
	
			this.play2.setColor(0, 0, 0);
			this.play2.setAlpha(0.1f);
			this.play2.setVisible(false);
			mScene.registerTouchArea(this.play2);
			this.mScene.attachChild(play2);
			
			
			// This is the exit area. On release it ends the process the same way reset does.
			this.back = new Rectangle(0, 357, 225, 85, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						back.setAlpha(0.8f);
	                    
					}
					if(pSceneTouchEvent.isActionUp()){
						
						// Exiting while etapaSelect is 3 records the tour as finished, so play2
						// will ignore starts on the next menu.
						if(etapaSelect == 3){
							SharedPreferences.Editor editor = prefs.edit();
							editor.putBoolean("vueltaAcabada", true);
							editor.commit();
						}
						
						System.gc();
						mScene.setIgnoreUpdate(true);
						if(CarreraEtapas.this.mEngine != null){
							if(CarreraEtapas.this.mEngine.isRunning()){
								CarreraEtapas.this.mEngine.stop();

							}
						}
						
						System.exit(0);


					}
					
					return true;
				}
			};
	
			this.back.setColor(0, 0, 0);
			this.back.setAlpha(0.1f);
			this.back.setVisible(false);
			mScene.registerTouchArea(this.back);
			this.mScene.attachChild(back);
			
			this.mScene.attachChild(menu2);

			paisSelectStats = 0;
			

			int stage = prefs.getInt("vueltaEtapaJugando", 0);


			arrancaCespedes(granVuelta.getOrdenEtapas(stage)+1);
			boolean acaba = prefs.getBoolean("vueltaAcabaDeJugar", false);
			
			// Results are shown either after stage 0 or right after a stage has been played.
			if(stage > 0 || acaba == true){
				cargaResultadosLastStage();
				mostrarBestTeam();
			}
			
			
			prefs = this.getSharedPreferences("ParamsCiclismoMachine",0);
			
			vueltaElegida = prefs.getInt("vueltaElegida", 0);

			
			// Only vueltaElegida 0, 1 and 2 create the profile sprite. Choices 1 and 2 share the
			// same placement and the 0.7 scale.
			if(vueltaElegida == 0)
			this.etapaPerfiles = new AnimatedSprite(67, 41, nextStageTextureRegion, this.getVertexBufferObjectManager());
			
			if(vueltaElegida == 1)
			{
				this.etapaPerfiles = new AnimatedSprite(40, 0, nextStageTextureRegion, this.getVertexBufferObjectManager());
				this.etapaPerfiles.setScale(0.7f);
			}
			
			if(vueltaElegida == 2)
			{
				this.etapaPerfiles = new AnimatedSprite(40, 0, nextStageTextureRegion, this.getVertexBufferObjectManager());
				this.etapaPerfiles.setScale(0.7f);
			}
			
			cargaPrefs();
			
			boolean fintour = prefs.getBoolean("vueltaAcabada", false);
			
			if(fintour){
				this.etapaPerfiles.setVisible(false);
			}
				
			
			// stopAnimation(stage) freezes the profile on the frame for the current stage. The
			// profile is hidden once the tour is finished.
			this.etapaPerfiles.stopAnimation(stage);
			mScene.attachChild(etapaPerfiles);
			
			
			
			if(acaba == true && (stage == 1)){
				crearSoloclasi();
			}
			
			// The rider HUD is built only when no stage has just been played. Otherwise the game
			// timer is unregistered and the stage data is rebuilt for the current stage.
			if(acaba == false){
					
				boolean acabaDeJug = prefs.getBoolean("vueltaAcabaDeJugar", false);
				
				
				
				if(acabaDeJug == false)
				{
					crearHudCiclistas();
					initChapasHud();
				}
				
				crearBotonClasificacion();
				
				textoLider = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				textoLider.setColor(Color.YELLOW);
				textoLider.setText("-");
				this.hud.attachChild(textoLider);
				
				textoMountain = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				textoMountain.setColor(Color.RED);
				textoMountain.setText(String.valueOf("-"));
				this.hud.attachChild(textoMountain);


				
				textoVolantes = new Text(850, 558, mStrokeFontGoles2, "Hello AndEngine!\nYou can even have multilined text!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				textoVolantes.setColor(Color.GREEN);
				textoVolantes.setText("-");
				this.hud.attachChild(textoVolantes);

				
				
				
				ciclistaText = new Text(100, 554, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				bananasText = new Text(485, 554, mStrokeFontHud, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
				ponerMejorClasificacion(chapaSelect+((turno-1)*numChapas));
				this.hud.attachChild(ciclistaText);
				this.hud.attachChild(bananasText);
				initBanderas();
			}
			else
			{
				this.mScene.unregisterUpdateHandler(this.relojJuego);
				this.etapa = new Etapas(granVuelta.getOrdenEtapas(stage),equipos,numChapas);
			}
		

	        mostrandoStats = false;

	        // The selection is reset to the first rider of turn 1 before the HUD is filled, so the
	        // HUD starts at index 0.
	        turno = 1;
			chapaSelect = 0;
			
			rellenarHud();
			mostrarClasificaciones();
			
			
			initMenuRectangles2();
			cambiarChapa();

			
		}
	
	
	}

	/**
	 * The button cycles the HUD through leader (0), mountain (1) and sprints (2) on each press.
	 * The button frame always matches the text on show.
	 */
	private void crearBotonClasificacion() {
		this.botonEstadistica = new AnimatedSprite(814, 550, botonEstadisticaTextureRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					mostrarEstadistica++;
					// This wraps back to 0 after 2. Each step hides only the previously shown
					// text, which assumes exactly one text was visible before the press.
					if(mostrarEstadistica == 3){
						mostrarEstadistica = 0;
					}
					
					if(mostrarEstadistica == 0){
						textoVolantes.setVisible(false);
						textoLider.setVisible(true);
					}
							
					if(mostrarEstadistica == 1){
						textoLider.setVisible(false);
						textoMountain.setVisible(true);
					}
						
					if(mostrarEstadistica == 2){
						textoMountain.setVisible(false);
						textoVolantes.setVisible(true);
					}
					
					botonEstadistica.stopAnimation(mostrarEstadistica);
				}

				return true;
				
			}
		};

		botonEstadistica.stopAnimation(0);
		botonEstadistica.setVisible(true);
		this.hud.registerTouchArea(botonEstadistica);
		this.hud.attachChild(botonEstadistica);
	}

	// Shows the classification (leader, mountain or sprints) in which the selected rider ranks best.
	private void ponerMejorClasificacion(int sel) {

		int posLider = ciclista[sel].getPosicionLider();
		int posMountain = ciclista[sel].getPosicionMountain();
		int posVolantes = ciclista[sel].getPosicionVolantes();
		
		int puntosMountain = ciclista[sel].getPuntosMountain();
		int puntosVolantes = ciclista[sel].getPuntosVolantes();
		int mostrar = 0;
		if(ciclista[sel].isDesclasificado() == true)
		{
			textoLider.setText("Abandon");
			textoLider.setColor(Color.RED);
			textoMountain.setVisible(false);
			textoVolantes.setVisible(false);
			textoLider.setVisible(true);
		}
		else
		{
			textoLider.setColor(Color.BLACK);
			// The leader classification wins only if it is strictly better, i.e. lower, than both
			// others.
			if(posLider < posMountain && posLider < posVolantes){
				mostrar = 0;
				
			}
			else{
				// These ifs run in sequence, so later ties override earlier results. A
				// leader/mountain tie (3) beats a leader/sprint tie (5), which beats a
				// mountain/sprint tie (4).
				if(posMountain > posVolantes){
					mostrar = 2;
					
				}
				if(posMountain < posVolantes){
					mostrar = 1;
				}
				
				if(posMountain == posVolantes){
					mostrar = 4;
				}
				
				if(posLider == posVolantes){
					mostrar = 5;
				}
				
				if(posLider == posMountain){
					mostrar = 3;
				}
				
				// A rider with no mountain and no sprint points always falls back to the leader
				// classification, whatever the positions.
				if(puntosMountain == 0 && puntosVolantes == 0){
					mostrar = 0;
				}
			}
			mostrarEstadistica = mostrar;
			textoLider.setVisible(false);
			textoMountain.setVisible(false);
			textoVolantes.setVisible(false);
			// Ties are settled by a coin flip, so the same standings can show different
			// classifications on different calls.
			Random r = new Random();
			boolean fifty = r.nextBoolean();
			
			switch(mostrar){
			case 0: textoLider.setVisible(true);
			break;
			
			case 1: textoMountain.setVisible(true);
			break;
			
			case 2: textoVolantes.setVisible(true);
			break;
			
			case 3: if(fifty == true){
				textoLider.setVisible(true);
				mostrarEstadistica = 0;
			}
			else{
				// A position of 0 in the tied classification falls back to the leader
				// classification.
				if(posMountain == 0){
					textoLider.setVisible(true);
					mostrarEstadistica = 0;
				}
				else{
					textoMountain.setVisible(true);
					mostrarEstadistica = 1;
				}
			} break;
			
			
			case 4: if(fifty){
				textoVolantes.setVisible(true);
				mostrarEstadistica = 2;
			}
			else{
				textoMountain.setVisible(true);
				mostrarEstadistica = 1;
				
			} break;
			
			case 5: if(fifty == true){
				textoLider.setVisible(true);
				mostrarEstadistica = 0;
			}
			else{
				if(posVolantes == 0){
					textoLider.setVisible(true);
					mostrarEstadistica = 0;
				}
				else{
					textoVolantes.setVisible(true);
					mostrarEstadistica = 2;
				}
			} break;
			
			}
	
			// The button frame is synced to whichever classification was finally chosen, so the
			// next press cycles on from it.
			botonEstadistica.stopAnimation(mostrarEstadistica);
		}
		
	}

	private void cargaResultadosLastStage() {

		// Carga de prefs
		cargaPrefs();

		// Resultados de la ultima etapa
		String primeroStage = prefs.getString("vueltaPrimeroEtapa", "");
		String segundoStage = prefs.getString("vueltaSegundoEtapa", "");
		String terceroStage = prefs.getString("vueltaTerceroEtapa", "");

		// The long initial string sets how many characters each Text can hold, so later setText
		// calls with stage results must fit within that length.
		this.primeroEtapa = new Text(136, 166, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		this.segundoEtapa = new Text(136, 166, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		this.terceroEtapa = new Text(136, 166, mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());

		this.primeroEtapa.setText(primeroStage);
		this.segundoEtapa.setText(segundoStage);
		this.terceroEtapa.setText(terceroStage);

		// Positioned after setText because the width depends on the new text; x = 380 - width / 2
		// centres each line on x = 380, e.g. a 100 px name starts at 330.
		this.primeroEtapa.setPosition(
				380 - (this.primeroEtapa.getWidth() / 2), 70);
		this.segundoEtapa.setPosition(
				380 - (this.segundoEtapa.getWidth() / 2), 113);
		this.terceroEtapa.setPosition(
				380 - (this.terceroEtapa.getWidth() / 2), 160);

		this.mScene.attachChild(this.primeroEtapa);
		this.mScene.attachChild(this.segundoEtapa);
		this.mScene.attachChild(this.terceroEtapa);

	}

	/**
	 * Detaches the three texts added by cargaResultadosLastStage; call it only after that method
	 * has attached them.
	 */
	private void quitaResultadosLastStage() {

		this.mScene.detachChild(this.primeroEtapa);
		this.mScene.detachChild(this.segundoEtapa);
		this.mScene.detachChild(this.terceroEtapa);

	}

	private void initMenuSelectPlayers() {

		// Carga de las prefs
		cargaPrefs();

		boolean vueltaJugando = prefs.getBoolean("vueltaJugando", false);

		// El numero de chapas en cada equipo
		prefs.getInt("vueltaRacersTeam", 3);

		// Allocated before the branch so both paths see a matrix sized equipos x numChapas, 12 x 3
		// by default.
		ciclistasSelect = new int[equipos][numChapas];

		// Si esta jugando, se salta esta pantalla
		if (vueltaJugando) {
			// With a race already in progress the selection screen is skipped and the stored picks
			// are reused.
			initMenu2();
		} else {

			int stage = prefs.getInt("vueltaEtapaJugando", 0);
			etapa = new Etapas(granVuelta.getOrdenEtapas(stage), equipos,
					numChapas);

			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);

			jugando = false;

			menu = new Sprite(0, 0, 800, 480,
					menuSelectRacersTextureRegion,
					getVertexBufferObjectManager());

			play = new Rectangle(310, 27, 200, 130,
					getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Picking only runs once the user has chosen exactly numChapas riders, which
					// the loop over chapaElegida below relies on to keep contador below numChapas.
					if (pSceneTouchEvent.isActionDown()
							&& jugSeleccionados == numChapas) {

						play.setAlpha(0.8f);

						boolean elegidosBool[] = new boolean[5];

						// Starts at 1 because team 0 is the user's team, filled from chapaElegida
						// further down.
						for (int e = 1; e < equipos; e++) {

							// Limpio la matriz de booleanos
							for (int c = 0; c < 5; c++) {
								elegidosBool[c] = false;
							}

							int local = 0;
							int elegidos = 0;
							int vuelta = 0;

							// Each full sweep over the 5 riders raises vuelta, and every rule
							// needs a higher vuelta than the one before, so the criteria loosen on
							// each pass. The catch-all at vuelta > 3 takes any free rider, so with
							// numChapas no more than 5 the loop ends at the latest during the
							// fifth sweep.
							while (elegidos < numChapas) {

								if (local == 5) {
									local = 0;
									vuelta++;
								}

								// Stage type 6 gets its own order: the first pick prefers a rider
								// with getTipo 0 and getTipo2 3, then either of the two at random.
								// Later picks come from getTipo 1 or 0.
								if (etapa.getTipo() == 6) {

									Random r = new Random();

									if (club[e].getTipo(local) == 0
											&& club[e].getTipo2(local) == 3
											&& elegidosBool[local] == false) {
										// Requiring vuelta > 0 means nothing is picked on the
										// first sweep, so every rider has been seen once before
										// any rule applies.
										if (vuelta > 0) {
											if (elegidos == 0) {
												ciclistasSelect[e][elegidos] = local;
												elegidosBool[local] = true;
												elegidos++;
											}
										}
									}

									if ((club[e].getTipo(local) == 0 || club[e]
											.getTipo2(local) == 3)
											&& elegidosBool[local] == false) {

										if (vuelta > 1) {
											if (elegidos == 0) {
												if (r.nextInt(2) == 0) {
													ciclistasSelect[e][elegidos] = local;
													elegidosBool[local] = true;
													elegidos++;
												}
											}
										}
									}

									if ((club[e].getTipo(local) == 1 || club[e]
											.getTipo(local) == 0)
											&& elegidosBool[local] == false) {
										if (vuelta > 2) {
											if (elegidos > 0) {

												if (r.nextInt(3) == 0) {

													boolean saltar = r
															.nextBoolean();

													if (saltar == true) {
														ciclistasSelect[e][elegidos] = local;
														elegidosBool[local] = true;
														elegidos++;
													}
												}
											}
										}
									}

									if (club[e].getTipo2(local) == 0
											&& elegidosBool[local] == false) {

										if (vuelta > 3) {
											if (club[e].getTipoEquipo() == 0) {

												boolean saltar = r.nextBoolean();

												if (saltar == true) {
													ciclistasSelect[e][elegidos] = local;
													elegidosBool[local] = true;
													elegidos++;
												}
											}
										}
									}

									// Tope: si nada encaja, se coge el
									// siguiente libre
									if (elegidosBool[local] == false) {
										if (vuelta > 3) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;

										}
									}

								} else {

									// On other stages, getTipo 0 riders are picked on the second
									// sweep and getTipo 1 on the third. After that come getTipo2
									// matches that depend on the team's getTipoEquipo, then
									// getTipo 2.
									if (club[e].getTipo(local) == 0
											&& elegidosBool[local] == false) {

										if (vuelta > 0) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;
										} // if(vuelta>

									}

									if (club[e].getTipo(local) == 1
											&& elegidosBool[local] == false) {
										if (vuelta > 1) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;
										} // if (vuelta>

									}

									if (club[e].getTipo2(local) == 0
											&& elegidosBool[local] == false) {
										if (vuelta > 2) {
											if (club[e].getTipoEquipo() == 0) {
												Random r = new Random();

												r.nextBoolean();

												ciclistasSelect[e][elegidos] = local;
												elegidosBool[local] = true;
												elegidos++;
											}
										}
									}

									if (club[e].getTipo2(local) == 2
											&& elegidosBool[local] == false) {
										if (vuelta > 2) {
											if (club[e].getTipoEquipo() == 1) {
												Random r = new Random();

												r.nextBoolean();

												ciclistasSelect[e][elegidos] = local;
												elegidosBool[local] = true;
												elegidos++;
											}
										}
									}

									if (elegidosBool[local] == false
											&& club[e].getTipo(local) == 2) {
										if (vuelta > 3) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;
										} // if (vuelta>
									}

									// Tope: si nada encaja, se coge el
									// siguiente libre
									if (elegidosBool[local] == false) {
										if (vuelta > 3) {

											ciclistasSelect[e][elegidos] = local;
											elegidosBool[local] = true;
											elegidos++;

										}
									}

								}
								// Siguiente local
								local++;
							}

						}

						// Se asignan los tipos a los ciclistas elegidos por
						// la maquina
						for (int eq = 1; eq < equipos; eq++) {

							for (int c = 0; c < numChapas; c++) {

								// Riders are stored flat, numChapas per team; team 2, slot 1 is
								// ciclista[2 * 3 + 1] = ciclista[7].
								ciclista[eq * numChapas + c].setTipo(club[eq]
										.getTipo(ciclistasSelect[eq][c]));
								ciclista[eq * numChapas + c]
										.setTipo2(club[eq]
												.getTipo2(ciclistasSelect[eq][c]));

							}
							// for
						}
						// for

						// Elegimos los de nuestro equipo
						int contador = 0;
						// Walks the user's 5 riders in order and fills slots 0 to numChapas - 1
						// with those marked in chapaElegida.
						for (int t = 0; t < 5; t++) {

							if (chapaElegida[t]) {
								ciclistasSelect[0][contador] = t;
								ciclista[contador].setTipo(club[0].getTipo(t));
								ciclista[contador].setTipo2(club[0].getTipo2(t));

								// Si es velocista va el primero
								if (contador > 0) {
									// A rider with getTipo2 3 is swapped into slot 0 unless slot 0
									// already holds one. The ciclista types are swapped along with
									// the indices so both stay in step.
									if (club[0].getTipo2(t) == 3
											&& club[0]
													.getTipo2(ciclistasSelect[0][0]) != 3) {

										int select = ciclistasSelect[0][0];
										ciclistasSelect[0][0] = t;
										ciclistasSelect[0][contador] = select;

										// Cambio el tipo del ciclista
										ciclista[0].setTipo(club[0].getTipo(t));
										ciclista[0].setTipo2(club[0]
												.getTipo2(t));
										ciclista[contador].setTipo(club[0]
												.getTipo(select));
										ciclista[contador].setTipo2(club[0]
												.getTipo2(select));

									} else if (club[0].getTipo2(t) == 3
											&& club[0]
													.getTipo2(ciclistasSelect[0][0]) == 3) {

										// When both have getTipo2 3, the new rider takes slot 0
										// only if the current slot-0 getTipo is greater than the
										// new rider's getTipo2.
										if (club[0]
												.getTipo(ciclistasSelect[0][0]) > club[0]
												.getTipo2(t)) {

											int select = ciclistasSelect[0][0];
											ciclistasSelect[0][0] = t;
											ciclistasSelect[0][contador] = select;

											// Cambio el tipo del ciclista
											ciclista[0].setTipo(club[0]
													.getTipo(t));
											ciclista[0]
													.setTipo2(club[0]
															.getTipo2(t));

											ciclista[contador]
													.setTipo(club[0]
															.getTipo(select));
											ciclista[contador]
													.setTipo2(club[0]
															.getTipo2(select));

										}

									}

								}

								contador++;
							}
						}

						reproducirSonido(11, 0.1f);

					}

					// Selection is done on touch down, and saving and teardown on touch up. Both
					// need jugSeleccionados == numChapas, so an up without a matching down does
					// not occur while that count is unchanged.
					if (pSceneTouchEvent.isActionUp()
							&& jugSeleccionados == numChapas) {

						// Cuentas con las bananas
						for (int c = 0; c < numChapas * equipos; c++) {

							// c / numChapas gives the team and c % numChapas the slot; c = 7 gives
							// team 2, slot 1. A rider with getTipo 0 and getTipo2 3 adds 12 + 6 =
							// 18.
							if (club[c / numChapas].getTipo(c % numChapas) == 0) {
								bananas[c] += 12;
							}

							if (club[c / numChapas].getTipo(c % numChapas) == 1) {
								bananas[c] += 10;
							}

							if (club[c / numChapas].getTipo(c % numChapas) == 2) {
								bananas[c] += 6;
							}

							if (club[c / numChapas].getTipo(c % numChapas) == 3) {
								bananas[c] += 4;
							}

							// Tipo secundario
							if (club[c / numChapas].getTipo2(c % numChapas) == 0) {
								bananas[c] += 4;
							}

							if (club[c / numChapas].getTipo2(c % numChapas) == 1) {
								bananas[c] += 2;
							}

							if (club[c / numChapas].getTipo2(c % numChapas) == 2) {
								bananas[c] += 4;
							}

							if (club[c / numChapas].getTipo2(c % numChapas) == 3) {
								bananas[c] += 6;
							}

						}

						cargaPrefs();

						SharedPreferences.Editor editor = prefs.edit();

						for (int c = 0; c < numChapas; c++) {
							// Builds the same keys the loop below would build for team 0, e.g.
							// "chapaSelectClub02". Team 1, slot 2 becomes "chapaSelectClub12".
							editor.putInt("chapaSelectClub0" + c,
									ciclistasSelect[0][c]);
						}

						for (int f = 1; f < equipos; f++) {
							for (int c = 0; c < numChapas; c++) {
								editor.putInt("chapaSelectClub" + f + c,
										ciclistasSelect[f][c]);
							}
						}

						// commit writes synchronously, so the picks are stored before initMenu2
						// runs.
						editor.commit();

						menu.setVisible(false);
						play.setVisible(false);

						mScene.detachChild(menu);
						mScene.detachChild(play);

						// Restores full alpha after the 0.8 press feedback so a later reuse of
						// play starts from a known state.
						play.setAlpha(1.0f);

						mScene.unregisterTouchArea(play);

						// The selection screen has one row of widgets per each of the 5 riders.
						// Touch areas are unregistered as well as detached so hidden buttons stop
						// receiving touches.
						for (int c = 0; c < 5; c++) {

							mScene.detachChild(banderaSelectPlayers[c]);
							mScene.detachChild(platanoSelectPlayers[c]);
							mScene.detachChild(ciclistaSelectPlayers[c]);
							mScene.detachChild(logo1SelectPlayers[c]);
							mScene.detachChild(logo2SelectPlayers[c]);
							mScene.unregisterTouchArea(botonCancelar[c]);
							mScene.detachChild(botonCancelar[c]);

							mScene.unregisterTouchArea(botonSumar[c]);
							mScene.detachChild(botonSumar[c]);

							mScene.detachChild(selectVerde[c]);
						}

						initMenu2();
						return true;
					}

					return true;
				}// onArea
			};

			// play starts invisible with a faint black tint. Its touch area is registered anyway,
			// so it still responds even before it is shown.
			play.setColor(0, 0, 0);
			play.setAlpha(0.1f);
			play.setVisible(false);

			mScene.registerTouchArea(play);
			mScene.attachChild(play);
			mScene.attachChild(menu);

			// Carga de los nombres de los editor
			cargaNombresEditor();

			// Elegir los jugador
			initMenuRectanglesSelectPlayers();

		}

	}

    /**
     * Builds five selectable rows for club[0]: flag, name, score, two type icons, a hidden
     * cancel/add touch area pair and a green highlight. Needs mScene, club[0] and all texture
     * regions and the font loaded first.
     */
    private void initMenuRectanglesSelectPlayers(){
    	
		banderaSelectPlayers=new AnimatedSprite[5];
		ciclistaSelectPlayers= new Text[5];
		platanoSelectPlayers= new Text[5];
		
		logo1SelectPlayers=new AnimatedSprite[5];
		logo2SelectPlayers=new AnimatedSprite[5];
		
		botonCancelar=new Rectangle[5];
		botonSumar=new Rectangle[5];
		selectVerde= new Sprite[5];
		
		chapaElegida=new boolean[5];
		
		int acumuladorY=1;
			// The first highlight starts at y=137; the next ones follow at 61-pixel steps.
			acumuladorY+=136;
		
			for(int i=0; i<5;i++){
				selectVerde[i]=new Sprite(5, acumuladorY, 520,80, selectVerdeTextureRegion, this.getVertexBufferObjectManager());
				
				// Rows after index 2 sit one pixel lower, and the flags below take one pixel off
				// the same rows to stay aligned.
				if(i>2)
					acumuladorY+=1;
				acumuladorY+=61;
				
				selectVerde[i].setVisible(false);
				mScene.attachChild(selectVerde[i]);
			}

			int numNac,x=46,y=153;
			int yBotones=150;
			AnimatedSprite flaggg;
    		for(int i=0; i<5; i++){
				numNac=(club[0].getNac(i));
				// numNac/4 is integer division, so Math.round has nothing left to round. The
				// result picks one of six flag textures and numNac%4 the frame within it; e.g.
				// numNac=9 gives texture 2, frame 1. A result outside 0-5 leaves the slot null and
				// the stopAnimation call below throws.
				int number= Math.round(numNac/4);
				
				int yBandera;
				if(i>2)
					yBandera=y+8-1;
				else
					yBandera=y+8;
				switch(number){
				case 0:
					flaggg = new AnimatedSprite(x, yBandera, flagCasaTextureRegion,	this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flaggg;
					break;
				case 1:
					AnimatedSprite flagCasa2g = new AnimatedSprite(x, yBandera, flagCasa2TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa2g;
					break;
				case 2:
					AnimatedSprite flagCasa3g = new AnimatedSprite(x, yBandera, flagCasa3TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa3g;
					break;
				case 3:
					AnimatedSprite flagCasa4g = new AnimatedSprite(x, yBandera, flagCasa4TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa4g;
					break;
				case 4:
					AnimatedSprite flagCasa5g = new AnimatedSprite(x, yBandera, flagCasa5TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa5g;
					break;
				case 5:
					AnimatedSprite flagCasa6g = new AnimatedSprite(x, yBandera, flagCasa6TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa6g;
					break;
				}
				banderaSelectPlayers[i].stopAnimation(numNac%4);
				mScene.attachChild(banderaSelectPlayers[i]);
				
            	banderaSelectPlayers[i].setVisible(true);
            	banderaSelectPlayers[i].setScale(1.6f);

                // The long placeholder string is there only so the Text gets enough capacity for
                // the name set just after it.
                ciclistaSelectPlayers[i]= new Text(126, y+10, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", 
                        new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
                
                String nombre = club[0].getJugador(i);
                
                ciclistaSelectPlayers[i].setText(nombre);
                
                mScene.attachChild(ciclistaSelectPlayers[i]);
                
                // puntuación de cada chapa según sus dos tipos
                int[] platanoSelect=new int[5];
                // Every pass of the outer loop recomputes the scores of all five rows, yet only
                // entry i is shown. For example, tipo 1 with tipo2 3 scores 10+6=16.
                for(int k=0; k<5; k++){
                	platanoSelect[k]=0;
				    if(club[0].getTipo(k)==0) platanoSelect[k]+=12;
				    if(club[0].getTipo(k)==1) platanoSelect[k]+=10;
				    if(club[0].getTipo(k)==2) platanoSelect[k]+=6;
				    if(club[0].getTipo(k)==3) platanoSelect[k]+=4;
				
				    if(club[0].getTipo2(k)==0) platanoSelect[k]+=4;
				    if(club[0].getTipo2(k)==1) platanoSelect[k]+=2;
				    if(club[0].getTipo2(k)==2) platanoSelect[k]+=4;
				    if(club[0].getTipo2(k)==3) platanoSelect[k]+=6;
                }
                
               platanoSelectPlayers[i]= new Text(432, y+10, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", 
                       new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
                
                
                platanoSelectPlayers[i].setText(Integer.toString(platanoSelect[i]));
                
                mScene.attachChild(platanoSelectPlayers[i]);
                
                logo1SelectPlayers[i]=new AnimatedSprite(249, y-24, selectorAmarilloTextureRegion,	this.getVertexBufferObjectManager());
                logo1SelectPlayers[i].setScale(0.4f);
                logo1SelectPlayers[i].setVisible(false);
                // The first type icon is shown only for tipo 0-2, using that value as the frame;
                // tipo 3 leaves it hidden.
                if(club[0].getTipo(i)<3){
                	logo1SelectPlayers[i].stopAnimation(club[0].getTipo(i));
                	logo1SelectPlayers[i].setVisible(true);
                }
                mScene.attachChild(logo1SelectPlayers[i]);
                
                
                
                logo2SelectPlayers[i]=new AnimatedSprite(296, y-24, selectorAmarilloTextureRegion,	this.getVertexBufferObjectManager());
                logo2SelectPlayers[i].setScale(0.4f);
                
                // The second icon uses frames from 3 upward of the same tiled region, so tipo2 0
                // shows frame 3.
                logo2SelectPlayers[i].stopAnimation(club[0].getTipo2(i)+3);
                logo2SelectPlayers[i].setVisible(true);
                mScene.attachChild(logo2SelectPlayers[i]);
                
                
                // A final copy of the loop index lets the touch handlers below reach this row's
                // arrays.
                final int indice=i;
                
                
                
                
        		botonCancelar[i] = new Rectangle(530, yBotones, 120, 70, this.getVertexBufferObjectManager()) {
        			@Override
        			public boolean onAreaTouched(
        					final TouchEvent pSceneTouchEvent,
        					final float pTouchAreaLocalX,
        					final float pTouchAreaLocalY) {

                        // Only the down event is consumed, so each tap counts once; other actions
                        // pass on to other touch handlers.
                        if(pSceneTouchEvent.isActionDown()) {
                			// The counter never drops below zero, and a row that is not chosen
                			// leaves it unchanged.
                			if(jugSeleccionados>0){
                				if(chapaElegida[indice]==true){
                					selectVerde[indice].setVisible(false);
                					chapaElegida[indice]=false;
                					jugSeleccionados--;
                					reproducirSonido(11,0.1f);
                				}	
                			}
                			
                		    
               
                        }else return false;
                        return true;
        			};
        		};
        		// The buttons stay invisible but are registered, so they still take touches on
        		// each row's right side.
        		mScene.registerTouchArea(botonCancelar[i]);	
        		botonCancelar[i].setVisible(false);
        		mScene.attachChild(botonCancelar[i]);
        		
                
                
                
        		botonSumar[i] = new Rectangle(662, yBotones, 120, 70, this.getVertexBufferObjectManager()) {
        			@Override
        			public boolean onAreaTouched(
        					final TouchEvent pSceneTouchEvent,
        					final float pTouchAreaLocalX,
        					final float pTouchAreaLocalY) {

                        if(pSceneTouchEvent.isActionDown()) {
                			// Adding is refused once numChapas rows are chosen, so a row has to be
                			// cancelled before another can be added.
                			if(jugSeleccionados<numChapas){
                				if(chapaElegida[indice]==false){
                					selectVerde[indice].setVisible(true);
                					chapaElegida[indice]=true;
                					jugSeleccionados++;
                					reproducirSonido(11,0.1f);
                				}	
                			}
                			
                		    
               
                        }else return false;
                        return true;
        			};
        		};
        		mScene.registerTouchArea(botonSumar[i]);	
        		botonSumar[i].setVisible(false);
        		mScene.attachChild(botonSumar[i]);
                
                
                
                // The buttons for the next row line up with its text, 61 pixels down. The extra 2
                // added at the end of the loop then puts the next text row 63 pixels below this
                // one.
                y+=61;
                yBotones=y;
                // The first numChapas rows start chosen, matching jugSeleccionados starting at
                // numChapas; with numChapas=3 rows 0-2 begin highlighted and 3-4 do not.
                if(i<numChapas)chapaElegida[i]=true;
                if(chapaElegida[i])selectVerde[i].setVisible(true);
                
                y+=2;
    		}
    	
    }

	public void deletePase() {
	}

	/**
	 * Removes every chip whose rider is finished, out, eliminated, or has two or more shots off
	 * the course in a row. It also removes all chips when no race is in progress. Chips are
	 * indexed as team * numChapas + slot.
	 */
	private void deleteChapas() {
		for (int i = 0; i < numChapas * equipos; i++) {
			if (ciclista[i].isOut() && jugando || ciclista[i].getPosObjetivo()==-1 ||
				ciclista[i].isChapaEliminada() || chapaAcabo[i] || !jugando ||
				(jugando && ciclista[i].getTirosFueraSeguidos()>=2)) {
				// Physics bodies exist only for stage types up to 6, and not for riders who are
				// disqualified or discarded. Only those chips have a connector and body to
				// destroy; the rest only need detaching from the scene.
				if (etapa.getTipo() <= 6
						&& !ciclista[i].isDesclasificado()
						&& !ciclista[i].isDescartado()) {
					// The connector is looked up by its sprite and unregistered before its body is
					// destroyed. This stops the connector from updating the sprite from a body
					// that no longer exists.
					PhysicsConnector jugonPhysicsConnector = mPhysicsWorld
							.getPhysicsConnectorManager()
							.findPhysicsConnectorByShape(chapa[i]);
					mPhysicsWorld
							.unregisterPhysicsConnector(jugonPhysicsConnector);
					mPhysicsWorld.destroyBody(jugonPhysicsConnector.getBody());
				}
				mScene.unregisterTouchArea(chapa[i]);
				mScene.detachChild(chapa[i]);
			}
			if (!jugando) {
				mScene.unregisterTouchArea(chapa[i]);
				mScene.detachChild(chapa[i]);
			}
		}
	}

	/**
	 * Either rebuilds a saved tour from preferences or shows the main menu. vueltaElegida must
	 * already be set, because GranVuelta is built from it before either branch.
	 */
	private void initMenu(){
		
		cargaPrefs();
		
		boolean vueltaJugando = (prefs.getBoolean("vueltaJugando", false));
		int numRacers = (prefs.getInt("vueltaRacersTeam", 3));
		
		boolean cargarGuardadaPregunta = (prefs.getBoolean("cargarGuardadaPregunta", false));
		boolean cargar = (prefs.getBoolean("cargarJugando", false));
		
		jugSeleccionados = numRacers;
		
		granVuelta = new GranVuelta(vueltaElegida);


		// A saved tour is resumed if one is still in progress, or if the player chose to load a
		// saved game.
		if (vueltaJugando==true || (cargar==true && cargarGuardadaPregunta)){

				// CONTINUA LA VUELTA GUARDADA
				numChapas = numRacers;
				int stage = prefs.getInt("vueltaEtapaJugando", 0);
				// The stored stage number is mapped to a stage through the tour's stage order, not
				// used as a stage type directly.
				etapa = new Etapas(granVuelta.getOrdenEtapas(stage), equipos, numRacers);
				
				paisSelect = new int[equipos];
				club = new Club[equipos];
				
				// Later reads here go to the "ParamsCiclismoMachine" file, so cargaPrefs is run
				// again afterwards.
				prefs = this.getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
				

				boolean clasicos = (prefs.getBoolean("clasicos", false));

				cargaPrefs();
				
				for (int i = 0; i < equipos; i++) {
					// The default for each slot is its own index, so a missing key gives teams
					// 0..11 in order.
					paisSelect[i] = prefs.getInt("vueltaClub" + i, i);
					club[i] = new Club(paisSelect[i], clasicos);	
				}			

					SharedPreferences.Editor editor =  prefs.edit();
					// Cleared on resume so a tour loaded from storage is not treated as one that
					// has just been played.
					editor.putBoolean("vueltaAcabaDeJugar", false);
					editor.commit();

					chapa = new AnimatedSprite[numChapas * equipos];
					chapaBody = new Body[numChapas * equipos];
					chapaAcabo = new boolean[numChapas * equipos];
					bananas = new int[numChapas * equipos];
					ciclista = new Jugador[numChapas * equipos];
					ciclistasSelect = new int[equipos][numChapas];
					
					cargaNombresEditor();

					for (int i = 0; i < equipos; i++) {
						for (int i2 = 0; i2 < numChapas; i2++) {
							ciclistasSelect[i][i2] = prefs.getInt("chapaSelectClub" + i
									+ i2, i+i2);
						}
					}
					// Every chip index maps to a team and a slot. For example, with numChapas = 3,
					// chip 7 is team 7/3 = 2, slot 7%3 = 1. The team decides the club, and the
					// chosen rider decides the rider types.
					for (int i = 0; i < (numChapas * equipos); i++) {

						// Sprites and bodies are left null here and are created later, when a
						// stage is set up.
						chapa[i] = null;
						chapaBody[i] = null;
						
						
						int ciclistaElegido = ciclistasSelect[(i / numChapas)][i%numChapas];
						ciclista[i] = new Jugador(false, 0, i, i / numChapas, club[i / numChapas].getEquipo(), club[i / numChapas].getTipo(ciclistaElegido), club[i / numChapas].getTipo2(ciclistaElegido));
						ciclista[i].setNombre(club[i / numChapas].getJugador(ciclistaElegido));

						chapaAcabo[i] = false;
						
					}
					
					
					// Saved tour data must be loaded before the rankings are filled, because the
					// rankings depend on it.
					cargaDatosVuelta();	
					
					
					rellenaClasificaciones();
					
					initMenu2();
			

		}
		else {
			
			// With no saved tour, the first stage in the tour's order is prepared so the menu has
			// a stage to show.
			etapa = new Etapas(granVuelta.getOrdenEtapas(0),equipos,numChapas); // Por defecto, primera etapa
			
			// Zoom 1.2 centred on (400, 240) frames the 800x480 menu image.
			mSmoothCamera.setZoomFactor(1.2f);
			mSmoothCamera.setCenter(400, 240);
			
			jugando = false;
			
			
			// RELLENA SPRITES DE MENU
			this.menu = new Sprite(0, 0, 800, 480, this.menuTextureRegion, this.getVertexBufferObjectManager());
			
			// PLAY BUTTON
			play = new Rectangle(537, 372, 220, 79, this.getVertexBufferObjectManager()){
				@Override
		        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		                // Dims the button while pressed; alpha goes back to 1 when the finger is
		                // released.
		                if(pSceneTouchEvent.isActionDown())  {
		                    	play.setAlpha(0.8f);
		                    	
		                }
		                if(pSceneTouchEvent.isActionUp()) {
		                	
		                	// RANDOM SELECT COUNTRY: CADA RIVAL DISTINTO DE LOS ANTERIORES
		                	Random r = new Random();
		        			
		        			int pais = r.nextInt(5);
		        			while (pais == paisSelect[0]) {
		        				pais = r.nextInt(5);
		        			}
		        			paisSelect[1] = pais;
		        			
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[2] = pais;
		        			
		        			pais = r.nextInt(4);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2]) {
		        				pais = r.nextInt(5);
		        			}
		        			paisSelect[3] = pais;
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[4] = pais;
		        			
		        			pais = r.nextInt(4);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[5] = pais;
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[6] = pais;
		        			
		        			pais = r.nextInt(16);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[7] = pais;
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6] || pais == paisSelect[7]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[8] = pais;
		        			
		        			pais = r.nextInt(16);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6] || pais == paisSelect[7] || pais == paisSelect[8]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[9] = pais;
		        			
		        			pais = r.nextInt(5);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6] || pais == paisSelect[7] || pais == paisSelect[8] || pais == paisSelect[9]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[10] = pais;
		        			
		        			pais = r.nextInt(16);
		        			while (pais == paisSelect[0] || pais == paisSelect[1] || pais == paisSelect[2] || pais == paisSelect[3] || pais == paisSelect[4] || pais == paisSelect[5] || pais == paisSelect[6] || pais == paisSelect[7] || pais == paisSelect[8] || pais == paisSelect[9] || pais == paisSelect[10]) {
		        				pais = r.nextInt(16);
		        			}
		        			paisSelect[11] = pais;
		                	
		                	// All per-chip arrays are recreated here because numChapas may have
		                	// been changed in the menu since the last game.
		                	chapa = new AnimatedSprite[numChapas * equipos];
		            		chapaBody = new Body[numChapas * equipos];
		            		chapaAcabo = new boolean[numChapas * equipos];
		            		bananas = new int[numChapas * equipos];
		            		ciclista = new Jugador[numChapas * equipos];
		            		ciclistasSelect = new int[equipos][numChapas];
		            		
		            		// The rider choices must be loaded before the loop below reads
		            		// ciclistasSelect for each chip.
		            		cargarPrefsBasicas();
		            		boolean clasicos = (prefs.getBoolean("clasicos", false));
		            		cargaPrefs();
		            		
		            		
		            		for (int i = 0; i < (numChapas * equipos); i++) {

		            			int ciclistaElegido = ciclistasSelect[i / numChapas][i % numChapas];

		            			chapa[i] = null;
		            			chapaBody[i] = null;
		            			
								club[i / numChapas] = new Club(paisSelect[i/numChapas],clasicos);
								ciclista[i] = new Jugador(false,0, i, i
										/ numChapas, club[i / numChapas].getEquipo(), club[i
										/ numChapas].getTipo(ciclistaElegido), club[i
										/ numChapas].getTipo2(ciclistaElegido));
								
								chapaAcabo[i] = false;
		            			
		            			bananas[i] = 0;
		            			
		            		}
		            		cargaNombresEditor();
		            		SharedPreferences.Editor editor =  prefs.edit();
		            		
		            		// The team countries, the riders per team and stage 0 are saved so a
		            		// later launch can resume this tour through the first branch.
		            		for (int i = 0; i < equipos; i++) {
		            			editor.putInt("vueltaClub"+i, paisSelect[i]);
		            		}
		            		
		            		
		            		editor.putInt("vueltaRacersTeam", numChapas);
		            		editor.putInt("vueltaEtapaJugando", 0);
		            		editor.commit();
		            		
		            		jugSeleccionados = numChapas;
		                	
		                	// Every menu entity is detached, and its touch area unregistered,
		                	// before the player-selection screen is built. Otherwise the old areas
		                	// would keep catching touches.
		                	menu.setVisible(false);
		                	play.setVisible(false);
		                	mScene.detachChild(menu);
		                	mScene.detachChild(play);
		                	play.setAlpha(1);
		                	mScene.unregisterTouchArea(play);
		                	mScene.unregisterTouchArea(flechaIzq1);
		                	mScene.detachChild(flechaIzq1);
		                	mScene.unregisterTouchArea(flechaDer1);
		                	mScene.detachChild(flechaDer1);
		                	mScene.unregisterTouchArea(flechaRacersIzq);
		                	mScene.detachChild(flechaRacersIzq);
		                	mScene.unregisterTouchArea(flechaRacersDer);
		                	mScene.detachChild(flechaRacersDer);
		                	mScene.detachChild(nombrePais);
		                	mScene.detachChild(casaMenu);
		                	mScene.detachChild(banderaMenu);
		                	mScene.detachChild(racersTeamText);
		                	mScene.detachChild(winnerText);
		                	mScene.detachChild(toquesText);
		                	
		                	mScene.unregisterTouchArea(selSound);
		                	mScene.detachChild(sel3);
		                	
		                	mScene.detachChild(uve[0]);
		                	mScene.detachChild(uve[1]);
		                	mScene.detachChild(uve[2]);
		                	mScene.detachChild(uve[3]);
		                	
		                	CarreraEtapas.this.initMenuSelectPlayers();
		                	
		                    return true;

		                }
		                return true;
		        }};
				// The play button is a nearly transparent black rectangle kept hidden over the
				// button drawn in the menu image. It is attached before the menu, so the menu
				// sprite is drawn above it, yet it still receives touches through its registered
				// area.
				play.setColor(0,0,0);
				play.setAlpha(0.1f);
				play.setVisible(false);
				
				this.mScene.registerTouchArea(play);				
				this.mScene.attachChild(play);
				
				this.mScene.attachChild(menu);
				
				// CARGA LOS 16 CLUBES PARA EL MENU Y VUELVE A 12 EQUIPOS
				equipos = 16;
				
				club = new Club[equipos];
				paisSelect = new int[equipos];
				
				prefs = this.getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);

				boolean clasicos = (prefs.getBoolean("clasicos", false));
				cargaPrefs();

				for (int i = 0; i < equipos; i++) {
					// paisSelect[i] = i here, so each menu slot shows club i until the player
					// picks a country.
					paisSelect[i] = i;
					club[i] = new Club(i, clasicos);	
				}			
				cargaNombresEditor();
				
				equipos = 12;
				// cargaPrefs runs again after equipos returns to 12, so anything it reads per team
				// uses the race team count.
				cargaPrefs();
				
				initMenuRectangles();
		}
		
	}

	private void initBanderas() {
		banderaJug = new AnimatedSprite[numChapas*equipos];
		int contCiclista=0;
		int nac=0;
		for (int s=0;s<(numChapas*equipos);s++)
			{	int ciclistaElegido=0;
				// Slot s belongs to team s/numChapas, and contCiclista cycles 0..numChapas-1, so
				// it always equals s%numChapas. With numChapas=3, s=7 reads team 2, rider 1.
				ciclistaElegido = ciclistasSelect[s/numChapas][contCiclista];
				nac = club[s/numChapas].getNac(ciclistaElegido);
				// nac/4 is integer division, so Math.round changes nothing. The quotient picks one
				// of six flag sheets, and nac%4 picks the frame within it. For example, nac=9
				// gives flagCasa3TextureRegion, frame 1. Only quotients 0..5 assign a sprite, so
				// nac must stay within 0..23.
				switch (Math.round(nac/4))	{
				case 0: banderaJug[s]= new AnimatedSprite(35,558,flagCasaTextureRegion,  this.getVertexBufferObjectManager()); break;
				case 1: banderaJug[s]= new AnimatedSprite(35,558,flagCasa2TextureRegion,  this.getVertexBufferObjectManager()); break; 
				case 2: banderaJug[s]= new AnimatedSprite(35,558,flagCasa3TextureRegion,  this.getVertexBufferObjectManager()); break;
				case 3: banderaJug[s]= new AnimatedSprite(35,558,flagCasa4TextureRegion,  this.getVertexBufferObjectManager()); break;
				case 4: banderaJug[s]= new AnimatedSprite(35,558,flagCasa5TextureRegion,  this.getVertexBufferObjectManager()); break;
				case 5: banderaJug[s]= new AnimatedSprite(35,558,flagCasa6TextureRegion,  this.getVertexBufferObjectManager()); break;
				}//switch
				// Each flag is shown as a fixed frame, and all of them share one position. Callers
				// choose which flag is visible; every flag starts hidden.
				banderaJug[s].stopAnimation(nac%4);
				hud.attachChild(banderaJug[s]);
				banderaJug[s].setVisible(false);
				banderaJug[s].setScale(1.2f);
				contCiclista=contCiclista+1;
				if (contCiclista==numChapas) {
					contCiclista=0;
				}
			}
		bandera = new AnimatedSprite[numChapas*equipos];
		for (int s=0;s<(numChapas*equipos);s++) {	
			bandera[s]= new AnimatedSprite(368,558,banderaCasaTextureRegion,  this.getVertexBufferObjectManager());
			bandera[s].setAlpha(0.9f);
			// Every rider of a team gets the same team flag frame, taken from the club at
			// s/numChapas.
			bandera[s].stopAnimation(club[s/numChapas].getPosicionImBandera());
			bandera[s].setScale(1.2f);
			hud.attachChild(bandera[s]);
		}
		
		// Re-attach the chips so they are drawn above the flags
		for (int s=0;s<(numChapas*equipos);s++) {	
			hud.detachChild(chapaHud[s]);
			hud.attachChild(chapaHud[s]);
		}

	}

	private void initChapasHud() {
		// The bar starts with zero width and hidden; its width is set elsewhere when it is shown.
		rectHerido = new Rectangle(540, 581, 0, 11, this.getVertexBufferObjectManager());
		selectorCiclista= new AnimatedSprite(614,522,selectorAmarilloTextureRegion,  this.getVertexBufferObjectManager());
		selectorCiclista.setScale((float)0.5);
		hud.attachChild(selectorCiclista);
		selectorCiclista2= new AnimatedSprite(666,522,selectorAmarilloTextureRegion,  this.getVertexBufferObjectManager());
		selectorCiclista2.setScale((float)0.5);
		hud.attachChild(selectorCiclista2);
		selectorProblemas= new AnimatedSprite(561,522,selectorAmarilloTextureRegion,  this.getVertexBufferObjectManager());
		selectorProblemas.setScale((float)0.5);
		hud.attachChild(selectorProblemas);
		selectorCaidas= new AnimatedSprite(509,512,selectorAmarilloTextureRegion,  this.getVertexBufferObjectManager());
		selectorCaidas.setScale((float)0.4);
		hud.attachChild(selectorCaidas);
		rectHerido.setColor(Color.RED);
		rectHerido.setVisible(false);
		hud.attachChild(rectHerido);
		// There is one chip per rider slot, indexed the same way as bandera and banderaJug, so all
		// three arrays keep numChapas*equipos entries.
		chapaHud=new AnimatedSprite[numChapas*equipos];
		for (int s=0;s<(numChapas*equipos);s++)
		{	int clubElegido = Math.round(club[s/numChapas].getEquipo()/4);
			int posis = Math.round(club[s/numChapas].getEquipo()%4);
			if (shirtLocal==true)
			{	switch (clubElegido) 	{
				case 0: chapaHud[s]= new AnimatedSprite(-24,540,chapaLocalTextureRegion,  this.getVertexBufferObjectManager()); break;
				case 1: chapaHud[s]= new AnimatedSprite(-24,540,chapaLocal2TextureRegion,  this.getVertexBufferObjectManager()); break; 
				case 2: chapaHud[s]= new AnimatedSprite(-24,540,chapaLocal3TextureRegion,  this.getVertexBufferObjectManager()); break;
				case 3: chapaHud[s]= new AnimatedSprite(-24,540,chapaLocal4TextureRegion,  this.getVertexBufferObjectManager()); break;
				}//switch
			}//if
			chapaHud[s].setVisible(true);
			chapaHud[s].setScale(1);
			// The shown frame comes from getPosicionIm(), not from posis.
			chapaHud[s].stopAnimation(club[s/numChapas].getPosicionIm());
			hud.attachChild(chapaHud[s]);
					
		}//for
	}

	private void initChapas(final boolean giro, final boolean metido) {

		final FixtureDef carFixtureDef = PhysicsFactory.createFixtureDef(1.0f,
				0.5f, 0.5f);

		Random r = new Random();
		int r1 = r.nextInt(30) - 15;
		int r2 = r.nextInt(30) - 15;

		for (int h = 0; h < (numChapas * equipos); h++) {
			// Only chapas in one of these states are rebuilt: out, replaced after a goal, not yet
			// started, back from outside, eliminated, finished, or with two or more shots out in a
			// row while playing.
			if (ciclista[h].isOut()
					|| (metido && ciclista[h].getPosObjetivo() > -1)
					|| (ciclista[h].getPosObjetivo() == -1)
					|| (giro && ciclista[h].isEstoyFuera())
					|| (ciclista[h].isChapaEliminada())
					|| (chapaAcabo[h] == true)
					|| (jugando && ciclista[h].getTirosFueraSeguidos() >= 2)) {
				if (!ciclista[h].isDesclasificado()) {

					// Loop variable h changes each pass, so the anonymous sprite and physics
					// connector below capture this final copy instead; each callback then refers
					// to its own chapa.
					final int select = h; // Hay que hacer esto obligatoriamente
					float xPos = etapa.getChapa()[h].getX();
					float yPos = etapa.getChapa()[h].getY();

					if (ciclista[h].getPosObjetivo() == -1) {

						// Index layout is team * numChapas + slot, so this is the chapa whose turn
						// it is. Only that one is placed at the start; the others without an
						// objective wait far off the course.
						if (chapaSelect + (turno - 1) * numChapas == h) {
							xPos = etapa.getPosicionSalida().getX();
							yPos = etapa.getPosicionSalida().getY();
							etapa.setChapa(h, xPos, yPos);
						} else {
							// Parked at 5000 + h * 80 so parked chapas never overlap; for example,
							// h = 3 gives x = 5240.
							xPos = 5000 + (h * 80);
							yPos = 5000f;
							etapa.setChapa(h, xPos, yPos);
						}

					}

					// Recolocar junto a su objetivo
					if (metido) {

						// When a saved game is being resumed mid-play, positions are kept as
						// loaded and only the out counters are cleared.
						cargaPrefs();

						boolean cargarGuardadaPregunta = prefs.getBoolean(
								"cargarGuardadaPregunta", false);
						boolean cargarJugando = prefs.getBoolean(
								"cargarJugando", false);

						if (cargarGuardadaPregunta && cargarJugando) {

							ciclista[h].setEstoyFuera(false);

							ciclista[h].setTirosFueraSeguidos(0);
						} else {

							// Stage types below 6 reposition only chapas whose objective is 1..7.
							// Other types reposition any chapa with an objective of 0 or more.
							if (etapa.getTipo() < 6) {

								if (ciclista[h].getPosObjetivo() <= 7
										&& ciclista[h].getPosObjetivo() > 0) {

									// Random offset of -50..49 around the objective's centre
									// point, shifted by 32.
									xPos = (r.nextInt(100) - 50)
											+ etapa.getObjetivos()[ciclista[h]
													.getPosObjetivo()]
													.getPuntoCentro().getX()
											- 32;
									yPos = (r.nextInt(100) - 50)
											+ etapa.getObjetivos()[ciclista[h]
													.getPosObjetivo()]
													.getPuntoCentro().getY()
											- 32;
									etapa.setChapa(h, xPos, yPos);

									ciclista[h].setEstoyFuera(false);

								}

							} else {

								if (ciclista[h].getPosObjetivo() >= 0) {

									xPos = (r.nextInt(100) - 50)
											+ etapa.getObjetivos()[ciclista[h]
													.getPosObjetivo()]
													.getPuntoCentro().getX()
											- 32;
									yPos = (r.nextInt(100) - 50)
											+ etapa.getObjetivos()[ciclista[h]
													.getPosObjetivo()]
													.getPuntoCentro().getY()
											- 32;
									etapa.setChapa(h, xPos, yPos);

									ciclista[h].setEstoyFuera(false);

								}

							}
							ciclista[h].setTirosFueraSeguidos(0);
						}

					}

					// Las que estaban fuera vuelven junto a su objetivo
					if (giro) {
						int sumarX = 0;
						int sumarY = 0;

						if (ciclista[h].isEstoyFuera()
								&& ciclista[h].getPosObjetivo() >= 0) {

							if (r.nextBoolean()) {
								// The offset is 10..19 with a random sign, so the chapa lands near
								// its objective but never within 10 of the centre on that axis.
								sumarX = (r.nextInt(10) + 10);
							} else {
								sumarX = -(r.nextInt(10) + 10);
							}

							if (r.nextBoolean()) {
								sumarY = (r.nextInt(10) + 10);
							} else {
								sumarY = -(r.nextInt(10) + 10);
							}

							xPos = etapa.getObjetivos()[ciclista[h]
									.getPosObjetivo()].getPuntoCentro().getX()
									- 32 + sumarX;
							yPos = etapa.getObjetivos()[ciclista[h]
									.getPosObjetivo()].getPuntoCentro().getY()
									- 32 + sumarY;
							etapa.setChapa(h, xPos, yPos);

							ciclista[h].setEstoyFuera(false);

							ciclista[h].setTirosFueraSeguidos(0);

						} else {

							xPos = etapa.getChapa()[h].getX();
							yPos = etapa.getChapa()[h].getY();

							sumarX = 0;
							sumarY = 0;

							xPos = xPos + sumarX;
							yPos = yPos + sumarY;
						}
					}

					// Con tiros fuera seguidos vuelve junto a su objetivo
					if (ciclista[h].getTirosFueraSeguidos() >= 1
							&& ciclista[h].getPosObjetivo() >= 0
							&& !ciclista[h].isOut()) {

						int sumarX = 0;
						int sumarY = 0;

						if (r.nextBoolean()) {
							sumarX = (r.nextInt(10) + 10);
						} else {
							sumarX = -(r.nextInt(10) + 10);
						}

						if (r.nextBoolean()) {
							sumarY = (r.nextInt(10) + 10);
						} else {
							sumarY = -(r.nextInt(10) + 10);
						}

						xPos = etapa.getObjetivos()[ciclista[h]
								.getPosObjetivo()].getPuntoCentro().getX()
								- 32 + sumarX;
						yPos = etapa.getObjetivos()[ciclista[h]
								.getPosObjetivo()].getPuntoCentro().getY()
								- 32 + sumarX;
						etapa.setChapa(h, xPos, yPos);

						ciclista[h].setEstoyFuera(false);

						ciclista[h].setTirosFueraSeguidos(0);

					}

					// Eliminado situarlo delimitado
					if (ciclista[h].isChapaEliminada()) {

						// With the car at objective 5 or less, an eliminated chapa keeps its
						// current spot.
						if (coche.getPosObjetivo() > 5) {

							// rest is 3..5 and coche.getPosObjetivo() is above 5, so the objective
							// index used is at least 1. For example, 6 - 5 = 1.
							int rest = r.nextInt(3) + 3;

							xPos = (r.nextInt(80) - 40)
									+ etapa.getObjetivos()[coche
											.getPosObjetivo() - rest]
											.getPuntoCentro().getX() - 32;
							yPos = (r.nextInt(80) - 40)
									+ etapa.getObjetivos()[coche
											.getPosObjetivo() - rest]
											.getPuntoCentro().getY() - 32;
							etapa.setChapa(h, xPos, yPos);

						}

						ciclista[h].setEstoyFuera(false);

						ciclista[h].setTirosFueraSeguidos(0);

						xPos = etapa.getChapa()[h].getX();
						yPos = etapa.getChapa()[h].getY();
					}

					// Ya ha acabado, se aparta al final
					if (chapaAcabo[h] == true) {
						// Finished chapas are parked from x = 4000, apart from the unstarted ones
						// at 5000, so the two groups never share a spot.
						xPos = 4000 + (h * 80);
						yPos = 5000f;
						etapa.setChapa(h, xPos, yPos);
						xPos = etapa.getChapa()[h].getX();
						yPos = etapa.getChapa()[h].getY();
					}

					int sel = h;

					// Integer division and remainder split getEquipo() into a row 0..3 that picks
					// one of the four local texture regions.
					int file = Math.round(club[ciclista[h].getIndexClub()]
							.getEquipo() / 4);
					int col = Math.round(club[ciclista[h].getIndexClub()]
							.getEquipo() % 4);

					if (shirtLocal) {
						switch (file) {
						case 0:
							chapa[h] = new AnimatedSprite(xPos, yPos,
									chapaLocalTextureRegion,
									getVertexBufferObjectManager()) {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										float pTouchAreaLocalX,
										float pTouchAreaLocalY) {
									// A press opens the on-screen stick only while this team has
									// no chapa in motion and this chapa has not been shot yet.
									if (pSceneTouchEvent.isActionDown()
											&& (lanzando[sel / numChapas] == false)
											&& (chapaLanzo[sel] == false)) {
										initOnScreenControls();
										colocarStick();
									} else {
										if (pSceneTouchEvent.isActionDown()
												&& (lanzando[sel / numChapas] == false)
												&& (chapaLanzo[sel] == true)) {
										}
									}
									if (pSceneTouchEvent.isActionUp()) {

									}
									return true;
								}
								
							};
							break;
						case 1:

							chapa[h] = new AnimatedSprite(xPos, yPos,
									chapaLocal2TextureRegion,
									getVertexBufferObjectManager()) {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										float pTouchAreaLocalX,
										float pTouchAreaLocalY) {
									if (pSceneTouchEvent.isActionDown()
											&& (lanzando[sel / numChapas] == false)
											&& (chapaLanzo[sel] == false)) {
										initOnScreenControls();
										colocarStick();
									} else {
										if (pSceneTouchEvent.isActionDown()
												&& (lanzando[sel / numChapas] == false)
												&& (chapaLanzo[sel] == true)) {
										}
									}
									if (pSceneTouchEvent.isActionUp()) {

									}
									return true;
								}
							};
							break;
						case 2:

							chapa[h] = new AnimatedSprite(xPos, yPos,
									chapaLocal3TextureRegion,
									getVertexBufferObjectManager()) {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										float pTouchAreaLocalX,
										float pTouchAreaLocalY) {
									if (pSceneTouchEvent.isActionDown()
											&& (lanzando[sel / numChapas] == false)
											&& (chapaLanzo[sel] == false)) {
										initOnScreenControls();
										colocarStick();
									} else {
										if (pSceneTouchEvent.isActionDown()
												&& (lanzando[sel / numChapas] == false)
												&& (chapaLanzo[sel] == true)) {
										}
									}
									if (pSceneTouchEvent.isActionUp()) {

									}
									return true;
								}
							};
							break;
						case 3:

							chapa[h] = new AnimatedSprite(xPos, yPos,
									chapaLocal4TextureRegion,
									getVertexBufferObjectManager()) {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										float pTouchAreaLocalX,
										float pTouchAreaLocalY) {
									if (pSceneTouchEvent.isActionDown()
											&& (lanzando[sel / numChapas] == false)
											&& (chapaLanzo[sel] == false)) {
										initOnScreenControls();
										colocarStick();
									} else {
										if (pSceneTouchEvent.isActionDown()
												&& (lanzando[sel / numChapas] == false)
												&& (chapaLanzo[sel] == true)) {
										}
									}
									if (pSceneTouchEvent.isActionUp()) {

									}
									return true;
								}
							};
							break;

						}
					}

					// sel below numChapas means team 0, so only that team's chapas get touch
					// areas.
					if (sel < numChapas) {
						mScene.registerTouchArea(chapa[h]);
					}

					chapa[h].setScale(0.3f);

					Random rand = new Random();
					// Random start rotation of 30..149 degrees.
					int n = rand.nextInt(120);
					n = n + 30;
					chapa[h].setRotation(n);

					chapa[h].stopAnimation(club[sel / numChapas]
							.getPosicionIm());

					// Each later check overrides the frame set before it, so the overall leader
					// frame (+4) wins over mountain (+8), which wins over volantes (+12). Volantes
					// and leader frames apply only on stage types up to 5.
					if (ciclista[h].getPosicionVolantes() == 1
							&& etapa.getTipo() <= 5) {
						chapa[h].stopAnimation(club[sel / numChapas]
								.getPosicionIm() + 12);
					}
					if (ciclista[h].getPosicionMountain() == 1) {
						chapa[h].stopAnimation(club[sel / numChapas]
								.getPosicionIm() + 8);
					}
					if (ciclista[h].getPosicionLider() == 1
							&& etapa.getTipo() <= 5) {
						chapa[h].stopAnimation(club[sel / numChapas]
								.getPosicionIm() + 4);
					}

					// Stage type 7 builds no physics bodies, so the chapas are shown but never
					// simulated.
					if (etapa.getTipo() != 7) {
						if (!ciclista[h].isDescartado()
								&& !ciclista[h].isDesclasificado()) {

							chapaBody[h] = PhysicsFactory.createCircleBody(
									this.mPhysicsWorld, chapa[h],
									BodyDef.BodyType.DynamicBody, carFixtureDef);

							// Lower damping in worse weather lets a shot roll further: 3.3 linear
							// when sunny, 3 for sun and clouds, 2.8 when cloudy.
							if (meteo <= 0) { // Soleado
								chapaBody[h].setLinearDamping(3.3f);
								chapaBody[h].setAngularDamping(4f);
							}
							if (meteo == 1) { // Sol y
								// nubes
								chapaBody[h].setLinearDamping(3f);
								chapaBody[h].setAngularDamping(3.5f);
							}
							if (meteo >= 2) { // Nublado
								chapaBody[h].setLinearDamping(2.8f);
								chapaBody[h].setAngularDamping(3f);
							}

							this.mPhysicsWorld
									.registerPhysicsConnector(new PhysicsConnector(
											chapa[h], chapaBody[h], true, true) {
										@Override
										public void onUpdate(
												float pSecondsElapsed) {
											super.onUpdate(pSecondsElapsed);

											final Vector2 velocity;

											// Speed above which leaving the road counts: 0.7 for
											// tipo 0, 0.6 for tipo 1, otherwise 0.5.
											float reglaMax = 0.5f;
											if (ciclista[select].getTipo() == 0)
												reglaMax = 0.7f;
											if (ciclista[select].getTipo() == 1)
												reglaMax = 0.6f;

											if (!ciclista[select].isChapaEliminada()) {

												// Choca con objetos
												for (int i = 0; i < numObjetos; i++) {
													// Objects react only to the chapa whose turn it is,
													// and only while no out or dirty flag is set for
													// this shot.
													if (!objetoTocado[i]
															&& !seSalio
															&& !salio
															&& !seDirty
															&& !dirty
															&& (select == (chapaSelect + ((turno - 1) * numChapas)))
															&& chapa[select]
																	.collidesWith(objetos[i])) {

														int pos = ciclista[select]
																.getPosObjetivo();

														objetoTocado[i] = true; // Marcar
																				// como
																				// tocado

														// Objeto misterio
														if (objetoTipo[i] == 5) {
															Random r = new Random();
															// nextInt(9) - 2 yields -2..6; 5 is the mystery
															// itself and is folded into 4, so a mystery never
															// resolves to 7.
															int triki = r
																	.nextInt(9) - 2;
															if (triki == 5) // Que no salga el misterio dentro del misterio
																triki = 4;
															objetoTipo[i] = triki;

															// After the first turn, a 1 in 4 chance turns a
															// harmful result (0, 2 or 4) into a banana. Any
															// harmful result left is then rerolled once.
															if (turno != 1) {
																int a = r
																		.nextInt(4);
																if (a == 0) {
																	if ((objetoTipo[i] == 0)
																			|| (objetoTipo[i] == 2)
																			|| (objetoTipo[i] == 4)) {
																		objetoTipo[i] = 1;
																	}
																}

																if ((objetoTipo[i] == 0)
																		|| (objetoTipo[i] == 2)
																		|| (objetoTipo[i] == 4)) {
																	objetoTipo[i] = r
																			.nextInt(9) - 2; // Otro intento
																}
															}

															// On the first turn, with the objective above
															// posicionMedia + 3, a 1 in 4 chance turns banana,
															// extra shot or mystery into a lost shot.
															if ((ciclista[select]
																	.getPosObjetivo() > posicionMedia + 3)
																	&& turno == 1) {
																int a = r
																		.nextInt(4);
																if (a == 0) {
																	if ((objetoTipo[i] == 1)
																			|| (objetoTipo[i] == 3)
																			|| (objetoTipo[i] == 5)) {
																		objetoTipo[i] = 4;
																	}
																}
															}

															// Below posicionMedia + 2 a harmful result gets up
															// to two rerolls, so chapas in that range are
															// favoured.
															if (pos < (posicionMedia + 2)) {
																if ((objetoTipo[i] == 0)
																		|| (objetoTipo[i] == 2)
																		|| (objetoTipo[i] == 4)
																		|| (objetoTipo[i] == 6)) {
																	objetoTipo[i] = r
																			.nextInt(9) - 2; // Otro intento
																}
																if ((objetoTipo[i] == 0)
																		|| (objetoTipo[i] == 2)
																		|| (objetoTipo[i] == 4)) {
																	objetoTipo[i] = r
																			.nextInt(9) - 2; // Otro intento
																}
															}
														}

														// Plátanos dobles
														if (objetoTipo[i] == -2) {
															reproducirSonido(
																	12, 0.2f);
															ponerTexto(
																	"¡2 PLÁTANOS Y TIRO!",
																	"2 BANANAS & SHOT!",
																	"¡2 BANANES ET JOUE!",
																	"¡2 BANANAS E TIRO!",
																	"2 BANANE E GIOCA");
															textoInfo
																	.setColor(Color.YELLOW);

															// Two bananas for this chapa.
															bananas[select]++;
															bananas[select]++;

															// One pending bonus shot. A value of 2 means two.
															tocaMasUno = 1;

															Random r = new Random();
															int p = r
																	.nextInt(3);
															// A 1 in 3 chance puts a new object one objective
															// behind the active chapa. Otherwise a card is put
															// at its current objective, but only if it has one.
															if (p == 0)
																crearObjetoMasUno(
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getPosObjetivo() - 1,
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getTipo());
															else {
																int zona = ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo();
																if (zona >= 0) { // Solo si ya tiene objetivo
																	int porc = etapa
																			.getObjetivos()[zona]
																			.getPendiente();
																	crearCartaMasUno(
																			zona,
																			porc);
																}

															}

															// Bounding posicionMedia + 2 to between 3 and
															// numObjetivos - 3 keeps the new item's objective
															// index inside the stage.
															if (turno == 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(2);
																if (a == 0) {

																	int z = 0;
																	// z is drawn from posicionMedia..posicionPrimero -
																	// 5. For example, media 6 and primero 15 give
																	// nextInt(5), so 6..10. The guard keeps the nextInt
																	// bound positive; otherwise z falls back to
																	// posicionMedia + 2.
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearCartaMasUno(
																			z,
																			etapa.getObjetivos()[z]
																					.getPendiente());
																} else {
																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;

																	crearObjetoMasUno(
																			z, 0);
																}
															}

															// Si no es la
															// primera vuelta
															if (turno != 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																// After the first turn the chance of a card drops to
																// 1 in 6, with an object placed otherwise.
																int a = r
																		.nextInt(6);
																if (a == 0) {

																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearCartaMasUno(
																			z,
																			etapa.getObjetivos()[z]
																					.getPendiente());
																} else {
																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearObjetoMasUno(
																			z, 0);
																}
															}

															rellenarHud();

														}

														// Dos tiros
														if (objetoTipo[i] == -1) {
															reproducirSonido(
																	12, 0.2f);
															ponerTexto(
																	"¡DOS TIROS!",
																	"TWO STROKES!",
																	"¡DEUX TIRS!",
																	"¡OUTROS DOIS TIROS!",
																	"DUE TIRI EXTRA!");
															textoInfo
																	.setColor(Color.YELLOW);

															tocaMasUno = 2;

															Random r = new Random();
															int p = r
																	.nextInt(3);
															if (p == 0)
																crearObjetoMasUno(
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getPosObjetivo() - 1,
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getTipo());
															else {
																int zona = ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo();
																if (zona >= 0) { // Solo si ya tiene objetivo
																	int porc = etapa
																			.getObjetivos()[zona]
																			.getPendiente();
																	crearCartaMasUno(
																			zona,
																			porc);
																}
															}

															if (turno == 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(2);
																if (a == 0) {
																	crearObjetoMasUno(
																			posicionMedia + 2,
																			0);
																}
															}

															// Si no es la
															// primera vuelta
															if (turno != 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(6);
																if (a == 0) {
																	crearObjetoMasUno(
																			posicionMedia + 2,
																			0);
																}
															}
															rellenarHud();
														}

														// Mazazo
														if (objetoTipo[i] == 0) { // Mazazo
															Random r = new Random();
															// Mazazo value is 3 or 4.
															int valor = r
																	.nextInt(2) + 3;
															ciclista[select]
																	.setMazazo(valor);
															rellenarHud();

															ponerTexto(
																	"EL TÍO DEL MAZO",
																	"EXHAUSTED!",
																	"EXTÉNUÉ!",
																	"EXAUSTO",
																	"STANCO...");
															textoInfo
																	.setColor(Color.BLACK);
														}

														// Caída
														if (objetoTipo[i] == 6) { // Caida
															Random r = new Random();
															// Fall adds 18..31 to getCaida(); anything above 20
															// is reported as serious.
															int valor = r
																	.nextInt(14) + 18;
															ciclista[select]
																	.setCaida(ciclista[select]
																			.getCaida()
																			+ valor);
															// Stopping the body ends the shot where the fall
															// happened. A flat tyre does the same below.
															chapaBody[select]
																	.setLinearVelocity(
																			0,
																			0);
															rellenarHud();
															textoInfo
																	.setColor(Color.RED);
															if (valor > 20) // Caída grave si supera 20
																ponerTexto(
																		"¡CAÍDA GRAVE!",
																		"DANGEROUS FALL OUT!",
																		"GRAVE CHUTE!",
																		"GRAVE QUEDA!",
																		"GRAVE CADUTA!");
															else
																ponerTexto(
																		"¡CAÍDA!",
																		"FALL OUT!",
																		"CHUTE!",
																		"QUEDA!",
																		"CADUTA!");

														}
														if (objetoTipo[i] == 7) { // Recuperación
															if (ciclista[select]
																	.getCaida() > 0) { // Caida
																Random r = new Random();
																// Recovery removes 16..19. A result at or below zero
																// is set to 0.
																int valor = r
																		.nextInt(4) + 16;
																ciclista[select]
																		.setCaida(ciclista[select]
																				.getCaida()
																				- valor);
																textoInfo
																		.setColor(Color.WHITE);
																if (ciclista[select]
																		.getCaida() > 0)
																	ponerTexto(
																			"NO ESTÁ AL 100% TODAVÍA...",
																			"NOT 100% YET...",
																			"PAS 100% DEJÁ...",
																			"AINDA NÃO ESTÁ 100%...",
																			"NON È ANCORA 100%...");
																else {
																	ciclista[select]
																			.setCaida(0);
																	ponerTexto(
																			"TOTALMENTE RECUPERADO",
																			"FULL HEALTH",
																			"COMPLÈTEMENT RÉCUPÉRÉ.",
																			"TOTALMENTE RECUPERADO",
																			"PIENAMENTE RECUPERATO");
																}
																rellenarHud();
															} else { // No tiene caida para recuperar
																// Clearing the mark keeps the recovery object
																// attached, because only touched objects are
																// detached further down, and lets it be picked up
																// again later.
																objetoTocado[i] = false; // El objeto sigue en juego
															}
														}

														// Plátano
														if (objetoTipo[i] == 1) { // Plátano
															Random r = new Random();
															// A 1 in 4 chance of a second banana; the increment
															// after the if/else always adds one.
															int val = r.nextInt(4);
															if (val == 0) {
																ponerTexto(
																		"¡DOS PLÁTANOS!",
																		"TWO BANANAS!",
																		"¡DEUX BANANES!",
																		"¡DUAS BANANAS!",
																		"DUE BANANE");
																bananas[select]++;
															} else
																ponerTexto(
																		"PLÁTANO EXTRA",
																		"BANANA EXTRA!",
																		"BANANE EXTRA",
																		"BANANAS",
																		"BANANA EXTRA");
															bananas[select]++;
															textoInfo
																	.setColor(Color.YELLOW);
															rellenarHud();
															reproducirSonido(
																	12, 0.2f);

														}

														// Pinchazo
														if (objetoTipo[i] == 2) { // Pinchazo
															ponerTexto(
																	"PINCHAZO!",
																	"FLAT TIRE!",
																	"CREVAISON!",
																	"FURO!",
																	"FORATURA!");
															textoInfo
																	.setColor(Color.YELLOW);
															chapaBody[select]
																	.setLinearVelocity(
																			0,
																			0);
															ciclista[select]
																	.setPinchazo(1);
															rellenarHud();

															Random r = new Random();
															// p is 0..3: half the time an object goes one
															// objective behind, a quarter a card at the current
															// objective, and a quarter nothing.
															int p = r.nextInt(4);
															if (p < 2)
																crearObjetoMasUno(
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getPosObjetivo() - 1,
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getTipo());
															else if (p == 2) {
																int zona = ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo();
																if (zona >= 0) { // Solo si ya tiene objetivo
																	int porc = etapa
																			.getObjetivos()[zona]
																			.getPendiente();
																	crearCartaMasUno(
																			zona,
																			porc);
																}
															}

														}

														// Tiro extra
														if (objetoTipo[i] == 3
																&& !finMatch
																&& tocaMasUno == 0) {
															ponerTexto(
																	"TIRO EXTRA",
																	"XTRA STROKE",
																	"TIR EXTRA",
																	"MAIS UM TIRO",
																	"UN TIRO EXTRA");
															textoInfo
																	.setColor(Color.YELLOW);
															reproducirSonido(
																	12, 0.2f);

															tocaMasUno = 1;

															Random r = new Random();
															int p = r.nextInt(3);
															if (p == 0)
																crearObjetoMasUno(
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getPosObjetivo() - 1,
																		ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																				.getTipo());
															else {
																int zona = ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo();
																if (zona >= 0) { // Solo si ya tiene objetivo
																	int porc = etapa
																			.getObjetivos()[zona]
																			.getPendiente();
																	crearCartaMasUno(
																			zona,
																			porc);
																}
															}

															if (turno == 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(2);
																if (a == 0) {
																	crearObjetoMasUno(
																			posicionMedia + 2,
																			0);
																}
															}

															// Si no es la
															// primera vuelta
															if (turno != 1
																	&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() > posicionMedia + 3)
																	&& (posicionMedia + 2) > 3
																	&& (posicionMedia + 2) < etapa
																			.getNumObjetivos() - 3) {
																int a = r
																		.nextInt(6);
																if (a == 0) {
																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearCartaMasUno(
																			z,
																			etapa.getObjetivos()[z]
																					.getPendiente());
																} else {
																	int z = 0;
																	if (posicionPrimero - 4 > posicionMedia)
																		z = posicionMedia
																				+ r.nextInt(posicionPrimero
																						- 4
																						- posicionMedia);
																	else
																		z = posicionMedia + 2;
																	crearObjetoMasUno(
																			z, 0);
																}
															}
															rellenarHud();

														}

														// Pierde el tiro
														if (objetoTipo[i] == 4
																&& !finMatch) {
															ponerTexto(
																	"PIERDES EL TIRO",
																	"STROKE LOST!",
																	"TIRE PERDU",
																	"TIRO DESPERDICIADO",
																	"COLPO PERSO");
															textoInfo
																	.setColor(Color.BLACK);

															// Losing the shot goes through the same flags as
															// leaving the road. The active chapa is marked out
															// and espera restarts the wait counter at timeEspera
															// + 1.
															tocaMenosUno = true;
															seSalio = true;
															salio = true; // Ha
																			// salido
																			// fuera
																			// en
																			// este
																			// tiro
															seDirty = false;
															cargaEvento = true;
															espera = timeEspera + 1;
															crearObjetoMasUno(
																	ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getPosObjetivo() - 1,
																	ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																			.getTipo());

															ciclista[((turno - 1)
																	* numChapas + chapaSelect)]
																	.setOut(true);
														}

														// The type checks above run one after another on the
														// same objetoTipo[i], so a mystery resolved earlier
														// in this pass falls straight into the handler for
														// the type it became.
														if (objetoTocado[i]) { // Retirar los objetos tocados de la escena
																mScene.detachChild(objetos[i]);
														}

													}
												}

												// Choca con cartas
												for (int i = 0; i < numCartas; i++) {
													// Cards 0..2 match the chapa's getTipo(); cards 3
													// and above match getTipo2() + 3. A chapa can
													// collect only its own kind.
													if (cartaTocado[i] == false
															&& (select == chapaSelect
																	+ ((turno - 1) * numChapas))
															&& !seSalio && !salio && !seDirty && !dirty
															&& ((cartaTipo[i] == ciclista[select]
																	.getTipo() && cartaTipo[i] < 3) || (cartaTipo[i] == ciclista[select]
																	.getTipo2() + 3 && cartaTipo[i] > 2))
															&& chapa[select].collidesWith(cartas[i])) {
														cartaTocado[i] = true; // Marcar
																				// como
																				// tocado
														if (cartaTipo[i] == 0) {
															ponerTexto(
																	"¡DOS TIROS!",
																	"TWO STROKES!",
																	"¡DEUX TIRS!",
																	"¡OUTROS DOIS TIROS!",
																	"DUE TIRI EXTRA!");
															tocaMasUno = 2;
														}
														if (cartaTipo[i] == 1) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR POUR LE STAR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}
														if (cartaTipo[i] == 2) {
															ciclista[select]
																	.getClub();
															int numBananas = 0;
															for (int k = (turno - 1)
																	* numChapas; k < (turno - 1)
																	* numChapas
																	+ numChapas; k++) {
																numBananas += bananas[k];
															}

															// Bananas are handed out only while the team's total
															// is below numChapas * 6 (18 with 3 chapas); each
															// chapa then gets +3. Otherwise the card gives one
															// extra shot.
															if (numBananas < (numChapas * 6)) {
																for (int k = (turno - 1)
																		* numChapas; k < (turno - 1)
																		* numChapas
																		+ numChapas; k++) {
																	bananas[k] = bananas[k] + 3;
																}

																ponerTexto(
																		"GREGARIO REPARTE PLÁTANOS",
																		"SERVANT DELIVERS BANANAS",
																		"DOMESTIQUE PARTAGE BANANAS",
																		"SÓCIO DISTRIBUI BANANAS",
																		"GREGARIO RIPARTE BANANE");
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}
														}
														if (cartaTipo[i] == 3) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}
														if (cartaTipo[i] == 4) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}
														if (cartaTipo[i] == 5) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}
														if (cartaTipo[i] == 6) {
															Random r = new Random();
															boolean a = r
																	.nextBoolean();
															if (a) {
																ponerTexto(
																		"¡DOS TIROS!",
																		"TWO STROKES!",
																		"¡DEUX TIRS!",
																		"¡OUTROS DOIS TIROS!",
																		"DUE TIRI EXTRA!");
																tocaMasUno = 2;
															} else {
																ponerTexto(
																		"UN TIRO EXTRA",
																		"ONE XTRA STROKE",
																		"¡DERNIER TIR!",
																		"MAIS UM TIRO",
																		"UN TIRO EXTRA");
																tocaMasUno = 1;
															}

														}

														if (turno == 1
																&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo() > posicionMedia + 3)
																&& (posicionMedia + 2) > 3
																&& (posicionMedia + 2) < etapa
																		.getNumObjetivos() - 3) {
															Random r = new Random();
															int a = r.nextInt(2);
															if (a == 0) {
																crearObjetoMasUno(
																		posicionMedia + 2,
																		0);
															}
														}

														// Si no es la primera
														// vuelta
														if (turno != 1
																&& (ciclista[(chapaSelect + ((turno - 1) * numChapas))]
																		.getPosObjetivo() > posicionMedia + 3)
																&& (posicionMedia + 2) > 3
																&& (posicionMedia + 2) < etapa
																		.getNumObjetivos() - 3) {
															Random r = new Random();
															int a = r.nextInt(6);
															if (a == 0) {
																crearObjetoMasUno(
																		posicionMedia + 2,
																		0);
															}
														}

														textoInfo
																.setColor(Color.YELLOW);

														mScene.detachChild(cartas[i]);
													}
												}
											} // Choca solo si no está
												// eliminado

												velocity = Vector2Pool
														.obtain(chapaBody[select]
																.getLinearVelocity());

												// Leaving the road is checked only above reglaMax
												// speed, for chapas beyond posicionMedia, and once
												// posicionMedia exceeds 2.
												if ((velocity.len() > reglaMax)
														&& (ciclista[select]
																.getPosObjetivo() > posicionMedia)
														&& (posicionMedia > 2)) {
													for (int i = 0; i < etapa.numIzq; i++) {
														if (chapa[select]
																.collidesWith(fuerasIzq[i])
																&& !seSalio
																&& !salio
																&& !seDirty
																&& !dirty
																&& !finMatch) {

															int ciclistaElegido = ciclistasSelect[sel
																	/ numChapas][sel
																	% numChapas];

															ponerTexto(
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " MAL CAMINO",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " BAD ROAD",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " EST DEHORS",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " CAMINO ERRADO",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " BRUTTA STRADA");

															textoInfo
																	.setColor(Color.YELLOW);

															// A chapa other than the active one that was knocked
															// off gets a small nudge of -4..3 on each axis. The
															// right side uses -8..7.
															if (sel != ((turno - 1)
																	* numChapas + chapaSelect)) {
																Random r = new Random();
																int x = r
																		.nextInt(8) - 4;
																int y = r
																		.nextInt(8) - 4;
																etapa.setChapa(
																		sel,
																		etapa.getChapa()[sel]
																				.getX()
																				+ x,
																		etapa.getChapa()[sel]
																				.getY()
																				+ y);
															}

															// Both the shooter and the chapa that went off are
															// marked out.
															ciclista[((turno - 1)
																	* numChapas + chapaSelect)]
																	.setOut(true);
															ciclista[sel]
																	.setOut(true);

															seSalio = true;
															salio = true;
															seDirty = false;
															cargaEvento = true;
															espera = timeEspera + 1;
															// The outside flag is kept only when yaLanzo is
															// false.
															if (!yaLanzo) {
																algunaFuera = true;
																ciclista[select]
																		.setEstoyFuera(true);
															}
														}
													}

													for (int i = 0; i < etapa.numDer; i++) {
														if (chapa[select]
																.collidesWith(fuerasDer[i])
																&& !seSalio
																&& !salio
																&& !seDirty
																&& !dirty
																&& !finMatch) {

															int ciclistaElegido = ciclistasSelect[sel
																	/ numChapas][sel
																	% numChapas];

															ponerTexto(
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " MAL CAMINO",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " BAD ROAD",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " EST DEHORS",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " CAMINO ERRADO",
																	club[sel
																			/ numChapas]
																			.getJugador(ciclistaElegido)
																			+ " BRUTTA STRADA");

															if (sel != ((turno - 1)
																	* numChapas + chapaSelect)) {
																Random r = new Random();
																int x = r
																		.nextInt(16) - 8;
																int y = r
																		.nextInt(16) - 8;
																etapa.setChapa(
																		sel,
																		etapa.getChapa()[sel]
																				.getX()
																				+ x,
																		etapa.getChapa()[sel]
																				.getY()
																				+ y);
															}

															ciclista[((turno - 1)
																	* numChapas + chapaSelect)]
																	.setOut(true);
															ciclista[sel]
																	.setOut(true);

															textoInfo
																	.setColor(Color.YELLOW);

															seSalio = true;
															salio = true;
															seDirty = false;
															cargaEvento = true;
															espera = timeEspera + 1;
															if (!yaLanzo) {
																algunaFuera = true;
																ciclista[select]
																		.setEstoyFuera(true);
															}
														}
													}
												}

												// Puertos
												for (int i = 0; i < etapa.numPuertos; i++) {

													for (int j = 0; j < 5; j++) {

														boolean ob = false;
														// Having the objective at the port's objective or
														// one of the next two counts as crossing it even
														// without touching the line.
														if (ciclista[select]
																.getPosObjetivo() == objetivoPuertos[i]
																|| ciclista[select]
																		.getPosObjetivo() == objetivoPuertos[i] + 1
																|| ciclista[select]
																		.getPosObjetivo() == objetivoPuertos[i] + 2) {
															ob = true;
														}

														// The hit requires more than 3 touches since the
														// last mountain score and a port state below 5.
														// Resetting the counter to 0 stops the same crossing
														// from scoring again on later updates.
														if ((chapa[select]
																.collidesWith(puertos[i][j])
																|| ob)
																&& !seSalio
																&& !salio
																&& !seDirty
																&& !dirty
																&& ciclista[select]
																		.getToquesDesdeMountain() > 3
																&& etapa.estadoPuertos[i] < 5) {

															ciclista[select]
																	.setToquesDesdeMountain(0);

															tocoAlgo = true;
															queToco = 1;
															queEquipoToco = 1;
															cualToco = select;
															numMeta = i;

															int ciclistaElegido = ciclistasSelect[cualToco
																	/ numChapas][cualToco
																	% numChapas];
															nomCiclistaMeta = club[sel
																	/ numChapas]
																	.getJugador(ciclistaElegido);
														}
													}
												}

												// Volantes
												for (int i = 0; i < etapa.numVolantes; i++) {

													for (int j = 0; j < 5; j++) {

														boolean ob = false;
														// Same rule for volantes: being within two
														// objectives of the line counts, debounced by
														// getToquesDesdeVolante().
														if (ciclista[select]
																.getPosObjetivo() == objetivoVolantes[i]
																|| ciclista[select]
																		.getPosObjetivo() == objetivoVolantes[i] + 1
																|| ciclista[select]
																		.getPosObjetivo() == objetivoVolantes[i] + 2) {
															ob = true;
														}

														if ((chapa[select]
																.collidesWith(volantes[i][j])
																|| ob)
																&& !seSalio
																&& !salio
																&& !seDirty
																&& !dirty
																&& ciclista[select]
																		.getToquesDesdeVolante() > 3
																&& etapa.estadoVolantes[i] < 5) {

															ciclista[select]
																	.setToquesDesdeVolante(0);

															tocoAlgo = true;
															queEquipoToco = 1;
															cualToco = select;
															queToco = 2;
															numMeta = i;

															int ciclistaElegido = ciclistasSelect[cualToco
																	/ numChapas][cualToco
																	% numChapas];
															nomCiclistaMeta = club[sel
																	/ numChapas]
																	.getJugador(ciclistaElegido);
														}
													}
												}

												// Meta
												for (int j = 0; j < 5; j++) {

													// En los tres últimos objetivos cuenta como llegada
													boolean dentroMeta = false;
													if (ciclista[select]
															.getPosObjetivo() == (etapa
																	.getNumObjetivos() - 1)
															|| ciclista[select]
																	.getPosObjetivo() == (etapa
																			.getNumObjetivos() - 2)
															|| ciclista[select]
																	.getPosObjetivo() == (etapa
																			.getNumObjetivos() - 3)) {
														dentroMeta = true;
													}

													// A chapa already marked as finished cannot trigger
													// the finish again.
													if ((chapa[select]
															.collidesWith(meta[j]) || dentroMeta)
															&& !seSalio
															&& !salio
															&& !seDirty
															&& !dirty
															&& !chapaAcabo[select]
															&& !finMatch) {

														tocoAlgo = true;
														queEquipoToco = 1;
														cualToco = select;
														queToco = 3;
														numMeta = 0;

														int ciclistaElegido = ciclistasSelect[cualToco
																/ numChapas][cualToco
																% numChapas];
														nomCiclistaMeta = club[sel
																/ numChapas]
																.getJugador(ciclistaElegido);
													}
												}

												Vector2 objeto = Vector2Pool
														.obtain(chapaBody[chapaSelect
																+ ((turno - 1) * numChapas)]
																.getLinearVelocity());

												// La chapa lanzada se ha parado
												if ((objeto.x < 0.001f)
														&& (objeto.y < 0.001f)
														&& enMovimiento
														&& lanzando[sel / numChapas]) {
													enMovimiento = false;
												}
												Vector2Pool.recycle(objeto);
										}

									});

						}

					}

					mScene.attachChild(chapa[h]);

				}

			}

		}

		// Out flags are cleared only after every chapa is rebuilt, because the selection above
		// reads isOut().
		for (int h = 0; h < (numChapas * equipos); h++) {

			ciclista[h].setOut(false);

		}

	}

	/**
	 * Picks for each active cyclist the nearest target and the one held before it, then grades its
	 * position; cyclists that are discarded or disqualified keep their old values.
	 */
	private void calculaObjetivos(){
		for(int zon=0;zon<numChapas*equipos;zon++){
			if(ciclista[zon].isDescartado()==false&&ciclista[zon].isDesclasificado()==false){
				// Recomputes only when espera is at least timeEspera-2; with timeEspera 7 that is
				// espera of 5 or more.
				if(espera+2>=timeEspera){
					// Searches only the window from the last cyclist's target to eight past the
					// leader's, clamped to the valid range of target indices.
					int xIni=posicionUltimo;
					int xFin=posicionPrimero+8;
					if(xIni<0) xIni=0;
					if(xFin>etapa.getNumObjetivos()) xFin=etapa.getNumObjetivos(); 
					// Stage type 6 searches every target instead of the window.
					if(etapa.getTipo()==6){
						xIni=0;
						xFin=etapa.getNumObjetivos();
					}
					// Start value 10000 means any real distance wins; if the window is empty, dir
					// stays 0 and the check against 1000 below clears both targets.
					float distanceRef=10000;
					int dir=0;
					int dir2=0;
					for(int obj=xIni;obj<xFin;obj++){
						// The +20 offset measures from a point 20 units right of and below the
						// chip's position, not from its corner.
						float distanceX=Math.abs(etapa.getObjetivos()[obj].getPuntoCentro().getX()-(chapa[zon].getX()+20));
						float distanceY=Math.abs(etapa.getObjetivos()[obj].getPuntoCentro().getY()-(chapa[zon].getY()+20));
						float distance=(float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));
						if(distance<distanceRef){
							// dir2 takes the previous best only when a closer target replaces it,
							// so it is not always the second nearest.
							dir2=dir;
							dir=obj;
							distanceRef=distance;
						}
					}
					ciclista[zon].setPosObjetivo(dir);
					ciclista[zon].setPosObjetivo2(dir2);
					// Targets farther than 1000 count as none, marked -1 for both.
					if(distanceRef>1000) {
						ciclista[zon].setPosObjetivo(-1);
						ciclista[zon].setPosObjetivo2(-1);
					}
					if(ciclista[zon].getPosObjetivo()>=0){
						float distanceX=Math.abs(etapa.getObjetivos()[dir].getPuntoCentro().getX()-(chapa[zon].getX()+20));
						float distanceY=Math.abs(etapa.getObjetivos()[dir].getPuntoCentro().getY()-(chapa[zon].getY()+20));
						float distance=(float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));
						distanceX=Math.abs(etapa.getObjetivos()[dir].getPunto1X()-(chapa[zon].getX()+20));
						distanceY=Math.abs(etapa.getObjetivos()[dir].getPunto1Y()-(chapa[zon].getY()+20));
						float distance1=(float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));
						distanceX=Math.abs(etapa.getObjetivos()[dir].getPunto1X()-(chapa[zon].getX()+20));
						distanceY=Math.abs(etapa.getObjetivos()[dir].getPunto1Y()-(chapa[zon].getY()+20));
						float distance2=(float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));
						if(distance1>distance2) distance1=distance2;
						// These tests run in order, so a gap over 40 overwrites -4 with -8, and 2
						// is set only when distance1 is not below distance.
						if(distance1<distance){
							ciclista[zon].setBuenaPosicion(-4);
						}
						if(distance1+40<distance){
							ciclista[zon].setBuenaPosicion(-8);
						}
						if(distance1>=distance){
							ciclista[zon].setBuenaPosicion(2);
						}
					}else{
						ciclista[zon].setBuenaPosicion(2);
					}
				}
			}
		}
		// Runs after every call, even when no cyclist was recomputed.
		ponerPosicionUltimo();
	}

	/**
	 * Stats button: each press toggles between the race HUD and the standings view.
	 */
	private void initBotonStats(){
		shotStats = new Sprite(-120, -120, 300, 300, shotStatsRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				if (pSceneTouchEvent.isActionDown()) {
					selShotStats.setVisible(false);
					reproducirSonido(11,0.1f);
					if(mostrandoStats==true){
						mostrandoStats=false;
						indiceClasi=0;
						flechaArribaClasiIm.setAlpha(0.2f);
						flechaAbajoClasiIm.setAlpha(0.8f);
						
						// Standings are refilled only for stage types above 5 or for a finish
						// state below 1 or at 4 and above.
						if(etapa.getTipo()>5||
								etapa.getEstadoMeta()<1||
								etapa.getEstadoMeta()>=4) {
							rellenarPosicionesLider(false);
							rellenarPosicionesMountain();
							rellenarPosicionesVolantes();
						}
						
						hud.unregisterTouchArea(flechaArribaClasiIm);
						hud.unregisterTouchArea(flechaAbajoClasiIm);
						flechaArribaClasiIm.setVisible(false);
						flechaAbajoClasiIm.setVisible(false);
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
						// Controls are rebuilt only on turn 1.
						if(turno==1){
							initOnScreenControls();
							colocarStick();
						}
						// Sets the countdown to 81 when the standings are closed, and to 0 when
						// they are opened.
						quitarClasificacion=81;
					}else{
						mostrandoStats=true;
						hud.registerTouchArea(flechaArribaClasiIm);
						hud.registerTouchArea(flechaAbajoClasiIm);
						flechaArribaClasiIm.setVisible(true);
						flechaAbajoClasiIm.setVisible(true);
						hud.registerTouchArea(flechaDerRacerStatsPlay);
						hud.registerTouchArea(flechaIzqRacerStatsPlay);
						hud.registerTouchArea(flechaDerStatsPlay);
						hud.registerTouchArea(flechaIzqStatsPlay);
						// Opening the view always resets it to the first country, turn and chip.
						paisSelectStatsPlay=0;
						turnoPlay=1;
						chapaSelectPlay=0;
						rellenarHud();
						botonesStats.setVisible(true);
						actualizaLocal3();
						banderaMenu3.setVisible(true);
						nombrePaisPlay.setVisible(true);
						selShotStats.setVisible(true);
						quitarClasificacion=0;
						if(turno==1){
							// Centres the camera on the chip in the slot chapaSelect, without
							// adding the turn's offset.
							mSmoothCamera.setCenter(chapa[chapaSelect].getX(), chapa[chapaSelect].getY());
							colocarStick();
						}
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotStats.setScale(0.2f);
		hud.registerTouchArea(shotStats);
		hud.attachChild(shotStats);
		selShotStats = new Sprite(-130, -130, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		selShotStats.setPosition(shotStats);
		selShotStats.setScale(0.2f);
		hud.attachChild(selShotStats);
	}

	/**
	 * Builds the shot type buttons, the banana toggle and the save button. The buttons respond to
	 * touch only when turno is 1; on other turns they are drawn but inert.
	 */
	private void initShotImaLocal(){
		shotCasa1 = new Sprite(-120, 45, 300, 300, shotCasa1Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				if (pSceneTouchEvent.isActionDown()) {
					// A repeat press on the shot already chosen does nothing, so the sound is not
					// replayed.
					if(tiroSelect!=1){
						selShot.setPosition(getX(), getY());
						tiroSelect=1;
						reproducirSonido(11,0.1f);
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotCasa2 = new Sprite(-120, 103, 300, 300, shotCasa2Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				if (pSceneTouchEvent.isActionDown()) {
					if(tiroSelect!=2){
						selShot.setPosition(getX(), getY());
						tiroSelect=2;
						reproducirSonido(11,0.1f);
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotCasa3 = new Sprite(-120, 161, 300, 300, shotCasa3Region, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				if (pSceneTouchEvent.isActionDown()) {
					if(tiroSelect!=3){
						selShot.setPosition(getX(), getY());
						tiroSelect=3;
						reproducirSonido(11,0.1f);
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotBanana = new Sprite(-120, 245, 300, 300, shotBananaRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = true;
				// The banana can be toggled only while the current chip has bananas left;
				// otherwise the touch is reported as not handled.
				if (pSceneTouchEvent.isActionDown()&&bananas[chapaSelect+(turno-1)*numChapas]>0) {
					if(tiroBanana==true){
						selShotBanana.setVisible(false);
						tiroBanana=false;
						reproducirSonido(11,0.1f);
					}else{
						selShotBanana.setVisible(true);
						tiroBanana=true;
						reproducirSonido(11,0.1f);
					}
				}else gestionado=false;
				return gestionado;
			}
		};
		shotCasa1.setRotation(0);
		shotCasa2.setRotation(0);
		shotCasa3.setRotation(0);
		shotBanana.setScale(0.2f);
		shotCasa1.setScale(0.2f);
		shotCasa2.setScale(0.2f);
		shotCasa3.setScale(0.2f);
		if(turno==1){
			hud.registerTouchArea(shotBanana);
			hud.registerTouchArea(shotCasa1);
			hud.registerTouchArea(shotCasa2);
			hud.registerTouchArea(shotCasa3);
		}
		hud.attachChild(shotBanana);
		hud.attachChild(shotCasa1);
		hud.attachChild(shotCasa2);
		hud.attachChild(shotCasa3);
		selShot = new Sprite(-130, 265, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		// The highlight starts on shot 2, although tiroSelect is not set here.
		selShot.setPosition(shotCasa2);
		selShot.setScale(0.2f);
		hud.attachChild(selShot);
		selShotBanana = new Sprite(-130, 265, 300, 300, selShotTextureRegion, getVertexBufferObjectManager());
		selShotBanana.setPosition(shotBanana);
		selShotBanana.setScale(0.2f);
		
		hud.attachChild(selShotBanana);
		// Unlike the shot buttons, saving handles only the down action and passes on every other
		// touch.
		shotGuardar = new Sprite(-120, -60, 300, 300, shotGuardarRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean gestionado = false;
				if(pSceneTouchEvent.isActionDown()){
					selShotStats.setVisible(false);
					reproducirSonido(11,0.1f);
					guardarJugando();
					gestionado=true;
				}
				return gestionado;
			}
		};
		shotGuardar.setScale(0.2f);
		// Outside turn 1 the save button is hidden and takes no touches, but it is still attached.
		if(turno==1)hud.registerTouchArea(shotGuardar);
		else{
			shotGuardar.setVisible(false);
		}
		hud.attachChild(shotGuardar);
	}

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
		mScene.unregisterTouchArea(chapa[(turno-1)*numChapas+chapaSelect]);
	}

	/**
	 * Object and card arrays hold a fixed 500 slots; the counts start at zero and are raised
	 * elsewhere.
	 */
	private void initObjetosyCartas(){
		numObjetos=0;
		numCartas=0;
		objetos = new Sprite[500];
		objetoTipo = new int[500];
		objetoPos = new int[500];
		objetoTocado = new boolean[500];
		cartas = new Sprite[500];
		cartaTipo = new int[500];
		cartaTocado = new boolean[500];
		objetoPos = new int[500];
		for(int zon=0;zon<500;zon++){
			cartaTocado[zon]=false;
			objetoTocado[zon]=false;
			objetoPos[zon]=0;
		}
		int aDibujar=etapa.getNumObjetos();
		// Stage type 6 draws half the objects; the integer division truncates first, so 7 gives 3.
		if(etapa.getTipo()==6) aDibujar=Math.round(aDibujar/2);
		for(int zon=0; zon<aDibujar; zon++){
			crearObjeto();
		}
		// The card count is 3 to 5, from the object count modulo 3: 10 objects give 4 cards.
		aDibujar=3+(etapa.getNumObjetos()%3);
		Random r = new Random();
		// Card target indices fall in 0 to numZonas/2+7, so the stage needs at least that many
		// targets.
		int numeroAleatorio = r.nextInt(etapa.getNumZonas()/2+8);
		for(int zon=0; zon<aDibujar; zon++){
			numeroAleatorio = r.nextInt(etapa.getNumZonas()/2+8);
			crearCartaMasUno(numeroAleatorio,etapa.getObjetivos()[numeroAleatorio].getPendiente());
		}
	}

	/**
	 * Touched items are skipped because they were presumably taken off the scene already; only the
	 * first numObjetos and numCartas slots are visited.
	 */
	private void deleteObjetosyCartas(){
		for(int zon=0;zon<numObjetos;zon++){
			if(objetoTocado[zon]==false){
				mScene.detachChild(objetos[zon]);
			}
		}
		for(int zon=0;zon<numCartas;zon++){
			if(cartaTocado[zon]==false){
				mScene.detachChild(cartas[zon]);
			}
		}
	}

	private void deleteBotonStats(){
		hud.detachChild(botonesStats);
		hud.detachChild(banderaMenu3);
		hud.detachChild(nombrePaisPlay);
		
	}

	/**
	 * Redraws the selected team's name, shirt and flag. The caller must detach the previous
	 * casaMenu and banderaMenu first, or the old sprites stay in the scene underneath the new
	 * ones.
	 */
	private void actualizaLocal() {
		// A name saved under "equipo" plus the team number overrides the name built into the club.
		final String txEquipo = prefs.getString("equipo" + paisSelect[turno -1], club[turno - 1].getNombre());
		nombrePais.setText(txEquipo);

		nombrePais.setPosition(583f - nombrePais.getWidth() / 2, 130);
		// each shirt texture holds four teams
		int file = Math.round(club[turno - 1].getEquipo() / 4);
		int col = Math.round(club[turno - 1].getEquipo() % 4);
		banderaMenu = new AnimatedSprite(513, 190, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		casaMenu = null;

		// Only files 0 to 3 have a texture, so the team number must stay below 16. Any higher
		// value leaves casaMenu null and setScale throws.
		switch (file) {
		case 0:
			casaMenu = new AnimatedSprite(588, 150, chapaLocalTextureRegion,
					getVertexBufferObjectManager());
			break;
		case 1:
			casaMenu = new AnimatedSprite(588, 150, chapaLocal2TextureRegion,
					getVertexBufferObjectManager());

			break;
		case 2:
			casaMenu = new AnimatedSprite(588, 150, chapaLocal3TextureRegion,
					getVertexBufferObjectManager());

			break;
		case 3:
			casaMenu = new AnimatedSprite(588, 150, chapaLocal4TextureRegion,
					getVertexBufferObjectManager());
			break;
		default:
			break;
		}

		casaMenu.setScale(0.8f);

		mScene.attachChild(casaMenu);
		mScene.attachChild(banderaMenu);

		// stopAnimation(frame) freezes the sprite on a single tile, which is how one tiled texture
		// shows many different shirts or flags.
		casaMenu.stopAnimation(club[turno - 1].getPosicionIm());
		banderaMenu.stopAnimation(club[turno - 1].getPosicionImBandera());
	}

	/**
	 * Same layout as actualizaLocal, but for clubStats at the stats position. Each call creates
	 * and attaches new sprites without detaching the old ones.
	 */
	private void actualizaLocal2() {
		final String txEquipo = prefs.getString("equipo" + Integer.toString(clubStats.getEquipo()), clubStats.getNombre());
		nombrePais2.setText(txEquipo);

		nombrePais2.setPosition(810f - nombrePais2.getWidth() / 2, 210);
		int file = Math.round(clubStats.getEquipo() / 4);
		int col = Math.round(clubStats.getEquipo() % 4);
		banderaMenu2 = new AnimatedSprite(905, 210, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		casaMenu2 = null;
		switch (file) {
		case 0:
			casaMenu2 = new AnimatedSprite(645, 190, chapaLocalTextureRegion,
					getVertexBufferObjectManager());
			break;
		case 1:
			casaMenu2 = new AnimatedSprite(645, 190, chapaLocal2TextureRegion,
					getVertexBufferObjectManager());

			break;
		case 2:
			casaMenu2 = new AnimatedSprite(645, 190, chapaLocal3TextureRegion,
					getVertexBufferObjectManager());

			break;
		case 3:
			casaMenu2 = new AnimatedSprite(645, 190, chapaLocal4TextureRegion,
					getVertexBufferObjectManager());
			break;
		default:
			break;
		}

		casaMenu2.setScale(0.8f);

		mScene.attachChild(casaMenu2);
		mScene.attachChild(banderaMenu2);
		casaMenu2.stopAnimation(clubStats.getPosicionIm());
		banderaMenu2.stopAnimation(clubStats.getPosicionImBandera());
	}

	/**
	 * Reuses the existing casaMenu3 and banderaMenu3 sprites, so they must already exist before
	 * this is called.
	 */
	private void actualizaLocal3() {
		final String txEquipo = prefs.getString("equipo" + Integer.toString(clubStatsPlay.getEquipo()), clubStatsPlay.getNombre());
		nombrePaisPlay.setText(txEquipo);

		nombrePaisPlay.setPosition(790f - nombrePaisPlay.getWidth() / 2, 324);
		casaMenu3.stopAnimation(clubStatsPlay.getPosicionIm());
		banderaMenu3.stopAnimation(clubStatsPlay.getPosicionImBandera());
		// disqualified riders get the shadow moved off screen
		float x1, y1;
		// Riders are stored team by team, numChapas per team. For example, with turnoPlay 2,
		// numChapas 3 and chapaSelectPlay 1, the index is 1 + 3 = 4.
		if (!ciclista[chapaSelectPlay + ((turnoPlay - 1) * numChapas)].isDesclasificado()) {
			x1 = chapa[chapaSelectPlay + ((turnoPlay - 1) * numChapas)].getX();
			y1 = chapa[chapaSelectPlay + ((turnoPlay - 1) * numChapas)].getY();
		} else {
			// The shadow stays visible but is placed far outside the scene, so it never shows over
			// a rider.
			x1 = 5000f;
			y1 = 5000f;
		}
		// The 64 offset centres the shadow on the rider's position.
		sombraStats.setPosition(x1 - 64, y1 - 64);
		sombraStats.setVisible(true);
	}

	/**
	 * Builds the menu widgets. Calling it again would attach a second copy of every sprite and
	 * register every touch area again.
	 */
	private void initMenuRectangles() {
		uve = new AnimatedSprite[4];
		float x = 171f;
		int i;
		for (i = 0; i <= 3; i++) {
			uve[i] = new AnimatedSprite(x, 314, uveTextureRegion,
					getVertexBufferObjectManager());
			x = x + 84;
			uve[i].setScale(0.30f);
			mScene.attachChild(uve[i]);
		}
		// The long placeholder text is there because an AndEngine Text can only hold as many
		// characters as its initial string. Later setText calls must stay within that length.
		nombrePais = new Text(
				126,
				166,
				mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		racersTeamText = new Text(
				600,
				290,
				mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		winnerText = new Text(
				180,
				390,
				mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());

		toquesText = new Text(
				180,
				430,
				mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		winnerText.setText("-");

		mScene.attachChild(winnerText);

		toquesText.setText("-");

		mScene.attachChild(toquesText);
		racersTeamText.setText("3");
		mScene.attachChild(racersTeamText);
		paisSelect = new int[equipos];
		club = new Club[equipos];
		cargarPrefsBasicas();
		boolean clasicos = prefs.getBoolean("clasicos", false);
		cargaPrefs();
		// Each club is built from paisSelect[i] before that slot is set to i. At this point the
		// array is still all zeros unless cargaPrefs filled it.
		for (i = 0; i < equipos; i++) {
			club[i] = new Club(paisSelect[i], clasicos);
			paisSelect[i] = i;
		}
		cargaNombresEditor();
		// Read only after cargaNombresEditor runs, so any edited team names are already loaded.
		final String txEquipo = prefs.getString("equipo" + paisSelect[0], club[0].getNombre());
		nombrePais.setText(txEquipo);
		nombrePais.setPosition(210f - nombrePais.getWidth() / 2, 145);
		mScene.attachChild(nombrePais);
		cargaVueltaStats();

		// Called after nombrePais has been positioned, and it moves nombrePais again to its final
		// place.
		actualizaLocal();
		flechaIzq1 = new Sprite(405, 116, 124, 124, flechaIzqTextureRegion,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					flechaDer1.setAlpha(1);
					if (paisSelect[0] > 0) {

						// Interstitials can only be shown on the UI thread. The random draw shows
						// an ad on roughly one tap in 35.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int voleo = new Random().nextInt(35);
								if (interstitial.isLoaded() && voleo == 1)
									interstitial.show();
							}
						});

						// Only slot 0 and club[0] are rebuilt. The other clubs keep the numbers
						// they were given at start-up.
						paisSelect[0] = paisSelect[0] - 1;
						cargarPrefsBasicas();
						boolean clasicos = prefs.getBoolean("clasicos",
								false);
						cargaPrefs();
						club[0] = new Club(paisSelect[0],
								clasicos);
						cargaNombresEditor();
						// Detached before actualizaLocal creates the replacement sprites, so only
						// one shirt and one flag are ever shown.
						mScene.detachChild(casaMenu);
						mScene.detachChild(banderaMenu);
						shirtLocal = true;
						actualizaLocal();
						// The arrow dims to signal that it has reached the first team.
						if (paisSelect[0] == 0)
							flechaIzq1.setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
						return true;
					} else {
						if (paisSelect[0] == 0) {
							flechaIzq1.setAlpha(0.2f);
							return false;
						} else
							return false;
					}

				}
				return false;
			}
		};
		if (paisSelect[0] == 0)
			flechaIzq1.setAlpha(0.2f);
		flechaIzq1.setScale(.5f);

		mScene.attachChild(flechaIzq1);
		this.mScene.registerTouchArea(flechaIzq1);

		flechaDer1 = new Sprite(644, 116, 124, 124, flechaDerTextureRegion,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					flechaIzq1.setAlpha(1);
					// 15 is the highest team whose shirt falls in the last texture (15 / 4 = 3).
					// Going any further would leave casaMenu null.
					if (paisSelect[0] < 15) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int voleo = new Random().nextInt(35);
								if (interstitial.isLoaded() && voleo == 1)
									interstitial.show();
							}
						});
						paisSelect[0] = paisSelect[0] + 1;
						cargarPrefsBasicas();
						boolean clasicos = prefs.getBoolean("clasicos",
								false);
						cargaPrefs();
						club[0] = new Club(paisSelect[0],
								clasicos);
						cargaNombresEditor();
						mScene.detachChild(casaMenu);
						mScene.detachChild(banderaMenu);

						shirtLocal = true;
						actualizaLocal();
						if (paisSelect[0] == 15)
							setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
						return true;

					} else {
						if (paisSelect[0] == 15)
							setAlpha(0.2f);
						return false;
					}
				}
				return false;
			}
		};
		if (paisSelect[0] == 15)
			flechaDer1.setAlpha(0.2f);
		flechaDer1.setScale(.5f);

		mScene.attachChild(flechaDer1);
		this.mScene.registerTouchArea(flechaDer1);
		flechaRacersIzq = new Sprite(455, 238, 124, 124, flechaIzqTextureRegion,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					flechaRacersDer.setAlpha(1);
					// The rider count stays within 1 to 4 through both arrows.
					if (numChapas > 1) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int voleo = new Random().nextInt(50);
								if (interstitial.isLoaded() && voleo == 1)
									interstitial.show();
							}
						});
						numChapas = numChapas - 1;
						if (numChapas == 1 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("1");

						else if (numChapas == 1)
							racersTeamText.setText("1");
						if (numChapas == 2 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("2");

						else if (numChapas == 2)
							racersTeamText.setText("2");
						if (numChapas == 3 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("3");

						else if (numChapas == 3)
							racersTeamText.setText("3");

						// Stats are rebuilt because the rider layout depends on numChapas.
						cargaVueltaStats();

						if (numChapas == 1)
							flechaRacersIzq.setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
						return true;

					} else {
						if (numChapas == 0)
							flechaRacersIzq.setAlpha(0.2f);
						return false;
					}
				}
				return false;
			}
		};
		if (numChapas == 0)
			flechaRacersIzq.setAlpha(0.2f);
		flechaRacersIzq.setScale(.3f);

		mScene.attachChild(flechaRacersIzq);
		this.mScene.registerTouchArea(flechaRacersIzq);
		flechaRacersDer = new Sprite(650, 238, 124, 124, flechaDerTextureRegion,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					flechaRacersDer.setAlpha(1);
					if (numChapas < 4) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int voleo = new Random().nextInt(40);
								if (interstitial.isLoaded() && voleo == 1)
									interstitial.show();
							}
						});
						numChapas = numChapas + 1;
						if (numChapas == 4 && Locale.getDefault().getLanguage().equals("es")) {
							racersTeamText.setText("4");
							flechaRacersDer.setAlpha(0.2f);
						} else if (numChapas == 4) {
							racersTeamText.setText("4");
							flechaRacersDer.setAlpha(0.2f);
						}
						if (numChapas == 2 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("2");

						else if (numChapas == 2)
							racersTeamText.setText("2");
						if (numChapas == 3 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("3");

						else if (numChapas == 3)
							racersTeamText.setText("3");

						cargaVueltaStats();
						// After any increase, the count is above 1, so the left arrow can be
						// enabled again.
						flechaRacersIzq.setAlpha(1);
						if (numChapas == 1)
							setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
						return true;
					} else {
						if (numChapas == 4)
							setAlpha(0.2f);
						return false;
					}
				}
				return false;
			}
		};
		if (numChapas == 4)
			flechaRacersDer.setAlpha(0.2f);
		flechaRacersDer.setScale(.3f);

		mScene.attachChild(flechaRacersDer);
		this.mScene.registerTouchArea(flechaRacersDer);

		sel3 = new Sprite(655, 16, 82, 102, sel3TextureRegion,
				getVertexBufferObjectManager());
		mScene.attachChild(sel3);
		// An invisible touch area sitting over the sel3 icon. sel3 is shown when the music is off.
		selSound = new Rectangle(660, 56, 82, 102, this
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (musica) {

						sel3.setVisible(true);
						musica = false;

					} else {

						sel3.setVisible(false);
						musica = true;
					}
					// The music is switched before the click sound plays, so the click also sounds
					// when music has just been turned off.
					ponerMusica(musica);
					reproducirSonido(11, 0.1f);
					return true;
				}

				return false;
			}
		};
		this.mScene.registerTouchArea(selSound);
		// Makes the icon match the value of musica at start-up.
		if (musica) {
			sel3.setVisible(false);
		} else {
			sel3.setVisible(true);
		}

	}

	/*
	 * Sets up the playing-stats HUD: the team badge and flag sprites, the team name text,
	 * the arrows that cycle teams and racers, and the up/down arrows for the standings.
	 */
	private void initStatsPlaying(){
		
		cargarPrefsBasicas();
		boolean clasicos=prefs.getBoolean("clasicos", false);


		cargaPrefs();
		 //CREA OBJETO PAIS  O EQUIPO  -->>>>>> CLUB

	
		clubStatsPlay=new Club(paisSelect[0],clasicos);
	
	
		cargaNombresEditorStats();


			// Team number splits into a row of four badge sheets and a column within it, e.g. team
			// 9 gives file 2 (third sheet) and col 1. The division is integer, so Math.round
			// changes nothing.
			int file=(int)Math.round(clubStatsPlay.getEquipo()/4);
			int col=(int)Math.round(clubStatsPlay.getEquipo()%4);
			banderaMenu3=new AnimatedSprite((190+705),(190+135),banderaCasaTextureRegion,
				getVertexBufferObjectManager());
			casaMenu3=null;
			// Only file 0 to 3 picks a sheet; a team number of 16 or more leaves casaMenu3 null
			// and the setScale call below throws.
			switch(file){
			case 0:
				casaMenu3=new AnimatedSprite((190+495),(190+118),chapaLocalTextureRegion,getVertexBufferObjectManager());
				break;
			case 1:
				casaMenu3=new AnimatedSprite((190+495),(190+118),chapaLocal2TextureRegion,getVertexBufferObjectManager());
				break;
			case 2:
				casaMenu3=new AnimatedSprite((190+495),(190+118),chapaLocal3TextureRegion,getVertexBufferObjectManager());
				break;
			case 3:     
				casaMenu3=new AnimatedSprite((190+495),(190+118),chapaLocal4TextureRegion,getVertexBufferObjectManager());
				break;
			}         		
		
			casaMenu3.setScale(0.8f);
			botonesStats=new Sprite(640, 190+25, 380, 250, botonesStatsRegion, getVertexBufferObjectManager());
			botonesStats.setVisible(false);
			botonesStats.setScale(0.8f);
			botonesStats.setAlpha(0.8f);
			hud.attachChild(botonesStats);

			 //HUD COMPňS DE STATS CARGAR 
			 banderaMenu3.setVisible(false);   
			 hud.attachChild(banderaMenu3);  
			 
	
			 nombrePaisPlay = new Text((135-9), 190-24, this.mStrokeFontPais ,"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER ), this.getVertexBufferObjectManager());	
			 
		
				// A name saved under "equipo" plus the current index wins over the club's own
				// name; the club name is only the fallback.
				String txEquipo=prefs.getString("equipo"+paisSelectStatsPlay, clubStatsPlay.getNombre());
			 nombrePaisPlay.setText(txEquipo);
			 // Centres the text on x = 810 using its width after the new string is set, so setText
			 // must come first.
			 nombrePaisPlay.setPosition(((170+640)-nombrePaisPlay.getWidth()/2),(190+117));
			 nombrePaisPlay.setVisible(false);
			 
			 hud.attachChild(nombrePaisPlay); //PAIS SELECCIONADO
		
				flechaIzqStatsPlay=new Sprite(634, 190+10, 100, 110, flechaIzqTextureRegion, getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
						boolean habilitado=true;
						if(pSceneTouchEvent.isActionDown()){
							
							// The ad check runs on the Android UI thread because the interstitial
							// is shown from there; about one press in ten shows it, and only when
							// loaded.
							CarreraEtapas.this.runOnUiThread(new Runnable() {
					            public void run() {
					            	int voleo = new Random().nextInt(10);
									
									if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
										CarreraEtapas.this.interstitial.show();
									}
									
					            }});	

							 // Steps back through the teams and wraps from the first to the last,
							 // e.g. with 12 teams index 0 goes to 11 and turnoPlay to 12.
							 // turnoPlay is always the index plus one.
							 paisSelectStatsPlay--;
							 turnoPlay=paisSelectStatsPlay+1;
							 if(paisSelectStatsPlay<0){							 
						          paisSelectStatsPlay=equipos-1;	
						          turnoPlay=equipos;
							 }
							
							 int club_local= club[0].getEquipo();
							 int club_visitante= club[paisSelectStatsPlay].getEquipo();
									chapaSelectPlay=0;
									
									// Here the HUD is refilled before clubStatsPlay moves to the
									// new team, while the right arrow switches the club first and
									// then refills.
									rellenarHud();
									
									
									clubStatsPlay=club[paisSelectStatsPlay];
						
							 shirtLocal=true;
						        actualizaLocal3();
							 reproducirSonido(11,0.1f);

					} else return false;

					return habilitado;
				}};
				 flechaIzqStatsPlay.setVisible(false);
				 hud.attachChild(flechaIzqStatsPlay);
			 
				 flechaDerStatsPlay=new Sprite(882, (190+10), 100, 110, flechaDerTextureRegion, getVertexBufferObjectManager()){
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
							boolean habilitado=true;
							if(pSceneTouchEvent.isActionDown()){
								
								CarreraEtapas.this.runOnUiThread(new Runnable() {
						            public void run() {
						            	int voleo = new Random().nextInt(10);
										
										if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
											CarreraEtapas.this.interstitial.show();
										}
										
						            }});

								// Steps forward and wraps past the last team back to index 0 with
								// turnoPlay 1.
								paisSelectStatsPlay++;
								 turnoPlay=paisSelectStatsPlay+1;
								if(paisSelectStatsPlay>=equipos){
								
							          paisSelectStatsPlay=0;
							          turnoPlay=1;
								 }
								 
								 int club_local= club[0].getEquipo();
								 int club_visitante= club[paisSelectStatsPlay].getEquipo();
								

								chapaSelectPlay=0;
								 clubStatsPlay=club[paisSelectStatsPlay]; 
									rellenarHud();
									
								 shirtLocal=true;
							        actualizaLocal3();
							        reproducirSonido(11,0.1f);

						} else return false;

						return habilitado;
					}};
					 flechaDerStatsPlay.setVisible(false);
					 hud.attachChild(flechaDerStatsPlay);
			
					 // The racer arrows sit about 123 pixels below the team arrows and share their
					 // textures and ad chance.
					 flechaIzqRacerStatsPlay=new Sprite(634, 227+106, 100, 110, flechaIzqTextureRegion, getVertexBufferObjectManager()){
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
								boolean habilitado=true;
								if(pSceneTouchEvent.isActionDown()){
									
									CarreraEtapas.this.runOnUiThread(new Runnable() {
							            public void run() {
							            	int voleo = new Random().nextInt(10);
											
											if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
												CarreraEtapas.this.interstitial.show();
											}
											
							            }});

									 // Cycles the selected racer within the team, wrapping between
									 // 0 and numChapas - 1, e.g. 0 to 2 with three racers.
									 chapaSelectPlay--;
									 if(chapaSelectPlay<0)
								         chapaSelectPlay=numChapas-1;							   							
											rellenarHud();
									 shirtLocal=true;
								        actualizaLocal3();
								       
									        reproducirSonido(11,0.1f);
							} else return false;

							return habilitado;
						}};
						 flechaIzqRacerStatsPlay.setVisible(false);
						 hud.attachChild(flechaIzqRacerStatsPlay);
				 
			 
						 flechaDerRacerStatsPlay=new Sprite(882, (228+105), 100, 110, flechaDerTextureRegion, getVertexBufferObjectManager()){
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
									boolean habilitado=true;
									if(pSceneTouchEvent.isActionDown()){
										
										CarreraEtapas.this.runOnUiThread(new Runnable() {
								            public void run() {
								            	int voleo = new Random().nextInt(10);
												
												if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
													CarreraEtapas.this.interstitial.show();
												}
												
								            }});

										chapaSelectPlay++;
										 if(chapaSelectPlay>=numChapas)
									          chapaSelectPlay=0;
									 							   							
												rellenarHud();
										 shirtLocal=true;
									        actualizaLocal3();
									       
										        reproducirSonido(11,0.1f);
								} else return false;

								return habilitado;
							}};
							 flechaDerRacerStatsPlay.setVisible(false);
							 hud.attachChild(flechaDerRacerStatsPlay);
							

int mCamera=getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
if(mCamera == Configuration.SCREENLAYOUT_SIZE_LARGE){}
	//Resto Flechas clasifs en imagen simple
						 flechaArribaClasiIm=new Sprite(225+120, 348-373, 124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
									boolean habilitado=false;
									
									if(pSceneTouchEvent.isActionDown()){
									
										flechaAbajoClasiIm.setAlpha(0.8f);	
										
										
											// The up arrow only acts while indiceClasi is above 0,
											// so the standings page never goes below the first;
											// pressing it always brightens the down arrow again.
											if(indiceClasi>0){
												CarreraEtapas.this.runOnUiThread(new Runnable() {
										            public void run() {
										            	// The standings arrows use a 1 in 35 chance of
										            	// showing the ad instead of 1 in 10.
										            	int voleo = new Random().nextInt(35);
										            	
														if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
															CarreraEtapas.this.interstitial.show();															
														}
														
										            }});
										// On stages of type 6 the page index is left as is and
										// nothing is redrawn, though the touch still counts as
										// handled.
										if(etapa.getTipo()!=6){		
										 indiceClasi--;		         
										 reproducirSonido(11,0.1f);										 
										 // All three standings are refilled from the new
										 // indiceClasi before mostrarClasificaciones draws them.
										 rellenarPosicionesLider(false);
										 rellenarPosicionesMountain();
										 rellenarPosicionesVolantes();										
										        mostrarClasificaciones();
										}
										// Dims the up arrow once the first page is reached.
										if(indiceClasi==0){
												flechaArribaClasiIm.setAlpha(0.2f);
													}								
												    // Only a press that passes the bounds check returns
												    // true; at the limit the touch is left to other
												    // handlers.
												    habilitado=true;
											}
									
								} else return false;

								return habilitado;
							}};
								if(indiceClasi==0){									 
									 flechaArribaClasiIm.setAlpha(0.2f);						
																			}
								// This overwrites the dimmed alpha set just above, so the arrow
								// always starts at 0.8.
								flechaArribaClasiIm.setAlpha(0.8f);
								 flechaArribaClasiIm.setScale(0.5f);
								 flechaArribaClasiIm.setVisible(false);
								 // Both standings arrows reuse the left-arrow texture, turned 90
								 // degrees to point up and 270 to point down.
								 flechaArribaClasiIm.setRotation(90);
								 
								 hud.attachChild(flechaArribaClasiIm);
								 
								 flechaAbajoClasiIm=new Sprite(225+120, 348-298, 124, 124, flechaIzqTextureRegion, getVertexBufferObjectManager()){
										@Override
										public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
											boolean habilitado=false;
											
											if(pSceneTouchEvent.isActionDown()){
												flechaArribaClasiIm.setAlpha(0.8f);					
													
												
												// Page 8 is the last standings page the down arrow
												// can reach, so indiceClasi stays within 0 to 8.
												if(indiceClasi<8){
													
													CarreraEtapas.this.runOnUiThread(new Runnable() {
											            public void run() {
									 int voleo = new Random().nextInt(35);
															
															if(CarreraEtapas.this.interstitial.isLoaded() && voleo==1){
																CarreraEtapas.this.interstitial.show();
																
															}
															
											            }});
													
												if(etapa.getTipo()!=6){		
												indiceClasi++;		         
												reproducirSonido(11,0.1f);
												 rellenarPosicionesLider(false);
												 rellenarPosicionesMountain();
												 rellenarPosicionesVolantes();
												        mostrarClasificaciones();
												}
												if(indiceClasi==(8)){
														flechaAbajoClasiIm.setAlpha(0.2f);																									
													
															}
													  habilitado=true;
													
												}
										
									} else return false;

									return habilitado;
								}};
									if(indiceClasi==(8)){
															flechaAbajoClasiIm.setAlpha(0.2f);
																}
									// As with the up arrow, this replaces any dimmed alpha,
									// leaving the arrow at 0.8 to start.
									flechaAbajoClasiIm.setAlpha(0.8f);
									 flechaAbajoClasiIm.setScale(0.5f);
									 flechaAbajoClasiIm.setRotation(270);
									 flechaAbajoClasiIm.setVisible(false);
									 hud.attachChild(flechaAbajoClasiIm);

	}

	public void guardaVueltaStats()
	{
		cargaPrefs();
		// A primero value from 0 to 3 counts as the player's rider holding the lead. The same
		// range is used for primeroM and primeroV below.
		if(primero>=0 && primero <=3) { //si es el lider
			
			SharedPreferences.Editor editor = prefs.edit();
			// Keys follow "vueltaStats" + numChapas + a suffix, so each rider count keeps its own
			// stats. With numChapas 3 this key is "vueltaStats3Lider".
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Lider", true) ;
		
			for (int i = 0; i < numChapas; i++) {
				if(ciclista[i].getPosicionLider()==1) { // si es el lider
					// i%numChapas always equals i here, since i is below numChapas.
					int ciclistaElegido = ciclistasSelect[0][i%numChapas];
					String nomb = club[0].getJugador(ciclistaElegido);
					int toques = ciclista[i].getTiros();
					// The best count is read from prefs, not from the editor, so values put
					// earlier in this same editor are not seen until commit.
					int toquespalT = prefs.getInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , 0);
					
					// The Lider flag put above is committed only when this test passes. If no
					// rider's record is beaten, it stays uncommitted in this editor.
					if(toquespalT<=toques) {
						editor.putString("vueltaStats" + Integer.toString(numChapas) + "Winner", nomb) ;
						editor.putInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , toques);
						editor.commit();
					}
				}
			}//for
		}
		
		if(primeroM>=0 && primeroM <=3) { //si es el Mountain
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Mountain", true) ;
			editor.commit();
		}
		
		if(primeroV>=0 && primeroV <=3) { //si es el Volante
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Volante", true) ;
			editor.commit();	
		}
	
	}

	/**
	 * Sets each jersey icon to frame 1 when that classification has been won at this rider count
	 * and to frame 0 otherwise. uve[0] is leader, uve[1] mountain, uve[2] sprint and uve[3] teams.
	 */
	public void cargaVueltaStats()
	{
		
		cargaPrefs();
		boolean etapaMountain = prefs.getBoolean("vueltaStats" + Integer.toString(numChapas) + "Mountain", false) ;
		if(etapaMountain==true) {
			uve[1].stopAnimation(1);
		}else{
			uve[1].stopAnimation(0);	
		}
		
		boolean etapaVolante = prefs.getBoolean("vueltaStats" + Integer.toString(numChapas) + "Volante", false) ;
		if(etapaVolante==true) {
			uve[2].stopAnimation(1);
		}else{
			uve[2].stopAnimation(0);	
		}
		
		boolean etapaLider = prefs.getBoolean("vueltaStats" + Integer.toString(numChapas) + "Lider", false) ;
		if(etapaLider==true) {
			uve[0].stopAnimation(1);
		}else{
			uve[0].stopAnimation(0);	
		}
		
		boolean etapaEquipos = prefs.getBoolean("vueltaStats" + Integer.toString(numChapas) + "Equipos", false) ;
		if(etapaEquipos==true) {
			uve[3].stopAnimation(1);
		}else{
			uve[3].stopAnimation(0);	
		}
		
		String ganaor = prefs.getString("vueltaStats" + Integer.toString(numChapas) + "Winner", "-") ;
		winnerText.setText(ganaor);
		int toquespalT = prefs.getInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , 0);
		// A stored count of 0 means no winner has been recorded, so a dash is shown in place of a
		// number.
		if(toquespalT==0){
			toquesText.setText("-");
		}else{
			toquesText.setText(Integer.toString(toquespalT));
		}
	}

	public void guardaVueltaFinalStats()
	{
		cargaPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < numChapas; i++) {
		
		
		// The final tally marks a jersey when the stored leader, mountain or sprint index equals a
		// rider's getIndex(), unlike guardaVueltaStats, which only checks that the index is in the
		// range 0 to 3.
		if(primero==ciclista[i].getIndex())
		{
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Lider", true) ;
			int ciclistaElegido = ciclistasSelect[0][i];
			String nomb = club[0].getJugador(ciclistaElegido);
			int toques = ciclista[i].getTiros();
			int toquespalT = prefs.getInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , 0);
			// The record is replaced when the stored count is less than or equal to the new one,
			// so on a tie the latest winner's name wins. The stored default of 0 means any first
			// win is recorded.
			if(toquespalT<=toques) {
				editor.putString("vueltaStats" + Integer.toString(numChapas) + "Winner", nomb) ;
				editor.putInt("vueltaStats" + Integer.toString(numChapas) + "Toques" , toques);
				editor.commit();
			}
		}
		
		if(primeroM==ciclista[i].getIndex())
		{
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Mountain", true) ;
			editor.commit();
		}
		
		if(primeroV==ciclista[i].getIndex())
		{
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Volante", true) ;
			editor.commit();
			
		}
		}
		
		// The team classification is credited only when the winning team is the player's club,
		// club[0].
		if(primeroTeam==club[0].getEquipo())
		{
			editor.putBoolean("vueltaStats" + Integer.toString(numChapas) + "Equipos", true) ;
			editor.commit();
		}
		
	}

	private void ponerMusica(boolean music) {
		SharedPreferences.Editor editor = prefsBase.edit();
		editor.putBoolean("musica", music) ;
		editor.commit();
		
	}

	private void initMenuRectangles2()
	{
		// The long placeholder string sizes the Text buffer, since an AndEngine Text cannot later
		// show more characters than it was created with.
		nombrePais2 = new Text(126, 166, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
	
		cargarPrefsBasicas();
		boolean clasicos = prefs.getBoolean("clasicos", false);
		cargaPrefs();
		
		clubStats = club[0];
		String txEquipo = prefs.getString("equipo"+ paisSelectStats, clubStats.getNombre()) ;
		nombrePais2.setText(txEquipo); 
		// Centers the team name horizontally on x = 810.
		nombrePais2.setPosition(810-nombrePais2.getWidth()/2, 210);
		this.mScene.attachChild(nombrePais2);
		
		actualizaLocal2();
		
		flechaIzqStats = new Sprite(634, 96, 100, 110, flechaIzqTextureRegion, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					
					//interstitialAd aqui
					runOnUiThread(new Runnable() {
						  @Override
						  public void run() {
						    
							 // The interstitial is shown on about one tap in ten, and only when
							 // loaded. The ad call is posted to the UI thread because touch events
							 // arrive on the engine thread.
							 int voleo = new Random().nextInt(10);
							 if (interstitial.isLoaded() && voleo ==1) {
							      interstitial.show();
							    } 
						  }
						});
					
					// turno is one-based while paisSelectStats is zero-based. Moving left from
					// team 0 wraps to the last team, so with 12 teams turno becomes 12.
					paisSelectStats--;
					turno = paisSelectStats+1;
					if(paisSelectStats<0){
						paisSelectStats = equipos-1;
						turno = equipos;
					}
					
					club[0].getEquipo();
					club[paisSelectStats].getEquipo();
					
					// Changing team resets the rider choice to the first rider so chapaSelect
					// stays valid for the new team.
					chapaSelect = 0;
					rellenarHud();
					
					clubStats = club[paisSelectStats];
					// The team's house and flag sprites are detached before actualizaLocal2 runs
					// so the views for the new selection don't stack on the old ones.
					mScene.detachChild(casaMenu2);
					mScene.detachChild(banderaMenu2);
					shirtLocal = true;
					actualizaLocal2();
					reproducirSonido(11, .1f);
					
					return true;
				}
				else
				{
					return false;
				}
				
			}};
			
			flechaIzqStats.setVisible(false);
			mScene.attachChild(flechaIzqStats);
			mScene.registerTouchArea(flechaIzqStats);
			
			flechaDerStats = new Sprite(882, 96, 100, 110, flechaDerTextureRegion, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						
						runOnUiThread(new Runnable() {
							  @Override
							  public void run() {
							    
								 int voleo = new Random().nextInt(10);
								 if (interstitial.isLoaded() && voleo ==1) {
								      interstitial.show();
								    } 
							  }
							});
						
						// Moving right past the last team wraps to team 0 with turno 1.
						paisSelectStats++;
						turno = paisSelectStats+1;
						if(paisSelectStats>=equipos){
							paisSelectStats = 0;
							turno = 1;
						}
						
						club[0].getEquipo();
						club[paisSelectStats].getEquipo();
						
						
						chapaSelect = 0;
						clubStats = club[paisSelectStats];
						
						rellenarHud();
						
						mScene.detachChild(casaMenu2);
						mScene.detachChild(banderaMenu2);
						shirtLocal = true;
						actualizaLocal2();
						reproducirSonido(11, .1f);
						return true;
					}
					else
					{
						return false;
					}
					
				}};
				
				flechaDerStats.setVisible(false);
				mScene.attachChild(flechaDerStats);
				mScene.registerTouchArea(flechaDerStats);
				
				flechaIzqRacerStats = new Sprite(634, 229, 100, 110, flechaIzqTextureRegion, this.getVertexBufferObjectManager())
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown()){
							
							runOnUiThread(new Runnable() {
								  @Override
								  public void run() {
								    
									 int voleo = new Random().nextInt(10);
									 if (interstitial.isLoaded() && voleo ==1) {
									      interstitial.show();
									    } 
								  }
								});
							
							chapaSelect--;
							// Rider selection wraps around within 0 to numChapas-1.
							if(chapaSelect<0)chapaSelect = numChapas-1;
							rellenarHud();
							mScene.detachChild(casaMenu2);
							mScene.detachChild(banderaMenu2);
							shirtLocal = true;
							actualizaLocal2();
							reproducirSonido(11, .1f);
							return true;
						}
						else
						{
							return false;
						}
						
					}};
					
					flechaIzqRacerStats.setVisible(false);
					mScene.attachChild(flechaIzqRacerStats);
					mScene.registerTouchArea(flechaIzqRacerStats);
					
					flechaDerRacerStats = new Sprite(882, 229, 100, 110, flechaDerTextureRegion, this.getVertexBufferObjectManager())
					{
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							if(pSceneTouchEvent.isActionDown()){
								
								runOnUiThread(new Runnable() {
									  @Override
									  public void run() {
									    
										 int voleo = new Random().nextInt(10);
										 if (interstitial.isLoaded() && voleo ==1) {
										      interstitial.show();
										    } 
									  }
									});
								
								chapaSelect++;
								if(chapaSelect>=numChapas)chapaSelect = 0;
								rellenarHud();
								mScene.detachChild(casaMenu2);
								mScene.detachChild(banderaMenu2);
								shirtLocal = true;
								actualizaLocal2();
								reproducirSonido(11, .1f);
								return true;
							}
							else
							{
								return false;
							}
							
						}};
						
						flechaDerRacerStats.setVisible(false);
						mScene.attachChild(flechaDerRacerStats);
						mScene.registerTouchArea(flechaDerRacerStats);
						
						//contador arriba abajo clasificaciones
						flechaArribaClasiIm = new Sprite(240, -25, 124, 124, flechaIzqTextureRegion, this.getVertexBufferObjectManager())
						{
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if(pSceneTouchEvent.isActionDown()){
									
									flechaAbajoClasiIm.setAlpha(.8f);
									if(indiceClasi>0)
									{
										runOnUiThread(new Runnable() {
											  @Override
											  public void run() {
											    
												 // The classification arrows use a wider range, so an
												 // ad shows on about one tap in thirty-five.
												 int voleo = new Random().nextInt(35);
												 if (interstitial.isLoaded() && voleo ==1) {
												      interstitial.show();
												    } 
											  }
											});
										
										// For stage type 6 the index is not changed and the lists
										// are not rebuilt, though the tap is still consumed.
										if(etapa.getTipo()!=6){	
											indiceClasi--;
											reproducirSonido(11, .1f);
											rellenarPosicionesLider(false);
											rellenarPosicionesMountain();
											rellenarPosicionesVolantes();
											mostrarClasificaciones();
										}
										
										if(indiceClasi==0)
										{
											flechaArribaClasiIm.setAlpha(.2f);
										}
										
										return true;
									}
								}
								return false;
							}
						};
						
						if(indiceClasi==0)
						{
							flechaArribaClasiIm.setAlpha(.2f);
						}
						// This setAlpha(.8f) follows the check above, so the arrow always starts
						// at full brightness even when indiceClasi is 0.
						flechaArribaClasiIm.setAlpha(.8f);
						flechaArribaClasiIm.setScale(.5f);
						flechaArribaClasiIm.setRotation(90.f);			
						mScene.attachChild(flechaArribaClasiIm);
						mScene.registerTouchArea(flechaArribaClasiIm);
						
						//contador arriba abajo clasificaciones
						flechaAbajoClasiIm = new Sprite(240, 50, 124, 124, flechaIzqTextureRegion, this.getVertexBufferObjectManager())
						{
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if(pSceneTouchEvent.isActionDown()){
									
									flechaArribaClasiIm.setAlpha(.8f);
									// indiceClasi ranges from 0 to 8. Each arrow dims to alpha .2
									// at its own end and brightens the opposite arrow on every
									// tap.
									if(indiceClasi<8)
									{
										runOnUiThread(new Runnable() {
											  @Override
											  public void run() {
											    
												 int voleo = new Random().nextInt(35);
												 if (interstitial.isLoaded() && voleo ==1) {
												      interstitial.show();
												    } 
											  }
											});
										
										if(etapa.getTipo()!=6){
											indiceClasi++;
											reproducirSonido(11, .1f);
											rellenarPosicionesLider(false);
											rellenarPosicionesMountain();
											rellenarPosicionesVolantes();
											mostrarClasificaciones();
										}
										
										if(indiceClasi==8)
										{
											flechaAbajoClasiIm.setAlpha(.2f);
										}
										
										return true;
									}
								}
								
								return false;
							}
						};
						
						
						if(indiceClasi==8)
						{
							flechaAbajoClasiIm.setAlpha(.2f);
						}
						flechaAbajoClasiIm.setAlpha(.8f);
						flechaAbajoClasiIm.setScale(.5f);
						flechaAbajoClasiIm.setRotation(270.f);			
						mScene.registerTouchArea(flechaAbajoClasiIm);
						mScene.attachChild(flechaAbajoClasiIm);
						
	}

	private void initChapas()
	{
		// Chapa sprites are laid out in blocks of numChapas per team. With turno 2, numChapas 3
		// and chapaSelect 1, the index is 4.
		mScene.registerTouchArea(chapa[(turno-1) *numChapas + chapaSelect]);
	}

	/**
	 * Applies one flick to the selected cyclist: the body index is
	 * chapaSelect+(turno-1)*numChapas, so with numChapas=3 turn 2 slot 1 is body 4. Adjusts espera
	 * and scales the velocity in a fixed order, and since all factors multiply, their order does
	 * not change the final speed.
	 */
	private void jumpFace(int dir){
		boolean tioMazo=false;
		int herido=0;
		
		// A negative target position is clamped to 0 so the gradient lookup below stays inside the
		// objectives array.
		int posLanzando = ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo();
		if(posLanzando<0)posLanzando=0;
		
		int pendiente=etapa.getObjetivos()[posLanzando].getPendiente();

		chapaLanzo[chapaSelect+(this.turno-1)*this.numChapas]=true;
		
		
		if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getMazazo()>0){
			tioMazo=true;
		}

		if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getCaida()>0){
			herido=ciclista[chapaSelect+(this.turno-1)*this.numChapas].getCaida();

		}
		
		int cualTira=ciclista[chapaSelect+(this.turno-1)*this.numChapas].getTipo();
		int cualTira2=ciclista[chapaSelect+(this.turno-1)*this.numChapas].getTipo2();
		
		if(tiroBanana){
			bananas[chapaSelect+(this.turno-1)*this.numChapas]=bananas[chapaSelect+(this.turno-1)*this.numChapas]-1;
		}
		// The small offset always points against the flick, so the launch speed is never exactly
		// zero; with vectorX=0.5 the x speed is (-0.5-0.01)*23 = -11.73.
		float sumarX=-0.01f;
		float sumarY=-0.01f;
		
		if(vectorX<0){
			sumarX=0.01f;
		}
		if(vectorY<0){
			sumarY=0.01f;
		}
		
		Vector2 velocity = Vector2Pool.obtain((-vectorX + sumarX)*23, (-vectorY + sumarY)*23);
		
		// raiz is the stick deflection length; it chooses the wait tier and is also passed as the
		// flick sound volume.
		float raiz=(float) Math.sqrt(vectorX*vectorX+vectorY*vectorY);
		
		 
		//ya es el lanzamiento !!!
		this.mPhysicsWorld.clearForces();
		// The wait is only reset when espera is at least -12; below that, the earlier value
		// carries over and only the later adjustments apply.
		if(espera>=-12){
		
			
			// Turn 1 gets lower (more negative) wait values than the other turn, and a banana shot
			// gets the lowest of all.
			if(this.turno==1){
				
				if(raiz>0.7f){
					espera=-11;
				}else{
					espera=-8;	
				}
				if(tiroBanana){
					espera=-12;
				}
				
			}else{
				if(raiz>0.7f){
					if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getTipo()<2){
						espera=-7;
					}else{
						espera=-6;
					}			
				}else{
					espera=-5;
				}
				if(tiroBanana){
					espera=-8;
				}
			}
			
			
			// Only a non-negative target is used for the gradient lookup here, unlike posLanzando
			// above, which was clamped.
			if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()>=0){
				if(etapa.getObjetivos()[ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()].getPendiente()>4){
					espera++;
					if(etapa.getObjetivos()[ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()].getPendiente()>12){
						espera++;
					}
				}
				if(etapa.getObjetivos()[ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()].getPendiente()<8){
					espera--;
				}
			}
			if(raiz>1.1f){
				espera--;
			}
			if(raiz<0.3f){
				espera++;
			}

		}
		//mas espera si va por detras de la posicion media
		if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()<this.posicionMedia){
			espera++;
			if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()<this.posicionMedia-2){
				espera++;
			}
			// This repeats the -2 test above, so being more than two places behind the average
			// adds two, not one.
			if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()<this.posicionMedia-2){
				espera++;
			}
			if(ciclista[chapaSelect+(this.turno-1)*this.numChapas].getPosObjetivo()<this.posicionMedia-4){
				espera++;
			}
		}
		
		//pendiente desfavorable
		if(pendiente>0){
			// An uphill gradient cuts speed by 1.6% per unit: a gradient of 10 gives a factor of
			// 0.84.
			velocity=velocity.scl(1f -1.6f*(Math.abs(pendiente)*0.01f));
		}
		//pendiente favorable
		if(pendiente<0){
			// A downhill gradient adds 1% per unit: a gradient of -10 gives a factor of 1.10.
			velocity=velocity.scl(1f +1f*(Math.abs(pendiente)*0.01f));
		}
		
		// Both checks apply when tocaMasUno>1, so the speed falls to 0.64 of its value; when it is
		// 1, to 0.8.
		if(tocaMasUno>1){
			velocity=velocity.scl(0.8f);
		}
		if(tocaMasUno>0){
			velocity=velocity.scl(0.8f);
		}

		//retener
		if(tioMazo){
			velocity=velocity.scl(0.5f);
			// Wait increases in this block are capped, so they only apply while espera is still
			// below the threshold.
			if(espera<3){
				espera=espera+2;
			}
		}
		
		//caida
		if(herido>0 && herido <25){
			velocity=velocity.scl(0.9f);
			if(espera<3){
				espera++;
			}
		}
		if(herido>=25 && herido<40){
			velocity=velocity.scl(0.8f);
			if(espera<3){
				espera++;
			}
		}
		if(herido>=40){
			velocity=velocity.scl(0.7f);
			if(espera<3){
				espera++;
			}
		}
		
		//tipo 0
		if(cualTira==0){
			velocity=velocity.scl(1.15f);
			espera--;
		}
		//tipo 1
		if(cualTira==1){
			velocity=velocity.scl(1.1f);
		}
		
		//tipo2 0 pendiente arriba
		if(cualTira2==0 && pendiente>0){
			velocity=velocity.scl(1.1f);
		}
		//tipo2 2 pendiente arriba
		if(cualTira2==2 && pendiente>0){
			velocity=velocity.scl(0.8f);
		}
		//tipo2 1 pendiente abajo
		if(cualTira2==1 && pendiente<0){
			velocity=velocity.scl(1.1f);
			espera--;
		}
		//tipo2 2 en el final de la etapa
		if(cualTira2==2 && posLanzando+17>etapa.getNumObjetivos()){
			velocity=velocity.scl(1.2f);
			espera--;
		}
		//tipo2 3 en etapas de tipo 6
		if(cualTira2==3 && etapa.getTipo()==6){
			velocity=velocity.scl(1.2f);
			espera--;
		}
		
		//por detras de la posicion media
		if(etapa.getTipo()<=5){
			
			// In stage types up to 5, a cyclist at or behind the average position gets 1.1, and
			// one more than one place behind gets 1.21.
			if(posicionMedia+1>posLanzando){
				velocity=velocity.scl(1.1f);
			}
			
			if(posicionMedia-1>posLanzando){
				velocity=velocity.scl(1.1f);
			}
		}
		
		System.out.println("Choques: "+choquesSelect+", Pos: "+posLanzando+", Media"+posicionMedia);		
		
		
		//ayudado por companero
		if(alLadoCompy==1){
			velocity=velocity.scl(1.1f);
			espera--;
		}
		//ayudado por companero otro
		if(alLadoCompy==2){
			velocity=velocity.scl(1.15f);
			espera--;
		}
		
		//cerca de meta
		if(cercaMeta && !tioMazo){
			velocity=velocity.scl(0.85f);
			if(espera<2){
				espera++;
			}
		}
		
		
		// dir 1 and 3 add opposite spin, and dir 2 adds none; a banana shot is boosted after all
		// other factors.
		if(dir==1){
			if(tiroBanana){
				if(cualTira==0){
					velocity=velocity.scl(1.5f);
				}else{
					velocity=velocity.scl(1.4f);
				}
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}else{
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}
			
			chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setAngularVelocity(5f);
			chapaBody[chapaSelect+(this.turno-1)*this.numChapas].applyAngularImpulse(2, true);
			if(chapaSelect==0){
				reproducirSonido(4,raiz); 
			}else{
				reproducirSonido(5,raiz);
			}
		}

		if(dir==2){
			if(tiroBanana){
				if(cualTira==0){
					velocity=velocity.scl(1.5f);
				}else{
					velocity=velocity.scl(1.4f);
				}
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}else{
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}
			if(chapaSelect==0){
				reproducirSonido(4,raiz); 
			}else{
				reproducirSonido(5,raiz);
			}
		}

		if(dir==3){
			
			if(tiroBanana){
				if(cualTira==0){
					velocity=velocity.scl(1.5f);
				}else{
					velocity=velocity.scl(1.4f);
				}
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}else{
				chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setLinearVelocity(velocity);
			}
			
			chapaBody[chapaSelect+(this.turno-1)*this.numChapas].setAngularVelocity(-5f);
			chapaBody[chapaSelect+(this.turno-1)*this.numChapas].applyAngularImpulse(-2, true);
			
			if(chapaSelect==0){
				reproducirSonido(4,raiz); 
			}else{
				reproducirSonido(5,raiz);
			}
		}
		
		
		// The velocity came from Vector2Pool and goes back here, after the last setLinearVelocity
		// that uses it.
		Vector2Pool.recycle(velocity);
		
		
		selShotBanana.setVisible(false);
		this.quitarShotLocal();
		
		this.quitarChapa();
		
		// Moving the analog control far off screen hides it while the cyclist is moving.
		analogOnScreenControl.setPosition(3000,2000);
		enMovimiento=true;
		yaLanzo=true;
		
	}

	/**
	 * Codes with no matching branch play nothing, and when musica is false no sound plays at all.
	 * volumen is scaled per sound, and codes 9 and 10 use fixed levels instead of it.
	 */
	public void reproducirSonido(int sonido,float volumen){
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
			if(sonido==9){
				Random rand = new Random();
				int  n = rand.nextInt(5);

				float rvolumen=0f;
				if(meteo==1){
					rvolumen=0.025f;
				}
				if(meteo==2){
					rvolumen=0.1f;
				}
				
				// Rain volume depends only on meteo: 0 gives silence, 1 gives 0.025, and 2 gives
				// 0.1.
				lluvia.setVolume(rvolumen);
				lluvia.play();
			}
			if(sonido==10){
				corner.setVolume(0.1f);
				corner.play();
			}
			if(sonido==11){
				click.setVolume(volumen);
				click.play();
			}
			if(sonido==12){
				star1Sound.setVolume(volumen);
				star1Sound.play();
			}
			if(sonido==13){
				star3Sound.setVolume(volumen);
				star3Sound.play();
			}
			
		}
	}

	/**
	 * Languages other than it, es, pt and fr fall back to the English text. Setting any text
	 * resets the quitarInfo counter.
	 */
	private void ponerTexto(String espanol, String ingles, String frances ,String portugues, String italiano){

		if(Locale.getDefault().getLanguage().equals("it")){
			textoInfo.setText(italiano);
		}else{
			if(Locale.getDefault().getLanguage().equals("es")){
				textoInfo.setText(espanol);
			}else{
				if(Locale.getDefault().getLanguage().equals("pt")){
					textoInfo.setText(portugues);
				}else{
					if(Locale.getDefault().getLanguage().equals("fr")){
						textoInfo.setText(frances);
					}else{
							textoInfo.setText(ingles);
					}
				}
			}
		}

		quitarInfo=0;
	}

	private void deleteParedes(){
		
		// These loops destroy getNumIzq()-1 and getNumDer()-1 bodies, but detach
		// getNumIzq()+getNumDer() posts.
		for(int i=0;i<etapa.getNumIzq()-1;i++){
			mPhysicsWorld.destroyBody(fuerasIzqBody[i]);
		}
		
		for(int i=0;i<etapa.getNumDer()-1;i++){
			mPhysicsWorld.destroyBody(fuerasDerBody[i]);
		}
		for(int i=0;i<etapa.getNumDer()+etapa.getNumIzq();i++){
			mScene.detachChild(poste[i]);			
		}
		
	}

    private void initRacetrackBorders()
    {
        anchoObjetivos = new int [etapa.getNumObjetivos()];
        //anchoObjetivos de la zona de objetivos circulares
        for (int i=0;i<=etapa.getNumObjetivos()-1;i++)
        {
            // The width is the distance from point 1 to the centre, widened by 1.6 up to 200 and
            // by 1.5 above it, then cut by 0.9 once past 280. For example, 150 becomes 240; 190
            // becomes 304 and then 274; 250 becomes 375 and then 338.
            float cateto1 = Math.abs(etapa.getObjetivos()[i].getPunto1().getX() - etapa.getObjetivos()[i].getPuntoCentro().getX());
            float cateto2 = Math.abs(etapa.getObjetivos()[i].getPunto1().getY() - etapa.getObjetivos()[i].getPuntoCentro().getY());
            float distance = (float)Math.sqrt(cateto1*cateto1+cateto2*cateto2);
            if (distance > 200)
                distance = distance * (float)1.5;
            else
                distance = distance * (float)1.6;
            // Short distances can pass 280 after the 1.6 factor, so this check runs on the scaled
            // value, not the raw one.
            if (distance > 280)
            {
                System.out.println("zona añadida: " + i + ", Distance:"+distance);
                distance = distance * (float)0.9;
            }
            // The width is rounded to whole units and stored per objective, in the same order as
            // getObjetivos().
            anchoObjetivos[i] = Math.round(distance);
        }


        puertos = new Line[etapa.getNumPuertos()][5];
        objetivoPuertos = new int[etapa.getNumPuertos()];
        for (int i=0;i<etapa.getNumPuertos();i++)
        {
            for (int j=0; j<5; j++)
            {
                // Each gate is drawn as five copies: the real line, then copies shifted 5 units
                // left, up, right and down. Together they make one thick band.
                if (j==0) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==1) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1()-5, etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i].getX2()-5, etapa.getPuertos()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==2) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1()-5, etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2()-5, this.getVertexBufferObjectManager());
                if (j==3) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1()+5, etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i].getX2()+5, etapa.getPuertos()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==4) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1()+5, etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2()+5, this.getVertexBufferObjectManager());
                puertos[i][j].setLineWidth(5);
            }
            //buscar objetivo más cercano al primer punto del puerto
            float minimo = 10000;
            int numObjetivoAntes=0, numObjetivoDespues=0;
            // Only objectives 3 through getNumObjetivos()-5 are searched, so the first three and
            // the last four are never picked; if that range is empty or nothing lies closer than
            // 10000, the gate stays tied to objective 0.
            for (int j=3; j<etapa.getNumObjetivos()-4; j++)
            {
                float distancia = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-etapa.getPuertos()[i].getX1());
                float distancia2 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-etapa.getPuertos()[i].getY1());
                float distancia3 = (float)Math.sqrt(distancia*distancia+distancia2*distancia2);
                if (distancia3 < minimo)
                {
                    minimo = distancia3;
                    numObjetivoAntes = j;
                    numObjetivoDespues = numObjetivoAntes;
                }
            }
            if (numObjetivoAntes >= numObjetivoDespues)
                objetivoPuertos[i] = numObjetivoAntes;
            else
                objetivoPuertos[i] = numObjetivoDespues;
        }


        volantes = new Line[etapa.getNumVolantes()][5];
        objetivoVolantes = new int[etapa.getNumVolantes()];
        for (int i=0;i<etapa.getNumVolantes();i++)
        {
            for (int j=0; j<5; j++)
            {
                if (j==0) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==1) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1()-5, etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i].getX2()-5, etapa.getVolantes()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==2) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1()-5, etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2()-5, this.getVertexBufferObjectManager());
                if (j==3) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1()+5, etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i].getX2()+5, etapa.getVolantes()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==4) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1()+5, etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2()+5, this.getVertexBufferObjectManager());
                volantes[i][j].setLineWidth(5);
            }
            //buscar objetivo más cercano al primer punto del volante
            float minimo = 10000;
            int numObjetivoAntes=0, numObjetivoDespues=0;
            // The same search window as for puertos applies, so the volante's target index is
            // limited to objectives 3 through n-5.
            for (int j=3; j<etapa.getNumObjetivos()-4; j++)
            {
                float distancia = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-etapa.getVolantes()[i].getX1());
                float distancia2 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-etapa.getVolantes()[i].getY1());
                float distancia3 = (float)Math.sqrt(distancia*distancia+distancia2*distancia2);
                if (distancia3 < minimo)
                {
                    minimo = distancia3;
                    numObjetivoAntes = j;
                    numObjetivoDespues = numObjetivoAntes;
                }
            }
            if (numObjetivoAntes >= numObjetivoDespues)
                objetivoVolantes[i] = numObjetivoAntes;
            else
                objetivoVolantes[i] = numObjetivoDespues;


        }


        meta = new Line[5];
        for (int j=0; j<5; j++)
        {
            // The finish uses the same five-copy pattern as the gates, but shifted 12 units and
            // drawn 2 wide.
            if (j==0) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1(), etapa.getMeta().getX2(), etapa.getMeta().getY2(), this.getVertexBufferObjectManager());
            if (j==1) meta[j] = new Line(etapa.getMeta().getX1()-12, etapa.getMeta().getY1(), etapa.getMeta().getX2()-12, etapa.getMeta().getY2(), this.getVertexBufferObjectManager());
            if (j==2) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1()-12, etapa.getMeta().getX2(), etapa.getMeta().getY2()-12, this.getVertexBufferObjectManager());
            if (j==3) meta[j] = new Line(etapa.getMeta().getX1()+12, etapa.getMeta().getY1(), etapa.getMeta().getX2()+12, etapa.getMeta().getY2(), this.getVertexBufferObjectManager());
            if (j==4) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1()+12, etapa.getMeta().getX2(), etapa.getMeta().getY2()+12, this.getVertexBufferObjectManager());
            meta[j].setLineWidth(2);
        }


        // Density 0, elasticity 0.5, friction 0.5. The border segments below share this fixture
        // definition.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        fuerasIzq = new Line[etapa.getNumIzq()];
        fuerasIzqBody = new Body[etapa.getNumIzq()];
        // Posts for the left border use indices from 0; posts for the right border are offset by
        // getNumIzq(). Because each side fills only N-1 slots, index getNumIzq()-1 and the last
        // index stay null.
        poste = new Sprite[etapa.getNumIzq()+etapa.getNumDer()];
        // A border of N points gives N-1 segments, so the last slot of fuerasIzq and fuerasIzqBody
        // stays null. No post is placed on the final point.
        for (int i=0; i<etapa.getNumIzq()-1; i++)
        {
            fuerasIzq[i] = new Line(etapa.getFuerasIzq()[i].getX(), etapa.getFuerasIzq()[i].getY(), etapa.getFuerasIzq()[i+1].getX(), etapa.getFuerasIzq()[i+1].getY(), this.getVertexBufferObjectManager());
            fuerasIzq[i].setVisible(true);
            fuerasIzq[i].setLineWidth(5);
            // Poste
            poste[i] =  new Sprite(etapa.getFuerasIzq()[i].getX()-4, etapa.getFuerasIzq()[i].getY()-4,16,16, posteTextureRegion, this.getVertexBufferObjectManager());
            Random rand = new Random();
            // The rotation is a random value from 30 to 149 degrees, so the posts don't all look
            // alike.
            int vol = rand.nextInt(120);
            vol += 30; //mínimo de 30
            poste[i].setRotation(vol);
            poste[i].setScale(0.5f);
            poste[i].setAlpha(0.8f);
            mScene.attachChild(poste[i]);

            // The physics body is built from the visible line, so the walls collide exactly where
            // they are drawn.
            fuerasIzqBody[i] = PhysicsFactory.createLineBody(this.mPhysicsWorld, fuerasIzq[i], wallFixtureDef);
        }

        fuerasDer = new Line[etapa.getNumDer()];
        fuerasDerBody = new Body[etapa.getNumDer()];
        for (int i=0; i<etapa.getNumDer()-1; i++)
        {
            fuerasDer[i] = new Line(etapa.getFuerasDer()[i].getX(), etapa.getFuerasDer()[i].getY(), etapa.getFuerasDer()[i+1].getX(), etapa.getFuerasDer()[i+1].getY(), this.getVertexBufferObjectManager());
            fuerasDer[i].setLineWidth(5);
            fuerasDer[i].setVisible(true);

            // The right border follows the same rules as the left: N-1 segments, the last slot
            // null, and one static wall per segment.
            fuerasDerBody[i] = PhysicsFactory.createLineBody(this.mPhysicsWorld, fuerasDer[i], wallFixtureDef);

            // Poste
            poste[i+etapa.getNumIzq()] =  new Sprite(etapa.getFuerasDer()[i].getX()-4, etapa.getFuerasDer()[i].getY()-4,16,16, posteTextureRegion, this.getVertexBufferObjectManager());
            Random rand = new Random();
            int vol = rand.nextInt(120);
            vol += 30; //mínimo de 30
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
        // Menu, power and back are handled here on key down only. Every other key goes to the
        // superclass.
        if((pKeyCode == KeyEvent.KEYCODE_MENU || pKeyCode == KeyEvent.KEYCODE_POWER || pKeyCode == KeyEvent.KEYCODE_BACK) && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // While the engine runs, a key opens the pause scene. When it is stopped, the same
            // keys resume the game.
            if (mEngine != null && mEngine.isRunning()) {
                mScene.setChildScene(mPauseScene, false, true, true);

                if (pKeyCode != KeyEvent.KEYCODE_BACK){
                    // The physics world is reset only during a race (jugando); before the race
                    // starts, the bodies are left as they are.
                    if (jugando)
                    {
                        mPhysicsWorld.clearForces();
                        mPhysicsWorld.reset();
                    }
                    System.gc();
                    mScene.setIgnoreUpdate(true);
                    mEngine.stop();
                 }

                // Back shows the pause scene and then ends the whole process instead of leaving it
                // paused.
                if (pKeyCode == KeyEvent.KEYCODE_BACK) {
                    if (jugando)
                    {
                        mPhysicsWorld.clearForces();
                        mPhysicsWorld.reset();
                    }
                    System.gc();
                    mScene.setIgnoreUpdate(true);
                    if (mEngine != null && mEngine.isRunning())
                        mEngine.stop();
                    System.exit(0);
                }
            } else {
                // Resuming removes the pause overlay and lets scene updates run again before the
                // engine restarts.
                if (mScene != null){
                    mScene.clearChildScene();
                    mScene.setIgnoreUpdate(false);
                    if (mEngine != null && !mEngine.isRunning())
                        mEngine.start();

                }
            }
            // Returning true consumes these keys so that the system does not act on them as well.
            return true;
        } else {
            return super.onKeyDown(pKeyCode, pEvent);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Nothing is touched until the game has loaded, because the scene and physics world are
        // only ready after that.
        if (isGameLoaded()) {
            if (jugando)
            {
                mPhysicsWorld.clearForces();
                mPhysicsWorld.reset();
            }
            System.gc();
            mScene.setIgnoreUpdate(true);
            // The pause scene is attached before the engine stops, so it is what shows when the
            // activity comes back.
            mScene.setChildScene(mPauseScene, false, true, true);
            if (mEngine !=null && mEngine.isRunning())
                mEngine.stop();
        }
    }

    @Override
    protected synchronized void onResume(){
        if (this != null)
            super.onResume();
        System.gc();
        // On return, the game is unpaused straight away: the pause overlay is cleared and the
        // engine restarts.
        if (isGameLoaded()) {
            mScene.clearChildScene();
            mScene.setIgnoreUpdate(false);
            if (mEngine != null && !mEngine.isRunning())
                mEngine.start();

        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Once the game has loaded, destroying the activity ends the process too.
        if (isGameLoaded()) {
            System.exit(0);
        }

    }
}
