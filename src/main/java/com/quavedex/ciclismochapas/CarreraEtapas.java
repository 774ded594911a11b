package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Stage-race game activity: constants, sprites, textures, sounds, physics
 * bodies, HUD elements and game state of the race screens.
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
	private BitmapTextureAtlas menuTexture,menu2Texture;
	private ITextureRegion menuTextureRegion,menu2TextureRegion;
	
	private AnimatedSprite selectorCaidas;
	private AnimatedSprite[] banderaJug;
	private AnimatedSprite[] bandera;
	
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
	private BitmapTextureAtlas clasiTexture;
	private ITextureRegion clasiTextureRegion;
	
	Sprite flechaArribaClasiIm;
	Sprite flechaAbajoClasiIm;
	
	Sprite relojIm;
	BitmapTextureAtlas relojTexture;
	ITextureRegion relojTextureRegion;
	private AnimatedSprite etapaPerfiles;
	/**
	 * Caps on the board. chapaHud holds their HUD counterparts and poste the post sprites.
	 */
	private AnimatedSprite[] chapa;
	private AnimatedSprite[] chapaHud;
	private Sprite[] poste;
	/**
	 * One physics body per cap sprite in chapa, at the same index.
	 */
	private Body[] chapaBody;
	
	private Sprite sombra;
	Sprite lineas;
	private Sprite full;
	
	
	AnimatedSprite banderaMenu;
	AnimatedSprite banderaMenu2;
	AnimatedSprite banderaMenu3;
	AnimatedSprite casaMenu;
	AnimatedSprite casaMenu2;
	AnimatedSprite casaMenu3;

	private Sprite hudCiclistas;
	private ITextureRegion hudCiclistasRegion;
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
     Jugador[] ciclista;
     Coche coche;

	SharedPreferences prefs;
	SharedPreferences prefsBase;

	//lineas de texto
	Text textoInfo;
	Text textoInfo2;
	private Text textoLider;
	private Text textoMountain;
	private Text textoVolantes;
	Text ciclistaText;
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
	Sprite flechaDer1,flechaDer22,flechaDer12,flechaDerRacerStats,flechaDerRacerStatsPlay,flechaDerStats,flechaDerStatsPlay;
	Sprite flechaRacersDer;
	Sprite flechaRacersIzq;
	private BitmapTextureAtlas flechaIzqTexture;
	private ITextureRegion flechaIzqTextureRegion;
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
	 */
	int[] paisSelect;
	int[] valorTiro;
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
	/**
	 * Starting team count, 12. Arrays sized per team have to agree with it.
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
	/**
	 * Starts false, meaning no race is running when the activity opens.
	 */
	boolean jugando=false;
	
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	AnalogOnScreenControl analogOnScreenControl;
	/**
	 * Fixed at false, so the on-screen controls share one vertical placement.
	 */
	private boolean mPlaceOnScreenControlsAtDifferentVerticalLocations=false;

	private CameraScene mPauseScene;
	private ITextureRegion mPausedTextureRegion;
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	private SurfaceScrollDetector mScrollDetector;
	private PinchZoomDetector mPinchZoomDetector;
	/**
	 * Zoom factor saved at the start of a pinch. Later pinch events scale from this stored value
	 * rather than from the current zoom, so the change does not compound frame by frame.
	 */
	private float mPinchZoomStartedCameraZoomFactor;

	private BitmapTextureAtlas bananaTexture;
	private ITextureRegion bananaTextureRegion;

	private BitmapTextureAtlas botiquinTexture;
	private ITextureRegion botiquinTextureRegion;

	private BitmapTextureAtlas chinchetaTexture;
	private ITextureRegion chinchetaTextureRegion;

	private TiledTextureRegion banderaCasaTextureRegion;
	private ITextureRegion banderaTurnoFueraTextureRegion;
	private TiledTextureRegion nextStageTextureRegion;

	private BitmapTextureAtlas caidaTexture;
	private ITextureRegion caidaTextureRegion;

	private BitmapTextureAtlas cocheTexture;
	private ITextureRegion cocheTextureRegion;

	private TiledTextureRegion flagCasaTextureRegion;

	private TiledTextureRegion flagCasa2TextureRegion;
	private TiledTextureRegion flagCasa3TextureRegion;
	private TiledTextureRegion flagCasa4TextureRegion;
	private TiledTextureRegion flagCasa5TextureRegion;
	private TiledTextureRegion flagCasa6TextureRegion;

	private BuildableBitmapTextureAtlas banderaCasaTexture;
	private BuildableBitmapTextureAtlas banderaFueraTexture;
	private BitmapTextureAtlas clasiCRITexture;
	private ITextureRegion clasiCRITextureRegion;
	private BuildableBitmapTextureAtlas nextStageTexture;
	
	private AnimatedSprite botonEstadistica;
	private BuildableBitmapTextureAtlas botonEstadisticaTexture;
	private TiledTextureRegion botonEstadisticaTextureRegion;

	private BuildableBitmapTextureAtlas chapaLocalTexture;
	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;
	private TiledTextureRegion chapaLocalvTextureRegion;
	private TiledTextureRegion chapaLocal2vTextureRegion;
	private TiledTextureRegion chapaLocal3vTextureRegion;
	private TiledTextureRegion chapaLocal4vTextureRegion;

	private BitmapTextureAtlas chapaTurnoFueraTexture;
	private ITextureRegion chapaTurnoFueraTextureRegion;

	private BitmapTextureAtlas banderaTurnoFueraTexture;

	private BitmapTextureAtlas posteTexture;
	private ITextureRegion posteTextureRegion;

	private BitmapTextureAtlas menosunoTexture;
	private ITextureRegion menosunoTextureRegion;

	private BitmapTextureAtlas masunoTexture;
	private ITextureRegion masunoTextureRegion;

	private BitmapTextureAtlas interrogacionTexture;
	private ITextureRegion interrogacionTextureRegion;

	private BitmapTextureAtlas fullTexture;
	private ITextureRegion fullTextureRegion;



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
	 */
	int espera=timeEspera+1;
	private Sound mMusic;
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
	boolean[] chapaElegida;
	boolean chapaFuera = false;
	int[] objetoTipo;
	int[] cartaTipo;
	int[] choques;
	int[] objetoPos;
	boolean evento=false;
	boolean cargaEvento=false;
	boolean paseBueno=false;
	boolean tocoBola=false;
	boolean expulsado=false;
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
    
    GranVuelta granVuelta;
    
    Text[] ciclistaSelectPlayers;
    	 
    Etapas etapa;
    
	Text ciclista1M;
	Text ciclista1V;
	Text ciclista2M;
	Text ciclista2V;
	 Text ciclista3M;
     Text ciclista3V;
     
     Rectangle back;

}
