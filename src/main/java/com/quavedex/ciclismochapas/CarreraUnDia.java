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
 * Activity that runs a one-day race.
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
		/**
		 * The camera is a ZoomCamera rather than a plain camera, so the pinch-zoom listener this
		 * class implements can change its zoom factor.
		 */
		private ZoomCamera mSmoothCamera;
		private BitmapTextureAtlas mOnScreenControlTexture;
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
	    AnimatedSprite casaMenu, casaMenu2, casaMenu3;
	    
	    
	    private BitmapTextureAtlas botonesStatsTexture;
	    private ITextureRegion botonesStatsRegion;
	    
	    private BitmapTextureAtlas tipo0Texture;
	    private ITextureRegion tipo0TextureRegion;
	    
	    BitmapTextureAtlas cesped1Texture;
	    ITextureRegion cesped1TextureRegion;
	    BitmapTextureAtlas cesped2Texture;
	    ITextureRegion cesped2TextureRegion;
	    BitmapTextureAtlas cesped3Texture;
	    ITextureRegion cesped3TextureRegion;
	    BitmapTextureAtlas cesped4Texture;
	    ITextureRegion cesped4TextureRegion;
	    private BitmapTextureAtlas flechaDerTexture;
	    private ITextureRegion flechaDerTextureRegion;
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
		private ITextureRegion sel3TextureRegion;
		
		private ITextureRegion mPausedTextureRegion;
		/**
		 * Both start at zero, the int default, set out here explicitly.
		 */
		private int quitarInfo = 0;
		int meteo = 0;
		
		
		 private AnimatedSprite[] uve;
		 private Sprite sel3;
		 private Sprite sombra;
		 private ITextureRegion sombraTextureRegion;
		 private BitmapTextureAtlas sombraTexture;
		 
		 private AnimatedSprite[] chapa;
		 
		 private TiledTextureRegion selectorAmarilloTextureRegion; 
		 private Sprite[] poste ;
		 private AnimatedSprite[] bandera ;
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
		
		 int[][] ciclistasSelect;
		
		Rectangle[]  botonSumar;
		Rectangle[]  botonCancelar;
		
		Sprite flechaRacersIzq;
		Sprite flechaRacersDer;
		
		Sprite flechaIzq1, flechaIzq12, flechaIzq2, flechaIzq22, flechaIzq3, flechaIzq4;
		Sprite flechaDer1, flechaDer12, flechaDer2, flechaDer22, flechaDer3, flechaDer4;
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
	    private StrokeFont mStrokeFontHudClasi;
	    private StrokeFont mStrokeFontPeque;
	    private StrokeFont mStrokeFontGoles;
	    private StrokeFont mStrokeFontGoles2;
	    private StrokeFont mStrokeFontBig;
	    private StrokeFont mStrokeFontPais;
	    
	    private int quitarClasificacion = 0;
	    
	    int paisSelect[];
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
		Club[] club;
		Club clubStats;
		Club clubStatsPlay;
		Rectangle[] paseBody ;
		
		
		
		int paisSelectStats = 0;
		int paisSelectStatsPlay = 0;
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
		private BuildableBitmapTextureAtlas chapaLocalTexture;
		
		Sprite relojIm;
	   TimerHandler relojJuego;
	   BitmapTextureAtlas relojTexture;
	   ITextureRegion relojTextureRegion;
	   
	   BitmapTextureAtlas tierraTexture;
	   ITextureRegion tierraTextureRegion;
	   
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

	boolean enZoom = false;

	Text nombreEtapa, nombrePais,nombrePais2, nombrePaisPlay;
	
	/**
	 * The HUD is built when the activity object is constructed, before any engine lifecycle
	 * callback runs. It is never null, and every later step works on this one instance.
	 */
	HUD hud = new HUD();
	
}
