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
 * Activity that loads every font, texture and sound used by the race screens, and receives scene
 * touches, scroll gestures and pinch-zoom gestures.
 */
public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	// ===========================================================
	// Fields
	// ===========================================================

	/* These are all the resources of the game */

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mOnScreenControlTexture;

	private ITextureRegion mPausedTextureRegion;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	// Todo lo que es la carrera en si
	private BitmapTextureAtlas bananaTexture;
	private ITextureRegion bananaTextureRegion;
	private BitmapTextureAtlas chinchetaTexture;
	private ITextureRegion chinchetaTextureRegion;
	private BitmapTextureAtlas masunoTexture;
	private ITextureRegion masunoTextureRegion;
	private BitmapTextureAtlas menosunoTexture;
	private ITextureRegion menosunoTextureRegion;
	private BitmapTextureAtlas cocheTexture;
	private ITextureRegion cocheTextureRegion;
	private BitmapTextureAtlas fullTexture;
	private ITextureRegion fullTextureRegion;
	private BitmapTextureAtlas flechaIzqTexture;
	private ITextureRegion flechaIzqTextureRegion;
	private BitmapTextureAtlas flechaDerTexture;
	private ITextureRegion flechaDerTextureRegion;
	private BitmapTextureAtlas botiquinTexture;
	private ITextureRegion botiquinTextureRegion;
	private BitmapTextureAtlas caidaTexture;
	private ITextureRegion caidaTextureRegion;
	private BitmapTextureAtlas interrogacionTexture;
	private ITextureRegion interrogacionTextureRegion;
	private BitmapTextureAtlas clasiTexture;
	private ITextureRegion clasiTextureRegion;
	private BitmapTextureAtlas clasiCRITexture;
	private ITextureRegion clasiCRITextureRegion;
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
	private TiledTextureRegion chapaLocalTextureRegion;
	private BitmapTextureAtlas banderaTurnoFueraTexture;
	private ITextureRegion banderaTurnoFueraTextureRegion;
	private BitmapTextureAtlas chapaTurnoFueraTexture;
	private ITextureRegion chapaTurnoFueraTextureRegion;
	private BuildableBitmapTextureAtlas chapaLocalTexture;
	private TiledTextureRegion nextStageTextureRegion;
	private BuildableBitmapTextureAtlas nextStageTexture;
	private BuildableBitmapTextureAtlas banderaFueraTexture;
	private TiledTextureRegion flagCasaTextureRegion;
	private TiledTextureRegion flagCasa2TextureRegion;
	private TiledTextureRegion flagCasa3TextureRegion;
	private TiledTextureRegion flagCasa4TextureRegion;
	private TiledTextureRegion flagCasa5TextureRegion;
	private TiledTextureRegion flagCasa6TextureRegion;
	// menu
	private BitmapTextureAtlas menuTexture;
	private ITextureRegion menuTextureRegion;
	private BitmapTextureAtlas menu2Texture;
	private ITextureRegion menu2TextureRegion;
	private BitmapTextureAtlas menuSelectRacersTexture;
	private ITextureRegion menuSelectRacersTextureRegion;
	// estadisticas
	private BuildableBitmapTextureAtlas botonEstadisticaTexture;
	private TiledTextureRegion botonEstadisticaTextureRegion;

	private BuildableBitmapTextureAtlas banderaCasaTexture;
	private TiledTextureRegion banderaCasaTextureRegion;
	private BitmapTextureAtlas botonesStatsTexture;
	private ITextureRegion botonesStatsRegion;

	BitmapTextureAtlas cespedTexture;
	ITextureRegion cespedTextureRegion;

	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;

	// Sonidos
	private Sound balonSound;
	private Sound paseSound;
	private Sound golSound;
	private Sound chapaFuerteSound;
	private Sound chapaFlojoSound;
	private Sound corner;
	private Sound click;
	private Sound lluvia;
	// ---------------------------------------------
	// VARIABLES ARRANQUE
	// ---------------------------------------------

	SharedPreferences prefs;

	// Fuentes

	private Font mFont;
	private StrokeFont mStrokeFont;
	private StrokeFont mStrokeFontPeque;
	private StrokeFont mStrokeFontGoles;
	private StrokeFont mStrokeFontGoles2;
	private StrokeFont mStrokeFontBig;
	private StrokeFont mStrokeFontPais;
	private StrokeFont mStrokeFontHud;
	private StrokeFont mStrokeFontHudClasi;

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
}
