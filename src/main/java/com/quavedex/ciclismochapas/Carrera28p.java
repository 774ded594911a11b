package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.ZoomCamera;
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
 * Activity for one race mode. It also listens for scene touches, scrolls and pinch zooms, so touch
 * input reaches this class through all three listener interfaces.
 */
public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	
	/**
	 * The camera is 1000 by 600, an aspect ratio of 5:3. Any change to either value changes how
	 * much of the course fits on screen at zoom 1.
	 */
	private static final int CAMERA_WIDTH = 1000;
	private static final int CAMERA_HEIGHT = 600;

	SharedPreferences prefs;
	SharedPreferences prefsBase;

	/**
	 * OBSTACLE_SIZE is half of CAR_SIZE (32 against 64). Keep the ratio in mind if either is
	 * resized.
	 */
	private static final int OBSTACLE_SIZE = 32;

	private static final int CAR_SIZE = 64;

	Club[] club;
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
	int[] valorTiro;


	private Scene mScene;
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
	private BitmapTextureAtlas menuTexture;
	private Sprite menu;
	
	private ITextureRegion menu2TextureRegion;
	private BitmapTextureAtlas menu2Texture;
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

	/**
	 * All three positions start at 0 until they are computed.
	 */
	int posicionPrimero = 0;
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

	private Font mFont;

	TimerHandler relojJuego;
	private Text time;
	int etapaSelect = 0;

	
	int[] objetivoVolantes;
	int[] objetivoPuertos;

	/**
	 * Movement and turn flags start false, so nothing counts as moving or in play until the game
	 * sets them.
	 */
	private boolean enMovimiento = false;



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

	int equipos = 8;
	int timePortero;
	boolean balonSelect = false;
	boolean enZoom = false;
	private float mPinchZoomStartedCameraZoomFactor;
	int paisSelectStats = 0;
	int paisSelectStatsPlay = 0;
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
	private Sprite hudLluvia;
	private BitmapTextureAtlas hudPendienteBajandoTexture;
	private ITextureRegion hudPendienteBajandoRegion;
	private Sprite hudPendienteBajando;
	private BitmapTextureAtlas hudPendienteSubiendoTexture;
	private ITextureRegion hudPendienteSubiendoRegion;
	private Sprite hudPendienteSubiendo;
	private BitmapTextureAtlas hudLluviaFTexture;
	private Sprite hudLluviaF;
	private ITextureRegion hudLluviaFRegion;
	private BitmapTextureAtlas hudCiclistasTexture;
	private ITextureRegion hudCiclistasRegion;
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

	AnimatedSprite logo1M;
	AnimatedSprite logo2M;
	AnimatedSprite logo3M;
	AnimatedSprite logo1V;
	AnimatedSprite logo2V;
	AnimatedSprite logo3V;
	AnimatedSprite logo1Y;
	AnimatedSprite logo2Y;
	AnimatedSprite logo3Y;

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
	private BuildableBitmapTextureAtlas botonEstadisticaTexture;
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
	
}
