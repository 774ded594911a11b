package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Random;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener
{
	SharedPreferences prefs;
	private Scene mScene;
	Club club[];

	private ITextureRegion botonesStatsRegion;
	private Sprite botonesStats;
	AnimatedSprite banderaMenu2, banderaMenu3;
	AnimatedSprite casaMenu2, casaMenu3;
	private TiledTextureRegion banderaCasaTextureRegion;
	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;

	private ITextureRegion flechaIzqTextureRegion;
	private ITextureRegion flechaDerTextureRegion;
	Sprite flechaIzqStats, flechaDerStats, flechaIzqStatsPlay, flechaDerStatsPlay, flechaIzqRacerStats, flechaDerRacerStats, flechaIzqRacerStatsPlay,
			flechaDerRacerStatsPlay;

	Text nombrePais2, nombrePaisPlay;
	private StrokeFont mStrokeFontPais;
	InterstitialAd interstitial;
	Club clubStats, clubStatsPlay;
	int[] paisSelect;
	int paisSelectStatsPlay = 0;
	int paisSelectStats = 0;
	int chapaSelect = 2;
	int chapaSelectPlay = 0;
	int equipos = 8;

	private int numChapas = 3;

	int turno = 1;
	int turnoPlay = 1;

	HUD hud = new HUD();
	boolean shirtLocal = true;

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

}
