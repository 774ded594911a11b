package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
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
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private ITextureRegion mPausedTextureRegion;
	
	//FONTS 
	private StrokeFont mStrokeFont;
	private StrokeFont mStrokeFontBig;
	private StrokeFont mStrokeFontPeque; 
	private StrokeFont mStrokeFontPais;
	private StrokeFont mStrokeFontHudClasi;
	private StrokeFont mStrokeFontHud;
	private StrokeFont mStrokeFontGoles;
	private StrokeFont mStrokeFontGoles2;

	
	private Font mFont;

	//ON SCREEN CONTROL
	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;

	//FULL SCREEN
	private BitmapTextureAtlas fullTexture;
	private ITextureRegion fullTextureRegion;
	
	//FLECHAS
	private BitmapTextureAtlas flechaDerTexture;
	private ITextureRegion flechaDerTextureRegion;
	private BitmapTextureAtlas flechaIzqTexture;
	private ITextureRegion flechaIzqTextureRegion;

	
	//CHAPAS

	private BuildableBitmapTextureAtlas chapaLocalTexture;
	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;

	//FONDO Y CESPED
	BitmapTextureAtlas cespedTexture;
	ITextureRegion cespedTextureRegion;

	//OBJETOS RECOGIBLES (cajas sorpresas)
	private BitmapTextureAtlas bananaTexture;
	private ITextureRegion bananaTextureRegion;
	private BitmapTextureAtlas chinchetaTexture;
	private ITextureRegion chinchetaTextureRegion;
	private BitmapTextureAtlas masunoTexture;
	private ITextureRegion masunoTextureRegion;
	private BitmapTextureAtlas botiquinTexture;
	private ITextureRegion botiquinTextureRegion;
	private BitmapTextureAtlas caidaTexture;

	private ITextureRegion caidaTextureRegion;
	private BitmapTextureAtlas menosunoTexture;
	private ITextureRegion menosunoTextureRegion;
	private BitmapTextureAtlas interrogacionTexture;
	private ITextureRegion interrogacionTextureRegion;

	//COCHES
	private BitmapTextureAtlas cocheTexture;
	private ITextureRegion cocheTextureRegion;

	//BANDERAS PAISES
	private BuildableBitmapTextureAtlas banderaCasaTexture;
	private TiledTextureRegion banderaCasaTextureRegion;


	//IMAGENES MENUS
	private BitmapTextureAtlas menu2Texture;
	private ITextureRegion menu2TextureRegion;

	private ITextureRegion menuTextureRegion;

	//IMAGENES HUD (Cabecera)
	private BitmapTextureAtlas hudCiclistasTexture;
	private ITextureRegion hudCiclistasRegion;

	private BitmapTextureAtlas hudPendienteSubiendoTexture;
	private ITextureRegion hudPendienteSubiendoRegion;

	private BitmapTextureAtlas hudPendienteBajandoTexture;
	private ITextureRegion hudPendienteBajandoRegion;

	private BitmapTextureAtlas hudLluviaTexture;
	private ITextureRegion hudLluviaRegion;

	private BitmapTextureAtlas hudLluviaFTexture;
	private ITextureRegion hudLluviaFRegion;

	//IMAGENES CLASIFICACIONES, METAS Y FIN DE TURNO
	
	private BitmapTextureAtlas clasiTexture;
	private ITextureRegion clasiTextureRegion;

	private BitmapTextureAtlas clasiCRITexture;
	private ITextureRegion clasiCRITextureRegion;

	private BuildableBitmapTextureAtlas nextStageTexture;
	private TiledTextureRegion nextStageTextureRegion;

	private BitmapTextureAtlas menuTexture;

	private BitmapTextureAtlas menuSelectRacersTexture;
	private ITextureRegion menuSelectRacersTextureRegion;

	private BitmapTextureAtlas botonesStatsTexture;
	private ITextureRegion botonesStatsRegion;
	private BuildableBitmapTextureAtlas botonEstadisticaTexture;
	private TiledTextureRegion botonEstadisticaTextureRegion;
	
	//BANDERAS HUD
	private BuildableBitmapTextureAtlas banderaFueraTexture;
	private TiledTextureRegion flagCasaTextureRegion;
	private TiledTextureRegion flagCasa4TextureRegion;
	private TiledTextureRegion flagCasa5TextureRegion;
	private TiledTextureRegion flagCasa6TextureRegion;
	private TiledTextureRegion flagCasa2TextureRegion;
	private TiledTextureRegion flagCasa3TextureRegion;
	
	//BANDERA INSTRUCCION
	private BitmapTextureAtlas banderaTurnoFueraTexture;
	private ITextureRegion banderaTurnoFueraTextureRegion;

	//CHAPA LIMITE TIEMPO INSTRUCCION
	private BitmapTextureAtlas chapaTurnoFueraTexture;
	private ITextureRegion chapaTurnoFueraTextureRegion;

	//SONIDO
	private Sound golSound;
	private Sound click;
	private Sound paseSound;
	private Sound chapaFuerteSound;
	private Sound chapaFlojoSound;
	private Sound balonSound;
	private Sound corner;
	private Sound lluvia;

	SharedPreferences prefs;
	
	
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
}
