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
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Activity for a single race. It loads all textures, fonts and sounds the race screens draw from,
 * and receives scene touch, scroll and pinch-zoom callbacks.
 */
public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener,ScrollDetector.IScrollDetectorListener,PinchZoomDetector.IPinchZoomDetectorListener {


	//---------------------------------------------
	// RECURSOS
	//---------------------------------------------

	private BuildableBitmapTextureAtlas chapaLocalTexture;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;
	private TiledTextureRegion chapaLocalTextureRegion;
	private Sound balonSound;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private Font mFont;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mPausedTextureRegion;
	private StrokeFont mStrokeFont;
	private StrokeFont mStrokeFontBig;
	private StrokeFont mStrokeFontGoles2;
	private StrokeFont mStrokeFontGoles;
	private StrokeFont mStrokeFontHud;
	private StrokeFont mStrokeFontHudClasi;
	private StrokeFont mStrokeFontPais;
	private StrokeFont mStrokeFontPeque;
	
	//bonus/malus
	private BitmapTextureAtlas bananaTexture;
	private ITextureRegion bananaTextureRegion;
	private BitmapTextureAtlas chinchetaTexture;
	private ITextureRegion chinchetaTextureRegion;
	private BitmapTextureAtlas masunoTexture;
	private ITextureRegion masunoTextureRegion;
	private BitmapTextureAtlas menosunoTexture;
	private ITextureRegion menosunoTextureRegion;
	private BitmapTextureAtlas interrogacionTexture;
	private ITextureRegion interrogacionTextureRegion;
	private BitmapTextureAtlas botiquinTexture;
	private ITextureRegion botiquinTextureRegion;
	private BitmapTextureAtlas caidaTexture;
	private ITextureRegion caidaTextureRegion;
	
	private ITextureRegion chapaTurnoFueraTextureRegion;
	private BuildableBitmapTextureAtlas banderaCasaTexture;
	private TiledTextureRegion banderaCasaTextureRegion;
	private BuildableBitmapTextureAtlas banderaFueraTexture;
	private TiledTextureRegion flagCasaTextureRegion;
	private TiledTextureRegion flagCasa2TextureRegion;
	private TiledTextureRegion flagCasa3TextureRegion;
	private TiledTextureRegion flagCasa4TextureRegion;
	private TiledTextureRegion flagCasa5TextureRegion;
	private TiledTextureRegion flagCasa6TextureRegion;
	private ITextureRegion banderaTurnoFueraTextureRegion;
	
	private BitmapTextureAtlas botonesStatsTexture;
	private ITextureRegion botonesStatsRegion;
	private ITextureRegion hudLluviaRegion;
	private BitmapTextureAtlas hudLluviaTexture;
	private ITextureRegion hudLluviaFRegion;
	private BitmapTextureAtlas hudLluviaFTexture;
	private ITextureRegion hudPendienteBajandoRegion;
	private BitmapTextureAtlas hudPendienteBajandoTexture;
	private ITextureRegion hudPendienteSubiendoRegion;
	private BitmapTextureAtlas hudPendienteSubiendoTexture;
	private ITextureRegion hudCiclistasRegion;
	private BitmapTextureAtlas hudCiclistasTexture;
	private TiledTextureRegion nextStageTextureRegion;
	private BuildableBitmapTextureAtlas botonEstadisticaTexture;
	private TiledTextureRegion botonEstadisticaTextureRegion;
	private BuildableBitmapTextureAtlas nextStageTexture;

	private Sound chapaFlojoSound;
	private Sound chapaFuerteSound;
	private BitmapTextureAtlas clasiTexture;
	private ITextureRegion clasiTextureRegion;

	private BitmapTextureAtlas clasiCRITexture;
	private ITextureRegion clasiCRITextureRegion;

	//---------------------------------------------
	// COCHES
	//---------------------------------------------
    private BitmapTextureAtlas cocheTexture;
	private ITextureRegion cocheTextureRegion;
	
	private Sound corner;
	BitmapTextureAtlas cespedTexture;
	ITextureRegion cespedTextureRegion;
	private Sound click;

	private Sound golSound;

	//---------------------------------------------
	// FLECHAS
	//---------------------------------------------
	private BitmapTextureAtlas flechaIzqTexture;
	private ITextureRegion flechaIzqTextureRegion;
	private BitmapTextureAtlas flechaDerTexture;
	private ITextureRegion flechaDerTextureRegion;
	private Sound lluvia;
	private Sound paseSound;
	
	//---------------------------------------------
	// MENUS
	//---------------------------------------------
	private BitmapTextureAtlas menuTexture;
	private ITextureRegion menuTextureRegion;
	private BitmapTextureAtlas menuSelectRacersTexture;
	private ITextureRegion menuSelectRacersTextureRegion;
	private BitmapTextureAtlas menu2Texture;
	private ITextureRegion menu2TextureRegion;
	private BitmapTextureAtlas chapaTurnoFueraTexture;
	private BitmapTextureAtlas banderaTurnoFueraTexture;
	
	private BitmapTextureAtlas fullTexture;
	private ITextureRegion fullTextureRegion;
	SharedPreferences prefs;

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
}
